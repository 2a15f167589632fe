<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><LINK rel="stylesheet" type="text/css" href="css/viewer.css"></HEAD>
<BODY>
<P><B><%= session.getAttribute("plan") %></B></P>
<P><A href="CSDMLViewer?action=history" target="main"><%= MRI.s("SystemPlan") %></A><BR>
<A href="CSDMLViewer?action=all" target="main"><%= MRI.s("AllResources") %></A><BR>
<A href="CSDMLViewer?action=systems" target="main"><%= MRI.s("Systems") %></A></P>
<%
    List syss = systems(ds, null);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
        String q = "&id=" + sys.getID();
%>
<P><A href="CSDMLViewer?action=systems<%= q %>" target="main"><B><%= sys.getPropValue_name() %></B></A><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=partitionsSummary<%= q %>" target="main"><%= MRI.s("PartitionsSummary") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=partitions<%= q %>" target="main"><%= MRI.s("Partitions") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=hardware<%= q %>" target="main"><%= MRI.s("Hardware") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=products<%= q %>" target="main"><%= MRI.s("Products") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=summary<%= q %>" target="main"><%= MRI.s("Summary") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=hea<%= q %>" target="main"><%= MRI.s("HEALPRTTbl") %></A></SPAN><BR>
<SPAN class="navItem"><A href="CSDMLViewer?action=messages<%= q %>" target="main"><%= MRI.s("Messages") %></A></SPAN></P>
<%
    }
%>
<P><A href="CSDMLViewer?action=preferences" target="main"><%= MRI.s("Preferences") %></A><BR>
<A href="CSDMLViewer?action=systems&text=true" target="main"><%= MRI.s("TextReport") %></A><BR>
<A href="CSDMLViewer?action=systems&text=true&dowloadToFile=true" target="main"><%= MRI.s("TextReport") %> (<%= MRI.s("Save") %>)</A><BR>
<A href="upload.jsp" target="_top"><%= MRI.s("Upload") %></A></P>
</BODY></HTML>
