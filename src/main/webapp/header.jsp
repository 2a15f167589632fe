<%@ page import="com.ibm.p2v.viewer.util.MRI,com.ibm.p2v.viewer.image.ImageContainerFactory" %>
<HTML><HEAD><LINK rel="stylesheet" type="text/css" href="css/viewer.css"></HEAD>
<BODY style="margin: 0">
<TABLE border="0" cellpadding="0" cellspacing="0" width="100%"><TR>
<TD><IMG src="<%= ImageContainerFactory.getDataStoreContainer().getPath(0) %>" alt=""></TD>
<TD class="sectionTitle"><%= MRI.s("SystemPlan") %>: <%= session.getAttribute("plan") %></TD>
<TD align="right"><IMG src="<%= ImageContainerFactory.getDataStoreContainer().getPath(1) %>" alt=""></TD>
</TR></TABLE>
</BODY></HTML>
