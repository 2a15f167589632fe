/*
 * Backs a read-only summary page for the memory pool being created or edited. The pool sizes and
 * PSP names are read straight from the container's current pool on each call. refresh() rebuilds a
 * device table with one row per device of each PSP in that pool. Each row is an array of six
 * ItemDescriptor cells whose indices are fixed once in the static block, and the getDeviceList
 * methods serve those rows by index. save() writes nothing, so this page only shows what the
 * container holds.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt32;

public final class SummaryPanelBean extends
		AbstractPoolManagementPanelBean {

    /**
     * Initial capacity of the row list only; the list grows past it as needed.
     */
    private static final int DEFAULT_DEVICE_SIZE = 30;
    /**
     * Final, so the same list object is reused: buildTable clears and refills it, and it stays
     * empty until refresh() first runs.
     */
    private final List<ItemDescriptor[]> m_poolDeviceList;
    /**
     * Starts as an empty array; the setter stores the array it is given without copying it.
     */
    private int m_deviceListSelection[];

    /** The Secondary psp LPAR. */
    private static final String SECONDARY_PSP = "SecondaryPSP";

    /** Column information */
    private static int TABLE_WIDTH;
    private static int PSP_NAME_COLUMN;
    private static int DEVICE_NAME_COLUMN;
    private static int DEVICE_SIZE_COLUMN;
    private static int DEVICE_STATUS_COLUMN;
    private static int REDUNDANCY_CAPABLE_COLUMN;
    private static int PHYSICAL_LOCATION_CODE_COLUMN;
    static {
        // Indices are assigned in declaration order, 0 through 5, and TABLE_WIDTH ends as 6.
        // Moving a line here reorders the columns of every row array.
        int column = 0;
        PSP_NAME_COLUMN = column++;
        DEVICE_NAME_COLUMN = column++;
        DEVICE_SIZE_COLUMN = column++;
        DEVICE_STATUS_COLUMN = column++;
        REDUNDANCY_CAPABLE_COLUMN = column++;
        PHYSICAL_LOCATION_CODE_COLUMN = column++;
        TABLE_WIDTH = column;
    }

    public SummaryPanelBean(MemoryPoolContainer membean) {
        super(membean);
        setBeanName("SummaryPanelBean");
        m_poolDeviceList = new ArrayList<ItemDescriptor[]>(DEFAULT_DEVICE_SIZE);
        m_deviceListSelection = new int[0];
    }

    public SummaryPanelBean(MemoryPoolContainer membean,
            EditPoolStateMachine stateMachine) {
        super(membean, stateMachine);
        setBeanName("SummaryPanelBean");
        m_poolDeviceList = new ArrayList<ItemDescriptor[]>(DEFAULT_DEVICE_SIZE);
        m_deviceListSelection = new int[0];
    }

    /**
     * Called before the HTML is rendered.
     */
    public void prepare() {
        // Only the secondary PSP element's visibility is set here, and it is always shown.
        userTaskManager.setShown(getMountPrefix() + SECONDARY_PSP, true);
    }

    /**
     * Save page information
     */
    public void save() {
        log("<> save nothing to save");
    }

    /**
     * Device list selections
     * 
     * @param sels
     */
    public void setDeviceListSelection(int sels[]) {
        m_deviceListSelection = sels;
    }

    public int[] getDeviceListSelection() {
        return m_deviceListSelection;
    }

    /**
     * @param index
     * @return the array of item descriptors for the given device row
     */
    public ItemDescriptor[] getDeviceListRowAt(int index) {
        // The index must be below getDeviceListRowCount(); otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        return m_poolDeviceList.get(index);
    }

    /**
     * @param index
     * @param itemDescriptor
     */
    public void setDeviceListRowAt(int index, ItemDescriptor[] itemDescriptor) {
    }

    /**
     * @return The number of entries in the device list
     */
    public int getDeviceListRowCount() {
        return m_poolDeviceList.size();
    }

    /**
     * @return the status icon code for the device list rows
     */
    public int getDeviceListRowStatus() {
        // Returns the same fixed status code for every row, whatever the device state.
        return 3;
    }

    public String getPoolSize() {
        // Reads the size from the container on each call instead of caching it.
        return formatSize(m_container.getCurrMemPoolSize().intValue());
    }

    public String getMaxPoolSize() {
        return formatSize(m_container.getCurrMemPoolMaxSize().intValue());
    }

    public String getPrimaryPSP() {
        MemoryPoolContainer.PSP psp = m_container.getCurrentMemoryPool()
                .getPrimaryPSP();
        if (psp != null) {
            return psp.getName();
        }
        // Returns an empty string, not NONE, when the pool has no primary PSP; the secondary
        // getter does the same.
        return "";
    }

    /**
     * @return the name of the secondary PSP that was selected
     */
    public String getSecondaryPSP() {
        MemoryPoolContainer.PSP psp = m_container.getCurrentMemoryPool()
                .getSecondaryPSP();

        if (psp != null) {
            return psp.getName();
        }
        return "";
    }

    public void refresh() {
        log("-> refresh");

        // Rows are rebuilt from the current pool's PSP set before the superclass refresh runs.
        buildTable(m_container.getCurrentMemoryPool().getPSPs());
        super.refresh();

        log("<- refresh");
    }

    /**
     * @param psps
     */
    private void buildTable(Set<MemoryPoolContainer.PSP> psps) {
        MemoryPoolContainer.Device dev;
        log("-> buildTable");
        // Clearing first keeps rows from earlier refreshes out of the table.
        m_poolDeviceList.clear();

        Locale locale = (userTaskManager != null) ? userTaskManager
                .getLocale() : Locale.US;

        // The Yes and No labels are fetched once per build and reused for every row's redundancy
        // cell.
        String yes = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");
        String no = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");

        // A PSP with no devices adds no rows. Row order follows the iteration order of the PSP set
        // and of each PSP's device collection.
        for (MemoryPoolContainer.PSP psp : psps) {
            for (Iterator<MemoryPoolContainer.Device> itDevices = psp.getDevices().iterator(); itDevices
                    .hasNext();) {
                dev = itDevices.next();
                ItemDescriptor[] deviceItem = new ItemDescriptor[TABLE_WIDTH];
                // A new MemDeviceDataBean per device is used only to turn status and block-status
                // codes into display strings.
                MemDeviceDataBean memDeviceDataBean = new MemDeviceDataBean();

                // PSP Name. field 0
                String pspName;
                // A cell whose value is null stays null in the row array; here the PSP name cell
                // is filled only when the device has a PSP name.
                if ((pspName = dev.getPspName()) != null) {
                    String pspNameList = pspName;
                    String redundantPspName = dev.getRedundantPspName();
                    if (redundantPspName != null) {
                        // The redundant counterpart is joined with an HTML line break so both
                        // values share one cell; names P1 and P2, for example, give P1<BR>P2. The
                        // name, status and location cells below follow the same pattern.
                        pspNameList += "<BR>" + redundantPspName;
                    }
                    deviceItem[PSP_NAME_COLUMN] = new ItemDescriptor(
                            pspNameList, pspNameList);
                }

                // Device Name. field 1
                String devName;
                if ((devName = dev.getName()) != null) {
                    String deviceNameList = devName;
                    String redundantName = dev.getRedundantName();
                    if (redundantName != null) {
                        deviceNameList += "<BR>" + redundantName;
                    }
                    deviceItem[DEVICE_NAME_COLUMN] = new ItemDescriptor(
                            deviceNameList, deviceNameList);
                }

                // Device Size. field 2
                UnsignedInt32 sizeMB;
                if ((sizeMB = dev.getSize()) != null) {
                    String devSize = formatDeviceSize(sizeMB
                            .intValue());
                    deviceItem[DEVICE_SIZE_COLUMN] = new ItemDescriptor(
                            devSize, devSize);
                }

                // Device Status. field 3
                String deviceStatus = memDeviceDataBean.getStateString(dev
                        .getStatus(), dev.getBlockStatus());
                // The redundant status is appended only when the device's own status string is not
                // null.
                if (deviceStatus != null) {
                    String deviceStatusList = deviceStatus;
                    String redundantStatus = memDeviceDataBean
                            .getStateString(dev.getRedundantStatus(), dev
                                    .getRedundantBlockStatus());
                    if (redundantStatus != null) {
                        deviceStatusList += "<BR>" + redundantStatus;
                    }
                    deviceItem[DEVICE_STATUS_COLUMN] = new ItemDescriptor(
                            deviceStatusList, deviceStatusList);
                }

                // Redundancy Capable is field 4. Load the device's redundancy
                // state.
                String redundancyCapable = (dev.getRedundancy()) ? yes : no;
                // This is the only cell filled for every row, since it comes from a boolean flag.
                deviceItem[REDUNDANCY_CAPABLE_COLUMN] = new ItemDescriptor(
                        redundancyCapable, redundancyCapable);

                // Physical Location Code is field 5. Load the device's physical
                // location code followed by the redundant device's physical
                // location code.
                String devPhysLocCode = dev.getPhysLocationCode();
                if (devPhysLocCode != null) {
                    String devPhysLocCodeList = devPhysLocCode;
                    String redundantDevPhysLocCode = dev
                            .getRedundantPhysLocationCode();
                    if (redundantDevPhysLocCode != null) {
                        devPhysLocCodeList += "<BR>" + redundantDevPhysLocCode;
                    }
                    deviceItem[PHYSICAL_LOCATION_CODE_COLUMN] = new ItemDescriptor(
                            devPhysLocCodeList, devPhysLocCodeList);
                }

                // Add the list of device data panel item descriptors to the device list.
                m_poolDeviceList.add(deviceItem);
            }
        }
        log("<- buildTable");
    }
}
