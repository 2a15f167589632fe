/*
 * Static helpers that send virtual switch commands to the service processor through an FSPCmdMgr:
 * one reads all defined switch information, one names a switch and one clears a switch. Each
 * method is static synchronized, so calls from any thread lock the class and run one at a time.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public class FspVSwitchCmds {
    public static final String VSWITCH_ID = "VSWITCH_ID";
    public static final String VSWITCH_NAME = "VSWITCH_NAME";
    private static String GET_DEFINED_VSWITCH_INFO = "GET_DEFINED_VSWITCH_INFO";
    private static String SET_VIRTUAL_SWITCH_INFO = "SET_VIRTUAL_SWITCH_INFO";
    private static String CLEAR_VIRTUAL_SWITCH_INFO = "CLEAR_VIRTUAL_SWITCH_INFO";

    /**
     * Private constructor, since the class offers only static methods.
     */
    private FspVSwitchCmds() {
    }

    public static synchronized Hashtable getVSwitchInfo(FSPCmdMgr fspcmdmgr) throws PIHscCmdMgrException {
        HMCLogger.log("" + FspVSwitchCmds.class.getName() + ".getVSwitchInfo");
        return fspcmdmgr.doFSPCommand(GET_DEFINED_VSWITCH_INFO);
    }

    public static synchronized void setVSwitchInfo(FSPCmdMgr fspcmdmgr, UnsignedInt8 vswitchID, String vswitchName)
            throws PIHscCmdMgrException {
        // The name is sent with a trailing NUL character, and that character is counted in the
        // length; for example "abc" becomes four characters, so the length sent is 4.
        vswitchName = vswitchName + '\0';
        HMCLogger.log("" + FspVSwitchCmds.class.getName() + ".setVSwitchInfo");
        String vswitchnamehexstr = ByteUtilities.toHexString(vswitchName.getBytes());

        UnsignedInt8 length = new UnsignedInt8((short) (byte) vswitchName.length());

        String aParamList[] = new String[3];
        aParamList[0] = vswitchID.toString();
        aParamList[1] = length.toString();
        aParamList[2] = vswitchnamehexstr;

        fspcmdmgr.doPhypCommand(SET_VIRTUAL_SWITCH_INFO, aParamList);
    }

    public static synchronized void clearVSwitchInfo(FSPCmdMgr fspcmdmgr, UnsignedInt8 vswitchID) {
        try {
            HMCLogger.log("" + FspVSwitchCmds.class.getName() + ".clearVSwitchInfo");
            String aParamList[] = new String[1];
            aParamList[0] = vswitchID.toString();

            fspcmdmgr.doPhypCommand(CLEAR_VIRTUAL_SWITCH_INFO, aParamList);
        } catch (PIHscCmdMgrException phypex) {
            // A failed clear is only printed, so the caller gets no exception and cannot tell that
            // it failed.
            phypex.printStackTrace();
            /* Nothing do to */
        }
    }

}
