/*
 * Collects a partition's virtual I/O slot details by sending GET_ALL_VIRTUAL_IO_INFO through
 * FSPCmdMgr. Each returned slot hashtable becomes a four-entry list holding the slot state,
 * adapter config, connection status and major type. getLparVioInfo drives the paging: it calls
 * getLparVioInfoCmd with offset 0, then again with each returned offset until a response offset is
 * zero. Each page's lists go into a fresh object's info map, which the caller merges into its own.
 * The per-type tables (ethernet, SCSI, serial, SMCA, VASI, fibre channel) are filled directly on
 * the object that runs the command, and the getters return these field references rather than
 * copies.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspLparVioInfo 
{
  //Major filter values: regular(1) or hidden(2)
  public static final short MAJOR_FILTER_REGULAR = 1;
  public static final short MAJOR_FILTER_HIDDEN = 2;
  public static final UnsignedInt8 ALL_SLOT_TYPE = new UnsignedInt8((short) 0);

  //UpperLevel
  private UnsignedInt16 mCurMaxVSlots;
  private UnsignedInt16 mPendMaxVSlots;
  /**
   * Slot number to slot info list for every slot returned, including slots whose type the switch
   * in getLparVioInfoCmd does not recognize.
   */
  private HashMap mVioInfoMap;

  //Private Table list: Veth, Vscsi, Vfc, Vserial, Vsmca, Vasi
  private Hashtable mVethTable = new Hashtable();
  private Hashtable mVscsiTable = new Hashtable();
  private Hashtable mVserialTable = new Hashtable();
  private Hashtable mVsmcaTable = new Hashtable();
  private Hashtable mVasiTable = new Hashtable();
  private Hashtable mVFCTable = new Hashtable();

  /**
   * Continuation offset from one response page; a zero value ends the paging loop in
   * getLparVioInfo.
   */
  private UnsignedInt32 mOffset;
  
  //indexes into each slot's info list
  public static final int INDEX_VIO_SLOT_STATE = 0;
  public static final int INDEX_VIO_SLOT_CONFIG = 1;
  public static final int INDEX_VIO_CONN_STATUS = 2;
  public static final int INDEX_VIO_MAJOR_TYPE = 3;

  /**
   * Template for a new slot list: it is copied into a fresh ArrayList per slot, because calling
   * set on the fixed-size Arrays.asList view would write through into this shared static array and
   * leak values between slots.
   */
  private static final Object[] NULL_ARRAY = new Object[] {null,null,null,null};

  /**
   * Class value passed to FspVioScsiConfig, which both SCSI (type 2) and serial (type 3) slots
   * use, so the two can be told apart.
   */
  private static final UnsignedInt8 SCSI_CLASS = new UnsignedInt8((short) 2);
  private static final UnsignedInt8 SERIAL_CLASS = new UnsignedInt8((short) 3);

  /**
   * Passed as the HMC support value for SCSI slots; serial slots read SUPPORTS_HMC from the
   * response instead.
   */
  private static final UnsignedInt8 NOT_SUPPORT_HMC = new UnsignedInt8((short) 0);
  
  //GET_ALL_VIRTUAL_IO_INFO command and common keys
  private static final String GET_ALL_VIRTUAL_IO_INFO = "GET_ALL_VIRTUAL_IO_INFO";
  
  /**
   * Keys into the top-level response hashtable and into each slot hashtable found under
   * VIO_SLOT_LIST.
   */
  private static final String CURRENT_MAX_SLOTS = "CURRENT_MAX_SLOTS";
  private static final String PENDING_MAX_SLOTS = "PENDING_MAX_SLOTS";
  private static final UnsignedInt32 BEGIN_OFFSET = new UnsignedInt32(0L);
  private static final String OFFSET = "OFFSET";
  private static final String VIO_SLOT_LIST   = "VIO_SLOT_LIST";
  private static final String MAJOR_TYPE = "MAJOR_TYPE";
  private static final String VIO_TYPE = "VIO_TYPE";
  private static final String VIRTUAL_SLOT_NUM  = "VIRTUAL_SLOT_NUM";
  private static final String CUR_OWNER_CLS  = "CUR_OWNER_CLS";
  private static final String CUR_LOCK_OWNER  = "CUR_LOCK_OWNER";
  private static final String PEND_OWNER_CLS  = "PEND_OWNER_CLS";
  private static final String PEND_LOCK_OWNER  = "PEND_LOCK_OWNER";
  private static final String DRC_INDEX = "DRC_INDEX";
  private static final String DRC_NAME = "DRC_NAME";

  private static final String STATUS = "STATUS";
  
  //GET_ALL_VIRTUAL_IO_INFO, v-eth
  private static final String VIRTUAL_SWITCH = "VIRTUAL_SWITCH";
  private static final String IS_IEEE = "IS_IEEE";
  private static final String PRIORITY = "PRIORITY";
  private static final String PVID  = "PVID";
  private static final String IS_TRUNK = "IS_TRUNK";
  private static final String TRUNK_PRIORITY = "TRUNK_PRIORITY";
  private static final String MAC_ADDRESS = "MAC_ADDRESS";
  private static final String VID_LIST   = "VID_LIST";
  private static final String VID   = "VID";

  // GET_ALL_VIRTUAL_IO_INFO, v-scsi
  private static final String REMOTE_LPAR_ID = "REMOTE_LPAR_ID";
  private static final String REMOTE_VIRTUAL_SLOT_NUM = "REMOTE_VIRTUAL_SLOT_NUM";
  private static final String ATTRIBUTES = "ATTRIBUTES";
  private static final String PRIORITY_FLAG = "PRIORITY_FLAG";

  // GET_ALL_VIRTUAL_IO_INFO, v-serial
  private static final String SERVER_LPAR_ID = "SERVER_LPAR_ID";
  private static final String SLOT_NUMBER = "SLOT_NUMBER";
  private static final String SUPPORTS_HMC = "SUPPORTS_HMC";

  // GET_ALL_VIRTUAL_IO_INFO, v-smca
  private static final String RIO_BUS_NUM = "RIO_BUS_NUM";
  
  // GET_ALL_VIRTUAL_IO_INFO, vasi
  private static final String NUM_OF_STREAMS = "NUM_OF_STREAMS";
  private static final String STREAM_TYPE = "STREAM_TYPE";
  private static final String PEND_NUM_OF_STREAMS = "PEND_NUM_OF_STREAMS";
  
  // VFC 
  private static final String WWPN_A = "WWPN_A";
  private static final String WWPN_B = "WWPN_B";

  /**
   * Starts with an empty info map so getVioSlotInfo is non-null before any command runs;
   * getLparVioInfo later replaces it with the first page's map.
   */
  FspLparVioInfo()
  {
    mVioInfoMap = new HashMap();
  }
  
   /**
    * Fills this object with every page for the partition. Example: if the first reply carries
    * offset 40 and the second carries 0, two commands are sent and the second page's slots are
    * merged into the first page's map. A slot number repeated in a later page replaces the earlier
    * entry.
    */
   void getLparVioInfo(FSPCmdMgr mgr, UnsignedInt16 lparId, 
                        UnsignedInt8 majorFilter, UnsignedInt8 vioSlotTypeFilter)
               throws PIHscCmdMgrException
  {
    
    //Keep requesting from the returned offset until it comes back as zero
    FspLparVioInfo aVioInfo = getLparVioInfoCmd(mgr, lparId, majorFilter, vioSlotTypeFilter, BEGIN_OFFSET);
    
    UnsignedInt32 tmpOffSet = aVioInfo.mOffset;

    mCurMaxVSlots = aVioInfo.mCurMaxVSlots;
    mPendMaxVSlots = aVioInfo.mPendMaxVSlots;
    
    // Takes over the first page's map object rather than copying it, so later pages are merged
    // straight into it.
    mVioInfoMap = aVioInfo.mVioInfoMap;
    
    while (tmpOffSet.intValue() != 0)
    {
      FspLparVioInfo aTmpVioSlotStates =
        getLparVioInfoCmd(mgr, lparId, majorFilter, vioSlotTypeFilter, tmpOffSet);

      tmpOffSet = aTmpVioSlotStates.mOffset;
      
      if (aTmpVioSlotStates.mVioInfoMap != null)
        mVioInfoMap.putAll(aTmpVioSlotStates.mVioInfoMap);
      
    }
  }

  /**
   * Sends one command with its arguments as strings in the order partition ID, major filter, slot
   * type filter, offset. It returns a new object holding that page's offset, max counts and info
   * map, while also adding each recognized slot's list to this object's per-type tables.
   */
  private FspLparVioInfo getLparVioInfoCmd(FSPCmdMgr mgr, 
      UnsignedInt16 lparId, UnsignedInt8 majorFilter, UnsignedInt8 vioSlotTypeFilter,
      UnsignedInt32 offSet) throws PIHscCmdMgrException 
  { 
    FspLparVioInfo vioInfo = new FspLparVioInfo();
    
    Hashtable cmdHash = mgr.doPhypCommand(GET_ALL_VIRTUAL_IO_INFO,
        new String[] { lparId.toString(), majorFilter.toString(), vioSlotTypeFilter.toString(), offSet.toString()});
    
    vioInfo.mOffset = (UnsignedInt32)cmdHash.get(OFFSET);
    vioInfo.mCurMaxVSlots = (UnsignedInt16)cmdHash.get(CURRENT_MAX_SLOTS);
    vioInfo.mPendMaxVSlots = (UnsignedInt16)cmdHash.get(PENDING_MAX_SLOTS);
    
    // A reply without a slot list still yields a page object with its offset and counts and an
    // empty info map.
    Object[] vioSlots = (Object[])cmdHash.get(VIO_SLOT_LIST);
    
    if (vioSlots != null)
    {
      for (int i = 0; i < vioSlots.length; i++) 
      {
        ArrayList vioInfoList = new ArrayList(Arrays.asList(NULL_ARRAY));
        Hashtable vioStates = (Hashtable) vioSlots[i];
        VioSlotState aState = new VioSlotState();
        vioInfoList.set(INDEX_VIO_MAJOR_TYPE, vioStates.get(MAJOR_TYPE));

        aState.slotNumber = (UnsignedInt16) vioStates.get(VIRTUAL_SLOT_NUM);
        // The VIO_TYPE value is stored as slotState, and this adapter type is what selects the
        // switch case below.
        aState.slotState = (UnsignedInt8) vioStates.get(VIO_TYPE);
        aState.curLockOwnerClass = (UnsignedInt8)vioStates.get(CUR_OWNER_CLS);
        aState.currentSlotLockOwner = (UnsignedInt16) vioStates.get(CUR_LOCK_OWNER);
        aState.pendLockOwnerClass = (UnsignedInt8)vioStates.get(PEND_OWNER_CLS);
        aState.pendingSlotLockOwner = (UnsignedInt16) vioStates.get(PEND_LOCK_OWNER);
        vioInfoList.set(INDEX_VIO_SLOT_STATE, aState);

        UnsignedInt32 drcIndex = (UnsignedInt32)vioStates.get(DRC_INDEX);
        String drcName = (String) vioStates.get(DRC_NAME);
        // The trimmed name is the one handed to every config built below; a null name passes
        // through unchanged.
        if (drcName != null) drcName = drcName.trim();
        
        // Types 1, 2, 3, 4, 6 and 7 build ethernet, SCSI, serial, SMCA, VASI and fibre channel
        // entries; any other type, such as 5, keeps a null config and connection status but still
        // reaches the info map.
        switch (aState.slotState.intValue())
        {
          case  1: 
          {
            FspVioEtherConfig vethConfig = null;

            // A missing VID_LIST gives an empty VID array; otherwise each entry's VID is copied in
            // order, so two entries give an array of length 2.
            Object[] vethSlots = (Object[])vioStates.get(VID_LIST);
            UnsignedInt16[] vidlist;
            if (vethSlots == null) 
              vidlist = new UnsignedInt16[0];
            else {
              vidlist = new UnsignedInt16[vethSlots.length];
              for (int j=0; j<vethSlots.length; j++) {
                Hashtable tmpHT = (Hashtable)vethSlots[j];
                UnsignedInt16 ui16 = (UnsignedInt16)tmpHT.get(VID);
                vidlist[j] = ui16;
              }
            }
            
            // MAC_ADDRESS arrives as a byte array and is kept as the hex string that ByteUtilities
            // produces from it.
            vethConfig = new FspVioEtherConfig(
                (UnsignedInt8)vioStates.get(IS_IEEE),
                (UnsignedInt8)vioStates.get(VIRTUAL_SWITCH),
                (UnsignedInt8)vioStates.get(PRIORITY),
                (UnsignedInt16)vioStates.get(PVID),
                (UnsignedInt8)vioStates.get(IS_TRUNK),
                (UnsignedInt8)vioStates.get(TRUNK_PRIORITY),
                ByteUtilities.toHexString((byte[])vioStates.get(MAC_ADDRESS)),
                vidlist);
            
            vethConfig.setDrcIndex(drcIndex);
            vethConfig.setDrcName(drcName);
            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vethConfig);

            // Virtual ethernet has no remote partition or remote slot
            FspVioConnStatus vethConn = new FspVioConnStatus();
            vethConn.setVioAdapterType(aState.slotState);
            vethConn.setConnStatus((UnsignedInt8)vioStates.get(STATUS));
            vethConn.setVirSlotNum(aState.slotNumber);
            vethConn.setRemoteLparId(null);
            vethConn.setRemoteVirSlotNum(null);
            vioInfoList.set(INDEX_VIO_CONN_STATUS,vethConn);

            mVethTable.put(aState.slotNumber,vioInfoList);
            break;
          }
          // SCSI and serial slots build the same config and connection status types and differ
          // only in the class constant and the HMC support value.
          case  2:
          {
            FspVioScsiConfig vscsiconfig = null;
            FspVioConnStatus vscsiconnstatus = null;

            vscsiconfig = new FspVioScsiConfig((UnsignedInt16) vioStates.get(SERVER_LPAR_ID),
                              (UnsignedInt16) vioStates.get(SLOT_NUMBER), SCSI_CLASS,
                              (UnsignedInt8) vioStates.get(ATTRIBUTES), NOT_SUPPORT_HMC,
                              (UnsignedInt8) vioStates.get(PRIORITY_FLAG), drcIndex, drcName);
            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vscsiconfig);

            vscsiconnstatus = new FspVioConnStatus();

            vscsiconnstatus.setVioAdapterType(aState.slotState);
            vscsiconnstatus.setConnStatus((UnsignedInt8)vioStates.get(STATUS));
            vscsiconnstatus.setVirSlotNum(aState.slotNumber);
            // Remote partition and remote slot come straight from the response and may be null if
            // the keys are absent.
            vscsiconnstatus.setRemoteLparId((UnsignedInt16) vioStates.get(REMOTE_LPAR_ID));
            vscsiconnstatus.setRemoteVirSlotNum((UnsignedInt16) vioStates.get(REMOTE_VIRTUAL_SLOT_NUM));
            vioInfoList.set(INDEX_VIO_CONN_STATUS, vscsiconnstatus);

            mVscsiTable.put(aState.slotNumber,vioInfoList);
            break;
          }

          case  3:
          {
            FspVioScsiConfig vserialconfig = null;
            FspVioConnStatus vserialconnstatus = null;

            vserialconfig = new FspVioScsiConfig((UnsignedInt16) vioStates.get(SERVER_LPAR_ID),
                              (UnsignedInt16) vioStates.get(SLOT_NUMBER), SERIAL_CLASS,
                              (UnsignedInt8) vioStates.get(ATTRIBUTES), (UnsignedInt8) vioStates.get(SUPPORTS_HMC),
                              (UnsignedInt8) vioStates.get(PRIORITY_FLAG), drcIndex, drcName);
            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vserialconfig);

            vserialconnstatus = new FspVioConnStatus();

            vserialconnstatus.setVioAdapterType(aState.slotState);
            vserialconnstatus.setConnStatus((UnsignedInt8)vioStates.get(STATUS));
            vserialconnstatus.setVirSlotNum(aState.slotNumber);
            vserialconnstatus.setRemoteLparId((UnsignedInt16) vioStates.get(REMOTE_LPAR_ID));
            vserialconnstatus.setRemoteVirSlotNum((UnsignedInt16) vioStates.get(REMOTE_VIRTUAL_SLOT_NUM));
            vioInfoList.set(INDEX_VIO_CONN_STATUS, vserialconnstatus);

            mVserialTable.put(aState.slotNumber,vioInfoList);
            break;
          }
          case  4: 
          {
            FspVioSmcaConfig vsmcaConfig = null;
            
            // RIO_BUS_NUM arrives as a 16-bit value, but the SMCA config takes a 32-bit one, so it
            // goes through shortValue into an UnsignedInt32.
            short tmpShort = ((UnsignedInt16)vioStates.get(RIO_BUS_NUM)).shortValue();
            UnsignedInt32 ui32 = new UnsignedInt32(tmpShort);           
            vsmcaConfig = new FspVioSmcaConfig(drcIndex, ui32,
                  (UnsignedInt16)vioStates.get(REMOTE_LPAR_ID),
                  (UnsignedInt16)vioStates.get(REMOTE_VIRTUAL_SLOT_NUM),
                  (UnsignedInt8)vioStates.get(PRIORITY_FLAG),
                  drcIndex, drcName);
            // v-smca has no connection status, that entry stays null
            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vsmcaConfig);
            
            mVsmcaTable.put(aState.slotNumber, vioInfoList);
            break;
          }
          // VASI slots get no connection status, so position 2 of their list stays null.
          case  6: 
          {
            FspVioVasiConfig vasiConfig = new FspVioVasiConfig(
                              drcIndex, drcName,
                              (UnsignedInt16)vioStates.get(NUM_OF_STREAMS), 
                              (UnsignedInt8)vioStates.get(STREAM_TYPE),
                              (UnsignedInt16)vioStates.get(PEND_NUM_OF_STREAMS));

            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vasiConfig); 

            mVasiTable.put(aState.slotNumber, vioInfoList);
            break;
          }
          
          // Fibre channel slots carry two 64-bit WWPNs and, like SCSI, a connection status with
          // remote partition and remote slot.
          case  7: 
          {
            System.out.println("WWPN_A = " + vioStates.get(WWPN_A));
            System.out.println("WWPN_B = " + vioStates.get(WWPN_B));
            
            FspVirtualFCConfig vfcConfig = new FspVirtualFCConfig((UnsignedInt16) vioStates.get(SERVER_LPAR_ID),
                (UnsignedInt16) vioStates.get(SLOT_NUMBER),
                (UnsignedInt8) vioStates.get(ATTRIBUTES),
                (UnsignedInt8) vioStates.get(PRIORITY_FLAG),
                (UnsignedInt64)vioStates.get(WWPN_A),
                (UnsignedInt64)vioStates.get(WWPN_B),
                drcIndex, drcName);
            vioInfoList.set(INDEX_VIO_SLOT_CONFIG, vfcConfig);

            FspVioConnStatus vFCConnStatus = null;
            vFCConnStatus = new FspVioConnStatus();
            vFCConnStatus.setVioAdapterType(aState.slotState);
            vFCConnStatus.setConnStatus((UnsignedInt8)vioStates.get(STATUS));
            vFCConnStatus.setVirSlotNum(aState.slotNumber);
            vFCConnStatus.setRemoteLparId((UnsignedInt16)vioStates.get(REMOTE_LPAR_ID));
            vFCConnStatus.setRemoteVirSlotNum((UnsignedInt16)vioStates.get(REMOTE_VIRTUAL_SLOT_NUM));
            vioInfoList.set(INDEX_VIO_CONN_STATUS, vFCConnStatus); 

            mVFCTable.put(aState.slotNumber, vioInfoList);
            break;
          }
          default:
            break;
        } 
        
        //Every slot goes into the info map, whatever its type
        vioInfo.mVioInfoMap.put(aState.slotNumber, vioInfoList); 
      }
    
    }
    return vioInfo;
  }

  @Override
  public String toString() {
    return "";
  }

  //getter methods
  public UnsignedInt16 getCurMaxVirtualIOSlots()  {
    return mCurMaxVSlots;
  }

  public UnsignedInt16 getPendMaxVirtualIOSlots()  {
    return mPendMaxVSlots;
  }

  /**
   * Returns the live map, so changes made by the caller affect this object.
   */
  public HashMap getVioSlotInfo()  {
    return this.mVioInfoMap;
  }

  /**
   * Each table getter returns the live table; these are empty until getLparVioInfoCmd has run on
   * this object.
   */
  public Hashtable getVethTable()  {
    return mVethTable;
  }
  
  public Hashtable getVscsiTable()  {
    return mVscsiTable;
  }
  
  public Hashtable getVserialTable()  {
    return mVserialTable;
  }

  public Hashtable getVsmcaTable()  {
    return mVsmcaTable;
  }

  public Hashtable getVasiTable()  {
    return mVasiTable;
  }

  public Hashtable getVFCTable()  {
    return mVFCTable;
  }

}
