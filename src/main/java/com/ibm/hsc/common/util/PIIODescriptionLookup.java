package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Utility class to convert UnsignedInt16 and Ccins that represent an IO Class Code, into a readable description
 *
 */
public class PIIODescriptionLookup {

  //Resource bundle to look up Descriptions of Class Codes
  private static final String CLASS_CODE_BUNDLE     = "HscPciClassCodeInfo";
  private static final String IO_ADAPTER_BUNDLE     = "IOAdapterBundle";
  private static final String SYNERGY_ADAPTERS      = "/opt/hsc/data/SynergyDescriptions";
  private static final String I_CCIN_MAP            = "/opt/hsc/data/iCCINKeys";

  private final String UNKNOWN = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle","UNKNOWN");

  private static final int I_BRAND = 0;
  private static final int P_BRAND = 1;
  private static final int S_BRAND = 2;

  private static Map[] m_brandDescriptionMaps = new Map[3];
  
  /*
   * Seperate maps are maintained for i vs p vs synergy
   */
  private static Map iBrand = new HashMap();

  private static Map pBrand = new HashMap();
  private static Map sBrand = new HashMap();
  
  static {
    m_brandDescriptionMaps[I_BRAND] = iBrand;
    m_brandDescriptionMaps[P_BRAND] = pBrand;
    m_brandDescriptionMaps[S_BRAND] = sBrand;
  }
  
  private int m_brand = I_BRAND;
  
  //The Groups used to reference a specific class code
  private static final int GROUP = 0;


  private static Map m_classCodes = new HashMap();

  private static Map m_iccins     = new HashMap();
  private static Properties m_iCCINToKey = null;
  
  private static Properties m_sSynergyDescriptions = null;

   
  /**
   * Constructor that determines the brand used to look up descriptions 
   * for the codes.
   * 
   * @param machineType machine Type used to figure out the brand of the system.
   */    
  public PIIODescriptionLookup(UnsignedInt16 machineType) {


    HMCLogger.info("acomutlT", ">> PIIODescriptionLookup("+machineType+")");

    // The key file is read once per JVM and shared by every instance. If loading fails, the
    // Properties stays empty but non-null, so it is never retried and CCIN lookups find no key.
    if (m_iCCINToKey == null) {
      try {
        m_iCCINToKey = new Properties();
        m_iCCINToKey.load(new FileInputStream(I_CCIN_MAP));
      } catch (Exception e){
        HMCLogger.info("acomutlT","Excepetion caught opening: "+I_CCIN_MAP+e);
      }
    }

    // Order matters: i-series is tested first, then p-series or storage. Any other machine type
    // falls through to the synergy brand.
    if (PIHscUtil.isISeriesBrand(machineType)) {
      m_brand = I_BRAND;
    } else {
      if (PIHscUtil.isPSeriesBrand(machineType)||PIHscUtil.isStorageBrand(machineType)) {
        m_brand = P_BRAND;
      } else {
        m_brand = S_BRAND;  
        //If this is synergy bundle, we handle descriptions differently
        if (m_sSynergyDescriptions == null) {
          try {
            m_sSynergyDescriptions = new Properties();
            m_sSynergyDescriptions.load(new FileInputStream(SYNERGY_ADAPTERS));
          } catch (Exception e){
            HMCLogger.info("acomutlT","Excepetion caught opening: "+SYNERGY_ADAPTERS+e);
          }
        }
      }
    }  
    
    HMCLogger.info("acomutlT", "<< PIIODescriptionLookup("+machineType+")");
  }
 

  /**
   * Looks up a class code using only its base and sub code.
   * Uses the default Resource Bundle
   * 
   * @param classCode the unsigned int to be looked up
   * @return the description that contains this unsigned number
   */
  public String lookupClassCode(UnsignedInt16 classCode) {
    int cc = classCode.intValue();
    // Upper byte is the base class and lower byte the sub class, e.g. 0x0C03 gives base 12, sub 3.
    cc = (cc >> 8) & 0x000000FF; //only looking at the upper byte
    int subCC = (classCode.intValue()) & 0x000000FF;
    HMCLogger.info("acomutlT", "lookupClassCode:" + classCode+" baseCode = "+cc+" subCode = "+subCC);
    return lookupClassCode(cc, subCC);
  }

