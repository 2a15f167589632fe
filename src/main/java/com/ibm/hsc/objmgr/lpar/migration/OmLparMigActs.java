package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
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
 * Holds the mobility checks for one partition in a migration, and caches the RMC status, the
 * exchange capability and the vswitch map for reuse.
 */
public class OmLparMigActs
{
    protected OmLparMgr mLparMgr;
    protected OmLparMigControllerBase mController;
    
    /** Cache of vswitch name to vswitch id for this lpar's managed system. */
    protected Hashtable mVSwitchNameIdMap = null;
    
    // To store the ExchangeViosCapability of the current partition.
    private int mExchangeViosCapability = -1;
    
    /** The rmc connection to the lpar's OS has never been checked yet. */
    public static final int RMC_NEVER_CHECKED = -1;
    
    /** There is no rmc connection to the lpar's OS. */
    public static final int RMC_NO_CONN = 0;
    
    /** The lpar's RMC connection indicates that the lpar is mobility capable */
    public static final int RMC_MIG_CAPABLE = 1;
    
    /** There is a an rmc connection to the lpar's OS but it indicates that the
     * lpar is NOT mobility capable. */
    public static final int RMC_NOT_MIG_CAPABLE = 2;
    
    
    /** this value indicates that if RMC check fails to add an error message to the OmCecMigPropertyBean */
    public static final int NEED_ERROR_MSG = 0;
    
    /** this value indicates that if RMC check fails to add a warning message to the OmCecMigPropertyBean */
    public static final int NEED_WARNING_MSG = 1;
    
    /** this value indicates that if RMC check fails to NOT add a message to the OmCecMigPropertyBean */
    public static final int NEED_NO_MSG = 2;

    
    /** Holds the RMCConnectionState for this lpar */
    protected int mRmcMigStatus = RMC_NEVER_CHECKED;
    
    OmLparMigActs(OmLparMgr lparMgr, OmLparMigControllerBase controler)
    {
        mLparMgr = lparMgr;
        mController = controler;
    }
    
    public OmLparMgr getLparMgr()
    {
        return mLparMgr;
    }
    
    public int getLparType() throws RException
    {
        // These casts assume the property is a non-null UnsignedInt8. A null property throws
        // NullPointerException.
        return ((UnsignedInt8)mLparMgr.getObject().getProperty("DefinitionState")).intValue();
    }
    
    public int getLparState() throws RException
    {
        return ((UnsignedInt8)mLparMgr.getObject().getProperty("PartitionState")).intValue();
    }
    
