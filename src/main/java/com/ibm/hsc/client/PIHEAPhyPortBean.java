/*
 * Holds the settings and status of one physical port of an adapter, as values in the property map
 * that PIDataBean keeps under the string keys below. The bean is filled in one of two ways. The
 * RObject constructor reads index i of the adapter's per-port arrays and gathers the ids of
 * matching logical ports. Alternatively, the String setters check command line text and turn it
 * into stored numeric codes, throwing PIHscClientException on bad input. Getters return the stored
 * codes as text, and toString(selectedKeys, ...) builds a CSV record that maps those codes to
 * display forms and hides current values of a non-functional port.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LogicalPort;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean holding the configuration information of an HEA physical port.
 */

public class PIHEAPhyPortBean extends PIDataBean {
    /**
     * Plain field names, separate from the KEY_ property names; DUPLEX is used as the field name
     * in the setConfigDuplex error message.
     */
    public static final String CONN_SPEED = "conn_speed";
    public static final String DUPLEX = "duplex";
    public static final String FLOW_CONTROL = "flow_control";

    /**
     * Each KEY_ value is both the property name in the PIDataBean map and the field name written
     * by toString, which passes the key itself as the name to CSVRecord.append.
     */
    public static final String KEY_HEA_ID = "adapter_id";
    public static final String KEY_PORT_GROUP_ID = "port_group";
    public static final String KEY_PHY_PORT_ID = "phys_port_id";
    public static final String KEY_PHY_PORT_LOC = "phys_port_loc";
    public static final String KEY_PHY_PORT_TYPE = "phys_port_type";
    public static final String KEY_STATE = "phys_port_state";
    public static final String KEY_CURR_CONN_SPEED = "curr_conn_speed";
    public static final String KEY_CONFIG_CONN_SPEED = "config_conn_speed";
    public static final String KEY_CURR_STATE = "conn_state";
    public static final String KEY_CURR_DUPLEX = "curr_duplex";
    public static final String KEY_CONFIG_DUPLEX = "config_duplex";
    public static final String KEY_TRANS_FLOW_CONTROL = "trans_flow_control";
    public static final String KEY_RCV_FLOW_CONTROL = "recv_flow_control";
    public static final String KEY_FLOW_CONTROL = "config_flow_control";
    public static final String KEY_MAX_RECV_PACKT_SIZE = "max_recv_packet_size";
    public static final String KEY_PROMISC_LPAR_ID = "promisc_lpar_id";
    public static final String KEY_PROMISC_LPAR_NAME = "promisc_lpar_name";
    public static final String KEY_PROMISC_LPAR_ID_LIST = "promisc_lpar_id_list";
    public static final String KEY_PROMISC_LPAR_NAME_LIST = "promisc_lpar_name_list";
    public static final String KEY_LOG_PORT_ID = "log_port_ids";
    public static final String KEY_SPEED_LIST = "speed_list";
    public static final String KEY_DUPLEX_LIST = "duplex_list";
    public static final String KEY_MAX_RECV_PACKT_SIZE_LIST = "max_recv_packt_size_list";

    /**
     * This key names two different stores: getPortCountersList reads a Hashtable property under
     * it, while toString formats the separate m_portCounters bean for it.
     */
    public static final String KEY_PORT_COUNTERS = "port_counters";
    public static final String KEY_PHYSICAL_LOCATION = "physical_location";



    // values
    public static final String PORT_TYPE_1000    = "1000";
    public static final String PORT_TYPE_10000   = "10000";

    /**
     * getPhyPortTypeString returns these G forms for any argument other than 0; it returns the
     * numeric forms above for 0, which is what toString passes.
     */
    public static final String PORT_TYPE_1G     = "1 G";
    public static final String PORT_TYPE_10G    = "10 G";

    /**
     * setMaxRecvPacketSize compares against these strings exactly, so they are the only accepted
     * command line sizes.
     */
    public static final String PACKET_SIZE_NON_JUMBO = "1500";
    public static final String PACKET_SIZE_JUMBO = "9000";

    /**
     * getState returns this when no state is stored, and toString compares against it to decide
     * whether current values are shown.
     */
    public static final String STATE_NOT_FUNCTIONAL = "0";

    /**
     * Sentinel for no promiscuous partition. It is stored for "none" and checked by the
     * constructor and toString. Callers compare it as a string through getPromiscLparId or by
     * intValue.
     */
    public static final String PROMISC_LPAR_ID_NULL_VALUE = "65535";

    /**
     * Inclusive bounds for a real promiscuous partition id, checked in setPromiscLparIds; 1 and
     * 254 are accepted, 0 and 255 are not.
     */
    public static final int PROMISC_LPAR_ID_MAX_VALUE = 254;
    public static final int PROMISC_LPAR_ID_MIN_VALUE = 1;

    /**
     * Passed to the PIDataBean constructor as the full set of keys this bean knows; getAllKeys
     * hands out copies of it.
     */
    private static String[] s_defaultKeys = {
            KEY_HEA_ID,
            KEY_PORT_GROUP_ID,
            KEY_PHY_PORT_ID,
            KEY_PHY_PORT_LOC,
            KEY_PHY_PORT_TYPE,
            KEY_STATE,
            KEY_CURR_STATE,
            KEY_CONFIG_DUPLEX,
            KEY_CURR_DUPLEX,
            KEY_CURR_CONN_SPEED,
            KEY_CONFIG_CONN_SPEED,
            KEY_TRANS_FLOW_CONTROL,
            KEY_FLOW_CONTROL,
            KEY_RCV_FLOW_CONTROL,
            KEY_MAX_RECV_PACKT_SIZE,
            KEY_PROMISC_LPAR_ID,
            KEY_LOG_PORT_ID,
            KEY_PROMISC_LPAR_NAME,
            KEY_PROMISC_LPAR_ID_LIST,
            KEY_PROMISC_LPAR_NAME_LIST,
            KEY_SPEED_LIST,
            KEY_DUPLEX_LIST,
            KEY_MAX_RECV_PACKT_SIZE_LIST,
            KEY_PORT_COUNTERS,
            KEY_PHYSICAL_LOCATION};


