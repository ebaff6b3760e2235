package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.admin.action.LoginAction;
import com.ibm.it.rome.slm.admin.servlets.utils.ServletUtils;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.DBConnectionChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for the login page. GET shows the page with the database connection status and POST runs
 * the login action. Both always finish by flushing and closing the response stream.
 */
public final class Login extends HttpServlet {
    
    /**
     * Performs trace facility.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
    
    /**
     * This is the only reply the flow controller can return, so every POST runs LoginAction and
     * takes its context and output format from this reply.
     */
    private final static Reply[] replySet = { new Reply("HtmlLogin", new LoginAction(), "MainMenu", "Html") };
    private final static FlowController flowController = new FlowController(replySet);
    /**
     * This is read once when the class loads, and every page built by both methods uses this
     * format.
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

    /**
     * Processes requests for HTTP <code>GET</code> methods.
     *
     * @param  request servlet request
     * @param  response servlet response
     * @exception  ServletException on general servlet error
     * @exception  IOException on general I/O error
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        tracer.trace("Entering <doGet>");
        
        ViewPage page = null;
        ViewPageFactory factory = null;
        LocalesHandler userLocalesHandler=null;
        /*
         * Setting the content type and streaming.
         */
        response.setContentType("text/html; charset=UTF-8");
        // The stream is fetched before the try blocks so the error handlers and the finally block
        // can still write to it and close it.
        ServletOutputStream out = response.getOutputStream();
        
        try
        {
          // The inner try turns application exceptions into a localized error page. Anything else
          // reaches the outer catch and gets the fixed critical page.
          try
          {
            /*
             * Catching the locale from the User Agent and 
             * preparing the environment.
             */
            userLocalesHandler = new LocalesHandler(request);
            // This must run before the page is created, because the locale it selects is used both
            // by the page and by the error handlers.
            userLocalesHandler.setUserLocale();
    
            /*
             * Creating the View Page.
             */
            factory = ViewPageFactory.getInstance();
            page = factory.createViewPage(FORMAT);
            page.setUserLocale(userLocalesHandler.getLocale());
    
            /*
             * Checking the database connection as the page model.
             */
            page.setModelObject(String.valueOf(DBConnectionChecker.checkConnection()));
    
            /*
             * Getting the page information for the rendering.
             */
            page.setViewableRootName("DBConnectionStatus");
            page.setContext("Login");
    
            /* Using the right output stream */
            page.setOutputStream(out);
            // The page writes straight to the response stream, so an error raised after output has
            // started appends the error page to what was already sent.
            page.generateOutput("Html");

            tracer.trace("Leaving <doGet>");
          }
	      catch(SlmException e)
	      {
	        /*
	         * Manages SlmException and sends a page with the error.
	         */
	        tracer.debug("SlmException caught");
	        // If the LocalesHandler constructor itself threw, no locale is known, and the error
	        // page falls back to US English.
	        new ErrorHandler(e, out, userLocalesHandler!=null?userLocalesHandler.getLocale():Locale.US);        
	      }
	      catch(CmnException e)
	      {
	        /*
	         * Manages CmnException and sends a page with the error.
	         */
	        tracer.debug("CmnException caught");
	        new ErrorHandler(e, out, userLocalesHandler!=null?userLocalesHandler.getLocale():Locale.US);        
	      }
        }
	    catch (Throwable t)
	    {
	        tracer.debug("Throwable caught");
            // The writer only wraps the servlet stream. It must be flushed before the finally
            // block closes the stream, or its buffered text is lost.
            PrintWriter writer = new PrintWriter(out);
	        ServletUtils.printUnmanageableException(t, writer);
            writer.flush();
	    }
	    finally
	    {
            // This runs on every path, including after an error page. A failure here propagates to
            // the container as IOException.
            out.flush();
            out.close();
	    }
    }

    /**
     * Processes requests for HTTP <code>POST</code> methods.
     *
     * @param  request servlet request
     * @param  response servlet response
     * @exception  ServletException on general servlet error
     * @exception  IOException on general I/O error
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException 
    {


        ViewPage page = null;
        ViewPageFactory factory = null;
        Action action = null;
        Reply reply = null;
        LocalesHandler userLocalesHandler = null;
        // These are declared outside the try so the catch blocks can still use whatever action and
        // session were obtained before the failure.
        UserSession userSession = null;

        tracer.trace("Entering <doPost>");
        
        /*
         * Setting the content type and streaming.
         */
        response.setContentType("text/html; charset=UTF-8");
        ServletOutputStream outStream = response.getOutputStream();
        
        try 
        {
          try 
          {

            userLocalesHandler = new LocalesHandler(request);
            reply = flowController.getReply(request);
            action = reply.getAction();
            
            action.doAction();
            // The action's model object is expected to be the new UserSession. It drives the
            // locale, the thread name and the page.
            userSession = (UserSession) action.getModelObject();
            
            userLocalesHandler.setUserLocale(userSession);
            
            /*
             * Sets this thread's name for easy debugging at 
             * the trace output.
             */
            CommonServletUtils.setCurrentThreadName(userSession.getUserId());
    
            factory = ViewPageFactory.getInstance();
            page = factory.createViewPage(FORMAT);
            page.setUserSession(userSession);

            page.setModelObject(action.getModelObject());
    
            page.setViewableRootName(action.getViewableRootName());
            page.setContext(reply.getContext());
            
            /* Using the right output stream */
            page.setOutputStream(outStream);
            page.generateOutput(reply.getOutputFormat());
            
            tracer.trace("Leaving <doPost>");
          } 
	      catch (CmnException e) 
	      {
	        /*
	         * Manages CmnExceptions and sends a page with the error.
	         */
	        if (action != null && userSession == null)
	        {
	            // The action may have produced its session before throwing. Picking it up lets the
	            // error page use the user's session and locale.
	            userSession= (UserSession)action.getModelObject();
	        }
	        if (userSession != null)
	        {
		        try {
		            // If the session locale cannot be applied, a generic error with code 666 is
		            // written in US English. The original error page is still written after it.
		            userLocalesHandler.setUserLocale(userSession);
                } 
                catch (Exception e1) {
                    /*
                     * A really unexpected exception occurred.
                     */
                    tracer.debug("Unexpected exception caught");
                    Object[] arg = {e1.getMessage()};
                    new ErrorHandler(new SlmException(666, null, arg), outStream, Locale.US);        
                }
		        new ErrorHandler(e, outStream, userSession);
	        }
	        else
	        {
	            Locale l = Locale.US;
	            if (userLocalesHandler != null) {
	                // Without a session, the locale is taken from the request alone, or US English
	                // if even the handler could not be created.
	                userLocalesHandler.setUserLocale();
	                l = userLocalesHandler.getLocale();
	            }
	            
	            new ErrorHandler(e, outStream, l);
	        }

          } 
	      catch (Exception e) {
            /*
             * A really unexpected exception occurred.
             */
	        tracer.debug("Unexpected exception caught");
            Object[] arg = {e.getMessage()};
	        // A non-application exception is wrapped in a generic SlmException with code 666
	        // carrying its message. userSession may still be null here.
	        new ErrorHandler(new SlmException(666, null, arg), outStream, userSession);        
          } 
        }
        catch (Throwable t)
        {
            // This is the last resort for Errors, or for failures inside the error handlers
            // themselves.
            tracer.debug("Throwable caught");
            PrintWriter writer = new PrintWriter(outStream);
            ServletUtils.printUnmanageableException(t, writer);
            writer.flush();
        }
        finally
        {
            /*
             * Close the output stream.
             */
            outStream.flush();
            outStream.close();
        }
    }

}
