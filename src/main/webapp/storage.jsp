<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    VIOServer vios = (id != null && ds.getSystemObject(id) instanceof VIOServer) ? (VIOServer) ds.getSystemObject(id) : null;
    if (vios != null) {
%>
<P class="sectionTitle"><%= MRI.s("VirtIOServer") %> <%= MRI.s("Storage") %></P>
<%
        String[] kinds = { "pvDisks", "sanVolume", "storagePool", "backingDevice", "vscsiVolMap", "fibreChannel", "sanVolSettings" };
        for (int k = 0; k < kinds.length; k++) {
            tid = UtilsConverter.TableID(ds, vios, kinds[k]);
            if (ts.getTable(tid) == null) {
                com.ibm.p2v.viewer.table.Table table = null;
                if (k == 0) table = VIOSConverter.convertPhysicalVolumeDisks(vios);
                if (k == 1) table = VIOSConverter.convertSANVolume(vios);
                if (k == 2) table = VIOSConverter.convertStoragePool(vios);
                if (k == 3) table = VIOSConverter.convertBackingDevice(vios);
                if (k == 4) table = VIOSConverter.convertVirtualSCSIVolMap(vios);
                if (k == 5) table = VIOSConverter.convertFibreChannel(vios);
                if (k == 6) table = VIOSConverter.convertSANVolumeSettings(vios);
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
