package com.ibm.hmc.idp.client;

import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.frame.IdpFrameData;
import com.ibm.hmc.idp.frame.IdpFrameFru;
import com.ibm.hmc.idp.frame.IdpFrameLed;
import com.ibm.hmc.idp.frame.IdpFramePassword;
import com.ibm.hmc.idp.frame.IdpFramePel;
import com.ibm.hmc.idp.frame.IdpFrameStatus;
import com.ibm.hmc.idp.frame.IdpFrameTasks;
import com.ibm.hmc.idp.frame.IdpPSNData;
import com.ibm.hsc.client.PIAddCageDataBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PICecEnvInfoDataBean;
import com.ibm.hsc.client.PIEnvInfoDataBean;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.AbstractList;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Frame client that hands each call to a short-lived helper (IdpFrameData, IdpFramePassword,
 * IdpFrameStatus, IdpFrameFru, IdpFrameLed, IdpFrameTasks, IdpPSNData) built around this instance.
 * No helper state is kept between calls, so each call starts fresh. Instances are only made
 * through getInstance, and a null frame is rejected before construction.
 */
public class IdpFrameClient extends IdpClient implements PIHSCFrameClient {

    /**
     * A wait of 0 means the lookup does not block. INFINITE_TIMEOUT (-1) is declared for callers
     * but not used in this class.
     */
    public final static int NON_BLOCKING_TIMEOUT = 0;
    public final static int INFINITE_TIMEOUT = -1;

    /**
     * Constructor to initialize reference to the @link CvFrame instance
     * 
     * @param frame
     *            instance of @link CvFrame
     */
    private IdpFrameClient(CvFrame frame) {
        // The second argument to the base constructor is always null for frame clients.
        super(frame, null);
    }

    /**
     * getInstance will look up the UUID of the frame associated with the specified
     * frameName and use it to create an IdpFrameClient for the unique
     * Frame identified by frameName. The useBpc argument is currently unused.
     * If for some reason information about the frame is not available to construct the frame instance
     * a PIHscClientException is thrown.
     * 
     * @param frameName
     *            A String containing the name of the frame of interest
     * @param useBpc
     *            Unused by this implementation.
     * @return the frame associated with the argument(s).
     * @throws PIHscClientException
     *             if the actual instance cannot be created from this information
     */
    public static IdpFrameClient getInstance(String frameName, boolean useBpc) throws PIHscClientException {
        // The single-name form never waits and never repairs: it uses NON_BLOCKING_TIMEOUT (0) and
        // false.
        return getInstance(frameName, useBpc, NON_BLOCKING_TIMEOUT, false);
    }

    /**
     * getInstance will look up the UUID of the frame associated with the specified
     * frameName and use it to create an IdpFrameClient for the unique
     * Frame identified by frameName. The useBpc argument is currently unused.
     * If for some reason information about the frame is not available to construct the frame instance
     * a PIHscClientException is thrown.
     * 
     * @param frameName
     *            A String containing the name of the frame of interest
     * @param useBpc
     *            Unused by this implementation.
     * @param waitTime
     *            passed on to the ObjectId lookup.
     * @param repairSecondary
     *            passed on to the ObjectId lookup.
     * @return the frame associated with the argument(s).
     * @throws PIHscClientException
     *             if the actual instance cannot be created from this information
     */
    public static IdpFrameClient getInstance(String frameName, boolean useBpc, int waitTime, boolean repairSecondary)
            throws PIHscClientException {
    	
        // A name that resolves to no frame gives null, and this is reported with the same "8001"
        // code as a frame that cannot be found by id.
        ObjectId frameId = CvObjectAdapter.getInstance().getFrameObjectId(frameName);
        if (null == frameId) {
        	/*
        	 * No frame exists with the specified name.
        	 */
            throw new PIHscClientException("8001", "HSCExceptionBundle", "8001");

        }
        // The ObjectId overload takes repairSecondary before waitTime, the reverse of this
        // method's parameter order, so the arguments are swapped here on purpose. That overload
        // does not read either value.
        return getInstance(frameId, repairSecondary, waitTime);
    }

    /**
     * getInstance will use the specified id to create an IdpFrameClient for the unique
     * Frame identified by the ObjectId id.
     * 
     * @param id
     *            an objectId that associates with the frame
     * @return the frame associated with the argument(s).
     * @throws PIHscClientException
     *             if the actual instance cannot be created from this information
     */
    public static IdpFrameClient getInstance(ObjectId id) throws PIHscClientException {
        // Same defaults as the name-based short form: false and a timeout of 0.
        return getInstance(id, false, NON_BLOCKING_TIMEOUT);
    }

