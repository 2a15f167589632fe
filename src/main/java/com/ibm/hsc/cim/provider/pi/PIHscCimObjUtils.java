package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;

public class PIHscCimObjUtils
{
  public static final String R51_NAMESPACE = "root/ibmhscS1_0";

  private PIHscCimObjUtils()
  {
  }

  // Delete all buses and IOP groups of a drawer together with their associations
  public static void deleteDrawer(CIMOMHandle ch, CIMObjectPath drawer, CIMObjectPath system) throws CIMException
  {
    // Delete the associations from the drawer to any bus
    Vector r = CimomWrapper.references(ch, drawer, new CIMObjectPath("IBMHSC_IODrawerPCIBus"), "GroupComponent", false, false, null);
    if (r != null && !r.isEmpty()) 
    {
        for (int i=0; i<r.size(); i++)
        {
            CIMInstance assoc = (CIMInstance)r.elementAt(i);
            CIMValue v1 = assoc.getProperty("PartComponent").getValue();
            CIMObjectPath bus = (CIMObjectPath)v1.getValue();
            // The drawer is passed along so each slot's drawer association is deleted by its exact
            // key rather than looked up.
            deleteBus(ch, bus, drawer);
        }
    }
    // Delete the associations from the drawer to any iop group
    r = CimomWrapper.references(ch, drawer, new CIMObjectPath("IBMHSC_IODrawerIOPGroup"), "Antecedent", false, false, null);
    if (r != null && !r.isEmpty()) 
    {
        for (int i=0; i<r.size(); i++)
        {
            CIMInstance assoc = (CIMInstance)r.elementAt(i);
            CIMObjectPath iopGroup = (CIMObjectPath)assoc.getProperty("Dependent").getValue().getValue();
            deleteIOPGroup(ch, iopGroup, drawer, true);
        }
    }
  }

  // Delete a bus, its slots and the association from the drawer to the bus
  public static void deleteBus(CIMOMHandle ch, CIMObjectPath bus, CIMObjectPath drawer) throws CIMException
  {
    // Delete the associations from the bus to any slot
    Vector r = CimomWrapper.references(ch, bus, new CIMObjectPath("IBMHSC_SlotInBus"), "Antecedent", false, false, null);
    if (r != null && !r.isEmpty()) 
    {
        for (int i=0; i<r.size(); i++)
        {
            CIMInstance assoc = (CIMInstance)r.elementAt(i);
            CIMObjectPath slot = (CIMObjectPath)assoc.getProperty("Dependent").getValue().getValue();
            // No IOP group is passed, so deleteSlot has to look up the slot's IOP group
            // associations itself.
            deleteSlot(ch, slot, bus, drawer, null);
        }
    }
    // delete the association from R51 IO drawer to the bus 
    CIMObjectPath path = new CIMObjectPath("IBMHSC_IODrawerPCIBus");
    path.setNameSpace(R51_NAMESPACE);
    path.addKey("GroupComponent", new CIMValue(drawer));
    path.addKey("PartComponent", new CIMValue(bus));
    CimomWrapper.deleteInstance(ch, path);
    // delete the bus from PI
    CimomWrapper.deleteInstance(ch, bus);	
  }

  // If slot objects have been deleted before calling this function, skipSlots is true
  public static void deleteIOPGroup(CIMOMHandle ch, CIMObjectPath iopGroup, CIMObjectPath drawer, boolean skipSlots) throws CIMException
  {
    if (!skipSlots) 
    {
        // Delete the associations from the group to any contained slot
        Vector r = CimomWrapper.references(ch, iopGroup, new CIMObjectPath("IBMHSC_SlotInIOPGroup"), "Collection", false, false, null);
        if (r != null && !r.isEmpty()) 
        {
            for (int i=0; i<r.size(); i++)
            {
                CIMInstance assoc = (CIMInstance)r.elementAt(i);
                CIMObjectPath slot = (CIMObjectPath)assoc.getProperty("Member").getValue().getValue();
                // Bus and drawer are null here, so deleteSlot finds those associations by
                // reference lookups instead of building their keys directly.
                deleteSlot(ch, slot, null, null, iopGroup);
            }
        }
    }
    // delete the association from R51 IO drawer to the group 
    CIMObjectPath path = new CIMObjectPath("IBMHSC_IODrawerIOPGroup");
    path.setNameSpace(R51_NAMESPACE);
    path.addKey("Antecedent", new CIMValue(drawer));
    path.addKey("Dependent", new CIMValue(iopGroup));
    CimomWrapper.deleteInstance(ch, path);
    // delete the group from PI
    CimomWrapper.deleteInstance(ch, iopGroup);	
  }

