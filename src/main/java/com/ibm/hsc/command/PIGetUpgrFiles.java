package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getupgfiles command
 */		

public class PIGetUpgrFiles extends CommandImpl
{
  // Command specific parameter values
  private String hostname;
  private String username;
  private String password;
  private String location;
  private boolean useSftp=false;
       
  // Command specific parameter initial HashMap size and load factor
  private static final int NUM_VALID_PARMS = 4;

  // Hashmap with the valid parms for your command
  private HashMap m_validParms = new HashMap(2*NUM_VALID_PARMS+1, 0.5f);

  // Attribute with the command name: change for your command
  private final String m_commandName ="getupgfiles";

  // Local placeholder for the command input parameters
  private HashMap m_inputParameters;
  
  //--------------------------------------------------------------------
  // Hide the default constructor
  //--------------------------------------------------------------------
  private PIGetUpgrFiles() {
    // Populate the hashmap with the valid parms
    m_validParms.put("-h", null);
    m_validParms.put("-u", null);
    m_validParms.put("--passwd", null);
    m_validParms.put("-d", null);
    m_validParms.put("-s", null);
  }
  

  private void readPassword(PrintStream out) throws PIHscClientException
  {
    try {
        String ttyName = System.getProperty("HMCtty.name");
        String[] restorestty = null;
        String[] setstty = null;
        boolean foundTTY = false;

        if ((ttyName != null) && !ttyName.equals("")) {
          restorestty = new String[]{"/opt/hsc/bin/restorestty", ttyName};
          setstty = new String[]{"/bin/stty", "--file=" + ttyName, "-echo"};
          foundTTY = true;
        }

        String[] msgArgs = new String[1];
        msgArgs[0] = username;

        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
          "ENTER_OLD_PASSWORD", null, msgArgs));

        // Turn off echo while the password is typed
        if (foundTTY == true) {
          Command.exec(setstty);
        }

        String temp = stdin.readLine();
        if (temp != null) {
          this.password=temp.trim();
        }

        if (foundTTY == true) {
          Command.exec(restorestty);
        }

        stdin.close();
    } catch (IOException e) {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","ERROR_READING_PASSWORD"); 
    } catch (CommandException e) {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","ERROR_READING_PASSWORD"); 
    }
  }


  //--------------------------------------------------------------------
  // Perform the command work here: populate the return Stringbuffer
  //--------------------------------------------------------------------
  public int performCommand() throws PIHscClientException {
       int exitVal = 0;
       List executionResults = new ArrayList();
       
       // Preprocessor task - Check if the user is authorized to use this API
       String loggedOnUser = getCurrentUser();
       if (ciCheckPermit(loggedOnUser, CommandImpl.WUISUBSYS, m_commandName, m_inputParameters) != true) {
         throw new PIHscClientException("350B", "AcaMessages", "350B");  
       }
       
       executionResults.add("SystemSettings");
       if (useSftp) { 
       	executionResults.add("sgetupgradefiles");
       } else {
      	 executionResults.add("getupgradefiles");
       }	 
       executionResults.add(this.hostname);
       executionResults.add(this.username);
       executionResults.add(this.password);
       executionResults.add(this.location);
  try
  {
   CommandSettings settings = new CommandSettings();
   settings.setTraceCmd(false);
   settings.setAsRoot(true);
   exitVal = new Command((String[]) executionResults.toArray(new String[0]), settings).exec().getExitValue();
  }
  catch (Throwable t) { 
    throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null, null);
  }

  if (exitVal != 0) {
      if (exitVal == 7) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_PARTITION", null, null);
      } else if (exitVal == 4 || exitVal == 5 ) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_CANNOT_CONTACT", null, null);
      } else if (exitVal == 3) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_FILES", null, null);
      } else if (exitVal == 2) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_BAD_ID_PW", null, null);
      } else if (exitVal == 8) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_BZIMAGE", null, null);
      } else if (exitVal == 9) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_INITRD", null, null);
      } else if (exitVal == 10) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_DISK1", null, null);
      } else if (exitVal == 11) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_DISK2", null, null);
      } else if (exitVal == 12) {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_MISSING_DISK3", null, null);
      } else {
          throw new PIHscClientException("8016", "PIHscCmdLineBundle", "GETUPGRFILES_FAILS", null, null);
      }
  }

  return exitVal;
}

