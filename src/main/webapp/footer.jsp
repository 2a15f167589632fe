<%@ page import="com.ibm.p2v.viewer.util.converter.UtilsConverter,com.ibm.p2v.viewer.textreport.SystemsText" %>
<HTML><HEAD><LINK rel="stylesheet" type="text/css" href="css/viewer.css"></HEAD>
<BODY>
<HR>
<% if (UtilsConverter.inSPT()) { %><P><IMG src="img/spt/disclaimers.gif" alt=""> *<%= SystemsText.Hdisclaimer %></P><% } %>
</BODY></HTML>
