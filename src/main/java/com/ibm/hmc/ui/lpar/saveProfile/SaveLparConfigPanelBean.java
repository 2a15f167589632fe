/*
 * Backs the panel for saving a partition's current configuration as a new profile, holding the
 * active profile, partition name and user-entered new profile name. The tasklet builds it with the
 * active profile and partition name; load clears the new name and prepare sets the panel caption.
 * panelAction routes Cancel and OK clicks by element-name suffix into requests that carry the
 * click event and this bean back to the tasklet, which reads the new name from the bean.
 */
package com.ibm.hmc.ui.lpar.saveProfile;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class SaveLparConfigPanelBean extends LparBasePanelBean implements LparTaskConstants
{
	private String m_activeProf;
	/**
	 * Name typed by the user for the new profile; load resets it to empty and the tasklet reads it
	 * after OK.
	 */
	private String m_newProfile;
	private String m_lparName;
	/**
	 * Same trace mask value as the tasklet uses, so both sides trace under one mask.
	 */
	private static final String TRACE_MASKT = "SAVPROFT";
	protected UserTaskManager m_utm = null;
	
	public SaveLparConfigPanelBean(String activeProfile, String lparName)
	{
		System.out.println("Constuctor of SaveLparConfigPanelBean " + activeProfile);
		this.setActiveProf(activeProfile);
		this.setLparName(lparName);
		this.setBeanName("SaveLparConfigPanelBean");
	}
	
	public void setActiveProf(String m_activeProf) throws IllegalUserDataException
	{
		this.m_activeProf = m_activeProf;
	}

	public String getActiveProf()
	{
		return m_activeProf;
	}
	
	public void setLparName(String mlparName) throws IllegalUserDataException
	{
		this.m_lparName = mlparName;
	}
	
	public String getLparName()
	{
		return m_lparName;
	}

	public void setNewProfile(String m_newProfile) throws IllegalUserDataException
	{
		System.out.println( "setNewProfile of SaveLparConfigPanelBean " + m_newProfile);
		this.m_newProfile = m_newProfile;
	}

	public String getNewProfile()
	{
		System.out.println( "getNewProfile of SaveLparConfigPanelBean return " + m_newProfile);
		return m_newProfile;
	}
	
	public Capabilities getCapabilities() 
	{
		return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException
	{
		System.out.println("###$$$ Inside save profileBean verify() ###$$$");
	}
	
	   public void load()
	   {
	        System.out.println("###$$$ Inside save profileBean load() ###$$$");

	       // Start each load with an empty new-profile field rather than a value left from an
	       // earlier display.
	       m_newProfile = "";
	   }
	   
	   public void save() 
	   {
		   System.out.println("###$$$ Inside save profileBean save() ###$$$");
	   }

	public void prepare() 
	{
		final String methodName = "prepare";
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("###$$$ Inside save profileBean prepare() ###$$$");
		// Base preparation runs before the caption is set.
		super.prepare();
		
		UserTaskManager utm = getUserTaskManager();
		// The caption is set only when a task manager is available; it reads "<SAVE_LPAR_CONFIG
		// text>: <partition name>".
		if ( utm != null )
		{
			utm.setCaptionText("PISaveLparConfig", HSCResourceBundleUtil.getMessage("LPARBundle", "SAVE_LPAR_CONFIG") + ": " + this.getLparName());
		}

		logInfo(TRACE_MASKT, methodName, "<-");

	}
	
	public void panelAction(TaskActionEvent taskActionEvent)
	{
		System.out.println("###$$$ Inside save profile panelAction ###$$$");
		PanelTaskletRequest tasketRequest = new PanelTaskletRequest();
		String elementName = taskActionEvent.getElementName();
		
		// Matching is by suffix, so any element whose name ends in CancelBtn or OKBtn is handled;
		// other elements are ignored.
		if (elementName.endsWith("CancelBtn"))
		{
			System.out.println("###$$$ Inside save profile cancel btn ###$$$");
			performCancelBtnAction(taskActionEvent);
			tasketRequest.setDisposed();
		}
		else if (elementName.endsWith("OKBtn"))
		{
			System.out.println("###$$$Inside save profile OK Btn ###$$$");
			performOKBtnAction(taskActionEvent);
			// performOKBtnAction has already stored the panel's elements, so m_newProfile is read
			// after those values are stored.
			tasketRequest.setData("NEW_PROF_NAME", m_newProfile);
			postTaskletRequest(tasketRequest);
		}
	}

	private void performCancelBtnAction(TaskActionEvent evt)
	{
		final String methodName = "performCancelBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");
		PanelTaskletRequest request = new PanelTaskletRequest();
		// Marked disposed so the tasklet's service disposes its response.
		request.setDisposed();
		request.setData("Panel_Event", evt);
		request.setData("Panel_Bean", this);
		postTaskletRequest(request);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	private void performOKBtnAction(TaskActionEvent evt)
	{
		final String methodName = "performOKBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");
		// Store the panel values first so the bean passed as Panel_Bean carries what the user
		// entered.
		storeAllElements();

		PanelTaskletRequest request = new PanelTaskletRequest();
		// service uses Panel_Event to recognise OKBtn, and processSaveProfile reads the new name
		// from Panel_Bean.
		request.setData("Panel_Event", evt);
		request.setData("Panel_Bean", this);
		postTaskletRequest(request);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
}
