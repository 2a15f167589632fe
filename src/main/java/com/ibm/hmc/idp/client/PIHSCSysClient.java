package com.ibm.hmc.idp.client;

import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * Define a HSCSys interface.
 * This interface will serve to segregate the client interface from
 * its implementation.
 *
 */

public interface PIHSCSysClient extends HmcClient
{
	/**
	 * Declares no checked exception, unlike most methods here.
	 */
	SysCapabilities getCapabilities( );
	
    /**
     * Takes a short partitionId together with the current and new password; the result is a
     * Hashtable.
     */
    Hashtable setPassword ( short partitionId , String Password , String NewPassword)throws PIHscClientException;

    /**
     * Returns its result as a Hashtable rather than throwing for every outcome.
     */
    Hashtable platformPassword(String password)throws PIHscClientException;
  /**
    * Get a dump
    * @param type - type of the dump we want to copy
    * @param id - id of the dump that we want to copy
    * @return dumpName : The fully qualified dump name
    * @throws PIHscClientException
    */
    String getDump(String type,String id)throws PIHscClientException;
    /**
     * Get a dump
     * @param type - type of the dump we want to copy
     * @param id - id of the dump that we want to copy
     * @param password : Password for scp
     * @param keyManagement : set Key Managenment for scp (true/false)
     * @return dumpName : The fully qualified dump name
     * @throws PIHscClientException
     */
    String getDump(String type,String id,String password,String keyManagement)throws PIHscClientException;
  /**
    *
    * @throws PIHscClientException
    */
     public String[] queryDump(String dumpType)throws PIHscClientException;

    /**
    *
    * @throws PIHscClientException
    */

     public ArrayList queryDumpNew(String dumpType)throws PIHscClientException;

  /**
    *
    * @param dumpType
    * @throws PIHscClientException
    */
     public void initializeDump(String dumpType)throws PIHscClientException;
  /**
    *
    * @param dumpType
    * @throws PIHscClientException
    */
    public void initializeSPDump(String dumpType)throws PIHscClientException;
  /**
    *
    * @param nodeId
    * @throws PIHscClientException
    */
    public void initiateNodeControllerDump(String nodeId)throws PIHscClientException;
  /***
    *
    * @return
    */
    public int    getSysType();
  /**
    *  Queries the frame state.
    *
    */
     public boolean getFrameState( ) throws PIHscClientException;

  /**
    * Return max_dump and max_dump_dir
    *
    * Return max_dump and max_dump_dir
    * sequentially for stringArray
    *
    * @return Size and Location of Dump dirs.
    *
    * @throws PIHscClientException
    *
    */
    public String[] getDumpParameters() throws PIHscClientException;

  /**
    *
    * @throws PIHscClientException
    */
    public ArrayList queryNodeControllerDump()throws PIHscClientException;
  /***
    * Change settings for Dump
    * @param maxDumpSize
    * @param thresholdWarningSize
    * @param thresholdErrorSize
    * @throws PIHscClientException
    */
    public void setDumpParameters(UnsignedInt8 maxDumpSize, UnsignedInt8 thresholdWarningSize, UnsignedInt8 thresholdErrorSize) throws PIHscClientException;
  /**
    * @param dumpId
    */
    public  Hashtable getDumpInfo(String dumpId) throws PIHscClientException;
  /**
    * Query the ownership of a dump.
    * @param dump_id : Id of the dump
    * @param dump_owner : Dump owner
    * @return
    * @throws PIHscClientException
    */
    public ArrayList queryDumpOwnership(String dump_id,String dump_owner)throws PIHscClientException;

  /**
    *
    * @throws PIHscClientException
    */
    public String[] queryPendingDumpOwnership()throws PIHscClientException;
   /**
    *
    * @param objectId - objectId of the frame
    * @param frameInstallationComplete - Flag that indicate the installation is complete.
    * @throws PIHscClientException
    */
    public void codeUpdateComplete(String objectId , short frameInstallationComplete )throws PIHscClientException;

