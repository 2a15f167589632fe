package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Changes the socket mode of the CIM object manager.
 *
 * The -s option is required and gives the mode in which to set the
 * CIMOM (ssl or plain).
 */
public class OMSecurityChange extends CommandImpl
{

  private static final String SEC_SSL        		   = "ssl";
  private static final String SEC_PLAIN        		 = "plain";

  // Parameter names
  private static final String SEC_PARAM        		 = "-s";

  // Trace masks
  protected static final String TRACE_MASKT      = "CHOMSECT";
  protected static final String TRACE_MASKF      = "CHOMSECF";
  protected static final String TRACE_MASKD      = "CHOMSECD";

  
  //---------------------------------------------------- Member variables
  private static final int NUM_VALID_PARMS = 1;
  private String         m_secMode        = null;
  private HashMap        m_validParms     = new HashMap(3,(float)0.5);

  private PrintStream    m_out;
  private boolean        m_writeStatus;
  private String         m_commandName    = null;
  private HashMap        m_inputParameters;

  /**
   *  Private constructor for OMSecurityChange command instances.
   */
  private OMSecurityChange(PrintStream out, boolean status){
    m_out = out;
    m_writeStatus = status;
    m_validParms.put(SEC_PARAM,null);
  }

  // socket modes: 0 = plain, 1 = ssl; a next mode of 2 means no change is pending
  private void doSecChange(PrintStream out)
  	throws PIHscClientException, IOException{
  	
  	if(m_secMode.equals(SEC_PLAIN)){
  		int currentMode = OMSecurityUtil.GetCimSocketMode();
  		int nextMode = OMSecurityUtil.GetNextCimSocketMode();
  		
  		if(currentMode == 0){
  			out.print('\0');
  			if(nextMode == 2){
  				out.println("The object manager is already in plain mode."); 
  			}
  			else{
  				OMSecurityUtil.DeleteNextFile();	
  			}
  		}
  		else{
  			if(nextMode != 0){
  				OMSecurityUtil.SetCimSocketMode(0);
  			}
  			out.print('\0');
  		}
  	}
  	else if(m_secMode.equals(SEC_SSL)){
  		int currentMode = OMSecurityUtil.GetCimSocketMode();
  		int nextMode = OMSecurityUtil.GetNextCimSocketMode();
  		
  		if(currentMode == 1){
  			out.print('\0');
  			if(nextMode == 2){
  				out.println("The object manager is already in SSL mode."); 
  			}
  			else{
  				OMSecurityUtil.DeleteNextFile();	
 			}
  		}
  		else{
  			if(nextMode != 1){ 
  				OMSecurityUtil.SetCimSocketMode(1);
  			}
  			out.print('\0');
  		}
  	}
  }


    
  /**
   *  Maps command parms from the given HashMap to the member vars.
   *
   *  @param parameters HashMap containing the cmd parms and their values.
   */
  private void mapParameters(HashMap parameters )
  {
    // save input parms for the authority check
    m_inputParameters = parameters;

    m_secMode = (String)parameters.get(SEC_PARAM);
  }

  /**
   *  Checks that all required paramters were specified.
   *
   *  @exception PIHscClientException is thrown if parms verification fails.
   */
  private void checkParameters() throws PIHscClientException
  {
    String message = "";
    
    if ((m_secMode == null) || 
    		((!m_secMode.equals(SEC_SSL))&&(!m_secMode.equals(SEC_PLAIN))))
        message += ", " + SEC_PARAM;
    
    if (message.length() > 0)
    {
      // strip leading ", " from message
      if (message.startsWith(", "))
      {
        message = message.substring(2,message.length());
      }

      throw new PIHscClientException("8000",
                                   "PIHscCmdLineBundle",
                                   "REQUIRED_PARMS_ERROR",
                                   new String[]{message},
                                   null);
    }
  }
  
  /**
   *  Perform the security mode change cmd.
   */
  private void performCommand(PrintStream out)
    throws PIHscClientException, IOException
  { 
    checkParameters();

    // check authority
    if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
    {
      throw new PIHscClientException("350B","AcaMessages","350B");
    }
    
    doSecChange(out);
  }

  /**
   *  Prints command specific help.
   *
   *  @param out PrintStream to use for help message.
   */
  public static void printHelp(PrintStream out, boolean status)
  {
    String fn = "printHelp";

    logInfo(TRACE_MASKT,null,fn,"-> out = " + out + ", status = " + status);

    if (status) out.print('\0');
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","CHOMSEC_HELP"));

    logInfo(TRACE_MASKT,null,fn,"<-");
  }

  /**
   * Invokes the command from the router.
   *
   * @param argv The 'command' line options to be used.
   * @param out The output PrintStream to which all output is sent.
   * @param status whether status characters are written to out.
   * @return int rc
   */
  public static int callCommandFromRouter( String[] argv, PrintStream out, boolean status)
  {
    String fn="callCommandFromRouter";
    int    argc = getArgCount(argv);

    logInfo(TRACE_MASKT,null,fn,"-> argc = " + argc +
            ", out = " + out + ", status = " + status);

    int    rc = 0;
    List parms = new ArrayList(argv.length);
    OMSecurityChange command = new OMSecurityChange(out,status);
    command.m_commandName = argv[0];

    try
    {
      // parse the parms
      for (int i = 1; i < argv.length; i++)
      {
        parms.add(argv[i]);
      }
      HashMap parameters =
        PIHMCCommandUtils.parseParameters(parms,command.m_validParms);

      // map the parsed parms to member vars
      command.mapParameters(parameters);

      // perform cmd
      command.performCommand(out);
    }
    catch ( PIHscClientException ce )
    {
      if ( status ) out.print('\u0001');
      ce.printStackTrace(System.out);
      rc = 1;
      if ("8000".equals(ce.getHscExId()))
      {
        out.println(ce.getMessage());
      }
      else if ("350B".equals(ce.getHscExId()))
      {
        out.println(ce.getMessage());
      }
      else
      {
        String msg = ce.getMessage();
        if ((msg == null) || (msg.length() == 0)) msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016");
          out.println(msg);
        }
    }
    catch ( Exception e )
    {
      if ( status ) out.print('\u0001');
      e.printStackTrace(System.out);
      out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016"));
      rc = 1;
    }

    logInfo(TRACE_MASKT,null,fn,"<- (rc=" + rc + ")");

    return rc;
  }
}