  // Delete a slot and all its association from a bus and a drawer
  public static void deleteSlot(CIMOMHandle ch, CIMObjectPath slot, CIMObjectPath bus, CIMObjectPath drawer, CIMObjectPath iopGroup) throws CIMException
  {
    // delete the associations from any IO failover pool to the slot 
    Vector r = CimomWrapper.references(ch, slot, new CIMObjectPath("IBMHSC_SlotInIOFailOverPool"), "Member", false, false, null);
    if (r != null && !r.isEmpty()) 
    {
        for (int i=0; i<r.size(); i++)
        {
            CIMInstance assoc = (CIMInstance)r.elementAt(i);
            CIMObjectPath a = new CIMObjectPath("IBMHSC_SlotInIOFailOverPool");
            a.setNameSpace(R51_NAMESPACE);
            a.addKey("Member", new CIMValue(slot));
            a.addKey("Collection", assoc.getProperty("Collection").getValue());
            CimomWrapper.deleteInstance(ch, a);
        }
    }
    // delete the allocated slot associations of the slot 
    r = CimomWrapper.references(ch, slot, new CIMObjectPath("IBMHSC_AllocatedSlot"), "PartComponent", false, false, null);
    if (r != null && !r.isEmpty()) 
    {
        for (int i=0; i<r.size(); i++)
        {
            CIMInstance assoc = (CIMInstance)r.elementAt(i);
            CIMObjectPath a = new CIMObjectPath("IBMHSC_AllocatedSlot");
            a.setNameSpace(R51_NAMESPACE);
            a.addKey("PartComponent", new CIMValue(slot));
            a.addKey("GroupComponent", assoc.getProperty("GroupComponent").getValue());
            CimomWrapper.deleteInstance(ch, a);
        }
    }
    // delete the association from PI bus to the slot 
    if (bus != null) 
    {
        // This builds the key for IBMHSC_SlotInBus, the same class the lookup branch below deletes.
        CIMObjectPath a = new CIMObjectPath("IBMHSC_SlotInBus");
        a.setNameSpace(R51_NAMESPACE);
        a.addKey("Antecedent", new CIMValue(bus));
        a.addKey("Dependent", new CIMValue(slot));
        CimomWrapper.deleteInstance(ch, a);
    } 
    else 
    {
        r = CimomWrapper.references(ch, slot, new CIMObjectPath("IBMHSC_SlotInBus"), "Dependent", false, false, null);
        if (r != null && !r.isEmpty()) 
        {
            for (int i=0; i<r.size(); i++)
            {
                CIMInstance assoc = (CIMInstance)r.elementAt(i);
                CIMObjectPath a = new CIMObjectPath("IBMHSC_SlotInBus");
                a.setNameSpace(R51_NAMESPACE);
                a.addKey("Dependent", new CIMValue(slot));
                // The antecedent value comes from the association's "Antecedent" property.
                a.addKey("Antecedent", assoc.getProperty("Antecedent").getValue());
                CimomWrapper.deleteInstance(ch, a);
            }
        }
    }	
    // delete the association from R51 IO drawer to the slot
    if (drawer != null) 
    {
        CIMObjectPath a = new CIMObjectPath("IBMHSC_IODrawerSlot");
        a.setNameSpace(R51_NAMESPACE);
        a.addKey("GroupComponent", new CIMValue(drawer));
        a.addKey("PartComponent", new CIMValue(slot));
        CimomWrapper.deleteInstance(ch, a);
    } 
    else 
    {
        r = CimomWrapper.references(ch, slot, new CIMObjectPath("IBMHSC_IODrawerSlot"), "PartComponent", false, false, null);
        if (r != null && !r.isEmpty()) 
        {
            for (int i=0; i<r.size(); i++)
            {
                CIMInstance assoc = (CIMInstance)r.elementAt(i);
                CIMObjectPath a = new CIMObjectPath("IBMHSC_IODrawerSlot");
                a.setNameSpace(R51_NAMESPACE);
                a.addKey("PartComponent", new CIMValue(slot));
                a.addKey("GroupComponent", assoc.getProperty("GroupComponent").getValue());
                CimomWrapper.deleteInstance(ch, a);
            }
        }
    }
    // delete the association from the IOP group to the slot
    if (iopGroup != null) 
    {
        CIMObjectPath a = new CIMObjectPath("IBMHSC_SlotInIOPGroup");
        a.setNameSpace(R51_NAMESPACE);
        a.addKey("Collection", new CIMValue(iopGroup));
        a.addKey("Member", new CIMValue(slot));
        CimomWrapper.deleteInstance(ch, a);
    } 
    else 
    {
        r = CimomWrapper.references(ch, slot, new CIMObjectPath("IBMHSC_SlotInIOPGroup"), "Member", false, false, null);
        if (r != null && !r.isEmpty()) 
        {
            for (int i=0; i<r.size(); i++)
            {
                CIMInstance assoc = (CIMInstance)r.elementAt(i);
                CIMObjectPath a = new CIMObjectPath("IBMHSC_SlotInIOPGroup");
                a.setNameSpace(R51_NAMESPACE);
                a.addKey("Member", new CIMValue(slot));
                a.addKey("Collection", assoc.getProperty("Collection").getValue());
                CimomWrapper.deleteInstance(ch, a);
            }
        }
    }
    // delete the slot from PI
    CimomWrapper.deleteInstance(ch, slot);
  }

