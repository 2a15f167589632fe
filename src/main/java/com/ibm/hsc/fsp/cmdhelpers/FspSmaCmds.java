/*
 * Wraps FSP command manager calls for SMA data. It reads the SMA list and each SMA's partition
 * assignments, sets an assignment, and reads the message passing state, topology records and link
 * register records. Each list getter sends one command, takes the array stored under its list key
 * in the Hashtable reply, and converts every element into a record by casting named entries. An
 * empty or missing list returns null, not an empty array. The first three commands go through
 * doPhypCommand and the rest through doFSPCommand.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSmaCmds
{
   /**
    * Command and keys for getSmaInfo; WINDOWS is reused by getSmaAssignInfo.
    */
   private static final String GET_CEC_SMA_INFO = "GET_CEC_SMA_INFO";
   private static final String SMA_LIST = "SMA_LIST";
   private static final String MAX_PARTITIONS = "MAX_PARTITIONS";
   private static final String WINDOWS = "WINDOWS";
   private static final String GRANULARITY = "GRANULARITY";
   private static final String DRC_INDEX = "DRC_INDEX";
   private static final String LOCATION_CODE = "LOCATION_CODE";

   private static final String GET_SMA_ASSIGNMENT_INFO = "GET_SMA_ASSIGNMENT_INFO";
   private static final String SMA_ASSIGNMENT_LIST = "SMA_ASSIGNMENT_LIST";
   private static final String LPAR_ID = "LPAR_ID";

   private static final String SET_SMA_ASSIGNMENT_INFO = "SET_SMA_ASSIGNMENT_INFO";

   private static FspSmaCmds mInstance = null;

   /**
    * Package-private. The first call creates the instance and later calls return it.
    */
   static FspSmaCmds getInstance()
   {
      if (mInstance == null)
         mInstance = new FspSmaCmds();

      return mInstance;
   }

   private FspSmaCmds(){}

   public FspSmaInfo[] getSmaInfo(FSPCmdMgr aFSPCmdMgr) throws PIHscServerException, PIHscCmdMgrException
   {
      Object outRetVal = aFSPCmdMgr.doPhypCommand(GET_CEC_SMA_INFO, null);

      Object[] smaList = (Object[])((Hashtable)outRetVal).get(SMA_LIST);

      // Callers must check for null, because an empty array is never returned.
      if(smaList == null || smaList.length == 0)
         return null;

      FspSmaInfo[] result = new FspSmaInfo[smaList.length];

      for (int i=0; i<smaList.length; i++)
      {
         // Each element is a Hashtable; a key missing from it passes null to the matching setter.
         result[i] = new FspSmaInfo();

         Hashtable ht = (Hashtable)(smaList[i]);

         result[i].setMaxNumLparsSupported((UnsignedInt16)ht.get(MAX_PARTITIONS));
         result[i].setNumOfWindows((UnsignedInt16)ht.get(WINDOWS));
         result[i].setGranularity((UnsignedInt16)ht.get(GRANULARITY));
         result[i].setDrcIndex((UnsignedInt32)ht.get(DRC_INDEX));
         result[i].setLocCode((String)ht.get(LOCATION_CODE));
      }

      return result;
   }

   /**
    * The handle selects which SMA to query and is sent in its toString form; a null handle throws
    * NullPointerException before the command is sent.
    */
   public FspSmaAssignInfo[] getSmaAssignInfo(FSPCmdMgr aFSPCmdMgr, UnsignedInt32 aSmaHandle) throws PIHscServerException, PIHscCmdMgrException
   {
      Object outRetVal = aFSPCmdMgr.doPhypCommand(GET_SMA_ASSIGNMENT_INFO, new String[]{aSmaHandle.toString()});

      Object[] smaAssignList = (Object[])((Hashtable)outRetVal).get(SMA_ASSIGNMENT_LIST);

      if(smaAssignList == null || smaAssignList.length == 0)
         return null;

      FspSmaAssignInfo[] result = new FspSmaAssignInfo[smaAssignList.length];

      for (int i=0; i<smaAssignList.length; i++)
      {
         result[i] = new FspSmaAssignInfo();

         Hashtable ht = (Hashtable)smaAssignList[i];

         // Each assignment record copies only the LPAR_ID and WINDOWS entries.
         result[i].setLparId((UnsignedInt16)ht.get(LPAR_ID));
         result[i].setNumOfWindows((UnsignedInt16)ht.get(WINDOWS));
      }

      return result;
   }

   /**
    * Sends the handle, partition id and window count as strings, in that order, and ignores the
    * reply. Any null argument throws NullPointerException before the command goes out.
    */
   public void setSmaAssignInfo(FSPCmdMgr aFSPCmdMgr, UnsignedInt32 aSmaHandle, UnsignedInt16 aLparId, UnsignedInt8 aNumOfWindows) throws PIHscServerException, PIHscCmdMgrException
   {
      aFSPCmdMgr.doPhypCommand(SET_SMA_ASSIGNMENT_INFO, new String[]{aSmaHandle.toString(), aLparId.toString(), aNumOfWindows.toString()});
   }

   private static final String GET_MESSAGE_PASSING_STATE = "GET_MESSAGE_PASSING_STATE";
   private static final String MESSAGE_PASSING_STATE = "MESSAGE_PASSING_STATE";

   /**
    * Unlike the SMA queries above, this uses doFSPCommand. It returns the single
    * MESSAGE_PASSING_STATE entry, or null when the reply lacks it.
    */
   public UnsignedInt8 getMessagePassingState(FSPCmdMgr aFSPCmdMgr) throws PIHscServerException, PIHscCmdMgrException
   {
      Hashtable ht=null;
      
      ht = aFSPCmdMgr.doFSPCommand(GET_MESSAGE_PASSING_STATE, null);      
      return(UnsignedInt8)ht.get(MESSAGE_PASSING_STATE);
   }

   /**
    * Keys for topology records; SMA_HANDLE and MASK are reused by getSmaLinkInfo.
    */
   private static final String GET_SMA_TOPOLOGY_INFO = "GET_SMA_TOPOLOGY_INFO";
   private static final String SMA_TOPOLOGY_LIST = "SMA_TOPOLOGY_LIST";
   private static final String SMA_HANDLE = "SMA_HANDLE";
   private static final String MASK = "MASK";
   private static final String PARTNER_HANDLE = "PARTNER_HANDLE";
   private static final String CCIN = "CCIN";
   private static final String LOC_CODE = "LOC_CODE";
   private static final String GROUP_LOC_CODE = "GROUP_LOC_CODE";

   public FspSmaTopologyRecord[] getSmaTopologyInfo(FSPCmdMgr aFSPCmdMgr) throws PIHscServerException, PIHscCmdMgrException
   {
      Hashtable ht=null;
      
      ht = aFSPCmdMgr.doFSPCommand(GET_SMA_TOPOLOGY_INFO, null);
      
      // A null reply would throw NullPointerException here; a missing list returns null below.
      Object[] smaTopologyList = (Object[])ht.get(SMA_TOPOLOGY_LIST);
      
      if(smaTopologyList == null || smaTopologyList.length == 0)
         return null;
      
      FspSmaTopologyRecord[] result = new FspSmaTopologyRecord[smaTopologyList.length];
      
      for (int i=0; i < smaTopologyList.length; i++)
      {
         Hashtable el = (Hashtable)(smaTopologyList[i]);
         
         // Each value is cast to the width the record constructor expects; a mismatched type
         // throws ClassCastException.
         UnsignedInt32 aSmaHandle = (UnsignedInt32)el.get(SMA_HANDLE);
         UnsignedInt32 aMask = (UnsignedInt32)el.get(MASK);
         UnsignedInt32 aPartnerHandle = (UnsignedInt32)el.get(PARTNER_HANDLE);
         UnsignedInt16 aCcin = (UnsignedInt16)el.get(CCIN);
         String aLocCode = (String)el.get(LOC_CODE);
         String aGroupLocCode = (String)el.get(GROUP_LOC_CODE);
         
         // Arguments follow the constructor's order: handle, mask, partner handle, CCIN, location
         // code, group location code.
         result[i] = new FspSmaTopologyRecord(aSmaHandle, aMask, aPartnerHandle, aCcin, aLocCode, aGroupLocCode);
      }      
   
      return result;
   }

   /**
    * Keys for link records: two MACs, each with config A, config B and status registers read as
    * 64-bit values, plus 32-bit interrupt status and physical id registers.
    */
   private static final String GET_SMA_LINK_INFO = "GET_SMA_LINK_INFO";
   private static final String SMA_LINK_LIST = "SMA_LINK_LIST";
   private static final String MAC_0_CONFIG_A_REGISTER = "MAC_0_CONFIG_A_REGISTER";
   private static final String MAC_0_CONFIG_B_REGISTER = "MAC_0_CONFIG_B_REGISTER";
   private static final String MAC_0_STATUS_REGISTER = "MAC_0_STATUS_REGISTER";
   private static final String MAC_1_CONFIG_A_REGISTER = "MAC_1_CONFIG_A_REGISTER";
   private static final String MAC_1_CONFIG_B_REGISTER = "MAC_1_CONFIG_B_REGISTER";
   private static final String MAC_1_STATUS_REGISTER = "MAC_1_STATUS_REGISTER";
   private static final String MAC_0_INT_STATUS_REGISTER = "MAC_0_INT_STATUS_REGISTER";
   private static final String MAC_1_INT_STATUS_REGISTER = "MAC_1_INT_STATUS_REGISTER";
   private static final String PHYSICAL_ID_REGISTER = "PHYSICAL_ID_REGISTER";

   /**
    * Same pattern as getSmaTopologyInfo: one FSP command, one list, one record per element, and
    * null for an empty or missing list.
    */
   public FspSmaLinkRecord[] getSmaLinkInfo(FSPCmdMgr aFSPCmdMgr) throws PIHscServerException, PIHscCmdMgrException
   {
      Hashtable ht=null;
      
      ht = aFSPCmdMgr.doFSPCommand(GET_SMA_LINK_INFO, null);
      
      Object[] smaLinkList = (Object[])ht.get(SMA_LINK_LIST);
      
      if(smaLinkList == null || smaLinkList.length == 0)
         return null;
      
      FspSmaLinkRecord[] result = new FspSmaLinkRecord[smaLinkList.length];
      
      for (int i=0; i<smaLinkList.length; i++)
      {
         Hashtable el = (Hashtable)(smaLinkList[i]);
         
         UnsignedInt32 aSmaHandle = (UnsignedInt32)el.get(SMA_HANDLE);
         UnsignedInt32 aMask = (UnsignedInt32)el.get(MASK);
         // The six MAC register values are UnsignedInt64; the handle, mask, interrupt status and
         // physical id values are UnsignedInt32.
         UnsignedInt64 aMac0ConfigAReg = (UnsignedInt64)el.get(MAC_0_CONFIG_A_REGISTER);
         UnsignedInt64 aMac0ConfigBReg = (UnsignedInt64)el.get(MAC_0_CONFIG_B_REGISTER);
         UnsignedInt64 aMac0StatusReg = (UnsignedInt64)el.get(MAC_0_STATUS_REGISTER);
         UnsignedInt64 aMac1ConfigAReg = (UnsignedInt64)el.get(MAC_1_CONFIG_A_REGISTER);
         UnsignedInt64 aMac1ConfigBReg = (UnsignedInt64)el.get(MAC_1_CONFIG_B_REGISTER);
         UnsignedInt64 aMac1StatusReg = (UnsignedInt64)el.get(MAC_1_STATUS_REGISTER);
         UnsignedInt32 aMac0IntStatusReg = (UnsignedInt32)el.get(MAC_0_INT_STATUS_REGISTER);
         UnsignedInt32 aMac1IntStatusReg = (UnsignedInt32)el.get(MAC_1_INT_STATUS_REGISTER);
         UnsignedInt32 aPhysicalIdReg = (UnsignedInt32)el.get(PHYSICAL_ID_REGISTER);
         
         // Eleven values are passed by position, so swapping two of the same type still compiles
         // but stores them in the wrong slots.
         result[i] = new FspSmaLinkRecord(aSmaHandle, aMask, aMac0ConfigAReg, aMac0ConfigBReg, aMac0StatusReg, 
                                          aMac1ConfigAReg, aMac1ConfigBReg, aMac1StatusReg, aMac0IntStatusReg, 
                                          aMac1IntStatusReg, aPhysicalIdReg);
      }         
   
      return result;
   }
}
