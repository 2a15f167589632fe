package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;

import java.util.Map;

/**
 * PIMLNodeConcurrentMaintenance is a subclass of {@link PICECConcurrentMaintenance} performing
 * concurrent maintenance on the nodes of a multi-node ML CEC.
 */
public class PIMLNodeConcurrentMaintenance extends PICECConcurrentMaintenance
{

        // Trace mask identifiers for this class.
        private static final String TRACE_MASKT = "XRVCMMLT";
        private static final String TRACE_MASKF = "XRVCMMLF";
        private static final String TRACE_MASKD = "XRVCMMLD";
    
        /**
         * Drawer location codes that begin with this enclosure type prefix are counted as
         * installed ML nodes; any other prefix is ignored by the count.
         */
        private static final String ML_NODE_ENCLOSURE_TYPE_LOCATION = "U7879";
    
        private String strCecName = null;
        private boolean bIsMtmsName;
        private String strHmcHostName = null;
        private String strCIMOMNamespace = null;
    
        // Alias drawer location codes for ML nodes that are not installed.
        protected static final String ROOT_ALIAS_LOCATION_1 = "U1E01.NOT.INSTALLED";
        /**
         * The three aliases differ only in the drawer number, so up to three not-installed drawers
         * can be addressed at once.
         */
        protected static final String ROOT_ALIAS_LOCATION_2 = "U1E02.NOT.INSTALLED";
        protected static final String ROOT_ALIAS_LOCATION_3 = "U1E03.NOT.INSTALLED";
        
        // Marker contained in the location code of an un-installed ML drawer.
        protected static final String NOT_INSTALLED = "NOT.INSTALLED";
        
        private static final String QUERY_NODE_MSG = "Querying existing nodes...";
        
        // Node U7879 location codes.
        protected String [] locationCodeList = null;
        
        // Alias location code of a node.
        protected String aliasLocCode = null;
        
        /**
         * Set only by the constructor; it stays zero when the enclosure query reports no drawer
         * with the ML enclosure prefix.
         */
        private int numInstalledNodes = 0;
        
