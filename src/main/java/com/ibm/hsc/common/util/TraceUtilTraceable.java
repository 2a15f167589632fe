package com.ibm.hsc.common.util;

import java.util.Map;

/**
 * An object that TraceUtil traces attribute by attribute instead of through toString.
 */
public interface TraceUtilTraceable {

    /**
     * @return the attributes to trace, attribute name to value
     */
    public Map traceObjectAttributes();
}
