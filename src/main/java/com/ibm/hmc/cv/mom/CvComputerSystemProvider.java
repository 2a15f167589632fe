/*
 * Serves a managed computer system (cec) to the object model by answering property requests,
 * turning raw CIM data into Status values, capability flags and licence counts. getProperty and
 * the RClientObject variant of getProperty send computed names such as Children, Status,
 * PermLicensedProcs, PermLicensedMem and InterfaceFamily to helper lookups, and pass every other
 * name to the base provider or to the loaded RClientObject. The State-to-Status mapping lives in
 * one static map that getCecStatus, fireStatusChange and isFrameAuthenticated all rely on. Frame
 * lookups scan every frame and follow its cage associations, matching cages to the cec by machine
 * type, model and serial or by owner MTMS. Partition, drawer, profile and pool lookups follow a
 * single association from the cec.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.common.cec.PhypCapabilities;
import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.idp.cec.IdpCodActions;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Provider for CvComputerSystem (cec) objects. It maps the raw cec State byte to a Status, answers
 * computed properties such as Children, Status, permanent licences and InterfaceFamily, and
 * decodes capability bits and bytes. It also finds the frames, cages, partitions, drawers,
 * profiles and pools tied to a cec.
 */
public class CvComputerSystemProvider extends CvObjectProvider implements CvCommonInterface {
    /**
     * Class id of the one class this provider serves. It is returned by getMyClassId, and the
     * set-returning lookups pass it to getCachedObjects.
     */
    private static ClassId sComputerSystemClassId = new ClassId(CvComputerSystem.class);
    /**
     * Name string returned by getMyClassName.
     */
    private static String sComputerSystemProvider = "CvComputerSystemProvider";
    /**
     * Passed to the base constructor, so this provider registers for exactly one class.
     */
    private static ClassId[] sSupportedClasses = { CvComputerSystemProvider.sComputerSystemClassId };
    /**
     * Lazily created single instance. It is only assigned inside the synchronized getter, so every
     * caller gets the same provider.
     */
    private static CvComputerSystemProvider sProvider;    
    /**
     * Maps the raw State value (UnsignedInt8) to a display Status. Lookups depend on UnsignedInt8
     * equality with these keys. Any state missing here is shown as NO_CONNECTION by getCecStatus.
     * The map is filled once in the static block and handed out only as a copy by getStateMap.
     */
    private static HashMap stateMap = new HashMap();
    /**
     * Message of the HException thrown by getAuthenticatedFrame and getAuthenticatedFrames when a
     * frame without cages fails the authentication check.
     */
    private final static String FRAME_NOT_AUTHENTICATED =
            "The cages of the frame cannot be determined because the frame is not authenticated.";
    static {
        // Keys are built from short literals, so a cec whose State is 6 gets INITIALIZING and one
        // whose State is 0x11 (17) gets STANDBY. A State such as 5, which has no entry, reads as
        // null here and is turned into NO_CONNECTION by getCecStatus.
        stateMap.put(new UnsignedInt8((short) 1), CvComputerSystemStatus.OPERATING);
        stateMap.put(new UnsignedInt8((short) 3), CvComputerSystemStatus.POWER_OFF);
        stateMap.put(new UnsignedInt8((short) 6), CvComputerSystemStatus.INITIALIZING);
        stateMap.put(new UnsignedInt8((short) 0xc), CvComputerSystemStatus.ERROR);
        stateMap.put(new UnsignedInt8((short) 0xd), CvComputerSystemStatus.DUMP_IN_PROGRESS);
        stateMap.put(new UnsignedInt8((short) 0xe), CvComputerSystemStatus.ERROR_TERMINATED);
        stateMap.put(new UnsignedInt8((short) 0x10), CvComputerSystemStatus.ON_DEMAND_RECOVERY);
        stateMap.put(new UnsignedInt8((short) 0x11), CvComputerSystemStatus.STANDBY);
        stateMap.put(new UnsignedInt8((short) 0x20), CvComputerSystemStatus.POWER_OFF_IN_PROGRESS);
        stateMap.put(new UnsignedInt8((short) 0x21), CvComputerSystemStatus.SP_STATIC_FAILOVER_IN_PROGRESS);
        stateMap.put(new UnsignedInt8((short) 0xfb), CvComputerSystemStatus.RECOVERY);
        stateMap.put(new UnsignedInt8((short) 0xfd), CvComputerSystemStatus.INCOMPLETE);
        stateMap.put(new UnsignedInt8((short) 0xfa), CvComputerSystemStatus.VERSION_MISMATCH);
        stateMap.put(new UnsignedInt8((short) 0xfe), CvComputerSystemStatus.NO_CONNECTION);
        // 0xf1 is 241, the same value that isFrameAuthenticated treats as a failed authentication,
        // so the cec map and the frame check agree on that state.
        stateMap.put(new UnsignedInt8((short) 0xf1), CvComputerSystemStatus.FAILED_AUTH);
        stateMap.put(new UnsignedInt8((short) 0xf2), CvComputerSystemStatus.PENDING_AUTH);
    };
    /**
     * constructor
     */
    private CvComputerSystemProvider() {
        // Registers the single supported class with the base provider before any lookup can run.
        super(CvComputerSystemProvider.sSupportedClasses);
        Trace.trace("CVMOMROT", "<> CvComputerSystemProvider.CvComputerSystemProvider()");
    }
    /**
     * @return The instance of CvComputerSystemProvider
     */
    public synchronized static CvComputerSystemProvider getCvComputerSystemProvider() {
        // Because the getter is synchronized, the null check and the assignment happen as one
        // step, so two threads cannot build two providers.
        if (sProvider == null) {
            sProvider = new CvComputerSystemProvider();
        }
        Trace.trace("CVMOMROT", "<> CvComputerSystemProvider.getCvComputerSystemProvider()");
        return sProvider;
    }
    /**
     * @param cecObjId
     *            objectId of the CvComputerSystem
     * @param propertyName
     * @return
     */
    public Object getProperty(ObjectId cecObjId, String propertyName) {
        Object value = null;
        // The names are compared with the literal first, so a null propertyName matches none of
        // the branches and falls through to the base provider without a NullPointerException.
        // Matching is exact and case-sensitive.
        if ("Children".equals(propertyName)) {
            value = getCecChildren(cecObjId);
        } else if ("UIProperties".equals(propertyName)) {
            value = getUIProperties(cecObjId);
        } else if ("Status".equals(propertyName)) {
            value = getCecStatus(cecObjId);
        }
        else if ("PermLicensedProcs".equals(propertyName)) {
            value = getPermProcs(cecObjId);
        }
        else if ("PermLicensedMem".equals(propertyName)) {
            value = getPermMem(cecObjId);
        }
        else if ("InterfaceFamily".equals(propertyName)) {
            value = getInterfaceFamily(cecObjId);
        }
        else {
            // Every name not computed here, including raw ones such as State and
            // RuntimeCapability, is read by the base provider. The capability helpers below depend
            // on this path.
            value = super.getProperty(cecObjId, propertyName);
        }
        return value;
    }
    /*
     * Get a cached cv object instead of issuing a get
     */
    protected CvProvidedObject getCachedObject(ObjectId oid) {
    	// Looks in the inherited sObjectHash first. Only on a miss does it go to the method
    	// router, which makes repeated lookups of the same cec cheaper than a full get.
    	logInfo("CVMOMROT", "getCachedObject", "-> oid: " + oid);
    	CvProvidedObject cvObj = (CvProvidedObject)sObjectHash.get(oid);
    	if (null == cvObj) {
    		try {
    			// A null result is not cached, so the next call for the same id asks the router
    			// again instead of remembering the miss.
    			cvObj = CvMethodRouter.getMethodRouter().getInstance(oid, 0); 
    			if (null != cvObj) {
    				// cache it
    				sObjectHash.put(oid, cvObj);
    			}
    			logInfo("CVMOMROT", "getCachedObject", "newObj: " + cvObj);
        	} catch (PIHscClientException hce) {
        		// On a router failure nothing is cached and the method returns null, so callers
        		// must handle a null object.
        		logInfo("CVMOMROT", "getCachedObject", "Failed to get a CvProvidedObject with the Id: " + oid, hce);
        	}
    	} else {
			logInfo("CVMOMROT", "getCachedObject", "retrieving from the cached table for the cec: " + oid);
    	}
    	
    	logInfo("CVMOMROT", "getCachedObject", "<- (cvObj=" + cvObj + ")");
    	return cvObj;
    }
    /**
     * 
     * @param cecObjId
     * @return CvComputerSystemStatus
     */
    protected Status getCecStatus(ObjectId cecObjId) {
        String methodName = "getCecStatus";
        logInfo("CVMOMROT", methodName, "-> id = " + cecObjId);
        // The State is read through the base provider. Because the map has no null key, a null
        // State also gives a null lookup and ends up as NO_CONNECTION.
        UnsignedInt8 state = (UnsignedInt8) super.getProperty(cecObjId, "State");
        // Example: a State of 0xd gives DUMP_IN_PROGRESS. A State of 0x30, which has no entry,
        // gives null and falls into the branch below.
        Status status = (Status) CvComputerSystemProvider.stateMap.get(state);
        if (status == null) {
            status = CvComputerSystemStatus.NO_CONNECTION;
            logInfo("CVMOMROT", methodName, "Exception: incorrect status for the cec state: " + state);
        }
        logInfo("CVMOMROT", methodName, "<- (value = " + status + ")");
        return status;
    }
    /**
     * 
     * @param cecClientObj
     * @return
     */
    protected Status getCecStatus(RClientObject cecClientObj) {
        String methodName = "getCecStatus";
        logInfo("CVMOMROT", methodName, "->");
        // Same mapping as the ObjectId version, but the State comes from an RClientObject the
        // caller already holds, so no further provider lookup is made. The RClientObject variant
        // of getProperty uses this version for Status.
        UnsignedInt8 state = (UnsignedInt8) cecClientObj.getProperty("State");
        Status status = (Status) CvComputerSystemProvider.stateMap.get(state);
        if (status == null) {
            status = CvComputerSystemStatus.NO_CONNECTION;
            logInfo("CVMOMROT", methodName, "Exception: incorrect status for the cec state: " + state);
        }
        logInfo("CVMOMROT", methodName, "<- (value = " + status + ")");
        return status;
    }

