package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the Virtual IO VASI adapter attribute.
 */
public class FspVioVasiConfig
{

   /** This is the Dynamic Logical Partitioning (DLPAR) resource connector (DRC)
    * index. */
   private UnsignedInt32 mVASIDrcIndex;

   /** the DRC name. */
   private String mVASIDrcName;

   /** the number of streams supported. */
   private UnsignedInt16 mNumOfStreams;

   /** the stream type. */
   private UnsignedInt8 mStreamType;

   /** the reconfigured number of streams. */
   private UnsignedInt16 mPendNumOfStreams;

   /** Local DRC_INDEX instance. */
   private static final String DRC_INDEX = "DRC_INDEX";

   /** Local DRC_NAME instance. */
   private static final String DRC_NAME = "DRC_NAME";

   /**
    * Local function GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME instance.
    */
   private static final String GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME =
         "GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME";

   /**
    * Local function GET_VASI_ADAPTER_INFO instance.
    */
   private static final String GET_VASI_ADAPTER_INFO =
         "GET_VASI_ADAPTER_INFO";

   /**
    * Local NUM_OF_STREAMS instance.
    */
   private static final String NUM_OF_STREAMS =
         "NUM_OF_STREAMS";

   /**
    * Local STREAM_TYPE instance.
    */
   private static final String STREAM_TYPE =
         "STREAM_TYPE";

   /**
    * This version-one path has no stream query, so getVasiAdapterInfo reports these fixed values,
    * 4 streams of type 1, in place of values read from the adapter.
    */
   private static final int MAX_NUM_OF_MIGRATIONS_V1 = 4;

   /**
    * Built once and shared by every object from getVasiAdapterInfo, so all such objects hold this
    * same instance.
    */
   private static final UnsignedInt16 NUM_OF_STREAMS_V1 =
         new UnsignedInt16(MAX_NUM_OF_MIGRATIONS_V1);

   private static final short MIGR_VASI_TYPE = 1;

   private static final UnsignedInt8 STREAM_TYPE_V1 =
         new UnsignedInt8(MIGR_VASI_TYPE);

   /**
    * FspVioVasiConfig constructor.
    */
   public FspVioVasiConfig()
   {
      super();
   }

   /**
    * FspVioVasiConfig constructor.
    * @param pVasiDrcIndex DRC index
    * @param pVasiDrcName DRC name
    */
   public FspVioVasiConfig (UnsignedInt32 pVasiDrcIndex,
                            String pVasiDrcName)
   {
      this.mVASIDrcIndex = pVasiDrcIndex;
      this.mVASIDrcName = pVasiDrcName;
   }

   /**
    * FspVioVasiConfig constructor.
    * @param pVasiDrcIndex DRC index
    * @param pVasiDrcName DRC name
    * @param pNumOfStreams the number of streams
    * @param pStreamType the stream type
    */
   public FspVioVasiConfig (UnsignedInt32 pVasiDrcIndex,
                            String pVasiDrcName,
                            UnsignedInt16 pNumOfStreams,
                            UnsignedInt8 pStreamType)
   {
      this.mVASIDrcIndex = pVasiDrcIndex;
      this.mVASIDrcName = pVasiDrcName;
      this.mNumOfStreams = pNumOfStreams;
      this.mStreamType = pStreamType;
   }

   /**
    * FspVioVasiConfig constructor.
    * @param pVasiDrcIndex DRC index
    * @param pVasiDrcName DRC name
    * @param pNumOfStreams the number of streams
    * @param pStreamType the stream type
    * @param pPendNumOfStreams the reconfigured number of streams
    */
   public FspVioVasiConfig (UnsignedInt32 pVasiDrcIndex,
                            String pVasiDrcName,
                            UnsignedInt16 pNumOfStreams,
                            UnsignedInt8 pStreamType,
                            UnsignedInt16 pPendNumOfStreams)
   {
      this.mVASIDrcIndex = pVasiDrcIndex;
      this.mVASIDrcName = pVasiDrcName;
      this.mNumOfStreams = pNumOfStreams;
      this.mStreamType = pStreamType;
      this.mPendNumOfStreams = pPendNumOfStreams;
   }

   /**
    * Get the VASI adapter info, using the fixed number of streams and
    * stream type.
    * @param pCmdMgr             The PhypCmdMgr used to communicate with the FSP.
    * @param pTargetLparID       LPAR Identifier which is target of this action.
    * @param pVirtualSlotNumber  The virtual slot number.
    * @return FspVioVasiConfig   The VASI adapter configuration.
    * @throws PIHscCmdMgrException  Thrown if there were any errors with the HMC
    *                               command manager.
    * @throws PIHscServerException  Thrown if any other error occurs during
    *                               processing of this method.
    */
   static FspVioVasiConfig getVasiAdapterInfo (FSPCmdMgr pCmdMgr,
                                               UnsignedInt16 pTargetLparID,
                                               UnsignedInt16 pVirtualSlotNumber)
                                                  throws PIHscServerException,
                                                  PIHscCmdMgrException
   {
      // One command only: the DRC index and name come from the virtual slot, and the stream fields
      // are filled from the fixed version-one values.
      FspVioVasiConfig lVios = null;

      Hashtable lRetValIoc =
            pCmdMgr.doPhypCommand(
                  GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME,
                  new String[]
            {pTargetLparID.toString(), pVirtualSlotNumber.toString()}, 0,
            null, null, null, null, pVirtualSlotNumber);

      // No null check is made, so a missing key gives a null index or name in the result.
      UnsignedInt32 lVasiDrcIndex = (UnsignedInt32) lRetValIoc.get(DRC_INDEX);
      String lVasiDrcName = (String) lRetValIoc.get(DRC_NAME);

      lVios = new FspVioVasiConfig(lVasiDrcIndex, lVasiDrcName,
                                          NUM_OF_STREAMS_V1, STREAM_TYPE_V1);
      return lVios;
   }