   /**
    *
    * @param entity
    * @param mode
    * @throws PIHscClientException
    */
    public void commitCodeUpdate(String entity, short mode )throws PIHscClientException;

   /*
    *
    * @param objectId object id of the frame
    * @param code_update_owner owner of the code update
    * @throws PIHscClientException
    */
    public void setCodeUpdateOwner(String objectId, short code_update_owner )throws PIHscClientException;

   /**
    *
    * @param objectId
    * @throws PIHscClientException
    */
    public Vector getCodeUpdateStatus(String objectId)throws PIHscClientException;


   /**
    * @param entity
    * @param currentSide
    * @param flags
    * @param brcCount
    * @throws PIHscClientException
    */
    public void startCodeUpdate(String entity , short currentSide, int flags, short brcCount )throws PIHscClientException;


   /**
    * @param entity - Object Id of the frame
    * @throws PIHscClientException
    */

    public void beginCodeUpdateProcess(String entity )throws PIHscClientException;

    /**
    * @param entity - Object Id of the frame
    * @throws PIHscClientException
    */
    public void endCodeUpdateProcess(String entity)throws PIHscClientException;


    /**
    * @param uid - UID of the LID load that needs to be deleted
    * @param ids - IDs of the LID load that needs to be deleted
    * @throws PIHscClientException
    */
    public void deleteLID(String uid,Vector ids)throws PIHscClientException;

    /**
    * @param uid - UID of the LID load that needs to be read
    * @param ids - IDs of the LID load that needs to be read
    * @param data : Result
    * @throws PIHscClientException
    */
    public void readLID(String uid,Vector ids,Vector data)throws PIHscClientException;
    /**
    * @param uid - UID of the LID load that needs to be read
    * @param ids - IDs of the LID load that needs to be read
    * @param offsets - Offset in the LIDs
    * @param sizes - Size of the buffer that should be read
    * @param data : Result
    * @throws PIHscClientException
    */
    public void readLIDPartial(String uid,Vector ids,Vector offsets,Vector sizes,Vector data)throws PIHscClientException;

    /**
    * @param uid - UID of the LID load that needs to be written
    * @param ids - IDs of the LID load that needs to be written
    * @param data : Input data to write
    * @param autoActivate - Indicate if we need to call activate or not at the end of the write
    * @throws PIHscClientException
    */
    public void writeLID(String uid,Vector ids,Vector data,short autoActivate)throws PIHscClientException;

    /**
    *
    * @param uid - UID of the LID load that needs to be partial written
    * @param ids - IDs of the LID load that needs to be written
    * @param offsets - Offset in the LIDs
    * @param sizes - Size of the buffer that should be writen
    * @param data : Input data
    * @throws PIHscClientException
    */
    public void writePartialLID(String uid,Vector ids,Vector offsets,Vector sizes,Vector data)throws PIHscClientException;


    /**
     *
     * @param uid hexadecimal string that indicate the uid of the LID
     * @param ids Vector of fixed length string ( at least 32 byte) indicating the relative Paths of the LIDs
     * @param offsets Offset ( in llint) of the LIDs, indicating where to start the read
     * @param sizes Size of the buffer passed ( in llint)
     * @param flags Flags passed to indicate which checksums need to be perform
     * @param data Reply data
     * @throws PIHscClientException
     */
    public void readSpecialLID(String uid,Vector ids,Vector offsets,Vector sizes,Vector flags,Vector data)throws PIHscClientException;

    /**
    * @param targetId
    * @throws PIHscClientException
    */
    public void refreshPLCKTimer(String targetId)throws PIHscClientException;

    /**
    * @param serviceProcessorId
    * @throws PIHscClientException
    */
    public void rebootServiceProcessor(String serviceProcessorId)throws PIHscClientException;
}
