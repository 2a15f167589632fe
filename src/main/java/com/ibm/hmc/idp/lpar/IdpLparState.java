package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Issues LPAR state changes (power on/off, shutdown, re-IPL) by routing named adapter methods
 * through the CvMethodRouter for one LPAR client's object id.
 */
public class IdpLparState {
	
    protected IdpLparClient m_idpClient;
    private ObjectId clientId;
    private CvMethodRouter cv;

    private String myClassName;
    private static boolean debug = true;

    /**
     * The client's object id and the method router are captured once here, so every later call
     * targets this same LPAR.
     */
    public IdpLparState(IdpLparClient client) {
    	this.m_idpClient = client;
        this.clientId = client.getObjectId();
        this.cv = CvMethodRouter.getMethodRouter();
        myClassName = this.getClass().getName();
    }

	/**
	 * This method is called to emergency power off the managed LPAR.
	 * 
	 * @exception Throws a PIHscClientException.
	 */
	public void emergencyPowerOff() throws PIHscClientException {
        HashMap inParams = null;
        HashMap outParams = null;

        // Both parameter maps are null, so nothing is sent and no results come back; failures
        // reach the caller only as PIHscClientException.
        this.cv.callAdapterMethod(this.clientId, "EmergencyPowerOff", inParams, outParams);

	}

