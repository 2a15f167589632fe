/*
 * Utility methods for the system plan commands, in several groups. Some check plan and resource
 * names. Some extract autoinstall and OS install files from a plan archive into local directories,
 * and one reads the driver level. One backs up a managed system's partition configuration with a
 * retried internal command, and one checks a plan's source application and version level. The rest
 * derive unit names and location codes by walking up the hardware tree of the plan beans. Archive
 * paths always pass through sysPlanFilePath, which keeps them inside the fixed plan directory. SAN
 * disk matching shares one static table: setMngSANDiskEntities fills it from a VIOServer, and
 * findMatchingDiskLocationCode then takes entries out of it, so the fill must come first. Tracing
 * is gated by isTracing and written as push, add and pop lines.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.SVDComparator;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class provides the utility functions for system plan file
 *   processing within the HMC CLI. 
 *   <p/>
 */

public class PISystemPlanUtils {

	 /**
	  * Resource bundle name passed with every message key in the exceptions and messages built
	  * here.
	  */
	 public final static String CMD_LINE_BUNDLE  = "PIHscCmdLineBundle";


		/**
		 * Source application names accepted by checkFileAppAndVers; any other svd name makes it
		 * throw.
		 */
		public final static String          SPT    = "SPT";
		public final static String          HMC    = "HMC";
		public final static String          IVM    = "IVM";
		

		public final static String          SPTapp  = "IBM System Planning Tool";
		public final static String          HMCapp  = "HMC";
		public final static String          IVMapp  = "IVM";
		
		
	/**
	 * Separator used to build the autoinstall and OS install paths and to cut the file name out of
	 * an archive entry name.
	 */
	private final static String FILE_PATH_SEPARATOR              = "/";
	/**
	 * Splits an AIX autoinstall name into type prefix and entry name, e.g. "type:dir/file" gives
	 * "type" and "dir/file", and joins the prefix back onto the copied path.
	 */
	private final static String FILE_TYPE_SEPARATOR              = ":";
	/**
	 * Only archive entries ending with this suffix count as OS install files in
	 * extractOSInstallFile.
	 */
	private final static String OS_INSTALL_FILE_EXTENSION = ".xml";

	/**
	 * The only values getPartitionStatus returns.
	 */
	public final static int PARTITION_POWERED_ON = 1;
	public final static int PARTITION_POWERED_OFF = 0;
    /**
     * Subdirectory below the partition temp directory that receives the extracted autoinstall
     * files.
     */
    public final static String OS_AUTOINSTALL_DIR_PATH_SUFFIX   = "autoinstall";

	/**
	 * Appended directly to the autoinstall directory path, with no separator, to name the list
	 * file written by extractAutoInstallFiles.
	 */
	private final static String                OS_AUTOINSTALL_FILE_LIST_FILE  = "AutoinstallFileList";

	/**
	 * Maps a drc name (unit-backplane-slot, built by getDrcName) to a Vector of two-element
	 * Vectors holding a SAN volume's size and location code; shared by all callers in the process
	 * and rebuilt on each setMngSANDiskEntities call.
	 */
	private static Hashtable                   m_mngSANDiskEntities = new Hashtable(); // cached hash table of SAN disks

	// file holding the HMC driver level
	private final static String       HMC_DRIVER_LEVEL_FILE = "/opt/hsc/data/version";
		
