package com.ibm.hmc.ui.sys.addconnection;

import com.ibm.hmc.client.discovery.DiscoverManagedSystems;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.console.ManagedSystemBean;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Add Connection Tasklet for handling datasource operations from the UI when new 
 * server is discovered or added
 */
public final class AddConnectionTasklet extends LoggingEnabledTasklet
{
    /** Tracing mask definition. */
    static final String TRACE_MASKD = "JADDCOND";
    /** Content key for the TaskActionEvent. */
    static final String EVENT_KEY = "HMCTaskletData_Event";
    
    /** Exception id for this tasklet. */
    private static final short TASKLET_ERRID = 0x0101;


    /** Internal names for the application dialogs. */
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.addconnection.res.AddManagedSystems";
    private static final String IP_ENTRY_PANEL = "IPEnterPanel";
    private static final String IP_RESULTS_PANEL = "IPResultsPanel";
    private static final String IP_CONFIRM_PANEL = "IPConfirmPanel";
    
    /** Unique id for the long running button. */
    private static final String unique_id = "AddManagedID";
    /** Error message tag */
    private static final String ALREADY_MANAGED_ERROR = "ALREADY_MANAGED_ERROR";

    /** Panel element names */
    static final String ENTRY_OK_BUTTON = "OkButton"; 
    static final String ADD_BUTTON = "AddButton"; 
    static final String CONTINUE_BUTTON = "ContinueButton";

    /**
     * Indicates the discovery process has been canceled.
     */
    private boolean m_discoveryCancelled = false;
    
    /**
     * The discovery bean for doing the discovery.
     */
    private DiscoverManagedSystems m_discoveryBean;
    
    private final List<String> m_managedSystems;
    
