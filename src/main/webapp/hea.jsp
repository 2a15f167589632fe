<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<P class="sectionTitle"><%= MRI.s("HEALPRTTbl") %></P>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        List partitions = PartitionUtils.getPartitionList(ds, ((SystemObject) syss.get(s)).getID());
        for (int p = 0; partitions != null && p < partitions.size(); p++) {
            Partition partition = (Partition) partitions.get(p);
            List profs = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
            for (int q = 0; profs != null && q < profs.size(); q++) {
                PartitionProfile prof = (PartitionProfile) profs.get(q);
                if (prof.getReverseRefs(HostEthernetAdapterCapabilities.CATEGORY, "HostEthernetAdapterCapabilities") == null)
                    continue;
                tid = UtilsConverter.TableID(ds, prof, "virtualHEALPRT");
                if (ts.getTable(tid) == null)
                    ts.addTable(tid, VirtualConverter.convertVirtualHEALPRT(prof));
%>
<P><B><%= partition.getPropValue_name() %> / <%= prof.getPropValue_name() %></B></P>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
            }
        }
    }
%>
</BODY></HTML>
