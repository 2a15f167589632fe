/*
 * Holds one RIO node's attributes as keyed properties in the PIDataBean store and renders chosen
 * ones as text. A bean is built empty with its key set, or filled from a Hashtable whose entries
 * are copied in through setProperty. Each getter fetches one key through getProperty, checks that
 * the stored object is the expected type (UnsignedInt8, UnsignedInt16, UnsignedInt32, String or
 * byte array) and returns its text. An absent value gives the string "null", and so does a
 * mistyped one for most keys. toString(keys, showKeys, delimiter) sends each requested key to its
 * getter and joins the results, while construction and rendering append trace lines to a log file
 * through the static traceIt.
 */
package com.ibm.hsc.client;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Data bean to encapsulate the RIO node data
 */
public class RioNodeDataBean extends PIDataBean {

  /**
   * Static, so one stream is shared by every instance, and setOutputStream is the only place in
   * this class that assigns it.
   */
  private static PrintStream outstream = null;

  /**
   * Node type codes; getNodeType returns the stored number's own text rather than one of these
   * names.
   */
  private static final int  NODE_TYPE_LOCAL_BRIDGE  = 0;
  private static final int  NODE_TYPE_LOCAL_NIC = 1;
  private static final int  NODE_TYPE_REMOTE_BRIDGE = 2;
  private static final int  NODE_TYPE_REMOTE_NIC  = 3;
  public static final String  KEY_NODE_TYPE      = "NODE_TYPE";

  /**
   * Switchable, multihub and double-barrel are distinct single bits (0x01, 0x02, 0x04), so a flag
   * byte of 0x05 has the 0x01 and 0x04 bits set; private and not-double-barrel both share 0x00,
   * meaning neither of their bits is set.
   */
  private static final int  NODE_FLAG_PRIVATE    = 0x00;
  private static final int  NODE_FLAG_SWITCHABLE   = 0x01;
  private static final int  NODE_FLAG_MULTIHUB   = 0x02;
  private static final int  NODE_FLAG_NOT_DOUBLE_BARREL = 0x00;
  private static final int  NODE_FLAG_DOUBLE_BARREL  = 0x04;
  public static final String  KEY_NODE_FLAG      = "NODE_FLAG";

  /**
   * Only two leading port type codes are named, and neither is zero.
   */
  private static final int  LEADING_PORT_TYPE_COPPER   = 0x01;
  private static final int  LEADING_PORT_TYPE_OPTICAL  = 0x02;
  public static final String  KEY_LEADING_PORT_TYPE   = "LEADING_PORT_TYPE";

  /**
   * Speed codes run from 0x00 to 0x06 with no gaps, plus 0xFF for unknown; getLeadingPortSpeed
   * passes the raw code through without mapping it.
   */
  private static final int  LEADING_PORT_SPEED_500MB  = 0x00;
  private static final int  LEADING_PORT_SPEED_250MB  = 0x01;
  private static final int  LEADING_PORT_SPEED_1GB  = 0x02;
  private static final int  LEADING_PORT_SPEED_1X         = 0x03;
  private static final int  LEADING_PORT_SPEED_4X         = 0x04;
  private static final int  LEADING_PORT_SPEED_8X         = 0x05;
  private static final int  LEADING_PORT_SPEED_12X         = 0x06;
  private static final int  LEADING_PORT_SPEED_UNKNOWN  = 0xFF;
  public static final String KEY_LEADING_PORT_SPEED     = "LEADING_PORT_SPEED";

