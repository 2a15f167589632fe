/*
 * Holds one snapshot of utility usage read from the service processor: a timestamp split into
 * year, month, day, hour, minute and second, a reported count, and an array of per-day usage
 * values. getUtilityDailyUsageInfoCmd sends one command through FSPCmdMgr.doPhypCommand and pulls
 * each field out of the returned Hashtable using the string keys declared below. It passes them to
 * the full constructor, which copies the usage array into a new one. toString renders every field
 * and prints only the label for any field that is null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the daily utility usage values together with the
 * current date and time.
 */
public class FspUtilityCodDailyUsageInfo
{
   /**
    * These are the timestamp parts, in the widths the response uses: a 16-bit year and 8-bit
    * month, day, hour, minute and second. All are package-visible and stay null when the
    * no-argument constructor is used.
    */
   UnsignedInt16          mCurrentYear;
   
   UnsignedInt8           mCurrentMonth;
   
   UnsignedInt8           mCurrentDay;
   
   UnsignedInt8           mCurrentHour;
   
   UnsignedInt8           mCurrentMinute;
   
   UnsignedInt8           mCurrentSecond;
   
   /**
    * This count comes from the response's REPEATS entry; it is stored as received and never
    * compared with the length of mDailyUsageValues.
    */
   UnsignedInt16          mNumOfDailyUsageValInResponse;
   
   /**
    * Holds a copy of the array given to the constructor and stays null when that array is empty,
    * so callers of getDailyUsageValues get null rather than a zero-length array.
    */
   UnsignedInt32[]        mDailyUsageValues;
   
   /**
    * This is the command name passed to doPhypCommand; the constants after it are keys read from
    * the Hashtable that the command returns.
    */
   private static final String GET_UTILITY_DAILY_USAGE_INFO = "GET_UTILITY_DAILY_USAGE_INFO";
   
   private static final String CURRENT_YEAR              = "CURRENT_YEAR";
   
   private static final String CURRENT_MONTH             = "CURRENT_MONTH";
   
   private static final String CURRENT_DAY               = "CURRENT_DAY";
   
   private static final String CURRENT_HOUR              = "CURRENT_HOUR";
   
   private static final String CURRENT_MINUTE            = "CURRENT_MINUTE";
   
   private static final String CURRENT_SECOND            = "CURRENT_SECOND";
   
   private static final String REPEATS                   = "REPEATS";
   
   /**
    * DAILY_USAGE_LIST maps to an Object[] whose elements are Hashtables, and each of those holds
    * one UnsignedInt32 under DAILY_USAGE_VALUE.
    */
   private static final String DAILY_USAGE_LIST          = "DAILY_USAGE_LIST";
   
   private static final String DAILY_USAGE_VALUE         = "DAILY_USAGE_VALUE";
   
   /**
    * Leaves every field null, so toString on such an instance prints the labels with no values.
    */
   public FspUtilityCodDailyUsageInfo()
   {
   }
   
   public FspUtilityCodDailyUsageInfo(UnsignedInt16 currentYear,
         UnsignedInt8 currentMonth, UnsignedInt8 currentDay,
         UnsignedInt8 currentHour, UnsignedInt8 currentMinute,
         UnsignedInt8 currentSecond, UnsignedInt16 numOfDailyUsageValInResponse,
         UnsignedInt32[] uis)
   {
      mCurrentYear = currentYear;
      mCurrentMonth = currentMonth;
      mCurrentDay = currentDay;
      mCurrentHour = currentHour;
      mCurrentMinute = currentMinute;
      mCurrentSecond = currentSecond;
      mNumOfDailyUsageValInResponse = numOfDailyUsageValInResponse;
      // uis must not be null, since its length is read here; a zero-length array skips the copy
      // and leaves mDailyUsageValues null.
      if (uis.length > 0)
      {
         // The new array holds the same element references, so later changes to slots of the
         // caller's array do not reach this object.
         mDailyUsageValues= new UnsignedInt32[uis.length];
         for (int i = 0; i < uis.length; i++)
         {
            this.mDailyUsageValues[i] = uis[i];
         }
      }
      
   }
   
