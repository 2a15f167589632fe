package com.ibm.hmc.ui.sysplan.createPlan;

import com.ibm.hmc.ui.sysplan.NameIgnoreCaseComparator;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.inventory.SystemUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Arrays;

/**
 * This class provides a panel bean for the Create System Plan task.
 */
public class CreateSystemPlanBean extends PanelBean implements TaskNotifyCompleteListener
{
    private String        m_sManagedSystemCombo;    // The managed system string.
    private String        m_sManagedSystemComboOriginal;
    
    private ValueDescriptor[] m_vdManagedSystemCombo;
    
    private String        m_sSysPlanNameEdit   = null;             // The sys plan name.
    private String        m_sDescriptionEdit   = null;            // The sys plan Desc.

    private boolean       m_bViewCheckbox      = false;       // flag to view the file.
    private boolean       m_bInventoryCheckbox = false;       // flag to save hw and drive discovery info in the XML file
    private String        m_selectedSystem     = null;        // The name of the selected system as input 

    /**
     * Only row 0 is read, and it is cast to String[].
     */
    private Object[][]    m_systems            = null;        // All of the active systems 

    /**
     * True only when no valid system was passed in; this decides both the combo box default and
     * whether the combo box can be changed.
     */
    private boolean       m_enabledSystemList  = false;       // Enable the system list in the GUI when no system was preselected
    private boolean       m_isComplete         = false;       // Flag for when complete is pressed.
    //---------------------------------------------------------
    // Constants.
    //---------------------------------------------------------


    private static final String MANAGED_SYSTEM_COMBO  = "ManagedSystemCombo";
    private static final String DESCRIPTION_EDIT      = "DescriptionEdit";
    private static final String SYSPLAN_NAME_EDIT     = "SysPlanNameEdit";
    
    protected static final String TRACE_MASKT = "LDWGUI T";
    protected static final String TRACE_MASKD = "LDWGUI D";
    protected static final String TRACE_MASKF = "LDWGUI F";
    
    //---------------------------------------------------------
    /**
     * Constructor for CreateSystemPlanBean, version with input system name
     */
    // ---------------------------------------------------------
    public CreateSystemPlanBean( Object systems[][], String selectedSystem )
    {
        super();
        m_systems           = systems;
        m_selectedSystem    = selectedSystem;
        m_bViewCheckbox     = true;
        m_bInventoryCheckbox = true;
        m_enabledSystemList  = false;
        m_isComplete        = false;
    }

    //---------------------------------------------------------
    /**
     * Constructor for CreateSystemPlanBean, version with no input system name
     */
    // ---------------------------------------------------------
    public CreateSystemPlanBean( Object systems[][] )
    {
        super();
        m_systems           = systems;
        m_bViewCheckbox     = false;
        m_bInventoryCheckbox = true;
        m_enabledSystemList  = true;
        m_isComplete        = false;
    }


    //---------------------------------------------------------
    /**
     * Get the list of entries for the ManagedSystemCombo
     *
     * @return ValueDescriptor[]
     */
    // ---------------------------------------------------------
    public ValueDescriptor[] getManagedSystemComboList()
    {
        return m_vdManagedSystemCombo;
    }
    


    //---------------------------------------------------------
    /**
     * Set the ManagedSystemCombo
     *
     * @param value String
     */
    // ---------------------------------------------------------
    public void setManagedSystemCombo( String value ) throws IllegalUserDataException
    {
        m_sManagedSystemCombo = value;
    }
    


    //---------------------------------------------------------
    /**
     * Get the ManagedSystemCombo
     *
     * @return String
     */
    // ---------------------------------------------------------
    public String getManagedSystemCombo()
    {
        return m_sManagedSystemCombo;
    }


    //---------------------------------------------------------
    /**
     * Set the SysPlanNameEdit
     *
     * @param value String
     */
    // ---------------------------------------------------------
    public void setSysPlanNameEdit( String value ) throws IllegalUserDataException
    {
        m_sSysPlanNameEdit = value;
        // Validation runs only after Create was pressed, so editing the name before that never
        // raises an error.
        if (m_isComplete)
        {
            validateSystemPlanName();
        }
    }


    //---------------------------------------------------------
    /**
     * Validate the system plan name.
     *
     */
    // ---------------------------------------------------------
    private void validateSystemPlanName()
    {
        // Throws if the name is empty; a null name throws NullPointerException instead, though
        // load always sets it to "" first.
        if (m_sSysPlanNameEdit.length() < 1)
        {
          MessageText msgText;
          msgText = new MessageText( "com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_REQUIRED", null);
          IllegalUserDataException iude = new IllegalUserDataException(msgText.toString());
          // Ties the error to the name field so the UI can flag it.
          iude.setFailingElement(SYSPLAN_NAME_EDIT); 
          throw iude;
        }
    }

