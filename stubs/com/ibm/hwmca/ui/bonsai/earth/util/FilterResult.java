/*
 * Stand-in for the console framework's answer of a navigation tree filter for a node: whether the
 * node is filtered out, and whether the answer may be kept (the stand-in keeps none).
 */
package com.ibm.hwmca.ui.bonsai.earth.util;

public class FilterResult implements java.io.Serializable
{
    private final boolean filtered;
    private final boolean cacheable;

    public FilterResult(boolean filtered, boolean cacheable)
    {
        this.filtered = filtered;
        this.cacheable = cacheable;
    }

    public boolean isFiltered() { return filtered; }
    public boolean isCacheable() { return cacheable; }
}
