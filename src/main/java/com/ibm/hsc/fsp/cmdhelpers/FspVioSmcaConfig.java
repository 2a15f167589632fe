package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the virtual IO shared memory cluster adapter
 * attribute.
 */
public class FspVioSmcaConfig
{

   /** This is the HUB DRC index. */
   private UnsignedInt32 mSMCAHubDrcIndex;

   /** This is the IO Bus ID. */
   private UnsignedInt32 mSMCAIOBusID;

   /** This is the remote LPAR ID. */
   private UnsignedInt16 mSMCARemoteLparID;

   /** This is the remote slot ID. */
   private UnsignedInt16 mSMCARemoteSlotID;

   /** If the SMCA is required [1 for N, 2 for R]. */
   private UnsignedInt8 mSMCARequired;

   /**
    * This is the Dynamic Logical Partitioning (DLPAR) resource connector (DRC)
    * index.
    */
   private UnsignedInt32 mSMCADrcIndex;

   /** DRC name. */
   private String mSMCADrcName;

   /** Local function SET_SHARED_MEMORY_CLUSTER_IO instance. */
   private static final String SET_SHARED_MEMORY_CLUSTER_IO =
         "SET_SHARED_MEMORY_CLUSTER_IO";

   /** Local function GET_SHARED_MEMORY_CLUSTER_IO instance. */
   private static final String GET_SHARED_MEMORY_CLUSTER_IO =
         "GET_SHARED_MEMORY_CLUSTER_IO";

   /** Local function HUB_DRC_INDEX instance. */
   private static final String HUB_DRC_INDEX = "HUB_DRC_INDEX";

   /** Local function RIO_BUS_NUM instance. */
   private static final String RIO_BUS_NUM = "RIO_BUS_NUM";

   /** Local function REMOTE_LPAR_ID instance. */
   private static final String REMOTE_LPAR_ID = "REMOTE_LPAR_ID";

   /** Local function REMOTE_VSLOT_NUM instance. */
   private static final String REMOTE_VSLOT_NUM = "REMOTE_VSLOT_NUM";

   /** Local function PRIORITY_FLAG instance. */
   private static final String PRIORITY_FLAG = "PRIORITY_FLAG";

   /** Local DRC_INDEX instance. */
   private static final String DRC_INDEX = "DRC_INDEX";

   /** Local DRC_NAME instance. */
   private static final String DRC_NAME = "DRC_NAME";

   /**
    * FspVioSmcaConfig constructor.
    */
   public FspVioSmcaConfig()
   {
      super();
   }

   /**
    * FspVioSmcaConfig constructor.
    * @param pSmcaHubDrc Hub DRC index
    * @param pSmcaIoBus IO bus id
    * @param pSmcaRemoteLpar remote LPAR id
    * @param pSmcaRemoteSlot remote slot id
    * @param pSmcaRequired required or not
    * @param pSmcaDrcIndex DRC index
    * @param pSmcaDrcName DRC name
    */
   public FspVioSmcaConfig(UnsignedInt32 pSmcaHubDrc, UnsignedInt32 pSmcaIoBus,
         UnsignedInt16 pSmcaRemoteLpar, UnsignedInt16 pSmcaRemoteSlot,
         UnsignedInt8 pSmcaRequired, UnsignedInt32 pSmcaDrcIndex,
         String pSmcaDrcName)
   {
      this.mSMCAHubDrcIndex = pSmcaHubDrc;
      this.mSMCAIOBusID = pSmcaIoBus;
      this.mSMCARemoteLparID = pSmcaRemoteLpar;
      this.mSMCARemoteSlotID = pSmcaRemoteSlot;
      this.mSMCARequired = pSmcaRequired;
      this.mSMCADrcIndex = pSmcaDrcIndex;
      this.mSMCADrcName = pSmcaDrcName;
   }