    //---------------------------------------------------------
    /**
     * Get the SysPlanNameEdit
     *
     * @return String
     */
    // ---------------------------------------------------------
    public String getSysPlanNameEdit()
    {
        return m_sSysPlanNameEdit;
    }

    //---------------------------------------------------------
    /**
     * Set the DescriptionEdit
     *
     * @param value String
     */
    // ---------------------------------------------------------
    public void setDescriptionEdit( String value ) throws IllegalUserDataException
    {
        m_sDescriptionEdit = value;
    }


    //---------------------------------------------------------
    /**
     * Get the DescriptionEdit
     *
     * @return String
     */
    // ---------------------------------------------------------
    public String getDescriptionEdit()
    {
        return m_sDescriptionEdit;
    }

    //---------------------------------------------------------
    /**
     * Set the View checkbox status.
     *
     * @param value boolean
     */
    // ---------------------------------------------------------
    public void setViewCheckbox( boolean value ) throws IllegalUserDataException
    {
      m_bViewCheckbox = value;
    }

    //---------------------------------------------------------
    /**
     * Get the View checkbox status.
     *
     * @return boolean
     */
    // ---------------------------------------------------------
    public boolean isViewCheckbox()
    {
        return ( m_bViewCheckbox );
    }

    //---------------------------------------------------------
    /**
     * Set the Inventory checkbox status.
     *
     * @param value boolean
     */
    // ---------------------------------------------------------
    public void setInventoryCheckbox( boolean value ) throws IllegalUserDataException
    {
      m_bInventoryCheckbox = value;
    }

    //---------------------------------------------------------
    /**
     * Get the Inventory checkbox status.
     *
     * @return boolean
     */
    // ---------------------------------------------------------
    public boolean isInventoryCheckbox()
    {
        return ( m_bInventoryCheckbox );
    }

    //---------------------------------------------------------
    /**
     * Get the capabilities object for this bean. This bean has none.
     *
     * @return Capabilities always null.
     */
    // ---------------------------------------------------------
    public Capabilities getCapabilities()
    {
        return null;
    }

