/*
 * Implements GXPlusConfigStructure as a type whose constructor and every accessor throw
 * UnsupportedOperationException, so it never yields GX Plus slot data. The constructor takes a
 * location code, a status bitmask, availability modifiers, the supplied and supported adapter
 * types, a reservation status and a shared-volume flag, but keeps none of them. All methods but
 * one throw with the shared STR_DEFAULT_ERROR text.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.p.service.managedsystem.hw.FruStatusBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusAdapterType;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusAddAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusColdRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConcurrentAddAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConcurrentRemoveAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConcurrentRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusHotRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusReservationStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusStatusBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.SharedVolumeFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.SupportedAdapterTypeBitmask;

import java.util.Map;

public class PIGXPlusConfigStructure
	implements GXPlusConfigStructure
{

	/**
	 * Message shared by the constructor and every method except getAddAvailabilityModifier, which
	 * builds its own text.
	 */
	private static final String STR_DEFAULT_ERROR = "The 'PIGXPlusConfigStructure' class is no longer supported."; 
	
	
	/**
	 * No argument is checked or stored, because the body throws before any assignment; building
	 * this class fails for any input, null included, and so does any subclass constructor that
	 * chains here.
	 */
	public PIGXPlusConfigStructure (
		String gXPlusLocCode, FruStatusBitmask gXPlusStatusBitmask, 
		GXPlusConcurrentRepairAvailabilityModifier concurrentRepairAvailModifier, 
		GXPlusConcurrentAddAvailabilityModifier concurrentAddModifier, 
		GXPlusConcurrentRemoveAvailabilityModifier concurrentRemoveModifier, 
		GXPlusAdapterType suppliedGXPlusAdapterType, 
		GXPlusReservationStatus gXPlusReservationStatus, 
		SharedVolumeFlag sharedVolumeFlag, 
		GXPlusAdapterType[] supportedGXPlusAdapterTypes)
	{
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
    @Override
    public GXPlusAddAvailabilityModifier getAddAvailabilityModifier() {
        // Unlike the other methods, this one names itself in the exception message instead of
        // using STR_DEFAULT_ERROR.
        throw new UnsupportedOperationException("The 'getAddAvailabilityModifier' method is not yet supported.");
    }


	@Override
	public GXPlusColdRepairAvailabilityModifier getColdRepairAvailabilityModifier() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	/**
	 * Like the other getters, it reads no state, since the class declares no fields apart from the
	 * message constant.
	 */
	public GXPlusAdapterType getCurrentlyPopulatedAdapterType() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	@Override
	public GXPlusHotRepairAvailabilityModifier getHotRepairAvailabilityModifier() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	@Override
	public LocationCode getLocationCode() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	public GXPlusReservationStatus getReservationStatus() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	public SharedVolumeFlag getSharedVolumeFlag() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	@Override
	public GXPlusStatusBitmask getSlotStatusBitmask() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	public SupportedAdapterTypeBitmask getSupportedAdapterTypeBitmask() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	public GXPlusAdapterType[] getSupportedAdapterTypes() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	/**
	 * Throws instead of returning a map, so trace code that asks this type for its attributes gets
	 * the same exception as the getters.
	 */
	public Map traceObjectAttributes() {
		
		throw new UnsupportedOperationException(STR_DEFAULT_ERROR);
	}

	
	
}
