/*
 * Builds the read-only table of HCA adapter assignments for one partition. getHCADevLparInfo walks
 * the system's HCA device list and creates one HCADevEntry for each partition listed on each
 * device, grouped under a "name*id" key. load picks the group for this partition, sorts it and
 * turns each entry into a row of five ItemDescriptors. The row accessors read that table, so load
 * must run before them; until then the table is null.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.ui.profile.createprofile.HCADevEntry;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HCAPropsPanelBean is implements the panel bean for the HCA information in the lpar properties
 * panel.
 * 
 * 
 */
public class HCAPropsPanelBean extends AbstractLparPanelBean {

    private static final String PHYLOC      = "PHYLOC-";
    private static final String INDEX       = "INDEX-";
    private static final String GUID        = "GUID-";
    private static final String CAPABILITY  = "CAPABILITY-";
    private static final String MANAGED     = "MANAGED-";

    private static final int PHYLOC_COLUMN      = 0;
    private static final int INDEX_COLUMN       = PHYLOC_COLUMN + 1;
    private static final int GUID_COLUMN        = INDEX_COLUMN + 1;
    private static final int CAPABILITY_COLUMN  = GUID_COLUMN + 1;
    private static final int MANAGED_COLUMN     = CAPABILITY_COLUMN + 1;
    /**
     * Column indexes run 0 to 4, so COLUMN_COUNT is 5; each prefix above is joined with the device
     * id to give every cell a distinct item name.
     */
    private static final int COLUMN_COUNT       = MANAGED_COLUMN + 1;

    public final String HIGH_CAP;
    public final String LOW_CAP;
    public final String MEDIUM_CAP;
    public final String DEDICATED_CAP;
    protected final Map m_capabilityStrMap;
    protected final String YES, NO;

    private PICECDataBean m_cecDataBean = null;
    private ItemDescriptor[][] m_idLparAdapterTable = null;

