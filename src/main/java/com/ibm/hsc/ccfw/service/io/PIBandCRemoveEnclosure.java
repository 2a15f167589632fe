/*
 * Removes a set of I/O drawers as one concurrent-maintenance action by repeating each maintenance
 * step for every cage that getCageInfo matches under the serviceable element's LOCATION. The
 * constructor opens a CEC client, a frame client and a separate BPA maintenance object.
 * getServiceEffect has to run first because it fills cageInfo and cageLocationCode;
 * elementLevelDeactivate, both lock methods and the removal path of identify read them and throw
 * while cageInfo is still null. Per-cage steps go to the superclass with each cage's LocationCode.
 * identify then removes the planars through the CEC client, removes the drawer through the frame
 * client and clears stale slots, and finalize releases the locks that remain.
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

/**
 * Extends the I/O concurrent-maintenance base so that its per-location calls can be repeated once
 * per matched cage. systemLevelActivate, systemLevelDeactivate and elementLevelActivate are
 * overridden to trace only, so the base class versions of those steps do not run for this element.
 */
public class PIBandCRemoveEnclosure extends PIIoConcurrentMaintenance {

    private final static String  TRACE_MASKT         = "XRVBCCMT";
    private final static String  TRACE_MASKF         = "XRVBCCMF";
    private final static String  TRACE_MASKD         = "XRVBCCMD";

    /**
     * Title of the busy dialog that showBusy opens; the caller supplies the body text.
     */
    private final static LocalizableText HARDWARE_OP_IN_PROGRESS   = new LocalizableText("Hardware operation in progress...");
    private final static int            THREE_MINUTES            = 3*60*1000; // in milliseconds
    /**
     * Passed as the second argument to clearStaleIOSlot for every cage during identify.
     */
    public static final short           PLANAR                   = 2;

    /**
     * Set in the constructor, which throws instead of leaving it null. It is used for
     * removePlanar, for clearStaleIOSlot and, in finalize, for resetServiceLock.
     */
    private PIHSCCECClient      cecClient_                       = null;
    /**
     * Client for the frame named by frameMtms; identify uses it for removeDrawer, once per
     * removal.
     */
    private PIHSCFrameClient    frameClient_                     = null;
    private String              _inCECMtms                       = null;

    /**
     * These fields belong to this instance; the later steps read the values its constructor and
     * getServiceEffect stored.
     */
    private Map                 userData                         = null;
    /**
     * frameName and bpaFrameName both receive the same frameMtms value in the constructor.
     */
    private String              frameName                        = null;
    /**
     * Null until getServiceEffect runs. getCageInfo returns either null or a non-empty array, so
     * once set, this field holds at least one cage.
     */
    private RObject             cageInfo[]                       = null;
    /**
     * The element's own LOCATION, not a per-cage code. It appears in the busy text and is the
     * single argument passed to removeDrawer.
     */
    private String              cageLocationCode                 = null;
    private String              bpaFrameName                     = null;
    
    /**
     * Built from frameMtms, whereas the superclass is built from cecMtms. setServiceLock takes its
     * lock after all cage locks, and resetServiceLock and finalize release it.
     */
    PIBpaConcurrentMaintenance bpaCM = null;
    
    // lock keys of the form "<instance>|<power domain>"
    private static LinkedList serviceLockHolders = new LinkedList();

