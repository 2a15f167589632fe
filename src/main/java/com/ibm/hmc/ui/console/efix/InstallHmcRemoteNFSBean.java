package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * the panel bean for the wizard panel
 * prompting for information for a remote NFS server
 *
 */
public class InstallHmcRemoteNFSBean extends PanelBean
{
	private static final String TRACE_MASKT = "JEFIXYBT";
	private static final String TRACE_MASKF = "JEFIXYBF";
	private static final String TRACE_MASKD = "JEFIXYBD";

    /**
     * Server, resource, directory, mount options and package name are stored exactly as given,
     * with no validation.
     */
    private String m_sServer;
    private String m_sResource;
    private String m_sDirectory;
    private String m_sOptions;
    private String m_sNfsServicePackageName;

    /**
     * set the name of the NFS server to retrive e-fixes from
     * @param _sServer IP or DNS name of the server
     */
    public void setServer(String _sServer)  throws IllegalUserDataException
    {
        m_sServer = _sServer;
    }

    /**
     * retrieve the name of the NFS server to retrive e-fixes from
     * @return IP or DNS name of the NFS server
     */
    public String getServer()
    {
        return m_sServer;
    }

    /**
     * set the Resource on the NFS server
     * @param _sResource NFS/exports resource name
     */
    public void setResource(String _sResource)  throws IllegalUserDataException
    {
        m_sResource = _sResource;
    }

    /**
     * retrieve the Resource on the NFS server
     * @return NFS/exports resource
     */
    public String getResource()
    {
        return m_sResource;
    }

    /**
     * set the directory where the e-fixes to be installed are located
     * on the NFS server
     * @param _sDirectory NFS directory containing e-fixes to be installed
     */
    public void setDirectory(String _sDirectory)  throws IllegalUserDataException
    {
        m_sDirectory = _sDirectory;
    }

    /**
     * retrieve the directory that contains the HMC E-fixes to be installed on the NFS server
     * @return The directory that contains the HMC E-fixes on the NFS server
     */
    public String getDirectory()
    {
        return m_sDirectory;
    }

    /**
     * set the NFS mount options to be used for this session
     * @param _sOptions NFS mount options to use when mounting the filesystem
     */
    public void setOptions(String _sOptions)  throws IllegalUserDataException
    {
        m_sOptions = _sOptions;
    }

    /**
     * retrieve the NFS moint options to use for this session
     * @return NFS mount options to use
     */
    public String getOptions()
    {
        return m_sOptions;
    }

    /**
     * save the name/location of the e-fix that the user selected to be installed
     * @param _sFileName name/location of the e-fix to be installed
     */
    public void setNfsServicePackageName(String _sFileName)  throws IllegalUserDataException
    {
        m_sNfsServicePackageName = _sFileName;
    }

    /**
     * retrieve the name/path of the NFS location for the install package
     * @return name/path of the NFS install file
     */
    public String getNfsServicePackageName()
    {
        return m_sNfsServicePackageName;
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
    	Trace.trace(TRACE_MASKT, "<> InstallHmcRemoteNFSBean.prepare()");
    }

    /**
     * Each panel event is traced and then answered with a fresh, empty tasklet request, whatever
     * the action command was.
     */
    public void panelAction(TaskActionEvent event)
    {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcRemoteNFSBean.panelAction()");
    	// The event is dereferenced here without a null check, so a null event throws before any
    	// request is posted.
    	Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
    	Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
    	Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
    	Trace.trace(TRACE_MASKT, "source: " + event.getSource());
    	Trace.trace(TRACE_MASKT, "-----------");

        PanelTaskletRequest request = new PanelTaskletRequest();
        // Posting hands the request to the tasklet; the stored server, resource, directory and
        // options are not attached to it here.
        postTaskletRequest(request);
        Trace.trace(TRACE_MASKT, "<- InstallHmcRemoteNFSBean.panelAction() for: " + getBeanName());
    }

}
