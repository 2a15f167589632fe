/*
 * Provides a GXPlusConfigStructure implementation that holds no state. Every accessor, and
 * traceObjectAttributes as well, throws UnsupportedOperationException with a message naming the
 * called method. No value can be read from an instance, so callers that may receive this type must
 * expect that exception.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusAdapterType;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusAddAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusColdRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusHotRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusReservationStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusStatusBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.SharedVolumeFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.SupportedAdapterTypeBitmask;

import java.util.Map;

/**
 * Has no fields and only the implicit no-argument constructor, so creating an instance succeeds
 * and only the method calls fail.
 */
public class PIGetGXPlusConfigStructure implements GXPlusConfigStructure {
    @Override
    public GXPlusAddAvailabilityModifier getAddAvailabilityModifier() {
        throw new UnsupportedOperationException("The 'getAddAvailabilityModifier' method is not yet supported.");
    }

    @Override
    public GXPlusColdRepairAvailabilityModifier getColdRepairAvailabilityModifier() {
        throw new UnsupportedOperationException("The 'getColdRepairAvailabilityModifier' method is not yet supported.");
    }

    public GXPlusAdapterType getCurrentlyPopulatedAdapterType() {
        throw new UnsupportedOperationException("The 'getCurrentlyPopulatedAdapterType' method is not yet supported.");
    }

    @Override
    public GXPlusHotRepairAvailabilityModifier getHotRepairAvailabilityModifier() {
        throw new UnsupportedOperationException("The 'getHotRepairAvailabilityModifier' method is not yet supported.");
    }

    @Override
    public LocationCode getLocationCode() {
        throw new UnsupportedOperationException("The 'getLocationCode' method is not yet supported.");
    }

    public GXPlusReservationStatus getReservationStatus() {
        throw new UnsupportedOperationException("The 'getReservationStatus' method is not yet supported.");
    }

    public SharedVolumeFlag getSharedVolumeFlag() {
        throw new UnsupportedOperationException("The 'getSharedVolumeFlag' method is not yet supported.");
    }

    @Override
    public GXPlusStatusBitmask getSlotStatusBitmask() {
        throw new UnsupportedOperationException("The 'getSlotStatusBitmask' method is not yet supported.");
    }

    public SupportedAdapterTypeBitmask getSupportedAdapterTypeBitmask() {
        throw new UnsupportedOperationException("The 'getSupportedAdapterTypeBitmask' method is not yet supported.");
    }

    /**
     * Returns no array, empty or otherwise, because the exception is thrown before anything is
     * built.
     */
    public GXPlusAdapterType[] getSupportedAdapterTypes() {
        throw new UnsupportedOperationException("The 'getSupportedAdapterTypes' method is not yet supported.");
    }

    /**
     * Tracing this object also throws, so it cannot be logged through its trace attributes.
     */
    public Map traceObjectAttributes() {
        throw new UnsupportedOperationException("The 'traceObjectAttributes' method is not yet supported.");
    }
}
