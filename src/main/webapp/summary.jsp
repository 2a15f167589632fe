<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
%>
<P class="sectionTitle"><%= MRI.s("Summary") %>: <%= sys.getPropValue_name() %></P>
<%
        String[] kinds = { "sumProcessors", "sumMemory", "sumOS" };
        for (int k = 0; k < kinds.length; k++) {
            tid = UtilsConverter.TableID(ds, sys, kinds[k]);
            if (ts.getTable(tid) == null)
                ts.addTable(tid, k == 0 ? VirtualConverterSummary.convertProcessors(sys)
                               : k == 1 ? VirtualConverterSummary.convertMemory(sys)
                               : VirtualConverterSummary.convertOS(sys));
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
        }
    }
%>
</BODY></HTML>
