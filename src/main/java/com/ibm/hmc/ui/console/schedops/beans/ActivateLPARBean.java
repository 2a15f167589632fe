package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hmc.ui.console.schedops.PSchedConst;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 * 
 * ACTIVATE_LPAR Panel Backing Bean.
 *
 */
public class ActivateLPARBean	extends PanelBean
{	

	/*! < printable name of $this$ class											*/
	private	static final String	CLASS_NAME		= "[ActivateLPARBean] ";

	/*! < trace mask for information tracing										*/
	private	static final String	TRACE_MASKT		= "XTIMACTT";
	/*! < trace mask for flow tracing												*/
	private	static final String	TRACE_MASKF		= "XTIMACTF";
	/*! < trace mask for debug tracing												*/
	private	static final String	TRACE_MASKD		= "XTIMACTD";

	/**
	 * Control name suffixes, appended to the mount prefix to address panel controls.
	 */
	private static final String SYSTEM_NAME	    = "SystemName";
	private static final String PARTITION_NAME  = "PartitionName";
	private static final String PROFILE_NAME    = "ProfileName";

	private String   m_sSystemName             = ""; /*! < system name filled from task context        */
	private String   m_sPartitionName          = ""; /*! < partition name filled from task context    */
	private String   m_sProfileName            = ""; /*! < profile name ( to execute task to )        */
	
	/**
	 * Transient, so it is not serialized. prepare() rebuilds it from profileNames.
	 */
	private transient ValueDescriptor[] m_vdProfileName= new ValueDescriptor[0];         /*! < profile name list                          */

	/**
	 * Only in create mode does parentalAction post a request, and only then is the profile control
	 * editable.
	 */
	private boolean createMode;
	private String[] profileNames = new String[0];



	/**
	 * Default Constructor
	 */
	public ActivateLPARBean()
	{
		super();
	}

	/*! 
      \brief Signals to the user interface panel that an action has occured in that panel.
      \param event is the event that describes the action that occured. 
	 */
	@Override
	public void  panelAction(com.ibm.ui.framework.TaskActionEvent	event)
	{
		Trace.trace(TRACE_MASKT,
				CLASS_NAME +
				">> panelAction() :" +
				" \n\tBean Name     : " + getBeanName() +
				"\n\tCurrentElement: " + event.getCurrentElement() +
				"\n\tElementName   : " + event.getElementName() +
				"\n\tActionCommand : " + event.getActionCommand());

		// ?? unsupported action
		Trace.trace(TRACE_MASKT, "<< panelAction()");
	}

	public void parentalAction(TaskActionEvent arg0, PanelBean child) 
	{
		Trace.trace(TRACE_MASKT,
				CLASS_NAME +
				">> parentalAction() :" +
				" \n\tBean Name     : " + getBeanName() +
				"\n\tCurrentElement: " + arg0.getCurrentElement() +
				"\n\tElementName   : " + arg0.getElementName() +
				"\n\tActionCommand : " + arg0.getActionCommand());
		// Without create mode no request is posted, so the parent's action does nothing here.
		if (createMode) {
			// was create instance requested
			Trace.trace(TRACE_MASKF, CLASS_NAME + "   Profile = " + getProfileName());

			HashMap data = new HashMap();
			// The tasklet reads the profile under ACT_KEY_PROFILE.
			data.put(PSchedConst.ACT_KEY_PROFILE, getProfileName());
			sendTaskletRequest(arg0.getActionCommand(),data);
		}
		Trace.trace(TRACE_MASKT, "<< parentalAction()");
	}
	/**
	 * Must run after setProfileNames and setCreateMode, since it reads both.
	 */
	public void prepare() {
		// Fill Profile Name dropdown with values
		setProfileNameList(profileNames);

		// update profile name control availability
		if (!createMode) {
			// When not creating, the profile dropdown stays visible but cannot be changed.
			userTaskManager.setEnabled(getMountPrefix() + PROFILE_NAME, false);
		}

	}

	public void setCreateMode(boolean createMode) {
		this.createMode = createMode;
	}

	public boolean isCreateMode() {
		return createMode;
	}
	public void setSystemName(String sName)
	throws com.ibm.ui.framework.IllegalUserDataException
	{
		m_sSystemName = sName;
	}
	public String getSystemName() {
		return m_sSystemName;
	}
	public void setPartitionName(String sName)
	throws com.ibm.ui.framework.IllegalUserDataException
	{
		m_sPartitionName = sName;
	}
	public String getPartitionName() {
		return m_sPartitionName;
	}
	/**
	 * Preselects the first profile. An empty or null array keeps the previous selection, but a
	 * null array later fails in prepare().
	 */
	public void setProfileNames(String[] val) {
		profileNames = val;
		if (val != null && val.length > 0) {
			setProfileName(profileNames[0]);
		}
	}
	private void setProfileNameList(String[] val)
	{
		String prefix = getMountPrefix();
		// The list is replaced, not appended to, so repeated prepare() calls do not add
		// duplicates.
		m_vdProfileName = new ValueDescriptor[val.length];
		for( int i = 0 ; i < m_vdProfileName.length ; i++ )
		{
			// Ids look like "<prefix>:PROFILE:0", using the index rather than the name, so
			// duplicate names still get distinct ids.
			m_vdProfileName[i] = new ValueDescriptor(prefix + ":" + PSchedConst.ACT_KEY_PROFILE + ":" + i, val[i]);
		}
	}
	public ValueDescriptor[] getProfileNameList() {
		return m_vdProfileName;
	}

	public void setProfileName(String sName)
	throws com.ibm.ui.framework.IllegalUserDataException
	{
		m_sProfileName = sName;
	}
	public String getProfileName() {
		return m_sProfileName;
	}



	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void load() {
	}

	@Override
	public void save() {
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	private void sendTaskletRequest(
	// taskName	means taskId
			String taskName,
			Object data)
	{
		// The request id is "<beanName>.<action>". SOURCE, ACTION and DATA are the fixed keys the
		// receiver reads.
		PanelTaskletRequest ptr = new PanelTaskletRequest(getBeanName() + '.' + taskName);
		// Source = TaskBean name
		ptr.setData("SOURCE", getBeanName());
		// Command for the tasklet
		ptr.setData("ACTION", taskName);
		// Data for the tasklet
		ptr.setData("DATA", data);
		// deliver request
		postTaskletRequest(ptr);
	}





}
