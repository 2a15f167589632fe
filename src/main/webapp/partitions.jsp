<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    // The partitions of the system or product of the id, or of every system of the plan.
    List owners = new ArrayList();
    if (id != null && ds.getSystemObject(id) != null)
        owners.add(ds.getSystemObject(id));
    else
        owners.addAll(systems(ds, null));
    for (int o = 0; o < owners.size(); o++) {
        SystemObject owner = (SystemObject) owners.get(o);
        List partitions = PartitionUtils.getPartitionList(ds, owner.getID());
%>
<P class="sectionTitle"><%= MRI.s("Partitions") %></P>
<%
        for (int p = 0; partitions != null && p < partitions.size(); p++) {
            Partition partition = (Partition) partitions.get(p);
%>
<A name="p<%= partition.getID() %>"></A>
<P class="subsectionTitle"><%= MRI.s("Partition") %>: <%= partition.getPropValue_name() %></P>
<%= props(VirtualConverter.convertPartitionProperties(partition)) %>
<%
            List profs = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
            for (int q = 0; profs != null && q < profs.size(); q++) {
                PartitionProfile prof = (PartitionProfile) profs.get(q);
                VIOServer vios = (prof instanceof VIOServerPartitionProfile) ? ((VIOServerPartitionProfile) prof).getReference_VIOServer_OS() : null;
%>
<P><B><%= MRI.s("PartitionProf") %>: <%= prof.getPropValue_name() %></B></P>
<% if (vios != null) { %><%= props(VIOSConverter.convertProperties(vios)) %><% } %>
<%= props(VirtualConverter.convertPartitionProfileProps(prof)) %>
<%
                List kinds = new ArrayList(Arrays.asList(new String[] { "virtualEther", "virtualSCSI", "virtualSerial", "virtualSCSIStor" }));
                if (prof.getReverseRefs(HostEthernetAdapterCapabilities.CATEGORY, "HostEthernetAdapterCapabilities") != null)
                    kinds.add("virtualHEALPRT");
                kinds.add("virtualHdw");
                if (prof.getType().equals("PartitionProfile:OS400PartitionProfile"))
                    kinds.add("taggedIO");
                for (int k = 0; k < kinds.size(); k++) {
                    String kind = (String) kinds.get(k);
                    tid = UtilsConverter.TableID(ds, prof, kind);
                    if (ts.getTable(tid) == null) {
                        com.ibm.p2v.viewer.table.Table table =
                              kind.equals("virtualEther") ? VirtualConverter.convertVirtualEthernet(prof)
                            : kind.equals("virtualSCSI") ? VirtualConverter.convertVirtualSCSI(prof)
                            : kind.equals("virtualSerial") ? VirtualConverter.convertVirtualSerial(prof)
                            : kind.equals("virtualSCSIStor") ? VirtualConverter.convertVirtualSCSIStorage(prof)
                            : kind.equals("virtualHEALPRT") ? VirtualConverter.convertVirtualHEALPRT(prof)
                            : kind.equals("virtualHdw") ? VirtualConverter.convertHardware(prof)
                            : VirtualConverter.convertTaggedIOTable(prof);
                        ts.addTable(tid, table);
                    }
                    // The storage table shows only when it has rows.
                    if (kind.equals("virtualSCSIStor") && ts.getTable(tid).getRowCount() == 0)
                        continue;
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
                }
                if (vios != null) {
%>
<P><A href="CSDMLViewer?action=networking&id=<%= vios.getID() %>"><%= MRI.s("Networking") %></A>
 | <A href="CSDMLViewer?action=storage&id=<%= vios.getID() %>"><%= MRI.s("Storage") %></A></P>
<%
                }
            }
        }
    }
%>
</BODY></HTML>
