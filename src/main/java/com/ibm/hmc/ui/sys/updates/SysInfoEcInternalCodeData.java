package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds all of the data necessary to display the systems information
 * table.
 * 
 * @see SysInfoEcData
 */
public class SysInfoEcInternalCodeData extends SysInfoData {
    /**
     * Trace mask.
     */
    private static final String TRACE_MASKT = "XUPDSEIT";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKF = "XUPDSEIF";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKD = "XUPDSEID";

    /**
     * String that represents the current update status
     */
    private String updateStatus;

    /**
     * Location of the repository
     */
    private String repositoryLocation;

    /**
     * Flag used to indicate that update has been disabled.
     */
    private boolean updateDisabled;

    /**
     * Flag used to indicate that columns should be hidden
     */
    private boolean hideColumns;

    /**
     * Flag used to indicate that the Ec is valid
     */
    private boolean ecValid;

    /**
     * The Name of the Managed Object that this information belongs to.
     */
    private String targetName;

    /**
     * The Machine Type-Model of the Managed Object that this information
     * belongs to.
     */
    private String targetMTMS;

    /**
     * String containing the reason that updates have been disabled
     */
    private String disableReason;

    /**
     * This object represents a list of all of the Ec data belonging to this
     * system.
     */
    private List sysInfoEcData; // of SysInfoEcData

    /**
     * Flag that indicates there will be deferred fixes info to show
     */
    private boolean hasDeferredFixes;

    /**
     * Deferred fixes cover letter info
     */
    private String deferredCoverLetterOutput;

    /**
     * Constructor
     * 
     * @param objId
     *            ObjectId of the object this information belongs to
     */
    public SysInfoEcInternalCodeData(ObjectId objId) {
        super(objId);
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData()<-->");

        // These three flags are also false by Java default; they are set here so the starting
        // state of every new table is plain to see.
        this.updateDisabled = false;
        this.hideColumns = false;
        this.ecValid = false;

    }

