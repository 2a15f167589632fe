/*
 * Panel bean for adding connections by IP address, either one address (Single mode) or a range
 * (Multiple mode), chosen by the search criteria selection. Address setters check input by
 * resolving it with InetAddress and throw IllegalUserDataException with a localized message when
 * that fails. Setters for the mode that is not selected ignore their input. Package-level methods
 * let the tasklet fill the server table from Host objects, read the selected rows back as
 * de-duplicated Hosts, and rebuild the host list label. Button actions post a tasklet request that
 * carries the event.
 */
package com.ibm.hmc.ui.sys.addconnection;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class AddConnectionBean extends PanelBean {

    private static final String ADD_SELECTION = "Single";

    private static final String SEARCH_SELECTION = "Multiple";

    private static final String CANCEL_COMMAND = "CANCEL";

    private static final String CANCEL_BUTTON = "Cancel";

    public static enum DiscoveryType {
        CEC_DISC, FRAME_DISC
    }
    
    private static final int IP_COLUMN = 0;
    private static final int HOST_COLUMN = 1;
    private static final int PASSWORD_COLUMN = 2;
    
    final static String SEP = "<br>";
    
    private static final int TABLE_WIDTH = 3;

    /**
     * One resolved target. The constructor looks the IP up with InetAddress, keeps the host name
     * it reports, and rejects an unresolvable address with the panel's invalid-IP message. A null
     * password or mtms becomes an empty string.
     */
    final class Host {
        private final String m_ip;
        private final String m_host;
        private final String m_password;
        private final String m_mtms;
        
        InetAddress inetAddress;
        
        public Host(final String ip, final String password, final String mtms){
            if ( ip == null){
                log("Null IP, should throw exception");
            }
            m_ip = ip;
            // getByName accepts a literal IP without a lookup and throws UnknownHostException only
            // for names it cannot resolve. getHostName may then do a reverse lookup and returns
            // the address text when that finds nothing.
            try{
                inetAddress = InetAddress.getByName(m_ip);
                m_host = inetAddress.getHostName();
            }catch (UnknownHostException use){
                log("Host " + use.getMessage());
                throw new IllegalUserDataException(INVALID_MESSAGE);
            }
            if ( password != null ){
                m_password = password;
            }else{
                m_password = "";
            }
            if ( mtms != null ){
                m_mtms = mtms;
            }else{
                m_mtms = "";
            }
        }
        public String getIP(){
            return m_ip;
        }
        public String getPassword(){
            return m_password;
        }
        public String getHOST(){
            return m_host;
        }
        public String getMTMS(){
            return m_mtms;
        }

        @Override
        public String toString(){
            return getIP();
        }

        /**
         * hashCode and equals both use ip, mtms and password but not the host name, so
         * getRangeSelections drops a row as a duplicate only when all three match an earlier one.
         */
        @Override
        public int hashCode() {
            final int prime = 11;
            int result = 1;
            result = prime * result + ((m_ip == null) ? 0 : m_ip.hashCode());
            result = prime * result + ((m_mtms == null) ? 0 : m_mtms.hashCode());
            result = prime * result + ((m_password == null) ? 0 : m_password.hashCode());
            return result;
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof Host))
                return false;
            Host other = (Host) obj;
            if (m_ip == null) {
                if (other.m_ip != null)
                    return false;
            } else if (!m_ip.equals(other.m_ip))
                return false;
            if (m_mtms == null) {
                if (other.m_mtms != null)
                    return false;
            } else if (!m_mtms.equals(other.m_mtms))
                return false;
            if (m_password == null) {
                if (other.m_password != null)
                    return false;
            } else if (!m_password.equals(other.m_password))
                return false;
            return true;
        }
    }
    
    /**
     * Looked up once from CECBundle in the constructor. Both Host and parseINetAddress throw with
     * this text for an address that does not resolve.
     */
    private final String INVALID_MESSAGE;

    // panel contents
    private String m_sipAddress; // single ip address
    private String m_sSinglePassword; // single password
    private String m_sbeginIPAddress; // begin range ip address
    private String m_sendIPAddress;
    private String[] m_sSearchCriteriaSelection;
    private final DiscoveryType m_discType;
    private String m_hostListLabel;
    /**
     * One entry per host, each holding TABLE_WIDTH descriptors placed by the column constants.
     */
    private final List<ItemDescriptor[]> m_ipServerTable;
    /**
     * Row indexes into m_ipServerTable, as set by the panel; starts empty, so nothing is selected.
     */
    private int[] m_tableSel;

    public AddConnectionBean(DiscoveryType discoveryType) {

        m_discType = discoveryType;
        setup();

        m_ipServerTable = new ArrayList<ItemDescriptor[]>();
        
        INVALID_MESSAGE = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_IP_ERROR");

        setBeanName("AddConnectionBean");
    }

    public void panelAction(TaskActionEvent theEvent) {

        String cmdString = theEvent.getActionCommand();
        String eltName = theEvent.getElementName();
        log("-> panelAction() eltName is " + eltName + " and cmd is " + cmdString);

        PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

        // endsWith matches any element whose name ends in "Cancel". Either that or a CANCEL
        // command cancels the task.
        if (eltName.endsWith(CANCEL_BUTTON)
                || cmdString.equals(CANCEL_COMMAND)) {
            log("   panelAction() CANCEL Button.");
            taskletRequest.setCanceled();
        } else if (eltName.equals("OkButton")) {
            // Ok, Add and Continue store all panel elements before the request is posted, so the
            // tasklet works with the stored entries.
            userTaskManager.storeAllElements();
        } else if (eltName.equals("AddButton")) {
            userTaskManager.storeAllElements();
        } else if (eltName.equals("ContinueButton")) {
            userTaskManager.storeAllElements();
        }

        taskletRequest.setData("HMCTaskletData_Event", theEvent);
        postTaskletRequest(taskletRequest);
        log("<- panelAction()");
    }

    // Table I/O
    public int getIPServerTableRowCount() {
        return m_ipServerTable.size();
    }

    public int getIPServerTableRowStatus() {
        return TABLE_WIDTH;
    }

    public int[] getIPServerTableSelection() {
        log("<> getIPServerTableSelection");
        return m_tableSel;
    }

    public void setIPServerTableSelection(int sel[]) {
        log("<> setIPServerTableSelection");
        m_tableSel = sel;
    }

    public ItemDescriptor[] getIPServerTableRowAt(int row) {
        return m_ipServerTable.get(row);
    }

    public void setIPServerTableRowAt(int row, ItemDescriptor[] values) {
        m_ipServerTable.set(row, values);
    }

    // Panel elements
    public void setipAddress(String adr) throws IllegalUserDataException {
        // only take the address if panel in Single mode
        if (!isRangeSearch()){
            InetAddress inetAddr = parseINetAddress(adr);
            m_sipAddress = adr;
            // In Single mode the label shows just the raw address text.
            setHostListLabel(adr);
            log("setipAddress inetAddr: " + inetAddr);
        }
    }

    public String getipAddress() {
        return m_sipAddress;
    }

    public void setSinglePassword(String pw) {
        m_sSinglePassword = pw;
    }

    public String getSinglePassword() {
        return m_sSinglePassword;
    }

    public String getbeginIPAddress() {
        return m_sbeginIPAddress;
    }

    /**
     * Same rule as setipAddress, for Range mode. A bad address throws before the field changes.
     */
    public void setbeginIPAddress(String adr){
        // only take the address if panel in Range mode
        if (isRangeSearch()) {
            parseINetAddress(adr);
            m_sbeginIPAddress = adr;
        }
    }

    public String getendIPAddress() {
        return m_sendIPAddress;
    }

    public void setendIPAddress(String adr) throws IllegalUserDataException {
        // only take the address if panel in Range mode
        if (isRangeSearch()) {
            parseINetAddress(adr);
            m_sendIPAddress = adr;
        }
    }

    public void setSearchCriteriaSelection(String[] sel) {
        m_sSearchCriteriaSelection = sel;
    }

    public String[] getSearchCriteriaSelection() {
        return m_sSearchCriteriaSelection;
    }


    public String getHostListLabel() {
        return m_hostListLabel;
    }

    public void setHostListLabel(String m_hostListLabel) {
        this.m_hostListLabel = m_hostListLabel;
    }

    public boolean isCecDiscovery() {
        return m_discType == DiscoveryType.CEC_DISC;
    }
    
    void updateHosts() {
        List<Host> hosts = getRangeSelections(); 
        log("updateHosts " + hosts);
        
        StringBuffer buf = new StringBuffer();
        
        buf.append("<b>");
        
        for (Host host : hosts){
            buf.append(host.getIP());
            buf.append(SEP);
        }
        
        buf.append("</b>");
        buf.append(SEP);
        setHostListLabel(buf.toString());
        userTaskManager.refreshAllElements();
    }        
    
    /**
     * The table is cleared first, so a null or empty list leaves it empty, and in that case no
     * refresh is done. IP and host cells use the text as both id and title. Password cells get the
     * ids Passwd0, Passwd1 and so on, with an empty title.
     */
    void createTableByIP(List<Host> ips) {
        
        log("-> createTableByIP()  hosts " + ips);
        
        // clear
        m_ipServerTable.clear();

        if (ips != null && !ips.isEmpty()) {
            int count=0;
            for (Host host : ips) {
                ItemDescriptor[] tableEntry = new ItemDescriptor[TABLE_WIDTH];
                tableEntry[IP_COLUMN] = new ItemDescriptor(host.getIP(), host.getIP());
                tableEntry[HOST_COLUMN] = new ItemDescriptor(host.getHOST(), host.getHOST());
                tableEntry[PASSWORD_COLUMN] = new ItemDescriptor("Passwd"+count, "");
                m_ipServerTable.add(tableEntry);
                count++;
            }

            // userTaskManager can be null when the table is filled before the panel is shown; the
            // rows are then kept and appear when the panel is next read.
            if (userTaskManager!=null) {
                userTaskManager.refreshAllElements();
            } else {
               log("   createTableByIP() no UTM.");
            }
        }
        log("<- createTableByIP()");
    }

    /**
     * Walks the selected row indexes in order and builds a Host from each row's IP, password and
     * host-column titles. contains relies on Host.equals, so a repeated row is kept only at its
     * first occurrence.
     */
    List<Host> getRangeSelections() {

        List<Host> hosts = new ArrayList<Host>();
        int[] ipServerSelProps = getIPServerTableSelection();

        for (int i : ipServerSelProps) {
            final ItemDescriptor[] rowAt = getIPServerTableRowAt(i);
            Host host = new Host(rowAt[IP_COLUMN].getTitle(), rowAt[PASSWORD_COLUMN].getTitle(), rowAt[HOST_COLUMN].getTitle());
            if ( !hosts.contains(host)){
                hosts.add(host);
            }
        }
        return hosts;  
    }
    
    /**
     * True only when the first selected criterion ends with "Multiple". A null or empty selection
     * counts as Single mode, which is also the default from setup().
     */
    boolean isRangeSearch() {
        
        String[] sel = getSearchCriteriaSelection();
       
        if (sel!=null && sel.length>0) {
            log("isRangeSearch " + sel[0]);
            return sel[0].endsWith(SEARCH_SELECTION);
        } else {
            return false;
        }
    }

    private void setup() {
        m_sipAddress = "";
        m_sSinglePassword = "";
        m_sbeginIPAddress = "";
        m_sendIPAddress = "";
        m_sSearchCriteriaSelection = new String[] { ADD_SELECTION };
        m_hostListLabel ="";
        m_tableSel = new int[0];
    }

    /**
     * Returns the resolved address, or throws with the localized invalid-IP message when the name
     * cannot be resolved.
     */
    private InetAddress parseINetAddress(String ip) throws IllegalUserDataException {
        
        InetAddress inetAddr = null;
        
        try{
            inetAddr = InetAddress.getByName(ip);
            log("parseINetAddress inetAddr: " + inetAddr);
        }catch ( UnknownHostException ue){
            log("parseINetAddress " + ue.getMessage());
            throw new IllegalUserDataException(INVALID_MESSAGE);
        }
        return inetAddr;
    }
    
    void log(final String msg) {
        HMCLogger.info("GUI_SERVER", "JADDCOND", "AddConnectionBean: " + msg);
    }

    public boolean isTableEmpty() {
        return m_ipServerTable.isEmpty();
    }

}
