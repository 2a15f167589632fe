/*
 * Gives callers one object per managed system for issuing service processor, hypervisor, frame
 * power, I/O, capacity, dump, code-update, migration and memory-pool commands, each sent through
 * the one FSPCmdMgr held in mCmdMgr. Most methods take one of three routes: a command class's
 * getInstance(), a static method on a command class, or a freshly built result object whose
 * command method fills it and returns a result. A few methods decode replies here instead. They
 * send a named command through doFSPCommand or doPhypCommand, read values from the returned
 * Hashtable by fixed string keys, and turn byte arrays into trimmed strings or unsigned values.
 * The helper keeps no state of its own beyond the manager. Any required order, such as starting a
 * batch before committing it, opening a file before reading or closing it, or acquiring a lock
 * before releasing it, is left to the caller and is not enforced anywhere in this class.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.CmIOResponseBean;
import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCMRespHdlr;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Thin facade over the service processor command set. Each method forwards to a command class and
 * passes the single FSPCmdMgr this helper was built with, so every call goes to the same managed
 * system. The only state kept here is that manager. Result objects are created fresh on each call
 * and never cached, so two calls always mean two round trips.
 */
public class FspCmdHelper {
	/**
	 * Set once in the constructor and never reassigned. A null manager is not checked here; it
	 * would only fail when a command is forwarded.
	 */
	private FSPCmdMgr mCmdMgr;

	/**
	 * These names are keys into the command manager's command table. They must match the command
	 * definitions exactly, because doFSPCommand and doPhypCommand look the command up by this
	 * string.
	 */
	private static final String INTERFACE_CAPABILITIES = "INTERFACE_CAPABILITIES";
	/**
	 * Used only by getCecName, which reads the name bytes from the reply under the CEC_NAME key.
	 */
	private static final String GET_CEC_NAME = "GET_CEC_NAME";
	/**
	 * Used only by getStorageClusterVPD. Its reply must carry all five fields keyed TYPE_MODEL
	 * through MFG_DATE, because each one is dereferenced without a null check.
	 */
	private static final String GET_STORAGE_CLUSTER_VPD = "GET_STORAGE_CLUSTER_VPD";
	/**
	 * Sent through doPhypCommand rather than doFSPCommand, by exchangeUtilizationDataCapabilities.
	 * That reply is read with the LENGTH and CAPABILITIES keys.
	 */
	private static final String EXCHANGE_UTILIZATION_CAPABILITIES = "EXCHANGE_UTILIZATION_CAPABILITIES";

	/**
	 * Field keys read from the Hashtable a command returns. A misspelt key makes get() return null
	 * rather than throw, and the failure then shows up later as a cast or a null dereference.
	 */
	private static final String LENGTH = "LENGTH";
	/**
	 * Key for the name bytes in the GET_CEC_NAME reply. The value is cast to byte[], so any other
	 * type stored under this key throws ClassCastException in getCecName.
	 */
	private static final String CEC_NAME = "CEC_NAME";
	private static final String STATE = "STATE";
	/**
	 * TYPE_MODEL through MFG_DATE are read one after another from a single reply. They land in
	 * array positions 0 to 4 of getStorageClusterVPD's result in the order they are declared here.
	 */
	private static final String TYPE_MODEL = "TYPE_MODEL";
	private static final String SERIAL = "SERIAL";
	private static final String WWNN = "WWNN";
	private static final String SYSTEM_ID = "SYSTEM_ID";
	private static final String MFG_DATE = "MFG_DATE";
	/**
	 * Hypervisor command name used by phypExchangeCapabilities. The CAPABILITIES key below is read
	 * from this reply and also from the utilization capabilities reply.
	 */
	private static final String PHYP_EXCHANGE_CAPABILITIES = "PHYP_EXCHANGE_CAPABILITIES";
	/**
	 * A reply without this key gives get() a null. phypExchangeCapabilities then returns null, and
	 * exchangeUtilizationDataCapabilities ends up returning false.
	 */
	private static final String CAPABILITIES = "CAPABILITIES";

	/**
	 * @param mgr
	 *            the cmd manager
	 */
	public FspCmdHelper(FSPCmdMgr mgr) {
		// Stored as given, not copied; the helper shares the manager's connection state with every
		// other user of the same manager.
		mCmdMgr = mgr;
	}

	/**
	 * Fetch the Cec state from the Service Processor
	 */
	public FspCecState getCecState() throws PIHscServerException,
			PIHscCmdMgrException {
		// The default getter uses the V3 state command. getCecStateV1 stays available for callers
		// that need the older reply layout.
		return new FspCecState().getCecStateV3Cmd(mCmdMgr);
	}

