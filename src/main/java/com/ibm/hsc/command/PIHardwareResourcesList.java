/*
 * Validates the arguments of an lshwres-style listing request, checks the managed system's state
 * and capabilities, then prints one kind of hardware resource as rows of named columns.
 * callCommandFromRouter creates one instance per run, parses the arguments against s_validParms,
 * and mapParameters copies them into fields. performCommand then runs checkParameters, which calls
 * parseFilter to fill m_filterHash, followed by a permission check, one capability query, a state
 * check and initializeClients, and only then dispatches on -r and --rsubtype to a single list
 * method. Each list method picks a column list, narrows it with -F, gets beans through the CEC,
 * IO, partition or memory pool client, and hands them to PICmdOutputUtils.printResults. The list
 * methods read m_filterHash, m_theLPARs, m_isLparIDs and the capability flags, so these must be
 * filled before dispatch.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PIHSLOptiDataBean;
import com.ibm.hsc.client.PIIOPoolDataBean;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIProcessorPoolDataBean;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVSwitchDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualOptiDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implements the lshwres listing command: it validates the arguments, checks the managed system's
 * state and capabilities, then prints one kind of hardware resource through
 * PICmdOutputUtils.printResults.
 */
public class PIHardwareResourcesList extends CommandImpl {

    private static final int NUM_VALID_PARMS = 12;
    /**
     * Prefix for the single stderr line written by doSniListOperation when its device query fails,
     * before the exception is rethrown.
     */
    private static final String DEBUG_STR = "| PIHardwareResourcesList >><< ";

    /**
     * The raw option values as copied by mapParameters. Each stays null when its option is absent,
     * and the checks mostly test for null rather than emptiness. m_managedSystem is also passed to
     * createLPARClient and used as the argument of the 029C message in the VASI listing.
     */
    private String m_managedSystem;
    private String m_resourceType;
    private String m_resourceSubType;
    /**
     * A null value means -F was not given. In that case the default columns print and printResults
     * receives true as its last argument (m_format == null). A non-null empty value is treated by
     * the eth, scsi, serial and fc listings as a request for all extended columns. The other
     * listings choose their default keys for it but still pass false as that last argument.
     */
    private String m_format;
    /**
     * True whenever --header appeared. checkParameters rejects it unless -F was also given.
     */
    private boolean m_header;
    private String m_filter;
    /**
     * The --level text as typed. The allowed values depend on the resource and subtype, and
     * checkParameters enforces them before any list method compares m_level against the LEVEL_
     * constants.
     */
    private String m_level;
    /**
     * The --maxmem and --procunits texts are parsed only inside the system-level memory and
     * processor listings. A value that cannot be parsed there becomes a REQUIRED_PARMS_ERROR
     * naming the option.
     */
    private String m_maxMem;
    private String m_procUnits;
    /**
     * Only whether -R is null is ever tested. It switches the io slot, proc, mem and logical HEA
     * listings to their recoverable-resource queries.
     */
    private String m_recovery;
    /**
     * Only whether --stat is null is ever tested. It selects the entitled memory statistics for
     * mem at lpar level and the port counters for physical HEA ports.
     */
    private String m_stat;

    /**
     * Only the keys matter. The null values just register the option names accepted by
     * parseParameters.
     */
    private static HashMap s_validParms = new HashMap(25, 0.5f);
    private static PIHSCClientObjectFactory s_clientFactory;

    private static final String SUBTYPE_VIRT_OPTI = "virtualopti";
    private static final String SUBTYPE_HSL_OPTI = "hsl";

    private static final String FILTER_UNIT = "units";
    private static final String FILTER_BUS = "buses";
    private static final String FILTER_SLOT = "slots";
    private static final String FILTER_POOL = "pools";
    private static final String FILTER_VLAN = "vlans";
    private static final String FILTER_LPAR_ID = "lpar_ids";
    private static final String FILTER_LPAR_NAME = "lpar_names";
    private static final String FILTER_SNI_DEVICE = "sni_device_ids";
    private static final String FILTER_STATE = "state";
    private static final String FILTER_PORT_GROUP_IDS = "port_group_ids";
    private static final String FILTER_POOL_NAMES = "pool_names";
    private static final String FILTER_VSWITCH = "vswitches";

    private static final String LEVEL_SYSTEM = "sys";
    private static final String LEVEL_PARTITION = "lpar";
    private static final String LEVEL_SLOT = "slot";
    private static final String LEVEL_OPENSS = "openserial";
    private static final String LEVEL_POOL = "pool";
    private static final String LEVEL_PORT = "port";
    private static final String LEVEL_PORT_GROUP = "port_group";

    /**
     * Maps a filter name to the String[] of its values. It starts empty, so every list method can
     * call get or containsKey without a --filter. parseFilter replaces it with a new map. The slot
     * values under -r io and the sni_device_ids values are stored after their hex-to-decimal
     * conversion, while the other values are stored as typed.
     */
    private HashMap m_filterHash = new HashMap();
    /**
     * The managed-system client handed in by the router. Every capability check, the partition
     * lookup and most of the queries go through it.
     */
    private PIHSCCECClient m_CECClient = null;
    /**
     * Partition clients filled by getLPARClients in the order of m_theLPARs. If creating a client
     * fails when no partition filter was given, that partition is left out, so positions in this
     * Vector need not line up with m_theLPARs.
     */
    private Vector m_LPARClient = new Vector();
    /**
     * Set by initializeClients only for the io subtypes unit, bus, slot, iopool and slotchildren.
     * The taggedio listing does not use it.
     */
    private PIHSCIOClient m_IOClient = null;
    /**
     * Set only by doMemPoolList, which creates it from the CEC client on each call.
     */
    private MemPoolClient m_memPoolClient = null;
    /**
     * The column separator. Every listing that sees a non-empty -F overwrites it with the
     * delimiter derived from the format, falling back to ",". Without -F it stays ",".
     */
    private String m_delimiter = ",";

    /**
     * Capability flags copied from the single CEC query in performCommand. doMemListOperation
     * reads the first three when building the system-level memory columns, and
     * doVirtualFCOperation reads m_isVFCSupported.
     */
    private boolean m_isHugePageCapable = false;
    private boolean m_isBSRSupported = false;
    private boolean m_isMemPoolsSupported = false;
    private boolean m_isVFCSupported = false;

    /**
     * The output stream and the status-marker flag given by the router. The not-implemented paths
     * clear m_writeStatus after printing the (char)0 marker, so the marker is written only once.
     */
    private PrintStream m_out;
    private boolean m_writeStatus;
    /**
     * m_commandName holds args[0] and m_inputParameters holds the parsed option map. Both are
     * passed to the permission check in performCommand.
     */
    private String m_commandName = null;
    private HashMap m_inputParameters;
    
    /**
     * An empty array by default, so partition loops are no-ops for requests that never resolve
     * partitions.
     */
    String[] m_theLPARs = new String[0];
    /**
     * Set by initializeClients, and also passed as the ids-or-names flag to the CEC queries that
     * take m_theLPARs, so that each query reads the entries correctly.
     */
    boolean m_isLparIDs = false;

    private static final int DEFAULT_DETAIL_LEVEL = 1;
    /**
     * Passed as the first argument of getEntitledMemDetails in doMemStatListOperation.
     */
    private static final int DEFAULT_WAIT_VALUE = 3;


    static {
        // -p and --all are accepted here only so handleDeprecatedSyntax can report them with a
        // specific message.
        s_validParms.put("-m", null);
        // Each option that parseParameters should accept needs an entry here. An option missing
        // from this map never reaches mapParameters.
        s_validParms.put("-F", null);
        s_validParms.put("--header", null);
        s_validParms.put("-r", null);
        s_validParms.put("--rsubtype", null);
        s_validParms.put("--filter", null);
        s_validParms.put("--level", null);
        s_validParms.put("--maxmem", null);
        s_validParms.put("--procunits", null);
        s_validParms.put("-R", null);
        s_validParms.put("-p", null);
        s_validParms.put("--all", null);
        s_validParms.put("--stat", null);
        // The factory is fetched once for the class. initializeClients refuses to continue when it
        // is null, and getLPARClients and doTaggedIOListOperation create partition clients through
        // it.
        s_clientFactory = PIHSCClientObjectFactory.getInstance();
    }

    /**
     * Instances are created only by callCommandFromRouter, with one instance per command run,
     * because the fields hold per-command state.
     */
    private PIHardwareResourcesList(PIHSCCECClient CECClient, PrintStream out, boolean writeStatus) {
        // Only the CEC client and the output settings are set here. Every option field is filled
        // later by mapParameters, so an instance must not run performCommand before that.
        m_CECClient = CECClient;
        m_out = out;
        m_writeStatus = writeStatus;
    }

    /**
     * Lists IO units with the single unit_phys_loc column. Any unit filter was already handed to
     * getIOClient when initializeClients created m_IOClient, so nothing is filtered here.
     */
    private void doUnitListOperation() throws PIHscClientException {
        String keys[] = new String[] { "unit_phys_loc" };
        String callerKeys[] = null;

        // This is the pattern used throughout. A non-empty -F selects the columns and delimiter.
        // An empty delimiter falls back to ",". Without -F, all default keys print.
        if (m_format != null && m_format.length() > 0) {
            // The delimiter is derived from -F together with the allowed keys. checkKeys then
            // turns -F into the column list printed below, so a column name outside keys cannot be
            // requested.
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }
        // Get the unit data
        List intRes = m_IOClient.getIODrawerDataBeans();
        // The last argument is m_format == null, so it is false for any -F, including an empty
        // one.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Same flow as the unit listing, with five bus columns. The unit and bus filters were applied
     * when m_IOClient was created.
     */
    private void doBusListOperation() throws PIHscClientException {
        String keys[] = new String[] { "unit_phys_loc", "bus_id", "backplane_phys_loc", "bus_drc_index", "bus_drc_name" };
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }
        // Get the bus data
        List intRes = m_IOClient.getIOBusDataBeans();
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Lists physical IO slots. Without -F the 35 default columns print. With -F, mm_is_reserved is
     * also allowed, so the only way to see that column is to name it.
     */
    private void doSlotListOperation() throws PIHscClientException {
        String keys[] = new String[] { "unit_phys_loc", "bus_id", "phys_loc", "drc_index", "lpar_name", 
                                       "lpar_id", "slot_io_pool_id", "description", "feature_codes", "pci_vendor_id", 
                                       "pci_device_id", "pci_subs_vendor_id", "pci_subs_device_id", "pci_class", "pci_revision_id", 
                                       "bus_grouping", "iop", "iop_info_stale", "console_capable", "load_source_capable", 
                                       "load_source_attached", "alt_restart_device_capable", "alt_restart_device_attached", 
                                       "op_console_capable", "op_console_attached", "twinax_capable", "twinax_attached", 
                                       "direct_console_capable", "lan_console_capable", "vpd_stale", "vpd_type",
                                       "vpd_model", "vpd_serial_num", "parent_slot_drc_index", "drc_name" };
	    
        String callerKeys[] = null;
	    String formatKeys[] = keys;
	    // mm_is_reserved may be requested through -F but is not part of the default slot columns.
	    String checkKeyMask[] = new String[] {"mm_is_reserved"};
        
	    if (m_format != null && m_format.length() > 0) {
		int formatKeysLen = formatKeys.length;
		int checkKeyMaskLen = checkKeyMask.length;
		// interKeys holds the 35 default keys followed by the one mask key, giving 36 allowed
		// names. keys itself is left unchanged, so the path without -F still omits mm_is_reserved.
		String[] interKeys = new String[formatKeysLen + checkKeyMaskLen];
		System.arraycopy(formatKeys, 0, interKeys, 0, formatKeysLen);
		System.arraycopy(checkKeyMask, 0, interKeys, formatKeysLen, checkKeyMaskLen);
		formatKeys = interKeys;

		m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, formatKeys, formatKeys.length);
		if (m_delimiter.length() == 0) {
		    m_delimiter = ",";
		}
		// Columns are checked against the widened list, while the else branch below returns the
		// plain default list.
		callerKeys = PICmdOutputUtils.checkKeys(formatKeys, m_format, m_delimiter);
	    } else {
		callerKeys = keys;
	    }

            // Get the slot data
            List intRes = m_IOClient.getIOSlotDataBeans();
            // The slot, unit, bus, pool and partition filters were all applied when
            // initializeClients built m_IOClient. The beans returned here are printed unchanged.
            PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Lists the devices under each IO slot, tagging each device with the owning partition and the
     * slot's DRC index.
     */
    private void doSlotChildrenListOperation() throws PIHscClientException {
        // The columns come from PIIORDeviceBean's own list of valid keys, because each row is a
        // device inside a slot rather than the slot itself.
        String keys[] = PIIORDeviceBean.getIorValidKeys();
        String callerKeys[] = null;
        
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }
        // Get the slot data and slot children data.
        List intSlotRes    = m_IOClient.getIOSlotDataBeans();
        // Collects the device beans of every slot, in slot order and then in device order within
        // each slot.
        Vector intSlotDevs = new Vector();
        
        for (int i = 0; i < intSlotRes.size(); i++) {
            PIIOSlotDataBean slotDataBean = (PIIOSlotDataBean) intSlotRes.get(i);
            PIIORSlotBean iorSlotBean = slotDataBean.getSlotIorData();
            // The owner id and name of the slot are read here so that each device row can show
            // which partition holds it.
            UnsignedInt16 lparId      = slotDataBean.getOwner();
            String        lparName    = slotDataBean.getOwnerName();
            UnsignedInt32 drcIndex    = null;
            PIIORDeviceBean devBean   = null;
            String drcIndexValue = (String) slotDataBean.getProperty("drc_index");
            // drc_index is read as a String and parsed as unsigned 32-bit, then passed on as an
            // 8-digit hex string.
            drcIndex = new UnsignedInt32(drcIndexValue);
            String drcIndexHex = ByteUtilities.toHexString(drcIndex, 8);

            // A slot without IO reporting data is skipped, and so is a null device entry within a
            // slot.
            if (iorSlotBean != null) {
                for (short jj = 0; jj < iorSlotBean.size(); jj++) {
                    devBean = iorSlotBean.getDeviceBean(jj);
                    if (devBean != null) {
                        // Each device is given the slot owner's id as its string form, the owner
                        // name and the 8-digit hex DRC index. This lets a device row be tied back
                        // to its slot and partition.
                        devBean.setLparInfo(lparId.toString(), lparName, drcIndexHex);
                        intSlotDevs.add(devBean);
                    }
                }
            }
        }
        // The devices are printed as one flat list. A slot that has no devices contributes no row
        // at all.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intSlotDevs, callerKeys, m_delimiter, m_header, m_format == null);
    }
    
    /**
     * Runs for -r io --rsubtype slot with -R. Under -r io only iopool may take --level, so
     * initializeClients never fills m_theLPARs for this request and the Vector built below is
     * empty.
     */
    private void doRecoverSlotListOperation() throws PIHscClientException {
        String keys[] = new String[] { "lpar_id", "drc_index" };
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }

        // The recovery queries take a Vector, so the resolved partitions are copied into one.
        Vector idList = new Vector(m_theLPARs.length);
        for (int ii = 0; ii < m_theLPARs.length; ii++) {
            idList.addElement(m_theLPARs[ii]);
        }
	    
        // Get list of recoverable slots from the SC
        List intRes  = (List) m_CECClient.getRecoverableIOSlots(idList);
	    
