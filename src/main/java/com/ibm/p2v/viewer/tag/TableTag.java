/*
 * JSP tag and static helpers that render a stored report table either as nested HTML tables or as
 * fixed-width plain text. Both paths look up the Table by ID in the TableStore kept in the HTTP
 * session, then read column order, names and lengths from its TableMetaDataI. On the HTML path the
 * container calls the setters for id, width and generateDiv, then doStartTag. That call writes an
 * optional DIV, an outer table holding the title and a default-sort link, an inner table of
 * header, data and comment rows, and any pre- and post-table HTML. The text path, createTextTable,
 * splits wide tables into sub-tables that each repeat the primary-key columns. writeDisclaimer and
 * writeNewLine add text to the same response.
 */
package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TableTag extends TagSupport
{
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	private String _tableClassName = null;
	private String _tableId = null;
	private String _sortColID = null;
	private boolean _sortAscending = true;
	private String _width=null;
	/**
	 * Controls whether the table is wrapped in a DIV whose id is the table ID plus "__div__"; on
	 * by default.
	 */
	private boolean _genDiv = true;
	private String _text = null;

    /**
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException
    {
        return super.doEndTag();
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException
    {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "doStartTag", 2);
    	// createHTMLTable returns EVAL_BODY_INCLUDE on every path, so the tag body is always
    	// evaluated after the table is written.
    	int result = createHTMLTable();
    	if(Logging.isLoggable(2))
    		Logging.exit(this, "doStartTag", new Integer(result), 2);
        return result;
    }
    
	public int createHTMLTable() {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "createHTMLTable", 2);
    	try {
			JspWriter out = pageContext.getOut();
			// Expects a TableStore in the session under TABLE_STORE_ID; an unknown table ID
			// produces no output at all.
			TableStore store = (TableStore)pageContext.getSession().getAttribute(TableStore.TABLE_STORE_ID);
			Table table = store.getTable(_tableId);
			if (table == null)
				return EVAL_BODY_INCLUDE;
			TableMetaDataI metaData = table.getMetaData();
			Preferences prefs = Preferences.ForThread();
			// A width given on the tag overrides the table's own width. The outer TABLE gets a
			// width attribute only when the resulting width is non-empty.
			if (_width != null)
				table.setWidth(_width);

			// Records this table ID for the current thread; GetIDsInThreadKey is later passed to
			// the sortTable script alongside this ID.
			TableStore.AddIDInThread(_tableId);
			if (table.getPreTableHTML()!=null)
				out.println(table.getPreTableHTML());
			if (_genDiv)
				out.println("<DIV id=\""+_tableId+"__div__"+"\">");
			out.println("<TABLE style=\"float: left;\"" + ((table.getWidth().length() > 0)?" width=\""+table.getWidth()+"\">":">"));
			out.println("<TR>\n<TD>");
	
			if (metaData.getTitle() != null) {//title of different tables
				out.println("<SPAN class=\"sectionSeparatorText\">"+ metaData.getTitle()+ "</SPAN>");
			}
			// The reset-sort link appears only when the preferences hold a sort spec for this
			// table's group. It calls sortTable with the group, an empty column, the flag 'n', the
			// thread ID key and the table ID.
			if (prefs.tableSortSpec(table.getGroupName()) != null) {
				out.println("<A onClick=\"sortTable('"
								+ table.getGroupName()
								+ "', '',"
								+ " '"
								+ "n"
								+ "', '"
								+ TableStore.GetIDsInThreadKey()
								+ "', '"
								+ _tableId
								+ "'); return false"
								+ "\" href=\"/sortTable()\" title=\""
								+ MRI.s("SortDefault")
								+ "\"><IMG border='0' alt='' src='img/common/sortdefault.gif'></A>");
			}
	
			out.println("</TD>\n</TR>\n<TR>\n<TD>");
			out.println("<TABLE id=\"" + _tableId + "\" class=\"wclTableBorder\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">"); 
			out.println("<TR>");
			// Header cells and every data row walk the same column ID list, so cells line up with
			// headers in registration order.
			for (String id : (List<String>)metaData.getColumnIDs()) //headers
			{
				out.println(table.getHeaderColumnHTML(id));
			}
			out.println("</TR>");  //end header row
			for (int i = 0; i < table.getRowCount(); i++) 
			{
				TableRow row = table.getRow(i);
				out.println("<TR>");
				for (String id : (List<String>)metaData.getColumnIDs())
				{
					out.println(row.getDataColumnHTML(row.getColumnData(id), id));
				}
				out.println("</TR>");
				// Comments render as one extra row spanning all visible columns, with a spacer row
				// between comments but none after the last.
				if(prefs.showComments() && row.anyComments())
				{
					Iterator comments = row.comments().iterator();
					out.println("<TR><TD colspan='" + metaData.getVisibleColumnCount() + "' class='wclCommentColumn'>");
					out.println("<TABLE border='0' cellpadding='0' cellspacing='0' class='wclCommentTable'>");
					while(comments.hasNext())
					{
						out.println("<TR><TD width='25'>&nbsp;</TD>");
						out.println("<TD width='25' align='left' valign='top'><img alt='' src='img/common/comment.gif'></TD>");
						out.println("<TD align='left'>"); 
						out.println("<SPAN class='commentText'><I>" + comments.next() + "</I></SPAN>");
						out.println("</TD></TR>");
						if(comments.hasNext())
						{
							out.println("<TR><TD height='5' colspan='3'>&nbsp;</TD></TR>");
						}
					}
					out.println("</TABLE></TD></TR>");	
				}
			}
			// With no rows, a single spanning row shows the localized NoTableData message, so the
			// table does not show headers alone.
			if (table.getRowCount() == 0)
			{
				out.println("<TR><TD colspan='"+ metaData.getVisibleColumnCount()+ "' class='wclTableData'><SPAN class='outputText'><I>"+ MRI.s("NoTableData") + "</I></SPAN></TD></TR>");
			}
			out.println("</TABLE>");
			// Post-table HTML goes into its own row of the outer table, after the inner table is
			// closed.
			if (table.getPostTableHTML()!=null) {
				out.println("<TR><TD>");
				out.println(table.getPostTableHTML());
				out.println("</TD></TR>");
			}
			out.println("</TD></TR></TABLE>"); 
			//End encapsulated table
			if (_genDiv)
				out.println("</DIV>");
    	}
		catch (IOException ioe) 
		{
			// A write failure is only printed; the tag still returns EVAL_BODY_INCLUDE and the
			// page continues with a partial table.
			ioe.printStackTrace();
			return EVAL_BODY_INCLUDE;
		}
    	finally {
        	// Runs on every exit, including the early return for a missing table.
        	if(Logging.isLoggable(2))
        		Logging.exit(this, "createHTMLTable", new Integer(EVAL_BODY_INCLUDE), 2);
		}
		return EVAL_BODY_INCLUDE;
	}

	public static void createTextTable(HttpServletRequest request, HttpServletResponse response, String tableId)
	{
		if(Logging.isLoggable(2))
    		Logging.entry(TableTag.class, "createTextTable", new Object[]{request, response, tableId}, 2);
		try 
		{
			PrintWriter out = response.getWriter();
			TableStore store = (TableStore)request.getSession().getAttribute(TableStore.TABLE_STORE_ID);
			Table table = store.getTable(tableId);
			if (table == null)
		   		return;
			TableMetaDataI metaData = table.getMetaData();
			Preferences prefs = Preferences.ForThread();

			//build list of lists, each list holding the columns of one
			//  text table, all 80 chars wide max
			List tempColIDs = metaData.getColumnIDs();
			// Sum of all column text lengths, without separators, compared with the 80-character
			// limit below.
			int length = 0;
			//calculate required length for all columns
			for (int j = 0; j < tempColIDs.size(); j++) 
			{
				length += metaData.getColumnTextLen((String)tempColIDs.get(j));
			}

			List tmpList1 = new ArrayList();
			// Splits only when the table is wider than 80 and has at least one primary key;
			// otherwise the whole column list forms one text table, however wide.
			if (length > 80 && metaData.getPrimaryKeyColIDs() != null && metaData.getPrimaryKeyColIDs().size() > 0) // need to split into list of lists
			{
				List pkColIDs = metaData.getPrimaryKeyColIDs();
				//calculate length to be added first to all lists (primary keys)
				int pkLength = 0;
				for (int j = 0; j < pkColIDs.size(); j++) 
				{
					pkLength += metaData.getColumnTextLen((String)pkColIDs.get(j));  
					pkLength += 1;  //space to extra pipe char
				}
				List tempAllColIDs = metaData.getColumnIDs();
				// Each line starts with the key columns already counted. Example: one key of
				// length 9 gives pkLength 10. Non-key columns of 30, 30 and 30 push lineLen to 41,
				// 72, then 103, so the third starts a new list with lineLen reset to 41, giving
				// [key, c1, c2] and [key, c3].
				int lineLen = pkLength;
				//create lists
				List tmpList = new ArrayList();
				tmpList.addAll(pkColIDs);
				for (int j = 0; j < tempAllColIDs.size(); j++) 
				{
					String colID = (String)tempAllColIDs.get(j);
					// Key columns are skipped here because each list already begins with them.
					if (!pkColIDs.contains(colID)) 
					{
					    int thisLength = metaData.getColumnTextLen(colID);
						lineLen += thisLength+1; //add one for the pipe in text reports
				     	if (lineLen > 80)
			     		{
							lineLen = pkLength+thisLength+1; //add one for the pipe in text reports
							//add list
							tmpList1.add(tmpList);
							//create next list
							tmpList = new ArrayList();
							tmpList.addAll(pkColIDs);
						}
						//add col id
						tmpList.add(colID);
					}
				}
				//add last list
				tmpList1.add(tmpList);
			} 
			else //this table should fit under 80 chars width
			{
				tmpList1.add(metaData.getColumnIDs());
			}
			//1st index of outer array is # of tables to generate
			//for each list in array build a report table
			for (int a = 0; a < tmpList1.size(); a++) 
			{
				List colIDsList = (List) tmpList1.get(a);
				//generate table header and header row
		    	String tmpHdrs[] = new String[colIDsList.size()];
		    	int tmpLens[] = new int[colIDsList.size()];
		    	for (int j = 0; j < colIDsList.size(); j++) 
		    	{
			    	// Headers prefer the text-report name and fall back to the display name when
			    	// it is null.
			    	tmpHdrs[j] = (metaData.getTextColumnDisplayName((String)colIDsList.get(j)) == null)? metaData.getColumnDisplayName((String)colIDsList.get(j)) : metaData.getTextColumnDisplayName((String)colIDsList.get(j));
			    	tmpLens[j] = metaData.getColumnTextLen((String)colIDsList.get(j));
				}
				String tmpTitle = metaData.getTitle();
				// Every sub-table after the first gets the localized Continued suffix on its
				// title.
				if (a > 0)
				    tmpTitle += " " + MRI.s("Continued");
				out.print(TextTableUtil.createTableHeader(tmpTitle, tmpHdrs, tmpLens));
		   	 	// rows
		    	Object tmpData[];
		    	for (int j = 0; j < table.getRowCount(); j++) 
		    	{
		    		tmpData = new Object[colIDsList.size()];
		        	TableRow row = table.getRow(j);
			    	int lineStart = 2;
		        	for (int k = 0; k < colIDsList.size(); k++) 
		        	{
		        		// Missing values stay null, Properties values use their text-report form,
		        		// and any other value is converted with toString.
		        		Object rowData = row.getColumnData((String)colIDsList.get(k));
		                if (rowData == null) 
		                	tmpData[k] = null;
		                else if(rowData instanceof Properties) 
		                	tmpData[k] = ((Properties) rowData).getTextReportProps();
		                else
		                	tmpData[k] = (rowData.toString());
		            }
		            out.print(TextTableUtil.createTableRow(tmpData, tmpLens, lineStart));
		            // Comment rows are printed under every sub-table, so a row's comments repeat
		            // once per split.
		            if(prefs.showComments() && row.anyComments())
					{
						out.print(TextTableUtil.createCommentRow(row.comments(), tmpLens));
					}
				} // for j rows
				// A blank line separates consecutive sub-tables.
				out.println();
	    	} //for a each split
    	}
		catch(IOException ioe) 
		{
			// A write failure is only printed, and output stops at whatever was already written.
			ioe.printStackTrace();
		}
    	finally {
    		if(Logging.isLoggable(2))
    			Logging.exit(TableTag.class, "createTextTable", null, 2);
		}
  	} // end CreateTextTable 

    
    /**
     * Set the ID of the table
     * 
     * @param id
     */
    public void setId(String id)
    {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "setId", id, 2);
    	this._tableId = id;
    }      // end of setId method

    /**
     * Set the width of the table
     * 
     * @param width
     */
    public void setWidth(String width)
    {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "setWidth", width, 2);
    	// Trimmed before use; null stays null and leaves the table's own width in place when the
    	// HTML is built.
    	this._width = width != null ? width.trim() : null;
    }      // end of set width method

     /**
     * Set whether an enclosing DIV is generated ("yes" or "no")
     * 
     * @param genDiv
     */
    public void setGenerateDiv(String genDiv)
    {
    	if(Logging.isLoggable(2))
    		Logging.entry(this, "setGenerateDiv", genDiv, 2);
    	// Only the exact strings "no" and "yes" change the flag; any other value leaves it as it
    	// was, and null throws NullPointerException.
    	if (genDiv.equals("no"))
    		_genDiv = false;
    	else if (genDiv.equals("yes"))
   			_genDiv = true;
    }      // end of setGenerateDiv method
   
    public static void writeDisclaimer(String disclaimerText, HttpServletResponse response) 
    {
    	try {
			PrintWriter out = response.getWriter();
			// The disclaimer is prefixed with an asterisk and given the same 80-character width
			// used for splitting text tables.
			out.println(TextTableUtil.writeFullRowsOutsideTable("*"+disclaimerText, 80));
			out.println();
    	} 
    	catch (IOException e) {
			e.printStackTrace();
		}
    }

    public static void writeNewLine(HttpServletResponse response)
    {
    	try {
			PrintWriter out = response.getWriter();
			// Writes an empty line to the text response; a write failure is only printed.
			out.println();
    	} 
    	catch (IOException e) {
			e.printStackTrace();
		}
    }
}      // end of class TableTag
