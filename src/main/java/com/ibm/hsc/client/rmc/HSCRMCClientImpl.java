package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;

import java.util.Hashtable;

/**
 * Implementation class that talks to AIX RMC DLPAR service.
 */
public class HSCRMCClientImpl implements HSCRMCClient {
    /**
     * Both names are expected to contain '*' where the RMC calls split them; a name without it
     * makes substring throw at call time, not here.
     */
    private String mCECName;
    private String mLPARName;

    /**
     * Create an instance of HSCRMCClient for the AIX resouces of a given LPAR.
     *
     * @param cecName
     * @param lparName
     * @return
     * @throws HSCException
     */
    public static HSCRMCClientImpl createInstance(String cecName,
            String lparName) throws HSCException {
        return (new HSCRMCClientImpl(cecName, lparName));
    }

    protected HSCRMCClientImpl(String cecName, String lparName) {
        mCECName = cecName;
        mLPARName = lparName;
    }

    private static final String DLPAR_BUNDLE_NAME = "DLPARBundle";
    // default message
    private static final String ERR_DRMGR_CMD_FAILED = "drmgr command failed";
    // default message
    private static final String ERR_LOCAL_RMC_SYS = "Error in local RMC subsystem";
    // resource bundle
    private static final String LPAR_BUNDLE_NAME = "LPARBundle";

    /**
     * Keys of the Hashtable built by rmcDLPARCommand from the RMC output elements, in element
     * order 0 to 4.
     */
    protected static final String RMC_RETURN_CODE = "Rc";
    protected static final String RMC_CMD_RETURN_CODE = "CmdRc";
    protected static final String RMC_CMD_STD_OUT = "CmdStdoutMsg";
    protected static final String RMC_CMD_STD_ERR = "CmdStderrMsg";
    protected static final String RMC_CMD_SUCC_NUM = "CmdSuccNum";
    protected final static String RMC_DLPAR_COMMAND = "DLParCommand";
    protected final static String RMC_REMOTE_COMMAND = "RemoteCommand";
    /**
     * Bit flags summed into the value from prtDLPARCmdOut; both may be set at once, giving 6.
     */
    protected static final int CMD_SHUTDOWN_ID = 1;
    /* bit 2 */
    protected static final int RMC_ERROR = 0x0000002;
    /* bit 3 */
    protected static final int AIX_ERROR = 0x0000004;
    /**
     * Added to the output table by prtDLPARCmdOut and taken out again by createException after
     * being appended to the message.
     */
    protected static final String ERROR_CODE = "HMC_ERROR_CODE";
    private final String ERR_RMC_CMD_EXCEPTION = "HMCERRV3DLPAR003: RMC operation {0} on {1} resource throws exception. The request number is {2}. The success number is {3}";
    private final String ERR_RMC_CMD_ERROR_NO_OUT = "HMCERRV3DLPAR004: RMC operation {0} on {1} resource failed without throwing exception. The request number is {2}. The success number is {3}. The AIX standard output/error is not available.";
    private final String ERR_RMC_CMD_ERROR = "HMCERRV3DLPAR005: RMC operation {0} on {1} resource failed without throwing exception. The request number is {2}. The success number is {3}. The AIX standard output is:\n {4}\nThe AIX standard error is:\n{5}";
    private final String ERR_RMC_AIX_CMD_ERROR = "HMCERRV3DLPAR020: AIX DLPAR operation {0} on {1} resource failed without throwing exception. The request number is {2}. The success number is {3}.\nThe AIX command is:\n{4}\n\nThe AIX standard output is:\n {5}\nThe AIX standard error is:\n{6}";
    private final String RMC_AIX_RETURN_CODE = "The RMC return code is {0}. The AIX return code is {1}.";