    /**
     * getInstance will use the specified id to create an IdpFrameClient for the unique
     * Frame identified by the ObjectId id.
     * 
     * @param id
     *            an objectId that associates with the frame
     * @param repairSecondary
     *            Unused by this implementation.
     * @param waitTime
     *            Unused by this implementation.
     * @return the frame associated with the argument(s).
     * @throws PIHscClientException
     *             if the actual instance cannot be created from this information
     */
    public static IdpFrameClient getInstance(ObjectId id, boolean repairSecondary, int waitTime)
            throws PIHscClientException {
        // Now create the result
        CvFrame myFrame = (CvFrame) CvManagedObjectManager.getManagedObjectManager().get(id);
        // The id may no longer map to a managed object, or the lookup may return null; in either
        // case the client is not built and "8001" is thrown.
        if (null == myFrame) {
            throw new PIHscClientException("8001", "HSCExceptionBundle", "8001");

        }
        return new IdpFrameClient(myFrame);
    }

    public PIFrameDataBean getFrameDataBean() throws PIHscClientException {
        // Passing null as the property list selects the helper's no-filter behaviour, which is
        // what the no-argument form relies on.
        return (new IdpFrameData(this)).getFrameDataBean(null);
    }

    public PIFrameDataBean getFrameDataBean(String[] properties) throws PIHscClientException {
        return (new IdpFrameData(this)).getFrameDataBean(properties);
    }

    public Vector getFrameDataBeanList(AbstractList list, String[] propNames) throws PIHscClientException {
        return (new IdpFrameData(this)).getFrameDataBeanList(list, propNames);

    }

    public void setFrameDataBean(PIFrameDataBean frameDataBean) throws PIHscClientException {
        (new IdpFrameData(this)).setFrameDataBean(frameDataBean);

    }

    public PICageInfoDataBean[] getFrameCageInfo() throws PIHscClientException {
        return (new IdpFrameData(this)).getFrameCageInfo();
    }

    public PIEnvInfoDataBean getEnvironmentalInfo() throws PIHscClientException {
        return (new IdpFrameData(this)).getEnvironmentalInfo();
    }

    public PIEnvInfoDataBean getEnvironmentalInfo(String attentionFlag) throws PIHscClientException {
        return (new IdpFrameData(this)).getEnvironmentalInfo(attentionFlag);
    }

    public PICecEnvInfoDataBean[] getCecEnvironmentalInfo() throws PIHscClientException {
        return (new IdpFrameData(this)).getCecEnvironmentalInfo();
    }

    /*
     * Password Related Methods
     */
    public Hashtable platformPassword(String password) throws PIHscClientException {
        return (new IdpFramePassword(this)).platformPassword(password);
    }

    public Hashtable setPassword(short accessLevel, String currentPassword, String newPassword)
            throws PIHscClientException {
        return (new IdpFramePassword(this)).setPassword(accessLevel, currentPassword, newPassword);
    }

    public void rebuild() throws PIHscClientException {
        (new IdpFrameStatus(this)).rebuild();
    }

    public PISysConnStatusBean getConnectionStatus() throws PIHscClientException {
        return (new IdpFrameStatus(this)).getConnectionStatus();
    }

    public Hashtable bpaDisplayServiceEffect(String fruId) throws PIHscClientException {
        return (new IdpFrameFru(this)).bpaDisplayServiceEffect(fruId);
    }

    public Hashtable bpaFruLevelDeactivate(String locationCode) throws PIHscClientException {
        // The no-side form always passes false with "SIDE_A", so callers of this method cannot
        // pick a side; use bpaFruLevelDeactivateBySide to pass one.
        return (new IdpFrameFru(this)).bpaFruLevelDeactivate(locationCode, false, "SIDE_A");
    }

    public Hashtable bpaFruLevelDeactivateBySide(String locationCode, String side) throws PIHscClientException {
        // Passes true so the helper uses the caller's side string rather than the fixed "SIDE_A"
        // of the plain form.
        return (new IdpFrameFru(this)).bpaFruLevelDeactivate(locationCode, true, side);
    }

    public Hashtable bpaFruLevelActivate(String locationCode) throws PIHscClientException {
        return (new IdpFrameFru(this)).bpaFruLevelActivate(locationCode);
    }

    public Hashtable bpaFruLevelActivateV0(String locationCode) throws PIHscClientException {
        return (new IdpFrameFru(this)).bpaFruLevelActivateV0(locationCode);
    }

    public PILEDDataBean getAllLocationCodes() throws PIHscClientException {
        return (new IdpFrameLed(this)).getLocationCodeInfo();
    }

    public void setIdentifyLEDs(String[] codes, Integer[] color, Integer[] status) throws PIHscClientException {
        (new IdpFrameLed(this)).setIdentifyLEDStates(codes, color, status);
    }

    public Vector getIdentifyLEDs(String[] locationCodes) throws PIHscClientException {
        return (new IdpFrameLed(this)).getIdentifyLEDStates(locationCodes);
    }

    public Vector getIdentifyLEDUnderEnclosure(String locationCode) throws PIHscClientException {
        return (new IdpFrameLed(this)).getIdentifyLEDUnderEnclosure(locationCode);
    }

    public Hashtable bpaLockAction(int action) throws PIHscClientException {
        return (new IdpFrameTasks(this)).bpaLockAction(action);
    }

    public Hashtable startACDL(String siteName) throws PIHscClientException {
        return (new IdpFrameTasks(this)).startACDL(siteName);
    }

