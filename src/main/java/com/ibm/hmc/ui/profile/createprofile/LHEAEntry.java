/*
 * Holds one logical-port assignment on a physical port of an HEA as plain strings and turns it
 * into slash-separated text. An entry is built from raw ids, from a PIHEAPhyPortBean (which fills
 * only the HEA, port group, physical port and physical location), or field by field through the
 * setters. compareTo orders entries by logical port id alone. getProfileEntry and
 * getProfileEntries render the same six fields but swap the positions of the logical port id and
 * its DRC index.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIHEAPhyPortBean;

public class LHEAEntry implements Comparable {

    String m_heaId = null;
    String m_phyPortId = null;
    String m_portGroup = null;
    String m_logPort = null;
    String m_logPortLocCode = null;
    String m_allowedVlan = null;
    String[] m_logPortList = null;
    String m_logPortDrcIndex = null;
    String m_physicalLocation = null;

    /**
     * Stores the values as given; the logical port id and the physical location stay null until
     * their setters run.
     */
    public LHEAEntry(String heaId, String portGroup, String phyportId, String logicalPortDrcIndex, String allowedVlanIds) {
        m_heaId = heaId;
        m_phyPortId = phyportId;
        m_portGroup = portGroup;
        m_logPortDrcIndex = logicalPortDrcIndex;
        m_allowedVlan = allowedVlanIds;
    }

    /**
     * Lowercases every id except the physical location, so each of the six id arguments must be
     * non-null or toLowerCase throws NullPointerException.
     */
    public LHEAEntry(String heaId, String portGroup, String phyportId, String logPortId, String logicalPortDrcIndex, String allowedVlanIds,
            String physicalLocation) {
        m_heaId = heaId.toLowerCase();
        m_phyPortId = phyportId.toLowerCase();
        m_portGroup = portGroup.toLowerCase();
        m_logPortDrcIndex = logicalPortDrcIndex.toLowerCase();
        m_logPort = logPortId.toLowerCase();
        m_allowedVlan = allowedVlanIds.toLowerCase();
        m_physicalLocation = physicalLocation;

    }

    /**
     * Copies only physical-port data; the logical port, DRC index and VLAN fields stay null, so
     * the profile strings show them as the text null until the setters fill them.
     */
    public LHEAEntry(PIHEAPhyPortBean pihea) {
        m_phyPortId = pihea.getPhyPortId();
        m_portGroup = pihea.getPortGroupId();
        m_heaId = pihea.getHeaId();
        m_physicalLocation = pihea.getPhysicalLocation();

    }

    public String getHeaId() {
        return m_heaId;
    }

    public void setHeaId(String id) {
        m_heaId = id;
    }

    /**
     * Joins the ids with commas and no trailing separator: {"1","20","300"} becomes "1,20,300",
     * and an empty array gives the empty string; a null array throws NullPointerException.
     */
    public void setAllowedVlanIds(String[] ids) {
        String vlanids = "";
        for (int i = 0; i < ids.length; i++) {
            vlanids += ids[i];
            if (i + 1 != ids.length)
                vlanids += ",";
        }
        m_allowedVlan = vlanids;
    }

    public void setAllowedVlanIds(String ids) {
        m_allowedVlan = ids;
    }

    public void setLogicalPortId(String id) {
        m_logPort = id;
    }

    public void setLogicalPortDrcIndex(String id) {
        m_logPortDrcIndex = id;
    }

    public void setLogicalPortLocCode(String id) {
        m_logPortLocCode = id;
    }

    public void setPhysicalLocation(String id) {
        m_physicalLocation = id;
    }

    public String getPhysicalPortId() {
        return m_phyPortId;
    }

    public String getPortGroupId() {
        return m_portGroup;
    }

    public String getLogicalPortId() {
        return m_logPort;
    }

    public String getLogicalPortDrcIndex() {
        return m_logPortDrcIndex;
    }

    public String getAllowedVlanIds() {
        return m_allowedVlan;
    }

    public String getLogicalPortLocCode() {
        return m_logPortLocCode;
    }

    public String getPhysicalLocation() {
        return m_physicalLocation;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object
     * is less than, equal to, or greater than the specified object.
     * @param   o the Object to be compared.
     * @return  a negative integer, zero, or a positive integer as this object
     *    is less than, equal to, or greater than the specified object.
     * @throws ClassCastException if the specified object's type prevents it
     *         from being compared to this Object.
     */
    public int compareTo(Object o) throws ClassCastException {
        if (this == o) { //comparing itself ->equal
            return 0;
        }
        try {
            // Only the logical port ids decide the order, compared as strings, so "10" sorts
            // before "9". An object of another type, or a pair where either side has no logical
            // port id, counts as equal.
            if (o instanceof LHEAEntry) {
                LHEAEntry lhea = (LHEAEntry) o;
                if (this.m_logPort != null && lhea.m_logPort != null) {
                    return this.m_logPort.compareTo(lhea.m_logPort);
                }
            }
            return 0;
        }
        catch (Throwable t) {
            // Any exception during the comparison is printed and the pair is reported as equal.
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Renders hea/portGroup/physicalPort/logicalPort/drcIndex/vlans: ids 23000000, 1, 2, 3 with
     * DRC index 5 and VLANs "1,2" give "23000000/1/2/3/5/1,2". A null field appears as the text
     * null, and the result is also printed to standard output.
     */
    public String getProfileEntry() {
        StringBuffer retStr = new StringBuffer();
        retStr.append(this.getHeaId());
        retStr.append("/");
        retStr.append(this.getPortGroupId());
        retStr.append("/");
        retStr.append(this.getPhysicalPortId());
        retStr.append("/");
        retStr.append(this.getLogicalPortId());
        retStr.append("/");
        retStr.append(this.getLogicalPortDrcIndex());
        retStr.append("/");
        retStr.append(this.getAllowedVlanIds());
        System.out.println("LHEAEntry.getProfileEntry()=" + retStr.toString());
        return retStr.toString();
    }

    /**
     * Same fields as getProfileEntry but with the DRC index before the logical port id, so the
     * example there gives "23000000/1/2/5/3/1,2".
     */
    public String getProfileEntries() {
        StringBuffer retStr = new StringBuffer();
        retStr.append(this.getHeaId());
        retStr.append("/");
        retStr.append(this.getPortGroupId());
        retStr.append("/");
        retStr.append(this.getPhysicalPortId());
        retStr.append("/");
        retStr.append(this.getLogicalPortDrcIndex());
        retStr.append("/");
        retStr.append(this.getLogicalPortId());
        retStr.append("/");
        retStr.append(this.getAllowedVlanIds());
        System.out.println("LHEAEntry.getProfileEntries()=" + retStr.toString());
        return retStr.toString();
    }

    /**
     * Labels each field for logging in the getProfileEntries order; the logical port location code
     * and the physical location are left out.
     */
    public String toString() {
        StringBuffer retStr = new StringBuffer();
        retStr.append("heaId=");
        retStr.append(m_heaId);
        retStr.append(",");
        retStr.append("portGroupId=");
        retStr.append(m_portGroup);
        retStr.append(",");
        retStr.append("phyPortId=");
        retStr.append(m_phyPortId);
        retStr.append(",");

        retStr.append("logPortDrcIndex=");
        retStr.append(m_logPortDrcIndex);
        retStr.append(",");
        retStr.append("logPortId=");
        retStr.append(m_logPort);
        retStr.append(",");
        retStr.append("allowedVlanIds=");
        retStr.append(m_allowedVlan);

        return retStr.toString();

    }

}
