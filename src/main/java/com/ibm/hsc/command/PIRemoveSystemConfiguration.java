package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Remove a partition, profile or system profile.
 */
public class PIRemoveSystemConfiguration extends CommandImpl
{
  // constants
  protected static final String TRACE_MASKT = "RMSYSCFT";
  protected static final String TRACE_MASKF = "RMSYSCFF";
  protected static final String TRACE_MASKD = "RMSYSCFD";
  protected static final boolean SHOW_STACK_TRACE = false;

  // constants
  private static final int NUM_VALID_PARMS = 5;

  // instance data
  private String m_resourceType;
  private String m_managedSystem;
  private String m_resourceName;
  private String m_sourcePartitionName;
  private String m_partitionID;

  private HashMap   m_validParms = new HashMap(11, (float).5);

  // Client data
  private static PIHSCClientObjectFactory s_factory =
                      PIHSCClientObjectFactory.getInstance();

  private PIHSCCECClient    m_CECClient = null;

  private String m_commandName = null;

  // Output PrintStream
  private PrintStream m_out;

  // whether or not to write the status byte to the output stream
  private boolean m_writeStatus;

  private  HashMap m_inputParameters;

  /**
   *
   * Constructor.
   */
  private PIRemoveSystemConfiguration(PIHSCCECClient cecClient, PrintStream out,boolean writeStatus)
  {
    m_CECClient = cecClient;
    m_out = out;
    m_writeStatus = writeStatus;

    // Put the valid parameters in the map
    m_validParms.put("-m", null);
    m_validParms.put("-r", null);
    m_validParms.put("-n", null);
    m_validParms.put("-p", null);
    m_validParms.put("--id", null);
  }

  /**
   * Remove a partition.
   */
  private void doPartitionRemove() throws PIHscClientException
  {

    // Construct the partition name by combining the user passed in lpar
    // ID combined with the IntName.  If a resource name was passed in
    // Iterate through the list of partitions to find the name.
    String partName = constructPartName();

    // Delete the partition
    m_CECClient.deletePartition(partName);
  }

  /**
   * Construct partition name from partition ID or partition name.
   */
  private String constructPartName() throws PIHscClientException
  {
    String partName = null;
    String intName = null;

    // Get the intname
    try
    {
      intName = m_CECClient.getIntName();
    }
    catch( Throwable t )
    {
      // no intname available; continue without it
    }

    if (m_partitionID != null)
    {
      // Construct the partition name by combining the user passed in lpar
      // ID combined with the IntName
      partName = m_partitionID + '*' + intName;
    }

    // If resource name was passed in, iterate through the list of partitions
    // to find the name.
    if (m_resourceName != null)
    {
        try
        {
            Vector parts = m_CECClient.getPartitionNames();
            for (int i=0; i<parts.size(); ++i)
            {
                String names[] = (String[])parts.elementAt(i);
                if (names != null)
                {
                    if (names[1].equals(m_resourceName))
                    {
                		// got a match, save the partition name
                		partName = names[0];
                		break;
                    }
                }
            }
        }
        catch (PIHscClientException hce)
        {
            hce.printStackTrace(m_out);
        }
    }

    if (partName == null)
    {
      // No partition name found
      String[] params = new String[ 1 ];
      params[0] = m_resourceName;
      throw new PIHscClientException( "8000", "HSCExceptionBundle", "8012",
                                      params );
    }

    return partName;

  }

  /**
   * Remove a profile.
   */
  private void doProfileRemove() throws PIHscClientException
  {

    PIHSCLPARClient lparClient = null;

    // Get the Lpar Client
     if (m_sourcePartitionName != null)
     {
       lparClient = s_factory.createLPARClient( m_managedSystem,
                                                     m_sourcePartitionName,
                                                     false );
     }
     else
     {
       lparClient = s_factory.createLPARClient( m_managedSystem,
                                                     m_partitionID,
                                                     true );
     }

    if (lparClient == null)
    {
      if(m_partitionID != null)
      {
	// Since there is no partition with the ID specified create
	// and throw exception to notify user that the ID was not found.
	String[] params = new String[ 1 ];
	params[0] = m_partitionID;
	throw new PIHscClientException( "8000", "HSCExceptionBundle",
					"8011", params );
      }
      else
      {

	// Since there is no partition with the name specified create
	// and throw exception to notify user that the name was not found.
	String[] params = new String[ 1 ];
	params[0] = m_sourcePartitionName; //Partition Name;
	throw new PIHscClientException( "8000", "HSCExceptionBundle",
					"8012", params);
      }
    }

    // Delete the profile
    lparClient.deleteProfile( m_resourceName );

  }

