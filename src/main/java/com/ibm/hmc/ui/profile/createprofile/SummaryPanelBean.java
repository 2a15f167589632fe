package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.common.lpar.LparBootMode;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.common.TaggedIOContainer.TaggedIOType;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implements the Summary panel for Create LPar Wizard
 * 
 * 
 */

public final class SummaryPanelBean extends ProfAbstractPanelBean {
    private static final String DETAILS_BUTTON = "Summary.Details";
    private static final String BOOT_MODE ="BootMode"; 
    private final String RPA_TYPE; 
    private final String OS400_TYPE; 
    private final String IOSERVER_TYPE; 
    private final String DEDICATED_PROC_LABEL; 
    private final String SHARED_PROC_LABEL; 
    private final String HMC_CONSOLE; 
    private Map<Integer, PIVirtualSlotDataBean> m_adapterMap; 
    private final String m_cecName; 
    private final Map<?, ?> m_systemSlots; 
    private int m_totalEthernet; 
    private int m_totalSCSI; 
    private int m_totalFC; 
    private int m_totalSerial; 
    private final TaggedIOContainer m_taggedIOContainer;

    private final String VIRTUAL_IO_LABEL;
    

    /**
     * 
     * @param cecName - name of the sys. This is surfaced in the Summary panel.
     * @param systemSlots - map in the form of <slotId, bean>. Used to get location code of IO device which were tagged on last page.
     * @param desiredProf
     * @param taggedIOContainer container for the adapters tagged from tagExtraDevPanel.
     * 
     */
    public SummaryPanelBean(String cecName, Map<?, ?> systemSlots,
            PILPARProfileDataBean desiredProf,
            TaggedIOContainer taggedIOContainer) {
        super(desiredProf);
        m_cecName = cecName;
        m_systemSlots = systemSlots;
        setBeanName("SummaryPanelBean");
        // A null container is replaced with an empty one, so the tag getters never need a null
        // check and show blank fields.
        if (taggedIOContainer == null) {
            m_taggedIOContainer = new TaggedIOContainer();
        } else {
            m_taggedIOContainer = taggedIOContainer;
        }
        RPA_TYPE = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
        OS400_TYPE = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
        IOSERVER_TYPE = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER");
        
        //Retrieve translated value for the 2 proc types(dedicated and shared)
        DEDICATED_PROC_LABEL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","DED_PROC");
        SHARED_PROC_LABEL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","SHARED_PROC");
        
        //Retrieve translated value for the HMC console.
        HMC_CONSOLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","HMC_CONSOLE");
        
        // The trailing space separates the label from the slot number appended in the slot
        // getters.
        VIRTUAL_IO_LABEL = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CSDML_FILE_VIRTUAL_SLOT_NUMBER_LABEL") + " ";//NON-NLS-1
    }

    /**
     * Set the filled Adapter map.
     */
    public void setAdapterMap(Map<Integer, PIVirtualSlotDataBean> adapterMap) {
        m_adapterMap = adapterMap;
    }

