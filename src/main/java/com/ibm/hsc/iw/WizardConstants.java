package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/**
 * Shared names and values for the wizard classes; many strings here must match element and bean
 * names used by the panels and the tasklet request handling.
 */
public interface WizardConstants 
{
	public static final String INIT_OBJECT_XML_FILE_KEY = "InitObjectXMLFile";
	public static final String INIT_OBJECT_START_WITH_SPLASH_KEY = "InitObjectStartWithSplash";
	public static final String INIT_OBJECT_RUNNING_LOCALLY_KEY = "InitObjectRunningLocally";
	
	//Constants for the Bundle names
	public static final String AUIML_FILE = "com.ibm.hsc.iw.res.GuidedSetupWizard";
	/**
	 * Bundle names are resource base names resolved at run time, so renaming a bundle file means
	 * changing these strings too.
	 */
	public static final String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardText";
    public static final String MSG_BUNDLE_NAME =  "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
	public static final String MSG_ID = "W";

	//Constants for the Java Bean Names (Panels)
	public static final String WIZARD_FRAME_PANEL = "WizardFrame";
	public static final String NESTED_PANEL = "PanelMountPoint";
	public static final String WIZARD_WELCOME_PANEL = "WizardWelcomePanel";
	public static final String WIZARD_GENERAL_PANEL = "WizardGeneralPanel";
	public static final String WIZARD_STATUS_PANEL = "WizardStatusPanel";
	public static final String WIZARD_SPLASH_PANEL = "WizardSplashPanel";
	public static final String WIZARD_GROUPS_PANEL = "WizardGroupsPanel";

	//Constants for the buttons
	public static final String HELP_BUTTON = "HelpButton";
	public static final String BACK_BUTTON = "BackButton";
	public static final String NEXT_BUTTON = "NextButton";
	public static final String FINISH_BUTTON = "FinishButton";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OKButton";
	
    //Constants for the Tasklet Action Request Interface
	public static final String WIZARD_FRAME_REQUEST_SOURCE = "Source";
	public static final String WIZARD_FRAME_REQUEST_ACTION = "Action";
	public static final String WIZARD_FRAME_REQUEST_DATA = "Data";
	public static final String WIZARD_FRAME_REQUEST_DATA2 = "Data2"; 

	/**
	 * CANCEL_X and CANCEL_ACTION hold the same string, so a check against one also matches the
	 * other.
	 */
	public static final String CANCEL_X = "CANCEL";
	public static final String CANCEL_SPLASH = "CANCEL_SPLASH";
	public static final String CANCEL_ACTION = "CANCEL";

	//Constants for the Tasklet Response Interface
	public static final String WIZARD_FRAME_RESPONSE_DATA = "Data"; 

	//Constants for the Wizard Framework Tasklet
	public static final String WIZARD_FRAME_TASKLET = WizardFrameTasklet.class.getName();
	public static final String TASKLET_WIZARD_TO_CALL_HOME = "com.ibm.hsc.iw.WizardToCallHomeTasklet";

	//Actions that can be requested from the Framework
	public static final String WIZARD_FRAME_UPDATE_ACTION = "FrameUpdateAction";
	public static final String WIZARD_FRAME_DISPLAY_PANEL_ACTION = "FrameDisplayPanel";
	public static final String WIZARD_FRAME_CLOSE_PANEL_ACTION = "FrameClosePanel";
	public static final String WIZARD_FRAME_CALL_TASK_ACTION = "FrameCallTask";
	public static final String WIZARD_FRAME_POST_TASK_ACTION = "FramePostTask";

	//Constants for the Wizard Status Panel
	public static final String WIZARD_STATUS_PANEL_TABLE_ELEMENT = "CommitStatusTable";
	public static final String WIZARD_STATUS_PANEL_VIEW_LOG_BUTTON = "ViewLogButton";
	
	//Constants for the Wizard Splash Panel
	public static final String WIZARD_SPLASH_PANEL_SHOW_AGAIN_CHECK_BOX = "ShowAgainCheckBox";
	
	//Constants for the Wizard Groups Panel
	public static final String WIZARD_GROUP_BOXES_GROUP = "TheGroup";
	public static final String WIZARD_GROUP_BOXES_INTRO_TEXT = "IntroText";
	public static final String WIZARD_GROUP_BOX_2 = "GroupBox2";
	public static final String WIZARD_GROUP_BOX_3 = "GroupBox3";
	public static final String WIZARD_GROUP_BOX_4 = "GroupBox4";
	public static final String PREREQ_BUTTON = "PrerequisiteButton";
	
	//Set this to true to use the new AUIML facade.
	// Set to false to use the original framework.
	public static final boolean IS_USING_AUIML_FACADE = true;
	
	//Constants for the wizard run status kept in a system file
	public static final String WIZARD_STATUS_FILE = "GuidedSetupWizard.status";
	public static final String WIZARD_STATUS_DONE = "done"; // user has requested that the wizard not run again
	public static final String WIZARD_STATUS_DISABLED = "disabled"; //wizard can not be run
	public static final String WIZARD_STATUS_COMPLETED_REBOOT = "completed_reboot"; //wizard ran and requires a reboot to complete
	public static final String WIZARD_STATUS_COMPLETED_LOGOUT = "completed_logout"; //wizard ran and requires a re-login to complete
	public static final String WIZARD_STATUS_COMPLETED = "completed"; //wizard ran and completed fully
	
	//Errorlog ID assignments
	static final short ERRID_0001 = 0x0001;
	static final short ERRID_0002 = 0x0002;
	static final short ERRID_0003 = 0x0003;
	static final short ERRID_0004 = 0x0004;
	static final short ERRID_0005 = 0x0005;
	static final short ERRID_0006 = 0x0006;
	static final short ERRID_0007 = 0x0007;
	static final short ERRID_0008 = 0x0008;
	static final short ERRID_0009 = 0x0009;
	static final short ERRID_000A = 0x000A;
	static final short ERRID_000B = 0x000B;
	static final short ERRID_000C = 0x000C;
	static final short ERRID_000D = 0x000D;
	static final short ERRID_000E = 0x000E;
	static final short ERRID_000F = 0x000F;
	static final short ERRID_0010 = 0x0010;

	// Log info shared by the wizard classes.
	// a8
	// 7e BuildID
	// GuidedSetupW ClassID
	public static final ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x007E, "GuidedSetupW");
	
	// --- Constants required for CallHome Wizard  ---
    // Java bean names
	public static final String BEAN_WIZARD_TO_CALL_HOME = "WizardToCallHomeBean";
    // Action names
    public static final String TRANSITION_COMPLETE = "Button1";
    /**
     * Same string as CANCEL_X, so the two cancel paths cannot be told apart by action name alone.
     */
    public static final String TRANSITION_CANCEL = "CANCEL";
    public static final String LAUNCH_NOW = "LaunchNow";
    public static final String DEFER_LAUNCH = "DeferLaunch";
    // Tasklet class names
    public static final String CALL_HOME_WIZARD_TASKLET = "com.ibm.hwmca.p.wizard.callhome.CallHomeWizardTasklet";
    public static final String WIZARD_TO_CALL_HOME_TASKLET = "com.ibm.hsc.iw.WizardToCallHomeTasklet";
    // --- End of constants required for CallHome Wizard  ---
}
