package com.ibm.hmc.ui.sys.profileoperation.remove;

import com.ibm.hmc.ui.sys.profileoperation.ProfileAbstractBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.File;
import java.sql.Timestamp;

/**
 * <p>
 *
 * The {@code ProfileDataRemoveBean} maintains state which results when the panel is rendered for the first time,
 * or is reloaded as part of data validation failure on the Server.  It captures the information to be displayed
 * in the panel.  Since this panel will be released after the Remove data operation is invoked, none of its state
 * needs to be restored in the panel again. It is only used to communicate to the panel what to display.
 *
 * </p>
 *
 */
public class ProfileDataRemoveBean extends ProfileAbstractBean {
    /** trace mask */
    private static final String TRACE_MASKD = "JPRFREMD";

    /** name of the show profile data list panel */
    private static final String PANEL = "ProfileDataDelete";

     /** identifier for the button which initiates Remove data */
    private static final String OK_BUTTON = "ProfileDataOK";

    /** identifier for the button which cancels the panel */
    private static final String CANCEL_BUTTON = "ProfileDataCANCEL";

    /** Name of the table displaying the data files for selection */
    private static final String DELETE_TABLE = "ProfileDataDeleteTABLE1";


    //
    // The following are the fields Maintained or updated by the bean
    //

    /** Selection made in the File list panel */
    private String[] m_sFiles;

    /** ItemDescriptor's (objects) for the selection list */
    private ItemDescriptor[] m_idFiles;

    /** Selection made in the time stamp list panel */
    private String[] m_sTimeStamp;

    /** ItemDescriptor's (objects) for the time Stamp selection list */
    private ItemDescriptor[] m_idTimeStamp;


    // holds the panel title
    private String m_title;

    /**
     * <P>
     *
     * Constructor for the {@code ProfileDataRemoveBean}.
     *
     * </p>
     *
     * @param   cecName - the name of the CEC object
     * @param   panelTitle - the title name of the panel
     * @param   backupExists - indicates if backup file exists
     * @param   fileNames - the list of all file names in a particular directory
     */
    public ProfileDataRemoveBean(String cecName, String panelTitle, boolean backupExists, File[] fileNames) {
        // The parent receives the panel and button identifiers; setup and build below then
        // overwrite the empty lists it may read.
        super(TRACE_MASKD,PANEL, OK_BUTTON, CANCEL_BUTTON);

        // setup must run before build so every list starts as an empty array, not null; build
        // still replaces both item lists, with null when fileNames is null.
        setup();
        build(backupExists, fileNames);

        setBeanName("ProfileDataRemoveBean");
        // Title is "<panelTitle>: <cecName>", e.g. "Profile Data Remove: SYS1"; prepare pushes it
        // to the caption.
        m_title = panelTitle + ": " + cecName;
    }

    /**
     * Prepare the Panel bean
     */
    public void prepare() {
         log("Title from bundle is :" + m_title);
        // update the panel title
        userTaskManager.setCaptionText(PANEL,m_title);
    }

    /**
     * <p>
     *
     * Return the list of files to be displayed in the File selection view.
     *
     * </p>
     *
     * @return ItemDescriptor[] - objects containing information for each data file to be displayed in the panel.
     */
    public ItemDescriptor[] getFilesList() {
        return m_idFiles;
    }

    /**
     * <P>
     *
     * Set the list of files to be displayed in the File selection view.  This method is called during the event
     * processing performed by the task to provide the bean with all of the the identifier and label values which should be
     * displayed in the panel.
     *
     * </p>
     *
     * @param  fileList - list of file names and time stamps from where data is to be removed
     *
     */
    public void setFilesList(ItemDescriptor[] fileList) {
        // The array is stored as given, not copied; later changes by the caller show in the panel.
        m_idFiles = fileList;
    }

    /**
     * <p>
     *
     * Return identifiers of the selected files.
     *
     * @return - String[] identifiers of the selected files
     * </p>
     */
    public String[] getFilesSelection() {
        return m_sFiles;
    }

    /**
     * <P>
     *
     * Set the identifiers of the selected file(s).  This method is called during the event
     * processing to allow the listener to update the data bean based on the selected action.
     *
     * @param fileNames - the name passed in as a String array
     * </p>
     *
     */
    public void setFilesSelection(String[]fileNames) { m_sFiles = fileNames; }

    /**
     * <p>
     *
     * Return the list of time stamps to be displayed in the File selection view.
     *
     * </p>
     *
     * @return ItemDescriptor[] - objects containing information for each time stamp list to be displayed in the panel.
     */
    public ItemDescriptor[] getTimeStampList() {
        return m_idTimeStamp;
    }

