package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hmc.ui.sys.serviceableevents.SelectServiceableEvent;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Update the state of serviceable events on the HMC.  Command supports updating
 * one or all serviceable events at once.
 */
public class PIChSvcEvent extends HMCCommandsTask {

    protected static final String TRACE_MASKT = "CHSVCEVT";
    protected static final String TRACE_MASKF = "CHSVCEVF";
    protected static final String TRACE_MASKD = "CHSVCEVD";

    protected static final boolean SHOW_STACK_TRACE = false;

    // values of -o
    private static final String CLOSE_PARAM = "close";

    private static final String CLOSE_ALL_PARAM = "closeall";

    // internal option flags
    private boolean opClose;

    private boolean opCloseAll;

    // values of options
    private String problemNumber;

    private String analyzingHMC;

    private static final int NUM_VALID_PARMS = 3;

    private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, .5F);

    private boolean m_writeStatus;

    private String m_commandName = null;

    private HashMap m_inputParameters;

    private PIChSvcEvent(PIHSCCECClient cecClient, boolean writeStatus) {
        m_writeStatus = writeStatus;

        m_validParms.put("-p", null);
        m_validParms.put("-h", null);
        m_validParms.put("-o", null);
    }

    @Override
    public void performCommand() throws HSCException, PIHscClientException,
            SFPException {

        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName,
                m_inputParameters)) {
            // permit failed
            throw new PIHscClientException(
            "350B", "AcaMessages",
            "350B");
        }

        ProblemSummary[] problemSummaries = null;

        problemSummaries =
                SelectServiceableEvent.getMatchingProblemSummaries(null,
                        this.problemNumber, null, null, null, null, null, null,
                        null, this.analyzingHMC);

        // take the appropriate course of action
        if (opClose) {
            // make sure that problem was found
            if ((problemSummaries == null) || (problemSummaries.length <= 0)) {
                String msg = "The specified serviceable event was not found.";
                // get the message from the resource bundle
                msg =
                        HSCResourceBundleUtil.getMessage(
                                "PIHscCmdLineBundle",
                                "SERVICEABLE_EVENT_NOT_FOUND", msg, null);
                throw new HSCException(msg);
            }
            int numCloses = problemSummaries.length;

            // a failure is only reported if it happens on the first close
            boolean anyClosed = false;
            for (int i = 0; i < numCloses; i++) {
                try {
                    SelectServiceableEvent.closeProblem(problemSummaries[i]
                            .getUuid());
                } catch (SFPException e) {
                    if (!anyClosed) {
                        throw e;
                    }
                }
                anyClosed = true;
            }
        } else if (opCloseAll) {
            /* close all the open serviceable events matching the query */

            int numEvents;
            HashSet openList = new HashSet();

            if (problemSummaries != null) {
                for (int i = 0; i < problemSummaries.length; i++) {
                    ProblemSummary summary = problemSummaries[i];
                    // state 1 is an open event
                    if (summary.getintProblemState() == 1) {
                        openList.add(summary.getUuid());
                    }
                }
                numEvents = openList.size();
            } else {
                numEvents = 0;
            }
            Iterator eventIterator = null;
            SFPException saved = null;
            boolean anyClosed = false;
            // check that there is something to do
            if (numEvents <= 0) {
                throw new PIHscClientException("8016",
                        "PIHscCmdLineBundle", "OPEN_SERVICEABLE_EVENTS_NOT_FOUND");
            } else {
                eventIterator = openList.iterator();
                while (eventIterator.hasNext()) {
                    try {
                        SelectServiceableEvent.closeProblem((String) eventIterator
                                .next());
                        anyClosed = true;
                    } catch (SFPException e) {
                        saved = e;
                    }
                }
            }
            if (saved != null) {
                if (anyClosed) {
                    throw new PIHscClientException("8016",
                            "PIHscCmdLineBundle", "ONE_OR_MORE_CLOSES_FAILED");
                } else {
                    throw saved;
                }
            }
        }

    }

    public void mapParameters(HashMap inputParms) throws PIHscClientException,
            SFPException {
        String op;

        this.opClose = false;
        this.opCloseAll = false;

        this.m_inputParameters = inputParms;

        // check what parameters were specified
        problemNumber = (String) inputParms.get("-p");
        analyzingHMC = (String) inputParms.get("-h");

        op = (String) inputParms.get("-o");

        // verify the mutually exclusive parameters
        if (op == null) {
            // op is required
            throw new PIHscClientException(
                    "8000",
                    "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                    new String[] { "-o" }, null);
        }
        op = op.trim();
        if (op.equals(CLOSE_PARAM)) {
            opClose = true;
        } else if (op.equals(CLOSE_ALL_PARAM)) {
            opCloseAll = true;
        } else {
            // type invalid
            throw new PIHscClientException(
                    "8000",
                    "PIHscCmdLineBundle", "INVALID_PARM_VALUE",
                    new String[] { "-o" }, null);

        }

        /*
         * verify parameter combinations are valid.
         */
        if (opClose) {
            // require number
            if (problemNumber == null) {
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", new String[] { "-p" }, null);
            } else
                problemNumber = problemNumber.trim();
            // require hmc
            if (analyzingHMC == null) {
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR", new String[] { "-h" }, null);
            } else
                analyzingHMC = analyzingHMC.trim();
        } else {
            // closeall

            // number not allowed in closeall mode
            if (problemNumber != null) {
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "MUTUALLY_EXCLUSIVE_PARMS",
                        new String[] { "-p, closeall" }, null);
            }
            // hmc not allowed in closeall mode
            if (analyzingHMC != null) {
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "MUTUALLY_EXCLUSIVE_PARMS",
                        new String[] { "-h, closeall" }, null);
            }
        }
    } // end of mapParameters()

    public void printResults(int cmdlineRC, PrintStream out) {

        if (m_writeStatus) {
            // output command status
            out.print('\0');
        }
    }

    public static void printHelp(PrintStream out, boolean writeStatus) {
        String methodName = "printHelp";
        logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + writeStatus); //$NON-NLS-1$ //$NON-NLS-2$
        // default text if the resource bundle has no entry
        final String help = "Usage: chsvcevent [-p <problem number> -h <analyzing hmc>]\n"
                + "                  -o close | closeall\n"
                + "                  [--help]\n"
                + "\n"
                + "Updates serviceable events on the HMC.\n"
                + "\n"
                + "    -p <problem number> - the problem number, as displayed by the\n"
                + "                          lssvcevents command. Required for operation close.\n"
                + "    -h <analyzing hmc>  - the analyzing HMC, as displayed by the\n"
                + "                          lssvcevents command  Required for operation close.\n"
                + "    -o                  - the operation to be performed:\n"
                + "                            close    - close the serviceable event.\n"
                + "                            closeall - close all serviceable events on this HMC.\n"
                + "    --help              - prints this help";

        if (writeStatus) {
            // output command status - zero for help
            out.print('\0');
        }

        out
                .println(HSCResourceBundleUtil
                        .getMessage("PIHscCmdLineBundle",
                                "CHHMCEVENT_HELP", help, null));
        logInfo(TRACE_MASKT, null, methodName, "<-"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static int callCommandFromRouter(PIHSCCECClient cecClient,
            String[] argv, PrintStream out, boolean writeStatus) {
        String methodName = "callCommandFromRouter"; //$NON-NLS-1$
        {
            int argc = HMCCommandsTask.getArgCount(argv);
            logInfo(TRACE_MASKT, null, methodName, "-> cecClient = " + cecClient + ", argc = " + argc //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + ", out = " + out + ", status = " + writeStatus); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        int cmdlineRC = 0;

        List parms = new ArrayList(argv.length);

        // create an instance of this command.
        PIChSvcEvent cmd = new PIChSvcEvent(cecClient, writeStatus);
        cmd.m_commandName = argv[0];

        try {
            // parse the parameters
            HashMap parmValueTable;

            for (int ii = 1; ii < argv.length; ii++) {
                String curElem = argv[ii];
                parms.add(curElem);
            }

            parmValueTable = PIHMCCommandUtils.parseParameters(parms,
                    cmd.m_validParms);
            cmd.mapParameters(parmValueTable);
            cmdlineRC = cmd.invokeViaTasklet();
            cmd.printResults(cmdlineRC, out);
        } catch (PIHscClientException e) {
            if (writeStatus) {
                out.print('\u0001');
            }
            if ("8000".equals(e.getHscExId())) {
                out.println(e.getMessage());
            } else if ("350B"
                    .equals(e.getHscExId())) {
                out.println(e.getMessage());
            } else {
                String msg = e.getMessage();
                if (msg == null) {
                    msg = HSCResourceBundleUtil.getMessage(
                            "PIHscCmdLineBundle",
                            "COMMAND_LINE_ERROR");
                }
                out.println(msg);
            }
            cmdlineRC = 1;
        } catch (HSCException e) {
            if (writeStatus) {
                out.print('\u0001');
            }
            String msg = e.getMessage();
            if (msg == null) {
                msg = HSCResourceBundleUtil.getMessage(
                        "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(msg);
            cmdlineRC = 1;
        } catch (SFPException e) {
            if (writeStatus) {
                out.print('\u0001');
            }
            String msg = e.getLocalizedMessage();
            if (msg == null) {
                msg = HSCResourceBundleUtil.getMessage(
                        "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(msg);
            cmdlineRC = 1;
        }

        logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + cmdlineRC + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        return cmdlineRC;
    }

}
