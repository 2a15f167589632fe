package com.ibm.hsc.common.util;

import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A utility class for the creation of Service Event resource instances.
 */
public class RMCUtils {

    /**
     * Directory where the service event resource files are written.
     */
    private static final String SERVICERM_DIR = "/var/ct/IW/log/mc/IBM.ServiceRM/";
    
    /**
     * The English_US locale.
     */
    private static final Locale ENGLISH_US = new Locale(Locale.ENGLISH.getLanguage(), 
                                                        Locale.US.getCountry());  
    /**
     * This is the state we use to open the service event.
     */
    private static final String OPEN   = "Open";
    
    /**
     * This is the error class for CUoD Service Events
     */
    private static final String CUSTOMER_UPGRADE_ON_DEMAND_ERROR_CLASS = "CUOD";
    
    /**
     * This is the error class for Surveillance Service Events
     */
    private static final String SURVEILLANCE_ERROR_CLASS = "SURVALNC";
    
    /**
     * This is the formatter for the time stamp of the service event,
     * in the format {@code MM/dd/yyyy HH:mm:ss}.
     */
    private static final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );

    /**
     * Trace details
     */
    private static final String TRACE_MASKD = "JRMCUTLD";
    
    /**
     * Trace first-failures
     */
    private static final String TRACE_MASKF = "JRMCUTLF";
    
    /**
     * Trace entry/exit
     */
    private static final String TRACE_MASKT = "JRMCUTLT";

    /**
     * Private constructor, so that this class is never instantiated
     */
    private RMCUtils() {

    }

    /**
     * Creates two sample CUoD service events.
     * 
     * @param args not used
     */
    public static void main(String[] args) {
        try {
            RMCUtils.makeCUoDSE("7038-6M2", 
                                "10AAD8D", 
                                "CUoDSFPMessages", 
                                "0001", 
                                null);

            RMCUtils.makeCUoDSE("7038-6M2", 
                                "10AAD8D", 
                                "CUoDMessages", 
                                "0002", 
                                null);
        
        } catch (SFPException e) {
            e.printStackTrace();
        }
    }

    /**
     * Make a CUoD Service Event.
     * 
     * <p>The service event is always created in the OPEN state.
     * 
     * @param machineType
     * @param serialNumber
     * @param bundleName The resource bundle from which to retrieve the message
     * @param messageId The key into the resource bundle to retrieve the message
     * @param messageArgs The replaceable args for the message
     * @throws SFPException
     */
    public static void makeCUoDSE(String machineType, 
                                  String serialNumber, 
                                  String bundleName, 
                                  String messageId, 
                                  String[] messageArgs) throws SFPException {
       
        String seFileName     = null;
        File   seFile         = null;
        String seFileBakName  = null;
        File   seFileBak      = null;
        PrintWriter seFileWriter = null;
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> makeCUoDSE(" + machineType + ", " 
                                                      + serialNumber + ", "
                                                      + bundleName + ", "
                                                      + messageId + ", "
                                                      + messageArgs + ")");
        }
        
        seFileName     = SERVICERM_DIR + "CUoD";
        seFile         = new File(seFileName);
        
        // If the Service Event file already exists, save it (overwriting any existing backup file)
        if (seFile.exists()) {
            seFileBakName  = seFileName + ".bak";
            seFileBak      = new File(seFileBakName);
            
            if (seFileBak.exists()) {
                seFileBak.delete();
            }
            // Keep the existing file as the one backup. The rename's result is not checked, so if
            // it fails, createNewFile leaves the old file in place and the append-mode writer adds
            // the new event after its contents.
            seFile.renameTo(seFileBak);
        }
        
        try {
            seFile.createNewFile();
            // The writer is opened in append mode. The file is normally new or empty at this
            // point, but an old file left behind by a failed rename is extended, not truncated.
            seFileWriter = new PrintWriter(new BufferedWriter(new FileWriter(seFile.getAbsolutePath(), true))); 
        } catch (IOException e) {
            throw new SFPException("0125", e);
        }
        
        seFileWriter.println("PersistentResourceAttributes::");
        seFileWriter.println("\tCallHomeCandidate=\"Yes\"");
        seFileWriter.println("\tHSCId=\"\"");
        seFileWriter.println("\tHSCName=\"\"");
        seFileWriter.println("\tStatus=\"" + OPEN + "\"");
        seFileWriter.println("\tFRUList={}");
        seFileWriter.println("\tNodes={");
        // From here on, the Nodes entry is one positional record: each println is one field in a
        // fixed order. Adding, removing or reordering a line shifts every field after it, and
        // mkrsrc then reads the values into the wrong attributes.
        seFileWriter.println("[\"" + CUSTOMER_UPGRADE_ON_DEMAND_ERROR_CLASS + "\"," ); // Attribute: ErrorClass
        seFileWriter.println("{\"" + machineType + "\"},");
        seFileWriter.println("{\"" + serialNumber + "\"},");
        seFileWriter.println("\"" + machineType + "\",");
        seFileWriter.println("\"" + serialNumber + "\",");
        seFileWriter.println("\"\",");
        // Values are put between double quotes with no escaping. A message, machine type or serial
        // number that contains a double quote, or a null (printed as the text null), goes into the
        // file as it is.
        seFileWriter.println("\"" + getMessage(bundleName, 
                                               messageId, 
                                               messageArgs,
                                               ENGLISH_US) + "\",");           // Message (English, US)
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        // The time is formatted in the JVM's default time zone. TS_FORMATTER is a shared
        // SimpleDateFormat, which is not thread-safe, so concurrent calls may garble the time
        // stamp.
        seFileWriter.println("\"" + TS_FORMATTER.format(new Date()) + "\",");    // TimeStamp (format: MM/dd/yyyy HH:mm:ss)
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("0,");
        seFileWriter.println("0,");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("0,");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        // The non-en_US locales, followed by the message translated into each of them
        seFileWriter.print("{");
        // Locales come out as strings such as "fr_FR" and are written with no separating spaces,
        // for example {"de_DE","fr_FR"}. An empty locale list gives {}.
        ArrayList allNonENUSLocales = getAllNonENUSLocales();
        for (int i=0; i < allNonENUSLocales.size(); ++i) {
            if (i > 0) {
                seFileWriter.print(",");
            }
            seFileWriter.print("\"" + allNonENUSLocales.get(i) + "\"");
        }
        seFileWriter.println("},");
        seFileWriter.print("{");
        // getErrorMessages returns exactly one message per locale, using the message ID where a
        // locale cannot be parsed, so the counts of the two lists always match.
        ArrayList errorMessages = getErrorMessages(messageId, bundleName, messageArgs, allNonENUSLocales);
        for (int i=0; i < errorMessages.size(); ++i) {
            if (i > 0) {
                seFileWriter.print(",");
            }
            seFileWriter.print("\"" + errorMessages.get(i) + "\"");
        }
        seFileWriter.println("},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\"");
        seFileWriter.println("]");    
        seFileWriter.println("}");                                                    
        seFileWriter.println("\tComponentID=\"\"");
        seFileWriter.println("\tSpecialHandling=\"1\"");
        // The file must be closed, and so flushed, before mkrsrc reads it. Otherwise the buffered
        // tail of the record may be missing. If the writer hits an I/O error, PrintWriter does not
        // throw, so write errors are never reported here.
        seFileWriter.close();
        // The command is one string that exec splits on whitespace. This only works while the path
        // contains no spaces, which holds for the fixed SERVICERM_DIR plus "CUoD".
        String cmd = "/usr/bin/mkrsrc -f " + seFile.getAbsolutePath() + " IBM.ServiceEvent";
        
        Process p = null;
        try {
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "Issuing command: " + cmd);
            }
            // The child's output and error streams are never read. A command that writes more than
            // the pipe buffer can hold would block, and waitFor would then wait forever.
            p = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            throw new SFPException("0125", e);
        }
        
        try {
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "Waiting for the following command to complete: " + cmd);
            }
            int exitStatus = p.waitFor();
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "The command " + cmd + " completed with an exit status of " + exitStatus);
            }
            // Any non-zero exit status is reported as SFPException "0125", with the status number
            // carried in the message of the wrapped exception.
            if (exitStatus != 0) 
                throw new SFPException("0125", new Exception(String.valueOf(exitStatus)));
            
        } catch (InterruptedException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "InterruptedException caught in makeCUoDSE() method: " + e.getMessage());
            }
            // The thread's interrupt flag is not restored before the checked exception is
            // rethrown.
            throw new SFPException("0125", e);
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- makeCUoDSE(...)");
        }
    }
    
    /**
     * Make a Surveillance Service Event.
     * 
     * <p>The service event is always created in the OPEN state.
     * 
     * @param fruPartNumber
     * @param machineType
     * @param serialNumber
     * @param nodeName
     * @param nodeId
     * @param symptom
     * @param eventType
     * @param severity
     * @param message
     * @param failingFru
     * @param occurrenceTime
     * @param bundleName
     * @param messageId
     * @param messageArgs
     * @param allNonENUSLocales the non-en_US locales, may be null
     * @param errorMessages the message for each of the non-en_US locales, may be null
     * @throws SFPException
     */
    public static void makeSurvSE(String fruPartNumber, 
                                  String machineType, 
                                  String serialNumber, 
                                  String nodeName, 
                                  String nodeId, 
                                  String symptom, 
                                  String eventType, 
                                  String severity, 
                                  String message, 
                                  String failingFru,
                                  Date occurrenceTime,
                                  String bundleName,
                                  String messageId,
                                  String[] messageArgs,
                                  ArrayList allNonENUSLocales,
                                  ArrayList errorMessages) throws SFPException {
        
        String seFileName     = null;
        File   seFile         = null;
        String seFileBakName  = null;
        File   seFileBak      = null;
        PrintWriter seFileWriter = null;
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> makeSurvSE(" + fruPartNumber + ", " 
                                                      + machineType + ", "
                                                      + serialNumber + ", " 
                                                      + nodeName + ", "
                                                      + nodeId + ", "
                                                      + symptom + ", "
                                                      + eventType + ", "
                                                      + severity + ", "
                                                      + message + ", "
                                                      + failingFru + ", "
                                                      + occurrenceTime + ", "
                                                      + bundleName + ", "
                                                      + messageId + ", "
                                                      + messageArgs + ", "
                                                      + allNonENUSLocales + ", "
                                                      + errorMessages + ")");
        }
        
        seFileName     = SERVICERM_DIR + "Surveillance";
        seFile         = new File(seFileName);
        
        // If the Service Event file already exists, save it (overwriting any existing backup file)
        if (seFile.exists()) {
            seFileBakName  = seFileName + ".bak";
            seFileBak      = new File(seFileBakName);
            
            if (seFileBak.exists()) {
                seFileBak.delete();
            }
            // Same backup rule as makeCUoDSE, but the target file is "Surveillance", so the two
            // kinds of event never overwrite each other's files. An unchecked rename failure means
            // the append-mode writer below adds to the old file.
            seFile.renameTo(seFileBak);
        }
        
        try {
            seFile.createNewFile();
            // Append mode, as in makeCUoDSE. Failures in this method use SFPException "0108"
            // instead of "0125".
            seFileWriter = new PrintWriter(new BufferedWriter(new FileWriter(seFile.getAbsolutePath(), true))); 
        } catch (IOException e) {
            throw new SFPException("0108", e);
        }
        
        seFileWriter.println("PersistentResourceAttributes::");
        // Unlike CUoD events, surveillance events are marked as not call-home candidates, and they
        // carry a one-entry FRUList. Only the last of its six fields is filled, with
        // fruPartNumber.
        seFileWriter.println("\tCallHomeCandidate=\"No\"");
        seFileWriter.println("\tHSCId=\"\"");
        seFileWriter.println("\tHSCName=\"\"");
        seFileWriter.println("\tStatus=\"" + OPEN + "\"");
        seFileWriter.println("\tFRUList={");
        seFileWriter.println("[\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"" + fruPartNumber + "\"");
        seFileWriter.println("]");
        seFileWriter.println("}");
        seFileWriter.println("\tNodes={");                                                    
        // This is a positional Nodes record with the same layout as in makeCUoDSE. Here the node
        // name and ID, the message, event type, symptom, severity and failing FRU fill slots that
        // the CUoD event leaves empty or fills with machine type and serial.
        seFileWriter.println("[\"" + SURVEILLANCE_ERROR_CLASS + "\","); // Attribute: ErrorClass
        seFileWriter.println("{\"" + machineType + "\"},");
        seFileWriter.println("{\"" + serialNumber + "\"},");
        seFileWriter.println("\"" + nodeName + "\",");
        seFileWriter.println("\"" + nodeId + "\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"" + message + "\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"" + eventType + "\",");
        seFileWriter.println("\"" + symptom + "\",");
        seFileWriter.println("\"" + severity + "\",");
        seFileWriter.println("\"" + failingFru + "\",");
        // occurrenceTime must not be null, because SimpleDateFormat.format throws on a null Date.
        // That exception is unchecked and is not turned into an SFPException.
        seFileWriter.println("\"" + TS_FORMATTER.format(occurrenceTime) + "\",");// time stamp, with the date and time separated by space
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("0,");
        seFileWriter.println("0,");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\",");
        seFileWriter.println("0,");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        // The non-en_US locales, followed by the message translated into each of them
        seFileWriter.print("{");
        // A null list is written as an empty list {}. This lets callers give no translations at
        // all. The caller must keep the two lists the same length and in the same order.
        if (allNonENUSLocales != null) {
            for (int i=0; i < allNonENUSLocales.size(); ++i) {
                if (i > 0) {
                    seFileWriter.print(",");
                }
                seFileWriter.print("\"" + allNonENUSLocales.get(i) + "\"");
            }
        }
        seFileWriter.println("},");
        seFileWriter.print("{");
        if (errorMessages != null) {
            for (int i=0; i < errorMessages.size(); ++i) {
                if (i > 0) {
                    seFileWriter.print(",");
                }
                seFileWriter.print("\"" + errorMessages.get(i) + "\"");
            }
        }
        seFileWriter.println("},");
        seFileWriter.println("{},");
        seFileWriter.println("{},");
        seFileWriter.println("\"\",");
        seFileWriter.println("\"\"");
        seFileWriter.println("]");    
        seFileWriter.println("}");
        // Unlike the CUoD file, this file ends after the Nodes block, without ComponentID or
        // SpecialHandling lines.
        seFileWriter.close();
        
        String cmd = "/usr/bin/mkrsrc -f " + seFile.getAbsolutePath() + " IBM.ServiceEvent";
        
        Process p = null;
        try {
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "Issuing command: " + cmd);
            }
            // A single command string split on whitespace, so it relies on the fixed path having
            // no spaces.
            p = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            throw new SFPException("0108", e);
        }
        
        try {
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "Waiting for the following command to complete: " + cmd);
            }
            int exitStatus = p.waitFor();
            if (Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD, "The command " + cmd + " completed with an exit status of " + exitStatus);
            }
            if (exitStatus != 0) 
                throw new SFPException("0108", new Exception(String.valueOf(exitStatus)));
            
        } catch (InterruptedException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "InterruptedException caught in makeSurvSE() method: " + e.getMessage());
            }
            // As in makeCUoDSE, the interrupt is turned into an SFPException without setting the
            // interrupt flag again.
            throw new SFPException("0108", e);
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- makeSurvSE(...)");
        }
    }
    
    /**
     * Make a Surveillance Service Event.
     * 
     * <p>This method is a wrapper around the primary makeSurvSE method.
     * It looks up the non-en_US locales and the message for each of them,
     * so that callers do not have to translate the message themselves.
     * 
     * @param fruPartNumber
     * @param machineType
     * @param serialNumber
     * @param nodeName
     * @param nodeId
     * @param symptom
     * @param eventType
     * @param severity
     * @param message
     * @param failingFru
     * @param occurrenceDate
     * @param bundleName
     * @param messageId
     * @param messageArgs
     * @throws SFPException
     */    
    public static void makeSurvSE(String fruPartNumber, 
                                  String machineType, 
                                  String serialNumber, 
                                  String nodeName, 
                                  String nodeId, 
                                  String symptom, 
                                  String eventType, 
                                  String severity, 
                                  String message, 
                                  String failingFru,
                                  Date occurrenceDate,
                                  String bundleName,
                                  String messageId,
                                  String[] messageArgs) throws SFPException {
        
        ArrayList allNonENUSLocales = null;
        ArrayList errorMessages = null;
        
        // The locales and messages are built here in the same pass, so they are parallel as the
        // primary makeSurvSE requires.
        allNonENUSLocales = getAllNonENUSLocales();
        errorMessages = getErrorMessages(messageId, bundleName, messageArgs, allNonENUSLocales);
        makeSurvSE(fruPartNumber, 
                   machineType, 
                 serialNumber, 
                 nodeName, 
                 nodeId, 
                 symptom, 
                 eventType, 
                 severity, 
                 message, 
                 failingFru,
                 occurrenceDate,
                 bundleName,
                 messageId,
                 messageArgs,
                 allNonENUSLocales,
                 errorMessages
              );

    }
    
    /**
     * Get a message from the resource bundle specified by the bundle name and message ID and
     * substitute any args.
     * 
     * @param bundleName
     * @param messageId
     * @param args
     * @param locale
     * @return The localized message with the args substituted
     */
    private static String getMessage(String bundleName, String messageId, String[] args, Locale locale) {
        String message = null;
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> getMessage(" + bundleName + ", " 
                                                      + messageId + ", "
                                                      + args + ", "
                                                      + locale + ")");
        }
        
        // The message ID is passed as both the key and the fallback text, so a missing key gives
        // back the ID itself instead of null.
        message = HSCResourceBundleUtil.getMessage(locale, 
                                                   bundleName, 
                                                   messageId, 
                                                   messageId, 
                                                   args, 
                                                   false);
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- getMessage(" + bundleName + ", " 
                                                      + messageId + ", "
                                                      + args + ", "
                                                      + locale + ") returning : " + message);
        }
        
        return message;
    }
    
    /**
     * Retrieve all non-en_US locales from the locale list. Only entries whose
     * locale part (before the first space) has the form ll_CC are used.
     * 
     * @return A non-null list of the non-en_US locale strings.
     */
        private static ArrayList getAllNonENUSLocales() {
        ArrayList allNonENUSLocalesList = null;
        String[]  allNonENUSLocales = null;
        int i; 
        int j;

        // Each entry is expected to start with an ll_CC locale followed by a space. For example,
        // "fr_FR French" has its first space at index 5 and yields "fr_FR".
        allNonENUSLocales = GeneralUtil.getLocaleList();
        if (allNonENUSLocales == null) {
            allNonENUSLocalesList = new ArrayList(0);
        } else {
            allNonENUSLocalesList = new ArrayList(allNonENUSLocales.length);
            for (i = 0; i < allNonENUSLocales.length; ++i) {
                if (allNonENUSLocales[i] != null) {
                    j = allNonENUSLocales[i].indexOf((int) ' ');
                    // Entries with no space, or with any other prefix length (such as "fr French"
                    // or "zh_Hant_TW ..."), are skipped. Null entries are skipped too.
                    if (j == 5) { // expected: ll_CC, e.g., en_US, en_GB, zh_SG, etc.
                        String localeString = allNonENUSLocales[i].substring(0, j);
                        // en_US is left out because makeCUoDSE writes the en_US message in its own
                        // field.
                        if (!localeString.equals("en_US")) {
                            allNonENUSLocalesList.add(localeString);
                        }
                    }
                }
            }
        }

        return allNonENUSLocalesList;
    } 
    
    /**
     * Get the specified message, with any args substituted, for each of the given locales.
     * For a locale string that is null or cannot be parsed, the message ID is used instead.
     * 
     * @param messageId
     * @param bundleName
     * @param messageArgs
     * @param allNonENUSLocalesList
     * @return The messages, one for each locale in the list
     */    
    private static ArrayList getErrorMessages(String messageId, String bundleName, String[] messageArgs, ArrayList allNonENUSLocalesList) {
    	ArrayList errorMessagesList = null;
        String    nonENUSLocaleString = null;
        Locale    nonENUSLocale = null;
    	int       i = 0;
        
        errorMessagesList = new ArrayList();
        // The result always has the same size as the input list, in the same order. Positions
        // whose locale is null or cannot be parsed get the message ID, which keeps the two lists
        // parallel.
        for (i=0; i < allNonENUSLocalesList.size(); ++i) {
            nonENUSLocaleString = (String) allNonENUSLocalesList.get(i);
            if (nonENUSLocaleString == null) {
                errorMessagesList.add(messageId); // better than nothing
                continue;
            }

            nonENUSLocale = parseLocaleString(nonENUSLocaleString);
            if (nonENUSLocale == null) {
                errorMessagesList.add(messageId); // better than nothing
                continue;
            }
            
            errorMessagesList.add(getMessage(bundleName, messageId, messageArgs, nonENUSLocale));
        }
        
        return errorMessagesList;
    }
    
    /**
     * Convert a Locale string in the form ll_CC to a Locale object.
     * 
     * @param localeString
     * @return a Locale object, or null, if the string is invalid
     */
    private static Locale parseLocaleString(String localeString) {
        Locale locale = null;
        
        // Only the exact form ll_CC is accepted: five characters with the underscore at index 2.
        // For example, "pt_BR" becomes a Locale with language pt and country BR. Case and letters
        // are not checked.
        if (localeString != null && localeString.length() == 5 && localeString.indexOf('_') == 2) {
            locale = new Locale(localeString.substring(0, 2), localeString.substring(3, 5));
        }
        
        return locale;
    }
}