  /*
   * Look for any partitions and return all available slot numbers of a system
   * -- partitionPath - the object path of the managed system
   */
  public static Vector getUndefinedPartitionSlots(CIMOMHandle ch, CIMObjectPath partitionPath) throws CIMException
  {	
    // get the max lpar slot number
    CIMInstance partition = CimomWrapper.getInstance(ch, partitionPath, ch.getClass(partitionPath, false), false);
    CIMValue v = partition.getProperty("NumLPARSlots").getValue();		
    int maxLparSlot = ((UnsignedInt16)v.getValue()).intValue();
    // A missing or zero slot count yields null rather than an empty vector, so callers must handle
    // null.
    if (maxLparSlot <= 0) return null;

    // Search for any lpar linked to the system
    CIMObjectPath sysPath = new CIMObjectPath("IBMHSC_CompSysPartition", R51_NAMESPACE);		
    // The association class is built in the fixed R51 namespace, not the namespace of
    // partitionPath as the other lookups in this class use.
    Vector r = CimomWrapper.associators(ch, sysPath, partitionPath, "IBMHSC_Partition", "GroupComponent", "PartComponent", false, false, null);
    int i = 0;
    if (r != null && !r.isEmpty()) 
    {
        // now scan through all the available slots on the partition
        Vector rc = new Vector();
        // The vector is sized first and then filled so that index i-1 holds slot i. With
        // maxLparSlot 4 the result starts as [1, 2, 3, 4] before used slots are removed.
        rc.setSize(maxLparSlot);
        for (i=1; i<=maxLparSlot; i++) rc.setElementAt(new UnsignedInt16(i), i-1);		
        for (i=0; i<r.size(); i++)
        {
            CIMInstance lpar = (CIMInstance)r.elementAt(i);
            v = lpar.getProperty("Name").getValue();
            String scsi_name = (String)v.getValue();	
            int slot_num = scsi_name.indexOf('*');
            // removeElement drops only the first equal entry, so two partitions reporting the same
            // slot number remove it once. Slot numbers above maxLparSlot match nothing and are
            // ignored.
            rc.removeElement(new UnsignedInt16(Integer.parseInt(scsi_name.substring(0,slot_num))));
        }
        return rc;		
    }
    else 
    {
        Vector rc = new Vector();
        rc.setSize(maxLparSlot);
        for (i=1; i<=maxLparSlot; i++) rc.setElementAt(new UnsignedInt16(i), i-1);		
        return rc;
    }
  }

