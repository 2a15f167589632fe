package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactoryInterface;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hwmca.fw.managed.ClassId;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * <p>
 * Description: This provide support for the lssyscfg command. It is invoked through
 * <code>callCommandFromRouter</code>.
 * </p>
 * 
 */
public class PISystemConfigurationList extends CommandImpl
{

    /**
     * Resource Type Parm
     */
    private String m_resourceType;

    /**
     * Managed system parm
     */
    private String m_managedSystem;

    /**
     * Format parm
     */
    private String m_format;

    /**
     * header parm
     */
    private boolean m_header;

    /**
     * Filter parm
     */
    private String m_filter;

    /**
     * Frame parm
     */
    private String m_frame;

    /**
     * Valid Parms Hash Map
     */
    private static HashMap s_validParms = new HashMap();

    /**
     * Partition filter parm
     */
    private String[] m_filterPartNames = null;

    /**
     * Partition filter parm
     */
    private String[] m_filterPartIDs = null;

    /**
     * Profile filter parm
     */
    private String[] m_filterProfs = null;

    /**
     * Workgroup filter parm
     */
    private String[] m_filterCluster = null;

    /**
     * CEC client
     */
    private PIHSCCECClient m_CECClient = null;

    /**
     * Frame client
     */
    private PIHSCFrameClient m_FrameClient = null;

    /**
     * Format delimiter (default is comma)
     */
    private String m_delimiter = ",";

    /**
     * Command name.
     */
    private String m_commandName = null;

    /**
     * User input parms.
     */
    private HashMap m_inputParameters;

    /**
     * Output stream.
     */
    private PrintStream m_outStream;

    /**
     * Write status.
     */
    private boolean m_writeStatus;

