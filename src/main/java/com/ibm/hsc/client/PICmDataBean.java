package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class extends the generic PI data bean class and includes
 * specific properties and methods for pi calls related to CM.
 *
 */
public class PICmDataBean extends PIDataBean {
 
    /** An array of properties for the node controller config. */
    public static final String[] PROP_NodeControllerConfig_Req = { 
		    "SERVICE_ACTION", 
    };
    
    /** An array of properties for the servive effect. */
    public static final String[] PROP_displayServiceEffect_Req = { 
		    "FRU_TYPE", 
		    "SERVICE_ACTION", 
    };
    
    /** An array of properties for the service effect of node. */
    public static final String[] PROP_displayServiceEffect_NODE = { 
		    "FRU_TYPE", 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM", 
		    "NODE_ID",
            "LOC_CODE_TYPE",
            "LOC_CODE",
            "STATUS_BITMASK",
            "REPAIR_AVAIL_MOD",
            "REMOVE_AVAIL_MOD",
            "ADD_AVAIL_MOD",
            "HOT_UPGRADE_AVAIL_MOD",
            "HOT_NODE_UPGRADE_SUPPORT_BITMASK"
    };
    
    /** An array of properties for the service effect of the GX. */
    public static final String[]  PROP_displayServiceEffect_GX = { 
		    "FRU_TYPE", 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",  
		    "LOC_CODE",
            "STATUS_BITMASK",
            "REPAIR_AVAIL_MOD",
            "ADD_AVAIL_MOD",
            "REMOVE_AVAIL_MOD",
            "POP_ADAPTER_TYPE",
            "RESERV_STATUS",
            "SHARED_VOLUME_FLAG",
            "SUP_ADAPTER_TYPE_BITMASK"
    };
    
    /** An array of properties for the node controller config. */
    public static final String[] PROP_getNodeControllerConfig_NC = { 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",
		    "LOC_CODE",
            "STATUS_BITMASK",
            "REPAIR_AVAIL_MOD",
            "PSI_LINK_ROLE",
            "NODE_CONTROLLER_ROLE"
    };
    
    /** An array of properties for the service effect of fsp. */
    public static final String[] PROP_displayServiceEffect_FSP = { 
		    "FRU_TYPE", 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM", 
    };
    
    /** An array of properties for the result of relocate backup link. */
    public static final String[]  PROP_relocateBacupLink = {
		    "RC",
		    "MESSAGE",
		    "SERVICE_ACTION",
            "SERVICE_ACTION_TYPE", 
            "FRU_TYPE",
            "LOC_CODE"
    };
    
    /** An array of properties for the result of update service action status. */
    public static final String[] PROP_updateServiceActionStatus = {
		    "RC", 
		    "MESSAGE", 
		    "SERVICE_ACTION", 
		    "SERVICE_ACTION_TYPE", 
		    "FRU_TYPE",
		    "LOC_CODE",
		    "SERVICE_ACTION_STATUS",  
    };
    
    /** An array of properties for the release Fsp service lock. */
    public static final String[] PROP_releaseFSPServiceLock = { 
		    "RC", 
		    "MESSAGE", 
		    "LOCK_OWNER_TOOL_TYPE",
		    "LOCK_OWNER_CLIENT_ID",
		    "SERVICE_ACTION",
            "SERVICE_ACTION_TYPE", 
            "FRU_TYPE",
            "LOC_CODE" 
    };
    
    /** An array of properties for the acquire Fsp service lock. */
    public static final String[] PROP_acquireFSPServiceLock = PROP_releaseFSPServiceLock;
    
    /** An array of properties for the power domain service lock. */
    public static final String[] PROP_acquirePowerDomainServiceLock = { 
		    "RC", 
		    "LOC_CODE", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM", 
		    "PHYP_RCS", 
		    "PHYP_RCS_ADDL_DATA" 
    };
    
    /** An array of properties for the releasing of power domain service. */
    public static final String[] PROP_releasePowerDomainServiceLock = PROP_acquirePowerDomainServiceLock;   

    /** An array of properties for the start service. */
    public static final String[] PROP_startService = { 
		    "FRU_TYPE", 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",
		    "PHYP_RCS", 
		    "PHYP_CATEGORY",
            "PHYP_QUALIFIER",
            "PHYP_ESTABLISHED_SERVICE_TYPE"
    };
    
    /** An array of properties for the stop service. */
    public static final String[] PROP_stopService = { 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",
		    "PHYP_RCS", 
		    "PHYP_RCS_ADDL_DATA" 
    };
    
    /** An array of properties for the update service. */
    public static final String[] PROP_updateService = { 
		    "RC", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",
		    "PHYP_RCS", 
		    "PHYP_RCS_ADDL_DATA" 
    };
    
    /** An array of properties for the system level activation. */
    public static final String[] PROP_systemLevelActivate = { 
		    "RC", 
		    "LOC_CODE", 
		    "FRU_TYPE", 
		    "MESSAGE", 
		    "REPEAT_DATA_NUM",
		    "PHYP_RCS", 
		    "PHYP_RCS_ADDL_DATA",
		    "VARY_ON_CMD_STATUS_TOKEN"
     };
    
    /** An array of properties for the system level deactivation. */
    public static final String[] PROP_systemLevelDeactivate = PROP_systemLevelActivate;
    
    /** An array of properties for the fru level deactivation. */
    public static final String[] PROP_fruLevelDeactivate = { 
		    "FRU_TYPE", 
		    "RC", 
		    "LOC_CODE", 
		    "MESSAGE", 
		    "FRU_REMOVAL_INST" 
    };
    
    /** An array of properties for the fru level activation. */
    public static final String[] PROP_fruLevelActivate = { 
	        "FRU_TYPE", 
	        "RC", 
	        "LOC_CODE", 
	        "MESSAGE", 
	        "NUM_PROGRESS_CODES" 
   };

    /** String[] for the fru level activation for the v2 version. */
    public static final String[]  PROP_fruLevelActivateV2 = PROP_fruLevelActivate;
    
    /** An arry of properties for the configuration for the network interface. */
    public static final String[] PROP_configNetworkInterface = {
	        "RC"
    };
   
    /** An array of properties for the restoring node resource. */
    public static final String[] PROP_restoreNodeResource = {
            "FRU_TYPE",  
            "REPEAT_DATA_NUM",
            "RCS",
            "DLPAR_RCS",
            "LPAR_NAMES",
            "MESSAGES"
    };
    
