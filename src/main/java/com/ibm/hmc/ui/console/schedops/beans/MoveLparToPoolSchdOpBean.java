package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hsc.common.util.NameAndIDFormat;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * Bean for the create and change scheduled operation wizard, need 
 * to supply the System name, Pool name(s) and Lpar name(s) 
 * so the user can choose from the drop down lists.
 */
public class MoveLparToPoolSchdOpBean extends PanelBean
{
	private static final String CLASS_NAME = "[MoveLparToPoolSchdOpBean] ";
	private static final String TRACE_MASKT = "XTIMACTT"; 
	private static final String TRACE_MASKF = "XTIMACTF"; 
	private static final String TRACE_MASKD = "XTIMACTD"; 
	
	// Element names for the system, pool and partition edits
	private static final String SYSTEM_NAME = "SystemName";
	private static final String POOL_NAME_AND_ID = "PoolNameAndID";
	private static final String PARTITION_NAME_AND_ID = "LparNameAndID";
	
	private String m_sSystemName = "";	
	
	private String m_sPoolNameAndID = "";
	
	private transient ValueDescriptor[] m_vdPoolNameAndID = new ValueDescriptor[0];
	
	 
	private boolean m_CreateMode;
	
	private String[] m_PoolNameAndIDs = new String[0];
	
	private String m_sLparNameAndID = "";
	
	private transient ValueDescriptor[] m_vdLparNameAndID = new ValueDescriptor[0];

	private String[] m_LparNameAndIDs = new String[0];	
	
	//Pool ID and Name Separated
	private String m_PoolName = "";
	
	private String m_PoolID = "";
	
	private String m_LparName = "";
	
