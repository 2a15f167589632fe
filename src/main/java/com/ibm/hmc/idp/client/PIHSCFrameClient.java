/*
 * Declares the frame-level operations of an HmcClient. These read and write frame data beans, cage
 * and environmental information, passwords and identify LEDs, and drive BPA lock and FRU
 * activation, ACDL, cage and drawer power, PSN data, service power-save mode and FD tool control.
 * Many results come back as a Hashtable, while the V2 methods return typed beans. The factory
 * creates instances from an ObjectId, or from a hostname with a validate flag.
 */
package com.ibm.hmc.idp.client;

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

import java.util.AbstractList;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public interface PIHSCFrameClient  extends HmcClient {

    public PIFrameDataBean getFrameDataBean() throws PIHscClientException;

	/**
	 * The no-argument overload and this one each return a single PIFrameDataBean.
	 * getFrameDataBeanList takes a list of object paths with the same property array and returns a
	 * Vector.
	 */
	public PIFrameDataBean getFrameDataBean(String[] searchproper) throws PIHscClientException;

    public Vector getFrameDataBeanList(AbstractList objpaths, String[] searchproper) throws PIHscClientException;

    public void setFrameDataBean(PIFrameDataBean fram) throws PIHscClientException;

	public PICageInfoDataBean[] getFrameCageInfo() throws PIHscClientException;

    /**
     * Both password calls return a Hashtable. setPassword takes a user type, the old password and
     * the new password, whereas platformPassword takes a single password.
     */
    public Hashtable platformPassword(String password) throws PIHscClientException;

    public Hashtable setPassword(short userType, String old_password, String new_password) throws PIHscClientException;

	public void rebuild() throws PIHscClientException;
    
    public PISysConnStatusBean getConnectionStatus() throws PIHscClientException;

    public PIEnvInfoDataBean getEnvironmentalInfo()throws PIHscClientException;

    public PIEnvInfoDataBean getEnvironmentalInfo(String hint)throws PIHscClientException;
   
    public PICecEnvInfoDataBean[] getCecEnvironmentalInfo() throws PIHscClientException;
    
	public String[] getBpcLocationCodes() throws PIHscClientException;

	public PILEDDataBean getAllLocationCodes() throws PIHscClientException;

	/**
	 * LED states and types are boxed Integer arrays, so an element may be null where an int array
	 * could not hold one.
	 */
	public void setIdentifyLEDs(String[]enclosureCodes, Integer[] ledStates, Integer[] ledTypes)throws PIHscClientException ;

	public Vector getIdentifyLEDs(String[] resources) throws PIHscClientException;

	public Vector getIdentifyLEDUnderEnclosure(String enclosureCode) throws PIHscClientException;

	public Hashtable bpaLockAction(int lockAction) throws PIHscClientException;

    /**
     * The Hashtable forms of display-service-effect and ACDL status have V2 counterparts that
     * return PIFrameReturnBean and PIBpaAcdlInfoBeanV2. Both forms take the same bpc string.
     */
    public Hashtable bpaDisplayServiceEffect(String bpc) throws PIHscClientException;

    public Hashtable bpaFruLevelDeactivate(String bpc) throws PIHscClientException;

    /**
     * Deactivate BPC FRU by side
     */
    public Hashtable bpaFruLevelDeactivateBySide(String bpc, String side) throws PIHscClientException;

    public Hashtable bpaFruLevelActivate(String bpc) throws PIHscClientException;

    /**
     * Activate has a V0 form with the same signature, while deactivate has a by-side form that
     * adds a side string.
     */
    public Hashtable bpaFruLevelActivateV0(String bpc) throws PIHscClientException;

	public Hashtable startACDL(String bpc) throws PIHscClientException;

	public Hashtable getACDLStatus(String bpc) throws PIHscClientException;
    
	public PIAddCageDataBean[] powerOnCage(Vector defs, Vector usrNames) throws PIHscClientException;
	
	public void powerOffCage(int cageId) throws PIHscClientException; 
    
    public void powerOffUnownedDrawers() throws PIHscClientException;

	public Hashtable addDrawer(String location) throws PIHscClientException;

	public Hashtable removeDrawer(String location) throws PIHscClientException;

    public int sendBPAOfflineMessage(String serverName) throws PIHscClientException;
    	
	public PIBpcPowerStatusBean readBpaPowerStatus() throws PIHscClientException;
		
    /**
     * Declares no PIHscClientException, unlike the methods around it, so callers need no handler
     * here.
     */
    public PlatformEventLogObject getPelObject();
    
	public PIFrameReturnBean checkFrameHealth(String iADString)throws PIHscClientException;
	
	public PIFrameReturnBean bpaDisplayServiceEffectV2(String bpc) throws PIHscClientException;
	
	public PIBpaAcdlInfoBeanV2 getACDLStatusV2(String bpc) throws PIHscClientException;

    /**
     * Returns an int, not a boolean, so callers must compare the result instead of using it
     * directly as a condition.
     */
    public int isEclipzFrame() throws PIHscClientException;

    public PIPSNDataBean collectPSNData() throws PIHscClientException;

    public PIPSNDataBean validatePSNData(int cmd) throws PIHscClientException;

    public UnsignedInt16 suspendAutoValidation() throws PIHscClientException;

    /**
     * Pairs with setServicePowerSaveMode, which takes the mode as a string.
     */
    public boolean isSetServicePowerSaveModeSupported() throws PIHscClientException;

	public void setServicePowerSaveMode(String bpcMode) throws PIHscClientException;

    /**
     * Both FD tool methods take an int type selector. controlMWUInFDTool adds a volume id and a
     * drive type and returns a PIMWUDataBean.
     */
    public PIFDTDataBean controlFDTool(int type, String cmdline) throws PIHscClientException;

    public PIMWUDataBean controlMWUInFDTool(int type, String volId, int driveType) throws PIHscClientException;
    
    public PIQuerySysPropDataBean querySystemProperties() throws PIHscClientException;

}
