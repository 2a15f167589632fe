/*
 * Defines the fixed computer-system status values offered to the UI, each a Status built from a
 * UIInfo whose first two arguments are the same bundle name and key and whose third is null.
 * CvComputerSystem adds all fifteen constants to its supported set and every one except ERROR to
 * its acceptable set, alongside separate PICecStatus objects. Its getStatus returns NO_CONNECTION
 * until initialization completes and otherwise returns whatever the provider reports, so these
 * objects are the values that code and the UI compare against. The label comes from the bundle and
 * key alone, so changing a key changes the text shown for that status.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

public class CvComputerSystemStatus extends Status
{

    /**
     * One of only two constants that use the common bundle instead of the CEC bundle; as in every
     * constant here, the same bundle and key are passed as both texts of the UIInfo, so both
     * labels resolve to the same string.
     */
    public static final CvComputerSystemStatus OPERATING = new CvComputerSystemStatus(
                                                                         new UIInfo(
                                                                                     new LocalizableText(
                                                                                                          "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                                                                                                          "CEC_STATE_OPERATING"),
                                                                                     new LocalizableText(
                                                                                                          "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                                                                                                          "CEC_STATE_OPERATING"),
                                                                                     null));

    /**
     * Shares the common bundle with OPERATING and takes its label from the key CEC_STATE_OFF;
     * CvComputerSystem puts it in both the supported and the acceptable sets.
     */
    public static final CvComputerSystemStatus POWER_OFF = new CvComputerSystemStatus(
                                                                        new UIInfo(
                                                                                    new LocalizableText(
                                                                                                         "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                                                                                                         "CEC_STATE_OFF"),
                                                                                    new LocalizableText(
                                                                                                         "com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                                                                                                         "CEC_STATE_OFF"),
                                                                                    null));

    /**
     * CvComputerSystem also adds PICecStatus.INITIALIZING to its supported set; the two are
     * separate objects, and of them only this one goes into the acceptable set as well.
     */
    public static final CvComputerSystemStatus INITIALIZING = new CvComputerSystemStatus(
                                                                            new UIInfo(
                                                                                        new LocalizableText(
                                                                                                             "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                             "CEC_INITIALIZING"),
                                                                                        new LocalizableText(
                                                                                                             "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                             "CEC_INITIALIZING"),
                                                                                        null));

    /**
     * The only constant here that CvComputerSystem adds to its supported set but not to its
     * acceptable set, so this is the one status whose membership differs between the two sets.
     */
    public static final CvComputerSystemStatus ERROR = new CvComputerSystemStatus(
                                                                  new UIInfo(
                                                                              new LocalizableText(
                                                                                                   "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                   "CEC_ERROR"),
                                                                              new LocalizableText(
                                                                                                   "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                   "CEC_ERROR"),
                                                                              null));

    /**
     * The label key ends in PROCESS while the constant name ends in PROGRESS; the text shown comes
     * from the key. The supported set also holds PICecStatus.ERROR_DUMP_IN_PROCESS as a separate
     * entry.
     */
    public static final CvComputerSystemStatus DUMP_IN_PROGRESS = new CvComputerSystemStatus(
                                                                             new UIInfo(
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_ERROR_DUMP_IN_PROCESS"),
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_ERROR_DUMP_IN_PROCESS"),
                                                                                         null));

    /**
     * Shares its key CEC_ERROR_TERMINATED with nothing else here; the supported set also holds
     * PICecStatus.ERROR_TERMINATED as a separate entry, and only this constant is in the
     * acceptable set too.
     */
    public static final CvComputerSystemStatus ERROR_TERMINATED = new CvComputerSystemStatus(
                                                                             new UIInfo(
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_ERROR_TERMINATED"),
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_ERROR_TERMINATED"),
                                                                                         null));

    /**
     * The label comes from CEC_ON_DEMAND_RECOVERY in the CEC bundle; CvComputerSystem lists this
     * status in both sets, separate from PICecStatus.RECOVERY and PICecStatus.CUOD_CTA.
     */
    public static final CvComputerSystemStatus ON_DEMAND_RECOVERY = new CvComputerSystemStatus(
                                                                                new UIInfo(
                                                                                            new LocalizableText(
                                                                                                                 "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                 "CEC_ON_DEMAND_RECOVERY"),
                                                                                            new LocalizableText(
                                                                                                                 "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                 "CEC_ON_DEMAND_RECOVERY"),
                                                                                            null));

    /**
     * The label comes from CEC_STANDBY in the CEC bundle; it is in both sets, and no PICecStatus
     * entry is added next to it.
     */
    public static final CvComputerSystemStatus STANDBY = new CvComputerSystemStatus(
                                                                    new UIInfo(
                                                                                new LocalizableText(
                                                                                                     "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                     "CEC_STANDBY"),
                                                                                new LocalizableText(
                                                                                                     "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                     "CEC_STANDBY"),
                                                                                null));

    /**
     * The constant name says PROGRESS but the label key is CEC_POWEROFF_IN_PROCESS, so the key
     * decides the shown text; PICecStatus.POWER_OFF_IN_PROCESS is added beside it as a separate
     * supported status.
     */
    public static final CvComputerSystemStatus POWER_OFF_IN_PROGRESS = new CvComputerSystemStatus(
                                                                                  new UIInfo(
                                                                                              new LocalizableText(
                                                                                                                   "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                   "CEC_POWEROFF_IN_PROCESS"),
                                                                                              new LocalizableText(
                                                                                                                   "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                   "CEC_POWEROFF_IN_PROCESS"),
                                                                                              null));

    /**
     * The label comes from the key CEC_FSP_STATIC_FALLOVER_ERROR, not from the constant name, so
     * the UI shows whatever the bundle holds for that key; the same wording appears in
     * PICecStatus.FSP_STATIC_FALLOVER_ERROR, which is a distinct object in the supported set.
     */
    public static final CvComputerSystemStatus SP_STATIC_FAILOVER_IN_PROGRESS = new CvComputerSystemStatus(
                                                                                           new UIInfo(
                                                                                                       new LocalizableText(
                                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                            "CEC_FSP_STATIC_FALLOVER_ERROR"),
                                                                                                       new LocalizableText(
                                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                                            "CEC_FSP_STATIC_FALLOVER_ERROR"),
                                                                                                       null));

    /**
     * Note the key CEC_STATE_RECOVERY carries a STATE_ prefix like the common-bundle keys but is
     * read from the CEC bundle; a missing entry there would affect only this label.
     */
    public static final CvComputerSystemStatus RECOVERY = new CvComputerSystemStatus(
                                                                     new UIInfo(
                                                                                 new LocalizableText(
                                                                                                      "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                      "CEC_STATE_RECOVERY"),
                                                                                 new LocalizableText(
                                                                                                      "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                      "CEC_STATE_RECOVERY"),
                                                                                 null));

    /**
     * The label comes from CEC_INCOMPLETE; it is in both sets, and PICecStatus.INCOMPLETE is added
     * separately to the supported set.
     */
    public static final CvComputerSystemStatus INCOMPLETE = new CvComputerSystemStatus(
                                                                       new UIInfo(
                                                                                   new LocalizableText(
                                                                                                        "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                        "CEC_INCOMPLETE"),
                                                                                   new LocalizableText(
                                                                                                        "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                        "CEC_INCOMPLETE"),
                                                                                   null));

    /**
     * The label key is CEC_INCOMPATIBLE, the same word used by PICecStatus.INCOMPATIBLE, so this
     * status shows whatever text the CEC bundle holds under that key.
     */
    public static final CvComputerSystemStatus VERSION_MISMATCH = new CvComputerSystemStatus(
                                                                             new UIInfo(
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_INCOMPATIBLE"),
                                                                                         new LocalizableText(
                                                                                                              "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                              "CEC_INCOMPATIBLE"),
                                                                                         null));

    /**
     * CvComputerSystem.getStatus returns this object while init has not yet marked the instance
     * complete; each constructor runs init, which sets that flag last, so afterwards the
     * provider's value is returned instead.
     */
    public static final CvComputerSystemStatus NO_CONNECTION = new CvComputerSystemStatus(
                                                                           new UIInfo(
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_NO_CONNECTION"),
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_NO_CONNECTION"),
                                                                                       null));
    
    /**
     * The label comes from CEC_AUTH_FAILED; the constant is in both sets, and no PICecStatus entry
     * is added for it.
     */
    public static final CvComputerSystemStatus FAILED_AUTH = new CvComputerSystemStatus(
                                                                           new UIInfo(
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_AUTH_FAILED"),
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_AUTH_FAILED"),
                                                                                       null));
    
    /**
     * The label comes from CEC_AUTH_PENDING; like FAILED_AUTH it is in both sets and has no
     * separate PICecStatus entry beside it.
     */
    public static final CvComputerSystemStatus PENDING_AUTH = new CvComputerSystemStatus(
                                                                           new UIInfo(
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_AUTH_PENDING"),
                                                                                       new LocalizableText(
                                                                                                            "com.ibm.hsc.common.bundles.CECBundle",
                                                                                                            "CEC_AUTH_PENDING"),
                                                                                       null));

    // trace mask
    private static final String XFRMSTAT = "XFRMSTAT";                                              //$NON-NLS-1$
    /**
     * Private trace mask names in the same short upper-case form as the masks CvComputerSystem
     * passes to Trace.trace; being private, only this class can refer to them.
     */
    private static final String XFRMSTAF = "XFRMSTAF";                                              //$NON-NLS-1$
    private static final String XFRMSTAD = "XFRMSTAD";                                              //$NON-NLS-1$

    // constructors
    
    protected CvComputerSystemStatus(UIInfo uiInfo)
    {
        // Hands the UIInfo to Status unchanged; as the constructor is protected, only this package
        // and subclasses can make further instances, so the known set is these constants plus any
        // that such code adds.
        super(uiInfo);
    }

}
