/*
 * Extracts the whole upgrade archive named by the constructor argument; any failure is not
 * rethrown but is written as a serialized String to a log in /tmp, which the next failure
 * overwrites.
 */
package com.ibm.hmc.common.upgrade;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

//This class will restore profile data from the upgrade save data archive.
public class RestoreProfileDataUpgrade {
	
	public RestoreProfileDataUpgrade(String file){
		
		try{
	    		HSCTarFile tf = new HSCTarFile(file); 
	    		tf.restoreArchive();
      
		}catch(Exception e){
		   		try{
		   			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("/tmp/GenericRestoreUpgradeData.errlog"));
		   			oos.writeObject("Exception " + e + " caught in GenericRestoreUpgradeData, file processed is <" + file + ">\n");
		  			oos.close();
		  		}catch(Exception e2){}
		    } 
	}

}
