package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * CoDSettingsBaseTasklet base class
 * 
 */

public abstract class CoDSettingsBaseTasklet extends CecBaseTasklet 
{
  // object
  protected PIHSCCECClient m_cecClient = null;

  // data members
  protected String   m_titleTextKey  = null;
  /**
   * m_capErrorKey is filled in by isCapable and becomes the message key of the exception thrown
   * when the system lacks the capability.
   */
  protected String   m_capErrorKey   = null;
  protected String   m_errorTitleKey = null;
  
  /**
   * When this is null, getCoDBean returns a plain Object and never asks the system for on demand
   * data.
   */
  protected String[] m_keysWeNeed    = null;  
                  
  /**
   * Chooses processor or memory for both the CEC data bean and the on demand bean; the two lookups
   * must agree.
   */
  protected boolean  m_isCoDProc     = true;
  /**
   * Subclasses must set AUIML_FILE and MAIN_PANEL before the initial request, since the panel and
   * getRBMessage both use them.
   */
  protected String   AUIML_FILE      = null;
  protected String   MAIN_PANEL      = null;
  
  
  /**
   * processInitialRequest 
   * -------------------------------------------------------------------------------------
   * PURPOSE: gets called on intial request
   * -------------------------------------------------------------------------------------
   * @param request - request recieved
   * @param response - response expected
   * -------------------------------------------------------------------------------------
   */  
  protected void processInitialRequest(PanelTaskletRequest request, 
                                       PanelTaskletResponse response) 
    throws TaskletException
  {
  	final String METHOD_NAME = "processInitialRequest";
  	logInfo("AGLPBTLT", METHOD_NAME, "->");
  	
    try 
    {  
      // obtain the client and set the bean parameters
      m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());
      PIHSCCECClient l_cecClient        = m_cecClient;
      Object cobean = null;
      PICECDataBean l_dataBean = null;
      if (m_isCoDProc)
      {
        l_dataBean = CoDTaskAssistant.getCoDProcCECDataBean(l_cecClient);
      }
      else
      {
        l_dataBean = CoDTaskAssistant.getCoDMemCECDataBean(l_cecClient);
      }
      
      // get the on demand bean
      if (isCapable(l_dataBean))
      {
        // The on demand bean is fetched only for a capable system; otherwise the exception carries
        // the key just set by isCapable.
        cobean = getCoDBean(l_dataBean);
      }
      else
        throw new PIHscClientException("CECBundle", m_capErrorKey, new Vector());
    
  	  // set panel parameters to proper values
      PanelBean pbbean = setPanelParameters(l_dataBean, cobean);
           
      // The title reads as the message for m_titleTextKey, then ": " and the system's user defined
      // name.
      String sTitle = CoDTaskAssistant.getMessage(m_titleTextKey)+ ": " + m_cecClient.getUserDefinedName();
  
      // show panel
      response.replace(new DisplayAreaDescriptorData(AUIML_FILE, MAIN_PANEL, 
          pbbean, new LocalizableText(sTitle), null), null);
    }  
    catch (PIHscClientException e)
    {
      logInfo("AGLPBTLT", METHOD_NAME, "<- (could not Show log) " + e.getMessage());
      // Any client failure, including lack of capability, shows an error box and ends the task
      // rather than showing the panel.
      showErrorBox(e,m_errorTitleKey);
      response.terminate();
      logInfo("AGLPBTLT", METHOD_NAME, "<-");
      return;
    }
   
    logInfo("AGLPBTLT", "processInitialRequest", "<-"); 
  }
  
  
  /**
   * getCoDBean
   * -------------------------------------------------------------------------------------
   * PURPOSE: gets Continuous On Demand Bean
   * -------------------------------------------------------------------------------------
   * @param data - CEC data bean 
   * @return cod bean
   * -------------------------------------------------------------------------------------
   */  
  protected Object getCoDBean(PICECDataBean data) throws PIHscClientException
  {
    CodObject codObject = m_cecClient.getCodObject();
	  if (m_keysWeNeed == null)
	  {
	  	return new Object();
	  }
    if (m_isCoDProc)
    {
	    return codObject.getCodProcInfoDataBean(m_keysWeNeed);
	  }
    else
      return codObject.getCodMemInfoDataBean(m_keysWeNeed);
  }
  
  /**
   * isCapable
   * -------------------------------------------------------------------------------------
   * PURPOSE: Gets whether or not the CEC is Cod Capable
   * -------------------------------------------------------------------------------------
   * @param cecBean - dataBean to retrieve capabilities of machine
   * @return boolean - true if capable; otherwise false and m_capErrorKey is set
   * -------------------------------------------------------------------------------------
   */
  protected boolean isCapable(PICECDataBean cecBean) throws TaskletException
  {    
    boolean bCodCapable = false;
    // Both processor and memory use the same capability flag; only a false result changes
    // m_capErrorKey.
    if (!cecBean.isCUoDCapable()) 
    {
    	m_capErrorKey = "NOT_COD_CAPABLE";
    }
    else 
    {
      bCodCapable = true;
    }
    return bCodCapable;
  }
  
  /**
   * getRBMessage
   * -------------------------------------------------------------------------------------
   * PURPOSE: returns the resource bundle message
   * -------------------------------------------------------------------------------------
   * @param key The message identifier
   * @return the localized message from the AUIML_FILE bundle
   * -------------------------------------------------------------------------------------
   */
  protected String getRBMessage(String key)
  { 
	Locale locale = UserContext.getCurrentUserContext().getLocale();
    // Unlike the bean's version, this one does not catch anything; a missing bundle or key throws
    // MissingResourceException to the caller.
    ResourceBundle resources = ResourceBundle.getBundle(AUIML_FILE, locale);
    return resources.getString(key);
  }
  
  
  /**
   * setPanelParameters
   * -------------------------------------------------------------------------------------
   * PURPOSE: build the panel bean for the selected system
   * -------------------------------------------------------------------------------------
   * @param cecBean - CEC data bean
   * @param cobean - on demand bean
   * -------------------------------------------------------------------------------------
   */ 
  protected abstract PanelBean setPanelParameters(PICECDataBean cecBean, Object cobean) throws PIHscClientException;
}
