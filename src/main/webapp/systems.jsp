<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
        String invalid = UtilsConverter.validForDeployment(sys, ds);
%>
<P class="sectionTitle"><%= MRI.s("System") %>: <%= sys.getPropValue_name() %></P>
<% if (invalid != null) { %><P class="message"><IMG src="img/spt/warning.gif" alt=""> <%= invalid %></P><% } %>
<%= props(SystemConverter.convertSystemProperties(sys, request)) %>
<%
        tid = UtilsConverter.TableID(ds, sys, "sharedProcPool");
        if (ts.getTable(tid) == null)
            ts.addTable(tid, SystemConverter.convertSharedProcPool(sys));
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
        List sysProfs = sys.getChildren_SystemProfile();
        for (int p = 0; sysProfs != null && p < sysProfs.size(); p++) {
            SystemProfile sysProf = (SystemProfile) sysProfs.get(p);
            tid = UtilsConverter.TableID(ds, sysProf, "sysProf");
            if (ts.getTable(tid) == null)
                ts.addTable(tid, SystemConverter.convertSystemProfile(sysProf));
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
        }
    }
%>
</BODY></HTML>
