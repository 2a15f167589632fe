package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Base panel bean for adding, editing or viewing one virtual adapter slot of a partition.
 * Subclasses supply submitNew, and the slot rules checked in verifyChanges are resolved once, when
 * the bean is constructed.
 */
public abstract class VIOAdapterBean extends PanelBean {
    
    
    // button elements
    private final static String CANCEL_BUTTON = "CancelBtn";
    private final static String CANCEL_COMMAND = "CANCEL";
    private final static String OK_BUTTON = "OKBtn";
    
    // regex matching for partition name, e.g. name(5)
    private final static String PARTITION_REGEX = ".+\\([0-9]+\\)";
    
    // add/edit Elements
    private final static String EDIT_PROPERTIES_GROUP = "EditAdapterGrp";
    // view Elements
    private final static String VIEW_PROPERTIES_GROUP = "PropsAdapterGrp";
    private final static String SLOT_NUMBER = "AdapterID";
    
    // Bundles
    private final String CLOSE_TEXT = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CLOSE");
    
    // messages to display
    private final String SLOT_EXISTS_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIRTUAL_SLOT_ALREADY_USED");
    private final String MAX_VSLOTS_TOO_SMALL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAX_VSLOTS_TOO_SMALL");
    private final String SLOT_2_IS_RESERVED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOT_2_IS_RESERVED");
    private final String SLOTS_0_TO_10_ARE_RESERVED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOTS_0_TO_10_ARE_RESERVED");
    
    // variables
    protected final String TRUE = HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE");
    protected final String FALSE = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE");
    protected PIVirtualSlotDataBean m_newBean;
    protected int m_dSlotNumber;
    protected boolean m_isNewAdapter; // if this is a new bean being added, it will be true
    protected final int m_partitionId; // the partition ID of the partition this bean is
    protected final Set<Integer> m_usedSlots; // the slot numbers that have been used in the partition
    protected final boolean m_isEditable;
    protected int m_originalSlot; // this is required because if we edit the bean, then the used slot in here should not be invalid
    private final int m_maxAdapters; // the maximum number of adapters this must be less than
    protected VIORuleValidator m_validator; // the validator
    protected final int m_partitionType; // partition server, client, both?
    protected final byte m_location; // core or control partition
    
    // rule stuff
    protected final boolean m_allowSlots2To10;
    protected final boolean m_maxMustBeGreaterThan10;
    protected final boolean m_defaultMax20;
    protected final boolean m_onlyAllow2ForVasi;
    
    /**
     * Adapter type codes compared against m_adapterType. Only VASI gets special treatment here,
     * because it is the one type allowed to use slot 2 when slots 2 to 10 are reserved.
     */
    protected static final int SCSI = 0;
    protected static final int SERIAL = 1;
    protected static final int ETHERNET = 2;
    protected static final int VASI = 3;
    protected static final int FC = 4;
    
    private final static String TRACE_MASKD = "VIO_BEAN";
    
    
    protected final int m_adapterType;
    