    /**
     * 
     * 
     * @param cecObjId
     *            of the CEC
     * @return CvFrame
     * @throws HException
     * @throws PIHscClientException
     */
    protected CvFrame getAuthenticatedFrame(ObjectId cecObjId, boolean checkAuth) 
        throws PIHscClientException, HException {
        
        // Scans every frame for the first one that has a type-16 cage whose machine type, model
        // and serial equal the cec's, and returns null if none does. Router exceptions are not
        // caught here and go to the caller, which differs from getCecFrame.
        String methodName = "getAuthenticatedFrame";
        logInfo("CVMOMROT", methodName, "-> id = " + cecObjId);
        CvFrame frame = null;
        ClassId frameClassId = new ClassId(CvFrame.class);
        CvMethodRouter router = CvMethodRouter.getMethodRouter();

        // The cec is resolved once before the scan. Its three MTMS values are then compared with
        // each candidate cage.
        CvComputerSystem cec = (CvComputerSystem) get(cecObjId);

        // All frame instances are enumerated, not only those linked to this cec. Each frame costs
        // one associators call, so the work grows with the number of managed frames.
        Enumeration frameEnum = router.enumInstances(frameClassId, 0);
        String assocClassFilter = "IBMHSC_FrameCage";
        String frameCageClassFilter = "IBMHSC_Cage";
        String frameCageRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultClass = true;
        String[] selectProperties = null;
        Enumeration cageEnum = null;
        boolean frameFound = false;
        // The frameFound test ends the outer loop as soon as a match is found. The same test in
        // the inner loop stops reading further cages.
        while (frameEnum.hasMoreElements() && frameFound == false) {
            CvFrame nextFrame = (CvFrame) frameEnum.nextElement();
            ObjectId frameId = nextFrame.getObjectId();
            logInfo("CVMOMROT", methodName, "frameId = " + frameId);
            // Follows the IBMHSC_FrameCage association from the frame to its IBMHSC_Cage objects.
            // The result may be null, which the checks below handle the same way as an empty
            // enumeration.
            cageEnum =
                    router.associators(frameId, assocClassFilter, frameCageClassFilter, frameCageRole,
                                                     resultRole, includeBaseClassQualifiers, resultClass,
                                                     selectProperties);
            // A frame with no cages is checked for authentication. When checkAuth is true and the
            // frame failed authentication, the whole search is aborted with HException instead of
            // skipping to the next frame.
            if (cageEnum == null || cageEnum.hasMoreElements() == false) {// unauthenticated
                // An authenticated frame without cages, or any frame when checkAuth is false, is
                // skipped quietly. isFrameAuthenticated decides this by the frame's State value.
                if (checkAuth == true && !isFrameAuthenticated(nextFrame))
                   throw new HException(FRAME_NOT_AUTHENTICATED);
            }
            while (cageEnum != null && cageEnum.hasMoreElements() && frameFound == false) {
                CvCage nextCage = (CvCage) cageEnum.nextElement();
                logInfo("CVMOMROT", methodName, "nextCage = " + nextCage + ", cageType = " + nextCage.getType());
                // Only cages of type 16 are matched against the cec's machine type, model and
                // serial. The search stops at the first matching frame, so any later frames that
                // also match are not returned.
                if (nextCage.getType() == 16) {
                    String machineType = nextCage.getMachineType();
                    String model = nextCage.getModel();
                    String serialNumber = nextCage.getSerialNumber();
                    logInfo("CVMOMROT", methodName, "Cage machineType = " + machineType + ", model = " + model
                            + ", serial = " + serialNumber);
                    logInfo("CVMOMROT", methodName, "CEC machineType = " + cec.getMachineType() + ", model = "
                            + cec.getModel() + ", serial = " + cec.getSerialNumber());
                    // equals is called on the cec's values, so the comparison is exact and
                    // case-sensitive. A cage whose values are null simply does not match.
                    if (cec.getMachineType().equals(machineType) && cec.getModel().equals(model)
                            && cec.getSerialNumber().equals(serialNumber)) {
                        frame = nextFrame;
                        frameFound = true;
                        logInfo("CVMOMROT", methodName, "<> found frame: " + frame);
                    }
                }
            }
        }
        logInfo("CVMOMROT", methodName, "<- (frame = " + frame + ")");
        // The result is null when no frame matched, so callers must check it before use.
        return frame;
    }

