package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.tests.CmUtDriver;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hsc.common.util.ListHSC;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.SetLPARCapabilityProperty;
import com.ibm.hsc.common.util.UserInfo;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.InputStream;
import java.io.PrintStream;

public class CmdLineRouter extends CommandImpl
{
    // Manifest constants
    // ---------------------------
    //
    protected static final String TRACE_MASKT  = "CMDROUTT";

    protected static final String TRACE_MASKF  = "CMDROUTF";

    protected static final String TRACE_MASKD  = "CMDROUTD";

    protected static final boolean SHOW_STACK_TRACE = false;

    public static final char GOOD_STATUS        = '\0';

    public static final char ERROR_STATUS       = '\u0001';

    public static final char NEW_STATUS         = '\u007F';

    // Command names
    // -------------------------------------------------------------------------
    //
    protected static final String CMD_BKPROFDATA           = "bkprofdata";

    protected static final String CMD_CHCOD                = "chcod";
                                                          
    protected static final String CMD_CHCUOD               = "chcuod";
                                                          
    protected static final String CMD_CHHMC                = "chhmc";
                                                          
    protected static final String CMD_CHHWRES              = "chhwres";
                                                          
    protected static final String CMD_CHLED                = "chled";
                                                          
    protected static final String CMD_CHLPARUTIL           = "chlparutil";
                                                          
    protected static final String CMD_CHSYSCFG             = "chsyscfg";
                                                          
    protected static final String CMD_CHSYSPWD             = "chsyspwd";
                                                          
    protected static final String CMD_CHSYSSTATE           = "chsysstate";
                                                          
    protected static final String CMD_CHUSRTCA             = "chusrtca";
                                                          
    protected static final String CMD_CHVET                = "chvet";

    protected static final String CMD_CPDUMP               = "cpdump";

    protected static final String CMD_CHSVCEVENT           = "chsvcevent" ;
                                                          
    protected static final String CMD_DUMP                 = "dump";
                                                          
    protected static final String CMD_GETDUMP              = "getdump";
                                                          
    protected static final String CMD_HMCSHUTDOWN          = "hmcshutdown";
                                                          
    protected static final String CMD_LPCFGOP              = "lpcfgop";
                                                          
    protected static final String CMD_LSCOD                = "lscod";
                                                          
    protected static final String CMD_LSCUOD               = "lscuod";
                                                          
    protected static final String CMD_LSDUMP               = "lsdump";
                                                          
    protected static final String CMD_LSHMC                = "lshmc";
                                                          
    protected static final String CMD_LSUSRTCA             = "lsusrtca";
                                                          
    protected static final String CMD_LSHMCFS              = "lshmcfs";
                                                          
    protected static final String CMD_CHHMCFS              = "chhmcfs";
                                                          
    protected static final String CMD_CHHMCENCR            = "chhmcencr";
                                                          
    protected static final String CMD_LSHMCENCR            = "lshmcencr";
                                                          
    protected static final String CMD_LSHSC                = "lshsc";
                                                          
    protected static final String CMD_LSHWINFO             = "lshwinfo";
                                                          
    protected static final String CMD_LSHWRES              = "lshwres";
                                                          
    protected static final String CMD_LSLED                = "lsled";
                                                          
    protected static final String CMD_LSLIC                = "lslic";
                                                          
    protected static final String CMD_LSLOCK               = "lslock";

    protected static final String CMD_LSLPARMIGR           = "lslparmigr";

    protected static final String CMD_LSLPARUTIL           = "lslparutil";

    protected static final String CMD_LSMEDIADEV           = "lsmediadev";

    protected static final String CMD_LSREFCODE            = "lsrefcode";

    protected static final String CMD_LSSACFG              = "lssacfg";

    protected static final String CMD_LSSVCEVENTS          = "lssvcevents";

    protected static final String CMD_LSSYSCFG             = "lssyscfg";

    protected static final String CMD_LSSYSCONN            = "lssysconn";

    protected static final String CMD_LSVET                = "lsvet";

    protected static final String CMD_LSMEMDEV             = "lsmemdev";

    protected static final String CMD_MIGRLPAR             = "migrlpar";

    protected static final String CMD_MIGRREMOTE           = "migrremote";

    protected static final String CMD_MKMIGRKEYS           = "mkmigrkeys";

    protected static final String CMD_MKSYSCFG             = "mksyscfg";

    protected static final String CMD_MKSYSCONN            = "mksysconn";

    protected static final String CMD_MKVTERM              = "mkvterm";

    protected static final String CMD_RMLOCK               = "rmlock";

    protected static final String CMD_RMLPARUTIL           = "rmlparutil";
                                                          
    protected static final String CMD_RMPROFDATA           = "rmprofdata";
                                                          
    protected static final String CMD_RMSYSCFG             = "rmsyscfg";
                                                          
    protected static final String CMD_RMSYSCONN            = "rmsysconn";
                                                          
    protected static final String CMD_RMVTERM              = "rmvterm";
                                                          
    protected static final String CMD_RSTHWRES             = "rsthwres";
                                                          
    protected static final String CMD_RSTPROFDATA          = "rstprofdata";
                                                          
    protected static final String CMD_STARTDUMP            = "startdump";
                                                          
    protected static final String CMD_SETRMCKEY            = "setkeyoncec";
                                                          
    protected static final String CMD_SETLPARCAP           = "setlparcap";

    protected static final String CMD_UPDLIC               = "updlic";

    protected static final String CMD_VIOSVRCMD            = "viosvrcmd";

    protected static final String CMD_UTILCOLLECT          = "utilcollect";
                                                           
    protected static final String CMD_UTILHMCEVENT         = "utilhmcevent";

    protected static final String CMD_UTILSNAPMONITOR      = "utilsnapmoni";

    protected static final String CMD_UTILPURGE            = "utilpurge";
                                                           
    protected static final String CMD_DEPLOYSYSPLAN        = "deploysysplan";
                                                           
    protected static final String CMD_CPSYSPLAN            = "cpsysplan";
                                                           
    protected static final String CMD_MKSYSPLAN            = "mksysplan";
                                                           
    protected static final String CMD_DIFFSYSPLAN          = "diffsysplan";
                                                           
    protected static final String CMD_RMSYSPLAN            = "rmsysplan";

