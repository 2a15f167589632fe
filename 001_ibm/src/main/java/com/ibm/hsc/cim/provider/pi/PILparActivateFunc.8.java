package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PILparActivateFunc {
    
    /**
     * Sentinel profile path that no real CIM object path is expected to equal. When m_profPath
     * equals it, the constructor skips loading the profile and validateActiCond skips the
     * full-system check.
     */
    private static final CIMObjectPath PROF_PATH_NOT_SET = 
        new CIMObjectPath("$$Not$$Set$$");
    
    /**
     * Snapshot of the managed system, partition and profile state, read once when the object is
     * built. The activation checks and the decisions that follow all read from this snapshot.
     */
    static class ActivateEnv {
        private int       m_cecState;
        private int       m_phypConfigMode;
        private int       m_lparType;
        private int       m_lparState;
        private int       m_lparMigState;
        private short     m_lparDefState;        
        private int       m_lparID;                   // partition ID        
        private Hashtable m_profProps;               //profile properties        
        private int       m_profType;                //profile type
        private PIHMCSaveArea m_saveArea;
        private String    m_cecName;
        private ProviderCIMOMHandle  m_cimHandle;               
        private CIMObjectPath m_cecPath;
        private CIMObjectPath m_profPath;
        private CIMObjectPath m_lparPath;
        private String    m_namespace;
        
        
        public String toString() {
            String tmpStr = "";
            String cecStateStr = "cecState = ";
            String phypConfigModeStr = "phypConfigMode = ";
            String lparTypeStr = "lparType = ";
            String lparStateStr = "lparState = ";            
            String lparDefStateStr = "lparDefState = ";
            String lparIDStr = "lparIDStr = ";
            String profPropsStr = "profProps = ";
            String profTypeStr = "profTypeStr = ";
            String saveAreaStr = "saveArea = ";
            String cecNameStr = "cecName = ";
            String cimHandleStr = "cimHandle = ";
            String cecPathStr = "cecPath = ";            
            String profPathStr = "profPath = ";
            String lparPathStr = "lparPath = ";
            String namespaceStr = "namespaceStr = ";
            
            if (null != m_profProps) {
                profPropsStr += m_profProps.toString();
            }
            if (null != m_saveArea) {
                saveAreaStr += m_saveArea.toString();
            }
            if (null != m_cimHandle) {
                cimHandleStr += m_cimHandle.toString();
            }
            if (null != m_cecPath) {
                cecPathStr += m_cecPath.toString();
            }
            if (null != m_profPath) {
                profPathStr += m_profPath.toString();
            }
            if (null != m_lparPath) {
                lparPathStr += m_lparPath.toString();
            }

            tmpStr = tmpStr + cecStateStr + m_cecState + " " +
            phypConfigModeStr + m_phypConfigMode + " " +
            lparTypeStr + m_lparType + " " +
            lparStateStr + m_lparState + " " + 
            lparDefStateStr + m_lparDefState + " " + 
            lparIDStr + m_lparID + " " + 
            profPropsStr + " " + 
            profTypeStr + m_profType + " " + 
            saveAreaStr + " " +
            cecNameStr + m_cecName + " " +
            cimHandleStr + " " + 
            cecPathStr + " " + 
            profPathStr + " " +
            lparPathStr + " " +
            namespaceStr + m_namespace;
        
            return tmpStr;
        }
        
        ActivateEnv(CIMObjectPath p_lparPath, CIMObjectPath p_profPath, ProviderCIMOMHandle p_cimHandle) 
            throws PIHscServerException {
            CIMObjectPath myProfPath = p_profPath;
            CIMInstance   lparInst = null;
            CIMInstance   cecInst = null;
            CIMInstance   profInst = null;
 
            this.m_cimHandle = p_cimHandle;
            m_lparPath = p_lparPath;
            m_namespace = p_lparPath.getNameSpace();

            try {
                lparInst = CimomWrapper.getInstance(p_cimHandle, 
                                                    p_lparPath, 
                                                    ((CIMOMHandle) p_cimHandle).getClass(p_lparPath, false), false);            
            } catch(CIMException cimEx1) {
                HMCLogger.log("ERROR: cannot find partition isntance");
                throw (new PIHscServerException("2916", null));
            }
            if (null == lparInst) {
                HMCLogger.log("ERROR: cannot find partition isntance");
                throw (new PIHscServerException("2916", null));
            }
            if (3 <= Trace.LEVEL) {
                Trace.trace("appahscD", "lparInst " + lparInst);             
            }
            HMCLogger.log("ActivateEnv() -> lparInst = "+lparInst);
            
            String tmpStr = null;
            CIMProperty prop = null;
            CIMValue val = null;
            prop = lparInst.getProperty("Name");
            val = prop.getValue();
            tmpStr = (String)val.getValue();                                                
            // The partition "Name" has the form "<lparID>*<cecName>". For example, "5*sysA" gives
            // an ID of 5 and a CEC name of "sysA". If there is no '*', indexOf returns -1 and
            // substring(0, -1) throws.
            m_lparID = Integer.parseInt(tmpStr.substring(0, tmpStr.indexOf("*")));
            // If '*' is missing, indexOf + 1 is 0, so the whole name would become the CEC name.
            // The line above has already thrown in that case, so this line never runs with a
            // missing '*'.
            m_cecName = tmpStr.substring(tmpStr.indexOf("*") + 1);                
            m_cecPath = PIResourcesAllocationUtils.constructCecPath(m_cecName, this.m_namespace);            
            //Getting the managed system isntance            
            try {
                cecInst = CimomWrapper.getInstance(p_cimHandle, m_cecPath, 
                                                    ((CIMOMHandle) p_cimHandle).getClass(m_cecPath, false), false);            
            } catch(CIMException cimEx2) {
                HMCLogger.log("ERROR: managed system doesn't exist");
                throw (new PIHscServerException("0228", cimEx2));                
            }
            if (null == cecInst) {
                HMCLogger.log("ERROR: managed system doesn't exist");
                throw (new PIHscServerException("0228", null));                
            }
            if (3 <= Trace.LEVEL) {
                Trace.trace("appahscD", "cecInst " + cecInst);             
            }
            HMCLogger.log("ActivateEnv() -> cecInst = "+cecInst);                
                        
            //Getting the appropriate logical partition profile to be used for activation                                                
            prop = cecInst.getProperty("State");
            val = prop.getValue();                    
            m_cecState = ((UnsignedInt8)val.getValue()).intValue();
            // A null profile path means the partition's default profile is used. A caller that
            // passes PROF_PATH_NOT_SET instead skips both this lookup and the profile load below.
            if (null == p_profPath) {
                //Getting default profile instance
                final String assocName = "IBMHSC_DefaultLparProfile";                
                CIMObjectPath defProfInstPath = new CIMObjectPath(assocName, m_namespace);
                Vector defaultProfs = null;
             
                try {
                    defaultProfs = CimomWrapper.associatorNames(p_cimHandle, defProfInstPath, p_lparPath,             
                                                                                "IBMHSC_LparProfile", "Element",
                                                                                "Setting");
                } catch(CIMException cimEx3) {
                    HMCLogger.log("ERROR: cannot obtain default profile for partition for activation");
                    throw (new PIHscServerException("0626", null));
                }
                
                if (null == defaultProfs || defaultProfs.isEmpty()) {
                    HMCLogger.log("ERROR: cannot obtain default profile for partition for activation");
                    throw (new PIHscServerException("0626", null));
                }
                HMCLogger.log("ActivateEnv() -> defaultProfs = "+defaultProfs);                                
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "defaultProfs " + defaultProfs);             
                }                
                // Only the first associated default profile is used. Any further entries are
                // ignored.
                myProfPath = (CIMObjectPath)defaultProfs.firstElement();
            } //end if            
            this.m_profPath = myProfPath;
            
            // m_profProps, m_saveArea and m_profType are set only inside this block. When no
            // profile is loaded they stay null, null and 0, and callers must allow for that.
            if ((null != this.m_profPath) && (!this.m_profPath.equals(PROF_PATH_NOT_SET))) {
                try {
                    profInst = CimomWrapper.getInstance(p_cimHandle, myProfPath, 
                                            ((CIMOMHandle) p_cimHandle).getClass(myProfPath, false), false);
                } catch (CIMException cimEx4) {
                    HMCLogger.log("ERROR: cannot find the profile to activate the partition");
                    throw (new PIHscServerException("0626", null));
                }
                if (null == profInst) {
                    HMCLogger.log("ERROR: cannot find the profile to activate the partition");
                    throw (new PIHscServerException("0626", null));
                }
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "profInst " + profInst);             
                }
                HMCLogger.log("ActivateEnv() -> profInst = "+profInst);
            
                prop = profInst.getProperty("SettingID");
                val = prop.getValue();
                // profId is read here but not used by the shown code.
                String profId = (String)val.getValue();                
                
                //Getting all the properties of the profile
                m_saveArea = PIHMCSaveArea.getPIHMCSaveAreaInstance(this.m_cecName);
                
                Vector profProperties = profInst.getProperties();
                m_profProps = new Hashtable(profProperties.size());
                for (int i = 0; i < profProperties.size(); i++) {
                    CIMProperty prof = (CIMProperty) profProperties.elementAt(i);
                    CIMValue profVal = prof.getValue();
                    if (null != profVal) {
                        Object tmpStr2 = profVal.getValue(); 
                        HMCLogger.log("PILPARProfileInstProv - createOrSetInstance: " +
                                      "VAL="+tmpStr2 + " : NAME="+prof.getName());
                        // Properties whose value is null are left out. Hashtable rejects null
                        // values, so putting one in would throw.
                        if (null != tmpStr2) {
                            m_profProps.put(prof.getName(), tmpStr2);
                        } //endif
                    } //endif
                } //endfor
                
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "m_profProps " + m_profProps);             
                }
            } //endif
            HMCLogger.log("ActivateEnv() -> profProps = "+m_profProps);                                            

            //Initializing partition parameters
            m_lparDefState = 
                ((UnsignedInt8)(lparInst.getProperty("DefinitionState")
                                        .getValue().getValue())).shortValue();
            // DefinitionState selects the partition type. The pairs 129/130, 65/66 and 3/4 map to
            // 129, 4 and 65. Every other value falls back to 1.
            if ((130 == m_lparDefState) ||
                (129 == m_lparDefState)) {
                m_lparType = 129; 
            } else if ((65 == m_lparDefState) ||
                        (66 == m_lparDefState)) {
                m_lparType = 4; 
            } else if ((3 == m_lparDefState) ||
                       (4 == m_lparDefState)) {
                m_lparType = 65; 
            } else {
                m_lparType = 1; 
            } //endif            

            prop = lparInst.getProperty("PartitionState");
            val = prop.getValue();                    
            m_lparState = ((UnsignedInt8)val.getValue()).intValue();
            // Default value for the migration state, used when the partition instance has no
            // MigrationState property or that property has no value.
            m_lparMigState = 9;
            prop = lparInst.getProperty("MigrationState");
            if (prop != null) {
                val = prop.getValue();
                if (val != null && val.getValue() != null) {
                    m_lparMigState = ((UnsignedInt8)val.getValue()).intValue();
                }
            }
            
            // profInst is null when the sentinel path was passed. In that case m_profType keeps
            // its default of 0.
            if (null != profInst) {
                m_profType = ((UnsignedInt8)
                    (profInst.getProperty("FullSysPartProf")
                                                    .getValue().getValue())).intValue();
            }
        } //endConstructor
                
        /**
         * Throws unless the CEC state is 1 or 17 and the partition state is 0 or 6. For a
         * full-system profile (profType 1), it also throws if any partition of the CEC is in state
         * 1, 2, 3 or 8.
         */
        void validateActiCond() throws PIHscServerException {
            HMCLogger.log("validateActiCond ->");
            Trace.trace("appahscT", "-> PILparActivateFunc.validateActiCond ");
            
            //Checking whether managed system is ready for activCond
            if ((1 != this.m_cecState) && 
                (17 != this.m_cecState)) {
        		throw (new PIHscServerException(
        		        "0625", null));
            } //endif
            
            //Checking whether LPAR is in correct state for activation
            if ((0 != this.m_lparState) && 
                (6 != this.m_lparState)) {
                // The error message carries readable text for the current state. It is built from
                // both the partition state and the migration state.
                final String[] lparState = new String[] {
                        LparState.getStateString(
                        new UnsignedInt8((short)this.m_lparState),
                        new UnsignedInt8((short)this.m_lparMigState))};
                throw (new PIHscServerException("05EA", lparState, null));
            } //endif
      
            if ((null != this.m_profPath) && (!this.m_profPath.equals(PROF_PATH_NOT_SET))) {
                //Need to check if partition profile is a full-system partition check
                //if this is the case then no other logical partition should be running at the time
                if ((1 == this.m_profType)) {
                    //Need to get parent logical partitions and check their state
                    CIMObjectPath compSysPartInstPath = 
                        new CIMObjectPath("IBMHSC_CompSysPartition", this.m_namespace);
                    Vector oParts = null;
                    
                    try {
                        oParts = CimomWrapper.associatorsWithoutAccessChk(
                                this.m_cimHandle, 
                                compSysPartInstPath, 
                                this.m_cecPath,
                                "IBMHSC_Partition",             
                                "GroupComponent", "PartComponent",
                                true, true, 
                                (String[]) null);
                    } catch(CIMException cimEx) {
                        // A failed lookup is treated the same as finding no partitions. Both cases
                        // lead to error 2916 just below.
                        oParts = null;
                    }                                       
                    
                    // A CEC that holds the partition being activated should return at least
                    // itself. An empty result is therefore reported as error 2916.
                    if ((null == oParts) || (oParts.isEmpty())) {
                        throw (new PIHscServerException("2916", null));
                    } else {
                        Enumeration oPartEnum = oParts.elements();
                        CIMInstance tmpInst = null;
                        CIMProperty tmpProp = null;
                        CIMValue tmpVal = null;
                        int partState = -1;
                        
                        while (oPartEnum.hasMoreElements()) {
                            tmpInst = (CIMInstance)oPartEnum.nextElement();
                            tmpProp = tmpInst.getProperty("PartitionState");
                            tmpVal = tmpProp.getValue();
                            partState = ((UnsignedInt8)tmpVal.getValue()).intValue();                    
                            
                            if ((1 == partState) ||
                                (2 == partState) ||
                                (3 == partState) ||
                                (8 == partState)) {
                                
                                throw (new PIHscServerException("0641", null));
                            } //endif
                        } //endwhile
                    } // endif                
                }//endif
            } //endif
            
            Trace.trace("appahscT", "<- PILparActivateFunc.validateActiCond");
        }
  
    
        CIMObjectPath getLparPath() {
            return this.m_lparPath;
        }
        
        ProviderCIMOMHandle getCimHandle() {
            return this.m_cimHandle;
        }
        
        OmCecMgr getCecMgr() {
            return OmCecMgr.getCecMgr(this.m_cecName);
        }
        
        CIMObjectPath getCecPath() {
            return this.m_cecPath;
        }
        
        String getCecName() {
            return this.m_cecName;
        }
        
        int getLparID() {
            return this.m_lparID;
        }
        
        int getLparType() {
            return this.m_lparType;
        }
        
        Hashtable getProfProps() {
            return this.m_profProps;
        }
        
        int getProfType() {
            return this.m_profType;
        }

        CIMObjectPath getProfPath() {
            return this.m_profPath;
        }
        
        int getCecState() {
            return this.m_cecState;
        }
        
        /**
         * Returns false when the current mode already matches the profile: mode 1 with a
         * full-system profile, or mode 2 with any other profile. m_phypConfigMode is never
         * assigned in the shown code, so it keeps its default of 0 and this method returns true.
         */
        boolean shouldSwitchMode() {
            boolean retVal = true;

            if (((1 == this.m_phypConfigMode) &&
                 (1 == this.m_profType)) ||
                ((2 == this.m_phypConfigMode) &&
                 (1 != this.m_profType))) {
                retVal = false;
            } //endif
            
            return retVal;
        }
        
        /**
         * Only DefinitionState values 2, 66 and 130 count as bootable. These differ from the pairs
         * used to derive m_lparType in the constructor.
         */
        boolean lparBootable() {
            boolean retVal = true;
            if ((130 != this.m_lparDefState) && 
                (2   != this.m_lparDefState) && 
                (66  != this.m_lparDefState) ) {
                retVal = false;
            } //endif
            return retVal;
        }
        
        String getNamespace() {
            return this.m_namespace;
        }
        
        boolean quickFspmBoot() {
            return false;            
        }

        /**
         * m_saveArea is set only when a profile was loaded. With the sentinel path it is still
         * null here, and this call would throw a NullPointerException.
         */
        void setActivatedLparProf(int p_profID, int p_profType) throws PIHscServerException {
            this.m_saveArea.setActivatedLPARProfile(p_profID, p_profType);
        }
        
       
    } //end ActivateEnv class
    
    static void chkPhypRes() throws PIHscServerException{
    }

    /**
     * Returns the IDs of the partition's I/O failover pools as UnsignedInt16 values. If the
     * association query fails, the result is an empty Vector rather than an exception. A
     * CollectionID that is not numeric still throws NumberFormatException during parsing.
     */
    static Vector getCurLparIOPools(CIMObjectPath lparPath, ProviderCIMOMHandle cimHandle) {
        
        Vector retIOPools = new Vector();
    
        Vector oIOpoll = null;
        
        CIMObjectPath ioPoolName = new CIMObjectPath(
                "IBMHSC_LparInIOFailOverPool", lparPath.getNameSpace());        
        
        try {
            oIOpoll = CimomWrapper.associators(cimHandle,
                                               ioPoolName, 
                                               lparPath, null,              
                                               "Member", 
                                               "Collection",
                                               false, false, null);
            
        } catch (Throwable th) {
            oIOpoll=null;
        } //end try
        
        if ((null != oIOpoll) && (oIOpoll.size() > 0)) {
            int poolId = 0; 
            for (int i=0; i<oIOpoll.size(); i++) {
                poolId = Integer.parseInt((String)((CIMInstance)oIOpoll.elementAt(i))
                    .getProperty("CollectionID").getValue().getValue());
                retIOPools.add(new UnsignedInt16(poolId));
            }
        } //endif
            
        return retIOPools;        
    }
    
    /**
     * Performs the power on partition activation command
     * 
     * @param lparId          - partition to activate identifier
     * @param p_vspp          - VSP properties with which to activate the lpar
     * @param p_boolDefAttrs  - was default attribute values set or not
     * @param p_cecMgr        - manager of the managed system holding the partition
     * @throws PIHscServerException 
     */
    public static void powerOnAndStayInMDC(UnsignedInt16 lparId,
                                           ActivateOverrideAttrs p_vspp,
                                           boolean p_boolDefAttrs,
                                           OmCecMgr p_cecMgr   
                                            ) throws PIHscServerException {
        FspVspAttr vspAttr = new FspVspAttr();
        UnsignedInt8 bootMode   = null;
        UnsignedInt8 iplSource  = null;
        UnsignedInt8 kpLock     = null;
        UnsignedInt8 autoIpl    = null;
        UnsignedInt8 curBootMode    = null;
        UnsignedInt8 curIplSource   = null;
        UnsignedInt8 curKeylock = null;
        
        OmLparMgr lparMgr = null;                               
        boolean bUpdtFspAttr = false;
        
        try
        {
            // The partition manager key uses the same "<lparID>*<cecName>" form as the partition
            // Name.
            lparMgr = p_cecMgr.getLparMgr(
                    new StringBuffer().append(lparId).append("*").append(p_cecMgr.getCecName())
                    .toString());

            // determine current/as-is values for vsp settings of lpar activation
            RObject obj = lparMgr.getObject();

            curBootMode = (UnsignedInt8) obj.getProperty("BootMode");
            curIplSource = (UnsignedInt8) obj.getProperty("IPLSource");
            curKeylock = (UnsignedInt8) obj.getProperty("Keylock");
            // 255 is used throughout this method as the "not set / use default" value for each VSP
            // attribute. Auto-IPL is always sent as 255.
            autoIpl = new UnsignedInt8((short) 255);
        } catch (Throwable e)
        {
            HMCLogger.log("ERROR: extracting lpar manager/object");
            e.printStackTrace();
            // If the partition object or its current VSP values cannot be read, the method returns
            // quietly and the partition is not powered on.
            return;
        }
        
        if (null!=p_vspp) 
        {
            bootMode=p_vspp.bootMode;
            iplSource=p_vspp.iplSource;
            kpLock=p_vspp.keylock;
        }
        
        // The boot mode is taken from the overrides only when default attributes were not
        // requested. In that case a change from the current boot mode marks the attributes for an
        // update.
        if (!p_boolDefAttrs) {

            boolean tmpBool = false;
            
            if (null != bootMode && bootMode.intValue() != 255) {
                vspAttr.setBootMode(bootMode);
            }
            else {
                vspAttr.setBootMode(new UnsignedInt8((short)255)); 
                tmpBool = true;
            }
            if (!tmpBool && !vspAttr.getBootMode().equals(curBootMode)) {
                HMCLogger.log("Boot mode changes vspAttr = "+vspAttr.getBootMode()+" cur "+curBootMode);
                bUpdtFspAttr = true;
            }

        } else {
            vspAttr.setBootMode(new UnsignedInt8((short) 255)); 
        } // if bootMode

        // IPL source defaults to 0xFF
        vspAttr.setIplSource(new UnsignedInt8((short) 255)); 

        // The IPL source override is applied only when default attributes were requested, which is
        // the opposite condition from the boot mode above.
        if (p_boolDefAttrs) {
        		if (iplSource != null && iplSource.intValue() != 255) {
                    vspAttr.setIplSource(iplSource);
                    if (null == curIplSource || !vspAttr.getIplSource().equals(curIplSource)) {
                        bUpdtFspAttr = true;
                    }
            } else {
                    vspAttr.setIplSource(new UnsignedInt8((short)255)); 
            }
        }
       
		// The keylock override applies whether or not default attributes were requested. A null
		// current keylock also counts as a change.
		if (kpLock != null && kpLock.intValue() != 255) {
            vspAttr.setKeylock(kpLock);
            if (null == curKeylock || !vspAttr.getKeylock().equals(curKeylock)) {
                bUpdtFspAttr = true;
            }
		} else {
            vspAttr.setKeylock(new UnsignedInt8((short)255)); 
		}
        

        vspAttr.setAutoIpl(autoIpl);

        OmLparActResourceUpdater actResUpd 
            = new OmLparActResourceUpdater(lparMgr);

        // now update the vsp attributes in the lpar instance with the values
        // entered in vsp
        if (bUpdtFspAttr) {
        
            try
            {
                HSCEventIndicationMgr iMgr = HSCEventIndicationMgr.getInstance();
                // The partition object is cloned before the update so that the change indication
                // can carry both the old and the new instance.
                RObject oldInstance = (RObject) lparMgr.getObject().clone();
                // The system command runs first and the local partition object is updated after
                // it. If the command fails, the local object is left unchanged and no indication
                // is sent.
                p_cecMgr.getCmdHelper().setLparVSPAttributes(lparId, vspAttr);
                // update the lpar instance
                actResUpd.updateVspAttr(vspAttr);
                iMgr.sendIndication(4,
                           lparMgr.getObject(), oldInstance);
            } catch (PIHscCmdMgrException cmdMgrEx)
            {
                // Command errors 1552 and 1400 are reported to the client as 146D. Any other
                // command error is rethrown as it is.
                if (cmdMgrEx.getHscExId().equals("1552") ||
                    (cmdMgrEx.getHscExId().equals("1400"))) {
                    //Transforming the exception info into new client exception
                    throw (new PIHscServerException("146D", cmdMgrEx));
                } else {
                    throw cmdMgrEx;
                }
            } 
        } // end if bUpdtFspAttr
        // Power-on runs only after any VSP update has succeeded, because a failed update throws
        // before reaching this line.
        p_cecMgr.getCmdHelper().powerOnPartition(lparId);
    }
} //end class
