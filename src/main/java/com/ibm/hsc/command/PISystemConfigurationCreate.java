package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactoryInterface;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/********************************************************************************
* This class implements the mksyscfg command.
*********************************************************************************/
public class PISystemConfigurationCreate extends CommandImpl {
	// these are profile names
	private static final String PROFILE_NAME_ATTR = "profile_name";

	// these are partition names
	private static final String PARTITION_NAME_ATTR = "lpar_name";
	private static final String HCA_ADAPTERS = "hca_adapters";
	private static final short CAPABLE = 1;

	private String m_resourceType; // resource type (lpar, prof, or sysprof)
	private String m_managedSystem; // name of the managed system
	private String m_filename; // name of the file that contains the create
								// profile data
	private String m_inputData; // attribute name/value pairs
	private String m_operation; // operation for create resource
	private String m_partProfName = null; // partition profile name
	private HashMap m_validParms = new HashMap(11, (float) .5); // list of valid
																// parms for
																// this command
	private String m_delimiter = ",";
	private Vector m_input; // input file exclusive with -i
	private String m_intSysName = null; // internal system name
	private String m_sysProfName = null; // System profile name
	private String m_partName = null; // name of the partition
	private String m_partID = null; // partition id
	private PIHSCCECClient m_CECClient = null; // interface to make calls to CEC
	private static final PIHSCClientObjectFactory s_factory = PIHSCClientObjectFactory.getInstance(); // uses
	// singleton
	// pattern
	private PIHSCClientObjectFactoryInterface s_factory_interface = null; // for
	// mocking
	private PrintStream m_out;
	private boolean m_writeStatus;
	private String m_commandName = null;
	private HashMap m_inputParameters;

	private static final int NUM_VALID_PARMS = 5;

	// Value used to turn a flag off.
	private static final short NOT_CAPABLE = 0;

	/**
	 * PISystemConfigurationCreate constructor
	 *
	 * @param cecClient
	 *            Managed console for the connected client
	 * @param out
	 *            Output stream
	 * @param writeStatus
	 *            Is write status flag on
	 */
	private PISystemConfigurationCreate(PIHSCCECClient cecClient, PrintStream out, boolean writeStatus) {
		m_CECClient = cecClient;
		m_out = out;
		m_writeStatus = writeStatus;
		m_intSysName = m_CECClient.getIntName();
		m_validParms.put("-m", null);
		m_validParms.put("-r", null);
		m_validParms.put("-f", null);
		m_validParms.put("-i", null);
		m_validParms.put("-o", null);
		m_validParms.put("-n", null);
		m_validParms.put("-p", null);
		m_validParms.put("--id", null);
	}

