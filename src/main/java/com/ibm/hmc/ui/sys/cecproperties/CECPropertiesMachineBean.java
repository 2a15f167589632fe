package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Collection;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * CECPropertiesMachineBean provides the linkage between the user interface and the
 * tasks and commands. It is very lightweight and aids in keeping the business logic,
 * validation, and user data on the cec.
 * This is the Bean that is associated with the General tab on the CEC Properties windows.
 * 
 * Use:
 * Using the resource name, you can get and set user data and find out
 * the state of user interface widgets. Please see the documentation
 * in the com.ibm.ui.framework.UIFBean class for further information.
 */
public class CECPropertiesMachineBean extends CECPropertiesAbstractBean
{
	/*
	 * The following constants build the resource names for special sub elements.  They are of the form:
	 * Dialog.Panel.Element
	 */
	private static final String MACHINE_PANEL = ".MachinePanel";
	/**
	 * Resource names follow the form Dialog.Panel.Element, for example
	 * "CECPropertiesMainPanel.MachinePanel.ServicePartitionCB".
	 */
	private static final String SERVICE_PARTITION_DROPDOWN = "CECPropertiesMainPanel"+
		MACHINE_PANEL+".ServicePartitionCB";
	private static final String POWER_OFF_POLICY_CHECKBOX = "CECPropertiesMainPanel"+
		MACHINE_PANEL+".PowerOffCheckBox";
	private static final String CEC_NAME_LABEL = "CECPropertiesMainPanel"+
		MACHINE_PANEL+".NameLabel";
	private static final String MANUFACT_POLICY = "CECPropertiesMainPanel"+
		MACHINE_PANEL+".ManufacturingDefaultLabel";
	
	/**
	 * These instance variables will need to be defined depending on the
	 * properties associated with this Bean.
	 * (please see the com.ibm.ui.framework.UIFBean class for further information)
	 * the UI item data values
	 */
	private final PICECDataBean m_cecDataBean;
	private       String m_cecName;
	private       String m_cecSerialNumber;
	private       String m_modelType;
	private 	  String m_cecState;
	private       String m_sysAttnLed;
	private       String m_serviceProcVer;
	private       String m_maxNumPartitions;
	private       String m_servicePartition;
	private 	  String m_originalServicePartition;
	private       ValueDescriptor[] m_lparIDList;
	private final Collection m_lparBeans;
	private       boolean m_powerOffPolicy;
	private       String m_manufacturingDefault;
	private final boolean m_isReadOnly;
	
	/**
	 * Constructs a CECPropertiesMachineBean from the passed in CEC and partition data.
	 * 
	 * @param cecDataBean      The CEC data handed to the superclass
	 * @param cecBean          The CEC data with the general values shown here
	 * @param lparBeans        The partitions offered as service partition choices
	 * @param requireAuth      Does this bean need authentication to function?
	 * @param adminIsReadOnly  Is the panel read only?
	 */
    public CECPropertiesMachineBean(PICECDataBean cecDataBean, PICECDataBean cecBean, Collection lparBeans, 
    		boolean requireAuth, boolean adminIsReadOnly)
    {
		super(cecDataBean, requireAuth);
		// Only cecBean supplies the values shown here; cecDataBean goes to the superclass.
		// populateFields dereferences it, so it must not be null.
		m_cecDataBean = cecBean;
		m_lparBeans = lparBeans;
		m_isReadOnly = adminIsReadOnly;
		populateFields();
    } // constructor()


   /**
    * All prepare() methods will allow user tasks to initialize properly
    * and enable the intended tasks. Thie method is called before
    * the call to the raiseDialog(). Please refer to the documentation
    * in extended superclasses for further information.
    */
    public void prepare()
    {
    	// Disable changes when read only or powered off
    	userTaskManager.setEnabled(SERVICE_PARTITION_DROPDOWN, !m_poweredOff && !m_isReadOnly);
    	
    	// Determine power off policy enablement
    	boolean forcePowerOff = false;
    	
    	// CEC state 6 keeps the power off policy from being changed
    	if (m_cecDataBean != null)
    	{
    		// Only the CEC state value 6 locks the power off policy checkbox.
    		forcePowerOff = (m_cecDataBean.getCecState().intValue() == 6);
    	}
    	
    	userTaskManager.setEnabled(POWER_OFF_POLICY_CHECKBOX, !m_poweredOff && !m_isReadOnly && !forcePowerOff);
    	userTaskManager.setEnabled(CEC_NAME_LABEL, !m_isReadOnly);
    	userTaskManager.setShown(MANUFACT_POLICY, !m_poweredOff);
    } // prepare()


