/*
 * Runs concurrent maintenance for H nodes by adding node-specific steps to the inherited
 * PICECConcurrentMaintenance flow. The constructor checks its inputs and counts the installed
 * nodes from the enclosure LED location codes. getServiceEffect and systemLevelVerify run
 * display-service-effect commands, and systemLevelVerify then assigns or restores resources
 * according to the rvType entry in the shared user-data map. elementLevelActivate first runs
 * doHNodePowerAddProcedure and then calls the inherited activation unless the STS_CONTEXT overall
 * status reads DELAY or EXIT. The static procedure, which PIHNodeNonConcurrentMaintenance also
 * calls, handles a PU book MES install: it locks a location derived from the BPA frame name, adds
 * the drawer and, for a location ending in 3, exchanges the DCA jumper, then releases the lock in
 * a finally block.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.managedsystem.PIServiceableElementMaintenanceFactory;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Variable;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHAttachDCACables10;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHReplaceDCAJumper20;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;

import java.util.Map;
import java.util.Vector;

/**
 * This class extends PICECConcurrentMaintenance and implements
 * power location node concurrent maintenance. This class assumes the presence
 * of the PICECConcurrentMaintenance.
 * 
 *
 */



public class PIHNodeConcurrentMaintenance extends PICECConcurrentMaintenance {
	/**
	 * Mask for the entry, exit and constructor method traces.
	 */
	private static final String TRACE_MASKT = "XRVCMGXT";

	/**
	 * Mask for the traces written before an exception is thrown, and for the node-count trace.
	 */
	private static final String TRACE_MASKF = "XRVCMGXF";

	/**
	 * These fields hold copies of the constructor arguments and are set only after the null checks
	 * pass.
	 */
	private String strCecName = null;

	private boolean bIsMtmsName;

	private String strHmcHostName = null;

	private String strCIMOMNamespace = null;

	/**
	 * Location codes that start with this prefix are counted as installed nodes in the
	 * constructor.
	 */
	private static final String H_NODE_ENCLOSURE_TYPE_LOCATION = "U787C";

	/**
	 * Text of the busy indicator shown while the enclosure LED data is read.
	 */
	private static final String QUERY_NODE_MSG = "Querying existing nodes...";
	
	// number of 787C nodes discovered
	private int numInstalledNodes = 0;

	/**
	 * Constructor
	 * 
	 * @param strHmcHostName
	 * @param strCecName
	 * @param isMtmsName
	 * @param strCIMOMNamespace
	 * @param serviceableElement
	 * @param mapOfUserData
	 * @throws ServiceableElementMaintenanceException
	 */
	public PIHNodeConcurrentMaintenance(
			String strHmcHostName, 
			String strCecName, 
            boolean isMtmsName,
            String strCIMOMNamespace,
			ServiceableElement serviceableElement,
            java.util.Map mapOfUserData)
			throws ServiceableElementMaintenanceException {
		
		super(strHmcHostName, strCecName, 
				 isMtmsName,
				 strCIMOMNamespace,
				 serviceableElement,
				 mapOfUserData
		); 

		// The map is checked first and is traced through TraceUtil without it, because the later
		// checks pass the map to PETRACE_UTIL.
		if (mapOfUserData == null) {
			String errorMsg = "The 'mapOfUserData' input parameter must be a non-null value.";
			TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, errorMsg);
			throw new ServiceableElementMaintenanceException(errorMsg);
		}