    /**
     * 
     * 
     * @param cecObjId
     *            of the CEC
     * 
     * @return Set - a set of CvFrames
     * @throws HException
     * @throws PIHscClientException
     */
    protected Set getAuthenticatedFrames(ObjectId cecObjId, boolean checkAuth) throws PIHscClientException,
            HException {
        // Collects every matching frame instead of stopping at the first. Besides type-16 cages it
        // also accepts any other cage whose OwnerMtms string, once parsed, names this cec.
        String methodName = "getAuthenticatedFrames";
        logInfo("CVMOMROT", methodName, "-> id = " + cecObjId);
        // frameSet holds the CvFrame objects that are returned. matchedFrameIds tracks the frames
        // by ObjectId, so duplicates are kept out without relying on how CvFrame compares.
        Set frameSet = new HashSet();
        Set matchedFrameIds = new HashSet();
        ClassId frameClassId = new ClassId(CvFrame.class);
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        CvCage nextCage = null;

        CvComputerSystem cec = (CvComputerSystem) get(cecObjId);

        Enumeration frameEnum = router.enumInstances(frameClassId, 0);
        String assocClassFilter = "IBMHSC_FrameCage";
        String frameCageClassFilter = "IBMHSC_Cage";
        String frameCageRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultClass = true;
        String[] selectProperties = null;
        Enumeration cageEnum = null;
        while (frameEnum.hasMoreElements()) {
            CvFrame nextFrame = (CvFrame) frameEnum.nextElement();
            ObjectId frameId = nextFrame.getObjectId();
            logInfo("CVMOMROT", methodName, "frameId = " + frameId);
            cageEnum =
                    router.associators(frameId, assocClassFilter, frameCageClassFilter, frameCageRole,
                                                     resultRole, includeBaseClassQualifiers, resultClass,
                                                     selectProperties);
            // Same rule as getAuthenticatedFrame: with checkAuth true, one frame that failed
            // authentication aborts the whole collection, even if frames already matched.
            if (cageEnum == null || cageEnum.hasMoreElements() == false) {
                if (checkAuth == true && !isFrameAuthenticated(nextFrame))
                    throw new HException(FRAME_NOT_AUTHENTICATED);
            }
            while (cageEnum != null && cageEnum.hasMoreElements()) {
                nextCage = (CvCage) cageEnum.nextElement();
                logInfo("CVMOMROT", methodName, "nextCage = " + nextCage + ", cageType = " + nextCage.getType());
                if (nextCage.getType() == 16) {
                    String machineType = nextCage.getMachineType();
                    String model = nextCage.getModel();
                    String serialNumber = nextCage.getSerialNumber();
                    logInfo("CVMOMROT", methodName, 
                            "Cage machineType = " + machineType + ", model = " + model + ", serial = " + serialNumber);
                    logInfo("CVMOMROT", methodName, 
                            "CEC machineType = " + cec.getMachineType() + ", model = " + cec.getModel() 
                            + ", serial = " + cec.getSerialNumber());
                    // matchedFrameIds keeps a frame from being added twice when several of its
                    // cages match. It also covers the case where both a type-16 cage and an
                    // owner-MTMS cage of the same frame match.
                    if (cec.getMachineType().equals(machineType) && 
                        cec.getModel().equals(model) && 
                        cec.getSerialNumber().equals(serialNumber) && matchedFrameIds.contains(frameId) == false) {
                        matchedFrameIds.add(frameId);
                        frameSet.add(nextFrame);
                        logInfo("CVMOMROT", methodName, "<> add frame: " + nextFrame);
                    }
                }
				else {
					logInfo("CVMOMROT", methodName, "not a CEC cage, try to find ownerMtms ...");
					// a non-CEC cage belongs to the cec if its owner MTMS matches
					try {
						// OwnerMtms is read through the generic getProperty and cast to String.
						// Any exception, including a ClassCastException from a value of another
						// type, is caught below. That cage is then skipped and the scan goes on.
						String ownerMtms = (String) nextCage.getProperty("OwnerMtms");
						logInfo("CVMOMROT", methodName, "ownerMtms = " + ownerMtms);						
						// isMatchMtms parses the string into type, model and serial before
						// comparing. For example, "9117-MMA*1234567" matches only a cec with
						// machine type 9117, model MMA and serial 1234567.
						if (isMatchMtms(ownerMtms, cec) && matchedFrameIds.contains(frameId) == false) {
							matchedFrameIds.add(frameId);
							frameSet.add(nextFrame);
							logInfo("CVMOMROT", methodName, "<> add frame: " + nextFrame);
						}
					} catch (Exception e) {
						System.out.println("GUI-ABC :: CECTEST : failed to get the OwnerMtms, e: " + e);
					}

				}
            }
        }
        logInfo("CVMOMROT", methodName, "<- (frames = " + frameSet + ")");
        // The method never returns null. With no match it returns an empty set, unless the
        // authentication check threw first.
        return frameSet;
    }

