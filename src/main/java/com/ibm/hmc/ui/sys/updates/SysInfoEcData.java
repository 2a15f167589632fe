package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * This class represents one line of the System Information panel and contains
 * all of the data reflected. Information includes - EC type, EC number,
 * description, and levels
 * 
 * @see SysInfoLevelData
 */
public class SysInfoEcData implements Serializable {

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKT = "XUPDSEDT";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKF = "XUPDSEDF";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKD = "XUPDSEDD";

    /**
     * Unique serial version UID for this class.
     */
    private static final long serialVersionUID = -4468794067453552181L;

    /**
     * EC number.
     */
    private String ecNumber;

    /**
     * EC type.
     */
    private LocalizableText ecType; //Translatable

    /**
     * EC description.
     */
    private LocalizableText ecDescription; //Translatable

    /**
     * EC Machine type-Model
     */
    private String ecMTMS;

    /**
     * Level data for the retrievable level
     */
    private SysInfoLevelData retrievable;
    
    /**
     * Level data for the retrievable,concurrent level
     */
    private SysInfoLevelData retrievableconcurrent;

    /**
     * Level data for the retrieved level
     */
    private SysInfoLevelData retrieved;

    /**
     * Level data for the installable,concurrent level
     */
    private SysInfoLevelData installableconcurrent;

    /**
     * Level data for the installed level
     */
    private SysInfoLevelData installed;

    /**
     * Level data for the activated level
     */
    private SysInfoLevelData activated;

    /**
     * Level data for the accepted level
     */
    private SysInfoLevelData accepted;

    /**
     * Level data for the current deferred level
     */
    private SysInfoLevelData currentDeferred;

    /**
     * Level data for the platform IPL level
     */
    private SysInfoLevelData platformIPL;

    /**
     * Update control level for this EC
     */
    private LocalizableText updateControl; //Translatable

    /**
     * No-argument constructor
     */
    public SysInfoEcData() {
    }

    /**
     * 3 parameter Constructor
     * 
     * @param ecNumberString
     *            EC number
     * @param ecTypeText
     *            Text to be displayed for the EC type
     * @param ecDescriptionText
     *            Text to be displayed for the EC description
     */
    public SysInfoEcData(String ecNumberString, LocalizableText ecTypeText,
                    LocalizableText ecDescriptionText) {
        // Both constructors store their arguments as given, so a null EC type or description stays
        // null here, unlike the setters, which swap null for "undefined".
        Trace.trace(TRACE_MASKT, "Constructor SysInfoEcData(String,L'Text,L'Text)<-->");
        this.ecNumber = ecNumberString;
        this.ecType = ecTypeText;
        this.ecDescription = ecDescriptionText;
    }

    /**
     * 3 parameter Constructor
     * 
     * @param ecNumberString
     *            EC number
     * @param ecTypeText
     *            String containing the text to be displayed for the EC type
     * @param ecDescriptionText
     *            String containing the text to be displayed for the EC
     *            description
     */
    public SysInfoEcData(String ecNumberString, String ecTypeText, String ecDescriptionText) {
        Trace.trace(TRACE_MASKT, "Constructor SysInfoEcData(String,String,String)<-->");
        this.ecNumber = ecNumberString;
        // Each String is wrapped in a LocalizableText, so a null argument is wrapped as is rather
        // than replaced by "undefined".
        this.ecType = new LocalizableText(ecTypeText);
        this.ecDescription = new LocalizableText(ecDescriptionText);
    }

    /**
     * This method is used to obtain the Ec number.
     * 
     * @return String_ containing the ec number
     */
    public String getEcNumber() {
        return ecNumber;
    }

    /**
     * This method is used to obtain the Ec type
     * 
     * @return LocalizableText containing the ec type
     */
    public LocalizableText getEcType() {
        return ecType;
    }

    /**
     * This method is used to obtain the Ec MTMS
     * 
     * @return String_ containing the ec MTMS
     */
    public String getEcMTMS() {
        return ecMTMS;
    }

    /**
     * This method is used to obtain the Ec description
     * 
     * @return LocalizableText containing the ec description
     */
    public LocalizableText getEcDescription() {
        return ecDescription;
    }

    /**
     * Get Retrievable Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         retrievable column
     */
    public SysInfoLevelData getRetrievableLevelData() {
        return retrievable;
    }