  /**
   * Cable identifiers take every value from 0 to 15, plus 0xFF for unknown; getLeadingPortCableId
   * returns the raw number, not one of these names.
   */
  private static final int  LEADING_PORT_CABLE_RIOGTORIO15M  = 0;
  private static final int  LEADING_PORT_CABLE_RIOGTORIORESV1 = 1;
  private static final int  LEADING_PORT_CABLE_RIOGTORIO6M  = 2;
  private static final int  LEADING_PORT_CABLE_RIOGTORIORESV2 = 3;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOGRESV1  = 4;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOG10M  = 5;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOG8M  = 6;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOGRESV2 = 7;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOGRESV3 = 8;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOG15M  = 9;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOGRESV4 = 10;
  private static final int  LEADING_PORT_CABLE_RIOGTORIOGRESV5 = 11;
  private static final int  LEADING_PORT_CABLE_RIOG3_5M  = 12;
  private static final int  LEADING_PORT_CABLE_RIOG1M   = 13;
  private static final int  LEADING_PORT_CABLE_RIOGRESV1 = 14;
  private static final int  LEADING_PORT_CABLE_NOCABLE  = 15;
  private static final int  LEADING_PORT_CABLE_UNKNOWN = 0xFF;
  public static final String  KEY_LEADING_PORT_CABLE_ID = "LEADING_PORT_CABLE_ID";

  /**
   * Only two port flag codes are named, but getLeadingPortFlag renders any stored UnsignedInt8,
   * including values outside them.
   */
  private static final int  LEADING_PORT_FLAG_EXTERNAL  = 0x00;
  private static final int  LEADING_PORT_FLAG_INTERNAL  = 0x01;
  public static final String  KEY_LEADING_PORT_FLAG = "LEADING_PORT_FLAG";


  public static final String  KEY_DRC_INDEX = "DRC_INDEX";

  public static final String   KEY_PWR_CNTRL_SYS_TYPE = "pwr_cntrl_sys_type";
  public static final String   KEY_PWR_CNTRL_SYS_SERIAL = "pwr_cntrl_sys_serial";

  public static final String   KEY_FUNCTION_CONTROL_SYSTEM_TYPE   = "FUNCTION_CONTROL_SYSTEM_TYPE";
  public static final String   KEY_FUNCTION_CONTROL_SYSTEM_SERIAL   = "FUNCTION_CONTROL_SYSTEM_SERIAL";

  /**
   * Status codes for each port are 0x00 and 0x01, and the status getters return the stored number
   * as text without checking it against these.
   */
  private static final int  LEADING_PORT_STATUS_ACTIVE  = 0x00;
  private static final int  LEADING_PORT_STATUS_FAILED  = 0x01;
  public static final String  KEY_LEADING_PORT_STATUS = "LEADING_PORT_STATUS";

  private static final int  TRAILING_PORT_STATUS_ACTIVE  = 0x00;
  private static final int  TRAILING_PORT_STATUS_FAILED  = 0x01;
  public static final String  KEY_TRAILING_PORT_STATUS = "TRAILING_PORT_STATUS";

  public static final String  KEY_ENCLOSURE_LOC_CODE  = "ENCLOSURE_LOC_CODE";
  public static final String  KEY_LEADING_PORT_LOC_CODE   = "LEADING_PORT_LOC_CODE";
  /**
   * The constant's value is "TRAILING_LOC_CODE", not "TRAILING_PORT_LOC_CODE", so Hashtable input,
   * toString keys and the rendered "key=" prefix all use that shorter string.
   */
  public static final String  KEY_TRAILING_PORT_LOC_CODE  = "TRAILING_LOC_CODE";

  /**
   * Uses the public lowercase power-control keys rather than the uppercase private ones in
   * BEAN_KEYS, and this list is not the one passed to the superclass.
   */
  private static final String[] s_defaultKeys = {
      KEY_NODE_TYPE ,
      KEY_NODE_FLAG ,
      KEY_LEADING_PORT_TYPE,
      KEY_LEADING_PORT_SPEED ,
      KEY_LEADING_PORT_CABLE_ID,
      KEY_LEADING_PORT_FLAG,
      KEY_DRC_INDEX ,
      KEY_PWR_CNTRL_SYS_TYPE,
      KEY_PWR_CNTRL_SYS_SERIAL,
      KEY_LEADING_PORT_STATUS ,
      KEY_TRAILING_PORT_STATUS ,
      KEY_ENCLOSURE_LOC_CODE,
      KEY_LEADING_PORT_LOC_CODE,
      KEY_TRAILING_PORT_LOC_CODE

  };
  private static final String   PHYP_RAW_DATA   = "phyp_data";

