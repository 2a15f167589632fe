package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hsc.iw.WizardTaskException;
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
import java.util.ArrayList;

/**
 * The purpose of this class is:
 *   NetworkSettings9FirewallModalBean stores the data typed into a network settings table
 */
public class NetworkSettings9FirewallModalBean extends WizardPopUpBean implements NetworkSettingsConstants
{
	/** 
	 * beans name (this depends on the bean-class and occures ones in the context) 
	 * @note    mandatory field
	 */
    public static final String  BEAN_NAME = "NetworkSettings9FirewallModalBean";
    
    /** Tracing mask identifier to be used for all methods in this bean */
    private static final String TRACE_MASKD  = "JNSWNSYD"; //message codes -- developer messages
    private static final String TRACE_MASKF  = "JNSWNSYF"; //message codes -- product messages
    /** Tracing mask identifier to be used for all methods in this bean */
    private static final String TRACE_MASKT = "JNSWNSYT";  //trace calls
    
	/** MicroCodeLogging error identifiers */
	static final short ERRID_0001 = 1;
	static final short ERRID_0002 = 2;
	static final short ERRID_0003 = 3;
	static final short ERRID_0004 = 4;
	static final short ERRID_0005 = 5;
	static final short ERRID_0006 = 6;
	static final short ERRID_0007 = 7;
	/** ClassLogInfo instance associated with this class, will be used for logging */
	static ClassLogInfo      LOG_INFO      = new ClassLogInfo( (byte)-88, (byte)'~', "NetSetYBean");

  /** member variables for persistence */
  
  private String m_sApplicationName;
  private String m_sIPAddress;
  private String m_sNetworkMask;
  private String m_sHosts;
  private ValueDescriptor[] m_vdHosts;
  private ArrayList m_alHosts;            // same as m_vdHosts, but easier to work with
  private NetworkSettingsLANName m_oLANName;

 /** 
  * member variables to maintain state 
  */
   
  private boolean m_bChangeFlag;
  
  /**     
  * Identifiers for the elements in the services modal panel 
  */

	private static final String ADD_BUTTON = "Add";    
	private static final String REMOVE_BUTTON = "Remove"; 	   
	private static final String OK_BUTTON = "OK"; 	 
	private static final String CANCEL_BUTTON = "Cancel";  
	private static final String HOSTS = "Hosts";


	/**
	* Default constructor for bean.
	*/

