package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50VSwitch;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is the base class used in programming real migration operations.
 * It contains operations that are common between MSP and LPAR-VIOS.
 * 
 */

public class OmLparMigActs {
	protected OmLparMgr mLparMgr;
	protected OmLparMigController mController;
	protected PIMigPropBean mMigPropBean = null;
	protected Hashtable mVSwitchNameIdMap = null;
	/**
	 * -1 means not yet fetched; a failed fetch caches 0 and is not retried.
	 */
	private int mExchangeViosCapability = -1;
	
	/* States of the cached RMC migration check (see rmcCheck) */
	public static final int RMC_NEVER_CHECKED = -1;
	public static final int RMC_NO_CONN = 0;
	public static final int RMC_MIG_CAPABLE = 1;
	public static final int RMC_NOT_MIG_CAPABLE = 2;
	
	public static final int NEED_ERROR_MSG = 0;
	public static final int NEED_WARNING_MSG = 1;
	/**
	 * Any value other than NEED_ERROR_MSG and NEED_WARNING_MSG suppresses messages in rmcCheck.
	 */
	public static final int NEED_NO_MSG = 2;
    
    
	protected int mRmcMigStatus = RMC_NEVER_CHECKED;
	
	
	OmLparMigActs(OmLparMgr lparMgr, OmLparMigController controller)
	{
		mLparMgr = lparMgr;
		mController = controller;
        mMigPropBean = controller.getMigPropBean();
	}
	
	
	public OmLparMgr getLparMgr()
	{
		return mLparMgr;
	}
	
	
	public int getLparType() throws RException
	{
		UnsignedInt8 type = (UnsignedInt8) mLparMgr.getObject().getProperty("DefinitionState");
		return type.intValue();
	}
	
	
	public int getLparState() throws RException
	{
		UnsignedInt8 state = (UnsignedInt8) mLparMgr.getObject().getProperty("PartitionState");
		return state.intValue();
	}
	
	
	/**
	 * Checks the DLPAR capabilities of the partition for the RMC capability required by migration.
	 * The bit checked depends on whether this is an MSP, a VIOS or another migrating partition.
	 * If the check fails, a detail error is added to the migration property bean.
	 * @Return true if successful, false if problems
	 */
	public boolean hasRmcConnForMigration() throws RException 
	{
		UnsignedInt32 cdRmcCapability = (UnsignedInt32) mLparMgr.getProperty("DLPARCapabilities");
		if (cdRmcCapability == null) {
			// This should never happen.  Write messages to try to help find out what happened.
			String who = mLparMgr.getUserDefinedName() +
						 " (Partition ID: " + mLparMgr.getLparIndex() + ")";
			String lparName = mLparMgr.getUserDefinedName();
			String[] param = {lparName};
			
			String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A296", null, param);
			System.out.println("For partition " + who + ", the DLPARCap is null.");
			mMigPropBean.addDetailError(s);
            return false;
		} 
		//compute and check the boundry based on lpar type
		else if( this instanceof OmLparMigMspActs )
		{
		   if((cdRmcCapability.intValue() & 0x100) != 0x0)
            	return true;
        	else
            {
            	String who = mLparMgr.getUserDefinedName() +
            				 " (Partition ID: " + mLparMgr.getLparIndex() + ")";
            	String lparName = mLparMgr.getUserDefinedName();
		      	// Shows the full capability value, for example 0x40 prints as "0x40", to help
		      	// diagnose which bits were missing.
		      	String cdRmcCapHex = "0x" + Long.toHexString(cdRmcCapability.longValue());
            	String[] param = {cdRmcCapHex, lparName};
            	String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A297", null, param);
            	System.out.println("For MSP partition " + who + ", the DLPARCap " + 
				 				   cdRmcCapHex + " is not valid.");
				mMigPropBean.addDetailError(s);
                return false;
	        }
	     }
		 else if( this instanceof OmLparMigViosActs)
		 {
		     if ( (cdRmcCapability.intValue() & 0x80) != 0x0)
            	return true;
        	 else
        	 {
		      	String cdRmcCapHex = "0x" + Long.toHexString(cdRmcCapability.longValue());
			    String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A298", null, new String[]
				 										   {cdRmcCapHex, mLparMgr.getLparName().concat(
														   "( " + mLparMgr.getUserDefinedName() + " )")});;
            	System.out.println("For VIOS partition " + mLparMgr.getLparName() + 
				 					"(" + mLparMgr.getUserDefinedName() + "), the DLPARCap " + 
				 					cdRmcCapHex + " is not valid.");
				mMigPropBean.addDetailError(s);
                return false;
	         }
	  }
      else
      {
		  if ( (cdRmcCapability.intValue() & 0x40) != 0x0)
		   		return true;
		  else
		    {
		     	   String cdRmcCapHex = "0x" + Long.toHexString(cdRmcCapability.longValue());
                   String s = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A299", null, new String[]
                   										   {cdRmcCapHex, mLparMgr.getLparName().concat(
														   "( " + mLparMgr.getUserDefinedName() + " )")}); 
		         	System.out.println("For migrating partition " + mLparMgr.getLparName() + "(" + 
				 						mLparMgr.getUserDefinedName() + "), " + "the DLPARCap " + 
				 						cdRmcCapHex + " is not valid.");
					mMigPropBean.addDetailError(s);
	          		return false;
	         }
      	}
	}


	/**
	 * Calls the capability exchange check.
	 * @Return true if successful, false if problems
     * @throws PIHscServerException 
	 */
	public boolean exchangeRmcMigCapabilities() throws PIHscServerException
	{
		// Only bit 0x08 of the exchanged capability is tested; this queries the helper each call
		// and, unlike getExchangeViosCapability, caches nothing.
		return ((getRmcCmdHelper().getExchangeViosCapability(mLparMgr, getHmcRmcCapability()) & 0x08) != 0);
	}
    
    
    
    public OmLparMigRmcCmdHelper getRmcCmdHelper() throws PIHscServerException
    {
        return mController.getRmcCmdHelper();
    }
	
	
	/**
	 * Perform the compound check for RMC connectivity required by migration
	 * @param mode NEED_ERROR or NEED_WARNING
	 * @recheck force the actual check to take place again, or use cached values, to be passed one place in,
	 * @return true if ok, false if a check failed
	 */
	public boolean rmcCheck(int mode, boolean recheck) throws RException, PIHscServerException
	{
		//we will do the capabilities check only if needed
		if ((mRmcMigStatus == RMC_NEVER_CHECKED) || recheck)
		{
			String who = mLparMgr.getUserDefinedName() +
			" (Partition ID: " + mLparMgr.getLparIndex() + ")";
			String lparName = mLparMgr.getUserDefinedName();

			String[] param = {lparName};

			// The connection check runs first, so the capability exchange is never attempted
			// without a usable RMC capability bit.
			if (!hasRmcConnForMigration()) 
			{//handle the case where could not exchange because no connection
				String detail = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A246", null, param);
				if (mode == NEED_ERROR_MSG)
				{
					mMigPropBean.addError(detail);
				}
				else if (mode == NEED_WARNING_MSG)
				{
					mMigPropBean.addWarning(detail);
				}
				// RMC_NO_CONN is cached too, so later calls return false without rechecking.
				mRmcMigStatus = RMC_NO_CONN;
				
				return false;
			}
			else if (!exchangeRmcMigCapabilities())// connected, but not capable of migration
			{
				String detail = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A247", null, param);
				if (mode == NEED_ERROR_MSG)
				{
					mMigPropBean.addError(detail);
				}
				else if (mode == NEED_WARNING_MSG)
				{
					mMigPropBean.addWarning(detail);
				}
				mRmcMigStatus = RMC_NOT_MIG_CAPABLE;
			}
			else
			{
				mRmcMigStatus = RMC_MIG_CAPABLE;
			}
		}
		else
		{
			//Checked already, so we do nothing
		}
		
		//return status we know
		if (mRmcMigStatus == RMC_MIG_CAPABLE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * Add an error message for RMC transactions
	 */
	public void addRmcError(String err)
	{
    	mMigPropBean.addError(err);
	}
	
	
	/**
	 * Add a warning message for RMC transactions
	 */
	public void addRmcWarning(String warn)
	{
    	mMigPropBean.addWarning(warn);
	}
	
	
	/**
	 * get/set initial ExchangeViosCapability 
	 */
	protected int getExchangeViosCapability()
	{
		// Fetched once and reused; on failure 0 is cached and returned, which reads as no
		// capability bits.
		if (mExchangeViosCapability == -1)
		{
			try {
				mExchangeViosCapability = getRmcCmdHelper().getExchangeViosCapability(mLparMgr, getHmcRmcCapability());
			} catch (PIHscServerException e) {
				mExchangeViosCapability = 0;
				HMCLogger.log("Failed to get ExchangeViosCapability for " + mLparMgr.getUserDefinedName());
				e.printStackTrace();
			}
		}
		
		return mExchangeViosCapability;
	}

	
	/**
	 * get initial hmc rmc capability 
	 */
	protected String getHmcRmcCapability()
	{
		return "C";
	}
	
	
	/**
	 * Obtains a hashtable of names to ids for the cec's vswitches
	 */
	protected Hashtable getVSwitchNameToIdMap() throws RException
	{
		HMCLogger.log("getVSwitchNameToIdMap() -> for the cec: " + mLparMgr.getCecMgr().getCecName());
		// The map is built once per object from the CEC; vswitches added later are not seen. A
		// duplicate name keeps the last id read.
		if (mVSwitchNameIdMap == null)
		{
			// Hash map of vswitch names to their ids
			mVSwitchNameIdMap = new Hashtable();

			// We have no vswitch id map yet, so we build one from the cec up

			// First, create the whole vSwitchMgrVector
			Vector vSwitchMgrVec = mLparMgr.getCecMgr().getObject().associators(91);
			
			// A null association result is treated as no vswitches, giving an empty map.
			int switchCount = vSwitchMgrVec == null ? 0 : vSwitchMgrVec.size();
			HMCLogger.log("getVSwitchNameToIdMap() <> switchCount = " + switchCount);
			for (int i=0; i< switchCount; i++)
			{
				RObject vswitch = (RObject)vSwitchMgrVec.elementAt(i);
				UnsignedInt8 vSwitchId = (UnsignedInt8)vswitch.getProperty(R50VSwitch.Index_vSwitchID);
				String italics = (String)vswitch.getProperty(R50VSwitch.Index_vSwitchName);
				HMCLogger.log("getVSwitchNameToIdMap() <> vSwitchName = " + italics + ", vSwitchId = " + vSwitchId);
				mVSwitchNameIdMap.put(italics, vSwitchId);
			}
		}
		
		return mVSwitchNameIdMap;
	}
}