    /**
     * The BPA maintenance object, the CEC client and the frame client are created in that order.
     * Any exception or null handle becomes a ServiceableElementMaintenanceException, so a
     * constructed instance holds all three.
     */
    public PIBandCRemoveEnclosure(String hostName, String cecMtms, String frameMtms, boolean trusted, String cuVersion, ServiceableElement se, Map ud)
        throws ServiceableElementMaintenanceException
    {
        super(hostName, cecMtms, trusted, cuVersion, se, ud);
        
        try
        {
        	PETrace.petrace(userData, "create PIBpaConcurrentMaintenance for setting/resetting lock");
        	bpaCM = new PIBpaConcurrentMaintenance(hostName, frameMtms, trusted, cuVersion, se, ud);
        }
        catch (Exception e)
        {
        	PETrace.petrace(userData, "exception creating PIBpaConcurrentMaintenance: " + e);
            // Wraps the original exception so the caller still sees its cause.
            throw new ServiceableElementMaintenanceException(e);
        }

        _inCECMtms = cecMtms;
        this.frameName = frameMtms;
        // showBusy, destroyBusy and the later trace calls read this map, including the
        // DISPLAY_HANDLE entry.
        this.userData = ud;

        Trace.trace(TRACE_MASKT, "-> PIBandCRemoveEnclosure ctor, hostName[" + hostName + "],cecName[" + cecMtms + "],isMtmsName["
                        + trusted + "],version[" + cuVersion + "]");

        try
        {
            cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(cecMtms, trusted);
        }
        catch (Exception e)
        {
            // Trace the exception.
            Trace.trace(TRACE_MASKF, "<-! PIBandCRemoveEnclosure ctor, exception caught: " + e);
            Trace.trace(TRACE_MASKF, e);

            throw new ServiceableElementMaintenanceException(e);
        }

        // The factory can return null without throwing, so null is checked separately from the
        // catch above.
        if (cecClient_ == null)
            throw new ServiceableElementMaintenanceException("null cecClient/frameClient handle returned from createInstance");

        Trace.trace(TRACE_MASKT, "cecClient handle created: " + cecClient_);

        bpaFrameName = frameMtms;
        try
        {
            PETrace.petrace(userData, "creating BPA hardware interface to frame name: "+frameMtms);
            frameClient_ = PIHSCClientObjectFactory.getInstance().createFrameClient(frameMtms, trusted);
        }
        catch (Exception e)
        {
            PETrace.petrace(userData, "exception caught creating PIBandCRemoveEnclosure hardware interface: " + e);
            throw new ServiceableElementMaintenanceException(e);
        }
        finally
        {
            // Runs whether frame client creation returns or throws, so no busy dialog is left
            // open. destroyBusy ignores its own errors, so it cannot hide the exception being
            // thrown.
            destroyBusy();
        }

        if (frameClient_ == null)
        {
            PETrace.petrace(userData, "unable to establish BPA connection - null handle returned");

            // Trace the exception.
            Trace.trace(TRACE_MASKT, "<-! PIBandCRemoveEnclosure ctor, PIHSCFrameClient.createInstance returned null");

            // Throw exception
            throw new ServiceableElementMaintenanceException("PIHSCFrameClient.createInstance returned null");
        }

        Trace.trace(TRACE_MASKT, "frameClient handle created: " + frameClient_);
        Trace.trace(TRACE_MASKT, "<- PIBandCRemoveEnclosure ctor");
    }

    /**
     * The powerDomain argument is only traced. The cage list comes from the element's LOCATION,
     * and this method stores both the list and the location for the later steps. Each matched cage
     * is then queried through the superclass. The per-cage results are discarded, and the method
     * always returns an empty string when it does not throw.
     */
    public String getServiceEffect(String powerDomain)
        throws ServiceableElementMaintenanceException
    {
        PETrace.petrace(userData, TRACE_MASKF, "-> PIBandCRemoveEnclosure.getServiceEffect(), powerDomainLocation: " + powerDomain);

        // Get the location code of the cage.
        String locationCode = null;
        locationCode = (String) serviceableElement.getProperty("LOCATION");
        cageLocationCode = locationCode;
        // A null result, meaning no cage matched, leads to the exception in the else branch below.
        cageInfo = getCageInfo(userData, locationCode);
        
        if (cageInfo != null)
        {
        	PETrace.petrace(userData, TRACE_MASKF, "cageInfo.length: " + cageInfo.length);
        	// When isDelayed() becomes true, the loop stops and the remaining cages are not
        	// queried. The method still returns normally in that case.
        	for (int i=0; i < cageInfo.length && !isDelayed(); i++)
        	{
        		try
        		{
        			String cageLocCode = (String)cageInfo[i].getProperty("LocationCode");
        			PETrace.petrace(userData, TRACE_MASKF, "issue getServiceEffect for cageInfo[" + i + "].locatioCode(" + cageLocCode + ")");
        			
        			// query the service effect for this cage
        			String ignored = super.getServiceEffect(cageLocCode);        			
        		}
        		catch (Exception e)
        		{
        			PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
        			// Only the message text reaches the caller; the original exception appears
        			// only in the trace.
        			throw new ServiceableElementMaintenanceException("PIHSCFrameClient.exception processing cageInfo");   				
        		}
        	}
        }
        else
        {
        	PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
        	throw new ServiceableElementMaintenanceException("cageInfo was null");
        }

        PETrace.petrace(userData, TRACE_MASKF, "<- PIBandCRemoveEnclosure.getServiceEffect()");
        return "";
    }

