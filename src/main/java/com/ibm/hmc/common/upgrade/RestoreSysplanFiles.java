/*
 * Extracts the whole upgrade archive, then removes the qldwplanres file under the sysplan data
 * directory if the extraction left one there.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

//This class will restore the sysplan data from upgrade save data.
//The binary file qldwplanres is deleted after the restore.
public class RestoreSysplanFiles {
    private static final String TRACE_MASKD = "JSAVEUPD";    
    public RestoreSysplanFiles(String file)
    {	    	
        try{
            HSCTarFile tf = new HSCTarFile(file); 
            tf.restoreArchive();
            // The deletion has its own catch, so a failure there is only logged and traced and the
            // restore still completes; the false return of File.delete is not checked.
            try{
                File f = new File("/opt/hsc/data/sysplan/qldwplanres");
                if (f.exists())
                {
                    f.delete();   
                }     
            }
            catch(Throwable t)
            {
                HMCLogger.info("GUI_SERVER", TRACE_MASKD, "failed to remove sysplanres file on restore");
                Trace.trace(TRACE_MASKD, "failed to remove sysplanres file on restore");
            }
        }
        catch(Exception e){
            // A failure of the extraction itself goes to the same /tmp log the profile restore
            // uses, as a serialized String.
            try{
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("/tmp/GenericRestoreUpgradeData.errlog"));
                oos.writeObject("Exception " + e + " caught in GenericRestoreUpgradeData, file processed is <" + file + ">\n");
                oos.close();
            }
            catch(Exception e2){}
        } 

    }
}
