package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * the panel bean for the wizard panel
 * prompting for information for a remote FTP server
 *
 */
public class InstallHmcRemoteFTPBean extends PanelBean
{
	private static final String TRACE_MASKT = "JEFIXYBT";
	private static final String TRACE_MASKF = "JEFIXYBF";
	private static final String TRACE_MASKD = "JEFIXYBD";

    /**
     * Server, user ID, password, directory and package name are stored exactly as given, with no
     * trimming or validation.
     */
    private String m_sServer;
    private String m_sUserId;
    private String m_sPassword;
    private String m_sDirectory;
    private String m_sFtpServicePackageName;

    /**
     * set the name of the FTP server to retrive e-fixes from
     * @param _sServer IP or DNS name of the server
     */
    public void setServer(String _sServer)  throws IllegalUserDataException
    {
        m_sServer = _sServer;
    }

    /**
     * retrieve the name of the FTP server to retrive e-fixes from
     * @return IP or DNS name of the FTP server
     */
    public String getServer()
    {
        return m_sServer;
    }

    /**
     * set the UserId for access to the FTP server
     * @param _sUserId UserId
     */
    public void setUserId(String _sUserId)  throws IllegalUserDataException
    {
        m_sUserId = _sUserId;
    }

    /**
     * retrieve the UserId used to access the FTP server where e-fixes are located
     * @return the UserId used to access the FTP server
     */
    public String getUserId()
    {
        return m_sUserId;
    }

    /**
     * set the Password for access to the FTP server
     * @param _sPassword Password
     */
    public void setPassword(String _sPassword)  throws IllegalUserDataException
    {
        m_sPassword = _sPassword;
    }

    /**
     * retrieve the Password used to access the FTP server where e-fixes are located
     * @return The Password used to access the FTP server
     */
    public String getPassword()
    {
        return m_sPassword;
    }

    /**
     * set the directory where the e-fixes to be installed are located
     * on the FTP server
     * @param _sDirectory FTP directory containing e-fixes to be installed
     */
    public void setDirectory(String _sDirectory)  throws IllegalUserDataException
    {
        m_sDirectory = _sDirectory;
    }

    /**
     * retrieve the directory that contains the HMC E-fixes to be installed on the FTP server
     * @return The directory that contains the HMC E-fixes on the FTP server
     */
    public String getDirectory()
    {
        return m_sDirectory;
    }

    /**
     * save the name/location of the e-fix that the user selected to be installed
     * @param _sFileName name/location of the e-fix to be installed
     */
    public void setFtpServicePackageName(String _sFileName)  throws IllegalUserDataException
    {
        m_sFtpServicePackageName = _sFileName;
    }

    /**
     * retrieve the name/path of the FTP location for the install package
     * @return name/path of the FTP install file
     */
    public String getFtpServicePackageName()
    {
        return m_sFtpServicePackageName;
    }

    /**
     * No capabilities are offered for this panel; the framework receives null.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Nothing is checked here, so setters accept any value, including null or empty strings.
     */
    public void verifyChanges()  throws IllegalUserDataException
    {
    }

    /**
     * Nothing is persisted by this bean; the fields are read back through the getters by whoever
     * builds the install request.
     */
    public void save()
    {
    }

    public void prepare()
    {
    	Trace.trace(TRACE_MASKT, "<> InstallHmcRemoteFTPBean.prepare()");
    }

    /**
     * Each panel event is traced and then answered with a fresh, empty tasklet request, whatever
     * the action command was.
     */
    public void panelAction(TaskActionEvent event)
    {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcRemoteFTPBean.panelAction()");
    	// The event is dereferenced here without a null check, so a null event throws before any
    	// request is posted.
    	Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
    	Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
    	Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
    	Trace.trace(TRACE_MASKT, "source: " + event.getSource());
    	Trace.trace(TRACE_MASKT, "-----------");

        PanelTaskletRequest request = new PanelTaskletRequest();
        // Posting hands the request to the tasklet; the stored server, user ID, password and
        // directory are not attached to it here.
        postTaskletRequest(request);
        Trace.trace(TRACE_MASKT, "<- InstallHmcRemoteFTPBean.panelAction() for: " + getBeanName());
    }

}