    /**
     * The 18 keys of the command line display, all of which toString handles; the list keys, port
     * counters and physical location are left out. Speed comes before duplex here, while the
     * default keys put duplex first.
     */
    private static String[] s_CLIKeys =
            { KEY_HEA_ID,
                    KEY_PORT_GROUP_ID,
                    KEY_PHY_PORT_ID,
                    KEY_PHY_PORT_LOC,
                    KEY_PHY_PORT_TYPE,
                    KEY_STATE,
                    KEY_CURR_STATE,
                    KEY_CURR_CONN_SPEED,
                    KEY_CONFIG_CONN_SPEED,
                    KEY_CURR_DUPLEX,
                    KEY_CONFIG_DUPLEX,
                    KEY_TRANS_FLOW_CONTROL,
                    KEY_RCV_FLOW_CONTROL,
                    KEY_FLOW_CONTROL,
                    KEY_MAX_RECV_PACKT_SIZE,
                    KEY_PROMISC_LPAR_ID,
                    KEY_PROMISC_LPAR_NAME,
                    KEY_LOG_PORT_ID };

    // command line values and their matching phyp values, index by index
    private String[] speedArrayCmd = { "auto", "10", "100", "1000", "10000" };
    /**
     * Parallel to speedArrayCmd by index: "auto" pairs with "0", "1000" with "3" and "10000" with
     * "4". Both setConfigConnSpeed(String) and getConnSpeedString rely on the two arrays keeping
     * the same length and order.
     */
    private String[] speedArrayPhyp = { String.valueOf(0),
            String.valueOf(1),
            String.valueOf(2),
            String.valueOf(3),
            String.valueOf(4) };

    /**
     * Duplex is mapped the same way by position: "auto" to "0" and "full" to "2".
     */
    private String[] duplexArrayCmd = { "auto","full" };
    /**
     * Must stay the same length as duplexArrayCmd. A stored value with no entry here, such as "1",
     * has no command line form and is shown as stored.
     */
    private String[] duplexArrayPhyp = { String.valueOf(0), String.valueOf(2) };

    /**
     * Kept outside the property map; it is null until setPortCountersBean is called, and toString
     * then writes "unavailable" for the counters key.
     */
    private PIHEAPortCountersBean m_portCounters;

    /**
     * All properties start unset, so the getters return null until setters fill them. The
     * exception is getState, which reports "0".
     */
    public PIHEAPhyPortBean() {
        super(s_defaultKeys);
    }


    /**
     * Builds the bean from index i of the adapter's per-port arrays; every array read must have
     * more than i entries or an ArrayIndexOutOfBoundsException is thrown. RException from property
     * reads is passed on.
     */
    public PIHEAPhyPortBean(RObject hea, int i, String lparName, OmCecMgr mgr)
            throws RException {
        // Each array below is cast to its expected element type; a property of another type throws
        // ClassCastException out of the constructor.
        super(s_defaultKeys);

        // The helper is used only for the logical port lookups further down.
        OmHEAUtils util = new OmHEAUtils(mgr);
        // The adapter id is stored as the String read from the adapter, with no conversion.
        setHeaId((String)hea.getProperty(R50HEA.Index_DeviceID));

        // The port group id array is kept in a local because the logical port loop below compares
        // against it.
        UnsignedInt8[] portGroupIds = (UnsignedInt8[])hea.getProperty(R50HEA.Index_PortGroupIDs);
        // The UnsignedInt8 overload is chosen at compile time, so the value is stored as read,
        // without the parsing and checks of the String overload.
        setPortGroupId(portGroupIds[i]);

        // The physical port id array is also kept in a local, for the assigned-port comparison in
        // the loop below.
        UnsignedInt8[] phyPortIds = (UnsignedInt8[])hea.getProperty(R50HEA.Index_PhysicalPortIDs);
        setPhyPortId(phyPortIds[i]);

        UnsignedInt8[] currConnSpeeds = (UnsignedInt8[])hea.getProperty(R50HEA.Index_CurrSpeed);
        setCurrConnSpeed(currConnSpeeds[i]);

        UnsignedInt8[] configConnSpeeds = (UnsignedInt8[])hea.getProperty(R50HEA.Index_ConfigSpeed);
        setConfigConnSpeed(configConnSpeeds[i]);

        UnsignedInt8[] phyPortTypes = (UnsignedInt8[])hea.getProperty(R50HEA.Index_PortType);
        setPhyPortType(phyPortTypes[i]);

        UnsignedInt8[] cfgDuplex = (UnsignedInt8[])hea.getProperty(R50HEA.Index_ConfigDuplex);
        setConfigDuplex(cfgDuplex[i]);

        UnsignedInt8[] currDuplex = (UnsignedInt8[])hea.getProperty(R50HEA.Index_CurrDuplex);
        setCurrDuplex(currDuplex[i]);

        UnsignedInt8[] cfgFc = (UnsignedInt8[]) hea.getProperty(R50HEA.Index_ConfigFlowControl);
        setFlowControl(cfgFc[i]);

        UnsignedInt8[] transfc = (UnsignedInt8[]) hea.getProperty(R50HEA.Index_TransmitFlowControl);
        setTransFlowControl(transfc[i]);

        UnsignedInt8[] rcvfc = (UnsignedInt8[]) hea.getProperty(R50HEA.Index_RecieveFlowControl);
        setRcvFlowControl(rcvfc[i]);

        // Packet sizes and promiscuous ids come as UnsignedInt16 arrays, unlike the UnsignedInt8
        // arrays above.
        UnsignedInt16[] rcvpktsize = (UnsignedInt16[]) hea.getProperty(R50HEA.Index_MaxRcvPktSize);
        setMaxRecvPacketSize(rcvpktsize[i]);

        // The same array entry is checked again below against the 65535 sentinel to decide whether
        // the partition name is stored.
        UnsignedInt16[] promscLparIds = (UnsignedInt16[])hea.getProperty(R50HEA.Index_PromiscLPARIDs);
        setPromiscLparIds (promscLparIds[i]);

        //---- get the log port ids
        Vector vect = new Vector();
        RObject hea1 = null;
        // The Vector holds one RObject per logical port of the adapter; the loop keeps only those
        // tied to this physical port.
        Vector heavect = util.getlogicalPortObj(hea);

        for (int j =0; j < heavect.size(); j++) {
            hea1 = (RObject) heavect.elementAt(j);
            // The port group comes from the logical port object itself, while the assigned
            // physical port comes from the object it references.
            UnsignedInt8 pgid = (UnsignedInt8) hea1.getProperty(R50LogicalPort.Index_PortGroupID);

            // A logical port belongs to this physical port only if both its port group and its
            // assigned physical port match index i of the adapter arrays.
            if (portGroupIds[i].intValue() == pgid.intValue() ) {
                // Only the first referenced object is read; an empty result throws
                // ArrayIndexOutOfBoundsException out of the constructor.
                RObject hea2 = (RObject) util.getlPortObjRef(hea1).elementAt(0);
                // The assigned physical port is compared with phyPortIds[i] by intValue, so equal
                // numbers match even across different wrapper objects.
                UnsignedInt8 assiPort = (UnsignedInt8) hea2.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);

                if (assiPort.intValue() == phyPortIds[i].intValue()) {
                    // Ids are collected in the order getlogicalPortObj returned the ports.
                    UnsignedInt16 logPortId = (UnsignedInt16) hea1.getProperty(R50LogicalPort.Index_ID);
                    System.out.println("logicalPortId-->"+logPortId);
                    vect.add(logPortId);
                }
            }
        }
        // With no matching logical ports the property stays unset, so getLogPortIds returns null
        // and the display shows "none".
        if (vect.size() != 0)
            setLogicalPortIds((UnsignedInt16[])vect.toArray(new UnsignedInt16[vect.size()]));