    /**
     * Reports false and records a detail error when DLPARCapabilities is missing or lacks the bit
     * required for this kind of partition. MSP subclasses test 0x100, VIOS subclasses test 0x80,
     * and all others test 0x40.
     */
    public boolean hasRmcConnForMigration() throws RException
    {
    	boolean validMigCap = false;
    	UnsignedInt32 dlparCap = (UnsignedInt32)mLparMgr.getProperty("DLPARCapabilities");
    	
    	//check if dlparCap is valid
    	if(dlparCap == null)
    	{
    		String lparInfo = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() +  ")";
    		String args[] = new String[1];
    		args[0] = mLparMgr.getUserDefinedName();
    		String message = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A296",null, args);
    		System.out.println("For partition " + lparInfo + ", the DLPARCap is null.");
            mController.getMigPropBean().addDetailError(message);
    		return false;
    	    	
    	}
    	//check if dlparCap is valid if the lpar is a MSP.
    	if(this instanceof OmLparMigMspActs){
    		
    		if( (dlparCap.intValue() & 0x100) != 0)	{
    			validMigCap = true;
    		}else{
    			String lparInfo = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() +  ")";
    			String args [] = new String[2];
    			args[0] = "0x"+Long.toHexString(dlparCap.longValue());
    			args[1] = mLparMgr.getUserDefinedName();
    			String message = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A297",null, args);
        		System.out.println("For MSP partition " + lparInfo + ", the DLPARCap " + "0x"+Long.toHexString(dlparCap.longValue()) + " is not valid.");
                mController.getMigPropBean().addDetailError(message);
        		return false;
    		}
    	
    	}
    	//check if dlparCap is valid if the lpar is a destination VIOS.
    	else if(this instanceof OmLparMigViosActs){
    		
    		if( (dlparCap.intValue() & 0x80) != 0)
    		{
    			validMigCap = true;
    		}
    		else
    		{
    			String args[] = new String[2];
    			args[0] = "0x"+Long.toHexString(dlparCap.longValue());
    			args[1] = mLparMgr.getLparName().concat("( " + mLparMgr.getUserDefinedName() + " )");
    			String message = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A298",null, args);
        		System.out.println("For VIOS partition " + mLparMgr.getLparName() + "(" + mLparMgr.getUserDefinedName() + ")" + 
        				", the DLPARCap " + "0x"+Long.toHexString(dlparCap.longValue()) + " is not valid.");
                mController.getMigPropBean().addDetailError(message);
        		return false;
    		}
    	
    	}
    	//check if dlparCap is valid if the lpar is a VIOC or LPAR.
    	else
    	{
    		if( (dlparCap.intValue() & 0x40) != 0)
    			validMigCap = true;
    		else
    		{
    			String args[] = new String[2];
    			args[0] = "0x"+Long.toHexString(dlparCap.longValue());
    			args[1] = mLparMgr.getLparName().concat("( " + mLparMgr.getUserDefinedName() + " )");
    			String message = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A299",null, args);
        		System.out.println("For migrating partition " + mLparMgr.getLparName() + "(" + mLparMgr.getUserDefinedName() + ")" + 
        				", the DLPARCap " + "0x"+Long.toHexString(dlparCap.longValue()) + " is not valid.");
                mController.getMigPropBean().addDetailError(message);
    			return false;
    		}
    	
    	}
    	
    	
        
        return validMigCap;
    }
    
    
    /**
     * Exchanges the rmc capabilities with this lpar and checks whether the
     * returned capability bits indicate mobility support.
     * @return true if the exchanged capabilities indicate mobility support
     * @throws PIHscServerException
     */
    public boolean exchangeRmcMigCapabilities() throws PIHscServerException
    {
    	boolean rc;
    	int connStatus = getRmcCmdHelper().getExchangeViosCapability(mLparMgr, getHmcRmcCapability());
        
        // Mobility support is read from bit 0x08 of the exchanged status. This method does not
        // cache its result, unlike getExchangeViosCapability().
        rc = ((connStatus & 0x08) != 0);
        
        return rc;
        
    }
    
    public OmLparMigRmcCmdHelper getRmcCmdHelper()throws PIHscServerException
    {
        return mController.getRmcCmdHelper();
    }
    
