/*
 * Stand-in for the console framework's row of a navigation tree table view: the cell of each
 * column (a value or a table cell bean), by column name.
 */
package com.ibm.hwmca.ui.bonsai.table;

import java.util.LinkedHashMap;

public class TableRowPropertyMap extends LinkedHashMap
{
}
