package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.common.util.FileNameFormat;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * This is the popup panel for the add media screen. It handles the contents and display of data
 * and posts the chosen option back to the tasklet.
 */

public class VirtualMediaAddMedia extends PanelBean {

    public static final String TRM = "VirtualMediaAddMedia";

    private String m_sMediaName;

    // TAB1 and radio group
    private String[] m_sAddMediaRadioGroupSelection;

    //group 1: physical file
    private String m_sSystemFilename;

    //group 2: physical opt drive cd to rip
    private String m_sOpticalDevice;
    private SortingValueDescriptor[] m_vdOpticalDevice;

    //group 3: logical dvdr to create
    private double m_dDVDRWSize;

    // shared widgets
    private String m_sUnits;
    private SortingValueDescriptor[] m_vdUnits;

    //dvdrw size free
    private String m_sRepoFree;
    
    HashMap repo_info;

    /**
     * CTOR
     * 
     * @param libvirtual
     *        table to collect list of valid optical devices from
     * @param freespace
     *        map containing the repo free entry
     */
    public VirtualMediaAddMedia(VIOS2DHashMap libvirtual, HashMap freespace) {
        // Builds the optical device choices from the NAME field of each libvirtual entry. An empty
        // list makes prepare hide the optical rip option.
        m_vdOpticalDevice = VIOSCommon.buildList(libvirtual,                         
                       VIOSlscmdFields.FIELD_LSDEV.NAME.toString());
        repo_info = freespace;
        // The free space is read once, at construction. It is not refreshed while the popup stays
        // open.
        m_sRepoFree = (String) freespace.get(VIOSlscmdFields.FIELD_LSREP.FREE.toString());
     }

    //methods for properties in tab 3 box

    /**
     * Sets the repo size. stub method.
     * 
     * @param sRepoSize
     *        repo size
     */
    public void setRepoSize(String sRepoSize) {
    }

    /**
     * Gets repo size, shown as the free space in the repository.
     * 
     * @return repo size
     */
    public String getRepoSize() {
        // Returns the same value as getRepoFree. Both show the free space, not the total
        // repository size.
        return VIOSCommon.makeDisplayableSize(m_sRepoFree);
    }

    //methods for properties in tab 1

    /**
     * Sets media name.
     * 
     * @param sMediaName
     *        media name
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setMediaName(String sMediaName) throws IllegalUserDataException {
        m_sMediaName = sMediaName;
    }

    /**
     * Gets media name.
     * 
     * @return media name
     */
    public String getMediaName() {
        return m_sMediaName;
    }

    /**
     * Gets capabilities.
     * 
     * @return null
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verify changes.
     * 
     * @throws IllegalUserDataException
     *         if fails
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        return;
    }

    //methods for tab 2 (named radio group)

    /**
     * Sets radio group selection.
     * 
     * @param sAddMediaRadioGroupSelection
     *        string[] selection
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setAddMediaRadioGroupSelection(String[] sAddMediaRadioGroupSelection)
                    throws IllegalUserDataException {
        m_sAddMediaRadioGroupSelection = sAddMediaRadioGroupSelection;

        //update the visibility of the various widgets        
        setVisibility();
    }

    /**
     * Sets shown or showed panel depending on what is selected in the radio group box.
     * 
     * Only one should be displayed, the rest should be hidden and out of the way.
     */
    private void setVisibility() {

        if (userTaskManager == null) {
            return;
        }

        // An empty selection leaves the widget visibility unchanged.
        if (m_sAddMediaRadioGroupSelection.length < 1) {
            return;
        }

        //show only the widgets of the selected option
        String ctrlMediaSelected = m_sAddMediaRadioGroupSelection[0];

        // Exactly one option's widgets are shown. Size and units share the DVDRGroup condition, so
        // they always appear together.
        userTaskManager.setShown("OpticalMediaFile", ctrlMediaSelected.equals("SystemFilenameGroup"));
        userTaskManager.setShown("MediaSize", ctrlMediaSelected.equals("DVDRGroup"));
        userTaskManager.setShown("MediaSizeUnits", ctrlMediaSelected.equals("DVDRGroup"));
        userTaskManager.setShown("PhysicalOpticalDevice", ctrlMediaSelected.equals("OpticalRipGroup"));

    }