    /**
     * The powerDomain argument is not used; each matched cage is deactivated by its own
     * LocationCode. The inner catch wraps the failure with its cause, but the outer catch replaces
     * it with a fixed message. The caller therefore sees that message and not the cause.
     */
    public void elementLevelDeactivate(String powerDomain)
        throws ServiceableElementMaintenanceException
    {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIBandCRemoveEnclosure.elementLevelDeactivate");

        if (cageInfo != null)
        {
        	PETrace.petrace(userData, TRACE_MASKF, "cageInfo.length: " + cageInfo.length);
        	// The loop stops early if isDelayed() becomes true, leaving the later cages untouched.
        	// The method still returns normally.
        	for (int i=0; i < cageInfo.length && !isDelayed(); i++)
        	{
        		try
        		{
        			String cageLocCode = (String)cageInfo[i].getProperty("LocationCode");
        			PETrace.petrace(userData, TRACE_MASKF, "issue super.elementLevelDeactivate for cageInfo[" + i + "].locatioCode(" + cageLocCode + ")");
        			try
        			{
        				super.elementLevelDeactivate(cageLocCode);
        			}
        			catch (Exception e)
        			{
        				PETrace.petrace(userData, TRACE_MASKF, "exception calling super.elementLevelDeactivate for cageInfo[" + i + "].locatioCode(" + cageLocCode + ") " + e);
        				throw new ServiceableElementMaintenanceException(e);       				
        			}
        		}
        		catch (Exception e)
        		{
        			PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
        			throw new ServiceableElementMaintenanceException("PIHSCFrameClient.exception processing cageInfo");   				
        		}
        	}
        }
        else
        {
        	PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
        	throw new ServiceableElementMaintenanceException("cageInfo was null");
        }
        PETrace.petrace(userData, TRACE_MASKT, "<- PIBandCRemoveEnclosure.elementLevelDeactivate");
    }

    public void systemLevelActivate(String powerDomain)
        throws ServiceableElementMaintenanceException
    {
        // Only traces; this step needs no hardware action for this element.
        PETrace.petrace(userData, TRACE_MASKF, "-> PIBandCRemoveEnclosure.systemLevelActivate(), powerDomainLocation: " + powerDomain);
        PETrace.petrace(userData, TRACE_MASKF, "<- PIBandCRemoveEnclosure.systemLevelActivate(), powerDomainLocation: " + powerDomain);

    }

    public void systemLevelDeactivate(String powerDomain)
        throws ServiceableElementMaintenanceException
    {
        // Only traces, so the base class system-level deactivation is skipped for this element.
        PETrace.petrace(userData, TRACE_MASKF, "-> PIBandCRemoveEnclosure.systemLevelDeactivate(), powerDomainLocation: " + powerDomain);
        PETrace.petrace(userData, TRACE_MASKF, "<- PIBandCRemoveEnclosure.systemLevelDeactivate(), powerDomainLocation: " + powerDomain);

    }

    public void elementLevelActivate(String powerDomain)
        throws ServiceableElementMaintenanceException
    {
        // Only traces, so the base class element-level activation is skipped for this element.
        PETrace.petrace(userData, TRACE_MASKF, "-> PIBandCRemoveEnclosure.elementLevelActivate()), powerDomainLocation: " + powerDomain);
        PETrace.petrace(userData, TRACE_MASKF, "<- PIBandCRemoveEnclosure.elementLevelActivate()), powerDomainLocation: " + powerDomain);
    }

