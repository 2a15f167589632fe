/*
 * Holds the virtual SCSI settings of one partition slot and exchanges them with the hypervisor
 * through FSPCmdMgr.doPhypCommand. The static set command sends the target partition and slot,
 * followed by six values taken from a filled object. The get command sends the partition and slot
 * and builds a new object from the returned Hashtable, leaving the object it is called on
 * unchanged. The server partition id and server slot number can be set together with
 * setVioServerInfo. The DRC values are only read back, never sent.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspVioScsiConfig 
{
    /**
     * Server partition id and slot number. The get command fills them from SERVER_LPAR_ID and
     * SLOT_NUMBER, and the set command sends them as its last two arguments.
     */
    private UnsignedInt16   mServerLparId;
    private UnsignedInt16   mServerVirtSlotNum;
    /**
     * The class, attribute and support bytes are sent in this order as the third to fifth set
     * arguments.
     */
    private UnsignedInt8    mVirtDeviceClass;
    private UnsignedInt8    mVirtDeviceAttr;
    private UnsignedInt8    mSupportHmcClient;

    /**
     * Priority flag, sent as the sixth set argument. isRequired treats 2 as required.
     */
    private UnsignedInt8    mPriorityFlag;

    /**
     * Filled only by the get command or the constructor. The set command ignores both, and neither
     * has a setter.
     */
    private UnsignedInt32   mDrcIndex;
    private String          mDrcName;

    /**
     * Command names and response keys. Here DRC_NAME arrives as a String, while the Ethernet
     * helper receives the DRC name as bytes.
     */
    private static final String SET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION      = "SET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION";
    private static final String GET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION      = "GET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION";
    private static final String CLASS                       = "CLASS";
    private static final String ATTRIBUTES                  = "ATTRIBUTES";
    private static final String SUPPORTS_HMC                = "SUPPORTS_HMC";

    private static final String SERVER_LPAR_ID              = "SERVER_LPAR_ID";
    private static final String SLOT_NUMBER                 = "SLOT_NUMBER";

    private static final String PRIORITY_FLAG               = "PRIORITY_FLAG";
    private static final String DRC_INDEX                           = "DRC_INDEX";
    private static final String DRC_NAME                = "DRC_NAME";
        
         
 ///////////////////////////////////////////////
    public FspVioScsiConfig() 
    {
        
    }
     
    /**
     * Stores every argument as given, nulls included. The get command also uses this constructor
     * to build its result.
     */
    public FspVioScsiConfig(   UnsignedInt16   serverLpar,
                                UnsignedInt16   serverVirtSlotNum,
                                UnsignedInt8    virtualDeviceClass,
                                UnsignedInt8    virtualDeviceAttr,
                                UnsignedInt8    supportHmcClient,
                                UnsignedInt8    _priorityFlag,
                                UnsignedInt32   _drcIndex,
                                String          _drcName   ) 
    {
        mServerLparId = serverLpar;
        mServerVirtSlotNum = serverVirtSlotNum;
        mVirtDeviceClass = virtualDeviceClass;
        mVirtDeviceAttr = virtualDeviceAttr;
        mSupportHmcClient = supportHmcClient;
        mPriorityFlag = _priorityFlag;
        mDrcIndex = _drcIndex;
        mDrcName = _drcName;
    }

    /**
     * Sets both server values in one call, with the same effect as calling the two separate
     * setters.
     */
    public void setVioServerInfo( UnsignedInt16 serverLparId ,  UnsignedInt16 serverVirtSlotNum )
        {
        mServerLparId = serverLparId;
        mServerVirtSlotNum = serverVirtSlotNum;
        }


 ///////////////////////////////////////////////
