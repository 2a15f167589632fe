package com.ibm.hmc.cv.mom;

/**
 * This interface holds the trace masks.
 */
public interface CvCommonInterface
{
    /**
     * break-down component trace
     */
    String TRACE_MASKT = "CVMOMROT";

    /**
     * problem isolation trace
     */
    String TRACE_MASKF = "CVMOMROF";

    /**
     * debug info trace
     */
    String TRACE_MASKD = "CVMOMROD";
}
