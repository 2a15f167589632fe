/*
 * Works with a saveupgrade archive by running the external tarUtil program. The constructor runs
 * its listFiles command once and keeps the names in a Vector, which size, listEntries and the
 * cursor-based getNextEntry read without touching the archive again. Each restore method starts a
 * fresh tarUtil command on the same archive and turns a non-zero exit into an IOException that
 * carries stderr when there is any. Exceptions other than IOException from the command layer are
 * replaced by a plain IOException whose only message is Command exception.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * Provides a utility to handle restoring of archive files created during HSC 
 * saveupgrade processing.
 */

public class HSCTarFile
{
	private String archiveFileName = null;
	/**
	 * Holds the entry names in listing order, built once by the constructor; currentFilePointer
	 * indexes the next name getNextEntry returns.
	 */
	private Vector archiveFileList = null;
	private int currentFilePointer = 0;
	private static final String TAR_UTILITY = "/opt/hsc/bin/tarUtil";

	private static final String TRACE_MASKT = "JHSCTART";
	private static final String TRACE_MASKD = "JHSCTARD";
	private static final String TRACE_MASKF = "JHSCTARF";
	
	/**
	 * Unit test "main"
	 */
	public static void main(String args[]) {
		
		// Test driver: prints the entry count and both listings, then restores the whole archive,
		// which writes to the real file system.
		if (args.length < 1) {
			System.err.println("You must provide a filename for a tar file");
			return;
		}
		
		HSCTarFile tarObj = null;
		
		try {
			tarObj = new HSCTarFile(args[0]);
		}
		catch (IOException ioe) {
			System.out.println("Exception from HSCTarFile c-tor: "+ioe);
			return;
		}
		
		int eCount = tarObj.size();
		System.out.println("Number of entries in "+args[0]+" is "+eCount);
		
		Vector entries = tarObj.listEntries();
		System.out.println("File list from listEntries()");
		for (int i=0; i< entries.size(); i++) {
			System.out.println("  "+(String)entries.elementAt(i));
		}
		
		System.out.println("File list from getNextEntry()");
		
		String archived = null;
		while ((archived = tarObj.getNextEntry()) != null) {
			System.out.println("  "+archived);
		}
		
		try {
			tarObj.restoreArchive();
		}
		catch (IOException ioe) {
			System.out.println("Exception from HSCTarFile restoreArchive: "+ioe);
		}
		
	}
	
	/**
	 * Constructor - Builds a list of the archive contents.
	 */
     public HSCTarFile(String ArchiveName) throws IOException
     {
		// Store away passed file name
     	archiveFileName = ArchiveName;
		CommandResult cmdResults;
		
		try {
            cmdResults = Command.exec(new String[]{TAR_UTILITY, "-c", "listFiles", "-a", archiveFileName});

        	int rc = cmdResults.getExitValue();
         	// Any non-zero exit aborts construction, so an object never holds a listing from a
         	// failed command.
         	if (rc != 0) {
				throw new IOException("tar 'list' command failure, rc = "+rc+" ("+cmdResults.getStdErr()+")");
			}
            Trace.trace(TRACE_MASKF,"-- tar command, 'list', succeeded...");
	
			String stdOutInfo = cmdResults.getStdOut();

			// The list is built only when the command returned stdout. Since size, getNextEntry
			// and listEntries read that list, they need this branch to have run.
			if (stdOutInfo != null) {				
				// Trimming drops leading and trailing blank lines, but blank lines between names
				// still become empty entries.
				stdOutInfo = stdOutInfo.trim();

				BufferedReader is = new BufferedReader(new StringReader(stdOutInfo));
			
				String line = null;	
				archiveFileList = new Vector();
				while ((line = is.readLine()) != null) {
					archiveFileList.addElement(line);
				}	
				// Puts the cursor at the first entry so a new object iterates from the start.
				reset();
			}
        }
        catch (IOException ioe) {
        	throw ioe;
        }
        catch (Exception ex) {
        	// The original cause is not kept; only the fixed message reaches the caller.
        	throw new IOException("Command exception");
        }
    }

	/**
	 * Returns size of archive list
	 */		
    public int size() {
    	return archiveFileList.size();
    }
	
