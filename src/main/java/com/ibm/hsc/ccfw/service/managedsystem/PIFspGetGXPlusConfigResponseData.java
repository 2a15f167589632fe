package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.FspStatus;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.BitSet;

//////////////////////////////////////////////////////////////////////
///
///    PIFspGetGXPlusConfigResponseData.java
///
///    Module that isolates GX Plus slot info obtained by the 
///    Get GX Plus Config command on the SP.
///
///////////////////////////////////////////////////////////////////////
public class PIFspGetGXPlusConfigResponseData extends PIFspGetFruConfigResponseData 
{
    //
    // An enumeration value indicating the role of the FSP.
    //
    private PIFspRole fspRole = null;

    //
    // The location code for the GX Plus slot
    //
    private String strLocationCode = null;

    //
    // 1 = the GX Plus config data is valid
    //
    private int dataValidityIndicator = 0;
    
    //
    // Total GX Plus Adapter Translation & Control Element (TCE) memory.
    //
    private int totalTCEMemory = 0;    
    
    //
    // Currently Populated Adapter Type - the GX Plus Adapter type currently 
    // installed.
    //
    private int currentlyPopulatedAdapterType = 0;
    
    //
    // Reservation Status - flag to indicate whether the GX Plus adapter TCE
    // resources are reserved for the GX Plus adapter type specified.
    //
    private int reservationStatus = 0;
    
    //
    // Reservation Adapter Type - the GX Plus adapter type reserved
    //
    private int reservationAdapterType = 0;
    
    //
    // Supported Adapter Types - bitmask of the GX Plus adapter types supported
    //
    private BitSet supportedAdapterTypes = new BitSet(8);
    
    /**
     * REPEATED_DATA, TOTAL_MEMORY and VALIDITY_INDICATOR are all required, since each is
     * dereferenced without a null check. TOTAL_MEMORY and the validity flag are read once per
     * response and copied into every entry.
     */
    static final public PIFspGetGXPlusConfigResponseData[] parse(PropertyBean pbGetGXPlus)
    {
        PIFspGetGXPlusConfigResponseData getGXPlusConfigResponseData;
        int iRepeatedCount = 0;
        String locCode;
        BitSet slotStatusBitmask;
        FspStatus fspStatus;
        Short shCmRepairAvailMod;
        Short shCmAddAvailMod = null, shCmRemoveAvailMod = null;
        int popAdapterType = 0, reserv_Status = 0, reserv_AdapterType = 0;
        BitSet supportedAdapterTypes = new BitSet(8);
        int totalTCEMemory=0, dataValidityIndicator=0;
        Byte dataStatusByte;
        
        PropertyBean pbRepeatedData = (PropertyBean) pbGetGXPlus.getProperty("REPEATED_DATA");
        
        iRepeatedCount = pbRepeatedData.size();
        // The array is sized before the validity check. When validity is 0 it is returned with
        // every slot null, not empty.
        PIFspGetGXPlusConfigResponseData[] getGXPlusConfigResponseData_array = new PIFspGetGXPlusConfigResponseData[iRepeatedCount];

        //parse all trivial data 1st
        totalTCEMemory =  ((Integer) pbGetGXPlus.getProperty("TOTAL_MEMORY")).intValue();
        dataStatusByte = (Byte) pbGetGXPlus.getProperty("VALIDITY_INDICATOR");
        dataValidityIndicator = dataStatusByte.intValue();
        
        // Any nonzero value parses the rows, but getDataValidityIndicator reports true only for
        // exactly 1. For example, a value of 2 gives parsed rows that report invalid.
        if (dataValidityIndicator!=0)
        {
            for (int i = 0; i < iRepeatedCount; i++) {
        	locCode = (String) pbRepeatedData.getProperty("LOC_CODE", i);       	
            slotStatusBitmask = (BitSet) pbRepeatedData.getProperty("SLOT_STATUS_BIT_MASK", i);
            fspStatus = new FspStatus(locCode, slotStatusBitmask);
            shCmRepairAvailMod = (Short) pbRepeatedData.getProperty("CONC_REPAIR_AVAIL_MOD", i);
            shCmAddAvailMod = (Short) pbRepeatedData.getProperty("CONC_ADD_AVAIL_MOD", i);
            shCmRemoveAvailMod = (Short) pbRepeatedData.getProperty("CONC_REMOVE_AVAIL_MOD", i);
            
            	// Each per-row byte field must be present, because a missing one throws
            	// NullPointerException when it is unboxed.
            	dataStatusByte = (Byte) pbRepeatedData.getProperty("POP_ADAPTER_TYPE", i);
            	popAdapterType = dataStatusByte.intValue();
                dataStatusByte = (Byte) pbRepeatedData.getProperty("RESERV_STATUS", i);
                reserv_Status = dataStatusByte.intValue();
                dataStatusByte = (Byte) pbRepeatedData.getProperty("RESERV_ADAPTER_TYPE", i);
                reserv_AdapterType = dataStatusByte.intValue();
                // This replaces the default BitSet(8) with the bean's instance, which may be null
                // if the row lacks the key.
                supportedAdapterTypes = (BitSet) pbRepeatedData.getProperty("SUP_ADAPTER_TYPE_BITMASK", i);

            getGXPlusConfigResponseData =
                new PIFspGetGXPlusConfigResponseData(
                	locCode,
                	fspStatus,
                	shCmRepairAvailMod,
                	shCmAddAvailMod,
                	shCmRemoveAvailMod,
                	dataValidityIndicator,
                	totalTCEMemory,
                	popAdapterType,
                	reserv_Status,
                	reserv_AdapterType,
                	supportedAdapterTypes
                );

            getGXPlusConfigResponseData_array[i] = getGXPlusConfigResponseData;
            }//--end of for (i)
        }
        
        return getGXPlusConfigResponseData_array;
    }


