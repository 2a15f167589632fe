/*
 * Shows the service history of one serviceable event as a single block of text. The constructor
 * uses the problem key to read the problem's history entries, replaced parts and fix description,
 * and keeps them in fields. prepare renders those stored values in the user's locale and does not
 * fetch them again. The history section has one "date<TAB>message" line per entry and is followed
 * by a blank line. The replaced-parts section has a caption, then one
 * "date<TAB>part<TAB>serial<TAB>locations" line per part. The fix description comes last. The
 * result is stored through setHistory, and the panel reads it with getHistory.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonBeanFactory;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SFPServiceableEventHistoryBean extends SFPBean {

    private final static String TRACE_MASKD = "JSEVENTD";
    private final static String TRACE_MASKF = "JSEVENTF";
    private final static String TRACE_MASKT = "JSEVENTT";
    
    /**
     * Together with the next fields, this is a snapshot taken once by retrieveHistory, and prepare
     * only reads it.
     */
    private String problemKey = null;
    private int type = 0;
    private List historyEntries = null;
    private List replacedParts = null;
    private String fixDescription = null;
    
    private String m_sHistory;
    
    public final static int SERVICE_HISTORY = 1;    
    
    public static final String SH_RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventServiceHistoryAuiml";
    public static final String SH_PANEL_NAME = "ServiceHistoryPanel";
    
    /**
     * Any SFPException from retrieveHistory escapes the constructor, so the bean is never created
     * without its history having been loaded.
     */
    public SFPServiceableEventHistoryBean(String problemKey, int type, boolean isSingleUser, boolean isDisconnected) throws SFPException{
        super(isSingleUser, isDisconnected);
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.c-tor() with key " + problemKey);
        
        this.problemKey = problemKey;
        this.type = type;
        // This call must come after problemKey is assigned, because retrieveHistory looks the
        // problem up by that key.
        retrieveHistory();
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.c-tor()");       

    }
    
    private void retrieveHistory() throws SFPException{
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.retrieveHistory()");
        
        // first get the problem
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching problem");
        // The problem is used directly, so each of the following reads depends on this lookup
        // returning a problem.
        PIProblem p = SelectServiceableEvent.getProblem(problemKey);
       
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching history");
        // now get its history
        this.historyEntries = p.getServiceHistory().getHistory();
        
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching parts");
        
        // and replaced parts
        replacedParts = p.getReplacedParts();
        
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.retrieveHistory() fetching fix description");
        // and the fix description
        fixDescription = p.getFixDescription();
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.retrieveHistory()");
    }
    
    @Override
    public void load() {
        // Do nothing
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException {
        // Do nothing   
    }

    @Override
    public void save() {
        // Do nothing
    }

    @Override
    public void prepare() {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventHistoryBean.prepare()");
        
        StringBuffer sb = new StringBuffer();
        Locale myLocale = getUserTaskManager().getLocale();

        // The finally block stores the partial text through setHistory even if a runtime
        // exception, such as a failed cast, leaves the loop. That exception then propagates, and
        // setTitle and the exit trace are skipped.
        try {
            if (historyEntries != null) {
                HistoryEntry he;
                // We have some history.  Iterate through it building the output text
                for (Iterator iter = historyEntries.iterator(); iter.hasNext();) 
                {
                    he = (HistoryEntry)iter.next();
                    
                    Date d = he.getDate();
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() add date =" + d);
                    // date and time, followed by an entry text
                    sb.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                             DateFormat.MEDIUM,
                                                             myLocale).format(d));
                    // A tab separates the MEDIUM-style localized date and time from the entry's
                    // message text.
                    sb.append('\t');
                    int history = he.getHistory();
                    
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() add state =" + history);
                    
                    // get the message id from the local common bean factory
                    String mkey = (String)CommonBeanFactory.getServiceHistoryMessageId(history);
                    
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() message key obtained from CommonBeanFactory " + mkey);
                    
                    // The history code is mapped to a message id by CommonBeanFactory, and that id
                    // is wrapped so that it can be localized like any other message.
                    LocalizableText text = new BaseMessageText(mkey);
                    
                    sb.append(text.toString(myLocale));
                    // Every entry ends its own line. The extra newline after the loop leaves a
                    // blank line before the parts section, so a non-null but empty history list
                    // still adds one "\n".
                    sb.append('\n');
                }
                
                // need a final \n
                sb.append('\n');
            }
        
            // The caption and the parts lines are written only for a non-null, non-empty list.
            if (replacedParts != null && replacedParts.size() > 0) {
                // first add a caption
                sb.append(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","REPLACE_PARTS").toString(myLocale));
                
                sb.append('\n');
                
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() got a parts list to work with");

                // now iterate through the parts
                for (Iterator x = replacedParts.iterator(); x.hasNext();) {
                    CommonPaFru f = (CommonPaFru)x.next();
                    
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() adding FRU " + f);
                    
                    // the date is not necessarily present, if not I produce an empty date
                    long date = f.getReplacedTimeStamp();
                    // A timestamp of 1 or less counts as absent, so the line starts with the tab.
                    // A part with timestamp 0 gives "\tPN\tSN\tlocations".
                    if (date > 1 )
                         sb.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                             DateFormat.MEDIUM,
                                                             myLocale).format(new Date(date)));
                    
                    sb.append('\t');
                    // StringBuffer writes a null part number or serial number as the text "null".
                    sb.append(f.getPartNumber());
                    sb.append('\t');
                    sb.append(f.getSerialNumber());
                    sb.append('\t');
                    // we could get more than one location per part number;
                    // write them separated by spaces: "s1 s2"
                    ArrayList al = f.getLocationList();
                    
                    // Several locations are joined with single spaces, so ["A","B"] gives "A B". A
                    // null list leaves the location field empty, and the line still ends with a
                    // newline.
                    if (al != null)
                        for (int i = 0; i < al.size(); i++) {
                            if (i != 0)  // only if more than one entry
                                sb.append(' ');
                            sb.append((String)al.get(i));
                        }
                    sb.append('\n');
                }
            }
            
            // The fix description is appended as stored, with no caption or trailing newline.
            if (fixDescription != null) {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "SFPServiceableEventHistoryBean.prepare() adding description " + fixDescription);
                sb.append(fixDescription);
            }
        } // try
        finally {
        
        setHistory(sb.toString());
    }
    
    setTitle();
    
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "<-SFPServiceableEventHistoryBean.prepare()");      
    } // prepare()

    
    
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Returns null until prepare has run or the setter has been called.
     */
    public String getHistory() {
      return m_sHistory;
    }

    public void setHistory(String newValue)
        throws IllegalUserDataException {
      m_sHistory = newValue;
    }
    
    /**
     * Returns the key exactly as it was passed to the constructor, which may be null.
     */
    public String getProblemKey(){
      return this.problemKey;
    }
    
    @Override
    public String getPanelName(){
        return SH_PANEL_NAME;
    }

}
