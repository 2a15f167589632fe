package com.ibm.hmc.ui.sysplan.importPlan;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Backing bean for the import panel; field values are pushed in by the UI framework and read by
 * ImportSystemPlanTasklet from the tasklet request data under the key "BEAN".
 */
public class ImportSystemPlanBean extends PanelBean{	
	

	private String m_sSysplanEdit;
	private String m_sSysplanEdit2;
	private String[] m_sSysplanSourceGroupSelection;
	private String m_sDirectoryEdit;
	private String m_sHostnameEdit;
	private String m_sUserIdEdit;
	private String m_sPasswordEdit;
	private String m_sRemoteDirEdit;
	private boolean m_isLocal;
	
	protected static final String TRACE_MASKT = "LDWGUI T"; //error trace
	protected static final String TRACE_MASKD = "LDWGUI D"; //data trace
	protected static final String TRACE_MASKF = "LDWGUI F"; //flow trace
	private static final String BROWSER_GROUP = "ImportBrowserGroup";
	private static final String MEDIA_GROUP = "ImportMediaGroup";

	
	/**
	 * isLocal decides in prepare() whether the browser upload choice is offered; it is fixed for
	 * the life of the bean.
	 */
	public ImportSystemPlanBean(boolean isLocal){
		m_isLocal = isLocal;
	}
	
	
	/**
	 * The 'SysplanEdit' field data is set by the UI framework.
	 */
	public void setSysplanEdit(String f) throws IllegalUserDataException{
		m_sSysplanEdit = f;
	}

	public String getSysplanEdit(){
		return m_sSysplanEdit;
	}

	
	/**
	 * The 'SysplanEdit2' field data - used for FTP branch
	 */
	public void setSysplanEdit2(String f) throws IllegalUserDataException{
		m_sSysplanEdit2 = f;
	}
	
	public String getSysplanEdit2(){
		return m_sSysplanEdit2;
	}

	
	/**
	 * The 'SysplanSourceGroupSelection' field data is set by the UI framework.
	 */
	public void setSysplanSourceGroupSelection(String[] f) throws IllegalUserDataException{
		m_sSysplanSourceGroupSelection = f;
	}

	public String[] getSysplanSourceGroupSelection(){
		return m_sSysplanSourceGroupSelection;
	}

	
	/**
	 * The 'DirectoryEdit' field data is set by the UI framework.
	 */
	public void setDirectoryEdit(String f) throws IllegalUserDataException{
		m_sDirectoryEdit = f;
	}

	public String getDirectoryEdit(){
		return m_sDirectoryEdit;
	}

	
	/**
	 * The 'HostnameEdit' field data is set by the UI framework.
	 */
	public void setHostnameEdit(String f) throws IllegalUserDataException{
		m_sHostnameEdit = f;
	}

	public String getHostnameEdit(){
		return m_sHostnameEdit;
	}

	
	/**
	 * The 'UserIdEdit' field data is set by the UI framework.
	 */
	public void setUserIdEdit(String f) throws IllegalUserDataException{
		m_sUserIdEdit = f;
	}

	public String getUserIdEdit(){
		return m_sUserIdEdit;
	}

	
	/**
	 * The 'PasswordEdit' field data is set by the UI framework.
	 */
	public void setPasswordEdit(String f) throws IllegalUserDataException{
		m_sPasswordEdit = f;
	}

	public String getPasswordEdit(){
		return m_sPasswordEdit;
	}

	
	/**
	 * The 'RemoteDirEdit' field data is set by the UI framework.
	 */
	public void setRemoteDirEdit(String f) throws IllegalUserDataException{
		m_sRemoteDirEdit = f;
	}

	public String getRemoteDirEdit(){
		return m_sRemoteDirEdit;
	}

	
	public Capabilities getCapabilities(){

		return null; // default implementation returns null
	}



	public void verifyChanges() throws IllegalUserDataException{
    	
		
	}



	public void load(){        
		// load() resets every field to empty rather than null, so the tasklet can call length(),
		// equals() and startsWith() on them without null checks; the selection array is empty,
		// which the tasklet treats as nothing selected.
		m_sSysplanSourceGroupSelection = new String[0];
		m_sSysplanEdit = "";
		m_sSysplanEdit2 = "";
		m_sDirectoryEdit = "";
		m_sHostnameEdit = "";
		m_sUserIdEdit = "";
		m_sPasswordEdit = "";
		m_sRemoteDirEdit = "";
	}
	

	public void prepare() {
	    // A local client has no browser upload path to offer, so the browser group is hidden and
	    // the media group preselected; the refresh is needed for the selection to show on the
	    // panel.
	    if (m_isLocal) {
	        getUserTaskManager().setShown(BROWSER_GROUP, false);
	        getUserTaskManager().setSelected(MEDIA_GROUP, true);
	        getUserTaskManager().refreshElement(MEDIA_GROUP);
	    }
	}
	    
	
	public void save(){
	}
	
	
	
	public void panelAction(TaskActionEvent event){

		// prepare a tasklet request for the cancel/close event handling
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
		// Cancel and close dispose the request; import stores the UI values into the bean first,
		// so the tasklet reads current input. Any other event returns without posting a request.
		if ((event.getElementName().equals("CancelButton")) ||
			(event.getActionCommand().equals("CANCEL") )){
			taskletRequest.setDisposed();
		}else if ((event.getElementName().equals("ImportButton")) || 
			(event.getActionCommand().equals("COMPLETE") )){
			// update bean field values, if the user changed input fields on the UI
			getUserTaskManager().storeAllElements();
		}else{
			return;
		}
		
		// pass the event and bean data as tasklet request data
		taskletRequest.setData("EVENT",event);	
		taskletRequest.setData("BEAN", this);	
		
		// set a source attribute for the tasklet request.
		taskletRequest.setSource("ImportSystemPlanBean."+ getBeanName()+
					 "." + System.currentTimeMillis());
		
		// handle the tasklet request
		postTaskletRequest(taskletRequest);	
		
	}

} // end ImportSystemPlanBean
