/*
 * Drives the removal of an IO drawer enclosure as a concurrent maintenance procedure built on
 * PIIoConcurrentMaintenance. The constructor opens a CEC client for the system, and a frame client
 * plus a PIBpaConcurrentMaintenance for the frame. Construction fails with
 * ServiceableElementMaintenanceException if any of them cannot be created. getServiceEffect trims
 * the given location to the drawer location code and stores it. identify, setServiceLock,
 * resetServiceLock and elementLevelDeactivate then use that stored code instead of their argument,
 * so getServiceEffect has to run first. Deactivation hands off to super, finds the drawer's cages,
 * removes their planars through the CEC client, removes the drawer through the frame client and
 * clears the stale P1 and P2 planar slots; finalize releases leftover lock keys and, depending on
 * rvType, the BPA lock.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**************************************************************************
 *
 *	Concurrent maintenance procedure for removing an IO drawer enclosure.
 *	Most operations are passed down to super (PIIoConcurrentMaintenance) with
 *	the drawer location code; the deactivate step additionally removes the
 *	planars of the drawer's cages and then the drawer from the frame.
 *		
 **************************************************************************/

public class PIIODrawer24RemoveEnclosure extends PIIoConcurrentMaintenance {

	private static final String TRACE_MASKT = "XRVBCCMT";
	private static final String TRACE_MASKF = "XRVBCCMF";
	private static final String TRACE_MASKD = "XRVBCCMD";
	/**
	 * Title shown by showBusy on the busy dialog; the task text passed to showBusy is the detail
	 * line under it.
	 */
	protected static final LocalizableText HARDWARE_OP_IN_PROGRESS =
			new LocalizableText("Hardware operation in progress...");
			protected static final int THREE_MINUTES = 3 * 60000;
			// slot type passed to clearStaleIOSlot for the drawer planars ("P1" and "P2")
			public static final short PLANAR = 2;
			/**
			 * Client for the CEC named by the constructor's mtms argument; used for removePlanar,
			 * clearStaleIOSlot and for resetting leftover lock keys in finalize.
			 */
			protected PIHSCCECClient cecClient_ = null;
			/**
			 * Client for the frame named by mtms2; after construction it is used only for
			 * removeDrawer.
			 */
			protected PIHSCFrameClient frameClient_ = null;
			protected String _inCECMtms = null;
			protected Map userData;
			protected String frameName;
			/**
			 * Cages found by the last elementLevelDeactivate through getCageInfo; null when no
			 * cage matched.
			 */
			protected RObject[] cageInfo = null;
			protected static String cageLocationCode = null;
			protected String bpaFrameName = null;
			/**
			 * Maintenance object for the same frame, used here only to reset the BPA lock in
			 * finalize.
			 */
			protected PIBpaConcurrentMaintenance bpaCM = null;
			// lock keys of the form "<instance>|<power domain>"; any still held
			// by this instance are freed in finalize.
			private static LinkedList serviceLockHolders = new LinkedList<>();
			/**
			 * Drawer part of the location passed to getServiceEffect; it stays null until that
			 * method runs, and identify, both lock methods and elementLevelDeactivate all pass it
			 * to super.
			 */
			private String drawerLocationCode = null;