  /**
   * Remove a system profile.
   */
  private void doSysProfRemove() throws PIHscClientException
  {
    PIHSCSysProfClient sysProfClient = null;

    // Get the SysProf Client
    sysProfClient = s_factory.createSysProfClient( m_CECClient, m_resourceName);

    if (sysProfClient == null)
    {
      // Since there is no system profile with the name specified create
      // and throw exception to notify user that the name was not found.

        String[] params = new String[ 1 ];
        params[0] = m_resourceName; //System profile name
        throw new PIHscClientException( "8000", "HSCExceptionBundle", "8010", params, null );
    }

    // Delete the system profile.
    sysProfClient.deleteSysProf();

  }

  /**
   * Worker.  Handle the requested operation.
   */
  private void performCommand() throws PIHscClientException {

    checkParameters();
		
    if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
	throw new PIHscClientException("350B", "AcaMessages",
				       "350B");
	
    // Get the current state of the CEC.
    PICECDataBean cecData = m_CECClient.getCECDataBean(new String[] {"state"});
    int currState = cecData.getCecState().intValue();

    if("lpar".equals(m_resourceType) || "prof".equals(m_resourceType))
    {
      // Check partition configuration is being changed.
      if ((currState != 17) &&
          (!CecState.isRunning(currState)))
      {
        // Operation not allowed on this state of the CEC.
        throw new PIHscClientException( "8000", "HSCCIMExceptionBundle",
                                        "9010", null, null );
      }
    }
    else
    {
      // Deleting a system profile.
      if (!CecState.isConnected(currState) ||
          CecState.isAuthorizationRequired(currState))
      {
        // Operation not allowed on this state of the CEC.
        // Throw message for change partition config if not established.
        String[] params = new String[ 1 ];
        params[0] = cecData.getCECStateString();
        throw new PIHscClientException( "8000", "HSCCIMExceptionBundle",
                                        "0237", params, null );
      }

      if ((CecState.isRecovery(currState))||(CecState.isIncomplete(currState)))
      {
        // Operation not allowed on this state of the CEC.
        // Throw message indicated inoperative connection state.
        String[] params = new String[ 1 ];
        params[0] = cecData.getCECStateString();
        throw new PIHscClientException( "8000", "HSCCIMExceptionBundle",
                                        "0239", params, null );
      }
    }

    if("lpar".equals(m_resourceType))
        doPartitionRemove();
    else if("prof".equals(m_resourceType))
    	doProfileRemove();
    else // "sysprof".equals(m_resourceType)
    	doSysProfRemove();

    if(m_writeStatus){
      m_writeStatus = false;
      m_out.print('\0');
    }
  }

  /**
   * Check if all the parameters exist that are required.
   */
  private void checkParameters() throws PIHscClientException {

    String[] args = null;

    // Check that all required parms have been specified.
    if (m_resourceType == null ||
	  ((!"lpar".equals(m_resourceType) && !"prof".equals(m_resourceType)) &&
	   !"sysprof".equals(m_resourceType)))
    {
      args = new String[1];
      args[0] = "-r";
      throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				     "REQUIRED_PARMS_ERROR", args, null);
    }

    String missingParms = "";

    boolean missing = (m_managedSystem == null || m_managedSystem.length() == 0);

    if (missing)
      missingParms = "-m";


    if("lpar".equals(m_resourceType))
    {
        missing = ((m_resourceName == null || m_resourceName.length() == 0) &&
                   (m_partitionID == null || m_partitionID.length() == 0));

        if (missing)
          missingParms += ", " + "-n | --id";
    }
    else
    {
        missing = (m_resourceName == null || m_resourceName.length() == 0);

        if (missing)
          missingParms += ", " + "-n";

        if ("prof".equals(m_resourceType))
        {
          missing = ((m_sourcePartitionName == null
                           || m_sourcePartitionName.length() == 0)
                     && (m_partitionID == null || m_partitionID.length() == 0));

          if (missing)
            missingParms += ", " + "-p | --id";
        }
    }

