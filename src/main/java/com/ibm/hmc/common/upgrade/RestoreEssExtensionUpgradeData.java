/*
 * Restores an extension's upgrade archive if the named file exists, skipping the paths listed in
 * the exclude list, then asks hscdc to touch a marker file. It follows the single String
 * constructor contract that RestoreUpgradeData calls by reflection, and no exception leaves the
 * constructor.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hsc.common.util.Crypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class RestoreEssExtensionUpgradeData {
	private static final String HSC_EXCLUDE_FILE_LIST = "/opt/hsc/data/hsc_exclude.list";
	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
	
	public RestoreEssExtensionUpgradeData(String file){
		try{
		    File f = new File(file);
		    // check for file first, it might not exist in which case there is no upgrade data.
	        if (f.exists()) {
	    		HSCTarFile tf = new HSCTarFile(file); 
	    		tf.restoreArchiveX(HSC_EXCLUDE_FILE_LIST);
	    	    // have hscdc touch the /var/hsc/log/restoreMM file
	            Runtime r = Runtime.getRuntime();
	            // The command word goes through Crypt.encrypt before hscdc gets it; only the exit
	            // status and stderr are printed, and a nonzero status does not stop the restore.
	            String cmdLine = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("touch") + " /var/hsc/log/restoreMM";
	            ProcessHandler p = new ProcessHandler(r.exec(cmdLine));
	            // see what happened
	            int exitValue = p.getExitValue();
	            System.out.println("The exit status is " + exitValue);
	            if (exitValue !=0){
	            	System.out.println("is " +  p.getStdErr());
	            }   			        
	        }
      
		}catch(Exception e){
		   		try{
		   			// A failure is written as one serialized String object, not plain text, and
		   			// each failure replaces whatever the log held before.
		   			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("/tmp/RestoreEssExtensionUpgradeData.errlog"));
		   			oos.writeObject("Exception " + e + " caught in RestoreEssExtensionUpgradeData, file processed is <" + file + ">\n");
		  			oos.close();
		  		}catch(Exception e2){}
		    } 
	}
}
