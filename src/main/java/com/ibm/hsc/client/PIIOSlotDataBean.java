/*
 * Holds the properties of one or more I/O slots in a key-based data bean and renders them for
 * output. The typed getters and setters all read and write through getProperty and setProperty,
 * using the KEY_* names that s_defaultKeys hands to the PIDataBean constructor. toString(String[],
 * boolean, String) turns the caller's chosen keys into a delimited record, and getPropertyHash
 * builds a map from the same keys. Both work out derived fields such as the IOP capability flags
 * (from the iop_info BitSet) and the stale-VPD flag (from has_os400_vpd) instead of reading stored
 * values. getBestKnownDescription picks a display text through a chain of fallbacks, and compareTo
 * orders slots by drc_name.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

//===========================================================================

public class PIIOSlotDataBean
    extends PIDataBean
    implements SystemPlanInterface, Comparable
{
    //-----------------------------------------------------------------------
    // constants

    private static final String LPAR_BUNDLE = "LPARBundle";

    /**
     * Resolved from a resource bundle each time an instance is built. getBestKnownDescription
     * compares descriptions to this localized text with equals, so a CCIN, feature-code or class
     * description that matches it counts as missing and the next fallback is tried.
     */
    private final String ADAPTER_UNKNOWN = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "UNKNOWN"); //$NON-NLS-1$
    /**
     * Text used by getBestKnownDescription for any slot whose iop_info bit 0 is set and which has
     * no usable CCIN or feature-code description. It is also used whenever the first feature code
     * is zero on such a slot.
     */
    private final String GENERIC_IOP = HSCResourceBundleUtil.getMessage("IOAdapterBundle", "200"); //$NON-NLS-1$

    /**
     * 0xffff is 65535, the largest unsigned 16-bit value. Through SLOT_NOT_IN_POOL it is compared
     * with both the lpar_id and the slot_io_pool_id values, and either one equal to it is written
     * as "none" in the delimited output.
     */
    public static final int SLOT_NOT_ASSIGNED               = 0xffff;

    //-----------------------------------------------------------------------

    /** Slot is not assigned to any IO pool */
    private static final int SLOT_NOT_IN_POOL               = SLOT_NOT_ASSIGNED;

    /** Bus grouping is not required */
    public static final int BUS_GROUPING_NOT_REQUIRED       = 0;
    /** Bus grouping is required */
    public static final int BUS_GROUPING_REQUIRED           = 1;

    /** IOP information */
    public static final int IOPINFO_IOP                     = 0;
     /** IOP capabilities are known */
    public static final int IOPINFO_CAPS_KNOWN              = 1;
    /** IOP capabilities are stale (may have changed since last reported) */
    public static final int IOPINFO_CAPS_STALE              = 2;
    /** IOP is console capable */
    public static final int IOPINFO_CONSOLE_CAP             = 3;
    /** IOP is a Load Source device */
    public static final int IOPINFO_LOADSOURCE_CAP          = 4;
    /** A Load Source device is attached */
    public static final int IOPINFO_LOADSOURCE_ATTCH        = 5;
    /** IOP can support the Alternate Restart device */
    public static final int IOPINFO_ALTLOADSOURCE_CAP       = 6;
    /** Am Alternate Restart device is attached */
    public static final int IOPINFO_ALTLOADSOURCE_ATTCH     = 7;
    /** IOP can support the Electronic Customer Support (ECS) interface */
    public static final int IOPINFO_ECS_CAP                 = 8;
    /** ECS interface is currently attached */
    public static final int IOPINFO_ECS_ATTCH               = 9;
    /** IOP can support a twinax console device */
    public static final int IOPINFO_CONSOLE_TWINAX_CAP      = 10;
    /** A twinax console device is currently attached */
    public static final int IOPINFO_CONSOLE_TWINAX_ATTCH    = 11;
    /** IOP can support a directly attached console device */
    public static final int IOPINFO_CONSOLE_DIRECT_CAP      = 12;
    /** IOP can support a LAN console device */
    public static final int IOPINFO_CONSOLE_LAN_CAP         = 13;
    //-----------------------------------------------------------------------

    /** OS400 VPD vital data not available */
    public static final int NO_OS400_VPD                    = 0;
    /** OS400 VPD vital data is known */
    public static final int HAS_OS400_VPD                   = 1;
    /** OS400 VPD vital data is known, but is stale (may have changed since last reported) */
    public static final int STALE_OS400_VPD                 = 2;

    /** io mode */
    public static final short SLOT_MODE = 0x80;

    /**
     * Each key is both the property name inside the bean and the field name passed to
     * CSVRecord.append. The trailing type notes match the casts the getters use, so storing a
     * value of another type under a key makes that getter throw ClassCastException.
     */
    public static final String KEY_DRAWER_LOC_CODE = "unit_phys_loc";       // String
    public static final String KEY_DRAWER_ID = "unit_id";                         // String
    public static final String KEY_BUS_ID = "bus_id";                         // String
    /**
     * An lpar_id equal to 65535 or null is rendered as "none". In command mode it also suppresses
     * the lpar_name field.
     */
    public static final String KEY_SLOT_LPAR_ID = "lpar_id";                         // UnsignedInt16
    public static final String KEY_SLOT_LPAR_NAME = "lpar_name";                         // String
    public static final String KEY_SLOT_IOPOOL = "slot_io_pool_id";                         // UnsignedInt16
    public static final String KEY_SLOT_LOC = "phys_loc";                  // String
    public static final String KEY_SLOT_DESCRIPTION = "description";               // String
    public static final String KEY_SLOT_PCI_VENDOR_ID = "pci_vendor_id";                  // UnsignedInt16
    public static final String KEY_SLOT_PCI_DEVICE_ID = "pci_device_id";                  // UnsignedInt16
    public static final String KEY_SLOT_PCI_SUBS_VENDOR_ID = "pci_subs_vendor_id";             // UnsignedInt16
    public static final String KEY_SLOT_PCI_SUBS_DEVICE_ID = "pci_subs_device_id";             // UnsignedInt16
    public static final String KEY_SLOT_PCI_CLASS = "pci_class";                      // UnsignedInt16
    public static final String KEY_SLOT_PCI_CLASS_INFO = "pci_class_info";                 // String
    public static final String KEY_SLOT_PCI_REVISION_ID = "pci_revision_id";                 // UnsignedInt8
    public static final String KEY_SLOT_BUS_GROUPING = "bus_grouping";                   // UnsignedInt8
    /**
     * Stored as a String but formatted by toString as an UnsignedInt32 in eight hex digits.
     * getPropertyHash returns the raw string unchanged.
     */
    public static final String KEY_SLOT_DRC_INDEX = "drc_index";                       // String (UnsignedInt32)
    /**
     * The bit positions follow the IOPINFO_* constants. Bit 0 marks an IOP, and bit 1 (caps known)
     * must also be set before any capability bit is reported.
     */
    public static final String KEY_SLOT_IOP_INFO = "iop_info";                        // BitSet
    /**
     * This key and the capability keys below it have no stored values in the code shown. toString
     * and getPropertyHash compute them from the iop_info BitSet.
     */
    public static final String KEY_SLOT_IS_IOP = "iop";
    public static final String KEY_SLOT_IOPINFO_STALE       = "iop_info_stale";
    public static final String KEY_SLOT_HAS_OS400_VPD = "has_os400_vpd";             // UnsignedInt8
    /**
     * Computed from has_os400_vpd rather than stored: state 1 gives "0", state 2 gives "1", and
     * any other state gives null.
     */
    public static final String KEY_SLOT_STALE_OS400_VPD = "vpd_stale";
    public static final String KEY_SLOT_IOPINFO_CONSOLE_CAP= "console_capable";
    public static final String KEY_SLOT_IOPINFO_LOADSOURCE_CAP= "load_source_capable";
    public static final String KEY_SLOT_IOPINFO_LOADSOURCE_ATTCH = "load_source_attached";
    public static final String KEY_SLOT_IOPINFO_ALTLOADSOURCE_CAP    = "alt_restart_device_capable";
    public static final String KEY_SLOT_IOPINFO_ALTLOADSOURCE_ATTCH  = "alt_restart_device_attached";
    public static final String KEY_SLOT_IOPINFO_ECS_CAP   = "op_console_capable";
    public static final String KEY_SLOT_IOPINFO_ECS_ATTCH = "op_console_attached";
    public static final String KEY_SLOT_IOPINFO_CONSOLE_TWINAX_CAP    = "twinax_capable";
    public static final String KEY_SLOT_IOPINFO_CONSOLE_TWINAX_ATTCH  = "twinax_attached";
    public static final String KEY_SLOT_IOPINFO_CONSOLE_DIRECT_CAP    = "direct_console_capable";
    public static final String KEY_SLOT_IOPINFO_CONSOLE_LAN_CAP       = "lan_console_capable";
    public static final String KEY_SLOT_PARENT_DRC_INDEX = "parent_slot_drc_index";       // String (UnsignedInt32)
    public static final String KEY_SLOT_VPD_TYPE = "vpd_type";                    // String
    public static final String KEY_SLOT_VPD_MODEL = "vpd_model";                   // String
    public static final String KEY_SLOT_VPD_SERIAL = "vpd_serial_num";                // String
    /**
     * An empty or missing array is rendered as "none". A first element of zero on an IOP slot
     * forces the generic IOP description.
     */
    public static final String KEY_SLOT_FEATURE_CODES = "feature_codes";                // UnsignedInt16[]
    public static final String KEY_SLOT_DRC_NAME = "drc_name";                        // String
  public static final String KEY_SLOT_LOCK_OWNER_CLASS = "owner_class";                // UnsignedInt8
    public static final String KEY_SLOT_LOCK_OWNER_ID = "owner_id";                   // UnsignedInt16
    public static final String KEY_CCIN_DESCRIPTION     = "ccin_description";         // String
    public static final String KEY_FEATURE_CODE_DESCRIPTIONS = "feature_code_descriptions"; // Array of strings
    /**
     * Holds a PIIORSlotBean. toString(String[], boolean, String) has no branch for this key, so it
     * is never written there. The no-argument toString prints it after the other keys of each
     * slot.
     */
    public static final String KEY_SLOT_IOR_DATA = "slot_ior_data"; // Slot IOR data
    /**
     * Written by the delimited toString only when not in command mode.
     */
    public static final String MM_IS_RESERVED = "mm_is_reserved";
    
    /**
     * The bean is built with this list through s_extendedKeys. The no-argument getPropertyHash
     * walks it in this order, so adding a key here also adds it to that map, under a raw value
     * unless a derived branch exists for it.
     */
    private static String[] s_defaultKeys = {KEY_DRAWER_LOC_CODE,
                                             KEY_DRAWER_ID,
                                             KEY_BUS_ID,
                                             KEY_SLOT_LPAR_ID,
                                             KEY_SLOT_LPAR_NAME,
                                             KEY_SLOT_IOPOOL,
                                             KEY_SLOT_LOC,
                                             KEY_SLOT_DESCRIPTION,
                                             KEY_SLOT_PCI_VENDOR_ID,
                                             KEY_SLOT_PCI_DEVICE_ID,
                                             KEY_SLOT_PCI_SUBS_VENDOR_ID,
                                             KEY_SLOT_PCI_SUBS_DEVICE_ID,
                                             KEY_SLOT_PCI_CLASS,
                                             KEY_SLOT_PCI_CLASS_INFO,
                                             KEY_SLOT_PCI_REVISION_ID,
                                             KEY_SLOT_BUS_GROUPING,
                                             KEY_SLOT_DRC_INDEX,
                                             KEY_SLOT_IOP_INFO,
                                             KEY_SLOT_IS_IOP,
                                             KEY_SLOT_IOPINFO_STALE,
                                             KEY_SLOT_HAS_OS400_VPD,
                                             KEY_SLOT_STALE_OS400_VPD,
                                             KEY_SLOT_IOPINFO_CONSOLE_CAP,
                                             KEY_SLOT_IOPINFO_LOADSOURCE_CAP,
                                             KEY_SLOT_IOPINFO_LOADSOURCE_ATTCH,
                                             KEY_SLOT_IOPINFO_ALTLOADSOURCE_CAP,
                                             KEY_SLOT_IOPINFO_ALTLOADSOURCE_ATTCH,
                                             KEY_SLOT_IOPINFO_ECS_CAP,
                                             KEY_SLOT_IOPINFO_ECS_ATTCH,
                                             KEY_SLOT_IOPINFO_CONSOLE_TWINAX_CAP,
                                             KEY_SLOT_IOPINFO_CONSOLE_TWINAX_ATTCH,
                                             KEY_SLOT_IOPINFO_CONSOLE_DIRECT_CAP,
                                             KEY_SLOT_IOPINFO_CONSOLE_LAN_CAP,
                                             KEY_SLOT_PARENT_DRC_INDEX,
                                             KEY_SLOT_VPD_TYPE,
                                             KEY_SLOT_VPD_MODEL,
                                             KEY_SLOT_VPD_SERIAL,
                                             KEY_SLOT_FEATURE_CODES,
                                             KEY_SLOT_DRC_NAME,
                                             KEY_SLOT_LOCK_OWNER_CLASS,
                                             KEY_SLOT_LOCK_OWNER_ID,
                                             KEY_CCIN_DESCRIPTION,
                                             KEY_FEATURE_CODE_DESCRIPTIONS,
                                             KEY_SLOT_IOR_DATA,
                                             MM_IS_RESERVED };
    /**
     * Points at the same array object as s_defaultKeys, so both lists are always identical. The
     * two static getters clone before returning so that callers cannot change the shared array.
     */
    private static String[] s_extendedKeys = s_defaultKeys;

    /**
     * isSlotOwnerNone and isSlotOwnerHMC compare a caller's int with these values, 0 and 1
     * respectively.
     */
    private static final int SLOT_LOCK_OWNER_NONE = 0;
    private static final int SLOT_LOCK_OWNER_HMC = 1;
    private static final int SLOT_LOCK_OWNER_PARTITION = 2;
    private static final int SLOT_LOCK_OWNER_OTHER = 3;

    //-----------------------------------------------------------------------
    // methods

    /**
     * Create a slot bean using the extended keys
     */
    public PIIOSlotDataBean()
    {
        // Passes the full key list to PIDataBean, which decides which properties this bean
        // carries.
        super( s_extendedKeys );
    }

    public static String[] getDefaultKeys()
    {
        // Returns a copy, so a caller that edits the array cannot change the key list shared by
        // every bean.
        return s_defaultKeys.clone();
    }

    public static String[] getExtendedKeys()
    {
        // Returns a copy, for the same reason as getDefaultKeys.
        return s_extendedKeys.clone();
    }

    /**
     * If no bus id is stored the result is false, even when inBusID is also null. Otherwise
     * String.equals is used, so a null inBusID gives false.
     */
    public boolean busIDMatch( String inBusID )
    {
      String valString = (String)this.getProperty( KEY_BUS_ID );
      if( null != valString )
        return valString.equals( inBusID );
      return false;
    }

    public String getDrawerLocCode()
    {
        return (String)this.getProperty( KEY_DRAWER_LOC_CODE );
    }

    public UnsignedInt8 getBusGrouping()
    {
        return (UnsignedInt8)this.getProperty( KEY_SLOT_BUS_GROUPING );
    }

    public String getBusID()
    {
        return (String) this.getProperty( KEY_BUS_ID );
    }

    public UnsignedInt16 getOwner()
    {
        return (UnsignedInt16) this.getProperty( KEY_SLOT_LPAR_ID );
    }

    public String getOwnerName()
    {
        return (String)this.getProperty( KEY_SLOT_LPAR_NAME );
    }

    public String getDrawerID()
    {
        return (String)this.getProperty( KEY_DRAWER_ID );
    }

    public String getDrcIndex()
    {
        return (String)this.getProperty( KEY_SLOT_DRC_INDEX );
    }

    public UnsignedInt8 getHasOS400Vpd()
    {
        return (UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD );
    }

    /**
     * True for any has_os400_vpd state above NO_OS400_VPD, so both HAS (1) and STALE (2) count as
     * having VPD. For example, a state of 2 passes the > 0 test. A null or 0 state gives false.
     */
    public boolean hasi5OSVpd()
    {
      UnsignedInt8 vpdState = (UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD );
      boolean value = false;
 	if(vpdState != null )
 	{
			if( vpdState.intValue() > NO_OS400_VPD )
			{
			  value = true;
			}
 	}
      return( value );
    }

    public BitSet getIopInfo()
    {
        return( (BitSet)this.getProperty( KEY_SLOT_IOP_INFO ) );
    }

    public UnsignedInt16 getIoPool()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_IOPOOL );
    }

    /**
     * Turns the pool id into display text. A pool of 3 gives "3", while a null pool or 65535 gives
     * the localized UNASSIGNED message from LPARBundle.
     */
    public String getIoPoolString()
    {
        UnsignedInt16 ioPoolID = (UnsignedInt16)this.getProperty( KEY_SLOT_IOPOOL );
        String ret = null;

        // Null or unassigned means no IO pool; otherwise show the pool id.
        if( (null == ioPoolID) || (SLOT_NOT_IN_POOL == ioPoolID.intValue()))
        {
            ret = HSCResourceBundleUtil.getMessage( LPAR_BUNDLE, "UNASSIGNED" );
        }
        else
        {
            ret = ioPoolID.toString();
        }

        return ret;
    }

    public String getLocation()
    {
        return (String)this.getProperty( KEY_SLOT_LOC );
    }

    public String getParentDrcIndex()
    {
        return (String)this.getProperty( KEY_SLOT_PARENT_DRC_INDEX );
    }

    public UnsignedInt16 getPciClass()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_CLASS );
    }

    /**
     * Reading has a side effect: the empty string is written into the bean. After this call,
     * toString, getPropertyHash and getBestKnownDescription see "" instead of null. In
     * getBestKnownDescription, "" is neither null nor the unknown text, so it can become the
     * description.
     */
    public String getPciClassInfo()
    {
        // A missing class info is stored as "" so callers never get null.
        if( null == this.getProperty( KEY_SLOT_PCI_CLASS_INFO ) )
        {
        	setProperty(KEY_SLOT_PCI_CLASS_INFO, "");
        }
    	return (String)this.getProperty( KEY_SLOT_PCI_CLASS_INFO );
    }

    public UnsignedInt16 getPciDeviceId()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_DEVICE_ID );
    }

    public UnsignedInt8 getPciRevisionId()
    {
        return (UnsignedInt8)this.getProperty( KEY_SLOT_PCI_REVISION_ID );
    }

    public UnsignedInt16 getPciSubsDevId()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_SUBS_DEVICE_ID );
    }

    public UnsignedInt16 getPciSubsVendId()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_SUBS_VENDOR_ID );
    }

    public UnsignedInt16 getPciVendorId()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_VENDOR_ID );
    }

    public String getVpdModel()
    {
        return (String)this.getProperty( KEY_SLOT_VPD_MODEL );
    }

    public String getVpdSerial()
    {
        return (String)this.getProperty( KEY_SLOT_VPD_SERIAL );
    }

    public String getVpdType()
    {
        return (String)this.getProperty( KEY_SLOT_VPD_TYPE );
    }

    /**
     * Returns the mm_is_reserved value exactly as stored. The delimited toString writes it only
     * outside command mode.
     */
    public String getRsrvdSlotAttr()
    {
        return (String)this.getProperty( MM_IS_RESERVED );
    }

    public UnsignedInt16[] getFeatureCodes()
    {
        return (UnsignedInt16[])this.getProperty ( KEY_SLOT_FEATURE_CODES );
    }

    public String getDrcName()
    {
        return (String)this.getProperty( KEY_SLOT_DRC_NAME );
    }

    public UnsignedInt8 getOwnerClass()
    {
        return (UnsignedInt8)this.getProperty( KEY_SLOT_LOCK_OWNER_CLASS );
    }

    public UnsignedInt16 getOwnerId()
    {
        return (UnsignedInt16)this.getProperty( KEY_SLOT_LOCK_OWNER_ID );
    }

    /**
     * Reads bit 0 of iop_info through the no-index getProperty form. A missing BitSet gives false.
     */
    public boolean isIOP()
    {
        boolean value = false;
        BitSet flags = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
        if (null != flags)
        {
            value = flags.get( IOPINFO_IOP );
        }
        return( value );
    }

   /**
    * Same test as isIOP(), but on the slot at the given index. getBestKnownDescription(int) uses
    * it so that each slot is judged on its own flags.
    */
   public boolean isIOP(int index)
    {
        boolean value = false;
        BitSet flags = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO, index );
        if (null != flags)
        {
            value = flags.get( IOPINFO_IOP );
        }
        return( value );
    }

   public void setDrawerLocCode( final String inDrawerLocCode )
    {
        this.setProperty( KEY_DRAWER_LOC_CODE, inDrawerLocCode );
    }

    public void setBusGrouping( final UnsignedInt8 inBusGrouping )
    {
        this.setProperty( KEY_SLOT_BUS_GROUPING, inBusGrouping );
    }

    public void setBusID( final String inBusID )
    {
        this.setProperty( KEY_BUS_ID, inBusID );
    }

    /**
     * Storing 65535 here makes the delimited output show "none" for lpar_id. In command mode it
     * also drops lpar_name.
     */
    public void setOwner( final UnsignedInt16 inOwner )
    {
        this.setProperty( KEY_SLOT_LPAR_ID, inOwner );
    }

    public void setOwnerName( final String inOwnerName )
    {
        this.setProperty( KEY_SLOT_LPAR_NAME, inOwnerName );
    }

    public void setDrawerID( final String inDrawerID )
    {
        this.setProperty( KEY_DRAWER_ID, inDrawerID );
    }

    /**
     * The string is later passed to the UnsignedInt32 String constructor by toString, so it must
     * be text that constructor accepts.
     */
    public void setDrcIndex( final String inDRCIndex )
    {
        this.setProperty( KEY_SLOT_DRC_INDEX, inDRCIndex );
    }

    public void setHasOS400Vpd( final UnsignedInt8 inHasOS400Vpd )
    {
        this.setProperty( KEY_SLOT_HAS_OS400_VPD, inHasOS400Vpd );
    }

    /**
     * The bits are indexed by the IOPINFO_* constants. Without bits 0 and 1 both set, every
     * capability value comes out null or is left out.
     */
    public void setIopInfo( final BitSet inIopInfo )
    {
        this.setProperty( KEY_SLOT_IOP_INFO, inIopInfo );
    }

    /**
     * Passing 65535 marks the slot as outside any pool. getIoPoolString then shows UNASSIGNED, and
     * the delimited output shows "none".
     */
    public void setIoPool( final UnsignedInt16 inIoPool )
    {
        this.setProperty( KEY_SLOT_IOPOOL, inIoPool);
    }

    public void setLocation( final String inLocation )
    {
        this.setProperty( KEY_SLOT_LOC, inLocation );
    }

    /**
     * underIOPAndStorageDev reads this value with Long.parseLong, so only decimal digits are
     * usable there. Other text makes the instance version return false.
     */
    public void setParentDrcIndex( final String inParentDrcIndex )
    {
        this.setProperty( KEY_SLOT_PARENT_DRC_INDEX, inParentDrcIndex );
    }

    public void setPciClass( final UnsignedInt16 inPciClass )
    {
        this.setProperty( KEY_SLOT_PCI_CLASS, inPciClass );
    }

    public void setPciClassInfo( final String inPciClassInfo )
    {
        this.setProperty( KEY_SLOT_PCI_CLASS_INFO, inPciClassInfo );
    }

    public void setPciDeviceId( final UnsignedInt16 inPciDeviceId )
    {
        this.setProperty( KEY_SLOT_PCI_DEVICE_ID, inPciDeviceId );
    }

    public void setPciRevisionId( final UnsignedInt8 inPciRevisionId )
    {
        this.setProperty( KEY_SLOT_PCI_REVISION_ID, inPciRevisionId );
    }

    public void setPciSubsDevId( final UnsignedInt16 inPciSubsDevId )
    {
        this.setProperty( KEY_SLOT_PCI_SUBS_DEVICE_ID, inPciSubsDevId );
    }

    public void setPciSubsVendId( final UnsignedInt16 inPciSubsVendId )
    {
        this.setProperty( KEY_SLOT_PCI_SUBS_VENDOR_ID, inPciSubsVendId );
    }

    public void setPciVendorId( final UnsignedInt16 inPciVendorId )
    {
        this.setProperty( KEY_SLOT_PCI_VENDOR_ID, inPciVendorId );
    }

    public void setVpdModel( final String inVpdModel )
    {
        this.setProperty( KEY_SLOT_VPD_MODEL, inVpdModel );
    }

    public void setVpdSerial( final String inVpdSerial )
    {
        this.setProperty( KEY_SLOT_VPD_SERIAL, inVpdSerial );
    }

    public void setVpdType( final String inVpdType )
    {
        this.setProperty( KEY_SLOT_VPD_TYPE, inVpdType );
    }
    
    public void setRsrvdSlotAttr( final String inIsRsrvd )
    {
        this.setProperty( MM_IS_RESERVED, inIsRsrvd );
    }

    /**
     * If the first element is zero and the slot is an IOP, getBestKnownDescription returns the
     * generic IOP text whatever other descriptions exist.
     */
    public void setFeatureCodes( final UnsignedInt16[] inFCArray )
    {
        this.setProperty( KEY_SLOT_FEATURE_CODES, inFCArray );
    }

    public void setDrcName( final String inDrcName )
    {
        this.setProperty( KEY_SLOT_DRC_NAME, inDrcName );
    }

    public void setOwnerClass( final UnsignedInt8 inOwnerClass )
    {
        this.setProperty( KEY_SLOT_LOCK_OWNER_CLASS, inOwnerClass );
    }

    public void setOwnerId( final UnsignedInt16 inOwnerId )
    {
        this.setProperty( KEY_SLOT_LOCK_OWNER_ID, inOwnerId );
    }

    /**
     * Gets the CCIN description.
     */
    public String getCcinDescription()
    {
        return (String)this.getProperty( KEY_CCIN_DESCRIPTION );
    }

    /**
     * Gets the FC descriptions.
     */
    public String [] getFeatureCodeDescriptions()
    {
        return (String [])this.getProperty( KEY_FEATURE_CODE_DESCRIPTIONS );
    }

    /**
     * Set the CCIN description
     * @param inCcinDesc CCIN description
     */
    public void setCcinDescription( final String inCcinDesc )
    {
        this.setProperty( KEY_CCIN_DESCRIPTION, inCcinDesc );
    }

    /**
     * Sets the FC descriptions.
     */
    public void setFeatureCodeDescriptions( final String [] inDescriptions )
    {
        this.setProperty( KEY_FEATURE_CODE_DESCRIPTIONS, inDescriptions );
    }

    //-----------------------------------------------------------------------
    // methods required to support Comparable interface

    /**
     * compareTo
     * @param inCompObj the obj to compare to
     * @return 0 if the same obj
     * @see java.lang.Comparable
     */
    public final int compareTo( final Object inCompObj )
        throws ClassCastException
    {
        // Slots are ordered by plain String comparison of drc_name, so "U1-C10" sorts before
        // "U1-C2" because '1' is less than '2' at the fifth character. If either name is null the
        // result is 0.
        int ret = 0;

        if( this == inCompObj )
        {
            ret = 0;
        }
        else
        {
            // Any argument that is not a PIIOSlotDataBean fails this cast with ClassCastException,
            // as the throws clause declares.
            PIIOSlotDataBean otherBean = (PIIOSlotDataBean) inCompObj;
            
    	    String s1 = (String) this.getProperty( KEY_SLOT_DRC_NAME );
    	    String s2 = (String) otherBean.getProperty( KEY_SLOT_DRC_NAME );
    	    
            if ((s1 != null) && (s2 != null))
            {
            	ret = s1.compareTo(s2);
            }
        }
        return ret;
    }

    /**
     * Prints slot bean
     * @return String describing every slot held by this bean
     */
    public String toString()
    {
        // Walks every slot row (0 to size()-1) and, within it, every key returned by keys(). Each
        // value is read with the indexed getProperty, so multi-slot beans print each slot's own
        // values. Slot numbers in the text start at 1.
        Vector  v = keys();
        StringBuffer sb = new StringBuffer();
        sb.append("Total Slot Number="+this.size()+"\n");
        for (int j=0; j < this.size(); j++) 
        { 	
        	sb.append("[BEGIN of Slot# "+(j+1)+"] \n");
             
        	for (int i=0; i < v.size(); i++) 
            { 
            	String key = (String) v.get(i);
            	// The IOR data is printed separately below
            	if(key.equals("slot_ior_data")){
            		// Skipping the IOR key here keeps it from being printed twice; the block after
            		// this loop prints it on its own.
            		continue;
            	}
            	Object value = this.getProperty( key ,j );
            	sb.append(key + "=" + value);
                sb.append(", ");
            } 
        	
            PIIORSlotBean ioRDeviceData;
            // Read per slot index. A missing IOR bean is printed as "slot_ior_data=null",
            // otherwise its own toString is used.
            ioRDeviceData = (PIIORSlotBean)this.getProperty( KEY_SLOT_IOR_DATA, j );
            if (ioRDeviceData == null) {
            	sb.append("slot_ior_data=null" + ", ");
            }
            else {
            	sb.append("slot_ior_data: "); 
            	sb.append(ioRDeviceData.toString());
        	} 

        	sb.append("[END of Slot# "+(j+1)+"] ");
        } 
        return(sb.toString());
    }

    /**
     * Perform processing common to both return value processing and HMC command CSV processing
     *
     * @param inKeys String array containing all data bean keys we want to retrieve data for
     * @param inHmcCommandMode boolean that indicates if the output is intended for an HMC command
     * @param inDelim the delimeter to use between values
     *
     * @return String delimited data required by outer object to be packaged as CSV data for HMC command or return statement
     */
    public String toString( String[] inKeys,
                            boolean inHmcCommandMode,
                            String inDelim )
    {
        // Each requested key is matched against the branches below, in the order inKeys gives.
        // Keys with no branch write nothing: unit_id, pci_class_info, has_os400_vpd, the owner
        // class and id, the CCIN and feature-code descriptions, and slot_ior_data. Every read uses
        // the no-index getProperty form. inHmcCommandMode makes several branches leave out fields
        // that do not apply.
        Object valObject = null;
        UnsignedInt16[] valArray = null;
        String valString = null;
        CSVRecord csvRecord = new CSVRecord( true, inDelim );

        for( int i = 0; i < inKeys.length; i++ )
        {
            String getKey = inKeys[i];
            if (KEY_DRAWER_LOC_CODE.equals(getKey))
            {
              valString = (String)this.getProperty( KEY_DRAWER_LOC_CODE );
              CSVRecord.append( csvRecord, getKey, valString, inHmcCommandMode );
            }
            else if (KEY_BUS_ID.equals( getKey ) )
            {
              valString = (String)this.getProperty( KEY_BUS_ID );
              CSVRecord.append( csvRecord, getKey, valString, inHmcCommandMode );
            }
            else if (KEY_SLOT_LPAR_ID.equals( getKey ) )
            {
              // A null lpar id or 65535 is written as the text "none"; any other id is written as
              // its object.
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_LPAR_ID );
              if( (null != valObject) && (SLOT_NOT_IN_POOL != ((UnsignedInt16)valObject).intValue()) )
              {
                CSVRecord.append( csvRecord, getKey, valObject, inHmcCommandMode );
              }
              else CSVRecord.append( csvRecord, getKey, "none", inHmcCommandMode );
            }
            else if (KEY_SLOT_LPAR_NAME.equals( getKey ) )
            {
              // The test uses lpar_id, not the name itself. In command mode the name field is left
              // out when the id is null or 65535. Otherwise the name is appended even if it is
              // null.
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_LPAR_ID );
              if( !inHmcCommandMode || ((null != valObject) && (SLOT_NOT_IN_POOL != ((UnsignedInt16)valObject).intValue())) )
              {
                CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_LPAR_NAME ), inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_IOPOOL.equals( getKey ) )
            {
              // The same rule as lpar_id: a null pool or 65535 is written as "none".
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_IOPOOL );
              if( (null != valObject) && (SLOT_NOT_IN_POOL != ((UnsignedInt16)valObject).intValue()) )
              {
                CSVRecord.append( csvRecord, getKey, valObject, inHmcCommandMode );
              }
              else CSVRecord.append( csvRecord, getKey, "none", inHmcCommandMode );
            }
            else if (KEY_SLOT_LOC.equals( getKey ))
            {
                CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_LOC ), inHmcCommandMode );
            }
            else if(KEY_SLOT_DESCRIPTION.equals( getKey ))  
            {
                // The stored description property is not read. The text comes from the no-index
                // getBestKnownDescription fallback chain.
                CSVRecord.append( csvRecord, getKey, getBestKnownDescription(), inHmcCommandMode );
            }
            else if (KEY_SLOT_PCI_VENDOR_ID.equals( getKey ))
            {
              // The PCI id fields are written in hex with ByteUtilities.toHexString. A missing
              // value is passed on as a null String, and CSVRecord decides how that appears.
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_VENDOR_ID );
              if( null != valObject )
              {
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt16)valObject) ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_PCI_DEVICE_ID.equals( getKey ))
            {
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_DEVICE_ID );
              if( null != valObject )
              {
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt16)valObject) ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_PCI_SUBS_VENDOR_ID.equals( getKey ))
            {
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_SUBS_VENDOR_ID );
              if( null != valObject )
              {
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt16)valObject) ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_PCI_SUBS_DEVICE_ID.equals( getKey ))
            {
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_SUBS_DEVICE_ID );
              if( null != valObject )
              {
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt16)valObject) ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_PCI_CLASS.equals( getKey ))
            {
              valObject = (UnsignedInt16)this.getProperty( KEY_SLOT_PCI_CLASS );
              if( null != valObject )
              {
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt16)valObject) ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_PCI_REVISION_ID.equals( getKey ))
            {
              valObject = (UnsignedInt8)this.getProperty( KEY_SLOT_PCI_REVISION_ID );
              if( null != valObject )
              {
                // The revision id uses the width argument 2. The 16-bit ids above use the
                // one-argument form.
                CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( ((UnsignedInt8)valObject), 2 ), inHmcCommandMode );
              }
              else
              {
                CSVRecord.append( csvRecord, getKey, (String)null, inHmcCommandMode );
              }
            }
            else if (KEY_SLOT_BUS_GROUPING.equals(getKey))
            {
                CSVRecord.append(csvRecord, getKey, this.getProperty(KEY_SLOT_BUS_GROUPING), inHmcCommandMode);
            }
            else if (KEY_SLOT_DRC_INDEX.equals( getKey ))
            {
                  // The decimal-form string is rebuilt as an UnsignedInt32 and written in eight
                  // hex digits. A missing value becomes the literal text "null", not a null
                  // reference as in the PCI branches.
                  valString = (String)this.getProperty( KEY_SLOT_DRC_INDEX );
                  if( null != valString )
                  {
                    CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( new UnsignedInt32( valString ), 8 ), inHmcCommandMode );
                  }
                  else
                  {
                    CSVRecord.append( csvRecord, getKey, "null", inHmcCommandMode );
                  }
            }
            else if (KEY_SLOT_IOP_INFO.equals(getKey))
            {
                // Only bit 0 is shown, as "1" or "0". With no BitSet the field holds an empty
                // string, whereas the is_iop branch writes null in that case.
                String s = "";
                BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
                if (null != b)
                {
                    if (b.get( IOPINFO_IOP ))
                        s = "1";
                    else s = "0";
                }
                CSVRecord.append( csvRecord, getKey, s, inHmcCommandMode );
            }
            else if (KEY_SLOT_STALE_OS400_VPD.equals(getKey))
            {
                // Maps the VPD state to a stale flag: HAS (1) gives "0" and STALE (2) gives "1". A
                // missing property counts as NO_OS400_VPD (0), which gives null. In command mode
                // the field is left out only for state 0, so a state of 3 is still written, with a
                // null value.
                String s = null;
                int vpdState = NO_OS400_VPD;
                if( null != this.getProperty( KEY_SLOT_HAS_OS400_VPD ))
                {
                    vpdState = ((UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD )).intValue();
                }
                if( HAS_OS400_VPD == vpdState )
                {
                  s = "0";
                }
                else if( STALE_OS400_VPD == vpdState )
                {
                  s = "1";
                }
                if( !inHmcCommandMode || (NO_OS400_VPD != vpdState) )
                {
                  CSVRecord.append( csvRecord, getKey, s, inHmcCommandMode );
                }
            }
            else if (KEY_SLOT_PARENT_DRC_INDEX.equals(getKey))
            {
                // A missing parent or one whose UnsignedInt32 value is 0 is written as "none". Any
                // other parent is written in eight hex digits.
                UnsignedInt32 iop_id = null;
                if( null != this.getProperty( KEY_SLOT_PARENT_DRC_INDEX ))
                {
                  iop_id = new UnsignedInt32( (String)this.getProperty( KEY_SLOT_PARENT_DRC_INDEX ) );
                }
                if( (null != iop_id) && (0 != iop_id.intValue()) )
                {
                    CSVRecord.append( csvRecord, getKey, ByteUtilities.toHexString( iop_id, 8 ), inHmcCommandMode );
                }
                else CSVRecord.append( csvRecord, getKey, "none", inHmcCommandMode );
            }
            else if (KEY_SLOT_VPD_TYPE.equals(getKey))
            {
                // The VPD type, model and serial branches share one gate. In command mode each
                // field is written only when has_os400_vpd is present and nonzero; outside command
                // mode it is always written.
                valObject = (UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD );
                if( !inHmcCommandMode || ((null != valObject) && (0 != ((UnsignedInt8)valObject).intValue())) )
                {
                  CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_VPD_TYPE ), inHmcCommandMode );
                }
            }
            else if (KEY_SLOT_VPD_MODEL.equals(getKey))
            {
                valObject = (UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD );
                if( !inHmcCommandMode || ((null != valObject) && (0 != ((UnsignedInt8)valObject).intValue())) )
                {
                  CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_VPD_MODEL ), inHmcCommandMode );
                }
            }
            else if (KEY_SLOT_VPD_SERIAL.equals(getKey))
            {
                valObject = (UnsignedInt8)this.getProperty( KEY_SLOT_HAS_OS400_VPD );
                if( !inHmcCommandMode || ((null != valObject) && (0 != ((UnsignedInt8)valObject).intValue())) )
                {
                  CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_VPD_SERIAL ), inHmcCommandMode );
                }
            }
            else if (KEY_SLOT_DRC_NAME.equals(getKey))
            {
                CSVRecord.append( csvRecord, getKey, this.getProperty( KEY_SLOT_DRC_NAME ), inHmcCommandMode );
            }
            else if (KEY_SLOT_FEATURE_CODES.equals(getKey))
            {
                // The feature codes go into a nested CSVRecord, and its toString becomes one field
                // of the outer record. A null array and an empty array both give "none".
                CSVRecord fcRecord = new CSVRecord();
                valArray = (UnsignedInt16[])this.getProperty ( KEY_SLOT_FEATURE_CODES );
                if (valArray != null)
                {
                    for (int j = 0; j < valArray.length; j++)
                    {
                        fcRecord.add(valArray[j]);
                    }
                    
                    if (fcRecord.size() != 0) 
                        CSVRecord.append( csvRecord, getKey, fcRecord.toString(), inHmcCommandMode );
                    else CSVRecord.append( csvRecord, getKey, "none", inHmcCommandMode );
                }
                else CSVRecord.append( csvRecord, getKey, "none", inHmcCommandMode );
            }
            else if( KEY_SLOT_IS_IOP.equals( getKey ) )
            {
            	// Like the iop_info branch but with null instead of an empty string when no BitSet
            	// is stored.
            	String s = null;
                BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
                if (null != b)
                {
                    if (b.get( IOPINFO_IOP ))
                    {
                      s = "1";
                    }
                    else s = "0";
                }
                CSVRecord.append( csvRecord, getKey, s, inHmcCommandMode );
            }
            else if( KEY_SLOT_IOPINFO_STALE.equals( getKey ) )
            {
            	// All the capability branches share this gate. In command mode a field is written
            	// only if the BitSet exists and bits 0 and 1 are both set. getIOPInfoValue then
            	// returns "1" or "0" for the requested bit. For example, bits {0,1,3} give
            	// console_capable "1" and load_source_capable "0". Outside command mode the field
            	// is always written, with null when the gate fails.
            	BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
            	if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
		        {
                  CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CAPS_STALE ), inHmcCommandMode );
                }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CONSOLE_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_LOADSOURCE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_LOADSOURCE_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_LOADSOURCE_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_LOADSOURCE_ATTCH ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_ALTLOADSOURCE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_ALTLOADSOURCE_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_ALTLOADSOURCE_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_ALTLOADSOURCE_ATTCH ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_ECS_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_ECS_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_ECS_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_ECS_ATTCH ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_TWINAX_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CONSOLE_TWINAX_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_TWINAX_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CONSOLE_TWINAX_ATTCH ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_DIRECT_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CONSOLE_DIRECT_CAP ), inHmcCommandMode );
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_LAN_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( !inHmcCommandMode
                  || ((null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN )) )
              {
                CSVRecord.append( csvRecord, getKey, getIOPInfoValue( IOPINFO_CONSOLE_LAN_CAP ), inHmcCommandMode );
              }
            }else if(MM_IS_RESERVED.equals(getKey) )
            {
            	// Written only outside command mode; in command mode the key produces nothing.
            	if(!inHmcCommandMode)
            	{
            		CSVRecord.append( csvRecord, getKey, this.getProperty( MM_IS_RESERVED ), inHmcCommandMode );
            	}
          }
               
        }

        return( csvRecord.toString() );

    }

    /**
     * Tries, in order: the CCIN description, the first feature-code description, the generic IOP
     * text (for IOP slots), the PCI class info, and finally the unknown text. A value that is null
     * or equal to ADAPTER_UNKNOWN falls through to the next step. For example, a null CCIN,
     * feature-code descriptions of {"Disk", "X"} and a non-IOP slot give "Disk".
     */
    public String getBestKnownDescription()
    {
        String desc = null;
        String ccinDesc = null;
        String[] fcDescs = null;
        String classDesc = null;
        UnsignedInt16[] fcValues = null;

        ccinDesc = (String)this.getProperty( KEY_CCIN_DESCRIPTION );
        fcDescs = (String[])this.getProperty( KEY_FEATURE_CODE_DESCRIPTIONS );
        classDesc = (String)this.getProperty( KEY_SLOT_PCI_CLASS_INFO );

        if ((null == ccinDesc) || ccinDesc.equals( ADAPTER_UNKNOWN ))
        {
            // Only element 0 is considered; later feature-code descriptions are never used, even
            // when the first is unknown.
            if ((null == fcDescs) || (fcDescs.length <= 0)
                || (fcDescs[0] == null)
                || ADAPTER_UNKNOWN.equals(fcDescs[0]))
            {
                // The IOP test comes before the class-info test. An IOP whose class info is known
                // still gets the generic IOP text at this step.
                if( this.isIOP() )
                {
                    desc = GENERIC_IOP;
                }
                else if( (null == classDesc) || classDesc.equals( ADAPTER_UNKNOWN ) )
                {
                    desc = ADAPTER_UNKNOWN;
                }
                else desc = classDesc;
            }
            else desc = fcDescs[0];
        }
        else desc = ccinDesc;

        // An IOP whose first feature code is #0000 is shown as a generic IOP.
        fcValues = (UnsignedInt16[])this.getProperty( KEY_SLOT_FEATURE_CODES );

        // This check runs after the whole chain. A zero first feature code on an IOP replaces even
        // a valid CCIN description.
        if ((fcValues != null) && (fcValues.length > 0) &&
            (fcValues[0] != null) && (fcValues[0].intValue() == 0)
         )
        {
            if( this.isIOP() )
            {
                desc = GENERIC_IOP;
            }
        }

        return desc;
    }

    /**
     * The same fallback chain and zero-feature-code override as the no-index version. Every
     * property read and the IOP test use the given slot index.
     */
    public String getBestKnownDescription( final int inIndex )
    {
        String desc = null;
        String ccinDesc = null;
        String[] fcDescs = null;
        String classDesc = null;
        UnsignedInt16[] fcValues = null;

        ccinDesc = (String)this.getProperty( KEY_CCIN_DESCRIPTION, inIndex );
        fcDescs = (String[])this.getProperty( KEY_FEATURE_CODE_DESCRIPTIONS, inIndex );
        classDesc = (String)this.getProperty( KEY_SLOT_PCI_CLASS_INFO, inIndex );

        if ((null == ccinDesc) || ccinDesc.equals( ADAPTER_UNKNOWN ))
        {
            if ((null == fcDescs) || (fcDescs.length <= 0)
                || (fcDescs[0] == null)
                || ADAPTER_UNKNOWN.equals(fcDescs[0]))
            {
                if( this.isIOP( inIndex ) )
                {
                    desc = GENERIC_IOP;
                }
                else if( (null == classDesc) || classDesc.equals( ADAPTER_UNKNOWN ) )
                {
                    desc = ADAPTER_UNKNOWN;
                }
                else desc = classDesc;
            }
            else desc = fcDescs[0];
        }
        else desc = ccinDesc;

        // An IOP whose first feature code is #0000 is shown as a generic IOP.
        fcValues = (UnsignedInt16[])this.getProperty( KEY_SLOT_FEATURE_CODES, inIndex );

        if ((fcValues != null) && (fcValues.length > 0)
            && (fcValues[0] != null)
            && (fcValues[0].intValue() == 0)
            && this.isIOP( inIndex ))
        {
            desc = GENERIC_IOP;
        }

        return( desc );
    }

    /**
     * Returns null unless bit 0 (IOP) and bit 1 (caps known) are both set; otherwise it returns
     * "1" or "0" for the requested bit. For example, bits {0,1} with inBitIndex 4 give "0", and
     * bits {0,4} give null because bit 1 is clear.
     */
    private String getIOPInfoValue( final int inBitIndex )
    {
        String s = null;
        BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
        if( (null != b) && b.get( IOPINFO_IOP ) && b.get( IOPINFO_CAPS_KNOWN ) )
        {
            if( b.get( inBitIndex ) ) s = "1";
            else s = "0";
        }
        return( s );
    }

    /**
     * This method returns true if slot is under an iop with storage devices.
     */
    public boolean underIOPAndStorageDev()
    {
        // The parent drc index is read as a decimal string. A missing or unparsable value returns
        // false right away. The storage test here calls PIHscUtil.isStorageDevice, not the static
        // isStorageDevice in this class.
        UnsignedInt32 parentDrcIndex = null;
        try
        {
          String tmpDrcIndex = getParentDrcIndex();
          if (null == tmpDrcIndex)
        	  return false;
          parentDrcIndex = new UnsignedInt32( Long.parseLong(tmpDrcIndex) );
        }
        catch (NumberFormatException nfe)
        {
        	return false;
        }

        UnsignedInt16 pciClass = null;

        pciClass = getPciClass();
		if(null == pciClass){
			return false;
		}
       
        // True only for a storage class whose parent value equals neither the UnsignedInt32 built
        // from 0L nor the one built from -1L.
        if(PIHscUtil.isStorageDevice(pciClass)
        		&& (parentDrcIndex != null)
        		&& (parentDrcIndex.equals(new UnsignedInt32(0L)) == false) 
        		&&(parentDrcIndex.equals(new UnsignedInt32(-1L)) == false)){
        	
        	return true;
        }
        else{
        	return false;
        }
    }
    
    /**
     * True only when the given value equals SLOT_LOCK_OWNER_NONE (0).
     */
    public static boolean isSlotOwnerNone(int lparId){
    	  return  SLOT_LOCK_OWNER_NONE == lparId;
      
    }
    /**
     * True only when the given value equals SLOT_LOCK_OWNER_HMC (1).
     */
    public static boolean isSlotOwnerHMC(int lparId){
    	  return SLOT_LOCK_OWNER_HMC == lparId;
    }


    
    /**
     * A null class gives false. Classes 0x0100 to 0x01ff are storage unless their low byte is 0x01
     * or 0x02: 0x0104 has low byte 0x04 and gives true, while 0x0101 gives false. Class 0x0c04
     * also gives true, and every other value gives false.
     */
    public static boolean isStorageDevice(UnsignedInt16 theClass){
    	
    	if(theClass == null) {
    		return false;
    	}
    	int theClassValue = theClass.intValue();
    	// Three log lines are written on every non-null call: the class code and two fixed texts.
    	HMCLogger.log(  "classCode = " + theClassValue);
    	HMCLogger.log(  "PIHscConstants.SCSI_DEV_RANGE0 = 256");
    	HMCLogger.log(  "PIHscConstants.SCSI_DEV_RANGE1 = 511");
    	
    	if((theClassValue >= 0x0100) && (theClassValue <= 0x01ff)){
    		// determine non-storage devices in this range
    		int devClass = theClassValue & 0xff;
    		// not a storage device if devClass = 1
    		if(devClass == 0x01) {
    			return false;
    		}
    		// not a storage device if devClass = 2
    		if(devClass == 2) {
    			return false;
    		}
    		return true;
    	} else if(theClass.equals(new UnsignedInt16(0x0c04)) ){
    		// class 0x0c04 also counts as a storage device
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Return true if slot is under an iop with storage devices.
     * 
     * @param iosb
     *            the slot bean
     * @return true if slot is under an iop with storage devices.
     */
    public static boolean underIOPAndStorageDev(PIIOSlotDataBean iosb)
    {
    	// A null bean gives false. A parse failure, including a null parent string, is caught as
    	// Throwable, and its stack trace is printed. That leaves parentDrcIndex null, so the
    	// method returns false.
    	if(iosb ==null) {
    		return false;
    	}
    	
        UnsignedInt32 parentDrcIndex = null;
        try
        {
          parentDrcIndex = new UnsignedInt32( Long.parseLong(iosb.getParentDrcIndex()) );
        }
        catch (Throwable th)
        {
        	th.printStackTrace();
        }

        UnsignedInt16 pciClass = null;

        try {
        	// A failure here is also caught and printed. pciClass then stays null, and
        	// isStorageDevice(null) returns false.
        	pciClass = iosb.getPciClass();
        	
        } catch (Throwable th1) {
        	th1.printStackTrace();
        }
        
        // Uses this class's own isStorageDevice, with the same two excluded parent values as the
        // instance method.
        if(PIIOSlotDataBean.isStorageDevice(pciClass)
        		&& (parentDrcIndex != null)
        		&& (parentDrcIndex.equals(new UnsignedInt32(0L)) == false) 
        		&&(parentDrcIndex.equals(new UnsignedInt32(-1L)) == false)){
        	
        	return true;
        }
     
        return false;
    }


	/**
	 * Builds one map entry per requested key. Feature codes and the IOP flags are computed the
	 * same way as in command-mode toString. Every other key maps to its raw stored value:
	 * drc_index stays a decimal string, PCI ids stay UnsignedInt16 objects, and the description
	 * key gets the stored value, not the best-known one.
	 */
	public HashMap getPropertyHash(String[] inKeys) {
		HashMap<String,Object> hashMap = new HashMap<String, Object>();

        UnsignedInt16[] valArray = null;
     
        for( int i = 0; i < inKeys.length; i++ )
        {
            String getKey = inKeys[i];
            if( KEY_SLOT_FEATURE_CODES.equals(getKey ))
            {
                CSVRecord fcRecord = new CSVRecord();
                valArray = (UnsignedInt16[])this.getProperty ( KEY_SLOT_FEATURE_CODES );
                if (valArray != null)
                {
                    for (int j = 0; j < valArray.length; j++)
                    {
                    	fcRecord.add(valArray[j]);
                    }
                    
                    // A null array and an empty array both map to "none", matching the delimited
                    // output.
                    if (fcRecord.size() != 0) 
                    	hashMap.put( getKey, fcRecord.toString());
                    else hashMap.put( getKey, "none");
                }
                else hashMap.put( getKey, "none");
            }
            else if( KEY_SLOT_IS_IOP.equals( getKey ) )
            {
            	String s = null;
                BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
                if (null != b)
                {
                    if (b.get( IOPINFO_IOP ))
                    {
                      s = "1";
                    }
                    else s = "0";
                }
                // The key is stored even when there is no BitSet, with a null value.
                hashMap.put( getKey, s);
            }
            else if( KEY_SLOT_IOPINFO_STALE.equals( getKey ) )
            {
            	BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
            	// When the gate fails the key is left out of the map altogether, not stored as
            	// null. The same holds for every capability branch below.
            	if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
		        {
            		hashMap.put( getKey, getIOPInfoValue( IOPINFO_CAPS_STALE ));
                }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_CONSOLE_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_LOADSOURCE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_LOADSOURCE_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_LOADSOURCE_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_LOADSOURCE_ATTCH ));
              }
            }
            else if( KEY_SLOT_IOPINFO_ALTLOADSOURCE_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_ALTLOADSOURCE_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_ALTLOADSOURCE_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_ALTLOADSOURCE_ATTCH ));
              }
            }
            else if( KEY_SLOT_IOPINFO_ECS_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_ECS_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_ECS_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_ECS_ATTCH ));
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_TWINAX_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_CONSOLE_TWINAX_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_TWINAX_ATTCH.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_CONSOLE_TWINAX_ATTCH ));
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_DIRECT_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_CONSOLE_DIRECT_CAP ));
              }
            }
            else if( KEY_SLOT_IOPINFO_CONSOLE_LAN_CAP.equals( getKey ) )
            {
              BitSet b = (BitSet)this.getProperty( KEY_SLOT_IOP_INFO );
              if( (null != b) && isIOP() && b.get( IOPINFO_CAPS_KNOWN ) )
              {
            	  hashMap.put( getKey, getIOPInfoValue( IOPINFO_CONSOLE_LAN_CAP ));
              }
            }
            else
            {
            	// The fallback for every other key stores the raw value. That includes vpd_stale,
            	// which is derived from has_os400_vpd in toString but here returns whatever is
            	// stored under its own key.
            	hashMap.put( getKey, this.getProperty( getKey ));
            }
	             
        }
		
		return hashMap;
	}

	@Override
	public HashMap getPropertyHash() {
		// Uses a fresh copy of the extended keys, so the map covers every key in s_defaultKeys in
		// that order.
		return getPropertyHash(getExtendedKeys());
	}

    public PIIORSlotBean getSlotIorData()
    {
        // The IOR bean is read with the no-index getProperty form; toString reads it per slot
        // index instead.
        return (PIIORSlotBean)this.getProperty( KEY_SLOT_IOR_DATA );
    }

    public void setSlotIorData(PIIORSlotBean ioRSlotBean )
    {
         this.setProperty( KEY_SLOT_IOR_DATA, ioRSlotBean );
    }
    
}
