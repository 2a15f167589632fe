package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Change system level passwords.
 * 
 */
public class PISystemPasswordChange extends InteractiveCmdImpl
{
  /**
   * Output stream - should be where messages or exceptions are directed, 
   * both in the event of success and failure.
   */
    private PrintStream  _out;
 
    /**
     * Write the return status value?
     */
    private boolean     _writeStatus;
    
    /**
     * valid parameters contained in an HashMap.
     */
    private static HashMap s_validParms      = new HashMap();

    private static PIHSCClientObjectFactory s_clientFactory;

    /**
     *  The command line arguments mapped to class-level values
     */
    private String         _managedSystem;
	private String         _frame;
    private String         _pwType;
    private short          _pwTypeShort;
    private String         _currPw;
    private String         _newPw;
    /**
     * if currPw is null, then must prompt unless the current password is not needed.
     * if newPw is null, then must prompt.
     */
    private boolean        _promptForCurrPw;
    private boolean        _promptForNewPw;
    
    /**
     * true if the system requires authorization, so the platform password is set instead
     */
    private boolean _platPasswd = false;
    /**
     * The client(s) used to perform each requested function.
     */
    private PIHSCCECClient _cecClient = null;
    private PIHSCFrameClient _frameClient = null;
    
    /**
     *  The command name and the input arguments. The arguments are generated from parsing
     *  the command line and shared by the parse parameter and command execution flows.
     */
    private String m_commandName = null;
    private HashMap m_inputParameters;

    static {
        s_validParms.put("-m", null);
        s_validParms.put("--passwd", null);
        s_validParms.put("-t", null);
        s_validParms.put("--newpasswd", null);
		s_validParms.put("-e", null);
        s_clientFactory = PIHSCClientObjectFactory.getInstance();
    }

     /**
     * The minimum length of a new password
     */
    private final static int MIN_NEW_PW_LENGTH = 1;

    private static final short PLATFORM_PASSWD      = (short) 1;
    private static final short ASM_GENERAL_PASSWD   = (short) 2;
    private static final short ASM_ADMIN_PASSWD     = (short) 3;
    private static final short PLAT_AUTH_PASSWD     = (short) 4;
    private static final short ASM_GENERAL_PASSWD_BIT     = (short) 13;
    private static final short ASM_ADMIN_PASSWD_BIT       = (short) 14;
    private static final short PLATFORM_PASSWD_BIT        = (short) 15;
    
    private static final String FSP_USER_ACCESS = "access";
    private static final String FSP_USER_GENERAL = "general";
    private static final String FSP_USER_ADMIN = "admin";
    private static final String FSP_USER_PLATFORM = "platform";
    
    
    private PISystemPasswordChange()    {
    }
    
    /**
     * Constructor.
     * 
     * @param   frameClient  frame client, or null
     * @param   cecClient    managed system client, or null
     * @param   out          output stream for messages
     * @param   writeStatus  true if the status byte is to be written to output
     */
    private PISystemPasswordChange(
        PIHSCFrameClient frameClient, 
        PIHSCCECClient   cecClient,
        PrintStream     out,
        boolean         writeStatus)                {
        _frameClient = frameClient;
        _cecClient = cecClient;
        _out = out;
        _writeStatus = writeStatus;
        /**
         * to indicate that it is not set from a command parm
         */
		_currPw = "$$Not$$Set$$";
        _promptForCurrPw = true;        
        _promptForNewPw = true;        
    }
    
    /**
     * map string pw type to short pw type
     *
     */
    private void mapPwTypeToShort(  ) {        
        if (FSP_USER_ACCESS.equals(_pwType)) {
            _pwTypeShort = PLATFORM_PASSWD;
        }
        else if (FSP_USER_GENERAL.equals(_pwType)) {
            _pwTypeShort = ASM_GENERAL_PASSWD;
        }
        else if (FSP_USER_ADMIN.equals(_pwType)) {
            _pwTypeShort = ASM_ADMIN_PASSWD;
        }
        else if (FSP_USER_PLATFORM.equals(_pwType)) {
            _pwTypeShort = PLAT_AUTH_PASSWD;
        }
    }

    /**
     * create the System Client
     * 
     * @return  the system client
     * @throws  PIHscClientException if neither client can be created
     */
    private PIHSCSysClient createSysClient() 
    throws PIHscClientException  
    {
        PIHSCSysClient sysClient = null;
        
            if (_cecClient != null) {
                sysClient = s_clientFactory.createSysClient(_cecClient);
            } else if (_frameClient != null) {
                sysClient = s_clientFactory.createSysClient(_frameClient);
            }
        
        if (null == sysClient) 
        {
            if (null == _cecClient) {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8002", null, null);
            } else if (null == _frameClient) {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8001", null, null);
            }
            return null; // should not get here
        }
        return sysClient;
    }