    /** An array of properties for the vary on resource. */
    public static final String[] PROP_varyonResource = {
		    "RC",
            "FRU_TYPE",
            "REPEAT_DATA_NUM",
            "RCS",
			"DLPAR_RCS",          
			"BUS_IDS",            		      
			"SLOT_NUMS",               		  
			"LPAR_NAMES",            		  
			"MESSAGES",  
			"OS400_RC_LIST"              	  
    };
    
    /** An array of properties for the vary on power domain platform resources. */
    public static final String[] PROP_varyonPDPlatform = {
            "RC", 
            "FRU_TYPE", 
            "REPEAT_DATA_NUM",
            "RCS",
            "MESSAGES"
    };
	    
    /** An array of properties for the assignment of memory resource. */
    public static final String[] PROP_assignMemResources = {
            "RC",
            "ADDED_AMOUNT",
            "MESSAGE",
            "LPAR_NAME"            
    };
	
    /** An array of properties for the assignment of processor resoruce. */
    public static final String[] PROP_assignProcResources = PROP_assignMemResources;
	    
    /** An array of properties for the assignment of the IO resource. */
    public static final String[] PROP_assignIOResources = {
		    "LPAR_NAME",
            "REPEAT_DATA_NUM",
			"BUS_IDS",            		      
			"SLOT_IDS",      		
            "RCS",            		      
            "MESSAGES"   		         	  
    };
    
    /** An array of properties for the assignment of HCA resource. */
    public static final String[] PROP_assignHCAResources = {
            "RC",
            "MESSAGE",
	        "REPEAT_DATA_NUM",
			"RCS",
			"MESSAGES",
			"GUID_MAPS",
			"LPAR_NAMES"
    };   
    	    
    /** An array of properties for the saved config to profile. */
    public static final String[] PROP_saveCurConfigToProfile = {
            "RC",
            "LPAR_NAME",
            "MESSAGE"
    };

    /** An array of properties fro the query of service lock. */
    public static final String[] PROP_queryServiceLock = { 
		    "RC", 
		    "MESSAGE", 
		    "LOCK_OWNER_TOOL_TYPE",
		    "LOCK_OWNER_CLIENT_ID",
		    "SERVICE_ACTION",
            "SERVICE_ACTION_TYPE", 
            "FRU_TYPE",
            "LOC_CODE" 
    };
    
    /** An array of peroperties for the query of service action readiness. */
    public static final String[] PROP_queryServiceActionReadiness = {
		    "RC",
		    "MESSAGE",
		    "READINESS_REASON_CODE"
    };
    
    /** An array of properties for the query of service action fru dependencies. */
    public static final String[] PROP_queryServiceActionFruDependencies = {
			"RC", 
			"MESSAGE", 
			"REPEAT_DATA_NUM",
			"LOC_CODE"
    };
    
    /** An array of properties for the query of platform service action support. */
    public static final String[] PROP_queryPlatformServiceActionSupport = { 
		    "RC", 
		    "MESSAGE", 
		    "PROTOCOL_SUP_BITMASK",
		    "INTERFACE_SUP_BITMASK",
		    "CONC_ADD_FRU_SUP_BITMASK",
            "CONC_REPAIR_FRU_SUP_BITMASK", 
            "CONC_REMOVE_FRU_SUP_BITMASK",
            "NONCONC_ADD_FRU_SUP_BITMASK",
            "NONCONC_REPAIR_FRU_SUP_BITMASK", 
            "NONCONC_REMOVE_FRU_SUP_BITMASK" 
    };
    
    /** An array of properties for the query of the service action fru dependencies. */
    public static final String[] PROP_queryServActFRUDependencies = {
			"RC", 
			"MESSAGE", 
			"REPEAT_DATA_NUM",
			"LOC_CODE"
    };
    
    /** An array of properties for the set anchor card status. */
    public static final String[] PROP_setAnchorCardStatus = {
		    "RC", 
	        "MESSAGE",
	        "SERVICE_ACTION",
            "SERVICE_ACTION_TYPE", 
            "LOC_CODE" 
    };
    
    /** An array of properties for clearing stale IO slot status. */
    public static final String[] PROP_clearStaleIOSlotStatus = {
		    "ClearIOSlot_RC",
		    "MESSAGE",
            "Drc_Index",
    };
   
    /** 
     * Constructor which instantiates the PICmDataBean with the specified property list.
     *
     * @param props An array of property names.
     */
    public PICmDataBean(String[] props) {
        super(props);                
        // Each default is written only when the property list given to this bean names that key,
        // so a bean built from a list without the key gets no entry for it.
        if (this.containsKey("RC")) {
            this.setRc(0);
        }
        if (this.containsKey("REPEAT_DATA_NUM")) {
            this.setRepeatNum(0);
        }
        if (this.containsKey("MESSAGE")) {
            this.setMessage("");
        }
        if (this.containsKey("LPAR_NAME")) {
            this.setLparName("");
        }
        if (this.containsKey("TOTAL_MEMORY")) {
            this.setTotalMemory(0);
        }
        if (this.containsKey("LOC_CODE")) {
            this.setLocCode("");
        }
        // This repeats the LOC_CODE check above and sets the same empty string again.
        if (this.containsKey("LOC_CODE")) {
            this.setLocCode("");
        }
        if (this.containsKey("ADDED_AMOUNT")) {
            this.setAddedAmount(0);
        }
        // The FRU_REMOVAL_INST default is written as a Byte, the type its getter casts to.
        if (this.containsKey("FRU_REMOVAL_INST")) {
            this.setFruRemovalInst((byte)0);
        }
        if (this.containsKey("NUM_PROGRESS_CODES")) {
            this.setNumProgressCode(0);
        }
        if (this.containsKey("VALIDITY_INDICATOR")) {
            this.setValidityIndicator((byte)0);
        }
        // node and GX service effect beans get their fru type preset
        if (props == PICmDataBean.PROP_displayServiceEffect_NODE ) {
        	// The node bean always gets fru type 1 and the GX bean fru type 2. setTestData uses
        	// the same values for the node and GX tests.
        	this.setFruType(1);
        } else if (props == PICmDataBean.PROP_displayServiceEffect_GX) {
        	this.setFruType(2);
        }
    }
    
    /**
     * Constructor which instantiates this with the specified property list and Fru type.
     *
     * @param props An array of property names.
     * @param fruType The Fru type.
     */
    public PICmDataBean(String[] props, int fruType) {
        // Unlike the one-argument constructor, this one always writes FRU_TYPE and RC, whether or
        // not they appear in props, and sets no other defaults.
        super(props);
        this.setFruType(fruType);
        this.setRc(0);
    }
    
    /**
     * Sets the reason code for the API.
     *
     * @param readinessReasonCode The reason code.
     */
    public void setReasonCode(UnsignedInt16 readinessReasonCode) {
    	  // Keeps only the low 16 bits through shortValue(), so a reason code above 32767 is
    	  // stored as a negative Short.
    	  this.setReasonCode(readinessReasonCode.shortValue());
    }
    