	/**
	 * Returns the next entry in the archive list
	 */	
    public String getNextEntry() {
    	String ret = null;
    	// The post-increment returns the current name and then advances. With three entries,
    	// successive calls return indexes 0, 1 and 2, then null until reset is called.
    	if (currentFilePointer < archiveFileList.size()) {
    		ret = (String)archiveFileList.elementAt(currentFilePointer++);
    	}
    	return ret;
    }
    
	/**
	 * Resets the archive list entry pointer
	 */   
   public void reset() {
   	currentFilePointer = 0;
   }
	/**
	 * Builds and returns a list of archive entries
	 */		
   public Vector listEntries() {
   	// Returns a clone, so callers can add or remove elements without changing this object's list
   	// or cursor position.
   	return (Vector)(archiveFileList.clone());
   }

 	/**
	 * Restores a single archive entry by name to the file system
	 */   
   public void restoreFile(String fileName) throws IOException{
   	try {
   	   CommandResult cmdResults = Command.exec(new String[]{TAR_UTILITY, "-c", "extractFile", "-a", archiveFileName, "-f", fileName});
       int exitValue = cmdResults.getExitValue();
		// Only a non-zero exit counts as an error; stdout is ignored.
		if (exitValue != 0) {
    		String tarErr = cmdResults.getStdErr();
			if (tarErr != null) {
				Trace.trace(TRACE_MASKF,"-- stdErr from 'tar' command was <"+tarErr+">");
				throw new IOException("tar -xPf < archive> < file> failure, rc="+exitValue+", ("+tarErr+")");
			}
			else {
				throw new IOException("tar -xPf < archive> < file> failure, rc="+exitValue);
			}
		}
   }
    catch (IOException ioe) {
   	throw ioe;
   }
     catch (Exception ex) {
   	throw new IOException("Command exception");
   }
   }

 	/**
	 * Restores each and every archive entry in the archive to the file system
	 */   
   public void restoreArchive() throws IOException{
   	try {
   	   CommandResult cmdResults = Command.exec(new String[]{TAR_UTILITY, "-c", "restoreArchive", "-a", archiveFileName});

       int exitValue = cmdResults.getExitValue();
		if (exitValue != 0) {
    		String tarErr = cmdResults.getStdErr();
			if (tarErr != null) {
				Trace.trace(TRACE_MASKF,"-- stdErr from 'tar' command was <"+tarErr+">");
				throw new IOException("tar -xPf < archive> failure, rc="+exitValue+", ("+tarErr+")");
			}
			else {
				throw new IOException("tar -xPf < archive> failure, rc="+exitValue);
			}
		}
   }
	catch (IOException ioe) {
   	throw ioe;
   }
     catch (Exception ex) {
   	throw new IOException("Command exception");
   }
   }

 	/**
	 * Restores the archive except for the entries named in the exclude file
	 */   
	public void restoreArchiveX(String excludeFileName) throws IOException {
		// The check runs before any command starts, so a missing path or a directory raises
		// IOException and nothing is extracted.
		File excludeFile = new File(excludeFileName);
		
		// The exclude file has to exist; otherwise the restore fails
		if (excludeFile.exists() && excludeFile.isFile()) {
			try {
	   			CommandResult cmdResults = Command.exec(new String[]{TAR_UTILITY, "-c", "excludeFile", "-a", archiveFileName, "-x", excludeFileName});
	   		    int exitValue = cmdResults.getExitValue();
				if (exitValue != 0) {
		    		String tarErr = cmdResults.getStdErr();
					if (tarErr != null) {
						Trace.trace(TRACE_MASKF,"-- stdErr from 'tar' command was <"+tarErr+">");
						throw new IOException("tar -xPf < archive> -X <exclude filename> failure, rc="+exitValue+", ("+tarErr+")");
					}
					else {
						throw new IOException("tar -xPf < archive> -X <exclude filename> failure, rc="+exitValue);
					}
				}
		   }
			catch (IOException ioe) {
		   		throw ioe;
		   	}
		     catch (Exception ex) {
		   		throw new IOException("Command exception");
		   	}

		}
		else {
			throw new IOException("restoreArchiveX failure - exclude filename does not exist");
		}
		
	}
   
    
    
}
