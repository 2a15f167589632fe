package com.ibm.hsc.command;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHardwareConfigurationChange extends CommandImpl {

	private String m_forceFlag;

	private String m_resourceType;

	private String m_managedSystem;

	private String m_operation;

	private String m_resourceSubType;

	private String m_sourcePartitionName;

	private String m_sourcePartitionID;

	private String m_sourcePartitionType;

	private String m_targetPartitionName;

	private String m_targetPartitionType;

	private String m_targetPartitionID;

	private String m_targetPartitionIntName;

	private String m_sharedProcPoolId;

	private String m_sharedProcPoolName;

	private boolean m_noRMCConnection = false;

	private String RPA_PARTITION = "RPA_PARTITION";

	private boolean m_dedProcType = false;

	private PIHSCCECClient m_CECClient = null;

	private PIHSCDlparClient m_DlparClient = null;

	private PIHSCDlparClient m_target = null;

	private PIHSCLPARClient m_lparClient = null;

	private PICECDataBean m_cecBean = null;

	private PILPARDataBean m_lparBean = null;

	private VNetwork m_vNetworkClient = null;

	private HeaUtils m_HEAClient = null;

	private MemPoolClient m_memPoolClient = null;

	private static PIHSCClientObjectFactory s_factory;

	private SharedProcPool m_poolClient;

	/**
	 * Checks a virtual ethernet request and fills in trunk defaults. The bean is changed in place,
	 * so callers should use it only after this returns without error.
	 */
	private void validateVirtualEthernet(PIVirtualEthernetDataBean bean)
			throws PIHscClientException {

		/* validate virtual slot number */
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		// Accepted slots run from 2 up to curr_max_virtual_slots minus 1. With a maximum of 10,
		// slots 2 to 9 pass and slot 10 fails.
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}
		/* validate port vlan id */
		UnsignedInt16 pvid = bean.getPvid();
		if (pvid == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "port_vlan_id" }, null);
		}
		int pvidInt = pvid.intValue();
		// The port VLAN id must be in 1 to 4094. Additional ids below start at 2, so id 1 is
		// allowed only as the port VLAN id.
		if (pvidInt < 1
				|| pvidInt > 4094) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_ATTRIBUTE_VALUE",
					new String[] { "port_vlan_id" + "=" + String.valueOf(pvidInt) }, null);
		}

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}

		/* validate is-trunk and trunk-priority */
		UnsignedInt8 trunk_adapter = bean.getTrunk();
		UnsignedInt8 trunk_priority = bean.getTrunkPriority();

		// If neither trunk setting is given, both are set to 0 so later code always sees non-null
		// values.
		if (trunk_adapter == null && trunk_priority == null) {
			bean.setTrunk(new UnsignedInt8((short) 0));
			bean.setTrunkPriority(new UnsignedInt8((short) 0));
		} else if (m_cecBean.isTrunkPrioritySupported()) {
			if (trunk_priority != null) {
				// Giving a priority alone turns trunking on. Giving a priority together with trunk
				// = 0 is an error.
				if (trunk_adapter == null) {
					bean.setTrunk(new UnsignedInt8((short) 1));
				} else if (trunk_adapter.shortValue() == 0) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[] { "trunk_priority" },
							null);
				}
				// Trunk priority must be in 1 to 15.
				if (trunk_priority.shortValue() < 1
						|| trunk_priority.shortValue() > 15) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[] { "trunk_priority" + "="
									+ trunk_priority }, null);
				}
			} else {
				// A trunk adapter with no priority is an error only when trunk is exactly 1. Any
				// other trunk value gets priority 0.
				if (trunk_adapter.shortValue() == 1) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"REQUIRED_ATTRIBUTE_ERROR",
							new String[] { "trunk_priority" },
							null);
				} else {
					bean.setTrunkPriority(new UnsignedInt8(
							(short) 0));
				}
			}
		} else {
			// On systems without trunk priority support, any given priority is rejected. Reaching
			// this branch means a trunk value was given, and it is kept as is.
			if (trunk_priority != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE",
						new String[] { "trunk_priority" }, null);
			} else {
				bean.setTrunkPriority(new UnsignedInt8(
						(short) 0));
			}
		}

		/* validate ieee-vlan */
		UnsignedInt8 ieee = bean.getIeee();
		if (ieee == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "ieee_virtual_eth" }, null);
		}

		// validate virtual Switch
		if (bean.getVSwitchName() != null && !m_cecBean.isVSwitchCapable()) {
			// Virtual Switch is not supported for the platform
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null, null);
		}

		/*
		 * validate additional vlan ids: each one must be between 2 and 4094,
		 * must differ from the port vlan id and must not occur twice.
		 */
		UnsignedInt16[] addl_vlan_ids = bean.getAdditionalVids();
		// Additional VLAN ids need IEEE mode (ieee != 0). The count must be strictly below the
		// system maximum, so with a maximum of 20 at most 19 ids are accepted.
		if (addl_vlan_ids != null && addl_vlan_ids.length != 0) {
			// Need additional vlan ids. Check if not allowed
			if (ieee.shortValue() == 0) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"ADDL_VLAN_IDS_NOT_ALLOWED",
						new String[] { String.valueOf(slotNumber) }, null);
			}
			if (addl_vlan_ids.length >= m_cecBean.getMaxVLANIDsPerPort()
					.intValue()) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"TOO_MANY_VLAN_IDS",
						new String[] {
								String.valueOf(slotNumber),
								(m_cecBean.getMaxVLANIDsPerPort()).toString() },
						null);
			}
			for (int i = 0; i < addl_vlan_ids.length; i++) {
				// valid?
				int addl_vlan_id = addl_vlan_ids[i].intValue();
				if (addl_vlan_id < 2
						|| addl_vlan_id > 4094) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
							new String[] { String.valueOf(slotNumber),
									"addl_vlan_ids",
									String.valueOf(addl_vlan_id) }, null);
				}
				// same as PVID?
				if (addl_vlan_id == pvidInt) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"DUPLICATE_VLAN_IDS",
							new String[] { String.valueOf(slotNumber) }, null);
				}
				// overlap with another?
				for (int j = i + 1; j < addl_vlan_ids.length; j++) {
					if (addl_vlan_id == addl_vlan_ids[j].intValue()) {
						throw new PIHscClientException(
								"8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_VLAN_IDS",
								new String[] { String.valueOf(slotNumber) },
								null);
					}
				}
			}
		}

	}

	/**
	 * Checks a virtual SCSI request. For a server adapter with no remote slot, the server id and
	 * slot are set to defaults. If a partition name is given, its id is looked up and must match
	 * any id that was supplied.
	 */
	private void validateVirtualSCSI(PIVirtualSCSIDataBean bean)
			throws PIHscClientException {

		PIHSCLPARClient remoteLPARClient;

		/* validate virtual slot number */
		remoteLPARClient = null;
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}
		/* validate adapter type */
		UnsignedInt8 adapterType = bean.getDeviceAttributes();
		if (adapterType == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "adapter_type" }, null);
		}
		// An adapter type of 1 means server. Any other value is handled as client.
		boolean isServer = adapterType.intValue() == 1;

		UnsignedInt16 serverPartitionID = bean.getServerPartitionID();
		String serverPartitionName = bean.getServerPartitionName();
		UnsignedInt16 serverSlotNumber = bean.getServerSlotNumber();

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}

		if (isServer) {
			/* validate server attributes */
			String serverattrmissing = null;

			// For a server, the remote partition and the remote slot must be given together or
			// both left out.
			if (serverPartitionID != null || serverPartitionName != null) {
				if (serverSlotNumber != null)
					serverattrmissing = null;
				else
					serverattrmissing = "remote_slot_num";
			} else { /* serverPartitionID == null && serverPartitionName == null */
				if (serverSlotNumber != null)
					serverattrmissing = "remote_lpar_id" + " | "
							+ "remote_lpar_name";
			}
			if (serverattrmissing != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { serverattrmissing }, null);

			} else {
				// NO SLOT DEFINED WILL BE CREATED WITH DEFAULT VALUES
				if (serverSlotNumber == null) {
					// These defaults are set before the name lookup below. A server that gives
					// only a name always has a slot, so this default never overwrites a looked-up
					// id.
					bean.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
					bean.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}
			}

		} else {
			/* validate client attributes */
			String clientattrmissing = "";

			// For a client, a remote partition (by id or name) and a remote slot are both
			// required. Missing parts are joined with ", ", and a leading separator is removed
			// when only the slot is missing.
			if (serverPartitionID == null && serverPartitionName == null) { /*
																			 * both
																			 * are
																			 * missing
																			 */
				clientattrmissing = "remote_lpar_id" + " | " + "remote_lpar_name";
			}
			if (serverSlotNumber == null) {
				clientattrmissing = clientattrmissing
						+ ", "
						+ "remote_slot_num"; /* SlotNumber is missing */
			}
			if (clientattrmissing.length() > 0) {
				if (clientattrmissing.startsWith(", "))
					clientattrmissing = clientattrmissing.substring(2,
							clientattrmissing.length());
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { clientattrmissing }, null);
			}
		}

		/* General Validations */
		UnsignedInt16 serverLPARId;

		System.out
				.println("Checking the validity of the serverpartitionName");
		if (serverPartitionName != null) {
			// The name is looked up on the same managed system. A null client means the name is
			// unknown (8012).
			remoteLPARClient = s_factory.createLPARClient(m_managedSystem,
					serverPartitionName, false);

			if (remoteLPARClient == null) {
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"8012",
						new String[] { serverPartitionName }, null);
			} else {
				serverLPARId = remoteLPARClient
						.getLPARDataBean(
								new String[] { "lpar_id" })
						.getLparID();
				if (serverPartitionID == null) {
					System.out.println("The serverPartition ID is :"
							+ serverLPARId);
					bean.setServerPartitionID(serverLPARId);
				} else {
					if (serverLPARId.intValue() != serverPartitionID.intValue()) {
						throw new PIHscClientException(
								"8000",
								"PIHscCmdLineBundle",
								"INVALID_ATTRIBUTE_VALUE",
								new String[] {
										"remote_lpar_name",
										serverPartitionName }, null);
					}
				}

			}
		}

		if (serverSlotNumber != null) {
			// Only the lower bound is checked for the remote slot. There is no upper limit here.
			if (serverSlotNumber.intValue() < 2) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE_VALUE",
						new String[] { "remote_slot_num" + "="
								+ serverSlotNumber.toString() }, null);
			}
		}

	}

	/**
	 * Same rules as virtual SCSI, with one difference: the id is looked up only when a name is
	 * given without an id, so a mismatch between name and id is not detected.
	 */
	private void validateVirtualSerial(PIVirtualSerialDataBean bean)
			throws PIHscClientException {

		PIHSCLPARClient remoteLPARClient;

		/* validate virtual slot number */
		remoteLPARClient = null;
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}

		/* validate adapter type */
		UnsignedInt8 adapterType = bean.getDeviceAttributes();
		if (adapterType == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "adapter_type" }, null);
		}
		boolean isServer = adapterType.intValue() == 1;
		String tempstr1 = null;

		UnsignedInt16 serverPartitionID = bean.getServerPartitionID();
		String serverPartitionName = bean.getServerPartitionName();
		UnsignedInt16 serverSlotNumber = bean.getServerSlotNumber();

		UnsignedInt8 supportsHMC = bean.getSupportsHMC();

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}
		if (isServer) {
			/* validate server attributes */
			String serverattrmissing = null;

			if (serverPartitionID != null || serverPartitionName != null) {
				if (serverSlotNumber != null)
					serverattrmissing = null;
				else
					serverattrmissing = "remote_slot_num";
			} else { /* serverPartitionID == null && serverPartitionName == null */
				if (serverSlotNumber != null)
					serverattrmissing = "remote_lpar_id" + " | "
							+ "remote_lpar_name";
			}
			if (serverattrmissing != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { serverattrmissing }, null);
			} else { // NO SLOT DEFINED WILL BE CREATED WITH DEFAULT VALUES
				if (serverSlotNumber == null) {
					bean.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					bean.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}
				// A server without supports_hmc gets 0.
				if (supportsHMC == null) { // SUPPORTHMC also defaulted to 0
					bean.setSupportsHMC(new UnsignedInt8((short) 0));
				}
			}

		} else {
			/* validate client attributes */
			String clientattrmissing = "";

			String validAttributeValuemissing = "";
			if (serverPartitionID == null && serverPartitionName == null) { /*
																			 * both
																			 * are
																			 * missing
																			 */
				clientattrmissing = "remote_lpar_id" + " | " + "remote_lpar_name";
			}
			if (serverSlotNumber == null) {
				clientattrmissing = clientattrmissing
						+ ", "
						+ "remote_slot_num"; /* SlotNumber is missing */
			}
			if (clientattrmissing.length() > 0) {
				if (clientattrmissing.startsWith(", "))
					clientattrmissing = clientattrmissing.substring(2,
							clientattrmissing.length());
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { clientattrmissing }, null);
			}

			// A client adapter may not set supports_hmc to any value other than 0. When it is
			// absent, or already 0, it is stored as 0.
			if (supportsHMC != null && supportsHMC.intValue() != 0) {
				validAttributeValuemissing += "supports_hmc";
				tempstr1 = supportsHMC.toString();
			} else {
				bean.setSupportsHMC(new UnsignedInt8((short) 0));
			}
			if (validAttributeValuemissing.length() > 0) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE_VALUE",
						new String[] { validAttributeValuemissing + "="
								+ tempstr1 }, null);
			}
		}

		/* General Validations */
		UnsignedInt16 serverLPARId;

		if (serverPartitionName != null && serverPartitionID == null) {
			remoteLPARClient = s_factory.createLPARClient(m_managedSystem,
					serverPartitionName, false);
			if (remoteLPARClient == null) {
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"8012",
						new String[] { serverPartitionName }, null);
			} else {
				serverLPARId = remoteLPARClient
						.getLPARDataBean(
								new String[] { "lpar_id" })
						.getLparID();
				bean.setServerPartitionID(serverLPARId);
			}
		}

	}

	/**
	 * Writes a tagged trace line to stdout. The name hides Object.toString() only by its parameter
	 * list, and it does not return a string.
	 */
	private void toString(String aThreadName, String aMessage) {
		System.out.println("CHHWCFGT :: " + aThreadName + "<>" + aMessage);
	}

	/**
	 * Builds the clients needed for the requested operation and resource type. The LPAR bean must
	 * be fetched before the DLPAR block, because a memory remove reads its power state from that
	 * bean.
	 */
	private void initializeClients() throws PIHscClientException {
		// The && binds tighter than ||, so the "s" operation only limits proc and io. For mem,
		// virtualio (except vswitch and eth set) and procpool, the LPAR client is set up for every
		// operation.
		if (m_operation.equals("s")
				&& (("proc".equals(m_resourceType)) || ("io"
						.equals(m_resourceType)))
				|| ("mem".equals(m_resourceType))
				|| ("virtualio".equals(m_resourceType)
						&& (!"vswitch".equals(m_resourceSubType)) && (!("eth"
							.equals(m_resourceSubType) && "s"
							.equals(m_operation))))
				|| "procpool".equals(m_resourceType)) {
			if (m_sourcePartitionName != null) {
				m_lparClient = s_factory.createLPARClient(m_managedSystem,
						m_sourcePartitionName, false);
			} else if (m_sourcePartitionID != null) {
				m_lparClient = s_factory.createLPARClient(m_managedSystem,
						m_sourcePartitionID, true);
			} else if (m_sharedProcPoolId != null
					|| m_sharedProcPoolName != null) {
				m_poolClient = m_CECClient.getSharedProcPool();
			} else {
				// Memory requests and io slot requests may run without a partition. Every other
				// resource type here needs -p or --id.
				if (!("mem".equals(m_resourceType) || ("io"
						.equals(m_resourceType) && "slot".equals(m_resourceSubType)))) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"REQUIRED_PARMS_ERROR",
							new String[] { "-p | --id" }, null);
				}
			}
			if (m_lparClient != null) {
				m_lparBean = m_lparClient.getLPARDataBean();
			}
			// m_lparBean is only set when a partition was named or numbered. A proc request that
			// reached this point through a shared pool id or name would hit a null bean here.
			if ("proc".equals(m_resourceType)) {
				// A current processor mode of 255 is treated as dedicated. Dedicated proc set
				// requests then skip the DLPAR client block below, unless another condition
				// selects it.
				if (((UnsignedInt8) m_lparBean
						.getProperty("curr_proc_mode")).intValue() == 255) {
					m_dedProcType = true;
				}
			}
		}
		// DLPAR clients are built for add, move, rs and most removes, and for set on proc when the
		// mode is not dedicated. Because the "proc" test stands alone in the OR, any non-dedicated
		// proc operation enters this block, not only set. Virtual switch and memory pool requests
		// never get a DLPAR client. Requires m_lparBean to be set for a memory remove, or getState
		// fails.
		if ((m_operation.equals("a")
				|| m_operation.equals("m")
				|| m_operation.equals("rs")
				|| (m_operation.equals("r") && (!"mem"
						.equals(m_resourceType) || LparState.isLparPowerOn(
						m_lparBean.getState().intValue())))
				|| (m_resourceType.equals("proc") && (m_dedProcType == false))
				|| (m_resourceType.equals("mem")
						&& (m_operation.equals("s")) && ((m_sourcePartitionName != null) || (m_sourcePartitionID != null))))
				&& (!("virtualio".equals(m_resourceType) && "vswitch"
						.equals(m_resourceSubType)))
				&& (!("mempool".equals(m_resourceType)))) {
			if (m_sourcePartitionName != null) {
				m_DlparClient = s_factory.createDLPARClient(m_CECClient,
						m_sourcePartitionName, false);
			} else {
				m_DlparClient = s_factory.createDLPARClient(m_CECClient,
						m_sourcePartitionID, true);
			}
			m_sourcePartitionType = m_DlparClient.getPartitionType();
			// Without force, an RPA partition with no RMC connection is rejected (2957), and so is
			// a partition that is not DLPAR capable for this resource type (2917).
			if (m_forceFlag == null) // If No Force Clause
			{
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.isRMCConnectionExist()) { // If Source
																	// is RPA
																	// its
																	// RMC is
																	// down.
					toString("InitClient",
							"Force flag is null, check for RPA and RMC Connection");
					m_noRMCConnection = true;
					String[] msgInserts;
					if (m_sourcePartitionName != null) {
						msgInserts = new String[] { m_sourcePartitionName };
					} else {
						msgInserts = new String[] { m_sourcePartitionID };
					}
					throw new PIHscClientException(
							"2957",
							"HSCCIMExceptionBundle",
							"2957",
							msgInserts, null);
				} else if (!m_DlparClient.dlparEnabled(m_resourceType)) {
					toString("InitClient", "check for DLPAR capable");
					throw new PIHscClientException(
							"2917",
							"HSCCIMExceptionBundle",
							"2917",
							null, null);
				}
			} else { // If FORCE IS NOT NULL
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.isRMCConnectionExist()) {
					toString("InitClient",
							"Force flag is NOT null, check for RPA and RMC");
					m_noRMCConnection = true;
				} else if (!RPA_PARTITION.equals(m_sourcePartitionType)) {
					toString("InitClient",
							"Force flag is NOT null, force DLPAR operation.");
					m_noRMCConnection = true;
				}
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.dlparEnabled(m_resourceType)) {
					toString("InitClient", "check for DLPAR capable");
					throw new PIHscClientException(
							"2917",
							"HSCCIMExceptionBundle",
							"2917",
							null, null);
				}
			}
			if (m_operation.equals("m")) {
				if (m_targetPartitionName != null) {
					m_target = s_factory.createDLPARClient(m_CECClient,
							m_targetPartitionName, false);
				} else {
					m_target = s_factory.createDLPARClient(m_CECClient,
							m_targetPartitionID, true);
				}
				m_targetPartitionType = m_target.getPartitionType();
				m_targetPartitionIntName = m_target.getIntName();
				// Source and target are compared by internal name, so naming one partition by name
				// and the other by id still counts as the same partition.
				if (m_targetPartitionIntName.equals(m_DlparClient.getIntName())) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"SAME_SOURCE_AND_TARGET_PARTITION_FOR_MOVE",
							null, null);
				}
				// the target must be DLPAR capable for the resource type
				if (!m_target.dlparEnabled(m_resourceType)) {
					throw new PIHscClientException(
							"8000",
							"HSCCIMExceptionBundle",
							"ERR_DLPAR_NOT_ENABLED",
							null, null);
				}
				// The target follows the same force rule as the source. A down RMC on an RPA
				// target is only flagged with force, and rejected with 2957 without it.
				if (m_forceFlag != null) { // If force flag is NOT null
					toString("initClient",
							"condition 2 in dest client -> check for RPA in dest");
					if (RPA_PARTITION.equals(m_targetPartitionType)
							&& !m_target.isRMCConnectionExist()) {
						toString("InitClient",
								"Force flag is null, check for RPA nad RMC");
						m_noRMCConnection = true;
					}
				} else {
					if (RPA_PARTITION.equals(m_targetPartitionType)
							&& !m_target.isRMCConnectionExist()) {
						toString("InitClient",
								"Force flag is not null, check for RPA and RMC Connection");
						m_noRMCConnection = true;
						String[] msgInserts;
						if (m_targetPartitionName != null) {
							msgInserts = new String[] { m_targetPartitionName };
						} else {
							msgInserts = new String[] { m_targetPartitionID };
						}
						throw new PIHscClientException(
								"2957",
								"HSCCIMExceptionBundle",
								"2957",
								msgInserts, null);
					}
				}
			}
		}
		// HEA, vswitch and memory pool clients come from the CEC client. These requests use
		// m_CECClient directly instead of a partition client.
		if ("hea".equals(m_resourceType)) {
			m_HEAClient = new HeaUtils(m_CECClient);
		}

		if ("virtualio".equals(m_resourceType)
				&& "vswitch".equals(m_resourceSubType)) {
			m_vNetworkClient = m_CECClient.getVNetwork();
		}

		if ("mempool".equals(m_resourceType)) {
			m_memPoolClient = m_CECClient.getMemPoolClient();
		}
	}
}