			/**
			 * Builds three connections in order: bpaCM for the frame, cecClient_ for the CEC, then
			 * frameClient_ for the frame. The first failure aborts construction, so a constructed
			 * instance holds all three.
			 */
			public PIIODrawer24RemoveEnclosure(String something, String mtms, String
					mtms2, boolean isMtms, String version, ServiceableElement element,
					Map userHash) throws ServiceableElementMaintenanceException {
				// The trace and PETrace calls below pass userData, which is assigned only further
				// down, so they see null.
				super(something, mtms, isMtms, version, element, userHash);
				try {
					PETrace.petrace(userData, "create PIBpaConcurrentMaintenance for setting/resetting lock" );
					bpaCM = new PIBpaConcurrentMaintenance(something, mtms2,isMtms, version, element, userHash);
				} catch (Exception e) { 
					PETrace.petrace(userData, "exception creating PIBpaConcurrentMaintenance: " + e);
					throw new ServiceableElementMaintenanceException (e);
				}
				_inCECMtms = mtms;
				// frameName, userData, cageInfo and bpaFrameName belong to this instance.
				frameName = mtms2;
				userData = userHash;
				Trace.trace(TRACE_MASKT, "-> PIBandCRemoveEnclosure ctor, hostName[" + something + "],cecName["
						+ _inCECMtms + "],isMtmsName[" + isMtms + "],version[" + version + "]");
				// Both a thrown exception and a null handle abort construction; the null check
				// below covers a factory that returns no handle without throwing.
				try {
					cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(_inCECMtms,
							isMtms);
				}
				catch (Exception ex) {
					Trace.trace(TRACE_MASKF, "<-! PIBandCRemoveEnclosure ctor, exception caught: " + ex);
					Trace.trace(TRACE_MASKF, ex);
					throw new ServiceableElementMaintenanceException (ex);
				}
				if (cecClient_ == null) {
					throw new ServiceableElementMaintenanceException(
							"null cecClient/frameClient handle returned from createInstance");
				}
				Trace.trace(TRACE_MASKT, "cecClient handle created: " + cecClient_);
				bpaFrameName = mtms2;
				try { 
					PETrace.petrace(userData, "creating BPA hardware interface to frame name: " + frameName);
					frameClient_ = PIHSCClientObjectFactory.getInstance().createFrameClient(frameName, isMtms);  
				} catch (Exception e) { 
					PETrace.petrace(userData, "exception caught creating PIBandCRemoveEnclosure hardware interface: " + e);
					throw new ServiceableElementMaintenanceException (e);
				} finally { 
					// destroyBusy runs whether or not the frame client was created, and it
					// swallows its own exceptions, so it cannot replace the exception being
					// thrown.
					destroyBusy();
				} 	
				if (frameClient_ == null) {
					PETrace.petrace(userData, "unable to establish BPA connection - null handle returned");	
					Trace.trace(TRACE_MASKT, "<-! PIBandCRemoveEnclosure ctor, PIHSCFrameClient.createInstance returned null");
					throw new ServiceableElementMaintenanceException("PIHSCFrameClient.createInstance returned null");
				}
				Trace.trace(TRACE_MASKT, "frameClient handle created: " + frameClient_);

				Trace.trace(TRACE_MASKT, "<- PIBandCRemoveEnclosure ctor");
			}

