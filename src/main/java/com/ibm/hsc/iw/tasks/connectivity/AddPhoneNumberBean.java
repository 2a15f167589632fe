/*
 * Backs a pop-up wizard panel that builds one new phone entry, either typed freely or started from
 * a predefined number found by country and subdivision. The constructor copies the dial prefix,
 * country list, subdivision map, codes and predefined numbers from the primer, and prepare turns
 * them into drop-down and table arrays (updateDataBeanInfo) and pushes them to the view
 * (updateUTMElements). Choosing a country or state sends a PhoneNumberRequest through callTask,
 * replaces the predefined list and rebuilds the arrays. Choosing a table row copies that entry
 * into the number and comment fields. The Add button closes with an AddEditPhoneInfo, and Cancel
 * disposes without returning data.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AddPhoneNumberBean Bean class.
 */

public class AddPhoneNumberBean extends WizardPopUpBean implements ConnectivityConstants
{    
	/** Trace masks */
	private static final String TRACE_MASKT		= "JIWZAPNT";
	/**
	 * Used for failure traces, such as unknown panel events and callTask exceptions; TRACE_MASKT
	 * covers method entry and exit.
	 */
	private static final String TRACE_MASKF		= "JIWZAPNF";
	/**
	 * Used for the data returned by callTask.
	 */
	private static final String TRACE_MASKD		= "JIWZAPND";

	/** Data referenced from primer object */
	private List	 		availCountries;			// List(DisplayableCountry)
	/**
	 * Empty means no country was chosen, and updateDataBeanInfo then defaults to the first country
	 * in availCountries.
	 */
	private String			countryCode				= "";
	/**
	 * Keyed by country ISO code. A country with no key has no subdivisions, and its state
	 * drop-down is cleared and disabled.
	 */
	private Map	 			availSubdivisions;		// Map(String key, List(DisplayableSubdivision))
	/**
	 * Empty makes updateDataBeanInfo fall back to the first subdivision of the current country.
	 */
	private String			subdivisionCode			= "";
	/**
	 * Row i of the table is built from element i, so a table selection index reads this list
	 * directly.
	 */
	private List			availPredefinedNumbers;	// List(PhoneInfo)
	
	/** Records last Predefined Phone Info selected by user */
	private PhoneInfo 		lastSelectedPredefinedInfo;	

	/** Data referenced from View - var names and type must match View API */
	private String 					m_sCountryRegion 				= "";
	/**
	 * Holds descriptions only (value null), so the view hands back a description, which
	 * getCountryCode maps to an ISO code.
	 */
	private ValueDescriptor[] 		m_vdCountryRegion				= new ValueDescriptor[0];

	/**
	 * Description of the chosen subdivision, mapped back to a code by getSubdivisionCode.
	 */
	private String 					m_sStateProvince 				= "";
	private ValueDescriptor[] 		m_vdStateProvince				= new ValueDescriptor[0];
	
	/**
	 * One row per predefined number: column 0 is the predefined number, column 1 its description.
	 */
	private ItemDescriptor[][]	 	m_idPredefinedNumbersTable		= new ItemDescriptor[0][0];
	private ColumnDescriptor[] 		m_cdPredefinedNumbersTableStructure = new ColumnDescriptor[0];
	/**
	 * Holds zero or one index; only the first element is read.
	 */
	private int[] 					m_iPredefinedNumbersTableSelection = new int[0];
	
	/**
	 * Passed back unchanged to the caller inside AddEditPhoneInfo.
	 */
	private String 					m_sDialPrefix					= "";
	private String 					m_sPhoneNumber					= "";
	private String 					m_sComment						= "";
	