      /**
       * Create a PIMLNodeConcurrentMaintenance for the given Serviceable Element on the given managed system and
       * with the given maintenance operation data.
       * @param strHmcHostName
       * @param strCecName
       * @param bIsMtmsName
       * @param strCIMOMNamespace
       * @param serviceableElement The Serviceable Element for which this PIMLNodeConcurrentMaintenance performs maintenance.
       * @param mapOfUserData Map containing the maintenance operation data.
       * @throws ServiceableElementMaintenanceException Thrown if the input parameters are invalid
       * or the installed nodes cannot be determined.
       */
		public PIMLNodeConcurrentMaintenance ( 
				String strHmcHostName, String strCecName, boolean bIsMtmsName, 
				String strCIMOMNamespace,
				ServiceableElement serviceableElement, 
				Map mapOfUserData ) 
		throws ServiceableElementMaintenanceException
		{
		    // The superclass constructor runs before the null checks below, so it receives the raw
		    // arguments whether or not they are null.
		    super (strHmcHostName, strCecName, bIsMtmsName, strCIMOMNamespace, serviceableElement,  mapOfUserData);
			
	        String msg = null;


	        // Assert that the required input parameters have been specified.
	        if (mapOfUserData == null)
	        {
	            msg = "The 'mapOfUserData' input parameter must be a non-null value.";
	            // The map is null here, so this goes through the plain trace utility; the
	            // user-data trace calls below need the map.
	            TraceUtil.getTraceUtil().trace(
	                2, TRACE_MASKF, "-- ",
	                "Throwing ServiceableElementMaintenanceException",
	                TraceUtilFormat.SINGLE_LINE,
	                msg);
					
	            throw new ServiceableElementMaintenanceException(msg);
	        }
	        
	        // Only the host name, namespace and serviceable element are checked; a null CEC name
	        // is accepted and stored as is.
	        if (strHmcHostName == null)
	        {
	            msg = "The 'strHmcHostName' input parameter must be a non-null value.";
				PETRACE_UTIL.trace(
				    mapOfUserData, 2, TRACE_MASKF, "-- ",
				    "Throwing ServiceableElementMaintenanceException",
				    TraceUtilFormat.SINGLE_LINE,
				    msg);
		            
	            throw new ServiceableElementMaintenanceException(msg);
	        }
	        
	        if (strCIMOMNamespace == null)
	        {
	            msg = "The 'strCIMOMNamespace' input parameter must be a non-null value.";
	            
				PETRACE_UTIL.trace(
				    mapOfUserData, 2, TRACE_MASKF, "-- ",
				    "Throwing ServiceableElementMaintenanceException",
				    TraceUtilFormat.SINGLE_LINE,
				    msg);
		            
	            throw new ServiceableElementMaintenanceException(msg);
	        }
	        
	        if (serviceableElement == null)
	        {
	            msg = "The 'serviceableElement' input parameter must be a non-null value.";
	            
				PETRACE_UTIL.trace(
	    				mapOfUserData, 2, TRACE_MASKF, "-- ",
	    				"Throwing ServiceableElementMaintenanceException",
	    				TraceUtilFormat.SINGLE_LINE,
	    				msg);
		            
	            throw new ServiceableElementMaintenanceException(msg);
	        }
	        
	        // Save the managed system values in the instance.

	        this.strCecName = strCecName;
	        this.bIsMtmsName = bIsMtmsName;
	        this.strHmcHostName = strHmcHostName;
	        this.strCIMOMNamespace = strCIMOMNamespace;

	        // The label "strVersion" is paired with the CIMOM namespace value, so read that trace
	        // entry as the namespace.
	        PETRACE_UTIL.traceMethod(
	            mapOfUserData, 1, TRACE_MASKT, "<> ",
	            TraceUtilFormat.MULTI_LINE,
	            "PIMLNodeConcurrentMaintenance",  "ctor",
	            new String[] { 
	                "strCecName",
	                "bIsMtmsName",
	                "strVersion",
	                "serviceableElement",
	                "mapOfUserData" },
	            new Object[] { 
	                strCecName,
	                new Boolean(bIsMtmsName),
	                strCIMOMNamespace,
	                serviceableElement,
	                mapOfUserData },
	            TraceUtilVoid.INSTANCE);
		    
	        // Any failure in the query or the count, including a null location list, is rethrown
	        // wrapped as a ServiceableElementMaintenanceException.
	        try
			{
	            // Display the 'busy' message.
	            showBusy(new LocalizableText(QUERY_NODE_MSG));
	            
	            // Query the enclosure LED info to obtain the list of drawer location codes.

		        PILEDDataBean ledInfo = cecClient_.getEnclosureLEDInfo();
	            
		        // Remove the 'busy' message.
	            destroyBusy();
		        
		        String [] drawerLocCodes = ledInfo.getLocationCodes ();
		        // Reset before counting so the result reflects only this query; for example a list
		        // of "U7879-A", "U7879-B" and "U5791-C" gives 2.
		        numInstalledNodes = 0;
		        
		        if ( null == drawerLocCodes )
		        {
		        	// A null list aborts construction through the catch below, but an empty list
		        	// is accepted and leaves the count at zero.
		        	throw new Exception ( "No existing ML nodes dynamiclly detected" );
		        }
		        else
		        {   
		            for (int i=0; i<drawerLocCodes.length; i++) 
		            {
		            	PETrace.petrace(userData,TRACE_MASKF,
		            		"PIMLNodeConcurrentMaintenance.ctor - drawerLocCodes[i] is <" + drawerLocCodes[i] + ">" );
		            		
		            	// The whole list is walked; a null entry in it would throw here and also
		            	// fail construction.
		            	if ( drawerLocCodes[i].startsWith(ML_NODE_ENCLOSURE_TYPE_LOCATION) )
		            	{
		            		numInstalledNodes++;
		            	}
		            }
		        }
		        
            	PETrace.petrace(userData,TRACE_MASKF,
            		"PIMLNodeConcurrentMaintenance.ctor - detected <" + numInstalledNodes + "> currently installed " +
            		"7879 nodes" );
            		

			}
	        catch (Exception exception)
			{
	            throw new ServiceableElementMaintenanceException(exception);
			}
		}
        
