package com.ibm.hmc.ui.console.efix;

import com.ibm.hmc.ui.console.efix.InstallHmcWizWelcomeBean.InstallHmcWizStateMachine;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * the panel bean for the wizard panel
 * confirming information for a remote server
 * or media package or internet package selected
 *
 */
public class InstallHmcWizConfirmBean extends PanelBean
{
	private static final String TRACE_MASKT = "JEFIXWCT";
	private static final String TRACE_MASKF = "JEFIXWCF";
	private static final String TRACE_MASKD = "JEFIXWCD";

    private String m_sMediaType;
    private String m_sMediaPackage;
    private String m_sRemoteServer;
    private String m_sServerPackage;
    private String m_sInternetPackage;

    /**
     * set the Media Type (CD/DVD Ram, USB, or Diskette)
     * @param _sMediaType Media Type (CD/DVD Ram, USB, or Diskette)
     */
    public void setMediaType(String _sMediaType)  throws IllegalUserDataException
    {
        m_sMediaType = _sMediaType;
    }

    /**
     * retrieve the Media Type
     * @return Media Type
     */
    public String getMediaType()
    {
        return m_sMediaType;
    }

    /**
     * set the Media Package (either "media image" or file name)
     * @param _sMediaPackage "media image" or file name
     */
    public void setMediaPackage(String _sMediaPackage)  throws IllegalUserDataException
    {
        m_sMediaPackage = _sMediaPackage;
    }

    /**
     * retrieve the Media Package (either "media image" or file name)
     * @return "media image" or file name
     */
    public String getMediaPackage()
    {
        return m_sMediaPackage;
    }

    /**
     * set the name of the remote server
     * @param _sRemoteServer name of the remote server
     */
    public void setRemoteServer(String _sRemoteServer)  throws IllegalUserDataException
    {
        m_sRemoteServer = _sRemoteServer;
    }

    /**
     * retrieve the name of the remote server
     * @return name of the remote server
     */
    public String getRemoteServer()
    {
        return m_sRemoteServer;
    }

    /**
     * set the package name on the remote server
     * @param _sServerPackage package name on the server
     */
    public void setServerPackage(String _sServerPackage)  throws IllegalUserDataException
    {
        m_sServerPackage = _sServerPackage;
    }

    /**
     * retrieve the package name on the remote server
     * @return package name on the server
     */
    public String getServerPackage()
    {
        return m_sServerPackage;
    }

    /**
     * set the file name to be used for an internet install
     * @param _sInternetPackage file name
     */
    public void setInternetPackage(String _sInternetPackage)  throws IllegalUserDataException
    {
        m_sInternetPackage = _sInternetPackage;
    }

