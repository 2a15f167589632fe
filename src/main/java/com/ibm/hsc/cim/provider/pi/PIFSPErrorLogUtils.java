/*
 * Reads FSP error log entries and platform event log lists for CIM method calls, and acknowledges
 * event log entries. Each public method takes its arguments by position from CIMProperty elements
 * of inParams and maps a sentinel path string to null. It then issues a command through the system
 * manager's command helper. Results are appended to outParams as a string, either as a bare
 * CIMValue or inside a named CIMProperty, depending on GlobalConfig.callMethodsWithValues. Any
 * failure other than PIHscServerException inside the command step is wrapped as message 05EE.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class provides utilities that can be used from any class that needs to
 * be able to get FSP error log information.
 * 
 */

public class PIFSPErrorLogUtils {

  /**
   * File id passed to every open, read and close of an error log entry.
   */
  private final static int ERROR_LOG_ENTRY_FILE_ID = 3;
  /**
   * Reads always start at the beginning of the entry file.
   */
  private final static int ERROR_LOG_ENTRY_BEGINNING_OFFSET = 0;
  

  /**
   * Reads one error log entry and appends it as a hex string; null bytes become the ~NULL+^VALUE~
   * sentinel, so the caller still gets one output element.
   */
  public static CIMValue getFSPErrorLogEntry(OmSysMgr theSysMgr, Vector inParams, Vector outParams) 
  throws PIHscServerException
  {
    String hexStr = null;
    byte[] fSPErrorLogEntryBytes = getFSPErrorLogEntryBytes(theSysMgr, inParams, outParams);
 		
 	if (fSPErrorLogEntryBytes == null) {
 		hexStr = "~NULL+^VALUE~";
 	}
 	else {
 		hexStr = ByteUtilities.toHexString(fSPErrorLogEntryBytes);
 	}

 	CIMDataType dataType = new CIMDataType(CIMDataType.STRING);
 	
 	if (GlobalConfig.callMethodsWithValues)
 	{
 		// add appends, so the entry lands after whatever outParams already holds.
 		outParams.add(new CIMValue(hexStr, dataType));
 	}
 	else 
 	{
        outParams.add( new CIMProperty("HexData",  
                           new CIMValue(hexStr, dataType)) );
 	}
 	
 	return (new CIMValue(new UnsignedInt8((short)0)));

  }

