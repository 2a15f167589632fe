/*
 * Implements the cpdump command, which copies one or more named dump files either to DVD or to a
 * remote FTP server by running copyDumpToDVD or ftpDumpToServer as root, once per file. The static
 * callCommandFromRouter entry point builds an instance, gathers the arguments, then calls
 * mapParameters, performCommand and printResults in that order. mapParameters validates the
 * options and stores them in instance fields that performCommand reads, so it must run first.
 * Errors are thrown as PIHscClientException or HSCException, and the router turns them into return
 * code 1 plus a printed message.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Each instance serves one invocation and holds its parsed options between the mapParameters and
 * performCommand calls. Because the constructor is private, instances are made inside this class,
 * here by callCommandFromRouter.
 */
public class PICpDump extends CommandImpl 
{
        //--------------------------------------------------------------//
        //----------------- internal data structures -------------------//
        //--------------------------------------------------------------//
        private static final String TRACE_MASKD = "JCCPDMPD"; // Debug
        /**
         * Tags detail traces: option values, built commands and caught exceptions. These are
         * written only when Trace.LEVEL is 2 or higher.
         */
        private static final String TRACE_MASKF = "JCCPDMPF"; // Flow
        /**
         * Tags the method entry and exit traces written at Trace.LEVEL 1 or higher.
         */
        private static final String TRACE_MASKT = "JCCPDMPT"; // Trace
        private static final String FTP_PARAM = "ftp";
        private static final String DVD_PARAM = "dvd";
        /**
         * Options that only mean something for the ftp destination. They are passed to
         * checkInvalidCombination when -r is dvd.
         */
        private static final String[] FTP_PARAMS = {"-h", "-u", "--passwd", "-d"};


        // parameter values captured
        private boolean writeToFTP;
        /**
         * Set by mapParameters from -r. After it returns normally, exactly one of writeToFTP and
         * writeToDVD is true, and performCommand picks its branch from them.
         */
        private boolean writeToDVD;
        /**
         * The -f value after trimming, holding one or more file names separated by spaces. Each
         * name becomes a separate copy command.
         */
        private String filenames;
        private String hostname;
        private String username;
        /**
         * Comes from --passwd or, when that option is absent, from the console prompt in
         * readPassword. It is placed on the ftpDumpToServer command line, while the traces write
         * XXXXXXXX in its place.
         */
        private String password;
        /**
         * Null when -d was not given. In that case no directory argument is appended to the FTP
         * command.
         */
        private String directory;

        // set the max number of parameters that can be entered
        private static final int NUM_VALID_PARMS = 6;

        // a data structure to hold valid parms.
        private HashMap m_validParms = new HashMap(2*NUM_VALID_PARMS+1, 0.5F);

        // parms needed to create/activate the class
        private boolean m_writeStatus;

        // the parsed input parameters
        private HashMap m_inputParameters;
        


        private final String m_commandName = "cpdump";

        
        //--------------------------------------------------------------//
        //---------------------- Constructors --------------------------//
        //--------------------------------------------------------------//

        //--------------------------------------------------------------//
        //----------- PICpDump -----------//

        /**
         * Default constructor
         * 
         * @param writeStatus
         *            boolean indicating whether status should be written
         *            to the output stream.
         */
        private PICpDump(boolean writeStatus)
        {   
                if ( Trace.LEVEL >= 1 ) 
        	{
        	    Trace.trace(TRACE_MASKT, "-> PICpDump.PICpDump()");
        	}

                // set the value of m_writeStatus
                m_writeStatus = writeStatus;

                // ensure only expected parms are used later
                m_validParms.put("-r", null);
                // The keys of m_validParms are the accepted option names, and their values stay
                // null. The same map is handed to parseParameters and is used by mapParameters to
                // reject any other key, so a new option must be added here and also handled in
                // mapParameters.
                m_validParms.put("-f", null);
                m_validParms.put("-h", null);
                m_validParms.put("-u", null);
                m_validParms.put("--passwd",   null);
                m_validParms.put("-d", null);
                
                if ( Trace.LEVEL >= 1 ) 
        	    {
        	        Trace.trace(TRACE_MASKT, "<- PICpDump.PICpDump()");
        	    }
        }

