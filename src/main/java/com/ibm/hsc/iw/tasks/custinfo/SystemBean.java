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

///////////////////////////////////////////////////////////////////////////////
//
// Module Name:  SystemBean.java
//
// Description:  Displays the elements in the System panel and stores the user
//               input.
//
// ----------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////

public class SystemBean extends WizardTaskBean implements
        CustomerContactConstants
{
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private static final String TRACE_MASKD = "JIWZSYBD";

    private static final String TRACE_MASKF = "JIWZSYBF";

    private static final String TRACE_MASKT = "JIWZSYBT";

    // Hold a reference to the CustomerContactState
    private CustomerContactState customerContactState;

    // Determines if the Administrator mailing address should be used.
    private boolean m_bUseAdminMailingAddress;

    // Holds the street address.
    private String m_sStreetAddress;

    // Holds the second street address.
    private String m_sStreetAddress2;

    // Holds the city locality.
    private String m_sCityLocality;

    // Holds the country region
    private String m_sCountryRegion;

    // Holds the collection of ValueDescriptors that populate the m_sCountryRegion drop
    // down list.
    private transient ValueDescriptor[] m_vdCountryRegion = new ValueDescriptor[0];

    // Holds the state or province description
    private String m_sStateProvince;

    // Holds the collection of ValueDescriptors that populate the m_sStateProvince drop
    // down list.
    private transient ValueDescriptor[] m_vdStateProvince = new ValueDescriptor[0];

    // Holds the postal code.
    private String m_sPostalCode;

    // Holds the modem number.
    private String m_sModemNumber;

    // Holds the list of available countries.
    private List availCountries;

    // Holds the selected country code.
    private String countryCode = "";

    // Holds the map of available subdivisions keyed by country code.
    private Map availSubdivisions;

    // Holds the selected subdivision code.
    private String subdivisionCode = "";

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    // Constructor
    public SystemBean(Object initObject)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->SystemBean()");

        CustomerContactInit custInit = (CustomerContactInit) initObject;
        customerContactState = custInit.getCustomerContactState();

        // Retrieve the CustomerInfoData object and initialize the panel bean
        // with the CIM row values.
        CustomerInfoData customerInfoData = custInit.getCustomerInfoData();

        // Get the countries and subdivisions supported by this app
        // from the CustomerContactInit object.
        availCountries = custInit.getAvailableCountries();
        // availSubdivisions must be set before the setters below, because
        // setUseAdminMailingAddress() reaches updateUTMElements(), which reads it.
        availSubdivisions = custInit.getAvailableSubdivisions();

        // Load the bean properties with initial values
        setUseAdminMailingAddress(customerInfoData.isSystemUseAdminAddr());
        setStreetAddress(customerInfoData.getSystemStreetAddr());
        setStreetAddress2(customerInfoData.getSystemStreetAddr2());
        setCityLocality(customerInfoData.getSystemCity());
        
        // set the configured country code, or default to the country code
        // from the customer's locale
        if (customerInfoData.getSystemCountryCode().equals("")) {
            // A stored country code of "" falls back to the country of the customer's locale.
            setCountryCode(custInit.getLocale().getCountry());
        }
        else {
            setCountryCode(customerInfoData.getSystemCountryCode());
        }
        
        // Set after the country, since subdivision codes are only looked up under the current
        // country code.
        setSubdivisionCode(customerInfoData.getSystemSubdivisionCode());
        setPostalCode(customerInfoData.getSystemPostalCode());
        setModemNumber(customerInfoData.getSystemModemNumber());

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--SystemBean()");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter/Setter Methods For The Elements In The Panel
    ///////////////////////////////////////////////////////////////////////////

    // Checkbox used to determine if the administrator address should be used
    public void setUseAdminMailingAddress(boolean b)
            throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->setUseAdminMailingAddress()");
        }

        m_bUseAdminMailingAddress = b;
        // Update the enabled state of the elements
        updateUTMElements();

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--setUseAdminMailingAddress()");
        }
    }

    public boolean isUseAdminMailingAddress()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->isUseAdminMailingAddress()");
        }
        return m_bUseAdminMailingAddress;
    }

    // Entry Field For Street Address
    public void setStreetAddress(String s) throws IllegalUserDataException
    {
        m_sStreetAddress = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setStreetAddress(" + m_sStreetAddress
                    + ")");
        }
    }

    public String getStreetAddress()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getStreetAddress() = "
                    + m_sStreetAddress);
        }
        return m_sStreetAddress;
    }

    // Entry Field For Second Street Address
    public void setStreetAddress2(String s) throws IllegalUserDataException
    {
        m_sStreetAddress2 = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setStreetAddress2("
                    + m_sStreetAddress2 + ")");
        }
    }

    public String getStreetAddress2()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getStreetAddress2() = "
                    + m_sStreetAddress2);
        }
        return m_sStreetAddress2;
    }

    // Entry Field For City Locality
    public void setCityLocality(String s) throws IllegalUserDataException
    {
        m_sCityLocality = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setCityLocality(" + m_sCityLocality
                    + ")");
        }
    }

    public String getCityLocality()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getCityLocality() = "
                    + m_sCityLocality);
        }
        return m_sCityLocality;
    }

    // Selection Field To Choose A Country
    public ValueDescriptor[] getCountryRegionList()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getCountryRegionList()");
        }
        return (m_vdCountryRegion);
    }

    /**
     * Changing the country resets the subdivision code, so the rebuild below falls back to the
     * first subdivision of the new country instead of keeping a code from the old one.
     */
    public void setCountryRegion(String s) throws IllegalUserDataException
    {
        m_sCountryRegion = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->setCountryRegion(" + m_sCountryRegion
                    + ")");
        }

        // The description is mapped back to its ISO code through availCountries; a description not
        // in the list gives "".
        countryCode = getCountryCode(s);
        subdivisionCode = "";
        // Passing false rebuilds only the subdivision list; the country list is rebuilt only on
        // activation, in prepare().
        updateDataBeanInfo(false);
        // Called after the rebuild because the enabled state of StateProvince depends on whether
        // the new countryCode has subdivisions.
        updateUTMElements();

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--setCountryRegion()"
                    + " country code: " + countryCode);
        }
    }

    public String getCountryRegion()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getCountryRegion() = "
                    + m_sCountryRegion);
        }
        return m_sCountryRegion;
    }

    // Selection Field To Choose A State Or Province
    public ValueDescriptor[] getStateProvinceList()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getStateProvinceList()");
        }
        return (m_vdStateProvince);
    }

    public void setStateProvince(String s) throws IllegalUserDataException
    {
        m_sStateProvince = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->setStateProvince(" + m_sStateProvince
                    + ")");
        }

        // The lookup uses the current countryCode, so the country must be set before the state or
        // province. A description not found for that country gives "".
        subdivisionCode = getSubdivisionCode(countryCode, s);

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--setStateProvince()"
                    + " subdivision code: " + subdivisionCode);
        }
    }

    public String getStateProvince()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getStateProvince() = "
                    + m_sStateProvince);
        }
        return m_sStateProvince;
    }

    // Entry Field For Postal Code
    public void setPostalCode(String s) throws IllegalUserDataException
    {
        m_sPostalCode = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setPostalCode(" + m_sPostalCode + ")");
        }
    }

    public String getPostalCode()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getPostalCode() = " + m_sPostalCode);
        }
        return m_sPostalCode;
    }

    // Entry Field For Modem Number
    public void setModemNumber(String s) throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setModemNumber(" + m_sModemNumber
                    + ")");
        }
        m_sModemNumber = s;
    }

    public String getModemNumber()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getModemNumber() = " + m_sModemNumber);
        }
        return m_sModemNumber;
    }

    @Override
    public void load()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Panel Actions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Event Handler for Panel based actions
     */
    public void panelAction(TaskActionEvent e)
    {

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->panelAction() : " + "\n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: "
                    + e.getCurrentElement() + "\n\tElementName   : " + e.getElementName() + "\n\tActionCommand : "
                    + e.getActionCommand());
        }
        
        if (2 <= Trace.LEVEL)
        {
           Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        }
        new AusMicrocodeLog(LOG_INFO1, (short) 1).writeEntryFromTaskletClient();
       
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--panelAction(...)");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Wizard Button Actions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Save data and request the state to save
     */
    @Override
    public Serializable nextButtonHit() throws WizardTaskException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->nextButtonHit()");

        // Tell user task manager to save the data from the elements
        try
        {
            // Elements are stored before validation, so the checks below read the values the user
            // entered on the panel.
            userTaskManager.storeAllElements();
        }
        catch (IllegalUserDataException e1)
        {
            // A failed store stops the wizard without a title or message.
            throw new WizardTaskException(null, null, false);
        }

        // Verify that required fields have been completed
        if (!m_bUseAdminMailingAddress)
        {
            if (getStreetAddress().trim().equals(""))
            {
                String titleTxt = "REQUIRED_FIELD_ERROR_TITLE";
                LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", titleTxt, null);
                HSCLocalizableMsg msg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0505", null);
                throw new WizardTaskException(title, msg);
            }
            if (getCityLocality().trim().equals(""))
            {
                String titleTxt = "REQUIRED_FIELD_ERROR_TITLE";
                LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", titleTxt, null);
                HSCLocalizableMsg msg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0506", null);
                throw new WizardTaskException(title, msg);
            }
            if (getPostalCode().trim().equals(""))
            {
                String titleTxt = "REQUIRED_FIELD_ERROR_TITLE";
                LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", titleTxt, null);
                HSCLocalizableMsg msg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0507", null);
                throw new WizardTaskException(title, msg);
            }
        }
        // Ask the state to save all the panels data
        customerContactState.saveSystemState(this);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--nextButtonHit()");
        return customerContactState;
    }

    /**
     * Save data and request the state to save
     */
    @Override
    public Serializable backButtonHit()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-->backButtonHit()");

        // Tell user task manager to save the data from the elements without
        // validating the data.  We need to make certain non null elements
        // NOT mandatory on the back hit
        try
        {
            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, " before setMandatory false calls");

            // The required elements are made non-mandatory for the moment, so storeAllElements()
            // can keep partly filled data while going back.
            userTaskManager.setMandatory(getMountPrefix() + "StreetAddress", false);
            userTaskManager.setMandatory(getMountPrefix() + "CityLocality1", false);
            userTaskManager.setMandatory(getMountPrefix() + "PostalCode", false);

            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, " before storeAllElements");
            try
            {
                // A store failure is traced and ignored, so going back always goes on.
                userTaskManager.storeAllElements();
            }
            catch (IllegalUserDataException ex)
            {
                if (Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, " storeAllElements call threw exception");
            }

            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, " after storeAllElements");

            // reset mandatory flag
            userTaskManager.setMandatory(getMountPrefix() + "StreetAddress", true);
            userTaskManager.setMandatory(getMountPrefix() + "CityLocality1", true);
            userTaskManager.setMandatory(getMountPrefix() + "PostalCode", true);

            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, " after setMandatory true calls");
        }
        catch (TaskDefinitionException ex)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, " setMandatory call threw exception: " + ex);
            // The back button has been requested. Just log microcode and continue.
            new AusMicrocodeLog(LOG_INFO3, (short) 2).writeEntryFromTaskletClient();
        }

        // Ask the state to save all the panels data
        customerContactState.saveSystemState(this);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<--backButtonHit()");
        return customerContactState;
    }

    @Override
    public void prepare()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->prepare()");
        }

        // Update the enabled states of the data elements
        updateDataBeanInfo(true);
        updateUTMElements();

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--prepare()");
        }
    }

    /**
     * Sets the available countries.
     * 
     * @param ac List of DisplayableCountry elements.
     */
    public void setAvailCountries(List ac)
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setAvailCountries()");
        }
        availCountries = ac;
    }
    
    /**
     * Sets the country code.
     * 
     * @param c ISO country code.
     */
    public void setCountryCode(String c)
    {
        countryCode = c;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setCountryCode("+ countryCode + ")");
        }
    }

    /**
     * Gets the country code.
     * 
     * @return String ISO Country Code.
     */
    public String getCountryCode()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getCountryCode() = "
                    + countryCode);
        }
        return countryCode;
    }

    /**
     * Sets the available subdivisions.
     * 
     * @param s Map of DisplayableSubdivision lists with country code as the key.
     */
    public void setAvailSubdivisions(Map s)
    {
        availSubdivisions = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setAvailSubdivisions()");
        }
    }
    
    /**
     * Sets the subdivision code.
     * 
     * @param s String State/Province ISO Subdivision Code.
     */
    public void setSubdivisionCode(String s)
    {
        subdivisionCode = s;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->setSubdivisionCode("+ subdivisionCode + ")");
        }
    }

    /**
     * Gets the subdivision code.
     * 
     * @return String State/Province ISO Subdivision Code.
     */
    public String getSubdivisionCode()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<->getSubdivisionCode() = "
                    + subdivisionCode);
        }
        return subdivisionCode;
    }

    /**
     * Updates the data bean model.  Populates the Country drop list and
     * Subdivision drop list elements from the supplied collections.
     * 
     * @param first True if this method is being called on activation, false
     *              otherwise.
     */
    private void updateDataBeanInfo(boolean first)
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->updateDataBeanInfo("
                    + first + ")");
        }
        
        if (first)
        {
            int numC = availCountries.size();
            // Load the country region array
            if (numC > 0)
            {
                m_vdCountryRegion = new ValueDescriptor[numC];

                // Populate the country list
                for (int i=0; i < numC; i++)
                {
                    String countryDesc = ((com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry)availCountries.get(i)).getDescription();
                    m_vdCountryRegion[i] = new ValueDescriptor(null, countryDesc);
                }
                // If country code is currently empty set to first country in list
                if (countryCode.equals(""))
                {
                    com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry country =
                        (DisplayableCountry)availCountries.get(0);
                    countryCode = country.getIsoCode();
                    m_sCountryRegion = country.getDescription();
                }
                else
                {
                    // A code with no match in availCountries leaves the selected description as ""
                    // while countryCode keeps its value.
                    m_sCountryRegion = getCountryDesc(countryCode);
                }        
            }
            else
            {
                countryCode = "";
                m_vdCountryRegion = new ValueDescriptor[0];
                m_sCountryRegion = "";
            }
        }
        
        // Populate subdivisions list based on selected country code
        if (availSubdivisions.containsKey(countryCode))
        {
            List subList = (List)availSubdivisions.get(countryCode);
            int numS = subList.size();
            m_vdStateProvince = new ValueDescriptor[numS];

            for (int j=0; j < numS; j++)
            {
                String subDesc = ((com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision)subList.get(j)).getDescription();
                m_vdStateProvince[j] = new ValueDescriptor(null, subDesc);
            }
            // If currently empty set to the first subdivision in list
            if (subdivisionCode.equals(""))
            {
                com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision subdivision =
                    (DisplayableSubdivision)subList.get(0);
                subdivisionCode = subdivision.getIsoCode();
                m_sStateProvince = subdivision.getDescription();
            }
            else
            {
                // A stored code not in this country's list leaves the description as "" and keeps
                // the code.
                m_sStateProvince = getSubdivisionDesc(countryCode, subdivisionCode);
            }    
        }
        else
        {
            subdivisionCode = "";
            m_vdStateProvince = new ValueDescriptor[0];
            m_sStateProvince = "";
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--updateDataBeanInfo()");
        }
    }
    
    /**
     * Updates the UTM state of the elements.  Must be called when any of the
     * checkboxes or lists change.
     */
    private void updateUTMElements()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-->updateUTMElements()");
        }

        // userTaskManager can still be null while the constructor runs its setters. In that case
        // only the fields are set and no element is touched.
        if(userTaskManager != null)
        {
            // Get the prefix for the elements on this page.
            String prefix = getMountPrefix();
            
            // While the administrator mailing address is used, all address elements are disabled.
            // nextButtonHit() also skips its required-field checks then.
            if (m_bUseAdminMailingAddress)
            {
                userTaskManager.setEnabled(prefix + "StreetAddress", false);
                userTaskManager.setEnabled(prefix + "StreetAddress2", false);
                userTaskManager.setEnabled(prefix + "CityLocality1", false);
                userTaskManager.setEnabled(prefix + "CountryRegion", false);
                userTaskManager.setEnabled(prefix + "StateProvince", false);
                userTaskManager.setEnabled(prefix + "PostalCode", false);
            }
            else
            {
                userTaskManager.setEnabled(prefix + "StreetAddress", true);
                userTaskManager.setEnabled(prefix + "StreetAddress2", true);
                userTaskManager.setEnabled(prefix + "CityLocality1", true);
                userTaskManager.setEnabled(prefix + "CountryRegion", true);
                
                if (availSubdivisions.containsKey(countryCode))
                {
                    userTaskManager.setEnabled(prefix + "StateProvince", true);
                }
                else
                {
                    // Disable control if country contains no subdivisions (includes blank)
                    userTaskManager.setEnabled(prefix + "StateProvince", false);
                }
                
                userTaskManager.setEnabled(prefix + "PostalCode", true);
            }

            // Refresh all elements that we enabled or disabled.
            userTaskManager.refreshElement(prefix + "StreetAddress");
            userTaskManager.refreshElement(prefix + "StreetAddress2");
            userTaskManager.refreshElement(prefix + "CityLocality1");
            userTaskManager.refreshElement(prefix + "CountryRegion");
            userTaskManager.refreshElement(prefix + "StateProvince");
            userTaskManager.refreshElement(prefix + "PostalCode");
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<--updateUTMElements()");
        }
    }
    
    /**
     * Return the ISO country code identified by the supplied country description.
     * 
     * @param desc The description of a country.
     * @return ISO country code.
     */
    private String getCountryCode(String desc)
    {
        String code = "";
        
        Iterator iter = availCountries.iterator();
        while (iter.hasNext())
        {
            com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry country =
                (DisplayableCountry)iter.next();
            if (country.getDescription().equals(desc))
            {
                code = country.getIsoCode();
                break;
            }
        }
        return code;
    }
    
    /**
     * Return the country description identified by the supplied ISO country code.
     * 
     * @param code ISO country code.
     * @return The description of a country.
     */
    private String getCountryDesc(String code)
    {
        String desc = "";
        
        Iterator iter = availCountries.iterator();
        while (iter.hasNext())
        {
            com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry country =
                (DisplayableCountry)iter.next();
            if (country.getIsoCode().equals(code))
            {
                desc = country.getDescription();
                break;
            }
        }
        return desc;
    }
    
    /**
     * Return the ISO subdivision code identified by the supplied country code and
     * subdivision description.
     * 
     * @param country ISO country code.
     * @param desc The description of a subdivision.
     * @return String ISO subdivision code.
     */
    private String getSubdivisionCode(String country, String desc)
    {
        String code = "";
        
        if (availSubdivisions.containsKey(country))
        {
            Iterator iter = ((List)availSubdivisions.get(country)).iterator();
            while (iter.hasNext())
            {
                com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision subd =
                    (DisplayableSubdivision)iter.next();
                if (subd.getDescription().equals(desc))
                {
                    code = subd.getIsoCode();
                    break;
                }
            }
        }
        return code;
    }
    
    /**
     * Return the subdivision description for the supplied country and subdivision
     * ISO codes.
     * 
     * @param country ISO country code.
     * @param code String ISO subdivision code.
     * @return The description of a subdivision.
     */
    private String getSubdivisionDesc(String country, String code)
    {
        String desc = "";
        
        if (availSubdivisions.containsKey(country))
        {
            Iterator iter = ((List)availSubdivisions.get(country)).iterator();
            while (iter.hasNext())
            {
                com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision subd =
                    (DisplayableSubdivision)iter.next();
                if (subd.getIsoCode().equals(code))
                {
                    desc = subd.getDescription();
                    break;
                }
            }
        }
        return desc;
    }

}
