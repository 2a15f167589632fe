/*
 * Holds the redundant FSP status as a keyed property bag built from the fixed key list below. The
 * constructor boxes ten integer codes as Integer properties and stores the two address strings
 * only when they are non-null. It also attaches a freshly built, empty PIFspConfigInfoBean. The
 * int getters unbox those Integers. The boolean helpers test a code for exactly 1, and toString
 * prints every field on its own line.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
  *<P>PIRedundantFspInfoBean extends from the PropertyBean and represents
  *data for redundant fsp info. </P>
  * @see        PropertyBean
 */
public class PIRedundantFspInfoBean  extends PropertyBean {
    
    /**
     * Each key string equals its constant's name; these are the only keys the constructor sets and
     * the getters read.
     */
    public static final String PROP_FIRMWARE_CAP = "PROP_FIRMWARE_CAP";
    public static final String PROP_HARDWARE_CAP = "PROP_HARDWARE_CAP";
    public static final String PROP_ALLOW_SET_RESTRICTION = "PROP_ALLOW_SET_RESTRICTION";
    public static final String PROP_ENABLEMENT = "PROP_ENABLEMENT";
    public static final String PROP_RESTRICTION_POLICY = "PROP_RESTRICTION_POLICY";
    public static final String PROP_READY = "PROP_READY";
    public static final String PROP_REASON = "PROP_REASON";
    public static final String PROP_SEC_FSP_STATUS = "PROP_SEC_FSP_STATUS";
    public static final String PROP_SEC_FSP_STATE = "PROP_SEC_FSP_STATE";
    public static final String PROP_CODE_LEVEL_MATCH = "PROP_CODE_LEVEL_MATCH";
    public static final String PROP_SEC_FSP_ETH0_IP = "PROP_SEC_FSP_ETH0_IP";
    public static final String PROP_SEC_FSP_ETH1_IP = "PROP_SEC_FSP_ETH1_IP";
    public static final String PROP_FSP_CONFIG_DATA = "PROP_FSP_CONFIG_DATA";
    
    /**
     * Key list handed to the superclass; it holds all thirteen constants above in declaration
     * order, including the two optional address keys.
     */
    private static final String[] REDUNDANT_FSP_INFO_KEYS = {
        PROP_FIRMWARE_CAP,
        PROP_HARDWARE_CAP,
        PROP_ALLOW_SET_RESTRICTION,
        PROP_ENABLEMENT,
        PROP_RESTRICTION_POLICY,
        PROP_READY,
        PROP_REASON,
        PROP_SEC_FSP_STATUS,
        PROP_SEC_FSP_STATE,
        PROP_CODE_LEVEL_MATCH,
        PROP_SEC_FSP_ETH0_IP,
        PROP_SEC_FSP_ETH1_IP,
        PROP_FSP_CONFIG_DATA
    };
    
    /**
     * The ten int codes are stored boxed, so every int getter below depends on the value under its
     * key staying an Integer; storing another type there makes that getter throw
     * ClassCastException.
     */
    public PIRedundantFspInfoBean( int firmwareCap,
                                   int hardwareCap,
                                   int allowSetRestriction,
                                   int enablement,
                                   int restrictionPolicy,
                                   int ready,
                                   int reason,
                                   int secFspStatus,
                                   int secFspState,
                                   int codeLevelMatch,
                                   String fsp0Address,
                                   String fsp1Address
                                 )
    {
        // The key list must reach the superclass before any setProperty call, and Java requires
        // this call first anyway.
        super(REDUNDANT_FSP_INFO_KEYS);
        setProperty(PROP_FIRMWARE_CAP, new Integer(firmwareCap));
        setProperty(PROP_HARDWARE_CAP, new Integer(hardwareCap));
        setProperty(PROP_ALLOW_SET_RESTRICTION, new Integer(allowSetRestriction));
        setProperty(PROP_ENABLEMENT, new Integer(enablement));
        setProperty(PROP_RESTRICTION_POLICY, new Integer(restrictionPolicy));
        setProperty(PROP_READY, new Integer(ready));
        setProperty(PROP_REASON, new Integer(reason));
        setProperty(PROP_SEC_FSP_STATUS, new Integer(secFspStatus));
        setProperty(PROP_SEC_FSP_STATE, new Integer(secFspState));                          
        setProperty(PROP_CODE_LEVEL_MATCH, new Integer(codeLevelMatch));
        // A null address is not stored, so its key keeps whatever the superclass holds for an
        // unset key; non-null addresses are stored unchanged.
        if (fsp0Address != null) {
            setProperty(PROP_SEC_FSP_ETH0_IP, fsp0Address);
        }
        if (fsp1Address != null) {
            setProperty(PROP_SEC_FSP_ETH1_IP, fsp1Address);
        }
        // The config data never comes from the arguments: each bean gets a new no-argument
        // PIFspConfigInfoBean.
        setProperty(PROP_FSP_CONFIG_DATA, new PIFspConfigInfoBean(
                                                                  ));
        
    }
    
