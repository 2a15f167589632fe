<%@ page import="com.ibm.p2v.viewer.util.*" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<% Preferences prefs = Preferences.ForThread(); %>
<P class="sectionTitle"><%= MRI.s("Preferences") %></P>
<FORM method="get" action="CSDMLViewer">
<INPUT type="hidden" name="action" value="preferences">
<TABLE border="0">
<TR><TD><%= MRI.s("ShowComments") %></TD>
<TD><SELECT name="comments"><OPTION value="true"<%= prefs.showComments() ? " selected" : "" %>><%= MRI.s("yes") %></OPTION><OPTION value="false"<%= prefs.showComments() ? "" : " selected" %>><%= MRI.s("no") %></OPTION></SELECT></TD></TR>
<TR><TD><%= MRI.s("TextReport") %></TD>
<TD><SELECT name="text"><OPTION value="true"<%= prefs.textReport() ? " selected" : "" %>><%= MRI.s("yes") %></OPTION><OPTION value="false"<%= prefs.textReport() ? "" : " selected" %>><%= MRI.s("no") %></OPTION></SELECT></TD></TR>
</TABLE>
<INPUT type="submit" value="<%= MRI.s("Save") %>">
</FORM>
</BODY></HTML>
