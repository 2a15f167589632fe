package com.ibm.hsc.client;
import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.common.profile.ProfileType;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Profile data bean that fills its adapter maps from the answer tables and renders profile
 * properties as strings keyed by profile attribute name.
 */
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface
{
  /**
   * sets the IO slot in the profile data bean
   * @param answerProfiles - the answer hash table relating to the IO slot profile data
   */
  private void setIOSlotData(Hashtable answerProfiles)
  {
  	// The "io_slots" property is always set: when the answer has no "IOSlots" vector, it is set to
  	// an empty map so that readers do not have to handle null.
  	Vector ioSlotVect = (Vector)answerProfiles.get("IOSlots");
  	HashMap ioSlotHash = new HashMap();
    if (null != ioSlotVect)
    {
      Vector ioRequirementVector = (Vector)answerProfiles.get("IORequirement");
      // get the pool IDs that are part of the profile
      Vector ioPoolVect = (Vector)answerProfiles.get("IOPoolIDs");
      // The pool IDs and I/O requirement vectors are passed along unchecked, so either of them may
      // be null when only the slots are present.
      PIProfileIOSlotDataBean.createBeansFromProfileData(
                          ioSlotVect, ioPoolVect, ioRequirementVector, ioSlotHash);
    }
    // If no data exists, set IO slots to an empty hash table
    setProperty("io_slots", ioSlotHash);
  }

  /**
   * sets the Virtual Serial Adapters  in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual Serial profile data
   */
  private void setVirtualSerialData(Hashtable answerProfiles)
  {
    HashMap virtualSerialAdapters = new HashMap();
    // A fresh map is built and then replaces the stored one, so any adapters set earlier are
    // dropped rather than merged.
    PIVirtualSerialDataBean.createBeansFromProfileData(answerProfiles, virtualSerialAdapters);
    setVirtualSerialAdapters(virtualSerialAdapters);
  }
  
  /**
   * sets the Virtual SMC Adapters  in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual SMC profile data
   */
  private void setVirtualSMCAData(Hashtable answerProfiles)
  {
    HashMap virtualSMCAdapters = new HashMap();
    PIVirtualSMCAdapterDataBean.createBeansFromProfileData(answerProfiles, virtualSMCAdapters);
    System.out.println("profile virtual SMC size: " + virtualSMCAdapters.size());
    setVirtualSMCAdapters(virtualSMCAdapters);
  }

  /**
   * sets the Virtual SCSI Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual SCSI profile data
   */
  private void setVirtualSCSIData(Hashtable answerProfiles)
  {
    HashMap virtualSCSIAdapters = new HashMap();
    PIVirtualSCSIDataBean.createBeansFromProfileData(answerProfiles, virtualSCSIAdapters);
    setVirtualSCSIAdapters(virtualSCSIAdapters);
  }
  
  /**
   * sets the Virtual FC adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the virtual FC profile data
   */
  private void setVirtualFCData(Hashtable answerProfiles)
  {
    HashMap virtualFCAdapters = new HashMap();
    PIVirtualFCDataBean.createBeansFromProfileData(answerProfiles, virtualFCAdapters);
    setVirtualFCAdapters(virtualFCAdapters);
  }

  /**
   * sets the Virtual Ethernet Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the Virtual Ethernet profile data
   */
  private void setVirtualEthernetData(Hashtable answerProfiles)
  {
    HashMap virtualEthernetAdapters = new HashMap();
    PIVirtualEthernetDataBean.createBeansFromProfileData(answerProfiles, virtualEthernetAdapters);
    setVirtualEthernetAdapters(virtualEthernetAdapters);
  }
  
  /**
   * sets the vSwitch name in the PIVirtualEthernetDataBean
   * @param vswitchHash - the HashMap containing the relationship between switch id and switch name
   */
  public void updateVSwitchNames(HashMap vswitchHash)
  {
    // The same map instance is updated in place and stored again, so adapter beans already held by
    // callers see the new names.
    Map enetAdapters = getVirtualEthernetAdapters();
    setVSwitchNames(enetAdapters,vswitchHash);
    setVirtualEthernetAdapters(enetAdapters);
  }
  
  /**
   * Update the vswitch names for each virtual ethernet adapter using a hash that maps switch ids to
   * switch names. Adapters without a switch id are left unchanged.
   * @param enetAdapters - a Map of PIVirtualEthernetDataBeans 
   * @param vswitchHash - the HashMap containing the relationship between switch id and switch name
   */
  private void setVSwitchNames(Map enetAdapters,HashMap vswitchHash)
  {
  	// Keys are cast to UnsignedInt16, so the Ethernet adapter map must be keyed by instance ID.
  	Iterator keys = enetAdapters.keySet().iterator();
  	while (keys.hasNext())
  	{
  	  UnsignedInt16 instanceID = (UnsignedInt16)keys.next();
  	  PIVirtualEthernetDataBean vEnet = (PIVirtualEthernetDataBean)enetAdapters.get(instanceID);
  		UnsignedInt8 vSwitchId = vEnet.getVSwitchId();
  		if (null != vSwitchId)
  		{
  			// A switch ID that is missing from vswitchHash sets the name to null, which overwrites
  			// any earlier name.
  			String vSwitchName = (String)vswitchHash.get(vSwitchId);
  			vEnet.setVSwitchName(vSwitchName);
  			HMCLogger.log("vnet: Setting names VSwitch " + vSwitchId + " to " + vSwitchName);
      }
  	}
  }

  /**
   * sets the Virtual VASI Adapters in the profile data bean
   * @param answerProfiles - the answer hash table relating to the virtual VASI profile data
   */
  private void setVirtualVasiData(Hashtable answerProfiles)
  {
    HashMap virtualVASIAdapters = new HashMap();
    PIVirtualVASIDataBean.createBeansFromProfileData(answerProfiles, virtualVASIAdapters);
    setVirtualVASIAdapters(virtualVASIAdapters);
  }

  /**
   * create the key mask for the extended keys from a profile
   * @param keys - the keys to be fetched with the profile
   * @return the correct values for the mask
   */
  public static int setKeyMask(String[] keys)
  {
    int keyMask = 0;
    if ( keys != null ) 
    {
      for (int i = 0; i < keys.length; i++) 
      {
        String myKey = keys[i];
        // A null element in the array throws here, because equals is called on the element itself.
        if (myKey.equals("virtual_serial_adapters")) 
        {
          keyMask = keyMask | 2;
        } 
        else if (myKey.equals("virtual_scsi_adapters")) 
        {
          keyMask = keyMask | 1;
        }
        else if (myKey.equals("work_group_id")) 
        {
          keyMask = keyMask | 4;
        }
        else if (myKey.equals("power_ctrl_lpar_names")) 
        {
          keyMask = keyMask | 8;
        }
        else if (myKey.equals("shared_proc_pool_name")) 
        {
          keyMask = keyMask | 0x10;
        }
        else if (myKey.equals("virtual_fc_adapters")) 
        {
          keyMask = keyMask | 0x20;
        }
      }
    }
    return keyMask;
  }

  /**
   * Each is*Mask test below must use the same bit that setKeyMask assigns to its key: scsi 0x01,
   * serial 0x02, work group 0x04, power control names 0x08, shared pool name 0x10, and FC 0x20.
   */
  public static boolean isScsiMask(int keyMask)
  {
    return((keyMask & 1) == 1);
  }
  
  public static boolean isSerialMask(int keyMask)
  {
    return((keyMask & 2) == 2);
  }
  
  public static boolean isClusterIdMask(int keyMask)
  {
    return((keyMask & 4) == 4);
  }
  
  public static boolean isHostingLparNamesMask(int keyMask)
  {
    return((keyMask & 8) == 8);
  }
  
  public static boolean isSPPMask(int keyMask)
  {
    return((keyMask & 0x10) == 0x10);
  }

  public static boolean isFcMask(int keyMask)
  {
    return((keyMask & 0x20) == 0x20);
  }
  
  /**
   * Sets the virtual serial adapter data created from extended keys data into this data bean
   * @param serialExtData - the data needed to set the serial data
   * @param serialAdapters - a list of virtual serial data beans
   */
  public void setVirtualSerialExtendedData(Map serialExtData, List serialAdapters)
  {
    // Existing adapters get the extended data first. The new adapters from serialAdapters are then
    // added keyed by slot number, so a new adapter replaces an existing one in the same slot.
    // serialAdapters must be non-null even when it is empty.
    Map virtualSerialAdapters = getVirtualSerialAdapters();
    // If there aren't any virtual serial adapters yet, create some
    if (null == virtualSerialAdapters)
    {
      virtualSerialAdapters = new HashMap(); // slotNumber -> PIVirtualSerialDataBean
      setVirtualSerialAdapters(virtualSerialAdapters);
    }
    // if there are some serial adapters, set the extended data for all of the adapters
    else 
    {
      Iterator it = virtualSerialAdapters.values().iterator();
      while (it.hasNext())
      {
    	PIVirtualSerialDataBean vBean = (PIVirtualSerialDataBean)it.next();
    	vBean.setExtendedData(serialExtData);
      }
    }
    // Now if there are any new serial adapters created from the extended keys, add them to the vs list
    for (int i = 0; i < serialAdapters.size(); i++)
    {
      PIVirtualSerialDataBean newVBean = (PIVirtualSerialDataBean)serialAdapters.get(i);
      newVBean.setExtendedData(serialExtData);
      virtualSerialAdapters.put(newVBean.getSlotNumber(), newVBean);
    }
  }

  /**
   * sets the required extended data for the virtual SCSI adapters
   * @param scsiExtData - SCSI extended data
   */
  public void setVirtualScsiExtendedData(Map scsiExtData)
  {
    // When no SCSI map is stored yet, nothing is done. Unlike the serial case, no empty map is
    // created.
    Map virtualSCSIAdapters = getVirtualSCSIAdapters();
    // Make sure there are some data beans
    if (null != virtualSCSIAdapters)
    {
      // Now loop through the data beans and set their data
      Iterator it = virtualSCSIAdapters.values().iterator();
      while (it.hasNext())
      {
        PIVirtualSCSIDataBean vBean = (PIVirtualSCSIDataBean)it.next();
        vBean.setExtendedData(scsiExtData);
      }
    }
  }

  /**
   * sets the required extended data for the virtual FC adapters
   * @param fcExtData - virtual FC extended data
   */
  public void setVirtualFcExtendedData(Map fcExtData)
  {
    Map virtualFCAdapters = getVirtualFCAdapters();
    // Make sure there are some data beans
    if (null != virtualFCAdapters)
    {
      // Now loop through the data beans and set their data
      Iterator it = virtualFCAdapters.values().iterator();
      while (it.hasNext())
      {
        PIVirtualFCDataBean vBean = (PIVirtualFCDataBean)it.next();
        vBean.setExtendedData(fcExtData);
      }
    }
  }
  /**
   * Gets the partition type string for the os type of this profile.
   * @return the NLS partition type string, or an empty string if no os type is set
   */
  public String getPartitionTypeNLSString()
  {
    UnsignedInt8 osType = (UnsignedInt8)getOsType();
    if (osType != null){
      return LparTypeUtils.getPartitionTypeNLSString(osType.intValue());
    }
    return "";
  }
  
  /**
   * Determines if sharing mode is capped
   * @return true if sharing mode is capped, otherwise false
   */
  public boolean isSharingModeCapped()
  {
    UnsignedInt8 mode = (UnsignedInt8)getSharingMode();
    if ( mode != null ) {
      return LparProc.isSharingModeCapped(mode.intValue());
    }
    return false;
  }

  /**
   * Determines if sharing mode is uncapped
   * @return true if sharing mode is uncapped, otherwise false
   */
  public boolean isSharingModeUnCapped()
  {
    UnsignedInt8 mode = (UnsignedInt8)getSharingMode();
    if ( mode != null ) {
      return LparProc.isSharingModeUnCapped(mode.intValue());
    }
    return false;
  }
  
  /**
   * Determines if sharing mode is dedicated hoard
   * @return true if sharing mode is dedicated hoard, otherwise false
   */
  public boolean isDedicatedHoardMode()
  {
    UnsignedInt8 mode = (UnsignedInt8)getSharingMode();
    if ( mode != null ) {
      return LparProc.isDedicatedHoardMode(mode.intValue());
    }
    return false;
  }

  /**
   * Determines if SFP surveillance is enabled
   * @return true if sfp surveillance is enabled, otherwise false
   */
  public boolean isSfpSurveillanceEnabled()
  {
    UnsignedInt8 sfpSurv = (UnsignedInt8)getSfpSurveillance();
    if ( sfpSurv != null ) {
      return LparUtils.isSfpSurveillanceEnabled(sfpSurv.intValue());
    }    
    return false;
  }

  /**
   * Determines if Auto-IPL is enabled
   * @return true if Auto-IPL is enabled, otherwise false
   */
  public boolean isAutoIplEnabled()
  {
    UnsignedInt8 tmp = (UnsignedInt8)getAutoIpl();
    if (tmp != null )
    {
      return LparUtils.isAutoIplEnabled(tmp.intValue());
    }
    return false;
  }

  /**
   * Determines if Redundant Error Path is enabled
   * @return true if Redundant Error Path is enabled, otherwise false
   */
  public boolean isFspRedundantErrPathEnabled()
  {
    UnsignedInt8 tmp = (UnsignedInt8)getRedundantErrPath();
    if (tmp != null )
    {
      return LparUtils.isFspRedundantErrPathEnabled(tmp.intValue());
    }
    return false;
  }

  /**
   * Determines if this profile describes the full system
   * @return true if Full System profile, otherwise false
   */
  public boolean isFullSystemProfile()
  {
    UnsignedInt8 tmp = (UnsignedInt8)getProfileType();
    if (tmp != null )
    {
      return LparUtils.isFullSystemProfile(tmp.intValue());
    }
    return false;
  }
  
  /**
   * Determines if processor mode is dedicated
   * @return true if processor mode is dedicated, otherwise false
   */
  public boolean isProcModeDedicated()
  {
    UnsignedInt8 mode = (UnsignedInt8)getProperty("proc_mode");
    if ( mode != null ) {
      return LparProc.isProcModeDedicated(mode.intValue());
    }
    return false;
  }

  /** Gets the values of the desired keys and sets them into a hashmap
   * @param (String[]) keys - a string array of desired keys and values
   * @return HashMap - the hashmap filled with the desired data
   */
  @Override
  public HashMap getPropertyHash(String[] keys)
  {
    HashMap propertyHash =  new HashMap();
    UnsignedInt8 profileType= (UnsignedInt8)getProperty("profile_type");
    // Most adapter keys are rendered only for partition profiles. For other profile types, a key
    // whose test includes isPartitionProfile falls through to the final else and gets the raw
    // property value.
    boolean isPartitionProfile = ProfileType.isPartitionProfile(profileType);
    for ( int i = 0; i < keys.length; i++ ){
      String key=keys[i];
      if ("lpar_id".equals(key)) {
        String lparid = (String)getProperty("lpar_id");
        if(lparid!=null){
          // Everything from the first '*' onward is dropped. For example, "12*xyz" becomes "12",
          // and an ID without '*' is kept as it is.
          int startAddr=lparid.indexOf('*');
          if(startAddr!=-1){
            //just strip the marker text
            lparid=lparid.substring(0,startAddr);
          }
        }
        propertyHash.put(key, lparid);
      } else if ("tagged_io_info".equals(key)) {
        Boolean[] ioAdapters = (Boolean[])getProperty("tagged_io_info");
        // The key is still put, with a null value, so callers can tell that it was requested.
        if (ioAdapters==null || ioAdapters.length==0){
            propertyHash.put(key, (String)null); 
        } else {
          CSVRecord ioSlotStr=new CSVRecord(true,",");
          // The output keeps one entry per adapter position, so the list length and order match
          // the array. For example, {true, null, false} becomes "true,false,false".
          for (int j=0; j<ioAdapters.length; j++){
            if(ioAdapters[j]!=null){
              ioSlotStr.add(ioAdapters[j]);
            }else{
              //null entries are written as false
              ioSlotStr.add(false);
            }
          }
          propertyHash.put(key, ioSlotStr.toString());
        }
      } else if ("min_proc_units".equals(key)) {
        // No entry is put unless the processor mode is shared and this is a partition profile, so
        // the key can be absent from the result.
        if (isProcModeShared() && isPartitionProfile) //shared proc mode
          propertyHash.put(key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty("min_proc_units")));
      } else if ("io_slots".equals(key) && isPartitionProfile) {
        Map ioSlots = (Map)getProperty("io_slots");
        // An empty or missing map is written as the literal "none", not as an empty string.
        if (ioSlots == null || ioSlots.size()==0)
        {
          propertyHash.put(key, "none");
        }else{
          CSVRecord ioSlotStr=new CSVRecord(true,",");
          // Entries follow the map's value iteration order, not slot order.
          Iterator it = ioSlots.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIProfileIOSlotDataBean pIO = (PIProfileIOSlotDataBean)it.next();
            ioSlotStr.add(pIO.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, ioSlotStr.toString());
        }
      } else if ("virtual_eth_adapters".equals(key) && isPartitionProfile) {
        Map virtual_eth_adapters = (Map)getProperty("virtual_eth_adapters");
        if (virtual_eth_adapters == null || virtual_eth_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord veths=new CSVRecord(true,",");
          Iterator it = virtual_eth_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualEthernetDataBean pVEth = (PIVirtualEthernetDataBean)it.next();
            veths.add(pVEth.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, veths.toString());
        }
      } else if ("virtual_scsi_adapters".equals(key) && isPartitionProfile) {
        Map virtual_scsi_adapters = (Map)getProperty("virtual_scsi_adapters");
        if (virtual_scsi_adapters == null || virtual_scsi_adapters.size()==0)
          propertyHash.put(key,"none");
        else{
          CSVRecord scsi_adpts=new CSVRecord(true,",");
          Iterator it = virtual_scsi_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSCSIDataBean pVScsi = (PIVirtualSCSIDataBean)it.next();
            scsi_adpts.add(pVScsi.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, scsi_adpts.toString());
        }
      } else if ("virtual_smc_adapters".equals(key) && isPartitionProfile) {
        Map virtual_smc_adapters = (Map)getProperty("virtual_smc_adapters");
        if (virtual_smc_adapters == null || virtual_smc_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord scsi_adpts=new CSVRecord(true,",");
          Iterator it = virtual_smc_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSMCAdapterDataBean pVScsi = (PIVirtualSMCAdapterDataBean)it.next();
            scsi_adpts.add(pVScsi.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, scsi_adpts.toString());
        }
      } else if ("virtual_serial_adapters".equals(key) && isPartitionProfile) {
        Map virtual_serial_adapters = (Map)getProperty("virtual_serial_adapters");
        if (virtual_serial_adapters == null || virtual_serial_adapters.size()==0)
          propertyHash.put(key, "none");
        else{
          CSVRecord v_serials=new CSVRecord(true,",");
          Iterator it = virtual_serial_adapters.values().iterator();
          int cnt=0;
          while (it.hasNext())
          {
            PIVirtualSerialDataBean pVSer = (PIVirtualSerialDataBean)it.next();
            v_serials.add(pVSer.toStringForProf());
            cnt++;
          }
          propertyHash.put(key, v_serials.toString());
        }
      } else if ("virtual_vasi_adapters".equals(key)) {
        // This key is filled only for I/O server partition profiles. Otherwise it is left out of
        // the result entirely.
        if (isIOServerProf() && isPartitionProfile)
        {
          if (isIOServerProf() && isPartitionProfile) 
          {
            Map virtual_vasi_adapters = getVirtualVASIAdapters();
            if (virtual_vasi_adapters == null || virtual_vasi_adapters.size()==0)
              propertyHash.put(key, "none");
            else{
              CSVRecord v_vasi_a=new CSVRecord(true,",");
              Iterator it = virtual_vasi_adapters.values().iterator();
              int cnt=0;
              while (it.hasNext())
              {
                PIVirtualVASIDataBean pVVasi = (PIVirtualVASIDataBean)it.next();
                // Only slot numbers are written for these adapters, not the full toStringForProf
                // form.
                v_vasi_a.add(pVVasi.getSlotNumber());
                cnt++;
              }
              propertyHash.put(key, v_vasi_a.toString());
            }
          } else propertyHash.put(key, "null");
        }
      } else if ("sni_device_ids".equals(key)) {
        // The device IDs are skipped for OS/400 profiles and for non-partition profiles, and the
        // key is then absent from the result.
        if (!isOS400Prof() && isPartitionProfile) //if not i5 os prof
        {
          String[] sni_device_ids = (String[])getProperty("sni_device_ids");
          if (sni_device_ids == null || sni_device_ids.length==0)
            propertyHash.put(key, "none");
          else{
            CSVRecord dev_a=new CSVRecord(true,",");
            for(int j=0;j<sni_device_ids.length; j++){
              // Each ID must be a decimal number that parses as a Long, otherwise a
              // NumberFormatException is thrown. It is written as hex with width 8.
              dev_a.add(ByteUtilities.toHexString(new Long(sni_device_ids[j]), 8));
            }
            propertyHash.put(key, dev_a.toString());
          }
        }
      } else if ("hca_adapters".equals(key)) {
        // Unlike most adapter keys, this one is not limited to partition profiles.
        if (!isOS400Prof())
        {
          propertyHash.put(key, getHCAString());
        }
      } else if ("lpar_io_pool_ids".equals(key) && isPartitionProfile) {
        UnsignedInt16[] poolIds = (UnsignedInt16[])getProperty("lpar_io_pool_ids");
        // An empty array is reported as "none", the same as a missing one.
        if (null == poolIds || poolIds.length <= 0)
          propertyHash.put(key, "none");
        else {
          CSVRecord pool_a=new CSVRecord(true,",");
          for (int j = 0; j < poolIds.length; j++) {
            pool_a.add(poolIds[j]);
          }
          propertyHash.put(key, pool_a.toString());
        }
      }else if ("work_group_id".equals(key)){
        UnsignedInt16 clusterID=null;
        if(isPartitionProfile){
          clusterID= (UnsignedInt16) getProperty("work_group_id");
          System.out.println("clusterID = "+ clusterID);
          // A value of 0xFFFF (65535) is treated like an unset ID and written as "none". For
          // non-partition profiles, the key is not put at all.
          if (null == clusterID || clusterID.intValue()==0xFFFF){
        	    propertyHash.put(key, "none");
          	}else{
          		propertyHash.put(key, clusterID);
          	}
          }
          /*A missing work_group_id or a value of 0xFFFF is reported as none;
           * any other value is set as is.*/
      }else{
        // Any other key is copied unformatted from the bean's properties, and that copy may be
        // null.
        propertyHash.put(key, getProperty(key));
      }
    }
    
    return propertyHash;
  }

  /**
   * Gets all the data and sets it into a hashmap
   * @return HashMap - the hashmap filled with the desired data - with all keys
   */
  @Override
  public HashMap getPropertyHash()
  {
    // Uses the bean's extended key list, so the result contains only the keys named there.
    String[] keys = getExtendedKeys();
    return getPropertyHash(keys);
  }
                 
}
