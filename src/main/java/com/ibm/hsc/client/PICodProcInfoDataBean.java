/*
 * Holds the processor capacity-on-demand figures for permanent, on/off, metered, trial and utility
 * activation as named properties in the inherited property store. The set...Info methods fill
 * these properties from the fsp command-helper objects, and processor counts arrive in units that
 * are divided by 100 to give whole processors. Static helpers work in the other direction: getKeys
 * picks key groups by BitSet index, getKeyMask turns the requested keys into a bit mask of
 * queries, and the is...Request methods test bits in that mask. The monthly usage figures and the
 * last-report time string are derived lazily from raw stored fields and cached back as properties,
 * so those raw fields must be set first. toString writes the selected keys as one CSV record and
 * turns state codes into display strings.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;
import com.ibm.hsc.fsp.cmdhelpers.FspCodProcessorInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspMeteredCodProcessorInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspOnoffCodProcessorInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspTrialCodProcessorInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilityCodDailyUsageInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilityCodProcessorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Processor Information CUoD/GoD Data Bean
 */

public class PICodProcInfoDataBean extends PIDataBean {

	/**
	 * Each public key names a property in the inherited store and is also the column name that
	 * toString writes for that property.
	 */
	public static final String KEY_INSTALLED_PROCS = "installed_procs";
	public static final String KEY_DECONFIG_PROCS = "deconfig_procs";
	public static final String KEY_PERM_PROCS = "perm_procs";

	// On-demand processors
	public static final String KEY_ONOFF_PROC_STATE = "proc_onoff_state";
	/**
	 * On/off keys. The processor counts are stored already converted to whole processors, and the
	 * days and hours values are stored exactly as the helper returns them.
	 */
	public static final String KEY_ONOFF_PROCS_ACTIVATED = "activated_onoff_procs";
	public static final String KEY_ONOFF_PROCS_AVAIL = "avail_procs_for_onoff";
	public static final String KEY_ONOFF_PROCS_UNRETURNED = "unreturned_onoff_procs";
	public static final String KEY_ONOFF_REQUEST_PROC_DAYS_LEFT = "onoff_request_proc_days_left";
	public static final String KEY_ONOFF_PROC_HOURS_LEFT = "onoff_proc_day_hours_left";
	public static final String KEY_ONOFF_PROC_DAYS_AVAIL = "onoff_proc_days_avail";

	// Trial processors
	public static final String KEY_TRIAL_PROC_STATE = "proc_trial_state";
	/**
	 * Trial keys. The days left and hours left are both derived from a single hours count in
	 * setTrialProcInfo.
	 */
	public static final String KEY_TRIAL_PROCS_ACTIVATED = "activated_trial_procs";
	public static final String KEY_TRIAL_PROCS_UNRETURNED = "unreturned_trial_procs";
	public static final String KEY_TRIAL_PROCS_DAYS_LEFT = "proc_trial_days_left";
	public static final String KEY_TRIAL_PROCS_HOURS_LEFT = "proc_trial_hours_left";

	// Reserved "metered" processors
	public static final String KEY_METERED_PROC_STATE = "proc_reserve_state";
	/**
	 * Metered keys. The hours-left value is a whole array, which toString writes as a nested CSV
	 * record.
	 */
	public static final String KEY_METERED_PROCS_ACTIVATED = "activated_reserve_procs";
	public static final String KEY_METERED_PROCS_AVAIL = "avail_procs_for_reserve";
	public static final String KEY_METERED_PROCS_HOURS_LEFT = "reserve_procs_hours_left";
	public static final String KEY_METERED_PREPAID_PROC_DAYS_LEFT = "reserve_prepaid_proc_days_left";

	// Utility processors
	public static final String KEY_UTILITY_STATE = "utility_state";
	/**
	 * Utility keys. The extended state and the reporting-required state are stored, but toString
	 * never writes a column for them.
	 */
	public static final String KEY_UTILITY_EXT_STATE = "utility_extended_state";
	public static final String KEY_UTILITY_REPORTING_REQ_STATE = "utility_reporting_required_state";
	public static final String KEY_UTILITY_PROCS_ACTIVATED = "activated_utility_procs";
	public static final String KEY_UTILITY_PROCS_AVAIL = "avail_procs_for_utility";
	public static final String KEY_UTILITY_DAYS_LEFT = "utility_days_left";
	public static final String KEY_UTILITY_PROC_MIN_USAGE_LIMIT = "proc_min_usage_limit";
	public static final String KEY_UTILITY_PROC_MIN_LEFT = "proc_min_left";
	public static final String KEY_UTILITY_THIS_MONTH_PROC_MIN = "this_month_proc_min";
	public static final String KEY_UTILITY_LAST_MONTH_PROC_MIN = "last_month_proc_min";
	public static final String KEY_UTILITY_TOTAL_PROC_MIN = "total_proc_min";
	public static final String KEY_UTILITY_UNREPORTED_PROC_MIN = "unreported_proc_min";
	public static final String KEY_UTILITY_REPORTING_THRESH = "reporting_threshold";
	public static final String KEY_UTILITY_REPORTING_LIMIT = "reporting_limit";
	public static final String KEY_UTILITY_REPORTING_DAYS_LEFT = "reporting_days_left";
	public static final String KEY_UTILITY_PROC_MIN_LAST_REPORTED = "proc_min_last_reported";
	public static final String KEY_UTILITY_TIME_LAST_REPORTED = "time_last_reported";

	// These keys are currently just used internally
	private static final String KEY_UTILITY_YEAR_LAST_REPORTED = "year_last_reported";
	/**
	 * These private keys hold the raw date and time parts of the last report, the current date,
	 * and the daily usage array. They are read only inside this class, to build time_last_reported
	 * and the two monthly usage figures.
	 */
	private static final String KEY_UTILITY_MONTH_LAST_REPORTED = "month_last_reported";
	private static final String KEY_UTILITY_DAY_LAST_REPORTED = "day_last_reported";
	private static final String KEY_UTILITY_HOUR_LAST_REPORTED = "hour_last_reported";
	private static final String KEY_UTILITY_MINUTE_LAST_REPORTED = "minute_last_reported";
	private static final String KEY_UTILITY_SECOND_LAST_REPORTED = "second_last_reported";
	private static final String KEY_UTILITY_CURR_YEAR = "curr_year";
	private static final String KEY_UTILITY_CURR_MONTH = "curr_month";
	private static final String KEY_UTILITY_CURR_DAY = "curr_day";
	private static final String KEY_UTILITY_CURR_HOUR = "curr_hour";
	private static final String KEY_UTILITY_CURR_MINUTE = "curr_minute";
	private static final String KEY_UTILITY_CURR_SECOND = "curr_second";
	private static final String KEY_UTILITY_DAILY_USAGE_LIST = "daily_usage_list";

	// Masks used to determine what to retrieve from the FSP
	private static final int PERM_INFO_MASK = 1;
	/**
	 * Each mask is a distinct power of two, so getKeyMask can OR them together and isMaskSet can
	 * test each one on its own. For example, 2 | 4 = 6 asks for both the on/off info and the
	 * on/off state.
	 */
	private static final int ONOFF_INFO_MASK = 2;
	private static final int ONOFF_STATE_MASK = 4;
	private static final int METERED_INFO_MASK = 8;
	private static final int METERED_STATE_MASK = 16;
	private static final int TRIAL_INFO_MASK = 32;
	private static final int TRIAL_STATE_MASK = 64;
	private static final int UTILITY_INFO_MASK = 128;
	private static final int UTILITY_DAILY_USAGE_INFO_MASK = 256;
	private static final int UTILITY_STATE_MASK = 512;

