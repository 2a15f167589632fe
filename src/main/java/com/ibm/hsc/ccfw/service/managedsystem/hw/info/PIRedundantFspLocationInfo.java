package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspNetworkInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspPosition;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.RedundantFspLocationInfo;

import java.util.Map;

/** PIRedundantFspLocationInfo is an abstraction of all static data about the redundant FSP location. */
public class PIRedundantFspLocationInfo extends PIFspLocationInfo implements RedundantFspLocationInfo {

    /////////////////////////
    // Instance Variables
    /////////////////////////
    private FspInfoRecord fspInfoRecord = null;

    /////////////////////////
    // Constructors
    /////////////////////////
    /** Constructor */
    public PIRedundantFspLocationInfo(EnclosureLocationInfo parentEnclosureLocationInfo, LocationCodeStructure aLocationCodeStruct, FspInfoRecord aFspInfoRecord) {

        // Send the values up to the super class.
        super(parentEnclosureLocationInfo, aLocationCodeStruct);

        // May be null. Every interface getter below dereferences it, so a null record makes them
        // all throw NullPointerException.
        fspInfoRecord = aFspInfoRecord;
    }

    /////////////////////////
    // Methods
    /////////////////////////
    /** Returns the underlying FspInfoRecord. */
    protected FspInfoRecord getFspInfoRecord() {
        // Protected, so subclasses can reach the raw record beyond the single fields exposed
        // below.
        return fspInfoRecord;
    }

    /////////////////////////
    // RedundantFspLocationInfo Interface Methods
    /////////////////////////
    /** Returns a string containing the development firmware level on the redundant Fsp. */
    public String getDevelopmentFirmwareLevel() {
        // Every getter delegates straight to the record, so values reflect the record and are not
        // copied at construction.
        return fspInfoRecord.getDevelopmentFirmwareLevel();
    }

    /** Returns an array of FspNetworkInfoRecord for all networks on the redundant Fsp. */
    public FspNetworkInfoRecord[] getFspNetworkInfoRecords() {
        return fspInfoRecord.getFspNetworkInfoRecords();
    }

    /** Returns an FspPosition that indicates the position of the redundant Fsp. */
    public FspPosition getFspPosition() {
        return fspInfoRecord.getFspPosition();
    }

    /** Returns an FspRole that indicates the role of the redundant Fsp. */
    public FspRole getFspRole() {
        return fspInfoRecord.getFspRole();
    }

    /** Returns a string containing the official firmware level on the redundant Fsp. */
    public String getOfficialFirmwareLevel() {
        return fspInfoRecord.getOfficialFirmwareLevel();
    }

    /** Returns a Map of attributes that will be displayed in a trace statement.  The Map is then converted into a single string which is added as a sub-component of the trace record. */
    public Map traceObjectAttributes() {

        Map hashMap = super.traceObjectAttributes();
        // Adds the record to the inherited attributes. The parent map must be mutable for this put
        // to work.
        hashMap.put("fspInfoRecord", fspInfoRecord);

        return hashMap;
    }
}
