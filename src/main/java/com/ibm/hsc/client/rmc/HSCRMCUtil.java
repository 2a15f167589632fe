/*
 * Runs one command through the RMC action SetServiceInfo on the IBM.ServiceEvent class and turns
 * the reply into a Hashtable. runRMCCommand packs a three-element input record, invokes the action
 * on the session kept by LparCmdRMSessionMgr, and copies four reply fields into the table under
 * Rc, CmdRC, CmdStdoutMsg and CmdStderrMsg.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CuException;

import java.util.Hashtable;

public class HSCRMCUtil {

    /**
     * Returns null, not an empty table, when there is no response or the first record does not
     * have exactly four elements, so callers must check for null before reading keys.
     */
    public static Hashtable runRMCCommand(String rmcCmd)
            throws Exception {
        // first, get the rmc structured data set up
        CtStructuredData data = new CtStructuredData(new CtDataType[3]);
        McClassActionRsp[] rsp = null;
        Hashtable rmcHt = null;

        System.err.println("MKS: *** THE LOCALE is "+rmcCmd);

        try {
            data.setData(0,new CtInt32(1));                 
            data.setData(1, new CtString(rmcCmd)); 
            data.setData(2, new CtString(""));


            //get ref to singleton, and query input for CMD
            rsp = LparCmdRMSessionMgr.getLparCmdRMSession("IBM.ServiceEvent")
                    .invokeAction("SetServiceInfo", null, data);

            if (rsp!=null) {
                CtStructuredData[] tempSd = rsp[0].getData();
                if (tempSd!=null) {
                    CtStructuredData sd = tempSd[0];
                    // Element types are fixed: 0 is an unsigned 32-bit value, 1 a signed 32-bit
                    // value, 2 and 3 strings; any other type makes a cast throw
                    // ClassCastException, which the catch below does not handle.
                    if (sd!=null && sd.getElementCount()==4) {
                        rmcHt = new Hashtable();
                        //first argument is Rc
                        rmcHt.put("Rc", new Integer(((CtUint32)sd.getData(0)).getJniData()));
                        //second argument is CmdRC
                        rmcHt.put("CmdRC", new Integer(((CtInt32)sd.getData(1)).getData()));
                        //third argument is CmdStdoutMsg
                        rmcHt.put("CmdStdoutMsg", ((CtString)sd.getData(2)).getData());
                        //fourth argument is CmdStderrMsg
                        rmcHt.put("CmdStderrMsg", ((CtString)sd.getData(3)).getData());
                    }
                }
            }
            return rmcHt;
        } catch(CuException e) {
            e.printStackTrace();
            System.out.print("********************************");
            System.out.println("********************************");
            // A CuException drops the shared session so that the next call builds a new one
            // instead of reusing a broken one.
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
            throw e;
        }
    }
}
