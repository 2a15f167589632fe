package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A PanelBean that holds dump details.
 * 
 */
public class DumpDetailsBean extends PanelBean implements DumpConstants {

    private String m_sIdentifier;

    private String m_sFilename;

    private String m_sSize;

    private String m_sMtms;

    private String m_sFspSerialNumber;

    private Integer m_iProblemNumber;

    private Boolean m_bCalledHome;

    private String m_sSrc;

    private String m_sLocation;

    private String m_sType;

    private Calendar m_cDate;

    private Boolean m_bCanCallHome;

    private String m_sDisplayableSize;

    private String m_sDisplayableProblemNumber;

    private String m_sDisplayableCalledHome;

    private DecimalFormat m_df;

    /**
     * Constructor
     */
    public DumpDetailsBean() {
        super();
    }

    /**
     * @param sIdentifier
     *            set the Identifier (key)
     * @throws IllegalUserDataException
     */
    public void setIdentifier(String sIdentifier) throws IllegalUserDataException {
        m_sIdentifier = sIdentifier;
    }

    /**
     * @return Returns the Identifier (key)
     */
    public String getIdentifier() {
        return m_sIdentifier;
    }

    /**
     * @param sFilename
     *            set the filename
     * @throws IllegalUserDataException
     */
    public void setFilename(String sFilename) throws IllegalUserDataException {
        m_sFilename = sFilename;
    }

    /**
     * @return Returns the filename
     */
    public String getFilename() {
        return m_sFilename;
    }

    /**
     * @param sSize
     *            set the displayable size
     * @throws IllegalUserDataException
     */
    public void setDisplayableSize(String sSize) throws IllegalUserDataException {
        m_sDisplayableSize = sSize;
    }

    /**
     * @return Returns the displayable size
     */
    public String getDisplayableSize() {
        return m_sDisplayableSize;
    }

    /**
     * @param sMtms
     *            set the mtms
     * @throws IllegalUserDataException
     */
    public void setMtms(String sMtms) throws IllegalUserDataException {
        m_sMtms = sMtms;
    }

    /**
     * @return Returns the mtms
     */
    public String getMtms() {
        return m_sMtms;
    }

    /**
     * @param sFspSerialNumber
     *            set the FSP serial number
     * @throws IllegalUserDataException
     */
    public void setFspSerialNumber(String sFspSerialNumber) throws IllegalUserDataException {
        m_sFspSerialNumber = sFspSerialNumber;
    }

    /**
     * @return Returns the FSP serial number
     */
    public String getFspSerialNumber() {
        return m_sFspSerialNumber;
    }

    /**
     * @param sProblemNumber
     *            set the displayable problem number.
     * @throws IllegalUserDataException
     */
    public void setDisplayableProblemNumber(String sProblemNumber) throws IllegalUserDataException {
        m_sDisplayableProblemNumber = sProblemNumber;
    }

    /**
     * @return Returns the displayable problem number.
     */
    public String getDisplayableProblemNumber() {
        return m_sDisplayableProblemNumber;
    }

    /**
     * @param sCalledHome
     *            set the displayable call home indication.
     * @throws IllegalUserDataException
     */
    public void setDisplayableCalledHome(String sCalledHome) throws IllegalUserDataException {
        m_sDisplayableCalledHome = sCalledHome;
    }

    /**
     * @return Returns the displayable call home indicator.
     */
    public String getDisplayableCalledHome() {
        return m_sDisplayableCalledHome;
    }

    /**
     * @param sSrc
     *            set the Service Reference Code
     * @throws IllegalUserDataException
     */
    public void setSrc(String sSrc) throws IllegalUserDataException {
        m_sSrc = sSrc;
    }

    /**
     * @return Returns the Service Reference Code
     */
    public String getSrc() {
        return m_sSrc;
    }

    /**
     * @param sType
     *            set the type
     * @throws IllegalUserDataException
     */
    public void setType(String sType) throws IllegalUserDataException {
        m_sType = sType;
    }

    /**
     * @return Returns the type
     */
    public String getType() {
        return m_sType;
    }

    /**
     * @param cDate
     *            set the date
     * @throws IllegalUserDataException
     */
    public void setDate(Calendar cDate) throws IllegalUserDataException {
        m_cDate = cDate;
    }

    /**
     * @return Returns the date
     */
    public Calendar getDate() {
        return m_cDate;
    }

    /**
     * @param bCanCallHome
     *            set the flag that indicates if the Dump can be called home.
     * @throws IllegalUserDataException
     */
    public void setCanCallHome(Boolean bCanCallHome) throws IllegalUserDataException {
        m_bCanCallHome = bCanCallHome;
    }

    /**
     * @return Returns the flag that indicates if the Dump can be called home.
     */
    public Boolean getCanCallHome() {
        return m_bCanCallHome;
    }

    /**
     * @param sFilename
     *            set the location of the dump.
     */
    public void setDumpLocation(String sFilename) {
        m_sLocation = sFilename;
    }

