/*
 * Holds the settings of one virtual Ethernet slot as keyed properties on the inherited
 * virtual-slot bean: trunk flag and priority, IEEE 802.1Q flag, port VLAN id, additional VLAN ids,
 * virtual switch, MAC address, and backing or shared device details. Beans are built from a VIOS
 * property bean, from an RObject plus partition identity, or from parallel per-slot vectors of
 * profile data. Static builders group them by partition id or by virtual switch name. A static
 * initializer joins the parent's key lists with this class's key arrays, and capability bits pick
 * which list a caller gets. The keys then drive CSV output, a slash-delimited profile string or a
 * HashMap.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.vio.VioBean;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every value lives in the parent's property store under the KEY_ constants, so getters return
 * null for any key that was never set.
 */
public class PIVirtualEthernetDataBean extends PIVirtualSlotDataBean implements SystemPlanInterface{

   /**
    * Trunk flag values stored under KEY_TRUNK; isTrunkAdapter treats only 1 as a trunk.
    */
   public static final short TRUNK = 1;
   public static final short NON_TRUNK = 0;
   public static final short DEFAULT_TRUNK = NON_TRUNK;
   public static final String STRING_NO_TRUNK = "0";
   public static final String STRING_TRUNK = "1";
   /**
    * Priority 0 means no priority, and setTrunkPriority stores 0 when given null; a real priority
    * falls in 1 to 15.
    */
   public static final short NO_TRUNK_PRIORITY = 0;
   public static final short MIN_TRUNK_PRIORITY = 1;
   public static final short MAX_TRUNK_PRIORITY = 15;
   public static final short IEEE802_1Q = 1;
   public static final short NON_IEEE = 0;
   /**
    * Shared instances that setIeeeCompatible stores, so every bean set through it holds the same
    * UnsignedInt8 object.
    */
   private static final UnsignedInt8 IEEE_COMPATIBLE =  new UnsignedInt8( IEEE802_1Q );
   private static final UnsignedInt8 IEEE_NON_COMPATIBLE = new UnsignedInt8( NON_IEEE );
   public static final String STRING_NO_IEEE = "0";
   public static final String STRING_IEEE = "1";

   /**
    * Slot number and VLAN id bounds: port VLAN ids start at 1, additional VLAN ids at 2, and both
    * stop at 4094.
    */
   public final static short MIN_SLOT_NUMBER = 2; 
   public final static short MIN_VIOS_SLOT_NUMBER = 11;
   public final static short MIN_PORT_VLAN_ID = 1;
   public final static short MIN_ADDL_VLAN_ID = 2;
   public final static short MAX_VLAN_ID = 4094;

   /**
    * Bit indexes into the capabilities BitSet read by getDefaultKeys(BitSet) and
    * getExtendedKeys(BitSet).
    */
   public static final int MAX_CAPABILITIES = 8;
   public static final int TRUNK_PRIORITY_CAPABILITY = 0;
   public static final int VSWITCH_CAPABILITY = 1;
   
   /**
    * Property keys used with setProperty/getProperty and listed in the key arrays that drive
    * output.
    */
   public static final String KEY_ADDITIONAL_VLAN_IDS = "addl_vlan_ids";
   public static final String KEY_BACKING_DEVICES = "backingDevices";
   public static final String KEY_BACKING_DEVICE_PHYS_LOCS = "backingDevicePhyLocs"; 
   public static final String KEY_DEVICE_ATTRIBUTE = "device_Attribute";
   public static final String KEY_HOSTING_LPAR_ID = "hostLparId";
   public static final String KEY_HOST_LPAR_NAME = "hostLparName";
   public static final String KEY_HOSTING_LPAR_NAMES = "hostingLparNames";
   public static final String KEY_HOSTING_LPAR_IDS = "hostingLparIds"; 
   public static final String KEY_IEEE_VIRTUAL_ETHERNET = "ieee_virtual_eth";
   public static final String KEY_MAC_ADDRESS = "mac_addr"; 
   public static final String KEY_PORT_VLAN_ID = "port_vlan_id";
   public static final String KEY_VSWITCH_NAME = "vswitch";
   public static final String KEY_VSWITCH_ID = "vswitch_id";
   public static final String KEY_REMOTE_SLOTS = "remoteSlots";
   public static final String KEY_REMOTE_SLOTS_LOCATION = "remoteSlotsLocations";
   public static final String KEY_SHARED_ADAPTER = "shared_adapter";
   public static final String KEY_CONTROL_CHAN = "control_chan";
   public static final String KEY_TRUNK = "is_trunk";
   public static final String KEY_TRUNK_PRIORITY = "trunk_priority";
   public static final String KEY_VLAN_LIST = "vlanList";
   public static final String KEY_VLAN_IDS = "vlan_ids";
   
   public static final String KEY_BACKING_DEVICE  = "backing_device";
   public static final String KEY_BACKING_DEVICE_LOCATION  = "backing_device_location";
   public static final String KEY_DEV_NAME = "device_name";
   
   /**
    * The static initializer has run before any instance exists, so s_constructorKeys already holds
    * the parent's constructor keys followed by CONSTRUCTOR_KEYS when it reaches the parent.
    */
   public PIVirtualEthernetDataBean(){
      super((short) 1, s_constructorKeys); 
   }
 