	public NetworkSettings9FirewallModalBean ( )
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT, "<->NetworkSettings9FirewallModalBeanBean Default Constructor");

	m_sApplicationName = "";
	m_sIPAddress = "";
	m_sNetworkMask = "";
	m_sHosts = "";
	m_vdHosts = new ValueDescriptor[0];	
	m_alHosts = new ArrayList();
	m_oLANName = null;
	m_bChangeFlag = false;
	setBeanName("NetworkSettings9FirewallModalBean");

	}    
		
	/**
	* This constructor copies another bean data into this bean
	* @param p_bean
	* @note Only for Bean to Bean copy 
	*/
		
	public NetworkSettings9FirewallModalBean (NetworkSettings9FirewallModalBean p_bean)
	{
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT, "<->NetworkSettings9FirewallModalBean NetworkSettings9FirewallModalBean Constructor");
	bean9Copy(p_bean);
	m_bChangeFlag = false;
	}
	    
	/**
	* This constructor copies data from an Object passed into the bean
	* @param p_object this should be a copy of one of our beans
	* @note For back and forward only
	*/
	public NetworkSettings9FirewallModalBean (Object p_object)
	{
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT, "<->NetworkSettings9FirewallModalBean Object Constructor");
		
		// Throws ClassCastException if the object is not a PanelBean, and NullPointerException if
		// it is null; only a bean whose name is exactly BEAN_NAME is copied.
		String sBeanName = ((PanelBean)p_object).getBeanName();
		
		if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean Object passed is: " + sBeanName);
	
			if ((sBeanName != null) && (sBeanName.length() > 0))
		{
			 if(sBeanName.equals("NetworkSettings9FirewallModalBean"))
			{
				bean9Copy((NetworkSettings9FirewallModalBean)p_object);
				// The change flag is taken from the source so that a copy made on Next, Back or OK
				// still reports user edits; the bean-to-bean constructor clears it instead.
				m_bChangeFlag = ((NetworkSettings9FirewallModalBean)p_object).isChanged();
			}
			else
			{
			// in error case the bean is reset to its defaults
			
			m_sApplicationName = "";
			m_sIPAddress = "";
			m_sNetworkMask = "";
			m_sHosts = "";
			m_vdHosts = new ValueDescriptor[0];
			m_alHosts = new ArrayList();
			m_oLANName = null;
			m_bChangeFlag = false;
			setBeanName("NetworkSettings9FirewallModalBean");
			
			if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean ERROR - incorrect object passed on object constructor:" + sBeanName);
			
			//This is a logging call
			AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0002, new java.lang.Exception(sBeanName));
			aMicrocodeLog.writeEntryFromTaskletClient();
				}
			}
		else
			{
			// in error case the bean is reset to its defaults

			m_sApplicationName = "";
			m_sIPAddress = "";
			m_sNetworkMask = "";
			m_sHosts = "";
			m_vdHosts = new ValueDescriptor[0];
			m_alHosts = new ArrayList();
			m_oLANName = null;
			m_bChangeFlag = false;
			setBeanName("NetworkSettings9FirewallModalBean");
			if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKF, "->NetworkSettings9FirewallModalBean ERROR - incorrect object passed on object constructor");
			
			//This is a logging call
			AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0003);
			aMicrocodeLog.writeEntryFromTaskletClient();
			}		
	}

	/**
	* This is a convenience routine to Copy Bean Data
	* @param p_bean  This should have data to copy
	*/
	
	private void bean9Copy(NetworkSettings9FirewallModalBean p_bean)
	{	
	
	setApplicationName(p_bean.getApplicationName());
	setIPAddress(p_bean.getIPAddress());
	setNetworkMask(p_bean.getNetworkMask());
	setHosts(p_bean.getHosts());
	// The list reference is shared with the source bean rather than copied, so a later Add or
	// Remove on either bean changes both. This setter also sets the change flag, which every
	// caller of bean9Copy then overwrites.
	setHostsArrayList(p_bean.getHostsArrayList());
	// The descriptor array is not copied; getHostsList rebuilds it from m_alHosts on each call.
	m_vdHosts = new ValueDescriptor[0];	
	setLANName(p_bean.getLANName());
	setBeanName(p_bean.getBeanName());
	
	}

	/**
	* @param p_sApplicationName
	*
	*/
	
	public void setApplicationName(String p_sApplicationName) throws IllegalUserDataException
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setApplicationName called applicationName = " + p_sApplicationName);	

	// All string setters trim their input and throw NullPointerException on null.
	m_sApplicationName = p_sApplicationName.trim();
	
	}

	/**
	* @return getApplicationName
	*/

	public String getApplicationName()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getApplicationName called applicationName = " + m_sApplicationName);	
	return m_sApplicationName;
	}

	/**
	* @param ip
	* The IP address entered in the textbox
	*/
	
	public synchronized void setIPAddress(String ip) throws IllegalUserDataException
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setIPAddress called");
	m_sIPAddress = ip.trim();
	
	}

	/**
	* @return getIPAddress
	*/

	public String getIPAddress()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getIPAddress called");
	return m_sIPAddress;
	}

	/**
	* @param networkMask
	*  The network mask entered in the textbox
	*/
	
	public synchronized void setNetworkMask(String networkMask) throws IllegalUserDataException
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setNetworkMask called");
	m_sNetworkMask = networkMask.trim();
	
	}

	/**
	* @return getNetworkMask
	*/

	public String getNetworkMask()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getNetworkMask called");
	return m_sNetworkMask;
	}

	/**
	* @return getHostsList , the ValueDescriptor[] field defined in the xml
	*/

	public ValueDescriptor[] getHostsList()
	{
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getHostList called");
		// The array is rebuilt on every call so the table always matches the current list; each
		// entry uses the host string as both value and display text. An empty list gives a
		// zero-length array.
		int array_length = m_alHosts.size();
		m_vdHosts = new ValueDescriptor[array_length];
		if (array_length > 0)
		{
			for (int i = 0; i < array_length; i++)
			{
				m_vdHosts[i] = new ValueDescriptor((String)m_alHosts.get(i),(String)m_alHosts.get(i)); 
			}					
		}
		return m_vdHosts;
	}
	
	/**
	* @param hosts , the selected value from the Hosts table
	*/
	
	public synchronized void setHosts(String hosts) throws IllegalUserDataException

	{
		
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setHosts called");
		m_sHosts = hosts.trim();
	
	}

	/**
	* @return getHosts
	*/

	public String getHosts()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getHosts called");
	return m_sHosts;
	}

	/**
	* @return getHostsArrayList
	*/

	public ArrayList getHostsArrayList()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getHostArrayList called");
	return m_alHosts;
	}
	
	/**
	* @param p_al_hosts
	*/

	public synchronized void setHostsArrayList(ArrayList p_al_hosts)
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setHostArrayList called");
	// Any call counts as a change, even when the same list is passed again.
	m_alHosts = p_al_hosts;
	
	m_bChangeFlag = true;
	}
	
	
	/**
	* @return getLANName
	*/

	public NetworkSettingsLANName getLANName()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean getLANName called");
	return m_oLANName;
	}

	/**
	* @param lanName
	*/
	
	public void setLANName(NetworkSettingsLANName lanName)

	{
		
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean setLANName called");
		m_oLANName = lanName;
	
	}

	/**
	* @return isChanged
	*/

	public boolean isChanged()
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean isChanged returning " + m_bChangeFlag);
	return m_bChangeFlag;
	}
	
	/** 
	* No specific desktop capabilities are provided for this panel.
	* @param none	
	* @return null
	*/

	public Capabilities getCapabilities() 
	{
	return null;
	}	
	
	/**
	* Resets the entry fields and the hosts list.
	* @param none	
	* @return void
	*/
	public void load()
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean load called");
			
	// The application name and LAN name are kept, and the change flag is not reset.
	m_sIPAddress = "";
	m_sNetworkMask ="";
	m_sHosts = "";
	m_alHosts = new ArrayList();
	m_vdHosts = new ValueDescriptor[0];
	
	}

	/**
	* 
	* Task Control Tree calls this routine when the user moves forward to
	* next panel. 
	* @param none
	* @return Serializable
	*/
	
	public Serializable nextButtonHit() throws WizardTaskException
	{

	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean nextButtonHit called");
	// Forward and backward navigation both pass on a copy of this bean, not this instance.
	return new NetworkSettings9FirewallModalBean((Object)this);
	}

	/**
	* Task Control Tree calls this routine when the user moves backward to
	* previous panel.
	* @param none	
	* @return Serializable
	*/	
	
	public Serializable backButtonHit()
	{
	
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewalModalBean backButtonHit called");
	return new NetworkSettings9FirewallModalBean((Object)this);
	}

	/** 
	* Only traces the call; the bean is not changed.
	* @param p_bean a temporary reference of the panel bean held by the panel 
	* @return void
	*/
	
	public void updateBean(NetworkSettings9FirewallModalBean p_bean)
	{
	if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean updateBean called");
	}
	
	/** 
	* @param p_e - TaskActionEvent
	* @return void
	*/

	public void panelAction(TaskActionEvent p_e)
		{

		/** display the entry which is being called */
		if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,
		       "->panelAction() : \n" +
		       "\tBean Name     : " + getBeanName() + "\n" +
		       "\tCurrentElement: " + p_e.getCurrentElement() + "\n" +
		       "\tElementName   : " + p_e.getElementName() + "\n" +
		       "\tActionCommand : " + p_e.getActionCommand()
		       );

		HSCLocalizableMsg message = null;
		LocalizableText dialogTitle = null;

		if(p_e != null) {
		  String elementName  = p_e.getElementName();
		  String actionCommand = p_e.getActionCommand();
		  UserTaskManager utm = null;
		  utm = getUserTaskManager();
		  // Copies the current panel values into the bean through the setters, so the fields read
		  // below reflect what the user typed.
		  utm.storeAllElements();
		  // 9999 marks "not validated"; only a return of 0 from a validation counts as success.
		  int validateIP = 9999;
		  int validateMask = 9999;
		  
		  if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction elementName = >" + elementName + "<");

		   // Matched by suffix, so any element name ending in "Add" takes this branch; "CANCEL" is
		   // checked after "Cancel" because endsWith is case sensitive.
		   if (elementName.endsWith(ADD_BUTTON))
			{
				if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction AddButton");
			
				if ((m_sIPAddress != null)
					&& (m_sIPAddress.trim().length() > 0)
					&& (m_sNetworkMask != null)
					&& (m_sNetworkMask.trim().length() > 0))
				{
					if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction IPAddress = " + m_sIPAddress + " mask = " + m_sNetworkMask);

					// Perform validation on the IP address and network mask (if both are entered)
					
		    	 	if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction add to array list");
		    	 	
		    	// Reached only when both fields are non-empty after trimming; the mask is
		    	// validated only if the IP address passes, so at most one error box is shown per
		    	// click.
		    	validateIP = NetworkSettingsValidation.validateIPAddress(m_sIPAddress);
						if (validateIP != 0)
						{
					   	if( Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean AddButton ERROR - IP address invalid- validateIPAddress rc = " +
					   	validateIP);
					   
					   	if (utm != null)
					   	{
					   	try
					   	{
					   	//display message box with the error
					   	dialogTitle  = new LocalizableText(
										    "com.ibm.hsc.common.bundles.NetworkSettingsText",
										    "NETWORKSETTINGS_ERROR_TITLE", null);
								  message = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
									                               "W",
									                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
									                       "1049", null);
						
					
						showMessageBox(utm, dialogTitle, message);
								  
					   } catch (Exception localException)
					   {
					   if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Add ERROR - showMessageBox exception IP address: " + localException.toString());
					   //This is a logging call
					   AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0004, localException);
					   aMicrocodeLog.writeEntryFromTaskletClient();
					   		}
					    }
					}
				else				
					{				
							validateMask = NetworkSettingsValidation.validateNetworkMask(m_sNetworkMask);
							if (validateMask != 0)
							{
						   	if( Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean AddButton ERROR - network mask invalid- validateNetworkMask rc = " +
						   	validateMask);
						   
						   	if (utm != null)
						   	{
						   	try
						   	{
						   	//display message box with the error
						   	dialogTitle  = new LocalizableText(
											    "com.ibm.hsc.common.bundles.NetworkSettingsText",
											    "NETWORKSETTINGS_ERROR_TITLE", null);
									  message = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
										                               "W",
										                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
										                       "1050", null);
							
						
							showMessageBox(utm, dialogTitle, message);
									  
						   } catch (Exception localException)
						   {
						   if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Add ERROR - showMessageBox exception network mask: " + localException.toString());
						   //This is a logging call
						   AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0005, localException);
						   aMicrocodeLog.writeEntryFromTaskletClient();
						   			}
						    }
						}														
					}				
						
				// Both codes start at 9999, so an entry is added only when both validations have
				// actually run and each returned 0; a failed IP check leaves validateMask at 9999
				// and skips the add.
				if ((validateIP == 0) && (validateMask == 0))
				{
				
				String aString = m_sIPAddress + "/" + m_sNetworkMask;
				
				// Duplicates are not added again, but the entry fields are still cleared and the
				// change flag is still set below.
				if (m_alHosts.contains(aString) == false)
				{						
					synchronized(this)
					{
						m_alHosts.add(aString);
					}
				}
				else
				{
			   	if( Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean AddButton - duplicate entry: " + aString);
				}	
				
				// Set even when the entry was a duplicate and the list did not change.
				m_bChangeFlag = true;
				
				synchronized(this)
				{					
				// Clearing the entry fields before refreshAllElements lets the refreshed panel
				// show empty text boxes for the next entry.
				m_sIPAddress = "";
				m_sNetworkMask = "";
				}
					
				if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction refresh table");
							
				if(userTaskManager != null)
				{
					if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction userTaskManager not null");
					userTaskManager.refreshAllElements();										
				}
				}				
					
				if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction end of AddButton");				
				}
				else
				{				
						if (utm != null)
						{
							if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Add ERROR - IP address and network mask not entered");
							try
							{
								   dialogTitle  = new LocalizableText(
									    "com.ibm.hsc.common.bundles.NetworkSettingsText",
									    "NETWORKSETTINGS_ERROR_TITLE", null);
							  message = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
								                               "W",
								                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
	                                           "1088", null);
									
								showMessageBox(utm, dialogTitle, message);
									
							} catch (Exception localException)
							{
									if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Add ERROR - showMessageBox exception: " + localException.toString());
							//This is a logging call
							AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0006, localException);
							aMicrocodeLog.writeEntryFromTaskletClient();
							}
						}				
					}

		        }
				else if (elementName.endsWith(REMOVE_BUTTON))
				{
			if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction RemoveButton");
			
			if ((m_sHosts != null)
					&& (m_sHosts.trim().length() > 0))	
			{
			if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Hosts = " + m_sHosts);
			
    		if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction remove from array list");					

			synchronized(this)
			{
			// Removes by string equality against the selected table value, which getHostsList
			// builds with the list entry itself as the value; a value not in the list leaves the
			// list unchanged, but the flag is still set.
			m_alHosts.remove(m_sHosts);
			}
			
			m_bChangeFlag = true;
			
			if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction refresh table");
						
			if(userTaskManager != null)
			{
				if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction userTaskManager not null");
				userTaskManager.refreshAllElements();										
			}
			
			if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF,"--NetworkSettings9FirewallModalBean panelAction end of AddButton");
					
				}
				else
				{				
					if (utm != null)
					{
					if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Remove ERROR - host not selected");
						try
						{
							   dialogTitle  = new LocalizableText(
								    "com.ibm.hsc.common.bundles.NetworkSettingsText",
								    "NETWORKSETTINGS_ERROR_TITLE", null);
						  message = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
							                               "W",
							                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                           "1089", null);
								
							showMessageBox(utm, dialogTitle, message);
								
						} catch (Exception localException)
						{
							if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Remove ERROR - showMessageBox exception: " + localException.toString());
						//This is a logging call
						AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0007, localException);
						aMicrocodeLog.writeEntryFromTaskletClient();
						}
					}
					
				}
		        }
		   else if (elementName.endsWith(OK_BUTTON))
				{
				if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction OKButton");
				
				// The panel is closed with a copy made by the Object constructor, which carries
				// over the hosts list and the change flag.
				close(new NetworkSettings9FirewallModalBean ((Object)this));
				
			}
			
		    else if (elementName.endsWith(CANCEL_BUTTON))
			{
			    if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction CancelButton");
				
				dispose();
				
		    }
		    else if (elementName.endsWith("CANCEL")) 
		    {
		    if(Trace.LEVEL >= 2)Trace.trace(TRACE_MASKF, "--NetworkSettings9FirewallModalBean panelAction Cancel x");
							
				dispose();
		    } else 
				{
				  if(2 <= Trace.LEVEL)Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
				  //This is a logging call
				  AusMicrocodeLog aMicrocodeLog = new AusMicrocodeLog(LOG_INFO, ERRID_0001);
				  aMicrocodeLog.writeEntryFromTaskletClient();
				}
			}

			if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-NetworkSettings9FirewallModalBean panelAction(...)");
			}
	
	
	/** 
	* 
	* This method will intialize the elements on the user interface before
	* the XML file is processed for them
   
	* @return none
	*/
	
	
	public void prepare()
		{
		
		 if(Trace.LEVEL >= 1)Trace.trace(TRACE_MASKT,"<->NetworkSettings9FirewallModalBean prepare called");
		
		 String[] subStrings = new String[1];
		 
		// With no LAN name, a single space is substituted so the title still has a value for its
		// one placeholder.
		if (m_oLANName != null)
			subStrings[0] = m_oLANName.getLANAdapterName();
		else
			subStrings[0] = " ";

		 //update the title with the LAN adapter name...
		  userTaskManager.setCaptionText("network_settings9_firewall_modal", //this is the ID of the panel from the XML
		                                 new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
		                                                     "NETWORKSETTINGS_TITLE_FIREWALL",
		                                                      subStrings).toString());

	}
	

}