			// Reduces the location code to the drawer location code, then calls super.
			@Override
			public String getServiceEffect(String powerDomainLocation) throws
			ServiceableElementMaintenanceException {
				PETrace.petrace(userData, TRACE_MASKF, "-> PIIODrawerTres24RemoveEnclosure.getServiceEffect(), powerDomainLocation: " + powerDomainLocation);
					
				// Keep the characters up to the first '-'.  If the '-' is not
				// present, then use the whole string.
				try {
					// Example: "U78D3.001.ABC1234-P1-C3" gives "U78D3.001.ABC1234". A '-' at index
					// 0, or no '-', keeps the whole string, and a null location throws here and is
					// reported as ServiceableElementMaintenanceException.
					int slash_pos = powerDomainLocation.indexOf("-");

					if (slash_pos > 0) {
						this.drawerLocationCode = powerDomainLocation.substring(0, slash_pos);
					} else {
						this.drawerLocationCode = powerDomainLocation;
					}

					PETrace.petrace(userData, TRACE_MASKF, "issue getServiceEffect for locationCode(" + this.drawerLocationCode + ")");
					// The effect text returned by super is discarded; on success this method
					// returns an empty string.
					super.getServiceEffect(this.drawerLocationCode);
				} catch (Exception e) {
					PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
					throw new ServiceableElementMaintenanceException("PIHSCFrameClient.exception processing cageInfo");
				}//end try/catch

				PETrace.petrace(userData, TRACE_MASKF, "<- PIIODrawerTres24RemoveEnclosure.getServiceEffect()");
				return new String("");
			}
			@Override
			public void elementLevelDeactivate(String powerDomainLocation) 
					throws ServiceableElementMaintenanceException {
				PETrace.petrace(userData, TRACE_MASKT, "-> PIIODrawerTres24RemoveEnclosure.elementLevelDeactivate");
				// Stays true unless a planar return code differs from 1 or no return vector comes
				// back; when it is false the method ends normally without removing the drawer.
				boolean removePlanarSuccess = true;
				try { 
					showBusy(new LocalizableText("Removing drawer at location: " + cageLocationCode + 
							".  This operation can take several minutes."));
					
					PETrace.petrace(userData, TRACE_MASKF, "issue super.elementLevelDeactivate for locatioCode(" + drawerLocationCode + ")");
					// super deactivates first; only after it returns are the planars and the
					// drawer removed, and an exception from it skips all of that.
					super.elementLevelDeactivate(drawerLocationCode);
					// build list of cage names for removePlanar
					cageInfo = getCageInfo(userData, drawerLocationCode);
					if (cageInfo != null) {	
						PETrace.petrace(userData, TRACE_MASKF, "build list of cage Names to issue removePlanar");
						ArrayList cmdList = new ArrayList (cageInfo.length);
						for (int i=0; i < cageInfo.length; i++) { 
							try { 
								// A cage without a readable Name aborts the whole deactivate; the
								// exception thrown below is caught by the outer handler and
								// wrapped once more.
								String cageName = (String)cageInfo[i].getProperty("Name");
								PETrace.petrace(userData, TRACE_MASKF, "add cage Name: " + cageName);
								cmdList.add(cageName);
							} catch (Exception e) { 
								PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
								throw new ServiceableElementMaintenanceException("PIBandCRemoveEnclosure.exception processing cageInfo");
							}// end try/catch
						}// end for


						// if we have elements in the list, convert to array, assuming
						// if we have any elements, the data is valid, and call client
						if (cmdList.size() > 0) {
							String[] cmdCage = null;
							cmdCage = (String [])cmdList.toArray(new String [cmdList.size()]);

							// be sure data is valid, deactivate the drawer
							if (cmdCage != null && cmdCage.length > 0 ) {
								PETrace.petrace(userData, TRACE_MASKF, "issue cecClient_.removePlanar");
								
								// removePlanar is called once with every cage name. Each returned
								// element is an UnsignedInt16 that must be 1: [1, 1] goes on to
								// removeDrawer, while [1, 0] stops before it. An empty vector
								// leaves removePlanarSuccess true.
								Vector rcVec = cecClient_.removePlanar(cmdCage);
								int rc16;
								if (rcVec != null) {
									for (int i = 0; i < rcVec.size(); i++) {
										rc16 = ((UnsignedInt16)rcVec.elementAt(i)).intValue();
										PETrace.petrace(userData, TRACE_MASKF, "rc16: " + rc16); 
										if (rc16 != 1) {
											PETrace.petrace(userData, TRACE_MASKF, "setting removePlanarSuccess to false");
											removePlanarSuccess = false;
										} 
									} //end for
								}  //end if (rcVec != null)
								else {
									removePlanarSuccess = false;
								}
								if (removePlanarSuccess) { 
									PETrace.petrace(userData, TRACE_MASKF, "issue frameClient_.removeDrawer for location " + drawerLocationCode);
									// The drawer is removed only after all planars were removed. A
									// null table skips the rest without an error; otherwise
									// ReturnCode must be 0, and any other value fails the step.
									Hashtable rc = frameClient_.removeDrawer(drawerLocationCode);
									if (rc != null) { 
										Integer removeDrawerRC = (Integer)rc.get("ReturnCode");
										PETrace.petrace(userData, TRACE_MASKF, "removeDrawerResults: " + removeDrawerRC.intValue());
										if (removeDrawerRC.intValue() != 0) { 
											PETrace.petrace(userData, TRACE_MASKF, "removeDrawer was unsuccessful");
											throw new ServiceableElementMaintenanceException ("removeDrawer was unsuccessful");
										} else {
											PETrace.petrace(userData, TRACE_MASKF, "removeDrawer was successful");
											
											// Stale slot records for both drawer planars, P1 then
											// P2, are cleared with slot type PLANAR. Their return
											// codes are only traced, and a failure reading them is
											// ignored. An exception from clearStaleIOSlot itself
											// fails the deactivate, even though the drawer is
											// already removed by then.
											try {
												String aBle = drawerLocationCode + "-P1";
												PICmDataBean tmp = cecClient_.clearStaleIOSlot(aBle, PLANAR);
												PETrace.petrace(userData, TRACE_MASKT, 
														"return from call cecClient_.clearStaleIOSlot()");
												try {
													// Only null is checked here, so an empty vector
													// throws at elementAt and is handled by the ignoring
													// catch below; the P2 check also tests for empty.
													Vector rcV = tmp.getIOSlotRc(null);
													if (rcV != null) {
														PETrace.petrace(userData, TRACE_MASKT, 
																"cecClient_.clearStaleIOSlot() rc==" + rcV.elementAt(0));  
													} else {
														PETrace.petrace(userData, TRACE_MASKT, 
																"unsuccessfully issued call cecClient_.clearStaleIOSlot() " +
																"return vector == null???" );  
													}
												} catch (Exception e) {
													PETrace.petrace(userData, TRACE_MASKT, 
															"exception trying to see return code from cecClient_.clearStaleIOSlot() " +
													"- ignoring: " + e);
													PETrace.petrace(userData, TRACE_MASKT, e);
												}

												aBle = drawerLocationCode + "-P2";
												tmp = cecClient_.clearStaleIOSlot(aBle, PLANAR);
												PETrace.petrace(userData, TRACE_MASKT, 
														"return from call cecClient_.clearStaleIOSlot()");
												try {
													Vector rcV = tmp.getIOSlotRc(null);
													if (rcV != null && !rcV.isEmpty()) {
														PETrace.petrace(userData, TRACE_MASKT, 
																"cecClient_.clearStaleIOSlot() rc==" + rcV.elementAt(0));  
													} else {
														PETrace.petrace(userData, TRACE_MASKT, 
																"unsuccessfully issued call cecClient_.clearStaleIOSlot() " +
																"return vector == null or empty" );  
													}
												} catch (Exception e) {
													PETrace.petrace(userData, TRACE_MASKT, 
															"exception trying to see return code from cecClient_.clearStaleIOSlot() " +
													"- ignoring: " + e);
													PETrace.petrace(userData, TRACE_MASKT, e);
												}
											} catch (Exception e) {
												PETrace.petrace(userData, TRACE_MASKT, 
														"cecClient_clearStaleIOSlot, exception caught: " + e);
												throw new ServiceableElementMaintenanceException (e);
											}
											
										}
									} //end if (rc != null) 
								} //if (removePlanarSuccess)
							} //end if (cmdCage != null)
						} //end if (cmdList.size() > 0)
					}// end if (cageInfo != null)
				} catch (Exception e) {
					PETrace.petrace(userData, TRACE_MASKF, 
							"exception in PIIODrawerTres24RemoveEnclosure.elementLevelDeactivate for locationCode(" +
							drawerLocationCode + ") " + e); 
					// Every failure, including the ServiceableElementMaintenanceExceptions thrown
					// above, is wrapped in a new one; the finally block then closes the dialog
					// opened by showBusy.
					throw new ServiceableElementMaintenanceException (e);
				}  finally {
					destroyBusy(); 
				}
				PETrace.petrace(userData, TRACE_MASKT, "<- PIIODrawerTres24RemoveEnclosure.elementLevelDeactivate");
			}

