/*
 * Reads vital product data for the slots of one I/O bus by sending the GET_IO_SLOT_VPD command
 * through FSPCmdMgr and turning each returned table into an FspIoSlotVpd that holds a DRC index,
 * type, model and serial. getIoSlotsVpdInfo calls getIoSlotsVpdInfoCmd repeatedly and gathers the
 * blocks into one array. Each request after the first starts from the DRC index of the last slot
 * in the previous block. Instances are filled only by getIoSlotsVpdInfoCmd and are read through
 * the getters afterwards.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class FspIoSlotVpd
{
   public FspIoSlotVpd()
   {
      super();
   }
   /**
    * Collects all slot records for the bus. Every request asks for up to the bus's slot count, so
    * the blocks together must hold no more than numSlots entries, or System.arraycopy throws
    * IndexOutOfBoundsException.
    */
   static FspIoSlotVpd[] getIoSlotsVpdInfo( FSPCmdMgr cmdMgr, FspIoBus ioBus )
      throws PIHscServerException, PIHscCmdMgrException
   {
      // Get number of slots on bus
      int numSlots = ioBus.getNumberOfSlots().intValue();
      FspIoSlotVpd[] localIoSlots = null;
      FspIoSlotVpd[] outIoSlots = localIoSlots;

      // Get first block of slots
      FspIoSlotVpd[] currSlots = FspIoSlotVpd.getIoSlotsVpdInfoCmd( cmdMgr, ioBus, ioBus.getNumberOfSlots(), new UnsignedInt32( 0 ));
      
      // One response can hold the whole bus, or it is an empty block; both are
      // returned as they stand without asking for more.
      if ( currSlots.length == numSlots || currSlots.length == 0 )
      {
         outIoSlots = currSlots;
      }
      else
      {
        // more slots to come so create the full list
        outIoSlots = new FspIoSlotVpd[numSlots];
        int index = 0;
        System.arraycopy( currSlots, 0, outIoSlots, index, currSlots.length );
        index += currSlots.length;

        
        // Example: an 8-slot bus that answers with 3 slots first leaves index at 3. Each further
        // block is copied in after the slots already held, until 8 are held or a request returns
        // nothing.
        while ( index < numSlots )
        {
           // get last drc index in current block to get start of next block
           UnsignedInt32 drcIndex = currSlots[currSlots.length-1].getDrcIndex();
           // currSlots is replaced on each pass, so the next start index always comes from the
           // latest block.
           currSlots = FspIoSlotVpd.getIoSlotsVpdInfoCmd( cmdMgr, ioBus, ioBus.getNumberOfSlots(), drcIndex );
           // An empty block ends the loop early and leaves index below numSlots.
           if ( currSlots.length == 0 ) 
              break;
           System.arraycopy( currSlots, 0, outIoSlots, index, currSlots.length );
           index += currSlots.length;
        }
        
        // Trims the array to the slots actually read, for example 5 of 8, so callers get no
        // trailing null entries.
        if ( index < outIoSlots.length )
        {
           localIoSlots = outIoSlots;
           outIoSlots = new FspIoSlotVpd[index];
           System.arraycopy( localIoSlots, 0, outIoSlots, 0, index );
        }
      }
      return outIoSlots;
   }
   /**
    * Sends one request for up to maxRespSlots slots, beginning at startDrcIndex. The bus ID, the
    * count and the start index are passed as strings, and startDrcIndex is also the last argument
    * of doPhypCommand. The response must hold IO_SLOT_VPD_LIST, and every entry must carry TYPE,
    * MODEL and SERIAL_NUMBER, because a missing one fails on trim with a NullPointerException.
    */
   static FspIoSlotVpd[] getIoSlotsVpdInfoCmd( FSPCmdMgr cmdMgr, FspIoBus ioBus, UnsignedInt16 maxRespSlots, UnsignedInt32 startDrcIndex )
      throws PIHscServerException, PIHscCmdMgrException
   {
      Hashtable output = null;
      Object tempobj = null;

      output = cmdMgr.doPhypCommand
      (
            FspIoSlotVpd.GET_IO_SLOT_VPD,
            new String[]{
                  ioBus.getBusId().toString(),
                  maxRespSlots.toString(),
                  startDrcIndex.toString()
            },
            startDrcIndex
      );
      HMCLogger.log("getIoSlotsVpdInfo --> response = " + output);
      Object[] localIoSlotsVpdList = (Object[])output.get
      (
         FspIoSlotVpd.IO_SLOT_VPD_LIST
      );
      FspIoSlotVpd[] allIoSlotsVpds = new FspIoSlotVpd[localIoSlotsVpdList.length];
      // Entries map one to one, in order, onto the returned array, and string fields are trimmed
      // of surrounding whitespace.
      for (int offset=0;offset<localIoSlotsVpdList.length;offset++)
      {
         allIoSlotsVpds[offset] = new FspIoSlotVpd();
         Hashtable currentIoSlotVpd = (Hashtable)localIoSlotsVpdList[offset];
         allIoSlotsVpds[offset].mDrcIndex = (UnsignedInt32)currentIoSlotVpd.get( FspIoSlotVpd.DRC_INDEX );
         allIoSlotsVpds[offset].mType    = ((String)currentIoSlotVpd.get( FspIoSlotVpd.TYPE )).trim();
         allIoSlotsVpds[offset].mModel   = ((String)currentIoSlotVpd.get( FspIoSlotVpd.MODEL )).trim();
         allIoSlotsVpds[offset].mSerial  = ((String)currentIoSlotVpd.get( FspIoSlotVpd.SERIAL_NUMBER )).trim();
      }
      return ( allIoSlotsVpds );
   }
   public UnsignedInt32 getDrcIndex()
   {
      return( mDrcIndex );
   }
   public String getType()
   {
      return( mType );
   }
   public String getModel()
   {
      return( mModel );
   }
   public String getSerial()
   {
      return( mSerial );
   }
   /**
    * A null field shows as its label with nothing after it, for example "type=".
    */
   public String toString() {
	   String dataStr = "drcIndex=";
	   String typeStr = "type=";
	   String modelStr = "model=";
	   String serialStr = "serial=";

	   if (mDrcIndex != null) {
		   dataStr += mDrcIndex.toString();
	   }
	   if (mType != null) {
		   typeStr += mType.toString();
	   }
	   if (mModel != null) {
		   modelStr += mModel.toString();
	   }
	   if (mSerial != null) {
		   serialStr += mSerial.toString();
	   }

	   return dataStr + "; " + typeStr + "; " + modelStr + "; " + serialStr;
   }
   /**
    * Set only by getIoSlotsVpdInfoCmd. getIoSlotsVpdInfo uses it as the start index for the next
    * block.
    */
   private UnsignedInt32     mDrcIndex;
   private String mType;
   private String mModel;
   private String mSerial; 
   private static final String DRC_INDEX         = "DRC_INDEX";
   private static final String TYPE              = "TYPE";
   private static final String MODEL             = "MODEL";
   private static final String SERIAL_NUMBER     = "SERIAL_NUMBER";
   private static final String IO_SLOT_VPD_LIST  = "IO_SLOT_VPD_LIST";
   private static final String GET_IO_SLOT_VPD   = "GET_IO_SLOT_VPD";
}
