/*
 * Wraps the order record returned by the GET_COD_ORDER_INFO command as a format byte plus nine
 * trimmed strings. getCodOrderInfoCmd sends the command through FSPCmdMgr.doPhypCommand with a
 * system element and a capability card id. It builds a new instance through the full constructor
 * only when the reply's FORMAT is 1, and returns null for any other format. Callers then read the
 * values through the getters, or as a fixed nine-element array from getOrderInfoList, which also
 * answers only for format 1.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public class FspCodOrderInfo {

    /**
     * Stays null on the no-arg constructor; the strings below start as empty literals there
     * instead.
     */
    private UnsignedInt8 mFormat;
    private String mSystemType;
    private String mSystemSerial;
    private String mCapCardCcin;
    private String mCapCardSerial;
    private String mCapCardId;
    private String mResourceId;
    private String mCodResourcesActivated;
    private String mCodSequenceNumber;
    private String mCodChecksum;

    /**
     * Command name and the keys the reply hashtable is read with; they must match the names the
     * command manager puts in its result.
     */
    private static final String GET_COD_ORDER_INFO = "GET_COD_ORDER_INFO";
    private static final String FORMAT = "FORMAT";
    private static final String SYS_TYPE = "SYS_TYPE";
    private static final String SYS_SERIAL = "SYS_SERIAL";
    private static final String CAP_CARD_CCIN = "CAP_CARD_CCIN";
    private static final String CAP_CARD_SERIAL = "CAP_CARD_SERIAL";
    private static final String CAP_CARD_ID = "CAP_CARD_ID";
    private static final String RESOURCE_ID = "RESOURCE_ID";
    private static final String COD_RESOURCES_ACTIVATED = "COD_RESOURCES_ACTIVATED";
    private static final String COD_SEQUENCE_NUM = "COD_SEQUENCE_NUM";
    private static final String COD_CHECKSUM = "COD_CHECKSUM";

    /**
     * Empty record, so toString leaves every label without a value (null format, empty-literal
     * strings).
     */
    public FspCodOrderInfo() {
        mFormat = null;
        mSystemType = "";
        mSystemSerial = "";
        mCapCardCcin = "";
        mCapCardSerial = "";
        mCapCardId = "";
        mResourceId = "";
        mCodResourcesActivated = "";
        mCodSequenceNumber = "";
        mCodChecksum = "";
    }

    /**
     * Every string argument must be non-null, because each one is trimmed before it is stored; the
     * format is kept as given.
     */
    public FspCodOrderInfo(UnsignedInt8 format, String sysType, String sysSerial,
            String capCardCcin, String capCardSerial, String capCardId,
            String resourceId, String codResourceActivated,
            String codSequenceNumber, String codChecksum) {

        this.mFormat = format;
        this.mSystemType = sysType.trim();
        this.mSystemSerial = sysSerial.trim();
        this.mCapCardCcin = capCardCcin.trim();
        this.mCapCardSerial = capCardSerial.trim();
        this.mCapCardId = capCardId.trim();
        this.mResourceId = resourceId.trim();
        this.mCodResourcesActivated = codResourceActivated.trim();
        this.mCodSequenceNumber = codSequenceNumber.trim();
        this.mCodChecksum = codChecksum.trim();
    }

    @Override
    public String toString() {
        // Each label starts bare and gets its value appended only when the matching field is set,
        // and the ten parts are then joined with "; ".
        String formatString = "format = ",
        sysTypeString = "systemType = ",
        sysSerialString = "systemSerial = ",
        capCardCcinString = "capCardCcin = ",
        capCardSerialString = "capCardSerial = ",
        capCardIdString = "capCardId = ",
        resourceIdString = "resourceId = ",
        codResourcesActivatedString = "codResourcesActivated = ",
        codSequenceNumberString = "codSequenceNumber = ",
        codChecksumString = "codChecksum = ";

        // A null format, as left by the no-arg constructor, prints as "format = " with nothing
        // after it.
        if (mFormat != null) {
            formatString += mFormat.toString();
        }
        if (mSystemType != "") {
            sysTypeString += mSystemType;
        }
        if (mSystemSerial != "") {
            sysSerialString += mSystemSerial;
        }
        if (mCapCardCcin != "") {
            capCardCcinString += mCapCardCcin;
        }
        if (mCapCardSerial != "") {
            capCardSerialString += mCapCardSerial;
        }
        if (mCapCardId != "") {
            capCardIdString += mCapCardId;
        }
        if (mResourceId != "") {
            resourceIdString += this.mResourceId;
        }
        if (mCodResourcesActivated != "") {
            codResourcesActivatedString += this.mCodResourcesActivated;
        }
        if (mCodSequenceNumber != "") {
            codSequenceNumberString += this.mCodSequenceNumber;
        }
        if (mCodChecksum != "") {
            codChecksumString += this.mCodChecksum;
        }

        return formatString + "; " + sysTypeString + "; " + sysSerialString + "; "
                + capCardCcinString + "; " + capCardSerialString + "; " + capCardIdString
                + "; " + resourceIdString + "; " + codResourcesActivatedString + "; " + codSequenceNumberString + "; " + codChecksumString;
    }

    /**
     * @param cmdMgr
     * @param systemElement
     * @param capCardId
     * @return the order info, or null if the format is not 1
     * @throws PIHscCmdMgrException
     */
    FspCodOrderInfo getCodOrderInfoCmd(FSPCmdMgr cmdMgr, UnsignedInt8 systemElement,
                                       UnsignedInt8 capCardId) throws PIHscCmdMgrException {

        FspCodOrderInfo orderInfo = null;
        // Both ids are passed as their toString forms, system element first and then card id, as
        // the command's two arguments.
        Hashtable<String, Object> result = cmdMgr.doPhypCommand(GET_COD_ORDER_INFO, new String[] {
            systemElement.toString(), capCardId.toString()
        });

        // If this is a format 1 then build new objects
        UnsignedInt8 format = (UnsignedInt8) result.get(FORMAT);
        // Format 1 is the only layout this class knows how to unpack, so any other value leaves
        // orderInfo null for the caller to check.
        if (format.intValue() == 1) {
            // FORMAT is read again from the reply, so the new object stores the same value that
            // was just tested.
            orderInfo = new FspCodOrderInfo((UnsignedInt8) result.get(FORMAT),
                    (String) result.get(SYS_TYPE),
                    (String) result.get(SYS_SERIAL),
                    (String) result.get(CAP_CARD_CCIN),
                    (String) result.get(CAP_CARD_SERIAL),
                    (String) result.get(CAP_CARD_ID),
                    (String) result.get(RESOURCE_ID),
                    (String) result.get(COD_RESOURCES_ACTIVATED),
                    (String) result.get(COD_SEQUENCE_NUM),
                    (String) result.get(COD_CHECKSUM)
                    );
        }

        // Always a fresh object or null; the instance this method was called on is never filled
        // in.
        return orderInfo;
    }

    public UnsignedInt8 getFormat() {
        return mFormat;
    }

    public String getSystemType() {
        return mSystemType;
    }

    public String getSystemSerial() {
        return mSystemSerial;
    }

    public String getCapCardCcin() {
        return mCapCardCcin;
    }

    public String getCapCardSerial() {
        return mCapCardSerial;
    }

    public String getCapCardId() {
        return mCapCardId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getCodResourcesActivated() {
        return mCodResourcesActivated;
    }

    public String getCodSequenceNumber() {
        return mCodSequenceNumber;
    }

    public String getCodChecksum() {
        return mCodChecksum;
    }

    /**
     * Returns the nine string fields in the order system type, serial, card CCIN, card serial,
     * card id, resource id, resources activated, sequence number, checksum, for example index 8 is
     * the checksum; the format is not included.
     */
    public String[] getOrderInfoList() {
        String[] retVal = null;
        // Only format 1 has this layout; for other formats the result is null.
        if (mFormat.intValue() == 1) {
            retVal = new String[9];
            retVal[0] = mSystemType;
            retVal[1] = mSystemSerial;
            retVal[2] = mCapCardCcin;
            retVal[3] = mCapCardSerial;
            retVal[4] = mCapCardId;
            retVal[5] = mResourceId;
            retVal[6] = mCodResourcesActivated;
            retVal[7] = mCodSequenceNumber;
            retVal[8] = mCodChecksum;
        }
        return retVal;
    }

}
