/*
 * Converts a migration request between a nested Hashtable/Vector tree and a PIMigPropBean, in both
 * directions. The tree's keys mirror XML element and attribute names such as FileInfo,
 * MigrationSession, Messages, SourceInfo and TargetInfo. getPIMigPropBean reads the sections in a
 * fixed order and keeps values in instance fields that later steps read: the source and target
 * MTMS, the destination LPAR data and its shared processor pool choice. updateIVMHash goes the
 * other way and writes a new sub-table for each section into the caller's hash. vSCSI, VLAN, MSP,
 * processor pool and shared memory pool sections are delegated to their own converters.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PIMigMsgLookupUtils;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigLogger;

import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIMigPropBeanConverter extends PIMigObjectConverter {

	/**
	 * Whole tree from the current getPIMigPropBean call, kept so updateSourceInfo can pass the
	 * entire tree, not just SourceInfo, to the partition data converter.
	 */
	private Hashtable m_ivmHash = null;
	/**
	 * Source CEC identifier in the form "<mtm>*<serial>", built by updateSourceInfo and later read
	 * by the MSP and vSCSI mapping steps; it is set only when SourceInfo carries SystemInfo, and
	 * no field here is cleared between calls.
	 */
	private String m_srcCecMTMS = null;
	/**
	 * Target CEC identifier taken from the bean once target info has been processed; the MSP
	 * mapping converter receives it.
	 */
	private String m_tarCecMTMS = null;

	/**
	 * Function string from MigrationSession, such as "query", "validate" or "move", which
	 * getMigrationType pairs with the migration type.
	 */
	private String m_function = null;
	/**
	 * -1 means no pool id was given, in which case updateSPPInfo falls back to
	 * m_sharedProcPoolName.
	 */
	private int m_sharedProcPoolId = -1;
	private String m_sharedProcPoolName = null;
	/**
	 * Destination LPAR data from the target info step; updateSMPInfo reads the paging VIOS
	 * redundancy, the primary VIOS and the pool id from it.
	 */
	private PIMigDestPartitionData m_destLparData = null;

	/**
	 * Call order matters. SourceInfo must come before the mappings because it sets m_srcCecMTMS.
	 * Target info must come before m_tarCecMTMS is read and before the pool id and name are
	 * captured. MigrationSession sets the required capabilities that isSMPRequiredCap checks, and
	 * the shared memory step needs the source LPAR data set by updateSourceInfo.
	 */
	public PIMigPropBean getPIMigPropBean(Hashtable ivmHash)
			throws PIHscServerException {
		m_ivmHash = ivmHash;

		PIMigPropBean propBean = new PIMigPropBean();

		// Any section may be missing; the four update methods here return without changes when
		// their sub-table is null or empty.
		updateFileInfo(propBean, (Hashtable) m_ivmHash.get("FileInfo"));
		updateMigSession(propBean, (Hashtable) m_ivmHash
				.get("MigrationSession"));
		updateMessages(propBean, (Hashtable) m_ivmHash.get("Messages"));
		updateSourceInfo(propBean, (Hashtable) m_ivmHash.get("SourceInfo"));
		PIMigTargetInfoData targetInfoBean = PIMigTargetInfoConverter
				.updateTargetInfo(propBean, m_ivmHash);

		// Keep the destination LPAR data and its shared processor pool selection
		if (targetInfoBean != null) {
			m_destLparData = targetInfoBean.getDestLparData();
			if (m_destLparData != null) {
				// A valid id takes priority over the name when updateSPPInfo selects the pool.
				m_sharedProcPoolId = m_destLparData.getSharedProcPoolId();
				m_sharedProcPoolName = m_destLparData.getSharedProcPoolName();
			}
		}

		// Captured here so updateMSPMappings can give the MSP converter both the source and the
		// target MTMS.
		m_tarCecMTMS = propBean.getDestCecMtms();
		updateVScsiMappings(propBean, m_ivmHash);
		updateVLanMappings(propBean, m_ivmHash);
		updateMSPMappings(propBean, m_ivmHash);
		updateSPPInfo(propBean, m_ivmHash);

		// Shared memory data is read only when the comma-separated capability list contains the
		// exact token "shared_memory", e.g. "vlan,shared_memory".
		if (isSMPRequiredCap(propBean) == true) {
			updateSMPInfo(propBean, m_ivmHash);
		}

		return propBean;
	}

	/**
	 * Reverse of getPIMigPropBean. A null bean leaves ivmHash untouched. File, session, message,
	 * source and target sections always get new sub-tables, while each mapping section is written
	 * only when the bean holds the matching sub-bean.
	 */
	public void updateIVMHash(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {

		if (propBean == null) {
			return;
		}

		addFileInfo(ivmHash, propBean);

		addMigSessionInfo(ivmHash, propBean);

		addMessageInfo(ivmHash, propBean);

		addSrcInfo(ivmHash, propBean);
		addTarInfo(ivmHash, propBean);

		addVScsiMapInfo(ivmHash, propBean);
		addVLanMapInfo(ivmHash, propBean);
		addMSPMapInfo(ivmHash, propBean);
		addSPPInfo(ivmHash, propBean);
		// Written only when the bean has a shared memory LPAR bean that holds a destination pool
		// bean.
		addSMPInfo(ivmHash, propBean);
	}

	/**
	 * Both levels are written as decimal strings, which updateFileInfo turns back into ints with
	 * Integer.parseInt.
	 */
	private void addFileInfo(Hashtable ivmHash, PIMigPropBean propBean) {
		Hashtable fileInfoHash = new Hashtable();
		setPropHash(ivmHash, "FileInfo", fileInfoHash);

		setPropHash(fileInfoHash, "modification", String
				.valueOf(propBean.getModificationLevel()));
		setPropHash(fileInfoHash, "version", String.valueOf(propBean
				.getVersionLevel()));

	}

	/**
	 * Flattens three bean lists into one "Message" vector, in this order: errors with severity
	 * "error", detail errors with "information", then warnings with "warning". Each entry holds a
	 * message_code, the severity, english_text and an optional Parm vector. Parm positions are
	 * 1-based, so parms {"a","b"} become position "1" value "a" and position "2" value "b";
	 * updateMessages subtracts one to index them again.
	 */
	private void addMessageInfo(Hashtable ivmHash, PIMigPropBean propBean) {
		Hashtable messagesHash = new Hashtable();
		PIMigMsgLookupUtils lookupUtils = null;
		try {
			// If the data file cannot be loaded, the exception is only logged and lookupUtils
			// stays null, so every message keeps the literal default code set below.
			lookupUtils = new PIMigMsgLookupUtils(
					"/opt/hsc/data/MigrationMsgs.dat");
		} catch (Exception e) {
			HMCLogger
					.log("PIMigPropBeanConverter.addMessageInfo: Unable to create a LookupUtils object from supplied data file.");
			HMCLogger
					.log("Supplied data file: /opt/hsc/data/MigrationMsgs.dat");
		}

		Vector messages = new Vector();

		String errorId;
		String msgCode;
		String errorParms[];

		for (int i = 0; i < propBean.getErrorListSize(); i++) {
			Hashtable messageHash = new Hashtable();
			errorId = propBean.getErrorId(i);
			errorParms = propBean.getErrorParms(i);

			// Set Migration Code
			msgCode = "0x3000";
			if (lookupUtils != null) {
				msgCode = lookupUtils.getMessageCode(errorId);
			}
			setPropHash(messageHash, "message_code", msgCode);

			//Set Severity
			setPropHash(messageHash, "severity", "error");

			//Set English Text
			setPropHash(messageHash, "english_text", propBean
					.getErrorDefaultEnglishText(i));

			//Get Parms
			Vector parmVector = new Vector();
			// A null parms array adds no Parm key at all, which updateMessages reads as zero
			// parms.
			if (errorParms != null) {
				// Format Parms
				for (int p = 0; p < errorParms.length; p++) {
					Hashtable parmHash = new Hashtable();
					setPropHash(parmHash, "position", new Integer(p + 1)
							.toString());
					setPropHash(parmHash, "type", "string");
					setPropHash(parmHash, "value", errorParms[p]);
					parmVector.add(parmHash);
				}
				setPropHash(messageHash, "Parm", parmVector);
			}

			messages.add(messageHash);
		}

		// Detail errors use severity "information", which updateMessages maps back to
		// addDetailError, so the list survives a round trip.
		for (int i = 0; i < propBean.getDetailErrorListSize(); i++) {
			Hashtable messageHash = new Hashtable();
			errorId = propBean.getDetailErrorId(i);
			errorParms = propBean.getDetailErrorParms(i);

			// Set Migration Code
			msgCode = "0x3000";
			if (lookupUtils != null) {
				msgCode = lookupUtils.getMessageCode(errorId);
			}
			setPropHash(messageHash, "message_code", msgCode);

			//Set Severity
			setPropHash(messageHash, "severity", "information");

			//Set English Text
			setPropHash(messageHash, "english_text", propBean
					.getDetailErrorDefaultEnglishText(i));

			//Get Parms
			Vector parmVector = new Vector();
			if (errorParms != null) {
				// Format Parms
				for (int p = 0; p < errorParms.length; p++) {
					Hashtable parmHash = new Hashtable();
					setPropHash(parmHash, "position", new Integer(p + 1)
							.toString());
					setPropHash(parmHash, "type", "string");
					setPropHash(parmHash, "value", errorParms[p]);
					parmVector.add(parmHash);
				}
				setPropHash(messageHash, "Parm", parmVector);
			}

			messages.add(messageHash);
		}

		// Warnings come last, with severity "warning", which updateMessages maps back to
		// addWarning.
		for (int i = 0; i < propBean.getWarningListSize(); i++) {
			Hashtable messageHash = new Hashtable();
			errorId = propBean.getWarningId(i);
			errorParms = propBean.getWarningParms(i);

			// Set Migration Code
			msgCode = "0x3000";
			if (lookupUtils != null) {
				msgCode = lookupUtils.getMessageCode(errorId);
			}
			setPropHash(messageHash, "message_code", msgCode);

			//Set Severity
			setPropHash(messageHash, "severity", "warning");

			//Set English Text
			setPropHash(messageHash, "english_text", propBean
					.getWarningDefaultEnglishText(i));

			//Get Parms
			Vector parmVector = new Vector();
			if (errorParms != null) {
				// Format Parms
				for (int p = 0; p < errorParms.length; p++) {
					Hashtable parmHash = new Hashtable();
					setPropHash(parmHash, "position", new Integer(p + 1)
							.toString());
					setPropHash(parmHash, "type", "string");
					setPropHash(parmHash, "value", errorParms[p]);
					parmVector.add(parmHash);
				}
				setPropHash(messageHash, "Parm", parmVector);
			}

			messages.add(messageHash);
		}

		// The Message key is left out when all three lists are empty, while a possibly empty
		// Messages table is still attached to ivmHash.
		if (messages.size() > 0) {
			setPropHash(messagesHash, "Message", messages);
		}

		//Set Messages Object
		setPropHash(ivmHash, "Messages", messagesHash);
	}

	/**
	 * migration_type is derived from the bean's numeric type, while function is copied from the
	 * remote session function. The pair therefore carries what the single number encodes;
	 * updateMigSession recombines them.
	 */
	private void addMigSessionInfo(Hashtable ivmHash, PIMigPropBean propBean) {
		Hashtable migSessionHash = new Hashtable();
		setPropHash(ivmHash, "MigrationSession", migSessionHash);

		setPropHash(migSessionHash, "migration_type",
				getMigrationType(propBean));

		setPropHash(migSessionHash, "stream_id", propBean.getMigStreamId());

		setPropHash(migSessionHash, "function", getMigrationFunction(propBean));

		setPropHash(migSessionHash, "required_capabilities", propBean
				.getRmtMigSessionRequiredCaps());

		setPropHash(migSessionHash, "locale", propBean
				.getRmtMigSessionLocale());
	}

	/**
	 * The converter gets the bean's MTMS values here, while updateMSPMappings uses the fields
	 * captured during parsing.
	 */
	private void addMSPMapInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		PIMigMspBean mspBean = propBean.getSrcMspBean();
		if (mspBean != null) {
			PIMigMspMappingsConverter mspMapConverter = new PIMigMspMappingsConverter(
					propBean.getSrcCecMtms(), propBean.getDestCecMtms());
			mspMapConverter.updateIVMHash(ivmHash, mspBean, propBean
					.getDestSelMspName(), propBean.getDestSelMspIpAddr());
		}
	}

	private void addSPPInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		PIMigProcPoolPropBean sppBean = propBean.getSPPBean();
		if (sppBean != null) {
			PIMigProcPoolsConverter.updateIVMHash(ivmHash, sppBean);
		}
	}

	private void addSMPInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		// Both checks are needed because the shared memory pool section describes the destination
		// pool bean; without it no section is written.
		if (propBean.getSharedMemLparBean() != null
				&& propBean.getSharedMemLparBean().getDestSharedMemPoolBean() != null) {
			PIMigSharedMemPoolConverter.updateIVMHash(ivmHash, propBean);
		}
	}

	/**
	 * Builds SourceInfo with ManagerInfo, SystemInfo, msp_id, state and SourceLparInfo, mirroring
	 * what updateSourceInfo reads back.
	 */
	private void addSrcInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		// <SourceInfo>
		Hashtable sourceInfoHash = new Hashtable();
		setPropHash(ivmHash, "SourceInfo", sourceInfoHash);

		//   <ManagerInfo ip_address="..." />
		Hashtable managerInfoHash = new Hashtable();
		setPropHash(sourceInfoHash, "ManagerInfo", managerInfoHash);

		setPropHash(managerInfoHash, "ip_address", propBean
				.getSourceHmcIpAddress());

		//   <SystemInfo mtm="..." serial_number="..." lmb_size="...">
		Hashtable systemInfoHash = new Hashtable();
		setPropHash(sourceInfoHash, "SystemInfo", systemInfoHash);
		String srcCecMTMS = propBean.getSrcCecMtms();
		String mtm = null;
		String serno = null;
		int offset = -1;
		//srcCecMTMS is in the form of "[mtm]*[serial #]"
		if ((srcCecMTMS != null) && (srcCecMTMS.length() > 0)) {
			offset = srcCecMTMS.indexOf("*");
			mtm = srcCecMTMS.substring(0, offset);
			serno = srcCecMTMS.substring(offset + 1);
			setPropHash(systemInfoHash, "mtm", mtm);
			setPropHash(systemInfoHash, "serial_number", serno);

			// lmb_size is written as a decimal string, and updateSourceInfo converts it back with
			// toInteger.
			long lmbSizeMax = propBean.getSrcLmbSize();
			setPropHash(systemInfoHash, "lmb_size", String
					.valueOf(lmbSizeMax));
		}

		//   msp_id is the part of the MSP name before the first "*"
		offset = -1;
		String srcSelMspName = propBean.getSrcSelMspName();

		// Only the id before the first "*" is sent: "2*AAAA-BBB*1234567" gives msp_id "2".
		// updateSourceInfo rebuilds the full name by appending "*" and the source MTMS.
		if ((srcSelMspName != null) && (srcSelMspName.indexOf("*") != -1)) {
			offset = srcSelMspName.indexOf("*");
			String mspId = srcSelMspName.substring(0, offset);
			setPropHash(sourceInfoHash, "msp_id", mspId);
		}
		//   state
		setPropHash(sourceInfoHash, "state", getMigStateStr(propBean
				.getSrcMigState()));

		//   <SourceLparInfo>
		Hashtable srcLparInfoHash = PIMigSrcPartitionDataConverter
				.getSrcLparInfoHash(propBean.getSrcLparData(), propBean
						.getMigratingLparName()); // <LPAR ID>*<MTMS>
		// The partition converter can return null, and then no SourceLparInfo entry is added.
		if (srcLparInfoHash != null) {
			setPropHash(sourceInfoHash, "SourceLparInfo", srcLparInfoHash);
		}

		// The compatibility bytes are text-encoded with getEncodedString and stored inside the
		// SourceLparInfo table; updateSourceInfo reverses this with getDecodedBytes.
		byte byteData[] = propBean.getPhypCompatibilityData();
		if (byteData != null) {
			String srcCompData = getEncodedString(byteData);
			setPropHash(srcLparInfoHash, "CompatibilityData",
					srcCompData);
		}
	}

	/**
	 * Builds TargetInfo with ManagerInfo holding the remote HMC address, SystemInfo,
	 * TargetMspInfo, TargetLparConfig and state.
	 */
	private void addTarInfo(Hashtable ivmHash, PIMigPropBean propBean) {
		// <TargetInfo>
		Hashtable targetInfoHash = new Hashtable();
		setPropHash(ivmHash, "TargetInfo", targetInfoHash);

		//   <ManagerInfo ip_address="..." />
		Hashtable managerInfoHash = new Hashtable();
		setPropHash(targetInfoHash, "ManagerInfo", managerInfoHash);

		setPropHash(managerInfoHash, "ip_address", propBean
				.getRemoteHmcIpAddress());

		//   <SystemInfo mtm="..." serial_number="..." />
		int offset = -1;
		Hashtable systemInfoHash = new Hashtable();
		setPropHash(targetInfoHash, "SystemInfo", systemInfoHash);
		String destCecMtms = propBean.getDestCecMtms();
		// mtm and serial_number are written only when the destination MTMS contains "*", split at
		// the first one.
		if ((destCecMtms != null) && (destCecMtms.indexOf("*") != -1)) {
			offset = destCecMtms.indexOf("*");

			String mtm = destCecMtms.substring(0, offset);
			setPropHash(systemInfoHash, "mtm", mtm);

			String serno = destCecMtms.substring(offset + 1);
			setPropHash(systemInfoHash, "serial_number", serno);
		}

		//   <TargetMspInfo lpar_id="..." lpar_name="..." ... />
		Hashtable targetMspInfoHash = new Hashtable();
		setPropHash(targetInfoHash, "TargetMspInfo", targetMspInfoHash);

		offset = -1;
		String destSelMspName = propBean.getDestSelMspName();

		// The target MSP's lpar_id is the part of the selected MSP name before the first "*";
		// without a "*", lpar_id is left out.
		if ((destSelMspName != null) && (destSelMspName.indexOf("*") != -1)) {
			offset = destSelMspName.indexOf("*");
			setPropHash(targetMspInfoHash, "lpar_id", destSelMspName
					.substring(0, offset));
		}

		setPropHash(targetMspInfoHash, "lpar_name", propBean
				.getDestSelMspUsrDefName());
		setPropHash(targetMspInfoHash, "port_number", String
				.valueOf(propBean.getDestSelMSPPortNum()));

		//   <TargetLparConfig lpar_id="..." lpar_name="..." processor_pool_id="..." />
		Hashtable targetLparInfoHash = new Hashtable();
		setPropHash(targetInfoHash, "TargetLparConfig", targetLparInfoHash);

		setPropHash(targetLparInfoHash, "lpar_id", String.valueOf(propBean
				.getDestLparId()));
		setPropHash(targetLparInfoHash, "lpar_name", propBean
				.getDestLparUserDefName());

		PIMigProcPoolPropBean migProcPoolPropBean = propBean.getSPPBean();
		// Pool id and name come from the pool that updateSPPInfo selected on this bean and are
		// written only when a processor pool bean exists.
		if (migProcPoolPropBean != null) {
			setPropHash(targetLparInfoHash, "processor_pool_id",
					String.valueOf(migProcPoolPropBean.getSelectedPoolId()));
			setPropHash(targetLparInfoHash, "processor_pool_name",
					migProcPoolPropBean.getSelectedPoolName());
		}

		setPropHash(targetLparInfoHash, "target_profile_name", propBean
				.getNewProfName());
		// state belongs to TargetInfo itself, not to TargetLparConfig.
		setPropHash(targetInfoHash, "state", getMigStateStr(propBean
				.getDestMigState()));
		PIMigSharedMemLparBean oSharedMemLparBean = propBean
				.getSharedMemLparBean();
		// SharedMemoryConfig is nested inside TargetLparConfig. The numeric redundancy is turned
		// back into "required", "none" or "if_possible"; any other code gives null.
		if (oSharedMemLparBean != null) {
			Hashtable sharedMemHash = new Hashtable();
			setPropHash(targetLparInfoHash, "SharedMemoryConfig",
					sharedMemHash);
			setPropHash(sharedMemHash, "primary_paging_vios_id",
					String.valueOf(oSharedMemLparBean.getSelPriPspId()));
			setPropHash(sharedMemHash, "primary_paging_vios_name",
					oSharedMemLparBean.getSelPriPspUsrDefName());
			setPropHash(sharedMemHash, "redundancy",
					getRedundancy(oSharedMemLparBean.getUseRedundantPsp()));
			setPropHash(sharedMemHash, "pool_id", String
					.valueOf(oSharedMemLparBean.getSelPoolId()));
		}
	}

	private void addVLanMapInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		PIMigVlanBean vlanBean = propBean.getVlanBean();

		if (vlanBean != null) {
			PIMigVlanMappingsConverter.updateIVMHash(ivmHash, vlanBean);
		}
	}

	private void addVScsiMapInfo(Hashtable ivmHash, PIMigPropBean propBean)
			throws PIHscServerException {
		PIMigVfcBean vfcBean = propBean.getVscsiBean();

		if (vfcBean != null) {
			PIMigVscsiMappingsConverter.updateIVMHash(ivmHash, vfcBean);
		}
	}

	private String getMigrationFunction(PIMigPropBean propBean) {
		return propBean.getRmtMigSessionFunction();
	}

	/**
	 * Maps the numeric type to its string: 0, 1 and 10 give "active", 2 and 3 give "inactive", and
	 * any other value gives null. The function part of the code is lost here and sent separately
	 * as "function".
	 */
	private String getMigrationType(PIMigPropBean propBean) {
		String migrationTypeStr = null;
		int migrationType = propBean.getMigrationType();

		switch (migrationType) {
			case 0:
			case 1:
			case 10:
				migrationTypeStr = "active";

				break;

			case 3:
			case 2:
				migrationTypeStr = "inactive";

				break;
		}

		return migrationTypeStr;
	}

	/**
	 * Inverse of the method above, using both strings. For "active": query is 10, validate is 1,
	 * move is 0. For "inactive": validate is 3, move is 2. Any other pair, for example "inactive"
	 * with "query", returns -1 and is logged.
	 */
	private int getMigrationType(String migTypeStr, String function) {
		int migType = -1;

		if ("active".equals(migTypeStr)) {
			if ("query".equals(function)) {
				migType = 10;
			} else if ("validate".equals(function)) {
				migType = 1;
			} else if ("move".equals(function)) {
				migType = 0;
			}
		} else if ("inactive".equals(migTypeStr)) {
			if ("validate".equals(function)) {
				migType = 3;
			} else if ("move".equals(function)) {
				migType = 2;
			} else if ("query".equals(function)) {
				// query with an inactive migration type is not a valid combination
			}
		}

		if (migType == -1) {
			HMCLogger.log("MIG: invalid migType and function combo: migTypeStr = " + migTypeStr +
				", function = " + function);
		}

		return migType;
	}

	/**
	 * A non-empty FileInfo must carry both keys as numeric strings, because Integer.parseInt
	 * throws NumberFormatException on null or non-numeric text.
	 */
	private void updateFileInfo(PIMigPropBean propBean, Hashtable fileInfoHash) {
		if ((fileInfoHash == null) || (fileInfoHash.size() == 0)) {
			return;
		}

		String modification = (String) fileInfoHash.get("modification");
		String version = (String) fileInfoHash.get("version");

		propBean.setModificationLevel(Integer.parseInt(modification));
		propBean.setVersionLevel(Integer.parseInt(version));
	}

	// A missing or empty Messages node leaves the bean unchanged.
	private void updateMessages(PIMigPropBean propBean, Hashtable messagesHash) {
		if ((messagesHash == null) || (messagesHash.size() == 0)) {
			return;
		}

		// A Messages table without a Message vector is treated like an empty one.
		Vector messagesVector = (Vector) messagesHash.get("Message");

		// Only proceed if data actually contains one or more <Message> tags
		if ((messagesVector == null) || (messagesVector.size() == 0)) {
			return;
		}

		// Get number of Messages contained in the message vector
		int numMessages = messagesVector.size();
		HMCLogger.log("In PIMigPropBeanConverter.updateMessages.  Number of messages in XML file: " + numMessages);

		// Process each message extracting the information and adding it to the
		// migration property bean
		for (int i = 0; i < numMessages; i++) {
			// Get the message and extract the message code, severity, English text, and parms
			Hashtable messageHash = (Hashtable) messagesVector.elementAt(i);
			String messageCode = (String) messageHash.get("message_code");
			String severity = (String) messageHash.get("severity");
			String englishText = (String) messageHash.get("english_text");
			Vector parmVector = (Vector) messageHash.get("Parm");
			String parmList[] = new String[0];
			int numParms = (parmVector == null) ? 0 : parmVector.size();

			HMCLogger.log("Message "+ i + ": message_code = " + messageCode + ", severity = " + severity);
			HMCLogger.log("Message "+ i + ": english_text = " + englishText);
			HMCLogger.log("Message "+ i + ": Number of parms = " + numParms);

			// Loop through all parms and create a String array of the parameters
			parmList = new String[numParms];
			for (int j = 0; j < numParms; j++) {
				// Get specific parm and make sure it is not null
				Hashtable parmHash = (Hashtable) parmVector.elementAt(j);
				if (parmHash != null) {
					// Get the parm position and value
					String parmPosition = (String) parmHash.get("position");
					String parmValue = (String) parmHash.get("value");

					// Parms without a position value are skipped.
					if (parmPosition != null) {
						parmList[(Integer.parseInt(parmPosition)) - 1] = parmValue;
					}
				}
			}
			HMCLogger.log("Message "+ i + ": parms list = " + parmList);

			String targetMessage = ""; 
			// Use message code to perform a message lookup and use it to get a
			// NLS-encoded string.  Do not translate -- use the encoded string.
			try {
				// Create message code lookup utility object using local file
				PIMigMsgLookupUtils lookupUtils = new PIMigMsgLookupUtils(
						"/opt/hsc/data/MigrationMsgs.dat");
				
				// Get message from supplied file using message code
				targetMessage = lookupUtils.getMessage(messageCode, parmList, 
						englishText);
				HMCLogger.log("NLS encoded Message from bundle file lookup: " + targetMessage);
			} catch (FileNotFoundException f) {
				f.printStackTrace();
				HMCLogger.log("XML data message lookup failed.  File not found: /opt/hsc/data/MigrationMsgs.dat");
				
				// Create NLS-encoded message using string from supplied XML which will
				// be the message that is not translated and displayed.
				targetMessage = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", "EFFF", englishText);
				HMCLogger.log("Setting message to XML-provided English text: " + englishText);
				HMCLogger.log("Encoded (non-existent) message: " + targetMessage);
			}
			
			//  Based on severity, add the msg to the appropriate list
			if (severity.equals("error")) {
				HMCLogger.log("Adding message " + i + " to migration property bean error list.");

				propBean.addError(targetMessage);
			} else if (severity.equals("warning")) {
				HMCLogger.log("Adding message " + i + " to migration property bean warning list.");

				propBean.addWarning(targetMessage);
			} else if (severity.equals("information")) {
				HMCLogger.log("Adding message " + i + " to migration property bean error details list.");

				propBean.addDetailError(targetMessage);
			}
		
			// other severities are ignored
		}

		// Done processing messages!
		return;
	}

	/**
	 * Stores the function in m_function and derives the numeric type from the type and function
	 * pair, e.g. "active" with "validate" gives 1. The raw strings are also kept on the bean.
	 */
	private void updateMigSession(PIMigPropBean propBean,
			Hashtable migSessionHash) {
		if ((migSessionHash == null) || (migSessionHash.size() == 0)) {
			return;
		}

		String type = (String) migSessionHash.get("migration_type");
		String streamId = (String) migSessionHash.get("stream_id");
		m_function = (String) migSessionHash.get("function");
		propBean.setRmtMigSessionMigrationType(type);
		propBean.setMigStreamId(streamId);
		propBean.setRmtMigSessionFunction(m_function);
		propBean.setMigrationType(getMigrationType(type, m_function));
		propBean.setRmtMigSessionRequiredCaps((String) migSessionHash
				.get("required_capabilities"));
		propBean.setRmtMigSessionLocale((String) migSessionHash
				.get("locale"));
	}

	/**
	 * Depends on m_srcCecMTMS and m_tarCecMTMS having been set earlier in getPIMigPropBean. When
	 * the converter returns a bean, its selected source MSP name replaces the one updateSourceInfo
	 * built from msp_id.
	 */
	private void updateMSPMappings(PIMigPropBean propBean, Hashtable ivmHash)
			throws PIHscServerException {
		PIMigMspBean mspBean = null;

		PIMigMspMappingsConverter mapConverter = new PIMigMspMappingsConverter(
				this.m_srcCecMTMS, this.m_tarCecMTMS);
		mspBean = mapConverter.getMspMappings(ivmHash);

		if (mspBean != null) {
			propBean.setSrcMspBean(mspBean);
			propBean.setSrcSelMspName(mapConverter.getSelSrcMspName()); // <Source MSP ID> + "*" + <Source MSP MTMS>
			propBean.setSrcSelMspIpAddr(mapConverter.getSelSrcMspIp()); // <Source MSP IP>
			propBean.setDestSelMspIpAddr(mapConverter.getSelDestMspIp());
		}
	}

	/**
	 * A non-empty SourceInfo must contain ManagerInfo, since it is used without a null check. The
	 * other parts are optional.
	 */
	private void updateSourceInfo(PIMigPropBean propBean, Hashtable sourceInfo)
			throws PIHscServerException {
		if ((sourceInfo == null) || (sourceInfo.size() == 0)) {
			return;
		}

		Hashtable managerInfo = (Hashtable) sourceInfo.get("ManagerInfo");
		String ipaddress = (String) managerInfo.get("ip_address");
		propBean.setSourceHmcIpAddress(ipaddress);

		Hashtable systemInfo = (Hashtable) sourceInfo.get("SystemInfo");
		if (systemInfo != null) {
			String mtm = (String) systemInfo.get("mtm");
			String serial_number = (String) systemInfo.get("serial_number");
			// For example, mtm "AAAA-BBB" and serial "1234567" give "AAAA-BBB*1234567".
			m_srcCecMTMS = mtm + "*" + serial_number; // form <MTM>*<Serial-Number>
			String lmbSizeMax = (String) systemInfo.get("lmb_size");

			propBean.setSrcCecMtms(m_srcCecMTMS);
			propBean.setSrcLmbSize(toInteger(lmbSizeMax));
		}

		String mspId = (String) sourceInfo.get("msp_id");
		if ((mspId != null) && (mspId.length() > 0)) {
			// The full MSP name is rebuilt as "<msp_id>*<mtms>", using whatever m_srcCecMTMS
			// currently holds.
			propBean.setSrcSelMspName(mspId + "*" + this.m_srcCecMTMS); // <MSP ID> + "*" + <MTMS>
		}

		String state = (String) sourceInfo.get("state");
		if ((state != null) && (state.length() > 0)) {
			propBean.setSrcMigState(getMigState(state));
		}

		// Partition data is read from the whole tree in m_ivmHash rather than from the sourceInfo
		// table.
		PIMigSrcPartitionData partData = PIMigSrcPartitionDataConverter
				.getSrcPartitionData(this.m_ivmHash);

		if (partData != null) {
			propBean.setSrcLparData(partData);
			
			Integer lparId = (Integer) partData.getProperty("PartitionID");
			if (lparId != null) {
				// For example, PartitionID 5 on "AAAA-BBB*1234567" gives "5*AAAA-BBB*1234567".
				propBean.setMigratingLparName(lparId.toString() + "*" + m_srcCecMTMS); // <LPAR ID>*<CEC's MTMS>
			}
			
            String lparUsrDefName = (String)partData.getProperty("UserDefinedName");
            if (lparUsrDefName != null)  {
                HMCLogger.log("PIMigPropBeanConverter.updateSourceinfo(): lparUsrDefName = " + lparUsrDefName);
                // The source partition's user-defined name becomes the bean's destination LPAR
                // user-defined name.
                propBean.setDestLparUserDefinedName(lparUsrDefName);
            }
		}

		Hashtable sourceLparInfo = (Hashtable) sourceInfo
				.get("SourceLparInfo");

		if (sourceLparInfo != null) {
			String compData = (String) sourceLparInfo
					.get("CompatibilityData");
			byte[] byteData = null;

			// Bytes are decoded only when CompatibilityData is present; otherwise the bean's
			// compatibility data is not set.
			if (compData != null) {
				byteData = this.getDecodedBytes(compData);

				propBean.setPhypCompatibilityData(byteData);
			}
		}
	}

	/**
	 * The pool id captured from the destination LPAR data wins over the name. If neither was
	 * given, the pool bean keeps whatever selection its converter made, and nothing is set when
	 * the converter returns null.
	 */
	private void updateSPPInfo(PIMigPropBean propBean, Hashtable ivmHash)
			throws PIHscServerException {
		PIMigProcPoolPropBean sppBean = null;

		sppBean = PIMigProcPoolsConverter.getProcPoolsMappings(ivmHash);

		if (sppBean != null) {
			// Select the shared processor pool given for the target LPAR, by id or else by name
			if (m_sharedProcPoolId != -1) {
				sppBean.selectProcPool(m_sharedProcPoolId);
			} else if (m_sharedProcPoolName != null) {
				sppBean.selectProcPool(m_sharedProcPoolName);
			}

			propBean.setSPPBean(sppBean);
		}
	}

	/**
	 * Builds the shared memory LPAR bean from the source partition's CurrEntMem, CurrVRMWeight and
	 * EntUsage, using -1 for a missing memory size or weight, and from the destination LPAR data.
	 * The bean is attached to propBean before the pool converter runs, because that converter
	 * receives only propBean, and the destination pool bean is then read back from
	 * sharedMemLparBean.
	 */
	private void updateSMPInfo(PIMigPropBean propBean, Hashtable ivmHash)
			throws PIHscServerException {
		PIMigSharedMemLparBean sharedMemLparBean = new PIMigSharedMemLparBean();
		PIMigSrcPartitionData srcPartData = propBean.getSrcLparData();

		if (srcPartData != null) {
			// Get source LPAR's entitled memory
			UnsignedInt32 currEntMem = (UnsignedInt32) srcPartData
					.getProperty("CurrEntMem");

			sharedMemLparBean
					.setEntitledMemSize(currEntMem == null ? -1L : currEntMem
							.longValue());

			// Get source LPAR's VRM weight
			UnsignedInt8 currVRMWgt = (UnsignedInt8) srcPartData
					.getProperty("CurrVRMWeight");

			sharedMemLparBean
					.setVrmWeight(currVRMWgt == null ? -1 : currVRMWgt.intValue());

			// Set use default entitled memory flag 
			// If no entitled memory property, set flag to true
			// If entitled memory property is 0 then set flag to true, 
			// otherwise set flag to false
			UnsignedInt8 entUsage = (UnsignedInt8) srcPartData
					.getProperty("EntUsage");

			// A missing EntUsage or a value of 0 both mean the default entitled memory is used;
			// for example, 1 sets the flag to false.
			boolean bUseDfltEntMem = (entUsage == null ? true
					: (entUsage.intValue() == 0));

			sharedMemLparBean.setUseDefEntitledMem(bUseDfltEntMem);
		}

		if (m_destLparData != null) {
			// Get redundancy type from dest. lpar data object
			sharedMemLparBean.setUseRedundantPsp(getRedundancy(m_destLparData
					.getSharedMemRedundantPgViosChoice()));

			// Get primary VIOS ID and name from dest. lpar data object
			sharedMemLparBean.setSelPriPspId(m_destLparData
					.getSharedMemPrimaryPgViosId());
			sharedMemLparBean.setSelPriPspUsrDefName(m_destLparData
					.getSharedMemPrimaryPgViosName());
		}

		propBean.setSharedMemLparBean(sharedMemLparBean);

		// Get shared memory pool info for target lpar
		PIMigSharedMemPoolConverter.getSharedMemPoolInfo(propBean, ivmHash);

		// Extract pool id specified in dest. lpar data object sent down in XML
		PIMigSharedMemPoolBean destPoolBean = sharedMemLparBean
				.getDestSharedMemPoolBean();

		// The destination LPAR's pool id is applied only when the destination pool bean exists and
		// holds at least one entry.
		if ((destPoolBean != null) && destPoolBean.size() > 0) {
			if (m_destLparData != null) {
				sharedMemLparBean.setSelPoolId(m_destLparData
						.getSharedMemPoolId());

			}
		}
	}

	/**
	 * "required" gives 2, "none" gives 1, "if_possible" gives 3, and null or any other text gives
	 * 0.
	 */
	private int getRedundancy(String redundancyStr) {
		int redundancy = 0;

		if (redundancyStr == null) {
			return redundancy;
		}

		if (redundancyStr.equals("required")) {
			redundancy = 2;
		} else if (redundancyStr.equals("none")) {
			redundancy = 1;
		} else if (redundancyStr.equals("if_possible")) {
			redundancy = 3;
		}

		return redundancy;
	}

	/**
	 * Inverse of the method above: 2, 1 and 3 map back to their strings, and 0 or any other value
	 * gives null, so a round trip keeps only the three known choices.
	 */
	private String getRedundancy(int redundancyInt) {
		String redundancyStr = null;

		switch (redundancyInt) {
			case 2:
				redundancyStr = "required";

				break;

			case 1:
				redundancyStr = "none";

				break;

			case 3:
				redundancyStr = "if_possible";

				break;
		}

		return redundancyStr;
	}

	private void updateVLanMappings(PIMigPropBean propBean, Hashtable ivmHash)
			throws PIHscServerException {
		PIMigVlanBean vlanBean = null;

		// The bean is left unchanged when the VLAN converter returns null.
		vlanBean = PIMigVlanMappingsConverter.getVlanMappings(ivmHash);

		if (vlanBean != null) {
			propBean.setVlanBean(vlanBean);
		}

		return;
	}

	private void updateVScsiMappings(PIMigPropBean propBean, Hashtable ivmHash)
			throws PIHscServerException {
		PIMigVfcBean vfcBean = null;

		// The vSCSI converter needs the source MTMS, so updateSourceInfo must run first.
		vfcBean = PIMigVscsiMappingsConverter.getVscsiMappings(ivmHash,
				this.m_srcCecMTMS);

		if (vfcBean != null) {
			propBean.setVscsiBean(vfcBean);
		}
	}

	// XML function names, indexed by XML phase
	private static final String mFuncStrings[] = {
		"query",
		"validate",
		"move",
		"src_move",
		"cleanup",
		"src_cleanup"
	};
	
	/**
	 * Keeps the function when the phase is -1 or the function is "recover". Otherwise the bean
	 * phase is turned into an XML phase by OmLparMigLogger and used as an index into mFuncStrings,
	 * so XML phase 2 gives "move". An out-of-range XML phase is logged and the original function
	 * is returned.
	 */
	private String phaseToFunction(int beanPhase, String function) {
		if (beanPhase == -1) {
			// keep the function as is
			HMCLogger.log("Bean phase is -1");
			return function;
		} 
		if (function.equals("recover") == true) {
			// recover keeps its function
			HMCLogger.log("do not change function for auto recover");			
			return function;
			
		}
		int xmlPhase = OmLparMigLogger.getXmlPhase(beanPhase);

		if (xmlPhase >= 0 && xmlPhase < mFuncStrings.length) {		
			return mFuncStrings[xmlPhase];
		}
		
		HMCLogger.log("Invalid XML phase: " + xmlPhase + "  beanPhase: " + beanPhase);
		return function;
	}
	
	// null or unknown function returns -1
	private int functionToPhase(String function) {
		int xmlPhase = -1;
		if (function == null) {
			HMCLogger.log("XML function is null");
			return -1;
		}

		// Linear search for the index of the function name, e.g. "cleanup" gives 4, which
		// OmLparMigLogger then converts to a bean phase.
		for (int i = 0; i < mFuncStrings.length; i++) {
			if (function.equals(mFuncStrings[i]) == true) {
				xmlPhase = i;
				break;
			}
		}
		
		if (xmlPhase == -1) {
			HMCLogger.log("cannot find xmlPhase for function: #" + function + "#");
			return -1;
		}

		return OmLparMigLogger.getBeanPhase(xmlPhase);
	}
	
	// check if shared memory is a required capability
	private boolean isSMPRequiredCap(PIMigPropBean propBean) {
		boolean result = false;
		String str = propBean.getRmtMigSessionRequiredCaps();
		if (str == null) {
			return false;
		}

		// Tokens are split only on commas and compared exactly, so a token with surrounding
		// spaces, such as " shared_memory", does not match.
		StringTokenizer st = new StringTokenizer(str, ",");
		while (st.hasMoreTokens() == true) {
			String capStr = st.nextToken();
			if (capStr.equals("shared_memory")) {
				result = true;
				break;
			}
		}

		HMCLogger.log("isSMPRequiredCap returning " + result);
		return result;
	}
}
