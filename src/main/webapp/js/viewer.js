// Sorts the tables of a group by a column (dir "a" ascending, "d" descending, "n" default order):
// the viewer answers with the group's tables of this page as HTML, which replace the old ones.
function sortTable(group, col, dir, key, tableId) {
  var req = new XMLHttpRequest();
  req.open("GET", "CSDMLViewer?action=tablesort&group=" + encodeURIComponent(group)
           + "&col=" + encodeURIComponent(col) + "&dir=" + dir + "&key=" + encodeURIComponent(key), true);
  req.onreadystatechange = function() {
    if (req.readyState != 4 || req.status != 200 || !req.responseXML) return;
    var tables = req.responseXML.getElementsByTagName("TABLE");
    for (var i = 0; i < tables.length; i++) {
      var id = tables[i].getAttribute("id");
      if (id == "META:JavaScript") { eval(tables[i].textContent); continue; }
      var div = document.getElementById(id + "__div__");
      if (div) div.innerHTML = tables[i].textContent;
    }
  };
  req.send(null);
}

// Shows or hides the picture of a unit after its hardware table and keeps the choice for the group.
function toggleHardwareImage(link, group) {
  var div = link.nextSibling;
  var show = div.style.display == "none";
  div.style.display = show ? "block" : "none";
  link.getElementsByTagName("img")[0].src = show ? "img/common/minus.gif" : "img/common/plus.gif";
  var req = new XMLHttpRequest();
  req.open("GET", "CSDMLViewer?action=tablesort&group=" + encodeURIComponent(group) + "&img=" + show, true);
  req.send(null);
}