    /**
     * method to turn on and off the visible sections of the summary depending
     * on which profile panel variant is displayed
     * 
     * @param isFullProfileDisplay
     */
    public void setFullProfDisplay(boolean isFullProfileDisplay) {
        setShown("SystemName", isFullProfileDisplay);
        setShown("DesiredMemoryGB", !isFullProfileDisplay);
        setShown("GB", !isFullProfileDisplay);
        setShown("DesiredMemoryMB", !isFullProfileDisplay);
        setShown("MB", !isFullProfileDisplay);
        setShown("ProcessorTypeLabel", !isFullProfileDisplay);
        setShown("DesiredProcs", !isFullProfileDisplay);
        setShown("TotalIO", !isFullProfileDisplay);
        setShown("Details", !isFullProfileDisplay);	
        setShown("VEthTotal", !isFullProfileDisplay);
        setShown("String11", !isFullProfileDisplay);
        setShown("VSCSITotal", !isFullProfileDisplay);
        setShown("String12", !isFullProfileDisplay);
        setShown("VFCtotal", !isFullProfileDisplay);
        setShown("Fibrech", !isFullProfileDisplay);
        setShown("VSerialTotal", !isFullProfileDisplay);
        setShown("String13", !isFullProfileDisplay);
        setShown("DesiredHugePageLabel", !isFullProfileDisplay);
        setShown("DesiredPageInfoLabel", !isFullProfileDisplay);
        
        setShown("AllResourceLabel", isFullProfileDisplay);
        
        // For IBM i profiles the boot mode is always hidden, and the load source and console
        // fields follow the view. They show in the summary view and are hidden in the full view.
        if (m_newProfileBean.isOS400Prof()) {
            setShown(BOOT_MODE, false);
            hideTagElements(isFullProfileDisplay);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    @Override
    public void panelAction(TaskActionEvent evt) {

        log("-> panelAction evt = " + evt);

        // Matched by suffix because element names carry the mount prefix.
        if (null != evt && evt.getElementName().endsWith(DETAILS_BUTTON)) {
            this.performDetailsBtnAction(evt);
        }

        log("<- panelAction");

    }

    @Override
    public void prepare() {
        log("-> prepare");
        super.prepare();

        init();

        // Initial visibility: huge page and all-resource labels are hidden, and boot mode is shown
        // only for non-IBM i profiles.
        String mountPrefix = getMountPrefix(); 
        userTaskManager.setShown(mountPrefix + "DesiredHugePageLabel", false);
        userTaskManager.setShown(mountPrefix + "DesiredPageInfoLabel", false);
        userTaskManager.setShown(mountPrefix + BOOT_MODE, !(m_newProfileBean.isOS400Prof()));
        userTaskManager.setShown(mountPrefix + "AllResourceLabel", false);
        

        // This must run after init so the totals are counted before the summary sections are
        // shown.
        setFullProfDisplay(false);
        // Tag elements are hidden for everything except IBM i, where this call shows them. It runs
        // after setFullProfDisplay so it overrides that method's setting.
        hideTagElements(!m_newProfileBean.isOS400Prof());


        log("<- prepare");
    }

    /**
     * method to return the system name
     * 
     * @return
     */
    public String getSystemName() {
        return m_cecName;
    }

    /**
     * method to return the partition number
     * 
     * @return
     */
    public int getPartitionNumber() {

        String lparID = LparUtils.getPartitionId(m_newProfileBean.getLparId());
        // If LparID is empty,then take the ID value from the LParID value
        if (lparID.equals("")) {

            lparID = m_newProfileBean.getLparId();
        }
        log("getPartitionNumber " + lparID);
        int id = 0;
        try {

            // A missing or non-numeric id is logged and reported as partition 0.
            if (lparID != null) {
                id = Integer.parseInt(lparID);
            }
        } catch (NumberFormatException nfe) {
            log("getPartitionNumber " + nfe.getMessage());
        }

        return id;
    }

    /**
     * method to return the partition Name
     * 
     * @return
     */
    public String getPartitionName() {
        return m_newProfileBean.getLparName();
    }

    /**
     * method to return the partition Type
     * 
     * @return
     */
    public String getPartitionType() {

        String partitionType = null;

        int osType = m_newProfileBean.getOsType().intValue();

        switch (osType) {
        // Only 1 and 129 get their own labels; any other OS type value, including an unlisted one,
        // falls through to the I/O server label.
        case 1: {
            partitionType = RPA_TYPE;
            break;
        }

        case 129: {
            partitionType = OS400_TYPE;
            break;
        }

        default: {
            partitionType = IOSERVER_TYPE;
            break;
        }
        }

        return partitionType;
    }

    /**
     * method to return the profile Name
     * 
     * @return
     */
    public String getProfileName() {
        return m_newProfileBean.getName();
    }

    /**
     * method to return the memory size in GB
     * 
     * @return
     */
    public double getDesiredMemoryGB() {
        UnsignedInt32 desiredMem = m_newProfileBean.getDesiredMem();
        double gb = 0.0;

        if (desiredMem != null) {
            // Desired memory is held in MB. The division is a long integer division done before
            // widening to double, so the result is whole gigabytes only: 2560 MB gives 2.0, not
            // 2.5.
            gb = desiredMem.longValue() / 1024;
        }

        return gb;
    }

    /**
     * method to return the memory in remaining megabytes
     * 
     * @return
     */
    public double getDesiredMemoryMB() {

        double mb = 0.0;
        UnsignedInt32 desiredMem = m_newProfileBean.getDesiredMem();

        if (desiredMem != null) {
            // Gives the MB left over after the whole gigabytes from getDesiredMemoryGB. For
            // example 2560 MB gives 512, so the two fields read 2 GB 512 MB. The cast to int
            // happens before the modulus.
            mb = (int) (desiredMem.longValue()) % 1024;
        }

        return mb;
    }
    
    private boolean isDedicatedProc(){
        UnsignedInt8 proctype = m_newProfileBean.getProcType();
        if (proctype != null) {            
            // A processor type of 0xFF means dedicated. Any other value, or no value at all, is
            // treated as shared.
            return proctype.shortValue() == 0x00FF;   
            
        }
        return false;
    }

    /**
     * method to get the processor type label
     * 
     * @return
     */
    public String getProcessorTypeLabel() {
        return isDedicatedProc() ? DEDICATED_PROC_LABEL : SHARED_PROC_LABEL;
    }


    public String getSumProcs() {
        String desiredProc = "";
        // Dedicated mode shows a whole processor count, while shared mode shows processing units.
        // An unset value gives an empty string, not zero.
        if (isDedicatedProc()) {
            UnsignedInt16 desiredCpu = m_newProfileBean.getDesiredCpu();
            if (desiredCpu != null) {
                desiredProc = desiredCpu.toString();
            }
        } else { // shared processor mode
            UnsignedInt32 desiredProcUnits = m_newProfileBean.getDesiredProcUnit();
            if (desiredProcUnits != null) {
                
                DecimalFormat format = new DecimalFormat();
                format.setMinimumFractionDigits(2);
                format.setMaximumFractionDigits(2);
                
                log("   getSumProcs desiredProcUnits: " + desiredProcUnits);
                // desired processor units field is stored in hundredths of a processor unit
                double dDesiredProcUnits = desiredProcUnits.doubleValue() / 100;
                log("   getSumProcs desiredProcUnits formatted: "
                        + dDesiredProcUnits);

                desiredProc = format.format(dDesiredProcUnits);
            }
        }
        return desiredProc;
    }

    /**
     * method to get the total number of I/O adapters for the selected profile
     * 
     * @return
     */
    public String getTotalIO() {

        int totalIO = 0;
        Map ioSlots = m_newProfileBean.getIoSlots();
        if (ioSlots != null) {
            totalIO = ioSlots.size();
        }
        return String.valueOf(totalIO);
    }

    /**
     * method to get the boot mode
     * 
     * @return
     */
    public String getBootModeRPA() {
        UnsignedInt8 bootMode = m_newProfileBean.getBootMode();
        String bootModeStr = "";
        if (bootMode != null) {
            bootModeStr = LparBootMode.getRPABootModeString(bootMode
                    .intValue());
        }

        return bootModeStr;
    }

    /**
     * method to get the load source slot
     * 
     * @return
     */
    public String getLoSlot() {
        // The load source tag can be a physical slot, shown by its description, or a virtual slot,
        // shown by its slot number. Anything else, or no tag, shows an empty field.
        Object loadSourceDevice = m_taggedIOContainer.getTag(TaggedIOType.LOAD_SOURCE);
        if (loadSourceDevice instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean LoadSourceBean = (PIIOSlotDataBean) loadSourceDevice;
            return LoadSourceBean.getBestKnownDescription();
        } else if (loadSourceDevice instanceof PIVirtualSlotDataBean) {
            PIVirtualSlotDataBean LoadSourceBean = (PIVirtualSlotDataBean) loadSourceDevice;
            return VIRTUAL_IO_LABEL + LoadSourceBean.getSlotNumber();
        }
        return "";
    }

    /**
     * method to get the load source location code
     * 
     * @return
     */
    public String getLoLocCode() {
        Object loadSourceDevice = m_taggedIOContainer.getTag(TaggedIOType.LOAD_SOURCE);
        // Only physical slots have a location code. Virtual load sources leave the field empty.
        if (loadSourceDevice instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean LoadSourceBean = (PIIOSlotDataBean) loadSourceDevice;
            return LoadSourceBean.getLocation();
        }
        return "";
    }

    /**
     * method to get the console slot
     * 
     * @return
     */
    public String getConSlot() {
        String hmcConsole = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HMC_TITLE"); 
        Object conDevice = m_taggedIOContainer.getTag(TaggedIOType.CONSOLE);
        if (conDevice instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean conBean = (PIIOSlotDataBean)conDevice;
            return conBean.getBestKnownDescription();
        } else if (conDevice instanceof PIVirtualSlotDataBean) {
            PIVirtualSlotDataBean conBean = (PIVirtualSlotDataBean) conDevice;
            return VIRTUAL_IO_LABEL + conBean.getSlotNumber();
        } else if (conDevice instanceof LHEAEntry) {
            LHEAEntry conDev = (LHEAEntry) conDevice;
            return conDev.getLogicalPortDrcIndex();
        } else if (conDevice != null && conDevice.equals(hmcConsole)) {
            return HMC_CONSOLE;
        }
        return "";
    }

    /**
     * method to get the console location code
     * 
     * @return
     */
    public String getConLocCode() {

        // Unlike the other tag fields, the console location comes from the profile's console DRC
        // index looked up in the system slots, not from the tagged container.
        PIIOSlotDataBean slotBean = getSlotBean(m_newProfileBean
                .getConsoleDrcIndex());

        String locCode = "";

        if (slotBean != null) {

            locCode = slotBean.getLocation();
        }

        return locCode;
    }

    /**
     * method to get the alternate load source slot
     * 
     * @return
     */
    public String getAltLoSlot() {
        Object altLoadSourceDevice = m_taggedIOContainer.getTag(TaggedIOType.ALT_LOAD_SOURCE);
        if (altLoadSourceDevice instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean altLoadSourceBean = (PIIOSlotDataBean) altLoadSourceDevice;
            return altLoadSourceBean.getBestKnownDescription();
        } else if (altLoadSourceDevice instanceof PIVirtualSlotDataBean) {
            PIVirtualSlotDataBean altLoadSourceBean = (PIVirtualSlotDataBean) altLoadSourceDevice;
            return VIRTUAL_IO_LABEL + altLoadSourceBean.getSlotNumber();
        } else if (altLoadSourceDevice instanceof LHEAEntry) {
            LHEAEntry altLoadSource = (LHEAEntry) altLoadSourceDevice;
            return altLoadSource.getLogicalPortDrcIndex();
        }
        return "";
    }

    /**
     * method to get the alternate load source location code
     * 
     * @return
     */
    public String getAltLoLocCode() {
        Object altLoadSourceDevice = m_taggedIOContainer.getTag(TaggedIOType.ALT_LOAD_SOURCE);
        if (altLoadSourceDevice instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean altLoadSourceBean = (PIIOSlotDataBean) altLoadSourceDevice;
            return altLoadSourceBean.getLocation();
        }
        return "";
    }

    /**
     * method to get the slot bean from the slot drc index
     * 
     * @param slotDRCIndex
     * @return
     */
    private PIIOSlotDataBean getSlotBean(UnsignedInt32 slotDRCIndex) {

        PIIOSlotDataBean returnSlotBean = null;

        if (slotDRCIndex != null) {

            // The system slot map is keyed by the DRC index as a decimal string. A value that is
            // not a PIIOSlotDataBean throws ClassCastException.
            returnSlotBean = (PIIOSlotDataBean) m_systemSlots.get(slotDRCIndex.toString());
        }

        return returnSlotBean;
    }

    /**
     * method to get the total number of Ethernet adapters selected
     * 
     * @return
     */
    public String getTotalEth() {
        return String.valueOf(m_totalEthernet);
    }

    /**
     * method to get the total number of SCSI adapters selected
     * 
     * @return
     */
    public String getTotalScsi() {

        return String.valueOf(m_totalSCSI);
    }

    /**
     * method to get the total number of serial adapters selected
     * 
     * @return
     */
    public String getTotalSerial() {

        return String.valueOf(m_totalSerial);
    }

    /**
     * method to get the total number of Fibre Channel adapters
     * 
     * @return
     */
    public String getTotalFC() {
        return String.valueOf(m_totalFC);
    }

    /**
     * method to return the huge page memory size
     * 
     * @return
     */
    public double getDesHugePageMemory() {
        UnsignedInt16 desiredHugePageMem = m_newProfileBean
                .getDesiredHugePageMem();
        double gb = 0.0;

        if (desiredHugePageMem != null) {
            gb = desiredHugePageMem.doubleValue();
        }

        return gb;
    }
    
    
    
    /**
     * Called by prepare to fill data for VEthTotal, String11, String12, String13 
     * and VFCTotal
     */
    @Override
    protected void init() {
        // The counters are reset on every prepare, so returning to this panel does not double
        // count. Without an adapter map all totals stay 0.
        m_totalEthernet = 0;
        m_totalSerial = 0;
        m_totalSCSI = 0;
        m_totalFC = 0;

        if (m_adapterMap != null) {
            Collection<PIVirtualSlotDataBean> values = m_adapterMap.values();

            for (PIVirtualSlotDataBean bean : values) {

                // Each adapter is counted once, by the first type it matches. Adapters of any
                // other type are not counted.
                if (bean instanceof PIVirtualSerialDataBean) {
                    m_totalSerial++;
                } else if (bean instanceof PIVirtualSCSIDataBean) {
                    m_totalSCSI++;
                } else if (bean instanceof PIVirtualEthernetDataBean) {
                    m_totalEthernet++;
                } else if (bean instanceof PIVirtualFCDataBean) {
                    m_totalFC++;
                }
            }
        }
    }

    private void setShown(String elementName, boolean isShown) {
        // Every element name is qualified with this panel's mount prefix before visibility is
        // changed.
        userTaskManager.setShown(getMountPrefix() + elementName, isShown);

    }

    private void hideTagElements(boolean isFullProfileDisplay) {
        setShown("LoadSource", !isFullProfileDisplay);
        setShown("LoadSourceLoCode", !isFullProfileDisplay);
        setShown("Console", !isFullProfileDisplay);
        setShown("ConsoleLoCode", !isFullProfileDisplay);
        setShown("AltLoadSource", !isFullProfileDisplay);
        setShown("AltLoadLoCode", !isFullProfileDisplay);
    }

    private void performDetailsBtnAction(TaskActionEvent evt) {
        log("-> performDetailsBtnAction");
        PanelTaskletRequest req = new PanelTaskletRequest();
        // The Details button only posts a tasklet request carrying this marker. Whatever handles
        // the request opens the details view.
        req.setData("detailsevent",  "detailsevent");//NON-NLS-1
        postTaskletRequest(req);
        log("<- performDetailsBtnAction");

    }
}