    public void setReasonCode(short readinessReasonCode) {
        this.setProperty("READINESS_REASON_CODE", new Short(readinessReasonCode));
    }
    
    /**
     * Gets the reason code for the API.
     *
     * @return The reason code.
     */
    public Short getReasonCode() {
        return ((Short)this.getProperty("READINESS_REASON_CODE"));
    }
    
    /**
     * Sets the protocol support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setProtocolSupportMask(BitSet bitmask) {
        this.setProperty("PROTOCOL_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the protocol support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getProtocolSupportMask() {
        return ((BitSet)this.getProperty("PROTOCOL_SUP_BITMASK"));
    }
    
    /**
     * Sets the interface support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setInterfaceSupportMask(Vector bitmask) {
        this.setProperty("INTERFACE_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the interface support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getInterfaceSupportMask() {
        // Returns the first element of the interface mask vector. The vector must be set and hold
        // at least one element, or the call throws.
        return this.getInterfaceSupportMask(0);
    }
    
    /**
     * Gets the interface support bitmask.
     * 
     * @param index
     * @return The bitmask.
     */
    public BitSet getInterfaceSupportMask(int index) {
        // The stored value is a Vector even though the getter returns BitSet. Each element must be
        // a BitSet, or the cast fails with ClassCastException.
        return (BitSet)((Vector)this.getProperty("INTERFACE_SUP_BITMASK")).get(index);
    }
    
    /**
     * Gets the vector of interface support bitmask.
     * @return The bitmask.
     */
    public Vector getInterfaceSupportMaskVec() {
    	return (Vector)this.getProperty("INTERFACE_SUP_BITMASK");
    }
    
    /**
     * Sets the conc add fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setConcAddFruSupportMask(BitSet bitmask) {
        this.setProperty("CONC_ADD_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the conc add fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getConcAddFruSupportMask() {
        return (BitSet)this.getProperty("CONC_ADD_FRU_SUP_BITMASK");
    }
    
    /**
     * Sets the conc repair fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setConcRepairFruSupportMask(BitSet bitmask) {
        this.setProperty("CONC_REPAIR_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the conc repair fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getConcRepairFruSupportMask() {
        return (BitSet)this.getProperty("CONC_REPAIR_FRU_SUP_BITMASK");
    }  
    
    /**
     * Sets the conc remove fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setConcRemoveFruSupportMask(BitSet bitmask) {
        this.setProperty("CONC_REMOVE_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the conc remove fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getConcRemoveFruSupportMask() {
        return (BitSet)this.getProperty("CONC_REMOVE_FRU_SUP_BITMASK");
    }
    
    /**
     * Sets the Non Conc add fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setNonConcAddFruSupportMask(BitSet bitmask) {
        this.setProperty("NONCONC_ADD_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the non conc add fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getNonConcAddFruSupportMask() {
        return (BitSet)this.getProperty("NONCONC_ADD_FRU_SUP_BITMASK");
    }
    
    /**
     * Sets the non conc repair fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setNonConcRepairFruSupportMask(BitSet bitmask) {
        this.setProperty("NONCONC_REPAIR_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the non conc repair fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getNonConcRepairFruSupportMask() {
        return (BitSet)this.getProperty("NONCONC_REPAIR_FRU_SUP_BITMASK");
    }  
    
    /**
     * Sets the non conc remove fru support bitmask.
     * 
     * @param bitmask The bitmask.
     */
    public void setNonConcRemoveFruSupportMask(BitSet bitmask) {
        this.setProperty("NONCONC_REMOVE_FRU_SUP_BITMASK", bitmask);
    }
    
    /**
     * Gets the non conc remove fru support bitmask.
     * 
     * @return The bitmask.
     */
    public BitSet getNonConcRemoveFruSupportMask() {
        return (BitSet)this.getProperty("NONCONC_REMOVE_FRU_SUP_BITMASK");
    }
    
    /**
     * Sets the fru type.
     * 
     * @param fruType The fru type.
     */
    public void setFruType(int fruType) {
        this.setProperty("FRU_TYPE", new Integer(fruType));
    }
    
    /**
     * Gets the fru type.
     * 
     * @return The fru type.
     */
    public Integer getFruType() {
        return ((Integer)this.getProperty("FRU_TYPE"));
    }  
    
    /**
     * Sets the Lock Owner Tool Type.
     * 
     * @param toolType The Tool Type.
     */
    public void setLockOwnerToolType(int toolType) {
        this.setProperty("LOCK_OWNER_TOOL_TYPE", new Integer(toolType));
    }
    
    /**
     * Gets the Lock Owner Tool Type.
     * 
     * @return The Tool Type.
     */
    public Integer getLockOwnerToolType() {
        return ((Integer)this.getProperty("LOCK_OWNER_TOOL_TYPE"));
    }
    
    /**
     * Sets the Lock Owner Client ID.
     * 
     * @param clientID The Client Id.
     */
    public void setLockOwnerClientId(String clientID) {
        this.setProperty("LOCK_OWNER_CLIENT_ID", clientID);
    }
    
    /**
     * Gets the Lock Owner Client ID.
     * 
     * @return The Client Id.
     */
    public String getLockOwnerClientId() {
        return ((String)this.getProperty("LOCK_OWNER_CLIENT_ID"));
    }
    
    /**
     * Sets the node id vector.
     * 
     * @param nodeId The node id vector.
     */
    public void setNodeId(Vector nodeId) {
        this.setProperty("NODE_ID", nodeId);
    }
    
    /**
     * Gets the node id.
     * 
     * @param nodeId The vector index.
     * @return The node id.
     */
    public Short getNodeId(int nodeId) {
        // Here nodeId is the index into the NODE_ID vector, not a node id.
        return ((Short)((Vector)this.getProperty("NODE_ID")).get(nodeId));
    }
    
    /**
     * Sets the location code type of a fru.
     * @param locCodeType The location code type vector.
     */
    public void setLocCodeType(Vector locCodeType) {
        this.setProperty("LOC_CODE_TYPE", locCodeType);
    }

    /**
     * Gets the location code type of a fru.
     * @param index The vector index.
     * @return Byte The location code type.
     */
    public Byte getLocCodeType(int index) {
        return ((Byte)((Vector)this.getProperty("LOC_CODE_TYPE")).get(index));
    }
    /**
     * Sets the addition modifier settings.
     * 
     * @param addAvailMod The addition modifier settings.
     */
    public void setAddAvailMod(short addAvailMod) {
        // ADD_AVAIL_MOD holds either a single Short or a Vector of Shorts, depending on which
        // setter ran last. Read it with the getter that matches that form, or the cast throws.
        this.setProperty("ADD_AVAIL_MOD", new Short(addAvailMod));		
    }
    