    /**
     * retrieve the file name for internet-based installs
     * @return file name
     */
    public String getInternetPackage()
    {
        return m_sInternetPackage;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()  throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public void prepare()
    {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizConfirmBean.prepare()");

    	/*
    	 * default to showing the server group; the right group is
    	 * shown in parentalAction() once the repository type is known.
    	 */
		userTaskManager.setShown(getMountPrefix() + "MediaGroup", false);
		// The server group is shown by default; parentalAction switches groups once the repository
		// type is known.
		userTaskManager.setShown(getMountPrefix() + "ServerGroup", true);
		userTaskManager.setShown(getMountPrefix() + "InternetGroup", false);

        // Values are reset to empty strings rather than null so later equals calls, such as the
        // media image check, do not throw.
        setRemoteServer("");
        setMediaPackage("");
        setServerPackage("");
        setInternetPackage("");
    }

    public void parentalAction(TaskActionEvent event, PanelBean source)
    {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizConfirmBean.parentalAction()");
    	Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
    	Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
    	Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
    	Trace.trace(TRACE_MASKT, "source: " + event.getSource());
    	Trace.trace(TRACE_MASKT, "-----------");
        // The event is dereferenced in the trace lines above, so this null check never protects
        // against a null event.
        if (event != null && event.getElementName().endsWith("WizSelectServicePackagePanel")) 
        {
        	Trace.trace(TRACE_MASKF, "incoming confirm panel event received");
        	// Only events sourced from the welcome bean update the panel; any other source is only
        	// traced.
        	if (source instanceof InstallHmcWizWelcomeBean)
        	{
    			// A null repository type throws on the equals below; any value other than media or
    			// server falls through to showing the internet group.
    			String sRepoType = ((InstallHmcWizStateMachine)userTaskManager.getStateMachine()).getRepositoryType();
    			Trace.trace(TRACE_MASKF, "repository type for installation is: " + sRepoType);
        		
        		if (sRepoType.equals("media"))
        		{
        			userTaskManager.setShown(getMountPrefix() + "MediaGroup", true);
        			userTaskManager.setShown(getMountPrefix() + "ServerGroup", false);
        			userTaskManager.setShown(getMountPrefix() + "InternetGroup", false);

        			// Element 0 is read without a length check, so an empty selection array throws
        			// ArrayIndexOutOfBoundsException.
        			String[] sMediaType = ((InstallHmcWizStateMachine)userTaskManager.getStateMachine()).getOptionsBean().getMediaTypeButtonSelection();
        			// These tests are independent ifs; if none matches, the media type keeps its
        			// previous value.
        			if (sMediaType[0].endsWith("CdDvdRadioButton"))
        				setMediaType("CD-ROM or DVD-RAM");
                	if (sMediaType[0].endsWith("UsbRadioButton"))
                		setMediaType("USB Flash Memory Device");
                	if (sMediaType[0].endsWith("DisketteRadioButton"))
                		setMediaType("Diskette");
        		}
        		else if (sRepoType.equals("server"))
        		{
        			userTaskManager.setShown(getMountPrefix() + "MediaGroup", false);
        			userTaskManager.setShown(getMountPrefix() + "ServerGroup", true);
        			userTaskManager.setShown(getMountPrefix() + "InternetGroup", false);
        			
        			String sServerType = ((InstallHmcWizStateMachine)userTaskManager.getStateMachine()).getServerType();
        			String sRemoteServer = null;
        			InstallHmcWizOptionsBean optionsBean = ((InstallHmcWizStateMachine)userTaskManager.getStateMachine()).getOptionsBean();
        			// Any server type other than ftp is treated as NFS.
        			if (sServerType.equals("ftp"))
        			{
        				sRemoteServer = optionsBean.getFtpServer();
        			}
        			else
        			{
        				sRemoteServer = optionsBean.getNfsServer();
        			}
        			setRemoteServer(sRemoteServer);
        		}
        		else
        		{
        			userTaskManager.setShown(getMountPrefix() + "MediaGroup", false);
        			userTaskManager.setShown(getMountPrefix() + "ServerGroup", false);
        			userTaskManager.setShown(getMountPrefix() + "InternetGroup", true);
        		}
        		
        		// Refreshing all elements makes the changed group visibility and server name take
        		// effect on screen.
        		userTaskManager.refreshAllElements();
        	}
        	else
        	{
        		Trace.trace(TRACE_MASKF, "This is quite unexpected!");
        	}
        }

        //
        // Exit the wizard and post the request for the tasklet
        // that will install the e-fix
        //
        if (event != null && event.getActionCommand().equals("HmcCorrectiveServiceWizard") && event.getElementName().endsWith("HmcCorrectiveServiceWizard")) 
        {
        	if (source instanceof InstallHmcWizWelcomeBean)
        	{
        		//
        		// set up request for tasklet to install the package, and
        		//  send in data the tasklet needs to do its job
        		//
            	HashMap hmPropertyValues = new HashMap();

            	PanelTaskletRequest request = new PanelTaskletRequest("WizConfirmServiceInstallationPanel");

            	InstallHmcWizStateMachine state = ((InstallHmcWizStateMachine)userTaskManager.getStateMachine());
        		String sRepoType = state.getRepositoryType();
    			// The keys and values put here must match the strings InstallHmcServiceData reads,
    			// for example installType "server" with subType "ftp" or "nfs".
    			if (sRepoType.equals("server"))
    			{
    				Trace.trace(TRACE_MASKF, "repoType is server");
                	hmPropertyValues.put("installType","server");
                	InstallHmcWizOptionsBean optionsBean = state.getOptionsBean();
                	String sServerType = state.getServerType();
                	// Any server type other than ftp is sent as nfs.
                	if (sServerType.equals("ftp"))
                	{
                		hmPropertyValues.put("subType","ftp");
                		hmPropertyValues.put("ftpServer", optionsBean.getFtpServer());
                		hmPropertyValues.put("ftpUserId", optionsBean.getUserId());
                		hmPropertyValues.put("ftpPassword", optionsBean.getPassword());
                		hmPropertyValues.put("ftpDirectory", optionsBean.getFtpDirectory());
                		// The boolean is boxed because InstallHmcServiceData casts this entry to
                		// Boolean.
                		hmPropertyValues.put("useSecureFtp", new Boolean(optionsBean.isUseSftp()));
                	}
                	else
                	{
                		hmPropertyValues.put("subType","nfs");
                		hmPropertyValues.put("nfsServer", optionsBean.getNfsServer());
                		hmPropertyValues.put("nfsResource", optionsBean.getResource());
                		hmPropertyValues.put("nfsDirectory", optionsBean.getNfsDirectory());
                		hmPropertyValues.put("nfsOptions", optionsBean.getOptions());
                	}
                	// The same packageName key is shared by every install type; the receiver
                	// decides its meaning from installType.
                	hmPropertyValues.put("packageName", getServerPackage());

                    // no progress display for server installs
                    request.setQuiet(true);
    			}
    			else if (sRepoType.equals("media"))
    			{
    				Trace.trace(TRACE_MASKF, "repoType is media");
                	hmPropertyValues.put("installType","media");
                	String[] sMediaType = state.getOptionsBean().getMediaTypeButtonSelection();
                	// Unlike the display code above, an unmatched selection is sent as "unknown",
                	// for which InstallHmcServiceData sets no device flag.
                	if (sMediaType[0].endsWith("CdDvdRadioButton"))
                		hmPropertyValues.put("subType", "cddvd");
                	else if (sMediaType[0].endsWith("UsbRadioButton"))
                		hmPropertyValues.put("subType", "usbkey");
                	else if (sMediaType[0].endsWith("DisketteRadioButton"))
                		hmPropertyValues.put("subType", "diskette");
                	else
                		hmPropertyValues.put("subType", "unknown");
                	hmPropertyValues.put("packageName", getMediaPackage());
                	// The literal "media image" marks an image install; a file name that happens
                	// to match it would also be sent as an image.
                	if (getMediaPackage().equals("media image"))
                		hmPropertyValues.put("isImage", Boolean.TRUE);
                	else
                		hmPropertyValues.put("isImage", Boolean.FALSE);
    			}
    			else if (sRepoType.equals("internet"))
    			{
    				Trace.trace(TRACE_MASKF, "repoType is internet");
                	hmPropertyValues.put("installType","internet");
                	hmPropertyValues.put("packageName", getInternetPackage());
    			}
    			
        		request.setData("panel", "WizConfirmServiceInstallationPanel");
        		// The tasklet receives the whole property map under the "map" key; the map is the
        		// single carrier of the wizard's choices.
        		request.setData("map", hmPropertyValues);

        		Trace.trace(TRACE_MASKT, "-- about to postTaskletRequest()...");
        		postTaskletRequest(request);
        	}
        	else
            {
            	Trace.trace(TRACE_MASKF, "This is quite unexpected!");
            }
        }
		Trace.trace(TRACE_MASKT, "<- InstallHmcWizConfirmBean.parentalAction() for: " + getBeanName());
    }

    /**
     * Events on this panel are only traced; all real handling happens in parentalAction.
     */
    public void panelAction(TaskActionEvent event)
    {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizConfirmBean.panelAction()");
    	Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
    	Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
    	Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
    	Trace.trace(TRACE_MASKT, "source: " + event.getSource());
    	Trace.trace(TRACE_MASKT, "-----------");
        Trace.trace(TRACE_MASKT, "<- InstallHmcWizConfirmBean.panelAction() for: " + getBeanName());
    }

}
