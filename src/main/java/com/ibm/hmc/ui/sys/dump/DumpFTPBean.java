package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A PanelBean that holds information to ftp a dump to a remote host as filled in by the user via the UI.
 * 
 */
public class DumpFTPBean extends PanelBean implements DumpConstants {

    private String m_sdumphmc;

    private String m_smanagedsystem;

    private String m_sproblemnumber;

    private String m_sdumptype;

    private String m_sdumptime;

    private String m_sdumpsize;

    private String m_sftpserver;

    private String m_sftpuserid;

    private String m_sftppassword;

    private String m_sftpdirectory;

    private String m_sdumpfilename;

    private String m_sSize = null;

    private Calendar m_cCal = null;

    private DecimalFormat m_df;

    /**
     * Constructor.
     */
    public DumpFTPBean() {
        super();
    }

    /**
     * @param sHMC
     *            set the HMC containing the dump
     * @throws IllegalUserDataException
     */
    public void setdumphmc(String sHMC) throws IllegalUserDataException {
        m_sdumphmc = sHMC;
    }

    /**
     * @return Returns the HMC containing the dump
     */
    public String getdumphmc() {
        return m_sdumphmc;
    }

    /**
     * @param sManagedSystem
     *            set the managed system
     * @throws IllegalUserDataException
     */
    public void setmanagedsystem(String sManagedSystem) throws IllegalUserDataException {
        m_smanagedsystem = sManagedSystem;
    }

    /**
     * @return Returns the managed system
     */
    public String getmanagedsystem() {
        return m_smanagedsystem;
    }

    /**
     * @param sProblemNumber
     *            set the problem number
     * @throws IllegalUserDataException
     */
    public void setproblemnumber(String sProblemNumber) throws IllegalUserDataException {
        m_sproblemnumber = sProblemNumber;
    }

    /**
     * @return Returns the problem number
     */
    public String getproblemnumber() {
        return m_sproblemnumber;
    }

    /**
     * @param sDumpType
     *            set the dump type
     * @throws IllegalUserDataException
     */
    public void setdumptype(String sDumpType) throws IllegalUserDataException {
        m_sdumptype = sDumpType;
    }

    /**
     * @return Returns the dump type
     */
    public String getdumptype() {
        return m_sdumptype;
    }

    /**
     * @param sDumpTime
     *            set the time the dump file was created (collected)
     * @throws IllegalUserDataException
     */
    public void setdumptime(String sDumpTime) throws IllegalUserDataException {
        m_sdumptime = sDumpTime;
    }

    /**
     * @return Returns the time the dump file was created (collected)
     */
    public String getdumptime() {
        return m_sdumptime;
    }

    /**
     * @param sDumpSize
     *            set size of the dump
     * @throws IllegalUserDataException
     */
    public void setdumpsize(String sDumpSize) throws IllegalUserDataException {
        m_sdumpsize = sDumpSize;
    }

    /**
     * @return Returns size of the dump
     */
    public String getdumpsize() {
        return m_sdumpsize;
    }

    /**
     * @param sFTPServer
     *            set the FTP server to use
     * @throws IllegalUserDataException
     */
    public void setftpserver(String sFTPServer) throws IllegalUserDataException {
        m_sftpserver = sFTPServer;
    }

    /**
     * @return Returns the FTP server to use
     */
    public String getftpserver() {
        return m_sftpserver;
    }

    /**
     * @param sFTPUserID
     *            set the FTP userid
     * @throws IllegalUserDataException
     */
    public void setftpuserid(String sFTPUserID) throws IllegalUserDataException {
        m_sftpuserid = sFTPUserID;
    }

    /**
     * @return Returns the FTP userid
     */
    public String getftpuserid() {
        return m_sftpuserid;
    }

    /**
     * @param sFTPPassword
     *            set the FTP password
     * @throws IllegalUserDataException
     */
    public void setftppassword(String sFTPPassword) throws IllegalUserDataException {
        m_sftppassword = sFTPPassword;
    }

    /**
     * @return Returns the FTP password
     */
    public String getftppassword() {
        return m_sftppassword;
    }

    /**
     * @param sFTPDirectory
     *            set the FTP directory
     * @throws IllegalUserDataException
     */
    public void setftpdirectory(String sFTPDirectory) throws IllegalUserDataException {
        m_sftpdirectory = sFTPDirectory;
    }

    /**
     * @return Returns the FTP directory
     */
    public String getftpdirectory() {
        return m_sftpdirectory;
    }

    /**
     * @param sDumpFilename
     *            set the dump file's name
     * @throws IllegalUserDataException
     */
    public void setdumpfilename(String sDumpFilename) throws IllegalUserDataException {
        m_sdumpfilename = sDumpFilename;
    }

    /**
     * @return Returns the dump file's name
     */
    public String getdumpfilename() {
        return m_sdumpfilename;
    }

    /**
     * @param sSize
     *            set the size
     */
    public void setSize(String sSize) {
        m_sSize = sSize;
    }