	/**
	 * Builds a fresh FspCecState and runs the older getCecStateCmd, not the V3 command that
	 * getCecState uses. The returned object is whatever getCecStateCmd returns, so its fields
	 * follow the older reply layout.
	 */
	public FspCecState getCecStateV1() throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspCecState().getCecStateCmd(mCmdMgr);
	}

	/**
	 * The state byte goes unchanged to the FspSimpleCmds instance from getInstance(). No range
	 * check is made here, so any 8-bit value reaches the command layer.
	 */
	public void setCecState(UnsignedInt8 uCecState)
			throws PIHscServerException, PIHscCmdMgrException {

		FspSimpleCmds.getInstance().setCecStateCmd(mCmdMgr, uCecState);
	}

	/**
	 * Takes no arguments. The target CEC is fixed by the manager passed to the constructor, so two
	 * helpers built on different managers re-IPL different systems.
	 */
	public void reIplCec() throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().reIplCecCmd(mCmdMgr);
	}

	/**
	 * The public name (transitiionHypState) and the called name (transitHypStateCmd) are spelt
	 * differently, so a text search for one will not find the other. uType is forwarded unchanged.
	 */
	public void transitiionHypState(UnsignedInt8 uType)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().transitHypStateCmd(mCmdMgr, uType);
	}

	/**
	 * Returns exactly five trimmed strings in a fixed order: type-model, serial, WWNN, system id,
	 * manufacturing date. Callers index into the array by position, so the order below is part of
	 * the contract.
	 */
	public String[] getStorageClusterVPD() throws PIHscCmdMgrException {
		// The five locals start as null but are each overwritten before the return. None can come
		// back null, because a missing field throws before the array is built.
		String strTypeModel = null;
		String strSerial = null;
		String strWWNN = null;
		String strSystemId = null;
		String strMfgDate = null;

		// Goes straight to the manager by command name instead of through a command class, so the
		// reply fields are decoded here.
		Hashtable hashtable = this.mCmdMgr
				.doFSPCommand(GET_STORAGE_CLUSTER_VPD);

		// If the reply lacks a field, get() returns null and the String constructor throws a
		// NullPointerException. That is an unchecked exception outside the declared throws clause.
		byte[] bTypeModel = (byte[]) hashtable.get(TYPE_MODEL);
		// Bytes are decoded with the platform default charset, and trim() drops the space or NUL
		// padding of the fixed-width field. For example, a field reading "9119" followed by
		// padding becomes "9119".
		strTypeModel = new String(bTypeModel).trim();

		// Decoded the same way as the type-model field: cast to byte[], build a String with the
		// default charset, then trim. A value of another type throws ClassCastException.
		byte[] bSerial = (byte[]) hashtable.get(SERIAL);
		strSerial = new String(bSerial).trim();

		// For WWNN the bytes are treated as text, not as a binary number, so the result is
		// whatever characters the field holds after trimming.
		byte[] bWwnn = (byte[]) hashtable.get(WWNN);
		strWWNN = new String(bWwnn).trim();

		byte[] bSystemId = (byte[]) hashtable.get(SYSTEM_ID);
		strSystemId = new String(bSystemId).trim();

		byte[] bMfgDate = (byte[]) hashtable.get(MFG_DATE);
		strMfgDate = new String(bMfgDate).trim();

		return new String[] { strTypeModel, strSerial, strWWNN, strSystemId,
				strMfgDate };
	}

	/**
	 * The mask array and the location go to FspSimpleCmds as given. This helper neither checks the
	 * mask length nor copies it, and only PIHscServerException is declared.
	 */
	public void setEventNotificationMask(byte[] bEventMask, String strLocation)
			throws PIHscServerException {
		FspSimpleCmds.getInstance().setEventNotificationMaskCmd(mCmdMgr,
				bEventMask, strLocation);
	}

	/**
	 * The location code is forwarded as given; a null is not replaced here. Like the other two
	 * event methods, only PIHscServerException is declared.
	 */
	public void acknowledgeOutstandingEvents(String strLocation)
			throws PIHscServerException {
		FspSimpleCmds.getInstance().acknowledgeOutstandingEventsCmd(mCmdMgr,
				strLocation);
	}

	/**
	 * Returns the raw byte array from getPendingEventsCmd. Decoding it, and acknowledging the
	 * events afterwards through acknowledgeOutstandingEvents, is left to the caller.
	 */
	public byte[] getPendingEvents() throws PIHscServerException {
		return FspSimpleCmds.getInstance().getPendingEventsCmd(mCmdMgr);
	}

	/**
	 * Reads the CEC name with no location code (null) and 0 as the third argument, so the request
	 * goes to the default target rather than a specific location.
	 */
	public String getCecName() throws PIHscCmdMgrException,
			PIHscServerException {

		// strLocation stays null for the whole method, so this query never names a location. The
		// name comes from whatever target the manager uses when no location is given.
		String strCecName = null;
		byte[] bCecName = null;
		String strLocation = null;

		Hashtable hashtable = mCmdMgr.doFSPCommand(GET_CEC_NAME, strLocation,
				0);
		// A missing CEC_NAME field throws NullPointerException in the String constructor below
		// instead of returning null.
		bCecName = (byte[]) hashtable.get(CEC_NAME);
		// trim() removes the padding of the fixed-width name field, so a name with trailing blanks
		// comes back without them.
		strCecName = new String(bCecName).trim();
		return strCecName;
	}

	/**
	 * No trimming or length check happens here before sending. getCecName trims when it reads, so
	 * a name set with leading or trailing blanks does not read back identically.
	 */
	public void setCecName(String strCecName) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().setCecNameCmd(mCmdMgr, strCecName);
	}

	/**
	 * Goes to BpaSimpleCmds rather than FspSimpleCmds, although it still uses this helper's
	 * manager. It is the only name setter here that targets the BPA command class.
	 */
	public void setBpcName(String strBpcName) throws PIHscServerException,
			PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().setBpcNameCmd(mCmdMgr, strBpcName);
	}

	/**
	 * All four values, including the message bytes, go to broadcastMessageCmd in signature order
	 * without checks. Only PIHscServerException is declared.
	 */
	public void broadcastMessage(UnsignedInt8 uType, UnsignedInt32 uSourceId,
			String strLocCode, byte[] bMsg) throws PIHscServerException {
		FspSimpleCmds.getInstance().broadcastMessageCmd(mCmdMgr, uType,
				uSourceId, strLocCode, bMsg);
	}

	/**
	 * Builds a fresh FspErrorLogId per call and returns the PlatformEventLogBean it produces. This
	 * overload sends no location argument.
	 */
	public PlatformEventLogBean getCurrentFspLogEntryId(UnsignedInt16 uType)
			throws PIHscServerException, PIHscCmdMgrException {
		// Both overloads log the same text, so the log alone cannot tell which one ran.
		HMCLogger.log("in getCurrentFspLogEntryId:  calling calling ----");
		return new FspErrorLogId().getCurrentFspLogEntryIdCmd(mCmdMgr, uType);
	}

	/**
	 * The location overload. strLocCodeObjRef is passed as the third argument, and the bean is
	 * built the same way as in the overload above.
	 */
	public PlatformEventLogBean getCurrentFspLogEntryId(UnsignedInt16 uType,
			String strLocCodeObjRef) throws PIHscServerException,
			PIHscCmdMgrException {
		HMCLogger.log("in getCurrentFspLogEntryId:  calling calling ----");
		return new FspErrorLogId().getCurrentFspLogEntryIdCmd(mCmdMgr, uType,
				strLocCodeObjRef);
	}

	/**
	 * The id and location are forwarded without validation. Nothing here ties uId to an entry
	 * fetched earlier through this helper.
	 */
	public void acknowledgePlatformEventLogEntry(UnsignedInt32 uId,
			String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().acknowledgePlatformEventLogEntryCmd(
				mCmdMgr, uId, strLocCode);
	}

	/**
	 * The five filters, from uType to strLocCode, go in the same order to a new FspPlatformEvent.
	 * A zero uCount is forwarded as is rather than rejected here.
	 */
	public PlatformEventLogBean getListOfPlatformEventsLogEvents(
			UnsignedInt8 uType, UnsignedInt16 uFlags, UnsignedInt32 uEventId,
			UnsignedInt32 uCount, String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspPlatformEvent().getListOfPlatformEventsLogEventsCmd(
				mCmdMgr, uType, uFlags, uEventId, uCount, strLocCode);
	}

	/**
	 * Each call builds a new FspCecTime. The returned object is not reused by setCecTimeOfDay,
	 * which builds its own.
	 */
	public FspCecTime getCecTimeOfDay(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecTime().getCecTimeOfDayCmd(mCmdMgr, strLocCode);
	}

	/**
	 * lCecTime is a boxed Long passed as is. A null is not checked here and reaches
	 * setCecTimeOfDayCmd unchanged.
	 */
	public void setCecTimeOfDay(String strLocCode, Long lCecTime)
			throws PIHscServerException, PIHscCmdMgrException {
		new FspCecTime().setCecTimeOfDayCmd(mCmdMgr, strLocCode, lCecTime);
	}

	/**
	 * Passes a null location code so the capabilities come from the default target. The overload
	 * below addresses a specific location.
	 */
	public UnsignedInt8[] getInterfaceCapabilities()
			throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getInterfaceCapabilitiesCmd(mCmdMgr,
				null);
	}

	/**
	 * The location overload of getInterfaceCapabilities. strLocCode is forwarded unchanged, so a
	 * null here behaves like the no-argument version.
	 */
	public UnsignedInt8[] getInterfaceCapabilities(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getInterfaceCapabilitiesCmd(mCmdMgr,
				strLocCode);
	}

	public FspCecPlatformIplParms getPlatformIplParameters(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {

		FspCecPlatformIplParms fciplParm = null;
		// The parameter object keeps the manager. setPlatformIplParameters therefore sends through
		// whichever manager created the object, not necessarily this helper's.
		fciplParm = new FspCecPlatformIplParms(mCmdMgr);
		// The fields are filled by this call. The object is returned only after the read succeeds,
		// so a failed read throws and nothing half-filled escapes.
		fciplParm.getPlatformIplParmsCmd(strLocCode);
		return fciplParm;
	}

	/**
	 * fciplParm must be non-null; the call is made on it directly and throws NullPointerException
	 * otherwise. uCurrentSide and strLocCode are passed through unchanged.
	 */
	public void setPlatformIplParameters(FspCecPlatformIplParms fciplParm,
			UnsignedInt32 uCurrentSide, String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		// This uses the manager held inside fciplParm, which was set when the object was built.
		fciplParm.setPlatformIplParmsCmd(uCurrentSide, strLocCode);
	}

	/**
	 * Returns the 8-bit side value from getOriginalPlatformIplSideCmd unchanged; interpreting it
	 * is left to the caller.
	 */
	public UnsignedInt8 getOriginalPlatformIplSide(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getOriginalPlatformIplSideCmd(
				mCmdMgr, strLocCode);
	}

	/**
	 * Returns the BitSet straight from FspPhypSimpleCmds. Unlike phypExchangeCapabilities, no bits
	 * are masked or adjusted here.
	 */
	public BitSet getHypervisorCapabilities() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getHypervisorCapabilitiesCmd(
				mCmdMgr);
	}

	/**
	 * The int result of clearTempPartitionsCmd is passed back unchanged; its meaning is defined by
	 * that command.
	 */
	public int clearTempPartitions() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance()
				.clearTempPartitionsCmd(mCmdMgr);
	}

	/**
	 * The policy byte is forwarded without a range check, like the other hypervisor setters in
	 * this group.
	 */
	public void setHypervisorPowerPolicy(UnsignedInt8 uPolicy)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setHypervisorPowerPolicyCmd(mCmdMgr,
				uPolicy);
	}

	public void setHypervisorGlobalAttributes(UnsignedInt8 uType)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setHypervisorGlobalAttributesCmd(
				mCmdMgr, uType);
	}

	/**
	 * Both ids are 16-bit and are passed in the same order as declared: partition first, then
	 * cluster.
	 */
	public void setLparClusterId(UnsignedInt16 uLparId,
			UnsignedInt16 uClusterId) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparClusterIdCmd(mCmdMgr, uLparId,
				uClusterId);
	}

	public void setServiceLparId(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setServiceLparIdCmd(mCmdMgr, uLparId);
	}

	/**
	 * This and the two acknowledge methods after it differ only in which FspPhypSimpleCmds method
	 * they call. Each passes the acknowledgement bytes unchanged and declares only
	 * PIHscServerException.
	 */
	public void lparAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspPhypSimpleCmds.getInstance()
				.lparAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	public void smaAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().smaAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	public void heaAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().heaAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	/**
	 * nWantMaster goes to setMasterHMCCmd as a plain int, and its String result is returned
	 * unchanged. getMasterHMC below reads through the same command class.
	 */
	public String setMasterHMC(int nWantMaster) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().setMasterHMCCmd(mCmdMgr, nWantMaster);
	}

	public String getMasterHMC() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getMasterHMCCmd(mCmdMgr);
	}

	/**
	 * Builds a new FspConfigImageSize and returns what its size command returns, so each call is a
	 * fresh query.
	 */
	public FspConfigImageSize getLparConfigurationImageSize()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspConfigImageSize().getLparConfigurationImageSizeCmd(mCmdMgr);
	}

	/**
	 * qwOffset is 64-bit but uLength is 16-bit, so one call can ask for a length of at most 65535.
	 * Reading more means several calls with an advancing offset.
	 */
	public byte[] getLparConfigurationBlockCmd(UnsignedInt64 qwOffset,
			UnsignedInt16 uLength) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspLparConfig.getInstance().getLparConfigurationBlockCmd(
				mCmdMgr, qwOffset, uLength);
	}

	/**
	 * Returns nothing; the image read is handled inside FspLparConfig. This is the only
	 * configuration-image method here that also declares IOException.
	 */
	public void getLparConfigurationImage(int nNumParRequested,
			String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException, IOException {
		FspLparConfig.getInstance().getLparConfigurationImage(mCmdMgr,
				nNumParRequested, strLocCode);
	}

	/**
	 * Takes no partition argument. Which configuration gets cleared is decided by the manager and
	 * by clearLparConfigurationCmd.
	 */
	public void clearLparConfiguration() throws PIHscServerException,
			PIHscCmdMgrException {
		FspLparConfig.getInstance().clearLparConfigurationCmd(mCmdMgr);
	}

	public FspCecHvConfigStateAndPowerPolicy getHypervisorConfigStateAndPowerPolicy()
			throws PIHscServerException, PIHscCmdMgrException {
		// Same pattern as the IPL parameters: build with the manager, run the query, return the
		// filled object.
		FspCecHvConfigStateAndPowerPolicy fhvstate = new FspCecHvConfigStateAndPowerPolicy(
				mCmdMgr);
		fhvstate.getHvConfigStateAndPowerPolicyCmd();
		return fhvstate;
	}

	/**
	 * Unlike the state-and-policy query above, the manager goes to the command method rather than
	 * the constructor. The returned object is whatever that method returns.
	 */
	public FspCecHvConfigurableProcsAndMemory getHypervisorConfigurableProcsAndMemory()
			throws PIHscServerException, PIHscCmdMgrException {

		return new FspCecHvConfigurableProcsAndMemory()
				.getHvConfigurableProcsAndMemoryCmd(mCmdMgr);

	}

	/**
	 * Same build-and-query pattern as the configurable processors and memory query, on a different
	 * result class.
	 */
	public FspCecHvConfigurableHugePageMemory getHypervisorConfigurableHugePageMemory()
			throws PIHscServerException, PIHscCmdMgrException {

		return new FspCecHvConfigurableHugePageMemory()
				.getHvConfigurableHugePageMemoryCmd(mCmdMgr);

	}

	/**
	 * Available resources come from a different command than configurable ones, so the two results
	 * can differ and are fetched in separate round trips.
	 */
	public FspCecHvAvailableProcsAndMemory getHypervisorAvailableProcsAndMemory()
			throws PIHscServerException, PIHscCmdMgrException {

		return new FspCecHvAvailableProcsAndMemory()
				.getHvAvailableProcsAndMemoryCmd(mCmdMgr);

	}

	/**
	 * One more fresh object and one more round trip. Nothing is shared with the neighbouring
	 * resource queries.
	 */
	public FspCecHvMaxSysProcsAndMemCapacity getHypervisorMaxSysProcsAndMemCapacity()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecHvMaxSysProcsAndMemCapacity()
				.getHvMaxSysProcsAndMemCapacityCmd(mCmdMgr);
	}

	/**
	 * getHypervisorMemoryStatistics and the V2 method below both build FspCecHvMemoryStats. They
	 * differ only in the command used to fill it, getHvMemoryStatsCmd or getHvMemoryStatsCmdV2.
	 */
	public FspCecHvMemoryStats getHypervisorMemoryStatistics()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecHvMemoryStats().getHvMemoryStatsCmd(mCmdMgr);
	}

	public FspCecHvMemoryStats getHypervisorMemoryStatisticsV2()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecHvMemoryStats().getHvMemoryStatsCmdV2(mCmdMgr);
	}

	/**
	 * bIsExtended is forwarded and picks the reply form inside FspCecSrcEntry. This overload sends
	 * no location and does not log.
	 */
	public FspCecSrcEntry getCurrentCecSrc(boolean bIsExtended)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecSrcEntry().getCurrentCecSrc(mCmdMgr, bIsExtended);
	}

	/**
	 * uStartId and nCount select a range of entries. nCount is forwarded even when zero, and uFlag
	 * and isExtended go through unchanged.
	 */
	public FspCecSrcEntry getPlatformSRCsCmd(UnsignedInt16 uStartId,
			UnsignedInt16 nCount, UnsignedInt8 uFlag, boolean isExtended)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecSrcEntry().getPlatformSrcs(mCmdMgr, uStartId, nCount,
				uFlag, isExtended);
	}

	/**
	 * The location overload logs the location code before forwarding. A null location shows up as
	 * the text null in the log.
	 */
	public FspCecSrcEntry getCurrentCecSrc(boolean bIsExtended,
			String strLocCode) throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.log("In FspCmdHelper.getCurrentCecSrc with locCode: "
				+ strLocCode);
		return new FspCecSrcEntry().getCurrentCecSrc(mCmdMgr, bIsExtended,
				strLocCode);
	}

	/**
	 * Logs the location like the getCurrentCecSrc overload. All other arguments are forwarded in
	 * signature order.
	 */
	public FspCecSrcEntry getPlatformSRCsCmd(UnsignedInt16 uStartId,
			UnsignedInt16 nCount, UnsignedInt8 uFlag, boolean isExtended,
			String strLocCode) throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.log("In FspCmdHelper.getPlatformSRCsCmd with locCode: "
				+ strLocCode);
		return new FspCecSrcEntry().getPlatformSrcs(mCmdMgr, uStartId, nCount,
				uFlag, isExtended, strLocCode);
	}

	/**
	 * nPartId is a plain int here, whereas most partition methods take UnsignedInt16. Any
	 * narrowing happens inside FspLparSrcEntry, not in this helper.
	 */
	public FspLparSrcEntry getLPARCurrentSRC(int nPartId, boolean isExtended)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparSrcEntry().getCurrentSRCAndSequenceNumber(mCmdMgr,
				nPartId, isExtended);
	}

	/**
	 * Uses the sequence number returned earlier with a current SRC to fetch that specific entry.
	 * Both numbers are plain ints forwarded unchanged.
	 */
	public FspLparSrcEntry getLPARSrcFromSeqNum(int nPartId, int nSequenceNum,
			boolean isExtended) throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparSrcEntry().getSRCFromSequenceNumber(mCmdMgr, nPartId,
				nSequenceNum, isExtended);
	}

	/**
	 * Returns the 16-bit slot count unchanged. getAllLparSlotDefinitionStates returns one value
	 * per slot, and its array length is set by that command.
	 */
	public UnsignedInt16 getNumberOfLparSlots() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getNumberOfLparSlotsCmd(mCmdMgr);

	}

	public FspCecHvCapabilityValues getHypervisorCapabilityValues()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspCecHvCapabilityValues().getHvCapabilityValuesCmd(mCmdMgr);
	}

	public UnsignedInt8 getHypervisorGlobalAttributes()
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance()
				.getHypervisorGlobalAttributesCmd(mCmdMgr);
	}

	public UnsignedInt16 getServiceLparId() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getServiceLparIdCmd(mCmdMgr);
	}

	/**
	 * Returns the Hashtable built by getVirtualIoDrcIndexAndNameCmd. Its keys are defined there,
	 * so callers must use that class's key names.
	 */
	public Hashtable getVirtualIoDrcIndexAndName(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoSimpleCmds.getInstance().getVirtualIoDrcIndexAndNameCmd(
				mCmdMgr, uLparId, uSlotId);
	}

	/**
	 * initializeSPDump calls dumpServiceProcessor, while initializeDump below calls
	 * initializeDumpCmd. They are separate commands despite the similar names.
	 */
	public void initializeSPDump(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().dumpServiceProcessor(mCmdMgr, strLocCode);
	}

	/**
	 * Adds a dump key to the call. The key string is forwarded as given, with no empty or null
	 * check here.
	 */
	public void initializeSPDump(String strLocCode, String strDumpKey)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().dumpServiceProcessor(mCmdMgr, strLocCode,
				strDumpKey);
	}

	public void initializeDump(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().initializeDumpCmd(mCmdMgr, strLocCode);
	}

	/**
	 * The keyed overload of initializeDump, forwarding strDumpKey unchanged to initializeDumpCmd.
	 */
	public void initializeDump(String strLocCode, String strDumpKey)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().initializeDumpCmd(mCmdMgr, strLocCode,
				strDumpKey);
	}

	/**
	 * The object is filled in place by getLparVirtualOptiConnectCmd and that same instance is
	 * returned. Any return value of the command method is not used.
	 */
	public FspLparVirtualOptiConnect getLparVirtualOptiConnect(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		FspLparVirtualOptiConnect flparVOptic = new FspLparVirtualOptiConnect();
		flparVOptic.getLparVirtualOptiConnectCmd(mCmdMgr, uLparId);
		return flparVOptic;
	}

	/**
	 * Same fill-in-place pattern. The start id and count select the slots, and the filled object
	 * is returned.
	 */
	public FspLparVioSlotStates getFspLparVioSlotStates(UnsignedInt16 uLparId,
			UnsignedInt16 uStartId, UnsignedInt16 uNumber)
			throws PIHscServerException, PIHscCmdMgrException {
		FspLparVioSlotStates fLparVioSlotStates = new FspLparVioSlotStates();
		fLparVioSlotStates.getFspLparVioSlotStatesCmd(mCmdMgr, uLparId,
				uStartId, uNumber);
		return fLparVioSlotStates;
	}

	/**
	 * Writes through a static method on FspLparVirtualOptiConnect. The object passed in is not
	 * read or changed by this helper.
	 */
	public void setLparVirtualOptiConnect(UnsignedInt16 uLparId,
			FspLparVirtualOptiConnect fLparVOptic)
			throws PIHscServerException, PIHscCmdMgrException {
		FspLparVirtualOptiConnect.setLparVirtualOptiConnect(mCmdMgr, uLparId,
				fLparVOptic);
	}

	/**
	 * Declares only PIHscCmdMgrException, unlike most partition getters here. A server exception
	 * from the command layer therefore cannot reach callers as a checked exception through this
	 * method.
	 */
	public FspPartitionInfo getPartitionInfo(UnsignedInt16 uPartId)
			throws PIHscCmdMgrException {
		// The partition id is bound at construction. getPartitionInfo then fills this object in
		// place rather than returning a new one.
		FspPartitionInfo fpartInfo = new FspPartitionInfo(mCmdMgr, uPartId);
		fpartInfo.getPartitionInfo();
		return fpartInfo;
	}

	/**
	 * Single-partition form of the slot definition state query; the all-partition forms come
	 * further down.
	 */
	public UnsignedInt8 getLparSlotDefinitionState(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getLparSlotDefinitionStateCmd(
				mCmdMgr, uLparId);
	}

	public String getLparUserDefName(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getLparUserDefNameCmd(mCmdMgr,
				uLparId);
	}

	public FspLparAttributes getLparAttributes(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparAttributes().getLparAttributesCmd(mCmdMgr, uLparId);
	}

	/**
	 * Same class and partition id as getLparAttributes, but filled by getLparAttributesV2Cmd,
	 * which may read a different reply layout.
	 */
	public FspLparAttributes getLparAttributesV2(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparAttributes()
				.getLparAttributesV2Cmd(mCmdMgr, uLparId);
	}

	/**
	 * The called method lacks the Cmd suffix its neighbours use. The flags byte is forwarded
	 * without checks.
	 */
	public void setLparAttributes(UnsignedInt16 uLparId, UnsignedInt8 uFlags)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparAttributes(mCmdMgr, uLparId,
				uFlags);
	}

	/**
	 * The raw HashMap is forwarded unchanged. Its key and value types are not checked here, so a
	 * map built with the wrong types fails only inside the command class.
	 */
	public void setPartitionAvailabilityPriorities(
			HashMap partIdPrioritiesAssocArry) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setPartitionAvailabilityPriorities(
				mCmdMgr, partIdPrioritiesAssocArry);
	}

	/**
	 * The partition id is bound in the constructor, and the command method then fills the object
	 * in place before it is returned.
	 */
	public FspLparMMReserveMemory getLparMMReserveMemory(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspLparMMReserveMemory fLparMMReserveMem = new FspLparMMReserveMemory(
				mCmdMgr, uLparId);
		fLparMMReserveMem.getLparMMReserveMemoryCmd();
		return fLparMMReserveMem;
	}

	/**
	 * Builds a new FspLparConfigVpd and returns what getLparConfigVpdCmd returns for the given
	 * partition.
	 */
	public FspLparConfigVpd getLparConfigVpd(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparConfigVpd().getLparConfigVpdCmd(mCmdMgr, uLparId);
	}

	public UnsignedInt8 getLparRedundantErrorPath(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getLparRedundantErrorPathCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * Current, pending and runtime processing values come from three separate commands. A caller
	 * wanting all three makes three round trips and gets three objects.
	 */
	public FspLparProcessingInfo getCurrentLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspLparProcessingInfo().getCurrentLparProcessingCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * Pending counterpart of the current query above; it builds its own FspLparProcessingInfo.
	 */
	public FspLparProcessingInfo getPendingLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspLparProcessingInfo().getPendingLparProcessingCmd(mCmdMgr,
				uLparId);
	}

	/**
	 * Runtime counterpart; a fresh object again, with nothing carried over from the current or
	 * pending calls.
	 */
	public FspLparProcessingInfo getRuntimeLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {

		return new FspLparProcessingInfo().getRuntimeLparProcessingCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * Pool id is 8-bit here. The returned object comes from getProcessorPoolUtilizationCmd on a
	 * new FspProcPoolUtilization.
	 */
	public FspProcPoolUtilization getProcessorPoolUtilization(UnsignedInt8 poolId) throws PIHscServerException, PIHscCmdMgrException
	{
		return new FspProcPoolUtilization().getProcessorPoolUtilizationCmd(mCmdMgr, poolId);
	}
	
	/**
	 * The dedicated-processor variants mirror the shared ones above. Each calls its own Ded
	 * command on a new FspLparProcessingInfo.
	 */
	public FspLparProcessingInfo getCurrentDedLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspLparProcessingInfo()
				.getCurrentDedLparProcessingCmd(mCmdMgr, uLparId);
	}

	public FspLparProcessingInfo getPendingDedLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspLparProcessingInfo()
				.getPendingDedLparProcessingCmd(mCmdMgr, uLparId);
	}

	public FspLparProcessingInfo getRuntimeDedLparProcessingInfo(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspLparProcessingInfo()
				.getRuntimeDedLparProcessingCmd(mCmdMgr, uLparId);
	}

	/**
	 * Current and pending memory come back together in one object. Runtime memory needs
	 * getRuntimeLparMem, a separate command.
	 */
	public FspLparMemory getCurrAndPendLparMem(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparMemory().getCurrAndPendLparMemCmd(mCmdMgr, uLparId);
	}

	/**
	 * Unlike regular memory, huge page memory returns current, pending and runtime values from one
	 * command.
	 */
	public FspHugePageMemory getCurrPendRuntimeLparHugePageMem(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspHugePageMemory().getCurrPendRuntimeHugePageMemCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * Returns a new FspLparMemory filled only with runtime values; it does not merge with a result
	 * from getCurrAndPendLparMem.
	 */
	public FspLparMemory getRuntimeLparMem(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspLparMemory().getRuntimeLparMemCmd(mCmdMgr, uLparId);
	}

	public FspLparPerformance getLparPerformance(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		// Two separate commands fill one object. The current and pending values are fetched first,
		// then the runtime values, and both sets land in the same instance. If the second command
		// fails, the exception propagates and the partly filled object is discarded.
		FspLparPerformance flparPerf = new FspLparPerformance();
		flparPerf.getCurrAndPendLparInteractivePerformanceCmd(mCmdMgr, uLparId);
		flparPerf.getRuntimeLparInteractivePerformanceCmd(mCmdMgr, uLparId);
		return flparPerf;
	}

	public FspLparPerformance getLparCurrentPendingPerformance(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		// Unlike getLparPerformance, only the current and pending values are fetched. The runtime
		// fields are left as the command class initialises them.
		return new FspLparPerformance()
				.getCurrAndPendLparInteractivePerformanceCmd(mCmdMgr, uLparId);
	}

	/**
	 * The partition id is UnsignedInt32 here, not UnsignedInt16 as in the neighbouring partition
	 * methods, so callers must widen it themselves.
	 */
	public FspISeriesPerfRanges getLparValidPerformanceRanges(
			UnsignedInt32 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspISeriesPerfRanges().getLparValidPerformanceRangesCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * The pool id selects which shared pool is described; it is forwarded unchanged.
	 */
	public FspProcessorPool getSharedProcessingResources(UnsignedInt8 uPoolId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspProcessorPool().getSharedProcessingResourcesCmd(mCmdMgr,
				uPoolId);
	}

	/**
	 * Returns the array from getAllLparSlotDefinitionStatesCmd. Its length is whatever that
	 * command produces, not a value computed here.
	 */
	public UnsignedInt8[] getAllLparSlotDefinitionStates()
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance()
				.getAllLparSlotDefinitionStatesCmd(mCmdMgr);
	}

	/**
	 * The V2 form passes the capas int through. How it changes the query is defined in
	 * FspPhypSimpleCmds.
	 */
	public UnsignedInt8[] getAllLparSlotDefinitionStatesV2(int capas)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance()
				.getAllLparSlotDefinitionStatesV2Cmd(mCmdMgr, capas);
	}
	
	/**
	 * Returns an untyped Map from getDefinedSlotStates, with no copy or conversion made here.
	 */
	public Map getDefinedSlotStates () throws PIHscServerException, PIHscCmdMgrException{
		  return FspPhypSimpleCmds.getInstance().getDefinedSlotStates(mCmdMgr);
	}

	/**
	 * The two partition-type bytes, the maximum memory and the int flags are forwarded in
	 * signature order to a new FspRequiredMemoryInfo.
	 */
	public FspRequiredMemoryInfo getRequiredMinimumMemoryForMaximum(
			UnsignedInt8 uActlPartType, UnsignedInt8 uMinPartType,
			UnsignedInt32 uMaxMem, int flags) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspRequiredMemoryInfo()
				.getRequiredMinimumMemoryForMaximumCmd(mCmdMgr, uActlPartType,
						uMinPartType, uMaxMem, flags);
	}

	/**
	 * The flags byte is forwarded unchanged to setLparSharedPoolUtilizationAuthorityCmd.
	 */
	public void setLparSharedPoolUtilizationAuthority(UnsignedInt16 uLparId,
			UnsignedInt8 uFlags) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance()
				.setLparSharedPoolUtilizationAuthorityCmd(mCmdMgr, uLparId,
						uFlags);
	}

	/**
	 * Setter for the value read by getLparRedundantErrorPath; both go through FspPhypSimpleCmds
	 * with the same partition id type.
	 */
	public void setLparRedundantErrorPath(UnsignedInt16 uLparId,
			UnsignedInt8 uFlags) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparRedundantErrorPathCmd(mCmdMgr,
				uLparId, uFlags);
	}

	/**
	 * Three-argument form. The overload below adds uExcap, and both call
	 * setLparPendingProcessoringModeCmd.
	 */
	public void setLparPendingProcessoringMode(UnsignedInt16 uLparId,
			UnsignedInt8 uMode, UnsignedInt8 uEnabDisabFlag)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparPendingProcessoringModeCmd(
				mCmdMgr, uLparId, uMode, uEnabDisabFlag);
	}

	/**
	 * Adds uExcap as the last argument; everything else matches the three-argument overload.
	 */
	public void setLparPendingProcessoringMode(UnsignedInt16 uLparId,
			UnsignedInt8 uMode, UnsignedInt8 uEnabDisabFlag, UnsignedInt8 uExcap)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparPendingProcessoringModeCmd(
				mCmdMgr, uLparId, uMode, uEnabDisabFlag, uExcap);
	}

	/**
	 * Four 16-bit values forwarded in order: partition, weight, pool, processor count.
	 */
	public void setLparPendingSharedDedicatedProcessors(UnsignedInt16 uLparId,
			UnsignedInt16 uWeight, UnsignedInt16 uPoolId,
			UnsignedInt16 uProcessorCount) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds
				.getInstance()
				.setLparPendingSharedDedicatedProcessorsCmd(mCmdMgr, uLparId,
						uWeight, uPoolId, uProcessorCount);
	}

	/**
	 * Unlike its neighbours, this method wraps the call. Any Throwable, including
	 * PIHscServerException and PIHscCmdMgrException, is printed and replaced by a plain
	 * RuntimeException whose message carries no detail. Callers catching the declared checked
	 * exceptions will therefore never see them from this path, and the original cause is not
	 * attached.
	 */
	public void setLparPendingDedicatedProcessors(UnsignedInt16 uLparId,
			UnsignedInt16 uWeight, UnsignedInt16 uPoolId,
			UnsignedInt16 uProcessorCount) throws PIHscServerException,
			PIHscCmdMgrException {
		try {
			FspPhypSimpleCmds.getInstance().setLparPendingDedicatedProcessorsCmd(mCmdMgr,
					uLparId, uWeight, uPoolId, uProcessorCount);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException("cmd error");
		}
	}

	/**
	 * Nine values forwarded in signature order. The memory sizes stay UnsignedInt32 here, unlike
	 * the VRM path of setLparPendingMemory, which widens them to Long.
	 */
	public void setLparPendingSharedProcessors(UnsignedInt16 uLparId,
			UnsignedInt8 uType, UnsignedInt16 uWeight, UnsignedInt16 uPoolId,
			UnsignedInt16 uProcessorCount, UnsignedInt32 uDesiredMem,
			UnsignedInt32 uMinMemory, UnsignedInt32 uMaxMemory,
			UnsignedInt8 uMode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparPendingSharedProcessorsCmd(
				mCmdMgr, uLparId, uType, uWeight, uPoolId, uProcessorCount,
				uDesiredMem, uMinMemory, uMaxMemory, uMode);
	}

	/**
	 * The three performance limits are 16-bit and forwarded unchanged.
	 */
	public void setLparPendingPerformance(UnsignedInt16 uLparId,
			UnsignedInt16 uMaxPerfLevel, UnsignedInt16 uAdminPerfLevelMin,
			UnsignedInt16 uMaxQueTimeSlice) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparPendingPerformanceCmd(mCmdMgr,
				uLparId, uMaxPerfLevel, uAdminPerfLevelMin, uMaxQueTimeSlice);
	}

	/**
	 * Chooses between two wire commands. If the system manager is a CEC manager that reports VRM
	 * capability, the V2 command is sent. In every other case, including a non-CEC manager, the
	 * original command is sent with the unsigned arguments unchanged.
	 */
	public void setLparPendingMemory(UnsignedInt16 uLparId,
			UnsignedInt8 uViMemoryFlags, UnsignedInt32 uDesiredMem,
			UnsignedInt32 uMinMemory, UnsignedInt32 uMaxMemory)
			throws PIHscServerException, PIHscCmdMgrException {
		// check for VRM support
		OmSysMgr mgr = this.mCmdMgr.getOmSysMgr();
		// cecObj stays null when the manager is not a CEC manager, and it is only read inside the
		// instanceof branch.
		OmCecMgr cecObj = null;
		// If this is not an OmCecMgr, nothing about VRM can be asked, so the code falls through to
		// the original command below.
		if (mgr instanceof OmCecMgr) {
			cecObj = (OmCecMgr) mgr;
			boolean IsVRMCapable = cecObj.isVRMCapable();
			if (IsVRMCapable) {
				// wrapper function for the shared pool act
				// convert the unisignedint32s to Long
				HMCLogger
						.log("JDOE: CEC is VRM Capable, using SET_PENDING_LPAR_MEMORY_V2");
				// The V2 command takes Long sizes. Converting through longValue() keeps the full
				// unsigned 32-bit range; for example, 0xFFFFFFFF becomes 4294967295 and does not
				// go negative.
				Long desMem = new Long(uDesiredMem.longValue());
				Long minMem = new Long(uMinMemory.longValue());
				Long maxMem = new Long(uMaxMemory.longValue());
				// The flags are passed last here, whereas the original command takes them before
				// the sizes. Argument order differs between the two paths.
				FspSharedMemPoolCmds.getInstance()
						.setPendingLparMemoryV2NonVRMCmd(mCmdMgr, uLparId,
								desMem, minMem, maxMem, uViMemoryFlags);
			} else {
				// call the old command
				HMCLogger
						.log("CEC is NOT VRM Capable, using SET_PENDING_LPAR_MEMORY");
				FspPhypSimpleCmds.getInstance().setLparPendingMemoryCmd(mCmdMgr,
						uLparId, uViMemoryFlags, uDesiredMem, uMinMemory,
						uMaxMemory);
			}
		} else {
			// call the old command
			HMCLogger
					.log("CEC is NOT VRM Capable, using SET_PENDING_LPAR_MEMORY");
			// Same call as the non-VRM branch above. Both branches must stay in step if the
			// original command's arguments change.
			FspPhypSimpleCmds.getInstance().setLparPendingMemoryCmd(mCmdMgr,
					uLparId, uViMemoryFlags, uDesiredMem, uMinMemory,
					uMaxMemory);
		}
	}

	/**
	 * Page counts are 16-bit, so each of desired, minimum and maximum is limited to 65535 pages by
	 * the type alone.
	 */
	public void setLparPendingHugePageMemory(UnsignedInt16 uLparId,
			UnsignedInt16 uDesNumberPages, UnsignedInt16 uMinNumberPages,
			UnsignedInt16 uMaxNumberPages) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparPendingHugePageMemoryCmd(
				mCmdMgr, uLparId, uDesNumberPages, uMinNumberPages,
				uMaxNumberPages);
	}

	/**
	 * Builds a new FspQuerySystemMemoryInfo and returns the result of its query.
	 */
	public FspQuerySystemMemoryInfo querySystemMemoryInformation()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspQuerySystemMemoryInfo()
				.querySystemMemoryInformationCmd(mCmdMgr);
	}

	/**
	 * The page count is 16-bit and forwarded through FspSimpleCmds, not FspPhypSimpleCmds like the
	 * other huge page setter.
	 */
	public void requestHugePages(UnsignedInt16 uPages)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().requestHugePagesCmd(mCmdMgr, uPages);
	}

	/**
	 * Six 32-bit sizes after the partition id, forwarded in signature order with no checks between
	 * them.
	 */
	public void setMMLparPendingMemory(UnsignedInt16 uLparId,
			UnsignedInt32 uMemSlotSize, UnsignedInt32 uLparVarRegSize,
			UnsignedInt32 uMsocRegSize, UnsignedInt32 uMinVirtAddrSize,
			UnsignedInt32 uSystemIoEntitlementMem,
			UnsignedInt32 uMaxVirtAddrSize) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setMMLparPendingMemoryCmd(mCmdMgr,
				uLparId, uMemSlotSize, uLparVarRegSize, uMsocRegSize,
				uMinVirtAddrSize, uSystemIoEntitlementMem, uMaxVirtAddrSize);
	}

	/**
	 * uSource is 32-bit and uSlot 8-bit; both go to setMMReservedSlotCmd unchanged.
	 */
	public void setMMReservedSlot(UnsignedInt32 uSource, UnsignedInt8 uSlot)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setMMReservedSlotCmd(mCmdMgr, uSource,
				uSlot);
	}

	/**
	 * The id array is passed as given. A null or empty array is not rejected here.
	 */
	public void setLparHostingPartitionIds(UnsignedInt16 uLparId,
			UnsignedInt16[] uPartitionIds) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparHostingPartitionIdsCmd(mCmdMgr,
				uLparId, uPartitionIds);
	}

	/**
	 * nVaryFlags is a plain int forwarded unchanged. Only PIHscServerException is declared.
	 */
	public void varyOnOffMemory(UnsignedInt16 uLparId,
			UnsignedInt16 uNumMegaBytes, int nVaryFlags)
			throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().varyOnOffMemoryCmd(mCmdMgr, uLparId,
				uNumMegaBytes, nVaryFlags);
	}

	public void varyOnOffProcessing(UnsignedInt16 uLparId,
			UnsignedInt16 uNumVirtualProcsSS, UnsignedInt16 uVirtProcsRS,
			UnsignedInt8 uEntitleMode, UnsignedInt32 uEntitledCapacity,
			UnsignedInt16 uMaxTimeout) throws PIHscServerException {
		// The command takes the entitlement mode as a 16-bit value, so the 8-bit mode is widened
		// through intValue(). A mode of 1 is sent as 16-bit 1.
		FspPhypSimpleCmds.getInstance().varyOnOffProcessingCmd(mCmdMgr,
				uLparId, uNumVirtualProcsSS, uVirtProcsRS,
				new UnsignedInt16(
						uEntitleMode.intValue()), uEntitledCapacity, uMaxTimeout);
	}

	/**
	 * Nothing here tracks whether startLparBatchMode was called first. The order of start, batched
	 * calls and commit is left to the caller.
	 */
	public void commitLparBatch(UnsignedInt8 uRetryLimit)
			throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().commitLparBatchCmd(mCmdMgr, uRetryLimit);
	}

	/**
	 * The returned value comes from the batch start command and is passed back to the caller
	 * unchanged. Its meaning is defined by FspPhypSimpleCmds.
	 */
	public UnsignedInt16 startLparBatchMode(UnsignedInt16 uNumOperations)
			throws PIHscServerException {
		return FspPhypSimpleCmds.getInstance().startLparBatchModeCmd(mCmdMgr,
				uNumOperations);
	}

	/**
	 * uUpdateAttribs is forwarded unchanged to setLparSlotDefinitionStateCmd.
	 */
	public void setLparSlotDefinitionState(UnsignedInt16 uLparId,
			UnsignedInt8 uUpdateAttribs) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparSlotDefinitionStateCmd(mCmdMgr,
				uLparId, uUpdateAttribs);
	}

	/**
	 * The name string goes to setLparNameCmd as given, with no trimming or length check here.
	 */
	public void setLparName(UnsignedInt16 uLparId, String strInfo)
			throws PIHscServerException, PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setLparNameCmd(mCmdMgr, uLparId,
				strInfo);
	}

	/**
	 * Forwards the capability bytes with no masking, unlike phypExchangeCapabilities, which clears
	 * reply bits the request did not ask for.
	 */
	public UnsignedInt8[] exchangeAPCapabilities(UnsignedInt8[] aFspCaps)
			throws PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().exchangeAPCapabilitiesCmd(
				mCmdMgr, aFspCaps);
	}

	/**
	 * Declares only PIHscCmdMgrException, as do the capacity methods that follow.
	 */
	public FspSystemCpw getSystemCpw() throws PIHscCmdMgrException {
		return new FspSystemCpw().getSystemCpwCmd(mCmdMgr);
	}

	/**
	 * Requested and existing processor counts are both 32-bit and forwarded in that order.
	 */
	public void manageOnoffProcessors(UnsignedInt32 uRequestedProcs,
			UnsignedInt32 uExistingProcs) throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().manageOnoffProcessorsCmd(mCmdMgr,
				uRequestedProcs, uExistingProcs);
	}

	public void manageMeteredProcessors(UnsignedInt32 uTotalProcessors)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().manageMeteredProcessorsCmd(mCmdMgr,
				uTotalProcessors);
	}

	/**
	 * Requested then used memory, in that order, both 32-bit.
	 */
	public void manageOnoffMemory(UnsignedInt32 uMemoryReq,
			UnsignedInt32 uMemoryUsed) throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().manageOnoffMemoryCmd(mCmdMgr,
				uMemoryReq, uMemoryUsed);
	}

	public void manageUtilityProcessors(UnsignedInt32 uUtilityProcessors)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().manageUtilityProcessorsCmd(mCmdMgr,
				uUtilityProcessors);
	}

	/**
	 * The usage limit is 16-bit and forwarded unchanged.
	 */
	public void setUtilityUsageLimit(UnsignedInt16 uUsageLimit)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance()
				.setUtilityUsageLimitCmd(mCmdMgr, uUsageLimit);
	}

	/**
	 * Builds a new FspCodInfo for each call; setCodKey and setCodKeyV2 build their own.
	 */
	public FspCodInfo getActivationIncrements() throws PIHscCmdMgrException {
		return new FspCodInfo().getActivationIncrementsCmd(mCmdMgr);
	}

	/**
	 * Returns the FspCodInfo produced by setCodKeyCmd. The code string is forwarded as given.
	 */
	public FspCodInfo setCodKey(UnsignedInt8 input, UnsignedInt16 num_inc,
			String code) throws PIHscCmdMgrException {
		return new FspCodInfo().setCodKeyCmd(mCmdMgr, input, num_inc, code);
	}

	/**
	 * Same arguments as setCodKey but calls setCodKeyV2Cmd, which may use a different command
	 * form.
	 */
	public FspCodInfo setCodKeyV2(UnsignedInt8 input, UnsignedInt16 num_inc,
			String code) throws PIHscCmdMgrException {
		return new FspCodInfo().setCodKeyV2Cmd(mCmdMgr, input, num_inc, code);
	}

	/**
	 * The input byte is forwarded unchanged to disableTrialResourcesCmd.
	 */
	public void disableTrialResources(UnsignedInt8 input)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().disableTrialResourcesCmd(mCmdMgr, input);
	}

	/**
	 * Each CoD getter from here builds its own result object, so the processor, memory and billing
	 * views come from separate commands.
	 */
	public FspCodProcessorInfo getCodProcessorInfo()
			throws PIHscCmdMgrException {
		return new FspCodProcessorInfo().getCodProcessorInfoCmd(mCmdMgr);
	}

	public FspOnoffCodProcessorInfo getOnoffCodProcessorInfo()
			throws PIHscCmdMgrException {
		return new FspOnoffCodProcessorInfo()
				.getOnoffCodProcessorInfoCmd(mCmdMgr);
	}

	public FspMeteredCodProcessorInfo getMeteredCodProcessorInfo()
			throws PIHscCmdMgrException {
		return new FspMeteredCodProcessorInfo()
				.getMeteredCodProcessorInfoCmd(mCmdMgr);
	}

	public FspTrialCodProcessorInfo getTrialCodProcessorInfo()
			throws PIHscCmdMgrException {
		return new FspTrialCodProcessorInfo()
				.getTrialCodProcessorInfoCmd(mCmdMgr);
	}

	public FspCodMemoryInfo getCodMemoryInfo() throws PIHscCmdMgrException {
		return new FspCodMemoryInfo().getCodMemoryInfoCmd(mCmdMgr);
	}

	public FspOnoffCodMemoryInfo getOnoffCodMemoryInfo()
			throws PIHscCmdMgrException {
		return new FspOnoffCodMemoryInfo().getOnoffCodMemoryInfoCmd(mCmdMgr);
	}

	public FspTrialCodMemoryInfo getTrialCodMemoryInfo()
			throws PIHscCmdMgrException {
		return new FspTrialCodMemoryInfo().getTrialCodMemoryInfoCmd(mCmdMgr);
	}

	/**
	 * This and the next method use FspOnoffCodBillingInfo but call different commands: one for
	 * processor billing, one for memory billing.
	 */
	public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfo()
			throws PIHscCmdMgrException {
		return new FspOnoffCodBillingInfo()
				.getOnoffCodProcBillingInfoCmd(mCmdMgr);
	}

	public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfo()
			throws PIHscCmdMgrException {
		return new FspOnoffCodBillingInfo()
				.getOnoffCodMemoryBillingInfoCmd(mCmdMgr);
	}

	/**
	 * Both bytes are forwarded in order to getCodOrderInfoCmd.
	 */
	public FspCodOrderInfo getCodOrderInfo(UnsignedInt8 uType,
			UnsignedInt8 uSignType) throws PIHscCmdMgrException {
		return new FspCodOrderInfo().getCodOrderInfoCmd(mCmdMgr, uType,
				uSignType);
	}

	public FspUtilityCodProcessorInfo getUtilityCodProcessorInfo()
			throws PIHscCmdMgrException {
		return new FspUtilityCodProcessorInfo()
				.getUtilityCodProcessorInfoCmd(mCmdMgr);
	}

	public FspUtilityCodDailyUsageInfo getUtilityDailyUsageInfo()
			throws PIHscCmdMgrException {
		return new FspUtilityCodDailyUsageInfo()
				.getUtilityDailyUsageInfoCmd(mCmdMgr);
	}

	/**
	 * uFlags is forwarded unchanged to the new FspCoDMobileSignature.
	 */
	public FspCoDMobileSignature getCoDMobileSignature(UnsignedInt8 uFlags)
			throws PIHscCmdMgrException {
		return new FspCoDMobileSignature()
				.getCoDMobileSignatureCmd(mCmdMgr, uFlags);
	}

	public FspCodHistoryLog getCodHistoryLog() throws PIHscCmdMgrException {
		return new FspCodHistoryLog().getCodHistoryLogCmd(mCmdMgr);
	}

	/**
	 * Returns a BitSet directly from FspPhypSimpleCmds without changes.
	 */
	public BitSet getCodCapabilities() throws PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getCodCapabilitiesCmd(mCmdMgr);
	}

	public UnsignedInt8 getCodState() throws PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getCodStateCmd(mCmdMgr);
	}

	public UnsignedInt8 getCodCtaValue() throws PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getCodCtaValueCmd(mCmdMgr);
	}

	/**
	 * Setter paired with getCodCtaValue above; both go through FspPhypSimpleCmds.
	 */
	public void setCodCtaValue(UnsignedInt8 uCtaValue)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setCodCtaValueCmd(mCmdMgr, uCtaValue);
	}

	/**
	 * The recovery type byte is forwarded unchanged.
	 */
	public void setCodRecoveryComplete(UnsignedInt8 uRecoveryType)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().setCodRecoveryCompleteCmd(mCmdMgr,
				uRecoveryType);
	}

	/**
	 * The acknowledgement descriptor bytes are forwarded as given; only PIHscCmdMgrException is
	 * declared.
	 */
	public void codAsyncAcknowledge(byte[] aAckDesc)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().codAsyncAcknowledgeCmd(mCmdMgr,
				aAckDesc);
	}

	/**
	 * Parses an already received async response; no command is sent, so only IOException from
	 * parsing can arise.
	 */
	public FspCodAsyncEventData getCodAsyncEventData(
			final PIParseResponse eResponse) throws IOException {
		return new FspCodAsyncEventData().getCodAsyncEventData(eResponse);
	}

	/**
	 * Builds a new FspSharedProcPoolUtilization per call and returns what its command returns.
	 */
	public FspSharedProcPoolUtilization getSharedProcPoolUtilization()
			throws PIHscCmdMgrException {
		return new FspSharedProcPoolUtilization()
				.getSharedProcPoolUtilizationCmd(mCmdMgr);
	}

	/**
	 * Also declares PIHscServerException, unlike the CoD methods just above.
	 */
	public UnsignedInt16 getOS400Capacity() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getOS400CapacityCmd(mCmdMgr);
	}

	/**
	 * Four arguments forwarded in order: resource type, statistic type, test id, actual id.
	 */
	public FspOnOffCoDBillingCharges getOnOffCoDBillingCharges(
			UnsignedInt8 uResourceType, UnsignedInt8 uStatisticType,
			UnsignedInt32 uTestId, UnsignedInt32 uActualID)
			throws PIHscCmdMgrException {
		return new FspOnOffCoDBillingCharges()
				.getOnOffCoDBillingChargesCmd(mCmdMgr, uResourceType,
						uStatisticType, uTestId, uActualID);
	}

	/**
	 * The combined VPD and activation code string is forwarded as given.
	 */
	public FspFoDInfo setFoDKey(UnsignedInt8 uOptionToActivate,
			UnsignedInt16 uNumUnitsToActivate, String strVpdAndActivationCode)
			throws PIHscCmdMgrException {
		return new FspFoDInfo().setFoDKeyCmd(mCmdMgr, uOptionToActivate,
				uNumUnitsToActivate, strVpdAndActivationCode);
	}

	/**
	 * Unlike getFoDHistoryLog, this declares PIHscServerException as well.
	 */
	public FspFoDOrderInfo getFoDOrderInfo(UnsignedInt32 uTestId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspFoDOrderInfo().getFoDOrderInfoCmd(mCmdMgr, uTestId);
	}

	public FspFoDHistoryLog getFoDHistoryLog() throws PIHscCmdMgrException {
		return new FspFoDHistoryLog().getFoDHistoryLogCmd(mCmdMgr);
	}

	public FspIoUnit[] getAllIoUnitIds() throws PIHscServerException,
			PIHscCmdMgrException {
		// Static lookup on FspIoUnit with no instance state. The overloads below build a fresh
		// FspIoUnit per call.
		return FspIoUnit.getAllIoUnitIdsCmd(mCmdMgr);

	}

	/**
	 * Looks up one I/O unit by server, model, type and id. getIoInfo below looks up by location
	 * code instead.
	 */
	public FspIoUnit getIoUnitInfo(String strServer, String strModel,
			String strType, UnsignedInt16 uId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspIoUnit().getIoUnitInfoCmd(mCmdMgr, strServer, strModel,
				strType, uId);
	}

	/**
	 * Builds a new FspIoUnit and fills it from the location code.
	 */
	public FspIoUnit getIoInfo(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspIoUnit().getIoInfoCmd(mCmdMgr, strLocCode);
	}

	/**
	 * Static lookup that returns only bus ids. Details need getIoBusInfo per id.
	 */
	public UnsignedInt16[] getAllIoBusIds() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoBus.getAllIoBusIds(mCmdMgr);
	}

	/**
	 * One bus per call; a new FspIoBus is built each time.
	 */
	public FspIoBus getIoBusInfo(UnsignedInt16 uBusId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspIoBus().getIoBusInfoCmd(mCmdMgr, uBusId);
	}

	/**
	 * Two overloads: without a chunk index it calls getIoSlotsCommonInfo, with one it calls
	 * getIoSlotsCommonInfoCmd. They are different entry points on FspIoSlotCommon.
	 */
	public FspIoSlotCommon[] getIoSlotsCommonInfo(String strSlotLocation,
			int nFlags) throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSlotCommon.getIoSlotsCommonInfo(mCmdMgr, strSlotLocation,
				nFlags);

	}

	public FspIoSlotCommon[] getIoSlotsCommonInfo(String strSlotLocation,
			int nFlags, UnsignedInt32 uChunkIndex)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSlotCommon.getIoSlotsCommonInfoCmd(mCmdMgr,
				strSlotLocation, nFlags, uChunkIndex);

	}

	/**
	 * Static call taking a bus object. The overload below takes bus and slot ids plus flags
	 * instead.
	 */
	public FspIoSlot[] getIoSlotsInfo(FspIoBus fspIoBus)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSlot.getIoSlotsInfo(mCmdMgr, fspIoBus);
	}

	/**
	 * Ids and flags are forwarded to getIoSlotsInfoCmd unchanged.
	 */
	public FspIoSlot[] getIoSlotsInfo(UnsignedInt16 uBusId,
			UnsignedInt16 uSlotId, UnsignedInt32 nFlags)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSlot.getIoSlotsInfoCmd(mCmdMgr, uBusId, uSlotId, nFlags);
	}

	/**
	 * Static call returning VPD for all slots on the given bus.
	 */
	public FspIoSlotVpd[] getIoSlotsVpdInfo(FspIoBus fspIoBus)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSlotVpd.getIoSlotsVpdInfo(mCmdMgr, fspIoBus);
	}

	/**
	 * Narrower form that starts at uSlotID and asks for count entries.
	 */
	public FspIoSlotVpd[] getIoSlotsVpdInfo(FspIoBus fspIoBus, UnsignedInt16 uSlotID,
			UnsignedInt32 count) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoSlotVpd.getIoSlotsVpdInfoCmd(mCmdMgr, fspIoBus, uSlotID, count);
	}

	/**
	 * Getter that returns a new FspTaggedIosForOs400; the setter below writes through a static
	 * method.
	 */
	public FspTaggedIosForOs400 getTaggedIosForOs400(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspTaggedIosForOs400().getTaggedIosForOs400Cmd(mCmdMgr,
				uLparId);
	}

	/**
	 * The object to write is passed to a static method; this helper does not read or change it.
	 */
	public void setTaggedIosForOs400(UnsignedInt16 uLparId,
			FspTaggedIosForOs400 fti) throws PIHscServerException,
			PIHscCmdMgrException {
		FspTaggedIosForOs400.setTaggedIosForOs400Cmd(mCmdMgr, uLparId, fti);
	}

	/**
	 * The virtual slot count is 16-bit and forwarded unchanged.
	 */
	public void setLparPendingNumberOfVirtualSlots(UnsignedInt16 uLparId,
			UnsignedInt16 uVirtualCount) throws PIHscServerException,
			PIHscCmdMgrException {
		FspIoSimpleCmds.getInstance().setLparPendingNumberOfVirtualSlotsCmd(
				mCmdMgr, uLparId, uVirtualCount);
	}

	/**
	 * Clears one virtual slot, identified by partition and slot id.
	 */
	public void clearVirtualIoSlotConfiguration(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId) throws PIHscServerException,
			PIHscCmdMgrException {
		FspIoSimpleCmds.getInstance().clearVirtualIoSlotConfigurationCmd(
				mCmdMgr, uLparId, uSlotId);
	}

	public UnsignedInt16 getVirtualIoCapabilities() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoSimpleCmds.getInstance()
				.getVirtualIoCapabilitiesCmd(mCmdMgr);
	}

	/**
	 * The slot is identified by a 32-bit DRC index, not a slot id; owner, pool and flags follow
	 * unchanged.
	 */
	public void setIoSlotOwnerAndPoolId(UnsignedInt32 uPhysicalSlotDrcIndex,
			UnsignedInt16 uOwnerPartitionId,
			UnsignedInt16 uSharedProcessorPoolId, UnsignedInt8 uFlags)
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoSimpleCmds.getInstance().setIoSlotOwnerAndPoolIdCmd(mCmdMgr,
				uPhysicalSlotDrcIndex, uOwnerPartitionId,
				uSharedProcessorPoolId, uFlags);
	}

	/**
	 * uSlotDrcIndexOrAll is 16-bit here, while setIoSlotOwnerAndPoolId takes a 32-bit DRC index.
	 */
	public void varyOnOffIo(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotDrcIndexOrAll, UnsignedInt32 uOperation,
			UnsignedInt8 uMaxTimeSlice, UnsignedInt8 uBusGroup)
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoSimpleCmds.getInstance().varyOnOffIoCmd(mCmdMgr, uLparId,
				uSlotDrcIndexOrAll, uOperation, uMaxTimeSlice, uBusGroup);
	}

	/**
	 * Getter for the array written by setLparIoPoolConfiguration.
	 */
	public UnsignedInt16[] getLparIoPoolConfiguration(UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoSimpleCmds.getInstance().getLparIoPoolConfigurationCmd(
				mCmdMgr, uLparId);
	}

	/**
	 * The array is passed as given; a null or empty one is not rejected here.
	 */
	public void setLparIoPoolConfiguration(UnsignedInt16 uLparId,
			UnsignedInt16[] pCon) throws PIHscServerException,
			PIHscCmdMgrException {
		FspIoSimpleCmds.getInstance().setLparIoPoolConfigurationCmd(mCmdMgr,
				uLparId, pCon);
	}

	/**
	 * V1 and V2 getters build new FspVioEtherConfig objects but call different command methods.
	 */
	public FspVioEtherConfig getVirtualEthernetSlotConfiguration(
			UnsignedInt16 uLparId, UnsignedInt16 uSlotId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspVioEtherConfig()
				.getVirtualEthernetSlotConfigurationCmd(mCmdMgr, uLparId,
						uSlotId);
	}

	public FspVioEtherConfig getVirtualEthernetSlotConfigurationV2(
			UnsignedInt16 uLparId, UnsignedInt16 uSlotId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspVioEtherConfig()
				.getVirtualEthernetSlotConfigurationV2Cmd(mCmdMgr, uLparId,
						uSlotId);
	}

	/**
	 * V1, V2 and V3 setters are static. V3 adds cmd_V2 and extAdaptor flags that are forwarded
	 * unchanged.
	 */
	public void setVirtualEthernetSlotConfiguration(UnsignedInt16 lparId,
			UnsignedInt16 slotId, FspVioEtherConfig config)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVioEtherConfig.setVirtualEthernetSlotConfigurationCmd(mCmdMgr,
				lparId, slotId, config);
	}

	public void setVirtualEthernetSlotConfigurationV2(UnsignedInt16 lparId,
			UnsignedInt16 slotId, FspVioEtherConfig config)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVioEtherConfig.setVirtualEthernetSlotConfigurationV2Cmd(mCmdMgr,
				lparId, slotId, config);
	}

	/**
	 * cmd_V2 and extAdaptor are forwarded as given; their effect is decided inside
	 * setVirtualEthernetSlotConfigurationV3Cmd.
	 */
	public void setVirtualEthernetSlotConfigurationV3(UnsignedInt16 lparId,
			UnsignedInt16 slotId, FspVioEtherConfig config, boolean cmd_V2,
			boolean extAdaptor) throws PIHscServerException,
			PIHscCmdMgrException {
		FspVioEtherConfig.setVirtualEthernetSlotConfigurationV3Cmd(mCmdMgr,
				lparId, slotId, config, cmd_V2, extAdaptor);
	}

	/**
	 * Builds a new FspVioScsiConfig per call; the setter below is static.
	 */
	public FspVioScsiConfig getVirtualScsiSerialConfig(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspVioScsiConfig().getVirtualScsiSerialConfigCmd(mCmdMgr,
				uLparId, uSlotId);
	}

	public void setVirtualScsiSerialConfig(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId, FspVioScsiConfig fvioscsi)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVioScsiConfig.setVirtualScsiSerialConfigCmd(mCmdMgr, uLparId,
				uSlotId, fvioscsi);
	}

	/**
	 * Only PIHscServerException is declared. The seven values are forwarded in signature order.
	 */
	public void setSharedMemClusterIo(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId, UnsignedInt32 uSystemIOMemory,
			UnsignedInt16 uImageSlotId, UnsignedInt16 uRedundantImageSlotId,
			UnsignedInt16 uClientPartitionId,
			UnsignedInt8 uUseSystemVaultDevice) throws PIHscServerException {
		FspIoSimpleCmds.getInstance().setSharedMemClusterIoCmd(mCmdMgr,
				uLparId, uSlotId, uSystemIOMemory, uImageSlotId,
				uRedundantImageSlotId, uClientPartitionId,
				uUseSystemVaultDevice);
	}

	/**
	 * Returns FspSharedMemClusterIo. getSharedMemoryClusterIO below has a similar name but returns
	 * FspVioSmcaConfig from a different class.
	 */
	public FspSharedMemClusterIo getSharedMemClusterIo(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspSharedMemClusterIo().getSharedMemClusterIoCmd(mCmdMgr,
				uLparId, uSlotId);
	}

	/**
	 * Uses FspVioSmcaConfig, whose static setter is setSharedMemoryClusterIO below.
	 */
	public FspVioSmcaConfig getSharedMemoryClusterIO(UnsignedInt16 uLparId,
			UnsignedInt16 uSlotId) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspVioSmcaConfig().getSharedMemoryClusterIO(mCmdMgr,
				uLparId, uSlotId);
	}

	public void setSharedMemoryClusterIO(UnsignedInt16 lparId,
			UnsignedInt16 slotId, FspVioSmcaConfig clientObj)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVioSmcaConfig.setSharedMemoryClusterIO(mCmdMgr, lparId, slotId,
				clientObj);
	}

	/**
	 * Static call. The server count is forwarded and limits how many entries are asked for.
	 */
	public FspVirSerialSvrConnStatus[] getVirSerialSvrConnStatus(
			UnsignedInt16 uLparId, UnsignedInt16 uSlotId,
			UnsignedInt16 uVirtualSerialServerCount)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspVirSerialSvrConnStatus.getVirSerialSvrConnStatusCmd(
				mCmdMgr, uLparId, uSlotId, uVirtualSerialServerCount);
	}

	/**
	 * Fills a new FspLparVioInfo in place and returns that instance.
	 */
	public FspLparVioInfo getLparVioInfo(UnsignedInt16 uLparId,
			UnsignedInt8 uState, UnsignedInt8 uStartSlot)
			throws PIHscCmdMgrException {
		FspLparVioInfo flparVI = new FspLparVioInfo();
		flparVI.getLparVioInfo(mCmdMgr, uLparId, uState, uStartSlot);
		return flparVI;
	}

	/**
	 * Returns the Vector from the static getVioConnStatus without copying or converting it.
	 */
	public Vector getVioConnStatus(UnsignedInt16 clientId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspVioConnStatus.getVioConnStatus(mCmdMgr, clientId);
	}

	/**
	 * The DRC index is 32-bit and the partition id 16-bit; both are forwarded unchanged.
	 */
	public void setPendingSlotLockOwner(UnsignedInt32 uSlotDrcIndex,
			UnsignedInt16 uLparId) throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().setPendingSlotLockOwnerCmd(mCmdMgr,
				uSlotDrcIndex, uLparId);
	}

	/**
	 * Clears the lock held for the given HMC id on the given slot index.
	 */
	public void clearHmcSlotLock(UnsignedInt32 uSlotIndex, UnsignedInt16 uHmcId)
			throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().clearHmcSlotLockCmd(mCmdMgr, uSlotIndex,
				uHmcId);
	}

	/**
	 * @param fac
	 *            type of file(dump or log)
	 * @param fileId
	 *            id of the file to be opened
	 */
	public FspFileOpenResponse openFileForRead(int fac, long fileId)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspFileOpenResponse().openFileForRead(mCmdMgr, fac,
				fileId);
	}

	/**
	 * @param fac
	 *            type of file(dump or log)
	 * @param fileId
	 *            id of the file to be opened
	 * @param offset
	 *            offset through the file
	 * @param size
	 *            how much to read at offset
	 */
	public FspFileOpenResponse openFile(int fac, long fileId, short flag,
			short curr, long offset, long size) throws PIHscServerException,
			PIHscCmdMgrException {
		return new FspFileOpenResponse().openFileCmd(mCmdMgr, fac, fileId,
				flag, curr, offset, size);
	}

	/**
	 * Same as openFile with an extra bpcLoc, and it calls openBpcFileCmd instead.
	 */
	public FspFileOpenResponse openBpcFile(int fac, long fileId, short flag,
			short curr, long offset, long size, String bpcLoc)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspFileOpenResponse().openBpcFileCmd(mCmdMgr, fac, fileId,
				flag, curr, offset, size, bpcLoc);
	}

	/**
	 * Adds a source id string. Java picks this overload because it has seven arguments.
	 */
	public FspFileOpenResponse openFile(int fac, long fileId, short flag,
			short curr, long offset, long size, String srcid)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspFileOpenResponse().openFileCmd(mCmdMgr, fac, fileId,
				flag, curr, offset, size, srcid);
	}

	/**
	 * acknowledgeDump overloads: one takes an offset specifier, the other a bpOrNode and server
	 * location. Both call acknowledgeDumpCmd.
	 */
	public void acknowledgeDump(int fac, long fileId, String offsetSpecifier)
			throws PIHscServerException, PIHscCmdMgrException {
		FspFileOpCmds.getInstance().acknowledgeDumpCmd(mCmdMgr, fac, fileId,
				offsetSpecifier);
	}

	public void acknowledgeDump(int fac, long fileId, String bpOrNode,
			String serverLoc) throws PIHscServerException,
			PIHscCmdMgrException {
		FspFileOpCmds.getInstance().acknowledgeDumpCmd(mCmdMgr, fac, fileId,
				bpOrNode, serverLoc);
	}

	/**
	 * Returns the bytes from readFileCmd. offSet and size are longs forwarded unchanged.
	 */
	public byte[] readFile(int fac, long fileId, long offSet, long size)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspFileOpCmds.getInstance().readFileCmd(mCmdMgr, fac, fileId,
				offSet, size);
	}

	/**
	 * Adds offsetSpecifier; other arguments are as in the four-argument form.
	 */
	public byte[] readFile(int fac, long fileId, long offSet, long size,
			String offsetSpecifier) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspFileOpCmds.getInstance().readFileCmd(mCmdMgr, fac, fileId,
				offSet, size, offsetSpecifier);
	}

	/**
	 * Returns a File, not bytes; processorNo is forwarded unchanged.
	 */
	public File readDumpFile(int fac, long fileId, long offSet, long size,
			String offsetSpecifier, int processorNo)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspFileOpCmds.getInstance().readDumpFileCmd(mCmdMgr, fac,
				fileId, offSet, size, offsetSpecifier, processorNo);
	}

	/**
	 * Returns the raw Vector from getDumpParametersCmd.
	 */
	public Vector getDumpParametersCmd() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getDumpParametersCmd(mCmdMgr);
	}

	/**
	 * The four dump parameters go to setDumpParametersCmd in signature order.
	 */
	public void setDumpParametersCmd(UnsignedInt16 sytemDumpKeep,
			UnsignedInt8 clearDumpAfterTransfer, UnsignedInt8 autoTransferLparDump,
			UnsignedInt8 maxSystemDumpSize) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().setDumpParametersCmd(mCmdMgr, sytemDumpKeep,
				clearDumpAfterTransfer, autoTransferLparDump,
				maxSystemDumpSize);
	}

	/**
	 * Returns a Vector; queryDumpOwnershipInfoCmd below takes the same arguments but returns an
	 * ArrayList.
	 */
	public Vector queryDumpOwnershipCmd(UnsignedInt32 accessToken,
			UnsignedInt32 fileId, String locCode) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().queryDumpOwnershipCmd(mCmdMgr,
				accessToken, fileId, locCode);
	}

	public ArrayList queryDumpOwnershipInfoCmd(UnsignedInt32 accessToken,
			UnsignedInt32 fileId, String locCode) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().queryDumpOwnershipInfoCmd(mCmdMgr,
				accessToken, fileId, locCode);
	}

	/**
	 * Answers from the FspFileOpCmds singleton without this helper's manager, so the result
	 * reflects that singleton's state, not this CEC in particular.
	 */
	public boolean canInvalidateDump() {
		return FspFileOpCmds.getInstance().canInvalidateDump();
	}

	/**
	 * Also reads singleton state only; no command is sent.
	 */
	public boolean isDumpSizeZero() {
		return FspFileOpCmds.getInstance().isDumpSizeZero();
	}

	/**
	 * Only PIHscServerException is declared. The array comes from FspDumpCmds unchanged.
	 */
	public FspQueryNodeControllerDump[] queryNodeControllerDump() throws PIHscServerException {
		return FspDumpCmds.getInstance().getQueryNodeControllerDump(mCmdMgr);
	}

	/**
	 * The log line says initializeNodeControllerDump, so a log search must use that spelling
	 * rather than the method name.
	 */
	public void initiateNodeControllerDump(String file1Bp, String file2Bp)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.log("Node --> Inside initializeNodeControllerDump method in FspCmdHelper Class");
		FspDumpCmds.getInstance().initiateNodeControllerDump(mCmdMgr, file1Bp, file2Bp);
	}

	/**
	 * The return value is the long produced by writeFileCmd and is passed through unchanged.
	 */
	public long writeFile(int fac, long fileId, long offSet, long size,
			byte[] data) throws PIHscServerException, PIHscCmdMgrException {
		return FspFileOpCmds.getInstance().writeFileCmd(mCmdMgr, fac, fileId,
				offSet, size, data);
	}

	/**
	 * Returns the long from getFileSize unchanged.
	 */
	public long getFileSize(int fac, long fileId) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspFileOpCmds.getInstance().getFileSize(mCmdMgr, fac, fileId);
	}

	/**
	 * @param fac
	 *            type of file(dump or log)
	 * @param fileId
	 *            the file id to be closed
	 * @throws PIHscServerException
	 *             if call fails
	 */
	public void closeFile(int fac, long fileId, long offSet)
			throws PIHscServerException {
		// The close methods declare only PIHscServerException, unlike open and read, which also
		// declare PIHscCmdMgrException.
		FspFileOpCmds.getInstance()
				.closeFileCmd(mCmdMgr, fac, fileId, offSet);
	}

	/**
	 * The BPC form adds a location and calls closeBpcFileCmd.
	 */
	public void closeBpcFile(int fac, long fileId, long offSet, String location)
			throws PIHscServerException {
		FspFileOpCmds.getInstance().closeBpcFileCmd(mCmdMgr, fac, fileId,
				offSet, location);
	}

	/**
	 * The virtual slot overload of closeFile forwards virtualSlot as the last argument.
	 */
	public void closeFile(int fac, long fileId, long offSet, String virtualSlot)
			throws PIHscServerException {
		FspFileOpCmds.getInstance().closeFileCmd(mCmdMgr, fac, fileId, offSet,
				virtualSlot);
	}

	/**
	 * Static call; the Vector is returned unchanged. The BPC form adds a location code.
	 */
	public Vector getBpcFileInstanceList(int fac, long fileId,
			String locationCode) throws PIHscServerException,
			PIHscCmdMgrException {

		return FspFileInfo.getBpcFileInstanceList(mCmdMgr, fac, fileId,
				locationCode);
	}

	public Vector getFileInstanceList(int fac, long fileId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspFileInfo.getFileInstanceList(mCmdMgr, fac, fileId);
	}

	/**
	 * Power calls go through FspVspCmds. The flag overload below adds iFlag.
	 */
	public void powerOnPartition(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVspCmds.getInstance().powerOnPartitionCmd(mCmdMgr, uPartitionID);
	}

	public void powerOnPartition(UnsignedInt16 uPartitionID, UnsignedInt8 iFlag)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVspCmds.getInstance()
				.powerOnPartitionCmd(mCmdMgr, uPartitionID, iFlag);
	}

	/**
	 * Takes no id; the command applies to all partitions on this manager's system.
	 */
	public void powerOnAllPartition() throws PIHscServerException,
			PIHscCmdMgrException {
		FspVspCmds.getInstance().powerOnAllPartitionCmd(mCmdMgr);
	}

	public void powerOffPartition(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVspCmds.getInstance().powerOffPartitionCmd(mCmdMgr, uPartitionID);
	}

	/**
	 * The panel function is a String forwarded as given.
	 */
	public void pushVirtualPanelFunc(UnsignedInt16 uPartitionID, String sPanelFunc)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVspCmds.getInstance().pushVirtualPanelFuncCmd(mCmdMgr, uPartitionID,
				sPanelFunc);
	}

	public byte[] getSupportedVirtualPanelFunc(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspVspCmds.getInstance().getSupportedVirtualPanelFuncCmd(
				mCmdMgr, uPartitionID);
	}

	/**
	 * Ver2 and plain getters both build a new FspVspAttr but call different command methods.
	 */
	public FspVspAttr getLparVspAttributesVer2(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspVspAttr().getLparVspAttributesVer2Cmd(mCmdMgr, uPartitionID);
	}

	public FspVspAttr getLparVspAttributes(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspVspAttr().getLparVspAttributesCmd(mCmdMgr, uPartitionID);
	}

	/**
	 * Static read of one partition's power state byte.
	 */
	public UnsignedInt8 getLparPowerState(UnsignedInt16 uPartitionID)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspVspAttr.getLparPowerState(mCmdMgr, uPartitionID);
	}

	public void setLparVSPAttributes(UnsignedInt16 uPartitionID, FspVspAttr vspInfo)
			throws PIHscServerException, PIHscCmdMgrException {
		FspVspAttr.setLparVSPAttributesCmd(mCmdMgr, uPartitionID, vspInfo);
	}

	/**
	 * Only PIHscServerException is declared. The category flags are 32-bit and forwarded
	 * unchanged.
	 */
	public Hashtable getSrc(UnsignedInt16 uLparId, UnsignedInt32 uCatagoriesFlags)
			throws PIHscServerException {
		return FspVspCmds.getInstance().getSrcCmd(mCmdMgr, uLparId,
				uCatagoriesFlags);
	}

	/**
	 * exchangeVspCapabilities and the Old variant call different command methods and both return a
	 * 32-bit value.
	 */
	public UnsignedInt32 exchangeVspCapabilities() throws PIHscServerException {
		return FspVspCmds.getInstance().exchangeVspCapabilitiesCmd(mCmdMgr);
	}

	public UnsignedInt32 exchangeVspCapabilitiesOld()
			throws PIHscServerException {
		return FspVspCmds.getInstance().exchangeVspCapabilitiesCmdOld(mCmdMgr);
	}

	public UnsignedInt32 getPartitionTPOCmd(UnsignedInt16 uLparId)
			throws PIHscServerException {
		return FspVspCmds.getInstance().getPartitionTPOCmd(mCmdMgr, uLparId);
	}

	/**
	 * VSP acknowledge methods pass the bytes unchanged and declare only PIHscServerException.
	 */
	public void vspAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspVspCmds.getInstance().vspAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	public void vspSrcAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspVspCmds.getInstance().vspSrcAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	/**
	 * The input id is 16-bit and forwarded unchanged.
	 */
	public void initFireHoseDump(UnsignedInt16 uInputId)
			throws PIHscServerException {
		FspVspCmds.getInstance().initFireHoseDump(mCmdMgr, uInputId);
	}

	/**
	 * Declares only PIHscCmdMgrException and returns the HashMap built by FspAllVspData.
	 */
	public HashMap getAllLparVspData() throws PIHscCmdMgrException {
		return new FspAllVspData().getAllLparVspData(mCmdMgr);
	}

	/**
	 * Three-argument form, with a type id first. The four-argument overload takes a location code
	 * first and calls startCodeUpdateCmd2; Java picks by argument count.
	 */
	public long startCodeUpdate(String strTypeId, UnsignedInt8 uUpdateType,
			UnsignedInt16 uFlags) throws PIHscServerException,
			PIHscCmdMgrException {
		// Each code-update method fetches the instance from getInstance() into a local before
		// making its one call.
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.startCodeUpdateCmd(mCmdMgr, strTypeId,
				uUpdateType, uFlags);
	}

	public long startCodeUpdate(String strLocCode, UnsignedInt8 uUpdateType,
			UnsignedInt16 uFlags, UnsignedInt8 uDestSide)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.startCodeUpdateCmd2(mCmdMgr, strLocCode,
				uUpdateType, uFlags, uDestSide);
	}

	/**
	 * The completion type byte is forwarded unchanged.
	 */
	public void completeCodeUpdate(String strTypeId, UnsignedInt8 uCompletionType)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.completeCodeUpdateCmd(mCmdMgr, strTypeId,
				uCompletionType);
	}

	public void refreshPLCKTimer(String strTypeId) throws PIHscServerException,
			PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.refreshPLCKTimer(mCmdMgr, strTypeId);
	}

	/**
	 * uCommitRecord is forwarded unchanged to commitCodeCmd.
	 */
	public void commitCode(String strTypeId, UnsignedInt8 uCommitRecord)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.commitCodeCmd(mCmdMgr, strTypeId, uCommitRecord);
	}

	public void rebootSP(String strTypeId) throws PIHscServerException,
			PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.rebootSPCmd(mCmdMgr, strTypeId);
	}

	/**
	 * The object id is 32-bit and forwarded unchanged.
	 */
	public void deleteLID(String strTypeId, UnsignedInt32 uObjectId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.deleteLIDCmd(mCmdMgr, strTypeId, uObjectId);
	}

	public void setCodeUpdatePolicy(String strTypeId, UnsignedInt8 uPolicyFlags)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.setCodeUpdatePolicyCmd(mCmdMgr, strTypeId, uPolicyFlags);
	}

	/**
	 * writeLID takes a 32-bit object id, whereas writeLIDPartial below takes an 8-bit one plus an
	 * offset in uOffsetMB.
	 */
	public void writeLID(String strTypeId, File fileToWrite,
			UnsignedInt32 uObjectId, long qwOffset) throws PIHscServerException,
			PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.writeLIDCmd(mCmdMgr, strTypeId, fileToWrite,
				uObjectId, qwOffset);
	}

	public void writeLIDPartial(String strTypeId, File fileToWrite,
			UnsignedInt8 uObjectId, UnsignedInt32 uOffsetMB, long qwOffset)
			throws PIHscServerException, PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.writeLIDPartialCmd(mCmdMgr, strTypeId, fileToWrite,
				uObjectId, uOffsetMB, qwOffset);
	}

	/**
	 * Reads the whole object into fileToRead. readPartialLID takes offsets instead.
	 */
	public void readLID(String strTypeId, File fileToRead,
			UnsignedInt32 uObjectId) throws PIHscServerException,
			PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.readLIDCmd(mCmdMgr, strTypeId, fileToRead,
				uObjectId);
	}

	public void readPartialLID(String strTypeId, File fileToRead,
			UnsignedInt32 uObjectId, long qwOffset, long qwLid)
			throws PIHscServerException, PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.readPartialLIDCmd(mCmdMgr, strTypeId, fileToRead,
				uObjectId, qwOffset, qwLid);
	}

	/**
	 * iLID is 16-bit and iSide 8-bit; i2 and i3 are longs forwarded unchanged.
	 */
	public void readSpecialLID(String strTypeId, File fileToRead,
			UnsignedInt16 iLID, UnsignedInt8 iSide, long i2, long i3)
			throws PIHscServerException, PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.readSpecialLIDCmd(mCmdMgr, strTypeId, fileToRead,
				iLID, iSide, i2, i3);
	}

	/**
	 * Both status methods return Hashtables from different commands, so their keys may differ.
	 */
	public Hashtable getCodeUpdateStatus(String strTypeId)
			throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.getCodeUpdateStatusCmd(mCmdMgr, strTypeId);
	}

	public Hashtable getCodeUpdateStatus2(String strTypeId)
			throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.getCodeUpdateStatusCmd2(mCmdMgr, strTypeId);
	}

	/**
	 * Opens a hypervisor file. The Hashtable result comes from openPhypFileCmd.
	 */
	public Hashtable openPhypFile(String strTypeId, UnsignedInt16 uFileId,
			UnsignedInt32 uFileSize, UnsignedInt8 iFileType,
			UnsignedInt8 iPartition, UnsignedInt32 qOffset, UnsignedInt32 uInputBPA)
			throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.openPhypFileCmd(mCmdMgr, strTypeId,
				uFileId, uFileSize, iFileType, iPartition, qOffset,
				uInputBPA);
	}

	/**
	 * Here the session handle is UnsignedInt32, while closePhypFile takes it as UnsignedInt16, so
	 * callers must convert between them.
	 */
	public UnsignedInt16 writePhypFile(String strTypeId, UnsignedInt16 uFileId,
			UnsignedInt32 uSessionHandle, UnsignedInt32 uFileSize,
			UnsignedInt32 iFileType, File fileToWrite)
			throws PIHscServerException, PIHscCmdMgrException, IOException {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.writePhypFileCmd(mCmdMgr, strTypeId, uFileId,
				uSessionHandle, uFileSize, iFileType, fileToWrite);
	}

	/**
	 * Returns the Hashtable from closePhypFileCmd. uAutoActivate is forwarded unchanged.
	 */
	public Hashtable closePhypFile(String strTypeId, UnsignedInt16 uSessionHandle,
			UnsignedInt32 uFileId, UnsignedInt8 uAutoActivate)
			throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.closePhypFileCmd(mCmdMgr, strTypeId,
				uSessionHandle, uFileId, uAutoActivate);
	}

	public Hashtable getPhypUpdateStatus(String strTypeId) throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.getPhypUpdateStatusCmd(mCmdMgr, strTypeId);
	}

	/**
	 * Returns the Hashtable from startFirmwareUpdateCmd.
	 */
	public Hashtable startFirmwareUpdate(String strTypeId, UnsignedInt8 uType,
			UnsignedInt16 iFlag) throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		return fspCodeUpdCmds.startFirmwareUpdateCmd(mCmdMgr, strTypeId,
				uType, iFlag);
	}

	/**
	 * The async bytes are forwarded as given.
	 */
	public void concurrentFirmwareUpdateResponse(byte[] bAsync)
			throws PIHscServerException, PIHscCmdMgrException  {
		FspCodeUpdateCmds fspCodeUpdCmds = FspCodeUpdateCmds.getInstance();
		fspCodeUpdCmds.concurrentFirmwareUpdateResponseCmd(mCmdMgr, bAsync);
	}

	/**
	 * The capability array is forwarded, and the reply array is returned unchanged.
	 */
	public UnsignedInt8[] openPhypPipeSession(UnsignedInt16 uPartitionID,
			UnsignedInt16 uLogicalSlot, UnsignedInt8[] captabilities)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspPipeCmds.getInstance().openPhypPipeSession(mCmdMgr,
				uPartitionID, uLogicalSlot, captabilities);
	}

	/**
	 * Takes no session argument; which session is closed is decided inside FspPipeCmds.
	 */
	public void closePhypPipeSession() throws PIHscServerException,
			PIHscCmdMgrException  {
		FspPipeCmds.getInstance().closePhypPipeSession(mCmdMgr);
	}

	/**
	 * Forwards capability bytes and returns the reply without masking.
	 */
	public UnsignedInt8[] getPhypPipeExchangeCapabilities(
			UnsignedInt8[] captabilities) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPipeCmds.getInstance().getPhypPipeExchangeCapabilities(
				mCmdMgr, captabilities);
	}

	/**
	 * Returns a Hashtable from getPowerDomainCmd.
	 */
	public Hashtable getPowerDomain(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException  {
		return FspIoConCmds.getInstance().getPowerDomainCmd(mCmdMgr, strLocCode);
	}

	public CmIOResponseBean getPowerDomainPowerState(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().getPowerDomainPowerStateCmd(mCmdMgr,
				strLocCode);
	}

	/**
	 * Location-only form returns a CmIOResponseBean. The requestId overload below returns a
	 * Hashtable instead.
	 */
	public CmIOResponseBean acquirePowerDomainServiceLock(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().acquirePowerDomainServiceLockCmd(
				mCmdMgr, strLocCode);
	}

	/**
	 * Releases by an int handle and returns a Hashtable. The location-only overload further down
	 * returns a CmIOResponseBean.
	 */
	public Hashtable releasePowerDomainServiceLock(int nHandle,
			String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException  {
		return FspIoConCmds.getInstance().releasePowerDomainServiceLockCmd(
				mCmdMgr, nHandle, strLocCode);
	}

	public Hashtable acquirePowerDomainServiceLock(int requestId,
			String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException  {
		return FspIoConCmds.getInstance().acquirePowerDomainServiceLockCmd(
				mCmdMgr, requestId, strLocCode);
	}

	public CmIOResponseBean releasePowerDomainServiceLock(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().releasePowerDomainServiceLockCmd(
				mCmdMgr, strLocCode);
	}

	/**
	 * Power on and power off both return CmIOResponseBean from FspIoConCmds.
	 */
	public CmIOResponseBean powerOnPowerDomain(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance()
				.powerOnPowerDomainCmd(mCmdMgr, strLocCode);
	}

	public CmIOResponseBean powerOffPowerDomain(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().powerOffPowerDomainCmd(mCmdMgr,
				strLocCode);
	}

	/**
	 * Returns a Hashtable from canVaryOffPowerDomainCmd.
	 */
	public Hashtable canVaryOffPowerDomain(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().canVaryOffPowerDomainCmd(mCmdMgr,
				strLocCode);
	}

	/**
	 * Returns nothing; clears a stale slot by location code.
	 */
	public void clearStaleIOSlot(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspIoConCmds.getInstance().clearStaleIOSlot(mCmdMgr, strLocCode);
	}

	public Hashtable varyOffPowerDomain(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().varyOffPowerDomainCmd(mCmdMgr,
				strLocCode);
	}

	public Hashtable varyOnPowerDomain(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoConCmds.getInstance().varyOnPowerDomainCmd(mCmdMgr,
				strLocCode);
	}

	/**
	 * The cookie or handle is 32-bit and forwarded unchanged.
	 */
	public Hashtable getRemainingResponseData(UnsignedInt32 uCookieOrHandle)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().getRemainingRespDataCmd(mCmdMgr,
				uCookieOrHandle);
	}

	/**
	 * Builds a new FspPowerFaultStatus per call; only PIHscCmdMgrException is declared.
	 */
	public FspPowerFaultStatus getPowerFaultStatusRequest(
			String aRequestCoordinator) throws PIHscCmdMgrException {
		return (new FspPowerFaultStatus()).getPowerFaultStatusRequestCmd(
				mCmdMgr, aRequestCoordinator);
	}

	/**
	 * The entry count is an int forwarded unchanged.
	 */
	public Hashtable cancelHypPipeRequest(int numberOfEntries)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().cancelHypPipeRequestCmd(mCmdMgr,
				numberOfEntries);
	}

	/**
	 * The id is produced by the shared FspIoConCmds singleton for this manager. Each call can
	 * yield a new id, so callers keep the value instead of calling again.
	 */
	public int generateCommandId() {
		return FspIoConCmds.getInstance().generateCommandId(mCmdMgr);
	}

	/**
	 * retIndex is handed through as the same array reference. Any entries the group command fills
	 * are visible to the caller through that array as well as through the return value.
	 */
	public int[] doGroupCommand(Vector vCommands, String strToken,
			String strGroupName, int[] retIndex, FSPCMRespHdlr respHandler,
			int sameObjInGroup) throws PIHscCmdMgrException {
		return FspIoConCmds.getInstance().doGroupCommand(mCmdMgr, vCommands,
				strToken, strGroupName, retIndex, respHandler, sameObjInGroup);
	}

	/**
	 * The response bytes and request id go to acknowledgeHypPipeRespCmd.
	 */
	public void hypPipeResponseAcknowledge(byte[] bResponse, int requestId)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().acknowledgeHypPipeRespCmd(mCmdMgr,
				bResponse, requestId);
	}

	/**
	 * Partition form; calls acknowledgeLparHypPipeRespCmd instead.
	 */
	public void lparHypPipeResponseAcknowledge(byte[] bResponse, int requestId)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().acknowledgeLparHypPipeRespCmd(mCmdMgr,
				bResponse, requestId);
	}

	/**
	 * The bus id is 16-bit and forwarded unchanged.
	 */
	public void clearStaleIoBus(UnsignedInt16 uBusId)
			throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().clearStaleIoBusCmd(mCmdMgr, uBusId);

	}

	/**
	 * Returns raw bytes from getNodeCcmBusListCmd.
	 */
	public byte[] getNodeCcmBusList() throws PIHscCmdMgrException {
		return FspPhypSimpleCmds.getInstance().getNodeCcmBusListCmd(mCmdMgr);
	}

	/**
	 * getConfigId and getConfigIdCR are distinct commands on FspIoConCmds.
	 */
	public UnsignedInt32 getCecConfigId() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoConCmds.getInstance().getConfigId(mCmdMgr);
	}

	public UnsignedInt32 getCecConfigIdCR() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoConCmds.getInstance().getConfigIdCR(mCmdMgr);
	}

	/**
	 * setConfigId and setConfigIdWithoutReset are separate calls on FspIoConCmds.
	 */
	public void setCecConfigId(UnsignedInt32 uConfigId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoConCmds.getInstance().setConfigId(mCmdMgr, uConfigId);

	}

	public void setCecConfigIdWithoutReset(UnsignedInt32 uConfigId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoConCmds.getInstance().setConfigIdWithoutReset(mCmdMgr, uConfigId);

	}

	/**
	 * Builds a new FspIoDrawerConfigId and returns what its command returns.
	 */
	public FspIoDrawerConfigId getIODrawerConfigID()
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoDrawerConfigId fspIoDrawerConfigId = new FspIoDrawerConfigId();
		return fspIoDrawerConfigId.getIODrawerConfigIdCmd(mCmdMgr);
	}

	/**
	 * Four strings forwarded in order to setIoDrawerMtmsCmd.
	 */
	public void setIoDrawerMtms(String strType, String strModel, String strVpd,
			String strVpdExtension) throws PIHscServerException,
			PIHscCmdMgrException {
		FspIoConCmds.getInstance().setIoDrawerMtmsCmd(mCmdMgr, strType,
				strModel, strVpd, strVpdExtension);

	}

	public void setIoDrawerConfigId(UnsignedInt16 uDrawerId, String strConfigId)
			throws PIHscServerException, PIHscCmdMgrException {
		FspIoConCmds.getInstance()
				.setIoDrawerConfigIdCmd(mCmdMgr, uDrawerId, strConfigId);
	}

	/**
	 * Returns the int from removePlanarCmd unchanged.
	 */
	public int removePlanar(UnsignedInt8 uCageId, String strEntryCookie)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().removePlanarCmd(mCmdMgr, uCageId,
				strEntryCookie);

	}

	/**
	 * Returns the int from addCageCmd unchanged.
	 */
	public int addCage(UnsignedInt8 uCageId, String strEntryCookie)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspIoConCmds.getInstance().addCageCmd(mCmdMgr, uCageId,
				strEntryCookie);

	}

	public void clearInactive() throws PIHscServerException, PIHscCmdMgrException {
		FspIoConCmds.getInstance().clearInactive(mCmdMgr);
	}

	/**
	 * Returns the byte from clearIoTable unchanged.
	 */
	public UnsignedInt8 clearIoTable() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspIoConCmds.getInstance().clearIoTable(mCmdMgr);

	}

	/**
	 * Each topology call builds a new FspMMRioTopologyCmds rather than using getInstance().
	 */
	public Hashtable getIOHubs() throws PIHscCmdMgrException {
		return new FspMMRioTopologyCmds().getIOHubs(mCmdMgr);
	}

	public Hashtable getRioBuses(UnsignedInt32 bookNumber)
			throws PIHscCmdMgrException {
		return new FspMMRioTopologyCmds().getRioBuses(mCmdMgr, bookNumber);
	}

	/**
	 * Also declares PIHscServerException, unlike the two topology getters above.
	 */
	public Hashtable getRioTopology(UnsignedInt32 bookNumber)
			throws PIHscCmdMgrException, PIHscServerException {
		return new FspMMRioTopologyCmds().getRioTopology(mCmdMgr, bookNumber);
	}

	/**
	 * Each multi-hub call builds a new FspMMMultiHubCmds.
	 */
	public Hashtable getMultiHubMode(UnsignedInt32 uCecNode)
			throws PIHscCmdMgrException {
		return new FspMMMultiHubCmds().getMultiHubMode(mCmdMgr, uCecNode);
	}

	public Hashtable setMultiHubMode(UnsignedInt32 uCecNode, UnsignedInt8 uMode)
			throws PIHscCmdMgrException {
		return new FspMMMultiHubCmds().setMultiHubMode(mCmdMgr, uCecNode,
				uMode);
	}

	public FspAuthInfo authPlatformPassword(String strNewPwd)
			throws PIHscServerException {
		FspAuthInfo fspAuthinfo = new FspAuthInfo();
		// The entry and exit messages bracket the password call. Only the method name is logged,
		// never the password.
		HMCLogger.log("Entering FspCmdHelper::authPlatformPassword");
		fspAuthinfo.platformPassword(mCmdMgr, strNewPwd);
		HMCLogger.log(" Exiting FspCmdHelper::authPlatformPassword");
		return fspAuthinfo;
	}

	/**
	 * strVpd is accepted but not forwarded; setPasswords receives only the action and the two
	 * passwords.
	 */
	public FspAuthInfo authSetPasswords(String strVpd, UnsignedInt8 uSetAction,
			String str_Pwd, String str_NewPwd) throws PIHscServerException {
		FspAuthInfo fspAuthinfo = new FspAuthInfo();
		HMCLogger.log("Entering FspCmdHelper::authSetPasswords");
		fspAuthinfo.setPasswords(mCmdMgr, uSetAction, str_Pwd, str_NewPwd);
		HMCLogger.log("Exiting FspCmdHelper::authSetPasswords");
		return fspAuthinfo;
	}

	/**
	 * Returns the int from resyncPassword on a new FspAuthInfo.
	 */
	public int resyncPassword() throws PIHscServerException {
		return new FspAuthInfo().resyncPassword(mCmdMgr);
	}

	/**
	 * Builds a new FspHmcInfoData per call; setHmcInfo is static.
	 */
	public FspHmcInfoData getHmcInfo(UnsignedInt16 uHmcId)
			throws PIHscServerException {
		return new FspHmcInfoData().getHmcInfoCmd(mCmdMgr, uHmcId);
	}

	public void setHmcInfo(UnsignedInt16 uHmcId, String strVpd)
			throws PIHscServerException {
		FspHmcInfoData.setHmcInfoCmd(mCmdMgr, uHmcId, strVpd);
	}

	/**
	 * Returns what getAllHmcsInformationCmd returns on the new object.
	 */
	public FspHmcInfoData getHmcInformation() throws PIHscServerException, PIHscCmdMgrException {
		 FspHmcInfoData fspHmcinfo = new FspHmcInfoData();
		return fspHmcinfo.getAllHmcsInformationCmd(mCmdMgr);
	}

	/**
	 * Passes the given object to getHmcLockStatusCmd and returns its result.
	 */
	public FspHmcLockStatus getHmcLockStatus(FspHmcLockStatus hmcLockStatus)
			throws PIHscServerException, PIHscCmdMgrException{
		return FspHmcLockStatus.getInstance().getHmcLockStatusCmd(mCmdMgr, hmcLockStatus);
	}

	/**
	 * setHmcLocks and resetHmcLocks take the same three arguments but call different commands.
	 */
	public void setHmcLocks(UnsignedInt16 uHwm, UnsignedInt16 uObjectId,
			UnsignedInt8[] bLockRecords) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().setHmcLocksCmd(mCmdMgr, uHwm, uObjectId,
				bLockRecords);
	}

	public void resetHmcLocks(UnsignedInt16 uHwm, UnsignedInt16 uObjectId,
			UnsignedInt8[] bLockRecords) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().resetHmcLocksCmd(mCmdMgr, uHwm, uObjectId,
				bLockRecords);
	}

	public FspHmcSurveillancePolling getHmcPollingFrequency()
			throws PIHscServerException, PIHscCmdMgrException {
		// Null location code: the polling frequency of the default target. The overload below
		// targets one location.
		return FspHmcSurveillancePolling.getInstance().getHmcPollingFrequencyCmd(
				mCmdMgr, null);
	}

	/**
	 * strLocCode is forwarded unchanged; a null behaves like the no-argument overload.
	 */
	public FspHmcSurveillancePolling getHmcPollingFrequency(String strLocCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHmcSurveillancePolling.getInstance().getHmcPollingFrequencyCmd(
				mCmdMgr, strLocCode);
	}

	/**
	 * Frequency and the two action bytes are forwarded in order.
	 */
	public void setHmcPollingFrequency(UnsignedInt16 uFrequency,
			UnsignedInt8 uCfgmgrPollAction, UnsignedInt8 uServiceProcessorAction)
			throws PIHscServerException, PIHscCmdMgrException {
		FspHmcSurveillancePolling.getInstance().setHmcPollingFrequencyCmd(
				mCmdMgr, uFrequency, uCfgmgrPollAction,
				uServiceProcessorAction);
	}

	/**
	 * A new LED helper is built per call and holds only the manager, so nothing carries over
	 * between LED calls.
	 */
	public void startLampTest() throws PIHscCmdMgrException {
		(new FspLedFunctions(mCmdMgr)).startLampTest();
	}

	/**
	 * The location array is passed to a new FspLedFunctions built on this manager.
	 */
	public void setIdentifyIndicator(String[] locationCodes)
			throws PIHscCmdMgrException {
		(new FspLedFunctions(mCmdMgr)).setIdentifyIndicator(locationCodes);
	}

	/**
	 * The BPA form builds BpaLedFunctions rather than FspLedFunctions.
	 */
	public void setBpaIdentifyIndicator(String[] locationCodes)
			throws PIHscCmdMgrException {
		(new BpaLedFunctions(mCmdMgr)).setIdentifyIndicator(locationCodes);
	}

	public UnsignedInt8 getIdentifyIndicatorState(String[] locationCodes)
			throws PIHscCmdMgrException {
		return (new FspLedFunctions(mCmdMgr))
				.getIdentifyIndicatorState(locationCodes);
	}

	public UnsignedInt8 getBpaIdentifyIndicatorState(String[] locationCodes)
			throws PIHscCmdMgrException {
		return (new BpaLedFunctions(mCmdMgr))
				.getIdentifyIndicatorState(locationCodes);
	}

	/**
	 * Builds the two string arguments the BPC capabilities command takes: the byte count in
	 * decimal, then all bytes as one hex string. For three bytes 01 80 FF the arguments are "3"
	 * and the hex text of those bytes. A null array throws NullPointerException at .length.
	 */
	public UnsignedInt8[] getBpcCapabilities(UnsignedInt8[] bpCapabilities)
			throws PIHscCmdMgrException {

		// Cast to short. Arrays longer than 32767 would wrap, but capability arrays are a few
		// bytes.
		short nNumBytes = (short) bpCapabilities.length;
		StringBuffer concatenatedString = new StringBuffer(
				ByteUtilities.toHexString(bpCapabilities));
		// The count is written in decimal here. exchangeUtilizationDataCapabilities writes its
		// count with Integer.toHexString, so the two commands format the count differently; each
		// must match its own command definition.
		String[] inputArgs = { "" + nNumBytes, concatenatedString.toString() };

		return new BpaLedFunctions(this.mCmdMgr).getBpcCapabilities(inputArgs);
	}

	/**
	 * Priority selects which attention LED is read; forwarded unchanged.
	 */
	public UnsignedInt8 getServiceAttentionLedState(UnsignedInt8 iPriority)
			throws PIHscCmdMgrException {
		return (new FspLedFunctions(mCmdMgr))
				.getServiceAttentionLedState(iPriority);
	}

	public void setServiceAttentionLedState(UnsignedInt8 iPriority,
			UnsignedInt8 iLEDState) throws PIHscCmdMgrException {
		new FspLedFunctions(mCmdMgr).setServiceAttentionLedState(iPriority,
				iLEDState);
	}

	/**
	 * Returns an Iterator, while the BPA form below returns a Vector.
	 */
	public Iterator getLocationCodeInfo(String[] locationCodeRefs)
			throws PIHscCmdMgrException {
		return new FspLedFunctions(mCmdMgr).getLocationCodeInfo(locationCodeRefs);
	}

	public Vector getBpaLocationCodeInfo(String[] locationCodeRefs)
			throws PIHscCmdMgrException {
		return new BpaLedFunctions(mCmdMgr).getLocationCodeInfo(locationCodeRefs);
	}

	/**
	 * Takes a String id and returns FspLockRecord[], unlike the getHmcLockStatus overload that
	 * takes a status object.
	 */
	public FspLockRecord[] getHmcLockStatus(String nHmcId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspLockRecord.getHmcLockStatusCmd(mCmdMgr, nHmcId);
	}

	/**
	 * The HMC id is an int here; the 32-bit result comes from setHmcLockCmd.
	 */
	public UnsignedInt32 setHmcLock(int nHmcId, byte[] data)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspLockRecord.setHmcLockCmd(mCmdMgr, nHmcId, data);
	}

	/**
	 * Static call with no arguments beyond the manager.
	 */
	public void unlockAll() throws PIHscServerException, PIHscCmdMgrException {
		FspLockRecord.unlockAllCmd(mCmdMgr);
	}

	public void unlockRecords(int nHmcId, byte[] data)
			throws PIHscServerException, PIHscCmdMgrException {
		FspLockRecord.unlockRecordsCmd(mCmdMgr, nHmcId, data);
	}

	/**
	 * fspLock must be non-null; unlockCmd is called on it directly.
	 */
	public void unlock(FspLockRecord fspLock) throws PIHscServerException,
			PIHscCmdMgrException {
		fspLock.unlockCmd(mCmdMgr);
	}

	/**
	 * Only the location code is forwarded.
	 */
	public void disconnectHmc(String strLocCode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().disconnectHmcCmd(mCmdMgr, strLocCode);
	}

	/**
	 * Returns the String from getProcessorFeatureCode unchanged.
	 */
	public String getProcessorFeatureCode() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getProcessorFeatureCode(mCmdMgr);
	}

	/**
	 * BPA state and frame number come from BpaSimpleCmds.
	 */
	public UnsignedInt8 getBpcState() throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getBpcStateCmd(mCmdMgr);
	}

	public UnsignedInt16 getFrameNumber() throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getFrameNumberCmd(mCmdMgr);
	}

	public UnsignedInt8[] getCecEnvironmentalInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getCecEnvironmentalInfoCmd(mCmdMgr);
	}

	/**
	 * V1 and V2 both return 16-bit arrays from different commands.
	 */
	public UnsignedInt16[] getEnvironmentalInfo(String strLocationCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getEnvironmentalInfoCmd(mCmdMgr,
				strLocationCode);
	}

	public UnsignedInt16[] getEnvironmentalInfoV2(String strLocationCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getEnvironmentalInfoCmdV2(mCmdMgr,
				strLocationCode);
	}

	public void setFrameNumber(UnsignedInt16 uFrameNumber)
			throws PIHscServerException, PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().setFrameNumberCmd(mCmdMgr, uFrameNumber);
	}

	/**
	 * Builds a new BpaFrameInfo per call.
	 */
	public BpaFrameInfo getFrameInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return new BpaFrameInfo().getFrameInfoCmd(mCmdMgr);
	}

	public String[] getBpcLocationCodes() throws PIHscServerException,
			PIHscCmdMgrException {
		return (new BpaFrameInfo()).getBpcLocationCodes(mCmdMgr);
	}

	public UnsignedInt8 queryRedundancy(String strSMPLocationCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().queryRedundancyCmd(mCmdMgr,
				strSMPLocationCode);
	}

	/**
	 * No exceptions are declared; the bean from queryFruRedundancyV2Cmd is returned unchanged.
	 */
	public PIFrameReturnBean queryFruRedundancyV2(String strLocationCode) {
		return BpaSimpleCmds.getInstance().queryFruRedundancyV2Cmd(mCmdMgr,
				strLocationCode);
	}

	/**
	 * No checked exceptions are declared, like the redundancy query above.
	 */
	public PIFrameReturnBean checkFrameHealth(String strLocationCode) {
		return BpaSimpleCmds.getInstance().checkFrameHealth(mCmdMgr,
				strLocationCode);
	}

	/**
	 * The BPA lock methods return the byte result of their command unchanged.
	 */
	public UnsignedInt8 bpaSetLock(String strLockID) throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().bpaSetLockCmd(mCmdMgr, strLockID);

	}

	public UnsignedInt8 bpaClearLock(String strLockID)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().bpaClearLockCmd(mCmdMgr, strLockID);

	}

	public Hashtable bpaQueryLock() throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().bpaQueryLockCmd(mCmdMgr);

	}

	public UnsignedInt8 bpaResetLock() throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().bpaResetLockCmd(mCmdMgr);

	}

	/**
	 * Two locations are forwarded: the FRU, then the client.
	 */
	public UnsignedInt8 deactivateFru(String strFruLocation,
			String strClientLocation) throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().deactivateFruCmd(mCmdMgr,
				strFruLocation, strClientLocation);

	}

	public UnsignedInt8 activateFru(String strFruLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().activateFruCmd(mCmdMgr,
				strFruLocation);

	}

	/**
	 * V0 calls activateFruV0Cmd; activateFru calls activateFruCmd.
	 */
	public UnsignedInt8 activateFruV0(String strFruLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().activateFruV0Cmd(mCmdMgr,
				strFruLocation);

	}

	/**
	 * Returns the byte from startACDLCmd unchanged.
	 */
	public UnsignedInt8 startACDL(String strFruLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance()
				.startACDLCmd(mCmdMgr, strFruLocation);

	}

	public PIBpaAcdlInfoBean getAcdlInfo(String strLocationCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getAcdlStatusCmd(mCmdMgr,
				strLocationCode);

	}

	/**
	 * V2 returns PIBpaAcdlInfoBeanV2 from getAcdlStatusCmdV2.
	 */
	public PIBpaAcdlInfoBeanV2 getAcdlInfoV2(String strLocationCode)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().getAcdlStatusCmdV2(mCmdMgr,
				strLocationCode);

	}

	/**
	 * The cage id is 8-bit and forwarded unchanged.
	 */
	public void powerOnCage(UnsignedInt8 uCageId) throws PIHscServerException,
			PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().powerOnCageCmd(mCmdMgr, uCageId);
	}

	public void powerOnUnownedCage() throws PIHscServerException,
			PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().powerOnUnownedCageCmd(mCmdMgr);
	}

	/**
	 * logChange is forwarded as given. The two-argument overload below always passes true.
	 */
	public boolean removeSys(byte seqNo, String strPlat, boolean logChange) {
		return (new FspCecInstCmds()).removeSysCmd(mCmdMgr, seqNo, strPlat,
				logChange);
	}

	/**
	 * Same as the overload above with logChange fixed to true.
	 */
	public boolean removeSys(byte seqNo, String strPlat) {
		return (new FspCecInstCmds()).removeSysCmd(mCmdMgr, seqNo, strPlat,
				true);
	}

	/**
	 * Add, power-on and remove drawer calls each return a byte from BpaSimpleCmds.
	 */
	public UnsignedInt8 addDrawer(String strCageNodeLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().addDrawerCmd(mCmdMgr,
				strCageNodeLocation);
	}

	public UnsignedInt8 powerOnCageLocCode(String strCageNodeLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().powerOnCageLocCodeCmd(mCmdMgr,
				strCageNodeLocation);
	}

	public UnsignedInt8 removeDrawer(String strCageNodeLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().removeDrawerCmd(mCmdMgr,
				strCageNodeLocation);
	}

	public void powerOffCage(UnsignedInt8 uCageId) throws PIHscServerException,
			PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().powerOffCageCmd(mCmdMgr, uCageId);
	}

	/**
	 * The boolean flag is forwarded unchanged.
	 */
	public UnsignedInt8 sendBPAOfflineMessage(String locationCode, boolean flag)
			throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().sendBPAOfflineMessage(mCmdMgr,
				locationCode, flag);
	}

	/**
	 * Returns the SMA info array from FspSmaCmds unchanged.
	 */
	public FspSmaInfo[] getSmaInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSmaCmds.getInstance().getSmaInfo(mCmdMgr);

	}

	public FspSmaAssignInfo[] getSmaAssignInfo(UnsignedInt32 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspSmaCmds.getInstance().getSmaAssignInfo(mCmdMgr, uLparId);

	}

	/**
	 * Partition id is 32-bit here, the index 16-bit and the flags 8-bit.
	 */
	public void setSmaAssignInfo(UnsignedInt32 uLparId, UnsignedInt16 uSmaIndex,
			UnsignedInt8 uFlags) throws PIHscServerException,
			PIHscCmdMgrException {
		FspSmaCmds.getInstance().setSmaAssignInfo(mCmdMgr, uLparId, uSmaIndex,
				uFlags);

	}

	public FspSmaLinkRecord[] getSmaLinkInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspSmaCmds.getInstance().getSmaLinkInfo(mCmdMgr);
	}

	public UnsignedInt8 getMessagePassingState() throws PIHscServerException, PIHscCmdMgrException {
		return FspSmaCmds.getInstance().getMessagePassingState(mCmdMgr);
	}

	public FspSmaTopologyRecord[] getSmaTopologyInfo()
			throws PIHscServerException, PIHscCmdMgrException {
		return FspSmaCmds.getInstance().getSmaTopologyInfo(mCmdMgr);
	}

	/**
	 * Returns the HCA info array from FspHCACmds unchanged.
	 */
	public FspHCAInfo[] getHCAInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspHCACmds.getInstance().getHCAInfo(mCmdMgr);
	}

	/**
	 * No checked exceptions are declared here.
	 */
	public void clearHCANonConfigAssignment() {
		FspHCACmds.getInstance().clearHCANonConfigAssignment(mCmdMgr);
	}

	public FspHCACapInfo getHCACapInfo(UnsignedInt32 uHCAId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHCACmds.getInstance().getHCACapInfo(mCmdMgr, uHCAId);
	}

	/**
	 * Nine values forwarded in signature order; uFlags is 64-bit.
	 */
	public void setHCAAssignInfo(UnsignedInt32 uHCAId, UnsignedInt16 uLparId, UnsignedInt16 uSlotId,
			UnsignedInt16 uType, UnsignedInt32 uMultiSel, UnsignedInt32 uMulticastLimit,
			UnsignedInt32 uUnicastLimit, UnsignedInt32 uMemoryLimit,
			UnsignedInt64 uFlags) throws PIHscServerException,
			PIHscCmdMgrException {
		FspHCACmds.getInstance().setHCAAssignInfo(mCmdMgr, uHCAId, uLparId,
				uSlotId, uType, uMultiSel, uMulticastLimit, uUnicastLimit,
				uMemoryLimit, uFlags);
	}

	public Hashtable getMaxLparsPerHCA() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspHCACmds.getInstance().getMaxLparsPerHCA(mCmdMgr);

	}

	/**
	 * The maximum is 16-bit and forwarded unchanged.
	 */
	public void setMaxLparsPerHCA(UnsignedInt16 uMaxLpars)
			throws PIHscServerException, PIHscCmdMgrException {
		FspHCACmds.getInstance().setMaxLparsPerHCA(mCmdMgr, uMaxLpars);

	}

	/**
	 * Returns a Hashtable from getLogicalHEAInfo.
	 */
	public Hashtable getLogicalHEAInfo(UnsignedInt32 uHEAId,
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspHEACmds.getInstance()
				.getLogicalHEAInfo(mCmdMgr, uHEAId, uLparId);

	}

	/**
	 * HEA id, port group and port are forwarded in that order.
	 */
	public FspHEAPhysicalPortConfig getHEAPhysicalPortConfigInfo(
			UnsignedInt32 uHEAId, UnsignedInt8 uPortGroup, UnsignedInt8 uPPort)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHEACmds.getInstance().getHEAPhysicalPortConfigInfo(mCmdMgr,
				uHEAId, uPortGroup, uPPort);
	}

	public FspHEAPhyPortStateList getHEAPhysicalPortStateList(
			UnsignedInt32 uHEAId, UnsignedInt8 uPortGroup, UnsignedInt8 uPPort)
			throws PIHscServerException, PIHscCmdMgrException {

		return FspHEACmds.getInstance().getHEAPhysicalPortStateList(mCmdMgr,
				uHEAId, uPortGroup, uPPort);
	}

	public FspHEAIOLockList getHEALogPortSlotLockInfo(UnsignedInt32 uHEAId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHEACmds.getInstance()
				.getHEALogPortSlotLockInfo(mCmdMgr, uHEAId);

	}

	/**
	 * Returns all physical HEA info from FspHEACmds.
	 */
	public FspHEAInfo[] getAllPhysicalHEAInfo() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspHEACmds.getInstance().getAllPhysicalHEAInfo(mCmdMgr);
	}

	/**
	 * The boolean p7 is forwarded unchanged.
	 */
	public FspHEACapInfo getPhysicalHEACapInfo(UnsignedInt32 uHEAId, boolean p7)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHEACmds.getInstance().getPhysicalHEACapInfo(mCmdMgr, uHEAId,
				p7);
	}

	public FspHEAAssignInfo[] getLogicalHEALogicalPortAssignInfo(
			UnsignedInt32 uHEAId, UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {

		return FspHEACmds.getInstance().getLogicalHEALogicalPortAssignInfo(
				mCmdMgr, uHEAId, uLparId);
	}

	/**
	 * getHEAPortGroupInfo returns a Hashtable; getFspHEAPortGroupInfo below returns an
	 * FspHEAPortGroupInfo.
	 */
	public Hashtable getHEAPortGroupInfo(UnsignedInt32 uHEAId, UnsignedInt8 uPortGroup)
			throws PIHscServerException, PIHscCmdMgrException {

		return FspHEACmds.getInstance().getHEAPortGroupInfo(mCmdMgr, uHEAId,
				uPortGroup);

	}

	public FspHEAPortGroupInfo getFspHEAPortGroupInfo(UnsignedInt32 uHEAId,
			UnsignedInt8 uPortGroup) throws PIHscServerException,
			PIHscCmdMgrException {

		return FspHEACmds.getInstance().getFspHEAPortGroupInfo(mCmdMgr, uHEAId,
				uPortGroup);

	}

	/**
	 * Deletes the port assignment for one partition on one HEA.
	 */
	public void deleteLogicalPortAssignment(UnsignedInt32 uHEAId,
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {

		FspHEACmds.getInstance().deleteLogicalPortAssignment(mCmdMgr, uHEAId,
				uLparId);

	}

	public void deleteLogicalHEA(UnsignedInt32 uHEAId, UnsignedInt16 uLparId)
			throws PIHscServerException, PIHscCmdMgrException {

		FspHEACmds.getInstance().deleteLogicalHEA(mCmdMgr, uHEAId, uLparId);

	}

	/**
	 * Eight values forwarded in signature order.
	 */
	public void setLogicalHEAAssignmentInfo(UnsignedInt32 uHEAId, UnsignedInt16 uLparId,
			UnsignedInt16 iLPortsDes, UnsignedInt16 iLPortsMin, UnsignedInt32 uFlags,
			UnsignedInt32 iMultiGroupMin, UnsignedInt32 iMultiGroupDes,
			UnsignedInt8 uHic) throws PIHscServerException, PIHscCmdMgrException {

		FspHEACmds.getInstance().setLogicalHEAAssignmentInfo(mCmdMgr, uHEAId,
				uLparId, iLPortsDes, iLPortsMin, uFlags, iMultiGroupMin,
				iMultiGroupDes, uHic);

	}

	/**
	 * The port array is forwarded as given.
	 */
	public void setLogicalPortAssignmentInfo(UnsignedInt32 uHEAId,
			UnsignedInt16 uLparId, UnsignedInt8 puPhysicalPortGroup,
			UnsignedInt16 iLPortsDes, UnsignedInt16[] iLPLPorts)
			throws PIHscServerException, PIHscCmdMgrException {

		FspHEACmds.getInstance().setLogicalPortAssignmentInfo(mCmdMgr, uHEAId,
				uLparId, puPhysicalPortGroup, iLPortsDes, iLPLPorts);

	}

	/**
	 * Returns a Hashtable from getHEAPhysicalPortCounters.
	 */
	public Hashtable getHEAPhysicalPortCounters(UnsignedInt32 uHEAId,
			UnsignedInt8 uPortGroup, UnsignedInt8 uPPort)
			throws PIHscServerException, PIHscCmdMgrException {

		return FspHEACmds.getInstance().getHEAPhysicalPortCounters(mCmdMgr,
				uHEAId, uPortGroup, uPPort);

	}

	/**
	 * Limits and config byte forwarded in signature order.
	 */
	public void setPhysicalPortConfiguration(UnsignedInt32 uHEAId,
			UnsignedInt8 puPhysicalPortGroup, UnsignedInt8 puPhysicalPort,
			UnsignedInt16 puCrcDropLimit, UnsignedInt16 puUncorrectErrorDropLimit,
			UnsignedInt8 puCorrectedErrorLimit, UnsignedInt8 puTotalErrorLimit,
			UnsignedInt8 uPhyPCfg) throws PIHscServerException,
			PIHscCmdMgrException {

		FspHEACmds.getInstance().setPhysicalPortConfiguration(mCmdMgr, uHEAId,
				puPhysicalPortGroup, puPhysicalPort, puCrcDropLimit,
				puUncorrectErrorDropLimit, puCorrectedErrorLimit,
				puTotalErrorLimit, uPhyPCfg);

	}

	/**
	 * The MCS value is 16-bit and forwarded unchanged.
	 */
	public void setPendMCSVal(UnsignedInt32 uHEAId, UnsignedInt8 uPhysicalPort,
			UnsignedInt16 uMCS) throws PIHscServerException, PIHscCmdMgrException {

		FspHEACmds.getInstance().setPendMCSVal(mCmdMgr, uHEAId, uPhysicalPort,
				uMCS);

	}

	/**
	 * Returns the array from getNonFunctionalHEAConfig unchanged.
	 */
	public FspHEANonFunctionalInfo[] getNonFunctionalHEAConfig(
			UnsignedInt16 uLparId) throws PIHscServerException,
			PIHscCmdMgrException {
		return FspHEACmds.getInstance().getNonFunctionalHEAConfig(mCmdMgr,
				uLparId);

	}

	public Hashtable getHEALPortSlotLockInfo(UnsignedInt32 uHEAId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspHEACmds.getInstance().getHEALPortSlotLockInfo(mCmdMgr,
				uHEAId);

	}

	/**
	 * The side byte and location are forwarded to bpaGetBpcLocCodeCmd.
	 */
	public Hashtable getBpcSideLocationCode(UnsignedInt8 uBPCSide,
			String strBPCLocationCode) throws PIHscServerException,
			PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().bpaGetBpcLocCodeCmd(mCmdMgr,
				uBPCSide, strBPCLocationCode);

	}

	/**
	 * Builds a new BpaPowerStatus per call.
	 */
	public BpaPowerStatus readPowerStatus(String strFruLocation)
			throws PIHscServerException, PIHscCmdMgrException {
		return (new BpaPowerStatus()).readPowerStatusCmd(mCmdMgr,
				strFruLocation);

	}

	/**
	 * V1 to V4 each call a separate command on a new FspRedundantFspInfo.
	 */
	public FspRedundantFspInfo getRedundantFspInfo()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspRedundantFspInfo().getRedundantFspInfoCmd(mCmdMgr);
	}

	public FspRedundantFspInfo getRedundantFspInfoV2()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspRedundantFspInfo().getRedundantFspInfoV2Cmd(mCmdMgr);
	}

	public FspRedundantFspInfo getRedundantFspInfoV3()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspRedundantFspInfo().getRedundantFspInfoV3Cmd(mCmdMgr);
	}

	public FspRedundantFspInfo getRedundantFspInfoV4()
			throws PIHscServerException, PIHscCmdMgrException {
		return new FspRedundantFspInfo().getRedundantFspInfoV4Cmd(mCmdMgr);
	}

	/**
	 * Failover commands go through FspSimpleCmds with no arguments.
	 */
	public void administrativeFailover() throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().administrativeFailoverCmd(mCmdMgr);
	}

	public void codeUpdateFailover() throws PIHscServerException,
			PIHscCmdMgrException {
		FspSimpleCmds.getInstance().codeUpdateFailoverCmd(mCmdMgr);
	}

	/**
	 * The policy and delay are both 16-bit; V2 takes only the policy.
	 */
	public void setRedundantFspPolicy(UnsignedInt16 uPolicy, UnsignedInt16 puDeConfigDelay)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().setRedundantFspPolicy(mCmdMgr, uPolicy,
				puDeConfigDelay);
	}

	public void setRedundantFspPolicyV2(UnsignedInt16 aPolicy)
			throws PIHscServerException, PIHscCmdMgrException {
		FspSimpleCmds.getInstance().setRedundantFspPolicyV2(mCmdMgr, aPolicy);
	}

	/**
	 * Sends the capability bytes to the hypervisor and returns its reply as unsigned bytes. Some
	 * reply bits are cleared when the caller's request did not ask for them. The request is
	 * encoded as a decimal count plus one hex string. If the reply has no CAPABILITIES field, null
	 * is returned rather than an empty array.
	 */
	public UnsignedInt8[] phypExchangeCapabilities(UnsignedInt8[] aFspCaps) throws PIHscCmdMgrException, PIHscServerException {
		byte[] bCapabilities = null;
		UnsignedInt8 uCapabilities[] = null;

		// aFspCaps must be non-null. Its length becomes the decimal count in the first argument;
		// four bytes give "4".
		int nNumBytes = aFspCaps.length;
		StringBuffer concatinatedString = new StringBuffer(
				ByteUtilities.toHexString(aFspCaps));
		String[] inputArgs = { "" + nNumBytes, concatinatedString.toString() };

		// get() is called on the reply directly, so the Hashtable must be non-null.
		Hashtable hashtable = mCmdMgr.doPhypCommand(PHYP_EXCHANGE_CAPABILITIES,
				inputArgs);
		bCapabilities = (byte[]) hashtable.get(CAPABILITIES);
		// A missing field yields null. Callers must tell this apart from an empty reply array.
		if (bCapabilities == null)
			return null;
		// Allocated only after the null check, so the returned array is exactly as long as the
		// reply, which may differ from the request length.
		uCapabilities = new UnsignedInt8[bCapabilities.length];
		
		// clear hypervisor capability bits that the FSP did not request
		for (int index = 0; index < bCapabilities.length; index++) {
			// Byte 1 bits 0x60 (two bits) are kept only if the request set at least one of them.
			// Otherwise both are cleared with mask 0x9f, which is the complement of 0x60 within a
			// byte. For example, a reply byte 0x6f becomes 0x0f. The check reads aFspCaps[1], so a
			// reply with at least two bytes needs a request with at least two bytes; otherwise an
			// ArrayIndexOutOfBoundsException is thrown.
			if(index == 1 && (aFspCaps[index].intValue() & 0x60) == 0) {
				HMCLogger.log("mask off the migration support");
				// The mask is applied in place, so the reply array and the returned values agree.
				bCapabilities[index] = (byte)(bCapabilities[index]& 0x9f);
			}

			// Byte 2 bit 0x80 is kept only if the request set it. Mask 0x7f clears that top bit
			// alone; for example, 0xc3 becomes 0x43. This reads aFspCaps[2], so a reply of three
			// or more bytes needs a request of at least three bytes.
			if(index == 2 && (aFspCaps[index].intValue() & 0x80) == 0) {
				HMCLogger.log("mask off the donor mode support");
				bCapabilities[index] = (byte)(bCapabilities[index]& 0x7f);
			}
         
			// The signed byte is widened to 0 through 255 before wrapping, so a byte of 0x80 or
			// above gives a value from 128 to 255, not a negative short.
			uCapabilities[index] = new UnsignedInt8(
					(short) (bCapabilities[index] & 0xFF));
			
					
		}
	
		return uCapabilities;
	}

	/**
	 * Returns the Hashtable from queryPlatformServActSupport.
	 */
	public Hashtable queryPlatformServActSupport() throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().queryPlatformServActSupport(mCmdMgr);
	}

	public Hashtable queryServActReadiness(UnsignedInt8 uSource)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().queryServActReadiness(mCmdMgr, uSource);
	}

	/**
	 * Four arguments forwarded in order.
	 */
	public Hashtable queryServActFruDependencies(UnsignedInt32 uCecCm,
			UnsignedInt8 uCecProcedure, UnsignedInt8 uCecNodeId, String strFruCode)
			throws PIHscServerException, PIHscCmdMgrException {
		
		return FspCMCmds.getInstance().queryServActFruDependencies(mCmdMgr,
				uCecCm, uCecProcedure, uCecNodeId, strFruCode);
	}

	/**
	 * Five arguments forwarded in order; returns nothing.
	 */
	public void setAnchorCard(UnsignedInt32 uCecCm, UnsignedInt8 uCecNodeId, UnsignedInt8 uSlot,
			UnsignedInt8 uBaMxClearProc, String strFruCode)
			throws PIHscServerException, PIHscCmdMgrException {
		FspCMCmds.getInstance().setAnchorCard(mCmdMgr, uCecCm, uCecNodeId,
				uSlot, uBaMxClearProc, strFruCode);
		
	}

	public Hashtable getNodeConfig(UnsignedInt8 uNodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().getNodeConfig(mCmdMgr, uNodeId);
		
	}

	public Hashtable getNodeControllerConfig(UnsignedInt8 uNodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().getNodeControllerConfig(mCmdMgr, uNodeId);
		
	}

	public Hashtable getGXPlusConfig(UnsignedInt8 uCecNodeId)
			throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().getGXPlusConfig(mCmdMgr, uCecNodeId);
	}

	/**
	 * Calls the V2 query, as do the acquire and release methods below.
	 */
	public Hashtable queryFspCmServiceLock() throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().queryFspCmServiceLockV2(mCmdMgr);
		
	}

	/**
	 * Requestor, node, system id and FRU code go to acquireFspCmServiceLockV2.
	 */
	public void acquireFspCmServiceLock(UnsignedInt8 uRequestor, UnsignedInt8 uNodeId,
			UnsignedInt32 uSysId, String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		FspCMCmds.getInstance().acquireFspCmServiceLockV2(mCmdMgr, uRequestor,
				uNodeId, uSysId, strFruCode);
		
	}

	public void relocateBackupPSILink(UnsignedInt8 uNode,
			UnsignedInt8 uFSPB, UnsignedInt32 uForce,
			String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		FspCMCmds.getInstance().relocateBackupPSILink(mCmdMgr, uNode,
				uFSPB, uForce, strFruCode);
		
	}
	
	public void updateServiceActionStatus(UnsignedInt8 uAck, UnsignedInt8 uSys,
			UnsignedInt32 uStatus, String strFruCode, UnsignedInt8 uReasonCode) throws PIHscServerException, PIHscCmdMgrException {
		FspCMCmds.getInstance().updateServiceActionStatus(mCmdMgr, uAck,
				uSys, uStatus, strFruCode, uReasonCode);
		
	}

	/**
	 * Release takes an extra uNo byte compared with acquire.
	 */
	public void releaseFspCmServiceLock(UnsignedInt8 uRequestor, UnsignedInt8 uNodeId, UnsignedInt8 uNo,
			UnsignedInt32 uSysId, String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		FspCMCmds.getInstance().releaseFspCmServiceLockV2(mCmdMgr, uRequestor,
				uNodeId, uNo, uSysId, strFruCode);
		
	}

	/**
	 * activatePowerDomain, V2 and V3 call separate commands; V3 adds the location code type and
	 * the resource state.
	 */
	public Hashtable activatePowerDomain(UnsignedInt32 uLocType, String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().activatePowerDomain(mCmdMgr, uLocType, strFruCode);
		
	}
	public Hashtable activatePowerDomainV3(UnsignedInt32 uLocType, UnsignedInt8 loc_code_type,UnsignedInt8 resource_state, String strFruCode, UnsignedInt8 version) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().activatePowerDomainV3(mCmdMgr, uLocType,loc_code_type,resource_state,strFruCode,version);
		
	}
	public Hashtable activatePowerDomainV2(UnsignedInt32 uLocType, String strFruCode, UnsignedInt8 version) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().activatePowerDomainV2(mCmdMgr, uLocType, strFruCode,version);
		
	}
	
	

	/**
	 * deactivatePowerDomain and V2 take different arguments.
	 */
	public  Hashtable deactivatePowerDomain(UnsignedInt32 uLocType,
			String uCard) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().deactivatePowerDomain(mCmdMgr, uLocType, uCard);
		
	}
	public  Hashtable deactivatePowerDomainV2(UnsignedInt32 destSystemCm,UnsignedInt8 badNode,UnsignedInt8 reqVersion,
			String uCard) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().deactivatePowerDomainV2(mCmdMgr,destSystemCm,badNode,reqVersion, uCard);
		
	}
	
	

	/**
	 * Activate, deactivate and cleanup each return a Hashtable from FspCMCmds.
	 */
	public Hashtable activateFsp(String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().activateFsp(mCmdMgr, strFruCode);
		
	}

	public Hashtable deactivateFsp(String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().deactivateFsp(mCmdMgr, strFruCode);
		
	}

	public Hashtable cleanupFsp(String strFruCode) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().cleanupFsp(mCmdMgr, strFruCode);
		
	}

	public Hashtable startService(UnsignedInt32 uObjectID) throws PIHscServerException, PIHscCmdMgrException {
		// The procedure-begin command takes a 16-bit object id, so the 32-bit id is narrowed
		// through intValue() before wrapping. Ids are expected to fit in 16 bits.
		return FspCMCmds.getInstance().serviceProcedureBegin(mCmdMgr, new UnsignedInt16(uObjectID.intValue()));
		
	}

	public Hashtable startService(UnsignedInt32 cecCm, UnsignedInt32 procId, String cecNode) throws PIHscServerException, PIHscCmdMgrException {
		// Argument order differs from this method's signature. procId is sent first and cecCm
		// second, each narrowed to an 8-bit value through a short cast.
		return FspCMCmds.getInstance().serviceProcedureBegin(mCmdMgr,
				new UnsignedInt8((short) procId.intValue()), new UnsignedInt8(
						(short) cecCm.intValue()), cecNode);
		
	}

	/**
	 * Both token strings are forwarded as given.
	 */
	public Hashtable updateService(String nodeToken, String xmlToken) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().serviceProcedureUpdate(mCmdMgr, nodeToken, xmlToken);
		
	}

	/**
	 * Takes a 16-bit id directly, without the narrowing startService does.
	 */
	public Hashtable serviceProcedureBegin(UnsignedInt16 uNum) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().serviceProcedureBegin(mCmdMgr, uNum);
		
	}

	public Hashtable stopService(UnsignedInt32 uStartLgId) throws PIHscServerException, PIHscCmdMgrException {
		// Same 32-to-16-bit narrowing as startService, so the end call carries the same id that
		// began the procedure.
		return FspCMCmds.getInstance().serviceProcedureEnd(mCmdMgr, new UnsignedInt16(uStartLgId.intValue()));
		
	}

	/**
	 * The node string is forwarded as given.
	 */
	public Hashtable endService(String node) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().endService(mCmdMgr, node);
		
	}

	/**
	 * Takes a 16-bit id directly.
	 */
	public Hashtable serviceProcedureEnd(UnsignedInt16 uNum) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().serviceProcedureEnd(mCmdMgr, uNum);
		
	}

	/**
	 * Returns the capability array from FspCMCmds unchanged.
	 */
	public UnsignedInt8[] getCmPhypExchangeCapabilities(UnsignedInt8[] caps) throws PIHscServerException, PIHscCmdMgrException {
		return FspCMCmds.getInstance().getCmPhypExchangeCapabilities(mCmdMgr, caps);
		
	}

	/**
	 * The async bytes are forwarded as given.
	 */
	public void acknowledgeReportCmdStatusAsync(byte[] async) throws PIHscCmdMgrException {
		FspPhypSimpleCmds.getInstance().acknowledgeReportCmdStatusAsyncCmd(mCmdMgr, async);
	}
	
	/**
	 * Static call that returns the attribute array.
	 */
	public FspUtilizationAttributes[] getSupportedUtilizationAttributes()
			throws PIHscServerException, PIHscCmdMgrException {
		return FspUtilizationAttributes.getSupportedUtilizationAttributes(mCmdMgr);

	}

	/**
	 * Reports whether the hypervisor supports long utilization data. It never throws. Any failure,
	 * including a missing or empty CAPABILITIES field, is logged and yields false, so false means
	 * either "not supported" or "could not ask".
	 */
	public boolean exchangeUtilizationDataCapabilities() {			
		boolean rc = false;
		HMCLogger.log("FspCmdHelper : ExchangeUtilizationCapabilities :: start");
		try {
			Hashtable hashui = null;
			UnsignedInt32 uFspVersion = null;
			// The request offers one capability byte with only the top bit (0x80) set. The reply
			// is tested for that same bit below.
			byte[] bFspVersion = {(byte) 0x80};	
			// Sent with Integer.toHexString, so the count is in hex; for 1 it happens to read the
			// same as decimal.
			int nNumBytes = 1;			
			
			hashui = mCmdMgr.doPhypCommand(EXCHANGE_UTILIZATION_CAPABILITIES, new String[] {
					Integer.toHexString(nNumBytes), ByteUtilities.toHexString(bFspVersion) });
			// Read but not used further; the decision rests only on the capabilities bytes.
			uFspVersion = (UnsignedInt32) hashui.get(LENGTH);
			byte[] pHypCaps = (byte[])hashui.get(CAPABILITIES);
			// Concatenating a byte array logs its array identity, not its contents.
			HMCLogger.log("pHypCaps = " + pHypCaps);
					
			// 128 is 0x80, the top bit of the first reply byte, matching the bit offered in the
			// request. A null or empty array throws here and is caught below, leaving rc false.
			if((pHypCaps[0] & 128) == 128) {
				rc = true;
				HMCLogger.log("LongUtilizationData is supported");
			}
				
		} catch(PIHscCmdMgrException e) {
			HMCLogger.log("PIHscCmdMgrException :: " + e.toString());
		} catch(Throwable e) { 
			// Catches everything else, including unchecked exceptions from a short reply, so this
			// method always returns normally.
			HMCLogger.log("Shouldn't get here:: Error / Exception :: " + e.toString());
		}
		HMCLogger.log("FspCmdHelper : ExchangeUtilizationCapabilities :: end, return value is " + rc);
		return rc;
	}

	/**
	 * Passes componentUtilizationSpecified through and declares IOException.
	 */
	public FspUtilizationData retrieveUtilizationDataLong(int cecObjID, Vector vUtilization, boolean componentUtilizationSpecified)
			throws PIHscServerException, PIHscCmdMgrException, IOException {
		return FspUtilizationData.retrieveUtilizationDataLong(mCmdMgr, cecObjID, vUtilization, 
				componentUtilizationSpecified);

	}
	
	/**
	 * V1 and V2 call separate static methods.
	 */
	public FspUtilizationData retrieveUtilizationDataV1(int cecObjID, Vector vUtilization)
			throws PIHscServerException, PIHscCmdMgrException  {
		return FspUtilizationData.retrieveUtilizationDataV1(mCmdMgr, cecObjID, vUtilization);

	}
	
	public FspUtilizationData retrieveUtilizationDataV2(int cecObjID, Vector vUtilization)
			throws PIHscServerException, PIHscCmdMgrException  {
		return FspUtilizationData.retrieveUtilizationDataV2(mCmdMgr, cecObjID, vUtilization);

	}

	/**
	 * The OmCecMgr is passed as the second argument, before the Vector.
	 */
	public FspUtilizationData retrieveUtilizationData(Vector vUtilization, OmCecMgr omCec)
		throws PIHscServerException, PIHscCmdMgrException, IOException  {
		return FspUtilizationData.retrieveUtilizationData(mCmdMgr, omCec, vUtilization);
	}

	/**
	 * Only PIHscServerException is declared.
	 */
	public void migAsyncAcknowledge(byte[] bAck) throws PIHscServerException {
		FspPhypSimpleCmds.getInstance().migAsyncAcknowledgeCmd(mCmdMgr, bAck);
	}

	/**
	 * Returns the raw compatibility bytes.
	 */
	public byte[] getParMigCompatibilityData(UnsignedInt16 parId) throws PIHscCmdMgrException {
		return FspLparMigCmds.getInstance().getParMigCompatibilityDataCmd(mCmdMgr, parId);
	}

	/**
	 * The destination is an int, and the bytes are forwarded as given.
	 */
	public void checkParMigCompatibilityData(int destSys, byte[] cData) throws PIHscCmdMgrException {
		FspLparMigCmds.getInstance().checkParMigCompatibilityDataCmd(mCmdMgr, destSys, cData);
	}

	/**
	 * Five values forwarded in order; tTime is 64-bit.
	 */
	public void setSuspensionEnableMode(UnsignedInt16 parId, UnsignedInt8 suspenFlag, UnsignedInt8 APIT, UnsignedInt64 tTime, UnsignedInt16 dFlags)
		throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().setSuspensionEnableModeCmd(mCmdMgr, parId, suspenFlag, APIT, tTime, dFlags);
	}

	public void clearSuspensionEnableMode(UnsignedInt16 parId) throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().clearSuspensionEnableModeCmd(mCmdMgr, parId);
	}

	public void setFinalParMigMode(UnsignedInt16 mipParId, UnsignedInt8 omRole) throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().setFinalParMigModeCmd(mCmdMgr, mipParId, omRole);
	}

	/**
	 * The method called is named insertInActiveMigStateCmd.
	 */
	public void insertInactMigState(UnsignedInt16 parId, UnsignedInt8 key, byte[] bIMS) throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().insertInActiveMigStateCmd(mCmdMgr, parId, key, bIMS);
	}

	public void setMigCorrelationData(UnsignedInt16 sDpId, byte[] binary) throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().setMigCorrelationDataCmd(mCmdMgr, sDpId,	binary);
	}

	public void clearMigCorrelationData(UnsignedInt16 sDpId) throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().clearMigCorrelationDataCmd(mCmdMgr, sDpId);
	}

	/**
	 * Builds a new FspMigCorrelation per call.
	 */
	public FspMigCorrelation getMigCorrelationData(UnsignedInt16 sDpId) throws PIHscCmdMgrException{
		return (new FspMigCorrelation()).getMigCorrelationDataCmd(mCmdMgr, sDpId);
	}

	public byte[] getMigPartitionInfo() throws PIHscCmdMgrException {
		return FspLparMigCmds.getInstance().getMigPartitionInfoCmd(mCmdMgr);
	}

	/**
	 * Three 64-bit modes forwarded in order.
	 */
	public void setParCompatibilityModes(UnsignedInt16 parId, UnsignedInt64 initCompMode, UnsignedInt64 currCompMode, UnsignedInt64 preferCompMode)
		throws PIHscCmdMgrException{
		FspLparMigCmds.getInstance().setParCompatibilityModesCmd(mCmdMgr, parId, initCompMode, currCompMode, preferCompMode);
	}

	/**
	 * Builds a new FspInactMigState per call.
	 */
	public FspInactMigState extractInactMigState(UnsignedInt16 parId) throws PIHscCmdMgrException{
		return (new FspInactMigState()).extractInactMigStateCmd(mCmdMgr, parId);
	}

	public FspLparCompatibilityModes getLparCompatibilityModes(UnsignedInt16 parId) throws PIHscCmdMgrException{
		return (new FspLparCompatibilityModes()).getLparCompatibilityModesCmd(mCmdMgr, parId);
	}

	public FspMigState getLparMigState(UnsignedInt16 parId) throws PIHscCmdMgrException{
		return (new FspMigState()).getLparMigStateCmd(mCmdMgr, parId);
	}

	public FspPhypMigCapabilities getPhypMigCapabilities() throws PIHscCmdMgrException{
		return (new FspPhypMigCapabilities()).getPhypMigCapabilitiesCmd(mCmdMgr);
	}
	
	/**
	 * The get and set MSP attribute methods use FspLparMigCmds.
	 */
	public UnsignedInt8 getMspAttribute(UnsignedInt16 parId) throws PIHscCmdMgrException{
	  return FspLparMigCmds.getInstance().getMspAttributeCmd(mCmdMgr, parId);
	}
	
	public void setMspAttribute(UnsignedInt16 parId,UnsignedInt8 MspAct) throws PIHscCmdMgrException{
		 FspLparMigCmds.getInstance().setMspAttributeCmd(mCmdMgr, parId,MspAct);
		}
	public UnsignedInt8 getTimeReferenceAttribute(UnsignedInt16 parId) throws PIHscCmdMgrException{
		  return FspLparMigCmds.getInstance().getTimeReferenceAttributeCmd(mCmdMgr, parId);
		}
	public void setTimeReferenceAttribute(UnsignedInt16 parId,UnsignedInt8 timeRefAct) throws PIHscCmdMgrException{
		 FspLparMigCmds.getInstance().setTimeReferenceAttributeCmd(mCmdMgr, parId,timeRefAct);
		}
	/**
	 * The V2 setter adds the peer adaptor and Trec values.
	 */
	public void setVasiAdapterInfo(UnsignedInt16 parId,UnsignedInt16 virSlot) throws PIHscCmdMgrException{
		 FspLparMigCmds.getInstance().setVasiAdapterInfoCmd(mCmdMgr, parId,virSlot);
		}
	/**
	 * Builds a new FspVioVasiConfig per call.
	 */
	public FspVioVasiConfig getVasiAdapterInfo(UnsignedInt16 parId,UnsignedInt16 virSlot) throws PIHscServerException, PIHscCmdMgrException{
		FspVioVasiConfig sc =new FspVioVasiConfig();
		return sc.getVasiAdapterInfo(mCmdMgr, parId, virSlot);
		}
	public void setVasiAdapterInfo_V2(UnsignedInt16 parId,UnsignedInt16 virSlot,UnsignedInt16 usePeerAdaptor,UnsignedInt8 Trec) throws PIHscCmdMgrException{
		 FspLparMigCmds.getInstance().setVasiAdapterInfoCmd_V2(mCmdMgr, parId,virSlot,usePeerAdaptor,Trec);
		}
	public FspVioVasiConfig getVasiAdapterInfo_V2(UnsignedInt16 parId,UnsignedInt16 virSlot) throws PIHscServerException, PIHscCmdMgrException{
		FspVioVasiConfig sc =new FspVioVasiConfig();
		return sc.getVasiAdapterInfo_V2(mCmdMgr, parId, virSlot);
		}
	
	/**
	 * The V2 capabilities call uses getPhypMigCapabilitiesCmd_V2.
	 */
	public FspPhypMigCapabilities getPhypMigCapabilities_V2() throws PIHscCmdMgrException{
		  return (new FspPhypMigCapabilities()).getPhypMigCapabilitiesCmd_V2(mCmdMgr);
	}

	/**
	 * The pool id is 8-bit.
	 */
	public void setLparPSPAttribute(UnsignedInt16 lparId, UnsignedInt8 poolId) throws PIHscCmdMgrException {
		FspSharedMemPoolCmds.getInstance().setLparPSPAttributeCmd(mCmdMgr, lparId, poolId);
	}

	public MemPoolDataBean getVRMPoolInfo(UnsignedInt8 poolId) throws PIHscCmdMgrException {
		return FspSharedMemPoolCmds.getInstance().getVRMPoolInfoCmd(mCmdMgr, poolId);
	}

	/**
	 * Also declares RException.
	 */
	public void setVRMPoolInfo(MemPoolDataBean cmPool) throws PIHscCmdMgrException, RException {
		FspSharedMemPoolCmds.getInstance().setVRMPoolInfoCmd(mCmdMgr, cmPool);
	}

	/**
	 * The stream id is 64-bit.
	 */
	public UnsignedInt16 findVRMStrmLpar(UnsignedInt64 qStrmID) throws PIHscCmdMgrException {
		return FspSharedMemPoolCmds.getInstance().findVRMStrmLparCmd(mCmdMgr, qStrmID);
	}

	public UnsignedInt16[] listVRMPartitionsInPool(UnsignedInt8 poolId) throws PIHscCmdMgrException {
		return FspSharedMemPoolCmds.getInstance().listVRMPartitionsInPoolCmd(mCmdMgr, poolId);
	}

	/**
	 * Two overloads share the name and the leading arguments. This one ends with IPL time, SAR and
	 * the two I/O entitlement values.
	 */
	public void setPendingLparMemoryV2VRM(UnsignedInt16 lparId, UnsignedInt8 varyOnMode, UnsignedInt8 maxParMemPct, Long desiredMem, Long minMem,
			Long maxMem, UnsignedInt32 desRedundantMem, UnsignedInt8 minRedundantMem,
      UnsignedInt16 expectedIplTime, UnsignedInt8 SAR, UnsignedInt64 requiredIOEntitle,UnsignedInt64 maxIoEntitle) throws PIHscCmdMgrException {

		FspSharedMemPoolCmds.getInstance().setPendingLparMemoryV2VRMCmd(
				mCmdMgr, lparId, varyOnMode, maxParMemPct, desiredMem, minMem, maxMem, desRedundantMem, minRedundantMem,
				expectedIplTime, SAR, requiredIOEntitle, maxIoEntitle);
	}

	/**
	 * This overload ends with the huge page, secure memory and two percentage values instead. Both
	 * forward to setPendingLparMemoryV2VRMCmd overloads of the same shape, so the argument lists
	 * must stay aligned with those.
	 */
	public void setPendingLparMemoryV2VRM(UnsignedInt16 lparId, UnsignedInt8 varyOnMode,
      UnsignedInt8 maxParMemPct, Long desiredMem,
      Long minMem, Long maxMem, UnsignedInt32 desRedundantMem,
      UnsignedInt8 minRedundantMem, UnsignedInt8 hugePageMem,
      UnsignedInt8 secureMem,
      UnsignedInt64 epowExPct, UnsignedInt64 vmIOExPct) throws PIHscCmdMgrException {

		FspSharedMemPoolCmds.getInstance().setPendingLparMemoryV2VRMCmd(
				mCmdMgr, lparId, varyOnMode, maxParMemPct, desiredMem, minMem, maxMem,
				desRedundantMem, minRedundantMem,
				hugePageMem, secureMem, epowExPct, vmIOExPct);
	}

	/**
	 * The mode byte is forwarded unchanged.
	 */
	public void forceVRMFailOver(UnsignedInt16 lparId, UnsignedInt8 mode) throws PIHscServerException, PIHscCmdMgrException {
		FspSharedMemPoolCmds.getInstance().forceVRMFailOver(mCmdMgr,lparId,mode);
		}

	/**
	 * The BSR value is 32-bit.
	 */
	public void setLparBsrAssignment(UnsignedInt16 parId, UnsignedInt32 BSR) throws PIHscServerException, PIHscCmdMgrException {
		FspBsrCmds.getInstance().setLparBsrAssignmentCmd(mCmdMgr, parId, BSR);
	}
	public UnsignedInt32 getLparBsrAssignment(UnsignedInt16 parId) throws PIHscServerException, PIHscCmdMgrException{
		return FspBsrCmds.getInstance().getLparBsrAssignmentCmd(mCmdMgr, parId);
}
	
	/**
	 * Builds a new FspBsrCapabilities per call.
	 */
	public FspBsrCapabilities getBsrCapabilities() throws PIHscServerException, PIHscCmdMgrException {
		return (new FspBsrCapabilities()).getBsrCapabilities(mCmdMgr);
	}

	public FspColdRepairConfig getColdRepairFSPConfig() throws PIHscServerException, PIHscCmdMgrException {
		return (new FspColdRepairConfig()).getColdRepairFSPConfig(mCmdMgr);
	}

	/**
	 * The data bytes are forwarded as given, and the reply bytes are returned unchanged.
	 */
	public byte[] sendPassThruIPMICmd(byte[] data) throws PIHscCmdMgrException {
		return FspPassThruIPMICmd.getInstance().sendPassThruIPMICmd(mCmdMgr, data);
	}

	/**
	 * Queries through FspPowerSaving.getInstance().
	 */
	public FspPowerSaving queryPowerSavingMode() throws PIHscServerException,
			PIHscCmdMgrException {
		return FspPowerSaving.getInstance().queryPowerSavingMode(mCmdMgr);
	}

	public void setPowerSavingMode(UnsignedInt8 uPowerSavingMode) throws PIHscServerException,
			PIHscCmdMgrException {
		FspPowerSaving.getInstance().setPowerSavingMode(mCmdMgr, uPowerSavingMode);
	}

	/**
	 * Returns an ArrayList from getSharedProcPoolInfo.
	 */
	public ArrayList getSharedProcPoolInfo(UnsignedInt8 uSharedProcPoolID) throws PIHscServerException, PIHscCmdMgrException {
		return FspSharedProcPoolCmds.getInstance().getSharedProcPoolInfo(mCmdMgr, uSharedProcPoolID);
	}

	public void setSharedProcPoolInfo(FspSharedProcPool fProcPool) throws PIHscCmdMgrException, PIHscServerException {
		FspSharedProcPoolCmds.getInstance().setSharedProcPoolInfo(mCmdMgr, fProcPool);
	}

	/**
	 * The BPA id is an int.
	 */
	public BpcPSNRecord collectPSNData(int bpaId) throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().collectPSNDataCmd(mCmdMgr, bpaId);
	}

	public BpcValidatePSNRecord validatePSNData(int bpaId) throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().validatePSNDataCmd(mCmdMgr, bpaId);
	}

	public UnsignedInt16 suspendAutoValidation() throws PIHscServerException, PIHscCmdMgrException {
		return BpaSimpleCmds.getInstance().suspendAutoValidationCmd(mCmdMgr);
	}

	/**
	 * Returns a 32-bit status.
	 */
	public UnsignedInt32 getSPCNLoopStatus() throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getSPCNLoopStatus(mCmdMgr);
	}

	/**
	 * Queries through FspCecPerformancePolicy.getInstance().
	 */
	public FspCecPerformancePolicy queryPerformancePolicies() throws PIHscCmdMgrException {
		return FspCecPerformancePolicy.getInstance().queryPerformancePoliciesCmd(mCmdMgr);
	}

	public void setPerformancePolicies(UnsignedInt8 uPerfPolicy) throws PIHscCmdMgrException {
		FspCecPerformancePolicy.getInstance().setPerformancePoliciesCmd(mCmdMgr, uPerfPolicy);
	}

	/**
	 * Returns a byte from getCecPrimaryOSCommand.
	 */
	public UnsignedInt8 getCecPrimaryOS() throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getCecPrimaryOSCommand(mCmdMgr);
	}

	public String[] getNodesWithCmEligibleDCAs() throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().getNodesWithCmEligibleDCAs(mCmdMgr);
	}

	/**
	 * The flag string is forwarded as given.
	 */
	public void setServicePowerSaveMode(String strPowerSaveFlag) throws PIHscServerException, PIHscCmdMgrException {
		BpaSimpleCmds.getInstance().setServicePowerSaveMode(mCmdMgr, strPowerSaveFlag);
	}

    /**
     * The enable byte and location code are forwarded.
     */
    public PIFDTDataBean getFDTControlCmd(UnsignedInt8 uFuncEnable, String Loccode)
                throws PIHscServerException, PIHscCmdMgrException
    {
        return BpaSimpleCmds.getInstance()
                            .getFDTControlCmd(mCmdMgr, uFuncEnable, Loccode);
    }
    
    /**
     * Three arguments forwarded in order.
     */
    public PIMWUDataBean getMWUControlCmd(UnsignedInt8 uMeasure, String Loccode, UnsignedInt16 uFunction)
                throws PIHscServerException, PIHscCmdMgrException
    {
        return BpaSimpleCmds.getInstance()
                            .getMWUControlCmd(mCmdMgr, uMeasure, Loccode, uFunction);
    }

	/**
	 * Returns the bean from querySystemProperties.
	 */
	public PIQuerySysPropDataBean getQuerySysPropertiesCmd() throws PIHscServerException, PIHscCmdMgrException {
		return FspSimpleCmds.getInstance().querySystemProperties(mCmdMgr);
	}

	/**
	 * Only PIHscCmdMgrException is declared.
	 */
	public void setVirtualFCConfigCmd(UnsignedInt16 lparId,
			UnsignedInt16 slotId, FspVirtualFCConfig config)
			throws PIHscCmdMgrException {
		FspVirtualFCConfig.setVirtualFCConfigCmd(mCmdMgr, lparId, slotId, config);
	}

	public FspVirtualFCConfig getVirtualFCConfigCmd(UnsignedInt16 lparId,
			UnsignedInt16 slotId) throws PIHscCmdMgrException {
		return FspVirtualFCConfig.getVirtualFCConfigCmd(mCmdMgr, lparId, slotId);
	}

	/**
	 * Returns the pair exactly as allocated by FspVirtualFCConfig; no checks are made here on its
	 * length.
	 */
	public UnsignedInt64[] allocateWWPNPair() throws PIHscCmdMgrException {
		
		return FspVirtualFCConfig.allocateWWPNPair(mCmdMgr);
	}

	/**
	 * Static query that returns the WWPN info.
	 */
	public FspVFCInfo queryWWPNInfo() throws PIHscCmdMgrException {
		return FspVirtualFCConfig.queryWWPNInfo(mCmdMgr);
	}
}
