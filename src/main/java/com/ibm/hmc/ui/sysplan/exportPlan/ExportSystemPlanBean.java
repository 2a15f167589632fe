/*
 * Holds the field values of the system plan export panel and forwards the user's cancel or export
 * choice to ExportSystemPlanTasklet. The tasklet builds the bean with the plan name and whether
 * the client is local. load() resets every entry field, and prepare() adjusts the destination
 * options for a local client. panelAction() posts the event and this bean under the keys "EVENT"
 * and "BEAN", which the tasklet's service() reads back.
 */
package com.ibm.hmc.ui.sysplan.exportPlan;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class ExportSystemPlanBean extends PanelBean 
{
	// data variables for the panel
	private String m_sSysplanEdit;
	/**
	 * Set once in the constructor and read only by prepare() to hide the browser download option.
	 */
	private boolean m_isLocal;
	/**
	 * The tasklet ignores an empty selection and otherwise compares element 0 with the group names
	 * to choose download, media or remote export.
	 */
	private String[] m_sSysplanSourceGroupSelection;
	private String m_sDirectoryEdit;
	private String m_sHostnameEdit;
	private String m_sUserIdEdit;
	private String m_sPasswordEdit;
	private String m_sRemoteDirEdit;

	/**
     * Character, which masks traces at group STATE TRANSFORMATION.
     */
	protected static final String TRACE_MASKT = "LDWGUI T";
	
	/**
     * Character, which masks traces at group DIAGNOSTIC.
     */
	protected static final String TRACE_MASKD = "LDWGUI D";
	
	/**
     * Character, which masks traces at group FLOW.
     */
	protected static final String TRACE_MASKF = "LDWGUI F";
	
	public ExportSystemPlanBean(String sysplanEdit, boolean isLocal) 
	{
		super();
		m_sSysplanEdit = sysplanEdit;
		m_isLocal=isLocal;
	}

	
	/**
	 * These must match the panel's element names and the tasklet's own selection constants, or the
	 * selection never matches a branch.
	 */
	private final String BROWSER_GROUP = "ExportBrowserGroup";
	private final String MEDIA_GROUP = "ExportMediaGroup";


	public String getSysplanEdit()
	{
		return m_sSysplanEdit;
	}

	
	public void setSysplanEdit(String value) throws IllegalUserDataException
	{
		m_sSysplanEdit = value;
	}


	public void setSysplanSourceGroupSelection(String[]  value) throws IllegalUserDataException
	{
		m_sSysplanSourceGroupSelection = value;
	}

	public String[]  getSysplanSourceGroupSelection()
	{
		return m_sSysplanSourceGroupSelection;
	}

	public void setDirectoryEdit(String value) throws IllegalUserDataException
	{
		m_sDirectoryEdit = value;
	}

	public String getDirectoryEdit()
	{
		return m_sDirectoryEdit;
	}
	
	public void setHostnameEdit(String value) throws IllegalUserDataException
	{
		m_sHostnameEdit = value;
	}

	public String getHostnameEdit()
	{
		return m_sHostnameEdit;
	}

	public void setUserIdEdit(String value) throws IllegalUserDataException
	{
		m_sUserIdEdit = value;
	}

	public String getUserIdEdit()
	{
		return m_sUserIdEdit;
	}
	
	public void setPasswordEdit(String value) throws IllegalUserDataException
	{
		m_sPasswordEdit = value;
	}

	public String getPasswordEdit()
	{
		return m_sPasswordEdit;
	}

	public void setRemoteDirEdit(String value) throws IllegalUserDataException
	{
		m_sRemoteDirEdit = value;
	}

	public String getRemoteDirEdit()
	{
		return m_sRemoteDirEdit;
	}
	
	public Capabilities getCapabilities() 
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException 
	{

	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
	 */
	public void load() 
	{
		// Empty values rather than null let the tasklet call length() and startsWith() on these
		// fields without checks.
		m_sSysplanSourceGroupSelection = new String[0]; 
		m_sDirectoryEdit = "";
		m_sHostnameEdit = "";
		m_sUserIdEdit = "";
		m_sPasswordEdit = "";
		m_sRemoteDirEdit = "";
	}
	
	

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
	 */
	public void prepare() 
	{
		// a local browser cannot download, so hide that option and preselect media
    	if (m_isLocal)
		{
		
			getUserTaskManager().setShown(BROWSER_GROUP, false);
			getUserTaskManager().setSelected(MEDIA_GROUP, true);
            // Without the refresh, the preselected media option may not show on the panel.
            getUserTaskManager().refreshElement(MEDIA_GROUP);
		
		}
	}
	
	/**
	 * save
	 */
	public void save()
	{
	}

	public void panelAction(TaskActionEvent event)
	{
		PanelTaskletRequest request = new PanelTaskletRequest();

		// if cancel commandbutton or cancel commandlink
		if (event.getElementName().equals("CancelButton") || 
			event.getActionCommand().equals("CANCEL"))
		{
		    request.setDisposed();
		}
		
		// if complete commandbutton or complete commandlink
		else if (event.getElementName().equals("ExportButton") || 
		         event.getActionCommand().equals("COMPLETE"))
		{
		    // Copies the panel's current entries into this bean's setters before the bean is
		    // posted, so the tasklet reads what the user typed.
		    getUserTaskManager().storeAllElements();
		}
		
		// otherwise ignore the event, don't do anything
		else
		{
		    // Returning here means other events never reach the tasklet.
		    return;
		};


		request.setData("EVENT", event);
		request.setData("BEAN", this);
		// For example, "ExportSystemPlanBean.<bean name>.<current time in ms>" tags this request
		// with when it was made.
		request.setSource("ExportSystemPlanBean." + getBeanName() + "." + System.currentTimeMillis());

		postTaskletRequest(request);
	}
	
	
}