    /**
     * @return Returns the location of the dump.
     */
    public String getDumpLocation() {
        return m_sLocation;
    }

    /**
     * @param sSize
     *            set the size
     * @throws IllegalUserDataException
     */
    public void setSize(String sSize) throws IllegalUserDataException {
        m_sSize = sSize;
    }

    /**
     * @return Returns the size
     */
    public String getSize() {
        return m_sSize;
    }

    /**
     * @param iProblemNumber
     *            set the problem number
     * @throws IllegalUserDataException
     */
    public void setProblemNumber(Integer iProblemNumber) throws IllegalUserDataException {
        m_iProblemNumber = iProblemNumber;
    }

    /**
     * @return Returns the problem number
     */
    public Integer getProblemNumber() {
        return m_iProblemNumber;
    }

    /**
     * @param bCalledHome
     *            set the flag that indicates if the dump was called home.
     * @throws IllegalUserDataException
     */
    public void setCalledHome(Boolean bCalledHome) throws IllegalUserDataException {
        m_bCalledHome = bCalledHome;
    }

    /**
     * @return Returns the flag that indicates if the dump was called home.
     */
    public Boolean getCalledHome() {
        return m_bCalledHome;
    }

    /* (non-Javadoc)
     * @see PanelBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        // A null return means this bean declares no capabilities.
        return null;
    }

    /* (non-Javadoc)
     * @see TaskBean#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException {
    // this is display only, so just do nothing here
    }

    /* (non-Javadoc)
     * @see TaskBean#load()
     */
    public void load() {
        // set defaults here so the elements do not refer to null values
        m_sFilename = "";
        m_sSize = "";
        m_sMtms = "";
        m_sFspSerialNumber = "";
        m_iProblemNumber = null;
        m_bCalledHome = null;
        m_sSrc = "";
    }

    /* (non-Javadoc)
     * @see TaskBean#save()
     */
    public void save() {
        // this is display only, so just do nothing here
    }

    /* (non-Javadoc)
     * @see AWTTaskBean#prepare()
     */
    public void prepare() {
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpDetailsBean.prepare()");
        }

