<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
        List units = new ArrayList();
        if (sys.getChildren_SystemUnit() != null)
            units.addAll(sys.getChildren_SystemUnit());
        if (sys.getChildren_ExpansionUnit() != null)
            units.addAll(sys.getChildren_ExpansionUnit());
        UnitComparator.systemID = sys.getID();
        Collections.sort(units, UnitComparator.getInstance());
%>
<P class="sectionTitle"><%= MRI.s("Hardware") %>: <%= sys.getPropValue_name() %></P>
<%
        for (int u = 0; u < units.size(); u++) {
            Unit unit = (Unit) units.get(u);
%>
<P class="subsectionTitle"><%= MRI.s("Unit") %>: <%= HardwareUtils.getUnitPreferedName(unit) %></P>
<%= HardwareConverter.convertUnitProp(unit, null).getHTMLProps() %>
<%
            String[] kinds = { "hdwPCI", "hdwDrive", "etherPort", "FCPort" };
            for (int k = 0; k < kinds.length; k++) {
                tid = UtilsConverter.TableID(ds, unit, kinds[k]);
                if (ts.getTable(tid) == null)
                    ts.addTable(tid, k == 0 ? HardwareConverter.convertPCI(unit)
                                   : k == 1 ? HardwareConverter.convertDrive(unit)
                                   : k == 2 ? HardwareConverter.convertEtherPort(ds, unit)
                                   : HardwareConverter.convertFCPort(ds, unit));
                // Empty tables of ports are left out; every unit shows its slots.
                if (k >= 2 && ts.getTable(tid).getRowCount() == 0)
                    continue;
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
            }
        }
    }
%>
</BODY></HTML>