	private String m_LparID = "";
	
	

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, 
				CLASS_NAME + ">> panelAction() : " + "\n" +
				"\tBean Name     : " + getBeanName() + "\n" +
				"\tCurrentElement: " + event.getCurrentElement() + "\n" +
				"\tElementName   : " + event.getElementName() + "\n" +
				"\tActionCommand : " + event.getActionCommand()
		);
		
		Trace.trace(TRACE_MASKT, "<< " + "panelAction()");
	}

	public void parentalAction(TaskActionEvent event, PanelBean parent)
	{
		Trace.trace(TRACE_MASKT, 
				CLASS_NAME + ">> parentalAction() : " + "\n" +
				"\tBean Name     : " + getBeanName() + "\n" +
				"\tCurrentElement: " + event.getCurrentElement() + "\n" +
				"\tElementName   : " + event.getElementName() + "\n" +
				"\tActionCommand : " + event.getActionCommand()
		);

		// Only create mode forwards the choice; in change mode the pool and partition are locked
		// and no request is sent. The separate name and ID values are sent as they were set
		// through their own setters, because setPoolNameAndID and setLparNameAndID parse but never
		// split into them.
		if(m_CreateMode){			
			Trace.trace(TRACE_MASKF, CLASS_NAME + "   Pool = " + getPoolNameAndID());				
			HashMap data = new HashMap();
			data.put("MOVE_LPAR_TO_POOL_KEY_POOL_NAME", getPoolName()); 
			data.put("MOVE_LPAR_TO_POOL_KEY_POOL_ID", getPoolID()); 
			data.put("MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID", getPoolNameAndID()); 
			data.put("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME", getLparName()); 
			data.put("MOVE_LPAR_TO_POOL_KEY_LPAR_ID", getLparID()); 
			data.put("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID", getLparNameAndID()); 
			sendTaskletRequest(event.getActionCommand(), data);
		}
		Trace.trace(TRACE_MASKT, "<< " + "parentalAction()");
	}

	public void prepare()
	{
		// The descriptor lists are built here rather than in setPoolNames or setPartitionNames
		// because their keys need the mount prefix. A null array from those setters would throw
		// here on its length.
		setPoolNameAndIDList(m_PoolNameAndIDs);
		setLparNameAndIDList(m_LparNameAndIDs);
		if (!m_CreateMode)
		{
			// In change mode the pool and partition combos are disabled so the existing operation
			// keeps its target.
			userTaskManager.setEnabled(getMountPrefix() + POOL_NAME_AND_ID, false);
			userTaskManager.setEnabled(getMountPrefix() + PARTITION_NAME_AND_ID, false);
		}
	}
	

	/**
	 * Sets the create mode flag so we know if we are creating
	 * or changing a scheduled op
	 * @param mode - true for create, false for change
	 */
	public void setCreateMode( boolean mode )
	{
		m_CreateMode = mode;
	}

	/**
	 *  Determines if the scheduled op bean is being created
	 * @return true if we are creating one, false indicates editing
	 */
	public boolean isCreateMode()
	{
		return m_CreateMode;
	}
	
	/** 
     * Sets the system name.
     * @param  sSystemName                       New system name. 
     * @throws com.ibm.ui.framework.IllegalUserDataException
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
    
    /** 
     * Sets the pool name and id list
     */
   public void setPoolNames(String sPoolNameAndIDs[])
    {
	   // The first entry becomes the default so a user who leaves the combo alone still submits a
	   // valid choice. An empty or null array leaves the previous selection, which starts as "".
	   m_PoolNameAndIDs = sPoolNameAndIDs;
	   // set the default in case we don't change anything
       if (sPoolNameAndIDs != null && sPoolNameAndIDs.length > 0)
       {
    	   // This can throw IllegalUserDataException if the first entry is not in name(ID) form.
    	   setPoolNameAndID(m_PoolNameAndIDs[0]);
       }
    }

   /*
    * Creates the value descriptor array from the input array
    */
   private void setPoolNameAndIDList(String sPoolNameAndIDs[]){    	
        // Each descriptor key is prefix + ":POOL:" + index, so three pools give keys ending
        // ":POOL:0" to ":POOL:2". Keys are tied to position, so reordering the input changes which
        // key maps to which pool.
        String mPrefix = getMountPrefix();
        m_vdPoolNameAndID = new ValueDescriptor[sPoolNameAndIDs.length];
        for (int index = 0; index < m_vdPoolNameAndID.length; index++)
        {
            m_vdPoolNameAndID[index] = new ValueDescriptor(mPrefix +
				 ":" + "POOL" + ":" + index, sPoolNameAndIDs[index]);
        } 
   }  
    

    /**
     * Returns the value descriptor array used by the pool combo box drop down 
     */
    public ValueDescriptor[] getPoolNameAndIDList()
    {
        return m_vdPoolNameAndID;
    }   
    
   
    
    /**
     * Sets the pool name and id the user has chosen from the list
     * @param sPoolNameAndID - the pool & it user has chosen
     * @throws IllegalUserDataException - is thrown if the pool is not in the form <poolName>(poolId)
     */
    public void setPoolNameAndID(String sPoolNameAndID)
	throws IllegalUserDataException
    {
        // The field is assigned before parsing, so an invalid value stays stored even when the
        // exception is thrown.
        m_sPoolNameAndID = sPoolNameAndID;
        // throws an exception if the format is invalid           
        new NameAndIDFormat().parse(m_sPoolNameAndID);               
    }
    
    
    /**
     *  Gets the pool name and id the user has chosen from the 
     *  drop down list
     * @return - the pool name and id
     */
    public String getPoolNameAndID()
    {
        return m_sPoolNameAndID;
    }
    
    
    /** 
     * Sets the partition name & ID for the list of partitions on the 
     * selected system.
     *   
     * @param sPartitionNameAndIDs  String array of partition names
     */
   public void setPartitionNames(String sPartitionNameAndIDs[])
   {
       // The partition default follows the same rule as the pool default: the first entry, and
       // only when the array is non-empty.
       m_LparNameAndIDs = sPartitionNameAndIDs;
       // set the default in case we don't change anything
       if (sPartitionNameAndIDs != null && sPartitionNameAndIDs.length > 0)
       {
           setLparNameAndID(m_LparNameAndIDs[0]);    
       }
   }        
   
   
   
   private void setLparNameAndIDList(String lparNameAndIDs[]){    	
       String mPrefix = getMountPrefix();
       // Keys use ":PARTITION:" with the index, matching the scheme used for pools.
       m_vdLparNameAndID = new ValueDescriptor[lparNameAndIDs.length];
       for (int index = 0; index < m_vdLparNameAndID.length; index++)
       {
           m_vdLparNameAndID[index] = new ValueDescriptor(mPrefix +
				 ":" + "PARTITION" + ":" + index, lparNameAndIDs[index]);
       } 
  }
    

   /**
    * Returns the value descriptor array used by the lpars combo box drop down 
    */
   public ValueDescriptor[] getLparNameAndIDList()
   {
       return m_vdLparNameAndID;
   }       
   
   
   /**
    * Sets the lpar name and id the user has chosen from the list
    * @param sLparNameAndID - the lpar & it user has chosen
    * @throws IllegalUserDataException - is thrown if the lpar is not in the form <lparName>(lparId)
    */
   public void setLparNameAndID(String sLparNameAndID)
	throws IllegalUserDataException
   {
       // As with the pool, the value is kept even if parsing then fails.
       m_sLparNameAndID  = sLparNameAndID;
       // throws an exception if the format is invalid           
       new NameAndIDFormat().parse(m_sLparNameAndID );               
   }
   
   
   /**
    *  Gets the lpar name and id the user has chosen from the 
    *  drop down list
    * @return - the lpar name and id
    */
   public String getLparNameAndID()
   {
       return m_sLparNameAndID;
   }
   
   
   /**
    *  Returns the Lpar Name
    * @return - the lpar name
    */
	public String getLparName()
	{
		return m_LparName;
	}

	/**
	 * Sets the Lpar name only
	 * @param lparName - the name of the lpar
	 */
	public void setLparName( String lparName )
	{
		m_LparName = lparName;
	}

	/**
	 *  Returns the Lpar ID
	 * @return - the lpar id
	 */
	public String getLparID()
	{
		return m_LparID;
	}

	/**
	 * Sets the lpar ID
	 * @param lparID - the lpar id
	 */
	public void setLparID( String lparID )
	{
		this.m_LparID = lparID;
	}

	/**
	 *  Returns the pool name
	 * @return - the pool name
	 */
	public String getPoolName()
	{
		return m_PoolName;
	}

	/**
	 *  Sets the pool name
	 * @param poolName - the name of the pool
	 */
	public void setPoolName( String poolName )
	{
		this.m_PoolName = poolName;
	}

	/**
	 * Returns the pool ID
	 * @return - the pool ID
	 */
	public String getPoolID()
	{
		return m_PoolID;
	}

	/**
	 * Sets the pool ID only
	 * @param poolID - the ID of the pool
	 */
	public void setPoolID( String poolID )
	{
		this.m_PoolID = poolID;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load()
	{
	}

	public void save()
	{

	}
    
    
	/**
	 * The request is named beanName.action, and SOURCE, ACTION and DATA go in as separate entries
	 * for the receiver.
	 */
	private void sendTaskletRequest(String action, Object data) {
		PanelTaskletRequest tr = new PanelTaskletRequest(getBeanName()+'.'+action);
		tr.setData("SOURCE", getBeanName());
		tr.setData("ACTION", action);
		tr.setData("DATA", data);
		postTaskletRequest(tr);
	}
}