  /*
   * Look for any partitions, validate the lpar alias to avoid duplication, 
   * and then return all available slot numbers of a system
   * -- partitionPath - the object path of the managed system
   * -- lparName - lpar alias
   */
  public static Vector getUndefinedPartitionSlotsAndCheckName(CIMOMHandle ch, CIMObjectPath partitionPath, String lparName) throws PIHscServerException, java.io.UnsupportedEncodingException
  {
    // get the partition
    CIMInstance partition = null;
    try
    {
      // Any failure reading the system instance, including a missing instance, is swallowed and
      // reported as error "0228".
      partition = CimomWrapper.getInstance(ch, partitionPath, ch.getClass(partitionPath, false), false);
    }
    catch (Throwable t)
    {
    }
    if (partition == null)
    {
      throw new PIHscServerException("0228", null);
    }
    // get the max lpar slot number
    int maxLparSlot = 0;
    try
    {
      // A missing or non-UnsignedInt16 NumLPARSlots leaves maxLparSlot at 0, so the method returns
      // null after validating the alias.
      maxLparSlot = ((UnsignedInt16)partition.getProperty("NumLPARSlots").getValue().getValue()).intValue();
    }
    catch (Throwable t)
    {
    }
    // check if the alias is valid
    if (lparName == null || lparName.trim().length() <= 0)
    {
      throw new PIHscServerException("058C", null);
    }
    else
    {
      // The limit is 47 bytes after trimming. Characters outside US-ASCII encode to a single
      // replacement byte each, so they count as one byte apiece.
      if (lparName.trim().getBytes("US-ASCII").length > 47) 
      {
              throw new PIHscServerException("059F",new String[] {lparName, Integer.toString(47)}, null);
      }
    }
    // return here if there is no slot.
    if (maxLparSlot <= 0)
    {
      return null;
    }

    // So far so good, now check for any partitions linked to the system
    Vector partitions = null;
    try
    {
      partitions = CimomWrapper.associators(ch, new CIMObjectPath("IBMHSC_CompSysPartition", partitionPath.getNameSpace()), partitionPath, "IBMHSC_Partition", "GroupComponent", "PartComponent", false, false, null);
    }
    catch (Throwable t)
    {
    }
    // With no partitions found, or if the lookup failed, every slot from 1 to maxLparSlot is
    // reported as available.
    if (partitions == null || partitions.isEmpty())
    {
      Vector availableSlots = new Vector();
      availableSlots.setSize(maxLparSlot);
      for (int i = 1; i <= maxLparSlot; i++)
      {
        availableSlots.setElementAt(new UnsignedInt16(i), i - 1);
      }
      return availableSlots;
    }

    // Scan through the partitions to check for duplication of lpar alias
    // now scan through all the available slots on the partition
    Vector availableSlots = new Vector();
    availableSlots.setSize(maxLparSlot);
    for (int i = 1; i <= maxLparSlot; i++)
    {
      availableSlots.setElementAt(new UnsignedInt16(i), i - 1);
    }
    for (int i = 0; i < partitions.size(); i++)
    {
      CIMInstance lpar = (CIMInstance)partitions.elementAt(i);

      String lparAlias = "";
      try
      {
        lparAlias = (String)lpar.getProperty("UserDefinedName").getValue().getValue();
      }
      catch (Throwable t)
      {
      }
      if (lparAlias == null)
        lparAlias = "";

      // The comparison uses the untrimmed lparName and is case sensitive. Any partition with the
      // same alias fails, even the partition being renamed; checkDupLparName excludes the caller's
      // own partition.
      if (lparAlias.equals(lparName))
      {
        throw new PIHscServerException("05DE", new String[]{lparName}, null);
      }

      String scsi_name = "";
      try
      {
        scsi_name = (String)lpar.getProperty("Name").getValue().getValue();
      }
      catch(NullPointerException e)
      {
         throw new PIHscServerException("2523", new String[]{"R50Partition.Name"},e);
      }
      int slot_num = scsi_name.indexOf('*');
      // The text before the first '*' in Name is parsed as the slot number, e.g. "12*abc" yields
      // slot 12. A Name with no '*' makes substring throw StringIndexOutOfBoundsException, and a
      // non-numeric prefix throws NumberFormatException; neither is caught here.
      int availSlotID = Integer.parseInt(scsi_name.substring(0, slot_num));
      availableSlots.removeElement(new UnsignedInt16(availSlotID));
    }
    return availableSlots;
  }

