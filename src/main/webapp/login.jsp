<%@ page import="com.ibm.p2v.viewer.util.MRI" %>
<HTML><HEAD><LINK rel="stylesheet" type="text/css" href="css/viewer.css"></HEAD>
<BODY>
<P class="message"><%= MRI.s("AccessDenied") %></P>
</BODY></HTML>