    /**
     * Bean displayed in the panels. Holds the modifications made in these panels.
     */
    private final AddConnectionBean m_connectionBean = new AddConnectionBean(AddConnectionBean.DiscoveryType.CEC_DISC);
    
    
    /**
     * Creates the tasklet with an empty list of managed systems.
     */
    public AddConnectionTasklet(){
        m_managedSystems = new ArrayList<String>();
    }


    
    /**
     * Main business-logic point of entry.
     * 
     * @param request The tasklet request.
     * @param response The tasklet response.
     * @throws TaskletException Indicates an error.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
           throws TaskletException 
    {
        log("-> service()");
        try
        {
            // The event is read before the dispose check, so an ADD or OK event is still handled
            // even in a request that also disposed the response.
            TaskActionEvent data = (TaskActionEvent) request.getData(EVENT_KEY);
            if (request.isDisposed() || request.isCanceled())
            {
                log("  disposing");
                response.dispose();
            }
            else if (request.isInitialRequest())
            {
                processInitialRequest(response);
            }
            if (data != null)
            {
                log("  service() element passed:" + data.getElementName());
                String actionCommand = data.getActionCommand();
                // The ADD button is matched by element name while OK and CONTINUE are matched by
                // action command.
                if (data.getElementName().equals(ADD_BUTTON))
                {
                    // addConnection may throw PIHscClientException, in which case dispose is
                    // skipped and the catch block shows the error instead.
                    addConnection();
                    log(" Disposing after ADD button pressed");
                    response.dispose();
                }
                else if (actionCommand.equals(ENTRY_OK_BUTTON))
                {
                    if (m_connectionBean.isRangeSearch())
                    {
                        launchRangeSearch(response);
                    }
                    // Connection is a single connection
                    else
                    {
                        openConfirmPanel(response);
                    }
                }
                else if (actionCommand.equals(CONTINUE_BUTTON))
                {
                    launchAddConnection(response);
                }
            }
        }
        catch (PIHscClientException hscE)
        {
            // The same user and address are passed both in the text and as event arguments; for a
            // range search the address may be whatever the bean holds from the single entry field.
            String userid = UserContext.getCurrentUserContext().getUserid();
            String ipAddress = m_connectionBean.getipAddress();
            HSCLogUtils.serverLog(hscE, HSCLogUtils._CECClassLogInfo);
            HSCLogUtils.logSystemEvent((short) 2292,
                    "User name " + userid + " : Add Managed System Failed" + ipAddress,
                    new String[] {userid, ipAddress}, null);
            log(" Exception adding host " + hscE.getMessage() );
            showErrorBox(hscE);
        }
        finally 
        {
            // Every path must leave a response set; noAction is the default when no panel was
            // replaced and nothing was disposed.
            if (!response.isResponseSet())
            {
                response.noAction();
            }
            // Runs even after an error, so any busy dialog opened in addConnection is removed.
            destroyBusyDialog();
        }
        log("<- service()");
    }

    /**
     * Log the exception.
     * 
     * @param throwable The exception to log.
     */
    @Override
    public void logException(Throwable throwable)
    {
        log("-> logException()");
        HException hme = new HException(throwable);
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hme);
        log.log();
        throwable.printStackTrace();
        log("<- logException() " + throwable.getMessage());
    }

    /**
     * Show the error message
     * @param throwable The exception whose message is shown.
     * @throws com.ibm.hwmca.fw.tasklet.TaskletException 
     */
    private void showErrorBox(PIHscClientException throwable) throws TaskletException{
        log("<- showErrorBox()" + throwable.getMessage());
        MessageText errorMessage
            = CecTaskAssistant.createErrorMessageText(
                    throwable.getBundleName(), 
                    throwable.getMsgId(), 
                    throwable.getArgs());
        showMessageBox( true,
                        new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_ERROR"),
                        errorMessage, 
                        null, 
                        null); // accept default
    }
    
    //---------------------------------------------------------------------------------
    // Private methods and data:
    //---------------------------------------------------------------------------------

    /**
     * Process the initial request
     * 
     * @param response The panel tasklet response.
     */
    private void processInitialRequest(PanelTaskletResponse response) 
    {
        log("-> processInitialRequest()");
        // The managed list is built once per tasklet instance, on the initial request; hosts added
        // later in this session are not reflected.
        createListOfManagedSystems();
        // Open initial panel
        response.replace(AUIML_FILE, IP_ENTRY_PANEL, m_connectionBean);
        log("<- processInitialRequest()");
    }

    /**
     * Update the hosts in the bean and open the confirm panel
     * @param response panel tasklet response
     */
    private void launchAddConnection(PanelTaskletResponse response) {
        m_connectionBean.updateHosts();
        log("   updating hosts");
        openConfirmPanel(response);
    }

    /**
     * Launch the range search.
     * @param response The panel tasklet response.
     */
    private void launchRangeSearch(PanelTaskletResponse response) throws TaskletException, PIHscClientException
    {
        String action = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_DISCOVERY_ACTION_NAME");
        String waitInfo =  HSCResourceBundleUtil.getMessage("CECBundle", "CEC_DISCOVERY_WAIT_INFO");

        showSpecialBusyDialog(  new LocalizableText(action), // Action title bar
                                new LocalizableText(waitInfo), // Wait dialog information 
                                response);
    }

    /**
     * Open the result panel
     * @param response The panel tasklet response.
     */
    private void openResultPanel(PanelTaskletResponse response) {
        response.replace(AUIML_FILE, IP_RESULTS_PANEL, m_connectionBean); 
    }

    /**
     * Open the confirm panel
     * @param response The panel tasklet response.
     */
    private void openConfirmPanel(PanelTaskletResponse response) {
        response.replace(AUIML_FILE, IP_CONFIRM_PANEL, m_connectionBean);
    }
    
    /**
     * Wait dialog including progress bar
     * @param action The action title text.
     * @param waitInfo The dialog wait information 
     * @param response The panel response to put results in
     */
    private void showSpecialBusyDialog(LocalizableText action, 
                                       LocalizableText waitInfo,
                                       final PanelTaskletResponse response) 
                                    throws TaskletException, PIHscClientException {

        final int singleProgress = 1;

        // Create final objects to monitor for cancellation and timeout
        final ProgressData[] progressData = new ProgressData[singleProgress];
        // One progress slot is used, so the ProgressData is constructed with count 1.
        progressData[0] = new ProgressData(progressData.length);
        Object progressWaiters = new Object();
        final String unique_id_final = "";
        // Create our progress cancel listener.
        ProgressCancelListener cancelListener = new ProgressCancelListener() 
        {
            // Called when the user cancels the progress dialog; waiters are woken and the running
            // discovery is stopped while holding the shared monitor.
            public void progressCanceled(String unique_id_final) {
                // Release the tasklet thread that is waiting for cancellation.
                synchronized (progressWaiters) {
                    progressWaiters.notifyAll();
                    // cancelDiscovery() is called inside the synchronized block, so a concurrent
                    // progressEnded notification cannot interleave with setting the cancel flag.
                    cancelDiscovery();
                }
            }
        };

        // Create our progress end listener.
        ProgressEndedListener endListener = new ProgressEndedListener() 
        {
            public void progressEnded(String unique_id) {
                // Rlease the tasklet thread that is waiting for this listener.
                synchronized (progressWaiters) {
                    progressWaiters.notifyAll();
                }
            }
        };

        // Create the progress listener.
        PanelTaskletProgressListener progressListener = new PanelTaskletProgressListener(this);

        // Start progress reporting.
        long delayTime = 60;
        
        ProgressStartEvent startEvent = new ProgressStartEvent(action, progressData, delayTime, 
                                                               waitInfo, unique_id, 
                                                               cancelListener, 
                                                               endListener);
        startEvent.setProgressButtonListener(null);
        progressListener.startProgress(startEvent);

        // Create the progress report listener implementation.
        ProgressReportListenerImpl progressReportListener = new ProgressReportListenerImpl(unique_id, null, progressListener);

        // Create the actual busy dialog, and initialize it.
        ProgressEndEvent busy = new ProgressEndEvent(unique_id);

        // Initialize the progress end event with the busy dialog data.
        progressReportListener.setProgressEndEvent(busy);

        int autoDismissalTime = 0;
        boolean openResultTable = false;
        
        // Discovery runs on the tasklet thread; the cancel listener may flip m_discoveryCancelled
        // from another thread while discover() is blocked, so the flag is checked only after
        // discover() returns.
        try{
            discover();
            log("MKS: Discovery is done ");
            // A cancelled run resets the flag so the next range search starts clean, and neither
            // message nor result table is shown; the cancel message was already written by
            // cancelDiscovery().
            if (this.m_discoveryCancelled)
            {
                m_discoveryCancelled = false;
            }
            else if (m_connectionBean.isTableEmpty())
            {
                log("MKS: Going to show the update");
                String message = "";
                if (m_connectionBean.isCecDiscovery()){
                    message = HSCResourceBundleUtil.getMessage("CECBundle", "NO_MANAGED_SYSTEMS_FOUND");
                }
                else{
                   message = HSCResourceBundleUtil.getMessage("CECBundle", "NO_MANAGED_FRAMES_FOUND");
                }
                // Update string on progress panel to indicate no servers found
                updateProgressMessage(message);
            }
            else
            {
                // Update string on progress panel to indicate connections were found in the range
                updateProgressMessage(HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_SUCCESSFUL"));
                openResultTable = true;
            }

            // Reached only when discovery returns without throwing; on an exception
            // autoDismissalTime stays 0 for the end event in the finally block.
            autoDismissalTime = -1;
        }
        finally 
        {
            // The progress dialog is always ended, even when discover() throws, so the UI is not
            // left with a running busy dialog.
            busy.setAutoDismissal(autoDismissalTime);
            endProgress(busy);
        }
        
        // The result panel is opened only after endProgress, so the replace targets the panel
        // tasklet response once progress reporting is over.
        if (openResultTable)
        {
            openResultPanel(response);
        }
    }

    private void updateProgressMessage(String message) 
            throws TaskletException{
        // A fresh single-element ProgressData carries only the new text; it is tied to the running
        // dialog through unique_id.
        final ProgressData[] progressData = new ProgressData[1];
        progressData[0] = new ProgressData(progressData.length);
        progressData[0].setText(new LocalizableText(message));
        updateProgress(new ProgressUpdateEvent(progressData[0], unique_id));
    }

    void cancelDiscovery() 
    {
        String message = HSCResourceBundleUtil.getMessage("CECBundle", "DISCOVERY_CANCELED");
        try {
            updateProgressMessage(message);
        } catch (TaskletException ex) {
            Logger.getLogger(AddConnectionTasklet.class.getName()).log(Level.SEVERE, null, ex);
        }
        /*
         * If discovery is in progress stop the discovery bean.
         */
        if(m_discoveryBean != null)
        {
            // m_discoveryBean is set only by discoverCec, so cancelling a frame discovery does not
            // stop the discovery bean; only the flag is set.
            m_discoveryBean.stopDiscovery();
        }
        // Set after stopDiscovery so that when discover() returns early, the caller sees the
        // cancellation and skips the result handling.
        m_discoveryCancelled = true;
    }

    private void addConnection() 
            throws PIHscClientException{
        String userid = UserContext.getCurrentUserContext().getUserid();
        String ipAddress = m_connectionBean.getipAddress();
        log("bean.getipAddress()" + m_connectionBean.getipAddress());
        log(" finish: my bean "+ m_connectionBean.toString());
        // An empty selection table in range mode is rejected before any busy dialog opens.
        if (m_connectionBean.isRangeSearch())
        {
            // Only range mode is checked here; a single entry always produces exactly one host.
            if (m_connectionBean.getIPServerTableRowCount() == 0)
            {
                Vector messageVector = new Vector();
                throw new PIHscClientException("CECBundle", "NO_MANAGED_SYSTEMS_FOUND", messageVector);
            }
        }
        String status = HSCResourceBundleUtil.getMessage("CECBundle", "CONNECTING"); 
        try {
            showBusyDialog(  new LocalizableText(status), // Action title bar
                        new LocalizableText(status));
        } catch (TaskletException ex) {
            ex.printStackTrace();
            log("Exception "+ ex.getMessage());
        }

        log("-> addConnection() "+ m_connectionBean);

        // Only hosts that are not already managed are collected here and passed to the console.
        List<AddConnectionBean.Host> hosts = new ArrayList();
        String hostsLabel = "";
        if (m_connectionBean.isRangeSearch())
        {
            log("-> addConnection() search type");
            StringBuffer hostsLabel1 = new StringBuffer();
            List<AddConnectionBean.Host> discoveredHost = m_connectionBean.getRangeSelections();
            String alreadyManagedString = "";
            for (AddConnectionBean.Host host: discoveredHost)
            {
                String discoveredIP = host.getIP();
                if (isAlreadyManaged(discoveredIP, false))
                {
                    alreadyManagedString += discoveredIP+"\n";
                }
                else
                {
                    hosts.add(host);
                    hostsLabel1.append(discoveredIP);
                    hostsLabel1.append("<br>");
                }
            }
            if ( ! alreadyManagedString.equals(""))
            {
                try {
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(AUIML_FILE, UserContext.getCurrentUserContext().getLocale());
                    showError(resourceBundle.getString(ALREADY_MANAGED_ERROR), alreadyManagedString);
                } catch (MissingResourceException ex) {
                    log(ex.getMessage());
                }
            }
            hostsLabel = hostsLabel1.toString();
        }
        else {
            log("   addConnection() single type");
            AddConnectionBean.Host host = m_connectionBean.new Host(m_connectionBean.getipAddress(),
                                                                    m_connectionBean.getSinglePassword(),
                                                                    " ");
            String alreadyManagedString = "";
            // For a single host an already-managed address is an error that aborts the add, unlike
            // the range case which only warns.
            if (isAlreadyManaged(host.getIP(), true))
            {
                alreadyManagedString += host.getIP()+"\n";
                Vector testVector = new Vector();
                
                testVector.add(alreadyManagedString);
                throw new PIHscClientException("com.ibm.hmc.ui.sys.addconnection.res.AddManagedSystems", "ALREADY_MANAGED_ERROR", testVector);
                
            }
            else
            {
                hosts.add(host);
                hostsLabel = host.getIP();
            }
        }
        log("   addConnection() hosts: "+hostsLabel);
        m_connectionBean.setHostListLabel(hostsLabel);
        // All remaining hosts are sent to the console in one call; per-host results are read back
        // afterwards by IP.
        final ManagedSystemBean managedBean = new ManagedSystemBean(0);
        for (AddConnectionBean.Host host: hosts)
        {
            log("host " + host);
            managedBean.addConnection(host.getIP(),host.getPassword(), host.getMTMS());
        }
        // If hosts is empty, such as when every range selection was already managed, an empty bean
        // is still submitted.
        getConsoleClient().addManagedSystems(managedBean);
        // Check to see if any hosts had errors
        checkForErrors(managedBean, hosts);
        // The success event is logged even when checkForErrors reported failures for individual
        // hosts.
        HSCLogUtils.logSystemEvent((short) 2001,
                    "User name " + userid + " : Add Managed System Successful " + ipAddress,
                    new String[] {userid, ipAddress}, null);
        try {
            destroyBusyDialog();
        } catch (TaskletException ex) {
            ex.printStackTrace();
            log("Exception "+ ex.getMessage());
        }
        
	log("<- addConnection()");
    }
    
    /**
     * Check to see if adding any of the hosts generated an error
     * @param bean Bean with error messages to pull from
     * @param connections All of the connections that were tried to connections
     */
    private void checkForErrors(ManagedSystemBean bean, List<AddConnectionBean.Host> connections){
        log("checkForErrors ->");
        String collectedErrors = null;
        for (AddConnectionBean.Host connection: connections){
            final String rrName = connection.getIP();
            boolean result = bean.getAddStatus(rrName);
            log("Host - " + rrName + " Status "+ result);
            if (!result)
            {
                log("Failed for "+rrName);
                final String errorMessage = bean.getErrorMessage(rrName);
                final String errorResult = rrName + " : " +errorMessage + "<br>";
                //Collect errors for the final error message
                collectedErrors = (collectedErrors == null) ?
                    errorResult :
                    collectedErrors.concat(errorResult);
            }
        }
        // null means every host succeeded, so no dialog is shown.
        if (collectedErrors != null)
        {
            showError(HSCResourceBundleUtil.getMessage("CECBundle", "FAILED_TO_ADD_CECS"), collectedErrors);
        }
    }
    
    /**
     * Discover the systems or frames in the entered address range and fill the table
     */
    private void discover() 
            throws PIHscClientException {
        List<AddConnectionBean.Host> hosts = null;
        String beginIPAddr = m_connectionBean.getbeginIPAddress();
        String endIPAddr = m_connectionBean.getendIPAddress();
        log("<- runDiscoverMethod() Begin: "+beginIPAddr+" "+"End: "+endIPAddr);
        if (m_connectionBean.isCecDiscovery()){
            hosts = discoverCec(beginIPAddr, endIPAddr);
        }
        else {
            hosts = discoverFrame(beginIPAddr, endIPAddr);
        }
        // The table is rebuilt from the discovery result; an empty list produces an empty table,
        // which the caller reports as no systems found.
        m_connectionBean.createTableByIP(hosts);
    }
    
    private List<AddConnectionBean.Host> discoverCec(String beginIPAddr, String endIPAddr) 
            throws PIHscClientException
    {
        final List<String> discovered = new ArrayList<String>();
        List<AddConnectionBean.Host> hosts = new ArrayList<AddConnectionBean.Host>();
        PIHSCConsoleClient console = getConsoleClient();
        try {
            // The bean is kept in a field so cancelDiscovery can stop it from the listener thread.
            m_discoveryBean = console.discoverCecs(InetAddress.getByName(beginIPAddr), InetAddress.getByName(endIPAddr));
            log("-> discoverCec() starting discovery");
            ManagedSystemBean discoveredResult = m_discoveryBean.startDiscovery();
            discoveredResult.getIpAddressList(discovered);
            for (String ipAddress: discovered)
            {
                log("host "+ ipAddress);
                hosts.add(m_connectionBean.new Host(ipAddress, discoveredResult.getPassword(ipAddress), discoveredResult.getMTMS(ipAddress)));
            }
            log("-> discoverCec() completed discovery - "+discovered);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        return hosts;
    }
    
    private List<AddConnectionBean.Host> discoverFrame(String beginIPAddr, String endIPAddr)
            throws PIHscClientException
    {
        final List<String> discovered = new ArrayList<String>();
        List<AddConnectionBean.Host> hosts = new ArrayList<AddConnectionBean.Host>();
        PIHSCConsoleClient console = getConsoleClient();
        try {
            
            ManagedSystemBean discoveredBean = console.discoverFrames(InetAddress.getByName(beginIPAddr), InetAddress.getByName(endIPAddr)).startDiscovery();
            discoveredBean.getIpAddressList(discovered);
            for (String ipAddress: discovered)
            {
                hosts.add(m_connectionBean.new Host(ipAddress, discoveredBean.getPassword(ipAddress), discoveredBean.getMTMS(ipAddress)));
            }
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        return hosts;
    }
    
    private PIHSCConsoleClient getConsoleClient() 
            throws PIHscClientException{
        return PIHSCClientObjectFactory.getInstance().createConsoleClient();
    }

    /**
     * Check to see if the host is already managed
     * @param ip Ip address of the host to check 
     * @param throwIfUnknown Whether an unknown host raises an exception instead of returning false
     * @return True if the host is managed; false if it is not managed or is an unknown host
     */
    private boolean isAlreadyManaged(String ip, boolean throwIfUnknown)
            throws PIHscClientException
    {
        boolean alreadyManaged;
        try
        {
            // Canonical form is needed because m_managedSystems holds host addresses as returned
            // by the connection client; a hostname or a differently written address would
            // otherwise never match.
            ip = InetAddress.getByName(ip).getHostAddress();//convert ip to canonical form
            alreadyManaged = m_managedSystems.contains(ip);
        }
        catch (UnknownHostException e)
        {
            // Single-connection adds pass true so an unresolvable address aborts the add with an
            // error; range selections pass false so one bad entry is simply treated as not managed
            // and still attempted.
            if (throwIfUnknown)
            {
                Vector vector = new Vector();
                vector.add(ip);
                throw new PIHscClientException("CECBundle", "FAILED_TO_ADD_CECS", vector);
            }
            else
            {
                alreadyManaged = false;
            }
        }
        return alreadyManaged;
    }
    
    /**
     * Collect the IP addresses of the systems that are already managed.
     */
    private void createListOfManagedSystems(){
        
        try {
            final Vector<PIConnectionDataBean> connectionBeans = (Vector<PIConnectionDataBean>) PIHSCClientObjectFactory.getInstance()
                   .createConnectionClient().getConnectionDataBeans(new String[] {"ipaddr"});

            // Addresses are stored as the connection client returns them and later compared
            // against canonical forms of user input.
            for(PIConnectionDataBean connection:connectionBeans)
            {
                m_managedSystems.add(connection.getIPAddress());
            }
        } catch (PIHscClientException ex) {
            log("createMapOfManagedSystems Exception: "+ex.getMessage());
        }
        log("List of managed hosts \n"+ m_managedSystems);
    }
    
    /**
     * Display message to user
     * 
     * @param message The message pattern to display.
     * @param hosts The argument inserted into the message pattern.
     */
    private void showError(final String message, final String hosts) {
        try {
            // message is a MessageFormat pattern whose {0} receives the host list; braces or
            // quotes in the pattern follow MessageFormat rules.
            final String error = MessageFormat.format(message, hosts);
            String caption = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_DISCOVERY_ACTION_NAME");
            showMessageBox(false, new LocalizableText(caption),
                            new MessageText(null, error, null, null, ""), MsgType.ERROR_MESSAGE, null);
        } catch (TaskletException e) {
            log(e.getMessage());
        }
    }
    
    private void log(String message){
        HMCLogger.info("GUI_SERVER",
                            TRACE_MASKD, 
                            "AddConnectionTasklet: "+message);
    }
}