	/**
	 * Advanced validation for the new partition. This method will do these
	 * things: 1) set the default workgroup id 2) set the default shared utility
	 * authority
	 *
	 * @param lparDB2
	 *            New partition data
	 * @exception PIHscClientException
	 */
	private void advValidateLpar(PILPARDataBean lparDB2) throws PIHscClientException {
		PIHscClientException ex = null;

		// If the lparDB2 is empty, then the name and lpar env not
		// specified correctly. Throw an exception, it will build the
		// exception message.
		if (lparDB2.size() == 0) {
			String[] params = { "name" };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR", params, ex);
		}

		String name = lparDB2.getUserDefinedName();
		UnsignedInt8 osType = lparDB2.getDefinitionState();

		UnsignedInt16 workGroupID = lparDB2.getClusterID();
		UnsignedInt8 shareUtilAuth = lparDB2.getSharedPoolUtilizationAuthority();
		UnsignedInt8 msp = lparDB2.getMsp();
		UnsignedInt8 timeRef = lparDB2.getTimeReference();
		UnsignedInt16 availPriority = lparDB2.getPartitionAvailabilityPriority();

		// Check for required attributes.
		String errValues = "";
		if (name == null) {
			errValues = "name";
		}

		if (osType == null) {
			// The leading ", " is left in place when name was present and is stripped below, so
			// the message lists only the attributes that are missing, such as "name, lpar_env" or
			// just "lpar_env".
			errValues = errValues + ", lpar_env";
		}

		if (errValues.length() > 0) {
			// This strip is only needed when the first check passed. For example, ", lpar_env"
			// becomes "lpar_env".
			if (errValues.startsWith(", ")) {
				errValues = errValues.substring(2, errValues.length());
			}
			String[] params = { errValues };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR", params, ex);
		}

		// Both capability groups are fetched in one call because the OS type, active migration and
		// availability priority checks below all read this same bean.
		PICECDataBean cecDataBean = m_CECClient.getCECDataBean(new String[] { "hyp_capabilities", "hyp_lpconfig_capabilities" });

		// Firmware must support the VIOS or
		// os400 type to support the lparenv type
		if (!LparTypeUtils.isPartitionBootable(osType)) {

			int osTypeInt = LparTypeUtils.getOsType(osType);
			switch (osTypeInt) {
			case 65: { // VIOS
				if (!cecDataBean.isIOServerCapable()) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NOT_IO_SERVER_CAPABLE_ERROR",
							null, ex);
				}
				break;
			}
			case 129: { // OS400

				if (!cecDataBean.isOS400Capable()) {
					throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "022A", (String[]) null, ex);
				}
				break;
			}
			default:
				break;
			}
		}

		if (workGroupID != null) {
			// The value is held as UnsignedInt16, so only the upper half of its range is rejected
			// here. 32767 is the largest accepted value.
			if (workGroupID.intValue() > 32767) {
				String[] params = { "work_group_id=" + workGroupID };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", params, ex);
			}
		} else {
			// Setting a default for workgroupID
			lparDB2.setClusterID(new UnsignedInt16(0xFFFF));
		}

		// If not active lpar migration capable, then the following
		// attributes cannot be specified:
		// msp
		// time_ref
		if (!cecDataBean.isActiveLparMigrSupported()) {
			// errValues is reused from the required attribute check. That check threw if anything
			// was added, so the string is empty on entry here.
			if (msp != null) {
				errValues = "msp";
			}

			if (timeRef != null) {
				errValues = errValues + ", time_ref";
			}

			if (errValues.length() > 0) {
				if (errValues.startsWith(", ")) {
					errValues = errValues.substring(2, errValues.length());
				}
				String[] params = { errValues };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						"ATTR_ONLY_VALID_WHEN_ACTIVE_LPAR_MIG_CAPABLE", params, ex);
			}
		}

		// If not lpar availability priority capable, then the following
		// attribute cannot be specified:
		// lpar_avail_priority
		if (!cecDataBean.isPAPAndEERSupported()) {
			if (availPriority != null) {
				String[] params = { "lpar_avail_priority" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						"ATTR_ONLY_VALID_WHEN_PARTITION_AVAIL_PRIORITY_CAPABLE", params, ex);
			}
		} // !PAPR

		// This runs after the migration capability check. On a system that cannot migrate, msp is
		// reported as a capability error before the VIOS-only rule is applied.
		if (msp != null) {
			// msp is only valid for VIOS partitions
			// check to make sure this is a VIOS partition
			if (!lparDB2.isRPAIOServer()) {
				String[] params = { "msp" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ATTR_ONLY_VALID_FOR_VIOS", params,
						ex);
			}
		}

		// Partition ID validation runs after all attribute checks, so a bad attribute is reported
		// before any ID problem.
		lparDB2.validatePartitionIdForCreate(m_intSysName);

		// shared_proc_pool_util_auth is written as a raw property. This forces an explicit 0
		// rather than leaving the value unset when the user omits it.
		if (shareUtilAuth == null) {
			// Set the shared utilization authority to false.
			lparDB2.setProperty("shared_proc_pool_util_auth", new UnsignedInt8(NOT_CAPABLE));
		}

	}

	/**
	 * Create function for partitions. This method will do a general check and
	 * then call the advValidateLpar() to do more thorough checking before
	 * actually calling the createPartition method on the CEC to create a new
	 * partition.
	 * 
	 * @exception PIHscClientException
	 */
	private void doPartitionCreate() throws PIHscClientException {

		// Now create the partitions
		for (int i = 0; i < m_input.size(); i++) {
			PILPARDataBean lparDB = new PILPARDataBean();
			PILPARProfileDataBean lparProfileDB = new PILPARProfileDataBean(); // used
			// for
			// validating
			// lpar
			lparProfileDB.setTaggedIOInfo(new Boolean[6]);

			boolean osTypeSet = false; // flag to test which os attribute is
										// specified
			boolean lparEnvSet = false; // for error checking

			// Each input entry, either the single -i string or one line of the file, describes
			// exactly one partition. The loop creates the partitions one by one, so an error in a
			// later entry leaves the earlier ones already created.
			CSVRecord csvInput = new CSVRecord((String) m_input.get(i), true, m_delimiter);
			Iterator attrIter = csvInput.iterator();
			String name;
			String value;

			Vector vv = new Vector();

			while (attrIter.hasNext()) {
				boolean attrError = false;
				String attr = (String) attrIter.next();
				// Only the first "=" splits the pair. For "name=a=b", the name is "name" and the
				// value is "a=b".
				int point = attr.indexOf("=");

				if (point == -1) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
				}
				name = attr.substring(0, point);
				value = attr.substring(point + 1);
				// An empty name or value, such as "=x" or "name=", is rejected as bad config data
				// rather than as a bad attribute value.
				if (name.length() == 0 || value.length() == 0) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
				}
				if ("lpar_id".equals(name)) {
					try {
						// The value is parsed only to prove it fits an unsigned 8-bit number. The
						// result is discarded and the original string is stored.
						new UnsignedInt8(value);
						lparDB.setInternalName(value, m_intSysName);
					} catch (NumberFormatException e1) {
						attrError = true;
					}
				} else if ("name".equals(name)) {
					lparDB.setUserDefinedName(value);
					// The name is kept in a field so the router's error handler can name the
					// partition if creation fails. It is cleared after each successful create.
					m_partName = value;
				}
				// 2 tags for the lpar_env for backwards compatability
				else if ("lpar_type".equals(name)
						|| "lpar_env".equals(name)) {
					// lpar_type and lpar_env set the same state. Whichever one comes second in the
					// record raises the mutual exclusion error.
					if ("lpar_type".equals(name)) {
						osTypeSet = true;
						if (lparEnvSet) {
							String[] params = { "lpar_env, lpar_type" };
							throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
									params, null);
						}
					} else {
						lparEnvSet = true;
						if (osTypeSet) {
							String[] params = { "lpar_env, lpar_type" };
							throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
									params, null);
						}
					}
					// A false return means the value is not a recognised environment. The OS type
					// is copied to the profile only on success, so the profile matches the
					// partition.
					boolean valid = lparDB.setDefinitionStateNotBootable(value);
					if (valid) {
						int osType = lparDB.getOsType();
						lparProfileDB.setOsType(new UnsignedInt8((short) osType));
					} else {
						attrError = true;
					}
				} else if ("work_group_id".equals(name)) {
					// "none", in any letter case, leaves the work group unset, so advValidateLpar
					// later applies its default.
					if (!"none".equals(value.toLowerCase())) {
						try {
							lparDB.setClusterID(new UnsignedInt16(value));
							// The same number is stored on both beans so the default profile
							// carries the partition's work group.
							lparProfileDB.setClusterID(new UnsignedInt16(value));
						} catch (NumberFormatException e1) {
							attrError = true;
						}
					}
				} else if ("shared_proc_pool_util_auth".equals(name)) {
					// decodeBoolean serves only as a gate that rejects non-boolean text. The
					// stored value is then parsed again as an unsigned 8-bit number from the raw
					// string.
					if (PIHMCCommandUtils.decodeBoolean(value) != null) {
						lparDB.setSharedPoolUtilizationAuthority(new UnsignedInt8(value));
					} else {
						attrError = true;
					}
				} else if ("allow_perf_collection".equals(name)) {
					if (PIHMCCommandUtils.decodeBoolean(value) != null) {
						lparDB.setSharedPoolUtilizationAuthority(new UnsignedInt8(value));
					} else {
						attrError = true;
					}
				} else if ("msp".equals(name)) {
					if (PIHMCCommandUtils.decodeBoolean(value) != null) {
						lparDB.setMsp(new UnsignedInt8(value));
					} else {
						attrError = true;
					}
				} else if ("time_ref".equals(name)) {
					if (PIHMCCommandUtils.decodeBoolean(value) != null) {
						lparDB.setTimeReference(new UnsignedInt8(value));
					} else {
						attrError = true;
					}
				} else if ("profile_name".equals(name)) { // handle
															// creation
															// of
					// default boot profile
					// for a partition
					lparProfileDB.setName(value);
				} else if (HCA_ADAPTERS.equals(name)) { // handle specification
														// of HCA
					if (!value.equals("none")) {
						// "none" is matched case-sensitively here, unlike work_group_id.
						lparProfileDB.setHCAAdapters(PIHCADevice.convertHCAAsgmntList(value));
					}
				} else if ("lpar_avail_priority".equals(name)) {
					lparDB.setPartitionAvailabilityPriority(value);
				} else { // default boot profile data
					// Any attribute not named above is treated as default profile data. Its name
					// is recorded in vv so the full-system profile rules can be checked once the
					// whole record is read.
					PIProfCommandUtils.setProfBean(lparProfileDB, name, value, m_intSysName, m_CECClient, 0); // 0
																												// is
																												// xDIndicator
																												// not
																												// supported
																												// here
					vv.add(name);
				}

				// Parse failures from the branches above are reported together here, with the
				// whole name=value text in the message.
				if (attrError) {
					String[] params = { attr };
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", params,
							null);
				}
			}

			// validate the partition data
			advValidateLpar(lparDB);
			if (lparProfileDB.getName() == null) {
				String[] params = { "profile_name" };

				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR", params, null);
			} else {
				// Profile type 1 is the full system profile. Only that type restricts which
				// attributes in vv are allowed.
				if (lparProfileDB.getProfileType() != null
						&& lparProfileDB.getProfileType().intValue() == 1) // full
																			// system
																			// profile
					PIProfCommandUtils.validateFullSysAttrs(vv);
			}
			PIProfCommandUtils.advValidateProfile(lparProfileDB, m_CECClient);
			// The electronic error reporting setting is taken from the validated profile so the
			// partition and its default profile agree.
			lparDB.setElectErrReporting(lparProfileDB.getElectErrReporting());
			// Create the partition together with its default profile
			m_CECClient.createPartition(lparDB, lparProfileDB);
			// This is reset after each create, so a later failure does not report a name from an
			// earlier entry.
			m_partName = null;

		} // for each entry
	}

	/**
	 * Partition profile creation handler. This is executed when the mksyscfg
	 * command is called with the <i>-o save</i> option. This handler processes
	 * the following parameters:
	 * <ul>
	 * <li>-p - This specifies the partition name.
	 * <li>--id - This specifies the partition ID.
	 * <li>-n - partition profile name
	 * </ul>
	 *
	 * @exception PIHscClientException
	 */
	private void doCurrentPartitionProfileCreate() throws PIHscClientException {
		String cecPart = null;
		PIHSCLPARClient lparObj = null;
		try {
			// checkParameters has already made sure exactly one of --id and -p is set. An ID is
			// qualified as "id*system", for example "3*sysA", and is looked up with the ID flag
			// set to true.
			if (m_partID != null) {
				cecPart = m_partID + "*" + m_intSysName;
				lparObj = s_factory.createLPARClient(m_managedSystem, // host
																		// machine's
																		// name
						cecPart, // partition ID qualified with the system
						true);
			} else {
				lparObj = s_factory.createLPARClient(m_managedSystem, // host
																		// machine's
																		// name
						m_partName, // name of the partition
						false);
			}
			// A null client means no partition matched. The message names whichever identifier the
			// user supplied.
			if (lparObj == null) {
				if (m_partName != null) {
					String params[] = { m_partName };
					throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", params, null);
				} else {
					String params[] = { m_partID };
					throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", params, null);
				}
			}

			lparObj.createProfile(m_partProfName);

		} catch (PIHscClientException e) {
			// Message 0223 from the profile save is turned into the same 9010 error that
			// performCommand uses for a CEC in the wrong state. Every other error is rethrown
			// unchanged.
			if ("0223".equals(e.getMsgId())) {
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
			} else {
				throw e;
			}

		}
	}

	/**
	 * Profile creation handler. This is executed when the mksyscfg command is
	 * called without the -o option. This handler processes the following
	 * attributes:
	 * <ul>
	 * <li>lpar_name - This specifies the partition for which profile is
	 * created.
	 * <li>lpar_id - This specifies the partition ID for which profile is
	 * created.
	 * <li>name - specifies the profile name
	 * <li>and all attributes that are valid for profile creation
	 * </ul>
	 *
	 * @exception PIHscClientException
	 */
	private void doProfileCreate() throws PIHscClientException {
		PIHSCLPARClient lparObj = null;
		String lparId = null;
		PIHscClientException e1 = null;
		String[] params;

		// Now create the profiles
		for (int i = 0; i < m_input.size(); i++) {
			PILPARProfileDataBean lparProfileDB = new PILPARProfileDataBean();
			lparProfileDB.setTaggedIOInfo(new Boolean[6]);

			CSVRecord csvInput = new CSVRecord((String) m_input.get(i), true, m_delimiter);
			Iterator attrIter = csvInput.iterator();
			String name;
			String value;
			Vector vv = new Vector();
			while (attrIter.hasNext()) {
				String attr = (String) attrIter.next();
				int point = attr.indexOf("=");

				if (point == -1) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, e1);
				}
				name = attr.substring(0, point);
				value = attr.substring(point + 1);
				if (name.length() == 0 || value.length() == 0) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, e1);
				}

				if ("name".equals(name)) {
					lparProfileDB.setName(value);
					m_partProfName = value;
				} else if (PARTITION_NAME_ATTR.equals(name)) {
					m_partName = value;
				} else if (HCA_ADAPTERS.equals(name)) {
					// Unlike partition create, the value "none" is not special here and is passed
					// straight to the converter.
					lparProfileDB.setHCAAdapters(PIHCADevice.convertHCAAsgmntList(value));
				} else if ("lpar_id".equals(name)) {
					// The ID is qualified as "id*system" right away. The error path below removes
					// the suffix to show the bare ID.
					lparId = value + "*" + m_intSysName;
				} else { // default boot profile data
					PIProfCommandUtils.setProfBean(lparProfileDB, name, value, m_intSysName, m_CECClient, 0); // 0
																												// is
																												// xDIndicator
																												// not
																												// supported
																												// here
					vv.add(name);
				}
			}
			// exactly one of lpar_name and lpar_id is required
			if (lparId == null && m_partName == null) {
				params = new String[1];
				params[0] = "lpar_name | lpar_id";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR", params, null);
			}

			if (lparId != null && m_partName != null) {
				params = new String[1];
				params[0] = "lpar_name, lpar_id";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", params,
						null);
			}

			// When a factory interface has been set, it replaces the shared singleton for the
			// client lookup.
			if (s_factory_interface == null) {
				if (lparId != null) {
					lparObj = s_factory.createLPARClient(m_managedSystem, // host
																			// machine's
																			// name
							lparId, // partition ID qualified with the system
							true);
				} else {
					lparObj = s_factory.createLPARClient(m_managedSystem, // host
																			// machine's
																			// name
							m_partName, // name of the partition
							false);
				}
			} else {
				if (lparId != null) {
					lparObj = s_factory_interface.createLPARClient(m_managedSystem, // host
																					// machine's
																					// name
							lparId, // partition ID qualified with the system
							true);
				} else {
					lparObj = s_factory_interface.createLPARClient(m_managedSystem, // host
																					// machine's
																					// name
							m_partName, // name of the partition
							false);
				}
			}

			if (lparObj == null) {
				if (m_partName != null) {
					params = new String[1];
					params[0] = m_partName;
					throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", params, null);
				} else {
					params = new String[1];
					// Only the part before "*" is shown. For "5*sysA" the message shows "5".
					params[0] = lparId.substring(0, lparId.indexOf('*'));
					throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", params, null);
				}
			}

			// Get the partition data needed to construct the profile
			PILPARDataBean lbd = lparObj.getLPARDataBean(new String[] { "resource_config", "work_group_id" });

			// get the data from the LPAR
			lparProfileDB.setOsType(
					PILPARProfileDataBean.mapDefinitionStateToOsType(lbd.getDefinitionState().intValue()));
			lparProfileDB.setLparId((String) lbd.getProperty("name"));

			// default the workgroup id to the partition's one
			if (lparProfileDB.getClusterID() == null) {
				lparProfileDB.setClusterID(lbd.getClusterID());
			}

			if (lparProfileDB.getProfileType() != null
					&& lparProfileDB.getProfileType().intValue() == 1)
				PIProfCommandUtils.validateFullSysAttrs(vv);
			PIProfCommandUtils.advValidateProfile(lparProfileDB, m_CECClient);
			lparObj.createProfile(lparProfileDB);
			// These three are reset only after a successful create. A failure therefore leaves
			// them set for the router's error message.
			m_partProfName = null;
			lparId = null;
			m_partName = null;

		} // for each profile
	}

	/**
	 * Set/Validate the data in the sysconfig data args
	 * 
	 * @param SysprofBD
	 *            Bean to be updated
	 * @param attr
	 *            Attributes that needs to be set
	 * @param val
	 *            Value for that attribute
	 * @throws PIHscClientException
	 * 
	 */
	private void setSysProfData(PISysProfDataBean SysprofBD, String attr, String val) throws PIHscClientException {
		if ("name".equals(attr)) {
			SysprofBD.setName(val);
			m_sysProfName = val;
		} else if ("lpar_ids".equals(attr)) {
			// The list is split with the same delimiter as the record. This relies on CSVRecord
			// keeping a quoted list together, for example "1,2".
			SysprofBD.setPartIDs(PIHMCCommandUtils.parseList(val, m_delimiter));

		} else if ("lpar_names".equals(attr)) {
			SysprofBD.setPartNames(PIHMCCommandUtils.parseList(val, m_delimiter));

		} else if ("profile_names".equals(attr)) {
			SysprofBD.setProfNames(PIHMCCommandUtils.parseList(val, m_delimiter));
		} else {
			String[] params = { attr };
			// A system profile accepts only these four attributes. Anything else ends creation of
			// this entry.
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", params, null);
		}
	}

	/**
	 *
	 * generic function to validate the arguments in sysconfigdata
	 * 
	 * @param SysProfData
	 *            Sysconfig data to be validated
	 * @throws PIHscClientException
	 */
	private void validateSysProfData(PISysProfDataBean SysProfData) throws PIHscClientException {

		String name = SysProfData.getName();
		String[] partIds = SysProfData.getPartIDs();
		String[] partNames = SysProfData.getPartNames();
		String[] profNames = SysProfData.getProfNames();

		String invalidValues = "";
		String[] params;

		if (name == null) {
			invalidValues = "name";
		}

		// At least one of lpar_ids and lpar_names is required, and the check further down forbids
		// giving both.
		if (partIds == null && partNames == null) {
			invalidValues += ", lpar_ids | lpar_names";
		}

		if (profNames == null) {
			invalidValues += ", profile_names";
		}

		if (invalidValues.length() > 0) {
			if (invalidValues.startsWith(", ")) {
				invalidValues = invalidValues.substring(2, invalidValues.length());
			}
			params = new String[1];
			params[0] = invalidValues;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR", params, null);
		}

		if (partIds != null && partNames != null) {

			params = new String[1];
			params[0] = "lpar_ids and lpar_names";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", params,
					null);
		}

		// Each partition is paired with the profile name at the same index, so the lists must be
		// the same length. For example, two IDs need two profile names.
		if ((partIds != null && profNames.length != partIds.length)
				|| (partNames != null && profNames.length != partNames.length))
			{

			params = new String[1];
			params[0] = name;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_SYSPROF_LIST_LENGTHS", params,
					null);
		}

		String[] idsOrNames = partIds != null ? partIds : partNames;
		// Make sure there are unique partitions in this list
		for (int i = 0; i < idsOrNames.length; i++) {
			for (int j = i + 1; j < idsOrNames.length; j++) {
				if (idsOrNames[i].equals(idsOrNames[j])) {
					params = new String[1];
					params[0] = name;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_PARTITIONS", params, null);
				}
			}
		}
	}

	/**
	 * Function to process sysProfCreate request
	 * 
	 * @throws PIHscClientException
	 */
	private void doSysProfCreate() throws PIHscClientException {

		for (int i = 0; i < m_input.size(); i++) {

			PISysProfDataBean SysProfData = new PISysProfDataBean();

			CSVRecord sysconfigAttrs = new CSVRecord((String) m_input.get(i), true, m_delimiter);
			Iterator attrIter = sysconfigAttrs.iterator();

			String name;
			String value;

			while (attrIter.hasNext()) {
				String attr = (String) attrIter.next();
				int point = attr.indexOf("=");

				if (point == -1) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
				}
				name = attr.substring(0, point);
				value = attr.substring(point + 1);

				if ((name.length() == 0) || (value.length() == 0)) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
				}

				setSysProfData(SysProfData, name, value);
			}

			validateSysProfData(SysProfData);

			// Each entry is created as soon as it validates. An error in a later entry does not
			// undo the earlier ones.
			m_CECClient.createSysProf(SysProfData);
			m_sysProfName = null;
		}

	}

	/**
	 * This method calls the necessary methods to perform the requested command
	 * work.
	 *
	 * @exception PIHscClientException
	 *                This exception is thrown is errors occur parsing and
	 *                validating command parameters.
	 */
	private void performCommand() throws PIHscClientException {
		String[] params = null;
		// Parameter checks run before the permission check, so a malformed command is reported
		// even to a user who lacks permission.
		checkParameters();
		// check permissions
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
			// no permission to execute the command
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		// Only the state property is fetched. It decides which resource types may be created.
		PICECDataBean cecDataBean = m_CECClient.getCECDataBean(new String[] { "state" });
		int cecState = cecDataBean.getCecState().intValue();

		// check to make sure the CEC is in the right state for this command

		// If the resource is an LPAR or Profile, the CEC must be running
		// or in state 17.
		if ("lpar".equals(m_resourceType) || "prof".equals(m_resourceType)) {
			boolean inValidState = false;
			// Partitions and profiles need a running CEC or state 17. The remaining branches apply
			// only to sysprof.
			if (cecState == 17 || CecState.isRunning(cecState)) {
				inValidState = true;
			}

			if (!inValidState) {
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
			}

		} else if (!CecState.isConnected(cecState) || CecState.isAuthorizationRequired(cecState)) {
			// If trying to create a sysprof and the CEC is in a state that
			// cannot be connected to, throw an error.
			params = new String[1];
			params[0] = cecDataBean.getCECStateString();
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", params, null);
		} else if (CecState.isRecovery(cecState) || CecState.isIncomplete(cecState)) {
			// If trying to create a sysprof and the CEC is in recovery or
			// incomplete state throw an error.
			params = new String[1];
			params[0] = cecDataBean.getCECStateString();
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0239", params, null);
		}
		if ("lpar".equals(m_resourceType)) {
			doPartitionCreate();
		} else if ("prof".equals(m_resourceType)) {

			if (m_operation != null) {
				doCurrentPartitionProfileCreate();
			} else {
				doProfileCreate();
			}
		} else {
			doSysProfCreate();
		}

		// The status flag is cleared after the byte is written, so the zero status is sent at most
		// once per instance.
		if (m_writeStatus) {
			m_writeStatus = false;
			m_out.print((char) 0);
		}
	} // method performCommand

	/**
	 * This method validates the input parameters to the command and sets
	 * command state
	 *
	 * @exception PIHscClientException
	 *                This exception is thrown is errors occur parsing and
	 *                validating command parameters.
	 */
	private void checkParameters() throws PIHscClientException {
		// check for required parms
		String missingAttr = "";

		// A -r value that is not one of the three known types is reported as if -r were missing.
		if (m_resourceType == null || !("lpar".equals(m_resourceType) || "prof".equals(m_resourceType)
				|| "sysprof".equals(m_resourceType))) {
			missingAttr = "-r";
		}

		if (m_managedSystem == null || m_managedSystem.length() == 0) {
			missingAttr += ", -m";
		}

		// -r and -m are checked first, and both are listed together when both are missing.
		if (missingAttr.length() > 0) {

			if (missingAttr.startsWith(", ")) {
				missingAttr = missingAttr.substring(2, missingAttr.length());
			}
			String[] params = { missingAttr };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
		}

		// -f and -i cannot be specified with -o.
		if (m_operation != null) {
			// The -o option is only valid with the profile resource.
			if (!"prof".equals(m_resourceType)) {
				String[] params = { "-o", m_resourceType };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", params, null);
			}

			// if -f or -i is specified along with -o, then it is an error.
			if (m_filename != null || m_inputData != null) {
				if (m_filename != null) {
					missingAttr += ", -f";
				}
				if (m_inputData != null) {
					missingAttr += ", -i";
				}
			}

			if (missingAttr.length() > 0) {
				if (missingAttr.startsWith(", ")) {
					missingAttr = missingAttr.substring(2, missingAttr.length());
				}
				String[] params = { missingAttr };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", params, null);
			}

			// "save" is the only operation accepted, and the match is case-sensitive.
			if ("save".equals(m_operation) == false) {
				String[] params = { "-o" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", params, null);
			}

			// -n is required
			if (m_partProfName == null) {
				missingAttr = missingAttr + ", -n";
			}

			// -n and the partition selector are reported together. Only after both are present is
			// the -p/--id exclusion checked.
			if (m_partID == null && m_partName == null) {
				missingAttr = missingAttr + ", [-p | --id]";
			}

			if (missingAttr.length() > 0) {
				if (missingAttr.startsWith(", ")) {
					missingAttr = missingAttr.substring(2, missingAttr.length());
				}
				String[] params = { missingAttr };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
			}

			// it is an error if the partition ID and partition name are
			// specified together
			if ((m_partName != null) && (m_partID != null)) {
				String[] params = { "[-p | --id]" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", params, null);
			}

		} else { // operation is null

			// -p, --id and -n are only valid together with -o
			if (m_partName != null || m_partID != null || m_partProfName != null) {
				// if only one is not null, then that one is the invalid parm.
				if (m_partName != null) {
					missingAttr = "-p";
				}

				if (m_partID != null) {
					missingAttr += ", --id";
				}

				if (m_partProfName != null) {
					missingAttr += ", -n";
				}

				if (missingAttr.startsWith(", ")) {
					missingAttr = missingAttr.substring(2, missingAttr.length());
				}

				String[] params = { missingAttr };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", params, null);
			}

			// The -f and -i parms are mutually exclusive
			if (m_inputData != null && m_filename != null) {
				String[] params = { "[-f | -i]" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", params,
						null);
			}

			// the filename or input data must be specified
			if ((m_filename == null || m_filename.length() == 0)
					&& (m_inputData == null || m_inputData.length() == 0)) {
				String reqParmList;

				if ("prof".equals(m_resourceType)) {
					reqParmList = "-f | -i | -o";
				} else {
					reqParmList = "-f | -i";
				}

				String[] params = { reqParmList };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", params, null);
			}

			// Read in the data to create from the input or the CSV format file.
			m_input = new Vector();

			// -i is one record. -f may give many lines, and an empty file is reported as not
			// found.
			if (m_inputData != null) {
				m_input.add(m_inputData);
			} else if (m_filename != null) {
				try {
					m_input = PIHMCCommandUtils.readInputFile(m_filename);

					// The error thrown here is a PIHscClientException, so it is not caught by the
					// IOException handlers below.
					if (m_input.size() == 0) {
						String[] params = { m_filename };
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_NOT_FOUND", params, null);
					}
				} catch (FileNotFoundException e2) {
					String[] params = { m_filename };
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_NOT_FOUND", params, null);
				} catch (IOException e3) {
					String[] params = { m_filename };
					throw new PIHscClientException("8000", "HSCExceptionBundle", "800E", params, null);
				} // catch
			} // else
		}
	}

	/**
	 * Sets all of instance variable values received in the command.
	 *
	 * @param inputParameters
	 *            Parameter names mapped to their values.
	 * @exception PIHscClientException
	 *                This exception is thrown if the parameters could not be
	 *                set.
	 */
	private void mapParameters(HashMap inputParameters) throws PIHscClientException {
		m_inputParameters = inputParameters;
		m_managedSystem = (String) m_inputParameters.get("-m");
		m_resourceType = (String) m_inputParameters.get("-r");
		m_filename = (String) m_inputParameters.get("-f");
		m_inputData = (String) m_inputParameters.get("-i");
		m_operation = (String) m_inputParameters.get("-o");
		m_partProfName = (String) m_inputParameters.get("-n");
		m_partName = (String) m_inputParameters.get("-p");
		m_partID = (String) m_inputParameters.get("--id");
	}

	/**
	 * Handle any deprecated syntax for the mksyscfg command. If there is any
	 * deprecated syntax used, then throw a client exception.
	 *
	 * @param inputParameters
	 *            the parameters received on the command-line
	 *
	 * @exception PIHscClientException
	 *                This exception is thrown if there is deprecated syntax
	 *                used.
	 */
	private void handleDeprecatedSyntax(HashMap inputParameters) throws PIHscClientException {
		// The -p parm is deprecated syntax here.
		String partName = (String) inputParameters.get("-p");

		if (partName != null) {
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_MKSYSCFG_P_PARM", null, null);
		}
	}

	/**
	 * This method displays the help text that describes the command parameters.
	 *
	 * @param out
	 *            PrintStream where the help text is to be displayed.
	 * @param writeStatus
	 *            If true then turn on the status, false is not modified.
	 *
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		// setting the status flag on will turn off the print writer
		if (writeStatus) {
			// The zero byte is written before the help text. It switches the caller's status on,
			// as the comment above states.
			out.print((char) 0);
		}

		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MKSYSCFG_HELP"));
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MKSYSCFG_ATTR_HELP_34"));
	}

	/**
	 * This method is invoked from Executive. It will create a
	 * PISystemConfigurationCreate object with a reference to the given CEC
	 * client. It will then parse the parameters and call performCommand
	 * (mediate with the subsystem) to run the command.
	 *
	 * @param cecClient
	 *            the CEC client
	 * @param parameters
	 *            the parameters coming from the command line
	 * @param out
	 *            Stream
	 * @param writeStatus
	 *            Is write status flag on.
	 *
	 * @return The status value as seen by the caller.
	 */
	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] parameters, PrintStream out,
			boolean writeStatus) {
		PISystemConfigurationCreate sysCfgCreate = null;
		String[] params;
		List tempParms = null;
		int statusValue = 0x00;

		tempParms = new ArrayList(parameters.length);

		HashMap inputParameters;
		sysCfgCreate = new PISystemConfigurationCreate(cecClient, out, writeStatus);

		// parameters[0] is the command name used for the permission check. Only the later entries
		// are parsed as options.
		sysCfgCreate.m_commandName = parameters[0];

		try {
			for (int i = 1; i < parameters.length; i++) {
				tempParms.add(parameters[i]);
			}

			// Parsing is done against m_validParms, which the constructor filled with the eight
			// accepted options.
			inputParameters = PIHMCCommandUtils.parseParameters(tempParms, sysCfgCreate.m_validParms);

			sysCfgCreate.mapParameters(inputParameters);

			// Now go ahead and update the sub-system with the command
			// parameters
			sysCfgCreate.performCommand();

		} catch (PIHscClientException ce) {
			String msgName = "PIHscCmdLineBundle";
			// Status byte 1 is written before any message text, matching the 0 written on success
			// in performCommand.
			if (writeStatus) {
				out.print((char) 1);
			}

			String msg = "";
			String temp = "";
			statusValue = 1;
			ce.printStackTrace(System.out);
			// Exceptions with ID 8000 or 350B already carry a complete user message. Other IDs get
			// a message naming the resource plus a fallback text.
			if ("8000".equals(ce.getHscExId())) {
				out.println(ce.getMessage());
			} else if ("350B".equals(ce.getHscExId())) {

				out.println(ce.getMessage());
			} else {
				if ("lpar".equals(sysCfgCreate.m_resourceType)) // this is a
																// partition
																// name error
				{
					params = new String[] { sysCfgCreate.m_partName };
					temp = HSCResourceBundleUtil.getMessage(msgName, "CREATE_PARTITION_NAME_ERROR", "", params);
					msg = temp;
				} else if ("prof".equals(sysCfgCreate.m_resourceType)) {
					params = new String[] { sysCfgCreate.m_partProfName };
					temp = HSCResourceBundleUtil.getMessage(msgName, "CREATE_PROF_ERROR", "", params);
					msg = temp;
				} else // system profile name error
				{
					params = new String[] { sysCfgCreate.m_sysProfName };
					temp = HSCResourceBundleUtil.getMessage(msgName, "CREATE_SYS_PROF_ERROR", "", params);
					msg = temp;
				}
				// The resource-specific line is printed only when the field was set. For example,
				// a partition create that failed before a name was parsed shows only the exception
				// text.
				if (null != params[0]) {
					out.println(msg);
				}

				msg = ce.getMessage();
				// A null or empty exception message is replaced with the generic 8016 text.
				if ((msg == null) || (msg.length() == 0)) {
					msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(msg);
			}
		} catch (java.lang.RuntimeException rte) {
			// Catch runtime exceptions that have been thrown, but don't reveal
			// their type.
			String msgName2 = "PIHscCmdLineBundle";

			if (writeStatus) {
				out.print((char) 1);
			}

			String msg = "";
			String temp = "";
			statusValue = 1;
			// The stack trace goes to System.out and not to the command stream. The user sees only
			// the generic 8016 text.
			rte.printStackTrace(System.out);
			if ("lpar".equals(sysCfgCreate.m_resourceType)) {
				params = new String[] { sysCfgCreate.m_partName };
				temp = HSCResourceBundleUtil.getMessage(msgName2, "CREATE_PARTITION_NAME_ERROR", "", params);
				msg = temp;
			} else if ("prof".equals(sysCfgCreate.m_resourceType)) {
				params = new String[] { sysCfgCreate.m_partProfName };
				temp = HSCResourceBundleUtil.getMessage(msgName2, "CREATE_PROF_ERROR", "", params);
				msg = temp;
			} else {
				params = new String[] { sysCfgCreate.m_sysProfName };
				temp = HSCResourceBundleUtil.getMessage(msgName2, "CREATE_SYS_PROF_ERROR", "", params);
				msg = temp;
			}
			if (null != params[0]) {
				out.println(msg);
			}
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
		}
		return statusValue;
	}

	/**
	 * Convert a string to a long value.
	 * <p>
	 * 
	 * The string may be in decimal, hex or octal format, as accepted by
	 * Long.decode.
	 * <p>
	 * 
	 * @param s
	 *            the string to convert
	 * @return long - the decimal value of the string, or 0 if it is null
	 * @exception NumberFormatException
	 *                if the string does not contain a parsable long.
	 */
	public static long decodeStrValue(String s) {
		// A null input gives 0 and does not throw. Other input is read by Long.decode, so "0x10"
		// and "020" both give 16, and bad text throws NumberFormatException.
		long value = 0;

		if (s == null) {
			return value;
		} else {

			value = Long.decode(s).longValue();
		}

		return value;
	}

}

// class PISystemConfigurationCreate
