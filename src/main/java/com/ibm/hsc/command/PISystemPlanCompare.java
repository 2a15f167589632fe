package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * PISystemPlanCompare - Implementation command for sysplandiff. This class will compare
 * two system plan files. The comparison logic checks for what differs
 * between the files.
 */
public class PISystemPlanCompare extends CommandImpl
{	
	/*
	 * Resource bundle for command line messages
	 */
   public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
   
   //number of valid parameters
   private static final int NUM_VALID_PARMS = 3;
    
   /**
     * The input command line parameters.
     */
    private String m_filenames;
    private String m_verbose;
    private String m_detail;

    /**
     * Output stream for responses
     */
    private static PrintStream m_out;

    /**
     * Indicator to print status character in response stream.
     */
    private boolean m_writeStatus;
    
    /**
     * Internal copy of array of validated parameters entered for command.
     */
    private HashMap m_validParms = new HashMap(7, .50f);

    /**
     * File names parsed from the -f parameter
     */
    private String[] filenames = null;
    
    /**
     * Triggers comparison message output when the files differ. Defaults to FALSE.
     */
    private static boolean verbose = false;
    
    /**
     * Triggers comparison message output detail level. Defaults to FALSE.
     */
    private static boolean detail = false;
    
    /**
     * For Access Control Authorization checks.
     */
    private String m_commandName = null;
    private HashMap m_inputParameters;
        
    /**
     * PISystemPlanCompare - constructor
     * 
     * @param out - The PrintStream for response messages
     * @param writeStatus - Indicator if status char should be written.
     * 
     */
 
    private PISystemPlanCompare(PrintStream out, boolean writeStatus) 
    {
        m_out = out;
        m_writeStatus = writeStatus;
        m_validParms.put("-f", null);
    }

    /**
     * performCommand
     * 
     * Validates the parameters, checks authorization and compares the two
     * system plan files.
     * 
     * @return No return (void) - An exception is thrown if there are errors
     */
   private void performCommand() 
   throws PIHscClientException, Exception
   {        
	   // setup trace
       if (PISystemPlanUtils.isTracing()) 
       {
   		  PISystemPlanUtils.cliPushTrace("PISystemPlanCompare:performCommand");
       }
       
       int rc = 0;
       boolean authorized = false;

       //validate parameters
       checkParameters();    
       
       //authorize to process
       authorized = ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters);
       if (!authorized)
       {
     	   throw new PIHscClientException("350B", "AcaMessages", "350B");
       }
        
       //verify files exist in the sysplan directory
       boolean fileA = new File("/opt/hsc/data/sysplan/" + filenames[0]).exists();
       boolean fileB = new File("/opt/hsc/data/sysplan/" + filenames[1]).exists();
       if (!fileA && !fileB)
       {
		  String[] mbParms =
		  {
		     filenames[0],
		     filenames[1]
		  };
		 
          if (PISystemPlanUtils.isTracing()) 
          {
       		 PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:performCommand: files not found.");
          }
          
          throw new PIHscClientException("8016",
        		                         CMD_LINE_BUNDLE,
        		                         "COMMAND_LINE_ERROR_CSDML_FILES_NOT_FOUND",
                                         mbParms,
                                         null);
       }
	   else if (!fileB)
       {
		  String[] mbParms =
		  {
             filenames[1]
          };
		  
          if (PISystemPlanUtils.isTracing()) 
          {
       		 PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:performCommand: file " + filenames[1] + " not found.");
          }
          
          throw new PIHscClientException("8016",
        		                         CMD_LINE_BUNDLE,
        		                         "COMMAND_LINE_ERROR_CSDML_NOT_FOUND",
                                         mbParms,
                                         null);
      }
	  else if (!fileA)
      {
		  String[] mbParms =
		  {
             filenames[0]
          };

          if (PISystemPlanUtils.isTracing()) 
          {
       		 PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:performCommand: file " + filenames[0] + " not found.");
          }
          
          throw new PIHscClientException("8016",
        		                         CMD_LINE_BUNDLE,
        		                         "COMMAND_LINE_ERROR_CSDML_NOT_FOUND",
                                         mbParms,
                                         null);
      }
      
      if (PISystemPlanUtils.isTracing()) 
      {
          PISystemPlanUtils.cliAddTrace("PISystemPlanCompare:performCommand: ompare " +
        		                        "system plan files " +
        		                        "/opt/hsc/data/sysplan/" + filenames[0] +
        		                        " and " +
        		                        "/opt/hsc/data/sysplan" + "/" +
        		                        filenames[1] + ".");
      }
      