    /**
     * Gets the addition modifier settings.
     * 
     * @return The addition modifier settings.
     */
    public Short getAddAvailMod() {
        return ((Short)this.getProperty("ADD_AVAIL_MOD"));
    }
    /**
     * Sets the addition modifier settings.
     * 
     * @param addAvailMod The addition modifier settings.
     */
    public void setAddAvailMod(Vector addAvailMod) {
        this.setProperty("ADD_AVAIL_MOD", addAvailMod);    
    }
    
    /**
     * Gets the addition modifier settings.
     * 
     * @param index
     * @return The addition modifier settings.
     */
    public Short getAddAvailMod(int index) {
        return (Short)((Vector)this.getProperty("ADD_AVAIL_MOD")).get(index);
    }
    /**
     * Sets the remove modifier settings.
     * 
     * @param removeAvailMod The remove modifier settings.
     */
    public void setRemoveAvailMod(short removeAvailMod) {
        // REMOVE_AVAIL_MOD holds either a Short or a Vector, depending on which setter ran last.
        // The getter must match that form.
        this.setProperty("REMOVE_AVAIL_MOD", new Short(removeAvailMod));
    }
    
    /**
     * Gets the remove modifier settings.
     * 
     * @return The remove modifier settings.
     */
    public Short getRemoveAvailMod() {
        return ((Short)this.getProperty("REMOVE_AVAIL_MOD"));
    }
    /**
     * Sets the remove modifier settings.
     * 
     * @param removeAvailMod The remove modifier settings.
     */
    public void setRemoveAvailMod(Vector removeAvailMod) {
        this.setProperty("REMOVE_AVAIL_MOD", removeAvailMod);
    }
    
    /**
     * Gets the remove modifier settings.
     * 
     * @param index
     * @return The remove modifier settings.
     */
    public Short getRemoveAvailMod(int index) {
        return ((Short)((Vector)this.getProperty("REMOVE_AVAIL_MOD")).get(index));
    }
    /**
     * Sets the hot upgrade modifier settings.
     * @param hotUpgradeAvailMod The hot upgrade modifier settings.
     */
    public void setHotUpgradeAvailMod(short hotUpgradeAvailMod) {
        // HOT_UPGRADE_AVAIL_MOD holds either a Short or a Vector, depending on which setter ran
        // last. The getter must match that form.
        this.setProperty("HOT_UPGRADE_AVAIL_MOD", new Short(hotUpgradeAvailMod));
    }
    
    /**
     * Gets the hot upgrade availablity modifier settings.
     * @return The hot upgrade modifier settings.
     */
    public Short getHotUpgradeAvailMod() {
        return ((Short)this.getProperty("HOT_UPGRADE_AVAIL_MOD"));
    }
    /**
     * Sets the hot upgrade availablity modifier vector
     * 
     * @param hotUpgradeAvailMod The hot upgrade modifier settings.
     */
    public void setHotUpgradeAvailMod(Vector hotUpgradeAvailMod) {
        this.setProperty("HOT_UPGRADE_AVAIL_MOD", hotUpgradeAvailMod);
    }
    
    /**
     * Gets the hot upgrade availablity modifier settings.
     * 
     * @param index
     * @return The hot upgrade modifier settings.
     */
    public Short getHotUpgradeAvailMod(int index) {
    	return ((Short)((Vector)this.getProperty("HOT_UPGRADE_AVAIL_MOD")).get(index));
    }

    /** 
     * Sets the hot node upgrade supported FRU bitmask vector.
     *
     * @param hotNodeUpgradeBitMask The bitmask vector.
     */
    public void setHotNodeUpgradeSupportedFRUBitmask(Vector hotNodeUpgradeBitMask) {
        this.setProperty("HOT_NODE_UPGRADE_SUPPORT_BITMASK", hotNodeUpgradeBitMask);
    }
    
    public BitSet getHotNodeUpgradeSupportedFRUBitmask(int index) {
        return ((BitSet)((Vector)this.getProperty("HOT_NODE_UPGRADE_SUPPORT_BITMASK")).get(index));
    }
    
    /**
     * Sets the PSI link role vector.
     * @param psiLinkRole The settings for psi link role.
     */
    public void setPSILinkRole(Vector psiLinkRole) {
        this.setProperty("PSI_LINK_ROLE", psiLinkRole);
    }
    
    /**
     * Get the settings for psi link role
     * @return The psi link role at the given index.
     */
    public Integer getPSILinkRole(int throughPutPSIFunc) {
        // The argument is used only as the index into the PSI_LINK_ROLE vector.
        return (((Integer)((Vector)this.getProperty("PSI_LINK_ROLE")).get(throughPutPSIFunc)));
    }
    
    /**
     * Sets the node controller role vector.
     * @param nodeControllerRole The node controller roles.
     */
    public void setNodeControllerRole(Vector nodeControllerRole) {
        this.setProperty("NODE_CONTROLLER_ROLE", nodeControllerRole);
    }
    
    /**
     * Gets the node controller role.
     * @param nodeControllerRole The vector index.
     * @return The node controller role.
     */
    public Byte getNodeControllerRole(int nodeControllerRole) { 
        // The argument is used only as the index into the NODE_CONTROLLER_ROLE vector.
        return (Byte)((Vector)this.getProperty("NODE_CONTROLLER_ROLE")).get(nodeControllerRole);
    }
    /**
     * Sets the repair modifier settings.
     * 
     * @param repairAvailMod The repair modifier settings.
     */
    public void setRepairAvailMod(short repairAvailMod) {
        // REPAIR_AVAIL_MOD holds either a Short or a Vector, depending on which setter ran last.
        // The getter must match that form.
        this.setProperty("REPAIR_AVAIL_MOD", new Short(repairAvailMod));
    }
    
    /**
     * Gets the repair modifier settings.
     * 
     * @return The repair modifier settings.
     */
    public Short getRepairAvailMod() {
        return ((Short)this.getProperty("REPAIR_AVAIL_MOD"));
    }
    /**
     * Stores the per-entry vector form, which is read back with getRepairAvailMod(int).
     */
    public void setRepairAvailMod(Vector repairAvailMod) {
        this.setProperty("REPAIR_AVAIL_MOD", repairAvailMod);
    }
    
    /**
     * Gets the repair modifier settings.
     * @return The repair modifier settings.
     */
    public Short getRepairAvailMod(int index) {
    	return ((Short)((Vector)this.getProperty("REPAIR_AVAIL_MOD")).get(index));
    }