    /**
     * With operationMode 1, this call is handed to the superclass. Any other mode runs the
     * removal, but only when the operation is not delayed. The removal runs in a fixed order:
     * planars, then the drawer, then stale slots. A failure at any stage stops the later stages.
     * When delayed, nothing happens and the method returns normally.
     */
    public void identify(String powerDomain, int operationMode)
        throws ServiceableElementMaintenanceException
    {
        PETrace.petrace(userData, TRACE_MASKT, "-> PIBandCRemoveEnclosure.identify");

        if ( operationMode == 1 )
        {
        	PETrace.petrace(userData, TRACE_MASKT, "calling super.identify()");
        	super.identify(powerDomain, operationMode);
        }
		else if (!isDelayed()) 
		{
            PETrace.petrace(userData, TRACE_MASKT, "we are not delayed");			

            if (cageInfo == null)
            {
            	PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
            	throw new ServiceableElementMaintenanceException("cageInfo was null");
            }

            PETrace.petrace(userData, TRACE_MASKF, "build list of cage Names to issue removePlanar");

            // Now create an array the size of cageInfo
			ArrayList maList = new ArrayList(cageInfo.length);

			// Now for each cage, get the name of the cage
			// and save to the array list.
			for (int i=0; i < cageInfo.length; i++)
			{
				try 
				{
					String cageName = (String)cageInfo[i].getProperty("Name");
					PETrace.petrace(userData, TRACE_MASKF, "add cage Name: " + cageName);
	            	maList.add(cageName);
				}
				catch (Exception e)
				{
					PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
					throw new ServiceableElementMaintenanceException("PIBandCRemoveEnclosure.exception processing cageInfo");   				
				}
			}
            // cageInfo is never empty once set, so this list normally holds one name per cage.
            if (maList.size() <= 0)
            {
            	PETrace.petrace(userData, TRACE_MASKF, "cageNames.size() was zero");
            	throw new ServiceableElementMaintenanceException("cageNames.size() was zero");            	
            }
            
            String maArray[] = (String[])maList.toArray(new String[maList.size()]);                    
            if (maArray == null || maArray.length <= 0)
            {
            	PETrace.petrace(userData, TRACE_MASKF, "planarNamesArray was null or planarNamesArray.length was zero");
            	throw new ServiceableElementMaintenanceException("planarNamesArray was null or planarNamesArray.length was zero");
            }

            	boolean success = false;
            	// Every failure inside this block, including the specific ones thrown below, is
            	// finally replaced by the catch at the end with the message "exception removing
            	// drawer". The specific reason survives only in the trace.
            	try
            	{
            		showBusy(new LocalizableText("Removing drawer at location: "+cageLocationCode+".  This operation can take several minutes."));
                    PETrace.petrace(userData, TRACE_MASKF, "issue cecClient_.removePlanar for planarNamesArray: " + maArray);
                    // One call removes all the planars. A null result is treated as a failure.
                    Vector removePlanarResults = cecClient_.removePlanar(maArray);
                    if (removePlanarResults == null)
                    {
                    	PETrace.petrace(userData, TRACE_MASKF, "removePlanarResults was null");
                    	throw new ServiceableElementMaintenanceException("removePlanarResults was null");
                    }
                    else
                    {
                    	// success starts true and any element other than 1 clears it. For example,
                    	// results [1,1] pass, while [1,0] fail and throw. An empty vector leaves
                    	// success true, so the drawer removal goes ahead.
                    	success = true;
                        for (int i=0; i < removePlanarResults.size(); i++)
                        {
                        	// Each element is read as an UnsignedInt16; an element of any other
                        	// type throws ClassCastException, which the outer catch handles.
                        	UnsignedInt16 rc16 = (UnsignedInt16)removePlanarResults.elementAt(i);
                        	PETrace.petrace(userData, TRACE_MASKF, "rc16: " + rc16.intValue());
                        	if (rc16.intValue() != 1) // success is 1
                        	{
                        		PETrace.petrace(userData, TRACE_MASKF, "setting removePlanarSuccess to false");
                        		success = false;
                        	}
                        }
                        if (success == false)
                        {
                        	PETrace.petrace(userData, TRACE_MASKF, "removePlanarSuccess was false");
                        	throw new ServiceableElementMaintenanceException("removePlanarSuccess was false");           	
                        }
                        else
                        {
                           	PETrace.petrace(userData, TRACE_MASKF, "Successful drawer removal: " + cageLocationCode);
                        }
                    }
                    PETrace.petrace(userData, TRACE_MASKF, "issue frameClient_.removeDrawer for cageLocationCode: " + cageLocationCode);
                    // Called once with the element's location, not once per cage, and only after
                    // every planar reported success.
                    Hashtable removeDrawerResults = frameClient_.removeDrawer(cageLocationCode);
                    if (removeDrawerResults == null)
                    {
                    	PETrace.petrace(userData, TRACE_MASKF, "removeDrawerResults was null");
                    	throw new ServiceableElementMaintenanceException("removeDrawerResults was null");
                    }
                    else
                    {
                    	// ReturnCode 0 means success. If the key is missing, rc is null, and the
                    	// NullPointerException from intValue() ends up in the outer catch.
                    	Integer rc = (Integer)removeDrawerResults.get("ReturnCode");
                    	PETrace.petrace(userData, TRACE_MASKF, "removeDrawerResults: " + rc.intValue());
                        if (rc.intValue() != 0) // 0 is success
                        {
                            PETrace.petrace(userData, TRACE_MASKF, "removeDrawer was unsuccessful");
                        	throw new ServiceableElementMaintenanceException("removeDrawer was unsuccessful");
                        }
                        else
                        {
                            PETrace.petrace(userData, TRACE_MASKF, "removeDrawer was successful");
                        }
                   }
            		// cageInfo is checked again before clearing slots.
            		try
           			{
                    	if (cageInfo == null)
                        {
                        	PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
                        	throw new ServiceableElementMaintenanceException("cageInfo was null");
                        }
                    	PETrace.petrace(userData, TRACE_MASKF, "cageInfo.length: " + cageInfo.length);
                    	// This loop does not check isDelayed(), so every cage is tried in turn
                    	// until the first non-zero return code.
                    	for(int i=0; i<cageInfo.length; i++)
                    	{ 
                    		try 
                    		{
                            	String cageLocCode = (String)cageInfo[i].getProperty("LocationCode");
                            	PETrace.petrace(userData, TRACE_MASKT, "call cecClient_.clearStaleIOSlot("+cageLocCode+", "+PLANAR+")");
                            	PICmDataBean pidb = cecClient_.clearStaleIOSlot(cageLocCode, PLANAR);
                            	PETrace.petrace(userData, TRACE_MASKT, "return from call cecClient_.clearStaleIOSlot() getRc: " + pidb.getRc());
                        		if (pidb.getRc().intValue() != 0)
                        		{
                        			// The exception thrown here is caught by the catch just below.
                        			// That catch replaces it with a fixed message, so this
                        			// detailed text appears only in the trace.
                        			throw new ServiceableElementMaintenanceException(new ServiceableElementMaintenanceException("Error calling clearStaleIOSlot(), locationCode: " + cageLocCode + " getRc: " + pidb.getRc()));
                        		}
                        		else
                        		{
                            		PETrace.petrace(userData, TRACE_MASKT, "successfully issued call cecClient_.clearStaleIOSlot() getRc: " + pidb.getRc());
                            	}
                            }
                    		catch (Exception e)
                    		{
                    			PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
                    			throw new ServiceableElementMaintenanceException("PIHSCFrameClient.exception processing cageInfo");   				
                    		}
                    	}
                    } 
                    catch (Exception e) 
                    {
            			PETrace.petrace(userData, TRACE_MASKT, "cecClient_clearStaleIOSlot, exception caught: " + e);
                        throw new ServiceableElementMaintenanceException(e);
                    }
                }
                catch (Exception e)
                {
                	PETrace.petrace(userData, TRACE_MASKF, "exception removing drawer: " + e);
                	throw new ServiceableElementMaintenanceException("PIBandCRemoveEnclosure.exception removing drawer");   				
                }
        }
        else
        {
        	PETrace.petrace(userData, TRACE_MASKF, "we are delayed");
        }
    	PETrace.petrace(userData, TRACE_MASKT, "<- PIBandCRemoveEnclosure.identify");
    }