    public PIFspConfigInfoBean getFspConfigData()
    {
        return (PIFspConfigInfoBean) getProperty(PROP_FSP_CONFIG_DATA);
    }
    
    /**
     * Casts to Integer, which holds because the constructor boxes every int code this way.
     */
    public int getFirmwareCapable() {
        return ((Integer)getProperty(PROP_FIRMWARE_CAP)).intValue();
    }
    
    public int getHardwareCapable() {
        return ((Integer)getProperty(PROP_HARDWARE_CAP)).intValue();
    }
    
    public int getAllowSetRestriction() {
        return ((Integer)getProperty(PROP_ALLOW_SET_RESTRICTION)).intValue();
    }
    /**
     * Needs both codes to be exactly 1; for example firmware 1 with hardware 0, or firmware 2 with
     * hardware 1, gives false.
     */
    public boolean isFailoverCapable() {
        return (getFirmwareCapable() == 1 && getHardwareCapable() == 1);
    }
    
    public int getEnablementPolicy() {
        return ((Integer)getProperty(PROP_ENABLEMENT)).intValue();
    }
    
    /**
     * Only the code 1 counts as enabled; 0, 2 or any other value returns false.
     */
    public boolean isEnabled( ) {
        return (getEnablementPolicy() == 1);
    }
    
    public int getRestricatedFuncPolicy() {
        return ((Integer)getProperty(PROP_RESTRICTION_POLICY)).intValue();
    }
    
    /**
     * Same exact-1 test, applied to the restriction policy code.
     */
    public boolean isRestricted( ) {
        return (getRestricatedFuncPolicy() == 1);
    }
    
    public int getReadiness() {
        return ((Integer)getProperty(PROP_READY)).intValue();
    }
    
    /**
     * Same exact-1 test for readiness; the numeric cause is available separately through
     * getReadinessReason.
     */
    public boolean isReady() {
        return  (getReadiness() == 1);
    }
    
    public int getReadinessReason() {
        return ((Integer)getProperty(PROP_REASON)).intValue();
    }
    
    public int getSecFspStatus() {
        return ((Integer)getProperty(PROP_SEC_FSP_STATUS)).intValue();
    }
    
    public int getSecFspState() {
        return ((Integer)getProperty(PROP_SEC_FSP_STATE)).intValue();
    }
    
    public int getCodeLevelMatch() {
        return ((Integer)getProperty(PROP_CODE_LEVEL_MATCH)).intValue();
    }
    
    public String getEthernet0IpAddr() {
        return (String)getProperty(PROP_SEC_FSP_ETH0_IP);
    }
    
    public String getEthernet1IpAddr() {
        return (String)getProperty(PROP_SEC_FSP_ETH1_IP);
    }
    
    /**
     * Starts with a newline and ends with a dashed line, so consecutive beans print as separated
     * blocks. A null address prints as "null" through string concatenation. The config data prints
     * through its own toString.
     */
    public String toString() {
        String retValue;
        retValue = "\n";
        retValue += "FirmwareCapable: " + getFirmwareCapable() + "\n";
        retValue += "HardwareCapable: " + getHardwareCapable() + "\n";
        retValue += "AllowSetRestriction: " + getAllowSetRestriction() + "\n";
        retValue += "EnablementPolicy: " + getEnablementPolicy() + "\n";
        retValue += "RestricatedFuncPolicy: " + getRestricatedFuncPolicy() + "\n";
        retValue += "Readiness: " + getReadiness()+ "\n";
        retValue += "ReadinessReason: " + getReadinessReason()+ "\n";
        retValue += "SecFspStatus: " + getSecFspStatus() + "\n";
        retValue += "SecFspState: " + getSecFspState() + "\n";
        retValue += "CodeLevelMatch: " + getCodeLevelMatch() + "\n";
        retValue += "Ethernet0IpAddr: " + getEthernet0IpAddr() + "\n";
        retValue += "Ethernet1IpAddr: " + getEthernet1IpAddr() + "\n";
        retValue += "FspConfigData: " + getFspConfigData() + "\n";
        retValue += "--------------------";
        return retValue;
    }
    
}