    /**
     * This method retrieves the update status for the entire system.
     * 
     * @return The update status for the entire system as a String
     */
    public String getUpdateStatus() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getUpdateStatus()<-->");
        return this.updateStatus;
    } // End getUpdateStatus

    /**
     * This method retrieves the repository location
     * 
     * @return The repository location
     */
    public String getRepositoryLocation() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getRepositoryLocation()<-->");
        return repositoryLocation;
    } // End getRepositoryLocation

    /**
     * This method retrieves whether there are deferred fixes to show
     * 
     * @return The boolean whether there are deferred fixes to show
     */
    public boolean getHasDeferredFixes() {
        return hasDeferredFixes;
    }

    /**
     * This method retrieves the name of the object whose information is
     * represented by this class.
     * 
     * @return The name of the object whose information is represented by this
     *         class.
     */
    public String getTargetName() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getTargetName()<-->");
        return this.targetName;
    } // End getTargetName

    /**
     * This method retrieves the Machine Type Model of the object whose
     * information is represented by this class.
     * 
     * @return The Mtms of the object whose information is represented by this
     *         class.
     */
    public String getTargetMTMS() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getTargetMTMS()<-->");
        return this.targetMTMS;
    } // End getTargetMTMS

    /**
     * This method returns the disable update reason
     * 
     * @return String containing the reason that updates have been disabled
     */
    public String getDisableReason() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getDisableReason()<-->");
        return disableReason;
    } // end getDisableReason()

    /**
     * This method gives the caller access to the entire ec list
     * 
     * @return The entire list of ec data
     */
    public List getAllSysInfoEcData() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getAllSysInfoEcData()<-->");
        // The live list is returned, not a copy, so callers that change it change this table. It
        // stays null until the first addSysInfoEcData.
        return sysInfoEcData;
    } // End getAllSysInfoEcData

    /**
     * This method gives the caller access to an entry of the ec list
     * 
     * @param index
     *            Index to locate a particular ec or row of the table.
     * @return Data belonging to a particular ec or row in the table.
     * @see SysInfoEcData
     */
    public SysInfoEcData getSysInfoEcData(int index) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getSysInfoEcData(int)<->");
        // The list is created lazily, so calling this before any row has been added throws
        // NullPointerException rather than IndexOutOfBoundsException.
        return (SysInfoEcData) sysInfoEcData.get(index);
    } // End getSysInfoEcData(int)

    /**
     * This method returns the amount of ec read in for the current system
     * 
     * @return The number of Ec objects that are to be displayed for this
     *         system.
     */
    public int getCount() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.getCount()<-->");
        // A list that was never created counts as empty, so getCount is 0 both before the first
        // add and after an add of nothing.
        if (null != sysInfoEcData) {
            return sysInfoEcData.size();
        }
        return 0;
    } // End getCount

    /**
     * This method is used to obtain information for the deferred cover letter
     * output
     * 
     * @return String. The deferred fixes to output.
     */
    public String getDeferredCoverLetterInfo() {
        return deferredCoverLetterOutput;
    } // end getDeferredCoverLetterInfo

    /**
     * This method retrieves the status of whether updates are disabled for this
     * system
     * 
     * @return The boolean containing the status of whether updates are disabled
     *         for this system
     */
    public boolean isUpdateDisabled() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.isUpdateEnabled()<-->");
        return updateDisabled;
    } // End isUpdateDisabled

    /**
     * This method retrieves the status of whether the columns should be hidden
     * 
     * @return The boolean containing the status of whether the columns should
     *         be hidden
     */
    public boolean isHideColumns() {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.isHideColumns()<-->");
        return hideColumns;
    } // End isHideColumns

    /**
     * This method retrieves the status of whether the Ec is valid
     * 
     * @return The boolean containing the status of whether the Ec is valid
     */
    public boolean isEcValid() {
        return ecValid;
    } // End isEcValid

    /**
     * This method sets the status of whether the Ec is valid
     * 
     * @param value
     *            The boolean containing the status of whether the Ec is valid
     */
    public void setEcValid(boolean value) {
        this.ecValid = value;
    }

    /**
     * This method sets the status of whether the columns should be hidden
     * 
     * @param value
     *            The boolean containing the status of whether the columns
     *            should be hidden
     */
    public void setHideColumns(boolean value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setHideColumns()<-->");
        this.hideColumns = value;
    } // End setHideColumns

    /**
     * This method sets the update status.
     * 
     * @param value
     *            String containing the Update Status
     */
    public void setUpdateStatus(String value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setUpdateStatus(String)<->");
        this.updateStatus = value;
    }

    /**
     * This method sets the Repository Location.
     * 
     * @param value
     *            String containing the repository location.
     */
    public void setRepositoryLocation(String value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setRepositoryLocation(String)<->");
        this.repositoryLocation = value;
    }

    /**
     * This method sets whether there are deferred fixes to show
     * 
     * @param value
     *            The boolean whether there are deferred fixes to show
     */
    public void setHasDeferredFixes(boolean value) {
        this.hasDeferredFixes = value;
    }

    /**
     * This method sets the name of the Target this information table applies
     * to.
     * 
     * @param value
     *            String containing the Target name
     */
    public void setTargetName(String value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setTargetName(String)<->");
        this.targetName = value;
    }

    /**
     * This method sets the MTMS for the System the information in this table
     * applies to.
     * 
     * @param value
     *            String containing the target MTMS
     */
    public void setTargetMTMS(String value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setTargetMTMS(String)<->");
        this.targetMTMS = value;
    }

    /**
     * This method sets the reason that updates have been disabled
     * 
     * @param value
     *            String containing the reason that updates have been disabled
     */
    public void setDisableReason(String value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setDisableReason(String)<->");
        this.disableReason = value;
    }

    /**
     * This method adds a new row to the list of ec data
     * 
     * @param value
     *            The new data to be added
     */
    public void addSysInfoEcData(SysInfoEcData value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.addSysInfoEcData(SysInfoEcData)--->");

        // The list is created on the first add, so an empty table and a table that was never
        // filled both leave the field null.
        if (null == sysInfoEcData) {
            // First time: create the list...
            sysInfoEcData = new ArrayList();
        }
        // Add the new row...
        sysInfoEcData.add(value);

        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.addSysInfoEcData(SysInfoEcData)<---");
    } // End addSysInfoEcData

    /**
     * This method sets the status of whether updates are disabled for this
     * system
     * 
     * @param value
     *            The boolean containing the status of whether updates are
     *            disabled for this system
     */
    public void setUpdateDisabled(boolean value) {
        Trace.trace(TRACE_MASKT, "SysInfoEcInternalCodeData.setUpdateEnabled()<-->");
        this.updateDisabled = value;
    }

    /**
     * This method sets the information for the deferred fixes cover letter
     * 
     * @param deferredCoverLetterInfo
     *            String info for the deferred fixes cover letter
     */
    public void setDeferredCoverLetterInfo(String deferredCoverLetterInfo) {
        this.deferredCoverLetterOutput = deferredCoverLetterInfo;
    } // end setDeferredCoverLetterInfo

} // end SysInfoEcInternalCodeData
