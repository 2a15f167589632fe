package com.ibm.hmc.ui.console.datetime;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Panel bean behind the add-NTP-server dialog. It holds the typed server name and the chosen
 * protocol version, and on Ok it hands itself to the tasklet inside the posted request.
 */
public class AddNtpServerBean extends PanelBean
{
    //Trace Strings
    private static final String TRACE_MASKT = "JDATTIMT";
    private static final String TRACE_MASKF = "JDATTIMF";
    private static final String TRACE_MASKD = "JDATTIMD";

    // Constants
    public static final String ADD_NTP_SERVER_PANEL = "AddNtpServer";
    public static final String ADD_NTP_SERVER_OK_BUTTON = "OkButton";
    private static final String ADD_NTP_SERVER_CANCEL_BUTTON = "CancelButton";
    private static final String CANCEL = "CANCEL";
    public static final String NTP_PROTOCOL_VERSION_DROP_DOWN_NAME =
        "ntpversion";

    // Instance variables
    private String m_sNtpServer;
    /**
     * Transient, so the drop-down choices are not serialized with the bean. They are rebuilt on
     * every prepare().
     */
    private transient ValueDescriptor[] m_vdNtpVersion;
    private String m_sNtpVersion;
    /**
     * This is what the Ok handler fills in. It is 99 when nothing was picked in the drop-down,
     * otherwise the numeric key of the chosen entry (0 to 4).
     */
    private Integer m_iUSProtocolVersion;

    //Localization labels
    private static final LocalizableText NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT =
        new LocalizableText(
            "com.ibm.hsc.common.bundles.DateTimeText",
            "NTP_PROTOCOL_NOT_SPECIFIED_MSG");
    private static final LocalizableText ONE_MSG_TEXT =
        new LocalizableText(
            "com.ibm.hsc.common.bundles.DateTimeText",
            "ONE");
    private static final LocalizableText TWO_MSG_TEXT =
        new LocalizableText(
            "com.ibm.hsc.common.bundles.DateTimeText",
                "TWO");
    private static final LocalizableText THREE_MSG_TEXT =
        new LocalizableText(
            "com.ibm.hsc.common.bundles.DateTimeText",
            "THREE");               
    private static final LocalizableText FOUR_MSG_TEXT =
        new LocalizableText(
                "com.ibm.hsc.common.bundles.DateTimeText",
                "FOUR");       


 ///////////////////////////////////////////////////////////////////////////////
 //
 // NTP server
 //

   	/**
	* method: setNtpServer
	*    Wrapper for set ntp server.
	*
	*
	*/
	public void setNtpServer(String ntpServer)
    throws IllegalUserDataException
	{
	    // No check is made here. Null or empty names are stored as given, and this setter never
	    // throws although it declares IllegalUserDataException.
	    m_sNtpServer = ntpServer;

	    return;
	} // setNtpServer

 	/**
	* method: getNtpServer
	*    Wrapper for get ntp server.
	*
	*
	*/
	public String getNtpServer()
	{    
	    return m_sNtpServer;
	} // getNtpServer  
    
    ///////////////////////////////////////////////////////////////////////////////
    //
    // NTP version
    //
    ///////////////////////////////////////////////////////////////////////////////
    /**
    * method: getNtpVersionList
    *    Will get the list of possible ntp versions.
    *    @param none
    *    @return ValueDescriptor[]
    *
    */
   public ValueDescriptor[] getNtpVersionList()
   {
       return m_vdNtpVersion;
   } // getNtpVersionList()
   
   
    /**
   	* method: setNtpVersion
   	*    Wrapper for set the ntp version.
   	*
   	*
   	*/
   	public void setNtpVersion(String ntpVersion)
       throws IllegalUserDataException
   	{
   	    // This holds display text, not the "0".."4" key. prepare() stores the localized "not
   	    // specified" label here.
   	    m_sNtpVersion = ntpVersion;
   	    return;
   	} // setNtpVersion
   