   /**
    * Get the VASI adapter info, reading the number of streams and stream
    * type from the adapter.
    * @param pCmdMgr             The PhypCmdMgr used to communicate with the FSP.
    * @param pTargetLparID       LPAR Identifier which is target of this action.
    * @param pVirtualSlotNumber  The virtual slot number.
    * @return FspVioVasiConfig   The VASI adapter configuration.
    * @throws PIHscCmdMgrException  Thrown if there were any errors with the HMC
    *                               command manager.
    * @throws PIHscServerException  Thrown if any other error occurs during
    *                               processing of this method.
    */
   static FspVioVasiConfig getVasiAdapterInfo_V2 (FSPCmdMgr pCmdMgr,
                                                  UnsignedInt16 pTargetLparID,
                                                  UnsignedInt16 pVirtualSlotNumber)
                                                     throws PIHscServerException,
                                                     PIHscCmdMgrException
   {
      // Two commands go out in this order, the slot DRC lookup first and then the VASI adapter
      // query, both with the same LPAR id and slot arguments. An exception from either one ends
      // the method with no result.
      Hashtable lRetValIoc =
            pCmdMgr.doPhypCommand(
                  GET_VIRTUAL_IO_SLOT_DRC_INDEX_AND_NAME,
                  new String[]
            {pTargetLparID.toString(), pVirtualSlotNumber.toString()}, 0,
            null, null, null, null, pVirtualSlotNumber);

      UnsignedInt32 lVasiDrcIndex = (UnsignedInt32) lRetValIoc.get(DRC_INDEX);
      String lVasiDrcName = (String) lRetValIoc.get(DRC_NAME);

      Hashtable lRetValVasi =
            pCmdMgr.doPhypCommand(
                  GET_VASI_ADAPTER_INFO,
                  new String[]
            {pTargetLparID.toString(), pVirtualSlotNumber.toString()}, 0,
            null, null, null, null, pVirtualSlotNumber);

      // Stream values come straight from the adapter reply; a missing key leaves them null, and
      // the pending stream count is never set here.
      UnsignedInt16 lNumOfStreams =
            (UnsignedInt16) lRetValVasi.get(NUM_OF_STREAMS);
      UnsignedInt8 lStreamType = (UnsignedInt8) lRetValVasi.get(STREAM_TYPE);

      return new FspVioVasiConfig(lVasiDrcIndex, lVasiDrcName,
                                  lNumOfStreams, lStreamType);
   }

   /**
    * Get DRC index
    * @return mVASIDrcIndex DRC index
    */
   public UnsignedInt32 getDrcIndex()
   {
      return mVASIDrcIndex;
   }

   /**
    * Get DRC name
    * @return mVASIDrcName
    */
   public String getDrcName()
   {
      return mVASIDrcName;
   }

   /**
    * Get NUM_OF_STREAMS
    * @return mNumOfStreams the number of streams
    */
   public UnsignedInt16 getNumOfStreams()
   {
      return mNumOfStreams;
   }
   /**
    * Get STREAM_TYPE
    * @return mStreamType the stream type
    */
   public UnsignedInt8 getStreamType()
   {
      return mStreamType;
   }
   /**
    * Get PendNumOfStreams
    * @return mPendNumOfStreams The reconfigured number of streams
    */
   public UnsignedInt16 getPendNumOfStreams()
   {
      return mPendNumOfStreams;
   }

   /**
    * Return a String containing the values for this object.
    * @return the string.
    */
   public String toString()
   {
      String drcIndexStr = "drcIndex = ";
      String drcNameStr = "drcName = ";
      String numOfStreamsStr  = "numOfStreams = ";
      String streamTypeStr = "streamType = ";
      if (mVASIDrcIndex != null)
      {
         drcIndexStr += mVASIDrcIndex;
      }
      if (mVASIDrcName != null)
      {
          drcNameStr += mVASIDrcName;
      }
      if (mNumOfStreams != null)
      {
         numOfStreamsStr  += mNumOfStreams;
      }
      if (mStreamType != null)
      {
         streamTypeStr  += mStreamType;
      }
      return drcIndexStr + "; " + drcNameStr + "; " + numOfStreamsStr + "; " + streamTypeStr + "; ";
   }

}
