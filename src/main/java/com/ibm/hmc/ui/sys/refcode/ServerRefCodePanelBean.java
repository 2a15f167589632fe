/*
 * Fills the server reference-code history table from a vector of SRC entries.
 * setReferenceCodeTblInfo turns each entry into a three-cell row holding the sequence number, the
 * display code and the first FRU location code. prepare and update then enable the code cell of
 * every row. Each element name carries a key and a row suffix so that parseRefCode can recover the
 * code text from a code-cell name.
 */
package com.ibm.hmc.ui.sys.refcode;

import com.ibm.hmc.ui.common.refcode.RefCodePanelBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Iterator;
import java.util.Vector;

/*
 * This class extends RefCodePanelBean so that the Server
 * reference code panel can be filled in.
 * 
 */
public class ServerRefCodePanelBean extends RefCodePanelBean {	

	private static final int SEQCLM_INDEX = 0;
	private static final String SEQCLM_KEY = "TIME";
	
	private static final int CODECLM_INDEX = 1;
	private static final String CODECLM_KEY = "CODE";
	
	private static final int FRUCLM_INDEX = 2;
	private static final String FRUCLM_KEY = "FRU";	
	
	/**
	 * Three columns, indices 0 to 2, for sequence, code and FRU.
	 */
	private static final int REFCODE_CLMNS = FRUCLM_INDEX+1;
	
	private static final String DIALOG = "SysRefCodeHistory";	
	
	
	public ServerRefCodePanelBean(Vector entries) {
		m_srcEntries = entries;
		m_sNoData = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_DATA_AVAILABLE");
	}	
	
	public void prepare() {
		debug("-> prepare() : title = " + m_sTitle);
		userTaskManager.setCaptionText(DIALOG, m_sTitle);
		ItemDescriptor iDes[] = null;
		// Each row's code cell is enabled through its element name, as built in
		// setReferenceCodeTblInfo.
		for (int i=0; i<m_idRefCodeTbl.length; i++) {
			iDes = getRefCodeTblRowAt(i);
			userTaskManager.setEnabled(iDes[CODECLM_INDEX].getName(), true);
		}	
		debug("<- prepare()");
	}
	
	public void update(Object theData) {
		debug("-> update()");
		super.update(theData);
		// The table is refreshed after the parent's update, and then each row's code cell is
		// enabled again.
		userTaskManager.refreshElement("RefCodeTbl");
		
		ItemDescriptor iDes[] = null;
		for (int i=0; i<m_idRefCodeTbl.length; i++) {
			iDes = getRefCodeTblRowAt(i);
			userTaskManager.setEnabled(iDes[CODECLM_INDEX].getName(), true);
		}		
		debug("<- update()");
	}
	

	protected void setReferenceCodeTblInfo() {
		debug("-> setReferenceCodeTblInfo()");
		// There is one row per entry, in iterator order; index counts the rows, so names stay
		// distinct even when two entries show the same code.
		m_idRefCodeTbl = new ItemDescriptor[m_srcEntries.size()][];
		
		Vector fruCalloutInfo = null; 
		String locationCode = null;		
		SRCEntry m_srcEntry = null;
		int index = 0;
		Iterator iterator = m_srcEntries.iterator();
		
		String seqNum = null;
		String defDis = null;
		
		while(iterator.hasNext()) {
			ItemDescriptor[] row = new ItemDescriptor[REFCODE_CLMNS];
			
			m_srcEntry = (SRCEntry) iterator.next();	
			
			seqNum = m_srcEntry.getSrcSeqNum();
			// The sequence cell keeps the whole SRCEntry as its user object; for example, sequence
			// 57 gives the name TIME57.
			ItemDescriptor iDesSeq = new ItemDescriptor(SEQCLM_KEY + seqNum, seqNum);
			iDesSeq.setUserObject(m_srcEntry);
			row[SEQCLM_INDEX] = iDesSeq;
			
			defDis = m_srcEntry.getDefaultDisplay();
			// The code cell's name is the displayed code, then CODE, then the row index; for
			// example, B2001234 in row 3 becomes B2001234CODE3.
			row[CODECLM_INDEX] = new ItemDescriptor(defDis +
													CODECLM_KEY + index,
													defDis);
			fruCalloutInfo = m_srcEntry.getFruCalloutStruct();
			// Only the first FRU callout is shown; with a null or empty callout vector, the
			// location cell is empty.
			if ((fruCalloutInfo != null) && (fruCalloutInfo.size() > 0)) {
				SRCEntry.FRUCalloutStructure calloutStruct = 
					(SRCEntry.FRUCalloutStructure)fruCalloutInfo.elementAt(0);
				locationCode = calloutStruct.getLocCode();
			} else {
				locationCode = new String("");
			}
			
			row[FRUCLM_INDEX] = new ItemDescriptor(locationCode +
												   FRUCLM_KEY + index,
													locationCode);			
		
			m_idRefCodeTbl[index++] = row;
		}
		debug("<- setReferenceCodeTblInfo()");
	}
	
	protected String parseRefCode(String name) {
		// Splits on CODE and keeps the text before the first match, so B2001234CODE3 gives
		// B2001234; the split argument is a regular expression that here matches the literal
		// letters.
		String[] tokens = name.split(CODECLM_KEY);
		return tokens[0];
	}
}
