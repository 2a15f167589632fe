package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/**
 * Persistent stored data for an FTP site.
 * </p>
 */
public class FtpSiteData implements PersistentData, Persistable
{		
	private static final String TRACE_MASKD = "XUPDFSDD"; //data trace
	private static final String TRACE_MASKF = "XUPDFSDF"; //flow trace
	private static final String TRACE_MASKT = "XUPDFSDT"; //trace/entry/exit
			
	/**
	 * The key includes the OS user this process runs as, so each user account gets its own stored
	 * record. It is worked out once for each instance, and each time that costs a whoami process.
	 */
	private final String persistKey = FtpSiteData.class.getName() +
		                                         "." +
		                                         getLoggedOnUserId();
		

   /** Indicates the version of this class for serialization. */
   private static final long serialVersionUID = 1L;

   //   ** the data

   /** the FTP site to sign on to */
   private String m_sHostName;
   
   /** the user id for the FTP site */
   private String m_sUserid;
   
   /** the directory on the FTP site */
   private String m_sDirectory;
   
	/**
	 * Default constructor.
	 */
	public FtpSiteData() throws Exception {
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "-> FtpSiteData()");
	   }
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "<- FtpSiteData()");
	   }
	}
	
   /**
    * Constructs an FTP site data container from the
    * specified data.
    */
   public FtpSiteData(String hostName,
                      String userid,
                      String directory)
   {
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "-> FtpSiteData(data)");
	   }
       m_sHostName = hostName;
       m_sUserid = userid;
       m_sDirectory = directory;
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "<- FtpSiteData(data)");
	   }
   }

   /**
    * Constructs an FTP site data container from the
    * specified data.
    */
   public FtpSiteData(PersistentData data)
   {
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "-> FtpSiteData(data)");
	   }
	   // This constructor accepts only another FtpSiteData. Any other PersistentData throws
	   // ClassCastException.
	   FtpSiteData groupData = (FtpSiteData)data;
	   
	   m_sHostName = groupData.getHostName();
	   m_sUserid = groupData.getUserid();
       m_sDirectory = groupData.getDirectory();
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "<- FtpSiteData(data)");
	   }
   }

	/**
	 * Read the FTP site data from the persistent storage.
	 * 
	 * @return the stored FTP site data.
	 * @throws HException if the data could not be read.
	 */
   public FtpSiteData getSiteData() throws HException
   {
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "-> FtpSiteData.getSiteData()");
	   }
	   FtpSiteData siteData = null;

       try
       {
    	   // The read returns null when nothing is stored under the key. Callers must handle a
    	   // null result.
    	   siteData = (FtpSiteData)PersistenceManager.getPersistenceManager().
                            read(persistKey);
    	   if (2 <= Trace.LEVEL) {
    	   }
		   Trace.trace(TRACE_MASKF, "getSiteData returned ", siteData);
       }
       catch (PersistenceException pex)
       {
     	   if (2 <= Trace.LEVEL) {
     	   }
		   Trace.trace(TRACE_MASKF, "Error doing Persistence.read " +pex);
           // Persistence errors and other errors, such as a failed cast of the stored object, are
           // both wrapped in HException, so callers catch one type.
           HException hex = new HException("Error retrieving FtpSiteData", pex);
	       if (1 <= Trace.LEVEL) {
		       Trace.trace(TRACE_MASKT, "<- FtpSiteData.getSiteData() with error reading persistence data.");
	       }
           throw hex;
       }
       catch (Exception e)
       {
    	   if (2 <= Trace.LEVEL) {
    	   }
		   Trace.trace(TRACE_MASKF, "Exception in getSiteData()  " +e);
           HException hex = new HException("Error retrieving FtpSiteData", e);
	       if (1 <= Trace.LEVEL) {
		       Trace.trace(TRACE_MASKT, "<- FtpSiteData.getSiteData() with error reading persistence data.");
	       }
           throw hex;
       }
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "<- FtpSiteData.getSiteData()");
	   }

       return (siteData);
   }

   /**
    * Save the FTP site data in the persistent storage.
    * 
    * @param hostName
    * @param userid
    * @param directory
    * @throws HException is thrown to signal an error.
    */
   public void setSiteData(String hostName, String userid, String directory) throws HException {
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "-> FtpSiteData.setSiteData()");
	   }

       // The fields are set before the write, so this object keeps the new values even if the
       // write then fails.
       m_sHostName = hostName;
       m_sUserid = userid;
       m_sDirectory = directory;

       try
       {
           PersistenceManager.getPersistenceManager().
               write(persistKey, this);
       }
       catch (PersistenceException pex)
       {
     	   if (2 <= Trace.LEVEL) {
     	   }
		   Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " +pex);
           HException hex = new HException("Error saving FtpSiteData", pex);
	       if (1 <= Trace.LEVEL) {
		       Trace.trace(TRACE_MASKT, "<-FtpSiteData.setSite() with Persistence exception");
	       }
           throw hex;
       }
	   if (1 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKT, "<- FtpSiteData.setSiteData()");
	   }
   }
   
   /**
	 * @return the hostName
	 */
	public String getHostName() {
		return m_sHostName;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return m_sUserid;
	}

	/**
	 * @return the directory
	 */
	public String getDirectory() {
		return m_sDirectory;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.m_sHostName = hostName;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.m_sUserid = userid;
	}

	/**
	 * @param directory the directory to set
	 */
	public void setDirectory(String directory) {
		this.m_sDirectory = directory;
	}

public boolean isUpgradeData()
{
	   if (2 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKF, "<> FtpSiteData.isUpgradeData()");
	   }
    // Always returning true marks this data to be carried across upgrades.
    return true;
}

public PersistentData getPersistentData()
{
	   if (2 <= Trace.LEVEL) {
		   Trace.trace(TRACE_MASKF, "<> FtpSiteData.getPersistentData()");
	   }
    // The object itself is what gets persisted, so the serializable fields are m_sHostName,
    // m_sUserid and m_sDirectory.
    return this;
}
    
	/**
	 * Execute a command to retrieve the user id that we are logged on as.
	 */
	private static String getLoggedOnUserId() {
		// "none" is the fallback when the command fails, exits non-zero or throws. All such users
		// then share one key, for example "com.ibm.hmc.ui.sys.updates.FtpSiteData.none".
		String sLoggedOnId = "none";
	
        CommandResult commandResult = null;
        try
        {
            // The command is given at most 30000 ms, which is 30 seconds, to finish.
            commandResult = Command.exec("whoami", 30000L);
	        if (0 == commandResult.getExitValue())
	        { 
	            sLoggedOnId = commandResult.getStdOut();
	            if (null != sLoggedOnId) {
	                // Trimming removes the trailing newline from the command output, so it does
	                // not end up in the key.
	                sLoggedOnId = sLoggedOnId.trim();
	            }
	        }  
        } catch (Exception e) {
     	   if (2 <= Trace.LEVEL) {
 		       Trace.trace(TRACE_MASKF, "Exception while determining logged on user : " +e);
     	   }
        }

		return sLoggedOnId;
	}
}