    /**
     * Constructor.
     *
     * @param primer the primer object
     */
    public AddPhoneNumberBean(Object primer)
    {
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> AddPhoneNumberBean()");

    	setBeanName("com.ibm.hsc.iw.tasks.connectivity.AddPhoneNumberBean");
    	
    	// A primer of any other type fails this cast with ClassCastException.
    	AddPhonePrimer primerObj = (AddPhonePrimer) primer;
    	setDialPrefix(primerObj.getDialPrefix());
    	setAvailCountries(primerObj.getAvailCountries());    	
    	setCountryCode(primerObj.getCountryCode());
    	setAvailSubdivisions(primerObj.getAvailSubdivisions());
    	setSubdivisionCode(primerObj.getSubdivCode());
    	// Only fields are set here; the view arrays are first built in prepare.
    	setAvailPredefinedNumbers(primerObj.getPredefinedNumbers());

    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- AddPhoneNumberBean()");
    }

    /*********************************************************************************************
     * Bean -> Overrides from FunctionBean
     *********************************************************************************************/
    /**
     * @see com.ibm.ui.framework.beans.FunctionBean#load()
     */
    @Override
    public void load()
    {
    	// Nothing to load, since the constructor already took all data from the primer.
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> load()");
    }
    
    /**
	 * @see com.ibm.ui.framework.beans.FunctionBean#prepare()
	 */
	@Override
	public void prepare()
	{
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> prepare()");
		
		// True is passed only here, so the country list is built once for the life of the panel.
		updateDataBeanInfo(true);
		// Pushes the new arrays to the view and copies the default row 0 into the phone number and
		// comment fields.
		updateUTMElements(false);
		
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- prepare()");
	}
	
    /*********************************************************************************************
     * Bean -> Overrides from UserAdapter
     *********************************************************************************************/
    /**
     * @see com.ibm.ui.framework.beans.UserAdapter#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction( TaskActionEvent ae )
    {
        try
        {
            if ( 1 <= Trace.LEVEL )  Trace.trace( TRACE_MASKT,"-> panelAction(" + ae + ")" );

            String sAEN = ae.getElementName();
            String sAct = ae.getActionCommand();
            
            // Matched by suffix so the check holds whatever mount prefix the element name carries;
            // it is tested before the action command.
            if ( sAEN.endsWith("AddButton") )	// Add button finishes the Add wizard.
            {	                       
                // Writes the view's current values through the setters, so an invalid phone number
                // throws IllegalUserDataException here, before any result is built.
                userTaskManager.storeAllElements();
                
                PhoneInfo newPhoneInfo = createNewPhoneInfo();
                // The second argument is null; only the new record is passed back.
                AddEditPhoneInfo out = new AddEditPhoneInfo(getDialPrefix(), (PhoneInfo) null, newPhoneInfo);
                close(out);
            }
            else if (sAct.equals("CANCEL"))
            {
                // Prevent any of the data entries made from being posted back 
                dispose();
            }
            else
            {
            	// Any other event leaves the panel open and only writes an info entry to the
            	// microcode log.
            	if ( 2 <= Trace.LEVEL )  Trace.trace( TRACE_MASKF,"Unknown element" );
            	// Log to microcode logs but continue anyway.
            	AusMicrocodeLog mcLog = new AusMicrocodeLog(LOG_INFO_PHONE_NUMBER_ADD, (short) 1);
            	mcLog.writeEntryFromTaskletClient();
            }
        }
        catch (IllegalUserDataException e)
        {
            // This is a user error on input data and must not dispose the task element.
        	// In HTML, the exception is rethrown to the framework.
        	if (CommonSystem.getCommonSystem().isUsingHTML()) {
        		// Outside HTML the exception is swallowed, so the panel stays open with the user's
        		// input.
        		throw e;
        	}
        }
        catch ( Exception e )
        {
            // Log exception to microcode logs.
        	AusMicrocodeLog mcLog = new AusMicrocodeLog(LOG_INFO_PHONE_NUMBER_ADD, (short) 1, e);
        	mcLog.writeEntryFromTaskletClient();
        	// Any other failure is logged with the exception attached and the panel is disposed,
        	// dropping the input.
        	dispose();
        }
        finally
        {
            if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT,"<- panelAction()");
        }
    }

    /*********************************************************************************************
     * Bean -> BeanInfo arrangement methods.
     *********************************************************************************************/
    public Capabilities getCapabilities()
    {
    	return null;
    }
   
