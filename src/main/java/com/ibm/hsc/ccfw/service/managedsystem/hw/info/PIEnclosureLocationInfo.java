package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FruLocationInfo;

import java.util.Vector;

/**
 * Location info for an enclosure, holding its child FRU locations in the order they were added.
 */
public class PIEnclosureLocationInfo extends PISystemResourceInfo implements EnclosureLocationInfo {

    /////////////////////////
    // Instance Variables
    /////////////////////////
    // Vector of FruLocationInfo children
    private Vector fruLocationInfoVector = new Vector();


    /////////////////////////
    // Constructors
    /////////////////////////
    /** Constructor for this EnclosureLocationInfo object. */
    public PIEnclosureLocationInfo(LocationCodeStructure aLocationCodeStruct, FruLocationInfo[] aFruLocationInfoArray) {

        super(aLocationCodeStruct);

        // A null array is treated as an enclosure with no FRUs, so getFrus then returns an empty
        // array, not null.
        if (aFruLocationInfoArray != null) {
            for (int index = 0; index < aFruLocationInfoArray.length; index++) {
                // Elements are added as given, so null entries and duplicates are kept.
                fruLocationInfoVector.add(aFruLocationInfoArray[index]);
            }
        }
    }

    /** Constructor for this EnclosureLocationInfo object. */
    public PIEnclosureLocationInfo(LocationCodeStructure aLocationCodeStruct) {

        // Starts with no children. They are added later through addChildFruLocationInfo.
        super(aLocationCodeStruct);
    }

    /////////////////////////
    // Methods
    /////////////////////////
    void addChildFruLocationInfo(FruLocationInfo childFruInfo) {
        // Package private, so the tree can only be built within this package. No duplicate or null
        // check is made.
        fruLocationInfoVector.add(childFruInfo);
    }

    /////////////////////////
    // EnclosureLocationInfo Interface Methods
    /////////////////////////
    /** Returns an array of all FruLocationInfo children objects for this enclosure. */
    public FruLocationInfo[] getFrus() {
        // Returns a new array each call, so callers cannot change the internal Vector through it.
        return (FruLocationInfo[]) fruLocationInfoVector.toArray(new FruLocationInfo[0]);
    }

    /** Returns a string that indicates the physical description of the Enclosure. */
    public String getDesc() {
        // Always throws. Callers must not depend on a description being available.
        throw new UnsupportedOperationException("The 'getDesc' method is not yet supported.");
    }

    /** Returns a LocalizableText that contains text that indicates the localized physical description of the Enclosure. */
    public LocalizableText getLocalizableDesc() {
        throw new UnsupportedOperationException("The 'getLocalizableDesc' method is not yet supported.");
    }

    public String getModel() {
        throw new UnsupportedOperationException("The 'getModel' method is not yet supported.");
    }

    public String getType() {
        throw new UnsupportedOperationException("The 'getType' method is not yet supported.");
    }
}
