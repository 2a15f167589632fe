/*
 * Builds the list of plans held in one system plan archive under a fixed data directory. getList
 * checks that the requested path stays inside that directory, opens the plan's CSDML input stream,
 * looks up the CSDML entry name in the archive, and parses the stream into a data store. The
 * System objects are sorted by ID, and the last audit log supplies the structure version and
 * generating application. Each System becomes a PIActionPlanListEntry with a deployability flag.
 * Parse failures, a missing archive or entry, and an empty result all surface as
 * PIHscClientException code 8016 with a message key from the command-line bundle.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.SysUtil;
import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.SAXParseException;

    /**
     * This class is used to place a list of Plan object from a given file (name) into 
     * a vector for the user to review
     */
    public class PIActionGetPlanList {

    /**
     * Resource bundle name passed with every PIHscClientException raised here, so each message key
     * below must exist in that bundle.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * The required constructor
     */
    public PIActionGetPlanList(){
        
    }

    /**
     * Returns a list of Plans in a specified System Plan
     * @param sysplanPathAndName
     * @return Vector a List of PlanListEntry objects
     * @throws PIHscClientException
     */
    public static Vector getList(String sysplanPathAndName) throws PIHscClientException, Exception {
        
        // Convenience overload: callers that do not care about stack traces of unexpected errors
        // get them written to a buffer instead.
        PrintStream output; 

        // error output goes to an auto-flushing in-memory stream that is not printed
        ByteArrayOutputStream byteArrayOutputStream = null;
        byteArrayOutputStream = new ByteArrayOutputStream();
        output = new PrintStream(byteArrayOutputStream, true);        
        
        // All real work is done by the two-argument overload below.
        return getList(sysplanPathAndName, output);
    }

    /**
     * Returns a list of Plans in a specified System Plan
     * @param sysplanPathAndName
     * @param output stream receiving stack traces of unexpected errors
     * @return Vector a List of PlanListEntry objects
     * @throws PIHscClientException
     */
    public static Vector getList(String sysplanPathAndName, PrintStream output) throws PIHscClientException, Exception {

        // The push here is matched by the pop at the normal return, or by the pop in the SAX parse
        // catch on that path.
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPushTrace("PIActionGetPlanList:getList for file " + sysplanPathAndName);
        }

        Driver driver = new Driver();
        DataStore ds = new DataStore();
        Vector v = new Vector();
        int planCount = 1;
        // The caller's name is taken as relative to this directory, so "a.sysplan" resolves to
        // "/opt/hsc/data/sysplan/a.sysplan".
        String planDir = "/opt/hsc/data/sysplan/";
        String planPath = planDir + sysplanPathAndName;

        //define some variables for the db record later
        String description = "";

        InputStream istream = null;
        String fileName = null;

        if(PISystemPlanUtils.isTracing()){
        	PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList getting the input stream from  " + planPath);
        }

        // Runs before anything is opened, so a name such as "../x.sysplan" resolving outside
        // planDir fails with the same not-found key as a missing archive.
        if (!isInsideDirectory(new File(planDir), new File(planPath))) {
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_ERROR_ZIPFILE_NOTFOUND", new String[] { planPath }, null);
        }
      
        istream = SysUtil.getCSDMLInputStream(planPath);
        
        if(PISystemPlanUtils.isTracing()){
        	PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList getting the csdml file name from  " + planPath);
        }        
        
        // The name is read by scanning the archive separately from istream; it is used only in
        // traces and error arguments. A missing archive or one with no CSDML entry fails here with
        // its own key, before parsing starts.
        fileName = getCSDMLfileName(planPath);
        
        if(PISystemPlanUtils.isTracing()){
        	PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList getting the csdml file name from  " + planPath + " is " + fileName);
        }    

          //parse the plan
            try {
                if(PISystemPlanUtils.isTracing()){
                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList parsing " + planPath + " csdml file name=" + fileName + " with package name=" + "com.ibm.p2v.viewer.csdmlbeans");
                }
                // The second argument is the bean package named in the trace above.
                driver.parseCSDMLFile(istream, "com.ibm.p2v.viewer.csdmlbeans");
                ds = driver.getDataStore();

        // get the plan list into objects
                    List systemObjList = null;
                    AuditLog[] aLog = null;

                    // get the plan list
                    systemObjList = ds.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);

                    // sort the list for output
                    Collections.sort(systemObjList, new PlanListComparator());

                    // get the audit logs of the parsed DS contents
                    aLog = ds.getAuditLogArray();

                    // plan structural version from the last audit log
                    AuditLog anAuditLog = aLog[aLog.length - 1];
                    // If the plan has no audit logs, the index above is out of range and the
                    // generic catch reports it as a bad plan.
                    String planPlatformStructVersion = anAuditLog.getStructureValidationVersion();

                    // the application used to generate the plan and its version
                    String planPlatformVersion = anAuditLog.getApplicationName() + ' ' + anAuditLog.getApplicationVersion();
                    
                    com.ibm.p2v.viewer.csdmlbeans.system.System planObject = null;
                    
                    /**
                     * loop through all the plan objects and get their data to place into the return
                     * vector/array
                     */
                    for (int i = 0; i < systemObjList.size(); i++) {
                        // A non-System element would raise ClassCastException, which the generic
                        // catch reports as a bad plan.
                        planObject = (com.ibm.p2v.viewer.csdmlbeans.system.System) systemObjList.get(i);

                        // A plan without a name is listed with an empty name rather than null.
                        String thePlanName = "";
                        if (planObject.getPropValue_name() != null) {
                            thePlanName = planObject.getPropValue_name();
                        }

                        // the description is only taken when it is set
                        List dscTemp = planObject.getPropValues_description();
                        if (dscTemp != null) {
                            // Only the first description value is used; an empty list raises an
                            // exception that becomes a bad-plan error.
                            description = (String) dscTemp.get(0);
                        }
                        
                        // child object under the system atom
                        SystemUnit syu = (SystemUnit) planObject.getChildren_SystemUnit().get(0);
                        
                   
                        /**
                         * a flag is reset based upon which type of plan is being reviewed.  
                         * VIOS
                         * or
                         * SPT        
                         */
                        boolean isGoodPlan = false;
                        
                        // The deployability rule depends on the generating application taken from
                        // the last audit log. For that tool, valid hardware true and valid virtual
                        // false gives false; any other application is judged on valid virtual
                        // alone, so the same flags give false as well, while valid virtual true
                        // alone gives true.
                        if("IBM System Planning Tool".equals(anAuditLog.getApplicationName())){ //SPT or VIOS
                            
                            if(planObject.getPropValue_valid_hardware() && planObject.getPropValue_valid_virtual()){                            
                                if(PISystemPlanUtils.isTracing()){
                                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList SPT file AND valid hardware AND valid virtual flag TRUE - plan IS deployable!");
                                }                            
                                isGoodPlan = true;
                            }
                            else{
                                if(PISystemPlanUtils.isTracing()){
                                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList SPT file AND valid hardware OR valid virtual flag FALSE - NOT DEPLOYABLE");
                                }                            
                                isGoodPlan = false;
                            }
                        }
                        else{ //VIOS                          
                            if(planObject.getPropValue_valid_virtual() == false){
                                if(PISystemPlanUtils.isTracing()){
                                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList valid virtual description flag FALSE - NOT DEPLOYABLE");
                                }                            
                                isGoodPlan = false;
                            }
                            else{
                                if(PISystemPlanUtils.isTracing()){
                                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList valid virtual flag TRUE - plan IS deployable!");                            
                                }
                                
                                isGoodPlan = true;
                            }
                        }
                        
                        // Model and machine type come from the first SystemUnit child; a System
                        // with no SystemUnit children raises an exception that becomes a bad-plan
                        // error.
                        v.add(new PIActionPlanListEntry(i, thePlanName, syu.getPropValue_model(), syu.getPropValue_machine_type(), description,
                                planObject.getID(), sysplanPathAndName, planPlatformStructVersion, planPlatformVersion, isGoodPlan));
                    }

            }
            catch (SAXParseException e) {
                if(PISystemPlanUtils.isTracing()){
                    // Pops the trace pushed at entry, since this path leaves by exception. The
                    // first stack frame of the parser exception locates where parsing stopped.
                    PISystemPlanUtils.cliPopTrace("PIActionGetPlanList:getList: Sax Par FAILING: parsing " + sysplanPathAndName + ".csdml" + " parser reporting: " + e.getStackTrace()[0].toString());
                }
                
                // Arguments for the bad-plan message: the requested name, the CSDML entry name,
                // and that first stack frame.
                String[] strArray =  new String[] { sysplanPathAndName, fileName, e.getStackTrace()[0].toString()};

                if(PISystemPlanUtils.isTracing()){
                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList is throwing parse exception from parser " + e.toString());
                }                                    

                // SAX errors and the generic catch below share one message key, but only this path
                // passes the parser location as a third argument.
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_BADPLAN", strArray, null);

            } catch (Exception e) {
                // The full stack trace goes only to the supplied stream; the thrown exception
                // carries just the plan and entry names.
                e.printStackTrace(output);

                String[] strArray = new String[] { sysplanPathAndName, fileName };

                if(PISystemPlanUtils.isTracing()){
                    PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList is throwing unmonitored exception " + e.getStackTrace()[0].toString());
                }                

                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_BADPLAN", strArray, null);
            }

        // report an error if no plan was found
        if (v.size() == 0) {
            
            // Reached when parsing succeeded but yielded no System objects.
            String[] strArray = new String[] { sysplanPathAndName };

            if(PISystemPlanUtils.isTracing()){
                PISystemPlanUtils.cliAddTrace("PIActionGetPlanList:getList NO plans found in " + sysplanPathAndName);
            }

            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_NOPLAN", strArray, null);
        }

        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionGetPlanList:getList");
        }        
        
        // One entry per System object, in ID order.
        return v;
    }

    /**
     * Get CSDML fileName from the system plan file, the first CSDML file
     * found in the system plan is used.
     */
    public static String getCSDMLfileName(String path) throws PIHscClientException, IOException, Exception 
                  
    {
        // Scans the archive entries in stored order and returns the base name of the first one
        // whose name ends in ".csdml" in any letter case, for example "plans/Sys1.CSDML" gives
        // "Sys1.CSDML".
        ZipInputStream zipstream = null;
        FileInputStream fileStream = null;
        ZipEntry csdmlEntry = null;
        String fileName = null;
        File file = null;
        
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPushTrace("PIActionGetPlanList:getCSDMLfileName getting the csdml file name from  " + path);
        }           
        
        try {
            fileStream = new FileInputStream(path);
            zipstream = new ZipInputStream(fileStream);

            ZipEntry zipEntry = zipstream.getNextEntry();
            while (zipEntry != null)
            {
                fileName = zipEntry.getName();
                // Upper-casing makes the extension test case-insensitive, so ".csdml", ".CSDML"
                // and ".Csdml" all match.
                if (fileName != null && fileName.toUpperCase().endsWith(".CSDML"))
                {
                    // get the file name from canonical path name
                    file = new File(fileName);
                    // File.getName drops any directory part stored in the entry name.
                    fileName = file.getName();
                    csdmlEntry = zipEntry;
                    
                    if(PISystemPlanUtils.isTracing()){
                        PISystemPlanUtils.cliPopTrace("PIActionGetPlanList:getCSDMLfileName getting the csdml file name from  " + path + " cdsml file name is " + file.getName());
                    }                      
                    
                    return file.getName();
                }
                zipEntry = zipstream.getNextEntry();
            }
            
            // The loop returns on the first match, so reaching here means the archive held no
            // CSDML entry.
            if(csdmlEntry == null){
                if(PISystemPlanUtils.isTracing()){
                    PISystemPlanUtils.cliPopTrace("PIActionGetPlanList:getCSDMLfileName getting the csdml file name from  " + path + " cdsml file WAS NOT FOUND");
                }           
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_ERROR_ZIPPED_CSDMLFILE_NOTFOUND", new String[] { path }, null);
            }                  
        }
        //Throw exception when no file exist.
        catch(FileNotFoundException fnfe){
          if(PISystemPlanUtils.isTracing()){
              PISystemPlanUtils.cliPopTrace("PIActionGetPlanList:getCSDMLfileName getting the csdml file name and the file  " + path + "  WAS NOT FOUND");
          }  
          // Only FileNotFoundException is translated; other IOExceptions from reading the archive
          // propagate unchanged to the caller.
          throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_ERROR_ZIPFILE_NOTFOUND", new String[] { path }, null);          
        }
        
        return fileName;
    }

    /**
     * Tells whether the given file lies below the given directory
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        // Canonical paths resolve "." and ".." segments before comparison, so the check is done on
        // the resolved paths.
        String base = baseDir.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/opt/hsc/data/sysplanX/a" from passing
        // the prefix test against "/opt/hsc/data/sysplan".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Comparator class to sort the csdml system objects by id
     */
    private static class PlanListComparator implements Comparator {
        /**
         * Orders System objects by the natural order of their IDs.
         */
        public int compare(Object arg0, Object arg1) {
            com.ibm.p2v.viewer.csdmlbeans.system.System lv1 = (com.ibm.p2v.viewer.csdmlbeans.system.System) arg0;
            com.ibm.p2v.viewer.csdmlbeans.system.System lv2 = (com.ibm.p2v.viewer.csdmlbeans.system.System) arg1;

            // Return result based on id
            if ((lv1.getID()).compareTo(lv2.getID()) < 0)
                return -1;
            // Any compareTo result is reduced to -1, 0 or 1; for example a result of -5 returns
            // -1.
            if ((lv1.getID()).compareTo(lv2.getID()) > 0)
                return 1;
            return 0;
        }
    }
}
