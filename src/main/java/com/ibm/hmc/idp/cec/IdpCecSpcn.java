/*
 * Wraps adapter calls for one CEC client: it clears the IO table and inactive profiles, removes
 * planars, reads and sets the CEC config id, and sets or reads IO drawer MTMS and config ids. Each
 * method fills an input map and passes it to the shared method router with the client's object id.
 * It then reads typed values back from the output map the router fills in place. Router failures
 * reach the caller as PIHscClientException, and debug traces go to standard error.
 */
package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpCecSpcn {
    private IdpCecClient m_cecClient;
    /**
     * Captured once in the constructor, so every adapter call uses the id the client reported when
     * this object was built.
     */
    private ObjectId clientId;
    
    /**
     * Obtained once from the static router accessor and reused by every method here.
     */
    private CvMethodRouter cv;


    private static final String CLASS_NAME = "IdpCecSpcn";

    //enables the output of the debug(Object) method
    private static boolean debug = true;

    public IdpCecSpcn(IdpCecClient cecClient) {
        m_cecClient = cecClient;
        // The client is dereferenced immediately, so constructing with a null client throws
        // NullPointerException.
        clientId = m_cecClient.getObjectId();
        cv = CvMethodRouter.getMethodRouter();
    }

    /**
     * Initiate a clear of the IO type table
     * @return      Return the status code reported by the adapter
     */

    public short clearIotable() throws PIHscClientException {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        debug("Calling R50ComputerSystem" +
                ".clearIoTable...");

        // The adapter takes no inputs here and writes its results into outArgs in place.
        cv.callAdapterMethod(clientId, "clearIoTable", inArgs, outArgs);

        // ReturnCode arrives as an unsigned byte and is widened to short, so values 128 to 255
        // stay positive; if the key is absent, shortValue on null throws NullPointerException.
        short retCode = ((UnsignedInt8)outArgs.get("ReturnCode")).shortValue();

        debug("...back from clearIoTable, outArgs = " + outArgs + ", retCode = " + retCode);

        return retCode;
    }


    /**
     * Clear the system's inactive partition profiles and inactive system
     * profile
     */
    public void clearInactive() throws PIHscClientException {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        debug("Calling R50ComputerSystem" +
                ".clearInactive...");

        cv.callAdapterMethod(clientId, "clearInactive", inArgs, outArgs);

        debug("...back from clearInactive");

    }

    /**
     * Remove the specified planars from the system.
     * @param cageNames     array of Strings naming currently-configured
     *                          side-plane cages
     * @return                   return codes reported by the adapter
     */
    public Vector removePlanar(String[] cageNames) throws PIHscClientException {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        debug("Calling R50ComputerSystem" +
                ".removePlanar...");

        // The caller's array is placed in the map as the CageNames argument without conversion.
        inArgs.put("CageNames", cageNames);

        cv.callAdapterMethod(clientId, "removePlanar", inArgs, outArgs);

        // The adapter's Vector is handed back as is; it is null if the adapter sets no ReturnCode.
        Vector retCodes = (Vector)outArgs.get("ReturnCode");

        debug("...back from removePlanar");

        return retCodes;
    }
    
    //Wrapper methods  
    /**
     * Get the CEC Config Id
     * @return
     */
    public long getCECConfigId() throws PIHscClientException {
        HashMap outArgs = new HashMap();

        // These config id wrappers pass null rather than an empty map when there are no inputs or
        // outputs.
        cv.callAdapterMethod(clientId, "GetCecConfigId", null, outArgs);
        // An unsigned 32-bit value can reach 4294967295, beyond int range, which is why the result
        // is a long.
        return ((UnsignedInt32)outArgs.get("CecConfigId")).longValue();
    }

    
    /**
     * Get the the CEC Config Id to calculate configId adjust
     * @return
     */
    public long getCECConfigIdColdRepair() throws PIHscClientException {
        HashMap outArgs = new HashMap();

        // Calls a separate adapter method but reads the same CecConfigId key as getCECConfigId.
        cv.callAdapterMethod(clientId, "GetCecConfigIdCR", null, outArgs);
        UnsignedInt32 coldConfigID = (UnsignedInt32)outArgs.get("CecConfigId");
        return coldConfigID.longValue();

    }

    /**
     * Set the CEC Config Id
     */

    public void setCECConfigId(long cecConfigId) throws PIHscClientException {
        HashMap inArgs = new HashMap();
        // The long is wrapped as UnsignedInt32 to match the type getCECConfigId reads back;
        // outArgs is null because nothing is returned.
        inArgs.put("CecConfigId", new UnsignedInt32(cecConfigId));
        cv.callAdapterMethod(clientId, "SetCecConfigId", inArgs, null);

    }

    /**
     * Set the CEC Config Id without Reset
     */

    public void setCECConfigIdWithoutReset(long cecConfigId) throws PIHscClientException {
        HashMap inArgs = new HashMap();

        inArgs.put("CecConfigId", new UnsignedInt32(cecConfigId));
        // Same argument shape as setCECConfigId; only the adapter method name differs.
        cv.callAdapterMethod(clientId, "SetCecConfigIdWithoutReset", inArgs, null);

    }

    /**
     * Sets the MTMS of the IO Drawer specified by the location code
     */
    public void setIoDrawerMtms(String ioDrawerType, String ioDrawerModel,
            String ioDrawerSerialNumber, String locationCode)
            throws PIHscClientException
    {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        inArgs.put("IoDrawerType", ioDrawerType);
        inArgs.put("IoDrawerModel", ioDrawerModel);
        inArgs.put("IoDrawerSerialNumber", ioDrawerSerialNumber);
        inArgs.put("LocationCode", locationCode);

        // Each value is bracketed with > and < so empty strings and leading or trailing blanks
        // show in the trace.
        debug("Calling CIM Method to perform " +
                       "SetIoDrawerMtms" +
                       " with " +
                       "drawerType=" + ">" + ioDrawerType + "<" +
                       ", drawerModel=" + ">" + ioDrawerModel + "<" +
                       ", drawerSerialNum=" + ">" + ioDrawerSerialNumber + "<" +
                       ", locationCode=" + ">" + locationCode + "<");

        // outArgs is filled by the adapter but not read afterwards.
        cv.callAdapterMethod(clientId, "SetIoDrawerMtms", inArgs, outArgs);

        debug("...back from " + "SetIoDrawerMtms");
    }

    // IO drawer supporting methods
    /**
     * Sets the Config Id of the IO Drawer specified by the location code
     */
    public void setIoDrawerConfigId(int ioConfigId, String locationCode)
            throws PIHscClientException
    {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        // The int config id travels as an unsigned 16-bit value, the same type
        // getIoDrawerConfigIdAndMtms reads ConfigId back as.
        inArgs.put("ConfigId", new UnsignedInt16(ioConfigId));
        inArgs.put("LocationCode", locationCode);

        debug("Calling CIM Method to perform " +
                       "SetIoDrawerConfigId" +
                       " with " +
                       "drawerType=" + ">" + ioConfigId + "<" +
                       ", locationCode=" + ">" + locationCode + "<");

        cv.callAdapterMethod(clientId, "SetIoDrawerConfigId", inArgs, outArgs);

        debug("...back from " + "SetIoDrawerConfigId");
    }


    /**
     * Get the IO Drawer Config Id and MTMS data for all the currently
     * configured IO Drawers
     *
     * @param     locationCodes     array of Strings containing
     *                              the locations codes of IO Drawers
     *                              (not passed to the adapter)
     */

    public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] locationCodes)
        throws PIHscClientException
    {
        // The adapter receives an empty input map.
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        UnsignedInt16 version = null;
        Vector configIdEntries = null;
        Vector rackAddressEntries = null;
        Vector rackUnitEntries = null;
        Vector typeEntries = null;
        Vector modelEntries = null;
        Vector unitStatusEntries = null;
        Vector plantIdEntries = null;
        Vector serialNumberEntries = null;
        Vector locationCodeEntries = null;

        debug("Calling R50ComputerSystem" +
              ".GetIoDrawerConfigIdAndMtms...");

        cv.callAdapterMethod(clientId, "GetIoDrawerConfigIdAndMtms",
                inArgs, outArgs);

        debug("...back from R50ComputerSystem" +
              ".GetIoDrawerConfigIdAndMtms, outArgs = " + outArgs);

        // The adapter returns parallel vectors: element i of each one describes the same drawer,
        // and a single Version applies to all of them.
        version = (UnsignedInt16)outArgs.get("Version");
        configIdEntries = (Vector)outArgs.get("ConfigId");
        rackAddressEntries = (Vector)outArgs.get("RackAddress");
        rackUnitEntries = (Vector)outArgs.get("RackUnit");
        typeEntries = (Vector)outArgs.get("Type");
        modelEntries = (Vector)outArgs.get("Model");
        unitStatusEntries = (Vector)outArgs.get("UnitStatus");
        plantIdEntries = (Vector)outArgs.get("PlantId");
        serialNumberEntries = (Vector)outArgs.get("SerialNumber");
        locationCodeEntries = (Vector)outArgs.get("LocationCode");

        // The array size comes from the ConfigId vector alone. Every other vector needs at least
        // that many elements. For example, 3 config ids with only 2 models throws
        // ArrayIndexOutOfBoundsException at i = 2. An empty ConfigId vector yields an empty array,
        // and a missing one throws NullPointerException.
        int numEntries = configIdEntries.size();

        PIIODrawerConfigIdDataBean[] result = new PIIODrawerConfigIdDataBean[numEntries];

        for (int i = 0; i < numEntries; i++) {
            // Each element is cast to the type the bean expects, so an element of another type
            // throws ClassCastException.
            result[i] = new PIIODrawerConfigIdDataBean(
                version,
                (UnsignedInt16)configIdEntries.elementAt(i),
                (UnsignedInt16)rackAddressEntries.elementAt(i),
                (UnsignedInt16)rackUnitEntries.elementAt(i),
                (String)typeEntries.elementAt(i),
                (String)modelEntries.elementAt(i),
                (UnsignedInt8)unitStatusEntries.elementAt(i),
                (String)plantIdEntries.elementAt(i),
                (String)serialNumberEntries.elementAt(i),
                (String)locationCodeEntries.elementAt(i));
        }

        return result;
    }

    /**
    *Print the output to the std.err
    **/
    private static void debug(Object o)
    {
        // Reads the static flag on every call, so output depends on its value at that moment.
        if (debug) {
            System.err.println(CLASS_NAME + ": " + o);
        }
    }
}
