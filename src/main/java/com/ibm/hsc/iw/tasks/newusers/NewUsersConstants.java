/*
 * Constants for the new-user task code: resource bundle names, a message id, widget and text keys,
 * error ids and log settings; interface fields are implicitly static and final, so implementing
 * classes use them unqualified.
 */
package com.ibm.hsc.iw.tasks.newusers;

import com.ibm.hwmca.fw.log.ClassLogInfo;

public interface NewUsersConstants {
    public String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.NewUsersText";    
    public String MSG_BUNDLE_NAME  = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";    
    public String MSG_ID = "W";
    public String NEW_USER_YES_RADIO_BUTTON = "RadioButton1";    
    
//	constants for page
    public static final String PANEL1_INTRO = "String1";

    /**
     * Error ids run from one to four as shorts.
     */
    public static final short ERRID_0001 = 1;
    public static final short ERRID_0002 = 2;
    public static final short ERRID_0003 = 3;
    public static final short ERRID_0004 = 4;

    // Constants for setting up microcode logs
    public final ClassLogInfo LOG_INFO1 =         new ClassLogInfo((byte)0xA8,(byte)0x7E,"NewUser1Bean");
    /**
     * All three log entries share the same two byte values and differ only in their name string.
     */
    public final ClassLogInfo LOG_INFO2 =         new ClassLogInfo((byte)0xA8,(byte)0x7E,"NewUser2Bean");
    public final ClassLogInfo LOG_INFO_TASK =     new ClassLogInfo((byte)0xA8,(byte)0x7E,"NewUserTask");    
}