	/**
	 * This method reads the HMC driver level from the version file.
	 * <p>  
	 * @return the trimmed version string, or an empty string if nothing could be read
	 */
	public static String  extractHMCDriverLevel()
	{
		if (isTracing()) cliPushTrace("PISystemPlanUtils:extractHMCDriverLevel");

		String                     driverLevel = "";
		// Only one read is made into this 1024-char buffer, so at most the first 1024 characters
		// of the file are kept.
		char[]                      levelBytes = new char[1024];
		FileReader                  fileReader = null;
		
		if (isTracing()) cliAddTrace("PISystemPlanUtils:extractHMCDriverLevel open "+HMC_DRIVER_LEVEL_FILE);
		try {
		    // FileReader decodes the file with the platform default charset.
		    fileReader = new FileReader(HMC_DRIVER_LEVEL_FILE);
            if (isTracing()) cliAddTrace("PISystemPlanUtils:extractHMCDriverLevel  start read of "+HMC_DRIVER_LEVEL_FILE);

            int bytes_total = 0;
			int bytes_read = fileReader.read(levelBytes);

			// read returns -1 for an empty file; that case returns the empty string at once.
			if ( bytes_read <=0)
			{
				fileReader.close();
				if (isTracing()) cliPopTrace("PISystemPlanUtils:extractHMCDriverLevel ERROR NOTHING FOUND IN "+HMC_DRIVER_LEVEL_FILE+" Driver level is "+driverLevel);
				return driverLevel;
			}
			if (isTracing()) cliAddTrace("PISystemPlanUtils:extractHMCDriverLevel read "
					+bytes_read+" bytes from file  "+HMC_DRIVER_LEVEL_FILE);

			fileReader.close();

			// Only the characters actually read are used, and trim drops a trailing newline and
			// blanks.
			driverLevel = new String(levelBytes, 0, bytes_read);
			driverLevel = driverLevel.trim();
			
		} catch (Exception e) {
			// Any failure, including a missing file, is only traced and leaves driverLevel as it
			// was, so callers get "" rather than an exception.
			if (isTracing()) cliPushTrace("PISystemPlanUtils:extractHMCDriverLevel  some exception when reading file "+driverLevel+" "+e.getMessage());

		}


		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractHMCDriverLevel driver level is "+driverLevel);

		return driverLevel;
		
	}
	/**
	 * This method extracts the autoinstall files named for a partition
	 * from a system plan file into the autoinstall directory below the
	 * temp directory of the partition.
	 * <p>
	 * If only a single file is named, the path of the copied file is returned,
	 * prefixed with its type for an AIX install.
	 *
	 * If several files are named, the type prefixed paths of the copied files
	 * are written to the file AutoinstallFileList and the path to that
	 * file is returned.
	 * 
	 * <p>  
	 * @param  osInfo the OS install information of the partition profile
	 * @param  autoInstFileNames the zip entry names of the autoinstall files; for an AIX
	 *         install each name is prefixed with its type and ':'
	 * @param  systemplan the system plan file
	 * 
	 * @return the path of the single copied file or of the file listing the copied files
	 */
	public static String extractAutoInstallFiles(
			   				PIActionableItemProfileOS osInfo, 
			   				Vector autoInstFileNames, 
			   				String systemplan) throws PIHscClientException {


		if (isTracing()) cliPushTrace("PISystemPlanUtils:extractAutoInstallFiles"+"system plan"+osInfo.get_systemplanFile()
			     +":"+"partition name"+osInfo.get_partitionName()+" target directory is "+osInfo.getTempDirToCreate()+FILE_PATH_SEPARATOR+OS_AUTOINSTALL_DIR_PATH_SUFFIX);
		
		// Collects the type-prefixed paths of the copied files, in the order of the names, for the
		// list file written after the loop.
		Vector autoinstzipfileEntriesV = new Vector();
		boolean isAIXInstall = false;
		// Example: temp directory "t" gives "t/autoinstall". This directory must already exist,
		// because FileOutputStream does not create it and its failure is reported as file not
		// found.
		String autoinstalldir = osInfo.getTempDirToCreate()+FILE_PATH_SEPARATOR+OS_AUTOINSTALL_DIR_PATH_SUFFIX;
		Vector                  autoinstFileNames = new Vector();
		String                                     next_autoinstFileName = "";
		 int autoinstNameCount = 0; 
		 String fileType = "";
		 byte[] newfilebuffer = new byte[1024];
		InputStream fileInStream = null;
		FileOutputStream fileOutStream = null;
		ZipFile zipFile = null;
		
		int bytesTotal = 0;
		int bytes_read=0;
		 boolean doCopy = false;
		 String autoInsFileListFileName = "";
		// Only an AIX install carries type prefixes; for other installs fileType stays "", so
		// their listed entries start with ':'.
		if ( osInfo instanceof  PIActionableItemProfileAIXInstall)
		{
			isAIXInstall = true;
			if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles  AIX type of install. ");

        }

		try {
			// The plan name is resolved inside the plan directory first; a null name or one
			// outside that directory fails with FileNotFoundException and is reported as file not
			// found.
			zipFile = new ZipFile(sysPlanFilePath(systemplan));
			for (int i=0; i< autoInstFileNames.size(); i++ )
	        {
				// search all zip file entries for each autoinstall file
				Enumeration e = zipFile.entries();

				doCopy = false;
				   if (isAIXInstall)
				   {
					   // account for any type prefix
					   next_autoinstFileName = (String)autoInstFileNames.get(i);
					   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles  AIX " +
						   " autoinstall file name "+ i + " is " + next_autoinstFileName);

					   
					   // A name without ':' leaves values with one element, so reading values[1]
					   // throws and the general catch reports an unknown exception; text after a
					   // second ':' is dropped.
					   String values[] = next_autoinstFileName.split(FILE_TYPE_SEPARATOR);
					   fileType = values[0]; // the prefix
					   next_autoinstFileName = values[1]; // the true zip file entry name
					   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles  AIX " +
							   " autoinstall file name "+ i + " is " + next_autoinstFileName
							   + " and type prefix is " + fileType);


				   }
				   else
				   {
					   next_autoinstFileName = (String)autoInstFileNames.get(i);
					   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles Linux " +
						   "autoinstall file name is " + next_autoinstFileName);
				   }
				   doCopy = false;
				   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "+
		                " attempting to find file to copy: "+ next_autoinstFileName+ " in "+systemplan );
				   while (e.hasMoreElements()) 
				   {
				       ZipEntry entry = (ZipEntry)e.nextElement();
					   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles looking at zip file entry "+entry.getName() );

				   	   // Names are compared exactly, including case and directory parts.
				   	   if (entry.getName().equals(next_autoinstFileName)) 
					   {
				 		   doCopy = true;
				 		   if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "+
				                " found autoinstall file to copy: "+ next_autoinstFileName+ " in "+systemplan );
						   break;
					    }
			        } //end of search through the zipfile entries

			 		if (doCopy)
			 		{
			        	String fName = next_autoinstFileName;
			   				// Only the last path segment is kept, and the substring starts at the
			   				// separator itself: "a/b/x.cfg" gives "/x.cfg", so fileUri becomes
			   				// "t/autoinstall//x.cfg".
			   				if (fName.indexOf(FILE_PATH_SEPARATOR) >= 0)
			   				{
			   					fName = fName.substring(fName.lastIndexOf(FILE_PATH_SEPARATOR));
			   				}
			        	String fileUri = autoinstalldir+FILE_PATH_SEPARATOR+fName;
			        	if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
			        			+ " copy autoinstall file  "+next_autoinstFileName
								+ " to "+fileUri);

			        	// getInputStream looks the entry up by name, so a new ZipEntry carrying
			        	// the matched name finds the same data.
			        	fileInStream = zipFile.getInputStream(new ZipEntry(next_autoinstFileName));
						fileOutStream = new FileOutputStream(fileUri);
			        	bytesTotal = 0;
			        	bytes_read=0;
			        	if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
			       			+ " start copy of autoinstall file  "+next_autoinstFileName
			       			+ " to "+fileUri);
			    		// Copies in 1024-byte chunks until read returns -1 at the end of the
			    		// entry.
			    		while ( (bytes_read=fileInStream.read(newfilebuffer)) > 0)
			        	{
			        		bytesTotal += bytes_read;
							if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
						       			+ "read "+bytes_read+" bytes from autoinstall file  "+next_autoinstFileName
						       			+ " to "+fileUri);
							fileOutStream.write(newfilebuffer,0,bytes_read);
							if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
						       			+ "wrote "+bytes_read+" bytes to file to "+fileUri);

			        	} //end of while copying bytes in zip file for 1 of the *matching* entries.
			        	
			        	fileOutStream.close();
			        	fileInStream.close();
			        	if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
					       			+ " finished copy of "+ bytesTotal+" bytes from autoinstall file  "
			        			+next_autoinstFileName+" to "+fileUri);

			            // With exactly one name the method returns right after the copy, so no
			            // list file is written; the finally block still closes the archive.
			            if (autoInstFileNames.size() == 1)
			            {
			            	// a single file is returned directly as the result
			            	
			               	if (isAIXInstall)
			            	{
			            		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
			            				+ " copied the single autoinstall file " + next_autoinstFileName+" to temp file name "+fileType + FILE_TYPE_SEPARATOR + fileUri
			            				+ " and added prefix " + fileType);
			            		return fileType + FILE_TYPE_SEPARATOR + fileUri;
			            	}
			            	else
			            	{
			            		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
			            				+ " copied the single autoinstall file  "+next_autoinstFileName+" to temp file name "+fileUri);
			            		return fileUri;
			            	}
			            }
			            else
			            {
							// Inserting at index i is the same as appending, since each earlier
							// pass either added one element or left the method.
							autoinstzipfileEntriesV.add(i, fileType + FILE_TYPE_SEPARATOR +fileUri);
			            	if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
			            			+ " copied AIX autoinstall file  "+next_autoinstFileName+" to become "+fileType + FILE_TYPE_SEPARATOR + fileUri);

			            }
			            
			        } //end  doCopy
			        else
			        {
						// One missing name stops the whole extraction; files already copied for
						// earlier names stay on disk.
						String[] args = {systemplan};
			        	if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
			            		+ "Throwing - Could NOT find autoinstall file  "+next_autoinstFileName+" in " +systemplan);
						
						throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"EXTRACTOSINSTALLFILE_OSINSTALLFILENOTFOUNDINSYSPLAN",args);
			        }

	        } // end of autoInstFileNames loop.
		
			// write the list of the copied autoinstall files to a simple file 
				autoInsFileListFileName = autoinstalldir + OS_AUTOINSTALL_FILE_LIST_FILE;
				String nextFileTypeAndName = "";
				if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
		            		+ "  opening temp autoinstall file list file "+autoInsFileListFileName );
				// The list path is the directory path with the list name appended directly:
				// "t/autoinstall" gives "t/autoinstallAutoinstallFileList", a sibling of the
				// directory.
				FileOutputStream autoinstListFileOutStream = new FileOutputStream(autoInsFileListFileName);
				BufferedOutputStream autoinstListFileBuffOutStream = new BufferedOutputStream(autoinstListFileOutStream);
				 byte[] tmpFileNameBytes = null;
				  String fileTypeAndName = "";
	            for (int i=0; i< autoinstzipfileEntriesV.size(); i++)
	            {
	               	fileTypeAndName = (String)autoinstzipfileEntriesV.get(i); 
	               	tmpFileNameBytes =  fileTypeAndName.getBytes(); 
	               	// Because nothing separates the entries, "a:t/x" and "b:t/y" are stored as
	               	// "a:t/xb:t/y"; getBytes uses the platform default charset.
	               	autoinstListFileBuffOutStream.write(tmpFileNameBytes, 0, tmpFileNameBytes.length);
	               	// no line separator is written
	            	if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
		            		+ " wrote AIX autoinstall file name "+autoinstzipfileEntriesV.get(i) + " to "+autoInsFileListFileName );

	            }
	            // Closing the buffered stream flushes it and closes the underlying file stream, so
	            // the second close has no further effect.
	            autoinstListFileBuffOutStream.close();
		        autoinstListFileOutStream.close();
				if (isTracing()) cliAddTrace("PISystemPlanUtils:extractAutoInstallFiles "
		            		+ " closed temp autoinstall file list file "+autoInsFileListFileName );
	} catch (FileNotFoundException e) 
	{
		String[] args = {systemplan};
		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
        		+"Throwing could not find autoinstall file."+e.getMessage());
		// Caused by a missing or out-of-directory plan file or by an output path that cannot be
		// created; all of these map to the not-found message, which names only the plan.
		throw new PIHscClientException("8016",CMD_LINE_BUNDLE, "EXTRACTOSINSTALLFILE_OSINSTALLFILENOTFOUNDINSYSPLAN",args);			
	} catch (IOException e ) 
	{
		String[] args = {next_autoinstFileName,systemplan};
		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
        		+"Throwing IO exception copying autoinstall file."+e.getMessage());
		// Other I/O failures report the name that was being processed when they occurred, together
		// with the plan name.
		throw new PIHscClientException("8016",CMD_LINE_BUNDLE, "EXTRACTOSINSTALLFILE_IOEXCEPTION",args);			
	}  catch (Exception e) 
	{
		String[] args = {next_autoinstFileName,systemplan};
		if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
        		+"Throwing other exception copying autoinstall file. "+e.getMessage());
		throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"EXTRACTOSINSTALLFILE_UNKNOWNEXCEPTION",args);					
	} finally
	{
		// The streams may already be closed by the normal path, and closing them again does no
		// harm; close failures are ignored so they cannot replace the exception being thrown.
		try { if (fileInStream != null) fileInStream.close(); } catch (IOException ce) { }
		try { if (fileOutStream != null) fileOutStream.close(); } catch (IOException ce) { }
		try { if (zipFile != null) zipFile.close(); } catch (IOException ce) { }
	}

	  if (isTracing()) cliPopTrace("PISystemPlanUtils:extractAutoInstallFiles "
	         	+"copied "+ autoinstzipfileEntriesV.size()+ " files and files listed in "+autoInsFileListFileName);

	  	// Reached only with zero names or more than one; with an empty name vector nothing is
	  	// copied and an empty list file is written.
	  	return autoInsFileListFileName;	// the path to the file listing the copied autoinstall files
	}


	// resolves a system plan file name below the system plan directory
	private static String sysPlanFilePath(String systemplan) throws IOException
	{
		if (systemplan == null)
			throw new FileNotFoundException("null");
		// Both paths are made canonical, which resolves "." and ".." parts and symbolic links,
		// before the prefix check.
		File baseDir = new File("/opt/hsc/data/sysplan/").getCanonicalFile();
		File planFile = new File(baseDir, systemplan).getCanonicalFile();
		// The separator is appended so that only paths strictly below the directory pass; the
		// directory itself and a sibling whose name merely starts the same way fail, and
		// "../x.sysplan" resolves outside and is rejected.
		if (!planFile.getPath().startsWith(baseDir.getPath() + File.separator))
			throw new FileNotFoundException(systemplan);
		return planFile.getPath();
	}

	/**
	 * Checks a plan file name, which must end in ".sysplan".
	 */
	public static void checkFileName(String fileName) throws PIHscClientException
	{
		checkFileName(fileName, false);
	}
	//Check the supplied file name
	public static void checkFileName(String fileName, boolean addDebug) throws PIHscClientException
	{

		int		iLastPos = 0;
		String[] args = {fileName};
		// lastIndexOf runs before any tracing, so a null name fails here with
		// NullPointerException.
		iLastPos 	= ( fileName.lastIndexOf(".") );
		if (isTracing()) cliPushTrace("PISystemPlanUtils:checkFileName file name: ->"+fileName+"<-.");

		
		// The form check runs first, so a leading dot, a missing dot or a wrong extension is
		// reported before the length or characters are checked.
		checkFileNameForm(fileName, addDebug);
		
		// The limit applies to the index of the last dot, that is the length of the text before
		// it: 64 characters before ".sysplan" pass, 65 fail.
		if ( iLastPos > 64)
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileName - file name ->"+fileName+"<- THROWING file name too long");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_LONG_PLAN_NAME",args,null);
			
		}

	    // This check trims the name and allows blanks, so inner blanks pass; the dot and letters
	    // of the extension are in the allowed set.
	    if ( containsInvalidCharacter (fileName) )
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileName - file name ->"+fileName+"<- THROWING file has invalid character");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_BAD_PLAN_NAME",args,null);
		    
		}
		
		if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileName - file name ->"+fileName+"<- is CHECKED.");

	}
	/**
	 * Form check that requires the ".sysplan" extension.
	 */
	public static void checkFileNameForm(String fileName) throws PIHscClientException
	{
		checkFileNameForm(fileName, false);
	}


	//Check the supplied file name format
	public static void checkFileNameForm(String fileName, boolean addDebug) throws PIHscClientException
	{

		int	    iLastPos = 0;
		int   leadingDot = 0;
		String[] args = {fileName};
		iLastPos 	= ( fileName.lastIndexOf(".") );
		// Example: ".a.sysplan" has its first dot at 0 and is rejected, while "a.b.sysplan"
		// passes, since only the text after the last dot is the extension.
		leadingDot 	= ( fileName.indexOf(".") );
		if (isTracing()) cliPushTrace("PISystemPlanUtils:checkFileNameForm  file name: ->"+fileName+"<-.");

	    if ( leadingDot==0)  //reject leading dots
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileNameForm - file name ->"+fileName+"<- THROWING file has leading . in name.");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_LEADING_DOT_NAME",args,null);
		    
		}
		
		if ( iLastPos<0 )   //---reject missing extensions,eg names with no "." in the name
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileNameForm - file name ->"+fileName+"<- THROWING file not labeled as XML file");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_CSDML_BAD_LABEL",args,null);
			
		}

		// The comparison is case-sensitive, so "plan.SYSPLAN" is rejected; "plan." gives an empty
		// extension and is rejected as well.
		String ext = fileName.substring(iLastPos+1);
		if ( addDebug )
		{
			if (!ext.equals("debug"))
			{
				if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileNameForm - file name ->"+fileName+"<- THROWING file extension "+ ext+"not .debug file");
				throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_CSDML_DBG_BAD_LABEL",args,null);
			}
		}
		else
		{
			if  ( !ext.equals("sysplan") )
			{
				if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileNameForm - file name ->"+fileName+"<- THROWING file extension "+ext+"not .sysplan file");
				throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_CSDML_BAD_LABEL",args,null);
			}
		}

		if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileNameForm - file name ->"+fileName+"<- is CHECKED.");

	}
	
	
	
	
	public static void checkResourceName(String resourceName) throws PIHscClientException 
	{


		String[] args = {resourceName};
		
		if (isTracing()) cliPushTrace("PISystemPlanUtils:checkResourceName resource name: ->"+resourceName+"<-.");

		
		// The length is taken before trimming, so surrounding blanks count toward the 64-character
		// limit.
		if ( resourceName.length() > 64)
		{
			if (isTracing()) cliPopTrace("PIPlanResourceDefine:checkResourceName - resource name ->"+resourceName+"<- THROWING file name too long");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_LONG_RESOURCE_NAME",args,null);
			
		}

	    // Unlike plan names, this set has no blank, yet leading and trailing blanks still pass
	    // because the check trims first.
	    if ( containsInvalidCharacter (resourceName, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789,.-_" ) )
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkResourceName - resource name ->"+resourceName+"<- THROWING resource has invalid character");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"COMMAND_LINE_ERROR_BAD_RESOURCE_NAME",args,null);
		    
		}
		
		if (isTracing()) cliPopTrace("PISystemPlanUtils:checkResourceName - resource name ->"+resourceName+"<- is CHECKED.");

	}



	
	/**
	 * This method is used to ensure the specified plan_name does not contain illegal characters. Specified 
	 * plan_name is checked to ensure it consists of alphanumeric characters, blanks and the
	 * characters ",", ".", "-" and "_".
	 *  
	 * @param plan_name Custom profile name    
	 * @return          true  - plan_name contains invalid characters,
	 *                  false - plan_name does not contain invalid characters.
	 */ 
	private static boolean containsInvalidCharacter(String plan_name)
	{
		return   containsInvalidCharacter(plan_name,"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789,.-_ ");
	}
	
	
	private static boolean containsInvalidCharacter(String plan_name, String validChars )
	{
		// every character of the trimmed name must be one of validChars
    	String svalidChars       = validChars;		
		
		if (isTracing()) cliPushTrace("PISystemPlanUtils:containsInvalidCharacter: ->"+plan_name+"<-.");
		// A name that is empty or all blanks has no characters left after trimming and is reported
		// as valid.
		String trimmed_plan_name = plan_name.trim();
		
	    for( int i=0; i<trimmed_plan_name.length(); i++ )
	    {
	        // The scan stops at the first character not in the set, e.g. "a/b" fails at index 1.
	        if (svalidChars.indexOf( trimmed_plan_name.charAt( i ) ) < 0)
	        {
                if (isTracing()) cliPopTrace("PISystemPlanUtils:containsInvalidCharacter" +
                        ""+trimmed_plan_name+"<- is INVALID at character: "+i);
                return true;
	        }
	    }
		if (isTracing()) cliPopTrace("PISystemPlanUtils:containsInvalidCharacter" +
                ""+trimmed_plan_name+"<- is valid.");
	    return false ;
	  }


	/**
	 * Runs the internal backup command for the managed system and returns the backup file name, or
	 * "" when the plan data holds no partitions or system profiles. The plan data comes from the
	 * deploy cache entry of the action's handle, which is created when absent. At most three
	 * attempts are made before the failure exception is thrown.
	 */
	public static String backupPartitionConfig(String sysPlanName,String hmcIPAddr, 
    		String machineName, PIHSCCECClient cec, PrintStream  cmdout, PIActionHandle action ) 
    throws java.lang.Exception, PIHscClientException
    {
		if (isTracing()) cliPushTrace("PISystemPlanUtils:backupPartitionConfig backup system: "+machineName);
		
    	int ret = 0;
    	int callCount = 0;
    	int maxCallCount = 3;

    	//we prefix the back up file name with a time stamp to distinguish it
    	Date theDate = new Date();
		theDate.setTime(System.currentTimeMillis());
	    // Builds a twelve-digit stamp of two-digit year, month, day, hour, minute and second,
	    // which starts the backup file name.
	    DateFormat theFormatter = new SimpleDateFormat("yyMMddHHmmss");
	    
	    // sysPlanName must contain a dot; with none this is -1, and the substring that builds the
	    // file name throws.
	    int devide_pos = sysPlanName.lastIndexOf(".");
	    
    	
		PISystemPlanDeployCacheData theData = null;

		if (isTracing()) cliAddTrace("PISystemPlanUtils:backupPartitionConfig get cached data from handle");
		DataStore sysPlanDataStore = null;

		theData = PISystemPlanDeployCache.retrieve(action.getDataCacheHandleValue());
		// if we don't have data cached for this handle then cache new data
		// otherwise, use the data in our cache
		if( theData == null )
		{
			// After storing, the entry is read back so that theData is the instance held by the
			// cache; it then receives the plan list of the action's file and plan id.
			PISystemPlanDeployCache.store(new PISystemPlanDeployCacheData(action.getFileName(), action.getplanUID(), action.getSysName()), action.getDataCacheHandleValue());
			theData = PISystemPlanDeployCache.retrieve(action.getDataCacheHandleValue());
			theData.setSystemPlanList(action.getFileName(), action.getplanUID());
		}
		else
		{
			theData = PISystemPlanDeployCache.retrieve(action.getDataCacheHandleValue());
		}

    	sysPlanDataStore = theData.getMngSysDataStore();

    	if (isTracing()) cliAddTrace("PISystemPlanUtils:backupPartitionConfig check for partitions or system plans.");
    	boolean partitionsOrProfiles = false;
    	// find the managed system
    	List resultSet = sysPlanDataStore.getSystemObjects( com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE );
    	// Only the first System object of the data store is used; an empty result makes get(0)
    	// throw.
    	com.ibm.p2v.viewer.csdmlbeans.system.System mngSys = (com.ibm.p2v.viewer.csdmlbeans.system.System) resultSet.get(0);

    	List partList = null;
    	List profList = null;
    	if (mngSys.getChildren_Partition() != null)
    	{
			 partList = mngSys.getChildren_Partition();
			 if (isTracing()) cliAddTrace("PISystemPlanUtils:backupPartitionConfig there are "+partList.size()+" partitions on the managed system.");

			 // A non-null child list sets the flag even when that list is empty.
			 partitionsOrProfiles = true;
    	}
    	if (mngSys.getChildren_SystemProfile() != null)
    	{
			 profList = mngSys.getChildren_SystemProfile();
			 if (isTracing()) cliAddTrace("PISystemPlanUtils:backupPartitionConfig there are "+profList.size()+" system profiles on the managed system.");
			 partitionsOrProfiles = true;
    	}
    	
    	
    	// this is set to true when partitions or system profiles are found
    	if ( !partitionsOrProfiles)
    	{
    		if (isTracing()) cliPopTrace("PISystemPlanUtils:backupPartitionConfig " +
    				"NO partitions or system profiles found so NO backup made for managed system: "
    				+machineName);
    		return "";
    		
    	}
    	// Example: stamp S, address "h" and plan "dir/p.sysplan" give S+"hdir/p", which the next
    	// line turns into S+"hdir.p".
    	String theBkprofdataFileName = theFormatter.format(theDate)+hmcIPAddr+sysPlanName.substring(0, devide_pos);
    	// replace any slashes with dots so the result is a plain file name
    	theBkprofdataFileName = theBkprofdataFileName.replace('/', '.');
    	
    	String[] cmnd = { "bkprofdata" , "-f" , theBkprofdataFileName ,"-m",machineName };
    	// The joined command text is used only for tracing and for the failure message.
    	StringBuffer commandSB = new StringBuffer();
    	for (int i=0; i < cmnd.length; i++)
    	{
    		commandSB.append(cmnd[i]+" ");
    	}
		String cmd = commandSB.toString();
		cmd = cmd.trim();

		while (callCount < maxCallCount)
		{
    		if ( isTracing() ) cliAddTrace("PISystemPlanUtils:backupPartitionConfig running internal command "+cmd+" to back up system "+machineName+" to file "+theBkprofdataFileName);
    		// The command writes to cmdout, which is flushed after each attempt; only a return
    		// code of 0 ends the loop with success.
    		ret = PIProfileDataBackup.callCommandFromRouter( cec, cmnd, cmdout, true );
    		cmdout.flush();
    		if (ret == 0)
    		{
	          if (isTracing()) cliPopTrace("PISystemPlanUtils:backupPartitionConfig backed up for managed system: "+machineName+" to file "+theBkprofdataFileName);
	          String[] args = {machineName,theBkprofdataFileName};
		      return theBkprofdataFileName;
    		}
    		else
    		{
    			if (isTracing()) cliAddTrace("PISystemPlanUtils:backupPartitionConfig backed up **FAILED** for managed system: "+machineName+" to file "+theBkprofdataFileName+". Return code was: "+ret);
    		}
    		// After three failed attempts callCount is 3, and control falls through to the
    		// exception, whose arguments are the machine, the file and the command.
    		callCount++; //count this one and continue looping
		}
		if (isTracing()) cliPopTrace("PISystemPlanUtils:backupPartitionConfig: backup of "+machineName+" failed with return code "+ret+". Throwing:");
		String[] args = {machineName,theBkprofdataFileName,cmd};

		throw new PIHscClientException("8016",CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_BACKUPERROR",args,null);
    }
    
    
	/**
	 * Back up the partition configuration of the managed system of the action
	 * @param action the action handle naming the managed system and the system plan file
	 * @return the message telling whether and to which file the backup was made
	 */
	public static String backupPartitionConfig(PIActionHandle action ) throws java.lang.Exception, PIHscClientException
	{
		String machineName = action.getSysName();

		
		if (isTracing()) cliPushTrace("PISystemPlanUtils:backupPartitionConfig backup system: "+machineName);
		
		// The managed system client is obtained first; getCeC throws when none can be made, so no
		// backup is tried.
		PIHSCCECClient pserverCEC = getCeC( machineName );
		
		// Command output goes to an in-memory buffer that is not read afterwards, so it never
		// reaches the caller's output.
		ByteArrayOutputStream backoutstream = new ByteArrayOutputStream();
		PrintStream backcmdout = new PrintStream( backoutstream, true );
		if (isTracing()) cliPopTrace("PISystemPlanUtils:backupPartitionConfig");
		// The action's system name is passed both as the address and as the machine, so it also
		// appears in the backup file name right after the stamp.
		String backupFileName = backupPartitionConfig(action.getFileName(),action.getSysName(),machineName,pserverCEC,backcmdout, action);
		// An empty name means no partitions or profiles were found, which selects the no-backup
		// message instead of the one naming the file.
		if ( backupFileName.equals("") )  
		{
		  return  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
				  "CSDML_FILE_DEPLOY_NOBACKUP","",new String[] {machineName});
		}
		else
		{
		  return  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
				  "CSDML_FILE_DEPLOY_BACKUP","",new String[] {machineName, backupFileName });
		}
	
	}
	
	
	
    public static String getHMCBaseVersion() throws java.lang.Exception
    {
	   // returns a fixed base version
		return "V7R3.4.0.3";	       
    }
	


	
	/**
	 * Accepts a plan only from one of the three known source applications. It returns "" or a
	 * level warning message, and throws for an unknown source or when comparing "1" with the major
	 * level gives a negative result.
	 */
	public static String checkFileAppAndVers(String systemplan,
			String svd_name, String version, String fileDescription, String fileVersion) 
	  throws PIHscClientException, java.lang.Exception
	{
	    SVDComparator comparator = null;
		comparator = new SVDComparator();
		String extractErrMessage = "";
		
		if (isTracing()) cliPushTrace("PISystemPlanUtils:checkFileAppAndVers: file release level: "+version);
		
		// check the source app for the file
		if (   (!svd_name.equals(PISystemPlanUtils.SPT))
			&& (!svd_name.equals(PISystemPlanUtils.IVM)) 
			&& (!svd_name.equals(PISystemPlanUtils.HMC)) )
		{
			
			if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers file last saved by application:"+fileDescription
					+ ", application version: "+fileVersion+", file version/release: "+version);
			String[] args = { systemplan, (fileDescription+" "+fileVersion), svd_name, version };
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileAppAndVers (unsupported app. file parser throwing)");
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"CSDML_FILE_PARSE_ERROR_BADSVD",args,null);
		}
		
		
		if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers deployable sysplan file SVD name: "
				+ svd_name+", version/release: "+version+", last saved by application: "
				+fileDescription+", application version: "+fileVersion);
		
		String implVersionLevel = 	Integer.toString(1);
		// The major level is the text before the first dot, e.g. "1.5" gives "1"; a version
		// without a dot makes substring throw.
		String fileVersionLevel = version.substring(0, version.indexOf("."));
		
		if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers 656239  compare appl version: "
				+ implVersionLevel+" system version  "+fileVersionLevel);
		
		// A result of zero or more accepts the file; a negative result leads to the NEXTLEVEL
		// exception in the else branch.
		if (  comparator.compare(implVersionLevel, fileVersionLevel) >= 0 )
		{
			if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers deployable sysplan file version level: "+fileVersionLevel+" implementation version level: "+implVersionLevel);
			
			if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers 656239  compare file version: "
					+ Integer.toString(1)+"system version  "+ version);

			// A negative result here does not reject the file; it only builds a warning that
			// quotes 1.5 as the supported level, and that warning is returned to the caller.
			if (  comparator.compare(Integer.toString(1), version) >= 0 )
			{
				if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers deployable sysplan file level: "+ "1.5");

			}
			else {
					if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers file is level:" + version
									+ " that is greater than supported level: " + version);
						extractErrMessage = HSCResourceBundleUtil
								.getMessage(
										CMD_LINE_BUNDLE,
										"CSDML_FILE_PARSE_ERROR_LEVELWARN",
										"",
										new String[] {
												systemplan,
												svd_name,
												version,
												Float.toString(1.5F),
												(fileDescription + " " + fileVersion) });
			}

			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileAppAndVers");
			return extractErrMessage;
		}
		else
		{

			if (isTracing()) cliAddTrace("PISystemPlanUtils:checkFileAppAndVers file is level:" + fileVersionLevel
					+ " that is greater than implementation version: " + implVersionLevel);
			if (isTracing()) cliPopTrace("PISystemPlanUtils:checkFileAppAndVers (unsupported file version level throwing)");
			String[] args = {systemplan, version, implVersionLevel};
			throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"CSDML_FILE_PARSE_ERROR_NEXTLEVEL",args,null); 
		}
	}



	/**
	 * Validate the Data Store
	 */
	public static void validateDataStore ( DataStore sysPlanDataStore ) throws PIHscClientException, java.lang.Exception
	{
		if (isTracing()) cliPushTrace("PISystemPlanUtils:validateDataStore");

		try
		{
			// validate reports problems by throwing ValidationException, so a normal return means
			// the data store passed.
			sysPlanDataStore.validate();		
		}
		catch ( ValidationException ve ) 
		{
			if (isTracing()) cliAddTrace("PISystemPlanUtils:validateDataStore: At least ONE VALIDATION ERROR was found: "+ve.getMessage());
			try
			{
				PISystemPlanUtils.printExptnStack(ve);
				String[] args = {ve.getMessage()};
				// The validation message is the only argument of the failure exception; the inner
				// catch prints the stack of whatever reaches it and rethrows it, so the caller
				// still receives it.
				throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"CSDML_FILE_DEPLOY_FILE_SVD_VALIDATION_FAILED",args,null);				
			}
			catch ( java.lang.Exception vee ) 
			{
				if (isTracing()) cliAddTrace("PISystemPlanUtils:validateDataStore: exception occured when validating datastore - validation failed.");

				vee.printStackTrace();
				throw vee;
			}
			
		}

		if (isTracing()) cliPopTrace("PISystemPlanUtils:validateDataStore");

		return;
	}

    // ///////////////////////////////////////////////////////////
    // Function name : printExptnStack
    // Description : Traces the stack of an exception object
    // 
    // @param t -- the exception
    // /////////////////////////////////////////////////////////////

    public static void printExptnStack(Exception t) {

        if (isTracing())  cliPushTrace("PISystemPlanUtils:printExptnStack");

        // Any exception while tracing the frames is swallowed, so tracing never disturbs the
        // caller's own error handling.
        try {

            // Each frame is traced as class, method and line number, and only while tracing is on;
            // with tracing off the loop writes nothing.
            if (t != null)
            {
                StackTraceElement[] sta = null;
                sta = t.getStackTrace();
                if (sta != null)
                {
                    for (int i = 0; i < sta.length; i++) {
                        StackTraceElement st = sta[i];

                        if (isTracing())  cliAddTrace("PISystemPlanUtils:printExptnStack: exception stack entry: "+i);
                        if (isTracing())  cliAddTrace("PISystemPlanUtils:printExptnStack: class=" + st.getClassName() +
                                ";Method=" + st.getMethodName() + ";lineNumber="
                                + st.getLineNumber());
                    }
                }
            }
        } 
        catch (Exception e) 
        {
        }

        if (isTracing())  cliPopTrace("PISystemPlanUtils:printExptnStack");
        return;
    }
    


	
	
	//Push a HMC internal ECT trace 
	public static void cliPushTrace(String message)
	{
		// All three trace helpers write to the same component, with a prefix marking entry, exit
		// or an inner step; methods here push at entry and pop before most of their exits.
		trace("LDWCLI_T","--> "+message);
	}
	
	//Pop a HMC internal ECT trace 
	public static void cliPopTrace(String message)
	{
		trace("LDWCLI_T","<-- "+message);
	}

	//Add a HMC internal ECT trace 
	public static void cliAddTrace(String message)
	{
		trace("LDWCLI_T","    "+message);
	}
	
	//returns true if we are currently tracing CLI 
	public static boolean isTracing()
	{
		
				
		// Tracing is on when the trace level is 2 or higher.
		if (2 <= Trace.LEVEL)
				{
					return true;
				}
		return false;
	}
	
	//if we a currently tracing CLI then trace the message
	public static void trace(String component, String message)
	{
		
		// The level is checked again so that direct calls to trace also obey it; callers use
		// isTracing to avoid building message strings.
		if (2 <= Trace.LEVEL)
		{
			Trace.trace(component,message);
		}
	}

	public static PIHSCCECClient getCeC(String machineName) throws PIHscClientException
	 {
		String hmcHostName = null;
		PIHSCCECClient cec = null;
	 
		if (isTracing()) cliPushTrace("PISystemPlanUtils:getCeC("+machineName+")");
		try {
				hmcHostName = InetAddress.getLocalHost().getHostName();
			} catch (Exception e) {
				hmcHostName = "localhost";
			}
		
			if (isTracing()) cliAddTrace("PISystemPlanUtils:getting factory instance...");

			// Uses the factory's default instance, unlike isActivePartitions and
			// getPartitionStatus, which ask for one by host name.
			PIHSCClientObjectFactory factory =  PIHSCClientObjectFactory.getInstance();
			
		   
			cec = null;
			boolean ssh = false;
			
			cec = factory.createCECClient(machineName, ssh);
			// A null client ends the call with the client exception, so callers can rely on a
			// non-null result.
			if ( cec == null	)
			{
				if (isTracing()) cliPopTrace("PISystemPlanUtils:getCeC(throwing)");
				throw new PIHscClientException("8000","HSCExceptionBundle","8002", null, null);			
			}



			
			
		if (isTracing()) cliPopTrace("PISystemPlanUtils:getCeC("+machineName+")");
      
  	  return cec;

	 }
    

	
