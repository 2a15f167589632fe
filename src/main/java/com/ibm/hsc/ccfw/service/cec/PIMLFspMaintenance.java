package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.ccfw.service.managedsystem.hw.ServiceInterfaceObjectFactoryImpl;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CommandExecutionResult;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Class PIMLFspMaintenance--FSP maintenance class for ML managed systems; the
 * associated operations and their overrides are implemented by this class.
 */

public class PIMLFspMaintenance  extends PIFspMaintenance implements FspHardwareInterface {

	/**
	 * This is set only by the constructor. It is non-null once construction succeeds, because any
	 * failure throws.
	 */
	private FspConnectionMonitor fspConnectionMonitor = null;
	
	/**
	 * The arguments are passed unchanged to PIFspMaintenance, which sets up the inherited state
	 * (CEC name, user data, client) used below.
	 */
	public PIMLFspMaintenance(String name  , String strElementType,
			boolean isMtmsName, String strUserData, ServiceableElement se,Map arg0)
					throws ServiceableElementMaintenanceException {
		
		super(name, strElementType,isMtmsName,  strUserData, se, arg0);
		
		try {
			
			// The CEC name is parsed as an MTMS so the connection monitor can be created for this
			// managed system. A name that does not parse fails here and makes construction fail.
			Mtms mtms = Mtms.parse (strCecName);
			// The monitor is created once per instance and handed out by getFspConnectionMonitor.
			// Any failure in parsing or in the factory ends up in the catch block below.
			fspConnectionMonitor = (FspConnectionMonitor) ServiceInterfaceObjectFactoryImpl.getInstance().createInterface(FspConnectionMonitor.class,mtms);
			// instantiate the object for the supporting interface from the ServiceInterfaceObjectFactoryImpl
			
		
		} catch (Exception e) {
			
			PETRACE_UTIL.trace(userData, 2,
					"XRVCMWRF","<!- PIMLFspMaintenance.PIMLFspMaintenance",e, ServiceableElementMaintenanceException.class);
	
			// Every construction failure is wrapped, so callers only ever see
			// ServiceableElementMaintenanceException from this constructor and never get a
			// half-built object.
			throw new ServiceableElementMaintenanceException(e); 
		}
		
		
	}

	
	//================================================================
	/** ! @brief get the service effect caused by the repairing this
	 *          Element. I.e. is non-concurrent, concurrent?
	 * 
	 *  @return         String @link TeHardwareFunction  
	 *  @throws         ServiceableElementMaintenanceException
	 */
	//================================================================
	@Override
	public String getServiceEffect(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException {
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","<> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","getServiceEffect",
				new String[]{"strPowerDomainLocation"},new Object[]{strPowerDomainLocation},"NON_CONCURRENT");
		
		// For ML systems, FSP repair is always reported as non-concurrent, whatever power domain
		// location is given.
		return "NON_CONCURRENT";
		
	}

	/**
	 * Override this method for the  MLFlane system types to perform any work needed prior to activating the DG portion of the FSP.
	 * @see PIFspMaintenance#performPreActivateFspProcessing(java.lang.String)
	 */
	@Override
	protected void performPreActivateFspProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException 
	{ 

	}
	

	/**
	 * Override this method for the  MLFlane system types to perform any work needed after activating the DG portion of the FSP.
	 * @see PIFspMaintenance#performPostActivateFspProcessing(java.lang.String)
	 */
	@Override
	protected void performPostActivateFspProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException 
	{
		
	}


	/**
	 * Override this method for the  MLFlane system types to perform any work needed prior to deactivating the DG portion of the FSP. 
	 * @see PIFspMaintenance#performPreDectivateFspProcessing(java.lang.String)
	 */
	@Override
	protected void performPreDectivateFspProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException
	{ 

	}
	
