package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Fetch the FRU Details (i.e. physical location code, serial number, part number, etc.)
 * of the given fru and display it in a two column table.
 * 
 */
public class SFPServiceableEventFRUDetailsBean extends SFPBean {
    
    private transient ItemDescriptor[] m_idFRUDetailsTable;    
    private transient ColumnDescriptor[] m_cdFRUDetailsTableStructure;
    private int[] m_iFRUDetailsTableSelection;
    
    private PIFru fru = null;

    private boolean peMode = false;

    private String problemKey;
    
    private final static String TRACE_MASKD = "JSEVENTD";
    private final static String TRACE_MASKF = "JSEVENTF";
    private final static String TRACE_MASKT = "JSEVENTT";
    
    private final static String DETAILS_TABLE_NAME = "FRUDetailsTable";

    public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventFRUDetailsAuiml";
    public static final String PANEL_NAME = "SFPServiceableEventFRUDetails";

    
    /**
     * Constructor.
     */
    public SFPServiceableEventFRUDetailsBean(PIFru fru, String key, boolean isSingleUser) {
        // This form turns peMode on, so rows with display mode 5 are shown, and passes true for
        // isDisconnected.
        this(fru, key, isSingleUser, true, true);
    }

    /**
     * Constructor.
     */
    public SFPServiceableEventFRUDetailsBean(PIFru fru, String key, boolean isSingleUser, boolean peMode, boolean isDisconnected) {
        super(isSingleUser, isDisconnected);
        this.fru = fru;
        this.peMode = peMode;
        this.problemKey = key;
    }

    public String getProblemKey() {
        // Returns an empty string instead of null when no key was given.
        return problemKey != null ? problemKey : "";
    }
    
    public PIFru getFRU() {
        return fru;
    }
    
    public ColumnDescriptor[] getFRUDetailsTableRowStructure() {   
        return m_cdFRUDetailsTableStructure;
    }
    
    public int getFRUDetailsTableRowStatus() {      
        return 3;
    }

    public int getFRUDetailsTableRowCount() {
        return 0;
    }

    public ItemDescriptor[] getFRUDetailsTableRowAt(int i) {
        return m_idFRUDetailsTable;
    }

    public void setFRUDetailsTableRowAt(int i, ItemDescriptor[] row)
        throws IllegalUserDataException {
        m_idFRUDetailsTable = row;
    }

    public int[] getFRUDetailsTableSelection() {
        return m_iFRUDetailsTableSelection;
    }

    public void setFRUDetailsTableSelection(int[] selection)
        throws IllegalUserDataException {
        m_iFRUDetailsTableSelection = selection;
    }
    
    public Capabilities getCapabilities() {
        return null;
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException {
        // Do nothing.
    }

    @Override
    public void save() {
        // Do nothing.
    }

    @Override
    public void load() {
        // Do nothing.
    }

    @Override
    public void prepare() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventFRUDetailsBean.prepare()");

        ArrayList tableContent = new ArrayList(); // produce a local list that we can turn into an array
        
        Locale myLocale = getUserTaskManager().getLocale();
        // With no FRU, tableContent stays empty, so the steps below just clear the table.
        if (fru != null) {
            int rowIndex = 0;
    
            // Iterate over the panel data for this FRU.
            Iterator it = ((List) fru.getPanelData()).iterator();
            while (it.hasNext()) {
                CaptionValuePairing cvPair = (CaptionValuePairing)it.next();

                // Show everything in Product Engineering mode; otherwise skip entries with display mode 5.
                if (peMode || cvPair.getDisplayMode() != 5) {
    
                    LocalizableText caption = cvPair.getCaption();
                    PanelValue pv = cvPair.getValue();
                    
                    // Only show it if all fields are non-null and contain some data.
                    if ((caption != null) && (pv != null) && (pv.toString() != null) && (pv.toString().length() > 0)) {
                        
                        ItemDescriptor[] idTableRow = new ItemDescriptor[2];
    
                        // Add the Caption
                        idTableRow[0] = new ItemDescriptor(Integer.toString(rowIndex)+".FieldName", stripMsgId(caption.toString(myLocale)));

                        // Add the Value
                        String stringValue;
                        // Localizable values are rendered in the user's locale; any other value
                        // uses its plain text with surrounding whitespace trimmed.
                        if (pv instanceof LocalizablePanelValue)
                            stringValue = ((LocalizablePanelValue)pv).toString(myLocale);
                        else
                            stringValue = pv.toString().trim();
                        idTableRow[1] = new ItemDescriptor(Integer.toString(rowIndex)+".FieldValue", stripMsgId(stringValue));
                        
                        tableContent.add(idTableRow);
                    }
                }

                // rowIndex counts every pairing, including skipped ones, so item ids can have gaps
                // (for example "0.FieldName" and then "2.FieldName" when entry 1 is skipped). The
                // table position comes from the list index used when rows are added, not from
                // rowIndex.
                rowIndex++;
            } // while more CaptionValuePairing objects to process
        } else { // no FRU
            if (Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "SFPServiceableEventFRUDetailsBean.prepare() has no FRU to report details on");
        }

        // remove all existing rows from the table
        try
        {
            // Row 0 is removed repeatedly until the call throws. Any exception ends the loop, so
            // the table is treated as empty from then on.
            while(true)
                getUserTaskManager().removeRow(DETAILS_TABLE_NAME, 0);       
        }
        catch (Exception e) 
        {
            // thrown once the table is empty
        }

        // now add the new rows
        for (int i=0; i<tableContent.size(); i++)
            getUserTaskManager().addRow(DETAILS_TABLE_NAME, i, (ItemDescriptor[]) tableContent.get(i));

        setTitle();
            
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventFRUDetailsBean.prepare()");
    }
    
    
    //Returns a String array with size 2.  The first index contains the field name and
    //second index contains the field value
    @Override
    public String[] getSelectedFieldNameValue() {
        
        String[] nameValue= {"", ""};
        
        int[] rows = getUserTaskManager().getSelectedRows(DETAILS_TABLE_NAME);
        
        if (rows != null && rows.length != 0) {
            // Only the first selected row is read. With no selection, or a null result, the method
            // returns two empty strings.
            int row = rows[0];//Only should be 1 selection
            
            ItemDescriptor[] iDes = getUserTaskManager().getRow(DETAILS_TABLE_NAME, row);
            
            // Index 0 holds the caption and index 1 the value, matching the two-cell rows built in
            // prepare().
            nameValue[0] = iDes[0].getTitle();
            nameValue[1] = iDes[1].getTitle();
        }
        
        return nameValue;
    }
    
    @Override
    public String getPanelName(){
        return PANEL_NAME;
    }

}