  /**
   * Looks up a class code using its base code, sub code and programming interface.
   * Uses the default Resource Bundle
   * 
   * @param classCode the unsigned int to be looked up
   * @param progIntf the programming interface
   * @return the description that contains this unsigned number
   */
  public String lookupClassCode(UnsignedInt16 classCode, UnsignedInt8 progIntf) {
    
    int cc = classCode.intValue();
    cc = (cc >> 8) & 0x000000FF; //only looking at the upper byte
    int subCC = (classCode.intValue()) & 0x000000FF;    
    return lookupClassCode(cc, subCC, progIntf.intValue());
  }



  /**
   * uses the resource bundle to lookup up the descriptions for an adapter
   * @param description The key that describes a adapter
   * @return the description for that key
   */
  public String lookupDescription(String description) {

    HMCLogger.info("acomutlD", ">>PIIODescriptionLookup.lookupCCIN("+description+")");

    String adapterDescription = null;

    Locale locale = getLocale();
    // Cache layout is brand, then locale, then key. A locale's map is created on first use, and
    // the static maps are shared by all instances.
    Map descriptionMap = (Map)m_brandDescriptionMaps[m_brand].get(locale);
    if (descriptionMap == null) {
      descriptionMap = new HashMap();
      m_brandDescriptionMaps[m_brand].put(locale, descriptionMap);
    }
    
    //
    // Find out if we have this description already.
    //
    adapterDescription = (String)descriptionMap.get(description);
    // UNKNOWN results are cached too, so a miss is not looked up again for this brand and locale.
    if (adapterDescription != null) {
      return adapterDescription;
    }

    try {
      
      //First check to see if this adapter is on power or i
      if (m_brand != I_BRAND&&m_brand != P_BRAND) {
        
        // Reached only for the synergy brand, whose constructor path always creates this
        // Properties. Values come from the file and are trimmed; absent keys become UNKNOWN.
        adapterDescription = m_sSynergyDescriptions.getProperty(description);
        if (adapterDescription != null) {
          adapterDescription = adapterDescription.trim();
        } else {
          adapterDescription = UNKNOWN;
        }
        
      } else {
      
        adapterDescription = HSCResourceBundleUtil.getMessage(IO_ADAPTER_BUNDLE,description,UNKNOWN);
      }

      descriptionMap.put(description, adapterDescription);
    
    } catch (Exception e) {
      // On an exception nothing is cached, and the value returned may still be null.
      e.printStackTrace();
    }

    HMCLogger.info("acomutlD","<< PIIODescriptionLookup.lookupDescription return : "+adapterDescription);
    
    return adapterDescription;
  }

  
  /**
   * uses the resource bundle to lookup up the descriptions for the CCIN
   * @param ccin The ccin unique number that describes a adapter
   * @return the description for that number
   */
  public String lookupCCIN(String ccin) {

    HMCLogger.info("acomutlD", "PIIODescriptionLookup.lookupCCIN("+ccin+")");

    String adapterDescription = null;
    String adapterKey;

    Locale locale = getLocale();
    Map ccinDescriptionMap = (Map)m_iccins.get(locale);
    if (ccinDescriptionMap == null) {
      ccinDescriptionMap = new HashMap();
      m_iccins.put(locale, ccinDescriptionMap);
    }
    
    //
    // Find out if we have this ccin already.
    //
    adapterDescription = (String)ccinDescriptionMap.get(ccin);
    if (adapterDescription != null) {
      HMCLogger.info("acomutlT", "Found cached CCIN: " + adapterDescription);
      return adapterDescription;
    }

    // The file maps a CCIN to a bundle key. The resolved text is then cached per locale only, not
    // per brand.
    adapterKey = m_iCCINToKey.getProperty(ccin);
    HMCLogger.info("acomutlD", "Found CCIN key = \""+adapterKey+"\"");
    if (adapterKey != null) {
      adapterKey = adapterKey.trim();
    }
    adapterDescription =  HSCResourceBundleUtil.getMessage(IO_ADAPTER_BUNDLE,adapterKey,UNKNOWN);
    ccinDescriptionMap.put(ccin, adapterDescription);
    HMCLogger.info("acomutlT", "Found new CCIN: " + adapterDescription);
    
    return adapterDescription;
  }

