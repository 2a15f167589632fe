package com.ibm.inventory;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;
import com.ibm.p2v.viewer.csdmlbeans.software.i5OS;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

public class SysUtil {
	/** CSDML data store reference */
	private DataStore m_dataStore;

	/** Native standard Java print stream */
	private PrintStream m_out;

	private HashMap hshPwrPartitions, hshAllPartitions;

	/* Partition attribute names and system instance */
	private String[] m_Partition_ALLKEYS = null;
	private com.ibm.p2v.viewer.csdmlbeans.system.System system = null;

	/* Profile attribute names */
	private String[] m_Profile_ALLKEYS = null;

	/**
	 * Method to create the generic info for an i5OS partition, and loop through profiles and 
	 * their attributes, creating corresponding DDBCs.
	 * @param pilparBean
	 * @throws PIHscClientException
	 */
	private void putOS400Partition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		try {
			/**
			 * PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/

			SystemUtilities.pushTrace();

			// h1 holds the partition attributes named by m_Partition_ALLKEYS and is read again per
			// profile for the OS version.
			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash i5OS partition");
			SystemUtilities.printObject(h1);

			SystemUtilities.addTrace("getallkeysPartition");

			OS400Partition os400Partition =
				(OS400Partition) setPartitionValues(new OS400Partition(m_dataStore), h1);
			OS400PartitionProfile os400PartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);

			/**
			 * PART 2
			 * 
			 * Loop through profiles and add them to the partition being created.
			 * Also read their attributes.
			 * 
			 */
			while (profileIterator.hasNext()) {

				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				SystemUtilities.addTrace("OS version=" + pilparBean.getOSVersion());
				// Each profile gets its own hash h2 built from m_Profile_ALLKEYS; all profile
				// lookups below read from it.
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);
				SystemUtilities.addTrace("printHash i5OS Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));

				os400PartitionProfile = new OS400PartitionProfile(m_dataStore);
				OS400PartitionProfile os400PartitionProfile1;

				// Throws NullPointerException if the profile has no all_resources entry; the
				// exception aborts the whole partition and is handled by the catch below.
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					os400PartitionProfile.setPropValue_all_resources(new Boolean(true));
					os400PartitionProfile1 = (OS400PartitionProfile)
						setPartitionProfileValues(os400PartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + os400PartitionProfile1.getPropValue_name());
				} else {
					os400PartitionProfile.setPropValue_all_resources(new Boolean(false));
					os400PartitionProfile1 = (OS400PartitionProfile)
						setVirtualSCSIs(
							(OS400PartitionProfile)
							setVirtualLANs(
								(OS400PartitionProfile)
								setVirtualSerials(
									(OS400PartitionProfile) setPartitionProfileValues(
										os400PartitionProfile,
										h2),
									h2,
									os400Partition),
								h2),
							h2,
							os400Partition);
					// Done after the virtual adapters so slot settings are applied to the fully
					// built profile.
					os400PartitionProfile1 = (OS400PartitionProfile)
						setReqDesSlots((String) h2.get("io_slots"), os400PartitionProfile1);

					// Each 5250 CPW percent is set only when present; a non-numeric value throws
					// NumberFormatException and aborts the partition.
					if ((String) h2.get("desired_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_desired_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("desired_5250_cpw_percent"))));
					}

					if ((String) h2.get("max_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_max_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("max_5250_cpw_percent"))));
					}

					if ((String) h2.get("min_5250_cpw_percent") != null) {
						os400PartitionProfile1.setPropValue_min_5250_cpw_percent(
							new Float(
								Float
									.parseFloat((String) h2.get("min_5250_cpw_percent"))));
					}

					SystemUtilities.addTrace("past interacive cpw");

					// Power control is only processed for profiles that do not own all resources.
					os400PartitionProfile1 = (OS400PartitionProfile)
						processPwrControls(os400PartitionProfile1, h2, os400Partition);

				}

				// Tagged I/O slots are applied to every profile, including all-resources profiles.
				os400PartitionProfile1 = setTaggedIO(
						(String) h2.get("load_source_slot"),
						(String) h2.get("console_slot"),
						(String) h2.get("alt_console_slot"),
						(String) h2.get("alt_restart_device_slot"),
						(String) h2.get("op_console_slot"),
						os400PartitionProfile1);

				SystemUtilities.addTrace("profile KEYSET:" + h2.keySet().toString());

				SystemUtilities.addTrace(
					"desired cpw percent:" + (String) h2.get("desired_5250_cpw_percent"));

				// Any stored value other than "1", compared ignoring case, maps to false.
				if (h2.containsKey("hsl_pool_id")) {
					((OS400PartitionProfile) os400PartitionProfile1).setPropValue_hsl_pool_id(
						new Boolean(
							((String) h2.get("hsl_pool_id")).equalsIgnoreCase("1") ? true : false));
				}
				if (h2.containsKey("virtual_opti_pool_id")) {
					((OS400PartitionProfile) os400PartitionProfile1)
						.setPropValue_virtual_opti_pool_id(
						new Boolean(
							((String) h2.get("virtual_opti_pool_id")).equalsIgnoreCase("1")
								? true
								: false));
				}

				os400Partition.addChild_OS400PartitionProfile(
					(OS400PartitionProfile) os400PartitionProfile1);

				SystemUtilities.addTrace(
					"added profile = " + os400PartitionProfile1.getPropValue_name());
				// Here a null default profile name means no profile is marked default, unlike the
				// AIX/Linux and VIOS paths.
				if (strDefProf != null
					&& strDefProf.equals(((String) h2.get("name")).trim())) {

					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					os400Partition.setReference_PartitionProfile_defaultProfile(
						(OS400PartitionProfile) os400PartitionProfile1);
				}

				//Create i5OS object and relate it to this profile
				if (h1.containsKey("os_version")) {
					String wrkstr = (String) h1.get("os_version");
					SystemUtilities.addTrace("RPAOS i5os version=" + wrkstr);

					// The RPAOS must be different than null, "" and "null"
					if (wrkstr != null
						&& wrkstr.length() != 0
						&& !"null".equalsIgnoreCase(wrkstr)) {
						String wrkstr2 = wrkstr.toLowerCase();
						// A version string is accepted as i5OS when it contains "v", "r" or "400"
						// in any case; for example "V5R3M0" qualifies.
						if ((wrkstr2.indexOf("v") >= 0)
							|| (wrkstr2.indexOf("r") >= 0)
							|| (wrkstr2.indexOf("400") >= 0)) {
							SystemUtilities.addTrace("RPAOS creating i5 OS");	
							i5OS i5osSoft =
								(i5OS) setOSValues(new i5OS(m_dataStore), wrkstr);
							os400PartitionProfile1.setReference_i5OS_OS(i5osSoft);
							system.addChild_OperatingSystem(i5osSoft);
							}
						else {
							SystemUtilities.addTrace("RPAOS does not contain V5RM info");
						}
					}
				}
			}

			// Added and registered once, after all profiles, so an i5OS partition with no profiles
			// is still added to the system.
			system.addChild_Partition(os400Partition);
			SystemUtilities.addTrace("past setting system partition");
			// Must follow the profile loop: processPwrControls for this partition's own profiles
			// looks up hshAllPartitions and will not yet find this partition.
			hshAllPartitions.put(os400Partition.getPropValue_id(), os400Partition);

			SystemUtilities.popTrace();
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putOS400Partition catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_OS400PARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Creates the generic info for an AIXLinux partition, maps it to DDBCs and loops
	 * through profiles, creating corresponding objects. 
	 * 
	 * @param pilparBean Bean containing partition, profile and entity info for
	 *  an AIX/Linux partition
	 */
	private void putAIXLNXPartition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		try {
			/**
			 * PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/
			SystemUtilities.pushTrace();

			//Get partition info
			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash aixlnx partition");
			SystemUtilities.printObject(h1);

			//Store Partition generic info into DDBCs
			SystemUtilities.addTrace("getallkeysPartition");
			SystemUtilities.addTrace(getALLKeysPartiton(pilparBean));
			AIXLinuxPartition aixLinxPartition =
				(AIXLinuxPartition) setPartitionValues(new AIXLinuxPartition(m_dataStore), h1);
			AIXLinuxPartitionProfile aixLinxPartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);
			
			
			/** PART2
			 * 
			 * Loop through the profiles and map attributes to DDBCs
			 */
			while (profileIterator.hasNext()) {
				//Get profile info
				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);

				SystemUtilities.addTrace("printHash aixlnx Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));

				aixLinxPartitionProfile = new AIXLinuxPartitionProfile(m_dataStore);

				//Create AIX or Linux object and relate it to this profile
				String wrkstr = plparprofileBean.getRPAOSInfo();
				SystemUtilities.addTrace("RPAOS info: os =" + wrkstr);
				// The RPAOS must be different than null, "" and "null"
				if (wrkstr != null
					&& wrkstr.length() != 0
					&& !"null".equalsIgnoreCase(wrkstr)) {
					// Checked before the Linux names, so a string containing both "AIX" and
					// "Linux" produces only an AIX object. Matching is case sensitive.
					if (wrkstr.indexOf("AIX") >= 0) {	
						SystemUtilities.addTrace("RPAOS creating aix OS");
						AIX aixSoft = new AIX(m_dataStore);
						setOSValues(aixSoft, wrkstr);
						aixLinxPartitionProfile.setReference_AIX_OS(aixSoft);
						system.addChild_OperatingSystem(aixSoft);
					} else if ((wrkstr.indexOf("SLES") >= 0)
						|| (wrkstr.indexOf("RHEL") >= 0)
						|| (wrkstr.indexOf("Linux") >= 0)) {
						SystemUtilities.addTrace("RPAOS creating linux OS");	
						Linux linxSoft = new Linux(m_dataStore);
						setOSValues(linxSoft, wrkstr);
						aixLinxPartitionProfile.setReference_Linux_OS(linxSoft);
						system.addChild_OperatingSystem(linxSoft);
					}
				}

				AIXLinuxPartitionProfile aixLinxPartitionProfile1;
				// Same null rule as the i5OS path: a missing all_resources entry aborts the
				// partition through the catch.
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					aixLinxPartitionProfile.setPropValue_all_resources(new Boolean(true));
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setPartitionProfileValues(aixLinxPartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + aixLinxPartitionProfile1.getPropValue_name());
				} else {
					aixLinxPartitionProfile.setPropValue_all_resources(new Boolean(false));
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setVirtualSCSIs(
							(AIXLinuxPartitionProfile)
								setVirtualLANs(
									(AIXLinuxPartitionProfile)
										setVirtualSerials(
											(AIXLinuxPartitionProfile) setPartitionProfileValues(
												aixLinxPartitionProfile,
												h2),
											h2,
											aixLinxPartition),
									h2),
							h2,
							aixLinxPartition);
					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						setReqDesSlots((String) h2.get("io_slots"), aixLinxPartitionProfile1);

					// Boot mode is copied only for profiles that do not own all resources; a
					// missing value is passed on as null.
					String bootmode = (String) h2.get("boot_mode");
					SystemUtilities.addTrace("**********bootmode=" + bootmode);
					aixLinxPartitionProfile1.setPropValue_boot_mode(bootmode);

					aixLinxPartitionProfile1 = (AIXLinuxPartitionProfile)
						processPwrControls(aixLinxPartitionProfile1, h2, aixLinxPartition);

				}

				aixLinxPartition.addChild_AIXLinuxPartitionProfile(
					(AIXLinuxPartitionProfile) aixLinxPartitionProfile1);

				SystemUtilities.addTrace(
					"added profile = " + aixLinxPartitionProfile1.getPropValue_name());

				// Unlike the i5OS path, a null default profile name makes every profile the
				// default in turn, so the last profile processed wins.
				if (strDefProf == null
					|| strDefProf.equals(((String) h2.get("name")).trim())) {

					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					aixLinxPartition.setReference_PartitionProfile_defaultProfile(
						(AIXLinuxPartitionProfile) aixLinxPartitionProfile1);

				}
				SystemUtilities.addTrace("****************after adding child aixlinix profile");
				// Called once per profile, so a partition with several profiles is added to the
				// system repeatedly; with no profiles it is never added or registered in
				// hshAllPartitions.
				system.addChild_Partition(aixLinxPartition);
				// Registering here lets later profiles whose power control names this partition
				// link to it at once in processPwrControls.
				hshAllPartitions.put(aixLinxPartition.getPropValue_id(), aixLinxPartition);
				SystemUtilities.addTrace("****************after addchildPartition in AIXLNXpartition");
			}

			SystemUtilities.popTrace();
		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putAIXLNXPartition catch exception");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_AIXLINUXPARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Creates the generic info for an VIO Server partition, maps it to DDBCs and loops
	 * through profiles, creating corresponding objects. 
	 * 
	 * @param pilparBean Bean containing partition, profile and entity info for
	 *  a VIOServer partition
	 */
	private void putVIOSPartition(PILPARDataBean pilparBean, ListIterator profileIterator)
		throws PIHscClientException, Exception {
		try {
			/**  PART 1
			 * 
			 * Read partition generic info and map it to DDBCs.
			 * 
			 **/
			SystemUtilities.pushTrace();

			//Get partition info
			Hashtable h1 = getHash(getALLKeysPartiton(pilparBean), m_Partition_ALLKEYS);
			SystemUtilities.addTrace("printHash vios partition");
			SystemUtilities.printObject(h1);

			//Store Partition generic info into DDBCs
			SystemUtilities.addTrace("getallkeysPartition");
			SystemUtilities.addTrace(getALLKeysPartiton(pilparBean));
			VIOServerPartition viosPartition =
				(VIOServerPartition) setPartitionValues(new VIOServerPartition(m_dataStore), h1);
			VIOServerPartitionProfile viosPartitionProfile = null;
			String strDefProf = null;

			strDefProf = pilparBean.getDefaultProfile();
			SystemUtilities.addTrace("isDefProf=" + strDefProf);

			/** PART2
			 * 
			 * Loop through the profiles and map attributes to DDBCs
			 */
			while (profileIterator.hasNext()) {
				//Get profile info
				PILPARProfileDataBean plparprofileBean =
					(PILPARProfileDataBean) profileIterator.next();
				Hashtable h2 = getHash(getALLKeysProfile(plparprofileBean), m_Profile_ALLKEYS);

				SystemUtilities.addTrace("printHash vios Profile");
				SystemUtilities.printObject(h2);

				SystemUtilities.addTrace("getallkeysPartition");
				SystemUtilities.addTrace(getALLKeysProfile(plparprofileBean));
				viosPartitionProfile = new VIOServerPartitionProfile(m_dataStore);

				VIOServerPartitionProfile viosPartitionProfile1;
				if (((String) h2.get("all_resources")).equalsIgnoreCase("1")) {
					viosPartitionProfile.setPropValue_all_resources(new Boolean(true));
					viosPartitionProfile1 = (VIOServerPartitionProfile)
						setPartitionProfileValues(viosPartitionProfile, h2);
					SystemUtilities.addTrace(
						"alresources true for:" + viosPartitionProfile1.getPropValue_name());
				} else {
					viosPartitionProfile.setPropValue_all_resources(new Boolean(false));
					viosPartitionProfile1 = (VIOServerPartitionProfile)
						setVirtualSCSIs(
							(VIOServerPartitionProfile)
									setVirtualLANs(
										(VIOServerPartitionProfile)
												setVirtualSerials(
													(VIOServerPartitionProfile)
															setPartitionProfileValues(
																viosPartitionProfile,
																h2),
													h2,
													viosPartition),
										h2),
							h2,
							viosPartition);
					viosPartitionProfile1 = (VIOServerPartitionProfile)
							setReqDesSlots((String) h2.get("io_slots"), viosPartitionProfile1);

					String bootmode = (String) h2.get("boot_mode");
					SystemUtilities.addTrace("**********bootmode=" + bootmode);
					viosPartitionProfile1.setPropValue_boot_mode(bootmode);

					viosPartitionProfile1 = (VIOServerPartitionProfile)
							processPwrControls(viosPartitionProfile1, h2, viosPartition);
				}

				viosPartition.addChild_VIOServerPartitionProfile(
					(VIOServerPartitionProfile) viosPartitionProfile1);
				SystemUtilities.addTrace(
					"added profile = " + viosPartitionProfile1.getPropValue_name());

				SystemUtilities.addTrace("****************after adding child vios profile");
				// Same rule as the AIX/Linux path: a null default profile name marks each profile
				// as default, leaving the last one set.
				if (strDefProf == null
					|| strDefProf.equals(((String) h2.get("name")).trim())) {
					SystemUtilities.addTrace("default profile = " + pilparBean.getDefaultProfile());
					viosPartition.setReference_PartitionProfile_defaultProfile(
						(VIOServerPartitionProfile) viosPartitionProfile1);
				}
				// Registered and added inside the loop, once per profile; a VIOS partition without
				// profiles is never added to the system.
				hshAllPartitions.put(viosPartition.getPropValue_id(), viosPartition);
				system.addChild_Partition(viosPartition);

				SystemUtilities.addTrace("****************after addchildPartition in viospartition");
			}
			
			SystemUtilities.popTrace();

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** putVIOSPartition catch exception");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getStackTrace());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_VIOSPARTITION",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
	}

	/**
	 * Method that parses the power control partition ID of a profile and assigns the
	 * profiles the appropriate power control references.
	 * 
	 * If the controlling partition has already been processed, the reference is set at once.
	 * Otherwise the profile is kept in hshPwrPartitions under the controlling partition ID,
	 * and linked when that partition is processed.
	 * 
	 * @throws PIHscClientException 
	 * 
	 */
	private PartitionProfile processPwrControls(
		PartitionProfile partProf,
		Hashtable h2,
		Partition partition)
		throws PIHscClientException {
		// Any failure is reported through printExptnStack and swallowed; the caller always
		// receives partProf back, possibly partly linked.
		try {
			SystemUtilities.addTrace();
			Integer powerControl = null;
			String pwrCntlStr = null;

			// Absent key means no power control handling at all for this profile, including the
			// pending-list step below.
			pwrCntlStr = (String) h2.get("power_ctrl_lpar_ids");
			/* If there is power control info for partition process it
			*/
			if (pwrCntlStr != null) {
				/* Is a controlling partition given?
				*/
				if (!pwrCntlStr.equalsIgnoreCase("none")) {
					//Partition ID that power maps to
					powerControl = new Integer((String) h2.get("power_ctrl_lpar_ids"));
					SystemUtilities.addTrace("***************pwrControl:" + powerControl);
					SystemUtilities.addTrace(
						"***************in contains Key:" + hshAllPartitions.keySet().toString());

					/* The partition that this profile's power control maps to has already
					 * been processed. Create the power control now.
					 */
					if (hshAllPartitions.containsKey(powerControl)) {

						partProf.addReference_Partition_power_control(
							(Partition) hshAllPartitions.get(powerControl));
					}
					/* The partition that the power control maps to has not been processed yet.
					 * Add this profile to the hashtable so it can be reclaimed later with the
					 * partition ID as the key.
					 */
					else if (hshPwrPartitions.containsKey(powerControl)) {
						// Several profiles may name the same controller before it is seen; they
						// share one list keyed by the Integer id, matching the keys used in
						// hshAllPartitions.
						List clntList = (List) hshPwrPartitions.get(powerControl);
						SystemUtilities.addTrace("*****************clntList existing:" + clntList.toString());
						clntList.add(partProf);

					} else {
						List clntList = new ArrayList();
						clntList.add(partProf);
						hshPwrPartitions.put(powerControl, clntList);

					}
				} // link the profiles waiting for this partition as their power controller
				// Runs even when this profile names no controller ("none"), but only when
				// power_ctrl_lpar_ids is present; profiles queued under this partition's id get
				// their reference here. Entries are not removed, so a partition with several
				// profiles links the waiting profiles once per profile.
				if (hshPwrPartitions.containsKey(partition.getPropValue_id())) {
					ListIterator pwrItr =
						((List) hshPwrPartitions.get(partition.getPropValue_id())).listIterator();
					while (pwrItr.hasNext()) {
						PartitionProfile sourceProfile = (PartitionProfile) pwrItr.next();
						sourceProfile.addReference_Partition_power_control(partition);
					}
				}
			}

		} catch (Exception e) {
			displayErrorMessage(e, m_out, this);
			SystemUtilities.addTrace("****** processPwrControls catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());

			SystemUtilities.printExptnStack(
				e,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_PWRCONTROLS",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}

		// Runs on both the normal and the exception path.
		SystemUtilities.popTrace();
		return partProf;
	}


}
