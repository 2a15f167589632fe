/*
 * Holds one reference-code entry as a keyed property bean. Its properties are filled by parsing a
 * '|'-delimited record and an optional subsection text that carries FRU callout markers. Each
 * parsing constructor first seeds the parsed keys with empty defaults through initVars, so getters
 * still see empty strings, a zero word count and an empty callout vector when parsing stops early.
 * The typed getters read those properties back, and getTimeStamp combines the six date fields into
 * one formatted string. toString(String[], boolean, String) writes a chosen subset of keys as one
 * delimited record, in the order the caller lists them.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class SRCEntry extends PIDataBean
{

  public static final String KEY_SRC_YEAR = "year";
  public static final String KEY_SRC_MONTH = "month";
  public static final String KEY_SRC_DAY = "day";
  public static final String KEY_SRC_HOUR = "hour";
  public static final String KEY_SRC_MINUTES = "minutes";
  public static final String KEY_SRC_SECONDS = "seconds";
  public static final String KEY_SRC_TIMESTAMP = "time_stamp";
  public static final String KEY_SRC_VERSION = "version";
  public static final String KEY_SRC_SEQUENCE = "refcode_num";
  public static final String KEY_SRC_WORD1 = "word2";
  public static final String KEY_SRC_WORD2 = "word3";
  public static final String KEY_SRC_WORD3 = "word4";
  public static final String KEY_SRC_WORD4 = "word5";
  public static final String KEY_SRC_WORD5 = "word6";
  public static final String KEY_SRC_WORD6 = "word7";
  public static final String KEY_SRC_WORD7 = "word8";
  public static final String KEY_SRC_WORD8 = "word9";
  public static final String KEY_SRC_DISPLAY = "refcode";
  public static final String KEY_SRC_FRU_CALL_OUT_LOC_CODES = "fru_call_out_loc_codes";
  public static final String KEY_SRC_LPAR_ID = "lpar_id";
  public static final String KEY_SRC_LPAR_NAME = "lpar_name";
  public static final String KEY_SRC_BLANK_SRC = "blankSRC";
  public static final String KEY_SRC_IS_SUBSECTION = "isSubSection";
  public static final String KEY_SRC_FLAG = "srcFlag";
  public static final String KEY_SRC_WORD_COUNT = "wordCount";

  /**
   * Separates fields both in the record read by _parseSRCString and in the subsection text read by
   * _parseSubSec; both hand it to StringTokenizer.
   */
  public final static String DELIM = "|";

  /**
   * Caps how many FRU_CALL_OUT_START markers _parseSubSec looks at, so the callout vector holds at
   * most six entries and later markers are ignored.
   */
  private static final int MAX_FRU_CALL_OUTS_DISPLAYED = 6;

  public static String [] getDefaultKeys()
  {
    // Returns a copy so callers cannot change the shared array that the parsing constructors and
    // the no-argument constructor pass to the superclass.
    return DEFAULT_KEYS.clone();
  }

  public static String [] getExtendedKeys()
  {
    // Appends time_stamp to the default set; toString renders that key through getTimeStamp,
    // because no constructor stores a time_stamp property.
    String [] keys = new String[DEFAULT_KEYS.length + 1];
    System.arraycopy(DEFAULT_KEYS, 0, keys, 0, DEFAULT_KEYS.length);
    keys[DEFAULT_KEYS.length] = KEY_SRC_TIMESTAMP;
    return keys;
  }

  /**
   * Key set handed to the superclass by the parsing constructors and the no-argument constructor;
   * time_stamp is not in it and is added only by getExtendedKeys.
   */
  private static final String [] DEFAULT_KEYS =
    {KEY_SRC_BLANK_SRC,KEY_SRC_IS_SUBSECTION,KEY_SRC_FLAG,
    KEY_SRC_BLANK_SRC,KEY_SRC_DAY,KEY_SRC_DISPLAY,KEY_SRC_FLAG,
    KEY_SRC_FRU_CALL_OUT_LOC_CODES,KEY_SRC_HOUR,KEY_SRC_IS_SUBSECTION,
    KEY_SRC_LPAR_ID,KEY_SRC_LPAR_NAME,KEY_SRC_MINUTES,KEY_SRC_MONTH,
    KEY_SRC_SECONDS,KEY_SRC_SEQUENCE,KEY_SRC_VERSION,
    KEY_SRC_WORD1,KEY_SRC_WORD2,KEY_SRC_WORD3,KEY_SRC_WORD4,
    KEY_SRC_WORD5,KEY_SRC_WORD6,KEY_SRC_WORD7,KEY_SRC_WORD8,
    KEY_SRC_WORD_COUNT, KEY_SRC_YEAR};

  public SRCEntry(String aSRC, String aSSEC)
  {
    this(aSRC, aSSEC, 0);
  }

  /**
   * Core constructor. A source of exactly "EMPTY" marks the entry blank and leaves every parsed
   * field at its initVars default. A null source is not "EMPTY", so it gives a non-blank entry
   * whose fields also stay at those defaults. The subsection is parsed only for a non-blank entry
   * and only when it is non-null.
   */
  public SRCEntry(String aSRC, String aSSEC, int aOffset)
  {
    super(DEFAULT_KEYS);
    // Must run before parsing, so every key already holds a value when a token is missing and the
    // parse stops partway.
    initVars();

    if (!"EMPTY".equals(aSRC))
    {
      setProperty(KEY_SRC_BLANK_SRC,Boolean.FALSE);

      _parseSRCString(aSRC, aOffset);

      if (aSSEC != null)
      {
        setProperty(KEY_SRC_IS_SUBSECTION,Boolean.TRUE);

        _parseSubSec(aSSEC);
      }

    }
    else
    {
      setProperty(KEY_SRC_BLANK_SRC,Boolean.TRUE);
    }
  }

  /**
   * Same as the two-argument form, then attaches the partition id and name; only this and the
   * five-argument constructor set those two keys.
   */
  public SRCEntry(String aSRC, String aSSEC, String aLparID, String aLparName)
  {
    this(aSRC, aSSEC, 0);
    setProperty(KEY_SRC_LPAR_ID, aLparID);
    setProperty(KEY_SRC_LPAR_NAME, aLparName);
  }
  public SRCEntry(String aSRC, String aSSEC, int aOffset, String aLparID, String aLparName)
  {
    this(aSRC, aSSEC, aOffset);
    setProperty(KEY_SRC_LPAR_ID, aLparID);
    setProperty(KEY_SRC_LPAR_NAME, aLparName);
  }
  /**
   * Builds a blank entry without parsing; unlike the parsing constructors it stores "0" as the
   * sequence number instead of leaving it empty.
   */
  public SRCEntry()
  {
    super(DEFAULT_KEYS);
    initVars();
    setProperty(KEY_SRC_BLANK_SRC, Boolean.TRUE);
    setProperty(KEY_SRC_SEQUENCE, new String("0"));
  }

  /**
   * Seeds defaults: empty strings for the text and date fields, Integer 0 for the word count,
   * FALSE for isSubSection, and a fresh empty Vector that _parseSubSec appends callouts to.
   * blankSRC and the partition keys are not set here; the constructors set blankSRC.
   */
  private void initVars()
  {
    setProperty(KEY_SRC_VERSION, new String(""));
    setProperty(KEY_SRC_SEQUENCE, new String(""));
    setProperty(KEY_SRC_WORD1, new String(""));
    setProperty(KEY_SRC_WORD2, new String(""));
    setProperty(KEY_SRC_WORD3, new String(""));
    setProperty(KEY_SRC_WORD4, new String(""));
    setProperty(KEY_SRC_WORD5, new String(""));
    setProperty(KEY_SRC_WORD6, new String(""));
    setProperty(KEY_SRC_WORD7, new String(""));
    setProperty(KEY_SRC_WORD8, new String(""));
    setProperty(KEY_SRC_DISPLAY, new String(""));
    setProperty(KEY_SRC_WORD_COUNT, new Integer(0));
    setProperty(KEY_SRC_FLAG, new String(""));
    setProperty(KEY_SRC_IS_SUBSECTION, Boolean.FALSE);

    setProperty(KEY_SRC_YEAR, new String(""));
    setProperty(KEY_SRC_MONTH, new String(""));
    setProperty(KEY_SRC_DAY, new String(""));
    setProperty(KEY_SRC_HOUR, new String(""));
    setProperty(KEY_SRC_MINUTES, new String(""));
    setProperty(KEY_SRC_SECONDS, new String(""));

    setProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES, new Vector());
  }

  /**
   * One FRU callout location code, defaulting to an empty string; _parseSubSec leaves it empty
   * when the code field is empty or the tokens run out.
   */
  public static class FRUCalloutStructure implements Serializable
  {
    public String m_locCode = "";

    public String getLocCode()
    {
      return m_locCode;
    }
  }

  /**
   * @return formatted timestamp string, or an empty string if the date
   *         fields are not numeric
   */
  public String getTimeStamp()
  {
    // For example, a blank entry still holds "" for the year, so Integer.parseInt throws and the
    // result stays empty.
    String tempStr = "";
    try
    {
      DateFormatter fmt = DateFormatter.getDefaultInstance();
      tempStr = fmt.formatDateTime(fmt.getDateTime(Integer.parseInt((String) getProperty(KEY_SRC_YEAR)), 
                                     Integer.parseInt((String) getProperty(KEY_SRC_MONTH)),
                                     Integer.parseInt((String) getProperty(KEY_SRC_DAY)), 
                                     Integer.parseInt((String) getProperty(KEY_SRC_HOUR)),
                                     Integer.parseInt((String) getProperty(KEY_SRC_MINUTES)),
                                     Integer.parseInt((String) getProperty(KEY_SRC_SECONDS))));
    }
    catch (NumberFormatException nfe)
    {
      // ignore, return empty string.
    }
    return tempStr;
  }

  public String getDefaultDisplay()
  {
    return (String)getProperty(KEY_SRC_DISPLAY);
  }
  
  public Vector getFruCalloutStruct()
  {
    return (Vector)getProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES);
  }
  
  public String getSrcVersion()
  {
    return (String)getProperty(KEY_SRC_VERSION);
  }
  
  public String getSrcSeqNum()
  {
    return (String)getProperty(KEY_SRC_SEQUENCE);
  }
  
  public String getWord1()
  {
    return (String)getProperty(KEY_SRC_WORD1);
  }
  
  public String getWord2()
  {
    return (String)getProperty(KEY_SRC_WORD2);
  }
  
  public String getWord3()
  {
    return (String)getProperty(KEY_SRC_WORD3);
  }
  
  public String getWord4()
  {
    return (String)getProperty(KEY_SRC_WORD4);
  }
  
  public String getWord5()
  {
    return (String)getProperty(KEY_SRC_WORD5);
  }
  
  public String getWord6()
  {
    return (String)getProperty(KEY_SRC_WORD6);
  }
  
  public String getWord7()
  {
    return (String)getProperty(KEY_SRC_WORD7);
  }
  
  public String getWord8()
  {
    return (String)getProperty(KEY_SRC_WORD8);
  }
  
  public String getYear()
  {
    return (String)getProperty(KEY_SRC_YEAR);
  }
  
  public String getMonth()
  {
    return (String)getProperty(KEY_SRC_MONTH);
  }
  
  public String getDay()
  {
    return (String)getProperty(KEY_SRC_DAY);
  }
  
  public String getHour()
  {
    return (String)getProperty(KEY_SRC_HOUR);
  }
  
  public String getMinutes()
  {
    return (String)getProperty(KEY_SRC_MINUTES);
  }
  
  public String getSeconds()
  {
    return (String)getProperty(KEY_SRC_SECONDS);
  }
  
  public boolean isSubSection()
  {
    // Unboxes the stored Boolean, which initVars sets to FALSE and the subsection branch sets to
    // TRUE.
    return (Boolean)getProperty(KEY_SRC_IS_SUBSECTION);
  }
  
  public String getLparID()
  {
    return (String)getProperty(KEY_SRC_LPAR_ID);
  }
  
  public String getLparName()
  {
    return (String)getProperty(KEY_SRC_LPAR_NAME);
  }
  
  public boolean isBlankSRC()
  {
    // Unboxes the stored Boolean; the parsing constructors and the no-argument constructor all set
    // this key before returning.
    return (Boolean)getProperty(KEY_SRC_BLANK_SRC);
  }

  /**
   * Writes only the keys it recognises, in the caller's order: version, sequence, the eight words,
   * refcode, callouts, time_stamp and the partition id and name. Any other key, such as year or
   * wordCount, adds nothing. With aSkipNullYes set, empty words and an empty callout vector are
   * left out entirely.
   */
  @Override
  public String toString(String[] aKeys, boolean aSkipNullYes, String aDelim)
  {
    CSVRecord record = new CSVRecord(true, aDelim);

    for (int i = 0; i < aKeys.length; ++i)
    {
      String key = aKeys[i];
      if (KEY_SRC_VERSION.equals(key))
      {
        CSVRecord.append(record, key, getProperty(KEY_SRC_VERSION), aSkipNullYes);
      }
      else if (KEY_SRC_SEQUENCE.equals(key))
      {
        CSVRecord.append(record, key, getProperty(KEY_SRC_SEQUENCE), aSkipNullYes);
      }
      else if (KEY_SRC_WORD1.equals(key))
      {
        // An empty word, either the initVars default or one cleared past the word count, is
        // skipped here when skipping is on.
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD1)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD1), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD2.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD2)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD2), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD3.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD3)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD3), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD4.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD4)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD4), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD5.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD5)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD5), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD6.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD6)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD6), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD7.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD7)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD7), aSkipNullYes);
        }
      }
      else if (KEY_SRC_WORD8.equals(key))
      {
        if (!aSkipNullYes
            || ((String)getProperty(KEY_SRC_WORD8)).length() > 0)
        {
          CSVRecord.append(record, key, getProperty(KEY_SRC_WORD8), aSkipNullYes);
        }
      }
      else if (KEY_SRC_DISPLAY.equals(key))
      {
        CSVRecord.append(record, key, getProperty(KEY_SRC_DISPLAY), aSkipNullYes);
      }
      else if (KEY_SRC_FRU_CALL_OUT_LOC_CODES.equals(key))
      {
        // With no callouts, a null value is appended only when skipping is off.
        if (((Vector) getProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES)).size() == 0)
        {
          if (!aSkipNullYes)
          {
            CSVRecord.append(record, key, (String)null, aSkipNullYes);
          }
        }
        else
        {
          // Joins all location codes with commas in a nested record, then appends that record's
          // text as a single field of the outer record.
          CSVRecord fcWriter = new CSVRecord(true, ",");
          Vector alarray = (Vector)getProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES);
          FRUCalloutStructure falarm = null;

          for (int j = 0; j < alarray.size(); j++)
          {
            falarm = (FRUCalloutStructure) alarray.get(j);
            fcWriter.add(falarm.getLocCode());
          }
          CSVRecord.append(record, key, fcWriter.toString(), aSkipNullYes);
        }
      }
      else if (KEY_SRC_TIMESTAMP.equals(key))
      {
        // Computed on the fly from the six date fields, so it yields "" whenever any of them is
        // not numeric.
        CSVRecord.append(record, key, getTimeStamp(), aSkipNullYes);
      }
      else if (KEY_SRC_LPAR_ID.equals(key))
      {
        CSVRecord.append(record, key,getProperty(KEY_SRC_LPAR_ID),aSkipNullYes);
      }
      else if (KEY_SRC_LPAR_NAME.equals(key))
      {
        CSVRecord.append(record, key,getProperty(KEY_SRC_LPAR_NAME),aSkipNullYes);
      }
    }

    return record.toString();
  }

  /**
   * Expects tokens in this order: sequence number, year, month, day, hour, minutes, seconds,
   * version, flag, word count, one token that is read and discarded, eight words, and an optional
   * refcode. StringTokenizer drops empty fields, so two adjacent '|' shift every later field left
   * by one. A missing token throws NoSuchElementException, which is caught and printed; keys set
   * before it keep their parsed values and the rest keep the initVars defaults.
   */
  private void _parseSRCString(String aSRC, int aOffset)
  {
    // Staging for the eight words; they are stored only after all eight are read and blanking is
    // applied, so a record too short to supply all eight leaves every word empty.
    String src[] = new String[8];
    int i = 0;
    if (aSRC != null)
    {
      StringTokenizer st = new StringTokenizer(aSRC, DELIM);
      try
      {
        String word = st.nextToken();
        setProperty(KEY_SRC_SEQUENCE, word);
        // For example, "5" with offset 10 stores "15". A non-numeric sequence number with a
        // positive offset throws NumberFormatException, which is not caught here.
        if (aOffset > 0)
        {
          // update the sequence number.
          setProperty(KEY_SRC_SEQUENCE, String.valueOf(Integer.parseInt(word) + aOffset));
        }
        setProperty(KEY_SRC_YEAR, st.nextToken());
        setProperty(KEY_SRC_MONTH, st.nextToken());
        setProperty(KEY_SRC_DAY, st.nextToken());
        setProperty(KEY_SRC_HOUR, st.nextToken());
        setProperty(KEY_SRC_MINUTES, st.nextToken());
        setProperty(KEY_SRC_SECONDS, st.nextToken());
        setProperty(KEY_SRC_VERSION, st.nextToken());
        setProperty(KEY_SRC_FLAG, st.nextToken());
        // A non-numeric word count throws NumberFormatException, which propagates out of the
        // constructor.
        setProperty(KEY_SRC_WORD_COUNT, new Integer(st.nextToken()));
        int wc = ((Integer) getProperty(KEY_SRC_WORD_COUNT)).intValue();
        // Words at index i and later are cleared. A word count of 3 gives i = 2, keeping the first
        // two words and blanking the other six. A count of 0 or 1 leaves i at 0 and blanks all
        // eight, and a count of 9 or more blanks none.
        if (wc > 0)
        {
          i = wc - 1; // words from this index on are blanked
        }
        // Read only to step past this field; the variable is reused later to hold the refcode.
        String clause = st.nextToken();
        for (int j = 0; j < src.length; j++)
        {
          src[j] = st.nextToken();
        }
        for(int j = i; j < src.length; j++)
        {
          src[j] = ""; 
        }
        setProperty(KEY_SRC_WORD1, src[0]);
        setProperty(KEY_SRC_WORD2, src[1]);
        setProperty(KEY_SRC_WORD3, src[2]);
        setProperty(KEY_SRC_WORD4, src[3]);
        setProperty(KEY_SRC_WORD5, src[4]);
        setProperty(KEY_SRC_WORD6, src[5]);
        setProperty(KEY_SRC_WORD7, src[6]);
        setProperty(KEY_SRC_WORD8, src[7]);
        // The refcode is the token right after the eighth word, and any further tokens are
        // ignored; without it, refcode stays empty.
        if (st.hasMoreTokens())
        {
          clause = st.nextToken();
          setProperty(KEY_SRC_DISPLAY, clause);
        }
      }
      catch (NoSuchElementException nex)
      {
        nex.printStackTrace();
      }
    }
  }

  /**
   * Finds up to six FRU_CALL_OUT_START markers in order and adds one callout per marker found,
   * returning at the first search that finds none.
   */
  private void _parseSubSec(String aSubSec)
  {
    if (aSubSec != null)
    {
      StringBuffer sb = new StringBuffer(aSubSec);
      int currentPos = 0;

      for (int i = 0; i < MAX_FRU_CALL_OUTS_DISPLAYED; i++)
      {
        // this starting point of Str required by next indexOf call
        int startingPosition = sb.indexOf("FRU_CALL_OUT_START",
                                          currentPos);

        if (startingPosition == -1)
        {
          // failed to find another str
          return;
        }
        // othercase start at the location after the starting "length" of the
        // str
        currentPos = startingPosition
                     + "FRU_CALL_OUT_START".length() + 1;

        FRUCalloutStructure aFRUCal = new FRUCalloutStructure();

        // With returnDelims true, each '|' is a token of its own and empty fields are not
        // collapsed; the tokenizer runs to the end of the whole text, not just to the next marker.
        StringTokenizer st = new StringTokenizer(sb.substring(currentPos),DELIM,true);

        try
        {
          // skip the tokens (delimiters included) before the location code
          st.nextToken();
          st.nextToken();
          st.nextToken();
          st.nextToken();
          st.nextToken();
          st.nextToken();
          st.nextToken();
          st.nextToken();
          // The ninth token is the location code. When the four fields before it are non-empty,
          // "a|b|c|d|LOC|" gives LOC, while "a|b|c|d||" gives "|", which the next check turns into
          // an empty code.
          aFRUCal.m_locCode = st.nextToken();
          
          if (DELIM.equals(aFRUCal.m_locCode))
          {
            aFRUCal.m_locCode = "";
          }

        }
        catch (NoSuchElementException nsee)
        {
          nsee.printStackTrace();
        }
        // Reached even after a NoSuchElementException, so a marker with too few fields still adds
        // a callout, with an empty code.
        Vector fruStruct = (Vector)getProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES);
        fruStruct.add(aFRUCal);
        
        setProperty(KEY_SRC_FRU_CALL_OUT_LOC_CODES,fruStruct);
      }
    }
  }
  
  private void debug(String aStr)
  {
    // Prefixes the message with the class name before handing it to HMCLogger.log.
    HMCLogger.log("SRCEntry: " + aStr);
  }
}
