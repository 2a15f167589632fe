package com.ibm.hsc.command;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFederationSwitches;
import com.ibm.hmc.cv.mom.CvFederationSwitchesProvider;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.updates.PIUpdateDefines;
import com.ibm.hmc.ui.sys.updates.PIUpdateException;
import com.ibm.hmc.ui.sys.updates.PIUpdateableComponent;
import com.ibm.hmc.ui.sys.updates.PIUpdateableComponentList;
import com.ibm.hmc.ui.sys.updates.PIUpdater;
import com.ibm.hmc.ui.sys.updates.PIUpdatesOwner;
import com.ibm.hmc.ui.sys.updates.RepositoryItem;
import com.ibm.hmc.ui.sys.updates.TargettedFsp;
import com.ibm.hmc.ui.sys.updates.UpdatePanelUtilities;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This command is used to view the license level of CEC and/or Power Subsystem.<br>
 * <b>Purpose:</b> lslic is used to view the current activated, installed and accepted levels.  
 * It can also be used to check a repository for retrievable LIC.<br>
 * <b>Format:</b> lslic [-m system_name | -e frame_name | -w] | [-t [cpc | sys | power | cpcpower | syspower | dlslic | powerfru]] [-r [disk | ftp | ibmwebsite | ibmretain | dvd | usb | mountpoint]] [-h ftp-server] [-u userid] [--passwd passwd] [-d ftp-dir] [-F] [--header]<br>
* <b>Arguments:</b><br>
* -m &nbsp; Specifies the name of the managed system the command is to query. Exactly one of -m, -e or -w is required.<br>
* -e &nbsp; Specifies the name of the frame the command is to query.<br>
* -w &nbsp; Specifies the LIC queries will be generated to the first high performance switch defined <br>
* -t &nbsp; Specifies the type of LIC query. Required unless -w is specified, in which case the power LIC levels are queried <br>
* -F &nbsp; Format argument. Designates the specified output fields and the order in which they are presented in the output. Format is keys in the format specified under the -F argument area of ""lslic"" section. Optional. Each key designates a field of data to be displayed.<br>
* --header &nbsp; indicates that the command should print the header when producing delimited output. <br>
* -r  &nbsp; Force a remote repository check, and show the retrievable LIC levels. The type of repository parameter values are disk, ftp, ibmwebsite, ibmretain, dvd, usb, and mountpoint.<br>
*/
public class PILsLic extends CommandImpl implements PIUpdateDefines {

    private static final String TRACE_MASKD = "JCLSLICD";
    private static final String TRACE_MASKF = "JCLSLICF";
    private static final String TRACE_MASKT = "JCLSLICT";

    private static final String CPC_PARAM       = "cpc";
    private static final String SYS_PARAM       = "sys";  // Equivalent to cpc
    private static final String POWER_PARAM     = "power";
    private static final String CPCPOWER_PARAM  = "cpcpower";
    private static final String SYSPOWER_PARAM  = "syspower"; // Equivalent to cpcpower
    private static final String FRU_PARAM       = "powerfru";
    private static final String DLSLIC_PARAM    = "dlslic";
    private static final String RETAIN_PARAM    = "ibmretain";
    private static final String WEBSITE_PARAM   = "ibmwebsite";
    private static final String FTP_PARAM       = "ftp";
    private static final String DVD_PARAM       = "dvd";
    private static final String DISK_PARAM      = "disk";
    private static final String MOUNTPOINT_PARAM = "mountpoint";
    private static final String USB_PARAM        = "usb";
       
    
    private static final String LIC_TYPE_FORMAT                = "lic_type";
    private static final String MGMT_STATUS_FORMAT             = "management_status";
    private static final String REASON_FORMAT                  = "disabled_reason";
    private static final String ACT_LEVEL_FORMAT               = "activated_level";
    private static final String INST_LEVEL_FORMAT              = "installed_level";
    private static final String ACCEPTED_LEVEL_FORMAT          = "accepted_level";
    private static final String ECNUMBER_FORMAT                = "ecnumber";  
    private static final String CONC_RETR_LEVEL_FORMAT         = "concurrent_retrievable_level";
    private static final String DISR_RETR_LEVEL_FORMAT         = "disruptive_retrievable_level";
    private static final String MTMS_FORMAT                    = "mtms";
    private static final String RELEASE_RETR_FORMAT            = "retrievable_release";
    
    // keys used only for the primary service processor
    private static final String DEFERRED_LEVEL_FORMAT          = "deferred_level";
    private static final String LAST_IPL_LEVEL_FORMAT         = "platform_ipl_level";
    
    private static final String CURR_LEVEL_PRI_FORMAT          = "curr_level_primary";         
    private static final String CURR_EC_PRI_FORMAT             = "curr_ecnumber_primary";           
    private static final String CURR_POWER_PRI_FORMAT          = "curr_power_on_side_primary";          
    private static final String PEND_POWER_PRI_FORMAT          = "pend_power_on_side_primary";          
    private static final String TEMP_LEVEL_PRI_FORMAT          = "temp_level_primary";           
    private static final String TEMP_EC_PRI_FORMAT             = "temp_ecnumber_primary";         
    private static final String PERM_LEVEL_PRI_FORMAT          = "perm_level_primary";           
    private static final String PERM_EC_PRI_FORMAT             = "perm_ecnumber_primary";           
    private static final String UPD_CONTROL_PRI_FORMAT         = "update_control_primary";          

    private static final String CURR_LEVEL_SEC_FORMAT          = "curr_level_secondary";        
    private static final String CURR_EC_SEC_FORMAT             = "curr_ecnumber_secondary";             
    private static final String CURR_POWER_SEC_FORMAT          = "curr_power_on_side_secondary";            
    private static final String PEND_POWER_SEC_FORMAT          = "pend_power_on_side_secondary";            
    private static final String TEMP_LEVEL_SEC_FORMAT          = "temp_level_secondary";          
    private static final String TEMP_EC_SEC_FORMAT             = "temp_ecnumber_secondary";          
    private static final String PERM_LEVEL_SEC_FORMAT          = "perm_level_secondary";             
    private static final String PERM_EC_SEC_FORMAT             = "perm_ecnumber_secondary";               
    private static final String UPD_CONTROL_SEC_FORMAT         = "update_control_secondary";  
    
    private static final  String CURR_LEVEL_A_FORMAT           = "curr_level_a";         
    private static final  String CURR_EC_A_FORMAT              = "curr_ecnumber_a";           
    private static final  String CURR_POWER_A_FORMAT           = "curr_power_on_side_a";           
    private static final  String PEND_POWER_A_FORMAT           = "pend_power_on_side_a";         
    private static final  String TEMP_LEVEL_A_FORMAT           = "temp_level_a";          
    private static final  String TEMP_EC_A_FORMAT              = "temp_ecnumber_a";          
    private static final  String PERM_LEVEL_A_FORMAT           = "perm_level_a";           
    private static final  String PERM_EC_A_FORMAT              = "perm_ecnumber_a"; 
    private static final  String UPD_CONTROL_A_FORMAT          = "update_control_a";                    
    
    private static final  String CURR_LEVEL_B_FORMAT           = "curr_level_b";          
    private static final  String CURR_EC_B_FORMAT              = "curr_ecnumber_b";          
    private static final  String CURR_POWER_B_FORMAT           = "curr_power_on_side_b";            
    private static final  String PEND_POWER_B_FORMAT           = "pend_power_on_side_b";             
    private static final  String TEMP_LEVEL_B_FORMAT           = "temp_level_b";          
    private static final  String TEMP_EC_B_FORMAT              = "temp_ecnumber_b";          
    private static final  String PERM_LEVEL_B_FORMAT           = "perm_level_b";             
    private static final  String PERM_EC_B_FORMAT              = "perm_ecnumber_b"; 
    private static final  String UPD_CONTROL_B_FORMAT          = "update_control_b";         
     
    
    // -- All valid format keys.
 
