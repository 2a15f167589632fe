package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHardwareConfigurationChange extends CommandImpl
{

	/** Stores the operation that was passed in to the command. */
	private String				m_operation;

	/** Stores the sub resource type that was passed in to the command. */
	private String				m_resourceSubType;

	/** Stores the slot number that was passed in to the command. */
	private String				m_slot;

	/** Stores the name of the managed system that was passed in to the command. */
	private String				m_managedSystem;

	/** Stores the name of the vswitch that was passed in to the command. */
	private String				m_vSwitchName;

	/** Amount of time to wait for the operation to complete. */
	private int					m_timeout			= 5;

	/** Level of detail to return if an operation fails. */
	private short				m_detailLevel		= 1;

	/** Flag used to indicate if connection via RMC should be attempted. */
	private boolean				m_noRMCConnection	= false;

	/* A list of objects to be created. */
	private Vector					m_attrData;

	/* the delimiter the client used to build the attributes  */
	private String					m_delimiter;

	/** The force flag, if passed in to the command. */
	private String				m_forceFlag;

	/** Instance of PIHSCDlparClient. */
	private PIHSCDlparClient 	m_DlparClient 			= null;

	/** Instance of PIHSCLPARClient. */
	private PIHSCLPARClient 	m_lparClient 			= null;

	/** The PICECDataBean bean. */
	private PICECDataBean		m_cecBean				= null;

	/** An instance of VNetwork (used for virtual networking objects). */
	private VNetwork 			m_vNetworkClient		= null;

	/**
	 * Determines which HEA operation to perform and calls the appropriate function.
	 * @throws PIHscClientException if there is an error.
	 */
	private void doHEAOperation()
	throws PIHscClientException
	{

		// HEA operations are refused outright when the managed system does not allow HEA, before
		// the operation letter is examined.
		if (m_cecBean.allowHEA() == false)
		{
			throw new PIHscClientException(
				"8000",
				"HSCCIMExceptionBundle",
				"066B",
				null,
				null);
		}

		// Only the first letter of the operation is examined, so any operation starting with 'a',
		// 'r', 'm' or 's' is dispatched; other letters do nothing.
		switch (m_operation.charAt(0))
		{
			case 'a':
			doAddHEA();
			break;

			case 'r':
			doRemoveHEA();
			break;

			case 'm':
			doMoveHEA();
			break;

			case 's':
			doSetHEA();
			break;

			default:
			break;
		}
	}


	/**
	 * Determines which virtual IO operation to perform and calls the appropriate function.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void doVirtualIOOperation()
	throws PIHscClientException
	{
		// Virtual IO has no move operation; 'm' and any other letter fall to the default and do
		// nothing.
		switch (m_operation.charAt(0))
		{
			case 'a':
			addVirtualIo();
			break;

			case 'r':
			removeVirtualIo();
			break;

			case 's':
			doSetOperation();
			break;

			default:
			break;
		}
	}


	/**
	 * Adds virtual IO.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void addVirtualIo()
	throws PIHscClientException
	{
		// A sub type that matches none of these names is ignored without an error.
		if (m_resourceSubType.equals("eth"))
		{
			createVirtualEthernet();
		}
		else if (m_resourceSubType.equals("scsi"))
		{
			createVirtualScsi();
		}
		else if (m_resourceSubType.equals("serial"))
		{
			createVirtualSerial();
		}
		else if (m_resourceSubType.equals("vasi"))
		{
			createVirtualVASI();
		}
		else if ("vswitch".equals(m_resourceSubType))
		{
			createVSwitch();
		}else if ("fc".equals(m_resourceSubType))
		{
			createVFC();
		}
	}


	/**
	 * Creates a virtual switch.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void createVSwitch()
	throws PIHscClientException
	{
		// Switch creation is refused when the managed system cannot host virtual switches.
		if(m_cecBean.isVSwitchCapable() == false){
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null,
					null);
		}
		m_vNetworkClient.createVSwitch(m_vSwitchName);
	}

	/**
	 * Removes virtual IO.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void removeVirtualIo()
	throws PIHscClientException
	{
		Vector removeSlotNums = new Vector();

		// Switches are removed by name; every other sub type is removed by slot number.
		if("vswitch".equals(m_resourceSubType))
		{
			removeVSwitch();
		}else{
			try
			{
				UnsignedInt16 slotNumber = new UnsignedInt16(m_slot);

				// Slots 0 and 1 are rejected before any removal is sent, so a value such as "-s 1"
				// fails with the same invalid -s message as a non-numeric value.
				if (slotNumber.intValue() < 2)
				{
					String [] fillVals = {"-s"};
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_PARM_VALUE",
							fillVals,
							null);
				}
				removeSlotNums.addElement(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}
			m_DlparClient.removeVirtualSlots(removeSlotNums, m_timeout, m_detailLevel, m_noRMCConnection);
		}
	}


	/**
	 * Removes a virtual switch.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void removeVSwitch()
	throws PIHscClientException
	{
		if(m_cecBean.isVSwitchCapable() == false){
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null,
					null);
		}

		HashMap messages = null;
		if(m_forceFlag != null)
		{
			// The force flag only chooses the second argument: 2 when any force value was given, 1
			// otherwise; its content is never examined.
			messages = m_vNetworkClient.deleteVSwitch(m_vSwitchName, (byte) 2);
		}
		else
		{
			messages = m_vNetworkClient.deleteVSwitch(m_vSwitchName, (byte) 1);
		}

		// A null or empty result means the deletion raised no reason codes and the method returns
		// normally.
		if(messages != null && messages.keySet().size() > 0)
		{
			// reason codes 50 and 22 report failed deletions, reason code 4 reports a vswitch in use
			Iterator it = messages.keySet().iterator();
			while (it.hasNext())
			{
				Object currKey = it.next();
				// Keys are compared as UnsignedInt8 objects, so a key of another type never
				// matches and is silently passed over; a matching key with a null value is also
				// ignored.
				if (currKey.equals(new UnsignedInt8((short)50))
					|| currKey.equals(new UnsignedInt8((short)22)))
				{
					Object value = messages.get(currKey);
					if(value != null)
					{
						throw new PIHscClientException(
								"8000",
								"HSCCIMExceptionBundle",
								"3647",
								new String[]{m_vSwitchName},
								null);
					}
				}
				else if (currKey.equals(new UnsignedInt8((short)4)))
				{
					Object value = messages.get(currKey);
					if(value != null)
					{

						throw new PIHscClientException(
								"8000",
								"HSCCIMExceptionBundle",
								"3645",
								new String[]{m_vSwitchName},
								null);
					}
				}
			}
		}
	}

	/**
	 * Creates a virtual Ethernet adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual ethernet adapter.
	 */
	private void createVirtualEthernet()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		// invalidValues is declared outside the record loop and never cleared, but the loop throws
		// as soon as it is non-empty, so it only ever holds the first bad entry.
		String invalidValues = "";

		// Each attribute record is parsed, validated and sent as its own single-adapter create, so
		// records before a failing one have already been created when the exception is thrown.
		for (int i = 0; i < this.m_attrData.size(); i++)
		{
			PIVirtualEthernetDataBean bean = new PIVirtualEthernetDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();
			try
			{
				UnsignedInt16 slotNumber = null;
				// With no -s option the slot is 65535, which is passed through as the slot number
				// of every adapter built from the attribute list.
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				// Only the first '=' splits the pair, so a value may itself contain '=';
				// "vswitch=a=b" gives attr "vswitch" and value "a=b".
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				// An entry such as "=5" or "port_vlan_id=" is rejected as malformed configuration
				// data rather than as a bad value.
				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}
				if ("ieee_virtual_eth".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setIeee(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setIeee(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("port_vlan_id".equals(attr))
				{
					try
					{
						bean.setPvid(new UnsignedInt16(value));
					}
					catch (NumberFormatException e)
					{
						invalidValues += next;
					}
				}
				else if ("addl_vlan_ids".equals(attr))
				{
					boolean failedNumber = false;
					String separator = " ,";
					String tmpValues = null;
					// Only a leading quote is removed; a trailing quote stays on the last token,
					// which then fails number parsing and marks the entry invalid.
					if (value.startsWith("\"") && value.startsWith("\""))
					{
						tmpValues = value.substring(1, value.length());
					}
					else
					{
						tmpValues = value;
					}
					// Both space and comma act as separators, so "1,2 3" yields three IDs.
					StringTokenizer st = new StringTokenizer(tmpValues, separator);
					// The array is sized from the token count, so an unparsable token leaves a
					// null slot; the entry is then reported invalid and the method throws after
					// the bean is updated.
					UnsignedInt16[] vlanIDs = new UnsignedInt16[st.countTokens()];
					int j = 0;
					while (st.hasMoreTokens())
						try
						{
							vlanIDs[j++] = new UnsignedInt16(st.nextToken());
						}
						catch (NumberFormatException e)
						{
							failedNumber = true;
						}
					if (failedNumber)
						invalidValues += next;
					bean.setAdditionalVids(vlanIDs);
				}
				else if ("is_trunk".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setTrunk(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setTrunk(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("trunk_priority".equals(attr))
				{
					try
					{
						bean.setTrunkPriority(new UnsignedInt8(value));
					}
					catch (NumberFormatException e)
					{
						invalidValues += next;
					}
				}
				else if ("vswitch".equals(attr))
				{
					bean.setVSwitchName(value);
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				// Checked after every attribute so the first invalid value stops processing of the
				// record before later attributes are read.
				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualEthernet(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			ReleasePartitionBean rpBean =
				m_DlparClient.createVirtualAdapter(
						adapters,
						m_timeout,
						m_detailLevel,
						m_noRMCConnection,
						"eth");
			// A non-null result means the partitions listed need more memory; their names are
			// joined with ", " and reported with the required amount, after the adapter request
			// has already been made.
			if (rpBean != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int index = 0; index < rpBean.size(); index++)
				{

					if (index != 0)
						sb.append(", ");
					sb.append(rpBean.getLparDataBean(index).getUserDefinedName());
				}
				String [] values = {rpBean.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"801D",
						values,
						null);
			}
		}
	}

	/**
	 * Creates a virtual SCSI adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual SCSI adapter.
	 */
	private void createVirtualScsi()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		String invalidValues = "";

		for (int i = 0; i < m_attrData.size(); i++)
		{

			PIVirtualSCSIDataBean bean = new PIVirtualSCSIDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();

			try
			{
				UnsignedInt16 slotNumber = null;
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}
				if ("adapter_type".equals(attr))
				{
					// The adapter type is matched case-insensitively: "Client" maps to 0 and
					// "SERVER" to 1; any other word is an invalid value.
					if ("client".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 0));
					}
					else if ("server".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("remote_lpar_id".equals(attr))
				{
					// "any" is compared case-sensitively, so "ANY" falls through to number parsing
					// and is reported invalid.
					if("any".equals(value))
						bean.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
					else
					{
						try
						{
							bean.setServerPartitionID(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("remote_lpar_name".equals(attr))
				{
					bean.setServerPartitionName(value);
				}
				else if ("remote_slot_num".equals(attr))
				{
					if ("any".equals(value))
					{
						// use the default server slot number
						bean.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
					}
					else
					{
						try
						{
							bean.setServerSlotNumber(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualSCSI(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			ReleasePartitionBean rpBean =
				m_DlparClient.createVirtualAdapter(
						adapters,
						m_timeout,
						m_detailLevel,
						m_noRMCConnection,
						"scsi");
			if (rpBean != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int index = 0; index < rpBean.size(); index++)
				{

					if (index != 0)
						sb.append(", ");
					sb.append(rpBean.getLparDataBean(index).getUserDefinedName());
				}
				String [] values = {rpBean.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"801D",
						values,
						null);
			}
		}
	}


	/**
	 * Creates a virtual serial adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual serial adapter.
	 */
	private void createVirtualSerial()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		String invalidValues = "";

		for (int i = 0; i < m_attrData.size(); i++)
		{
			PIVirtualSerialDataBean bean = new PIVirtualSerialDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();

			try
			{
				UnsignedInt16 slotNumber = null;
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				if ("adapter_type".equals(attr))
				{
					if ("client".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 0));
					}
					else if ("server".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("remote_lpar_id".equals(attr))
				{
					if ("any".equals(value))
						bean.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					else
					{
						try
						{
							bean.setServerPartitionID(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("remote_lpar_name".equals(attr))
				{
					bean.setServerPartitionName(value);
				}
				else if ("remote_slot_num".equals(attr))
				{
					if ("any".equals(value))
					{
						// use the default server slot number
						bean.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
					}
					else
					{
						try
						{
							bean.setServerSlotNumber(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("supports_hmc".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setSupportsHMC(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setSupportsHMC(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualSerial(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			m_DlparClient.createVirtualAdapter(
					adapters,
					m_timeout,
					m_detailLevel,
					m_noRMCConnection,
					"serial");
		}
	}


	/**
	 * Creates a virtual VASI adapter.
	 *
	 * @throws PIHscClientException if cannot create virtual VASI adapter.
	 */
	private void createVirtualVASI()
	throws PIHscClientException
	{
		Vector adapters = null;
		PIVirtualVASIDataBean bean = new PIVirtualVASIDataBean();

		//for VASI, make sure partition migration is supported and the partition is a VIOS
		if (m_cecBean.isActiveLparMigrSupported() == false)
		{
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"029C",
					new String[]{m_managedSystem},
					null);
		}
		// Only resource configuration and current maximum virtual slots are requested; both the
		// VIOS check and the slot range check below rely on them.
		PILPARDataBean lparBean =  m_lparClient.getLPARDataBean(new String[]{"resource_config", "curr_max_virtual_slots"});

		// VASI adapters are accepted only on a VIOS partition, and only after the managed system
		// supports active partition migration.
		if (lparBean.isRPAIOServer() == false)
		{
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"OPERATION_ONLY_VALID_FOR_VIOS",
					null,
					null);
		}

		UnsignedInt16 slotNumber = null;
		if(null == m_slot)
			slotNumber = new UnsignedInt16(65535);
		else
		{
			try
			{
				slotNumber = new UnsignedInt16(m_slot);
			}
			catch (NumberFormatException nfe)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}
		}

		int maxPart = lparBean.getCurMaxVirtualIO().intValue();
		int slot = slotNumber.intValue();

		// A slot of 65535 means no -s was given and is exempt from the range check; any explicit
		// slot must lie in 2 up to one less than the partition's current maximum virtual slots, so
		// with a maximum of 10, slots 2 through 9 are accepted.
		if ((65535 != slot) && (slot < 2 || slot >= maxPart))
		{
			String [] fillVals = {"-s"};
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_VALUE",
					fillVals,
					null);
		}

		bean.setSlotNumber(slotNumber);

		//Send db to client create function
		adapters = new Vector();
		adapters.addElement(bean);

		m_DlparClient.createVirtualAdapter(
				adapters,
				m_timeout,
				m_detailLevel,
				m_noRMCConnection,
				"vasi");
	}
}