      PISystemPlanCompResult compResult = null;
      try
      {
    	  compResult = PISystemPlanComp.compare(("/opt/hsc/data/sysplan/" + filenames[0]),
    			                             ("/opt/hsc/data/sysplan/" + filenames[1]),
    			                             detail);
      }
      catch (PIHscClientException ex)
      {
          if (PISystemPlanUtils.isTracing()) 
          {
              PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deploy: catching PIHscClientException from validation.");
          }
          
    	  if (compResult != null) 
		  {
			  Vector errMsgs = compResult.getCompareMessages();
			  for (int i=0; i<errMsgs.size(); i++)
			  {
				  m_out.print("\n");
				  m_out.print((String) errMsgs.get(i));
			  }
		  }
         
    	  //throw exception back to caller
    	  m_out.print("\n");
    	  throw ex;
      }
      
      if (!compResult.isSame())
      {
    	  if (verbose)
    	  {
    		  Vector errMsgs = compResult.getCompareMessages();
	    	  for (int i=0; i<errMsgs.size(); i++)
	    	  {
	    		  m_out.print("\n" + errMsgs.get(i));
	    	  }
	    	  m_out.print("\n");
    	  }
    	  
    	  String[] mbParms =
          {
             filenames[0],
             filenames[1]
          };

          if (PISystemPlanUtils.isTracing()) {
              PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:performCommand: compare failed rc " + rc);
          }
          
          throw new PIHscClientException("8016",
        		                         CMD_LINE_BUNDLE,
        		                         "CSDML_FILE_COMPARE_ERROR",
                                         null,
                                         null);                 
      }
      
      // if all succeeded ok, exit with 0x00 
      if (m_writeStatus)
      {
         m_writeStatus = false;   // so we only write it once
         m_out.print('\u0000');
      }   
      