		/**
		 * Query the service effect of a concurrent maintenance action on the node
		 * and store the location code returned by the query in the properties of
		 * the serviceable element. <BR> <BR>
		 * 
		 * @param strPowerDomainLocation Defines the power domain for which a
		 * maintenance action is requested. <BR>
		 * 
		 * @return One of the following Strings: <BR>
		 * 
		 *      <PRE>   
		 *          CONCURRENT
		 *          NON_CONCURRENT
		 *          
		 *      </PRE>  
		 *      <BR>
		 * 
		 * @throws ServiceableElementMaintenanceException
		 */
		@Override
		public String getServiceEffect (String strPowerDomainLocation)
		throws ServiceableElementMaintenanceException
		{
			
			PETRACE_UTIL.traceMethod(
	            userData, 1, TRACE_MASKT, "-> ",
	            TraceUtilFormat.SINGLE_LINE,
	            "PIMLNodeConcurrentMaintenance",  "getServiceEffect",
	            new String[] { 
	                "powerDomainLocation" },
	            new Object[] { 
	            	strPowerDomainLocation, },
	            TraceUtilVoid.INSTANCE);
				    
	        String strReturnValue = null;
			
			// Any failure in this block ends with a ServiceableElementMaintenanceException;
			// exceptions of that type are rethrown unchanged, all others are traced and wrapped.
			try
	        {
				// First, try to determine what is affected by the impending concurrent activity on the node.

	            // Issue the 'DisplayServiceEffect' command.
	            PICmDisplayServiceEffectResult commandResult = (PICmDisplayServiceEffectResult)
	            	new DisplayServiceEffectGeneral(null).processCMCommand(true, true);
	           
	            // An element that is not a selectable-concurrency FRU does not veto concurrency,
	            // so only the command result decides for it.
	            boolean cfru = true;
	        	// A selectable-concurrency FRU decides itself whether it is concurrent.
	        	if (serviceableElement instanceof DefaultSelectableConcurrencyFru)
	    			cfru = ((DefaultSelectableConcurrencyFru)serviceableElement).isConcurrent();
	            
	            String combinedLocationCode = commandResult.getCmOperationStatus().getRepeatLocationCodeProperty("LOC_CODE");
	            
	        	PETrace.petrace(userData,TRACE_MASKF,
	        			"PIMLNodeConcurrentMaintenance" + ".getServiceEffect: aliasLocationCode returned is <" +  combinedLocationCode + ">" );
	            
	            // Both the command and the FRU must allow concurrency; either refusal gives
	            // NON_CONCURRENT.
	            if (commandResult.getCmOperationStatus().isCmOperationTypeAllowed() && cfru)
	                strReturnValue = "CONCURRENT";
	                
	            else
	            {
	                strReturnValue = "NON_CONCURRENT";  
	            }
	            
	            // Store the location code we got from DisplayServiceEffectGeneral, which may be different from the one passed in.
	            serviceableElement.getProperties().put(
		        			"LOCATION",
		        			combinedLocationCode);	            
	         }
	        catch ( Throwable throwable )
	        {
	        	if ( throwable instanceof ServiceableElementMaintenanceException )
				{
					throw (ServiceableElementMaintenanceException) throwable;
				}
				else
				{
	        	    PETRACE_UTIL.trace(
	    				userData, 2, TRACE_MASKF, "-- ",
	    				throwable, ServiceableElementMaintenanceException.class);
	        	    
					throw new ServiceableElementMaintenanceException(throwable);
				}
	        }
			
			PETRACE_UTIL.traceMethod(
	                userData, 1, TRACE_MASKT, "<- ",
	                TraceUtilFormat.SINGLE_LINE,
	                "PIMLNodeConcurrentMaintenance",  "getServiceEffect",
	                strReturnValue);
			
			return strReturnValue;
		}      
		
