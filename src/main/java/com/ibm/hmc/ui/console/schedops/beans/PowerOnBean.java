/*
 * Collects the boot type and boot mode for a scheduled power-on and posts them as a tasklet
 * request. prepare seeds three single-entry selection arrays with the mount prefix plus either the
 * element names given to initializeSelections or fixed defaults. In change mode it also disables
 * controls so the stored choice stays fixed. setBootModeSelection enables the option group that
 * matches the chosen boot type and disables the other. In create mode, parentalAction reads the
 * boot type, takes the mode from the matching group, and sends both as short names. For
 * initializeSelections to take effect, it must run before prepare.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Power On bean for collecting the user data for a power-on operation
 *
 */
public class PowerOnBean extends PanelBean
{
    private static final String CLASS_NAME = "[PowerOnBean] ";
    private static final String TRACE_MASKT = "XTIMPONT";
    private static final String TRACE_MASKF = "XTIMPONF";
    private static final String TRACE_MASKD = "XTIMPOND";
    
    // Element names for the boot type and mode selections
    private static final String BOOT_TYPE = "BootModeSelection";
    private static final String FULL_MODE = "FullSystemOptions";
    private static final String LPAR_MODE = "LogicalPartitionOptions";
    private static final String PON_ELEM_FULL = "FullSystemPartitionSelection";
    private static final String PON_ELEM_LPAR = "LogicalPartitionSelection";
    
    private static final String PON_ELEM_NORMAL    = "NormalSelection";
    private static final String PON_ELEM_DIAGDEF   = "DiagDefaultSelection";
    private static final String PON_ELEM_DIAGSTOR  = "DiagStoredSelection";
    private static final String PON_ELEM_OPENFIRM  = "OpenFirmwareSelection";
    private static final String PON_ELEM_SMS       = "SMSSelection";
    private static final String PON_ELEM_AUTOSTART = "AutostartAllSelection";
    private static final String PON_ELEM_STANDBY   = "PartitionStandbySelection";

    private String m_sSystemName = "";
    private String[] m_sBootModeSelection = new String[0];
    private String[] m_sFullSystemSelection = new String[0];
    private String[] m_sLogicalPartitionSelection = new String[0];

    /**
     * Defaults to false, so unless setCreateMode(true) is called, parentalAction sends nothing and
     * prepare locks the controls as for a change.
     */
    private boolean createMode;
    /**
     * Element names without the mount prefix, which prepare prepends; null makes prepare fall back
     * to its default for that selection.
     */
    private String initialTypeSelection;
    private String initialFullSelection;
    private String initialLPARSelection;
    /** 
     * Handles an action event posted by a control element.
     * @param  actionEvent                  ActionPerformed event. 
     */
    public void panelAction(TaskActionEvent actionEvent)
    {
        Trace.trace(TRACE_MASKT, 
                CLASS_NAME + ">> panelAction() : " + "\n" +
                "\tBean Name     : " + getBeanName() + "\n" +
                "\tCurrentElement: " + actionEvent.getCurrentElement() + "\n" +
                "\tElementName   : " + actionEvent.getElementName() + "\n" +
                "\tActionCommand : " + actionEvent.getActionCommand()
        );
        
        Trace.trace(TRACE_MASKT, "<< " + "panelAction()");
    }


    /** 
     * Handles an action event posted from a child bean.
     * @param  actionEvent                  ActionPerformed event. 
     * @param  parent                       Child bean.
     */
    public void parentalAction(TaskActionEvent actionEvent, PanelBean parent)
    {
        Trace.trace(TRACE_MASKT, 
                CLASS_NAME + ">> parentalAction() : " + "\n" +
                "\tBean Name     : " + getBeanName() + "\n" +
                "\tCurrentElement: " + actionEvent.getCurrentElement() + "\n" +
                "\tElementName   : " + actionEvent.getElementName() + "\n" +
                "\tActionCommand : " + actionEvent.getActionCommand()
        );

        if ( createMode)
        {
            // The boot type and both option groups are stored through the user task manager before
            // their selections are read below.
            String sPrefix = getMountPrefix();
            userTaskManager.storeElement( sPrefix + BOOT_TYPE );
            userTaskManager.storeElement( sPrefix + FULL_MODE );
            userTaskManager.storeElement( sPrefix + LPAR_MODE );
            
            // Reads only the first entry; setBootModeSelection accepts nothing but a single-entry
            // array, and prepare sets that entry.
            String sType = getBootModeSelection()[0];
            String sMode = null;
            // The mode comes only from the group that matches the boot type, so the other group's
            // selection is ignored even though it holds a value from prepare.
            if (sType.endsWith(PON_ELEM_FULL))
            {
                sMode = getFullSystemSelection()[0];
            }
            else if (sType.endsWith(PON_ELEM_LPAR))
            {
                sMode = getLogicalPartitionSelection()[0];
            }
            
            // data check
            if (sMode != null)
            {
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Type = " + sType);
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Mode = " + sMode);
                HashMap<String,String> data = new HashMap<String,String>();
                // extracts TYPE and MODE elements
                sType = sType.substring(sType.lastIndexOf('.')+1);
                sMode = sMode.substring(sMode.lastIndexOf('.')+1);
                data.put("TYPE", sType);
                data.put("MODE", sMode);
                // The request is named after this bean and the action command, and its DATA entry
                // is the TYPE/MODE map.
                sendTaskletRequest(actionEvent.getActionCommand(), data);
            }
        }
        
        Trace.trace(TRACE_MASKT, "<< " + "parentalAction()");
    }