	// default keys for entire databean
	private static final String[] ALL_KEYS = { KEY_INSTALLED_PROCS, KEY_DECONFIG_PROCS, KEY_PERM_PROCS,
			KEY_ONOFF_PROCS_ACTIVATED, KEY_ONOFF_PROC_STATE, KEY_ONOFF_PROCS_AVAIL, KEY_ONOFF_REQUEST_PROC_DAYS_LEFT,
			KEY_ONOFF_PROC_HOURS_LEFT, KEY_ONOFF_PROC_DAYS_AVAIL, KEY_ONOFF_PROCS_UNRETURNED,
			KEY_METERED_PROCS_ACTIVATED, KEY_METERED_PROC_STATE, KEY_METERED_PROCS_AVAIL, KEY_METERED_PROCS_HOURS_LEFT,
			KEY_METERED_PREPAID_PROC_DAYS_LEFT, KEY_TRIAL_PROCS_ACTIVATED, KEY_TRIAL_PROCS_UNRETURNED,
			KEY_TRIAL_PROC_STATE, KEY_TRIAL_PROCS_DAYS_LEFT, KEY_TRIAL_PROCS_HOURS_LEFT, KEY_UTILITY_STATE,
			KEY_UTILITY_EXT_STATE, KEY_UTILITY_REPORTING_REQ_STATE, KEY_UTILITY_PROCS_ACTIVATED, KEY_UTILITY_PROCS_AVAIL,
			KEY_UTILITY_DAYS_LEFT, KEY_UTILITY_PROC_MIN_USAGE_LIMIT, KEY_UTILITY_PROC_MIN_LEFT, KEY_UTILITY_THIS_MONTH_PROC_MIN,
			KEY_UTILITY_LAST_MONTH_PROC_MIN, KEY_UTILITY_TOTAL_PROC_MIN, KEY_UTILITY_UNREPORTED_PROC_MIN, KEY_UTILITY_REPORTING_THRESH,
			KEY_UTILITY_REPORTING_LIMIT, KEY_UTILITY_REPORTING_DAYS_LEFT, KEY_UTILITY_PROC_MIN_LAST_REPORTED,
			KEY_UTILITY_TIME_LAST_REPORTED, KEY_UTILITY_YEAR_LAST_REPORTED, KEY_UTILITY_MONTH_LAST_REPORTED,
			KEY_UTILITY_DAY_LAST_REPORTED, KEY_UTILITY_HOUR_LAST_REPORTED, KEY_UTILITY_MINUTE_LAST_REPORTED,
			KEY_UTILITY_SECOND_LAST_REPORTED, KEY_UTILITY_CURR_YEAR, KEY_UTILITY_CURR_MONTH, KEY_UTILITY_CURR_DAY,
			KEY_UTILITY_CURR_HOUR, KEY_UTILITY_CURR_MINUTE, KEY_UTILITY_CURR_SECOND, KEY_UTILITY_DAILY_USAGE_LIST };

	/**
	 * This group holds only perm_procs. Installed and deconfigured processors are mapped to
	 * PERM_INFO_MASK by explicit checks in getKeyMask instead.
	 */
	private static final String[] PERM_COD_KEYS = { KEY_PERM_PROCS };

	/**
	 * This group contains the on/off state key, so getKeyMask tests for the state key before it
	 * checks this list.
	 */
	private static final String[] ONOFF_COD_KEYS = { KEY_ONOFF_PROC_STATE, KEY_ONOFF_PROCS_ACTIVATED, KEY_ONOFF_PROCS_AVAIL,
			KEY_ONOFF_PROCS_UNRETURNED, KEY_ONOFF_REQUEST_PROC_DAYS_LEFT, KEY_ONOFF_PROC_HOURS_LEFT, KEY_ONOFF_PROC_DAYS_AVAIL };

	/**
	 * Like the on/off group, this group contains its state key, and getKeyMask handles the state
	 * key first.
	 */
	private static final String[] METERED_COD_KEYS = { KEY_METERED_PROC_STATE, KEY_METERED_PROCS_ACTIVATED, KEY_METERED_PROCS_AVAIL,
			KEY_METERED_PREPAID_PROC_DAYS_LEFT, KEY_METERED_PROCS_HOURS_LEFT };

	/**
	 * The trial unreturned key is not in this group, so getKeyMask adds a separate check for it.
	 */
	private static final String[] TRIAL_COD_KEYS = { KEY_TRIAL_PROC_STATE, KEY_TRIAL_PROCS_ACTIVATED, KEY_TRIAL_PROCS_DAYS_LEFT,
			KEY_TRIAL_PROCS_HOURS_LEFT };

	/**
	 * This group includes utility_state, which getKeyMask maps to the state mask before it
	 * consults this list. The remaining keys map to UTILITY_INFO_MASK.
	 */
	private static final String[] UTILITY_COD_KEYS = { KEY_UTILITY_STATE, KEY_UTILITY_EXT_STATE, KEY_UTILITY_REPORTING_REQ_STATE,
			KEY_UTILITY_PROCS_ACTIVATED, KEY_UTILITY_PROCS_AVAIL, KEY_UTILITY_DAYS_LEFT, KEY_UTILITY_PROC_MIN_USAGE_LIMIT,
			KEY_UTILITY_PROC_MIN_LEFT, KEY_UTILITY_TOTAL_PROC_MIN, KEY_UTILITY_UNREPORTED_PROC_MIN, KEY_UTILITY_REPORTING_THRESH,
			KEY_UTILITY_REPORTING_LIMIT, KEY_UTILITY_REPORTING_DAYS_LEFT, KEY_UTILITY_PROC_MIN_LAST_REPORTED,
			KEY_UTILITY_TIME_LAST_REPORTED, KEY_UTILITY_YEAR_LAST_REPORTED, KEY_UTILITY_MONTH_LAST_REPORTED,
			KEY_UTILITY_DAY_LAST_REPORTED, KEY_UTILITY_HOUR_LAST_REPORTED, KEY_UTILITY_MINUTE_LAST_REPORTED,
			KEY_UTILITY_SECOND_LAST_REPORTED };

	/**
	 * These keys depend on the daily usage query, so getKeyMask sets both the daily usage bit and
	 * the utility info bit for them.
	 */
	private static final String[] UTILITY_COD_MONTHLY_USAGE_KEYS = { KEY_UTILITY_THIS_MONTH_PROC_MIN,
			KEY_UTILITY_LAST_MONTH_PROC_MIN, KEY_UTILITY_CURR_YEAR, KEY_UTILITY_CURR_MONTH, KEY_UTILITY_CURR_DAY,
			KEY_UTILITY_CURR_HOUR, KEY_UTILITY_CURR_MINUTE, KEY_UTILITY_CURR_SECOND, KEY_UTILITY_DAILY_USAGE_LIST };

	/**
	 * Every key in this group also appears in UTILITY_COD_KEYS or UTILITY_COD_MONTHLY_USAGE_KEYS.
	 * getKeys does not remove repeats when it combines groups, so the same key can appear twice in
	 * its result.
	 */
	private static final String[] UTILITY_COD_CLI_KEYS = { KEY_UTILITY_STATE, KEY_UTILITY_PROCS_ACTIVATED, KEY_UTILITY_PROCS_AVAIL,
			KEY_UTILITY_DAYS_LEFT, KEY_UTILITY_PROC_MIN_USAGE_LIMIT, KEY_UTILITY_PROC_MIN_LEFT, KEY_UTILITY_THIS_MONTH_PROC_MIN,
			KEY_UTILITY_LAST_MONTH_PROC_MIN, KEY_UTILITY_TOTAL_PROC_MIN, KEY_UTILITY_UNREPORTED_PROC_MIN, KEY_UTILITY_REPORTING_THRESH,
			KEY_UTILITY_REPORTING_LIMIT, KEY_UTILITY_REPORTING_DAYS_LEFT, KEY_UTILITY_TIME_LAST_REPORTED,
			KEY_UTILITY_PROC_MIN_LAST_REPORTED };

	// a few user-friendly strings
	private static final String STRING_ONOFF_STATE_AVAILABLE = "Available";
	/**
	 * These are the display strings for on/off state codes 0 to 4 and 255, as mapped by
	 * getOnoffCodStateString.
	 */
	private static final String STRING_ONOFF_STATE_NOT_AVAILABLE = "Not Available";
	private static final String STRING_ONOFF_STATE_RUNNING = "Running";
	private static final String STRING_ONOFF_STATE_UNRETURNED_RESOURCES = "Unreturned";
	private static final String STRING_ONOFF_STATE_CODE_NOT_ENTERED = "Code Not Entered";
	private static final String STRING_ONOFF_STATE_NOT_CAPABLE = "Not Capable";

	/**
	 * These are the display strings for metered state codes 0 to 3 and 255, as mapped by
	 * getMeteredCodStateString.
	 */
	private static final String STRING_METERED_STATE_AVAILABLE = "Available";
	private static final String STRING_METERED_STATE_NOT_AVAILABLE = "Not Available";
	private static final String STRING_METERED_STATE_RUNNING = "Running";
	private static final String STRING_METERED_STATE_CODE_NOT_ENTERED = "Code Not Entered";
	private static final String STRING_METERED_STATE_NOT_CAPABLE = "Not Capable";

