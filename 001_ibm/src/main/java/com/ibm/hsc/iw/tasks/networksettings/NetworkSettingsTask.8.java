package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.certs.StreamTracerThread;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>NetworkSettingsTask</code> class represents an IW task to perform
 * the functions involved with network settings.
 */

public class NetworkSettingsTask implements WizardTaskInterface, NetworkSettingsConstants {

    static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88, (byte) 126, "NetSetTask");

    private NetworkSettingsMainObject m_oNetworkSettingsMainObject;

    private NetworkSettingsLANAdapterObject m_oCurrentLANAdapterObject;

    private Vector m_vLANNames;

    private boolean m_bAnyConfigured;

    private boolean m_bHostnameChanged;

    /**
     * restartNetwork
     * <p>
     * Restart network
     */
    public void restartNetwork() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask restartNetwork called ");
        // Issue /opt/hsc/bin/hscdc <encrypted command> restart
        String command = "/etc/init.d/network";
        try {
            // The script path is encrypted before it is passed to hscdc. The network restart goes
            // through the single-string exec with wait set to true, so a non-zero return code
            // reaches the catch below.
            String sEncryptedCommand = Crypt.encrypt(command);
            executeCommand("/opt/hsc/bin/hscdc" + " " + sEncryptedCommand + " " + "restart", true);
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask restartNetwork Exception: " + e.toString());
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask restartNetwork exited ");
    }

    /**
     * restartDHCP
     * <p>
     * Restart dhcp
     */
    public void restartDHCP() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask restartDHCP called ");
        // Issue Command.execAsRoot("startDHCPD");
        try {
            // Runs startDHCPD with root authority. A CommandException is only traced, and a
            // non-zero result inside cr is not checked here.
            CommandResult cr = Command.execAsRoot("startDHCPD");
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "startDHCPD completed with " + cr);
        } catch (CommandException ce) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "CommandException calling startDHCPD " + ce);
        }
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask restartDHCP exited ");
    }

    /**
     * hostname
     * <p>
     * Change Hostname
     */
    public void hostname(String newHostname) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask hostname called with hostname: >" + newHostname + "<");
        // Issue /opt/hsc/bin/hscdc <encrypted command> <new hostname>
        String command = "/bin/hostname";
        try {
            String sEncryptedCommand = Crypt.encrypt(command);
            // Each element is passed as its own argument, so newHostname is never split or
            // reinterpreted. A failure is only traced, and m_bHostnameChanged is not set here.
            executeCommand(new String[] {"/opt/hsc/bin/hscdc", sEncryptedCommand, newHostname}, true);
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask hostname Exception: " + e.toString());
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask hostname exited ");
    }

    /**
     * isHostnameChanged
     * <p>
     * Returns boolean indicating if hostname changed
     *
     * @return boolean indicating if hostname changed
     */
    public boolean isHostnameChanged() {
        // Returns the field as it stands; none of the methods shown here set it.
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isHostnameChanged returning " + m_bHostnameChanged);
        return m_bHostnameChanged;
    }

    /**
     * isAnyConfigured
     * <p>
     * If this is TRUE, at least one
     * LAN Adapter has been configured.
     *
     * @return boolean indicating if any adapter has been configured
     */
    private boolean isAnyConfigured() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isAnyConfigured returning " + m_bAnyConfigured);
        return m_bAnyConfigured;
    }

    /**
     * setAnyConfigured
     * <p>
     * Sets anyConfigured flag
     *
     * @param anyConfigured - indicates if any configured
     */
    private void setAnyConfigured(boolean anyConfigured) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask setAnyConfigured called with " + anyConfigured);
        m_bAnyConfigured = anyConfigured;
    }

    /**
     * getConfiguredAdapterVector
     * <p>
     * Obtain Vector of
     * LAN Adapters that have been configured, if any
     *
     * @return Vector of configured adapters
     */
    private Vector getConfiguredAdapterVector() {
        // Walks m_vLANNames in order, so the result follows the order of the names, not the order
        // of the adapter vector. Names not configured this session are left out.
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask getConfiguredAdapterVector called");
        Vector vConfigured = new Vector();

        NetworkSettingsLANAdapterObject oLANAdapter;

        // Loop through LAN Names.  For each that is configured this
        // session ...
        int i, j, iNames, iAdapters;
        iNames = m_vLANNames.size();

        // Get Vector of adapters
        Vector lanAdapterVector = m_oNetworkSettingsMainObject.getLANAdapterVector();
        iAdapters = lanAdapterVector.size();

        for (i = 0; i < iNames; i++) {
            NetworkSettingsLANName name = (NetworkSettingsLANName) m_vLANNames.get(i);
            if (name.isConfiguredThisSession()) {
                // Loop through adapters looking for a matching adapter
                NetworkSettingsLANAdapterObject oAdapterFound = null;
                for (j = 0; j < iAdapters; j++) {
                    oLANAdapter = (NetworkSettingsLANAdapterObject) lanAdapterVector.get(j);
                    // When several adapters share this name and are marked as configured copies,
                    // the last matching adapter in the vector is the one kept.
                    if (oLANAdapter.getNetworkSettingsLANName().equals(name) && oLANAdapter.isThisCopyConfigured())
                        oAdapterFound = oLANAdapter;
                }
                // A name marked as configured this session but with no matching configured adapter
                // is skipped. The vector still returns, and the adapter name is written to the
                // microcode log with code 114.
                if (oAdapterFound != null) {
                    // Add to Vector
                    vConfigured.add(oAdapterFound);
                } else {
                    // INTERNAL ERROR - did not find adapter that should be configured
                    if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask getConfiguredAdapterVector - INTERNAL ERROR - did not find adapter that should be configured - adapter: " + name.getLANAdapterName());
                    AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 114, new Exception(name.getLANAdapterName()));
                    log.writeEntry(null);
                }
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-NetworkSettingsTask getConfiguredAdapterVector returning " + vConfigured.size() + " adapters");
        return vConfigured;
    }

    /**
     * updateConfigured
     * <p>
     * Update done when this adapter
     * has been configured
     *
     */
    private void updateConfigured() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask  updateConfigured called");

        // Note that this adapter has been configured
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setConfiguredThisSession(true);
        m_oCurrentLANAdapterObject.setThisCopyConfigured(true);
        setAnyConfigured(true);

        NetworkSettings3Bean oN3Bean = m_oCurrentLANAdapterObject.getNetworkSettings3Bean();
        NetworkSettings5Bean oN5Bean = m_oCurrentLANAdapterObject.getNetworkSettings5Bean();
        // Copy the private interface and address settings from the panel beans to the LAN name
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setPrivateIf(oN3Bean.isPrivateIf());
        // A specified (fixed) address is the opposite of the automatic-IP choice on panel 5.
        m_oCurrentLANAdapterObject.getNetworkSettingsLANName().setSpecifiedAddress(!oN5Bean.isAutomaticIPAddress());

        // Update the vector
        updateLANNames(m_oCurrentLANAdapterObject.getNetworkSettingsLANName());
    }

    /**
     * isAnyAdapterOpenNetworkAndFixedAddress
     * <p>
     * Returns a boolean indicating if any LAN Adapters
     * are configured as explictly addressed Open Networks.
     *
     * @return boolean
     */
    private boolean isAnyAdapterOpenNetworkAndFixedAddress() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "-->NetworkSettingsTask  isAnyAdapterOpenNetworkAndFixedAddress called");
        boolean bAnyAdapterOpenNetworkAndFixedAddress = false;
        Enumeration enumeration = m_vLANNames.elements();
        NetworkSettingsLANName name;
        while (enumeration.hasMoreElements()) {
            name = (NetworkSettingsLANName) enumeration.nextElement();
            // Is this one already configured, or being configured this session???
            boolean bNSConfigured = name.isNSConfigured();
            boolean bConfiguredThisSession = name.isConfiguredThisSession();
            boolean bPrivateIf = name.isPrivateIf();
            boolean bSpecifiedAddress = name.isSpecifiedAddress();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask "
                    + " isAnyAdapterOpenNetworkAndFixedAddress "
                    + name.getLANAdapterIfName()
                    + ": NSConfigured = "
                    + bNSConfigured
                    + " configuredThisSession = "
                    + bConfiguredThisSession
                    + " privateIf = "
                    + bPrivateIf
                    + " specifiedAddress = "
                    + bSpecifiedAddress);
            // A name matches only if it is configured (before or in this session), is not a
            // private interface and has a fixed address. The loop stops at the first match; with
            // no LAN names the result is false.
            if ((bNSConfigured
                    || bConfiguredThisSession)
                    && !bPrivateIf
                    && bSpecifiedAddress) {
                // One found - exit the loop.
                bAnyAdapterOpenNetworkAndFixedAddress = true;
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF",
                        "--NetworkSettingsTask "
                                + " isAnyAdapterOpenNetworkAndFixedAddress: "
                                + name.getLANAdapterIfName()
                                + " is");
                break;
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<--NetworkSettingsTask  isAnyAdapterOpenNetworkAndFixedAddress returning: " + bAnyAdapterOpenNetworkAndFixedAddress);
        return bAnyAdapterOpenNetworkAndFixedAddress;
    }

    /**
     * getListOfAdaptersWithFixedAddressAndOpenNetwork
     * <p>
     * Returns the interface names of the Adapters that are
     * configured (already or this session) with "Open Network"
     *
     * @return Vector of adapter interface names
     */
    private Vector getListOfAdaptersWithFixedAddressAndOpenNetwork() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "-->NetworkSettingsTask  getListOfAdaptersWithFixedAddressAndOpenNetwork called");
        Vector vAdapterNames = new Vector();
        Enumeration enumeration = m_vLANNames.elements();
        NetworkSettingsLANName name;
        while (enumeration.hasMoreElements()) {
            name = (NetworkSettingsLANName) enumeration.nextElement();
            // Is this one already configured, or being configured this session???
            boolean bNSConfigured = name.isNSConfigured();
            boolean bConfiguredThisSession = name.isConfiguredThisSession();
            boolean bPrivateIf = name.isPrivateIf();
            boolean bSpecifiedAddress = name.isSpecifiedAddress();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask "
                    + " getListOfAdaptersWithFixedAddressAndOpenNetwork "
                    + name.getLANAdapterIfName()
                    + ": NSConfigured = "
                    + bNSConfigured
                    + " configuredThisSession = "
                    + bConfiguredThisSession
                    + " privateIf = "
                    + bPrivateIf
                    + " specifiedAddress = "
                    + bSpecifiedAddress);
            // Unlike isAnyAdapterOpenNetworkAndFixedAddress, this does not check
            // isSpecifiedAddress, so configured open-network adapters using automatic addresses
            // are listed too. An empty vector is returned when there are none.
            if ((bNSConfigured
                    || bConfiguredThisSession)
                    && !bPrivateIf) {
                vAdapterNames.addElement(name.getLANAdapterIfName());
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF",
                        "--NetworkSettingsTask "
                                + " getListOfAdaptersWithFixedAddressAndOpenNetwork: "
                                + name.getLANAdapterIfName()
                                + " is in the list");
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<--NetworkSettingsTask  getListOfAdaptersWithFixedAddressAndOpenNetwork returning: " + vAdapterNames.size() + " entries");
        return vAdapterNames;
    }

    /**
     * reEnter
     *
     * If any adapter has been configured, returns the state for panel 10.
     * Otherwise returns null.
     *
     * @param object
     * @return WizardTaskState
     */
    @Override
    public WizardTaskState reEnter(Object object) {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->NetworkSettingsTask reEnter called");

        // The state stays null when no adapter has been configured in this task, and null is what
        // the caller gets back.
        WizardTaskState state = null;

        // Display name of panel
        if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--NetworkSettingsTask reEnter token name = " + ((PanelBean) object).getBeanName());

        // If any configured, set state to indicate a panel, otherwise, leave as null
        if (isAnyConfigured()) {
            // Create New Task State for Panel 10
            state = new WizardTaskState(new WizardTaskPanel(
                    "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings",
                    "network_settings10",
                    "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings10Bean",
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.NetworkSettingsText",
                            "NETWORKSETTINGS_TITLE_GENERAL"
                            , null)),

                    new NetworkSettings10Bean(m_oNetworkSettingsMainObject.getNetworkSettings10Bean()),
                    false,
                    true);
        }

        return state;
    }

    /**
     * Call executeCommand without environment variables
     *
     * @param command
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String command, boolean wait) throws HException {
        // A null variables array makes the overload below use exec(String), so the child inherits
        // the current environment.
        executeCommand(command, null, wait);
    }

    /**
     * Execute an operating system command given as separate arguments and
     * optionally wait for process completion.
     *
     * @param cmdarray
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String[] cmdarray, boolean wait) throws HException {
        // Joins the arguments with single spaces only to build the trace text and the error text;
        // the process itself gets the array unchanged, so a hostname containing spaces stays one
        // argument.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmdarray.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(cmdarray[i]);
        }
        String command = sb.toString();
        Process process = null;
        try {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command);
            // The array form of exec passes each element as its own argument with no re-splitting,
            // which is why hostname() uses this overload for the caller-supplied name.
            process = Runtime.getRuntime().exec(cmdarray);
        } catch (IOException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand IOException: " + e.getMessage());
            throw new HException(e);
        }

        if (wait)
            finishProcess(process, command);
    }

    /**
     * Execute an operating system command and optionally wait for process completion.
     *
     * @param command
     * @param variables
     * @param wait
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void executeCommand(String command, String variables[], boolean wait) throws HException {
        Process process = null;
        try {
            // A null or empty variables array means the child inherits this process's environment;
            // a non-empty array replaces that environment entirely.
            if (variables != null && variables.length >= 1) {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command + " with environment variables:");
                for (int i = 0; i < variables.length; i++) {
                    if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", variables[i]);
                }
                process = Runtime.getRuntime().exec(command, variables);
            } else {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand Issuing command: " + command);
                // The single-string form of exec splits the command on whitespace, so an argument
                // that contains a space would reach the process as two arguments.
                process = Runtime.getRuntime().exec(command);
            }
        } catch (IOException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--executeCommand IOException: " + e.getMessage());
            throw new HException(e);
        }

        if (wait)
            finishProcess(process, command);
    }

    /**
     * Wait for and clean up a process.
     *
     * @param process
     * @param command
     * @throws com.ibm.hwmca.fw.HException
     */
    private static void finishProcess(Process process, String command) throws HException {
        Thread thread = null;

        // Tracer threads that drain stdout and stderr are started only when tracing is at level 2
        // or above; at lower levels the output streams are not read while waitFor blocks.
        if (Trace.LEVEL >= 2) {
            thread = new Thread(new StreamTracerThread(process.getInputStream(), false, null, true, "STDOUT"));
            thread.start();
            thread = new Thread(new NetworkSettingsStreamTracerThread(process.getErrorStream(), "STDERR"));
            thread.start();
        }

        try {
            // Blocks until the child exits. Any non-zero return code becomes an HException, so a
            // command that fails is reported to the caller the same way as one that could not
            // start.
            int rc = process.waitFor();
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--finishProcess The command, " + command + ", returned with an rc of " + rc + ".");
            if (rc != 0)
                throw new HException("The command, " + command + ", returned with an rc of " + rc);
        } catch (InterruptedException e) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "--finishProcess InterruptedException: " + e.getMessage());
            throw new HException("The command, " + command + ", was interrupted.");
        }
    }

    void rebuildConsole() {
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "->rebuildConsole()");
        try {
            // A null client means the rebuild is skipped silently. A client exception is only
            // traced and is not passed on to the caller.
            PIHSCConsoleClient client = PIHSCClientObjectFactory.getInstance().createConsoleClient();
            if (client != null) {
                if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "calling rebuildConsole()");
                client.rebuildConsole();
            }
        } catch (PIHscClientException pihce) {
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", "Caught PIHscClientException : " + pihce);
            if (Trace.LEVEL >= 2) Trace.trace("JNWSNSTF", pihce);
        }
        if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<-rebuildConsole()");
    }
}
