/*
 * Holds the administrator's postal address for one page of the customer-contact wizard and keeps
 * the country and state-or-province dropdowns in step with each other. The constructor copies the
 * stored values and the lists of available countries and subdivisions from the CustomerContactInit
 * it receives. prepare() then builds the dropdown descriptors and fills in the displayed
 * descriptions. Country and subdivision are each kept twice: as the description shown in the
 * dropdown and as an ISO code, and linear lookups in the available lists convert between the two.
 * On Next the required text fields are checked before this bean is stored in the shared
 * CustomerContactState; on Back it is stored without those checks.
 */
package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdministratorBean2 extends WizardTaskBean
	implements CustomerContactConstants {

  /**
   * TRACE_MASKT marks entry and exit traces at level 1, TRACE_MASKF marks failure traces at level
   * 2, and TRACE_MASKD marks detail traces at level 3.
   */
  private static final String TRACE_MASKT = "JIWZA2BT";
  private static final String TRACE_MASKD = "JIWZA2BD";
  private static final String TRACE_MASKF = "JIWZA2BF";

  private String m_sStreetAddress = null;
  private String m_sStreetAddress2 = null;
  private String m_sCityLocality = null;

  /**
   * Holds the country description shown in the dropdown, while countryCode holds the matching ISO
   * code; setCountryRegion and updateDataBeanInfo keep the two consistent.
   */
  private String m_sCountryRegion = null;
  /**
   * Because this array is transient it is not serialized; updateDataBeanInfo(true) rebuilds it
   * from availCountries, so it stays empty until prepare() runs.
   */
  private transient ValueDescriptor[] m_vdCountryRegion =
    new ValueDescriptor[] {};

  private String m_sStateProvince = null;
  private transient ValueDescriptor[] m_vdStateProvince =
    new ValueDescriptor[] {};

  private String m_sPostalCode = null;

  /**
   * The state object shared by the wizard panels; nextButtonHit and backButtonHit store this bean
   * in it and return it.
   */
  private CustomerContactState customerContactState;

  /**
   * availCountries holds DisplayableCountry entries; availSubdivisions maps a country ISO code to
   * a List of DisplayableSubdivision, and a country with no key has no state list.
   */
  private List availCountries;
  /**
   * An empty code means that no country has been chosen yet; updateDataBeanInfo then takes the
   * first available country.
   */
  private String countryCode = "";
  private Map availSubdivisions;
  private String subdivisionCode = "";
  //-----------------------------------------------------------------
  //-- C'tors
  //-----------------------------------------------------------------
  public AdministratorBean2(Object object) {
    // The argument has to be a CustomerContactInit, because the cast below throws
    // ClassCastException for any other type.
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "-->AdministratorBean2()");

    // Extract data from passed object.
    CustomerContactInit customerContactInit =
      (CustomerContactInit)object;
    customerContactState =
      customerContactInit.getCustomerContactState();
    CustomerInfoData customerInfoData =
      customerContactInit.getCustomerInfoData();

    // The updateDataBeanInfo and lookup methods dereference both collections, so they have to be
    // set before prepare() or any setCountryRegion call.
    setAvailCountries(customerContactInit.getAvailableCountries());
    setAvailSubdivisions(customerContactInit.getAvailableSubdivisions());

    // Set the elements of the administrators panel 2 (AdministratorBean2)
	setStreetAddress(customerInfoData.getAdminStreetAddr());
	setStreetAddress2(customerInfoData.getAdminStreetAddr2());
    setCityLocality(customerInfoData.getAdminCity());
    
    // Fall back to the locale's country when no admin country is stored
    if (customerInfoData.getAdminCountryCode().equals("")) {
    	// The country code of the init's locale becomes the default; if that locale has no
    	// country, the code stays empty and prepare() falls back to the first available country.
    	setCountryCode(customerContactInit.getLocale().getCountry());
    }else{
    	setCountryCode(customerInfoData.getAdminCountryCode());
    }
    
    // Only the codes are stored here; m_sCountryRegion and m_sStateProvince get their descriptions
    // later, when prepare() calls updateDataBeanInfo.
    setSubdivisionCode(customerInfoData.getAdminSubdivisionCode());
    setPostalCode(customerInfoData.getAdminPostalCode());

    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<--AdministratorBean2()");
  }

  // Setters/getters
  public void setStreetAddress(String streetAddress)
    throws IllegalUserDataException {
    // The declared IllegalUserDataException is not thrown by this setter or by the other text
    // setters; the value is stored as given, and blank checks happen only in nextButtonHit.
    m_sStreetAddress = streetAddress;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setStreetAddress(" + m_sStreetAddress + ")");
  }

  public String getStreetAddress() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getStreetAddress() = " + m_sStreetAddress);
    return m_sStreetAddress;
  }

  public void setStreetAddress2(String streetAddress2)
    throws IllegalUserDataException {
    m_sStreetAddress2 = streetAddress2;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setStreetAddress2(" + m_sStreetAddress2 + ")");
  }

  public String getStreetAddress2() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getStreetAddress2() = " + m_sStreetAddress2);
    return m_sStreetAddress2;
  }

  public void setCityLocality(String cityLocality)
    throws IllegalUserDataException {
    m_sCityLocality = cityLocality;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setCityLocality(" + m_sCityLocality + ")");
  }

  public String getCityLocality() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getCityLocality() = " + m_sCityLocality);
    return m_sCityLocality;
  }

  /**
   * Returns the descriptors built by updateDataBeanInfo, with a null value and the country
   * description as text; the array is empty before prepare().
   */
  public ValueDescriptor[] getCountryRegionList() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "<->getCountryRegionList()");
    return m_vdCountryRegion;
  }

  public void setCountryRegion(String countryRegion)
    throws IllegalUserDataException {
    // Runs when a country description is chosen: the description is mapped to its code, the
    // subdivision is cleared, and the state list and element state are rebuilt; the country list
    // itself is not rebuilt, because false is passed.
    m_sCountryRegion = countryRegion;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "-->setCountryRegion(" + m_sCountryRegion + ")");
    countryCode = getCountryCode(countryRegion);
    // Clearing the code makes updateDataBeanInfo select the first subdivision of the new country;
    // a code left over from the old country would not be found in the new list, and
    // getSubdivisionDesc would give "".
    subdivisionCode = "";
    updateDataBeanInfo(false);
    updateUTMElements();
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<--setCountryRegion() country code: " + countryCode);
  }

  public String getCountryRegion() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getCountryRegion() = " + m_sCountryRegion);
    return m_sCountryRegion;
  }

  public ValueDescriptor[] getStateProvinceList() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "<->getStateProvinceList()");
    return m_vdStateProvince;
  }

  public void setStateProvince(String stateProvince)
    throws IllegalUserDataException {
    // The description is looked up only among the subdivisions of the current countryCode; an
    // unknown description, or a country without subdivisions, leaves subdivisionCode as "".
    m_sStateProvince = stateProvince;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "-->setStateProvince(" + m_sStateProvince + ")");
    subdivisionCode = getSubdivisionCode(countryCode, stateProvince);
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<--setStateProvince() subdivision code: " + subdivisionCode);
  }

  public String getStateProvince() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getStateProvince() = " + m_sStateProvince);
    return m_sStateProvince;
  }

  public void setPostalCode(String postalCode)
    throws IllegalUserDataException {
    m_sPostalCode = postalCode;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setPostalCode(" + m_sPostalCode + ")");
  }

  public String getPostalCode() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getPostalCode() = " + m_sPostalCode);
    return m_sPostalCode;
  }

  /*----------------------------
   * UIinterface methods
   *---------------------------*/
  public Capabilities getCapabilities() {
    return null;
  }
  public void load() {}
  public void panelAction(TaskActionEvent tae) {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "->panelAction() : "
        + "\n\tBean Name     : " + this.getBeanName()
        + "\n\tCurrentElement: " + tae.getCurrentElement()
        + "\n\tElementName   : " + tae.getElementName()
        + "\n\tActionCommand : " + tae.getActionCommand());

    // No triggers are defined in this panel, therefore
    // this code should not be reached
        if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
    // Writes an info entry built from LOG_INFO1 with id 1, which tells it apart from the LOG_INFO2
    // and id 2 entry written by backButtonHit.
    AusMicrocodeLog ausMicroCodeEntry =
      new AusMicrocodeLog(LOG_INFO1, (short) 1);

    ausMicroCodeEntry.writeEntryFromTaskletClient();
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "<-panelAction(...)");
  } // panelAction

  /*----------------------------
   * WizardTask methods
   *---------------------------*/
  public Serializable nextButtonHit()
    throws WizardTaskException {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "-->nextButtonHit()");
    try {
      // Commit the current values of the text fields to the beans.
      // storeAllElements() invokes their input verifiers.
      userTaskManager.storeAllElements();
    } catch (IllegalUserDataException exp) {
      // A verifier failure is rethrown as a WizardTaskException with null title and message, so
      // the blank checks below are not reached.
      throw new WizardTaskException(null, null, false);
    } // try/catch
    // The fields are checked in the order street, city, postal code, and the first blank one ends
    // the method; trimming makes a value of only spaces count as blank. For example, "  " as
    // street address raises message 0505, while the city and postal code checks raise 0506 and
    // 0507. Neither the second street line nor the state is checked.
    String ssCurrVal = getStreetAddress().trim();
    if (ssCurrVal.equals("")) {
      throw new WizardTaskException(
        new LocalizableText(
          "com.ibm.hsc.common."
            + "bundles.CustomerContactText",
          "REQUIRED_FIELD_ERROR_TITLE",
          null),
        new HSCLocalizableMsg(
          MsgType.ERROR_MESSAGE,
          "W",
          "com.ibm.hsc."
            + "common.bundles.GuidedSetupWizardMessages",
          "0505",
          null));
    }
    String cityCurrVal = getCityLocality().trim();

    if (cityCurrVal.equals("")) {
      throw new WizardTaskException(
        new LocalizableText(
          "com.ibm.hsc."
            + "common.bundles.CustomerContactText",
          "REQUIRED_FIELD_ERROR_TITLE",
          null),
        new HSCLocalizableMsg(
          MsgType.ERROR_MESSAGE,
          "W",
          "com.ibm.hsc."
            + "common.bundles.GuidedSetupWizardMessages",
          "0506",
          null));
    }
    String pcCurrVal = getPostalCode().trim();

    if (pcCurrVal.equals("")) {
      throw new WizardTaskException(
        new LocalizableText(
          "com.ibm.hsc."
            + "common.bundles.CustomerContactText",
          "REQUIRED_FIELD_ERROR_TITLE",
          null),
        new HSCLocalizableMsg(
          MsgType.ERROR_MESSAGE,
          "W",
          "com.ibm.hsc."
            + "common.bundles.GuidedSetupWizardMessages",
          "0507",
          null));
    }

    // Store these values from this panel.
    customerContactState.saveAdminState2(this);

    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "<--nextButtonHit()");
    // Returns the same shared state object that backButtonHit returns, now holding a reference to
    // this bean.
    return customerContactState;
  } // nextButtonHit()

  public Serializable backButtonHit() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "-->backButtonHit()");
    
    /*
     * To let the user move to a previous panel without being blocked by the
     * mandatory checks, the fields are made non-mandatory and storeAllElements
     * is invoked to push the field values into the bean. Afterwards the fields
     * are made mandatory again, since the user may return to this panel and
     * press the next button, in which case input verification must be done.
     */
    try {
      if (Trace.LEVEL >= 3)
        Trace.trace(TRACE_MASKD, " before setMandatory false calls");
      // Each element name is the mount prefix plus a literal suffix, passed as given, so the
      // suffixes must name the panel's elements exactly as written.
      userTaskManager.setMandatory(getMountPrefix() + "SreetAddress",
        false);
      userTaskManager.setMandatory(getMountPrefix() + "CityLocality",
        false);
      userTaskManager.setMandatory(getMountPrefix() + "PostalCode1", false);
      // The inner catch swallows verifier failures, so Back always continues and saves whatever
      // values storeAllElements managed to store.
      try {
        if (Trace.LEVEL >= 3)
          Trace.trace(TRACE_MASKD, " before storeAllElements");
        userTaskManager.storeAllElements();
      } catch (IllegalUserDataException e) {
        if (Trace.LEVEL >= 3)
          Trace.trace(TRACE_MASKD, "   backButtonHit() - storeAllElements call threw exception");
      }
      if (Trace.LEVEL >= 3)
        Trace.trace(TRACE_MASKD, " after storeAllElements");
      userTaskManager.setMandatory(getMountPrefix() + "SreetAddress", true);
      userTaskManager.setMandatory(getMountPrefix() + "CityLocality", true);
      userTaskManager.setMandatory(getMountPrefix() + "PostalCode1", true);
      if (Trace.LEVEL >= 3)
        Trace.trace(TRACE_MASKD, " after setMandatory true calls");
    } catch (TaskDefinitionException e) {
      // A TaskDefinitionException from any setMandatory call skips the rest of the try block,
      // including the later storeAllElements and setMandatory(true) calls; the state is still
      // saved below.
      if (Trace.LEVEL >= 2)
        Trace.trace(TRACE_MASKF, "   backButtonHit() - setMandatory call threw exception");
      AusMicrocodeLog ausMicroCodeEntry =
        new AusMicrocodeLog(LOG_INFO2, (short) 2);
      ausMicroCodeEntry.writeEntryFromTaskletClient();
    }
    // Save the current state.
    customerContactState.saveAdminState2(this);
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT, "<--backButtonHit()");
    return customerContactState;
  }
  
  public void prepare() {
	if (1 <= Trace.LEVEL)
		   Trace.trace(TRACE_MASKT, "-->prepare()");
  	// The data is rebuilt first because updateUTMElements reads countryCode, which
  	// updateDataBeanInfo may have just defaulted to the first country.
  	updateDataBeanInfo(true);
  	updateUTMElements();
	if (1 <= Trace.LEVEL)
		   Trace.trace(TRACE_MASKT, "<--prepare()");

  }
  
  public void setAvailCountries(List availableCountries) {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,"<->setAvailCountries()");
    // The list reference is stored as given, and the lookups and prepare() read it later.
    availCountries = availableCountries;
  }
  
  public void setCountryCode(String code) {
    // Unlike setCountryRegion, this changes only the code; the description, the subdivision and
    // the dropdowns stay the same until updateDataBeanInfo runs.
    countryCode = code;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setCountryCode(" + countryCode + ")");
  }
  
  public String getCountryCode() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getCountryCode() = " + countryCode);
    return countryCode;
  }
  
  public void setAvailSubdivisions(Map availableSubdivisions) {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,"<->setAvailSubdivisions()");
    availSubdivisions = availableSubdivisions;
  }
  public void setSubdivisionCode(String code) {
    subdivisionCode = code;
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->setSubdivisionCode(" + subdivisionCode + ")");
  }
  public String getSubdivisionCode() {
    if (Trace.LEVEL >= 1)
      Trace.trace(TRACE_MASKT,
        "<->getSubdivisionCode() = " + subdivisionCode);
    return subdivisionCode;
  }
  
  /**
   * Update dropdown lists to display current locale data.
   */
  private void updateDataBeanInfo(boolean refreshCountries) {
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT,
        "-->updateDataBeanInfo(" + refreshCountries + ")");

    // Set Countries dropdown list.
    int size = 0;
    // countries are rebuilt only when preparing the panel, not on a country change
    if (refreshCountries) {
      // Builds one descriptor per available country, in list order. With three countries and an
      // empty countryCode, for example, the array gets three entries and entry 0 supplies both the
      // code and the description. A code that is not in the list gives the description "".
      size = availCountries.size();
      if (size > 0) {
        m_vdCountryRegion = new ValueDescriptor[size];
        for (int i=0; i<size; i++) {
          String desc =
            ((DisplayableCountry) availCountries.get(i)).getDescription();
          m_vdCountryRegion[i] =
            new ValueDescriptor(null, desc);
        }
          if (countryCode.equals("")) {
            // no country set yet, default to the first available one
            DisplayableCountry firstCtry = (DisplayableCountry)availCountries.get(0);
            countryCode = firstCtry.getIsoCode();
            m_sCountryRegion = firstCtry.getDescription();
          } else {
            m_sCountryRegion = getCountryDesc(countryCode);
          }
      } else {
        // no countries available
        countryCode = "";
        m_vdCountryRegion = new ValueDescriptor[] {};
        m_sCountryRegion = "";
      }
    }
    // This part runs on every call, so a country change always rebuilds the state list for the
    // current countryCode.
    if (availSubdivisions.containsKey(countryCode)) {
      List subdivisions = (List) availSubdivisions.get(countryCode);
      size = subdivisions.size();
      m_vdStateProvince = new ValueDescriptor[size];
      for (int i=0; i<size; i++) {
        String desc =
          ((DisplayableSubdivision) subdivisions.get(i)).getDescription();
        m_vdStateProvince[i] =
          new ValueDescriptor(null, desc);
      }
        // An empty subdivision code, for example after setCountryRegion cleared it, selects the
        // first subdivision of the country.
        if (subdivisionCode.equals("")) {
          // no subdivision set yet, default to the first available one
          DisplayableSubdivision firstSub = (DisplayableSubdivision)subdivisions.get(0);
          subdivisionCode = firstSub.getIsoCode();
          m_sStateProvince = firstSub.getDescription();
        } else {
          // A code that is not listed under this country gives the description "".
          m_sStateProvince = getSubdivisionDesc(countryCode, subdivisionCode);
        }
    } else {
      // may be no subdivisions
      subdivisionCode = "";
      // A country without an entry in the map gets an empty state list and an empty selection.
      m_vdStateProvince = new ValueDescriptor[] {};
      m_sStateProvince = "";
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT,
        "<--updateDataBeanInfo()");
  }

  /**
* Update UTM elements to reflect changes to data in the beans.
   */
  private void updateUTMElements() {
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "-->updateUTMElements()");

    // When userTaskManager is null, only the bean data is updated and no element is touched.
    if (userTaskManager != null) {
      // Update subdivision (state) related elements.
      String mountPrefix = getMountPrefix();
      // The StateProvince element is enabled exactly when the map has an entry for the current
      // country; refreshElement then redisplays it with the list just built.
      boolean berr = availSubdivisions.containsKey(countryCode);
      if (berr) {
        userTaskManager.setEnabled(mountPrefix + "StateProvince", true);
      } else {
        userTaskManager.setEnabled(mountPrefix + "StateProvince", false);
      }
      userTaskManager.refreshElement(mountPrefix + "StateProvince");
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "<--updateUTMElements()");
  }
  /**
   * Linear search by description in which the first match wins, so a duplicate description always
   * maps to the earlier code; no match returns "".
   */
  private String getCountryCode(String countryDescription) {
    String ctryCode = "";
    DisplayableCountry aCountry;
    Iterator it = availCountries.iterator();
    while (it.hasNext()) {
      aCountry = (DisplayableCountry) it.next();
      if (aCountry.getDescription().equals(countryDescription)) {
        ctryCode = aCountry.getIsoCode();
        break;
      }
    }
    return ctryCode;
  }
  /**
   * The reverse lookup, from ISO code to description, by the same linear search; an unknown code
   * returns "".
   */
  private String getCountryDesc(String countryCode) {
    String ctryDesc = "";
    DisplayableCountry aCountry;
    Iterator it = availCountries.iterator();
    while (it.hasNext()) {
      aCountry = (DisplayableCountry) it.next();
      if (aCountry.getIsoCode().equals(countryCode)) {
        ctryDesc = aCountry.getDescription();
        break;
      }
    }
    return ctryDesc;
  }
  /**
   * Searches only the list stored under countryCode; a missing country key or an unmatched
   * description returns "".
   */
  private String getSubdivisionCode(String countryCode, String stateDescription) {
    String subCode = "";
    DisplayableSubdivision aSubdivision;
    if (availSubdivisions.containsKey(countryCode)) {
      List subdivisions = (List) availSubdivisions.get(countryCode);
      Iterator it = subdivisions.iterator();
      while (it.hasNext()) {
        aSubdivision = (DisplayableSubdivision) it.next();
        if (aSubdivision.getDescription().equals(stateDescription)) {
          subCode = aSubdivision.getIsoCode();
          break;
        }
      }
    }
    return subCode;
  }
  /**
   * Maps a subdivision code back to its description within one country's list; a missing country
   * key or an unmatched code returns "".
   */
  private String getSubdivisionDesc(String countryCode, String subCode) {
    String subDesc = "";
    DisplayableSubdivision aSubdivision;
    if (availSubdivisions.containsKey(countryCode)) {
      List subdivisions = (List) availSubdivisions.get(countryCode);
      Iterator it = subdivisions.iterator();
      while (it.hasNext()) {
        aSubdivision = (DisplayableSubdivision) it.next();
        if (aSubdivision.getIsoCode().equals(subCode)) {
          subDesc = aSubdivision.getDescription();
          break;
        }
      }
    }
    return subDesc;
  }
} // class AdministratorBean2