/**
 * Returns true as soon as one partition of the managed system reports a powered-on state, and
 * false when none does or the system has no partitions. Any failure while reading the partitions
 * is reported as the client exception.
 */
public static boolean isActivePartitions(String machineName) throws PIHscClientException
{

	String hmcHostName = null;
	PIHSCClientObjectFactory factory = null;
	PIHSCCECClient cec = null;
 
	if (isTracing()) cliPushTrace("PISystemPlanUtils:isActivePartitions("+machineName+")");
	
	try {
			hmcHostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			hmcHostName = "localhost";
		}
	
		// The factory is requested for the local host name, or for "localhost" when the lookup
		// fails.
		factory =  PIHSCClientObjectFactory.getInstance(hmcHostName,null);
	   
		cec = null;
		boolean ssh = false;
		cec = factory.createCECClient(machineName, ssh);
		if ( cec == null	)
		{
			if (isTracing()) cliPopTrace("PISystemPlanUtils:isActivePartitions: Throwing: managed system not found");
			throw new PIHscClientException("8000","HSCExceptionBundle","8002", null, null);			
		}

  try {
	Vector lparNames = cec.getPartitionNames();
	// A null name list counts as zero partitions, giving false.
	int num_partitions = (lparNames == null? 0 : lparNames.size());
	for (int i = 0; i < num_partitions;i++)
    	{
		    	  // Each element is a String array whose first entry is the partition name.
		    	  String name = ((String[]) lparNames.get(i))[0];
				  if (factory.createLPARClient(machineName, name,true).getLPARDataBean().isStatePowerOn())
				  {
					if (isTracing()) cliPopTrace("PISystemPlanUtils:isActivePartitions: true");
					return true;
				  }
		} //end of for
	}
catch (Throwable t)
{
	// Throwable is caught, so even errors raised by a partition client end as the client
	// exception, after their stack trace is printed.
	if (isTracing()) cliPopTrace("PISystemPlanUtils:isActivePartitions: Throwing: managed system not found");
	t.printStackTrace();
	throw new PIHscClientException("8000","HSCExceptionBundle","8002", null, null);			
	
}
		
  if (isTracing()) cliPopTrace("PISystemPlanUtils:isActivePartitions: false");
  return false;
}


