/*
 * Holds a copy of system capability bits and answers the InterfaceCapabilities queries, mostly by
 * delegating to checks inherited from SysCapabilities. The copying constructor duplicates every
 * bit of a given SysCapabilities and then, once, derives the highest getRedundantFspInformation
 * command version those bits allow; later queries return that stored value. The no-argument
 * constructor never derives it, so such an instance returns null for the supported version.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.InterfaceCapabilities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 *         Declare all the interface capabilities, which implement the
 *         {@link InterfaceCapabilities} by extending the {@link SysCapabilities}.
 *         So the clients could use this class for checking the capabilities
 *         supported.
 *
 */
public class PIInterfaceCapabilities extends SysCapabilities implements InterfaceCapabilities {

	private static final long serialVersionUID = 3961108459619308334L;

	/**
	 * Powerfw bit position denoting that ActivatePowerDomain command Version 2 supported.
	 */
	public static final int ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED = 0x42;

	/**
	 * TRACE_MASKT is passed with the method entry and exit traces, TRACE_MASKF with the value
	 * traces inside the method.
	 */
	private static final String TRACE_MASKT = "XHWCAPST";
	private static final String TRACE_MASKF = "XHWCAPSF";
    /**
     * Set only by initGetRedundantFspInformationCommandVersion, which only the copying constructor
     * calls; null otherwise.
     */
    private GetRedundantFspInformationCommandVersion getRFSPCommandVersion =null;

	public PIInterfaceCapabilities() {
	}

	// Copies the capability bits of the given SysCapabilities.
	public PIInterfaceCapabilities(SysCapabilities sysCapabilities) {
		// Copies bits 0 through length() - 1 one at a time with the inherited get and set.
		for (int i = 0; i < sysCapabilities.length(); i++)
			this.set(i, sysCapabilities.get(i));
		
		// Runs after the copy loop so the version checks see the copied capabilities.
		initGetRedundantFspInformationCommandVersion();
	}
	
    private void initGetRedundantFspInformationCommandVersion()
    {
        final String TRACE_METHOD = "initGetRedundantFspInformationCommandVersion";

                TraceUtil.getTraceUtil().traceMethod(1,
                        TRACE_MASKT, "--> ", TraceUtilFormat.SINGLE_LINE, PIInterfaceCapabilities.class
                                .getSimpleName(), TRACE_METHOD, TraceUtilVoid.INSTANCE);

                TraceUtil.getTraceUtil().trace(2, TRACE_MASKF,
                        "-- " + TRACE_METHOD + " ",
                        "this.isGetRedundentFspInfoSupported()", TraceUtilFormat.SINGLE_LINE,
                        Boolean.valueOf(this.isGetRedundentFspInfoSupported()));

                // Checks run from newest to oldest so the highest supported version wins: if both
                // the V4 and V2 checks are true the result is VERSION_4, VERSION_3 comes from the
                // general command check, and with no check true it falls back to VERSION_1.
                if(isGetRedundentFspInfoV4Supported())
                {
                    getRFSPCommandVersion=GetRedundantFspInformationCommandVersion.VERSION_4;
                }
                else if(isGetRedundentFspInfoCommandSupported())
                {
                    getRFSPCommandVersion=GetRedundantFspInformationCommandVersion.VERSION_3;
                }
                else if(isGetRedundentFspInfoV2Supported())
                {
                    getRFSPCommandVersion=GetRedundantFspInformationCommandVersion.VERSION_2;
                }
                else
                {
                    getRFSPCommandVersion=GetRedundantFspInformationCommandVersion.VERSION_1;
                }

                // Traces the chosen version so the decision can be followed in the trace output.
                TraceUtil.getTraceUtil().trace(2, TRACE_MASKF,
                        "-- " + TRACE_METHOD + " ",
                        "this.getRFSPCommandVersion", TraceUtilFormat.SINGLE_LINE,
                        this.getRFSPCommandVersion);

                TraceUtil.getTraceUtil().traceMethod(1,
                        TRACE_MASKT, "<-- ", TraceUtilFormat.SINGLE_LINE,
                        PIInterfaceCapabilities.class.getSimpleName(), TRACE_METHOD, TraceUtilVoid.INSTANCE);

    }

	public boolean nonConcurrentApiSupported() {
		return this.isNonConcurrentOperationSupported();
	}

	public boolean concurrentApiSupported() {
		return this.isFspCmCommandSupported();
	}

	public boolean getRedundantFspInformationVersion2Supported() {
		return this.isGetRedundentFspInfoV2Supported();
	}

	// The highest supported getRedundantFspInfo command version.
	public GetRedundantFspInformationCommandVersion getRedundantFspInformationVersionSupported() {
		// Returns the value fixed at construction; capability bits set afterwards do not change
		// it.
		return this.getRFSPCommandVersion;		
	}

	public boolean isQueryNodesWithCmEligibleDcasSupported() {
		return super.isGetNodesWithEligibleDCAsSupported();
	}

	public boolean activatePowerDomainVersion2Supported() {
		// Reads the bit at position ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED directly with the
		// inherited get, instead of through a named inherited check.
		return this.get(ACTIVATE_POWER_DOMAIN_VERSION2_SUPPORTED);
	}

	/**
	 * for the human to read.
	 */
	public Map traceObjectAttributes() {

		Map result = new LinkedHashMap();

		// Uses the inherited toString of the bit set as the single traced attribute.
		result.put("bits", this.toString());

		return result;
	}
}
