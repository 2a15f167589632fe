<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
        List partitions = PartitionUtils.getPartitionList(ds, sys.getID());
%>
<P class="sectionTitle"><%= MRI.s("Partitions") %>: <%= sys.getPropValue_name() %></P>
<%
        for (int p = 0; partitions != null && p < partitions.size(); p++) {
            Partition partition = (Partition) partitions.get(p);
%>
<P class="subsectionTitle"><A href="CSDMLViewer?action=partitions&id=<%= sys.getID() %>#p<%= partition.getID() %>"><%= partition.getPropValue_name() %></A></P>
<%= props(VirtualConverter.convertPartitionProperties(partition)) %>
<%
        }
    }
%>
</BODY></HTML>