        //--------------------------------------------------------------//
        //------------------------- Methods -----------------------------//
        //--------------------------------------------------------------//

        private void checkForBlanks(String parm, String value)
           throws PIHscClientException
        {
            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "-> PICpDump.checkForBlanks()");
            }

           // verify no blanks in the value
           if (value.indexOf(" ") >= 0)
           {
              // Only the space character is tested. Callers trim the value first, so this rejects
              // inner spaces, such as "my host" for -h, and names the offending option in the
              // INVALID_PARM_VALUE message.
              String[] msgSub = { parm };
              throw new PIHscClientException(
                                       "8000",
                                       "PIHscCmdLineBundle",
                                       "INVALID_PARM_VALUE", msgSub, null);
           }

           if ( Trace.LEVEL >= 1 )
           {
               Trace.trace(TRACE_MASKT, "<- PICpDump.checkForBlanks()");
           }
        }
        
        /**
         * Rejects a zero-length value with INVALID_PARM_VALUE naming the option. Callers trim
         * before calling, so an all-blank value such as "   " becomes empty and is caught here.
         * The value must not be null; each caller checks for null first.
         */
        private void isParameterEmpty(String parm, String value)
           throws PIHscClientException
        {
           if ( Trace.LEVEL >= 1 )
           {
               Trace.trace(TRACE_MASKT, "-> PICpDump.isParameterEmpty()");
           }

           // verify parm is still there
           if (value.length() == 0)
           {
              String[] msgSub = { parm };
              throw new PIHscClientException(
                                       "8000",
                                       "PIHscCmdLineBundle",
                                       "INVALID_PARM_VALUE", msgSub, null);
           }

           if ( Trace.LEVEL >= 1 )
           {
               Trace.trace(TRACE_MASKT, "<- PICpDump.isParameterEmpty()");
           }

        }

        /**
         * Runs the empty check before the blank check, so an empty value fails on emptiness. It is
         * applied to the single-word options -r, -h, -u, --passwd and -d. The -f value gets only
         * the empty check, because it may legitimately hold several names separated by blanks.
         */
        private void simpleParameterChecks(String parm, String value)
           throws PIHscClientException
        {
            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "-> PICpDump.simpleParameterChecks()");
            }

            // are parameter values empty?
            isParameterEmpty(parm, value);

            // does the parameter value contain blanks?
            checkForBlanks(parm, value);

            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "<- PICpDump.simpleParameterChecks()");
            }
        }
        
        /**
         * Prompts on the output stream and reads the FTP password from the input stream, storing
         * it trimmed in password. It must run after username is set, because the prompt
         * substitutes that name. Any failure is reported as ERROR_READING_PASSWORD, including a
         * null read, where trim throws NullPointerException. A password typed here is trimmed but
         * does not go through simpleParameterChecks.
         */
        private void readPassword() throws PIHscClientException 
        {
            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "-> PICpDump.readPassword()");
            }
           
            // if we get here, we didnt get a password.  ask for it.  
            try
            {
                String msg[] = {username};
                String prompt = HSCResourceBundleUtil.getMessage(
                            "PIHscCmdLineBundle",
                            "ENTER_OLD_PASSWORD",
                            null,
                            msg);
                
                InteractiveCmdImpl.writeMessage(6,
                                                getOutputStream(), prompt);

                password = InteractiveCmdImpl.readInput(getInputStream());
                password = password.trim();
            }
            catch (Exception e) 
            {
                throw new PIHscClientException(
                                "8000",
                                "PIHscCmdLineBundle",
                                "ERROR_READING_PASSWORD");
            }

            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "<- PICpDump.readPassword()");
            }
        }
        


        /**
        * performCommand
        *
        */
        public int performCommand() throws PIHscClientException, HSCException
        {
           // Relies on mapParameters having run: it reads m_inputParameters for the permission
           // check and the flags and values for the copy commands. It returns 0 when every file
           // was copied and throws on the first failure, so it never returns a nonzero code.
           if ( Trace.LEVEL >= 1 )
           {
                Trace.trace(TRACE_MASKT, "-> PICpDump.performCommand()");
           }

           // Both copy loops continue only while rc is 0. Every nonzero exit code either throws
           // or, in the DVD case with 7, is reset to 0.
           int rc = 0;

           String method = "performCommand()";
       

           String commandName = "cpdump";
           String subsysType = CommandImpl.WUISUBSYS;
           // The permission check receives the caller's user id, the WUI subsystem type, the
           // command name and the full option map. A refusal ends the command with message 350B
           // before any file is touched.
           String userId = getCurrentUser();

           // Check permissions
           if (!ciCheckPermit(userId, subsysType, commandName , 
                                                    m_inputParameters))
           {
                  // permission check failed, return message 350B
                  throw new PIHscClientException(
                                       "350B",
                                       "AcaMessages",
                                       "350B");

           }
           else 
           {              
                  // ok to proceed
                  if (writeToDVD == true)
                  {
                     // Splits on single spaces. For example, "dumpA dumpB" yields two runs:
                     // "copyDumpToDVD dumpA" and then "copyDumpToDVD dumpB". Repeated spaces
                     // produce no empty tokens.
                     StringTokenizer tok = new StringTokenizer(filenames, " ");
                     // Files are copied in the order given. If one fails, the method throws, the
                     // remaining files are skipped, and files already copied stay copied.
                     while (tok.hasMoreTokens() && rc == 0)
                     {
                         StringBuffer command = new StringBuffer(120);
                         String fileName = tok.nextToken();
                         // create the command
                         command.append("copyDumpToDVD ").append(fileName);
                         String cmd = command.toString();
                         if ( Trace.LEVEL >= 2 )
                         {
                             Trace.trace(TRACE_MASKF,
                                         "Running command: " + cmd);
                         }
                
                         try
                         {
                             // Runs the command as root and takes its exit value. The value is
                             // then mapped to a specific message below.
                             rc = Command.execAsRoot(cmd).getExitValue();
                         }
                         catch (CommandException e2)
                         {
                             // handle exception
                             if ( Trace.LEVEL >= 2 )
                             {
                                 Trace.trace(TRACE_MASKF, "Caught exception: ",
                                             e2);
                             }
                             // A failure to run the command at all becomes the generic
                             // COMMAND_LINE_ERROR. The underlying exception is kept only in the
                             // trace.
                             throw new PIHscClientException(
                                     "8016",
                                     "PIHscCmdLineBundle",
                                     "COMMAND_LINE_ERROR", null, null);
                         }
                
                         // scrutinize return code
                         if (rc == 2)
                         {
                             // Exit code 2 reports FILE_NOT_FOUND with the current file name
                             // substituted.
                             String[] msgsubst = {fileName};
                             throw new PIHscClientException(
                                     "8000",
                                     "PIHscCmdLineBundle",
                                     "FILE_NOT_FOUND", msgsubst, null);
                         }
                         else if (rc == 5)
                         {
                             // DVD already mounted
                             String message = HSCResourceBundleUtil.getMessage(
                                     "PIHscCmdLineBundle",
                                     "DVD_ALREADY_MOUNTED",
                                     "Unable to mount DVD, already mounted.",
                                     null);
                             throw new HSCException(message);
                         }
                         else if (rc == 6)
                         {
                             // cannot mount DVD
                            String message = HSCResourceBundleUtil.getMessage(
                                     "PIHscCmdLineBundle",
                                     "UNABLE_TO_MOUNT_DVD",
                                     "Unable to mount DVD.",
                                     null);
                             throw new HSCException(message);
                         }
                         else if (rc == 7)
                         {
                             // continue
                             rc = 0;
                         }
                         else if ( rc != 0)
                         {
                             // Exit code 7 is reset to 0 above so the loop moves on to the next
                             // file. Any exit code not handled above, for example 3, ends the
                             // command with COMMAND_LINE_ERROR.
                             throw new PIHscClientException(
                                     "8016",
                                     "PIHscCmdLineBundle",
                                     "COMMAND_LINE_ERROR", null, null);
                         }            
                     }
                  }
                  else if (writeToFTP == true)
                  {
                     // tokenize the parameter list of files
                     StringTokenizer tok = new StringTokenizer(filenames, " ");
                     // Same rule as the DVD loop: stop at the first failing file, keeping those
                     // already sent.
                     while (tok.hasMoreTokens() && rc == 0)
                     {
                         StringBuffer command = new StringBuffer(120);
                         String fileName = tok.nextToken();
                         // create the command
                         command.append("ftpDumpToServer ").append(fileName);
                         command.append(' ');
                         // Arguments are positional: file, host, user, password and then the
                         // optional directory. For example, with -f dump1 -h host1 -u user1
                         // --passwd pw -d /tmp the command is "ftpDumpToServer dump1 host1 user1
                         // pw /tmp".
                         command.append(hostname).append(" ").append(username).
                                 append(" ").append(password);
                         // Because -d is optional, leaving it out simply omits the last argument.
                         if (directory != null)
                         {
                            // put dest dir on the string
                            command.append(" ").append(directory);
                         }
                         String cmd = command.toString();
                
                         if ( Trace.LEVEL >= 2 )
                         {
                             // Dont print password out
                             StringBuffer traceCmd = new StringBuffer(120);
                             // Builds a second copy of the command with the password replaced by
                             // XXXXXXXX, only for the trace line.
                             traceCmd.append("ftpDumpToServer ").
                                     append(fileName).append(' ');
                             traceCmd.append(hostname).append(" ").
                                     append(username).append(" XXXXXXXX");
                             if (directory != null)
                             {
                                // put dest dir on the string
                                traceCmd.append(" ").append(directory);
                             }
                             Trace.trace(TRACE_MASKF,
                                         "Running command: " + traceCmd.toString());
                         }

                         try
                         {
                             // Do not trace command, due to password.
                             CommandSettings settings = new CommandSettings();
                             // Runs as root, as the DVD path does, but turns off the Command
                             // class's own command tracing. That trace would otherwise record cmd
                             // with the password in it.
                             settings.setAsRoot(true);
                             settings.setTraceCmd(false);
                             rc = (new Command(cmd, settings)).exec().getExitValue();
                         }
                         catch (CommandException e2)
                         {
                             // handle exception
                             if ( Trace.LEVEL >= 2 )
                             {
                                 Trace.trace(TRACE_MASKF, "Caught exception: ",e2);
                             }
                             throw new PIHscClientException(
                                     "8016",
                                     "PIHscCmdLineBundle",
                                     "COMMAND_LINE_ERROR", null, null);
                         }
                         
                         // Exit codes are mapped to messages as follows: 2 file not found; 5
                         // cannot connect; 6, 7, 21 or 22 cannot log in; 8 or 9 cannot change
                         // directory; 24 permission denied; anything else nonzero gives
                         // COMMAND_LINE_ERROR. Unlike the DVD loop, exit code 7 here is an error.
                         if (rc == 2)
                         {
                                 String[] msgsubst = {fileName};
                                 throw new PIHscClientException(
                                         "8000",
                                         "PIHscCmdLineBundle",
                                         "FILE_NOT_FOUND", msgsubst, null);
                         }
                         else if (rc == 5)
                         {
                                 // cannot connect to remote system
                                String message = HSCResourceBundleUtil.getMessage(
                                 "PIHscCmdLineBundle",
                                 "UNABLE_TO_CONNECT",
                                 "An error occurred attempting to contact the "+
                                 "remote system. Ensure a valid hostname or "+
                                 "IP address has been entered and retry the "+
                                 "command.",
                                 null);
                                throw new HSCException(message);
                         }
                         else if (rc == 6 || rc == 7 || rc == 21 || rc == 22)
                         {
                                 // cannot login to the remote system
                                String message = HSCResourceBundleUtil.getMessage(
                                 "PIHscCmdLineBundle",
                                 "UNABLE_TO_LOGIN_TO_FTP",
                                 "Unable to log in to FTP server.",
                                 null);
                                throw new HSCException(message);
                         }
                         else if (rc == 8 || rc == 9)
                         {
                                // cannot change to target directory
                                String message = HSCResourceBundleUtil.getMessage(
                                 "PIHscCmdLineBundle",
                                 "UNABLE_TO_CD",
                                 "Unable to change to the target directory.",
                                 null);
                                throw new HSCException(message);
                         }
                         else if (rc == 24 )
                         {
                                // permission denied
                                String message = HSCResourceBundleUtil.getMessage(
                                 "PIHscCmdLineBundle",
                                 "UNABLE_TO_COPY_PERMISSION",
                                 "Unable to copy file, permission denied.",
                                 null);
                                throw new HSCException(message);
                         }
                         else if ( rc != 0)
                         {
                                 throw new PIHscClientException(
                                         "8016",
                                         "PIHscCmdLineBundle",
                                         "COMMAND_LINE_ERROR", null, null);
                         }
                     }
                  }
           }

           if ( Trace.LEVEL >= 1 )
           {
               Trace.trace(TRACE_MASKT, "<- PICpDump.performCommand()");
           }

           // Reached only when every file was copied, or when neither flag was set, so rc is 0.
           return rc;
        }

        /**
        * mapParameters
        *
        */
        public void mapParameters(HashMap inputParms, PrintStream ps) throws PIHscClientException
        {
            // Validates every key, then reads the options into fields. -r is required and must be
            // ftp or dvd; -f is required and must be non-empty. For dvd, the map and FTP_PARAMS go
            // to PIHMCCommandUtils.checkInvalidCombination, and no host, user, password or
            // directory checks run. For ftp, -h and -u are required, and the password is prompted
            // for if missing. The ps argument is not used.
            if (Trace.LEVEL >=1)
            {
                Trace.trace(TRACE_MASKT, "-> PICpDump.mapParameters()");
            }

            // initialize values to false
            writeToFTP = false;
            // Both flags are cleared before parsing, so a throw before -r is accepted leaves
            // neither set.
            writeToDVD = false;

            // test the parameter values provided.
            // Do they match the defined values for this command? 
            for (Iterator iterator = inputParms.keySet().iterator(); 
                 iterator.hasNext();) 
            {
                // Every key is validated before any value is read. An unknown option therefore
                // fails with INVALID_PARM even if required options are also missing.
                String key = (String) iterator.next();
                if (Trace.LEVEL >= 2)
                {
                    String value = (String) (inputParms.get(key));
                    // The password value is masked in the trace. All other values are traced as
                    // given.
                    if ("--passwd".equals(key))
                    {
                        Trace.trace(TRACE_MASKF, "HashMap key=[" + key +
                                    "], value = [" + "XXXXXXXX" + "]");
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "HashMap key=[" + key +
                                    "], value = [" + value + "]");     
                    }         
                }
                // Keys come from parseParameters using the same m_validParms, and anything outside
                // that set is rejected by name.
                if (!m_validParms.containsKey(key))
                {
                    String[] msgSub = { key };
                    throw new PIHscClientException(
                                "8000",
                                "PIHscCmdLineBundle",
                                "INVALID_PARM", msgSub, null);
                }            
            }

            // save input params for checking permissions later
            m_inputParameters = inputParms;

            // get the parameter values provided and check them.
            String fopt = (String)inputParms.get("-r");
            // Each value is null when its option is absent. The null checks below decide which
            // options are required.
            hostname = (String)inputParms.get("-h");
            username = (String)inputParms.get("-u");
            password = (String)inputParms.get("--passwd");
            directory = (String)inputParms.get("-d");
            filenames = (String)inputParms.get("-f");

            //--------------------------------------
            // check the -r parm
            //--------------------------------------
            if (fopt != null)
            {           
                // The comparison is exact and case-sensitive after trimming. " ftp " is accepted,
                // but "FTP" fails with INVALID_PARM_VALUE for -r.
                fopt = fopt.trim();             
                simpleParameterChecks("-r", fopt);
                if (fopt.equals("ftp"))
                {
                    // option is ftp
                    writeToFTP = true;
                }
                else if (fopt.equals("dvd"))
                {
                    // option is dvd
                    writeToDVD = true;
                }
                else
                {
                    // parm value is invalid
                    String[] msgSub = {"-r"};
                    throw new PIHscClientException(
                                "8000",
                                "PIHscCmdLineBundle",
                                "INVALID_PARM_VALUE", msgSub, null);
                }
            }
            else
            {                
                String[] msgSub = {"-r"};
                // A missing -r is reported as REQUIRED_PARMS_ERROR. This also happens when no
                // options follow the command name.
                throw new PIHscClientException(
                                "8000",
                                "PIHscCmdLineBundle",
                                "REQUIRED_PARMS_ERROR", msgSub, null);
            }


            //--------------------------------
            // check the file names parm
            //--------------------------------
            if (filenames == null)
            {
                String[] msgSub = {"-f"};
                throw new PIHscClientException(
                                "8000",
                                "PIHscCmdLineBundle",
                                "REQUIRED_PARMS_ERROR", msgSub, null);
            }
            else
            {
                // need to allow blanks in it if in quotes
                filenames = filenames.trim();
                // Only emptiness is checked for -f. Inner blanks separate file names and are split
                // in performCommand.
                isParameterEmpty("-f", filenames);
            }


            //--------------------------------------
            // check the ftp args 
            //--------------------------------------
            if (writeToDVD == true)
            {
                // environment == dvd            
                PIHMCCommandUtils.checkInvalidCombination(inputParms, FTP_PARAMS);
            }
            else if (writeToFTP == true)
            {
                // environment is "ftp"
                if (hostname == null)
                {
                    // In ftp mode the host is required, then trimmed and checked for emptiness and
                    // inner blanks.
                    String[] msgSub = {"-h"};
                    throw new PIHscClientException(
                                    "8000",
                                    "PIHscCmdLineBundle",
                                    "REQUIRED_PARMS_ERROR", msgSub, null);
                }
                hostname = hostname.trim();                
                simpleParameterChecks("-h", hostname);

                if (username == null)
                {
                    String[] msgSub = {"-u"};
                    throw new PIHscClientException(
                                    "8000",
                                    "PIHscCmdLineBundle",
                                    "REQUIRED_PARMS_ERROR", msgSub, null);
                }
                // The user name is validated before the password step, because readPassword puts
                // it into its prompt.
                username = username.trim();
                simpleParameterChecks("-u", username);

                // password is optional.  if null, read from console.
                if (password != null)
                {
                    // A supplied password must be non-empty and contain no spaces. If it is
                    // absent, readPassword prompts for it on the streams set by the router.
                    password = password.trim();
                    simpleParameterChecks("--passwd", password);
                }
                else
                {
                   readPassword();
                }

                if (directory != null)
                {
                    // this is not a required parameter.
                    directory = directory.trim();
                    // A supplied directory gets the same empty and blank checks. If it is absent,
                    // the FTP command gets no directory argument.
                    simpleParameterChecks("-d", directory);
                }
            }

            if (Trace.LEVEL >=1) 
            {
               Trace.trace(TRACE_MASKT, "<- PICpDump.mapParameters()");
            }
        }

        /**
        * printResults
        *
        */
        public void printResults(int rc, PrintStream ps)
        {
               // Prints nothing on success unless status mode is on. Errors never reach here,
               // because the router prints them from its catch blocks.
               if ( Trace.LEVEL >= 1 )
               {
                    Trace.trace(TRACE_MASKT, "-> PICpDump.printResults()");
               }

               if (m_writeStatus == true)
               {
                      // In status mode the return code is sent as one character. For example, rc 0
                      // is written as the character 0x00.
                      ps.print((char)rc);
               }
        
               if ( Trace.LEVEL >= 1 )
               {
                    Trace.trace(TRACE_MASKT, "<- PICpDump.printResults()");
               }
        }
        
        /**
         * Method used to write help results to the output stream.
         *
         * @param ps        PrintStream where results will be written to
         * @param isStatus  boolean indicating whether a status character 
         *                  needs to be propogated through the API
         *
         */
        public static void printHelp(PrintStream ps, boolean isStatus)
        {
            // Static, so it can run before any instance is built. The built-in text is handed to
            // getMessage with the CPDUMP_HELP key.
            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "-> PICpDump.printHelp()");
            }

            String helpMessage = "Usage: cpdump -r dvd | ftp -f <\"files\">\n" +
                    "              [-h <hostname>]\n" +
                    "              [-u <userid>]\n" +
                    "              [--passwd <password>]\n" +
                    "              [-d <directory>]\n" +
                    "              [--help]\n" +
                    "\n" +
                    "copies dumps from the HMC to another storage location, either DVD or remote\n" +
                    "FTP site.\n" +
                    "\n" +
                    "    -r dvd | ftp           - the storage location where the dumps will be copied:\n" +
                    "                               dvd - DVD drive\n" +
                    "                               ftp - remote FTP site\n" +
                    "    -f <\"files\">           - The file name(s) of dump files to be copied.  If\n" +
                    "                             multiple files are to be copied, the file names must\n" +
                    "                             be separated by blanks and enclosed in double quotes.\n" +
                    "    -h <hostname>          - the hostname or IP Address of the remote server\n" +
                    "                             where the backup data will be written\n" +
                    "    -u <user name>         - the user name to use to log in to the FTP server\n" +
                    "    --passwd <password>    - the password to use to log in to the FTP server.\n" +
                    "                             If this parameter is omitted, then you will be\n" +
                    "                             prompted for the password.\n" +
                    "    -d <directory>         - the directory on the FTP server to where the dumps\n" +
                    "                             will be copied.  If this parameter is omitted, the\n" +
                    "                             dumps will be copied to the home directory of the user.\n" +
                    "    --help                 - prints this help";


            // first, print a status character if needed
            if (isStatus)
            {
                // The status character 0x00 is written before the help text, the same value a
                // successful run writes.
                ps.print((char)0x00);
            }

            // then print the help
            ps.println(HSCResourceBundleUtil.getMessage(
                       "PIHscCmdLineBundle",
                       "CPDUMP_HELP",
                       helpMessage,
                       null)
                   );
        
            if ( Trace.LEVEL >= 1 )
            {
                Trace.trace(TRACE_MASKT, "<- PICpDump.printHelp()");
            }
        }
        
        /** 
         * This is the call back method called by the command router
         *
         * @param client   CEC Client Object
         * @param args     the command line parms to be passed to the command
         * @param in       the Input Stream
         * @param out      the Output Stream
         * @param status   boolean indicating whether status will be sent
         * @param sttyId   the tty Id
         * 
         * @return         the return code from the method.
         */
        public static int callCommandFromRouter(
                           com.ibm.hmc.idp.client.PIHSCCECClient client,
                           String[] args,
                           java.io.InputStream in,
                           java.io.PrintStream out,
                           boolean status,
                           String sttyId)
        {
                // Builds the command object and stores the streams and tty id. It then either
                // prints help or parses, validates, runs and reports. Both exception types are
                // caught, giving return code 1 with a printed message; help and success return 0.
                if ( Trace.LEVEL >= 1 )
            	{
                    Trace.trace(TRACE_MASKT, "-> PICpDump.callCommandFromRouter()");
            	}

                String method = "callCommandFromRouter";
                int argc = 0;
                // argc is only used in the entry log line.
                argc = getArgCount(args);
                logInfo("TRACELGT", null, method, 
                                "-> cecClient = " + client + ", argc = " + 
                                argc + ", in = " + in + ", out = " + out + 
                                ", status = " + status + ", sttyId = "+sttyId);
                
                int rc = 0;
                boolean helpNeeded = false;
                List parmsList = new ArrayList();
                HashMap parmsMap = null;

                // create this command object.
                PICpDump pictx = new PICpDump(status);

                // set the tty Id if needed
                pictx.setSttyId(sttyId);

                // save off the in/out streams.
                pictx.setInputStream(in);
                // The streams must be set before mapParameters, because readPassword prompts and
                // reads through them.
                pictx.setOutputStream(out);
                
                try
                {
                    // "help" here
                    if (args.length == 0) 
                    {
                          // An empty argument array prints help, and the loop below does not run.
                          printHelp(out, status);    
                          helpNeeded = true;
                    }

                    // The loop starts at index 1, so args[0] is never added to parmsList and only
                    // the following arguments are parsed as options.
                    for (int i = 1; i < args.length; i++) 
                    {
                         String currentParm = args[i];
                         parmsList.add(currentParm);

                         // --help anywhere stops the scan, and any arguments after it are ignored.
                         // Nothing is validated or executed, and rc stays 0.
                         if (currentParm.equals("--help")) 
                         {
                               // help needed
                               printHelp(out, status);
                               helpNeeded = true;
                               break;
                         }
                    }

                    if (!helpNeeded) 
                    {
                          // go through parsing of parms
                          parmsMap = PIHMCCommandUtils.parseParameters(parmsList, 
                                                                 pictx.m_validParms);

                          // Order matters here: mapParameters fills the fields that performCommand
                          // reads, and printResults writes the code performCommand returned.
                          pictx.mapParameters(parmsMap, out);

                          rc = pictx.performCommand();
                          pictx.printResults(rc, out);
                    }                   
                }
                catch (PIHscClientException e)
                {
                    if ( Trace.LEVEL >= 2 )
                    {
                        Trace.trace(TRACE_MASKF, "Caught exception: ", e);
                    }
                    // Any client exception, from validation, permission or copy failure, gives
                    // return code 1.
                    rc = 1;

                    if (status)
                    {
                        // In status mode the status character is written before the message,
                        // matching the order used by printResults and printHelp.
                        out.print((char) rc);
                    }
                    // Validation errors (8000) and permission refusals (350B) print their own
                    // message.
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
                        String theMessage = e.getMessage();

                        // Other client exceptions fall back to the generic COMMAND_LINE_ERROR text
                        // when they carry no message.
                        if (theMessage == null)
                        {
                            theMessage = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                            "COMMAND_LINE_ERROR");
                        }
                        out.println(theMessage);
                    }
                }
                catch (HSCException e4)
                {
                    if ( Trace.LEVEL >= 2 )
                    {
                        Trace.trace(TRACE_MASKF, "Caught exception: ", e4);
                    }
                    // HSCException comes from the exit-code mappings in performCommand. It
                    // likewise yields rc 1, an optional status character and its message.
                    rc = 1;

                    if (status)
                    {
                        out.print((char) rc);
                    }

                    String theMessage;

                    // As with client exceptions, a null message is replaced by COMMAND_LINE_ERROR.
                    if ((theMessage = e4.getMessage()) == null)
                    {
                            theMessage = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                            "COMMAND_LINE_ERROR");
                    }

                    out.println(theMessage);
                }
                   
                logInfo("TRACELGT", null, method, "<- (rc=" + rc+ ")");
  
                if ( Trace.LEVEL >= 1 )
                {
                    Trace.trace(TRACE_MASKT, "<- PICpDump.callCommandFromRouter()");
                }

                // Returns 0 after help or a successful copy, and 1 after any caught failure.
                return rc;
        }
        

}
