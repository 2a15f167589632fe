/*
 * Reads and sets the CEC time of day on the FSP, translating between the packed BCD fields the FSP
 * commands carry and the plain integers held here. getCecTimeOfDayCmd decodes the
 * GET_CEC_TIME_OF_DAY reply into the seven fields. setCecTimeOfDayCmd splits a millisecond
 * timestamp with a default Calendar, encodes each part as BCD and sends SET_CEC_TIME_OF_DAY.
 * getTimeInMillis turns the stored fields back into an epoch time. The static BCD helpers are
 * public and can be used without an instance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Calendar;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCecTime {

    private int mYear;
    /**
     * After a get this holds the 1-based month decoded from the reply; after a set it holds
     * Calendar's 0-based month.
     */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * Microseconds; after a set it is milliseconds times 1000, so its last three digits are 0.
     */
    private int mMicroSec;

    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    private static final String HOUR = "HOUR";
    private static final String MINUTE = "MINUTE";
    private static final String SECOND = "SECOND";
    private static final String MICRO_SECOND = "MICRO_SECOND";

    public static final String GET_CEC_TIME_OF_DAY = "GET_CEC_TIME_OF_DAY";
    public static final String SET_CEC_TIME_OF_DAY = "SET_CEC_TIME_OF_DAY";

    FspCecTime() {
    }

    FspCecTime getCecTimeOfDayCmd(FSPCmdMgr cmdMgr, String targetMode)
            throws PIHscServerException, PIHscCmdMgrException {
        int X = 0;
        if (targetMode == null) {
            X = 0;
        } else if (targetMode.indexOf("Default") == -1) {
            X = 1;
        } else {
            X = 0;
        }
        // Each field below is cast straight from the reply table, so every key must be present
        // with the expected unsigned type.
        Hashtable dataTable = cmdMgr.doFSPCommand(GET_CEC_TIME_OF_DAY, null);
        int year = ((UnsignedInt16) dataTable.get(YEAR)).intValue();
        int month = ((UnsignedInt8) dataTable.get(MONTH)).intValue();
        int day = ((UnsignedInt8) dataTable.get(DAY)).intValue();
        int hour = ((UnsignedInt8) dataTable.get(HOUR)).intValue();
        int minute = ((UnsignedInt8) dataTable.get(MINUTE)).intValue();
        int second = ((UnsignedInt8) dataTable.get(SECOND)).intValue();
        // The year is decoded from four BCD digits and the other parts from two, e.g. a month
        // value of 0x12 gives 2 + 1*10 = 12.
        mYear = convertBCD(year,4);
        mMonth = convertBCD(month,2);
        mDay = convertBCD(day, 2);
        mHour = convertBCD(hour, 2);
        mMinute = convertBCD(minute, 2);
        mSecond = convertBCD(second, 2);
        UnsignedInt32 tmp_uint32 = (UnsignedInt32) dataTable.get(MICRO_SECOND);
        // The 32-bit microsecond value is narrowed to int, then six BCD digits are decoded, e.g.
        // 0x123456 gives 123456.
        int microSecond = (int) tmp_uint32.longValue();
        mMicroSec = convertBCD(microSecond, 6);
        return this;
    }

    void setCecTimeOfDayCmd(FSPCmdMgr cmdMgr, String targetMode,
                            Long millis)
            throws PIHscServerException, PIHscCmdMgrException {
        // Calendar.getInstance uses the default time zone, so the fields sent reflect this JVM's
        // local time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis.longValue());
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        mHour = cal.get(Calendar.HOUR_OF_DAY);
        mMinute = cal.get(Calendar.MINUTE);
        mSecond = cal.get(Calendar.SECOND);
        mMicroSec = cal.get(Calendar.MILLISECOND);
        // Calendar gives only milliseconds; multiplying yields microseconds, e.g. 250 ms becomes
        // 250000.
        mMicroSec *= 1000;

        // Each part is sent as the decimal string of its BCD int, e.g. 59 seconds becomes 0x59 and
        // is sent as "89".
        String year = String.valueOf(convert2BCD(mYear));
        String month = String.valueOf(convert2BCD(mMonth + 1)); //0 based month
        String day = String.valueOf(convert2BCD(mDay));
        String hour = String.valueOf(convert2BCD(mHour));
        String minute = String.valueOf(convert2BCD(mMinute));
        String second = String.valueOf(convert2BCD(mSecond));
        String micsecond = String.valueOf(convert2BCD(mMicroSec));

        String[] parms = {year, month, day, hour, minute, second, micsecond};
        // Because of the leading dot, the logged line reads "FspCecTime.setCecTimeOfDayCmd ->
        // ...".
        jdebug(".setCecTimeOfDayCmd -> FspCmdMgr.doFspCommand " + year + "," + month + "," +
                day + "," + hour + "," + minute + "," + second + "," + micsecond);
        cmdMgr.doFSPCommand(SET_CEC_TIME_OF_DAY, parms);
    }

    void jdebug(String s) {
        HMCLogger.log("FspCecTime" + s);
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getSecond() {
        return mSecond;
    }

    public int getMicroSec() {
        return mMicroSec;
    }

    /**
     * Converts a decimal integer to packed BCD, one digit per nibble.
     *
     */
    public static int convert2BCD(int regularInt) {
        // Each pass peels off the lowest decimal digit and places it in the next higher nibble,
        // e.g. 59 puts 9 in bits 0-3 and 5 in bits 4-7, giving 0x59. Zero or negative input skips
        // the loop and returns 0.
        int i, digit, bcd = 0;
        for (i = 0; regularInt > 0; i++) {
            digit = regularInt % 10;
            regularInt = (regularInt - digit) / 10;
            bcd |= (digit << (4 * i));
        }
        return bcd;
    }

    /**
     * Converts a packed BCD value with the given number of digits
     * to a decimal integer.
     *
     */
    private int convertBCD(int BCDInt, int decimalCnt) {
        // Reads exactly decimalCnt nibbles from the low end and weights each by the next power of
        // ten; higher nibbles are ignored, so 0x159 read with 2 digits gives 59.
        int m = 1, bcd = 0;
        for (int i = 0; i < decimalCnt; i++) {
            bcd += (BCDInt & 0x0F) * m;
            BCDInt = (BCDInt & (~0x0F)) >> 4;
            m *= 10;
        }
        return bcd;
    }

    /**
     * Parses a decimal string and returns its packed BCD value
     * as a decimal string.
     *
     */
    public static String convert2BCDStr(String regularStr) {
        // Integer.parseInt throws NumberFormatException on non-numeric text; "31" becomes 0x31,
        // returned as "49".
        int regularInt = Integer.parseInt(regularStr);
        return String.valueOf(convert2BCD(regularInt));
    }


    public long getTimeInMillis() {
        Calendar cal = Calendar.getInstance();
        // The month goes back to Calendar's 0-based form; microseconds are truncated to whole
        // milliseconds and added, e.g. 123456 adds 123.
        cal.set(mYear, mMonth - 1, mDay, mHour, mMinute, mSecond);
        return cal.getTimeInMillis() + (mMicroSec / 1000);
    }

    public String toString() {
        String retString = "year=" + mYear;
        retString += "; month=" + mMonth;
        retString += "; day=" + mDay;
        retString += "; hour=" + mHour;
        retString += "; minute=" + mMinute;
        retString += "; second=" + mSecond;
        retString += "; microSec=" + mMicroSec;
        return retString;
    }

}
