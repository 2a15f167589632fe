/*
 * Watches computer-system events and runs an external command once for each system whose state
 * CecState reports as needing authorization. The factory builds the handler only when the command
 * file exists, and the constructor starts its thread. run waits, subscribes the inherited queue,
 * scans every existing system, and then hands over to the base-class loop, which delivers events
 * to eventOccured. mCecList holds the names already handled, so update runs the command only when
 * a system enters that state and drops the name when it leaves, allowing a later rerun.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCQueueEventHandler;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientQueryHelper;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class MMPwdEvtHandler extends HSCQueueEventHandler {

    /**
     * Names of systems whose command has been launched and whose state still needs authorization;
     * a name leaves when its state changes or a type 2 event arrives.
     */
    private Vector mCecList = new Vector();
    private String mUserName = null;
    private String mPassword = null;
    
    /**
     * Returns null when the command file is missing, so callers must check the result; the
     * password handed on is the credential key looked up for the user.
     */
    static MMPwdEvtHandler createMMPwdEvtHandler() {
        
        File mmhmcCmd = new File("/opt/hsc/bin/mmhmccmd");
        if (!mmhmcCmd.exists()) {
            System.out.println("/opt/hsc/bin/mmhmccmd doesn't exist");
            return null;
        }
        
        String user = HscPasswordMgr.getHscUser();
        System.out.println("creating MMPwdEvtHandler user = " + user);
        
        return new MMPwdEvtHandler
            (new HSCCltEventQueue(null), user, HscPasswordMgr.getCredentialKey(user));
    }
    
    private MMPwdEvtHandler(HSCCltEventQueue queue, String userName, String password) {
        super(queue);
        this.mUserName = userName;
        this.mPassword = password;
        // The thread starts as soon as construction ends, so both fields must be assigned before
        // this call.
        start();
    }
    
    public void run() {
        
        try {
            // Waits 15000 ms (15 seconds) before subscribing.
            sleep(15000);
            HSCSubscriptionMgr subsMgr =
                HSCSubscriptionMgrFactory.createSubscriptionMgr("localhost", "root/ibmhscS1_0", -1, true, -1, null, null);
            // subscribe to event types 1, 2, 4 on computer systems and -2 for all classes
            subsMgr.subscribe(1, "IBMHSC_ComputerSystem", mUserName, mPassword, mQueue);
            subsMgr.subscribe(2, "IBMHSC_ComputerSystem", mUserName, mPassword, mQueue);
            subsMgr.subscribe(4, "IBMHSC_ComputerSystem", mUserName, mPassword, mQueue);
            subsMgr.subscribe(-2, null, mUserName, mPassword, mQueue);
            // The scan runs after subscribing, so changes during the scan are still queued as
            // events.
            refresh();
            super.run();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void eventOccured(HSCEvent e) {
        String cecName;
        int type;
        
        type = e.getEventType();
        // event types -2 and -1 rebuild the whole list
        if (type == -2 || type == -1) {
            // Clearing first lets refresh launch the command again for every system still needing
            // authorization.
            mCecList.clear();
            System.out.println("cleared the list");
            refresh();
        }
        else {
            RClientObject cs = (RClientObject)e.getNewRObject();
            cecName = (String)cs.getProperty("Name");
            // event type 2 drops the system from the list
            if (type == 2) {
                mCecList.remove(cecName);
            }
            else {
                update(cecName, (UnsignedInt8)cs.getProperty("State"));
            }
        }
    }
    
    /**
     * Launches only when the name is absent, so repeated events in the same state run the command
     * once.
     */
    private synchronized void update(String cecName, UnsignedInt8 state) {
        
        int ndx = mCecList.indexOf(cecName);
        System.out.println("in update state = " + state.intValue() + " ndx = " + ndx);
        if (CecState.isAuthorizationRequired(state.intValue())) {
            if (ndx == -1) {
                mCecList.addElement(cecName);
                runCmd(cecName);
            }
        }
        else {
            if (ndx != -1) {
                mCecList.remove(ndx);
            }
        }
    }
    
    private void refresh() {
        
        System.out.println("in refresh");
        try {
            Enumeration enum1;
            RClientQueryHelper qh = new RClientQueryHelper("localhost", 6060, "root/ibmhscS1_0");
            enum1 = qh.enumObjects("IBMHSC_ComputerSystem");
            if (enum1 != null) {
                RClientObject cecObj;
                while (enum1.hasMoreElements()) {
                    cecObj = (RClientObject)enum1.nextElement();
                    update((String)cecObj.getProperty("Name"), (UnsignedInt8)cecObj.getProperty("State"));
                } // while
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The timeout is 10*60*1000 = 600000 ms; on failure the name stays listed, so no retry happens
     * until the state leaves and re-enters.
     */
    private void runCmd(String cecName) {
        String cmd;
        
        cmd = "/opt/hsc/bin/mmsetfsp " + trimMtms(cecName);
        System.out.println("running cmd for " + cmd);
        try {
            Command.exec(cmd, 10*60*1000);
        }
        catch (CommandException e) {
            e.printStackTrace();
        }
    }
    
    private String trimMtms(String string) {
        
        // Drops the characters at indexes 4 and 8, so "ABCD-EFG*HIJ" becomes "ABCDEFGHIJ"; a name
        // shorter than 9 characters throws StringIndexOutOfBoundsException.
        return string.substring(0, 4) + string.substring(5, 8) + string.substring(9);
    }
}
