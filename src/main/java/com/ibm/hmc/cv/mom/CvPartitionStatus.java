/*
 * Defines the display states a partition can report as shared constant objects, grouped into
 * power, migration and miscellaneous states. Each constant is a CvPartitionStatus created once,
 * when the class loads, around a UIInfo. That UIInfo holds two LocalizableText values naming the
 * same bundle and key, plus a null third argument, and the constructor hands it straight to the
 * Status superclass. Callers outside the package or a subclass use these constants rather than
 * building new statuses, because the only constructor is protected.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Extends Status so each constant can be used wherever a managed object status is expected; the
 * class declares no instance fields of its own.
 */
public class CvPartitionStatus extends Status
{
    // Partition Power State
    public static final CvPartitionStatus NOT_ACTIVATED = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                    "LPAR_STATE_NOT_ACTIVATED"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                            "LPAR_STATE_NOT_ACTIVATED"),
                    null));

    /**
     * Every state constant follows the same pattern: one bundle name and one key repeated for both
     * LocalizableText arguments, so changing a label means editing both copies to keep them in
     * step.
     */
    public static final CvPartitionStatus STARTING = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "LPAR_STATE_BOOTING"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "LPAR_STATE_BOOTING"),
                    null));

    public static final CvPartitionStatus RUNNING = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "LPAR_STATE_RUNNING"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "LPAR_STATE_RUNNING"),
                    null));

    public static final CvPartitionStatus SHUTTING_DOWN = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "PART_STOPPING"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "PART_STOPPING"),
                    null));

    /**
     * ERROR and NOT_ACTIVATED name the common bundle, while the other states here name the
     * partition bundle, so a new or renamed key must go into whichever bundle its constant names.
     */
    public static final CvPartitionStatus ERROR = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                    "ERROR"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                            "ERROR"),
                    null));

    public static final CvPartitionStatus POWER_ON_UNIT_ATTENTION = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "PART_UNIT_ATTN"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "PART_UNIT_ATTN"),
                    null));

    public static final CvPartitionStatus PARTITION_DELETED = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "PART_DELETED"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "PART_DELETED"),
                    null));

    /**
     * TASK_DIED uses the same bundle and key as SHUTTING_DOWN, so the two show the same text; they
     * are still two distinct instances made by separate constructor calls.
     */
    public static final CvPartitionStatus TASK_DIED = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "PART_STOPPING"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "PART_STOPPING"),
                    null));
    
    public static final CvPartitionStatus OPEN_FIRMWARE = new CvPartitionStatus(
    		new UIInfo(
    				new LocalizableText(
    						"com.ibm.hsc.common.bundles.LPARBundle",
    						"LPAR_STATE_OPEN_FIRMWARE"),
    				new LocalizableText(
    						"com.ibm.hsc.common.bundles.LPARBundle",
    						"LPAR_STATE_OPEN_FIRMWARE"),
    				null));
    
    public static final CvPartitionStatus NOT_AVAILABLE = new CvPartitionStatus(
    		new UIInfo(
    				new LocalizableText(
    						"com.ibm.hsc.common.bundles.LPARBundle",
    						"NOT_AVAILABLE"),
    				new LocalizableText(
    						"com.ibm.hsc.common.bundles.LPARBundle",
    						"NOT_AVAILABLE"),
    				null));
    
    // Migration State
    public static final CvPartitionStatus ACTIVE_MIGRATION = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "MIG_RUNNING"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "MIG_RUNNING"),
                    null));

    /**
     * The migration states are built the same way as the power states, with the key repeated and a
     * null third argument.
     */
    public static final CvPartitionStatus INACTIVE_MIGRATION = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "MIG_NOT_ACTIVATED"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "MIG_NOT_ACTIVATED"),
                    null));

    // Miscelaneous State
    public static final CvPartitionStatus HARDWARE_DISCOVERY = new CvPartitionStatus(
            new UIInfo(new LocalizableText(
                    "com.ibm.hsc.common.bundles.LPARBundle",
                    "HW_DISC"),
                    new LocalizableText(
                            "com.ibm.hsc.common.bundles.LPARBundle",
                            "HW_DISC"),
                    null));

    /**
     * Tracing Constants
     */
    private static final String TRACE_MASKT = "XFRMSTAT";

    private static final String TRACE_MASKF = "XFRMSTAF";

    private static final String TRACE_MASKD = "XFRMSTAD";

    /**
     * Protected, so only this class, its subclasses and classes in this package can create
     * statuses; other code works with the constants above.
     */
    protected CvPartitionStatus(UIInfo uiInfo)
    {
        // Passes the UIInfo to Status unchanged; this class keeps no reference of its own to it.
        super(uiInfo);
    }
}
