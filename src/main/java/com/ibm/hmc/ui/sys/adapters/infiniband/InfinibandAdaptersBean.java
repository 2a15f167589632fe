/*
 * Holds the data behind the adapters panel. Its adapter table comes from a list of PIHCADevice
 * objects that is sorted first, with one row of four cells per adapter: location, assigned GUID
 * count, unassigned GUID count, and a managed flag. Setting the adapter selection calls
 * selectionChanged. That method takes the first selected row and reuses a cached LPAR table looked
 * up by the title of the row's first cell. Failing that, it builds the table from the device
 * stored on that cell and refreshes the panel elements. LPAR rows come from parallel arrays on the
 * device, wrapped in HCALparGuidEntry objects. panelAction turns UI events into tasklet requests.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * Bean for displaying the Infiniband Adapters window. It holds two tables: an adapters table
 * showing the adapters installed on the system and an lpars table. When a row is selected in the
 * adapters table, the lpars table is updated with information regarding the selected adapter.
 */
public class InfinibandAdaptersBean extends PanelBean
{
    private final static String TRACE_MASKD = "HCA_ADPT";

    private final static String PHYLOC = "PHYLOC";
    private final static String NUM_ASSIGNED = "NUM_ASSIGNED";
    private final static String NUM_UNASSIGNED = "NUM_UNASSIGNED";
    private final static String MANAGED = "MANAGED";

    private final static String LPAR_CLM = "LPAR_CLM";
    private final static String INDX_CLM = "INDX_CLM";
    private final static String GUID_CLM = "GUID_CLM";
    private final static String CAPS_CLM = "CAPS_CLM";

    private final static String CANCEL_COMMAND = "CANCEL";

    // table contents
    private ItemDescriptor[][] m_idAdapterTable;
    /**
     * Rows of the LPAR table currently shown; each selection change replaces the whole array.
     */
    private ItemDescriptor[][] m_idLparTable;
    /**
     * Adapter selection as row indices; only element 0 is ever read.
     */
    private int[] m_iAdapterTableSelection;
    private int[] m_iLparTableSelection;

    // zero padding for guid display, keyed by guid length
    protected final Map m_guidStrMap;

    // convenience structures
    private final List m_adapterList;
    /**
     * Cache of built LPAR tables keyed by adapter ID; buildLparTable fills it and nothing in this
     * class clears it.
     */
    private final Map m_adapterMap;
    /**
     * Maps numeric capability codes 1 to 4 to localized text; setup fills it.
     */
    private final Map m_capabilityStrMap;

    // property bundle localizations
    private final String YES;
    private final String NO;
    private final String HIGH_CAP;
    private final String LOW_CAP;
    private final String MEDIUM_CAP;
    private final String DEDICATED_CAP;