    // Register the valid parms and get the client object factory.
    static
    {
        s_validParms.put("-m", null);
        s_validParms.put("-r", null);
        s_validParms.put("-F", null);
        s_validParms.put("--header", null);
        s_validParms.put("--filter", null);
        s_validParms.put("-n", null);
        s_validParms.put("--all", null);
        s_validParms.put("-p", null);
        s_validParms.put("-e", null);
        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    /**
     * Alternate client object factory, used instead of s_factory when set
     */
    private PIHSCClientObjectFactoryInterface s_factory_interface = null;

    /**
     * CEC Keys.
     */
    private static final String[] CEC_VALID_KEYS = { "name", "type_model", "serial_num",
            "ipaddr", "ipaddr_secondary", "state", "sys_time", "power_off_policy",
            "active_lpar_mobility_capable", "inactive_lpar_mobility_capable",
            "active_lpar_share_idle_procs_capable", "active_mem_sharing_capable",
            "bsr_capable", "cod_mem_capable", "cod_proc_capable",
            "electronic_err_reporting_capable", "firmware_power_saver_capable",
            "hardware_power_saver_capable", "hardware_discovery_capable",
            "addr_broadcast_perf_policy_capable", "hca_capable", "huge_page_mem_capable",
            "lhea_capable", "lpar_avail_priority_capable", "lpar_proc_compat_mode_capable",
            "micro_lpar_capable", "os400_capable", "5250_application_capable",
            "redundant_err_path_reporting_capable", "shared_eth_failover_capable",
            "sni_msg_passing_capable", "sp_failover_capable", "vet_activation_capable",
            "virtual_fc_capable", "virtual_io_server_capable", "virtual_switch_capable",
            "assign_5250_cpw_percent", "max_lpars", "max_power_ctrl_lpars",
            "curr_max_lpars_per_hca", "pend_max_lpars_per_hca", "service_lpar_id",
            "service_lpar_name", "lpar_proc_compat_modes", "curr_sys_keylock",
            "pend_sys_keylock", "curr_power_on_side", "pend_power_on_side",
            "curr_power_on_speed", "pend_power_on_speed", "curr_power_on_speed_override",
            "pend_power_on_speed_override", "power_on_type", "power_on_option",
            "pend_power_on_option", "power_on_method", "power_on_attr", "sp_boot_attr",
            "sp_boot_major_type", "sp_boot_minor_type", "sp_version",
            "mfg_default_config", "curr_mfg_default_ipl_source",
            "pend_mfg_default_ipl_source", "curr_mfg_default_boot_mode",
            "pend_mfg_default_boot_mode" };

    private static final String[] CEC_FSP_FAILOVER_KEYS = { "sp_failover_enabled",
            "sp_failover_state" };

    private static final String[] CEC_MM_VALID_KEYS = { "mm_type_model", "mm_serial_num",
            "mm_ww_node_num", "mm_server_num", "mm_mfg_date" };

    private static final String[] CEC_PERF_POLICY_KEYS = {
            "curr_addr_broadcast_perf_policy", "pend_addr_broadcast_perf_policy" };

    private static final String[] CEC_DEPRECATED_KEYS = { "shared_proc_capable" };

    private static final String[] CEC_DIRECTOR_KEYS = { "ipmi_pass_through_capable" };

    /**
     * LPAR Keys.
     */
    private static final String[] LPAR_BASE_KEYS = { "name", "lpar_id", "lpar_env", "state",
            "resource_config", "os_version", "logical_serial_num", "default_profile",
            "curr_profile", "work_group_id", "shared_proc_pool_util_auth",
            "allow_perf_collection", "power_ctrl_lpar_ids", "boot_mode", "ipl_source",
            "lpar_keylock", "auto_start", "redundant_err_path_reporting" };

    private static final String[] LPAR_DEPRECATED_KEYS = { "lpar_type" };

    private static final String[] LPAR_ACTIVE_LPAR_MIG_KEYS = { "msp", "time_ref" };

    private static final String[] PARTITION_AVAIL_PRIORITY_KEYS = { "lpar_avail_priority" };

    private static final String[] ELECT_ERR_REPORTING_KEYS = { "electronic_err_reporting" };

    private static final String[] LPAR_PROC_COMPAT_MODE_KEYS = {
            "desired_lpar_proc_compat_mode", "curr_lpar_proc_compat_mode" };

    /**
     * The object factory
     */
    private static PIHSCClientObjectFactory s_factory;

    /**
     * Constructor
     */
    private PISystemConfigurationList(final PIHSCFrameClient frameClient,
            final PIHSCCECClient cecClient, final PrintStream outStream,
            final boolean writeStatus)
    {
        m_CECClient     = cecClient;
        m_FrameClient   = frameClient;
        m_outStream     = outStream;
        m_writeStatus   = writeStatus;
    }

    /**
     * Handle a frame list resource type.
     * 
     * @throws PIHscClientException
     */
    private void doFrameList() throws PIHscClientException
    {
        // need to list just one frame
        if (m_frame != null)
        {
            doSingleFrameList(m_FrameClient);
        }
        else
        // need to list all frames
        {
            ClassId cId = new ClassId(CvFrame.class);
            CvManagedObjectManager mgr = CvManagedObjectManager.getManagedObjectManager();
            Set frames = mgr.getInventory(cId);
            if (frames == null || frames.size() == 0)
            {
                doSingleFrameList(null);
            }
            else
            {
                Iterator it = frames.iterator();
                while (it.hasNext())
                {
                    CvFrame frame = (CvFrame) it.next();
                    String name = frame.getName();
                    PIHSCFrameClient frameClient = s_factory.createFrameClient(name, false);
                    if (frameClient == null)
                    {
                        continue;
                    }

                    doSingleFrameList(frameClient);
                }
            }
        }
    }

    /**
     * Handle cage list resource type
     * 
     * @throws PIHscClientException
     */
    private void doCageList() throws PIHscClientException
    {

        if (m_frame != null)
        {

            // Check keys if they need to be
            String[] validKeys = { "cage_num", "contents", "type_model_serial_num", "loc_code", "owner" };
            String[] keys = null;
            if (m_format != null && m_format.length() > 0)
            {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, validKeys, validKeys.length);
                if (m_delimiter.length() == 0)
                {
                    m_delimiter = ",";
                }
                keys = PICmdOutputUtils.checkKeys(validKeys, m_format, m_delimiter);
            }
            else
            {
                keys = validKeys;
            }

            Vector cages = new Vector();
            PICageInfoDataBean[] beans = m_FrameClient.getFrameCageInfo();

            for (int i = 0; i < beans.length; i++)
            {
                cages.addElement(beans[i]);
            }
            Collections.sort(cages, PICageInfoDataBean.getComparator());
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, cages, keys, m_delimiter,
                    m_header, m_format == null);
            m_writeStatus = false;
        }
    }

    /**
     * Handle a single frame.
     * 
     * @throws PIHscClientException
     */
    private void doSingleFrameList(PIHSCFrameClient frameClient) throws PIHscClientException
    {
        // Check keys if they need to be
        String[] validKeys = { "name", "frame_num", "type_model", "serial_num", "state",
                "ipaddr_a", "ipaddr_b", "curr_power_on_side_a", "pend_power_on_side_a",
                "curr_power_on_side_b", "pend_power_on_side_b" };
        // frame_time is only listed when -F is given
        ArrayList k = new ArrayList(Arrays.asList(validKeys));
        k.add(5, "frame_time");
        String[] allKeys = (String[]) k.toArray(new String[k.size()]);
        String[] keys = null;
        if (m_format != null && m_format.length() > 0)
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, allKeys,
                    allKeys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            keys = PICmdOutputUtils.checkKeys(allKeys, m_format, m_delimiter);
        }
        else if (m_format != null)
        {
            keys = allKeys;
        }
        else
        {
            keys = validKeys;
        }

        Vector frames = new Vector();
        if (frameClient != null)
        {
            frames.addElement(frameClient.getFrameDataBean(keys));
        }
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, frames, keys, m_delimiter,
                m_header, m_format == null);
        m_writeStatus = false;
    }

    /**
     * Handle system list resource types.
     * 
     * @throws PIHscClientException
     */
    private void doSystemList() throws PIHscClientException
    {
        Vector cecs = null;
        PIHSCConsoleClient consoleClient = null;
        if (s_factory_interface == null)
        {
            consoleClient = s_factory.createConsoleClient();
        }
        else
        {
            consoleClient = s_factory_interface.createConsoleClient();
        }
        if (m_managedSystem == null)
        {
            cecs = consoleClient.getCECs();
        }
        else
        {
            cecs = new Vector<PIHSCCECClient>();
            cecs.add(m_CECClient);
        }
        // Check keys if they need to be
        String[] keys = null;
        String[] validKeys = PISystemConfigurationList.CEC_VALID_KEYS;
        if (m_format != null && m_format.length() > 0)
        {
            String[] combinedDefaultKeys = new String[PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length
                    + PISystemConfigurationList.CEC_MM_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_DEPRECATED_KEYS.length
                    + PISystemConfigurationList.CEC_DIRECTOR_KEYS.length
                    + PISystemConfigurationList.CEC_PERF_POLICY_KEYS.length];
            System.arraycopy(PISystemConfigurationList.CEC_VALID_KEYS, 0,
                    combinedDefaultKeys, 0, PISystemConfigurationList.CEC_VALID_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS, 0,
                    combinedDefaultKeys, PISystemConfigurationList.CEC_VALID_KEYS.length,
                    PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_MM_VALID_KEYS, 0,
                    combinedDefaultKeys,
                    PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length,
                    PISystemConfigurationList.CEC_MM_VALID_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_DEPRECATED_KEYS, 0,
                    combinedDefaultKeys,
                    PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length
                    + PISystemConfigurationList.CEC_MM_VALID_KEYS.length,
                    PISystemConfigurationList.CEC_DEPRECATED_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_DIRECTOR_KEYS, 0,
                    combinedDefaultKeys,
                    PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length
                    + PISystemConfigurationList.CEC_MM_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_DEPRECATED_KEYS.length,
                    PISystemConfigurationList.CEC_DIRECTOR_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_PERF_POLICY_KEYS, 0,
                    combinedDefaultKeys,
                    PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length
                    + PISystemConfigurationList.CEC_MM_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_DEPRECATED_KEYS.length
                    + PISystemConfigurationList.CEC_DIRECTOR_KEYS.length,
                    PISystemConfigurationList.CEC_PERF_POLICY_KEYS.length);

            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, combinedDefaultKeys,
                    combinedDefaultKeys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            keys = PICmdOutputUtils.checkKeys(combinedDefaultKeys, m_format, m_delimiter);
        }
        else if (m_format != null)
        {
            String[] combinedDefaultKeys = new String[PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length
                    + PISystemConfigurationList.CEC_PERF_POLICY_KEYS.length];
            System.arraycopy(PISystemConfigurationList.CEC_VALID_KEYS, 0,
                    combinedDefaultKeys, 0, PISystemConfigurationList.CEC_VALID_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS, 0,
                    combinedDefaultKeys, PISystemConfigurationList.CEC_VALID_KEYS.length,
                    PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length);
            System.arraycopy(PISystemConfigurationList.CEC_PERF_POLICY_KEYS, 0,
                    combinedDefaultKeys,
                    PISystemConfigurationList.CEC_VALID_KEYS.length
                    + PISystemConfigurationList.CEC_FSP_FAILOVER_KEYS.length,
                    PISystemConfigurationList.CEC_PERF_POLICY_KEYS.length);

            keys = combinedDefaultKeys;
        }
        else
        {
            keys = validKeys;
        }
        Vector cecBeans = consoleClient.getCecDataBeans(cecs, keys);
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, cecBeans, keys, m_delimiter,
                m_header, m_format == null);
        m_writeStatus = false;
    }

    /**
     * Handle partition list resource types.
     * 
     * @throws PIHscClientException
     */
    private void doPartitionList() throws PIHscClientException
    {
        PICECDataBean cecBean = m_CECClient.getCECDataBean(new String[] {
                "hyp_lpconfig_capabilities", "lpar_avail_priority_capable" });

        ArrayList validKeyList = new ArrayList(Arrays.asList(LPAR_BASE_KEYS));

        // active LPM
        if (cecBean.isActiveLparMigrSupported())
        {
            validKeyList.addAll(Arrays.asList(LPAR_ACTIVE_LPAR_MIG_KEYS));
        }

        if (cecBean.isPAPAndEERSupported())
        {
           validKeyList.addAll(Arrays.asList(PARTITION_AVAIL_PRIORITY_KEYS));
        }

        if (cecBean.isLparProcCompatModeSupported())
        {
           validKeyList.addAll(Arrays.asList(LPAR_PROC_COMPAT_MODE_KEYS));
        }

        if (cecBean.isPAPAndEERSupported())
        {
           validKeyList.addAll(Arrays.asList(ELECT_ERR_REPORTING_KEYS));
        }

        // convert the List to string array
        String[] lparKeys = (String[]) validKeyList.toArray(new String[validKeyList.size()]);

        String[] keys = null;
        if (m_format != null && m_format.length() > 0)
        {
            String[] combinedDefaultKeys = new String[lparKeys.length
                    + PISystemConfigurationList.LPAR_DEPRECATED_KEYS.length];
            System.arraycopy(lparKeys, 0, combinedDefaultKeys, 0, lparKeys.length);
            System.arraycopy(PISystemConfigurationList.LPAR_DEPRECATED_KEYS, 0,
                    combinedDefaultKeys, lparKeys.length,
                    PISystemConfigurationList.LPAR_DEPRECATED_KEYS.length);

            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, combinedDefaultKeys,
                    combinedDefaultKeys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            keys = PICmdOutputUtils.checkKeys(combinedDefaultKeys, m_format, m_delimiter);
        }
        else
        {
            // Keys are good as is
            keys = lparKeys;
        }

        Vector partitionBeans = new Vector();
        // Filter by work groups, otherwise by partition names or IDs
        if (m_filterCluster != null)
        {
            String[] clusterLparNames = new String[0];
            partitionBeans = new Vector();
            clusterLparNames = (String[]) m_CECClient.getLparsInClusters(m_filterCluster)
                    .getParticipatingLpars().toArray(clusterLparNames);
            if (clusterLparNames != null && clusterLparNames.length > 0)
            {
                partitionBeans = m_CECClient.getLPARDataBeans(clusterLparNames, keys, false);
            }
        }
        else
        {
            String[] nameList = new String[0];
            boolean isIdList = false;

            if (null != m_filterPartNames)
            {
                nameList = m_filterPartNames;
                isIdList = false;
            }
            else if (null != m_filterPartIDs)
            {
                nameList = m_filterPartIDs;
                isIdList = true;
            }
            partitionBeans = m_CECClient.getLPARDataBeans(nameList, keys, isIdList);

            // check if incorrect names or IDs are used for the filter
            if (null != m_filterPartNames || null != m_filterPartIDs)
            {
                String errIdForUnknownNameOrID;
                if (null != m_filterPartNames)
                {
                    nameList = m_filterPartNames;
                    errIdForUnknownNameOrID = "8012";
                }
                else
                {
                    nameList = m_filterPartIDs;
                    errIdForUnknownNameOrID = "8011";
                }

                if (0 >= partitionBeans.size())
                {
                    // throw exception for incorrect name(ID) in filter
                    String msgArgs[] = { nameList[0] };
                    throw new PIHscClientException("8000", "HSCExceptionBundle",
                            errIdForUnknownNameOrID, msgArgs, null);
                }

                // get the list of partition names(IDs) from retrieved inventory
                String strNameId;
                ArrayList<String> arrNameId = new ArrayList<String>();
                for (int iPart = 0; iPart < partitionBeans.size(); iPart++)
                {
                    PILPARDataBean bean = (PILPARDataBean) partitionBeans.get(iPart);
                    if (null != m_filterPartNames)
                    {
                        strNameId = bean.getUserDefinedName();
                    }
                    else
                    {
                        strNameId = bean.getLparID().toString();
                    }

                    arrNameId.add(strNameId);
                }

                for (int iFilter = 0; iFilter < nameList.length; iFilter++)
                {
                    if (!arrNameId.contains(nameList[iFilter]))
                    {
                        // throw exception for incorrect name(ID) in filter
                        String msgArgs[] = { nameList[iFilter] };
                        throw new PIHscClientException("8000", "HSCExceptionBundle",
                                errIdForUnknownNameOrID, msgArgs, null);
                    }
                }
            }
        }

        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, partitionBeans, keys, m_delimiter,
                m_header, m_format == null);
    }

    /**
     * Handle profile list resource types.
     * 
     * @throws PIHscClientException
     */
    private void doProfileList() throws PIHscClientException
    {
        BitSet cecCapability = null;

        // get capability info about the CEC
        cecCapability = new BitSet();
        PICECDataBean cecBean =
                m_CECClient.getCECDataBean(new String[] { "capability", "os400_capable",
                        "assign_5250_cpw_percent", "huge_page_mem_capable", "sni_devices",
                        "hca_devices", "KEY_BSR_SUPPORT", "lhea_capable",
                        "electronic_err_reporting_capable", "max_mem_pools" });

        if (cecBean.isInteractiveHMCManaged())
        {
            cecCapability.set(0, true);
        }

        if (cecBean.isHugePageCapable())
        {
            cecCapability.set(1, true);
        }

        if (cecBean.isMemPoolCapable())
        {
           cecCapability.set(11, true);
        }

        if (cecBean.allowHCA())
        {
            cecCapability.set(2, true);
        }

        if (cecBean.isSNIMsgPassingCapable())
        {
            cecCapability.set(3, true);
        }

        if (cecBean.isBSRSupported())
        {
            cecCapability.set(5, true);
        }

        if (cecBean.isRedundantErrPathSupported())
        {
            cecCapability.set(4, true);
        }

        // active LPM
        if (cecBean.isActiveLparMigrSupported())
        {
            cecCapability.set(6, true);
        }

        if (cecBean.allowHEA())
        {
            cecCapability.set(7, true);
        }

        // partition availability priority
        if (cecBean.isPAPAndEERSupported())
        {
           cecCapability.set(8, true);
        }

        // LPAR processor compatibility mode
        if (cecBean.isLparProcCompatModeSupported())
        {
            cecCapability.set(9, true);
        }

        // shared processor pool
        if (cecBean.isSharedProcPoolSupported())
        {
            cecCapability.set(10, true);
        }

        if(cecBean.isVFCCapable())
        {
            cecCapability.set(12, true);
        }

        // get profile keys based on capability
        String[] profileDisplayKeys =
                PILPARProfileDataBean.getProfileDisplayList(cecCapability);
        String[] additionalKeys = { "os_type" };

        String[] nameList = new String[0];
        boolean isIdList = false;

        if (m_filterPartNames != null)
        {
            nameList = m_filterPartNames;
        }
        else if (m_filterPartIDs != null)
        {
            nameList = m_filterPartIDs;
            isIdList = true;
        }

        String[] keys;
        // separate logic with own keys if format is set
        if (m_format != null && m_format.length() > 0)
        {
            int totalLength = profileDisplayKeys.length;
            String[] storageKeys = PILPARProfileDataBean.getStorageKeys();
            String[] defaultKeys = new String[totalLength + storageKeys.length + additionalKeys.length];
            System.arraycopy(profileDisplayKeys, 0, defaultKeys, 0, totalLength);
            System.arraycopy(storageKeys, 0, defaultKeys, totalLength, storageKeys.length);
            System.arraycopy(additionalKeys, 0, defaultKeys, totalLength + storageKeys.length,
                    additionalKeys.length);

            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, defaultKeys, defaultKeys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            keys = PICmdOutputUtils.checkKeys(defaultKeys, m_format, m_delimiter);
        }
        else
        {
            keys = profileDisplayKeys;
        }

        Vector profiles = new Vector();
        // create a vector of profiles to get from the lpar client
        // if we need to get them all, just make it empty
        if (m_filterProfs != null)
        {
            for (int i = 0; i < m_filterProfs.length; i++)
            {
                profiles.add(m_filterProfs[i]);
            }
        }

        Vector profileBeans = new Vector();
        profileBeans = m_CECClient.getLPARProfileDataBeans(nameList, isIdList, profiles);
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, profileBeans, keys,
                m_delimiter, m_header, m_format == null);
    }

    /**
     * Handle system profile list resource types.
     * 
     * @throws PIHscClientException
     */
    private void doSysProfList() throws PIHscClientException
    {
        // get a list of the client objects we need to retrieve
        Vector clients = new Vector();
        if (m_filterProfs == null)
        {
            // get all system profiles for the cec
            Vector profileNames = m_CECClient.getSysProfNames();
            for (int i = 0; i < profileNames.size(); i++)
            {
                PIHSCSysProfClient client =
                        s_factory.createSysProfClient(m_CECClient, (String) profileNames
                                .get(i));
                if (client != null)
                {
                    clients.add(client);
                }
            }
        }
        else
        {
            for (int i = 0; i < m_filterProfs.length; i++)
            {
                // get the client for the selected system profile
                PIHSCSysProfClient client =
                        s_factory.createSysProfClient(m_CECClient, m_filterProfs[i]);

                // if the system profile doesn't exist, we have an issue
                if (client == null)
                {
                    String msgArgs[] = { m_filterProfs[i] };
                    throw new PIHscClientException("8000", "HSCExceptionBundle", "8010",
                            msgArgs, null);
                }
                clients.add(client);
            }
        }

        String[] keys;
        // separate logic with own keys if format is set
        if (m_format != null && m_format.length() > 0)
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, PISysProfDataBean
                    .getDefaultKeys(), PISysProfDataBean.getDefaultKeys().length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }
            keys =
                    PICmdOutputUtils.checkKeys(PISysProfDataBean.getDefaultKeys(),
                            m_format, m_delimiter);
        }
        else
        {
            keys = PISysProfDataBean.getDefaultKeys();
        }

        // loop over the clients, putting the data beans in a vector
        Vector beans = new Vector();
        for (int i = 0; i < clients.size(); i++)
        {
            PIHSCSysProfClient client = (PIHSCSysProfClient) clients.get(i);
            beans.addElement(client.getSysProfDataBean(keys));
        }
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, beans, keys,
                m_delimiter, m_header, m_format == null);
    }

    /**
     * Run the LSSYSCFG command with the mapped parms.
     * 
     * @throws PIHscClientException
     */
    private void performCommand() throws PIHscClientException
    {
        checkParameters();

        // authorize the command
        String uid = getCurrentUser();
        if (!ciCheckPermit(uid, WUISUBSYS, m_commandName, m_inputParameters))
        {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        if ("lpar".equals(m_resourceType) || "prof".equals(m_resourceType)
           || "sysprof".equals(m_resourceType))
        {
            PICECDataBean cecBean = m_CECClient.getCECDataBean(new String[]{"state"});
            Number iState = cecBean.getCecState();
            int intState = iState.intValue();
            if( !CecState.isConnected(intState) || CecState.isAuthorizationRequired(intState) )
            {
               String msgArgs[] = { cecBean.getCECStateString() };
               throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
                                              "0237", msgArgs, null);
            }
            else if ( CecState.isRecovery(intState) || CecState.isIncomplete(intState) )
            {
               String msgArgs[] = { cecBean.getCECStateString() };
               throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
                                              "0239", msgArgs, null);
            }
        }
        else if( "cage".equals( m_resourceType ) )
        {
           // Get the current state of the frame.
           int iState = m_FrameClient.getFrameDataBean( new String[]{"state"} ).getState().intValue();

           if( iState != 2 &&
               iState != 1 &&
               iState != 3 )
           {
              throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3077", null, null);
           }
        }

        if ("sys".equals(m_resourceType))
        {
            doSystemList();
        }
        else if ("lpar".equals(m_resourceType))
        {
            doPartitionList();
        }
        else if ("prof".equals(m_resourceType))
        {
            doProfileList();
        }
        else if ("frame".equals(m_resourceType))
        {
            doFrameList();
        }
        else if ("cage".equals(m_resourceType))
        {
            doCageList();
        }
        else
        {
            doSysProfList();
        }
    }

    /**
     * Parse the filter.
     * 
     * @param filterString
     * @throws PIHscClientException
     */
    private void parseFilter(String filterString) throws PIHscClientException
    {
        CSVRecord filterNameValuePairs = new CSVRecord(filterString, true, ",");

        Iterator pairs = filterNameValuePairs.iterator();
        while (pairs.hasNext())
        {
            String nameValuePair = (String) pairs.next();
            int equalIndex = nameValuePair.indexOf("=");
            if (equalIndex == -1)
            {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER",
                        null, null);
            }

            String name = nameValuePair.substring(0, equalIndex);
            String value = nameValuePair.substring(equalIndex + 1);
            if (name.length() == 0 || value.length() == 0)
            {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER",
                        null, null);
            }

            if ("lpar_names".equals(name))
            {
                if ("sysprof".equals(m_resourceType))
                {
                    String[] msgArgs = { name, m_resourceType };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "INVALID_FILTER_FOR_RESOURCE", msgArgs, null);
                }
                m_filterPartNames = PIHMCCommandUtils.parseList(value, ",");
            }
            else if ("lpar_ids".equals(name))
            {
                if ("sysprof".equals(m_resourceType))
                {
                    String[] msgArgs = { name, m_resourceType };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "INVALID_FILTER_FOR_RESOURCE", msgArgs, null);
                }
                m_filterPartIDs = PIHMCCommandUtils.parseList(value, ",");
            }
            else if ("profile_names".equals(name))
            {
                if ("lpar".equals(m_resourceType))
                {
                    String[] msgArgs = { name, m_resourceType };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "INVALID_FILTER_FOR_RESOURCE", msgArgs, null);
                }
                m_filterProfs = PIHMCCommandUtils.parseList(value, ",");
            }
            else if ("work_groups".equals(name))
            {
                if (!"lpar".equals(m_resourceType))
                {
                    String[] msgArgs = { name, m_resourceType };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                            "INVALID_FILTER_FOR_RESOURCE", msgArgs, null);
                }
                m_filterCluster = PIHMCCommandUtils.parseList(value, ",");
            }
            else
            {
                String[] msgArgs = { name };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "INVALID_FILTER_NAME", msgArgs, null);
            }
        }

        if (m_filterPartNames != null && m_filterPartIDs != null)
        {
            String msgArgs[] = { "lpar_names, lpar_ids" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_FILTER_NAMES", msgArgs, null);
        }

        if (m_filterCluster != null)
        {
            String msgArgs[] = null;
            if (m_filterPartNames != null)
            {
                msgArgs = new String[] { "lpar_names, work_groups" };
            }
            else if (m_filterPartIDs != null)
            {
                msgArgs = new String[] { "lpar_ids, work_groups" };
            }
            if (msgArgs != null)
            {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "MUTUALLY_EXCLUSIVE_FILTER_NAMES", msgArgs, null);
            }
        }
    }

    /**
     * Check the parms.
     * 
     * @throws PIHscClientException
     */
    private void checkParameters() throws PIHscClientException
    {
        if (m_resourceType == null
                || !("sys".equals(m_resourceType) || "lpar".equals(m_resourceType)
                        || "prof".equals(m_resourceType) || "cage".equals(m_resourceType)
                        || "sysprof".equals(m_resourceType) || "frame".equals(m_resourceType)))
        {
            String msgArgs[] = { "-r" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                    msgArgs, null);
        }

        if ("frame".equals(m_resourceType) || "cage".equals(m_resourceType))
        {
           if( m_managedSystem != null )
           {
              String msgArgs[] = { "-m", m_resourceType };
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                             "INVALID_PARM_FOR_RESOURCE", msgArgs, null);
           }
           else if( "cage".equals(m_resourceType) && ( m_frame == null || m_frame.length() == 0 ) )
           {
              String msgArgs[] = { "-e" };
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                             "REQUIRED_PARMS_ERROR", msgArgs, null);
           }
        }
        else
        {
           if( m_frame != null )
           {
              String msgArgs[] = { "-e", m_resourceType };
              throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE",
                                             msgArgs, null);
           }
           else if (!"sys".equals(m_resourceType)
                   && (m_managedSystem == null || m_managedSystem.length() == 0) )
           {
              String msgArgs[] = { "-m" };
              throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                             msgArgs, null);
           }
        }

        if ("sys".equals(m_resourceType) || "cage".equals(m_resourceType)
           || "frame".equals(m_resourceType) )
        {
           String msg = "" ;
           if (m_filter != null)
           {
              String msgArgs[] = { "--filter", m_resourceType };
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                             "INVALID_PARM_FOR_RESOURCE", msgArgs, null);
           }
        }

        if (m_filter != null && m_filter.length() == 0)
        {
            String msgArgs[] = { "--filter" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                    msgArgs, null);
        }

        if (m_filter != null)
        {
            parseFilter(m_filter);
        }

        if (m_header && m_format == null)
        {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM",
                    null, null);
        }
    }

    /**
     * Map the parms
     * 
     * @param commInputParms
     * @throws PIHscClientException
     */
    private void mapParameters(HashMap commInputParms) throws PIHscClientException
    {
        m_inputParameters = commInputParms;
        m_managedSystem = (String) commInputParms.get("-m");
        m_resourceType = (String) commInputParms.get("-r");
        m_format = (String) commInputParms.get("-F");
        m_header = (String) commInputParms.get("--header") != null;
        m_filter = (String) commInputParms.get("--filter");
        m_frame = (String) commInputParms.get("-e");

        handleDeprecatedSyntax(commInputParms);
    }

    /**
     * Handle deprecated syntax.
     * 
     * @param commInputParms
     * @throws PIHscClientException
     */
    private void handleDeprecatedSyntax(HashMap commInputParms) throws PIHscClientException
    {
        String parm = (String) commInputParms.get("-p");
        if (parm != null)
        {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "DEPRECATED_LSSYSCFG_P_PARM", null, null);
        }

        parm = (String) commInputParms.get("--all");
        if (parm != null)
        {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "DEPRECATED_LSSYSCFG_ALL_PARM", null, null);
        }

        parm = (String) commInputParms.get("-n");
        if (parm != null)
        {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "DEPRECATED_LSSYSCFG_N_PARM", null, null);
        }
    }
    
    /**
     * Prints the help for the command.
     * 
     * @param out
     * @param isFirstByteNull
     */
    public static void printHelp(final PrintStream out, final boolean isFirstByteNull)
    {
        if (isFirstByteNull)
        {
            out.print('\0');
        }

        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSSYSCFG_HELP"));
    }

    /**
     * Call the LSSYSCFG command from the command router.
     * 
     * @param frameClient the frame client object
     * @param cecClient the CEC client object
     * @param commParms command parameters from the user
     * @param out stream to write data to and from
     * @param isFirstByteNull indicates if the status code is returned as the first byte
     */
    public static int callCommandFromRouter(final PIHSCFrameClient frameClient,
                                            final PIHSCCECClient cecClient,
                                            final String[] commParms,
                                            final PrintStream out,
                                            final boolean isFirstByteNull)
    {
        getArgCount(commParms);
        int statusByte = 0;
        List parmsList = new ArrayList(commParms.length);

        PISystemConfigurationList command = new PISystemConfigurationList(frameClient, cecClient,
                                                                          out, isFirstByteNull);
        command.m_commandName = commParms[0];

        try
        {
            // skip the command name
            for (int i = 1; i < commParms.length; i++)
            {
                parmsList.add(commParms[i]);
            }
            HashMap inputParameters = PIHMCCommandUtils.parseParameters(parmsList, s_validParms);
            command.mapParameters(inputParameters);
            command.performCommand();
        }
        catch (PIHscClientException pihscEx)
        {
            if (isFirstByteNull)
            {
                out.print('\u0001');
            }

            pihscEx.printStackTrace(System.out);

            // 8000 exception is for invalid parms, so just print the message out.
            if ("8000".equals(pihscEx.getHscExId()))
            {
                out.println(pihscEx.getMessage());
            }
            else if ("350B".equals(pihscEx.getHscExId()))
            {
                out.println(pihscEx.getMessage());
            } else {
            	String msg = pihscEx.getMessage();
            	if(msg==null || msg.length()==0) 
            		msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
            	out.println(msg);
            }
            statusByte = 1;
        }
        catch (Exception e)
        {
            if (isFirstByteNull)
            {
                out.print('\u0001');
            }
            e.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            statusByte = 1;
        }
        return statusByte;
    }
}