    //
    // Constructor.
    //
    public PIFspGetGXPlusConfigResponseData( 
            String strLocationCode,
            FspStatus fspStatus, 
            Short shCmRepairAvailMod, 
            Short shCmAddAvailMod, 
            Short shCmRemoveAvailMod,
            int dataValidityIndicator,
            int    totalTCEMemory,
            int    currentlyPopulatedAdapterType,
            int    reservationStatus,
            int    reservationAdapterType,
            BitSet    supportedAdapterTypes)
    {
    	super(fspStatus, shCmRepairAvailMod, shCmAddAvailMod, 
                shCmRemoveAvailMod);
        
        this.strLocationCode = strLocationCode;

        this.dataValidityIndicator = dataValidityIndicator;
        this.totalTCEMemory = totalTCEMemory;
        this.currentlyPopulatedAdapterType = currentlyPopulatedAdapterType;
        this.reservationStatus = reservationStatus;
        this.reservationAdapterType = reservationAdapterType;
        this.supportedAdapterTypes = supportedAdapterTypes;
    }

    
    //
    // Gets the validity indicator for the GX Plus config data
    // @Return - boolean
    //
    public boolean getDataValidityIndicator()
    {
    	boolean valid = true;
    	if (this.dataValidityIndicator != 1) {
			valid = false;
		}
		return valid;
    }
    
    //
    // Gets the total translation & control element memory
    // @Return - int
    //
    public int getTotalTCEMemory()
    {
		return this.totalTCEMemory;
    }
    
    //
    // Gets the adapter type that is currently populated
    // @Return - int
    //
    public int getCurrentlyPopulatedAdapterType()
    {
		return this.currentlyPopulatedAdapterType;
    }
    
    //
    // Gets the GX Plus adapter TCE resource reservation status
    // @Return - int
    //
    public int getReservationStatus()
    {
		return this.reservationStatus;
    }
    
    //
    // Gets the GX Plus adapter type reserved
    // @Return - int
    //
    public int getReservationAdapterType()
    {
		return this.reservationAdapterType;
    }
    
    //
    // Gets the GX Plus Adapter types supported on the system
    // @Return - BitSet
    //
    public BitSet getSupportedAdapterTypes()
    {
		return this.supportedAdapterTypes;
    }
    
    //
    // Get the location code for the GX Plus slot
    // @Return - String
    //
    public String getLocationCode()
    {
    	return this.strLocationCode;
    }
    
} // End, class PIFspGetGXPlusConfigResponseData
