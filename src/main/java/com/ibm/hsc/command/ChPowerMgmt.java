package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt8;

public class ChPowerMgmt extends CommandImpl
{
  private String m_managedSystem;
  private String m_mode = null;
  private String m_type = null;

  private PIHSCConsoleClient m_consoleClient = null;
  private PIHSCCECClient    m_cecClient = null;
  private UnsignedInt8 m_powerSavingMode = null;
  private HashMap m_inputParameters;
  private String m_commandName = null;

  private static HashMap s_validParms = new HashMap();
  static
  {
    s_validParms.put("-m", null);
    s_validParms.put("-o", null);
    s_validParms.put("-r", null);
  }

  private PrintStream m_out;
  private boolean m_writeStatus;

  public static final String ENABLE_OPERATION  = "enable";
  public static final String DISABLE_OPERATION = "disable";

  // Ctor
  private ChPowerMgmt(PIHSCCECClient aCECClient,
		      PrintStream aOutputStream,
		      boolean aWriteStatus)
    throws PIHscClientException
  {
    m_cecClient = aCECClient;
    m_consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
    m_out = aOutputStream;
    m_writeStatus = aWriteStatus;
  }

  /**
   * Write parameters to CEC
   */
  private void doChangeSys()
    throws PIHscClientException
  {
    ArrayList cecPathList = new ArrayList();
    
    cecPathList.add(m_cecClient.getIntName());

    m_consoleClient.setCecPowerSavingMode(cecPathList, m_powerSavingMode);

    if (m_writeStatus)
    {
      m_writeStatus = false;
      // Success status
      m_out.print('\0');
    } 
  }

  /**
   * Do command
   */
  private void performCommand()
    throws PIHscClientException
  {
    checkParameters();
      
    if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
    {
      throw new PIHscClientException("350B", "AcaMessages", "350B");
    }

    doChangeSys();
  }

  /**
   * Check parameters
   */
  private void checkParameters()
    throws PIHscClientException
  {
    String missingParms = "";

    if (m_managedSystem == null || m_managedSystem.length() == 0)
      missingParms += ", -m";

    if (m_mode == null)
      missingParms += ", -o";

    if ( m_type == null)
      missingParms += ", -r";

    if (missingParms.length() > 0)
    {
      if ( missingParms.startsWith(", "))
	missingParms = missingParms.substring(2, missingParms.length());
      String[] parmsArgs = new String[] { missingParms };
      throw new PIHscClientException("8000",
                                     "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                     parmsArgs, null);
    }
    return;
  }

  /**
   * Map parameters into variables
   */
  private void mapParameters(HashMap aInputParameters)
    throws PIHscClientException
  {
    m_inputParameters = aInputParameters;
    m_managedSystem = (String) aInputParameters.get("-m"); 
    m_mode = (String) aInputParameters.get("-o"); 
    m_type = (String) aInputParameters.get("-r");  

    if ( m_mode != null && m_mode.equals(ENABLE_OPERATION))
    {
      m_powerSavingMode = CecModes.UINT8_POWER_SAVING_MODE_ENABLED;
    }
    else if (m_mode != null && m_mode.equals(DISABLE_OPERATION))
    {
      m_powerSavingMode = CecModes.UINT8_POWER_SAVING_MODE_DISABLED;
    }
    else
    {
      String[] parmsArgs = new String[] { "-o" };
      throw new PIHscClientException("8000",
				     "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
				     parmsArgs, null);
    }

    // The operation has to be on a system
    if ("sys".equals(m_type))
    {
      return;
    }
    else
    {
      String[] parmsArgs = new String[] { "-r" };
      throw new PIHscClientException("8000",
				     "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
				     parmsArgs, null);
    }
  }

  public static void printHelp(PrintStream aOutputStream, boolean aWriteStatus)
  {
    if (aWriteStatus)
    {
      // Success status
      aOutputStream.print('\0');
    }

    // Description of the command
    String msgTxt = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHPWRMGMT_HELP");
    aOutputStream.println(msgTxt);
  }

  public static int callCommandFromRouter(PIHSCCECClient aCECClient, String args[], PrintStream aOutputStream, boolean aWriteStatus)
  {
    CommandImpl.getArgCount(args);
    int rc = 0;

    // Collect the arguments following the command name
    List argsList = new ArrayList( args.length);
  
    try
    {
      ChPowerMgmt chpwrmgmt = new ChPowerMgmt(aCECClient, aOutputStream, aWriteStatus);

      chpwrmgmt.m_commandName = args[0];

      for (int i = 1; i < args.length; i++)
      {
	argsList.add(args[i]);
      }

      // Parse parms
      HashMap parms = PIHMCCommandUtils.parseParameters(argsList, s_validParms);

      chpwrmgmt.mapParameters(parms);
      chpwrmgmt.performCommand();
    }
    catch (PIHscClientException e)
    {
      if (aWriteStatus)
      {
	// Failure status
	aOutputStream.print('\u0001');
      }

      e.printStackTrace(System.out);
      if ("8000".equals(e.getHscExId()))
      {
	aOutputStream.println(e.getMessage());
      }
      else if ("350B".equals(e.getHscExId()))
      {
	aOutputStream.println(e.getMessage());
      }
      else
      {
	String msg = e.getMessage();

	if (msg == null || msg.length() == 0)
	  msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");

	aOutputStream.println(msg);
      }
      rc = 1;
    }
    catch (Exception e1)
    {
      if (aWriteStatus)
      {
	// Failure status
	aOutputStream.print('\u0001');
      }

      e1.printStackTrace(System.out);
      aOutputStream.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
      rc = 1;
    }

    // Return code
    return rc;
  }
}