  /**
   * Public so callers can name the bus number key, which setBusNumber writes and getBusNumber
   * reads as an UnsignedInt32.
   */
  public static final String   KEY_BUS_NUMBER = "BUS_NUMBER";

  /**
   * These keys reach the superclass only through BEAN_KEYS; the error type, node version and node
   * length keys have no getter and no toString branch in this class.
   */
  private static final String   KEY_ERROR_TYPE = "ERROR_TYPE";
  private static final String   KEY_NODE_VERSON = "NODE_VERSION";
  private static final String   KEY_NODE_LENGTH = "NODE_LENGTH";
  private static final String   KEY_ENCLOSURE_LOC_SIZE = "ENCLOSURE_LOC_SIZE";
  private static final String   KEY_ENCLOSURE_LOC_OFFSET = "ENCLOSURE_LOC_OFFSET";
  private static final String   KEY_LEADING_PORT_LOC_SIZE = "LEADING_PORT_LOC_SIZE";
  private static final String   KEY_LEADING_PORT_LOC_OFFSET = "LEADING_PORT_LOC_OFFSET";
  private static final String   KEY_TRAILING_PORT_LOC_SIZE = "TRAILING_PORT_LOC_SIZE";
  private static final String   KEY_TRAILING_PORT_LOC_OFFSET = "TRAILING_PORT_LOC_OFFSET";
  private static final String   KEY_POWER_CONTROL_SYSTEM_TYPE = "POWER_CONTROL_SYSTEM_TYPE";
  private static final String   KEY_POWER_CONTROL_SYSTEM_SERIAL = "POWER_CONTROL_SYSTEM_SERIAL";


  /**
   * Key set handed to PIDataBean at construction; its order has no effect on toString, whose
   * output follows the order of the caller's keys.
   */
  private static final String[] BEAN_KEYS =
  {
    KEY_NODE_FLAG,
    KEY_ERROR_TYPE,
    KEY_POWER_CONTROL_SYSTEM_SERIAL,
    KEY_LEADING_PORT_FLAG,
    KEY_NODE_VERSON,
    KEY_ENCLOSURE_LOC_SIZE,
    KEY_ENCLOSURE_LOC_CODE,
    KEY_LEADING_PORT_SPEED,
    KEY_TRAILING_PORT_LOC_OFFSET,
    KEY_LEADING_PORT_LOC_SIZE,
    KEY_TRAILING_PORT_LOC_SIZE,
    KEY_LEADING_PORT_LOC_CODE,
    KEY_TRAILING_PORT_STATUS,
    KEY_DRC_INDEX,
    KEY_LEADING_PORT_CABLE_ID,
    KEY_LEADING_PORT_STATUS,
    KEY_FUNCTION_CONTROL_SYSTEM_TYPE,
    KEY_ENCLOSURE_LOC_OFFSET,
    KEY_NODE_TYPE,
    KEY_NODE_LENGTH,
    KEY_LEADING_PORT_LOC_OFFSET,
    KEY_TRAILING_PORT_LOC_CODE,
    KEY_POWER_CONTROL_SYSTEM_TYPE,
    KEY_FUNCTION_CONTROL_SYSTEM_SERIAL,
    KEY_LEADING_PORT_TYPE,
    KEY_BUS_NUMBER,

  };

  /**
   * Registers BEAN_KEYS with the superclass; the Hashtable constructor also starts here through
   * this().
   */
  public RioNodeDataBean() {
    super(BEAN_KEYS);
  }