    private static final String[] baseKeysNoRepos = { 
            LIC_TYPE_FORMAT,
            MGMT_STATUS_FORMAT,
            REASON_FORMAT,
            ACT_LEVEL_FORMAT,
            INST_LEVEL_FORMAT,
            ACCEPTED_LEVEL_FORMAT,
            ECNUMBER_FORMAT,
            MTMS_FORMAT
    };
    
    private static final String[] baseKeysRepos = { 
            LIC_TYPE_FORMAT,
            MGMT_STATUS_FORMAT,
            REASON_FORMAT,
            ACT_LEVEL_FORMAT,
            INST_LEVEL_FORMAT,
            ACCEPTED_LEVEL_FORMAT,
            ECNUMBER_FORMAT,
            CONC_RETR_LEVEL_FORMAT,
            DISR_RETR_LEVEL_FORMAT,
            MTMS_FORMAT,
            RELEASE_RETR_FORMAT };
    
    private static final String[] primaryKeys = {
            DEFERRED_LEVEL_FORMAT,
            LAST_IPL_LEVEL_FORMAT,
            CURR_LEVEL_PRI_FORMAT,         
            CURR_EC_PRI_FORMAT,           
            CURR_POWER_PRI_FORMAT,          
            PEND_POWER_PRI_FORMAT,          
            TEMP_LEVEL_PRI_FORMAT,           
            TEMP_EC_PRI_FORMAT,         
            PERM_LEVEL_PRI_FORMAT,           
            PERM_EC_PRI_FORMAT,           
            UPD_CONTROL_PRI_FORMAT
    };
    
    private static final String[] secondaryKeys = {
            CURR_LEVEL_SEC_FORMAT,        
            CURR_EC_SEC_FORMAT,             
            CURR_POWER_SEC_FORMAT,            
            PEND_POWER_SEC_FORMAT,            
            TEMP_LEVEL_SEC_FORMAT,          
            TEMP_EC_SEC_FORMAT,          
            PERM_LEVEL_SEC_FORMAT,             
            PERM_EC_SEC_FORMAT,               
            UPD_CONTROL_SEC_FORMAT     
    };
     
    private static final String[] BPCAKeys = {
        CURR_LEVEL_A_FORMAT,         
        CURR_EC_A_FORMAT,           
        CURR_POWER_A_FORMAT,             
        PEND_POWER_A_FORMAT,         
        TEMP_LEVEL_A_FORMAT,          
        TEMP_EC_A_FORMAT,              
        PERM_LEVEL_A_FORMAT,           
        PERM_EC_A_FORMAT,            
        UPD_CONTROL_A_FORMAT,                     
        "status_mode_a",
        "status_progress_a",
        "frus_completed_a",
        "frus_to_load_a",
        "total_frus_a"
    };
    
    private static final String[] BPCBKeys = {         
        CURR_LEVEL_B_FORMAT,          
        CURR_EC_B_FORMAT,          
        CURR_POWER_B_FORMAT,             
        PEND_POWER_B_FORMAT,           
        TEMP_LEVEL_B_FORMAT,          
        TEMP_EC_B_FORMAT,          
        PERM_LEVEL_B_FORMAT,              
        PERM_EC_B_FORMAT,  
        UPD_CONTROL_B_FORMAT,  
        "status_mode_b",
        "status_progress_b",
        "frus_completed_b",
        "frus_to_load_b",
        "total_frus_b"
    };
    
    private static final String[] noReposKeys = {
        LIC_TYPE_FORMAT,
        MGMT_STATUS_FORMAT,
        REASON_FORMAT,
        ACT_LEVEL_FORMAT,
        INST_LEVEL_FORMAT,
        ACCEPTED_LEVEL_FORMAT,
        ECNUMBER_FORMAT,
        MTMS_FORMAT,
        DEFERRED_LEVEL_FORMAT,
        LAST_IPL_LEVEL_FORMAT,            
        CURR_LEVEL_PRI_FORMAT,         
        CURR_EC_PRI_FORMAT,
        CURR_POWER_PRI_FORMAT,          
        PEND_POWER_PRI_FORMAT, 
        TEMP_LEVEL_PRI_FORMAT,          
        TEMP_EC_PRI_FORMAT,          
        PERM_LEVEL_PRI_FORMAT,           
        PERM_EC_PRI_FORMAT,        
        UPD_CONTROL_PRI_FORMAT,
        CURR_LEVEL_SEC_FORMAT,        
        CURR_EC_SEC_FORMAT,               
        CURR_POWER_SEC_FORMAT,           
        PEND_POWER_SEC_FORMAT,             
        TEMP_LEVEL_SEC_FORMAT,          
        TEMP_EC_SEC_FORMAT,          
        PERM_LEVEL_SEC_FORMAT,           
        PERM_EC_SEC_FORMAT,            
        UPD_CONTROL_SEC_FORMAT,
        CURR_LEVEL_A_FORMAT,         
        CURR_EC_A_FORMAT,          
        CURR_POWER_A_FORMAT,           
        PEND_POWER_A_FORMAT,         
        TEMP_LEVEL_A_FORMAT,          
        TEMP_EC_A_FORMAT,              
        PERM_LEVEL_A_FORMAT,          
        PERM_EC_A_FORMAT,            
        UPD_CONTROL_A_FORMAT,                   
        "status_mode_a",
        "status_progress_a",
        "frus_completed_a",
        "frus_to_load_a",
        "total_frus_a", 
        CURR_LEVEL_B_FORMAT,          
        CURR_EC_B_FORMAT,            
        CURR_POWER_B_FORMAT,             
        PEND_POWER_B_FORMAT,            
        TEMP_LEVEL_B_FORMAT,          
        TEMP_EC_B_FORMAT,            
        PERM_LEVEL_B_FORMAT,             
        PERM_EC_B_FORMAT,          
        UPD_CONTROL_B_FORMAT, 
        "status_mode_b",
        "status_progress_b",
        "frus_completed_b",
        "frus_to_load_b",
        "total_frus_b"            
    };
    
    private static final String[] reposKeys = {
        LIC_TYPE_FORMAT ,
        MGMT_STATUS_FORMAT ,
        REASON_FORMAT,
        ACT_LEVEL_FORMAT,
        INST_LEVEL_FORMAT,
        ACCEPTED_LEVEL_FORMAT,
        ECNUMBER_FORMAT,
        CONC_RETR_LEVEL_FORMAT,
        DISR_RETR_LEVEL_FORMAT,
        MTMS_FORMAT,
        RELEASE_RETR_FORMAT,
        DEFERRED_LEVEL_FORMAT,
        LAST_IPL_LEVEL_FORMAT,
        CURR_LEVEL_PRI_FORMAT,   
        CURR_EC_PRI_FORMAT,
        CURR_POWER_PRI_FORMAT,   
        PEND_POWER_PRI_FORMAT,
        TEMP_LEVEL_PRI_FORMAT,        
        TEMP_EC_PRI_FORMAT, 
        PERM_LEVEL_PRI_FORMAT,          
        PERM_EC_PRI_FORMAT,      
        UPD_CONTROL_PRI_FORMAT,
        CURR_LEVEL_SEC_FORMAT,
        CURR_EC_SEC_FORMAT,               
        CURR_POWER_SEC_FORMAT,           
        PEND_POWER_SEC_FORMAT,             
        TEMP_LEVEL_SEC_FORMAT,       
        TEMP_EC_SEC_FORMAT,        
        PERM_LEVEL_SEC_FORMAT,
        PERM_EC_SEC_FORMAT,
        UPD_CONTROL_SEC_FORMAT,     
        CURR_LEVEL_A_FORMAT,         
        CURR_EC_A_FORMAT,          
        CURR_POWER_A_FORMAT,            
        PEND_POWER_A_FORMAT,         
        TEMP_LEVEL_A_FORMAT,          
        TEMP_EC_A_FORMAT,              
        PERM_LEVEL_A_FORMAT,         
        PERM_EC_A_FORMAT,          
        UPD_CONTROL_A_FORMAT,                    
        "status_mode_a",
        "status_progress_a",
        "frus_completed_a",
        "frus_to_load_a",
        "total_frus_a",
        CURR_LEVEL_B_FORMAT,           
        CURR_EC_B_FORMAT,             
        CURR_POWER_B_FORMAT,            
        PEND_POWER_B_FORMAT,              
        TEMP_LEVEL_B_FORMAT,          
        TEMP_EC_B_FORMAT,           
        PERM_LEVEL_B_FORMAT,           
        PERM_EC_B_FORMAT,  
        UPD_CONTROL_B_FORMAT, 
        "status_mode_b",
        "status_progress_b",
        "frus_completed_b",
        "frus_to_load_b",
        "total_frus_b"
    };
    