    /**
     * <P>
     *
     * Set the timestamp of a file to be displayed in the File selection view.  This method is called during the event
     * processing performed by the task to provide the bean with all of the identifier and label values which should be
     * displayed in the panel.
     *
     * </p>
     *
     * @param  timeStampList - list of timestamps for each file.
     *
     */
    public void setTimeStampList(ItemDescriptor[] timeStampList) {
        m_idTimeStamp = timeStampList;
    }

    /**
     * <p>
     *
     * Return identifiers of the selected time stamps.
     *
     * @return - String[] identifiers of the selected time stamps
     * </p>
     */
    public String[] getTimeStampSelection() {
        return m_sTimeStamp;
    }

    /**
     * <P>
     *
     * Set the identifiers of the time stamp of a file.  This method is called during the event
     * processing to allow the listener to update the data bean based on the selected action.
     *
     * @param timeStampNames - the time stamps passed in as a String array
     * </p>
     *
     */
    public void setTimeStampSelection(String[] timeStampNames) { m_sTimeStamp = timeStampNames; }



    /**
     * <p>
     *
     * Initialize the state maintained by this object.
     *
     * </p>
     *
     */
    private void setup() {
        // File selection controls
        m_sFiles     = new String[0];
        // Empty arrays rather than null so getters return something iterable before build runs.
        m_idFiles    = new ItemDescriptor[0];
        m_sTimeStamp = new String[0];
        m_idTimeStamp= new ItemDescriptor[0];
    }

    /**
     * <P>
     *
     * Update this {@code ProfileDataRemoveBean} with the data files which can be selected for removal.
     * The backup file is left out of the lists.
     * </p>
     *
     * @param backupExists indicating if the backup file exists
     * @param fileNames    representing the files in the directory
     *
     */
    private void build(boolean backupExists, File[] fileNames) {
        // These stay null when fileNames is null, so the getters then return null rather than the
        // empty arrays from setup.
        ItemDescriptor [] idFiles = null;
        ItemDescriptor [] idTimeStamps = null;

	if (fileNames != null) {
            int numFiles = fileNames.length;

            // The backupExists flag and the "backupFile" name check below must agree: if the flag
            // is true but no entry is named backupFile, the last slot overflows; if false but one
            // is, a trailing slot stays null.
            if (backupExists == true) {
                // reduce the table size so that no blank line exists in the
                // panel
                idFiles=new ItemDescriptor[numFiles - 1];
                idTimeStamps=new ItemDescriptor[numFiles - 1];
            } else {
                idFiles=new ItemDescriptor[numFiles];
                idTimeStamps=new ItemDescriptor[numFiles];
            }

            // inx is the output slot and i the input index; inx lags i by one after the backup
            // file is skipped.
            for (int inx=0, i=0; i< numFiles; i++, inx++) {
                log("<- build() fileName[" + i + "] = " + fileNames[i]);
                String fileName = fileNames[i].getName();
                String filePath = fileNames[i].getAbsolutePath();
                long lastModifiedTime = fileNames[i].lastModified();
                if (!fileName.equals("backupFile")) {
                    idFiles[inx] = new ItemDescriptor(filePath, fileName);
                    // The time row identifier is the file path plus the millisecond time, e.g.
                    // "/p/a" + "1700000000000", so it stays unique per file.
                    String idTime = idFiles[inx].getName() + String.valueOf(lastModifiedTime);

                    // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff" in the server's
                    // time zone, not the user's locale.
                    idTimeStamps[inx] = new ItemDescriptor(idTime, (new Timestamp(lastModifiedTime)).toString());
                } else {
                    // Undo the loop's inx++ so the next file reuses this slot and no blank row is
                    // left.
                    inx--;
                }
            }
        }
        setFilesList(idFiles);
        setTimeStampList(idTimeStamps);
    }


    /**
     * <P>
     *
     * This method is called when the OK button is pressed in the panel before the business logic action method is invoked.
     * It is used by the bean to enforce whether any intra-element constraints exist between the items in the panel.
     * If such constraints are violated, the bean throws an IllegalUserDataException which should contain a descriptive
     * message indicating what problem with the data entered into the panel.
     * </p>
     *
     * @exception IllegalUserDataException - exception which describes any validation errors found.  This
     *               exception  must have localized descriptive text that is used to indicate any failures or problems
     *               associated with the data in the panel.
     */
    public void verifyChanges()     {

        log("ProfileDataRemoveBean::verifyChanges() called");
        String[] fileNames = getFilesSelection();

        // A usage rule is for a File name to be selected for Remove operation
        // if user does not select filename and clicks on Remove go back to previous panel
        if (fileNames == null || fileNames.length == 0) {
            // Points the error at the delete table so the panel marks it; an empty selection never
            // reaches the tasklet this way.
            IllegalUserDataException e = new IllegalUserDataException(NO_FILE_SELECTED);
            e.setFailingElement(getMountPrefix() + DELETE_TABLE);
            throw e;
        }
    }
}
