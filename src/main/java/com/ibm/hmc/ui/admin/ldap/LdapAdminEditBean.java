/*
 * Holds the LDAP settings edited on a panel and validates them. On bad input it throws
 * IllegalUserDataException with one of the message keys below. The settings are the enable flag,
 * the primary and backup URIs, the secure-connection checkbox, the base DN and the login
 * attribute. The URI and base DN setters only store values; checks run in verifyChanges, and again
 * whenever the checkbox is set. setEnable pushes the enable flag to the panel elements found under
 * the mount prefix, and prepare reapplies it. verifyBaseDn checks a base DN and returns it
 * normalized.
 */
package com.ibm.hmc.ui.admin.ldap;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

public class LdapAdminEditBean extends AbstractLdapBean {
    private static final String LDAPS = "ldaps://"; 
    private static final String LDAP = "ldap://"; 
    
    // Error messages
    private static final String LDAP_URI_INVALID = "LDAP_URI_INVALID";    
    private static final String LDAP_STARTTLS_INVALID = "LDAP_STARTTLS_INVALID";
    private static final String LDAP_INVALID_SEARCH_BASE = "LDAP_INVALID_SEARCH_BASE";
    private static final String LDAP_EMPTY_SEARCH_BASE = "LDAP_EMPTY_SEARCH_BASE";    
    private static final String LDAP_EMPTY_PRIMARY_URI = "LDAP_EMPTY_PRIMARY_URI";
    
    private boolean m_bSecureConnectionCheckbox; 
    private String m_sPrimaryLdapUri;
    private String m_sBackupLdapUri;
    private boolean m_bEnable;

    private String m_sBaseDnEdit; 
    private String m_sLoginAttributeEdit; 
        