    /**
     * A missing RuntimeCapability reads as 0, so every bit test built on it returns false instead
     * of throwing.
     */
    org.snia.wbem.cim.UnsignedInt32 getRuntimeCapability(ObjectId objId) {
    	// The fully qualified UnsignedInt32 is the same class as the imported one. The value is
    	// read through the base provider.
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability =
    		(org.snia.wbem.cim.UnsignedInt32)super.getProperty(objId, "RuntimeCapability");
    	if (null == runtimeCapability) {
    		runtimeCapability = new org.snia.wbem.cim.UnsignedInt32(0L);
    	}
    	return runtimeCapability;
    }
    /**
     * The Capability property may arrive as a Vector or as an UnsignedInt8 array, and both are
     * returned as an array. Any other type, or no value, gives null.
     */
    org.snia.wbem.cim.UnsignedInt8[] getFspCapability(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = null;
    	Object obj = super.getProperty(objId, "Capability");
    	// Vector.toArray with a typed array throws ArrayStoreException if an element is not an
    	// UnsignedInt8. Only the two listed shapes are converted.
    	if (obj instanceof java.util.Vector) {
    		java.util.Vector vecCap = (java.util.Vector)obj;
    		fspCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new org.snia.wbem.cim.UnsignedInt8[
    			vecCap.size()]);
    	} else if (obj instanceof org.snia.wbem.cim.UnsignedInt8[]) {
    		fspCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    	}
    	return fspCap;
    }
    /**
     * Same conversion as getFspCapability, applied to PhypExCaps.
     */
    org.snia.wbem.cim.UnsignedInt8[] getPhypExCapability(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = null;
    	Object obj = super.getProperty(objId, "PhypExCaps");
    	if (obj instanceof java.util.Vector) {
    		java.util.Vector vecCap = (java.util.Vector)obj;
    		phypExCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new org.snia.wbem.cim.UnsignedInt8[
    			vecCap.size()]);
    	} else if (obj instanceof org.snia.wbem.cim.UnsignedInt8[]) {
    		phypExCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    	}
    	return phypExCap;
    }
    /**
     * Worked example: a RuntimeCapability of 0x48000000 has bit 27 set (0x08000000), so this
     * returns true. A value of 0x40000000 returns false.
     */
    public boolean isVIOSCapable(ObjectId objId) {
		// bit 27. 1 - CEC is VIOS capable
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = getRuntimeCapability(objId);
    	System.out.println("isVIOSCapable = " + runtimeCapability);
    	// Mask 0x08000000 is 1 << 27.
    	if ((getRuntimeCapability(objId).intValue() & 0x08000000) != 0) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * Same test as the ObjectId version, applied to a property map the caller already holds, so no
     * provider lookup is made.
     */
    public boolean isVIOSCapable(java.util.Map map) {
		// bit 27. 1 - CEC is VIOS capable
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability =
    		(org.snia.wbem.cim.UnsignedInt32)map.get("RuntimeCapability");
    	System.out.println("isVIOSCapable = " + runtimeCapability);
    	// The Map versions treat a missing RuntimeCapability as "not capable" instead of
    	// defaulting it to 0. The result is the same: false.
    	if ((null!=runtimeCapability) && ((runtimeCapability.intValue() & 0x08000000) != 0)) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * Tests bit 30 of RuntimeCapability. For example, 0x48000000 has it set, so the answer is
     * true, while 0x08000000 alone gives false.
     */
    public boolean isI5OSCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = getRuntimeCapability(objId);
    	System.out.println("isI5OSCapable = " + runtimeCapability);
    	// Mask 0x40000000 is 1 << 30.
    	if ((runtimeCapability.intValue() & 0x40000000)!=0) {
    		return true;
    	}

    	return false;
    }
    /**
     * Map version of the bit-30 test. A missing RuntimeCapability gives false.
     */
    public boolean isI5OSCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = 
    		(org.snia.wbem.cim.UnsignedInt32)map.get("RuntimeCapability");
    	System.out.println("isI5OSCapable = " + runtimeCapability);
    	if ((null!=runtimeCapability) && (runtimeCapability.intValue() & 0x40000000)!=0) {
    		return true;
    	}

    	return false;
    }
    /**
     * Reads both the hypervisor (PhypExCaps) and the FSP (Capability) bytes, then hands them to
     * the shared decision below.
     */
    public boolean isHCACapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = getFspCapability(objId);
    	
    	return isHCACapable(phypExCap, fspCap);
    }
    public boolean isHCACapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = null;
    	// A non-Vector value is cast straight to UnsignedInt8[]. Any other type therefore throws
    	// ClassCastException here, unlike getPhypExCapability, which returns null for it.
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    		}
    	}
    	
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = null;
    	obj = map.get("Capability");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    		}
    	}
    	
    	return isHCACapable(phypExCap, fspCap);
    }
    /**
     * This is HCA capable if the hypervisor reports HCA support. Otherwise it falls back to the
     * FSP bytes: Infiniband must be supported, and when the SNI message-passing bit is supported,
     * Infiniband must also be installable.
     */
    private boolean isHCACapable(org.snia.wbem.cim.UnsignedInt8[] phypExCap, 
			org.snia.wbem.cim.UnsignedInt8[] fspCap) {
    	// The hypervisor bytes are checked first. The FSP bytes are decoded only when HCA is not
    	// reported there.
    	PhypCapabilities phypCap = 
    		new PhypCapabilities(phypExCap);
    	if (phypCap.isHCASupported()) {
    		return true;
    	} else {
    		SysCapabilities sysCap = new SysCapabilities(fspCap);
	    	// Cases: Infiniband unsupported gives false; Infiniband supported without the SNI
	    	// message-passing bit gives true; Infiniband supported with that bit gives the
	    	// installable flag.
	    	if (sysCap.isInfinibandSupported()) {
	    		if (sysCap.isSNIMsgPassingCapableBitSupported()) {
	    			return sysCap.isInfinibandInstallable();
	    		} else {
	    			return true;
	    		}
	    	}
    	}
    	
    	return false;
    }
    /**
     * The answer is whether the FSP Capability bytes report support for the CM command.
     */
    public boolean isGXPlusCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = getFspCapability(objId);
    	System.out.println("isGXPlusCapable");
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	return cap.isFspCmCommandSupported();
    }
    /**
     * Map version: Capability is turned into an array the same way as in getFspCapability. A value
     * that is neither null nor a Vector is cast directly.
     */
    public boolean isGXPlusCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = null;
    	Object obj = map.get("Capability");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    		}
    	}
    	
    	System.out.println("isGXPlusCapable");
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	return cap.isFspCmCommandSupported();
    }
    /**
     * The answer is the virtual Ethernet switch flag decoded from PhypExCaps.
     */
    public boolean isVSwitchCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	System.out.println("isVSwitchCapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isVirtualEthernetSwitchSupported();
    }
    /**
     * Map version of the virtual switch test. PhypExCaps is converted from a Vector or cast
     * directly.
     */
    public boolean isVSwitchCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = null;
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			// This reads the map a second time and gets the same object already held in obj.
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[])map.get("PhypExCaps");
    		}
    	}
    	
    	System.out.println("isVSwitchCapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isVirtualEthernetSwitchSupported();
    }
    /**
     * The answer is the HEA phase 2 flag decoded from PhypExCaps.
     */
    public boolean isHEACapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	System.out.println("isHEACapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isHEAPhase2Supported();
    }
    /**
     * Map version of the HEA phase 2 test, using the same conversion of PhypExCaps.
     */
    public boolean isHEACapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = null;
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[])map.get("PhypExCaps");
    		}
    	}
    	
    	System.out.println("isHEACapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isHEAPhase2Supported();
    }
    /**
     * When the SNI message-passing bit is supported, the answer comes from Federation SMA
     * installability. Otherwise both Federation D1 and D2 commands must be supported.
     */
    public boolean isSNICapable(ObjectId objId) {
    	// Decodes the FSP Capability bytes once and then picks which flags to check, as the method
    	// comment describes.
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = getFspCapability(objId);
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	System.out.println("isSNICapable");
    	if (cap.isSNIMsgPassingCapableBitSupported()) {
    		return cap.isFederationSMAInstallable();
    	} else {
    		return cap.isFederationD1CommandSupported() && cap.isFederationD2CommandSupported();
    	}
    }
    /**
     * Map version of the SNI decision. It uses the same branch on the message-passing bit.
     */
    public boolean isSNICapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = null;
    	Object obj = map.get("Capability");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    		}
    	}
    	
    	System.out.println("isSNICapable");
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	if (cap.isSNIMsgPassingCapableBitSupported()) {
    		return cap.isFederationSMAInstallable();
    	} else {
    		return cap.isFederationD1CommandSupported() && cap.isFederationD2CommandSupported();
    	}
    }
    /**
     * The answer is the combined PAP and EER flag decoded from PhypExCaps.
     */
    public boolean isPAPCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	System.out.println("isPAPCapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isPAPAndEERSupported();
    }
    /**
     * Map version of the PAP test, using the same conversion of PhypExCaps.
     */
    public boolean isPAPCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = null;
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			phypExCap = (org.snia.wbem.cim.UnsignedInt8[])map.get("PhypExCaps");
    		}
    	}
    	
    	System.out.println("isPAPCapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isPAPAndEERSupported();
    }
    /**
     * Combines the two migration flags that isActiveMigCapable and isInactiveMigCapable report
     * separately.
     */
    public boolean isMigCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	System.out.println("isMigCapable");
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	// True if either inactive or active partition migration is supported.
    	return cap.isInactiveLparMigrSupported()
    	|| cap.isActiveLparMigrSupported();
    }
    /**
     * Reports only active partition migration support from PhypExCaps.
     */
    public boolean isActiveMigCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isActiveLparMigrSupported();
    }
    /**
     * Reports only inactive partition migration support from PhypExCaps.
     */
    public boolean isInactiveMigCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	PhypCapabilities cap = new PhypCapabilities(phypExCap);
    	return cap.isInactiveLparMigrSupported();
    }
    /**
     * Worked example: 0x24000000 has bit 29 (0x20000000) set, so CoD is true. The same value also
     * has bit 26 set, so isFoDCapable is true as well.
     */
    public boolean isCoDCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = getRuntimeCapability(objId);
    	System.out.println("isCoDCapable runtimeCapability = " + runtimeCapability);
    	// Mask 0x20000000 is 1 << 29.
    	if ((runtimeCapability.intValue() & 0x20000000) != 0) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * Map version of the bit-29 test. A missing RuntimeCapability gives false instead of
     * defaulting to 0.
     */
    public boolean isCoDCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = 
    		(org.snia.wbem.cim.UnsignedInt32)map.get("RuntimeCapability");
    	System.out.println("isCoDCapable runtimeCapability = " + runtimeCapability);
    	if ((null!=runtimeCapability) && ((runtimeCapability.intValue() & 0x20000000) != 0)) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * Reads RuntimeCapability through getRuntimeCapability, so a missing value counts as 0 and
     * gives false.
     */
    public boolean isFoDCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = getRuntimeCapability(objId);
    	// bit 26. 1 - CEC is Feature on Demand capable
    	System.out.println("isFoDCapable runtimeCapability = " + runtimeCapability);
    	// Mask 0x04000000 is 1 << 26, matching the bit-26 note above.
    	if ((runtimeCapability.intValue() & 0x04000000) != 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Both the node capability in RuntimeCapability and the hypervisor pool flag must be set. The
     * Map version isSharedProcPoolCapable checks only the hypervisor flag.
     */
    public boolean isSharedProcPoolSupported(ObjectId objId) {
    	// Example: if RuntimeCapability carries the shared-processor node flag but PhypExCaps
    	// lacks the pool flag, the result is false. Both checks must pass.
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = getRuntimeCapability(objId);
    	org.snia.wbem.cim.UnsignedInt8[] phypExCap = getPhypExCapability(objId);
    	PhypCapabilities phypCap = new PhypCapabilities(phypExCap);
    	PhypNodeCapabilities nodeCap = new PhypNodeCapabilities(runtimeCapability);
    	return nodeCap.isSharedProcessorCapable() && phypCap.isSharedProcPoolSupported();
    }
    
    /**
     * Map version. It decodes PhypExCaps only, so it can return true where
     * isSharedProcPoolSupported would return false.
     */
    public boolean isSharedProcPoolCapable(Map map) {
    	UnsignedInt8[] phypExCap = null;		    	
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (UnsignedInt8[]) vecCap.toArray(new UnsignedInt8[
					vecCap.size()]);
    		} else {
    			phypExCap = (UnsignedInt8[]) map.get("PhypExCaps");
    		}
    	}
    	PhypCapabilities phypCap = new PhypCapabilities(phypExCap);
    	return  phypCap.isSharedProcPoolSupported();   	
    }
    
    /**
     * The VRM answer is the shared memory pools flag decoded from PhypExCaps in the map.
     */
    public boolean isVRMCapable(Map map) {
    	UnsignedInt8[] phypExCap = null;		    	
    	Object obj = map.get("PhypExCaps");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			phypExCap = (UnsignedInt8[]) vecCap.toArray(new UnsignedInt8[
					vecCap.size()]);
    		} else {
    			phypExCap = (UnsignedInt8[]) map.get("PhypExCaps");
    		}
    	}
    	PhypCapabilities phypCap = new PhypCapabilities(phypExCap);
    	return  phypCap.isSharedMemPoolsSupported();   	
    }
    
    /**
     * Map version of the bit-26 test. A missing RuntimeCapability gives false.
     */
    public boolean isFoDCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt32 runtimeCapability = 
    		(org.snia.wbem.cim.UnsignedInt32)map.get("RuntimeCapability");
    	// bit 26. 1 - CEC is Feature on Demand capable
    	System.out.println("isFoDCapable runtimeCapability = " + runtimeCapability);
    	if ((null!=runtimeCapability) && ((runtimeCapability.intValue() & 0x04000000) != 0)) {
    		return true;
    	}
    	
    	return false;
    }
    /**
     * The answer is the power saving mode flag decoded from the FSP Capability bytes.
     */
    public boolean isP6PMCapable(ObjectId objId) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = getFspCapability(objId);
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	return cap.isPowerSavingModeSupported();
    }
    /**
     * Map version of the power saving test, using the same conversion of Capability.
     */
    public boolean isP6PMCapable(java.util.Map map) {
    	org.snia.wbem.cim.UnsignedInt8[] fspCap = null;
    	Object obj = map.get("Capability");
    	if (obj != null) {
    		if (obj instanceof java.util.Vector) {
    			java.util.Vector vecCap = (java.util.Vector)obj;
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[]) vecCap.toArray(new
    				org.snia.wbem.cim.UnsignedInt8[
					vecCap.size()]);
    		} else {
    			fspCap = (org.snia.wbem.cim.UnsignedInt8[])obj;
    		}
    	}
    	
    	SysCapabilities cap = new SysCapabilities(fspCap);
    	return cap.isPowerSavingModeSupported();
    }
    /**
     * Get the interface family of the first connection of this cec.
     * 
     * @param objId of the CEC
     * @return the interface family, 0 if not available
     */
    public UnsignedInt16 getInterfaceFamily(ObjectId objId) {
        // mtms is the default result of 0. It is returned when there is no connection, when the
        // router fails, or when the first connection has no InterfaceFamily.
        String methodName = "getInterfaceFamily";
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        UnsignedInt16 mtms = new UnsignedInt16(0);
        String assocClassFilter =  
            "IBMHSC_CompSysConnection";
        String endpointClassFilter = "IBMHSC_Connection";

        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration connEnum = null;
        try {
        	// associatRClientObjects returns raw RClientObjects instead of provided objects, so
        	// InterfaceFamily is read straight from each one.
        	connEnum = router.associatRClientObjects(objId, assocClassFilter, 
                                                           endpointClassFilter, endpointRole, resultRole,
                                                           includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the Partitions for the cec: " + objId
                            + ", exc: " + hce, hce);
        }

        // A router failure leaves connEnum null and is handled the same way as an empty
        // enumeration: the result is 0.
        if (connEnum == null || connEnum.hasMoreElements() == false) {
        	return mtms;
        }
        RClientObject clientObj = null;
        UnsignedInt16 interfaceFamily = null;

        // The loop body always ends on its first pass, by returning 0 or by breaking, so only the
        // first connection in enumeration order is ever read.
        while (connEnum.hasMoreElements()) {
            clientObj = (RClientObject) connEnum.nextElement();
                interfaceFamily = (UnsignedInt16) clientObj.getProperty("InterfaceFamily");
                if (null == interfaceFamily) {
                	return mtms;
                }
                break;
        }
        return interfaceFamily;

    }

    /**
     * Used by the set-returning lookups when they hand their results to getCachedObjects.
     */
    protected ClassId getMyClassId() {
        return CvComputerSystemProvider.sComputerSystemClassId;
    }
    protected String getMyClassName() {
        return CvComputerSystemProvider.sComputerSystemProvider;
    }
    /**
     * This returns a shallow copy, so callers cannot add or remove entries in the shared map. They
     * do share the key and Status objects.
     */
    public static HashMap getStateMap() {
        // clone on HashMap copies the table but not the keys or values.
        return (HashMap) stateMap.clone();
    }
    /**
     * Fires the "Status" and "StatusAcceptable" property changes when the cec state changes.
     */
    protected void fireStatusChange(ObjectId oid, Object oldState, Object newState) {
    	// Unlike getCecStatus, an unknown old or new state here gives a null Status and not
    	// NO_CONNECTION, so listeners can receive null values.
    	String methodName = "fireStatusChange";
    	logInfo("CVMOMROT", methodName, "<> (objectId = " + oid + ", oldState = " + oldState + ", newState = " + newState);
    	Status oldStatus = null;
    	Status newStatus = null;
    	
    	oldStatus = (Status) CvComputerSystemProvider.stateMap.get(oldState);
    	newStatus = (Status) CvComputerSystemProvider.stateMap.get(newState);

    	// If get returns null, the cache is not cleared, but both events are still fired.
    	CvProvidedObject cec = (CvProvidedObject)get(oid);

    	// this is called to clear cached (old) property values
    	if (cec != null) {
    		// This runs before either event is fired, so listeners reacting to the events do not
    		// see the old cached property values.
    		CvManagedObjectManager.getManagedObjectManager().removeReferencedObject(oid);
    	}
    	
	        logInfo("CVMOMROT", methodName, "fireStatusChange() for object = " + oid + 
	                ", propName = " + "Status" 
	                + ", oldValue = " + oldStatus + ", newValue = " + newStatus);
	    	// Status is fired before StatusAcceptable. For example, a change from OPERATING to
	    	// POWER_OFF sends the two Status objects first, and then the two Booleans that
	    	// isStatusAcceptable gives for them.
	    	firePropertyChange(oid, "Status", oldStatus, newStatus);
        
	        logInfo("CVMOMROT", methodName, "fireStatusAcceptableChange() for object = " + oid +
	                ", propName = " + "StatusAcceptable"
	                + ", oldValue = " + oldStatus + ", newValue = " + newStatus);
	    	firePropertyChange(oid, "StatusAcceptable", 
	        	Boolean.valueOf(isStatusAcceptable(oldStatus)), 
	        	Boolean.valueOf(isStatusAcceptable(newStatus)));
    }
    /**
     * The id is ignored and a new UI properties object is built on every call.
     */
    protected UIProperties getUIProperties(ObjectId id) {
        return new CvComputerSystemUIProperties();
    }
    protected boolean isStatusAcceptable(Status status) {
    	// A status is acceptable only if it is in CvComputerSystem.sACCEPTABLE_STATUS.
    	return CvComputerSystem.sACCEPTABLE_STATUS.contains(status);
    }
    /**
     * @return the caption text for the UI
     */
    protected LocalizableText getCaption() {
        // The caption is looked up by bundle name and key, so the text depends on the bundle for
        // the current locale.
        return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvComputerSystem.uiinfo.tname");
    }
    /**
     * 
     * 
     * 
     * @param cecObjId
     * @return a list ObjectIds
     */
    protected List getCecChildren(ObjectId cecObjId) {
        // Returns the ObjectIds of the partitions linked through IBMHSC_CompSysPartition. Any
        // Throwable from the router gives null instead of an empty list, so callers such as
        // fireCECPropertyChangeOnLpars must check for null.
        String methodName = "getCecChildren";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        List children = new ArrayList();
        CvMethodRouter router = CvMethodRouter.getMethodRouter();       
        String assocClassFilter =  "IBMHSC_CompSysPartition";
        String endpointClassFilter = "IBMHSC_Partition";
        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration partitionEnum = null;
        try {
            partitionEnum = router.associators(cecObjId, assocClassFilter, endpointClassFilter, endpointRole, resultRole,
                    includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (Throwable t) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the partition children for the cec: " + cecObjId
                            + ", e: " + t, t);
            return null;
        }
        
        // Each associated object is cast to CvProvidedObject, and only its ObjectId is kept. The
        // list keeps the router's order.
        while (partitionEnum.hasMoreElements()) {
            CvProvidedObject partition = (CvProvidedObject)partitionEnum.nextElement();
            ObjectId partOID = partition.getObjectId();
            children.add(partOID);            
        }        
        logInfo("CVMOMROT", methodName, "<> MOM-TEST partition count = " + children.size());
        logInfo("CVMOMROT", methodName, "<- MOM-TEST child count = " + children.size());
        return children;
    }
    /**
     * Get the related frame of this cec
     * 
     * @param cecObjId
     *            of the CEC
     * @return CvFrame if exists otherwise null
     */
    protected CvFrame getCecFrame(ObjectId cecObjId) {
        // Same type-16 MTMS search as getAuthenticatedFrame, but without authentication checks. A
        // router exception is logged here and gives null instead of being thrown.
        String methodName = "getCecFrame";
        CvFrame frame = null;
        ClassId frameClassId = new ClassId(CvFrame.class);
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        
        CvComputerSystem cec = (CvComputerSystem)get(cecObjId);
        
        Enumeration frameEnum;
        try {
        	frameEnum = router.enumInstances(frameClassId, 0);
 
            String assocClassFilter = "IBMHSC_FrameCage";
            String frameCageClassFilter = "IBMHSC_Cage";
            String frameCageRole = null; 
            String resultRole = null;
            boolean includeBaseClassQualifiers = true;
            boolean resultClass = true;
            String[] selectProperties = null;
            Enumeration cageEnum = null;
            boolean frameFound = false;
            while (frameEnum.hasMoreElements() && frameFound == false) {
                CvFrame nextFrame = (CvFrame) frameEnum.nextElement();
                ObjectId frameId = nextFrame.getObjectId();
                cageEnum = router.associators(frameId, assocClassFilter, frameCageClassFilter, 
						                                    frameCageRole, resultRole, includeBaseClassQualifiers,
						                                    resultClass, selectProperties);
                // The search stops at the first matching cage of the first matching frame, so the
                // frame returned depends on the order in which the router enumerates frames.
                while (cageEnum.hasMoreElements() && frameFound == false) {
                    CvCage nextCage = (CvCage)cageEnum.nextElement();

                    if (nextCage.getType() == 16) {
                        String machineType = nextCage.getMachineType();
                        String model = nextCage.getModel();
                        String serialNumber = nextCage.getSerialNumber();
                        // A null cec never matches, so the method then returns null after scanning
                        // every frame.
                        if (cec != null && 
                        	cec.getMachineType().equals(machineType) && 
                        	cec.getModel().equals(model) &&
                        	cec.getSerialNumber().equals(serialNumber)) {
                            frame = nextFrame;
                            frameFound = true;
                        }
                    }
                }
            }
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the frame for the cec: " + cecObjId
                            + ", e: " + hce, hce);
        }
        return frame;
    }
    /**
     * 
     * @param cecObjId
     *            of the CEC
     * @return Set - a set of ObjectIds
     */
    protected Set getCecFrames(ObjectId cecObjId) {
        // Collects frames that have either a type-16 cage matching the cec's MTMS, or another cage
        // whose OwnerMtms equals the cec's name exactly. Unlike getAuthenticatedFrames, the owner
        // string is not parsed here.
        String methodName = "getCecFrames";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        Set frameSet = new HashSet();
        ClassId frameClassId = new ClassId(CvFrame.class);
        CvMethodRouter router = CvMethodRouter.getMethodRouter();
        
        CvComputerSystem cec = (CvComputerSystem)get(cecObjId);
        
        Enumeration frameEnum;
        try {
        	// If a router call fails partway through, the frames already collected are kept and
        	// still returned.
        	frameEnum = router.enumInstances(frameClassId, 0);
	        while (frameEnum.hasMoreElements()) {
	            CvFrame nextFrame = (CvFrame) frameEnum.nextElement();
	            ObjectId nextFrameObjectId = nextFrame.getObjectId();
	            String assocClassFilter = "IBMHSC_FrameCage";
	            String frameCageClassFilter = "IBMHSC_Cage";
	            String frameCageRole = null; 
	            String resultRole = null;
	            boolean includeBaseClassQualifiers = true;
	            boolean resultClass = true;
	            String[] selectProperties = null;
	            Enumeration cageEnum = router.associators(nextFrameObjectId, assocClassFilter, frameCageClassFilter, 
	                    frameCageRole, resultRole, includeBaseClassQualifiers, resultClass,	selectProperties);
	            while (cageEnum.hasMoreElements()) {
	                CvCage nextCage = (CvCage)cageEnum.nextElement();
	                if (nextCage.getType() == 16) {
	                    String machineType = nextCage.getMachineType();
	                    String model = nextCage.getModel();
	                    String serialNumber = nextCage.getSerialNumber();
	                    if (cec != null && 	cec.getMachineType().equals(machineType) && 
	                    	cec.getModel().equals(model) &&	cec.getSerialNumber().equals(serialNumber)) {

	                        frameSet.add(nextFrame);
	                    }
	                } else {
	                	// a non-CEC cage belongs to the cec if its owner MTMS matches the cec name
						String ownerMtms = nextCage.getOwnerMtms();
						logInfo("CVMOMROT", methodName, "ownerMtms = " + ownerMtms);	
						// A null owner string or a null cec skips the cage. Otherwise the whole
						// owner string must equal cec.getName().
						if (ownerMtms != null && cec != null) {
							String cecMtms = cec.getName();
							logInfo("CVMOMROT", methodName, "cecMtms = " + cecMtms);
							if (ownerMtms.equals(cecMtms)) {
								logInfo("CVMOMROT", methodName, "Add matching frame: " + nextFrameObjectId);
								frameSet.add(nextFrame);
							}
						}
						
	                }
	            }
	        }    
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the frames for the cec: " + cecObjId + ", e: "
                            + hce, hce);
        }
        // The collected frames are passed through getCachedObjects with this provider's class id
        // before being returned.
        return getCachedObjects(getMyClassId(), frameSet);
    }
    /**
     * 
     * @param cecObjId
     *            of the CEC
     * @return Set - a set of ObjectIds
     */
    protected Set getCecIODrawers(ObjectId cecObjId) {
        // Finds the IO drawers linked to the cec through IBMHSC_UsingIODrawer. Each result is cast
        // to CvIODrawer.
        String methodName = "getCecIODrawers";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        Set ioDrawerSet = new HashSet();
        CvMethodRouter router = CvMethodRouter.getMethodRouter();       
        String assocClassFilter =  "IBMHSC_UsingIODrawer";
        String endpointClassFilter = "IBMHSC_IODrawer";
        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration drawerEnum = null;
        try {
            drawerEnum = router.associators(cecObjId, assocClassFilter, endpointClassFilter, endpointRole, resultRole,
                    includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the IODrawers for the cec: " + cecObjId
                            + ", exc: " + hce, hce);
        }
        // No drawers, or a router failure, returns a new empty set without going through
        // getCachedObjects.
        if (drawerEnum == null || drawerEnum.hasMoreElements() == false) {
            return ioDrawerSet;
        }
        while (drawerEnum.hasMoreElements()) {
            // Each element is cast to CvIODrawer, so an object of another type would throw a
            // ClassCastException here.
            ioDrawerSet.add((CvIODrawer)drawerEnum.nextElement());
        }
        return getCachedObjects(getMyClassId(), ioDrawerSet);
    }
    /**
     * 
     * @param cecObjId
     *            of the CEC
     * @return Set - a set of ObjectIds
     */
    protected Set getCecLparImages(ObjectId cecObjId) {
        // Uses the same IBMHSC_CompSysPartition association as getCecChildren, but keeps the
        // CvPartition objects instead of their ids and returns an empty set instead of null on
        // failure.
        String methodName = "getCecLparImages";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        Set lparSet = new HashSet();
        CvMethodRouter router = CvMethodRouter.getMethodRouter();       
        String assocClassFilter =  "IBMHSC_CompSysPartition";
        String endpointClassFilter = "IBMHSC_Partition";
        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration lparEnum = null; 
        try {
            lparEnum = router.associators(cecObjId, assocClassFilter, endpointClassFilter, endpointRole, resultRole,
                    includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the Partitions for the cec: " + cecObjId
                            + ", exc: " + hce, hce);
        }
        // No partitions, or a router failure, returns a new empty set without going through
        // getCachedObjects.
        if (lparEnum == null || lparEnum.hasMoreElements() == false) {
            return lparSet;
        }
        while (lparEnum.hasMoreElements()) {
            lparSet.add((CvPartition)lparEnum.nextElement());
        }
        return getCachedObjects(getMyClassId(), lparSet);
    }
    /**
     * 
     * @param cecObjId
     *            of the CEC
     * @return Set - a set of ObjectIds
     */
    protected Set getCecProfiles(ObjectId cecObjId) {
        // Finds the system profiles linked to the cec through IBMHSC_CompSysProfile. Each result
        // is cast to CvSystemProfile.
        String methodName = "getCecProfiles";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        Set profileSet = new HashSet();
        CvMethodRouter router = CvMethodRouter.getMethodRouter();       
        String assocClassFilter =  "IBMHSC_CompSysProfile";
        String endpointClassFilter = "IBMHSC_SystemProfile";
        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration profileEnum = null; 
        try {
            profileEnum = router.associators(cecObjId, assocClassFilter, endpointClassFilter, endpointRole, resultRole,
                    includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the sysProfiles for the cec: " + cecObjId
                            + ", e: " + hce, hce);
        }
        // Only a null enumeration returns early here. An empty one still goes through
        // getCachedObjects.
        if (profileEnum == null) {
            return profileSet;
        }
        while (profileEnum.hasMoreElements()) {
            profileSet.add((CvSystemProfile)profileEnum.nextElement());
        }        
        // The count is logged before the set goes through getCachedObjects, so it is the number
        // returned by the router.
        logInfo("CVMOMROT", methodName, "<- MOM-TEST sys profile count = " + profileSet.size());
        return getCachedObjects(getMyClassId(), profileSet);
    }
    
    /**
     * This is the variant used when an RClientObject is already loaded. Computed properties are
     * answered as in getProperty(ObjectId, String). Inherited MOM properties are asked of the MOM
     * object, and everything else is read straight from the RClientObject. A null cvo or
     * rClientObj gives null.
     */
    protected Object getProperty(CvProvidedObject cvo, RClientObject rClientObj, String propertyName) {
        // Names are checked in order, so a computed name is never read from the RClientObject even
        // if the object carries a property of that name.
        String methodName = "getProperty";
        Object value = null;
        if (cvo == null || rClientObj == null) {
            return value;
        }

        // UIInfo is handled only in this variant. The ObjectId version of getProperty passes it on
        // to the base provider.
        if ("UIInfo".equals(propertyName)) {
            value = cvo.getUIInfo(rClientObj);
        } else if ("UIProperties".equals(propertyName)) {
            value = new CvComputerSystemUIProperties();
        } else if ("Children".equals(propertyName)) {
            value = getCecChildren(cvo.getObjectId());
        } else if ("Status".equals(propertyName)) {
            // Status is taken from the State of the RClientObject already held, not fetched again.
            value = getCecStatus(rClientObj);
        } else if ("PermLicensedProcs".equals(propertyName)) {
            value = getPermProcs(cvo.getObjectId());
        } else if ("PermLicensedMem".equals(propertyName)) {
            value = getPermMem(cvo.getObjectId());
        } else if ("InterfaceFamily".equals(propertyName)) {
            value = getInterfaceFamily(cvo.getObjectId());
        } else if (CvProvidedObject.isInheritedMOMProperty(propertyName) == false) {
            // not an inherited MOM property: read it from the RClientObject
            value = rClientObj.getProperty(propertyName);
        } else { // inherited MOM property: let its MOM object find it out
            try {
                // A failure reading an inherited property is logged and gives null instead of
                // throwing.
                value = cvo.getProperty(propertyName);
            } catch (Exception e) {
            	logInfo("CVMOMROT", methodName, "Failed to get the value for the property: " + propertyName, e);
            }
        }
        return value;
    }
    /* 
     * Check whether the frame is authenticated or not.
     * if yes, return true; if no, return false.
     */
    private boolean isFrameAuthenticated(CvFrame frame) {
    	// The frame's State is read through this provider's getProperty. Because State is not a
    	// computed name, that call goes to the base provider.
    	String methodName = "isFrameAuthenticated";
        logInfo("CVMOMROT", methodName, "-> (frame="+frame+")");
    	boolean result = false;
        UnsignedInt8 stateValue = ((UnsignedInt8)this.getProperty(frame.getObjectId(), "State"));
        System.out.println("GUI-ABC :: CECTEST : isFrameAuthenticated(), stateValue = " + stateValue);
        // 241 is the failed authentication state
        if (	stateValue != null 
                && stateValue.intValue() != 241) {	
        	result = true;
        }
        logInfo("CVMOMROT", methodName, "-> (result ="+result+")");
        return result;
    }
    
    /**
     * Splits an owner MTMS string of the form "type-model*serial" and compares all three parts
     * with the cec. For example, "9117-MMA*1234567" gives machine type "9117", model "MMA" and
     * serial "1234567". If there is no '-' or no '*', the missing parts keep their initial values,
     * and the comparison uses those. It returns false for a null string or a null cec.
     */
    private boolean isMatchMtms(String mtmsStr, CvComputerSystem cec) {
    	String methodName = "isMatchMtms";
    	logInfo("CVMOMROT", methodName, "-> (ownerMtms="+mtmsStr+")");
    	String machineType = "", model = "", serialNumber = "";
    	boolean result = false;
    	
    	if (mtmsStr == null)
    		return result;
    
	    // Only the first '-' separates the machine type from the rest. Any later '-' characters
	    // stay in the model.
	    int index = mtmsStr.indexOf('-');
        // Worked example: "A-B-C*D" splits at the first '-' into machine type "A" and the rest
        // "B-C*D".
        if ( index >= 0 ) {
            machineType = mtmsStr.substring(0, index);
    	    logInfo("CVMOMROT", methodName, "<> machineType = " + machineType);
            mtmsStr = mtmsStr.substring(index + 1);
        }
 	    // This uses lastIndexOf, so a model that contains '*' keeps everything up to the final
 	    // '*'. Only the text after the final '*' becomes the serial.
 	    index = mtmsStr.lastIndexOf('*');
        // Continuing the example, the last '*' in "B-C*D" gives model "B-C" and serial "D". With
        // "B*C*D" the model would be "B*C".
        if ( index >= 0 ) {
            model = mtmsStr.substring(0, index);
            serialNumber = mtmsStr.substring(index + 1);
    	    logInfo("CVMOMROT", methodName, "<> model = " + model + ", serial = " + serialNumber);
        }        		   	 
		// equals is called on the cec's values, so the parsed parts must match exactly, case
		// included. A null cec gives false before any getter runs.
		result = (cec != null && 
				cec.getMachineType().equals(machineType) && 
				cec.getModel().equals(model) &&
				cec.getSerialNumber().equals(serialNumber));

        logInfo("CVMOMROT", methodName, "<- (matches = " + result + ")");
        return result;	
    }
    /**
     * Get the number of permanently licensed procs for this cec. 
     * 
     * @param objId of the CEC
     * @return
     */
    protected org.snia.wbem.cim.UnsignedInt32 getPermProcs(ObjectId objId) {
        // The default is 0, the value returned when the lookup fails or gives no count.
        UnsignedInt32 permProcs = new UnsignedInt32(0x0000000000000000L);
		try {
			// Asks the CoD actions for this cec's client for the perm_procs field only, then reads
			// the permanent processor count from the returned bean.
			IdpCodActions actions = IdpCodActions.getInstance(IdpCecClient.getInstance(objId));
	        PICodProcInfoDataBean procInfo = actions.getCodProcInfoDataBean(new String[] { "perm_procs" });
	        logInfo("CVMOMROT", "getPermProcs", "procInfo = " + procInfo.getPermProcs());
	        permProcs = procInfo.getPermProcs();
	        if (permProcs == null) {
	        	permProcs = new UnsignedInt32(0x0000000000000000L);
	        }
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}
        return permProcs;
    }
    
    /**
     * Get the number of permanently licensed memory for this cec. 
     * 
     * @param objid of the CEC
     * @return
     */
    protected org.snia.wbem.cim.UnsignedInt32 getPermMem(ObjectId objid) {
        // The adapter method receives an empty input map and fills hOutputMap, from which
        // PermLicensedMem is read.
        HashMap hInputMap = new HashMap();
        HashMap hOutputMap = new HashMap();
		UnsignedInt32 permMem = new UnsignedInt32(0x0000000000000000L);
		try {
			CvMethodRouter.getMethodRouter().callAdapterMethod(
			        objid, "GetCodMemoryInfo", hInputMap,  hOutputMap);                        
	        logInfo("CVMOMROT", "getPermProcs", "outArgs = " + hOutputMap);
	        permMem = ((UnsignedInt32)hOutputMap.get("PermLicensedMem"));
	        // A missing PermLicensedMem entry leaves null, which is replaced by 0. A router
	        // exception also leaves the default of 0.
	        if (permMem == null) {
	        	permMem = new UnsignedInt32(0x0000000000000000L);
	        }
	        
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}
        return permMem;
    }

    /**
     * Tells each partition of the cec that its "Cec" property changed, with a null old value and
     * the current cec as the new one. A null or empty children list, for example after a router
     * failure, fires nothing.
     */
    void fireCECPropertyChangeOnLpars(ObjectId cecOid) {
        logInfo("CVMOMROT", "fireCECPropertyChangeOnLpars -> ", "id = " + cecOid);
        // getCecChildren returns null on a router failure, which the check below handles.
        List lparChildrenList = getCecChildren(cecOid);
        Iterator iterator;
        if (lparChildrenList != null && lparChildrenList.size() > 0) {
            iterator = lparChildrenList.iterator();
            CvPartitionProvider partitionProvider = CvPartitionProvider.getCvPartitionProvider();
            while (iterator.hasNext()) {
                ObjectId oid = (ObjectId) iterator.next();
                // get(cecOid) is called again for each partition, so every event carries the cec
                // as it is returned at that moment.
                partitionProvider.firePropertyChange(oid,
                                                     "Cec",
                                                     null, 
                                                     get(cecOid));                
            }
        }
        logInfo("CVMOMROT", "<- fireCECPropertyChangeOnLpars ", "id = " + cecOid);
    }
    
    /**
     * Finds the shared processor pools linked to the cec through IBMHSC_CompSysSharedProcPool.
     * Each result is cast to CvSharedProcPool.
     */
    protected Set getSharedProcPools(ObjectId cecObjId) {
        String methodName = "getSharedProcPools";
        logInfo("CVMOMROT", methodName, "-> MOM-TEST id = " + cecObjId);
        Set poolSet = new HashSet();
        CvMethodRouter router = CvMethodRouter.getMethodRouter();       
        String assocClassFilter =  "IBMHSC_CompSysSharedProcPool";
        String endpointClassFilter = "IBMHSC_SharedProcPool";
        String endpointRole = null;
        String resultRole = null;
        boolean includeBaseClassQualifiers = true;
        boolean resultIsClass = true;
        String[] endpointProperties = null;
        Enumeration poolEnum = null; 
        try {
        	poolEnum = router.associators(cecObjId, assocClassFilter, endpointClassFilter, endpointRole, resultRole,
                    includeBaseClassQualifiers, resultIsClass, endpointProperties);            
        } catch (PIHscClientException hce) {
            logInfo("CVMOMROT", methodName, "MOM-TEST failed to get the shared proc pools for cec:" + cecObjId
                            + ", e: " + hce, hce);
        }
        // Only a null enumeration, such as after a router failure, returns early with an empty
        // set.
        if (poolEnum == null) {
            return poolSet;
        }
        while (poolEnum.hasMoreElements()) {
        	poolSet.add((CvSharedProcPool)poolEnum.nextElement());
        }        
        logInfo("CVMOMROT", methodName, "<- MOM-TEST shared proc pool count = " + poolSet.size());
        // The pools go through getCachedObjects with this provider's class id, the same as the
        // other set-returning lookups.
        return getCachedObjects(getMyClassId(), poolSet);
    }
}
