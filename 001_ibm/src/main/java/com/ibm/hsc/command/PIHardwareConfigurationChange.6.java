package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Runs a hardware configuration change on a managed system, using the CEC, DLPAR, LPAR and virtual
 * network clients for the resource type and subtype chosen on the command line.
 */
public class PIHardwareConfigurationChange extends CommandImpl {

    private String m_resourceType;
    private String m_managedSystem;
    private String m_resourceSubType;
    private String m_slot;
    private String m_slotLocCode;
    private String m_vSwitchName;
    private String m_attrs;
    private int m_timeout = 5;
    private short m_detailLevel = 1;
    private boolean m_noRMCConnection = false;
    private Vector m_attrData;

    private Boolean[] m_taggedIOInfo;

    private String m_delimiter;
    // Clients used to perform the configuration changes
    private PIHSCCECClient m_CECClient = null;

    private PIHSCDlparClient m_DlparClient = null;
    private PIHSCLPARClient  m_lparClient = null;
    private PICECDataBean    m_cecBean = null;

    private VNetwork m_vNetworkClient = null;

    private static PIHSCClientObjectFactory s_factory;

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
}