      //All OK, done
      if (PISystemPlanUtils.isTracing()) 
      {
   		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:performCommand");
      }
   }
   
   /**
    * checkParameters
    * This method evaluates the input parameters to ensure they are 
    * syntactically correct and name two system plan files.
    * 
    * @throws PIHscClientException
    */
   private void checkParameters() throws PIHscClientException
   {
	   // setup trace
       if (PISystemPlanUtils.isTracing()) 
       {
   		  PISystemPlanUtils.cliPushTrace("PISystemPlanCompare:checkParameters");
       }
       
       //required parameters check
       
	   if ( (m_filenames==null) || (m_filenames.length()==0) )
	   {
		   String[] mbParms =
		   {
		      "-f"
		   };

	       if (PISystemPlanUtils.isTracing()) 
	       {
	   		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkParameters: no -f parameter.");
	       }
          
	       throw new PIHscClientException("8000",
	   		                          CMD_LINE_BUNDLE,
	   		                          "REQUIRED_PARMS_ERROR",
	                                  mbParms,
	                                  null);
	   }
	   
	   // check filenames for correct naming and suffix (xxx.sysplan)
	   filenames = PIHMCCommandUtils.parseList(m_filenames, ",");
	   
	   if (filenames.length != 2)
	   {
		   String[] mbParms =
		   {
			  "-f"
		   };

		   if (PISystemPlanUtils.isTracing())
		   {
			  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkParameters: need two file names and see " +
					                          filenames.length);
		   }
		   
		   throw new PIHscClientException("8000",
		                                  CMD_LINE_BUNDLE,
		                                  "WRONG_NUMBER_FILES",
		                                  mbParms,
		                                  null);
	   }
	   
	   //check the filenames suffixes for "sysplan"
	   for (int i=0;i<filenames.length;i++)
	   {
		   checkNameSuffix(filenames[i]);
		   checkNameLocation(filenames[i]);
	   }
	   
	   //Other parameters are optional
	   if (m_verbose  != null)
	   {
		   verbose = true;
	   }
	   else
	   {
		   verbose = false;
	   }
	   
	   if (m_detail != null)
	   {
		   detail = true;
	   }
	   else
	   {
		   detail = false;
	   }
	   
	   //return
       if (PISystemPlanUtils.isTracing()) 
       {
   		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkParameters");
       }
       
   }
   
   /**
    * checkNameSuffix - private method for checking the suffix on the filename
    * provide the sysplan. A valid suffix = sysplan.
    * 
    * @param fname The file name to check for a valid sysplan suffix
    * @throws PIHscClientException 
    * 
    */
   private void checkNameSuffix(String fname) 
   throws PIHscClientException
   {
	   // setup trace
       if (PISystemPlanUtils.isTracing()) 
       {
   		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkNameSuffix: file name: " + fname);
       }
	   
	   //substitution parms
	   String[] mbParms =
	   {
	      fname
	   };
	   
	   //first locate the suffix position (last period in the name)
	   String fullname = fname.toUpperCase();
	   int suffixPos = fullname.lastIndexOf(".");
	   
	   //validate suffix exists
	   if (suffixPos < 0)
	   {
		   if (PISystemPlanUtils.isTracing()) 
		   {
	  		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkNameSuffix: no suffix on file");
		   }
	 
	       throw new PIHscClientException("8016",
	    		                          CMD_LINE_BUNDLE,
	    		                          "COMMAND_LINE_ERROR_CSDML_BAD_LABEL",
	                                      mbParms,
	                                      null);
	   }
	   
	   //validate that it is the right suffix (name was upper-cased above)
	   String suffix = fullname.substring(suffixPos + 1);
	   if (!suffix.equals("SYSPLAN"))
	   {
		   if (PISystemPlanUtils.isTracing()) 
		   {
	  		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkNameSuffix: not sysplan file");
		   }
		   
	       throw new PIHscClientException("8016",
	    		                          CMD_LINE_BUNDLE,
	    		                          "COMMAND_LINE_ERROR_CSDML_BAD_LABEL",
	                                      mbParms,
	                                      null);
	   }
	   
	   if (PISystemPlanUtils.isTracing()) 
       {
   		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkNameSuffix");
       }
   }
   
   /**
    * checkNameLocation - private method for checking that the file name
    * refers to a file within the sysplan directory.
    * 
    * @param fname The file name to check
    * @throws PIHscClientException
    */
   private void checkNameLocation(String fname)
   throws PIHscClientException
   {
	   String[] mbParms =
	   {
	      fname
	   };
	   
	   boolean inside = false;
	   try
	   {
		   String basePath = new File("/opt/hsc/data/sysplan").getCanonicalPath();
		   String filePath = new File(basePath, fname).getCanonicalPath();
		   inside = filePath.startsWith(basePath + File.separator);
	   }
	   catch (IOException e)
	   {
		   inside = false;
	   }
	   
	   if (!inside)
	   {
		   if (PISystemPlanUtils.isTracing()) 
		   {
	  		  PISystemPlanUtils.cliPopTrace("PISystemPlanCompare:checkNameLocation: file not in sysplan directory");
		   }
		   
	       throw new PIHscClientException("8016",
	    		                          CMD_LINE_BUNDLE,
	    		                          "COMMAND_LINE_ERROR_CSDML_BAD_LABEL",
	                                      mbParms,
	                                      null);
	   }
   }
   
   /**
    * mapParameters - This method maps the provided parameters to the 
    * respective fields of the command impl.
    * 
    * @param inputParms The parsed command line parameters
    * @throws PIHscClientException
    */
   private void mapParameters(HashMap inputParms) 
   throws PIHscClientException
   
   {
	   //store for access control checks
	   m_inputParameters = inputParms;
	   
       m_filenames = (String) inputParms.get("-f");
       m_verbose = (String)inputParms.get("-v");
       m_detail = (String)inputParms.get("-d");
   }
 
   /**
    * This method is used to provide command help information to the standard output.
    * @param out The PrintStream for response messages
    * @param writeStatus An indicator to write the status character.
    */
   public static void printHelp(PrintStream out, boolean writeStatus)
   {
      // display help
      if (writeStatus)
      {
         // prompt caller to look at error stream for data
          out.print('\u0000');
      }
      out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "DIFFSYSPLAN_HELP"));
   }

   /**
    * Static entrypoint for this command
    * @param parms The command name followed by its arguments
    * @param out The PrintStream for response messages
    * @param useStatus An indicator to write the status character.
    * @return 0 on success, 1 on error
    */
   public static int callCommandFromRouter(String[] parms, PrintStream out, boolean useStatus)
   {
	  int rc = 0;
      List parmsList = new ArrayList(parms.length);
      PISystemPlanCompare compare = new PISystemPlanCompare(out, useStatus);
      try
      {
         // store the command name of this cmd
         compare.m_commandName = parms[0];
         
         //Little bit of a hack to support the AACs
         for (int x = 1; x < parms.length; x++) 
         {
            parmsList.add(parms[x]);
         }
         HashMap commandParms =
            PIHMCCommandUtils.parseParameters(parmsList, compare.m_validParms); 
         compare.mapParameters(commandParms);
         compare.performCommand();
      }
      catch (PIHscClientException e)
      {
         // prompt caller to look at error stream for data
         if (useStatus)
         {
            out.print('\u0001');
         }
         e.printStackTrace(System.out);
         if ("8000".equals(e.getHscExId()))
         {
            out.println(e.getMessage());
         }
         else if ("350B".equals(e.getHscExId()))
         {
            out.println(e.getMessage());
         }
         else
         {
            String msg = e.getMessage();
            if (msg==null||msg.length()==0)
               msg = HSCResourceBundleUtil.getMessage( "HSCExceptionBundle",  "8016" );
   	         out.println(msg);
         }            
         rc = 1;
      }
      catch (Exception e)
      {
         // prompt caller to look at error stream for data
         if (useStatus)
         {
            out.print('\u0001');
         }
         e.printStackTrace(out);
         out.println(HSCResourceBundleUtil.getMessage( "HSCExceptionBundle",  "8016" ));
         rc = 1;
      }
      return rc;
   }
}