    /**
     * This constructor is called when either you are adding a new bean or you are editing an existing bean
     */
    public VIOAdapterBean(int partitionId, Set<Integer> usedSlots, boolean isEditable, int maxAdapters,
            VIORuleValidator validator, int partitionType, byte location, int adapterType) {
        this.setBeanName("VIOAdapterBean");
        
        m_isEditable = isEditable; // set whether the slot can be edited or not
        m_partitionId = partitionId;
        m_usedSlots = usedSlots;
        m_maxAdapters = maxAdapters;
        m_validator = validator;
        m_partitionType = partitionType;
        m_location = location;
        m_adapterType = adapterType;
        
        // Each flag asks the validator whether a function code applies to this partition type and
        // location. They are computed once here, so a validator change after construction is not
        // seen by this bean.
        m_allowSlots2To10 = m_validator.canPerform(m_validator.generateFunction((byte) 14, m_partitionType, m_location));
        m_maxMustBeGreaterThan10 = m_validator.canPerform(m_validator.generateFunction((byte) 15, m_partitionType, m_location));
        m_defaultMax20 = m_validator.canPerform(m_validator.generateFunction((byte) 18, m_partitionType, m_location));
        m_onlyAllow2ForVasi = m_validator.canPerform(m_validator.generateFunction((byte) 17, m_partitionType, m_location));
        
        System.out.println("JDOE:VIOAdapterBean:");
        System.out.println("JDOE:m_allowSlots2To10:" + m_allowSlots2To10);
        System.out.println("JDOE:m_maxMustBeGreaterThan10:" + m_maxMustBeGreaterThan10);
        System.out.println("JDOE:m_defaultMax20:" + m_defaultMax20);
        System.out.println("JDOE:m_onlyAllow2ForVasi:" + m_onlyAllow2ForVasi);
    }
    
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        
        // A slot already in use is accepted only when editing and the number is unchanged. The
        // check compares m_dSlotNumber with m_originalSlot, so m_originalSlot must be set before
        // this runs, or an unchanged edit is rejected.
        if (m_usedSlots.contains(new Integer(getSlotNumber()))) {
            if (m_isEditable && m_dSlotNumber == m_originalSlot) {
                // if we are in editing mode and the selected used slot is the same as the original one,
                // then it is OK to to use this
                return;
            } else {
                IllegalUserDataException ile = new IllegalUserDataException(this.SLOT_EXISTS_MESSAGE);
                ile.setFailingElement(SLOT_NUMBER);
                throw ile;
            }
        }
        
        // check the max adapters constraint
        if (m_dSlotNumber >= m_maxAdapters) {
            IllegalUserDataException ile = new IllegalUserDataException(this.MAX_VSLOTS_TOO_SMALL);
            ile.setFailingElement(SLOT_NUMBER);
            throw ile;
        }
        