    /**
     * Issue command.
     *
     *@return true if the password was changed
     *@throws PIHscClientException
     */
    private boolean doPasswordChange()
    throws PIHscClientException  {
		mapPwTypeToShort();
		if ((_managedSystem != null) && !isGenesisCase() &&  (_pwTypeShort == PLATFORM_PASSWD) ) {
            String[] props = null;
            props = new String[1];
            props[0] = "state";
			PICECDataBean cecData = _cecClient.getCECDataBean(props);
            if ( (cecData != null) && (CecState.isAuthorizationRequired(cecData.getCecState().intValue())) ) {
                _platPasswd = true;
				// authorization is pending, so the password is set without the current one
			}
		}
		if (((_managedSystem != null) && isGenesisCase()) || ((_managedSystem != null) && _platPasswd)) {
			if ((_pwTypeShort == PLATFORM_PASSWD) ) {
				  _promptForCurrPw = false;        
			      _currPw = "$$Not$$Set$$";               
			}
		}
        if ((_frame != null) && !isGenesisCase() && (_pwTypeShort == PLATFORM_PASSWD)) {
            String[] props = null;
            props = new String[1];
            props[0] = "state";
            PIFrameDataBean frameData = _frameClient.getFrameDataBean(props);
            if ( (frameData != null) && (CecState.isAuthorizationRequired(frameData.getState().intValue())) ) {
                _platPasswd = true;
				// authorization is pending, so the password is set without the current one
			}
		}
		if (((_frame != null) && isGenesisCase()) || ((_frame != null) && _platPasswd)) {
			if ((_pwTypeShort == PLATFORM_PASSWD) ) {
				  _promptForCurrPw = false;        
			      _currPw = "$$Not$$Set$$";               
			}
		}
		if ( (_frame != null) &&  (_pwTypeShort == PLAT_AUTH_PASSWD) ) {
				  _promptForCurrPw = false;        
			      _currPw = "$$Not$$Set$$";               
		}
		if (_promptForCurrPw || _promptForNewPw) 
        {
            if (promptForPasswds() != 0) 
			    return false;
		}
        if (_currPw == null || _currPw.length() == 0) 
            _currPw = "$$Not$$Set$$"; 
		
        PIHSCSysClient sysClient = null;

        boolean returnValue = false;
        Hashtable returnVals = null;
        @SuppressWarnings("unused")
        Object methodReturn = null;

        sysClient = createSysClient();
        
        if (null != sysClient) 
        {   
            if ( !sysClient.getFrameState()) {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "3084", null, null);

            }
            if (_pwTypeShort == PLAT_AUTH_PASSWD || _platPasswd) {
			    returnVals = sysClient.platformPassword(_newPw);
                
            }
            else
		        returnVals = sysClient.setPassword(_pwTypeShort, _currPw,  _newPw); 
        }
        if (returnVals != null) {
            UnsignedInt16 result =
                      (UnsignedInt16) returnVals.get("returnCode");

            switch (result.intValue()) {
    
                case 0:      // success
                    returnValue = true;
                    break;
                case 515:  // Not-Authorized
                    String[] args = new String[1];
                    switch (_pwTypeShort ) {
                        case PLATFORM_PASSWD:
                            args[0] = HSCResourceBundleUtil.getMessage(
                                "CECBundle", 
                                "HMC_ACCESS");
                            break;
                        case ASM_GENERAL_PASSWD:
                            args[0] = HSCResourceBundleUtil.getMessage(
                                "CECBundle", 
                                "ASM_GENERAL");
                            break;
                        case ASM_ADMIN_PASSWD:
                            args[0] = HSCResourceBundleUtil.getMessage(
                                "CECBundle", 
                                "ASM_ADMIN");
                            break;
                        default:
                            args[0] = HSCResourceBundleUtil.getMessage(
                                "LPARBundle", 
                                "UNKNOWN");
                            break;
                    }
                    throw new PIHscClientException(    
                    		"0240", 
                            "CecNoConnSrcBundle",
                            "0240",
                            args, null);
    
                case 38 :
                    throw new PIHscClientException(
                        "233B", 
                        "PIHscCmdLineBundle", 
                        "USER_BAD_OLD_PASSWORD",
                        null, null);
                    
                default:       // failed
                    throw new PIHscClientException(
                        "8016", 
                        "HSCExceptionBundle", 
                        "8016",
                        null, null);
            }
        }
        return returnValue;
    }

    /**
     * returns true if the given prompt is the one used to ask for the current password.
     */
    protected boolean isForPasswordInput(String passwordPrompt) {
        boolean forPassword = false;
        String message = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_CURR_PASSWORD");
        if (message != null && message.equals(passwordPrompt)) {
             forPassword = true;
             
        }
        return forPassword;
    }
    /**
     * Prompt.
     *
     * @return returnCode 0 is success, 1 is failure
     */
    private int promptForPasswds() {
        int rc = 0;
        String  ttyId = null;
        try {
            ttyId = System.getProperty("HMCtty.name");
            String ttyARG = "";
            String otherTtyId = getSttyId();
            if (otherTtyId != null) {
                ttyId = otherTtyId;
            }

            CommandResult cmdResp;
            String stty = null;
            boolean doStty = false;
                        
            // save the terminal settings so they can be restored after each input
            if( ttyId != null && !ttyId.isEmpty() ) {
                ttyARG = "--file=" + ttyId;
                cmdResp = Command.exec("stty --save " + ttyARG);
                String ttycmdOutput = cmdResp.getStdOut();
                stty = "stty " + ttyARG + " " + ttycmdOutput;               
                doStty = true;
            }
            String rspString = null;
            InputStream myis = getInputStream();
            PrintStream out;
            if (otherTtyId != null) {
                out = _out;
            } else {
               out = System.out;
            }

            char buf[] = null;
            if (_promptForCurrPw) {
                writeMessage(6, out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_CURR_PASSWORD"));
                rspString = readInput(myis);
                _currPw = rspString;
            }      
            if (_promptForNewPw) {          
              if( doStty == true ) {
                   Command.exec(stty);                 
              }
              writeMessage(6, out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_NEW_PASSWORD"));
              rspString = readInput(myis);
              _newPw = rspString;
                           
              if( doStty == true ) {
                  Command.exec(stty);                 
              }
              
              writeMessage(6, out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "REENTER_NEW_PASSWORD"));
              rspString = readInput(myis);
              
              if( doStty == true ) {
                 Command.exec(stty);
                 
              }
              if (_newPw != null && _newPw.length() >= MIN_NEW_PW_LENGTH) {
                  if (!_newPw.equals(rspString)) {
                      if(_writeStatus) {
                          // write the return code in first byte of output and set
                          // flag to false
                          _writeStatus = false;
                          out.print('\u0001');
                      }
                      out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_BAD_PASSWORD"));
                      rc = 1;
                  }
              }
              else {
                  if (_writeStatus) {
                  // write the return code in first byte of output and set
                  // flag to false
                    _writeStatus = false;
                    out.print('\u0001');
                  }
                  out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "NEW_PASSWORD_TOO_SHORT", "", new String []{String.valueOf(MIN_NEW_PW_LENGTH)}));
                  rc = 1;
              }
            }
            
            if( doStty == true ) {
              Command.exec(stty); 
              
            }            
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return rc;
    }
    
    /**
     * Does the action of the command
     *
     * @return  exit status
     * @throws  PIHscClientException
     */
    private int performCommand() throws PIHscClientException {
        boolean authorized = ciCheckPermit(m_commandName, m_inputParameters);
        if ( !authorized ) {
             throw  new PIHscClientException("350B", "AcaMessages", "350B");
         }
        long hmcMode = s_clientFactory.createConsoleClient().getHmcMode();
        boolean hmcModeNormal = (hmcMode != 0);
        if (hmcModeNormal == false) {
            throw new PIHscClientException("8000", "HSCExceptionBundle", "8017", null, null);
        }
        checkParameters();
        int  exitStatus = 1;

        if (doPasswordChange()) {
            exitStatus = 0;
        }
        if(_writeStatus)
            {
                // write the return code in first byte of output and set flag to false
                _writeStatus = false;
                if (exitStatus == 0)
                    _out.print('\0');
                else
                    _out.print('\u0001');
            }
        return exitStatus;
    }

    /**
     * helper for pwType
     * @param pwType
     * @return true or false
     * 
     */
    private boolean validPwType(String pwType) {
        boolean valid = false;
        if (pwType == null) {
            valid = false;
        }
        else if (FSP_USER_ACCESS.equals(pwType) ||
        FSP_USER_GENERAL.equals(pwType) ||
        FSP_USER_ADMIN.equals(pwType) ||
        FSP_USER_PLATFORM.equals(pwType) ) {
            valid = true;
        }
        return valid;
    }

    /**
     * check for genesis case for this passwd type
     * @return true - if genesis and this passwd type needs to be initialized.
     * @throws PIHscClientException 
     */
    private boolean isGenesisCase() throws PIHscClientException   {

        boolean  genesisCase = false;
        BitSet bitset = null;

        if (_managedSystem != null )  {
            String[] props = null;
            props = new String[1];
            props[0] = "password_status";
            PICECDataBean cecData = _cecClient.getCECDataBean(props);
            bitset = cecData.getPasswordStatus();
        }
        else if (_frame != null) {
            String[] props = null;
            props = new String[1];

            props[0] = "password_status";
            PIFrameDataBean frameData = _frameClient.getFrameDataBean(props);
            bitset = frameData.getPasswordStatus();
        }
        if (bitset == null) {
           return genesisCase;
        }
        
        switch (_pwTypeShort)    {
            case PLATFORM_PASSWD: 
                genesisCase = bitset.get(PLATFORM_PASSWD_BIT);
                break;
            case ASM_GENERAL_PASSWD:
                genesisCase = bitset.get(ASM_GENERAL_PASSWD_BIT);
                break;
            case ASM_ADMIN_PASSWD:
                genesisCase = bitset.get(ASM_ADMIN_PASSWD_BIT);
                break;
            default: break;            
        }
        return genesisCase;
    }

    /**
     * Check the parms obtained to determine if they are within the 
     * parms requirements. Throw a parms exception if conditions are not met.
     * 
     * @throws PIHscClientException
     */
    private void checkParameters()
    throws PIHscClientException
    {
		if (_pwType == null || _pwType.length() < 1 || !validPwType(_pwType)) {
            String[] args = new String[] {"-t"}; 
            throw new PIHscClientException(
                "8000",
                "PIHscCmdLineBundle",
                "REQUIRED_PARMS_ERROR",
                args, null);
        }
        if (_currPw != null) {
			  _promptForCurrPw = false;        
        }
        if (_newPw != null){
            if(_newPw.length() < 1) 
            {
                String[] args = new String[] {"--newpasswd"}; 
                throw new PIHscClientException(
                        "8000",
                        "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR",
                        args, null);
            }
            else _promptForNewPw = false;
        }
    }

    /**
     * The HashMap is returned from PIHMCCommandUtils and because the hashmap has a special structure, this 
     *  routine maps the data into the appropriate data items in this class.
     * 
     * @param  parms the parsed parameters
     * @throws PIHscClientException
     */
    private void mapParameters(HashMap parms)
    throws PIHscClientException
    { 
        m_inputParameters = parms;
        _managedSystem = (String) parms.get( "-m" );
        _pwType = (String) parms.get( "-t" );
        _currPw = (String) parms.get( "--passwd" );
        _newPw = (String) parms.get( "--newpasswd" );
		_frame = (String) parms.get( "-e" );
        
        if ((_managedSystem != null) && (_frame != null)) {
			String[] args = new String[]{"-e, -m"}; 
            throw new PIHscClientException(
                "8000",
                "PIHscCmdLineBundle",
                "MUTUALLY_EXCLUSIVE_PARMS",
                args, null);
        }
     }
        
    /**
     * Prints out the help text for the command
     * @param   out    The output stream for the help output
     * @param  writeStatus True if status byte is to be written to output
     */
    public static void printHelp(PrintStream out, boolean writeStatus)
    {
        if(writeStatus)
        {
            // write the good status in first byte of output
            out.print('\0');
        }
        
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHSYSPWD_HELP"));
    }
    
    /** 
     * Main method to be called from router. This method expects either a frame PIHSCFrameClient
     * or a PIHSCCECClient. The default parameter contains the command and options to be run
     * 
     * @param   frameClient
     * @param   cecClient client
     * @param   args
     * @return  exit status (0 success)
     */
    public static int callCommandFromRouter(PIHSCFrameClient frameClient, PIHSCCECClient cecClient, String[] args, PrintStream out, boolean writeStatus)
    {
        return callCommandFromRouter(frameClient, cecClient, args, null, out, writeStatus, null);
    }    

    public static int callCommandFromRouter(PIHSCFrameClient frameClient, 
        PIHSCCECClient cecClient, 
        String[] args, 
        InputStream input,
        PrintStream out, 
        boolean writeStatus,
        String sttyId) {
        
        int exitStatus = 1;
        PISystemPasswordChange submitted = null;
        
  	      getArgCount(args);
         List param_values = new ArrayList(args.length);  
            submitted = new PISystemPasswordChange(frameClient, cecClient, out, writeStatus);
        submitted.setSttyId(sttyId);
               // set Input stream passed by CLI
        submitted.setInputStream(input);
            submitted.m_commandName = args[0];
         for ( int i = 1; i <args.length; ++i )
         {
             param_values.add(args[i]);
        }

        try 
        {
           HashMap parms = PIHMCCommandUtils.parseParameters(param_values, 
                s_validParms);
            submitted.mapParameters(parms);

            exitStatus = submitted.performCommand();

        } catch (PIHscClientException cie) 
        {
            cie.printStackTrace();
            exitStatus = 1;
               if(submitted._writeStatus)
                    out.print('\u0001');
            out.println(cie.getMessage());
         } catch (Throwable e) 
        {
            e.printStackTrace();
            exitStatus = 1;
               if(submitted._writeStatus)
                  out.print('\u0001');
            out.println(HSCResourceBundleUtil.getMessage(
                                           "HSCExceptionBundle", 
                                           "8016"));
         }

        return exitStatus;
    }
}