  /*
   * Check whether <code>lparName</code> is used as alias by another lpar
   * -- partitionPath - the object path of the managed system
   * -- lparName - name to use as an alias for the partition
   * -- partitionId - partition id  
   */
  public static boolean checkDupLparName(CIMOMHandle ch, CIMObjectPath partitionPath, String lparName, int partitionId) throws PIHscServerException, java.io.UnsupportedEncodingException
  {

    Vector r = null;

    try
    {
      // Search for any lpar linked to the system
      r = CimomWrapper.associators(ch, new CIMObjectPath("IBMHSC_CompSysPartition", partitionPath.getNameSpace()), partitionPath, "IBMHSC_Partition", "GroupComponent", "PartComponent", false, false, null);
    }
    catch (Throwable t)
    {
    }
    // check if the alias is valid
    if (lparName == null || lparName.trim().length() <= 0)
    {
      throw new PIHscServerException("058C", null);
    }
    else
    {
      if (lparName.trim().getBytes("US-ASCII").length > 47) 
      {
              throw new PIHscServerException("059F",new String[] {lparName, Integer.toString(47)}, null);
      }
    }	  
    if (r != null && !r.isEmpty())
    {
		// Scan through the partitions to validate the alias	
       for (int i = 0; i < r.size(); i++)
       {
         CIMInstance lpar = (CIMInstance)r.elementAt(i);

         String lparAlias = "";
         try
         {
           lparAlias = (String)lpar.getProperty("UserDefinedName").getValue().getValue();
         }
         catch (Throwable t)
         {
         }
         String scsi_name = "";
         try
         {
           scsi_name = (String)lpar.getProperty("Name").getValue().getValue();
         }
         catch(NullPointerException e)
         {
           throw new PIHscServerException("2523", new String[]{"R50Partition.Name"},e);
         }
         int slot_num = scsi_name.indexOf('*');
         int availSlotID = Integer.parseInt(scsi_name.substring(0, slot_num));
         
         if (lparAlias == null)
           lparAlias = "";

         // A partition that matches the alias but has the given partitionId is the caller's own,
         // so it does not count as a duplicate.
         if (lparAlias.equals(lparName) && (availSlotID != partitionId))
         {
           // lpar name is in use by another lpar
           return true;
         }
       }
    }
    // the lpar name is not used or only in use by the specified lpar
    return false;
  }

  /**
   * VLANs are detached first, because removeVLANFromVeth may delete a VLAN that no other adapter
   * uses. The LparVirtualEthernet links are removed next, and the adapter itself is deleted last.
   */
  public static void deleteVirtualEthernetAdapter(CIMOMHandle ch, CIMObjectPath adapterPath) 
	throws CIMException
  {
    Vector vlans;
    String ns = adapterPath.getNameSpace();
    vlans = CimomWrapper.associatorNames(ch, 
        new CIMObjectPath("IBMHSC_VLANFor", ns), // assoc class name
        adapterPath,
        null, 
        "Dependent",
        "Antecedent");

    if (vlans != null) {
      for (Enumeration e = vlans.elements(); e.hasMoreElements(); ) {
        CIMObjectPath vlan = (CIMObjectPath) e.nextElement();
        removeVLANFromVeth(ch, adapterPath, vlan);
      }
    }

    /**
     * Delete any assoc from LparVirtualEthernet to ethernet adapter
     */
    Vector assocs = CimomWrapper.referenceNames(ch, 
        new CIMObjectPath("IBMHSC_LparVirtualEthernet", ns),
        adapterPath,
        "Dependent");
    if (assocs != null) { // delete assoc LparVirtualEthernet from veth adapter
      for (Enumeration e = assocs.elements(); e.hasMoreElements(); ) {
        CIMObjectPath p = (CIMObjectPath) e.nextElement();
        CimomWrapper.deleteInstance(ch, p);
      }
    }

    /**
     * Delete the Veth
     */
    CimomWrapper.deleteInstance(ch, adapterPath);
  }