/**
 * Returns PARTITION_POWERED_ON or PARTITION_POWERED_OFF for one partition; the start value 9999 is
 * never returned, because every failure throws instead.
 */
public static int getPartitionStatus(String machineName, String lparName) throws PIHscClientException
{

	int status = 9999;
	String hmcHostName = null;
	PIHSCClientObjectFactory factory = null;
 
	if (isTracing()) cliPushTrace("PISystemPlanUtils:getPartitionStatus("+machineName+":"+lparName+")");
	
	try {
			hmcHostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			hmcHostName = "localhost";
		}
	try
	{
		factory =  PIHSCClientObjectFactory.getInstance(hmcHostName,null);
	   
		PIHSCCECClient cec = null;
		boolean ssh = false;
		cec = factory.createCECClient(machineName, ssh);

		// The state comes from the partition client's data bean, so a partition in any state other
		// than powered on counts as off.
		if (factory.createLPARClient(machineName, lparName,false).getLPARDataBean().isStatePowerOn())
		{
				  status = PARTITION_POWERED_ON;
				  if (isTracing()) cliAddTrace("PISystemPlanUtils:getPartitionStatus: lpar= "+lparName+" Status is active : "+status);
		}
		else
		{
				  status = PARTITION_POWERED_OFF;
				  if (isTracing()) cliAddTrace("PISystemPlanUtils:getPartitionStatus: lpar= "+lparName+" Status is NOT active "+status);

		}
	}
	catch (Exception e) 
	{
		if (isTracing()) cliPopTrace("PISystemPlanUtils:getPartitionStatus: Throwing: managed system not found");
		throw new PIHscClientException("8000","HSCExceptionBundle","8002", null, null);			
	}
	return status;  
} //getPartitionStatus





