/*
 * Rewrites the role table into WUIPermission form. main loads the command and GUI mappings, then
 * loadRoleTable reads the table line by line: a two-token line starts a role through addRole, and
 * a three-token line has its tasks translated by addGUITasks or addCLITasks and filed by addTasks
 * into frame, cec, lpar and console buffers. When the next role starts, or the file ends,
 * addRoleDetails turns those buffers into lines inside the role's grant block in newRole.
 * writeToDB then keeps a backup and writes the version marker plus newRole, so a second run finds
 * the marker and exits.
 */
package com.ibm.hsc.access.upgrade;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class UpgradeRole {

    static final String ACM_ROLE_TBL = "/var/hsc/access/db/acmrole.tbl";
    //Version prepended while converting the acmrole.tbl
    //to be used to validate further upgrade
    static final String ACM_API_VERSION = "# Version: 7  Release: 310.0";
    static final String nextLine = "\n";
    static final String someSpace = "\t";
    static final String openBraces = "{";
    static final String closeBraces = "};";
    static final String GRANT = "grant ";
    /**
     * Static and shared by all instances; isSpecialTask checks it, and the constructor adds
     * ServProcStatus to it.
     */
    private static Vector specialTasks = new Vector();
    private String m_WUIResource;
    private String m_subSystem;
    /**
     * Accumulates the whole output: per role a "grant <role>" line, an opening brace, the
     * permission lines and "};".
     */
    private StringBuffer newRole = new StringBuffer();
    /**
     * This buffer and the frame, lpar and console buffers below hold comma-terminated WUI task
     * names of the current role for one resource each; addTasks fills them without repeats and
     * addRoleDetails drops the trailing comma.
     */
    private StringBuffer CECTasks = new StringBuffer();
    private StringBuffer LPARTasks = new StringBuffer();
    private StringBuffer FrameTasks = new StringBuffer();
    private StringBuffer ConsoleTasks = new StringBuffer();
    /**
     * Holds the current role's ProvPermission lines verbatim, each ending in a newline;
     * cleanRoleDetails leaves it alone and only addRole clears it.
     */
    private StringBuffer ProvTasks = new StringBuffer();
    /**
     * Set by the role's first WebSMPermission line; while true, CMDPermission lines are ignored.
     * Each new role header resets it.
     */
    private boolean m_onlyWebSM = false;

    UpgradeRole() {
        specialTasks.add("ServProcStatus");
    }

    /**
     * Ends with exit code 0 when the table is already upgraded or absent, and with -1 on a read,
     * write or mapping failure.
     */
    public static void main(String[] args) {
        try {
            UpgRoleTrace.initLogger();
            UpgRoleTrace.IN("UpgradeRole.main()");

            // populate the hashtable with the tasks, resource and its corresponding WUI tasks
            // Should be called before loadRoleTable()
            WUIMapping.loadWUIMapping();
            UpgradeRole role = new UpgradeRole();

            // Build the new acmrole.tbl content
            role.loadRoleTable(ACM_ROLE_TBL);
            // Dumps the whole generated text at debug level before anything is written.
            UpgRoleTrace.DBG(role.newRole.toString());

            // Write the new role content to the acmrole.tbl file
            if (!role.writeToDB(ACM_ROLE_TBL, role.newRole.toString())) {
                throw new IOException("Could not write " + ACM_ROLE_TBL);
            }
            UpgRoleTrace.OUT("UpgradeRole.main()");
            UpgRoleTrace.exitLogger();
        }
        catch (Exception e) {
            UpgRoleTrace.ERR("UpgradeRole Failure"); 
            e.printStackTrace(UpgRoleTrace.getWriter());
            UpgRoleTrace.exitLogger();
            System.exit(-1);
        }
    }

    /**
     * Reads each line of roleTable into newRole. It may end the process itself: System.exit(0)
     * when the version marker is found or the file does not exist, System.exit(-1) on a read
     * error.
     */
    private void loadRoleTable(String roleTable) {
        UpgRoleTrace.IN("loadRoleTable() roleTable="+roleTable);
        StringTokenizer st = null;
        String strLine = null;
        // Reused for every line; only the first token-count entries belong to the current line,
        // the rest keep values from earlier lines.
        String[] values = new String[4];
        values[0] = values[1] = values[2] = values[3] = null;
        int token = 0;
        String resource = null;
        String task = null;
        String webSMPermission = null;

        try {
            BufferedReader fr = new BufferedReader( new FileReader(roleTable));
            strLine = fr.readLine();
            int lineNum=1;

            while(strLine != null) {
                // Lines are trimmed, and blank lines are skipped but still counted in lineNum for
                // the debug message.
                String str = strLine.trim();
                if(str.length() < 1) {
                    strLine = fr.readLine();
                    lineNum++;
                    continue;
                }
                st = new StringTokenizer(str);

                // If the file is already converted, come out
                if( (str.charAt(0) == '#') &&
                    (str.equals(ACM_API_VERSION)) ) {
                    // writeToDB puts this marker on the first line; finding it on any line means
                    // the table was already converted, so the process exits 0 without writing.
                    UpgRoleTrace.OUT("acmrole.tbl already upgraded");
                    UpgRoleTrace.exitLogger();
                    System.exit(0);
                }
                token = 0;
                while(token < 4 && st.hasMoreTokens()) {
                    values[token] = st.nextToken();
                    token++;
                }
                // Lines with more than 4 tokens are skipped
                if((token < 4) || (!st.hasMoreTokens())) {
                    // Example: "WebSMPermission frame PowerOn" gives token 3 and is handled. A
                    // line of one token, or of exactly four, also passes this test but hits the
                    // default branch and is dropped without logging.
                    switch(token) {
                        case 2:
                            // The second token is the role name; the first token of the header
                            // line is not checked.
                            String roleName = values[1];
                            //reset after finishing the WebSMPermission
                            m_onlyWebSM = false;
                            addRole(roleName);
                            break;
                        // Three tokens are read as subsystem, resource and a comma-separated task
                        // list.
                        case 3:
                            m_subSystem = values[0];
                            resource = values[1];
                            if (m_subSystem.equals("ProvPermission")) {
                                // ProvPermission lines skip all mapping and are copied whole into
                                // the role.
                                ProvTasks.append(str+"\n");
                                break;
                            }
                            else if (m_subSystem.equals("WebSMPermission")) {

                                // From the first WebSMPermission on, CMDPermission
                                // entries of the role are skipped
                                if (!m_onlyWebSM) {
                                    // The role's frame, cec, lpar and console tasks collected
                                    // before this line are dropped; ProvTasks are kept.
                                    m_onlyWebSM = true;
                                    // Discard the tasks collected so far for this role
                                    cleanRoleDetails();
                                }
                            }
                            else if (m_subSystem.equals("CMDPermission") && m_onlyWebSM) {
                                break;
                            }

                            // Do not handle the help entry
                            if (resource.equals("help")) {
                                break;
                            }
                            // Any subsystem other than WebSMPermission, including CMDPermission
                            // before a WebSM line, is translated as CLI commands in
                            // parseResourceAndTasks.
                            task = values[2];
                            parseResourceAndTasks(resource, task);
                            break;
                        default:
                    }
                }
                else {
                    // Only lines of more than four tokens reach this log.
                    UpgRoleTrace.DBG("line("+lineNum+") "+str);
                }
                strLine = fr.readLine();
                lineNum++;
            }// end while
            // This is for the last role
            webSMPermission = addRoleDetails();
            newRole.append(webSMPermission);
            fr.close();
            // Unlike roles closed in addRole, the last closing brace gets no newline; writeToDB's
            // println adds the final line end.
            newRole.append(closeBraces);
            UpgRoleTrace.OUT("loadRoleTable()");
        }catch (FileNotFoundException fnf) {
            // A missing table counts as nothing to convert and exits 0.
            UpgRoleTrace.ERR("No customized roles !!");
            UpgRoleTrace.exitLogger();
            System.exit(0);
        }catch (IOException e) {
            UpgRoleTrace.ERR("Error in reading the acmrole.tbl file");
            e.printStackTrace(UpgRoleTrace.getWriter());
            UpgRoleTrace.exitLogger();
            System.exit(-1);
        }
    }

    /**
     * Closes the role in progress, if any, then opens a grant block for roleName. The presence of
     * "grant " in newRole marks a role in progress, so the first header only opens a block.
     */
    private void addRole(String roleName) {
        UpgRoleTrace.IN("addRole() roleName="+roleName);
        if ( (roleName != null) && (roleName.length() >= 1) ) {
            // A previous role exists, close it first
            if (newRole.indexOf(GRANT) != -1) {
                // The buffered tasks must be emitted before cleanRoleDetails and the ProvTasks
                // reset wipe them.
                String webSMPermission = addRoleDetails();
                newRole.append(webSMPermission);
                newRole.append(closeBraces).append(nextLine);

                // Clean the resource permissions before parsing the next role
                cleanRoleDetails();
                // Clear the Provisioning resource permissions
                ProvTasks.delete(0, ProvTasks.length());
            }
            // Start a new role
            newRole.append(GRANT).append(roleName).append(nextLine);
            newRole.append(openBraces).append(nextLine);
        }
        else {
            UpgRoleTrace.ERR("Role is null/blank");
        }
        UpgRoleTrace.OUT("addRole()");
    }

    /**
     * Clears the four per-resource buffers but not ProvTasks, so a WebSMPermission line that
     * triggers it keeps Prov lines already collected.
     */
    private void cleanRoleDetails() {
        FrameTasks.delete(0, FrameTasks.length());
        CECTasks.delete(0, CECTasks.length());
        LPARTasks.delete(0, LPARTasks.length());
        ConsoleTasks.delete(0, ConsoleTasks.length());
        return;
    }

    /**
     * Emits one line per non-empty buffer in the order frame, cec, lpar, console, each followed by
     * a blank line, then the verbatim Prov lines. Example: CECTasks "A,B," becomes
     * "WUIPermission\tcec\tA,B". The trailing comma is trimmed in place, so the buffers must be
     * cleared before more tasks are added.
     */
    private String addRoleDetails() {
        UpgRoleTrace.IN("addRoleDetails()");
        StringBuffer roleDetails = new StringBuffer();

        // For a particular role add all the resource and its permissions
        if ( FrameTasks.length() > 0 ) {
            // getWUISubSystem ignores its argument, so every line gets WUIPermission whatever the
            // current subsystem.
            roleDetails.append(getWUISubSystem(m_subSystem)).append(someSpace);
            roleDetails.append(getWUIResource("frame")).append(someSpace);
            FrameTasks.deleteCharAt(FrameTasks.length()-1);
            roleDetails.append(FrameTasks).append(nextLine).append(nextLine);
        }
        if ( CECTasks.length() > 0 ) {
            roleDetails.append(getWUISubSystem(m_subSystem)).append(someSpace);
            roleDetails.append(getWUIResource("cec")).append(someSpace);
            CECTasks.deleteCharAt(CECTasks.length()-1);
            roleDetails.append(CECTasks).append(nextLine).append(nextLine);
        }
        if ( LPARTasks.length() > 0 ) {
            roleDetails.append(getWUISubSystem(m_subSystem)).append(someSpace);
            roleDetails.append(getWUIResource("lpar")).append(someSpace);
            LPARTasks.deleteCharAt(LPARTasks.length()-1);
            roleDetails.append(LPARTasks).append(nextLine).append(nextLine);
        }
        if ( ConsoleTasks.length() > 0 ) {
            roleDetails.append(getWUISubSystem(m_subSystem)).append(someSpace);
            roleDetails.append(getWUIResource("HMCConsole")).append(someSpace);
            ConsoleTasks.deleteCharAt(ConsoleTasks.length()-1);
            roleDetails.append(ConsoleTasks).append(nextLine).append(nextLine);
        }
        if ( ProvTasks.length() > 0 ) {
            roleDetails.append(ProvTasks);
        }
        UpgRoleTrace.OUT("addRoleDetails() Return="+roleDetails.toString());
        return roleDetails.toString();
    }

    // Splits the comma separated tasks of a resource and adds
    // the matching WUI tasks for each of them
    private void parseResourceAndTasks(String resource, String task) {
        UpgRoleTrace.IN("parseResourceAndTasks() resource="+resource+" tasks="+task);
        // "a,b" yields two lookups; a list without commas yields the single task.
        String[] tasks = task.split(",");
        for (int i=0;i<tasks.length;i++) {
            if(m_subSystem.equals("WebSMPermission")) {
                addGUITasks(tasks[i], resource);
            }
            else {
                addCLITasks(tasks[i]);
            }
        }
        UpgRoleTrace.OUT("parseResourceAndTasks()");
        return;
    }

    // Changes the subsystem from a CMD, Service or WebSM permission
    // to a WUI permission
    private String getWUISubSystem(String subSystem) {
        return "WUIPermission";
    }

    private static boolean isSpecialTask(String task) {
        boolean ret = false;
        // This kind of tasks looks up both task & resource
        if (specialTasks.contains(task)) {
            ret = true;
        }
        return ret;
    }

    // From GUI task gets the WUI task
    private void addGUITasks(String task, String resource) {
        // Example: ServProcStatus on resource LPARMObjActDispInfo becomes the key
        // "ServProcStatus+lpar", since getWUIResource maps that resource to lpar.
        if (isSpecialTask(task)) {
            task = task +"+"+ getWUIResource(resource);
        }
        // Null means the bundle has no such key; the task is then logged and dropped.
        String tasks = WUIMapping.lookupGUITask(task);
        if (tasks == null) {
            UpgRoleTrace.OUT("No matching GUI tasks for "+task);
            return;
        }

        // The bundle value has the form "<resource>:<WUI task>"; the part before the colon chooses
        // the buffer in addTasks.
        String[] taskResource = tasks.split(":");
        String resourceName = taskResource[0];
        addTasks(resourceName, taskResource[1]);

        return;
    }

    // Convert the CLIs to WUI tasks
    private void addCLITasks(String task) {
        // One command can map to several resources, each with several WUI tasks; every resource
        // and task pair goes to addTasks.
        Hashtable taskResource = WUIMapping.lookupCLITask(task);
        if (taskResource == null) {
            UpgRoleTrace.OUT("No matching GUI tasks for "+task);
            return;
        }

        Enumeration resourceEnum = taskResource.keys();
        while (resourceEnum.hasMoreElements()) {
            String resource = (String)resourceEnum.nextElement();
            Vector WUITasks = (Vector)taskResource.get(resource);
            Iterator itr = WUITasks.iterator();
            while(itr.hasNext()) {
                String mapping = (String)itr.next();
                addTasks(resource, mapping);
            }
        }
        return;
    }

    /**
     * Appends mapping, comma-terminated, to the buffer of resourceName; names other than cec,
     * frame and lpar go to ConsoleTasks. A mapping already in its buffer is skipped.
     */
    private void addTasks(String resourceName, String mapping) {
        if((resourceName.equals("cec")) &&
            (CECTasks.indexOf(mapping) == -1)) {
            CECTasks.append(mapping).append(",");
        }else if ((resourceName.equals("frame")) &&
            (FrameTasks.indexOf(mapping) == -1)) {
            FrameTasks.append(mapping).append(",");
        }else if ((resourceName.equals("lpar")) &&
            (LPARTasks.indexOf(mapping) == -1)) {
            LPARTasks.append(mapping).append(",");
        }else if ((ConsoleTasks.indexOf(mapping) == -1) && (!resourceName.equals("cec")) 
                && (!resourceName.equals("frame")) && (!resourceName.equals("lpar"))) {
            // A repeated cec, frame or lpar task also falls through to this test, but the name
            // checks keep it out of ConsoleTasks.
            ConsoleTasks.append(mapping).append(",");
        }
    }

    /**
     * Maps a GUI object name or a WUI resource to frame, cec, lpar or HMCConsole; any unlisted
     * name becomes HMCConsole. Example: "ProfMObjActDispInfo" gives "lpar". The result is also
     * left in m_WUIResource.
     */
    private String getWUIResource(String resourceName) {
        UpgRoleTrace.IN("getWUIResource() squadrons resource="+resourceName);

        m_WUIResource = resourceName;
        if ( (resourceName.equals("FrameMObjActDispInfo")) ||
            (resourceName.equals("frame")) ) {
            m_WUIResource = "frame";
        }
        else if ( (resourceName.equals("CECMObjActDispInfo")) ||
            (resourceName.equals("SysProfMObjActDispInfo")) || 
            (resourceName.equals("cec")) ) {
            m_WUIResource = "cec";
        }
        else if ( (resourceName.equals("LPARMObjActDispInfo")) ||
            (resourceName.equals("ProfMObjActDispInfo")) ||
            (resourceName.equals("lpar")) ) {
            m_WUIResource = "lpar";
        }
        else {
            m_WUIResource = "HMCConsole";
        }

        UpgRoleTrace.OUT("getWUIResource() WUI resource="+m_WUIResource);
        return m_WUIResource;
    }

    /**
     * Keeps the previous table as roleTable.bk and writes the version marker line followed by
     * roleContent. A failed rename is logged, but writing goes on; false is returned only on
     * IOException.
     */
    private boolean writeToDB(String roleTable, String roleContent) {
        String fileContent =  ACM_API_VERSION + "\n";
        fileContent += roleContent;

        try {
            File file = new File(roleTable);
            File oldFile = new File(roleTable+".bk");

            // Check the return value of the rename and log a failure
            if (!file.renameTo(oldFile)) {
                UpgRoleTrace.ERR("Could not rename the file: "+roleTable);
            }

            //create new file and write the content
            file = new File(roleTable);
            // The file still exists here only if the rename failed; it is deleted and recreated
            // empty.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter fstream = new FileWriter(roleTable);
            BufferedWriter out = new BufferedWriter(fstream);
            PrintWriter outToFile = new PrintWriter(out);
            if (fileContent != null) {
                // println adds the line end after the last closing brace.
                outToFile.println(fileContent);
            }
            outToFile.flush();
            outToFile.close();
        }
        catch(IOException e) {
            UpgRoleTrace.ERR("IOException while writing into the file...");
            e.printStackTrace(UpgRoleTrace.getWriter());
            return false;
        }
        return true;
    }
}
