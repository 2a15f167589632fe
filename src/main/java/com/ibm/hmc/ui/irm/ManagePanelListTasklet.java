/*
 * Drives the panel that lists, adds and removes OS install resources. service handles every
 * request: the first shows the manage panel, button events open add or remove child panels or, on
 * their OK buttons, build command pairs and hand them to background threads, and update events
 * refresh a named bean. Each add or remove runs two commands, an OS_install step followed by a
 * system plan resource step. When progress ends, the base bean created on the initial request asks
 * for a panel update, so endProgress needs processInitialRequest to have run first.
 */
package com.ibm.hmc.ui.irm;

import com.ibm.hmc.ui.irm.beans.AddRscBean;
import com.ibm.hmc.ui.irm.beans.ManagePanelListBean;
import com.ibm.hmc.ui.irm.beans.RemoveRscBean;
import com.ibm.hmc.ui.irm.beans.UpdatePanelBean;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.TreeMap;

  public class ManagePanelListTasklet extends PanelTasklet {
    
     LocalizableText titleText = null;
     MessageText msgText = null;
      
    /**
     * Kept in a field so processUpdateEvents can reach the current response.
     */
    private PanelTaskletRequest      m_request             = null;
    
    private PanelTaskletResponse     m_response            = null;
    
    /**
     * Created on the initial request and used by endProgress; null until processInitialRequest
     * runs.
     */
    private ManagePanelListBean      m_baseBean            = null;
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException 
    {
    Trace.trace("LDWGUI T","-> ManagePanelListTasklet.service()");
        m_request = request;
        m_response = response;
        // Read before the dispose check but used only once the request is neither disposed,
        // canceled nor initial.
        TaskActionEvent event = (TaskActionEvent)m_request.getData("EVENT");
        // Abort doing anything if user has disposed the inherited panel
        if ( m_request.isDisposed () || m_request.isCanceled() )
        {
            // For RemoveRscBean or AddRscBean panel, dispose it when no action, instead of closing the whole task.
            Object data = m_request.getData("BEAN");
            // Closing only an add or remove child panel keeps the manage panel open; for any other
            // bean the whole task ends.
            if ( data != null && ( data instanceof RemoveRscBean || data instanceof AddRscBean)) {
            	m_response.dispose();
            }
            else {
            	m_response.terminate();
            }
             
            return;
        }
 
        // The first request carries no button event; it only puts up the manage panel.
        if (m_request.isInitialRequest())
        {

            processInitialRequest(m_request, m_response);
            return;
        }
        // An update event is handled only when the request carries no button event.
        UpdatePanelBean updatePanelBean = (UpdatePanelBean) m_request.getData("UPDATE_PANEL_EVENT");
 
        if ((event != null))
        {
        	
            if (event.getElementName().equals("AddButton1")) {
				ManagePanelListBean managerBean = (ManagePanelListBean) m_request.getData("BEAN");
				// The child bean wraps the manage panel's bean, which this request carries under
				// BEAN.
				AddRscBean addBean = new AddRscBean(managerBean);
				m_response.openModalChild("com.ibm.hmc.ui.irm.res.IRMAuiml", "AddPanel", addBean);
            }
            else if (event.getElementName().equals("RemoveButton1")) {
				ManagePanelListBean managerBean = (ManagePanelListBean) m_request.getData("BEAN");
				RemoveRscBean removeBean = new RemoveRscBean(managerBean);
				m_response.openModalChild("com.ibm.hmc.ui.irm.res.IRMAuiml", "RemovePanel", removeBean);
            }  
			else if (event.getElementName().equals("OkButton")) {
				processAddOk(m_request, m_response);
				m_response.dispose();
			}
			else if (event.getElementName().equals("OkButton2")){
				// Removal runs on a background thread, so the child panel closes without waiting
				// for the commands.
				processRemoveOk(m_request, m_response);
				m_response.dispose();
			}
            else
            {
                m_response.noAction();                
            }
        }
        else if (updatePanelBean != null) {
			processUpdateEvents(updatePanelBean);
		}
		else
		{
			m_response.noAction();
		}
Trace.trace("LDWGUI T","<- ManagePanelListTasklet.service()");
    }

	private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		ManagePanelListBean bean = new ManagePanelListBean();
		m_baseBean = bean;
		response.replace("com.ibm.hmc.ui.irm.res.IRMAuiml", "ManagePanel", bean);
	}
	
	private void processRemoveOk(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
	Trace.trace("LDWGUI T","-> RemoveRscTasklet.processRemove()");
		
		String[] removeCmds = new String[2];
		RemoveRscBean removeBean = (RemoveRscBean) request.getData("BEAN");
		// Row names hold an underscore before a suffix; everything before the last one is the
		// OS_install name, e.g. AIX53_1 gives AIX53.
		String osResName = removeBean.getOSResRowName().substring(0, removeBean.getOSResRowName().lastIndexOf('_'));
		removeCmds[0] = "/opt/hsc/bin/OS_install -o remove " + osResName;
		removeCmds[1] = "rmsysplanres -r osinstall -n " + removeBean.getResourceName();
		ManagePanelListBean managePanelBean = new ManagePanelListBean();
		// The thread gets both commands, the OS_install removal and then rmsysplanres, along with
		// both beans.
		RemoveRscThread thread1 = new RemoveRscThread(this, removeCmds[0], removeCmds[1], managePanelBean, removeBean);
		thread1.setName("RemoveRscThread");
		thread1.start();
		
	Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processRemove()");
		return;
	}
	
	private void processAddOk(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
	
	Trace.trace("LDWGUI T","-> RemoveRscTasklet.processAddOk()");
   
		AddRscBean addBean = (AddRscBean)request.getData("BEAN");
		
		TreeMap installImages = addBean.getAllInstallImages();
		String[] addSelection = addBean.getAddChoiceGroupSelection();
		ArrayList addCmds = new ArrayList();
		
		// An empty selection means no source choice was made, so the request gets noAction.
		if( !(addSelection.length == 0)){
			// Only the first selected choice is read: LocalGroup means a local source, anything
			// else a remote NIM server.
			if(addSelection[0].equals("LocalGroup")){
				// Both builders return an empty list when no image matches, otherwise exactly two
				// commands: the OS_install definition and the defsysplanres registration.
				addCmds = getLocalAddCmd(addBean.getOSNameCombo1(), addBean.getOSVersionCombo1(),installImages);
			}
			else {
				addCmds = getRemoteAddCmd(addBean.getOSNameCombo2(), addBean.getOSVersionCombo2(), installImages, addBean.getNIMHostNameEdit(), addBean.getNIMGroupEdit());
			}
			
			// No matching image gives no commands; service() then disposes the panel.
			if (addCmds.size() < 2) {
				return;
			}
			
			// define base SLES 9 first if a SLES 9 service pack is selected
			if (addSelection[0].equals("LocalGroup") && addBean.getOSNameCombo1() != null && addBean.getOSNameCombo1().equals("SLES") && (addBean.getOSVersionCombo1() != null && addBean.getOSVersionCombo1().startsWith("9 SP"))) {
				
				// getVersionForUI gives release plus service level for Linux images, so a SLES 9
				// image at level SP1 shows as 9 SP1 and matches here, while the GA release shows
				// as 9 and does not.
				Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processAddOk()"+": ripping base SLES 9");
				ArrayList addCmdBaseSLES9 = getLocalAddSLES9();
				AddInstallRscThread thread1 = new AddInstallRscThread(this, (String) addCmdBaseSLES9.get(0), (String) addCmdBaseSLES9.get(1), addBean);
				thread1.setName("AddInstallRscThreadSLES9");
				AddInstallRscThread thread2 = new AddInstallRscThread(this, (String) addCmds.get(0), (String) addCmds.get(1), addBean);
				thread2.setName("AddInstallRscThread");
				thread1.start();
				try {
					// Blocking here keeps the service pack definition from starting until the base
					// definition thread ends; the service call is held up meanwhile.
					thread1.join();
					Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processAddOk()- thread1 joining");
				} catch(Exception e) {
					// A failed or interrupted join is only traced, and thread2 still starts.
					Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processAddOk()-Exception in join");
				}
				thread2.start();
			}
			else {
				AddInstallRscThread thread = new AddInstallRscThread(this, (String) addCmds.get(0), (String) addCmds.get(1), addBean);
				thread.setName("AddInstallRscThread");
				thread.start();
			}
			
		}
		else
		{
			response.noAction();
			return;
		}
    Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processAddOk()");
		return;
	}
	
	public ArrayList getLocalAddSLES9() {
	Trace.trace("LDWGUI T","-> ManagePanelListTasklet.getLocalAddSLES9()");
		ArrayList ret = new ArrayList();
		// The base image is always read from /dev/cdrom into /extra/csminstall under the name
		// SLES9, with the version string SLES 9 GA.
		ret.add(0,"/opt/hsc/bin/OS_install -o define_resource -a type=Linux -a version=SLES 9 GA -a location=/extra/csminstall -a source=/dev/cdrom SLES9");
		ret.add(1, "defsysplanres -r osinstall -n SLES9 -v SLES9");
		
		return ret;
	}
	
	public ArrayList getLocalAddCmd(String osName, String osVersion,TreeMap installImages){
	Trace.trace("LDWGUI T","-> ManagePanelListTasklet.getLocalAddCmd()"); // only the first matching image is used
		// Images are grouped by OS name; a missing key leaves images null, the loop never runs and
		// an empty list comes back.
		ArrayList images = (ArrayList)installImages.get(osName);
		ArrayList ret = new ArrayList();
		for (int i = 0; images!= null && i<images.size();i++){
			InstallImage image = (InstallImage)images.get(i);
			// The UI version string is what the version combo offers, so comparing with it picks
			// the chosen image; non-matches fall through the empty branch.
			if(!image.getVersionForUI().equals( osVersion)){
				
			}
			else{
				
				// Linux images share this root, while AIX and VIOS get a subdirectory named after
				// their resource name, e.g. AIX with release 5.3 maps to AIX53 and gives
				// /extra/csminstall/AIX53.
				String location = "/extra/csminstall";
				if (image.getType() != null) {
					if (image.getType().equals("AIX") || image.getType().equals("VIOS")) 
						location = location+"/"+image.getResourceName();
				}
				// Index 0 defines the image with OS_install, and index 1 registers it as a system
				// plan resource whose name and value are both the resource name.
				ret.add(0, "/opt/hsc/bin/OS_install -o define_resource -a type="+image.getType()+" -a version="+ image.getVersionForCmd()+" -a location="+location+" -a source=/dev/cdrom "+image.getResourceName());
				ret.add(1, "defsysplanres -r osinstall -n "+ image.getResourceName() + " -v " + image.getResourceName());
				
				break;
			}
		}
	Trace.trace("LDWGUI T","<- ManagePanelListTasklet.getLocalAddCmd()"); 
		return ret;
	}
	
	public ArrayList getRemoteAddCmd(String osName, String osVersion,TreeMap installImages, String nimHost, String nimGroup){
	Trace.trace("LDWGUI T","-> ManagePanelListTasklet.getRemoteAddCmd()");
		ArrayList images = (ArrayList)installImages.get(osName);
		ArrayList ret = new ArrayList();
		for (int i = 0; images!= null && i<images.size();i++){
			InstallImage image = (InstallImage)images.get(i);
			if(!image.getVersionForUI().equals( osVersion)){
			
			}
			else{
				
				// No location or version is passed for a remote image; the NIM host and group
				// identify where the resource lives.
				ret.add(0,"/opt/hsc/bin/OS_install -o define_remote_resource -a server=" +
						nimHost + " -a type=" +image.getType()+ " -a remote_identifier=" +
						nimGroup+" "+ image.getResourceName());
				ret.add(1, "defsysplanres -r osinstall -n "+ image.getResourceName() + " -v " + image.getResourceName());
					
				break;
			}
		}
	Trace.trace("LDWGUI T","<- ManagePanelListTasklet.getRemoteAddCmd()");
		return ret;
	}

	private void processUpdateEvents(UpdatePanelBean updatePanelBean) {
	Trace.trace("LDWGUI T","-> ManagePanelListTasklet.processUpdatesEvents");
		// Refreshes the panel content bound to the bean named by the update event.
		m_response.update(updatePanelBean.getBeanName(), "");		
	Trace.trace("LDWGUI T","<- ManagePanelListTasklet.processUpdatesEvents");
	}

	/**
	 * Throwables passed here are discarded.
	 */
	public void logException(Throwable e) {
		
	}
	
	/**
	 * Requests a panel update on the base bean when progress ends.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#endProgress(com.ibm.hwmca.fw.task.ProgressEndEvent)
	 */
	public void endProgress(ProgressEndEvent event) throws TaskletException {
	Trace.trace("LDWGUI T","<-> ManagePanelListTasklet.endProgress()");
		// Uses the bean set by processInitialRequest, so progress must not end before the initial
		// request has been served.
		m_baseBean.sendUpdatePanelRequest();
		super.endProgress(event);
	}
	
     
	public ManagePanelListTasklet() {
		super();
	}
}