    public Hashtable getACDLStatus(String siteName) throws PIHscClientException {
        return (new IdpFrameTasks(this)).getACDLStatus(siteName);
    }

    public PIAddCageDataBean[] powerOnCage(Vector cageId_Vectors, Vector cageInfo_Vectors)
            throws PIHscClientException {
        return (new IdpFrameTasks(this)).powerOnCage(cageId_Vectors, cageInfo_Vectors);
    }

    /**
     * The int is passed through as given, with no range check in this class.
     */
    public void powerOffCage(int i) throws PIHscClientException {
        (new IdpFrameTasks(this)).powerOffCage(i);

    }

    public void powerOffUnownedDrawers() throws PIHscClientException {
        (new IdpFrameTasks(this)).powerOffUnownedDrawers();

    }

    public Hashtable addDrawer(String target) throws PIHscClientException {
        return (new IdpFrameTasks(this)).addDrawer(target);
    }

    public Hashtable removeDrawer(String target) throws PIHscClientException {
        return (new IdpFrameTasks(this)).removeDrawer(target);
    }

    public int sendBPAOfflineMessage(String msg) throws PIHscClientException {
        return (new IdpFrameTasks(this)).sendBPAOfflineMessage(msg);
    }

    public PIBpcPowerStatusBean readBpaPowerStatus() throws PIHscClientException {
        return (new IdpFrameTasks(this)).readBpaPowerStatus();
    }

    public String[] getBpcLocationCodes()
            throws PIHscClientException {
        return (new IdpFrameTasks(this)).getBpcLocationCodes();

    }

    // -----------------------------------------------------------------------------

    public PlatformEventLogObject getPelObject() {
        // Unlike the other delegates, the event log object comes from a getInstance factory, not a
        // fresh helper built on each call.
        return IdpFramePel.getInstance(this);
    }

    public PIFrameReturnBean checkFrameHealth(String cecName) throws PIHscClientException {
        return (new IdpFrameTasks(this)).checkFrameHealth(cecName);
    }

    public PIFrameReturnBean bpaDisplayServiceEffectV2(String target) throws PIHscClientException {
        return (new IdpFrameFru(this)).bpaDisplayServiceEffectV2(target);
    }

    public PIBpaAcdlInfoBeanV2 getACDLStatusV2(String siteName)
            throws PIHscClientException {
        return (new IdpFrameTasks(this)).getACDLStatusV2(siteName);
    }

    public int isEclipzFrame() throws PIHscClientException {
        return (new IdpFrameTasks(this)).isEclipzFrame();
    }
    
    public PIFDTDataBean controlFDTool(int inCommand, String inUUId) throws PIHscClientException{
    	return (new IdpFrameTasks(this)).controlFDTool( inCommand,  inUUId) ;
    }
    
    public PIMWUDataBean controlMWUInFDTool(int inCommand, String inUUId, int sessionId) throws PIHscClientException{
    	return (new IdpFrameTasks(this)).controlMWUInFDTool( inCommand,  inUUId, sessionId) ;
    }

    public PIQuerySysPropDataBean querySystemProperties() throws PIHscClientException {
		// The public name differs from the helper method it calls, querySystemPropertiesCmd.
		return (new IdpFrameTasks(this)).querySystemPropertiesCmd();
    }
    
    public PIPSNDataBean collectPSNData() throws PIHscClientException
    {
    	IdpPSNData idpPSNData = new IdpPSNData(this);
    	// This writes to standard output on every call, not to a logger.
    	System.out.println("BPC: IdpFrameClient = CollectNetworkData");
		// The helper's result is cast to PIPSNDataBean; a result of any other type would throw
		// ClassCastException here.
		return idpPSNData.collectPSNData();
    }
    
    public PIPSNDataBean validatePSNData(int powerOff) throws PIHscClientException
    {
    	// A new bean is built here but is replaced by the helper's result on the valid path and
    	// left unused when the check throws.
    	PIPSNDataBean dataBean = new PIPSNDataBean();
    	IdpPSNData idpPSNData = new IdpPSNData(this);
    	// Only 0 and 1 are accepted; any other value throws before the helper is called, so no
    	// validation request goes out for it.
    	if (powerOff != 0 && powerOff != 1) { 
            throw new PIHscClientException("IdpFrameClient: Invalid value for input parameter. It can be either 1 or 0");
    	} else { 
    		dataBean = idpPSNData.validatePSNData(powerOff);
    		return dataBean;
        }
    }
    
    public UnsignedInt16 suspendAutoValidation() throws PIHscClientException {
		return (new IdpPSNData(this)).suspendAutoValidation();
	}
    
    public boolean isSetServicePowerSaveModeSupported() throws PIHscClientException {
		return (new IdpFrameTasks(this)).isSetServicePowerSaveModeSupported();
	}

	public void setServicePowerSaveMode(String powerSaveMode) throws PIHscClientException {
		(new IdpFrameTasks(this)).setServicePowerSaveMode(powerSaveMode);
		
	}
}