    /**
     * Constructor for HCAPropsPanelBean.
     */
    public HCAPropsPanelBean(PICECDataBean cecDataBean, PILPARDataBean lparDataBean) {
        super(lparDataBean);
        m_cecDataBean = cecDataBean;

        YES = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES");
        NO = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO");
        HIGH_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "HIGH");
        LOW_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "LOW");
        MEDIUM_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "MEDIUM");
        DEDICATED_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "DEDICATED");

        // capability codes reported by the HCA device mapped to display strings
        m_capabilityStrMap = new HashMap();
        // Capability codes 1 to 4 map to low, medium, high and dedicated; any other code looks up
        // to null and leaves the entry's capability null.
        m_capabilityStrMap.put(new Integer(3), HIGH_CAP);
        m_capabilityStrMap.put(new Integer(1), LOW_CAP);
        m_capabilityStrMap.put(new Integer(2), MEDIUM_CAP);
        m_capabilityStrMap.put(new Integer(4), DEDICATED_CAP);
    }

    @Override
    public void load() {
        // get all hca's
        Collection coll = m_cecDataBean.getHCADevList();

        ArrayList arrayList = null;
        String tmpStr = null;
        HCADevEntry[] hcaDevEntries = null;
        ItemDescriptor id = null;

        // get a mapping of lpar name and id to hca device entries
        HashMap hcaDevLparInfo = this.getHCADevLparInfo(coll);

        // get the hca device entries belonging to this lpar
        arrayList = (ArrayList) hcaDevLparInfo.get(m_lparDataBean.getUserDefinedName() + "*"
                        + m_lparDataBean.getLparID());

        // sort the entries and get it in a table format

        m_idLparAdapterTable = new ItemDescriptor[0][];
        if (arrayList != null) {
            hcaDevEntries = (HCADevEntry[]) arrayList.toArray(new HCADevEntry[0]);
            // Rows follow HCADevEntry's natural ordering.
            Arrays.sort(hcaDevEntries);
            int numOfHcaDevices = hcaDevEntries.length;

            // Each inner row allocated here is replaced by the idLparHca array built below.
            m_idLparAdapterTable = new ItemDescriptor[numOfHcaDevices][this.getColumnCount()];

            for (int i = 0; i < numOfHcaDevices; i++) {
                HCADevEntry hcaDevEntry = hcaDevEntries[i];

                String deviceID = hcaDevEntry.getDeviceID();

                ItemDescriptor[] idLparHca = new ItemDescriptor[5];

                id = new ItemDescriptor(PHYLOC + deviceID, hcaDevEntry.getLocCode());
                // The entry is attached to the first cell, so code holding a row can reach the
                // underlying device entry.
                id.setUserObject(hcaDevEntry);
                idLparHca[PHYLOC_COLUMN] = id;

                String lguid = hcaDevEntry.getGuid();
                id = new ItemDescriptor(INDEX + deviceID, hcaDevEntry.getGUIDMap(lguid));
                idLparHca[INDEX_COLUMN] = id;

                id = new ItemDescriptor(GUID + deviceID, hcaDevEntry.displayGuid(lguid));
                idLparHca[GUID_COLUMN] = id;

                id = new ItemDescriptor(CAPABILITY + deviceID, hcaDevEntry.getCapability());
                idLparHca[CAPABILITY_COLUMN] = id;

                tmpStr = hcaDevEntry.getAllowed();
                // An allowed value of "1" shows YES and "0" shows NO; null or any other value
                // leaves the cell blank.
                String managed = "";
                if (tmpStr!=null) {
                	if (tmpStr.equals("1")) {
                		managed=YES;
                	}
                	else if (tmpStr.equals("0")) {
                		managed=NO;
                	}
                }
                
                id = new ItemDescriptor(MANAGED + deviceID, managed);
                idLparHca[MANAGED_COLUMN] = id;
                m_idLparAdapterTable[i] = idLparHca;
            }
        }
    }

    /**
     * Returns a hashmap with "lparname*lparid" as key and ArrayList of HCADevEntry objects as
     * the value.
     * 
     */
    private HashMap getHCADevLparInfo(Collection coll) {
        Iterator iter = null;
        PIHCADevice pihcaDev = null;
        HCADevEntry hcaEntry = null;
        String[] lparIDs = null;
        String[] lparNames = null;
        String[] lparGUIDs = null;
        String[] lparCaps = null;
        HashMap hcaDeviceLpars = null;
        ArrayList arrayList = null;

        iter = coll.iterator();
        hcaDeviceLpars = new HashMap();

        while (iter.hasNext()) {
            pihcaDev = (PIHCADevice) iter.next();
            lparIDs = pihcaDev.getLparIDs();
            lparNames = pihcaDev.getLparNames();
            lparGUIDs = pihcaDev.getLparGUIDs();
            lparCaps = pihcaDev.getLparCaps();
            // The id, GUID and capability arrays are indexed in step with the names array, so
            // element i of each describes the same partition on this device.
            if(lparNames != null && lparNames.length > 0) {
                for (int i = 0, n = lparNames.length; i < n; i++) {
                    hcaEntry = new HCADevEntry(pihcaDev);
                    // parseInt throws NumberFormatException on a capability string that is not a
                    // number.
                    hcaEntry.setCapability((String) m_capabilityStrMap.get(new Integer(Integer
                                    .parseInt(lparCaps[i]))));
                    hcaEntry.setGUID(lparGUIDs[i]);
                    String key = lparNames[i] + "*" + lparIDs[i];
                    // Entries from different devices for the same partition accumulate in one
                    // list; put is repeated even for an existing list, which stores the same list
                    // again.
                    if (hcaDeviceLpars.containsKey(key)) {
                        arrayList = (ArrayList) hcaDeviceLpars.get(key);
                    }
                    else {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(hcaEntry);
                    hcaDeviceLpars.put(key, arrayList);
                }
            }
        }
        return hcaDeviceLpars;
    }

    /**
     * @return Returns the columnCount.
     */
    private int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * @return Returns the Hca device entry table's row count.
     */
    public int getLparAdapterTableRowCount() {
        return m_idLparAdapterTable.length;
    }

    /**
     * @return Returns the Hca device entry table's rowAt.
     */
    public ItemDescriptor[] getLparAdapterTableRowAt(int _index) {
        // An index outside 0 to the row count minus 1 throws ArrayIndexOutOfBoundsException, here
        // and in the setter below.
        return m_idLparAdapterTable[_index];
    }

    /**
     * Sets the Hca device entry table's row at the given index.
     */
    public void setLparAdapterTableRowAt(int _index, ItemDescriptor[] _id) {
        m_idLparAdapterTable[_index] = _id;
    }

    /**
     * No panel actions are handled; the call is only logged.
     */
    @Override
    public void panelAction(TaskActionEvent evt) {
        log("called??");
    }    
}