    if (missingParms.length() > 0)
    {
      if (missingParms.startsWith(", "))
        missingParms = missingParms.substring(2, missingParms.length());

      args = new String[1];
      args[0] = missingParms;
      throw new PIHscClientException("8000", "PIHscCmdLineBundle",
				     "REQUIRED_PARMS_ERROR", args, null);
    }

    // Lpar remove can have the -n option but not the -p option.
    if ("lpar".equals(m_resourceType))
    {
      // Lpar remove can have a resource name but not have a partition
      // ID, or
      // have a partition ID but not have a resource name.
      if ((m_resourceName != null) && (m_partitionID != null))
      {
        // An removed lpar can only be selected using either the
        // -n option or the --id option.
        // But not both.
        args = new String[ 1 ];
        args[0] = "[-n | --id]";
        throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                        "MUTUALLY_EXCLUSIVE_PARMS", args,
                                        null );
      }

      // A user cannot specify a source partition name for lpar removal.
      if (m_sourcePartitionName != null)
      {
        // Resource type is not valid for the -p option.
        args = new String[ 2 ];
        args[0] = "-p";
        args[1] = m_resourceType;
        throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                        "INVALID_PARM_FOR_RESOURCE", args,
                                        null );
      }
    }

    // Profile removes must specify exactly one of the
    // -p or the --id option.
    else if ("prof".equals(m_resourceType))
    {
      if ((m_sourcePartitionName != null) && (m_partitionID != null))
      {
        // User specified both a rec lpar name and a rec lpar ID.
        // Only one of these is allowed for profile removes.
        args = new String[ 1 ];
        args[0] = "[-p | --id]";
        throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                        "MUTUALLY_EXCLUSIVE_PARMS", args,
                                        null );
      }
    }

    // System profile removes must specify neither the
    // -p or the --id option.
    if ("sysprof".equals(m_resourceType) &&
        ((m_sourcePartitionName != null) || (m_partitionID != null)))
    {
      // Report whichever of -p and --id were given.
      String parmStr;
      if (m_sourcePartitionName != null)
      {
        if (m_partitionID != null)
          parmStr = "-p, --id";
        else
          parmStr = "-p";
      }
      else
      {
        parmStr = "--id";
      }
      args = new String[ 2 ];
      args[0] = parmStr;
      args[1] = m_resourceType;
      throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                      "INVALID_PARM_FOR_RESOURCE", args,
                                      null );
    }
  }


  /**
   * Map all of the specified parameters to our storage.
   *
   * Arguments:
   *
   * inputParameters
   */
  private void mapParameters(HashMap inputParameters)
							throws PIHscClientException  {

    m_inputParameters = inputParameters;

    m_managedSystem = (String)inputParameters.get("-m");
    m_resourceType = (String)inputParameters.get("-r");
    m_resourceName = (String)inputParameters.get("-n");
    m_sourcePartitionName = (String)inputParameters.get("-p");
    m_partitionID = (String)inputParameters.get("--id");

    handleDeprecatedSyntax(inputParameters);
  }

  /**
   * Reject deprecated syntax.
   */
  private void handleDeprecatedSyntax(HashMap inputParameters)
                                         throws PIHscClientException
  {

    if( "sys".equals(m_resourceType))
    {
	  // Deprecated Syntax (ie "-r sys")
      throw new PIHscClientException("8000", "PIHscCmdLineBundle",
		       "DEPRECATED_RMSYSCFG_SYS_TYPE", null, null);
    }
  }

  /**
   * Print usage message
   *
   */
  public static void printHelp(PrintStream out, boolean writeStatus)
  {
    String methodName = "printHelp";
    logInfo(TRACE_MASKT, null, methodName,
      "-> out = " + out + ", status = " + writeStatus);
    if (writeStatus) out.print('\0');
    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
    					"RMSYSCFG_HELP"));

    logInfo(TRACE_MASKT, null, methodName, "<-");
  }

  /**
   * Calls the command specified by commandParms.
   *
   * Arguments:
   *
   * cecClient    - the CEC Object being operated on
   *
   * commandParms - parms from user - the command name followed by the command
   *                options preceded by '-' and option arguments separated by
   *                whitespace.
   *
   * out          - output stream
   *
   * writeStatus  - whether or not to write the status byte to the output
   *                stream.
   *
   *
   */
  public static int callCommandFromRouter( PIHSCCECClient cecClient,
                                           String[] commandParms,
                                           PrintStream out,
                                           boolean writeStatus )
  {
    int numParms = 0;
    String methodName = "callCommandFromRouter";

    numParms = CommandImpl.getArgCount(commandParms);

    logInfo(TRACE_MASKT, null, methodName,
      "-> cecClient = " + cecClient
      + ", argc = " + numParms
      + ", out = " + out
      + ", status = " + writeStatus);

    int rc = 0;

    List parameterTokens = new ArrayList(commandParms.length);
    PIRemoveSystemConfiguration commandLine = new PIRemoveSystemConfiguration(
      											cecClient,
      											out,
      											writeStatus);
    commandLine.m_commandName = commandParms[0];

    try {
      // add all but commandName to list of parameters
      for (int i=1; i<commandParms.length; ++i)
        parameterTokens.add(commandParms[i]);

      HashMap inputParameters =
      PIHMCCommandUtils.parseParameters(parameterTokens, commandLine.m_validParms);

      commandLine.mapParameters(inputParameters);
      commandLine.performCommand();
    }
    catch(PIHscClientException hce)
    {
      if (writeStatus)
      {
        out.print('\u0001');
      }
      hce.printStackTrace(System.out);
    	String exceptionMsg;
      if("8000".equals(hce.getHscExId()))
      {
	exceptionMsg = hce.getMessage();
	out.println(exceptionMsg);
      }
      else if("350B".equals(hce.getHscExId()))
      {
	    exceptionMsg = hce.getMessage();
	    out.println(exceptionMsg);
      }

      else
      {
      	exceptionMsg = null;
    	if ("lpar".equals(commandLine.m_resourceType))
    	{

    	    if( commandLine.m_resourceName != null )
    	    {
    	        String[] params = new String[ 1 ];
    	        params[0] = commandLine.m_resourceName;
    	        exceptionMsg = HSCResourceBundleUtil.getMessage(
    	    							"PIHscCmdLineBundle",
                                      	"DELETE_PARTITION_NAME_ERROR", "",
                                      	params );
    	    }
    	    else
    	    {
    	        String[] params = new String[ 1 ];
    	        params[0] = commandLine.m_partitionID;
	            exceptionMsg = HSCResourceBundleUtil.getMessage(
                                                "PIHscCmdLineBundle",
                                      			"DELETE_PARTITION_ID_ERROR", "",
                                      			params );
	        }
    	}
    	else if ("prof".equals(commandLine.m_resourceType))
    	{
      		String[] params = new String[ 1 ];
      		params[0] = commandLine.m_resourceName;
      		exceptionMsg = HSCResourceBundleUtil.getMessage(
                                                "PIHscCmdLineBundle",
                                      			"DELETE_PROF_ERROR", "",
                                      			params );
      	}
    	else if ("sysprof".equals(commandLine.m_resourceType))
    	{
      		  String[] params = new String[ 1 ];
        	  params[0] = commandLine.m_resourceName;
        	  exceptionMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "DELETE_SYS_PROF_ERROR", "", params );
    	 }

         if (exceptionMsg != null)
            out.println(exceptionMsg);

         exceptionMsg = hce.getMessage();
         if (exceptionMsg == null || exceptionMsg.length() == 0)
	     	exceptionMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");

         out.println(exceptionMsg);
      }
      rc = 1;
    }
    catch (Exception e)
    {
      if (writeStatus)
      {
        out.print('\u0001');
      }
      e.printStackTrace(System.out);

      out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
      rc = 1;

    }

    logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + rc + ")");

    return rc;
  }


}
