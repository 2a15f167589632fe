package com.ibm.hmc.ui.sys.profileoperation.restore;

import com.ibm.hmc.ui.sys.profileoperation.ProfileAbstractBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.io.File;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class ProfileDataRestoreBean extends ProfileAbstractBean {

    /** trace mask */
    private static final String TRACE_MASKD = "JPRFRESD";

    /** name of the show profile data restore panel */
    private static final String PANEL = "ProfileDataRestore";

     /** identifier for the button which initiates the restore profile */
    private static final String OK_BUTTON = "ProfileDataRestoreOK";

    /** identifier for the button which cancels the panel */
    private static final String CANCEL_BUTTON = "ProfileDataRestoreCANCEL";

    //the following is to grey/enable FULL RADIO button
    //that will cause the table to grey/empty as well.
    protected static final String FULL_RESTORE = "ProfileDataRestoreFULL";

    /**
     * Radio button that selects restore from a file in the table.
     */
    protected static final String CEC_RESTORE = "ProfileDataRestoreCEC";

    /**
     * Radio button selected by prepare when the FULL option is disabled.
     */
    protected static final String BACKUP_RESTORE = "ProfileDataRestoreBACKUP";

    private String[]     m_sButtonGroup;
    private String[]     m_sFileColumn;
    private ItemDescriptor[] m_idFileColumn;

    private String[]     m_sTimeStamp;
    private ItemDescriptor[] m_idTimeStamp;
    private boolean      m_okButtonEnable;
    private boolean      m_profileDataRestoreFullEnable;

    // holds the panel title
    private final String m_title;

    /**
     * <P>
     *
     * Constructor for the {@code ProfileDataRestoreBean}.
     *
     * </p>
     *
     * @param   sysName - the name of the CEC object
     * @param   panelTitle - the title name of the panel
     * @param   fileNames - the list of all file names in a particular directory
     * @param   collLparStates - the collection states of LPAR types
     */
    public ProfileDataRestoreBean(String sysName, String panelTitle, File[] fileNames, Collection collLparStates) {

        super(TRACE_MASKD,PANEL, OK_BUTTON, CANCEL_BUTTON);
        setup();
        //setup file column
        build(fileNames, collLparStates);

        setBeanName("ProfileDataRestoreBean");
        m_title = panelTitle + ": " + sysName;

    }// profile restore bean ctor

    /**
     * Prepare the Panel bean
     */

    public void prepare() {
        log("-> prepare()");
        // Enable state is computed in build and applied here because userTaskManager is used only
        // in prepare.
        userTaskManager.setEnabled(OK_BUTTON, m_okButtonEnable);
        userTaskManager.setEnabled(FULL_RESTORE, m_profileDataRestoreFullEnable);
        // This overrides the selection made in build, and adds the mount prefix that build's
        // choice lacks.
        if (m_profileDataRestoreFullEnable==false) {
            //FULL button can't be selected, select the backup button instead
            setButtonGroupSelection(new String[] {getMountPrefix() + BACKUP_RESTORE});
        } else {
            //select the FULL button, meaning "full" rather than table selection
            setButtonGroupSelection(new String[] {getMountPrefix() + FULL_RESTORE});
        }
        userTaskManager.setCaptionText(PANEL,m_title);
    }

    /**
     * <p>
     *
     * Gets current button being selected.
     *
     * </p>
     *
     * @return  String[]
     */
    public String[] getButtonGroupSelection() {
        return m_sButtonGroup;
    }

    /**
     * <p>
     *
     * Sets current button being selected.
     *
     * </p>
     *
     * @param select    - tells which button is being selected
     */
    public void setButtonGroupSelection(String[] select) {
        m_sButtonGroup=select;
    }

    public String getButtonGroup() {
        // Returns "" rather than null when nothing is selected.
        String selected= "";

        if (m_sButtonGroup != null && m_sButtonGroup.length > 0) {
            selected = m_sButtonGroup[0];
        }

        return selected;
    }

    public ItemDescriptor[] getFileColumnList() {
        return m_idFileColumn;
    }

    public void setFileColumnList(ItemDescriptor[] fileList) {
        m_idFileColumn=fileList;
    }

    public String[] getFileColumnSelection() {
        return m_sFileColumn;
    }

    public void setFileColumnSelection(String[] selections) {
        m_sFileColumn = selections ;
    }

    public ItemDescriptor[] getTimeStampList() {
        return m_idTimeStamp;
    }

    public void setTimeStampList(ItemDescriptor[] timeStampList) {
        m_idTimeStamp = timeStampList;
    }

    public String[] getTimeStampSelection() {
        return m_sTimeStamp;
    }

    public void setTimeStampSelection(String[] selections) {
        m_sTimeStamp = selections;
    }

    private void enableOkButton(boolean okButtonEnable) {
        m_okButtonEnable = okButtonEnable ;
    }

    private void setProfileDataRestoreFULLEnabled(boolean profileDataRestoreFULLEnable) {
        m_profileDataRestoreFullEnable = profileDataRestoreFULLEnable ;
    }

    /**
     * Set up the initial values for the button and the two tables.
     */
    private void setup() {
        //button being selected.
        m_sButtonGroup  = new String[0];      // default choice

        // File selection controls
        m_sFileColumn   = new String[0];
        m_idFileColumn  = new ItemDescriptor[0];
        m_sTimeStamp    = new String[0];
        m_idTimeStamp   = new ItemDescriptor[0];

        m_profileDataRestoreFullEnable=true;
        m_okButtonEnable=true;

    }// setup

    /**
     * Initialize the two tables given the files and lparStatesCollection.
     *
     * @param fileNames - list of files in the profile directory.
     * @param collLparStates - the lpar list
     */
    private void build(File[] fileNames, Collection collLparStates) {
        // Stays true for null or empty input, which greys the OK button.
        boolean noFiles = true;

        if (fileNames != null && fileNames.length != 0) {

            int backUpfilePos = -1;

            ItemDescriptor [] idFileColumn  = null;
            ItemDescriptor [] idTimeStamp = null;

            int numFiles = fileNames.length;

            // Arrays match the full input length; directory entries leave null slots at their
            // index.
            idFileColumn =  new ItemDescriptor[numFiles];
            idTimeStamp  =  new ItemDescriptor[numFiles];
            noFiles = false;
            log("  build()  files "+numFiles);

            for (int i = 0; i < fileNames.length; i++) {
                //if file are not directory
                if (!fileNames[i].isDirectory()) {
                    String fileName = fileNames[i].getName();
                    String filePath = fileNames[i].getAbsolutePath();
                    long lastModifiedTime = fileNames[i].lastModified();

                    log("fileName["+i+"] = " + fileName);

                    if (fileName.equals("backupFile")) {
                        backUpfilePos=i;
                    }

                    // Item index follows the input index, keeping the file and time rows aligned.
                    idFileColumn[i] = new ItemDescriptor(filePath, fileName);

                    log("date = "+new Date(lastModifiedTime));
                    log("timestamp = "+(new Timestamp(lastModifiedTime)));

                    UserContext currentUserContext = UserContext.getCurrentUserContext();

                    String idTime = idFileColumn[i].getName() + String.valueOf(lastModifiedTime);

                    // Unlike the remove panel, the time is shown in the user's locale with the
                    // LONG date and time styles.
                    idTimeStamp[i] = new ItemDescriptor(idTime, (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG,   currentUserContext.getLocale()).format(new Date(lastModifiedTime))));

                }
            }// for loop
            setFileColumnList(idFileColumn);
            setTimeStampList(idTimeStamp);
            // Preselects backupFile if present; otherwise the first entry, which throws if that
            // entry was a directory and left null.
            if (backUpfilePos != -1) {
                setFileColumnSelection(new String [] {idFileColumn[backUpfilePos].getName()});
            } else {
                setFileColumnSelection(new String [] {idFileColumn[0].getName()});
            }
        }

        if (noFiles) {
            enableOkButton(false);
        }//no files grey the restore button.

        boolean disableFULL= false;

        // The FULL restore option is only available when every LPAR in the
        // collection is in PowerOff state
        if (collLparStates != null ) {
            PILPARDataBean lparDataBean;
            Iterator iter=collLparStates.iterator();
            while (iter.hasNext()) {
                lparDataBean=(PILPARDataBean) iter.next();
                // One LPAR not powered off is enough to disable FULL.
                if (!lparDataBean.isStatePowerOff()) {
                    disableFULL = true;
                    log("lpar state will gray full");
                    break;
                }
            }
        }
        // enable gray profile data restore FULL operation
        setProfileDataRestoreFULLEnabled(disableFULL==false);

        //given full or CEC table back depending on radio button selection
        if (disableFULL) {
            // Unprefixed ids here; prepare later replaces the selection with prefixed ones.
            setButtonGroupSelection(new String[] {CEC_RESTORE});
        } else {
            setButtonGroupSelection(new String[] {FULL_RESTORE});
        }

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
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        log("ProfileDataRemoveBean::verifyChanges() called");

        String[] fileNames = getFileColumnSelection();

        if (fileNames != null) {
            for (int inx=0; inx< fileNames.length ; inx++) {
                log("verifyChanges "+fileNames[inx]);
            }
        }
        // A usage rule is for a File name to be selected for Restore operation
        // if user does not select filename and clicks on Restore go back to previous panel
        if (fileNames == null || fileNames.length == 0) {
            IllegalUserDataException e = new IllegalUserDataException(NO_FILE_SELECTED);
            // Failing element id is "ProfileDataRestoreTABLE1" with the mount prefix.
            e.setFailingElement(getMountPrefix() + PANEL + "TABLE1");
            throw e;
        }
    }
}//end of ProfileDataRestoreBean