    /**
     * Sets the total memory.
     * 
     * @param totalMemory The total memory.
     */
    public void setTotalMemory(int totalMemory) {
        this.setProperty("TOTAL_MEMORY", new Integer(totalMemory));
    }
    
    /**
     * Gets the total memory.
     * 
     * @return The total memory.
     */
    public Integer getTotalMemory() {
        return((Integer)this.getProperty("TOTAL_MEMORY"));
    }  
    
    /**
     * Sets the validity indicator.
     * 
     * @param validityIndicator The validity indicator.
     */
    public void setValidityIndicator(byte validityIndicator) {
        this.setProperty("VALIDITY_INDICATOR", new Byte(validityIndicator));
    }
    
    /**
     * Gets the validity indicator.
     * 
     * @return The validity indicator.
     */
    public Byte getValidityIndicator() {
        return((Byte)this.getProperty("VALIDITY_INDICATOR"));
    }
    /**
     * Sets the fru removal instruction.
     * 
     * @param fruRemovalInst The fru removal instruction.
     */
    public void setFruRemovalInst(byte  fruRemovalInst) {
    	this.setProperty("FRU_REMOVAL_INST", new Byte(fruRemovalInst));
    }
    
    public Byte getFruRemovalInst() {
    	return((Byte)this.getProperty("FRU_REMOVAL_INST"));
    }
    /**
     * Sets the number of progress codes.
     * 
     * @param progressSize The number of progress codes.
     */
    public void setNumProgressCode( int progressSize) {
        this.setProperty("NUM_PROGRESS_CODES", new Integer(progressSize));
    }
    /**
     * Gets the number of progress codes.
     * 
     * @return The number of progress codes.
     */
    public Integer getNumProgressCode() {
        return ((Integer)this.getProperty("NUM_PROGRESS_CODES"));
    }
    /**
     * Sets the request type.
     * 
     * @param reqType The request type.
     */
    public void setRequestType(short reqType) {
        // Widened to an Integer, the type getRequestType casts to.
        this.setProperty("REQ_TYPE", new Integer(reqType));
    }
    
    /**
     * Gets the request type.
     * 
     * @return The request type.
     */
    public Integer getRequestType() {
        return ((Integer)this.getProperty("REQ_TYPE"));
    }
    
    
    /**
     * Sets the repeat number.
     * 
     * @param repeatNum The repeat number.
     */
    public void setRepeatNum(int repeatNum) {
        // The int is cast to short, so values outside -32768..32767 wrap. For example, 40000 is
        // stored as -25536.
        this.setProperty("REPEAT_DATA_NUM", new Short((short)repeatNum));
    }
    
    /**
     * Sets the repeat number.
     * 
     * @param repeatNum The repeat number.
     */
    public void setRepeatNum(short repeatNum) {
        this.setProperty("REPEAT_DATA_NUM", new Short(repeatNum));
    }
    
    /**
     * Gets the repeat number.
     * 
     * @return The repeat number.
     */
    public Short getRepeatNum() {
        return ((Short)this.getProperty("REPEAT_DATA_NUM"));
    }
    
    /**
     * Sets the added memory amount.
     * 
     * @param addedAmount The added memory size.
     */
    public void setAddedAmount(int addedAmount) {
        this.setProperty("ADDED_AMOUNT", new Integer(addedAmount));
    }
    
    /**
     * Gets the added memory amount.
     * 
     * @return The added memory size.
     */
    public Integer getAddedAmount() {
        return((Integer)this.getProperty("ADDED_AMOUNT"));
    }  

    /**
     * Sets the slot status bitmask.
     * 
     * @param slotStatusBitmask The slot status bitmask.
     */
    public void setSlotStatusBitmask(Vector slotStatusBitmask) {
        this.setProperty("SLOT_STATUS_BIT_MASK", slotStatusBitmask);
    }
    
    /**
     * Gets the slot status bitmask.
     * 
     * @param index
     * @return The slot status bitmask.
     */
    public BitSet getSlotStatusBitmask(int index) {
        return ((BitSet)((Vector)this.getProperty("SLOT_STATUS_BIT_MASK")).get(index));
    }
    
    /**
     * Sets the loc code.
     * 
     * @param locCode The loc code.
     */
    public void setLocCode(Vector locCode) {
        // LOC_CODE holds either a Vector or a single String, depending on which setLocCode
        // overload ran last. getLocCode() and getLocCode(int) each work only with their own form.
        this.setProperty("LOC_CODE", locCode);
    }
    
    /**
     * Gets the loc code.
     * 
     * @param index
     * @return The loc code.
     */
    public String getLocCode(int index) {
        return ((String)((Vector)this.getProperty("LOC_CODE")).get(index));
    }
    
    /*
     * Sets a single loc code.
     */
    public void setLocCode(String locCode) {
        // The constructor uses this overload, so a fresh bean holds an empty String here rather
        // than a Vector.
        this.setProperty("LOC_CODE", locCode);
    }
    
    public String getLocCode() {
        return ((String)this.getProperty("LOC_CODE"));
    }
    /**
     * Sets the pop adapter type.
     * 
     * @param popAdapterType The pop adapter type vector.
     */
    public void setPopAdapterType(Vector popAdapterType) {
        this.setProperty("POP_ADAPTER_TYPE", popAdapterType);
    }
    
    /**
     * Gets adapte type.
     * 
     * @param index
     * @return Byte The pop adapter type.
     */
    public Byte getPopAdapterType(int index) {
       return ((Byte)((Vector)this.getProperty("POP_ADAPTER_TYPE")).get(index));
    }

    /**
     * Sets the shared volume flag vector.
     * @param sharedVolumeFlag The shared volume flags.
     */
    public void setSharedVolumeFlag(Vector sharedVolumeFlag) {
    	this.setProperty("SHARED_VOLUME_FLAG", sharedVolumeFlag);
    }
    /**
     * Gets the shared volume flag.
     * @param index
     * @return Byte The shared volum flag value.
     */
    public Byte getSharedVolumeFlag(int index) {
    	return ((Byte)((Vector)this.getProperty("SHARED_VOLUME_FLAG")).get(index));
    }
    
