package com.ibm.hmc.ui.lpar.refcode;

import com.ibm.hmc.ui.common.refcode.RefCodePanelBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Iterator;
import java.util.Vector;

/**
 * MVC bean implementation of the abstract parent class RefCodePanelBean 
 * The main purpose of this extension is to setup the appropriate information
 * for the partition history SRC dialog.
 *  
 */
public class PartitionRefCodePanelBean 
extends RefCodePanelBean
{
	/**
	 * Column indexes must stay 0 to REFCODE_CLMNS - 1, since each row array is sized by
	 * REFCODE_CLMNS.
	 */
	private static final int TIMECLM_INDEX	= 0;
	private static final String TIMECLM_KEY = "TIME";
	private static final int CODECLM_INDEX = 1;
	private static final String CODECLM_KEY = "CODE";
	private static final int FRUCLM_INDEX = 2;
	private static final String FRUCLM_KEY = "FRU";
	private static final int REFCODE_CLMNS	= 3;

	private static final String DIALOG = "PartitionRefCodeHistory"; 
	
	public PartitionRefCodePanelBean( Vector entries )
	{
	    m_srcEntries = entries;
	    m_sNoData = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_DATA_AVAILABLE");
	}
   
	protected void setReferenceCodeTblInfo()
	{
        debug( "-> setReferenceCodeTblInfo()" );
		// One row per SRC entry, in iteration order; index tracks the row so each row's slot
		// matches its entry.
		m_idRefCodeTbl = new ItemDescriptor[m_srcEntries.size()][];
			
		String sTime = null;
		String sCode = null;
		String sFru  = null;
	    
		ItemDescriptor idTime     = null;
		ItemDescriptor idCode     = null;
		ItemDescriptor idFru      = null;
		int index = 0;
			
		for( Iterator entries = m_srcEntries.iterator(); entries.hasNext();  )
		{
			ItemDescriptor[]inputEntries = new ItemDescriptor[REFCODE_CLMNS];
			SRCEntry entry = (SRCEntry)entries.next();
			
			// Time column, carrying the SRC entry as its user object
			sTime = entry.getTimeStamp();
			// Item names append the column key and row index so equal values in different rows
			// still get unique names, for example "B2001234CODE3" for row 3.
			idTime = new ItemDescriptor(sTime+TIMECLM_KEY + index, sTime);
			idTime.setUserObject(entry);
			inputEntries[TIMECLM_INDEX] = idTime;
  			
			// Reference code column from the default display of the entry
			sCode = entry.getDefaultDisplay();
			idCode = new ItemDescriptor(sCode + CODECLM_KEY + index,sCode);
			inputEntries[CODECLM_INDEX] = idCode;
			
			// Only the first FRU callout is displayed in the history table
			Vector calloutStruct = entry.getFruCalloutStruct();
			String calloutString;
			if((calloutStruct != null) && (calloutStruct.size() > 0)){
				calloutString = ((SRCEntry.FRUCalloutStructure)calloutStruct.elementAt(0)).getLocCode();
		    }else{
		    	// Entries without FRU callouts get an empty location code, so the column always
		    	// has an item.
		    	calloutString = new String("");
		    }
            // Keep the location code as the key for the fru entry
			sFru  = calloutString; 
			idFru = new ItemDescriptor(sFru + FRUCLM_KEY + index,sFru);
			inputEntries[FRUCLM_INDEX] = idFru;
			
			m_idRefCodeTbl[index++] = inputEntries;
		}
		
	    debug( "<- setReferenceCodeTblInfo()" );
	}

	
	/**
	 * The reference code item name is built from the code, the column key
	 * and the row index; strip the key and index to get the reference code
	 * back.
	 */
	protected String parseRefCode(String refcode){
	  
		// Splitting on "CODE" keeps the text before the key, for example "B2001234CODE3" gives
		// "B2001234"; a reference code that itself contains "CODE" would be cut short.
		String [] tmp_codes = refcode.split(CODECLM_KEY);
	    return tmp_codes[0];
	}
	
    public void prepare()
    {
        debug( "-> prepare() : title = " + m_sTitle );
        
        userTaskManager.setCaptionText(
            DIALOG,
            m_sTitle); 
        
        ItemDescriptor idSrcData[] = null;
        // Every code cell is enabled so it can be selected for lookup; this repeats after each
        // update because the table is rebuilt.
        for ( int i = 0; i < m_idRefCodeTbl.length; i++ )
        {
        	idSrcData = getRefCodeTblRowAt( i );
        	userTaskManager.setEnabled( idSrcData[CODECLM_INDEX].getName(), true );
        }
         
        debug( "<- prepare()" );
    }
	
    public void update(Object obj)
    {
        debug( "-> update()" );
        // The parent update runs first so the table is rebuilt before the element is refreshed and
        // cells are re-enabled.
        super.update( obj );
        
        userTaskManager.refreshElement("RefCodeTbl");
        
        ItemDescriptor idSrcData[] = null;
        for ( int i = 0; i < m_idRefCodeTbl.length; i++ )
        {
        	idSrcData = getRefCodeTblRowAt( i );
        	userTaskManager.setEnabled( idSrcData[CODECLM_INDEX].getName(), true );
        }
        
        debug( "<- update()" );
    }
	
}
