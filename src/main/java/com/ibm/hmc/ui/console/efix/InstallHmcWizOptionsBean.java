/*
 * Backs a wizard options panel where the user picks media or a remote server, and for a server
 * either NFS or FTP, then hands the chosen settings to a tasklet. parentalAction handles two panel
 * events. On entering the select-repository step it reads the repository and server type from the
 * shared state machine, shows the matching groups and panels, and fills unused fields with "*". On
 * leaving the installation-options step it flushes the visible fields, builds a map, posts it as a
 * quiet tasklet request and polls a marker file in /tmp for up to about 30 seconds. The sm field
 * is set only in parentalAction and is also used by setServerTypeSelection when the user switches
 * protocol.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.util.HashMap;

public class InstallHmcWizOptionsBean extends PanelBean {
	
	private static final String TRACE_MASKT = "JEFIXWOT";
	private static final String TRACE_MASKF = "JEFIXWOF";
	private static final String TRACE_MASKD = "JEFIXWOD";
	
	/**
	 * Shared wizard state machine, fetched from userTaskManager in parentalAction; it holds the
	 * repository type ("media" or "server") and the server type ("nfs" or "ftp") that decide what
	 * this bean shows and sends.
	 */
	private InstallHmcWizWelcomeBean.InstallHmcWizStateMachine sm = null;
	
	/**
	 * Server and resource use "*" to mark a field not in use, and "*" is turned back into "" when
	 * the NFS panel is shown again; directory and options are never set to "*".
	 */
	private String m_sNfsServer;
	private String m_sResource;
	private String m_sNfsDirectory;
	private String m_sOptions;
	
	/**
	 * Server, user id and password follow the same "*" convention as the NFS fields; the FTP
	 * directory is never set to "*".
	 */
	private String m_sFtpServer;
	private String m_sUserId;
	private String m_sPassword;
	private String m_sFtpDirectory;
	
	private boolean m_bUseSftp;
	/**
	 * Radio-group selections arrive as arrays and only element 0 is read, so each must hold at
	 * least one element.
	 */
	private String[] m_sMediaTypeButtonSelection;
	private String[] m_sServerTypeSelection;
	
	/**
	 * Like every setter in this bean, it stores the value as given with no checks, even though it
	 * declares IllegalUserDataException.
	 */
	public void setNfsServer(String sNfsServer) throws IllegalUserDataException {
		m_sNfsServer = sNfsServer;
	}
	public String getNfsServer() {
		return m_sNfsServer;
	}
	
	public void setResource(String sResource) throws IllegalUserDataException {
		m_sResource = sResource;
	}
	public String getResource() {
		return m_sResource;
	}
	
	public void setNfsDirectory(String sNfsDirectory) throws IllegalUserDataException {
		m_sNfsDirectory = sNfsDirectory;
	}
	public String getNfsDirectory() {
		return m_sNfsDirectory;
	}
	
	public void setOptions(String sOptions) throws IllegalUserDataException {
		m_sOptions = sOptions;
	}
	public String getOptions() {
		return m_sOptions;
	}	

	public void setFtpServer(String sFtpServer) throws IllegalUserDataException {
		m_sFtpServer = sFtpServer;
	}
	public String getFtpServer() {
		return m_sFtpServer;
	}
	
	public void setUserId(String sUserId) throws IllegalUserDataException {
		m_sUserId = sUserId;
	}
	public String getUserId() {
		return m_sUserId;
	}
	
	public void setPassword(String sPassword) throws IllegalUserDataException {
		m_sPassword = sPassword;
	}
	public String getPassword() {
		return m_sPassword;
	}
	
	public void setFtpDirectory(String sFtpDirectory) throws IllegalUserDataException {
		m_sFtpDirectory = sFtpDirectory;
	}
	public String getFtpDirectory() {
		return m_sFtpDirectory;
	}
	
	public void setUseSftp(boolean bUseSftp) throws IllegalUserDataException {
		m_bUseSftp = bUseSftp;
	}
	public boolean isUseSftp() {
		return m_bUseSftp;
	}

	public void setMediaTypeButtonSelection(String[] sMediaTypeButtonSelection) throws IllegalUserDataException {
		m_sMediaTypeButtonSelection = sMediaTypeButtonSelection;
		// Element 0 is read at once for tracing, so a null or empty array fails here.
		Trace.trace(TRACE_MASKF, "m_sMediaTypeButtonSelection[0] is <"+m_sMediaTypeButtonSelection[0]+">");		
	}
	public String[] getMediaTypeButtonSelection() {
		return m_sMediaTypeButtonSelection;
	}
	
	public void setServerTypeSelection(String[] sServerTypeSelection) throws IllegalUserDataException {
		m_sServerTypeSelection = sServerTypeSelection;
		Trace.trace(TRACE_MASKF, "InstallHmcWizOptionBean.setServerTypeSelection(): m_sServerTypeSelection[0] is <"+m_sServerTypeSelection[0]+">");
		
		// Choosing NFS swaps the visible panel, replaces null or "*" in the NFS fields with "" so
		// the user sees empty inputs, and records the choice in sm, so sm must already have been
		// set by parentalAction. A value ending in neither suffix leaves panels and sm unchanged.
		if(m_sServerTypeSelection[0].endsWith("NfsRadioButton")){
			userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteFTPPanel", false);
			userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteNFSPanel", true);
			
			if(getNfsServer() == null || getNfsServer().equals("*"))
				setNfsServer("");
			if(getResource() == null || getResource().equals("*"))
				setResource("");
			
			sm.setServerType("nfs");
		}
		else if(m_sServerTypeSelection[0].endsWith("FtpRadioButton")){
			userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteFTPPanel", true);
			userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteNFSPanel", false);
			
			// Mirror of the NFS branch for FTP; the FTP directory keeps whatever value it has.
			if(getFtpServer() == null || getFtpServer().equals("*"))
				setFtpServer("");
			if(getUserId() == null || getUserId().equals("*"))
				setUserId("");
			if(getPassword() == null || getPassword().equals("*"))
				setPassword("");
			
			sm.setServerType("ftp");
		}
	}
	public String[] getServerTypeSelection() {
		return m_sServerTypeSelection;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	@Override
	public void load() {
	}

	@Override
	public void save() {
	}

	@Override
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> InstallHmcWizOptionsBean.prepare()");
	}

	public void parentalAction(TaskActionEvent event, PanelBean bean) {
		Trace.trace(TRACE_MASKT, "-> InstallHmcWizOptionsBean.parentalAction()");
		Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
		Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
		Trace.trace(TRACE_MASKT, "source: " + event.getSource());
		Trace.trace(TRACE_MASKT, "-----------");
		
		// Kept in the field because setServerTypeSelection reads sm and has no other way to reach
		// it.
		sm = (InstallHmcWizWelcomeBean.InstallHmcWizStateMachine) userTaskManager.getStateMachine();
		// repType is compared with equals, so the state machine must already hold a repository
		// type when this runs.
		String repType = sm.getRepositoryType();
		Trace.trace(TRACE_MASKF, "repository type set is: " + repType);
		String serType;
	        
		if(event != null){
			// Entering the select-repository step; acted on only when the parent bean is the
			// welcome bean.
			if(event.getElementName().endsWith("WizSelectRepositoryPanel")) {
				Trace.trace(TRACE_MASKF, "incoming options panel event received...");
				if(bean instanceof InstallHmcWizWelcomeBean) {
			        Trace.trace(TRACE_MASKF, "panel mount prefix is: " + getMountPrefix());

					// Media shows only the media group and sets every NFS and FTP server field to
					// "*".
					if(repType.equals("media")) {
				        userTaskManager.setShown(getMountPrefix()+"MediaGroup", true);
				        userTaskManager.setShown(getMountPrefix()+"ServerGroup", false);
				        // null out fields not needed
				        setNfsServer("*");
				        setResource("*");
				        setFtpServer("*");
				        setUserId("*");
				        setPassword("*");
					}
					else if(repType.equals("server")) {
				    	userTaskManager.setShown(getMountPrefix()+"MediaGroup", false);
				    	userTaskManager.setShown(getMountPrefix()+"ServerGroup", true);
				        // null out fields not needed
				    	if(sm != null) {
				    		serType = sm.getServerType();
				    		if(serType!=null && serType.equals("nfs")) {
						        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteFTPPanel", false);
						        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteNFSPanel", true);
						        // The protocol not in use gets "*", while the shown one has only
						        // null or "*" replaced by "", so real values typed earlier survive
						        // moving back and forth between steps.
						        setFtpServer("*");
						        setUserId("*");
						        setPassword("*");
								if(getNfsServer() == null || getNfsServer().equals("*"))
									setNfsServer("");
								if(getResource() == null || getResource().equals("*"))
									setResource("");
								sm.setServerType("nfs");
				    		}
				    		else {
						        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteFTPPanel", true);
						        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteNFSPanel", false);
						        setNfsServer("*");
						        setResource("*");
								if(getFtpServer() == null || getFtpServer().equals("*"))
									setFtpServer("");
								if(getUserId() == null || getUserId().equals("*"))
									setUserId("");
								if(getPassword() == null || getPassword().equals("*"))
									setPassword("");
								sm.setServerType("ftp");
				    		}
				    	}
				    	else {
					        Trace.trace(TRACE_MASKF, "sm is null");
					        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteFTPPanel", true);
					        userTaskManager.setShown(getMountPrefix()+"SelectRepositoryRemoteNFSPanel", false);
					        setNfsServer("*");
					        setResource("*");
							if(getFtpServer() == null || getFtpServer().equals("*"))
								setFtpServer("");
							if(getUserId() == null || getUserId().equals("*"))
								setUserId("");
							if(getPassword() == null || getPassword().equals("*"))
								setPassword("");
							sm.setServerType("ftp");
				    	}
					}
				}
				else {
					Trace.trace(TRACE_MASKF, "This is quite unexpected!");
				}
			}
			// Leaving the installation-options step, the chosen settings are gathered for the
			// tasklet.
			if(event.getElementName().endsWith("WizInstallationOptionsPanel")) {
				Trace.trace(TRACE_MASKF, "outgoing options panel event received");
				// check answer weather it's ftp or nfs and populate data
				if(bean instanceof InstallHmcWizWelcomeBean) {
			
					// The map always carries sm. "type" and the protocol fields are added only for
					// a recognized combination: a server repository with server type "nfs" yields
					// the keys sm, type, nfsServer, resource, nfsDir and options.
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("sm", sm);

					// getServerType is compared with equals directly, so a server repository needs
					// a non-null server type, which the select-repository branch sets.
					if(sm.getRepositoryType().equals("server")) {
						if(sm.getServerType().equals("ftp")) {
							Trace.trace(TRACE_MASKF, "flushing screen data for ftp server type request...");
							// The storeElement calls come before the getters below, so values
							// typed into the visible panel are in this bean's fields when they are
							// copied into the map.
							userTaskManager.storeElement("SelectRepositoryRemoteFTPPanel.FtpServer");
							userTaskManager.storeElement("SelectRepositoryRemoteFTPPanel.UserId");
							userTaskManager.storeElement("SelectRepositoryRemoteFTPPanel.Password");
							userTaskManager.storeElement("SelectRepositoryRemoteFTPPanel.FtpDirectory");
							userTaskManager.storeElement("SelectRepositoryRemoteFTPPanel.UseSftp");
							data.put("type", "ftp");
							data.put("ftpServer", this.getFtpServer());
							data.put("userId", this.getUserId());
							data.put("password", this.getPassword());
							data.put("ftpDir", this.getFtpDirectory());
						}
						else if(sm.getServerType().equals("nfs")) {
							Trace.trace(TRACE_MASKF, "flushing screen data for nfs server type request...");
							userTaskManager.storeElement("SelectRepositoryRemoteNFSPanel.NfsServer");
							userTaskManager.storeElement("SelectRepositoryRemoteNFSPanel.Resource");
							userTaskManager.storeElement("SelectRepositoryRemoteNFSPanel.NfsDirectory");
							userTaskManager.storeElement("SelectRepositoryRemoteNFSPanel.Options");
							
							data.put("type", "nfs");
							data.put("nfsServer", this.getNfsServer());
							data.put("resource", this.getResource());
							data.put("nfsDir", this.getNfsDirectory());
							data.put("options", this.getOptions());
						}
					}
					else if (sm.getRepositoryType().equals("media")) {
						// The media type is the third dot-separated part of the selection value,
						// so a value "a.b.c.d" gives type "c"; a value with fewer than three parts
						// throws.
						Trace.trace(TRACE_MASKF, "flushing screen data for media type." + " Selection was: "+m_sMediaTypeButtonSelection[0]);
						// the actual media type is embedded in this selection
						data.put("type", m_sMediaTypeButtonSelection[0].split("\\.")[2]);
					}
					
					// The request is quiet and carries the panel name and the map under the keys
					// "panel" and "map".
					PanelTaskletRequest invokeSnifferTasklet = new PanelTaskletRequest("WizInstallationOptionsPanel");
					invokeSnifferTasklet.setQuiet(true);
					invokeSnifferTasklet.setData("panel", "WizInstallationOptionsPanel");
					invokeSnifferTasklet.setData("map", data);
				    Trace.trace(TRACE_MASKF, "-- about to postTaskletRequest() from optionsBean...");
					this.postTaskletRequest(invokeSnifferTasklet);
					
					// wait for 30 seconds maximum until the file arrives
					for(int i=0; i<30; i++) {
						try {
							Thread.sleep(1000);
							File f = new File("/tmp/serviceQueryComplete");
							if(f.exists()) {
								f.delete();
								break;
							}
						} catch (Exception eSleep) {
						    Trace.trace(TRACE_MASKF, "-- exception while sleeping, continuing... e is: " + eSleep);							
						}
					}
				}
				else {
					Trace.trace(TRACE_MASKF, "This is quite unexpected!");
				}
			}
        }
		
		Trace.trace(TRACE_MASKT, "<- InstallHmcWizOptionsBean.parentalAction() for: " + getBeanName());
	}

	/**
	 * Only traces the event; all of this bean's panel logic runs in parentalAction.
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "InstallHmcWizOptionsBean.panelAction()");
		Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
		Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
		Trace.trace(TRACE_MASKT, "source: " + event.getSource());
		Trace.trace(TRACE_MASKT, "-----------");
		Trace.trace(TRACE_MASKT, "<- InstallHmcWizOptionsBean.panelAction() for: " + getBeanName());
	}
}