    	/**
   	* method: getNtpVersion
   	*    Wrapper for get the ntp version.
   	*
   	*
   	*/
   	public String getNtpVersion()
   	{    
   	    return m_sNtpVersion;
   	} // getNtpVersion  

    /***********************************************************************************************
     * method: setUSProtocolVersion
     *   Wrapper for set the update server protocol version.
     *
     */
    public void setUSProtocolVersion(Integer aProtocolVersion) throws IllegalUserDataException {
        m_iUSProtocolVersion = aProtocolVersion;

        return;
    } // setUSProtocolVersion

    /***********************************************************************************************
     * method: getUSProtocolVersion
     *   Wrapper for get the protocol version..
     *
     */
    public Integer getUSProtocolVersion() {
        return m_iUSProtocolVersion;
    } // getUSProtocolVersion
    
    ///////////////////////////////////////////////////////////////////////////////
    //
    // Interface methods
    //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * method: getCapabilities
     *  StartOfDocumentation.
     *  The UserTaskManager will call this method before making any user interface.
     *
     * Return: null, no capabilities are defined.
     *
     *  EndOfDocumentation
     */
    public Capabilities getCapabilities() {return null;} // getCapabilities

    /**
     * method: verifyChanges
     *  StartOfDocumentation.
     *  Called when no IllegalUserDataExceptions have been raised.
     *
     */
    public void verifyChanges() throws IllegalUserDataException {return;}

        /**
     * method: load
     *  StartOfDocumentation.
     *
     * Load user data into the UserTaskManager.
     */
    public void load() {return;}

    /**
     * method: save
     *  StartOfDocumentation.
     *
     * The UserTaskManager will call this method to store any pertinent data
     * (such as changes within the bean) into the persistent repository.
     *
     */
    public void save() {return;}  // save    


    /**
     * method: prepare
     *  StartOfDocumentation.
     *<p>
     *<code>
     *
     * Called when bean is ready.
     *
     * NOTE:
     *       Don't call setData callback on the UserTaskManager within this method!
     *</code>
     *</p>
     */
    public void prepare() {

        //Trace
        Trace.trace(TRACE_MASKT,"-> AddNtpServerBean.prepare()");
        
        // The server name is cleared on each prepare, so reopening the panel never shows the last
        // entry.
        m_sNtpServer = "";
        
        //Local Declarations                 
        Locale locale = getUserTaskManager().getLocale();
        // The key of each descriptor ("0".."4") is later parsed with new Integer(...) in
        // panelAction. Keys must stay numeric, or Ok drops into the generic exception path and
        // disposes the bean.
        ArrayList vlNtpVersionList = new ArrayList();                       
        
        //Initialize list of ntp versions
        vlNtpVersionList.add(new ValueDescriptor("0",NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT.toString(locale)));
        // For example, choosing the entry with key "3" gives a protocol version of 3. Key "0"
        // stands for the unspecified choice and gives 0, not 99.
        vlNtpVersionList.add(new ValueDescriptor("1",ONE_MSG_TEXT.toString(locale)));
        vlNtpVersionList.add(new ValueDescriptor("2",TWO_MSG_TEXT.toString(locale)));
        vlNtpVersionList.add(new ValueDescriptor("3",THREE_MSG_TEXT.toString(locale)));
        vlNtpVersionList.add(new ValueDescriptor("4",FOUR_MSG_TEXT.toString(locale)));
        // The list is built in locale order once per prepare. Labels follow the task manager's
        // locale at that moment.
        m_vdNtpVersion = (ValueDescriptor[])vlNtpVersionList.toArray(new ValueDescriptor[vlNtpVersionList.size()]);
        
        //Initalize to the unspecified ntp version
        this.setNtpVersion(NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT.toString(locale));
        
        //Trace
        Trace.trace(TRACE_MASKT,"<- AddNtpServerBean.prepare()");
        
    } // prepare