    /**
     * A null list becomes an empty list. The list passed in is stored as is and later sorted in
     * place by buildAdapterTable, so the caller sees the new order. When doBuild is false, both
     * tables stay empty.
     */
    public InfinibandAdaptersBean(List adapters, boolean doBuild)
    {
        if (adapters == null)
        {
            m_adapterList = new ArrayList();
        } else
        {
            m_adapterList = adapters;
        }

        log("InfinibandAdaptersBean() adapters: " + m_adapterList);

        YES = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");
        NO = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");

        HIGH_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "HIGH");
        LOW_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "LOW");
        MEDIUM_CAP = HSCResourceBundleUtil.getMessage("LPARBundle", "MEDIUM");
        DEDICATED_CAP = HSCResourceBundleUtil
                .getMessage("LPARBundle", "DEDICATED");

        m_adapterMap = new HashMap();
        m_guidStrMap = new HashMap(14);
        m_capabilityStrMap = new HashMap(4);
        
        // Must run after the localized strings and maps above are assigned, because setup puts
        // those strings into m_capabilityStrMap.
        setup(doBuild);
        setBeanName("InfinibandAdaptersBean");
    }

    /**
     * Assign the action performed event to this bean
     */
    public void panelAction(TaskActionEvent evt)
    {
        log("-> panelAction() eltName is " + evt.getElementName() + " and cmd is "
                + evt.getActionCommand());

        // Each event gets a new request. CANCEL marks it disposed so the tasklet's service closes
        // the panel; any other command reaches service with only the event attached.
        PanelTaskletRequest request = new PanelTaskletRequest();

        if (evt.getActionCommand().equals(CANCEL_COMMAND))
        {
            log("-> panelAction() CANCEL Button.");
            request.setDisposed();
        }

        request.setData("HMCTaskletData_Event", evt);
        postTaskletRequest(request);

        log("<- panelAction() for " + getBeanName());
    }

    /**
     * Sets the selected indices of the adapters table.
     * @param indices
     */
    public void setAdapterTableSelection(int[] indices)
    {
        m_iAdapterTableSelection = indices;
        // Setting a selection rebuilds or reloads the LPAR table at once and triggers a panel
        // refresh.
        selectionChanged();
    }

    /**
     * 
     * @return the currently selected indices of the adapter table.
     */
    public int[] getAdapterTableSelection()
    {
        return m_iAdapterTableSelection;
    }

    /**
     * Assigns row data for the supplied row index
     * @param index
     * @param itemDesciptors
     */
    public void setAdapterTableRowAt(int index, ItemDescriptor[] itemDesciptors)
    {
        // The index must lie within the current row count; the table is never resized here.
        m_idAdapterTable[index] = itemDesciptors;
    }

    /**
     * 
     * @param index
     * @return the row data at the supplied row index
     */
    public ItemDescriptor[] getAdapterTableRowAt(int index)
    {
        return m_idAdapterTable[index];
    }

    /**
     * 
     * @return the number of rows in the adapters table.
     */
    public int getAdapterTableRowCount()
    {
        return m_idAdapterTable.length;
    }

    /**
     * Returns the default row selection status of the rows of the adapters table.
     */
    public int getAdapterTableRowStatus()
    {
        return 3;
    }

    /**
     * Assigns the selection indices to the lpars table.
     */
    public void setLparTableSelection(int[] indices)
    {
        m_iLparTableSelection = indices;
    }

    /**
     * 
     * @return selection indices
     */
    public int[] getLparTableSelection()
    {
        return m_iLparTableSelection;
    }

    /**
     * Assigns row data for the supplied row index
     * @param index
     * @param itemDesciptors
     */
    public void setLparTableRowAt(int index, ItemDescriptor[] itemDesciptors)
    {
        m_idLparTable[index] = itemDesciptors;
    }

    /**
     * 
     * @param index
     * @return the row data at the supplied row index.
     */
    public ItemDescriptor[] getLparTableRowAt(int index)
    {
        return m_idLparTable[index];
    }

    /**
     * 
     * @return number of rows in the lpars table.
     */
    public int getLparTableRowCount()
    {
        return m_idLparTable.length;
    }

    /**
     * Returns the default row selection status of the rows of the lpars table.
     */
    public int getLparTableRowStatus()
    {
        return 3;
    }

    /**
     * Builds the initial state of the panel.
     */
    private void setup(boolean makeTable)
    {
        // initialize table contents
        m_idAdapterTable = new ItemDescriptor[0][0];
        // Empty arrays let the getters report zero rows before any table is built, and also when
        // doBuild is false.
        m_iAdapterTableSelection = new int[0];
        m_idLparTable = new ItemDescriptor[0][0];
        m_iLparTableSelection = new int[0];

        // The padding for a GUID of length n is 16 - n zeros. For example, a 12-character GUID
        // gets "0000" and reaches 16 characters. Lengths with no entry here, such as 0 or 16 and
        // over, get no padding.
        m_guidStrMap.put(new Integer(15), "0");
        m_guidStrMap.put(new Integer(14), "00");
        m_guidStrMap.put(new Integer(13), "000");
        m_guidStrMap.put(new Integer(12), "0000");
        m_guidStrMap.put(new Integer(11), "00000");
        m_guidStrMap.put(new Integer(10), "000000");
        m_guidStrMap.put(new Integer(9), "0000000");
        m_guidStrMap.put(new Integer(8), "00000000");
        m_guidStrMap.put(new Integer(7), "000000000");
        m_guidStrMap.put(new Integer(6), "0000000000");
        m_guidStrMap.put(new Integer(5), "00000000000");
        m_guidStrMap.put(new Integer(4), "000000000000");
        m_guidStrMap.put(new Integer(3), "0000000000000");
        m_guidStrMap.put(new Integer(2), "00000000000000");
        m_guidStrMap.put(new Integer(1), "000000000000000");

        // Any code other than 1 to 4 maps to null, which leaves the capability cell without text.
        m_capabilityStrMap.put(new Integer(3), HIGH_CAP);
        m_capabilityStrMap.put(new Integer(1), LOW_CAP);
        m_capabilityStrMap.put(new Integer(2), MEDIUM_CAP);
        m_capabilityStrMap.put(new Integer(4), DEDICATED_CAP);

        if (makeTable)
            buildAdapterTable();
    }

    private void buildAdapterTable()
    {
        // An empty list leaves the zero-row table from setup in place.
        if (!m_adapterList.isEmpty())
        {
            log("buildAdapterTable() building table");
            // Relies on the list's elements being mutually comparable; otherwise Collections.sort
            // throws ClassCastException.
            Collections.sort(m_adapterList);
            m_idAdapterTable = new ItemDescriptor[m_adapterList.size()][4];
            PIHCADevice curAdapter = null;
            Iterator it = m_adapterList.iterator();

            for (int i = 0; it.hasNext(); i++)
            {
                curAdapter = (PIHCADevice) it.next();
                // Each item name is the column constant followed by the adapter ID, so names
                // differ between adapters.
                String adaptorID = curAdapter.getAdapterID();

                // Physical Location
                ItemDescriptor temp1 = new ItemDescriptor(PHYLOC + adaptorID,
                        curAdapter.getLocCode());
                // The device is kept on the first cell so selectionChanged can build the LPAR
                // table from the selected row.
                temp1.setUserObject(curAdapter);
                m_idAdapterTable[i][0] = temp1;

                // Number of Assigned GUIDs
                temp1 = new ItemDescriptor(NUM_ASSIGNED + adaptorID, curAdapter
                        .getNumAssignedGUIDs());
                m_idAdapterTable[i][1] = temp1;

                // Number of Unassigned GUIDs
                temp1 = new ItemDescriptor(NUM_UNASSIGNED + adaptorID, curAdapter
                        .getNumUnassignedGUIDs());
                m_idAdapterTable[i][2] = temp1;

                // Managed
                String tempAllowed = curAdapter.getAllowed();
                // "1" shows YES and "0" shows NO; null or any other value leaves the managed cell
                // empty.
                String manValue = "";

                if (tempAllowed != null)
                {
                    if (tempAllowed.equals("1"))
                    {
                        manValue = YES;
                    } else if (tempAllowed.equals("0"))
                    {
                        manValue = NO;
                    }
                }

                temp1 = new ItemDescriptor(MANAGED + adaptorID, manValue);
                m_idAdapterTable[i][3] = temp1;
            }
        }       
    }

    private void selectionChanged()
    {
        log("selectionChanged()");
        int[] selectedAdapters = getAdapterTableSelection();

        // Only the first selected row is used. An empty selection array is ignored.
        if (selectedAdapters != null && selectedAdapters.length > 0)
        {
            // The first selected index must be a valid row of the adapter table.
            ItemDescriptor selectedRow[] = getAdapterTableRowAt(selectedAdapters[0]);
            ItemDescriptor selectedItem = selectedRow[0];
            String adapterID = selectedItem.getTitle();
            log("selectionChanged() selection: " + adapterID);

            if (m_adapterMap.containsKey(adapterID))
            {
                // The cache key here is the title of the first cell, while buildLparTable stores
                // each table under the device's adapter ID.
                m_idLparTable = (ItemDescriptor[][]) m_adapterMap.get(adapterID);
                log("selectionChanged() retrieved table");
            } else
            {
                log("selectionChanged() building table");
                PIHCADevice hcaDevice = (PIHCADevice) selectedItem.getUserObject();
                log("selectionChanged() device: " + hcaDevice);
                m_idLparTable = buildLparTable(hcaDevice);
                log("selectionChanged() table: " + m_idLparTable);
            }

            // Refresh happens only when the bean is attached to a task manager.
            UserTaskManager utm = getUserTaskManager();

            if (utm != null)
            {
                utm.refreshAllElements();
            }
        }
    }

    /**
     * A null device gives an empty table with 4 columns that is not cached. Otherwise the method
     * builds one row per GUID entry and caches the table under the adapter ID.
     */
    private ItemDescriptor[][] buildLparTable(PIHCADevice hcaDevice)
    {
        ItemDescriptor[][] idLparTable = (ItemDescriptor[][]) null;
        log("-> buildLparTable() device not null: " + (hcaDevice != null));

        if (hcaDevice != null)
        {
            List guidEntries = getGuidEntries(hcaDevice);
            int size = guidEntries.size();
            log("   buildLparTable() got guids: " + size);
            idLparTable = new ItemDescriptor[size][4];

            for (int i = 0; i < size; i++)
            {
                ItemDescriptor[] temp = new ItemDescriptor[4];

                HCALparGuidEntry entry = (HCALparGuidEntry) guidEntries.get(i);
                String lparName = entry.getLparName();
                String guid = entry.getGuid();

                // LPAR
                StringBuffer lparData = new StringBuffer();
                lparData.append(lparName);
                lparData.append("(");
                // For example, LPAR name "lp1" with id "3" shows as "lp1(3)".
                lparData.append(entry.getLparId());
                lparData.append(")");
                ItemDescriptor temp0 = new ItemDescriptor(LPAR_CLM + lparName, lparData.toString());
                temp0.setUserObject(entry);
                temp[0] = temp0;

                // GUID Index
                temp[1] = new ItemDescriptor(INDX_CLM + lparName, entry.getGUIDMap(guid));

                // GUID
                temp[2] = new ItemDescriptor(GUID_CLM + lparName, entry.displayGuid(guid));

                // Capabilities (Mode)
                temp[3] = new ItemDescriptor(CAPS_CLM + lparName, entry.getCapability());

                idLparTable[i] = temp;
                log("   buildLparTable() row " + i + ": " + idLparTable[i]);
            }

            m_adapterMap.put(hcaDevice.getAdapterID(), idLparTable);
        } else
        {
            log("   buildLparTable() device was null returning empty table");
            idLparTable = new ItemDescriptor[0][4];
        }

        log("<- buildLparTable() table: " + idLparTable);
        return idLparTable;
    }

    /**
     * Reads the device's parallel arrays by the position of each LPAR name, so the ID, GUID and
     * capability arrays must be at least as long as the names array. A null names array yields an
     * empty list.
     */
    private List getGuidEntries(PIHCADevice hcaDevice)
    {
        List guidEntries = new ArrayList();
        String[] lparNames = hcaDevice.getLparNames();

        if (lparNames != null)
        {
            String[] lparIDs = hcaDevice.getLparIDs();
            String[] lparGUIDs = hcaDevice.getLparGUIDs();
            String[] lparCaps = hcaDevice.getLparCaps();
            String locCode = hcaDevice.getLocCode();

            for (int i = 0; i < lparNames.length; i++)
            {
                // Integer.parseInt throws NumberFormatException on a capability that is not
                // numeric. Every entry shares the device's location code and GUID map.
                guidEntries.add(new HCALparGuidEntry(lparGUIDs[i], (String) m_capabilityStrMap.get(new Integer(
                        Integer.parseInt(lparCaps[i]))), lparIDs[i], lparNames[i], locCode,
                        hcaDevice.getGUIDMap()));
            }
        }

        return guidEntries;
    }

    /**
     * Summary string for trace output; the two tables appear only as row counts, via printMe.
     */
    public String toString()
    {
        return new StringBuilder().append("InfinibandAdaptersBean: ").append("m_idAdapterTable: ")
                .append(printMe(m_idAdapterTable)).append("  ").append(
                        "m_iAdapterTableSelection: ").append(printMe(m_iAdapterTableSelection))
                .append("  ").append("m_idLparTable: ").append(printMe(m_idLparTable)).append("  ")
                .append("m_iLparTableSelection: ").append(printMe(m_iLparTableSelection))
                .append("  ").append("m_adapterMap: ").append(printMe(m_adapterMap)).toString();
    }

    /**
     * Formats arrays for tracing. Element arrays become bracketed, comma-separated lists;
     * ItemDescriptor[][] becomes "TABLE n"; anything else falls back to toString, so the object
     * must not be null.
     */
    private String printMe(Object object)
    {
        StringBuffer sbTemp = new StringBuffer();

        if (object instanceof String[])
        {
            String[] temp = (String[]) object;
            sbTemp.append("[");
            for (int i = 0; i < temp.length; i++)
            {
                sbTemp.append(temp[i]);
                if (i != temp.length - 1)
                    sbTemp.append(", ");
            }
            sbTemp.append("]");
        } else if (object instanceof int[])
        {
            int[] temp = (int[]) object;
            sbTemp.append("[");
            for (int i = 0; i < temp.length; i++)
            {
                sbTemp.append(temp[i]);
                if (i != temp.length - 1)
                    sbTemp.append(", ");
            }
            sbTemp.append("]");
        } else if (object instanceof ItemDescriptor[])
        {
            ItemDescriptor[] temp = (ItemDescriptor[]) object;
            sbTemp.append("[");
            for (int i = 0; i < temp.length; i++)
            {
                sbTemp.append(temp[i].getTitle());
                if (i != temp.length - 1)
                    sbTemp.append(", ");
            }
            sbTemp.append("]");
        } else if (object instanceof ItemDescriptor[][])
        {
            ItemDescriptor[][] temp = (ItemDescriptor[][]) object;
            sbTemp.append("TABLE " + String.valueOf(temp.length));
        } else if (object instanceof ColumnDescriptor[])
        {
            ColumnDescriptor[] temp = (ColumnDescriptor[]) object;
            sbTemp.append("[");
            for (int i = 0; i < temp.length; i++)
            {
                sbTemp.append(temp[i].getTitle());
                if (i != temp.length - 1)
                    sbTemp.append(", ");
            }
            sbTemp.append("]");
        } else
        {
            sbTemp.append(object.toString());
        }
        return sbTemp.toString();
    }

    /**
     * One LPAR's use of one GUID on an adapter, as shown in a single LPAR table row; entries order
     * by LPAR name.
     */
    private class HCALparGuidEntry implements Comparable
    {
        String m_guid = null;
        String m_capability = null;
        String m_lparId = null;
        String m_lparName = null;
        String m_locCode = null;
        Map m_guidMap = new HashMap();

        public HCALparGuidEntry(String guid, String capability, String lparId, String lparName,
                String loc, Map gm)
        {
            m_guid = guid;
            m_capability = capability;
            m_lparId = lparId;
            m_lparName = lparName;
            m_locCode = loc;
            m_guidMap = gm;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append("| HCALparGuidEntry :: ");
            sb.append("| locationCode = " + m_locCode);
            sb.append("| guid = " + m_guid);
            sb.append("| lparId = " + m_lparId);
            sb.append("| lparName =  " + m_lparName);
            sb.append("| capability = " + m_capability);

            return sb.toString();
        }

        public String getGuid()
        {
            return m_guid;
        }

        public String getCapability()
        {
            return m_capability;
        }

        public String getLparId()
        {
            return m_lparId;
        }

        public String getLparName()
        {
            return m_lparName;
        }

        public String getLocCode()
        {
            return m_locCode;
        }

        /**
         * The map values must be Integer. The returned string is the index in decimal.
         */
        protected String getGUIDMap(String guid)
        {
            Integer i = null;

            if (m_guidMap.containsKey(guid))
            {
                i = (Integer) m_guidMap.get(guid);
                String gtemp = i.toString();

                if (gtemp != null)
                    return gtemp;
            }

            return "";
        }

        /**
         * Pads the GUID to 16 characters, then puts ':' between each pair. For example,
         * "123456789ABC" becomes "0000123456789ABC", then "00:00:12:34:56:78:9A:BC". The colons
         * are inserted at 2, 5, ..., 20, and the loop stops with no colon at the end.
         */
        protected String displayGuid(String guid)
        {
            StringBuffer temp = new StringBuffer(guid);
            String padding = (String) m_guidStrMap.get(new Integer(temp.length()));
            if (padding != null)
            {
                temp.insert(0, padding);
            }
            // each inserted ':' shifts the following pairs by one
            for (int i = 2; i < temp.length(); i = i + 3)
            {
                temp.insert(i, ":");
            }
            return temp.toString();
        }

        /**
         * Two entries compare equal when either LPAR name is null. Any object other than an
         * HCALparGuidEntry throws ClassCastException on the cast.
         */
        public int compareTo(Object o) throws ClassCastException
        {
            int r = 0;
            if (this != o)
            {
                HCALparGuidEntry tempLPAR = (HCALparGuidEntry) o;

                if (m_lparName != null && tempLPAR.m_lparName != null)
                {
                    r = m_lparName.compareTo(tempLPAR.m_lparName);
                }
            }
            return r;
        }

    }

    private void log(String msg)
    {
        HMCLogger.info( "GUI_SERVER", TRACE_MASKD, msg );
    }
}
