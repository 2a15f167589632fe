package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class provides functions in the OpPanel section for a LPAR object.
 */
public class IdpLparOpPanel {

    // #ifdef DOC

    /**
     * Input values for disk IOP.
     */

    // #else
    
    /**
     * Disk IOP reset/reload option.
     */

    // #endif
    public static final String IOP_RESET_RELOAD = "0";

    // #ifdef DOC
    /**
     * Disk IOP power off option.
     */
    // #else
    
    /**
     * Disk IOP power off option.
     */
    // #endif
    public static final String IOP_POWER_OFF_DOMAIN = "1";

    // #ifdef DOC
    
    /**
     * Disk IOP power on option.
     */
    // #else
    
    /**
     * Disk IOP power on option.
     */
    // #endif
    public static final String IOP_POWER_ON_DOMAIN = "2";

    // #ifdef DOC
    
    /**
     * Input values for dump to load.
     */
	// #else
    
    /**
     * Dump to load 'Main' option.
     */
    // #endif
    public static final String MAIN_DUMP = "0";

    // #ifdef DOC
    
    /**
     * Dump to load 'MF Iop' option.
     */
    // #else
    
    /**
     * Dump to load 'MF Iop' option.
     */
    // #endif
    public static final String MF_IOP_DUMP = "1";

    // #ifdef DOC

    /**
     * Input values for DST.
     */
    // #else
    
    /**
     * DST option 'Disable Dst'.
     */
    // #endif
    public static final String DISABLE_DST = "0";

    // #ifdef DOC
    
    /**
     * DST option 'Enable Dst'.
     */
	// #else
    
    /**
     * DST option 'Enable Dst'.
     */
	// #endif
    public static final String ENABLE_DST = "1";

    /**
     * The IdpClient for this Partition.
     */
    private IdpClient m_idpClient;

    /**
     * Creates an <code>IdpLparOpPanel</code> object.
     */
    // This is here to prevent the use of this grand constructor.
    private IdpLparOpPanel() { /* intentionally blank */
    }

    // #ifdef DOC
    
    /**
     * Creates an <code>IdpLparOpPanel</code> object to perform OpPanel operations on a particular
     * Lpar.
     * 
     * @param client
     *            the IDP client for the Lpar on which to do op panel operations
     */
	// #else
    
    /**
     * Creates this object.
     * 
     * @param client
     *            the client object for the lpar.
     */
    // #endif
    public IdpLparOpPanel(IdpLparClient client) {
        // Only the object ID is read from the client later, so a null client is accepted here but
        // fails with NullPointerException on the first operation.
        m_idpClient = client;
    }

    // #ifdef DOC
    
    /**
     * Performs reset/reload disk IOP. This operation is only allowed in the VDISABLED state.
     * 
     * @param operation
     *            the operation to be performed, where '0' means reset/reload disk IOP, '1' means
     *            power off this domain, and '2' means power on this domain (see IdpLparOpPanel
     *            constant fields).
     * @throws PIHscClientException
     *             if any errors occur. Specific failure reasons include:
     *             <ul>
     *             <li><code>PIHscClientException.EC_OBJECT_HIERARCHY_BYPASSED</code> - the call
     *             failed because an implied lower level hierarchy object was bypassed in the
     *             request</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_GROUND</code> - the call to an
     *             object instance failed because the instance is currently being grounded</li>
     *             <li><code>PIHscClientException.EC_INVALID_DISKIOP_OP</code> - the call failed
     *             because the disk IOP operation is invalid</li>
     *             <li><code>PIHscClientException.EC_MDS_CALL_ERROR</code> - the call failed due to
     *             a connection error between the caller and the server</li>
     *             <li><code>PIHscClientException.EC_IDP_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the IDP</li>
     *             <li><code>PIHscClientException.EC_SRD_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the SRD</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_IN_STATE</code> - the
     *             called action is not supported in the current state</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_BY_OBJECT_CLASS</code> -
     *             the called action is not supported by the object class</li>
     *             <li><code>PIHscClientException.EC_IDP_LSSRC_ERROR</code> - the call failed
     *             because an error occurred in the data returned from IDP</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_RECOVERY</code> - the call to
     *             an object instance failed since the instance is currently under going recovery</li>
     *             </ul>
     */
    // #else
    