   /**
    *
    * This method configure the shared memory cluster IO.
    * @param pCmdMgr             The PhypCmdMgr used to communicate with the
    *                            FSP.
    * @param pTargetLparID       LPAR Identifier which is target of this action.
    * @param pVirtualSlotNumber  The virtual slot number.
    * @param pVioSMCAConfig      Virtual I/O shared memory cluster adapter
    *                            configuration
    * @throws PIHscCmdMgrException  Thrown if there were any errors with the
    *                               HMC command manager.
    * @throws PIHscServerException  Thrown if any other error occurs during
    *                               processing of this method.
    */
   static void setSharedMemoryClusterIO(FSPCmdMgr pCmdMgr,
         UnsignedInt16 pTargetLparID, UnsignedInt16 pVirtualSlotNumber,
         FspVioSmcaConfig pVioSMCAConfig)
                                           throws PIHscServerException,
                                           PIHscCmdMgrException
   {
      // The seven arguments are positional, so their order must stay lparId, slot, hub DRC index,
      // bus id, remote LPAR id, remote slot id, required flag. Any null field in pVioSMCAConfig
      // makes toString throw a NullPointerException before the command is sent. The DRC index and
      // DRC name are never sent.
      String[] mOptIn = new String[7];
      mOptIn[0] = pTargetLparID.toString();
      mOptIn[1] = pVirtualSlotNumber.toString();
      mOptIn[2] = pVioSMCAConfig.getHubDrcIndex().toString();
      mOptIn[3] = pVioSMCAConfig.getIOBusID().toString();
      mOptIn[4] = pVioSMCAConfig.getRemoteLparID().toString();
      mOptIn[5] = pVioSMCAConfig.getRemoteSlotID().toString();
      mOptIn[6] = pVioSMCAConfig.getRequired().toString();
      // The virtual slot number is passed a second time as the last argument, apart from its place
      // in the argument array.
      pCmdMgr.doPhypCommand(SET_SHARED_MEMORY_CLUSTER_IO, mOptIn, 0,
            null, null, null, null, pVirtualSlotNumber);
   }

   /**
    *
    * This method gets the SMC shared memory cluster IO.
    * @param pCmdMgr             The PhypCmdMgr used to communicate with the
    *                            FSP.
    * @param pTargetLparID       The target LPAR Identifier.
    * @param pVirtualSlotNumber  The virtual slot number.
    * @return FspVioSmcaConfig   The FSP Virtual IO SMC adapter configuration
    * @throws PIHscCmdMgrException  Thrown if there were any errors with the
    *                               HMC command manager.
    * @throws PIHscServerException  Thrown if any other error occurs during
    *                               processing of this method.
    */
   FspVioSmcaConfig getSharedMemoryClusterIO(FSPCmdMgr pCmdMgr,
         UnsignedInt16 pTargetLparID, UnsignedInt16 pVirtualSlotNumber)
                                                                        throws PIHscServerException,
                                                                        PIHscCmdMgrException
   {
      // The command is sent with only the target LPAR id and the virtual slot number, in that
      // order.
      FspVioSmcaConfig lVioSmca;
      String[] mOptIn = new String[2];
      Hashtable lRetVal;
      mOptIn[0] = pTargetLparID.toString();
      mOptIn[1] = pVirtualSlotNumber.toString();
      lRetVal = pCmdMgr.doPhypCommand(GET_SHARED_MEMORY_CLUSTER_IO, mOptIn, 0,
            null, null, null, null, pVirtualSlotNumber);
      // The bus number comes back as an UnsignedInt16 and is widened to UnsignedInt32 to fit the
      // field, so a returned value of 5 is stored as the 32-bit value 5. The DRC index is always
      // left null here even though a DRC_INDEX key exists. The name is trimmed, so a missing
      // DRC_NAME entry throws a NullPointerException, and so does a missing RIO_BUS_NUM entry.
      lVioSmca = new FspVioSmcaConfig(
            (UnsignedInt32) lRetVal.get(HUB_DRC_INDEX),
            new UnsignedInt32(((UnsignedInt16) lRetVal.get(RIO_BUS_NUM))
                  .intValue()),
            (UnsignedInt16) lRetVal.get(REMOTE_LPAR_ID),
            (UnsignedInt16) lRetVal.get(REMOTE_VSLOT_NUM),
            (UnsignedInt8) lRetVal.get(PRIORITY_FLAG), null,
            ((String) lRetVal.get(DRC_NAME)).trim());
      return lVioSmca;
   }

   /**
    * Get Hub Drc Index
    * @return mSMCAHubDrcIndex The Hub DRC Index.
    */
   public UnsignedInt32 getHubDrcIndex()
   {
      return mSMCAHubDrcIndex;
   }