   /**
     * This method is called to perform a save of any modified values. This is where
     * the user will transfer values to static storage so that updating the ui with
     * these values occurs properly on subsequent load() calls.
     */
    public void save()
    {
    	log("-> save()");
    	
    	PICECDataBean newCecBean = getNewCecBean();
    	String cecName = getCECName();
    	// The name is always copied to the new bean, even when the system is powered off.
    	newCecBean.setUserDefinedName(cecName);
    	
    	
    	// The service partition and power off policy are written only while the system is powered
    	// on, matching the controls prepare() enables.
    	if (!m_poweredOff)
    	{
    		String newServicePartition = getServicePartition();
    		//We only need to do something if we have a new value
    		if (!newServicePartition.equals(m_originalServicePartition))
    		{
        		log("save() service partition: " + newServicePartition );
    			
    			// Unassigned is stored as 65535, the same ID used for the unassigned choice in the
    			// dropdown list.
    			if (newServicePartition.equals(UNASSIGNED))
    			{
    				log("setNewValues() set the service partition to unassigned.");
    				newCecBean.setServicePartition(new UnsignedInt16(65535));
    			}
    			else
    			{
    				try
    				{
        				// Choices look like "3  --  name", and the partition number is the text
        				// before "--". Values without a delimiter, or with one at the start, leave
        				// the service partition unchanged.
        				int delimIndex = newServicePartition.indexOf("--");
    					if (delimIndex > 0)
    					{
    						Integer partVal = Integer.valueOf(newServicePartition.substring(0, delimIndex).trim());
        					log("service partition id: " + partVal );
    						
    						if (partVal != null)
    						{
    							newCecBean.setServicePartition(new UnsignedInt16(partVal.intValue()));
    						}
    					}
    				}
    				catch (NumberFormatException nfe)
    				{
    					log("setNewValues() Exception: Could not set the service partition: " + nfe.getMessage());
    				}
    			}
    		}
        	
        	log("setNewValues() poweroff policy: " + isPowerOffPolicy() );
        	// The checkbox holds the inverse of the bean's policy, so it is negated again on save
        	// to match populateFields.
        	newCecBean.setPowerOffPolicy(new Boolean(!isPowerOffPolicy()));
    	}
    	
    } // save()


	/**
	 * @return Returns the name of the CEC.
	 */
    public String getCECName()
    {
    	return m_cecName;
    }
    
    public void setCECName(String name)
    {
    	m_cecName = name;
    }

	/**
	 * @return Returns the system serial number.
	 */
    public String getSerialNumber()
    {
    	return m_cecSerialNumber;
    }

    
	/**
	 * @return Returns the system type/model. 
	 */
	public String getModelType()
	{
		return m_modelType;
	}

	
	/**
	 * @return Returns the cec state
	 */
	public String getCECState()
	{
		return m_cecState;
	}

  	
	/**
	 * @return Returns the system attention LED state
	 */
	public String getSysAttnLed()
	{
		return m_sysAttnLed;
	}

	
	/**
	 * @return Returns the service processor level.
	 */
	public String getServiceProcessorVersion()
	{
		return m_serviceProcVer; 
	}

	
	/**
	 * @return Returns the maximum number of partitions supported on
	 *         this system.
	 */
	public String getMaxNumOfPartitions()
	{
		return m_maxNumPartitions;
	}

		
	
	/**
	 * @return Returns the array of choices so that users can choose
	 * a service partition. 
	 */
	public ValueDescriptor[] getServicePartitionList()
	{
		return m_lparIDList;
		}

	
	/**
	 * @return Returns the current service partition in String format.
	 */
	public String getServicePartition()
	{
		return m_servicePartition;
	}
	
	public void setServicePartition(String value)
	{
		m_servicePartition = value;
	}


	/**
	 * @return Returns the current setting if the system can power itself off.
	 */
	public boolean isPowerOffPolicy()
	{
		return m_powerOffPolicy;
	}
	