  /**
   * builds a string representation of the key for a specific baseCode, subCode and progInt.
   * @param baseCode
   * @param subCode
   * @param progInt
   * @return the key
   */
  private String buildClassCodeKey(int baseCode, int subCode, int progInt) {

    // Numbers are appended in decimal with no separator, e.g. base 12, sub 3, progInt 0 gives
    // "1230".
    StringBuffer buf = new StringBuffer();
    buf.append(baseCode);
    buf.append(subCode);
    buf.append(progInt);
    
    return buf.toString();
  }
  
  /**
   * Looks up the description using the resource bundle and prog_interface to figure out the description
   * @param baseCode
   * @param subCode
   * @param progInt
   * @return the description
   */
  private String lookupClassCode(int baseCode, int subCode, int progInt) {
    // Fallback chain: full key first, then base+sub with progInt 0, then base alone with 0,0.
    String id = lookupClassCode(buildClassCodeKey(baseCode, subCode, progInt));
    //
    // If we don't find anything with the prog Interface, then we revert back to the look up using only base and sub
    if (UNKNOWN.equals(id)) {
      id = lookupClassCode(baseCode, subCode);
    }
    return id;
  }

  /**
   * Looks up the description using the resource bundle with base and sub code
   * @param baseCode
   * @param subCode
   * @return the description
   */
  private String lookupClassCode(int baseCode, int subCode) {
    // GROUP (0) in the progInt slot selects the entry for the whole sub class.
    String key = buildClassCodeKey(baseCode, subCode, GROUP);
    String description = lookupClassCode(key);
    HMCLogger.info("acomutlT", "lookupClassCode: key = "+key+" description = "+description);
    if (UNKNOWN.equals(description)) {
      description = lookupClassCode(baseCode);
    }
    return description;
  }

  /**
   * Last resort look up using just the base code
   * @param baseCode
   * @return the description
   */
  private String lookupClassCode(int baseCode) {
    String description = lookupClassCode(buildClassCodeKey(baseCode, GROUP, GROUP));
    HMCLogger.info("acomutlT", "lookupClassCode: baseCode = "+baseCode+" description = "+description);
    return description;
  }

  /**
   * does the actual call into the resource bundle for the class code.
   * @param id the key to be looked up
   * @return the description to be returned
   */
  private String lookupClassCode(String id) {
    // The locale is resolved on every call, so one instance serves users with different locales
    // from separate caches.
    Locale locale = getLocale();
    
    Map descriptionMap = (Map)m_classCodes.get(locale);
    
    if (descriptionMap == null) {
      descriptionMap = new HashMap();
      m_classCodes.put(locale, descriptionMap);
    }
    
    String description = (String)descriptionMap.get(id);
    if (description != null) {
      return description;
    }
    
    description =  HSCResourceBundleUtil.getMessage(CLASS_CODE_BUNDLE,
        id,
        UNKNOWN);
    
    HMCLogger.info("acomutlD","lookupClassCode: ClassCode = "+id + ", Description = "+description);
    //
    // Cache the description for this locale so we don't have to look it up again.
    //
    descriptionMap.put(id,description);
    
    return description;
  }

  
  /**
   * Locale priority is the current UserContext, then UserInfo, and US when neither exists.
   */
  private Locale getLocale() {
    Locale locale = Locale.US;
    UserContext uContext = UserContext.getCurrentUserContext();
    if (uContext != null) {
      locale = uContext.getLocale();
    } else {
      UserInfo uInfo = UserInfo.getUser();
      if (uInfo != null) {
        locale = uInfo.getLocale();
      }
    }
    return locale;
  }

}
