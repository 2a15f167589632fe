/*
 * Holds the settings of one virtual Ethernet slot of a partition and moves them to and from the
 * hypervisor through FSPCmdMgr.doPhypCommand. The two get commands send the partition id and slot
 * number, copy the named values of the returned Hashtable into this object's fields, and return
 * this same object. The three static set commands read a filled object and flatten its fields into
 * the positional string arguments of the matching command version. Set V1 sends no virtual switch,
 * V2 sends the stored switch, and V3 also sends an enabled byte and may send switch 0 instead of
 * the stored one. Every field that the chosen set command sends must be non-null, because each one
 * is turned into text with toString().
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspVioEtherConfig 
{
    // from comprehensive mapping table call return
    private UnsignedInt8    mIsIEEE;
    /**
     * Virtual switch id. The V2 set always sends it, and the V3 set sends it only when
     * useConfigVSwitch is true.
     */
    private UnsignedInt8    mVSwitchID;
    private UnsignedInt8    mIsTrunk;
    /**
     * The first constructor leaves this null because it takes no trunk priority. Every set command
     * calls toString() on it, so it must be filled before anything is sent.
     */
    private UnsignedInt8    mTrunkPriority;
    /**
     * Priority byte. isRequired treats the value 2 as required.
     */
    private UnsignedInt8    mPriority;
    /**
     * MAC address, kept as the hex text that ByteUtilities.toHexString builds from the returned
     * bytes. The set commands send this string unchanged.
     */
    private String          mMACAddress;
    private UnsignedInt16   mPortVid;
    /**
     * Extra VLAN ids. The set commands send the array length as a count and the hex text of the
     * whole array. A null array fails while the arguments are being built, so no command is sent.
     */
    private UnsignedInt16 [] mAdditionalVids;

    /**
     * The DRC index and name are filled only by the get commands; no set command sends them.
     */
    private UnsignedInt32   mDRCIndex;
    private String          mDRCName; 

    // if true, skip the trunk adapter validation
    private boolean mSkipTrunkAdapterValidation; 	

    /**
     * Command names passed to doPhypCommand. The V1 and V2 get responses are both read with the
     * same key names below.
     */
    private static final String GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION         = "GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION";
    private static final String GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2      = "GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2";
    /**
     * Keys of the returned Hashtable. VID is the key inside each entry of the VID_LIST array, not
     * in the top-level table.
     */
    private static final String IS_IEEE                     = "IS_IEEE";
    private static final String VIRTUAL_SWITCH         = "VIRTUAL_SWITCH";
    private static final String IS_TRUNK                = "IS_TRUNK";
    private static final String TRUNK_PRIORITY          = "TRUNK_PRIORITY";
    private static final String PRIORITY                = "PRIORITY";
    private static final String MAC_ADDRESS             = "MAC_ADDRESS";
    private static final String PVID                    = "PVID";
    private static final String VID_LIST                = "VID_LIST";
    private static final String VID                     = "VID";
    private static final String DRC_INDEX               = "DRC_INDEX";
    private static final String DRC_NAME                = "DRC_NAME";

    /**
     * Set command names. V1, V2 and V3 differ only in the leading arguments that come before the
     * shared list of Ethernet settings.
     */
    private static final String SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION         = "SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION";
    private static final String SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2      = "SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2";
    private static final String SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V3      = "SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V3";

 ///////////////////////////////////////////////
    public FspVioEtherConfig() 
    {
        
    }
     
    /**
     * Use this constructor for a V2 or V3 set that needs a switch id. Trunk priority stays null,
     * so call setTrunkPriority before any set command. The VID array is stored by reference, so
     * later changes the caller makes to it show through.
     */
    public FspVioEtherConfig(   UnsignedInt8    isIEEE,
                                UnsignedInt8    vSwitchID,
                                UnsignedInt8    priority,
                                UnsignedInt16   portVid,
                                UnsignedInt8    isTrunk,
                                String          MACAddress,
                                UnsignedInt16 []    additionalVids   ) 
    {
        mIsIEEE = isIEEE;
        mVSwitchID = vSwitchID;
        mPriority = priority;
        mPortVid = portVid;
        mIsTrunk = isTrunk;
        mMACAddress = MACAddress;
        mAdditionalVids = additionalVids;
    }
     
    /**
     * Constructor without a switch id, so mVSwitchID stays null. That works for set V1, or for V3
     * with useConfigVSwitch false, but set V2 would throw on toString().
     */
    public FspVioEtherConfig(   UnsignedInt8    isIEEE,
                                UnsignedInt8    priority,
                                UnsignedInt16   portVid,
                                UnsignedInt8    isTrunk,
                                UnsignedInt8    trunkPriority,
                                String          MACAddress,
                                UnsignedInt16 []    additionalVids   ) 
    {
        mIsIEEE = isIEEE;
        mPriority = priority;
        mPortVid = portVid;
        mIsTrunk = isTrunk;
        mTrunkPriority = trunkPriority;
        mMACAddress = MACAddress;
        mAdditionalVids = additionalVids;
    }

    /**
     * Fills every field that any set command sends; only the DRC fields stay null.
     */
    public FspVioEtherConfig(   UnsignedInt8    isIEEE,
                                UnsignedInt8    vSwitchID,
                                UnsignedInt8    priority,
                                UnsignedInt16   portVid,
                                UnsignedInt8    isTrunk,
                                UnsignedInt8    trunkPriority,
                                String          MACAddress,
                                UnsignedInt16 []    additionalVids   ) 
    {
        mIsIEEE = isIEEE;
        mVSwitchID = vSwitchID;
        mPriority = priority;
        mPortVid = portVid;
        mIsTrunk = isTrunk;
        mTrunkPriority = trunkPriority;
        mMACAddress = MACAddress;
        mAdditionalVids = additionalVids;
    }
    
 ///////////////////////////////////////////////
