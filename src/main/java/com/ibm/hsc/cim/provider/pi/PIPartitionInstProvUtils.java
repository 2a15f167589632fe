/*
 * Static helpers that CIM partition providers use to delete, create and change partitions. For a
 * delete, checkTaskPrereqs checks the CEC state, the partition state, the slot definition and the
 * service partition; the del* methods then remove the partition's associations and profiles
 * through the CIMOM. For a create, checkCreatePrereq validates the request,
 * checkAndGetUndefLparForCreate picks the slot id, and updateCimRepoForCreate writes the partition
 * and its CEC association. Partition ids come from the text before the first '*' in a partition
 * Name key, and stealMemForCreateLpar builds that same "id*cecName" form. The
 * getCIMInstanceFromDataBean overloads copy the non-null values of a data bean onto a CIM
 * instance.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PIPartitionInstProvUtils 
{
	/**
	 * All helpers and the one field are static, so an instance carries no state and the
	 * constructor has nothing to set up.
	 */
	public PIPartitionInstProvUtils()
	{
		
	}
	
	/**
	 * check for task prerequisites on the logical partition.
	 * 
	 * @param partPath
	 * @param handle
	 * @param cecMgr
	 * @param hmcName
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public static void checkTaskPrereqs(CIMObjectPath partPath, ProviderCIMOMHandle handle, OmCecMgr cecMgr, String hmcName) 
		throws PIHscServerException, PIHscCmdMgrException
	{
		HMCLogger.log("JPDelete:  Entering checkTaskPrereqs");
		// The command helper is taken up front because the slot check further down asks it for the
		// definition state of this partition's id.
		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		
		
		
		try {
			// The current partition instance is read from the CIMOM so its name, state and Name
			// key can be checked against the live values.
			CIMClass c = handle.getClass(partPath, false);
			CIMInstance partInst = CimomWrapper.getInstance(handle,
					partPath, c, false);
			
			CIMProperty pprop = partInst.getProperty("UserDefinedName"); 
			// The user-defined name is used only as a message argument for the errors raised
			// below.
			String partitionName = (String)pprop.getValue().getValue();   // get the lpar name

			// The checks run in a fixed order: CEC state, partition state, slot definition, then
			// service partition. The first one that fails decides the message key.
			int cecState = cecMgr.getCecState();
			// only standby (1) or operating (17) allowed
			if ((cecState != 1)&&
				(cecState != 17))
			{
				throw new PIHscServerException("05E8", new String[]{partitionName, PIHscProviderUtils.mapStateStr(cecState)}, null);
			}
			else
			{
				
				// partitionState keeps 0 only when the read succeeds. A null property or value
				// raises a NullPointerException, which is mapped to "2523" naming the property
				// that was missing.
				int partitionState = 0;
				try {
					UnsignedInt8 ui = (UnsignedInt8)partInst.getProperty("PartitionState").getValue().getValue();
					partitionState = ui.intValue();
				}
				// Get NPE if Null
				catch (NullPointerException npe) 
				{
					throw new PIHscServerException("2523", new String[]{"R50Partition.PartitionState"}, npe);
				}

				// Only a state value of 0 lets the checks go on; any other value stops with
				// "05E6".
				if (partitionState != 0)
				{
					throw new PIHscServerException("05E6", new String[]{partitionName}, null);
				}
				else
				{
					UnsignedInt16 partId = null;
					// The id comes from the Name key, so "5*cecname" gives slot id 5.
					partId = PIPartitionInstProvUtils.getPartId(partInst);
					UnsignedInt8 lparStatus = cmdHelper.getLparSlotDefinitionState(partId);
					// A definition state of 0 reported by the command helper for this slot stops
					// the task with "05E0".
					if (lparStatus.intValue() == 0)
					{
						throw new PIHscServerException("05E0", new String[]{partitionName}, null);
					}
					// Now check for service partition
					String servLparId = getServLparId(hmcName, handle);
					String partLparId = partId.toString();
										
					if ((servLparId != null) && (partLparId != null))
					{
						HMCLogger.log("JPD:  servLparId = "   + servLparId);
						HMCLogger.log("JPD:  targLparId = "  + partLparId);
						
						// When the two strings match, the task stops with "3396" and the service
						// partition id as argument, so the target cannot be the service partition.
						if (servLparId.equals(partLparId))
						{
							HMCLogger.log("JPD:  Trying to delete service partition.  This is a no no.");
							throw new PIHscServerException("3396", new String[]{servLparId}, null);
						}
						
					}
					
				}
			}
		}
		catch (CIMException e)
		{
			// A CIMException from the instance lookups is wrapped as "1585" with the original as
			// its cause.
			throw new PIHscServerException("1585", e);
		}
		HMCLogger.log("JPDelete:  Exiting checkTaskPrereqs");
				
	}
	
	/*
	 * Helper method to get the current Service Partition Id
	 * Returns "" if not available from any reason.
	 */
	private static String getServLparId(String hmcName ,ProviderCIMOMHandle handle)
	{
		String servLparId = "";
		
		try {
	        // The path names the HMC's IBMHSC_ComputerSystem instance in root/ibmhscS1_0, keyed by
	        // CreationClassName and by Name set to hmcName.
	        CIMObjectPath p = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
	        p.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
	        p.addKey("Name", new CIMValue(hmcName));
	        
			CIMClass c = handle.getClass(p, false);
			CIMInstance servInst = CimomWrapper.getInstance(handle,
					p, c, false);
			
			
			
			// This uses the CIMValue's own string form rather than its inner value.
			servLparId = servInst.getProperty("ServPartId").getValue().toString();
			HMCLogger.log("JPD:  ALL in 1:  servLparId = " + servLparId);
	
		} 
		catch (Throwable t)
		{
			// Every Throwable, including a missing ServPartId property, is only printed. The
			// method therefore never throws, and the caller receives the initial value.
			t.printStackTrace();
		}
		
		HMCLogger.log("JPD:  returning servLparId = " + servLparId);
		return servLparId;
	}
	
	
	/**
	 * Finds every IBMHSC_DefaultLparProfile reference to the partition and deletes each one
	 * through deleteAllElements, which ignores failures on single instances.
	 */
	public static  void delDefProfAss(ProviderCIMOMHandle cimomHandle, CIMObjectPath partObjPath) throws CIMException
	{
		HMCLogger.log("JPDelete:  Entering delDefProfAss");
		CIMObjectPath op = new CIMObjectPath
				("IBMHSC_DefaultLparProfile",
				"root/ibmhscS1_0");

		Vector v = CimomWrapper.referenceNames(cimomHandle, op,
				partObjPath, null);
		deleteAllElements(cimomHandle, v);
		HMCLogger.log("JPDelete:  Exiting delDefProfAss");
	}
	
	
	/**
	 * Returns the object paths that the CIMOM associates with the partition for IBMHSC_LparProfile
	 * with the Element and Setting roles. delProfs takes this vector as its input.
	 */
	public static  Vector getProfObjs(String hmcName, ProviderCIMOMHandle cimomHandle, CIMObjectPath partObjPath) throws CIMException
	{
		HMCLogger.log("JPDelete:  Entering getProfObjs");
		CIMObjectPath compPath = new CIMObjectPath(hmcName, "root/ibmhscS1_0");

		Vector tmp = 
				CimomWrapper.associatorNames(cimomHandle, compPath,
		                           partObjPath,
		                           "IBMHSC_LparProfile",
		                           "Element",
		                           "Setting");	
		HMCLogger.log("JPDelete:  Exiting getProfObjs");
		return tmp;
	}
	
	/**
	 * Deletes the profiles one by one through PILPARProfileInstProv.deleteProfile. Unlike
	 * deleteAllElements it catches nothing, so the first failure stops the loop and later profiles
	 * in the vector stay in place.
	 */
	public static void delProfs(ProviderCIMOMHandle cimomHandle, String hmcName, Vector tmp) 
		 throws CIMException, PIHscServerException, PIHscCmdMgrException, RException
	{
		HMCLogger.log("JPDelete:  Entering delProfs");
		for (Enumeration e = tmp.elements(); e.hasMoreElements() ; ) {
			CIMObjectPath nextElement =
				(CIMObjectPath)e.nextElement();
            HMCLogger.log("JPDelete:  deleting profile: " + nextElement);
			PILPARProfileInstProv.deleteProfile(
				cimomHandle,
				nextElement,
                                true,
								hmcName);
		}
		HMCLogger.log("JPDelete:  Exiting delProfs");
	}
	
	/**
	 * Same pattern as delDefProfAss, for IBMHSC_AllocatedSlot references to the partition.
	 */
	public static void delSlotAss(ProviderCIMOMHandle cimomHandle, CIMObjectPath partObjPath) throws CIMException
	{
		HMCLogger.log("JPDelete:  Entering delSlotAss");
		CIMObjectPath op = new CIMObjectPath
				("IBMHSC_AllocatedSlot",
				"root/ibmhscS1_0");
		Vector v = CimomWrapper.referenceNames(cimomHandle, op,
				partObjPath, null);
		deleteAllElements(cimomHandle, v);
		HMCLogger.log("JPDelete:  Exiting delSlotAss");
	}
	
	/**
	 * Same pattern as delDefProfAss, for the IBMHSC_CompSysPartition references that tie the
	 * partition to its CEC.
	 */
	public static void delCompSysAss(ProviderCIMOMHandle cimomHandle, CIMObjectPath partObjPath) throws CIMException
	{
		HMCLogger.log("JPDelete:  Entering delCompSysAss");
		CIMObjectPath op;
		op = new CIMObjectPath
				("IBMHSC_CompSysPartition",
				"root/ibmhscS1_0");
		Vector v = CimomWrapper.referenceNames(cimomHandle, op,
				partObjPath, null);
		deleteAllElements(cimomHandle, v);
		HMCLogger.log("JPDelete:  Exiting delCompSysAss");
	}
	
	public static void adjustMemory(ProviderCIMOMHandle cimomHandle, CIMInstance partObjPath) throws CIMException
	{
	}
	
	/**
	 * Deletes every object path in the vector. A null or empty vector returns at once, before the
	 * exit log line is written.
	 */
	public static void deleteAllElements(ProviderCIMOMHandle cimomHandle, Vector v)
	    throws CIMException
	{
		HMCLogger.log("JPD:  Entering deleteAllElements");
		if ((v == null) || v.isEmpty())
			return;
		for (Enumeration e = v.elements(); e.hasMoreElements(); )
		{
			CIMObjectPath path = (CIMObjectPath)e.nextElement();
			// Each failed deletion is swallowed so the rest of the paths are still tried. The
			// caller cannot tell which deletions failed.
			try {
				CimomWrapper.deleteInstance(cimomHandle, path);
			} catch (Throwable t) {
				;
			}
		}
		HMCLogger.log("JPD:  Exiting deleteAllElements");
	}

	
	/**
	 * Reads the Name key as text and parses its id through the String overload.
	 */
	public static UnsignedInt16 getPartId(CIMInstance inst)
	{
		String inName = inst.getProperty("Name").getValue().getValue().toString();
		return getPartId(inName);
	}
	
	/**
	 * Parses the decimal digits before the first '*', so "12*cec" gives 12. A null or empty string
	 * gives null. A string with no '*' or with non-digits before it throws from substring or
	 * parseInt.
	 */
	public static UnsignedInt16 getPartId(String str)
	{
		if (str != null && str.length() != 0) {
			// parse out id
			int i = Integer.parseInt(str.substring(0, str.indexOf('*')));
			return new UnsignedInt16(i);
		}
		return null;
		
	}

	/**
	 * Same parsing as getPartId(String), but returns a plain int and gives -1 for a null or empty
	 * string.
	 */
	public static int getIntPartId(String str)
	{
		
		
		if (str != null && str.length() != 0) {
			return Integer.parseInt(str.substring(0, str.indexOf('*')));
		}
		return -1;
		
	}
	
	/**
	 * Returns the CurrMemMode value as it is stored, cast to UnsignedInt8.
	 */
	public static UnsignedInt8 getPartCurMemMode(CIMInstance inst)
	{
		return (UnsignedInt8) inst.getProperty("CurrMemMode").getValue().getValue();
	}
	
	
	/**
	 * Validates a create request in order: the name is present and valid, the DefinitionState is
	 * present and allowed, then the CEC state, the hypervisor, LPAR capability and the capability
	 * each partition type needs. The first failure throws its own message key.
	 */
	public static void checkCreatePrereq(CIMInstance cecInst, CIMObjectPath cecPath, CIMInstance partInst, OmCecMgr cecMgr) 
	throws  PIHscServerException, PIHscCmdMgrException
	{
		String userDefinedName = null;
		try
		{
			// Any failure reading the name, whether a missing property or a null value, is logged
			// and replaced by the single key "05EF".
			CIMProperty pprop = partInst.getProperty("UserDefinedName");
			// directly generate a NPE, if property not fulled filled
			userDefinedName = (String)pprop.getValue().getValue();
		}
		catch(Throwable t) 
		{
			// remapping the exception to common one.
			HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
			throw new PIHscServerException("05EF", null);
		}

		//check for Lpar Name length
		PIPartitionInstProvUtils.validateLparName(userDefinedName);

		UnsignedInt8 defState = null;
		// A DefinitionState property with no value is rejected with "05E2" before the state range
		// check runs.
		CIMValue vdefState = partInst.getProperty("DefinitionState").getValue();
		if (vdefState != null)
		{
			defState = (UnsignedInt8) vdefState.getValue();
		} 
		else 
		{
			throw new PIHscServerException("05E2", null);
		}
		
		// allowed definition states: 1, 129 (OS/400), 3 (RPA I/O server), 65
		if (defState.intValue() != 1 &&
		    defState.intValue() != 129 &&
		    defState.intValue() != 3 &&
		    defState.intValue() != 65)
		{
			throw new PIHscServerException("0601", null);
		}
		
		UnsignedInt8 cecState = null;
		int cecStateInt = 0;
		try
		{
			// The CEC state is read from the given CEC instance, not from cecMgr as
			// checkTaskPrereqs does.
			cecState = (UnsignedInt8)cecInst.getProperty("State").getValue().getValue();
			cecStateInt = cecState.intValue();
		} 
		// Get NPE if Null
		catch (NullPointerException npe) 
		{
			throw new PIHscServerException("2523", new String[]{"R50ComputerSystem.State"}, npe);
		}
				
		// The state is traced only when Trace.LEVEL is at least 2.
		if (2 <= Trace.LEVEL)
		{
			Trace.trace("aplphscF", "cecState = " + String.valueOf(cecStateInt));
		}
		// only standby (1) or operating (17) allowed
		if ((cecStateInt != 1)&&
			(cecStateInt != 17))
		{
			throw new PIHscServerException("05E5", new String[]{PIHscProviderUtils.mapStateStr(cecStateInt)}, null);
		}
		

		// Even with an allowed CEC state, creation also needs the hypervisor to be running.
		if (!cecMgr.isHypervisorRunning())
		{						
			throw new PIHscServerException("0223", null);
		}

		PhypNodeCapabilities pnc = cecMgr.getPhypNodeCapabilities();
		if (pnc.isLparCapable() == false) {
			throw new PIHscServerException("0222", null);
		} 
		// Definition state 129 needs the OS400-capable flag; other types skip this check.
		if ((pnc.isOS400Capable() == false) && (defState.intValue() == 129)) {
			throw new PIHscServerException("022A", null);
		}
		
		// Definition state 3 needs RPA I/O server capability; other types skip this check.
		if ((defState.intValue() == 3) && (pnc.isRpaIoServerCapable() == false))
		{
			throw new PIHscServerException("1399", null);
		}
	}
	
	
	/**
	 * Returns the slot id to use for the new partition. It either checks that the requested id is
	 * free or, when the requested id is 65535, searches for an undefined slot. If the CEC instance
	 * cannot be read, it throws "0228".
	 */
	public static int checkAndGetUndefLparForCreate(CIMObjectPath cecPath, CIMObjectPath partPath, CIMInstance partInst, ProviderCIMOMHandle cimomHandle, OmCecMgr cecMgr) 
	throws  PIHscServerException, PIHscCmdMgrException, UnsupportedEncodingException
	{
		CIMInstance cecInst = null;
		
		try {
			CIMClass c = cimomHandle.getClass(cecPath, false);
			cecInst = CimomWrapper.getInstance(cimomHandle, cecPath, c, false);
		}
		catch (Throwable t)
		{
			;
		}
		
		if (cecInst != null)
		{
			int lSlots = 0;
			try {
				// If NumLPARSlots cannot be read, lSlots stays 0, and every requested id above 0
				// other than 65535 then fails the range check.
				lSlots = ((UnsignedInt16) cecInst.getProperty("NumLPARSlots").getValue().getValue()).intValue();
			} catch (Throwable t) {
				;  // slot count stays 0 if not available
			}
			
					
			String partName = "";
			int pName = 0;
			
			try
			{
				partName = (String) partInst.getProperty("Name").getValue().getValue();
			} 
			// Get NPE if Null
			catch (NullPointerException npe)  
			{
				throw new PIHscServerException("2523", new String[]{"R50Partition.Name"}, npe);
			}
			// The requested id is parsed from the Name key. A malformed Name throws out of this
			// method without being mapped.
			pName = Integer.parseInt(partName.substring(0, partName.indexOf('*')));
				
			
			String hmcName = "";
			
			try
			{
				// hmcName here holds the partition's UserDefinedName. It is used for the name
				// check and the save area check.
				hmcName = (String) partInst.getProperty("UserDefinedName").getValue().getValue();
			
			}
			// Get NPE if Null
			catch (NullPointerException npe)  
			{
				throw new PIHscServerException("2523", new String[]{"R50Partition.UserDefinedName"}, npe);
			}
			
			
																		
			// The outer test catches both 65535 and ids out of range. The inner test separates
			// them: for example, with lSlots 10 a requested id of 12 fails with "0642", while
			// 65535 goes on to the slot search.
			if ((pName == 65535) || (pName > lSlots))
			{
				if ((pName != 65535) && (pName > lSlots ))
				{
					throw new PIHscServerException("0642", null);
					
				}
				else
				{
					// Candidate slots come from PIHscCimObjUtils, which also checks the name. A
					// null result throws "05E1" with the slot count.
					Vector undLoadSlot = PIHscCimObjUtils.getUndefinedPartitionSlotsAndCheckName(cimomHandle, cecPath, hmcName);
					if (undLoadSlot == null)
					{
						throw new PIHscServerException("05E1", new String[]{Integer.toString(lSlots)}, null);
					}
					else
					{
						FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
						// At most the first three candidates are asked for their definition state.
						// The first one reporting null or 0 replaces pName and ends the loop.
						for (int i = 0; i < Math.min(3,undLoadSlot.size()); i++)
						{
							
							UnsignedInt8 lparState = cmdHelper.getLparSlotDefinitionState((UnsignedInt16)undLoadSlot.elementAt(i));
							if ((lparState == null) || (lparState.intValue() == 0))
							{
								pName = ((UnsignedInt16)undLoadSlot.elementAt(i)).intValue();
								break;
							}
						}
						
						// If pName is still 65535, no candidate was usable. The key "07EB" is
						// chosen when the CEC's LPAR manager table already holds at least lSlots
						// entries; otherwise "05EB" is used.
						if (pName == 65535)  // none of the checked slots is free
						{	
							Hashtable ht = cecMgr.getLparMgrHash();
							if (null != ht && lSlots <= ht.size())
								throw new PIHscServerException("07EB", null);
							else
								throw new PIHscServerException("05EB", null);
						}
					}
				}
			}
			else
			{
				// the requested partition must not exist yet, its name must not be
				// in the save area and its slot must not be defined
				CIMInstance tmpInst = null;
				
				try {
					CIMClass c = cimomHandle.getClass(partPath, false);
					tmpInst = CimomWrapper.getInstance(cimomHandle, partPath, c, false);
				}
				catch (Throwable t)
				{
				    // A failed lookup is only logged and treated as no existing instance, so only
				    // an instance that is actually found gives "0602".
				    HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
				}
				
				if (tmpInst != null)
				{
					throw new PIHscServerException("0602", null);
				}

				// The save area is looked up by the CEC instance's Name, and a partition name
				// already stored there blocks the create with "05DE".
				PIHMCSaveArea saveArea = PIHMCSaveArea.getPIHMCSaveAreaInstance((String) cecInst.getProperty("Name").getValue().getValue());
				String[] lpNames = saveArea.getAllPartitionNames();

				for (int cntr = 0; cntr < lpNames.length; cntr++)
				{
					if (lpNames[cntr] != null)
						if (lpNames[cntr].equals(hmcName))
						{
							HMCLogger.log("lpar name " + lpNames[cntr] + " exists in save area");
							throw new PIHscServerException("05DE", new String[]{hmcName}, null);
						}
				}
				
							
				FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
				// The slot must also be undefined at the hypervisor: for example, with lSlots 10
				// and requested id 4, a state of 0 or null returns 4, and any other state throws
				// "0602".
				UnsignedInt8 lparState = cmdHelper.getLparSlotDefinitionState(new UnsignedInt16(pName));
				
				if ((lparState != null) && (lparState.intValue() != 0))
					throw new PIHscServerException("0602", null);
			}
			return pName;
		}
		else  // couldn't get the instance
		{
			throw new PIHscServerException("0228", null);
		}
	}
	
	/**
	 * Creates the partition instance first, because its returned path is needed as the
	 * PartComponent of the IBMHSC_CompSysPartition association that links it to the CEC.
	 */
	public static CIMObjectPath updateCimRepoForCreate(CIMObjectPath cecPath,CIMObjectPath partPath, CIMInstance partInst, ProviderCIMOMHandle cimomHandle) 
		throws  PIHscServerException, CIMException
	{
		CIMObjectPath retPath = null;
				
		retPath = CimomWrapper.createInstance(cimomHandle,partPath,partInst);

		if (2 <= Trace.LEVEL) Trace.trace("aplphscF", "retPath = " + retPath);
		
		//create compsyspartition
		
		CIMObjectPath csp = new CIMObjectPath("IBMHSC_CompSysPartition", "root/ibmhscS1_0");
		CIMInstance cspInst = null;
		CIMClass cspCls = cimomHandle.getClass(csp, false);

		// If the association class cannot be found, no association is written, but the new
		// partition path is still returned.
		if (cspCls != null)
		{
			cspInst = cspCls.newInstance();
			cspInst.setProperty("PartComponent", new CIMValue(retPath));
			cspInst.setProperty("GroupComponent", new CIMValue(cecPath));
			// The association path takes its keys from the new instance, so it points at the
			// partition and CEC paths just set.
			csp.setKeys(cspInst.getKeyValuePairs());
			CIMObjectPath assocPath = CimomWrapper.createInstance(cimomHandle,csp,cspInst);
			if (3 <= Trace.LEVEL) Trace.trace("aplphscD","assocPath = " + assocPath);
		}
				
		return retPath;
	}
	
	
	/**
	 * Starts from a filtered copy of newInst, then overwrites each property listed below with the
	 * old instance's value. Those properties therefore keep their old values whatever newInst
	 * carried.
	 */
	public static CIMInstance getFilterNewInst(CIMInstance oldInst, CIMInstance newInst)
	{
		CIMInstance retInst = null;
		
		retInst = newInst.filterProperties(null,true,true);
		
		retInst.setProperty("UserDefinedName",oldInst.getProperty("UserDefinedName").getValue());
		
		retInst.setProperty("SharedPoolUtilizationAuthority",oldInst.getProperty("SharedPoolUtilizationAuthority").getValue());
		
		
		
		retInst.setProperty("PendDonorMode",oldInst.getProperty("PendDonorMode").getValue());
		retInst.setProperty("PendSharingMode",oldInst.getProperty("PendSharingMode").getValue());
		
		retInst.setProperty("ElectErrReporting",oldInst.getProperty("ElectErrReporting").getValue());
		
		retInst.setProperty("PartitionAvailabilityPriority",oldInst.getProperty("PartitionAvailabilityPriority").getValue());
		
		retInst.setProperty("HostingPartitions",oldInst.getProperty("HostingPartitions").getValue());
		
		retInst.setProperty("IPLSource",oldInst.getProperty("IPLSource").getValue());
		retInst.setProperty("Keylock",oldInst.getProperty("Keylock").getValue());
		retInst.setProperty("PowerOnWithHypervisor",oldInst.getProperty("PowerOnWithHypervisor").getValue());
		retInst.setProperty("RedundantPath",oldInst.getProperty("RedundantPath").getValue());
		retInst.setProperty("DLPARCapabilities",oldInst.getProperty("DLPARCapabilities").getValue());
		retInst.setProperty("SysCmdCapabilities",oldInst.getProperty("SysCmdCapabilities").getValue());

        retInst.setProperty(
            "TaggedIOInfo",
            oldInst.getProperty("TaggedIOInfo").getValue());
        retInst.setProperty(
            "LoadSourceDRCIndex",
            oldInst.getProperty("LoadSourceDRCIndex").getValue());
        retInst.setProperty(
            "AltLoadSourceDRCIndex",
            oldInst.getProperty("AltLoadSourceDRCIndex").getValue());
        retInst.setProperty(
            "ConsoleDRCIndex",
            oldInst.getProperty("ConsoleDRCIndex").getValue());
        retInst.setProperty(
            "AltConsoleDRCIndex",
            oldInst.getProperty("AltConsoleDRCIndex").getValue());
        retInst.setProperty(
            "ECSDRCIndex",
            oldInst.getProperty("ECSDRCIndex").getValue());
		
		
				
		return retInst;
	}

	
	/**
	 * Compares the five DRC index properties of the old and new instances. Only if at least one
	 * differs does it send all five values to the command helper in one tagged I/O call.
	 */
	public static void setTaggedIOData(CIMInstance oldInst, CIMInstance newInst, FspCmdHelper cmdHelper) throws PIHscServerException
	{
		String partitionName = "";		
		try
		{
			partitionName = (String) newInst.getProperty("Name").getValue().getValue();
		} 
		// Get NPE if Null
		catch (NullPointerException npe)  
		{
			throw new PIHscServerException("2523", new String[]{"R50Partition.Name"}, npe);
		}

		
		// The partition id is the text before '*' in the new instance's Name; a Name with no '*'
		// makes substring throw.
		int indexOfStar = partitionName.indexOf('*');			
		UnsignedInt16 partitionID = new UnsignedInt16(Integer.parseInt(
				partitionName.substring(0, indexOfStar)));
		HMCLogger.log("Partition ID: " + partitionID);


		boolean doTaggedIo = false;
		
		// Each index starts at 0, so a property with no value compares as 0. For example, an old
		// value of 0 and a new value of 0 are not a change.
		UnsignedInt32 load = new UnsignedInt32(0L);
		UnsignedInt32 loadOld = new UnsignedInt32(0L);
		UnsignedInt32 altLoad = new UnsignedInt32(0L);
		UnsignedInt32 altLoadOld = new UnsignedInt32(0L);
		UnsignedInt32 console = new UnsignedInt32(0L);
		UnsignedInt32 consoleOld = new UnsignedInt32(0L);
		UnsignedInt32 altConsole = new UnsignedInt32(0L);
		UnsignedInt32 altConsoleOld = new UnsignedInt32(0L);
		UnsignedInt32 ecs = new UnsignedInt32(0L);
		UnsignedInt32 ecsOld = new UnsignedInt32(0L);

		
		Vector taggedIOInfo = null;
        
		// assign data from CIMInstances to calculations
		CIMValue tmp = oldInst.getProperty("LoadSourceDRCIndex").getValue();
		if (tmp != null) {
			loadOld = (UnsignedInt32) tmp.getValue();
		}
		tmp = newInst.getProperty("LoadSourceDRCIndex").getValue();
		if (tmp != null) {
			load = (UnsignedInt32) tmp.getValue();
		}
		// Any single difference is enough. For example, a load source index changing from 100 to
		// 200 sets doTaggedIo, and then all five indexes are sent, not only the one that changed.
		if (!load.equals(loadOld)) {
			doTaggedIo = true;
		}

		tmp = oldInst.getProperty("AltLoadSourceDRCIndex").getValue();
		if (tmp != null) {
			altLoadOld = (UnsignedInt32) tmp.getValue();
		}
		tmp = newInst.getProperty("AltLoadSourceDRCIndex").getValue();
		if (tmp != null) {
			altLoad = (UnsignedInt32) tmp.getValue();
		}
		if (!altLoad.equals(altLoadOld)) {
			doTaggedIo = true;
		}
		
		tmp = oldInst.getProperty("ConsoleDRCIndex").getValue();
		if (tmp != null) {
			consoleOld = (UnsignedInt32) tmp.getValue();
		}
		tmp = newInst.getProperty("ConsoleDRCIndex").getValue();
		if (tmp != null) {
			console = (UnsignedInt32) tmp.getValue();
		}
		if (!console.equals(consoleOld)) {
			doTaggedIo = true;
		}

		tmp = oldInst.getProperty("AltConsoleDRCIndex").getValue();
		if (tmp != null) {
			altConsoleOld = (UnsignedInt32) tmp.getValue();
		}
		tmp = newInst.getProperty("AltConsoleDRCIndex").getValue();
		if (tmp != null) {
			altConsole = (UnsignedInt32) tmp.getValue();
		}
		if (!altConsole.equals(altConsoleOld)) {
			doTaggedIo = true;
		}

		tmp = oldInst.getProperty("ECSDRCIndex").getValue();
		if (tmp != null) {
			ecsOld = (UnsignedInt32) tmp.getValue();
		}
		tmp = newInst.getProperty("ECSDRCIndex").getValue();
		if (tmp != null) {
			ecs = (UnsignedInt32) tmp.getValue();
		}
		if (!ecs.equals(ecsOld)) {
			doTaggedIo = true;
		}

		if (doTaggedIo) {
            // flags telling which of the indexes refer to virtual I/O slots
            tmp = newInst.getProperty("TaggedIOInfo").getValue();
            if (tmp != null) {
                taggedIOInfo = (Vector) tmp.getValue();
            }
			
			// set the values for ALL the FSP specific info
			UnsignedInt32 loadDrc, altLoadDrc, consoleDrc, altConsoleDrc, ecsDrc;
			
			// Positions 0 to 4 of TaggedIOInfo match load source, alternate load source, console,
			// alternate console and ECS. A flagged index is narrowed to 16 bits and replaced by
			// the "DRC_INDEX" that the command helper looks up; unflagged or missing positions
			// pass the value through as it is.
			if (taggedIOInfo != null && taggedIOInfo.size() > 0 && ((Boolean) taggedIOInfo.elementAt(0)).booleanValue())
			{
				loadDrc = (UnsignedInt32) cmdHelper.getVirtualIoDrcIndexAndName(partitionID, new UnsignedInt16((int) load.longValue())).get("DRC_INDEX");
			}
			else 
			{
				loadDrc = load;
			}
			if (taggedIOInfo != null && taggedIOInfo.size() > 1 && ((Boolean) taggedIOInfo.elementAt(1)).booleanValue())
			{
				altLoadDrc = (UnsignedInt32) cmdHelper.getVirtualIoDrcIndexAndName(partitionID, new UnsignedInt16((int) altLoad.longValue())).get("DRC_INDEX");
			}
			else 
			{
				altLoadDrc = altLoad;
			}
			if (taggedIOInfo != null && taggedIOInfo.size() > 2 && ((Boolean) taggedIOInfo.elementAt(2)).booleanValue())
			{
				consoleDrc = (UnsignedInt32) cmdHelper.getVirtualIoDrcIndexAndName(partitionID, new UnsignedInt16((int) console.longValue())).get("DRC_INDEX");
			}
			else 
			{
				consoleDrc = console;
			}
			if (taggedIOInfo != null && taggedIOInfo.size() > 3 && ((Boolean) taggedIOInfo.elementAt(3)).booleanValue())
			{
				altConsoleDrc = (UnsignedInt32) cmdHelper.getVirtualIoDrcIndexAndName(partitionID, new UnsignedInt16((int) altConsole.longValue())).get("DRC_INDEX");
			}
			else 
			{
				altConsoleDrc = altConsole;
			}
			if (taggedIOInfo != null && taggedIOInfo.size() > 4 && ((Boolean) taggedIOInfo.elementAt(4)).booleanValue())
			{
				ecsDrc = (UnsignedInt32) cmdHelper.getVirtualIoDrcIndexAndName(partitionID, new UnsignedInt16((int) ecs.longValue())).get("DRC_INDEX");
			}
			else 
			{
				ecsDrc = ecs;
			}
			FspTaggedIosForOs400 taggedData = new FspTaggedIosForOs400();
			taggedData.setLoadSrcDrcIndex(loadDrc);
			taggedData.setAltLoadSrcDrcIndex(altLoadDrc);							
			taggedData.setConsoleDrcIndex(consoleDrc);
			taggedData.setAltConsoleDrcIndex(altConsoleDrc);
			taggedData.setEcsDrcIndex(ecsDrc);
			HMCLogger.log("taggedData = " + taggedData);
			
			try {
				// On failure, an extended error whose first code is 194 maps to "1467" and one
				// whose first code is 193 maps to "1466". Every other failure, including one with
				// no extended error array, maps to "063C".
				cmdHelper.setTaggedIosForOs400(partitionID, taggedData);
			} catch (PIHscCmdMgrException e) {
				// determine if the exception is real or was the partition needing restarted
                if (e.isExtendedError())
                {
                    CmdExtendedError[] eeArray = e.getExtendedError().getErrorArray();
                    if (eeArray != null && eeArray.length > 0) {
                        long firstErrorCode = eeArray[0].extractErrorCode();
                        if (firstErrorCode == 194L)
                        {
                        	throw new PIHscServerException("1467", e);
                        }
                        else
                        {
                            if (firstErrorCode == 193L)
                            {
                                throw new PIHscServerException("1466", e);
                            }
                            else	                    
                            {
                                throw new PIHscServerException("063C", e);
                            }
                        }
                    }
                    else
                    {
                        throw new PIHscServerException("063C", e);
                    }
                }
                else
                {
                    throw new PIHscServerException("063C", e);
                }
			}
			
		}
		
		
	}
	
	/**
	 * The length is checked on the trimmed name: more than 47 characters gives "059F", and a blank
	 * name such as "   " trims to length 0 and gives "058C". The untrimmed name is then passed on
	 * for the character checks.
	 */
	public static void validateLparName(String lparName) throws PIHscServerException {
		String nm = lparName.trim(); 
		// maximum name length is 47
		if (nm.length() > 47 ) 
		{
			throw new PIHscServerException("059F", new String[]{nm, Integer.toString(47)}, null);
		}
		
		if (nm.length() <= 0)
		{
			throw new PIHscServerException("058C", null);
		}
		
//		no restriction to disallow leading and trailing spaces to be consistent
//		with other resources and for backward compatibility on what was allowed 
		PIHscProviderUtils.validateUserDefName(lparName);
	}
	
	
	
	/**
	 * Steal Mem as a part of Dynamic Partitioning for creating new partition
	 * @param memNeeded
	 * @param partID
	 * @param reqLparName
	 * @param hdl
	 * @param cecName
	 * @param cecMgr
	 * @throws PIHscServerException
	 * @throws CIMException
	 * @throws RException
	 */
	public static void stealMemForCreateLpar(long memNeeded, UnsignedInt16 partID,
			String reqLparName, ProviderCIMOMHandle hdl, 
			String cecName, OmCecMgr cecMgr) 
	throws PIHscServerException, CIMException, RException
	{
	        // When pending resources exceed the configured totals, pending memory and then all
	        // accessible pending resources are synced to current before the memory table is read.
	        boolean needPromoteToCur = PIResourcesAllocationUtils.totalPendingOverConfigured(cecMgr, false);
			PIResourcesAllocationUtils.AllocMemAndLparInfo info = null;

			long memNeededMB = memNeeded;
                        
            // The LPAR manager key is built as "id*cecName", the same form that getPartId parses.
            OmLparMgr lparMgr = cecMgr.getLparMgr(partID + "*" + cecMgr.getCecName());
			if (needPromoteToCur)
			{
			      //first sync accessible pend to current, if required
			      PIResourcesAllocationUtils.syncPendMemToCur(cecMgr,lparMgr);
				PIResourcesAllocationUtils.syncAllAccessiblePendResToCur(cecMgr, lparMgr, hdl, false);
			}
			PIResourcesAllocationUtils.MemoryTable mt2 = PIResourcesAllocationUtils.getLparMemInfo(partID.intValue(), reqLparName, hdl, cecName, 65535);
			// memNeeded goes to checkMemForSteal unchanged, along with the memory values of each
			// partition read just before.
			info = PIResourcesAllocationUtils.checkMemForSteal(partID.intValue(),memNeededMB, mt2.lparMemValPairs, false);
		HMCLogger.log("stealMemInfo = " + info);
			HashSet thawSet = new HashSet();
			// The ids of the partitions memory is taken from are collected into a set and marked
			// not bootable. A null id array leaves every partition as it was.
			if (null != info.lparIDs)
			{
				for (int i = 0; i < info.lparIDs.length; i++)
				{
					thawSet.add(info.lparIDs[i]);
				}
				PILparActivateFunc.setStolenLparsToNotBootable(thawSet, null, cecMgr, info, null);
			}
	}
	
	/**
	 * Shared type so that HostingPartitions is written as an array of 16-bit unsigned values.
	 */
	private static final CIMDataType CIM_UINT16_ARRAY =
		new CIMDataType(CIMDataType.UINT16_ARRAY);
		
	/**
		 * Create a new partition instance filled with the HMC data.
		 */
		protected static CIMInstance getCIMInstanceFromDataBean(PILPARDataBean lparDataBean, ProviderCIMOMHandle cimOMHandle)
				throws CIMException 
		{
			//create CIM Object Path
			CIMObjectPath op = new CIMObjectPath("IBMHSC_Partition","root/ibmhscS1_0");
			// Builds a fresh IBMHSC_Partition instance from its class, sets CreationClassName, and
			// sets Name only when the bean has an internal name. The shared overload then fills
			// the remaining properties.
			CIMClass cls = cimOMHandle.getClass(op,false);
			CIMInstance instance = cls.newInstance();
						
			instance.setProperty("CreationClassName",
								 new CIMValue("IBMHSC_Partition"));

			String val = lparDataBean.getInternalName();
			if (null != val) {
				instance.setProperty("Name", new CIMValue(val));
			}
			return getCIMInstanceFromDataBean(instance, lparDataBean);
		}
		
		/**
		 * Return a CIM Inst found from repository filled with the HMC data
		 * @param partPath
		 * @param lparDataBean
		 * @param cimOMHandle
		 * @return CIMInstance
		 * @throws CIMException
		 */
		protected static CIMInstance getCIMInstanceFromDataBean(CIMObjectPath partPath, PILPARDataBean lparDataBean, ProviderCIMOMHandle cimOMHandle)
				throws CIMException 
		{
			// Reads the stored instance for partPath and fills it from the bean, so stored values
			// survive wherever the bean holds null.
			CIMInstance instance = RCimUtils.getInstance().getInstance(cimOMHandle,partPath);
			return getCIMInstanceFromDataBean(instance, lparDataBean);
		}
		
		/**
		 * Fill the given instance with the values set in lparDataBean.
		 * 
		 * @param instance
		 * @param lparDataBean
		 * @return instance - the filled CIM instance
		 */
		protected static CIMInstance getCIMInstanceFromDataBean(CIMInstance instance,  
									   PILPARDataBean lparDataBean) 
		{
			// Each property is set only when the bean value is non-null; a null bean field leaves
			// whatever the instance already holds.
			HMCLogger.log("getCIMInstanceFromDataBean lpar bean: " + lparDataBean);
			
			String val = lparDataBean.getUserDefinedName();
			if (null != val) {
				instance.setProperty("UserDefinedName", new CIMValue(val));
			}
			
			UnsignedInt8 mVal = lparDataBean.getSharedPoolUtilizationAuthority();
			if (null != mVal) {
				instance.setProperty("SharedPoolUtilizationAuthority",
									 new CIMValue(mVal));
			}
			
			// The hosting partition ids are wrapped with the uint16 array type so the CIM value
			// carries the right array type.
			UnsignedInt16[] mValArr = lparDataBean.getHostingPartitions();
			if (null != mValArr) {
				instance.setProperty("HostingPartitions",
									 new CIMValue(mValArr,
												  CIM_UINT16_ARRAY));
			}
			
			mVal = lparDataBean.getBootMode();
			if (null != mVal) {
				instance.setProperty("BootMode", new CIMValue(mVal));
			}
			mVal = lparDataBean.getIplSource();
			if (null != mVal) {
				instance.setProperty("IPLSource", new CIMValue(mVal));
			}
			mVal = lparDataBean.getKeylock();
			if (null != mVal) {
				instance.setProperty("Keylock", new CIMValue(mVal));
			}
			mVal = lparDataBean.getPowerOnWithHyp();
			if (null != mVal) {
				instance.setProperty("PowerOnWithHypervisor",
									 new CIMValue(mVal));
			}
			mVal = lparDataBean.getRedundantErrPath();
			if (null != mVal) {
				instance.setProperty("RedundantPath", new CIMValue(mVal));
			}
			mVal = lparDataBean.getVirtualOptiConnect();
			if (null != mVal) {
				instance.setProperty("VirtualOptiConnect",
									 new CIMValue(mVal));
			}
			mVal = lparDataBean.getHSLOptiConnect();
			if (null != mVal) {
				instance.setProperty("HSLOptiConnect",
									 new CIMValue(mVal));
			}

			mVal = lparDataBean.getMsp();
			if (mVal != null) {
				instance.setProperty("MspAttribute",new CIMValue(mVal));
			}

			mVal = lparDataBean.getPspAttribute();
			if (mVal != null) {
				instance.setProperty("PspAttribute",new CIMValue(mVal));
			}

			mVal = lparDataBean.getTimeReference();
			if (mVal != null) {
				instance.setProperty("TimeRefAttribute",new CIMValue(mVal));
			}

			mVal = lparDataBean.getPendDonorMode();
			if (mVal != null) {
				instance.setProperty("PendDonorMode", new CIMValue(mVal));
			}

			mVal = lparDataBean.getPendSharingMode();
			if (mVal != null) {
				instance.setProperty("PendSharingMode", new CIMValue(mVal));
			}

			mVal = lparDataBean.getElectErrReporting();
			if (mVal != null) {
				instance.setProperty("ElectErrReporting", new CIMValue(mVal));
			}

			// PartitionAvailabilityPriority is the one value in this method read as UnsignedInt16
			// rather than UnsignedInt8.
			UnsignedInt16 mVal16 = lparDataBean.getPartitionAvailabilityPriority();
			if (mVal16 != null) {
				instance.setProperty("PartitionAvailabilityPriority",new CIMValue(mVal16));
			}

			HMCLogger.log("getCIMInstanceFromDataBean cim instance: " + instance);
			return instance;
		}
}
