/*
 * Request that asks the server for service events. The static factory fills the fields inherited
 * from RRequest with a fixed request type, the shared namespace and an empty class name. It also
 * records the minor type and the requested event type, which the server can read back through the
 * getters.
 */
package com.ibm.hsc.rep.client;

import java.util.Hashtable;

public class RCommand extends RRequest {

    static final long serialVersionUID = 110L;

    // minor type for QUERY_API
    //
    public static final int QUERY_API_SERVEVENTS         = 1; // Get Service Events

    private int mMinorType = 0;
    private int mSeType = 1;
    private String [] mCmd = null;
    private String [] mInput = null;
    private Hashtable mPropHash = null;
    private String mRole = null;
    private String mResultRole = null;

    // ** Get Service Events **
    public static RCommand newGetServiceEventsReq(int type) {
            System.out.println("->> RCommand.getServiceEventsReq type=" + type);

            RCommand aReq = new RCommand();
            aReq.mSeType = type;
            // 90 is the value RHscSignal names REQUEST_TYPE_PEGASUS_API.
            aReq.mType = 90;
            aReq.mMinorType = QUERY_API_SERVEVENTS;
            aReq.mNameSpace = RClientUtils.NSID_IBMHSC_NAME_SPACE_V5_0;
            aReq.mClassName = "";
            aReq.mCmd = null;

            return aReq;
    }
    
    public int getMinorType() { return mMinorType;}
    public int getType() { return mType;}
    public int getSeType() { return mSeType;}
    /**
     * RCommandHelper logs this output. The command array is printed as a reference and, when
     * non-null, element by element.
     */
    public String toString() {
        String aString;
        aString = "RCommand: seq=" + mSeq + " type="+ mType + " mMinorType=" + mMinorType +  " nameSpace="+ mNameSpace +
            " className="+ mClassName;
        aString = aString + " mCmd=" + mCmd;
        if (mCmd != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mCmd.length; i++) {
                sb.append("Cmd[]=" + mCmd[i]);
            }
            aString = aString + sb.toString();
        }

        return aString;
    }
}