    /**
     * Sets the reservation status
     * @param reservStatus The reservation status vector.
     */
    public void setReservedStatus(Vector reservStatus) {
    	this.setProperty("RESERV_STATUS", reservStatus);
    }
    /**
     * Gets the reservation status
     * @param index
     * @return Byte  The reservation status byte value.
     */
    public Byte getReservedStatus(int index) {
    	return ((Byte)((Vector)this.getProperty("RESERV_STATUS")).get(index));
    }
    /**
     * Sets the supported adapter type bitmask
     * @param supAdapterTypeMask The supported adapter type bitmask.
     */
    public void setSupportAdapterTypeMask(Vector supAdapterTypeMask) {
    	this.setProperty("SUP_ADAPTER_TYPE_BITMASK", supAdapterTypeMask);
    }
    /**
     * Gets the support adapter type bitmask.
     * @param index
     * @return The supported adapter type bitmask.
     */
    public BitSet getSupportAdapterTypeMask(int index) {
    	return ((BitSet)((Vector)this.getProperty("SUP_ADAPTER_TYPE_BITMASK")).get(index));
    }
    /**
     * Sets the phyp rc array.
     * 
     * @param PHYPRcs The phyp array.
     */
    public void setPHYPRcs(Vector PHYPRcs) {
        this.setProperty("PHYP_RCS", PHYPRcs);
    }
    
    /**
     * Gets the phyp rc.
     * 
     * @param index
     * @return Integer The phyp rc.
     */
    public Integer getPHYPRc(int index) {
        return ((Integer)((Vector)this.getProperty("PHYP_RCS")).get(index));
    }

    /**
     * Sets the Vary On Command Status Token.
     * 
     * @param VaryOnCmdStatusToken The Vary On Command Status Token.
     */
    public void setVaryOnCmdStatusToken(Vector VaryOnCmdStatusToken) {
        this.setProperty("VARY_ON_CMD_STATUS_TOKEN", VaryOnCmdStatusToken);
    }
    /**
     * Gets the Vary On Command Status Token.
     * 
     * @param index
     * @return String The Vary On Command Status Tokens.
     */
    public String getVaryOnCmdStatusToken(int index) {
    	return ((String)((Vector)this.getProperty("VARY_ON_CMD_STATUS_TOKEN")).get(index));
    }
    /**
     * Sets the phyp rc additional data array.
     * 
     * @param rsData The rc data array.
     */
    public void setAdditionalData(Vector rsData) {
        this.setProperty("PHYP_RCS_ADDL_DATA", rsData);
    }

    /**
     * Gets the phyp rc data.
     * 
     * @param index
     * @return byte[] The rs data.
     */
    public byte[] getAdditionalData(int index) {
        return ((byte[])((Vector)this.getProperty("PHYP_RCS_ADDL_DATA")).get(index));
    }    

    /**
     * Sets the rc.
     * 
     * @param rc The return code.
     */
    public void setRc(short rc) {
        // Widened to an Integer, so both setRc overloads store the same type that getRc casts to.
        this.setProperty("RC", new Integer(rc));
    }

    /**
     * Sets the clear IO slot return codes.
     */
    public void setIoSlotRc(Vector ioSlotrc) {
        this.setProperty("ClearIOSlot_RC",ioSlotrc);
    }
    /**
     * Sets the clear IO slot messages.
     */
    public void setIoSlotMsg(Vector ioSlotMsg) {
        // This writes a Vector into MESSAGE, which getMessage() casts to String. Only getIoSlotMsg
        // reads it in this form.
        this.setProperty("MESSAGE",ioSlotMsg);
    }
    /**
     * Sets the DRC indexes of the stale IO slots.
     */
    public void setIoSlotDrcId(Vector ioStaleSlotDrc) {
        this.setProperty("Drc_Index",ioStaleSlotDrc);
    }
    /**
     * Sets the rc.
     * 
     * @param rc The return code.
     */
    public void setRc(int rc) {
        this.setProperty("RC", new Integer(rc));
    }
    
    /**
     * Sets the rc array.
     * 
     * @param rcs The return code array.
     */
    public void setRcs(Vector rcs) {
        this.setProperty("RCS", rcs);
    }
    
    /**
     * Gets the rc array.
     * @return The rc array.
     */
    public Vector getRcs() {
        return ((Vector)this.getProperty("RCS"));
    }
    
    /**
     * Gets the rc.
     * 
     * @return The return code.
     */
    public Integer getRc() {
        return ((Integer)this.getProperty("RC"));
    }  
           
    /**
     * Gets the rc.
     * 
     * @param index
     * @return The return code.
     */
    public Integer getRc(short index) {
        // Reads the RCS vector, not the single RC property that getRc() returns.
        return ((Integer)((Vector)this.getProperty("RCS")).get(index));
    }
    
    /**
     * Sets the dlpar rc array.
     * 
     * @param dlparRcs The dlpar rc array.
     */
    public void setDlparRc(Vector dlparRcs) {
        this.setProperty("DLPAR_RCS", dlparRcs);
    } 
    
    /**
     * Gets the dlpar rc .
     * 
     * @param index
     * @return The return code.
     */
    public Integer getDlparRc(int index) {
        return ((Integer)((Vector)this.getProperty("DLPAR_RCS")).get(index));
    }

    // the argument is ignored
    public Vector getIOSlotRc(Vector ioSlotrc) {
        // Returns the stored vector itself, not a copy.
        return ((Vector)this.getProperty("ClearIOSlot_RC"));
    }

    // the argument is ignored
    public Vector getIoSlotMsg(Vector ioSlotMsg) {
        return ((Vector)this.getProperty("MESSAGE"));
    }

    // the argument is ignored
    public Vector getIoSlotDrcId(Vector ioStaleSlotDrc) {
        return ((Vector)this.getProperty("Drc_Index"));
    }
    
    /**
     * Sets the lpar name.
     * 
     * @param lparName The lpar name.
     */
    public void setLparName(String lparName) {
        this.setProperty("LPAR_NAME", lparName);
    }
    
    /**
     * Sets the lpar name array.
     * 
     * @param lparNames The lpar name array.
     */
    public void setLparName(Vector lparNames) {
        this.setProperty("LPAR_NAMES", lparNames);
    }
    
    /**
     * Gets the lpar name.
     * 
     * @return The lpar name.
     */
    public String getLparName() {
        return ((String)this.getProperty("LPAR_NAME"));
    }
    
    /**
     * Gets the lpar name.
     * 
     * @param index
     * @return The lpar name.
     */
    public String getLparName(int index) {
        return ((String)((Vector)this.getProperty("LPAR_NAMES")).get(index));
    } 
    
    /**
     * Gets the lpar name array.
     * 
     * @return The lpar names array.
     */
    public Vector getLparNames() {
        return ((Vector)this.getProperty("LPAR_NAMES"));
    }
    
    /**
     * Sets the lpar names array.
     * 
     * @param lparNames The lpar name array.
     */
    public void setLparNames(Vector lparNames) {
        this.setProperty("LPAR_NAMES", lparNames);
    }
    
