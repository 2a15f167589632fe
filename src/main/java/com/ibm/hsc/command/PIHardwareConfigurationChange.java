package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import java.util.ArrayList;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import java.util.StringTokenizer;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import java.math.BigInteger;
import java.util.Arrays;
import org.snia.wbem.cim.UnsignedInt64;
import com.ibm.hmc.common.cec.CecState;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import java.util.List;

/**
 * Implements the chhwres command: each do*Operation method reads the fields parsed from the
 * command line and drives the matching client (DLPAR, LPAR, shared processor pool, memory pool).
 */
public class PIHardwareConfigurationChange extends CommandImpl {
    // TRACE CONSTANTS
    protected static final String TRACE_MASKT = "CHHWCFGT";

    protected static final String TRACE_MASKF = "CHHWCFGF";

    protected static final String TRACE_MASKD = "CHHWCFGD";

    /** The force flag, if passed in to the command. */
    private String m_forceFlag = null;

    private String m_resourceType = null;

    /** The name of the managed system */
    /** Stores the name of the managed system that was passed in to the command. */
    private String m_managedSystem = null;

    // "a", "s", "r", "m"
    /** Stores the operation that was passed in to the command. */
    private String m_operation = null;

    /** Stores the sub resource type that was passed in to the command. */
    private String m_resourceSubType = null;

    /** The name of the partition that moves hardware OUT from  */
    private String m_sourcePartitionName = null;

    /** The ID of the partition that moves hardware OUT from  */
    private String m_sourcePartitionID = null;

    private String m_sourcePartitionType = null;

    /** The name of the partition that moves hardware IN to  */
    private String m_targetPartitionName = null;

    /**Easy setting field String */
    private String m_easySettingFieldStr = null;

    private String m_targetPartitionType = null;

    /** The ID of the partition that moves hardware IN to  */
    private String m_targetPartitionID = null;

    private String m_targetPartitionIntName = null;

    /** Stores the slot number that was passed in to the command. */
    private String m_slot = null;

    /** HEA slot location code*/
    private String m_slotLocCode = null;

    /** HEA port group id*/
    private String m_portGroupId = null;

    /** HEA physical port id*/
    private String m_phyPortId = null;

    /** HEA logical port id*/
    private String m_logPortId = null;

    private String m_sharedProcPoolId = null;

    private String m_sharedProcPoolName = null;

    /** Stores the name of the vswitch that was passed in to the command. */
    private String m_vSwitchName = null;

    private String m_vLan = null;

    /** HEA attributes to be configured*/
    private String m_attrs = null;

    private String m_device = null;

    private String m_entitledMem = null;

    private int m_memQuantity = 0;

    /**
     * The timeout and detail level are passed unchanged to each DLPAR add, move and remove call.
     */
    /** Amount of time to wait for the operation to complete. */
    /**
     * Default timeout passed through to every DLPAR call unless the command line overrides it.
     */
    private int m_timeout = 5;

    /** Level of detail to return if an operation fails. */
    private short m_detailLevel = 1;

    private HashMap m_parms = null;

    /** Flag used to indicate if connection via RMC should be attempted. */
    private boolean m_noRMCConnection = false;

    private String RPA_PARTITION = "RPA_PARTITION";

    /** HEA attribute data */
    /* A list of objects to be created. */
    private Vector m_attrData = null;

    private Boolean[] m_taggedIOInfo = null;

    // attributes for processors
    private int m_procQuantity = 0;

    private long m_procUnitsQuantity = 0;

    private int m_interactive = 0;

    /** delimiter for HEA attribute data */
    /* the delimiter the client used to build the attributes  */
    private String m_delimiter = null;

    private short m_sharingMode = 0;

    private int m_uncappedWeight = 0;

    private short m_donorMode = 0;

    private boolean m_dedProcType = false;

    private int MIN_NO_VLANID = 0;

    private final int MAX_CUSTOM_SET_LEN = 5;

    /**
     * The NO_* sentinels of -1 mark "not given" for the processor arguments passed to the DLPAR
     * client, since every real value is zero or more.
     */
    private int NO_PROCS = -1;

    private long NO_PROC_UNITS = -1;

    private short NO_SHARING_MODE = -1;

    private int NO_UNCAPPED_WEIGHT = -1;

    private int NO_INTERACTIVE = -1;

    /**
     * The shared sharing modes and the dedicated sharing and donor modes are separate encodings,
     * so the same number means different things depending on m_dedProcType.
     */
    private short SHARED_CAPPED_VALUE = 0;

    private short SHARED_UNCAPPED_VALUE = 1;

    private short DEDICATED_NORMAL_VALUE = 0;

    private short DEDICATED_KEEP_VALUE = 1;

    private short DEDICATED_ACTIVE_VALUE = 1;

    private short DEDICATED_INACTIVE_VALUE = 0;

    private int MIN_UNCAPPED_WEIGHT = 0;

    /**
     * Inclusive range for uncap_weight: 0 to 255. doSetCpu rejects any value outside it.
     */
    private int MAX_UNCAPPED_WEIGHT = 255;

    // Clients used to perform the configuration changes
    private PIHSCCECClient m_CECClient = null;

    /** Instance of PIHSCDlparClient. */
    private PIHSCDlparClient m_DlparClient = null;

    // HSC client object for the target of a move operation
    private PIHSCDlparClient m_target = null;

    /** Instance of PIHSCLPARClient. */
    private PIHSCLPARClient m_lparClient = null;

    /** The PICECDataBean bean. */
    private PICECDataBean m_cecBean = null;

    private PILPARDataBean m_lparBean = null;

    /** An instance of VNetwork (used for virtual networking objects). */
    private VNetwork m_vNetworkClient = null;

    private HeaUtils m_HEAClient = null;

    // HSC client object for the memory pool operation
    private MemPoolClient m_memPoolClient = null;

    private String m_commandName = null;

    private HashMap m_inputParameters = null;

    private static final char s_addOP = 'a';

    private static final char s_moveOP = 'm';

    private static final char s_removeOP = 'r';

    private static final char s_setOP = 's';

    private static final char s_clearOP = 'c';

    private static final String NONE = "none";

    private static final String SLOT_IO_POOL_ID = "slot_io_pool_id";

    private PrintStream m_out;

    private boolean m_writeStatus;

    /**
     * Every key present here is an accepted command-line flag; the mapped value is always null, so
     * only key membership matters. A new flag must be added to the static block below or it is not
     * in the table.
     */
    private static HashMap s_validParms = new HashMap();

    /** the factory that creates the client objects */
    private static PIHSCClientObjectFactory s_factory = null;

    private SharedProcPool m_poolClient;

    private String assertStatus = "";

