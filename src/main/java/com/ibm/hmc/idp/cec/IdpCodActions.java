package com.ibm.hmc.idp.cec;

import com.ibm.hmc.common.cec.CodConstants;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.CodActivationIncrementBean;
import com.ibm.hsc.client.PICodHistLogEntryDataBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class provides the COD actions for Phyp objects.
 */
public class IdpCodActions implements CodObject, CodConstants {

    /** The CEC client associated with these COD actions */
    private IdpCecClient mCecClient;

    /** The singleton of this class, with CEC names as key */
    private static HashMap s_cecHash = new HashMap();

    /**
     * Read once, when the class is loaded; changing the file or its key takes effect only after
     * the class is loaded again.
     */
    private final static String TIMEOUT_PROPS_FILE = "/opt/hsc/data/hmc.properties";
    private final static String TIMEOUT_KEY = "CodKeyAsyncTimeoutInSec";
    private final static int DEFAULT_TIMEOUT_SEC = 300;
    /** Timeout of async SetCodKey jobs, in seconds (default is 300 seconds, or 5 minutes) */
    private final static int COD_KEY_ASYNC_TIMEOUT_SEC;

    static {
        // A missing or unreadable file leaves the default of 300 seconds. A value that is not an
        // integer makes parseInt throw NumberFormatException, which is not caught here and fails
        // class initialization.
        Properties props = new Properties();
        int value = DEFAULT_TIMEOUT_SEC;
        try {
            props.load(new FileInputStream(TIMEOUT_PROPS_FILE));
            String property = props.getProperty(TIMEOUT_KEY);
            if (property != null) {
                value = Integer.parseInt(property);
            }

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
        // Assigned exactly once on every path, as a static final field requires. The try block
        // either sets value or leaves the default.
        COD_KEY_ASYNC_TIMEOUT_SEC = value;
    }


    final private static String CLASS_NAME = "IdpCodActions";

    /**
     * Constructor for the Singleton pattern
     * 
     * @param client
     *            The client associated with these COD actions
     */
    protected IdpCodActions(IdpCecClient client) {
        this.mCecClient = client;
    }

    /**
     * Returns an instance of this class for the specified client.
     * 
     * @param client
     *            The client for which to get an instance
     * @return The instance of this class
     */
    public synchronized static IdpCodActions getInstance(IdpCecClient client) {
        // One instance per internal CEC name. A later call with a different client object for the
        // same name rebinds the shared instance, so every holder of it then talks to the newest
        // client.
        IdpCodActions codA = (IdpCodActions) s_cecHash.get(client.getIntName());
        if (null == codA) {
            codA = new IdpCodActions(client);
            s_cecHash.put(client.getIntName(), codA);
        } else {
            // The old client reference is replaced without any other state changing. A call
            // already running on another thread reads mCecClient at the moment it runs, so it may
            // use either client.
            codA.mCecClient = client;
        }
        return codA;
    }

    // CodObject interface methods

    /**
     * Gets the activation increments on the specified client.
     * 
     * @return The activation increments
     */
    public CodActivationIncrementBean getActivationIncrements() {
        RClientObject robj = this.mCecClient.getRClientObject();
        CodActivationIncrementBean aib = new CodActivationIncrementBean(robj);
        return aib;
    }

    /**
     * Adds the specified COD key to the specified client.
     * 
     * @param codKey
     *            The COD key to add
     * @return The information about the COD key
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodKeyDataBean setCodKey(String codKey) throws PIHscClientException {

        // 255 and 0 are passed as the confirmation parameter and ID when no confirmation is
        // supplied. Their meaning is decided by the adapter's SetCodKey method.
        return this.setCodKey(255, 0, codKey);
    }

    /**
     * Adds the specified COD key to the specified client, if the specified confirmation is valid if needed.
     * 
     * @param confirmationParm
     *            The confirmation parameter
     * @param confirmationId
     *            The confirmation ID
     * @param codKey
     *            The COD key to add
     * @return The information about the COD key
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodKeyDataBean setCodKey(int confirmationParm, int confirmationId, String codKey) throws PIHscClientException {

        HashMap codKeyParams = new HashMap();
        HashMap outputParams = new HashMap();
        // Set the input parameters.
        codKeyParams.put("ConfirmationParm", new UnsignedInt8((short) confirmationParm));
        // The (short) cast on the UnsignedInt8 line keeps only the low 16 bits. Values outside the
        // adapter's unsigned ranges are not checked here, and the adapter or the UnsignedInt
        // constructors decide what happens to them.
        codKeyParams.put("ConfirmationId", new UnsignedInt16(confirmationId));
        codKeyParams.put("CodKey", codKey);

        // call the original SetCodKey method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "SetCodKey", codKeyParams, outputParams);
        // The adapter returns the bean as an encoded string under "CodKeyDataBean". If that key is
        // missing, decode receives null.
        PICodKeyDataBean codkeyDataBean = (PICodKeyDataBean) PICodKeyDataBean.decode((String) outputParams.get("CodKeyDataBean"));
        return codkeyDataBean;
    }

    /**
     * Gets the COD order information for the specified client.
     * 
     * @param codType
     *            The COD type of the order
     * @param resourceType
     *            The resource type ordered
     * @return The COD order information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodOrderInfoDataBean getCodOrderInfoDataBean(int codType, int resourceType) throws PIHscClientException {
        HashMap orderParams = new HashMap();

        HashMap outputParams = new HashMap();
        // Set the input parameters.
        orderParams.put("CodType", new UnsignedInt8((short) codType));
        orderParams.put("ResourceType", new UnsignedInt8((short) resourceType));
        // call the original GetCodOrderInfo method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetCodOrderInfo", orderParams, outputParams);
        // The output key must match the name the adapter uses; the bean is rebuilt from its
        // encoded string form.
        PICodOrderInfoDataBean codOrderInfoBean = (PICodOrderInfoDataBean) PICodOrderInfoDataBean
                .decode((String) outputParams.get("CodOrderInfoDataBean"));
        return codOrderInfoBean;
    }

    /**
     * Gets the COD processor information for the specified client, using the default set of keys for the information returned.
     * 
     * @return The COD processor information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodProcInfoDataBean getCodProcInfoDataBean() throws PIHscClientException {
        // call getCodProcInfoDataBean with the default key mask; return the COD processor data bean.
        return getCodProcInfoDataBean(PICodProcInfoDataBean.getDefaultKeys());
    }

    /**
     * Gets the COD processor information for the specified client, using the specified set of keys for the information returned.
     * 
     * @param keys
     *            The keys for it desired to include in the returned information
     * @return The COD processor information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodProcInfoDataBean getCodProcInfoDataBean(String[] keys) throws PIHscClientException {
        HashMap procParams = new HashMap();

        HashMap outputParams = new HashMap();

        // The mask is narrowed from getKeyMask's return type to int before it is wrapped as an
        // unsigned 32-bit value, so only the low 32 bits are sent.
        final int keyMask = PICodProcInfoDataBean.getKeyMask(keys);
        // Set the input parameters.
        procParams.put("Mask", new UnsignedInt32(keyMask));
        // call the original GetCodProcessorInformation method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetCodProcessorInformation", procParams,
                outputParams);
        PICodProcInfoDataBean codProcInfoBean = (PICodProcInfoDataBean) PICodProcInfoDataBean.decode((String) outputParams
                .get("CodProcInfoDataBean"));
        return codProcInfoBean;
    }

    /**
     * Manages the use of On/Off COD processors on the specified client.
     * 
     * @param processorUnits
     *            The number of processor units to "turn on"
     * @param hours
     *            The number of days to "turn on" the On/Off COD processors; converted to hours
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void manageOnOffProcessors(int processorUnits, int hours) throws PIHscClientException {
        HashMap manageOnOffProcsParams = new HashMap();

        // processor units are passed in hundredths, the duration in hours
        int procUnits = processorUnits * 100;
        // The caller's value counts days even though the parameter is named hours. For example, 3
        // becomes 72 hours, and processorUnits 2 becomes 200 hundredths. Neither multiplication
        // checks for int overflow.
        int hoursToUse = hours * 24;

        // Set the input parameters.
        manageOnOffProcsParams.put("ProcessorUnits", new UnsignedInt32(procUnits));
        manageOnOffProcsParams.put("HoursToUseProcs", new UnsignedInt32(hoursToUse));

        // call the original ManageOnoffProcessors method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "ManageOnoffProcessors", manageOnOffProcsParams,
                null);
    }

    /**
     * Manages Metered processor usage for the specified client.
     * 
     * @param processorUnits
     *            The number of processor units to use
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void manageMeteredProcessors(int processorUnits) throws PIHscClientException {
        HashMap params = new HashMap();
        // Set the input parameters.
        params.put("ProcessorUnits", new UnsignedInt32(processorUnits * 100));

        // call the original ManageMeteredProcessors method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "ManageMeteredProcessors", params, null);
    }

    /**
     * Gets the On/Off COD processor billing information for the specified client, using the default keys for information returned.
     * 
     * @return The On/Off COD processor billing information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean() throws PIHscClientException {
        // All processor keys are passed on, but the keyed overload ignores its keys, so the result
        // is the same whatever keys are given.
        return getOnoffCodProcBillingInfoDataBean(PIOnoffCodBillingInfoDataBean.ALL_PROC_KEYS);
    }

    /**
     * Gets the On/Off COD processor billing information for the specified client, using the specified keys for information returned.
     * 
     * @param keys
     *            The keys of information to return
     * @return The On/Off COD processor billing information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoDataBean(String[] keys) throws PIHscClientException {
        HashMap outputParams = new HashMap();

        // call the original GetOnoffCodProcBillingInfo method and process the result.
        // the keys are not passed to the adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetOnoffCodProcBillingInfo", null, outputParams);
        // Both billing methods read the same output key, "OnoffBillingInfoBean"; only the adapter
        // method name differs.
        return (PIOnoffCodBillingInfoDataBean) PIOnoffCodBillingInfoDataBean.decode((String) outputParams.get("OnoffBillingInfoBean"));
    }

    /**
     * Gets the COD memory information for the specified client, using the default keys for information returned.
     * 
     * @return The COD memory information.
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodMemInfoDataBean getCodMemInfoDataBean() throws PIHscClientException {
        // call getCodMemInfoDataBean with the default keys; return the COD memory data bean.
        return getCodMemInfoDataBean(PICodMemInfoDataBean.getDefaultKeys());
    }

    /**
     * Gets the COD memory information for the specified client, using the specified keys for information returned.
     * 
     * @param keys
     *            The keys for the information to return
     * @return The COD memory information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PICodMemInfoDataBean getCodMemInfoDataBean(String[] keys) throws PIHscClientException {

        // The bean works out from the keys which information groups are wanted. Only those groups
        // cost an adapter call, and at most three calls are made, in a fixed order.
        PICodMemInfoDataBean codMemInfoBean = new PICodMemInfoDataBean(keys);

        // retrieve only the groups of information contained in the mask.
        if (codMemInfoBean.containsMemInfoMask()) {
            getMemoryInfo(codMemInfoBean);
        }
        if (codMemInfoBean.containsOnOffMask()) {
            getOnOffMemoryInfo(codMemInfoBean);
        }
        if (codMemInfoBean.containsTrialMask()) {
            getTrialMemoryInfo(codMemInfoBean);
        }

        return codMemInfoBean;
    }

    /**
     * Fills only the installed, licensed and deconfigured memory figures. A key missing from the
     * output passes null on to the bean.
     */
    private void getMemoryInfo(PICodMemInfoDataBean codMemInfoBean) throws PIHscClientException {
        // call the original GetCodMemoryInfo method and process the result.
        HashMap outputParams = new HashMap();
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetCodMemoryInfo", null, outputParams);

        // set permanent memory info, i.e. installed and licensed memory.
        codMemInfoBean.setGenericMemInfo((UnsignedInt32) outputParams.get("TotalInstalledMem"),
                (UnsignedInt32) outputParams.get("PermLicensedMem"), (UnsignedInt32) outputParams.get("DeconfiguredMem"));
    }

    /**
     * Output values are cast to the exact unsigned CIM types. If the adapter returns a different
     * width, a ClassCastException results.
     */
    private void getOnOffMemoryInfo(PICodMemInfoDataBean codMemInfoBean) throws PIHscClientException {
        // call the original GetOnoffCodMemoryInfo method and process the result.
        HashMap outputParams = new HashMap();
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetOnoffCodMemoryInfo", null, outputParams);

        // onoff memory info
        UnsignedInt32 currMemInUse = (UnsignedInt32) outputParams.get("OnoffCurrMemInUse");
        UnsignedInt32 unlicensedMemAvail = (UnsignedInt32) outputParams.get("OnoffUnlicensedMemAvail");
        UnsignedInt32 unreturnedMemInUse = (UnsignedInt32) outputParams.get("AmtUnreturnedOnoffMemInUse");
        UnsignedInt16 enabledDaysLeft = (UnsignedInt16) outputParams.get("OnoffEnabledMemunitdaysLeft");
        UnsignedInt16 activatedDaysLeft = (UnsignedInt16) outputParams.get("OnoffActivatedMemunitdaysLeft");
        UnsignedInt8 dayHoursLeft = (UnsignedInt8) outputParams.get("OnoffMemunitdayHoursLeft");
        UnsignedInt16 onoffMemoryUnit = (UnsignedInt16) outputParams.get("OnoffMemoryUnit");

        // set the onoff memory info
        codMemInfoBean.setOnOffMemoryInfo((UnsignedInt8) outputParams.get("OnoffMemState"), currMemInUse, unlicensedMemAvail,
                unreturnedMemInUse, enabledDaysLeft, activatedDaysLeft, dayHoursLeft, onoffMemoryUnit);
    }

    /**
     * Trial hours left arrives as a 16-bit value, unlike the 8-bit hours field in the On/Off data.
     */
    private void getTrialMemoryInfo(PICodMemInfoDataBean codMemInfoBean) throws PIHscClientException {

        HashMap outputParams = new HashMap();

        // call the original GetTrialCodMemoryInfo method.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetTrialCodMemoryInfo", null, outputParams);

        // trial memory info
        UnsignedInt32 currMemInUse = (UnsignedInt32) outputParams.get("TrialCurrMemInUse");
        UnsignedInt32 memUnreturned = (UnsignedInt32) outputParams.get("TrialMemUnreturned");

        // set the trial memory info
        codMemInfoBean.setTrialMemoryInfo((UnsignedInt8) outputParams.get("TrialMemState"), currMemInUse, memUnreturned,
                (UnsignedInt16) outputParams.get("TrialHoursLeft"));
    }

    /**
     * Gets the On/Off COD memory billing information for the specified client.
     * 
     * @return The On/Off COD memory billing information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean() throws PIHscClientException {
        // The memory keys go to an overload that ignores them, just as in the processor billing
        // path.
        return getOnoffCodMemBillingInfoDataBean(PIOnoffCodBillingInfoDataBean.ALL_MEM_KEYS);
    }

    /**
     * Gets the On/Off COD memory billing information for the specified client, using the specified keys for the information returned.
     * 
     * @param keys
     *            The keys for the information to return
     * @return The On/Off COD memory billing information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIOnoffCodBillingInfoDataBean getOnoffCodMemBillingInfoDataBean(String[] keys) throws PIHscClientException {
        HashMap outputParams = new HashMap();

        // the keys are not passed to the adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetOnoffCodMemBillingInfo", null, outputParams);
        return (PIOnoffCodBillingInfoDataBean) PIOnoffCodBillingInfoDataBean.decode((String) outputParams.get("OnoffBillingInfoBean"));
    }

    /**
     * Sets the on/off memory size.
     * 
     * @param memoryUnits
     *            The requested size of the on/off memory
     * @param hours
     *            The number of days to use the requested memory size; converted to hours
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void manageOnOffMemory(int memoryUnits, int hours) throws PIHscClientException {

        HashMap params = new HashMap();

        // The hours parameter is a count of days: 2 becomes 48. Memory units are sent unscaled,
        // unlike the processor calls, which multiply by 100.
        final int hoursToUse = hours * 24;

        // Set the input parameters.
        params.put("MemoryUnits", new UnsignedInt32(memoryUnits));
        params.put("HoursToUseMem", new UnsignedInt32(hoursToUse));

        // call the original ManageOnoffMemory method.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "ManageOnoffMemory", params, null);
    }

    /**
     * Disables trial resources on the specified client.
     * 
     * @param resourceType
     *            The type of trial resource to disable
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void disableTrialResources(int resourceType) throws PIHscClientException {
        HashMap params = new HashMap();

        // Set the input parameters.
        params.put("ResourceType", new UnsignedInt8((short) resourceType));
        // call the original DisableTrialResources method.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "DisableTrialResources", params, null);
    }

    /**
     * Gets the COD history log for the specified client, using the default set of keys for the information returned.
     * 
     * @param collection
     *            The collection to which the log entries are added
     * @see PICodHistLogEntryDataBean
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void getCodHistoryLog(Collection collection) throws PIHscClientException {

        // call getCodHistoryLog with the default keys.
        getCodHistoryLog(collection, PICodHistLogEntryDataBean.getDefaultKeys());
    }

    /**
     * Gets the COD history log for the specified client, using the specified set of keys for the information returned.
     * 
     * @param hlcol
     *            The collection to which the log entries are added
     * @param keys
     *            The keys for the information to return
     * @see PICodHistLogEntryDataBean
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void getCodHistoryLog(Collection hlcol, String[] keys) throws PIHscClientException {

        // call getCodHistory and process the result. The collection is filled with the historyLog data beans.
        HashMap outputParams = new HashMap();
        // The output is parallel vectors indexed by entry. Each vector must have at least
        // EntryCount elements, or get(i) throws.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetCodHistoryLog", null, outputParams);

        // Process the history log output
        final UnsignedInt8 logWrapValue = (UnsignedInt8) outputParams.get("LogWrapValue");
        final UnsignedInt16 entryCount = (UnsignedInt16) outputParams.get("EntryCount");
        final Vector histLogEntries = (Vector) outputParams.get("HistLogEntries");
        final Vector yearList = (Vector) outputParams.get("TimestampYearList");
        final Vector monthList = (Vector) outputParams.get("TimestampMonthList");
        final Vector dayList = (Vector) outputParams.get("TimestampDayList");
        final Vector hourList = (Vector) outputParams.get("TimestampHourList");
        final Vector minuteList = (Vector) outputParams.get("TimestampMinuteList");
        final Vector secondList = (Vector) outputParams.get("TimestampSecondList");

        // convert the history log entries into PICodHistLogEntryDataBean
        for (int i = 0; i < entryCount.intValue(); i++) {
            // Entries come back as encoded NLS message strings and are decoded before being
            // stored. Unlike the FoD log, empty entries are kept.
            String tmp = HSCResourceBundleUtil.decodeNLSMsgs((String) histLogEntries.get(i));
            // Entries are appended to the caller's collection without clearing it first, so
            // calling twice with the same collection duplicates them.
            hlcol.add(new PICodHistLogEntryDataBean(logWrapValue, tmp, (UnsignedInt16) yearList.get(i),
                    (UnsignedInt8) monthList.get(i), (UnsignedInt8) dayList.get(i), (UnsignedInt8) hourList.get(i),
                    (UnsignedInt8) minuteList.get(i), (UnsignedInt8) secondList.get(i)));
        }

    }

    /**
     * Gets the shared processor pool utilization for the specified client.
     * 
     * @return The shared processor pool utilization
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean() throws PIHscClientException {
        HashMap outputParams = new HashMap();

        // call the original GetSharedProcessorPoolUtilization method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetSharedProcessorPoolUtilization", null,
                outputParams);
        return (PISharedProcPoolUtilizationDataBean) PISharedProcPoolUtilizationDataBean.decode((String) outputParams
                .get("SharedProcPoolUtilizationDataBean"));
    }

    /**
     * Enables or disables CoD recovery on the specified client.
     * 
     * @param recoveryCompleteValue
     *            Value which indicates how to recover resources after certain events that can lose/clear resources
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */

    public void setCoDRecovery(int recoveryCompleteValue) throws PIHscClientException {
        HashMap inputParams = new HashMap();
        // call the original SetCodRecoveryComplete method and process the result
        inputParams.put("CodRecoveryCompleteValue", new UnsignedInt8((short) recoveryCompleteValue));
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "SetCodRecoveryComplete", inputParams, null);
    }