   // builds a bean from a VIOS property bean
   protected PIVirtualEthernetDataBean(PropertyBean bean ){
      // Runs the default constructor first so the key set is in place before any property is
      // stored.
      this();
      String val =null;
      // Numeric fields arrive as strings and are parsed into UnsignedInt16 or UnsignedInt8 before
      // they are stored.
      setProperty( "lpar_id", new UnsignedInt16( (String) bean.getProperty("LPARID")));
      setProperty( "lpar_name", (String) bean.getProperty("LPAR_NAME"));
      setSlotNumber(new UnsignedInt16(((String) bean.getProperty("SLOT_ID"))));
      val = (String) bean.getProperty("STATUS");
      UnsignedInt8 uival = null;
      uival = new UnsignedInt8(val);

      setProperty("connect_status", uival);
      val = (String) bean.getProperty("RUNTIME_STATE");
      setProperty("state", new UnsignedInt8 (val));
      setProperty( KEY_SHARED_ADAPTER,(String) bean.getProperty("TARGET_DEVICE"));
      setProperty( KEY_CONTROL_CHAN,(String) bean.getProperty("CONTROL_CHAN"));
      setProperty(KEY_BACKING_DEVICE, (String) bean.getProperty("BACKING_DEVICE"));
      setProperty(KEY_BACKING_DEVICE_LOCATION,(String) bean.getProperty("BACKING_DEVICE_PHYLOC"));
      setProperty( "slot_name",(String) bean.getProperty("SLOT_NAME"));
       
      // List-valued fields are stored as the ArrayList objects held by the source bean.
      setProperty(KEY_HOSTING_LPAR_NAMES, (ArrayList) bean.getProperty("HOSTING_LPARNAMES"));
      setProperty(KEY_HOSTING_LPAR_IDS, (ArrayList) bean.getProperty("HOSTING_LPARIDS"));
      setProperty(KEY_BACKING_DEVICES, (ArrayList)bean.getProperty("BACKING_DEVICES"));
      setProperty(KEY_BACKING_DEVICE_PHYS_LOCS, (ArrayList) bean.getProperty("BACKIND_DEVICES_PHYLOCS"));
      setProperty("drc_name", (String) bean.getProperty("SLOT_PHYLOC"));
      setProperty(KEY_VLAN_LIST, (ArrayList) bean.getProperty("VLANS"));
      setProperty( KEY_DEVICE_ATTRIBUTE,  new UnsignedInt8( (String) bean.getProperty("TYPE")));                  
      setTrunk( new UnsignedInt8( (String) bean.getProperty("TRUNK_ADAPTER") )   );                  
      setTrunkPriority( new UnsignedInt8( (String) bean.getProperty("TRUNK_PRIORITY")));
      setProperty(KEY_REMOTE_SLOTS, (ArrayList) bean.getProperty("REMOTE_SLOTS"));    
      setProperty( KEY_REMOTE_SLOTS_LOCATION, (ArrayList) bean.getProperty("REMOTE_SLOTS_LOCATIONS"));    
      setIeee( new UnsignedInt8( (String) bean.getProperty("IEEE")));         
      setVSwitchName( (String) bean.getProperty("VSWITCH_NAME"));
      setVSwitchId( new UnsignedInt8( (String) bean.getProperty("VSWITCH_ID")));
      setPvid( new UnsignedInt16( (String) bean.getProperty("PORT_VLAN_ID")));
      String macAddr = (String) bean.getProperty("MAC_ADDRESS");
      setProperty( KEY_MAC_ADDRESS , macAddr );
      setRequired( Boolean.valueOf( (String) bean.getProperty("IS_REQUIRED")).booleanValue()); 
      setRequired( Boolean.valueOf( (String) bean.getProperty("IS_REQUIRED")).booleanValue());

      // Reads back the VLANS list stored above and needs the pvid set a few lines earlier.
      // Example: VLANS ["1","5","7"] with pvid 1 gives additional ids [5, 7].
      ArrayList avlans = (ArrayList) this.getProperty(KEY_VLAN_LIST);
      if( avlans != null ){
         // Every VLAN in the list other than the pvid is kept as an additional VLAN id.
         ArrayList addlVids = new ArrayList();
         for( int i = 0; i < avlans.size(); i++  ){
            UnsignedInt16 vlan = new UnsignedInt16( (String) avlans.get(i) );
            if( vlan.intValue() != getPvid().intValue()) // skip pvid
               addlVids.add( vlan );
         }
         // Runs only when a VLAN list exists; otherwise KEY_ADDITIONAL_VLAN_IDS stays unset.
         setAdditionalVids( (UnsignedInt16[]) addlVids.toArray( new UnsignedInt16[ addlVids.size() ] ) );
      }
   }
   
   //custom constructor
   public PIVirtualEthernetDataBean( RObject rObj, String lparId, String lparName, boolean isRequired, UnsignedInt16[] additionalVids ) throws RException{

      this(); // standard virtual slot keys for ethernet   
      setPartitionID( new UnsignedInt16( LparUtils.getPartitionId( lparId )));
      setPartitionName( lparName );
      setSlotNumber( new UnsignedInt16( (String)rObj.getProperty("Name")) );                    
      setRuntimeState( (UnsignedInt8) rObj.getProperty("RuntimeState") );
      setVSwitchId( (UnsignedInt8) rObj.getProperty("vSwitchID") );
      setPvid( (UnsignedInt16) rObj.getProperty("PVlanID"));

      Boolean isRequiredRObj = (Boolean) rObj.getProperty("Required");
      // setRequired runs only when the RObject carries "Required"; otherwise the bean keeps
      // whatever the parent constructor left.
      if( isRequiredRObj != null ){
         setRequired( isRequiredRObj.booleanValue ());
      }
      	String prop = (String) rObj.getProperty("DrcName");
      	setDRCName( prop );

      setIeee( (UnsignedInt8) rObj.getProperty("IsIEEE"));
      setMacAddress( (String) rObj.getProperty("MACAddress"));
      if( isRequired ){
         setTrunk( new UnsignedInt8( TRUNK ));
         setTrunkPriority( (UnsignedInt8) rObj.getProperty("TrunkPriority"));
      }else{
         setTrunk( new UnsignedInt8( NON_TRUNK ));
         // setTrunkPriority turns this null into 0, so a non-trunk bean always holds priority 0.
         setTrunkPriority( null );
      }

      setAdditionalVids( additionalVids );
   }
   
   /**
    * Same steps as the constructor above, then stores the given virtual switch name last.
    */
   public PIVirtualEthernetDataBean( RObject rObj, String lparId, String lparName, boolean isRequired, UnsignedInt16[] additionalVids, String vSwitchName ) throws RException{

      this(); // standard virtual slot keys for ethernet   
      setPartitionID( new UnsignedInt16( LparUtils.getPartitionId( lparId )));
      setPartitionName( lparName );
      setSlotNumber( new UnsignedInt16( (String)rObj.getProperty("Name")) );                    
      setRuntimeState( (UnsignedInt8) rObj.getProperty("RuntimeState") );
      setVSwitchId( (UnsignedInt8) rObj.getProperty("vSwitchID") );
      setPvid( (UnsignedInt16) rObj.getProperty("PVlanID"));

      Boolean isRequiredRObj = (Boolean) rObj.getProperty("Required");
      if( isRequiredRObj != null ){
         setRequired( isRequiredRObj.booleanValue ());
      }
      	String prop = (String) rObj.getProperty("DrcName");
      	setDRCName( prop );

      setIeee( (UnsignedInt8) rObj.getProperty("IsIEEE"));
      setMacAddress( (String) rObj.getProperty("MACAddress"));
      if( isRequired ){
         setTrunk( new UnsignedInt8( TRUNK ));
         setTrunkPriority( (UnsignedInt8) rObj.getProperty("TrunkPriority"));
      }else{
         setTrunk( new UnsignedInt8( NON_TRUNK ));
         setTrunkPriority( null );
      }

      setAdditionalVids( additionalVids );
      setVSwitchName(vSwitchName);
   }
   
