/*
 * Gathers log, configuration and state files for the ESS extension into one SaveupgradeFile for
 * the upgrade save. getSaveupgradeObjects drives the work: it reads the HMC type and rejects the
 * ipHMC type, runs ctbackup through hscdc, then calls collectUpgradeFiles. That method walks fixed
 * directory trees with recurseDir and adds fixed single files with checkAndAddFile, and both
 * append to the shared suf list. The constructor only creates the list, so getSaveupgradeObjects
 * must run before the list holds anything. Missing paths are skipped rather than failing the save.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.PropertyResourceBundle;

/**
 * This class handles HMC Upgrade/Recovery data for ESS. exposes its contract with 
 * getSaveupgradeObjects(). The contract requires that if changes are made, for example if
 * files are added to the list to implement more data saves then the version must be at least
 * incremented. 
 *
 */
public class SaveEssExtensionUpgradeData
  implements Saveupgrade
{
  /**
   * Trace masks: T for entry and exit traces, F for failures and skipped paths, D for level 3
   * detail.
   */
  private static final String TRACE_MASKT = "EMMSVUPT";
  private static final String TRACE_MASKF = "EMMSVUPF";
  private static final String TRACE_MASKD = "EMMSVUPD";
  /**
   * Identifies this class in AusMicrocodeLog entries; ERRID_000E is the error id used when a
   * command in executeCommandGetStdOut fails.
   */
  private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 101, "SaveEssHMCUpgradeData");
  private static final short ERRID_000E = 14;
  private static final short ERRID_000F = 15;
	private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
  private static final String _version = "1.0";
  /**
   * Shared target list: recurseDir and checkAndAddFile append to it and getSaveupgradeObjects
   * returns it; nothing here removes entries, so each further collection pass adds its paths
   * again.
   */
  private SaveupgradeFile suf=null;
  
  /**
   * default constructor.
   */
  public SaveEssExtensionUpgradeData()
  {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "SaveEssExtensionUpgradeData - Constructor");
    suf = new SaveupgradeFile();
  }

  /***************************************************************************
   * collect list of files to save
   ****************************************************************************/
  private void collectUpgradeFiles()
  {
    if( Trace.LEVEL >= 1 )  Trace.trace(TRACE_MASKT, "SaveEssExtensionUpgradeData:collectUpgradeFiles()->");
    File f1;
        
    
    // set up directory list
    
    f1 = new File("/var/esshmc/log");
    // isDirectory is false for a missing path, so an absent tree is skipped without any trace,
    // unlike a missing single file.
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
    
    f1 = new File("/var/essni/logs");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
    
    f1 = new File("/var/essni/rPersist");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
    
    f1 = new File("/opt/essni/db2j_system");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
    
    f1 = new File("/opt/IBM/SMServer/AppServer/profiles/DS8000Profile/lrtLogs");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
    
    f1 = new File("/opt/esshmc/data/config");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
            
    f1 = new File("/var/ct.backup");
    if (null != f1 && f1.isDirectory()){
    	recurseDir(f1);
    }
            
    // set up list of files
   
    String hmcprimary = "/opt/esshmc/data/hmcprimary";
    // Single files go through checkAndAddFile, which traces a missing one at the failure mask but
    // lets the collection continue.
    checkAndAddFile(hmcprimary);   
    
    String hmcsecondary = "/opt/esshmc/data/hmcsecondary";
    checkAndAddFile(hmcsecondary);  
    
    String hmcnetwork = "/opt/esshmc/data/hmcnetwork";
    checkAndAddFile(hmcnetwork);  
    
    String hmcrange9 = "/opt/esshmc/data/hmcrange9";
    checkAndAddFile(hmcrange9);   
    
    String hmcrange10 = "/opt/esshmc/data/hmcrange10";
    checkAndAddFile(hmcrange10);  
    
    String hmcrange172 = "/opt/esshmc/data/hmcrange172";
    checkAndAddFile(hmcrange172);                         
    
    String hmcrange192 = "/opt/esshmc/data/hmcrange192";
    checkAndAddFile(hmcrange192);
    
    String hmcservices = "/opt/esshmc/data/hmcservices";
    checkAndAddFile(hmcservices);
    
    String ctrmcacls = "/var/ct/cfg/ctrmc.acls";
    checkAndAddFile(ctrmcacls);

    String auditlog = "/extra/audit.log";
    checkAndAddFile(auditlog); 
    
    String ntvbrsen = "/opt/esshmc/data/config/ntvbrsen";
    checkAndAddFile(ntvbrsen);

    String ibmdsagent = "/opt/IBM/dsagent/config/devices.txt";
    checkAndAddFile(ibmdsagent);

    String ibmpegasuscim = "/opt/IBM/dsagent/pegasus/cimserver.passwd";
    checkAndAddFile(ibmpegasuscim);
    
    String hmcTypeBase = "/opt/hsc/data/hmcType.properties.base";
    checkAndAddFile(hmcTypeBase);    
    
    
   if( Trace.LEVEL >= 1 )  Trace.trace(TRACE_MASKT, "SaveEssExtensionUpgradeData:collectUpgradeFiles()<-");

  }

  /**
   * Adds the path only when it names an existing regular file; the skip trace is written with no
   * level check, unlike the level 3 trace for an added file.
   */
  private void checkAndAddFile(String fileName)
  {
	  File f = new File(fileName);  
	  if( f.exists() && f.isFile() ) {
		  suf.addFile(fileName);
		  if(Trace.LEVEL >= 3 )  Trace.trace(TRACE_MASKD,  "add file: " + fileName); 
	  }
	  else
		  Trace.trace(TRACE_MASKF, fileName + " does not exist or not a file");	  
  }

  /**
   * Depth-first walk that adds every regular file below the given directory by absolute path;
   * listFiles returns null for a directory it cannot read, which quietly ends that branch.
   */
  private void recurseDir(File filesystemObject)
  {		
	    // The try is per call, so an exception inside a subdirectory is traced there and the
	    // parent keeps looping over its remaining entries.
	    try
	    {
			File [] flist = filesystemObject.listFiles();
			if ( flist != null ) {
				for ( int i=0; i<flist.length; i++ ) {
					if ( flist[i].isDirectory() ) {
						recurseDir(flist[i]);
					}
					else {
						// Non-directory entries that are not regular files, such as ones deleted
						// after the listing, are traced and left out.
						if( flist[i].exists() && flist[i].isFile() ) {
							suf.addFile(flist[i].getAbsolutePath());
							if(Trace.LEVEL >= 3 )  Trace.trace(TRACE_MASKD,  "add file: " + flist[i]); 
						}
						else
							Trace.trace(TRACE_MASKF, flist[i] + " does not exist or not a file");							
					}
				}
			}
	  }
	  catch (Exception e) {
		  if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "caught exception in recurseDir() <" + e + ">");
	  }
  }

  /*****************************************************************************
   * get a SaveUpgradeObject array for the ESS upgrade files
   * 
   * @return: SaveUpgradeObject[]
   ******************************************************************************/
  public SaveupgradeObject[] getSaveupgradeObjects() 
  {
      if( Trace.LEVEL >= 1 ) 
    	  Trace.trace(TRACE_MASKT, "SaveEssExtensionUpgradeData:getSaveupgradeObjects->");
	  
	  PropertyResourceBundle properties =null;
	  try {
		  // If hmcType.properties is missing or unreadable, the IOException is only traced and the
		  // save goes on as for any type other than ipHMC.
		  properties = new PropertyResourceBundle(new FileInputStream("/opt/hsc/data/hmcType.properties"));
		  
		  // A missing HMCTYPE key makes getString throw MissingResourceException, which none of
		  // these catches handle.
		  String hmcType = properties.getString("HMCTYPE");
		  
		  // The ipHMC type is rejected with EssSaveUpgradeException before ctbackup runs.
		  if(hmcType.equals("ipHMC")){  // we are on an ip HMC and we don't do anything for it
			  throw new EssSaveUpgradeException("this class does not do anything for ip HMC");
		  }
		}catch(IOException ioe){
		    Trace.trace(TRACE_MASKF, "IOException caught accessing hmcType file: " + ioe.getMessage()); 
	  }
     catch(SecurityException se) {
           Trace.trace(TRACE_MASKF, "SecurityException caught accessing hmcType file: " + se.getMessage());
      }

	  String cmd;	 	  
	  // The ctbackup path goes through Crypt.encrypt before hscdc receives it, the same pattern
	  // the restore side uses for its marker command.
	  cmd = "/opt/hsc/bin/hscdc " + Crypt.encrypt("/usr/sbin/rsct/bin/ctbackup");	      	        	
	  // The array is allocated before the command runs; if exec or the wait fails, the method
	  // returns it with a null element and no files collected.
	  SaveupgradeObject[] result = new SaveupgradeObject[1]; 	
	  
	  try {
		  
			Runtime r = Runtime.getRuntime();
			ProcessHandler p = new ProcessHandler(r.exec(cmd));
          
			int exitValue = p.getExitValue();
			// A nonzero exit status is not treated as an error: collection still runs and the list
			// is still returned.
			if (exitValue == 0)
			  if( Trace.LEVEL >= 3 )  Trace.trace(TRACE_MASKD, "ctbackup runs successfully");
	
			collectUpgradeFiles();
		
			result[0] = suf;
			  	  
		}catch (IOException e) {
	    	  Trace.trace(TRACE_MASKF, "IOException caught running command: " + e.getMessage());
		} catch (InterruptedException e) {
			  Trace.trace(TRACE_MASKF, "InterruptedException caught running command: " + e.getMessage());
		}
      
      if( Trace.LEVEL >= 1 ) 
    	  Trace.trace(TRACE_MASKT, "SaveEssExtensionUpgradeData:getSaveupgradeObjects<-");

      return result;
  } // getSaveupgradeObjects

  /**********************************************************************
   * The contract of this save upgrade class requires the version to be
   * updated if files are added to the file list.
   *
   * @return String
   ***********************************************************************/
  public String getVersion()
  {
    return _version;
  }

  /**********************************************************************************************
   * nothing to do after save upgrade completes
   **********************************************************************************************/
  public void saveupgradeComplete()
  {
    // do nothing
  }

  /**********************************************************************************************
   * nothing to do after restore completes
   **********************************************************************************************/
  public void restoreComplete(String tempDir)
  {
    // do nothing
  }
  
  /**
   * Runs a command and returns its stdout, or an empty string when the command fails, produces no
   * output or cannot be run; a nonzero exit also writes an AusMicrocodeLog entry with ERRID_000E
   * and the return code.
   */
  private static String executeCommandGetStdOut(String command)
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> SaveEssExtensionUpgradeData.executeCommandGetStdOut()");
    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "   about to attempt " + command);
	
	String outputLine = "";
    try {
		
		Runtime r = Runtime.getRuntime();
		ProcessHandler p = new ProcessHandler(r.exec(command));
      
		int exitValue = p.getExitValue();
		if (exitValue ==0){
			if(3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Data returned is <" + p.getStdOut() + ">");
			if (null != p.getStdOut())
				outputLine = p.getStdOut();
			else
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "command returned successfully, but with no data");		
		}
		else{
			if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + exitValue);
					Trace.trace(TRACE_MASKF, "stderr data is <" + p.getStdErr().trim() + ">");
				}
			AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, ERRID_000E);
			errLog.add("command "+command+" execution error, rc = " + exitValue);
			errLog.writeEntry(null);
		}
        		  
	}catch (IOException e) {
	    Trace.trace(TRACE_MASKF, "IOException caught running command: " + e.getMessage());
	} catch (InterruptedException e) {
		  Trace.trace(TRACE_MASKF, "InterruptedException caught running command: " + e.getMessage());
	}
	
    if (1 <= Trace.LEVEL)  Trace.trace(TRACE_MASKT, "<- SaveEssExtensionUpgradeData.executeCommandGetStdOut()");
	return outputLine;
  }
  
  /***************************************************************************
   * test method
   ****************************************************************************/
  public static void main(String[] args)
  {
	  // Test driver: collects files directly, then calls getSaveupgradeObjects, which runs
	  // ctbackup and collects into the same list again.
	  SaveEssExtensionUpgradeData esssave = new SaveEssExtensionUpgradeData();
	  esssave.collectUpgradeFiles();
	  try {
		  esssave.getSaveupgradeObjects();
	  } catch (Exception e) {
		  System.out.println("Exception caught " + e.getMessage());
	  }
	  System.out.println("done");
  }
  
}