	/**
	 * These are the display strings for trial state codes 0 to 2 and 255, as mapped by
	 * getTrialCodStateString.
	 */
	private static final String STRING_TRIAL_STATE_RUNNING = "Running";
	private static final String STRING_TRIAL_STATE_NOT_RUNNING = "Not Running";
	private static final String STRING_TRIAL_STATE_UNRETURNED_RESOURCES = "Unreturned";
	private static final String STRING_TRIAL_STATE_NOT_CAPABLE = "Not Capable";

	// Possible reporting-required states of a
	// Utility Capacity on Demand processor activation
	private static final int UTILITY_REPORTING_NOT_REQUIRED = 0;
	/**
	 * isUtilityReportingRequired compares the stored reporting-required state against this value.
	 */
	private static final int UTILITY_REPORTING_REQUIRED = 1;

	// constants for specifying what subset of data is needed
	public static final int NUM_KEY_SETS = 7;
	/**
	 * These are bit indexes into the BitSet that getKeys reads. The seven indexes run from 0 to 6,
	 * and getKeys ignores any bit above 6.
	 */
	public static final int CUOD_KEYS = 0;
	public static final int ONOFF_KEYS = 1;
	public static final int METERED_KEYS = 2;
	public static final int TRIAL_KEYS = 3;
	public static final int UTILITY_KEYS = 4;
	public static final int UTILITY_MONTHLY_USAGE_KEYS = 5;
	public static final int UTILITY_CLI_KEYS = 6;

	// Number of processor units per processor used for converting
	// bundles of processor units to actual physical processors
	private static final int PROC_UNITS_PER_PROC = 100;

	/**
	 * Passes the full ALL_KEYS list, including the internal date and usage keys, to the superclass
	 * constructor.
	 */
	public PICodProcInfoDataBean() {
		super(ALL_KEYS);
	}

	/**
	 * Stores three counts, each converted from processor units to whole processors by integer
	 * division. For example, 250 units become 2 processors.
	 */
	public void setGenericProcInfo(FspCodProcessorInfo codProcInfo) {

		int installedProcs;
		int deconfigProcs;
		int permProcs;

		installedProcs = convertProcUnitsToProcs(codProcInfo.getTotalInstalledProcs().intValue());
		setProperty(KEY_INSTALLED_PROCS, new UnsignedInt32(installedProcs));

		deconfigProcs = convertProcUnitsToProcs(codProcInfo.getDeconfiguredProcs().intValue());
		setProperty(KEY_DECONFIG_PROCS, new UnsignedInt32(deconfigProcs));

		permProcs = convertProcUnitsToProcs(codProcInfo.getPermLicensedProcs().intValue());
		setProperty(KEY_PERM_PROCS, new UnsignedInt32(permProcs));
	}

	/**
	 * Converts the three on/off processor counts, then stores the state, days and hours values
	 * without conversion.
	 */
	public void setOnOffProcInfo(FspOnoffCodProcessorInfo onoffProcInfo) {

		int activatedProcs;
		int availProcs;
		int unreturnedProcs;

		activatedProcs = convertProcUnitsToProcs(onoffProcInfo.getOnoffCurrProcsInUse().intValue());
		setProperty(KEY_ONOFF_PROCS_ACTIVATED, new UnsignedInt32(activatedProcs));

		availProcs = convertProcUnitsToProcs(onoffProcInfo.getOnoffUnlicensedProcsAvail().intValue());
		setProperty(KEY_ONOFF_PROCS_AVAIL, new UnsignedInt32(availProcs));

		unreturnedProcs = convertProcUnitsToProcs(onoffProcInfo.getNumUnreturnedOnoffProcsInUse().intValue());
		setProperty(KEY_ONOFF_PROCS_UNRETURNED, new UnsignedInt32(unreturnedProcs));

		// The state is kept as the raw code. getOnoffCodStateString maps it to text only when
		// toString writes it.
		setProperty(KEY_ONOFF_PROC_STATE, onoffProcInfo.getOnoffProcState());
		setProperty(KEY_ONOFF_PROC_DAYS_AVAIL, onoffProcInfo.getOnoffEnabledProcDaysLeft());
		setProperty(KEY_ONOFF_REQUEST_PROC_DAYS_LEFT, onoffProcInfo.getOnoffActivatedProcDaysLeft());
		setProperty(KEY_ONOFF_PROC_HOURS_LEFT, onoffProcInfo.getOnoffProcHoursLeft());
	}

	/**
	 * Converts the two metered processor counts. The state, the prepaid days and the per-entry
	 * hours array are stored as the helper returns them.
	 */
	public void setMeteredProcInfo(FspMeteredCodProcessorInfo meteredProcInfo) {

		int activatedProcs;
		int availProcs;

		activatedProcs = convertProcUnitsToProcs(meteredProcInfo.getMeteredCurrProcsInUse().intValue());
		setProperty(KEY_METERED_PROCS_ACTIVATED, new UnsignedInt32(activatedProcs));

		availProcs = convertProcUnitsToProcs(meteredProcInfo.getMeteredUnlicensedProcsAvail().intValue());
		setProperty(KEY_METERED_PROCS_AVAIL, new UnsignedInt32(availProcs));

		setProperty(KEY_METERED_PROC_STATE, meteredProcInfo.getMeteredProcState());
		setProperty(KEY_METERED_PREPAID_PROC_DAYS_LEFT, meteredProcInfo.getMeteredCurrEnabledDaysLeft());
		// Stores the array reference the helper returns. toString joins its entries into a nested
		// CSV record.
		setProperty(KEY_METERED_PROCS_HOURS_LEFT, meteredProcInfo.getMeteredHoursLeftPerProcList());
	}

	/**
	 * Converts the two trial processor counts, stores the state, and splits a single hours-left
	 * count into days and hours.
	 */
	public void setTrialProcInfo(FspTrialCodProcessorInfo trialProcInfo) {

		int activatedProcs;
		int unreturnedProcs;
		int trialHoursLeft;

		activatedProcs = convertProcUnitsToProcs(trialProcInfo.getTrialCurrProcsInUse().intValue());
		setProperty(KEY_TRIAL_PROCS_ACTIVATED, new UnsignedInt32(activatedProcs));

		unreturnedProcs = convertProcUnitsToProcs(trialProcInfo.getTrialCurrUnreturnedProcs().intValue());
		setProperty(KEY_TRIAL_PROCS_UNRETURNED, new UnsignedInt32(unreturnedProcs));

		setProperty(KEY_TRIAL_PROC_STATE, trialProcInfo.getTrialProcState());

		// Splits the hours into whole days and leftover hours. For example, 50 hours give 50 / 24
		// = 2 days and 50 % 24 = 2 hours.
		trialHoursLeft = trialProcInfo.getTrialHoursLeft().intValue();
		setProperty(KEY_TRIAL_PROCS_DAYS_LEFT, new UnsignedInt16(trialHoursLeft / 24));
		setProperty(KEY_TRIAL_PROCS_HOURS_LEFT, new UnsignedInt16(trialHoursLeft % 24));

	}