		if (strHmcHostName == null) {
			String errorMsg = "The 'strHmcHostName' input parameter must be a non-null value.";
			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, errorMsg);
			throw new ServiceableElementMaintenanceException(errorMsg);
		}

		if (strCIMOMNamespace == null) {
			String errorMsg = "The 'strCIMOMNamespace' input parameter must be a non-null value.";
			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, errorMsg);
			throw new ServiceableElementMaintenanceException(errorMsg);
		}

		if (serviceableElement == null) {
			String errorMsg = "The 'serviceableElement' input parameter must be a non-null value.";
			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, errorMsg);
			throw new ServiceableElementMaintenanceException(errorMsg);
		}

		this.strCecName = strCecName;
		this.bIsMtmsName = isMtmsName;
		this.strHmcHostName = strHmcHostName;
		this.strCIMOMNamespace = strCIMOMNamespace;
		
		PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT,
				"<> ", TraceUtilFormat.MULTI_LINE,
				"PIHNodeConcurrentMaintenance", "PIHNodeConcurrentMaintenance",
				new String[] { "strCecName", "bIsMtmsName", "strVersion", "serviceableElement", "mapOfUserData" },
				new Object[] { strCecName, new Boolean(bIsMtmsName), strCIMOMNamespace, serviceableElement, mapOfUserData },
				TraceUtilVoid.INSTANCE);

		try{
			// The busy indicator covers only the enclosure LED query and is removed before the
			// location codes are scanned.
			super.showBusy(new LocalizableText(QUERY_NODE_MSG));

			com.ibm.hsc.client.PILEDDataBean dataBean =  cecClient_.getEnclosureLEDInfo();
			
			super.destroyBusy();

			String[] locations = dataBean.getLocationCodes();
			// Counts each code with the U787C prefix, so the codes U787C.001, U787C.002 and one
			// code with another prefix give numInstalledNodes 2.
			numInstalledNodes = 0;
			if (locations != null) {
				for (int count = 0; count < locations.length; count++) {
					if(locations[count].startsWith(PIHNodeConcurrentMaintenance.H_NODE_ENCLOSURE_TYPE_LOCATION)) {
						numInstalledNodes++;
					}
				}
			} else {
				// A null location array counts as a failure, and the catch below wraps this and
				// any other exception in ServiceableElementMaintenanceException.
				throw new Exception("No existing H nodes dynamiclly detected");
			}
			PETrace.petrace(userData, TRACE_MASKF, "PIHNodeConcurrentMaintenance.prepareForNodeAddOperation - detected <" + numInstalledNodes + "> currently installed 787C nodes");
			
		} catch (Exception e) {
			throw new ServiceableElementMaintenanceException(e);
		}


	}

	// EXPOSED METHODS

	public String getServiceEffect(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException {

		// Returns CONCURRENT only when the general service-effect command allows the operation
		// type and the power side is concurrent; every other case gives NON_CONCURRENT.
		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT,
				"-> ", TraceUtilFormat.SINGLE_LINE,
				"PIHNodeConcurrentMaintenance", "getServiceEffect",
				new String[] { "strPowerDomainLocation" },
				new Object[] { strPowerDomainLocation }, TraceUtilVoid.INSTANCE);

		DisplayServiceEffectGeneral command = new DisplayServiceEffectGeneral(
				strPowerDomainLocation);

		// The command result is cast to PICmDisplayServiceEffectResult so that its operation
		// status can be read.
		PICmDisplayServiceEffectResult result = (PICmDisplayServiceEffectResult) command
				.processCMCommand(true, true);

        boolean cocurrentPower = true;

		// Only a DefaultSelectableConcurrencyFru can turn the power side non-concurrent; any other
		// element type keeps the default of true.
		if (serviceableElement instanceof DefaultSelectableConcurrencyFru) {
			cocurrentPower = ((DefaultSelectableConcurrencyFru) serviceableElement).isConcurrent();
		}

		String serviceEffect = (result.getCmOperationStatus().isCmOperationTypeAllowed() && cocurrentPower) ?
			"CONCURRENT" :
			"NON_CONCURRENT";

		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT,
				"<- ", TraceUtilFormat.SINGLE_LINE,
				"PIHNodeConcurrentMaintenance", "getServiceEffect", serviceEffect);
		return serviceEffect;
	}
	
	/**
	 * Runs the system-level service-effect command and, if the command succeeded, may proceed or
	 * can continue as concurrent maintenance, acts on the rvType entry of the user-data map;
	 * otherwise it does nothing beyond tracing.
	 */
	public void systemLevelVerify(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException {
		
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE, "PIHNodeConcurrentMaintenance",
				"systemLevelVerify", new String[] { "powerDomainLocation" },
				new Object[] { strPowerDomainLocation }, TraceUtilVoid.INSTANCE);

		try {
			DisplayServiceEffectSystem command = new DisplayServiceEffectSystem(
					strPowerDomainLocation);

			PICmCommandResult result = command.processCMCommand(true, true);

			if (result.commandCompletedSuccessfully() || result.canCmOperationProceed() || result.canContinueAsConcurrentMaintenance()) {

				String strServiceActionType = (String) userData
						.get("rvType");

				// MES FRU and enclosure installs assign new resources for the location with the
				// value 2, repairs and replacements restore the node resources, and any other
				// rvType leaves both alone.
				if (strServiceActionType.equals(ServiceActionType.MES_INSTALL_FRU	.getValue()) 
				||  strServiceActionType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue())) { // node/rack installation
					assignNewResources(strPowerDomainLocation, (short) 2);
				} else if (strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.getValue())
				||         strServiceActionType.equals(ServiceActionType.REPLACE_FRU.getValue())	) { // node/rack replace 
					restoreNodeResources(strPowerDomainLocation);
				}
			}
		} catch (Throwable t) {
			// On any failure the service lock for the location is released before the error
			// propagates. A ServiceableElementMaintenanceException is rethrown unchanged, and any
			// other Throwable, errors included, is traced and then wrapped.
			resetServiceLock(strPowerDomainLocation);
			if (t instanceof ServiceableElementMaintenanceException) {
				throw (ServiceableElementMaintenanceException) t;
			} else {
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", t, ServiceableElementMaintenanceException.class);
				throw new ServiceableElementMaintenanceException(t);
			}
		} 
		
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
				TraceUtilFormat.SINGLE_LINE, "PIHNodeConcurrentMaintenance",
				"systemLevelVerify", TraceUtilVoid.INSTANCE);
	}
	
	
	/**
	 * The power add procedure runs first, and the overall status it leaves behind decides whether
	 * the inherited activation runs at all.
	 */
	public void elementLevelActivate(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException {

		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE, "PIHNodeConcurrentMaintenance",
				"elementLevelActivate",
				new String[] { "strPowerDomainLocation" },
				new Object[] { strPowerDomainLocation }, TraceUtilVoid.INSTANCE);

        doHNodePowerAddProcedure(
            userData,
            strPowerDomainLocation,
            serviceableElement
          );

        // The status is read after the procedure, so a DELAY or EXIT value present at this point
        // skips the inherited call.
        Context context = (Context)userData.get("STS_CONTEXT");
        if( !doExit(context.getVariable("OVERALL_STATUS_VARIABLE")) ) {
		    PETrace.petrace(userData, "calling FSP elementLevelActivate for PU book location:"+strPowerDomainLocation);
		    super.elementLevelActivate(strPowerDomainLocation);
        } else {
		    PETrace.petrace(userData, "skiping call to FSP elementLevelActivate for PU book add; user selected DELAY from power add procedure");
        }

		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "<- ",
				TraceUtilFormat.SINGLE_LINE, "PIHNodeConcurrentMaintenance",
				"elementLevelActivate", TraceUtilVoid.INSTANCE);

	}




	/**
	 * @param overallStatus protocol overall status value
	 * @return "true" if overall status is DELAY or EXIT; "false" otherwise
	 */
	private static boolean doExit( com.ibm.hwmca.fw.service.statetransition.Variable overallStatus ) {
        // Compares case-sensitively and is true only for exactly DELAY or EXIT; any other value
        // gives false.
        String overallStatusValue = overallStatus.getValue();
        return overallStatusValue.equals("DELAY") || overallStatusValue.equals("EXIT");
	}


	protected int getServiceType(ServiceableElement serviceableElementParm)
			throws ServiceableElementMaintenanceException {
		// Reports service type 1 whatever element is passed.
		return 1;
	}

	protected String getStatusBitMask() {
		return "NODE_STATUS_BITMASK";
	}

	/**
	 * Returns the same key as getStatusBitMask.
	 */
	protected String getStatusBits() {
		return "NODE_STATUS_BITMASK";
	}

	protected boolean varyOnPartitionsUsingResource() {
		return true;
	}

    /**
     * 787C node add helper procedure
     */
    static void doHNodePowerAddProcedure( Map userData, String pbLocation, ServiceableElement serviceableElement )
                          throws ServiceableElementMaintenanceException {

        // Static and package-visible so that the non-concurrent class can share it. It acts only
        // for an SqHPuBook element under an MES FRU or enclosure install; for anything else it
        // only traces entry and exit.
        PETrace.petrace(userData, "-> PIHNodeConcurrentMaintenance.doHNodePowerAddProcedure, strPowerDomainLocation:"+pbLocation);
		Context context = (Context)userData.get("STS_CONTEXT");
        Variable overallStatus = context.getVariable("OVERALL_STATUS_VARIABLE");

		String strServiceActionType = (String) userData.get("rvType");
		boolean mesFruOrEnclosureInstall = (strServiceActionType.equals(ServiceActionType.MES_INSTALL_FRU.getValue()) || strServiceActionType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()));
		if( serviceableElement instanceof com.ibm.hwmca.p.service.cec.sqh.fru.SqHPuBook
		&&  mesFruOrEnclosureInstall ) {

            /*
             * figure out the availabe service domains on the PU book
             */
            int serviceDomain = 0;
            // The last character of the PU book location picks the service domain: 3 gives 2 and
            // also requires the J3 jumper exchange, 4 gives 3, 5 gives 4. Any other ending leaves
            // 0, and then no suffix is added to the lock location.
            boolean pbJ3addRequired = false;
            if( pbLocation.endsWith("3") ) {
                serviceDomain = 2;
                pbJ3addRequired = true;
            } else if( pbLocation.endsWith("4") ) {
                serviceDomain = 3;
            } else if( pbLocation.endsWith("5") ) {
                serviceDomain = 4;
            }

            /*
             * calculate PU book location from PIS.addDrawer for DCA add command and service locks
             */
            ServiceableElementMaintenance sem = null;
            ServiceableElementMaintenanceFactory semFactory = new PIServiceableElementMaintenanceFactory();
            // A DCA carrying the PU book's properties is built so that the factory returns the
            // maintenance object for that system; the procedure needs that object to be a
            // PIBpaConcurrentMaintenance.
            com.ibm.hwmca.p.service.cec.sqh.fru.SqHDca dcaForMtmsOnly = new com.ibm.hwmca.p.service.cec.sqh.fru.SqHDca();

            dcaForMtmsOnly.setProperties( serviceableElement.getProperties() );
	        sem = semFactory.create( dcaForMtmsOnly, userData );
            if( sem instanceof com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance ) {

                String bpaFrameName = ((com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance)sem).bpaFrameName;
                // positions of the first two separators in the frame name
                int[] part = new int[2];
                int count=0;
                // Records the positions of the first two characters that are neither letters nor
                // digits, then rebuilds the name as U, first part, dot, second part, dot and the
                // rest, so ab-cd-ef gives Uab.cd.ef.
                for( int i=0; i<bpaFrameName.length() && count<2; i++ ) {
                    if( ! Character.isLetterOrDigit(bpaFrameName.charAt(i)) ) {
                        part[count++] = i;
                    }
                }
                String strBpaDrawerLocation = "U"+bpaFrameName.substring(0,part[0])+"."+bpaFrameName.substring(part[0]+1,part[1])+"."+bpaFrameName.substring(part[1]+1);

                /*
                 * calculate PU book service lock string
                 */
                if( serviceDomain == 2 ) {
                    // With service domain 2 the example location becomes Uab.cd.ef-F1-X17-N2.
                    strBpaDrawerLocation = strBpaDrawerLocation+"-F1-X17-N2";
                } else if( serviceDomain == 3 ) {
                    strBpaDrawerLocation = strBpaDrawerLocation+"-F1-X17-N3";
                } else if( serviceDomain == 4 ) {
                    strBpaDrawerLocation = strBpaDrawerLocation+"-F1-X17-N4";
                }

        		// The finally block resets the lock on this location whatever happens inside,
        		// including when setServiceLock itself fails or the status reads DELAY or EXIT.
        		try {
                    /*
                     * lock resources
                     */
        		    PETrace.petrace(userData, "setting BPA service loc for location:"+strBpaDrawerLocation);
	                sem.setServiceLock(strBpaDrawerLocation);
            
        	        /*
                     * add the PU book via PIS proxy
                     */
            	    if( !doExit(overallStatus) ) {
            		    // Reached only while the overall status is neither DELAY nor EXIT; the
            		    // status is read again before each later step, so each later step can also
            		    // be skipped.
            		    PETrace.petrace(userData, "calling addDrawer for location:"+strBpaDrawerLocation);
            		    PIBpaConcurrentMaintenance bpaManager = (PIBpaConcurrentMaintenance)sem;

                    	bpaManager.addDrawer( strBpaDrawerLocation );

        	            /*
                         * remove existing J3 DCA jumper using FSP
                         */
                        if( !doExit(overallStatus) 
                        && pbJ3addRequired ) {

	                        // The jumper location keeps LOCATION up to its first hyphen and
	                        // appends -P1-E7, so Uab.cd.ef-P9 gives Uab.cd.ef-P1-E7.
	                        String svcElementLocationCode = (String)serviceableElement.getProperty("LOCATION");

                            /*
                             * remove DCA jumper
                             */
                            String strDCAjumperLocation = svcElementLocationCode.substring(0,svcElementLocationCode.indexOf("-"))+"-P1-E7";

                		    PETrace.petrace(userData, "deactivating DCA jumper location:"+strDCAjumperLocation);
                            // The jumper position is deactivated before the panels that guide the
                            // user through swapping the jumper for cables are shown.
                            bpaManager.elementLevelDeactivate(strDCAjumperLocation);

                            /*
                             * show jumper removal and attach DCA cable panels
                             */
                            if( !doExit(overallStatus) ) {

                        		// Each panel is inserted at index 0, so the panels appear in
                        		// reverse order of insertion: jumper removal with Previous
                        		// disabled, then PBSqHReplaceDCAJumper20, then
                        		// PBSqHAttachDCACables10.
                        		Vector panels = new Vector();

                                panels.add(0, new PBSqHAttachDCACables10());
                                panels.add(0, new PBSqHReplaceDCAJumper20());
                                com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHReplaceDCAJumper10 jumperRemovalPanel =
                                    new com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHReplaceDCAJumper10();
                                jumperRemovalPanel.disableControl("ButtonPrevious");
                                panels.add(0, jumperRemovalPanel );

                                // A failure while showing the panels is traced and ignored, so the
                                // DCA activation below still runs.
                                try{
                                    DefaultFru.displayCommonPanelSequence(panels, userData);
                                } catch( Throwable t ) {
                                    PETrace.petrace(userData, "exception displaying jumper exchange panels (ignoring):"+t);
                                    PETrace.petrace(userData, t);
                                }

                                /*
                                 * activate DCA on J3
                                 */
                		        PETrace.petrace(userData, "activating DCA location where jumper was:"+strDCAjumperLocation);
                                bpaManager.elementLevelActivate(strDCAjumperLocation);
                            }
                        }
                    }	
                } finally {
    		        PETrace.petrace(userData, "resetting BPA service loc for location:"+strBpaDrawerLocation);
    		        sem.resetServiceLock(strBpaDrawerLocation);
                }

            } else {
                // Thrown when the factory returns anything other than a
                // PIBpaConcurrentMaintenance, null included.
                throw new ServiceableElementMaintenanceException("unsupported hardware interface for power commands");
            }
        }
        PETrace.petrace(userData, "<- PIHNodeConcurrentMaintenance.doHNodePowerAddProcedure, strPowerDomainLocation:"+pbLocation);
    }

} // end class