			@Override
			public void systemLevelActivate(String powerDomainLocation)
					throws ServiceableElementMaintenanceException {
				// Only traces; super.systemLevelActivate is not called.
				PETrace.petrace(userData, TRACE_MASKF, "-> PIIODrawerTres24RemoveEnclosure.systemLevelActivate(), powerDomainLocation: " + powerDomainLocation);
				PETrace.petrace(userData, TRACE_MASKF, "<- PIIODrawerTres24RemoveEnclosure.systemLevelActivate(), powerDomainLocation: " + powerDomainLocation);
			}

			@Override
			public void systemLevelDeactivate(String powerDomainLocation)
					throws ServiceableElementMaintenanceException {
				// Only traces; super.systemLevelDeactivate is not called.
				PETrace.petrace(userData, TRACE_MASKF, "-> PIIODrawerTres24RemoveEnclosure.systemLevelDeactivate(), powerDomainLocation: " + powerDomainLocation);
				PETrace.petrace(userData, TRACE_MASKF, "<- PIIODrawerTres24RemoveEnclosure.systemLevelDeactivate(), powerDomainLocation: " + powerDomainLocation);
			}

			@Override
			public void elementLevelActivate(String powerDomainLocation)
					throws ServiceableElementMaintenanceException {
				// Only traces; super.elementLevelActivate is not called.
				PETrace.petrace(userData, TRACE_MASKF, "-> PIIODrawerTres24RemoveEnclosure.elementLevelActivate()), powerDomainLocation: " + powerDomainLocation);
				PETrace.petrace(userData, TRACE_MASKF, "<- PIIODrawerTres24RemoveEnclosure.elementLevelActivate()), powerDomainLocation: " + powerDomainLocation);
			}