// Extracts the OS install file without a template name or type
public static String extractOSInstallFile(String systemplan, String lparProfilePath, String partition, 
	String                              profile_name, String lparOSType, String outputDir )
	  throws PIHscClientException
{
	if (isTracing()) cliPushTrace("PISystemPlanUtils:extractOSInstallFilesystem plan"+systemplan+":"
		     +"partition name"+partition);

	// Passing null for both template name and type leaves the search path ending after the OS
	// type, so an install file anywhere below it can match.
	String ret = extractOSInstallFile(systemplan, lparProfilePath, partition, profile_name, lparOSType, null, null, outputDir);
	if (isTracing()) cliPopTrace("PISystemPlanUtils::extractOSInstallFile");
	return ret;
}


//Support for OS installation command
public static String extractOSInstallFile(String systemplan, String lparProfilePath, String partition, 
		String                              profile_name, String lparOSType, String templateName,
		String templateType, String outputDir)
  throws PIHscClientException
{
	
if (isTracing()) cliPushTrace("PISystemPlanUtils:extractOSInstallFilesystem plan"+systemplan+":"
	     +"partition name"+partition);

  // systemplan is not checked here; a null plan fails later in sysPlanFilePath and is reported as
  // file not found.
  if ( (lparProfilePath == null) || (partition == null) 
	    || (profile_name == null || lparOSType == null) )
  {
	  throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"EXTRACTOSINSTALLFILE_MISSINGARGUMENTS",null);
  }

  Vector 				 zipfileEntriesV = new Vector();
  ZipFile                  zipFile = null;
  InputStream            fileInStream = null;
  FileOutputStream          fileOutStream = null;
  int bytesTotal = 0;
  String osInstallFileName  = "";
  
  // slashes and blanks in partition and profile names are stored as delimiter words in the system plan
  String lparNameXML = partition.replaceAll("/","_SLASH_");
  // Example: partition "my lpar/1" becomes "my_BLANK_lpar_SLASH_1", and the profile name is
  // converted the same way.
  lparNameXML = lparNameXML.replaceAll(" ","_BLANK_");
  String profileNameXML = profile_name.replaceAll("/","_SLASH_");
  profileNameXML = profileNameXML.replaceAll(" ","_BLANK_");
  
  if (isTracing()) {
	  cliAddTrace("644194 680224 PISystemPlanUtils:extractOSInstallFile partitionName="+partition+" lparNameXML="+lparNameXML);
	  cliAddTrace("644194 680224 PISystemPlanUtils:extractOSInstallFile profileName="+profile_name+" profNameXML="+profileNameXML);
  }
  
		  // Example: prefix "p", partition "a", profile "b" and type "aix" give "p/a/b/aix/".
		  // Template "t" extends it to "p/a/b/aix/t/", and template type "x" is appended with no
		  // separator, giving "p/a/b/aix/t/x".
		  String       path          = lparProfilePath+FILE_PATH_SEPARATOR+lparNameXML+FILE_PATH_SEPARATOR + profileNameXML+FILE_PATH_SEPARATOR
				  + lparOSType + FILE_PATH_SEPARATOR;
		  if (templateName != null)
		  {
			  path = path + templateName + FILE_PATH_SEPARATOR;
		  }
		  if (templateType != null)
		  {
			  path = path + templateType;
		  }
		  
		  try
		  {
			  zipFile = new ZipFile(sysPlanFilePath(systemplan));

			  // collect the install files below the path
			  Enumeration e = zipFile.entries();
			  while (e.hasMoreElements()) 
			  {
				ZipEntry entry = (ZipEntry)e.nextElement();
				// Matching is a prefix test, so entries in deeper directories below the path also
				// count.
				if (   (entry.getName().startsWith(path)) 
					&& (entry.getName().endsWith(OS_INSTALL_FILE_EXTENSION)) )
				{
					zipfileEntriesV.add(entry.getName());
				}
			  } // end of the zip file entries loop

			  // exactly one install file must be found
			  if (zipfileEntriesV.size() == 1)
			  {
				   // Only the part after the last '/' names the output file, e.g.
				   // "p/a/b/aix/x.xml" gives "x.xml".
				   String zip_entry_name = (String)zipfileEntriesV.get(0);
				   osInstallFileName = zip_entry_name.substring(zip_entry_name.lastIndexOf(FILE_PATH_SEPARATOR)+1);
				   String fName = osInstallFileName;
				   if ( outputDir != null )
				   {
						   // A missing trailing '/' is added unless the directory is one character
						   // long: "out" becomes "out/" and "/" stays. With a null directory the
						   // file is written relative to the working directory.
						   if ((!outputDir.endsWith("/")) && (outputDir.length() > 1))
							  outputDir +="/";
			  		   fName = outputDir+osInstallFileName;
			   	   }

				   fileInStream = zipFile.getInputStream(new ZipEntry(zip_entry_name));
				   fileOutStream = new FileOutputStream(fName);
				   byte[] newfilebuffer = new byte[1024];
				   bytesTotal = 0;
				   int bytes_read=0;
				   // Copies in 1024-byte chunks; the input stream is closed only by the finally
				   // block.
				   while ( (bytes_read=fileInStream.read(newfilebuffer)) > 0)
				   {
					   bytesTotal += bytes_read;
					   fileOutStream.write(newfilebuffer,0,bytes_read);
				   } // end of while 

				   fileOutStream.close();
				   if (isTracing()) cliPopTrace("PISystemPlanUtils::extractOSInstallFile");
				   return fName;
			  }
				
				{
				    // Zero matching entries and several matching entries both end here with the
				    // not-found message, since exactly one is required.
				    String[] args = {systemplan};
		    		throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"EXTRACTOSINSTALLFILE_OSINSTALLFILENOTFOUNDINSYSPLAN",args);		    
				}
		    	
		   } catch (FileNotFoundException e) 
			{
			    String[] args = {systemplan};
			    	throw new PIHscClientException("8016",CMD_LINE_BUNDLE, "EXTRACTOSINSTALLFILE_OSINSTALLFILENOTFOUNDINSYSPLAN",args);				
			} 
		   catch (IOException e ) 
		  {
			  // osInstallFileName is still "" if the failure came before an entry was chosen.
			  String[] args = {osInstallFileName,systemplan};
		    	throw new PIHscClientException("8016",CMD_LINE_BUNDLE, "EXTRACTOSINSTALLFILE_IOEXCEPTION",args);				
		  } 
		  
		  catch (Exception e) 
		  {
			  String[] args = {osInstallFileName,systemplan};
		    	throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"EXTRACTOSINSTALLFILE_UNKNOWNEXCEPTION",args);					
		  }
		  finally
		  {
			  try { if (fileInStream != null) fileInStream.close(); } catch (IOException ce) { }
			  try { if (fileOutStream != null) fileOutStream.close(); } catch (IOException ce) { }
			  try { if (zipFile != null) zipFile.close(); } catch (IOException ce) { }
		  }
}





