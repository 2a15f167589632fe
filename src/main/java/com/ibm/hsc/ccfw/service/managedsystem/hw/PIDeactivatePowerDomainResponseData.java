/*
 * Wraps one remove-FRU flag: parse reads it from a reply bean's "FRU_REMOVAL_INST" byte, removeFru
 * returns it, and the trace map reports it under its field name.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.DeactivatePowerDomainResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.HashMap;
import java.util.Map;

/**
 * Data part of a deactivate-power-domain response.
 */
public class PIDeactivatePowerDomainResponseData implements DeactivatePowerDomainResponseData
{
   /**
    * Package-visible, so other classes in this package can change the flag after construction.
    */
   boolean bRemoveFru = false;
   
   public PIDeactivatePowerDomainResponseData(boolean bRemoveFru)
   {
      this.bRemoveFru = bRemoveFru;
   }
   
   public boolean removeFru()
   {
      return bRemoveFru;
   }
   
   /**
    * Only the byte value 1 means remove the FRU; any other value gives false. A missing property
    * throws NullPointerException.
    */
   static PIDeactivatePowerDomainResponseData parse(PropertyBean response)
   {
      // A property value that is not a Byte throws ClassCastException here.
      Byte value = (Byte) response.getProperty("FRU_REMOVAL_INST");
      boolean removeFru = (value.intValue() == 1);
      
      return new PIDeactivatePowerDomainResponseData(removeFru);
   }
   
   public FspCommandName getCommandName()
   {
      // Unqualified, so it resolves to the constant inherited from the implemented interface.
      return COMMAND_NAME;
   }
   
   public Map traceObjectAttributes()
   {
      Map traceAttributes = new HashMap();
      traceAttributes.put("bRemoveFru", new Boolean(bRemoveFru));
      
      return traceAttributes;
   }
}
