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

/**
 * Implements the chhwres command: each do*Operation method reads the fields parsed from the
 * command line and drives the matching client (DLPAR, LPAR, shared processor pool, memory pool).
 */
public class PIHardwareConfigurationChange extends CommandImpl {
    // TRACE CONSTANTS
    protected static final String TRACE_MASKT = "CHHWCFGT";

    protected static final String TRACE_MASKF = "CHHWCFGF";

    protected static final String TRACE_MASKD = "CHHWCFGD";

    private String m_forceFlag = null;

    private String m_resourceType = null;

    private String m_managedSystem = null;

    private String m_operation = null;

    private String m_resourceSubType = null;

    private String m_sourcePartitionName = null;

    private String m_sourcePartitionID = null;

    private String m_sourcePartitionType = null;

    private String m_targetPartitionName = null;

    private String m_easySettingFieldStr = null;

    private String m_targetPartitionType = null;

    private String m_targetPartitionID = null;

    private String m_targetPartitionIntName = null;

    private String m_slot = null;

    private String m_slotLocCode = null;

    private String m_portGroupId = null;

    private String m_phyPortId = null;

    private String m_logPortId = null;

    private String m_sharedProcPoolId = null;

    private String m_sharedProcPoolName = null;

    private String m_vSwitchName = null;

    private String m_vLan = null;

    private String m_attrs = null;

    private String m_device = null;

    private String m_entitledMem = null;

    private int m_memQuantity = 0;

    /**
     * Default timeout passed through to every DLPAR call unless the command line overrides it.
     */
    private int m_timeout = 5;

    private short m_detailLevel = 1;

    private HashMap m_parms = null;

    private boolean m_noRMCConnection = false;

    private String RPA_PARTITION = "RPA_PARTITION";

    private Vector m_attrData = null;

    private Boolean[] m_taggedIOInfo = null;

    private int m_procQuantity = 0;

    private long m_procUnitsQuantity = 0;

    private int m_interactive = 0;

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

    private PIHSCCECClient m_CECClient = null;

    private PIHSCDlparClient m_DlparClient = null;

    private PIHSCDlparClient m_target = null;

    private PIHSCLPARClient m_lparClient = null;

    private PICECDataBean m_cecBean = null;

    private PILPARDataBean m_lparBean = null;

    private VNetwork m_vNetworkClient = null;

    private HeaUtils m_HEAClient = null;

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
        Hashtable m_t_memValues = null;
        m_t_memValues = pClient.getMemoryData();
        return m_t_memValues;
    }

    private Hashtable getResMemValues(PIHSCDlparClient pClient) throws PIHscClientException {
        Hashtable m_t_Values = null;
        m_t_Values = pClient.getResMemoryData();
        return m_t_Values;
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
                    maxProcessors = (long) PIHMCCommandUtils.decodeTwoDigitPrecisionValue(value);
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
        PILPARDataBean lparBeanMod = (PILPARDataBean) m_lparClient.getLPARDataBean();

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

}