    /**
     * Checks to see if the rmc connection to the lpar is mobility capable.
     * @param msgType should be either NEED_ERROR_MSG or NEED_WARNING_MSG
     * @param force either true in which case the exchange is ALWAYS performed
     * of false in which case we only perform the exchange the first time
     * around.
     * @return true if the rmc connection is present and if the DLPARCapabilities
     *   indicate that it migration is supported.
     * @throws RException
     * @throws PIHscServerException
     */
    public boolean rmcCheck(int msgType, boolean force) throws RException, PIHscServerException
    {
        
    	// do the exchange only if requested
    	if(mRmcMigStatus == RMC_NEVER_CHECKED || force)
    	{
    		String lparInfo = mLparMgr.getUserDefinedName() + " (Partition ID: " + mLparMgr.getLparIndex() +  ")";
    		String args[] = new String[1];
    		args[0] = mLparMgr.getUserDefinedName();
    		
    		if(!hasRmcConnForMigration() )
    		{
    			String errorMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A246",
    																													null, args);
    			// Any other msgType, such as NEED_NO_MSG, only sets the status and adds no message.
    			if(msgType == NEED_ERROR_MSG) 
    				mController.getMigPropBean().addError(errorMsg);
    			else if(msgType == NEED_WARNING_MSG)
    				mController.getMigPropBean().addWarning(errorMsg);
    		
    			mRmcMigStatus = RMC_NO_CONN;
    		}
    		else if(!exchangeRmcMigCapabilities())
    		{
    			String errorMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A247", null, args);
    			
    			if(msgType == NEED_ERROR_MSG) 
    				mController.getMigPropBean().addError(errorMsg);
    			else if(msgType == NEED_WARNING_MSG)
    				mController.getMigPropBean().addWarning(errorMsg);
    			
                mRmcMigStatus = RMC_NOT_MIG_CAPABLE;
    		}
    		else
    		{
    			mRmcMigStatus = RMC_MIG_CAPABLE;
    		}
    	}
    	// When the check is not run again, this returns the cached result from the last run.
    	return mRmcMigStatus == RMC_MIG_CAPABLE;
    }
    
    /**
     *  Adds the given msg as an error using logic specific to this lpar act's
     *  controller bean.
     * @param errorMsg
     */
    public void addRmcError(String errorMsg)
    {
        mController.getMigPropBean().addError(errorMsg);
    }
    
    /**
     *  Adds the given msg as a warning using logic specific to this lpar act's
     *  controller bean.
     * @param errorMsg
     */
    public void addRmcWarning(String errorMsg)
    {
        mController.getMigPropBean().addWarning(errorMsg);
    }
    
    /**
     * Exchange mobility capability information with the target VIOS.
     * @return the exchanged capability bits, or 0 if the exchange failed.
     */
    protected int getExchangeViosCapability() {
    	// Make the exchange only if we haven't done so already.
        if (mExchangeViosCapability == -1) {
	        try {
				mExchangeViosCapability = getRmcCmdHelper().getExchangeViosCapability(mLparMgr, getHmcRmcCapability());
			} 
	        catch (PIHscServerException e) {
	        //if there is an exception when retrieving exchange data then we should consider
	        //the capability as not mobility capable
					mExchangeViosCapability = 0;
					HMCLogger.log( "Failed to get ExchangeViosCapability for "+ mLparMgr.getUserDefinedName());
	                e.printStackTrace();
			}
        }
        return mExchangeViosCapability;
    }
   
    
    
    
    /**
     * Returns the mobility capability information to send in the RMC exchange
     * data.
     * @return the HMC rmc capability string
     */
    protected String getHmcRmcCapability()
    {
        return "C";
    }
    
    
    /**
     * @return the vswitch name to vswitch Id map for this lpar's managed system.
     * @throws RException
     */
    protected Hashtable getVSwitchNameToIdMap() throws RException
    {
    	HMCLogger.log("getVSwitchNameToIdMap() -> for the cec: " + mLparMgr.getCecMgr().getCecName());
    	
        // Built once and then reused, so vswitches added later are not seen by this instance.
        if (mVSwitchNameIdMap == null)
        {   
        	mVSwitchNameIdMap = new Hashtable();
        	Vector allSwicthes = mLparMgr.getCecMgr().getObject().associators(91);
            // A null result from associators is treated as an empty list.
            int count = (allSwicthes == null) ? 0 : allSwicthes.size();
            
			HMCLogger.log("getVSwitchNameToIdMap() <> switchCount = " + count);
            for (int i = 0; i < count; i++) 
            {
                RObject switchobj = (RObject)allSwicthes.elementAt(i);
                UnsignedInt8 vSwitchID = (UnsignedInt8)switchobj.getProperty(R50VSwitch.Index_vSwitchID);
                String vSwitchName = (String)switchobj.getProperty(R50VSwitch.Index_vSwitchName);
                
                HMCLogger.log("getVSwitchNameToIdMap() <> vSwitchName = " + vSwitchName + ", vSwitchId = " + vSwitchID);
                
                // When two vswitches share a name, the later one overwrites the earlier. A null
                // name makes Hashtable throw NullPointerException.
                mVSwitchNameIdMap.put(vSwitchName, vSwitchID);
            }
        }
        
        return mVSwitchNameIdMap;
    }
}
