/*
 * Backs a setup wizard page for SSL proxy settings. load copies the proxy flag, address, port,
 * authentication flag, user and both passwords from the shared ConnectivityState into fields.
 * prepare and the two flag setters then push checkbox states and enable rules onto the user task
 * manager's elements, while the other setters take in edited values. nextButtonHit stores all
 * elements, checks that the password matches its confirmation when an authenticating proxy is in
 * use, and writes a new ServerInfo back. backButtonHit saves the raw element values without that
 * check, and both return the same ConnectivityState object.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.rcs.conndata.ServerInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

public class ConfigureSSLBean extends WizardTaskBean implements ConnectivityConstants {
    
    /** Trace discriminators */
    private static final String TRACE_MASKT = "JIWZCSBT";
    private static final String TRACE_MASKD = "JIWZCSBD";
    private static final String TRACE_MASKF = "JIWZCSBF";
    
    /** Current connectivity state */
    private ConnectivityState connectivityState;
    
    /**
     * Set from ConnectivityState in load and by setUseSSLProxy. Together with
     * m_bAuthenticateSSLProxy it decides which input elements updateUTMElements enables and
     * whether nextButtonHit compares the passwords.
     */
    private boolean m_bUseSSLProxy;
    private String m_sSSLProxyAddress; 
    /**
     * Held as a double, as setSSLProxyPort receives it, and truncated to int only when a
     * ServerInfo is built. For example, 8080.0 becomes port 8080.
     */
    private double m_dSSLProxyPort; 
    private boolean m_bAuthenticateSSLProxy; 
    private String m_sSSLProxyUser; 
    private String m_sSSLProxyPassword; 
    /**
     * Kept apart from the ServerInfo, because ServerInfo carries a single password. It is handed
     * separately to saveSSLProxyState so a later load can restore the confirmation field.
     */
    private String m_sSSLProxyConfirmPassword; 
    
    /**
     * For initialization. 
     * We retrieve the connectivityState object sent
     * from the setup wizard's caller. 
     */
    public ConfigureSSLBean(Object init) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "--> ConfigureSSLBean()");
        // The init object must be a ConnectivityInit, or this cast throws ClassCastException. The
        // state obtained here is the object every later load, save and return goes through.
        connectivityState = ((ConnectivityInit)init).getConnectivityState();
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-- ConfigureSSLBean()");
    }
    

    /**
     * @see UserTaskBean#getCapabilities
     */
    public Capabilities getCapabilities() {
        /// Bean has no capabilities
        return null;
    }
    
    /**
     * Method used to load the button panel
     * @see WizardTaskBean#load
     */
    public void load() {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "--> load()");
        
        // Get SSL proxy configuration data.
        ServerInfo serverInfo = connectivityState.getSSLProxy();
        
        // The use flag and the confirmation password come from ConnectivityState itself. The
        // address, port, authentication flag, user and password come from its ServerInfo. Until
        // load runs, the fields keep their Java defaults (false, null, 0.0), and updateUTMElements
        // would show those.
        m_bUseSSLProxy = connectivityState.isUseSSLProxy();
        m_sSSLProxyAddress = serverInfo.getIpAddress();
        m_dSSLProxyPort = serverInfo.getPort();
        m_bAuthenticateSSLProxy = serverInfo.isAuthenticate();
        m_sSSLProxyUser = serverInfo.getUserId(); 
        m_sSSLProxyPassword = serverInfo.getPassword(); 
        m_sSSLProxyConfirmPassword = connectivityState.getSSLProxyConfirmPassword(); 
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-- load()");
    }

    
    /**
     * Prepares the task bean for display.
     */
    public void prepare() {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> prepare()");
        
        // Set the individual containers.
        updateUTMElements();
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Capture action events. Called by the page handler.
     * 
     * @param panelActionEvent - the event object
     */
    public void panelAction(final TaskActionEvent panelActionEvent) {
        
        String clickedButton = null;
        String opt_1 = null;
        String opt_2 = null;
        
        // The trace includes the bean name and event details. Every event reaches the same
        // fallthrough below, because no element name or action command is tested.
        if (Trace.LEVEL >= 1)
            Trace.trace(
                TRACE_MASKT,
                "--> panelAction() : "
                + "\n\tBean Name     : "
                + getBeanName()
                + "\n\tCurrentElement: "
                + panelActionEvent.getCurrentElement()
                + "\n\tElementName   : "
                + panelActionEvent.getElementName()
                + "\n\tActionCommand : "
                + panelActionEvent.getActionCommand());
        if (Trace.LEVEL >= 2)
            Trace.trace(
                TRACE_MASKF,
                "Unknown event received in panelAction()");
        // Write log entry
        AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO_VPN, (short)1);
        log.writeEntryFromTaskletClient();
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-- panelAction()");
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.hsc.iw.WizardTaskBean#nextButtonHit()
     */
    public Serializable nextButtonHit() throws WizardTaskException {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "--> nextButtonHit()");
        
        try {
            // Runs before the password comparison so that it acts on values already stored by the
            // element setters. Any IllegalUserDataException is rethrown as a WizardTaskException
            // with no title or message, and nothing is saved.
            userTaskManager.storeAllElements();
        } catch (IllegalUserDataException e) {
            throw new WizardTaskException(null, null, false);
        }
        
		// Passwords are compared only when the proxy is used and authentication is on. For
		// example, use=true, auth=true, "abc" versus "abd" raises the mismatch dialog. With
		// use=false, any pair is saved unchanged. Both values were trimmed by their setters, so "
		// abc" and "abc" match.
		if (!m_bUseSSLProxy || !m_bAuthenticateSSLProxy || m_sSSLProxyPassword.equals(m_sSSLProxyConfirmPassword)) {
			// A fresh ServerInfo replaces the one that load read. The cast truncates a fractional
			// port, so 8080.9 becomes 8080.
			ServerInfo serverInfo = new ServerInfo(m_sSSLProxyAddress, (int) m_dSSLProxyPort);

			serverInfo.setAuthenticate(m_bAuthenticateSSLProxy);
			serverInfo.setUserId(m_sSSLProxyUser);
			serverInfo.setPassword(m_sSSLProxyPassword);
			connectivityState.saveSSLProxyState(m_bUseSSLProxy, serverInfo, m_sSSLProxyConfirmPassword);
		} else {
			// add localized error message to force error dialog display
			String errorKey = "SSL_PROXY_PW_MISMATCH";
			// The title and message keys both derive from errorKey by suffix:
			// SSL_PROXY_PW_MISMATCH.TITLE and SSL_PROXY_PW_MISMATCH.MSG, both in the outbound
			// connection message bundle.
			LocalizableText title = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", errorKey + ".TITLE");
        	HSCLocalizableMsg dialogMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", errorKey + ".MSG", null);
        	// Thrown before the trace exit and the return, so the ConnectivityState stays
        	// unchanged on a mismatch.
        	throw new WizardTaskException(title, dialogMsg);
		}
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-- nextButtonHit()");
        
        return connectivityState;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.hsc.iw.WizardTaskBean#backButtonHit()
     */
    public Serializable backButtonHit() {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "--> backButtonHit()");
        
        // Element names are built as mount prefix plus a fixed suffix. The same prefix scheme is
        // used in updateUTMElements, so the two must agree.
        String pickupPrefix = getMountPrefix();
        
        // Values are read straight from the elements rather than through the setters. As a result,
        // no trimming, no ':' check and no password comparison apply here.
        String SSLProxyAddress = userTaskManager.getValue(pickupPrefix + "SSLProxyAddress");
        String str = userTaskManager.getValue(pickupPrefix + "SSLProxyPortNumber");
        double SSLProxyPort = 0.0;
        try {
            // A port text of "443" yields 443.0. Text that cannot be parsed leaves the 0.0
            // default, so the saved ServerInfo gets port 0.
            SSLProxyPort = (new Double(str)).doubleValue();
        } catch (NumberFormatException nfe) {
            // do nothing
        }
        str = null;
        String SSLProxyUser =  userTaskManager.getValue(pickupPrefix + "SSLProxyUser");
        String SSLProxyPassword =  userTaskManager.getValue(pickupPrefix + "SSLProxyPassword");
        String SSLProxyConfirmPassword =  userTaskManager.getValue(pickupPrefix + "SSLProxyConfirmPassword");
        
        ServerInfo serverInfo = new ServerInfo(SSLProxyAddress, (int) SSLProxyPort);

        // The two flags come from the fields, which are kept current by setUseSSLProxy and
        // setAuthenticateSSLProxy, rather than from the checkbox elements.
        serverInfo.setAuthenticate(m_bAuthenticateSSLProxy);
        serverInfo.setUserId(SSLProxyUser);
        serverInfo.setPassword(SSLProxyPassword);
        connectivityState.saveSSLProxyState(m_bUseSSLProxy, serverInfo, SSLProxyConfirmPassword);

       
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-- backButtonHit()");
        
        return connectivityState;
    }

    /**
     * Sets if the SSL Proxy is used.
     * @param useSSLProxy <code>true</code>, 
     * if the console connects to the remote server via a SSL proxy server,
     * <code>false</code> otherwise.
     */
    public void setUseSSLProxy(boolean useSSLProxy)  throws IllegalUserDataException {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(
                TRACE_MASKT,
                "-> setUseSSLProxy(" + useSSLProxy + ")");
        
        // Elements are refreshed only on a real change, since the proxy flag governs which fields
        // are enabled.
        if (useSSLProxy != m_bUseSSLProxy) {
            m_bUseSSLProxy = useSSLProxy;                    
            updateUTMElements();
        }
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- setUseSSLProxy()");
    }
    public boolean isUseSSLProxy() {
        return m_bUseSSLProxy;
    }
    
    
    /**
     * Sets the address of the SSL proxy server.     
     * @param address the address of the SSL proxy server
     */
    public void setSSLProxyAddress(String address)  throws IllegalUserDataException {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(
                TRACE_MASKT,
                "-> setSSLProxyAddress(" + address + ")");
        
        // A null address is stored as an empty string. Otherwise surrounding spaces are trimmed,
        // so " host " is stored as "host".
        if (address == null) {
        	m_sSSLProxyAddress = "";
        }
        else {
        		m_sSSLProxyAddress = address.trim();
        }
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- setSSLProxyAddress()");
    }
    public String getSSLProxyAddress() {
        return m_sSSLProxyAddress;
    }
    
    
    /**
     * Sets the port of the SSL proxy server.
     */        
    public void setSSLProxyPort(double port)  throws IllegalUserDataException {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(
                TRACE_MASKT,
                "<> setSSLProxyPort(" + port + ")");        

        // Accepted without a range check. Any value, including negatives, reaches the int cast in
        // nextButtonHit.
        m_dSSLProxyPort = port;   
    }
    public double getSSLProxyPort() {
        return m_dSSLProxyPort;
    }
    
    
    /**
     * Sets if the SSL proxy server requires authentication.
     * @param authenticateSSLProxy <code>true</code> 
     * if the SSL proxy server requires authentication,
     * <code>false</code> otherwise. 
     */
    public void setAuthenticateSSLProxy(boolean authenticateSSLProxy)  throws IllegalUserDataException {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(
                TRACE_MASKT,
                "-> setAuthenticateSSLProxy(" + authenticateSSLProxy + ")");
        
        // A change here flips the enabled state of the user and both password elements through
        // updateUTMElements.
        if (authenticateSSLProxy != m_bAuthenticateSSLProxy) {
            m_bAuthenticateSSLProxy = authenticateSSLProxy;                    
            updateUTMElements();
        }
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- setAuthenticateSSLProxy()");
    }
    public boolean isAuthenticateSSLProxy() {
        return m_bAuthenticateSSLProxy;
    }
    
    
    /**
     * Sets the user name to be used for login on the SSL proxy server.
     * @param user the user name to be used for login on the SSL proxy server
     * @throws IllegalUserDataException if the user name contains invalid characters
     */
    public void setSSLProxyUser(String user)  throws IllegalUserDataException {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(
                TRACE_MASKT,
                "-> setSSLProxyUser(" + user + ")");

        // The field is assigned before validation. If the ':' check then throws, m_sSSLProxyUser
        // already holds the rejected, trimmed value.
        if (user == null) {
      		m_sSSLProxyUser = "";
        }
        else {
            m_sSSLProxyUser = user.trim();
        }
        
        // Validation runs only once a user task manager exists. A value set earlier is not checked
        // for bad characters.
        if (userTaskManager != null) {
            // Check if the user contains invalid characters.
           String badChars = ":";
           // Scans each character against badChars. For "admin:x", the ':' at index 5 raises an
           // IllegalUserDataException whose localized FIELD_NOT_CONTAIN text names "':'".
           for (int i = 0; i < m_sSSLProxyUser.length(); i++) {
               // If badChars includes a character of the user field then throw exception
               if (badChars.indexOf( m_sSSLProxyUser.charAt(i))  >=  0) {
                    String newString = "'" + badChars + "'";                                  
                    Object[] args = { newString }; 
                    LocalizableText lt = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "FIELD_NOT_CONTAIN", args);
                    throw new IllegalUserDataException(lt.toString());   
                }
            }   
        }
                
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- setSSLProxyUser()");
    }
    public String getSSLProxyUser() {
        return m_sSSLProxyUser;
    }
    
    
    /**
     * Sets the password to be used for login on the SSL proxy server.
     * @param password 
     * the password to be used for login on the SSL proxy server
     */
    public void setSSLProxyPassword(String password) throws IllegalUserDataException {
        
        // Only the length is traced, never the content. Level 3 and above uses the detail mask
        // TRACE_MASKD; levels 1 and 2 use TRACE_MASKT.
        if (Trace.LEVEL >= 3)
            Trace.trace( TRACE_MASKD,
               "<> setSSLProxyPassword(" + (password == null ? "null" : "length=" + password.length()) + ")");        
        else
            if (Trace.LEVEL >= 1)
                if (password == null)
                    Trace.trace( TRACE_MASKT,
                        "<> setSSLProxyPassword(null)");
                else
                    Trace.trace( TRACE_MASKT,
                        "<> setSSLProxyPassword(length=" + password.length() + ")");     
     
        if (password == null) {
            m_sSSLProxyPassword = "";
        }
        else {
            // The password is trimmed, so " pw " is stored as "pw". The confirmation setter trims
            // in the same way, which keeps the equality test in nextButtonHit consistent.
            m_sSSLProxyPassword = password.trim();            
        }
    }
    public String getSSLProxyPassword() {
        return m_sSSLProxyPassword;
    }
    
    
    /**
     * Sets the password confirmation for the SSL proxy server.
     */
    public void setSSLProxyConfirmPassword(String password) throws IllegalUserDataException {
        
        if (Trace.LEVEL >= 3)
            Trace.trace( TRACE_MASKD,
               "<> setSSLProxyConfirmPassword(" + (password == null ? "null" : "length=" + password.length()) + ")");        
        else
            if (Trace.LEVEL >= 1)
                if (password == null)
                    Trace.trace( TRACE_MASKT,
                        "<> setSSLProxyConfirmPassword(null)");
                else
                    Trace.trace( TRACE_MASKT,
                        "<> setSSLProxyConfirmPassword(length=" + password.length() + ")");
        // Null becomes an empty string. With two empty values, a null password and a null
        // confirmation pass the comparison in nextButtonHit.
        if (password == null) {
            m_sSSLProxyConfirmPassword = "";
        }
        else {
            m_sSSLProxyConfirmPassword = password.trim();            
        }
    }
    public String getSSLProxyConfirmPassword() {
        return m_sSSLProxyConfirmPassword;
    }
    
    
    /**
     * Updates the user task manager's elements.
     */
    private void updateUTMElements() {
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
     
        // When no user task manager is present, the fields are still held but no element is
        // touched.
        if (userTaskManager != null) {      
          
            String pickupPrefix = getMountPrefix();
           
            userTaskManager.setSelected(pickupPrefix + "UseSSLProxyCheckbox", m_bUseSSLProxy);
            userTaskManager.setSelected(pickupPrefix + "AuthenticateSSLProxyCheckbox", m_bAuthenticateSSLProxy);   
            // The user and both password fields need both flags. For example, use=true with
            // auth=false enables the address, port and authentication checkbox but disables the
            // credential fields, and use=false disables all six elements.
            boolean enableInputFields = m_bUseSSLProxy && m_bAuthenticateSSLProxy;
            
            userTaskManager.setEnabled(pickupPrefix + "SSLProxyAddress", m_bUseSSLProxy);
            userTaskManager.setEnabled(pickupPrefix + "SSLProxyPortNumber", m_bUseSSLProxy);
            userTaskManager.setEnabled(pickupPrefix + "AuthenticateSSLProxyCheckbox", m_bUseSSLProxy);  
            userTaskManager.setEnabled(pickupPrefix + "SSLProxyUser", enableInputFields);  
            userTaskManager.setEnabled(pickupPrefix + "SSLProxyPassword", enableInputFields);  
            userTaskManager.setEnabled(pickupPrefix + "SSLProxyConfirmPassword", enableInputFields);
         
        }
    
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }
    
}
