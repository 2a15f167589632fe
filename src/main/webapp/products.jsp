<%@ include file="/WEB-INF/head.jspf" %>
<HTML><HEAD><TITLE><%= MRI.s("SystemPlan") %></TITLE><LINK rel="stylesheet" type="text/css" href="css/viewer.css"><SCRIPT type="text/javascript" src="js/viewer.js"></SCRIPT></HEAD>
<BODY>
<%
    // The products of the system of the id, the product of the id, or those of every system.
    List products = new ArrayList();
    if (id != null && ds.getSystemObject(id) instanceof Product)
        products.add(ds.getSystemObject(id));
    else {
        List syss = systems(ds, id);
        for (int s = 0; s < syss.size(); s++) {
            List children = ((com.ibm.p2v.viewer.csdmlbeans.system.System) syss.get(s)).getChildren_Product();
            if (children != null)
                products.addAll(children);
        }
    }
    if (products.size() > 1)
        Collections.sort(products, ProductComparator.getInstance());
    for (int p = 0; p < products.size(); p++) {
        Product product = (Product) products.get(p);
        String mt = "";
        if (product.getPropValue_machine_type() != null && product.getPropValue_model() != null)
            mt = ": " + product.getPropValue_machine_type() + "_" + product.getPropValue_model();
        if (Util.getExpUnitName(product) != null)
            mt = ": " + Util.getExpUnitName(product);
        ProductConverter pBuild = new ProductConverter(product);
%>
<P class="sectionTitle"><%= MRI.s("Product") %><%= mt %></P>
<%
        String fcID = UtilsConverter.TableID(ds, product, "fcByPartition");
        if (ts.getTable(fcID + 0) == null) {
            List fcTables = pBuild.convertPartitionFC();
            for (int t = 0; t < fcTables.size(); t++)
                ts.addTable(fcID + t, (com.ibm.p2v.viewer.table.Table) fcTables.get(t));
        }
        for (int t = 0; ts.getTable(fcID + t) != null; t++) {
            tid = fcID + t;
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
        }
        tid = UtilsConverter.TableID(ds, product, "fcTotals");
        if (ts.getTable(tid) == null)
            ts.addTable(tid, pBuild.convertParts());
%>
<spv:table id="<%= tid %>"/>
<BR clear="all">
<%
    }
%>
</BODY></HTML>
