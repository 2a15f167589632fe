/*
 * Powers off partitions and sends virtual panel functions to them through the system's command
 * helper. The public power-off entry takes the partition name from the object path's "Name" key,
 * looks up its manager, takes a migration lock on that partition through an FSP lock helper, runs
 * the power-off and releases the lock in a finally block. Panel requests first ask for the
 * functions the partition supports, using the numeric id before '*' in the key. They push the
 * function only when its id is in that set, and log a success or failure system event.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * This class is to set Partition capabilities (Force Dump to load in case of Hang/Panic)
 */

public class PIVirtualPanelFunctions
{
	/**
	 * Function ids handed to pushVirtualPanelFunc, which trims and parses them with
	 * Integer.valueOf and compares them with the supported set, so they must stay decimal digit
	 * strings.
	 */
	public static final String ID_IMME_RE_IPL = "3";
	public static final String ID_EMER_POWER_OFF = "8";
	public static final String ID_FORCE_DST_TO_CONSOLE = "21";
	public static final String ID_FORCE_DUMP_LOAD_SRC = "22";
	public static final String ID_RETRY_MSD_IPL = "34";
	public static final String ID_DEACTIVATE_DST = "65";
	public static final String ID_ACTIVATE_DST = "66";
	public static final String ID_IOP_RESET_RELOAD = "67"; 
	public static final String ID_IOP_POWER_OFF = "68";
	public static final String ID_IOP_POWER_ON = "69";
	public static final String ID_MFIOP_DUMP = "70";

	private static String realUser = System.getProperty("HMCRealUser.name");
	
	/**
	 * allows u power off the the selected Virtual Partition.(simple)
	 * 
	 * @param path
	 * @param sys
	 * @param ch
	 * @param lparKey
	 * @throws PIHscServerException 
	 * @throws RException 
	 */
	public static void powerOffPartition(CIMObjectPath path, OmCecMgr sys, ProviderCIMOMHandle ch, String lparKey) throws PIHscServerException, RException
	{
		// Stays null when the path has no key named "Name", and is then passed on unchanged.
		String lparName = null;
		
		Vector keys = path.getKeys();
		for (int i = 0; i < keys.size(); i++)
		{
			CIMProperty p = (CIMProperty) keys.get(i);
			if (p.getName().equals("Name"))
			{
				lparName = (String) p.getValue().getValue();
				break;
			} 
		}
		powerOffPartitionWithLock(lparName, sys);
	}

