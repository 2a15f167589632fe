/*
 * Holds the string keys that the Schedulable Option panels share: the AUIML resource path and the
 * identifiers for beans, panels, buttons and the radio button selection.
 */
package com.ibm.hmc.ui.sys.updates;

/**
 * Constants used by the Schedulable Option panels.
 * 
 */
public interface PISchedulableConstants
{

    /** The Schedulable Option Auiml */
    public final static String AUIML_FILE = "com.ibm.hmc.ui.sys.updates.res.SchedulableRes";

    /**
     * The bean and panel names come in matching sets: one for creating a schedule, and a Retain
     * display and a Website display.
     */
    public final static String CREATE_BEAN = "CreateSchedBean";    
    public final static String DISPLAY_R_BEAN = "DisplayRetainBean";
    public final static String DISPLAY_W_BEAN = "DisplayWebsiteBean";    
    public final static String DISPLAY_R_PANEL = "RetainPanel";
    public final static String DISPLAY_W_PANEL = "WebsitePanel";
    public final static String CREATE_PANEL = "SchedPanel";
    public final static String SAVE_BUTTON = "SaveButton";
    public final static String RADIO_BUTTON_SELECTION = "Radio Button Selection";
    public final static String WEB_BUTTON = "WebsiteItem";
    public final static String SUPPORT_BUTTON = "SupportItem";
  
}