    protected static final String CMD_LSSYSPLAN            = "lssysplan";

    protected static final String CMD_RMSYSPLANRES         = "rmsysplanres";

    protected static final String CMD_DEFSYSPLANRES        = "defsysplanres";

    protected static final String CMD_LSSYSPLANRES         = "lssysplanres";

    protected static final String CMD_RSTUPGDATA           = "rstupgdata";

    protected static final String CMD_DLSLIC               = "dlslic";

    protected static final String CMD_GETFILE              = "getfile";
                                                          
    protected static final String CMD_RMFILE               = "rmfile";
                                                          
    protected static final String TEST_UTDRIVER            = "utdriver";

    protected static final String CMD_GETRIOTOPOLOGY       = "getriotopology";

    protected static final String CMD_RSMMRIOSERVER	   = "rsMMRioServer";

    protected static final String CMD_MKPASSTHRUCMD        = "mkpassthrucmd";

    protected static final String CMD_CHPOWERMGMT          = "chpwrmgmt";

    protected static final String CMD_LSPOWERMGMT          = "lspwrmgmt";

    protected static final String CMD_LSOMSEC              = "lsomsec";

    protected static final String CMD_CHOMSEC              = "chomsec";

    protected static final String CMD_CHHMCLDAP            = "chhmcldap";

    protected static final String CMD_LSFRU                = "lsfru";

    protected static final String CMD_LSLOGON              = "lslogon";

    protected static final String CMD_TERMTASK             = "termtask";

    protected static final String CMD_MKHMCUSRLDAP         = "mkhmcusr_ldap";

    // Instance data
    // -------------
    //
    private String m_theCommand;
    private boolean m_callHelp;
    private PrintStream  m_out;
    private boolean m_writeStatus;
    private UserContext m_userContext;
    private String m_sttyId;
    private InputStream m_in;

    // Constructor
    // -----------
    //
    private CmdLineRouter(boolean suppressStatus, PrintStream out)
    {
       if (suppressStatus)
          m_writeStatus = false;
       else
          m_writeStatus = true;
       m_out = out;
    }

    /**
     * This routine processes the command line and calls the appropriate class.
     * 
     * @param args
     *           the command line arguments.
     * @return the return code.
     * @throws PIHscClientException
     *            PIHSC Error Exception.
     */
    private int callCode(final String[] args) throws PIHscClientException
    {
        m_callHelp = (args.length < 2);

        m_theCommand = args[0];
        String mValues = null;
        String eValue = null;

        PIHSCClientObjectFactory clientFactory = null;
        PIHSCCECClient theCECClient = null;
        PIHSCFrameClient theFClient = null;

        int i;

        String methodName = "callCode";

        // find help

        for (i = 0; i < args.length; i++)
        {
            if ("--help".equals(args[i]))
            {
                m_callHelp = true;
                break;
            }
        }
        
        if (CMD_DLSLIC.equals(args[0]))
        {
            String[] parms = new String[1];
            parms[0] = CMD_LSLIC;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "COMMAND_DEPRECATED_REPLACED", parms, null);
        }
        
        // These commands run without arguments instead of showing help.
        if ( CMD_LSMEDIADEV.equals(args[0])
            || CMD_LSSYSPLAN.equals(args[0])
            || CMD_LSOMSEC.equals(args[0])
            || CMD_LSHMCFS.equals(args[0]) )
        {
            m_callHelp = false;
        }

        boolean withLock = false;
        boolean onlyHMC = false;
        boolean needM = false;
        boolean storageServiceCeCommand = false;
        boolean mightBeCecCommand = false;

        m_theCommand = args[0];
        // commands that take a frame (-e) and work with locks
        if ((CMD_LSHWINFO.equals(args[0])) || (CMD_LSLOCK.equals(args[0]))
                || (CMD_RMLOCK.equals(args[0])))
        {
            withLock = true;
        }// commands that take exactly one of -m or -e
        else if ((CMD_CHSYSCFG.equals(args[0])) || (CMD_CHSYSPWD.equals(args[0]))
                || (CMD_CHSYSSTATE.equals(args[0])) || (CMD_GETDUMP.equals(args[0]))
                || (CMD_LSDUMP.equals(args[0])) || (CMD_LSSYSCFG.equals(args[0]))
                || (CMD_RMSYSCONN.equals(args[0])) || (CMD_STARTDUMP.equals(args[0])))
        {
            storageServiceCeCommand = true;
        }// commands that run on the HMC itself and need no client
        else if ((CMD_LSHMC.equals(args[0])) || (CMD_LSMEDIADEV.equals(args[0]))
                || (CMD_LSSACFG.equals(args[0])) || (CMD_LSSYSCONN.equals(args[0]))
                || (CMD_MKSYSCONN.equals(args[0])) || (CMD_LSSYSPLAN.equals(args[0]))
                || (CMD_CPSYSPLAN.equals(args[0])) || (CMD_DIFFSYSPLAN.equals(args[0]))
                || (CMD_RMSYSPLANRES.equals(args[0])) || (CMD_DEFSYSPLANRES.equals(args[0]))
                || (CMD_LSSYSPLANRES.equals(args[0])) || (CMD_LSHSC.equals(args[0]))
                || (CMD_HMCSHUTDOWN.equals(args[0])) || (CMD_CHHMC.equals(args[0]))
                || (CMD_GETFILE.equals(args[0])) || (CMD_CHHMCENCR.equals(args[0]))
                || (CMD_LSHMCENCR.equals(args[0])) || (CMD_RMFILE.equals(args[0]))
                || (CMD_RSTUPGDATA.equals(args[0])) || (CMD_CHUSRTCA.equals(args[0]))
                || (CMD_LSUSRTCA.equals(args[0])) || (CMD_RMSYSPLAN.equals(args[0]))
                || (CMD_LSOMSEC.equals(args[0])) || (CMD_CHOMSEC.equals(args[0]))
                || (CMD_LSHMCFS.equals(args[0]))
                || (CMD_CHHMCLDAP.equals(args[0]))
                || (CMD_CHHMCFS.equals(args[0])) || (CMD_MKMIGRKEYS.equals(args[0]))
                || (CMD_LSLOGON.equals(args[0]))
                || (CMD_TERMTASK.equals(args[0]))
                || (CMD_RSMMRIOSERVER.equals(args[0])) )
        {
            onlyHMC = true;
        }
        else
            mightBeCecCommand = true;

