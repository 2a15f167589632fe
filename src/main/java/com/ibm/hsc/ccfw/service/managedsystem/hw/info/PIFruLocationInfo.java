/*
 * Describes one FRU position by its location code and links it to the enclosure that contains it.
 * The location code goes to the shared resource-info superclass, while the enclosure link is kept
 * here and handed back by getParentEnclosure. Trace output comes entirely from the superclass.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FruLocationInfo;

import java.util.Map;

public class PIFruLocationInfo extends PISystemResourceInfo implements FruLocationInfo {

    /////////////////////////
    // Instance Variables
    /////////////////////////
    // Parent information
    EnclosureLocationInfo parentEnclosureLocInfo = null;

    /////////////////////////
    // Constructors
    /////////////////////////
    public PIFruLocationInfo(EnclosureLocationInfo aParentEnclosureLocInfo, LocationCodeStructure aLocationCodeStruct) {

        // The location code structure is passed up first, because Java requires the superclass
        // constructor to run before the parent field can be set.
        super(aLocationCodeStruct);

        // The parent is stored without a null check, so a FRU built with no enclosure returns null
        // from getParentEnclosure. Nothing here adds this FRU to the parent's child list;
        // PIEnclosureLocationInfo does that through its own constructor array or
        // addChildFruLocationInfo.
        parentEnclosureLocInfo = aParentEnclosureLocInfo;
    }

    /////////////////////////
    // FruLocationInfo Interface Methods
    /////////////////////////

    public FruLocationInfo[] getSubComponents() {
        throw new UnsupportedOperationException("The 'getSubComponents' method is not yet supported.");
    }

    /** Returns the EnclosureLocationInfo object for the enclosure containing the FRU. */
    public EnclosureLocationInfo getParentEnclosure() {
        // Returns the same reference given to the constructor, not a copy.
        return parentEnclosureLocInfo;
    }

    public FruLocationInfo getParentFru() {
        throw new UnsupportedOperationException("The 'getParentFru' method is not yet supported.");
    }

    public String getDesc() {
        throw new UnsupportedOperationException("The 'getDesc' method is not yet supported.");
    }

    public boolean getHasLED() {
        throw new UnsupportedOperationException("The 'getHasLED' method is not yet supported.");
    }

    public String getId() {
        throw new UnsupportedOperationException("The 'getId' method is not yet supported.");
    }

    public boolean getIsMESAllowed() {
        throw new UnsupportedOperationException("The 'getIsMESAllowed' method is not yet supported.");
    }

    public boolean getIsMESFruLevelDeactivateActivateRequired() {
        throw new UnsupportedOperationException("The 'getIsMESFruLevelDeactivateActivateRequired' method is not yet supported.");
    }

    public LocalizableText getLocalizableDesc() {
        throw new UnsupportedOperationException("The 'getLocalizableDesc' method is not yet supported.");
    }

    public String getLocationSuffix() {
        throw new UnsupportedOperationException("The 'getLocationSuffix' method is not yet supported.");
    }

    public boolean isPowerBoundary() {
        throw new UnsupportedOperationException("The 'isPowerBoundary' method is not yet supported.");
    }

    /** Returns a Map of attributes that will be displayed in a trace statement.  The Map is then converted into a single string which is added as a sub-component of the trace record. */
    public Map traceObjectAttributes() {

        // Only the superclass attributes are returned; the parent enclosure is left out of the
        // map.
        return super.traceObjectAttributes();
    }
}