    //---------------------------------------------------------
    /**
     * Called before save to verify any changes to the data fields of this bean.
     * Nothing is verified here.
     */
    // ---------------------------------------------------------
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    //---------------------------------------------------------
    /**
     * Loads data into this panel bean. This will normally be called right before
     * the data displays on the user interface.
     */
    // ---------------------------------------------------------
    public void load()
    {
        Trace.trace(TRACE_MASKT, "-> CreateSystemPlanBean.load()");

        // Default system plan name
        m_sSysPlanNameEdit = "";

        // Load the managed system combo box.
        loadManagedSystemNames();

        // Set the system selection field or system list field to its default value 
        if (!m_enabledSystemList) {
          m_sManagedSystemCombo = m_selectedSystem;
        } else {
          // Assumes the list has at least one entry; an empty list would throw here. The tasklet
          // only creates the bean when the size is greater than 0.
          m_sManagedSystemCombo = m_vdManagedSystemCombo[0].getTitle();
        }

        // Set the initial value to retrieve changes
        m_sManagedSystemComboOriginal = m_sManagedSystemCombo;

        Object[] parmarray1 = { m_sManagedSystemCombo };
        // The default description includes the system name; taskCompleted later rewrites that name
        // in place.
        m_sDescriptionEdit = (new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "CREATE_PLAN_DEFAULT_DESC" , parmarray1)).toString();
        Trace.trace(TRACE_MASKT, "<- CreateSystemPlanBean.load()");
    }
    //---------------------------------------------------------
    /**
     * Load the managed system names
     */
    // ---------------------------------------------------------
    public void loadManagedSystemNames()
    {
        
      String names[] = (String[]) m_systems[0];

      // sort list case-insensitively.
      Arrays.sort( names, new NameIgnoreCaseComparator() );

      // The null check comes after the sort, so a null array would already have failed in
      // Arrays.sort.
      int size = (names == null) ? 0 : names.length;
      m_vdManagedSystemCombo = new ValueDescriptor[size];
      
        if (size > 0)
        {
            m_sManagedSystemCombo = names[0];
            for ( int idx = 0; idx < size; idx++ )
            {
                // Each entry uses the system name as both its value and its title.
                m_vdManagedSystemCombo[idx] = new ValueDescriptor( names[idx], names[idx] );
            }
        }
    }

    //---------------------------------------------------------
    /**
     * Saves the data in this bean. This method will only ever be called if the
     * data verified by "verifyChanges()" for this session.
     */
    // ---------------------------------------------------------
    public void save()
    {
    }

    //---------------------------------------------------------
    /**
     * Handles panel actions from the user interface and is called from the
     * Tasklet.service() method. All user panel actions are posted to the
     * tasklet service method so that validateChanges() and save() can be called
     * from a thread other than the user interface thread. These are blocking
     * methods and performing them from the UI could prevent updates to the UI.
     *
     * @param event TaskActionEvent represents a single UI panel action.
     */
    // ---------------------------------------------------------
    public void panelAction( TaskActionEvent event )
    {
        Trace.trace(TRACE_MASKT, "-> CreateSystemPlanBean.panelAction()");

        PanelTaskletRequest request = new PanelTaskletRequest();

        if ( event.getElementName().equals( "CancelButton" ) 
          || event.getActionCommand().equals( "CANCEL" ) )
        {
            // If cancel we just request the panel to be disposed.
            request.setDisposed();
        }
        else if  (event.getElementName().equals( "CreateButton" ) 
                  || event.getActionCommand().equals( "COMPLETE" ) )
        {
            // Must be set before storeAllElements so that setSysPlanNameEdit validates while the
            // values are being stored.
            m_isComplete = true;
            // handles save and validateChanges.
            getUserTaskManager().storeAllElements();
            // Validates again in case the name setter was not called; an exception here stops the
            // request from being posted.
            validateSystemPlanName();
        }
        else
        {
            // Other actions post no request to the tasklet.
            return;
        }

        // Save the event if we are creating/completing.
        request.setData( "EVENT", event );
        request.setData( "BEAN", this );
        // The timestamp gives each posted request a distinct source.
        request.setSource( "CreateSystemPlanBean." + getBeanName() + "." + System.currentTimeMillis() );
        postTaskletRequest( request );

        Trace.trace(TRACE_MASKT, "<- CreateSystemPlanBean.panelAction()");

    }

    //---------------------------------------------------------
    /**
     * Prepare the panel and subscribe for combobox change events.
     */
    // ---------------------------------------------------------
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> CreateSystemPlanBean.prepare()");
        try
        {
          // Only enable the combobox if no system was preselected
          getUserTaskManager().setEnabled(MANAGED_SYSTEM_COMBO, m_enabledSystemList );
          
          // Make this panel listen for the combobox changes.
          if (m_enabledSystemList)
          {
            getUserTaskManager().addTaskNotifyCompleteListener( this, MANAGED_SYSTEM_COMBO );
          }
  
          // Hide the option to save hw and drive discovery info in the XML file for systems that are not IOR-capable
          if (!SystemUtilities.isIORCapable(m_sManagedSystemComboOriginal))
          {
            getUserTaskManager().setShown("InventoryCheckbox", false);
            getUserTaskManager().setShown("InventoryNote", false);
            // The flag is cleared along with hiding the checkbox, so a hidden option never adds
            // hardware discovery.
            m_bInventoryCheckbox = false;
          }
          Trace.trace(TRACE_MASKT, "SystemUtilities.isIORCapable( "  + m_sManagedSystemComboOriginal + " ) return " + SystemUtilities.isIORCapable(m_sManagedSystemComboOriginal));
        }
        catch( Exception li )
        {
        }

      
        Trace.trace(TRACE_MASKT, "<- CreateSystemPlanBean.prepare()");
    }

    //---------------------------------------------------------
    // Called when the managed system combobox value changes
    //---------------------------------------------------------
    public void taskCompleted(TaskNotifyCompleteEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> CreateSystemPlanBean.taskCompleted()");
        if (event.getElementName().equals( MANAGED_SYSTEM_COMBO ))
        {
          // Flush changes
          getUserTaskManager().storeAllElements();

          // update description
          Trace.trace(TRACE_MASKT, "-- original managed system: " + m_sManagedSystemComboOriginal + " changed to: " + m_sManagedSystemCombo);

          // replaceAll treats the old name as a regex and the new name as a replacement pattern,
          // so a system name containing regex characters or "$" may not be replaced as written. A
          // user-edited description that no longer contains the old name stays unchanged.
          m_sDescriptionEdit = m_sDescriptionEdit.replaceAll( m_sManagedSystemComboOriginal, m_sManagedSystemCombo);
          // Updated after the replace so the next change swaps out this name.
          m_sManagedSystemComboOriginal = m_sManagedSystemCombo;

          Trace.trace(TRACE_MASKT, "-- description now: " + m_sDescriptionEdit );
              
          // Show the option to save hw and drive discovery info in the XML file only for IOR-capable systems
          if (!SystemUtilities.isIORCapable(m_sManagedSystemComboOriginal))
          {
            getUserTaskManager().setShown("InventoryCheckbox", false);
            getUserTaskManager().setShown("InventoryNote", false);
            m_bInventoryCheckbox = false;
          }
          else
          {
            getUserTaskManager().setShown("InventoryCheckbox", true);
            getUserTaskManager().setShown("InventoryNote", true);
            // Switching to a capable system turns the inventory option back on, even if the user
            // had cleared it earlier.
            m_bInventoryCheckbox = true;
          }
          getUserTaskManager().refreshElement(DESCRIPTION_EDIT);
          getUserTaskManager().refreshElement("InventoryCheckbox");
        }

        Trace.trace(TRACE_MASKT, "<- CreateSystemPlanBean.taskCompleted()");
    }
}
