package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Properties;

public class UcodeSurveyDownload {
    private static final String TRACE_MASKD = "JUCODESD";
    private static final String TRACE_MASKF = "JUCODESF";
    private static final String TRACE_MASKT = "JUCODEST";

    private final String SERVICE_TARGET_DIRECTORY = "/var/adm/invscout/microcode/";
    private final String SURVEY_TARGET_FILE_SUFFIX = ".mup";
    private final String RPM_FILENAME = "*.rpm";
    private final String UCODE_PROPERTIES_FILE = "/var/adm/invscout/ucodesurvey.properties";
    private final String SUCCESSFUL_COPY = "Successful copy of Frame corrective service data file";
    IOSurveyResultsData surveyData;

    // ******************** Error Codes ************************
    private static final short ERRID_0001 = 1;
    private static final short ERRID_0002 = 2;
    private static final short ERRID_0003 = 3;

    /**
     * Constructor 
     * Set IOSurveyResultsData in ucode survey utils
     * @param data IO results data
     */
    public UcodeSurveyDownload(IOSurveyResultsData data) {
        surveyData = data;
    }

    public IOSurveyResultsData getIOSurveyData() {
        return surveyData;
    }

    /*******************************************************************************
     * This method is responsible for parsing out the partition id and removing
     * any leading zeros
     *
     * @param partitionID   the partition id that is being parsed
     * @return String value of the partition id
     ******************************************************************************/
    private String parsePartitionID(String partitionID) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.parsePartitionID(" + partitionID + ")");
        }

        // remove any leading zeros
        String partitionIDNoLeadingZeros = Integer.toString(Integer.parseInt(partitionID));
        String partitionid = partitionIDNoLeadingZeros;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.parsePartitionID(" + partitionid + ")");
        }
        return partitionid;

    } // end parsePartitionID()

    /*******************************************************************************
     * This method is responsible for parsing out the password and putting in
     * escape characters.
     * 
     * This is required to handle some special characters that may be contained in
     * the password when it is passed on the command line.
     *
     * @param password   the value that is being escaped
     * @return the password with escape characters
     ******************************************************************************/
    private StringBuffer parsePassword(String password) {

        String placeHolder = password;
        StringBuffer newPassword = new StringBuffer("");

        // Use Stringcharacteriterator to properly escape new password
        StringCharacterIterator ch = new StringCharacterIterator(placeHolder);
        for (char c = ch.first(); c != CharacterIterator.DONE; c = ch.next()) {
            if (c == '\\') {
                // since "\" will get lost during Java conversion, add enough to toke shell
                newPassword.append(c);
                newPassword.append(c);
                newPassword.append(c);
            } else if ((c == '`') || (c == '$') || (c == '"')
                    || (c == '\'') || (c == ';') || (c == '|') || (c == '<') || (c == '>') || (c == '(')
                    || (c == ')') || (c == '&') || (c == ' ') || (c == '\t') || (c == '\n')
                    || (c == '*') || (c == '?') || (c == '[') || (c == ']') || (c == '{') || (c == '}')
                    || (c == '~') || (c == '#') || (c == '!')) {
                newPassword.append('\\');
            }
            newPassword.append(c);
        }

        return newPassword;
    } // end parsePassword()

    /*******************************************************************************
     * This method handles the processing of invscout error return codes.
     * 
     * @param rc - invscout return code
     * @return - the error message key
     ******************************************************************************/
    private String processErrorCode(int rc) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.processErrorCode()");
        }

        String msgKey;

        // Map the invscout return code to a message key
        switch (rc) {

            case 2:
            {
                msgKey = "0020";
                break;
            }
            case 3:
            {
                msgKey = "0021";
                break;
            }

            case 4:
            {
                msgKey = "0022";
                break;
            }
            case 8:
            {
                msgKey = "0023";
                break;
            }
            case 9:
            {
                msgKey = "0052";
                break;
            }

            default: // general invscout failure
            {
                msgKey = "0024";
                break;
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.processErrorCode()");
        }
        return msgKey;

    } // end processErrorCode()

    /*******************************************************************************
     * This method retrieves a file from the CD.
     *
     * @param srcFile
     * @param dirName
     ********************************************************************************/
    public void getFileFromCDROM(String srcFile, String dirName) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.getFileFromCDROM()");

        }

        CommandResult execResult = null;

        String finalfile = "";
        String sourceFile = "";

        // Yank the leading slash off the filename...otherwise it becomes a full path
        if (srcFile.startsWith("/")) {
            sourceFile = srcFile.substring(1);
        } else {
            sourceFile = srcFile;
        }
        String shcmdString = "getFileFromCDROM " + parsePassword(sourceFile) + " " + parsePassword(dirName);

        if (3 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD, "About to issue command: <" + shcmdString + ">");
        }

        try {
            /* Now copy over the file from the CD */
            execResult = Command.execAsRoot(shcmdString);
            int rc = execResult.getExitValue();
            if (rc != 0) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Command " + shcmdString + " failed with a rc of " + rc + ".");
                }
                finalfile = processErrorCode(rc);
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing exception " + finalfile);
                }
                throw new UcodeSurveyException(finalfile);
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "File, " + sourceFile + " successfully copied from CDROM");
                }

                UpdatePanelUtilities.chmod("666", dirName + sourceFile);
            }
        }
        catch (UcodeSurveyException use) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey());
            }
            throw use;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught generic exception " + e);
            }
            finalfile = "0025";
            throw new UcodeSurveyException(finalfile);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getFileFromCDROM()");
        }
    } // end getFileFromCDROM() throws UcodeSurveyException

    /**
     * Get a file from an FTP site
     * 
     * @param hostName   hostname of ftp site
     * @param sourceFile name of source file to get from ftp site
     * @param user       username to authenticate with ftp site
     * @param password   password for username to authenticate with ftp site
     * @param dirName    directory name to put file into
     */
    public void getFileFromFtpSite(String hostName, String sourceFile, String user, String password, String dirName) throws UcodeSurveyException {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.getFileFromFtpSite(" + hostName + "," + sourceFile + ","
                    + user + "," + dirName + ")");
        }
        String finalfile = "";
        CommandResult execResult = null;

        try {
            // password might contain special chars, handle for shell
            StringBuffer hName = parsePassword(hostName);
            StringBuffer srcFile = parsePassword(sourceFile);
            StringBuffer username = parsePassword(user);
            StringBuffer pwd = parsePassword(password);
            if (pwd.length() == 0) {
                // keep an empty password as its own shell argument
                pwd.append("''");
            }
            StringBuffer dName = parsePassword(dirName);

            String shcmdString = "getRemoteFirmwareFile " + hName + " " + srcFile + " " + username + " " + pwd + " "
                    + dName;

            String hiddenShcmdString = "getRemoteFirmwareFile " + hName + " " + srcFile + " " + username
                    + " ******** " + dName;

            if (3 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD, "About to issue command: <" + hiddenShcmdString + ">");
            }

            /* Retrieve the file */
            execResult = Command.execAsRoot(shcmdString);
            int rc = execResult.getExitValue();
            if (rc != 0) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF,
                            "Command " + hiddenShcmdString + " failed with a rc of " + rc + ".");
                }
                finalfile = processErrorCode(rc);
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing exception " + finalfile);
                }
                throw new UcodeSurveyException(finalfile);
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "File, " + sourceFile + " successfully ftp'd");
                }
                UpdatePanelUtilities.chmod("666", dirName + sourceFile);
            }
        }
        catch (UcodeSurveyException use) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey());
            }
            throw use;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught generic exception " + e);
            }
            finalfile = "0025";
            throw new UcodeSurveyException(finalfile);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getFileFromFtpSite()");
        }
    }

    /**
     * Gets specified file from the HTTP site
     *
     * @param filePath - Path to file on HTTP site to download
     * @param dirName  - directory to put the downloaded file into
     */
    public void getFileFromHttpSite(String filePath, String dirName) throws UcodeSurveyException {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "-> UcodeSurveyDownload.getFileFromHttpSite(" + filePath + " " + dirName + ")");
        }
        BufferedInputStream in = null;
        OutputStream fout = null;
        String finalfile = "";

        try {
            String httpPath = UcodeSurveyProperties.getProperty("weburl");
            String urlToFetch = httpPath + filePath;

            URL url = null;
            HttpURLConnection urlConn = null;
            String filename = "";

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- urlToFetch is " + urlToFetch);
            }
            // Verify that we can establish a connection
            try {
                url = new URL(urlToFetch);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setAllowUserInteraction(false);
                urlConn.setRequestProperty("Referer", urlToFetch);

                urlConn.connect();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- HttpURLConnection.connect() request successful.");
                }
            } // end try

            // Error establishing connection
            catch (Exception e) {
                Object[] targs = new Object[1];
                targs[0] = urlToFetch;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error reading website: " + httpPath + ":" + e);
                }
                finalfile = UcodeSurveyException.TokenizeArgs("0055", targs);
                throw new UcodeSurveyException(finalfile);

            }

            // Verify that the URL exists
            if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Object[] targs = new Object[1];
                targs[0] = urlConn.getResponseMessage();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error reading  " + urlToFetch + ": " + targs[0]);
                }
                finalfile = UcodeSurveyException.TokenizeArgs("0039", targs);
                throw new UcodeSurveyException(finalfile);
            }

            // Verify content type of getting file
            else if (urlConn.getContentType().equals("text/html")) {
                Object[] targs = new Object[1];
                targs[0] = urlConn.getContentType();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error reading  " + urlToFetch + ": " + targs[0]);
                }
                finalfile = UcodeSurveyException.TokenizeArgs("0040", targs);
                throw new UcodeSurveyException(finalfile);
            }

            // Download the URL contents into the target directory
            try {
                int p = urlToFetch.lastIndexOf("/");
                if (p != -1) {
                    filename = urlToFetch.substring(p + 1);
                } else {
                    filename = urlToFetch;
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Downloading " + "File " + filename);
                }

                in = new BufferedInputStream(urlConn.getInputStream());

                fout = new BufferedOutputStream(new FileOutputStream(dirName + filename));

                byte data[] = new byte[4096];
                int count;
                while ((count = in.read(data)) != -1) {
                    fout.write(data, 0, count);
                }

                fout.close();

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "File, " + filePath + " successfully downloaded from web site to "
                            + dirName);
                }
                UpdatePanelUtilities.chmod("666", dirName + filename);
            } // end of try
            catch (Exception e) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- Exception " + e + " reading file " + filename);
                }
                Object[] targs = new Object[1];
                targs[0] = e.toString();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error reading  " + filename + ": " + targs[0]);
                }
                finalfile = UcodeSurveyException.TokenizeArgs("0039", targs);
                throw new UcodeSurveyException(finalfile);
            } // end of catch

        }
        catch (UcodeSurveyException use) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey());
            }
            throw use;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught generic exception " + e);
            }
            finalfile = "0025";
            throw new UcodeSurveyException(finalfile);
        } // end of catch

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getFileFromHttpSite()");
        }
    } // end method getFileFromHttpSite

    /**
     * Checks if file exists
     *
     * @param filePath - Path to file on HTTP site to download
     * @return boolean
     */
    public boolean httpFileExist(String filePath) {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.httpFileExist()");
        }
        boolean success = false;
        int i = 0;

        URL url = null;
        HttpURLConnection urlConn = null;

        String httpPath = UcodeSurveyProperties.getProperty("weburl");
        String urlToFetch = httpPath + filePath;

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- urlToFetch is " + urlToFetch);
        }
        // Verify that we can establish a connection
        try {
            url = new URL(urlToFetch);

            urlConn = (HttpURLConnection) url.openConnection();

            urlConn.setRequestMethod("HEAD");
            urlConn.connect();

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF,
                        "-- HttpURLConnection.connect() request successful for: " + urlToFetch);

                Trace.trace(TRACE_MASKF, "-- Response code is: " + urlConn.getResponseCode());

                Trace.trace(TRACE_MASKF, "-- Content Type is: " + urlConn.getContentType());
            }

            String key = urlConn.getHeaderField(i);
            urlConn.getHeaderField(key);

            Trace.trace(TRACE_MASKF, "-- HeaderKey=" + key);

            // Verify that the URL exists
            if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Object[] targs = new Object[1];
                targs[0] = urlConn.getContentType();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error finding " + urlToFetch + ": " + targs[0]);
                }
                success = false;
            }

            else {
                success = true;
            }

        } // end try

        // Error establishing connection
        catch (Exception e) {
            Object[] targs = new Object[1];
            targs[0] = urlToFetch;
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- HttpURLConnection.connect() ERROR " + e
                        + " looking for: " + urlToFetch);
            }
            success = false;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.httpFileExist()");
        }
        return success;

    } // end httpFileExist

    /*******************************************************************************
     * This method reads the XML file and parses the lines in to a storage object
     *
     * @param fileName  name of the file to be read
     * @return XMLFileResult inventory scout resource parse results
     ******************************************************************************/
    public XMLFileResult readFixpackXMLFile(String fileName) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.readFixpackXMLFile()");

            Trace.trace(TRACE_MASKT, "Checking for file " + fileName);
        }

        // Open the file
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
        } catch (IOException e) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "Error processing/finding file" + fileName);
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.readFixpackXMLFile()");
            }
            Object[] targs = new Object[2];
            targs[0] = fileName;
            targs[1] = e.toString();
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Throwing file io exception " + targs[0]);
            }

            // ***************** MESSAGE **********************
            throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0004", targs));
        } // end catch

        // Data to be read in from file
        String data = null;
        XMLFileResult acr = new XMLFileResult();

        int lineCount = 0;
        if (br != null) {
            try {
                // Process one line at a time and save each line off to an array
                acr = new XMLFileResult();

                while ((data = br.readLine()) != null) {
                    if (data.trim().length() > 0) {
                        acr.saveLine(data);
                        lineCount++;
                    } // end if

                } // end while

            } // end try	

            catch (IOException e) {
                try {
                    if (1 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "IO Exception reading xml file: " + e);
                    }
                    br.close();
                } // end try
                catch (IOException e1) {
                    if (1 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.readFixpackXMLFile()");
                    }
                    Object[] targs = new Object[1];
                    targs[0] = fileName;
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Throwing file close exception " + targs[0]);
                    }

                    throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0005", targs));
                } // end catch
            } // end catch
        } // end if
        else {
            // The file is empty
            try {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error: XML File was empty");
                }
                br.close();
            } catch (IOException e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.readFixpackXMLFile()");
                }
                Object[] targs = new Object[1];
                targs[0] = fileName;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing file close exception " + targs[0]);
                }

                // ***************** MESSAGE **********************
                throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0005", targs));
            } // end catch
        } // end else			

        // Checks if file read was empty
        if (lineCount > 0) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.readFixpackXMLFile()");
            }
            return acr;
        } else {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.readFixpackXMLFile()");
            }
            Object[] targs = new Object[2];
            targs[0] = fileName;
            targs[1] = "File is empty";
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Throwing file io exception " + targs[0]);
            }

            throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0004", targs));
        } // end else
    } // end readFixpackXMLFile()

    /*******************************************************************************
     * This method invokes the inventory scout command to create the out file that
     * contains the microcode survey data
     *
     * @param mtms     the MTMS of the managed system to get survey data on
     * @param dirName  the name of the directory to write the file to
     * 
     * @return SurveyFileResult microcode survey file parse results
     ******************************************************************************/
    public SurveyFileResult doUcodeSurvey(String mtms, String dirName) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.doUcodeSurvey()");
        }
        CommandResult execResult = null;
        SurveyFileResult sfr = null;

        // Locate the position of _ which separates MT from MS
        int pos = mtms.indexOf("_");
        if (pos == -1) {
            // Handle the case of * for Frame MTMS
            pos = mtms.indexOf("*");
        }
        if (pos != -1) {
            String mt = mtms.substring(0, pos);
            String mser = mtms.substring(pos + 1, mtms.length());
            String dataFile = "";
            String cmdString = " ";
            int rc = 0;
            String errmsg = " ";
            try {
                // Remove data file it already exists so we get current data from the survey
                if (mtms.equals("0000-000_0000000")) // it is a frame
                {
                    dataFile = dirName + "frame" + SURVEY_TARGET_FILE_SUFFIX;
                } else {
                    dataFile = dirName + mt + "_" + mser + SURVEY_TARGET_FILE_SUFFIX;

                }

                cmdString = "rmUPD -f " + dataFile;
                execResult = Command.execAsRoot(cmdString);
                rc = execResult.getExitValue();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF,
                            "Remove file command <" + cmdString + ">, rc = " + rc);
                }
                // Remove any rpm files in the directory specified.
                cmdString = "rmUPD -f " + dirName
                        + RPM_FILENAME;
                execResult = Command.execAsRoot(cmdString);
                rc = execResult.getExitValue();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF,
                            "Remove rpms command <" + cmdString + ">, rc = " + rc);
                }

                // Also remove the rpms from the service directory.
                cmdString = "rmUPD -f " + SERVICE_TARGET_DIRECTORY
                        + RPM_FILENAME;
                execResult = Command.execAsRoot(cmdString);
                rc = execResult.getExitValue();
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF,
                            "Remove rpms command <" + cmdString + ">, rc = " + rc);
                }

                // Run the inventory scout survey
                if (mtms.equals("0000-000_0000000")) // handle frame
                {
                    cmdString = "/usr/sbin/invscout -mcfs";
                } else {
                    cmdString = "/usr/sbin/invscout" + " -m " + mt + " -s " + mser;
                }
                execResult = Command.exec(cmdString);
                rc = execResult.getExitValue();

                if (rc > 7) {
                    errmsg = getErrorMessage(execResult);
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF,
                                "Inventory Scout command <" + cmdString + "> failed, rc = " + rc);
                    }

                } else {

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF,
                                "Inventory Scout command <" + cmdString
                                        + "> was successful with rc=" + rc);
                    }
                    rc = 0; // set it to generic 0 indicating it was good
                    sfr = getDataFile(dataFile);
                } // end if the results were ok

            } // end try
            catch (UcodeSurveyException use) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey()
                            + " args:" + use.getArgs());
                }
                throw use;
            } // end of catch	

            catch (Exception e) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Exception caught during survey processing, ", e);
                }
                rc = 127; // indicates failure of command for catastrophic reasons
            } // end catch

            // Check to see if there was a failure. If so log it.
            if (rc != 0) {
                Object[] targs = new Object[3];
                targs[0] = cmdString;
                targs[1] = Integer.toString(rc);
                targs[2] = errmsg;

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing invscout exception " + targs[0]);
                }

                throw new UcodeSurveyException(
                        UcodeSurveyException.TokenizeArgs("0041", targs));

            } // end if (rc != 0)
        } // end if valid mtms

        else {
            // An invalid MTMS was specified, throw an exception
            Object[] targs = new Object[1];
            targs[0] = mtms;

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Throwing exception for invalid MTMS");
            }

            throw new UcodeSurveyException(
                    UcodeSurveyException.TokenizeArgs("0045", targs));

        } // end else
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.doUcodeSurvey()");
        }
        return sfr;
    } // end doUcodeSurvey()

    /*******************************************************************************
     * This method reads the license file from the service directory and parses
     * the lines in to a storage object to be used
     * 
     * @return the parsed license file
     * @throws UcodeSurveyException
     ******************************************************************************/
    public SurveyFileResult getLicenseFile() throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.getLicenseFile()");
        }
        SurveyFileResult licFile = getDataFile(SERVICE_TARGET_DIRECTORY
                + UcodeSurveyProperties.getProperty("licensename"));

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getLicenseFile()");
        }
        return licFile;
    }

    public SurveyFileResult getDataFile(String filename) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.getDataFile()");
            Trace.trace(TRACE_MASKT, "Checking for file " + filename);
        }

        // Open the file
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
        } catch (IOException e) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "Error processing/finding file" + filename);
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getDataFile()");
            }
            Object[] targs = new Object[2];
            targs[0] = filename;
            targs[1] = e.toString();
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Throwing file io exception " + targs[0]);
            }

            // ***************** MESSAGE **********************
            throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0004", targs));
        } // end catch

        // Data to be read in from file
        String data = null;
        SurveyFileResult acr = new SurveyFileResult();

        int lineCount = 0;
        if (br != null) {
            try {
                // Process one line at a time and save each line off to an array
                while ((data = br.readLine()) != null) {
                    if (data.trim().length() > 0) {
                        acr.saveRecord(data);
                        lineCount++;
                    } // end if

                } // end while

            } // end try	

            catch (IOException e) {
                try {
                    if (1 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "IO Exception reading survey file: " + e);
                    }
                    br.close();
                } // end try
                catch (IOException e1) {
                    if (1 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getDataFile()");
                    }
                    Object[] targs = new Object[1];
                    targs[0] = filename;
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Throwing file close exception " + targs[0]);
                    }

                    throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0005", targs));
                } // end catch
            } // end catch
        } // end if
        else {
            // The file is empty
            try {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error: Survey File was empty");
                }
                br.close();
            } catch (IOException e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getDataFile()");
                }
                Object[] targs = new Object[1];
                targs[0] = filename;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing file close exception " + targs[0]);
                }

                // ***************** MESSAGE **********************
                throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0005", targs));
            } // end catch
        } // end else			

        // Checks if file read was empty
        if (lineCount > 0) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getDataFile()");
            }
            return acr;
        } else {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getDataFile()");
            }
            Object[] targs = new Object[2];
            targs[0] = filename;
            targs[1] = "File is empty";
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Throwing file io exception " + targs[0]);
            }

            throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0004", targs));
        } // end else
    } // end getDataFile()

    /**
     * Installs/Updates microcode via invscout
     *
     * @param resourceItem contains information on how to install rpm
     * @throws UcodeSurveyException
     */
    public synchronized void RPMPackageInstall(ResourceItem resourceItem)
            throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.RPMPackageInstall()");
        }

        String mtms = resourceItem.getMTMS();
        String rpmFile = resourceItem.getRPMFILE().trim();
        String partitionID = resourceItem.getPARID();

        try {
            String rpmFileWithPath = importFile(resourceItem, SERVICE_TARGET_DIRECTORY);

            int pos = mtms.indexOf("_");
            if (pos == -1) {
                // Handle the case of * for Frame MTMS
                pos = mtms.indexOf("*");
            }

            String cmdline = null; // shell command to execute
            String errmsg = " ";

            CommandResult execResult = null; // use the cmd core
            int rc;

            if (pos != -1) {
                execResult = null;
                String mt = mtms.substring(0, pos);
                String mser = mtms.substring(pos + 1, mtms.length());

                try {
                    // A BPA installs the rpm locally, anything else goes through invscout
                    if (partitionID.equals("BPA")) {
                        cmdline = "rpmUPD -i --force " + parsePassword(rpmFileWithPath);
                        execResult = Command.execAsRoot(cmdline);
                    } // end if its an sprpm
                    else { //
                        execResult = Command.exec(new String[] {
                                "/usr/sbin/invscout",
                                "-RPM",
                                rpmFile,
                                "-o",
                                "'-i --force --ignoreos'",
                                "-m",
                                mt,
                                "-s",
                                mser,
                                "-p",
                                parsePartitionID(partitionID) });
                    } // end else not an sprpm -- rather an hmcrpm

                    rc = execResult.getExitValue();
                    if (rc != 0) {
                        errmsg = getErrorMessage(execResult);
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Command <" + cmdline
                                    + "> returned a non-zero return code. rc = " + rc);
                        }
                    } else if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF,
                                "Inventory Scout command '" + cmdline + "' succeeded");
                    }
                } // end try
                catch (Throwable t) {
                    rc = 127; // indicates failure of command for catastrophic reasons
                } // end catch

                // Check to see if there was a failure. If so send a message to the UI
                if (rc != 0) {
                    Object[] targs = new Object[3];
                    targs[0] = cmdline;
                    targs[1] = Integer.toString(rc);
                    targs[2] = errmsg;

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Throwing invscout exception " + targs[0]);
                    }

                    throw new UcodeSurveyException(UcodeSurveyException
                            .TokenizeArgs("0041", targs));

                } // end if (rc != 0) to handle the rc when invscout failed
            } // end if mtms tokenizing succeeded

            else {
                // An invalid MTMS was specified, throw an exception
                Object[] targs = new Object[1];
                targs[0] = mtms;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- input parameter error, malformed MTMS is: <"
                            + mtms + ">");
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing mtms exception " + targs[0]);
                }
                throw new UcodeSurveyException(
                        UcodeSurveyException.TokenizeArgs("0045", targs));

            } // end else
        } // end of try

        catch (UcodeSurveyException use) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey());
            }
            throw use;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Exception caught is: " + e);
            }
            throw new UcodeSurveyException("0025");
        } // end catch

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.RPMPackageInstall()");
        }
    } // end RPMPackageInstall()

    /**
     * Obtains specified file from the repository
     *
     * @param rpmFile        contains rpm filename to download
     * @param repositoryItem contains properties on how/where to obtain a file
     * @param directoryName  destination directory of downloaded file(s)
     * @throws UcodeSurveyException
     */
    public void RPMPackageDownload(String rpmFile, RepositoryItem repositoryItem, String directoryName)
            throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.RPMPackageDownload()");
        }

        String hostName = repositoryItem.getLocation();
        String user = repositoryItem.getFTPUSER();
        String password = repositoryItem.getFTPPW();

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "Downloading file " + rpmFile + " from " + hostName + " to "
                    + directoryName);
        }

        // Check to see if the file already exists
        try {
            File rpm = new File(rpmFile);
            if (!(rpm.exists() && rpm.isFile())) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Downloading/Copying file " + rpmFile);
                }

                // Determine how to go get the rpm
                if (repositoryItem.getReposType() == 1) // from CD
                {
                    getFileFromCDROM(rpmFile, directoryName);

                } // end if getting rpm from CD
                else // getting resource item via other protocol
                {
                    if (repositoryItem.getReposType() == 2) // from Unity server
                    {
                        String localFileNamePath = RepositoryItem.bldpath(directoryName, rpmFile);
                        repositoryItem.getFile(rpmFile, localFileNamePath);

                        UpdatePanelUtilities.chmod("666", localFileNamePath);
                    } // end if getting rpm from unity
                    else {
                        if (repositoryItem.getReposType() == 4) { // from ftp
                            getFileFromFtpSite(hostName, rpmFile, user, password, directoryName);

                        }
                        else {
                            if (repositoryItem.getReposType() == 0) { // from web
                                getFileFromHttpSite(rpmFile, directoryName);
                            } else {
                                if (1 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKT, "ERROR - No valid repository location found!");
                                }

                            }
                        }
                    } // else not unity or ftp or web
                } // else if not cd
            } // end if the file exists
        } // end of try

        catch (UcodeSurveyException use) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught inner UcodeSurveyException " + use.getKey());
            }
            throw use;
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Exception caught is: " + e);
            }
            throw new UcodeSurveyException("0025");
        } // end catch

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.RPMPackageDownload()");
        }
    } // end of RPMPackageDownload()

    /**
     * Removes specified RPM package from server
     *
     * @throws UcodeSurveyException
     */
    public void RPMPackageErase(String mtms, String rpmFile, String partitionID) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.RPMPackageErase()");
        }

        try {
            // Locate the position of _ which separates MT from MS
            int pos = mtms.indexOf("_");
            if (pos == -1) {
                // Handle the case of * for Frame MTMS
                pos = mtms.indexOf("*");
            }

            if (pos == -1) {
                // An invalid MTMS was specified, throw an exception
                Object[] targs = new Object[1];
                targs[0] = mtms;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- input parameter error, malformed MTMS is: <"
                            + mtms + ">");
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing rpmfile exception " + targs[0]);
                }
                throw new UcodeSurveyException(
                        UcodeSurveyException.TokenizeArgs("0045", targs));
            }

            String cmdline = " "; // shell command to execute
            String errmsg = null;

            CommandResult execResult = null; // use the cmd core
            int rc;

            // Strip the extension off the rpm file name
            int pos1 = rpmFile.lastIndexOf(".");

            if (pos1 != -1) {
                execResult = null;
                String mt = mtms.substring(0, pos);
                String mser = mtms.substring(pos + 1, mtms.length());

                String rpm = rpmFile.substring(0, pos1);

                try {
                    if (partitionID.equals("BPA")) {
                        cmdline = "rpmUPD -e " + parsePassword(rpm);
                        execResult = Command.execAsRoot(cmdline);
                    } // end if its an sprpm -- rather an ibmrpm
                    else {
                        execResult = Command.exec(new String[] {
                                "/usr/sbin/invscout",
                                "-RPM",
                                rpm,
                                "-o",
                                "'-e'",
                                "-m",
                                mt,
                                "-s",
                                mser,
                                "-p",
                                parsePartitionID(partitionID) });
                    } // end else not an sprpm

                    rc = execResult.getExitValue();
                    if (rc != 0) {
                        errmsg = getErrorMessage(execResult);

                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Inventory Scout command " + cmdline
                                    + " returned a non-zero return code. rc = " + rc);
                        }
                    } else if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF,
                                "Inventory Scout command '" + cmdline + "' succeeded");
                    }
                } // end try
                catch (Exception e) {
                    rc = 127; // indicates failure of command for catastrophic reasons
                } // end catch
                  // Check to see if there was a failure. If so send a message to the UI
                if (rc != 0) {
                    Object[] targs = new Object[3];
                    targs[0] = cmdline;
                    targs[1] = Integer.toString(rc);
                    targs[2] = errmsg;

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Throwing invcsout exception " + targs[0]);
                    }

                    throw new UcodeSurveyException(UcodeSurveyException
                            .TokenizeArgs("0041", targs));

                } // end if (rc != 0) to handle the rc when invscout failed
            } // end if rpm file name is valid

            else {
                // An invalid rpm file name was specified, throw an exception
                Object[] targs = new Object[1];
                targs[0] = rpmFile;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- input parameter error, malformed rpmFile is: <"
                            + rpmFile + ">");
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing rpmfile exception " + targs[0]);
                }
                throw new UcodeSurveyException(
                        UcodeSurveyException.TokenizeArgs("0046", targs));

            } // end else
        } // end of try
        catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Exception caught is: " + e);
            }
            throw new UcodeSurveyException("0048");
        } // end catch

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.RPMPackageErase()");
        }
    } // end RPMPackageErase()

    /**
     * Obtains specified file from server and queries its rpm information
     *
     * @return String contains results of rpm query
     * @throws UcodeSurveyException
     */
    public String RPMPackageQuery(ResourceItem resItem) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.RPMPackageQuery()");
        }
        String data = null;

        CommandResult execResult = null; // use the cmd core
        String cmdline = null; // shell command to execute
        String errmsg = " ";
        int rc;

        try {
            /* This will check if the package is already in the directory. if it is, it wont download it again.*/
            String rpmFileWithPath = importFile(resItem, SERVICE_TARGET_DIRECTORY);

            // Make sure the file name has an extension
            int pos = rpmFileWithPath.lastIndexOf(".");

            if (pos > 0) {
                execResult = null;

                try {
                    cmdline = "rpmUPD -qpi " + parsePassword(rpmFileWithPath);
                    execResult = Command.execAsRoot(cmdline);
                    rc = execResult.getExitValue();
                    if (rc != 0) {
                        errmsg = getErrorMessage(execResult);
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Command " + cmdline
                                    + " returned a non-zero return code. rc = " + rc);
                        }

                    } // end if( rc != 0)
                    else {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Command '" + cmdline + "' succeeded");
                        }

                        data = execResult.getStdOut().trim();

                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "execResult.stdout is <" + data + ">");
                        }
                    } // end else
                } // end try
                catch (Exception e) {
                    rc = 127; // indicates failure of command
                } // end catch

                // Check to see if there was a failure. If so send a message to the UI
                if (rc != 0) {
                    Object[] targs = new Object[3];
                    targs[0] = cmdline;
                    targs[1] = Integer.toString(rc);
                    targs[2] = errmsg;

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Throwing invcsout exception " + targs[0]);
                    }

                    throw new UcodeSurveyException(UcodeSurveyException
                            .TokenizeArgs("0041", targs));

                } // end if (rc != 0) to handle the rc when the query failed
            } // end if rpm file name is valid

            else {
                // An invalid rpm file name was specified, throw an exception
                Object[] targs = new Object[1];
                targs[0] = rpmFileWithPath;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- input parameter error, malformed rpmFile is: <"
                            + rpmFileWithPath + ">");
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing rpmfile exception " + targs[0]);
                }
                throw new UcodeSurveyException(
                        UcodeSurveyException.TokenizeArgs("0046", targs));

            } // end else
        } // end try

        catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- Exception caught is: " + e);
            }
            throw new UcodeSurveyException("0050");
        } // end catch	

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.RPMPackageQuery()");
        }
        return data;
    } // end RPMPackageQuery()

    /**
     * This method installs the ucode image described by the resource item, either on the
     * frame (BPA) or through inventory scout.
     * 
     * @param resourceItem - the resource item describing the image to install
     * @throws UcodeSurveyException
     */
    public void ucodeInstall(ResourceItem resourceItem) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.doUcodeUpdate()");
        }
        CommandResult execResult = null; // use the cmd core
        String mtms = resourceItem.getMTMS();
        String partitionID = resourceItem.getPARID();
        String deviceName = resourceItem.getDEVNM();

        String ucodePath = RepositoryItem.bldpath(SERVICE_TARGET_DIRECTORY, resourceItem
                .getIMGFILE());

        int rc = 0;
        String cmdString = "";
        String errmsg = " ";

        // Locate the position of _ which separates MT from MS
        int pos = mtms.indexOf("_");
        if (pos == -1) {
            // Handle the case of * for Frame MTMS
            pos = mtms.indexOf("*");
        }

        if (pos != -1) {
            String mt = mtms.substring(0, pos);
            String mser = mtms.substring(pos + 1, mtms.length());

            // Construct the -f fileName portion of the invscout -FWM command
            String ucodeFileNameSyntax = "";
            if (ucodePath != null && ucodePath.length() != 0) {
                ucodeFileNameSyntax = " -f " + ucodePath;
            } // end if
            else {
                ucodeFileNameSyntax = " ";
            } // end else - there was no image file

            int execCommand = 0; // 1 if bpa, 0 if software
            try {
                // Handle the BPAs
                if (partitionID.equals("BPA")) {
                    execCommand = 1;
                    // Sample syntax: frucode installframe <image path> -m <M/T><S/N>
                    cmdString = "frucode installframe "
                            + parsePassword(ucodePath)
                            + " -m " + parsePassword(mt + mser);

                    execResult = Command.execAsRoot(cmdString);
                } // end handle microcode for bpas
                else {
                    // have inventory scout flash the image file
                    cmdString = "/usr/sbin/invscout -FWM "
                            + deviceName
                            + ucodeFileNameSyntax
                            + " -m "
                            + mt
                            + " -s "
                            + mser
                            + " -p "
                            + parsePartitionID(partitionID);

                    execResult = Command.exec(cmdString);
                } // end handle micro for lpars

                rc = execResult.getExitValue();

                if (execCommand == 1) // if it was the bpa that was updated check the rc from the command
                {
                    if (rc != 0) {
                        errmsg = getErrorMessage(execResult);

                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "frucode command " + cmdString
                                    + " returned a non-zero return code. rc = " + rc);
                        }
                    } else {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "frucode command '" + cmdString
                                    + "' succeeded with a return code of " + rc);
                        }
                    } // end else
                } // end if - error check of bpa commit
                else // else error check invscout return code
                {
                    if (rc > 7) {
                        errmsg = getErrorMessage(execResult);
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Inventory Scout command " + cmdString
                                    + " returned a non-zero return code. rc = " + rc);
                        }
                    } // if invscout return code didnt go ok
                    else {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Inventory Scout command '" + cmdString
                                    + "' succeeded with a return code of " + rc);
                        }
                        rc = 0; // set it to generic 0
                    } // end if the results were ok
                } // end else - error check for invscout return codes
            } // end try
            catch (Exception e) {
                rc = 127; // indicates failure of command
            } // end catch

            // Check to see if there was a failure. If so log it.
            if (rc != 0) {
                Object[] targs = new Object[3];
                targs[0] = cmdString;
                targs[1] = Integer.toString(rc);
                targs[2] = errmsg;
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Throwing invcsout exception " + targs[0]);
                }

                throw new UcodeSurveyException(UcodeSurveyException
                        .TokenizeArgs("0041", targs));

            } // end if (rc != 0)
        } // end if valid mtms

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.doUcodeUpdate()");
        }
    } // end ucodeInstall()

    /**
     * Retrieve the contents of an installation log file.
     * 
     * @param logFile - the file to get the contents of
     */
    private String getLogFile(String logFile) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.getLogFile()");
        }
        String logData = null;

        try {
            File input = new File(logFile);
            FileInputStream fis = new FileInputStream(input);
            byte[] data = new byte[(int) input.length()];
            fis.read(data);
            fis.close();
            logData = new String(data);
        } catch (Throwable t) {
            if (2 <= Trace.LEVEL) {
                Trace
                        .trace(TRACE_MASKF, "The requested log file: " + logFile
                                + " could not be read.");
            }
        } // end catch

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.getLogFile()");
        }
        return logData;
    } // end getLogFile()

    /**
     * The remote-site forms below (as IOSurveyResultsExt calls them) take the file from the site,
     * "CDROM", "HTTP" or an FTP host (with the user and password when authFlag is "true"), into
     * targetDir unless it is there already, and hand it to the console's own rpm or frucode command,
     * as the BPA paths of the per-resource forms do.
     */
    private String importFromSite(String remoteSite, String sourceFile, String user, String password,
            String authFlag, String targetDir) throws UcodeSurveyException {
        String fileName = RepositoryItem.bldpath(targetDir, new File(sourceFile).getName());
        if (!new File(fileName).isFile()) {
            if ("CDROM".equals(remoteSite)) {
                getFileFromCDROM(sourceFile, targetDir);
            } else if ("HTTP".equals(remoteSite)) {
                getFileFromHttpSite(sourceFile, targetDir);
            } else if ("true".equalsIgnoreCase(authFlag)) {
                getFileFromFtpSite(remoteSite, sourceFile, user, password, targetDir);
            } else {
                getFileFromFtpSite(remoteSite, sourceFile, "anonymous", "", targetDir);
            }
        }
        return fileName;
    }

    private CommandResult execSiteCommand(String cmdline) throws UcodeSurveyException {
        CommandResult execResult;
        try {
            execResult = Command.execAsRoot(cmdline);
        } catch (Exception e) {
            throw new UcodeSurveyException("0025");
        }
        if (execResult.getExitValue() != 0) {
            Object[] targs = { cmdline, Integer.toString(execResult.getExitValue()), getErrorMessage(execResult) };
            throw new UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0041", targs));
        }
        return execResult;
    }

    /** Installs the package (the media prefix and its name) from the remote site on the console. */
    public void RPMPackageInstall(String remoteSite, String rpmPackageName, String rpmVersion, String user,
            String password, String authFlag, String mediaPathPrefix, String rpmDirName) throws UcodeSurveyException {
        String rpmFile = importFromSite(remoteSite, mediaPathPrefix + rpmPackageName, user, password, authFlag,
                RepositoryItem.bldpath(SERVICE_TARGET_DIRECTORY, rpmDirName));
        execSiteCommand("rpmUPD -i --force " + parsePassword(rpmFile));
    }

    /** Flashes the microcode image from the remote site's directory into the frame of that machine type and model. */
    public void ucodeInstall(String remoteSite, String remoteDirName, String ucodeFile, String machtypeModel)
            throws UcodeSurveyException {
        String ucodePath = importFromSite(remoteSite, RepositoryItem.bldpath(remoteDirName, ucodeFile), null, null,
                null, SERVICE_TARGET_DIRECTORY);
        execSiteCommand("frucode installframe " + parsePassword(ucodePath) + " -m " + parsePassword(machtypeModel));
    }

    /** The package information of the package on the remote site. */
    public String RPMPackageQuery(String remoteSite, String rpmPackageName, String user, String password,
            String authFlag) throws UcodeSurveyException {
        String rpmFile = importFromSite(remoteSite, rpmPackageName, user, password, authFlag, SERVICE_TARGET_DIRECTORY);
        return execSiteCommand("rpmUPD -qpi " + parsePassword(rpmFile)).getStdOut().trim();
    }

    /**
     * Initialize properties file used for microcode survey
     */
    public Properties initUcodeProperties() throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->UcodeSurveyUtils.initUcodeProperties()");
        }
        Properties ucodeProps = null;

        // set UcodeSurveyProperties for survey properties file
        ucodeProps = UcodeSurveyProperties.initialize(UCODE_PROPERTIES_FILE, null);

        // read the weburl (if any) for tracing
        String weburl = UcodeSurveyProperties.getProperty("weburl");
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "weburl is: " + weburl);

            Trace.trace(TRACE_MASKT, "<-UcodeSurveyUtils.initUcodeProperties()");
        }
        return ucodeProps;
    } // end initUcodeProperties();

    /**
     * Save properties file used for microcode survey
     */
    public void saveUcodeProperties(Properties ucodeProps) throws UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->UcodeSurveyUtils.saveUcodeProperties()");
        }
        UcodeSurveyProperties.save(ucodeProps);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-UcodeSurveyUtils.saveUcodeProperties()");
        }
    } // end saveUcodeProperties()

    /**
     * method to obtain a the proper file either local or obtain it from a repository
     * 
     * @param resourceItem
     * @param targetDir
     * @return the local path of the file
     * @throws HException
     */
    private String importFile(ResourceItem resourceItem, String targetDir)
            throws HException, UcodeSurveyException {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyDownload.importFile()");
        }

        RepositoryItem reposItem = getIOSurveyData().getReposLevel();

        String fileNameOrig = resourceItem.getRPMFILE().trim();
        String fileName = RepositoryItem.bldpath(targetDir, fileNameOrig);

        File rpm = new File(fileName);
        if (!(rpm.exists() && rpm.isFile())) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Downloading/Copying file " + fileName);
            }

            // Determine how to go get the rpm based on repository type
            if (reposItem.getReposType() == 1) // from CD
            {
                getFileFromCDROM(RepositoryItem.bldpath(resourceItem.getCDDIR(), fileNameOrig), targetDir);

            } // end if getting rpm from CD
            else // getting resource item via other protocol
            {
                if (reposItem.getReposType() == 2) // from Unity server
                {
                    reposItem.getFile(RepositoryItem.bldpath(resourceItem.getCDDIR(), fileNameOrig), fileName);
                    UpdatePanelUtilities
                            .chmod("666", fileName);
                } // end if getting rpm from unity
                else if (reposItem.getReposType() == 4) { // from ftp
                    getFileFromFtpSite(reposItem.getLocation(),
                            RepositoryItem.bldpath(reposItem.getDirPath(), fileNameOrig), reposItem
                            .getFTPUSER(), reposItem.getFTPPW(), targetDir);
                }// end if ftp
                else {
                    if (reposItem.getReposType() == 0) { // from web
                        getFileFromHttpSite(RepositoryItem.bldpath(resourceItem.getWEBDIR(), fileNameOrig), targetDir);
                    } else {
                        if (1 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKT, "ERROR - No valid repository location found!");
                        }
                    }
                } // end else web
            } // end else if not cd
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "File exists, not downloading again " + fileName);
            }

        } // end if file exists

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyDownload.importFile() " + fileName);
        }
        return fileName;
    } // end importFile()

    /*******************************************************************************
     * This routine will obtain the error message from the result of a command.
     * 
     * @param execResult
     * @return the error message, or null if the command produced no output
     ******************************************************************************/
    public static String getErrorMessage(CommandResult execResult) {
        String errmsg;
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> getErrorMessage()");
        }
        // display the error to the user.
        // try to get the stderr first, but if none, get the stdout
        errmsg = " ";
        errmsg = execResult.getStdErr();
        if (errmsg == null || errmsg.equals("")) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "No error msg in stderr, checking stdout");
            }
            errmsg = execResult.getStdOut();
        } // end if nothing in stderr
        if (errmsg != null) {
            char[] newlineS = new char[1];
            newlineS[0] = '\n';
            String singleNewline = new String(newlineS);
            char[] newlineS2 = new char[2];
            newlineS2[0] = '\n';
            newlineS2[1] = '\n';
            String doubleNewline = new String(newlineS2);
            // make them single newlines, otherwise they become really nasty in the
            // UI with <> appearing everywhere
            while (errmsg.contains(doubleNewline)) {
                errmsg = errmsg.replace(doubleNewline, singleNewline);
            }
            //
            // remove any ONE newline at the end
            //
            if (errmsg.endsWith(singleNewline)) {
                errmsg = errmsg.substring(0, errmsg.length() - 1);
            }
        } // end if there was a usable errmsg
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- getErrorMessage() [" + errmsg + "]");
        }
        return errmsg;
    } // end getErrorMessage()
}