			@Override
			// The drawer location code saved in getServiceEffect is passed to super
			// instead of the given location.
			public void identify(String powerDomainLocation, int identifyFlag) throws
			ServiceableElementMaintenanceException {
				PETrace.petrace(userData, TRACE_MASKT, "-> PIIODrawerTres24RemoveEnclosure.identify");
				super.identify(this.drawerLocationCode, identifyFlag);
				PETrace.petrace(userData, TRACE_MASKT, "<- PIIODrawerTres24RemoveEnclosure.identify");
			}

			@Override
			public void setServiceLock(String powerDomainLocation) throws 
			ServiceableElementMaintenanceException {
				PETrace.petrace(userData, "-> PIIODrawerTres24RemoveEnclosure.setServiceLock");
				// set lock for super class

				try { 
					// The lock is set on the drawer code saved by getServiceEffect, not on
					// powerDomainLocation; any failure is rewrapped.
					super.setServiceLock(this.drawerLocationCode);
				} catch (Exception e) { 
					PETrace.petrace(userData, "exception calling super.setServiceLock()");
					throw new ServiceableElementMaintenanceException (e);
				}

				PETrace.petrace(userData, "<- PIIODrawerTres24RemoveEnclosure.setServiceLock");
			}// end setServiceLock 


			@Override
			public void resetServiceLock(String powerDomainLocation) throws 
			ServiceableElementMaintenanceException {
				PETrace.petrace(userData, "-> PIIODrawerTres24RemoveEnclosure.resetServiceLock");
				try { 
					// Releases the lock on the same drawer code that setServiceLock used, so the
					// set and reset calls stay paired.
					super.resetServiceLock(this.drawerLocationCode);
				} catch (Exception e) { 
					PETrace.petrace(userData, "exception calling super.resetServiceLock()");
					throw new ServiceableElementMaintenanceException (e);
				}				
				PETrace.petrace(userData, "<- PIIODrawerTres24RemoveEnclosure.resetServiceLock");
			}// end resetServiceLock	

