/*
 * Holds the destination, message id and parameter list of one asynchronous message, with getters
 * and a one-line text form.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class CodAsyncMsg {

    public UnsignedInt16 mDestination;
    public UnsignedInt16 mMsgId;
    public UnsignedInt8 mParmListLength;
    public UnsignedInt16 mParmList[];

    public String toString() {
        String dest, msg, len, pList;


        dest = "destination = ";
        msg = "msgId = ";
        len = "parmListLength = ";
        pList = "parmList = ";

        if (mDestination != null)
            dest += mDestination.toString();
        if (mMsgId != null)
            msg += mMsgId.toString();
        if (mParmListLength != null)
            len += mParmListLength.toString();

        // The loop counts by mParmListLength, not by the array length. So whenever mParmList is
        // set, mParmListLength must be set too and must not exceed the array size.
        if (mParmList != null )
            for ( int i = 0; i < mParmListLength.intValue(); i++) {
                pList += mParmList[i] + " ";
            }


        // No space follows the last separator, so the parameter text starts directly after the
        // semicolon.
        return dest + "; " + msg + "; " + len + ";" + pList;
    }

    /**
     * @return Returns the destination.
     */
    public UnsignedInt16 getMessageDestination() {
        return mDestination;
    }

    /**
     * @return Returns the msgId.
     */
    public UnsignedInt16 getMessageId() {
        return mMsgId;
    }

    /**
     * @return Returns the parmListLength.
     */
    public UnsignedInt8 getNumberOfMsgParms() {
        return mParmListLength;
    }

    /**
     * @return Returns the parmList.
     */
    public UnsignedInt16[] getMessageParms() {
        return mParmList;
    }

}