    private static final String noneStr        = "None";
    private static final String tempStr        = "temp";
    private static final String permStr        = "perm";
    private static final String unavailableStr = "unavailable";

    private static final String sysNameStr     = "Managed System";
    private static final String powerNameStr   = "Power Subsystem";
    private static final String hmcControlStr  = "HMC";
    private static final String osControlStr   = "Operating System";

    private static final String[] FTP_PARAMS   = new String[] {"-h", "-u", "--passwd"};
    private static final String[] DIR_PARAMS   = new String[] {"-d"};
    private static final String[] REPOS_PARAMS = new String[] {"-r"};
 

    private static final char RC8 = 8;

    private String[] validKeys;
    private String[] actualKeys;


    private String password;
    private String hostname;
    private String username;
    private String directory;
    private int reposType;
    private boolean targetCEC;
    private boolean targetFrame;
    private boolean targetSwitch;
    private boolean showCEC;
    private boolean showPower;
    private boolean showFRU;
    private boolean showDLSLIC;
    private boolean checkRepos;
    private String managedSystem;
    private String managedFrame;
    private PIUpdatesOwner updatesOwner;
    private List compList;
    private boolean allowMESDowngrade;
    private Vector cmdOutput;
    private UpdatePanelUtilities updUtils;
    private int removeableMediaType = 0;
    /**
     * The constructor registers 11 options, which matches this count.
     */
    private static final int NUM_VALID_PARMS = 11;
    
    // Command name
    private String m_commandName = null;
    
    // Valid parameters for the command.
    private HashMap m_validParms = new HashMap(23, 0.5f);
    
    // Command line arguments as entered on command line
    private HashMap m_inputParameters;
    
    // A header should be included in the output
    private boolean m_header = false;
    
    // The delimiter to be used for separating fields in the output
    private String m_delimiter = ",";
    
    // The -F (format) parameter (as-is, no default value
    // The builtin default format is null!
    private String m_format = null;
 
    /**
     * Whether to write a status byte as the first
     * character of the response.
     */
    private boolean m_writeStatus;

    /**
     * Constructor.
     * 
     * @param writeStatus Whether to write a status byte as the first
     * character of the response.
     */
    private PILsLic(boolean writeStatus)
    {
        m_writeStatus = writeStatus;

        // Only these options are accepted by parseParameters. Their values are all null because
        // only the keys are used for the lookup.
        m_validParms.put("-m", null);
        m_validParms.put("-t", null);
        m_validParms.put("-r", null);
        m_validParms.put("-h", null);
        m_validParms.put("-u", null);
        m_validParms.put("--passwd", null);
        m_validParms.put("-d", null);
        m_validParms.put("-F", null);
        m_validParms.put("--header", null);
        // -w targets the first high performance switch, -e a frame:
        m_validParms.put("-w", null);
        m_validParms.put("-e", null);

        // The utilities object is created per command instance. It is used to build the repository
        // item in performCommand.
        updUtils = new UpdatePanelUtilities(false);
        updUtils.setDefaultTitle(new LocalizableText("lslic")); //$NON-NLS-1$ 
    }
    
