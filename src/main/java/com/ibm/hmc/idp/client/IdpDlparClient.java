package com.ibm.hmc.idp.client;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.idp.dlpar.IdpDlparCommon;
import com.ibm.hmc.idp.dlpar.IdpDlparHea;
import com.ibm.hmc.idp.dlpar.IdpDlparIO;
import com.ibm.hmc.idp.dlpar.IdpDlparMemory;
import com.ibm.hmc.idp.dlpar.IdpDlparProcessor;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class providing IDP specific DLPAR Firmware client adapter interface
 * functions.
 */
public class IdpDlparClient extends IdpClient
                            implements PIHSCDlparClient {

    /**
     * Instances are only made through getInstance, which checks that the partition exists and is
     * powered on.
     */
    private IdpDlparClient(CvPartition aParition, IdpCecClient parentClient)
    {
       super(aParition,parentClient);
    }

    public static IdpDlparClient getInstance(ObjectId connectedPlatformId,PIHSCCECClient cecClient)
         throws PIHscClientException
    {
      // Uses partition type 0 and no partner partition; neither value is used by the longer
      // overload.
      return getInstance(connectedPlatformId,0, false,cecClient);
    }

  /**
   * Returns a DLPAR client for the given partition.
   * <p>
   * @param connectedPlatformId the ObjectId of the partition
   * @param partitionType the partition type
   * @param partnerLpar partner partition flag
   * @param cecClient the CEC client owning the partition
   * @return The DLPAR client for the partition.
   */
  public static IdpDlparClient getInstance(ObjectId connectedPlatformId,
      int partitionType, boolean partnerLpar,PIHSCCECClient cecClient)
  throws PIHscClientException
  {
    // The partition state is read once, when the client is created; later state changes are not
    // seen by an existing client.
    CvPartition aPartition = (CvPartition) CvManagedObjectManager.getManagedObjectManager().get(connectedPlatformId);
    if (null != aPartition){
         // PartitionState is expected to be an UnsignedInt8 property; a missing property would
         // fail here with an exception rather than a client error.
         if (LparState.isLparPowerOn(((UnsignedInt8)aPartition.getRClientObject().getProperty("PartitionState")).intValue())) {
             // The CEC client must be an IdpCecClient, or the cast throws ClassCastException.
             return new IdpDlparClient(aPartition,(IdpCecClient)cecClient);
         }
         // Error 7006 means the partition exists but is not powered on; 2916 below means no
         // partition object was found for the id.
         throw new PIHscClientException("7006","PIHscClientBundle","7006");
    }
    else{
        throw new PIHscClientException("2916","HSCCommonBundle","2916");
    }
  }

  /**
   * Returns a DLPAR client for the partition identified by name or ID.
   * <p>
   * @param cecClient the CEC client owning the partition
   * @param lparIdentifier the partition name, or the partition ID if useLparId is true
   * @param useLparId true if lparIdentifier holds the partition ID
   * @return The DLPAR client for the partition.
   */
  public static IdpDlparClient getInstance(PIHSCCECClient cecClient,
      String lparIdentifier, boolean useLparId)
  throws PIHscClientException
  {
     ObjectId partitionId = null;
     String systemName = cecClient.getIntName();

     if (useLparId) {
        try {
           // A non-numeric ID, or one outside the unsigned 16-bit range, clears the identifier, so
           // it reaches the 8011 "not found" error with a null parameter.
           UnsignedInt16 lparID = new UnsignedInt16(lparIdentifier);
           lparIdentifier = cecClient.getLparName(lparID);
        } catch (NumberFormatException nfExcep) {
           lparIdentifier = null;
        }
     }

     if (null != lparIdentifier) {
        // Get the ObjectId of the partition requested
        partitionId = CvObjectAdapter.getInstance().getPartitionObjectId(systemName,lparIdentifier);
     }

     // Error 8011 reports a lookup by ID and 8012 a lookup by name; the message parameter is the
     // name that was resolved, or null.
     if (null == partitionId) {
        // LPAR engine not located
        String[] prms = new String[] { lparIdentifier };

        // Launch the exception...
        if (useLparId)
           throw new PIHscClientException("8011","HSCExceptionBundle","8011",prms,null);
        else
           throw new PIHscClientException("8012","HSCExceptionBundle","8012",prms,null);
     }

     // Falls through to the power-state check, so a partition that is found but powered off still
     // fails with 7006.
     return getInstance(partitionId, cecClient);
  }

   /**
    * Add a given number of megabytes of memory from physical memory to
    * the condensed list of all logical memory blocks to the partition associated with this client.
    *
    * @param minimumMem The minimum amount of memory
    * @param desiredMem Desired optimal number of memory blocks
    * @param maximumMem The maximum amount of memory
    * @param sizeMultiple Unit size in megabytes
    * @param force Flag to force the dynamic operation should the operation fail
    *
    * @return the result of the memory operation
    * @throws PIHscClientException
    */
   public int addMem(int minimumMem, int desiredMem,
                       int maximumMem, short sizeMultiple, boolean force)
        throws PIHscClientException
   {
      // Each memory operation builds a new helper bound to this client; no state is kept between
      // calls.
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.addMem(minimumMem, desiredMem, maximumMem,
           sizeMultiple, force);
   }

   /**
    * Add a given number of megabytes of memory from physical memory to
    * the condensed list of all logical memory blocks to the partition associated
    * with this client.
    *
    * @param minimumMem The minimum amount of memory
    * @param desiredMem Desired optimal number of memory blocks
    * @param maximumMem The maximum amount of memory
    * @param sizeMultiple Unit size in megabytes
    * @param reservedMem The number of removed memory
    * @param reservedSizeMultiple Reserved Size multiple in megabytes
    * @param force Flag to force the dynamic operation should the operation fail
    * @return the result of the memory operation
    * @throws PIHscClientException
    */
   public int addReservedMem(int minimumMem, int desiredMem,
            int maximumMem, short sizeMultiple, int reservedMem,
            short reservedSizeMultiple, boolean force)
            throws PIHscClientException
   {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.addReservedMem(minimumMem, desiredMem, maximumMem,
         sizeMultiple, reservedMem, reservedSizeMultiple, force);
   }


   /**
    * Remove a given amount of memory from the partition associated with this client.
    *
    * @param minimumMem The minimum amount of memory
    * @param desiredMem Desired optimal number of memory blocks
    * @param maximumMem The maximum amount of memory
    * @param sizeMultiple Unit size
    * @param reservedMem The number of removed memory
    * @param reservedSizeMultiple Reserved Size multiple in megabytes
    * @param force Flag to force the dynamic operation should the operation fail
    * @throws PIHscClientException
    *
    * @return the result of the memory operation
    */
   public int removeReservedMem(int minimumMem, int desiredMem,
                                  int maximumMem, short sizeMultiple, int reservedMem,
                                  short reservedSizeMultiple, boolean force)
                                 throws PIHscClientException
   {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.removeReservedMem(minimumMem, desiredMem,
         maximumMem, sizeMultiple, reservedMem, reservedSizeMultiple, force);
   }

   /**
    * Remove a given amount of memory from the partition
    * associated with this client.
    *
    * @param minimumMem The minimum amount of memory
    * @param desiredMem Desired optimal number of memory blocks
    * @param maximumMem The maximum amount of memory
    * @param sizeMultiple Unit size in megabytes
    * @param force Flag to force the dynamic operation should the operation fail
    * @throws PIHscClientException
    *
    * @return the result of the memory operation
    */
   public int removeMem(int minimumMem, int desiredMem,
                          int maximumMem, short sizeMultiple, boolean force)
                         throws PIHscClientException
   {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.removeMem(minimumMem, desiredMem, maximumMem,
            sizeMultiple, force);
   }

   /**
    * Move the given number of logical memory blocks from the partition
    * associated with this client to the given destination partition.
    *
    * @param num The number of logical memory blocks to move
    * @param destPar The destination partition, by ID or name depending on byId
    * @param byId Whether destPar identifies the partition by ID
    * @param sizeMultiple Unit size in megabytes
    * @param matchSmallerSize Flag to force exact match of values in the dynamic operation
    * @param force Flag to force the dynamic operation should the operation fail
    * @throws PIHscClientException
    *
    * @return the result of the memory operation
    */
   public int moveMem(int num, String destPar, boolean byId,
                        int sizeMultiple, short matchSmallerSize, boolean force)
        throws PIHscClientException
   {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.moveMem(num, destPar, byId, sizeMultiple, matchSmallerSize, force);
   }

   /**
    * Move a given number of megabytes of memory from the partition associated
    * with this client to the given destination partition.
    *
    * @param minimumMem The minimum amount of memory
    * @param desiredMem Desired optimal number of memory blocks
    * @param maximumMem The maximum amount of memory
    * @param destPar The destination partition, by ID or name depending on byId
    * @param byId Whether destPar identifies the partition by ID
    * @param sizeMultiple Unit size in megabytes
    * @param matchSmallerSize Flag to force exact match of values in the dynamic operation
    * @param force Flag to force the dynamic operation should the operation fail
    * @throws PIHscClientException
    *
    * @return the result of the memory operation
    */
   public int moveMem(int minimumMem, int desiredMem,
                        int maximumMem, String destPar, boolean byId, int sizeMultiple,
                        short matchSmallerSize, boolean force)
   throws PIHscClientException
   {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.moveMem(minimumMem, desiredMem, maximumMem, destPar, byId, sizeMultiple,
            matchSmallerSize, force);
   }

   /**
    * Return the memory data for the partition associated with this client. The
    * data comes back in a hashtable with MemoryData bean as the elements.
    *
    * @return the hashtable containing the memory data beans
    * @throws PIHscClientException
    */
   public Hashtable getMemoryData()
      throws PIHscClientException
      {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);

      return memDlpar.getMemoryData();
   }


   /**
    * Return the reserved memory data for the partition associated with this client. The
    * data comes back in a hashtable with ReservedMemoryData bean as the elements.
    *
    * @return the hashtable containing the memory data beans
    * @throws PIHscClientException
    */
  public Hashtable getResMemoryData()
     throws PIHscClientException
  {
    IdpDlparMemory memDlpar = new IdpDlparMemory(this);

    return memDlpar.getResMemoryData();
  }


   /**
    * Add the designated I/O adapters to the partition
    * associated with this client.
    * <p>
    *
    * @param deviceKeys The set of IO devices to add to this partition,
    *        slot or bus depending upon partition type
    * @param vscsiSlotNums The set of VSCSI adapters for the 'devices' specified,
    *        null if none required
    * @param processorNum The IBM i processor number.
    * @param errorHandling Indicates disposition of I/O devices if operation fails.
    * @param testMode If true, this is a trial run of the operation only
    * @throws PIHscClientException
    * @return the result of the I/O operation
    */
   public int addIo(String[] deviceKeys, Integer[] vscsiSlotNums, int processorNum,
                    short errorHandling, boolean testMode)
         throws PIHscClientException
   {
      // Return codes from the IO helper are passed back unchanged.
      IdpDlparIO ioDlpar = new IdpDlparIO(this);

      return ioDlpar.addIo(deviceKeys, vscsiSlotNums, processorNum, errorHandling, testMode);
   }

   /**
    * Remove the designated I/O adapters from the
    * partition associated with this client.
    * <p>
    *
    * @param deviceKeys The set of IO devices to remove from this partition, slot or bus
    *        depending upon partition type
    * @param vscsiSlotNums The set of VSCSI adapters for the 'devices' specified,
    *        null if none required
    * @param processorNum The IBM i processor number.
    * @param errorHandling Indicates disposition of I/O devices if operation fails.
    * @param testMode If true, this is a trial run of the operation only
    * @throws PIHscClientException
    * @return the result of the I/O operation
    */
   public int removeIo(String[] deviceKeys, Integer[] vscsiSlotNums, int processorNum,
                       short errorHandling, boolean testMode)
         throws PIHscClientException
   {
      IdpDlparIO ioDlpar = new IdpDlparIO(this);

      return ioDlpar.removeIo(deviceKeys, vscsiSlotNums, processorNum,
             errorHandling, testMode);
   }

   /**
    * Move the designated IO devices from the partition
    * associated with this client to the given destination partition.
    *
    * @param deviceKeys The set of IO devices to move from this partition, slot or bus
    *        depending upon partition type
    * @param vscsiSlotNums The set of VSCSI adapters for the 'devices' specified,
    *        null if none required
    * @param destinationPartition The destination partition, by ID or name depending on useLparId
    * @param useLparId Whether destinationPartition identifies the partition by ID
    * @param processorNum The IBM i processor number.
    * @param errorHandling Indicates disposition of I/O devices if operation fails.
    * @param testMode If true, this is a trial run of the operation only
    * @throws PIHscClientException
    * @return the result of the I/O operation
    */
  public int moveIo(String[] deviceKeys, Integer[] vscsiSlotNums,
                     String destinationPartition, boolean useLparId, int processorNum,
                     short errorHandling, boolean testMode)
         throws PIHscClientException
  {
      IdpDlparIO ioDlpar = new IdpDlparIO(this);

      return ioDlpar.moveIo(deviceKeys, vscsiSlotNums, destinationPartition, useLparId, processorNum,
                               errorHandling, testMode);
  }

  /**
   * Add the set of provided logical ports to the partition (logical partition)
   * associated with this client. The optional set of required LHeas to search
   * can also be specified.
   * <p>
   *
   * @param addPorts Set of LPorts (PHEALogPortBeans) to be added to this partition
   * @param filterLheas (Optional) The set of LHEAs (identified by id and name) required to host the LPort
   * @param fatalErrOnFailure Indicates disposition of I/O devices if operation fails.
   * @param processorNum The IBM i processor number, or 0 if not IBM i
   * @param errorHandling Indicates behavior of device in respect to error handling
   * @throws PIHscClientException
   */
  public void addLogicalPorts(PIHEALogPortBean[] addPorts, PILHEABean[] filterLheas,
           boolean fatalErrOnFailure, int processorNum, short errorHandling)
           throws PIHscClientException
  {
     // Like the other DLPAR operations, this delegates to a short-lived helper created for each
     // call.
     IdpDlparHea heaDlpar = new IdpDlparHea(this);
      heaDlpar.addLogicalPorts(addPorts, filterLheas, fatalErrOnFailure, processorNum, errorHandling);
  }

  /**
   * Remove the set of provided logical ports from the partition (logical partition)
   * associated with this client. The set of required LPortBeans to remove specified.
   * <p>
   *
   *@param removePorts Set of LPorts (PHEALogPortBeans) to be removed from this partition
   *@param fatalErrOnFailure Indicates disposition of I/O devices if operation fails.
   *@param processorNum The IBM i processor number, or 0 if not IBM i
   *@param errorHandling Indicates behavior of device in respect to error handling
   *@throws PIHscClientException
   */
  public void removeLogicalPorts(PIHEALogPortBean[] removePorts,
         boolean fatalErrOnFailure, int processorNum, short errorHandling)
  throws PIHscClientException
  {
     IdpDlparHea heaDlpar = new IdpDlparHea(this);
     heaDlpar.removeLogicalPorts(removePorts, fatalErrOnFailure, processorNum, errorHandling);
  }

  /**
   * Move the set of provided logical ports to another partition.
   * Filtering of the destination LHEA can be specified.
   * <p>
   *
   * @param movePorts Set of LPorts (PHEALogPortBeans) to be moved
   * @param filterLHea The LHEA on the destination partition to host the moved lPorts
   * @param fatalErrOnFailure Indicates disposition of I/O devices if operation fails.
   * @param processorNum The IBM i processor number, or 0 if not IBM i
   * @param errorHandling Indicates behavior of device in respect to error handling
   * @throws PIHscClientException
   */
    public void moveLogicalPorts(PIHEALogPortBean[] movePorts,
            PILHEABean filterLHea , boolean fatalErrOnFailure, int processorNum, short errorHandling)
    throws PIHscClientException
    {
        IdpDlparHea heaDlpar = new IdpDlparHea(this);
        heaDlpar.moveLogicalPorts(movePorts, filterLHea, fatalErrOnFailure, processorNum, errorHandling);
    }

  public Hashtable getProcessorData() throws PIHscClientException {
    // Processor operations delegate to a new IdpDlparProcessor on each call and return its result
    // unchanged.
    IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);
    return procDlpar.getProcessorData();
  }

  public UnsignedInt16 [] getOptimalInteractiveRange(UnsignedInt32 cpuCount)
     throws PIHscClientException {
    IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);
    return procDlpar.getOptimalInteractiveRange(cpuCount);
  }

  public int addCpu(int procNumber, long procUnit, int desiredVP, int minVP,
      int maxVP, short defaultTime, boolean crash, short sizeMultiple)
      throws PIHscClientException  {
    IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);

    return procDlpar.addCpu(procNumber, procUnit, desiredVP, minVP, maxVP,
         defaultTime, crash, sizeMultiple);
  }


  public int removeCpu(int procNumber, long procUnit, int desiredVP,
      int minVP, int maxVP, short defaultTime, boolean crash, short sizeMultiple)
      throws PIHscClientException
  {
       IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);
       return procDlpar.removeCpu(procNumber, procUnit, desiredVP, minVP,
                      maxVP, defaultTime, crash, sizeMultiple);
  }

  public int moveCpu(int procNumber, long procUnit, String destPartition,
      boolean isLparId, int desiredVP, int minVP, int maxVP, short defaultTime,
      boolean crash, short sizeMultiple) throws PIHscClientException
  {
    IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);

    return procDlpar.moveCpu(procNumber, procUnit, destPartition, isLparId,
                desiredVP, minVP, maxVP, defaultTime, crash, sizeMultiple);
  }

  public int setCpu(short procMode, int desiredVP, int minVP, int maxVP,
          boolean changeHardware)  throws PIHscClientException  {
    IdpDlparProcessor procDlpar = new IdpDlparProcessor(this);
    return procDlpar.setCpu(procMode, desiredVP, minVP, maxVP, changeHardware);
  }

  public ReleasePartitionBean createVirtualAdapter(Vector deviceInfo, int processorNum,
      short errorHandling, boolean testMode, String adapterType)
       throws PIHscClientException {

    IdpDlparIO ioDlpar = new IdpDlparIO(this);

     return ioDlpar.createVirtualAdapter(deviceInfo,
           processorNum, errorHandling, testMode, adapterType);
  }


  public int removeVirtualSlots(Vector slots, int processorNum, short errorHandling,
           boolean testMode)   throws PIHscClientException {

      IdpDlparIO ioDlpar = new IdpDlparIO(this);
      return ioDlpar.removeVirtualSlots(slots, processorNum, errorHandling, testMode);
  }

  /**
   * Dynamic partitioning is always reported as enabled, regardless of the operating system type.
   */
  public boolean dlparEnabled(String lparOperatingSystemType) throws PIHscClientException  {
      // The operating system type argument is ignored.
      return true;
  }

  /**
   * Method to check whether the RMC Connection exists for this LPAR
   *
   * @return true or false depending on whether the RMC Connection exist or not
   * @exception PIHscClientException thrown if an exception occurs
   */
  public boolean isRMCConnectionExist() throws PIHscClientException {
      // The RMC check is delegated to the common helper each time it is called, not cached.
      IdpDlparCommon dlparcommon = new  IdpDlparCommon(this);
      return dlparcommon.isRMCConnectionExist();
  }

  /**
   * Method to classify the corresponding partition type of the FC
   *
   * @return String - the partition type
   */
  public String getPartitionType() {
    IdpDlparCommon dlparcommon = new IdpDlparCommon(this);
      return dlparcommon.getPartitionType();
  }

  /**
   * Delegates to IdpDlparMemory.addEntMem.
   */
  public ReleasePartitionBean addEntMem(UnsignedInt32 num, int sizeMultiple, short matchSmallerSize,
    boolean force) throws PIHscClientException {
    IdpDlparMemory memDlpar = new IdpDlparMemory(this);
    return memDlpar.addEntMem(num, sizeMultiple, matchSmallerSize, force);
  }

  /**
   * Delegates to IdpDlparMemory.removeEntMem.
   */
  public void removeEntMem(UnsignedInt32 num, int sizeMultiple, short matchSmallerSize,
    boolean force) throws PIHscClientException {
    IdpDlparMemory memDlpar = new IdpDlparMemory(this);
    memDlpar.removeEntMem(num, sizeMultiple, matchSmallerSize, force);
  }

  /**
   * Delegates to IdpDlparMemory.setVarMemCapWeight.
   */
  public void setVarMemCapWeight(UnsignedInt8 weight, int sizeMultiple, short matchSmallerSize,
   boolean force) throws PIHscClientException {
    IdpDlparMemory memDlpar = new IdpDlparMemory(this);
    memDlpar.setVarMemCapWeight(weight, sizeMultiple, matchSmallerSize, force);
  }

  /**
   * Delegates to IdpDlparMemory.resetHighWaterMarkEntMem.
   */
  public void resetHighWaterMarkEntMem(int sizeMultiple, short matchSmallerSize) throws PIHscClientException {
      IdpDlparMemory memDlpar = new IdpDlparMemory(this);
      memDlpar.resetHighWaterMarkEntMem(sizeMultiple, matchSmallerSize);
  }

  /**
   * Delegates to IdpDlparMemory.setEntitledUsageToAuto.
   */
  public ReleasePartitionBean setEntitledUsageToAuto(int sizeMultiple, short matchSmallerSize,
    boolean force)
      throws PIHscClientException {

    IdpDlparMemory memDlpar = new IdpDlparMemory(this);
    return memDlpar.setEntitledUsageToAuto(sizeMultiple, matchSmallerSize, force);
  }

}
