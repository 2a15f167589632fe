/*
 * Lets the user choose a shared processor pool and its reserved and maximum processing units for a
 * scheduled operation. setPoolNames supplies the pool name-and-ID strings, and prepare turns them
 * into ValueDescriptor choices. Choosing a pool through setPoolNameAndID looks it up in a map
 * filled by addToPoolHashMap, loads its capacities divided by 100, and refreshes the panel.
 * verifyChanges requires a name that parses, and reserved units below maximum units unless both
 * are zero. In create mode a parent action packs the selection into a map and posts it as a
 * tasklet request; otherwise prepare disables the pool and capacity fields.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hmc.cv.mom.CvSharedProcPool;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.NameAndIDFormat;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

public class ModifyMSPPSchdOpBean extends PanelBean
{
    // Create trace tokens
    private static final String CLASS_NAME = "[ModifyMSPPSchdOpBean] ";
    private static final String TRACE_MASKT = "XTIMACTT";
    private static final String TRACE_MASKF = "XTIMACTF";
    private static final String TRACE_MASKD = "XTIMACTD";

    /**
     * These message texts are looked up in CECBundle by each constructor call and are used by
     * verifyChanges for its error boxes and exception text.
     */
    private String INVALID_RESERVED_UNITS;
    private String INVALID_RESERVED_UNITS_TITLE;
    private String INVALID_POOL_NAME_TITLE;
    private String NAME_REQUIRED;

    private static final String SYSTEM_NAME = "SystemName";

    private static final String POOL_NAME_AND_ID = "PoolNameAndID";
    private static final String RESERVED_UNITS = "ReservedUnits";
    private static final String MAX_UNITS = "MaxUnits";

    // Business logic fields
    private String m_sSystemName;
    private String m_sPoolNameAndID;
    private transient ValueDescriptor m_vdPoolNameAndID[];
    private boolean createMode;
    private String m_PoolNameAndIDs[];
    private double m_dMaxUnits;
    private double m_dReservedUnits;
    private String m_PoolName;
    private String m_PoolID;

    /**
     * Keyed by the same name-and-ID strings offered as choices and filled only through
     * addToPoolHashMap. A selection with no entry leaves the capacity values as they were.
     */
    private HashMap m_poolHashMap = new HashMap();

    /**
     * Constructor
     */
    public ModifyMSPPSchdOpBean()
    {
        super();

	createMode = false;
        m_sSystemName = "";
        m_sPoolNameAndID = "";
        m_vdPoolNameAndID = new ValueDescriptor[0];
        m_PoolNameAndIDs = new String[0];
        m_dMaxUnits = 0;
        m_dReservedUnits = 0;
        m_PoolName = "";
        m_PoolID = "";
        INVALID_RESERVED_UNITS = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_RESERVED_UNITS");
        INVALID_RESERVED_UNITS_TITLE = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_RESERVED_UNITS_TITLE");
        INVALID_POOL_NAME_TITLE = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_POOL_NAME_TITLE");
        NAME_REQUIRED = HSCResourceBundleUtil.getMessage("CECBundle", "NAME_REQUIRED");
    }

    /**
     * Responds to an action generated from GUI
     *
     * @param   event   the action event
     */
    public void panelAction(TaskActionEvent event)
    {

        Trace.trace(TRACE_MASKT,
                    "[ModifyMSPPSchdOpBean] >> panelAction() : " + "\n\tBean Name     : " + getBeanName()
                    + "\n\tCurrentElement: " + event.getCurrentElement() + "\n\tElementName   : "
                    + event.getElementName() + "\n\tActionCommand : " + event.getActionCommand());
        Trace.trace(TRACE_MASKT, "<< panelAction()");

	userTaskManager.storeAllElements();

    }                   // panelAction

    /**
     * Responds to an action fired on the parent panel
     *
     * @param   event   the action event
     * @param   taskBean the task bean that fired the action
     */
    public void parentalAction(TaskActionEvent event, PanelBean taskBean)
    {

        Trace.trace(TRACE_MASKT,
                    "[ModifyMSPPSchdOpBean] >> parentalAction() : " + "\n\tBean Name     : " + getBeanName()
                    + "\n\tCurrentElement: " + event.getCurrentElement() + "\n\tElementName   : "
                    + event.getElementName() + "\n\tActionCommand : " + event.getActionCommand());

        // The request is posted only in create mode; in any other mode a parent action is just
        // traced.
        if(createMode) 
	{
           Trace.trace(TRACE_MASKF, "[ModifyMSPPSchdOpBean]    Pool = " + this.getPoolNameAndID());
           HashMap map = new HashMap();
           map.put("MODIFY_MSPP_KEY_POOL_NAME_AND_ID", this.getPoolNameAndID());
           map.put("MODIFY_MSPP_KEY_POOL_NAME", this.getPoolName());
           map.put("MODIFY_MSPP_KEY_POOL_ID", this.getPoolID());
           // The unit values are boxed as Double so they fit in the map.
           map.put("MODIFY_MSPP_KEY_RESERVED_UNITS", new Double(this.getReservedUnits()));
           map.put("MODIFY_MSPP_KEY_MAX_UNITS", new Double(this.getMaxUnits()));

           // The action command names the request and is also carried in it as the ACTION value.
           sendTaskletRequest(event.getActionCommand(), map);
        }
        Trace.trace(TRACE_MASKT, "<< parentalAction()");

    }                   // parentalAction

    /**
     * Initializes the panel
     */
    public void prepare()
    {

        // The choice list is rebuilt on each prepare from the latest names, which is an empty
        // array until setPoolNames is called.
        setPoolNameAndIDList(m_PoolNameAndIDs);
        // if this is not the create mode task, then the pool fields are disabled
        if(!createMode) 
        {
          // Disable the pool name and ID and capacity fields so that they cannot be changed
          userTaskManager.setEnabled(getMountPrefix() + POOL_NAME_AND_ID, false);
          userTaskManager.setEnabled(getMountPrefix() + RESERVED_UNITS, false);
          userTaskManager.setEnabled(getMountPrefix() + MAX_UNITS, false);
        }

    }

    /**
     * Sets the create mode
     *
     * @param state a boolean variable to indicate if the model is editable
     */
    public void setCreateMode(boolean state)
    {
        createMode = state;
    }

    /**
     * Gets the edit flag.
     *
     * @return editable
     */
    public boolean isCreateMode()
    {
        return createMode;
    }

    public void setSystemName(String SystemName) throws com.ibm.ui.framework.IllegalUserDataException
    {
        this.m_sSystemName = SystemName;
    }

    public String getSystemName()
    {

        return m_sSystemName;
    }

    public void setMaxUnits(double maxUnits)
                    throws com.ibm.ui.framework.IllegalUserDataException
    {
        this.m_dMaxUnits = maxUnits;
    }

    public double getMaxUnits()
    {
        return m_dMaxUnits;
    }

    public void setReservedUnits(double reservedUnits)
                    throws com.ibm.ui.framework.IllegalUserDataException
    {
        this.m_dReservedUnits = reservedUnits;
    }

    public double getReservedUnits()
    {
        return m_dReservedUnits;
    }

    public void setPoolNames(String PoolNames[])
    {
        // Only the plain pool name is set from the first entry. setPoolNameAndID is not called
        // here, so no capacities are loaded yet.
        m_PoolNameAndIDs = PoolNames;
	if(PoolNames != null && PoolNames.length > 0) 
	{
	    setPoolName(m_PoolNameAndIDs[0]); 
	}
    }

    private void setPoolNameAndIDList(String PoolNames[])
    {

        String mp = getMountPrefix();

        m_vdPoolNameAndID = new ValueDescriptor[PoolNames.length];

        for(int i = 0; i < m_vdPoolNameAndID.length; i++)
        {
            // Each descriptor is keyed by the mount prefix, ":POOL:" and the index. With prefix
            // "P" and three names, the keys are "P:POOL:0" to "P:POOL:2", each paired with its
            // name string.
            m_vdPoolNameAndID[i] = new ValueDescriptor((mp + ":POOL:" + i), PoolNames[i]);
        }
    }

    public ValueDescriptor[] getPoolNameAndIDList()
    {
        return m_vdPoolNameAndID;
    }

    public void setPoolNameAndID(String nameAndID)
		    throws com.ibm.ui.framework.IllegalUserDataException
    {

        this.m_sPoolNameAndID = nameAndID;

	// Each new selection reloads the reserved and maximum units from the matching pool and
	// refreshes the panel.
	updateDefaultCapacitySettings();
    }

    public String getPoolNameAndID()
    {

        return m_sPoolNameAndID;
    }

    public String getPoolName()
    {
        return m_PoolName;
    }
    public void setPoolName(String pname) 
    {
	m_PoolName = pname;
    }
    
    public String getPoolID()
    {
        return m_PoolID;
    }
    public void setPoolID(String id)
    {
	m_PoolID = id;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException
    {
	NameAndIDFormat nif = new NameAndIDFormat();

	// An empty name shows an error box and then throws. If the box itself fails, the error is
	// printed and the exception is still thrown.
	if(m_sPoolNameAndID.length() == 0) {
            try
            {
                CommonMsgApp.showMessageBox(userTaskManager,
                    new LocalizableText(INVALID_POOL_NAME_TITLE),
                    new MessageText("         " + NAME_REQUIRED,
                      "          " + NAME_REQUIRED),
                    MsgType.ERROR_MESSAGE,
                    new LocalizableText[] {CommonMsgApp.CLOSE_BUTTON});
	    }
            catch (HException te)
            {
                te.printStackTrace();
            }
            throw new IllegalUserDataException("Invalid pool name");

	}

	try {
          // The parser's own message is shown to the user, but the exception thrown afterwards
          // carries a fixed text.
          nif.parse(m_sPoolNameAndID);
	} catch (com.ibm.ui.framework.IllegalUserDataException iude) {
	  String ms = iude.getMessage();
          try
          {
              CommonMsgApp.showMessageBox(userTaskManager,
                  new LocalizableText(INVALID_POOL_NAME_TITLE),
                  new MessageText("         " + ms, 
                    "          " + ms),
                  MsgType.ERROR_MESSAGE,
                  new LocalizableText[] {CommonMsgApp.CLOSE_BUTTON});
	  }
          catch (HException te)
          {
              te.printStackTrace();
          }
          throw new IllegalUserDataException("Invalid pool name");
	}

        // When both values are zero, for example because no pool capacity was loaded, the unit
        // comparison is skipped.
        if(m_dMaxUnits == 0 && m_dReservedUnits == 0)
         return;

	// Equal values fail. Reserved 2.0 with maximum 2.0 is rejected, while reserved 1.5 with
	// maximum 2.0 passes.
	if(m_dReservedUnits >= m_dMaxUnits) 
        {
          try
          {
              CommonMsgApp.showMessageBox(userTaskManager,
                  new LocalizableText(INVALID_RESERVED_UNITS_TITLE),
                  new MessageText("         " + INVALID_RESERVED_UNITS, 
                    "          " + INVALID_RESERVED_UNITS),
                  MsgType.ERROR_MESSAGE,
                  new LocalizableText[] {CommonMsgApp.CLOSE_BUTTON});
	  }
          catch (HException te)
          {
              te.printStackTrace();
          }
          throw new IllegalUserDataException(INVALID_RESERVED_UNITS);
	  
	}

    }

    /**
     * load the bean with the save object.
     *
     */
    public void load()
    {}

    /**
     * Save the Pool
     *
     */
    public void save()
    {
         // If validation throws, the exception leaves save before storeAllElements is reached, so
         // nothing is stored.
         verifyChanges();
         userTaskManager.storeAllElements();
    }

    public void addToPoolHashMap(String poolNameAndID, CvSharedProcPool pool) 
    {
       m_poolHashMap.put(poolNameAndID, pool);
    }

    private void sendTaskletRequest(String action, Object data) {
    	// The request name joins the bean name and the action with a dot, so bean "B" and action
    	// "OK" give "B.OK". SOURCE, ACTION and DATA carry the details.
    	PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + action);

        request.setData("SOURCE", getBeanName());
        request.setData("ACTION", action);
        
        request.setData("DATA", data);
        	
        postTaskletRequest(request);
    }

    private void updateDefaultCapacitySettings() 
    {
	// The lookup uses the currently selected name-and-ID string; a miss skips the capacity update
	// but still refreshes the panel.
	CvSharedProcPool pool = (CvSharedProcPool)(m_poolHashMap.get(this.m_sPoolNameAndID));
	if(pool != null) 
	{
	  // Pool capacities are stored in hundredths, so a reserved capacity of 150 becomes 1.5 units.
	  double dReservedUnits = pool.getCurrentReservedCapacity().doubleValue()/100.00;
	  double dMaxUnits = pool.getMaxCapacity().doubleValue()/100.00;
	  setReservedUnits(dReservedUnits);
	  setMaxUnits(dMaxUnits);
	}

	// The refresh is skipped when no task manager is available, but the capacity fields above are
	// still updated.
	if(getUserTaskManager() != null) 
        {
	   getUserTaskManager().refreshAllElements();
	}
    }

}