/**
 * Builds a location code from the disk's drive slot number and backplane name, e.g. backplane "B"
 * and slot "3" give "B-3"; the disk must sit in a DriveSlot under a Backplane or the casts throw
 * ClassCastException.
 */
public static String getSASDiskLocCode(Disk sasDisk)
{
	String SCSIDriveSlotNum  = null;
	String backPlaneName = "";


	if (isTracing()) cliPushTrace("PISystemPlanUtils:getSASDiskLocCode");

	DriveSlot scsiDriveSlot = (DriveSlot)sasDisk.getParent();
	SCSIDriveSlotNum = scsiDriveSlot.getPropValue_number();
	Backplane backplane = (Backplane)scsiDriveSlot.getParent();
	backPlaneName = backplane.getPropValue_name();
	
	String sasDiskLocCode = backPlaneName+ "-"+SCSIDriveSlotNum;

	if (isTracing()) cliPopTrace("PISystemPlanUtils::getSASDiskLocCode");

	
	return sasDiskLocCode;
}




/**
 * Returns the name of the unit that holds the PCI card the disk references, walking from the card
 * to its PCI slot, backplane and unit; a null card reference makes the walk throw.
 */
public static String getSASDiskUnitName(Disk sasDisk)
{
	String nullString = "";


	if (isTracing()) cliPushTrace("PISystemPlanUtils:getSASDiskUnitName");

	//get the SCSI adapter to which the SAS disk is connected and find the unit it is in
	PCICard driveScsiPCIController = sasDisk.getReference_PCISCSI_Electrical();
	PCISlot scsiPciSlot = (PCISlot)driveScsiPCIController.getParent();
	Backplane pciBackplane = (Backplane)scsiPciSlot.getParent();
	Unit ccinfUnit = (Unit)pciBackplane.getParent();
	String ccinfUnitNum = ccinfUnit.getPropValue_name();
		
	if (isTracing()) cliPopTrace("PISystemPlanUtils:getSASDiskUnitName: returning "+ ccinfUnitNum
			+" of the PCI controller at location code "
			+ driveScsiPCIController.getPropValue_location_code()+" for Drive at location code "+sasDisk.getPropValue_location_code());

	
	return ccinfUnitNum;
}


