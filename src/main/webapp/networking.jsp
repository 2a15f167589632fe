<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    VIOServer vios = (id != null && ds.getSystemObject(id) instanceof VIOServer) ? (VIOServer) ds.getSystemObject(id) : null;
    if (vios != null) {
%>
<P class="sectionTitle"><%= MRI.s("VirtIOServer") %> <%= MRI.s("Networking") %></P>
<%
        String[] kinds = { "sharedEther", "etherChannel", "physEther" };
        for (int k = 0; k < kinds.length; k++) {
            tid = UtilsConverter.TableID(ds, vios, kinds[k]);
            if (ts.getTable(tid) == null) {
                com.ibm.p2v.viewer.table.Table table = null;
                if (k == 0) table = VIOSConverter.convertSharedEthernet(vios);
                if (k == 1) table = VIOSConverter.convertEtherChannel(vios);
                if (k == 2) table = VIOSConverter.convertPhysicalEthernet(vios);
                ts.addTable(tid, table);
            }
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
        }
    }
%>
</BODY></HTML>
