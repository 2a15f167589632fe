/*
 * Drives the prepare for hot node repair or upgrade panels in two ways. The static launch starts a
 * PSXML engine with the location code, system, utility mode and FRU type, then turns the engine's
 * concStatus and completionStatus properties into 1, 0 or -1. The jump method builds a CEC client
 * for the selected system, stores the CEC memory region size in lmbSize, asks that client for the
 * hot FRU service effect, and hands the resulting bean to parseAllRcs. That method spreads the
 * bean's return codes over memory, processor, partition and platform panels, then gathers their
 * texts and a concurrency verdict into one Properties object. The selectedSystem and lmbSize
 * fields are instance state written by fire and jump and read by parseAllRcs, so a parse on an
 * instance where jump has not run sees a null system and a size of 0.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PIVIOClientLparList;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.panel.pseq.PsxmlEngine;
import com.ibm.hwmca.fw.panel.pseq.PsxmlEngineFactory;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.eclipz.fru.PrepareForHotNodeRepairOrUpgradeInterface;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Front end to PSXML for the prepare for hot node repair or upgrade screens.
 */
public class PrepareForHotNodeRepairOrUpgrade implements PrepareForHotNodeRepairOrUpgradeInterface {

	private static final String TRACE_MASKF = "XRVPREPF"; // Level 1 Trace
	private static final String TRACE_MASKD = "XRVPREPD"; // Level 2 Trace
	private static final String TRACE_MASKT = "XRVPREPT"; // Action Trace
	
	/**
	 * PSXML sequence resource handed to the engine factory in launch.
	 */
	private static final String PSXML_RESOURCE =
		"com.ibm.hwmca.p.service.eclipz.he.cec.fru.res.eClipz_PrepareForHotNodeRepairOrUpgrade";
	
	/**
	 * Set by jump from the CEC's mem_region_size attribute and passed to the platform panel; stays
	 * 0 until jump gets past client creation.
	 */
	private int lmbSize; // cec lmbsize
	/**
	 * Taken from data[1] by fire and jump; null until one of them runs.
	 */
	private String selectedSystem = null;
	
	/**
	 * @see com.ibm.hwmca.p.service.eclipz.fru.PrepareForHotNodeRepairOrUpgradeInterface#parseAllRcs(java.lang.Object,boolean)
	 */
	public Properties parseAllRcs(Object pbean, boolean utilityMode) {
		// The argument must be a PIIOConcMaintDataBean, otherwise the cast throws
		// ClassCastException.
		return _parseAllRcs((PIIOConcMaintDataBean)pbean, utilityMode);
	}
	
	/**
	 * Method used to translate the data returned into localized messages.
	 * @param bean the concurrent maintenance data to translate
	 * @param utilityMode whether the caller runs in utility mode
	 * @return the panel texts and the concurrency status
	 */
	public Properties _parseAllRcs(PIIOConcMaintDataBean bean, boolean utilityMode) {

		Trace.trace(TRACE_MASKT, "->FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: utilityMode = " + utilityMode);

		// Instantiate a summary status panel data class and pass it to each data class instantiation.
		FFYSummaryStatusDataPanel summPanel = new FFYSummaryStatusDataPanel();

		// Create locally cache this data panel so that it can be accessed by the platform data panel
		FFYMemoryStatusDataPanel memPanel = new FFYMemoryStatusDataPanel();
		// The memory and processor panels are not given the summary panel; the platform panel
		// reaches them through the setters below.
		FFYProcessorStatusDataPanel procPanel = new FFYProcessorStatusDataPanel();

		// The partition and platform panels are built with the same summary panel, whose error
		// count later decides concStatus.
		FFYPartitionStatusDataPanel partPanel = new FFYPartitionStatusDataPanel(summPanel);
		FFYPlatformStatusDataPanel  platPanel = new FFYPlatformStatusDataPanel(summPanel);
		platPanel.setMemPanelAccess(memPanel);
		platPanel.setProcPanelAccess(procPanel);

		PIIORpaRetCodes[] rpaList = bean.getRpaRetCodeList();
		PIIOOS400RetCodes[] osList = bean.getOS400RetCodeList();
		PIVIOClientLparList[] vioList = bean.getVioClientList();
		
		ArrayList shutList = bean.getCandidateLparsForShutDown();
		ArrayList dlparMemList = bean.getCandidateLparsForDlparMem();
		ArrayList dlparProcList = bean.getCandidateLparsForDlparProc();
		ArrayList imap = bean.getLparInIntermediateState();

		// The shutdown candidate list goes to both the memory and the processor panel, so each
		// reports against the same partitions.
		memPanel.setLists(shutList, dlparMemList, bean.getSharedMemoryInfo());
		procPanel.setLists(shutList, dlparProcList);
		memPanel.setSelectedSystem(this.selectedSystem);
		partPanel.setSelectedSystem(this.selectedSystem);
		platPanel.setLmbSize(this.lmbSize);
		int k;
		
		// Add intermediate state partitions to the list for processing below
		if(imap != null) {
			Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: partitions in intermediate state!");
			partPanel.processIntermediateStateLpars(imap);
		}

		// Each of the three return code arrays may be null and is then skipped without error.
		if(osList != null) {
			Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: parsing "
					+osList.length+" PIIOOS400RetCodes");
			for (k=0; k<osList.length; k++) {
				// Partition ID 0 is routed to the platform panel as a hypervisor code; any other
				// ID, for example 3, goes to the partition panel as an OS/400 code.
				if (osList[k].getPartitionID() == 0) {
					platPanel.parsePhypRc(osList[k]);
				}
				else
					partPanel.parseOS400Rc(osList[k]);
			}
		}

