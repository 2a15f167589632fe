/*
 * Holds the attributes of one HEA adapter in PIDataBean storage: its id, physical location, state,
 * card type and five capacity limits. The bean is filled either from an RObject, by reading fixed
 * R50HEA indexes, or through setters. The String setters parse decimal text into unsigned CIM
 * types and turn bad text into a PIHscClientException that names the adapter id, so setHeaId
 * should run first for that id to appear in the message. The capacity getters return text or null,
 * and toString(keys, ...) writes a CSV record for the chosen keys, putting "none" in place of
 * missing values.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

//A subclass of PIDataBean, which creates an HEA attribute object
//which contains the following attributes: HEA adapter identifier, physical location,
//adapter state, card type and the maximum numbers of EQs, QPs, CQs and MRs.
//based on input data, which are array of attributes(strings,UnsignedInt32..)
//Array index is used to access all of LHEAs on input/output strings.
//The class can have many utilities to access LHEA properties.
public class PIHEABean extends PIDataBean {

  //LHEA adapter states
  public static final String FUNCTIONAL = "functional";
  /**
   * These are the only two texts that getHeaStateString can return.
   */
  public static final String NON_FUNCTIONAL = "non functional";
  //KEYs on HEA services and capabilities
  public static final String KEY_HEA_ID =       ("adapter_id");
  public static final String KEY_HEA_PHY_LOC =   ("phys_loc");
  public static final String KEY_HEA_STATE =    ("state");
  public static final String KEY_CARD_TYPE =    ("card_type");
  public static final String KEY_MAX_NUM_INTEQS = ("max_num_intqs");
  public static final String KEY_MAX_NUM_NON_INTEQS =   ("max_num_non_inteqs");
  public static final String KEY_MAX_NUM_QPS = ("max_num_qps");
  public static final String KEY_MAX_NUM_CQS = ("max_num_cqs");
  public static final String KEY_MAX_NUM_MRS = ("max_num_mrs");
  // HEA adapter state values
  public static final short HEA_FUNCTIONAL = 1;
  /**
   * The stored state is compared with HEA_FUNCTIONAL, so any value other than 1, such as 0 or 2,
   * reads as non functional.
   */
  public static final short HEA_NON_FUNCTIONAL = 0;
  //Offset token for physical HEA information
  public static final short PHYSICAL_HEA_INFO_OFFSET_TOKEN = 0;

  //Internal storage for these keys
  private static final String[] ALL_KEYS_SYS = new String[]
                                                          {
    KEY_HEA_ID,
    KEY_HEA_PHY_LOC,
    KEY_HEA_STATE,
                                                          };

  //Internal storage for these keys
  private static final String[] EXTENDED_KEYS_SYS = new String[]
                                                               {
    KEY_HEA_ID,
    KEY_HEA_PHY_LOC,
    KEY_HEA_STATE,
    KEY_CARD_TYPE,
    KEY_MAX_NUM_INTEQS,
    KEY_MAX_NUM_NON_INTEQS,
    KEY_MAX_NUM_QPS,
    KEY_MAX_NUM_CQS,
    KEY_MAX_NUM_MRS,
                                                               };

  //Constructor with no input data
  public PIHEABean() {
    // Storage covers the extended key set, so all nine attributes can be stored even though
    // getAllKeys lists only the first three.
    super(EXTENDED_KEYS_SYS);
  }

  //Constructor with input data of an RObject
  public PIHEABean(RObject input) throws RException {
    super(EXTENDED_KEYS_SYS);
    // Each cast expects the RObject to hold that exact type at that index; a value of any other
    // type fails with ClassCastException before the rest of the properties are set.
    setHeaId((String)input.getProperty(R50HEA.Index_DeviceID));
    setHeaPhyLoc((String)input.getProperty(R50HEA.Index_PhysLocCode));
    setHeaState((UnsignedInt8)input.getProperty(R50HEA.Index_AdapterState));
    setCardType((UnsignedInt8)input.getProperty(R50HEA.Index_DaughterCardType));
    setMaxNumIntEqs((UnsignedInt16)input.getProperty(R50HEA.Index_MaxNumIntEQs));
    setMaxNumNonintEqs((UnsignedInt16)input.getProperty(R50HEA.Index_MaxNumNonIntEQs));
    setMaxNumQps((UnsignedInt32)input.getProperty(R50HEA.Index_MaxNumQPs));
    setMaxNumCqs((UnsignedInt32)input.getProperty(R50HEA.Index_MaxNumCQs));
    setMaxNumMrs((UnsignedInt32)input.getProperty(R50HEA.Index_MaxNumMRs));
  }
  // Utilities to get HEA attributes

  public String getHeaId() {
    return (String) getProperty(KEY_HEA_ID);
  }

  public String getHeaPhyLoc() {
    return (String) getProperty(KEY_HEA_PHY_LOC);
  }

  public UnsignedInt8 getHeaState() {
    return (UnsignedInt8) getProperty(KEY_HEA_STATE);
  }

  public String getHeaStateString() {
    // Only the numeric value 1 maps to FUNCTIONAL; every other value falls through to
    // NON_FUNCTIONAL.
    if(HEA_FUNCTIONAL == ((UnsignedInt8)getProperty(KEY_HEA_STATE)).intValue()) {
      return FUNCTIONAL;
    } else {
      return NON_FUNCTIONAL;
    }
  }

  public UnsignedInt8 getCardType() {
    return (UnsignedInt8) getProperty(KEY_CARD_TYPE);
  }

  public String getMaxNumCqs() {
    Object value = getProperty(KEY_MAX_NUM_CQS);

    // Null is passed on rather than converted, so toString can print "none" for an unset limit.
    if(null == value)
      return null;

    // The unsigned wrapper is rendered through its own toString.
    return ((UnsignedInt32)value).toString();
  }

  public String getMaxNumIntEqs() {
    Object value = getProperty(KEY_MAX_NUM_INTEQS);

    if(null == value)
      return null;

    return ((UnsignedInt16)value).toString();
  }

  public String getMaxNumMrs() {
    Object value = getProperty(KEY_MAX_NUM_MRS);

    if(null == value)
      return null;

    return ((UnsignedInt32)value).toString();
  }

  public String getMaxNumNonintEqs() {
    Object value = getProperty(KEY_MAX_NUM_NON_INTEQS);

    if(null == value)
      return null;
    
    return ((UnsignedInt16)value).toString();
  }

  public String getMaxNumQps() {
    Object value = getProperty(KEY_MAX_NUM_QPS);

    if(null == value)
      return null;
    
    return ((UnsignedInt32)value).toString();
  }

  // Utilities to set HEA attributes
  public void setHeaId(String value) {
    setProperty(KEY_HEA_ID, value);
  }
  public void setHeaPhyLoc(String value) {
    setProperty(KEY_HEA_PHY_LOC, value);
  }

  public void setHeaState(UnsignedInt8 value) {
    setProperty(KEY_HEA_STATE, value);
  }

  public void setCardType(UnsignedInt8 value) {
    setProperty(KEY_CARD_TYPE, value);
  }

  //Convert input constant String to UnsignedInt8 before set.
  public void setHeaState(String value) throws PIHscClientException {
    // Short.parseShort turns "1" into state 1, which is functional; text such as "abc", or a
    // number outside the short range, raises NumberFormatException, which is reported as an
    // invalid LHEA capability.
    UnsignedInt8 newHeaState = null;
    try {
      newHeaState = new UnsignedInt8(Short.parseShort(value));
    } catch(NumberFormatException e) {
      // The message arguments are, in order, the adapter id (null if it has not been set), the key
      // and the rejected text.
      String[] list = new String[] {
        getHeaId(),
        KEY_HEA_STATE,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    // The state is stored only after parsing succeeds, so a failed call leaves the previous state
    // unchanged.
    setProperty(KEY_HEA_STATE, newHeaState);
  }

  public void setMaxNumCqs(UnsignedInt32 value) {
    setProperty(KEY_MAX_NUM_CQS, value);
  }
  //Convert input constant String to UnsignedInt32 before set.
  public void setMaxNumCqs(String value) throws PIHscClientException {
    UnsignedInt32 newMaxNumCqs = null;
    try {
      // Long.parseLong reads "4096" as 4096; only NumberFormatException is mapped to the client
      // exception, and any exception thrown by the UnsignedInt32 constructor passes through
      // unchanged.
      newMaxNumCqs = new UnsignedInt32(Long.parseLong(value));
    } catch(NumberFormatException e) {
      String[] list = new String[] {
        getHeaId(),
        KEY_MAX_NUM_CQS,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    // The limit is stored only when parsing succeeded.
    setProperty(KEY_MAX_NUM_CQS, newMaxNumCqs);
  }

  public void setMaxNumIntEqs(UnsignedInt16 value) {
    setProperty(KEY_MAX_NUM_INTEQS, value);
  }
  
//Convert input decimal String to UnsignedInt16 before set.
  public void setMaxNumIntEqs(String value) throws PIHscClientException {
    UnsignedInt16 newMaxNumIntEqs = null;
    try {
      // The text is parsed as an int before it is wrapped as UnsignedInt16, so "65" gives 65 and
      // "6.5" is rejected.
      newMaxNumIntEqs = new UnsignedInt16(Integer.parseInt(value));
    } catch(NumberFormatException e) {
      String[] list = new String[] {
        getHeaId(),
        KEY_MAX_NUM_INTEQS,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    // The limit is stored only after parsing succeeds; a rejected value leaves the old one in
    // place.
    setProperty(KEY_MAX_NUM_INTEQS, newMaxNumIntEqs);
  }

  public void setMaxNumMrs(UnsignedInt32 value) {
    setProperty(KEY_MAX_NUM_MRS, value);
  }
//Convert input decimal String to UnsignedInt32 before set.
  public void setMaxNumMrs(String value) throws PIHscClientException {
    UnsignedInt32 newMaxNumMrs = null;
    try {
      // The same parse-and-report steps as setMaxNumCqs, applied to the memory region limit.
      newMaxNumMrs = new UnsignedInt32(Long.parseLong(value));
    } catch(NumberFormatException e) {
      String[] list = new String[] {
        getHeaId(),
        KEY_MAX_NUM_MRS,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    setProperty(KEY_MAX_NUM_MRS, newMaxNumMrs);
  }

  public void setMaxNumNonintEqs(UnsignedInt16 value) {
    setProperty(KEY_MAX_NUM_NON_INTEQS, value);
  }

//Convert input decimal String to UnsignedInt16 before set.
  public void setMaxNumNonintEqs(String value) throws PIHscClientException {
    UnsignedInt16 newMaxNumNonintQs = null;
    try {
      // Integer.parseInt handles the text here, matching the UnsignedInt16 storage used by the
      // Object setter.
      newMaxNumNonintQs     = new UnsignedInt16(Integer.parseInt(value));
    } catch(NumberFormatException e) {
      String[] list = new String[] {
        getHeaId(),
        KEY_MAX_NUM_NON_INTEQS,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    setProperty(KEY_MAX_NUM_NON_INTEQS, newMaxNumNonintQs);
  }

  public void setMaxNumQps(UnsignedInt32 value) {
    setProperty(KEY_MAX_NUM_QPS, value);
  }

//Convert input decimal String to UnsignedInt32 before set.
  public void setMaxNumQps(String value) throws PIHscClientException {
    UnsignedInt32 newMaxNumQps = null;
    try {
      // Long parsing is used here, which matches the UnsignedInt32 type that getMaxNumQps casts
      // to.
      newMaxNumQps     = new UnsignedInt32(Long.parseLong(value));
    } catch(NumberFormatException e) {
      String[] list = new String[] {
        getHeaId(),
        KEY_MAX_NUM_QPS,
        value
      };
      throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_LHEA_CAPABILITY_VALUE",list,null);
    }
    // The value is stored only after parsing succeeds.
    setProperty(KEY_MAX_NUM_QPS, newMaxNumQps);
  }
  
  //Get utilities
  //return a copy of ALL_KEYS_SYS string array
  public static String[] getAllKeys() {
    // clone gives each caller a new array, so editing or reordering it cannot change the shared
    // key list.
    return ALL_KEYS_SYS.clone();
  }

  public static String[] getExtendedKeys() {
    return EXTENDED_KEYS_SYS.clone();
  }

  /**
   * Walks the keys in the caller's order and appends one key/value field per matching branch; a
   * key with no branch here, such as card_type or an unknown name, adds nothing to the record.
   */
  public final String toString(
      String[] keys,
      boolean useQuotesForStrings,
      String delimiter)
  {
    final CSVRecord csv = new CSVRecord(true, delimiter);
    final int count = keys.length;
    for(int i = 0; i < count; i++)
    {
      final String key = keys[i];
      if(PIHEABean.KEY_HEA_PHY_LOC.equals(key)) {
        // A null value is written as "none", so with the location unset and the state 1, keys
        // {phys_loc, state} produce the fields "none" and "functional".
        CSVRecord.append(csv, key, getHeaPhyLoc() == null ? "none" : getHeaPhyLoc(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_HEA_ID.equals(key)) {
        CSVRecord.append(csv, key, getHeaId() == null ? "none" : getHeaId(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_HEA_STATE.equals(key)) {
        CSVRecord.append(csv, key, getHeaStateString() == null ? "none" : getHeaStateString(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_MAX_NUM_INTEQS.equals(key)) {
        CSVRecord.append(csv, key, getMaxNumIntEqs() == null ? "none" : getMaxNumIntEqs(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_MAX_NUM_NON_INTEQS.equals(key)) {
        CSVRecord.append(csv, key, getMaxNumNonintEqs() == null ? "none" : getMaxNumNonintEqs(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_MAX_NUM_QPS.equals(key)) {
        CSVRecord.append(csv, key, getMaxNumQps() == null ? "none" : getMaxNumQps(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_MAX_NUM_CQS.equals(key)) {
        CSVRecord.append(csv, key, getMaxNumCqs() == null ? "none" :getMaxNumCqs(), useQuotesForStrings);
      }
      else if(PIHEABean.KEY_MAX_NUM_MRS.equals(key)) {
        CSVRecord.append(csv, key, getMaxNumMrs() == null ? "none" :getMaxNumMrs(), useQuotesForStrings);
      }
    }
    // The record's text uses the delimiter given to the CSVRecord constructor.
    return csv.toString();
  }
}
