<%@ page contentType="text/html;charset=UTF-8" import="com.ibm.p2v.viewer.util.MRI" %>
<HTML><HEAD><TITLE><%= MRI.s("Upload") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"></HEAD>
<BODY>
<P class="sectionTitle"><%= MRI.s("Upload") %></P>
<FORM method="post" action="CSDMLViewer" enctype="multipart/form-data" target="_top">
<%= MRI.s("UploadFile") %>: <INPUT type="file" name="plan" accept=".sysplan,.xml">
<INPUT type="submit" value="<%= MRI.s("Upload") %>">
</FORM>
</BODY></HTML>