        // commands that run without a client when neither -m nor -e is given

        if ((CMD_LSDUMP.equals(args[0])) || (CMD_LSSVCEVENTS.equals(args[0]))
                || (CMD_LSLPARMIGR.equals(args[0])) || (CMD_CHSVCEVENT.equals(args[0]))
                || CMD_LSSYSCFG.equals(args[0]) || CMD_RMSYSCONN.equals(args[0])
                || CMD_LSPOWERMGMT.equals(args[0]))
            needM = true;

        if ((CMD_CHCUOD.equals(args[0])) || (CMD_LSCUOD.equals(args[0])))
        {
            // returns direct from util method, no additional client processing
            return callR5Code(null, args);
        }// setlparcap has special args, must operate directly from here, no
        // client processing
        if (CMD_SETLPARCAP.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length > 4)
            {
                String[] mfArgs = new String[args.length - 1];
                for (int i1 = 0; i1 < args.length - 1; i1++)
                {
                    mfArgs[i1] = args[i1 + 1];
                }
                rcsrc = SetLPARCapabilityProperty.entryMethod(mfArgs);
            }
            return rcsrc;
        }// setkeyoncec has special args, must operate directly from here, no
        // client processing
        if (CMD_SETRMCKEY.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length == 4)
            {
                String[] mfArgs = new String[3];
                mfArgs[0] = args[1];
                mfArgs[1] = args[2];
                mfArgs[2] = args[3];
                rcsrc = SetRmcKey.entryMethod(mfArgs);
            }
            return rcsrc;
        }// Utilization Data Collection has special args, must operate
        // directly from here, no
        // client processing
        if (CMD_UTILCOLLECT.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length == 2)
            {
                String[] mfArgs = new String[1];
                mfArgs[0] = args[1];
                rcsrc = CollectUtilData.entryMethod(mfArgs);
            }
            return rcsrc;
        }// CMD_UTILHMCEVENT special args, must operate directly from here, no
        // client processing
        if (CMD_UTILHMCEVENT.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length >= 2)
            {
                String[] mfArgs = new String[args.length-1];
                for (int i1=0;i1<mfArgs.length;i1++)
                    mfArgs[i1] = args[i1+1];
                rcsrc = UtilizationHmcEvent.entryMethod(mfArgs);
            }
            return rcsrc;
        }// CMD_UTILSNAPMONITOR special args, must operate directly from here,
        // no client processing
        if (CMD_UTILSNAPMONITOR.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length == 2)
            {
                String[] mfArgs = new String[1];
                mfArgs[0] = args[1];
                rcsrc = CollectUtilSnapMonitor.entryMethod(mfArgs);
            }
            return rcsrc;
        }// CMD_UTILPURGE special args, must operate directly from here,
        // no client processing
        if (CMD_UTILPURGE.equals(args[0]))
        {
            int rcsrc = -1;
            if (args.length == 2)
            {
                String[] mfArgs = new String[1];
                mfArgs[0] = args[1];
                rcsrc = UtilizationPurge.entryMethod(mfArgs);
            } else if (args.length == 1) {
                rcsrc = UtilizationPurge.entryMethod(null);
            }
            return rcsrc;
        }
        
        // Runs CmApi Tests
        if (TEST_UTDRIVER.equals(args[0])) {
           int rcmtd = -1;
           if(args.length > 2) {
        	   logInfo(TRACE_MASKF, null, methodName, "Run CmApi Tests");
        	   rcmtd = CmUtDriver.entryMethod(args,m_out);
           }
           return rcmtd;
        }

        for (i = 1; i < args.length; i++)
        {
            if ("--help".equals(args[i]))
            {
                m_callHelp = true;
                break;
            }

            if ("-m".equals(args[i]))
            {
                // the value follows the option unless it is another option
                if (i + 1 < args.length)
                {
                    mValues = args[i + 1];
                    if (mValues.startsWith("-"))
                        mValues = "";
                }
                else
                    mValues = "";
            }
            else if ("-e".equals(args[i]))
            {
                // the value follows the option unless it is another option
                if (i + 1 < args.length)
                {
                    eValue = args[i + 1];
                    if (eValue.startsWith("-"))
                        eValue = "";
                }
                else
                    eValue = "";
            }
        }

        if (m_callHelp)
        {
            // Help: no clients, help output requested
            return callR5Code(null, null, args, true);
        }

        // These commands handle -m and -e themselves
        if ((CMD_LSSVCEVENTS.equals(args[0])) || (CMD_MKHMCUSRLDAP.equals(args[0])) ||
        	(CMD_LSLIC.equals(args[0])) || (CMD_UPDLIC.equals(args[0])) 
            || (CMD_CHLPARUTIL.equals(args[0])) || (CMD_LSLPARUTIL.equals(args[0]))
            || (CMD_RMLPARUTIL.equals(args[0]))
            || (CMD_RMPROFDATA.equals(args[0])) || (CMD_CPDUMP.equals(args[0])))
            return callR5Code(null, args);
        if (((mValues == null) && (eValue == null) && needM) || (onlyHMC))
            return callR5Code(null, args);
        else if (((eValue == null) || (eValue.length() == 0)) && withLock)
        {
            String[] parms = new String[1];
            parms[0] = "-e";
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "REQUIRED_PARMS_ERROR", parms, null);
        }
        else if (((mValues == null) || (mValues.length() == 0)) && mightBeCecCommand)
        {
            String[] parms = new String[1];
            parms[0] = "-m";
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "REQUIRED_PARMS_ERROR", parms, null);
        }
        else
        {
            // check if fsm type command has invalid -m and/or -e parms
            if (storageServiceCeCommand)
            {
                if ((mValues == null) && (eValue == null))
                {
                    String[] parms = new String[1];
                    parms[0] = "-m | -e";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "REQUIRED_PARMS_ERROR", parms, null);

                }
                if ((mValues != null) && (eValue != null))
                {
                    String[] parms = new String[1];
                    parms[0] = "[-m | -e]";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "MUTUALLY_EXCLUSIVE_PARMS", parms, null);
                }// bad -m specification
                if ((mValues != null) && (mValues.length() == 0))
                {
                    String[] parms = new String[1];
                    parms[0] = "-m";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "REQUIRED_PARMS_ERROR", parms, null);
                }// bad -e specification
                if ((eValue != null) && (eValue.length() == 0))
                {
                    String[] parms = new String[1];
                    parms[0] = "-e";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "REQUIRED_PARMS_ERROR", parms, null);
                }
            }
            clientFactory = PIHSCClientObjectFactory.getInstance();

            if (mValues != null) // -m managed system given
            {
                if (!withLock)
                {
                    // construct a cec client
                    logInfo(TRACE_MASKF, null, methodName, "Create a CEC client for: ["
                                                                      + mValues + "]");
                    theCECClient = clientFactory.createCECClient(mValues, false);
                    if (null == theCECClient)
                    {
                        String[] parms = new String[1];
                        parms[0] = mValues;
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8018",
                                                       parms, null);
                    }
                }
            }// otherwise, no cec for these commands on the cli

            if (eValue != null) // -e named sys_frame in string
            {
                if (!mightBeCecCommand)
                {
                    // construct a frame client
                    logInfo(TRACE_MASKF, null, methodName, "Create a frame client for: -" + eValue + "-");
                    theFClient = clientFactory.createFrameClient(eValue, false);
                    if (null == theFClient)
                    {
                        throw new PIHscClientException("8000", "HSCExceptionBundle", "8001", null, null);
                    }
                }
            }
        } // method call

        return callR5Code(theCECClient, theFClient, args);
    }// callCode

    /**
     * This function calls the R5 specific method. Typically used for commands
     * that do not require a CEC or Frame
     * 
     * @param theCECClient
     *           the CEC client object.
     * @param args
     *           the parsed command line arguments.
     * @return the return code.
     * @throws PIHscClientException
     *            PIHSC Error Exception.
     */
    private int callR5Code(final PIHSCCECClient theCECClient, final String args[])
                   throws PIHscClientException
    {
        return callR5Code(theCECClient, null, args);
    }

    /**
     * This function calls the R5 specific method without requesting help.
     * 
     * @param theCECClient
     *           the CEC client object.
     * @param theFClient
     *           the Frame for client object.
     * @param args
     *           the parsed command line arguments.
     * @return the return code.
     * @throws PIHscClientException
     *            PIHSC Error Exception.
     */
    private int callR5Code(final PIHSCCECClient theCECClient, final PIHSCFrameClient theFClient,
                           final String args[]) throws PIHscClientException
    {
        return callR5Code(theCECClient, theFClient, args, false);
    }

    // Dispatches to the command class, either printing its help or running it.
    private int callR5Code(final PIHSCCECClient theCECClient, final PIHSCFrameClient theFClient,
                           final String args[], final boolean asHelp)
                   throws PIHscClientException
    {

        String methodName = "callR5Code";
        int rcint = 0;

        String commandName = args[0];
        String[] methodArgs = args;
        try
        {
            if (CMD_CHCOD.equals(commandName))
            {
                if (asHelp)
                    PICodChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PICodChange.callCommandFromRouter(theCECClient, methodArgs,
                                                              m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_CHHWRES.equals(commandName))
            {
                if (asHelp)
                    PIHardwareConfigurationChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIHardwareConfigurationChange.callCommandFromRouter(theCECClient,
                                                                             methodArgs, m_out,
                                                                             m_writeStatus);
            }
            else if (CMD_CHSYSCFG.equals(commandName))
            {

                if (asHelp)
                    PISystemConfigurationChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemConfigurationChange.callCommandFromRouter(theFClient,
                                                                             theCECClient, methodArgs,
                                                                             m_out, m_writeStatus);
            }
            else if (CMD_CHSYSPWD.equals(commandName))
            {
                if (asHelp)
                    PISystemPasswordChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemPasswordChange.callCommandFromRouter(theFClient, theCECClient,
                                                                   methodArgs, m_in, m_out,
                                                                   m_writeStatus, m_sttyId);
            }
            else if (CMD_CHSYSSTATE.equals(commandName))
            {
                if (asHelp)
                    PISystemStateChange.printHelp(m_out,m_writeStatus);
                else
                rcint = PISystemStateChange.callCommandFromRouter(theFClient, theCECClient,
                                                                  methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_CHVET.equals(commandName))
            {
                if (asHelp)
                    PIVetChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIVetChange.callCommandFromRouter(theCECClient, methodArgs,
                                                              m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_GETDUMP.equals(commandName))
            {
                if (asHelp)
                    PIDumpCommand.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIDumpCommand.callCommandFromRouter(theFClient, theCECClient,
                                                                   methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_LSHWINFO.equals(commandName))
            {
                if (asHelp)
                    PIHardwareInfoList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIHardwareInfoList.callCommandFromRouter(theFClient, methodArgs,
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_LPCFGOP.equals(commandName))
            {
                if (asHelp)
                    PILPARConfigOps.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILPARConfigOps.callCommandFromRouter(theCECClient, methodArgs,
                                                              m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_LSCOD.equals(commandName))
            {
                if (asHelp)
                    PICodList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PICodList.callCommandFromRouter(theCECClient, methodArgs,
                                                              m_out, m_writeStatus);
            }
            else if (CMD_CHCUOD.equals(commandName))
            {
                rcint = PICuodChange.callCommandFromRouter(theCECClient, methodArgs,
                                                           m_out, m_writeStatus);
            }
            else if (CMD_LSCUOD.equals(commandName))
            {
                //no help for lscuod in this format
                rcint = PICuodList.callCommandFromRouter(theCECClient, methodArgs,
                                                          m_out, m_writeStatus);
            }
            else if (CMD_LSDUMP.equals(commandName))
            {
                if (asHelp)
                    PIQueryDumpCommand.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIQueryDumpCommand.callCommandFromRouter(theFClient, theCECClient,
                                                                 methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_DUMP.equals(commandName))
            {
                if (asHelp)
                    PISetDumpParametersCommand.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISetDumpParametersCommand.callCommandFromRouter(theCECClient, methodArgs, 
                                                                             m_out, m_writeStatus);
            }
            else if (CMD_HMCSHUTDOWN.equals(commandName))
            {
                if (asHelp)
                    HMCShutdown.printHelp(m_out,m_writeStatus);
                else
                    rcint = HMCShutdown.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_CHHMC.equals(commandName))
            {
                if (asHelp)
                    HMCModify.printHelp(m_out,m_writeStatus);
                else
                    rcint = HMCModify.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_CHHMCENCR.equals(commandName))
            {
                if (asHelp)
                    HMCModifyEncryption.printHelp(m_out,m_writeStatus);
                else
                    rcint = HMCModifyEncryption.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_LSHMCENCR.equals(commandName))
            {
                if (asHelp)
                    HMCListEncryption.printHelp(m_out,m_writeStatus);
                else
                    rcint = HMCListEncryption.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_LSHWRES.equals(commandName))
            {
                if (asHelp)
                    PIHardwareResourcesList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIHardwareResourcesList.callCommandFromRouter(theCECClient, methodArgs,
                                                                       m_out, m_writeStatus);
            }
            else if (CMD_LSSYSCFG.equals(commandName))
            {
                if (asHelp)
                    PISystemConfigurationList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemConfigurationList.callCommandFromRouter(theFClient, theCECClient,
                                                                        methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_LSLOCK.equals(commandName))
            {
                if (asHelp)
                    PIListLock.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIListLock.callCommandFromRouter(theFClient, methodArgs, m_out,
                                                             m_writeStatus);
            }
            else if (CMD_RMLOCK.equals(commandName))
            {
                if (asHelp)
                    PIRemoveLock.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoveLock.callCommandFromRouter(theFClient, methodArgs, m_out,
                                                           m_writeStatus);
            }
            else if (CMD_LSVET.equals(commandName))
            {
                if (asHelp)
                    PIVetList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIVetList.callCommandFromRouter(theCECClient, methodArgs, m_out,
                                                        m_writeStatus);
            }
            else if (CMD_LSMEMDEV.equals(commandName))
            {
                if (asHelp)
                    MemoryDeviceList.printHelp(m_out,m_writeStatus);
                else
                    rcint = MemoryDeviceList.callCommandFromRouter(theCECClient, methodArgs, m_out,
                                                        m_writeStatus);
            }
            else if (CMD_MKSYSCFG.equals(commandName))
            {
                if (asHelp)
                    PISystemConfigurationCreate.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemConfigurationCreate.callCommandFromRouter(theCECClient, methodArgs,
                                                                          m_out, m_writeStatus);
            }
            else if (CMD_RMSYSCFG.equals(commandName))
            {
                if (asHelp)
                    PIRemoveSystemConfiguration.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoveSystemConfiguration.callCommandFromRouter(theCECClient, methodArgs,
                                                                          m_out, m_writeStatus);
            }
            else if (CMD_LSSYSCONN.equals(commandName))
            {
                if (asHelp)
                    PISystemConnectionList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemConnectionList.callCommandFromRouter(methodArgs,
                                                                     m_out, m_writeStatus);
            }
            else if (CMD_MKSYSCONN.equals(commandName))
            {
                if (asHelp)
                    PISystemConnectionCreate.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemConnectionCreate.callCommandFromRouter(theCECClient, methodArgs,
                                                                       m_in, m_out, m_writeStatus,
                                                                       m_sttyId);
            }
            else if (CMD_RMSYSCONN.equals(commandName))
            {
                if (asHelp)
                    PIRemoveSystemConnection.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoveSystemConnection.callCommandFromRouter(theCECClient, methodArgs,
                                                                          m_out, m_writeStatus);
            }
            else if (CMD_STARTDUMP.equals(commandName))
            {
                if (asHelp)
                    PIInitDumpCommand.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIInitDumpCommand.callCommandFromRouter(theFClient, theCECClient, methodArgs,
                                                              m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_MKVTERM.equals(commandName))
            {
                if (asHelp)
                    MakeVTerm.printHelp(m_out,m_writeStatus);
                else
                    rcint = MakeVTerm.callCommandFromRouter(theCECClient, methodArgs,
                                                              m_out, m_writeStatus);
            }
            else if (CMD_RMVTERM.equals(commandName))
            {
                if (asHelp)
                    RemoveVTerm.printHelp(m_out,m_writeStatus);
                else
                    rcint = RemoveVTerm.callCommandFromRouter(theCECClient, methodArgs,
                                                            m_out, m_writeStatus);
            }
            else if (CMD_CHLED.equals(commandName))
            {
                if (asHelp)
                    PILEDChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILEDChange.callCommandFromRouter(theCECClient, methodArgs,
                                                            m_out, m_writeStatus);
            }
            else if (CMD_LSLED.equals(commandName))
            {
                if (asHelp)
                    PILEDList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILEDList.callCommandFromRouter(theCECClient, methodArgs,
                                                          m_out, m_writeStatus);
            }
            else if (CMD_LSREFCODE.equals(commandName))
            {
                if (asHelp)
                    PIRefCodeList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRefCodeList.callCommandFromRouter(theCECClient, methodArgs,
                                                             m_out, m_writeStatus);
            } 
            else if (CMD_LSSVCEVENTS.equals(commandName))
            {
                if (asHelp)
                    HMCEventsList.printHelp(m_out,m_writeStatus);
                else
                	rcint = HMCEventsList.callCommandFromRouter(theFClient, theCECClient,
                                                          methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_LSHMC.equals(commandName))
            {
                if (asHelp)
                    HMCList.printHelp(m_out,m_writeStatus);
                else
                    rcint = HMCList.callCommandFromRouter(theCECClient, methodArgs,
                                                           m_out, m_writeStatus);
            }else if (CMD_LSOMSEC.equals(commandName))
            {
                if (asHelp)
                    OMSecurityList.printHelp(m_out,m_writeStatus);
                else
                    rcint = OMSecurityList.callCommandFromRouter(methodArgs,
                    		m_out, m_writeStatus);
            }else if (CMD_CHOMSEC.equals(commandName))
            {
                if (asHelp)
                	OMSecurityChange.printHelp(m_out,m_writeStatus);
                else
                    rcint = OMSecurityChange.callCommandFromRouter(methodArgs,
            		m_out, m_writeStatus);
            }else if (CMD_LSHMCFS.equals(commandName))
            {
                if (asHelp)
                	ListHMCFileSystem.printHelp(m_out,m_writeStatus);
                else
                	rcint = ListHMCFileSystem.callCommandFromRouter(methodArgs,
            		m_out, m_writeStatus);
            }else if (CMD_CHHMCFS.equals(commandName))
            {
                if (asHelp)
                	ChangeHMCFileSystem.printHelp(m_out,m_writeStatus);
                else
                	rcint = ChangeHMCFileSystem.callCommandFromRouter(methodArgs,
            		m_out, m_writeStatus);
            }

            else if (CMD_LSHSC.equals(commandName))
            {/*
              * no asHelp for HSC
              */
                rcint = ListHSC.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_BKPROFDATA.equals(commandName))
            {
                if (asHelp)
                    PIProfileDataBackup.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIProfileDataBackup.callCommandFromRouter(theCECClient, methodArgs,
                                                                  m_out, m_writeStatus);
            }
            else if (CMD_RMPROFDATA.equals(commandName))
            {
                if (asHelp)
                    PIProfileDataRemove.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIProfileDataRemove.callCommandFromRouter(methodArgs, m_out,
                                                                      m_writeStatus);
            }
            else if (CMD_RSTPROFDATA.equals(commandName))
            {
                if (asHelp)
                    PIProfileDataRestore.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIProfileDataRestore.callCommandFromRouter(theCECClient, methodArgs,
                                                                   m_out, m_writeStatus);
            }
            else if (CMD_RSTHWRES.equals(commandName))
            {
                if (asHelp)
                    PIHardwareResourcesRestore.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIHardwareResourcesRestore.callCommandFromRouter(theCECClient,
                                                                          methodArgs, m_out,
                                                                          m_writeStatus);
            }
            else if (CMD_LSSACFG.equals(commandName))
            {
                if (asHelp)
                    PIDisplayServiceAgentConfig.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIDisplayServiceAgentConfig.callCommandFromRouter(theCECClient,
                                                                            methodArgs, m_out,
                                                                            m_writeStatus);
            }
            else if (CMD_VIOSVRCMD.equals(commandName))
            {
                if (asHelp)
                    PIVirtualIOServerCommand.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIVirtualIOServerCommand.callCommandFromRouter(theCECClient,
                                                                             methodArgs, m_out,
                                                                             m_writeStatus);
            }
            else if (CMD_CHSVCEVENT.equals(commandName))
            {
                if (asHelp)
                    PIChSvcEvent.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIChSvcEvent.callCommandFromRouter(theCECClient, methodArgs,
                                                               m_out, m_writeStatus);
            }
            else if (CMD_LSLIC.equals(commandName))
            {
                if (asHelp)
                    PILsLic.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILsLic.callCommandFromRouter(theCECClient, methodArgs,
                        								  m_in, m_out,m_writeStatus, m_sttyId);
            }
            else if (CMD_UPDLIC.equals(commandName))
            {
                if (asHelp)
                	PIUpdLic.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIUpdLic.callCommandFromRouter(theCECClient, methodArgs,
                        								   m_in, m_out,m_writeStatus, m_sttyId);
            }
            else if (CMD_LSMEDIADEV.equals(commandName))
            {
                if (asHelp)
                    PIMediaDevList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIMediaDevList.callCommandFromRouter(methodArgs, m_out, m_writeStatus);
            }
            else if (CMD_DEPLOYSYSPLAN.equals(commandName))
            {
                if (asHelp)
                    PISystemPlanDeploy.printHelp(m_out,m_writeStatus);
                else
                	rcint = PISystemPlanDeploy.callCommandFromRouter(theCECClient, methodArgs,
                                                                     m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_MKSYSPLAN.equals(commandName))
            {
                if (asHelp)
                    PISystemPlanCreate.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemPlanCreate.callCommandFromRouter(theCECClient, methodArgs,
                                                                     m_out, m_writeStatus);
            }        
            else if (CMD_RMSYSPLAN.equals(commandName))
            {
                if (asHelp)
                	PISystemPlanRemove.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemPlanRemove.callCommandFromRouter(methodArgs,
                                                                     m_out, m_writeStatus);
            }
            else if (CMD_LSSYSPLAN.equals(commandName))
            {
                if (asHelp)
                	PISystemPlanList.printHelp(m_out,m_writeStatus);
                else
                	rcint = PISystemPlanList.callCommandFromRouter(methodArgs,
                                                                   m_out, m_writeStatus);
            }
            else if (CMD_CPSYSPLAN.equals(commandName))
            {
                if (asHelp)
                	PISystemPlanCopy.printHelp(m_out,m_writeStatus);
                else
                	rcint = PISystemPlanCopy.callCommandFromRouter(methodArgs,
                                                                   m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_DIFFSYSPLAN.equals(commandName))
            {
                if (asHelp)
                    PISystemPlanCompare.printHelp(m_out,m_writeStatus);
                else
                    rcint = PISystemPlanCompare.callCommandFromRouter(methodArgs,
                                                                      m_out, m_writeStatus);
            }                  
            else if (CMD_RMSYSPLANRES.equals(commandName))
            {
                if (asHelp)
                	PIPlanResourceRemove.printHelp(m_out,m_writeStatus);
                else
                	rcint = PIPlanResourceRemove.callCommandFromRouter(methodArgs,
                                                                     m_out, m_writeStatus);
            }
            else if (CMD_DEFSYSPLANRES.equals(commandName))
            {
                if (asHelp)
                	PIPlanResourceDefine.printHelp(m_out,m_writeStatus);
                else
                	rcint = PIPlanResourceDefine.callCommandFromRouter(methodArgs,
                                                                     m_out, m_writeStatus);
            }
            else if (CMD_LSSYSPLANRES.equals(commandName))
            {
                if (asHelp)
                	PIPlanResourceList.printHelp(m_out,m_writeStatus);
                else
                	rcint = PIPlanResourceList.callCommandFromRouter(methodArgs,
                                                                     m_out, m_writeStatus);
            }         
            else if (CMD_LSLPARUTIL.equals(commandName))
            {
                if (asHelp)
                	PILparUtilList.printHelp(m_out,m_writeStatus);
                else
                	rcint = PILparUtilList.callCommandFromRouter(methodArgs,m_out, m_writeStatus);
            }
            else if (CMD_CHLPARUTIL.equals(commandName))
            {
                if (asHelp)
                	PILparUtilChange.printHelp(m_out,m_writeStatus);
                else
                	rcint = PILparUtilChange.callCommandFromRouter(methodArgs,m_out, m_writeStatus);
            }
            else if (CMD_RMLPARUTIL.equals(commandName))
            {
                if (asHelp)
                	PILparUtilRemove.printHelp(m_out,m_writeStatus);
                else
                	rcint = PILparUtilRemove.callCommandFromRouter(methodArgs,m_out, m_writeStatus);
            }
            else if (CMD_LSLPARMIGR.equals(commandName))
            {
                if (asHelp)
                    PILparMigrationList.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILparMigrationList.callCommandFromRouter(theCECClient, methodArgs,
                                                                  m_out, m_writeStatus);
            }
            else if (CMD_MIGRLPAR.equals(commandName))
            {
                if (asHelp)
                    PILparMigration.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILparMigration.callCommandFromRouter(theCECClient, methodArgs,
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_MIGRREMOTE.equals(commandName))
            {
                if (asHelp)
                    PIRemoteLparMigration.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoteLparMigration.callCommandFromRouter(theCECClient, methodArgs,
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_MKMIGRKEYS.equals(commandName))
            {
                if (asHelp)
                    PIRemoteLparMigrationKeyCreate.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoteLparMigrationKeyCreate.callCommandFromRouter(methodArgs, m_in, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_CHUSRTCA.equals(commandName))
            {
                if (asHelp)
                    PIChangeUserTca.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIChangeUserTca.callCommandFromRouter(methodArgs, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_LSUSRTCA.equals(commandName))
            {
                if (asHelp)
                    PIListUserTca.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIListUserTca.callCommandFromRouter(methodArgs, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_RSTUPGDATA.equals(commandName))
            {
                if (asHelp)
                    PIRestoreUpgrData.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRestoreUpgrData.callCommandFromRouter(methodArgs, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_GETFILE.equals(commandName))
            {
                if (asHelp)
                    PIGetKeyFile.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIGetKeyFile.callCommandFromRouter(methodArgs, 
                    				       m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_CHHMCLDAP.equals(commandName))
            {
                if (asHelp)
                    PILdapModify.printHelp(m_out,m_writeStatus);
                else
                    rcint = PILdapModify.callCommandFromRouter(methodArgs, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_RMFILE.equals(commandName))
            {
                if (asHelp)
                    PIRemoveFile.printHelp(m_out,m_writeStatus);
                else
                    rcint = PIRemoveFile.callCommandFromRouter(methodArgs, 
                                                                      m_out, m_writeStatus);
            }
            else if (CMD_CPDUMP.equals(commandName))
            {
                if (asHelp)
                    PICpDump.printHelp(m_out,m_writeStatus);
                else
                    rcint = PICpDump.callCommandFromRouter(theCECClient, methodArgs,
                                                           m_in, m_out, m_writeStatus, m_sttyId);
            }
            else if (CMD_GETRIOTOPOLOGY.equals(commandName))
            {
                if (asHelp)
                    PICECRioTopology.printHelp(m_out,m_writeStatus);
                else
                   rcint = PICECRioTopology.callCommandFromRouter(theCECClient, methodArgs, 
                                                                    m_out, m_writeStatus);
            }
            else if (CMD_RSMMRIOSERVER.equals(commandName))
            {
                if (asHelp)
                    PIrsMMRioServer.printHelp(m_out, m_writeStatus);
                else
                   rcint = PIrsMMRioServer.callCommandFromRouter(theCECClient, methodArgs,
														  m_out, m_writeStatus);
            }
            else if (CMD_MKPASSTHRUCMD.equals(commandName))
            {
                if (asHelp)
                    MkPassThruCmd.printHelp(m_out, m_writeStatus);
                else
                   rcint = MkPassThruCmd.callCommandFromRouter(theCECClient, methodArgs,
														  m_out, m_writeStatus);
            }
            else if (CMD_CHPOWERMGMT.equals(commandName))
            {
                if (asHelp)
                    ChPowerMgmt.printHelp(m_out, m_writeStatus);
                else
                   rcint = ChPowerMgmt.callCommandFromRouter(theCECClient, methodArgs,
														  m_out, m_writeStatus);
            }
            else if (CMD_LSPOWERMGMT.equals(commandName))
            {
                if (asHelp)
                    LsPowerMgmt.printHelp(m_out, m_writeStatus);
                else
                   rcint = LsPowerMgmt.callCommandFromRouter(theCECClient, methodArgs,
														  m_out, m_writeStatus);
            }
            else if (CMD_LSFRU.equals(commandName))
            {
                if (asHelp)
                    ListFRU.printHelp(m_out, m_writeStatus);
                else
                   rcint = ListFRU.callCommandFromRouter(theCECClient, methodArgs,
														  m_out, m_writeStatus);
            }
            else if (CMD_LSLOGON.equals(commandName))
            {
                if (asHelp)
                    PILogonList.printHelp(m_out, m_writeStatus);
                else
                    rcint = PILogonList.callCommandFromRouter(theCECClient, methodArgs,
                                                                  m_out, m_writeStatus);
            }
            else if (CMD_TERMTASK.equals(commandName))
            {
                if (asHelp)
                    PITaskTerminate.printHelp(m_out, m_writeStatus);
                else
                    rcint = PITaskTerminate.callCommandFromRouter(theCECClient, methodArgs,
                                                                  m_out, m_writeStatus);
            }
            else if (CMD_MKHMCUSRLDAP.equals(commandName))
            {
                if (asHelp)
                    PITaskTerminate.printHelp(m_out, m_writeStatus);
                else
                    rcint = PIHMCUserCreate.createLdapUserFromRouter(methodArgs, m_out);
            }
            else
            {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "NO_SUCH_COMMAND_ERROR", null, null);
            }
        }
        finally
        {
            logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rcint + ")");
        }
        return rcint;

    }// callR5Code

    @Override
    protected InputStream getInputStream()
    {
        return m_in;
    }

    @Override
    protected String getSttyId()
    {
        return m_sttyId;
    }
    
    @Override
    protected void setInputStream(InputStream in)
    {
        m_in = in;
    }

    @Override
    protected void setSttyId(String sttyId)
    {
        m_sttyId = sttyId;
    }

    /**
     * This function processes the command line.
     * 
     * @param args
     *           the command line arguments.
     * @param exitApp
     *           whether to exit the JVM with the return code when done.
     */
    public void processCommand(String[] args, boolean exitApp)
    {
        String methodName = "processCommand";
        int returnCode = 0;

        m_userContext = UserContext.getCurrentUserContext();
        String userId = "UNKNOWN";
        if ( m_userContext!=null )
        	userId = m_userContext.getUserid(); 
        
	    logInfo(TRACE_MASKF, null, methodName, "-> userId = " + userId );	

        try
        {
            returnCode = callCode(args);
        }
        catch (PIHscClientException e)
        {
            if (m_writeStatus)
            {
               m_out.print(ERROR_STATUS);
               m_writeStatus = false;
            }
            if ( "8000".equals(e.getHscExId()) )
            {
                m_out.println(e.getMessage());
            }
            else
            {
                if (!exitApp)
                    e.printStackTrace();

                String message = e.getMessage();
                if ((message == null) || (message.length() == 0))
                    message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                m_out.println(message);
            }
            returnCode = 1;
        }
        catch(RuntimeException e)
        {
            if (m_writeStatus)
            {
               m_out.print(ERROR_STATUS);
               m_writeStatus = false;
            }
            
            if (!exitApp)
                e.printStackTrace();

            String message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
            m_out.println(message);
            returnCode = 1;
        }

        // Log success/failure for all but help and list commands
        try
        {
            String[] mesgData = new String[2];
            mesgData[0] = "";
            boolean doit = true;

            if (m_callHelp)
                doit = false;
            else
            {
                if (!args[0].equals(CMD_MKSYSCONN) && !args[0].equals(CMD_CHSYSPWD) && !args[0].equals(CMD_CPDUMP)
                    && !args[0].equals(CMD_UPDLIC) && !args[0].equals(CMD_MKMIGRKEYS) 
                    && !args[0].equals(CMD_GETFILE) && !args[0].equals(CMD_CPSYSPLAN)) 
                {
                    if ( args[0].startsWith("ls") || args[0].equals(CMD_MKPASSTHRUCMD) )
                        doit = false;
                    else
                        for (int i3 = 0; i3 < args.length; i3++)
                            mesgData[0] += args[i3] + " ";
                }
                else
                {
                    // Mask out password parm data
                    for (int i3 = 0; i3 < args.length; i3++)
                    {
                        if (("--passwd".equals(args[i3]))
                            || ("--newpasswd".equals(args[i3])))
                        {
                            mesgData[0] += args[i3] + " ";
                            if (((i3 + 1) < args.length) && !(args[i3 + 1].startsWith("-")))
                            {
                                int len = args[i3 + 1].length();
                                for (int i2 = 0; i2 < len; i2++)
                                    mesgData[0] += "*";
                                mesgData[0] += " ";
                                i3 += 1;
                            }
                        }
                        else
                            mesgData[0] += args[i3] + " ";
                    }
        
                } // mask
            }

            if (doit)
            {
                if (returnCode != 0)
                {
                    HSCLogUtils.logSystemEvent((short) 2124, "HSCE2124", mesgData,
                                               HscUtilBase.getOriginalUser());
                }
                else
                {
                    if (!m_theCommand.equals(CMD_SETLPARCAP) &&
                        !m_theCommand.equals(CMD_UTILCOLLECT) &&
                        !m_theCommand.equals(CMD_UTILHMCEVENT) &&
                        !m_theCommand.equals(CMD_UTILPURGE) &&
                        !m_theCommand.equals(CMD_UTILSNAPMONITOR) &&
                        (!m_theCommand.equals(CMD_SETRMCKEY) || !UserInfo.rootUser()))
                    {
                        HSCLogUtils.logSystemEvent((short) 2123, "HSCE2123", mesgData,
                                                   HscUtilBase.getOriginalUser());
                    }

                    m_theCommand = "";
                }

            } // doit
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

        if (exitApp)
           System.exit(returnCode);
    }// processCommand

    /**
     * Command line entry point writing to the given output stream.
     * 
     * @param argv
     *           Command parameters.
     * @param out
     *           the PrintStream object used for output.
     */
    public static void entryMethod(String[] argv, PrintStream out)
    {
        String methodName = "entryMethod";
        int argc = getArgCount(argv);
        
        logInfo(TRACE_MASKT, null, methodName, "-> argc = " + argc + ", out = " + out);

        CmdLineRouter cr = new CmdLineRouter(false, out);
        cr.processCommand(argv, false);

        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * Command line entry point with a terminal session and input stream.
     * 
     * @param sttyId
     *           The terminal session ID.
     * @param argv
     *           Command parameters.
     * @param in
     *           the InputStream object used for input.
     * @param out
     *           the PrintStream object used for output.
     */
    public static void entryMethod(String sttyId,
                                   String[] argv,
                                   InputStream in,
                                   PrintStream out)
    {
        String methodName = "entryMethod";
        int argc = getArgCount(argv);

        logInfo(TRACE_MASKT,
                     null,
                     methodName,
                     "-> sttyId = " + sttyId
                     + ", argc = " + argc
                     + ", in = " + in
                     + ", out = " + out);

        CmdLineRouter cr = new CmdLineRouter(false, out);
        cr.setSttyId(sttyId);
        cr.setInputStream(in);
        cr.processCommand(argv, false);

        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * Standalone entry point; runs the command and exits with its return code.
     * 
     * @param argv
     *           the parsed command line arguments.
     */
    public static void main(String[] argv)
    {
        PIHscUtil.initHscUtil(3);

        CmdLineRouter cr = new CmdLineRouter(true, System.out);
        cr.processCommand(argv, true);
    }// main

    /**
     * Entry point of the command line shell (PICommandLineShell), which calls main(String[],
     * boolean) of the class it runs; exitApp tells whether to exit with the return code.
     * 
     * @param argv
     *           the parsed command line arguments.
     * @param exitApp
     *           whether to exit the JVM with the return code when done.
     */
    public static void main(String[] argv, boolean exitApp)
    {
        PIHscUtil.initHscUtil(3);

        CmdLineRouter cr = new CmdLineRouter(true, System.out);
        cr.processCommand(argv, exitApp);
    }

}// public class CmdLineRouter