// Command function to hide format of command data - service call
    //
    FspVioEtherConfig getVirtualEthernetSlotConfigurationCmd ( FSPCmdMgr mgr,
                                                                UnsignedInt16 lparId,  
                                                                UnsignedInt16 slotNum)
        throws PIHscServerException, PIHscCmdMgrException
    {
        // table to hold the wad of data, then set it into mapped properties
        Hashtable<String, Object> rsobj=null;
                    
        // call phyp service
        rsobj = mgr.doPhypCommand(  GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION,
                                    new String [] { lparId.toString(),
                                                    slotNum.toString()   },
                                    0,
                                    null, // property name
                                    null,   // maped property name
                                    null, // add properties (used for event log info)
                                    null, // used for the command for microcode changing
                                    slotNum); // used for the server id property for ncm and ipm

        
        // now populate the properties
        // by looking at the hashtable data, and setting into this object
        mIsIEEE = (UnsignedInt8) rsobj.get(IS_IEEE);
        // Each value is cast to its expected type. A missing key leaves the field null, and a
        // value of another type throws ClassCastException. VIRTUAL_SWITCH is read here as well, so
        // the filled object carries the switch id that set V2 reads.
        mVSwitchID = (UnsignedInt8) rsobj.get(VIRTUAL_SWITCH);
        mPriority = (UnsignedInt8) rsobj.get(PRIORITY);
        mPortVid = (UnsignedInt16) rsobj.get(PVID);
        mIsTrunk = (UnsignedInt8) rsobj.get(IS_TRUNK);
        mTrunkPriority = (UnsignedInt8) rsobj.get(TRUNK_PRIORITY);

        // The MAC comes back as raw bytes and is stored as hex text, the same string form the set
        // commands send.
        byte [] MACAddress = (byte[]) rsobj.get(MAC_ADDRESS);
        mMACAddress = ByteUtilities.toHexString(MACAddress);

        

        // VID_LIST is an array whose entries are each a Hashtable holding one VID. An empty list
        // gives a zero-length array, and a missing list throws NullPointerException at
        // vids.length.
        Object[] vids = (Object[]) (rsobj.get(VID_LIST));
                        
        // The result is sized to the list and keeps its order; for example, two entries with VIDs
        // 10 and 20 give {10, 20}.
        mAdditionalVids = new UnsignedInt16[vids.length];
        for (int i=0; i < vids.length; i++) 
        {
            Hashtable<String, Object> dd = (Hashtable<String,Object>) vids[i];
            mAdditionalVids[i] = (UnsignedInt16) dd.get(VID);
        }

        mDRCIndex = (UnsignedInt32) rsobj.get(DRC_INDEX);
        // The DRC name arrives as bytes and is decoded with the platform default charset. trim()
        // strips leading and trailing characters up to the space character, NUL padding included.
        byte [] mDRCName_temp = (byte[]) rsobj.get(DRC_NAME);
        mDRCName = new String(mDRCName_temp).trim();

        // Returns the same instance whose fields were just overwritten, not a new object.
        return this;
    }
    

    //
    FspVioEtherConfig getVirtualEthernetSlotConfigurationV2Cmd ( FSPCmdMgr mgr,
                                                                UnsignedInt16 lparId,  
                                                                UnsignedInt16 slotNum   )
        throws PIHscServerException, PIHscCmdMgrException
    {
        // table to hold the wad of data, then set it into mapped properties
        Hashtable<String, Object> rsobj=null;
                        
        // call phyp service
        rsobj = mgr.doPhypCommand(  GET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2,
                                    new String [] { lparId.toString(),
                                                    slotNum.toString()  },
                                    0,
                                    null, // property name
                                    null,   // maped property name
                                    null, // add properties (used for event log info)
                                    null, // used for the command for microcode changing
                                    slotNum); // used for the server id property for ncm and ipm

        
        // now populate the properties
        // by looking at the hashtable data, and setting into this object
        mIsIEEE = (UnsignedInt8) rsobj.get(IS_IEEE);
        // Parsing is the same as in the V1 get and only the command name differs, so a change to
        // the response keys affects both methods.
        mVSwitchID = (UnsignedInt8) rsobj.get(VIRTUAL_SWITCH);
        mPriority = (UnsignedInt8) rsobj.get(PRIORITY);
        mPortVid = (UnsignedInt16) rsobj.get(PVID);
        mIsTrunk = (UnsignedInt8) rsobj.get(IS_TRUNK);
        mTrunkPriority = (UnsignedInt8) rsobj.get(TRUNK_PRIORITY);

        byte [] MACAddress = (byte[]) rsobj.get(MAC_ADDRESS);
        mMACAddress = ByteUtilities.toHexString(MACAddress);

        

        Object[] vids = (Object[]) (rsobj.get(VID_LIST));
                        
        mAdditionalVids = new UnsignedInt16[vids.length];
        for (int i=0; i < vids.length; i++) 
        {
            Hashtable<String, Object> dd = (Hashtable<String,Object>) vids[i];
            mAdditionalVids[i] = (UnsignedInt16) dd.get(VID);
        }

        mDRCIndex = (UnsignedInt32) rsobj.get(DRC_INDEX);
        byte [] mDRCName_temp = (byte[]) rsobj.get(DRC_NAME);
        mDRCName = new String(mDRCName_temp).trim();
                
        return this;
    }


    /**
     * Static, because every value comes from data; lparId and slotNum name the slot being
     * configured.
     */
    static void setVirtualEthernetSlotConfigurationCmd ( FSPCmdMgr mgr,
                                                                UnsignedInt16 lparId,  
                                                                UnsignedInt16 slotNum,
                                                                FspVioEtherConfig data
                                                                )
        throws PIHscServerException, PIHscCmdMgrException
    {
        
        // The VID list goes out as two arguments: the decimal count taken from the array length
        // (for example "3" for three VIDs) and this hex text of the whole array.
        String vids = ByteUtilities.toHexString(data.getAdditionalVids());
                        
        // V1 sends no switch id, so mVSwitchID may be null here. The ten strings are positional,
        // so their order is the command's argument order.
        mgr.doPhypCommand(  
                    SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION,
                    new String [] 
                    {   lparId.toString(),      // server id
                        slotNum.toString(),     // server slot
                        data.getIsIEEE().toString(),
                        data.getPriority().toString(),
                        data.getPortVid().toString(),
                        data.getIsTrunk().toString(),
                        data.getTrunkPriority().toString(),
                        data.getMACAddress(),
                        Integer.toString(data.getAdditionalVids().length),
                        vids                            },
                    0,
                    null, // property name
                    null,   // maped property name
                    null, // add properties (used for event log info)
                    null, // used for the command for microcode changing
                    slotNum); // used for the server id property for ncm and ipm

    }
    
    

    /**
     * Same as V1 except that the switch id is inserted right after the slot number, so
     * getVSwitch() must be non-null.
     */
    static void setVirtualEthernetSlotConfigurationV2Cmd ( FSPCmdMgr mgr,
                                                                    UnsignedInt16 lparId,  
                                                                    UnsignedInt16 slotNum,
                                                                    FspVioEtherConfig data
                                                                    )
        throws PIHscServerException, PIHscCmdMgrException
    {
        
        String vids = ByteUtilities.toHexString(data.getAdditionalVids());
                            
        mgr.doPhypCommand(  
                    SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V2,
                    new String [] 
                    {   lparId.toString(),      // server id
                        slotNum.toString(),     // server slot
                        data.getVSwitch().toString(),
                        data.getIsIEEE().toString(),
                        data.getPriority().toString(),
                        data.getPortVid().toString(),
                        data.getIsTrunk().toString(),
                        data.getTrunkPriority().toString(),
                        data.getMACAddress(),
                        Integer.toString(data.getAdditionalVids().length),
                        vids                            },
                    0,
                    null, // property name
                    null,   // maped property name
                    null, // add properties (used for event log info)
                    null, // used for the command for microcode changing
                    slotNum); // used for the server id property for ncm and ipm

    }

    

    /**
     * Adds an enabled byte after the slot and lets the caller pick the switch id. For example,
     * enabled true with useConfigVSwitch false sends the 0x80 byte and switch 0.
     */
    static void setVirtualEthernetSlotConfigurationV3Cmd ( FSPCmdMgr mgr,
    														UnsignedInt16 lparId,  
                                                            UnsignedInt16 slotNum, 
                                                            FspVioEtherConfig data,
                                                            boolean                 useConfigVSwitch,  // if true, use the id from the data, otherwise use vsid = 0
                                                            boolean                 enabled )
            throws PIHscServerException, PIHscCmdMgrException
    {
    String vids = ByteUtilities.toHexString(data.getAdditionalVids());

    UnsignedInt8    enabledValue=null;
    // Only two values are ever produced: 0x80 when enabled and 0x00 when not.
    if ( enabled )
        {
        enabledValue =  new UnsignedInt8((short) 0x80);
        }
    else
        {
        enabledValue =  new UnsignedInt8((short) 0x00);
        }

    UnsignedInt8    vSwitch=null;
    // When useConfigVSwitch is false, the stored switch is ignored and 0 is sent, so mVSwitchID
    // may be null in that case.
    if ( useConfigVSwitch )
            {
            // A null stored switch here throws in toString() below.
            vSwitch =  data.getVSwitch();
            }
        else
            {
            vSwitch =  new UnsignedInt8((short) 0x0);
            }
                    
    // Twelve positional arguments: partition, slot, enabled byte and switch, followed by the same
    // eight Ethernet values that V1 sends.
    mgr.doPhypCommand(  
                SET_VIRTUAL_ETHERNET_SLOT_CONFIGURATION_V3,
                new String [] 
                {   
                    lparId.toString(),
                    slotNum.toString(), 
                    enabledValue.toString(),  // bitwise encoded 0x80
                    vSwitch.toString(),
                    data.getIsIEEE().toString(),
                    data.getPriority().toString(),
                    data.getPortVid().toString(),
                    data.getIsTrunk().toString(),
                    data.getTrunkPriority().toString(),
                    data.getMACAddress(),
                    Integer.toString(data.getAdditionalVids().length),
                    vids                            },
                0,
                null, // property name
                null,   // maped property name
                null, // add properties (used for event log info)
                null, // used for the command for microcode changing
                slotNum); // used for the server id property for ncm and ipm

    }


    /**
     * The flag is only stored and returned here; none of this class's commands send it.
     */
    public void setSkipTrunkAdapterValidation ( boolean f )
        {
        mSkipTrunkAdapterValidation = f;
        }
    public boolean getSkipTrunkAdapterValidation ()
        {
        return mSkipTrunkAdapterValidation;
        }

    public UnsignedInt8 getIsIEEE() 
        {
             return mIsIEEE;
     }

    public void setIsIEEE(UnsignedInt8 isIEEE) 
        {
             mIsIEEE = isIEEE;
     }

    public UnsignedInt8 getVSwitch() 
        {
             return mVSwitchID;
     }

    public void setVSwitch(UnsignedInt8 vSwitchID) 
        {
             mVSwitchID = vSwitchID;
     }

    public UnsignedInt8 getPriority() 
        {
             return mPriority;
     }
    /**
     * True only when priority is non-null and equal to 2. For example, 2 gives true, while 1 or
     * null gives false.
     */
    public boolean isRequired()
    {
        return mPriority!=null && mPriority.intValue()==2;
    }

    public void setPriority(UnsignedInt8 priority) 
        {
             mPriority = priority;
     }

    public UnsignedInt16 getPortVid() 
        {
             return mPortVid;
     }

    public void setPortVid(UnsignedInt16 portVid) 
        {
             mPortVid = portVid;
     }

    public UnsignedInt8 getIsTrunk() 
        {
             return mIsTrunk;
     }

    public void setIsTrunk(UnsignedInt8 isTrunk) 
        {
             mIsTrunk = isTrunk;
     }

    public UnsignedInt8 getTrunkPriority() 
        {
             return mTrunkPriority;
     }

    public void setTrunkPriority(UnsignedInt8 trunkPriority) 
        {
             mTrunkPriority = trunkPriority;
     }

    public String getMACAddress() 
    {
         return mMACAddress;
    }

    public void setMACAddress(String MACAddress) 
        {
             mMACAddress = MACAddress;
     }

    public UnsignedInt16[] getAdditionalVids() 
        {
             return mAdditionalVids;
     }

    public void setAdditionalVids(UnsignedInt16[] additionalVids)
        {
             mAdditionalVids = additionalVids;
     }
    
    public UnsignedInt32 getDrcIndex() 
        {
             return mDRCIndex;
     }

    /**
     * Package-private, unlike the other setters, so only classes in this package can change the
     * DRC values.
     */
    void setDrcIndex(UnsignedInt32 drcIndex) 
        {
             mDRCIndex = drcIndex;
     }

    public String getDrcName() 
        {
             return mDRCName;
     }

    void setDrcName(String DRCName) 
        {
             mDRCName = DRCName;
     }

 
    ///////////////////////////////////////////////////////
     public  String  toString ()
            {
                 // Builds labeled parts for the Ethernet fields only, leaving out the DRC values
                 // and the skip flag. A null field leaves just its label, for example "priority=".
                 String ss = "isIEEE="; 
                 String ss2 ="vSwitchID=";
                 String ss3 ="priority=";
                 String ss4 ="portVid=";
                 String ss5 ="isTrunk=";
                 String ss6 ="trunkPriority=";
                 String ss7 ="MACAddress=";
                 String ss8 ="additionalVids=";

             if ( mIsIEEE !=null )
                        {
                            ss = ss + mIsIEEE.toString();
                        }
                if ( mVSwitchID !=null )
                        {
                            ss2 = ss2 + mVSwitchID.toString();
                        }
             if ( mPriority !=null )
                        {
                            ss3 = ss3 + mPriority.toString();
                        }
                if ( mPortVid !=null )
                        {
                            ss4 = ss4 + mPortVid.toString();
                        }
             if ( mIsTrunk !=null )
                        {
                            ss5 = ss5 + mIsTrunk.toString();
                        }
                if ( mTrunkPriority !=null )
                        {
                            ss6 = ss6 + mTrunkPriority.toString();
                        }
             if ( mMACAddress !=null )
                        {
                            ss7 = ss7 + mMACAddress;
                        }
                // Each VID's text is followed by a space, so the output ends with a trailing
                // space. A null array prints only the label.
                if (mAdditionalVids !=null )
                        {
                        for ( int i=0 ; i < mAdditionalVids.length; i++)
                            {
                            ss8 = ss8 + mAdditionalVids[i].toString()+" ";
                            }
                        }
                        
                    // The parts are joined with "; " in a fixed order.
                    return ss + "; " + ss2 + "; " + ss3 + "; " + ss4 + "; " + ss5 + "; " + ss6 + "; " + ss7 + "; " + ss8;
            } 

}
