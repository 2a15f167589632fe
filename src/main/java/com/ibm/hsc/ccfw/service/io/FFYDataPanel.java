/*
 * Base for panels that build message text: it loads localized separator and header strings from
 * one resource bundle and defines numeric return codes for subclasses. It also holds a CEC client
 * for one selected system. setSelectedSystem must run before convertPartitionID, because the
 * conversion uses the client it creates and the system name it stores to rebuild that client after
 * a failed lookup. Without a client, partition IDs are rendered as plain numbers.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.UnsignedInt16;

@SuppressWarnings({
		"rawtypes",
		"serial",
		"deprecation"
})
public class FFYDataPanel {
	protected static final String TRACE_MASKF = "XRVPREPF";
	protected static final String TRACE_MASKD = "XRVPREPD";
	protected static final String TRACE_MASKT = "XRVPREPT";
	protected static final String NEW_LINE = "\n";
	protected static final String BUNDLE_NAME = "com.ibm.hsc.ccfw.service.io.PIIoCMMessage";
	// Each bundle string here is looked up once, when the class initializes, with no substitution
	// map, so the text stays fixed for the life of the class.
	protected static final String SEPARATOR = RVUtility.getStrTableString("curtseparator", BUNDLE_NAME, null);

	protected static final String MESSAGE_HEADER = RVUtility.getStrTableString("message.msg", BUNDLE_NAME, null);
	protected static final String RECOVERY_HEADER = RVUtility.getStrTableString("recovery.msg", BUNDLE_NAME, null);
	protected static final String ADDITIONAL_DATA_HEADER = RVUtility.getStrTableString("additionaldata.msg", BUNDLE_NAME, null);

	protected static final String VIO_WARNING_SEPARATOR = RVUtility.getStrTableString("viowarningseparator", BUNDLE_NAME, null);
	protected static final String RPA_WARNING_SEPARATOR = RVUtility.getStrTableString("rpawarningseparator", BUNDLE_NAME, null);
	protected static final String OS400_WARNING_SEPARATOR = RVUtility.getStrTableString("os400warningseparator", BUNDLE_NAME, null);
	protected static final String VIO_ERROR_SEPARATOR = RVUtility.getStrTableString("vioerrorseparator", BUNDLE_NAME, null);
	protected static final String RPA_ERROR_SEPARATOR = RVUtility.getStrTableString("rpaerrorseparator", BUNDLE_NAME, null);
	protected static final String OS400_ERROR_SEPARATOR = RVUtility.getStrTableString("os400errorseparator", BUNDLE_NAME, null);
	protected static final String SHUTDOWN_SEPARATOR = RVUtility.getStrTableString("shutdownseparator", BUNDLE_NAME, null);
	protected static final String INTERMEDIATE_SEPARATOR = RVUtility.getStrTableString("intermediateseparator", BUNDLE_NAME, null);
	protected static final String LINUX_WARNING_FROM_PARTITION = RVUtility.getStrTableString("linuxwarningfrompartition", BUNDLE_NAME, null);

	/* PHYP Message Codes */
	protected static final int PHYP_RC_SUCCESS = 0x0;
	protected static final int PHYP_RC_QUAL_SUCCESS = 0x100;
	protected static final int PHYP_RC_INFORMATIONAL = 0x200;
	protected static final int PHYP_RC_INVALID_LOC = 0x303;
	protected static final int PHYP_RC_FAILURE = 0x300;
	protected static final int PHYP_RC_NOT_SUPP = 0x30D;
	protected static final int PHYP_RC_PLATFORM_DUMP_PENDING = 0x318;
	protected static final int PHYP_RC_NODE_WITH_NONLOCAL_HUB_MEM = 0x320;
	protected static final int PHYP_RC_INSUFF_MEM = 0x322;
	protected static final int PHYP_RC_INSUFF_PROC = 0x323;
	protected static final int PHYP_RC_CLUSTERING_CONFIG_RIO_SAN = 0x324;
	protected static final int PHYP_RC_BROKEN_LOOP_ADDITIONAL_DATA = 0x325;
	protected static final int PHYP_RC_CEC_CM_CRITICAL_ERROR_REIPL = 0x326;
	protected static final int PHYP_RC_CLUSTERING_CONFIG_IB_HCA = 0x32A;
	protected static final int PHYP_RC_IOP_MUST_BE_POWERED_OFF = 0x319;
	protected static final int PHYP_RC_UNIT_MUST_BE_VARIED_OFF = 0x201;

	// The factory is fetched once per panel instance and is reused for the first client and for
	// any client rebuilt in convertPartitionID.
	protected PIHSCClientObjectFactory fact = PIHSCClientObjectFactory.getInstance();
	// Null until setSelectedSystem succeeds; while it is null, convertPartitionID skips every
	// lookup and returns the bare number.
	protected PIHSCCECClient cecClient_ = null;
	protected String selectedSystem;

	// cache the name of the selected system and create its CEC client
	public void setSelectedSystem(String sys) {
		Trace.trace(TRACE_MASKT, "FFYDataPanel.setSelectedSystem: " + sys);

		selectedSystem = sys;
		try {
			// If creation throws, the exception is only traced and cecClient_ keeps whatever it
			// held before, which may be null or a client for an earlier system.
			cecClient_ = fact.createCECClient(selectedSystem, true);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "FFYDataPanel.setSelectedSystem(): exception creating cecClient: " + e);
		}
	}

	// Returns name(id) when the CEC client can name the partition, otherwise the decimal id; for
	// example, id 5 named PROD gives PROD(5), and with no client or no name it gives 5.
	protected String convertPartitionID(int lparID) {
		Trace.trace(TRACE_MASKT, "FFYDataPanel.convertPartitionID(): converting partitionID " + lparID);
		String convertedID = String.valueOf(lparID);

		// At most two lookups are made. An exception on the first rebuilds the client and loops
		// again, a null or empty name also leads to a second lookup, and a failed rebuild ends the
		// loop.
		int retry = 2; /* Try twice */
		while (retry > 0) {
			retry --;

			if (cecClient_ != null) {
				try {
					String name = cecClient_.getLparName(new UnsignedInt16(lparID));
					if (name != null && name.length() > 0) {
						convertedID = name + "(" + lparID + ")";
						retry = 0; // make sure to leave
					}
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "FFYDataPanel.convertPartitionID(): exception converting partitionID to lparName: " + e);

					// The client is rebuilt only when another pass remains; after a second failure
					// retry is already 0, so no new client is made and the numeric id is returned.
					if (retry > 0) {
						try {
							Trace.trace(TRACE_MASKT, "FFYDataPanel.convertPartitionID(): retrying access to CEC client");
							cecClient_ = fact.createCECClient(selectedSystem, true);
						} catch (Exception e1) {
							retry = 0; /* stop retrying */
							Trace.trace(TRACE_MASKT, "FFYDataPanel.convertPartitionID(): exception creating cecClient: " + e1);
						}
					}
				} /* catch (Exception e) */
			} /* if (cecClient_ != null) */
		} /* while (retry > 0 ) */

		Trace.trace(TRACE_MASKT, "FFYDataPanel.convertPartitionID() returns: " + convertedID);
		return convertedID;
	}
}