		/**
		 * The lock is delegated only for a not-installed alias location such as
		 * "U1E02.NOT.INSTALLED"; any other location is refused with an exception. A null location
		 * throws a NullPointerException before either branch.
		 */
		@Override
		public void setServiceLock ( String powerDomainLocation )
		throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(
	            userData, 1, TRACE_MASKT, "-> ",
	            TraceUtilFormat.SINGLE_LINE,
	            "PIMLNodeConcurrentMaintenance",  "setServiceLock",
	            new String[] { 
	                "powerDomainLocation" },
	            new Object[] { 
	            	powerDomainLocation, },
	            TraceUtilVoid.INSTANCE);
			
			// Only the alias location code of a not-installed node can be locked.
			
			if (  powerDomainLocation.indexOf(NOT_INSTALLED) != -1  )
            {

                    super.setServiceLock(powerDomainLocation);
                    
                    PETRACE_UTIL.traceMethod(
                            userData, 1, TRACE_MASKT, "<- ",
                            TraceUtilFormat.SINGLE_LINE,
                            "PIMLNodeConcurrentMaintenance",  "setServiceLock",
                            TraceUtilVoid.INSTANCE);
                    
                    return;
			}
			else 
			{
				PETrace.petrace(userData,TRACE_MASKF,
						"PIMLNodeConcurrentMaintenance.setServiceLock - throwing new exception" );
				throw new ServiceableElementMaintenanceException("No alias location codes!");
			}
		}
		
		@Override
		public void elementLevelActivate ( String strPowerDomainLocation )
		throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(
		            userData, 1, TRACE_MASKT, "-> ",
		            TraceUtilFormat.SINGLE_LINE,
		            "PIMLNodeConcurrentMaintenance",  "elementLevelActivate",
		            new String[] { 
		                "strPowerDomainLocation" },
		            new Object[] { 
		            	strPowerDomainLocation, },
		            TraceUtilVoid.INSTANCE);
			
            // Unlike getServiceEffect, a failure here is not wrapped, so whatever the command
            // throws leaves this method as it is.
            PICmFruLevelActivateResult commandResult =
            		(PICmFruLevelActivateResult) new FruLevelActivate(strPowerDomainLocation).processCMCommand(true, true);
            
            PETRACE_UTIL.trace(
            			userData, 2, TRACE_MASKF, "-- ",
            			"FruLevelActivate",
            			TraceUtilFormat.SINGLE_LINE,
            			commandResult.getCommandResultMessage());
            		
            // Handle the results of the FruLevelActivate command ...

            if ( commandResult.canCmOperationProceed() == true ||
                 commandResult.canContinueAsConcurrentMaintenance() == true)
            {             	
                // Trace the asynchronous completion status of the FruLevelActivate command ...
            	
                FspResponseStatus fspAsyncCompletionStatus = commandResult.getFspAsyncCompletionStatus();
                
                PETRACE_UTIL.trace(
                        userData, 2, TRACE_MASKF, "-- ",
                        "ActivatePowerDomainCmdCompletedStatus", 
                        TraceUtilFormat.SINGLE_LINE,
                        fspAsyncCompletionStatus.getStatusMessage(commandResult));
            	
                // Only this completion status triggers the code level synchronization; every other
                // status skips it.
                if ( fspAsyncCompletionStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x030E )
                {
					PETRACE_UTIL.trace(
							userData, 2, TRACE_MASKF, "-- ",
							null, TraceUtilFormat.SINGLE_LINE,
							"Performing code update to synchronize new node FSP code levels.");
					
					// The FSP code levels of the new node are out of sync,
					// so a code update is performed to synchronize them.
					RedundantFspUtil redundantFspUtil = null;
					
					try
					{					    
						redundantFspUtil = 
							new RedundantFspUtil( strHmcHostName,
												  strCecName,
												  bIsMtmsName,
												  strCIMOMNamespace );
						// A client failure here stops the activation before the new location code
						// is stored.
						redundantFspUtil.synchronizeCodeLevels(true);
					}
					catch (PIHscClientException piHscClientException)
					{
						PETRACE_UTIL.trace(
							userData, 2, TRACE_MASKF, "-- ",
							piHscClientException, ServiceableElementMaintenanceException.class);
						
						throw new ServiceableElementMaintenanceException(piHscClientException);
					 }
                }
                else                
                {
					PETRACE_UTIL.trace(
							userData, 2, TRACE_MASKF, "-- ",
							null, TraceUtilFormat.SINGLE_LINE,
							"No code level update required on new node.");
                }
                
                // The activation may assign the node a real location code in place of the alias
                // that was passed in, so this value, not the argument, is stored.
                String combinedLocationCode = commandResult.getNewLocationCode();            	
               
           		PETrace.petrace(userData,TRACE_MASKF,
           				"PIMLNodeConcurrentMaintenance" + ".elementLevelActivate: realLocationCode returned is <" +  combinedLocationCode + ">" );
           		
                // Store the location code we got from FruLevelActivate, which may be different from the one passed in.

                serviceableElement.getProperties().put(
        			"LOCATION",
    				combinedLocationCode);            
            }
            
			PETRACE_UTIL.traceMethod(
					super.userData, 1, TRACE_MASKT, "<- ",
		            TraceUtilFormat.SINGLE_LINE,
		            "PIMLNodeConcurrentMaintenance",  "elementLevelActivate",
		            TraceUtilVoid.INSTANCE);
		}
		
		@Override
		public void systemLevelActivate (String strPowerDomainLocation)
		throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(
	            userData, 1, TRACE_MASKT, "-- ",
	            TraceUtilFormat.SINGLE_LINE,
	            "PIMLNodeConcurrentMaintenance",  "systemLevelActivate",
	            new String[] { 
	                "strPowerDomainLocation" },
	            new Object[] { 
	            	strPowerDomainLocation, },
	            TraceUtilVoid.INSTANCE);
	            
            PICmSystemLevelActivateResult commandResult =
            		(PICmSystemLevelActivateResult) new SystemLevelActivate(strPowerDomainLocation).processCMCommand(true, true);
            
            PETRACE_UTIL.trace(
            			userData, 2, TRACE_MASKF, "-- ",
            			"piCmCmdResult",
            			TraceUtilFormat.MULTI_LINE,
            			commandResult);
            		
            // This branch is empty, so the outcome of the system level activation is only traced
            // and never acted on.
            if ( commandResult.canCmOperationProceed() == false &&
                 commandResult.canContinueAsConcurrentMaintenance() == true)
            {
            }
            
            PETRACE_UTIL.traceMethod(
            			super.userData, 1, TRACE_MASKT, "<- ",
            			TraceUtilFormat.SINGLE_LINE,
            			"PIMLNodeConcurrentMaintenance",  "systemLevelActivate",
            			TraceUtilVoid.INSTANCE);
		}
		
		/**
		 * Service indicator operations are not performed for ML nodes; the call is only traced.
		 * <BR> 
		 * 
		 * @param fruLocation - Defines the FRU for which a service indicator
		 * operation is requested.
		 * 
		 * @param ledState - The requested indicator state.
		 * @throws ServiceableElementMaintenanceException
		 */	
		@Override
		public void identify ( String fruLocation, int ledState )
		throws ServiceableElementMaintenanceException
		{
        	PETrace.petrace(userData,TRACE_MASKT,
        		"<> PIMLNodeConcurrentMaintenance.identify(" + fruLocation + "," + ledState + ") is a no-op." );
		}
		@Override
		protected int getServiceType (ServiceableElement serviceableElement )
		throws ServiceableElementMaintenanceException
		{
			// This value is the service type code these maintenance commands use to identify an ML
			// node.
			return(10);
		}
		
	    @Override
	    protected String getStatusBitMask()
	    {
	    	return("NODE_STATUS_BITMASK");
	    }

		/**
		 * This returns the same name as getStatusBitMask.
		 */
		protected String getStatusBits()
		{
			return("NODE_STATUS_BITMASK");
		}

		@Override
		protected boolean varyOnPartitionsUsingResource()
		{
			// Partitions using the node are varied on again after the maintenance, unlike the
			// operator panel.
			return(true);
		}
		
}
