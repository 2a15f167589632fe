/*
 * Loads the system's CoD history log and shows it as a two-column table of timestamp and entry
 * text. setPanelParameters fills a Vector through the CoD client object and hands it to setTable.
 * setTable converts each entry into a row and stores the rows in the panel bean. If any entry
 * reports that the log has wrapped, setTable also sets a wrapped label on the bean.
 */
package com.ibm.hmc.ui.sys.cod.logcode;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodHistLogEntryDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

public class CoDShowLogEntryTasklet extends CoDSettingsBaseTasklet
{

    private final String TRACE_MASKT = "CODSHLOT";

    /**
     * Each row has two cells: the date and time, then the entry text.
     */
    private static final int COLUMN_COUNT = 2;

    /*
     * Constructor.
     */
    public CoDShowLogEntryTasklet()
    {
    }

    /*
     * init.
     */
    public void init()
    {
        AUIML_FILE =          "com.ibm.hmc.ui.sys.cod.logcode.res.CoDShowLogEntry";
        MAIN_PANEL =          "LogEntryPanel";
        m_titleTextKey =      "COD_LOGENTRY__TITLE";
        m_errorTitleKey =     "COD_LOGENTRY__TITLE";
        m_isCoDProc = true;
    }

    public PanelBean setPanelParameters(PICECDataBean cecBean, Object cecInfo) throws PIHscClientException
    {

        // Get the log entry data
        CodObject idp = m_cecClient.getCodObject();
        // getCodHistoryLog fills this vector in place.
        Vector logVector = new Vector();
        // getLogEntry Data
        idp.getCodHistoryLog( logVector );

        // Set the table here
        CoDShowLogEntryBean logEntryBean = new CoDShowLogEntryBean();

        // Send across thte vector to create the 2-d array

        setTable(logEntryBean, logVector);

       // If the log is empty, the bean is returned with no table list set.
       return logEntryBean;
    }
    /**
	 * @param logEntryBean
	 * @param vector
	 */
	private void setTable(CoDShowLogEntryBean logEntryBean, Vector vector)
	{
		logInfo(TRACE_MASKT, "setTable", "->");
		
		int vectorSize = vector.size(); 
		
		// There is one row per log entry.
		ItemDescriptor [ ] [ ] logTableList = new ItemDescriptor[vectorSize][COLUMN_COUNT];
		
		PICodHistLogEntryDataBean logEntryDataBean = null;
		
		if (vectorSize > 0)
		{
			boolean flagthis = false;
			
			for (int i = 0 ; i < vectorSize ; i++)
			{
				ItemDescriptor [ ] dataRow = new ItemDescriptor[COLUMN_COUNT];
							
				// Each element must be a PICodHistLogEntryDataBean, or the cast fails.
				logEntryDataBean = (PICodHistLogEntryDataBean)vector.elementAt(i);

				String logEntryDate = logEntryDataBean.getLogEntryDate();
				String logEntryTime = logEntryDataBean.getLogEntryTime();
				String logEntryText = logEntryDataBean.getLogEntryText();
				
				// The cell names carry the row index, so row 3 gets "Date3" and "Entry3". The date
				// and time are joined with a colon.
				dataRow[0] = new ItemDescriptor("Date"+i,logEntryDate+":"+logEntryTime );
				dataRow[1] = new ItemDescriptor("Entry"+i,logEntryText);
				
				logTableList[i] = dataRow;
				
				logInfo(TRACE_MASKT, "Wrapped Val is " + logEntryDataBean.hasLogWrapped() , "");
				// A single entry reporting a wrap is enough. Once the flag is set, it stays true
				// for the rest of the loop.
				if (logEntryDataBean.hasLogWrapped() && !flagthis) {
					flagthis = true;

				}
				
			}
			
			if (flagthis) {
				// set Title
				String title = getRBMessage("LogEntryPanel.HistoryLogWrap.VALUE");
				logEntryBean.setWrappedLabel(title);
			}
			// The table is stored only when at least one entry exists.
			logEntryBean.setLogTableList(logTableList);
		}
	}



}