	public void setPowerOffPolicy(boolean value)
	{
		m_powerOffPolicy = value;
	}

	
	/**
	 * @return Returns the formatted manufacturing default setting.
	 */
	public String getManufacturingDefault()
	{
		return m_manufacturingDefault;
	}

	
	/*
	 * Grab all of the data fields and store them locally so they can be formatted and presented
	 * in the UI
	 */
	private void populateFields()
	{
		PICECDataBean cecData = m_cecDataBean;
    	
    	m_cecName = cecData.getUserDefinedName();
    	
    	m_cecSerialNumber = cecData.getSerial();
    	
    	m_modelType = cecData.getTypeModel();

    	// getCecState must be non-null here, or a NullPointerException is thrown.
    	m_cecState =  CecStateText.getStateValue(cecData.getCecState().intValue());
    	
    	m_sysAttnLed = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_OFF");
    	Boolean ledState = cecData.getSysAttnLed();
    	if (ledState != null && ledState.booleanValue())
    	{
    		m_sysAttnLed = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "LED_STATE_ON");
    	}
    	
    	m_serviceProcVer = cecData.getFspFirmwareLevel();
    	
		m_maxNumPartitions = formatUnsignedInt(cecData.getNumberOfLPARSlots());	

		createServicePartitionList();
		formatServicePartition();
		
    	Boolean powerOffPolicy = cecData.getPowerOffPolicy();
		m_powerOffPolicy = false;
    	// The stored flag is inverted for the checkbox; a null policy shows the checkbox as
    	// cleared.
    	if (powerOffPolicy != null)		m_powerOffPolicy = !powerOffPolicy.booleanValue();

    	m_manufacturingDefault = formatBoolean(new Boolean(cecData.isMfgDefaultConfig()));
   	}
	
	/*
	 * Retrieve the service partition, store it locally, and format the
	 * partition value in case we need it for the UI
	 */
	private void formatServicePartition()
	{
     	UnsignedInt16 servicePart = m_cecDataBean.getServicePartition();
    	
    	if (null != servicePart) 
    	{
    		log("formatServicePartition() service part: " + servicePart.toString() );
    		
    		// A service partition of 65535 is shown as unassigned. When the value is null, both fields
    		// stay null and save() would throw on equals().
    		if (servicePart.intValue() == 65535)
    		{
    			m_servicePartition = UNASSIGNED;
    		}
    		else
    		{
    			m_servicePartition = formatUnsignedInt(servicePart);
    		}
    		m_originalServicePartition = m_servicePartition;
    	}
    	
    	return;
	}

	
	/*
	 * Builds the list of partitions from the partition beans.  These are presented
	 * to the user as choices for the service partition.  The choice IDs are the
	 * partition numbers; the last entry is the unassigned choice.
	 */
	private void createServicePartitionList()
	{
		// m_lparBeans must not be null. One extra slot is reserved at the end for the unassigned
		// choice.
		if (!m_lparBeans.isEmpty())
		{
			// One entry per partition plus one for unassigned
			m_lparIDList = new ValueDescriptor[m_lparBeans.size()+1];
			
			String partitionName = "";
			String partitionIdName = "";
			String unsignedPartitionValue = "";
			Iterator lparIter = m_lparBeans.iterator();
			PILPARDataBean lparBean = null;
			int counter = 0;
			while (lparIter.hasNext())
			{
				lparBean = (PILPARDataBean)lparIter.next();				
				partitionName = lparBean.getUserDefinedName();
				unsignedPartitionValue = lparBean.getInternalName();
				// The internal name must contain '*'; the ID is the text before it, and a name
				// without '*' throws StringIndexOutOfBoundsException.
				unsignedPartitionValue = unsignedPartitionValue.substring(0, unsignedPartitionValue.indexOf('*'));
				partitionIdName = unsignedPartitionValue + "  --  " + partitionName;
				
				m_lparIDList[counter] = new ValueDescriptor(unsignedPartitionValue, partitionIdName);
				log("createServicePartitionList() service partition " + counter + " : " + m_lparIDList[counter] );
				
				counter++;
			}
		}
		else
		{
			m_lparIDList = new ValueDescriptor[1];
			log("createServicePartitionList() empty bean list");
		}
		
		// The unassigned choice always fills the last slot, whether or not any partitions exist.
		m_lparIDList[m_lparIDList.length-1] = new ValueDescriptor(String.valueOf(65535), UNASSIGNED);
	}

}
