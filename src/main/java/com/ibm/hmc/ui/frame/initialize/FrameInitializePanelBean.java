/*
 * Backs a panel that lists frames in a two-column table of user-defined name and frame number, and
 * forwards Continue or Cancel presses to its tasklet. prepare calls init, which builds
 * frameTableMatrix from the beans given to the constructor. The UI framework then reads the table
 * through getFrameListRowCount and getFrameListRowAt, and stores edited rows and the selected row
 * indices through the setters. panelAction matches the pressed element by name suffix and posts
 * the request back, with the cancel flag false for Continue and true for Cancel.
 */
package com.ibm.hmc.ui.frame.initialize;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

public class FrameInitializePanelBean extends FrameBasePanelBean implements FrameTaskConstants {
	// trace mask strings
	private static final String TRACE_MASKT = "AGFRINIT"; // <-- tasklet
	private static final String TRACE_MASKF = "AGFRINIF"; // <-- task
	private static final String TRACE_MASKD = "AGFRINID"; // <-- panelbean
	
	/**
	 * These are the element-name suffixes panelAction matches; "Continue" and "Cancel" do not
	 * overlap, so at most one branch fires.
	 */
	protected static final String OK_BUTTON = "Continue"; 
    protected static final String CANCEL_BUTTON = "Cancel"; 
    private PIFrameDataBean[] frameBeans;
	
    /**
     * Each row holds the name descriptor at index 0 and the number descriptor at index 1, in the
     * order id0, id1 in populateFrameTable.
     */
    private static final int COLUMN_COUNT = 2;
    private static final String FRAME_NUMBER_COLUMN = "FRAME_NUMBER_COLUMN";
    private static final String FRAME_NAME_COLUMN = "FRAME_NAME_COLUMN";
    private static final int FRAME_NUMBER_COLUMN_INDEX = 1;
    private static final int FRAME_NAME_COLUMN_INDEX = 0;
    /**
     * Row indices of the current table selection, stored exactly as the framework passes them in.
     */
    private int[] frameTableSelection;
    private ItemDescriptor[][] frameTableMatrix;
    
	
	public FrameInitializePanelBean(PIFrameDataBean[] frameBeans) {
        super();
        this.frameBeans = frameBeans;
       
        setBeanName("FrameInitializePanelBean"); //$NON-NLS-1$
    }
	
    /**
     * Handle panel UI events
     * 
     * @param evt
     */
    public void panelAction(TaskActionEvent evt) {
        final String methodName = "panelAction";
        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        
        System.out.println("GUI-CHY :: INITIALIZE : evt = " + evt);
        
        String sourcename = evt.getElementName();
        // An element whose name ends with neither suffix is logged and otherwise ignored.
        if (sourcename.endsWith(OK_BUTTON)) {
            performOKBtnAction(evt);
        }

        else if (sourcename.endsWith(CANCEL_BUTTON)) {
            performCancelBtnAction(evt);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.PanelBean#prepare()
     */
    public void prepare() {
        final String methodName = "prepare";
        logInfo(TRACE_MASKT, methodName, "->");

        // The base preparation runs first, and the table is rebuilt from frameBeans on every
        // prepare.
        super.prepare();
        init();
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Initialization routine.
     */
    protected void init() {
        final String methodName = "init"; //$NON-NLS-1$
        logInfo(TRACE_MASKT, methodName, "->");

        populateFrameTable(); 
        
        logInfo(TRACE_MASKT, methodName, "<-");
    }
       
	/**
	 * Perform OK button action.
	 */
	protected void performOKBtnAction(TaskActionEvent evt) {
		// The third argument marks a cancel; here it is false, so the tasklet gets a normal
		// continue request.
		postRequest(evt, this, false);
	}
	
	/**
	 * Perform Cancel button action.
	 */
	protected void performCancelBtnAction(TaskActionEvent evt) {
		postRequest(evt, this, true);
	}
	
    /**
     * Populates the frame table with data
     */
    private void populateFrameTable() {
    	
        ItemDescriptor id0 = null;
        ItemDescriptor id1 = null;
        PIFrameDataBean frameBean = null;
        
    	// Have 0 rows
        if (frameBeans == null) {
            frameTableMatrix = new ItemDescriptor[1][COLUMN_COUNT];

            id0 = new ItemDescriptor(FRAME_NAME_COLUMN + 0, "");
            id1 = new ItemDescriptor(FRAME_NUMBER_COLUMN + 0, "");

            frameTableMatrix[0] = new ItemDescriptor[] { id0, id1  };
        } else if (frameBeans.length <= 0) {
            frameTableMatrix = new ItemDescriptor[1][COLUMN_COUNT];

            id0 = new ItemDescriptor(FRAME_NAME_COLUMN + 0, "");
            id1 = new ItemDescriptor(FRAME_NUMBER_COLUMN + 0, "");

            frameTableMatrix[0] = new ItemDescriptor[] { id0, id1  };
        } else { // populate the table with Frame data
            // One row per bean, with keys suffixed by the row index: row 2 gets
            // "FRAME_NAME_COLUMN2" and "FRAME_NUMBER_COLUMN2".
            frameTableMatrix = new ItemDescriptor[frameBeans.length][COLUMN_COUNT];

            for (int ii = 0; ii < frameBeans.length; ii++) {
                frameBean = frameBeans[ii];
                // toString is called on both values, so each bean must return a non-null name and
                // frame number.
                id0 = new ItemDescriptor(FRAME_NAME_COLUMN + ii,
                        frameBean.getUserDefinedName().toString());
                id1 = new ItemDescriptor(FRAME_NUMBER_COLUMN + ii,
                        frameBean.getFrameNumber().toString());

                ItemDescriptor[] idList = { id0, id1 };
                frameTableMatrix[ii] = idList;
            }
        }

    }
	
	// ----------------------------------------------------------------------
    // Standard method overrides
    // ----------------------------------------------------------------------
    /**
     * @param selection
     * @throws com.ibm.ui.framework.IllegalUserDataException
     * 
     */
    public void setFrameListSelection(int[] selection)
            throws IllegalUserDataException {
        frameTableSelection = selection;
    }

    public int[] getFrameListSelection() {
        return frameTableSelection;
    }

    /**
     * @param row
     * @param itemDescriptors
     * @throws com.ibm.ui.framework.IllegalUserDataException
     * 
     */
    public void setFrameListRowAt(int row, ItemDescriptor[] itemDescriptors)
            throws IllegalUserDataException {
        // The whole row at that index is replaced; row must lie within 0 to length minus 1 of the
        // matrix built in prepare.
        frameTableMatrix[row] = itemDescriptors;
    }

    public ItemDescriptor[] getFrameListRowAt(int row) {
        return frameTableMatrix[row];
    }

    /**
     * Reports 0 until prepare has built the matrix, and 1 when the placeholder row is shown.
     */
    public int getFrameListRowCount() {
        int size = 0;
        if (frameTableMatrix != null)
            size = frameTableMatrix.length;

        return size;
    }

    public int getFrameListRowStatus() {
        // Returns the fixed value 3, whatever the table contents.
        return 3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.PanelBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        // No capabilities object is supplied; the method always returns null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.PanelBean#verifyChanges()
     */
    /**
     * @throws com.ibm.ui.framework.IllegalUserDataException
     * 
     */
    public void verifyChanges() throws IllegalUserDataException {


    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.PanelBean#save()
     */
    public void save() {


    }

}