   public String toString()
   {
      String year = "currentYear = ";
      String month = "currentMonth = ";
      String day = "currentDay = ";
      String hour = "currentHour = ";
      String minute = "currentMinute = ";
      String second = "currentSecond = ";
      String numOfDailyUsage = "numOfDailyUsage = ";
      String dailyUsageValue = "dailyUsageValue";
      String dailyUsageValues = "";
      
      if (mCurrentYear != null)
         year += mCurrentYear;
      if (mCurrentMonth != null)
         month += mCurrentMonth;
      if (mCurrentDay != null)
         day += mCurrentDay;
      if (mCurrentHour != null)
         hour += mCurrentHour;
      if (mCurrentMinute != null)
         minute += mCurrentMinute;
      if (mCurrentSecond != null)
         second += mCurrentSecond;
      if (mNumOfDailyUsageValInResponse != null)
         numOfDailyUsage += mNumOfDailyUsageValInResponse;
      // Each value adds its own leading separator, so with a count of 2 and values 5 and 9 the
      // result ends "numOfDailyUsage = 2;dailyUsageValue[0] = 5;dailyUsageValue[1] = 9". Nothing
      // follows numOfDailyUsage when the array is null.
      if (mDailyUsageValues != null)
      {
         for (int i = 0; i < mDailyUsageValues.length; i++)
         {
            dailyUsageValues += ";" + dailyUsageValue + "[" + i + "] = "
                  + mDailyUsageValues[i];
         }
      }
      return year + ";" + month + ";" + day + ";" + hour + ";" + minute + ";"
            + second + ";" + numOfDailyUsage + dailyUsageValues;
   }
   
   /**
    * Package-visible and reads no state of this instance: it returns a new object built from one
    * command round trip. Any PIHscCmdMgrException from doPhypCommand passes straight to the
    * caller.
    */
   FspUtilityCodDailyUsageInfo getUtilityDailyUsageInfoCmd(FSPCmdMgr mgr)
   throws PIHscCmdMgrException
   {
      
      Hashtable response = null;
      UnsignedInt32[] dailyUsageValueAr = null;
      
      response = mgr.doPhypCommand(GET_UTILITY_DAILY_USAGE_INFO, null);

      // The response must contain DAILY_USAGE_LIST because its length is read at once. An empty
      // list gives a zero-length array, which the constructor turns into a null mDailyUsageValues.
      Object[] hashArray = (Object[])response.get(DAILY_USAGE_LIST);

      dailyUsageValueAr = new UnsignedInt32[hashArray.length];
      for (int i = 0; i < hashArray.length; i++)
      {
         // Each list element is cast to Hashtable and its value to UnsignedInt32; an element of
         // another type raises ClassCastException.
         dailyUsageValueAr[i] = (UnsignedInt32)((Hashtable)hashArray[i]).get(DAILY_USAGE_VALUE);
      }
      
      // Scalar entries missing from the response arrive as null and are stored as null.
      return new FspUtilityCodDailyUsageInfo(
            (UnsignedInt16) response.get(CURRENT_YEAR),
            (UnsignedInt8) response.get(CURRENT_MONTH),
            (UnsignedInt8) response.get(CURRENT_DAY),
            (UnsignedInt8) response.get(CURRENT_HOUR),
            (UnsignedInt8) response.get(CURRENT_MINUTE),
            (UnsignedInt8) response.get(CURRENT_SECOND),
            (UnsignedInt16) response.get(REPEATS),
            dailyUsageValueAr);
   }

   public UnsignedInt8 getCurrentDay()
   {
      return mCurrentDay;
   }

   public UnsignedInt8 getCurrentHour()
   {
      return mCurrentHour;
   }

   public UnsignedInt8 getCurrentMinute()
   {
      return mCurrentMinute;
   }

   public UnsignedInt8 getCurrentMonth()
   {
      return mCurrentMonth;
   }

   public UnsignedInt8 getCurrentSecond()
   {
      return mCurrentSecond;
   }

   public UnsignedInt16 getCurrentYear()
   {
      return mCurrentYear;
   }

   public UnsignedInt32[] getDailyUsageValues()
   {
      return mDailyUsageValues;
   }

   public UnsignedInt16 getNumOfDailyUsageValInResponse()
   {
      return mNumOfDailyUsageValInResponse;
   }

   
}