    // //////////////////////////////////////////////////////////////////////////////////
    // RMC code
    // //////////////////////////////////////////////////////////////////////////////////
    /**
     * Create the exception with information.
     * @param nSucc
     *            number of successful operations
     * @param cmdOut
     *            command output as a Hashtable
     * @param errCode
     *            error code
     * @return a newly created RMCException object
     */
    protected HSCRMCException createException(String operation,
            String resourceType, int nSucc, int numResource,
            Hashtable cmdOut, int errCode, String rmcCommand) {
        // A null cmdOut means the RMC call gave no usable output, so only the counts can be
        // reported.
        String exMsg = null;
        String msgs = null;
        // no output, e.g., exception happen
        if (cmdOut == null) {
            exMsg = HSCResourceBundleUtil
            .getMessage(
                    DLPAR_BUNDLE_NAME,
                    "ERR_RMC_CMD_ERROR_NO_OUT",
                    ERR_RMC_CMD_ERROR_NO_OUT,
                    new String[] { operation,
                            resourceType,
                            "" + numResource,
                            "" + nSucc });
        } else {
            // memory reports its own success count
            if (resourceType.equals(RMC_RES_MEM)) {
                // For memory the partition's own success count replaces the caller's, because one
                // command handles all units.
                Integer integer = (Integer) cmdOut.get(RMC_CMD_SUCC_NUM);
                if (integer != null) {
                    nSucc = integer.intValue();
                }
            }

            // command output
            String cmdStd = (String) cmdOut.get(RMC_CMD_STD_OUT);
            // A blank stands in for absent output so the message placeholder is never filled with
            // "null" or left empty.
            if (cmdStd == null || cmdStd.equals("")) {
                cmdStd = " ";
            }
            String cmdErr = (String) cmdOut.get(RMC_CMD_STD_ERR);
            if (cmdErr == null || cmdErr.equals("")) {
                cmdErr = " ";
            }
            String cmdInfo;
            // RMC error
            if ((errCode & RMC_ERROR) != 0) {
                // Any RMC bit selects this message, even when the AIX bit is also set; the AIX
                // form, which includes the command line, is used only when the RMC bit is clear.
                cmdInfo = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME,
                        "ERR_RMC_CMD_ERROR", ERR_RMC_CMD_ERROR,
                        new String[] { operation, resourceType,
                                "" + numResource, nSucc + "", cmdStd, cmdErr });
            }
            // AIX drmgr error
            else {
                cmdInfo = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME,
                        "ERR_RMC_AIX_CMD_ERROR",
                        ERR_RMC_AIX_CMD_ERROR,
                        new String[] {
                                operation, resourceType,
                                "" + numResource, nSucc + "", rmcCommand,
                                cmdStd, cmdErr });
            }
            // error code is also chained here.
            msgs = cmdInfo + "\n"
                    + cmdOut.get(ERROR_CODE);

