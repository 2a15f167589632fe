package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CmServiceLockOwner;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.ResultsAnd4ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyOKButtonDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;

import java.text.MessageFormat;

/**
 * Base for concurrent-maintenance service actions on a CEC. It builds the radio-button panels that
 * ask the user how to go on after a CM command, and it frees any CM service lock still held when
 * the object is finalized.
 */
public abstract class PICECConcurrentMaintenance
  extends DefaultServiceableElementMaintenance
  implements ServiceableElementMaintenance, PAHscEventListener
{

   // Common service trace component
   protected static final PETraceUtil PETRACE_UTIL =
      PETraceUtil.getTraceUtil();
   
   /**
    * CEC client interface.
    */
   protected PIHSCCECClient cecClient_ = null;
   /**
    * Lock owner for the CM service lock. While it is non-null, finalize() treats the lock as still
    * held and resets it by FRU location code.
    */
   protected CmServiceLockOwner cmSvcLockOwner = null;
   
   /**
    * Cleared each time the user answers a retry panel in doRetry, whichever option is picked.
    */
   protected boolean delay_ = false;
   
   

	/**
	 * Sets up the ResultsAnd3ButtonGroupDataBean by setting up the radio buttons and button titles.
	 * 
	 * @return ResultsAnd3ButtonGroupDataBean is the bean that is used for the ResultsAnd3ButtonGroup barebone template
	 */
	protected ResultsAnd3ButtonGroupDataBean beanSetup(String strErrMsg)
	{
	  // The three options are fixed here: continue non-concurrently, retry, and delay. Unlike the
	  // four-button variant, none is disabled.
	  ResultsAnd3ButtonGroupDataBean bean = new ResultsAnd3ButtonGroupDataBean();

      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());

      // Call is to continue the operation as Non-concurrent
      bean.setRadioButton1Title(PICmText.CONTINUE_CM_OP_NON_CONCURRENTLY_BUTTON_TITLE.toString());
      // Call is to Retry a command.
      bean.setRadioButton2Title(PICmText.RETRY_COMMAND_BUTTON_TITLE.toString());
      // Call is to Delay the CM operation.
      bean.setRadioButton3Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());
      // Retry (button 2) is preselected. doRetry(ResultsAnd3ButtonGroupDataBean, ...) reads button
      // 2 as retry, so these positions must stay in step with it.
      bean.setButtongroupSelection(new String[] { "RadioButton2" });
      bean.hideCancelButton();
		
	  // We shouldn't assume that the location or description are always included in the
	  // service element properties...
      String strLocation = (String) serviceableElement.getProperty("LOCATION");
	  // When LOCATION is missing, "unknown" is used so the panel never shows a null location.
	  if (strLocation == null) 
	  {
	    strLocation = "unknown";
	  }
	  String strDescription = (String) serviceableElement.getProperty("DESC");
	  // When DESC is missing, the location (or "unknown") is shown as the description.
	  if (strDescription == null)
	  {
	    strDescription = strLocation;
	  }
	  
      bean.setLocation(strLocation); 
      bean.setDescription(strDescription); 
	  // The panel text is left empty and the error message goes into the results area instead.
	  bean.setText("");
   	  bean.setResults(strErrMsg);

      return bean;
	}

	/**
	 * Sets up the 4 button group bean, enabling only the options that the command result allows.
	 * @param cmCmdResult
	 * @param bCanDelayCMOperation
	 * @return ResultsAnd4ButtonGroupDataBean - 4 button group
	 */
	protected ResultsAnd4ButtonGroupDataBean beanSetup(PICmCommandResult cmCmdResult, boolean bCanDelayCMOperation) throws ServiceableElementMaintenanceException
	{
      // cmCmdResult must be non-null, because its class name is traced before anything else.
      PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICECConcurrentMaintenance",
                                "beanSetup",
                                new String[]{"cmCmdResult"},
                                new Object[]{cmCmdResult.getClass().getName()},
                                (TraceUtilVoid)TraceUtilVoid.INSTANCE
                              );

	  ResultsAnd4ButtonGroupDataBean bean = new ResultsAnd4ButtonGroupDataBean();

      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
      
      // strRadioButtonEnable ends up as the first enabled button in order 1 to 4. That button
      // becomes the preselected choice, and it stays null only if all four are disabled.
      boolean bEnabled = false;
      String strRadioButtonEnable = null;

      // PI_CM_RadioButton_1
      bean.setRadioButton1Title(PICmText.CONTINUE_CM_OP_CONCURRENTLY_BUTTON_TITLE.toString());
      // Button 1 (continue concurrently) is offered only when the command result allows it.
      bEnabled = cmCmdResult.canContinueAsConcurrentMaintenance();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton1");
      }
      else
      {
        strRadioButtonEnable = "RadioButton1";
      }

      // PI_CM_RadioButton_2
      bean.setRadioButton2Title(PICmText.CONTINUE_CM_OP_NON_CONCURRENTLY_BUTTON_TITLE.toString());
      // Because of the else-if, button 2 becomes the default only when button 1 is disabled.
      bEnabled = cmCmdResult.canContinueAsNonConcurrentMaintenance();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton2");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton2";
      }

      // PI_CM_RadioButton_3 
      bean.setRadioButton3Title(PICmText.RETRY_COMMAND_BUTTON_TITLE.toString());
      // Retry is button 3 here, not button 2 as in the three-button panel.
      // doRetry(PICmCommandResult, ...) maps the positions to match.
      bEnabled = cmCmdResult.canRetryCommand();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton3");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton3";
      }

      // PI_CM_RadioButton_4 
      bean.setRadioButton4Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());
      // Delay is allowed if either the command result permits it or the caller passes
      // bCanDelayCMOperation. The caller's flag can enable delay even when the result does not.
      bEnabled = cmCmdResult.canDelayServiceAction() || bCanDelayCMOperation;
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton4");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton4";
      }
      
      // At least one of the options must be enabled; the first enabled one is preselected
      if ( strRadioButtonEnable != null )
      {
        bean.setButtongroupSelection(new String[] { strRadioButtonEnable });
        bean.hideCancelButton();
        
        // We shouldn't assume that the location or description are always included in the
        // service element properties...
        String strLocation = (String) serviceableElement.getProperty("LOCATION");
        if (strLocation == null) 
        {
            strLocation = "unknown";
        }
        String strDescription = (String) serviceableElement.getProperty("DESC");
        if (strDescription == null)
        {
            strDescription = strLocation;
        }

        bean.setLocation(strLocation); 
        bean.setDescription(strDescription); 
        bean.setText("");

        bean.setResults(cmCmdResult.getCommandResultMessage());
      }
      else
      {
        // The bean setup has failed. None of the options can be enabled.
        StringBuffer sbText = new StringBuffer("ResultsAnd4ButtonGroupDataBean bean setup failed because none of");
        sbText.append(" the options can be enabled.");
        
        PETRACE_UTIL.trace( userData, 
                            2, 
                            "XRVCMWRF", 
                            "-- ", 
                            "throwing ServiceableElementMaintenanceException", 
                            TraceUtilFormat.SINGLE_LINE,
                            sbText.toString()
                          );
        // With all options disabled, the caller gets an exception and never a bean.
        throw new ServiceableElementMaintenanceException(sbText.toString());
      }
	  
	  PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICECConcurrentMaintenance",
                                "beanSetup",
                                bean
                              );

      return bean;      
	}

	/**
	 * Shows up to three caller-supplied options and returns true only when the user picks the
	 * option at index iTrueOption (0, 1 or 2). A null option title hides that button. Any
	 * iTrueOption other than 0 or 1 preselects button 3, but the check after the panel only
	 * accepts 2 for button 3. With iTrueOption of 3, for example, the result is always false.
	 */
	protected boolean prompt(String strMsgText, String strOption1, String strOption2, String strOption3, int iTrueOption)
	{

        PETRACE_UTIL.traceMethod( userData,
                                  1,
                                  "XRVCMWRT",
                                  "-> ",
                                  TraceUtilFormat.MULTI_LINE,
                                  "PICECConcurrentMaintenance",
                                  "prompt",
                                  new String[]{"strMsgText", "strOption1", "strOption2", "strOption3", "iTrueOption"},
                                  new Object[] { strMsgText, 
                                                 strOption1, 
                                                 strOption2,
                                                 strOption3,
                                                 new Integer(iTrueOption)
                                               },
                                  (TraceUtilVoid)TraceUtilVoid.INSTANCE
                                );
	
	  ResultsAnd3ButtonGroupDataBean bean = new ResultsAnd3ButtonGroupDataBean();

	  // This text is overwritten with "" further down. The message is shown through setResults.
	  bean.setText(strMsgText);
      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
	  if ( strOption1 != null )
      {
        bean.setRadioButton1Title(strOption1);
      }
      else
      {
        bean.hideControl("RadioButton1");
      }
      
	  if ( strOption2 != null )
	  {
        bean.setRadioButton2Title(strOption2);
      }
      else
      {
        bean.hideControl("RadioButton2");
      }
      
      if ( strOption3 != null )
      {
        bean.setRadioButton3Title(strOption3);
      }
      else
      {
        bean.hideControl("RadioButton3");
      }
      
	  if (iTrueOption == 0)
      {
        bean.setButtongroupSelection(new String[] { "RadioButton1" });
      }
	  else if (iTrueOption == 1)
	  {
        bean.setButtongroupSelection(new String[] { "RadioButton2" });
      }
      else
      {
        bean.setButtongroupSelection(new String[] { "RadioButton3" });
      }
      
      bean.hideCancelButton();
		
      // We shouldn't assume that the location or description are always included in the
      // service element properties...
      String strLocation = (String) serviceableElement.getProperty("LOCATION");
      if (strLocation == null) 
      {
          strLocation = "unknown";
      }
      String strDescription = (String) serviceableElement.getProperty("DESC");
      if (strDescription == null)
      {
          strDescription = strLocation;
      }

      bean.setLocation(strLocation); 
	  bean.setDescription(strDescription); 
	  	
	  bean.setText("");
   	  bean.setResults(strMsgText);

	  boolean bReturnValue = false;
	  try
	  {
		// The display handle comes from userData under "DISPLAY_HANDLE". If it is absent, the call
		// below throws and the catch returns false.
		GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));

		ResultsAnd3ButtonGroupDataBean newBean;
		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
		// replace() shows the panel and returns the bean with the user's selection. The returned
		// bean is read, not the one passed in.
		newBean = (ResultsAnd3ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
		                                                                  bean.getTemplateName(), 
		                                                                  bean, 
		                                                                  userData );

		// Only the position named by iTrueOption counts. Picking any other option yields false.
		if (
			  (newBean.isFirstRadioButtonSelected() && (iTrueOption == 0)) ||
			  (newBean.isSecondRadioButtonSelected() && (iTrueOption == 1)) ||
			  (newBean.isThirdRadioButtonSelected() && (iTrueOption == 2))
		   )
		{
		  bReturnValue = true;
		}
	  }
	  catch (Exception e)
	  {
        // Any failure to display the panel counts as not choosing the true option
        bReturnValue = false;
	  }
      
      PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICECConcurrentMaintenance",
                                "prompt",
                                new Boolean(bReturnValue)
                              );
	  return bReturnValue;
	}
    
    /**
     * Finalize method to free the lock if it has not yet been freed.
     * @throws Throwable
     */
    protected void finalize() throws Throwable
    {
        // If the action never started, or ended abnormally, the lock may still be held. Releasing
        // it here frees it even though no explicit cleanup ran. The finalizer runs at an
        // unpredictable time, and possibly never.
        PETRACE_UTIL.traceMethod( userData,
                                  1,
                                  "XRVCMWRT",
                                  "<> ",
                                  TraceUtilFormat.SINGLE_LINE,
                                  "PICECConcurrentMaintenance",
                                  "finalize",
                                  (TraceUtilVoid) TraceUtilVoid.INSTANCE
                                );

        // If the service action has not already freed the lock because the
        // action has not yet been started or the service action completed
        // abnormally, free the lock.
        if ( cmSvcLockOwner != null )
        {
             PETRACE_UTIL.trace( userData,
                                 2,
                                 "XRVCMWRF",
                                 "-- ",
                                 "freeing CM lock for cmSvcLockOwner",
                                 TraceUtilFormat.MULTI_LINE,
                                 cmSvcLockOwner
                               );
            // The lock is reset by the FRU location code held in the lock owner.
            resetServiceLock( cmSvcLockOwner.getFruLocationCode() );
        }
    }
    
    
    /**
     * Handles if the user has pressed on the retry or the Proceed(NON-CONCURRENT) or the Delay
     * 
     * @param bean
     *            newly created bean to display for retry
     * @return true if the user selected retry, otherwise false
     * @throws ServiceableElementMaintenanceException
     */
    protected boolean doRetry(ResultsAnd3ButtonGroupDataBean bean, String strPowerDomainLocation) throws ServiceableElementMaintenanceException
    {
        // Handles the three-button panel built by beanSetup(String): button 2 is retry, button 3
        // is delay, and anything else proceeds non-concurrently. Returns true only for retry.
        ResultsAnd3ButtonGroupDataBean retBean;
        boolean retValue = false;
        try
        {
            GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));

    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		retBean = (ResultsAnd3ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
    		                                                                  bean.getTemplateName(), 
    		                                                                  bean, 
    		                                                                  userData );
        	
        	// Reset before acting on the choice, so a delay flag from an earlier answer does not
        	// carry over.
        	delay_ = false;
            if (retBean.isSecondRadioButtonSelected())
            {
                // User has selected Retry button
            	retValue = true;
            	PETrace.petrace(userData, "User has selected RETRY button");
            }
            else if (retBean.isThirdRadioButtonSelected())
            {
            	// User has selected Delay button
                PETrace.petrace(userData, "User has selected DELAY button");
                // Delay is carried out here. The caller only sees false, the same as for
                // non-concurrent.
                delayCMOperation(strPowerDomainLocation, null);
            }
            else
            {
            	// User has selected Proceed Non-Concurrent button
                PETrace.petrace(userData, "User has selected PROCEED as NONCONCURRENT service action");
                // Reached for button 1 and also when nothing is selected, so no selection means
                // switching to non-concurrent maintenance.
                switchToNonConcurrent(strPowerDomainLocation);
            }
            
        }
        catch (Exception e)
        {
            // An exception from displaying the panel, or from delay or switch, is swallowed and
            // treated as "no retry". It is not propagated, despite the throws clause.
            retValue = false;
        }
        return retValue;
    }

    /**
     * Handles the four-button panel built by beanSetup(PICmCommandResult, boolean). Button 1
     * continues concurrently with no further action, 2 switches to non-concurrent, 3 retries, 4
     * delays, and no selection exits the CM operation. Returns true only for retry.
     */
    protected boolean doRetry(PICmCommandResult cmCmdResult, ResultsAnd4ButtonGroupDataBean bean) throws ServiceableElementMaintenanceException
    {
        ResultsAnd4ButtonGroupDataBean retBean;
        
        // The power domain location is taken from the command result and passed to whichever
        // follow-up action the user chooses.
        String strPowerDomainLocation = cmCmdResult.getPowerDomainLocation(); 
        
        boolean retValue = false;
        
        try
        {
            GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));
    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		retBean =  (ResultsAnd4ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
    		                                                                   bean.getTemplateName(), 
    		                                                                   bean, 
    		                                                                   userData );
        	
        	delay_ = false;
        	
        	if (retBean.isFirstRadioButtonSelected())
        	{
                // User has selected Proceed Concurrent button
        		PETrace.petrace(userData, "User has selected PROCEED as CONCURRENT service action");
        	}
        	else if (retBean.isSecondRadioButtonSelected())
        	{
                // User has selected Proceed Non-Concurrent button
                PETrace.petrace(userData, "User has selected PROCEED as NONCONCURRENT service action");
                switchToNonConcurrent(strPowerDomainLocation);
        	}
        	else if (retBean.isThirdRadioButtonSelected())
            {
                // User has selected Retry button
            	retValue = true;
        		PETrace.petrace(userData, "User has selected RETRY button");
            }
            else if (retBean.isFourthRadioButtonSelected())
            {
                // User has selected Delay button
                PETrace.petrace(userData, "User has selected DELAY button");
                delayCMOperation(strPowerDomainLocation, null);
            }
            else  
        	{
                // User has selected Exit button
                PETrace.petrace(userData, "User has selected EXIT service action");
                // Reached when no button is selected, for example through an exit control on the
                // panel.
                exitCMOperation(strPowerDomainLocation);
        	}
        }
        catch (Exception e)
        {
            // As in the three-button variant, failures are swallowed and reported as "no retry".
            retValue = false;
        }
        return retValue;
    }

    // Renders the text with basic HTML rather than just plain text
    protected void displayTextMessage(String strText)
    	throws ServiceableElementMaintenanceException
    {
    	// makeHTML is applied to the text here and again to its output two lines below.
    	String strHtmlText = makeHTML(strText);

        TextOnlyOKButtonDataBean textOnlyOKButtonDataBean = new TextOnlyOKButtonDataBean();
        textOnlyOKButtonDataBean.setText(makeHTML(strHtmlText));
        GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));
        try
        {
    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		textOnlyOKButtonDataBean =  (TextOnlyOKButtonDataBean )displayHandle.replace( strCommonPanelPackage, 
    		                                                                              textOnlyOKButtonDataBean.getTemplateName(),
    		                                                                              textOnlyOKButtonDataBean, 
    		                                                                              userData 
    		                                                                            );
        }
        catch (HException e)
        {
            // A display failure is only printed. The method returns normally, so the caller cannot
            // tell whether the message was shown.
            e.printStackTrace();
        }
    }
    
    /**
     * CM command that asks the CEC client for the current service lock state.
     */
    protected class QueryServiceLock 
    	extends CMCommandDriver
    {
    	
        public QueryServiceLock( String strPowerDomainLocation )
        {
        	super( strPowerDomainLocation );
            // This busy message is a fixed text that does not include the location, unlike the one
            // in ResetServiceLock.
            busyMessage_ = PICmText.PERFORMING_QUERY_SERVICE_LOCK_BUSY_MSG;
            operationId_ = "QueryServiceLock";
        }

    	/**
    	 *  Proxy for the queryServiceLock call on the CEC client.
		 *  
		 * @return PICmCommandResult instance holding the query service lock result
         *
         * @throws ServiceableElementMaintenanceException
         */
    	public PICmCommandResult fireCommand()
        	throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "-> ",
                                      TraceUtilFormat.SINGLE_LINE,
                                      "QueryServiceLock",
                                      "fireCommand",
                                      (TraceUtilVoid)TraceUtilVoid.INSTANCE
                                    );

            Object serviceLock = null;
            PICmQueryServiceLockResult queryServiceLockResult;
            try
            {
               // cecClient_ must be set before the command fires. A null client throws
               // NullPointerException, which the catch below does not handle.
               PICmDataBean cmDataBean = PICECConcurrentMaintenance.this.cecClient_.queryServiceLock();
                
                queryServiceLockResult = 
                    new PICmQueryServiceLockResult( PICECConcurrentMaintenance.this.userData,
                                                    super.getOperationId(), 
                                                    super.getPowerDomainLocation(),
                                                    cmDataBean
                                                  );            
            }
            catch (PIHscClientException piCmClientException)
            {
               PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData, 
                                   2, 
                                   "XRVCMWRF", 
                                   "-- ", 
                                   null,
                                   TraceUtilFormat.SINGLE_LINE,
                                   "Caught exception on call to PICmCIMClient.QueryServiceLock:  "+piCmClientException
                                 );
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData,
                                    piCmClientException
                                  );
                // A client exception is wrapped into a failed result rather than rethrown, so
                // callers always receive a result object.
                queryServiceLockResult = 
                	new PICmQueryServiceLockResult( PICECConcurrentMaintenance.this.userData,
                									operationId_,
                									piCmClientException
                								  );
            }
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "<- ",
                                      TraceUtilFormat.MULTI_LINE,
                                      "QueryServiceLock",
                                      "fireCommand",
                                      queryServiceLockResult                                      
                                    );
            return( queryServiceLockResult );
        }
    }

    /**
     * CM command that resets the service lock for a power domain, optionally forcing the reset.
     * The CM phase is carried into the result for the caller.
     */
    protected class ResetServiceLock 
    	extends CMCommandDriver
    {
		private PICmPhase cmPhase = null;
		private boolean forceReset = false;

        public ResetServiceLock( String strPowerDomainLocation, PICmPhase phase, boolean doForceReset )
        {
        	super( strPowerDomainLocation );
            // The location is formatted into the busy message's placeholder, for example "{0}" in
            // the template becomes the domain location.
            busyMessage_ = new LocalizableText( MessageFormat.format( PICmText.PERFORMING_RESET_SERVICE_LOCK_BUSY_MSG.toString(), strPowerDomainLocation));
            operationId_ = "ResetServiceLock";
            cmPhase = phase;
            forceReset = doForceReset;
        }

    	/**
    	 *  Proxy for the resetServiceLock call on the CEC client.
		 *  
		 * @return PICmCommandResult instance indicating the success or failure of
		 * resetting the service lock.
         *
         * @throws ServiceableElementMaintenanceException
         */
    	public PICmCommandResult fireCommand()
        	throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "-> ",
                                      TraceUtilFormat.SINGLE_LINE,
                                      "ResetServiceLock",
                                      "fireCommand",
                                      (TraceUtilVoid)TraceUtilVoid.INSTANCE
                                    );

            Object serviceLock = null;
			PICmResetServiceLockResult resetServiceLockResult;
            try
            {
                // The service type of the current serviceable element is narrowed to short by the
                // cast, so values outside the short range would wrap.
                PICmDataBean cmBean = PICECConcurrentMaintenance.this.cecClient_.resetServiceLock((short)PICECConcurrentMaintenance.this.getServiceType(PICECConcurrentMaintenance.this.serviceableElement),
                															super.getPowerDomainLocation(),
						                              					  	new Boolean(forceReset));
                
                resetServiceLockResult = 	new PICmResetServiceLockResult( PICECConcurrentMaintenance.this.userData,
                														 super.getOperationId(),
                														 super.getPowerDomainLocation(),
																		 cmBean,
																		 cmPhase
                														);
            }
            catch (PIHscClientException piCmClientException)
            {
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData, 
                                    2, 
                                    "XRVCMWRF", 
                                    "-- ", 
                                    null,
                                    TraceUtilFormat.SINGLE_LINE,
                                    "Caught exception on call to PICmCIMClient.ResetServiceLock:  "+piCmClientException
                                  );
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData,
                                    piCmClientException
                                  );
                // As in QueryServiceLock, a client failure becomes a failed result that still
                // carries cmPhase.
                resetServiceLockResult = 	new PICmResetServiceLockResult( PICECConcurrentMaintenance.this.userData,
						                    								 operationId_,
						                    								 piCmClientException,
																			 cmPhase
                															);
            }
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "<- ",
                                      TraceUtilFormat.MULTI_LINE,
                                      "ResetServiceLock",
                                      "fireCommand",
                                      resetServiceLockResult                                      
                                    );
            return( resetServiceLockResult );
        }
    }
}
