package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfCommandUtils
{
	/**
	 * This map is used only for containsKey lookups. Its keys are the attribute names accepted for
	 * the all-resources profile.
	 */
	private static HashMap m_fullSysAttrs = new HashMap(53, 0.5f);

	private static void validateVirtualFCAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		// verify that CEC/adapter supports virtual FC adapters
		PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"virtual_fc_capable", "max_power_ctrl_lpars"});

		if (!cecData.isVFCCapable())
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_fc_adapters";
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A4C0", msgParms, null);
		}

		Map virtualFCAdapters = lparProf.getVirtualFCAdapters();
		int numFCAdapters = virtualFCAdapters.size();

		Iterator iter = virtualFCAdapters.values().iterator();
		// The loop runs size() times over the values iterator, so each adapter is visited exactly
		// once.
		for (int ii=0; ii < numFCAdapters; ii++)
		{
			PIVirtualFCDataBean virtualDB = (PIVirtualFCDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();
			boolean isServer = (virtualDB.getDeviceAttributes().intValue() == 1);
			UnsignedInt16 remoteLparID = virtualDB.getRemotePartitionId();
			// if the remote ID was passed to us as a name, it will be stored as a name
			String remoteLparName = virtualDB.getRemotePartitionName();

			UnsignedInt16 remoteSlotNum = virtualDB.getRemoteSlotNumber();
			UnsignedInt64 wwpn1 = virtualDB.getWWPN1();
			UnsignedInt64 wwpn2 = virtualDB.getWWPN2();

			// if the partition name was specified, we need to get its id from the idp
			if (remoteLparName != null)
			{
				UnsignedInt16 lparId = cecProxy.getLparID(remoteLparName);

				if (lparId == null)
				{
				 	String[] msgParms = new String[1];
				 	msgParms[0] = remoteLparName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND",
												   msgParms, null);
				}

				if (remoteLparID == null)
				{
					remoteLparID = lparId;
				}
				else
				{
					if (lparId.intValue() != remoteLparID.intValue())
					{
						// mismatch between profile specified ID and system specified name
	                    String[] msgParms = new String[3];
	                    msgParms[0] = String.valueOf(slotNum);
	                    msgParms[1] = "remote_lpar_name";
	                    msgParms[2] = remoteLparName;

	                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                    						       msgParms, null);
					}
				}

				// update the model with the db id given the name
				virtualDB.setRemotePartitionId(remoteLparID);
			}
			else if ( (remoteLparID != null) &&
				     ((remoteLparID.intValue() == 0) ||
				      (remoteLparID.intValue() > cecData.getNumberOfLPARSlots().intValue())) )
			{
				String[] msgParms = new String[3];
				msgParms[0] = String.valueOf(slotNum);
				msgParms[1] = "remote_lpar_id";
				msgParms[2] = remoteLparID.toString();

				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
											   msgParms, null);
			}

				String attrName = "";
				String attrValue = "";
								// A virtual FC adapter must identify its remote partition by id or
								// by name. With neither, it is reported as missing.
								if ( (remoteLparID == null) && (remoteLparName == null) )
								{
									attrName = "remote_lpar_id | remote_lpar_name";
									attrValue = "";
								}

				// report any missing remote partition values
				if (attrName.length() > 0)
				{
					if (attrName.startsWith(", "))
					{
						attrName = attrName.substring(2, attrName.length());
					}
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				else
				{
						if (remoteLparID != null)
						{
							// 65535 ("any") is not accepted for virtual FC adapters. If both
							// remote values are 65535, the remote slot is the one reported,
							// because it is checked last.
							if (remoteLparID.intValue() == 65535)
							{
								attrName = "remote_lpar_id";
								attrValue = remoteLparID.toString();
							}
						}

						if (remoteSlotNum != null)
						{
							if (remoteSlotNum.intValue() == 65535)
							{
								attrName = "remote_slot_num";
								attrValue = remoteSlotNum.toString();
							}
						}

					if (attrName.length() > 0)
					{
						String[] msgParms = new String[3];
						msgParms[0] = String.valueOf(slotNum);
						msgParms[1] = attrName;
						msgParms[2] = attrValue;
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
													   msgParms, null);
					}
					else
					{
						// Remote slot numbers below 2 are rejected, so 0 and 1 are out of range.
						if ( (remoteSlotNum != null) && (remoteSlotNum.intValue() < 2) )
						{
							// remote slot number is out of range
		                    String[] msgParms = new String[3];
		                    msgParms[0] = String.valueOf(slotNum);
		                    msgParms[1] = "remote_slot_num";
		                    msgParms[2] = remoteSlotNum.toString();
		                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                							           		   msgParms, null);
						} // if()
					}
				} // else()

			// client FC adapter check to make sure that the two wwpn values don't have the same
			// values, which is disallowed by this implementation.
			if (!isServer)
			{
				// The duplicate-WWPN check applies only to client adapters, and only when both
				// WWPNs are present.
				if ( (wwpn1 != null) && (wwpn2 != null) )
				{
					if (wwpn1.longValue() == wwpn2.longValue())
					{
						String[] msgParms = new String[1];
						msgParms[0] = String.valueOf(slotNum);
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_WWPN_VALUES",
												   	   msgParms, null);
					}
				}
			} // if(!isServer)
		} // for
	} // validateVirtualFCAdapters()

	private static Map parseVirtualSerialAdapters(final String strData, final PILPARProfileDataBean profDB, boolean isSetOrChange)
		throws PIHscClientException
	{
		// Each comma-separated entry is split on "/" into exactly 7 fields, in the order of the
		// format string shown to the user: slot, type, supports_hmc, remote id, remote name,
		// remote slot, is_required.
		String[] lists = PIHMCCommandUtils.parseList(strData, ",");
		String[][] eachAttrInAdapter = PIHMCCommandUtils.parseMultiAttrObjList(lists, 7, "/", "virtual_serial_adapters",
												    	  "<slot_num>/<adapter_type>/[<supports_hmc>]/[<remote_lpar_id>]/[<remote_lpar_name>]/[<remote_slot_num>]/<is_required>");

		HashMap virtualSerialAdapters = new HashMap(lists.length);
		String slotNumStr = null;

		// Each adapter is checked one at a time, and the first bad attribute throws, so later
		// adapters are not looked at.
		for (int ii=0; ii < eachAttrInAdapter.length; ii++)
		{
			PIVirtualSerialDataBean virtualSerialDB = new PIVirtualSerialDataBean();
			String attrName=null, attrValue=null;
			boolean err = false;

    	    try
    	    {
    		    slotNumStr = eachAttrInAdapter[ii][0];
				virtualSerialDB.setSlotNumber(new UnsignedInt16(slotNumStr));

			}
			catch (NumberFormatException nfe)
			{
				String[] msgParms = new String[3];
				msgParms[0] = "virtual_serial_adapters";
				msgParms[1] = slotNumStr;
				msgParms[2] = "max_virtual_slots";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM",
											   msgParms, null);
			}

			// When this flag is false, only the slot number is parsed and every other field of the
			// entry is ignored.
			if (isSetOrChange)  // the remaining adapter attributes are parsed only when requested
			{
				attrName = "adapter_type";
				attrValue = eachAttrInAdapter[ii][1];
				// The adapter type must be set before the "any" checks further down, because those
				// checks read getDeviceAttributes() to tell a server from a client.
				if ("client".equals(attrValue.toLowerCase()))
				{
		    		virtualSerialDB.setDeviceAttributes(new UnsignedInt8((short)0));
				}
				else
				{
					if ("server".equals(attrValue.toLowerCase()))
					{
		    			virtualSerialDB.setDeviceAttributes(new UnsignedInt8((short)1));
					}
					else
					{
						err = true;
					}
				}

				if (!err)
				{
					// An empty supports_hmc field leaves the value unset.
					// validateVirtualSerialAdapters later defaults it to 0.
					String s = eachAttrInAdapter[ii][2];
					if (s.length() > 0)
					{
						attrName = "supports_hmc";
						attrValue = s;
						if ("0".equals(attrValue))
						{
				    		virtualSerialDB.setSupportsHMC(new UnsignedInt8((short)0));
						}
						else
						{
							if ("1".equals(attrValue))
							{
				    			virtualSerialDB.setSupportsHMC(new UnsignedInt8((short)1));
							}
							else
							{
								err = true;
							}
						}
					}
				}

			if (!err)
			{
				attrName = "is_required";
				attrValue = eachAttrInAdapter[ii][6];
				// The user value is shifted by one when stored: "0" is stored as 1 and "1" is
				// stored as 2. Any other text, including an empty field, is an error.
				if ("0".equals(attrValue))
				{
	    			virtualSerialDB.setRequired(new UnsignedInt8((short)1));
				}
				else
				{
					if ("1".equals(attrValue))
					{
	    				virtualSerialDB.setRequired(new UnsignedInt8((short)2));
					}
					else
					{
						err = true;
					}
				}
			}

			if (!err)
			{
	    	    try
	    	    {
	    		    attrName = "remote_lpar_id";
	    		    attrValue = eachAttrInAdapter[ii][3];
				    if (attrValue.length() > 0)
				    {
					    // "any" is accepted only for a server adapter. It sets both the remote
					    // partition and the remote slot to 65535, so the two stay paired.
					    if ("any".equals(attrValue.toLowerCase()))
					    {
						    if (virtualSerialDB.getDeviceAttributes().shortValue() == 1)
						    {
							    virtualSerialDB.setServerPartitionID(new UnsignedInt16(65535));
							    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(65535));
						    }
						    else
						    {
							    err = true;
						    }
					    }
					    else
					    {
	    				    // A value that is not numeric, or out of range for UnsignedInt16,
	    				    // raises NumberFormatException, which is reported as an invalid
	    				    // remote_lpar_id.
	    				    virtualSerialDB.setServerPartitionID(new UnsignedInt16(attrValue));
					    }
				    }
	        	}
	        	catch (NumberFormatException nfe)
	        	{
						err = true;
	        	} // catch()
			}

			if (!err)
			{
	        	attrName = "remote_lpar_name";
	        	attrValue = eachAttrInAdapter[ii][4];
				if (attrValue != null)
				{
					if (attrValue.length() > 0)
					{
						// A server adapter whose remote id is already "any" (65535) cannot also
						// name a remote partition.
						if ( (virtualSerialDB.getDeviceAttributes().shortValue() == 1) &&
						     ( (virtualSerialDB.getServerPartitionID() != null) &&
						       (virtualSerialDB.getServerPartitionID().intValue() == 65535) ) )
						{
							err = true;
		    			}
						else
						{
		        			virtualSerialDB.setServerPartitionName(attrValue);
		    			}
					}
				}
			}

			if (!err)
			{
	    	    attrName = "remote_lpar_name";
	    	    attrValue = eachAttrInAdapter[ii][4];
				if (attrValue != null)
				{
					if (attrValue.length() > 0)
					{
						if ( (virtualSerialDB.getDeviceAttributes().shortValue() == 1) &&
						     ( (virtualSerialDB.getServerPartitionID() != null) &&
						       (virtualSerialDB.getServerPartitionID().intValue() == 65535) ) )
						{
							err = true;
		    			}
						else
						{
		        			virtualSerialDB.setServerPartitionName(attrValue);
		    			}
					}
				}
			}

			if (!err)
			{
				// virtual serial adapter - remote slot number
                try
                {
                	attrName = "remote_slot_num";
                	attrValue = eachAttrInAdapter[ii][5];
				    if (attrValue.length() > 0)
				    {
					    // "any" for the remote slot also sets the remote partition to 65535 when
					    // neither an id nor a name was given. This keeps the rule checked in
					    // validateVirtualSerialAdapters that the two are "any" together.
					    if ("any".equals(attrValue.toLowerCase()))
					    {
						    if (virtualSerialDB.getDeviceAttributes().shortValue() == 1)
						    {
							    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(65535));
							    if ((virtualSerialDB.getServerPartitionID() == null) && (virtualSerialDB.getServerPartitionName() == null))
							    {
								    virtualSerialDB.setServerPartitionID(new UnsignedInt16(65535));
							    }
						    }
						    else
						    {
							    err = true;
						    }
					    }
					    else
					    {
	    				    virtualSerialDB.setServerSlotNumber(new UnsignedInt16(attrValue));
					    }
				    }
                }
                catch (NumberFormatException nfe)
            	{
    		    	err = true;
            	}
			}

			// attrName and attrValue always hold the last field examined, so the message names the
			// field that failed. An empty value is reported as missing; any other value is
			// reported as invalid.
			if (err)
			{
				if (attrValue.length() == 0)
				{
	    	    	String[] msgParms = new String[2];
	        		msgParms[0] = slotNumStr;
		            msgParms[1] = attrName;
		            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
	                                			   msgParms, null);
				}
				else
				{
	    	    	String[] msgParms = new String[3];
	        		msgParms[0] = slotNumStr;
		            msgParms[1] = attrName;
		            msgParms[2] = attrValue;
		            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
	                                			   msgParms, null);
				}
			}
			}

			// A slot number may appear only once in the list. The second occurrence throws.
			if (virtualSerialAdapters.containsKey(virtualSerialDB.getSlotNumber()))
			{
				String[] msgParms = new String[1];
				msgParms[0] = virtualSerialDB.getSlotNumber().toString();
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS",
											   msgParms, null);
			}

			virtualSerialAdapters.put(virtualSerialDB.getSlotNumber(), virtualSerialDB);
		}

		return virtualSerialAdapters;
	} // parseVirtualSerialAdapters()


	private static void validateVirtualSerialAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		Map virtualSerialAdapters = lparProf.getVirtualSerialAdapters();
		int numSerialAdapters = virtualSerialAdapters.size();

		Iterator iter = virtualSerialAdapters.values().iterator();
		for (int ii=0; ii < numSerialAdapters; ii++)
		{
			PIVirtualSerialDataBean virtualDB = (PIVirtualSerialDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();
			boolean isServer = (virtualDB.getDeviceAttributes().intValue() == 1);
			UnsignedInt16 remoteLparID = virtualDB.getServerPartitionID();
			// if the remote ID was passed to us as a name, it will be stored as a name
			String remoteLparName = virtualDB.getServerPartitionName();

			UnsignedInt16 remoteSlotNum = virtualDB.getServerSlotNumber();
			UnsignedInt8 supportsHmc = virtualDB.getSupportsHMC();

			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();

			// if the partition name was specified, we need to get its id from the idp
			if (remoteLparName != null)
			{
				UnsignedInt16 lparId = cecProxy.getLparID(remoteLparName);

				if (remoteLparID == null)
				{
				 	remoteLparID = lparId;
				 	virtualDB.setServerPartitionID(remoteLparID);
				}
				else
				{
					if (lparId.intValue() != remoteLparID.intValue())
					{
						// mismatch between profile specified ID and system specified name
	                    String[] msgParms = new String[3];
	                    msgParms[0] = String.valueOf(slotNum);
	                    msgParms[1] = "remote_lpar_name";
	                    msgParms[2] = remoteLparName;
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
									  				   msgParms, null);
	            	}
				}
			}

			if (isServer)
			{
	    		String attrName = null;
				// A server adapter may leave all remote values unset. Supplying a remote slot
				// requires a partition, and supplying a partition requires a slot.
				if ( (remoteLparID == null) && (remoteLparName == null) )
				{
					if (remoteSlotNum != null)
					{
						attrName = "remote_lpar_id | remote_lpar_name";
					}
				}
				else if (remoteSlotNum == null)
				{
					attrName = "remote_slot_num";
				}

				if (attrName != null)
				{
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				if (remoteSlotNum != null)
				{
				 	// "any" (65535) must be used for both the remote partition and the remote slot, or for neither
				 	if ((remoteSlotNum.intValue() == 65535) && ((remoteLparID == null) || (remoteLparID.intValue() != 65535)) ||
				 		 (((remoteLparID != null) && (remoteLparID.intValue() == 65535)) && (remoteSlotNum.intValue() != 65535)) )
				 	{
	        		    String[] msgParms = new String[5];
	            	    msgParms[0] = String.valueOf(slotNum);
	            	    msgParms[1] = "any";
	            	    msgParms[2] = String.valueOf(65535);
	            	    msgParms[3] = "remote_lpar_id";
	            	    msgParms[4] = "remote_slot_num";
						throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISMATCHED_VIRTUAL_ADAPTER_REMOTE_VALUES",
												   	   msgParms, null);
    				}
				}

				// This is reached only when no remote partition or slot was given, since the
				// checks above throw otherwise. Both remote values then get the bean defaults.
				if (remoteSlotNum == null)
				{
					// set default value
					virtualDB.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					virtualDB.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}

				if (supportsHmc == null)
				{
					virtualDB.setSupportsHMC(new UnsignedInt8((short)0));
				}
			}
			else
			{
                String attrName = "";
	    		String attrValue = "";
								// Missing client values are joined with ", ". When only the slot
								// is missing, the text begins with ", " and is trimmed below; for
								// example, ", remote_slot_num" becomes "remote_slot_num".
								if ( (remoteLparID == null) && (remoteLparName == null) )
								{
									attrName = "remote_lpar_id | remote_lpar_name";
								}
								if (remoteSlotNum == null)
								{
									attrName = attrName + ", " + "remote_slot_num";
								}

				// report any missing remote values
				if (attrName.length() > 0)
				{
					if (attrName.startsWith(", "))
					{
						attrName = attrName.substring(2, attrName.length());
					}
					String[] msgParms = new String[2];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}
				if (remoteLparID != null)
				{
					if (remoteLparID.intValue() == 65535)
					{
						attrName = "remote_lpar_id";
						attrValue = remoteLparID.toString();
					}
				}

				// remoteSlotNum cannot be null here, because a missing slot already threw above.
				if (remoteSlotNum.intValue() == 65535)
				{
					attrName = "remote_slot_num";
					attrValue = remoteSlotNum.toString();
				}

				if (attrName.length() > 0)
				{
					String[] msgParms = new String[3];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					msgParms[2] = attrValue;

					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}

				// A client adapter must have supports_hmc unset or 0. Unset is stored as 0.
				if ( (supportsHmc != null )&&(supportsHmc.intValue() != 0))
				{
					attrName = "supports_hmc";
					attrValue = supportsHmc.toString();
				}
				else
				{
					// if supportsHmc is not specified set it to 0
				    virtualDB.setSupportsHMC(new UnsignedInt8((short)0));
				}

				if (attrName.length() > 0)
				{
					String[] msgParms = new String[3];
					msgParms[0] = String.valueOf(slotNum);
					msgParms[1] = attrName;
					msgParms[2] = attrValue;

					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
												   msgParms, null);
				}
			}
		}
	} // validateVirtualSerialAdapters()


	private static void validateVirtualSMCAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		Map virtualSMCAdapters = lparProf.getVirtualSMCAdapters();
		int numSMCAdapters = virtualSMCAdapters.size();

		Iterator iter = virtualSMCAdapters.values().iterator();
		// The loop reads each adapter's slot and remote values, but no check follows them.
		for (int ii=0; ii < numSMCAdapters; ii++)
		{
			PIVirtualSMCAdapterDataBean virtualDB = (PIVirtualSMCAdapterDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();

			UnsignedInt16 remoteLparID = virtualDB.getRemotePartitionID();

			UnsignedInt16 remoteSlotNum = virtualDB.getRemoteSlotNumber();

			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();
		}
	} // validateVirtualSMCAdapters()


	private static Map parseVirtualVASIAdapters(final String strData)
		throws PIHscClientException
	{
		String[] lists = PIHMCCommandUtils.parseList(strData, ",");
		int totalCount = lists.length;
		// At most one VASI adapter is allowed per profile. For example, "10,11" is rejected before
		// any slot number is parsed.
		if (totalCount > 1)
		{
			String[] msgParms = new String[1];
			msgParms[0] = String.valueOf(1);
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "TOO_MANY_VASI_ADAPTERS",
											msgParms, null);
		}

		HashMap adapterMap = new HashMap(lists.length);
		String slotNumStr = null;

		for (int ii=0; ii<lists.length; ii++)
		{
			PIVirtualVASIDataBean vasiDB = new PIVirtualVASIDataBean();

    	    try
    	    {
    		    // The whole list entry is the slot number. Non-numeric text is reported with the
    		    // max_virtual_slots hint, just as for serial adapters.
    		    slotNumStr = lists[ii];
				vasiDB.setSlotNumber(new UnsignedInt16(slotNumStr));

			}
			catch (NumberFormatException nfe)
			{
				String[] msgParms = new String[3];
				msgParms[0] = "virtual_vasi_adapters";
				msgParms[1] = slotNumStr;
				msgParms[2] = "max_virtual_slots";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_SLOT_NUM",
											   msgParms, null);
			}

			if (adapterMap.containsKey(vasiDB.getSlotNumber()))
			{
				String[] msgParms = new String[1];
				msgParms[0] = vasiDB.getSlotNumber().toString();
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DUPLICATE_VIRTUAL_SLOTS",
											   msgParms, null);
			}

			adapterMap.put(vasiDB.getSlotNumber(), vasiDB);
		}

		return adapterMap;
	} // parseVirtualVASIAdapters()


	private static void validateVirtualVASIAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
		throws PIHscClientException
	{
		// see if the cec supports active lpar migration
		PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"hyp_lpconfig_capabilities"});

		if (!cecData.isActiveLparMigrSupported())
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_vasi_adapters";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ATTR_ONLY_VALID_WHEN_ACTIVE_LPAR_MIG_CAPABLE",
											msgParms, null);
		}

		// The VASI check requires the profile's OS type to be exactly 65.
		UnsignedInt8 osType = lparProf.getOsType();

		if (osType.intValue() != 65)
		{
			String[] msgParms = new String[1];
			msgParms[0] = "virtual_vasi_adapters";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ATTR_ONLY_VALID_FOR_VIOS",
											msgParms, null);
		}

		Map virtualVASIAdapters = lparProf.getVirtualVASIAdapters();
		int numVASIAdapters = virtualVASIAdapters.size();

		Iterator iter = virtualVASIAdapters.values().iterator();
		// The loop reads each adapter's slot number, but no per-slot check follows.
		for (int ii=0; ii < numVASIAdapters; ii++)
		{
			PIVirtualVASIDataBean virtualDB = (PIVirtualVASIDataBean)iter.next();

			int slotNum = virtualDB.getSlotNumber().intValue();

			int maxNumVirtualSlots = lparProf.getMaxVirtualSlots().intValue();
		}
	} // validateVirtualVASIAdapters()


	private static void validateSniAdapters(final PILPARProfileDataBean lparProf, final PIHSCCECClient cecProxy)
	               throws PIHscClientException
	{
		// verification for SNI devices.
    	UnsignedInt8 osType = lparProf.getOsType();

		// convert the sni device id array into a list
		ArrayList sniDevIds = PIHscUtil.arrayToList(lparProf.getSniDeviceId());

		// if the sni device ids were specified
		if ( (sniDevIds != null) && (sniDevIds.size() != 0))
		{
			// verify that cec/adapter supports sni devices
	        PICECDataBean cecData = cecProxy.getCECDataBean(new String[] {"capability", "sni_devices"});

			if (!cecData.isSNIMsgPassingCapable())
			{
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "07E8",
                		                       null, null);
			}

			// SNI device ids are rejected for OS type 129. This is checked after the CEC
			// capability check and before the device-availability check.
			if (osType.intValue() == 129)
			{
				String[] msgParms = new String[1];
				msgParms[0] = "sni_device_ids";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTR_FOR_OS400",
											   msgParms, null);
			}

			// verify that sni devices are available
			if (!cecData.hasSNIDevices())
			{
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "07EA",
                		                       null, null);
			}
		}
	} // validateSniAdapters()

	public static void validateFullSysAttrs(final Vector attributes)
		throws PIHscClientException
	{
		String invalidAttrNames = "";

		// Every unknown name is collected before anything is thrown, so one message lists them
		// all. For example, "a" and "b" give "a, b" after the leading separator is stripped.
		for (int ii=0; ii < attributes.size(); ii++)
		{
			String currentName = (String)attributes.get(ii);
			if (!m_fullSysAttrs.containsKey(currentName))
			{
				// wasn't in the list, must be an unrecognized attribute name
				invalidAttrNames = invalidAttrNames + ", " + currentName;
			}
		}

		// find out if there was any invalid objects/attributes
		if (invalidAttrNames.length() > 0)
		{
			// strip off the leading separator
			if (invalidAttrNames.startsWith(", "))
			{
				invalidAttrNames = invalidAttrNames.substring(2, invalidAttrNames.length());
			}
			String[] msgParms = new String[1];
			msgParms[0] = invalidAttrNames;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRS_FOR_ALL_RESOURCES_PROF",
										   msgParms, null);
		}
	} // validateFullSysAttrs()

	public static long decodeStrValue(final String strData)
	{
		long value=0;

		// A null input gives 0. Any non-null text that is not a valid long throws
		// NumberFormatException from Long.parseLong.
		if (strData == null)
		{
			return value;
		}

		value = Long.parseLong(strData);

		return value;
	}	// decodeStrValue()


	private static void Debug (String dstring)
	{
		// This writes to standard error, not to the command's normal output.
		System.err.println(dstring);
	}

} //End Class