            // remove error code from command output
            cmdOut.remove(ERROR_CODE);
            exMsg = msgs;
        }
         System.out.println("command failed without exception");
        HSCRMCException newExp = new HSCRMCException(exMsg, nSucc);
        // Exact equality: a combined code of 6 (both bits) is not flagged as an AIX error, and
        // neither is 1 (no output).
        newExp.setAIXError(errCode==AIX_ERROR);
        System.out.println("newExp: " + newExp);
        return newExp;
    }

    /**
     * DLPAR operation interface. Add or Remove
     * @param count
     * @param waitTime
     * @param delay
     * @param resourceType
     * @param drcNames
     * @param operation
     * @return
     * @throws HSCRMCException
     */
    public int rmcDLPAROp(int count, int waitTime, short delay,
            String resourceType, String[] drcNames, String operation)
            throws HSCRMCException {

        // wait time
        String sWaitTime;
        // Zero or negative means no -w option is passed to drmgr.
        if (waitTime < 1) {
            sWaitTime = null;
        } else {
            sWaitTime = waitTime + "";
        }

        int nSucc = 0;
        // If it is memory, one command can add and remove all.
        if (resourceType.equals(RMC_RES_MEM)) {
            // nSucc is passed by value, so the count the partition reports never comes back here;
            // a shortfall surfaces only through the exception.
            runRMCCommand(count, sWaitTime, resourceType, delay, operation, null, nSucc);
        } else {
            // One drmgr call per unit for cpu and slot; the first failure throws, and nSucc tells
            // how many earlier calls succeeded.
            for (int i = 0; i < count; i++) {
                String drcName = null;
                // When drcNames is given it must hold at least count entries, or the index
                // overflows.
                if (drcNames != null)
                    drcName = drcNames[i];
                // Each call handles one unit, so runRMCCommand puts 1 in -q for cpu; count still goes
                // into the messages as the requested number.
                runRMCCommand(count, sWaitTime, resourceType, delay, operation, drcName, nSucc);
                nSucc++;
            }
        }
        // Always returns the requested count; any failure leaves by exception instead.
        return count;
    }

    /**
     * Shutdown operation interface
     * @param restart
     * @param force
     * @return
     * @throws HSCException
     */
    public Hashtable rmcShutdownOp(boolean restart, boolean force)
            throws HSCException {

        CtStructuredData args = new CtStructuredData(new CtDataType[5]);
        CtStructuredData outParams;
        Hashtable out = null;

        String commandArgs = getRMCShutdownCommand(restart, force);

        System.out.println("HSCRMCClient.rmcShutdownOp() - command arguments = " + commandArgs);

        try {
            // CEC name is split at '*' into its two parts, as arguments 0 and 1.
            args.setData(0, new CtString(mCECName.substring(0, mCECName
                    .indexOf('*'))));
            args.setData(1, new CtString(mCECName.substring(mCECName
                    .indexOf('*') + 1)));
            // Only the first three characters of the LPAR name are sent here, unlike
            // rmcDLPARCommand, which cuts at '*'; a name shorter than three characters throws.
            args.setData(2, new CtString(mLPARName.substring(0,
                    3)));
            args.setData(3, new CtInt32(0x00010001));
            args.setData(4, new CtString(commandArgs));

            McClassActionRsp[] rsps = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction(
                    RMC_REMOTE_COMMAND, null, args);

            if (rsps != null) {
                // Only the first response and its first structured datum are read.
                CtStructuredData[] cmdRet = rsps[0].getData();
                if (cmdRet != null) {
                    outParams = cmdRet[0];

                    if (outParams != null) {
                        System.out.println("HSCRMCClient.rmcShutdownOp() - outParams element count = " + outParams.getElementCount());
                    } else {
                        System.out.println("HSCRMCClient.rmcShutdownOp() - outParams is null");
                    }

                    // the command output is contained in the first 3 elements of outParams
                    if (outParams != null && outParams.getElementCount() > 1)
                    {
                        // Create the return code hash
                        out = new Hashtable();
                        // Put in the HMC rcRMC
                        Integer rcRMC = new Integer(((CtInt32) outParams.getData(0)).getData());
                        out.put(RMC_SHUTDOWN_OP_RC, rcRMC);
                        // Put in the AIX return code
                        Integer rcCmd = new Integer(
                                ((CtInt32) outParams
                                        .getData(1)).getData());
                        out.put(RMC_SHUTDOWN_OP_CMD_RC, rcCmd);
                        // Put in the command return message entry
                        out.put(RMC_SHUTDOWN_OP_CMD_RET_MSG, ((CtString) outParams
                                .getData(2)).getData());
                    }
                } else if (rsps[0].hasError()) {
                    // Reached only when the response has no data; the rethrow goes through the
                    // catch below so the session is invalidated.
                    throw new CuException(rsps[0].getErrorMessage());
                }
            }
            // invalidate lparCmdRMSession on error
        } catch (Exception e) {
            e.printStackTrace(System.out);
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
            // Every failure, including the cast and index errors above, invalidates the shared
            // session before being wrapped.
            throw new HSCException(e);
        }

        // Null when there was no response or fewer than two output elements; callers must check.
        return out;
    }

    /**
     * Execute a RMC command. There are cases that the command will fail partially on success.
     * @param count
     * @param sWaitTime
     * @param resourceType
     * @param delay
     * @param operation
     * @param drcName
     * @param nSucc
     * @throws HSCRMCException
     */
    private void runRMCCommand(int count,
        String sWaitTime, String resourceType, short delay,
        String operation, String drcName, int nSucc)
        throws HSCRMCException {
        Hashtable cmdOut = null;
        // get command and execute command to do it
        String rmcCommand = getRMCCommand(sWaitTime, drcName, 
                operation, resourceType, delay, resourceType.equals(RMC_RES_CPU) ? 1 : count);
        try {
            // Any throwable, including runtime ones, becomes an HSCRMCException carrying the
            // success count so far.
            cmdOut = rmcDLPARCommand(rmcCommand, delay);
        } catch (Throwable e) {
            throw new HSCRMCException(HSCResourceBundleUtil.getMessage(
                    DLPAR_BUNDLE_NAME, "ERR_RMC_CMD_EXCEPTION",
                    ERR_RMC_CMD_EXCEPTION,
                    new String[] { operation, resourceType, "" + count,
                            nSucc + "" }), e, nSucc);
        }

        // print output and check for error code
        int rtn = prtDLPARCmdOut(cmdOut);
        System.out.println("rtn: " + rtn);

        // First, check return code
        if (rtn == 0) {
            // only memory reports a success count to check
            if (!resourceType.equals(RMC_RES_MEM)) return;

            // cmdOut is not null on this path, because a null table gives rtn 1.
            Integer integer = (Integer) cmdOut.get(RMC_CMD_SUCC_NUM);
            if (integer == null) {
                // no success count reported
                nSucc = 0;
            } else {
                nSucc = integer.intValue();
            }
 
            // nSucc should equal to nRequest
            if (nSucc == count) return;
        }

        // go here if rtn != 0 or nSucc != nRequest. Raise an error
        throw createException(operation, resourceType, nSucc, count, cmdOut, rtn, rmcCommand);
    }

    /**
     * Execute the given RMC command with the provided wait delay.
     *
     * @param command
     *            command string
     * @param delay
     * @return an Hashtable containing command output
     * @throws HSCException
     */
    private Hashtable rmcDLPARCommand(String command, short delay)
            throws HSCException {

        // final delay int for method execution
        short delayInt = 0;
        CtStructuredData args = new CtStructuredData(new CtDataType[5]);
        CtStructuredData outParams;
        // the command output is returned as a Hashtable object
        Hashtable out = null;
        System.out.println("rmc command: " + command);
        // Use the given delay if it is at most 5 or the special value 99;
        // otherwise 0
        if (delay != -1 && delay <= 5) {
            delayInt = delay;
        }
        if (delay == 99) {
            delayInt = 99;
        }

        // Invoke the command on the partition. If the partition
        // returns an error report it in the output.
        try {

            // Fill in the arguments to the RMC call
            args.setData(0, new CtString(mCECName.substring(0, mCECName.indexOf('*'))));
            args.setData(1, new CtString(mCECName.substring(mCECName.indexOf('*') + 1)));
            // Unlike rmcShutdownOp, the LPAR name is cut at '*', so it must contain one.
            args.setData(2, new CtString(mLPARName.substring(0, mLPARName.indexOf('*'))));

            args.setData(3, new CtString(command));
            args.setData(4, new CtInt32(delayInt));
            // The session is obtained and is invalidated when any exception occurs
            McClassActionRsp[] rsps = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction(RMC_DLPAR_COMMAND, null,
                    args);
            if (rsps != null) {
                CtStructuredData[] cmdRet = rsps[0].getData();
                if (cmdRet != null) {
                    outParams = cmdRet[0];
                    if (outParams != null) {
                        System.out.println("return elm count: " + outParams.getElementCount());
                    } else {
                        System.out.println("outParams is null");
                    }
                    // Outputs 0 and 1 are return codes; stdout, stderr and the success count are
                    // optional trailing elements, added only when present.
                    if (outParams != null && outParams.getElementCount() > 1) {
                        out = new Hashtable();
                        Integer rcRMC = new Integer(
                                ((CtInt32) outParams.getData(0))
                                        .getData());
                        out.put(RMC_RETURN_CODE, rcRMC);
                        Integer rcCmd = new Integer(
                                ((CtInt32) outParams
                                        .getData(1))
                                        .getData());
                        out.put(RMC_CMD_RETURN_CODE, rcCmd);

                        if (outParams.getElementCount() > 2) {
                            out.put(RMC_CMD_STD_OUT, ((CtString) outParams
                                    .getData(2)).getData());
                        }
                        if (outParams.getElementCount() > 3) {
                            out.put(RMC_CMD_STD_ERR, ((CtString) outParams
                                    .getData(3)).getData());
                        }
                        if (outParams.getElementCount() > 4) {
                            Integer succ_num = new Integer(
                                    ((CtInt32) outParams
                                            .getData(4))
                                            .getData());
                            out.put(RMC_CMD_SUCC_NUM, succ_num);
                            System.out.println("succ_num is: " + (Integer)out.get(RMC_CMD_SUCC_NUM) );
                        }
                    }
                } else if (rsps[0].hasError()) {
                    throw new CuException(rsps[0].getErrorMessage());
                }
            }
            // invalidate lparCmdRMSession on error
        } catch (Exception e) {
            e.printStackTrace(System.out);
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
            throw new HSCException(e);
        }
        return out;
    }

    /**
     * Print the output captured from command output. 
     * Return an error code if local RMC subsystem fails or RMC command/drmgr fails.
     *
     * @param cmdOut
     *            command output 
     */
    private int prtDLPARCmdOut(Hashtable cmdOut) {
        int rtn = 0;
        
        // no command output, local RMC subsystem failed
        if (cmdOut == null) {
            // Local RMC Subsystem Failed!
            System.out.println(HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME,
                    "DLPAR_COMMAND_FAILED", ERR_LOCAL_RMC_SYS));
            // Returns 1, a value neither flag bit uses, so it can be told apart from RMC and AIX
            // failures.
            return rtn + 1;
        }

        // print command stdout
        System.out.println(cmdOut.get(RMC_CMD_STD_OUT));

        // print command stderr
        System.out.println(cmdOut.get(RMC_CMD_STD_ERR));

        // local RMC error
        Integer rcRMC = (Integer) cmdOut.get(RMC_RETURN_CODE);
        if (rcRMC != null && rcRMC.intValue() != 0) {
            System.out.println(HSCResourceBundleUtil.getMessage(
                    DLPAR_BUNDLE_NAME, "DLPAR_COMMAND_FAILED", ERR_LOCAL_RMC_SYS));
            System.out.println("RMC_RETURN_CODE: " + rcRMC.intValue());
            // Summing is safe because each flag is added at most once.
            rtn += RMC_ERROR;
        }

        // command error
        Integer rcCmd = (Integer) cmdOut.get(RMC_CMD_RETURN_CODE);
        if (rcCmd != null && rcCmd.intValue() != 0) {
            System.out.println(HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME,
                    "DRMGR_FAILED", ERR_DRMGR_CMD_FAILED));
            System.out.println("RMC_CMD_RETURN_CODE: " + rcCmd.intValue());
            rtn += AIX_ERROR;
        }

        // error code
        cmdOut.put(
                ERROR_CODE,
                HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME,
                        "RMC_AIX_RETURN_CODE", RMC_AIX_RETURN_CODE,
                        new String[] { rcRMC + "", rcCmd + "" }));

        return rtn;
    }

    /**
     * Generate the drmgr command line of the form:
     * <pre>
     * drmgr -operation -c resourceType [-s drcName] [-q numberOfUnits] [-w waitTime] [-d delay]
     * </pre>
     * where -q is only given for cpu and memory.
     *
     * @param sWaitTime
     *            wait time, or null to leave it out
     * @param drcName
     *            DRC name of the slot, or null to leave it out
     * @param operation add or remove
     * @param resourceType cpu, mem or slot
     * @param delay delay value, left out when negative
     * @param numberOfUnits number of units to add or remove
     *
     * @return the final command line
     */
    private String getRMCCommand(
        String sWaitTime, 
        String drcName, 
        String operation,
        String resourceType, 
        short delay, 
        int numberOfUnits) {
        StringBuffer sb = new StringBuffer();
        sb.append("drmgr -").append(operation).append(" -c ").append(resourceType);

        // slot name
        sb.append((drcName == null)?"":" -s "+drcName);

        // amount for both cpu and memory
        sb.append((resourceType.equals(RMC_RES_MEM) || resourceType.equals(RMC_RES_CPU))?" -q "+numberOfUnits:"");

        // wait time
        sb.append((sWaitTime == null)?"":" -w "+sWaitTime);

        // delay
        sb.append(delay<0?"":" -d "+delay);

        return sb.toString();
    }

    /**
     * Generate the shutdown command. 
     *
     * @return the final command line
     */
    private String getRMCShutdownCommand(boolean restart, boolean force) {

        // For example, restart and force give " -F -r ", and neither gives a single space.
        return new StringBuffer()
                .append(" ")
                .append(force ? "-F " : "")
                .append(restart ? "-r " : "").toString();
    }
}
