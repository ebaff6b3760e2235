<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/UserSession">
    <html>
      <head><title>Administration server - Main menu</title></head>
      <body>
        <h1>Main menu</h1>
        <p>User: <xsl:value-of select="@user"/></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
