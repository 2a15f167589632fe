/*
 * Creates a PIRVCommonUtilities from the mtms, part string and location code passed in, and traces
 * the call. A failed construction is traced and absorbed, so callers get null rather than an
 * exception.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.ui.sys.updates.PIUpdateDefines;
import com.ibm.hmc.ui.sys.updates.PIUpdateErrorIds;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.utils.RVCommonUtilities;
import com.ibm.hwmca.xfw.service.utils.RVCommonUtilitiesFactory;

import java.util.Map;

public class PIRVCommonUtilitiesFactory implements PIUpdateErrorIds, PIUpdateDefines, RVCommonUtilitiesFactory {

    // Trace keywords
    private static final String TRACE_MASKT = "XRVPHSLT";
    private static final String TRACE_MASKF = "XRVPHSLF";
    private static final String TRACE_MASKD = "XRVPHSLD";

    @SuppressWarnings("rawtypes")
    public RVCommonUtilities create(Map userData, String mtms, String partStr, String locationCode) {
        PETrace
            .petrace(userData, TRACE_MASKT, "<-> PIRVCommonUtilitiesFactory.create");

        PIRVCommonUtilities common = null;

        // Throwable covers Errors as well as exceptions, so no failure from the constructor
        // reaches the caller.
        try{
            common = new PIRVCommonUtilities(mtms, partStr, locationCode);
        }
        catch ( Throwable t ) {
            PETrace.petrace(userData, TRACE_MASKT, "PICommonUtilitiesFactory.create caught exception " + t);
        }
        // Null here means construction failed, so callers must check before use.
        return common;

    }


}