    /**
     * Get retrievableconcurrent Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         retrievable concurrent column
     */
    public SysInfoLevelData getRetrievableconcurrentLevelData() {
        return retrievableconcurrent;
    }

    /**
     * Get Retrieved Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         retrieved column
     */
    public SysInfoLevelData getRetrievedLevelData() {
        return retrieved;
    }

    /**
     * Get Installableconcurrent Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         installable concurrent column
     */
    public SysInfoLevelData getInstallableconcurrentLevelData() {
        return installableconcurrent;
    }

    /**
     * Get installed Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         installed column
     */
    public SysInfoLevelData getInstalledLevelData() {
        return installed;
    }

    /**
     * Get Activated Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         activated column
     */
    public SysInfoLevelData getActivatedLevelData() {
        return activated;
    }

    /**
     * Get Accepted Level Data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         accepted column
     */
    public SysInfoLevelData getAcceptedLevelData() {
        return accepted;
    }

    /**
     * Get DeferredLevelData
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         Deferred Level column
     */
    public SysInfoLevelData getCurrentDeferredLevelData() {
        return currentDeferred;
    }

    /**
     * Get Platform IPL data
     * 
     * @return Returns _SysInfoLevelData_ containing the level data for the
     *         platform IPL column
     */
    public SysInfoLevelData getPlatformIPLLevelData() {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.getPlatformIPLLevelData()");
        return platformIPL;
    }

    /**
     * Get Update Control Data
     * 
     * @return Returns _LocalizableText_ containing the update control data
     */
    public LocalizableText getUpdateControlData() {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.getUpdateControlData()");
        return updateControl;
    }

    /**
     * This method is used to set the Ec number
     * 
     * @param inEcNumber
     *            Contains the Ec number as a string
     */
    public void setEcNumber(String inEcNumber) {
        Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcNumber(String)<-->");
        // A null EC number is stored as the literal "undefined", so after this setter getEcNumber
        // never returns null.
        if (inEcNumber == null) {
            inEcNumber = "undefined";
        }
        this.ecNumber = inEcNumber;
    }

    /**
     * This method is used to set the Ec type
     * 
     * @param inEcType
     *            Contains the Ec type as a string
     */
    public void setEcType(String inEcType) {
        Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcType(String)<-->");
        if (inEcType == null) {
            inEcType = "undefined";
        }
        // The String is wrapped in a new LocalizableText, so later changes to the caller's text
        // object cannot reach this row.
        this.ecType = new LocalizableText(inEcType);
    }

    /**
     * This method is used to set the Ec type
     * 
     * @param inEcType
     *            Contains the Ec type as an LText
     */
    public void setEcType(LocalizableText inEcType) {
        Trace.trace(TRACE_MASKT, "SysInfoEcData.setEcType(L'Text)<-->");
        if (inEcType == null) {
            // A null type becomes a LocalizableText built from "undefined", keeping getEcType
            // non-null once a setter has run.
            inEcType = new LocalizableText("undefined");
        }
        this.ecType = inEcType;
    }