	private static void powerOffPartitionWithLock(String lparName, OmCecMgr sys) throws PIHscServerException, RException
	{
		FspLockHelper helper = null;

		OmLparMgr lparMgr = sys.getLparMgr(lparName);
		// A missing partition is rejected with "2916" before any lock helper exists, so the
		// finally block has nothing to release.
		if (lparMgr == null) throw new PIHscServerException("2916", null);
		
		try
		{
			try
			{						
				// The helper is assigned before addMigrationLock and lock run, so the finally
				// block still calls unlock if either of them throws.
				helper = new FspLockHelper(sys.getFspLockMgr(), 0);
				helper.addMigrationLock(lparMgr.getObject().getObjectId());
				helper.lock(0, 1);
			}
			catch (PIHscServerException pe)
			{
				// Lock failures are rethrown as "A203" for server errors or "2521" for repository
				// errors; the cause is only printed, not attached.
				pe.printStackTrace();

				throw new PIHscServerException("A203", null);
			}
			catch (RException re)
			{
				re.printStackTrace();

				throw new PIHscServerException("2521", null,null);
			}

			// Runs only once the lock is held; the finally block releases it whether the power-off
			// returns or throws.
			powerOffPartition(lparName, sys);
		}
		finally
		{
			if (helper != null) 
			{
				try
				{
					// A failed unlock is printed and swallowed, so it cannot replace the power-off
					// result or its exception.
					helper.unlock();
				}
				catch (PIHscServerException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Uses the same lock sequence as powerOffPartitionWithLock but sends the emergency power off
	 * function; lparName is also used as the panel key, so it must hold the numeric partition id
	 * before a '*'.
	 */
	private static void emergencyPowerOffPartitionWithLock(String lparName, OmCecMgr sys) throws PIHscServerException, RException
	{
		FspLockHelper helper = null;

		OmLparMgr lparMgr = sys.getLparMgr(lparName);
		if (lparMgr == null) throw new PIHscServerException("2916", null);
		
		try
		{
			try
			{						
				helper = new FspLockHelper(sys.getFspLockMgr(), 0);
				helper.addMigrationLock(lparMgr.getObject().getObjectId());
				helper.lock(0, 1);
			}
			catch (PIHscServerException pe)
			{
				pe.printStackTrace();

				throw new PIHscServerException("A203", null);
			}
			catch (RException re)
			{
				re.printStackTrace();

				throw new PIHscServerException("2521", null,null);
			}

			pushVirtualPanelFunc(sys, lparName, PIVirtualPanelFunctions.ID_EMER_POWER_OFF);
		}
		finally
		{
			if (helper != null) 
			{
				try
				{
					helper.unlock();
				}
				catch (PIHscServerException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	protected static void powerOffPartition(String lparName, OmCecMgr sys) throws PIHscServerException 
	{
        OmLparMgr lparMgr;
		try {
			lparMgr = sys.getLparMgr(lparName);
			// A partition that is already off is refused with "05DF"; that exception passes
			// straight out because only RException is caught here.
			if (lparMgr.isThisLparPoweredOff())
				throw new PIHscServerException("05DF", null); // user already powered off the lpar
			// The partition index is sent as an unsigned 16-bit value; repository failures during
			// the lookup become "2916".
			UnsignedInt16 lparID = new UnsignedInt16(lparMgr.getLparIndex());
			sys.getCmdHelper().powerOffPartition(lparID);
		} catch (RException e) {
			HMCLogger.log(" lpar manager not found: " + lparName + " repository exception: " + e.getMessage());
			e.printStackTrace();
			throw new PIHscServerException("2916");
		}

    }

	
	/**
	 * allows u to get Supported Virtual Partition Systems' Function IDs (for Force Dump to load)
	 *  
	 * @param lparKey
	 * @param sys
	 * @param outParams
	 * @throws PIHscServerException  
	 */
	protected static void getSupportedVirtualPanelFunc(String lparKey, OmCecMgr sys,
			Vector outParams) throws PIHscServerException
	{			
		//Separate lparInternalID from lparKey:
		String lparInternalID = lparKey.substring(0,lparKey.indexOf("*"));
		// Key "5*3" yields id 5. A key with no '*' makes substring throw, and a non-numeric prefix
		// makes parseInt throw.
		int lparID = (Integer.parseInt(lparInternalID));

		byte[] vecSupVirtualFuncIDs = sys.getCmdHelper().getSupportedVirtualPanelFunc(new UnsignedInt16(lparID));
		
		if (vecSupVirtualFuncIDs != null)
		{
			// The raw support bytes are returned as one hex string property; setSize(1) drops any
			// other entries in outParams. On a null reply outParams is left unchanged.
			String supVirtualFnSplit = ByteUtilities.toHexString(vecSupVirtualFuncIDs);

			CIMProperty c1 = new CIMProperty("functionBits", new CIMValue(supVirtualFnSplit,new CIMDataType(CIMDataType.STRING))) ;
			outParams.setSize(1);
			outParams.setElementAt(c1,0);
		}
		else
		{
			HMCLogger.log("PIVirtualPanelFunctions->getSupportedVirtualPanelFunc(): getting null from response hashtable");
		}
	}
	
	protected static void pushVirtualPanelFunc(OmCecMgr sys, String lparKey, String funID) throws PIHscServerException
	{
		// Set to true only when funID is in the supported set; every other path ends in the
		// failure branch.
		boolean dumpSupport = false;
		
		String lparInternalID1 = lparKey.substring(0,lparKey.indexOf("*"));
		int lparID = Integer.parseInt(lparInternalID1);
		
		String supportedVirtualFuncIDs = "";
		// Key and system name serve as the message arguments for both system events.
		String msg[] = new String[2];
        msg[0] = lparKey;
        msg[1] = sys.getSysName();

		
		// First make sure the requested function is supported, otherwise, error out. 
		try
		{
			byte[] bs = sys.getCmdHelper().getSupportedVirtualPanelFunc(new UnsignedInt16(lparID));
			
			if ( bs != null ) 
			{
				// The support bytes become a bit set and then a vector of Integer ids; a funID of
				// " 22 " is trimmed and matched as 22.
				BitSet  supportedFuncBitSet= ByteUtilities.byteArrayToBitSet(bs);
				Vector supportedVirtualIDVec = PIHscUtil.returnSuppVirPanelFuncsVec(supportedFuncBitSet);
		
				try
				{
					Integer fidInt = Integer.valueOf(funID.trim());
					if (supportedVirtualIDVec.contains(fidInt))
						dumpSupport = true;
				}
				catch (NumberFormatException ne)
				{
					// A non-numeric funID leaves dumpSupport false, so the call ends with "059D".
					HMCLogger.log( ne.getMessage() + ": functionID: " + funID);
					ne.printStackTrace();
				}
			}
		}
		catch (PIHscServerException he)
		{
			HMCLogger.log("PIViirtualPanelFunctions: failed to get supported panel functions.");
			he.printStackTrace();
			// A failed support query is wrapped in "059E"; a null reply is not an error here but
			// leaves dumpSupport false.
			throw new PIHscServerException("059E", he);
		}
		
		if (dumpSupport)
		{
			// The function is pushed before the success event 2254 is logged, so a push failure
			// skips that event.
			sys.getCmdHelper().pushVirtualPanelFunc(new UnsignedInt16(lparID), funID);
			
			HSCLogUtils.logSystemEventExtractUserName(
					(short) 2254, 
					"Logical Partition " + msg[0] + " of CEC " + msg[1] + " has been set to dump to load source", msg);
		}
		else
		{
			HSCLogUtils.logSystemEventExtractUserName(
					(short) 2255, 
					"Logical Partition " + msg[0] + " of CEC " + msg[1] + " is failed to set to dump to load source", msg);
			// Thrown after failure event 2255 is logged.
			throw new PIHscServerException("059D");
		}
	}
	
}