    /**
     * Gets the On/Off COD charges for the specified client.
     * 
     * @param resourceType
     *            The type of resource to use
     * @param billingType
     *            The type of billing
     * @param amountRequested
     *            The number of resources to turn on
     * @param hoursRequested
     *            The number of hours to turn on the resources
     * @return The number of resource days the requested change will cost
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */

    public int getOnOffCoDBillingCharges(int resourceType, int billingType, int amountRequested, int hoursRequested)
            throws PIHscClientException {

        HashMap inputParams = new HashMap();
        HashMap outputParams = new HashMap();

        // processors (type 1) are passed in hundredths of a unit, memory (type 2) is scaled by 1024
        int newAmtRequested = amountRequested;
        // Processors are scaled to hundredths and memory by 1024; any other type is sent unscaled.
        // For example, type 1 with 3 becomes 300, and type 2 with 4 becomes 4096. Hours are sent
        // as given, not converted from days.
        if (1 == resourceType) {
            newAmtRequested = amountRequested * 100;
        } else if (2 == resourceType) {
            newAmtRequested = amountRequested * 1024;
        }

        inputParams.put("ResourceType", new UnsignedInt8((short) resourceType));
        inputParams.put("BillingType", new UnsignedInt8((short) billingType));
        inputParams.put("AmountResourcesRequested", new UnsignedInt32(newAmtRequested));
        inputParams.put("NumberHoursRequested", new UnsignedInt32(hoursRequested));

        // call the original GetOnoffCoDBillingCharges method.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetOnoffCoDBillingCharges", inputParams,
                outputParams);