    /**
     * The cageName argument is passed only to the BPA lock. Each cage is first locked through the
     * superclass with its LocationCode, then the BPA lock is set. If a cage lock fails, the BPA
     * lock is not attempted, and locks already set on earlier cages stay set.
     */
    public void setServiceLock(String cageName)
    throws ServiceableElementMaintenanceException
	{
		PETrace.petrace(userData, "-> PIBandCRemoveEnclosure.setServiceLock");
		try
		{
			// Set the service lock on each cage.
        	if (cageInfo == null)
        	{
        		PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
           		throw new ServiceableElementMaintenanceException("cageInfo was null");
            }
           	PETrace.petrace(userData, TRACE_MASKF, "cageInfo.length: " + cageInfo.length);
           	// If isDelayed() stops this loop early, the remaining cages are not locked, yet the
           	// BPA lock below is still set.
           	for (int i=0; i < cageInfo.length && !isDelayed(); i++)
           	{
           		try
           		{
           			String cageLocCode = (String)cageInfo[i].getProperty("LocationCode");
           			PETrace.petrace(userData, TRACE_MASKF, "issue super.setServiceLock for cageInfo[" + i + "].locatioCode(" + cageLocCode + ")");
           			try
           			{
           				super.setServiceLock(cageLocCode);
           			}
           			catch (Exception e)
           			{
        				PETrace.petrace(userData, TRACE_MASKF, "exception calling super.setServiceLock for cageInfo[" + i + "].locatioCode(" + cageLocCode + ") " + e);
           				throw new ServiceableElementMaintenanceException(e);       				
           			}
           		}
           		catch (Exception e)
           		{
        			PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
           			throw new ServiceableElementMaintenanceException(e);   				
           		}
           	}
           	// Now set the service lock on the BPA.
            try
            {
            	// Reached only after every cage in the loop above has been locked or skipped.
            	bpaCM.setServiceLock(cageName);
            }
            catch (Exception e)
            {
            	PETrace.petrace(userData, "exception calling bpa.setServiceLock()");
            	throw new ServiceableElementMaintenanceException(e);  
            }
		}
		catch (Exception e) 
		{
			PETrace.petrace(userData, "exception calling super.setServiceLock()");
			throw new ServiceableElementMaintenanceException(e);
		}
		
		PETrace.petrace(userData, "<- PIBandCRemoveEnclosure.setServiceLock");
	}
	/**
	 * Mirrors setServiceLock in the same order: first the cage locks through the superclass, then
	 * the BPA lock. A failure on one cage stops the method, so later cages and the BPA keep their
	 * locks.
	 */
	public void resetServiceLock(String cageName)
    throws ServiceableElementMaintenanceException
	{
		PETrace.petrace(userData, "-> PIBandCRemoveEnclosure.resetServiceLock");
		try
		{
			// Reset the service lock on each cage.
        	if (cageInfo == null)
        	{
        		PETrace.petrace(userData, TRACE_MASKF, "cageInfo was null");
           		throw new ServiceableElementMaintenanceException("cageInfo was null");
            }
           	PETrace.petrace(userData, TRACE_MASKF, "cageInfo.length: " + cageInfo.length);
           	// As in setServiceLock, a delay skips the remaining cages, yet the BPA lock below is
           	// still reset.
           	for (int i=0; i < cageInfo.length && !isDelayed(); i++)
           	{
           		try
           		{
           			String cageLocCode = (String)cageInfo[i].getProperty("LocationCode");
           			PETrace.petrace(userData, TRACE_MASKF, "issue super.resetServiceLock for cageInfo[" + i + "].locatioCode(" + cageLocCode + ")");
           			try
           			{
           				super.resetServiceLock(cageLocCode);
           			}
           			catch (Exception e)
           			{
        				PETrace.petrace(userData, TRACE_MASKF, "exception calling super.resetServiceLock for cageInfo[" + i + "].locatioCode(" + cageLocCode + ") " + e);
           				throw new ServiceableElementMaintenanceException(e);       				
           			}
           		}
           		catch (Exception e)
           		{
        			PETrace.petrace(userData, TRACE_MASKF, "exception processing cageInfo: " + e);
           			throw new ServiceableElementMaintenanceException(e);   				
           		}
           	}
           	
            try
            {
            	bpaCM.resetServiceLock(cageName);
            }
            catch (Exception e)
            {
            	PETrace.petrace(userData, "exception calling bpa.resetServiceLock()");
            	throw new ServiceableElementMaintenanceException(e);  
            }			
		}
		catch (Exception e) 
		{
			PETrace.petrace(userData, "exception calling super.resetServiceLock()");
			throw new ServiceableElementMaintenanceException(e);
		}
		
		PETrace.petrace(userData, "<- PIBandCRemoveEnclosure.resetServiceLock");
	}
    /**
     * The garbage collector calls this method, not normal code. It first releases every CEC lock
     * key this instance still holds in the shared list, and then the BPA lock. Errors from each
     * individual release are traced and ignored so that the remaining releases still run.
     */
    protected void finalize() throws Throwable
    {
        synchronized (serviceLockHolders)
        {
            Object []array = serviceLockHolders.toArray();
            //copy => the release methods will remove from list
            String match = toString() + '|';
            Trace.trace(TRACE_MASKF, "PIBandCRemoveEnclosure.finalize for instance["+toString()+"]");
            // This is set on the user data before any lock is reset, so the resets run with
            // refcodes not ignored. A null userData would throw here and skip the BPA release.
            userData.put("POWER_OFF_UTILITY_MODE", "DO_NOT_IGNORE_REFCODES");
            for (int i=0; i<array.length; i++)
            {
                String item = (String)array[i];
                
                if (item.startsWith(match))
                {
                    // For example, if toString() gives "obj" and the key is "obj|U1-P1", then
                    // match is "obj|" and the power domain is "U1-P1".
                    String powerDomain = item.substring(match.length());
                    try
                    {
                        Trace.trace(TRACE_MASKF, "PIBandCRemoveEnclosure.finalize freeing lock for power domain["+powerDomain+"] (lock key=[" + item + "])");
                        cecClient_.resetServiceLock(powerDomain);
                    }
                    catch (Exception ex)
                    {
                        //we are destroying the object -> best effort, ignore any errors
                        Trace.trace(TRACE_MASKT, "PIBandCRemoveEnclosure.finalize exception caught freeing lock - ignoring");
                        Trace.trace(TRACE_MASKT, ex);
                    }
                    // The key is removed even when the reset threw, so a failed release is not
                    // retried.
                    serviceLockHolders.remove(item);
                }
            }
            
        }
        
        // Best effort: free the BPA lock unless the request type is SET_SERVICE_LOCK.
        try
        {
            PETrace.petrace(userData, "in finalize, unconditionally freeing BPA lock");
            
            String powerDomain = (String) userData.get("rvType");
            // A missing rvType entry also skips the BPA reset, as does the SET_SERVICE_LOCK
            // request type.
            if(powerDomain != null && !powerDomain.equals("SET_SERVICE_LOCK"))
            {
            	// Releases the BPA lock by the element's LOCATION, whereas setServiceLock passes
            	// its cageName argument to the BPA.
            	bpaCM.resetServiceLock((String)serviceableElement.getProperty("LOCATION"));
            }
        }
        catch (Exception e)
        {
            // best effort, ignore any errors
            PETrace.petrace(userData, "in finalize, exception freeing BPA lock - ignorning: " + e);
        }
        
    } 
    