	/**
	 * Override this method for the  MLFlane system types to perform any work needed prior to activating the non-DG portion of the FSP. 
	 * @see PIFspMaintenance#performPreSystemLevelActivateProcessing(java.lang.String)
	 */
	@Override
	protected void performPreSystemLevelActivateProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException
	{

	}

	
	/**
	 * Override this method for the  MLFlane system types to perform any work needed after activating the non-DG portion of the FSP. 
	 * @see PIFspMaintenance#performPostSystemLevelActivateProcessing(java.lang.String)
	 */
	@Override
	protected void performPostSystemLevelActivateProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException
	{

	}
	
	
	/**
	 * Override this method for the MLFlane system types to perform any work needed after deactivating the DG portion of the FSP. 
	 * @see PIFspMaintenance#performPostDeactivateFspProcessing(java.lang.String)
	 */
	@Override
	protected void performPostDeactivateFspProcessing(final String strPowerDomainLocation) throws ServiceableElementMaintenanceException
	{

	}
	

	/**
	 * This method is a no-op for MLFlane systems. 
	 * @see PIFspMaintenance#elementLevelDeactivate(java.lang.String)
	 */
	@Override
	public void elementLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException 
	{

	}
	
	
	/**
	 * This method is a no-op for MLFlane systems. 
	 * @see PIFspMaintenance#systemLevelDeactivate(java.lang.String)
	 */
	@Override
	public void systemLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException 
	{


	}
	
	
	/**
	 * This method is a no-op for MLFlane systems. 
	 * @see PIFspMaintenance#systemLevelActivate(java.lang.String)
	 */
	@Override
	public void systemLevelActivate(String powerDomainLocation) throws ServiceableElementMaintenanceException 
	{

	}
	
	
	/**
	 * This method is a no-op for MLFlane systems. 
	 * @see PIFspMaintenance#systemLevelVerify(java.lang.String)
	 */	
	@Override
	public void systemLevelVerify(String powerDomainLocation) throws ServiceableElementMaintenanceException 
	{

	}

	
	/**
	 * Activates the indicated FSP by running the FspActivate CIM command.
	 */
	@Override
	public void elementLevelActivate(String strPowerDomainLocation) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRF","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","elementLevelActivate",
				new String [] { "strPowerDomainLocation" },new Object[]{strPowerDomainLocation},TraceUtilVoid.INSTANCE);

		try
		{
			// The FspActivate CIM command returns its result as a Short property "RC". It is
			// widened to int so it can be compared with zero.
			FspActivate fspActivate = new FspActivate(strPowerDomainLocation,cecClient_,userData);
			PropertyBean pbCmdResult = fspActivate.processCimCommand();
			int errorCode = ((Short)pbCmdResult.getProperty("RC")).intValue();
			
			// Any non-zero RC is treated as a failed activation, and the maintenance operation is
			// exited with the FSP status message.
			if(errorCode != 0)
			{
				exitMaintenanceOperation(strPowerDomainLocation, fspActivate.getCommandResultMessage(pbCmdResult));
			}
		}
		catch(ServiceableElementMaintenanceException e)
		{
			// The exception is rethrown unchanged, so its message is not wrapped a second time.
			throw e; // simply pass it up
		}
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRF","<- ", TraceUtilFormat.SINGLE_LINE, "PIMLFspMaintenance", "elementLevelActivate",TraceUtilVoid.INSTANCE);
	}
	
	
		
	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#hasRedundantFsp()
	 */
	public boolean hasRedundantFsp() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","<> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","hasRedundantFsp",new Boolean( bRedundantFspDefined));
		
		// The redundancy flag comes from the inherited state and is only reported here.
		return bRedundantFspDefined;
	}
	
	
	
	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#supportsNonConcurrentMaintenanceAPI()
	 */
	public boolean supportsNonConcurrentMaintenanceAPI() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","supportsNonConcurrentMaintenanceAPI",TraceUtilVoid.INSTANCE);
		
		boolean retVal = false;
		
		// When no capability data is available, the concurrent and non-concurrent APIs are both
		// reported as unsupported.
		if (piCecCapabilities  != null)
		{
			retVal = piCecCapabilities.nonConcurrentApiSupported();
		}
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","<- ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","supportsNonConcurrentMaintenanceAPI",new Boolean( retVal));
		return retVal;
	}
	
	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#supportsConcurrentMaintenanceAPI()
	 */
	public boolean supportsConcurrentMaintenanceAPI() throws  ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","supportsConcurrentMaintenanceAPI",TraceUtilVoid.INSTANCE);
		
		boolean retVal = false;
		
		// This is the same rule as for the non-concurrent API: with no capability data, the answer
		// is false.
		if (piCecCapabilities  != null)
		{
			retVal = piCecCapabilities.concurrentApiSupported();
		}
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","<- ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","supportsConcurrentMaintenanceAPI",new Boolean(retVal));
		
		return retVal;
	}


	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#getFspConnectionMonitor()
	 */
	public FspConnectionMonitor getFspConnectionMonitor()
	{
		return this.fspConnectionMonitor;
	}

	/** 
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#synchronizeRedundantServiceProcessors()
	 */
	public boolean synchronizeRedundantServiceProcessors() throws ServiceableElementMaintenanceException
	{
		// This stays true unless the synchronization command reports failure.
		boolean bResult = true;	
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRF","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","synchronizeRedundantServiceProcessors",TraceUtilVoid.INSTANCE);
			
		try
		{				
			// A fresh utility is built for each call, keyed by the CEC name and by whether that
			// name is an MTMS.
			final RedundantFspUtil hmcRedundantFspUtility = new RedundantFspUtil(strCecName, bIsMtmsName);
			
			// The code levels of the two service processors are synchronized. Only a result that
			// reports success lets the maintenance operation continue.
			final CommandExecutionResult executionResult = hmcRedundantFspUtility.synchronizeCodeLevels(true);
				
			if(!executionResult.commandSucceeded())
			{
				bResult = false;
			
				PETRACE_UTIL.trace(userData, 2,
				"XRVCMWRF", "-- ", (String)null , TraceUtilFormat.SINGLE_LINE, "Code update failed, terminating CM operation.");
					
				// When synchronization fails, the whole CM operation is exited, and the utility's
				// result message is reported against the FSP.
				exitMaintenanceOperation("Flexible Service Processor (FSP)", executionResult.getResultMessage());
			}
		}
		catch (Exception e)
		{
			PETRACE_UTIL.trace(userData, 2,
					"XRVCMWRF","-- ",e, ServiceableElementMaintenanceException.class);
			
			// Any exception inside the try, including one thrown by exitMaintenanceOperation, is
			// wrapped before it is passed up.
			throw new ServiceableElementMaintenanceException(e);
		}
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRF","<- ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","synchronizeRedundantServiceProcessors",TraceUtilVoid.INSTANCE);
		
		return bResult;	
	}


	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#enableFailover()
	 */
	public boolean enableFailover(String strPowerDomainLocation) 
					throws ServiceableElementMaintenanceException
	{
		boolean bResult = true;
		
		try
		{
			// cleanupFsp needs the CIM client. With no client, the method fails instead of
			// reporting success.
			if(cecClient_ != null)
			{
				cecClient_.cleanupFsp(strPowerDomainLocation);
			}
			else
			{
				throw new ServiceableElementMaintenanceException("PIMLFspMaintenance.enableFailover - cecCimClient null");
			}
		}
		catch (Exception e)
		{
			PETRACE_UTIL.trace(userData, 2,
					"XRVCMWRF","-- ",e, ServiceableElementMaintenanceException.class);
			
			// Both the null-client exception and client failures come out wrapped in a new
			// ServiceableElementMaintenanceException.
			throw new ServiceableElementMaintenanceException(e);
		}
		
		return bResult;
	}


	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#performAdministrativeFailover()
	 */
	public boolean performAdministrativeFailover(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException 
	{
		boolean bResult = true;
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","performAdministrativeFailover",TraceUtilVoid.INSTANCE);

		try
		{
			final RedundantFspUtil hmcRedundantFspUtility = new RedundantFspUtil(strCecName, bIsMtmsName);	
						
			// determine if the backup FSP is ready for failover
			boolean isBackupFspReadyForFailover = hmcRedundantFspUtility.isBackupFspReadyForFailover();

			PETRACE_UTIL.trace(userData, 2,"XRVCMWRF", "-- ", "isBackupFspReadyForFailover", 
					TraceUtilFormat.SINGLE_LINE,new Boolean(isBackupFspReadyForFailover));
				
			// Failover is only started when the backup FSP reports that it is ready. Otherwise the
			// operation is exited with a message naming the location.
			if (isBackupFspReadyForFailover)
			{
				final CommandExecutionResult executionResult = hmcRedundantFspUtility.initiateAdministrativeFailover();
				
				PETRACE_UTIL.trace(userData, 2,
				"XRVCMWRF", "-- ",	"initiateAdministrativeFailoverExecResult", TraceUtilFormat.MULTI_LINE,executionResult);
					
				if(!executionResult.commandSucceeded())
				{
					bResult = false;
					exitMaintenanceOperation(strPowerDomainLocation, executionResult.getResultMessage());
				}
			}
			else
			{
				bResult = false;
				
				// The power domain location is substituted into the localized message that says
				// the backup is not failover capable.
				exitMaintenanceOperation(strPowerDomainLocation,
					MessageFormat.format(PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_CAPABLE_ERR_MSG.toString(),strPowerDomainLocation));
			}
		}
		catch (PIHscClientException e)
		{
			PETRACE_UTIL.trace(userData, 2,
					"XRVCMWRF","-- ",e, ServiceableElementMaintenanceException.class);
			
			// Only client exceptions are wrapped here. A ServiceableElementMaintenanceException
			// from exitMaintenanceOperation passes through as it is.
			throw new ServiceableElementMaintenanceException(e);
		}
		
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","<- ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","performAdministrativeFailover",TraceUtilVoid.INSTANCE);

		return bResult;
	}

	
	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#getCecConfigurationId()
	 */
	public long getCecConfigurationId() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","getCecConfigurationId",TraceUtilVoid.INSTANCE);
		
		// Reading the configuration ID needs the CIM client. A missing client is reported as an
		// exception, never as an ID of 0.
		if(cecClient_ != null)
		{
			long lConfigId = 0;
			
			try
			{
				lConfigId = cecClient_.getCECConfigIdCR();
			}
			catch (PIHscClientException e)
			{
				PETRACE_UTIL.trace(userData, 2,
						"XRVCMWRF","<!- PIMLFspMaintenance.getCecConfigurationId()",e,ServiceableElementMaintenanceException.class);
				
				throw new ServiceableElementMaintenanceException(e);
			}
			
			PETRACE_UTIL.traceMethod(userData, 1,
					"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","getCecConfigurationId",new Long(lConfigId));
			
			return  lConfigId;
		}
		else
		{
			throw new ServiceableElementMaintenanceException("PIMLFspMaintenance.enableFailover - cecCimClient null");
		}
	}
	
	
	
	/**
	 * it supports this method.
	 * @see  com.ibm.hwmca.p.service.managedsystem.fru.FspHardwareInterface#setCecConfigurationId(long, boolean)
	 */
	public void setCecConfigurationId(long lCecConfigId,
			boolean bChangeActiveConfiguration) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1,
				"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","setCecConfigurationId",
				new String [] {"lCecConfigId " },new Object[]{new Long(lCecConfigId)},
				TraceUtilVoid.INSTANCE);
		
		if(cecClient_ != null)
		{
			try
			{
				// When the active configuration is to change, the ID is set with a reset.
				// Otherwise it is stored without a reset.
				if (bChangeActiveConfiguration)
				{
					// set the configuration ID with reset
				    cecClient_.setCECConfigId(lCecConfigId);
				}
				else
				{
					// set the configuration ID without reset
					cecClient_.setCECConfigIdWithoutReset(lCecConfigId);
				}
			}
			catch (PIHscClientException e)
			{
				PETRACE_UTIL.trace(userData, 2,
					"XRVCMWRF","<!- PIMLFspMaintenance.getCecConfigurationId()",e,ServiceableElementMaintenanceException.class);
			
				throw new ServiceableElementMaintenanceException(e);
			}
			
			PETRACE_UTIL.traceMethod(userData, 1,
					"XRVCMWRT","-> ", TraceUtilFormat.SINGLE_LINE,"PIMLFspMaintenance","setCecConfigurationId",TraceUtilVoid.INSTANCE);
		}
		else
		{
			throw new ServiceableElementMaintenanceException("PIMLFspMaintenance.enableFailover - cecCimClient null");
		}
	}

	
	@Override
	protected void finalize()
	{
		// Cleanup runs at garbage collection, and only when a serviceable element exists, using
		// that element's LOCATION property.
		if(serviceableElement != null)
		{ 
			doCleanup((String)serviceableElement.getProperty("LOCATION"));
		}
	}

	/**
	 * This override only delegates to the superclass behavior.
	 */
	@Override
	public boolean queryCSMAndWaitForIPAddress() {
		return super.queryCSMAndWaitForIPAddress();
	}

	
	
}
