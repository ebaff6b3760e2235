/*
 * Writes a fixed HTML error page for a throwable that no other handler dealt with, with its full
 * stack trace placed between fixed headings and a closing request to contact support. The static
 * method writes only to the caller's PrintWriter and neither flushes nor closes it, so the caller
 * must flush it to get the page out.
 */
package com.ibm.it.rome.slm.admin.servlets.utils;

import java.io.PrintWriter;

public class ServletUtils {
    /**
     * The private constructor keeps the class from being instantiated, since it only holds the
     * static helper.
     */
    private ServletUtils() {}

    
	public static final void printUnmanageableException(Throwable t, PrintWriter writer)
	{
	    writer.println("<html>");
	    writer.println("<head>");
	    writer.println("<title>");
	    writer.println("Tivoli License Manager - Administration Server - Critical error");
	    writer.println("</title>");
	    writer.println("</head>");
	    writer.println("<body>");
	    writer.println("<left>");
	    writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+3\">");
	    writer.println("<b>");
	    writer.println("Something really unexpected occurred.");
	    writer.println("</b>");
	    writer.println("</font>");
	    writer.println("<br/><br/>");
	    
	    writer.println("<left>");
	    writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
	    writer.println("<b>");
	    writer.println("The Tivoli License Manager Front-end received this message from the Core:");
	    writer.println("</b>");
	    writer.println("</font>");
	    writer.println("<br/><br/>");
	    writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
	    writer.println("<b>");
	    // printStackTrace writes the exception, its stack frames and any causes into the same
	    // writer, so all of them land inside the bold font block.
	    t.printStackTrace(writer);
	    writer.println("</b>");
	    writer.println("</font>");
	    writer.println("<br/><br/><br/>");
	    writer.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
	    writer.println("Please contact Tivoli License Manager Support.");
	    writer.println("</font>");
	    
	    
	    writer.println("</left>");
	    writer.println("</body>");
	    writer.println("</html>");
	}
}