   /**
    * Builds a bean from one slot's entries in profile data. isRequired is passed as a String to
    * the parent's setRequired(String), and a null vSwitchId is stored as 0 by setVSwitchId.
    */
   public PIVirtualEthernetDataBean( UnsignedInt16 slotNumber, UnsignedInt8 ieeeType, UnsignedInt8 trunkType, UnsignedInt8 trunkPriority, 
         String isRequired, UnsignedInt8 vSwitchId, UnsignedInt16 pvid, UnsignedInt16[] additionalVids ){ 
      this();
      setSlotNumber( slotNumber );   
      setIeee( ieeeType ); 
      setVSwitchId(vSwitchId);
      setPvid( pvid );
      setRequired( isRequired );
      setTrunk( trunkType );
      setTrunkPriority( trunkPriority );
      setAdditionalVids( additionalVids );
   }
   
   /**
    * Unlike the overload above, setVSwitchId is never called here, so KEY_VSWITCH_ID stays unset.
    */
   public PIVirtualEthernetDataBean( UnsignedInt16 slotNumber, UnsignedInt8 ieeeType, UnsignedInt8 trunkType, UnsignedInt8 trunkPriority, 
         String isRequired, UnsignedInt16 pvid, UnsignedInt16[] additionalVids ){ 
      this();
      setSlotNumber( slotNumber );   
      setIeee( ieeeType ); 
      setPvid( pvid );
      setRequired( isRequired );
      setTrunk( trunkType );
      setTrunkPriority( trunkPriority );
      setAdditionalVids( additionalVids );
   }

  
   /**
    * Reads parallel vectors from profile data, where index i of each vector describes slot i.
    * Additional VLAN ids for all slots sit in one flat "AddVlans" vector, split by the per-slot
    * counts in "AddVlanNum". Each bean is put into ethernetSlots keyed by its slot id, so a
    * repeated id replaces the earlier bean. Without "VirtualLanSlotIDs" the method returns and
    * leaves the map unchanged.
    */
   public static void createBeansFromProfileData( Hashtable vSwitchProfileData, Map ethernetSlots ){
      Vector slotIds  = (Vector) vSwitchProfileData.get("VirtualLanSlotIDs");

         if( null == slotIds ){
            return;
         }
         // additional vids of all slots are stored in one list, split by the per-slot counts
         Vector ieeeTypes = (Vector) vSwitchProfileData.get("IEEE");
         Vector trunkTypes = (Vector) vSwitchProfileData.get("VLANTrunkAdapter");
         Vector trunkPriorities = (Vector) vSwitchProfileData.get("VLANTrunkPriority");
         Vector requiredSlots = (Vector) vSwitchProfileData.get("VLANSlotReqDesAttribute");
         Vector pvids = (Vector ) vSwitchProfileData.get("PVLANID");
         Vector vSwitchIds = (Vector ) vSwitchProfileData.get("vSwitchID");
         Vector addlVidsCount = (Vector ) vSwitchProfileData.get("AddVlanNum");
         Vector addlVids = (Vector ) vSwitchProfileData.get("AddVlans");
         // Position in the flat AddVlans vector; it carries over from slot to slot. Example:
         // counts [2,0,1] and AddVlans [10,20,30] give slot 0 [10,20], slot 1 [] and slot 2 [30].
         int addVidIndex = 0;
         for( int i = 0; i < slotIds.size(); i++ ){
            UnsignedInt16 slotId = (UnsignedInt16) slotIds.get( i); 
            UnsignedInt16 addVidCount = (UnsignedInt16) addlVidsCount.get( i );
            UnsignedInt16[] slotAddlVids = new UnsignedInt16[ addVidCount.intValue() ];
            for( int j = 0; j < addVidCount.intValue(); j++ ){
               slotAddlVids[j] = (UnsignedInt16) addlVids.get(addVidIndex );
               addVidIndex++;
            }
            PIVirtualEthernetDataBean vethBean = null;
            // Uses the overload that takes a vswitch id only when the profile data has a
            // "vSwitchID" vector.
            if( vSwitchIds != null )
            {
               UnsignedInt8 vswitchId = (UnsignedInt8)vSwitchIds.get(i);
            		   HMCLogger.log("vnet: PIVirtualEthernetDataBean: vSwitchId = " + vswitchId);
         
            		   vethBean  = new PIVirtualEthernetDataBean( slotId, 
                            (UnsignedInt8)ieeeTypes.get(i), 
                            (UnsignedInt8)trunkTypes.get(i), 
                            (UnsignedInt8)trunkPriorities.get(i), 
                            (String) requiredSlots.get(i),
                            vswitchId,
                            (UnsignedInt16) pvids.get(i), 
                            slotAddlVids );
            }
            else {
            		   vethBean  = new PIVirtualEthernetDataBean( slotId, 
                            (UnsignedInt8)ieeeTypes.get(i), 
                            (UnsignedInt8)trunkTypes.get(i), 
                            (UnsignedInt8)trunkPriorities.get(i), 
                            (String) requiredSlots.get(i),
                            (UnsignedInt16) pvids.get(i), 
                            slotAddlVids );
            }
            
            HMCLogger.log("eth bean: " + vethBean.toString());  
            ethernetSlots.put( slotId, vethBean  );

       }
   }

  /**
   * Casts lpar_id and calls toString on it, so an unset partition id throws NullPointerException.
   */
  public String getLparID() {
       return ((UnsignedInt16)this.getProperty("lpar_id")).toString();
     }
   