  public static boolean removeVLANFromVeth (CIMOMHandle ch, CIMObjectPath vethPath, 
		     CIMObjectPath vlanPath) throws CIMException
  {
    String ns = vethPath.getNameSpace();
    // The association path is built from a class instance's key pairs so that its keys match the
    // ones the CIMOM generates.
    CIMInstance vf = (ch.getClass(new CIMObjectPath("IBMHSC_VLANFor", ns), false)).newInstance();
    vf.setProperty("Antecedent", new CIMValue(vlanPath));
    vf.setProperty("Dependent", new CIMValue(vethPath));
    CIMObjectPath p = new CIMObjectPath(vf.getClassName(), vf.getKeyValuePairs());
    p.setNameSpace(ns);
    CimomWrapper.deleteInstance(ch, p);
    /**
     * if the numVeth == 0, delete the VLAN
     */
    Vector numVeth  = CimomWrapper.associatorNames(ch, 
        new CIMObjectPath("IBMHSC_VLANFor", ns),
        vlanPath,
        null,
        "Antecedent",
        "Dependent");

    if (numVeth == null || numVeth.size() == 0) {
      deleteVLAN(ch, vlanPath);
      return true;
    }
    return false;
  }

  public static CIMObjectPath createVLAN(CIMOMHandle ch, UnsignedInt16 vlanId, CIMObjectPath systemPath, String systemName) throws CIMException
  {
    CIMObjectPath p, compSysPath;
    CIMInstance vlan = null;
    CIMInstance compSysVLAN = null;
    String ns = systemPath.getNameSpace();

    /* create the VLAN */
    vlan = (ch.getClass(new CIMObjectPath("IBMHSC_VLAN",ns),false)).newInstance();
    CimomWrapper.setPropertyString(vlan, "Name", vlanId.toString());
    CimomWrapper.setPropertyString(vlan, "CreationClassName", "IBMHSC_VLAN");
    CimomWrapper.setPropertyString(vlan, "SystemCreationClassName", "IBMHSC_ComputerSystem");
    CimomWrapper.setPropertyString(vlan, "SystemName", systemName);
    p = new CIMObjectPath(vlan.getClassName(), vlan.getKeyValuePairs());
    p.setNameSpace(ns);

    // createInstance returns the CIMOM's path, and that path is used as the Dependent, so the
    // association refers to the stored VLAN.
    p = CimomWrapper.createInstance(ch, p, vlan);
    /* associate with the managed system */
    compSysVLAN = (ch.getClass(new CIMObjectPath("IBMHSC_CompSysVLAN", ns), false)).newInstance();
    compSysVLAN.setProperty("Antecedent", new CIMValue(systemPath));
    compSysVLAN.setProperty("Dependent", new CIMValue(p));
    compSysPath = new CIMObjectPath(compSysVLAN.getClassName(), compSysVLAN.getKeyValuePairs());
    compSysPath.setNameSpace(ns);

    compSysPath = CimomWrapper.createInstance(ch, compSysPath, compSysVLAN);
    return p;
  }


  public static void deleteVLAN(CIMOMHandle ch, CIMObjectPath vlanPath) throws CIMException
  {
    Vector vf;
    String ns = vlanPath.getNameSpace();

    /* De-associate with the managed system */
    vf = CimomWrapper.referenceNames(ch,  new CIMObjectPath("IBMHSC_CompSysVLAN", ns), vlanPath, null);
    if (vf != null) {
      for (Enumeration e = vf.elements(); e.hasMoreElements(); ) {
        CIMObjectPath p = (CIMObjectPath) e.nextElement();
        CimomWrapper.deleteInstance(ch, p);
      }
    }
    CimomWrapper.deleteInstance(ch, vlanPath);

  }

