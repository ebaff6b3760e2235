<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/DBConnectionStatus">
    <html>
      <head><title>Administration server - Login</title></head>
      <body>
        <h1>Administration server</h1>
        <p>Database: <xsl:choose><xsl:when test=". = 'true'">connected</xsl:when><xsl:otherwise>not connected</xsl:otherwise></xsl:choose></p>
        <form method="post" action="Login">
          <p>User ID: <input type="text" name="userId"/></p>
          <p>Password: <input type="password" name="password"/></p>
          <p><input type="submit" value="Log in"/></p>
        </form>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