	/**
	 * This method shutdown the Operating system of the given LPAR
	 * 
	 * @param forceImmediate
	 * @param reboot
	 * @return the accumulated return code
	 */
	public int osShutdown(Boolean forceImmediate, Boolean reboot) throws PIHscClientException {
        HashMap inParams = null;
        HashMap outParams = null;

        // retRc ends as the adapter Rc when any error occurs and 0 otherwise, since only nRc is
        // ever added to it.
        int retRc = 0;
        int nCmdRc = 0; 
        int nRc = 0; 

        String sMsg = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","OK", "Ok", null);

        String sCmdRetMsg = "";
        String sExcTxt = "";

    	// Unlike the other operations, OSShutdown needs real maps, because its results are read
    	// back out of outParams.
    	inParams = new HashMap();
    	outParams = new HashMap();
    	
    	inParams.put("forceOption", forceImmediate);
    	inParams.put("rebootOption", reboot);
    	
    	this.cv.callAdapterMethod(this.clientId, "OSShutdown", inParams, outParams);
    	
    	// Rc and CmdRc are cast to UnsignedInt32 and unboxed without a null check, so both must be
    	// present in outParams.
    	UnsignedInt32 u32 = (UnsignedInt32) outParams.get("Rc");
        nRc = u32.intValue();

        u32 = (UnsignedInt32) outParams.get("CmdRc");
        nCmdRc = u32.intValue();

        // CmdRetMsg must be present too, because the equals call further down throws
        // NullPointerException if it is null.
        sCmdRetMsg = (String) outParams.get("CmdRetMsg"); 

        // Rc is checked before CmdRc, so when both fail the exception text lists the Rc message
        // first, then the CmdRc message.
        if ( nRc != 0 ) {
            retRc = retRc + nRc ;
            sMsg = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","ERROR", "Error", null);
            // if the return code is 1045 we compose a different error message
            // instead of displaying the returncode
            
            if ( nRc == 1045 )
            	sExcTxt = sExcTxt + HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "296C", "", new String[]{""});
            else 
            	sExcTxt = sExcTxt + HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "2946", "", new String[] { Integer.toString(nRc) });
        }

        if ( nCmdRc != 0 ) {
            // nRc, not nCmdRc, is added here, so a nonzero CmdRc with Rc 0 leaves retRc at 0,
            // though the exception below is still thrown.
            retRc = retRc + nRc ;
            sMsg = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ERROR", "Error", null);
            sExcTxt = sExcTxt + HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "2945", "", new String[] { Integer.toString(nCmdRc) });
        }
        // The OK or ERROR status is logged before any exception is thrown, so a failure still
        // shows up in the log.
        info(sMsg);

        if ( !sCmdRetMsg.equals("")) {
        	info("\t" + sCmdRetMsg);	
        }
        
        // Any accumulated error text turns into a thrown 0DB7 exception, so the method returns
        // normally only when both codes are 0; that return value is then always 0.
        if ( sExcTxt != null && !sExcTxt.equals("")) {
        	throw new PIHscClientException("0DB7","HSCExceptionBundle", "0DB7", new String[]{sExcTxt}, null);
        }
        
        return retRc;		
	}

	/**
	 * This method is called to power off the LPAR. 
	 * 
	 * @exception PIHscClientException
	 */
	public void powerOff() throws PIHscClientException {
		HashMap inParams = null;
        HashMap outParams = null;

        this.cv.callAdapterMethod(this.clientId, "PowerOff", inParams, outParams);

	}
	
	/**
	 * This method is used to activate the managed LPAR with the given paramaters.
	 * Without any activation parameters it calls ActivatePartition, otherwise
	 * ActivateLparProfileWithOptions or, when a hpt ratio is given,
	 * ActivateLparProfileWithOptionsWithHpt.
	 * 
	 * @param profileName The name of the profile
	 * @param profileId The id of the profile
	 * @param bootMode The Bootmode of the LPAR
	 * @param iplSrc The ipl source of the LPAR
	 * @param keylock The keylock status of the LPAR
	 * @param hptRatio The ratio of the LPAR
	 * @param options The options
	 * @return the decoded ReleasePartitionBean, or null if none was returned
	 * @throws PIHscClientException
	 */
    public ReleasePartitionBean powerOn(String profileName, String profileId,
            UnsignedInt8 bootMode, UnsignedInt8 iplSrc, UnsignedInt8 keylock,
            UnsignedInt8 hptRatio, UnsignedInt8 options) 
            throws PIHscClientException {

        System.out.println("IDLPST: powerOn: prof name: ["+profileName+"] prof id: ["+profileId+"] "
                + "boot mode: ["+bootMode+"] ipl src: ["+iplSrc+"] key lock: ["+keylock+"] "
                + "hpt: ["+hptRatio+"]"
                + "options: ["+options+"]");
        // When neither a profile id nor a name is given, activation without a profile is allowed
        // only if the parent CEC reports a manufacturing default configuration.
        if ((null == profileId) && (null == profileName)) { 
            System.out.println("powerOn: profile ID is null");
            // The cast assumes this LPAR client's parent object is a PIHSCCECClient.
            PIHSCCECClient pcec = (PIHSCCECClient) m_idpClient.getParentObject();
            boolean isMDC = pcec.getCECDataBean(new String[]{"name", "type_model", "serial_num", "mfg_default_config"}).isMfgDefaultConfig();
            
            System.out.println("SOS-DEBUG :: LPAR_POWER_ON : isMDC = "+isMDC);
            if(isMDC) {
                // mdc is active, so, LPAR can be activated without profile id
                powerOnWithoutProfileId(bootMode, iplSrc, keylock);
                
                // The path without a profile never returns a ReleasePartitionBean.
                return null;
            } else {
                // mdc is disabled, so, we mandate the profile id to be valid
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            }
        } // else, profile id or name is not null. 

        HashMap<String, Object> args = new HashMap<String, Object>(7);
        HashMap<String, Object> ret = new HashMap<String, Object>(1);

        // When all five options are null, plain ActivatePartition is called with empty args, and
        // the profile name and id are not sent.
        if ((bootMode == null) && (iplSrc == null) && (keylock == null)
                && (hptRatio == null) && (options == null)) { 
            // No profile parameters are provided. We will power_on with default profile parameters.
            this.cv.callAdapterMethod(this.clientId, "ActivatePartition", args, ret);
        } else {
            if (null != profileName) {
                args.put("ProfileName", profileName);
            } else {
                // A null name or id is sent as a placeholder marker string, because the adapter
                // receives this string instead of a missing map entry.
                args.put("ProfileName", "~NULL+^VALUE~");
            }
            if (null != profileId) {
                args.put("ProfileId", profileId);
            } else {
                args.put("ProfileId", "~NULL+^VALUE~");
            }
            args.put("BootMode", bootMode);
            args.put("IPLSrc", iplSrc);
            args.put("Keylock", keylock);
            // Flags is always sent, defaulting to 0 when no options are given.
            if (null == options) {
                options = new UnsignedInt8((short)0);
            }
            args.put("Flags", options);
            // The choice between the two method names depends only on whether hptRatio is given;
            // HptRatio is put in args only for the Hpt variant.
            if (null == hptRatio) {
            	this.cv.callAdapterMethod(this.clientId, "ActivateLparProfileWithOptions", args, ret);
            } else {
                args.put("HptRatio", hptRatio);
                this.cv.callAdapterMethod(this.clientId, "ActivateLparProfileWithOptionsWithHpt", args, ret); 
            }
        }

        String rpbStr = (String)ret.get("ReleasePartitionBean");
        // An empty string means no bean and returns null; a null string still reaches
        // PropertyBean.decode.
        if((null != rpbStr) && (rpbStr.length() == 0)) {
            return null;
        }
        return (ReleasePartitionBean)PropertyBean.decode(rpbStr);
    }
	
	/**
	 * This method is called to re-ipl an LPAR. This is an instantaneous reset of the LPAR.
	 * 
	 * @exception PIHscClientException
	 */
	public void reIpl() throws PIHscClientException {
        HashMap inParams = null;
        HashMap outParams = null;

  	    this.cv.callAdapterMethod(this.clientId, "ImmediateReIPL", inParams, outParams);
		
	}
   
	private void debug(Object obj) {
        if (debug)
        	HMCLogger.log(this.myClassName + ": " + obj);
    }

    private void info(Object obj) {
        if (debug)
        	HMCLogger.log(this.myClassName + ": " + obj);
    }
	/**
	 * This mirrors the profile path of powerOn, but sends the placeholder for both name and id,
	 * always sends Flags 0, and never passes an hpt ratio.
	 */
	private void powerOnWithoutProfileId(UnsignedInt8 bootMode, UnsignedInt8 iplSrc, UnsignedInt8 keylock) 
		throws PIHscClientException {
		System.out.println("SOS-DEBUG :: LPAR_POWER_ON : powerOnWithoutProfileId() ->");

	        HashMap<String, Object> args = new HashMap<String, Object>(6);
	        HashMap<String, Object> ret = new HashMap<String, Object>(1);

	        // Only these three values decide between default activation and activation with
	        // options.
	        if ((bootMode == null) && (iplSrc == null) && (keylock == null)) { 
	            // No profile parameters are provided. Activate LPAR with default profile parameters.
	        	this.cv.callAdapterMethod(this.clientId, "ActivatePartition", args, ret);
	        } else {
                args.put("ProfileName", "~NULL+^VALUE~");
	            args.put("ProfileId", "~NULL+^VALUE~");
	            args.put("BootMode", bootMode);
	            args.put("IPLSrc", iplSrc);
	            args.put("Keylock", keylock);
                args.put("Flags", new UnsignedInt8((short)0));
                this.cv.callAdapterMethod(this.clientId, "ActivateLparProfileWithOptions", args, ret);
	        }
            System.out.println("SOS-DEBUG :: LPAR_POWER_ON : powerOnWithoutProfileId() <-");
        }
}