//--------------------------------------------------------------------
// Map parameters for processing: put them in local attributes
//--------------------------------------------------------------------
public void mapParameters(HashMap inputParameters, PrintStream out) throws PIHscClientException
{

  // Populate the object attributes with the input parameters
  m_inputParameters = inputParameters;

  String keyword = null;
  
  this.hostname = (String)m_inputParameters.get("-h");
  this.username = (String)m_inputParameters.get("-u");
  this.password = (String)m_inputParameters.get("--passwd");
  this.location= (String)m_inputParameters.get("-d");
  String sftpSW = (String)m_inputParameters.get("-s");

  if (this.username == null) {
    // No User!
    String[] errMsgArgs = new String[1];
    errMsgArgs [0] = "-u";
    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", errMsgArgs, null);
  } else {
    this.username = this.username.trim();
    if (this.password == null) {
	// No passwd, so prompt for one
        readPassword(out);
    } else {
	// strip white space
	this.password = this.password.trim();
    }
  } 

  if (this.hostname == null) {
   // No Hostname?
   String[] errMsgArgs = new String[1];
   errMsgArgs [0] = "-h";
   throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", errMsgArgs, null);
  } else {
   // strip white space
   this.hostname = this.hostname.trim();
  }

  if (this.location == null) {
    // No location!
    String[] errMsgArgs = new String[1];
    errMsgArgs [0] = "-d";
    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", errMsgArgs, null);
  } else {
   // strip white space
   this.location= this.location.trim();
  }

  // -s is a switch and takes no value
  if (sftpSW != null) {
	  if (sftpSW.length()>0) {
	      String[] errMsgArgs = new String[1];
	      errMsgArgs [0] = HMCCommandUtils.SFTP_PARAM;
	      throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", errMsgArgs, null);
	  } else {
		  useSftp = true;
	  }
  }

      
  // User authorization is checked in performCommand
  return;
}
	  
//--------------------------------------------------------------------
// Print results to output stream
//--------------------------------------------------------------------
public void printResults(int retCode, PrintStream out) {
 // The only output is on error!
 return;
}

//--------------------------------------------------------------------
// Print command help data to output stream
//--------------------------------------------------------------------
public static void printHelp(PrintStream out) {
 // Print to stdOut command help/usage here
 out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "GETUPGRFILES_HELP"));
 return;
}
 
//--------------------------------------------------------------------
//  Main program starts here
//--------------------------------------------------------------------
public static void main ( String[] args)
{

  boolean bError = false;
  List reqParmList = new ArrayList();
  HashMap sysCallParmValues = null;
  int retCode = 0;
 
  PIHscUtil.initHscUtil(3);

  PIGetUpgrFiles newCommand = new PIGetUpgrFiles();

  try 
  {  
   String[] disp_args = null;

   // Display help if requested
   if (0 == args.length) {
     // If no parms, show the help message and quit
     printHelp(System.out);
     bError = true;
   }

   //  Check if we got a help request
   for (int i=0; i< args.length; i++)
   {
    // Store the parameter values 
    String aParm = args[i];
    reqParmList.add(aParm);
  
    if  ( aParm.equals("--help"))
    {
     printHelp (System.out);
     bError = true;
     break;
    }
   }

  // No error in command request...
  if (!bError) 
  {
   // Parse the input parm values and map them to the 
   // m_validParms
   sysCallParmValues = PIHMCCommandUtils.parseParameters(reqParmList, newCommand.m_validParms);

   // Now populate the command class attributes with the sys call parm values
   newCommand.mapParameters(sysCallParmValues, System.out);
   // Perform the request 
   retCode = newCommand.performCommand();
   // Print the results to the standard output
   newCommand.printResults(retCode, System.out);
  }
 }
 catch (PIHscClientException e1)
 {
   // Check for special error codes
   if ("8000".equals(e1.getHscExId())) {
       System.out.println(e1.getMessage());
       
   } else if ("350B".equals(e1.getHscExId())) {
       System.out.println(e1.getMessage());
   } else {

       // Generic error
       String errMsg = e1.getMessage();
       if ( errMsg == null ) {
           // No info on the exception error!
           errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
       }
       	System.out.println(errMsg);
   }
   retCode = 1;
 }

try {
    // Build the event text, masking the password value
    String[] disp_args_string = new String[1];
    disp_args_string[0] = "getupgfiles";
    for (int i = 0; i < args.length; i++) {
        disp_args_string[0] += " " + args[i];
        if (args[i].equals("--passwd") && i < (args.length - 1)) {
            if (!args[i+1].startsWith("-")) {
                disp_args_string[0] += " " + "********";
                i++;
            } 
        }
    }
    if (retCode == 0) {
        HSCLogUtils.logSystemEvent((short)2123, "HSCE2123", disp_args_string, PIHscUtil.getOriginalUser());
    } else {
        HSCLogUtils.logSystemEvent((short)2124, "HSCE2124", disp_args_string, PIHscUtil.getOriginalUser());
    }
} catch (Throwable t) {
    // do not fail if we cannot write an event
}

// Exit explicitly; otherwise the JVM waits for all non-daemon threads
 
System.exit(retCode);
 
}

}