    /**
     * Performs an operation on a disk IOP.
     * 
     * @param operation
     *            the disk IOP operation.
     * @exception PIHscClientException
     */
    // #endif
    public void diskIOP(String operation)
        throws PIHscClientException {
        // Every operation in this class follows one pattern: build a fresh input map, look up the
        // shared method router, and call a named adapter method on this partition's object ID. The
        // result map is passed but never read, so the return value is nothing and failure comes
        // back only as PIHscClientException.
        HashMap parms = new HashMap();
        HashMap results = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // The string is parsed as a short and then wrapped as an unsigned 8-bit value. For
        // example, IOP_POWER_ON_DOMAIN "2" is sent as 2. A non-numeric string such as "on" throws
        // NumberFormatException before any call is made, and a null string fails the same way.
        parms.put("operation", new UnsignedInt8(Short.parseShort(operation)));
        // Range and state checks happen at the far end, not here. A value like "7" is still sent,
        // and any rejection arrives as a PIHscClientException.
        mr.callAdapterMethod(m_idpClient.getObjectId(), "DiskUnitIOPOp", parms, results);
    }

    // #ifdef DOC
	/**
	 * Performs dump to IOP. This operation is allowed in the VDISABLED,
	 * OSSOFTRESET_SDUMP, OS_DUMP and VDSTBYSRV_DUMP states.
	 * 
     * @param dumpOption
     *            the type of dump to load (0 means dump to main, 1 means dump
     *            to MF IOP). See IdpLparOpPanel constant fields.
     * @throws PIHscClientException
     *             if any errors occur. Specific failure reasons include:
     *             <ul>
     *             <li><code>PIHscClientException.EC_OBJECT_HIERARCHY_BYPASSED</code> - the call
     *             failed because an implied lower level hierarchy object was bypassed in the
     *             request</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_GROUND</code> - the call to an
     *             object instance failed because the instance is currently being grounded</li>
     *             <li><code>PIHscClientException.EC_INVALID_PNR_ADAPTER_OP</code> - the call failed
     *             because the PNR adapter operation is invalid</li>
     *             <li><code>PIHscClientException.EC_MDS_CALL_ERROR</code> - the call failed due to
     *             a connection error between the caller and the server</li>
     *             <li><code>PIHscClientException.EC_IDP_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the IDP</li>
     *             <li><code>PIHscClientException.EC_SRD_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the SRD</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_IN_STATE</code> - the
     *             called action is not supported in the current state</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_BY_OBJECT_CLASS</code> -
     *             the called action is not supported by the object class</li>
     *             <li><code>PIHscClientException.EC_IDP_LSSRC_ERROR</code> - the call failed
     *             because an error occurred in the data returned from IDP</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_RECOVERY</code> - the call to 
     *             an object instance failed since the instance is currently under going recovery</li>
     *             </ul>
     */
	// #else
    
    /**
     * Starts a dump to Iop
     * <lu>
     * Valid dump options:<br>
     * MAIN_DUMP<br>
     * MF_IOP_DUMP<br>
     * </lu>
     * 
     * @param dumpOption
     *            the dump option.
     * @exception PIHscClientException
     */
	// #endif
    public void dumpToLoad(String dumpOption)
        throws PIHscClientException {
        // The maps are rebuilt on every call, so no parameters carry over from one request to the
        // next.
        HashMap parms = new HashMap();
        HashMap results = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // The key is spelled "DumpOption" with a capital D, unlike "operation" and "enable" in the
        // other methods. Each key has to match what its own adapter method expects. MAIN_DUMP "0"
        // is sent as 0 and MF_IOP_DUMP "1" as 1.
        parms.put("DumpOption", new UnsignedInt8(Short.parseShort(dumpOption)));
        // Which partition states allow the dump is decided by the adapter. This method does not
        // check state first.
        mr.callAdapterMethod(m_idpClient.getObjectId(), "DumpToLoadSrc", parms, results);
    }

    // #ifdef DOC

