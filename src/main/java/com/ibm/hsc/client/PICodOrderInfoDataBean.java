/*
 * Holds the fields of an order entry as named properties and renders the ones a caller picks as a
 * delimited record. A bean is filled either field by field through setProperty and the typed
 * setters, or copied from an FspCodOrderInfo, which fills the nine shared keys. getKeys chooses
 * which key list a caller passes to toString: the nine shared keys, those plus removal_signature,
 * or those plus unreported_proc_min. For each key, toString first lets the inherited
 * appendCsvRecord handle it, and formats the two extra keys itself only when that call returns
 * false.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.fsp.cmdhelpers.FspCodOrderInfo;

public class PICodOrderInfoDataBean
    extends OrderInfoDataBean
{
    private static final String KEY_REMOVAL_SIGNATURE = "removal_signature";
    private static final String KEY_UNREPORTED_PROC_MIN = "unreported_proc_min";
    /**
     * Every key that any list below uses; the constructor hands this array to the superclass as
     * the bean's allowed keys, so each name in the three narrower lists is registered.
     */
    private static final String[] ALL_KEYS = { "sys_type", "sys_serial_num",
        "anchor_card_ccin", "anchor_card_serial_num", "anchor_card_unique_id",
        "resource_id", "activated_resources", "sequence_num", "entry_check",
        KEY_REMOVAL_SIGNATURE, KEY_UNREPORTED_PROC_MIN };
    /**
     * The nine keys every list shares, in output order; the other three arrays all begin with
     * these same nine.
     */
    private static final String[] COD_CODE_KEYS = { "sys_type", "sys_serial_num",
        "anchor_card_ccin", "anchor_card_serial_num", "anchor_card_unique_id",
        "resource_id", "activated_resources", "sequence_num", "entry_check" };
    /**
     * The shared nine plus removal_signature, chosen by getKeys(6).
     */
    private static final String[] MOBILE_COD_CODE_KEYS = { "sys_type", "sys_serial_num",
        "anchor_card_ccin", "anchor_card_serial_num", "anchor_card_unique_id",
        "resource_id", "activated_resources", "sequence_num", "entry_check",
        KEY_REMOVAL_SIGNATURE };
    /**
     * The shared nine plus unreported_proc_min, chosen by getKeys(8).
     */
    private static final String[] UTILITY_COD_REPORTING_CODE_KEYS =
        { "sys_type", "sys_serial_num", "anchor_card_ccin", "anchor_card_serial_num",
          "anchor_card_unique_id", "resource_id", "activated_resources", "sequence_num",
          "entry_check", KEY_UNREPORTED_PROC_MIN };

    public PICodOrderInfoDataBean() {
        super(ALL_KEYS);
    }                               // PICodOrderInfoDataBean

    public PICodOrderInfoDataBean(FspCodOrderInfo fspCodOrderInfo) {
        // Chains to the no-argument constructor first so the key set is registered before any
        // setProperty call; removal_signature and unreported_proc_min are not copied and are left
        // for their own setters.
        this();
        setProperty("sys_type", fspCodOrderInfo.getSystemType());
        setProperty("sys_serial_num", fspCodOrderInfo.getSystemSerial());
        setProperty("anchor_card_ccin", fspCodOrderInfo.getCapCardCcin());
        setProperty("anchor_card_serial_num", fspCodOrderInfo.getCapCardSerial());
        setProperty("anchor_card_unique_id", fspCodOrderInfo.getCapCardId());
        setProperty("resource_id", fspCodOrderInfo.getResourceId());
        setProperty("activated_resources", fspCodOrderInfo.getCodResourcesActivated());
        setProperty("sequence_num", fspCodOrderInfo.getCodSequenceNumber());
        setProperty("entry_check", fspCodOrderInfo.getCodChecksum());
    }                               // PICodOrderInfoDataBean

    public static String[] getDefaultKeys() {
        // Returns a copy, so a caller cannot alter the array that every new bean registers.
        return ALL_KEYS.clone();
    }                               // getDefaultKeys

    /**
     * Returns the class's own array rather than a copy as getDefaultKeys does, so writing into the
     * result changes it for later callers. For example, getKeys(8) gives ten keys ending in
     * unreported_proc_min, getKeys(6) gives ten ending in removal_signature, and getKeys(0) or any
     * other value gives the nine shared keys.
     */
    public static String[] getKeys(int type) {
        String[] result;
        switch (type) {
            case 8: {
                result = UTILITY_COD_REPORTING_CODE_KEYS;
                break;
            }
            case 6: {
                result = MOBILE_COD_CODE_KEYS;
                break;
            }
            default: {
                result = COD_CODE_KEYS;
                break;
            }
        }
        return result;
    }                               // getKeys

    public String getRemovalSignature() {
        return (String)getProperty(KEY_REMOVAL_SIGNATURE);
    }                               // getRemovalSignature

    public void setRemovalSignature(String removalSignature) {
        setProperty(KEY_REMOVAL_SIGNATURE, removalSignature);
    }                               // setRemovalSignature

    /**
     * The cast expects an Integer under this key; any other type stored there through setProperty
     * makes this throw ClassCastException.
     */
    public Integer getUtilityUnreportedProcMinutes() {
        return (Integer)getProperty(KEY_UNREPORTED_PROC_MIN);
    }                               // getUtilityUnreportedProcMinutes

    public void setUtilityUnreportedProcMinutes(Integer unreportedProcMinutes) {
        setProperty(KEY_UNREPORTED_PROC_MIN, unreportedProcMinutes);
    }                               // setUtilityUnreportedProcMinutes

    /**
     * {@inheritDoc}
     */
    public String toString(String[] keys, boolean quotesRequired, String delimiter)
    {
        CSVRecord csvRecord = new CSVRecord(true, delimiter);
        // Fields come out in the order of the keys argument, not the order of ALL_KEYS.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // Only when appendCsvRecord returns false are the two extra keys checked; a rejected
            // key that is neither of them adds nothing to the record.
            if (!appendCsvRecord(csvRecord, key, quotesRequired)) {
                if (KEY_REMOVAL_SIGNATURE.equals(key)) {
                    if (getProperty(KEY_REMOVAL_SIGNATURE) != null) {
                        CSVRecord.append(csvRecord, key,
                                         (String)getProperty(KEY_REMOVAL_SIGNATURE),
                                         quotesRequired);
                    } else {
                        // A missing removal signature is written as none rather than dropped, so a
                        // record built from getKeys(6) still has a field for that key.
                        CSVRecord.append(csvRecord, key, STRING_NONE, quotesRequired);
                    }
                } else {
                    if (KEY_UNREPORTED_PROC_MIN.equals(key)) {
                        if (getProperty(KEY_UNREPORTED_PROC_MIN) != null) {
                            CSVRecord.append(csvRecord, key,
                                             (Integer)getProperty(KEY_UNREPORTED_PROC_MIN),
                                             quotesRequired);
                        } else {
                            // A missing minute count is written as unavailable, keeping a field
                            // for unreported_proc_min in records built from getKeys(8).
                            CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                        }
                    }
                }
            }
        }
        return csvRecord.toString();
    }                               // toString
}                                   // class PICodOrderInfoDataBean
