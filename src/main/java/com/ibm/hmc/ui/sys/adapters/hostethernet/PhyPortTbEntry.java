/*
 * Holds one row of the physical port table, filled once at construction from a physical port bean
 * and the bean of its port group. Numeric codes for connection state, speed, duplex and flow
 * control are parsed and turned into display strings through the maps of the adapter bean; packet
 * size, ids, logical ports and the promiscuous LPAR name are stored as given. After construction
 * the row never reads the source beans again; the getters and setters only read and replace the
 * stored fields.
 */
package com.ibm.hmc.ui.sys.adapters.hostethernet;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;

public class PhyPortTbEntry {

    private static final String TRACE_MASKT = "HEAINFOT";
    private static final String TRACE_MASKF = "HEAINFOF";
    private static final String TRACE_MASKD = "HEAINFOD";

    String m_phyPortId = null;
    String m_portGroup = null;
    String m_connec = null;
    String m_speed = null;
    String m_duplex = null;
    String m_transFlowcontrol = null;
    String m_maxPacksize = null;
    String[] m_logports = null;
    String m_recvFlowcontrol = null;
    String m_Flowcontrol = null;
    String m_heaId = null;
    String m_promlparName = null;
    String m_Mcsvalue = null;
    String m_configSpeed = null;
    String m_configDuplex = null;
    String m_pendMcsValue = null;

    /**
     * Builds a physical port table row from the port and port group details.
     * @param phyPortBean PIHEAPhyPortBean of the physical port
     * @param pgBean PIHEAPortGroupBean of the port group the port belongs to
     * @param hostEthernetAdaptersBean HostEthernetAdaptersBean holding the maps of display strings
     */

    public PhyPortTbEntry(PIHEAPhyPortBean phyPortBean, PIHEAPortGroupBean pgBean, HostEthernetAdaptersBean hostEthernetAdaptersBean) {

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Entering PhyPortTbEntry Constructor");
        m_phyPortId = phyPortBean.getPhyPortId();
        m_portGroup = phyPortBean.getPortGroupId();
        // Each code must parse as an int or Integer.parseInt throws NumberFormatException, null
        // included; a code missing from its map leaves the field null. E.g. a current state of "1"
        // looks up the key Integer 1 in m_connstateStrMap.
        m_connec = (String) hostEthernetAdaptersBean.m_connstateStrMap.get(new Integer(Integer.parseInt(phyPortBean.getCurrState())));
        m_speed = (String) hostEthernetAdaptersBean.m_speedStrMap.get(new Integer(Integer.parseInt(phyPortBean.getCurrConnSpeed())));
        m_duplex = (String) hostEthernetAdaptersBean.m_duplexStrMap.get(new Integer(Integer.parseInt(phyPortBean.getCurrDuplex())));
        // Transmit, receive and overall flow control all translate through the same flow map.
        m_transFlowcontrol = (String) hostEthernetAdaptersBean.m_flowStrMap.get(new Integer(Integer.parseInt(phyPortBean.getTransFlowControl())));
        m_recvFlowcontrol = (String) hostEthernetAdaptersBean.m_flowStrMap.get(new Integer(Integer.parseInt(phyPortBean.getRcvFlowControl())));
        m_Flowcontrol = (String) hostEthernetAdaptersBean.m_flowStrMap.get(new Integer(Integer.parseInt(phyPortBean.getFlowControl())));
        // Both MCS values come from the port group bean rather than the port bean, current here
        // and pending below.
        m_Mcsvalue = pgBean.getCurrPortGroupMcsValue();
        m_maxPacksize = phyPortBean.getMaxRecvPacketSize();
        m_heaId = phyPortBean.getHeaId();
        // getLogPorts later returns this same array reference.
        m_logports = phyPortBean.getLogPortIds();
        m_promlparName = phyPortBean.getPromiscLparName();
        // Configured speed and duplex use the same maps as the current values, so both columns
        // show the same wording for the same code.
        m_configSpeed = (String) hostEthernetAdaptersBean.m_speedStrMap.get(new Integer(Integer.parseInt(phyPortBean.getConfigConnSpeed())));
        m_configDuplex = (String) hostEthernetAdaptersBean.m_duplexStrMap.get(new Integer(Integer.parseInt(phyPortBean.getConfigDuplex())));
        m_pendMcsValue = pgBean.getPendPortGroupMcsValue();
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exiting PhyPortTbEntry Constructor");
    }


    public String getPhysicalPortId() {
        return m_phyPortId;
    }

    public String getPortGroupId() {
        return m_portGroup;
    }

    public String getConnection() {
        return m_connec;
    }

    public String getSpeed() {
        return m_speed;
    }

    public String getConfigSpeed() {
        return m_configSpeed;
    }

    public String getDuplex() {
        return m_duplex;
    }

    public String getConfigDuplex() {
        return m_configDuplex;
    }

    public String getTransFlowControl() {
        return m_transFlowcontrol;
    }

    public String getRecvFlowControl() {
        return m_recvFlowcontrol;
    }

    public String getFlowControl() {
        return m_Flowcontrol;
    }

    public String getMaxPackSize() {
        return m_maxPacksize;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this row.
     */
    public String[] getLogPorts() {
        return m_logports;
    }

    public String getPromLparName() {
        return m_promlparName;
    }

    public String getHeaId() {
        return m_heaId;
    }

    public String getMcsvalue() {
        return m_Mcsvalue;
    }

    public String  getPendMcsvalue() {
        return m_pendMcsValue;
    }


    public void setPhysicalPortId(String phyPortId) {
         m_phyPortId = phyPortId;
    }

    public void setPortGroupId(String portGroup) {
        m_portGroup = portGroup;
    }

    public void setConnection(String connec) {
        m_connec = connec;
    }

    public void setSpeed(String speed) {
        m_speed = speed;
    }

    public void setConfigSpeed(String configSpeed) {
        m_configSpeed = configSpeed;
    }

    public void setDuplex(String duplex) {
        m_duplex = duplex;
    }

    public void setConfigDuplex(String configDuplex) {
        m_configDuplex = configDuplex;
    }

    public void setTransFlowControl(String transFlowcontrol) {
        m_transFlowcontrol = transFlowcontrol;
    }

    public void setRecvFlowControl(String recvFlowcontrol) {
        m_recvFlowcontrol = recvFlowcontrol;
    }

    public void setFlowControl(String Flowcontrol) {
        m_Flowcontrol = Flowcontrol;
    }

    public void setMaxPackSize(String maxPacksize) {
        m_maxPacksize = maxPacksize;
    }

    /**
     * Stores the given array reference as the row's logical port list.
     */
    public void setLogPorts(String[] logports) {
        m_logports = logports;
    }

    public void setPromLparName(String promlparName) {
        m_promlparName = promlparName;
    }

    public void setMcsvalue(String Mcsvalue) {
        m_Mcsvalue = Mcsvalue;
    }

    public void setPendMcsvalue(String pendValue) {
        m_pendMcsValue = pendValue;
    }

 }
