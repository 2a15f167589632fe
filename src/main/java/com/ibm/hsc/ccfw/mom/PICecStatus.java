/*
 * Defines nine shared CEC status values, each a PICecStatus built once when the class is
 * initialized. Each value wraps a UIInfo that pairs a text and a caption, with null as the third
 * UIInfo argument. The text and caption are LocalizableText entries that name the same bundle,
 * com.ibm.hsc.common.bundles.CcfwMomBundle, plus a key. The private key constants are used only by
 * these constructors. The public constructor hands its UIInfo straight to Status.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

/** 
 Defines the status values of a CEC and their status text.
*/
public class PICecStatus extends Status
{
	/**
	 * Each status uses two keys, one ending in Text and one ending in Caption. The Text key goes
	 * into the first LocalizableText of its UIInfo and the Caption key into the second. These
	 * strings are the keys named in CcfwMomBundle, so changing one here changes which entry that
	 * status points to.
	 */
	private static final transient String KEY_INITIALIZING_TEXT =
		"StatusInitializingText";
	private static final transient String KEY_INITIALIZING_CAPTION =
		"StatusInitializingCaption";
	/**
	 * Key names drop the underscores of their constant names and capitalize only the first letter
	 * after Status. For example, ERROR_DUMP_IN_PROCESS becomes StatusErrordumpinprocessText and
	 * StatusErrordumpinprocessCaption.
	 */
	private static final transient String KEY_ERROR_DUMP_IN_PROCESS_TEXT =
		"StatusErrordumpinprocessText";
	private static final transient String KEY_ERROR_DUMP_IN_PROCESS_CAPTION =
		"StatusErrordumpinprocessCaption";
	private static final transient String KEY_ERROR_TERMINATED_TEXT =
		"StatusErrorterminatedText";
	private static final transient String KEY_ERROR_TERMINATED_CAPTION =
		"StatusErrorterminatedCaption";
	/**
	 * CUOD_CTA follows the same rule, giving StatusCuodctaText and StatusCuodctaCaption.
	 */
	private static final transient String KEY_CUOD_CTA_TEXT =
		"StatusCuodctaText";
	private static final transient String KEY_CUOD_CTA_CAPTION =
		"StatusCuodctaCaption";
	private static final transient String KEY_POWER_OFF_IN_PROCESS_TEXT =
		"StatusPoweroffinprocessText";
	private static final transient String KEY_POWER_OFF_IN_PROCESS_CAPTION =
		"StatusPoweroffinprocessCaption";
	/**
	 * FSP_STATIC_FALLOVER_ERROR follows the same rule, giving StatusFspstaticfallovererrorText and
	 * StatusFspstaticfallovererrorCaption.
	 */
	private static final transient String KEY_FSP_STATIC_FALLOVER_ERROR_TEXT =
		"StatusFspstaticfallovererrorText";
	private static final transient String KEY_FSP_STATIC_FALLOVER_ERROR_CAPTION =
		"StatusFspstaticfallovererrorCaption";
	private static final transient String KEY_INCOMPLETE_TEXT =
		"StatusIncompleteText";
	private static final transient String KEY_INCOMPLETE_CAPTION =
		"StatusIncompleteCaption";
	private static final transient String KEY_RECOVERY_TEXT =
		"StatusRecoveryText";
	private static final transient String KEY_RECOVERY_CAPTION =
		"StatusRecoveryCaption";
	/**
	 * This is the last of nine text and caption pairs, one pair for each status constant below. A
	 * new status built the same way needs its own pair here.
	 */
	private static final transient String KEY_INCOMPATIBLE_TEXT =
		"StatusIncompatibleText";
	private static final transient String KEY_INCOMPATIBLE_CAPTION =
		"StatusIncompatibleCaption";
		

	/**
	   Represents the status value of INITIALIZING.*/
	public static final PICecStatus INITIALIZING = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INITIALIZING_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INITIALIZING_CAPTION),
			null
		)
	);
	/**
	   Represents the status value of ERRORDUMPINPROCESS.*/
	public static final PICecStatus ERROR_DUMP_IN_PROCESS = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_ERROR_DUMP_IN_PROCESS_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_ERROR_DUMP_IN_PROCESS_CAPTION),
			null
		)
	);	
	/**
	   Represents the status value of ERRORTERMINATED.*/
	public static final PICecStatus ERROR_TERMINATED = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_ERROR_TERMINATED_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_ERROR_TERMINATED_CAPTION),
			null
		)
	);	
	/**
	   Represents the status value of CUODCTA.*/
	public static final PICecStatus CUOD_CTA = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_CUOD_CTA_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_CUOD_CTA_CAPTION),
			null
		)
	);	
	/**
	   Represents the status value of POWEROFFINPROCESS.*/
	public static final PICecStatus POWER_OFF_IN_PROCESS = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_POWER_OFF_IN_PROCESS_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_POWER_OFF_IN_PROCESS_CAPTION),
			null
		)
	);	
	/**
	   Represents the status value of FSPSTATICFALLOVERERROR.*/
	public static final PICecStatus FSP_STATIC_FALLOVER_ERROR = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_FSP_STATIC_FALLOVER_ERROR_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_FSP_STATIC_FALLOVER_ERROR_CAPTION),
			null
		)
	);	

	/**
	   Represents the status value of INCOMPLETE.*/
	public static final PICecStatus INCOMPLETE = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INCOMPLETE_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INCOMPLETE_CAPTION),
			null
		)
	);	
	/**
	   Represents the status value of RECOVERY.*/
	public static final PICecStatus RECOVERY = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_RECOVERY_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_RECOVERY_CAPTION),
			null
		)
	);		
	/**
	   Represents the status value of INCOMPATIBLE.*/
	public static final PICecStatus INCOMPATIBLE = new PICecStatus (
		new UIInfo (
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INCOMPATIBLE_TEXT),
			new LocalizableText ("com.ibm.hsc.common.bundles.CcfwMomBundle", KEY_INCOMPATIBLE_CAPTION),
			null
		)
	);			
	
	/** 
	 Constructs a PI CEC Status object.
	 @param UIInfo uiInfo used to UI text of this status
	 */
	public PICecStatus(UIInfo uiInfo)
	{
		// Passes the UIInfo to Status unchanged. This class adds no instance fields, so all
		// display data for a status lives in the UIInfo given here.
		super(uiInfo);
	}
}
