package com.ibm.inventory;

import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.SystemConfiguration;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SysUtil {
	private DataStore m_dataStore;

	private PrintStream m_out;

	private HashMap hshPhysicalIO;

	private HashMap hshClientScsisByPort;

	private HashMap hshPhysicalDevice;

	private HashMap LHEAConsoleDrcindex;

	private HashMap hshVLANPorts;

	/**
	 * Copies the non-null inventory values onto the card and always marks it as owned
	 * (EXISTS_OWN). Failures are reported through printExptnStack and the card is still returned.
	 * The feature code list is comma-separated. It is skipped when it is null, "null" or "none",
	 * and duplicates are removed before each code is added.
	 */
	public Card setCardValues(Card card, String deviceClass,
			String featureCodes, String serialNumber, String description,
			String altFeatureCode, String deviceId, String vendorId,
			String subsystemDeviceId, String subsystemVendorId,
			String revisionId) throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();
			
			
			if (deviceClass != null) {
				card.setPropValue_deviceClass(new String(deviceClass));
			}
			
			if (featureCodes != null && !featureCodes.equals(null)
					&& !featureCodes.trim().equalsIgnoreCase("null") &&!featureCodes.equalsIgnoreCase("none")) {
				featureCodes = removeDuplicateFeatureCodes(featureCodes);
				SystemUtilities.addTrace("**************featureCoes="+ featureCodes+";");

				StringTokenizer st = new StringTokenizer(featureCodes, ",");
				SystemUtilities.addTrace("****number of tokens="+ st.countTokens());

				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					card.addPropValue_featureCode(new String(token));
				}
			}

			// The alternate feature code is also stored as the CCIN. It is added as a feature code
			// only if the list does not already hold it, ignoring case.
			if (altFeatureCode != null && !altFeatureCode.equals(null)
					&& !altFeatureCode.trim().equalsIgnoreCase("null")) {
				SystemUtilities
						.addTrace("************altfteatureCdoe"
								+ altFeatureCode);
				// This tokenizes featureCodes, so it relies on featureCodes being non-null
				// whenever altFeatureCode is set. If it is null, the exception goes to the catch
				// below.
				StringTokenizer st = new StringTokenizer(featureCodes, ",");
				SystemUtilities.addTrace("****number of tokens="
						+ st.countTokens());

				boolean altCodeAlreadyInFCs = false;
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if (token.equalsIgnoreCase(altFeatureCode)) {
						altCodeAlreadyInFCs = true;
					}
				}

				if (!altCodeAlreadyInFCs) {
					card.addPropValue_featureCode(new String(altFeatureCode));
				}

				card.setPropValue_ccin(altFeatureCode);
			}

			if (serialNumber != null) {
				card.setPropValue_serialNumber(new String(serialNumber));
			}

			if (description != null
					&& !description.equalsIgnoreCase("unknown")) {
				card.addPropValue_description(description);
			}

			if (deviceId != null) {
				card.setPropValue_device_id(deviceId);
			}

			if (vendorId != null) {
				card.setPropValue_vendor_id(vendorId);
			}

			if (subsystemDeviceId != null) {
				card.setPropValue_subsystem_device_id(subsystemDeviceId);
			}

			if (subsystemVendorId != null) {
				card.setPropValue_subsystem_vendor_id(subsystemVendorId);
			}

			if (revisionId != null) {
				card.setPropValue_revision_id(revisionId);
			}

			card.setPropValue_exists(new String(PCICard.EXISTS_OWN));
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setCardValues catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETCARDVALUES",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();
		return card;

	}

	/**
	 * The slot number is the part of drcName after its last '-'. For "U1.2-P1-C5" the number is
	 * "C5". busNumber must parse as an integer, or the catch below reports the failure.
	 */
	private Slot setPCISlotValues(Slot slot, String drcIndex, String drcName,
			String busNumber, String description) throws PIHscClientException {
		try {
			SystemUtilities.pushTrace();

			slot.setPropValue_drc_index(new String(drcIndex.trim()));
			slot.setPropValue_drc_name(new String(drcName));
			slot.setPropValue_busNumber(new Integer(busNumber));
			slot.setPropValue_number(new String(drcName.substring(drcName
					.lastIndexOf('-') + 1)));
			slot.addPropValue_description(description);

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities
					.addTrace("****** setPCISlotValues catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETPCISLOTVALUES",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();
		return slot;
	}

	/**
	 * Each comma-separated entry has the form drcIndex/drcName/required. A required flag of "1"
	 * adds the slot as required, and any other flag adds it as desired. Entries whose drcIndex is
	 * not in hshPhysicalIO are ignored. "none" or null leaves the profile unchanged.
	 */
	private PartitionProfile setReqDesSlots(String slots,
			PartitionProfile partitionProfile) throws PIHscClientException {
		try {

			SystemUtilities.pushTrace();
			SystemUtilities.addTrace("**********slots for reqDes:" + slots);

			if (slots != null) {

				if (slots.equalsIgnoreCase("none")) {
					SystemUtilities.popTrace();
					return partitionProfile;
				}

				StringTokenizer st1 = new StringTokenizer(slots, ",");

				while (st1.hasMoreTokens()) {
					String slotString = st1.nextToken();
					SystemUtilities.addTrace("**********currslot for reqDes:"
							+ slotString);

					// Each entry is drcIndex/drcName/required
					StringTokenizer st2 = new StringTokenizer(slotString, "/");
					String curDrcIndex = st2.nextToken();
					SystemUtilities.addTrace("**********curDrcIndex for reqDes:"
							+ curDrcIndex);
					// The drcName field is skipped, because slots are looked up by drc index only.
					st2.nextToken();
					String req = st2.nextToken();
					SystemUtilities.addTrace("**********req for reqDes:" + req);

					boolean required = (req.trim().equalsIgnoreCase("1"));

					if (required) {
						if (hshPhysicalIO.containsKey(curDrcIndex)) {
							partitionProfile
									.addReference_Slot_required((Slot) hshPhysicalIO
											.get(curDrcIndex));
						}
					} else {
						if (hshPhysicalIO.containsKey(curDrcIndex)) {
							partitionProfile
									.addReference_Slot_desired((Slot) hshPhysicalIO
											.get(curDrcIndex));
						}
					}
				}
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setReqDesSlots catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETSLOTREF",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}
		SystemUtilities.popTrace();
		return partitionProfile;
	}

	/**
	 * Adds every known physical I/O slot to the profile as required. No desired slots are added.
	 */
	private OS400PartitionProfile setAllRes(
			OS400PartitionProfile partitionProfile) throws PIHscClientException {

		try {

			SystemUtilities.pushTrace();
			Slot slot = null;

			Iterator it = hshPhysicalIO.values().iterator();
			while (it.hasNext()) {
				slot = (Slot) it.next();
				partitionProfile.addReference_Slot_required(slot);

			}
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setAllRes catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace();
		return partitionProfile;

	}

	/**
	 * Each tagged resource is resolved as a physical slot drc index first. The load source and
	 * alternate restart device then fall back to a vSCSI client adapter port. The console falls
	 * back to a VLAN port, then to the literal "hmc". Any other console value is kept in
	 * LHEAConsoleDrcindex so it can be matched later as an LHEA drc index. Values that match
	 * nothing are only traced, and the profile keeps no reference for them.
	 */
	private OS400PartitionProfile setTaggedIO(String ldSrcSlot,
			String pcnslSlot, String altCnslSlot, String altRestrt,
			String OpsConsl, OS400PartitionProfile partitionProfile)
			throws PIHscClientException {

		try {
			SystemUtilities.pushTrace();

			SystemUtilities.addParamTrace("ldSrcSlot", ldSrcSlot);
			SystemUtilities.addParamTrace("pcnslSlot", pcnslSlot);

			SystemUtilities.addParamTrace("altCnslSlot", altCnslSlot);
			SystemUtilities.addParamTrace("altRestrt", altRestrt);
			SystemUtilities.addParamTrace("OpsConsl", OpsConsl);

			SystemUtilities
					.addTrace("******************PHYSICALIO KEYSET:"
							+ hshPhysicalIO.keySet().toString());
			SystemUtilities.addTrace("******************PHYSICALIO KEYSET:"
					+ hshPhysicalDevice.keySet().toString());

			SystemUtilities.addTrace("for partition profile "
					+ partitionProfile.getPropValue_name());
			SystemUtilities.addTrace("LoadSrc slot=" + ldSrcSlot);
			SystemUtilities.addTrace("Console slot=" + pcnslSlot);
			SystemUtilities.addTrace("Alt console slot=" + altCnslSlot);
			SystemUtilities.addTrace("Alt restart slot=" + altRestrt);
			SystemUtilities.addTrace("Op console slot=" + OpsConsl);

			if (hshPhysicalIO.containsKey(ldSrcSlot)) {

				SystemUtilities.addTrace("LoadSrc for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + ldSrcSlot);
				partitionProfile
						.setReference_Slot_load_source_slot((Slot) hshPhysicalIO
								.get(ldSrcSlot));

			} else if (hshClientScsisByPort.containsKey(ldSrcSlot)) {
				SystemUtilities.addTrace("LoadSrc for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is vSCSI adapter port=" + ldSrcSlot);
				partitionProfile
						.setReference_VirtualSCSIClient_load_source_adapter((VirtualSCSIClient) hshClientScsisByPort
								.get(ldSrcSlot));
			} else {
				SystemUtilities
						.addTrace("LoadSrc is problem? No load source "
								+ ldSrcSlot
								+ " for partition profile "
								+ partitionProfile.getPropValue_name()
								+ " not found as slot or vSCSI adapter port. Not added as reference "
								+ ldSrcSlot);

			}

			SystemUtilities.addTrace("Partition Console " + pcnslSlot);

			if (hshPhysicalIO.containsKey(pcnslSlot)) {
				SystemUtilities.addTrace("Partition Console is slot drc index ="
						+ pcnslSlot);
				partitionProfile
						.setReference_Slot_console_slot((Slot) hshPhysicalIO
								.get(pcnslSlot));
			} else if (hshVLANPorts.containsKey(pcnslSlot)) {
				SystemUtilities.addTrace("Partition Console is VLAN port ="
						+ pcnslSlot);
				partitionProfile
						.setReference_VirtualLAN_console_slot_VirtualLAN((VirtualLAN) hshVLANPorts
								.get(pcnslSlot));

			} else if (pcnslSlot.equals("hmc")) {
				SystemUtilities
						.addTrace("Partition Console " + pcnslSlot + " is hmc!");

			} else {
				SystemUtilities
						.addTrace("Partition Console COULD BE HEA logicalPort: saving "
								+ pcnslSlot + " to see if is LHEA drcindex.");
				LHEAConsoleDrcindex
						.put(pcnslSlot, partitionProfile);

			}

			// If the alt restart and alt console slots are known, add them to
			// the profile

			if (hshPhysicalIO.containsKey(altRestrt)) {

				// add altRestrt slot to profile
				SystemUtilities.addTrace("Alt restart dev for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + altRestrt);
				partitionProfile
						.setReference_Slot_alt_restart_device_slot((Slot) hshPhysicalIO
								.get(altRestrt));

			} else if (hshClientScsisByPort.containsKey(altRestrt)) {

				SystemUtilities.addTrace("Alt restart dev for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is vSCSI adapter port=" + altRestrt);

				partitionProfile
						.setReference_VirtualSCSIClient_alt_restart_device_adapter((VirtualSCSIClient) hshClientScsisByPort
								.get(altRestrt));
			} else {
				SystemUtilities.addTrace("Alt restart dev is problem? No restart dev for "
						+ altRestrt
						+ " for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " not found as slot or vSCSI adapter port. Not added as reference "
						+ ldSrcSlot);

			}

			if (hshPhysicalIO.containsKey(altCnslSlot)) {

				// add altCnslSlot slot to profile
				partitionProfile.setReference_Slot_alt_console_slot((Slot) hshPhysicalIO
						.get(altCnslSlot));
				SystemUtilities.addTrace("Alt console for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + altCnslSlot);
			}

			if (hshPhysicalIO.containsKey(OpsConsl)) {

				// add OpsConsl slot to profile
				partitionProfile.setReference_Slot_op_console_slot((Slot) hshPhysicalIO
						.get(OpsConsl));
				SystemUtilities.addTrace("op console for partition profile "
						+ partitionProfile.getPropValue_name()
						+ " is drcindex for slot=" + OpsConsl);
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** setTaggedIO catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_SETTAGGEDIO",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}
		SystemUtilities.popTrace();
		return partitionProfile;

	}

	/**
	 * Returns the value after "key=" in a comma-separated "k1=v1,k2=v2" string, or null when
	 * values is null or the key is absent. With containsDelimiter false the value runs to the next
	 * comma: for "a=1,b=2" and key "b" the value is "2". With it true the value runs to the last
	 * comma before the next "=", so "a=1,2,b=3" with key "a" gives "1,2".
	 */
	private String findValue(String values, String key, boolean containsDelimiter)
			throws PIHscClientException {
		String value = null;

		try {

			SystemUtilities.pushTrace();
			int keyIndex;
			int keyEnd;
			int nextVlaueLastindex;

			SystemUtilities.addParamTrace("values", values);
			SystemUtilities.addParamTrace("key", key);
			SystemUtilities.addParamTrace("containsDelimiter", containsDelimiter + "");

			// This compares the reference, not the text, so only the interned literal "null"
			// matches here. Other strings that read "null" fall through.
			if (values == null || values == "null") {

				SystemUtilities.popTrace("returning null");
				return null;
			}

			int lengh = values.length();
			SystemUtilities.addTrace("Values=" + values + ";key=" + key
					+ "lengh=" + lengh);
			keyIndex = values.indexOf(key);

			// Skip matches that are only the tail of a longer key such as x_key
			while (keyIndex > 0 && keyIndex < lengh
					&& values.substring(keyIndex - 1, keyIndex).equalsIgnoreCase("_")) {
				SystemUtilities.addTrace("keyIndex=" + keyIndex);
				keyIndex = values.indexOf(key, keyIndex + 1);
			}

			// A key found at index 0 is never skipped by the loop above, because there is no
			// preceding character to test.
			SystemUtilities.addTrace("keyIndex=" + keyIndex);

			if (keyIndex < 0 || keyIndex > lengh) {

				SystemUtilities.popTrace("returning null");
				return null;
			}

			// Moves past the key and one more character, the "=". For key "b" found at index 4,
			// the value starts at 4 + 1 + 1 = 6.
			keyIndex = keyIndex + key.length() + 1;

			SystemUtilities.addTrace("key=" + key);
			SystemUtilities.addTrace("keyIndex=" + keyIndex);
			SystemUtilities.addTrace("values:" + values.substring(keyIndex));

			if (keyIndex >= 0) {

				// Get the end of the value
				if (containsDelimiter) {
					// The value may hold commas, so it ends at the last comma
					// before the next key=
					nextVlaueLastindex = values.indexOf("=", keyIndex);
					SystemUtilities.addTrace("nextVlaueLastindex="
							+ nextVlaueLastindex);
					if (nextVlaueLastindex < 0) {
						keyEnd = values.length();
					} else {
						keyEnd = values.lastIndexOf(",", nextVlaueLastindex);
					}
					SystemUtilities.addTrace("keyEnd=" + keyEnd);
					value = values.substring(keyIndex, keyEnd).trim();
				} else {
					keyEnd = values.indexOf(",", keyIndex);
					SystemUtilities.addTrace("keyIndex=" + keyIndex
							+ ";keyEnd=" + keyEnd);
					if (keyEnd < 0) {
						keyEnd = values.length();
					}

					SystemUtilities.addTrace("keyEnd=" + keyEnd);
					value = values.substring(keyIndex, keyEnd);
				}

				SystemUtilities.addTrace("value=" + value);

			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace("returning " + value);

		return value;

	}

	/**
	 * Adds a new empty expansion unit to the system and returns the same system object.
	 */
	private com.ibm.p2v.viewer.csdmlbeans.system.System addEU(
			com.ibm.p2v.viewer.csdmlbeans.system.System system)
			throws PIHscClientException {

		SystemUtilities.pushTrace();

		try {

			ExpansionUnit euObj = new ExpansionUnit(m_dataStore);

			system.addChild_ExpansionUnit(euObj);

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, m_dataStore);

		}

		SystemUtilities.popTrace();
		return system;
	}

	/**
	 * Adds the audit information to the CSDML
	 */
	public void addAudit() throws PIHscClientException {
		SystemUtilities.pushTrace();
		try {
			SystemConfiguration systemConfiguration = new SystemConfiguration(
					m_dataStore);
			systemConfiguration.setApplicationName("HMC");
			systemConfiguration.setApplicationVersion(PISystemPlanUtils
					.getHMCBaseVersion());
			systemConfiguration
					.setApplicationDescription("MKSYSPLAN");
			systemConfiguration.setApplicationLevel(PISystemPlanUtils
					.extractHMCDriverLevel());

			SystemUtilities.addTrace("Name: HMC");
			SystemUtilities.addTrace("Version: "
					+ PISystemPlanUtils.getHMCBaseVersion());
			SystemUtilities.addTrace("Description: MKSYSPLAN");
			SystemUtilities.addTrace("Level: "
					+ PISystemPlanUtils.extractHMCDriverLevel());
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** addAudit catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.printExptnStack(e, new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_ADDAUDIT",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
					"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
					m_dataStore);

		}

		SystemUtilities.popTrace();

	}

	/**
	 * Writes CSDMLFile as the single deflated entry of the sysplanFile zip, named by the file's
	 * base name, and replaces any existing sysplanFile. Errors are only traced. The streams are
	 * closed only on the success path.
	 */
	public static void putCSDMLFile(File CSDMLFile, String sysplanFile) {

		byte[] buf = new byte[1024];

		try {
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", sysplanFile);

			ZipOutputStream zpf = new ZipOutputStream(new FileOutputStream(
					sysplanFile));
			zpf.setMethod(ZipOutputStream.DEFLATED);
			FileInputStream fpf = new FileInputStream(CSDMLFile);

			ZipEntry readZE = new ZipEntry(CSDMLFile.getName());
			zpf.putNextEntry(readZE);

			int len;

			// A return value of 0 also ends the copy, as well as -1 at end of file.
			while ((len = fpf.read(buf)) > 0) {

				zpf.write(buf, 0, len);

			}

			zpf.closeEntry();
			zpf.finish();
			fpf.close();
			zpf.close();

		} catch (Exception e) {

			SystemUtilities.addTrace("****** putCSDMLFile catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());

		}

		SystemUtilities.popTrace();

	}

	/**
	 * Extracts the .csdml entries of the zip into the current directory and returns the last one
	 * written. It returns null when there is none or when any exception occurs. When write is
	 * true, the extracted file is also copied to standard output.
	 */
	public static File getCSDMLFile(String sysplanFile, boolean write)
			throws Exception {

		try {

			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", sysplanFile);
			SystemUtilities.addParamTrace("writeToScreen", write + "");

			ZipEntry zrf;
			File CSDMLFile = null;
			FileInputStream fin = null;
			FileOutputStream fout = null;

			ZipInputStream zin = new ZipInputStream(new FileInputStream(
					sysplanFile));

			boolean uncompressedCSDMLFound = false;

			zrf = zin.getNextEntry();

			try {

				// uncompressedCSDMLFound is never set to true, so every entry is scanned. A later
				// .csdml entry overwrites and replaces an earlier one.
				while (zrf != null && !uncompressedCSDMLFound) {

					String zipEntry = zrf.getName();

					if (zipEntry.toUpperCase().endsWith(".CSDML")) {

						// Only the file name is used so an entry cannot point
						// outside the working directory
						CSDMLFile = new File(new File(zipEntry).getName());
						fout = new FileOutputStream(CSDMLFile);

						zrf.getSize();
						zrf.getTime();

						// The entry is copied one byte at a time until read returns -1 at the end
						// of the current entry.
						int x = zin.read();
						while (x >= 0) {
							fout.write(x);

							x = zin.read();

						}

						zin.closeEntry();

					}

					zrf = zin.getNextEntry();

				}

			} catch (IOException e) {
				SystemUtilities.addTrace("IOException: " + e.getMessage());

			}

			// If no .csdml entry was found, CSDMLFile is null here. The outer catch then returns
			// null.
			if (write) {

				fin = new FileInputStream(CSDMLFile);
				int x = fin.read();
				while (x >= 0) {

					System.out.write(x);
					x = fin.read();

				}

			}

			SystemUtilities.popTrace();
			return CSDMLFile;

		} catch (Exception e) {

			SystemUtilities.addTrace("****** getCSDMLFile catch exception ");
			SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
					+ "cause:" + e.getCause() + e.getClass());
			SystemUtilities.popTrace("returning null");

			return null;

		}

	}

}
