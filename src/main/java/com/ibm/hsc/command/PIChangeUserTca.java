package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIChangeUserTca extends CommandImpl
{
  //----------  static fields  --------------------------------------------------
  @SuppressWarnings("unused")
  protected static final String  TRACE_MASKT = "CHUSRTCT"; // trace for method entry and exit
  @SuppressWarnings("unused")
  protected static final String  TRACE_MASKF = "CHUSRTCF"; // failures and exception traces
  @SuppressWarnings("unused")
  protected static final String  TRACE_MASKD = "CHUSRTCD"; // trace for debugging
  protected static final boolean SHOW_STACK_TRACE = false;

  private static final int NUM_VALID_PARMS = 4;

  //-----------  instance fields  -----------------------------------------------
  private String  m_option;
  private String  m_welcome;
  private String  m_banner;
  private String  remove;
  private boolean m_remove = false;
  private boolean option_add;
  private boolean option_remove;
  private boolean option_remove_ssh_banner;
  private boolean option_add_ssh_banner;
  private String msgArgs[];

  //----------  static fields  --------------------------------------------------
  private static HashMap<String,String> s_validParms = new HashMap<String,String>(9, (float) 0.5);
  private String m_delimiter = ",";

  //-----------  instance fields  -----------------------------------------------
  private PrintStream m_out;
  private boolean     m_writeStatus;
  private String      m_commandName = null; // command being executed
  private HashMap     m_inputParameters;
  //------------  static initializers  ------------------------------------------
  static
  {
    s_validParms.put("-o", null);
    s_validParms.put("-f", null);
    s_validParms.put("-b", null);
    s_validParms.put("-c", null);
  }

  
  //------------------------------------------------------------
  /* internal method: getFileContent
   *------------------------------------------------------------*/
  private String getFileContent(String path) throws PIHscClientException
  {
    final String METHOD_NAME  = "getFileContent";

    Process process         = null;
    BufferedReader stdInput = null;
    BufferedReader stdErr   = null;
    String fileContent      = "";
    StringBuffer sb         = new StringBuffer();
    boolean readLine        = false;
    String  line            = "";
    int     exitValue       = 0; /* 0 command successful, 1 = command fail */
    
    try
    {
      process = Runtime.getRuntime().exec(new String[] {"/bin/cat", path});
    }
    catch (Exception e1)
    {
      e1.printStackTrace(System.out);
      
      String errMsg = e1.getMessage();
      
      System.out.println(errMsg);
      
      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> getRuntime.exec error: " + errMsg + "/bin/cat path= [" + path + "]");
    }
    
    try
    {
      stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while ((line = stdInput.readLine()) != null)
      {
        sb.append(line);
        sb.append("\n");
      }
      exitValue = process.waitFor();
    }
    catch (Exception e2)
    {
      e2.printStackTrace(System.out);  
        
      String errMsg = e2.getMessage();
      
      System.out.println(errMsg);
      
      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> waitFor error: " + errMsg);
    }
    
    if (exitValue == 0)
    {
      stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

      readLine = true;
      
      while (readLine)
      {        
        try
        {     
          if ((line = stdInput.readLine()) != null)
          {
            sb.append(line);
            sb.append("\n");
          }
          else
          {
            readLine = false;
          }
        }
        catch (Exception e3)
        {
          e3.printStackTrace(System.out);
            
          String errMsg = e3.getMessage();
          
          System.out.println(errMsg);
          
          logInfo(TRACE_MASKF, null, METHOD_NAME, "-> stdInput.readLine error: " + errMsg); 
          readLine = false;
        }  
      }  
    }       
    else
    {
      stdErr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      readLine = true;
      line     = "";
      
      while (readLine)
      {
        try
        {
          if ((line = stdErr.readLine()) != null)
          {
            logInfo(TRACE_MASKF, null, METHOD_NAME, "-> stdErr readLine output: " + line);
          }
          else
          {
            readLine = false;
          }
        }
        
        catch (Exception e4)
        {
          e4.printStackTrace(System.out);
            
          String errMsg = e4.getMessage();
          
          System.out.println(errMsg);
          
          logInfo(TRACE_MASKF, null, METHOD_NAME, "-> stdErr.readLine error: " + errMsg);
          readLine = false;
        }
      }
    }  
    
    if (exitValue != 0)
    {
      throw new PIHscClientException("8016", "HSCExceptionBundle", "8016");
    }

    fileContent = sb.toString();

    return fileContent;
  }

  //------------------------------------------------------------
  /* internal method: setWelcomeText
   *------------------------------------------------------------*/
  private void setWelcomeText() throws PIHscClientException
  {
    final String METHOD_NAME  = "setWelcomeText";

    String welcomeText;
    Class cLogonManager = null;
    LogonManager logonMgr = null;

    welcomeText = getFileContent(m_welcome);
    
    try
    {
      cLogonManager = Class.forName("com.ibm.hwmca.fw.logon.LogonManager");
      logonMgr = (LogonManager)(cLogonManager.getMethod("getLogonManager", (Class[]) null).invoke(null, (Object[]) null));
      logonMgr.setCustomerWelcomeText(welcomeText, false, null);   
    }
    catch (Exception e1)
    {
      e1.printStackTrace(System.out);  
      
      String errMsg = e1.getMessage();
      
      System.out.println(errMsg);
        
      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> LogonManager error: " + errMsg);

      throw new PIHscClientException("8016", "HSCExceptionBundle", "8016");
    }  
  } // end of setWelcomeText()

  /*------------------------------------------------------------
   * internal method: setBannerText
   *------------------------------------------------------------*/
  private void setBannerText() throws PIHscClientException
  {
    final String METHOD_NAME  = "setBannerText";

    String result = null;
    String sBCOPY[] = {"processWBFile", "BCOPY", m_banner};

    try
    {
       Command.execAsRoot(sBCOPY);
    }
    catch (Exception e1)
    {
      e1.printStackTrace(System.out);  

      String errMsg = e1.getMessage();

      System.out.println(errMsg);

      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> BCOPY error: " + errMsg);

      throw new PIHscClientException("8016", "HSCExceptionBundle", "8016");
    }
  } // end of setBannerText()

  /*------------------------------------------------------------
   * internal method: removeWelcomeText
   *------------------------------------------------------------*/
  private void removeWelcomeText() throws PIHscClientException
  {
    final String METHOD_NAME  = "removeWelcomeText";

    String clearText;
    Class cLogonManager = null;
    LogonManager logonMgr = null;

    clearText = "";
    
    try
    {
      cLogonManager = Class.forName("com.ibm.hwmca.fw.logon.LogonManager");
      logonMgr = (LogonManager)(cLogonManager.getMethod("getLogonManager", (Class[]) null).invoke(null, (Object[]) null));
      logonMgr.setCustomerWelcomeText(clearText, false, null);
    }
    catch (Exception e1)
    {
      e1.printStackTrace(System.out);  

      String errMsg = e1.getMessage();

      System.out.println(errMsg);

      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> LogonManagerError: " + errMsg);

      throw new PIHscClientException("8016", "HSCExceptionBundle", "8016");
    }
  } // end of removeWelcomeText()

  /*------------------------------------------------------------
   * internal method: removeBannerText
   *------------------------------------------------------------*/
  private void removeBannerText() throws PIHscClientException
  {
    final String METHOD_NAME  = "removeBannerText";

    String result = null;
    String sBREMOVE[] = {"processWBFile", "BREMOVE"};

    try
    {
      Command.execAsRoot(sBREMOVE);
    }
    catch (Exception e1)
    {
      e1.printStackTrace(System.out);  

      String errMsg = e1.getMessage();

      System.out.println(errMsg);

      logInfo(TRACE_MASKF, null, METHOD_NAME, "-> BREMOVE error: " + errMsg);

      throw new PIHscClientException("8016", "HSCExceptionBundle", "8016");
    }
  } // end of removeBannerText()

  /*------------------------------------------------------------*
   * internal method: doCleanText
   *    Note: either WCLEAN or BCLEAN or both will be performed
   *          depending on what file types were input for cleaning.
   *------------------------------------------------------------*/
  private void doCleanText() throws PIHscClientException
  {
    final String METHOD_NAME  = "doCleanText";

    String result = null;
    String sWCLEAN[] = {"processWBFile", "WCLEAN", m_welcome};
    String sBCLEAN[] = {"processWBFile", "BCLEAN", m_banner};

    if (m_welcome != null)
    {
       try
       {
          Command.execAsRoot(sWCLEAN);
       }
       catch (Exception e1)
       {
          e1.printStackTrace(System.out);  

          String errMsg = e1.getMessage();

          System.out.println(errMsg);

          logInfo(TRACE_MASKF, null, METHOD_NAME, "-> WCLEAN error: " + errMsg);
       }
    }

    if (m_banner != null)
    {
      try
      {
        Command.execAsRoot(sBCLEAN);
      }
      catch (Exception e2)
      {
        e2.printStackTrace(System.out);  

        String errMsg = e2.getMessage();

        System.out.println(errMsg);

        logInfo(TRACE_MASKF, null, METHOD_NAME, "-> BCLEAN error: " + errMsg);
      }
    }
  } // end of doCleanText()

  /*------------------------------------------------------------*
   * internal method: doChangeUserTca
   *------------------------------------------------------------*/
  private void doChangeUserTca() throws PIHscClientException
  {
    final String METHOD_NAME  = "doChangeUserTca";

    // Add or remove the welcome or banner text from the UCD or remove the whitespace.
    if (option_remove)
    {
      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> calling removeWelcomeText");
      removeWelcomeText();
    } 
    else if (option_remove_ssh_banner)
    {
      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> calling removeBannerText");
      removeBannerText();
    }  
    // if option add is specified below, setWelcomeText() or setBannerText() will be executed
    else if (m_banner != null)
    {
      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> calling setBannerText");
      setBannerText();
    }    
    else if (m_welcome != null)
    {
      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> calling setWelcomeText");
      setWelcomeText();
    }  

    // Do the cleaning action if -c specified.
    if (m_remove)
    {
      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> calling doCleanText");
      doCleanText();
    }
  } // end of doChangeUserTca()

  private PIChangeUserTca(PrintStream out, boolean status)
  {
    m_out = out;
    m_writeStatus = status;
  } // end of PIChangeUserTca(PrintStream out, boolean status)

  /*------------------------------------------------------------*
   * internal method: performCommand
   *------------------------------------------------------------*/
  private void performCommand() throws PIHscClientException
  {
    checkParameters();

    /*
     * Authorization check.
     */
    if (!ciCheckPermit(getCurrentUser(),
                       CommandImpl.WUISUBSYS,
                       m_commandName,
                       m_inputParameters))

    {
      throw new PIHscClientException("350B", "AcaMessages", "350B");
    }
    
    doChangeUserTca();
  } // end of performCommand()

  /*------------------------------------------------------------*
   * internal method: checkParameters
   *------------------------------------------------------------*/
  private void checkParameters() throws PIHscClientException
  {
    final String METHOD_NAME  = "checkParameters";

    logInfo(TRACE_MASKD, null, METHOD_NAME, "-> m_option= [" + m_option + "] m_welcome= [" + m_welcome + "] m_banner= [" + m_banner + "] m_remove= [" + m_remove + "]");

    // validate the parameters

    option_add_ssh_banner = false;  
    option_remove_ssh_banner = false;  
    option_remove = false;     
    option_add = false;    

    if (m_option != null)
    {  
      if (m_option.equals("a"))
      {
        option_add = true; 
      }     
      else if (m_option.equals("r")) 
      {
        option_remove = true;  
      }     
      else if (m_option.equals("rb")) 
      {
        option_remove_ssh_banner = true;    
      }
      else if (m_option.equals("ab")) 
      {
        option_add_ssh_banner = true;    
      }
      else
      {
        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_OPTION_VALUE", null, null);
      }  

      logInfo(TRACE_MASKD, null, METHOD_NAME, "-> option_add= [" + option_add + "] option_remove= [" + option_remove 
              + "] option_remove_ssh_banner= [" + option_remove_ssh_banner + "] option_add_ssh_banner= [" + option_add_ssh_banner + "]");
    }

    if ((option_add || option_remove) && (m_banner != null))
    {
      msgArgs = new String[1];
      msgArgs[0] =  "[-o | -b]";

      throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
    }

    else if ((option_add_ssh_banner || option_remove_ssh_banner) && (m_welcome != null))
    {
      msgArgs = new String[1];
      msgArgs[0] =  "[-o | -f]";

      throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
    }  

    if (remove != null)
    {
      if (remove.length() > 0)
      {
        String[] dbSubstitution = new String[1];
        dbSubstitution[0] = "-c";
        throw new PIHscClientException("8000",
                                       "PIHscCmdLineBundle",
                                       "INVALID_PARM_VALUE",
                                       dbSubstitution,
                                       null);
      }
      else
      {
        if ( (((m_banner != null) && m_welcome != null)) || (((m_banner == null) && (m_welcome == null))) )
        {
          logInfo(TRACE_MASKD, null, METHOD_NAME, "-> the -c option specified without a banner or welcome file.");
  
          // -c must be input with either the -b banner file or the -f welcome file options specified.
          throw new PIHscClientException( "8000",
                                          "PIHscCmdLineBundle",
                                          "INVALID_CLEAN_PARAM",
                                          null,
                                          null);
        }
        else
        {
          m_remove = true;
        }  
      }
    }  

    // if neither a banner file nor a banner option is specified, check the welcome options
    if ( (m_banner == null) && !(option_add_ssh_banner || option_remove_ssh_banner) )
    {
      if ((m_welcome != null) || option_add || option_remove)
      {
        // if the add option is specified, the file name must also be specified.
        if ((option_add) && (m_welcome == null))
        {
          logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify add welcome without a welcome file.");

          throw new PIHscClientException( "8000",
                                          "PIHscCmdLineBundle",
                                          "MISSING_WELCOME_FILE_NAME", 
                                          null,
                                          null);
        }  
        else if (m_welcome != null)
        {  
          File f = new File(m_welcome); 

          // verify the welcome file name
          if (f.getName().equals("WelcomeFile.txt"))
          {
            // check that the file exists
            if (!f.exists())
            {
              logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Welcome file does not exist.");

              msgArgs = new String[1];
              msgArgs[0] = m_welcome;

              throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "FILE_NOT_FOUND",
                                             msgArgs,
                                             null);
            }  
          }
          else
          {
            // error: the welcome file must have the correct name
            logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Welcome file must be named WelcomeFile.txt.");

            throw new PIHscClientException("8000",
                                           "PIHscCmdLineBundle",
                                           "INVALID_WELCOME_FILE_NAME",
                                           null,
                                           null);     
          } 
        }

        if (option_remove && (m_welcome != null))
        {
          if (!m_remove)
          {
            logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify remove welcome and specify m_welcome without m_remove being true.");

            msgArgs = new String[1];
            msgArgs[0] =  "[-o | -f]";

            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
          }
        }

        // error: cannot specify welcome and root ssh banner file options
        if (m_banner != null)
        {
          logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify banner file and welcome options.");

          msgArgs = new String[1];
          msgArgs[0] =  "[-o | -f | -b]";

          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
        }
      }
    }
    else
    {
      if (option_add_ssh_banner && (m_banner == null))
      {
        logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify add banner without a banner file.");

        throw new PIHscClientException( "8000",
                                        "PIHscCmdLineBundle",
                                        "MISSING_BANNER_FILE_NAME", 
                                        null,
                                        null);
      }
      else if (m_banner != null)
      {  
        File f = new File(m_banner);

        // verify the banner file name
        if (f.getName().equals("BannerFile.txt"))
        {
          // check that the file exists
          if (!f.exists())
          {
            logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Banner file does not exist.");

            msgArgs = new String[1];
            msgArgs[0] = m_banner;

            throw new PIHscClientException("8000",
                                           "PIHscCmdLineBundle",
                                           "FILE_NOT_FOUND",
                                           msgArgs,
                                           null);
          }  
        }
        else
        {
          // error: the banner file must have the correct name
          logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Banner file must be named BannerFile.txt.");

          throw new PIHscClientException("8000",
                                         "PIHscCmdLineBundle",
                                         "INVALID_BANNER_FILE_NAME",
                                         null,
                                         null);     
        } 
      }

      if (option_remove_ssh_banner && (m_banner != null))
      {
        if (!m_remove)
        {
          logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify remove ssh banner and specify m_banner without m_remove being true.");

          msgArgs = new String[1];
          msgArgs[0] =  "[-o | -b]";

          throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
        }
      }

      // error: cannot specify welcome file and root ssh banner file options
      if (m_welcome != null)
      {
        logInfo(TRACE_MASKD, null, METHOD_NAME, "-> Cannot specify welcome file and banner options.");

        msgArgs = new String[1];
        msgArgs[0] =  "[-o | -b | -f]";
        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
      }
    }
  } // end of checkParameters()

  /*------------------------------------------------------------*
   * internal method: mapParameters
   *------------------------------------------------------------*/
  private void mapParameters(HashMap parms)
  {
    m_inputParameters = parms;
    m_option = (String)parms.get("-o");
    m_welcome = (String)parms.get("-f");
    m_banner  = (String)parms.get("-b");
    remove = (String)parms.get("-c");
  } // end of mapParameters(HashMap parms)

  /*------------------------------------------------------------*
   * public method: printHelp
   *------------------------------------------------------------*/
  public static void printHelp(PrintStream out, boolean status)
  {
    final String METHOD_NAME  = "printHelp";

    logInfo(TRACE_MASKT, null, METHOD_NAME, "-> out = " + out + ", status = " + status);

    if (status)
      out.print('\0');

    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHUSRTCA_HELP"));

    logInfo(TRACE_MASKT, null, METHOD_NAME, "<-");

  } // end of printHelp(PrintStream out, boolean status)

  /*------------------------------------------------------------*
   * public method: callCommandFromRouter
   *------------------------------------------------------------*/
  public static int callCommandFromRouter(String argv[], PrintStream out, boolean status)
  {
    final String METHOD_NAME  = "callCommandFromRouter";

    int argc = getArgCount(argv);

    logInfo(TRACE_MASKT, null, METHOD_NAME, "-> argc = " + argc + ", out = " + out + ", status = " + status);

    int rc = 1;

    List processedArgs = new ArrayList(argv.length);
    PIChangeUserTca command = new PIChangeUserTca(out, status);
    command.m_commandName = argv[0]; // save the command name for authorization checks.

    try
    {
      for (int i = 1; i < argv.length; i++)
      {
        processedArgs.add(argv[i]);
      }

      command.mapParameters(PIHMCCommandUtils.parseParameters(processedArgs, s_validParms));

      command.performCommand();

      if (status)
        out.print('\0');

      rc = 0;
    }
    catch (PIHscClientException e)
    {
      if (status)
      {
        out.print('\u0001');
        rc = 1;
      }

      e.printStackTrace(System.out);

      if ("8000".equals(e.getHscExId()))
      {
        String errorMsg = e.getMessage();
        out.println(errorMsg);
      }
      else if ("350B".equals(e.getHscExId()))
      {
        String errorMsg = e.getMessage();
        out.println(errorMsg);
      }
      else
      {
        String errorMsg = e.getMessage();
        if ((errorMsg == null) || (errorMsg.length() == 0))
        {
          errorMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
                                                      "8016");
        }
        out.println(errorMsg);
      }
    }
    catch (Exception e)
    {
      if (status)
      {
        out.print('\u0001');
        rc = 1;
      }

      e.printStackTrace(System.out);

      out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
                                                   "8016"));
    }

    logInfo(TRACE_MASKT, null, METHOD_NAME, "<- (rc=" + rc + ")");

    return rc;
  }
}