    public Capabilities getCapabilities(){
        return null;
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException{
       // When LDAP is disabled, nothing is validated, so stale or blank values are accepted.
       if (m_bEnable == true){
           // A primary URI of only whitespace counts as empty.
           if (m_sPrimaryLdapUri != null && m_sPrimaryLdapUri.trim().length() > 0){
               verifyLdapUri(m_sPrimaryLdapUri);
           } else {
               throw new IllegalUserDataException(LDAP_EMPTY_PRIMARY_URI);
           }
           // The backup URI is optional: null skips the check, and an empty string passes because
           // verifyLdapUri ignores empty input.
           if (m_sBackupLdapUri != null){
               verifyLdapUri(m_sBackupLdapUri);
           }
           
           // Only a non-blank base DN is required at this point.
           if (m_sBaseDnEdit == null || m_sBaseDnEdit.trim().length() <= 0){
               throw new IllegalUserDataException(LDAP_EMPTY_SEARCH_BASE);
           }
       }
    }
    
    protected void verifyLdapUri(String ldapUri) throws IllegalUserDataException{
        if (ldapUri != null && ldapUri.length() > 0){
             if (!ldapUri.startsWith(LDAP) && !ldapUri.startsWith(LDAPS)){
                throw new IllegalUserDataException(LDAP_URI_INVALID);
            } else if (m_bSecureConnectionCheckbox && ldapUri.startsWith(LDAPS)){
                throw new IllegalUserDataException(LDAP_STARTTLS_INVALID);
            }            
        }       
    }
    
    /**
     * Returns true for a letter, a digit, whitespace, '=', ',' or a single or double quote.
     * Everything else is refused, so "dc=my-site" or "dc=a.b" would fail in verifyBaseDn.
     */
    private static boolean isAllowed(char singleChar){
        if (!Character.isLetterOrDigit(singleChar) &&
            !Character.isWhitespace(singleChar) && (singleChar != '=') &&
            (singleChar != ',') && (singleChar != '\"') &&
            (singleChar != '\'')) {
            return false;
        }
        return true;
    }

    private static boolean isFiltered(char singleChar){
        if (Character.isWhitespace(singleChar) ||
            singleChar == '\"' ||
            singleChar == '\'') {
            return true;
        }
        return false;
    }
    
    /**
     * Returns null for null input. Otherwise it returns the input with all whitespace and quote
     * characters removed, e.g. "dc = 'x'" becomes "dc=x".
     */
    private static String filterWhitespaceQuotes(String in)
    {
        String filteredStr = null;
        
        if (in != null)
        {
            StringBuilder sb = new StringBuilder();
            char[] charIn = in.toCharArray();

            for (int i = 0; i < charIn.length; i++)
            {
                if (!Character.isWhitespace(charIn[i]) &&
                    charIn[i] != '\"' &&
                    charIn[i] != '\'') 
                {
                    sb.append(charIn[i]);
                }
            }
            filteredStr = sb.toString();
        }
        
        return filteredStr;
    }
    
    /**
     * Example: "dc=example, dc=com" is filtered to "dc=example,dc=com". The loop collects "dc=",
     * switches to value mode and appends up to and including ',', which gives "dc=example,". It
     * then repeats for "dc=com", where the final 'm' closes the component, and returns
     * "dc=example,dc=com".
     */
    public String verifyBaseDn(String baseDn) throws IllegalUserDataException {
        if (baseDn != null && baseDn.length() > 0) {
            StringBuilder correctBaseDn = new StringBuilder();
            StringBuilder temp = new StringBuilder();
            boolean notDc = true;
            String baseDnStr = filterWhitespaceQuotes(baseDn);
            char[] charArray = baseDnStr.toCharArray();

            // Input made only of whitespace or quotes filters down to zero characters and is
            // rejected here.
            if (charArray != null && charArray.length > 0) {
                for (int position = 0; position < charArray.length; position++) {
                    // Invalid characters like $, #, &..
                    if (!isAllowed(charArray[position])) {
                        throw new IllegalUserDataException(LDAP_INVALID_SEARCH_BASE);
                    }
                    
                    // filter out whitespace and quote characters
                    if (isFiltered(charArray[position]))
                    {
                        continue;
                    }
                        
                    if (notDc) {
                        temp.append(charArray[position]);
                        // dc=stuff...
                        if ("dc=".equalsIgnoreCase(temp.toString())) {
                            notDc = false;
                        }
                        // ac=stuff... = invalid search base
                        else if ((temp.length() >= 3)
                                || (charArray.length == position + 1)) {
                            throw new IllegalUserDataException(LDAP_INVALID_SEARCH_BASE);
                        }
                    } else {
                        // usually split by , if not , is it the last character in the string?
                        if ((charArray[position] == ',')
                                || (charArray.length == position + 1)) {
                            // keep the separator or the final character as well
                            temp.append(charArray[position]);
                            correctBaseDn.append(temp);
                            notDc = true;
                            temp = new StringBuilder();
                        } else {
                            temp.append(charArray[position]);
                        }
                    }
                }
                return correctBaseDn.toString();
            } else {
                throw new IllegalUserDataException(LDAP_INVALID_SEARCH_BASE);
            }
        } else { // Empty
            throw new IllegalUserDataException(LDAP_INVALID_SEARCH_BASE);
        }
    }
    
    public void setSecureConnectionCheckbox(boolean newValue) throws IllegalUserDataException{
        m_bSecureConnectionCheckbox = newValue; 
        if (m_sPrimaryLdapUri != null){
            verifyLdapUri(m_sPrimaryLdapUri);
        }       
        if (m_sBackupLdapUri != null){
            verifyLdapUri(m_sBackupLdapUri);
        }
    }
    
    public boolean isSecureConnectionCheckbox(){
        return m_bSecureConnectionCheckbox;
    }
    
    public void setBackupLdapUri(String newValue) throws IllegalUserDataException{
        m_sBackupLdapUri = newValue;
    }
    
    public String getBackupLdapUri(){
        return m_sBackupLdapUri;
    }
    
    public void setPrimaryLdapUri(String newValue) throws IllegalUserDataException{
        // Stored without validation; verifyChanges or setSecureConnectionCheckbox checks it later.
        m_sPrimaryLdapUri = newValue;
    }
    
    public String getPrimaryLdapUri(){
        return m_sPrimaryLdapUri;
    }
    
    public void setEnable(boolean newValue) throws IllegalUserDataException{
        m_bEnable = newValue;
        // If this bean is not in a UserTaskManager (check for NULL) then value to be restored will not
        // be reflected on the GUI (i.e. enabled/disabled).
        UserTaskManager taskManager = getUserTaskManager();
        if (taskManager != null){
            // Element names are the mount prefix followed by the property name, e.g. prefix +
            // "PrimaryLdapUri".
            taskManager.setEnabled(getMountPrefix()+ "PrimaryLdapUri", m_bEnable);
            taskManager.setEnabled(getMountPrefix()+ "BackupLdapUri", m_bEnable);
            taskManager.setEnabled(getMountPrefix()+ "SecureConnectionCheckbox", m_bEnable);
            taskManager.setEnabled(getMountPrefix()+ "BaseDnEdit", m_bEnable);
            taskManager.setEnabled(getMountPrefix()+ "LoginAttributeEdit", m_bEnable);
            // A blank login attribute defaults to "uid", but only when a task manager is attached.
            if (m_sLoginAttributeEdit==null||m_sLoginAttributeEdit.length()==0){
            	setLoginAttributeEdit("uid");
            }
            // Refreshing after the enable changes and the default makes the panel show them.
            taskManager.refreshAllElements();
        }
    }
    
    public boolean isEnable(){
        return m_bEnable;
    }
    
    @Override
    public void prepare(){
        super.prepare();
        // Reapplies the stored enable flag after the superclass preparation, so the enabled state
        // of the elements and the "uid" default match m_bEnable.
        setEnable(m_bEnable);
    }
    
    public void setLoginAttributeEdit(String newValue) throws IllegalUserDataException{
        m_sLoginAttributeEdit = newValue;
    }
    
    public void setBaseDnEdit(String newValue) throws IllegalUserDataException{
        m_sBaseDnEdit = newValue;
    }
    
    public String getBaseDnEdit(){
        return m_sBaseDnEdit;
    }

    public String getLoginAttributeEdit(){
        return m_sLoginAttributeEdit;
    }

}