	/**
	 * Expects inParams[0] to be an UnsignedInt32 file key and inParams[1] a path string; the
	 * outParams argument is not used here.
	 */
	private static byte[] getFSPErrorLogEntryBytes(OmSysMgr theSysMgr,
    Vector inParams, Vector outParams) throws PIHscServerException{
	
	FspFileOpenResponse fileInfo = null;
    byte[] data = null;
    int fileHandle = 0;
    // Flag value passed to closeFile.
    int flags = 128;

    // get the input parameters from CIMProperty thing
        CIMProperty cp = (CIMProperty)inParams.elementAt(0);
        Object o = cp.getValue().getValue();
        UnsignedInt32 uiValue = (UnsignedInt32)o;
        long fileKey = uiValue.longValue();

        cp = (CIMProperty)inParams.elementAt(1);
        o = cp.getValue().getValue();
        String filePathName = (String)o;
        
        // The sentinel string means no path and is passed on as null.
        if (filePathName.equals("~NULL+^VALUE~"))
          filePathName = null;

    try{
      // open file to get error log entry
      fileInfo = theSysMgr.getCmdHelper().openFile(ERROR_LOG_ENTRY_FILE_ID,
                fileKey, (short)1, (short)1, 0L, 0L, filePathName);


      // A null open response is reported as 05EE, and no close is sent because fileHandle is still
      // 0.
      if (fileInfo == null) {
            HMCLogger.log("in getFSPErrorLogEntry: open file failed");
		   throw new PIHscServerException("05EE",  null);
            }
           // Marks the file as open, so the finally block closes it even if the read fails.
           fileHandle = 1;

            /* send read file data command */
           int numberOfBytesToRead = (int)fileInfo.getFileSize() ;
           // Reads the whole file in one request: its reported size, narrowed to int, starting at
           // offset 0.
           data = theSysMgr.getCmdHelper().readFile(ERROR_LOG_ENTRY_FILE_ID,fileKey,ERROR_LOG_ENTRY_BEGINNING_OFFSET,numberOfBytesToRead,filePathName);
     
        }catch(Throwable t)
        {
          t.printStackTrace();
          // Errors already of type PIHscServerException keep their message; others are wrapped as
          // 05EE.
          if (t instanceof PIHscServerException)
          {
            throw (PIHscServerException)t;
          }
          else
          {
            throw new PIHscServerException("05EE",  t);
          }
        }
        finally {
		/* send a final close file to terminate this action */
		if (fileHandle != 0) {
		    theSysMgr.getCmdHelper().closeFile(ERROR_LOG_ENTRY_FILE_ID,
							   fileKey, flags,
							   filePathName);
		}	
        }
        
        return data;
    }     
 
 
  
/**
 * Expects an UnsignedInt16 log entry type and a path string; the helper's result is encoded and
 * returned either as a bare value or in a property named Bean.
 */
public static CIMValue getCurrentFSPLogEntryID(OmSysMgr theSysMgr, Vector inParams, Vector outParams)
    throws PIHscServerException
{

        // get the input parameters from CIMProperty thing
        CIMProperty cp = (CIMProperty)inParams.elementAt(0);
        // Parameter reads happen before the try block, so a missing element or a wrong type
        // escapes as a runtime exception rather than as 05EE.
        Object o = cp.getValue().getValue();
        UnsignedInt16 logEntryType = (UnsignedInt16)o;

        cp = (CIMProperty)inParams.elementAt(1);
        o = cp.getValue().getValue();
        String filePathName = (String)o;
        
        // Same ~NULL+^VALUE~ sentinel as the entry read; the acknowledge and list methods use
        // $$Not$$Set$$ instead.
        if (filePathName.equals("~NULL+^VALUE~"))
          filePathName = null;
       
        try
        {
        	String hexStr = theSysMgr.getCmdHelper().getCurrentFspLogEntryId(
            logEntryType,  filePathName).encode();
    
            CIMDataType returnType = new CIMDataType(CIMDataType.STRING);
	
        	if (GlobalConfig.callMethodsWithValues)
        	  outParams.add(new CIMValue(hexStr, returnType));
        	else
        	  outParams.add(new CIMProperty("Bean", new CIMValue(hexStr, returnType)));
            return (new CIMValue(new UnsignedInt8((short)0)));
          
        }
        catch (Throwable t)
        {
          //Log the error here
          HMCLogger.log("ERROR while retrieving Current FSP Log Entry ID");
          t.printStackTrace();
         if (t instanceof PIHscServerException)
         {
           throw (PIHscServerException)t;
         }
         else
         {
           throw new PIHscServerException("05EE",  t);
         }

        }
            

}
  

/**
 * Expects an UnsignedInt32 entry id and a path string, and writes nothing to any output; command
 * failures propagate as PIHscServerException.
 */
public static void acknowledgePlatformEventLogEntry(OmSysMgr theSysMgr, Vector inParams)
    throws PIHscServerException
{

        // get the input parameters from CIMProperty thing
        CIMProperty cp = (CIMProperty)inParams.elementAt(0);
        Object o = cp.getValue().getValue();
        UnsignedInt32 logEntryID = (UnsignedInt32)o;
        HMCLogger.log("in acknowledgePlatformEventLogEntry provider: logEntryID = " + logEntryID);

        cp = (CIMProperty)inParams.elementAt(1);
        o = cp.getValue().getValue();
        String filePathName = (String)o;
        
        if (filePathName.equals("$$Not$$Set$$"))
          filePathName = null;
       
        try
        {
        	theSysMgr.getCmdHelper().acknowledgePlatformEventLogEntry(
            logEntryID,  filePathName);

        }
        catch (Throwable t)
        {
          //Log the error here
          HMCLogger.log("ERROR while acknowledging FSP Log Entry ");
          t.printStackTrace();
         if (t instanceof PIHscServerException)
         {
           throw (PIHscServerException)t;
         }
         else
         {
           throw new PIHscServerException("05EE",  t);
         }

        }
            

}

/**
 * Expects five positional arguments: UnsignedInt8 log type, UnsignedInt16 maximum count,
 * UnsignedInt32 start and stop record ids, and the path string.
 */
public static CIMValue getListOfPlatformEventsLogEvents(OmSysMgr theSysMgr, Vector inParams, Vector outParams)
    throws PIHscServerException
{

        // get the input parameters from CIMProperty thing
        CIMProperty cp = (CIMProperty)inParams.elementAt(0);
        Object o = cp.getValue().getValue();
        UnsignedInt8 logEntryType = (UnsignedInt8)o;

        cp = (CIMProperty)inParams.elementAt(1);
        o = cp.getValue().getValue();
        UnsignedInt16 maxNumEventsLogToReturn = (UnsignedInt16)o;

        cp = (CIMProperty)inParams.elementAt(2);
        o = cp.getValue().getValue();
        UnsignedInt32 recordIDStart = (UnsignedInt32)o;

        cp = (CIMProperty)inParams.elementAt(3);
        o = cp.getValue().getValue();
        UnsignedInt32 recordIDStop = (UnsignedInt32)o;		

        cp = (CIMProperty)inParams.elementAt(4);
        o = cp.getValue().getValue();
        String filePathName = (String)o;
        
        if (filePathName.equals("$$Not$$Set$$"))
          filePathName = null;

        try
        {
        	// The encoded result goes out as a string value or a Bean property, as in
        	// getCurrentFSPLogEntryID.
        	String hexStr = theSysMgr.getCmdHelper().getListOfPlatformEventsLogEvents(
         	 logEntryType, maxNumEventsLogToReturn,recordIDStart, recordIDStop, filePathName).encode();
    
            CIMDataType returnType = new CIMDataType(CIMDataType.STRING);
	
        	if (GlobalConfig.callMethodsWithValues)
        	  outParams.add(new CIMValue(hexStr, returnType));
        	else
        	  outParams.add(new CIMProperty("Bean", new CIMValue(hexStr, returnType)));
            return (new CIMValue(new UnsignedInt8((short)0)));
          
        }
        catch (Throwable t)
        {
          //Log the error here
          HMCLogger.log("ERROR while retrieving Current FSP Log Entry ID");
          t.printStackTrace();
         if (t instanceof PIHscServerException)
         {
           throw (PIHscServerException)t;
         }
         else
         {
           throw new PIHscServerException("05EE",  t);
         }

        }
            

}
   
}