    /** 
     * Performs bean initialization.
     */
    public void prepare()
    {
        // set the initial bean values.For the power on 
        // case if no code picked defaults will be used
        String typeSel = initialTypeSelection == null?PON_ELEM_FULL:initialTypeSelection;
        // Passes through setBootModeSelection, so the type's enable and disable logic runs here
        // too; a type name other than the two known ones throws IllegalUserDataException.
        setBootModeSelection( new String[]{getMountPrefix() + typeSel});

        String mode = initialFullSelection == null?PON_ELEM_NORMAL:initialFullSelection;
        setFullSystemSelection( new String[]{getMountPrefix() + mode});   
        
        String modeLPAR = initialLPARSelection == null?PON_ELEM_AUTOSTART:initialLPARSelection;
        setLogicalPartitionSelection( new String[]{getMountPrefix() + modeLPAR});
        
        // In change mode both boot type choices are disabled, along with further controls
        // depending on the type already selected.
        if (!createMode )
        {
            userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_FULL, false);
            userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_LPAR, false);
            // With a full-system type, the partition group and the five listed choices are
            // disabled; with a partition type, the full-system group and the autostart and standby
            // choices are disabled.
            if (getBootModeSelection()[0].endsWith(PON_ELEM_FULL))
            {
                userTaskManager.setEnabled(getMountPrefix() + LPAR_MODE, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_NORMAL, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_DIAGDEF, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_DIAGSTOR, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_OPENFIRM, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_SMS, false);
            }
            if (getBootModeSelection()[0].endsWith(PON_ELEM_LPAR))
            {
                userTaskManager.setEnabled(getMountPrefix() + FULL_MODE, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_AUTOSTART, false);
                userTaskManager.setEnabled(getMountPrefix() + PON_ELEM_STANDBY, false);
            }                       
        }
    }


    /*
     * Sets the create or change mode
     */
    public void setCreateMode(boolean value)
    {
        createMode = value;
    }


    /**
     * Return if the bean is in create or change mode
     */
    public boolean isCreateMode()
    {
        return createMode;
    }

    /**
     * Only records the values for the next prepare call; a null argument selects that selection's
     * default.
     */
    public void initializeSelections(String typeSel, String fullSel, String LPARSel)
    {
    	initialTypeSelection = typeSel;
    	initialFullSelection = fullSel;
    	initialLPARSelection = LPARSel;
    }

    //Attribute: SystemName

    /** 
     * Sets the system name.
     * @param  sSystemName                  New system name. 
     * @throws IllegalUserDataException 
     *                                      If user supplied invalid data
     */
    public void setSystemName(String sSystemName) throws IllegalUserDataException
    {
        m_sSystemName = sSystemName;
    }


    /** 
     * Returns the system name.
     * @return                              System Name
     */
    public String getSystemName()
    {
        return m_sSystemName;
    }

    
    // Attribute: BootModeSelection

    public void setBootModeSelection(String[] sBootModeSelection) throws IllegalUserDataException
    {
        // Exactly one entry is accepted. Any length other than 1, or a name ending in neither
        // known type, throws before the field is assigned, so the previous selection is kept.
        if (sBootModeSelection.length != 1)
        {
            throw new IllegalUserDataException("Invalid number of elements");
        }
        else
        {
            if (sBootModeSelection[0].endsWith(PON_ELEM_FULL))
            {
                // The full-system group is enabled and the partition group disabled, so only the
                // options for the chosen type stay editable.
                userTaskManager.setEnabled(getMountPrefix() + FULL_MODE , true);
                userTaskManager.setEnabled(getMountPrefix() + LPAR_MODE, false);
            }
            else if (sBootModeSelection[0].endsWith(PON_ELEM_LPAR))                
            {
                userTaskManager.setEnabled(getMountPrefix() + FULL_MODE, false);
                userTaskManager.setEnabled(getMountPrefix() + LPAR_MODE, true);                                
            }
            else
            {
                throw new IllegalUserDataException("Invalid element : " + sBootModeSelection[0]);                
            }            
         }
        m_sBootModeSelection = sBootModeSelection;
    }

    public String[] getBootModeSelection()
    {
        return m_sBootModeSelection;
    }
         
    // Full mode selection
    public void setFullSystemSelection(String[] sFullSystemSelection) throws IllegalUserDataException
    {
        // Stored as given without checks; parentalAction reads only the first entry.
        m_sFullSystemSelection = sFullSystemSelection;
    }

    public String[] getFullSystemSelection()
    {
        return m_sFullSystemSelection;
    }

    // LPAR mode selection
    public void setLogicalPartitionSelection(String[] sLogicalPartitionSelection) throws IllegalUserDataException
    {
        // Stored as given without checks; parentalAction reads only the first entry when the boot
        // type is the partition type.
        m_sLogicalPartitionSelection = sLogicalPartitionSelection;
    }
            
    public String[] getLogicalPartitionSelection()
    {
        return m_sLogicalPartitionSelection;
    }

    
    /**
     * Returns the capabilities of the task
     * @return                              The capabilities of the task
     */
    public Capabilities getCapabilities()
    {
        return null;
    }


    /**
     * Validate the data supplied by the user.
     * @throws IllegalUserDataException 
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }


    /**
     * Loads the data into the task
     */
    public void load() {
        
    }

    /**
     * Saves the data of the task
     */
    public void save() {
        
    }
    
    private void sendTaskletRequest(String action, Object data) {
        // The request is named beanName + '.' + action. SOURCE, ACTION and DATA let the receiver
        // tell which bean sent it, which command was used, and the payload.
        PanelTaskletRequest tr = new PanelTaskletRequest(getBeanName()+'.'+action);
        tr.setData("SOURCE", getBeanName());
        tr.setData("ACTION", action);
        tr.setData("DATA", data);
        postTaskletRequest(tr);
    }
}
