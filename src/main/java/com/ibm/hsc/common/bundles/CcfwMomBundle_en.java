/*
 * Holds the English-locale copy of the managed-system state and object-type texts.
 * ResourceBundle.getBundle picks this class for an English locale when given the CcfwMomBundle
 * base name, and makes that base class its parent. A key missing here is then looked up in the
 * base before MissingResourceException is thrown. The key constants repeat those of CcfwMomBundle
 * with identical values, so a constant from either class finds the same row. Lookup is by exact,
 * case-sensitive string against a map built from getContents on first use.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CcfwMomBundle_en extends ListResourceBundle
    {
    public static final String myName = "com.ibm.hsc.common.bundles.CcfwMomBundle_en";
    /**
     * Each state has a Text key for its short label and a Caption key for a fuller sentence. Both
     * rows must exist for code that shows the pair.
     */
    public static final String StatusInitializingText = "StatusInitializingText";
    public static final String StatusInitializingCaption = "StatusInitializingCaption";
    public static final String StatusErrordumpinprocessText = "StatusErrordumpinprocessText";
    public static final String StatusErrordumpinprocessCaption = "StatusErrordumpinprocessCaption";
    public static final String StatusErrorterminatedText = "StatusErrorterminatedText";
    public static final String StatusErrorterminatedCaption = "StatusErrorterminatedCaption";
    public static final String StatusCuodctaText = "StatusCuodctaText";
    public static final String StatusCuodctaCaption = "StatusCuodctaCaption";
    public static final String StatusPoweroffinprocessText = "StatusPoweroffinprocessText";
    public static final String StatusPoweroffinprocessCaption = "StatusPoweroffinprocessCaption";
    public static final String StatusFspstaticfallovererrorText = "StatusFspstaticfallovererrorText";
    public static final String StatusFspstaticfallovererrorCaption = "StatusFspstaticfallovererrorCaption";
    public static final String StatusIncompleteText = "StatusIncompleteText";
    public static final String StatusIncompleteCaption = "StatusIncompleteCaption";
    public static final String StatusRecoveryText = "StatusRecoveryText";
    public static final String StatusRecoveryCaption = "StatusRecoveryCaption";
    public static final String StatusIncompatibleText = "StatusIncompatibleText";
    public static final String StatusIncompatibleCaption = "StatusIncompatibleCaption";
    /**
     * Object-type captions stand alone without a Text partner.
     */
    public static final String CecCaption = "CecCaption";
    public static final String CecProfileCaption = "CecProfileCaption";
    public static final String FrameCaption = "FrameCaption";
    public static final String LparImageCaption = "LparImageCaption";
    public static final String LparProfileCaption = "LparProfileCaption";
    /**
     * The NetworkName text is a MessageFormat pattern. getString returns Network {0} literally,
     * and MessageFormat.format with the argument 7 turns it into Network 7.
     */
    public static final String NetworkName = "NetworkName";
    public static final String NetworkCaption = "NetworkCaption";
    public static final String DrawerCaption = "DrawerCaption";
    /**
     * The two federation-switch keys share one text, yet they stay separate rows, so changing
     * either leaves the other as it is.
     */
    public static final String FederationSwitchesName = "FederationSwitchesName";
    public static final String FederationSwitchesCaption = "FederationSwitchesCaption";

    /**
     * Holds twenty-eight rows matching the constants above and the rows of CcfwMomBundle. A row
     * with a null key or text makes the first lookup throw NullPointerException.
     */
    static final Object[][] _contents =
            {
                {StatusInitializingText, "Initializing"},
                {StatusInitializingCaption, "Power has been applied to the managed system and it is initializing."},
                {StatusErrordumpinprocessText, "Error - Dump in progress"},
                {StatusErrordumpinprocessCaption, "Managed System Power On, Dump in progress"},
                {StatusErrorterminatedText, "Error - Terminated"},
                {StatusErrorterminatedCaption, "Managed System Power On, Error - terminated"},
                {StatusCuodctaText, "CUOD CTA"},
                {StatusCuodctaCaption, "Managed System Power On, operational and waiting for CUoD Click to Accept."},
                {StatusPoweroffinprocessText, "Power off in progress"},
                {StatusPoweroffinprocessCaption, "Managed System Power On, Power off in progress"},
                {StatusFspstaticfallovererrorText, "Service Processor Static Fallover Error"},
                {StatusFspstaticfallovererrorCaption, "Managed System Power On, Service Processor Static Fallover Error - Operational state is unknown."},
                {StatusIncompleteText, "Incomplete"},
                {StatusIncompleteCaption, "Data for this managed system, including all objects associated with this managed system, is incomplete."},
                {StatusRecoveryText, "Recovery"},
                {StatusRecoveryCaption, "NVRAM is corrupted."},
                {StatusIncompatibleText, "Incompatible"},
                {StatusIncompatibleCaption, "Service Processor version is incompatible."},
                {CecCaption, "A Managed System"},
                {CecProfileCaption, "A Managed System Profile"},
                {FrameCaption, "A Frame"},
                {LparImageCaption, "An LPAR Image"},
                {LparProfileCaption, "An LPAR Image Profile"},
                {NetworkName, "Network {0}"},
                {NetworkCaption, "A Switch Network"},
                {DrawerCaption, "An I/O Unit"},
                {FederationSwitchesName, "High Performance Switches"},
                {FederationSwitchesCaption, "High Performance Switches"}
            };
    private static ResourceBundle	_myResourceBundle = null;
    /**
     * Returns the same static array on each call rather than a copy.
     */
    public Object[][] getContents()	{ return _contents; }
    /**
     * Returns this variant's name with its suffix, which differs from the CcfwMomBundle base name
     * that getBundle uses to reach this class.
     */
    public static String getName()	{ return myName; }
	}