        // The cast holds only when NumberFormat.getInstance returns a DecimalFormat for this
        // locale; otherwise it throws ClassCastException.
        m_df = (DecimalFormat) NumberFormat.getInstance(userTaskManager.getLocale());

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpDetailsBean.prepare()");
        }

    }

    /* (non-Javadoc)
     * @see UserTaskBean#update(java.lang.Object)
     */
    public void update(Object data) {
        // copies the values of the bean passed in under "DataBean" into displayable form
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpDetailsBean.update()");
        }
        String sNoInformation = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_INFORMATION",
                "No information");
        String sNotAssigned = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NOT_ASSIGNED", "Not assigned");
        String sNotSupported = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NOT_SUPPORTED", "Not supported");
        String sYesLabel = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "YES_LBL", "yes");
        String sNoLabel = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_LBL", "no");

        // data must be a HashMap, or the cast throws ClassCastException; a missing "DataBean"
        // entry only gives null, handled by the else branch below.
        DumpDetailsBean dumpInfo = (DumpDetailsBean) ((HashMap) data).get("DataBean");

        if (dumpInfo != null) {
            // the order does not matter when setting the below
            setFilename(dumpInfo.getFilename());
            // formatDumpSize needs m_df, so prepare() must have run before update(); a null or
            // non-numeric size from the data bean throws NumberFormatException here.
            setDisplayableSize(formatDumpSize(dumpInfo.getSize()));
            setMtms(dumpInfo.getMtms());

            // "NO_INFORMATION" and "NOT_APPLICABLE" markers are shown as localized messages
            String sFspSerialNumber = dumpInfo.getFspSerialNumber();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- fsp s/n returned from bean is: " + sFspSerialNumber);
            }
            // A null serial number and the "NO_INFORMATION" marker give the same text;
            // "NOT_APPLICABLE" is shown as the localized "not supported" message.
            if (sFspSerialNumber == null) {
                setFspSerialNumber(sNoInformation);
            } else if (sFspSerialNumber.equals("NO_INFORMATION")) {
                setFspSerialNumber(sNoInformation);
            } else if (sFspSerialNumber.equals("NOT_APPLICABLE")) {
                setFspSerialNumber(sNotSupported);
            } else {
                setFspSerialNumber(dumpInfo.getFspSerialNumber());
            }

            // For Problem Number
            Integer iProbNum = dumpInfo.getProblemNumber();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- p/n returned from bean is: " + iProbNum);
            }

            if (iProbNum == null) {
                setDisplayableProblemNumber(sNoInformation);
            } else {
                // Zero and Integer.MIN_VALUE are the values that mean no problem number has been
                // assigned yet; any other value, negatives included, is shown as digits.
                if ((iProbNum.intValue() == 0) || (iProbNum.intValue() == Integer.MIN_VALUE)) {
                    // zero and Integer.MIN_VALUE are both shown as not assigned
                    setDisplayableProblemNumber(sNotAssigned);
                } else {
                    setDisplayableProblemNumber(iProbNum.toString());
                }
            }

            Boolean bCalledHome = dumpInfo.getCalledHome();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- was called home returned from bean is: " + bCalledHome);
            }
            // The Boolean has three states, so null is shown as "no information" rather than as
            // "no".
            if (bCalledHome != null) {
                if (bCalledHome.booleanValue()) {
                    setDisplayableCalledHome(sYesLabel);
                } else {
                    setDisplayableCalledHome(sNoLabel);
                }
            } else {
                setDisplayableCalledHome(sNoInformation);
            }

            // "NO_INFORMATION" and "NOT_APPLICABLE" markers are shown as localized messages
            String sSrc = dumpInfo.getSrc();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- src returned from bean is: " + sSrc);
            }
            if (sSrc == null) {
                setSrc(sNoInformation);
            } else if (sSrc.equals("NO_INFORMATION")) {
                setSrc(sNoInformation);
            } else if (sSrc.equals("NOT_APPLICABLE")) {
                setSrc(sNotSupported);
            } else {
                setSrc(sSrc);
            }
        } else {
            // ensure elements are not null
            setFilename("");
            setDisplayableSize("");
            setMtms("");
            setFspSerialNumber("");
            setDisplayableProblemNumber("");
            setDisplayableCalledHome("");
            setSrc("");
        }

        // This runs after every setter so the panel picks up the new displayable values in both
        // branches.
        getUserTaskManager().refreshAllElements();

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpDetailsBean.update()");
        }
    }

    /* (non-Javadoc)
     * @see Taskpanel#panelAction(TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpDetailsBean.panelAction(TaskActionEvent) for " + getBeanName());
        }

        String elementName = event.getElementName();

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", "-- element name is: " + elementName + ", 'this (bean)' is: " + this);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpDetailsBean.panelAction()");
        }
    }

    /*
     * Internal methods.
     */
    /**
     * @param sSize
     *            the dump size in bytes
     * @return The dump file size with a localized unit (bytes, KB, MB or GB).
     */
    public String formatDumpSize(String sSize) {
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpDetailsBean.formatDumpSize()");
        }

        String sUnits;
        String smBytes; // bytes
        String smByte; // byte
        String smKB; // Kbytes
        String smMB; // Mbytes
        String smGB; // Gbytes

        // set up the localized unit of measurements of bytes, kilobytes, megabytes, and gigabytes
        smBytes = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTES", "bytes");
        smByte = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTE", "byte");
        smGB = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "GB", "GB");
        smMB = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "MB", "MB");
        smKB = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "KB", "KB");

        // These static values Map to the byte size for GB, MB and KB
        Integer gigByte = new Integer(1073741824);
        Integer megByte = new Integer(1048576);
        Integer kilByte = new Integer(1024);

        // Get the float value of each object
        float fGB = gigByte.floatValue();
        float fMB = megByte.floatValue();
        float fKB = kilByte.floatValue();
        Float floatSizeConvert = null;

        // new Long throws NumberFormatException on null, empty or non-numeric input and on values
        // beyond the long range, so sSize must be a plain decimal byte count.
        Long lTotalSize = new Long(sSize);
        // The float keeps only about seven significant digits, so very large sizes are rounded
        // before the unit is chosen; the displayed value keeps at most two decimals anyway.
        float fTotalSize = lTotalSize.floatValue();
        floatSizeConvert = null;
        sUnits = null;

        // The pattern is applied on each call because m_df is shared; it gives at most two
        // fraction digits with no grouping, e.g. 1572864 bytes / 1048576 = 1.5 shown as "1.5 MB".
        m_df.applyPattern("###.##");
        String finalSize = null;

        // Check if TotalSize reaches the GB limit
        if (fTotalSize >= fGB) {
            floatSizeConvert = new Float(fTotalSize / fGB);
            sUnits = m_df.format(floatSizeConvert.floatValue());
            finalSize = sUnits + " " + smGB;
        } else if ((fTotalSize >= fMB) && (fTotalSize < fGB)) {
            floatSizeConvert = new Float(fTotalSize / fMB);
            sUnits = m_df.format(floatSizeConvert.floatValue());
            finalSize = sUnits + " " + smMB;
        } else if ((fTotalSize >= fKB) && (fTotalSize < fMB)) {
            floatSizeConvert = new Float(fTotalSize / fKB);
            sUnits = m_df.format(floatSizeConvert.floatValue());
            finalSize = sUnits + " " + smKB;
        } else if (lTotalSize.intValue() == 1) {
            finalSize = sSize + " " + smByte;
        } else {
            // Negative sizes also end up here, since they are below every threshold, and are shown
            // as given with the plural unit.
            finalSize = sSize + " " + smBytes;
        }

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", "-- formattedSize is: " + finalSize);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpDetailsBean.formatDumpSize()");
        }

        return finalSize;
    }
}