    /**
     * Gets repo free.
     * 
     * @return repo size.
     */
    public String getRepoFree() {
        return VIOSCommon.makeDisplayableSize(m_sRepoFree);
    }

    /**
     * Sets repo free.
     * 
     * @param sRepoFree
     *        repo free
     */
    public void setRepoFree(String sRepoFree) {
    }

    /**
     * Gets add media radio group selection.
     * 
     * @return selection
     */
    public String[] getAddMediaRadioGroupSelection() {
        return m_sAddMediaRadioGroupSelection;
    }

    //methods for group 1 in tab 2 (system filename)

    /**
     * Sets system filename.
     * 
     * @param sSystemFilename
     *        system filename
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setSystemFilename(String sSystemFilename) throws IllegalUserDataException {
        m_sSystemFilename = sSystemFilename;
    }

    /**
     * Gets system filename.
     * 
     * @return filename
     */
    public String getSystemFilename() {
        return m_sSystemFilename;
    }

    //methods for group 2 in tab 2 (optical selection)

    /**
     * Gets optical device list.
     * 
     * @return optical device list
     */
    public ValueDescriptor[] getOpticalDeviceList() {
        return m_vdOpticalDevice;
    }

    /**
     * Sets optical device.
     * 
     * @param sOpticalDevice
     *        selected optical device
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setOpticalDevice(String sOpticalDevice) throws IllegalUserDataException {
        m_sOpticalDevice = sOpticalDevice;
    }

    /**
     * Gets optical device.
     * 
     * @return device
     */
    public String getOpticalDevice() {
        return m_sOpticalDevice;
    }

    // methods for group 3 in tab 2 (dvdrw creation)

    /**
     * Sets dvdrw size.
     * 
     * @param dDVDRWSize
     *        dvdrw size (in the selected units)
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setDVDRWSize(double dDVDRWSize) throws IllegalUserDataException {
        m_dDVDRWSize = dDVDRWSize;
    }

    /**
     * Gets dvdrw size.
     * 
     * @return dvdrw size
     */
    public double getDVDRWSize() {
        return m_dDVDRWSize;
    }

    /**
     * Gets size in mb.
     * 
     * @return size in mb
     */
    private String getSizeInMB() {
        // Converts the entered size to whole megabytes using 1024 steps. For example, 2.5 GB gives
        // round(2.5 * 1024) = 2560, and 1 TB gives 1048576. Any other unit, including MB, uses a
        // multiplier of 1.
        double multiplier = 1;
        if (m_sUnits.equals("GB"))
            multiplier = 1024;
        else if (m_sUnits.equals("TB"))
            multiplier = 1024 * 1024;
        return String.valueOf(Math.round(m_dDVDRWSize * multiplier));
    }

    // shared combo box.

    /**
     * Gets units list.
     * 
     * @return MB, GB, TB
     */
    public ValueDescriptor[] getUnitsList() {
        return m_vdUnits;
    }

    /**
     * Sets units.
     * 
     * @param sUnits
     *        character mb/gb/tb
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setUnits(String sUnits) throws IllegalUserDataException {
        m_sUnits = sUnits;
    }

    /**
     * Gets units.
     * 
     * @return units
     */
    public String getUnits() {
        return m_sUnits;
    }

    /*
     * called when panel has been loaded with most current data from bean.
     */
    /**
     * Prepares.
     */
    @Override
    public void prepare() {
        //if no items in the hashmap for optical rip, disable it.
        if (m_vdOpticalDevice.length < 1 && userTaskManager != null) {
            // Both disabled and hidden, so the user cannot select an option that has no devices.
            userTaskManager.setEnabled("OpticalRipGroup", false);
            userTaskManager.setShown("OpticalRipGroup", false);
        }

        //hide the proper radio button fields
        setVisibility();

    }

