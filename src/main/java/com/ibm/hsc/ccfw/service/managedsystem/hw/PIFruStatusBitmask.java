/*
 * Converts a concurrent-maintenance status BitSet into six boolean fields. parse reads the bits
 * into locals, then hands them to the constructor, whose parameter order is present, functional,
 * repair, add, remove, disabled. The getters only return the stored fields, and the trace map
 * reports them. Nothing reads the BitSet after parse returns, so later changes to it do not affect
 * the object.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruStatusBitmask;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Six FRU status flags taken from fixed positions, counted from bit 0, in a concurrent-maintenance
 * status BitSet.
 */
public class PIFruStatusBitmask implements FruStatusBitmask
{
   /**
    * Bit positions counted as BitSet indexes, from 31 down to 26.
    */
   public static final int
      PRESENT_BIT_INDEX                       = 31,
      FUNCTIONAL_BIT_INDEX                    = 30,
      CONCURRENT_REPAIR_AVAILABILITY_BIT      = 29,
      CONCURRENT_ADD_AVAILABILITY_BIT         = 28,
      CONCURRENT_REMOVE_AVAILABILITY_BIT      = 27,
      CONCURRENT_MAINTENANCE_DISABLEMENT_BIT_INDEX = 26;
   
   /**
    * Private and set only by the constructor, unlike the four package-visible flags below, which
    * other classes in this package could change.
    */
   private boolean isPresent = false,
                   isFunctional = false;
   boolean isAvailableForConcurrentRepair = false,
           isAvailableForConcurrentAdd = false,
           isAvailableForConcurrentRemove = false,
           concurrentMaintenanceOperationsDisabled = false;
   
   /**
    * Each flag is read only when its index is below size(), so a short set leaves that flag false.
    * size() is the allocated capacity rather than length(), so it is normally at least 64 and
    * every flag is read. Bits that are not set also read as false.
    */
   static final PIFruStatusBitmask parse(BitSet concurrentMaintenanceStatus)
   {
      // Locals start false, so a position that fails its size check keeps false.
      boolean bIsPresent                    = false,
              bIsFunctional                 = false,
              bIsAvailableForConcurrentAdd  = false,
              bIsAvailableForConcurrentRemove = false,
              bIsAvailableForConcurrentRepair  = false,
              bConcurrentMaintenanceOperationsDisabled = false;
      
      // Example: a set with only bit 31 set gives isPresent true and the other five flags false,
      // since get returns false for clear bits.
      if (PRESENT_BIT_INDEX < concurrentMaintenanceStatus.size())
      {
         bIsPresent = concurrentMaintenanceStatus.get(PRESENT_BIT_INDEX);
      }
      
      if (FUNCTIONAL_BIT_INDEX < concurrentMaintenanceStatus.size())
      {
         bIsFunctional = concurrentMaintenanceStatus.get(FUNCTIONAL_BIT_INDEX);
      }
      
      if (CONCURRENT_REPAIR_AVAILABILITY_BIT < concurrentMaintenanceStatus.size())
      {
         // Repair reads position 29, add 28 and remove 27; swapping these constants would swap the
         // meanings the getters report.
         bIsAvailableForConcurrentRepair = concurrentMaintenanceStatus.get(CONCURRENT_REPAIR_AVAILABILITY_BIT);
      }
      
      if (CONCURRENT_ADD_AVAILABILITY_BIT < concurrentMaintenanceStatus.size())
      {
         bIsAvailableForConcurrentAdd = concurrentMaintenanceStatus.get(CONCURRENT_ADD_AVAILABILITY_BIT);
      }
      
      if (CONCURRENT_REMOVE_AVAILABILITY_BIT < concurrentMaintenanceStatus.size())
      {
         bIsAvailableForConcurrentRemove = concurrentMaintenanceStatus.get(CONCURRENT_REMOVE_AVAILABILITY_BIT);
      }
      
      if (CONCURRENT_MAINTENANCE_DISABLEMENT_BIT_INDEX < concurrentMaintenanceStatus.size())
      {
         // Position 26 is the lowest read; bits 0 through 25 and anything above 31 are ignored.
         bConcurrentMaintenanceOperationsDisabled = concurrentMaintenanceStatus.get(CONCURRENT_MAINTENANCE_DISABLEMENT_BIT_INDEX);
      }
      
      // Argument order must match the constructor: repair comes before add and remove, which
      // differs from the order of the local declarations.
      return new PIFruStatusBitmask(bIsPresent, bIsFunctional, bIsAvailableForConcurrentRepair, bIsAvailableForConcurrentAdd, bIsAvailableForConcurrentRemove, bConcurrentMaintenanceOperationsDisabled);
   }
   
   public PIFruStatusBitmask(boolean bIsPresent,
                           boolean bIsFunctional,
                           boolean bIsAvailableForConcurrentRepair,
                           boolean bIsAvailableForConcurrentAdd,
                           boolean bIsAvailableForConcurrentRemove,
                           boolean bConcurrentMaintenanceOperationsDisabled)
   {
      // Each parameter is copied straight to its field with no checks, so any combination of flags
      // is accepted, including present false with functional true.
      isPresent = bIsPresent;
      isFunctional = bIsFunctional;
      isAvailableForConcurrentRepair = bIsAvailableForConcurrentRepair;
      isAvailableForConcurrentAdd = bIsAvailableForConcurrentAdd;
      isAvailableForConcurrentRemove = bIsAvailableForConcurrentRemove;
      concurrentMaintenanceOperationsDisabled = bConcurrentMaintenanceOperationsDisabled;
   }
   
   public boolean concurrentMaintenanceOperationsDisabled()
   {
      return concurrentMaintenanceOperationsDisabled;
   }
   
   public boolean isAvailableForConcurrentAdd()
   {
      return isAvailableForConcurrentAdd;
   }
   
   public boolean isAvailableForConcurrentRepair()
   {
      return isAvailableForConcurrentRepair;
   }
   
   public boolean isAvailableForConcurrentRemove()
   {
      return isAvailableForConcurrentRemove;
   }
   
   public boolean isFunctional()
   {
      return isFunctional;
   }
   
   public boolean isPresent()
   {
      return isPresent;
   }
   
   /**
    * The trace lists five flags; isAvailableForConcurrentRemove is not included.
    */
   public Map traceObjectAttributes()
   {
      Map attributeMap = new LinkedHashMap();
      attributeMap.put("isPresent", new Boolean(isPresent));
      // Goes through the getter rather than the field, which gives the same value since
      // isFunctional only returns the field.
      attributeMap.put("isFunctional", new Boolean(isFunctional()));
      attributeMap.put("isAvailableForConcurrentRepair", new Boolean(isAvailableForConcurrentRepair));
      attributeMap.put("isAvailableForConcurrentAdd", new Boolean(isAvailableForConcurrentAdd));
      // LinkedHashMap keeps this insertion order in the trace output.
      attributeMap.put("concurrentMaintenanceOperationsDisabled", new Boolean(concurrentMaintenanceOperationsDisabled));
      
      return attributeMap;
   }
}
