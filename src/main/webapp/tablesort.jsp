<%@ page import="java.util.*,com.ibm.p2v.viewer.util.*,com.ibm.p2v.viewer.table.Table" %><%@ taglib prefix="spv" uri="/WEB-INF/viewer.tld" %><%
    // Sort request of a page: group and col name the column, dir is "a", "d" or "n" (the default
    // order); img=true|false shows or hides the unit pictures of the group instead. The answer
    // holds the page's tables of the group (the ids kept under key), sorted anew.
    String group = request.getParameter("group");
    String col = request.getParameter("col");
    String dir = request.getParameter("dir");
    String key = request.getParameter("key");
    Preferences prefs = Preferences.ForThread();
    if (request.getParameter("img") != null)
        prefs.tableDisplayUnitImg(group, request.getParameter("img").equals("true"));
    else if ("n".equals(dir) || col == null || col.length() == 0)
        prefs.tableSortOrderRemove(group);
    else
        prefs.tableSortOrder(group, col, "a".equals(dir));
    prefs.savePreferences();

    TableStore ts = TableStore.getInstance(session);
    Set ids = (key != null) ? TableStore.GetIDsFromThread(key) : null;
    if (key != null)
        TableStore.SetIDsInThreadKey(key);
%><TABLES>
<%
    for (Iterator it = (ids != null && request.getParameter("img") == null) ? new ArrayList(ids).iterator() : null; it != null && it.hasNext(); ) {
        String tid = (String) it.next();
        Table table = ts.getTable(tid);
        if (table == null || !group.equals(ts.getGroupForId(tid)))
            continue;
        table.sort();
%><TABLE id="<%= tid %>"><![CDATA[<spv:table id="<%= tid %>" generateDiv="no"/>]]></TABLE>
<%
    }
%></TABLES>