  /**
   * Copies every entry of the table into the bean, logging each key and value. The cast throws on
   * any key that is not a String, and that exception or any from setProperty ends the loop.
   * Entries already copied are kept and the stack is logged. Hashtable enumeration order is
   * unspecified, so which entries survive such a failure cannot be predicted. A null table throws
   * at ht.keys(), which is caught the same way and leaves the bean empty.
   */
  public RioNodeDataBean(Hashtable ht) {

    this();
    try {
      final Enumeration keys = ht.keys();

      if (keys != null) {
        String key;
        while (keys.hasMoreElements()) {
          key = (String) keys.nextElement();
          traceIt("key = " + key + " ");

          Object obj = ht.get(key);

          traceIt("value = " + obj);

          // Values are stored as given, and each getter accepts only its exact wrapper type, so an
          // Integer stored under NODE_TYPE reads back as "null".
          this.setProperty(key, obj);
          traceIt("==============================\n");
        }
      }
    }
    catch (Exception e) {
      // Every Exception is a Throwable, so this branch logs the formatted stack for any failure
      // during the copy.
      if (e instanceof Throwable) {
        traceIt(getStackTrace(e));
      }
    }
  }



  /**
   * Appends a message and a timestamp to the error log
   *
   */
  public static void traceIt(String message)
  {
    // Opens the log in append mode on each call, writes the message line and then a timestamp
    // line, and closes the file. Any failure, such as a missing directory, is swallowed, so
    // tracing never throws to the caller.
    String outputline = message;
    try {
          BufferedWriter out = new BufferedWriter(new FileWriter("/opt/hsc/data/grtError.log", true));
          out.write(outputline + "\n");

          Date dt = new Date();
          // Taken from the current time, so the timestamp line follows its message; a real clock
          // never yields 0, so longToStringTimestamp returns a formatted date here.
          outputline = longToStringTimestamp(dt.getTime());
          out.write("timestamp: " + outputline + "\n");
          out.close();
    } catch (Exception e)  {
      //no-op
    }
  }

    /**
     * This utility method converts a longint representation of a date
     * to a standard date string, in String form
     *
     * @param longDate time in milliseconds
     */
    public static String longToStringTimestamp(long longDate) {
        String result = "";

        // Zero counts as no date and gives an empty string rather than the epoch; negative values
        // still format as dates before 1970.
        if (longDate != 0) {
            Date date = new Date(longDate);

            // The date uses the default style and the time uses the LONG style, both in the
            // default locale and time zone, so the text varies with host settings.
            String day = DateFormat.getDateInstance().format(date);
            String tstamp = DateFormat.getTimeInstance(DateFormat.LONG).format(date);

            result = day + " " + tstamp;
        }
        return (result);
    }


