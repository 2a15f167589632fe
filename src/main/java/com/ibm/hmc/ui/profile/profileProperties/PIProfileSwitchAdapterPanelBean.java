/*
 * Shows the managed system's SNI devices in a three-column table (handle, location code, network
 * ID) and lets the user pick the ones the profile uses. init() builds one row per device from the
 * sorted device list and records, in indexMap, the row of each device's DRC index as a string.
 * prepare() calls init() and then turns the profile's stored DRC indexes into row numbers to
 * preselect, leaving out devices the system no longer reports. save() maps the selected rows back
 * through each row's first-column user object and stores those DRC indexes in the profile.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.profile.profileUtils.ProfileUtils;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

public class PIProfileSwitchAdapterPanelBean extends PIProfAbstractPanelBean {
    private static final String         TRACE_MASKT = "AGPRSABT";
    private static final String         TRACE_MASKF = "AGPRSABF";
    private static final String         TRACE_MASKD = "AGPRSABD";

    // These are the prefixes used for the generation of the Switch Adapter table row ID.
    private static final int           COLUMN_COUNT = 3;
    /**
     * Row item IDs are a prefix plus the row number, e.g. "DEV-0" and "LOC-0" for the first row.
     */
    private static final String                DEV = "DEV-";
    private static final String              OWNER = "OWNER-";
    private static final String            NETWORK = "NETWORK-";
    private static final String           LOCATION = "LOC-";

    protected PICECDataBean m_cecBean = null;
    protected int[]                  m_iAdapterListSelection;
    /**
     * One row per device, in the sorted order that init() builds, so selected row numbers index
     * this array directly.
     */
    protected ItemDescriptor[][]     m_idAdapterList;

    protected boolean                m_readOnly = false;
    // Maps each device's DRC index to its table row index.
    private  HashMap                 indexMap = null;

   /**
     * Constructor
     * @param readOnly
     * @param cecBean
     * @param newProfileBean
     */
    public PIProfileSwitchAdapterPanelBean(boolean readOnly,
                                           PICECDataBean cecBean,
                                           PILPARProfileDataBean newProfileBean) {
        super(newProfileBean);
        indexMap = new HashMap();
        setBeanName("PIProfileSwitchAdapterPanelBean");
        m_readOnly = readOnly;
        m_cecBean = cecBean;
    }

    public void prepare() {
        log("starts");
        super.prepare();

        // init() must run before the lookup below, because it fills indexMap.
        init();

        String[] entries = m_newProfileBean.getSniDeviceId();
        int devCount = 0;
        StringBuffer sb = new StringBuffer("getSniDeviceId() returns ");
        if (null != entries) {
            devCount = entries.length;
            sb.append("[");
            for (int ii = 0; ii < devCount; ii++) {
                if (ii > 0) {
                    sb.append(", ");
                }
                sb.append(entries[ii]);
            }
            sb.append("]");
        } else {
            sb.append("<null>");
        }
        log(sb.toString());
        if (null !=  entries) {
            // convert DRC index to table index
            int[] rows = new int[entries.length];
            int count = 0;
            for (int ii = 0; ii < devCount; ii++) {
                // Keys are the string form of each DRC index as stored by registerRow, so a
                // profile entry matches only when its text is the same.
                Integer ndx = (Integer)indexMap.get(entries[ii]);
                if (null != ndx) {
                    rows[count++] = ndx;
                }
                // otherwise the CEC no longer contains the device, so it is left out
            }
            // Shrinks the array to the matched rows, e.g. three stored devices with one missing
            // give a two-element array.
            if (count != devCount) {
                int[] trows = new int[count];
                for (int ii = 0; ii < count; ii++) {
                    trows[ii] = rows[ii];
                }
                rows = trows;
            }
            // The table control ID is spelled "SwithAdapterTbl", and it has to stay as spelled
            // here.
            m_utm.setSelectedRows(getMountPrefix() + "SwithAdapterTbl", rows);
        }

        if(m_readOnly) {
            userTaskManager.setAttribute(getMountPrefix() + "SwithAdapterTbl", 16, "NONE");
        }
        log("ends");
    }


    public void save()
    {
        log("save() ->");
        if (null != m_newProfileBean) {
            ArrayList saveList = new ArrayList();
            int[] selections = getAdapterListSelection();
            int count = 0;
            // A null selection saves an empty device list.
            if (null != selections) {
                count = selections.length;
            }
            Object sel = null;
            Object[] keyValue = null;
            for (int ii = 0; ii < count; ii++) {
                int row = selections[ii];
                // Column 0 carries the device's DRC index as its user object, set in init(); rows
                // without one are skipped.
                sel = m_idAdapterList[row][0].getUserObject();

                log("<> row = " + row + ", userObject = " + sel);
                if (null != sel) {
                    saveList.add(sel);
                }
            }
            log("<> list count = " + saveList.size());
            m_newProfileBean.setSniDeviceId((String[])saveList.toArray(new String[0]));
        }
        log("save() <-");
    }

    /**
     * Returns the selected adapter rows.
     * @return selected adapter rows
     */
    public int[] getAdapterListSelection() {
        StringBuffer sb = new StringBuffer("returns ");
        if (null != m_iAdapterListSelection) {
            int count = m_iAdapterListSelection.length;
            sb.append("(");
            for (int ii = 0; ii < count; ii++) {
                sb.append(m_iAdapterListSelection[ii]);
                if (ii < count - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
        } else {
            sb.append("<null>");
        }
        log(sb.toString());
        // May be null when the framework has set no selection; save() treats that as no rows.
        return m_iAdapterListSelection;
    }

    /**
     * Stores the selected adapter rows.
     * @param adapterSelection
     * @throws IllegalUserDataException
     */
    public void setAdapterListSelection(int[] adapterSelection) throws IllegalUserDataException {
        // The array is kept as passed, not copied.
        m_iAdapterListSelection = adapterSelection;
        StringBuffer sb = new StringBuffer();
        if (null != adapterSelection) {
            int count = adapterSelection.length;
            sb.append("(");
            for (int ii = 0; ii < count; ii++) {
                sb.append(adapterSelection[ii]);
                if (ii < count - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
        } else {
            sb.append("<null>");
        }
        log(sb.toString());
    }

    public ItemDescriptor[] getAdapterListRowAt(int row) {
        System.out.println("GUI-CHY :: SwitchAdapterPanelBean.getAdapterListRowAt() returns: " + m_idAdapterList[row]);
        return m_idAdapterList[row];
    }
    public void setAdapterListRowAt(int row, ItemDescriptor[] values) {
        System.out.println("GUI-CHY :: SwitchAdapterPanelBean.setAdapterListRowAt() with: " + values);
        m_idAdapterList[row] = values;
    }
    public int getAdapterListRowCount() {
        // Zero until init() has built the table.
        int count = 0;
        if (null != m_idAdapterList) {
            count = m_idAdapterList.length;
        }
        return count;
    }

    // Returns the CEC's SNI devices, sorted.
    protected ArrayList getSNIDevList() {
        // A null list is passed through, and init() then builds an empty table.
        ArrayList snis = m_cecBean.getSNIDevList();

        if (null != snis) {
            int count = snis.size();
            // The sorted order fixes the row numbers that init() assigns and indexMap records.
            snis = ProfileUtils.sort(snis);
        }
        return snis;
    }

    protected void registerRow(int ndx, Object drcIndex) {
        String strey = drcIndex.toString();
        // Stores the DRC index's string form with its row number, overwriting any earlier row for
        // the same index.
        indexMap.put(strey, new Integer(ndx));
    }

    protected void init()
    {
        ArrayList     snis = getSNIDevList();
        int           size = 0;
        String        netId = null;
        PISNIDevice   adapter;
        String        str = null;
        ItemDescriptor[]    idRow = null;
        if (null != snis)          {
            size = snis.size();
        }
        // Zero rows when the system reports no device list.
        m_idAdapterList = new ItemDescriptor[size][COLUMN_COUNT];
        for (int ii=0; ii < size; ii++) {
            idRow = new ItemDescriptor[COLUMN_COUNT];
            adapter = (PISNIDevice)snis.get(ii);
            str =  adapter.getHandle();
            // Missing handle, location or network values are shown as empty text.
            if (null == str) {
                str = "";
            }
            System.out.println("GUI-CHY :: PPP : drcIndex = " + adapter.getDrcIndex());
            idRow[0] = new ItemDescriptor(DEV + ii, str);
            // the DRC index is what save() stores for a selected row
            idRow[0].setUserObject(adapter.getDrcIndex());
            str =  adapter.getLocCode();
            if (null == str) {
                str = "";
            }
            idRow[1] = new ItemDescriptor(LOCATION + ii,  str);

            System.out.println("GUI-CHY :: iter = " + ii + ", idRow[1] = " + idRow[1]);

            netId =  adapter.getNetworkId();
            if (null == netId) {
                netId = "";
            }
            idRow[2] = new ItemDescriptor(NETWORK + ii, netId);

            System.out.println("GUI-CHY :: iter = " + ii + ", idRow[2] = " + idRow[2]);

            // map the DRC index to this row so prepare() can preselect it
            registerRow(ii, adapter.getDrcIndex());

            m_idAdapterList[ii] = idRow;
        }
    }
}