// Command function to hide format of command data - service call
    //
    static void setVirtualScsiSerialConfigCmd ( FSPCmdMgr mgr,
                                                            UnsignedInt16 lparId,  
                                                            UnsignedInt16 slotNum,
                                                            FspVioScsiConfig data
                                                            )
        throws PIHscServerException, PIHscCmdMgrException
    {
        // The arguments are positional, and every getter result must be non-null because
        // toString() on null throws before the command is sent. lparId and slotNum name the slot
        // being configured, while the server values from data go last.
        mgr.doPhypCommand(  SET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION, 
                            new String [] { lparId.toString(),      // special case for this command
                                            slotNum.toString(),     // special case for this command

                                            data.getVirtDeviceClass().toString(),
                                            data.getVirtDeviceAttr().toString(),
                                            data.getSupportHmcClient().toString(),
                                            data.getPriorityFlag().toString(),  
                                            data.getServerLparId().toString(),
                                            data.getServerVirtSlotNum().toString()       },
                            0,
                            null, // property name
                            null,   // maped property name
                            null, // add properties (used for event log info)
                            null, // used for the command for microcode changing
                            slotNum); // used for the server id property for ncm and ipm
    }
    


    /**
     * Instance method that never reads this object's fields. It returns a newly built object, so
     * callers must use the return value.
     */
    FspVioScsiConfig getVirtualScsiSerialConfigCmd ( FSPCmdMgr mgr,
                                                            UnsignedInt16 lparId,  
                                                            UnsignedInt16 slotNum)
            throws PIHscServerException, PIHscCmdMgrException
    {
        // table to hold the wad of data, then set it into mapped properties
        Hashtable<String, Object> rsobj=null;
                        // A missing key gives a null field, except DRC_NAME: it is trimmed, so its
                        // absence throws NullPointerException. A value of another type throws
                        // ClassCastException.
                        FspVioScsiConfig ddd;
                     
        // call phyp service
        rsobj = mgr.doPhypCommand( GET_LPAR_VIRTUAL_SERIAL_SCSI_CONFIGURATION, 
                                    new String [] { lparId.toString(),
                                                    slotNum.toString()   },
                                    0,
                                    null, // property name
                                    null,   // maped property name
                                    null, // add properties (used for event log info)
                                    null, // used for the command for microcode changing
                                    slotNum); // used for the server id property for ncm and ipm
        
        // now build a new config object from the hashtable data

        ddd = new FspVioScsiConfig((UnsignedInt16) rsobj.get(SERVER_LPAR_ID),
                                   (UnsignedInt16) rsobj.get(SLOT_NUMBER) ,
                               (UnsignedInt8)  rsobj.get(CLASS),
                                   (UnsignedInt8)  rsobj.get(ATTRIBUTES),
                               (UnsignedInt8)  rsobj.get(SUPPORTS_HMC),
                                   (UnsignedInt8)  rsobj.get(PRIORITY_FLAG),
                                   (UnsignedInt32)  rsobj.get(DRC_INDEX),
                                   ((String) rsobj.get(DRC_NAME)).trim()                        );

        return ddd;
    }

//////////////////
// Getters and setters

     public UnsignedInt16 getServerLparId() 
    {
         return mServerLparId;
    }

    public void setServerLparId(UnsignedInt16 serverLpar) 
        {
             mServerLparId = serverLpar;
     }

     public UnsignedInt16 getServerVirtSlotNum() 
    {
         return mServerVirtSlotNum;
    }

    public void setServerVirtSlotNum(UnsignedInt16 serverVirtSlotNum) 
        {
             mServerVirtSlotNum = serverVirtSlotNum;
     }

     public UnsignedInt8 getVirtDeviceClass() 
    {
         return mVirtDeviceClass;
    }
    
    public void setVirtDeviceClass(UnsignedInt8 virtualDeviceClass) 
        {
             mVirtDeviceClass = virtualDeviceClass;
     }

     public UnsignedInt8 getVirtDeviceAttr() 
    {
         return mVirtDeviceAttr;
    }
    
    public void setVirtDeviceAttr(UnsignedInt8 virtualDeviceAttr) 
        {
             mVirtDeviceAttr = virtualDeviceAttr;
     }

     public UnsignedInt8 getSupportHmcClient() 
    {
         return mSupportHmcClient;
    }
    
    public void setSupportHmcClient(UnsignedInt8 supportHmcClient) 
        {
             mSupportHmcClient = supportHmcClient;
     }

     public UnsignedInt8 getPriorityFlag() 
    {
         return mPriorityFlag;
    }
    /**
     * True only when the flag is non-null and equal to 2; for example, 1 or null gives false.
     */
    public boolean isRequired()
    {
        return mPriorityFlag!=null && mPriorityFlag.intValue()==2;
    }
    
    public void setPriorityFlag(UnsignedInt8 priorityFlag) 
        {
             mPriorityFlag = priorityFlag;
     }

     public UnsignedInt32 getDrcIndex() 
    {
         return mDrcIndex;
    }
    
     public String getDrcName() 
    {
         return mDrcName;
    }
    

 ///////////////////////////////////////////////////////
     public  String  toString ()
            {
                 // Prints only the server and device fields, leaving out the priority flag and DRC
                 // values. A null field leaves its label with nothing after " = ".
                 String ss = "serverLpar = "; 
                 String ss2 ="serverVirtSlotNum = ";
                 String ss3 ="virtualDeviceClass = ";
                 String ss4 ="virtualDeviceAttr = ";
                 String ss5 ="supportHmcClient = ";

             if ( mServerLparId !=null )
                        {
                            ss = ss + mServerLparId;
                        }
                if ( mServerVirtSlotNum !=null )
                        {
                            ss2 = ss2 + mServerVirtSlotNum;
                        }
             if ( mVirtDeviceClass !=null )
                        {
                            ss3 = ss3 + mVirtDeviceClass;
                        }
                if ( mVirtDeviceAttr !=null )
                        {
                            ss4 = ss4 + mVirtDeviceAttr;
                        }
             if ( mSupportHmcClient !=null )
                        {
                            ss5 = ss5 + mSupportHmcClient;
                        }
                        
                    // The parts are joined with "; " in a fixed order.
                    return ss + "; " + ss2 + "; " + ss3 + "; " + ss4 + "; " + ss5 ;
            } 

}