    /**
     * @return Returns the size
     */
    public String getSize() {
        return m_sSize;
    }

    /**
     * @param cCal
     *            set the calendar
     */
    public void setCal(Calendar cCal) {
        m_cCal = cCal;
    }

    /**
     * @return gets the calendar
     */
    public Calendar getCal() {
        return m_cCal;
    }

    /* (non-Javadoc)
     * @see PanelBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /* (non-Javadoc)
     * @see TaskBean#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException {
        // nothing to verify here
    }

    /* (non-Javadoc)
     * @see TaskBean#load()
     */
    public void load() {
        // no default needed
    }

    /* (non-Javadoc)
     * @see TaskBean#save()
     */
    public void save() {
        // nothing to save here
    }

    /* (non-Javadoc)
     * @see AWTTaskBean#prepare()
     */
    public void prepare() {
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpFTPBean.prepare()");
        }

        Locale loc = userTaskManager.getLocale();
        // m_df must be set before formatDumpSize is called below, because that method applies its
        // pattern to it.
        m_df = (DecimalFormat) NumberFormat.getInstance(loc);

        // 0 is "Not Assigned".
        // To update problem number field
        String sNotAssigned = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NOT_ASSIGNED", "not assigned");

        // getproblemnumber() must be non-null before prepare() runs, or this throws
        // NullPointerException.
        if (getproblemnumber().equals("0")) {
            // Problem number is not set yet
            setproblemnumber(sNotAssigned);
        }
        // Check for an empty, unassigned or missing (Integer.MIN_VALUE) problem number
        if ((getproblemnumber().length() == 0) || getproblemnumber().equals("0")
                || (getproblemnumber().equals(Integer.toString(Integer.MIN_VALUE)))) {
            setproblemnumber(sNotAssigned);
        }

        // To compute date timestamp on dump
        String sTime = "";
        Calendar cRawTimeCollected = getCal();

        if (cRawTimeCollected != null) {
            Date dateTimeCollected = cRawTimeCollected.getTime();
            // Date and time both use MEDIUM style in the user's locale; with no calendar set the
            // dump time stays an empty string.
            DateFormat dateformatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, loc);
            sTime = dateformatter.format(dateTimeCollected);
        }

        setdumptime(sTime);

        // To compute size - raw input dump size is in bytes
        String sRafSize = "";
        String sRawFileSize = getSize();

        // A null size leaves the displayed size empty; a non-numeric size throws
        // NumberFormatException in formatDumpSize.
        if (sRawFileSize != null) {
            sRafSize = formatDumpSize(sRawFileSize);
        }

        setdumpsize(sRafSize);

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpFTPBean.prepare()");
        }
    }

    /* (non-Javadoc)
     * @see Taskpanel#panelAction(TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event) {
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> DumpFTPBean.panelAction(TaskActionEvent) for " + getBeanName());
        }

        String elementName = event.getElementName();

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", "-- element name is: " + elementName + ", 'this (bean)' is: " + this);
        }

        try {
            PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

            // tells the receiver which element triggered the request
            taskletRequest.setData("Command", elementName);

            // to identify who is sending the request
            taskletRequest.setData("Source", "ftpDumpFile");

            // on Cancel the request is marked disposed, otherwise the elements are stored first
            if (elementName.endsWith("CancelButton") || event.getActionCommand().equals("CANCEL")) {
                taskletRequest.setDisposed();
            } else {
                // store elements in the bean
                this.getUserTaskManager().storeAllElements();
            }
            // The bean goes with the request in both cases, so the receiver reads the FTP fields
            // from it under "DataBean".
            taskletRequest.setData("DataBean", this);

            this.postTaskletRequest(taskletRequest);

        } catch (IllegalUserDataException e) {
            // just trace this and continue on
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                        "-- caught IllegalUserDataException, just eat it, do not re-throw. Exception is: " + e);
            }
        } catch (Exception e) {
            // catch all
            this.dispose();
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpFTPBean.panelAction()");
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
            Trace.trace("JDMPTSKT", "-> DumpFTPBean.formatDumpSize()");
        }

        String sUnits;
        String smBytes;
        String smByte;
        String smKB;
        String smMB;
        String smGB;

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

        // new Long throws NumberFormatException on empty or non-numeric text, so the size must be
        // a plain decimal byte count.
        Long lTotalSize = new Long(sSize);
        // Converting to float keeps only about seven significant digits, so very large sizes are
        // rounded before the unit is chosen.
        float fTotalSize = lTotalSize.floatValue();
        floatSizeConvert = null;
        sUnits = null;

        // The pattern is applied on each call because m_df is shared; it gives at most two
        // fraction digits, e.g. 2048 bytes / 1024 = 2 shown as "2 KB".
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
            finalSize = sSize + " " + smBytes;
        }

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", "-- formattedSize is: " + finalSize);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- DumpFTPBean.formatDumpSize()");
        }

        return finalSize;
    }

}