    /**
     * Sets the message, if the bean has a message property.
     * 
     * @param message The message.
     */ 
    public void setMessage(String message) {
    	// Unlike the other setters, this one writes nothing when the bean's property list has no
    	// MESSAGE key.
    	if(this.containsKey("MESSAGE")) {
    		this.setProperty("MESSAGE", message);
    	}
    }  
    
    /**
     * Sets the messages.
     * 
     * @param messages The messages vector.
     */ 
    public void setMessage(Vector messages) {
        // Writes MESSAGES, the vector key, not MESSAGE.
        this.setProperty("MESSAGES", messages);
    }
      
    /**
     * Gets the message.
     * 
     * @return The message.
     */
    public String getMessage() {
        return ((String)this.getProperty("MESSAGE"));
    }  
     
    /**
     * Gets the message.
     * 
     * @param index
     * @return The message.
     */
    public String getMessage(int index) {
        return ((String)((Vector)this.getProperty("MESSAGES")).get(index));
    }
    
    /**
     * Gets the messages.
     * 
     * @return The messages.
     */
    public Vector getMessages() {
        return ((Vector)this.getProperty("MESSAGES"));
    }
    
    /**
     * Sets the messages array.
     * 
     * @param messages The messages array.
     */
    public void setMessages(Vector messages) {
        this.setProperty("MESSAGES", messages);
    }
    
    /**
     * Sets the bus id.
     * 
     * @param busId The busid.
     */ 
    public void setBusId(String busId) {
        // BUS_ID is separate from BUS_IDS, which the Vector overload writes.
        this.setProperty("BUS_ID", busId);
    }   
    
    /**
     * Sets the bus id array.
     * 
     * @param busIds The busid array.
     */
    public void setBusId(Vector busIds) {
        this.setProperty("BUS_IDS", busIds);
    }
    
    /**
     * Gets the bus id.
     * 
     * @return The busid.
     */
    public String getBusId() {
        return ((String)this.getProperty("BUS_ID"));
    }  
    
    /**
      * Gets the bus id.
     * 
     * @param index
     * @return The busid.
     */
    public String getBusId(int index) {
        return ((String)((Vector)this.getProperty("BUS_IDS")).get(index));
    }    
    
    /**
     * Sets the slot number array.
     * 
     * @param slotNumbers The slot number array.
     */
    public void setSlotNumber(Vector slotNumbers) {
        this.setProperty("SLOT_NUMS", slotNumbers);
    } 
    
    /**
     * Gets the slot number.
     * 
     * @param index
     * @return The slot number.
     */
    public String getSlotNumber(int index) {
        return ((String)((Vector)this.getProperty("SLOT_NUMS")).get(index));
    }
    
    /**
     * Sets the slot id array.
     * 
     * @param slotIds The slot id array.
     */
    public void setSlotId(Vector slotIds) {
        this.setProperty("SLOT_IDS", slotIds);
    }
    
    /**
     * Gets the slot id.
     * 
     * @param index 
     * @return The slot id.
     */
    public String getSlotId(int index) {
        return ((String)((Vector)this.getProperty("SLOT_IDS")).get(index));
    }
    
    /**
     * Sets the guid map.
     * 
     * @param GUIDMaps The guid map.
     */
    public void setGUIDMap(Vector GUIDMaps) {
        this.setProperty("GUID_MAPS", GUIDMaps);
    }
    
    /**
     * Gets the guid map.
     * 
     * @param index
     * @return The guid map.
     */
    public String getGUIDMap(int index) {
        return ((String)((Vector)this.getProperty("GUID_MAPS")).get(index));
    }
    
    /**
     * Gets the guid map array.
     * 
     * @return The guid map.
     */
    public Vector getGUIDMaps() {
        return ((Vector)this.getProperty("GUID_MAPS"));
    }
    
    /**
     * Sets the guid maps.
     * 
     * @param GUIDMaps The guid maps.
     */
    public void setGUIDMaps(Vector GUIDMaps) {
        this.setProperty("GUID_MAPS", GUIDMaps);
    }
        
    /**
     * Sets the category.
     * 
     * @param category The category.
     */
    public void setCategory(Vector category) {
        this.setProperty("PHYP_CATEGORY", category);
    }   
     
    /**
     * Gets the category.
     * 
     * @param index
     * @return The category.
     */
    public Short getCategory(int index) {
        return ((Short)((Vector)this.getProperty("PHYP_CATEGORY")).get(index));
    }
    
    /**
     * Sets the qualifier.
     * 
     * @param qualifier The qualifier.
     */
    public void setQualifier(Vector qualifier) {
        this.setProperty("PHYP_QUALIFIER", qualifier);
    }

    /**
     * Gets the qualifier.
     * 
     * @param index
     * @return The qualifier.
     */
    public Short getQualifier(int index) {
        return ((Short)((Vector)this.getProperty("PHYP_QUALIFIER")).get(index));		
    }
    
    /**
     * Sets the established service type array.
     * 
     * @param type The established service type array.
     */
    public void setEstabilishedServiceType(Vector type) {
        this.setProperty("PHYP_ESTABLISHED_SERVICE_TYPE", type);		
    }
    
    /**
     * Gets the established service type.
     * 
     * @param index
     * @return The established service type.
     */
    public Short getEstabilishedServiceType(int index) {
        return ((Short)((Vector)this.getProperty("PHYP_ESTABLISHED_SERVICE_TYPE")).get(index));		
    }
    
    /**
     * Sets the service action.
     * 
     * @param serviceAction The service action.
     */
    public void setServiceAction(byte serviceAction) {
        this.setProperty("SERVICE_ACTION", new Byte(serviceAction));
    }
    
    /**
     * Gets the service action.
     * 
     * @return The service action.
     */
    public Byte getServiceAction() {
        return ((Byte)this.getProperty("SERVICE_ACTION"));
    }
    
    /**
     * Sets the service action type.
     * 
     * @param serviceActionType The service action type.
     */
    public void setServiceActionType(byte serviceActionType) {
        this.setProperty("SERVICE_ACTION_TYPE", new Byte(serviceActionType));
    }
    
    /**
     * Gets the service action type.
     * 
     * @return The service action type.
     */
    public Byte getServiceActionType() {
        return ((Byte)this.getProperty("SERVICE_ACTION_TYPE"));
    }
    
    /**
     * Sets the service action status.
     * 
     * @param serviceActionStatus The service action status.
     */
    public void setServiceActionStatus(byte serviceActionStatus) {
        this.setProperty("SERVICE_ACTION_STATUS", new Byte(serviceActionStatus));
    }
    
