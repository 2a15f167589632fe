package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AddInstallEnclosureSelectFrameBean extends PanelBean implements TaskSelectionListener, AddInstallHardwareConstants, TraceUtilTraceable {

    private static final String TRACE_MASKD="JADSFBND";
    private static final String TRACE_MASKF="JADSFBNF";
    private static final String TRACE_MASKT="JADSFBNT";

    /*
     *******************************************************************
     * static fields
     *******************************************************************
     */
    /**
     * Name of the frame table used on this panel
     */
    private static final String FRAME_TABLE_NAME = "FrameTable";
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    /*
     *******************************************************************
     * instance fields
     *******************************************************************
     */
    /**
     * Remove Bean Utility class used for common processing
     */
    private AddInstallRemoveBeanUtil addInstallRemoveBeanUtil = new AddInstallRemoveBeanUtil(TRACE_MASKT,TRACE_MASKF,TRACE_MASKD);
    /**
     * The Enclosure add bean which stores the data associated with the
     * configuration object for the Enclosure add function.
     */
    private AddInstallEnclosureBean addEnclosureBean = null;
    /**
     * The Enclosure Select Location Bean which manages the location
     * for the enclosure
     */
    private AddInstallEnclosureSelectLocationBean selectLocationBean = null;
    /**
     * The list of frames associated with the Enclosure.
     */
    private HashSet hsFrameMTMSTabFrameInfo = null;
    /** The string of the selected system. */
    private String strSelectedSystem = null;
    /**
     * The enclosure gui info associated with the enclosure we are
     * currently adding.
     */
    private EnclosureGuiInfo enclosureGuiInfo = null;
    /** the selected rows of the frame table */
    private int[] aiFrameMTMSTableSelection;

    /**
     * Creates a new <code>AddInstallEnclosureSelectFrameBean</code> which is
     * the successor to the given <code>bean</code>
     * 
     * @param bean the <code>AddInstallEnclosureBean</code> that brought 
     * the user to the Select Frame panel.
     * 
     */
    public static AddInstallEnclosureSelectFrameBean newInstance(
		    AddInstallEnclosureBean bean) {
        // The new bean starts with no frame set and no selection. Frames are supplied later
        // through setFrameInfo.
        return new AddInstallEnclosureSelectFrameBean(bean);
    }

    /**
     * This constructor copies another frame bean's state, which lets a posted bean be duplicated
     * on its way through the tasklet flow.
     */
    public AddInstallEnclosureSelectFrameBean(
    		AddInstallEnclosureSelectFrameBean bean) {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ", 
        		TraceUtilFormat.MULTI_LINE,
        		"AddInstallEnclosureSelectFrameBean",
        		"AddInstallEnclosureSelectFrameBean",TraceUtilVoid.INSTANCE);
        // The copy comes through the other bean's getters. The enclosure bean, frame set and
        // selection array are therefore new objects, while the system string and EnclosureGuiInfo
        // are shared references.
        copyAttributesFrom(bean);
    }

    private AddInstallEnclosureSelectFrameBean(AddInstallEnclosureBean bean) {
        super();
        // This keeps a separate AddInstallEnclosureBean built from the caller's one.
        // getEnclosureBean hands out yet another copy, so callers cannot change the stored one.
        this.addEnclosureBean = new AddInstallEnclosureBean(bean);
        this.strSelectedSystem = bean.getSelectedSystem();
        this.enclosureGuiInfo = bean.getSelectedPendingEnclosureGuiInfo();
    }
    public AddInstallEnclosureBean
    getEnclosureBean() {
	// This returns a new AddInstallEnclosureBean on every call, never the field itself.
	return new AddInstallEnclosureBean(this.addEnclosureBean);
    }
    public String getSelectedSystem() {
	return strSelectedSystem;
    }
    public void setSelectedSystem(String strSelectedSystem) {
	this.strSelectedSystem = strSelectedSystem;
    }
    public EnclosureGuiInfo getEnclosureGuiInfo() {
	return enclosureGuiInfo;
    }
    public void setEnclosureGuiInfo(EnclosureGuiInfo enclosureGuiInfo) {
	this.enclosureGuiInfo = enclosureGuiInfo;
    }

    /**
     * Sets the data in the table using the arguments.
     * 
     * @param setOfFrameInfo a <code>Set</code> of 
     * <code>FrameInfo</code> objects that represents the table rows 
     * of this table, or <code>null</code> to clear the table.
     * 
     * @throws IllegalUserDataException if setOfFrameInfo contains one or
     * more elements that are not instances of <code>FrameInfo</code>
     */
    public void setFrameInfo(Set setOfFrameInfo) throws IllegalUserDataException {

//check inputs
	if(setOfFrameInfo==null){
	    // A null set clears the table, and getFrameMTMSTableRowCount then reports zero rows.
	    this.hsFrameMTMSTabFrameInfo = null;
	} else {
	    // The set is rebuilt from the input rather than kept, so later changes to the caller's set
	    // do not alter the table rows. Duplicate elements collapse to one row under HashSet
	    // equality.
	    this.hsFrameMTMSTabFrameInfo = new HashSet(setOfFrameInfo.size());
	    Iterator iFrameInfo = setOfFrameInfo.iterator();
	    while(iFrameInfo.hasNext()){
		try {
		    FrameInfo frameInfo = (FrameInfo)iFrameInfo.next();
		    this.hsFrameMTMSTabFrameInfo.add(frameInfo);
		} catch (ClassCastException cce) {
		    StringBuffer sbError = new StringBuffer("The 'setOfFrameInfo'");
		    sbError.append(" input parameter must contain only instances of ");
		    sbError.append(FrameInfo.class).append(".");
		    if (2 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKF,"-- "+sbError.toString()+".  "+
				"Throwing IllegalUserDataException.");
		    }
		    // The cast fails at the first element that is not a FrameInfo. The field then holds a
		    // partly filled set with the elements read before it, and the exception leaves the
		    // method.
		    throw new IllegalUserDataException(sbError.toString());
		}
	    }
	}
    }

    /**
     * Returns a Set of <code>FrameInfo</code> instances
     * that represent the Frames configured in the system.
     * <p>
     * Note: the returned <code>Set</code> is a shallow copy of the internal
     * member.
     *
     * @return a Set of FrameInfo objects that represent the
     * configured frames on a given system, or null if none were set.
     */
    public Set getFrameInfo() {
        // This is a shallow copy: the FrameInfo objects are shared, but adding or removing
        // elements does not affect this bean.
        return this.hsFrameMTMSTabFrameInfo != null ? new HashSet(this.hsFrameMTMSTabFrameInfo) : null;
    }
    /**
     * Returns the selected <code>FrameInfo</code> instance or
     * <code>null</code> if the <code>FrameTable</code> does not have
     * a row selected.
     *
     * @return a selected FrameInfo object that represents the first
     * selected row of the FrameTable or null if no row is selected.
     */
    public FrameInfo getSelectedFrameInfo(){
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
		TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectFrameBean",
		"getSelectedFrameInfo",TraceUtilVoid.INSTANCE);
	FrameInfo selectedFrameInfo = null;
	int[] aiSelectedRows = this.getFrameMTMSTableSelection();
	if(aiSelectedRows!=null){
	    int iSelectedRow = aiSelectedRows[0];
	    // A row index maps to a FrameInfo by position in the set's toArray order. This holds only
	    // while the set is not replaced or changed between the table read and this lookup. Only
	    // the first selected row is used; any further rows in the selection are ignored.
	    selectedFrameInfo = (FrameInfo)this.hsFrameMTMSTabFrameInfo.toArray()[iSelectedRow];
	}
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
		TraceUtilFormat.MULTI_LINE, "AddInstallEnclosureSelectFrameBean",
		"getSelectedFrameInfo", selectedFrameInfo);
	return selectedFrameInfo;
    }

    /**
     * Registers the frame table selection listener and sets the initial
     * state of the navigation buttons.
     */
    @Override
    public void prepare() {
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.prepare()");
    	}       

    	TRACE_UTIL.trace(2,
    		TRACE_MASKF,"-- ","this",
    		TraceUtilFormat.MULTI_LINE, this);
    	UserTaskManager userTaskManager = super.getUserTaskManager();
    	// The listener must be registered before the buttons are set up, so that later selection
    	// changes reach selectionChanged and toggle Next.
    	userTaskManager.addTaskSelectionListener(this, FRAME_TABLE_NAME);
    	userTaskManager.refreshAllElements();

        // The Next button state follows the stored selection. This lets a panel restored through
        // copyAttributesFrom, with a row already chosen, allow Next at once.
        if(this.getSelectedFrameInfo()!=null){
            // An item is selected, enable navigation buttons

            userTaskManager.setEnabled("NextButton", true);
            
        } else {
            // Item is not selected, disable navigation buttons

            userTaskManager.setEnabled("NextButton", false);
        }
        // Back and Cancel are always available on this panel. Finish stays disabled because Next
        // leads to the drawer location step.
        userTaskManager.setEnabled("BackButton", true); 
        userTaskManager.setEnabled("FinishButton", false);
        userTaskManager.setEnabled("CancelButton", true);
        
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.prepare()");
    	}
    }

    /**
     * Handles the panel's button actions: Next and Back post tasklet
     * requests, Cancel and Finish dispose the panel.
     * @param event the event that has occurred
     */
    public void panelAction(TaskActionEvent event) {

    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.panelAction(TaskActionEvent)");
    	}
         
    	String elementName = event.getElementName();
    	
    	if (2 <= Trace.LEVEL){
    		StringBuffer sb = new StringBuffer("-- task action event element name is: ");
    		sb.append(elementName).append(" for ").append(this).append(".");
    		Trace.trace(TRACE_MASKF, sb.toString());
    	}
    	
    	try {            
            // Cancel and Finish are matched by element name suffix or by action command, and both
            // only dispose the panel. Nothing from this bean is posted for them.
            if (elementName.endsWith("CancelButton") 
    		|| event.getActionCommand().equals("CANCEL")
    		|| elementName.endsWith("FinishButton")
    		|| event.getActionCommand().equals("FINISH")) {
    		if (2 <= Trace.LEVEL){
    			Trace.trace(TRACE_MASKF, "-- TaskletRequest.setDisposed(), postTaskletRequest()");
    		}
    		
    		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
    		taskletRequest.setDisposed();
    		super.postTaskletRequest(taskletRequest);

    	    } else if (elementName.equals("NextButton")) {
                /*
                 * User wants to go on to select the drawer location
                 */
    		if (2 <= Trace.LEVEL) 
    			Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
    		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
    		taskletRequest.setData("cmd", "SelectIODrawerLocationCommand");
    		taskletRequest.setData("source", "AddInstallEnclosureSelectFrame") ;
    		// The bean itself is passed on, so the next step can read the selected frame and the
    		// enclosure data from it.
    		taskletRequest.setData("bean", this);
    		postTaskletRequest(taskletRequest);

    	    } else if (elementName.equals("BackButton")) {
                /*
                 * User wants to re-select which enclosure type
                 */
    		if (2 <= Trace.LEVEL) 
    			Trace.trace(TRACE_MASKF, "-- panelAction <Back> selected...");
    		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
    		taskletRequest.setData("cmd", "ReselectEnclosureTypeCommand");
    		taskletRequest.setData("source", "AddInstallEnclosureSelectFrame") ;
    		// The bean is sent back as well, so the enclosure type step can receive the current
    		// state of this panel.
    		taskletRequest.setData("bean", this);
    		postTaskletRequest(taskletRequest);
    	    }        
        }	catch (IllegalUserDataException iude) {
            if (2 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKF, "-- iude exception encountered during panelAction, <"+iude+">");
            // Handle the exception in the UI
            throw iude;
        }	catch (Exception e) {
            // Log the exception
            if (2 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKF, "-- exception encountered during panelAction, <"+e+">");
            // Dispose the bean
            super.dispose();
        }
        
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.panelAction(TaskActionEvent)");
    	}
    } 
    
    /**
     * The UIFramework calls this method to set the selected row(s) for the table.
     * @param aiSelectedRow the array of selected rows
     * @throws IllegalUserDataException if a selected row is outside the table
     */
    public void setFrameMTMSTableSelection(int[] aiSelectedRow) 
    	throws IllegalUserDataException {
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
		TraceUtilFormat.SINGLE_LINE,
		"AddInstallEnclosureSelectFrameBean",
		"setFrameMTMSTableSelection",
		new String[]{"aiSelectedRow"},
		new Object[]{aiSelectedRow},
		TraceUtilVoid.INSTANCE);

	// A null or zero-length selection clears the stored selection, so getFrameMTMSTableSelection
	// then returns null.
	if (aiSelectedRow == null || aiSelectedRow.length == 0){
	    this.aiFrameMTMSTableSelection = null;
	} else if(this.hsFrameMTMSTabFrameInfo==null||this.hsFrameMTMSTabFrameInfo.size()==0){
	    StringBuffer sbError = new StringBuffer("the '");
	    sbError.append(FRAME_TABLE_NAME);
	    sbError.append("' table is empty.  Rows cannot be selected.");
	    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
		    "throwing IllegalUserDataException",
		    TraceUtilFormat.SINGLE_LINE, sbError.toString());
	} else {
	    this.aiFrameMTMSTableSelection = new int[aiSelectedRow.length];
	    for(int i=0;i<aiSelectedRow.length;i++){
		int iRow = aiSelectedRow[i]; 
		// Each index must fall in [0, size-1]. With two frames, the valid indices are 0 and 1, and
		// an index of 2 throws. Entries copied before the bad index remain in the new array, which
		// has already replaced the old selection.
		if(iRow<0||iRow>=this.hsFrameMTMSTabFrameInfo.size()){
		    StringBuffer sbError = new StringBuffer("the index at ");
		    sbError.append("aiSelectedRow[");
		    sbError.append(i).append("] is not within ");
		    sbError.append("the bounds [0..");
		    sbError.append(this.hsFrameMTMSTabFrameInfo.size()-1);
		    sbError.append("] of the '");
		    sbError.append(FRAME_TABLE_NAME).append("' table.");
		    TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
			    "throwing IllegalUserDataException",
			    TraceUtilFormat.SINGLE_LINE, sbError.toString());

		    throw new IllegalUserDataException(sbError.toString());
		} else {
		    this.aiFrameMTMSTableSelection[i] = aiSelectedRow[i];
		}
	    }
	}
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
		TraceUtilFormat.SINGLE_LINE,
		"AddInstallEnclosureSelectFrameBean",
		"setFrameMTMSTableSelection",TraceUtilVoid.INSTANCE);
    }
    /**
     * The UIFramework calls this method to get the selected row(s) for the table.
     * Usually called from the bean to determine the current selection on the panel.
     *
     * @return a copy of the array of selected rows, or null if none
     */
    public int[] getFrameMTMSTableSelection(){
	int[] aoOut = null;
	if(this.aiFrameMTMSTableSelection!=null){
	    aoOut = new int[this.aiFrameMTMSTableSelection.length];
	    System.arraycopy(this.aiFrameMTMSTableSelection,0,aoOut,0,this.aiFrameMTMSTableSelection.length);
	}
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
		TraceUtilFormat.SINGLE_LINE,
		"AddInstallEnclosureSelectFrameBean",
		"getFrameMTMSTableSelection",aoOut);
	return aoOut;
    }
    /**
     * Called with the ItemDescriptors of a table row on the panel.
     * The table rows are not stored back into this bean.
     *
     * @param iRowIndex is the row position of the target.
     * @param data the object used for populate the table
     * @throws IllegalUserDataException this method does not
     * use this exception
     */
    public void setFrameMTMSTableRowAt(int iRowIndex, ItemDescriptor[] data) 
    	throws IllegalUserDataException {
	// nothing to store
    }
    
    /**
     * Get the ItemDescriptors from the table.
     *
     * @param iRowIndex  is the row position to get data from.
     * @return a single-cell row holding the display MTMS of the frame,
     * with the <code>FrameInfo</code> as its user object.
     * @throws IllegalUserDataException if the index is outside the table
     */
    public ItemDescriptor[] getFrameMTMSTableRowAt(int iRowIndex) {
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ",
		TraceUtilFormat.SINGLE_LINE,
		"AddInstallEnclosureSelectFrameBean",
		"getFrameMTMSTableRowAt",
		new String[]{"index"},
		new Object[]{new Integer(iRowIndex)},
		TraceUtilVoid.INSTANCE);
	if(this.hsFrameMTMSTabFrameInfo==null||iRowIndex<0||iRowIndex>=this.hsFrameMTMSTabFrameInfo.size()){
	    StringBuffer sbErrorMessage = new StringBuffer("the input index=");
	    sbErrorMessage.append(iRowIndex);
	    sbErrorMessage.append(" is not withing the bounds [0..");
	    if(this.hsFrameMTMSTabFrameInfo!=null && this.hsFrameMTMSTabFrameInfo.size()!=0){
		// With an empty or null set, the message reports the bounds as [0..0].
		sbErrorMessage.append(this.hsFrameMTMSTabFrameInfo.size() -1 ).append("] ");
	    } else {
		sbErrorMessage.append("0] ");
	    }
	    sbErrorMessage.append("of the PendingActions table.");
	    TRACE_UTIL.trace(2, TRACE_MASKF, "--", "throwing IllegalUserDataException",
		    TraceUtilFormat.SINGLE_LINE, sbErrorMessage.toString());	    
	    throw new IllegalUserDataException(sbErrorMessage.toString());
	}
	// Rows are numbered by the set's iteration order. getSelectedFrameInfo resolves indices the
	// same way, so both must keep reading the same set instance for a row and its selection to
	// match. For example, with three frames, row 2 is the third element toArray returns.
	FrameInfo fi[] = (FrameInfo[])this.hsFrameMTMSTabFrameInfo.toArray(new FrameInfo[this.hsFrameMTMSTabFrameInfo.size()]);
	FrameInfo pf = fi[iRowIndex];
	String strPendingFrameDisplayMTMS = this.addInstallRemoveBeanUtil.getDisplayMTMS(pf);
	// Each row has one cell whose name carries the row index, for example "mtm0" for the first
	// row. The FrameInfo is kept as the cell's user object.
	ItemDescriptor itemDesk = new ItemDescriptor("mtm" + iRowIndex, strPendingFrameDisplayMTMS);
        itemDesk.setUserObject(pf);
	return new ItemDescriptor[] {itemDesk};
    }

    /**
     * Returns the number of rows of the table.
     * @return the number of rows in the list
     */
    public int getFrameMTMSTableRowCount(){  
        // A null set counts as an empty table.
        int iOut = this.hsFrameMTMSTabFrameInfo!=null?this.hsFrameMTMSTabFrameInfo.size():0;
	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<> ",
		TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectFrameBean",
		"getFrameMTMSTableRowCount", Integer.valueOf(iOut));
	return iOut;
    }

    /**
     * Get the row status for the table.
     *
     * @return int the row status for a row in the table.
     */
    public int getFrameMTMSTableRowStatus() {
        // Every row reports the same fixed status value.
        return 3;
    }
 
    /**
     * Used to populate beans with backend data.  This panel has nothing
     * to load.
     */
    @Override
    public void load() {
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.load()");
    	}
    	if (2 <= Trace.LEVEL){
    		StringBuffer sb = new StringBuffer("-- this method does nothing.");
    		Trace.trace(TRACE_MASKF, sb.toString());
    	}
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.load()");
    	}
    }

    /**
     * This methods returns this panels capabilities.
     * 
     * Note: returning null will make all fields read/write.
     * 
     * @return Capabilities the capabilities for this panel
     */
    public Capabilities getCapabilities() {
        // return null to make all fields read/write
        return null;
    }
         
    /**
     * Used to validate the fields of this bean (the panel data) before
     * they are saved.  This panel has nothing to validate.
     *
     * @throws IllegalUserDataException not thrown by this implementation
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.verifyChanges()");
    	}
    	if (2 <= Trace.LEVEL){
    		StringBuffer sb = new StringBuffer("-- this method does nothing.");
    		Trace.trace(TRACE_MASKF, sb.toString());
    	}
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.verifyChanges()");
    	}
    }

    /**
     * Used to save data contained in fields of this bean (the panel data).
     * This panel has nothing to save.
     */
    @Override
    public void save() {
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.save()");
    	}
    	if (2 <= Trace.LEVEL){
    		StringBuffer sb = new StringBuffer("-- this method does nothing.");
    		Trace.trace(TRACE_MASKF, sb.toString());
    	}
    	if (1 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.save()");
    	}
    }

    /**
     * Used to update data in the bean with new contents.
     * <p>
     * The data must be a <code>HashMap</code> whose "cmd" entry names the
     * update action.  For the "refreshBean" action, the state of the
     * <code>AddInstallEnclosureSelectFrameBean</code> stored under the
     * "bean" key is copied into this bean and the panel is refreshed.
     *
     * @param data a <code>HashMap</code> holding the update request
     * @throws IllegalArgumentException if data is null or not a HashMap
     */
    @Override
    public void update(Object data) {
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.update(Object)");
	}
	
	HashMap parms = null;
	try{
	    // A null passes the cast without an exception, so the null check below is still needed.
	    parms = (HashMap)data;
	} catch(Exception e) {
	    StringBuffer sbError = new StringBuffer("Caught exception ");
	    sbError.append(e.toString());
	    sbError.append(" casting this method's required input object to a HashMap.");
	    Trace.trace(TRACE_MASKF, sbError.toString());
	    if (2 <= Trace.LEVEL){
		Trace.trace(TRACE_MASKF,"-- "+sbError.toString());
	    }
	    throw new IllegalArgumentException(sbError.toString());
	}
	if(parms==null) {
	    StringBuffer sbError = new StringBuffer("The input argument to ");
	    sbError.append("this method (obj=null) ");
	    sbError.append(" must be an instance of HashMap.  Throwing IllegalArgumentException.");
	    if (2 <= Trace.LEVEL){
		Trace.trace(TRACE_MASKF,"-- "+sbError.toString());
	    }
	    throw new IllegalArgumentException(sbError.toString());
	}
	// The "cmd" entry is cast straight to String and then dereferenced. A command other than
	// "refreshBean" only produces a trace.
	String cmd = (String)parms.get("cmd");
	if (2 <= Trace.LEVEL){
	    StringBuffer sbDebugMessage = new StringBuffer("-- recieved update action '");
	    sbDebugMessage.append(cmd).append("'.");
	    Trace.trace(TRACE_MASKF,sbDebugMessage.toString());
	}
	
	if(cmd.equals("refreshBean")) {
	    this.refreshBean(parms);
	}
	TRACE_UTIL.trace(3,
		TRACE_MASKD,"-- ",null,
		TraceUtilFormat.MULTI_LINE, this);
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.update(Object)");
	}
    }
    /**
     * Refresh this bean from the input parameters
     */
    private void refreshBean(HashMap parms) {
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.refreshBean(HashMap)");
	}
	// The "bean" entry must be an AddInstallEnclosureSelectFrameBean, or the cast throws. A
	// missing entry leaves this bean unchanged.
	AddInstallEnclosureSelectFrameBean refreshBean = (AddInstallEnclosureSelectFrameBean)parms.get("bean");
	if(refreshBean!=null){
	    this.copyAttributesFrom(refreshBean);
	    // Refresh table
	    super.getUserTaskManager().refreshAllElements();
	} else {
	    if (2 <= Trace.LEVEL){
		Trace.trace(TRACE_MASKF,
		    new StringBuffer("-- a data bean was not passed into this method, so")
		    .append(" this bean was not refreshed.").toString());
	    }
	}
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.refreshBean(HashMap)");
	}
    }
	/**
	 * implemented by the 'target' table to listen of events where
	 * the table selection changes.
	 * @param event an instance of the TaskSelectionEvent object that the table
	 * intends to listen to for when a change is made to it's current set of selected rows.
	 */
    public void selectionChanged (TaskSelectionEvent event) {
        if (1 <= Trace.LEVEL){
            Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.selectionChanged(TaskSelectionEvent)");
        }
        
        /*
         * We will store off the contents on this panel (in case
         * something has changed).  Storing FIRST preserves all
         * of the values selected in the GUI.
         */
        UserTaskManager userTaskManager = super.getUserTaskManager();
        // Storing first pushes the panel's current values into this bean through the setters,
        // including setFrameMTMSTableSelection. Without this step, the selection read next would
        // be the one from before the event, and the Next button would follow an old state.
        userTaskManager.storeAllElements();
           
        int[] aSelectedRowIndices = this.getFrameMTMSTableSelection();
        TRACE_UTIL.trace(2,
            TRACE_MASKF,"-- ","aSelectedRowIndices",
            TraceUtilFormat.SINGLE_LINE, aSelectedRowIndices);
        /*
         * We will enable the Next button if one or more rows has been
         * selected.
         */
        if(aSelectedRowIndices != null && aSelectedRowIndices.length != 0){

            /*
             * Now valid item as been selected, enable navigation buttons.
             */
	    userTaskManager.ensureIndexIsVisible(FRAME_TABLE_NAME, aSelectedRowIndices[0]);
	    userTaskManager.setEnabled("NextButton", true);

        } else {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- No FrameTable rows"+
                    " have been selected, disabling the <Next> button.");
            userTaskManager.setEnabled("NextButton", false);
        }
        
        if (1 <= Trace.LEVEL){
            Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.selectionChanged(TaskSelectionEvent)");
        }
    }
    
    /**
     * Get the type name of the enclosure being added.
     * @return the enclosure type name, or a "Not Available" message
     * if there is no enclosure
     */
    public String getSelectedEnclosure() {
	String displayName;
	// Without an enclosure, the text falls back to the resource bundle message, with "Not
	// Available" as its default text.
	if (enclosureGuiInfo != null){
	    displayName = this.addInstallRemoveBeanUtil.getEnclosureTypeName(this.enclosureGuiInfo);
	} else {
	    displayName = HSCResourceBundleUtil.
	    		getMessage("SFPResourceBundle", 
								"NOT_AVAILABLE",
								"Not Available");
	}
        return displayName;
    }
    
    /**
     * The field bound to this setter is read-only, so the value passed in is ignored.
     */
    public void setSelectedEnclosure(String dlparCapable) {
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.setSelectedEnclosure(String)");
	}
	if (2 <= Trace.LEVEL){
	    StringBuffer sbTraceMessage = new StringBuffer("-- the gui field associated with ");
	    sbTraceMessage.append("this DataBean setter should be ");
	    sbTraceMessage.append("read-only.  Doing nothing.");
	    Trace.trace(TRACE_MASKF, sbTraceMessage.toString());
	}
	if (1 <= Trace.LEVEL){
	    Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.setSelectedEnclosure(String)");
	}
    }
    /**
     * Copies the state of the input bean into this bean.
     */
    private void copyAttributesFrom(AddInstallEnclosureSelectFrameBean outBean){
	this.addEnclosureBean = outBean.getEnclosureBean();
	// The cast is valid because getFrameInfo always returns either null or a new HashSet copy. It
	// is not the other bean's own set, so later changes there do not reach this bean.
	this.hsFrameMTMSTabFrameInfo = (HashSet)outBean.getFrameInfo();
	this.strSelectedSystem = outBean.getSelectedSystem();
	this.enclosureGuiInfo = outBean.getEnclosureGuiInfo();
	// getFrameMTMSTableSelection returns a copy, so the two beans never share one selection array.
	this.aiFrameMTMSTableSelection = outBean.getFrameMTMSTableSelection();
    }
    
    public void selected(ModelSelectionEvent e) {

    }

    @Override
    public Map traceObjectAttributes(){
	LinkedHashMap map = new LinkedHashMap();
	// The set and the selection are copied into the trace map so that tracing cannot change this
	// bean's state.
	map.put("hsFrameMTMSTabFrameInfo",this.hsFrameMTMSTabFrameInfo!=null?
		new HashSet(this.hsFrameMTMSTabFrameInfo):null);
	
	int[] aoOut = null;
	if(this.aiFrameMTMSTableSelection!=null){
	    aoOut = new int[this.aiFrameMTMSTableSelection.length];
	    System.arraycopy(this.aiFrameMTMSTableSelection,0,aoOut,0,this.aiFrameMTMSTableSelection.length);
	}
	map.put("aiFrameMTMSTableSelection", aoOut);
	map.put("strSelectedSystem", this.strSelectedSystem);
	map.put("enclosureGuiInfo", this.enclosureGuiInfo);
	return map;
    }
    
}