/**
 * Returns the name of the unit that holds an ethernet port's adapter, or "--" when the hardware
 * tree does not lead to a slot.
 */
public static String getEthernetUnitName(EthernetPort ethernetPort)
{
String unitName = "--";
Unit unit = null;


if (isTracing()) cliPushTrace("PISystemPlanUtils:getEthernetUnitName");

//get the ethernet adapter to which the ethernet port is connected and find the unit it is in
com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort physicalPort = ethernetPort.getReference_EthernetPort_physicalPort();
if (isTracing()) cliPushTrace("PISystemPlanUtils:getEthernetUnitNamehport  is  "+physicalPort);
// A port with a physical port reference is walked from that physical port; a port without one is
// walked from the logical port itself.
if (physicalPort != null)
{
	//For Shared ethernet case, 
	// the association between Physical uplink port and the ethernet port is , 
    // ETHERNET_PORT--->EthernetPort----->PCISlot
	if (physicalPort.getParent().getParent() instanceof Slot)
	{
		// The test is for Slot but the cast is to PCISlot, so this branch needs the grandparent to
		// be a PCISlot.
		PCISlot pciSlot = (PCISlot)physicalPort.getParent().getParent();
		Backplane pciBackplane = (Backplane)pciSlot.getParent();
		unit = (Unit)pciBackplane.getParent();
	}
}
else
{
	//For Logically Configred ethernet port,
	//the association between ethernet port and this ethernetport is ,
	//ethernetPort.getParent().getParent()[NetworkID] ----> Unit
    //The code is written assuming NetworkID also extends Slot
	//So that one could get back to the unit.
	if (ethernetPort.getParent().getParent() instanceof Slot)
	{
		// Here the grandparent must be a HostEthernetAdapterSlot for the cast to succeed.
		HostEthernetAdapterSlot hestaSlot = (HostEthernetAdapterSlot)ethernetPort.getParent().getParent();
		Backplane hEAcard = (Backplane)hestaSlot.getParent();
		unit = (Unit)hEAcard.getParent();
	}
}
		
// unit stays null when neither walk reached a Slot, which keeps the "--" default.
if (unit != null)
{	unitName = unit.getPropValue_name();	}
	
if (isTracing()) cliPopTrace("PISystemPlanUtils:getEthernetUnitName: returning "+ unitName
			+" of the ethernet controller at location code "
			+ ethernetPort.getPropValue_location_code()+" for ethernet at location code "+ethernetPort.getPropValue_location_code());

	
	return unitName;
}


/**
 * Returns the location code of the disk behind a physical volume, and inserts at index 0 of
 * pVolFlag false for a SAS or SCSI disk or true for a SAN volume. When the volume references
 * neither, null is returned and pVolFlag is left unchanged.
 */
public static String getDiskLocationCode (PhysicalVolume pVolume, Vector pVolFlag)
{
	String diskLocCode = null;
	
	if (isTracing()) cliPushTrace("getDiskLocationCode:");
	
	Disk associatedDisk  =  pVolume.getReference_Disk_AssociatedDisk();
	if ( associatedDisk != null)  // SAS/SCSI disk
	{
		diskLocCode = associatedDisk.getPropValue_location_code();
		if (diskLocCode != null)
			//a complete location code starts with "U", like U<type>.<model>.<serial>-P1-D15,
			//a partial one is like P1-D17. 
		{
			if (isTracing()) cliAddTrace("getDiskLocationCode: SCSI/SAS "+" locationCode: "+diskLocCode);
			if (diskLocCode.startsWith("U"))
			{
				if (isTracing()) cliAddTrace("getDiskLocationCode: disk has complete location code ");
			}
			else
			{
				if (isTracing()) cliAddTrace("getDiskLocationCode: disk has partial location code  ");
				Backplane pciBackplane = (Backplane)((PCISlot)((PCICard)associatedDisk.getReference_PCISCSI_Electrical()).getParent()).getParent();
				Unit ccinfUnit = (Unit)pciBackplane.getParent();
				String ccinfUnitNum = ccinfUnit.getPropValue_name();
				// Example: unit name "N" and partial code "P1-D17" give "N-P1-D17".
				diskLocCode = ccinfUnitNum+"-"+associatedDisk.getPropValue_location_code();
				
			}
		}
		else
		{
			if (isTracing()) cliAddTrace("getDiskLocationCode: no location code, so a SAS disk ");
			DriveSlot driveSlot = (DriveSlot)associatedDisk.getParent();
			String   driveNum = driveSlot.getPropValue_number();
			Backplane backplane = (Backplane)driveSlot.getParent();
			String backPlaneName = backplane.getPropValue_name();
			Unit unit = (Unit)backplane.getParent();
			String unitName = unit.getPropValue_name();				
			// With no location code at all, the result joins unit, backplane and drive number with
			// '-', e.g. "N-B-4".
			diskLocCode = unitName+"-"+ backPlaneName+"-"+driveNum;
		}

		pVolFlag.add(0,new Boolean(false));
	}
	else //SAN disk
	{
		
		SANVolume sanVolume = pVolume.getReference_SANVolume_AssociatedSANVolume();
		if ( sanVolume != null)  // SAN disk
		{
			if (isTracing()) cliAddTrace("getDiskLocationCode: SAN disk ");
			diskLocCode = sanVolume.getPropValue_location_code();
			if (diskLocCode == null) // without a location code, build it from the fibre channel adapter
				diskLocCode = getDrcName (sanVolume);
			pVolFlag.add(0,new Boolean(true));
		}
	}
	
	// The drc name fallback can itself be null when the SAN volume has no fibre channel reference.
	if (diskLocCode != null)
		diskLocCode = diskLocCode.trim(); //remove surrounding blanks
	
	if (isTracing()) cliPopTrace("getDiskLocationCode: locationCode: "+diskLocCode);
	
	return diskLocCode;
}