        String lName = null;
        // The sentinel is built as an UnsignedInt16 so that it is compared with the array entry by
        // intValue.
        UnsignedInt16 nullValue = new UnsignedInt16(PROMISC_LPAR_ID_NULL_VALUE);
        // The name is set only when a promiscuous partition is assigned; 65535 means none, and
        // then the name stays unset.
        if (promscLparIds[i].intValue() != nullValue.intValue()) {
            // The lparName argument is stored as given and is not checked against the id.
            lName = lparName;
            setPromiscLparName(lName);
        }

        //*** Set port state of this port, up or down ***
        UnsignedInt8[] phyPortStates = (UnsignedInt8[])hea.getProperty(R50HEA.Index_PhysicalPortState);
        // The port state read here decides, in toString, whether current values are shown; a
        // stored 0 hides them.
        setPhyPortState(phyPortStates[i]);

        //--- current connection state ---
        UnsignedInt8[] currConnState = (UnsignedInt8[])hea.getProperty(R50HEA.Index_ConnState);
        setCurrState(currConnState[i]);

        // The location code is per port, taken from index i, while the physical location below is
        // a single String for the whole adapter.
        String[] portLocCodes = (String[])hea.getProperty(R50HEA.Index_PhysicalPortLocationCodes);
        setPhyPortLocCode(portLocCodes[i]);