    static {
        // fill in valid input parameters into the following table:

        s_validParms.put("-r", null);
        s_validParms.put("-m", null);
        s_validParms.put("-o", null);
        s_validParms.put("--rsubtype", null);
        s_validParms.put("-p", null);
        s_validParms.put("--id", null);
        s_validParms.put("-t", null);
        s_validParms.put("--tid", null);
        s_validParms.put("-s", null);
        s_validParms.put("-l", null);
        s_validParms.put("-g", null);
        s_validParms.put("--physport", null);
        s_validParms.put("--logport", null);
        s_validParms.put("--procs", null);
        s_validParms.put("--procunits", null);
        s_validParms.put("--5250cpwpercent", null);
        s_validParms.put("-q", null);
        s_validParms.put("-w", null);
        s_validParms.put("-d", null);
        s_validParms.put("-a", null);
        s_validParms.put("--force", null);
        s_validParms.put("-i", null);
        // Shared proc pool related commands
        s_validParms.put("--poolid", null);
        s_validParms.put("--poolname", null);
        // VNETWORK RELATED COMMANDS
        s_validParms.put("--vswitch", null);
        s_validParms.put("--vlan", null);
        s_validParms.put("--device", null);
        // Mem related commands
        s_validParms.put("--entitled", null);

        // The factory is fetched once when the class is loaded and shared by all instances.
        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    /**
     * constructor
     * @param client
     * @param p_os_out
     * @param p_writeStatus
     */
    private PIHardwareConfigurationChange(PIHSCCECClient client, PrintStream p_os_out, boolean p_writeStatus) {
        m_CECClient = client;

        // Get the writeStatus flag to determine if Progress Bar
        // should be displayed or not
        m_writeStatus = p_writeStatus;
        m_out = p_os_out;
    }

    private Hashtable getMemValues(PIHSCDlparClient pClient) throws PIHscClientException {
        return pClient.getMemoryData();
    }

    private Hashtable getResMemValues(PIHSCDlparClient pClient) throws PIHscClientException {
        return pClient.getResMemoryData();
    }

    /**
     * chhwres -r proc
     * @throws PIHscClientException
     */
    private void doCPUOperation() throws PIHscClientException {
        System.out.println("doCPUOperation ============ chhwres -r proc ");
        // The operation flag is compared as a one-character string such as "a". Any other value,
        // including "c", falls through and nothing happens. m_operation must be non-null here or
        // equals throws.
        if (m_operation.equals(String.valueOf(s_addOP))) {
            System.out.println("CALLING doAddCpu-----------------------------------------");
            doAddCpu();
        } else if (m_operation.equals(String.valueOf(s_removeOP))) {
            System.out.println("CALLING doRemoveCpu-----------------------------------------");
            doRemoveCpu();
        } else if (m_operation.equals(String.valueOf(s_moveOP))) {
            System.out.println("CALLING MoveCpu-----------------------------------------");
            doMoveCpu();
        } else if (m_operation.equals(String.valueOf(s_setOP))) {
            System.out.println("CALLING SetCpu-----------------------------------------");
            doSetCpu();
        }
    }
    /**
     * * chhwres -r proc: add
     * @throws PIHscClientException
     */
    private void doAddCpu() throws PIHscClientException {
        String profileName = null;
        validateCpuQuantity("a");

        // Add and remove always send NO_UNCAPPED_WEIGHT and NO_SHARING_MODE; only doSetCpu changes
        // those two settings.
        m_DlparClient.addCpu(m_procQuantity, m_procUnitsQuantity, m_interactive, NO_UNCAPPED_WEIGHT, m_timeout,
                m_detailLevel, m_noRMCConnection, NO_SHARING_MODE);
    }

    /**
     * chhwres -r proc: remove
     * @throws PIHscClientException
     */
    private void doRemoveCpu() throws PIHscClientException {
        String profileName = null;
        validateCpuQuantity("r");
        m_DlparClient.removeCpu(m_procQuantity, m_procUnitsQuantity, m_interactive, NO_UNCAPPED_WEIGHT, m_timeout,
                m_detailLevel, m_noRMCConnection, NO_SHARING_MODE);

    }

    /**
     * chhwres -r proc: move
     * @throws PIHscClientException
     */
    private void doMoveCpu() throws PIHscClientException {
        String profileName = null;
        validateCpuQuantity("m");
        // A non-null target name takes precedence. The boolean argument tells moveCpu whether the
        // target string is a partition id (true) or a name (false).
        if (m_targetPartitionName != null) {
            // target given by name
            m_DlparClient.moveCpu(m_procQuantity, m_procUnitsQuantity, m_targetPartitionName, false,
                    m_interactive, NO_UNCAPPED_WEIGHT, m_timeout, m_detailLevel, m_noRMCConnection, NO_SHARING_MODE);
        }
        else {
            // target given by partition id
            System.out.println("Sending down the target partition ID!");
            m_DlparClient.moveCpu(m_procQuantity, m_procUnitsQuantity, m_targetPartitionIntName, true,
                    m_interactive, NO_UNCAPPED_WEIGHT, m_timeout, m_detailLevel, m_noRMCConnection, NO_SHARING_MODE);
        }

    }
    /**
     * chhwres -r proc -i set
     * @throws PIHscClientException
     */
    private void doSetCpu() throws PIHscClientException {
        String profileName = null;
        String syntaxErr = "";
        System.out.println("m_attrs = " + m_attrs);
        // Dedicated-mode changes are written into this bean and saved only at the end through
        // setLPARDataBean. Shared-mode changes go through setCpu instead.
        PILPARDataBean lparBean = m_lparClient.getLPARDataBean();

        //
        // grab attributes list; note that multiple attributes for one
        // resource
        // are supported as well
        //
        Iterator it = new CSVRecord(m_attrs, true, m_delimiter).iterator();

        // Reset to -1 ("not given") so values from an earlier call on this instance do not leak
        // into setCpu.
        m_uncappedWeight = -1;
        m_sharingMode = (short) -1;
        while (it.hasNext()) {
            String oneAttribute = (String) it.next();
            // determine key and value for the current attribute
            int posOfEqualsSign = oneAttribute.indexOf("=");
            // Every attribute must be key=value. Only the first '=' splits it, so "a=b=c" gives
            // key "a" and value "b=c".
            if (posOfEqualsSign == -1) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            String key = oneAttribute.substring(0, posOfEqualsSign);
            String value = oneAttribute.substring(posOfEqualsSign + 1);
            //
            // if key or value is blank, the syntax is wrong
            //
            if ((key.length() == 0) || (value.length() == 0)) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            // Only these two keys are accepted; any other key stops the whole command, even if
            // earlier attributes were valid.
            if ("uncap_weight".equals(key) || "sharing_mode".equals(key)) {
                // valid key value, nothing is being done with it right now
            }
            else {
                String[] parms = { key };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", parms, null);
            }

            if ("uncap_weight".equals(key)) {
                System.out.println("uncapped weight = " + value);
                // parseInt throws NumberFormatException on non-numeric input. This is not turned
                // into an INVALID_ATTRIBUTE_VALUE error.
                m_uncappedWeight = Integer.parseInt(value);
                // The weight is stored on the bean before the range check. An out-of-range value
                // still throws below, but the bean has already been changed.
                lparBean.setRuntimeUncappedWeight(new UnsignedInt16(m_uncappedWeight));
                if ((m_uncappedWeight >= MIN_UNCAPPED_WEIGHT) && (m_uncappedWeight <= MAX_UNCAPPED_WEIGHT)) {
                    // valid value, nothing is being done with it right
                    // now
                }
                else {
                    String[] parms = { key + "=" + value };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", parms,
                            null);
                }
            }

            if ("sharing_mode".equals(key)) {
                System.out.println("sharing mode = " + value);
                if (m_dedProcType == false) {
                    // valid options
                    // for shared partition are cap, uncap
                    if ("cap".equals(value)) {
                        m_sharingMode = SHARED_CAPPED_VALUE;
                        // Capped mode forces the weight to 0, so sharing_mode=cap overrides any
                        // uncap_weight given in the same list, whatever the order. With uncap, the
                        // last uncap_weight seen is used, or -1 if none was given.
                        m_uncappedWeight = 0;
                    }
                    else if ("uncap".equals(value)) {
                        m_sharingMode = SHARED_UNCAPPED_VALUE;
                    }
                    else {
                        String[] parms = { key + "=" + value };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
                                parms, null);
                    }
                }
                else {
                    // valid options
                    // for dedicated partition are share_idle_procs,
                    // keep_idle_procs and share_idle_procs_always and
                    // share_idle_procs_active
                    if ("share_idle_procs".equals(value)) {
                        m_sharingMode = DEDICATED_NORMAL_VALUE;
                        lparBean.setPendSharingMode(new UnsignedInt8(m_sharingMode));
                        // On systems that support shared-dedicated mode, the plain share/keep
                        // options also reset the donor mode to inactive, so an earlier "always" or
                        // "active" setting does not remain.
                        if (m_cecBean.isSharedDedicatedModeSupported()) {
                            m_donorMode = DEDICATED_INACTIVE_VALUE;
                            lparBean.setPendDonorMode(new UnsignedInt8(m_donorMode));
                        }
                    }
                    else if ("keep_idle_procs".equals(value)) {
                        m_sharingMode = DEDICATED_KEEP_VALUE;
                        lparBean.setPendSharingMode(new UnsignedInt8(m_sharingMode));
                        if (m_cecBean.isSharedDedicatedModeSupported()) {
                            m_donorMode = DEDICATED_INACTIVE_VALUE;
                            lparBean.setPendDonorMode(new UnsignedInt8(m_donorMode));
                        }
                    }
                    else if ("share_idle_procs_always".equals(value)) {
                        if (m_cecBean.isSharedDedicatedModeSupported()) {
                            m_sharingMode = DEDICATED_NORMAL_VALUE;
                            m_donorMode = DEDICATED_ACTIVE_VALUE;
                            lparBean.setPendSharingMode(new UnsignedInt8(m_sharingMode));

                            lparBean.setPendDonorMode(new UnsignedInt8(m_donorMode));
                        }
                        else {
                            // Donor mode is not supported on this managed system.
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DONOR_MODE_NOT_SUPPORTED",
                                    new String[] { key }, null);
                        }
                    }
                    else if ("share_idle_procs_active".equals(value)) {
                        if (m_cecBean.isSharedDedicatedModeSupported()) {
                            m_sharingMode = DEDICATED_KEEP_VALUE;
                            m_donorMode = DEDICATED_ACTIVE_VALUE;
                            lparBean.setPendSharingMode(new UnsignedInt8(m_sharingMode));

                            lparBean.setPendDonorMode(new UnsignedInt8(m_donorMode));
                        }
                        else {
                            // Donor mode is not supported on this managed system.
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DONOR_MODE_NOT_SUPPORTED",
                                    new String[] { key }, null);
                        }
                    }
                    else {
                        String[] parms = { key + "=" + value };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
                                parms, null);
                    }
                }
            }

        }
        System.out.println(" calling setCpu");
        System.out.println("m_sharingMode = " + m_sharingMode);
        System.out.println("m_uncappedWeight = " + m_uncappedWeight);
        System.out.println("m_interactive = " + m_interactive);
        System.out.println("m_timeout " + m_timeout);
        System.out.println("m_noRMCConnection " + m_noRMCConnection);

        // The shared path sends its values straight to the DLPAR client. The dedicated path only
        // saves the pending values collected on the bean.
        if (!m_dedProcType) {
            m_DlparClient.setCpu(m_sharingMode, m_uncappedWeight, m_interactive, m_timeout, m_noRMCConnection);
        }
        else {
            // set LPAR data bean
            m_lparClient.setLPARDataBean(lparBean);
        }
    }

    private void doSharedProcPoolOperation() throws PIHscClientException {

        // Create the shared processor pool data type
        PISharedProcessorPoolDataBean gpoolConfig = new PISharedProcessorPoolDataBean();

        // Fill in the pool identifiers as known at the command line
        if (null != m_sharedProcPoolId) {
            // The pool id string is converted by UnsignedInt8, so it must fit the range 0 to 255.
            gpoolConfig.setSharedProcPoolId(new UnsignedInt8(m_sharedProcPoolId));
        }

        if (null != m_sharedProcPoolName) {
            gpoolConfig.setSharedProcPoolName(m_sharedProcPoolName);
        }

        //
        // Grab attributes list; note that multiple attributes for one resource
        // are supported as well.
        //
        for (Iterator it = new CSVRecord(m_attrs, true, m_delimiter).iterator(); it.hasNext();) {
            //
            // Determine key and value for the current attribute and store them.
            // If there is no equals sign or there is no key/value then it
            // is invalid.
            //
            String oneAttribute = (String) it.next();
            int posOfEqualsSign = oneAttribute.indexOf("=");
            if (posOfEqualsSign == -1) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            String key = oneAttribute.substring(0, posOfEqualsSign);
            String value = oneAttribute.substring(posOfEqualsSign + 1);
            if ((key.length() == 0) || (value.length() == 0)) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            // specific to the pools
            if ("new_name".equals(key)) {
                gpoolConfig.setNewPoolName(value);

            }
            else if ("max_pool_proc_units".equals(key)) {

                // The value is decoded as two-digit fixed point; for example, "1.5" likely becomes
                // 150. The cast to long truncates first, so the following Math.ceil on a long
                // changes nothing.
                long maxProcessors = 0;
                try {
                    maxProcessors = PIHMCCommandUtils.decodeTwoDigitPrecisionValue(value);
                    maxProcessors = (long) Math.ceil(maxProcessors);
                    gpoolConfig.setMaxProcUnits(new UnsignedInt32(maxProcessors));

                }
                catch (NumberFormatException nf) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
                            new String[] { oneAttribute }, null);
                }
            }
            else if ("reserved_pool_proc_units".equals(key)) {

                long reservedProcessors = 0;
                try {
                    reservedProcessors = PIHMCCommandUtils.decodeTwoDigitPrecisionValue(value);
                    gpoolConfig.setPendReservedProcUnits(new UnsignedInt32(reservedProcessors));

                }
                catch (NumberFormatException nf) {

                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
                            new String[] { oneAttribute }, null);
                }
            }
            else {
                // check for valid attribute keys
                // if key is not valid, then throw an exception
                String[] parms = { key };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", parms, null);
            }
        }

        // Call the command
        m_poolClient.setSharedProcPoolConfig(gpoolConfig);

    }

    /**
     * Change the shared processor pool settings of a partition.
     */
    private void doSharedProcPoolLparOperation() throws PIHscClientException {

        // Get a copy of the LPARDataBean
        PILPARDataBean lparBeanMod = m_lparClient.getLPARDataBean();

        // If the partition is dedicated then no move allowed
        if (((UnsignedInt8) (lparBeanMod.getProperty("curr_proc_mode"))).intValue() == 0xFF) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PROC_MODE_DED");
        }

        boolean foundIdentifier = false;

        Iterator it = new CSVRecord(m_attrs, true, m_delimiter).iterator();
        while (it.hasNext()) {
            String oneAttribute = (String) it.next();
            // determine key and value for the current attribute
            int posOfEqualsSign = oneAttribute.indexOf("=");
            if (posOfEqualsSign == -1) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            String key = oneAttribute.substring(0, posOfEqualsSign);
            String value = oneAttribute.substring(posOfEqualsSign + 1);

            // if key or value is blank, the syntax is wrong
            if ((key.length() == 0) || (value.length() == 0)) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            // Check for the mutually exclusive tags.  Note that there are two ways
            // to identify the pool.
            String[] parms = { "shared_proc_pool_id, shared_proc_pool_name" };
            // Only one of the two identifiers may appear. A second occurrence of either key, even
            // the same key repeated, throws MUTUALLY_EXCLUSIVE_ATTRIBUTES.
            if ("shared_proc_pool_id".equals(key)) {
                // First tag is used.  Otherwise will throw exception.
                if (!foundIdentifier) {
                    foundIdentifier = true;
                    try {
                        // The pool id is written with setPendProcType, not a pool-id setter. The
                        // value must be parse-able into an UnsignedInt8.
                        lparBeanMod.setPendProcType(new UnsignedInt8(value));
                    }
                    catch (NumberFormatException nf1) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE",
                                new String[] { oneAttribute }, null);
                    }
                }
                else {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                            parms, null);
                }
            }
            else if ("shared_proc_pool_name".equals(key)) {
                if (!foundIdentifier) {
                    foundIdentifier = true;
                    lparBeanMod.setPendSharedProcPoolName(value);
                }
                else {
                    // Cannot define both tags, under certain conditions this
                    // will confuse the user into thinking the order of the
                    // tags is important, we cannot be sure which tag will take
                    // precedence.
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                            parms, null);
                }
            }
            else {
                String[] parms1 = { key };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", parms1, null);
            }
        }

        // The bean is saved only if every attribute passes. An empty attribute list saves the bean
        // unchanged.
        m_lparClient.setLPARDataBean(lparBeanMod);
    }

    /**
     * get MemoryPoolBean
     * @return MemPoolDataBean
     * @throws PIHscClientException
     */
    private MemPoolDataBean getCurrentPoolBean() throws PIHscClientException {

        // Get the current memory pool
        MemPoolDataBean tMemPool = m_memPoolClient.getMemPoolInfo();
        // A null or empty pool is reported as error 11C6 rather than returned.
        if (tMemPool == null || tMemPool.size() == 0) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "11C6");
        }
        return tMemPool;
    }

    private void validateMemoryMultipleofRegion(UnsignedInt32 value, String key) throws PIHscClientException {
        if (!m_cecBean.isMemoryMultipleofRegion(value)) {
            // The error text includes the region size so the user can see which multiple is
            // required.
            String[] parms = { key, m_cecBean.getMemoryRegionSize().toString() };

            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_MEM_ATTR_VALUE_NOT_MULT", parms,
                    null);
        }
    }

    /**
     * Returns the resulting pool size. For "+", it is the current pending value plus the given
     * value; for "-", minus it; with no operator, it is the current pending value, not the given
     * value. For keys other than pool_mem and max_pool_mem, the base is 0.
     */
    private long validateMemoryPoolSize(UnsignedInt32 memoryValue, String key, String operator, MemPoolDataBean bean)
            throws PIHscClientException {
        long currentMemSize = 0;
        long newMemValue = 0;
        if ("pool_mem".equals(key)) {
            currentMemSize = bean.getPendMemPoolSize().longValue();
            newMemValue = currentMemSize;
        }
        else if ("max_pool_mem".equals(key)) {
            currentMemSize = bean.getPendMemPoolMaxSize().longValue();
            newMemValue = currentMemSize;
        }

        if ((operator != null) && (operator.equals("+"))) {
            newMemValue = newMemValue + memoryValue.longValue();

        }
        else if ((operator != null) && (operator.equals("-"))) {
            newMemValue = newMemValue - memoryValue.longValue();
        }

        // The result must fit an unsigned 32-bit value. For example, a pending size of 100 with "-
        // 200" gives -100, which is rejected.
        if ((newMemValue > 0xFFFFFFFFL) || (newMemValue < 0)) {
            String[] parms = { key, Long.toString(currentMemSize), operator + " " + memoryValue };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ADD_OR_SUB_ATTR_VALUE", parms,
                    null);
        }

        return newMemValue;
    }

    /**
     * Returns the value if no operator has been given yet, otherwise throws.
     * @param value
     * @param operator
     * @param attribute
     * @return String
     * @throws PIHscClientException
     */
    private String validateOneAttrOperator(String value, String operator, String attribute)
            throws PIHscClientException {

        // Only one operator is allowed per attribute; a second one is reported as
        // TOO_MANY_ATTRIBUTE_OPERATORS.
        if (operator == null) {

            return value;
        }
        else {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "TOO_MANY_ATTRIBUTE_OPERATORS",
                    new String[] { attribute }, null);
        }

    }
    /**
     * Validate the paging vios name/Id list
     * @param key
     * @param value
     * @return boolean
     */
    private boolean validatePSPValue(String key, String value) {
        boolean exception = false;
        String[] pcm_vios_list = PIHMCCommandUtils.parseList(value, ",");
        // Accepts one or two non-blank entries, one for each paging VIOS.
        if (pcm_vios_list.length == 1 || pcm_vios_list.length == 2) {
            if (pcm_vios_list[0] == null || pcm_vios_list[0].trim().length() == 0) {
                exception = true;
            }
            if (!exception && pcm_vios_list.length == 2) {
                if (pcm_vios_list[1] == null || pcm_vios_list[1].trim().length() == 0) {
                    exception = true;
                }
            }
        }
        else {
            exception = true;
        }

        // The += and -= forms may name only one VIOS, so two entries are rejected for those keys.
        if ((key.equals("paging_vios_names+") || key.equals("paging_vios_names-") ||
                key.equals("paging_vios_ids+") || key.equals("paging_vios_ids-")) && (pcm_vios_list.length == 2)) {
            exception = true;
        }
        return exception;

    }

    /**
     * Check that the managed system supports redundant paging service partitions
     * @throws PIHscClientException
     */
    private void validateRedundancyCapable() throws PIHscClientException {
        if (!m_cecBean.isRedundantPSPSupported()) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A466");
        }
    }

    
    /**
     * Checks a paging VIOS change for a set operation against the pool's current paging servers.
     * attr picks the comparison: names are compared as given, and IDs are compared as the decimal
     * strings of the current IDs. Only the first two values in the list are read. If more than one
     * rule matches, the last key set wins, and a single exception is thrown at the end.
     */
    private void validateNewPspListAction (String attr, String value, MemPoolDataBean currentBean) throws PIHscClientException
    {
        String key = null;
        String tokenInMsg = "";
        
        ArrayList currentPspList = new ArrayList();
        ArrayList newPspList = new ArrayList();
        if (attr.startsWith("paging_vios_names"))
        {
            if (currentBean.getPsp1Name() != null) currentPspList.add(currentBean.getPsp1Name());
            if (currentBean.getPsp2Name() != null) currentPspList.add(currentBean.getPsp2Name());
        }
        else
        {
            if (currentBean.getPsp1ID() != null) currentPspList.add(currentBean.getPsp1ID().toString());
            if (currentBean.getPsp2ID() != null) currentPspList.add(currentBean.getPsp2ID().toString());
        }
        
        // An empty list leaves newPspList empty, and any length other than 1 or 2 keeps just the
        // first value. In the "+" branch below, newPspList.get(0) would then fail on an empty
        // list.
        String[] valuesArr = PIHMCCommandUtils.parseList (value, ",");
        if (valuesArr.length > 0) newPspList.add(valuesArr[0]);
        if (valuesArr.length == 2) newPspList.add(valuesArr[1]);
        
        // replacing the whole list: reject an unchanged list or one sharing no server with the current list
        if (attr.equals("paging_vios_names") ||
                attr.equals("paging_vios_ids"))
        {
            // For a full replacement, every case is rejected unless at least one server is shared
            // and the list actually changes. A single unchanged server gives A420, both servers
            // unchanged in either order give A46D, and no shared server gives A493.
            if (currentPspList.size() == 1 && newPspList.size() == 1)
                if (currentPspList.contains(newPspList.get(0)))
                {
                    tokenInMsg = (String)currentPspList.get(0);
                    key = "A420";
                }
            if (currentPspList.size() == 1 && newPspList.size() == 2)
                if (!newPspList.contains(currentPspList.get(0)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 1)
                if (!currentPspList.contains(newPspList.get(0)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 2)
                if (!currentPspList.contains(newPspList.get(0)) &&
                        !currentPspList.contains(newPspList.get(1)))
                {
                    key = "A493";
                }
            if (currentPspList.size() == 2 && newPspList.size() == 2)
                if (currentPspList.contains(newPspList.get(0)) &&
                        currentPspList.contains(newPspList.get(1)))
                {
                    tokenInMsg = (String)currentPspList.get(0)+","+
                    (String)currentPspList.get(1);
                    key = "A46D";
                }
        }
        
        if (attr.equals("paging_vios_names+") ||
                attr.equals("paging_vios_ids+"))
        { 
            // Adding a server that is already present gives A461; otherwise, adding to a pool that
            // already has two servers gives A460.
            if (currentPspList.size() > 0 && currentPspList.contains(newPspList.get(0)))
            {
                tokenInMsg = (String)newPspList.get(0);
                key = "A461";
            }
            else if (currentPspList.size() == 2)
                key = "A460";
        }
        
        if (attr.equals("paging_vios_names-") ||
                attr.equals("paging_vios_ids-"))
        {
            // Removal is checked only when exactly one name is given. A pool with a single server
            // cannot lose it (A462), and a name that is not present gives A463.
            if (newPspList.size() == 1)
            {
                if (currentPspList.size() == 1)
                    key = "A462";
                else if (!currentPspList.contains(newPspList.get(0)))
                {
                    tokenInMsg = (String)newPspList.get(0);
                    key = "A463";
                }
            }
            
        }
        
        if (key != null)
        {
            // For A46D the token lists both current servers, wrapped in parentheses: "a,b" becomes
            // "(a,b)".
            if (key.equals("A46D"))
                tokenInMsg = "("+tokenInMsg+")";
            
            String[] tokens = {tokenInMsg};
            throw new PIHscClientException
            ("8000",
                    "HSCCIMExceptionBundle",
                    key,
                    tokens,
                    null);
        }
    }
  
    /**
     * Runs the memory pool command for m_operation. "r" deletes pool "0"; "a" and "s" parse
     * m_attrs into a new MemPoolDataBean and then create or modify the pool. Any other operation
     * code falls into the set path.
     */
    private void doMemPoolOperation () throws PIHscClientException
    {
        if (m_operation.equals("r"))
        {
            // phy server delete mem pool
            m_memPoolClient.deleteMemPool ("0", true);
        }
        else
        {
            MemPoolDataBean memPool = new MemPoolDataBean();
            
            boolean isInvalid = false;
            boolean isInvalidValue = false;
            
            // flags to check for duplicate definitions of the same attribute
            String poolMemFlag = null;
            String poolMemMaxFlag = null;
            String psNameFlag = null;
            String psIDFlag = null;
            
            // Temp list to store the preferred paging list
            String prevPagingList = null;
            String prevPagingLine = null;
            
            MemPoolDataBean currentBean = null;
            
            // Only "s" loads the current pool. The "+" and "-" attributes are accepted only under
            // "s" because they read currentBean, which stays null for "a". Under "a" they fall
            // through to INVALID_ATTRIBUTE.
            if (m_operation.equals("s"))
            {
                currentBean = getCurrentPoolBean();
            }
            
            // The pool ID is always 0, the same fixed "0" passed to every m_memPoolClient call in
            // this class.
            memPool.setMemPoolID (new UnsignedInt8((short)0));
            
            CSVRecord cr = new CSVRecord (m_attrs, true, m_delimiter);
            for (String attr : (Iterable<String>) cr)
            {
                int index = attr.indexOf ("=");
                // Every entry must be name=value. Only the first "=" splits the entry, so a value
                // may itself contain "=".
                if (index == -1)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_CFG_DATA",
                            null,
                            null);
                }
                String attrName = attr.substring (0, index);
                String attrValue = attr.substring (index + 1);
                
                if (attrName.length() == 0 ||
                        attrValue.length() == 0)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_CFG_DATA",
                            null,
                            null);
                }
                
                /*
                 * pool_mem
                 */
                if ("pool_mem".equals (attrName))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        // The flag is set only after the number parses. Each flag lets
                        // validateOneAttrOperator reject a second pool_mem, pool_mem+ or pool_mem-
                        // in one command.
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        memPool.setPendMemPoolSize (poolMemValue);
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
               
                /*
                 * pool_mem+/-
                 */
                else if ("pool_mem+".equals (attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        // validateMemoryPoolSize applies the "+" or "-" delta to the current pool
                        // value and returns the resulting absolute size. That total, not the
                        // delta, is what goes into the bean.
                        long value = validateMemoryPoolSize (poolMemValue, "pool_mem", "+", currentBean);
                        memPool.setPendMemPoolSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
                else if ("pool_mem-".equals (attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 poolMemValue = new UnsignedInt32 (attrValue);
                        poolMemFlag = validateOneAttrOperator (attrName, poolMemFlag, "pool_mem");
                        validateMemoryMultipleofRegion (poolMemValue, "pool_mem");
                        long value = validateMemoryPoolSize (poolMemValue, "pool_mem", "-", currentBean);
                        memPool.setPendMemPoolSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                    {
                        isInvalidValue = true;
                    }
                }
                
                /*
                 * max_pool_mem
                 */
                else if ("max_pool_mem".equals(attrName))
	           	{
                	try
	              	{
                		UnsignedInt32 maxPoolMemValue = new UnsignedInt32 (attrValue);
                		poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                		validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                		memPool.setPendMemPoolMaxSize (maxPoolMemValue);
	              	}
	              	catch (NumberFormatException nfe)
	              	{
	                  	isInvalidValue = true;
	             	}
                }
                /*
                 * max_pool_mem+/-
                 */
                else if ("max_pool_mem+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 maxPoolMemValue = new UnsignedInt32(attrValue);
                        poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                        validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                        long value = validateMemoryPoolSize (maxPoolMemValue, "max_pool_mem", "+", currentBean);
                        memPool.setPendMemPoolMaxSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                   	{
                       	isInvalidValue = true;
                   	}
                }
                else if ("max_pool_mem-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    try
                    {
                        UnsignedInt32 maxPoolMemValue = new UnsignedInt32(attrValue);
                        poolMemMaxFlag = validateOneAttrOperator (attrName, poolMemMaxFlag, "max_pool_mem");
                        validateMemoryMultipleofRegion (maxPoolMemValue, "max_pool_mem");
                        long value = validateMemoryPoolSize (maxPoolMemValue, "max_pool_mem", "-", currentBean);
                        memPool.setPendMemPoolMaxSize (new UnsignedInt32(value));
                    }
                    catch (NumberFormatException nfe)
                   	{
                       	isInvalidValue = true;
                   	}
                }
                /*
                 * paging_vios_names
                 */
                else if ("paging_vios_names".equals (attrName))
                {
                    psNameFlag = validateOneAttrOperator (attrName, 
                            psNameFlag, "paging_vios_names");
                    // The assignment replaces isInvalidValue, but any earlier invalid value has
                    // already thrown at the end of its own iteration, so no error is lost.
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        String[] valuesArr = PIHMCCommandUtils.parseList (attrValue, ",");
                        // Two servers require redundancy support; this check runs before the bean
                        // is touched so an unsupported request fails early.
                        if (valuesArr.length == 2) validateRedundancyCapable();
                        
                        memPool.setPsp1Name (valuesArr[0]);
                        if (valuesArr.length == 2)
                        {
                            memPool.setPsp2Name (valuesArr[1]);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                /*
                 * paging_vios_names+
                 */
                else if ("paging_vios_names+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    // A "+" always produces two servers, so the redundancy check is unconditional
                    // here.
                    validateRedundancyCapable();
                    
                    psNameFlag = validateOneAttrOperator (
                            attrName, psNameFlag, 
                            "paging_vios_names");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        // one already exists
                        if (currentBean.getPsp1Name() == null)
                        {
                            memPool.setPsp1Name (attrValue);
                            memPool.setPsp2Name (currentBean.getPsp2Name());
                        }
                        else
                        {
                            memPool.setPsp1Name (currentBean.getPsp1Name());
                            memPool.setPsp2Name (attrValue);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                // paging_vios_names-
                else if ("paging_vios_names-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    psNameFlag = validateOneAttrOperator (
                            attrName, psNameFlag, 
                            "paging_vios_names");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        // The value is compared only with slot 1; any other value clears slot 2,
                        // trusting validateNewPspListAction to reject a name that is not present.
                        // getPsp1Name() must be non-null here, or this throws a
                        // NullPointerException.
                        if (currentBean.getPsp1Name().equals (attrValue))
                        {
                            memPool.setPsp1Name (null);
                            memPool.setPsp2Name(currentBean.getPsp2Name());
                        }
                        else
                        {
                            memPool.setPsp1Name (currentBean.getPsp1Name());
                            memPool.setPsp2Name (null);
                        }
                        
                        prevPagingLine = attrName;
                        prevPagingList = attrValue;
                    }
                }
                /*
                 * paging_vios_ids
                 */
                else if ("paging_vios_ids".equals (attrName))
                {
                    psIDFlag = validateOneAttrOperator (attrName, 
                            psIDFlag, "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        String[] valuesArr = PIHMCCommandUtils.parseList (attrValue, ",");
                        if (valuesArr.length == 2) validateRedundancyCapable();
                        
                        try
                        {
                            memPool.setPsp1ID (new UnsignedInt16(valuesArr[0]));
                            if (valuesArr.length == 2)
                            {
                                memPool.setPsp2ID (new UnsignedInt16(valuesArr[1]));
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                /*
                 * paging_vios_ids+
                 */
                else if ("paging_vios_ids+".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    validateRedundancyCapable();
                    
                    psIDFlag = validateOneAttrOperator (
                            attrName, psIDFlag, 
                            "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        try
                        {
                            // one already exists
                            if (currentBean.getPsp1ID() == null)
                            {
                                memPool.setPsp1ID (new UnsignedInt16(attrValue));
                                memPool.setPsp2ID (currentBean.getPsp2ID());
                            }
                            else
                            {
                                memPool.setPsp1ID (currentBean.getPsp1ID());
                                memPool.setPsp2ID (new UnsignedInt16(attrValue));
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                else if ("paging_vios_ids-".equals(attrName) &&
                        m_operation.equals ("s"))
                {
                    psIDFlag = validateOneAttrOperator (
                            attrName, psIDFlag, 
                            "paging_vios_ids");
                    isInvalidValue = validatePSPValue(attrName, attrValue); 
                    if (!isInvalidValue)
                    {
                        try
                        {
                            // This compares the decimal form of slot 1's ID with the value as
                            // typed, so "05" does not match an ID of 5 and slot 2 is cleared
                            // instead.
                            if (currentBean.getPsp1ID().toString().equals (attrValue)) // 1 exists, 1 must be removed
                            {
                                memPool.setPsp1ID (null);
                                memPool.setPsp2ID (currentBean.getPsp2ID());
                            }
                            else
                            {
                                memPool.setPsp1ID (currentBean.getPsp1ID());
                                memPool.setPsp2ID (null);
                            }
                            
                            prevPagingLine = attrName;
                            prevPagingList = attrValue;
                        }
                        catch (NumberFormatException nfe)
                        {
                            isInvalidValue = true;
                        }
                    }
                }
                else
                {
                    isInvalid = true;
                }
                
                // An error is raised at the end of the same iteration, so no later attribute is
                // applied once one fails.
                if (isInvalid)
                {
                    String[] tokens = {attrName};
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_ATTRIBUTE",
                            tokens,
                            null);
                }
                else if (isInvalidValue)
                {
                    String[] tokens = {attrName+"="+attrValue};
                    throw new PIHscClientException
                    ("8000",
                            "PIHscCmdLineBundle",
                            "INVALID_ATTRIBUTE_VALUE",
                            tokens,
                            null);
                }
            }
            
            // Check for mutually exclusive attributes
            if (psNameFlag != null && psIDFlag != null)
            {
                String [] tokens = { "paging_vios_names, paging_vios_ids" };
                throw new PIHscClientException
                ("8000",
                        "PIHscCmdLineBundle",
                        "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                        tokens,
                        null);
            }
            // Check for paging vio server list.
            if ((currentBean != null) && (prevPagingLine != null) && (prevPagingList != null))
            {
                validateNewPspListAction (prevPagingLine, prevPagingList, currentBean);
            }
            
            if (m_operation.equals ("a"))
            {
                finishMemPoolAddOperation (memPool);
            }
            else
            {
                finishMemPoolSetOperation (memPool, currentBean);
            }
        }
    }
    
    /**
     * Requires pool_mem, max_pool_mem and at least one paging server, then creates the pool. The
     * ", " prefix is stripped, so a missing list reads "max_pool_mem, paging_vios_names |
     * paging_vios_ids" rather than starting with a comma.
     */
    private void finishMemPoolAddOperation (MemPoolDataBean memPool) throws PIHscClientException
    {
        String missingAttrs = "";
        
        if (memPool.getPendMemPoolSize() == null)
            missingAttrs += "pool_mem";
        
        if (memPool.getPendMemPoolMaxSize() == null)
            missingAttrs += ", max_pool_mem";
        
        if (memPool.getPsp1Name() == null && memPool.getPsp1ID() == null)
            missingAttrs += ", paging_vios_names | paging_vios_ids";
       
        if (missingAttrs.length() > 0)
        {
            if (missingAttrs.startsWith(", "))
                missingAttrs = missingAttrs.substring(2, missingAttrs.length());
                
            String[] tokens = {missingAttrs};
            throw new PIHscClientException
            ("8000",
                    "PIHscCmdLineBundle",
                    "REQUIRED_ATTRIBUTE_ERROR",
                    tokens,
                    null);
        } 
        else 
        {
            ReleasePartitionBean releaseBean = m_memPoolClient.createMemPool (memPool);
            // A non-null result means the pool was not created; it names the partitions that must
            // be shut down to free the required memory.
            if (releaseBean != null)
	        {
	            // throw exception that partitions will have to be shutdown to release memory to allow for the creation of the mempool
	            StringBuffer shutdownNameList = new StringBuffer();
	            for (int i=0; i<releaseBean.size(); i++)
	            {
	                if (i != 0)
	                shutdownNameList.append(", ");
	                shutdownNameList.append(releaseBean.getLparDataBean(i).getUserDefinedName());
	            }
	             String[] tokens = {releaseBean.getMemoryRequired().toString(),shutdownNameList.toString()};
	             throw new PIHscClientException
		            ("8000",
	                    "HSCExceptionBundle",
	                    "8020",
	                    tokens,
	                    null);
	        }
        }
    }
    
    /**
     * Applies a set operation. The size change goes first, because a non-null release result
     * throws before any paging server change is made. Paging servers are then changed by comparing
     * the current and new lists. assertStatus records which path ran, for example "a-ab" when
     * going from a to a,b. Combinations that none of the branches cover change nothing.
     */
    private void finishMemPoolSetOperation (MemPoolDataBean memPool, MemPoolDataBean currentBean) throws PIHscClientException
    {
    	ReleasePartitionBean releaseBean = null;
        if ((memPool.getPendMemPoolSize() != null) || ( memPool.getPendMemPoolMaxSize() != null))
        {
        	releaseBean = m_memPoolClient.modifyMemPoolSize (memPool);
        	if ( releaseBean != null){
	            // throw exception that partitions will have to be shutdown to release memory to allow for the change of the mempool
	            StringBuffer shutdownNameList = new StringBuffer();
	            for (int i=0; i<releaseBean.size(); i++)
	            {
	                if (i != 0){
	                shutdownNameList.append(", ");
	                }
	            	shutdownNameList.append(releaseBean.getLparDataBean(i).getUserDefinedName());
	            }
		        String[] tokens = {releaseBean.getMemoryRequired().toString(),shutdownNameList.toString()};
		        // Memory type 0 selects message 801B; any other type selects 801C. Both messages
		        // take the same tokens.
		        if (releaseBean.getMemoryType().shortValue() == 0)
		        {	
		        	throw new PIHscClientException
		            ("8000",
		                    "HSCExceptionBundle",
		                    "801B",
		                    tokens,
		                    null);
		        }
		        else
		        {
		        	throw new PIHscClientException
		            ("8000",
		                    "HSCExceptionBundle",
		                    "801C",
		                    tokens,
		                    null);
		        }
            	
            } 
        }
        
        if (memPool.getPsp1Name() == null &&
           memPool.getPsp1ID() == null &&
           memPool.getPsp2Name() == null &&
           memPool.getPsp2ID() == null)
        {
           assertStatus = "noPspChg";
        } 
        else
        {
            boolean idOption = false; 
            ArrayList currentPspList = new ArrayList();
            ArrayList newPspList = new ArrayList();
            
            // compare by IDs when IDs were given, by names otherwise
            if ((memPool.getPsp1Name() == null && memPool.getPsp1ID() != null) ||
                    (memPool.getPsp2Name() == null && memPool.getPsp2ID() != null))
            {
                idOption = true;
                if (currentBean.getPsp1ID() != null) currentPspList.add(currentBean.getPsp1ID().toString());
                if (currentBean.getPsp2ID() != null) currentPspList.add(currentBean.getPsp2ID().toString());
                if (memPool.getPsp1ID() != null) newPspList.add(memPool.getPsp1ID().toString());
                if (memPool.getPsp2ID() != null) newPspList.add(memPool.getPsp2ID().toString());
            }
            else
            {
                if (currentBean.getPsp1Name() != null) currentPspList.add(currentBean.getPsp1Name());
                if (currentBean.getPsp2Name() != null) currentPspList.add(currentBean.getPsp2Name().toString());
                if (memPool.getPsp1Name() != null) newPspList.add(memPool.getPsp1Name().toString());
                if (memPool.getPsp2Name() != null) newPspList.add(memPool.getPsp2Name().toString());
            }
            if (currentPspList.size() == 1 && newPspList.size() == 2)
            {
                if (newPspList.contains(currentPspList.get(0)))
                {
                    for (int i = 0;  i< newPspList.size(); i++)
                    {
                        if (!currentPspList.get(0).equals(newPspList.get(i)))
                        {
                           m_memPoolClient.addPsp ((String)newPspList.get(i),
                                                   idOption, "0",
                                                   true);
                           assertStatus = "a-ab";
                        }
                    }
                }
            }
            else if (currentPspList.size() == 2 && newPspList.size() == 1)
            {
                if (currentPspList.contains(newPspList.get(0)))
                {
                    for (int i = 0; i< currentPspList.size(); i++)
                    {
                        if ( !newPspList.get(0).equals(currentPspList.get(i)))
                        {
                            m_memPoolClient.removePsp ((String)currentPspList.get(i),
                                                       idOption,"0",
                                                       true);
                            assertStatus = "aba-";
                        }
                    }
                }
            }
            else if (currentPspList.size() == 1 && newPspList.size() == 1)
            {
                if (!currentPspList.get(0).equals(newPspList.get(0)))
                {
                    m_memPoolClient.modifyPsp ((String)newPspList.get(0),
                                                idOption, "0",
                                                true);
                    assertStatus = "a-b-";
                }
            }
            else if (currentPspList.size() == 2 && newPspList.size() == 2)
            {
                // For each current server that is not kept, every new server not already present
                // replaces it. With a,b changed to c,d, that means four modifyPsp calls: a to c, a
                // to d, b to c and b to d.
                for (int i=0; i< currentPspList.size();i++)
                {
                    if (!newPspList.contains(currentPspList.get(i)))
                    {
                        for (int j=0; j<newPspList.size(); j++)
                        {
                            if (!currentPspList.contains(newPspList.get(j)))
                            {
                            	m_memPoolClient.modifyPsp((String)currentPspList.get(i), 
                            			idOption, 
                            			(String)newPspList.get(j), 
                            			idOption, 
                            			"0", 
                            			true,
                                        null);
                                assertStatus = "abac";
                            }
                         }
                     }
                 }
             }
        }                        
    }
    
    
    /**
     * Adds or removes the single paging device m_device for pool "0". The partition is named by
     * m_sourcePartitionName when set; otherwise it is named by m_sourcePartitionID, which must
     * then parse as an UnsignedInt16. Any operation other than "a" or "r" does nothing.
     */
    private void doMemPoolPagingDeviceOperation () throws PIHscClientException
    {
        MemDeviceDataBean devices = new MemDeviceDataBean();
        if (m_sourcePartitionName != null) 
            devices.addDevice (m_device, m_sourcePartitionName);
        else 
            devices.addDevice (m_device, new UnsignedInt16(m_sourcePartitionID));
        
        if (m_operation.equals("a"))
            m_memPoolClient.addPagingDevices ("0", true, devices);
        else if (m_operation.equals("r"))
            m_memPoolClient.removePagingDevices("0", true, devices);
    }
    
    /**
     * Checks the requested processor quantities against the current processor mode of the source
     * partition and, for a move, the target partition. Quantities still equal to NO_PROCS or
     * NO_PROC_UNITS count as not given. The method returns normally when the request is accepted
     * and throws otherwise.
     */
    private void validateCpuQuantity(String operation) throws PIHscClientException
    {
        String[] tokens = null;
        
        Hashtable sourceAttrValue = null;
        Hashtable targetAttrValue = null;
        
        sourceAttrValue = m_DlparClient.getProcessorData();
        if ("m".equals(operation))
        {
            // The target's data is fetched only for "m"; on every other operation targetAttrValue
            // stays null and is never read.
            targetAttrValue = m_target.getProcessorData();
        }
        
        // This unboxing throws a NullPointerException if the processor data has no "CurProcMode"
        // entry. The same holds for the target lookup in the move branch.
        short sourceProcMode = (Short)sourceAttrValue.get("CurProcMode");
        System.out.println("TRACE: source proc mode:" + sourceProcMode);
        
        if ("a".equals(operation) || "r".equals(operation))
        {
            // make sure used did not specify proc units for a ded lpar
            if(((short)255 == sourceProcMode) && m_procUnitsQuantity != NO_PROC_UNITS)
            {
                System.out.println("IN VALIDATE: value passed in for procunits - invalid parameter");
                throw new PIHscClientException
                ("8000",
                        "PIDLPARBundle",
                        "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                        tokens,
                        null);
            }
            System.out.println("IN VALIDATE: successful check for ADD and REMOVE");
        }
        else
        {
            //move
            short destProcMode = (Short)targetAttrValue.get("CurProcMode");
            System.out.println("TRACE: dest procMode:" + destProcMode);
                
            // Moving from a virtual to a ded partition is not allowed
            if ((short)255 == destProcMode)
            {
                // A virtual source moving into a dedicated target may give only procunits. A plain
                // processor count is rejected, and procunits below one whole unit are rejected
                // too.
                if ((short)255 != sourceProcMode)      
                {
                    // check for procs quantity  is it just proc quantity (a.k.a. ded lpar) 
                    // alternatively check if user did not pass in proc units for a ded lpar
                    // this is an error move from virtual to ded
                    if (m_procQuantity != NO_PROCS)
                    {
                        throw new PIHscClientException
                        ("8000",
                                "PIDLPARBundle",
                                "DLPAR_VIRTUAL_TO_DEDICATED_ERROR",
                                tokens,
                                null);
                    }
                    
                    // check for add like validation for proc units transfer (moving from virtual to dedicated)
                    else
                    {
                        //Not valid to have fractional
                       if (m_procUnitsQuantity < 100L)
                       {
                            throw new PIHscClientException
                            ("2919",
                                "PIDLPARBundle",
                                "DLPAR_FRACTIONAL_PROCUNITS_ERROR",
                                tokens,
                                null);
                        }
                       else
                       //Also check that procunits is a whole number
                       {
                           // m_procUnitsQuantity is in hundredths of a processor unit here, as the
                           // 100L threshold above shows: 250 gives proc_units 2, with the 50
                           // hundredths dropped by the integer division.
                           int proc_units = (int)(m_procUnitsQuantity / 100L);
                            // proc_units is an int, so proc_units % 1 is always 0 and this branch
                            // never throws; the integer division above has already dropped any
                            // fraction of m_procUnitsQuantity.
                            if (proc_units % 1 != 0)
                            {
                                throw new PIHscClientException
                                ("2919",
                                 "PIDLPARBundle",
                                 "DLPAR_FRACTIONAL_PROCUNITS_ERROR",
                                 tokens,
                                 null);
                            }
                        }
                    }
                }
                // moving from ded to ded, make sure user did not pass in procunits
                else if (sourceProcMode == (short)255)
                {
                    if (m_procUnitsQuantity != NO_PROC_UNITS)
                    {
                        System.out.println("IN VALIDATE: value passed in for procunits for ded to ded - invalid parameter");
                        throw new PIHscClientException
                        ("8000",
                                "PIDLPARBundle",
                                "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                                tokens,
                                null);
                    }
                }
            }
            else
            // destination is not dedicated: a dedicated source must not be given procunits
            {
                // When the target is virtual, a dedicated source must still be given only a
                // processor count, as in the add and remove case.
                if (sourceProcMode == (short)255 &&
                    m_procUnitsQuantity != NO_PROC_UNITS)
                {
                    throw new PIHscClientException
                    ("8000",
                            "PIDLPARBundle",
                            "DLPAR_ADD_OR_REMOVE_PROCUNITS_ON_DED_LPAR",
                            tokens,
                            null);
                }
            }
        
            System.out.println("IN VALIDATE: successful check for MOVE");
        }
    } // end validateCpuQuantity

/**
 * Perform an I/O adapter operation.
 */
private void doIOOperation() throws PIHscClientException
{
    System.out.println("in doIOOperation: m_attrs = " + m_attrs);

    String attrName = null;
    String attrValue = null;
    int index = 0;
    Iterator iter = null;

    // tokenize the list of config data attr/value pairs

    if (m_attrs != null)
    {
        CSVRecord csvRec = new CSVRecord(m_attrs, true, m_delimiter);
        iter = csvRec.iterator();
    }

    // perform the I/O operation(s)

    if ("s".equals(m_operation))
    {
        if ("slot".equals(m_resourceSubType))
        {
            doSetReservedSlot();
        }
        else
        {
            // Read the partition's resource configuration and tagged I/O settings

            String[] resourceArray;
            resourceArray = new String[] {"resource_config", "tagged_io_info"};

            PILPARDataBean lparBean = m_lparClient.getLPARDataBean(resourceArray);

            // Setting tagged I/O is accepted only for OS/400 partitions or the iopool subtype.
            if (lparBean.isOS400() || "iopool".equals(m_resourceSubType))
            {
                m_taggedIOInfo = lparBean.getTaggedIOInfo ();

                if (m_taggedIOInfo == null)
                {
                    // If the partition reports no tagged I/O info, an empty six-entry array of
                    // nulls is used, so doSetOperation always receives an array.
                    m_taggedIOInfo = new Boolean[6];
                }

                doSetOperation();
            }
            else
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle", "OPERATION_ONLY_VALID_FOR_OS400", null, null);
            }
        }
    }
    else
    {
        // 0xFFFF is the pool ID sent when no slot_io_pool_id attribute is given.
        int slotIOPoolID = 0xFFFF;

        // process optional --attr(s)

        Integer[] ioPoolIDs = new Integer[1];
        ioPoolIDs[0] = new Integer (slotIOPoolID);

        String[] slotLocCodes = new String[1];
        slotLocCodes[0] = m_slotLocCode;

        if (iter != null)
        {
            while (iter.hasNext())
            {
                String attr = (String)iter.next();
                index = attr.indexOf("=");

                if (index == -1)
                {
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attrName = attr.substring(0, index);
                attrValue = attr.substring(index + 1);

                System.out.println ("attributeName = " + attrName);
                System.out.println ("attributeValue = " + attrValue);

                // Pairs such as "=5" or "name=" are rejected, as well as pairs that have no '=' at
                // all.
                if ((attrName.length() == 0) || (attrValue.length() == 0))
                {
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                if ("slot_io_pool_id".equals(attrName))
                {
                    // A non-numeric value makes new Integer throw NumberFormatException, which is
                    // not converted to a PIHscClientException.
                    ioPoolIDs[0] = new Integer (attrValue);
                }
                else
                {
                    String[] details = new String[1];
                    details[0] = attrName;

                    // slot_io_pool_id is the only attribute accepted for add, move, remove and
                    // clear.
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE", details, null);
                }
            }
        }

        // Only the first character of the operation is switched on. Any other character does
        // nothing.
        switch (m_operation.charAt(0))
        {
            case 'a': // add I/O (hotplug)
                m_DlparClient.addIo(slotLocCodes, ioPoolIDs, m_timeout, m_detailLevel, m_noRMCConnection);
                break;

            case 'm': // move I/O
            {
                if (m_targetPartitionName != null)
                {
                    m_DlparClient.moveIo(slotLocCodes, ioPoolIDs, m_targetPartitionName, false, m_timeout, m_detailLevel, m_noRMCConnection);
                }
                else
                {
                    m_DlparClient.moveIo(slotLocCodes, ioPoolIDs, m_targetPartitionID, true, m_timeout, m_detailLevel, m_noRMCConnection);
                }

                break;
            }

            case 'r': // remove I/O (unplug)
                m_DlparClient.removeIo(slotLocCodes, ioPoolIDs, m_timeout, m_detailLevel, m_noRMCConnection);
                break;

            case 'c':
            { // clear stale IO
                // The clear is attempted only when the managed system reports that it supports
                // clearing stale I/O.
                int delay = 99;
                if (m_cecBean.isClearStaleIOSupported())
                    m_CECClient.clearStaleIOSlot(m_slotLocCode, delay);
                else
                {
                    String msgKey = "3429";
                    String bundle = "HSCCIMExceptionBundle";
                    throw new PIHscClientException("8000", bundle, msgKey);
                }
                break;
            }
        }
    }
}

/**
 * Perform a memory operation.
 */
private void doMemOperation() throws PIHscClientException
{
	if ("so".equals(m_operation))
	{
		m_lparClient.forceVRMFailOver();
		return;
	}
	
	// Entitled memory is meaningful only for a partition in shared memory mode.
	if ( (m_entitledMem != null) && !m_lparBean.isMemModeShared() )
	{
		throw new PIHscClientException("8000","PIHscCmdLineBundle", "ENTITLED_MEMORY_NOT_ALLOWED");
	}

	// If memory value specified, make sure it is supported.
	if ( (m_memQuantity > 0)
	     && ! m_cecBean.isMemoryMultipleofRegion(new UnsignedInt32(m_memQuantity)) )
	{
		String[] details = new String[1];
		details[0] = "-q";

		throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE", details, null);
	}

	//Memory remove in powered-off state
	if ( "r".equals(m_operation) )
	{
		// If entitled memory to be set to auto, partition must be powered on
		if ((m_entitledMem != null) && (m_entitledMem.equals("auto")) && !(LparState.isLparPowerOn( m_lparBean.getState().intValue() )))
		{
			throw new PIHscClientException("8000","PIHscClientBundle","7006");
		}
		
		//A powered-off partition releases its memory through the managed system
		if (LparState.isLparPowerOff( m_lparBean.getState().intValue() ))
		{
			removeMemFromShutdownPartition();
			return;
		}

		// Otherwise the partition must be running
		if (!(LparState.isLparPowerOn( m_lparBean.getState().intValue() )))
		{
			throw new PIHscClientException("8000","PIHscClientBundle","7008");
		}
	}
	if (m_entitledMem != null)
	{
		// An exception is raised when setting auto returns a ReleasePartitionBean. Its memory
		// requirement and the comma-separated partition names go into the message details.
		if(m_entitledMem.equals("auto"))
		{
			ReleasePartitionBean rpb = m_DlparClient.setEntitledUsageToAuto(m_timeout, m_detailLevel, m_noRMCConnection);
			if (rpb != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < rpb.size(); i++)
				{
					if (i != 0)
						sb.append(", ");
					sb.append(rpb.getLparDataBean(i).getUserDefinedName());
				}
				String[] details = {rpb.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException("8000","HSCExceptionBundle","801F",details,null);
			}
		} else
		{
			if ("a".equals(m_operation))
			{
				if (m_entitledMem != null)
				{
					// A non-null result means memory must first be released from the listed
					// partitions. The required amount and the partition names are reported through
					// the exception.
					ReleasePartitionBean rpb = m_DlparClient.addEntMem( new UnsignedInt32(m_entitledMem), m_timeout, m_detailLevel, m_noRMCConnection);
					if (rpb != null)
					{
						StringBuffer sb = new StringBuffer();
						for (int i=0; i<rpb.size(); i++)
						{
							if (i != 0)
							{
								sb.append(", ");
							}
							sb.append(rpb.getLparDataBean(i).getUserDefinedName());
						}
						String[] details = new String[2];
						details[0] = rpb.getMemoryRequired().toString();
						details[1] = sb.toString();
						throw new PIHscClientException("8000","HSCExceptionBundle","801E", details, null);
					}
				}
			}
			else if ("r".equals(m_operation))
			{
				m_DlparClient.removeEntMem( new UnsignedInt32(m_entitledMem), m_timeout, m_detailLevel, m_noRMCConnection);
			}
		}
	}

	// Quantity changes run after any entitled-memory change, so a single request can do both.
	if (m_memQuantity > 0)
	{
	    Hashtable memValues = getMemValues(m_DlparClient);

		if ("a".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            toString("doMemOperation","currAllocMem = "+currMem);
            toString("doMemOperation","calling addMem()");
            m_DlparClient.addMem(m_memQuantity, currMem, m_timeout, m_detailLevel, m_noRMCConnection);
		}
		else if ("m".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            // A move needs the current allocation of both the source and the target. m_target must
            // be set whenever the operation is "m".
            int destCurrMem = ((Integer)getMemValues(m_target).get("currAllocMem")).intValue();
            
			toString("doMemOperation","sourceCurrMem = "+currMem);
			toString("doMemOperation","destCurrMem = "+destCurrMem);
			toString("doMemOperation","m_memQuantity = "+ m_memQuantity);
			toString("doMemOperation","m_targetPartitionName = "+  m_targetPartitionName);
            
            // A name is preferred over an ID. The boolean tells moveMem whether the string is an
            // ID.
            if (m_targetPartitionName != null)
			{
	            m_DlparClient.moveMem(m_memQuantity, currMem, destCurrMem, m_targetPartitionName, false, m_timeout, m_detailLevel, m_noRMCConnection);
			}
			else
			{
	            m_DlparClient.moveMem(m_memQuantity, currMem, destCurrMem, m_targetPartitionID, true, m_timeout, m_detailLevel, m_noRMCConnection);
			}
		}
		else if ("r".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            
            m_DlparClient.removeMem(m_memQuantity, currMem, m_timeout, m_detailLevel, m_noRMCConnection);
		}
	}
}

private void removeMemFromShutdownPartition() throws PIHscClientException
{
	ReleasePartitionBean rpb = new ReleasePartitionBean();
	if (m_lparBean.isMemModeShared()) {
		if (m_entitledMem == null)
		{
			String[] details = new String[1];
			details[0] = "--entitled";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", details, null);
		}
		// In shared mode the amount released is the entitled value, which is required. In
		// dedicated mode it is the -q quantity.
		m_lparBean.setMemoryToBeReleased( new UnsignedInt32(m_entitledMem));
	}
	else
	{
		m_lparBean.setMemoryToBeReleased( new UnsignedInt32(m_memQuantity));
	}	
	
	// Only index 0 is filled, so exactly one partition is released.
	rpb.setLparDataBean( m_lparBean, 0);
	m_CECClient.ReleaseMemoryResource(rpb, true);
	
}

/**
 * Perform a reserved memory operation.
 */
private void doResMemOperation(String operation) throws PIHscClientException
{
    toString("doResMemOperation","starting");
    int reservedCurrAllocMem = 0;
    int reservedIndex = 0;
    
    /*-----------------------------------------------------------------------*/
    /* Always retrieve current allocation values first.                      */
    /*-----------------------------------------------------------------------*/
    Hashtable memValues = getMemValues(m_DlparClient);
    
    // Unlike doMemOperation, this check runs even when the quantity is 0.
    if (!m_cecBean.isMemoryMultipleofRegion(new UnsignedInt32(m_memQuantity)))
    {
       String[] details = new String[1];
       details[0] = "-q";

       throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE", details, null);
    }

    if ("a".equals(m_operation))
    {
       toString("doResMemOperation","getting mem values");
       int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
       
       // Only r1mem and r2mem select a reserved pool. Any other resource type leaves the index and
       // the current reserved allocation at 0.
       if (m_resourceType.equals("r1mem"))
       {
           reservedIndex = 1;
           reservedCurrAllocMem = ((Integer)memValues.get("reserved1CurAllocMem")).intValue();
       } else if (m_resourceType.equals("r2mem"))
       {
           reservedIndex = 2;
           reservedCurrAllocMem = ((Integer)memValues.get("reserved2CurAllocMem")).intValue();            
       }
       toString("doResMemOperation","reservedCurrAllocMem of " + m_resourceType + "=" + reservedCurrAllocMem);

       toString("doResMemOperation","calling addReservedMem()");
       m_DlparClient.addReservedMem(m_memQuantity, currMem, reservedCurrAllocMem, 
                                    (short)reservedIndex, m_timeout, m_detailLevel, m_noRMCConnection);
    }
    else if ("r".equals(m_operation))
    {
        int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
        if (m_resourceType.equals("r1mem"))
        {
            reservedIndex = 1;
            reservedCurrAllocMem = ((Integer)memValues.get("reserved1CurAllocMem")).intValue();
        } else if (m_resourceType.equals("r2mem"))
        {
            reservedIndex = 2;
            reservedCurrAllocMem = ((Integer)memValues.get("reserved2CurAllocMem")).intValue();            
        }
        
        m_DlparClient.removeReservedMem(m_memQuantity, currMem, reservedCurrAllocMem, 
                                        (short)reservedIndex, m_timeout, m_detailLevel, m_noRMCConnection);
    }
}

private void doMemSetOperation() throws PIHscClientException
{
	UnsignedInt16 requestedNumSysHugePages = null;
	UnsignedInt16 requestedNumSysHugePagesAdd = null;
	UnsignedInt16 requestedNumSysHugePagesSub = null;
	UnsignedInt8 memoryWeight = null;
	String attrValue = null;
	String attrName = null;
	String invalidAttr = "";

	// Unlike doIOOperation, m_attrs is used here without a null check.
	CSVRecord csvRec = new CSVRecord(m_attrs, true, m_delimiter);

    for (Iterator iter = csvRec.iterator(); iter.hasNext();)
    {
        String configDataAttr = (String)iter.next();
        int index = configDataAttr.indexOf("=");
        if (index == -1)
        {
            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
        }
    
        attrName = configDataAttr.substring(0, index);
        attrValue = configDataAttr.substring(index + 1);
    
        if ((attrName.length() == 0) || (attrValue.length() == 0))
        {
            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
        }
    
        if ("requested_num_sys_huge_pages".equals(attrName))
        {
            try{
            	requestedNumSysHugePages = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
            
        }
        else if ("requested_num_sys_huge_pages+".equals(attrName))
        {
        	try{
        		requestedNumSysHugePagesAdd = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else if ("requested_num_sys_huge_pages-".equals(attrName))
        {
        	try{
        		requestedNumSysHugePagesSub = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else if ("mem_weight".equals(attrName))
        {
        	try{
            	memoryWeight = new UnsignedInt8(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else
        {
            String[] details = new String[1];
            details[0] = attrName;

            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE", details, null);
        }
        // A value that fails to parse is recorded in invalidAttr rather than thrown from the
        // catch. This check rejects it before the next pair is read, so at most one bad value is
        // ever reported.
        if(invalidAttr.trim().length()>0){
        	String[] details = new String[1];
            details[0] = invalidAttr;

            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", details, null);
        }
    }
    
    // mem_weight changes the partition while the huge-page attributes change the managed system,
    // so they cannot be combined in one request.
    if ((memoryWeight != null) && ((requestedNumSysHugePages != null) ||
    							    (requestedNumSysHugePagesAdd != null) ||
    							    (requestedNumSysHugePagesSub != null)))
 	{
 		String[] details = new String[1];
 		details[0] = "[requested_num_sys_huge_pages | mem_weight]";
 		
 		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", details, null);
 	}

    // With no mem_weight, the CEC path runs even when no attributes were given at all.
    if((memoryWeight != null)){
	    doMemSetPartitionOperation(memoryWeight);
    }else {
    	doMemSetCECOperation(requestedNumSysHugePages, requestedNumSysHugePagesAdd, 
    						requestedNumSysHugePagesSub);
    }
}

private void doMemSetPartitionOperation(UnsignedInt8 memoryWeight) throws PIHscClientException
{
    // The weight is set on a single partition, so either a name or an ID must be given and be
    // non-empty.
    if ((m_sourcePartitionName == null || m_sourcePartitionName.length() == 0)&&
        (m_sourcePartitionID == null || m_sourcePartitionID.length() == 0))
    {
         String[] details = new String[1];

         details[0] = "-p | --id";

         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", details, null);
    }

    if (! m_cecBean.isMemPoolCapable())
    {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","OPERATION_ONLY_ALLOWED_IF_SHARED_MEM");
    }

    if (!m_lparBean.isMemModeShared())
    {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","OPERATION_ONLY_ALLOWED_IF_SHARED_MEM");
    }

    m_DlparClient.setVarMemCapWeight(memoryWeight, m_timeout, m_detailLevel, m_noRMCConnection);

}
private void doMemSetCECOperation(UnsignedInt16 requestedNumSysHugePages, 
								  UnsignedInt16 requestedNumSysHugePagesAdd,
								  UnsignedInt16 requestedNumSysHugePagesSub)
								  throws PIHscClientException
{
    String invalidParm = "";
    PICECDataBean newCECDataBean = new PICECDataBean();

    /*-----------------------------------------------------------------------*/ 
    /* Verify that the user didn't specify any invalid flag for this op       */
    /*-----------------------------------------------------------------------*/
   
    if (m_sourcePartitionName != null)
    {
        invalidParm += ", " + "-p";
    }
    if (m_sourcePartitionID != null)
    {
    	invalidParm +=", "+ "--id";
    }
    if (m_forceFlag != null)
    {
    	invalidParm +=", "+ "--force";
    }

    if (invalidParm.length() > 0)
    {
        if(invalidParm.startsWith(", ")){
        	invalidParm = invalidParm.substring(2,invalidParm.length());
        }
        String[] details = new String[1];

        details[0] = invalidParm;

        throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM", details, null);
    }

    if (!m_cecBean.isHugePageCapable())
    {
        throw new PIHscClientException("8000","HSCCIMExceptionBundle","0405");
    }
    
    // A huge-page capability value of 1 is rejected with its own message, separate from the
    // not-capable case.
    if (m_cecBean.getHugePageCapability().intValue()==1)
    {
    	throw new PIHscClientException("8000","HSCCIMExceptionBundle","023B");
    }
    
    // Rejects an absolute count given together with a + or - delta, and a + given together with a
    // -, so exactly one form of requested_num_sys_huge_pages is applied.
    if((requestedNumSysHugePages !=null && (requestedNumSysHugePagesAdd!=null||requestedNumSysHugePagesSub!=null))||
        (requestedNumSysHugePages==null && requestedNumSysHugePagesAdd!=null&&requestedNumSysHugePagesSub!=null)
      ){
    	String[] details = new String[1];
    	details[0] = "requested_num_sys_huge_pages";
    	
    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "TOO_MANY_ATTRIBUTE_OPERATORS", details, null);
    }
    if (requestedNumSysHugePagesAdd != null ||
    		requestedNumSysHugePagesSub != null)
    {
	    UnsignedInt16 curNumReq = m_cecBean.getNumberHugePageRequested();
	    if (curNumReq == null)
	        curNumReq = new UnsignedInt16(0);
	    // Deltas are applied to the current requested count, treated as 0 when the bean has none.
	    // For example, current 100 with requested_num_sys_huge_pages+=20 gives 120, and then -=150
	    // would go below zero and be rejected.
	    int newNumReq = curNumReq.intValue();
	
	    /* process add */
	    if (requestedNumSysHugePagesAdd != null)
	    {
		    // The sum is taken in int so that going past the 16-bit limit can be caught before it
		    // is wrapped into an UnsignedInt16. For example, 65530 + 10 = 65540 exceeds 0xFFFF and
		    // is rejected.
		    newNumReq += requestedNumSysHugePagesAdd.intValue();
		    if (newNumReq > 0xFFFF)
		    {
		    	String[] details = new String[3];
		    	details[0] = "requested_num_sys_huge_pages";
		    	details[1] = curNumReq.toString();
		    	details[2] = "+ " + requestedNumSysHugePagesAdd;

		    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ADD_OR_SUB_ATTR_VALUE", details, null);
		    }
	    }
	
	    /* process subtract */
	    if (requestedNumSysHugePagesSub != null)
	    {
	    	newNumReq -= requestedNumSysHugePagesSub.intValue();
		    if (newNumReq < 0)
		    {
		    	String[] details = new String[3];
		    	details[0] = "requested_num_sys_huge_pages";
		    	details[1] = curNumReq.toString();
		    	details[2] = "- " + requestedNumSysHugePagesSub;

		    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ADD_OR_SUB_ATTR_VALUE", details, null);
		    }
	    }
	    // The computed total replaces the absolute value, so only one value reaches
	    // setNextHugePageMemory below.
	    requestedNumSysHugePages = new UnsignedInt16(newNumReq);
    }
    
    // If no huge-page attribute was given, requestedNumSysHugePages is still null at this point
    // and is passed on as null.
    newCECDataBean.setNextHugePageMemory(requestedNumSysHugePages);
    m_CECClient.setCECDataBean(newCECDataBean);
}

private void doMemResetStatOperation() throws PIHscClientException
{
	 if (! m_cecBean.isMemPoolCapable())
    {
        throw new PIHscClientException("8000","HSCCIMExceptionBundle","A413");
    }
		
	// Unlike the other DLPAR calls, this one is not given the no-RMC-connection flag.
	m_DlparClient.resetHighWaterMarkEntMem(m_timeout, m_detailLevel);	
}
	  
	  /**
	   * validate HEA data
	   * 
	   * @param attrMap Hash having HEA attribute values
	   * @param lhea_found true if lhea is present
	   * @param cfgRecord the configuration data record
	   * @param delim the delimiter
	   * @return false if an easy setting below 5 was given, true otherwise
	   * @throws PIHscClientException if an error occurs 
	   */
	  private boolean validateHEAData(HashMap attrMap,boolean lhea_found,CSVRecord cfgRecord,String delim)
	    throws PIHscClientException
	  {
	  
	    String lheaCap = null;

	    boolean easySettings  = true;
	    String[] cap_toks = null; 
	    String temp=null;
	    String temp1=""; 
	    Iterator itr = cfgRecord.iterator();
	    for (; itr.hasNext(); )
	    {
	      // Every attribute must have the form name=value, split at the first "=", with both sides
	      // non-empty.
	      int j = 0;
	      temp="";
	      String one_attr = (String) itr.next();
	      int index = one_attr.indexOf("=");
	      if (index == -1)
	      {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
	      }

	      String attr_name = one_attr.substring(0, index);
	      String attr_value = one_attr.substring(index+1);

	      // check that no null values are present
	      if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
	      {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
	      }

          // Validate the vlan id list.
	      if ( attr_name.equals("vlan_id_list") ) 
	      {
	        String[] vlanIdArray = null;
	        vlanIdArray = attr_value.split(",");
	        PIHEALogPortBean.validateVlanIds(vlanIdArray,"vlan_id_list");
	        // "none" as the first entry is stored as an empty string. doAddHEA then adds no VLAN
	        // ids for it, which is different from the attribute being absent (null).
	        if ( vlanIdArray[0].equals("none") ) 
	        {
	          attr_value = "";
	        }
	        attrMap.put("vlan_id_list", attr_value);
	      }
	      else if ( attr_name.equals("lhea_capabilities") ) 
	      {
	        // A partition that already has an LHEA on this adapter may not be given capabilities
	        // again. The error names it by name when a name was supplied, otherwise by ID.
	        if (lhea_found)
	        {            
        		if ( m_sourcePartitionName != null ) 
        		{
        			String[] tokens = {m_sourcePartitionName, m_slotLocCode};
        			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LHEA_CAPABILITIES_ALREADY_ASSIGNED_NAME", tokens, null);
        		} 
        		else 
        		{
        			String[] tokens = {m_sourcePartitionID, m_slotLocCode};
        			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LHEA_CAPABILITIES_ALREADY_ASSIGNED_ID", tokens, null);            
        		}
	        }
		    cap_toks = attr_value.split("/"); 
		    // String.split drops trailing empty strings, so an input such as "/" produces zero
		    // tokens.
		    if(  cap_toks.length == 0) 
		    {
		    	String[] tokens = { m_slotLocCode, one_attr};
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MISSING_LHEA_CAPABILITY_VALUE", tokens, null);
		    }
		    
		    m_easySettingFieldStr=cap_toks[0];		    
		    try 
		    {
		    	temp=cap_toks[0];  
		    	// The easy setting must parse as an integer from 0 to 5; the message tokens
		    	// advertise "0 - 4" plus 5 separately. Both this parse and the one on the next
		    	// check can throw, and either failure is reported as an alphanumeric error naming
		    	// the raw token.
		    	if( Integer.parseInt(temp) > 5 ||  Integer.parseInt(temp) < 0 ) 
		    	{
		    		String[] tokens = {m_slotLocCode, cap_toks[0], "0 - 4", Integer.toString(5)};
		    		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_EASY_SETTING", tokens, null);  
		    	}
		    	 
		      	// Any easy setting below 5 clears the flag for the whole record, and that value is
		      	// what the method returns. Only 5 keeps the flag true.
		      	if( Integer.parseInt(temp) < 5 ) 
		      	{
		      		easySettings =  false;
		      	}
		    } 
		    catch(NumberFormatException nfe) 
		    {
		    	String[] tokens = {attr_name,temp};
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITIES_ALPHA_NUMERIC", tokens, null);  
		    }  
		    lheaCap="";
		    temp1="";
		      
		    // Settings 0-4 must stand alone, for example "3". Setting 5 needs at least five more
		    // values, for example "5/1/2/3/4/5". A value of "3/1" or "5/1/2" is rejected here.
		    if ( (easySettings == false && cap_toks.length > 1) || 
		    	(easySettings == true && cap_toks.length < 6)  ) 
		    {      
		    	String[] tokens = {attr_name}; 	
		    	throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		    									"INVALID_LHEA_CAPABILITIES_FOR_EASY_SETTINGS", tokens, null);   		  
		    } 
		    // The loop starts at 1 because token 0 is the easy setting. Token positions above 5
		    // are rejected, so setting 5 takes exactly five extra values.
		    for( j =1; j< cap_toks.length; j++) 
		    {
		      temp=cap_toks[j];       
		      temp1=cap_toks[j];
		      if( j > 5 ) 
		      {
		    	  String[] tokens = {attr_name}; 
		    	  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "EXTRA_PARAMETERS_IN_LHEA", tokens, null);         	  
		      }
		      else
		      {
		      	try 
		      	{
		      		if( Integer.parseInt(temp) < 0  ) 
		      		{
		      			String[] tokens = {attr_name}; 
		      			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NEGATIVE_LHEA_VALUE", tokens, null);     
		      		}
		      	} 
		      	catch(NumberFormatException nfe) 
		      	{
		      		String[] tokens = {attr_name, temp1}; 
		      	  	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITIES_ALPHA_NUMERIC", tokens, null);  
		      	}  
		      	// Each value is added with a leading delimiter. With delim ":", "5/1/2/3/4/5"
		      	// builds ":1:2:3:4:5".
		      	lheaCap= lheaCap + delim + temp;		        
		      }        
		    }
		    // build lhea capabilities list
		    //  <slot>::<lparName>:<lparId>:<easySetting>:<lheaCapabilities>
		    if( lheaCap.startsWith(delim)) 
		    {
		    	attrMap.put("lhea_capabilities",
		    			m_slotLocCode + delim + "" + delim 
		    			+ m_sourcePartitionName+delim+m_sourcePartitionID + 
		    			delim + m_easySettingFieldStr+lheaCap);  
		    } 
		    else 
		    {
		    	attrMap.put("lhea_capabilities", 
		    			m_slotLocCode + delim + "" + delim 
			    			+ m_sourcePartitionName + delim + m_sourcePartitionID+ 
			    			delim + m_easySettingFieldStr + delim + lheaCap);    
		    }
	      } 
	      else 
	      {
	        // Only vlan_id_list and lhea_capabilities are accepted here. A repeated attribute
	        // overwrites the earlier map entry.
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE",
	            new String[]{attr_name}, null);
	      }
	    }
	    
	    return easySettings;
	  }


    /**
     * performs moving HEA port
     * 
     * @throws PIHscClientException if an error occurs 
     */
	private void doMoveHEA() throws PIHscClientException
	{
          ArrayList targetLHEA1 = null;
          // prepare logical port
          PIHEALogPortBean logPort = new PIHEALogPortBean (
              m_slotLocCode,m_portGroupId,m_target.getIntName(),
              m_sourcePartitionID,m_logPortId);          
          
          // validate the logical port
          PIHEALogPortBean phyPort = validateHEAIDs(logPort,false);
          
          // A true result means the target partition already has a logical port on this physical
          // port in the port group, and the move is refused.
          if (validateHEAPhysicalID(phyPort,m_target.getUserDefinedName()))
          {
              String[] toks1 = {phyPort.getPhysicalPortId(),
                  m_portGroupId,m_slotLocCode};    
              throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                  "CANNOT_ASSINGE_PHYSICAL_PORT_ID_ONCEAGAIN", toks1, null);
          }
          if (phyPort.getLparId() == null)
          {
              String[] toks1={m_logPortId,m_slotLocCode,m_portGroupId};
              throw new PIHscClientException(
                  "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_ASSIGNED", toks1, null);
          }      
          
          // The port must belong to the source partition. The check compares IDs when an ID was
          // given, otherwise names.
          if (m_sourcePartitionID != null)
          {
              if (!phyPort.getLparId().equals(m_sourcePartitionID))
              {
                 String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
                 throw new PIHscClientException(
                      "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
              }
          }
          else
          {
              if (!phyPort.getLparName().equals(m_sourcePartitionName))
              {
                 String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
                 throw new PIHscClientException(
                      "8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
              }
          }
          // The target is looked up by ID when no target name was given. The final boolean tells
          // the lookup which form was passed.
          if (m_targetPartitionName == null)
          {
                targetLHEA1 =m_HEAClient.getLHEALogicalInfo(
                    new String[]{m_slotLocCode},new String[]{m_targetPartitionID},true);
          }
          else
          {
                targetLHEA1 =m_HEAClient.getLHEALogicalInfo(
                    new String[]{m_slotLocCode},new String[]{m_targetPartitionName},false);
          }
          PILHEABean targetLHEA = null;
          // If the target has no LHEA on this adapter yet, a new bean is built from the target
          // client's internal name.
          if (targetLHEA1.size() != 0)
          {
        	  targetLHEA = (PILHEABean)targetLHEA1.get(0); 
          }
          else
          {
              targetLHEA = new PILHEABean(m_target.getIntName());
          }
          PIHEALogPortBean logPorts [] = {phyPort};
          // The moved port is the bean found on the system, not the one built from the command
          // arguments.
          m_DlparClient.moveLogicalPorts(logPorts,targetLHEA,m_noRMCConnection,m_timeout,m_detailLevel);
    }
    
    /**
     * performs HEA setting
     * 
     * @throws PIHscClientException if an error occurs 
     */
    private void doSetHEA() throws PIHscClientException
	{
        String logicalPortId = "";
        String attr_name = null;
        String attr_value = null;
        CSVRecord cfgRecord = new CSVRecord(m_attrs,true,m_delimiter);
        
        Iterator itr = cfgRecord.iterator();
        // The mode is chosen by which port id was given. Neither id means port group attributes,
        // and a physical id takes precedence over a logical one.
        if (m_phyPortId == null && m_logPortId == null)
        {
            PIHEAPortGroupBean portGroupBean = new PIHEAPortGroupBean(m_slotLocCode,m_portGroupId);
            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                
                // check the attribute names 
                if ("pend_port_group_mcs_value".equals(attr_name))
                {
                    portGroupBean.setPendPortGroupMcsValue(attr_value);
                }
                else
                {
                    String[] toks = {attr_name,"pend_port_group_mcs_value"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    		"INVALID_ATTRIBUTE_FOR_PORT_GROUP", toks, null);
                }
             
            }
            m_CECClient.setHEAPortGroupInfo(portGroupBean);
        }
        else if (m_phyPortId != null)
        {
            PIHEAPhyPortBean portBean = new PIHEAPhyPortBean();
            portBean.setHeaId(m_slotLocCode);
            portBean.setPortGroupId(m_portGroupId);
            portBean.setPhyPortId(m_phyPortId);
            boolean described = false;
            boolean idd = false;

            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                if ("conn_speed".equals(attr_name))
                {
                    portBean.setConfigConnSpeed(attr_value);
                }
                else if ("duplex".equals(attr_name))
                {
                    portBean.setConfigDuplex(attr_value);
                }
                else if ("flow_control".equals(attr_name))
                {
                    portBean.setFlowControl(attr_value);
                }
                else if ("max_recv_packet_size".equals(attr_name))
                {
                    portBean.setMaxRecvPacketSize(attr_value);
                }
                else if ("promisc_lpar_name".equals(attr_name))
                {
                    PIHSCLPARClient m_lpar;
                	// promisc_lpar_name and promisc_lpar_id are mutually exclusive, whichever
                	// comes first in the record.
                	if (idd)
                    {
                		String[] s1={"[promisc_lpar_name | promisc_lpar_id]"};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", s1, null);
                    }
                    described = true;
                    logicalPortId = attr_value;

                    // create the parition client
                    m_lpar = s_factory.createLPARClient(m_managedSystem, logicalPortId, false); 
                    if (m_lpar == null)
                    {
                        String tokens[]={logicalPortId};
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", tokens, null);
                    
                    }
                    portBean.setPromiscLparName(attr_value);
                    // The ID is stored along with the name, so the physical port bean carries
                    // both.
                    portBean.setPromiscLparIds(m_lpar.getLPARDataBean(new String[]{"lpar_id"}).getLparID());
                    
                }
                else if ("promisc_lpar_id".equals(attr_name))
                {
                    if (described)
                    {
                        String[] s1={"[promisc_lpar_name | promisc_lpar_id]"};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", s1, null);
                    }
                    idd = true;
                    portBean.setPromiscLparIds(attr_value);
                }
                else
                {
                    String[] toks2 = {attr_name};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", toks2, null);
                }
             
            }
            m_CECClient.setHEAPhysicalPortInfo(portBean);
        }
        else
        {
            PIHEALogPortBean portBean = new PIHEALogPortBean();
            portBean.setHeaId(m_slotLocCode);
            
            portBean.setPortGroupId(m_portGroupId);
            portBean.setLogicalPortId(m_logPortId);
            if (m_sourcePartitionName != null)
            {
                portBean.setLparName(m_sourcePartitionName);
            }
            else
            {
                portBean.setLparID(m_sourcePartitionID);
            }
            for (; itr.hasNext(); )
            {
                String one_attr = (String) itr.next();
                int index = one_attr.indexOf("=");
                if (index == -1)
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attr_name = one_attr.substring(0, index);
                attr_value = one_attr.substring(index+1);

                // check that no null values are present
                if ( (attr_name.length() == 0) || (attr_value.length() ==0) ) 
                {
                  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }
                if ("vlan_id_list".equals(attr_name))
                {
                    portBean.setVlanIds(PIHMCCommandUtils.parseList(attr_value,","));
                }
                else
                {
                    String[] toks2 = {attr_name};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", toks2, null);
                }
            }
            m_CECClient.setHEALogicalPortInfo(portBean);
        }
    }
    
	/**
	 * performs adding HEA port
	 * 
	 * @throws PIHscClientException if an error occurs 
	 */
	private void doAddHEA() throws PIHscClientException
	{
          HashMap attrMap = null;
          
          String vlandIdString = null;
          String[] vlanIdArray = null;
	      PILHEABean lheaInfo = null;
	      String lheaCapabilitiesString = null;
	      String delim=":";
	      boolean easySettings=false;
	      boolean lheaPresent = true;

	      attrMap = new HashMap();
	      PILHEABean lheaBean = null;
	      
	      attrMap.put("vlan_id_list", null);
	      attrMap.put("lhea_capabilities",null);
	      
	      //Prepare a logical port to use in addLogicalPorts
	      PIHEALogPortBean logPort= new PIHEALogPortBean 
	          (m_slotLocCode,m_portGroupId,m_DlparClient.getIntName(),m_sourcePartitionID,m_logPortId);
	      logPort.setPhysicalPortId(m_phyPortId);
	      // The true flag makes the lookup also require the physical port to exist in the port
	      // group. It throws if the slot, group, physical port or logical port is not found.
	      validateHEAIDs(logPort,true);
	      if (validateHEAPhysicalID(logPort,m_DlparClient.getUserDefinedName()))
	      {
	          String[] toks1 = {m_phyPortId,m_portGroupId,m_slotLocCode};    
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CANNOT_ASSINGE_PHYSICAL_PORT_ID_ONCEAGAIN", toks1, null);
	      }
	      // whether the source partition already has an LHEA on this adapter
	      boolean lheaFound = isLHEApresent();
	      
	      // Only the first attribute record is used, and it may be absent.
	      if(m_attrData.size() > 0) {  
	          CSVRecord cfgRecord = new CSVRecord((String)m_attrData.get(0),true,m_delimiter);
	        easySettings = validateHEAData(attrMap, lheaFound, cfgRecord,delim);
	        lheaCapabilitiesString = (String)attrMap.get("lhea_capabilities"); 
	        vlandIdString = (String) attrMap.get("vlan_id_list");
	      }
	      
	      // When no capabilities were given and the partition has no LHEA yet, a default with easy
	      // setting 0 and empty values is built, and lheaPresent is set to false.
	      if( (lheaCapabilitiesString == null || lheaCapabilitiesString.length() == 0) && !lheaFound ) 
	      {
	    	  lheaPresent = false;
	    	  // default capabilities: <slot>::<lparName>:<lparId>:0:::::
	    	  lheaCapabilitiesString= m_slotLocCode + 
		      						  delim + "" +
		      						  delim  + m_sourcePartitionName+delim+m_sourcePartitionID + delim + 
		      						  Integer.toString(0) + delim + "" + delim + "" + delim + "" + delim + "" + delim + "";
	      }
	      // an empty vlan_id_list sets no vlan ids on the logical port
	      if ( vlandIdString == null ) {
	        vlanIdArray = null;
	      } else {
	        vlanIdArray = vlandIdString.split(",");
	        // If none is specified then there is no vlan id list
	      	  	if( vlanIdArray.length > 0  && vlanIdArray[0].length() != 0 ) {	  
	      		  logPort.setVlanIds(vlanIdArray);
	      	  	}
	      }
	      //Add logicalport
	      
	      if( lheaCapabilitiesString != null )  { 
		      if( !lheaFound ) 
		      {	      
		    	  lheaInfo = new PILHEABean(lheaCapabilitiesString,delim,easySettings,lheaPresent);
		    	  PILHEABean[] lheas = {lheaInfo};
		    	  PIHEALogPortBean logPorts [] = {logPort};
		    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
		      }
		      else
		      {          
		    	  PIHEALogPortBean logPorts [] = {logPort};
		    	  PILHEABean[] lheas = {lheaBean};
		    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
		      }
	      }
	      else 
	      {          
	    	  PIHEALogPortBean logPorts [] = {logPort};
	    	  PILHEABean[] lheas = {lheaBean};
	    	  m_DlparClient.addLogicalPorts(logPorts,lheas,m_noRMCConnection,m_timeout,m_detailLevel);
	      }
	}    
	
	/**
	 * Checks whether the source partition, looked up by name if one was given, otherwise by ID,
	 * already has an LHEA on this slot.
	 */
	private boolean isLHEApresent() throws PIHscClientException
	{
	      ArrayList lheaInfo = null;
	      if (m_sourcePartitionName == null)
	      {
	    	  lheaInfo=m_HEAClient.getLHEALogicalInfo(
                 new String[]{m_slotLocCode},new String[]{m_sourcePartitionID},true);
	      }
	      else
	      {
	    	  lheaInfo = m_HEAClient.getLHEALogicalInfo(
                new String[]{m_slotLocCode},new String[]{m_sourcePartitionName},false);
	      }
	      if (lheaInfo.size() > 0)
	      {
	          return true;
	      }
	      return false;
	}
	
	/**
	 * performs removing HEA port
	 * 
	 * @throws PIHscClientException if an error occurs 
	 */

	private void doRemoveHEA() throws PIHscClientException
	{
	    PIHEALogPortBean logPort= new PIHEALogPortBean 
          (m_slotLocCode,m_portGroupId,m_DlparClient.getIntName(),
          		m_sourcePartitionID,m_logPortId);
	    PIHEALogPortBean phyPort = validateHEAIDs(logPort,false);
        // A null LPAR id means the logical port is not assigned to any partition. That is checked
        // before ownership so the equals calls below have a value to compare.
        if (phyPort.getLparId() == null)
        {
        	String[] toks1={m_logPortId,m_slotLocCode,m_portGroupId};        	
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_ASSIGNED", toks1, null);
        }      
        
        if (m_sourcePartitionID != null)
        {
            if (!phyPort.getLparId().equals(m_sourcePartitionID))
            {
               String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
               throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
            }
        }
        else
        {
            if (!phyPort.getLparName().equals(m_sourcePartitionName))
            {
               String[] toks1={m_logPortId,m_slotLocCode,phyPort.getLparId(),m_portGroupId};
               throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_ASSIGNED", toks1, null);                 
            }
        }	    
	    PIHEALogPortBean logPorts [] = {logPort};
	    m_DlparClient.removeLogicalPorts(logPorts,m_noRMCConnection,m_timeout,m_detailLevel);
	}
	
	/**
	 * Scans every logical port on the system for a match on slot, port group and logical port id,
	 * and, when phyPort is true, physical port id as well. It returns the matched bean from the
	 * system, which carries its partition and physical port.
	 */
	private PIHEALogPortBean validateHEAIDs(PIHEALogPortBean logPort,boolean phyPort) throws PIHscClientException
	{
	      ArrayList heaPorts = m_CECClient.getHEALogicalPortInfo(null, null, null, true);
	      PIHEALogPortBean heaLogPort;
	      PIHEAPhyPortBean heaPhysicalPort;
	      ArrayList heaPhysicalPorts;
	      boolean heaFound = false;
	      boolean portGroupFound = false;
	      boolean physicalPortFound = false;
	      int i,j;
	      // An empty list means the managed system has no HEA at all.
	      if (heaPorts.size() == 0)
	      {
	          String[] toks2 = {m_managedSystem};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NO_HEA", toks2, null);
	      }
	      for (i = 0; i < heaPorts.size();i++)
	      {
	          heaLogPort = (PIHEALogPortBean)heaPorts.get(i);
	          
	          if (logPort.getHeaId().equals(heaLogPort.getHeaId()))
	          {
	              heaFound = true;
	              if (logPort.getPortGroupId().equals(heaLogPort.getPortGroupId()))
	              {
	                  portGroupFound = true;
	                  if (phyPort)
	                  {
	                      heaPhysicalPorts = m_CECClient.getHEAPhysicalPortInfo(new String[]{heaLogPort.getHeaId()},
	                          new String[]{heaLogPort.getPortGroupId()});
	                      for (j = 0; j < heaPhysicalPorts.size();j++)
	                      {
	                          heaPhysicalPort = (PIHEAPhyPortBean)heaPhysicalPorts.get(j); 
	                          if (logPort.getPhysicalPortId().equals(heaPhysicalPort.getPhyPortId()))
	                          {
	                              physicalPortFound = true;
	                              if (logPort.getLogicalPortId().equals(heaLogPort.getLogicalPortId()))
	                              {
	                                  return heaLogPort;
	                              } 
	                          }
	                      }
	                  }
	                  else
	                  {
	                      if (logPort.getLogicalPortId().equals(heaLogPort.getLogicalPortId()))
	                      {
	                          return heaLogPort;
	                      }
	                  } 
	              }
	          } 
	      }
	      // Errors go from the most general miss to the most specific. When everything else
	      // matched, the logical port id is the one reported as missing.
	      if (!heaFound)
	      {
	          String[] toks1 = {m_slotLocCode,m_managedSystem};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "HEAID_NOT_ASSIGNED", toks1, null);
	      }
	      else if (!portGroupFound)
	      {
	          String[] toks5 = {m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PORT_GROUP_ID_NOT_IN__THIS_HEA", toks5, null);
	      }
	      else if ((!physicalPortFound)&&phyPort)
	      {
	          String[] toks6 = {m_phyPortId,m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "PHYS_PORT_ID_NOT_IN_THIS_PORT_GROUP", toks6, null);
	          
	      }
	      else
	      {
	          String[] toks8 = {m_logPortId,m_portGroupId,m_slotLocCode};
	          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LOGICAL_PORT_ID_NOT_PRESENT", toks8, null);
	      }
	      
	}
	
	/**
	 * Returns true if the given partition already has a logical port in this slot and port group
	 * on the same physical port.
	 */
	private boolean validateHEAPhysicalID(PIHEALogPortBean logPort,String lpar) throws PIHscClientException
	{
        ArrayList heaPorts = null;
        PIHEALogPortBean heaPort =null;
        heaPorts =m_CECClient.getHEALogicalPortInfo(new String[]{logPort.getHeaId()}, 
                        new String[]{lpar}, 
                        new String[]{logPort.getPortGroupId()},
                        false);
        int i;
        for (i = 0; i < heaPorts.size(); i++)
        {
            heaPort = (PIHEALogPortBean)heaPorts.get(i);
            if (heaPort.getPhysicalPortId().equals(logPort.getPhysicalPortId()))
            {
                return true;
            }
        }
        return false;
	}

	/**
	 * Determines which HEA operation to perform and calls the appropriate function.
	 * @throws PIHscClientException if there is an error.
	 */
	private void doHEAOperation()
	throws PIHscClientException
	{

		// HEA operations are refused outright when the managed system does not allow HEA, before
		// the operation letter is examined.
		if (m_cecBean.allowHEA() == false)
		{
			throw new PIHscClientException(
				"8000",
				"HSCCIMExceptionBundle",
				"066B",
				null,
				null);
		}

		// Only the first letter of the operation is examined, so any operation starting with 'a',
		// 'r', 'm' or 's' is dispatched; other letters do nothing.
		switch (m_operation.charAt(0))
		{
			case 'a':
			doAddHEA();
			break;

			case 'r':
			doRemoveHEA();
			break;

			case 'm':
			doMoveHEA();
			break;

			case 's':
			doSetHEA();
			break;

			default:
			break;
		}
	}


	/**
	 * Determines which virtual IO operation to perform and calls the appropriate function.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void doVirtualIOOperation()
	throws PIHscClientException
	{
		// Virtual IO has no move operation; 'm' and any other letter fall to the default and do
		// nothing.
		switch (m_operation.charAt(0))
		{
			case 'a':
			addVirtualIo();
			break;

			case 'r':
			removeVirtualIo();
			break;

			case 's':
			doSetOperation();
			break;

			default:
			break;
		}
	}


	/**
	 * Adds virtual IO.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void addVirtualIo()
	throws PIHscClientException
	{
		// A sub type that matches none of these names is ignored without an error.
		if (m_resourceSubType.equals("eth"))
		{
			createVirtualEthernet();
		}
		else if (m_resourceSubType.equals("scsi"))
		{
			createVirtualScsi();
		}
		else if (m_resourceSubType.equals("serial"))
		{
			createVirtualSerial();
		}
		else if (m_resourceSubType.equals("vasi"))
		{
			createVirtualVASI();
		}
		else if ("vswitch".equals(m_resourceSubType))
		{
			createVSwitch();
		}else if ("fc".equals(m_resourceSubType))
		{
			createVFC();
		}
	}


	/**
	 * Creates a virtual switch.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void createVSwitch()
	throws PIHscClientException
	{
		// Switch creation is refused when the managed system cannot host virtual switches.
		if(m_cecBean.isVSwitchCapable() == false){
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null,
					null);
		}
		m_vNetworkClient.createVSwitch(m_vSwitchName);
	}

	/**
	 * Removes virtual IO.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void removeVirtualIo()
	throws PIHscClientException
	{
		Vector removeSlotNums = new Vector();

		// Switches are removed by name; every other sub type is removed by slot number.
		if("vswitch".equals(m_resourceSubType))
		{
			removeVSwitch();
		}else{
			try
			{
				UnsignedInt16 slotNumber = new UnsignedInt16(m_slot);

				// Slots 0 and 1 are rejected before any removal is sent, so a value such as "-s 1"
				// fails with the same invalid -s message as a non-numeric value.
				if (slotNumber.intValue() < 2)
				{
					String [] fillVals = {"-s"};
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_PARM_VALUE",
							fillVals,
							null);
				}
				removeSlotNums.addElement(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}
			m_DlparClient.removeVirtualSlots(removeSlotNums, m_timeout, m_detailLevel, m_noRMCConnection);
		}
	}


	/**
	 * Removes a virtual switch.
	 *
	 * @throws PIHscClientException if there is an error.
	 */
	private void removeVSwitch()
	throws PIHscClientException
	{
		if(m_cecBean.isVSwitchCapable() == false){
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null,
					null);
		}

		HashMap messages = null;
		if(m_forceFlag != null)
		{
			// The force flag only chooses the second argument: 2 when any force value was given, 1
			// otherwise; its content is never examined.
			messages = m_vNetworkClient.deleteVSwitch(m_vSwitchName, (byte) 2);
		}
		else
		{
			messages = m_vNetworkClient.deleteVSwitch(m_vSwitchName, (byte) 1);
		}

		// A null or empty result means the deletion raised no reason codes and the method returns
		// normally.
		if(messages != null && messages.keySet().size() > 0)
		{
			// reason codes 50 and 22 report failed deletions, reason code 4 reports a vswitch in use
			Iterator it = messages.keySet().iterator();
			while (it.hasNext())
			{
				Object currKey = it.next();
				// Keys are compared as UnsignedInt8 objects, so a key of another type never
				// matches and is silently passed over; a matching key with a null value is also
				// ignored.
				if (currKey.equals(new UnsignedInt8((short)50))
					|| currKey.equals(new UnsignedInt8((short)22)))
				{
					Object value = messages.get(currKey);
					if(value != null)
					{
						throw new PIHscClientException(
								"8000",
								"HSCCIMExceptionBundle",
								"3647",
								new String[]{m_vSwitchName},
								null);
					}
				}
				else if (currKey.equals(new UnsignedInt8((short)4)))
				{
					Object value = messages.get(currKey);
					if(value != null)
					{

						throw new PIHscClientException(
								"8000",
								"HSCCIMExceptionBundle",
								"3645",
								new String[]{m_vSwitchName},
								null);
					}
				}
			}
		}
	}

	/**
	 * Creates a virtual Ethernet adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual ethernet adapter.
	 */
	private void createVirtualEthernet()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		// invalidValues is declared outside the record loop and never cleared, but the loop throws
		// as soon as it is non-empty, so it only ever holds the first bad entry.
		String invalidValues = "";

		// Each attribute record is parsed, validated and sent as its own single-adapter create, so
		// records before a failing one have already been created when the exception is thrown.
		for (int i = 0; i < this.m_attrData.size(); i++)
		{
			PIVirtualEthernetDataBean bean = new PIVirtualEthernetDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();
			try
			{
				UnsignedInt16 slotNumber = null;
				// With no -s option the slot is 65535, which is passed through as the slot number
				// of every adapter built from the attribute list.
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				// Only the first '=' splits the pair, so a value may itself contain '=';
				// "vswitch=a=b" gives attr "vswitch" and value "a=b".
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				// An entry such as "=5" or "port_vlan_id=" is rejected as malformed configuration
				// data rather than as a bad value.
				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}
				if ("ieee_virtual_eth".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setIeee(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setIeee(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("port_vlan_id".equals(attr))
				{
					try
					{
						bean.setPvid(new UnsignedInt16(value));
					}
					catch (NumberFormatException e)
					{
						invalidValues += next;
					}
				}
				else if ("addl_vlan_ids".equals(attr))
				{
					boolean failedNumber = false;
					String separator = " ,";
					// One pair of surrounding double quotes is removed so that a quoted list
					// splits into its IDs.
					String tmpValues = PIProfCommandUtils.stripSurroundingQuotes(value);
					// Both space and comma act as separators, so "1,2 3" yields three IDs.
					StringTokenizer st = new StringTokenizer(tmpValues, separator);
					// The array is sized from the token count, so an unparsable token leaves a
					// null slot; the entry is then reported invalid and the method throws after
					// the bean is updated.
					UnsignedInt16[] vlanIDs = new UnsignedInt16[st.countTokens()];
					int j = 0;
					while (st.hasMoreTokens())
						try
						{
							vlanIDs[j++] = new UnsignedInt16(st.nextToken());
						}
						catch (NumberFormatException e)
						{
							failedNumber = true;
						}
					if (failedNumber)
						invalidValues += next;
					bean.setAdditionalVids(vlanIDs);
				}
				else if ("is_trunk".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setTrunk(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setTrunk(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("trunk_priority".equals(attr))
				{
					try
					{
						bean.setTrunkPriority(new UnsignedInt8(value));
					}
					catch (NumberFormatException e)
					{
						invalidValues += next;
					}
				}
				else if ("vswitch".equals(attr))
				{
					bean.setVSwitchName(value);
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				// Checked after every attribute so the first invalid value stops processing of the
				// record before later attributes are read.
				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualEthernet(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			ReleasePartitionBean rpBean =
				m_DlparClient.createVirtualAdapter(
						adapters,
						m_timeout,
						m_detailLevel,
						m_noRMCConnection,
						"eth");
			// A non-null result means the partitions listed need more memory; their names are
			// joined with ", " and reported with the required amount, after the adapter request
			// has already been made.
			if (rpBean != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int index = 0; index < rpBean.size(); index++)
				{

					if (index != 0)
						sb.append(", ");
					sb.append(rpBean.getLparDataBean(index).getUserDefinedName());
				}
				String [] values = {rpBean.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"801D",
						values,
						null);
			}
		}
	}

	/**
	 * Creates a virtual SCSI adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual SCSI adapter.
	 */
	private void createVirtualScsi()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		String invalidValues = "";

		for (int i = 0; i < m_attrData.size(); i++)
		{

			PIVirtualSCSIDataBean bean = new PIVirtualSCSIDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();

			try
			{
				UnsignedInt16 slotNumber = null;
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}
				if ("adapter_type".equals(attr))
				{
					// The adapter type is matched case-insensitively: "Client" maps to 0 and
					// "SERVER" to 1; any other word is an invalid value.
					if ("client".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 0));
					}
					else if ("server".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("remote_lpar_id".equals(attr))
				{
					// "any" is compared case-sensitively, so "ANY" falls through to number parsing
					// and is reported invalid.
					if("any".equals(value))
						bean.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
					else
					{
						try
						{
							bean.setServerPartitionID(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("remote_lpar_name".equals(attr))
				{
					bean.setServerPartitionName(value);
				}
				else if ("remote_slot_num".equals(attr))
				{
					if ("any".equals(value))
					{
						// use the default server slot number
						bean.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
					}
					else
					{
						try
						{
							bean.setServerSlotNumber(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualSCSI(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			ReleasePartitionBean rpBean =
				m_DlparClient.createVirtualAdapter(
						adapters,
						m_timeout,
						m_detailLevel,
						m_noRMCConnection,
						"scsi");
			if (rpBean != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int index = 0; index < rpBean.size(); index++)
				{

					if (index != 0)
						sb.append(", ");
					sb.append(rpBean.getLparDataBean(index).getUserDefinedName());
				}
				String [] values = {rpBean.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"801D",
						values,
						null);
			}
		}
	}


	/**
	 * Creates a virtual serial adapter on one or more LPARs.
	 *
	 * @throws PIHscClientException if cannot create virtual serial adapter.
	 */
	private void createVirtualSerial()
	throws PIHscClientException
	{
		Iterator iter = null;
		Vector adapters = null;

		String invalidValues = "";

		for (int i = 0; i < m_attrData.size(); i++)
		{
			PIVirtualSerialDataBean bean = new PIVirtualSerialDataBean();

			iter = new CSVRecord((String) m_attrData.get(i), true, m_delimiter).iterator();

			try
			{
				UnsignedInt16 slotNumber = null;
				if(null == m_slot)
					slotNumber = new UnsignedInt16(65535);
				else
					slotNumber = new UnsignedInt16(m_slot);

				bean.setSlotNumber(slotNumber);
			}
			catch (java.lang.NumberFormatException e)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}

			while (iter.hasNext())
			{
				String next = (String) iter.next();
				int index = next.indexOf("=");

				if (index == -1)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				String attr = next.substring(0, index);
				String value = next.substring(index + 1);

				if ((attr.length() == 0) || (value.length() == 0))
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_CFG_DATA",
							null,
							null);
				}

				if ("adapter_type".equals(attr))
				{
					if ("client".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 0));
					}
					else if ("server".equals(value.toLowerCase()))
					{
						bean.setDeviceAttributes(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else if ("remote_lpar_id".equals(attr))
				{
					if ("any".equals(value))
						bean.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					else
					{
						try
						{
							bean.setServerPartitionID(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("remote_lpar_name".equals(attr))
				{
					bean.setServerPartitionName(value);
				}
				else if ("remote_slot_num".equals(attr))
				{
					if ("any".equals(value))
					{
						// use the default server slot number
						bean.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
					}
					else
					{
						try
						{
							bean.setServerSlotNumber(new UnsignedInt16(value));
						}
						catch (NumberFormatException e)
						{
							invalidValues += next;
						}
					}
				}
				else if ("supports_hmc".equals(attr))
				{
					if ("0".equals(value))
					{
						bean.setSupportsHMC(new UnsignedInt8((short) 0));
					}
					else if ("1".equals(value))
					{
						bean.setSupportsHMC(new UnsignedInt8((short) 1));
					}
					else
						invalidValues += next;
				}
				else
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[]{attr},
							null);
				}

				if (invalidValues.trim().length() > 0)
				{
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[]{invalidValues},
							null);
				}
			}

			//validate before adding
			bean.setRequired( new UnsignedInt8((short) 1));
			validateVirtualSerial(bean);

			adapters = new Vector();
			adapters.addElement(bean);

			//Send db to client create function
			m_DlparClient.createVirtualAdapter(
					adapters,
					m_timeout,
					m_detailLevel,
					m_noRMCConnection,
					"serial");
		}
	}


	/**
	 * Creates a virtual VASI adapter.
	 *
	 * @throws PIHscClientException if cannot create virtual VASI adapter.
	 */
	private void createVirtualVASI()
	throws PIHscClientException
	{
		Vector adapters = null;
		PIVirtualVASIDataBean bean = new PIVirtualVASIDataBean();

		//for VASI, make sure partition migration is supported and the partition is a VIOS
		if (m_cecBean.isActiveLparMigrSupported() == false)
		{
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"029C",
					new String[]{m_managedSystem},
					null);
		}
		// Only resource configuration and current maximum virtual slots are requested; both the
		// VIOS check and the slot range check below rely on them.
		PILPARDataBean lparBean =  m_lparClient.getLPARDataBean(new String[]{"resource_config", "curr_max_virtual_slots"});

		// VASI adapters are accepted only on a VIOS partition, and only after the managed system
		// supports active partition migration.
		if (lparBean.isRPAIOServer() == false)
		{
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"OPERATION_ONLY_VALID_FOR_VIOS",
					null,
					null);
		}

		UnsignedInt16 slotNumber = null;
		if(null == m_slot)
			slotNumber = new UnsignedInt16(65535);
		else
		{
			try
			{
				slotNumber = new UnsignedInt16(m_slot);
			}
			catch (NumberFormatException nfe)
			{
				String [] fillVals = {"-s"};
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						fillVals,
						null);
			}
		}

		int maxPart = lparBean.getCurMaxVirtualIO().intValue();
		int slot = slotNumber.intValue();

		// A slot of 65535 means no -s was given and is exempt from the range check; any explicit
		// slot must lie in 2 up to one less than the partition's current maximum virtual slots, so
		// with a maximum of 10, slots 2 through 9 are accepted.
		if ((65535 != slot) && (slot < 2 || slot >= maxPart))
		{
			String [] fillVals = {"-s"};
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM_VALUE",
					fillVals,
					null);
		}

		bean.setSlotNumber(slotNumber);

		//Send db to client create function
		adapters = new Vector();
		adapters.addElement(bean);

		m_DlparClient.createVirtualAdapter(
				adapters,
				m_timeout,
				m_detailLevel,
				m_noRMCConnection,
				"vasi");
	}

/**
 * Runs a hardware configuration change on a managed system, using the CEC, DLPAR, LPAR and virtual
 * network clients for the resource type and subtype chosen on the command line.
 */

    /**
     * Create a VFC Adapter
     * 
     * @throws PIHscClientException
     *             Indicates an exception occurred creating a VFC Adapter.
     */
    private void createVFC() throws PIHscClientException {
        // Verify that the managed system supports virtual
        // FC resources
        if (!m_cecBean.isVFCCapable()) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
                                           "A4C0", null, null);
        }
        // Holds the text of bad values for the current adapter; it is checked after every token,
        // so the first bad value stops parsing.
        String invalidAttrs = ""; // accumulate list of invalid attrs
        boolean remote_lpar_id_name_specified = false;
        // loop thru each adapter
        for(int i=0; i<m_attrData.size(); i++){
            // create a PIVirtualFCDataBean holding the config data (to pass the DLPAR Client interface).
            PIVirtualFCDataBean vfcBean = new PIVirtualFCDataBean();
            StringTokenizer wwpnTokenizer = null;
            Iterator iterator;
            //Create an iterator to parse the config names/values
            iterator = new CSVRecord((String)m_attrData.get(i), true, m_delimiter)
            .iterator();

            // Check for a virtual slot number; handle the case where it is not specified on the cmdline.
            // Check for this case first and then for it being specified.
            try {
                if (null==m_slot) {
                    // 0xFFFF marks "no slot given on the command line"; validateVFC skips its slot
                    // range check for this value.
                    vfcBean.setSlotNumber(new UnsignedInt16(0xFFFF));
                } else {
                    try {
                        vfcBean.setSlotNumber(new UnsignedInt16(m_slot));
                    } catch (NumberFormatException nfe) {
                        String[] msgInserts = { "-s"};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                       "INVALID_PARM_VALUE", msgInserts, null);
                    }
                }
            } catch (NumberFormatException nfe) {
                String[] msgInserts = { "-s"};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_PARM_VALUE", msgInserts, null);
            }

            while(iterator.hasNext()) {
                String token = (String) iterator.next();
                int pos = token.indexOf("=");

                if(pos == -1 ) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "INVALID_CFG_DATA", null, null);
                }

                String attrName = token.substring(0, pos);
                String value = token.substring(pos + 1);

                if(attrName.length() == 0 || value.length() == 0 ) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "INVALID_CFG_DATA", null, null);
                }

                //populate the VirtualFCDataBean
                if( "adapter_type".equals(attrName) ) {
                    if ("client".equals(value.toLowerCase())) {
                        vfcBean.setDeviceAttributes(new UnsignedInt8((short)0));
                    } else if ("server".equals(value.toLowerCase())) {
                        vfcBean.setDeviceAttributes(new UnsignedInt8((short)1));
                    } else {
                        //bad value specified
                        invalidAttrs += token;
                    }
                }
                else if( "remote_lpar_id".equals(attrName)) {
                    // if either of the remote_lpar_id or remote_lpar_name has already been specified, then
                    // these attributes are mutually exclusive
                    if (remote_lpar_id_name_specified){
                        invalidAttrs += "[remote_lpar_id | remote_lpar_name]";
                        String[] msgInserts = { invalidAttrs };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", msgInserts, null);
                    }
                    // Set before the id is parsed, so a later remote_lpar_name is rejected as
                    // mutually exclusive even if this id turns out to be invalid.
                    remote_lpar_id_name_specified = true;
                    try{
                        UnsignedInt16 idVal = new UnsignedInt16(value);
                        // The remote partition id must be between 1 and the system's number of
                        // LPAR slots; for example, with 16 slots, 0 and 17 are both rejected.
                        if(idVal.intValue() == 0 ||
                            idVal.intValue() > m_cecBean.getNumberOfLPARSlots().intValue()) {
                            // The first insert is the local slot number, which is 65535 when -s
                            // was not given.
                            String[] msgInserts = { String.valueOf(vfcBean.getSlotNumber()),"remote_lpar_id",idVal.toString()};
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_VIRTUAL_ADAPTER_ATTR_VALUE", msgInserts, null);
                        }
                        vfcBean.setRemotePartitionId(new UnsignedInt16(value));
                    } catch (NumberFormatException nfe){
                        invalidAttrs += token;
                    }
                }
                else if( "remote_lpar_name".equals(attrName)) {
                    if (remote_lpar_id_name_specified){
                        invalidAttrs += "[remote_lpar_id | remote_lpar_name]";
                        String[] msgInserts = { invalidAttrs };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", msgInserts, null);
                    }
                    remote_lpar_id_name_specified = true;
                    vfcBean.setRemotePartitionName(value);
                }
                else if( "remote_slot_num".equals(attrName)) {
                    try{
                        vfcBean.setRemoteSlotNumber(new UnsignedInt16(value));
                    } catch (NumberFormatException nfe){
                        invalidAttrs += token;
                    }
                }
                else if( "wwpns".equals(attrName)) {
                    //wwpns are handled differently than the other three attributes
                    //So, just pass them along in a StringTokenizer
                    String valueStripped;
                    // Strips one pair of surrounding double quotes so that a quoted list such as
                    // "a,b" splits into its two WWPNs; the length check keeps a lone quote
                    // character from being treated as a pair.
                    if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")){
                        valueStripped = value.substring(1, value.length() - 1);
                    } else {
                        valueStripped = value;
                    }
                    // Only the tokenizer is kept here; the count, length and hex checks are left
                    // to validateVFC.
                    wwpnTokenizer = new StringTokenizer(valueStripped, ",");
                }
                else {
                    // invalid attribute
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "INVALID_ATTRIBUTE",
                                                   new String[] {attrName}, null);
                }
                // check for invalid values
                if (invalidAttrs.trim().length() > 0){
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", new String[] {invalidAttrs}, null);
                }
            }// end while
            // mark the adapter as required
            vfcBean.setRequired(new UnsignedInt8((short)1));

            // validate the data before calling dlpar client
            validateVFC(vfcBean, wwpnTokenizer);
            // Call the DLPAR client to create the VFC
            // DLPAR client expects a vector, so create one
            Vector v = new Vector();
            v.addElement(vfcBean);
            // call the DLPAR client
            ReleasePartitionBean relObj = m_DlparClient.createVirtualAdapter(v, m_timeout, m_detailLevel, m_noRMCConnection, "fc");
            // A non-null result is turned into an error that reports the memory required and the
            // partition names joined with ", ", for example "lparA, lparB". Any adapters left in
            // the list are then not created.
            if (relObj != null){
                StringBuffer lpaBuffer = new StringBuffer();
                for (int j = 0; j < relObj.size(); j++){
                    if (j != 0){
                         lpaBuffer.append(", ");
                    }
                    lpaBuffer.append(relObj.getLparDataBean(j).getUserDefinedName());
                }
                String[] msgInserts = { relObj.getMemoryRequired().toString(), lpaBuffer.toString() };
                throw new PIHscClientException("8000", "HSCExceptionBundle", "801D", msgInserts, null);
            }
        } // end for
    } // end createVFC()

    /**
     * Validate the virtual FC adapter configuration attributes
     * 
     * @param vfcBean
     *            The VFC Adapter configuration attributes.
     * @param t
     *            Tokenizer for the WWPNs
     * @throws PIHscClientException
     *             Indicates an exception occurred validating the VFC attributes.
     */
    private void validateVFC(PIVirtualFCDataBean vfcBean, StringTokenizer t) throws PIHscClientException {

        String invalidAttrs = "";  // hold any invalid attrs
        // Get the maximum number of virtual slots of the partition
        int vslots = m_lparClient.getLPARDataBean(new String []{"curr_max_virtual_slots"}).getCurMaxVirtualIO().intValue();

        // validate virtual IO number
        int slot = vfcBean.getSlotNumber().intValue();
        // be sure a slot was specified and is in 2 <= and < vslots
        if(0xFFFF != slot)
            if (slot < 2 || slot >= vslots){
                String[] msgInserts = { "-s" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", msgInserts, null);
            }

        // Validate the attributes
        UnsignedInt8 adapter_type = vfcBean.getDeviceAttributes();
        // check for a null value
        if ( adapter_type == null){
            invalidAttrs += "adapter_type";
        }
        UnsignedInt16 remote_lpar_id = vfcBean.getRemotePartitionId();
        UnsignedInt16 remote_slot_num = vfcBean.getRemoteSlotNumber();
        String remote_lpar_name = vfcBean.getRemotePartitionName();

        // Missing required attributes are collected into one comma-separated list, so a single
        // error names them all.
        if(remote_slot_num == null ){
            if (invalidAttrs.trim().length() > 0){
                invalidAttrs += ", remote_slot_num";
            } else {
                invalidAttrs += "remote_slot_num";
            }
        }
        if(remote_lpar_id == null && remote_lpar_name == null ){
            if (invalidAttrs.trim().length() > 0){
                invalidAttrs += ", remote_lpar_id | remote_lpar_name";
            } else {
                invalidAttrs += "remote_lpar_id | remote_lpar_name";
            }
        }
        //if either of the required attr values are missing or invalid then stop
        if (invalidAttrs.trim().length() > 0){
            String[] msgInserts = {invalidAttrs};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","REQUIRED_ATTRIBUTE_ERROR",msgInserts,null);
        }
        // check for a server adapter
        boolean isServer = (adapter_type.intValue() == 1);
        if (t != null){
            //parse the wwpn string holder
            String[] wwpns = new String[2];
            // Exactly two WWPNs are accepted, each with 16 hex digits and neither equal to zero.
            if (t.countTokens() != 2){
                throw new PIHscClientException("8000", "PIHscCmdLineBundle","INCORRECT_WWPN_VALUE",new String[] {""},null);
            }else{
                wwpns[0] = t.nextToken().trim();
                wwpns[1] = t.nextToken().trim();
                // check number of digits
                if(wwpns[0].length() != 16 || wwpns[1].length() != 16){
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle","INCORRECT_WWPN_VALUE",new String[] {""},null);
                }else {
                   try{
                       //both should have valid values
                       BigInteger wwpn_1 = new BigInteger(wwpns[0], 16);
                       BigInteger wwpn_2 = new BigInteger(wwpns[1], 16);
                       if (wwpn_1.equals(BigInteger.ZERO) || wwpn_2.equals(BigInteger.ZERO)) {
                          throw new PIHscClientException("8000", "PIHscCmdLineBundle","INCORRECT_WWPN_VALUE",new String[] {""},null);
                       }
                   } catch (NumberFormatException nfe){
                       //bad hex value specified throw an exception
                       throw new PIHscClientException("8000", "PIHscCmdLineBundle","INCORRECT_WWPN_VALUE",new String[] {""},null);
                   } // end catch
                } // end else
                // generate UnsignedInt64
                try{
                    // Parsed again here; the values were already accepted by the hex check above.
                    vfcBean.setWWPN1(new UnsignedInt64(new BigInteger(wwpns[0],16)));
                    vfcBean.setWWPN2(new UnsignedInt64(new BigInteger(wwpns[1],16)));
                } catch (NumberFormatException nfe){
                    invalidAttrs += "wwpns" + wwpns[0] + wwpns[1];
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_ATTRIBUTE_VALUE",new String[] {invalidAttrs},null);
                }
            } // end else
        } //end if
        UnsignedInt64 wwpn_1 = vfcBean.getWWPN1();
        UnsignedInt64 wwpn_2 = vfcBean.getWWPN2();
        // if this is a server adapter and WWPNS are specified throw an exception
        if (isServer && ((wwpn_1 != null) || (wwpn_2 != null))) {
           throw new PIHscClientException("8000", "PIHscCmdLineBundle","WWPNS_ONLY_VALID_FOR_CLIENT");
        }
        // Make sure the WWPNs do not match
        if (wwpn_1 != null && wwpn_2 != null && wwpn_1.longValue() == wwpn_2.longValue()) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","DUPLICATE_WWPN_VALUES",new String[] {""},null);
        }

        // If the remote partition name was specified, get the corresponding partition Id
        if (null != remote_lpar_name) {
            PIHSCLPARClient tmpLparClient = s_factory.createLPARClient(m_managedSystem, remote_lpar_name, false);
            // A null client means that no partition with this name exists on the managed system.
            if (tmpLparClient == null) {
                String[] msgInserts = { remote_lpar_name};
                throw new PIHscClientException("8000", "HSCExceptionBundle",
                                               "8012", msgInserts, null);
            } else {
                vfcBean.setRemotePartitionId(tmpLparClient.getLPARDataBean(new String[]{"lpar_id"}).getLparID());
            }
        }

        // The remote slot must be 2 or higher, mirroring the lower bound on the local slot.
        if (remote_slot_num != null && remote_slot_num.intValue()<2 ) {
            String[] msgInserts = { "remote_slot_num=" + remote_slot_num.toString()};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", msgInserts, null);
        }
        return;
    }

    /**
     * This method does a set of the specified the resource type.
     * 
     * @throws PIHscClientException
     */
    private void doSetOperation() throws PIHscClientException {
        PITaggedIODataBean piTaggedIODataBean = null;

        // A tagged I/O bean is built only for the io resource type. It gathers every tagged I/O
        // attribute so they can be sent in one call after the loop.
        if("io".equals(m_resourceType)) {
            piTaggedIODataBean = new PITaggedIODataBean();
        }
        // Set the passed in value of the config attribute
        Iterator iterator = new CSVRecord(m_attrs, true, m_delimiter).iterator();

        while (iterator.hasNext()) {
            String token = (String) iterator.next();
            int pos = token.indexOf("=");

            if(pos == -1 ) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
            }

            String attrName = token.substring(0, pos);
            String value = token.substring(pos + 1);

            if(attrName.length() == 0 || value.length() == 0 ) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle","INVALID_CFG_DATA", null, null);
            }

            if("io".equals(m_resourceType)) {
                if("iopool".equals(m_resourceSubType)) {
                    // Pool ids are applied at once for each pair, unlike tagged I/O, which is sent
                    // after the loop.
                    doSetIOPoolIds(attrName, value);
                }else {
                    doSetTaggedIO(piTaggedIODataBean, attrName, value);
                }
            }

            if("eth".equals(m_resourceSubType)) {
                doSetVirtualEth(attrName, value);
            } else if("hsl".equals(m_resourceSubType) || "virtualopti".equals(m_resourceSubType) ) {
                doSetOptiConnect(attrName, value);
            }

            if("vswitch".equals(m_resourceSubType)) {
                // Verify that virtual network is supported by
                // the managed system.
                if (!m_cecBean.isVSwitchCapable()) {
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3640", null, null);
                }
                if(  "new_name".equals(attrName) ) {
                    // Renames the switch named on the command line to the given value; new_name is
                    // the only attribute accepted for a vswitch.
                    m_vNetworkClient.setVSwitchName(m_vSwitchName, value);
                }
                else {
                    String[] msgInserts = { attrName };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", msgInserts, null);
                }
            }
        }// end while

        // The tagged I/O settings and the type flags collected in doSetTaggedIO are sent together
        // in a single call.
        if("io".equals(m_resourceType) && !"iopool".equals(m_resourceSubType)) {
            piTaggedIODataBean.setTaggedIOInfo(m_taggedIOInfo);
            m_lparClient.setTaggedIOs(piTaggedIODataBean);
        }
    }

    /**
     * This method is used to set reserved slot on managed system
     * 
     * @throws PIHscClientException
     *             Indicates an exception occurred setting
     *             the reserved slot.
     */
    private void doSetReservedSlot() throws PIHscClientException
    {
        if(!m_cecBean.isReservedIOSupported()){
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3445", null, null);
        }

        //Set reserved slot on managed system
        Iterator iterator = new CSVRecord(m_attrs, true, m_delimiter).iterator();

        String token = "";
        String attrName = "";
        String value = "";

        // Every pair is checked, but only the value and token from the last pair are used after
        // the loop.
        while (iterator.hasNext()) {
            token = (String) iterator.next();
            int pos = token.indexOf("=");

            if(pos == -1 ) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_CFG_DATA", null, null);
            }

            attrName = token.substring(0, pos);
            value = token.substring(pos + 1);

            if(attrName.length() == 0 || value.length() == 0 ) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_CFG_DATA", null, null);
            }
            if(  !"mm_is_reserved".equals(attrName) ) {
                String[] msgInserts = { attrName };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_ATTRIBUTE", msgInserts, null);
            }
        }

        UnsignedInt8 attrValue = null;
        UnsignedInt32 locationIndex = null;

        try {
            attrValue = new UnsignedInt8(value);
        } catch (NumberFormatException nfe) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", new String[] { token }, null);
        }
        try {
            // The slot location code given on the command line is parsed as an unsigned 32-bit
            // index.
            locationIndex = new UnsignedInt32(m_slotLocCode);
        } catch (NumberFormatException nfe) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", new String[] { token }, null);
        }

        m_CECClient.setMMReservedSlot(locationIndex, attrValue);
    }

    /**
     * For a given lpar name, set the I/O resource pool IDs specified.
     * 
     * @param attrName
     *            The I/O pool ID attribute name.
     * @param attrValue
     *            The I/O pool ID(s) to use for updating. For example 2,3,4,5 or
     *            1
     */
    private void doSetIOPoolIds(String attrName, String attrValue)
    throws PIHscClientException
    {
        String[] finalIOPools = null;
        Object[] stokenizerIOPools = null;
        String[] lparPools = null;
        ArrayList iopools = null;
        int finalSize = 0;
        int newSize = 0;

        try{
            stokenizerIOPools = new CSVRecord(attrValue).getContainer().toArray();

            // If attr is "lpar_io_pool_ids+", add the specified pools to the lpar.
            if(attrName.equals("lpar_io_pool_ids+")){
                lparPools = m_lparClient.getLparIOPools();
                // Appends without removing duplicates; for example, current pools 1,2 plus "3"
                // gives 1,2,3, and plus "2" gives 1,2,2.
                finalSize = stokenizerIOPools.length + lparPools.length;
                finalIOPools = new String[finalSize];

                for(int j = 0; j < lparPools.length; j++){
                    finalIOPools[newSize] = lparPools[j];
                    newSize++;
                }

                for(int j = 0; j < stokenizerIOPools.length; j++){
                    finalIOPools[newSize] = (String)stokenizerIOPools[j];
                    newSize++;
                }
                // If attr is lpar_io_pool_ids-, remove the specified pools from the lpar.
            }else if(attrName.equals("lpar_io_pool_ids-")){
                lparPools = m_lparClient.getLparIOPools();
                iopools = new ArrayList(Arrays.asList(lparPools));

                for(int i = 0; i < stokenizerIOPools.length; i++){
                    String pool = (String)stokenizerIOPools[i];

                    if(iopools.contains(pool)){
                        // Removes one occurrence of each named pool. A pool that is not present
                        // raises an error before anything is set, so the partition's pools are
                        // left unchanged.
                        iopools.remove(pool);
                    }else {
                        String[] msgInserts = { pool };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                       "CANNOT_DELETE_INVALID_IO_POOL_ID",
                                                       msgInserts, null);
                    }
                }

                finalIOPools = (String[])iopools.toArray(new String[iopools.size()]);
                // If attr is lpar_io_pool_ids, set the specified pools for the lpar.
            }else if(attrName.equals("lpar_io_pool_ids")){
                if(1 == stokenizerIOPools.length){
                    String token = (String)stokenizerIOPools[0];

                    // A single "none" clears all pools; "none" inside a longer list is kept as an
                    // ordinary pool id.
                    if(token.equals("none")){
                        finalIOPools = new String[0];
                    }else {
                        finalIOPools = new String[1];
                        finalIOPools[0] = token;
                    }
                }else {
                    finalIOPools = new String[stokenizerIOPools.length];
                    for(int i = 0; i < stokenizerIOPools.length; i++){
                        finalIOPools[i] = (String)stokenizerIOPools[i];
                    }
                }
            }else {
                String[] msgInserts = { attrName };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_ATTRIBUTE", msgInserts, null);
            }

            m_lparClient.setLparIOPools(finalIOPools);
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { attrName + "=" + attrValue };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTRIBUTE_VALUE",
                                           msgInserts, null);
        }
    }

    /**
     * Sets the specified tagged I/O attribute.
     * 
     * @param piTaggedIODataBean
     *            The tagged I/O data to update.
     * @param attrName
     *            The tagged I/O attribute name.
     * @param attrValue
     *            The tagged I/O slot to use for updating.
     */
    private void doSetTaggedIO(PITaggedIODataBean piTaggedIODataBean, String attrName, String attrValue) throws PIHscClientException{
        try {
            if("load_source_slot".equals(attrName)) {
                String lsSlot = PIHMCCommandUtils.decodeTaggedIOSlot(attrValue).toString();
                piTaggedIODataBean.setLsSlot(lsSlot);
                m_taggedIOInfo[0] = PIHMCCommandUtils.getTaggedIOType(lsSlot);
            }else if("alt_restart_device_slot".equals(attrName)) {
                // "none" matches in any letter case and stores slot 0 with a false type flag.
                if(!"none".equals(attrValue.toLowerCase())) {
                    String altLsSlot = PIHMCCommandUtils.decodeTaggedIOSlot(attrValue).toString();
                    piTaggedIODataBean.setAltLsSlot(altLsSlot);
                    m_taggedIOInfo[1] = PIHMCCommandUtils.getTaggedIOType(altLsSlot);
                } else {
                    //Set 0 for 'none'
                    piTaggedIODataBean.setAltLsSlot(String.valueOf(0));
                    //Set 'none' for tagged io info
                    m_taggedIOInfo[1] = new Boolean(false);
                }
            }else if("console_slot".equals(attrName)) {
                // "hmc" matches in any letter case and stores console slot 1 with a true type flag
                // instead of a decoded slot.
                if(!"hmc".equals(attrValue.toLowerCase())) {
                    String consoleSlot = PIHMCCommandUtils.decodeTaggedIOSlot(attrValue).toString();
                    piTaggedIODataBean.setConsoleSlot(consoleSlot);
                    m_taggedIOInfo[2] = PIHMCCommandUtils.getTaggedIOType(consoleSlot);
                } else {
                    //Set 1 for the HMC console
                    piTaggedIODataBean.setConsoleSlot(String.valueOf(1));
                    m_taggedIOInfo[2] = new Boolean(true);
                }
            }else if("alt_console_slot".equals(attrName)) {
                if(!"none".equals(attrValue.toLowerCase())) {
                    String altConsoleSlot = PIHMCCommandUtils.decodeTaggedIOSlot(attrValue).toString();
                    piTaggedIODataBean.setAltConsoleSlot(altConsoleSlot);
                    m_taggedIOInfo[3] = PIHMCCommandUtils.getTaggedIOType(altConsoleSlot);
                } else {
                    //Set 0 for 'none'
                    piTaggedIODataBean.setAltConsoleSlot(String.valueOf(0));
                    //Set 'none' for tagged io info
                    m_taggedIOInfo[3] = new Boolean(false);
                }
            }else if("op_console_slot".equals(attrName)) {
                if(!"none".equals(attrValue.toLowerCase())) {
                    String ecsSlot = PIHMCCommandUtils.decodeTaggedIOSlot(attrValue).toString();
                    piTaggedIODataBean.setEcsSlot(ecsSlot);
                    m_taggedIOInfo[4] = PIHMCCommandUtils.getTaggedIOType(ecsSlot);
                } else {
                    //Set 0 for 'none'
                    piTaggedIODataBean.setEcsSlot(String.valueOf(0));
                    //Set 'none' for tagged io info
                    m_taggedIOInfo[4] = new Boolean(false);
                }
            } else {
                String[] msgInserts = { attrName };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", msgInserts, null);
            }
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { attrName + "=" + attrValue };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_ATTRIBUTE_VALUE",
                                           msgInserts, null);
        }
    }

    /**
     * Sets the attribute that identifies the Virtual Ethernet MAC
     * address prefix.
     * 
     * @param attrName
     *            the attribute name
     * @param attrValue
     *            the attribute value
     * 
     * @throws PIHscClientException
     *             Indicates that an error occurred setting virtual
     *             Ethernet attribute.
     */
    private void doSetVirtualEth(String attrName, String attrValue) throws PIHscClientException{
        if ( "mac_prefix".equals(attrName) ) {
            try {
                // The parse only checks that the prefix is valid hex that fits in an int; the
                // original string, not the parsed number, is passed to the client.
                Integer.parseInt(attrValue, 16);
                m_CECClient.setVirtualEthernetMACAddressPrefix(attrValue);
            } catch (NumberFormatException nfe) {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "03FC", null, null);
            }
        } else {
            String[] msgInserts = { attrName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", msgInserts, null);
        }
    }

    /**
     * For a given lpar name, set the OptiConnect resource pool ID
     * specified.
     * 
     * @param attrName
     *            The OptiConnect pool ID attribute name.
     * @param attrValue
     *            The OptiConnect pool ID to use for updating.
     */
    private void doSetOptiConnect(String attrName, String attrValue) throws PIHscClientException{
        // validate that the lpar is running os400
        boolean invalidAttr = false;

        // This is checked for every pair, before the attribute name is looked at.
        boolean lparIsOS400 = m_lparClient.getLPARDataBean(new String[]{"resource_config"}).isOS400();

        if (!lparIsOS400) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "OPERATION_ONLY_VALID_FOR_OS400", null, null);
        }

        // Each subtype accepts only its own pool attribute: hsl_pool_id for hsl and
        // virtual_opti_pool_id for virtualopti.
        if (("hsl".equals(m_resourceSubType) && "hsl_pool_id".equals(attrName)) ||
            ("virtualopti".equals(m_resourceSubType) && "virtual_opti_pool_id".equals(attrName))) {

            try {
                // The boolean argument is true for an HSL pool and false for a virtual OptiConnect
                // pool.
                m_lparClient.setOptiConnect(new  UnsignedInt8(attrValue),  "hsl".equals(m_resourceSubType));
            } catch (NumberFormatException nfe) {
                invalidAttr = true;
            }

            if (invalidAttr) {
                String[] msgInserts = { attrName + "=" + attrValue };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", msgInserts, null);
            }
        } else {
            String[] msgInserts = { attrName };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", msgInserts, null);
        }
    }

	/**
	 * Checks a virtual ethernet request and fills in trunk defaults. The bean is changed in place,
	 * so callers should use it only after this returns without error.
	 */
	private void validateVirtualEthernet(PIVirtualEthernetDataBean bean)
			throws PIHscClientException {

		/* validate virtual slot number */
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		// Accepted slots run from 2 up to curr_max_virtual_slots minus 1. With a maximum of 10,
		// slots 2 to 9 pass and slot 10 fails.
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}
		/* validate port vlan id */
		UnsignedInt16 pvid = bean.getPvid();
		if (pvid == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "port_vlan_id" }, null);
		}
		int pvidInt = pvid.intValue();
		// The port VLAN id must be in 1 to 4094. Additional ids below start at 2, so id 1 is
		// allowed only as the port VLAN id.
		if (pvidInt < 1
				|| pvidInt > 4094) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_ATTRIBUTE_VALUE",
					new String[] { "port_vlan_id" + "=" + String.valueOf(pvidInt) }, null);
		}

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}

		/* validate is-trunk and trunk-priority */
		UnsignedInt8 trunk_adapter = bean.getTrunk();
		UnsignedInt8 trunk_priority = bean.getTrunkPriority();

		// If neither trunk setting is given, both are set to 0 so later code always sees non-null
		// values.
		if (trunk_adapter == null && trunk_priority == null) {
			bean.setTrunk(new UnsignedInt8((short) 0));
			bean.setTrunkPriority(new UnsignedInt8((short) 0));
		} else if (m_cecBean.isTrunkPrioritySupported()) {
			if (trunk_priority != null) {
				// Giving a priority alone turns trunking on. Giving a priority together with trunk
				// = 0 is an error.
				if (trunk_adapter == null) {
					bean.setTrunk(new UnsignedInt8((short) 1));
				} else if (trunk_adapter.shortValue() == 0) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE",
							new String[] { "trunk_priority" },
							null);
				}
				// Trunk priority must be in 1 to 15.
				if (trunk_priority.shortValue() < 1
						|| trunk_priority.shortValue() > 15) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_ATTRIBUTE_VALUE",
							new String[] { "trunk_priority" + "="
									+ trunk_priority }, null);
				}
			} else {
				// A trunk adapter with no priority is an error only when trunk is exactly 1. Any
				// other trunk value gets priority 0.
				if (trunk_adapter.shortValue() == 1) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"REQUIRED_ATTRIBUTE_ERROR",
							new String[] { "trunk_priority" },
							null);
				} else {
					bean.setTrunkPriority(new UnsignedInt8(
							(short) 0));
				}
			}
		} else {
			// On systems without trunk priority support, any given priority is rejected. Reaching
			// this branch means a trunk value was given, and it is kept as is.
			if (trunk_priority != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE",
						new String[] { "trunk_priority" }, null);
			} else {
				bean.setTrunkPriority(new UnsignedInt8(
						(short) 0));
			}
		}

		/* validate ieee-vlan */
		UnsignedInt8 ieee = bean.getIeee();
		if (ieee == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "ieee_virtual_eth" }, null);
		}

		// validate virtual Switch
		if (bean.getVSwitchName() != null && !m_cecBean.isVSwitchCapable()) {
			// Virtual Switch is not supported for the platform
			throw new PIHscClientException(
					"8000",
					"HSCCIMExceptionBundle",
					"3640",
					null, null);
		}

		/*
		 * validate additional vlan ids: each one must be between 2 and 4094,
		 * must differ from the port vlan id and must not occur twice.
		 */
		UnsignedInt16[] addl_vlan_ids = bean.getAdditionalVids();
		// Additional VLAN ids need IEEE mode (ieee != 0). The count must be strictly below the
		// system maximum, so with a maximum of 20 at most 19 ids are accepted.
		if (addl_vlan_ids != null && addl_vlan_ids.length != 0) {
			// Need additional vlan ids. Check if not allowed
			if (ieee.shortValue() == 0) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"ADDL_VLAN_IDS_NOT_ALLOWED",
						new String[] { String.valueOf(slotNumber) }, null);
			}
			if (addl_vlan_ids.length >= m_cecBean.getMaxVLANIDsPerPort()
					.intValue()) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"TOO_MANY_VLAN_IDS",
						new String[] {
								String.valueOf(slotNumber),
								(m_cecBean.getMaxVLANIDsPerPort()).toString() },
						null);
			}
			for (int i = 0; i < addl_vlan_ids.length; i++) {
				// valid?
				int addl_vlan_id = addl_vlan_ids[i].intValue();
				if (addl_vlan_id < 2
						|| addl_vlan_id > 4094) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
							new String[] { String.valueOf(slotNumber),
									"addl_vlan_ids",
									String.valueOf(addl_vlan_id) }, null);
				}
				// same as PVID?
				if (addl_vlan_id == pvidInt) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"DUPLICATE_VLAN_IDS",
							new String[] { String.valueOf(slotNumber) }, null);
				}
				// overlap with another?
				for (int j = i + 1; j < addl_vlan_ids.length; j++) {
					if (addl_vlan_id == addl_vlan_ids[j].intValue()) {
						throw new PIHscClientException(
								"8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_VLAN_IDS",
								new String[] { String.valueOf(slotNumber) },
								null);
					}
				}
			}
		}

	}

	/**
	 * Checks a virtual SCSI request. For a server adapter with no remote slot, the server id and
	 * slot are set to defaults. If a partition name is given, its id is looked up and must match
	 * any id that was supplied.
	 */
	private void validateVirtualSCSI(PIVirtualSCSIDataBean bean)
			throws PIHscClientException {

		PIHSCLPARClient remoteLPARClient;

		/* validate virtual slot number */
		remoteLPARClient = null;
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}
		/* validate adapter type */
		UnsignedInt8 adapterType = bean.getDeviceAttributes();
		if (adapterType == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "adapter_type" }, null);
		}
		// An adapter type of 1 means server. Any other value is handled as client.
		boolean isServer = adapterType.intValue() == 1;

		UnsignedInt16 serverPartitionID = bean.getServerPartitionID();
		String serverPartitionName = bean.getServerPartitionName();
		UnsignedInt16 serverSlotNumber = bean.getServerSlotNumber();

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}

		if (isServer) {
			/* validate server attributes */
			String serverattrmissing = null;

			// For a server, the remote partition and the remote slot must be given together or
			// both left out.
			if (serverPartitionID != null || serverPartitionName != null) {
				if (serverSlotNumber != null)
					serverattrmissing = null;
				else
					serverattrmissing = "remote_slot_num";
			} else { /* serverPartitionID == null && serverPartitionName == null */
				if (serverSlotNumber != null)
					serverattrmissing = "remote_lpar_id" + " | "
							+ "remote_lpar_name";
			}
			if (serverattrmissing != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { serverattrmissing }, null);

			} else {
				// NO SLOT DEFINED WILL BE CREATED WITH DEFAULT VALUES
				if (serverSlotNumber == null) {
					// These defaults are set before the name lookup below. A server that gives
					// only a name always has a slot, so this default never overwrites a looked-up
					// id.
					bean.setServerPartitionID(PIVirtualSCSIDataBean.DEFAULT_SERVER_PARTITION_ID);
					bean.setServerSlotNumber(PIVirtualSCSIDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}
			}

		} else {
			/* validate client attributes */
			String clientattrmissing = "";

			// For a client, a remote partition (by id or name) and a remote slot are both
			// required. Missing parts are joined with ", ", and a leading separator is removed
			// when only the slot is missing.
			if (serverPartitionID == null && serverPartitionName == null) { /*
																			 * both
																			 * are
																			 * missing
																			 */
				clientattrmissing = "remote_lpar_id" + " | " + "remote_lpar_name";
			}
			if (serverSlotNumber == null) {
				clientattrmissing = clientattrmissing
						+ ", "
						+ "remote_slot_num"; /* SlotNumber is missing */
			}
			if (clientattrmissing.length() > 0) {
				if (clientattrmissing.startsWith(", "))
					clientattrmissing = clientattrmissing.substring(2,
							clientattrmissing.length());
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { clientattrmissing }, null);
			}
		}

		/* General Validations */
		UnsignedInt16 serverLPARId;

		System.out
				.println("Checking the validity of the serverpartitionName");
		if (serverPartitionName != null) {
			// The name is looked up on the same managed system. A null client means the name is
			// unknown (8012).
			remoteLPARClient = s_factory.createLPARClient(m_managedSystem,
					serverPartitionName, false);

			if (remoteLPARClient == null) {
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"8012",
						new String[] { serverPartitionName }, null);
			} else {
				serverLPARId = remoteLPARClient
						.getLPARDataBean(
								new String[] { "lpar_id" })
						.getLparID();
				if (serverPartitionID == null) {
					System.out.println("The serverPartition ID is :"
							+ serverLPARId);
					bean.setServerPartitionID(serverLPARId);
				} else {
					if (serverLPARId.intValue() != serverPartitionID.intValue()) {
						throw new PIHscClientException(
								"8000",
								"PIHscCmdLineBundle",
								"INVALID_ATTRIBUTE_VALUE",
								new String[] {
										"remote_lpar_name",
										serverPartitionName }, null);
					}
				}

			}
		}

		if (serverSlotNumber != null) {
			// Only the lower bound is checked for the remote slot. There is no upper limit here.
			if (serverSlotNumber.intValue() < 2) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE_VALUE",
						new String[] { "remote_slot_num" + "="
								+ serverSlotNumber.toString() }, null);
			}
		}

	}

	/**
	 * Same rules as virtual SCSI, with one difference: the id is looked up only when a name is
	 * given without an id, so a mismatch between name and id is not detected.
	 */
	private void validateVirtualSerial(PIVirtualSerialDataBean bean)
			throws PIHscClientException {

		PIHSCLPARClient remoteLPARClient;

		/* validate virtual slot number */
		remoteLPARClient = null;
		int curMaxVirtualSlots = m_lparClient.getLPARDataBean(
				new String[] { "curr_max_virtual_slots" })
				.getCurMaxVirtualIO().intValue();
		int slotNumber = bean.getSlotNumber().intValue();
		// 65535 means that no slot number was given
		if (65535 != slotNumber) {
			if (slotNumber < 2
					|| slotNumber >= curMaxVirtualSlots) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_PARM_VALUE",
						new String[] { "-s" }, null);
			}
		}

		/* validate adapter type */
		UnsignedInt8 adapterType = bean.getDeviceAttributes();
		if (adapterType == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "adapter_type" }, null);
		}
		boolean isServer = adapterType.intValue() == 1;
		String tempstr1 = null;

		UnsignedInt16 serverPartitionID = bean.getServerPartitionID();
		String serverPartitionName = bean.getServerPartitionName();
		UnsignedInt16 serverSlotNumber = bean.getServerSlotNumber();

		UnsignedInt8 supportsHMC = bean.getSupportsHMC();

		/* validate is-required */
		if (bean.getRequired() == null) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_ATTRIBUTE_ERROR",
					new String[] { "is_required" }, null);
		}
		if (isServer) {
			/* validate server attributes */
			String serverattrmissing = null;

			if (serverPartitionID != null || serverPartitionName != null) {
				if (serverSlotNumber != null)
					serverattrmissing = null;
				else
					serverattrmissing = "remote_slot_num";
			} else { /* serverPartitionID == null && serverPartitionName == null */
				if (serverSlotNumber != null)
					serverattrmissing = "remote_lpar_id" + " | "
							+ "remote_lpar_name";
			}
			if (serverattrmissing != null) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { serverattrmissing }, null);
			} else { // NO SLOT DEFINED WILL BE CREATED WITH DEFAULT VALUES
				if (serverSlotNumber == null) {
					bean.setServerPartitionID(PIVirtualSerialDataBean.DEFAULT_SERVER_PARTITION_ID);
					bean.setServerSlotNumber(PIVirtualSerialDataBean.DEFAULT_SERVER_SLOT_NUMBER);
				}
				// A server without supports_hmc gets 0.
				if (supportsHMC == null) { // SUPPORTHMC also defaulted to 0
					bean.setSupportsHMC(new UnsignedInt8((short) 0));
				}
			}

		} else {
			/* validate client attributes */
			String clientattrmissing = "";

			String validAttributeValuemissing = "";
			if (serverPartitionID == null && serverPartitionName == null) { /*
																			 * both
																			 * are
																			 * missing
																			 */
				clientattrmissing = "remote_lpar_id" + " | " + "remote_lpar_name";
			}
			if (serverSlotNumber == null) {
				clientattrmissing = clientattrmissing
						+ ", "
						+ "remote_slot_num"; /* SlotNumber is missing */
			}
			if (clientattrmissing.length() > 0) {
				if (clientattrmissing.startsWith(", "))
					clientattrmissing = clientattrmissing.substring(2,
							clientattrmissing.length());
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"REQUIRED_ATTRIBUTE_ERROR",
						new String[] { clientattrmissing }, null);
			}

			// A client adapter may not set supports_hmc to any value other than 0. When it is
			// absent, or already 0, it is stored as 0.
			if (supportsHMC != null && supportsHMC.intValue() != 0) {
				validAttributeValuemissing += "supports_hmc";
				tempstr1 = supportsHMC.toString();
			} else {
				bean.setSupportsHMC(new UnsignedInt8((short) 0));
			}
			if (validAttributeValuemissing.length() > 0) {
				throw new PIHscClientException(
						"8000",
						"PIHscCmdLineBundle",
						"INVALID_ATTRIBUTE_VALUE",
						new String[] { validAttributeValuemissing + "="
								+ tempstr1 }, null);
			}
		}

		/* General Validations */
		UnsignedInt16 serverLPARId;

		if (serverPartitionName != null && serverPartitionID == null) {
			remoteLPARClient = s_factory.createLPARClient(m_managedSystem,
					serverPartitionName, false);
			if (remoteLPARClient == null) {
				throw new PIHscClientException(
						"8000",
						"HSCExceptionBundle",
						"8012",
						new String[] { serverPartitionName }, null);
			} else {
				serverLPARId = remoteLPARClient
						.getLPARDataBean(
								new String[] { "lpar_id" })
						.getLparID();
				bean.setServerPartitionID(serverLPARId);
			}
		}

	}

	/**
	 * Writes a tagged trace line to stdout. The name hides Object.toString() only by its parameter
	 * list, and it does not return a string.
	 */
	private void toString(String aThreadName, String aMessage) {
		System.out.println("CHHWCFGT :: " + aThreadName + "<>" + aMessage);
	}

	/**
	 * Builds the clients needed for the requested operation and resource type. The LPAR bean must
	 * be fetched before the DLPAR block, because a memory remove reads its power state from that
	 * bean.
	 */
	private void initializeClients() throws PIHscClientException {
		// The && binds tighter than ||, so the "s" operation only limits proc and io. For mem,
		// virtualio (except vswitch and eth set) and procpool, the LPAR client is set up for every
		// operation.
		if (m_operation.equals("s")
				&& (("proc".equals(m_resourceType)) || ("io"
						.equals(m_resourceType)))
				|| ("mem".equals(m_resourceType))
				|| ("virtualio".equals(m_resourceType)
						&& (!"vswitch".equals(m_resourceSubType)) && (!("eth"
							.equals(m_resourceSubType) && "s"
							.equals(m_operation))))
				|| "procpool".equals(m_resourceType)) {
			if (m_sourcePartitionName != null) {
				m_lparClient = s_factory.createLPARClient(m_managedSystem,
						m_sourcePartitionName, false);
			} else if (m_sourcePartitionID != null) {
				m_lparClient = s_factory.createLPARClient(m_managedSystem,
						m_sourcePartitionID, true);
			} else if (m_sharedProcPoolId != null
					|| m_sharedProcPoolName != null) {
				m_poolClient = m_CECClient.getSharedProcPool();
			} else {
				// Memory requests and io slot requests may run without a partition. Every other
				// resource type here needs -p or --id.
				if (!("mem".equals(m_resourceType) || ("io"
						.equals(m_resourceType) && "slot".equals(m_resourceSubType)))) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"REQUIRED_PARMS_ERROR",
							new String[] { "-p | --id" }, null);
				}
			}
			if (m_lparClient != null) {
				m_lparBean = m_lparClient.getLPARDataBean();
			}
			// m_lparBean is only set when a partition was named or numbered. A proc request that
			// reached this point through a shared pool id or name would hit a null bean here.
			if ("proc".equals(m_resourceType)) {
				// A current processor mode of 255 is treated as dedicated. Dedicated proc set
				// requests then skip the DLPAR client block below, unless another condition
				// selects it.
				if (((UnsignedInt8) m_lparBean
						.getProperty("curr_proc_mode")).intValue() == 255) {
					m_dedProcType = true;
				}
			}
		}
		// DLPAR clients are built for add, move, rs and most removes, and for set on proc when the
		// mode is not dedicated. Because the "proc" test stands alone in the OR, any non-dedicated
		// proc operation enters this block, not only set. Virtual switch and memory pool requests
		// never get a DLPAR client. Requires m_lparBean to be set for a memory remove, or getState
		// fails.
		if ((m_operation.equals("a")
				|| m_operation.equals("m")
				|| m_operation.equals("rs")
				|| (m_operation.equals("r") && (!"mem"
						.equals(m_resourceType) || LparState.isLparPowerOn(
						m_lparBean.getState().intValue())))
				|| (m_resourceType.equals("proc") && (m_dedProcType == false))
				|| (m_resourceType.equals("mem")
						&& (m_operation.equals("s")) && ((m_sourcePartitionName != null) || (m_sourcePartitionID != null))))
				&& (!("virtualio".equals(m_resourceType) && "vswitch"
						.equals(m_resourceSubType)))
				&& (!("mempool".equals(m_resourceType)))) {
			if (m_sourcePartitionName != null) {
				m_DlparClient = s_factory.createDLPARClient(m_CECClient,
						m_sourcePartitionName, false);
			} else {
				m_DlparClient = s_factory.createDLPARClient(m_CECClient,
						m_sourcePartitionID, true);
			}
			m_sourcePartitionType = m_DlparClient.getPartitionType();
			// Without force, an RPA partition with no RMC connection is rejected (2957), and so is
			// a partition that is not DLPAR capable for this resource type (2917).
			if (m_forceFlag == null) // If No Force Clause
			{
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.isRMCConnectionExist()) { // If Source
																	// is RPA
																	// its
																	// RMC is
																	// down.
					toString("InitClient",
							"Force flag is null, check for RPA and RMC Connection");
					m_noRMCConnection = true;
					String[] msgInserts;
					if (m_sourcePartitionName != null) {
						msgInserts = new String[] { m_sourcePartitionName };
					} else {
						msgInserts = new String[] { m_sourcePartitionID };
					}
					throw new PIHscClientException(
							"2957",
							"HSCCIMExceptionBundle",
							"2957",
							msgInserts, null);
				} else if (!m_DlparClient.dlparEnabled(m_resourceType)) {
					toString("InitClient", "check for DLPAR capable");
					throw new PIHscClientException(
							"2917",
							"HSCCIMExceptionBundle",
							"2917",
							null, null);
				}
			} else { // If FORCE IS NOT NULL
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.isRMCConnectionExist()) {
					toString("InitClient",
							"Force flag is NOT null, check for RPA and RMC");
					m_noRMCConnection = true;
				} else if (!RPA_PARTITION.equals(m_sourcePartitionType)) {
					toString("InitClient",
							"Force flag is NOT null, force DLPAR operation.");
					m_noRMCConnection = true;
				}
				if (RPA_PARTITION.equals(m_sourcePartitionType)
						&& !m_DlparClient.dlparEnabled(m_resourceType)) {
					toString("InitClient", "check for DLPAR capable");
					throw new PIHscClientException(
							"2917",
							"HSCCIMExceptionBundle",
							"2917",
							null, null);
				}
			}
			if (m_operation.equals("m")) {
				if (m_targetPartitionName != null) {
					m_target = s_factory.createDLPARClient(m_CECClient,
							m_targetPartitionName, false);
				} else {
					m_target = s_factory.createDLPARClient(m_CECClient,
							m_targetPartitionID, true);
				}
				m_targetPartitionType = m_target.getPartitionType();
				m_targetPartitionIntName = m_target.getIntName();
				// Source and target are compared by internal name, so naming one partition by name
				// and the other by id still counts as the same partition.
				if (m_targetPartitionIntName.equals(m_DlparClient.getIntName())) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"SAME_SOURCE_AND_TARGET_PARTITION_FOR_MOVE",
							null, null);
				}
				// the target must be DLPAR capable for the resource type
				if (!m_target.dlparEnabled(m_resourceType)) {
					throw new PIHscClientException(
							"8000",
							"HSCCIMExceptionBundle",
							"ERR_DLPAR_NOT_ENABLED",
							null, null);
				}
				// The target follows the same force rule as the source. A down RMC on an RPA
				// target is only flagged with force, and rejected with 2957 without it.
				if (m_forceFlag != null) { // If force flag is NOT null
					toString("initClient",
							"condition 2 in dest client -> check for RPA in dest");
					if (RPA_PARTITION.equals(m_targetPartitionType)
							&& !m_target.isRMCConnectionExist()) {
						toString("InitClient",
								"Force flag is null, check for RPA nad RMC");
						m_noRMCConnection = true;
					}
				} else {
					if (RPA_PARTITION.equals(m_targetPartitionType)
							&& !m_target.isRMCConnectionExist()) {
						toString("InitClient",
								"Force flag is not null, check for RPA and RMC Connection");
						m_noRMCConnection = true;
						String[] msgInserts;
						if (m_targetPartitionName != null) {
							msgInserts = new String[] { m_targetPartitionName };
						} else {
							msgInserts = new String[] { m_targetPartitionID };
						}
						throw new PIHscClientException(
								"2957",
								"HSCCIMExceptionBundle",
								"2957",
								msgInserts, null);
					}
				}
			}
		}
		// HEA, vswitch and memory pool clients come from the CEC client. These requests use
		// m_CECClient directly instead of a partition client.
		if ("hea".equals(m_resourceType)) {
			m_HEAClient = new HeaUtils(m_CECClient);
		}

		if ("virtualio".equals(m_resourceType)
				&& "vswitch".equals(m_resourceSubType)) {
			m_vNetworkClient = m_CECClient.getVNetwork();
		}

		if ("mempool".equals(m_resourceType)) {
			m_memPoolClient = m_CECClient.getMemPoolClient();
		}
	}

    /**
     * Runs the command in a fixed order: validate the arguments, check the user's permission, read
     * the system's properties, check its state, then dispatch by resource type. Argument errors
     * are reported before permission or state errors, and the state check relies on m_cecBean
     * being loaded just before it.
     */
    private void performCommand() throws PIHscClientException, HSCRMCException {
        checkParameters();
        // A user without permission for this command and its input parameters is rejected with
        // 350B before anything is read from the managed system.
        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
        // Only these properties are requested; checkCECState and the pool capability checks below
        // read from this bean, so any property they need must be listed here.
        m_cecBean = m_CECClient.getCECDataBean(new String[] { "state",
                "mfg_default_config", "huge_page_mem_capable",
                "requested_num_sys_huge_pages", "max_vlans_per_port",
                "hyp_lpconfig_capabilities", "mem_region_size", "lhea_capable" });
        checkCECState();
        // Clients are initialized only after validation and the state check pass, so a rejected
        // request opens no further client connections.
        initializeClients();
        if ("proc".equals(m_resourceType)) {
            doCPUOperation();
        } else if ("io".equals(m_resourceType)) {
            doIOOperation();
        } else if ("mem".equals(m_resourceType)) {
            // Memory operations split three ways: "s" sets values, "rs" resets statistics, and
            // every other operation goes to the general memory handler.
            if ("s".equals(m_operation)) {
                doMemSetOperation();
            } else if ("rs".equals(m_operation)) {
                doMemResetStatOperation();
            } else {
                doMemOperation();
            }
        } else if ("r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)) {
            doResMemOperation(m_resourceType);
        } else if ("hea".equals(m_resourceType)) {
            doHEAOperation();
        } else if (m_resourceType.equals("procpool")) {
            // Error out command if the CEC doesn't support shared processor pools
            if (!m_cecBean.isSharedProcPoolSupported()) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "SHARED_PROC_POOL_NOT_SUPPORTED");
            }

            // A pool id or pool name selects an operation on the pool itself; otherwise the
            // command works on a partition's pool assignment. checkParameters allows only one of
            // -p, --id, --poolid and --poolname.
            if (m_sharedProcPoolId != null || m_sharedProcPoolName != null) {
                doSharedProcPoolOperation();
            } else {
                doSharedProcPoolLparOperation();
            }
        } else if (m_resourceType.equals("mempool")) {
            // Error out command if the CEC doesn't support memory pools
            if (!m_cecBean.isMemPoolCapable()) {
                throw new PIHscClientException("8000",
                        "HSCCIMExceptionBundle", "A413");
            }

            // The "pgdev" subtype selects paging-device operations; every other memory pool
            // subtype, including none, is treated as a pool operation.
            if ("pgdev".equals(m_resourceSubType)) {
                doMemPoolPagingDeviceOperation();
            } else {
                doMemPoolOperation();
            }
        } else if ("virtualio".equals(m_resourceType)) {
            doVirtualIOOperation();
        }
    }

    /**
     * Checks the managed system's state against the resource type and operation before any change
     * is attempted. Operations "a", "m", "rs" and "r" (except memory removal) need only a running
     * system, unless the request targets a virtual switch, which always takes the stricter
     * per-type checks in the first branch.
     */
    private void checkCECState() throws PIHscClientException {
        int cecState = m_cecBean.getCecState().intValue();
        if (!("a".equals(m_operation) || "m".equals(m_operation)
                || "rs".equals(m_operation) || ("r".equals(m_operation) && !"mem"
                .equals(m_resourceType)))
                || ("virtualio".equals(m_resourceType) && "vswitch"
                        .equals(m_resourceSubType))) {
            if ("io".equals(m_resourceType)
                    || "hea".equals(m_resourceType)
                    || "procpool".equals(m_resourceType)
                    || ("virtualio".equals(m_resourceType) && !"eth"
                            .equals(m_resourceSubType))
                    || ("mem".equals(m_resourceType) && "r".equals(m_operation))) {
                // State 17 is accepted outright for these resource types; any other state must
                // count as running, or the request fails with 9010.
                if (cecState != 17) {
                    if (!CecState.isRunning(cecState)) {
                        throw new PIHscClientException("8000",
                                "HSCCIMExceptionBundle",
                                "9010", null, null);
                    }
                }
            } else if ("virtualio".equals(m_resourceType)
                    && "eth".equals(m_resourceSubType)) {
                // Virtual ethernet changes of this kind are allowed only in state 17; a running
                // system in any other state is rejected with 0227.
                if (cecState != 17) {
                    throw new PIHscClientException("8000",
                            "HSCCIMExceptionBundle", "0227",
                            null, null);
                }
            } else if ("proc".equals(m_resourceType)
                    || "mempool".equals(m_resourceType)
                    || ("mem".equals(m_resourceType) && (m_sourcePartitionName != null || m_sourcePartitionID != null))) {
                // Processor, memory pool and partition-scoped memory changes need a running
                // system, but unlike the branch above they do not accept state 17 as a substitute.
                if (!CecState.isRunning(cecState)) {
                    throw new PIHscClientException("8000",
                            "HSCCIMExceptionBundle", "0238",
                            null, null);
                }
            }
        } else {
            // Add, move, reset-statistics and non-memory remove operations only require that the
            // system is running.
            if (!CecState.isRunning(cecState)) {
                throw new PIHscClientException("8000",
                        "HSCCIMExceptionBundle", "0238",
                        null, null);
            }
        }
    }

    /**
     * Validates the command-line values in stages, and each stage throws as soon as it finds an
     * error, in this order: resource type and managed system, operation, subtype, missing
     * parameters, parameters invalid for the resource, parameters invalid for the operation,
     * mutually exclusive parameters, then numeric formats. An empty string counts as missing for
     * most checks, but a null check alone marks a parameter as present in the invalid-parameter
     * stages.
     */
    private void checkParameters() throws PIHscClientException {

        String missingparms = "";
        String invalidlineparms = "";

        // An unknown resource type is reported as a missing -r, just like an absent one. Because
        // this stage throws when -r is wrong, every later check can call m_resourceType.equals
        // without a null guard.
        if (m_resourceType == null || !"proc".equals(m_resourceType)
                && !"io".equals(m_resourceType)
                && !"mem".equals(m_resourceType)
                && !"r1mem".equals(m_resourceType)
                && !"r2mem".equals(m_resourceType)
                && !"virtualio".equals(m_resourceType)
                && !"hea".equals(m_resourceType)
                && !"procpool".equals(m_resourceType)
                && !"mempool".equals(m_resourceType)) {
            missingparms = "-r";
        }
        if (m_managedSystem == null || m_managedSystem.length() == 0) {
            missingparms = missingparms + ", -m";
        }
        if (missingparms.length() > 0) {
            // Strips the leading separator, so a missing -m alone reads "-m" instead of ", -m".
            if (missingparms.startsWith(", ")) {
                missingparms = missingparms.substring(2, missingparms.length());
            }
            String[] st = { missingparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }
        // The operation is checked only after the resource type is known to be valid, because
        // which operations are allowed depends on it.
        if (m_operation == null || !isValidOperation(m_operation, m_resourceType)){
            String[] st = { "-o" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }
        if ("io".equals(m_resourceType) || "virtualio".equals(m_resourceType)
                || "mempool".equals(m_resourceType)) {
            if (!isValidResourceSubType(m_resourceSubType, m_resourceType,
                    m_operation)) {
                String[] st = { "--rsubtype" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            } else if ("mempool".equals(m_resourceType)
                    && "pgdev".equals(m_resourceSubType)
                    && "s".equals(m_operation)) {
                String[] st = { "-o" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            }
        }
        // Lists the resource and operation combinations that need a source partition. Either a
        // non-empty -p or a non-empty --id is enough.
        if ("proc".equals(m_resourceType)
                || "mem".equals(m_resourceType) && !"s".equals(m_operation)
                || ("r1mem".equals(m_resourceType) || "r2mem"
                        .equals(m_resourceType))
                && ("a".equals(m_operation) || "r".equals(m_operation))
                || "virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType)
                && ("a".equals(m_operation)
                        || "r".equals(m_operation)
                        || "s".equals(m_operation)
                        && ("hsl".equals(m_resourceSubType) || "virtualopti"
                                .equals(m_resourceSubType)))
                || "io".equals(m_resourceType)
                && !"c".equals(m_operation)
                && (!"s".equals(m_operation) || !"slot"
                        .equals(m_resourceSubType))
                || "hea".equals(m_resourceType) && !"s".equals(m_operation)
                || "mempool".equals(m_resourceType)
                && "pgdev".equals(m_resourceSubType)) {
            if (m_sourcePartitionName == null
                    || m_sourcePartitionName.length() == 0) {
                if (m_sourcePartitionID == null
                        || m_sourcePartitionID.length() == 0) {
                    // This assignment replaces anything collected so far. That works because
                    // missingparms is always empty here, since the earlier stage threw if it was
                    // not.
                    missingparms = "-p | --id";
                }
            }
        }
        if ("m".equals(m_operation)) {
            if (m_targetPartitionName == null
                    || m_targetPartitionName.length() == 0) {
                if (m_targetPartitionID == null
                        || m_targetPartitionID.length() == 0) {
                    missingparms = missingparms + ", -t | --tid";
                }
            }
        }
        if ("virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType) && "r".equals(m_operation) && (m_slot == null || m_slot.length() == 0)) {
            missingparms = missingparms + ", -s";
        }
        // Physical I/O needs a location code for every operation except "s" on a subtype other
        // than "slot"; HEA always needs one.
        if ("io".equals(m_resourceType)
                && (!"s".equals(m_operation) || "s".equals(m_operation)
                        && "slot".equals(m_resourceSubType))
                || "hea".equals(m_resourceType)) {
            if (m_slotLocCode == null || m_slotLocCode.length() == 0) {
                missingparms = missingparms + ", -l";
            }
        }

        if ("proc".equals(m_resourceType)) {
            // The quantity fields keep their sentinel values (-1) when an option was given but its
            // value could not be used, so a given option with a sentinel value is reported as
            // missing.
            if (m_parms.containsKey("--procs") && m_procQuantity == NO_PROCS) {
                missingparms = missingparms + ", --procs";
            }
            if (m_parms.containsKey("--procunits")
                    && m_procUnitsQuantity == NO_PROC_UNITS) {
                missingparms = missingparms + ", --procunits";
            }
            if (m_parms.containsKey("--5250cpwpercent")
                    && m_interactive == NO_INTERACTIVE) {
                missingparms = missingparms + ", --5250cpwpercent";
            }
        }

        // Processor operations other than "s" need at least one of the three quantity options.
        if ("proc".equals(m_resourceType) && !"s".equals(m_operation)) {
            if (!m_parms.containsKey("--procs")
                    && !m_parms.containsKey("--procunits")
                    && !m_parms.containsKey("--5250cpwpercent")) {
                missingparms = missingparms
                        + ", --procs | --procunits | --5250cpwpercent";
            }
        }

        if ("mem".equals(m_resourceType)) {
            if ("m".equals(m_operation) && m_memQuantity <= 0) {
                missingparms = missingparms + ", -q";
            } else if (("a".equals(m_operation) || "r".equals(m_operation))
                    && m_memQuantity <= 0 && m_entitledMem == null) {
                missingparms = missingparms + ", -q | --entitled";
            }
        }
        if (("r1mem".equals(m_resourceType) || "r2mem".equals(m_resourceType))
                && ("a".equals(m_operation) || "r".equals(m_operation))
                && m_memQuantity <= 0) {
            missingparms = missingparms + ", -q";
        }
        // "s" always needs attributes. "a" needs them only for virtual I/O other than vasi and
        // vswitch, and for a memory pool with no subtype.
        if ("s".equals(m_operation)
                || "a".equals(m_operation)
                && ("virtualio".equals(m_resourceType)
                        && !"vasi".equals(m_resourceSubType)
                        && !"vswitch".equals(m_resourceSubType) || "mempool"
                        .equals(m_resourceType) && m_resourceSubType == null)) {
            if (m_attrs == null || m_attrs.length() == 0) {
                missingparms = missingparms + ", -a";
            }
        }
        if ("hea".equals(m_resourceType)) {
            if (m_portGroupId == null || m_portGroupId.length() == 0) {
                missingparms = missingparms + ", -g";
            }
            // m_operation is non-null here because the operation stage above has already passed.
            if ((m_operation.equals("a") || m_operation.equals("r"))
                    || (m_operation.equals("m"))) {
                if (m_logPortId == null || m_logPortId.length() == 0) {
                    missingparms = missingparms + ", --logport";
                }
            }
            if (m_operation.equals("a")) {
                if (m_phyPortId == null || m_phyPortId.length() == 0) {
                    missingparms = missingparms + ", --physport";
                }
            }

        }
        // A shared processor pool command needs some target: a partition by name or id, or a pool
        // by id or name.
        if (m_resourceType.equals("procpool")) {
            if ((m_sharedProcPoolId == null || m_sharedProcPoolId.length() == 0)
                    && (m_sharedProcPoolName == null || m_sharedProcPoolName
                            .length() == 0)
                    && (m_sourcePartitionName == null || m_sourcePartitionName
                            .length() == 0)
                    && (m_sourcePartitionID == null || m_sourcePartitionID
                            .length() == 0)) {
                missingparms = missingparms
                        + ", -p | --id | --poolid | --poolname";
            }
        }
        if ("virtualio".equals(m_resourceType)
                && "vswitch".equals(m_resourceSubType)
                && (m_vSwitchName == null || m_vSwitchName.length() == 0)) {
            missingparms = missingparms + ", --vswitch";
        }
        if ("mempool".equals(m_resourceType)
                && "pgdev".equals(m_resourceSubType)
                && (m_device == null || m_device.length() == 0)) {
            missingparms = missingparms + ", --device";
        }
        if (missingparms.length() > 0) {
            if (missingparms.startsWith(", ")) {
                missingparms = missingparms.substring(2, missingparms.length());
            }
            String[] st = { missingparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }

        // In the invalid-parameter stage, an option counts as given whenever its field is
        // non-null, even if it is empty.
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType) || "hea"
                    .equals(m_resourceType) || "procpool"
                    .equals(m_resourceType)) && m_resourceSubType != null) {
            invalidlineparms = "--rsubtype";
        }
        if (!("hea".equals(m_resourceType))) {
            if (m_portGroupId != null) {
                invalidlineparms = invalidlineparms + ",-g";
            }
            if (m_logPortId != null) {
                invalidlineparms = invalidlineparms + ",--logport";
            }
            if (m_phyPortId != null) {
                invalidlineparms = invalidlineparms + ",--physport";
            }
        }
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)
                || "io".equals(m_resourceType) || "hea".equals(m_resourceType)
                || "procpool".equals(m_resourceType)
                || "mempool".equals(m_resourceType) || "vswitch"
                    .equals(m_resourceSubType)) && m_slot != null) {
            // Some entries here are joined with ", " and others with ",". Only the ", " form is
            // stripped when it comes first, so a message that starts with "-g" style entries keeps
            // a leading comma.
            invalidlineparms = invalidlineparms + ", -s";
        }
        if (("proc".equals(m_resourceType) || "mem".equals(m_resourceType)
                || "r1mem".equals(m_resourceType)
                || "r2mem".equals(m_resourceType)
                || "virtualio".equals(m_resourceType)
                || "procpool".equals(m_resourceType) || "mempool"
                    .equals(m_resourceType)) && m_slotLocCode != null) {
            invalidlineparms = invalidlineparms + ", -l";
        }
        if (!"mem".equals(m_resourceType) && !"r1mem".equals(m_resourceType)
                && !"r2mem".equals(m_resourceType) && m_parms.containsKey("-q")) {
            invalidlineparms = invalidlineparms + ", -q";
        }
        if (!"mem".equals(m_resourceType) && m_entitledMem != null) {
            invalidlineparms = invalidlineparms + ", --entitled";
        }

        if (!"proc".equals(m_resourceType)) {
            if (m_parms.containsKey("--procs")) {
                invalidlineparms = invalidlineparms + ", --procs";
            }
            if (m_parms.containsKey("--procunits")) {
                invalidlineparms = invalidlineparms + ", --procunits";
            }
            if (m_parms.containsKey("--5250cpwpercent")) {
                invalidlineparms = invalidlineparms + ", --5250cpwpercent";
            }
        }
        if (!"virtualio".equals(m_resourceType)
                && "vswitch".equals(m_resourceSubType)
                && m_parms.containsKey("--vswitch")) {
            invalidlineparms = invalidlineparms + ", --vswitch";
        }
        if (!"procpool".equals(m_resourceType)) {
            if (null != m_sharedProcPoolId) {
                invalidlineparms = invalidlineparms + ",--poolid";
            }
            if (null != m_sharedProcPoolName) {
                invalidlineparms = invalidlineparms + ",--poolname";
            }
        }
        if (!"mempool".equals(m_resourceType) && m_device != null) {
            invalidlineparms = invalidlineparms + ",--device";
        }
        if (invalidlineparms.length() > 0) {
            if (invalidlineparms.startsWith(", ")) {
                invalidlineparms = invalidlineparms.substring(2,
                        invalidlineparms.length());
            }
            // The resource type is passed as the second message argument so the error can say
            // which resource the options do not apply to.
            String[] st = { invalidlineparms, m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM_FOR_RESOURCE", st, null);
        }
        String invalidOperationparms = "";

        // Target partition options are valid only for move.
        if (!"m".equals(m_operation)) {
            if (m_targetPartitionName != null) {
                invalidOperationparms = invalidOperationparms + ", -t";
            }

            if (m_targetPartitionID != null) {
                invalidOperationparms = invalidOperationparms + ", --tid";
            }
        }

        // Lists the combinations where -a is invalid: virtual I/O removal, and vasi or vswitch
        // add; proc and memory operations other than "s"; I/O "c"; HEA remove and move; and
        // paging-device or removal operations on memory pools.
        if (("virtualio".equals(m_resourceType)
                && ("r".equals(m_operation) || "a".equals(m_operation)
                        && ("vasi".equals(m_resourceSubType) || "vswitch"
                                .equals(m_resourceSubType))) || ("proc"
                    .equals(m_resourceType)
                    || "mem".equals(m_resourceType)
                    || "r1mem".equals(m_resourceType) || "r2mem"
                        .equals(m_resourceType))
                && !"s".equals(m_operation) || "io".equals(m_resourceType)
                && "c".equals(m_operation) || "hea".equals(m_resourceType)
                && ("r".equals(m_operation) || "m".equals(m_operation))
                || "mempool".equals(m_resourceType)
                && ("pgdev".equals(m_resourceSubType) || "r"
                        .equals(m_operation)))
                && m_attrs != null) {
            invalidOperationparms = invalidOperationparms + ", -a";
        }
        if ("hea".equals(m_resourceType) && ("r".equals(m_operation)
                || "m".equals(m_operation)) && m_phyPortId != null) {
            invalidOperationparms = invalidOperationparms + ", --physport";

        }
        if ("hea".equals(m_resourceType) && ("s".equals(m_operation))
                && m_logPortId != null) {
            invalidOperationparms = invalidOperationparms + ", --logport";
        }
        if ("s".equals(m_operation) && (m_slot != null)) {
            invalidOperationparms = invalidOperationparms + ", -s";
        }
        // On "s", -l is allowed only for HEA and for I/O with the "slot" subtype, which matches
        // where the missing-parameter stage requires it.
        if ("s".equals(m_operation)
                && (m_slotLocCode != null)
                && !(("hea".equals(m_resourceType)))
                && !("io".equals(m_resourceType)
                        && ("slot".equals(m_resourceSubType)))) {

            invalidOperationparms = invalidOperationparms + ", -l";
        }
        if ("s".equals(m_operation)) {
            if ((m_parms.containsKey("--procs"))) {
                invalidOperationparms = invalidOperationparms + ", --procs";
            }
            if ((m_parms.containsKey("--procunits"))) {
                invalidOperationparms = invalidOperationparms + ", --procunits";
            }
            if ((m_parms.containsKey("--5250cpwpercent"))) {
                invalidOperationparms = invalidOperationparms
                        + ", --5250cpwpercent";
            }
        }
        if ("s".equals(m_operation) || "rs".equals(m_operation)){
            if(m_parms.containsKey("-q")) {
                invalidOperationparms = invalidOperationparms + ", -q";
            }
        }
        if (("m".equals(m_operation) || "s".equals(m_operation) || "rs"
                .equals(m_operation))
                && m_entitledMem != null) {
            invalidOperationparms = invalidOperationparms + ", --entitled";
        }

        // Memory pool operations other than paging-device ones, and the I/O "c" operation, take no
        // partition and do not allow --force.
        if (("mempool".equals(m_resourceType) && !"pgdev"
                .equals(m_resourceSubType))
                || ("io".equals(m_resourceType) && "c".equals(m_operation))) {
            if (m_sourcePartitionName != null) {
                invalidOperationparms = invalidOperationparms + ", -p";
            }
            if (m_sourcePartitionID != null) {
                invalidOperationparms = invalidOperationparms + ", --id";
            }
            if (m_forceFlag != null) {
                invalidOperationparms = invalidOperationparms + ", --force";
            }
        }
        if ("virtualio".equals(m_resourceType)
                && !"vswitch".equals(m_resourceSubType)
                && m_vSwitchName != null) {
            invalidOperationparms = invalidOperationparms + ", --vswitch";
        }
        if (("virtualio".equals(m_resourceType) && "vswitch"
                .equals(m_resourceSubType)) || "rs".equals(m_operation)) {
            if (m_forceFlag != null) {
                invalidOperationparms = invalidOperationparms + ", --force";
            }
        }
        if (!"pgdev".equals(m_resourceSubType) && m_device != null) {
            invalidOperationparms = invalidOperationparms + ", --device";
        }

        if (invalidOperationparms.length() > 0) {
            if (invalidOperationparms.startsWith(", ")) {
                invalidOperationparms = invalidOperationparms.substring(2,
                        invalidOperationparms.length());
            }
            String[] st = { invalidOperationparms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM", st, null);
        }

        // mutually exclusive parms used

        if (m_sourcePartitionName != null && m_sourcePartitionID != null) {
            String[] st = { "[-p | --id]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);

        }
        if (m_targetPartitionName != null && m_targetPartitionID != null) {
            String[] st = { "[-t | --tid]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);
        }
        // Physical and logical port ids may be given together only when adding.
        if (m_phyPortId != null && m_logPortId != null
                && !("a".equals(m_operation)))
                       {
            String[] st = { "[--physport | --logport]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS", st, null);
        }
        // For shared processor pools, -p, --id, --poolname and --poolid are mutually exclusive.
        // The message lists only the options that were actually given, for example "[-p |
        // --poolid]".
        if (m_resourceType.equals("procpool")) {
            String invalidparm = "[";
            int cnt = 0;
            if (m_sourcePartitionName != null) {

                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "-p";
            }
            if (m_sourcePartitionID != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--id";
            }
            if (m_sharedProcPoolName != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--poolname";
            }
            if (m_sharedProcPoolId != null) {
                cnt = cnt + 1;
                if (invalidparm.length() > 1)
                    invalidparm = invalidparm + " | ";
                invalidparm = invalidparm + "--poolid";
            }
            if (cnt > 1) {
                invalidparm = invalidparm + "]";
                String[] st = { invalidparm };
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", st,
                        null);
            }
        }
        // An empty -a gets past the earlier null checks that only test whether -a is present, so
        // it is reported here as missing.
        if (m_attrs != null && m_attrs.length() == 0) {
            String[] st = { "-a" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", st, null);
        }

        if (m_sourcePartitionID != null) {
            try {
                // The partition id must parse as an unsigned 16-bit value; values such as "-1" or
                // "70000" are rejected with 8011.
                new UnsignedInt16(m_sourcePartitionID);
            } catch (NumberFormatException e) {
                String[] st1 = { m_sourcePartitionID };
                throw new PIHscClientException("8000",
                        "HSCExceptionBundle", "8011", st1, null);
            }
        }

        // --entitled takes "auto" or a positive unsigned 32-bit number. Zero, negative numbers and
        // non-numeric values are reported as a missing --entitled, not as a format error.
        if (m_entitledMem != null && !m_entitledMem.equals("auto")) {
            boolean invalidQuantity = false;
            try {
                UnsignedInt32 temp = new UnsignedInt32(m_entitledMem);
                if (temp.longValue() <= 0) {
                    invalidQuantity = true;
                }
            } catch (NumberFormatException e) {
                invalidQuantity = true;
            }
            if (invalidQuantity) {
                String[] st = { "--entitled" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", st, null);
            }
        }
    }
		

   //check whether the operation is valid
   private boolean isValidOperation(String operation, String resourceType)
   {
      //default value is false
      boolean valid = false;

      if( ("proc".equals(resourceType)) || ("hea".equals(resourceType)) )
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"s".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("mem".equals(resourceType)) )
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"rs".equals(operation)||"s".equals(operation)||"so".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("virtualio".equals(resourceType)) || ("mempool".equals(resourceType)) )
      {
         if("a".equals(operation)||"r".equals(operation)||"s".equals(operation))
         {
            valid = true;
         }
      }
      else if( ("r1mem".equals(resourceType)) || ("r2mem".equals(resourceType)) )
      {
         if("a".equals(operation)||"r".equals(operation))
         {
            valid = true;
         }
      }
      else if (resourceType.equals("slot"))
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation))
         {
            valid = true;
         }
      }
      else if (("procpool".equals(resourceType)))
      {
         if("s".equals(operation))
         {
            valid = true;
         }
      }
      else if (("io".equals(resourceType)))
      {
         if("a".equals(operation)||"m".equals(operation)||"r".equals(operation)||"s".equals(operation)||"c".equals(operation))
         {
             valid = true;
         }
      }
      
      return valid;
   }

   private boolean isValidResourceSubType(String resourceSubType, String resourceType, String operation)
   {
      //default value is false
      boolean valid  = false;
 
      if (("io".equals(resourceType)))
      {
          if ("s".equals(m_operation))
          {
              if (resourceSubType != null && ("taggedio".equals(resourceSubType) || "iopool".equals(resourceSubType) || "slot".equals(resourceSubType)))
              {
                  valid = true;
              }
          }
          else
          {
              if (resourceSubType == null || "slot".equals(resourceSubType))
              {
                  valid = true;
              }
          }
      }
      else if (("virtualio".equals(resourceType)))
      {
          if ("a".equals(m_operation) /* add vio */)
          {
              if ( resourceSubType != null &&
                   ( ("eth".equals(resourceSubType)) || ("scsi".equals(resourceSubType)) ||
                     ("serial".equals(resourceSubType)) || ("vasi".equals(resourceSubType)) ||
                     ("fc".equals(resourceSubType)) || ("vswitch".equals(resourceSubType))
                   )
                 )
              {
                  valid = true;
              }
          }
          else if ("r".equals(m_operation) /* remove vio */)
          {
              if ( resourceSubType == null ||
                   ( ("eth".equals(resourceSubType)) || ("scsi".equals(resourceSubType)) ||
                     ("serial".equals(resourceSubType)) || ("vasi".equals(resourceSubType)) ||
                     ("fc".equals(resourceSubType)) || ("vswitch".equals(resourceSubType))
                   )
                 )
              {
                  valid = true;
              }
          }
          else /* set vio */
          {
              if ( resourceSubType != null &&          
                   ( ("eth".equals(resourceSubType)) || ("hsl".equals(resourceSubType)) ||
                     ("virtualopti".equals(resourceSubType))
                   ) ||
                   ("vswitch".equals(resourceSubType))
                 )
              {
                  valid = true;
              }
          }
      }
      else if (("mempool".equals(resourceType)))
      {
          if ("a".equals(m_operation) || "r".equals(m_operation))
          {
              if (resourceSubType == null || "pgdev".equals(resourceSubType))
              {
                  valid = true;
              }
          }
          else if ("s".equals(m_operation))
          {
              if (resourceSubType == null || "pgdev".equals(resourceSubType))
              {
                  valid = true;
              }
          }
      }
      
      return valid;
   }

   private void mapParameters(HashMap inputParameters) throws PIHscClientException
   {
      String errorString = "";
      m_inputParameters = inputParameters;
      
      m_resourceType = (String)inputParameters.get("-r");
      m_managedSystem = (String)inputParameters.get("-m");
      m_operation = (String)inputParameters.get("-o");
      m_resourceSubType = (String)inputParameters.get("--rsubtype");

      m_sourcePartitionName = (String)inputParameters.get("-p");
      m_sourcePartitionID = (String)inputParameters.get("--id");
      m_targetPartitionName = (String)inputParameters.get("-t");
      m_targetPartitionID = (String)inputParameters.get("--tid");

      m_slot = (String)inputParameters.get("-s");
      m_slotLocCode = (String)inputParameters.get("-l");
      m_portGroupId = (String)inputParameters.get("-g");
      m_phyPortId = (String)inputParameters.get("--physport");
      m_logPortId = (String)inputParameters.get("--logport");
      
      m_attrs = (String)inputParameters.get("-a");
      
      m_forceFlag = (String)inputParameters.get("--force");
      
      m_sharedProcPoolId = (String)inputParameters.get("--poolid");
      m_sharedProcPoolName = (String)inputParameters.get("--poolname");

      m_vSwitchName = (String)inputParameters.get("--vswitch");
      m_vLan = (String)inputParameters.get("--vlan");
      m_device = (String)inputParameters.get("--device");
      m_entitledMem = (String)inputParameters.get("--entitled");
      
      
      String memQuantity = (String)inputParameters.get("-q");
      String timeout = (String)inputParameters.get("-w");
      String detail = (String)inputParameters.get("-d");

      String procQuantity = (String)inputParameters.get("--procs");
      String procUnitsQuantity = (String)inputParameters.get("--procunits");
      String interactive = (String)inputParameters.get("--5250cpwpercent");
      
      m_delimiter = ",";

      try
      {
          if (null != m_vLan)
          {
              UnsignedInt16 u16 = new UnsignedInt16(m_vLan);
          }
      } catch (NumberFormatException e) {
          errorString = "--vlan";
      }
      
      try
      {
          if (null != m_sharedProcPoolId)
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_sharedProcPoolId);
          }
      } catch (NumberFormatException e) {
          errorString = "--poolid";
      }
      
      if( (m_slotLocCode != null) && (m_slotLocCode.length() != 0) )
      {
          try
          {
              long lng = Long.parseLong(m_slotLocCode, 16);
              String hexStr = new Long(lng).toString();
              if(!("hea".equals(m_resourceType)))
              {
                  UnsignedInt32 u32 = new UnsignedInt32(hexStr);
                  m_slotLocCode = u32.toString();                            
              }
          } catch (NumberFormatException e) {
          errorString = "-l";
          } 
      }
      
      if( (m_portGroupId != null) && (m_portGroupId.length() != 0) )
      {
          try
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_portGroupId);
          } catch (NumberFormatException e) {
          errorString = "-g";
          } 
      }
      
      if( (m_phyPortId != null) && (m_phyPortId.length() != 0) )
      {
          try
          {
              UnsignedInt8 u8 = new UnsignedInt8(m_phyPortId);
          } catch (NumberFormatException e) {
          errorString = "--physport";
          } 
      }
      
      if( (m_logPortId != null) && (m_logPortId.length() != 0) )
      {
          try
          {
              UnsignedInt16 u16 = new UnsignedInt16(m_logPortId);
          } catch (NumberFormatException e) {
          errorString = "--logport";
          } 
      }
      
      if( (memQuantity != null) && (memQuantity.length() != 0) )
      {
         try
         {
            m_memQuantity = Integer.parseInt(memQuantity);
         } catch (NumberFormatException e) {
            errorString = "-q";
         }
      }
      
      if( (procQuantity != null) && (procQuantity.length() != 0) )
      {
         try
         {
            m_procQuantity = Integer.parseInt(procQuantity);
            if( m_procQuantity == 0 )
               m_procQuantity = NO_PROCS;   
         } catch (NumberFormatException e) {
            errorString = "--procs";
         }
      }
      else
      {
         m_procQuantity = NO_PROCS;
      }
      
      if( (procUnitsQuantity != null) && (procUnitsQuantity.length() != 0) )
      {
         try
         {
            m_procUnitsQuantity = PIHMCCommandUtils.decodeTwoDigitPrecisionValue(procUnitsQuantity);
            if( m_procUnitsQuantity == 0 )
               m_procUnitsQuantity = NO_PROC_UNITS;
         } catch (NumberFormatException e) {
            errorString = "--procunits";
         }
      } 
      else
      {
         m_procUnitsQuantity = NO_PROC_UNITS;
      }
      
      if( (interactive != null) && (interactive.length() != 0) )
      {
         try
         {
             m_interactive = (int)PIHMCCommandUtils.decodeTwoDigitPrecisionValue(interactive);
             if (m_interactive == 0)
                 m_interactive = NO_INTERACTIVE;
             if (m_interactive > 10000)
             {
                 // < 100.00%                 
                 String[] args = {"--5250cpwpercent",String.valueOf(100)};
                 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_INTERACTIVE_PARM_VALUE", args, null);
             }
         } catch (NumberFormatException e) {
            errorString = "--5250cpwpercent";
         }
      }
      else
      {
         m_interactive = NO_INTERACTIVE;
      }
      
      if (timeout != null)
      {
         try
         {
            m_timeout = Integer.parseInt(timeout);
            if( m_timeout < 0 )
               errorString += ", -w";
         } catch (NumberFormatException e) {
            errorString += ", -w";
         }
      }
      
      if( (detail != null) && (detail.length() != 0) )
      {
         try
         {
            m_detailLevel = Short.parseShort(detail);
            if( m_detailLevel == 0 )
               m_detailLevel = 1;
            if( (m_detailLevel < 0) || (m_detailLevel > 5) )
               errorString += ", -d";
         } catch (NumberFormatException e) {
            errorString += ", -d";
         }
      }
      
      m_attrData = new Vector();
      
      if (m_attrs != null)
         m_attrData.add(m_attrs);
      
      if (errorString.length() > 0)
      {
         if(errorString.startsWith(", "))
            errorString = errorString.substring(2, errorString.length());
         
         String[] args = {errorString};
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
      }
      
      handleDeprecatedSyntax(inputParameters);
   }
   
   
   private void handleDeprecatedSyntax(HashMap inputParameters) throws PIHscClientException
   {
      if("led".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_LED_TYPE", null, null);
      }
      else if("slot".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_SLOT_TYPE", null, null);
      }
      else if("cpu".equals(m_resourceType))
      {
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_CPU_TYPE", null, null);
      }

      String i = (String)inputParameters.get("-i");
      if(i != null)
      {
         String[] args = {"-l"};
         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_CHHWRES_I_PARM", args, null);
      }
   }

	public static void printHelp(PrintStream out, boolean status)
	{
		if(status)
			out.print('\0');
		
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHWRES_HELP_34"));
		
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHWRES_ATTR_HELP_34"));
	}

	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] input, PrintStream out, boolean writeStatus)
	{
		int rc = 0;
		
		List parmList = new ArrayList(input.length);
		
		PIHardwareConfigurationChange cc = new PIHardwareConfigurationChange(cecClient, out, writeStatus);
		
		cc.m_commandName = input[0];
		
		try
		{
		   for (int i = 1; i < input.length; ++i)
	         parmList.add(input[i]);
		   
		   cc.m_parms = PIHMCCommandUtils.parseParameters(parmList, s_validParms);
		   
		   cc.mapParameters(cc.m_parms);
		   cc.performCommand();
		   
		   if(cc.m_writeStatus)
         {
            cc.m_writeStatus = false;
            cc.m_out.print('\0');
         }
		   
		}
		catch (PIHscClientException bhe)
		{
		      if(cc.m_writeStatus)
			     out.print('\u0001');
		      
             // Print the stack trace.
             bhe.printStackTrace(System.out);

             // PIHscClientExceptions can provide detailed messages themselves. If so, use those.
            if ("8000".equals(bhe.getHscExId()))
            {
                out.println(bhe.getMessage());
            }
            else if ("350B".equals(bhe.getHscExId()))
            {
                out.println(bhe.getMessage());
            }
            else
            {
                String excMsg = bhe.getMessage();
                if ((excMsg == null) || (excMsg.length() == 0))
                {
                    excMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }

                out.println(excMsg);
            }
		   
			rc = 1;
		}
		catch(Exception e)
		{
		      if(cc.m_writeStatus)
			      out.print('\u0001');
             
		      // Print the stack trace.
		      e.printStackTrace(System.out);
		      
              out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

			rc = 1;
		}

		return rc;
	}
}
