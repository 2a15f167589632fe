/*
 * Holds a partition's virtual service processor attributes and exchanges them with the hypervisor
 * through FSPCmdMgr.doPhypCommand. The get commands fill the fields of the instance they are
 * called on from the returned Hashtable and then return that same instance, so callers create a
 * fresh object first, as getLparPowerState does. Whether the phyp360 file exists decides between
 * two command variants; the older variants neither read nor send the keylock. The static setter
 * replaces each null attribute with 255 before sending, and the two set commands take their
 * arguments in different orders.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.File;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspVspAttr {

	/**
	 * Each field stays null until a constructor, setter or get command assigns it;
	 * setLparVSPAttributesCmd reads null as "leave this attribute unchanged".
	 */
	private UnsignedInt8 mBootMode;
	private UnsignedInt8 mIplSource;
	private UnsignedInt8 mAutoIpl;
	private UnsignedInt8 mVirServAttention; // ATT_LED
    private UnsignedInt8 mPowerState;
    private UnsignedInt8 mKeylock;
    /**
     * Only the seven-argument constructor and getLparVspAttributesVer2Cmd assign this field; there
     * is no setter for it.
     */
    private UnsignedInt8 mPowerOnMode;
    
    /*
     * GetLparVspAttributes fields. 
     */
    private static final String GET_PARTITION_VSP_ATTRIBUTES_2 = "GET_PARTITION_VSP_ATTRIBUTES_2";
    private static final String GET_PARTITION_VSP_ATTRIBUTES = "GET_PARTITION_VSP_ATTRIBUTES";
    private static final String SET_PARTITION_VSP_ATTRIBUTES = "SET_PARTITION_VSP_ATTRIBUTES";
    
    /* these are the same commands as above, but used when the phyp360 marker file exists;
     * they do not carry the keylock
     */
    private static final String GET_PARTITION_VSP_ATTRIBUTES_OLD = "GET_PARTITION_VSP_ATTRIBUTES_OLD";
    private static final String SET_PARTITION_VSP_ATTRIBUTES_OLD = "SET_PARTITION_VSP_ATTRIBUTES_OLD";
    
    /**
     * Keys looked up in the result Hashtable; a key missing from the results gives null from
     * Hashtable.get, so the matching field becomes null.
     */
    private static final String BOOT_MODE = "BOOT_MODE"; 
    private static final String IPL_SOURCE = "IPL_SOURCE";
    private static final String AUTO_IPL = "AUTO_IPL";
    private static final String ATT_LED = "ATT_LED"; 

     private static final String POWER_STATE = "POWER_STATE"; 
     private static final String KEYLOCK = "KEYLOCK";
     private static final String POWERON_MODE = "POWERON_MODE";
     
	
	public FspVspAttr(){}

	/**
	 * Delegates to the full constructor, which leaves the power-on mode null.
	 */
	public FspVspAttr(UnsignedInt8 bootMode, UnsignedInt8 iplSource, UnsignedInt8 autoIpl,
	        UnsignedInt8 virServAttention, UnsignedInt8 powerState, UnsignedInt8 keylock) {
	    this(bootMode, iplSource, autoIpl,
	            virServAttention, powerState, keylock, null);
	}
	
	public FspVspAttr(UnsignedInt8 bootMode, UnsignedInt8 iplSource, UnsignedInt8 autoIpl,
			UnsignedInt8 virServAttention, UnsignedInt8 powerState, UnsignedInt8 keylock, UnsignedInt8 powerOnMode) {
	    mBootMode = bootMode;
	    mIplSource = iplSource;
	    mAutoIpl = autoIpl;
	    mVirServAttention = virServAttention;
	    mPowerState = powerState;
	    mKeylock = keylock;
	    mPowerOnMode = powerOnMode;
	}

  
    /**
     * Reads all seven attributes, including keylock and power-on mode, and overwrites every field
     * of this instance, even with null when a key is absent. Unlike getLparVspAttributesCmd, it
     * sends the same command whether or not the phyp360 file exists.
     */
    FspVspAttr getLparVspAttributesVer2Cmd(FSPCmdMgr phyp, UnsignedInt16 lparID) 
    throws PIHscServerException, PIHscCmdMgrException {
        Hashtable<String, Object> results =
            phyp.doPhypCommand(GET_PARTITION_VSP_ATTRIBUTES_2, new String[]{lparID.toString()});
        mBootMode = (UnsignedInt8)results.get(BOOT_MODE);
        mIplSource = (UnsignedInt8)results.get(IPL_SOURCE);
        mAutoIpl = (UnsignedInt8)results.get(AUTO_IPL);
        mVirServAttention = (UnsignedInt8)results.get(ATT_LED);
        mPowerState = (UnsignedInt8)results.get(POWER_STATE);
        mKeylock = (UnsignedInt8)results.get(KEYLOCK);
        mPowerOnMode = (UnsignedInt8)results.get(POWERON_MODE);
        
        return this;
    }
    
	/**
	 * Both branches overwrite fields of this instance and return it; neither touches mPowerOnMode,
	 * so any value it had before the call survives.
	 */
	FspVspAttr getLparVspAttributesCmd(FSPCmdMgr phyp, UnsignedInt16 lparID) 
        throws PIHscServerException, PIHscCmdMgrException {
		    
        // The file is checked on every call, so creating or removing it switches the command used
        // from the next call on.
        if ( new File("/opt/hsc/data/phyp360").exists() )
        {
    		Hashtable<String, Object> results =
    			phyp.doPhypCommand(GET_PARTITION_VSP_ATTRIBUTES_OLD, new String[]{lparID.toString()});
    		mBootMode = (UnsignedInt8)results.get(BOOT_MODE);
    		mIplSource = (UnsignedInt8)results.get(IPL_SOURCE);
    		mAutoIpl = (UnsignedInt8)results.get(AUTO_IPL);
    		mVirServAttention = (UnsignedInt8)results.get(ATT_LED);
    		
    		// This branch never assigns mKeylock, so the keylock keeps whatever value the instance
    		// held before the call.
    		mPowerState = (UnsignedInt8)results.get(POWER_STATE);
        }
        else 
        {		    
            Hashtable<String, Object> results =
                phyp.doPhypCommand(GET_PARTITION_VSP_ATTRIBUTES, new String[]{lparID.toString()});
            mBootMode = (UnsignedInt8)results.get(BOOT_MODE);
            mIplSource = (UnsignedInt8)results.get(IPL_SOURCE);
            mAutoIpl = (UnsignedInt8)results.get(AUTO_IPL);
            mVirServAttention = (UnsignedInt8)results.get(ATT_LED);
            mPowerState = (UnsignedInt8)results.get(POWER_STATE);
            mKeylock = (UnsignedInt8) results.get(KEYLOCK);
        }

        return this;
	}

	    
	/*
     * Returns the power state of a Lpar
     * @param phyp The object of FSPCmdMgr. Phyp command manager that runs on the FSP
     * @param lparId The id of the Lpar of interest
     * @return the power state of the Lpar
     * @throws com.ibm.hsc.common.exceptions.PIHscServerException
     * @throws com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     */
	static UnsignedInt8 getLparPowerState(FSPCmdMgr phyp, UnsignedInt16 lparId) 
     throws PIHscServerException, PIHscCmdMgrException 
	{
        // getLparVspAttributesCmd returns the instance it was called on, so the result here is
        // that instance's power state, which is null only if the results lacked POWER_STATE.
        UnsignedInt8 returnVal = null;
        // A new instance is used because the get command overwrites the fields of whatever object
        // it is called on.
        FspVspAttr wAttributes = new FspVspAttr().getLparVspAttributesCmd(phyp, lparId);
        if ( null != wAttributes)
        {
            returnVal = wAttributes.getPowerState();
        }
        
        return returnVal;
	}
	
		/**
	     * Sets Lpar VSP Attributes
	     * @param phyp The object of FSPCmdMgr. Phyp command manager that runs on the FSP
	     * @param lparId The id of the Lpar of interest
	     * @param vspAttributes An instance of FspVspAttr.
	     * @throws com.ibm.hsc.common.exceptions.PIHscServerException
	     * @throws com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	     */
	static void setLparVSPAttributesCmd(FSPCmdMgr phyp, UnsignedInt16 lparId, FspVspAttr vspAttributes) 
		        throws PIHscServerException, PIHscCmdMgrException 
	{
        
		//NULL means do not change, so 255 is sent in its place

        if ( new File("/opt/hsc/data/phyp360").exists() ) 
        {
            // 255 in a slot tells the command to leave that attribute as it is. For example, an
            // FspVspAttr with only boot mode 1 set sends lparId, 1, 255, 255, 255.
            UnsignedInt8  bootMode 			= new UnsignedInt8((short) 255);
    		UnsignedInt8  iplSource 		= new UnsignedInt8((short) 255);
    		UnsignedInt8  autoIpl 			= new UnsignedInt8((short) 255);
    		UnsignedInt8  attLed 			= new UnsignedInt8((short) 255);

    		if ( null != vspAttributes.getBootMode() )
    			bootMode = vspAttributes.getBootMode();

    		if ( null != vspAttributes.getIplSource() )
    			iplSource = vspAttributes.getIplSource();

    		if ( null != vspAttributes.getAutoIpl() )
    			autoIpl = vspAttributes.getAutoIpl();

    		if ( null != vspAttributes.getVirServAttention() )
    			attLed = vspAttributes.getVirServAttention();
            

    		// The older command takes its arguments in the order partition ID, boot mode, IPL
    		// source, auto IPL, attention LED, and has no keylock slot.
    		phyp.doPhypCommand(SET_PARTITION_VSP_ATTRIBUTES_OLD,
					               new String[]{
                                       lparId.toString(),	     // lparId
                                       bootMode.toString(),	     // bootMode
                                       iplSource.toString(),     // iplSource
                                       autoIpl.toString(),       // autoIpl
                                       attLed.toString()         // attLed
                                   });	        
        }
        else
        {
            // Same defaulting as the other branch, with keylock added, so a null keylock is also
            // sent as 255.
            UnsignedInt8  bootMode 			= new UnsignedInt8((short) 255);
            UnsignedInt8  iplSource 		= new UnsignedInt8((short) 255);
            UnsignedInt8  autoIpl 			= new UnsignedInt8((short) 255);
            UnsignedInt8  attLed 			= new UnsignedInt8((short) 255);
            UnsignedInt8  keylock 			= new UnsignedInt8((short) 255);

            if ( null != vspAttributes.getBootMode() )
                bootMode = vspAttributes.getBootMode();

            if ( null != vspAttributes.getIplSource() )
                iplSource = vspAttributes.getIplSource();

            if ( null != vspAttributes.getAutoIpl() )
                autoIpl = vspAttributes.getAutoIpl();

            if ( null != vspAttributes.getVirServAttention() )
                attLed = vspAttributes.getVirServAttention();

            if ( null != vspAttributes.getKeylock() )
                keylock = vspAttributes.getKeylock();
                

            // Here the keylock comes second and the boot mode last, unlike the older command, so
            // each array must follow its own command's layout. Neither branch sends the power
            // state or power-on mode, so setting those on vspAttributes has no effect here.
            phyp.doPhypCommand(SET_PARTITION_VSP_ATTRIBUTES,
                                   new String[]{
                                       lparId.toString(),        // lparId
                                       keylock.toString(),       // keylock
                                       iplSource.toString(),     // iplSource
                                       autoIpl.toString(),       // autoIpl
                                       attLed.toString(),        // attLed
                                       bootMode.toString()       // bootMode
                                   });	        
        }
	}
	 			
	public UnsignedInt8 getBootMode() {
		return mBootMode;
	}

	public void setBootMode(UnsignedInt8 vspIplMode) {
		mBootMode = vspIplMode;
	}
	
	
	public UnsignedInt8 getIplSource() {
		return mIplSource;
	}
	
	public void setIplSource(UnsignedInt8 vspIplSrc) {
		mIplSource = vspIplSrc;
	}
	
	 /**
     * Power On with Hypervisor setting; the same value as the auto IPL attribute.
     */
    public UnsignedInt8 getPowerOnWithHypervisor() {
        return mAutoIpl;
    }  
	    
	public UnsignedInt8 getAutoIpl() {
        return mAutoIpl;
    }

    public void setAutoIpl(UnsignedInt8 vspAutoIpl) {
        mAutoIpl = vspAutoIpl;
    }
	//Virtual Service Attention LED
	public UnsignedInt8 getVirtualServiceAttLed() {
		return mVirServAttention;
	}

    public UnsignedInt8 getVirServAttention() {
        return mVirServAttention;
    }

    public void setVirServAttention(UnsignedInt8 virServAttention) {
        mVirServAttention = virServAttention;
    }

    public UnsignedInt8 getPowerState() {
        return mPowerState;
    }
   
	public void setPowerState(UnsignedInt8 powerState) {
	    mPowerState = powerState;
	}
	
	public UnsignedInt8 getKeylock() {
	    return mKeylock;
	}
	
	public void setKeylock(UnsignedInt8 keylock) {
	    mKeylock = keylock;
	}
	
    /**
     * Null after getLparVspAttributesCmd unless the instance already held a value, because only
     * the Ver2 command reads POWERON_MODE.
     */
    public UnsignedInt8 getPowerOnMode() {
        return mPowerOnMode;
    }    
}
