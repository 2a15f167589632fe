/*
 * Holds the shared string names used by the CoD panels: task class names, panel and button element
 * names, resource bundle base names, and keys for request data. In the billing bean, the save and
 * cancel names are matched as suffixes of element names. The same bean loads its captions through
 * the billing bundle name and stores the event and the bean under the two request keys.
 */
package com.ibm.hmc.ui.sys.cod.common;

/**
 * Final, with only static final String fields set from literals, so each value is a compile-time
 * constant. Classes that read one copy its text in at build time and must be rebuilt after a
 * change.
 */
public final class CoDGuiConstants
{

    /**
     * These eight values are fully qualified task class names, split by processor and memory and
     * by CoD kind; copy them exactly, casing included.
     */
    public static final String PROC_CUoD = "com.ibm.hmc.ui.sys.ShowProcCUoDCoDCodeTask";

    public static final String PROC_ONOFF = "com.ibm.hmc.ui.sys.ShowProcOnOffCoDCodeTask";

    public static final String PROC_TRIAL = "com.ibm.hmc.ui.sys.ShowProcTrialCoDCodeTask";

    public static final String PROC_RESERVE = "com.ibm.hmc.ui.sys.ShowProcReserveCoDCodeTask";

    public static final String PROC_UTILITY = "com.ibm.hmc.ui.sys.coDcodeinfoTask";

    public static final String MEM_CUoD = "com.ibm.hmc.ui.sys.ShowMemCUoDCoDCodeTask";

    public static final String MEM_ONOFF = "com.ibm.hmc.ui.sys.ShowMemOnOffCoDCodeTask";

    public static final String MEM_TRIAL = "com.ibm.hmc.ui.sys.ShowMemTrialCoDCodeTask";

    /**
     * Each value here equals its own constant name, so callers match on that literal text.
     */
    public static final String COMBO_SELECTION = "COMBO_SELECTION";

    public static final String YES = "YES";

    public static final String COMBO_SELECTION_VALUE = "COMBO_SELECTION_VALUE";

    public static final String PROC_UTILITY_REPORTING = "PROCUTILITYREPORTING";

    public static final String PROC_UTILITY_ENABLEMENT = "PROCUTILITYENABLEMENT";

    public static final String PROC_STANDARD = "PROCSTANDARD";
    public static final String PROC_EXCEPTION = "PROCEXCEPTION";
    public static final String MEM_STANDARD = "MEMSTANDARD";
    public static final String MEM_EXCEPTION = "MEMEXCEPTION";

    public static final String Presentation_Task_Parms = "PresentationTaskParms";

    public static final String SAVE_ORDER_INFO_BEAN = "SAVE_ORDER_INFO_BEAN";

    public static final String FLOPPY_SELECTION = "FLOPPY_SELECTION";

    public static final String NEXT_PANEL = "NEXT_PANEL";

    public static final String CHANGE_ONOFF = "ChangeOnOff";

    public static final String TESTING_PROPERTY = "TestingProperty";

    /**
     * Kept as String rather than int, so comparisons with them must use equals.
     */
    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String CODE_INFO_PANEL = "CoDCodeInfoDialog";

    /**
     * The billing bean tests element names with endsWith against this and the cancel value, so any
     * element whose name ends in this text takes the save path, whatever prefix it carries.
     */
    public static final String CODE_INFO_SAVE_BUTTON = "Savebtn";

    public static final String CODE_INFO_CANCEL_BUTTON = "Cancelbtn";

    /**
     * Holds the same text as BUNDLE_NAME, so both constants name one base name.
     */
    public static final String CODE_INFO_AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";

    public static final String TMP_INFO_SAVE_FILE = "OrderInfoData";

    public static final String CODE_INFO_TRIAL_PROC_PANEL = "CodTrialProcCodeInfoDialog";

    public static final String CODE_INFO_UTILITY_PANEL = "CodUtilityProcCodeInfoDialog";

    public static final String CODE_INFO_TRIAL_MEM_PANEL = "CodTrialMemCodeInfoDialog";

    public static final String BILLING_INFO_MEM_PANEL = "CoDOnOffMemBillingInfo";

    public static final String BILLING_INFO_PROC_PANEL = "CoDOnOffProcBillingInfo";

    /**
     * Same text as BILLING_INFO_BUNDLE_NAME, the base name the billing bean passes to
     * ResourceBundle.getBundle for its captions.
     */
    public static final String BILLING_INFO_AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling";

    /**
     * Literal English text, not a bundle key, so it is not localized through any lookup shown
     * here.
     */
    public static final String COD_COMBO_STANDARD = "Trial CoD Standard Request";

    public static final String COD_COMBO_EXCEPTION = "Trial CoD Exception Request";

    public static final String COD_CODE_TYPE_COMBO = "CoDCodeTypeCombo";

    public static final String BUNDLE_NAME = "com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo";

    public static final String BILLING_INFO_BUNDLE_NAME = "com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling";

    /**
     * The billing bean's button handlers store the TaskActionEvent under this key and the bean
     * itself under BEAN_KEY in the PanelTaskletRequest they post; the reader of the request must
     * use the same two keys.
     */
    public static final String EVENT_KEY = "HMCTaskletData_Event";

    public static final String BEAN_KEY = "HMCTaskletData_Bean";

}
