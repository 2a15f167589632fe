/*
 * Builds a ClientInfo from the fixed string "hscroot", tracing entry and exit when Trace.LEVEL is
 * at least 1.
 */
package com.ibm.hsc.common.util;

public class GetClientInfo {
	private static final String TRACE_MASKF = "JGETCLIF";
	private static final String TRACE_MASKT = "JGETCLIT";
	private static final String TRACE_MASKD = "JGETCLID"; // Debug
	
	/**
	 * Private constructor blocks instantiation, so callers use the static method.
	 */
	private GetClientInfo()
	{
	}
	
	public static void main(String[] args)
	{
	}

	public static ClientInfo getClientInfo()
	{
		final String METHOD = "getClientInfo()";
		ClientInfo ci = null;
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> " + METHOD);
		}
		
		ci = ClientInfo.createClientInfo("hscroot");
		
		// A null result is returned unchanged and skips the level-3 debug trace.
		if (ci != null) {
			if (3 <= Trace.LEVEL) {
				String methodD = "client info created in " + METHOD;
				Trace.trace(TRACE_MASKD, methodD);
			}
		}
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- " + METHOD);
		}
		
		return ci;
	}
}