    /**
     * Gets the service action status.
     * 
     * @return The service action status.
     */
    public Byte getServiceActionStatus() {
        return ((Byte)this.getProperty("SERVICE_ACTION_STATUS"));
    }

    /**
     * Sets the status bitmask.
     * 
     * @param statusBitMask The status bitmask.
     */
    public void setStatusBitmask(Vector statusBitMask) {
        this.setProperty("STATUS_BITMASK", statusBitMask);
    }
    
    /**
     * Gets the status bitmask.
     * 
     * @param index
     * @return The status bitmask.
     */
    public BitSet getStatusBitmask(int index) {
        return ((BitSet)((Vector)this.getProperty("STATUS_BITMASK")).get(index));
    }
        
	/**
	 * check sp supports CM or not
	 * @return Boolean if cm supported
	 */
	public java.lang.Boolean platformSupportCm() {
		// Returns true when at least one of the six add, repair or remove support masks,
		// concurrent or not, has a bit set in its low 32 bits. Each mask is read with its getter
		// and converted by ByteUtilities.bitSetToUnsignedInt32, so all six properties must be set
		// before this is called. For example, if only bit 3 of the concurrent repair mask is set,
		// the OR gives 8 and the result is true.
		int cmSuptSum = 0;
		// Neither of these two locals is read below.
		Object cmAddConcBm = null;
		Object cmAddNonConcBm = null;
		// The masks are combined with OR, so the order of these six lines does not change the
		// result.
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getConcAddFruSupportMask()).intValue();
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getNonConcAddFruSupportMask()).intValue();
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getConcRepairFruSupportMask()).intValue();
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getNonConcRepairFruSupportMask()).intValue();
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getConcRemoveFruSupportMask()).intValue();
		cmSuptSum |= ByteUtilities.bitSetToUnsignedInt32(this.getNonConcRemoveFruSupportMask()).intValue();
		// Autoboxed to a java.lang.Boolean.
		return (cmSuptSum != 0);
	}
   
    @Override
    public String toString(String[] PROP_LIST, boolean displayProp, String seperator) {
            // Always returns an empty string, whatever the arguments are.
            return "";
        }
    
    /**
     * Sets up consistent data depending on the specified test name (for testing only).
     * 
     * @param testName The specified test name.
     */
    public void setTestData(String testName) {
        int return_code = 0;
        int size = 2;
        // In every vector below, size is the element count, and setRepeatNum(size) reports that
        // same count of 2.
        Vector byteVec = new Vector(size);
        byteVec.add(new Byte((byte)1));
        // The second byte is size, so this element has the value 2.
        byteVec.add(new Byte((byte)size));
        
        Vector shortVec = new Vector(size);
        shortVec.add(new Short((short)11));
        shortVec.add(new Short((short)22));
        
        String locCodeStr = "AAABBB-111222";
        Vector locCodeVec = new Vector(size);
        locCodeVec.add(locCodeStr);
        locCodeVec.add("CCCDDD-333444");
        
        Vector intVec = new Vector(size);
        intVec.add(new Integer(255));
        intVec.add(new Integer(65535));
        
        Vector bitMaskVec = new Vector(size);
        // The BitSet(32) argument only sizes the set, to 4 bytes of 8 bits. Both bitsets start
        // with no bits set.
        bitMaskVec.add(new BitSet(32)); //4 * 8
        bitMaskVec.add(new BitSet(32));
        
        Vector BVVector = new Vector(size);        
        // These are arrays of Byte objects, not byte[], while getAdditionalData casts each element
        // to byte[].
        BVVector.add(new Byte[3]);
        BVVector.add(new Byte[2]);
        
        // set common return code
        this.setRc(return_code);
        
        // Each test name writes only the properties that its displayServiceEffect or other call
        // returns. An unknown name leaves just RC set to 0.
        if (testName.equals("displayServiceEffect_GX")) {
            // set GX specific data
            this.setFruType(2);
            this.setMessage("Simulated result for GXPlus.");
            this.setRepeatNum(size);
            this.setLocCode(locCodeVec);
            // The GX test stores Integers in the status and adapter mask vectors, while the
            // getters for those vectors cast each element to BitSet.
            this.setStatusBitmask(intVec);
            this.setAddAvailMod(shortVec);
            this.setRepairAvailMod(shortVec);
            this.setRemoveAvailMod(shortVec);
            // The reservation status vector gets Shorts, while getReservedStatus casts each
            // element to Byte.
            this.setReservedStatus(shortVec);
            this.setPopAdapterType(byteVec);
            this.setSharedVolumeFlag(byteVec);
            this.setSupportAdapterTypeMask(intVec);
        }
        else if (testName.equals("displayServiceEffect_NODE")) {
            // set node specific data
            this.setFruType(1);
            this.setMessage("Simulated result for Node.");
            this.setRepeatNum(size);
            this.setNodeId(shortVec);
            this.setLocCodeType(byteVec);
            this.setLocCode(locCodeVec);
            this.setAddAvailMod(shortVec);
            this.setRepairAvailMod(shortVec);
            this.setRemoveAvailMod(shortVec);
            // The node test uses real BitSets for the status mask, so getStatusBitmask can read
            // them back.
            this.setStatusBitmask(bitMaskVec);
        }
        else if (testName.equals("queryServiceActionReadiness")) {
            // set query service action readiness data
            this.setMessage("Simulated result for queryServiceActionReadiness.");
            this.setReasonCode((short)1);
        }
        else if (testName.equals("queryServiceActionFruDependencies")) {
            // set query service action fru dependency data
            this.setMessage("Simulated result for queryServiceActionFruDependencies.");
            this.setRepeatNum(2);
            this.setLocCode(locCodeVec);
        }
        else if (testName.equals("acquirePowerDomainServiceLock") || testName.equals("releasePowerDomainServiceLock")) {
            // set acquire/release power domain service lock data
            this.setLocCode(locCodeStr);
            this.setMessage("Simulated result for acquire/releasePDServiceLock.");
            this.setRepeatNum(size);
            this.setPHYPRcs(intVec);
            this.setAdditionalData(BVVector);
        }
        else if (testName.equals("systemLevelActivate")) {
            // set system level activate
            this.setFruType(1);
            this.setMessage("Simulated result for systemLevelActivate.");
            this.setRepeatNum(size);
            this.setPHYPRcs(intVec);
            this.setAdditionalData(BVVector);
            // The location code strings also serve as the vary-on command status tokens.
            this.setVaryOnCmdStatusToken(locCodeVec);
        }
        else if (testName.equals("setAchorCardStatus")) {
            // set anchor card 
            this.setMessage("Simulated result for setAnchorCard.");
            this.setLocCode(locCodeStr);
        }
    }
}