    public ValueDescriptor[] getCountryRegionList()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getCountryRegionList()");
    	// Built once in prepare and not rebuilt when the country changes.
    	return m_vdCountryRegion;
    }
    
    public void setCountryRegion( String sCountryRegion )
    	throws IllegalUserDataException
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> setCountryRegion(" + sCountryRegion + ")");
    	
    	m_sCountryRegion = sCountryRegion;
    	// The view supplies a description; a description not in availCountries yields an empty
    	// code.
    	countryCode = getCountryCode(m_sCountryRegion);
    	    	
    	// Resets the subdivision to the first one of the new country, so a code from the previous
    	// country is never used. For a country mapped to [A, B], subdivisionCode becomes A's ISO
    	// code; a country missing from the map gives an empty code. Each list in the map must hold
    	// at least one entry, since get(0) is read.
    	if (availSubdivisions.containsKey(countryCode)) {
    		subdivisionCode = ((DisplayableSubdivision)((List)availSubdivisions.get(countryCode)).get(0)).getIsoCode();	// choose first subdivision in list
    	}
    	else {
    		subdivisionCode = "";
    	}
    	
    	try
		{
			// Replaces the predefined list with the callTask result. If callTask throws, the old
			// list and arrays stay, while countryCode and subdivisionCode already hold the new
			// values.
			availPredefinedNumbers = 
				(List)callTask(new PhoneNumberRequest(countryCode, subdivisionCode));
			
    		// False keeps the country list; subdivisions and table are rebuilt and the selection
    		// resets to row 0 when rows exist.
    		updateDataBeanInfo(false);
    		// Refreshes the view and fills phone number and comment from the new first row,
    		// overwriting what the user typed.
    		updateUTMElements(false);
    		if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "callTask(...) returned " + availPredefinedNumbers + ".");
		}
		catch (WizardTaskException e)
		{
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "callTask(...) threw exception : ", e);
		}
    	
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- setCountryRegion()");
    }

    public String getCountryRegion()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getCountryRegion() " + m_sCountryRegion);
    	return m_sCountryRegion;
    }
    
    public ValueDescriptor[] getStateProvinceList()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getStateProvinceList()");
    	return m_vdStateProvince;
    }

    public void setStateProvince( String sStateProvince )
        throws IllegalUserDataException
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> setStateProvince(" + sStateProvince + ")");
    	
    	m_sStateProvince = sStateProvince;
    	// A description not found for the current country gives an empty code. The request then
    	// goes out with that empty code, and updateDataBeanInfo falls back to the first
    	// subdivision for display.
    	subdivisionCode = getSubdivisionCode(countryCode, m_sStateProvince);
    	
    	try
		{
			// Same refresh path as in setCountryRegion, keyed by the current country and new
			// subdivision.
			availPredefinedNumbers = 
				(List)callTask(new PhoneNumberRequest(countryCode, subdivisionCode));
			
    		updateDataBeanInfo(false);
    		updateUTMElements(false);
    		if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "callTask(...) returned " + availPredefinedNumbers + ".");
		}
		catch (WizardTaskException e)
		{
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "callTask(...) threw exception : ", e);
		}
    	
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- setStateProvince()");
    }

    public String getStateProvince()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getStateProvince() = " + m_sStateProvince);
    	return m_sStateProvince;
    }

    public void setPredefinedNumbersTableSelection( int[] iaPredefinedNumbersTableSelection )
    	throws IllegalUserDataException
    {    	
		if ( 1 <= Trace.LEVEL )
		{
			if ((iaPredefinedNumbersTableSelection != null) && iaPredefinedNumbersTableSelection.length > 0) {
		        Trace.trace(TRACE_MASKT,"-> setPredefinedNumbersTableSelection(" + iaPredefinedNumbersTableSelection[0] + ")");
			}
			else {
		        Trace.trace(TRACE_MASKT,"-> setPredefinedNumbersTableSelection(none)");
			}
		}
    	
        // Stored as given; updateUTMElements reads its length, so it is expected to be non-null.
        m_iPredefinedNumbersTableSelection = iaPredefinedNumbersTableSelection;
        // Copies the selected row's number and description into the phone number and comment
        // fields, replacing any typed values.
        updateUTMElements(false);
        
        if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- setPredefinedNumbersTableSelection()");
    }

    public int[] getPredefinedNumbersTableSelection()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPredefinedNumbersTableSelection()");
    	return m_iPredefinedNumbersTableSelection;
    }

    public void setPredefinedNumbersTableRowAt( int index, ItemDescriptor[] id )
    	throws IllegalUserDataException
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setPredefinedNumbersTableRowAt()");
    	// The index must lie within the table built by updateDataBeanInfo, or
    	// ArrayIndexOutOfBoundsException is thrown.
    	m_idPredefinedNumbersTable[index] = id;
    }

    public ItemDescriptor[] getPredefinedNumbersTableRowAt( int index )
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPredefinedNumbersTableRowAt()");
    	return m_idPredefinedNumbersTable[index];
    }

    public int getPredefinedNumbersTableRowCount()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPredefinedNumbersTableRowCount()");
    	return m_idPredefinedNumbersTable.length;
    }

    public int getPredefinedNumbersTableRowStatus()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPredefinedNumbersTableRowStatus()");
    	// The same status is returned for every row, whatever its index or content.
    	return 3;
    }

    public ColumnDescriptor[] getPredefinedNumbersTableRowStructure()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPredefinedNumbersTableRowStructure()");
    	// Always the empty array set in updateDataBeanInfo.
    	return m_cdPredefinedNumbersTableStructure;
    }

    public void setDialPrefix( String sDialPrefix ) throws IllegalUserDataException
    {   
    	m_sDialPrefix = sDialPrefix;
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setDialPrefix(" + sDialPrefix + ")");
    }

    public String getDialPrefix()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getDialPrefix() " + m_sDialPrefix);
    	return m_sDialPrefix;
    }

    public void setPhoneNumber( String sPhoneNumber )
    	throws IllegalUserDataException
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> setPhoneNumber(" + sPhoneNumber + ")");
    	
    	// Trimmed before validation, so surrounding spaces neither fail the check nor get stored;
    	// a null argument throws NullPointerException.
    	m_sPhoneNumber = sPhoneNumber.trim();
    	LocalizableText notAllowedPhrase = 
    		PhoneInfo.validatePhoneNumber(m_sPhoneNumber);
    	// validatePhoneNumber returns null for an accepted number, otherwise the phrase becomes
    	// the exception message. The rejected value is already stored in m_sPhoneNumber when this
    	// throws.
    	if (notAllowedPhrase != null)    	
    	{
    		throw new IllegalUserDataException(notAllowedPhrase.toString());
    	}
    	
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- setPhoneNumber()");
    }

    public String getPhoneNumber()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getPhoneNumber() " + m_sPhoneNumber);
    	return m_sPhoneNumber;
    }

    public void setComment( String sComment ) throws IllegalUserDataException
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setComment(" + sComment + ")");
    	// Stored untrimmed; createNewPhoneInfo trims it when building the result.
    	m_sComment = sComment;
    }

    public String getComment()
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> getComment() = " + m_sComment);
    	return m_sComment;
    }
   
    /*********************************************************************************************
     * Bean -> Other methods
     *********************************************************************************************/
    public void setAvailCountries(List aCountries) {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setAvailCountries(size=" + aCountries.size() + ")");
		// Only the reference is replaced; the view arrays change on the next updateDataBeanInfo
		// call.
		this.availCountries = aCountries;
	}
        
	public void setCountryCode(String countryCode) {
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setCountryCode(" + countryCode + ")");
		this.countryCode = countryCode;
	}

	public void setAvailSubdivisions(Map subdivs) {
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setAvailSubdivisions(size=" + subdivs.size() + ")");
		this.availSubdivisions = subdivs;
	}
	
	public void setSubdivisionCode(String subdivisionCode) {
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setSubdivisionCode(" + subdivisionCode + ")");
		this.subdivisionCode = subdivisionCode;
	}
      
	public void setAvailPredefinedNumbers(List predefInfos) {
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<> setAvailPredefinedNumbers(size=" + predefInfos.size() + ")");
		this.availPredefinedNumbers = predefInfos;
	}
	
    /*********************************************************************************************
     * Helper methods.
     *********************************************************************************************/
	/**
	 * Update internal arrays from the supplied data for use by UTM data entry elements.
	 */
    private void updateDataBeanInfo(boolean regenerateCountries)
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> updateDataBeanInfo(" + regenerateCountries + ")");
		
    	// The country part runs only from prepare; later calls rebuild only subdivisions and the
    	// table.
    	if (regenerateCountries)
    	{
    		int count = availCountries.size();
    		if (count > 0)
    		{
    			m_vdCountryRegion = new ValueDescriptor[count];
    			String desc;
    			
        		for ( int i = 0; i<count; i++ )
			    {
        			desc = ((DisplayableCountry)availCountries.get(i)).getDescription();
    				m_vdCountryRegion[i] = new ValueDescriptor(null, desc);
			    }
        		
        		// Example: with countries [X, Y] and an empty code, countryCode becomes X's ISO
        		// code and the drop-down shows X's description.
        		if (countryCode.equals(""))
        		{
        			DisplayableCountry country = (DisplayableCountry)availCountries.get(0);
        			countryCode		= country.getIsoCode();
        			m_sCountryRegion = country.getDescription();	// default to first in list (no country code given)
        		}
        		else
        		{        			
        			// A code not in the list leaves countryCode as given and shows an empty
        			// description.
        			m_sCountryRegion = getCountryDesc(countryCode);
        		}
    		}
    		else
    		{
    			// No countries supplied
    			countryCode		= "";
    			m_vdCountryRegion 	= new ValueDescriptor[0];
    			m_sCountryRegion = "";
    		}
    	}
    	
    	// Runs on every call, so the state list always matches the current countryCode.
    	if (availSubdivisions.containsKey(countryCode))
    	{
			List subdivisionList = (List)availSubdivisions.get(countryCode);
			int count = subdivisionList.size();
			m_vdStateProvince = new ValueDescriptor[count];
			String desc;
    			
    		for ( int i = 0; i<count; i++ )
		    {
    			desc = ((DisplayableSubdivision)subdivisionList.get(i)).getDescription();
    			m_vdStateProvince[i] = new ValueDescriptor(null, desc);
		    }
    		
    		// Example: for country subdivisions [A, B] and an empty code, subdivisionCode becomes
    		// A's ISO code and A's description is shown.
    		if (subdivisionCode.equals("")) {
    			DisplayableSubdivision subdiv = (DisplayableSubdivision)subdivisionList.get(0);
    			subdivisionCode = subdiv.getIsoCode();
    			m_sStateProvince = subdiv.getDescription(); // default to first in list (no subdivision code given)
    		}
    		else {
    			// A code not found in the list shows an empty description while subdivisionCode
    			// keeps its value.
    			m_sStateProvince = getSubdivisionDesc(countryCode, subdivisionCode);
    		}
    	}
    	else
    	{
    		// No subdivisions supplied
    		subdivisionCode	= "";
    		m_vdStateProvince	= new ValueDescriptor[0];
    		m_sStateProvince	= "";
    	}
    	
    	// Add PhoneInfo records into list ready for display.
    	int count = availPredefinedNumbers.size();
    	m_idPredefinedNumbersTable = new ItemDescriptor[count][2];
    	m_cdPredefinedNumbersTableStructure = new ColumnDescriptor[0];
    	
    	if (count > 0)
    	{
        	PhoneInfo phoneInfo;
        	String temp;
        	    		
    		for ( int i = 0; i < count; i++ )
		    {
    			phoneInfo =	(PhoneInfo)(availPredefinedNumbers.get(i));
    			    			
    	    	temp = phoneInfo.getPredefinedNumber();	
    			this.m_idPredefinedNumbersTable[i][0] = // PREDEFINED
    				new  ItemDescriptor(null, temp);
    	
    			temp = phoneInfo.getDescription();		
    			this.m_idPredefinedNumbersTable[i][1] = // DESCRIPTION
    				new  ItemDescriptor(null, temp);
		    }
    		
    		// Default first PredefinedNumber to be selected
    		m_iPredefinedNumbersTableSelection = new int[] {0};
    	}
    	else
    	{
    		// No PredefinedNumbers supplied.
    		m_iPredefinedNumbersTableSelection = new int[0];
    	}
    	   	
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- updateDataBeanInfo()");
    }
    
    /**
     * Refresh view elements and take over the selected predefined number.
     */    
    private void updateUTMElements(boolean updateData)
    {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> updateUTMElements(" + updateData + ")");
    	
		// Without a task manager the view is not touched and lastSelectedPredefinedInfo keeps its
		// previous value.
		if ( userTaskManager != null )
		{
			// Element names are the mount prefix plus the field name, matching the view's element
			// IDs.
			String panelID = getMountPrefix();

			// The state drop-down is enabled only while the current country has at least one
			// subdivision.
			if ((m_vdStateProvince.length) >= 1)
			{
				userTaskManager.setEnabled(panelID + "StateProvince", true);
			}
			else
			{
				userTaskManager.setEnabled(panelID + "StateProvince", false);
			}
			userTaskManager.refreshElement(panelID + "StateProvince");

			userTaskManager.refreshElement(panelID + "PredefinedNumbersTable");
			
			int[] index = getPredefinedNumbersTableSelection();
			lastSelectedPredefinedInfo = null;
			if ((index.length) >= 1) {
				// index[0] must be a valid position in availPredefinedNumbers, since rows and list
				// share indexes.
				PhoneInfo selectedInfo = (PhoneInfo) availPredefinedNumbers.get(index[0]);
				// This is the only place the field is set, and it is reset to null above whenever
				// no entry is selected. While an entry is selected, createNewPhoneInfo uses its
				// codes even if the user has since typed a different number.
				lastSelectedPredefinedInfo = selectedInfo;
				// Goes through validation, so a predefined number that fails the check throws
				// IllegalUserDataException, which is unchecked here and reaches the calling setter
				// or prepare.
				setPhoneNumber(selectedInfo.getPhoneNumber());
				setComment(selectedInfo.getDescription());				
			}			
			userTaskManager.refreshElement(panelID + "PhoneNumber");
			userTaskManager.refreshElement(panelID + "Comment");			
		}
		
		if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- updateUTMElements()");
    }
    
    /**
     * Linear search by description; the first match wins, so duplicate descriptions resolve to the
     * earliest entry, and no match returns an empty string.
     */
    private String getCountryCode(String country) {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> getCountryCode()");

    	String countryCode = "";
    	DisplayableCountry eachDispCountry;
    	Iterator iter = availCountries.iterator();
    	while (iter.hasNext()) {
    		eachDispCountry = (DisplayableCountry)iter.next();
    		if (eachDispCountry.getDescription().equals(country)) {
    			countryCode = eachDispCountry.getIsoCode();
    			break;
    		}
    	}
    	
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- getCountryCode() " + countryCode);
    	return countryCode;
    }
    
    /**
     * Reverse of getCountryCode, matching on ISO code; no match returns an empty string.
     */
    private String getCountryDesc(String countryCode) {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> getCountryDesc(" + countryCode + ")");

    	String countryDesc = "";
    	DisplayableCountry eachDispCountry;
    	Iterator iter = availCountries.iterator();
    	while (iter.hasNext()) {
    		eachDispCountry = (DisplayableCountry)iter.next();
    		if (eachDispCountry.getIsoCode().equals(countryCode)) {
    			countryDesc = eachDispCountry.getDescription();
    			break;
    		}
    	}
    	
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- getCountryDesc() " + countryDesc);
    	return countryDesc;
    }
    
    /**
     * Returns an empty string when the country has no subdivision list or no entry has that
     * description.
     */
    private String getSubdivisionCode(String country, String subdiv) {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> getSubdivisionCode(" + country + ", " + subdiv + ")");
    	
    	String subdivCode = "";
    	if (availSubdivisions.containsKey(country)) {
    		DisplayableSubdivision eachSubdiv;
    		List subdivisionList = (List)availSubdivisions.get(country);
    		Iterator iter = subdivisionList.iterator();
    		while (iter.hasNext())
    		{
    			eachSubdiv = (DisplayableSubdivision)iter.next();
    			if (eachSubdiv.getDescription().equals(subdiv))
    			{
    				subdivCode = eachSubdiv.getIsoCode();
    				break;
    			}
    		}
    	}

    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- getSubdivisionCode() " + subdivCode);
    	return subdivCode;
    }
    
    /**
     * Reverse of getSubdivisionCode within one country; no match returns an empty string.
     */
    private String getSubdivisionDesc(String country, String subdivCode) {
    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> getSubdivisionDesc(" + country + ", " + subdivCode + ")");
    	
    	String subdivDesc = "";
    	if (availSubdivisions.containsKey(country)) {
    		DisplayableSubdivision eachSubdiv;
    		List subdivisionList = (List)availSubdivisions.get(country);
    		Iterator iter = subdivisionList.iterator();
    		while (iter.hasNext())
    		{
    			eachSubdiv = (DisplayableSubdivision)iter.next();
    			if (eachSubdiv.getIsoCode().equals(subdivCode))
    			{
    				subdivDesc = eachSubdiv.getDescription();
    				break;
    			}
    		}
    	}

    	if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- getSubdivisionDesc() " + subdivDesc);
    	return subdivDesc;
    }
    
    /**
     * Creates a new PhoneInfo object for return to the calling wizard.
     * 
     * @return new PhoneInfo.
     */
    private PhoneInfo createNewPhoneInfo() {

    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> createNewPhoneInfo()");
    	
    	PhoneInfo newInfo = null;

    	// When a predefined entry is selected, the new record keeps that entry's country,
    	// subdivision and predefined number, together with the user's current number and comment.
    	if (lastSelectedPredefinedInfo != null) {
    		// Example: with a row selected whose predefined number is P, an edited number N and
    		// comment C give a record of N, C, the row's two ISO codes and P.
    		String trimmedPhoneNumber = m_sPhoneNumber.trim();
    		String trimmedComment = m_sComment.trim();
			String predNumber = lastSelectedPredefinedInfo.getPredefinedNumber();
			
			String isoCountryCode = lastSelectedPredefinedInfo.getIsoCountryCode();
			String countryStateCode = lastSelectedPredefinedInfo.getIsoSubdivisionCode();
			
			newInfo = new PhoneInfo(trimmedPhoneNumber,
					 trimmedComment,
					 isoCountryCode, countryStateCode, predNumber);
    	}
    	else {
    		String trimmedPhoneNumber = m_sPhoneNumber.trim();
    		String trimmedComment = m_sComment.trim();
    		
    		// A number typed with no selected predefined entry carries empty country, subdivision
    		// and predefined fields.
    		newInfo = new PhoneInfo(trimmedPhoneNumber,
    								 trimmedComment,
    								 "", "", "");
    	}

    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- createNewPhoneInfo() " + newInfo);
    	return newInfo;
    }
 }