   /**
    * Set Hub Drc Index
    * @param pHubDRCIndex Hub DRC index
    */
   public void setHubDrcIndex(UnsignedInt32 pHubDRCIndex)
   {
      mSMCAHubDrcIndex = pHubDRCIndex;
   }

   /**
    * Get IO Bus id
    * @return mSMCAIOBusID IO bus id
    */
   public UnsignedInt32 getIOBusID()
   {
      return mSMCAIOBusID;
   }

   /**
    * Set IO Bus id
    * @param pSmcaIOBusID I/O bus id
    */
   public void setIOBusID(UnsignedInt32 pSmcaIOBusID)
   {
      mSMCAIOBusID = pSmcaIOBusID;
   }

   /**
    * Get Remote Lpar id
    * @return mSMCARemoteLparID Remote LPAR id
    */
   public UnsignedInt16 getRemoteLparID()
   {
      return mSMCARemoteLparID;
   }

   /**
    * Set Remote Lpar id
    * @param pSmcaRemoteLparID remote LPAR id
    */
   public void setRemoteLparID(UnsignedInt16 pSmcaRemoteLparID)
   {
      mSMCARemoteLparID = pSmcaRemoteLparID;
   }

   /**
    * Get Remote Slot id
    * @return mSMCARemoteSlotID Remote slot id
    */
   public UnsignedInt16 getRemoteSlotID()
   {
      return mSMCARemoteSlotID;
   }

   /**
    * Set Remote Slot id
    * @param pSmcaRemoteSlotID remote slot id
    */
   public void setRemoteSlotID(UnsignedInt16 pSmcaRemoteSlotID)
   {
      mSMCARemoteSlotID = pSmcaRemoteSlotID;
   }

   /**
    * Get Required
    * @return mSMCARequired the required flag
    */
   public UnsignedInt8 getRequired()
   {
      return mSMCARequired;
   }

   /**
    * Is Required
    * @return Returns true if Required, false it not.
    */
   public boolean isRequired()
   {
      // Only the value 2 counts as required; 1, any other value, or null all give false. So the
      // flag values 1 and 2 must not be swapped.
      return (mSMCARequired != null && mSMCARequired.intValue() == 2);
   }

   /**
    * Sets Required
    * @param pSmcaRequiered set the required
    */
   public void setRequired(UnsignedInt8 pSmcaRequiered)
   {
      this.mSMCARequired = pSmcaRequiered;
   }

   /**
    * Get DRC index
    * @return mSMCADrcIndex DRC index
    */
   public UnsignedInt32 getDrcIndex()
   {
      return mSMCADrcIndex;
   }

   /**
    * Get DRC name
    * @return mSMCADrcName DRC name
    */
   public String getDrcName()
   {
      return mSMCADrcName;
   }

   /**
    * Return a String containing the values for this object.
    * @return the string.
    */
   public String toString()
   {
      // Each null field still shows its label with an empty value, so the output always has seven
      // "; "-separated parts in a fixed order.
      String hubDrcIndexStr = "hubDrcIndex = ";
      String ioBusIDStr = "ioBusIDStr = ";
      String remoteLparIDStr = "remoteLparIDStr = ";
      String remoteSlotIDStr = "remoteSlotIDStr = ";
      String requiredStr = "requiredStr = ";
      String drcIndexStr = "drcIndex = ";
      String drcNameStr = "drcName = ";

      if (mSMCAHubDrcIndex != null)
      {
         hubDrcIndexStr += mSMCAHubDrcIndex;
      }
      if (mSMCAIOBusID != null)
      {
         ioBusIDStr += mSMCAIOBusID;
      }
      if (mSMCARemoteLparID != null)
      {
         remoteLparIDStr += mSMCARemoteLparID;
      }
      if (mSMCARemoteSlotID != null)
      {
         remoteSlotIDStr += mSMCARemoteSlotID;
      }
      if (mSMCARequired != null)
      {
         requiredStr += mSMCARequired;
      }
      if (mSMCADrcIndex != null)
      {
         drcIndexStr += mSMCADrcIndex;
      }
      if (mSMCADrcName != null)
      {
         drcNameStr += mSMCADrcName;
      }
      return hubDrcIndexStr + "; " + ioBusIDStr + "; " + remoteLparIDStr
            + "; " + remoteSlotIDStr + "; " + requiredStr + "; " + drcIndexStr
            + "; " + drcNameStr + "; ";
   }
}
