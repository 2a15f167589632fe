// Stand-in for the panel toolkit's description of a search in a table.
package com.ibm.ui.framework;

public class TableSearchDescriptor {
}
