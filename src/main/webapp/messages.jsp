<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<P class="sectionTitle"><IMG src="img/spt/messages.gif" alt=""> <%= MRI.s("Messages") %></P>
<%
    List syss = systems(ds, id);
    for (int s = 0; s < syss.size(); s++) {
        com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s);
        String invalid = UtilsConverter.validForDeployment(sys, ds);
%>
<P class="message"><B><%= sys.getPropValue_name() %>:</B>
<% if (invalid != null) { %><IMG src="img/spt/warning.gif" alt=""> <%= invalid %><% } else { %><IMG src="img/spt/info.gif" alt=""> <%= MRI.s("SystValid") %><% } %></P>
<%
    }
%>
</BODY></HTML>