			@Override
			protected void finalize() throws Throwable {
				// free service lock if this instance is in servieLockHolder
				synchronized (serviceLockHolders) {
					// Keys are matched by the prefix "<toString()>|". For example, the key
					// "obj@1a2b|U78D3.001.ABC1234" yields the power domain "U78D3.001.ABC1234",
					// which is reset through cecClient_. The loop walks an array copy, so removing
					// keys from the list inside the loop is allowed. Each matching key is removed
					// whether or not the reset succeeded.
					Object[] serviceLockHolderStrArray = 
							serviceLockHolders.toArray();
					String myIdStr = this.toString() + "|";

					Trace.trace(TRACE_MASKF, "PIIODrawerTres24RemoveEnclosure.finalize for instance[" +
							this.toString() + "]");
					// Marks the shared userData map before any lock is released.
					userData.put("POWER_OFF_UTILITY_MODE", "DO_NOT_IGNORE_REFCODES");    	

					for (int i = 0; i < serviceLockHolderStrArray.length; i++) {
						String tmpStr = (String)serviceLockHolderStrArray[i];
						// see if we match to our fully qualified string
						if (tmpStr.startsWith(myIdStr)) {
							// tmpStr could have a power domain location attached after the
							// delimiter, get it out
							String powerDomain = tmpStr.substring(myIdStr.length());
							try { 
								// blow away service lock
								Trace.trace(TRACE_MASKF,
										"PIIODrawerTres24RemoveEnclosure.finalize freeing lock for power domain[" +
										powerDomain + "] (lock key=[" + tmpStr + "])");
								cecClient_.resetServiceLock(powerDomain);
							} catch (Exception e) {
								// ignore (at least we tried to free it)
								Trace.trace(TRACE_MASKT, "PIIODrawerTres24RemoveEnclosure.finalize " +
								"exception caught freeing lock - ignoring");
								Trace.trace(TRACE_MASKT, e);
							} // end try/catch
							serviceLockHolders.remove(tmpStr);
						}// end if (tmpStr.startsWith(myIdStr))
					}// end for

				}// end synchronized

				// try and free BPA lock
				try {   
					PETrace.petrace(userData, "in finalize, unconditionally freeing BPA lock");
					// The BPA lock is reset only when rvType is present and is not
					// SET_SERVICE_LOCK; a missing rvType leaves it held. Errors are traced and
					// ignored.
					String tmp = (String)userData.get("rvType");
					// check if this is a setServiceLock call, don't free lock if it is
					if (tmp != null && !tmp.equals("SET_SERVICE_LOCK")) {
						bpaCM.resetServiceLock(this.drawerLocationCode);
					}   		
				} catch (Exception ex) { 
					PETrace.petrace(userData, "in finalize, exception freeing BPA lock - ignorning: " + ex);
				}   

			}// end finalize


			@Override
			protected void showBusy (LocalizableText task) {
				try { 
					// The handle is read from userData under DISPLAY_HANDLE. A missing or
					// wrong-typed handle throws and is swallowed, so the operation goes on without
					// a dialog.
					GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE"); 	
					gui.showBusyDialog (HARDWARE_OP_IN_PROGRESS, task, userData);	
				} catch (Exception e) { } // pretty unimportant if this fails
			}

			@Override
			protected void destroyBusy() {
				try { 
					// Failures are swallowed here as well, so finally blocks can call this even
					// when no dialog was shown.
					GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");    	
					gui.destroyBusyDialog(userData);
				} catch (Exception e) { } // unimportant		
			}

