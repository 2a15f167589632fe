package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Used to get and display the status of virtual serial server
 * connections for managed system.
 */
public class FspVirSerialSvrConnStatus
{

   /** the virtual serial server LPAR id. */
   private UnsignedInt16 mServerLparId;

   /** virtual serial server slot number. */
   private UnsignedInt16 mVirSerialSlotNum;

   /** resource type of connection. */
   private UnsignedInt8 mResourceType;

   /**
    * either the slot ID of a remote LPAR or the number of related partition.
    */
   private UnsignedInt16 mResourceId;

   /**
    * Local function
    *  GET_VIRTUAL_SERIAL_SERVER_CONNECTION_STATUS instance.
    */
   private static final String GET_VIRTUAL_SERIAL_SERVER_CONNECTION_STATUS =
         "GET_VIRTUAL_SERIAL_SERVER_CONNECTION_STATUS";

   /**
    * Local function MATCH_NUMBER instance. The number of elements queried /
    * actually returned.
    */
   private static final String MATCH_NUMBER =
         "MATCH_NUMBER";

   /**
    * Local function VSERIAL_ID_LIST instance.  An array of tables containing
    * individual instance values.
    */
   private static final String VSERIAL_ID_LIST =
         "VSERIAL_ID_LIST";

   /**
    * Local SERVER_LPAR_ID instance.  The server LPAR id of an entry.
    */
   private static final String SERVER_LPAR_ID =
         "SERVER_LPAR_ID";

   /**
    * Local SERVER_VSLOT_NUMBER instance. The server virtual slot number of
    * an entry.
    */
   private static final String SERVER_VSLOT_NUMBER =
         "SERVER_VSLOT_NUMBER";

   /**
    * Local TYPE instance.  The resource type of an entry.
    */
   private static final String TYPE =
         "TYPE";

   /**
    * Local HMC_SLOT_ID instance.  The resource id of an entry.
    */
   private static final String HMC_SLOT_ID =
         "HMC_SLOT_ID";

   /**
    * getVirSerialSvrConnStatusCmd , core function of this command
    * the format of each returned entry is :
    *
    Key: SERVER_LPAR_ID , Value: UnsignedInt16
    Key: SERVER_VSLOT_NUMBER , Value: UnsignedInt16
    Key: TYPE , Value: UnsignedInt8
    Key: HMC_SLOT_ID , Value: UnsignedInt16
    * If there are more virtual serial connections than can be returned in
    * one pass, further passes are made starting from the last slot reported.
    * @param  pCmdMgr             The FSPCmdMgr used to communicate with the FSP.
    * @param  pLparId             LPAR. Identifier
    * @param  pSlotNumber         virtual slot number
    * @param  pResourceValue      infoSource field
    * @return the status of virtual serial server connections
    * @throws PIHscServerException  the PowerHSC Exception.
    * @throws PIHscCmdMgrException  the command exception.
    */
   static FspVirSerialSvrConnStatus[]
      getVirSerialSvrConnStatusCmd(
                                   FSPCmdMgr pCmdMgr,
                                   UnsignedInt16 pLparId,
                                   UnsignedInt16 pSlotNumber,
                                   UnsignedInt16 pResourceValue)
                                   throws PIHscServerException,
                                   PIHscCmdMgrException
   {
      // The slot sent is moved forward between passes, while the LPAR id and resource value stay
      // the same.
      UnsignedInt16 lSlot = pSlotNumber;
      Vector lFuncList = new Vector();
      Hashtable lFuncRet = null;

      while (true)
      {
         lFuncRet = pCmdMgr.doPhypCommand(
                                          GET_VIRTUAL_SERIAL_SERVER_CONNECTION_STATUS,
                                          new String[]{pLparId.toString(),
                                                       lSlot.toString(),
                                                       pResourceValue.toString()},
                                          0,
                                          null,
                                          null,
                                          null,
                                          null,
                                          lSlot);
         // A missing or empty list ends the loop at once, even if MATCH_NUMBER is larger than what
         // has been collected.
         Object[] lServerList = (Object[])lFuncRet.get(VSERIAL_ID_LIST);
         if ((lServerList == null) || (lServerList.length == 0))
         {
            break;
         }
         // Holds the server slot of the last entry in this pass; the next query starts from it.
         int lSlotExit = 0;
         for (int i = 0; i < lServerList.length; i++)
         {
            Hashtable lInfo = (Hashtable)lServerList[i];
            FspVirSerialSvrConnStatus lServer =
                  new FspVirSerialSvrConnStatus();
            lServer.mServerLparId = (UnsignedInt16)lInfo.get(SERVER_LPAR_ID);
            lServer.mVirSerialSlotNum =
                  (UnsignedInt16)lInfo.get(SERVER_VSLOT_NUMBER);
            // Only the last entry sets the resume slot, so this relies on entries arriving in slot
            // order. A missing SERVER_VSLOT_NUMBER on that entry throws a NullPointerException.
            if (i == lServerList.length - 1)
            {
               lSlotExit = lServer.mVirSerialSlotNum.intValue();
            }
            lServer.mResourceType = (UnsignedInt8)lInfo.get(TYPE);
            lServer.mResourceId = (UnsignedInt16)lInfo.get(HMC_SLOT_ID);
            lFuncList.addElement(lServer);
         }
         // Check if entries are missed because of array overflow .
         // Continue from where we left off until all entries are returned.
         if (((UnsignedInt16)lFuncRet.get(MATCH_NUMBER)).intValue()
               > lServerList.length)
         {
            // The resume slot is the last slot reported, not one past it. Whether that entry comes
            // back again on the next pass depends on how the command reads the starting slot.
            lSlot = new UnsignedInt16(lSlotExit); // continue from next slot
         }
         else
         {
            break; // we are done
         }
      }
      // Entries stay in the order they were received across all passes. If no connections are
      // found, an empty array is returned.
      return (FspVirSerialSvrConnStatus[])
         lFuncList.toArray(new FspVirSerialSvrConnStatus[lFuncList.size()]);
   }

   /**
    * constructor:
    */
   FspVirSerialSvrConnStatus()
   {
      // Package-private, so instances are made only inside this package, mainly by
      // getVirSerialSvrConnStatusCmd, which fills the fields directly.
      super();
   }

   /**
    * getVirSerialServerLparId , accessor method of class field
    * @return mServerLparId
    */
   public UnsignedInt16 getVirSerialServerLparId()
   {
      return mServerLparId;
   }
   /**
    * getVirSerialSlotNum , accessor method of class field
    * @return mVirSerialSlotNum
    */
   public UnsignedInt16 getVirSerialSlotNum()
   {
      return mVirSerialSlotNum;
   }
   /**
    * getResourceType , accessor method of class field
    * @return mResourceType
    */
   public UnsignedInt8 getResourceType()
   {
      return mResourceType;
   }
   /**
    * getResourceId , accessor method of class field
    * @return mResourceId
    */
   public UnsignedInt16 getResourceId()
   {
      return mResourceId;
   }

}
