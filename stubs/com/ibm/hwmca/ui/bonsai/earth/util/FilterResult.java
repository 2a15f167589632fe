/*
 * Stand-in for the console framework's answer of a navigation tree filter for a node: whether the
 * node is filtered out. The second value tells whether the answer may be kept; the stand-in keeps
 * no answers.
 */
package com.ibm.hwmca.ui.bonsai.earth.util;

public class FilterResult implements java.io.Serializable
{
    private final boolean filtered;

    public FilterResult(boolean filtered, boolean cacheable)
    {
        this.filtered = filtered;
    }

    public boolean isFiltered() { return filtered; }
}