		if(rpaList != null) {
			Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: parsing "
					+rpaList.length+" PIIORpaRetCodes");
			for (k=0; k<rpaList.length; k++) {
				partPanel.parseRpaRC(rpaList[k]);
			}
		}

		if(vioList != null) {
			Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: parsing "
					+vioList.length+" PIVIOClientLparList");
			for (PIVIOClientLparList vio : vioList) {
				partPanel.parseViosRc(vio);
			}
		}

		// These keys are the names the panel sequence reads back; each value is the text built by
		// the matching panel.
		Properties props = new Properties();
		props.setProperty("memText", memPanel.getMemText());
		props.setProperty("memTables", memPanel.getMemTables());
		props.setProperty("procText", procPanel.getProcText());
		props.setProperty("procTables", procPanel.getProcTables());
		props.setProperty("platformErrorsText", platPanel.getPlatformErrorsText());
		props.setProperty("platformWarningsText", platPanel.getPlatformWarningsText());
		props.setProperty("partitionErrorsText", partPanel.getPartitionErrorsText());
		props.setProperty("partitionWarningsText", partPanel.getPartitionWarningsText());
		props.setProperty("summText", summPanel.getSummText());
		props.setProperty("summDetailsText", summPanel.getSummaryRcs());
		
		// In utility mode the proceed action is reported as disabled; otherwise it is enabled.
		if (!utilityMode) {
			props.setProperty("proceedEnabled", "enabled");
		} else {
			props.setProperty("proceedEnabled", "disabled");
		}
		
		// Only a summary error count of exactly zero gives CONCURRENT; any non-zero count gives
		// NONCONCURRENT.
		if (summPanel.getErrors() == 0) {
			props.setProperty("concStatus", "CONCURRENT");
			Trace.trace(TRACE_MASKT, "<-FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs says: CONCURRENT");
		} else {
			props.setProperty("concStatus", "NONCONCURRENT");
			Trace.trace(TRACE_MASKT, "<-FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs says: NONCONCURRENT");
		}		
		return props;

	}
	
	/**
	 * @see com.ibm.hwmca.p.service.eclipz.fru.PrepareForHotNodeRepairOrUpgradeInterface#fire(java.lang.String[],boolean,int)
	 */
	public int fire(String[] data, boolean utilityMode, int fruType) {
		// Needs at least two elements in data; the system is stored here before delegating to the
		// static launch, which cannot set instance fields.
		this.selectedSystem = data[1];
		return launch(data, utilityMode, fruType);
	}
	
	/**
	 * Launch the prepare for Hot Node repair or upgrade screens via PSXML.
	 *
	 * Returns 1 when concurrent, 0 when not concurrent and -1 otherwise.
	 */
	public static int launch(String[] data, boolean utilityMode, int fruType) {
		
		// Stays -1 on any exception and on any concStatus other than CONCURRENT or NONCONCURRENT;
		// for example concStatus UNKNOWN with completionStatus DONE still returns -1.
		int rc = -1;
		String locationCode = data[0];
		String selSystem    = data[1];
		
		Trace.trace(TRACE_MASKT, "->FFYPrepareForHotNodeRepairOrUpgrade.launch: utilityMode = "+utilityMode);
		Trace.trace(TRACE_MASKT, "                                              locationCode = "+locationCode);
		Trace.trace(TRACE_MASKT, "                                              selSystem = "+selSystem);
		Trace.trace(TRACE_MASKT, "                                              fruType = "+fruType);
		
		// Start psxml
		Properties pseqProps = new Properties();
		pseqProps.setProperty("locationCode", locationCode);
		pseqProps.setProperty("selectedSystem", selSystem);
		pseqProps.setProperty("utilityMode", utilityMode? "true" : "false");
		// The FRU type is passed to PSXML as a decimal string, for example 5 becomes "5".
		pseqProps.setProperty("fruType", new Integer(fruType).toString());

		PsxmlEngineFactory factory = new PsxmlEngineFactory();
		PsxmlEngine fmEngine = factory.getEngine(PSXML_RESOURCE, pseqProps);
		
		Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.launch() PSXML engine starting");
		try {
			// Any exception from here on is caught below and leaves rc at -1.
			fmEngine.execute();
			Trace.trace(TRACE_MASKF, "FFYPrepareForHotNodeRepairOrUpgrade.launch() PSXML engine completed");
		
			Properties psxmlProps = fmEngine.getContext().getProperties();

			// In utility mode the engine's results are not read at all.
			if (utilityMode) {
				// utility mode always reports the error return code
				rc = -1;
				
			} else {
				if (psxmlProps == null) {
					Trace.trace(TRACE_MASKF, "PrepareForHotNodeRepairOrUpgrade.launch(): props was null");
					rc = -1;
				} else {
					String concStatus = (String)psxmlProps.get("concStatus");
					String completionStatus = (String)psxmlProps.get("completionStatus");
					
					if (null == concStatus) {
						Trace.trace(TRACE_MASKF, "PrepareForHotNodeRepairOrUpgrade.launch(): concStatus was null");
						rc = -1;
						
					} else if (null == completionStatus) {
						Trace.trace(TRACE_MASKF, "PrepareForHotNodeRepairOrUpgrade.launch(): completionStatus was null");
						rc = -1;

					} else if (completionStatus.equals("EXIT")) {
						rc = -1;
						
					} else if (concStatus.equals("CONCURRENT")) {
						rc = 1;

					} else if (concStatus.equals("NONCONCURRENT")) {
						rc = 0;
					}
				}
			}
		} catch(Exception e) {
			// The exception is only traced; the caller sees it as the -1 result.
			Trace.trace(TRACE_MASKT, "<-! FFYPrepareForHotNodeRepairOrUpgrade.launch, exception caught during PSXML processing: " + e);
			Trace.trace(TRACE_MASKT, e);
		}
		Trace.trace(TRACE_MASKT, "<-FFYPrepareForHotNodeRepairOrUpgrade.launch returns rc = ", Integer.valueOf(rc));
		return rc;
	}
	
	/**
	 * @see com.ibm.hwmca.p.service.eclipz.fru.PrepareForHotNodeRepairOrUpgradeInterface#jump(java.lang.String[],boolean)
	 */
	public Properties jump(String[] data, boolean utilityMode) {
		String selectedFRU = null;
		String fruType = null;
		
		Properties pseqProps = null;

		// Non-empty data must hold at least three elements; empty data leaves selectedFRU and
		// fruType null and keeps any earlier selectedSystem.
		if (data.length != 0) {
			selectedFRU = data[0];
			this.selectedSystem = data[1];
			fruType = data[2];
		}
		
		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
		PIHSCCECClient cecClient = null;
		pseqProps = new Properties();
		PIIOConcMaintDataBean cmDataBean = null;
		
		// need to create a new HSC cec client for this CEC
		Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump(): creating cecClient for: "+selectedSystem);
		try {
			// If the client cannot be created, the returned Properties holds only an exception
			// entry and no panel texts.
			cecClient = factory.createCECClient(selectedSystem, true);
			
			// the cec lmb size attribute is converted to int type
			lmbSize = cecClient.getCECDataBean(new String[] {"mem_region_size"}).getMemoryRegionSize().intValue();
			Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump() lmbSize = "+lmbSize);
			
		} catch (PIHscClientException cee) {
			Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump(): exception creating cecClient: "+cee);
			pseqProps.setProperty("exception", cee.toString());
			return pseqProps;
		}

		try {
			Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump(): calling displayHOTFRUServiceEffect for:" + selectedFRU);
			// fruType must be a decimal integer string; a null or non-numeric value throws
			// NumberFormatException, which is reported as the exception property below.
			cmDataBean = cecClient.displayHOTFRUServiceEffect(selectedFRU, new Integer(fruType));
			// On success the empty Properties is replaced by the parsed panel texts; on either
			// failure below it stays empty apart from the exception entry.
			pseqProps = parseAllRcs(cmDataBean, utilityMode);
		} catch (PIHscClientException cme) {
			Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump(): exception calling displayHOTFRUServiceEffect: "+cme);
			pseqProps.setProperty("exception", cme.toString());
		} catch (NumberFormatException nfe) {
			Trace.trace(TRACE_MASKT, "displayHOTFRUServiceEffectAdapter.jump(): invalid fruType: "+nfe);
			pseqProps.setProperty("exception", nfe.toString());
		}
		
		return pseqProps;
	}
}
