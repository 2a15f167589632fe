/*
 * Fills the history log panel from the system's FoD history log. setPanelParameters fetches the
 * log entries from the client's FodObject, and setTable turns each entry into one two-column table
 * row in a CoDShowLogEntryBean. If any entry's log_wrap_val property is non-zero, a wrap label is
 * also set on the bean. A PIHscClientException from fetching the log is passed on to the caller.
 */
package com.ibm.hmc.ui.sys.fod.logcode;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.logcode.CoDShowLogEntryBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFoDHistLogEntryDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * Implements the processing of the FoD history log panel.
 * 
 * 
 */
public class FoDShowLogEntryTasklet extends CoDSettingsBaseTasklet
{
    private final String TRACE_MASKT = "CODSHLOT";

    /**
     * Each row has a date and time column and an entry text column.
     */
    private static final int COLUMN_COUNT = 2;

    // Constructor
    public FoDShowLogEntryTasklet()
    {
        super();
    }

    @Override
    public void init()
    {
        AUIML_FILE = "com.ibm.hmc.ui.sys.fod.logcode.res.FoDShowLogEntry";
        MAIN_PANEL = "LogEntryPanel";
        m_titleTextKey = "FOD_SHOW_LOG_ENTRY_TITLE";
        m_errorTitleKey = "COD_LOGENTRY__TITLE";
        m_isCoDProc = true;
    }

    @Override
    public PanelBean setPanelParameters(PICECDataBean cecData, Object parameter) throws PIHscClientException
    {
        FodObject fodObject = this.m_cecClient.getFodObject();
        Vector<PIFoDHistLogEntryDataBean> logEntryCol = new Vector<PIFoDHistLogEntryDataBean>();
        // The empty vector created above is replaced by the one the FodObject returns.
        logEntryCol = fodObject.getFoDHistoryLog();
        CoDShowLogEntryBean codLogBean = new CoDShowLogEntryBean();
        setTable(codLogBean, logEntryCol);
        return codLogBean;
    }

    private void setTable(CoDShowLogEntryBean codLogBean, Vector logDataBeanCol)
    {
        logInfo(TRACE_MASKT, "setTable", "->");
        // With zero entries, the bean gets neither a table nor a wrap label.
        int rowCount = logDataBeanCol.size();
        ItemDescriptor[][] logEntries = new ItemDescriptor[rowCount][COLUMN_COUNT];

        ItemDescriptor [] rowItems = null;

        if (rowCount > 0)
        {
            // set once any entry reports a wrapped log
            boolean wrapVal = false;
            
            for (int i = 0; i < rowCount; i++)
            {
                rowItems = new ItemDescriptor[COLUMN_COUNT];
                PIFoDHistLogEntryDataBean logBean = (PIFoDHistLogEntryDataBean) logDataBeanCol.elementAt(i);
                String date = logBean.getLogEntryDate();
                String time = logBean.getLogEntryTime();
                String logEntry = logBean.getLogEntryText();
                // Item ids carry the row index, so row 3 gets "Date3" and "Entry3", and the first
                // column shows date, a colon, then time.
                rowItems[0] = new ItemDescriptor("Date" + i, date + ":" + time);
                rowItems[1] = new ItemDescriptor("Entry" + i, logEntry);
                logEntries[i] = rowItems;
                
                // The property is converted to text and parsed as an integer; "0" means not
                // wrapped, while "1" or any other non-zero value means wrapped.
                boolean entryWrapped = (Integer.valueOf(logBean.getProperty("log_wrap_val").toString())
                        .intValue() != 0);

                logInfo(TRACE_MASKT, "Wrapped Val is " + entryWrapped, "");
                if (entryWrapped)
                {
                    wrapVal = true;
                }
            }
            // The label is set once after the loop, however many entries report a wrap.
            if (wrapVal == true)
            {
                String wrapLabel = getRBMessage("LogEntryPanel.HistoryLogWrap.VALUE");
                codLogBean.setWrappedLabel(wrapLabel);
            }
            // The table is only set when there is at least one row.
            codLogBean.setLogTableList(logEntries);
        }
    }
}