	/**
	 * Fills the utility properties. Several later steps read back properties set earlier in this
	 * method, so the order of the set calls matters.
	 */
	public void setUtilityProcInfo(FspUtilityCodProcessorInfo utilityProcInfo) {

		int activatedProcs;
		int availProcs;

		activatedProcs = convertProcUnitsToProcs(utilityProcInfo.getNumUtilityProcInSharedPool().intValue());
		setProperty(KEY_UTILITY_PROCS_ACTIVATED, new UnsignedInt32(activatedProcs));

		availProcs = convertProcUnitsToProcs(utilityProcInfo.getNumUnlicensedProcForUse().intValue());
		setProperty(KEY_UTILITY_PROCS_AVAIL, new UnsignedInt32(availProcs));

		setProperty(KEY_UTILITY_DAYS_LEFT, utilityProcInfo.getNumOfDaysRemaining());
		setProperty(KEY_UTILITY_STATE, utilityProcInfo.getUtilityProcessorState());
		setProperty(KEY_UTILITY_EXT_STATE, utilityProcInfo.getExtendedUtilProcStateInfo());
		setProperty(KEY_UTILITY_REPORTING_REQ_STATE, utilityProcInfo.getReportingRequiredState());
		// isUtilityReportingRequired reads the utility state and the reporting-required state
		// stored just above, so both must be non-null here. Reporting days left is stored only
		// when reporting is required; otherwise it keeps any earlier value.
		if (this.isUtilityReportingRequired()) {
			setProperty(KEY_UTILITY_REPORTING_DAYS_LEFT, new UnsignedInt16(utilityProcInfo.getDaysRemainingToReport().intValue()));
		}
		setProperty(KEY_UTILITY_REPORTING_THRESH, utilityProcInfo.getReportingThreshold());
		setProperty(KEY_UTILITY_REPORTING_LIMIT, utilityProcInfo.getReportingLimit());

		// Utility proc minute usage limit information
		setProperty(KEY_UTILITY_PROC_MIN_USAGE_LIMIT, utilityProcInfo.getProcMinUsageLimit());

		// Reads back the limit stored on the line above. A limit of 0 means there is no limit, so
		// minutes remaining is stored only when the limit is nonzero, matching
		// isUtilityProcMinuteUsageLimitEnabled.
		if (((UnsignedInt16) getProperty(KEY_UTILITY_PROC_MIN_USAGE_LIMIT)).intValue() != 0) {
			setProperty(KEY_UTILITY_PROC_MIN_LEFT, utilityProcInfo.getProcMinRemaining());
		}

		// Total utility usage information
		setProperty(KEY_UTILITY_TOTAL_PROC_MIN, utilityProcInfo.getTotalProcMinUsed());
		// Stored as a plain Integer rather than an unsigned type. getUtilityUnreportedProcMinutes
		// casts to Integer, so the two must stay in step.
		setProperty(KEY_UTILITY_UNREPORTED_PROC_MIN, new Integer(utilityProcInfo.getUnreportedProcMin().intValue()));

		// Information about last utility reporting code
		// entered
		setProperty(KEY_UTILITY_YEAR_LAST_REPORTED, utilityProcInfo.getYearMostRecentReport());

		// A year of 0 is taken to mean no report has been entered. Minutes in the last report are
		// then left unset, and getUtilityReportingCodeDateTime applies the same zero test.
		if (((UnsignedInt16) getProperty(KEY_UTILITY_YEAR_LAST_REPORTED)).intValue() != 0) {
			setProperty(KEY_UTILITY_PROC_MIN_LAST_REPORTED, utilityProcInfo.getProcMinInMostRecent());
		}

		// The month through second values are stored even when the year is 0. They are read only
		// when the year is nonzero.
		setProperty(KEY_UTILITY_MONTH_LAST_REPORTED, utilityProcInfo.getMonthMostRecentReport());
		setProperty(KEY_UTILITY_DAY_LAST_REPORTED, utilityProcInfo.getDayMostRecentReport());
		setProperty(KEY_UTILITY_HOUR_LAST_REPORTED, utilityProcInfo.getHourMostRecentReport());
		setProperty(KEY_UTILITY_MINUTE_LAST_REPORTED, utilityProcInfo.getMinuteMostRecentReport());
		setProperty(KEY_UTILITY_SECOND_LAST_REPORTED, utilityProcInfo.getSecondMostRecentReport());
	}

	/**
	 * Stores the current date and time and the daily usage array, and logs a few of them.
	 * calculateUtilityMonthlyUsage needs these, together with the total minutes from
	 * setUtilityProcInfo, before the monthly getters can return values.
	 */
	public void setUtilityDailyUsageInfo(FspUtilityCodDailyUsageInfo dailyUsageInfo) {

		// Current date
		this.setProperty(KEY_UTILITY_CURR_YEAR, dailyUsageInfo.getCurrentYear());
		HMCLogger.log("current year = " + getProperty(KEY_UTILITY_CURR_YEAR));
		setProperty(KEY_UTILITY_CURR_MONTH, dailyUsageInfo.getCurrentMonth());
		HMCLogger.log("current month = " + getProperty(KEY_UTILITY_CURR_MONTH));
		setProperty(KEY_UTILITY_CURR_DAY, dailyUsageInfo.getCurrentDay());
		HMCLogger.log("current day = " + getProperty(KEY_UTILITY_CURR_DAY));
		setProperty(KEY_UTILITY_CURR_HOUR, dailyUsageInfo.getCurrentHour());
		setProperty(KEY_UTILITY_CURR_MINUTE, dailyUsageInfo.getCurrentMinute());
		setProperty(KEY_UTILITY_CURR_SECOND, dailyUsageInfo.getCurrentSecond());

		// Daily utility processor usage list
		setProperty(KEY_UTILITY_DAILY_USAGE_LIST, dailyUsageInfo.getDailyUsageValues());
		HMCLogger.log("daily usage list = " + getProperty(KEY_UTILITY_DAILY_USAGE_LIST));
	}

	/**
	 * Return the appropriate set of keys corresponding to the given key-set
	 */
	public static String[] getKeys(BitSet keySets) {

		// Appends whole key groups in index order 0 to 6, one group for each set bit. For example,
		// bits 1 and 3 give 7 on/off keys followed by 4 trial keys, 11 keys in all. An empty
		// BitSet gives an empty array, and a null BitSet throws NullPointerException on the first
		// get call.
		List<String> allKeys = new ArrayList<String>();

		if (keySets.get(CUOD_KEYS)) {
			allKeys.addAll(Arrays.asList(PERM_COD_KEYS));
		}

		if (keySets.get(ONOFF_KEYS)) {
			allKeys.addAll(Arrays.asList(ONOFF_COD_KEYS));
		}

		if (keySets.get(METERED_KEYS)) {
			allKeys.addAll(Arrays.asList(METERED_COD_KEYS));
		}

		if (keySets.get(TRIAL_KEYS)) {
			allKeys.addAll(Arrays.asList(TRIAL_COD_KEYS));
		}

		if (keySets.get(UTILITY_KEYS)) {
			allKeys.addAll(Arrays.asList(UTILITY_COD_KEYS));
		}

		if (keySets.get(UTILITY_MONTHLY_USAGE_KEYS)) {
			allKeys.addAll(Arrays.asList(UTILITY_COD_MONTHLY_USAGE_KEYS));
		}

		if (keySets.get(UTILITY_CLI_KEYS)) {
			allKeys.addAll(Arrays.asList(UTILITY_COD_CLI_KEYS));
		}

		// Sizes the array to the list so that toArray fills it in place.
		return allKeys.toArray(new String[allKeys.size()]);
	}

	/**
	 * Return the default set of keys.
	 * 
	 * @return The default set of keys.
	 */
	public static String[] getDefaultKeys() {
		// Returns a copy, so a caller that changes the returned array does not change the shared
		// ALL_KEYS.
		return ALL_KEYS.clone();
	}