			/**
			 * Scans every frame in OmSysMgr's frame table and every cage of each frame, keeping
			 * cages of type 32 to 36 or 48 that belong to the drawer code. With the code
			 * "U78D3.001.ABC1234", cages at "U78D3.001.ABC1234" and "U78D3.001.ABC1234-P1" match,
			 * but one at "U78D3.001.ABC12345" does not, because a prefix must be followed by '-'.
			 * Returns null, not an empty array, when nothing matches.
			 */
			protected RObject [] getCageInfo(Map userData, String powerDomainLocation) {
				PETrace.petrace(userData, TRACE_MASKF, "-> getCageInfo");
				RObject[] returnArray = null;
				ArrayList cageList = new ArrayList();
				boolean found = false;
				RObject cage = null;
				String cageType = null;
				String cageMtms = null; 

				// parse out mtms from location code
				int slash_pos = powerDomainLocation.indexOf("-");
				PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageMtms = " + cageMtms);

				// Same trimming as getServiceEffect, so an already trimmed drawer code passes
				// through unchanged.
				if (slash_pos > 0) {
					cageMtms = powerDomainLocation.substring(0, slash_pos);
				} else {
					cageMtms = powerDomainLocation;
				}//end if slash

				try {
					Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();
					if (frameEnum != null) { 
						while ((frameEnum.hasMoreElements()) && (found == false)) {
							OmFrameMgr frame = (OmFrameMgr)frameEnum.nextElement();
							PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: frame = " + frame);

							// FrameType is read only for tracing; a frame without an UnsignedInt8
							// FrameType throws, which ends the scan.
							int frameType = ((UnsignedInt8)frame.getProperty
									("FrameType")).intValue();
							PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: frameType = " + frameType);

							ArrayList array = new ArrayList();
							frame.getCageObjectList(array);

							// Process the list of cages.
							Iterator cageEnum = array.iterator();
							if (cageEnum != null) { 
								// Loop through the cages associated with the frame.
								while ((cageEnum.hasNext()) && (found == false)) {
									cage = (RObject)cageEnum.next();
									if (cage != null) { 
										PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cage = " + cage);
										// CageType must be an UnsignedInt8 and CageStatus an
										// UnsignedInt16; CageStatus is traced but does not affect
										// matching.
										int cageTypeInt = ((UnsignedInt8)cage.getProperty("CageType")).intValue();
										PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageType=" + cageTypeInt);

										// only IO drawer cage types are considered
										if ((cageTypeInt != 32) &&
												(cageTypeInt != 33) &&
												(cageTypeInt != 34) &&
												(cageTypeInt != 35) &&
												(cageTypeInt != 36) &&
												(cageTypeInt != 48)) {
											continue;
										}
										PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: The cage type indicates IO drawer, type="+cageTypeInt);

										String drawerLocCode = (String)cage.getProperty("LocationCode");
										int cageStatus = ((UnsignedInt16)cage.getProperty("CageStatus")).intValue();
										PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: locationCode=" + drawerLocCode + " cageStatus=" + cageStatus);
										// Every IO drawer cage whose location code is the drawer
										// code, or starts with it followed by '-', is collected,
										// across all frames.
										if ((drawerLocCode != null) && (drawerLocCode.equals(cageMtms) || drawerLocCode.startsWith(cageMtms + "-"))) {
											PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: " +
													"locationCode(" + drawerLocCode + ") begins with cageMtms(" + cageMtms + ")");
											cageList.add(cage);
										} 
									} else {
										PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cagePath == null");
									}	
								} // while
							} else {
								PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageEnum == null");
							}//  if cageenum != null...else
						}// while (frameEnum.hasNextElements() && (found == false))
					}// end frameEnum ! = null
					else { 
						PETrace.petrace(userData, TRACE_MASKF, "frameEnum == null");
					}
				} catch (Exception ex) {
					// An exception stops the scan, but the cages collected before it are still
					// returned below.
					PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: exception caught: " +ex);
					PETrace.petrace(userData, ex);
					// Just let execution end for now.
				} 

				if (cageList.size() > 0) {
					returnArray = (RObject[])cageList.toArray(new RObject[cageList.size()]);
					PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: returnArray.length = " + returnArray.length);
				}//end if (cageList.size() > 0)

				PETrace.petrace(userData, TRACE_MASKF, "<- getCageInfo");
				return returnArray;
			}// end getCageInfo


}