        // check the allowed special slot range
        if (m_allowSlots2To10 == false) {
            System.out.println("JDOE:VIOAdapterBean: violated 2 to 10");
            
            // Every failure below sets SLOT_NUMBER as the failing element, which tells the
            // framework which field to flag.
            if (this.getSlotNumber() == 2 && this.m_adapterType != VASI) {
                System.out.println("JDOE:VIOAdapterBean:violated 2 for vasi");
                IllegalUserDataException ile = new IllegalUserDataException(this.SLOT_2_IS_RESERVED);
                ile.setFailingElement(SLOT_NUMBER);
                throw ile;
            } else if (this.getSlotNumber() > 2 && this.getSlotNumber() < 11) {
                System.out.println("JDOE:VIOAdapterBean: violated 3 to 10");
                IllegalUserDataException ile = new IllegalUserDataException(this.SLOTS_0_TO_10_ARE_RESERVED);
                ile.setFailingElement(SLOT_NUMBER);
                throw ile;
            }
            
        }
        
        
        
    }
    
    
    /**
     * 
     * @return true if the selected bean is currently being edited, false otherwise
     */
    public final boolean isEditable() {
        return this.m_isEditable;
    }
    
    //returns the original slot that was visited when this beans was created
    protected final int getOriginalSlot() {
        return m_originalSlot;
    }
    

    public final PIVirtualSlotDataBean getNewSlotBean() {
        return m_newBean;
    }
    
    /** 
     * Set the slot that has been selected from the panel.
     */
    public void setSlotNumber(int i) {
        m_dSlotNumber = i;
    }


    public int getSlotNumber() {
        log("asmith checkin slot num"+m_dSlotNumber);
        return m_dSlotNumber;
    }
    

    
    
    @Override
    public void prepare() {
        
        try {
            // these two group are mutually exclusive
            userTaskManager.setShown(EDIT_PROPERTIES_GROUP, m_isNewAdapter || m_isEditable);
            userTaskManager.setShown(VIEW_PROPERTIES_GROUP, !(m_isNewAdapter || m_isEditable));
            
            // the OK button is only shown for new adapters or if we are in editable mode
            userTaskManager.setShown(OK_BUTTON , (m_isNewAdapter || m_isEditable));
            
            // the slot number cannot be changed for a VASI adapter when slot 2 is reserved for VASI
            userTaskManager.setEnabled(SLOT_NUMBER, !m_onlyAllow2ForVasi || this.m_adapterType != VASI);
            
            // for forms that are in read only mode, we need to the close label
            if (m_isNewAdapter == false && m_isEditable == false) {
                // Read-only panels reuse the cancel button and show it as Close.
                userTaskManager.setCaptionText(CANCEL_BUTTON, CLOSE_TEXT);
            }
            
            
        } catch (TaskDefinitionException e) {
            e.printStackTrace();
            log("prepare() Exception: " + e.getMessage());
        }
        
      
        
    }
    
    
    public void panelAction(TaskActionEvent event) {
        log("-> panelAction() eltName is " + event.getElementName() + " and cmd is "
                + event.getActionCommand());
        
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("HMCTaskletData_Event", event);
        
        String eltName = event.getElementName();
        if (eltName != null) {
            
            // The cancel check runs before the OK check, so an event whose command is CANCEL
            // cancels even if it comes from another element. The getActionCommand call assumes a
            // non-null command.
            if (eltName.endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL_COMMAND)) {
                log("  panelAction() Cancel Button");
                request.setCanceled();
            } else if (eltName.endsWith(OK_BUTTON)) {
                log("  panelAction() OK Button");
                // Panel values are stored before submitNew so that it sees the latest input. The
                // bean is then attached so the receiver can save it.
                userTaskManager.storeAllElements();
                this.submitNew();
                request.setData("MY_BEAN_WANTS_TO_SAVE", "MY_BEAN_WANTS_TO_SAVE");
                request.setData("HMCTaskletData_Bean", this);
            } 
        }
        // A request is posted for every event, including ones from elements with no name and ones
        // that match no button.
        postTaskletRequest(request);
        log("<- panelAction()");
    }
    
    /**
     * According to framework save action this function stores all the (modified) data from panel elements to
     * the bean's data structures.
     */
    @Override
    public void save() { 
        // Get all of the panels variables into our bean
        log("-> save()");
        userTaskManager.storeAllElements();
    }
    
    /**
     * Returns a UnsignedInt16 representing the partition id of the partition.
     * @param partitionString, a partition description formatted name(partition id), for example foo(5)
     * @return a UnsignedInt16 representing the partition id, if the partitionString was invalid, 0 is returned
     */
    protected UnsignedInt16 returnPartitionIDFromString(String partitionString) {
        log("-> returnPartitionIDFromString()");
        
        //default case
        String sPartitionID = partitionString;
        
        if (partitionString.matches(PARTITION_REGEX)) {
            log("returnPartitionIDFromString() matched partition regex");
            //get the partition id
            sPartitionID = partitionString.substring(partitionString.indexOf("(") + 1, partitionString.indexOf(")"));
            log("returnPartitionIDFromString() found: " + sPartitionID);
        }
        
        UnsignedInt16 partitionID;
        try {
            partitionID = new UnsignedInt16(sPartitionID);
        } catch (NumberFormatException e) {
            log("returnPartitionIDFromString() Bad number " + sPartitionID);
            log("returnPartitionIDFromString() exception " + e.getMessage());
            // fall back to 0 if the id is not a number
            partitionID = new UnsignedInt16(0);
        }
        return partitionID;
        
    }
    
    /**
     * Returns trimmed down version of the partitionString
     * @param partitionString, a partition description formatted name(partition id), for example foo(5)
     * @return String representing the partition name
     */
    protected String returnPartitionNameFromString(String partitionString) {
        log("-> returnPartitionNameFromString()");
        String sPartitionName = "";
        if (partitionString.matches(PARTITION_REGEX)) {
            log("returnPartitionNameFromString() matches partition regex");
            //get the partition name
            sPartitionName = partitionString.substring(0, partitionString.indexOf("("));
        }
        
        log("JDOE: returning name:" + sPartitionName);
        return sPartitionName;
    }
    
    
    // submit new element to a list or whatever container is being used
    protected abstract void submitNew();
            

    protected void log(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, this.getBeanName() + " " + message);
    }


    
    
}