   public String getLparName() {
       return (String)this.getProperty("lpar_name");
     }
   
   public UnsignedInt8 getAdapterType()
   {
	   return (UnsignedInt8)this.getProperty( PIVirtualEthernetDataBean.KEY_DEVICE_ATTRIBUTE);
   }
   
   /**
    * True only when the device attribute, stored from "TYPE" by the property-bean constructor,
    * equals 0; an unset attribute throws NullPointerException on unboxing.
    */
   public boolean isClientAdapterType()
   {
	   short deviceAtrribute =  ((UnsignedInt8)this.getProperty( PIVirtualEthernetDataBean.KEY_DEVICE_ATTRIBUTE)).shortValue();
	   return (0 == deviceAtrribute);
   }
   
   public ArrayList getRemoteSlots() {
	   return (ArrayList) getProperty(PIVirtualEthernetDataBean.KEY_REMOTE_SLOTS);
   }
     
   public ArrayList getRemoteSlotsLocations() {
       return (ArrayList) getProperty(PIVirtualEthernetDataBean.KEY_REMOTE_SLOTS_LOCATION);
   }
   
   
   /**
    * Cached key lists filled by the static initializer; callers get clones of them.
    */
   private static String[] s_defaultKeys = null;
   private static String[] s_defaultKeysNoTrunkPriority = null;
   private static String[] s_defaultKeysVSwitchCapable = null;

   /**
    * The order of these keys sets the column order of toString output for lists built from them.
    */
   private final static String[] VIRTUAL_ETHERNET_KEYS = {
      PIVirtualEthernetDataBean.KEY_TRUNK,
      PIVirtualEthernetDataBean.KEY_TRUNK_PRIORITY,
      PIVirtualEthernetDataBean.KEY_IEEE_VIRTUAL_ETHERNET,
      PIVirtualEthernetDataBean.KEY_PORT_VLAN_ID,
      PIVirtualEthernetDataBean.KEY_ADDITIONAL_VLAN_IDS,
      PIVirtualEthernetDataBean.KEY_MAC_ADDRESS
   };

   /**
    * Same as VIRTUAL_ETHERNET_KEYS without trunk priority, used when the trunk-priority capability
    * bit is clear.
    */
   private final static String[] VIRTUAL_ETHERNET_KEYS_NO_TRUNK_PRIORITY = {
      PIVirtualEthernetDataBean.KEY_TRUNK,
      PIVirtualEthernetDataBean.KEY_IEEE_VIRTUAL_ETHERNET,
      PIVirtualEthernetDataBean.KEY_PORT_VLAN_ID,
      PIVirtualEthernetDataBean.KEY_ADDITIONAL_VLAN_IDS,
      PIVirtualEthernetDataBean.KEY_MAC_ADDRESS
   };
   
   /**
    * Adds the vswitch name between the port VLAN id and the additional VLAN ids.
    */
   private final static String[] VIRTUAL_ETHERNET_KEYS_VSWITCH_CAPABLE = {
      PIVirtualEthernetDataBean.KEY_TRUNK,
      PIVirtualEthernetDataBean.KEY_TRUNK_PRIORITY,
      PIVirtualEthernetDataBean.KEY_IEEE_VIRTUAL_ETHERNET,
      PIVirtualEthernetDataBean.KEY_PORT_VLAN_ID,
      PIVirtualEthernetDataBean.KEY_VSWITCH_NAME,
      PIVirtualEthernetDataBean.KEY_ADDITIONAL_VLAN_IDS,
      PIVirtualEthernetDataBean.KEY_MAC_ADDRESS
   };

   /**
    * Appended only to the "all keys" lists; containsExtendedKey matches against exactly these.
    */
   private final static String[] EXTENDED_KEYS = {
      "connect_status",
      "drc_name",
      PIVirtualEthernetDataBean.KEY_SHARED_ADAPTER,
      PIVirtualEthernetDataBean.KEY_BACKING_DEVICE,
      PIVirtualEthernetDataBean.KEY_DEV_NAME
   };

   
   /**
    * Appended to the parent's constructor keys and handed to the parent by the default
    * constructor.
    */
   private final static String[] CONSTRUCTOR_KEYS = {
		KEY_ADDITIONAL_VLAN_IDS ,
		KEY_BACKING_DEVICES,
		KEY_BACKING_DEVICE_PHYS_LOCS,
		KEY_DEVICE_ATTRIBUTE,
		KEY_HOSTING_LPAR_ID,
		KEY_HOST_LPAR_NAME,
		KEY_HOSTING_LPAR_NAMES,
		KEY_HOSTING_LPAR_IDS,
		KEY_IEEE_VIRTUAL_ETHERNET,
		KEY_MAC_ADDRESS,
		KEY_PORT_VLAN_ID,
		KEY_VSWITCH_NAME,
		KEY_VSWITCH_ID,
		KEY_REMOTE_SLOTS ,
		KEY_REMOTE_SLOTS_LOCATION,
		KEY_SHARED_ADAPTER,
		KEY_CONTROL_CHAN,
		KEY_TRUNK,
		KEY_TRUNK_PRIORITY,	
		KEY_VLAN_LIST,
		KEY_BACKING_DEVICE,
		KEY_BACKING_DEVICE_LOCATION
   };
   
   private static String[] s_allKeys = null;
   private static String[] s_constructorKeys = null;
   private static String[] s_allKeysNoTrunkPriority = null;
   private static String[] s_allKeysVSwitchCapable = null;
   
