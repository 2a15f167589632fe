package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CmServiceLockOwner;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.GenericGuiPanelBean;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.p.service.panel.PBAllocateResourceSelection;
import com.ibm.hwmca.p.service.panel.PBFullSystemProfile;
import com.ibm.hwmca.p.service.panel.PBMDCMode;
import com.ibm.hwmca.p.service.panel.PBSelectPartition;
import com.ibm.hwmca.p.service.panel.PBSelectProfile;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class PICECConcurrentMaintenance extends
		DefaultServiceableElementMaintenance implements
		ServiceableElementMaintenance, PAHscEventListener
{
	/**
     * Shared PETraceUtil instance used for all tracing in this class.
     */
    protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    protected PIHSCCECClient                   cecClient_         = null;
    protected Vector                           vVaryOnIOBusId     = null;

	//
	// work vars
	//
	protected CmServiceLockOwner             cmSvcLockOwner = null;

	//
	// state vars
	//
	protected boolean delay_ = false;
	protected boolean exited_ = false;

    protected class AddIOResources extends VaryOnResources {
        /** ------------------------------------------------------------------

         Constructor.

         @param   strPowerDomainLocation the power domain location
         @param   serviceType the service type
         */
        public AddIOResources(String strPowerDomainLocation, int serviceType)
        {
            super(strPowerDomainLocation, serviceType);
        }


        /** ------------------------------------------------------------------
            
            Implement the doCommand routine
         
            @return  PropertyBean, always null here
            */
        @Override
        protected PropertyBean doCommand() throws PIHscClientException
        {
            return null;
        }
    }

	/**
	 * This function is used to terminate the current CM operation by setting the
	 * user selection and overall status variables to EXIT and releasing the
	 * service lock if one is held.
	 * <p>
	 *
	 * @param strPowerDomainLocation The power domain location of the service lock
	 * @param strAbortServiceMsg The message to display prior to exiting the CM Operation
	 * @throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	 */
	protected void exitCMOperation(String strPowerDomainLocation, String strAbortServiceMsg)
	   throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
			new String[] {"strPowerDomainLocation", "strAbortServiceMsg"},
			new Object[] {strPowerDomainLocation, strAbortServiceMsg},
			TraceUtilVoid.INSTANCE);

	  if (strAbortServiceMsg!=null)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "-- ",
		   "strAbortServiceMsg", TraceUtilFormat.SINGLE_LINE, strAbortServiceMsg);
	  	
 		displayTextMessage(strAbortServiceMsg);
	  }
		
	  exitCMOperation(strPowerDomainLocation);

	  PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
		 "<- ",
		 TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
		 TraceUtilVoid.INSTANCE);
	}
	
	private void exitCMOperation(String strPowerDomainLocation)
	   throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
			new String[] {"strPowerDomainLocation"},
			new Object[] {strPowerDomainLocation},
			TraceUtilVoid.INSTANCE);

	  try
	  {
		Context cx = (Context)
		   super.userData.get("STS_CONTEXT");

		PETRACE_UTIL.trace(super.userData, 2,
		   "XRVCMWRF", "-- ",
		   null, TraceUtilFormat.SINGLE_LINE,
		   "Setting SD.USER_SELECTION_VARIABLE to EXIT");

		cx.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");

		PETRACE_UTIL.trace(super.userData, 2,
		   "XRVCMWRF", "-- ",
		   null, TraceUtilFormat.SINGLE_LINE,
		   "Setting OVERALL_STATUS_VARIABLE to EXIT");

		cx.getVariable("OVERALL_STATUS_VARIABLE").setValue("EXIT");

		exited_ = true;
	  }
	  catch (ValueException v)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "--", v,
		   ServiceableElementMaintenanceException.class);
		throw new ServiceableElementMaintenanceException(v);
	  }
	  finally
	  {
		if (cmSvcLockOwner != null)
		{
			resetServiceLock(strPowerDomainLocation);
		}
	  }

	  PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
		 "<- ",
		 TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
		 TraceUtilVoid.INSTANCE);
	}

	/**
	 * This function is used to delay the current CM operation until later.
	 * <p>
	 * @param strPowerDomainLocation The power domain location of the service lock
	 * @param strDelayServiceMsg The message to display prior to delaying the service, if any.
	 * @throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	 */
	
	protected void delayCMOperation(String strPowerDomainLocation, String strDelayServiceMsg)
	   throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	{
	  try
	  {
		Context cx = (Context)super.userData.get("STS_CONTEXT");
		cx.getVariable("USER_SELECTION_VARIABLE").setValue("DELAY");
		cx.getVariable("OVERALL_STATUS_VARIABLE").setValue("DELAY");
		delay_ = true;

		if (strDelayServiceMsg!=null)
		{
			PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "-- ",
		   "strDelayServiceMsg", TraceUtilFormat.SINGLE_LINE, strDelayServiceMsg);

		   prompt((String)strDelayServiceMsg,
				PICmText.DELAY_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(),
				null, null, 0);
		}

	  }
	  catch (ValueException v)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "--", v, ServiceableElementMaintenanceException.class);
		throw new ServiceableElementMaintenanceException(v);
	  }
	  finally
	  {
		if (cmSvcLockOwner != null)
		{
			resetServiceLock(strPowerDomainLocation);
		}
	   }
	}

	/**
	 * Holds a DLPAR error: the return codes, the name of the partition
	 * and the error message.
	 */
	class DlparError implements TraceUtilTraceable
	{
		private int iErrRcs = -1;
		private int iDlparErrRcs = -1;
		private String strLparName = null;
		private String strDlparErrorMessage = null;


		/**
		 * Constructor to initiate the object.
		 */
		DlparError(int iErrRcs, int iDlparErrRcs, String strLparName, 
			String strDlparErrorMessage)
		{
			this.iErrRcs = iErrRcs;
			this.iDlparErrRcs = iDlparErrRcs;
			this.strLparName = strLparName;
			this.strDlparErrorMessage = strDlparErrorMessage;
		}

		/**
		 * Method to get the error return code
		 * <p>
		 * @return The iErrRcs.
		 */
		public int getErrRcs()
		{
			return this.iErrRcs;
		}

		/**
		 * Method to get the DLPAR error return code
		 * <p>
		 * @return The DLPAR error.
		 */
		public int getDlparErrRcs()
		{
			return this.iDlparErrRcs;
		}

		/**
		 * Method to get the LPAR name that encountered the DLPAR error
		 * <p>
		 * @return The LPAR name
		 */
		public String getLparName()
		{
			return this.strLparName;
		}

		/**
		 * Method to get the DLPAR error message
		 * <p>
		 * @return The DLPAR error message
		 */
		public String getDlparErrorMessage()
		{
			return this.strDlparErrorMessage;
		}
		
		
		 /**
		 * Return a Map containing objectified attributes and objects to be used
		 * for tracing entry/exit of a method call.
		 * <p>
		 * @return Map Object containing objectified attributes and objects for tracing
		 */
		@Override
		public Map traceObjectAttributes()
		{
			HashMap<String, Object> hmTraceObjectAttributes
				= new HashMap<String, Object>();

			hmTraceObjectAttributes.put("iErrRcs",
				new Integer(this.iErrRcs));
			
			hmTraceObjectAttributes.put("iDlparErrRcs",
				new Integer(this.iDlparErrRcs));
			
			hmTraceObjectAttributes.put("strLparName",
			this.strLparName);

			hmTraceObjectAttributes.put("strDlparErrorMessage",
				this.strDlparErrorMessage);

			return hmTraceObjectAttributes;
		}
	}	// class DlparError

	/**
	 * Exception for the QueryServiceLock command
	 */	
	protected class QueryServiceLockException extends java.lang.Exception
	{
		private PICmQueryServiceLockResult cmQueryServiceLockResult = null;
			
		/**
			* Constructor
			* <p>
			*
			* @param queryServiceLockResult The result of the QueryServiceLock command
			* @param msg The message associated with this exception
			*/
		public QueryServiceLockException(PICmQueryServiceLockResult queryServiceLockResult, String msg)
		{
			super(msg);
			cmQueryServiceLockResult = queryServiceLockResult;
		}

		/**
			* Constructor
			* <p>
			*
			* @param queryServiceLockResult The result of the QueryServiceLock command
			* @param msg The message associated with this exception
			* @param thExcp The cause
			*/
		public QueryServiceLockException(PICmQueryServiceLockResult queryServiceLockResult, String msg, Throwable thExcp)
		{
			super(msg, thExcp);
			cmQueryServiceLockResult = queryServiceLockResult;
		}

		/**
		* Method to retrieve the PICmQueryServiceLockResult object 
		* <p>
		*
		* @return the result of the QueryServiceLock command
		*/
		public PICmQueryServiceLockResult getQueryServiceLockResult()
		{
			return cmQueryServiceLockResult;
		}
	}

	protected final short ASSIGN_IO_ONLY = 0;
	protected final short ASSIGN_CEC_ONLY = 1;
	protected final short ASSIGN_IO_AND_CEC = 2;
	
	private	static final String resourceAllocationErrorText = 
		"An error has occurred reassigning I/O resources to the active partition(s).\n" +
		"Recovery: Use standard DLPAR and profile management functions.";
	

	/**
	 * Ask the user for a powered-on partition, assign the I/O and/or node
	 * resources to it and save the configuration to a profile; otherwise
	 * fall back to DLPAR.
	 */	
	protected void assignNewResources(String strPowerDomainLocation, short assignType)
		throws ServiceableElementMaintenanceException
	{
		String selectedPartitionName = null;
		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
		int systemType = 255;
		Object inputBean = null;
		try
		{
			// determine system config type - normal mode, MDC mode   or full system mode
			short configType = cecClient_.resourceAllocationSupported();
			
			// 1: partition in MDC mode
			if(configType == 1 )
			{
				PETrace.petrace(userData,"system config type PARTITION_IN_MDC_MODE");

				inputBean = new PBMDCMode();
				guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", ((PBMDCMode)inputBean).getTemplateName(), 
							 (GenericGuiPanelBean) inputBean, userData);

				return;
			}
			else // 2: partition in full system profile mode
				if(configType == 2)
				{
					PETrace.petrace(userData,"system config type PARTITION_IN_FULLSYS_MODE");
	
					inputBean = new PBFullSystemProfile();
					guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", ((PBFullSystemProfile)inputBean).getTemplateName(), 
								 (GenericGuiPanelBean) inputBean, userData);
					return;
				}
				else // anything other than 0 (normal mode) is not handled
					if(configType != 0)
					{
						return;
					}
			
			PETrace.petrace(userData,"system config type PARTITION_IN_NORMAL_MODE");
								
			// get all the partitions and their state
			Vector fullListLPARBeans = cecClient_.getLPARDataBeans(null, false);
			if(fullListLPARBeans == null)
			{
				PETrace.petrace(userData,"getLPARDataBeans returned NULL - use DLPAR");
				useDLPAR();
				return;
			}
	
			// check at least one partition is powered on
			Vector dataForAutoPeer = new Vector();
			Enumeration el = fullListLPARBeans.elements();
			while ( el.hasMoreElements() )
			{
				PILPARDataBean partitionData = (PILPARDataBean) el.nextElement();
				String lparName = partitionData.getUserDefinedName();
				PETrace.petrace(userData,"dump of data for partition[" + lparName + "]");
				PETrace.petrace(userData,partitionData.toString());
				if( partitionData.isStatePowerOn() )
				{
					Vector value = new Vector();
					value.add( lparName );
					dataForAutoPeer.add( value );
				}
				else
				{
					PETrace.petrace(userData,"partition[" + lparName + "] not powered on");
				}
			}
			
			if(dataForAutoPeer.size() == 0)
			{
				PETrace.petrace(userData,"none of the partitions returned were powered on - use DLPAR");
				useDLPAR();
				return;
			}
			
			// ask the user if they want auto peer assignment; the second radio button declines it
			PBAllocateResourceSelection uOptions = new PBAllocateResourceSelection();
			uOptions = (PBAllocateResourceSelection) 
							guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", uOptions.getTemplateName(),
											  uOptions, userData);
			boolean useAutoAssignment = !uOptions.isSecondRadioButtonSelected();
	
			if(useAutoAssignment == false)
			{
				PETrace.petrace(userData,"user chose not to have auto allocation - use DLPAR");
				useDLPAR();
				return;
			}
	
			// ask the user to select a partition
			PBSelectPartition sPartition = new PBSelectPartition();
			Vector headingSelectLpar = new Vector();
			
			headingSelectLpar.add("Partition Name");
			sPartition.setRowData(dataForAutoPeer);
			sPartition.setColumnData(headingSelectLpar);
			do
			{
				sPartition = (PBSelectPartition) 
								guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", sPartition.getTemplateName(),
												  sPartition, userData);
				int mrow[] = sPartition.getTableSelection();
				if( mrow != null )
				{
					if( mrow.length > 0 )
					{
						selectedPartitionName = (String) 
							(((Vector) sPartition.getFruTableVectorRowAt(mrow[0])).elementAt(0));
					}
				}
			} while( selectedPartitionName == null );			
			
			// assign node resources only
			if( assignType == ASSIGN_CEC_ONLY)
			{
				assignNodeResources(strPowerDomainLocation, selectedPartitionName,
				                    getServiceType(this.serviceableElement));
			}
			else 
				if( assignType == ASSIGN_IO_ONLY)
				{
					// allocate the I/O resources
					assignIOResources(strPowerDomainLocation, selectedPartitionName,
									  getServiceType(this.serviceableElement)); 
				}
				else	// both I/O and CEC allocate
				{
					// allocate the I/O resources
					assignIOResources(strPowerDomainLocation, selectedPartitionName,
									  getServiceType(this.serviceableElement));
	
					// then the node resources
					assignNodeResources(strPowerDomainLocation, selectedPartitionName, 
										getServiceType(this.serviceableElement));
				}
			
			// save the new configuration to a profile
			saveToProfile(selectedPartitionName);
			return;
		}
		catch (Throwable th)
		{
			PETrace.petrace(userData,"exception caught " + th);
			PETrace.petrace(userData,th);
			useDLPAROnError();
			return;
		}
	}

	protected void saveToProfile(String lparName) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "saveToProfile",
			TraceUtilVoid.INSTANCE);

		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
		boolean retry = true;
		
		do
		{	
			try
			{
				// ask the user for the profile name
				PBSelectProfile sProfile = new PBSelectProfile();
				sProfile = (PBSelectProfile) 
								guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", sProfile.getTemplateName(),
												  sProfile, userData);
				String selectedProfile = sProfile.getEditBoxText();
	
				if( selectedProfile != null )
				{
					selectedProfile = selectedProfile.trim();
					if( selectedProfile.length() != 0 )
					{
						PETrace.petrace(userData,"creating profile[" + selectedProfile + "] under partition[" +
												 lparName + "]");
						PropertyBean properties = cecClient_.saveCurrentConfigToProfile(lparName, selectedProfile);
						int rc = ((Integer)properties.getProperty("RC")).intValue();
						String description = (String) properties.getProperty("DESCRIPTION");
						if( rc != 0 )
						{
							PETrace.petrace(userData,"creating profile[" + selectedProfile + "] under partition[" +
													 lparName + "] FAILED, rc=" + rc + ",msg=" + description);
							retry = retryProfileSaveError(description);
						}
						else
						{
							retry = false;
							PETrace.petrace(userData,"profile creation successful");
						}
					}
				}
			}
			catch(Throwable th)
			{
				PETrace.petrace(userData,"exception caught saving config to new profile: " + th);
				PETrace.petrace(userData,th);
				retry = retryProfileSaveError(th.getMessage());
			}
		}
		while( retry ); // ask again until the profile is saved or the user gives up

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "saveToProfile",
			TraceUtilVoid.INSTANCE);
	}

	// if really have error then display the error and see if the
	// user would like to try again
	protected boolean retryProfileSaveError(String errorMessage)
	{
		boolean retry = false;
		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

		// ask the user whether to retry
		ResultsAnd3ButtonGroupDataBean uOptions;
		
		String msg = "Error encountered creating new profile:\n\n" + errorMessage;	
		uOptions = beanSetup(msg);
		uOptions.disableControl("RadioButton3");
		uOptions.setCaption("RadioButton1",
				  "Proceed");
		try
		{
			uOptions = (ResultsAnd3ButtonGroupDataBean) guiHandle.
						replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", uOptions.getTemplateName(), 
								uOptions, userData);
			retry = uOptions.isSecondRadioButtonSelected();
		}
		catch(Throwable th)
		{
			PETrace.petrace(userData,"exception displaying error screen: " + th);
			PETrace.petrace(userData,th);
			retry = false;
		}
		
		if( retry == false )
		{
			PETrace.petrace(userData,"user chose not to retry - tell the to use DLPAR");
			useDLPAROnError();
		}
		
		return retry;
	}

	protected void assignIOResources(String strPowerDomainLocation, String lparName, int serviceType)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignIOResources",
			TraceUtilVoid.INSTANCE);
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
			"-- ",
			"this.vVaryOnIOBusId", TraceUtilFormat.SINGLE_LINE, this.vVaryOnIOBusId);

		// only assign the I/O when partitions are varied on and there are I/O buses to vary on
		if ((varyOnPartitionsUsingResource())
		&& (vVaryOnIOBusId != null)
		&&  (vVaryOnIOBusId.size() > 0))
		{
            ResourceAllocationProcedure rap_inst = null;
            rap_inst = (ResourceAllocationProcedure) this.new AddIOResources(
                                                           strPowerDomainLocation,
                                                           serviceType);

            // call the RAP routine
            PICmVaryOnResourcesResult result = (PICmVaryOnResourcesResult)
            				rap_inst.processCMCommand(false, false);


			// exit the CM operation if the command failed
			if (result.commandCompletedSuccessfully() == false)
			{
				PETRACE_UTIL.trace(super.userData, 2,
					"XRVCMWRF", "-- ",
					"PICmVaryOnResourcesResult", TraceUtilFormat.SINGLE_LINE,
					result.getCommandResultReturnCode());

				exitCMOperation(strPowerDomainLocation,
					MessageFormat.format
						(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
						"AssignIOResources",
						String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId())));
			}
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignIOResources",
			TraceUtilVoid.INSTANCE);
	}

	protected void assignNodeResources(String strPowerDomainLocation, String lparName, int serviceType)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignNodeResources",
			TraceUtilVoid.INSTANCE);
		int typeOfResource = 2; // resource type for the first pass (RTYPE_CPU)

		String description = "RTYPE_CPU";
		boolean small = false;
		for(int ii=0; ii<2 && small == false; ii++)
		{
			PICmAddNodeResourcesResult result = (PICmAddNodeResourcesResult)(
				this.new AddNodeResources(strPowerDomainLocation, lparName, typeOfResource)).
					processCMCommand(false, false);

			// check the results
	  		if (result.commandCompletedSuccessfully() == false)
	  		{
		  			small = true;
		  			PETRACE_UTIL.trace(super.userData,
		  								    2,
											    "XRVCMWRF",
											    "-- ",
										 		"PICmAddNodeResourcesResult",
										  	 TraceUtilFormat.SINGLE_LINE,
												    result.getCommandResultReturnCode());
	
					String buffer = new String();
					if (result.getCommandResultReturnCode() != null)
					{
		  			buffer =MessageFormat.format(
		  			            PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
									      "AddNodeResources(" + description + ") ",
								    String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId()));
					}
					else
					{
		  			buffer =MessageFormat.format(
		  			        PICmText.CM_COMMAND_FAILED_WITH_ERR_MSG.toString(),
									      "AddNodeResources(" + description + ") ",
									      result.getCommandResultMessage());
					}
	
					exitCMOperation(strPowerDomainLocation, buffer);
	  		}
	  		typeOfResource = 1; // memory on the second pass
	  		description = "RTYPE_MEM";
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignNodeResources",
			TraceUtilVoid.INSTANCE);
	}

	protected void restoreNodeResources(String strPowerDomainLocation)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "restoreNodeResources",
			TraceUtilVoid.INSTANCE);

		boolean exit = false;
		int calledRAP = 2; // resource type for the first pass (RTYPE_CPU)
		String description = "RTYPE_CPU";
		for(int ii = 0; ii < 2 && exit == false; ii++)
		{
			PICmRestoreNodeResourceResult result = (PICmRestoreNodeResourceResult) 
				(this.new RestoreNodeResource(strPowerDomainLocation,
										getServiceType(serviceableElement), calledRAP)).processCMCommand(false, false);

			// check the results
	  		if (result.commandCompletedSuccessfully() == false)
	  		{
		  			exit = true;
		  			PETRACE_UTIL.trace(super.userData,
		  				2, "XRVCMWRF",
						"-- ", "PICmRestoreNodeResourceResult",
						TraceUtilFormat.SINGLE_LINE, result.getCommandResultReturnCode());

	  			exitCMOperation(strPowerDomainLocation,
		  			MessageFormat.format(
		  				PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
					"RestoreNodeResource(" + description + ") ",
				    String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId())));
	  		}
	  		calledRAP = 1; // memory on the second pass
	  		description = "RTYPE_MEM";
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "restoreNodeResources",
			TraceUtilVoid.INSTANCE);

	}

}
