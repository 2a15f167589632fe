package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;

import org.snia.wbem.cim.CIMException;

/**
 * This class will have all the LogInfo for IVM/HMC
 */

public class HSCLogUtils {

	public static boolean disableLogger = false;
	static {
		// The file must open and be owned by root or by the user running this process; any failure,
		// including a missing file, another owner or no read permission, leaves logging on. The
		// reader is never closed.
		try {
			// Logging is switched off when the marker file exists
			FileReader fr = new FileReader("/tmp/.disableLogger");
			String owner = Files.getOwner(Paths.get("/tmp/.disableLogger"), LinkOption.NOFOLLOW_LINKS).getName();
			if (!owner.equals("root") && !owner.equals(System.getProperty("user.name")))
				throw new SecurityException("marker file owner not accepted");
			HMCLogger.info("acomutlD", "file /tmp/.disableLogger exists");
			disableLogger = true;
		} catch (Throwable e) {
			disableLogger = false;
		}
	}
	
	/**
	 * The first byte is shared by this group of categories and the second byte tells them apart.
	 * The display name comes from LPARBundle, with the third argument used as the default text.
	 */
	public static final ClassLogInfo _NVRAMClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x01,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "NVRAMClassLogInfo", //$NON-NLS-1$
				        		 "NVRAM")); //$NON-NLS-1$
	
	public static final ClassLogInfo _CECClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x02,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "CECClassLogInfo", //$NON-NLS-1$
				        		 "CEC")); //$NON-NLS-1$
	
	public static final ClassLogInfo _CECResourceClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x03,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "CECResourceClassLogInfo", //$NON-NLS-1$
				        		 "CECResource")); //$NON-NLS-1$
	
	public static final ClassLogInfo _LPARClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x04,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "LPARClassLogInfo", //$NON-NLS-1$
				        		 "LPAR")); //$NON-NLS-1$
			
	public static final ClassLogInfo _ProfileClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x05,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "LPARProfileClassLogInfo", //$NON-NLS-1$
				        		 "LPARProfile")); //$NON-NLS-1$
	
	public static final ClassLogInfo _SysProfileClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x06,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "SysProfileClassLogInfo", //$NON-NLS-1$
				        		 "SysProfile")); //$NON-NLS-1$
	
	public static final ClassLogInfo _LEDClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x07,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "LEDClassLogInfo", //$NON-NLS-1$
				        		 "LED")); //$NON-NLS-1$
	
	public static final ClassLogInfo _OSResetClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x08,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "OSResetClassLogInfo", //$NON-NLS-1$
				        		 "OSReset")); //$NON-NLS-1$
	
	public static final ClassLogInfo _VTTYClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x09,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "VTTYClassLogInfo", //$NON-NLS-1$
				        		 "VTTY")); //$NON-NLS-1$
	
	public static final ClassLogInfo _BackupClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0a,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "BackupClassLogInfo", //$NON-NLS-1$
				        		 "Backup")); //$NON-NLS-1$
	
	public static final ClassLogInfo _RestoreClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0b,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "RestoreClassLogInfo", //$NON-NLS-1$
				        		 "Restore")); //$NON-NLS-1$
	
	public static final ClassLogInfo _AsyncEventClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0c,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "AsyncEventClassLogInfo", //$NON-NLS-1$
				        		 "AsyncEvent")); //$NON-NLS-1$

	public static final ClassLogInfo _CIMClientDaemonClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0d,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "CIMClientDaemonClassLogInfo", //$NON-NLS-1$
				        		 "CIMClientDaemon")); //$NON-NLS-1$

	public static final ClassLogInfo _ConsoleClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0e,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "ConsoleClassLogInfo", //$NON-NLS-1$
				        		 "Console")); //$NON-NLS-1$
	
	public static final ClassLogInfo _HSCInfoClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x0f,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "HSCInfoClassLogInfo", //$NON-NLS-1$
				        		 "HSCInfo")); //$NON-NLS-1$
	
	public static final ClassLogInfo _SPErrLogClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x10,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "SPErrLogClassLogInfo", //$NON-NLS-1$
				        		 "SPErrorLog")); //$NON-NLS-1$
	
	public static final ClassLogInfo _PartActClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x11,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "PartActClassLogInfo", //$NON-NLS-1$
				        		 "PartitionActivate")); //$NON-NLS-1$

	public static final ClassLogInfo _LparCmdRMSessionMgrClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x12,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "LparCmdRMSessionMgrClassLogInfo", //$NON-NLS-1$
				        		 "LparCmdRM")); //$NON-NLS-1$
	
	public static final ClassLogInfo _CIMOMClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x13,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "CIMOMClassLogInfo", //$NON-NLS-1$
				        		 "CIMOM")); //$NON-NLS-1$

	public static final ClassLogInfo _HSCClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x14,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "HSCClassLogInfo", //$NON-NLS-1$
				        		 "HSC")); //$NON-NLS-1$

	/**
	 * _FrameClassLogInfo, _DLPARClassLogInfo and _IndicationClassLogInfo all pass the same pair of
	 * bytes, so those three differ only in their display names.
	 */
	public static final ClassLogInfo _FrameClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x15,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "FrameClassLogInfo", //$NON-NLS-1$
				        		 "Frame")); //$NON-NLS-1$

	public static final ClassLogInfo _DLPARClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x15,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "DLPARClassLogInfo", //$NON-NLS-1$
				        		 "DLPAR")); //$NON-NLS-1$
	

	public static final ClassLogInfo _IndicationClassLogInfo =
		new ClassLogInfo((byte) 0xa8,
				         (byte) 0x15,
				         HSCResourceBundleUtil.getMessage(
				        		 "LPARBundle", //$NON-NLS-1$
				        		 "IndicationClassLogInfo", //$NON-NLS-1$
				        		 "Indication")); //$NON-NLS-1$
	
	/**
	 * This entry uses a first byte that none of the other categories here use.
	 */
	public static final ClassLogInfo _CodeLevelClassLogInfo =
		new ClassLogInfo((byte) 0xab,
		         (byte) 0x88,
		         HSCResourceBundleUtil.getMessage(
		        		 "LPARBundle", //$NON-NLS-1$
		        		 "CodeLevelLogInfo", //$NON-NLS-1$
		        		 "CodeLevelCheck")); //$NON-NLS-1$
	
	public static final String EVENT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.iqyy0sy";
	
	private static final short ERROR_REASON = 0;
	
	/**
	 * Log the Error
	 * @param thrown
	 * 				Exception to be logged
	 * @param loginfo
	 * 				Logging category
	 */
	public static void serverLog(Throwable thrown,ClassLogInfo loginfo) {
		_clientLog(thrown, loginfo, null);
	}
	
	/**
	 * Log the Error
	 * @param thrown
	 * 				Exception to be logged
	 * @param loginfo
	 * 				Logging category
	 */
	public static void clientLog(Throwable thrown,ClassLogInfo loginfo) {
		_clientLog(thrown, loginfo, null);
	}
	
	/**
	 * This method logs the specified exception.
	 * @param thrown Throwable exception
	 * @param loginfo ClassLogInfo for the exception
	 * @param data extra data passed to the log entry
	 */
	private static void _clientLog(Throwable thrown,
	                               ClassLogInfo loginfo,
	                               Object data)
	{
		String id = null;

        AusMicrocodeLog microcodeLog = null;
        short reason = 0;   // default this value to 0
        if(disableLogger)
        	return;
        
        try {
	        //Add a nice way to Report Info about the original Exception.
	        if (thrown instanceof PIHscClientException){
	        	if (!((PIHscClientException)thrown).alreadyLogged()) {
        	    	// The ID is parsed as hex: "251D" gives 0x251D, which is 9501.
        	    	reason = Short.parseShort(((PIHscClientException)thrown).getHscExId(), 16);
        	    	microcodeLog = new AusMicrocodeLog(loginfo, reason,
                    thrown);
	        		// The flag is set only after writeEntry returns. If writing throws, the
	        		// exception stays unlogged and a later call will try again.
	        		microcodeLog.writeEntry(data);
	        		((PIHscClientException)thrown).setAlreadyLogged(true);
				}
	        }else if (thrown instanceof PIHscServerException){
	        	if (!((PIHscServerException)thrown).alreadyLogged()) {
        	    	reason = Short.parseShort(((PIHscServerException)thrown).getHscExId(), 16);
        	    	microcodeLog = new AusMicrocodeLog(loginfo, reason,
                    thrown);
	        		microcodeLog.writeEntry(data);
	        		((PIHscServerException)thrown).setAlreadyLogged(true);
				}
			}else if (thrown instanceof HSCException){
	        	if (!((HSCException)thrown).isLogged()) {
		        	id = ((HSCException)thrown).getID();
		        	reason = Short.parseShort(id, 16);
		        	microcodeLog = new AusMicrocodeLog(loginfo, reason,
                    thrown);
			        microcodeLog.writeEntry(data);
			        ((HSCException)thrown).setLogged(true);
				}
			}else{
				reason = Short.parseShort("251D", 16); //"HSCL251D" for non HscEx
				microcodeLog = new AusMicrocodeLog(loginfo, reason,
                        thrown);
		        
		        microcodeLog.writeEntry(data);
			}
        } catch(Throwable aThr) {

        } // end of: try-catch
        
        return;
	} // end of: _clientLog

	/**
	 * This method pops up a panel to notify user about the error encountered.
	 * @param thrown Throwable exception
	 * @param id String id of the exception
	 * @param msg String
	 */
	  public static void displayError(Throwable thrown, String id, String msg) {
	    ErrorPanel epanel   = null;

        try {
            Thread t = Thread.currentThread();
            t.dumpStack();

            System.err.println("WE DON't HAVE RemoteSourceException exception anymore ");
            
        	if (thrown instanceof HSCException){
            	epanel = new ErrorPanel(((HSCException)thrown).getMessage(),id);
            }
			
	        if(epanel == null)
	        	epanel = new ErrorPanel("HSCL251D\n" + msg,id);
	        	
	        epanel.show();
	        
	    } catch(Throwable aThr) {

        } // end of: try-catch
        


  } // end of: displayError
	

	/**
	 * This method extracts the user name from the appropriate sources, and returns it
	 *
	 * @return String value of current user
	 */
	public static String extractUserName() {
		String user = null;
		if(UserContext.getCurrentUserContext() != null) {
			user = UserContext.getCurrentUserContext().getUserid();
		}
		
		if(user == null) {
			user = System.getProperty("HMCRealUser.name"); //$NON-NLS-1$

			if(user == null) {
				user = ""; //$NON-NLS-1$
			}
		}
		
		return user;
	}
	
	/**
	 * This method extracts the user name from the appropriate sources, and passes
	 * it to the standard logSystemEvent
	 *
	 * @param messageid short messageid which is defined in this class
	 * @param category category name calling this method
	 * @param parameters parameter substitution array
	 */
	public static void logSystemEventExtractUserName(short messageid, String category, String[] parameters) {
		String user = extractUserName();
		
		logSystemEvent(messageid, category, parameters, user);
	}
	
	/**
	 * Log a system event with message id and parameter substitution string array
	 *
	 * @param messageid short messageid which is defined in this class
	 * @param category category name calling this method
	 * @param parameters parameter substitution array
	 * @param username The userid that executed the operation creating the message event.
	 */
	public static void logSystemEvent(short messageid, String category, String[] parameters, String username) {
        if(disableLogger)
        	return;

		try {
			String [] params = null;

			// create the parameter substitution array, need to add the user to [0]
			// if we have a user, if we don't have a user, the new array will be just
			// like the old one

            if(username == null) {
                // Skip using the username and do not add it to the parameter array.

                if(parameters != null) {
                    params = new String[parameters.length];

                    for(int i=0;i<parameters.length;i++) {
                        if(parameters[i] != null) {
                            params[i]=parameters[i];
                        } else {
                            params[i]=" ";
                        }
                    } // end of: for(...)
                } // end of: if(parameters != null)

            } else {
                // User name not null, add to the parameter array.

    			if(parameters != null) {
	    			params = new String[parameters.length + 1];
		    		params[0]=username;
			    	for(int i=0;i<parameters.length;i++) {
				    	if(parameters[i] != null) {
					    	params[i+1]=parameters[i];
                        } else {
                            params[i+1]=" ";
                        }
    				} // end of: for(...)
	    		} // end of: if(parameters != null)

            } // end of: if(username == null)

            // The message key is the decimal form of messageid, for example (short)1234 gives
            // "1234", and it is looked up in EVENT_BUNDLE_NAME.
            LocalizableText lText = new LocalizableText(
                                       EVENT_BUNDLE_NAME,
                                       Short.toString(messageid), params);
			AusSystemEventLog logit = new AusSystemEventLog(lText,category);
			logit.writeEntry();
		} catch (Throwable e) {
		    HMCLogger.info("acomutlL", //$NON-NLS-1$
			      " in catch ..." + e.getMessage(), //$NON-NLS-1$
			      e);
		}
	}

	
	/**
	 * @param thr -- Throwable
	 * @return the message built from the CIM exception, or null if thr is not a CIMException
	 */
	public static String getErrMsg (Throwable thr){
		String id = null, msg = null;
		Object [] excMsgs = null;
		int indexID=-1, indexMsg=-1,indexEnd=-1;
		CIMException ce = null;

		try {
		 	//	Get the Message ID and Message
		    if(thr instanceof CIMException){
		        ce = (CIMException)thr;
		        msg = new StringBuffer().append("HSCL")
		        .append("1585")
		        .append("\n")
		        .append(HSCResourceBundleUtil.getMessage("LPARBundle", "1585")) //$NON-NLS-1$ //$NON-NLS-2$ 
		        .toString();

		    	
				if((excMsgs = ce.getParams()) != null){
					
					// Only the first parameter is read. A non-String, or an empty array, throws
					// into the catch below, which keeps the default message.
					String str = (String)excMsgs[0];
					
					indexID = str.lastIndexOf("HSCCIMExceptionID=");
					indexEnd = str.lastIndexOf("HSCCIMExceptionIsLogged=");
                    indexMsg = str.lastIndexOf("HSCCIMExceptionMessage=");				
					
					if(indexID != -1 && indexEnd != -1 && indexMsg != -1)
		    		{
						id = new StringBuffer().append("HSCL")
						.append(str.substring(indexID+"HSCCIMExceptionID=".length(),indexEnd))
						.append("\n").toString();
						
						msg = str.substring(indexMsg+"HSCCIMExceptionMessage=".length(),str.lastIndexOf("=HSCCIMExceptionMessage"));
						msg = id + msg;
						
						
		    		}
					
				}
			}
		} catch(Throwable aThr) {

        } // end of: try-catch
        
	
		return msg;
	}
	
}
