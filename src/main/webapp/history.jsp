<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<P class="sectionTitle"><%= MRI.s("SystemPlan") %>: <%= session.getAttribute("plan") %></P>
<%= SystemConverter.convertAbout(request, ds).getHTMLProps() %>
<%
    tid = UtilsConverter.TableID(ds, null, "history");
    if (ts.getTable(tid) == null)
        ts.addTable(tid, SystemConverter.convertHistory(ds, request));
%>
<spv:table id="<%= tid %>"/>
</BODY></HTML>