    /**
     * Loads.
     */
    @Override
    public void load() {
        m_sMediaName = "";

        //default to the system file option
        m_sAddMediaRadioGroupSelection = new String[1];
        // The system file option is the default, so m_sAddMediaRadioGroupSelection[0] exists when
        // panelAction reads it on OK.
        m_sAddMediaRadioGroupSelection[0] = "SystemFilenameGroup";

        // dvdrw
        m_sUnits = "MB";
        m_vdUnits = new SortingValueDescriptor[3];
        m_vdUnits[0] = new SortingValueDescriptor("MB", "MB");
        m_vdUnits[1] = new SortingValueDescriptor("GB", "GB");
        m_vdUnits[2] = new SortingValueDescriptor("TB", "TB");

        return;
    }

    /**
     * Performs expected panel action.
     * 
     * @param tae
     *        task action event
     * @throws IllegalUserDataException
     *         if fails
     */
    public void panelAction(TaskActionEvent tae) throws IllegalUserDataException {
        String methodName = "panelAction";
        log("-> " + methodName);

        //this is used to determine what we want to do.
        String action = tae.getActionCommand();

        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("SourcePanel", "VirtualMediaAddMedia");

        // Both the cancel button and the framework's "CANCEL" close command post the same
        // CancelBtn request.
        if (action.endsWith("CancelBtn") || action.endsWith("CANCEL")) {
            log(methodName + " cancel event detected, requesting bean disposal.");
            request.setData("ACTION", "CancelBtn");
            postTaskletRequest(request);

        } else if (action.endsWith("OKBtn")) {
            log(methodName + " matched on ok, requesting utm store");
            // Copies the widget values into the bean fields before the selected option is read.
            userTaskManager.storeAllElements();

            request.setData("VIOS_name", m_sMediaName);

            request.setData("ACTION", "OKBtn");
            if ("SystemFilenameGroup".equals(m_sAddMediaRadioGroupSelection[0])) {
                log(methodName + " matched file iso add.");
                try {
                    FileNameFormat fnf = new FileNameFormat();
                    // Checks the filename format. On an IllegalUserDataException, the error is
                    // tied to the file widget and thrown again, and no request is posted.
                    fnf.parse(m_sSystemFilename);

                } catch (IllegalUserDataException ex) {
                    //set failing elements
                    ex.setFailingElement("OpticalMediaFile");
                    throw ex;
                }

                request.setData("VIOS_type", "SystemFilenameGroup");

                request.setData("VIOS_targets", m_sSystemFilename);

            } else if ("OpticalRipGroup".equals(m_sAddMediaRadioGroupSelection[0])) {
                log(methodName + " matched optical rip.");

                request.setData("VIOS_type", "OpticalRipGroup");
                request.setData("VIOS_targets", m_sOpticalDevice);

            } else if ("DVDRGroup".equals(m_sAddMediaRadioGroupSelection[0])) {
                log(methodName + " matched rw create. ");

                //verify size in mb against the free repo space
                VIOSCommon.checkForSpace(getSizeInMB(), m_sRepoFree, "MediaSize");

                request.setData("VIOS_type", "DVDRGroup");
                request.setData("VIOS_targets", getSizeInMB());

            }

            // An unmatched radio value still posts an OK request, but with no VIOS_type or
            // VIOS_targets.
            postTaskletRequest(request);

        } else {
            log(methodName + " unknown action encountered: " + action);
        }

        log("<- " + methodName);
    }

    /**
     * Save bean in memory state.
     */
    @Override
    public void save() {
        //nop
        return;
    }

    /**
     * Logs the message
     * 
     * @param msg
     *        Message to be logged.
     */
    protected void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRM, msg);
    }

}
