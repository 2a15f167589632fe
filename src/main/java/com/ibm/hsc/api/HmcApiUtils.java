package com.ibm.hsc.api;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.Hashtable;

/**
 * This class contains utility routines that are shared by the different
 * HmcApi* classes. 
 *
 */
public class HmcApiUtils {

    protected static final String LOG_CAT = "vsm_inst";
    protected static final String TRC_ID  = "APITRC" ;

    /**
     * Run a cmd. Returns result in an java Hashtable.
     * This is a general utility routine. 
     * @param cmd - cmd to run
     * @return Hashtable - results of running cmd. Will have
     *     the following elements: 
     *     <table width="80%" border="5">
     *     <tr><td>CMD</td><td> - String cmd that was run</td></tr>
     *     <tr><td>rc</td><td> - Integer rc returned from cmd</td></tr>
     *     <tr><td>cmd_stdout</td><td> - String stdout from cmd</td></tr>
     *     <tr><td>cmd_stderr</td><td> - String stderr from cmd</td></tr>
     *     </table>
     */
    public static Hashtable runCommand(String cmd) {
        IN("runCommand");
        // Defaults to rc 1 so that a null result or an exception still reports failure. Only a
        // completed command overwrites it.
        Integer rc = new Integer(1);
        Hashtable hash = new Hashtable();
        hash.put("CMD", cmd);
        hash.put("rc", rc);
        hash.put("cmd_stdout", "");
        try {
            
            CommandResult cmdRet = Command.exec(cmd);
            if (cmdRet != null) {
            	int ret = cmdRet.getExitValue();
                String stderr = cmdRet.getStdErr();
                String stdout = cmdRet.getStdOut(); 
                hash.put("rc", new Integer(ret));
                hash.put("cmd_stdout", stdout);
                // A failing command that wrote nothing to stderr gets its stdout copied into
                // cmd_stderr. Callers can then always read the error text from one key.
                if (ret != 0 && (stderr==null || stderr.length()==0)) {
                    // if cmd failed and stderr is empty, report stdout
                    // as the error message
                    hash.put("cmd_stderr", stdout);
                } else {
                    // put result in hash table
                    hash.put("cmd_stderr", stderr);
                }
            } else {
                // cmd_stderr holds a fixed text here and in the catch below, while rc keeps the
                // default 1.
                hash.put("cmd_stderr", "EExec failed!");  
            }

        } catch (Throwable e) {
            // Every Throwable is caught, so this method never throws. cmd_stdout stays "".
            hash.put("cmd_stderr", "EExec failed by exception!"); 
        }
        return hash;
    }
    
    /**
     * Get the items from a single line of output. A Token's value 
     * is everything after the "=" up to the next ",".
     * A row of cmd output is a comma separated list of key=value pairs,
     * e.g. msg_id=0080015C,refcode=23001639,lpar_id=1,status=9,
     * fru=DASD BACKPLANE ASSEMBLY,fru_call_out_loc_codes=B4-P02 
     * @param  cmdData - one row of cmd output
     * @param  key - key word including the trailing "="
     * @return String - value of token specified by key
     */
    protected static String getToken(String cmdData, String key) { 
        IN("getToken " + key + " DATA="+cmdData);
        String val = "";
                 
        int idx1 = -1;
        int idx2 = -1;
        // Takes the first occurrence of key anywhere in the row, not only at a field start. The
        // key must include its trailing "=".
        idx1 = cmdData.indexOf(key); 
        if (idx1 >= 0) {
            idx2 = cmdData.indexOf(",", idx1);           
        }
        // This key's value runs to the end of the row, commas included. For example
        // "fru=X,fru_call_out_loc_codes=A,B" yields "A,B". The key is therefore expected to be the
        // last field.
        if (key.equals("fru_call_out_loc_codes=")) {
            // Should be the last entry. This is a hack to get around the
            // fact that FRU information contains a comma.
            // Example string: fru_call_out_loc_codes=U787A.001.ABC1234-P1-C2 
            idx2 = cmdData.length();
        } 
        DBG("key=" + key + " idx1=" + idx1 + " idx2=" + idx2);
        if (idx1>=0 && idx2>=0) {
            // Example: row "lpar_id=1,status=9,refcode=2300" with key "status=" yields "9".
            val = cmdData.substring(idx1+key.length(), idx2); 
        } else if (idx1>=0 && idx2<0) {
            // With no comma after the key, the value runs to the end of the row.
            val = cmdData.substring(idx1+key.length(), cmdData.length());
        } else {
            // A key that is not found yields "" and a warning, never null.
            WARN("Invalid key=" + key + " idx1=" + idx1 + " idx2=" + idx2);
        }
        OUT("getToken val=" + val);
        return val;
    }

    /**
     * Splits a token's value on commas and strips quotes and surrounding blanks, e.g. "\"A\",
     * \"B\"" gives {"A","B"}. Only the loc-code key can return a value containing commas, so other
     * keys give at most one element. An empty or missing value gives an empty array. Errors are
     * caught and whatever array exists so far is returned.
     */
    protected static String[] getTokenArray(String cmdData, String key) { 
        IN("getTokenArray" + key + " DATA="+cmdData);
        String tmp = "";
        String[] arr = new String[0];
        try {
            String val = getToken(cmdData, key);   
            if (val != null && val.length()>0) {
                val= val.trim();
                // extract sub-strings by ","
                arr = val.split(",");
            }
            // remove quotes and leading/trailing blanks
            for (int j=0; j<arr.length; j++) {
               // Quotes become blanks so that the trim on the next line removes them at the ends.
               // Inner quotes stay as spaces.
               arr[j] = arr[j].replace('"', ' ');
               arr[j] = arr[j].trim();
               DBG("fru_array " + j +"=" + arr[j]);
            }
        }
        catch (Throwable e) {
            WARN("Get exception!");
            e.printStackTrace(System.out);
        }      
        // This concatenates the array reference, not its elements.
        OUT("getTokenArray val=" + arr);
        return arr;
    }
        
    ///////////////// Debug and trace utilities ////////////
    private static void DBG(String s) { HMCLogger.log(s);}
    private static void IN(String s) {HMCLogger.log("->> " + s);}
    private static void OUT(String s){HMCLogger.log("<<- " + s);}    
    private static void WARN(String s){HMCLogger.info(LOG_CAT, TRC_ID , "WARN: "+s);}
}
