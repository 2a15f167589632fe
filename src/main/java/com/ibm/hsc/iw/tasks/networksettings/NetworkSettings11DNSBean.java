package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;

/**
 * This bean contains all the fields and logic used by DNS panel
 */
public class NetworkSettings11DNSBean extends WizardTaskBean 
                                        implements NetworkSettingsConstants {
    
    public static final String BEAN_NAME = "NetworkSettings11DNSBean";

    private static final String TRACE_MASKT = "JNSWNSBT";
    private static final String TRACE_MASKF = "JNSWNSBF";
    private static final String TRACE_MASKD = "JNSWNSBD";   


    // Constants used for error return codes
    // ERRID_0000 should start with 1
    static final short ERRID_0001 = 1;
    static final short ERRID_0002 = 2;
    static final short ERRID_0003 = 3;
    static final short ERRID_0004 = 4;
    static final short ERRID_0005 = 5;
    static final short ERRID_0006 = 6;

    static ClassLogInfo LOG_INFO =
            new ClassLogInfo((byte)0xA8,(byte)0x7E,"NetSetBBean");

    // Names of specific fields
    private static final String GROUP_BOX               = "Group1";
    private static final String DNS_SERVER_ADDRESS      = "DNSServerAddress"; 
    private static final String DNS_SERVER_SEARCH_ORDER = "DNSServerSearchOrder";
    private static final String ADD_BUTTON              = "AddButton";
    private static final String REMOVE_BUTTON           = "RemoveButton";
    /**
     * The radio buttons are recognised by these name suffixes after the mount prefix, so the names
     * must match the panel definition.
     */
    private static final String ENABLE_DNS              = "RadioButton1";
    private static final String DISABLE_DNS             = "RadioButton2";

    // Selected radio button element
    private String[] m_sDNSSelection;
    
    // True if user has enabled DNS
    private boolean m_bEnableDNS;

    // IP Address of the DNS server
    private String m_sDNSServerAddress;
    
    // The search order, greyed box, covered by displayed DNS list
    private String m_sDNSSearchOrder;
    
    // The ValueDescriptor array holding the DNS servers
    //  containing duplicate of m_sDNSServers
    private ValueDescriptor m_vdDNSSearchOrder[];
    
    // The String array holding the DNS servers
    private String m_sDNSServers[];

    // Change Flag
    private boolean m_bChangeFlag;
    private boolean m_bChangedSinceLastUpdate;


    public NetworkSettings11DNSBean() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean Default Constructor");

      m_sDNSSelection = new String[0];
      m_bEnableDNS = false;
      m_sDNSServerAddress = "";
      m_sDNSSearchOrder = "";
      m_vdDNSSearchOrder = new ValueDescriptor[0];
      m_sDNSServers = new String[0];
      m_bChangeFlag = false;
      m_bChangedSinceLastUpdate = false;

      setBeanName(BEAN_NAME);
    }

    /**
     * For cloning
     * @param orig - Bean to clone
     */
    public NetworkSettings11DNSBean(NetworkSettings11DNSBean orig) { 

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean NetworkSettings11DNSBean Constructor");

        // The copy rebuilds only the server strings; the search order list starts empty and stays
        // empty until load() is called on this bean.
        bean11Copy(orig);

        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate = false;
    }

    /**
     * Used for constructing a homogenous bean based on the incoming object type.
     * The object must be a NetworkSettings11DNSBean; anything else yields
     * a default bean and a log entry.
     * @param object - The object to be used for construction 
     */
    public NetworkSettings11DNSBean(Object object) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean Object Constructor");

        // Check valid obj passed in
        String sBeanName = ((PanelBean) object).getBeanName();

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean Object passed is: " + sBeanName);

        // A missing or empty bean name gives a default bean and logs ERRID_0003 without an
        // exception; a wrong non-empty name also gives a default bean but logs ERRID_0002 with
        // that name.
        if ((sBeanName == null) || (sBeanName.length() <= 0))
        {
         m_sDNSSelection = new String[0];
         m_bEnableDNS = false;
         m_sDNSServerAddress = "";
         m_sDNSSearchOrder = "";
         m_vdDNSSearchOrder = new ValueDescriptor[0];
         m_sDNSServers = new String[0];
         m_bChangeFlag = false;
         m_bChangedSinceLastUpdate = false;
   
         setBeanName(BEAN_NAME);

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean ERROR - incorrect object passed on object constructor");

            (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0003)).writeEntryFromTaskletClient();
        }
        else if (sBeanName.equals(BEAN_NAME))
        {
          // sBeanName is the right bean name
            bean11Copy((NetworkSettings11DNSBean) object);

            // Unlike the cloning constructor, this path keeps both change flags from the source
            // bean, so a copy made here still reports the edits made before it.
            m_bChangeFlag = ((NetworkSettings11DNSBean) object).isChanged();
            m_bChangedSinceLastUpdate = ((NetworkSettings11DNSBean) object).isChangedSinceLastUpdate();
        }
        else
        {
          // Wrong bean object passed in
         m_sDNSSelection = new String[0];
         m_bEnableDNS = false;
         m_sDNSServerAddress = "";
         m_sDNSSearchOrder = "";
         m_vdDNSSearchOrder = new ValueDescriptor[0];
         m_sDNSServers = new String[0];
         m_bChangeFlag = false;
         m_bChangedSinceLastUpdate = false;
   
         setBeanName(BEAN_NAME);

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean ERROR - incorrect object passed on object constructor:" + sBeanName);

            // The exception is never thrown; it only carries the unexpected bean name into the log
            // entry.
            Exception ex = new Exception(sBeanName);
            (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0002,
                                 ex)).writeEntryFromTaskletClient();
        } // else wrong object
    }

    /**
     * Copy Method
     * @param orig
     */
    private void bean11Copy(NetworkSettings11DNSBean orig)
    {
        // Array fields are assigned by reference, so the copy and the source hold the same
        // selection and server arrays.
        m_sDNSSelection = orig.getDNSSelection();        
        m_bEnableDNS = orig.isEnableDNS();        
        m_sDNSServerAddress = orig.getDNSServerAddress();        
        m_sDNSSearchOrder = orig.getDNSSearchOrder();        
        // The search order list is rebuilt in load()
        m_vdDNSSearchOrder = new ValueDescriptor[0];
        m_sDNSServers = orig.getDNSServers();        

        this.setBeanName(orig.getBeanName());
    }

    /* 
     * This method allows you to identify which radio button
     *  is selected and then store the value for later use
     */
    public void setDNSSelection(String[] selections) throws IllegalUserDataException{
        
        // A null array here makes the length check below throw NullPointerException.
        m_sDNSSelection = selections;
        
        if (selections == null)
        {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "->NetworkSettings11DNSBean setDNSSelection called: selected[0] = null");
        }
        else if (selections.length > 0)
        {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "->NetworkSettings11DNSBean setDNSSelection called: selected[0] = " + selections[0]);
        }
        else
        {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "->NetworkSettings11DNSBean setDNSSelection called: selected has zero length");
        } // else selctions length > 0

        // Delegating to setEnableDNS means the selection passed in is replaced by a one-element
        // array naming the matching radio button whenever the panel is mounted.
        boolean bEnable;
        
        // Provide this value to the call that actually
        //  looks after the setting of DNS related fields
        bEnable = false;        

        // Trim the string the way the other argument is trimmed
        if (m_sDNSSelection.length > 0)
        {
         // Only the first entry is read, trimmed in place in the caller's array, and matched by
         // suffix, because the stored value carries the mount prefix in front of the radio button
         // name.
         m_sDNSSelection[0] = m_sDNSSelection[0].trim();
   
           // Any value not ending in the enable button name, including an empty array, disables
           // DNS.
           if (m_sDNSSelection[0].endsWith(ENABLE_DNS))
              bEnable = true;
        } // if length > 0

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "--NetworkSettings11Bean setDNSSelection called, calling setEnableDNS(" + bEnable + ")");

        setEnableDNS(bEnable);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-NetworkSettings11DNSBean setDNSSelection exited");

    }

    /**
     * Getter method
     * @return String[]
     */
    public String[] getDNSSelection(){
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean getDNSSelection called");

        if (m_sDNSSelection == null)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean getDNSSelection returning null");
        }
        else if (m_sDNSSelection.length > 0)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean getDNSSelection called returning " + m_sDNSSelection[0]);
        }
        else
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean getDNSSelection called returning zero length array");
        } // else length > 0

        return (m_sDNSSelection);
    }
   
    /**
     * Setter method
     * @param enableDNS
     */
    public void setEnableDNS(boolean enableDNS) throws IllegalUserDataException{

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> NetworkSettings11DNSBean.setEnableDNS() called, enableDNS = " + enableDNS);

        m_bEnableDNS = enableDNS;
        // Both flags are set even when the value does not change; the second flag is cleared only
        // by updateNetworkInfo().
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;

        // Enable or disable the fields
        if ((userTaskManager != null) && (getMountPrefix() != null))
        {
         // The selection is rebuilt so it always names the radio button matching enableDNS, with
         // the mount prefix in front.
         m_sDNSSelection = new String[1];

         if (enableDNS)
         {
           userTaskManager.setEnabled(getMountPrefix() + GROUP_BOX,
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_ADDRESS,
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_SEARCH_ORDER, 
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + ADD_BUTTON, 
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, 
                                         true);

           m_sDNSSelection[0] = getMountPrefix() + ENABLE_DNS;
         }
         else
         {
             userTaskManager.setEnabled(getMountPrefix() + GROUP_BOX,
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_ADDRESS,
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_SEARCH_ORDER, 
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + ADD_BUTTON, 
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, 
                                        false);

             m_sDNSSelection[0] = getMountPrefix() + DISABLE_DNS;
         } // else

        } // if (userTaskManager)


        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- NetworkSettings11DNSBean.setEnableDNS() exit");

    }
    
    /**
     * Getter method
     * @return boolean
     */
    public boolean isEnableDNS() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean isEnableDNS called returning " + m_bEnableDNS);

        return m_bEnableDNS;
    }

    /**
     * Setter method
     * @param address
     */
    public synchronized void setDNSServerAddress(String address) throws IllegalUserDataException{
         if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean setDNSServerAddress called address = " + address);

         // A null address throws NullPointerException here; the stored value is always trimmed.
         address = address.trim();

        m_sDNSServerAddress = address;
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;

    }
    
    /**
     * Getter method
     */
    public String getDNSServerAddress() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean getDNSServerAddress called");

        return m_sDNSServerAddress; 
    }

    /**
     * Getter method
     */
    public ValueDescriptor[] getDNSSearchOrderList() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean getDNSSearchOrderList called");

        return m_vdDNSSearchOrder;
    }

    /**
     * Setter method
     * @param vdDNSSearchOrder new list of DNS servers
     */
    private synchronized void setDNSSearchOrderList(ValueDescriptor vdDNSSearchOrder[]) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean setDNSSearchOrderList called");

        m_vdDNSSearchOrder = vdDNSSearchOrder;
    }

    /**
     * Setter method
     * @param sDNSSearchOrder
     */
    public synchronized void setDNSSearchOrder(String sDNSSearchOrder) throws IllegalUserDataException{
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean setDNSSearchOrder called with " + sDNSSearchOrder);

        // A null value throws NullPointerException here; the selection is stored trimmed so Remove
        // can compare it with trimmed titles.
        sDNSSearchOrder = sDNSSearchOrder.trim();

        m_sDNSSearchOrder = sDNSSearchOrder;

       m_bChangeFlag = true;
       m_bChangedSinceLastUpdate = true;
    }

    /**
     * Getter method
     */
    public String getDNSSearchOrder() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean getDNSSearchOrder called");

        return m_sDNSSearchOrder;  
    }

    /**
     * Getter method
     */
    public String[] getDNSServers() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean getDNSServers called");

        return m_sDNSServers;
    }

    public synchronized void setDNSServers(String[] sDNSServers) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean setDNSServers called");

        // The caller's array is stored, not copied, and this does not refresh the displayed list;
        // load() or panelAction() keep the two in step.
        m_sDNSServers = sDNSServers;
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
        
    }

    public boolean isChanged()
    {
       if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean isChanged returning " + m_bChangeFlag);

       return (m_bChangeFlag);
    }

    public boolean isChangedSinceLastUpdate()
    {
       if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);

       return (m_bChangedSinceLastUpdate);
    }

    /**
     * No Capabilities object is provided for this bean
     */
    public Capabilities getCapabilities() {
        // Returning null means this panel supplies no capabilities of its own.
        return null;
    }

    /**
     * Clears the search order and rebuilds the search order list
     * from the current DNS servers.
     */
    public void load() {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean load called");

      // Clears the selection as well, so a Remove right after loading needs a new selection first.
      m_sDNSSearchOrder = "";
       int iDNSServers = 0;
       // A null server array gives an empty list rather than an exception.
       if (m_sDNSServers != null)
      {
         iDNSServers = m_sDNSServers.length;
      }
      m_vdDNSSearchOrder = new ValueDescriptor[iDNSServers];
      if (iDNSServers > 0)
      {
         for (int i=0; i< iDNSServers ; i++)
         {
           // Each server string serves as both the value and the title of its list entry, which
           // Remove relies on when it matches by title.
           m_vdDNSSearchOrder[i] = new ValueDescriptor(m_sDNSServers[i],m_sDNSServers[i]);

           if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean load DNSSearchOrder[" + i + "] = " + m_sDNSServers[i]);
         }
      }

    }

    /**
     * Return the next Bean to be displayed. 
     */
    public Serializable nextButtonHit() throws WizardTaskException {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean nextButtonHit called");

        // Verify that a DNS server has been entered 
        if ((isEnableDNS()) && 
           (getDNSServers().length < 1))
        {
            throw new WizardTaskException(
                    new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                  "NETWORKSETTINGS_ERROR_TITLE",
                            null), 
                            new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                "W",
                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                "1221",
                null));
        } // else

        // Next hands the wizard a copy built through the Object constructor, so the change flags
        // carry over to the next panel, unlike the cloning constructor, which clears them.
        return new NetworkSettings11DNSBean((Object) this);        
    }

    /**
     * Return the previous bean to be displayed
     */
    public Serializable backButtonHit() {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean backButtonHit called");

        return new NetworkSettings11DNSBean((Object) this);
    }

    /**
     * Update this bean with values from specified incoming bean object
     */
    public void updateBean(NetworkSettings11DNSBean nwBean) {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean updateBean called");

        // Beans with no changes since the last update are ignored entirely.
        if (nwBean.isChangedSinceLastUpdate())
        {
         // The selection is applied first, and the source bean's own flag then decides the final
         // enable state, as its selection may be empty or stale when the flag was set unmounted.
         setDNSSelection(nwBean.getDNSSelection());
         setEnableDNS(nwBean.isEnableDNS());
         setDNSServerAddress(nwBean.getDNSServerAddress());
         setDNSSearchOrder(nwBean.getDNSSearchOrder());
         setDNSServers(nwBean.getDNSServers());
        } // if

        return;
    }

    /**
     * set NetworkInfo into DNSBean
     */
    public void setNetworkInfo(NetworkInfo networkInfo) {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean setNetworkInfo called");

        // The server list is replaced only when the info has at least one server; otherwise the
        // current list is kept. Neither change marks the bean as changed.
        m_bEnableDNS = networkInfo.isDNSEnabled();
 
        if ((networkInfo.getDNSServers() != null) &&
           (networkInfo.getDNSServers().length > 0))
       {
           m_sDNSServers = networkInfo.getDNSServers();
       } // if

        return;
    }

    /**
     * Set the changes in this bean into the NetworkInfo object
     */
     public void updateNetworkInfo(NetworkInfo networkInfo){
         
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean updateNetworkInfo called");

        // Nothing is written unless something changed since the last write; the flag is cleared
        // afterward so repeated calls write once.
        if (isChangedSinceLastUpdate())
      {
         networkInfo.setDNSEnabled(isEnableDNS());
         // A null server array leaves the servers already in networkInfo as they were, while the
         // enable flag is still written.
         if (getDNSServers() != null)
         {
            networkInfo.setDNSServers(getDNSServers());
         } // if

            m_bChangedSinceLastUpdate = false;
      } // if
     }

    /**
     * Helper method to take action when a button is hit on the bean.
     * Handles the Add and Remove buttons of the DNS server list and
     * refreshes the panel elements afterwards.
     */
    public void panelAction(TaskActionEvent taskevent){

      String elementToAct = null;
      String actionCommand=null;
      String sDNSServer = null;
        UserTaskManager taskMgr = null;

        // The trace reads from taskevent before the null check below, so at trace level 1 or
        // higher a null event throws here.
        if (Trace.LEVEL >= 1)
          Trace.trace
              (TRACE_MASKT,
              "->panelAction() : "
              + "\n\tBean Name     : "+getBeanName()
              + "\n\tCurrentElement: "+taskevent.getCurrentElement()
              + "\n\tElementName   : "+taskevent.getElementName()
              + "\n\tActionCommand : "+taskevent.getActionCommand()
              );

        if (taskevent == null)
        {
        }
        else
        {
         elementToAct=taskevent.getElementName(); 
         actionCommand=taskevent.getActionCommand();
            // The manager is used without a null check for storing and refreshing elements, while
            // the message box paths do check it.
            taskMgr=getUserTaskManager();

            // Stores the panel's current field values into the bean first, so that the entry text
            // and the list selection read below are the ones shown on screen.
            taskMgr.storeAllElements();

         if (elementToAct.endsWith(ADD_BUTTON))
         {
            // A blank or whitespace-only entry counts as empty and shows message 1091 instead of
            // being validated.
            sDNSServer = getDNSServerAddress().trim();
            if (sDNSServer.length() > 0)
            {
               int rc = NetworkSettingsValidation.validateIPAddress(sDNSServer);

               // Only a return code of 0 from the validator lets an address be added; any other
               // code shows message 1067 with the entered text as its argument.
               if (rc == 0)
               {
                  // Make sure this DNS server is not already in the list
                  //   If is is a duplicate then do not display it again
                  boolean bDuplicateFound = false;
                  // The loop bound comes from the displayed list, not from the server array, so it
                  // relies on load() or earlier Add and Remove calls having kept both arrays the
                  // same length.
                  int iDNSServerSize = getDNSSearchOrderList().length;
                  String slDNSServers[];
                  slDNSServers = getDNSServers();
                  for (int i=0 ; i < iDNSServerSize ; i++)
                  {
                     // Comparison is an exact string match after trimming, so textually different
                     // forms of the same address are not treated as duplicates.
                     if (slDNSServers[i].equals(sDNSServer))
                     {
                        bDuplicateFound = true;
                        break;
                     } // if
                  } // for
                  if (bDuplicateFound == false)
                  {
                     // New DNS server to display and add to the list
                     ValueDescriptor vdNewDNSServers[] = new ValueDescriptor[iDNSServerSize + 1];
                     String sDNSServers[] = new String[iDNSServerSize + 1];
                     if (iDNSServerSize > 0)
                     {
                        // Clone old data
                        for (int i=0 ; i < iDNSServerSize ; i++)
                        {
                           vdNewDNSServers[i] = getDNSSearchOrderList()[i];
                           sDNSServers[i] = getDNSServers()[i];
                        } // for
                     } // if
                     // Add new DNS server
                     vdNewDNSServers[iDNSServerSize] = 
                        new ValueDescriptor(sDNSServer,
                                           sDNSServer);
                     sDNSServers[iDNSServerSize] = sDNSServer;

                        // The four setters are grouped so that the cleared entry field, the list,
                        // the selected entry and the server array change together under the bean's
                        // lock.
                        synchronized(this)
                        {
                     // Clear the DNS server address in text entry
                     setDNSServerAddress("");
      
                     // Set the DNS list of search orders with the new value descriptor
                     setDNSSearchOrderList(vdNewDNSServers);
                     // Set the greyed search order on top of the displayed DNS list
                     setDNSSearchOrder(sDNSServer);
      
                     // Set the actual list of servers
                     setDNSServers(sDNSServers);
                        }

                     // Reset the new list on the screen
                     taskMgr.refreshAllElements();
                  } // if duplicate not found
                  else
                  {
                     // Duplicate DNS server was found
                     if (Trace.LEVEL >= 2)
                          Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Add - DNS server duplicate");

                        synchronized(this)
                        {
                     // Clear the DNS server address in text entry
                     setDNSServerAddress("");
                        }

                     // Reset the ui
                     taskMgr.refreshAllElements();

                  } // else duplicate not found
               } // if rc
               else
               {
                  if (Trace.LEVEL >= 2)
                       Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean AddButton ERROR - " +
                      "DNS server invalid- validateIPAddress rc = " + rc);

                  if (taskMgr != null)
                  {
                  // Display a message box which tells user that the 
                  //  entered IP address is not valid
                     Object args[] = new Object[1];
                     args[0] = sDNSServer;
                     try {
                     showMessageBox(taskMgr, 
                                 new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                 "NETWORKSETTINGS_ERROR_TITLE",
                                 null),
                                 new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                      "W",
                      "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                      "1067",
                      args));
                     } // end try
                     catch (Exception ex)
                     {
                        if (Trace.LEVEL >= 2)
                              Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Add ERROR - showMessageBox exception: " + ex.toString());

                    (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0004, ex)).writeEntryFromTaskletClient();
                  } // end catch
                  } // if taskMgr
               } // if IP addrss not valid
            } // if len > 0
            else
            {
               // No DNS server to add
               if (taskMgr != null)
               {
                  if (Trace.LEVEL >= 2)
                       Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Add ERROR - DNS server not entered");
                  try {
                  showMessageBox(taskMgr, 
                                     new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                  "NETWORKSETTINGS_ERROR_TITLE",
                                  null),
                                 new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                       "W",
                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                       "1091",
                       null));
                  } // end try
                  catch (Exception ex)
                  {
                     if (Trace.LEVEL >= 2)
                              Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Add ERROR - showMessageBox exception: " + ex.toString());

                    (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0005, ex)).writeEntryFromTaskletClient();
                  } // end catch
               } // if TaskMgr
            } // else len > 0
         } // if add button
         else if (elementToAct.endsWith(REMOVE_BUTTON))
         {
            // Remove acts on the selected entry held in the search order string; an empty
            // selection shows message 1092.
            sDNSServer = getDNSSearchOrder().trim();
            if (sDNSServer.length() > 0)
            {
               // A DNS server is selected
               //  delete selected DNS Server
               int iDNSServerSize = getDNSSearchOrderList().length;
               // Both arrays shrink by one before the loop. For example, 3 servers give arrays of
               // 2, and the one entry whose title matches the selection is skipped.
               ValueDescriptor vdNewDNSServers[] = new ValueDescriptor[iDNSServerSize-1];
               String sDNSServers[] = new String[iDNSServerSize-1];

               // Removing the only server leaves both arrays with length 0 and no copying.
               if ((iDNSServerSize - 1) > 0)
               {
                  // Clone old data
                  int j = 0;
                  for (int i=0 ; i < iDNSServerSize ; i++)
                  {
                     String slDNSServer = getDNSSearchOrderList()[i].getTitle().trim();
                     if (!(sDNSServer.equals(slDNSServer)))
                     {
                        // Not the selected input, keep this selection in list
                        vdNewDNSServers[j] = getDNSSearchOrderList()[i];
                        // The server strings are rebuilt from the trimmed descriptor titles, so
                        // after a removal the server array holds the titles as shown in the list.
                        sDNSServers[j++] = slDNSServer;
                     }
                  } // for
               } // if
               
                synchronized(this)
                {
               // Set the DNS list of search orders with the new value descriptor
               setDNSSearchOrderList(vdNewDNSServers);

                // Set the actual list of servers
                setDNSServers(sDNSServers);
      
                  // After a removal, the last remaining server becomes the selection. For example,
                  // with 3 servers and one removed, index 1 of the new list is selected; with none
                  // left, the selection is cleared.
                  if ((iDNSServerSize - 1) > 0)
               {
                     // Select the last DNS server on list to be selected
                  setDNSSearchOrder(vdNewDNSServers[iDNSServerSize-2].getTitle());
                  }
                else
                {
                  setDNSSearchOrder("");
                  }
                } // synchronized

               // Reset the ui
               taskMgr.refreshAllElements();
            } // if len > 0
            else
            {
               // No DNS server is selected to delete
               if (taskMgr != null)
               {
                  if (Trace.LEVEL >= 2)
                       Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Remove ERROR - DNS server not selected");
                  try {
                  showMessageBox(taskMgr, 
                                     new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                  "NETWORKSETTINGS_ERROR_TITLE",
                                  null),
                                 new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                       "W",
                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                       "1092",
                       null));
                  } // end try
                  catch (Exception ex)
                  {
                     if (Trace.LEVEL >= 2)
                              Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean panelAction Remove ERROR - showMessageBox exception: " + ex.toString());
                    (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0006, ex)).writeEntryFromTaskletClient();
                  } // end catch
               } // if taskMgr
            } // else len > 0 in list
         } // else if remove button
         else
         {
            // Unknown event received
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
                (new AusMicrocodeLog(LOG_INFO,
                                 ERRID_0001)).writeEntryFromTaskletClient();
         } //else

        } // else taskevent != null

      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<-NetworkSettings11DNSBean panelAction(...)");

    } // panelAction()
    
    /**
     * Helper method to take action when a panel is set to prepare mode.
     * Perform tasks that are necessary to initialize the panel.
     */
    public void prepare(){

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<->NetworkSettings11DNSBean prepare called");

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean prepare getMountPrefix = " + getMountPrefix());

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "--NetworkSettings11DNSBean prepare isEnableDNS = " + isEnableDNS());

        // Unlike setEnableDNS(), this assumes userTaskManager is set and does not mark the bean
        // changed, so preparing the panel does not count as an edit.
        if (isEnableDNS())
        {
           userTaskManager.setEnabled(getMountPrefix() + GROUP_BOX,
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_ADDRESS,
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_SEARCH_ORDER, 
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + ADD_BUTTON, 
                                         true);
           userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, 
                                         true);

           // The selection is reset to the radio button matching the current flag, so the panel
           // opens with the button that matches the bean.
           m_sDNSSelection = new String[1];
           m_sDNSSelection[0] = getMountPrefix() + ENABLE_DNS;
        }
        else
        {
             userTaskManager.setEnabled(getMountPrefix() + GROUP_BOX,
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_ADDRESS,
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + DNS_SERVER_SEARCH_ORDER, 
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + ADD_BUTTON, 
                                        false);
             userTaskManager.setEnabled(getMountPrefix() + REMOVE_BUTTON, 
                                        false);

             m_sDNSSelection = new String[1];
             m_sDNSSelection[0] = getMountPrefix() + DISABLE_DNS;
        }
    }
}
