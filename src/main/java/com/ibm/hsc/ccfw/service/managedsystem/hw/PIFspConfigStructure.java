/*
 * Holds one FSP configuration entry: its role, location code, FRU status bitmask and
 * concurrent-repair availability modifier. All four are set only in the constructor and handed
 * back unchanged by the getters.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruStatusBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.FspConcurrentRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.FspConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;

public class PIFspConfigStructure implements FspConfigStructure
{
   private FruStatusBitmask fruStatusBitmask = null;
   private FspConcurrentRepairAvailabilityModifier repairAvailMod = null;
   private FspRole fspRole = null;
   private String locationCode = null;

   /**
    * The argument order (role, location code, bitmask, modifier) differs from the field order, and
    * null arguments are stored as given.
    */
   public PIFspConfigStructure(FspRole fspRole, String locationCode, FruStatusBitmask fruStatusBitmask, FspConcurrentRepairAvailabilityModifier repairAvailMod)
   {
      this.fruStatusBitmask = fruStatusBitmask;
      this.repairAvailMod = repairAvailMod;
      this.fspRole = fspRole;
      this.locationCode = locationCode;
   }

   /**
    * Returns the very bitmask object passed to the constructor, despite the different wording of
    * the getter's name.
    */
   public FruStatusBitmask getFruPlusStatusBitmask()
   {
      return fruStatusBitmask;
   }

   public FspConcurrentRepairAvailabilityModifier getRepairAvailabilityModifier()
   {
      return repairAvailMod;
   }

   public FspRole getRole()
   {
      return fspRole;
   }

   public String getLocationCode()
   {
      return locationCode;
   }


}