  //----------------------------------------------------------------------
  /**
   * Returns the values of the given keys, each followed by the delimiter
   */
  @Override
  public String toString(String[] keys, boolean showKeys, String delimiter) {

    // Each matched key appends its value followed by the delimiter, so a non-empty result always
    // ends with the delimiter. Example: keys {"node_type","bus_number"}, showKeys true and
    // delimiter ";", with an UnsignedInt8 and an UnsignedInt32 stored, give
    // "NODE_TYPE=<type>;BUS_NUMBER=<bus>;".
    final StringBuffer buf = new StringBuffer();
    if (keys != null) {
        for (int i = 0; i < keys.length; i++) {
            // Keys are upper-cased before matching, so callers may pass any case, and the
            // upper-cased form is what the "key=" prefix shows.
            String key = keys[i].toUpperCase();

            traceIt("key of [" + i + "] =  '" + key + "'");

            if (key != null) {
                  // A key that matches no branch, such as ERROR_TYPE, NODE_VERSION or NODE_LENGTH,
                  // appends nothing, not even a delimiter.
                  if (key.equals(KEY_NODE_TYPE)) {
                      final String u2 = getNodeType();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);

                      } else if (key.equals(KEY_DRC_INDEX)) {
                      final String u2 = "";

                      // The DRC index key is rendered by getRioDrcIndex, whose name differs from
                      // the key's.
                      String i2 = getRioDrcIndex();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(i2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_LEADING_PORT_SPEED)) {
                      final String u2 = getLeadingPortSpeed();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_ENCLOSURE_LOC_CODE)) {
                      final String u2 = getEnclosureLocCode();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_TRAILING_PORT_LOC_CODE)) {
                      final String u2 = getTrailingLocCode();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_TRAILING_PORT_STATUS)) {
                      final String u2 = getTrailingPortStatus();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                      } else if (key.equals(KEY_LEADING_PORT_LOC_CODE)) {
                      final String u2 = getLeadingLocCode();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_STATUS)) {
                      final String u2 = getLeadingPortStatus();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_TYPE)) {
                      final String u2 = getLeadingPortType();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_CABLE_ID)) {
                      final String u2 = getLeadingPortCableId();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_NODE_FLAG)) {
                      final String u2 = getNodeFlag();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_POWER_CONTROL_SYSTEM_TYPE)) {
                      final String u2 = getPowerControllingSystemType();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_POWER_CONTROL_SYSTEM_SERIAL)) {
                      final String u2 = getPowerControllingSystemSerial();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_FUNCTION_CONTROL_SYSTEM_TYPE)) {
                      final String u2 = getFunctionControllingSystemType();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_FUNCTION_CONTROL_SYSTEM_SERIAL)) {
                      final String u2 = getFunctionControllingSystemSerial();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_BUS_NUMBER)) {
                      final String u2 = getBusNumber();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_FLAG)) {
                      final String u2 = getLeadingPortFlag();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_ENCLOSURE_LOC_SIZE)) {
                      final String u2 = getEnclosureLocSize();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_ENCLOSURE_LOC_OFFSET)) {
                      final String u2 = getEnclosureLocOffset();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_LOC_SIZE)) {
                      final String u2 = getLeadingPortLocSize();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_LEADING_PORT_LOC_OFFSET)) {
                      final String u2 = getLeadingPortLocOffset();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                     } else if (key.equals(KEY_TRAILING_PORT_LOC_SIZE)) {
                      final String u2 = getTrailingPortLocSize();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);


                    } else if (key.equals(KEY_TRAILING_PORT_LOC_OFFSET)) {
                      final String u2 = getTrailingPortLocOffset();
                      if (showKeys)  buf.append(key + "=");
                      buf.append(u2);
                      buf.append(delimiter);



                    }


             }

          }
    }
    else
    {
       // A null key array returns the literal "null", while an empty array returns an empty
       // string.
       return ("null");
    }
    String retval = null;

    if (buf != null)
    {
       retval = buf.toString();
    }
    return retval;
  }


  /**
   * Returns the stored UnsignedInt8's text; an absent or differently typed value gives "null". Any
   * exception is returned as its formatted stack text instead of being thrown, and the getters
   * below follow the same pattern.
   */
  public String getLeadingPortFlag()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_FLAG, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }






/**
 * Exceptions from setProperty are logged and not rethrown, so the caller is never told that a set
 * failed.
 */
public void setBusNumber(UnsignedInt32 value) {
    try {
           this.setProperty(KEY_BUS_NUMBER, value);
    } catch (Exception ex) {
        if (ex instanceof Throwable) {
            traceIt(getStackTrace(ex));
        }
    }
}

/**
 * Reads back what setBusNumber stored; only an UnsignedInt32 is rendered, and any other type gives
 * "null".
 */
