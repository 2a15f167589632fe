/*
 * Holds the utility processor status read from the service processor: processor counts, days
 * remaining, state codes, reporting threshold and limit values, processor-minute totals, and the
 * time of the most recent report split into six fields. getUtilityCodProcessorInfoCmd sends one
 * command through FSPCmdMgr.doPhypCommand. It looks up each entry of the returned Hashtable by the
 * key constants below and hands them all to the twenty-argument constructor, which stores each one
 * as given. toString joins all twenty fields with "; ", and the getters return the stored objects
 * directly.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspUtilityCodProcessorInfo
{
   /**
    * Every field starts null and is set only by the full constructor; the no-argument constructor
    * leaves all twenty null.
    */
   private UnsignedInt32 mNumUtilityProcInSharedPool = null;
   private UnsignedInt32 mNumUnlicensedProcForUse = null;
   /**
    * Read from the NUM_OF_DAYS_REMAIN_CURR_ENABLEMENT entry of the response.
    */
   private UnsignedInt16 mNumOfDaysRemaining = null;
   private UnsignedInt8 mUtilityProcessorState = null;
   private UnsignedInt8 mExtendedUtilProcStateInfo = null;
   private UnsignedInt8 mReportingRequiredState = null;
   private UnsignedInt8 mDaysRemainingToReport = null;
   /**
    * The threshold, limit and remaining-minute values are 16-bit unsigned, while mTotalProcMinUsed
    * below is 32-bit.
    */
   private UnsignedInt16 mReportingThreshold = null;
   private UnsignedInt16 mReportingLimit = null;
   private UnsignedInt16 mProcMinUsageLimit = null;
   private UnsignedInt16 mProcMinRemaining = null;
   private UnsignedInt32 mTotalProcMinUsed = null;
   /**
    * This is the only field held as a signed Java Short rather than a CIM unsigned type. The
    * command method converts it from the response's UnsignedInt16 with shortValue(), so
    * getUnreportedProcMin returns a Short.
    */
   private Short mUnreportedProcMin = null;
   private UnsignedInt16 mProcMinInMostRecent = null;
   /**
    * The year through second of the most recent report come from six separate response keys and
    * are stored as separate fields rather than as one date object.
    */
   private UnsignedInt16 mYearMostRecentReport = null;
   private UnsignedInt8 mMonthMostRecentReport = null;
   private UnsignedInt8 mDayMostRecentReport = null;
   private UnsignedInt8 mHourMostRecentReport = null;
   private UnsignedInt8 mMinuteMostRecentReport = null;   
   private UnsignedInt8 mSecondMostRecentReport = null;
   
   /**
    * This is the command name for doPhypCommand; each later constant is the response key for one
    * field, listed in constructor argument order.
    */
   private static final String GET_UTILITY_PROCESSOR_INFO = "GET_UTILITY_PROCESSOR_INFO";
 
   private static final String NUM_UTILITY_PROCS_IN_SHARED_POOL = "NUM_UTILITY_PROCS_IN_SHARED_POOL";
   
   private static final String NUM_UNLICENSED_PROCS_USED_FOR_UTILITY = "NUM_UNLICENSED_PROCS_USED_FOR_UTILITY";
   
   private static final String NUM_OF_DAYS_REMAIN_CURR_ENABLEMENT = "NUM_OF_DAYS_REMAIN_CURR_ENABLEMENT";
   
   private static final String UTILITY_PROCESSOR_STATE = "UTILITY_PROCESSOR_STATE";
   
   private static final String EXT_UTILITY_PROC_STATE_INFO = "EXT_UTILITY_PROC_STATE_INFO";
   
   private static final String REPORTING_REQUIRED_STATE = "REPORTING_REQUIRED_STATE";
   
   private static final String DAYS_REMAINING_TO_REPORT = "DAYS_REMAINING_TO_REPORT";
   
   private static final String REPORTING_THRESHOLD = "REPORTING_THRESHOLD";
   
   private static final String REPORTING_LIMIT = "REPORTING_LIMIT";
   
   private static final String PROC_MINUTE_USAGE_LIMIT = "PROC_MINUTE_USAGE_LIMIT";
   
   private static final String PROC_MINS_REM_UNTIL_USAGE_LIMIT_REACHED = "PROC_MINS_REM_UNTIL_USAGE_LIMIT_REACHED";
   
   private static final String TOTAL_PROC_MINUTES_USED = "TOTAL_PROC_MINUTES_USED";
   
   /**
    * Unlike the other keys, this entry is unboxed in the command method, so it must be present in
    * the response.
    */
   private static final String UNREPORTED_PROC_MINUTES = "UNREPORTED_PROC_MINUTES";
   
   private static final String PROC_MINS_IN_MOST_RECENT_REPORTING_CODE = "PROC_MINS_IN_MOST_RECENT_REPORTING_CODE";
   
   private static final String YEAR_MOST_RECENT_REPORTING_CODE_ENT = "YEAR_MOST_RECENT_REPORTING_CODE_ENT";
   
   private static final String MONTH_MOST_RECENT_REPORTING_CODE_ENT = "MONTH_MOST_RECENT_REPORTING_CODE_ENT";
   
   private static final String DAY_MOST_RECENT_REPORTING_CODE_ENT = "DAY_MOST_RECENT_REPORTING_CODE_ENT";
   
   private static final String HOUR_MOST_RECENT_REPORTING_CODE_ENT = "HOUR_MOST_RECENT_REPORTING_CODE_ENT";
   
   private static final String MIN_MOST_RECENT_REPORTING_CODE_ENT = "MIN_MOST_RECENT_REPORTING_CODE_ENT";
   
   private static final String SECOND_MOST_RECENT_REPORTING_CODE_ENT = "SECOND_MOST_RECENT_REPORTING_CODE_ENT";
   
   
   /**
    * Leaves every field null, so toString then prints each label with no value.
    */
   public FspUtilityCodProcessorInfo()
   {
   }
   
   /**
    * The arguments follow the same order as the key constants and fields. Any of them may be null,
    * and each reference is stored as passed, with no range checks.
    */
   public FspUtilityCodProcessorInfo(UnsignedInt32 numUtilityProcInSharedPool,
         UnsignedInt32 numUnlicensedProcForUse, UnsignedInt16 numOfDaysRemaining,
         UnsignedInt8 utilityProcessorState, UnsignedInt8 extendedUtilProcStateInfo,
         UnsignedInt8 reportingRequiredState, UnsignedInt8 daysRemainingToReport,
         UnsignedInt16 reportingThreshold, UnsignedInt16 reportingLimit,
         UnsignedInt16 procMinUsageLimit,UnsignedInt16 procMinRemaining,
         UnsignedInt32 totalProcMinUsed, Short unreportedProcMin,
         UnsignedInt16 procMinInMostRecent, UnsignedInt16 yearMostRecentReport,
         UnsignedInt8 monthMostRecentReport, UnsignedInt8 dayMostRecentReport,
         UnsignedInt8 hourMostRecentReport, UnsignedInt8 minuteMostRecentReport,
         UnsignedInt8 secondMostRecentReport)
   {
      mNumUtilityProcInSharedPool = numUtilityProcInSharedPool;
      mNumUnlicensedProcForUse = numUnlicensedProcForUse;
      mNumOfDaysRemaining = numOfDaysRemaining;
      mUtilityProcessorState = utilityProcessorState;
      mExtendedUtilProcStateInfo = extendedUtilProcStateInfo;
      mReportingRequiredState = reportingRequiredState;
      mDaysRemainingToReport = daysRemainingToReport;
      mReportingThreshold = reportingThreshold;
      mReportingLimit = reportingLimit;
      mProcMinUsageLimit = procMinUsageLimit;
      mProcMinRemaining = procMinRemaining;
      mTotalProcMinUsed = totalProcMinUsed;
      mUnreportedProcMin = unreportedProcMin;
      mProcMinInMostRecent = procMinInMostRecent;
      mYearMostRecentReport = yearMostRecentReport;
      mMonthMostRecentReport = monthMostRecentReport;
      mDayMostRecentReport = dayMostRecentReport;
      mHourMostRecentReport = hourMostRecentReport;
      mMinuteMostRecentReport = minuteMostRecentReport;
      mSecondMostRecentReport = secondMostRecentReport;
     
   }
   
   /**
    * Builds one label per field, appends the value only when it is non-null, and joins the parts
    * with a semicolon and a space, unlike the plain ";" of the daily usage class. An instance from
    * the no-argument constructor yields "numUtilityProcInSharedPool = ; numUnlicensedProcForUse =
    * ; " and so on through "secondMostRecentReport = ".
    */
   public String toString()
   {
      String numUtilityProcs = "numUtilityProcInSharedPool = ";
      String numUnlicensedProcs = "numUnlicensedProcForUse = ";
      String numOfDaysRemaining = "numOfDaysRemaining = ";
      String utilityProcessorState = "utilityProcessorState = ";
      String extendedUtilProcStateInfo = "extendedUtilProcStateInfo = ";
      String reportingRequiredState = "reportingRequiredState = ";
      String daysRemainingToReport = "daysRemainingToReport = ";
      String reportingThreshold = "reportingThreshold = ";
      String reportingLimit = "reportingLimit = ";
      String procMinUsageLimit = "procMinUsageLimit = ";
      String procMinRemaining = "procMinRemaining = ";
      String totalProcMinUsed = "totalProcMinUsed = ";
      String unreportedProcMin = "unreportedProcMin = ";
      String procMinInMostRecent = "procMinInMostRecent = ";
      String yearMostRecentReport = "yearMostRecentReport = ";
      String monthMostRecentReport = "monthMostRecentReport = ";
      String dayMostRecentReport = "dayMostRecentReport = ";
      String hourMostRecentReport = "hourMostRecentReport = ";
      String minuteMostRecentReport = "minuteMostRecentReport = ";
      String secondMostRecentReport = "secondMostRecentReport = ";
      
      // The null checks keep a missing value from printing as the word null. The label stays
      // either way, so field positions in the output never shift.
      if (mNumUtilityProcInSharedPool != null)
         numUtilityProcs += mNumUtilityProcInSharedPool;
      if (mNumUnlicensedProcForUse != null)
         numUnlicensedProcs += mNumUnlicensedProcForUse;
      if (mNumOfDaysRemaining != null)
         numOfDaysRemaining += mNumOfDaysRemaining;
      if (mUtilityProcessorState != null)
         utilityProcessorState += mUtilityProcessorState;
      if (mExtendedUtilProcStateInfo != null)
         extendedUtilProcStateInfo += mExtendedUtilProcStateInfo;
      if (mReportingRequiredState != null)
         reportingRequiredState += mReportingRequiredState;
      if (mDaysRemainingToReport != null)
         daysRemainingToReport += mDaysRemainingToReport;
      if (mReportingThreshold != null)
         reportingThreshold += mReportingThreshold;
      if (mReportingLimit != null)
         reportingLimit += mReportingLimit;
      if (mProcMinUsageLimit != null)
         procMinUsageLimit += mProcMinUsageLimit;
      if (mProcMinRemaining != null)
         procMinRemaining += mProcMinRemaining;
      if (mTotalProcMinUsed != null)
         totalProcMinUsed += mTotalProcMinUsed;
      if (mUnreportedProcMin != null)
         unreportedProcMin += mUnreportedProcMin;
      if (mProcMinInMostRecent != null)
         procMinInMostRecent += mProcMinInMostRecent;
      if (mYearMostRecentReport != null)
         yearMostRecentReport += mYearMostRecentReport;
      if (mMonthMostRecentReport != null)
         monthMostRecentReport += mMonthMostRecentReport;
      if (mDayMostRecentReport != null)
         dayMostRecentReport += mDayMostRecentReport;
      if (mHourMostRecentReport != null)
         hourMostRecentReport += mHourMostRecentReport;
      if (mMinuteMostRecentReport != null)
         minuteMostRecentReport += mMinuteMostRecentReport;
      if (mSecondMostRecentReport != null)
         secondMostRecentReport += mSecondMostRecentReport;
      
      // Produces twenty segments in field declaration order, with no trailing separator.
      return numUtilityProcs + "; " + numUnlicensedProcs + "; " 
      + numOfDaysRemaining + "; " + utilityProcessorState + "; " 
      + extendedUtilProcStateInfo + "; " + reportingRequiredState + "; "
      + daysRemainingToReport + "; " + reportingThreshold + "; "
      + reportingLimit + "; " + procMinUsageLimit + "; "
      + procMinRemaining + "; " + totalProcMinUsed + "; "
      + unreportedProcMin + "; " + procMinInMostRecent + "; "
      + yearMostRecentReport + "; " + monthMostRecentReport + "; "
      + dayMostRecentReport + "; " + hourMostRecentReport + "; "
      + minuteMostRecentReport + "; " + secondMostRecentReport;
   }
   
   /**
    * Package-visible and uses no state of this instance: it returns a fresh object from one
    * command round trip. A PIHscCmdMgrException from doPhypCommand reaches the caller unchanged.
    */
   FspUtilityCodProcessorInfo getUtilityCodProcessorInfoCmd(FSPCmdMgr mgr)
   throws PIHscCmdMgrException
   {
      Hashtable response = null;
   
      // Every value below comes from this single response, and a missing key yields null for that
      // argument, except UNREPORTED_PROC_MINUTES.
      response = mgr.doPhypCommand(GET_UTILITY_PROCESSOR_INFO, null);
      
      // Each entry is cast to the width its field declares, and an entry of another type raises
      // ClassCastException before any object is built. For UNREPORTED_PROC_MINUTES the
      // UnsignedInt16 is converted through shortValue() into a new Short, so a missing entry
      // throws NullPointerException here.
      return new FspUtilityCodProcessorInfo((UnsignedInt32) response.get(NUM_UTILITY_PROCS_IN_SHARED_POOL),
                                   (UnsignedInt32) response.get(NUM_UNLICENSED_PROCS_USED_FOR_UTILITY),    
                                   (UnsignedInt16) response.get(NUM_OF_DAYS_REMAIN_CURR_ENABLEMENT),
                                   (UnsignedInt8) response.get(UTILITY_PROCESSOR_STATE),
                                   (UnsignedInt8) response.get(EXT_UTILITY_PROC_STATE_INFO),
                                   (UnsignedInt8) response.get(REPORTING_REQUIRED_STATE),
                                   (UnsignedInt8) response.get(DAYS_REMAINING_TO_REPORT),
                                   (UnsignedInt16) response.get(REPORTING_THRESHOLD),
                                   (UnsignedInt16) response.get(REPORTING_LIMIT),
                                   (UnsignedInt16) response.get(PROC_MINUTE_USAGE_LIMIT),
                                   (UnsignedInt16) response.get(PROC_MINS_REM_UNTIL_USAGE_LIMIT_REACHED),
                                   (UnsignedInt32) response.get(TOTAL_PROC_MINUTES_USED),
                                   new Short(((UnsignedInt16)response.get(UNREPORTED_PROC_MINUTES)).shortValue()),
                                   (UnsignedInt16) response.get(PROC_MINS_IN_MOST_RECENT_REPORTING_CODE),
                                   (UnsignedInt16) response.get(YEAR_MOST_RECENT_REPORTING_CODE_ENT),
                                   (UnsignedInt8) response.get(MONTH_MOST_RECENT_REPORTING_CODE_ENT),
                                   (UnsignedInt8) response.get(DAY_MOST_RECENT_REPORTING_CODE_ENT),
                                   (UnsignedInt8) response.get(HOUR_MOST_RECENT_REPORTING_CODE_ENT),
                                   (UnsignedInt8) response.get(MIN_MOST_RECENT_REPORTING_CODE_ENT),
                                   (UnsignedInt8) response.get(SECOND_MOST_RECENT_REPORTING_CODE_ENT));                            

   }

   /**
    * Returns the stored object itself, or null when the response lacked the entry or the
    * no-argument constructor was used; the same holds for every getter below.
    */
   public UnsignedInt8 getDayMostRecentReport()
   {
      return mDayMostRecentReport;
   }

   public UnsignedInt8 getDaysRemainingToReport()
   {
      return mDaysRemainingToReport;
   }

   public UnsignedInt8 getExtendedUtilProcStateInfo()
   {
      return mExtendedUtilProcStateInfo;
   }

   public UnsignedInt8 getHourMostRecentReport()
   {
      return mHourMostRecentReport;
   }

   public UnsignedInt8 getMinuteMostRecentReport()
   {
      return mMinuteMostRecentReport;
   }

   public UnsignedInt8 getMonthMostRecentReport()
   {
      return mMonthMostRecentReport;
   }

   public UnsignedInt16 getNumOfDaysRemaining()
   {
      return mNumOfDaysRemaining;
   }

   public UnsignedInt32 getNumUnlicensedProcForUse()
   {
      return mNumUnlicensedProcForUse;
   }

   public UnsignedInt32 getNumUtilityProcInSharedPool()
   {
      return mNumUtilityProcInSharedPool;
   }

   public UnsignedInt16 getProcMinInMostRecent()
   {
      return mProcMinInMostRecent;
   }

   public UnsignedInt16 getProcMinRemaining()
   {
      return mProcMinRemaining;
   }

   public UnsignedInt16 getProcMinUsageLimit()
   {
      return mProcMinUsageLimit;
   }

   public UnsignedInt16 getReportingLimit()
   {
      return mReportingLimit;
   }

   public UnsignedInt8 getReportingRequiredState()
   {
      return mReportingRequiredState;
   }

   public UnsignedInt16 getReportingThreshold()
   {
      return mReportingThreshold;
   }

   public UnsignedInt8 getSecondMostRecentReport()
   {
      return mSecondMostRecentReport;
   }

   public UnsignedInt32 getTotalProcMinUsed()
   {
      return mTotalProcMinUsed;
   }

   /**
    * Returns the signed Short built from the response's UnsignedInt16, not the CIM type that the
    * other getters return.
    */
   public Short getUnreportedProcMin()
   {
      return mUnreportedProcMin;
   }

   public UnsignedInt8 getUtilityProcessorState()
   {
      return mUtilityProcessorState;
   }

   /**
    * Pairs with the month, day, hour, minute and second getters to give the full time of the most
    * recent report.
    */
   public UnsignedInt16 getYearMostRecentReport()
   {
      return mYearMostRecentReport;
   }   
   
}