    /**
     * The dialog handle comes from the DISPLAY_HANDLE entry in userData. A missing handle, a wrong
     * type or a null userData throws inside the try and is ignored, so callers continue without a
     * dialog.
     */
    protected void showBusy(LocalizableText text)
    {
        try
        {
            ((GenericGui) userData.get("DISPLAY_HANDLE"))
                .showBusyDialog(HARDWARE_OP_IN_PROGRESS,
                                text,
                                userData);
        }
        catch (Exception ex)
        {
            // Since this function is so non-critical, just ignore the error.
        }
    }

    /**
     * Reads the same DISPLAY_HANDLE entry as showBusy; if it is absent or not a GenericGui, the
     * call does nothing.
     */
    protected void destroyBusy()
    {
        try
        {
            ((GenericGui) userData.get("DISPLAY_HANDLE")).destroyBusyDialog(userData);
        }
        catch (Exception ex)
        {
            // Ignore the error.
        }
    }
    
    /**
     * This collects I/O cages across all frames whose LocationCode equals the given prefix or begins with it followed by '-'
     * and whose CageStatus is 0x200. For example, the prefix "U1-P1" matches "U1-P1-C2" but not
     * "U1-P2". It returns null rather than an empty array when nothing matches.
     */
    protected RObject[] getCageInfo(Map userData, String cageName)
	{
    	PETrace.petrace(userData, TRACE_MASKF, "-> getCageInfo");
		// Declare the array to be returned.
		RObject[] returnArray =  null;

		// Declare a flag indicating if the cage has been found.
		boolean bCageFound  = false;
		RObject cageInstPath = null;

		PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageMtms = " + cageName);

		// Create an array list to store the cages.
		ArrayList arrayList = new ArrayList();

		// Retrieve the enumeration of frame managers.
		try
		{
			// Cages from every frame known to OmSysMgr are collected into one list, so matches can
			// span several frames.
			Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();
			if (frameEnum != null)
			{
				// Go through the list of frames to find the matching cage location code.
				while (frameEnum.hasMoreElements() && bCageFound == false)
				{
					// Get the current frame manager.
					OmFrameMgr frameMgr = (OmFrameMgr) frameEnum.nextElement();
					PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: frame = " + frameMgr);
					int frameType = ((UnsignedInt8) frameMgr.getProperty("FrameType")).intValue();
					PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: frameType = " + frameType);

					ArrayList cages = new ArrayList();

					//  Get the cage object list for the frame.
					frameMgr.getCageObjectList(cages);
					// Retrieve the enumeration of objects.
					Iterator cageEnum = cages.iterator();
					// Both cageEnum here and obj below are always non-null at these checks, so
					// their else branches only trace.
					if (cageEnum != null)
					{
						while (cageEnum.hasNext() && bCageFound == false)
						{
							// Get the cage.
							cageInstPath = (RObject) cageEnum.next();
							//  If the cage is valid ...
							if (cageInstPath != null)
							{
								PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cage = " + cageInstPath);

								RObject obj = cageInstPath;
								if (obj != null)
								{
									// Get the cage type.
									int cageType = ((UnsignedInt8) obj
											.getProperty("CageType")).intValue();
									PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageType="
											+ cageType);
									// Only cages whose CageType is one of these five values are
									// examined further; all other cages are skipped without a
									// status check.
									if (cageType == 0x20 || cageType == 0x21
											|| cageType == 0x22 || cageType == 0x23
											|| cageType == 0x30)
									{
										PETrace.petrace(
														userData,
														TRACE_MASKF,
														"getCageInfo: The cage type indicates IO drawer, type="
																+ cageType);
										// Get the location code of this cage.
										String locationCode = (String) obj
												.getProperty("LocationCode");
										// Get the cage status of this cage.
										int cageStatus = ((UnsignedInt16) obj
												.getProperty("CageStatus"))
												.intValue();
										PETrace.petrace(userData, TRACE_MASKF,
												"getCageInfo: locationCode="
														+ locationCode + " cageStatus="
														+ cageStatus);
										// A cage with a null LocationCode is skipped. A cage whose
										// location matches but whose status differs from the
										// required value is also skipped.
										if (locationCode != null
												&& (locationCode.equals(cageName) || locationCode.startsWith(cageName + "-")) && 
												cageStatus == 0x200)
										{
											PETrace.petrace(
															userData,
															TRACE_MASKF,
															"getCageInfo: locationCode("
																	+ locationCode
																	+ ") begins with cageMtms("
																	+ cageName + ")");
											// Store the cage, since we found it.
											arrayList.add(obj);
										}
									}
								}
								else
								{
									PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cage == null");
								}
							}
							else
							{
								PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cagePath == null");
							}
						}
					}
					else
					{
						PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: cageEnum == null");
					}
				}
			}
			else
			{
				PETrace.petrace(userData, TRACE_MASKF, "frameEnum == null");
			}
		}
		catch (Exception e)
		{
			// Any exception, for example a missing or wrongly typed property on one frame or cage,
			// ends the whole scan here. Cages added before the exception are still returned.
			PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: exception caught: " + e);
			PETrace.petrace(userData, e);
		}

		// If we found cage instances ...
		if (arrayList.size() > 0)
		{
			// Convert array list to an RObject array.
			returnArray = (RObject[]) arrayList.toArray(new RObject[arrayList.size()]);
			PETrace.petrace(userData, TRACE_MASKF, "getCageInfo: returnArray.length = "
					+ returnArray.length);
		}
		PETrace.petrace(userData, TRACE_MASKF, "<- getCageInfo");
		// Callers must treat null as "no cages"; getServiceEffect does this by throwing.
		return returnArray;
	}
}
