/*
 * Restores a saved ACM archive through HSCTarFile, which lists the archive, then runs a full
 * restore between the empty pre and post hooks. It never throws: any failure is written as a
 * serialized string to a fixed /tmp log, and each failure overwrites that log.
 */
package com.ibm.hmc.common.upgrade;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * Restores ACM data from a saved archive.
 */
public class ACMRestoreData
{
	public ACMRestoreData(String archiveName) 
	{
		try {
		String fn = archiveName;
		HSCTarFile hTF = new HSCTarFile(fn);
		
		preRestore();
		hTF.restoreArchive();
		postRestore();
		
		}
		catch (Exception ex)
		{
			try {
				ObjectOutputStream out = new ObjectOutputStream (new FileOutputStream("/tmp/ACMDataRestore.errlog"));		
				out.writeObject("Exception "+ex+" caught in ACMDataRestore, file processed is <"+archiveName+">\n");
				out.close();
			}
			catch (Exception e2) {}
		}
	}
	
	private void preRestore(){
		
	}
	
	private void postRestore() throws Exception{
		
	}
	
	/**
	 * A missing key gives an empty string. After trimming, one surrounding pair of double quotes
	 * is removed, so a quoted abc becomes abc, while a lone quote character stays.
	 */
	public static String getAttrValue(String key, Properties props)
	{
		String retStr = props.getProperty(key,"").trim();
		
		int len = retStr.length();
		if (len > 1)
		{
			if (retStr.startsWith("\"") && retStr.endsWith("\""))
				retStr = retStr.substring(1,len-1);
		}
		return retStr;
	}

}
