<jsp:include page="history.jsp"/>
<jsp:include page="systems.jsp"/>
<jsp:include page="partitions.jsp"/>
<jsp:include page="hardware.jsp"/>
<jsp:include page="products.jsp"/>
<jsp:include page="summary.jsp"/>