   static {
	   // Each list is the parent's keys followed by this class's keys. Example: with P parent
	   // keys, s_defaultKeys has P + 6 entries and s_allKeys has P + 6 + 5.
	   String[] parentKeys = PIVirtualSlotDataBean.getExtendedKeys();
	   String[] parentConstructorKeys = PIVirtualSlotDataBean.getConstructorKeys();
	   
       s_defaultKeys = new String[parentKeys.length + VIRTUAL_ETHERNET_KEYS.length];
       System.arraycopy( parentKeys, 0, s_defaultKeys, 0, parentKeys.length );
       System.arraycopy( VIRTUAL_ETHERNET_KEYS, 0, s_defaultKeys, parentKeys.length, VIRTUAL_ETHERNET_KEYS.length );

       s_defaultKeysNoTrunkPriority = new String[parentKeys.length + VIRTUAL_ETHERNET_KEYS_NO_TRUNK_PRIORITY.length];
       System.arraycopy( parentKeys, 0, s_defaultKeysNoTrunkPriority, 0, parentKeys.length );
       System.arraycopy( VIRTUAL_ETHERNET_KEYS_NO_TRUNK_PRIORITY, 0, s_defaultKeysNoTrunkPriority, parentKeys.length, VIRTUAL_ETHERNET_KEYS_NO_TRUNK_PRIORITY.length );
       
       s_defaultKeysVSwitchCapable = new String[parentKeys.length + VIRTUAL_ETHERNET_KEYS_VSWITCH_CAPABLE.length];
       System.arraycopy( parentKeys, 0, s_defaultKeysVSwitchCapable, 0, parentKeys.length );
       System.arraycopy( VIRTUAL_ETHERNET_KEYS_VSWITCH_CAPABLE, 0, s_defaultKeysVSwitchCapable, parentKeys.length, VIRTUAL_ETHERNET_KEYS_VSWITCH_CAPABLE.length );
       
       s_allKeys = new String[s_defaultKeys.length + EXTENDED_KEYS.length];
       System.arraycopy( s_defaultKeys, 0, s_allKeys, 0, s_defaultKeys.length );
       System.arraycopy( EXTENDED_KEYS, 0, s_allKeys, s_defaultKeys.length, EXTENDED_KEYS.length );
   
       s_allKeysNoTrunkPriority = new String[s_defaultKeysNoTrunkPriority.length + EXTENDED_KEYS.length];
       System.arraycopy( s_defaultKeysNoTrunkPriority, 0, s_allKeysNoTrunkPriority, 0, s_defaultKeysNoTrunkPriority.length );
       System.arraycopy( EXTENDED_KEYS, 0, s_allKeysNoTrunkPriority, s_defaultKeysNoTrunkPriority.length, EXTENDED_KEYS.length );
       
       s_allKeysVSwitchCapable = new String[s_defaultKeysVSwitchCapable.length + EXTENDED_KEYS.length];
       System.arraycopy( s_defaultKeysVSwitchCapable, 0, s_allKeysVSwitchCapable, 0, s_defaultKeysVSwitchCapable.length );
       System.arraycopy( EXTENDED_KEYS, 0, s_allKeysVSwitchCapable, s_defaultKeysVSwitchCapable.length, EXTENDED_KEYS.length );
       
       s_constructorKeys = new String[parentConstructorKeys.length + CONSTRUCTOR_KEYS.length];
       System.arraycopy( parentConstructorKeys, 0, s_constructorKeys, 0, parentConstructorKeys.length );
       System.arraycopy( CONSTRUCTOR_KEYS, 0, s_constructorKeys, parentConstructorKeys.length, CONSTRUCTOR_KEYS.length );
   }

   
   
   /**
    * Returns a clone so callers cannot change the shared cached array.
    */
   public static String[] getDefaultKeys()
   {
       return s_defaultKeys.clone();  
   }

   /**
    * Returns the supported virtual ethernet keys based on certain capabilities.
    * 
    * @param capabilities
    * @return supported virtual ethernet keys
    */
   public static String[] getDefaultKeys( BitSet capabilities )
   {
	   // A clear trunk-priority bit takes precedence over the vswitch bit. Bits {1} give the
	   // no-priority list (also without vswitch name), {0,1} give the vswitch list and {0} the
	   // default list. A null BitSet throws NullPointerException.
	   if( !capabilities.get( TRUNK_PRIORITY_CAPABILITY ))
	   {
		   return s_defaultKeysNoTrunkPriority.clone();
	   }
	   else if( capabilities.get( VSWITCH_CAPABILITY ))
	   {
		   return s_defaultKeysVSwitchCapable.clone();
	   }
	   else
	   {
		   return s_defaultKeys.clone();
	   }
   }

   public static String[] getExtendedKeys()
   {
       return s_allKeys.clone();
   }
    

   /**
    * Returns the specified extended keys based on certain capabilities.
    * 
    * @param capabilities
    * @return requested virtual ethernet keys
    */   
   public static String[] getExtendedKeys( BitSet capabilities ) 
   {
	   // Same selection as getDefaultKeys(BitSet), with the extended keys appended to each list.
	   if( !capabilities.get( TRUNK_PRIORITY_CAPABILITY ))
	   {
		   return s_allKeysNoTrunkPriority.clone();
	   }
	   else if( capabilities.get( VSWITCH_CAPABILITY ))
	   {
		   return s_allKeysVSwitchCapable.clone();
	   }
	   else
	   {
		   return s_allKeys.clone();
	   }
   }
   
   /**
    * Returns true at the first key equal to any EXTENDED_KEYS entry; an empty array gives false
    * and a null element throws NullPointerException.
    */
   public static boolean containsExtendedKey( String[] keys )
   {
       for( int i = 0; i < keys.length; i++ )
       {
           for( int j = 0; j < EXTENDED_KEYS.length; j++ )
           {
               if( keys[i].equals( EXTENDED_KEYS[j] ))
               { return true; }
           }
       }
       
       return false;
   }

   public UnsignedInt8 getIeee()
   {
	   return (UnsignedInt8) getProperty( KEY_IEEE_VIRTUAL_ETHERNET );
   }

   /**
    * An unset IEEE flag reads as false; only the value 1 (IEEE802_1Q) reads as true.
    */
   public boolean isIeeeCompatible(){
	  UnsignedInt8 val = (UnsignedInt8)getProperty( KEY_IEEE_VIRTUAL_ETHERNET );
	  if( null == val ){ 
		  return false;
	  }
      return  val.shortValue() == IEEE802_1Q; 
   }

   public void setIeeeCompatible( boolean b ){
      if( b ) {
         setIeee( IEEE_COMPATIBLE );
      }else{
         setIeee( IEEE_NON_COMPATIBLE );
      }
   }
   
   public void setIeee( UnsignedInt8 b ){
      setProperty( KEY_IEEE_VIRTUAL_ETHERNET, b);
   }


   public UnsignedInt16[] getAdditionalVids(){
      return  (UnsignedInt16[] ) getProperty( KEY_ADDITIONAL_VLAN_IDS );
   }
   