    ///////////////////////////////////////////////////////////////////////////////
    //
    // Overriding FW Methods
    //
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * method: panelAction
     *  StartOfDocumentation.
     *
     * Will handle panel actions.
     *
     */

    public void panelAction(TaskActionEvent tae)  {

        //Log it
        Trace.trace(TRACE_MASKT,"-> AddNtpServerBean.panelAction() for "+getBeanName());
        Trace.trace(TRACE_MASKF," panelAction() elementName is "+ tae.getElementName()+" and cmd is "+tae.getActionCommand());

        //Create a panel tasklet request for my action request
        PanelTaskletRequest req = new PanelTaskletRequest();

        try
        {
              // if the user clicked Cancel
              if(tae.getElementName().endsWith(ADD_NTP_SERVER_CANCEL_BUTTON)
                || tae.getActionCommand().equals(CANCEL))
              {

                    // Cancel is matched by a name suffix or by the action command. Any element
                    // whose name ends in "CancelButton" therefore also closes the panel.
                    Trace.trace(TRACE_MASKT,"-- about to post Cancel command, disposing "+this);
                    // Set up the panel name
                    req.setData("panel", ADD_NTP_SERVER_PANEL);
                    
                    // Dispose of myself
                    req.setDisposed();
                    
                    // Post the request
                    postTaskletRequest(req);
              }

               // else, if the user clicked Ok
              else if(tae.getElementName().equals(ADD_NTP_SERVER_OK_BUTTON))
              {
                      Trace.trace(TRACE_MASKF,"-- about to post 'Ok'button selection...");            

                      //transfer values from the UI into the bean
                      getUserTaskManager().storeAllElements();
                          
                      //Now extract the chosen protocol version
                      AbstractDescriptor [] adCurrentSelections =
                          getUserTaskManager().getSelectedElements(NTP_PROTOCOL_VERSION_DROP_DOWN_NAME);
                          
                      //If None was selected default to 99
                      if ( ( adCurrentSelections == null ) || ( adCurrentSelections.length == 0 ) ) {
                          // 99 is the value the tasklet receives when no drop-down entry is
                          // selected. It is distinct from key "0", which is the explicit "not
                          // specified" entry.
                          setUSProtocolVersion(new Integer(99));
                          Trace.trace(TRACE_MASKF,"-- no protocol version specified");
                      }
                      else { //extract the version from the selection
                          // Only the first selected entry is used. The name is the numeric key,
                          // not the shown label.
                          String sProtocolText = adCurrentSelections[0].getName();
                          // A non-numeric key throws NumberFormatException. That exception is
                          // caught by the generic handler below, which disposes the bean without
                          // posting.
                          setUSProtocolVersion(new Integer(sProtocolText));
                          Trace.trace(TRACE_MASKF,"-- selected protocol version was: "+sProtocolText);
                      }        
                          
                      // Set up the command
                      req.setData("cmd", tae.getElementName());
                      
                      // Pass this bean along with the request
                      req.setData("bean", this);

                      // Set up the panel name
                      req.setData("panel", ADD_NTP_SERVER_PANEL);
                      
                      // Post the request
                      postTaskletRequest(req);
              }
            }

            catch(IllegalUserDataException e)
            {
              // The panel stays open and nothing is posted. The framework is left to show the data
              // error.
              Trace.trace(TRACE_MASKF,"-- IllegalUserDataException detected, bypassing...");
            }
            catch(Exception e)
            {
                Trace.trace(TRACE_MASKF,"-- unexpected exception occurred, e is: "+e);
                Trace.trace(TRACE_MASKF,e);

                // Any other failure closes this bean instead of leaving the dialog half-processed.
                dispose();
            }

            Trace.trace(TRACE_MASKT,"<- AddNtpserverBean.panelAction()");
    }

} // eof AddNtpServerBean
