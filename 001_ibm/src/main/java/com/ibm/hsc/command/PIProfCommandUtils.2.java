package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Fills each unset attribute of newProfile from oldProfile and applies the "+"/"-" change lists
 * the caller put on newProfile. An attribute already set on newProfile is kept and its add/remove
 * values are ignored. Throws PIHscClientException on a remove that goes below zero, a duplicate
 * add, or a remove of a value not present.
 */
public class PIProfCommandUtils {
    /**
	 * 
	 * Merge attributes of the oldProfile with newProfile
	 * 
	 * @param newProfile
	 */
    public static void mergeProfInfo(PILPARProfileDataBean newProfile, PILPARProfileDataBean oldProfile,
		    PIHSCCECClient hmc) throws PIHscClientException {

	UnsignedInt8 os_type = newProfile.getOsType();
	int value;
    int value2;
    long lvalue;
    Iterator<UnsignedInt16> iter;
    Iterator<UnsignedInt32> iter2;

	// The name is merged first because the error messages further down put newProfile.getName()
	// into their arguments.
	if (newProfile.getName() == null) {
	    String profileName = oldProfile.getName();
	    newProfile.setName(profileName);
	}
	// OS type 129 takes one branch and every other type takes the other. The steps after that
	// branch run for all types.
	if(os_type.intValue()==129)
	{
	// Tagged I/O and 5250 CPW settings are merged only for this OS type
		Boolean[] taggedIOInfo = newProfile.getTaggedIOInfo();
		Boolean[] oldTaggedIOInfo = oldProfile.getTaggedIOInfo();
		PICECDataBean cecData = hmc.getCECDataBean();
	    boolean newCECFlag = cecData.isPAPAndEERSupported();
	    // Each DRC index is copied from the old profile together with its tagged-I/O flag. Flag
	    // slots 0 to 4 belong to load source, electronic error reporting path, alternate load
	    // source, console, alternate console and ECS as the code pairs them. Slot 1 is the one
	    // copied with the alternate load source.
	    if (newProfile.getLsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[0] = oldTaggedIOInfo[0];
		newProfile.setLsDrcIndex(oldProfile.getLsDrcIndex());
	    }
	    // Electronic error reporting is carried over only when the managed system reports PAP/EER
	    // support; otherwise it stays unset.
	    if(newCECFlag)
	    {	    
	    if (newProfile.getElectErrReporting() == null) {
		newProfile.setElectErrReporting(oldProfile.getElectErrReporting());
	    }
	    }
	    if (newProfile.getAltLsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[1] = oldTaggedIOInfo[1];
		newProfile.setAltLsDrcIndex(oldProfile.getAltLsDrcIndex());
	    }
	    if (newProfile.getConsoleDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[2] = oldTaggedIOInfo[2];
		newProfile.setConsoleDrcIndex(oldProfile.getConsoleDrcIndex());
	    }
	    if (newProfile.getAltConsoleDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[3] = oldTaggedIOInfo[3];
		newProfile.setAltConsoleDrcIndex(oldProfile.getAltConsoleDrcIndex());
	    }
	    if (newProfile.getEcsDrcIndex() == null) {
		if (oldTaggedIOInfo != null)
		    taggedIOInfo[4] = oldTaggedIOInfo[4];
		newProfile.setEcsDrcIndex(oldProfile.getEcsDrcIndex());
	    }
	    newProfile.setTaggedIOInfo(taggedIOInfo);
	
	    // 5250 CPW percentages
	    boolean newCPWCheck = cecData.getAllowHMCAssignCPW();
	
	    // CPW percentages are merged only when the system allows the HMC to assign CPW. Result is
	    // old + add - remove, with a missing old value counted as 0. Example: old 40, add 10,
	    // remove 20 gives 30. A remove is checked after the add, so old 10, add 5, remove 15 gives
	    // 0 and is accepted.
	    if (newProfile.getDesiredInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getDesiredInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getDesiredInteractiveAdd()!=null)
				value2 = value2 + newProfile.getDesiredInteractiveAdd().intValue();
			if(newProfile.getDesiredInteractiveDel()!=null) {
				value2 = value2 - newProfile.getDesiredInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getDesiredInteractiveDel().toString(),"desired_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			newProfile.setDesiredInteractive(new UnsignedInt16(value2));

	    }
	    if (newProfile.getMaxInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getMaxInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getMaxInteractiveAdd()!=null)
				value2 = value2 + newProfile.getMaxInteractiveAdd().intValue();
			if(newProfile.getMaxInteractiveDel()!=null) {
				value2 = value2 - newProfile.getMaxInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getMaxInteractiveDel().toString(),"max_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			newProfile.setMaxInteractive(new UnsignedInt16(value2));

	    }
	    if (newProfile.getMinInteractive() == null && newCPWCheck) {
	    	value2 = 0;

			UnsignedInt16 attrValue = oldProfile.getMinInteractive();
			if(attrValue!=null)
				value2=attrValue.intValue();
			if(newProfile.getMinInteractiveAdd()!=null)
				value2 = value2 + newProfile.getMinInteractiveAdd().intValue();
			if(newProfile.getMinInteractiveDel()!=null) {
				value2 = value2 - newProfile.getMinInteractiveDel().intValue();
				if (value2 < 0) {
				    String[] args = {newProfile.getMinInteractiveDel().toString(),"min_5250_cpw_percent"};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
				} 
			}
			newProfile.setMinInteractive(new UnsignedInt16(value2));

	    }
	    
	    //OptiConnect Pool merge
	    if (newProfile.getVirtualOptiConnectPool() == null) {
	    	newProfile.setVirtualOptiConnectPool(oldProfile.getVirtualOptiConnectPool());
	    }
	    if (newProfile.getHslOptiConnectPool() == null) {
	    	newProfile.setHslOptiConnectPool(oldProfile.getHslOptiConnectPool());
	    }
	    // For this OS type the SNI id list is not merged. The add list replaces the whole list,
	    // and if there is none the remove list does.
	    if (newProfile.getSniDeviceIdAdd() != null) {
	    	newProfile.setSniDeviceId(newProfile.getSniDeviceIdAdd());
	    } else if (newProfile.getSniDeviceIdDel() != null) {
	    	newProfile.setSniDeviceId(newProfile.getSniDeviceIdDel());
	    }
	}
	
	else
	{
	    // Huge-page and VASI data follow boot mode: they are merged only when boot mode was unset
	    // and had to be taken from the old profile.
	    if (newProfile.getBootMode() == null) {
	
			newProfile.setBootMode(oldProfile.getBootMode());
			if (os_type.intValue() == 1 ||
					os_type.intValue() == 4) {
				mergeHugePageInfo(newProfile,oldProfile,hmc);
	
			} else if (os_type.intValue() == 65) {
				if (newProfile.getVirtualVASIAdapters() == null)
				newProfile.setVirtualVASIAdapters(oldProfile.getVirtualVASIAdapters());
			}
	    }
	    
	    // SNI ids: duplicates between the add list and the old list are rejected. Ids are parsed
	    // with Long.valueOf only to format the message as 8 hex digits, so a non-numeric id raises
	    // NumberFormatException instead of the bundle message.
	    if (newProfile.getSniDeviceId() == null)
	    {
	    	//merge the create list with profile data
	    	String[] oldList = oldProfile.getSniDeviceId();
	    	String[] create = newProfile.getSniDeviceIdAdd();
	    	String[] delete = newProfile.getSniDeviceIdDel();
	    	String[] sniDeviceId = oldList;
	    	
	    	ArrayList<String> oldListArr = null;
	    	ArrayList<String> createArr = null;
	    	ArrayList<String> deleteArr = null;
	    	oldListArr = PIHscUtil.arrayToList(oldList);
	    	createArr = PIHscUtil.arrayToList(create);
	    	deleteArr = PIHscUtil.arrayToList(delete);
	    	  
	    	//merge list with adds
	    	if(createArr != null && createArr.size() != 0)
	    	{
		    	if (oldListArr != null && oldListArr.size() != 0)
		    	{
		    	for(int i = 0, len = createArr.size(); i < len; i++)
		    	{
		    		String sniDevId = createArr.get(i);
		    		//check for duplicates
		    		if (oldListArr.contains(sniDevId))
		    		{
		    			 String[] args = {ByteUtilities.toHexString((long)Long.valueOf(sniDevId), 8)};
		    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		     				    "DUPLICATE_SNI_DEVICE_IDS", args, null);
		    		}   	
		    	}
		    	oldListArr.addAll(createArr);
		    	sniDeviceId = oldListArr.toArray(new String[0]);
		    	}
		    	else
		    	{
		    		sniDeviceId=(String[]) createArr.toArray(new String[0]);
		    	}
	    	}
	    	//merge list with removes
	    	if (deleteArr != null && deleteArr.size() != 0)
	    	{
	    		if(oldListArr != null && oldListArr.size() != 0)
	    		{
	    			for(int i = 0, len = deleteArr.size(); i < len; i++)
	    			{
	    				String sniDevId = deleteArr.get(i);
	    				//check for if sni device does exist in list
	    				if (oldListArr.contains(sniDevId))
	    					oldListArr.remove(sniDevId);
	    				else
	    				{
	    					 String[] args = {ByteUtilities.toHexString((long)Long.valueOf(sniDevId), 8), "sni_device_ids", newProfile.getName()};
	    	    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    	     				    "VALUE_NOT_IN_LIST", args, null);
	    				}
	    				
	    		    	
	    			}
	    			sniDeviceId = oldListArr.toArray(new String[0]);
	    		}
	    		else
	    		{
	    			String[] args1 = {"sni_device_ids", newProfile.getName()};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	     				    "NOTHING_TO_REMOVE_FROM_LIST", args1, null);
	    		}
	    		
	    	}
	    	newProfile.setSniDeviceId(sniDeviceId);
	    	
	    }
	
	    // hca-adapters
	    if (newProfile.getHCAAdapters() == null)
		mergeProfInfoHCA(newProfile, oldProfile);
	
	    // HCA assignment is validated on every call in this branch, including when the HCA
	    // adapters were set explicitly.
	    validateHCAAssignment(newProfile, hmc);
	    // hsl-opticonnect-pool
	    if (os_type.intValue() == 4 &&
	     newProfile.getHslOptiConnectPool() == null) {
		newProfile.setHslOptiConnectPool(oldProfile.getHslOptiConnectPool());
	    }
	}
	
	// auto-ipl
	if (newProfile.getAutoIpl() == null) {
	    newProfile.setAutoIpl(oldProfile.getAutoIpl());
	}
	
	// redundant-err-path
	if (newProfile.getRedundantErrPath() == null) {
	    newProfile.setRedundantErrPath(oldProfile.getRedundantErrPath());
	}
	
	// desired-procs
	if (newProfile.getDesiredCpu() == null) {
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getDesiredCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getDesiredCpuAdd()!=null)
		value = value + newProfile.getDesiredCpuAdd().intValue();
	    if(newProfile.getDesiredCpuDel()!=null) {
		value = value - newProfile.getDesiredCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getDesiredCpuDel().toString(),"desired_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setDesiredCpu(new UnsignedInt16(value));
	}
	
	// desired-mem
	if (newProfile.getDesiredMem() == null) {
	    // Memory amounts use long arithmetic, so the subtraction is done without int wrap before
	    // the sign check.
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getDesiredMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getDesiredMemAdd()!=null)
		lvalue = lvalue + newProfile.getDesiredMemAdd().longValue();
	    if(newProfile.getDesiredMemDel()!=null) {
		lvalue = lvalue - newProfile.getDesiredMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getDesiredMemDel().toString(),"desired_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setDesiredMem(new UnsignedInt32(lvalue));
	}
	
	// mem-bsrarrays/desired-bsr-arrays
	mergeBSRArraysInfo(newProfile, oldProfile, hmc);
	
	// proc-type
	if (newProfile.getProcType() == null) {
	    newProfile.setProcType(oldProfile.getProcType());
	}
	
	// desired-proc-units
	if (newProfile.getDesiredProcUnit() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getDesiredProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getDesiredProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getDesiredProcUnitAdd().longValue();
	    	if(newProfile.getDesiredProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getDesiredProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getDesiredProcUnitDel().toString(),"desired_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	
	    newProfile.setDesiredProcUnit(new UnsignedInt32(lvalue));
	}
	
	// power_ctrl_lpar_ids OR power_ctrl_lpar_names
	if (newProfile.getHostingLpars() == null && newProfile.getHostingLparNames() == null) {

	    UnsignedInt16 lparID;
	    UnsignedInt16[] allHostingLpars = null;
	    ArrayList<UnsignedInt16> incomingHostingLparsArr = null;
	    ArrayList<UnsignedInt16> addHostingLparsArr = null;
	    ArrayList<String> addHostingLparNamesArr = null;
	    ArrayList<UnsignedInt16> delHostingLparsArr = null;
	    ArrayList<String> delHostingLparNamesArr = null;
	
	    incomingHostingLparsArr = PIHscUtil.arrayToList(oldProfile.getHostingLpars());
	    addHostingLparsArr = PIHscUtil.arrayToList(newProfile.getHostingLparsAdd());
	    addHostingLparNamesArr = PIHscUtil.arrayToList(newProfile.getHostingLparNamesAdd());
	    delHostingLparsArr = PIHscUtil.arrayToList(newProfile.getHostingLparsDel());
	    delHostingLparNamesArr = PIHscUtil.arrayToList(newProfile.getHostingLparNamesDel());
	
	    // handle power_ctrl_lpar_ids+
	    if (addHostingLparsArr!=null) {
		if (addHostingLparNamesArr!=null) {
		    String[] args = {"power_ctrl_lpar_ids+, power_ctrl_lpar_names+"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
		}
		if (incomingHostingLparsArr==null) {
		    incomingHostingLparsArr = addHostingLparsArr;
		}
		else {
		    for (int i=0; i<addHostingLparsArr.size(); i++) {
			lparID=(UnsignedInt16) addHostingLparsArr.get(i);
			if (incomingHostingLparsArr.contains(lparID)) {
			    String[] args = {lparID.toString(),"power_ctrl_lpar_ids+",newProfile.getName() };
			    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		    				"ALREADY_IN_LIST", args, null);
		    	}
		    	incomingHostingLparsArr.add(lparID);
		    }
		}
	    } else if (addHostingLparNamesArr!=null) {
		for (int i=0; i<addHostingLparNamesArr.size(); i++) {
		    lparID = hmc.getLparID((String) addHostingLparNamesArr.get(i));
		    if (incomingHostingLparsArr==null) {
			incomingHostingLparsArr = new ArrayList<UnsignedInt16>(addHostingLparNamesArr.size());
		    	incomingHostingLparsArr.add(lparID);
		    } else {
		    	if (incomingHostingLparsArr.contains(lparID)) {
				    String[] args = {(String) addHostingLparNamesArr.get(i),"power_ctrl_lpar_names+",newProfile.getName() };
				    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    					"ALREADY_IN_LIST", args, null);
				}
		    	incomingHostingLparsArr.add(lparID);
		    }
		}
	    }
	    // handle power_ctrl_lpar_ids-
	    if (delHostingLparsArr!=null) {
		if (delHostingLparNamesArr!=null) {
		    String[] args = {"power_ctrl_lpar_ids-, power_ctrl_lpar_names-"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				"MUTUALLY_EXCLUSIVE_ATTRIBUTES", args, null);
		}
		if (incomingHostingLparsArr==null) {
		    String[] args = { "power_ctrl_lpar_ids", newProfile.getName() };
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		}
		for (int i=0; i<delHostingLparsArr.size(); i++) {
		    lparID=(UnsignedInt16) delHostingLparsArr.get(i);
		    if (incomingHostingLparsArr.contains(lparID)==false) {
			String[] args = {lparID.toString(), "power_ctrl_lpar_ids-", newProfile.getName()};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "VALUE_NOT_IN_LIST", args, null);
		    }
		    incomingHostingLparsArr.remove(incomingHostingLparsArr.indexOf(lparID));
		}
	    }
	    else if(delHostingLparNamesArr!=null) {
		if (incomingHostingLparsArr==null) {
		    String[] args = { "power_ctrl_lpar_ids", newProfile.getName() };
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		}
		for (int i=0; i<delHostingLparNamesArr.size(); i++) {
		    lparID = hmc.getLparID((String) delHostingLparNamesArr.get(i));
		    if (incomingHostingLparsArr.contains(lparID)==false) {
			String[] args = {(String) delHostingLparNamesArr.get(i), "power_ctrl_lpar_names-", newProfile.getName()};
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    "VALUE_NOT_IN_LIST", args, null);
		    }
		    incomingHostingLparsArr.remove(incomingHostingLparsArr.indexOf(lparID));
		}
	    }
	
	    // A list that ends up empty is stored as an empty array. When there was no old list and no
	    // change, the attribute stays unset.
	    if (incomingHostingLparsArr!=null) {
		allHostingLpars = (UnsignedInt16[]) incomingHostingLparsArr.toArray(new UnsignedInt16[0]);
	    }
	    if (allHostingLpars != null) {
		if (allHostingLpars.length == 0) {
		    newProfile.setHostingLpars(new UnsignedInt16[0]);
		} else {
		    newProfile.setHostingLpars(allHostingLpars);
		}
	    }
	}
	
	// io-slots
	if (newProfile.getIoSlots() == null) {

	    // io_slots: keys from the add map must not already exist, and keys in the remove map must
	    // exist. Adds are applied before removes, so a slot added and removed in the same call
	    // ends up absent.
	    Map io_slots =  oldProfile.getIoSlots();
	    Map add_slots = newProfile.getIoSlotsAdd();
	    Map remove_slots =  newProfile.getIoSlotsDel();

	    if(add_slots!= null && add_slots.size() != 0) {
				if (io_slots != null && io_slots.size() !=0) {
					iter2 = add_slots.keySet().iterator();
					for(int i = 0; i < add_slots.size(); i++) {
						UnsignedInt32 key = iter2.next();
						// check for duplicates
						if(io_slots.containsKey(key)) {
							String[] args = {key.toString()};
							throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					    			"DUPLICATE_IO_SLOTS", args, null);
		}
	    }
					// putAll works on the map returned by oldProfile.getIoSlots(), and that same
					// map object is then stored on newProfile.
					io_slots.putAll(add_slots);
				} else {
					io_slots = add_slots;
				}
			}
			
			if(remove_slots!=null && remove_slots.size() != 0) {
				if(io_slots==null || io_slots.size() == 0) {
 					String[] args = {"io_slots", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter2 = remove_slots.keySet().iterator();
				for(int i = 0; i < remove_slots.size(); i++)
				{
					UnsignedInt32 key = iter2.next();
					//check for remove values in the list, if not throw exception.
					if(io_slots.containsKey(key)) {
						io_slots.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "io_slots", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setIoSlots(io_slots);
	    }
	
	// setting-id
	if (newProfile.getSettingId() == null) {
	    newProfile.setSettingId(oldProfile.getSettingId());
	}
	
	// lpar-id
	if (newProfile.getLparId() == null) {
	    newProfile.setLparId(oldProfile.getLparId());
	}
	
	// max-procs
	if (newProfile.getMaxCpu() == null) {
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getMaxCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getMaxCpuAdd()!=null)
		value = value + newProfile.getMaxCpuAdd().intValue();
	    if(newProfile.getMaxCpuDel()!=null) {
		value = value - newProfile.getMaxCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMaxCpuDel().toString(),"max_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMaxCpu(new UnsignedInt16(value));
	}
	
	// max-mem
	if (newProfile.getMaxMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMaxMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getMaxMemAdd()!=null)
		lvalue = lvalue + newProfile.getMaxMemAdd().longValue();
	    if(newProfile.getMaxMemDel()!=null) {
		lvalue = lvalue - newProfile.getMaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getMaxMemDel().toString(),"max_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMaxMem(new UnsignedInt32(lvalue));
	}
	
	// max-proc-units
	if (newProfile.getMaxProcUnit() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMaxProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getMaxProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getMaxProcUnitAdd().longValue();
	    	if(newProfile.getMaxProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getMaxProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getMaxProcUnitDel().toString(),"max_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	    newProfile.setMaxProcUnit(new UnsignedInt32(lvalue));
	}
	
	// max-virtual-slots
	if (newProfile.getMaxVirtualSlots() == null) {
	    value = 0;
	    // Max virtual slots is written only when the old value or an add/remove exists. Unlike the
	    // other counters, it is never forced to 0.
	    boolean setAttr = false;
	    UnsignedInt16 attrValue = oldProfile.getMaxVirtualSlots();
	    if(attrValue!=null) {
		setAttr = true;
		value=attrValue.intValue();
	    }
	    if(newProfile.getMaxVirtualSlotsAdd()!=null){
		setAttr = true;
            	value = value + newProfile.getMaxVirtualSlotsAdd().intValue();
	    }
	    if(newProfile.getMaxVirtualSlotsDel()!=null) {
		setAttr = true;
		value = value - newProfile.getMaxVirtualSlotsDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMaxVirtualSlotsDel().toString(),"max_virtual_slots"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    if(setAttr)
		newProfile.setMaxVirtualSlots(new UnsignedInt16(value));
	}
	
	// min-procs
	if (newProfile.getMinCpu() == null) {
	    value = 0;
	    UnsignedInt16 attrValue = oldProfile.getMinCpu();
	    if(attrValue!=null)
		value=attrValue.intValue();
	    if(newProfile.getMinCpuAdd()!=null)
		value = value + newProfile.getMinCpuAdd().intValue();
	    if(newProfile.getMinCpuDel()!=null) {
		value = value - newProfile.getMinCpuDel().intValue();
		if (value < 0) {
		    String[] args = {newProfile.getMinCpuDel().toString(),"min_procs"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMinCpu(new UnsignedInt16(value));
	}
	
	// min-mem
	if (newProfile.getMinMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMinMem();
	    if(attrValue!=null)
		lvalue=attrValue.longValue();
	    if(newProfile.getMinMemAdd()!=null)
		lvalue = lvalue + newProfile.getMinMemAdd().longValue();
	    if(newProfile.getMinMemDel()!=null) {
		lvalue = lvalue - newProfile.getMinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = {newProfile.getMinMemDel().toString(),"min_mem"};
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
		} 
	    }
	    newProfile.setMinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-desired-mem
	if (newProfile.getM_mmReserve1DesMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1DesMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1DesMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1DesMemAdd().longValue();
	    if (newProfile.getM_mmReserve1DesMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1DesMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1DesMemDel().toString(),
			    "mm_reserve1_desired_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1DesMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-max-mem
	if (newProfile.getM_mmReserve1MaxMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1MaxMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1MaxMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1MaxMemAdd().longValue();
	    if (newProfile.getM_mmReserve1MaxMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1MaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1MaxMemDel().toString(),
			    "mm_reserve1_max_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1MaxMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-min-mem
	if (newProfile.getM_mmReserve1MinMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve1MinMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve1MinMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve1MinMemAdd().longValue();
	    if (newProfile.getM_mmReserve1MinMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve1MinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve1MinMemDel().toString(),
			    "mm_reserve1_min_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve1MinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-1-type
	if (newProfile.getM_mmReserve1Type() == null) {
	    newProfile.setM_mmReserve1Type(oldProfile.getM_mmReserve1Type());
	}
	
	// mm-reserve-2-desired-mem
	if (newProfile.getM_mmReserve2DesMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2DesMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2DesMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2DesMemAdd().longValue();
	    if (newProfile.getM_mmReserve2DesMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2DesMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2DesMemDel().toString(),
			    "mm_reserve2_desired_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2DesMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-max-mem
	if (newProfile.getM_mmReserve2MaxMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2MaxMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2MaxMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2MaxMemAdd().longValue();
	    if (newProfile.getM_mmReserve2MaxMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2MaxMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2MaxMemDel().toString(),
			    "mm_reserve2_max_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2MaxMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-min-mem
	if (newProfile.getM_mmReserve2MinMem() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getM_mmReserve2MinMem();
	    if (attrValue != null)
		lvalue = attrValue.longValue();
	    if (newProfile.getM_mmReserve2MinMemAdd() != null)
		lvalue = lvalue + newProfile.getM_mmReserve2MinMemAdd().longValue();
	    if (newProfile.getM_mmReserve2MinMemDel() != null) {
		lvalue = lvalue - newProfile.getM_mmReserve2MinMemDel().longValue();
		if (lvalue < 0) {
		    String[] args = { newProfile.getM_mmReserve2MinMemDel().toString(),
			    "mm_reserve2_min_mem" };
		    throw new PIHscClientException("8000",
			    "PIHscCmdLineBundle", "INVALID_DEL_ATTR", args,
			    null);
		}
	    }
	    newProfile.setM_mmReserve2MinMem(new UnsignedInt32(lvalue));
	}
	
	// mm-reserve-2-type
	if (newProfile.getM_mmReserve2Type() == null) {
	    newProfile.setM_mmReserve2Type(oldProfile.getM_mmReserve2Type());
	}
	
	// min-proc-units
	if (newProfile.getMinProcUnit() == null) {
	    lvalue = 0;
	    UnsignedInt32 attrValue = oldProfile.getMinProcUnit();
	
	    // Units stay zero for a dedicated or unset proc type
	    if(newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    	if(attrValue!=null)
	    		lvalue=attrValue.longValue();
	    	if(newProfile.getMinProcUnitAdd()!=null)
	    		lvalue = lvalue + newProfile.getMinProcUnitAdd().longValue();
	    	if(newProfile.getMinProcUnitDel()!=null) {
	    		lvalue = lvalue - newProfile.getMinProcUnitDel().longValue();
	    		if (lvalue < 0) {
	    			String[] args = {newProfile.getMinProcUnitDel().toString(),"min_proc_units"};
	    			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			    			"INVALID_DEL_ATTR", args, null);
	    		} 
	    	}
	    }
	    newProfile.setMinProcUnit(new UnsignedInt32(lvalue));
	}
	
	// profile type
	if (newProfile.getProfileType() == null || (newProfile.getProfileType()).intValue() == 0) {
		newProfile.setProfileType(oldProfile.getProfileType());
	}
	
	// lpar-proc-compat-mode
	if (newProfile.getLparProcCompatMode() == null) {
		newProfile.setLparProcCompatMode(oldProfile.getLparProcCompatMode());
	}
		
	// sfp-surveillance
	if (newProfile.getSfpSurveillance() == null) {
		newProfile.setSfpSurveillance(oldProfile.getSfpSurveillance());
	}
		
	// sharing mode, mapped from the old profile's proc type and sharing mode
        if (newProfile.getSharingMode() == null && 
            oldProfile.getProcType() != null && oldProfile.getSharingMode() != null) {
            if (oldProfile.getProcType().intValue() == 255) {
                if (oldProfile.getSharingMode().shortValue() == 0) {
                    newProfile.setSharingMode(new UnsignedInt8((short) 0));
                }
                else {
                    newProfile.setSharingMode(new UnsignedInt8((short) 1));
                }
            }
            else {
                if (oldProfile.getSharingMode().shortValue() == 0) {
                    newProfile.setSharingMode(new UnsignedInt8((short) 2));
                }
                else {
                    newProfile.setSharingMode(new UnsignedInt8((short) 3));
                }
            }
        }
				
	// donor mode
	if (newProfile.getDonorMode() == null){
	    newProfile.setDonorMode(oldProfile.getDonorMode());
	}
				
	//uncappedWeight
	if (newProfile.getUncappedWeight() == null && 
	         newProfile.getProcType() != null && newProfile.getProcType().intValue() != 255) {
	    newProfile.setUncappedWeight(oldProfile.getUncappedWeight());
	}
				
	//sharedproc pool
	if (newProfile.getSharedProcPoolId() == null && newProfile.getSharedProcPoolName() == null && 
	         hmc.getCECDataBean().isSharedProcPoolSupported() && newProfile.getProcType() != null &&
	         newProfile.getProcType().intValue() != 255) {
	    UnsignedInt8 pid = oldProfile.getSharedProcPoolId();
	    if ((pid == null) || pid.intValue() == 255) {
	    	pid = new UnsignedInt8((short)0);
	    }
	    newProfile.setSharedProcPoolId(pid);
	}
	// virt-eth-adapters
	if (newProfile.getVirtualEthernetAdapters() == null) {

			Map eth_adapters =  oldProfile.getVirtualEthernetAdapters();
			Map eth_add_adapters = newProfile.getVirtEthAdaptersAdd();
			Map eth_remove_adapters = newProfile.getVirtEthAdaptersDel();

			// Virtual adapter maps are keyed by slot number. An added slot that already exists
			// throws DUPLICATE_VIRTUAL_SLOTS, and a removed slot that does not exist throws
			// VALUE_NOT_IN_LIST.
			if(eth_add_adapters!=null && eth_add_adapters.size() != 0) {
				if (eth_adapters != null && eth_adapters.size() !=0) {
					iter = eth_add_adapters.keySet().iterator();
					for(int i = 0; i < eth_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(eth_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				eth_adapters.putAll(eth_add_adapters);
				} else {
				eth_adapters = eth_add_adapters;
			}
			}
			
			if(eth_remove_adapters!=null && eth_remove_adapters.size() != 0
					) {
				if(eth_adapters==null
						|| eth_adapters.size() == 0) {
 					String[] args = {"virtual_eth_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = eth_remove_adapters.keySet().iterator();
				for(int i = 0; i < eth_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(eth_adapters.containsKey(key)) {
						eth_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_eth_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualEthernetAdapters(eth_adapters);
	}
	
	// virt-scsi-adapters
	if (newProfile.getVirtualSCSIAdapters() == null) {
			Map scsi_adapters =  oldProfile.getVirtualSCSIAdapters();
			Map scsi_add_adapters = newProfile.getVirtSCSIAdaptersAdd();
			Map scsi_remove_adapters = newProfile.getVirtSCSIAdaptersDel();

			if(scsi_add_adapters!=null && scsi_add_adapters.size() != 0) {
				if (scsi_adapters != null && scsi_adapters.size() !=0) {
					iter = scsi_add_adapters.keySet().iterator();
					for(int i = 0; i < scsi_add_adapters.size() ; i++) {
						UnsignedInt16 key = iter.next();
						// check for duplicates
						if(scsi_adapters.containsKey(key)) {
							String[] args = {key.toString()};
							throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
						}
					}
				scsi_adapters.putAll(scsi_add_adapters);
			} else {
				scsi_adapters = scsi_add_adapters;
			}
			}


			if(scsi_remove_adapters!=null && scsi_remove_adapters.size() != 0) {
				if(scsi_adapters==null
						|| scsi_adapters.size() == 0) {
 					String[] args = {"virtual_scsi_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = scsi_remove_adapters.keySet().iterator();
				for(int i = 0; i < scsi_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(scsi_adapters.containsKey(key)) {
						scsi_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_scsi_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualSCSIAdapters(scsi_adapters);
	}
	
	// virt-fc-adapters
	if (newProfile.getVirtualFCAdapters() == null) {

			Map fc_adapters =  oldProfile.getVirtualFCAdapters();
			Map fc_add_adapters = newProfile.getVirtFCAdaptersAdd();
			Map fc_remove_adapters = newProfile.getVirtFCAdaptersDel();

			if(fc_add_adapters!=null && fc_add_adapters.size() != 0) {
				if (fc_adapters != null && fc_adapters.size() !=0) {
					iter = fc_add_adapters.keySet().iterator();
					for(int i = 0; i < fc_add_adapters.size() ; i++) {
					UnsignedInt16 key = (UnsignedInt16)iter.next();
					// check for duplicates
					if(fc_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				fc_adapters.putAll(fc_add_adapters);
				} else {
				fc_adapters = fc_add_adapters;
			}
		}

		if(fc_remove_adapters!=null && fc_remove_adapters.size() != 0) {
				if(fc_adapters==null
						|| fc_adapters.size() == 0) {
 					String[] args = {"virtual_fc_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
			    	iter = fc_remove_adapters.keySet().iterator();
			    	for(int i = 0; i < fc_remove_adapters.size(); i++)
			    	{
					UnsignedInt16 key = (UnsignedInt16)iter.next();
					//check for remove values in the list, if not throw exception.
					if(fc_adapters.containsKey(key)) {
						fc_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_fc_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualFCAdapters(fc_adapters);
	}
	
	// virt-serial-adapters
	if (newProfile.getVirtualSerialAdapters() == null) {

			Map s_adapters =  oldProfile.getVirtualSerialAdapters();

			Map s_add_adapters = newProfile.getVirtSerialAdaptersAdd();
			Map s_remove_adapters = newProfile.getVirtSerialAdaptersDel();

			if(s_add_adapters!=null && s_add_adapters.size() != 0) {
				if (s_adapters != null && s_adapters.size() !=0) {
					iter = s_add_adapters.keySet().iterator();
					for(int i = 0; i < s_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(s_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				s_adapters.putAll(s_add_adapters);
				} else {
				s_adapters = s_add_adapters;
			}
			}
			
			if(s_remove_adapters!=null && s_remove_adapters.size() != 0) {
				if(s_adapters==null
						|| s_adapters.size() == 0) {
 					String[] args = {"virtual_serial_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = s_remove_adapters.keySet().iterator();
				for(int i = 0; i < s_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(s_adapters.containsKey(key)) {
						s_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_serial_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}

		    // serial slots 0 and 1 are not carried over
		    if(s_adapters!=null)
		    {
		    	s_adapters.remove(new UnsignedInt16(0));
		    	s_adapters.remove(new UnsignedInt16(1));
		    }

			newProfile.setVirtualSerialAdapters(s_adapters);
	}
	
	// virt-smc-adapters
	if (newProfile.getVirtualSMCAdapters() == null) {

			Map smc_adapters = oldProfile.getVirtualSMCAdapters();

			Map smc_add_adapters = newProfile.getVirtSMCAdaptersAdd();
			Map smc_remove_adapters = newProfile.getVirtSMCAdaptersDel();

			if(smc_add_adapters!=null && smc_add_adapters.size() != 0) {
				if (smc_adapters != null && smc_adapters.size() !=0) {
					iter = smc_add_adapters.keySet().iterator();
					for(int i = 0; i < smc_add_adapters.size() ; i++) {
					UnsignedInt16 key = iter.next();
					// check for duplicates
					if(smc_adapters.containsKey(key)) {
						String[] args = {key.toString()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				    			"DUPLICATE_VIRTUAL_SLOTS", args, null);
					}
				}
				smc_adapters.putAll(smc_add_adapters);
				} else {
				smc_adapters = smc_add_adapters;
			}
			}
			
			if(smc_remove_adapters!=null && smc_remove_adapters.size() != 0) {
				if(smc_adapters==null
						|| smc_adapters.size() == 0) {
 					String[] args = {"virtual_smc_adapters", newProfile.getName()};
					throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						    "NOTHING_TO_REMOVE_FROM_LIST", args, null);
				}
				iter = smc_remove_adapters.keySet().iterator();
				for(int i = 0; i < smc_remove_adapters.size(); i++)
				{
					UnsignedInt16 key = iter.next();
					//check for remove values in the list, if not throw exception.
					if(smc_adapters.containsKey(key)) {
						smc_adapters.remove(key);
					}
					else {
	 					String[] args = {key.toString(), "virtual_smc_adapters", newProfile.getName()};
						throw new PIHscClientException("8000", "PIHscCmdLineBundle",
							    "VALUE_NOT_IN_LIST", args, null);
					}
				}
			}
	
			newProfile.setVirtualSMCAdapters(smc_adapters);
	}
	
	// assign lpar to virtual pool
	if (newProfile.getLparPoolIds() == null)
		{
		     UnsignedInt16 poolId;
			 UnsignedInt16[] allPoolArr = null;
	     ArrayList<UnsignedInt16> oldPoolIds = null;
	     ArrayList<UnsignedInt16> addPoolIds = null;
	     ArrayList<UnsignedInt16> delPoolIds = null;
	
	     oldPoolIds = PIHscUtil.arrayToList(oldProfile.getLparPoolIds());
	     addPoolIds = PIHscUtil.arrayToList(newProfile.getLparPoolIdsAdd());
	     delPoolIds = PIHscUtil.arrayToList(newProfile.getLparPoolIdsDel());

	    // handle pool-ids+
	    if (addPoolIds!=null) {
		    if (oldPoolIds==null) {
		      oldPoolIds = addPoolIds;
		    }
		    else {
		      for (int i=0; i<addPoolIds.size(); i++) {
		      poolId=(UnsignedInt16) addPoolIds.get(i);
		      if (oldPoolIds.contains(poolId)) {
                        String[] args = {poolId.toString(),"lpar_io_pool_ids",newProfile.getName() };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "ALREADY_IN_LIST", args, null);
		      	}
		        oldPoolIds.add(poolId);
		      }
		    }
      }
      // handle pool-ids-
	    if (delPoolIds!=null) {
		    if (oldPoolIds==null) {
          String[] args = { "lpar_io_pool_ids", newProfile.getName() };
          throw new PIHscClientException("8000", "PIHscCmdLineBundle",
              "NOTHING_TO_REMOVE_FROM_LIST", args, null);
		  }
      else {
        for (int i=0; i<delPoolIds.size(); i++) {
          poolId=(UnsignedInt16) delPoolIds.get(i);
          if (oldPoolIds.contains(poolId)==false) {
              String[] args = {poolId.toString(), "lpar_io_pool_ids", newProfile.getName()};
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                "VALUE_NOT_IN_LIST", args, null);
            }
             oldPoolIds.remove(oldPoolIds.indexOf(poolId));
		      }
		    }
      }
	
	    if (oldPoolIds!=null) {
		    allPoolArr = (UnsignedInt16[]) oldPoolIds.toArray(new UnsignedInt16[0]);
	    }

	    if (allPoolArr != null) {
		      newProfile.setLparPoolIds(allPoolArr);
		  }
	    else {
        newProfile.setLparPoolIds(new UnsignedInt16[0]);
      }
      }
	
	//cluster id
	if (newProfile.getClusterID() == null) {
		newProfile.setClusterID(oldProfile.getClusterID());
	}
	
    // LHEA logical ports and capabilities
    if (newProfile.getLHEALogicalPorts() == null)
    {
        mergeProfLHEALogicalPorts(newProfile, oldProfile);
    }
    
    if (newProfile.getLHEACapabilities() == null)
    {
        mergeProfLHEACapabilities(newProfile, oldProfile);
    }    
    // shared memory settings
    mergeSharedMemInfo(newProfile, oldProfile, hmc);
    }
}