   public UnsignedInt16 getPvid(){
      return (UnsignedInt16) getProperty( KEY_PORT_VLAN_ID );
   }
   
   /**
    * Logs the name through HMCLogger, then reads the property again to return it.
    */
   public String getVSwitchName() {
      TRC(this.getClass().getName() + ".getVSwitchName: " + (String) getProperty( KEY_VSWITCH_NAME ));
	   return (String) getProperty( KEY_VSWITCH_NAME );
   }
   
   public void setAdditionalVids( UnsignedInt16 [] i  ){
      setProperty( KEY_ADDITIONAL_VLAN_IDS, i );
   }
   
   public void setPvid( UnsignedInt16 i  ){
	  setProperty( KEY_PORT_VLAN_ID, i );
   }
   
   public void setVSwitchName(String vSwitchName ) {
	   TRC(this.getClass().getName() + ".setVSwitchName: " + vSwitchName );
	  setProperty( KEY_VSWITCH_NAME, vSwitchName );
   }

   public void setVSwitchId(UnsignedInt8 vSwitchId )
   {
	   // A null id is stored as 0, so the vswitch id key is never left null after this call.
	   if( vSwitchId == null ) 
	   {
		   vSwitchId = new UnsignedInt8( (short)0 ); 
	   }
	   setProperty( KEY_VSWITCH_ID, vSwitchId );
   }
   
   public UnsignedInt8 getVSwitchId() {
	   return (UnsignedInt8) getProperty( KEY_VSWITCH_ID );
   }

   /**
    * Joins the additional VLAN ids through a CSVRecord with a comma delimiter; an unset array adds
    * nothing and returns the empty record's string.
    */
   public String getAdditionalVidsString(){
      CSVRecord rec = new CSVRecord( true, ",");
      UnsignedInt16 [] vlans = (UnsignedInt16 [] ) getProperty( KEY_ADDITIONAL_VLAN_IDS);
      if( vlans != null  ){
         for( int i =0; i < vlans.length; i++ ) 
            rec.add( vlans[i] );        
      }
      return rec.toString();
     
   }
   
   public UnsignedInt8 getTrunk(){
      return (UnsignedInt8) getProperty( KEY_TRUNK );
   }
   
   /**
    * An unset flag reads as not trunk; only the value 1 counts as trunk.
    */
   public boolean isTrunkAdapter(){
	  UnsignedInt8 val =  (UnsignedInt8) getProperty( KEY_TRUNK );
	  if( null == val ){
		  return false;
	  }
      return (val.intValue()== TRUNK);
   }

   public void setTrunk( UnsignedInt8 b ){
      setProperty( KEY_TRUNK, b );  
   }
   
   public UnsignedInt8 getTrunkPriority()
   {
	   return (UnsignedInt8) getProperty( KEY_TRUNK_PRIORITY );
   }
   public void setTrunkPriority(  UnsignedInt8 trunkPriority ){
      // Null becomes 0 (no priority), so readers of this key after a call never see null.
      if( null == trunkPriority  ){
         trunkPriority = new UnsignedInt8(  (short) 0);
      }
      setProperty( KEY_TRUNK_PRIORITY, trunkPriority );
   }
   public void setMacAddress( String macAddr ){
	      setProperty( KEY_MAC_ADDRESS, macAddr );
   }
   public String   getMacAddress(  ){
      return (String)getProperty( KEY_MAC_ADDRESS );
   }
   public  String getBackingDevice() {
	   return (String) getProperty(KEY_BACKING_DEVICE);
   }
   public void setBackingDevice(String backingDevice) {
       this.setProperty(KEY_BACKING_DEVICE, backingDevice);
   }
   public  String getBackingDeviceLocation() {
	   return (String) getProperty(KEY_BACKING_DEVICE_LOCATION);
   }
   public  String getSharedAdapter() {
	   return (String) getProperty(KEY_SHARED_ADAPTER);
   }
   public  void setSharedAdapter(String sharedAdapter){
	   setProperty( KEY_SHARED_ADAPTER, sharedAdapter);
   }
   public  String getControlChannel() {
	   return (String) getProperty(KEY_CONTROL_CHAN);
   }
   public  void setControlChannel(String controlChannel){
	   setProperty( KEY_CONTROL_CHAN, controlChannel);
   }
   public UnsignedInt16 getHostingLparId( ) {
	   return (UnsignedInt16) getProperty(KEY_HOSTING_LPAR_ID);
   }
   public void setHostingLparId( UnsignedInt16 hostLparId )
   {
	   setProperty(KEY_HOSTING_LPAR_ID, hostLparId );
   }
   
   public String getHostLparName() {
	   return (String) getProperty(KEY_HOST_LPAR_NAME);
   }
   public void setHostLparName( String hostLparName ) {
	   setProperty(KEY_HOST_LPAR_NAME, hostLparName );
   }
   
   public ArrayList getHostingLparNames () {
	    return (ArrayList) getProperty (KEY_HOSTING_LPAR_NAMES );
	}
   public ArrayList getHostingLparIds () {
	    return (ArrayList) getProperty (KEY_HOSTING_LPAR_IDS);
	}
   public ArrayList getBackingDevices() {
		return (ArrayList) this.getProperty(KEY_BACKING_DEVICES);	
	}
   public ArrayList getBackingDevicesPhyLocs () {
	  return (ArrayList) this.getProperty( KEY_BACKING_DEVICE_PHYS_LOCS);
   }
   public ArrayList getVlanList(){
	   return (ArrayList) this.getProperty( KEY_VLAN_LIST);
   }
   
