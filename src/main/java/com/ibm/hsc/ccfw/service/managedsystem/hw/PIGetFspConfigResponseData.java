package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspConcurrentRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.FspConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponseData;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the FSP configuration structures in the order the response listed them.
 */
public class PIGetFspConfigResponseData 
    implements GetFspConfigResponseData
{

    private Vector<FspConfigStructure> fspConfigStructVector = new Vector<FspConfigStructure>();

    static final PIGetFspConfigResponseData parse(PropertyBean cmData) 
    {
       // A missing REPEATED_DATA property yields an empty result rather than an error.
       PropertyBean repeatedData = (PropertyBean) cmData.getProperty("REPEATED_DATA");
       
       int cnt = (repeatedData == null ? 0 : repeatedData.size());
              
       String locCode = null;
       FspRole fspRole = null;
       PIFruStatusBitmask fspStatusBitmask = null;
       Short concRepairAvailModifierValue = null;
       
       FspConcurrentRepairAvailabilityModifier concRepairAvailModifier = null;
       
       Vector<FspConfigStructure> fspConfigStructs = new Vector<FspConfigStructure>();
       
       for (int j=0; j <cnt; j++) {
           locCode = (String)repeatedData.getProperty("LOC_CODE", j);
           // FSP_ROLE must be present for each entry; if it is missing, the unboxing throws
           // NullPointerException.
           fspRole = FspRole.valueOf(((Short)repeatedData.getProperty("FSP_ROLE", j)).intValue());
           fspStatusBitmask = PIFruStatusBitmask.parse((BitSet)repeatedData.getProperty("FSP_STATUS_BIT_MASK", j));
           concRepairAvailModifierValue = (Short)repeatedData.getProperty("CONC_REPAIR_AVAIL_MOD", j);
           if (concRepairAvailModifierValue != null) {
               // The modifier depends on both the raw value and the status bitmask's
               // concurrent-repair flag, so the bitmask must be parsed first.
               concRepairAvailModifier = FspConcurrentRepairAvailabilityModifier.valueOf(concRepairAvailModifierValue.intValue(), fspStatusBitmask.isAvailableForConcurrentRepair());
           } else {
               // Reset on each pass so an entry without CONC_REPAIR_AVAIL_MOD does not inherit the
               // previous entry's modifier.
               concRepairAvailModifier = null;
           }
           
           fspConfigStructs.add(new PIFspConfigStructure(fspRole,locCode, fspStatusBitmask, concRepairAvailModifier));
       }       
      
       return new PIGetFspConfigResponseData(fspConfigStructs.toArray(new FspConfigStructure[fspConfigStructs.size()]));
    }
    
    
    /**
     * Constructor for a <code>PIGetFspConfigResponseData</code> class object instance. 
     * <p>
     * @param fspConfigStructs - a <code>FspConfigStructure</code> array object instance that 
     *        specifies the array of FSP configuration structures that are associated with the 
     *        "Get Fsp Config" command response object instance.
     * <p>
     */    
    public PIGetFspConfigResponseData(FspConfigStructure[] fspConfigStructs)
    {
    	// A null array yields an empty list, the same as an empty array.
    	if (fspConfigStructs != null)
        {
			for (int i=0; i<fspConfigStructs.length; i++) {
				this.fspConfigStructVector.addElement(fspConfigStructs[i]);
			}
        }
    }

    /**
     * Returns a <code>FspConfigStructure</code> array object instance that specifies  
     * the array of FSP configuration structures that are associated with the "Get Fsp Config" 
     * command response object instance.
     * <p>
     * @return a <code>FspConfigStructure</code> array object instance that specifies  
     *         the array of FSP configuration structures that are associated with the "Get Fsp Config" 
     *         command response object instance.
     * <p>
     */
    public FspConfigStructure[] getFspConfigStructures() 
    {
   		// Returns a new array on each call, so changes to it do not affect the stored list.
   		return fspConfigStructVector.toArray(new FspConfigStructure[0]);
    }

    /**
     * Returns the command name for this HMC to FSP command and response object.
     * <p>
     * @return A <code>FspCommandName</code> class instance that specifies the 
     *         command name for this HMC to FSP command and response object.
     * <p>
     */
    public FspCommandName getCommandName() 
    {
        return GetFspConfigResponseData.COMMAND_NAME;
    }

	public Map traceObjectAttributes() {		
		// Construct a new map that contains the current instance data.
		Map traceMap = new LinkedHashMap();
		traceMap.put ("fspConfigStructVector", this.fspConfigStructVector); // $NON-NLS-1$

		return traceMap;
	}


}