        String physLocCode = (String)hea.getProperty(R50HEA.Index_PhysLocCode);
        setPhysicalLocation(physLocCode);

    }

    /**
     * Returns copies so callers cannot reorder or change the shared key arrays.
     */
    public static String[] getAllKeys() {
        return s_defaultKeys.clone();
    }

    public static String[] getCLIKeys() {
        return s_CLIKeys.clone();
    }

    // getters and setters

    public PIHEAPortCountersBean getPortCountersBean()
    {
        // Returns the stored bean itself, or null when setPortCountersBean has not been called.
        return this.m_portCounters;
    }

    /**
     * Turns the stored UnsignedInt16 ids into strings in a new array. It returns null when the ids
     * were never set, for example when the constructor found no matching logical ports.
     */
    public String[] getLogPortIds() {
        UnsignedInt16[] portIds = (UnsignedInt16[])this.getProperty(KEY_LOG_PORT_ID);
        if (portIds == null) {
            return null;
        }
        String[] portIds2 = new String[portIds.length];
        for ( int i = 0 ; i < portIds.length ; i++ ) {
            if (portIds[i] == null)
                portIds2[i] = null;
            else
                portIds2[i] = portIds[i].toString();
        }
        return portIds2;
    }

    /**
     * Returns the raw stored code, such as "3", not the command line form; toString maps the code
     * through getConnSpeedString.
     */
    public String getConfigConnSpeed() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_CONFIG_CONN_SPEED);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * Maps a stored speed to its command line form, e.g. "3" to "1000"; an unknown value is
     * returned unchanged.
     */
    private final String getConnSpeedString( String phypSpeedValue){
        // phypSpeedValue must be non-null, or equals throws NullPointerException; toString checks
        // for null before calling.
        String DS = phypSpeedValue;
        for(int i =0; i<speedArrayPhyp.length; i++)
        {
            if(phypSpeedValue.equals(speedArrayPhyp[i]))
            {
                DS= speedArrayCmd[i];
                break;
            }
        }
        return DS;
    }

    /**
     * Raw current speed code; a stored 0 reads as "0", which getConnSpeedString shows as "auto".
     */
    public String getCurrConnSpeed() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_CURR_CONN_SPEED);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * An unset state counts as not functional, so the current-value fields in toString are
     * suppressed rather than failing.
     */
    public String getState() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_STATE);
        if (x == null)
            return STATE_NOT_FUNCTIONAL;

        return x.toString();
    }

    /**
     * Raw connection state code, or null when unset; toString shows it only when getState is not
     * "0".
     */
    public String getCurrState() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_CURR_STATE);
        if (x == null)
            return null;

        return x.toString();
    }


    /**
     * Raw stored code: "0" for auto and "2" for full when the value was set through
     * setConfigDuplex(String).
     */
    public String getConfigDuplex() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_CONFIG_DUPLEX);
        if (x == null)
            return null;

        return x.toString();
    }
    /**
     * Maps a stored duplex to its command line form, e.g. "2" to "full"; an unknown value such as
     * "1" is returned unchanged.
     */
    private final String getDuplexString( String phypDupValue){
        // As with speed, phypDupValue must be non-null; callers in toString check for null first.
        String DS = phypDupValue;
        for(int i =0; i<duplexArrayPhyp.length; i++)
        {
            if(phypDupValue.equals(duplexArrayPhyp[i]))
            {
                DS= duplexArrayCmd[i];
                break;
            }
        }
        return DS;
    }

    /**
     * Raw current duplex code, mapped for display by getDuplexString.
     */
    public String getCurrDuplex() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_CURR_DUPLEX);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * Flow control getters return the flipped value: a stored 0 reads as "1" and a stored 1 reads
     * as "0".
     */
    public String getTransFlowControl() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_TRANS_FLOW_CONTROL);
        if (x == null)
            return null;
        return flipValue(x);
    }
    public String getFlowControl() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_FLOW_CONTROL);
        if (x == null)
            return null;

        return flipValue(x);
    }

    // the stored flow control values are the inverse of the displayed ones
    private String flipValue(UnsignedInt8 x){
        // A stored value other than 0 or 1 gives an empty string rather than null, so toString
        // writes an empty value instead of "unavailable".
        String flip="";
        if(x!= null){
            if(x.intValue()==0){
                flip = "1";
            }else if(x.intValue()==1){
                flip = "0";
            }
        }

        return flip;
    }

    /**
     * Wraps the elements in a single pair of quotes, e.g. {"auto","full"} gives "auto,full" with
     * the quotes. An empty array gives one lone quote.
     */
    private String stringArrayToString(String[] strArr){
        String strInfo="";
        for(int i=0; i<strArr.length; i++){
            if(i==0){
                strInfo="\""+strArr[i];
            }else{
                strInfo = strInfo + "," + strArr[i];
            }
        }
        strInfo = strInfo +"\"";

        return strInfo;
    }


    /**
     * Receive flow control uses the same inversion as the other flow control getters.
     */
    public String getRcvFlowControl() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_RCV_FLOW_CONTROL);
        if (x == null)
            return null;
        return flipValue(x);
    }

    /**
     * Returns the stored size as text, e.g. "9000" after setMaxRecvPacketSize("9000").
     */
    public String getMaxRecvPacketSize() {
        UnsignedInt16 x = (UnsignedInt16) this.getProperty(KEY_MAX_RECV_PACKT_SIZE);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * The adapter id is stored as a String, so no conversion is needed here.
     */
    public String getHeaId() {
        return (String) this.getProperty(KEY_HEA_ID);
    }
    public String getPhyPortId() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_PHY_PORT_ID);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * Per-port location code, or null when unset; toString then shows "unavailable".
     */
    public String getPhyPortLocCode() {
        return (String) this.getProperty( KEY_PHY_PORT_LOC);
    }


    /**
     * Raw stored type code; getPhyPortTypeString turns it into a speed label.
     */
    public final String getPhyPortType() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_PHY_PORT_TYPE);
        if ( x == null ) {
            return null;
        }
        return x.toString();
    }

    // i == 0 gives the numeric form, anything else the "G" form
    public final String getPhyPortTypeString(int i) {
        // For example, a stored type 1 with i equal to 1 gives "10 G". Any stored type other than
        // 0 or 1 leaves s null, and toString then shows "unavailable".
        String x = this.getPhyPortType();  // phyp type string
        if ( x == null ) {
            return null;
        }
        String s = null;
        if ( x.equals("0") ) {
            if ( i == 0 )
                s = PORT_TYPE_1000;
            else
                s = PORT_TYPE_1G;
        }
        else if ( x.equals("1") ) {
            if ( i == 0 )
                s = PORT_TYPE_10000;
            else
                s = PORT_TYPE_10G;
        }

        return s;
    }

    /**
     * Port group id as text, or null when unset.
     */
    public String getPortGroupId() {
        UnsignedInt8 x = (UnsignedInt8) this.getProperty(KEY_PORT_GROUP_ID);
        if (x == null)
            return null;

        return x.toString();
    }


    /**
     * Returns "65535" when no promiscuous partition is set, not null; callers compare against
     * PROMISC_LPAR_ID_NULL_VALUE themselves.
     */
    public String getPromiscLparId() {
        UnsignedInt16 x = (UnsignedInt16) this.getProperty(KEY_PROMISC_LPAR_ID);
        if (x == null)
            return null;

        return x.toString();
    }

    /**
     * The name is only stored when a promiscuous partition id other than 65535 was present at
     * construction, or when setPromiscLparName is called directly.
     */
    public String getPromiscLparName() {
        return (String) this.getProperty(KEY_PROMISC_LPAR_NAME);
    }

    /**
     * Like the other list getters below, this returns null when the property is unset. Otherwise
     * it builds a new array of the same length with each entry as text and null entries kept null.
     */
    public String[] getSpeedList() {
        UnsignedInt8[] speedList = (UnsignedInt8[])this.getProperty(KEY_SPEED_LIST);
        if (speedList == null) {
            return null;
        }
        String[] speedList2 = new String[speedList.length];
        for ( int i = 0 ; i < speedList.length ; i++ ) {
            if (speedList[i] == null)
                speedList2[i] = null;
            else
                speedList2[i] = speedList[i].toString();
        }
        return speedList2;
    }


    /**
     * Duplex codes are returned raw, without the mapping of getDuplexString.
     */
    public String[] getDuplexList() {
        UnsignedInt8[] duplexList = (UnsignedInt8[])this.getProperty(KEY_DUPLEX_LIST);
        if (duplexList == null) {
            return null;
        }
        String[] duplexList2 = new String[duplexList.length];
        for ( int i = 0 ; i < duplexList.length ; i++ ) {
            if (duplexList[i] == null)
                duplexList2[i] = null;
            else
                duplexList2[i] = duplexList[i].toString();
        }
        return duplexList2;
    }


    /**
     * Each UnsignedInt16 entry is converted with toString into a new array.
     */
    public String[] getMaxRecvPacketSizeList() {
        UnsignedInt16[] maxRecvPktList = (UnsignedInt16[])this.getProperty(KEY_MAX_RECV_PACKT_SIZE_LIST);
        if (maxRecvPktList == null) {
            return null;
        }
        String[] maxRecvPktList2 = new String[maxRecvPktList.length];
        for ( int i = 0 ; i < maxRecvPktList.length ; i++ ) {
            if (maxRecvPktList[i] == null)
                maxRecvPktList2[i] = null;
            else
                maxRecvPktList2[i] = maxRecvPktList[i].toString();
        }
        return maxRecvPktList2;
    }

    /**
     * The names are copied into a new array, so writing into the result does not change the array
     * read from the property.
     */
    public String[] getPromiscLparNameList() {
        String[] nameList = (String[])this.getProperty(KEY_PROMISC_LPAR_NAME_LIST);
        if (nameList == null) {
            return null;
        }
        String[] nameList2 = new String[nameList.length];
        for ( int i = 0 ; i < nameList.length ; i++ ) {
            if (nameList[i] == null)
                nameList2[i] = null;
            else
                nameList2[i] = nameList[i];
        }
        return nameList2;
    }

    /**
     * Ids are returned as text; a 65535 entry is kept as "65535" and not shown as "none".
     */
    public String[] getPromiscLparIdList() {
        UnsignedInt16[] idList = (UnsignedInt16[]) this.getProperty(KEY_PROMISC_LPAR_ID_LIST);
        if (idList == null) {
            return null;
        }
        String[] idList2 = new String[idList.length];
        for ( int i = 0 ; i < idList.length ; i++ ) {
            if (idList[i] == null)
                idList2[i] = null;
            else
                idList2[i] = idList[i].toString();
        }
        return idList2;
    }

    /**
     * Returns null for a null array so that toString can show "none"; an empty array gives an
     * empty record, not null.
     */
    public String getLogPortIdString(String[] id) {
        // Works only on the id argument and not on the stored property, so toString passes in
        // getLogPortIds. Each id becomes one field of a comma-delimited record.
        CSVRecord result = new CSVRecord(true,",");
        String[] logPortId = id;
        if (logPortId==null)
            return null;
        for(int i = 0; i < logPortId.length; i++){
            result.add(logPortId[i]);
        }
        return result.toString();
    }

    /**
     * Counters are written in Hashtable enumeration order, which is not fixed; a null counter
     * value is shown as "unavailable".
     */
    public String getPortCountersList() {
        // With no counters property the record stays empty and its string form is returned.
        CSVRecord result = new CSVRecord(true, ",");
        Hashtable portCounters = (Hashtable)this.getProperty(KEY_PORT_COUNTERS);
        if (portCounters != null) {
            Enumeration keys = portCounters.keys();
            while (keys.hasMoreElements()) {
                String name = (String)keys.nextElement();
                UnsignedInt64 value = (UnsignedInt64)portCounters.get(name);
                // Each counter is written under its own name, with the last argument true passed
                // as showEmptyFields.
                CSVRecord.append(result, name, value == null ? "unavailable" : value.toString(), true);
            }
        }
        return result.toString();
    }

    /**
     * Adapter-wide physical location; toString has no branch for this key, so it never appears in
     * that output.
     */
    public String getPhysicalLocation() {
        return (String) this.getProperty( KEY_PHYSICAL_LOCATION);
    }



    // setters
    public void setPortCountersBean( PIHEAPortCountersBean portCountersBean )
    {
        // Stores the reference as given; passing null makes toString write "unavailable" again.
        this.m_portCounters = portCountersBean;
    }


    /**
     * @param portIds logical port ids
     */
    public void setLogicalPortIds(UnsignedInt16[] portIds)
    {
        // A null array is stored as is, and getLogPortIds then returns null.
        setProperty(KEY_LOG_PORT_ID, portIds);
    }

    /**
     * Sets the configured connection speed for this port.
     * @param val command line speed value
     * @exception PIHscClientException thrown if the speed is not one of the accepted values
     */
    public void setConfigConnSpeed(String val) throws PIHscClientException {
        // The input is trimmed and matched case-insensitively, so " AUTO" stores 0 and "1000"
        // stores 3. A null val throws NullPointerException at trim.
        UnsignedInt8 p = null;
        for(int i=0; i < speedArrayCmd.length; i++)
        {
            if (val.trim().equalsIgnoreCase(speedArrayCmd[i]))
            {
                p = new UnsignedInt8(speedArrayPhyp[i]);
                break;
            }
        }
        if(p==null){
            // The message lists the valid choices as one quoted, comma-separated string, e.g.
            // "auto,10,100,1000,10000".
            String[] dup = {KEY_CONFIG_CONN_SPEED , val, stringArrayToString(speedArrayCmd) };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PHYSICAL_PORT_VALUE_WITH_VALID_VALUES",
                    dup , null  );
        }
        // Reached only after a match, so p is never null here.
        this.setProperty(KEY_CONFIG_CONN_SPEED, p);
    }

    public void setPhyPortState(UnsignedInt8 portState) {
        this.setProperty(KEY_STATE, portState);
    }

    public void setPhyPortLocCode(String loc) {
        this.setProperty(KEY_PHY_PORT_LOC, loc);
    }


    /**
     * Raw overload with no validation; any code, including ones with no command line form, is
     * stored.
     */
    public void setConfigConnSpeed(UnsignedInt8 speed) {
        this.setProperty(KEY_CONFIG_CONN_SPEED, speed);
    }

    public void setCurrConnSpeed(UnsignedInt8 speed ) {
        this.setProperty(KEY_CURR_CONN_SPEED, speed);
    }
    public void setCurrState(UnsignedInt8 state) {
        this.setProperty(KEY_CURR_STATE, state);
    }

    /**
     * Matching is trimmed and case-insensitive: "Full" stores 2 and "half" is rejected with the
     * valid values "auto,full". A null val throws NullPointerException.
     */
    public void setConfigDuplex(String val) throws PIHscClientException {
        UnsignedInt8 p = null;
        for(int i=0; i < duplexArrayCmd.length; i++)
        {
            if (val.trim().equalsIgnoreCase(duplexArrayCmd[i]))
            {
                p = new UnsignedInt8(duplexArrayPhyp[i]);
                break;
            }
        }
        if(p==null){
            // The error names the field by DUPLEX rather than the config duplex key.
            String[] dup = {DUPLEX, val, stringArrayToString(duplexArrayCmd) };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PHYSICAL_PORT_VALUE_WITH_VALID_VALUES",
                    dup , null  );
        }
        this.setProperty(KEY_CONFIG_DUPLEX, p);

    }

    /**
     * Raw overload used by the constructor; a stored 1 is kept and shown as "1", since it has no
     * command line form.
     */
    public void setConfigDuplex(UnsignedInt8 duplex) {
        this.setProperty(KEY_CONFIG_DUPLEX, duplex);
    }

    public void setCurrDuplex(UnsignedInt8 duplex) {
        this.setProperty(KEY_CURR_DUPLEX, duplex);
    }

    /**
     * Transmit and receive flow control have only raw setters, so they keep whatever code the
     * adapter reported.
     */
    public void setTransFlowControl(UnsignedInt8 flowControl) {
        this.setProperty(KEY_TRANS_FLOW_CONTROL, flowControl);
    }

    /**
     * The stored value is the inverse of the command line value: "1" stores 0 and "0" stores 1,
     * matching flipValue so that reading back gives the typed value.
     */
    public void setFlowControl(String val) throws PIHscClientException {
        // Matching is exact with no trimming, so " 1" is rejected; a null val throws
        // NullPointerException at equals.
        UnsignedInt8 p = null;
        if(val.equals("1"))
            p = new UnsignedInt8((short)0);
        else if(val.equals("0"))
            p = new UnsignedInt8((short)1);
        else{
            String[] dup = {KEY_FLOW_CONTROL, val, "0, 1" };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PHYSICAL_PORT_VALUE_WITH_VALID_VALUES",
                    dup , null  );

        }
        // For example, setFlowControl("1") stores 0, and getFlowControl then returns "1".
        this.setProperty(KEY_FLOW_CONTROL, p);
    }

    public void setFlowControl(UnsignedInt8 flowControl) {
        this.setProperty(KEY_FLOW_CONTROL, flowControl);
    }

    public void setRcvFlowControl(UnsignedInt8 flowControl) {
        this.setProperty(KEY_RCV_FLOW_CONTROL, flowControl);
    }

    /**
     * Only the exact strings "1500" and "9000" are accepted; no trimming is done.
     */
    public void setMaxRecvPacketSize(String val) throws PIHscClientException {
        // A null val throws NullPointerException at equals.
        UnsignedInt16 p = null;
        if(val.equals(PACKET_SIZE_NON_JUMBO))
            p = new UnsignedInt16(1500);
        else if(val.equals(PACKET_SIZE_JUMBO)){
            p = new UnsignedInt16(9000);
        }
        else{
            String[] dup = {KEY_MAX_RECV_PACKT_SIZE, val, "1500, 9000" };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PHYSICAL_PORT_VALUE_WITH_VALID_VALUES",
                    dup , null  );
        }
        this.setProperty(KEY_MAX_RECV_PACKT_SIZE , p);
    }

    /**
     * Raw overload with no check that the size is 1500 or 9000.
     */
    public void setMaxRecvPacketSize(UnsignedInt16 recvSize) {
        this.setProperty(KEY_MAX_RECV_PACKT_SIZE , recvSize);
    }

    public void setHeaId(String id)  {
        this.setProperty(KEY_HEA_ID, id);
    }

    public final void setPhyPortType (UnsignedInt8 portType) {
        this.setProperty(KEY_PHY_PORT_TYPE, portType);
    }

    /**
     * Short.parseShort rejects text that is not a number; a number that parses is not
     * range-checked here before building the UnsignedInt8.
     */
    public void setPhyPortId(String id) throws PIHscClientException {
        UnsignedInt8 val = null;
        try {
            // Short.parseShort also throws NumberFormatException for null, so a null id is
            // reported through the same PIHscClientException.
            short value = Short.parseShort(id);
            val = new UnsignedInt8(value);
        }
        catch(NumberFormatException e) {
            // The error names the field "--physport", while the port group error below uses its
            // property key.
            String[] dup = { "--physport" , id };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PHYSICAL_PORT_ID",
                    dup,
                    null);
        }
        this.setProperty( KEY_PHY_PORT_ID , val);
    }

    public void setPhyPortId(UnsignedInt8 id)  {
        this.setProperty(KEY_PHY_PORT_ID, id);
    }

    public void setPortGroupId(String groupId) throws PIHscClientException {
        UnsignedInt8 val = null;
        try {
            // As with setPhyPortId, a null or non-numeric group id ends in INVALID_PORT_GROUP_ID.
            short value = Short.parseShort(groupId);
            val = new UnsignedInt8(value);
        }
        catch(NumberFormatException e) {
            String[] dup = { KEY_PORT_GROUP_ID , groupId };
            throw new PIHscClientException( "8000",
                    "PIHscCmdLineBundle",
                    "INVALID_PORT_GROUP_ID",
                    dup,
                    null);
        }
        this.setProperty( KEY_PORT_GROUP_ID, val);
    }

    /**
     * Raw overload used by the constructor, with no parsing.
     */
    public void setPortGroupId( UnsignedInt8 val ) {
        this.setProperty( KEY_PORT_GROUP_ID, val );
    }

    public void setPromiscLparIds(UnsignedInt16 id) {
        this.setProperty(KEY_PROMISC_LPAR_ID, id);
    }

    public void setPromiscLparIds(String id) throws PIHscClientException {
        // val starts at the 65535 sentinel, so an id of "none" stores it unchanged. A null id
        // throws NullPointerException at equals.
        UnsignedInt16 val = new UnsignedInt16(PROMISC_LPAR_ID_NULL_VALUE);
        boolean errorValue = false;
        // "none" is matched case-sensitively and stores 65535, which the display turns back into
        // "none".
        if(!id.equals("none")) {
            try {
                val = new UnsignedInt16(id);
            } catch (NumberFormatException e) {
                errorValue = true;
            }
            // A non-numeric id sets errorValue and leaves val at the null value 65535; the flag is
            // what rejects it. With && binding tighter than ||, an id of 0 is always rejected, 255
            // to 65534 are rejected, and 65535 typed as a number is accepted like "none".
            if ((errorValue)||
                (val.intValue()< PROMISC_LPAR_ID_MIN_VALUE || val.intValue() > PROMISC_LPAR_ID_MAX_VALUE &&
                val.intValue() != new Integer(PROMISC_LPAR_ID_NULL_VALUE).intValue()))
            {
                String[] dup = {KEY_PROMISC_LPAR_ID , id};
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle",
                        "INVALID_PHYSICAL_PORT_VALUE",
                        dup,
                        null);
            }
        }
        // Reached with either the sentinel or an accepted number, stored as an UnsignedInt16.
        this.setProperty(KEY_PROMISC_LPAR_ID, val);
    }
    /**
     * No check is made that a promiscuous id is set; toString decides from the id whether to show
     * the name.
     */
    public void setPromiscLparName(String name) {
        this.setProperty(KEY_PROMISC_LPAR_NAME, name);
    }

    public void setPhysicalLocation(String physicalLocation) {
        this.setProperty(KEY_PHYSICAL_LOCATION, physicalLocation);
    }

    /**
     * Formats the selected keys of this physical port as a CSV record.
     *
     * @param selectedKeys The keys to be displayed.
     * @param showEmptyFields flag passed on to CSVRecord.append
     * @param orderKeysBy the delimiter used for the CSV record
     */
    @Override
    public final String toString( String[] selectedKeys, boolean showEmptyFields, String orderKeysBy ) {
        // The orderKeysBy argument is used as the record delimiter, and the same value is passed
        // on to the port counters bean.
        CSVRecord result = new CSVRecord(true,orderKeysBy);

        // Fields come out in the order of selectedKeys; keys not handled here, such as the list
        // keys or the physical location, are skipped silently.
        for (int i =0 ; i < selectedKeys.length;i++ )
        {
            String val = selectedKeys[i];

            // The key itself is the field name, so each output field is named after its property
            // key.
            if (KEY_HEA_ID.equals(val)) {
                CSVRecord.append(result,val,this.getHeaId()==null?"unavailable":this.getHeaId(),showEmptyFields);
            } else if (KEY_PORT_GROUP_ID.equals(val)) {
                CSVRecord.append(result,val, this.getPortGroupId() == null ? "unavailable" : this.getPortGroupId(), showEmptyFields);
            } else if (KEY_PHY_PORT_TYPE.equals(val)) {
                // The numeric form is used, so a stored type 0 shows "1000".
                CSVRecord.append(result,val,getPhyPortTypeString(0) == null?"unavailable":getPhyPortTypeString(0),showEmptyFields);
            } else if (KEY_PHY_PORT_ID.equals(val)) {
                CSVRecord.append(result,val, this.getPhyPortId()==null? "unavailable":getPhyPortId(),showEmptyFields);
            } else if (KEY_PHY_PORT_LOC.equals(val)) {
                CSVRecord.append(result,val,this.getPhyPortLocCode()==null?"unavailable":this.getPhyPortLocCode(), showEmptyFields);
            } else if (KEY_STATE.equals(val)) {
                // getState never returns null, so no "unavailable" fallback is needed; an unset
                // state shows "0".
                CSVRecord.append(result,val,this.getState(), showEmptyFields);
            } else if (KEY_CURR_STATE.equals(val)) {
                // Current values are shown only for a functional port. For a non-functional one
                // they are omitted when showEmptyFields is true and written as "unavailable" when
                // it is false.
                if(!getState().equals(STATE_NOT_FUNCTIONAL)){
                    CSVRecord.append(result,val,this.getCurrState()==null?"unavailable":this.getCurrState(),showEmptyFields);
                }else if(!showEmptyFields){
                    CSVRecord.append(result,val,"unavailable" , showEmptyFields);
                }
            } else if (KEY_CONFIG_DUPLEX.equals(val)) {
                // Configured values show "none" when unset, unlike current values, which show
                // "unavailable".
                CSVRecord.append(result,val,this.getConfigDuplex()==null?"none": getDuplexString(this.getConfigDuplex()), showEmptyFields);
            } else if (KEY_CURR_DUPLEX.equals(val)) {
                if(!getState().equals(STATE_NOT_FUNCTIONAL)){
                    CSVRecord.append(result,val,this.getCurrDuplex()==null?"unavailable": getDuplexString(this.getCurrDuplex()),showEmptyFields);
                }else if(!showEmptyFields){
                    CSVRecord.append(result,val,"unavailable", showEmptyFields );
                }
            } else if (KEY_CURR_CONN_SPEED.equals(val)) {
                if(!getState().equals(STATE_NOT_FUNCTIONAL)){
                    CSVRecord.append(result,val,this.getCurrConnSpeed()==null?"unavailable":getConnSpeedString(this.getCurrConnSpeed()), showEmptyFields);
                }else if(!showEmptyFields){
                    CSVRecord.append(result,val,"unavailable", showEmptyFields );
                }
            } else if (KEY_CONFIG_CONN_SPEED.equals(val)) {
                // For example, a stored configured speed of 3 shows "1000", and an unset one shows
                // "none".
                CSVRecord.append(result,val,this.getConfigConnSpeed()==null?"none":getConnSpeedString(this.getConfigConnSpeed()), showEmptyFields);
            } else if (KEY_TRANS_FLOW_CONTROL.equals(val)) {
                if(!getState().equals(STATE_NOT_FUNCTIONAL)){
                    CSVRecord.append(result,val,this.getTransFlowControl()==null?"unavailable":this.getTransFlowControl(), showEmptyFields);
                }else if(!showEmptyFields){
                    CSVRecord.append(result,val,"unavailable", showEmptyFields );
                }
            } else if (KEY_FLOW_CONTROL.equals(val)) {
                // Configured flow control is shown even for a non-functional port, unlike the
                // transmit and receive values.
                CSVRecord.append(result,val,this.getFlowControl()==null?"unavailable":this.getFlowControl(), showEmptyFields);

            } else if (KEY_RCV_FLOW_CONTROL.equals(val)) {
                if(!getState().equals(STATE_NOT_FUNCTIONAL)){
                    CSVRecord.append(result,val,this.getRcvFlowControl()==null?"unavailable":this.getRcvFlowControl(), showEmptyFields);
                }else if (!showEmptyFields){
                    CSVRecord.append(result,val,"unavailable", showEmptyFields);
                }
            } else if (KEY_MAX_RECV_PACKT_SIZE.equals(val)) {
                // Packet size is shown whatever the port state, with "unavailable" when unset.
                CSVRecord.append(result,val, this.getMaxRecvPacketSize() == null ? "unavailable" : this.getMaxRecvPacketSize(), showEmptyFields);
            } else if (KEY_PROMISC_LPAR_ID.equals(val)) {
                // A promiscuous id equal to 65535 means none assigned and is shown as "none".
                CSVRecord.append(result,val,this.getPromiscLparId()==null||this.getPromiscLparId().equals(PROMISC_LPAR_ID_NULL_VALUE)?"none":this.getPromiscLparId(),showEmptyFields);
            } else if (KEY_PROMISC_LPAR_NAME.equals(val)) {
                // The name is shown when a real promiscuous partition is set, or always when
                // showEmptyFields is false.
                if((this.getPromiscLparId()!=null && !this.getPromiscLparId().equals(PROMISC_LPAR_ID_NULL_VALUE)) || !showEmptyFields)
                {
                    CSVRecord.append(result,val,this.getPromiscLparName()==null?"none":this.getPromiscLparName(),showEmptyFields);
                }
            } else if (KEY_LOG_PORT_ID.equals(val)) {
                // getLogPortIds is null when no ids were stored, which makes getLogPortIdString
                // null, and the field is then written as "none".
                CSVRecord.append(result,val,this.getLogPortIdString(this.getLogPortIds())==null?"none": this.getLogPortIdString(this.getLogPortIds()),showEmptyFields);
            } else if (KEY_PORT_COUNTERS.equals(val)) {
                // The counters bean is formatted with the same showEmptyFields flag and delimiter,
                // and the result is appended as a single field.
                if (m_portCounters != null)
                    CSVRecord.append(result,val,m_portCounters.toString(showEmptyFields,orderKeysBy),showEmptyFields);
                else
                    CSVRecord.append(result,val,"unavailable",showEmptyFields);
            }
        }

        // Keys not matched by any branch add nothing, so an empty selectedKeys gives an empty
        // record.
        return result.toString();
    }
}
