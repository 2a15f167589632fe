package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.client.PIFoDHistLogEntryDataBean;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class provides the FOD actions for Phyp objects.
 */
public class IdpFodActions implements FodObject {

    /** The CEC client associated with these FOD actions */
    private IdpCecClient mCecClient;

    /** The singleton of this class, with CEC names as key */
    private static HashMap s_cecHash = new HashMap();

    /**
     * Constructor for the Singleton pattern
     * 
     * @param client
     *            The client associated with these FOD actions
     */
    protected IdpFodActions(IdpCecClient client) {
        this.mCecClient = client;
    }

    /**
     * Returns an instance of this class for the specified client.
     * 
     * @param client
     *            The client for which to get an instance
     * @return The instance of this class
     */
    public synchronized static IdpFodActions getInstance(IdpCecClient client) {
        // Same per-CEC-name registry as the COD actions, but kept in its own map. The latest
        // client object given for a name replaces the earlier one.
        IdpFodActions fodA = (IdpFodActions) s_cecHash.get(client.getIntName());
        if (null == fodA) {
            fodA = new IdpFodActions(client);
            s_cecHash.put(client.getIntName(), fodA);
        } else {
            fodA.mCecClient = client;
        }
        return fodA;
    }

    // FodObject interface methods

    /**
     * Adds the specified FOD key to the specified client.
     * 
     * @param fodKey
     *            The FOD key to add
     * @return The information about the FOD key
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIFoDKeyDataBean setFoDKey(String fodKey) throws PIHscClientException {

        // Uses the same no-confirmation defaults as setCodKey: parameter 255 and ID 0.
        return this.setFoDKey(255, 0, fodKey);
    }

    /**
     * Adds the specified FOD key to the specified client, if the specified confirmation is valid if needed.
     * 
     * @param confirmationParam
     *            The confirmation parameter
     * @param confirmationID
     *            The confirmation ID
     * @param fodKey
     *            The FOD key to add
     * @return The information about the FOD key
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIFoDKeyDataBean setFoDKey(int confirmationParam, int confirmationID, String fodKey) throws PIHscClientException {
        PIFoDKeyDataBean fodKeyDB = new PIFoDKeyDataBean();
        HashMap setFoDKeyParams = new HashMap();
        HashMap outParams;
        UnsignedInt8 ui8ConfirmationNeeded;

        // Set the input parameters.
        setFoDKeyParams.put("ConfirmationParam", new UnsignedInt8((short) confirmationParam));
        // Input key names differ in case from the COD call ("ConfirmationParam", "ConfirmationID",
        // "FoDKey"). They must match what the adapter expects exactly.
        setFoDKeyParams.put("ConfirmationID", new UnsignedInt16(confirmationID));
        setFoDKeyParams.put("FoDKey", fodKey);

        // call the original SetFoDKey method and process the result.
        outParams = new HashMap();
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "SetFoDKey", setFoDKeyParams, outParams);

        // get the output values returned from the method and set the values to the FoDKeyDataBean.
        fodKeyDB.setFoDType(((UnsignedInt32) outParams.get("FoDType")).intValue());
        ui8ConfirmationNeeded = ((UnsignedInt8) outParams.get("ConfirmationNeeded"));
        // The numeric message ID is stored as its decimal string form, for example 42 becomes
        // "42".
        fodKeyDB.setConfMsgID(Integer.toString(((UnsignedInt16) outParams.get("ConfirmationMsgID")).intValue()));
        fodKeyDB.setKeyInfoMsg((String) outParams.get("KeyIDMessage"));

        // Only the value 1 means confirmation is needed; every other value, including 0 and 255,
        // is treated as not needed.
        if (1 == ui8ConfirmationNeeded.intValue())
            fodKeyDB.setConfNeededVal(true); // Need confirmation.
        else
            fodKeyDB.setConfNeededVal(false); // No confirmation needed.

        return fodKeyDB;
    }

    /**
     * Gets the FOD order information for the specified client.
     * 
     * @param fodType
     *            The FOD type ordered
     * @return The FOD order information
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public PIFoDCodeInfoDataBean GetFoDOrderInfo(int fodType) throws PIHscClientException {

        HashMap getFoDOrderInfo = new HashMap();

        HashMap outParams = new HashMap();

        PIFoDCodeInfoDataBean fodCodeInfoDB = new PIFoDCodeInfoDataBean();

        // Set the input parameters.
        getFoDOrderInfo.put("FoDType", new UnsignedInt32((short) fodType));

        // call the original GetFoDOrderInfo method and process the result.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "GetFoDOrderInfo", getFoDOrderInfo, outParams);

        Vector fodOrderInfoBean = null;
        // If "Format" is missing, format is null and intValue throws before the list is examined.
        UnsignedInt8 format = (UnsignedInt8) outParams.get("Format");
        int iformat = format.intValue();
        fodOrderInfoBean = (Vector) outParams.get("FoDOrderInfoList");

        // The list is read only in format 1. Any other format returns a bean with nothing set. A
        // non-empty list must hold at least nine string elements in fixed order, or elementAt
        // throws.
        if (iformat == 1 && fodOrderInfoBean != null && fodOrderInfoBean.size() > 0) {
            printVectorValues(fodOrderInfoBean);
            fodCodeInfoDB.setSysType((String) fodOrderInfoBean.elementAt(0));
            fodCodeInfoDB.setSysSerialNum((String) fodOrderInfoBean.elementAt(1));
            fodCodeInfoDB.setAnchorCardCcin((String) fodOrderInfoBean.elementAt(2));
            fodCodeInfoDB.setAnchorCardSerialNum((String) fodOrderInfoBean.elementAt(3));
            fodCodeInfoDB.setAnchorCardId((String) fodOrderInfoBean.elementAt(4));
            fodCodeInfoDB.setResourceId((String) fodOrderInfoBean.elementAt(5));
            fodCodeInfoDB.setActivatedResources((String) fodOrderInfoBean.elementAt(6));
            fodCodeInfoDB.setSequenceNumber((String) fodOrderInfoBean.elementAt(7));
            fodCodeInfoDB.setEntryCheck((String) fodOrderInfoBean.elementAt(8));

        }

        return fodCodeInfoDB;
    }

    /**
     * Enables or disables FOD recovery on the specified client.
     * 
     * @param recoveryCompleteValue
     *            Value which indicates how to recover resources after certain events that can lose/clear resources
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public void setFoDRecovery(int recoveryCompleteValue) throws PIHscClientException {
        HashMap inputParams = new HashMap();

        HashMap outParams = new HashMap();
        // call the original SetCodRecoveryComplete method and process the result
        inputParams.put("CodRecoveryCompleteValue", new UnsignedInt8((byte) recoveryCompleteValue));
        // Uses the same adapter method and input key as setCoDRecovery in the COD actions; only
        // the narrowing cast differs. The outParams map is passed in but never read.
        CvMethodRouter.getMethodRouter().callAdapterMethod(this.mCecClient.getObjectId(), "SetCodRecoveryComplete", inputParams, outParams);
    }

    /**
     * Gets the FOD history log for the specified client.
     * 
     * @return The vector of FOD log entries
     * @throws PIHscClientException
     *             If the user is not authorized to perform this operation
     */
    public Vector getFoDHistoryLog() throws PIHscClientException {

        HashMap getFoDHistoryLogParams = new HashMap();

        HashMap outParams = new HashMap();

        Vector logEntries = new Vector();

        UnsignedInt8 logWrapValue = null;
        UnsignedInt16 entryCount = null;

        PIFoDHistLogEntryDataBean fhDataBeans[] = null;

        // call the original GetFoDHistoryLog method and process the result.
        CvMethodRouter.getMethodRouter()
                .callAdapterMethod(this.mCecClient.getObjectId(), "GetFoDHistoryLog", getFoDHistoryLogParams, outParams);

        // get data from the returned values
        logWrapValue = (UnsignedInt8) outParams.get("LogWrapValue");
        entryCount = (UnsignedInt16) outParams.get("EntryCount");
        Vector histLogEntries = (Vector) outParams.get("HistLogEntries");
        Vector yearVec = (Vector) outParams.get("TimestampYearList");
        Vector monthVec = (Vector) outParams.get("TimestampMonthList");
        Vector dayVec = (Vector) outParams.get("TimestampDayList");
        Vector hourVec = (Vector) outParams.get("TimestampHourList");
        Vector minuteVec = (Vector) outParams.get("TimestampMinuteList");
        Vector secondVec = (Vector) outParams.get("TimestampSecondList");

        // The array is sized for every entry, but slots stay null where entries are skipped. Only
        // the returned vector holds the entries actually built.
        fhDataBeans = new PIFoDHistLogEntryDataBean[entryCount.intValue()];
        int j = 0;

        // create a FoDHistLogEntryDataBean object for each non-empty entry and add it to the array.
        for (int i = 0; i < entryCount.intValue(); i++) {

            // Null and empty-string entries are dropped, so the returned vector can be shorter
            // than EntryCount. The timestamp vectors are still indexed by i, not j.
            if (histLogEntries.elementAt(i) != null && ((String) histLogEntries.elementAt(i)).length() > 0) {

                fhDataBeans[j] = new PIFoDHistLogEntryDataBean();
                fhDataBeans[j].setProperty("entry", (String) histLogEntries.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_year", (UnsignedInt16) yearVec.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_month", (UnsignedInt8) monthVec.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_day", (UnsignedInt8) dayVec.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_hour", (UnsignedInt8) hourVec.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_minute", (UnsignedInt8) minuteVec.elementAt(i));
                fhDataBeans[j].setProperty("time_stamp_second", (UnsignedInt8) secondVec.elementAt(i));
                fhDataBeans[j].setProperty("log_wrap_val", logWrapValue);

                // add the fod hist log data bean to the result.
                logEntries.addElement(fhDataBeans[j]);
                j++;
            }
        }

        return logEntries;
    }

    /**
     * Writes each element of the vector straight to standard output, not through HMCLogger.
     */
    private void printVectorValues(Vector vec) {
        if (vec != null) {
            if (vec.size() > 0) {
                for (int i = 0; i < vec.size(); i++) {
                    System.out.println("vector[" + i + "] value=" + vec.elementAt(i));
                }
            }
        }
    }
}
