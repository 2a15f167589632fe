package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
  * This class provides common utility methods for PHYP CIM providers.
  * Some of the methods are used to process it's own parameters. 
  *
 */
public class PICommonUtilMethods {

	/**
	 * Retrieve the Lpar name property of inPath CIMObject path parameter.
	 * @param inPath  the CIMInstance
	 *
	 * @return String object: Lpar name value obtained from the CIMInstance parameter.
	 */
	public static String getLPARNameFromInstance(CIMInstance inPath) 
	{
		// Throws NullPointerException if the instance has no Name property or the property has no
		// value; no null check is made here.
		return (String)inPath.getProperty("Name").getValue().getValue();
	}
	/**
	 * Retrieve the Lpar ID from it's name property.
	 * @param  inPath  the CIMInstance
	 *
	 * @return : The Lpar ID obtained
	 */

	public static int getLPARIDFromInstance(CIMInstance inPath)
	{	
		// Stays -1 when the name is null or its prefix is not a number, so callers must treat -1
		// as "no ID".
		int LparId = -1;
		String LPARName = (String)inPath.getProperty("Name").getValue().getValue();
        
        if (LPARName == null) 
		{
            HMCLogger.log("MKS:getLPARIDFromInstance: lpar name is NULL");
        }
		else 
		{
            try 
			{
                // The ID is the text before the first '*', e.g. "12*abc" gives 12. A name without
                // '*' makes indexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException, which is caught and logged like a bad number.
                LparId = Integer.parseInt(LPARName.substring(0, LPARName.indexOf("*")));
            }
			catch (NumberFormatException | StringIndexOutOfBoundsException e) 
			{
                HMCLogger.log("MKS:getLPARIDFromInstance: lpar name is in incorrect format");
            }
		}
		return LparId;
	}

	/**
	 * Retrieve the CEC instance from its name.
	 * @param  objectpath  the CIMObjectPath; not used
	 * @param  cecname	   the CEC name
	 *
	 * @return CIMInstance: CEC instance
	 */

	public static CIMInstance getTheInstanceFromName( ProviderCIMOMHandle handle, CIMObjectPath objectpath, String cecname) throws CIMException
	{
		// Get the CIMObjectPath path from the cec name
		CIMObjectPath op = PIResourcesAllocationUtils.constructCecPath(cecname, "root/ibmhscS1_0");

		// The objectpath argument is ignored; only the CEC name and the fixed namespace build the
		// path.
		return getTheInstance( handle,  op);
	}

	/**
	 * Retrieve the instance based on the CIMObjectPath
	 * @param  op  the CIMObjectPath
	 *
	 * @return CIMInstance: instance retrieved from the CIMObjectPath
	 */

	public static CIMInstance getTheInstance( ProviderCIMOMHandle handle, CIMObjectPath  op ) throws CIMException
	{
		CIMInstance retInstance = null;

		try 
		{
			// The class definition is fetched first so the wrapper can build the instance against
			// it.
			retInstance = CimomWrapper.getInstance( handle, op, handle.getClass( op, false ), false);
		}
		catch (CIMException e) 
		{
			HMCLogger.log("ERROR: cannot find partition isntance");
			// Rethrown after logging so the caller still sees the failure; a null result is only
			// logged and returned.
			throw e;

		}

		if (retInstance == null) 
		{
			HMCLogger.log("ERROR: cannot find partition isntance");
		}
		return retInstance;	
	}

	/**
	 * Retrieve the Mode property from a CIMInstance.
	 * @param  inPath  the CIMInstance
	 *
	 * @return int: mode's value obtained from the CIMInstance
	 */

	public static int getModeFromInstance(CIMInstance inPath)
	{
		// Assumes Mode holds an UnsignedInt8; any other type fails with ClassCastException.
		return ((UnsignedInt8)inPath.getProperty("Mode").getValue().getValue()).intValue();
	}

	/**
	 * Check that the managed system is in lpar mode and PHYP State is Running
	 * @param  objectpath  the CIMObjectPath; not used
	 * @param  cecname     the CEC name
	 *
	 * @return boolean : this returns true if the mode is neither 1 nor 3 and PHYP State is running
	 */

	public static boolean checkModeAndState( ProviderCIMOMHandle handle, CIMObjectPath objectpath, String cecname ) throws CIMException
	{
		CIMInstance inPath = getTheInstanceFromName(handle, objectpath, cecname);

		if (inPath == null) 
		{
			HMCLogger.log("MKS:invokeMethodImpl: ERROR Cec Instance is null");
			// A missing CEC reports false, the same as a wrong mode or state, so callers cannot
			// tell the cases apart.
			return false;
		}
		int currentMode = getModeFromInstance(inPath);
		// modes 1 and 3 are not lpar modes
		if ((1 != currentMode) && (3 != currentMode)) 
		{
			// State is read only in lpar mode, and like Mode it must be an UnsignedInt8.
			int phypState = ((UnsignedInt8)inPath.getProperty("State").getValue().getValue()).intValue();
			if (!CecState.isRunning(phypState)) 
			{
				HMCLogger.log("ERROR: cannot get partition SRC when PHYP is not ready");
				return false;
			}
			else 
			{
				return true;
			}
		}
		else 
		{
			HMCLogger.log("ERROR: cannot get partition SRC when the managed system is not in lpar mode");
			return false;
		}
	}

	public static boolean isStorageDevice(UnsignedInt16 deviceType)
	{
		return PIIOSlotDataBean.isStorageDevice(deviceType);
	}

	public static boolean underIOPAndStorageDev(PIIOSlotDataBean dataBean)
	{
		return PIIOSlotDataBean.underIOPAndStorageDev(dataBean);
	}

	public static boolean isPHBSlot(CIMInstance inst, String cecns) throws RException, CIMException
	{
		if(inst==null)
			return false;
		boolean isPHBSlot=false;
		UnsignedInt8 MiscellaneousFlags = null;
		RObject rObject = null;
		CIMObjectPath cimObjectPath = null;
		try
		{
			// The repository object is found from the instance's class name and keys, placed in
			// the given CEC namespace.
			cimObjectPath = new CIMObjectPath(inst.getClassName(), cecns);
			cimObjectPath.setKeys(inst.getKeyValuePairs());
			rObject = RCimUtils.getInstance().getRObjectId(cimObjectPath).getObject();
			MiscellaneousFlags = (UnsignedInt8)rObject.getProperty("MiscellaneousFlags");
			// bit 0x80 of MiscellaneousFlags marks a PHB slot
			if(MiscellaneousFlags!=null && ((MiscellaneousFlags.byteValue() & 0x80) == 128))
			{
				isPHBSlot = true;
			}
		}
		catch(RException re)
		{
			// Both exception kinds are printed, logged to the client log and rethrown unchanged.
			re.printStackTrace();
			HSCLogUtils.clientLog(re,HSCLogUtils._CECResourceClassLogInfo);
			throw (re);
		}
		catch(CIMException ce)
		{
			ce.printStackTrace();
			HSCLogUtils.clientLog(ce,HSCLogUtils._CECResourceClassLogInfo);
			throw (ce);
		}
		return isPHBSlot;
	}

}
