<%@ page import="com.ibm.p2v.viewer.util.MRI" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %>: <%= session.getAttribute("plan") %></TITLE>
<SCRIPT type="text/javascript">var _tableThreadKey = null;</SCRIPT></HEAD>
<FRAMESET rows="70,*">
  <FRAME name="header" src="CSDMLViewer?action=header" scrolling="no">
  <FRAMESET cols="240,*">
    <FRAME name="nav" src="CSDMLViewer?action=nav">
    <FRAME name="main" src="CSDMLViewer?action=systems">
  </FRAMESET>
</FRAMESET>
</HTML>