public String getBusNumber()
  {
    try
    {
      Object obj = this.getProperty(KEY_BUS_NUMBER, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt32))
        return ("null");

      return ( ((UnsignedInt32) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * Treats the stored byte array as one character per byte, and returns "null" if the value is not
   * a byte array.
   */
  public String getEnclosureLocCode()
  {
    try
    {
      Object obj = this.getProperty(KEY_ENCLOSURE_LOC_CODE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof byte[]))
        return ("null");


      byte[] string_bytes = (byte[]) obj;
      final StringBuffer bufout = new StringBuffer();
      for (int j = 0; j < string_bytes.length; j++)
      {
        // Each signed byte is widened to char: 0x41 gives 'A', but a byte with the high bit set,
        // such as 0xC1 (-63), sign-extends to U+FFC1.
        bufout.append((char)string_bytes[j]);
      }
      return(bufout.toString());
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * Uses the same byte-to-char conversion as getEnclosureLocCode, read from the TRAILING_LOC_CODE
   * key.
   */
  public String getTrailingLocCode()
  {
    try
    {
      Object obj = this.getProperty(KEY_TRAILING_PORT_LOC_CODE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof byte[]))
        return ("null");


      byte[] string_bytes = (byte[]) obj;
      final StringBuffer bufout = new StringBuffer();
      for (int j = 0; j < string_bytes.length; j++)
      {
        bufout.append((char)string_bytes[j]);
      }
      return(bufout.toString());
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * Reads the private uppercase power-control type key, not the public lowercase
   * pwr_cntrl_sys_type key; a value that is not a String gives "null".
   */
  public String getPowerControllingSystemType()
  {
    try
    {
      Object obj = this.getProperty(KEY_POWER_CONTROL_SYSTEM_TYPE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof String))
        return ("null");

      return ( ((String) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * The function-control type must be a String, and anything else renders as "null".
   */
  public String getFunctionControllingSystemType()
  {
    try
    {
      Object obj = this.getProperty(KEY_FUNCTION_CONTROL_SYSTEM_TYPE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof String))
        return ("null");

      return ( ((String) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }



  /**
   * Reads the uppercase serial key that toString matches, not the public lowercase
   * pwr_cntrl_sys_serial key.
   */
  public String getPowerControllingSystemSerial()
  {
    try
    {
      Object obj = this.getProperty(KEY_POWER_CONTROL_SYSTEM_SERIAL, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof String))
        return ("null");

      return ( ((String) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }



  /**
   * The function-control serial must be a String, and an absent or mistyped value gives "null".
   */
  public String getFunctionControllingSystemSerial()
  {
    try
    {
      Object obj = this.getProperty(KEY_FUNCTION_CONTROL_SYSTEM_SERIAL, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof String))
        return ("null");

      return ( ((String) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }



  /**
   * Uses the same per-byte conversion, so an empty array gives an empty string rather than "null".
   */
  public String getLeadingLocCode()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_LOC_CODE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof byte[]))
        return ("null");


      byte[] string_bytes = (byte[]) obj;
      final StringBuffer bufout = new StringBuffer();
      for (int j = 0; j < string_bytes.length; j++)
      {
        bufout.append((char)string_bytes[j]);
      }
      return(bufout.toString());
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");

  }

  /**
   * The DRC index must be an UnsignedInt32, so a narrower unsigned wrapper renders as "null".
   */
  public String getRioDrcIndex()
  {
    try
    {
      Object obj = this.getProperty(KEY_DRC_INDEX, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt32))
        return ("null");

      return ( ((UnsignedInt32) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * Returns the raw speed code's text, so a stored 0xFF renders as its number rather than as
   * unknown.
   */
  public String getLeadingPortSpeed()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_SPEED, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


  /**
   * Returns the whole flag byte's text; individual bits are not split out, so combined flags
   * appear as one number.
   */
  public String getNodeFlag()
  {
    try
    {
      Object obj = this.getProperty(KEY_NODE_FLAG, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }

  /**
   * Returns the raw cable identifier's text without checking it against the named codes.
   */
  public String getLeadingPortCableId()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_CABLE_ID, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }

  /**
   * Returns the raw node type code's text; a type other than UnsignedInt8 gives "null".
   */
  public String getNodeType()
  {
    try
    {
      Object obj = this.getProperty(KEY_NODE_TYPE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


/**
 * The location size must be an UnsignedInt8, while the matching offset getter expects an
 * UnsignedInt16.
 */
public String getEnclosureLocSize()
{
try
{
  Object obj = getProperty(KEY_ENCLOSURE_LOC_SIZE, 0);

  if (null == obj)
    return ("null");

  if (!(obj instanceof UnsignedInt8))
    return ("null");

  return ( ((UnsignedInt8) obj).toString() );
}
catch (Exception e)
{
    if (e instanceof Throwable)
    {
      return (getStackTrace( (Throwable) e) ) ;
    }

}
return ("null");
}

  /**
   * Offsets must be UnsignedInt16 values, wider than the UnsignedInt8 sizes that go with them.
   */
  public String getEnclosureLocOffset()
  {
    try
    {
      Object obj = this.getProperty(KEY_ENCLOSURE_LOC_OFFSET, 0);

      if (null == obj)
        return ("null");

      // Unlike most getters, a value of another type returns its class name, so a stored
      // UnsignedInt8 yields that class's full name instead of "null".
      if (!(obj instanceof UnsignedInt16))
        return (obj.getClass().getName());

      return ( ((UnsignedInt16) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }


/**
 * The leading port location size must be an UnsignedInt8; any other type gives "null".
 */
public String getLeadingPortLocSize()
{
try
{
  Object obj = getProperty(KEY_LEADING_PORT_LOC_SIZE, 0);

  if (null == obj)
    return ("null");

  if (!(obj instanceof UnsignedInt8))
    return ("null");

  return ( ((UnsignedInt8) obj).toString() );
}
catch (Exception e)
{
    if (e instanceof Throwable)
    {
      return (getStackTrace( (Throwable) e) ) ;
    }

}
return ("null");
}

  /**
   * Uses the same class-name result for a mistyped value as getEnclosureLocOffset.
   */
  public String getLeadingPortLocOffset()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_LOC_OFFSET, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt16))
        return (obj.getClass().getName());

      return ( ((UnsignedInt16) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }

/**
 * The trailing port location size must be an UnsignedInt8; any other type gives "null".
 */
public String getTrailingPortLocSize()
{
try
{
  Object obj = getProperty(KEY_TRAILING_PORT_LOC_SIZE, 0);

  if (null == obj)
    return ("null");

  if (!(obj instanceof UnsignedInt8))
    return ("null");

  return ( ((UnsignedInt8) obj).toString() );
}
catch (Exception e)
{
    if (e instanceof Throwable)
    {
      return (getStackTrace( (Throwable) e) ) ;
    }

}
return ("null");
}

  /**
   * Uses the same class-name result for a mistyped value as the other offset getters.
   */
  public String getTrailingPortLocOffset()
  {
    try
    {
      Object obj = this.getProperty(KEY_TRAILING_PORT_LOC_OFFSET, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt16))
        return (obj.getClass().getName());

      return ( ((UnsignedInt16) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }




  /**
   * Returns the raw leading port status code's text.
   */
  public String getLeadingPortStatus()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_STATUS, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }





  /**
   * Returns the raw trailing port status code's text.
   */
  public String getTrailingPortStatus()
  {
    try
    {
      Object obj = this.getProperty(KEY_TRAILING_PORT_STATUS, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }

    }
    return ("null");
  }




  /**
   * Returns the raw leading port type code's text, so unnamed codes also render as numbers.
   */
  public String getLeadingPortType()
  {
    try
    {
      Object obj = this.getProperty(KEY_LEADING_PORT_TYPE, 0);

      if (null == obj)
        return ("null");

      if (!(obj instanceof UnsignedInt8))
        return ("null");

      return ( ((UnsignedInt8) obj).toString() );
    }
    catch (Exception e)
    {
        if (e instanceof Throwable)
        {
          return (getStackTrace( (Throwable) e) ) ;
        }
    }
    return ("null");
  }

  /**
   * Formats the message and stack trace of a throwable
   */
  public static String getStackTrace(Throwable aThrowable)
  {
    // A null message becomes the text "null" through string concatenation, and a null throwable
    // throws NullPointerException here.
    String stack_trace = aThrowable.getMessage() + "\n";

    StackTraceElement[] stacks = aThrowable.getStackTrace();
    // Appends one tab-indented "at" line per frame, innermost frame first; causes are not
    // included.
    for (int i = 0; i < stacks.length; ++i) {
      stack_trace += "\tat " + stacks[i].toString() + "\n";
    }

    return stack_trace;
  }

  /**
   * Replaces the static stream for every instance, not just this one.
   */
  public void setOutputStream(PrintStream os) {
    outstream = os;
  }
}