    private void initializeClients() throws PIHscClientException,  HException  {
        
        if (targetSwitch) {
           // Get the target HighPerformanceSwitch for updatesOwner
            ClassId mess = new ClassId(CvFederationSwitches.class);
            // The first switch the provider's inventory returns is the target. Any others are
            // ignored, and an empty inventory is an error.
            CvFederationSwitchesProvider joe = CvFederationSwitchesProvider.getCvFederationSwitchesProvider();
            Iterator i = joe.getInventory(mess).iterator();
            if (i.hasNext()) {
                CvFederationSwitches hps = (CvFederationSwitches) i.next();
                updatesOwner = new PIUpdatesOwner(hps);
                if (i.hasNext()) {
                    // further switches are ignored
                }
            } else {
                // -- Failed to get the high performance switch ClientObject
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "HIGH_PERFORMANCE_SWITCH_NOT_FOUND");
            }

        } else {

            Object cecClient = null;
            PIHSCClientObjectFactory objectFactory = PIHSCClientObjectFactory.getInstance();
            CvManagedObjectManager manager = CvManagedObjectManager.getManagedObjectManager();
            if (targetCEC) { 
                Object obj = null;            
                try {
                    // A client-creation exception and a null client are both reported as "not
                    // found".
                    cecClient = objectFactory.createCECClient(managedSystem, false);
                }
                catch (PIHscClientException ex) {
                    cecClient = null;
                }
                if (null == cecClient) {
                    // -- Failed to get the cecClient object.
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "MANAGED_SYSTEM_NOT_FOUND");         
                } else {
                        // The managed object is looked up by the client's object id and cast
                        // without a check, so the id must name a CvComputerSystem.
                        obj = manager.get(((PIHSCCECClient) cecClient).getObjectId());
                    updatesOwner = new PIUpdatesOwner((CvComputerSystem) obj);
                }
            } else {  
                if (targetFrame) { //  a HPS or BPD = frame
                    Object obj = null; 
                    PIHSCFrameClient frameClient = null;           
                    try { 
                        frameClient = objectFactory.createFrameClient(managedFrame, false);
                    }
                    catch (PIHscClientException ex) {
                        frameClient = null;
                    }
                    if (null == frameClient) {
                        // -- Failed to get the frameClient object.
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8001", null, null);//$NON-NLS-1$        
                    } else {
                        // The object for the frame id is cast to CvFrame without a check.
                        obj = manager.get(frameClient.getObjectId());
                        updatesOwner = new PIUpdatesOwner((CvFrame)obj);
                    }
                 }
            } 
        }
    }
    
    /**
     * Prompt user to enter current password
     * set the password
     * 
     * @throws PIHscClientException
     */
    private void readPassword() throws PIHscClientException {
        final String METHOD_NAME = "readPassword"; //$NON-NLS-1$
        logInfo(TRACE_MASKT, null, METHOD_NAME, "->"); //$NON-NLS-1$

        try {
            String[] msgInf = new String[1];
            msgInf[0] = username;

            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_OLD_PASSWORD", null,
                    msgInf);

            logInfo(TRACE_MASKT, null, METHOD_NAME, "Writing msg = " + msg); //$NON-NLS-1$
            InteractiveCmdImpl.writeMessage(6, getOutputStream(), msg);
            password = InteractiveCmdImpl.readInput(getInputStream());
            // trim() here fails with an NPE if readInput returns null at end of input. The catch
            // turns that into ERROR_READING_PASSWORD.
            password = password.trim();
            logInfo(TRACE_MASKT, null, METHOD_NAME, "Got the password."); //$NON-NLS-1$
        } catch (Exception e) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "ERROR_READING_PASSWORD");
        }
        logInfo(TRACE_MASKT, null, METHOD_NAME, "<-"); //$NON-NLS-1$
    }

    private void printData(PIUpdateableComponent comp, PIHMCStringDataBean data)
            throws PIHscClientException, HException {
        boolean isMasterFsp = comp.isMasterFSP();
        boolean isActiveTemp = updatesOwner.isTSideActive(comp.getFsp(), comp.getRole());
        boolean isNextNominallyTemp = updatesOwner.isTSideNext(comp.getFsp(), comp.getRole());

        Object dcpDetailRet = null;
        
        // Information from the detail return, if one is returned
        PIHMCStringDataBean dcpSummary = null;
        String[] detailKeys = null;
        String compSide = null;
        
        String compName = comp.getName();
        String compEC = comp.getECNumber();
        String compMTMS = comp.getMTMS();
        int appliedLevel = comp.getAppliedLevel();
        int applyInProgressLevel = comp.getApplyInProgressLevel(); 
        int committedLevel = comp.getCommittedLevel();
        String inactiveSideEC = comp.getInactiveSideECNumber();
        int inactiveSideLevel = comp.getInactiveSideLevel();
        int platIPLLevel = comp.getPlatformIPLLevel(); // only primary will have this
        int concurrentLevel = -1;
        int disruptiveLevel = -1;
        // The stagable levels are read only when something is stagable, and otherwise stay -1,
        // which is printed as "None".
        if (comp.isSomethingStagable()) {
            concurrentLevel = comp.getNonDisruptiveStagableLevel();
            disruptiveLevel = comp.getStagableLevel();
        }
        int deferredLevel = comp.getCurrentDeferredLevel();
        UpdateLevel newEC = comp.getNewGAEcStream(allowMESDowngrade);
        String updateControl = comp.isUpdatingEnabled() ? hmcControlStr : osControlStr;
        
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "Component name            <" + compName + ">");//$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(TRACE_MASKF, "ECNumber                  <" + compEC + ">");//$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(TRACE_MASKF, "MTMS                      <" + compMTMS + ">");//$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(TRACE_MASKF, "Activated level           " + appliedLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "Installed level           " + applyInProgressLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "Accepted level            " + committedLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "Deferred level            " + deferredLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "Platform IPL Level        " + platIPLLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "InactiveSideECNumber      <" + inactiveSideEC + ">");//$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(TRACE_MASKF, "InactiveSideLevel         " + inactiveSideLevel);//$NON-NLS-1$
            Trace.trace(TRACE_MASKF, "Update control            " + updateControl);//$NON-NLS-1$
            if (checkRepos) {
                Trace.trace(TRACE_MASKF, "Concurrent stagable level " + concurrentLevel);//$NON-NLS-1$
                Trace.trace(TRACE_MASKF, "Disruptive stagable level " + disruptiveLevel);//$NON-NLS-1$
                Trace.trace(TRACE_MASKF, "New stream                " + newEC);//$NON-NLS-1$
            }
        }
        
           // for the master FSP, fail if a remote repository is requested
           // but the remote support system is not available
        if ((isMasterFsp) && checkRepos
                && (reposType == 5 ||
                	reposType == 0 || reposType == 4)) {
            if (!comp.isRemoteSupportSystemAvailable()) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REMOTE_REPOSITORY_UNAVAILABLE", null, null);
            }
        }
        String currLevelKey;
        String currECKey;
        String currPowerKey;
        String pendPowerKey;
        String updateControlKey;
        String tempLevelKey;
        String tempECKey;
        String permLevelKey;
        String permECKey;
           // only keys to deal with here are the ones that depend on 
           // if it's Primary/Secondary a or b
        if (comp.getFsp().isForBpa()) { // perform DCMD style formatting -- bpa
               data.setKeyValue(LIC_TYPE_FORMAT, powerNameStr);
               if (isMasterFsp) { // 'A'
                   currLevelKey      = CURR_LEVEL_A_FORMAT;        
                   currECKey         = CURR_EC_A_FORMAT;
                   currPowerKey      = CURR_POWER_A_FORMAT;
                   pendPowerKey      = PEND_POWER_A_FORMAT;
                   updateControlKey  = UPD_CONTROL_A_FORMAT;
                   if (isActiveTemp) {
                       tempLevelKey  = TEMP_LEVEL_A_FORMAT;
                       tempECKey     = TEMP_EC_A_FORMAT;
                       permLevelKey  = PERM_LEVEL_A_FORMAT;
                       permECKey     = PERM_EC_A_FORMAT;         
                   }
                   else {
                       // The temp and perm keys are swapped when the temp side is not active, so
                       // the active level and EC always go under tempLevelKey and tempECKey. For
                       // example, with the perm side active, appliedLevel lands in perm_level_a
                       // and inactiveSideLevel lands in temp_level_a.
                       tempLevelKey  = PERM_LEVEL_A_FORMAT;
                       tempECKey     = PERM_EC_A_FORMAT;
                       permLevelKey  = TEMP_LEVEL_A_FORMAT;
                       permECKey     = TEMP_EC_A_FORMAT;          
                   }
                   detailKeys = ACDL_SUMMARY_A_KEYS;
                   compSide = "SIDE_A";
               }
               else { // 'B'
                   currLevelKey      = CURR_LEVEL_B_FORMAT;        
                   currECKey         = CURR_EC_B_FORMAT;
                   currPowerKey      = CURR_POWER_B_FORMAT;
                   pendPowerKey      = PEND_POWER_B_FORMAT;
                   updateControlKey  = UPD_CONTROL_B_FORMAT;
                   if (isActiveTemp) {
                       tempLevelKey  = TEMP_LEVEL_B_FORMAT;
                       tempECKey     = TEMP_EC_B_FORMAT;
                       permLevelKey  = PERM_LEVEL_B_FORMAT;
                       permECKey     = PERM_EC_B_FORMAT;          
                   } else {
                       tempLevelKey  = PERM_LEVEL_B_FORMAT;
                       tempECKey     = PERM_EC_B_FORMAT;
                       permLevelKey  = TEMP_LEVEL_B_FORMAT;
                       permECKey     = TEMP_EC_B_FORMAT; 
                   }
                   detailKeys = ACDL_SUMMARY_B_KEYS;
                   compSide = "SIDE_B";
               }
        }
        else { // all keys to deal with are the ones that depend on 
                // if it's Primary/Secondary
            data.setKeyValue(LIC_TYPE_FORMAT, sysNameStr);
            if (isMasterFsp) {    
                currLevelKey      = CURR_LEVEL_PRI_FORMAT;        
                currECKey         = CURR_EC_PRI_FORMAT;
                currPowerKey      = CURR_POWER_PRI_FORMAT;
                pendPowerKey      = PEND_POWER_PRI_FORMAT;
                updateControlKey  = UPD_CONTROL_PRI_FORMAT;
                if (isActiveTemp) {
                    tempLevelKey  = TEMP_LEVEL_PRI_FORMAT;
                    tempECKey     = TEMP_EC_PRI_FORMAT;
                    permLevelKey  = PERM_LEVEL_PRI_FORMAT;
                    permECKey     = PERM_EC_PRI_FORMAT;       
                }  else {
                    tempLevelKey  = PERM_LEVEL_PRI_FORMAT;
                    tempECKey     = PERM_EC_PRI_FORMAT;
                    permLevelKey  = TEMP_LEVEL_PRI_FORMAT;
                    permECKey     = TEMP_EC_PRI_FORMAT;
                }
                // The deferred level is printed only when deferred fixes exist. Otherwise it is
                // "None", even if getCurrentDeferredLevel returned a number.
                if (comp.hasDeferredFixes()) {
                    data.setKeyValue(DEFERRED_LEVEL_FORMAT, 
                            String.valueOf(deferredLevel));
                }  else {
                    data.setKeyValue(DEFERRED_LEVEL_FORMAT,noneStr);
                }
                String value;
                // -1 is the "no level" value throughout this method and is printed as "None". The
                // platform IPL level is set only for the master CEC FSP.
                if (platIPLLevel == -1) {
                    value = noneStr;
                } else {
                    value = String.valueOf(platIPLLevel);
                }
                data.setKeyValue(LAST_IPL_LEVEL_FORMAT,value);
            } 
            else {// if it's not master
                // all keys to deal with are the ones that depend on 
                // if it's Primary/Secondary
                currLevelKey      = CURR_LEVEL_SEC_FORMAT;        
                currECKey         = CURR_EC_SEC_FORMAT;
                currPowerKey      = CURR_POWER_SEC_FORMAT;
                pendPowerKey      = PEND_POWER_SEC_FORMAT;
                updateControlKey  = UPD_CONTROL_SEC_FORMAT;
                if (isActiveTemp) {
                    tempLevelKey  = TEMP_LEVEL_SEC_FORMAT;
                    tempECKey     = TEMP_EC_SEC_FORMAT;
                    permLevelKey  = PERM_LEVEL_SEC_FORMAT;
                    permECKey     = PERM_EC_SEC_FORMAT;
                }  else {
                    tempLevelKey  = PERM_LEVEL_SEC_FORMAT;
                    tempECKey     = PERM_EC_SEC_FORMAT; 
                    permLevelKey  = TEMP_LEVEL_SEC_FORMAT;
                    permECKey     = TEMP_EC_SEC_FORMAT;
                }
            }
        }
          
        
        // The management status and reason are set only for the master FSP. A bean that holds only
        // a secondary or B-side component leaves these keys unset.
        if (isMasterFsp) {
            // set disabled if it really is disabled,
            // even if HMC is disconnected
            if (!comp.isUpdatingEnabled()) {
                data.setKeyValue(MGMT_STATUS_FORMAT, "Disabled");   
                // The disabled reason is dereferenced without a null check, so
                // comp.getUpdatingDisabledReason() must return non-null whenever updating is
                // disabled.
                data.setKeyValue(REASON_FORMAT, comp.getUpdatingDisabledReason()
                            .toString()); 
            } 
            else {
                data.setKeyValue(MGMT_STATUS_FORMAT, "Enabled");
                data.setKeyValue(REASON_FORMAT, "");//$NON-NLS-1$
            }
        } 
        String valueStr;
        if (appliedLevel == -1) {
            valueStr = noneStr;
        } else {
            valueStr = String.valueOf(appliedLevel);
        }
        data.setKeyValue(ACT_LEVEL_FORMAT,valueStr);
       
        // The activated level is written under the active-side key, and tempLevelKey names the
        // perm key when the temp side is not active. The "temp" column therefore always shows the
        // running side, and the "perm" column the inactive side.
        data.setKeyValue(tempLevelKey,valueStr);
       
        data.setKeyValue(currLevelKey,valueStr);
       
        if (applyInProgressLevel == -1) {
            valueStr = noneStr;
        } else {
            valueStr = String.valueOf(applyInProgressLevel);
        }
        data.setKeyValue(INST_LEVEL_FORMAT,valueStr);
       
        if (committedLevel == -1) {
            valueStr = noneStr;
        } else {
            valueStr = String.valueOf(committedLevel);
        }
        data.setKeyValue(ACCEPTED_LEVEL_FORMAT,valueStr);
       
        if (compEC == null) {
            compEC = noneStr;
        }

        data.setKeyValue(ECNUMBER_FORMAT,compEC);
       
        data.setKeyValue(tempECKey,compEC);
       
        data.setKeyValue(currECKey,compEC);
       
        if (compMTMS == null) {
            compMTMS = noneStr;
        }
        data.setKeyValue(MTMS_FORMAT,compMTMS);
       

        // The retrievable levels and release are filled in only with -r. They are the only keys
        // here that exist only in reposKeys.
        if (checkRepos) {
            if (concurrentLevel == -1) {
                valueStr = noneStr;
            } else {
                valueStr = String.valueOf(concurrentLevel);
            }
            data.setKeyValue(CONC_RETR_LEVEL_FORMAT,valueStr);
           
            if (disruptiveLevel == -1) {
                valueStr = noneStr;
            } else {
                valueStr = String.valueOf(disruptiveLevel);
            }
            data.setKeyValue(DISR_RETR_LEVEL_FORMAT,valueStr);
            if (newEC == null) {
                valueStr = noneStr;
            } else {
                valueStr = newEC.getUpdateableComponentECNumber();
            }
            data.setKeyValue(RELEASE_RETR_FORMAT,valueStr);
        }
        
        if (inactiveSideLevel == -1) {

            valueStr = noneStr;
        } else {
            valueStr = String.valueOf(inactiveSideLevel);
        }
        data.setKeyValue(permLevelKey,valueStr);
       
        // A zero inactive-side level means the EC is reported as "unavailable", whatever
        // inactiveSideEC holds. A null EC with a nonzero level is reported as "None".
        if (inactiveSideLevel == 0) {
            inactiveSideEC = unavailableStr;
        } else if (inactiveSideEC == null) {
            inactiveSideEC = noneStr;
        }
        data.setKeyValue(permECKey,inactiveSideEC);
       
        // The current and pending power-on side are reported as the literal strings "temp" and
        // "perm".
        if (isActiveTemp) {
            valueStr = tempStr;
        } else {
            valueStr = permStr;
        }
        data.setKeyValue(currPowerKey,valueStr);
       
        if (isNextNominallyTemp) {
            valueStr = tempStr;
        } else {
            valueStr = permStr;
        }
        data.setKeyValue(pendPowerKey,valueStr);
       
        data.setKeyValue(updateControlKey,updateControl);
        
        // detailKeys is set only on the BPA branches, so this FRU summary lookup runs only for
        // power components.
        if (detailKeys != null) {
            List aSidePowerFruDCPList;
            try {
                aSidePowerFruDCPList = 
                    comp.getPowerFruCodeLevels(compSide);
            }
            catch (PIUpdateException ex) {
                // there was no detail returned
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Caught exception: ", ex); //$NON-NLS-1$
                }
                aSidePowerFruDCPList = null;
            }
    
            // The first element of the power FRU list is the task summary. Only its values are
            // copied into the side's detail keys; the per-FRU entries are used by powerFRU.
            if (aSidePowerFruDCPList != null && aSidePowerFruDCPList.size() > 0) {
                // The first item in the list is the task summary.
                dcpSummary = (PIHMCStringDataBean) aSidePowerFruDCPList.get(0);
            }
    
            // If the summary is missing, or the lookup threw PIUpdateException, every detail key
            // is set to "unavailable". The row is still printed rather than the command failing.
            if (null == dcpSummary) {
                // then either the detail didn't return or returned and was invalid
                for (int i = 0; i < detailKeys.length; i++) {
                    data.setKeyValue(detailKeys[i], unavailableStr);
                }
            } else {
                for (int i = 0; i < detailKeys.length; i++) {
                    // Copy only the summary values to the command response
                    data.setKeyValue(detailKeys[i],
                        dcpSummary.getKeyValue(detailKeys[i]));
                }
            }
        }
    }
    
    /* print out the normal CEC/Powers LIC information */
    private void checkLIC() throws PIHscClientException,  HException { 
         PIUpdateableComponentList cList = new PIUpdateableComponentList(compList);
         List list = new ArrayList();
         if (showCEC) {
             list.addAll(cList.getSingleCECComponents());
         }
         if (showPower) {
             list.addAll(cList.getSingleFrameComponents());
         }
         
        for (int i = 0; i < list.size(); i++) {
            PIUpdateableComponent comp = (PIUpdateableComponent) list.get(i);
            PIUpdateableComponent tempComp = comp.getPeerUpdateableComponent();
            
            // One bean per listed component collects both that component's fields and its peer's,
            // so a primary and secondary pair produces a single output row.
            PIHMCStringDataBean data = new PIHMCStringDataBean(validKeys);
                                
                // -- Overwrite all keys
            String[] keysToUse = null;
            if (m_format == null) {
                // Keep a list of the optional fields; these are cumulatively
                // added if required.
                List optionalFields = new ArrayList();
                    // get the applicable new keys
                    // -- Overwrite all keys
                if (checkRepos) {
                    optionalFields.addAll(Arrays.asList(baseKeysRepos));
                }
                else  {
                    optionalFields.addAll(Arrays.asList(baseKeysNoRepos));
                } 
                TargettedFsp fsp = comp.getFsp();
                // The key set follows the component's role. A master BPA gets the A keys, plus the
                // B keys if it has a peer. A non-master BPA gets only the B keys. A CEC master
                // gets the primary keys, plus the secondary keys if it has a peer. Anything else
                // gets only the secondary keys. With no -F, only these keys are printed.
                if (comp.isMasterFSP() && fsp.isForBpa()) {
                    // BPCA
                    optionalFields.addAll(Arrays.asList(BPCAKeys));
                    if (tempComp != null) {
                        // BPCB
                        optionalFields.addAll(Arrays.asList(BPCBKeys));
                    }
                } else if (!comp.isMasterFSP() && fsp.isForBpa()) { 
                    // BPCB                   
                    optionalFields.addAll(Arrays.asList(BPCBKeys));
                } else if (comp.isMasterFSP() && !fsp.isForBpa()) { 
                    // CEC primary                   
                    optionalFields.addAll(Arrays.asList(primaryKeys));
                    if (tempComp != null) { 
                        // CEC secondary
                        optionalFields.addAll(Arrays.asList(secondaryKeys));
                    }
                } else { 
                    // it's secondary, w/o a primary 
                    optionalFields.addAll(Arrays.asList(secondaryKeys));
                }
                // With no -F, the printed keys depend on each component, so rows may have
                // different columns. With -F, every row uses the same user-chosen actualKeys.
                keysToUse = (String[])optionalFields.toArray(new String[0]);
            } else {
                keysToUse = actualKeys;
            }
            data.overrideToStringKeys(keysToUse);
            // The peer is printed before comp into the same bean, so the shared keys
            // (activated_level, ecnumber, mtms, lic_type and the others) end up holding comp's
            // values. Only the side-specific keys keep the peer's values. Swapping these two calls
            // would change which component the shared columns describe.
            if (null != tempComp) {
                printData(tempComp,data);
            }
            printData(comp,data);
            cmdOutput.addElement(data);
        }
    }

    private void powerFRU() throws PIHscClientException,  HException {
        
        PIUpdateableComponentList cList = new PIUpdateableComponentList(compList);
        List list = new ArrayList(cList.getAllFrameComponents());
        for (int i = 0; i < list.size(); i++) {
            PIUpdateableComponent comp = (PIUpdateableComponent) list.get(i);
            List aSideList = null;
            List bSideList = null;
            List dcpList;
            // The master component reports backplane side A and the other reports side B. Unlike
            // printData, a PIUpdateException here is not caught and aborts the whole command.
            if (comp.isMasterFSP()) {
            	//performing detailed dump of LIC info for backplane a
                aSideList = comp.getPowerFruCodeLevels("SIDE_A");
                dcpList = aSideList; 
            } else {
            	//performing detailed dump of LIC info for backplane b
                bSideList = comp.getPowerFruCodeLevels("SIDE_B"); 
                dcpList = bSideList;  
            }
            if (dcpList != null && dcpList.size() > 0) {
                String[] keysToUse = null;
                // the first item is the task summary; don't write it out
                for (int j = 1; j < dcpList.size(); j++) {
                    PIHMCStringDataBean data = 
                        (PIHMCStringDataBean) dcpList.get(j);
                    if (m_format == null) {
                        // Use all of the keys from the data bean, in the order
                        // that we got them.
                        keysToUse = data.getAllKeys();
                                    
                    } else {
                        keysToUse = actualKeys;
                    }
                    data.overrideToStringKeys(keysToUse);
                    cmdOutput.add(data);
                }
             }
        }
    }
   
    
    /**
     * The method that implements the core functionality of the CLI command.
     */
    public void performCommand() throws Exception {

        // the responses are collected as data beans in a Vector
        cmdOutput = new Vector();
        updatesOwner = null;
        compList = null;
        RepositoryItem repos = null;
        
        // The permission check runs before any client lookup, so an unauthorized user gets 350B
        // without any inventory access.
        boolean isOK = ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS,
                m_commandName, m_inputParameters);

        if (!isOK) {
            // Permit failed - get out of here...
            throw new PIHscClientException("350B", "AcaMessages",
                    "350B");
        }
        
        //initialize the updatesOwner client
        initializeClients();
                      
        // Update errors are logged as info, presumably because this command only queries levels.
        updatesOwner.setLogErrorsAsInfo(true); 
        // The frame-info check comes after initializeClients, which throws if it cannot set
        // updatesOwner, so updatesOwner is non-null here.
        if (updatesOwner.isFrameInfoError()) { 
            // Frame information could not be retrieved.
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FRAME_INFO_ERROR"); //$NON-NLS-1$
        }

        PIUpdater updater = (PIUpdater) updatesOwner.getUpdaterInstance();
        try {
            // initialize the repository
            if (checkRepos) {  
                // -- Initialize repository
                repos = updUtils.initRepositoryItem(reposType, removeableMediaType);

                // Only ftp needs host, user and password on the repository. If -d was not given,
                // the directory defaults to the path that BaseFileControl reports for the named
                // file.
                if(reposType == 4) { // ftp
                    repos.setLocation(hostname);
                    repos.setFTPUSER(username);
                    repos.setFTPPW(password);
                    if (directory == null) {
                        directory = BaseFileControl.getFilePath("iqzmsupd.dat"); //$NON-NLS-1$
                    }
                    repos.setDirPath(directory);
                }
                
                else if (reposType == 2) { // mountpoint
                    repos.setLocation(directory);
                }
                
                // reset the survey so the repository's latest contents are used, not a cached list
                repos.prepare();
                repos.resetSurvey();

                // get the list of components, which will
                // use the values from the prepare/set above on the updatesOwner
                compList = updatesOwner.getUpdateableComponents(repos,false);
                
                repos.release();
            }  else  {
                // get the list of components
                compList = updatesOwner.getUpdateableComponents();
            }
            
            // display the requested information
            if (showFRU)   { // detailed powers
                powerFRU();
            } else if (showDLSLIC) {
                updatesOwner.dumpPowerFruCodeLevels();
            } else  {
                checkLIC();
            }
        } catch (Exception e) {
            // -- Did catch an exception, make sure to release the repository if necessary.
            if (repos != null)  {
                repos.release(); 
                repos = null;
            }
            // The exception is rethrown after the release, so callCommandFromRouter still reports
            // it with return code 8.
            throw e;
        } 
    }


    
    
    /**
     * Method that allows the command infrastructure code to pass command line parameters 
     * in the form of a HashMap to the Command instance. The parameters should be mapped 
     * to instance variables of the Command instance for further processing.
     * 
     * @param inputParms HashMap containing command line parameters of the form key=-x (letter preceded by dash)
     *   value=<variable size object>. The actual type of the value must be known by the subclass. Unexpected
     *   parameter values generate an appropriate exception. 
     *  
     * @throws PIHscClientException When an invalid parameter is given in the HashMap.
     */
    public void mapParameters(HashMap inputParms, PrintStream out ) throws PIHscClientException  {
        
        String cpc = null;
        String sys = null;
        String ftp = null;
        String user = null;
        String location = null;
        String power = null;
        String www = null;
        String retain = null;
        String cpcPower = null;
        String fruPower = null;
        String removeableMedia = null;
        targetCEC = false;
        targetFrame = false;
        targetSwitch = false;
        showCEC = false;
        showPower = false;
        showFRU = false;
        showDLSLIC = false;
        reposType = -1;
        managedSystem = null;
        allowMESDowngrade = false;
        
        // Get the parms from the HashMap.
        m_inputParameters = inputParms;
        cpc = (String)m_inputParameters.get("-t"); //$NON-NLS-1$
        sys = (String)m_inputParameters.get("-m"); //$NON-NLS-1$
        String hps = (String)m_inputParameters.get("-w");//$NON-NLS-1$
        String bd = (String)m_inputParameters.get("-e");//$NON-NLS-1$
        ftp = (String)m_inputParameters.get("-r");//$NON-NLS-1$
        hostname = (String)m_inputParameters.get("-h");//$NON-NLS-1$
        username = (String)m_inputParameters.get("-u");//$NON-NLS-1$
        directory = (String)m_inputParameters.get("-d");//$NON-NLS-1$
        password = (String)m_inputParameters.get("--passwd");//$NON-NLS-1$
        m_format = (String)m_inputParameters.get("-F");//$NON-NLS-1$
        String header = (String)m_inputParameters.get("--header");//$NON-NLS-1$
        
 
        // Exactly one of -m, -e or -w must be given. Missing all three and giving any two are
        // reported with different messages.
        if (null == sys && null == hps && null == bd) {
            String[] msgInfo = new String[1];
            msgInfo[0]  = "-m | -e | -w"; //$NON-NLS-1$
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                    "REQUIRED_PARMS_ERROR", msgInfo, null);
        } 
        if ((sys != null && hps != null) || (bd != null && hps != null) 
                || (sys != null && bd != null)) {
            String[] msgInfo = new String[1];
            msgInfo[0]  = "-m, -e, -w"; //$NON-NLS-1$
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                    "MUTUALLY_EXCLUSIVE_PARMS", msgInfo, null);
        } 
        
        if (null != sys) { // a CPC
            targetCEC = true;
            managedSystem = sys.trim(); 
        }
        
        if (null != bd) { // a HPS or BPD = frame
            targetFrame = true;
            managedFrame = bd.trim();
        }

        if (null != hps) { // ask for the first available HPS 
            targetSwitch = true;
            // -w takes no value. parseParameters is expected to map a bare -w to "", so any text
            // after it is rejected.
            if (!hps.equals("")) { //$NON-NLS-1$
                String[] msgInfo = new String[1];
                msgInfo[0]  = "-w " + hps; //$NON-NLS-1$
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                        "INVALID_PARM", msgInfo, null);
            }   
        }
                     
        if (null != cpc)  {
            cpc = cpc.trim();
            // The cpc and sys types need a managed system. With -e or -w they are rejected. Here
            // that means -m was given, since the targets are mutually exclusive.
            if (cpc.equals(CPCPOWER_PARAM) || cpc.equals(SYSPOWER_PARAM)) {
                if (targetFrame || targetSwitch){
                    String[] msgInfo = new String[1];
                    msgInfo[0]  = "-t " + cpc; //$NON-NLS-1$
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                            "INVALID_PARM_COMBINATION", msgInfo, null);
                } else { // a CPC
                    showCEC = true;
                    showPower = true; 
                }
               
            } else if (cpc.equals(CPC_PARAM) || cpc.equals(SYS_PARAM)) {
                if (targetFrame || targetSwitch){
                    String[] msgInfo = new String[1];
                    msgInfo[0]  = "-t " + cpc; //$NON-NLS-1$
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                            "INVALID_PARM_COMBINATION", msgInfo, null);
                } else { // a CPC
                    showCEC = true;
                }
            } else if (cpc.equals(POWER_PARAM)) {
                showPower = true;
            } else if (cpc.equals(FRU_PARAM)) {
                // The FRU and dlslic dumps do not read a repository, so -r and its FTP and
                // directory options are rejected with them.
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, REPOS_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
                showFRU = true;
            } else if (cpc.equals(DLSLIC_PARAM)) {
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, REPOS_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
                showDLSLIC = true;
            } else {
                String[] msgInfo = new String[1];
                msgInfo[0]  = "-t " + cpc; //$NON-NLS-1$
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                            "INVALID_PARM", msgInfo, null);
            }
        } else {
            // Only -w may omit -t, and it then shows power LIC. Omitting -t with -m or -e is an
            // error.
            if (targetSwitch)  { // if no type, then default to showing HPS LIC = showPower
                showPower = true;
            } else { 
                String[] msgInfo = new String[1];
                msgInfo[0]  = "-t"; //$NON-NLS-1$ 
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                        "REQUIRED_PARMS_ERROR", msgInfo, null);
            }
        }
        
        if (null != ftp) {
            ftp = ftp.trim();
            if (ftp.equals(WEBSITE_PARAM)) {
                reposType = 0;
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
            } else if (ftp.equals(DVD_PARAM)) {
                // DVD and USB share repository type 1 and are told apart only by
                // removeableMediaType (7 and 8). They also allow MES downgrade when the new GA EC
                // stream is looked up.
                reposType = 1;
                removeableMediaType = 7;
                allowMESDowngrade = true;
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS); 
            } else if (ftp.equals(USB_PARAM)) {
                reposType = 1;
                removeableMediaType = 8;
                allowMESDowngrade = true;
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
            } else if (ftp.equals(MOUNTPOINT_PARAM)) {
                reposType = 2;
                // Directory is a mount point.
                allowMESDowngrade = true;
                
                if (directory == null) {
                    String[] msgInfo = new String[1];
                    msgInfo[0] = "-d"; //$NON-NLS-1$
                    throw new PIHscClientException("8000",
                            "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgInfo, null);
                }
                directory = directory.trim();
                File mountPoint = new File(directory);
                if (!mountPoint.isDirectory()) {
                    String[] msgInfo = new String[1];
                    msgInfo[0] = "-d " + directory; //$NON-NLS-1$
                    throw new PIHscClientException("8000",
                            "PIHscCmdLineBundle", "INVALID_PARM", msgInfo, null);
                }
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
            }
            else if (ftp.equals(RETAIN_PARAM)) {
                reposType = 5;
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
            } else if (ftp.equals(DISK_PARAM)) {
                reposType = 3;
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS);
            } else if (ftp.equals(FTP_PARAM)) {
                reposType = 4;
                // ftp requires -h and -u. The password comes from --passwd if given, and otherwise
                // from an interactive prompt.
                if (null == hostname)  {
                    String[] msgInfo = new String[1];
                    msgInfo[0]  = "-h"; //$NON-NLS-1$
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                         "REQUIRED_PARMS_ERROR", msgInfo, null);
                }
               
                if (null == username) {
                    String[] msgInfo = new String[1];
                    msgInfo[0]  = "-u"; //$NON-NLS-1$
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                         "REQUIRED_PARMS_ERROR", msgInfo, null);
                }
                hostname = hostname.trim();
                username = username.trim();
                
                if(null != directory) {
                    directory = directory.trim();
                }
                
                if (null != password) {
                    password = password.trim();
                }  else {
                    // Prompt for password
                    readPassword();
                }
                
            } else {
                String[] msgInfo = new String[1];
                msgInfo[0]  = "-r " + ftp; //$NON-NLS-1$
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                    "INVALID_PARM", msgInfo, null);
            }
            checkRepos = true;
        } else  {
            // Without -r, the FTP and -d options have no meaning and are rejected.
            checkRepos = false;
            PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, FTP_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(m_inputParameters, DIR_PARAMS); 
        }

        // all keys to deal with are the ones that depend on 
        // if it's Primary/Secondary or if the -r option value
        // is specified.
        if (showFRU) {
            validKeys = ACDL_DETAIL_KEYS;
        } 
        else if (checkRepos) {
            validKeys =  reposKeys; //includes posible values for Primary, Secondary & BPCA, BPCB                  
        } else {
            validKeys =  noReposKeys; //includes posible values for Primary, Secondary & BPCA, BPCB              
        }
        
        // Perform validation on format keys
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, validKeys, validKeys.length);
            // If the format string yields no delimiter, a comma is used, the same as the default.
            if (m_delimiter.length() == 0) {    
                m_delimiter = ",";  //delimiter is null, default to the normal deliminator //$NON-NLS-1$
            }
            actualKeys = PICmdOutputUtils.checkKeys(validKeys, m_format, m_delimiter);
        }
        else {
            // Use the default format
            actualKeys = validKeys;
        }
        if (header != null) {
            // --header is accepted only together with -F and must have no value.
            if (m_format == null) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "INVALID_HEADER_PARM", null, null);
            }

            String headerVal = header.trim();
            if (headerVal.length() != 0) {
                String[] args = new String[1];
                args[0] = "--header"; //$NON-NLS-1$
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "INVALID_PARM_VALUE", args, null);
            } else  {
                m_header = true;
            }
        }
    }
    
    /**
     * Method that allows to print the results of the command. The results
     * of the command that need to be printed back to the client are collected
     * in the cmdOutput instance variable.
     *  
     * @param errorCode Overall return code of the command as computed during 
     *   parameter processing or performing the command.
     * @param out PrintStream where the responses shall be printed to
     */
    public void printResults(int errorCode, PrintStream out) {
    	
        // dlslic writes its output from dumpPowerFruCodeLevels, so only the status byte, if
        // requested, is printed here.
        if (showDLSLIC) {
            if (m_writeStatus) {
                // The status byte is the return code cast to a char, so 0 means success and 8
                // means failure.
                out.print((char) errorCode);
            }
        } else {
        
        	PICmdOutputUtils.printResults(out,
            		m_writeStatus,
            		cmdOutput,
            		actualKeys,
            		m_delimiter,
            		m_header,            		
            		m_format == null);
        }
    }
    
    /**
     * Writes the help message for this command
     * 
     * @param out
     * @param writeStatus
     */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        final String METHOD_NAME = "printHelp";
        logInfo(TRACE_MASKT, null, METHOD_NAME, "-> out = " + out + ", status = " + writeStatus);

        // printHelp writes a zero status byte, so help counts as success when status bytes are
        // requested.
        if (writeStatus) {
            // write status byte
            out.print('\0');
        }

        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSLIC_HELP_34"));
        logInfo(TRACE_MASKT, null, METHOD_NAME, "<-");
    }

    /**
     * This method would be invoked by the Router for the PILsLic command
     * 
     * @param cecClient - the CEC client passed by the router
     * @param argv -  array of command arguments as entered by the user
     * @param in - the inputStream to be used for reading commands.
     * @param out - the outputStream to be used for writing responses.
     * @param status - whether to write a status byte as the first character of the response.
     * @param sttyId - the stty ID to be established for the stty
     * @return Command Completion Status 
     * 
     */

    public static int callCommandFromRouter(PIHSCCECClient cecClient,
                                            String[] argv,
                                            InputStream in,
                                            PrintStream out,
                                            boolean status,
                                            String sttyId) {

        final String METHOD_NAME = "callCommandFromRouter"; //$NON-NLS-1$
        final int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, METHOD_NAME, "-> cecClient = " + cecClient + ", argc = " + argc + ", in = " + in + ", out = " + out + ", status = " + status + ", sttyId = " + sttyId);

        int rc = 0;
        boolean helpNeeded = false;
        List parms = new ArrayList();
        HashMap cmdParms = null;
        PILsLic command = null;
        
        // Create command instance.
        command = new PILsLic(status);
        command.setSttyId(sttyId);
        command.setInputStream(in);
        command.setOutputStream(out);

        // argv[0] is read before the zero-length check below, so an empty argv throws
        // ArrayIndexOutOfBoundsException here, outside the try, and the help branch for
        // argv.length == 0 is never reached.
        command.m_commandName = argv[0];
        
        try {
            String parm = null;

            // This check happens after argv[0] has already been read above.
            if (0 == argv.length) {
                // Command help was requested.
                printHelp(out, status);
                helpNeeded = true;
            }

            // Build command line parameters into a string, checking for
            // help parameter.
            for (int i = 1; i < argv.length; i++) {
                parm = argv[i];
                parms.add(parm);

                // --help stops the scan. The other arguments are then neither parsed nor checked,
                // and the command is not run.
                if (parm.equals("--help")) {
                    // Command help was requested.
                    printHelp(out, status);

                    helpNeeded = true;
                    break;
                }
            }

            if (!helpNeeded) {
                // Parse off the parameters to a Hashmap using command instance
                // validParms HashMap.
                cmdParms = PIHMCCommandUtils.parseParameters(parms, command.m_validParms);

                // Map the Hashmap to instance variables etc.
                command.mapParameters(cmdParms, out);

                // Perform main logic of command.
                command.performCommand();

                // -- Print results.
                command.printResults(rc, out);

            }
        } catch (PIUpdateException ex) {
            // Log in trace file and print normally.
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught PIUpdateException:", ex); //$NON-NLS-1$
            }
            // All failures return 8 and write that value as the status byte, if one is requested,
            // before the message.
            rc = RC8;
            if (status) {
                out.print((char) rc);
            }
            String errMsg = ex.getMessageString();
            if (errMsg == null) {
                errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(errMsg);
        } catch (PIHscClientException ex) {

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught PIHscClientException:", ex); //$NON-NLS-1$
            }

            rc = RC8;

            if (status) {
                out.print((char) rc);
            }
            // Messages with id 8000 (parameter and lookup errors) and 350B (permission) are
            // printed as they are. Other ids fall back to a generic message when they have none.
            if ("8000".equals(ex.getHscExId())) {
                out.println(ex.getMessage());
            } else if ("350B".equals(ex.getHscExId())) {
                out.println(ex.getMessage());
            } else {
                String errMsg = ex.getMessage();
                if (errMsg == null) {
                    errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
                }
                out.println(errMsg);
            }
        } catch (Exception ex) {

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught Exception:", ex); //$NON-NLS-1$
            }

            rc = RC8;

            if (status) {
                out.print((char) rc);
            }

            String errMsg;
            if ((errMsg = ex.getMessage()) == null) {
                // Default error message.
                errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(errMsg);
        }

        logInfo(TRACE_MASKT, null, METHOD_NAME, "<- (rc=" + rc + ")");

        return rc;
    }

}