    /**
     * Appends one field per key, in the order given, to a CSVRecord using the delimiter; keys not
     * handled here go to the parent's appendCSVRecord. Several string fields print "unavailable"
     * when unset. For trunk priority, a labeled record leaves the field out for a non-trunk bean,
     * while an unlabeled record writes "unavailable" so each key still gets a field.
     */
    public String toString(String[] keys, boolean labeled, String delimiter){
    	
       CSVRecord rec = new CSVRecord( true,delimiter );
       String key = null;
       for( int i = 0; i < keys.length; i++ ){

          key  = keys[i];         
          // Written as "1" or "0" from isIeeeCompatible, so an unset flag prints "0".
          if( KEY_IEEE_VIRTUAL_ETHERNET .equals( key )  ){
            CSVRecord.append( rec, key, getIeeeString(), labeled );          
          }else if( KEY_PORT_VLAN_ID.equals( key ) ){
        	  // report "unavailable" when no pvid is set
        	 Object val = getProperty(KEY_PORT_VLAN_ID);
        	 if (val != null) {
        	    CSVRecord.append( rec, key, val, labeled );
        	 } else {
        	     CSVRecord.append( rec, key, "unavailable", labeled );
        	 }
          }else if( KEY_VSWITCH_NAME.equals( key ) ){
        	    CSVRecord.append( rec, key, getVSwitchName(), labeled );
          }else if( KEY_ADDITIONAL_VLAN_IDS .equals( key )  ){
            CSVRecord.append( rec, key, getAdditionalVidsString(), labeled );
          }else if( KEY_TRUNK.equals( key )  ){
             CSVRecord.append( rec, key,  getTrunkString(), labeled );
          }else if( KEY_TRUNK_PRIORITY.equals( key )  ){
              boolean isTrunkAdapter = isTrunkAdapter();
              if( !labeled || isTrunkAdapter ){
                  if( isTrunkAdapter )
                     CSVRecord.append( rec, key, getTrunkPriority(), labeled );
                  else
                	     CSVRecord.append( rec, key, "unavailable", labeled );
              }
           }else if( KEY_MAC_ADDRESS .equals( key )  ){
	        	 Object val = getProperty(KEY_MAC_ADDRESS);
	        	 if (val != null) {
	        	    CSVRecord.append( rec, key, val, labeled );
	        	 } else {
	        	     CSVRecord.append( rec, key, "unavailable", labeled );
	        	 }	        

           }else if(  KEY_BACKING_DEVICE.equals( key )  ){
        	     String backingDevice = (String) getProperty( KEY_BACKING_DEVICE );
        	     if ( backingDevice!= null) {
        	     	CSVRecord.append( rec, key, backingDevice, labeled );
              } else {
                 	CSVRecord.append( rec, key, "unavailable", labeled );
              }
           }else if(  KEY_SHARED_ADAPTER.equals( key )  ){
        	     String sharedAdapter = (String) getProperty( KEY_SHARED_ADAPTER);
                 if ( sharedAdapter != null ) {
        	     	CSVRecord.append( rec, key, getProperty( KEY_SHARED_ADAPTER ), labeled );
                 } else {
                 	CSVRecord.append( rec, key, "unavailable", labeled );
                 }
           }else if( KEY_CONTROL_CHAN.equals( key ) ){
        	     String controlChannel = (String) getProperty( KEY_CONTROL_CHAN);
        	     if ( controlChannel != null  ) {
        	     	CSVRecord.append( rec, key, getProperty( KEY_CONTROL_CHAN ), labeled );
                  } else {
                  	 CSVRecord.append( rec, key, "unavailable", labeled );
                  }
           }else if( KEY_BACKING_DEVICE_LOCATION.equals( key )  ){
        	     String backingDevLoc = (String) getProperty( KEY_BACKING_DEVICE_LOCATION);
        	     if ( backingDevLoc != null ) {
        	     	CSVRecord.append( rec, key, getProperty( KEY_BACKING_DEVICE_LOCATION ), labeled );
        	     } else {
        	     	CSVRecord.append( rec, key, "unavailable", labeled );
        	     }
           }else if( KEY_REMOTE_SLOTS.equals( key )  ){
               CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_REMOTE_SLOTS), labeled );
           }else if( KEY_REMOTE_SLOTS_LOCATION.equals( key )  ){
               CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_REMOTE_SLOTS_LOCATION), labeled );
        	   }else if(KEY_HOSTING_LPAR_ID.equals( key) ) {
        		    CSVRecord.append( rec, key, (UnsignedInt16) getProperty(  KEY_HOSTING_LPAR_ID), labeled );
           }else if (KEY_HOSTING_LPAR_NAMES.equals( key )) {
		            CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_HOSTING_LPAR_NAMES), labeled);
           }else if (KEY_HOSTING_LPAR_IDS.equals( key )) {
	                  CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_HOSTING_LPAR_IDS), labeled);
           }else if (KEY_BACKING_DEVICES .equals( key )) {
		            CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_BACKING_DEVICES), labeled);
           }else if (KEY_BACKING_DEVICE_PHYS_LOCS.equals( key )) {
		            CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_BACKING_DEVICE_PHYS_LOCS), labeled);
          }else  if(KEY_DEV_NAME.equals( key ) ) {
                  CSVRecord.append( rec, key, getSlotName(), labeled );
         }else if (KEY_VLAN_LIST.equals( key)){
        	            CSVRecord.append( rec, key, (ArrayList) getProperty( KEY_VLAN_LIST), labeled);
         }else if( KEY_DEVICE_ATTRIBUTE.equals(key)){
        	            CSVRecord.append( rec, key, (UnsignedInt8) getProperty( KEY_DEVICE_ATTRIBUTE ), labeled);
           }else {
               super.appendCSVRecord( rec, key, labeled );
           }
       }
       return  rec.toString();
    }

    private String  getIeeeString(){
	   return isIeeeCompatible() ? "1":"0";
    }

    private String  getTrunkString(){
	  return isTrunkAdapter() ? "1":"0";
    }

    /**
     * Builds the slash-delimited profile form: slot, IEEE flag, pvid, additional VLAN ids, trunk
     * field, required flag, and the vswitch name only when one is set. The trunk field holds the
     * priority for a trunk bean with nonzero priority, otherwise the trunk flag string. Example:
     * trunk with priority 3 gives "3", trunk with priority 0 gives "1", non-trunk gives "0".
     */
    public String toStringForProf(){
       CSVRecord rec = new CSVRecord( true,"/" );

       rec.add( getSlotNumber() );
       rec.add( getIeeeString() );
       rec.add( getPvid() );
       rec.add( getAdditionalVidsString() );
       UnsignedInt8 trunkPriority = getTrunkPriority();
       // isTrunkAdapter is checked first, so the priority is only read as a number for a trunk
       // bean.
       if( isTrunkAdapter() && ( trunkPriority.shortValue() != 0 ))
    	   rec.add( getProperty( KEY_TRUNK_PRIORITY));
       else   
    	   rec.add( getTrunkString() );

       rec.add( getIsRequiredString() );
       
      if( getProperty( KEY_VSWITCH_NAME ) != null )
      {  
         rec.add( getVSwitchName() );
      }
      
       return rec.toString();
    }



 //data format for beans is a map of lparids -> vector of ethernet slots
 public static HashMap buildEthernetBeans( PropertyBean[] rawEthernetBeans ){
    
     HashMap results = new HashMap();
     Vector veSlots = null;
     PIVirtualEthernetDataBean vBean =null;
     HashMap vesList =null;
     PropertyBean vb = null;
     Iterator iter = null; 
      
     String lparID = null;
     if( rawEthernetBeans == null || rawEthernetBeans.length <= 0)
     { 
        return results;
     }
     VioBean.debugDevices( rawEthernetBeans );
     
     int itemCount = 0;
     // Only the first element is checked for "EXCEPTIONS"; when present, its map is stored under
     // that key and the element is skipped by starting the loop at 1.
     if( rawEthernetBeans[ 0 ].keys().contains("EXCEPTIONS") ){
    	  itemCount++;
    	  results.put("EXCEPTIONS", (HashMap) rawEthernetBeans[0].getProperty("EXCEPTIONS") );
     }
     
     for( int j = itemCount; j < rawEthernetBeans.length; j++  ){
      
         vb = rawEthernetBeans[ j ];
         lparID = (String) vb.getProperty("LPARID");
         vesList =(HashMap) ( vb).getProperty("SLOTS");
         veSlots = new Vector();
         if( vesList != null && vesList.size() > 0 ){
            Collection vcEthernetBeans  = vesList.values();
            if(  vcEthernetBeans !=  null  ){
               iter = vcEthernetBeans.iterator();
               while( iter.hasNext() )
               {
                  PropertyBean next = (PropertyBean) iter.next();
                  System.err.println( "Creating Data Bean for Property Bean " + VioBean.debugDevice( next ));
                  vBean = new PIVirtualEthernetDataBean(next);
                  veSlots.add( vBean );                        
               }
            }
         }
         results.put( lparID, veSlots );
      }
      return results;
    }
     
   /**
	 * Create the ethernet beans that belong to the same vswitch,
	 * mapped by vswitch name.
	 */
 public static HashMap buildVSwitchEthernetBeans( PropertyBean[] rawEthernetBeans )
 {
	 	System.out.println( "PIVirtualEthernetDataBeans.buildVSwitchEthernetBeans() ---> " );
	 	HashMap vSwitchMap = new HashMap();
	 	PIVirtualEthernetDataBean vBean = null;
	 	HashMap vesList = null;
	 	PropertyBean next = null; 
	 	Vector currentVector = null;
      String vSwitchName = null;

	 	if (rawEthernetBeans == null || rawEthernetBeans.length <= 0) {
	 		return vSwitchMap;
	 	}

      VioBean.debugDevices( rawEthernetBeans );
     
     int itemCount = 0;
     if( rawEthernetBeans[ 0 ].keys().contains("EXCEPTIONS") ){
    	  itemCount++;
    	  vSwitchMap.put("EXCEPTIONS", (HashMap) rawEthernetBeans[0].getProperty("EXCEPTIONS") );
     }

	 	while (itemCount < rawEthernetBeans.length) {
			vesList = (HashMap) rawEthernetBeans[itemCount].getProperty("SLOTS");
	 		if (vesList != null && vesList.size() > 0) 
	 		{
	 			Collection vcEthernetBeans = vesList.values();
	 			if (vcEthernetBeans != null) 
	 			{
	 				Iterator slotIter = vcEthernetBeans.iterator();

	 				while (slotIter.hasNext()) 
	 				{
	 					next = (PropertyBean ) slotIter.next();
	 					vBean = new PIVirtualEthernetDataBean(next);
                vSwitchName = vBean.getVSwitchName();
                if ( vSwitchName!= null )
                {
                   System.out.println("vSwitch Name : " + vSwitchName);
                   if( vSwitchName.length() == 0  )
                   {
                     vSwitchName = "ETHERNET0";
                     System.out.println("Set VSwitch name to default : " + vSwitchName);
                   }
                   // An existing vector for the name is reused, so beans with the same vswitch
                   // name from different partitions end up in one vector.
                   Object vSwitchValue = vSwitchMap.get(vSwitchName);
                   
	    	           if(vSwitchValue == null)
                   {
                       currentVector = new Vector();
                   }
                   else // vswitch exists in map already so extract its vector of beans
                   {
                       currentVector = (Vector)vSwitchValue;
                       vSwitchMap.remove(vSwitchName); // remove it so we can update the list
                   }
                   currentVector.add(vBean);
                   vSwitchMap.put(vSwitchName, currentVector);
                   System.out.println("update vswitch map. Add : " + vSwitchName);
                }   
                else
                {
                   System.out.println("vSwitch Not found for " + vBean.getSlotName());
                }
              }
           }
         }
         itemCount++;
      }
      System.out.println("Return : vSwitchMap = " + vSwitchMap);
      System.out.println( "PIVirtualEthernetDataBeans.buildVSwitchEthernetBeans() <--- " );

      return vSwitchMap;
      
 }

 /**
  * Gets a HashMap of String,Object pairs for the given keys.
  */
 public HashMap getPropertyHash( String[] keys )
 {
     HashMap map = new HashMap();
     for( int i = 0; i < keys.length; ++i )
     {
        String key = keys[i];
        if( KEY_ADDITIONAL_VLAN_IDS.equals( key ))
        {
            map.put( key, this.getAdditionalVidsString() );                 
        }
        else if( KEY_TRUNK_PRIORITY .equals( key ))
        {
            if( isTrunkAdapter() )
            {
                map.put( key, this.getTrunkPriority() );
            }
            else
            {
                map.put( key, (String) null  );
            }
        } 
        else
        {
            map.put(key, getProperty(key));
        }
     }
     return map;
 }
 
 public HashMap getPropertyHash()
 {
     // Uses the full extended key list, trunk priority included, whatever the capabilities.
     return getPropertyHash( getExtendedKeys() );
 }

 /**
  * Sends trace text to HMCLogger; used by the vswitch name getter and setter.
  */
 private void TRC( String str )
 {
   HMCLogger.log( str );
 }
}