  public static void deleteSystemProfile(CIMOMHandle ch, CIMInstance lpar, CIMObjectPath targetProPath, CIMObjectPath systemPath) throws PIHscServerException, CIMException
  {
     // referenceNames is not null-checked here, so a null result throws NullPointerException. Only
     // the first association whose Dependent matches is deleted, and the loop stops there.
     Vector lparAssocVector = CimomWrapper.referenceNames(ch, new CIMObjectPath("IBMHSC_CompSysProfile", R51_NAMESPACE), systemPath, null);
     Enumeration ae = lparAssocVector.elements();
     while (ae.hasMoreElements())
     {
         CIMObjectPath assocPath = (CIMObjectPath)ae.nextElement();
         CIMInstance  assoc_inst = CimomWrapper.getInstance(ch, assocPath, new CIMClass("IBMHSC_CompSysProfile"), false);

         CIMObjectPath path = (CIMObjectPath) assoc_inst.getProperty("Dependent").getValue().getValue();
         if (path.equals(targetProPath)) {

              // Delete the CIM association
              HMCLogger.log("+++++++++ delete association: " + assocPath);
              CimomWrapper.deleteInstance(ch, assocPath);
              break;
         }
     }
     // Get the association IBMHSC_InSysProfile
     Enumeration ie = CimomWrapper.referenceNames(ch, new CIMObjectPath("IBMHSC_InSysProfile", R51_NAMESPACE), targetProPath, null).elements();
     while (ie.hasMoreElements())
     {
         CIMObjectPath namePathe = (CIMObjectPath) ie.nextElement();
         // The instance is fetched but not used; a failure in this fetch stops the deletion of the
         // remaining associations.
         CimomWrapper.getInstance(ch, namePathe, new CIMClass("IBMHSC_InSysProfile"), false);
         HMCLogger.log("+++++++++ delete association: " + namePathe);
         CimomWrapper.deleteInstance(ch, namePathe);
     }
     HMCLogger.log("+++++++++ delete system profile: " + targetProPath);
     CimomWrapper.deleteInstance(ch, targetProPath);
  }

  public static void deleteCecSystemProfiles(CIMOMHandle ch, CIMObjectPath systemPath) throws PIHscServerException, CIMException
  {
        Vector profiles = CimomWrapper.associatorNames(ch,
                                                       new CIMObjectPath("IBMHSC_CompSysProfile", R51_NAMESPACE),
                                                       systemPath,
                                                       null,
                                                       null,
                                                       null);
        if (profiles != null && !profiles.isEmpty())
	{
            for (Enumeration P = profiles.elements(); P.hasMoreElements();)
            {
                CIMObjectPath prof = ((CIMObjectPath) P.nextElement());
                // The profile is deleted before getInstance runs on the same path, so that fetch
                // targets an instance that was just removed and its result is unused.
                CimomWrapper.deleteInstance(ch, prof);
                HMCLogger.log("++++++++delete profile: " + prof);
		
		CIMInstance profImpl = CimomWrapper.getInstance(ch, prof, ch.getClass(prof, false), false);
            }
        }
        // The associations are removed after their profiles; a null result here throws
        // NullPointerException.
        Vector che = CimomWrapper.referenceNames(ch,  new CIMObjectPath("IBMHSC_CompSysProfile", R51_NAMESPACE), systemPath, null);
	for (Enumeration p = che.elements(); p.hasMoreElements();)
	{
		CIMObjectPath path = (CIMObjectPath) p.nextElement();
                CIMInstance profi = CimomWrapper.getInstance(ch, path, new CIMClass("IBMHSC_CompSysProfile"), false);
		HMCLogger.log("+++++++++ delete association: " + path);
		CimomWrapper.deleteInstance(ch, path);
	}
  }
}