/**
 * Picks a managed SAN disk for a plan disk: disk holds the drc name at index 0 and the size as an
 * Integer at index 1. The result is the first cached entry under that drc name with an equal size
 * and a location code not in usedSANVolumes. It is null when the drc name is not cached or no
 * entry fits.
 */
public static String findMatchingDiskLocationCode (Vector disk, Vector usedSANVolumes)
{
	String matchedDiskLocationCode = null;

	if (isTracing()) cliPushTrace("PISystemPlanUtils:findMatchingDiskLocationCode");

	String drcNameP = (String)disk.get(0); //drcName
	if (isTracing())  cliAddTrace("PISystemPlanUtils:findMatchingDiskLocationCode:  planDiskLocationCode : "+drcNameP);

	for (int i=0; i<usedSANVolumes.size(); i++)
	{
		if (isTracing())  cliAddTrace("PISystemPlanUtils:findMatchingDiskLocationCode:  usedSANVolumes : "+(String)usedSANVolumes.get(i));
	}
	if (m_mngSANDiskEntities.containsKey(drcNameP))
	{
		Vector m_diskP = (Vector)m_mngSANDiskEntities.get(drcNameP);
		for (int i=0; i<m_diskP.size(); i++)
		{
			Vector m_disk = (Vector)m_diskP.get(i);					
			int diskSizeP = ((Integer)disk.get(1)).intValue(); // index 1 is the disk size for a plan file disk vector
			// The cached size is read back as an Integer, so setMngSANDiskEntities must have
			// stored an Integer in that position.
			int diskSizeM = ((Integer)m_disk.get(0)).intValue();
			if (isTracing())  cliAddTrace("PISystemPlanUtils:findMatchingDiskLocationCode:  diskSizeP : "+diskSizeP+" diskSizeM : "+diskSizeM);

			if (diskSizeP == diskSizeM)
			{
				String drcNameM = (String)m_disk.get(1);
				if (false == usedSANVolumes.contains(drcNameM))
				{
					matchedDiskLocationCode = drcNameM;
					// Removing the chosen entry means a later call for the same drc name cannot
					// return it again, even if the caller never adds it to usedSANVolumes; the
					// break follows at once, so the index shift does not matter.
					m_diskP.removeElementAt(i);
					break;
				}
				else
				{
					if (isTracing())  cliAddTrace("PISystemPlanUtils:findMatchingDiskLocationCode:  Matched: "+drcNameM+", But Already Used.");						
				}
			}
		}
	}
	if (isTracing()) cliPopTrace("PISystemPlanUtils:findMatchingDiskLocationCode:  matchedCode "+matchedDiskLocationCode);
	
	return matchedDiskLocationCode;
}

/**
 * Builds unit-backplane-slot from the fibre channel adapter's PCI slot, e.g. "N-B-3"; returns null
 * when the volume has no fibre channel reference.
 */
private static String getDrcName (SANVolume sanVolume)
{
	String drcName = null;
	
	if (isTracing()) cliPushTrace("PISystemPlanUtils:getDrcName");

	FibreChannel fc = sanVolume.getReference_FibreChannel();
	if (fc != null)  
	{
		PCISlot pciSlot = (PCISlot)fc.getParent();
		Backplane backplane = (Backplane)pciSlot.getParent();
		Unit unit = (Unit)backplane.getParent();
		drcName = unit.getPropValue_name()+ "-"+backplane.getPropValue_name()+"-"+pciSlot.getPropValue_number();
	}
	

	if (isTracing()) cliPopTrace("PISystemPlanUtils:getDrcName:  drcName : "+drcName);

	return drcName;
}

public static void setMngSANDiskEntities(VIOServer vios)
{
	if (isTracing()) cliPushTrace("PISystemPlanUtils:setMngSANDiskEntities");

	List sanDisks =  vios.getChildren_SANVolume();
	// The table is cleared before the volumes are read, so a VIOServer without SAN volumes leaves
	// it empty.
	m_mngSANDiskEntities.clear();
	
	if (sanDisks != null)
	{			
		if (!sanDisks.isEmpty())
		{
			if (isTracing()) cliAddTrace("PISystemPlanUtils:setMngSANDiskEntities: SAN disks");
			Vector resultList = null; 				
			// Volumes on the same adapter slot share one key: two volumes under "N-B-3" give one
			// list holding two [size, location code] entries, in the order of the children list.
			for (int k = 0; k < sanDisks.size(); k++)
			{
				SANVolume sanDisk    = (SANVolume)sanDisks.get(k);
				String    sDrcName = getDrcName (sanDisk);
				if (sDrcName == null)
					continue; // no fibre channel reference, so no drc name to key the entry
				if (m_mngSANDiskEntities.containsKey(sDrcName))
				{
					if (isTracing()) cliAddTrace("PISystemPlanUtils:setMngSANDiskEntities: already found...");
					Vector diskEntry = new Vector();
					diskEntry.add(sanDisk.getPropValue_size());
					diskEntry.add(sanDisk.getPropValue_location_code());
					resultList = (Vector)m_mngSANDiskEntities.get(sDrcName);
					resultList.add(diskEntry);
					if (isTracing())  cliAddTrace("PISystemPlanUtils:setMngSANDiskEntities: Update: drcNameM : "+sDrcName+" size : "+sanDisk.getPropValue_size());
				}
				else
				{
					if (isTracing()) cliAddTrace("PISystemPlanUtils:setMngSANDiskEntities: not already found...");
					resultList = new Vector();
					Vector diskEntry = new Vector();
					diskEntry.add(sanDisk.getPropValue_size());
					diskEntry.add(sanDisk.getPropValue_location_code());
					resultList.add(diskEntry);
					m_mngSANDiskEntities.put(sDrcName, resultList);
					if (isTracing())  cliAddTrace("PISystemPlanUtils:setMngSANDiskEntities: Add: drcNameM : "+sDrcName+" size : "+sanDisk.getPropValue_size());
				}
			}
		}
	}
	if (isTracing()) cliPopTrace("PISystemPlanUtils:setMngSANDiskEntities");
}

/**
 * Converts the volume size to MB: 2 GB gives 2048 and 3 TB gives 3145728, and any other or null
 * metric is taken as MB already. The arithmetic is int, so 2048 TB or more wraps around.
 */
public static Integer getPhysicalVolumeSizeInMB (PhysicalVolume pVolume)
{
	if (isTracing()) cliPushTrace("PISystemPlanUtils:getPhysicalVolumeSizeInMB");

	int pvSize = pVolume.getPropValue_size();	
	if (pVolume.getPropValue_size_metric() != null)
	{
		if (pVolume.getPropValue_size_metric().equals(Disk.SIZE_METRIC_GB))
			pvSize = pvSize * 1024;
		if (pVolume.getPropValue_size_metric().equals(Disk.SIZE_METRIC_TB))
			pvSize = pvSize * 1024 *1024;
	}
	if (isTracing()) cliPopTrace("PISystemPlanUtils:getPhysicalVolumeSizeInMB: pvSize : "+pvSize+" MB");
	
	return new Integer(pvSize);
}

}
