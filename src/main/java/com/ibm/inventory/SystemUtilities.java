/*
 * Provides the mksysplan trace helpers, a debug archive builder, a system-plan file name lookup,
 * partition access and IOR checks, and exception tracing. Most methods report through the
 * pushTrace/addTrace/popTrace family, which funnels into dbg. dbg tags each line with the caller
 * found by getClassMethodLine and writes it to both the Trace facility and the mksysplan HMC log.
 * The shared static m_debug flag, set by setDebugOptOn, decides whether the printExptnStack
 * methods rethrow or absorb errors. putCSDMLDebugFileAsStream writes the CSDML stream first and
 * then adds log and VPD files through addFileToZipArchive, all through one writer over one zip
 * stream.
 */
package com.ibm.inventory;

import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.csdml.reader.XMLFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helper methods for mksysplan tracing, debug archives and user access checks.
 */
public class SystemUtilities {

    /** File name extension of the CSDML entry within the debug .zip file */
    public static final String CSDML = ".csdml";
    /** Path to mksysplan logs on specified system */
    public static final String LOGDIR = "/var/hsc/log/";
    /**
     * Path of {@link #LOGDIR LOGDIR} within the debug .zip file
     */
    public static final String LOGZIPDIR = "LDW/logs/";
    /** Full name and path to mksysplan log file on specified system */
    public static final String MKSYSPLANLOG = LOGDIR + "mksysplan.log";
    /**
     * Full name and path to {@link #MKSYSPLANLOG MKSYSPLANLOG} log file within
     * the debug .zip file
     */
    public static final String MKSYSPLANLOGZIP = LOGZIPDIR + "mksysplan.log";
    /** Path of mksysplan vpd file on specified system */
    public static final String VPDXMLFILEDIR = "/var/adm/invscout/";
    /**
     * Path of {@link #VPDXMLFILEDIR VPDXMLFILEDIR} within the debug .zip
     * file
     */
    public static final String VPDXMLFILEZIPDIR = "LDW/VPD/";

    /** Full name and path of iqzdtrac trace logs on specified system */
    public static final String IQZDTRACLOG = LOGDIR + "iqzdtrac.trm";
    /**
     * Full name and path of {@link #IQZDTRACLOG IQZDTRACLOG} trace logs within
     * the debug .zip file
     */
    public static final String IQZDTRACLOGZIP = LOGZIPDIR + "iqzdtrac.trm";

    /**
     * Process-wide flag shared by all threads; false until setDebugOptOn(true). The
     * printExptnStack methods read it to decide whether a PIHscClientException reaching their
     * catch blocks is rethrown.
     */
    private static boolean m_debug = false;
    /**
     * Trace category passed to Trace.trace for every line dbg writes.
     */
    private static final String LDWCLI_T = "LDWCLI_T";
    /**
     * Serves both as the HMCLogger name in dbg and as the file-name prefix matched when rotated
     * logs are collected into the debug archive.
     */
    private static final String MKSYSPLAN_LOG = "mksysplan";
    private static final String MKSYS_MASK = "ldw_mksysplan";

    /**
     * Fully qualified "class.method" names of stack frames that getClassMethodLine passes over, so
     * a trace line names the code that called the helpers rather than the helpers themselves.
     * Renaming or moving a listed helper without updating this set makes traces report the
     * helper's own location.
     */
    private static TreeSet<String> classMethodsToSkip = null;