	/**
	 * Get key names corresponding to extended attributes.
	 * 
	 * @return All attribute names in the databean.
	 */
	public static String[] getExtendedKeys() {
		// Returns the same full copy as getDefaultKeys, so every key counts as an extended key.
		return ALL_KEYS.clone();
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the general processor information
	 * 
	 * @param value
	 * @return true if general COD information is needed
	 */
	public static boolean isPermInfoRequest(UnsignedInt32 value) {
		// Bit 1 is set by getKeyMask for installed, deconfigured and permanent processor keys.
		return isMaskSet(value, PERM_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the ONOFF processor information
	 * 
	 * @param value
	 * @return true if ONOFF COD information is needed
	 */
	public static boolean isOnOffInfoRequest(UnsignedInt32 value) {
		// Bit 2 is set for on/off keys other than the state key.
		return isMaskSet(value, ONOFF_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the ONOFF processor state
	 * 
	 * @param value
	 * @return true if ONOFF COD state query is needed
	 */
	public static boolean isOnOffStateRequest(UnsignedInt32 value) {
		// Bit 4 is set only for the on/off state key.
		return isMaskSet(value, ONOFF_STATE_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the metered processor information
	 * 
	 * @param value
	 * @return true if metered COD information is needed
	 */
	public static boolean isMeteredInfoRequest(UnsignedInt32 value) {
		// Bit 8 is set for metered keys other than the state key.
		return isMaskSet(value, METERED_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the metered processor state
	 * 
	 * @param value
	 * @return true if metered COD state query is needed
	 */
	public static boolean isMeteredStateRequest(UnsignedInt32 value) {
		// Bit 16 is set only for the metered state key.
		return isMaskSet(value, METERED_STATE_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the trial processor information
	 * 
	 * @param value
	 * @return true if trial COD information is needed
	 */
	public static boolean isTrialInfoRequest(UnsignedInt32 value) {
		// Bit 32 is set for trial keys other than the state key, including the unreturned key.
		return isMaskSet(value, TRIAL_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the trial processor state
	 * 
	 * @param value
	 * @return true if trial COD state query is needed
	 */
	public static boolean isTrialStateRequest(UnsignedInt32 value) {
		// Bit 64 is set only for the trial state key.
		return isMaskSet(value, TRIAL_STATE_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the utility processor information
	 * 
	 * @param value
	 * @return true if utility COD information is needed
	 */
	public static boolean isUtilityInfoRequest(UnsignedInt32 value) {
		// Bit 128 is set for utility keys, and also for the monthly usage keys.
		return isMaskSet(value, UTILITY_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the utility processor's daily usage information
	 * 
	 * @param value
	 * @return true if utility daily usage information request is needed
	 */
	public static boolean isUtilityDailyUsageInfoRequest(UnsignedInt32 value) {
		// Bit 256 is set only for the monthly usage keys.
		return isMaskSet(value, UTILITY_DAILY_USAGE_INFO_MASK);
	}

	/**
	 * Method to determine if the requested processor attribute requires a
	 * request to get the utility processor state
	 * 
	 * @param value
	 * @return true if utility COD state query is needed
	 */
	public static boolean isUtilityStateRequest(UnsignedInt32 value) {
		// Bit 512 is set only for the utility state key.
		return isMaskSet(value, UTILITY_STATE_MASK);
	}

	/**
	 * Method to compare two values to see if a particular bit is set
	 * 
	 * @param value
	 * @param mask
	 * @return true if the mask and value share a set bit
	 */
	private static boolean isMaskSet(UnsignedInt32 value, int mask) {

		// A null value yields false, so a missing mask requests nothing. For example, with value
		// 6, mask 4 gives 6 & 4 = 4, which is true, and mask 8 gives 0, which is false.
		boolean result = false;

		if (null != value) {
			result = (0 != (value.intValue() & mask));
		}

		return result;
	}

	/**
	 * Given a String array of keys, return an integer representing the bit mask
	 * to pass to the FSP to obtain specific data
	 * 
	 * @param keys
	 * @return integer representing the data mask
	 */
	public static int getKeyMask(String[] keys) {

		// The checks run in order, and each key sets at most one branch's bits. A null array
		// returns 0, unknown keys are ignored, and a null element throws NullPointerException at
		// equals. For example, {proc_onoff_state, activated_onoff_procs} gives 4 | 2 = 6.
		int keymask = 0;

		// The group arrays are copied into lists on every call so that contains can be used for
		// membership tests.
		List<String> onOffList = new ArrayList<String>(Arrays.asList(ONOFF_COD_KEYS));
		List<String> meteredList = new ArrayList<String>(Arrays.asList(METERED_COD_KEYS));
		List<String> trialList = new ArrayList<String>(Arrays.asList(TRIAL_COD_KEYS));
		List<String> utilityList = new ArrayList<String>(Arrays.asList(UTILITY_COD_KEYS));
		List<String> utilityMonthlyUsageList = new ArrayList<String>(Arrays.asList(UTILITY_COD_MONTHLY_USAGE_KEYS));

		if (null != keys) {
			for (int i = 0; i < keys.length; i++) {
				// All three permanent-count keys need the general info query, so each of them sets
				// only bit 1.
				if (keys[i].equals(KEY_INSTALLED_PROCS) || keys[i].equals(KEY_DECONFIG_PROCS)
						|| keys[i].equals(KEY_PERM_PROCS)) {
					keymask |= PERM_INFO_MASK;
				} else if (keys[i].equals(KEY_ONOFF_PROC_STATE)) {
					keymask |= ONOFF_STATE_MASK;
				} else if (onOffList.contains(keys[i])) {
					keymask |= ONOFF_INFO_MASK;
				} else if (keys[i].equals(KEY_METERED_PROC_STATE)) {
					keymask |= METERED_STATE_MASK;
				} else if (meteredList.contains(keys[i])) {
					keymask |= METERED_INFO_MASK;
				} else if (keys[i].equals(KEY_TRIAL_PROC_STATE)) {
					keymask |= TRIAL_STATE_MASK;
				} else if (trialList.contains(keys[i]) || keys[i].equals(KEY_TRIAL_PROCS_UNRETURNED)) {
					keymask |= TRIAL_INFO_MASK;
				} else if (keys[i].equals(KEY_UTILITY_STATE)) {
					keymask |= UTILITY_STATE_MASK;
				} else if (utilityList.contains(keys[i])) {
					keymask |= UTILITY_INFO_MASK;
				} else if (utilityMonthlyUsageList.contains(keys[i])) {
					keymask |= UTILITY_DAILY_USAGE_INFO_MASK;
					keymask |= UTILITY_INFO_MASK;
				}
			}
		}
		return keymask;
	}

	public UnsignedInt32 getInstalledProcs() {
		// Each getter casts the stored value, so the type it casts to must match what the matching
		// setter stored.
		return (UnsignedInt32) getProperty(KEY_INSTALLED_PROCS);
	}

	public UnsignedInt32 getDeconfigProcs() {
		return (UnsignedInt32) getProperty(KEY_DECONFIG_PROCS);
	}

	public UnsignedInt32 getPermProcs() {
		return (UnsignedInt32) getProperty(KEY_PERM_PROCS);
	}

	public UnsignedInt32 getOnoffProcsActivated() {
		return (UnsignedInt32) getProperty(KEY_ONOFF_PROCS_ACTIVATED);
	}

	public UnsignedInt32 getOnoffProcsAvail() {
		return (UnsignedInt32) getProperty(KEY_ONOFF_PROCS_AVAIL);
	}

	public UnsignedInt32 getMeteredProcsActivated() {
		return (UnsignedInt32) getProperty(KEY_METERED_PROCS_ACTIVATED);
	}

	public UnsignedInt32 getTrialProcsActivated() {
		return (UnsignedInt32) getProperty(KEY_TRIAL_PROCS_ACTIVATED);
	}

	public UnsignedInt32 getTrialProcsUnreturned() {
		return (UnsignedInt32) getProperty(KEY_TRIAL_PROCS_UNRETURNED);
	}

	public UnsignedInt8 getOnoffProcState() {
		return (UnsignedInt8) getProperty(KEY_ONOFF_PROC_STATE);
	}

	/**
	 * Lets the on/off state, which getKeyMask requests under its own mask bit, be stored without
	 * the rest of the on/off info.
	 */
	public void setOnoffProcState(UnsignedInt8 onoffProcState) {
		setProperty(KEY_ONOFF_PROC_STATE, onoffProcState);
	}

	public UnsignedInt8 getMeteredProcState() {
		return (UnsignedInt8) getProperty(KEY_METERED_PROC_STATE);
	}

	/**
	 * Stores the metered state on its own, in the same way as setOnoffProcState.
	 */
	public void setMeteredProcState(UnsignedInt8 meteredProcState) {
		setProperty(KEY_METERED_PROC_STATE, meteredProcState);
	}

	public UnsignedInt32 getMeteredProcsAvail() {
		return (UnsignedInt32) getProperty(KEY_METERED_PROCS_AVAIL);
	}

	public UnsignedInt8 getTrialProcState() {
		return (UnsignedInt8) getProperty(KEY_TRIAL_PROC_STATE);
	}

	/**
	 * Stores the trial state on its own, in the same way as setOnoffProcState.
	 */
	public void setTrialProcState(UnsignedInt8 trialProcState) {
		setProperty(KEY_TRIAL_PROC_STATE, trialProcState);
	}

	public UnsignedInt16 getOnoffRequestProcDaysLeft() {
		return (UnsignedInt16) getProperty(KEY_ONOFF_REQUEST_PROC_DAYS_LEFT);
	}

	public UnsignedInt8 getOnoffProcHoursLeft() {
		return (UnsignedInt8) getProperty(KEY_ONOFF_PROC_HOURS_LEFT);
	}

	public UnsignedInt16 getOnoffProcDaysAvail() {
		return (UnsignedInt16) getProperty(KEY_ONOFF_PROC_DAYS_AVAIL);
	}

	public UnsignedInt32 getOnoffProcsUnreturned() {
		return (UnsignedInt32) getProperty(KEY_ONOFF_PROCS_UNRETURNED);
	}

	public UnsignedInt16[] getMeteredProcsHoursLeft() {
		return (UnsignedInt16[]) getProperty(KEY_METERED_PROCS_HOURS_LEFT);
	}

	public UnsignedInt16 getMeteredPrepaidProcDaysLeft() {
		return (UnsignedInt16) getProperty(KEY_METERED_PREPAID_PROC_DAYS_LEFT);
	}

	public UnsignedInt16 getTrialProcsDaysLeft() {
		// setTrialProcInfo stores this value as the quotient of hours divided by 24, as an
		// UnsignedInt16.
		return (UnsignedInt16) getProperty(KEY_TRIAL_PROCS_DAYS_LEFT);
	}

	public UnsignedInt16 getTrialProcsHoursLeft() {
		// setTrialProcInfo stores this value as the remainder of hours divided by 24.
		return (UnsignedInt16) getProperty(KEY_TRIAL_PROCS_HOURS_LEFT);
	}

	/**
	 * Stores the utility state on its own. isUtilityReportingRequired and getUtilityCodStateString
	 * read this value.
	 */
	public void setUtilityProcState(UnsignedInt8 utilityProcState) {
		setProperty(KEY_UTILITY_STATE, utilityProcState);
	}

	public UnsignedInt8 getUtilityProcState() {
		return (UnsignedInt8) getProperty(KEY_UTILITY_STATE);
	}

	public UnsignedInt8 getUtilityProcExtState() {
		return (UnsignedInt8) getProperty(KEY_UTILITY_EXT_STATE);
	}

	/**
	 * Returns true only when the reporting state equals 1 and the utility state is not 6. For
	 * example, reporting 1 with state 2 gives true, reporting 1 with state 6 gives false, and
	 * reporting 0 gives false.
	 */
	public boolean isUtilityReportingRequired() {

		boolean result = false;
		// There is no null check, so both the reporting state and the utility state must already
		// be set, or the unboxing throws NullPointerException.
		int reportingState = ((UnsignedInt8) getProperty(KEY_UTILITY_REPORTING_REQ_STATE)).intValue();
		short utilityCodeState = ((UnsignedInt8) getProperty(KEY_UTILITY_STATE)).shortValue();
		if (reportingState == UTILITY_REPORTING_REQUIRED) {
			// state 6: running with unlimited usage, no reporting needed
			if (utilityCodeState != 6) {
				result = true;
			}
		}

		return result;
	}

	public UnsignedInt32 getUtilityProcsActivated() {
		return (UnsignedInt32) getProperty(KEY_UTILITY_PROCS_ACTIVATED);
	}

	public UnsignedInt32 getUtilityProcsAvail() {
		return (UnsignedInt32) getProperty(KEY_UTILITY_PROCS_AVAIL);
	}

	public UnsignedInt16 getUtilityDaysRemaining() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_DAYS_LEFT);
	}

	public UnsignedInt16 getUtilityProcMinuteUsageLimit() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_PROC_MIN_USAGE_LIMIT);
	}

	/**
	 * Unlike isUtilityReportingRequired, this check tolerates an unset limit. Both an unset limit
	 * and a limit of 0 count as no limit.
	 */
	public boolean isUtilityProcMinuteUsageLimitEnabled() {
		boolean result = false;
		UnsignedInt16 procMinUsageLimit = (UnsignedInt16) getProperty(KEY_UTILITY_PROC_MIN_USAGE_LIMIT);
		if (procMinUsageLimit != null && procMinUsageLimit.intValue() != 0) {
			result = true;
		}
		return result;
	}

	public UnsignedInt16 getUtilityProcMinutesRemaining() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_PROC_MIN_LEFT);
	}

	public UnsignedInt32 getUtilityThisMonthUsage() {

		// Computed on first use. If the calculation cannot produce a value, the property stays
		// null and every later call tries again.
		if (getProperty(KEY_UTILITY_THIS_MONTH_PROC_MIN) == null)
			calculateUtilityMonthlyUsage();

		return (UnsignedInt32) getProperty(KEY_UTILITY_THIS_MONTH_PROC_MIN);
	}

	public UnsignedInt32 getUtilityLastMonthUsage() {

		// Shares calculateUtilityMonthlyUsage with getUtilityThisMonthUsage, so one successful run
		// fills both figures when the data allows it.
		if (((UnsignedInt32) getProperty(KEY_UTILITY_LAST_MONTH_PROC_MIN)) == null) {
			calculateUtilityMonthlyUsage();
		}

		return (UnsignedInt32) getProperty(KEY_UTILITY_LAST_MONTH_PROC_MIN);
	}

	public UnsignedInt32 getUtilityTotalProcMinutes() {
		return (UnsignedInt32) getProperty(KEY_UTILITY_TOTAL_PROC_MIN);
	}

	public Integer getUtilityUnreportedProcMinutes() {
		// setUtilityProcInfo stores this value as an Integer, so the cast here matches it.
		return (Integer) getProperty(KEY_UTILITY_UNREPORTED_PROC_MIN);
	}

	public UnsignedInt16 getUtilityReportingThreshold() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_REPORTING_THRESH);
	}

	public UnsignedInt16 getUtilityReportingLimit() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_REPORTING_LIMIT);
	}

	public UnsignedInt16 getUtilityDaysToReport() {
		// This value stays unset unless setUtilityProcInfo found that reporting was required.
		return (UnsignedInt16) getProperty(KEY_UTILITY_REPORTING_DAYS_LEFT);
	}

	public UnsignedInt16 getUtilityReportingCodeProcMinutes() {
		return (UnsignedInt16) getProperty(KEY_UTILITY_PROC_MIN_LAST_REPORTED);
	}

	public String getUtilityReportingCodeDateTime() {

		// The formatted string is cached in the time-last-reported property. setUtilityProcInfo
		// never clears that property, so once cached the string is not rebuilt from later raw
		// values.
		if ((String) getProperty(KEY_UTILITY_TIME_LAST_REPORTED) == null) {

			UnsignedInt16 utilityReportingCodeYear = (UnsignedInt16) getProperty(KEY_UTILITY_YEAR_LAST_REPORTED);
			// An unset year, or a year of 0, means no report has been entered. The method then
			// returns null and caches nothing.
			if (utilityReportingCodeYear != null && utilityReportingCodeYear.intValue() != 0) {

				DateFormatter formatter = DateFormatter.getDefaultInstance();

				// The month through second values must be set; setUtilityProcInfo stores them
				// together with the year. Each value is passed to the formatter exactly as stored.
				setProperty(KEY_UTILITY_TIME_LAST_REPORTED, formatter.formatDateTime(formatter.getDateTime(
						utilityReportingCodeYear.intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_MONTH_LAST_REPORTED)).intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_DAY_LAST_REPORTED)).intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_HOUR_LAST_REPORTED)).intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_MINUTE_LAST_REPORTED)).intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_SECOND_LAST_REPORTED)).intValue())));

			} else {
				return null;
			}
		}

		return (String) getProperty(KEY_UTILITY_TIME_LAST_REPORTED);
	}

	/**
	 * Convert from processor units to processors
	 * 
	 * @param procUnits
	 * @return processors
	 */
	protected static int convertProcUnitsToProcs(int procUnits) {
		// Integer division truncates, so 150 units give 1 processor and 99 units give 0.
		return (procUnits / PROC_UNITS_PER_PROC);
	}

	private void calculateUtilityMonthlyUsage() {

		int thisMonthUsage = 0;
		int lastMonthUsage = 0;

		// If either input is missing, the method returns without setting anything, and both
		// monthly getters return null.
		if (getProperty(KEY_UTILITY_TOTAL_PROC_MIN) == null || getProperty(KEY_UTILITY_DAILY_USAGE_LIST) == null)
			return;

		int totalUsage = ((UnsignedInt32) getProperty(KEY_UTILITY_TOTAL_PROC_MIN)).intValue();
		HMCLogger.log("totalUsage = " + totalUsage);

		// A total of 0 sets both months to 0 without reading the usage list or the current date.
		if (totalUsage == 0) {
			thisMonthUsage = 0;
			lastMonthUsage = 0;

			setProperty(KEY_UTILITY_THIS_MONTH_PROC_MIN, new UnsignedInt32(thisMonthUsage));
			setProperty(KEY_UTILITY_LAST_MONTH_PROC_MIN, new UnsignedInt32(lastMonthUsage));

		} else {

			// Each figure is computed by subtracting one usage list entry from another, or from
			// the total.
			UnsignedInt32[] usageList = (UnsignedInt32[]) getProperty(KEY_UTILITY_DAILY_USAGE_LIST);

			int numUsageValues = usageList.length;
			HMCLogger.log("numUsageValues = " + numUsageValues);

			for (int i = 0; i < numUsageValues; i++) {
				HMCLogger.log("usageList[" + i + "] = " + usageList[i]);
			}

			// The current day must be set, or the unboxing throws NullPointerException. It also
			// selects the usage list entry at index currDay - 1.
			int currDay = ((UnsignedInt8) getProperty(KEY_UTILITY_CURR_DAY)).intValue();
			HMCLogger.log("currDay = " + currDay);

			// Make sure there's a usage value for the current date.
			if (numUsageValues >= currDay) {
				int currDayUsage = usageList[currDay - 1].intValue();
				thisMonthUsage = totalUsage - currDayUsage;
				setProperty(KEY_UTILITY_THIS_MONTH_PROC_MIN, new UnsignedInt32(thisMonthUsage));

				// Determine the last day of the previous month
				Calendar lastMonth = Calendar.getInstance();
				// Calendar months are zero-based, so the stored month is reduced by 1 before
				// setting the date.
				lastMonth.set(((UnsignedInt16) getProperty(KEY_UTILITY_CURR_YEAR)).intValue(),
						((UnsignedInt8) getProperty(KEY_UTILITY_CURR_MONTH)).intValue() - 1,
						((UnsignedInt8) getProperty(KEY_UTILITY_CURR_DAY)).intValue());

				// Stepping back currDay days from day currDay lands on the last day of the
				// previous month. For example, day 3 following a 30-day month gives day 30.
				lastMonth.add(Calendar.DAY_OF_MONTH, 0 - currDay);

				int lastDay = lastMonth.get(Calendar.DAY_OF_MONTH);
				HMCLogger.log("lastDay = " + lastDay);

				// Continuing the example, currDay 3 and lastDay 30 need 33 entries. If
				// usageList[32] = 3000, last month becomes 4200 - 3000 = 1200. With fewer entries,
				// only this month is set.
				if (numUsageValues >= (currDay + lastDay)) {
					int lastDayUsage = usageList[currDay + lastDay - 1].intValue();
					lastMonthUsage = currDayUsage - lastDayUsage;
					setProperty(KEY_UTILITY_LAST_MONTH_PROC_MIN, new UnsignedInt32(lastMonthUsage));
				}
			}
		}
	}

	/**
	 * Get the data bean data in CSV form
	 * 
	 * @param keys
	 *            The properties to include in the CSV record.
	 * @param skipUnset
	 *            Does not return columns without set values if set to true.
	 * @param delimiter
	 *            The character that separates columns.
	 * @return The CSV record.
	 */
	@Override
	public String toString(String[] keys, boolean skipUnset, String delimiter) {
		// Writes one column per requested key, in the order requested. Keys without a branch
		// below, such as the internal date keys, the extended state and the reporting-required
		// state, produce no column. A null keys array throws NullPointerException.
		CSVRecord csv = new CSVRecord(true, delimiter);
		String key = null;
		for (int i = 0; i < keys.length; i++) {
			key = keys[i];
			if (KEY_INSTALLED_PROCS.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_INSTALLED_PROCS), skipUnset);
			} else if (KEY_DECONFIG_PROCS.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_DECONFIG_PROCS), skipUnset);
			} else if (KEY_PERM_PROCS.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_PERM_PROCS), skipUnset);
			} else if (KEY_ONOFF_PROCS_ACTIVATED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_PROCS_ACTIVATED), skipUnset);
			} else if (KEY_METERED_PROCS_ACTIVATED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_METERED_PROCS_ACTIVATED), skipUnset);
			} else if (KEY_TRIAL_PROCS_ACTIVATED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_TRIAL_PROCS_ACTIVATED), skipUnset);
			} else if (KEY_TRIAL_PROCS_UNRETURNED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_TRIAL_PROCS_UNRETURNED), skipUnset);
			} else if (KEY_ONOFF_PROC_STATE.equals(key)) {
				// State codes are written as display strings, and an unset state becomes an empty
				// string.
				CSVRecord.append(csv, key, PICodProcInfoDataBean.getOnoffCodStateString((UnsignedInt8) getProperty(KEY_ONOFF_PROC_STATE)),
						skipUnset);
			} else if (KEY_ONOFF_PROCS_AVAIL.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_PROCS_AVAIL), skipUnset);
			} else if (KEY_TRIAL_PROC_STATE.equals(key)) {
				CSVRecord.append(csv, key, PICodProcInfoDataBean.getTrialCodStateString((UnsignedInt8) getProperty(KEY_TRIAL_PROC_STATE)),
						skipUnset);
			} else if (KEY_ONOFF_REQUEST_PROC_DAYS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_REQUEST_PROC_DAYS_LEFT), skipUnset);
			} else if (KEY_ONOFF_PROC_HOURS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_PROC_HOURS_LEFT), skipUnset);
			} else if (KEY_ONOFF_PROC_DAYS_AVAIL.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_PROC_DAYS_AVAIL), skipUnset);
			} else if (KEY_ONOFF_PROCS_UNRETURNED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_ONOFF_PROCS_UNRETURNED), skipUnset);
			} else if (KEY_METERED_PROCS_HOURS_LEFT.equals(key)) {
				// Writes the hours array as a nested CSV record using the same delimiter. An unset
				// or empty array is written as the literal text null.
				UnsignedInt16[] meteredProcCreditsList = (UnsignedInt16[]) getProperty(KEY_METERED_PROCS_HOURS_LEFT);
				if (meteredProcCreditsList != null && meteredProcCreditsList.length > 0) {
					CSVRecord subcsv = new CSVRecord(true, delimiter);
					for (int j = 0; j < meteredProcCreditsList.length; ++j) {
						subcsv.add(meteredProcCreditsList[j]);
					}
					CSVRecord.append(csv, key, subcsv.toString(), skipUnset);
				} else {
					CSVRecord.append(csv, key, "null", skipUnset);
				}
			} else if (KEY_METERED_PREPAID_PROC_DAYS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_METERED_PREPAID_PROC_DAYS_LEFT), skipUnset);
			} else if (KEY_TRIAL_PROCS_DAYS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_TRIAL_PROCS_DAYS_LEFT), skipUnset);
			} else if (KEY_TRIAL_PROCS_HOURS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_TRIAL_PROCS_HOURS_LEFT), skipUnset);
			} else if (KEY_METERED_PROC_STATE.equals(key)) {
				CSVRecord.append(
						csv,
						key,
						PICodProcInfoDataBean.getMeteredCodStateString((UnsignedInt8) getProperty(PICodProcInfoDataBean.KEY_METERED_PROC_STATE)),
						skipUnset);
			} else if (KEY_METERED_PROCS_AVAIL.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_METERED_PROCS_AVAIL), skipUnset);
			} else if (KEY_UTILITY_STATE.equals(key)) {
				// The utility state is always written from the US locale message bundle, whatever
				// the caller's locale.
				String utilityStateString = getUtilityCodStateString(Locale.US);
				CSVRecord.append(csv, key, utilityStateString, skipUnset);
			} else if (KEY_UTILITY_PROCS_ACTIVATED.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_PROCS_ACTIVATED), skipUnset);
			} else if (KEY_UTILITY_PROCS_AVAIL.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_PROCS_AVAIL), skipUnset);
			} else if (KEY_UTILITY_DAYS_LEFT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_DAYS_LEFT), skipUnset);
			} else if (KEY_UTILITY_PROC_MIN_USAGE_LIMIT.equals(key)) {
				// When the limit is unset or 0, the word none is written instead of a number.
				if (this.isUtilityProcMinuteUsageLimitEnabled()) {
					CSVRecord.append(csv, key, getProperty(KEY_UTILITY_PROC_MIN_USAGE_LIMIT), skipUnset);
				} else {
					CSVRecord.append(csv, key, "none", skipUnset);
				}
			} else if (KEY_UTILITY_PROC_MIN_LEFT.equals(key)) {
				// When there is no limit and skipUnset is true, the column is omitted entirely.
				// Otherwise the stored value, which may be unset, is appended.
				if (this.isUtilityProcMinuteUsageLimitEnabled() || (!skipUnset)) {
					CSVRecord.append(csv, key, getProperty(KEY_UTILITY_PROC_MIN_LEFT), skipUnset);
				}
			} else if (KEY_UTILITY_THIS_MONTH_PROC_MIN.equals(key)) {
				// This call can run the lazy monthly calculation. If that calculation cannot
				// produce a value, the word unavailable is written.
				UnsignedInt32 usage = getUtilityThisMonthUsage();
				if (usage != null) {
					CSVRecord.append(csv, key, usage, skipUnset);
				} else {
					CSVRecord.append(csv, key, "unavailable", skipUnset);
				}
			} else if (KEY_UTILITY_LAST_MONTH_PROC_MIN.equals(key)) {
				UnsignedInt32 usage = getUtilityLastMonthUsage();
				if (usage != null) {
					CSVRecord.append(csv, key, usage, skipUnset);
				} else {
					CSVRecord.append(csv, key, "unavailable", skipUnset);
				}
			} else if (KEY_UTILITY_TOTAL_PROC_MIN.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_TOTAL_PROC_MIN), skipUnset);
			} else if (KEY_UTILITY_UNREPORTED_PROC_MIN.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_UNREPORTED_PROC_MIN), skipUnset);
			} else if (KEY_UTILITY_REPORTING_THRESH.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_REPORTING_THRESH), skipUnset);
			} else if (KEY_UTILITY_REPORTING_LIMIT.equals(key)) {
				CSVRecord.append(csv, key, getProperty(KEY_UTILITY_REPORTING_LIMIT), skipUnset);
			} else if (KEY_UTILITY_REPORTING_DAYS_LEFT.equals(key)) {
				// The column appears when reporting is required, or whenever skipUnset is false.
				if (this.isUtilityReportingRequired() || (!skipUnset)) {
					CSVRecord.append(csv, key, getProperty(KEY_UTILITY_REPORTING_DAYS_LEFT), skipUnset);
				}
			} else if (KEY_UTILITY_TIME_LAST_REPORTED.equals(key)) {
				// The first call builds and caches the string, so the second call reads the cached
				// value. When no report exists, none is written.
				if (this.getUtilityReportingCodeDateTime() != null) {
					CSVRecord.append(csv, key, this.getUtilityReportingCodeDateTime(), skipUnset);
				} else {
					CSVRecord.append(csv, key, "none", skipUnset);
				}
			} else if (KEY_UTILITY_PROC_MIN_LAST_REPORTED.equals(key)) {
				// The minutes from the last report are set only when a report year exists, so
				// otherwise none is written.
				if (getProperty(KEY_UTILITY_PROC_MIN_LAST_REPORTED) != null) {
					CSVRecord.append(csv, key, getProperty(KEY_UTILITY_PROC_MIN_LAST_REPORTED), skipUnset);
				} else {
					CSVRecord.append(csv, key, "none", skipUnset);
				}
			}
		}
		return csv.toString();
	}

	/**
	 * Convert from the on/off state value to a state string to be displayed.
	 * 
	 * @return String representing the current state for on/off COD.
	 */
	public static String getOnoffCodStateString(UnsignedInt8 value) {
		// Codes without a named state are returned as their numeric text, and null gives an empty
		// string. For example, 3 gives Unreturned and 7 gives 7.
		if (null != value) {
			int intValue = value.intValue();
			if (intValue == 0) {
				return STRING_ONOFF_STATE_AVAILABLE;
			} else if (intValue == 1) {
				return STRING_ONOFF_STATE_NOT_AVAILABLE;
			} else if (intValue == 2) {
				return STRING_ONOFF_STATE_RUNNING;
			} else if (intValue == 3) {
				return STRING_ONOFF_STATE_UNRETURNED_RESOURCES;
			} else if (intValue == 4) {
				return STRING_ONOFF_STATE_CODE_NOT_ENTERED;
			} else if (intValue == 255) {
				return STRING_ONOFF_STATE_NOT_CAPABLE;
			} else {
				return value.toString();
			}
		} else {
			return "";
		}
	}

	/**
	 * Convert from the metered state value to a state string to be displayed.
	 * 
	 * @return String representing the current state for metered COD.
	 */
	public static String getMeteredCodStateString(UnsignedInt8 value) {
		// The metered codes differ from the on/off codes: 3 means Code Not Entered here, while for
		// on/off it means Unreturned.
		if (null != value) {
			int intValue = value.intValue();
			if (intValue == 0) {
				return STRING_METERED_STATE_AVAILABLE;
			} else if (intValue == 1) {
				return STRING_METERED_STATE_NOT_AVAILABLE;
			} else if (intValue == 2) {
				return STRING_METERED_STATE_RUNNING;
			} else if (intValue == 3) {
				return STRING_METERED_STATE_CODE_NOT_ENTERED;
			} else if (intValue == 255) {
				return STRING_METERED_STATE_NOT_CAPABLE;
			} else {
				return value.toString();
			}
		} else {
			return "";
		}
	}

	/**
	 * Convert from the trial state value to a state string to be displayed.
	 * 
	 * @return String representing the current state for trial COD.
	 */
	public static String getTrialCodStateString(UnsignedInt8 value) {
		// The trial codes start differently: 0 means Running here, while for on/off it means
		// Available.
		if (null != value) {
			int intValue = value.intValue();
			if (intValue == 0) {
				return STRING_TRIAL_STATE_RUNNING;
			} else if (intValue == 1) {
				return STRING_TRIAL_STATE_NOT_RUNNING;
			} else if (intValue == 2) {
				return STRING_TRIAL_STATE_UNRETURNED_RESOURCES;
			} else if (intValue == 255) {
				return STRING_TRIAL_STATE_NOT_CAPABLE;
			} else {
				return value.toString();
			}
		} else {
			return "";
		}
	}

	/**
	 * Convenience method to get the currently set utility processor state
	 * in String format.
	 * 
	 * @return String containing the displayable utility activation state
	 * 
	 */

	public String getUtilityCodStateString() {
		// Passes a null locale to the overload, which hands it on to the message lookup unchanged.
		return getUtilityCodStateString(null);
	}

	/**
	 * Convenience method to get the currently set utility processor state
	 * in String format.
	 * 
	 * @param responseLocale
	 * 
	 * @return String containing the displayable utility activation state
	 * 
	 */

	public String getUtilityCodStateString(Locale responseLocale) {
		// An unset utility state returns null. toString passes that null through to
		// CSVRecord.append.
		String stateString = null;
		if (getProperty(KEY_UTILITY_STATE) != null) {
			short utilityCodeState = ((UnsignedInt8) getProperty(KEY_UTILITY_STATE)).shortValue();
			// The reporting-required state must be set as well, because isUtilityReportingRequired
			// unboxes it without a null check.
			boolean isReportingRequired = this.isUtilityReportingRequired();

			// States 0, 1, 2, 4 and 5 choose the _RR message key when reporting is required.
			// States 3 and 6 each have a single message, and isUtilityReportingRequired already
			// returns false for state 6.
			switch (utilityCodeState) {
			case 0:
				if (isReportingRequired) {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_AVAILABLE_RR");
				} else {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_AVAILABLE");
				}
				break;
			case 1:
				if (isReportingRequired) {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_NOT_AVAILABLE_RR");
				} else {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_NOT_AVAILABLE");
				}
				break;
			case 2:
				if (isReportingRequired) {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_RUNNING_RR");
				} else {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_RUNNING");
				}
				break;
			case 3:
				stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
						"COD_STATE_NOT_ENABLED");
				break;
			case 4:
				if (isReportingRequired) {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_DISABLED_RR");
				} else {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_DISABLED");
				}
				break;
			case 5:
				if (isReportingRequired) {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_SUSPENDED_RR");
				} else {
					stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
							"COD_STATE_SUSPENDED");
				}
				break;
			case 6:
				stateString = HSCResourceBundleUtil.getMessage(responseLocale, "CECBundle",
						"COD_STATE_RUNNING_UNLIMITED");
				break;
			// Any code not listed here leaves the result null.
			default:
				break;
			}
		}
		return stateString;
	}

}