        // Prints only the partition id and DRC index of each recoverable slot, or the subset of
        // those two chosen by -F.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Has two shapes. --level sys prints one row with max_io_pools from the CEC bean, and --level
     * pool lists pools through the IO client, whose pool and partition filters were set in
     * initializeClients.
     */
    private void doIOPoolListOperation() throws PIHscClientException {
        if(LEVEL_SYSTEM.equals(m_level)) {
            String keys[] = new String[] { "max_io_pools" };
	        String callerKeys[] = null;
            if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
            } else {
                callerKeys = keys;
            }
    
            // The system-level CEC data is wrapped in a one-element Vector because printResults
            // prints a collection of beans.
            PICECDataBean  intCECRes = m_CECClient.getCECDataBean(callerKeys);
            Vector intCECResVect = new Vector();
            intCECResVect.addElement(intCECRes);
            PICmdOutputUtils.printResults(m_out, m_writeStatus, intCECResVect, callerKeys, m_delimiter, m_header, m_format == null);
        } else {
	        String keys[] = null;
	        if (m_format != null && m_format.length() > 0) {
                // At pool level the extended key list serves both for deriving the delimiter and
                // for checking the -F columns, so every extended pool column can be requested.
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, PIIOPoolDataBean.getExtendedKeys(), PIIOPoolDataBean.getExtendedKeys().length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                keys = PICmdOutputUtils.checkKeys(PIIOPoolDataBean.getExtendedKeys(), m_format, m_delimiter);
            } else {
                keys = PIIOPoolDataBean.getExtendedKeys();
            }
            Vector ioPoolInfo = new Vector();
            // getIOPoolDataBeans fills the Vector in place. The IO client already carries the
            // pools and partition filters given in initializeClients.
            m_IOClient.getIOPoolDataBeans(ioPoolInfo);
            // getIOPoolDataBeans fills the passed Vector. The null check keeps printResults from
            // ever receiving null.
            if (ioPoolInfo == null) {
                ioPoolInfo = new Vector();
            }
            PICmdOutputUtils.printResults(m_out, m_writeStatus, ioPoolInfo, keys, m_delimiter, m_header, m_format == null);
        }
    }

    /**
     * Lists tagged IO devices for each resolved partition. initializeClients always resolves
     * partitions for taggedio, from a partition filter or from the full partition list.
     */
    private void doTaggedIOListOperation() throws PIHscClientException {
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            // -F may name extended keys for the delimiter, but only CLI key names pass checkKeys
            // as columns.
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, PITaggedIODataBean.getExtendedKeys(), PITaggedIODataBean.getExtendedKeys().length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            // The delimiter is derived from the extended keys, but the columns are checked against
            // the CLI keys.
            callerKeys = PICmdOutputUtils.checkKeys(PITaggedIODataBean.getCLIKeys(), m_format, m_delimiter);
        } else {
            callerKeys = PITaggedIODataBean.getCLIKeys();
        }

        Vector taggedIOVect = new Vector();
	    // Partition beans are fetched with callerKeys for every entry in m_theLPARs. Here they are
	    // used only to test isOS400 and to read the partition id.
	    Vector intRes = m_CECClient.getLPARDataBeans(m_theLPARs, callerKeys, false);

        for (int ii = 0; ii < intRes.size(); ii++) {
            PILPARDataBean lparData = (PILPARDataBean) intRes.get(ii);
            // Tagged IO is read per partition, and only for OS/400 partitions. One list per
            // partition is added to taggedIOVect.
            if (lparData.isOS400()) {
                // A new partition client is created for each qualifying partition, addressed by id
                // because the third argument is true. m_LPARClient is not used, since this method
                // never calls getLPARClients.
                PIHSCLPARClient lparClient = s_clientFactory.createLPARClient(m_managedSystem, lparData.getLparID().toString(), true);
                PITaggedIODataBean taggedIODataBeanList = lparClient.getTaggedIOs();
                taggedIOVect.add(taggedIODataBeanList);
            }
        }
        // Each element of taggedIOVect is one partition's PITaggedIODataBean. A partition for
        // which isOS400 is false produces no row.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, taggedIOVect, callerKeys, m_delimiter, m_header, (m_format == null));
    }

    /**
     * Lists processor resources at sys, lpar or pool level, or the recoverable processors when -R
     * is given. performCommand sends -R requests to doRecoverCPUListOperation instead of this
     * method.
     */
    private void doCPUListOperation() throws PIHscClientException {
        String keys[] = null;
        String callerKeys[] = null;
	    PICECDataBean intCEC = null;

        // A small capability query runs first at every level. The --procunits check, the sys
        // column choice and the lpar column choice all depend on it.
        intCEC = m_CECClient.getCECDataBean(new String[] { "os400_capable", "assign_5250_cpw_percent", "max_os400_proc_units" });

        // --procunits is rejected when the system's interactive capacity is not managed by the
        // HMC, since there would be no interactive range to query.
        if(!intCEC.isInteractiveHMCManaged() && m_procUnits != null) {
            String[] args = new String[] { "--procunits" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", args, null);
        }

        // The column set depends on two capabilities. Interactive management adds the 5250 CPW
        // columns, and --procunits also adds the optimal range. OS/400 capacity limits add
        // max_os400_proc_units.
        if (LEVEL_SYSTEM.equals(m_level)) {
            // Example: with interactive capacity managed, --procunits given and the
            // capacity-limited case true, 15 columns are chosen. With neither capability and no
            // --procunits, only the 10 base columns are chosen.
            if (intCEC.isInteractiveHMCManaged()) {
            	if(m_procUnits != null) {
            		if(intCEC.isOS400ProcCapacityLimited()) {
		                keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
		                                      "pend_avail_sys_proc_units", "installed_sys_proc_units",
		                                      "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
		                                      "max_os400_proc_units", "min_proc_units_per_virtual_proc",
		                                      "max_virtual_procs_per_lpar", "max_procs_per_lpar", 
		                                      "max_shared_proc_pools", "curr_avail_5250_cpw_percent",
		                                      "pend_avail_5250_cpw_percent", "min_optimal_5250_cpw_percent",
		                                      "max_optimal_5250_cpw_percent" };
            		} else {
    	                keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
    	                                      "pend_avail_sys_proc_units", "installed_sys_proc_units",
    	                                      "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
    	                                      "min_proc_units_per_virtual_proc",
    	                                      "max_virtual_procs_per_lpar", "max_procs_per_lpar", 
    	                                      "max_shared_proc_pools", "curr_avail_5250_cpw_percent",
    	                                      "pend_avail_5250_cpw_percent", "min_optimal_5250_cpw_percent",
    	                                      "max_optimal_5250_cpw_percent" };
            		}
            	} else if (intCEC.isOS400ProcCapacityLimited()) {
	                keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
	                                      "pend_avail_sys_proc_units", "installed_sys_proc_units",
	                                      "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
	                                      "max_os400_proc_units", "min_proc_units_per_virtual_proc",
	                                      "max_virtual_procs_per_lpar", "max_procs_per_lpar", 
	                                      "max_shared_proc_pools", "curr_avail_5250_cpw_percent",
	                                      "pend_avail_5250_cpw_percent" };
                } else {
	                keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
	                                      "pend_avail_sys_proc_units", "installed_sys_proc_units",
	                                      "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
	                                      "min_proc_units_per_virtual_proc",
	                                      "max_virtual_procs_per_lpar", "max_procs_per_lpar", 
	                                      "max_shared_proc_pools", "curr_avail_5250_cpw_percent",
	                                      "pend_avail_5250_cpw_percent" };
                }
            } else if (intCEC.isOS400ProcCapacityLimited()) {
	            keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
	                                  "pend_avail_sys_proc_units", "installed_sys_proc_units",
	                                  "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
	                                  "max_os400_proc_units", "min_proc_units_per_virtual_proc",
	                                  "max_virtual_procs_per_lpar", "max_procs_per_lpar", "max_shared_proc_pools" };
            } else {
	            keys = new String[] { "configurable_sys_proc_units", "curr_avail_sys_proc_units",
	                                  "pend_avail_sys_proc_units", "installed_sys_proc_units",
	                                  "max_capacity_sys_proc_units", "deconfig_sys_proc_units",
	                                  "min_proc_units_per_virtual_proc",
	                                  "max_virtual_procs_per_lpar", "max_procs_per_lpar", "max_shared_proc_pools" };
            }

            if (m_format != null && m_format.length() > 0) {
                // The delimiter is derived from the capability-dependent list, so -F can only name
                // columns that this system reports.
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
            } else {
                callerKeys = keys;
            }

            // The CEC is queried with the columns that remain after -F, so only requested values
            // are fetched.
            PICECDataBean  intCECRes = m_CECClient.getCECDataBean(callerKeys);
            
            if (null != m_procUnits) {
                UnsignedInt32 procUnits = null;

                try {
                    // The text is first decoded by decodeTwoDigitPrecisionValue and then wrapped
                    // as an unsigned 32-bit value. A NumberFormatException from either step
                    // becomes the REQUIRED_PARMS_ERROR below.
                    procUnits = new UnsignedInt32(PIHMCCommandUtils.decodeTwoDigitPrecisionValue(m_procUnits));
                } catch (NumberFormatException nfe) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] { "--procunits" }, null);
                }

                // The result holds the minimum optimal interactive value at index 0 and the
                // maximum at index 1.
                UnsignedInt16[] interactiveRange = m_CECClient.queryOptimalInteractiveRange(procUnits);
                // The range is stored on the same bean that printResults receives, so the optimal
                // 5250 columns show these two values.
                intCECRes.setMinInteractiveProc(interactiveRange[0]);
                intCECRes.setMaxInteractiveProc(interactiveRange[1]);
            }
            Vector intCECResVect = new Vector();
            intCECResVect.addElement(intCECRes);
            PICmdOutputUtils.printResults(m_out, m_writeStatus, intCECResVect, callerKeys, m_delimiter, m_header, m_format == null);
        } else if (LEVEL_PARTITION.equals(m_level)) {
            // The lpar columns come in current, pending and running groups. There are 25 base
            // columns, plus two pool-name columns with shared pool support and seven 5250 columns
            // when interactive capacity is managed, so at most 34.
            ArrayList keysVect = new ArrayList();
            // Add mandatory lpar keys to keysVect
            keysVect.add("lpar_name");
            keysVect.add("lpar_id");
            //current
            keysVect.add("curr_shared_proc_pool_id");
            // Pool names are listed only when shared processor pools are supported. Pool ids are
            // always listed.
            if(intCEC.isSharedProcPoolSupported()) {
                keysVect.add("curr_shared_proc_pool_name");
            }
            keysVect.add("curr_proc_mode");
            keysVect.add("curr_min_proc_units");
            keysVect.add("curr_proc_units");
            keysVect.add("curr_max_proc_units");
            keysVect.add("curr_min_procs");
            keysVect.add("curr_procs");
            keysVect.add("curr_max_procs");
            keysVect.add("curr_sharing_mode");
            keysVect.add("curr_uncap_weight");
            if(intCEC.isInteractiveHMCManaged()) {
                keysVect.add("curr_min_5250_cpw_percent");
                keysVect.add("curr_5250_cpw_percent");
                keysVect.add("curr_max_5250_cpw_percent");
            }
            //pending
            keysVect.add("pend_shared_proc_pool_id");
            if(intCEC.isSharedProcPoolSupported()) {
                keysVect.add("pend_shared_proc_pool_name");
            }
            keysVect.add("pend_proc_mode");
            keysVect.add("pend_min_proc_units");
            keysVect.add("pend_proc_units");
            keysVect.add("pend_max_proc_units");
            keysVect.add("pend_min_procs");
            keysVect.add("pend_procs");
            keysVect.add("pend_max_procs");
            keysVect.add("pend_sharing_mode");
            keysVect.add("pend_uncap_weight");
            if(intCEC.isInteractiveHMCManaged()) {
                keysVect.add("pend_min_5250_cpw_percent");
                keysVect.add("pend_5250_cpw_percent");
                keysVect.add("pend_max_5250_cpw_percent");
            }
            //running
            keysVect.add("run_proc_units");
            keysVect.add("run_procs");
            keysVect.add("run_uncap_weight");
            if(intCEC.isInteractiveHMCManaged()) {
                keysVect.add("run_5250_cpw_percent");
            }
            // keysVect always holds at least the mandatory entries, so keys is filled here and the
            // keys.length call below has an array to read.
            if (keysVect != null && keysVect.size() > 0) {
                keys = new String[keysVect.size()];
                keys = (String[])keysVect.toArray(keys);
            }

            if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
            } else {
                callerKeys = keys;
            }
                                
            // Pool ids take precedence. Otherwise pool names are passed, and isSPPFilter tells the
            // CEC client which kind it received. parseFilter already forbids both at once.
            String[] sppFilter = (String[]) m_filterHash.get(FILTER_POOL);
            boolean isSPPFilter = false;
            if (m_filterHash.containsKey(FILTER_POOL) || m_filterHash.containsKey(FILTER_POOL_NAMES)) {
                // Called only for its exceptions. It returns nothing and throws when the system
                // cannot honour the pools or pool_names filter.
                isPoolFilterSupported(intCEC);
                if(sppFilter != null && sppFilter.length > 0) {
                    isSPPFilter = true;
                    System.out.println("SPP id specified");
                } else {
                    sppFilter = (String[])m_filterHash.get(FILTER_POOL_NAMES);
                }
            }

            // The five-argument query receives the partitions, the columns and the pool filter.
            // Without a pool filter, sppFilter is null and isSPPFilter is false.
            Vector lparVect = m_CECClient.getLPARDataBeans(m_theLPARs, callerKeys, false, sppFilter, isSPPFilter);
            PICmdOutputUtils.printResults(m_out, m_writeStatus, lparVect, callerKeys, m_delimiter, m_header, m_format == null);
        } else if(LEVEL_POOL.equals(m_level)) {
            // The pool level ignores partitions and prints one row per processor pool held in the
            // CEC bean's Hashtable, in the Hashtable's values order.
            if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, PIProcessorPoolDataBean.getExtendedKeys(), PIProcessorPoolDataBean.getExtendedKeys().length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(PIProcessorPoolDataBean.getExtendedKeys(), m_format, m_delimiter);
            } else {
                callerKeys = PIProcessorPoolDataBean.getExtendedKeys();
            }
            // The pool level re-reads the CEC data, because the earlier bean was fetched without
            // proc_pools.
            intCEC = m_CECClient.getCECDataBean(new String[]{"proc_pools"});
            Hashtable intRes = intCEC.getProcessorPools();
            // When the bean has no pool table, printResults is never called, so nothing at all is
            // written for this request.
            if(intRes != null) {
                PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes.values(), callerKeys, m_delimiter, m_header, m_format == null);
            }
        }
    }

    /**
     * Throws when a pool filter cannot be honoured. Without shared pool support but with shared
     * processor capability, only pool id 0 is allowed, and any pool name is rejected, reporting
     * the first one.
     */
    private void isPoolFilterSupported(PICECDataBean intCEC) throws PIHscClientException {
        // When shared processor pools are supported, neither check inside runs, so any pools or
        // pool_names filter passes.
        String[] sppFilter = (String[])m_filterHash.get(FILTER_POOL);
        String[] pools = (String[])m_filterHash.get(FILTER_POOL_NAMES);
        String invalidPool = null;
        if(!intCEC.isSharedProcPoolSupported()) {
            if(!intCEC.isSharedProcCapable()) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "SHARED_PROC_POOL_NOT_SUPPORTED", null, null);
            }
            // With only pool ids given, the first non-zero id is reported: ids 0,0,3 report 3, and
            // ids 0,0 report nothing.
            if(pools == null) {
                for(int ii=0; ii < sppFilter.length; ii++) {
                    if(Integer.parseInt(sppFilter[ii]) != 0) {
                        invalidPool = sppFilter[ii];
                        break;
                    }
                }
            } else {
                // When only the default pool exists, any pool name is rejected, and the message
                // names the first name given.
                invalidPool = pools[0];
            }
        }
        if(invalidPool != null) {
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3607", new String[] {invalidPool}, null);
        }
    }

    /**
     * Runs for -r proc with -R. Only --level lpar makes initializeClients fill m_theLPARs, so at
     * sys or pool level the Vector passed below is empty.
     */
    private void doRecoverCPUListOperation() throws PIHscClientException {
        String keys[] = new String[] { "pend_procs", "run_procs", "lpar_id", "lpar_name" };
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }

        // The recovery query takes a Vector, so the resolved partitions are copied into one of
        // matching capacity, keeping their order.
        Vector idList = new Vector(m_theLPARs.length);
        for(int ii = 0; ii < m_theLPARs.length; ii++) {
            idList.addElement(m_theLPARs[ii]);
        }
        
        // Get list of recoverable CPUs from System Controller.
        Vector intRes = m_CECClient.getRecoverableCPU(idList);
        // Prints pending and running processor counts with the partition id and name, or the
        // subset of these chosen by -F.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Lists memory at sys or lpar level. performCommand sends -R and --stat requests to other
     * methods, so only these two levels reach this method.
     */
    private void doMemListOperation() throws PIHscClientException {
        String keys[] = null;
        String callerKeys[] = null;

        // The system-level columns grow with the capabilities stored by performCommand: huge
        // pages, BSR arrays, memory pools, plus --maxmem.
        if (LEVEL_SYSTEM.equals(m_level)) {

            String sysKeys[] = {"configurable_sys_mem", "curr_avail_sys_mem",
                    "pend_avail_sys_mem", "installed_sys_mem",
                    "max_capacity_sys_mem", "deconfig_sys_mem",
                    "sys_firmware_mem", "mem_region_size"};

            String hugePageKeys[] = {"configurable_num_sys_huge_pages", "curr_avail_num_sys_huge_pages",
                    "pend_avail_num_sys_huge_pages", "max_num_sys_huge_pages",
                    "requested_num_sys_huge_pages", "huge_page_size"};

            String maxMemKeys[] = {"required_min_mem_aix_linux",
                    "required_min_mem_os400", "required_min_mem_mm"};
            String bsrKeys [] = {"total_sys_bsr_arrays",
                    "bsr_array_size", "curr_avail_sys_bsr_arrays"};

            // Example: with huge pages and BSR supported, no --maxmem and no memory pool support,
            // the list holds 8 + 6 + 3 + 1 = 18 columns. --maxmem adds 3 columns and memory pool
            // support adds 1.
            List baseKeys = new ArrayList(Arrays.asList(sysKeys));
            if (m_isHugePageCapable) {
                baseKeys.addAll(Arrays.asList(hugePageKeys));
            }
            if (m_isBSRSupported) {
                baseKeys.addAll(Arrays.asList(bsrKeys));
            }
            if (m_maxMem != null) {
                baseKeys.addAll(Arrays.asList(maxMemKeys));
            }
            baseKeys.addAll(Arrays.asList(new String [] {"max_mem_pools"}));
            if (m_isMemPoolsSupported) {
                baseKeys.addAll(Arrays.asList(new String [] {"max_paging_vios_per_mem_pool"}));
            }

            // The ArrayList order fixes the default column order: system memory first, then huge
            // pages, BSR, the --maxmem results and the pool limits.
            keys = (String[]) baseKeys.toArray(new String[baseKeys.size()]);

            if (m_format != null && m_format.length() > 0) {
                // getDelimiter applies the same "," fallback as the inline blocks elsewhere.
                m_delimiter = getDelimiter(m_format, keys);
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
            } else {
                callerKeys = keys;
            }

            // Only the -F columns are requested from the CEC, which is why mem_region_size is
            // checked for null below.
            PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(callerKeys);
            if (m_maxMem != null) {
                UnsignedInt32 maxMemUI32 = null;
                try {
                    maxMemUI32 = new UnsignedInt32(m_maxMem);
                } catch (NumberFormatException nfe) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] { "--maxmem" }, null);
                }

                UnsignedInt16 memRegionSize = ceccDataBean.getMemoryRegionSize();
                // mem_region_size may have been dropped from the query by -F, so it is fetched
                // separately when missing.
                if (memRegionSize == null) {
                    memRegionSize = m_CECClient.getCECDataBean(new String[] {"mem_region_size"}).getMemoryRegionSize();
                }
                // Both values are widened to long before the modulo and the division, so a large
                // --maxmem does not lose range.
                long maxMemLong = maxMemUI32.longValue();
                long memRegionSizeLong = memRegionSize.longValue();

                // --maxmem must be a whole number of memory regions, and it is then passed as a
                // region count: 4096 with a region size of 256 becomes 16.
                if (maxMemLong % memRegionSizeLong != 0) {
                    String[] args = new String[] {"--maxmem"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE", args, null);
                }
                maxMemUI32 = new UnsignedInt32(maxMemLong / memRegionSizeLong);

                // Partition OS types: 1 = AIX/Linux, 3 = OS/400, 2 = mirrored memory
                ceccDataBean.setReqMinMemRPA(m_CECClient.queryRequiredMinMemoryForMax(new UnsignedInt8((short) 1), maxMemUI32));
                ceccDataBean.setReqMinMemOS400(m_CECClient.queryRequiredMinMemoryForMax(new UnsignedInt8((short) 3), maxMemUI32));
                ceccDataBean.setReqMinMemMM(m_CECClient.queryRequiredMinMemoryForMax(new UnsignedInt8((short) 2), maxMemUI32));
            }
            Vector intCECResVect = new Vector();
            intCECResVect.addElement(ceccDataBean);
            // The single system bean, which now also holds the three required minimum values when
            // --maxmem was given, is printed as one row.
            PICmdOutputUtils.printResults(m_out, m_writeStatus, intCECResVect, callerKeys, m_delimiter, m_header, m_format == null);
        } else if (LEVEL_PARTITION.equals(m_level)) {

            // The base partition memory list has 10 columns. Huge page support adds 7, memory pool
            // support adds 14 and BSR support adds 1.
            String partitionKeys [] = {"lpar_name", "lpar_id", "curr_min_mem", "curr_mem",
                    "curr_max_mem", "pend_min_mem", "pend_mem",
                    "pend_max_mem", "run_min_mem", "run_mem"};

            String hugePageKeys [] = {"curr_min_num_huge_pages", "curr_num_huge_pages",
                    "curr_max_num_huge_pages", "pend_min_num_huge_pages", "pend_num_huge_pages",
                    "pend_max_num_huge_pages", "run_num_huge_pages"};
            String mempoolKeys [] = {"mem_mode", "auto_io_entitled_mem",
                    "curr_io_entitled_mem", "curr_mem_weight", "pend_io_entitled_mem",
                    "pend_mem_weight", "run_io_entitled_mem",
                    "run_mem_weight", "primary_paging_vios_name", "primary_paging_vios_id",
                    "secondary_paging_vios_name", "secondary_paging_vios_id", "curr_paging_vios_name", "curr_paging_vios_id"};

            String bsrKeys[] = {"curr_bsr_arrays"};

            // These 12 columns are allowed only with -F, which appends them after the
            // capability-dependent keys.
            String reserveMemKeys [] = {"mm_curr_reserve1_max_mem", "mm_curr_reserve1_mem",
                    "mm_curr_reserve1_min_mem", "mm_curr_reserve2_max_mem",
                    "mm_curr_reserve2_mem", "mm_curr_reserve2_min_mem",
                    "mm_pend_reserve1_max_mem", "mm_pend_reserve1_mem",
                    "mm_pend_reserve1_min_mem", "mm_pend_reserve2_max_mem",
                    "mm_pend_reserve2_mem", "mm_pend_reserve2_min_mem"};

            // Partition-level memory needs its own capability query, because the key set depends
            // on huge page, memory pool and BSR support.
            PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(new String[] {"huge_page_mem_capable", "KEY_BSR_SUPPORT", "max_mem_pools"});

            List baseKeysVect = new ArrayList(Arrays.asList(partitionKeys));

            // Unlike the system level, these flags come from the query just above, not from the
            // fields set in performCommand.
            if (ceccDataBean.isHugePageCapable()) {
                baseKeysVect.addAll(Arrays.asList(hugePageKeys));
            }
            if (ceccDataBean.isMemPoolCapable()) {
                baseKeysVect.addAll(Arrays.asList(mempoolKeys));
            }
            if (ceccDataBean.isBSRSupported()) {
                baseKeysVect.addAll(Arrays.asList(bsrKeys));
            }
            String [] baseKeys = (String[]) baseKeysVect.toArray(new String[baseKeysVect.size()]);
            if (m_format != null && m_format.length() > 0) {
                // Reserve memory keys may be requested in the format but are not listed by default.
                String [] reserveMemBaseKeys = reserveMemKeys;
                String [] formatKeys = new String[baseKeys.length + reserveMemBaseKeys.length];

                // Add Partition keys to the array.
                System.arraycopy(baseKeys, 0, formatKeys, 0, baseKeys.length);

                // Add Reserve Memory keys.
                System.arraycopy(reserveMemBaseKeys, 0, formatKeys, baseKeys.length, reserveMemBaseKeys.length);

                m_delimiter = getDelimiter(m_format, formatKeys);

                callerKeys = PICmdOutputUtils.checkKeys(formatKeys, m_format, m_delimiter);
            } else {
                callerKeys = baseKeys;
            }

            // The partition beans are fetched for every entry in m_theLPARs, which
            // initializeClients resolved because the level is lpar.
            Vector lparVect = m_CECClient.getLPARDataBeans(m_theLPARs, callerKeys, false);
            PICmdOutputUtils.printResults(m_out, m_writeStatus, lparVect, callerKeys, m_delimiter, m_header, m_format == null);
        }
    }

    /**
     * Runs for -r mem with -R at sys or lpar level. Only lpar fills m_theLPARs, so at sys level
     * the Vector passed below is empty.
     */
    private void doRecoverMemListOperation() throws PIHscClientException {
        String keys[] = new String[] { "pend_mem", "run_mem", "lpar_id", "lpar_name" };
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }

        Vector idList = new Vector(m_theLPARs.length);
        for(int ii = 0; ii < m_theLPARs.length; ii++) {
            idList.addElement(m_theLPARs[ii]);
        }

        // Get list of recoverable Memory from System Controller.
        Vector intRes = m_CECClient.getRecoverableMemory(idList);
        // Prints pending and running memory with the partition id and name, or the subset of these
        // chosen by -F.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, intRes, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Prints entitled memory statistics for the single partition allowed by the checks in
     * checkParameters and parseFilter.
     */
    private void doMemStatListOperation() throws PIHscClientException {
        // Starts from PIEntitledMemBean's default keys. The same variable is narrowed in place
        // when -F is non-empty.
        String callerKeys[] = PIEntitledMemBean.getDefaultKeys();
        Vector memInfoVect = new Vector();

        // lshwres -r mem --level lpar --stat usage
        if (!m_CECClient.getCECDataBean().isMemPoolCapable()) {
            // Reached when the system has no memory pool capability. A413 is thrown before any
            // partition client is created.
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A413");
        }

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }

        // m_theLPARs holds the one filtered partition. If creating its client fails,
        // getLPARClients throws 8011 or 8012, because a partition filter is always present for
        // --stat.
        getLPARClients();

        // Reads the first client, relying on the earlier checks that allow exactly one partition
        // for --stat.
        PIEntitledMemBean memInfo = ((PIHSCLPARClient) m_LPARClient.get(0)).getEntitledMemDetails(DEFAULT_WAIT_VALUE, (short) 1);
        // The statistics bean is printed as the only row.
        memInfoVect.addElement(memInfo);
        PICmdOutputUtils.printResults(m_out, m_writeStatus, memInfoVect, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Partitions come from initializeClients, which resolves them for virtualopti and hsl.
     * checkParameters limits the level to none or lpar for these subtypes.
     */
    private void doVirtualOptiConnectOperation() throws PIHscClientException {
        String callerKeys[] = PIVirtualOptiDataBean.getExtendedKeys();

        if (m_format != null && m_format.length() > 0 ) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }

        // Get lpars
        String [] sppFilter = (String[]) m_filterHash.get(FILTER_POOL);

        // Get information.
        getLPARClients();
        // Optical connection data is gathered across the partition clients, optionally limited by
        // pool ids.
        Vector virtualOptiVect = m_CECClient.getVirtualOptiDataBean(sppFilter, m_LPARClient);
        PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualOptiVect, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Same flow as the virtual optical listing, but the CEC query returns the hsl connection
     * beans.
     */
    private void doHSLOptiConnectOperation() throws PIHscClientException {
        String callerKeys[] = PIHSLOptiDataBean.getExtendedKeys();

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }

        // Get lpars
        String sppFilter[] = (String [])m_filterHash.get(FILTER_POOL);

        // Get information.
        getLPARClients();
        Vector virtualOptiVect = m_CECClient.getHSLOptiDataBean(sppFilter, m_LPARClient);
        PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualOptiVect, callerKeys, m_delimiter, m_header, m_format == null);
    }

    private void doVirtualEthernetOperation() throws PIHscClientException {
        String callerKeys[] = null;
        boolean getExtendedDeviceInfo = false;
        
        // The sys level prints one row from the CEC bean with at most the two columns
        // max_vlans_per_port and mac_prefix.
        if(LEVEL_SYSTEM.equals(m_level)) {
            String sysKeys[] = {"max_vlans_per_port", "mac_prefix"};
            if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, sysKeys, sysKeys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(sysKeys, m_format, m_delimiter);
            } else {
                callerKeys = sysKeys;
            }

	        // The CEC is asked only for the columns kept after -F.
	        PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(callerKeys);
            Vector dataBeanVect = new Vector();
            dataBeanVect.addElement(ceccDataBean);
            PICmdOutputUtils.printResults(m_out, m_writeStatus, dataBeanVect, callerKeys, m_delimiter, m_header, m_format == null);
        } else if (LEVEL_PARTITION.equals(m_level)) {
            // Bit 0 is trunk priority support and bit 1 is virtual switch support. These bits
            // select which extended or default columns exist.
            BitSet capabilities = new BitSet(8);
            PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(new String[] {"hyp_lpconfig_capabilities"});
            capabilities.set(0, ceccDataBean.isTrunkPrioritySupported());
            capabilities.set(1, ceccDataBean.isVSwitchCapable());

            // A non-empty -F asks for the extended query only when a chosen column is an extended
            // key, and containsExtendedKey decides that. Without -F the capability-dependent
            // default keys are used and no extended query runs.
            if (m_format != null) {
                if (m_format.length() > 0) {
                    callerKeys = PIVirtualEthernetDataBean.getExtendedKeys(capabilities);
                    m_delimiter = getDelimiter(m_format, callerKeys);
                    callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
                    getExtendedDeviceInfo = PIVirtualEthernetDataBean.containsExtendedKey(callerKeys);
                } else {
                    // "-F" with an empty string lists every extended column and forces the
                    // extended per-partition query.
                    callerKeys = PIVirtualEthernetDataBean.getExtendedKeys();
                    getExtendedDeviceInfo = true;
                }
            } else {
                callerKeys = PIVirtualEthernetDataBean.getDefaultKeys(capabilities);
            }

            // Partition clients are created for every resolved partition, even when the single CEC
            // query after the loop supplies the rows instead.
            getLPARClients();
            Vector virtualEthernetVect = new Vector();
            // Collects per-partition exception maps, keyed by each client's internal name, as
            // filled by getExtendedVirtualEthernetInfo.
            HashMap allExceptions = new HashMap();
            HashMap devInfo = null;
            
            // Each client uses extended info when requested and available. Otherwise it is listed
            // through its own standard query only when exactly one partition was resolved or its
            // extended call failed. Example: three partitions with no extended columns add nothing
            // here, and the CEC query below lists all three.
            for (Iterator iter = m_LPARClient.iterator(); iter.hasNext();) {
	            PIHSCLPARClient lc = (PIHSCLPARClient) iter.next();
	            boolean logicError = false;
	            // Extended data is read per partition. Messages 2971 and 2978 mean the partition
	            // cannot supply it, and it then falls back to the standard list. Any other failure
	            // ends the command.
	            if (getExtendedDeviceInfo) {
	                try {
	                    devInfo = lc.getVirtualEthernetInfo();
	                } catch (PIHscClientException sce) {
	                    // If lpar does not support get virtual ethernet info, then just list the standard
	                    if ("2971".equals(sce.getMsgId()) || "2978".equals(sce.getMsgId())) {
	                        logicError = true;
	                    } else {
	                        // Any other message id ends the whole command, even if earlier
	                        // partitions succeeded, so no partial output is printed.
	                        throw sce;
	                    }
	                }
	            }
	            if (getExtendedDeviceInfo && !logicError) {
	                getExtendedVirtualEthernetInfo(lc, devInfo, virtualEthernetVect, allExceptions);
	            } else if (m_theLPARs.length == 1 || logicError) {
	                // With mixed results, a partition that failed the extended call is listed with
	                // the standard keys while the others use extended data, so rows in one output
	                // can come from both paths.
	                getStandardVirtualEthernetInfo(lc, virtualEthernetVect, callerKeys);
	            }
            }

	        // Several partitions without extended info are queried through the CEC client in one call.
            if(!getExtendedDeviceInfo && m_theLPARs.length > 1) {
	            // A single CEC query covers all resolved partitions. It receives m_isLparIDs so
	            // that it reads the entries as ids or names.
	            getStandardVirtualEthernetInfo(m_CECClient, virtualEthernetVect, callerKeys, m_theLPARs, m_isLparIDs);
            }

            PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualEthernetVect, callerKeys, m_delimiter, m_header, (m_format == null));
        }
    }

    /**
     * A bean is kept only if it passes every given filter: slots, vswitches and vlans. Within one
     * filter, any single matching value is enough.
     */
    private boolean listVirtualEtherSlot(PIVirtualEthernetDataBean virtualEth) throws PIHscClientException {
        // Each of the three found flags starts false and becomes true either when its filter is
        // absent or when one of its values matches.
        boolean slotsFound    = false;
        boolean vlanFound     = false;
        boolean vswitchFound  = false;
        boolean processBean   = false;

        String [] slotFilter    = (String [])m_filterHash.get(FILTER_SLOT);
        String [] vlanFilter    = (String [])m_filterHash.get(FILTER_VLAN);
        String [] vswitchFilter = (String [])m_filterHash.get(FILTER_VSWITCH);
        
        // Queried for every bean, so a vswitch filter on a system without virtual switches fails
        // with 3640 on the first bean checked.
        PICECDataBean ceccData = m_CECClient.getCECDataBean(new String[] {"virtual_switch_capable"});

        // Each filter value is parsed as a decimal int and compared with the adapter's slot
        // number. The loop stops at the first match.
        if(slotFilter != null && slotFilter.length > 0) {
            for(int jj = 0; jj < slotFilter.length; jj++) {
                if(virtualEth.getSlotNumber().intValue() == Integer.parseInt(slotFilter[jj])) {
                    // The current virtual ethernet adapter slot passes the slot filter.
                    slotsFound = true;
                    break;
                }
            }
        } else {
            // There is no slot filter, therefore slot is found.
            slotsFound = true;
        }

        if(vswitchFilter != null && vswitchFilter.length > 0) {
            if (!ceccData.isVSwitchCapable()) {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3640", null, null);
            }
            for(int jj = 0; jj < vswitchFilter.length; jj++) {
                // Names are compared with String.equals, so the match is exact and case-sensitive.
                if(virtualEth.getVSwitchName().equals(vswitchFilter[jj])) {
                    vswitchFound = true;
                    break;
                }
            }
        } else {
            vswitchFound = true;
        }

        // Returns false early, before building the VLAN list, when the slot or vswitch filter
        // already failed.
        if (! (slotsFound && vswitchFound) ) {
            return processBean;
        }

        // A vlan filter matches either the port VLAN id or any of the additional VLAN ids,
        // compared as decimal strings.
        if (vlanFilter != null && vlanFilter.length > 0) {
            Vector vlanIdVector = new Vector();
            // PVID
            UnsignedInt16 pvid = virtualEth.getPvid();
            if (pvid != null) {
                vlanIdVector.add(pvid.toString());
            }
            // Additional VIDs
            UnsignedInt16[] addVIDs = virtualEth.getAdditionalVids();
            if (addVIDs != null) {
                for (int jj=0; jj < addVIDs.length; jj++) {
                    if (addVIDs[jj] != null) {
                        vlanIdVector.add(addVIDs[jj].toString());
                    }
                }
            }
            // Example: a PVID of 1 with additional VIDs 10 and 20 gives {"1","10","20"}. A filter
            // of 20 matches, but 020 does not, because strings are compared.
            int jj=0;
            while (!vlanFound && jj < vlanFilter.length) {
                // Does the vlan filter match at least one of the vids?
                if (vlanIdVector.contains(vlanFilter[jj])) {
                    // Filter matches include information
                    vlanFound    = true;
                }
                jj++;
            }
        } else {
            // There is no vlan filter, therefore vlan is found.
            vlanFound = true;
        }

        if (vlanFound && slotsFound && vswitchFound) {
            // All given filters match
            processBean = true;
        }
        return processBean;
    }

    /**
     * Lists one partition's adapters with the chosen keys and keeps only those that pass
     * listVirtualEtherSlot.
     */
    private void getStandardVirtualEthernetInfo(PIHSCLPARClient lc, Vector result, String[] keysFilter) throws PIHscClientException {
        Enumeration ven = lc.getVirtualEthernetDataBeans(keysFilter);

        while (ven.hasMoreElements()) {
            PIVirtualEthernetDataBean ep = (PIVirtualEthernetDataBean) ven.nextElement();
            if(listVirtualEtherSlot(ep)) result.addElement(ep);
        }
    }

    /**
     * Same filtering as the overload above, for many partitions in one CEC call. lparNames holds
     * ids when isIds is true.
     */
    private void getStandardVirtualEthernetInfo(PIHSCCECClient lc, Vector result, String[] keysFilter, String[] lparNames, boolean isIds) throws PIHscClientException {
        Enumeration ven = lc.getVirtualEthernetDataBeans(keysFilter, lparNames, isIds);

        while (ven.hasMoreElements()) {
            PIVirtualEthernetDataBean ep = (PIVirtualEthernetDataBean) ven.nextElement();
            if(listVirtualEtherSlot(ep)) result.addElement(ep);
        }
    }

    /**
     * devInfo maps keys to Vectors of beans. The "EXCEPTIONS" entry holds per-partition errors
     * instead, which are stored under the client's internal name and skipped when collecting
     * beans.
     */
    private void getExtendedVirtualEthernetInfo(PIHSCLPARClient lc, HashMap devInfo, Vector result, HashMap allExceptions) throws PIHscClientException {
        // Use the extended information.
        Iterator keyIter = devInfo.keySet().iterator();
        HashMap exceptionHash = (HashMap)devInfo.get("EXCEPTIONS");
        if (null != exceptionHash) {
            allExceptions.put(lc.getIntName(), exceptionHash);
        }

        // Every value other than the exception map is a Vector of adapter beans. These are
        // filtered one by one into result in the map's iteration order.
        while (keyIter.hasNext()) {
            Object key = keyIter.next();

            if (key.equals("EXCEPTIONS")) {
                continue;
            }

            Vector virtualSlotInfo = (Vector)devInfo.get(key);

            for(int jj = 0; jj < virtualSlotInfo.size(); jj++) {
                PIVirtualEthernetDataBean ep = (PIVirtualEthernetDataBean) virtualSlotInfo.get(jj);

                if(listVirtualEtherSlot(ep)) result.addElement(ep);
            }
        }
    }


    /**
     * Lists virtual SCSI adapters for the resolved partitions, using the extended per-partition
     * query or the standard queries as chosen from -F below.
     */
    private void doVirtualSCSIOperation() throws PIHscClientException {
        String keys[] = null;
        String callerKeys[] = null;
        boolean getExtendedDeviceInfo = false;

        if (m_format != null) {
            if (m_format.length() > 0) {
                keys = PIVirtualSCSIDataBean.getExtendedKeys();
                m_delimiter = getDelimiter(m_format, keys);
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
                // The extended per-partition query runs only when some chosen column is an
                // extended key, so -F with only standard names keeps the cheaper standard path.
                getExtendedDeviceInfo = PIVirtualSCSIDataBean.containsExtendedKey(callerKeys);
            } else {
                // An empty -F lists the CLI extended keys and always asks for extended data.
                callerKeys = PIVirtualSCSIDataBean.getCLIExtendedKeys();
                getExtendedDeviceInfo = true;
            }
        } else {
            callerKeys = PIVirtualSCSIDataBean.getDefaultKeys();
        }

        // The slot filter is passed unchanged to the standard queries and compared numerically
        // against extended beans below. For scsi, parseFilter allows no vlans or vswitches filter.
        String slotFilter[] = (String [])m_filterHash.get(FILTER_SLOT);
        // The LinkedList keeps the rows in the order they are collected: partition order first,
        // then each partition's own order.
        LinkedList outTaskReqs = new LinkedList();

        // Creates one client per resolved partition. The loop below uses them even when the
        // combined CEC query later supplies the rows.
        getLPARClients();   // Getting HSCLparClients

        for (Iterator iter = m_LPARClient.iterator(); iter.hasNext();) {
            PIHSCLPARClient lc = (PIHSCLPARClient) iter.next();

            boolean logicError = false;
            HashMap devInfo = null;

            // Message ids 2978 and 2971 make this partition fall back to its standard list. Any
            // other failure ends the command.
            if (getExtendedDeviceInfo) {
                try {
                    devInfo = lc.getVirtualSCSIInfo();
                } catch (PIHscClientException sce) {
                    // If lpar does not support get vscsi info, then just list the standard
                    if ("2978".equals(sce.getMsgId()) || "2971".equals(sce.getMsgId())) {
                        logicError = true;
                    } else {
                        throw sce;
                    }
                }
            }

            if (getExtendedDeviceInfo && !logicError) {
                // Using new enhanced methods.
                Iterator keyIter = devInfo.keySet().iterator();
                while (keyIter.hasNext()) {
                    Object key = keyIter.next();

                    // Unlike the ethernet path, the exception map is neither collected nor
                    // reported here.
                    if (key.equals("EXCEPTIONS")) {
                        continue;
                    }

                    Vector virtualSlotInfo = (Vector)devInfo.get(key);
                    for(int jj = 0; jj < virtualSlotInfo.size(); jj++) {
                        PIVirtualSCSIDataBean vScsiBean = (PIVirtualSCSIDataBean) virtualSlotInfo.get(jj);

                        // The slot filter is compared numerically, so each value must parse as a
                        // decimal int.
                        if(slotFilter != null) {
                            // Each filter value must parse as a decimal int. The first matching
                            // value adds the bean and stops the inner loop, so a bean is never
                            // added twice.
                            for(int ii = 0; ii < slotFilter.length; ii++) {
                                if(vScsiBean.getSlotNumber().intValue() ==
                                    Integer.parseInt(slotFilter[ii])) {
                                    // There is a match on the slot number.
                                    outTaskReqs.add(vScsiBean);
                                    break;
                                }
                            }
                        } else {
                            // There is no slot filter therefore all slots will be listed.
                            outTaskReqs.add(vScsiBean);
                        }
                    }
                }
            } else {
                if(m_theLPARs.length == 1 || logicError) {
                    // setKeyMask turns the column names into the int mask that the partition
                    // client takes, and the slot filter is applied by the client itself.
                    Iterator ssIter = lc.getVirtualSCSIDataBeans(slotFilter, PIVirtualSCSIDataBean.setKeyMask(callerKeys));
                    while (ssIter.hasNext()) {
                        PIVirtualSCSIDataBean vsidb = (PIVirtualSCSIDataBean) ssIter.next();
                        outTaskReqs.add(vsidb);
                    }
                }
            }
        }
	    
        // Several partitions without extended info are queried through the CEC client in one call.
        if (!getExtendedDeviceInfo && m_theLPARs.length > 1) {
            int keyMask = PIVirtualSCSIDataBean.setKeyMask(callerKeys);
            // One CEC query covers all resolved partitions, with the same key mask and slot filter
            // as the per-partition path.
            Iterator ssIter = m_CECClient.getVirtualSCSIDataBean(slotFilter, keyMask, m_theLPARs, m_isLparIDs);
            while (ssIter.hasNext()) {
                PIVirtualSCSIDataBean vsidb = (PIVirtualSCSIDataBean) ssIter.next();
                outTaskReqs.add(vsidb);
            }
        }

        PICmdOutputUtils.printResults(m_out, m_writeStatus, outTaskReqs, callerKeys, m_delimiter, m_header, (m_format == null));
    }


    private void doVirtualSerialOperation() throws PIHscClientException {
        // Serial adapters have no separate extended query, so -F changes only the column list. An
        // empty -F selects all extended keys, the same as a -F that names every one.
        if (LEVEL_PARTITION.equals(m_level)) {
            // Handle --level lpar
            String callerKeys[] = null;
            
            if (m_format != null) {
                if (m_format.length() > 0) {
                    callerKeys = PIVirtualSerialDataBean.getExtendedKeys();
                    m_delimiter = getDelimiter(m_format, callerKeys);
                    callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
                } else {
                    callerKeys = PIVirtualSerialDataBean.getExtendedKeys();
                }
            } else {
                callerKeys = PIVirtualSerialDataBean.getDefaultKeys();
            }
                        
            String slotFilter[] = (String [])m_filterHash.get(FILTER_SLOT);
            Vector virtualSerialAdapters = new Vector();
            
            // One CEC query covers all resolved partitions, with the slot filter applied by the
            // query.
            virtualSerialAdapters.addAll(m_CECClient.getVirtualSerialDataBean(slotFilter, m_theLPARs, m_isLparIDs));

            PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualSerialAdapters, callerKeys, m_delimiter, m_header, m_format == null);
        } else {
            // Handle --level openserial
            if (m_writeStatus) {
                // The (char)0 success marker is written before the message. Clearing the flag here
                // keeps any later code in this method from writing it again.
                m_writeStatus = false;
                m_out.print((char)0);
            }
            m_out.println("lshwres -r virtualio --rsubtype serial " + "--level " + LEVEL_OPENSS + " not implemented yet.");
        }
    }

    private void doVirtualSlotOperation() throws PIHscClientException {
        // The slot level combines the virtual ethernet, SCSI, fibre channel, serial and VASI
        // adapters into one list, all limited by the same slot filter.
        if (LEVEL_SLOT.equals(m_level)) {
            // At slot level each row is one virtual slot, of whatever adapter kind, described by
            // these six columns.
            String keys[] = { "slot_num", "lpar_name", "lpar_id", "config", "state", "drc_name" };
	        String callerKeys[] = null;
            
	        if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
	        } else {
                callerKeys = keys;
	        }
            // initializeClients resolves partitions for the slot subtype at either level, so every
            // query below covers all partitions unless a partition filter limited them.
            String slotFilter[] = (String [])m_filterHash.get(FILTER_SLOT);
            Vector virtualSlot = new Vector();

            Enumeration enetRef = m_CECClient.getVirtualEthernetDataBeans(callerKeys, m_theLPARs, m_isLparIDs);
            while (enetRef.hasMoreElements()) {
                PIVirtualEthernetDataBean ep = (PIVirtualEthernetDataBean) enetRef.nextElement();
                // Only the ethernet rows are slot-filtered in this loop. Each of the other queries
                // takes slotFilter itself.
                if(slotFilter != null && slotFilter.length > 0) {
                    for(int jj = 0; jj < slotFilter.length; jj++) {
                        if(ep.getSlotNumber().intValue() == Integer.parseInt(slotFilter[jj])) {
                            virtualSlot.addElement(ep);
                            break;
                        }
                    }
                } else {
                    virtualSlot.addElement(ep);
                }
	    }

	    // A key mask of 0 is passed for SCSI here, while the ethernet query above uses the
	    // requested columns.
	    Iterator ssIter = m_CECClient.getVirtualSCSIDataBean(slotFilter, 0, m_theLPARs, m_isLparIDs);
            while (ssIter.hasNext()) {
                PIVirtualSCSIDataBean vsidb = (PIVirtualSCSIDataBean) ssIter.next();
                virtualSlot.addElement(vsidb);
            }

            virtualSlot.addAll(m_CECClient.getVFCDataBeansForCEC(slotFilter, m_theLPARs, m_isLparIDs));

            // Now do the same for serial server adapters.
            virtualSlot.addAll(m_CECClient.getVirtualSerialDataBean(slotFilter, m_theLPARs, m_isLparIDs));

            // The same Iterator variable is reused for the VASI rows, which follow the SCSI, fibre
            // channel and serial rows.
            ssIter = m_CECClient.getVirtualVASIDataBeans(slotFilter, m_theLPARs, m_isLparIDs);
            while (ssIter.hasNext()) {
                PIVirtualVASIDataBean vnda = (PIVirtualVASIDataBean) ssIter.next();
                virtualSlot.addElement(vnda);
            }

            // Rows of all five adapter kinds are printed with one shared column list.
            PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualSlot, callerKeys, m_delimiter, m_header, m_format == null);
        } else if (LEVEL_PARTITION.equals(m_level)) {
            // At lpar level each row is one partition, showing its current and pending maximum
            // number of virtual slots.
            String keys[] = new String[] { "lpar_name", "lpar_id", "curr_max_virtual_slots", "pend_max_virtual_slots" };
	        String callerKeys[] = null;
            
	        if (m_format != null && m_format.length() > 0) {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
                if (m_delimiter.length() == 0) {
                    m_delimiter = ",";
                }
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
	        } else {
            	callerKeys = keys;
	        }

            PILPARDataBean lpData = null;
            Vector lpars = new Vector();
            getLPARClients();

            // One bean per partition client, in m_LPARClient order. A partition whose client could
            // not be created is missing from the output.
            for (int ii = 0; ii < m_LPARClient.size(); ii++) {
                lpData = ((PIHSCLPARClient) m_LPARClient.elementAt(ii)).getLPARDataBean(callerKeys);
                lpars.addElement(lpData);
            }
	    
            PICmdOutputUtils.printResults(m_out, m_writeStatus, lpars, callerKeys, m_delimiter, m_header, m_format == null);
        } else {
            if (m_writeStatus) {
                m_writeStatus = false;
                m_out.print((char)0);
            }
            
            m_out.println("lshwres -r virtualio --rsubtype slot " + "--level " + LEVEL_SLOT + " not implemented yet.");
        }
    }

    private void doVirtualVASIOperation() throws PIHscClientException {
        // VASI listing has only the default key set. -F can narrow it but cannot add columns.
        String callerKeys[] = PIVirtualVASIDataBean.getDefaultKeys();
        PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(new String[] {"hyp_lpconfig_capabilities"});

        // VASI adapters exist only where active partition migration is supported. Otherwise the
        // command fails with 029C, naming the managed system.
        if (!ceccDataBean.isActiveLparMigrSupported()) {
            // It is not supported for this CEC.
            String[] args = new String[] { m_managedSystem };
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "029C", args, null);
        }

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }

        String slotFilter[] = (String [])m_filterHash.get(FILTER_SLOT);
        Vector virtualDataArreay = new Vector();

        // One CEC query covers all resolved partitions, with the slot filter applied by the query.
        Iterator ssIter = m_CECClient.getVirtualVASIDataBeans(slotFilter, m_theLPARs, m_isLparIDs);
        while (ssIter.hasNext()) {
            PIVirtualVASIDataBean vnda = (PIVirtualVASIDataBean) ssIter.next();
            virtualDataArreay.addElement(vnda);
        }

        PICmdOutputUtils.printResults(m_out, m_writeStatus, virtualDataArreay, callerKeys, m_delimiter, m_header, m_format == null);
    }

    private void doVirtualFCOperation() throws PIHscClientException {
        String callerKeys[] = null;

        // m_isVFCSupported is set in performCommand before any list operation runs.
        if (!m_isVFCSupported) {
            // Reached when the capability query in performCommand found no virtual fibre channel
            // support. This applies to both levels.
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A4C0", null, null);
        }

        if (LEVEL_PARTITION.equals(m_level)) {
            PIVirtualFCDataBean.getCLIKeys();
            // There are three key sets: a non-empty -F checks its names against getCLIFormatKeys,
            // an empty -F prints all of the format keys, and no -F prints getCLIKeys.
            if (m_format != null && m_format.length() > 0) {
                callerKeys = PIVirtualFCDataBean.getCLIFormatKeys();
                m_delimiter = getDelimiter(m_format, callerKeys);
                callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
            } else if (m_format != null) {
                callerKeys = PIVirtualFCDataBean.getCLIFormatKeys();
            } else {
                callerKeys = PIVirtualFCDataBean.getCLIKeys();
            }

            String slotFilter[] = (String[])m_filterHash.get(FILTER_SLOT);
            // One CEC query covers all resolved partitions, with the slot filter applied by the
            // query.
            Vector vfcDataBeans = m_CECClient.getVFCDataBeansForCEC(slotFilter, m_theLPARs, m_isLparIDs);

            PICmdOutputUtils.printResults(m_out, m_writeStatus, vfcDataBeans, callerKeys, m_delimiter, m_header, m_format == null);

        } else if (LEVEL_SYSTEM.equals(m_level)) {
            // The sys level prints one row with the remaining WWPN count and the prefix, or the
            // subset of these chosen by -F.
            String keys[] = new String[] {"num_wwpns_remaining", "wwpn_prefix"};

            if (m_format != null && m_format.length() > 0) {
                m_delimiter = getDelimiter(m_format, keys);
                callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
            } else {
                callerKeys = keys;
            }

            // The CEC is asked only for the kept columns. If -F leaves out wwpn_prefix, the getter
            // below may give null and the zero check is skipped.
            PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(callerKeys);

            // A WWPN prefix of 0 is reported as error A4C6 instead of being printed.
            if (ceccDataBean.getWWPNPrefix() != null && ceccDataBean.getWWPNPrefix().longValue() == 0) {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "A4C6", null, null);
            }

            Vector ceccDataBeanVector = new Vector();
            ceccDataBeanVector.addElement(ceccDataBean);

            PICmdOutputUtils.printResults(m_out, m_writeStatus, ceccDataBeanVector, callerKeys, m_delimiter, m_header, (m_format == null));
        }

    }

    /**
     * Validates the combination of -r, --rsubtype, --level, -R, --stat, --maxmem, --procunits,
     * --filter and --header. Each rule throws as soon as it fails, so only the first problem found
     * is reported.
     */
    private void checkParameters() throws PIHscClientException {
        //mandatory parameters
        String invalidParms = "";
        // -r resource type [hea | hca | proc | mem | virtualio | io | sni | procpool | mempool] 
        if (    (m_resourceType == null) ||
                (!"hea".equals(m_resourceType) && !"hca".equals(m_resourceType)
                        && !"proc".equals(m_resourceType) && !"mem".equals(m_resourceType)
                        && !"virtualio".equals(m_resourceType) && !"io".equals(m_resourceType)
                        && !"sni".equals(m_resourceType) && !"procpool".equals(m_resourceType) 
                        && !"mempool".equals(m_resourceType))) {
            // "-r" is added without a leading separator and "-m" with one. Both missing gives "-r,
            // -m". Only -m missing gives ", -m", and the strip below turns that into "-m".
            invalidParms += "-r";
        }
        
        // -m managedSystem
        if (m_managedSystem == null || m_managedSystem.length() == 0) {
            invalidParms += ", -m";
        }
        
        // Example: when only -r is bad, invalidParms is "-r" and is passed as is.
        if(invalidParms.length() > 0) {
            if(invalidParms.startsWith(", ")) {
                invalidParms = invalidParms.substring(2, invalidParms.length());
            }
            String[] args = new String[] { invalidParms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
        }

        //check mandatory parms and valid resource values
        if ("io".equals(m_resourceType)) {
	        // Under -r io the subtype must be one of these six values. A null subtype fails as
	        // well and is reported as a missing --rsubtype.
	        if ("unit".equals(m_resourceSubType) || "bus".equals(m_resourceSubType) ||
                "slot".equals(m_resourceSubType) || "iopool".equals(m_resourceSubType) ||
                "taggedio".equals(m_resourceSubType) || "slotchildren".equals(m_resourceSubType)) {
                // do nothing
	        } else {
                String[] args = new String[] { "--rsubtype" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
	        }
	        
            if ("iopool".equals(m_resourceSubType)) {
                // iopool needs --level sys or pool. A null level fails because each equals call is
                // made on the constant.
                if (m_level == null || (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_POOL.equals(m_level))) {
                    String[] args = new String[] { "--level" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                }
            } else {
                // Only iopool takes --level under -r io. Any level on another io subtype is
                // rejected.
                if (m_level != null) {
                    String[] args = new String[] { "--level" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", args, null);
                }
            }
        } else if ("proc".equals(m_resourceType)) {
            // proc needs sys, lpar or pool. Since the constants are the receivers, a null level
            // simply fails every comparison.
            if (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_PARTITION.equals(m_level) && !LEVEL_POOL.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        } else if("procpool".equals(m_resourceType)) {
            // procpool takes no --level at all.
            if(null != m_level) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", args, null);
            }
        } else if ("mem".equals(m_resourceType)) {
            // mem needs sys or lpar. --maxmem, --stat and -R narrow this further below.
            if (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_PARTITION.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        } else if ("virtualio".equals(m_resourceType)) {
            // virtualopti and hsl skip the subtype checks and accept no level or lpar only. Every
            // other virtualio subtype has its own level rule below.
            if (!SUBTYPE_VIRT_OPTI.equals(m_resourceSubType) && !SUBTYPE_HSL_OPTI.equals(m_resourceSubType)) {
                if ("eth".equals(m_resourceSubType)) {
                    // lpar and sys only
                    if (!LEVEL_PARTITION.equals(m_level) && !LEVEL_SYSTEM.equals(m_level)) {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                } else if ("scsi".equals(m_resourceSubType) || "vasi".equals(m_resourceSubType)) {
                    // scsi and vasi accept no --level or lpar only.
                    if (m_level == null || LEVEL_PARTITION.equals(m_level)) {
                    } else {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                } else if ("fc".equals(m_resourceSubType)) {
                    // lpar and sys only
                    if (!LEVEL_PARTITION.equals(m_level) && !LEVEL_SYSTEM.equals(m_level)) {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                } else if ("serial".equals(m_resourceSubType)) {
                    // lpar and openserial only
                    if (!LEVEL_PARTITION.equals(m_level) && !LEVEL_OPENSS.equals(m_level)) {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                } else if ("slot".equals(m_resourceSubType)) {
                    // lpar and slot only
                    if (!LEVEL_PARTITION.equals(m_level) && !LEVEL_SLOT.equals(m_level)) {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                } else if ("vswitch".equals(m_resourceSubType)) {
                    // no level
                    if(m_level != null) {
                        String[] args = new String[] { "--level" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", args, null);
                    }
                } else {
                    // A null or unknown virtualio subtype is reported as a missing --rsubtype.
                    if (!"vswitch".equals(m_resourceSubType)) {
                        String[] args = new String[] { "--rsubtype" };
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                    }
                }
            } else if (m_level != null && !LEVEL_PARTITION.equals(m_level)) {
                // Not required on certain sub types but only lpar honored.
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        } else if("sni".equals(m_resourceType)) {
            // sni accepts no level or lpar.
            if (m_level != null && !LEVEL_PARTITION.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        } else if ("hca".equals(m_resourceType)) {
            // hca needs sys or lpar.
            if (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_PARTITION.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        } else if ("hea".equals(m_resourceType)) {
            // phys takes sys, port or port_group. logical takes sys or port. Any other subtype,
            // including none, fails.
            if ("phys".equals(m_resourceSubType)) {
                if (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_PORT.equals(m_level) && !LEVEL_PORT_GROUP.equals(m_level)) {
                    String[] args = new String[] { "--level" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                }
            } else if ("logical".equals(m_resourceSubType)) {
                if (!LEVEL_SYSTEM.equals(m_level) && !LEVEL_PORT.equals(m_level)) {
                    String[] args = new String[] { "--level" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                }
            } else {
                String[] args = new String[] { "--rsubtype" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        }else if("mempool".equals(m_resourceType)) {
            // mempool takes either no subtype or pgdev.
            if (null != m_resourceSubType) {
                if (!"pgdev".equals(m_resourceSubType)) {
                    String[] args = new String[] { "--rsubtype" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
                }
            } 
        }
        
        // --maxmem is meaningful only for system-level memory, where doMemListOperation turns it
        // into required minimum memory values.
        if (m_maxMem != null) {
            if (!"mem".equals(m_resourceType)) {
                // The message names both the option and the resource type, for example --maxmem
                // with proc.
                String[] args = new String[] { "--maxmem", m_resourceType };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, null);
            } else if (!LEVEL_SYSTEM.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        }
         
        // --procunits is meaningful only for system-level processors, where it drives the
        // interactive range query.
        if(m_procUnits != null) {
            // Same two-step check as --maxmem: a wrong resource names the resource type, while
            // proc at a non-sys level reports --level.
            if (!"proc".equals(m_resourceType)) {
                String[] args = new String[] { "--procunits", m_resourceType };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, null);
            } else if (!LEVEL_SYSTEM.equals(m_level)) {
                String[] args = new String[] { "--level" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
            }
        }

        // check invalid parms
        invalidParms = "";
        // Only io, virtualio, hea and mempool have subtypes, so a subtype on any other resource
        // goes into the combined invalid-parameter message.
        if (!"io".equals(m_resourceType) && !"virtualio".equals(m_resourceType)
                && !"hea".equals(m_resourceType) && !"mempool".equals(m_resourceType)) {
            // Entries here collect with a leading ", " and are stripped once below, like the -r/-m
            // message above.
            if (m_resourceSubType != null) {
                invalidParms += ", --rsubtype";
            }
        }

        // mempool also rejects --level in the combined message, because its branch above checked
        // only the subtype.
        if("mempool".equals(m_resourceType) && m_level != null) {
            invalidParms += ", --level";
        }
        
        // -R is accepted only for io, proc, mem and logical HEA at sys or port level. Logical HEA
        // reports a combination error. The other resources are added to the combined list.
        if (m_recovery != null) {
            if ("hea".equals(m_resourceType)) {
                // logical HEA accepts -R only at sys or port. A physical or port-level-less HEA
                // request fails at once with a combination error, not with the combined list.
                if ("logical".equals(m_resourceSubType) && (LEVEL_SYSTEM.equals(m_level) || LEVEL_PORT.equals(m_level))) {
                    // -R is valid for logical HEA at sys or port level
                } else {
                    String[] args = new String[] { "-R" };
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", args, null);
                }
            } else if ("io".equals(m_resourceType) || "proc".equals(m_resourceType) || "mem".equals(m_resourceType) ) {
                // -R is valid for io, proc and mem
            } else {
                invalidParms += ", -R";
            }
        }
        if(invalidParms.length() > 0) {
            if(invalidParms.startsWith(", ")) {
                invalidParms = invalidParms.substring(2, invalidParms.length());
            }
            // Example: -r sni with --rsubtype x and -R collects ", --rsubtype, -R", which is
            // stripped to "--rsubtype, -R" and reported for sni.
            String[] args = new String[] { invalidParms, m_resourceType };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, null);
        }

        // --stat exists only for physical HEA ports and partition-level memory.
        if(m_stat != null) {
            // Passes only for -r hea --rsubtype phys --level port or for -r mem --level lpar.
            if (!("hea".equals(m_resourceType) && "phys".equals(m_resourceSubType)
                  && LEVEL_PORT.equals(m_level)) &&
                !("mem".equals(m_resourceType) && LEVEL_PARTITION.equals(m_level))) {
                String[] args = new String[] { "--stat" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", args, null);
            }
        }

        // This check is reached only when each option passed its own check first. For example, -R
        // with mem at lpar level and --stat fails here.
        if(m_stat != null && m_recovery != null) {
            String[] args = new String[] { "[-R | --stat]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", args, null);
        }
        // Memory statistics are read through a single partition client, so a partition filter is
        // mandatory. parseFilter then limits it to one partition.
        if ("mem".equals(m_resourceType) && LEVEL_PARTITION.equals(m_level) && m_stat != null && m_filter == null) {
            // The message offers both partition filter names as alternatives.
            String[] args = new String[] { "lpar_names | lpar_ids" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_ONE_PARTITION", args, null);

        }
	    
        if("mempool".equals(m_resourceType) && m_filter!=null) {
            // For mempool, only pgdev takes a filter. The plain pool listing in doMemPoolList
            // never reads m_filterHash.
            if(!"pgdev".equals(m_resourceSubType)) {
                String[] args = new String[] { "--filter" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM",
                        args, null);
            }
        }
        
        // Must run after the resource, subtype and level checks, because parseFilter validates
        // each filter against those values.
        if (m_filter != null) {
            parseFilter(m_filter);
        }

        // A header line only makes sense with -F, because the default output has no column list.
        if(m_header && m_format == null) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
        }
    }

    /**
     * Parses --filter as comma-separated name=value entries. Each value is split again on commas
     * into a String[] stored under the filter name. A missing "=", an empty name or an empty value
     * is an INVALID_FILTER error.
     */
    private void parseFilter(String filterData) throws PIHscClientException {
        // CSVRecord splits the whole filter text into entries, and the iterator yields them as
        // Strings.
        CSVRecord csvRecord = new CSVRecord(filterData, true, ",");
        Iterator filterIter = csvRecord.iterator();
        // Replaces the default empty map, sized at twice the number of entries.
        m_filterHash = new HashMap((csvRecord.size() * 2));

        while (filterIter.hasNext()) {
            String aFilterParm = (String) filterIter.next();
            // Only the first "=" splits an entry, so "a=b=c" gives the name "a" and the value
            // "b=c".
            int equalIndex = aFilterParm.indexOf("=");
            if(equalIndex == -1) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", null, null);
            }
            String filterName = aFilterParm.substring(0, equalIndex);
            String filterValue = aFilterParm.substring(equalIndex + 1);
            if(filterName.length() == 0 || filterValue.length() == 0) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER", null, null);
            }
            // Every value becomes a String[], even a single one, and list methods read it with
            // that cast.
            String[] eachFilterValue = PIHMCCommandUtils.parseList(filterValue, ",");

            //lpar_names and lpar_ids checking with valid parm pairs
            if ("lpar_names".equals(filterName) || "lpar_ids".equals(filterName)) {
                // Only ids are validated. lpar_names values are stored as typed.
                if ("lpar_ids".equals(filterName)) {
                    for (int ii = 0; ii < eachFilterValue.length; ii++) {
                        // The literal "none" is accepted as a partition id only for memory pools.
                        // Every other id must pass decodeStrValue.
                        if ("none".equals(eachFilterValue[ii])) {
                            // "none" is only accepted for memory pools
                            if (!"mempool".equals(m_resourceType)) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE",
                                                               new String[] {filterName}, null);
                            }
                        } else {
                            try {
                                // decodeStrValue is called only to validate. Its result is
                                // discarded and the id is stored as typed.
                                PISystemConfigurationCreate.decodeStrValue(eachFilterValue[ii]);
                            } catch (NumberFormatException nfe) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE",
                                                               new String[] {filterName}, null);
                            }
                        }
                    }
                }
                // The partition filter's validity depends on the resource type, subtype and level.
                // Resources not listed here reject it, except sni and mempool.
                if ("io".equals(m_resourceType)) {
                    // Under -r io a partition filter is allowed for slot, iopool, taggedio and
                    // slotchildren. For iopool it is also tied to the pool level.
                    if (!"slot".equals(m_resourceSubType) && !"iopool".equals(m_resourceSubType)
                            && !"taggedio".equals(m_resourceSubType) && !"slotchildren".equals(m_resourceSubType)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                    } else if ("iopool".equals(m_resourceSubType) && !LEVEL_POOL.equals(m_level)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                    }
                } else if ("virtualio".equals(m_resourceType)) {
                    // Under virtualio, eth and fc need lpar level, vswitch never takes a partition
                    // filter, and the other subtypes accept it.
                    if ("eth".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                    } else if ("vswitch".equals(m_resourceSubType)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                    } else if ("fc".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                    }
                } else if ("proc".equals(m_resourceType) || "mem".equals(m_resourceType) || "hca".equals(m_resourceType)) {
                    // proc, mem and hca accept a partition filter only at lpar level.
                    if (!LEVEL_PARTITION.equals(m_level)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_LEVEL",
                                                       new String[] {filterName, m_resourceType, m_level}, null);
                    }
                } else if ("hea".equals(m_resourceType)) {
                    // hea accepts a partition filter only for the logical subtype.
                    if (!"logical".equals(m_resourceSubType)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE",
                                                       new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                    }
                } else if (!"sni".equals(m_resourceType) && !"mempool".equals(m_resourceType)) {
                    // sni and mempool accept partition filters at any level, and every other
                    // resource type ends here.
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                   new String[] {filterName, m_resourceType}, null);
                }
            } else {
                // units is valid only under -r io for the unit, bus or slot subtypes. The values
                // are not validated.
                if("units".equals(filterName)) {
                    // Unit filter valid with io and slot
                    if (!"io".equals(m_resourceType)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE", 
                                                       new String[] {filterName, m_resourceType}, null);
                    } else {
                        // IO filter
                        if (!"unit".equals(m_resourceSubType) && !"bus".equals(m_resourceSubType) && !"slot".equals(m_resourceSubType)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        }
                    }
                } else if("buses".equals(filterName)) {
                    // bus filter valid with io and slot
                    if (!"io".equals(m_resourceType)) {
                        // buses is valid only under -r io for the bus or slot subtypes. The values
                        // are not validated.
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE", 
                                                       new String[] {filterName, m_resourceType}, null);
                    } else if (!"bus".equals(m_resourceSubType) && !"slot".equals(m_resourceSubType)) {
                        // IO filter
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                       new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                    }
                } else if(FILTER_SLOT.equals(filterName)) {
                    // Under -r io, slot filters are DRC indexes typed in hex and rewritten in
                    // place as decimal strings for later comparison: "1f" becomes "31". A value
                    // that does not parse is kept unchanged and simply matches nothing.
                    if ("io".equals(m_resourceType)) {
                        if ("slot".equals(m_resourceSubType) || "slotchildren".equals(m_resourceSubType)) {
                            for (int i = 0; i < eachFilterValue.length; i++) {
                                try {
                                    // The filter value is in hex, we need to translate it to an integer value.
                                    long longFilterValue = Long.parseLong(eachFilterValue[i], 16);
                                    // Replace the original in the filter array with the integer equivalent.
                                    eachFilterValue[i] = new Long(longFilterValue).toString();
                                } catch (NumberFormatException nfe) {
                                    // Does not really matter at this point - if it is not a number this will be just be
                                    // a filter with an unmatched value.
                                }
                            }
                            // IO filter
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        }
                    } else if ("virtualio".equals(m_resourceType)) {
                        // Virtual io filter
                        if (("eth".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level))
                                || ("slot".equals(m_resourceSubType) && !LEVEL_SLOT.equals(m_level))) {
                            // eth needs lpar level and slot needs slot level. hsl, virtualopti and
                            // vswitch reject slots, and fc needs lpar level.
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                                           new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                        } else if ("hsl".equals(m_resourceSubType) || "virtualopti".equals(m_resourceSubType) ||
                                "vswitch".equals(m_resourceSubType)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE",
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        } else if ("fc".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                                           new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                        }
                    } else {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                } else if(FILTER_SNI_DEVICE.equals(filterName)) {
                    // sni_device_ids belongs only to -r sni, where doSniListOperation compares the
                    // converted values against each device's DRC index.
                    if (!"sni".equals(m_resourceType)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                    try {
                        for(int ii = 0; ii < eachFilterValue.length; ii++) {
                            // SNI device ids are also converted from hex to decimal. The first bad
                            // value ends the loop, so later entries stay as typed: "a,zz,b"
                            // becomes "10","zz","b".
                            eachFilterValue[ii] = Long.valueOf(eachFilterValue[ii], 16).toString();
                        }
                    } catch (NumberFormatException nfe) {}
                } else if("adapter_ids".equals(filterName)) {
                    // adapter ids filter valid only for hca and hea resource types
                    if (!"hca".equals(m_resourceType) && !"hea".equals(m_resourceType)) {
                        // adapter_ids belongs to hca and hea. The level is not checked here.
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                    //this is a hex value
                    if(eachFilterValue != null) {
                        // Adapter ids are only checked for being hex. They stay as typed, because
                        // HCA matching compares against the adapter id in hex form.
                        for (int i = 0; i < eachFilterValue.length; i++) {
                            try {
                                Long.parseLong(eachFilterValue[i], 16);
                            } catch (NumberFormatException nfe) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE", new String[] {filterName}, null);
                            }
                        }
                    }
                } 
                else if ("port_groups".equals(filterName)) {
                    // port_groups filter valid only for HEA resource type
                    if (!"hea".equals(m_resourceType)) {
                        // port_groups needs -r hea at port or port_group level, and each value
                        // must parse as an UnsignedInt8.
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                    // Check for valid level
                    else if (!LEVEL_PORT_GROUP.equals(m_level) && 
                            !LEVEL_PORT.equals(m_level)) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL",
                                      new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                    }
                    if ((eachFilterValue != null) && (eachFilterValue.length > 0)) {
                        for(int ii = 0; ii < eachFilterValue.length; ii++) {
                            try {
                                // Each port group id must fit an unsigned 8-bit value, 0 to 255.
                                new UnsignedInt8(eachFilterValue[ii]);
                            } catch (NumberFormatException nfe) {
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE", new String[] {filterName}, null);
                            }
                        }
                    }
                } 
                else if (FILTER_POOL.equals(filterName)) {
                    // badPoolId remembers the entry being decoded, so message 3627 names the value
                    // that failed.
                    String badPoolId = "";
                    try {
                        for (int ii = 0; ii < eachFilterValue.length; ii++) {
                            badPoolId = eachFilterValue[ii];
                            // Any value that decodeStrValue rejects stops the loop, and badPoolId
                            // still holds that value for the message.
                            PISystemConfigurationCreate.decodeStrValue(eachFilterValue[ii]);
                        }
                    } catch (NumberFormatException nfe) {
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "3627", new String[] {badPoolId}, null);
                    }
                    // The pools filter is valid for io iopool at pool level, io slot, virtualio
                    // virtualopti or hsl, proc at lpar level, and procpool.
                    if ("io".equals(m_resourceType)) {
                        // io filter
                        if (!"iopool".equals(m_resourceSubType) && !"slot".equals(m_resourceSubType)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        } else if ("iopool".equals(m_resourceSubType) && !LEVEL_POOL.equals(m_level)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                        }
                    } else if ("virtualio".equals(m_resourceType)) {
                        if("virtualopti".equals(m_resourceSubType) || "hsl".equals(m_resourceSubType)) {
                            // filter valid on vopti, hslopti
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        }
                    } else if (m_resourceType.equals("proc")) {
                        if (!LEVEL_PARTITION.equals(m_level)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_LEVEL",
                                                           new String[] { filterName, m_resourceType, m_level }, null);
                        }
                    } else {
                        if("procpool".equals(m_resourceType)) {
                            // filter valid on procpool
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                           new String[] {filterName, m_resourceType}, null);
                        }
                    }
                } else if (FILTER_VLAN.equals(filterName)) {
                    // Each vlan value must pass decodeStrValue, but it is stored as typed.
                    // listVirtualEtherSlot and doVSwitchList later read it as decimal.
                    try {
                        for (int ii = 0; ii < eachFilterValue.length; ii++) {
                            PISystemConfigurationCreate.decodeStrValue(eachFilterValue[ii]);
                        }
                    } catch (NumberFormatException nfe) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_VALUE", new String[] {filterName}, null);
                    }
                    // vlans is valid only under virtualio, for eth at lpar level or for vswitch.
                    if ("virtualio".equals(m_resourceType)) {
                        if ("eth".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                        } else if ("eth".equals(m_resourceSubType) || "vswitch".equals(m_resourceSubType)) {
                            // filter on vlan is valid on eth, vswitch
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        }
                    } else {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                } else if (FILTER_POOL_NAMES.equals(filterName)) {
                    // pool_names is valid for proc at lpar level and for procpool. The names
                    // themselves are not validated.
                    if(m_resourceType.equals("proc")) {
                        if(!m_level.equals("lpar")) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_LEVEL",
                                                           new String[] { filterName, m_resourceType, m_level }, null);
                        }
                    } else {
                        if("procpool".equals(m_resourceType)) {
                            // filter valid on procpool
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                           new String[] {filterName, m_resourceType}, null);
                        }
                    }
                } else if (FILTER_VSWITCH.equals(filterName)) {
                    // vswitches is valid only under virtualio, for eth at lpar level or for
                    // vswitch.
                    if ("virtualio".equals(m_resourceType)) {
                        if ("eth".equals(m_resourceSubType) && !LEVEL_PARTITION.equals(m_level)) {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE_AND_LEVEL", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType, m_level}, null);
                        } else if ("eth".equals(m_resourceSubType) || "vswitch".equals(m_resourceSubType)) {
                            // filter on vswitch is valid on eth, vswitch
                        } else {
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RES_AND_SUBTYPE", 
                                                           new String[] {filterName, m_resourceType, m_resourceSubType}, null);
                        }
                    } else {
                        // Not valid on procpool, proc etc.
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_FOR_RESOURCE",
                                                       new String[] {filterName, m_resourceType}, null);
                    }
                } else {
                    // filter not valid.
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_NAME",
                                                   new String[] {filterName}, null);
                }
            }
	        //put filter value
            if (m_filterHash.put(filterName, eachFilterValue) != null) {
                // Reached when put returned an earlier value, so the same filter name appeared
                // twice, even if both values were equal. The command stops here.
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "SAME_FILTER_MULTI_ENTRIES",
                                               new String[] {filterName}, null);
            }
        } //while
        
        // Checked only after all entries are read, because the two names may appear in either
        // order.
        if(m_filterHash.containsKey(FILTER_LPAR_ID) && m_filterHash.containsKey(FILTER_LPAR_NAME)) {
            String[] args = new String[] { FILTER_LPAR_NAME+", "+FILTER_LPAR_ID };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_FILTER_NAMES", args, null);
        }
        
        if (m_filterHash.containsKey(FILTER_POOL) && m_filterHash.containsKey(FILTER_POOL_NAMES)) {
            String[] args = new String[] { FILTER_POOL+", "+FILTER_POOL_NAMES };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_FILTER_NAMES", args, null);
        }
	
        // For memory statistics, each partition filter may hold only one value, matching the
        // single client read in doMemStatListOperation.
        if ("mem".equals(m_resourceType) && m_stat != null) {
            String activeLparNames[] = null;
            String activeLparIDs[] = null;
            activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_NAME);
            activeLparIDs = (String [])m_filterHash.get(FILTER_LPAR_ID);

            // invalidFilterName picks lpar_names whenever it is present. Both names cannot be
            // present here, since the mutual exclusion check above already ran.
            if((activeLparNames != null && activeLparNames.length > 1) || 
               (activeLparIDs != null && activeLparIDs.length > 1)) {
                String invalidFilterName = (activeLparNames != null ? FILTER_LPAR_NAME : FILTER_LPAR_ID);
                String[] args = new String[] { invalidFilterName };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_FILTER_ONE_PARTITION", args, null);
            }
        }
    }

    /**
     * Resolves which partitions the request covers and, for io unit/bus/slot/iopool/slotchildren,
     * creates the IO client with all filters applied on the server side.
     */
    private void initializeClients() throws PIHscClientException {
	    if (null == s_clientFactory) {
	        // Partition clients cannot be created without the factory, so the command stops before
	        // any partition is resolved.
	        throw new PIHscClientException("8016", "PIHscCmdLineBundle", (String) null);
	    }
        
        // m_theLPARs and m_isLparIDs must agree: true means the entries are partition ids, false
        // means they are names.
        m_isLparIDs = false;
	    
	    // Resolve the partitions these resources are listed for
	    if ((LEVEL_PARTITION.equals(m_level)) ||
	        ("io".equals(m_resourceType) && "taggedio".equals(m_resourceSubType)) ||
	        ("virtualio".equals(m_resourceType) && ("scsi".equals(m_resourceSubType) || "slot".equals(m_resourceSubType) ||
	        "vasi".equals(m_resourceSubType) || 
	        SUBTYPE_VIRT_OPTI.equals(m_resourceSubType) || SUBTYPE_HSL_OPTI.equals(m_resourceSubType)))) {
            // A partition ids filter takes priority over names. parseFilter already forbids both
            // together, so at most one of these branches can match.
            if(m_filterHash.containsKey(FILTER_LPAR_ID)) {
                m_theLPARs = (String [])m_filterHash.get(FILTER_LPAR_ID);
                m_isLparIDs = true;
            } else if (m_filterHash.containsKey(FILTER_LPAR_NAME)) {
                m_theLPARs = (String [])m_filterHash.get(FILTER_LPAR_NAME);
            } else {
                // With no partition filter, every partition is listed by the first element of each
                // pair returned, and the entries are treated as ids.
                Vector lparList = m_CECClient.getPartitionNames();
                // The array is sized to the CEC's partition list. Each entry keeps only the first
                // element of its pair.
                m_theLPARs = new String[lparList.size()];
                for(int ii = 0; ii < m_theLPARs.length; ii++) {
                    String pair[] = (String[])lparList.elementAt(ii);
                    m_theLPARs[ii] = pair[0];
                }
                m_isLparIDs = true;
                // This is a String sort, so the order is lexical: "10" comes before "2".
                Arrays.sort(m_theLPARs);
            }
	    }
	    
	    // Get the IOClient
	    if (("io".equals(m_resourceType))
	        && ("unit".equals(m_resourceSubType) || "bus".equals(m_resourceSubType) ||
                "slot".equals(m_resourceSubType) || "iopool".equals(m_resourceSubType) || "slotchildren".equals(m_resourceSubType))) {
            // All IO filters are read at once. Any filter that was not given comes back as null
            // and is passed as null.
            String unitFilter[] = (String [])m_filterHash.get(FILTER_UNIT);
            String busFilter[] = (String [])m_filterHash.get(FILTER_BUS);
            String slotFilter[] = (String [])m_filterHash.get(FILTER_SLOT);
            String activeLparIDs[] = (String [])m_filterHash.get(FILTER_LPAR_ID);
            String activeLparNames[] = (String [])m_filterHash.get(FILTER_LPAR_NAME);
            String ioPoolFilter[] = (String[])m_filterHash.get(FILTER_POOL);
	        // The IO client receives partition names before ids. At most one of them is non-null,
	        // because parseFilter forbids both.
	        m_IOClient = m_CECClient.getIOClient(unitFilter, busFilter, slotFilter, activeLparNames, activeLparIDs, ioPoolFilter);
            // Without an IO client, every io operation would fail on a null field, so the command
            // stops here with message 8002.
            if (null == m_IOClient) {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8002", null, null);
	        }
	    }
    }

    /**
     * Appends one client per entry of m_theLPARs to m_LPARClient, which is never cleared, so this
     * must run at most once per command. A null client is skipped.
     */
    private void getLPARClients() throws PIHscClientException {
        // One client is attempted per entry in m_theLPARs, in order. The third createLPARClient
        // argument tells the factory whether the entry is an id.
        for(int ii = 0; ii < m_theLPARs.length; ii++) {
            try {
                PIHSCLPARClient lc = null;
                if(m_isLparIDs) {
                    lc = s_clientFactory.createLPARClient(m_managedSystem, m_theLPARs[ii], true);
                } else {
                    lc = s_clientFactory.createLPARClient(m_managedSystem, m_theLPARs[ii], false);
                }
                if (null != lc) {
                    m_LPARClient.addElement(lc);
                }
            } catch(PIHscClientException e) {
	        // If the filters include specific names/IDs, these must be checked.
                if ((m_filterHash.containsKey(FILTER_LPAR_NAME) || m_filterHash.containsKey(FILTER_LPAR_ID))) {
                    // Without a partition filter, a partition whose client cannot be created is
                    // skipped silently. With one, 8011 names a bad id and 8012 names a bad name.
                    if(m_isLparIDs) {
                        String[] args = { m_theLPARs[ii] };
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", args, null);
                    } else {
                        String[] args = { m_theLPARs[ii] };
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", args, null);
                    }
                }
            }
        }
    }

    /* Produce output as dictated by the lshwres arguments */
    private void performCommand() throws PIHscClientException {
        // Parameters are checked first, so bad input fails before the permission check and before
        // any call to the managed system. checkParameters also runs parseFilter, which fills
        // m_filterHash. initializeClients and every list operation read that map afterwards.
        checkParameters();

	    // The permission check receives the command name and the full parsed option map. Its 350B
	    // failure is printed unchanged by callCommandFromRouter.
	    if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
	        throw new PIHscClientException("350B", "AcaMessages", "350B");
	    }
        
        // One CEC query fetches all the capability flags used later. The flags are copied into
        // fields because doMemListOperation and doVirtualFCOperation read them and do not query
        // again.
        PICECDataBean ceccDataBean = m_CECClient.getCECDataBean(new String[] { "KEY_BSR_SUPPORT", "state",
                                                                               "huge_page_mem_capable", "lhea_capable",
                                                                               "shared_proc_pool_capable", "max_mem_pools",
                                                                               "virtual_fc_capable"});
	    // Retrieves CEC's current state
	    int curStateCode = ceccDataBean.getCecState().intValue();
	
	    // Store whether the CEC is huge page capable or not.
	    m_isHugePageCapable = ceccDataBean.isHugePageCapable();
        // The capability flags are stored before the state check, so they are set even when the
        // state check throws.
        m_isBSRSupported = ceccDataBean.isBSRSupported();
        m_isMemPoolsSupported = ceccDataBean.isMemPoolCapable();
        m_isVFCSupported = ceccDataBean.isVFCCapable();
	    // The state rules differ by request. System-level memory on a huge-page capable system
	    // needs only a connected system that needs no authorization. Memory --stat needs a running
	    // system. Everything else accepts a running system or state code 17.
	    if(m_resourceType.equals("mem") && LEVEL_SYSTEM.equals(m_level) && m_isHugePageCapable && m_recovery == null && m_maxMem == null) {
	        if (!CecState.isConnected(curStateCode) || CecState.isAuthorizationRequired(curStateCode)) {
	            String[] var = { ceccDataBean.getCECStateString() };
	            // The message names the current state in text form, from getCECStateString.
	            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", var, null);
	        }
	    } else if(m_resourceType.equals("mem") && m_stat != null) {
	        if (!CecState.isRunning(curStateCode)) {
	            // Memory statistics are read from the running system, so this request fails with
	            // 0238 when the state is not running.
	            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0238");
	        }
	    } else if (curStateCode != 17 && !CecState.isRunning(curStateCode)) {
	        throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
	    }
	    
        // Runs only after the state check, because resolving the partition list and the IO client
        // queries the managed system.
        initializeClients();
	
        // Dispatch is on -r first, then --rsubtype. checkParameters has already ensured a
        // non-null, known subtype for io and virtualio, so these equals calls on m_resourceSubType
        // have a value to work on.
        if (m_resourceType.equals("io")) {
	        if (m_resourceSubType.equals("unit")) {
		        doUnitListOperation();
	        } else if (m_resourceSubType.equals("bus")) {
		        doBusListOperation();
	        } else if (m_resourceSubType.equals("slot")) {
		        // -R is accepted for the slot subtype under -r io. The other io subtypes ignore
		        // it.
		        if(m_recovery != null) {
		            doRecoverSlotListOperation();
		        } else {
		            doSlotListOperation();
		        }
	        } else if (m_resourceSubType.equals("iopool")) {
		        doIOPoolListOperation();
	        } else if (m_resourceSubType.equals("taggedio")) {
		        doTaggedIOListOperation();
            } else if (m_resourceSubType.equals("slotchildren")) {
                // slotchildren also needs IO reporting support, read from the bean fetched in
                // performCommand.
                if (!ceccDataBean.isIORCapable()) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "IO_REPORTING_NOT_SUPPORTED", null, null);
                }
                doSlotChildrenListOperation();
	        }
        } else if (m_resourceType.equals("proc")) {
	        // The -R variant lists only recoverable processors, whatever the level.
	        if(m_recovery != null) {
	            doRecoverCPUListOperation();
	        } else {
	            doCPUListOperation();
	        }
        } else if (m_resourceType.equals("mem")) {
	        // -R takes precedence over --stat here, although checkParameters already forbids the
	        // two together.
	        if(m_recovery != null) {
	            doRecoverMemListOperation();
	        } else if (m_stat != null) {
	            doMemStatListOperation();
	        } else {
                doMemListOperation();
	        }
        } else if (m_resourceType.equals("virtualio")) {
            if (m_resourceSubType.equals(SUBTYPE_VIRT_OPTI)) {
                doVirtualOptiConnectOperation();
            } else if (m_resourceSubType.equals(SUBTYPE_HSL_OPTI)) {
                doHSLOptiConnectOperation();
            } else if (m_resourceSubType.equals("eth")) {
                doVirtualEthernetOperation();
            } else if (m_resourceSubType.equals("scsi")) {
                doVirtualSCSIOperation();
            } else if (m_resourceSubType.equals("serial")) {
                doVirtualSerialOperation();
            } else if (m_resourceSubType.equals("slot")) {
                doVirtualSlotOperation();
            } else if (m_resourceSubType.equals("vasi")) {
                doVirtualVASIOperation();
            } else if (m_resourceSubType.equals("fc")) {
                doVirtualFCOperation();
            } else if(m_resourceSubType.equals("vswitch")) {
                // The vswitch listing needs virtual switch capability, read from the capability
                // bean fetched above.
                if(!ceccDataBean.isVSwitchCapable()) {
                    throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3640", null, null);
                }
                doVSwitchList();
            }
        } else if (m_resourceType.equals("sni")) {
            doSniListOperation();
        } else if("hca".equals(m_resourceType)) {
            doHCAListOperation();
        } else if("hea".equals(m_resourceType)) {
            // HEA listings need allowHEA on the capability bean. Otherwise 066B is thrown before
            // either subtype runs.
            if(ceccDataBean.allowHEA()) {
                //HEA lshwres code 
                if ("phys".equals(m_resourceSubType)) {
                    doPhysicalHEAOperation();
                } else if ("logical".equals(m_resourceSubType)) {
                    doLogicalHEAOperation();
                }
            } else {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "066B", null, null);
            }
        } else if(m_resourceType.equals("procpool")) {
            // procpool needs shared processor pool support. Without it, the same message as the
            // pool filter check is used.
            if(ceccDataBean.isSharedProcPoolSupported()) {
                doSharedProcPoolList();
            } else {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "SHARED_PROC_POOL_NOT_SUPPORTED", null, null);
            }
        } else if(m_resourceType.equals("mempool")) {
            // mempool has no capability check here, and doMemPoolList queries the memory pool
            // client directly.
            doMemPoolList();
        }
    }

    /**
     * Lists virtual switches, optionally limited by vswitch names and vlan ids from the filter.
     */
    private void doVSwitchList() throws PIHscClientException {
        HMCLogger.log(this.getClass().getName() + ".doVSwitchList");
        // The columns come from PIVSwitchDataBean's default keys. -F can only narrow them.
        String keys[] = PIVSwitchDataBean.getDefaultKeys();
        String callerKeys[] = null;

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if(m_delimiter.length() == 0) m_delimiter = ",";
	        callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }

        String vswitchName[] = null;
        String vlanIDs[] = null;
        UnsignedInt16 [] vlanIDs16 = null;

        VNetwork vNetwork = m_CECClient.getVNetwork();
        // Filters are read only when --filter was given. For vswitch, parseFilter accepts only
        // vlans and vswitches.
        if(m_filter != null) {
            if(m_filterHash.containsKey(FILTER_VSWITCH)) {
                vswitchName = (String [])m_filterHash.get(FILTER_VSWITCH);
            }
            if(m_filterHash.containsKey(FILTER_VLAN)) {
                vlanIDs = (String [])m_filterHash.get(FILTER_VLAN);
            }
        }
        // An absent or empty vlan filter leaves vlanIDs16 null, which getVSwitchList receives when
        // no VLAN filter applies.
        if(vlanIDs != null && vlanIDs.length != 0) {
            vlanIDs16 = new UnsignedInt16 [vlanIDs.length];
            for(int ii = 0; ii < vlanIDs.length; ii++) {
                // VLAN ids were checked by decodeStrValue in parseFilter, and here they are parsed
                // as decimal.
                vlanIDs16[ii] = new UnsignedInt16(Integer.parseInt(vlanIDs[ii]));
            }
        }
        // A null vswitchName means no name filter. Both filters are applied by the VNetwork query.
        Vector vswitchList = vNetwork.getVSwitchList(vswitchName, vlanIDs16, (byte) 24);
        PICmdOutputUtils.printResults(m_out, m_writeStatus, vswitchList, callerKeys, m_delimiter, m_header, m_format == null);
    }

    private void doSharedProcPoolList() throws PIHscClientException {
        // Seven default columns. The pool rows, with their partition names and ids, come from a
        // single configuration bean.
        String keys[] = new String[] {"name", "shared_proc_pool_id", "max_pool_proc_units",
                "curr_reserved_pool_proc_units",
                "pend_reserved_pool_proc_units",
                "lpar_names",
                "lpar_ids"};

        String callerKeys[] = null;
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }

        String sppIds[] = null;
        String sppNames[] = null;
        PISharedProcessorPoolDataBean sppData = null;
	    SharedProcPool sharedProcPool = m_CECClient.getSharedProcPool();
        // Pool ids are preferred over names. The last argument tells the pool client whether a
        // filter was given.
        if (m_filter != null) {
            // For procpool, parseFilter accepts only pools or pool_names, so with --filter exactly
            // one of sppIds and sppNames ends up set.
            if (m_filterHash.containsKey(FILTER_POOL)) {
                sppIds = (String [])m_filterHash.get(FILTER_POOL);
            } else {
                sppNames = (String [])m_filterHash.get(FILTER_POOL_NAMES);
            }
            // The last argument is true only when --filter was given, so the pool client knows a
            // filter is present.
            sppData = sharedProcPool.getSharedProcPoolConfig(sppIds, sppNames, true);
        } else {
            sppData = sharedProcPool.getSharedProcPoolConfig(null, null, false);
        }
        ArrayList sppVect = new ArrayList();
        // The configuration bean is wrapped in a one-element list, because printResults prints a
        // collection.
        sppVect.add(sppData);
        PICmdOutputUtils.printResults(m_out, m_writeStatus, sppVect, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Lists memory pools, or their paging devices with --rsubtype pgdev, optionally limited by
     * partition names or ids.
     */
    private void doMemPoolList() throws PIHscClientException {
        Vector dataVector = new Vector();
        // A new memory pool client is fetched on every call and kept in the field.
        m_memPoolClient = m_CECClient.getMemPoolClient();
        String keys[] = null;
        PIDataBean dataBean = null;
	    
        // pgdev lists paging devices with their own displayed keys. Without a subtype, the memory
        // pool CLI keys are used.
        if("pgdev".equals(m_resourceSubType)) {
            keys = MemDeviceDataBean.getDisplayedPagingDeviceKeys();
        } else {
            keys = MemPoolDataBean.getCLIKeys();
        }
	    
        String callerKeys[] = null;
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
            if (m_delimiter.length() == 0) {
                m_delimiter = ",";
            }
            callerKeys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
        } else {
            callerKeys = keys;
        }
        if("pgdev".equals(m_resourceSubType)) {
            String [] activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_NAME);
            String [] activeLparIDs   = (String [])m_filterHash.get(FILTER_LPAR_ID);
            String[] lparNames = null;
            // Names and ids cannot both be set, because parseFilter forbids it. areIDs tells the
            // pool client which kind lparNames holds.
            boolean areIDs = false;
            if(activeLparNames != null) {
                lparNames = activeLparNames;
            } else if(activeLparIDs != null) {
                lparNames = activeLparIDs;
                areIDs = true;
            }
            dataBean = m_memPoolClient.getPagingDeviceInfo(callerKeys, lparNames, areIDs);
        } else {
            // The plain pool listing takes no filter, because checkParameters rejects --filter for
            // mempool without pgdev.
            dataBean = m_memPoolClient.getMemPoolInfo();
        }
        // An empty bean is left out, so printResults gets an empty collection rather than a blank
        // row.
        if(dataBean != null && dataBean.size() != 0) {
            dataVector.addElement(dataBean);
        }
        PICmdOutputUtils.printResults(m_out, m_writeStatus, dataVector, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * The physical HEA level selects both the query and the columns. At port level, --stat
     * switches to the port counters.
     */
    private void doPhysicalHEAOperation() throws PIHscClientException {
        // Both HEA filters are optional. A null array is passed for any filter that was not given.
        ArrayList heaList = null;
    	String callerKeys[] = null;
    	String adapter_ids[] = null;
    	String portGroup_ids[] = null;

    	if (m_filterHash.containsKey("adapter_ids")) {
    	    adapter_ids = (String [])m_filterHash.get("adapter_ids");
    	}
    	
    	if (m_filterHash.containsKey("port_groups")) {
    	    portGroup_ids = (String [])m_filterHash.get("port_groups");
    	}
    	
    	// Each level has its own CEC query and key set. The port counters use four fixed columns.
    	if (LEVEL_SYSTEM.equals(m_level)) {
    	    heaList = m_CECClient.getHEAPhyDeviceInfo(adapter_ids);
    	    callerKeys = PIHEABean.getAllKeys();
    	} else if (LEVEL_PORT_GROUP.equals(m_level)) {
    	    heaList = m_CECClient.getHEAPortGroupInfo(adapter_ids, portGroup_ids);
    	    callerKeys = PIHEAPortGroupBean.getCLIKeys();
    	} else if (LEVEL_PORT.equals(m_level)) {
    	    if(m_stat != null) {
    	        heaList = m_CECClient.getHEAPhysicalPortCounters(adapter_ids, portGroup_ids);
                callerKeys = new String[] 
                              {"adapter_id", "port_group",
                               "phys_port_id", "port_counters"};
    	    } else {
        	    heaList = m_CECClient.getHEAPhysicalPortInfo(adapter_ids, portGroup_ids);
        	    callerKeys = PIHEAPhyPortBean.getCLIKeys();
    	    }
    	}
      
    	// -F is applied after the level chose its keys, so the allowed names differ by level.
    	if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
    		m_delimiter = ",";
    	    }
    	    callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
    	}
      
    	PICmdOutputUtils.printResults(m_out, m_writeStatus, heaList, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Partition names and ids cannot both be present because parseFilter forbids it, so isIDs
     * describes active_lpars.
     */
    private void doLogicalHEAOperation() throws PIHscClientException {
        // Lists logical HEA resources at sys or port level, optionally the recoverable ones,
        // filtered by adapters, partitions and, at port level, port groups.
        ArrayList heaList = null;
    	String callerKeys[] = null;
    	String adapter_ids[] = null;
    	String active_lpars[] = null;
    	String portGroup_ids[] = null;
    	boolean isIDs = false;
    	
    	if (m_filterHash.containsKey("adapter_ids")) {
    	    adapter_ids = (String [])m_filterHash.get("adapter_ids");
    	}
     	if (m_filterHash.containsKey("port_groups")) {
    	    portGroup_ids = (String [])m_filterHash.get("port_groups");
	    }
    	if (m_filterHash.containsKey(FILTER_LPAR_ID)) {
	        isIDs = true;
	        active_lpars = (String [])m_filterHash.get(FILTER_LPAR_ID);
	    }
    	if (m_filterHash.containsKey(FILTER_LPAR_NAME)) {
	        active_lpars = (String [])m_filterHash.get(FILTER_LPAR_NAME);
    	}
    	
    	// -R switches each level to its recoverable-resource query. The column list stays the
    	// same.
    	if (LEVEL_SYSTEM.equals(m_level)) {
    	    if (m_recovery != null) {
    	        heaList = m_CECClient.getRecoverableLHEAs(adapter_ids, active_lpars, isIDs);        
    	    } else {
    	        heaList = m_CECClient.getLHEALogicalInfo(adapter_ids, active_lpars, isIDs);
    	    }
    	    callerKeys = PILHEABean.getCLIKeys();
    	} else if (LEVEL_PORT.equals(m_level)) {
    	    if (m_recovery != null) {
    	        heaList = m_CECClient.getHEARecoverableLogicalPorts(adapter_ids, active_lpars, portGroup_ids, isIDs);        
    	    } else {
                heaList = m_CECClient.getHEALogicalPortInfo(adapter_ids, active_lpars, portGroup_ids, isIDs);
    	    }
            callerKeys = PIHEALogPortBean.getAllKeys();    	    
    	}

    	if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, callerKeys, callerKeys.length);
            if (m_delimiter.length() == 0) {
    		m_delimiter = ",";
    	    }
    	    callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
    	}
      
    	PICmdOutputUtils.printResults(m_out, m_writeStatus, heaList, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Lists SNI devices, narrowed by partition through the CEC query and by device id in memory
     * afterwards.
     */
    private void doSniListOperation() throws PIHscClientException {
        String callerKeys[] = null;
        String devIds[] = null;
        boolean areIDs = false;
        String [] activeLparNames = null;
        ArrayList devVect = null;
        HashMap devHash = null;
        Iterator sniListIter = null;
        
        // SNI listing requires message passing capability and fails with 0285 otherwise.
        if(!m_CECClient.getCECDataBean(new String[] { "capability" }).isSNIMsgPassingCapable()) {
	        throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0285", null, null);
        }
        if(m_filterHash.containsKey(FILTER_SNI_DEVICE)) {
            devIds = (String [])m_filterHash.get(FILTER_SNI_DEVICE);
        }

        // Add any filter information first.
        if (m_filterHash.containsKey(FILTER_LPAR_ID)) {
            // Partition ids take priority over names. areIDs tells the CEC query which kind the
            // array holds.
            activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_ID);
            areIDs = true;
        } else if (m_filterHash.containsKey(FILTER_LPAR_NAME)) {
            activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_NAME);
        }
        try {
	        // Without a partition filter, all devices come in one list. With one, the
	        // per-partition lists are flattened into devVect below.
	        if(activeLparNames == null) {
	            // Without a partition filter, all devices come back as one list. The map branch
	            // below is then skipped.
	            devVect = m_CECClient.getSNIDeviceInfo();
            } else {
	            devHash = m_CECClient.getLparSNIDeviceInfo(activeLparNames, areIDs);
	        }
        } catch(PIHscClientException e) {
            // The failure is logged to stderr with DEBUG_STR and rethrown unchanged, so
            // callCommandFromRouter reports it as usual.
            System.err.println (DEBUG_STR + " doSniListOperation() !! Exception !!");
            e.printStackTrace();
            throw e;
        }

        // The flattening follows the map's value order first, then the order within each list.
        if(devHash != null) {
            Collection tmpVect = devHash.values();
            devVect = new ArrayList();
            ArrayList aDevVect = null;
            Object devBean = null;
            Iterator tmpIter = tmpVect.iterator();
            
            while(tmpIter.hasNext()) {
                aDevVect = (ArrayList) tmpIter.next();
                Iterator tmpIter1 = aDevVect.iterator();
                while(tmpIter1.hasNext()) {
                    devBean = tmpIter1.next();
                    devVect.add(devBean);
                }
            }
            sniListIter = devVect.iterator();
        } else if(devVect != null) {
            sniListIter = devVect.iterator();
        }

        // The device id filter removes devices in place, through the iterator over devVect,
        // keeping only those whose DRC index is in the filter. The filter values were already
        // turned into decimal strings by parseFilter.
        if (sniListIter != null && devIds != null) {
            List aList = Arrays.asList(devIds);
            Object aDevice = null;
            PISNIDevice aPiSniDevice = null;
            HMCLogger.log("Filtering out device ids ..... --->>>" + aList);
            HMCLogger.log("DevList : " + devVect);
            while(sniListIter.hasNext()) {
                aDevice =  sniListIter.next();
                aPiSniDevice = (PISNIDevice) aDevice;
                // List.contains compares with equals against the decimal strings stored by
                // parseFilter, so a filter typed as "a" is held as "10".
                if(!aList.contains(aPiSniDevice.getDrcIndex())) {
                    sniListIter.remove();
                }
            }
        }
        // The keys are chosen after filtering. The extended SNI keys are both the default columns
        // and the set that -F may name.
        callerKeys = PISNIDevice.getExtendedKeys();
        String[] formatList = {};
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = getDelimiter(m_format, callerKeys);
            callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }

        PICmdOutputUtils.printResults(m_out, m_writeStatus, devVect, callerKeys, m_delimiter, m_header, m_format == null);
    }

    private void doHCAListOperation() throws PIHscClientException {
        String callerKeys[] = null;
        String res_ids[] = null;
        boolean areIDs = false;
        String [] activeLparNames = null;
        Iterator hcaListIter = null;
        ArrayList hcaVect = null;
    	
        DBG(">>> doHCAListOperation ...");
        // --level must be used
        if (m_level == null || m_level.length() == 0) {
            // A missing or empty level is reported as an invalid value, listing the two accepted
            // levels.
            String[] args = new String[] { "--level [sys|lpar]" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", args, null);
        }
        // Any other level is reported with the typed level and the hca resource type.
        if (!m_level.equals(LEVEL_PARTITION) && !m_level.equals(LEVEL_SYSTEM)) {
	        String[] args = new String[] { "--level " + m_level, "hca" };
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, null);
    	} 
	    
        if (m_level == null || m_level.length() == 0) {
	        m_level = LEVEL_SYSTEM;
	    }
    	
	    // Add any filter information first.
        if (m_filterHash.containsKey("adapter_ids")) {
    	    // adapter_ids stay in the hex form the user typed, to be matched against
    	    // getAdapterIDInHex.
    	    res_ids = (String [])m_filterHash.get("adapter_ids");
        }
        
        if (m_filterHash.containsKey(FILTER_LPAR_ID)) {
            activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_ID);
            areIDs = true;
        } else if (m_filterHash.containsKey(FILTER_LPAR_NAME)) {
            activeLparNames = (String [])m_filterHash.get(FILTER_LPAR_NAME);
	    }

        // All adapters are fetched once, and the adapter filter is applied in memory by removing
        // entries through the iterator.
        hcaVect = m_CECClient.getHCADeviceInfo();
        if(hcaVect != null) {
            hcaListIter = hcaVect.iterator();
        }

        DBG("Filter lpar size=" + activeLparNames);
        DBG("Filter hca =" + res_ids);
        if (hcaListIter != null && res_ids != null) {
            List aList = Arrays.asList(res_ids);
            PIHCADevice aDevice = null;
            DBG("Filtering out device ids ..... --->>>" + aList);
            while(hcaListIter.hasNext()) {
                aDevice = (PIHCADevice) hcaListIter.next();
                // Adapter ids are matched against the hex form of each adapter id, exactly as the
                // user typed them.
                if(!aList.contains(aDevice.getAdapterIDInHex())) {
                    hcaListIter.remove();
                }
            }
        }

        // get the default set of Keys.
        String[] formatList = {};
        LinkedList devices = new LinkedList();
    	
        // At partition level, each adapter expands to its partition beans, limited to the filtered
        // partitions when any are given.
        if(m_level.equals(LEVEL_PARTITION)) {
            // At lpar level each adapter expands into its partition beans. Each of those beans
            // becomes one row.
            callerKeys = PIHCADevice.getLparKeys();
	        Iterator ssIter = hcaVect.iterator();
            PIHCADevice[] lparBeans;
            while(ssIter.hasNext()) {
                if(activeLparNames != null && activeLparNames.length > 0) {
                    // With a partition filter, getLparBeans receives the names or ids, and areIDs
                    // tells which kind they are.
                    lparBeans = ((PIHCADevice) ssIter.next()).getLparBeans(activeLparNames, areIDs);
                } else {
                    lparBeans = ((PIHCADevice) ssIter.next()).getLparBeans();
                }
                if(lparBeans != null && lparBeans.length > 0) {
	                for(int ii = 0; ii < lparBeans.length; ii++) {
                        DBG("lpars bean=" + lparBeans[ii]);
                        devices.add(lparBeans[ii]);
	                }
                }
	        }
	    } else {
	        // At sys level each adapter is one row, and the partition filter is not applied.
	        callerKeys = PIHCADevice.getSysKeys();
            for (Iterator ssIter = hcaVect.iterator(); ssIter.hasNext();) {
                Object aDevice = ssIter.next();
	    		devices.add(aDevice);
            }
        }

        if (m_format != null && m_format.length() > 0) {
            m_delimiter = getDelimiter(m_format, callerKeys);
      		callerKeys = PICmdOutputUtils.checkKeys(callerKeys, m_format, m_delimiter);
        }
        PICmdOutputUtils.printResults(m_out, m_writeStatus, devices, callerKeys, m_delimiter, m_header, m_format == null);
    }

    /**
     * Copies the parsed options into fields. A missing option stays null, and later checks rely on
     * null meaning "not given".
     */
    private void mapParameters(HashMap inputHash) throws PIHscClientException {
        // The whole map is kept for the permission check in performCommand.
        m_inputParameters = inputHash;
        m_managedSystem = (String) inputHash.get("-m");
        m_format = (String)inputHash.get("-F");
        // --header is a flag, so only its presence matters.
        m_header = ((String) inputHash.get("--header")) != null;
        m_resourceType = (String)inputHash.get("-r");
        m_resourceSubType = (String)inputHash.get("--rsubtype");
        m_filter = (String)inputHash.get("--filter");
        m_level = (String)inputHash.get("--level");
        m_maxMem = (String)inputHash.get("--maxmem");    // max memory val
        m_recovery = (String)inputHash.get("-R");
        m_procUnits =  (String)inputHash.get("--procunits");
        m_stat = (String)inputHash.get("--stat");
        // Deprecated forms are rejected right after mapping, before checkParameters could report a
        // generic error for them.
        handleDeprecatedSyntax(inputHash);
    }

    /**
     * Rejects the old resource types and options with a specific message for each, before
     * checkParameters would report a generic one.
     */
    private void handleDeprecatedSyntax(HashMap inputHash) throws PIHscClientException {

        // Only the first matching case is reported. For example, -r led together with -p reports
        // the led message.
        if ("led".equals(m_resourceType)) {
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_LSHWRES_LED_TYPE", null, null);
        } else if ("slot".equals(m_resourceType)) {
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_LSHWRES_SLOT_TYPE", null, null);
	    } else if ("cpu".equals(m_resourceType) ) {
		    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_LSHWRES_CPU_TYPE", null, null);
	    } else  if ((String)inputHash.get("-p") != null) {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_LSHWRES_P_PARM", null, null);
        } else  if ((String)inputHash.get("--all") != null) {
	        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "DEPRECATED_LSHWRES_ALL_PARM", null, null);
        }
    }

    /**
     * Same delimiter rule as the inline blocks: an empty delimiter from the format falls back to
     * ",".
     */
    private String getDelimiter(String format, String[] keys) throws PIHscClientException {
        // Used by the listings that do not repeat the fallback inline.
        String delimiter = PICmdOutputUtils.getFormatDelimiter(format, keys, keys.length);
        if (delimiter.length() == 0) {
            delimiter = ",";
        }
        return delimiter;
    }

    /**
     * Prints the help text, preceded by the (char)0 success marker when status is being written.
     */
    public static void printHelp(PrintStream out, boolean writingStatus) {
        if(writingStatus) {
            out.print((char)0);
        }

        // The help text is loaded from the resource bundle by message key.
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSHWRES_HELP_34"));
    }
    
    /**
     * Entry point for the command router. args[0] is the command name and the remaining entries
     * are parsed against s_validParms. Returns 0 on success and 1 on any failure. When
     * writingStatus is set, a leading (char)1 marks a failure before the message text.
     */
    public static int callCommandFromRouter(PIHSCCECClient CECClient, String[] args, PrintStream outfile, boolean writingStatus) {
        int retCode = 0;
        PIHardwareResourcesList hwList;
        // The capacity covers every argument. args[0] is the command name and is skipped by the
        // loop below.
        List parms = new ArrayList(args.length);
        hwList = new PIHardwareResourcesList(CECClient, outfile, writingStatus);
        // The command name is stored before parsing, because the permission check in
        // performCommand needs it.
        hwList.m_commandName = args[0];
        HashMap inputParms = null;

        try {
            for (int i = 1; i < args.length; i++) {
                parms.add(args[i]);
            }

            // parseParameters accepts only the option names registered in s_validParms. The
            // resulting map is what mapParameters reads.
            inputParms = PIHMCCommandUtils.parseParameters(parms, s_validParms);
            hwList.mapParameters(inputParms);
            hwList.performCommand();
        } catch (PIHscClientException e) {
            // The failure marker (char)1 is written before the message, so a status reader sees it
            // first.
            if(writingStatus) {
                outfile.print((char)1);
            }
            // The stack trace goes to System.out, not to outfile.
            e.printStackTrace(System.out);
            // Messages with ids 8000 and 350B are already user-facing and are printed as is. For
            // other ids, an empty message falls back to the generic 8016 text so the user never
            // sees a blank line.
            if ("8000".equals(e.getHscExId())) {
                outfile.println(e.getMessage());
            } else if (("350B").equals(e.getHscExId())) {
                outfile.println(e.getMessage());
            } else {
                String msg = e.getMessage();
                if (msg == null || msg.length() == 0) {
                    msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                outfile.println(msg);
            }
            // Every failure path returns 1. Only a run that reaches the end of performCommand
            // returns 0.
            retCode = 1;
        } catch (Exception e) {
            if(writingStatus) {
                outfile.print((char)1);
            }
            e.printStackTrace(System.out);
            // Any other exception, including unchecked ones thrown during listing, prints the
            // generic 8016 text instead of its own message.
            outfile.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            retCode = 1;
        }
        return retCode;
    }

    private void debug(String msg) {
        // Logs through HMCLogger. DBG forwards here and is used by the HCA listing.
        HMCLogger.log(msg);
    }

    private void DBG(String msg) {
        debug(msg);
    }

}