    static {
        classMethodsToSkip = new TreeSet<String>();
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.printObject");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.getClassMethodLine");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.dbg");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.pushTrace");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.addTrace");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.addParamTrace");
        classMethodsToSkip.add("com.ibm.inventory.SystemUtilities.popTrace");
        classMethodsToSkip.add("com.ibm.inventory.ViosUtils.log");
        // The top of the array from Thread.getStackTrace() can hold these stack-capturing frames
        // themselves; skipping them lets the walk reach the real caller.
        classMethodsToSkip.add("java.lang.Thread.getStackTraceImpl");
        classMethodsToSkip.add("java.lang.Thread.getStackTrace");
    }

    // debug option
    public static void setDebugOptOn(boolean b) {
        // Entry and exit traces here go to PISystemPlanUtils directly rather than through
        // pushTrace, and only while its tracing is on.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("SystemUtilities:setDebugOptOn" + " m_debug=" + b);
        }
        m_debug = b;
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("SystemUtilities:setDebugOptOn");
        }
    }

    public static boolean isDebugOptOn() {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("SystemUtilities:isDebugOptOn" + " m_debug=" + m_debug);
            PISystemPlanUtils.cliPopTrace("SystemUtilities:isDebugOptOn");
        }
        return m_debug;
    }

    /**
     * Used to zip up the CSDML data, the mksysplan logs and vpd xml file.
     */
    public static void putCSDMLDebugFileAsStream(CSDMLReader reader, String dbgFileName, String vpdFileName) {
        // Any exception, including a failure to open the output file, is traced and swallowed
        // here, so the caller receives no error.
        try {
            pushTrace("start");
            addParamTrace("dbgFileName", dbgFileName);
            addParamTrace("vpdFileName", vpdFileName);

            // The single OutputStreamWriter below wraps this zip stream and is reused for every
            // entry, so it must be flushed before each closeEntry; otherwise buffered characters
            // would land in the next entry.
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dbgFileName));
            zos.setMethod(zos.DEFLATED);
            // create entry
            String file = dbgFileName.substring(dbgFileName.lastIndexOf('/') + 1, dbgFileName.indexOf('.'));
            // The entry name is the text between the last slash and the first dot of dbgFileName,
            // plus .csdml; for example /tmp/plan.zip gives plan.csdml.
            String entryName = file + CSDML;

            // All text, CSDML and log files alike, is encoded as UTF-8 into the entries.
            OutputStreamWriter oos = new OutputStreamWriter(zos, "utf-8");
            ZipEntry z = new ZipEntry(entryName);
            zos.putNextEntry(z);

            // write data
            char buf[] = new char[4096];
            // Copies the reader in 4096-character chunks until it returns -1; the traced length is
            // only that of the first chunk.
            int read = reader.read(buf);
            addTrace("Tracing buffer len=" + read);
            while (read >= 0) {
                oos.write(buf, 0, read);
                read = reader.read(buf);
            }
            // The flush pushes buffered characters into the CSDML entry before it is closed.
            oos.flush();
            zos.closeEntry();
            // adding log files
            File directory = new File(LOGDIR);
            // File.list() returns null when LOGDIR is missing or unreadable, which this check
            // guards. An existing but empty directory takes the loop path and adds nothing.
            if (directory.list() != null) {
                for (String fileNames : directory.list()) {
                    // Matches rotated logs such as mksysplan.log.1 or mksysplan.log.12. The
                    // current mksysplan.log has no numeric suffix and is added separately below.
                    if (fileNames.matches(MKSYSPLAN_LOG + ".log.[0-9][0-9]*")) {
                        addFileToZipArchive(oos, zos, LOGDIR + fileNames, LOGZIPDIR + fileNames);
                    }
                }
            }
            else {
                addTrace("No mksysplan.log.n files found.");
            }
            // Each file is added only if it can be opened; addFileToZipArchive skips a missing one
            // with a trace instead of failing the archive.
            addFileToZipArchive(oos, zos, MKSYSPLANLOG, MKSYSPLANLOGZIP);
            addFileToZipArchive(oos, zos, IQZDTRACLOG, IQZDTRACLOGZIP);
            // VPD xml file
            addFileToZipArchive(oos, zos, VPDXMLFILEDIR + vpdFileName, VPDXMLFILEZIPDIR + vpdFileName);

            // finish completes the archive. Then the writer, whose close also closes the zip
            // stream beneath it, and the CSDML reader are closed.
            zos.finish();
            oos.close();
            reader.close();
            zos.close();
        }
        catch (Exception e) {
            addTrace("****** catch exception ");
            addTrace("RTTE |message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
        }
        // Runs on both the success and the exception path, so the enter and exit trace lines stay
        // paired.
        popTrace("end");
    }

    /**
     * Copies one text file into a new entry named entry, through the caller's writer over zos. The
     * FileReader is opened before putNextEntry, so a missing file throws before any entry exists
     * and is only traced; other I/O errors propagate to the caller. Reading uses the platform
     * default charset, while writing uses the writer's encoding.
     */
    private static void addFileToZipArchive(OutputStreamWriter oos, ZipOutputStream zos, String fileName, String entry) throws Exception {
        try {
            pushTrace("start");
            addParamTrace("filename", fileName);
            addParamTrace("entryname", entry);
            FileReader fr = new FileReader(fileName);
            ZipEntry ze = new ZipEntry(entry);
            zos.putNextEntry(ze);
            // write data
            char buf[] = new char[4096];
            int read = fr.read(buf);
            while (read >= 0) {
                oos.write(buf, 0, read);
                read = fr.read(buf);
            }
            // Flushing before closeEntry keeps this file's characters inside its own entry.
            oos.flush();
            zos.closeEntry();
            fr.close();
            popTrace("done with " + entry);
        }
        catch (FileNotFoundException e) {
            addTrace("***FileNotFoundException*** " + fileName);
            printCleanExptnStack(e);
        }
    }

    /**
     * Builds the VPD file name from the first System object's first description value, which is
     * expected to hold type-model and serial separated by '*'. For example "AAAA-BBB*12345" gives
     * "AAAA-BBB_12345.VPD.xml".
     */
    public static String getMTMSN(Registry dt) {
        pushTrace();
        String systemXMLFile = "VPD.xml";
        // e.g. <type-model>_<serial>.VPD.xml
        try {

            // A missing System object or description, or a non-String value, throws here, and the
            // catch keeps the default name.
            String descValue = (String) ((com.ibm.p2v.viewer.csdmlbeans.system.System) dt.getDataStore().getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0)).getPropValues_description().get(0);

            // index1 > 0 rejects both a missing '*' and one in the first position; either case
            // keeps "VPD.xml".
            int index1 = descValue.indexOf("*");
            if (index1 > 0) {

                String typeMT = descValue.substring(0, index1);
                String serialNumber = descValue.substring(index1 + 1);
                systemXMLFile = typeMT + "_" + serialNumber + ".VPD.xml";

            }

        }
        catch (Exception e) {
            addTrace("exception ");
            addTrace("RTTE |message:" + e.getMessage() + "cause:" + e.getCause() + e.getClass());
        }
        popTrace("returning " + systemXMLFile);
        return systemXMLFile;
    }

    // user access method.
    public static boolean userHasAllResourceAccess(String user, String cecName, boolean createNewAcaClient) throws PIHscClientException {
        // Decides whether user may see every partition of cecName. The assignment list comes
        // either from a new AcaClient, which is finished right after the call, or from the shared
        // handle kept by HscLoginModule, which is left open. An IOException on either path becomes
        // a PIHscClientException with code 800E.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("SystemUtilities:userHasAllResourceAccess");
            PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess checking user:" + user + " access for cec:" + cecName);

        }
        int userAccessFlags = 0;
        Vector listAllowedLpars = null;
        String listAllowedLpar[] = null;
        listAllowedLpar = null;
        boolean hasAllPartitionsAccess = false;
        boolean hasAllResourceAccess = false;
        AcaClient aca = null;
        AcaClient ACAClient = null;
        try {

            if (createNewAcaClient) {
                ACAClient = new AcaClient();
                listAllowedLpar = ACAClient.GetUserAssignment(user, 11);

                ACAClient.Finish();
            }
            else {
                ACAClient = HscLoginModule.getAcaClientHandle();
                listAllowedLpar = ACAClient.GetUserAssignment(user, 11);
            }

        }
        catch (IOException e) {
            PIHscClientException he = new PIHscClientException("800E", "AcaMessages", "800E");

            throw he;
        }

        // A null list means the lookup returned nothing usable. The result is false, and the
        // client's message is traced.
        if (listAllowedLpar != null) {

            // Only the first entry is checked for the literal "ALL:", which grants access
            // regardless of cecName.
            if ((listAllowedLpar.length > 0) && (listAllowedLpar[0].equals("ALL:"))) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess user has " + "ALL_RESOURCES access.");

                }
                hasAllResourceAccess = true;
            }
            else {
                int vectorIndx;
                // Create a Vector with String objects
                listAllowedLpars = new Vector();
                for (vectorIndx = 0; vectorIndx < listAllowedLpar.length; vectorIndx++) {
                    try {
                        // Each entry is expected as "name|uuid", and the name part is discarded.
                        // An entry with fewer than two '|'-separated tokens throws
                        // NoSuchElementException, which is traced and skips only that entry.
                        StringTokenizer lparNameStk = new StringTokenizer(listAllowedLpar[vectorIndx], "|");
                        @SuppressWarnings("unused")
                        String userName = lparNameStk.nextToken();
                        String lparUuid = lparNameStk.nextToken();
                        // The first uuid starting with ALL_PARTITIONS ends the scan and grants
                        // access without consulting the CEC.
                        if (lparUuid.startsWith("ALL_PARTITIONS")) {
                            hasAllPartitionsAccess = true;
                            break;
                        }
                        else {
                            listAllowedLpars.addElement(lparUuid);
                        }
                    }
                    catch (NoSuchElementException nsee) {
                        if (PISystemPlanUtils.isTracing()) {

                            PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess " + "Unexpected string format: " + listAllowedLpar[vectorIndx]);

                        }
                    }
                }
                if (hasAllPartitionsAccess) {

                    if (PISystemPlanUtils.isTracing()) {

                        PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess user does NOT" + " have ALL_RESOURCES access.");
                        PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess but GetUserAssignemnt" + " returned: ALL_PARTITIONS access.");

                    }
                    hasAllResourceAccess = true;
                }
                else {
                    if (PISystemPlanUtils.isTracing()) {

                        PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess user does NOT" + " have ALL_RESOURCES access.");
                        PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess GetUserAssignemnt returned: " + listAllowedLpars);

                    }
                    // Without a CEC name there is nothing to compare the assigned uuids against,
                    // so access is denied.
                    if (cecName == null) {
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess No CEC name given, so returning false.");

                        }

                        hasAllResourceAccess = false;

                    }
                    else {

                        Vector cecLogicalPartitions = IdpCecClient.getInstance(cecName, false).getPartitionNames();
                        // Create a Vector with String objects
                        Vector cecPartitions = new Vector();
                        for (vectorIndx = 0; vectorIndx < cecLogicalPartitions.size(); vectorIndx++) {
                            // Element 0 of each partition record is compared with the assigned
                            // UUIDs; an empty assignment list is denied.
                            cecPartitions.addElement(((String[]) cecLogicalPartitions.elementAt(vectorIndx))[0]);

                            if (PISystemPlanUtils.isTracing()) {
                                PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess InternalNames:" + cecPartitions.lastElement().toString());

                            }

                        }
                        // Access is granted only when every assigned uuid is a partition of this
                        // CEC. For example, assigned [A, B] against CEC partitions [A, B, C] gives
                        // true, while assigned [A, D] gives false because D is not on the CEC.
                        if (!listAllowedLpars.isEmpty() && cecPartitions.containsAll(listAllowedLpars)) {
                            if (PISystemPlanUtils.isTracing()) {
                                PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess user has access" + " to all given lpars. Returning " + true + '.');
                            }
                            hasAllResourceAccess = true;
                        }
                        else {
                            if (PISystemPlanUtils.isTracing()) {
                                PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess All lpar names" + " do not match. Returning " + false + '.');
                            }
                            hasAllResourceAccess = false;
                        }
                    }
                }
            }
        }
        else {
            if (PISystemPlanUtils.isTracing()) {

                PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess GetUserAssignment" + " returned null array.");

                PISystemPlanUtils.cliAddTrace("SystemUtilities:userHasAllResourceAccess Error MSG:" + ACAClient.GetMessage());

            }

            hasAllResourceAccess = false;
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("SystemUtilities:userHasAllResourceAccess returning=" + hasAllResourceAccess);
        }

        return (hasAllResourceAccess);
    }

    /**
     * For each key of bean, traces the values at indices 0 to bean.size()-1, one line per key and
     * index; a bean of size 2 with keys k1 and k2 gives four lines. Nothing is written unless
     * tracing is on, and a null bean produces only the enter and exit lines.
     */
    public static void TracePropertyBean(PropertyBean bean) {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("SystemUtilities:LogPropertyBean");

            if (bean == null) {
                PISystemPlanUtils.cliPopTrace("SystemUtilities:LogPropertyBean");
                return;
            }
            PISystemPlanUtils.cliAddTrace("SystemUtilities:LogPropertyBean size=" + bean.size());

            for (String keyVal : (Vector<String>) bean.keys()) {

                for (int j = 0; j < bean.size(); j++) {
                    if (PISystemPlanUtils.isTracing()) {
                        Object tmp = bean.getProperty(keyVal, j);
                        PISystemPlanUtils.cliAddTrace("SystemUtilities:LogPropertyBean " + keyVal + "[" + j + "]=" + tmp);
                    }
                }
            }

            PISystemPlanUtils.cliPopTrace("SystemUtilities:LogPropertyBean");
        }
    }

    /**
     * Check if the server is IOR enabled
     * 
     * @param sysname - name of the managed system
     * @return - return true if the server is IOR enabled, Otherwise false.
     */
    public static boolean isIORCapable(String sysname) {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("SystemUtilities:isIORCapable managed system: " + sysname);
        }
        // Resolves the system name to its internal name, loads the matching OmCecMgr and asks it.
        // Any exception on the way is traced with its full stack, and the method returns false.
        boolean retValue = false;
        try {

            String sysUuid = IdpCecClient.getInstance(sysname, true).getCECDataBean().getInternalName();
            OmCecMgr cecObj = OmCecMgr.getCecMgr(sysUuid);
            retValue = cecObj.isIORSupported();

        }
        catch (Exception e) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils.cliAddTrace("SystemUtilities:isIORCapable Exception:" + e.toString());
                for (int k = 0; k < e.getStackTrace().length; k++) {
                    PISystemPlanUtils.cliAddTrace("SystemUtilities:isIORCapable Exception:" + e.getStackTrace()[k]);
                }
            }
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("SystemUtilities:isIORCapable " + retValue);
        }
        return retValue;
    }

    /**
     * Selects the marker dbg puts before a trace line: ENTER gives "-->", CONCAT "inv: ", EXIT
     * "<--", and DONT writes nothing.
     */
    public enum TraceOP {
        ENTER,
        CONCAT, // same indent
        EXIT,
        DONT
    }

    /**
     * dbg writes only levels from LOW upward, so NOT suppresses a line. LOW through HIGH1 are
     * treated alike, and the overloads without a level use HIGH.
     */
    public enum TraceLVL {
        NOT,
        LOW,
        MED,
        HIGH,
        HIGH1;

    }

    /**
     * The push, add and pop overloads below differ only in marker and default level. Each call
     * goes through dbg with lineOnly false, so its line carries Class:method[line] of the caller.
     */
    public static void pushTrace() {
        pushTrace("");
    }

    public static void pushTrace(String text) {
        pushTrace(text, TraceLVL.HIGH);
    }

    public static void pushTrace(String text, TraceLVL level) {
        dbg(text, level, TraceOP.ENTER, false);
    }

    public static void addTrace() {
        addTrace("");
    }

    public static void addTrace(String text) {
        addTrace(text, TraceLVL.HIGH);
    }

    public static void addTrace(String text, TraceLVL level) {
        dbg(text, level, TraceOP.CONCAT, false);
    }

    public static void addParamTrace(String paramName, String val) {
        addParamTrace("", paramName, val, TraceLVL.HIGH);
    }

    public static void addParamTrace(String text, String paramName, String val) {
        addParamTrace(text, paramName, val, TraceLVL.HIGH);
    }

    /**
     * Produces "text param: name=val". In the two-argument form text is empty, so
     * addParamTrace("dbgFileName", "/tmp/plan.zip") logs " param: dbgFileName=/tmp/plan.zip".
     */
    public static void addParamTrace(String text, String paramName, String val, TraceLVL level) {
        String traceText = text + " param: " + paramName + "=" + val;
        dbg(traceText, level, TraceOP.CONCAT, false);
    }

    public static void popTrace() {
        popTrace("");
    }

    public static void popTrace(String text) {
        popTrace(text, TraceLVL.HIGH);
    }

    public static void popTrace(String text, TraceLVL level) {
        dbg(text, level, TraceOP.EXIT, false);
    }

    /**
     * Writes one line, to both Trace under LDWCLI_T and the mksysplan HMC log. The line is the
     * caller location from getClassMethodLine, a space and text, prefixed by the marker for op.
     * Any exception, including a null level or op, is swallowed, so a tracing failure does not
     * propagate to the caller.
     */
    public static void dbg(String text, TraceLVL level, TraceOP op, boolean lineOnly) {
        try {
            if (level.ordinal() >= TraceLVL.LOW.ordinal()) {
                String tracecat = LDWCLI_T;
                // Fixed threshold: a Trace.LEVEL below 2 turns off all output, whatever level is
                // passed.
                int traceLevel = 2;
                if (traceLevel <= Trace.LEVEL) {

                    String str = getClassMethodLine(lineOnly) + " " + text;
                    switch (op) {
                        case ENTER:
                            Trace.trace(tracecat, "-->" + str);
                            HMCLogger.info(MKSYSPLAN_LOG, MKSYS_MASK, "-->" + str); // mksysplan_log
                            break;
                        case CONCAT:
                            Trace.trace(tracecat, "inv: " + str);
                            HMCLogger.info(MKSYSPLAN_LOG, MKSYS_MASK, "inv: " + str);
                            break;
                        case EXIT:
                            Trace.trace(tracecat, "<--" + str);
                            HMCLogger.info(MKSYSPLAN_LOG, MKSYS_MASK, "<--" + str);
                            break;
                        case DONT:
                        default:
                            break;
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }

    public static String getClassMethodLine(boolean lineOnly) {
        StackTraceElement[] t = Thread.currentThread().getStackTrace();

        for (StackTraceElement tt : t) {
            String classname = tt.getClassName();
            String methodname = tt.getMethodName();
            if (!classMethodsToSkip.contains(classname + "." + methodname)) {

                int index = classname.lastIndexOf(".");
                if (index != -1) // strip the package name
                    classname = classname.substring(index + 1);

                // getLineNumber is negative when the line is unknown, and that number is printed
                // as is.
                int i = tt.getLineNumber();
                String traceText = null;
                if (lineOnly) {
                    traceText = "[Line:" + i + "]";

                }
                else {
                    traceText = classname + ":" + methodname + "[" + i + "]";

                }
                return traceText;
            }
        }

        return null;
    }

    /**
     * Traces e and its frames, then hands dt as CSDML to SysUtil with the path err_mksysplan.log
     * under LOGDIR. It throws e itself if e is a PIHscClientException, otherwise a new 8016
     * exception with HPIRegistry.INVENTORY_GATHER as parameter. The catch below rethrows only with
     * debug off, so with debug on the method returns normally. Any other exception, such as one
     * while writing the CSDML, is traced and swallowed.
     */
    public static void printExptnStack(Exception e, DataStore dt) throws PIHscClientException {

        try {
            pushTrace();
            addParamTrace("e", e.toString());

            for (StackTraceElement element : e.getStackTrace()) {
                addTrace("Class=" + element.getClassName() + "; Method=" + element.getMethodName() + "; LineNumber=" + element.getLineNumber());

            }

            if (dt == null) {
                addTrace("dt is null");
            }
            else {
                CSDMLReader reader = new CSDMLReader(new XMLFormatter(), dt, false);
                addTrace("dt=" + dt.getCSDMLDescription());
                SysUtil.putCSDMLFileAsStream(reader, LOGDIR + "err_mksysplan.log");
            }

            if (e instanceof PIHscClientException) {
                addTrace("This is instance of client exception");
                throw (PIHscClientException) e;
            }
            else {
                String errorParams[] = { HPIRegistry.INVENTORY_GATHER };
                PIHscClientException pe = new PIHscClientException("8016", "PIHscCmdLineBundle", "CSDML_FILE_MKSYSPLAN_SVD_VALIDATION_FAILED", errorParams, null);
                throw pe;
            }
        }
        catch (PIHscClientException pe) {
            addTrace("catching PE error and throwing from printExptnStack");
            if (!isDebugOptOn()) {
                popTrace();
                throw pe;
            }
        }

        catch (Exception e2) {
            addTrace("caught exception: " + e2);
        }

    }

    /**
     * Unlike the two-argument form, a PIHscClientException is rethrown before dt is saved. For
     * other exceptions dt is saved first. With debug on, each entry of params is then looked up in
     * PIHscCmdLineBundle, and a new 8016 exception with message key code is thrown into the catch
     * below.
     */
    public static void printExptnStack(Exception e, String params[], String code, DataStore dt) throws PIHscClientException {
        try {
            pushTrace();
            addParamTrace("e", e.toString());

            addParamTrace("label", code);
            for (StackTraceElement element : e.getStackTrace()) {
                addTrace("Class=" + element.getClassName() + "; Method=" + element.getMethodName() + "; LineNumber=" + element.getLineNumber());
            }

            if (e instanceof PIHscClientException) {
                addTrace("This is instance of client exception");
                throw (PIHscClientException) e;
            }
            else {
                if (dt == null) {
                    addTrace("dt is null");
                }
                else {
                    CSDMLReader reader = new CSDMLReader(new XMLFormatter(), dt, false);
                    addTrace("dt=" + dt.getCSDMLDescription());
                    SysUtil.putCSDMLFileAsStream(reader, LOGDIR + "err_mksysplan.log");
                }

                // With debug off, this non-client path throws nothing, and the method returns
                // after saving dt.
                if (isDebugOptOn()) {
                    String cmd_args[] = null;
                    if (params != null) {
                        cmd_args = new String[params.length];
                        for (int idx = 0; idx < params.length; idx++) {

                            cmd_args[idx] = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", params[idx], "", new String[] { "" });

                        }
                    }

                    addTrace("throwing new COMMAND_LINE_ERROR exception");
                    PIHscClientException pe = new PIHscClientException("8016", "PIHscCmdLineBundle", code, cmd_args, null);
                    throw pe;
                }
            }
        }
        catch (PIHscClientException pe) {
            // Rethrows only with debug off; with debug on, the exception ends here and the method
            // returns normally.
            addTrace("catching PE error and throwing from printExptnStack");
            if (!isDebugOptOn()) {
                popTrace();
                throw pe;
            }
        }

        catch (Exception e2) {
            // With debug off, any other failure, such as writing the CSDML, becomes a 8016
            // exception with key MSG_BAD_CREATE; with debug on it is only traced.
            addTrace("caught exception: " + e2);
            if (!isDebugOptOn()) {
                popTrace("throwing new COMMAND_LINE_ERROR exception");
                PIHscClientException pe = new PIHscClientException("8016", "PIHscCmdLineBundle", "MSG_BAD_CREATE", new String[] { "" }, null);
                throw pe;
            }
        }
    }

    /**
     * Traces o.toString() at HIGH and ignores null. Because printObject is in the skip set, the
     * line is attributed to whoever called it.
     */
    public static void printObject(Object o) {
        if (o != null) {
            SystemUtilities.addTrace(o.toString());
        }
    }

    /**
     * Writes one trace line per frame of e, without the message; a null e and any error while
     * tracing are ignored.
     */
    public static void printCleanExptnStack(Exception e) {
        try {
            if (e != null) {
                StackTraceElement[] stackTElements = e.getStackTrace();
                for (StackTraceElement element : stackTElements) {
                    addTrace("class:" + element.getClassName() + "; method:" + element.getMethodName() + "; line:" + element.getLineNumber());
                }
            }
        }
        catch (Exception e2) {

        }
    }

    /**
     * Traces the frames below the first one whose method is named logCurrentStackTrace, ignoring
     * case. That is the chain of callers that led here, innermost first. Frames above it, such as
     * Thread.getStackTrace, are not traced. Each line's location tag is this method's own, since
     * it is not in the skip set.
     */
    public static void logCurrentStackTrace() {
        try {
            boolean foundMe = false;

            StackTraceElement[] stackTElements = Thread.currentThread().getStackTrace();

            for (StackTraceElement element : stackTElements) {
                if (foundMe) {
                    addTrace("class:" + element.getClassName() + "; method:" + element.getMethodName() + "; line:" + element.getLineNumber());
                }
                if (!foundMe) {
                    if (element.getMethodName().equalsIgnoreCase("logCurrentStackTrace")) {
                        foundMe = true;
                    }
                }
            }
        }
        catch (Exception e2) {

        }
    }
}