        // The charge comes back as a 16-bit count of resource days. A missing key throws
        // NullPointerException.
        return ((UnsignedInt16) outputParams.get("NumberOnOffCoDResourceDaysBilled")).intValue();
    }

    /**
     * Manages utility processors on the specified client.
     * 
     * @param procUnits
     *            The number of utility processors to use
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void manageUtilityProcessors(int procUnits) throws PIHscClientException {
        HashMap inputParams = new HashMap();

        // Set the input parameter
        inputParams.put("procUnitsReq", new UnsignedInt32(procUnits * 100));

        // call the ManageUtilityProcessors method and process the result
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "ManageUtilityProcessors", inputParams, null);
    }

    /**
     * Sets the utility processor usage time limit on the specified client.
     * 
     * @param procMinutes
     *            The time limit value in processor minutes.
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */

    public void setUtilityProcMinuteUsageLimit(UnsignedInt16 procMinutes) throws PIHscClientException {
        HashMap inputParams = new HashMap();

        // Set the input parameter
        inputParams.put("NumOfProcessorMinutes", procMinutes);

        // call the SetUtilityProcMinuteUsageLimit method and process the result
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "SetUtilityProcMinuteUsageLimit", inputParams,
                null);
    }

    /**
     * Logs the specified debug message.
     * 
     * @param message
     *            The debug message to log
     */
    private static void debug(Object message) {
        // Every message is prefixed with the class name so that log lines can be traced to this
        // class.
        HMCLogger.log(CLASS_NAME + ": " + message);
    }
}
