package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Contains methods to control the power of a managed system (CEC)
 * 
 */
public class IdpCecPower {

    /** Power on & start in standby mode */
    public static final int POWER_ON_STANDBY_MODE = 1;

    /** Power on & autostart partitions */
    public static final int POWER_ON_AUTOSTART_MODE = 2;

    /** Power on & start the specified profile */
    public static final int POWER_ON_SYSTEM_PROFILE_MODE = 3;

    /** Holds the Idp CEC client this object wraps */
    private IdpCecClient m_cecClient;

    /**
     * Constructor.
     * 
     * @param cec
     *            cec object
     */
    public IdpCecPower(IdpCecClient cec) {
        // Every request is routed to this client's object id.
        m_cecClient = cec;
    }

    /**
     * This method will fast power off the system.
     * 
     * @throws PIHscClientException
     */
    public void fastPowerOff() throws PIHscClientException {

        // No input or output arguments; failures surface as PIHscClientException from the router.
        issueRequest("FastPowerOff", null, null);

    }

    /**
     * This method will power off the system.
     * 
     * @throws PIHscClientException
     */
    public void powerOff() throws PIHscClientException {

        issueRequest("PowerOff", null, null);

    }

    /**
     * This method will re-IPL the system.
     * 
     * @throws PIHscClientException
     */
    public void reIPL() throws PIHscClientException {

        issueRequest("ReIPL", null, null);

    }

    /**
     * This method will power on the system.
     * 
     * @throws PIHscClientException
     */
    public void powerOn() throws PIHscClientException {

        issueRequest("PowerOn", null, null);

    }

    /**
     * This method will power on the system with options.
     * 
     * @param mode
     *            Specifies the power-on-mode:
     *            <ul>
     *            <li>POWER_ON_STANDBY_MODE (1)
     *            <li>POWER_ON_AUTOSTART_MODE (2)
     *            <li>POWER_ON_SYSTEM_PROFILE_MODE (3)
     *            </ul>
     * @param oneTimeProfile
     *            The system profile name.
     * @param stopProcessOnError
     *            Specifies whether to stop on error.
     * @param verify
     *            Specifies whether to validate the system profile.
     * 
     * @throws PIHscClientException
     */
    public void powerOnWithOptions(int mode, String oneTimeProfile, Boolean stopProcessOnError,
            Boolean verify) throws PIHscClientException {

        HashMap hashIn;
        hashIn = new HashMap();
        // mode is narrowed to an 8-bit unsigned value; the expected values are 1 to 3, and nothing
        // here checks the range.
        hashIn.put("Action", new UnsignedInt8((short) mode));
        // The profile name and the two flags are passed as given, null included.
        hashIn.put("SysProfName", oneTimeProfile);
        hashIn.put("StopOnError", stopProcessOnError);
        hashIn.put("ValidateSysProfile", verify);

        // No output map is passed, so nothing comes back apart from an exception.
        issueRequest("PowerOnWithOptions", hashIn, null);

    }

    /**
     * Low level Cim issue request
     */
    private void issueRequest(String cimMethod, HashMap hashIn, HashMap hashOut)
            throws PIHscClientException {

        /* CALL INTO CV SIMPLE METHOD ROUTER FOR IMPLEMENTATION */

        CvMethodRouter.getMethodRouter().callAdapterMethod(
          m_cecClient.getObjectId(),
          cimMethod,
          hashIn,
          hashOut);

    }
} // end class IdpCecPower
