/*
 * Holds the two lookup sources used to translate old permissions into WUI tasks.
 * commandLookupTable, built from the WUI.mapping resource, maps a command to resource types and
 * their WUI tasks; a ResourceBundle from GUITasks maps a GUI task key to a "resource:task" value.
 * Both are static and filled by loadWUIMapping, which must run before lookupCLITask or
 * lookupGUITask; before that the table is empty and the bundle null, so lookups return null.
 */
package com.ibm.hsc.access.upgrade;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class WUIMapping {

    /**
     * Command, then resource type, then a Vector of distinct WUI task names.
     */
    private static Hashtable commandLookupTable = new Hashtable();
    private static String GUI_WUI_MAPPING = "com/ibm/hsc/access/data/GUITasks";
    private static String CLI_WUI_MAPPING = "com/ibm/hsc/access/data/WUI.mapping";
    private static ResourceBundle bundle = null;

    public static void loadWUIMapping() {
        UpgRoleTrace.IN("loadWUIMapping()");
        parseWUIMapping();
        loadGUIMapping();
        UpgRoleTrace.OUT("loadWUIMapping()");
    }

    private static void parseWUIMapping() {
        UpgRoleTrace.IN("parseWUIMapping()");
        String WUI_MAPPING_COMMENT = "#";
        String WUI_MAPPING_COMMAND = "cmd:";
        String WUI_MAPPING_TASK = "task:";
        String WUI_MAPPING_RESOURCE = "resource_type:";

        StringTokenizer st = null;
        String command = null;
        String token = null;
        String task = null;
        String resource = null;

        try {
            // Loaded through the system class loader from the classpath, not from a file path.
            InputStream stream = ClassLoader.getSystemResourceAsStream(CLI_WUI_MAPPING);
            InputStreamReader in = new InputStreamReader(stream);
            BufferedReader br = new BufferedReader(in);
            String strLine;

            // Read File Line By Line
            while ((strLine = br.readLine()) != null)   {
                //Ignore comment lines
                if(strLine.startsWith(WUI_MAPPING_COMMENT)) {
                    // Only lines whose first character is '#' are skipped; an indented '#' line is
                    // tokenized.
                    continue;
                }
                st = new StringTokenizer(strLine);

                // <token>:<value>
                // Every line in the file is of format
                // cmd:<command> resource_type:<resourceName> task:<tasks>
                // use the prefixes to differentiate between the tokens
                while ( st.hasMoreTokens() ) {
                    // command and resource keep their values across tokens and lines, so each
                    // task: token is filed under the latest cmd: and resource_type:. Example:
                    // "cmd:X resource_type:lpar task:A task:B" adds A and B under X and lpar.
                    // Tokens with other prefixes are ignored.
                    token = st.nextToken();
                    if(token.startsWith(WUI_MAPPING_COMMAND)) {
                        command = token.substring(WUI_MAPPING_COMMAND.length());
                    }
                    else if (token.startsWith(WUI_MAPPING_RESOURCE)) {
                        resource = token.substring(WUI_MAPPING_RESOURCE.length());
                    }
                    else if(token.startsWith(WUI_MAPPING_TASK)) {
                        task = token.substring(WUI_MAPPING_TASK.length());
                        addCommandDetails(command, resource, task);
                    }
                } // end while
            } // end while
        }catch (FileNotFoundException fnf) {
            UpgRoleTrace.ERR("WUI.mapping File Not Found");
        }catch (IOException e) {
            UpgRoleTrace.ERR("Error in reading WUI.mapping file");
        }
        UpgRoleTrace.OUT("parseWUIMapping()");
    }

    // Make an entry for the CLIs in the commandLookupTable with
    // command as the key and a hash table as value
    // Multiple Resources can map to one command and multiple tasks can map to
    // one resource
    private static void addCommandDetails(String cmd, String resource, String task) {
        UpgRoleTrace.IN("addCommandDetails() command="+cmd+" resource="+resource+" task="+task);
        // The inner table and task Vector are created on first use; a repeated task for the same
        // command and resource is stored once.
        if (!commandLookupTable.containsKey(cmd)) {
            commandLookupTable.put(cmd,new Hashtable());
        }

        Hashtable ht = (Hashtable)commandLookupTable.get(cmd);
        if (!ht.containsKey(resource)) {
            ht.put(resource, new Vector());
        }

        Vector tasksVector = (Vector)ht.get(resource);
        if (!tasksVector.contains(task)) {
            tasksVector.add(task);
        }
        UpgRoleTrace.OUT("addCommandDetails()");
        return;
    }

    private static void loadGUIMapping() {
        Locale currentLocale = Locale.ENGLISH;
        // getBundle throws MissingResourceException if GUITasks cannot be found; it is not caught
        // here and reaches main's handler.
        bundle = ResourceBundle.getBundle(GUI_WUI_MAPPING,currentLocale);
        UpgRoleTrace.OUT("loadGUIMapping()");
        return;
    }

    private static void displayCommandDetails() {
        // Prints each command, then each resource with its comma-terminated tasks, to standard
        // output; Hashtable order is unspecified.
        Enumeration enumer = commandLookupTable.keys();
        while (enumer.hasMoreElements()) {
            String command = (String) enumer.nextElement();
            System.out.print("\n"+command);
            Hashtable resourceTask = (Hashtable)commandLookupTable.get(command);
            Enumeration enumerator = resourceTask.keys();
            while (enumerator.hasMoreElements()) {
                String resource = (String)enumerator.nextElement();
                System.out.print("\n"+resource+"\t");
                Vector vec = (Vector)resourceTask.get(resource);
                Iterator itr = vec.iterator();
                while (itr.hasNext()) {
                    System.out.print((String)itr.next()+",");
                }
            }
        }
    }

    public static Hashtable lookupCLITask(String command) {
        UpgRoleTrace.IN("lookupCLITask() Task="+command);
        Hashtable resourceTask = null;
        try {
            // A null command makes Hashtable.get throw NullPointerException, caught here so the
            // result stays null. The returned table is the stored one, not a copy.
            resourceTask = (Hashtable) commandLookupTable.get(command);
        }catch (NullPointerException e)
        {
            UpgRoleTrace.DBG("No matching tasks for "+command);
        }
        UpgRoleTrace.OUT("lookupCLITask()");
        return resourceTask;
    }

    public static String lookupGUITask(String command) {
        UpgRoleTrace.IN("lookupGUITask() GUITask="+command);
        String value = null;
        try {
            // getString throws MissingResourceException for an absent key, and
            // NullPointerException if the bundle was never loaded; either is caught and yields
            // null.
            value = bundle.getString(command);
        }catch (Exception e) {
            UpgRoleTrace.DBG("No matching GUI tasks for "+command);
        }
        UpgRoleTrace.OUT("lookupGUITask() GUITask="+value);

        return value;
    }
}
