package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.profile.constants.ProfileTaskConstants;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The ProfileFrameBean is the "Frame" panel for the profile properties display.
 * 
 * It handles the panel actions (OK and Cancel) and sets the caption of the
 * property sheet.
 */
public class ProfileFrameBean extends PanelBean implements ProfileTaskConstants {
    private static final String TRACE_MASKT = "AGPRFRAT";
    private static final String TRACE_MASKF = "AGPRFRAF";
    private static final String TRACE_MASKD = "AGPRFRAD";

    private boolean          prepareCalled  = false;
    private String           saveTitle      = null;


    // Some convenient local variables to ease tracing :

    private String           myClassName    = null;

    private static final boolean debug = true;

    /**
     * Create a new ProfileFrameBean.
     * 
     */
    public ProfileFrameBean() {
        // The class name is captured once here so every trace line can be prefixed with it without
        // repeated reflection.
        super();
        myClassName = this.getClass().getName();

        debugPrintln("called");
    }

    /**
     * No capabilities are requested by this bean.
     * 
     * @return null
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#getCapabilities()
     */
    public Capabilities getCapabilities() { 
        debugPrintln("returning null");

        return null; 
    }

    /**
     * Nothing to verify for the frame.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#verifyChanges()
     */
    public void verifyChanges() {

        debugPrintln("called");
    }

    /**
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
     */
    public void save() { 
        debugPrintln("called");
    }
    /**
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load() {
        debugPrintln("called");
    }

    /**
     * Update the caption text in the title bar.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare() {

        debugPrintln("starts");

        // Set before the caption check so that any later setTitle call goes straight to the
        // caption instead of being buffered.
        prepareCalled = true;

        // Applies a title that setTitle buffered before the display area existed; without this an
        // early title would never be shown.
        if ( saveTitle != null ) {
            getUserTaskManager().setCaptionText( "ProfilePropertySheet", saveTitle );
        }

        debugPrintln("ends");
    }


    /**
     * @param saveTitle
     */
    public void setTitle (String saveTitle) {

    		debugPrintln("("+saveTitle+")");

    		// Before prepare has run there is no caption to update, so the title is held in
    		// saveTitle and applied by prepare.
    		if ( ! prepareCalled ) {
    			// This can be called before the DisplayArea is built !
    			this.saveTitle = saveTitle;
    		} else {
    			getUserTaskManager().setCaptionText( "ProfilePropertySheet", saveTitle );
    		}

    		debugPrintln("ends");
    }

    /**
     * This method handles the PanelAction events for the Frame panel.
     * 
     * @param e
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent e) {
        debugPrintln("e is >"+e+"<");

        String elementName   = e.getElementName();
        String actionCommand = e.getActionCommand();
        String currentElement = e.getCurrentElement();

        debugPrintln("elementName = >"+elementName+"<, actionCommand = >"+actionCommand+"< and currentElement = >"+currentElement+"<");

        PanelTaskletRequest request = new PanelTaskletRequest();

        request.setData( "HMCTaskletData_Event", e      );
        request.setData( "HMCTaskletData_Bean",  this   );

        // Either the second button or a CANCEL command counts as cancel; the OK branch below only
        // traces, so every other event is posted as a plain request.
        if (elementName.endsWith("Button2") || actionCommand.equals("CANCEL") ) {
            // CANCEL was selected

            debugPrintln("CANCEL Button.");

            // Marks the request so the posted request disposes of the property sheet instead of
            // keeping it open.
            request.setDisposed();

        } else if (actionCommand.endsWith("COMPLETE") || elementName.equals("") && actionCommand.equals("") ) {
            debugPrintln("OK Button.");
        }
        // Posted for every event, cancel or not, carrying both the event and this bean as request
        // data.
        postTaskletRequest(request);
    }

    private ArrayList skipTraceMethods = null;

    private void tracePrintln (String methodPart, String string) {
        System.out.println( "["+this.myClassName+methodPart+"]: "+string );
    }

    /**
     * tracePrintln displays both the caller and the given string.
     * 
     * @param string Debug message to print out
     */
    private void tracePrintln (String string) {

        // The skip list is built lazily on first trace and reused afterwards.
        if ( skipTraceMethods == null ) {
            skipTraceMethods = new ArrayList(4) ;
            skipTraceMethods.add( "tracePrintln"  ) ;
            skipTraceMethods.add( "debugPrintln"  ) ;
            skipTraceMethods.add( "debugPrintHashtable" ) ;
            skipTraceMethods.add( "debugPrintVector" ) ;
        }

        String methodTag = "" ;

        // A fresh Throwable gives the current call stack; its first frame whose method is not one
        // of the trace helpers names the caller shown in the tag.
        StackTraceElement [] sta = new Throwable().getStackTrace() ;

        // The loop stops at the first usable frame; if every frame is a helper or unnamed, the tag
        // stays empty.
        for ( int i = 0; i < sta.length && methodTag.equals("") ; i++ ) {
            String methodName = sta[i].getMethodName() ;
            if ( methodName != null && ! methodName.equals("") && ! skipTraceMethods.contains(methodName) )
                methodTag = new String("("+methodName+")") ;  
            else
                methodTag = "" ;
        }

        tracePrintln(methodTag, string);
    }

    /**
     * 
     * @param o
     */
    private void debugPrintln( Object o ) {
        String string;

        // A null argument is not a String, so toString would throw here, even when tracing is off.
        if ( o instanceof String )
            string = (String)  o ;
        else
            string = o.toString() ;

        if (debug)
            tracePrintln(string) ;
    }

    /**
     * Displays the contents of a Hashtable.
     * 
     * @param identifier    Unique identifier
     * @param hashtable     Hashtable of objects
     */
    public void debugPrintHashtable ( String identifier, Hashtable hashtable ) {
        debugPrintln(identifier+" Hashtable:");
        // Copying into a TreeMap prints entries in key order; keys must be mutually comparable or
        // this throws.
        TreeMap treeMap = new TreeMap(hashtable);
        for ( Iterator iterator = treeMap.keySet().iterator(); iterator.hasNext(); ) {
            Object key   = iterator.next()  ;
            Object value = treeMap.get(key) ;

            debugPrintln(identifier+"("+key+") => >"+value+"<");
        }
    }

    /**
     * Displays the contents of a Vector.
     * 
     * @param identifier    Unique identifier
     * @param vector        Vector of objects
     */
    private void debugPrintVector ( String identifier, Vector vector ) {
        debugPrintln(identifier+" Vector:");
        for ( int i = 0 ; i < vector.size() ; i++ ) {
            debugPrintln(identifier+"("+i+") = >"+vector.get(i)+"<");
        }
    }


}