    /**
     * This method is used to set the Ec description
     * 
     * @param inEcDescription
     *            Contains the Ec description as a String
     */
    public void setEcDescription(String inEcDescription) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setEcDescription(String)");
        if (inEcDescription == null) {
            inEcDescription = "undefined";
        }
        this.ecDescription = new LocalizableText(inEcDescription);
    }

    /**
     * This method is used to set the Ec description
     * 
     * @param inEcDescription
     *            Contains the Ec description as an LText
     */
    public void setEcDescription(LocalizableText inEcDescription) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setEcDescription(LText)");
        if (inEcDescription == null) {
            // This is the same null rule as the String overload, so both setters leave an
            // "undefined" description rather than null.
            inEcDescription = new LocalizableText("undefined");
        }
        this.ecDescription = inEcDescription;
    }

    /**
     * This method is used to set the MTMS for a given ec
     * 
     * @param inEcMTMS
     *            Contains the MTMS information as a String
     */
    public void setEcMTMS(String inEcMTMS) {
        // Unlike the other text setters, null is stored here as is, so getEcMTMS can return null
        // even after a set.
        this.ecMTMS = inEcMTMS;
    }

    /**
     * Set Retrievable Level Data
     * 
     * @param retrievableData
     *            Level data to be contained in the retrievable column
     */
    public void setRetrievableLevelData(SysInfoLevelData retrievableData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievableLevelData(SysInfoLevelData)");
        if (retrievableData == null) {
            // A null level is replaced by a level-0 object rather than stored, so after this
            // setter the column shows "0", not null.
            retrievableData = createMclData();
        }

        this.retrievable = retrievableData;
    }

    /**
     * Set Retrievableconcurrent Level Data
     * 
     * @param retrievableconcurrentData
     *            Level data to be contained in the retrievable concurrent
     *            column
     */
    public void setRetrievableconcurrentLevelData(SysInfoLevelData retrievableconcurrentData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievableconcurrentLevelData(SysInfoLevelData)");
        if (retrievableconcurrentData == null) {
            // This follows the same rule as the other level setters: null becomes a fresh level-0
            // object, one new instance per call.
            retrievableconcurrentData = createMclData();
        }

        this.retrievableconcurrent = retrievableconcurrentData;
    }

    /**
     * Set Retrieved Level Data
     * 
     * @param retrievedData
     *            Level data to be contained in the retrieved column
     */
    public void setRetrievedLevelData(SysInfoLevelData retrievedData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setRetrievedLevelData(SysInfoLevelData)");
        if (retrievedData == null) {
            retrievedData = createMclData();
        }

        this.retrieved = retrievedData;
    }

    /**
     * Set Installableconcurrent Level Data
     * 
     * @param is
     *            Level data to be contained in the installable concurrent
     *            column
     */
    public void setInstallableconcurrentLevelData(SysInfoLevelData is) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setInstallableoncurrentLevelData(SysInfoLevelData)");
        // A null argument falls back to the level-0 default, so the installable concurrent column
        // shows "0" rather than null.
        if (is == null) {
            is = createMclData();
        }

        this.installableconcurrent = is;
    }

    /**
     * Set Installed Level Data
     * 
     * @param isd
     *            Level data to be contained in the installed column
     */
    public void setInstalledLevelData(SysInfoLevelData isd) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setinstalledLevelData(SysInfoLevelData)");
        if (isd == null) {
            // The installed column falls back to level 0 on null, in the same way as the other
            // level columns.
            isd = createMclData();
        }

        this.installed = isd;
    }

    /**
     * Set Activated Level Data
     * 
     * @param ad
     *            Level data to be contained in the activated column
     */
    public void setActivatedLevelData(SysInfoLevelData ad) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setAtcivatedLevelData(SysInfoLevelData)");
        if (ad == null) {
            ad = createMclData();
        }

        this.activated = ad;
    }

    /**
     * Set Accepted Level Data
     * 
     * @param acceptedData
     *            Level data to be contained in the accepted column
     */
    public void setAcceptedLevelData(SysInfoLevelData acceptedData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setAcceptedLevelData(SysInfoLevelData)");
        if (acceptedData == null) {
            acceptedData = createMclData();
        }

        this.accepted = acceptedData;
    }

    /**
     * Set CurrentDeferred Level Data
     * 
     * @param DeferredData
     *            Level data to be contained in the current deferred column
     */
    public void setCurrentDeferredLevelData(SysInfoLevelData DeferredData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setCurrentDeferredLevelData(SysInfoLevelData)");
        if (DeferredData == null) {
            DeferredData = createMclData();
        }

        this.currentDeferred = DeferredData;
    }

    /**
     * Set Platform IPL Level Data
     * 
     * @param IPLData
     *            Level data to be contained in the platform IPL column
     */
    public void setPlatformIPLLevelData(SysInfoLevelData IPLData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setPlatformIPLLevelData(SysInfoLevelData)");
        if (IPLData == null) {
            // The platform IPL column falls back to level 0 on null, in the same way as the other
            // level columns.
            IPLData = createMclData();
        }

        this.platformIPL = IPLData;
    }

    /**
     * Set Update Control Data
     * 
     * @param updateControlData
     *            Control for firmware updates
     */
    public void setUpdateControlData(LocalizableText updateControlData) {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.setUpdateControlData()");
        // Unlike the other setters there is no null default, so getUpdateControlData returns
        // exactly what was last passed, including null.
        this.updateControl = updateControlData;
    }


    /**
     * This method creates default level data (level 0), used when no level
     * data is supplied.
     */
    private SysInfoLevelData createMclData() {
        Trace.trace(TRACE_MASKT, "<-->SysInfoEcData.createLevelData()");

        // Level 0 is passed, not -1, so the default shows the text "0". A -1 would have produced
        // the blank " " level.
        return new SysInfoLevelData(0);
    }

}
