package com.ibm.hmc.common.upgrade;

import com.ibm.hmc.client.process.ProcessHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Read File of List of classes that will do data upgrade restore, and 
 * object instantiate each of them. The contract for each restore
 * class is that the single string upgrade file name is passed as
 * the argument to its constructor.
 *
 */
public class RestoreUpgradeData {
	
	public static final String RESTORE_UPGRADE_FILE_LIST = "/opt/hsc/data/RestoreUpgradeFileClasses";
	public static final int RETURN_OK = 0;
	/**
	 * Every class named in the list must declare a constructor that takes exactly one String.
	 */
	public static final Class[] parms = {String.class};
	/**
	 * Private constructor to prevent instantiation
	 *
	 */
	private RestoreUpgradeData(){
		
	}
	/**
	 * executed for upgrade restore
	 * @param args, not used.
	 */
	public static void main(String[] args) {
		
		String className=null;
		String upgradeFile=null;
		int i;
	
		Vector upgradeClasses = new Vector();

		// read file of upgrade restore class names
		try{
			FileReader fread = new FileReader(RestoreUpgradeData.RESTORE_UPGRADE_FILE_LIST);
			BufferedReader bread = new BufferedReader(fread);
			String readString = null;
			while ((readString = bread.readLine()) != null) {   
				// Empty lines, comment lines starting with "#", and lines starting with a space
				// are skipped; leading tabs are not trimmed.
				if((readString.length()!=0)&&(!(readString.startsWith("#")))&&(!(readString.startsWith(" "))))
					upgradeClasses.addElement(readString);
			}
		}
		catch(Throwable t){
			 System.out.println("RestoreUpgradeData: catch while reading <" +RestoreUpgradeData.RESTORE_UPGRADE_FILE_LIST + ">. " + t);
		}

		
	    // run genUpgradeListForBackup for each entry, then instantiate its class
	    // and pass it the name of the file the save data has been staged into
	    for (i=0; i<upgradeClasses.size(); i=i+1) {
	    	// Each line must hold at least two whitespace-separated tokens, a class name and then
	    	// a file; a line with one token makes nextToken throw, which ends the run.
	    	StringTokenizer resultLine = new StringTokenizer((String)upgradeClasses.elementAt(i));
	    	className = resultLine.nextToken();
	    	upgradeFile = resultLine.nextToken();
	        try {
	                // The loop index is passed as the second argument, so the first entry gets 0,
	                // the second 1, and so on.
	                String cmd = "/opt/hsc/bin/genUpgradeListForBackup " + upgradeFile + " " + i;
	                Runtime r = Runtime.getRuntime();
	                ProcessHandler p = new ProcessHandler(r.exec(cmd));
	                // see what happened
	                int exitValue = p.getExitValue();
	                System.out.println("The exit status is " + exitValue);
	                // A non-zero exit from the script is only printed; the class is still
	                // instantiated.
	                if (exitValue !=0){
	        	    System.out.println("is " +  p.getStdErr());
	                }   			        	        	
	                // pass class the file name for the data
	            	Class cls = Class.forName(className);
	        		java.lang.reflect.Constructor constructer = cls.getDeclaredConstructor(RestoreUpgradeData.parms);  
	        		constructer.newInstance(upgradeFile);
	        }
		    catch(Exception e){
		            System.out.println("RestoreUpgradeData: catch processing <" + className + "> file, " + e);
		            e.printStackTrace();
			        // The first failing entry stops the run with exit code 1, and later entries
			        // are not processed.
			        System.exit(1);
		    }
	    }
	    	    
		// return back to process
		System.exit(RETURN_OK);
	}
}
