package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/** This is the class that handles the GET_FILE_INSTANCE_LIST command */

public class FspFileInfo {
    private int mFileId;
    private long mSubId;
    private long mFileSize;

    // Command
    private static final String GET_FILE_INSTANCE_LIST = "GET_FILE_INSTANCE_LIST";
    private static final String FILE_INST_LIST = "FILE_INST_LIST";
    private static final String SUB_FILE_ID = "SUB_FILE_ID";
    private static final String FILE_ID = "FILE_ID";
    private static final String FILE_SIZE = "FILE_SIZE";
    private static final String GET_FILE_INSTANCE_LIST_MORE_ID = "GET_FILE_INSTANCE_LIST_MORE_ID";

    // Command status values
    private static final int SUCCESS = 0;
    private static final int MORE_DATA = 65;
    private static final int FSP_RETRY_ERROR = 82;

    /** 
     * This is the empty default constructor.
    */
    FspFileInfo() {
    }


    
    /** 
     * @param fileId
     * @param subId
     * This method returns a vector of FspFileInfo objects.
    */
    static Vector getFileInstanceList(FSPCmdMgr mgr, int fileId, long subId) throws PIHscServerException,
                                                                                    PIHscCmdMgrException {
	    return getBpcFileInstanceList(mgr, fileId, subId, null);
    }
    
    /** 
     * @param fileId
     * @param subId
     * @param fsp_side
     * This method returns a vector of FspFileInfo objects.
    */
    static Vector getBpcFileInstanceList(FSPCmdMgr mgr, int fileId, long subId, String fsp_side)
        throws PIHscServerException, PIHscCmdMgrException {
 
        
        // Starts as MORE_DATA so the loop runs at least once.
        int status = MORE_DATA;
        Vector fileInstanceList = new Vector();
        long tempsubId = subId;

       while (status == MORE_DATA || status == FSP_RETRY_ERROR) { 
            Hashtable res = null;
            try {
		    if ( fsp_side == null ) {
            res =
                mgr.doFSPCommand(GET_FILE_INSTANCE_LIST, new String[] { Integer.toString(fileId),
                                                                        Long.toString(tempsubId) });
		    }
		    else {
		    	res =
                mgr.doFSPCommand(GET_FILE_INSTANCE_LIST, new String[] { Integer.toString(fileId),
                                                                        Long.toString(tempsubId) },0,null,1,fsp_side);
		    }
                // A normal return means the last page was reached and the loop ends.
                status = SUCCESS;
            } catch (PIHscCmdMgrException cmd_e) {
                status = cmd_e.getStatus();

                // Only retry and more-data statuses are handled here; any other status is
                // rethrown.
                if ((status != FSP_RETRY_ERROR) && (status != MORE_DATA)) {
                    cmd_e.printStackTrace();
                    throw cmd_e;
                }

                // more data pending: the payload holds a partial list
                if (status == MORE_DATA) {
                byte buf[] = cmd_e.getMessagePayload();
                try {
                    res =
                        PIParseResponse.parseByCmd(GET_FILE_INSTANCE_LIST_MORE_ID, buf);
                } catch (Throwable t){
                	t.printStackTrace();
                	throw new PIHscCmdMgrException(GET_FILE_INSTANCE_LIST_MORE_ID, 0, buf);
                }
                }
 
            }

        // A retry status skips this page and loops again with the same sub id; nothing limits the
        // number of retries.
        if ( res != null && status != FSP_RETRY_ERROR ) {  

            Vector tmpFileInstObjList = new Vector();

			Object[] fileInstObjArray = null;
			// A malformed list is logged and dropped as empty; paging still continues.
			try {
			    fileInstObjArray = (Object[])res.get(FILE_INST_LIST);
			
				
			    if (null != fileInstObjArray) {
	            
			        for (int i = 0; i < fileInstObjArray.length; i++) {
			            tmpFileInstObjList.add(fileInstObjArray[i]);
			        }
			    }
			} 
			catch (Throwable t) {
				HMCLogger.log("got an exception");
				t.printStackTrace();
			}

            // On a more-data page the last entry is a paging marker, not a real file. Its
            // SUB_FILE_ID becomes the next starting sub id; for example, entries 10, 11, 12 with
            // marker 13 keep 10–12 and resume from 13.
            if (status == MORE_DATA) {
                // the last item in the vector is actually a "marker" for
                // the next starting point in the paging, strip it out
                // of the returned records in paging.
                tempsubId =
                        ((UnsignedInt32)((Hashtable)tmpFileInstObjList.lastElement()).get(SUB_FILE_ID)).longValue();
                tmpFileInstObjList.remove(tmpFileInstObjList.size() - 1);
            }

            // add the segment of data into the running list
            fileInstanceList.addAll(tmpFileInstObjList);

        }
        }

        // convert the list of file instance parms into a list of file instances
        Vector rtnFileInstanceList = new Vector();
        if (null != fileInstanceList) {
            if ( fileInstanceList.size() > 0) {
            	
            

            for (int i = 0; i < fileInstanceList.size(); i++) {
                Hashtable fileInformation = (Hashtable)fileInstanceList.elementAt(i);
                FspFileInfo rtnFileInfo = new FspFileInfo();

                // Each entry must carry FILE_ID, SUB_FILE_ID and FILE_SIZE, or this throws
                // NullPointerException.
                rtnFileInfo.mFileId = ((UnsignedInt16)fileInformation.get(FILE_ID)).intValue();
                rtnFileInfo.mSubId = ((UnsignedInt32)fileInformation.get(SUB_FILE_ID)).longValue();
                rtnFileInfo.mFileSize =
                        ((UnsignedInt32)fileInformation.get(FILE_SIZE)).longValue();

                rtnFileInstanceList.add(rtnFileInfo);
            }
            
            }
        }
        

        // Empty, never null, when no files are found.
        return rtnFileInstanceList;
    }


    /** 
     * @return mFileId;
     *  
     * This method returns mFileId.
    */
    public int getFileId() {
        return mFileId;
    }

    /** 
     * @return mSubId;
     *  
     * This method returns mSubId.
    */
    public long getSubId() {
        return mSubId;
    }

    /** 
     * @return mFileSize;
     *  
     * This method returns mFileSize.
    */
    public long getFileSize() {
        return mFileSize;
    }

    /** 
     * This method returns the file id, sub id and file size as one string.
    */
    public String toString() {
        String fileId = "fileId=" + mFileId;
        String subId = "subId=" + mSubId;
        String fileSize = "fileSize=" + mFileSize;

        return (fileId + "; " + subId + "; " + fileSize);
    }

}