    /**
     * Performs remote dst enablement. This operation is allowed in the VDISABLED and
     * VDSTBYMULTIPLESRV states.
     * 
     * @param enable
     *            the enablement amount, where '0' means disable DST, '1' means enable DST (see
     *            IdpLparOpPanel constant fields).
     * @throws PIHscClientException
     *             if any errors occur. Specific failure reasons include:
     *             <ul>
     *             <li><code>PIHscClientException.EC_OBJECT_HIERARCHY_BYPASSED</code> - the call
     *             failed because an implied lower level hierarchy object was bypassed in the
     *             request</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_GROUND</code> - the call to an
     *             object instance failed because the instance is currently being grounded</li>
     *             <li><code>PIHscClientException.EC_INVALID_REMOTE_DST_ENABLE</code> - the call
     *             failed because the remote DST enable amount is invalid</li>
     *             <li><code>PIHscClientException.EC_MDS_CALL_ERROR</code> - the call failed due to
     *             a connection error between the caller and the server</li>
     *             <li><code>PIHscClientException.EC_IDP_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the IDP</li>
     *             <li><code>PIHscClientException.EC_SRD_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the SRD</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_IN_STATE</code> - the
     *             called action is not supported in the current state</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_BY_OBJECT_CLASS</code> -
     *             the called action is not supported by the object class</li>
     *             <li><code>PIHscClientException.EC_IDP_LSSRC_ERROR</code> - the call failed
     *             because an error occurred in the data returned from IDP</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_RECOVERY</code> - the call to
     *             an object instance failed since the instance is currently under going recovery</li>
     *             </ul>
     */
    // #else

    /**
     * Enables or disables Remote DST.
     * <lu>
     * Valid enablement amounts:<br>
     * DISABLE_DST<br>
     * ENABLE_DST<br>
     * </lu>
     * 
     * @param enable
     *            the enablement amount.
     * @exception PIHscClientException
     */
    // #endif
    public void enableDST(String enable)
        throws PIHscClientException {
        HashMap parms = new HashMap();
        HashMap results = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // DISABLE_DST "0" becomes 0 and ENABLE_DST "1" becomes 1. The parse accepts any short, so
        // "300" gets through parsing, and what happens next depends on the UnsignedInt8
        // constructor.
        parms.put("enable", new UnsignedInt8(Short.parseShort(enable)));
        mr.callAdapterMethod(m_idpClient.getObjectId(), "RemoteDSTEnablement", parms, results);
    }

    // #ifdef DOC

    /**
     * Forces DST on console. This operation is allowed in the VDSTBYMULTIPLESRV state.
     * 
     * @throws PIHscClientException
     *             if any errors occur. Specific failure reasons include:
     *             <ul>
     *             <li><code>PIHscClientException.EC_OBJECT_HIERARCHY_BYPASSED</code> - the call
     *             failed because an implied lower level hierarchy object was bypassed in the
     *             request.</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_GROUND</code> - the call to an
     *             object instance failed because the instance is currently being grounded</li>
     *             <li><code>PIHscClientException.EC_MDS_CALL_ERROR</code> - the call failed due to
     *             a connection error between the caller and the server</li>
     *             <li><code>PIHscClientException.EC_IDP_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the IDP</li>
     *             <li><code>PIHscClientException.EC_SRD_CALL_ERROR</code> - the call failed due to
     *             a connection error between the PI MC and the SRD</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_IN_STATE</code> - the
     *             called action is not supported in the current state</li>
     *             <li><code>PIHscClientException.EC_ACTION_NOT_SUPPORTED_BY_OBJECT_CLASS</code> -
     *             the called action is not supported by the object class</li>
     *             <li><code>PIHscClientException.EC_IDP_LSSRC_ERROR</code> - the call failed
     *             because an error occurred in the data returned from IDP</li>
     *             <li><code>PIHscClientException.EC_OBJECT_INSTANCE_RECOVERY</code> - the call to
     *             an object instance failed since the instance is currently under going recovery</li>
     *             </ul>
     */
    // #else

    /**
     * Forces DST on the console.
     * @exception PIHscClientException
     */
    // #endif
    public void forceDST()
        throws PIHscClientException {
        HashMap parms = new HashMap();
        HashMap results = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // No parameters are needed, but an empty map is still passed instead of null. Other
        // classes pass null for calls that take no parameters.
        mr.callAdapterMethod(m_idpClient.getObjectId(), "ForceDSTOnConsole", parms, results);
    }

    /**
     * Retries MSD IPL.
     * This operation is only allowed in the VSTARTVRYDEPTH_MSDIPL state.
     * @exception PIHscClientException
     */
    public void retryMSDIPL()
        throws PIHscClientException {
        HashMap parms = new HashMap();
        HashMap results = new HashMap();
        CvMethodRouter mr = CvMethodRouter.getMethodRouter();
        // The empty map follows the same convention as forceDST. Only the adapter method name
        // differs.
        mr.callAdapterMethod(m_idpClient.getObjectId(), "MSDIPL", parms, results);
    }
    
}
