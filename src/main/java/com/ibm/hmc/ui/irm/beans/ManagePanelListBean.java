/*
 * Backs the manage panel, which lists installed OS resources with their type, image location and
 * size, and shows the free install space. load and update rebuild everything in the same order:
 * generateDiskSize turns df output into a localized GB string and sets enoughToAdd, then
 * generateTableData joins lssysplanres names with parsed OS_install XML and du sizes into
 * four-column rows. m_idListTable, existingOSRes and m_rowCounter are reset and filled together,
 * so selected row indexes map straight into m_idListTable. Button events are posted as tasklet
 * requests that carry the event and this bean, and RemoveRscBean reads the chosen row through
 * getSelectedActionableItem.
 */
package com.ibm.hmc.ui.irm.beans;

import com.ibm.hmc.ui.irm.IRMHandler;
import com.ibm.hmc.ui.irm.InstallImage;
import com.ibm.hmc.ui.irm.utils.ManageUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;

import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ManagePanelListBean  extends UpdatePanelBean implements TaskSelectionListener{

	/**
	 * Runs the shell commands below; each element of a returned Vector is read as one line of
	 * output.
	 */
	ManageUtils	util = new ManageUtils();
	
	/** List table data. */
	private ArrayList				m_idListTable;
	
	/** List table structure data. */
	private ColumnDescriptor[]		m_cdListTableStructure;
	
	/** Selected row index in table selection. */
	private int[]					m_iListTableSelection;

	/** Disk size value for text field. */
	private String					m_sDiskSize;
	
	/** Row counter. */
	private int m_rowCounter;
	
	/**
	 * One entry per row built by newRow: the trimmed resource name, or the version when the name
	 * is empty, or "VIOS" for any VIOS type.
	 */
	private ArrayList existingOSRes;
	
	/**
	 * Set by generateDiskSize when the available KB exceed 2726298; setDiskSize and update read it
	 * to enable the Add button.
	 */
	private boolean enoughToAdd = false;
	
	/** Cancel button. */
	public static final String		CANCEL_BUTTON				= "CancelButton1";
	
	
	/** Add button. */
	public static final String		ADD_BUTTON = "AddButton1";
	
	
	/** Remove button. */
	public static final String		REMOVE_BUTTON = "RemoveButton1";
	

	/**
	 * Constructor.
	 */
	public ManagePanelListBean()
	{
		super();
		// The bean name becomes "ManagePanel", the same element name that UpdatePanelBean.update
		// refreshes.
		setBeanName(getPanelName());
	}

	/**
	 * Set list table selection.
	 * 
	 * @param iSelection
	 *            The selected row.
	 * @throws IllegalUserDataException
	 */
	public void setListTableSelection(int[] iSelection) throws IllegalUserDataException
	{
		// Remove is enabled for any array passed in, including an empty one; selectionChanged then
		// turns it off again when nothing is selected.
		getUserTaskManager().setEnabled(REMOVE_BUTTON, true);
		this.m_iListTableSelection = iSelection;

	}

	/**
	 * Get list table selection.
	 * 
	 * @return Selected row.
	 */
	public int[] getListTableSelection()
	{
		return m_iListTableSelection;
	}

	public void setListTableRowAt(int iRowIndex, ItemDescriptor[] value) throws IllegalUserDataException
	{
		// The index is not used: the row is appended at the end of the list.
		m_idListTable.add(value);		
	}

	/**
	 * Get the list table data.
	 * 
	 * @param iRowIndex
	 *            The list table row index.
	 * @return The row data.
	 */
	public ItemDescriptor[] getListTableRowAt(int iRowIndex)
	{
		// An index outside the rows built by generateTableData throws IndexOutOfBoundsException.
		return (ItemDescriptor[])(m_idListTable.get(iRowIndex));
	}

	/**
	 * Get the number of row in list table.
	 * 
	 * @return The number of row in list table.
	 */
	public int getListTableRowCount()
	{  
		// Counts rows created by newRow. It is reset each time generateTableData rebuilds the
		// table.
		return m_rowCounter;
	}

	/**
	 * Get row status in list table .
	 * 
	 * @return Row status in list table.
	 */
	public int getListTableRowStatus()
	{
		// The same status is reported for every row.
		return 3;
	}

	public ColumnDescriptor[] getListTableRowStructure()
	{
		// Empty after load, and nothing in this class assigns any other structure.
		return m_cdListTableStructure;
	}

	/**
	 * Set disk size string.
	 * 
	 * @param sDiskSize
	 *            The disk size string.
	 * @throws IllegalUserDataException
	 */
	public void setDiskSize(String sDiskSize) throws IllegalUserDataException
	{
		// This only ever enables Add; disabling it is left to update.
		if (enoughToAdd) {
			getUserTaskManager().setEnabled(ADD_BUTTON, true);
		}
		
		this.m_sDiskSize = sDiskSize;
	}

	/**
	 * Get disk size string.
	 * 
	 * @return The disk size string.
	 */
	public String getDiskSize()
	{
		return m_sDiskSize;
	}

	/**
	 * Get the existing os resource names.
	 */
	public ArrayList getExistingOSRes() {
		return existingOSRes;
	}
	
	public Capabilities getCapabilities()
	{
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/** {@inheritDoc} */
	@Override
	public void load()
	{
	   	Trace.trace("LDWGUI T", "-> ManagePanelListBean.load()");
		// The selection must be non-null before isRowSelected or getSelectedActionableItem run,
		// and the disk size must be worked out before the table so that enoughToAdd is set.
		m_iListTableSelection = new int[0];
      	m_cdListTableStructure = new ColumnDescriptor[0];
      	m_sDiskSize = generateDiskSize();
      	generateTableData();
	   	Trace.trace("LDWGUI T", "<- ManagePanelListBean.load()");
	}
	   
	/** {@inheritDoc} */
	@Override
	public void save()
	{
   
	}
 
	public void panelAction(TaskActionEvent evt) {
	   	Trace.trace("LDWGUI T", "-> ManagePanelListBean.panelAction()");
		PanelTaskletRequest request = new PanelTaskletRequest();
      
		// Cancel disposes the panel; Add, Remove, COMPLETE and OkButton2 first store all element
		// values into the bean so the tasklet sees current input; any other event returns without
		// posting a request.
		if(evt.getElementName().equals(CANCEL_BUTTON) ||
	       evt.getActionCommand().equals("CANCEL")) {
			request.setDisposed();
		} else if (evt.getElementName().equals(ADD_BUTTON) ||
		    	   evt.getElementName().equals(REMOVE_BUTTON) ||
		    	   evt.getActionCommand().equals("COMPLETE") ||
    			   evt.getElementName().equals("OkButton2")) {
			getUserTaskManager().storeAllElements();
		} else {
			return;
		}	
		request.setData("EVENT", evt);
		request.setData("BEAN", this);
		// The timestamp suffix gives each posted request its own source string.
		request.setSource("ManagePanelListBean." + getBeanName() + "." + System.currentTimeMillis());
		postTaskletRequest(request);
	   	Trace.trace("LDWGUI T", "<- ManagePanelListBean.panelAction()");
	}
	   
	/** Builds a table row and records the resource name. */
	private ItemDescriptor[] newRow (String name, String type, String version, String imageLoc, double size, String row_name)
	{
		Trace.trace("LDWGUI T", "-> ManagePanelListBean.newRow()");
		// The four columns are name, OS type with version, image location and size in MB.
		ItemDescriptor[] rows = new ItemDescriptor[4];
		String sSize = String.valueOf(size);
		// A null name, which happens when lssysplanres has no entry for the row, becomes an empty
		// string.
		String osResourceName = (name != null) ? name.trim() : "";
		rows[0] = new ItemDescriptor(row_name + "_NAME", ((osResourceName!=null)?osResourceName: ""));
		rows[1] = new ItemDescriptor(row_name + "_OSTYPE", type + " " + version);
		rows[2] = new ItemDescriptor(row_name + "_RESLOC", imageLoc);
		// String.valueOf gives, for example, "2048.0" for a size of 2048, and cutting at the
		// decimal point shows "2048".
		rows[3] = new ItemDescriptor(row_name + "_SIZE", sSize.substring(0, sSize.indexOf(".")));
		String os_valid_name = osResourceName;
		if (osResourceName == null || osResourceName.equals("")) 
		{
			os_valid_name = version;
		}
		if (type.toUpperCase().equals("VIOS")) 
		{
			os_valid_name = "VIOS";
		}
		existingOSRes.add(os_valid_name);
		// Counted here, not from the list size, so it stays equal to the number of rows that were
		// built.
		m_rowCounter ++;
		Trace.trace("LDWGUI T", "<- ManagePanelListBean.newRow()");
		return rows;
	}
	
	/** Fills the list table from the installed OS resources. */
	private void generateTableData()
	{  
		Trace.trace("LDWGUI T", "-> ManagePanelListBean.generateTableData()");
		// All three are reset together so the row count, the table and the name list describe the
		// same rows.
		m_idListTable = new ArrayList();
		existingOSRes = new ArrayList();
		m_rowCounter = 0;
		// Each line is split on commas and mapped from its second field to its first; for example
		// "myres,img1" stores img1 -> myres. Lines without a comma are skipped, and a later line
		// with the same second field replaces the earlier one.
		Vector mp_result = util.runCommand("/opt/hsc/bin/lssysplanres -r osinstall -F name,value");
		HashMap	filteredLssysplanres = new HashMap();
      	for(int i = 0; mp_result!= null && i < mp_result.size(); i++){
      		String attrs[] = ((String)mp_result.get(i)).split(",");
      		if(attrs!= null && attrs.length>1){
      			filteredLssysplanres.put(attrs[1], attrs[0]);
      		}
      	}
		Vector remote_result_list = new Vector();
		remote_result_list.addAll(util.runCommand("/opt/hsc/bin/OS_install -l -v -t os_resource"));
		remote_result_list.addAll(util.runCommand("/opt/hsc/bin/OS_install -l -v -t remote_resource"));
		for (int i = 0; remote_result_list!= null && i < remote_result_list.size(); i++) {
			String remote_result = (String)remote_result_list.get(i);
      		// Only entries at odd positions (1, 3, 5, ...) are parsed as resource XML; those at 0,
      		// 2, 4 are passed over.
      		if(i==0 || i%2 ==0)
      			continue;
      		try{
      			SAXParserFactory factory = SAXParserFactory.newInstance();
      			// external entities are not resolved
      			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      			SAXParser saxParser = factory.newSAXParser();
      			XMLReader xr = saxParser.getXMLReader();
      			IRMHandler xmlhandler = new IRMHandler();
      			xr.setContentHandler(xmlhandler);
      			// prepend an XML declaration when the output lacks one
      			if(!remote_result.startsWith("<?xml")){
      				remote_result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + remote_result;
      			}
      			StringReader sr = new StringReader(remote_result);
      			xr.parse(new InputSource(sr));

      			/* "du -s" command returns disk usage of the image location*/
      			String im_loc = null;
      			// A local Linux image adds the InstallImage subpath for its type and version to
      			// the base location; a remote image, another type or a null result uses the base
      			// location alone.
      			if(!xmlhandler.isRemote() && xmlhandler.getType().toUpperCase().equals("LINUX"))
      				im_loc = xmlhandler.getImageLoc()+InstallImage.getImageLoc(xmlhandler.getType(), xmlhandler.getVersion());
      			if(im_loc == null)
      				im_loc = xmlhandler.getImageLoc();
      			String command = "du -s " + im_loc;
      			Vector result = util.runCommand(command);
      			// Stays 0 when du prints nothing, so the row then shows size "0".
      			double im_size = 0;			
      			String[] size = null;
      			if(result!= null && result.size()>0){
      				// The first whitespace-separated field of du -s is divided by 1024 and rounded
      				// up; for example 1500 gives ceil(1.46) = 2.
      				size = ((String)result.get(0)).split("\\s+");
      				String temp = (size!=null)?size[0]:"";
      				im_size = Math.ceil(new Double(temp)/1024);				
      			}
      			// The handler's name is the key to the lssysplanres map, and it also prefixes the
      			// row's item names, such as "<name>_SIZE".
      			String os_name = (String)filteredLssysplanres.get(xmlhandler.getName());
      			m_idListTable.add(this.newRow(os_name, xmlhandler.getType(),xmlhandler.getVersion(), im_loc,im_size, xmlhandler.getName()));
      		}
      		catch(ParserConfigurationException pce){
      			Trace.trace("LDWGUI F", "ManagePanelListBean.generateTableData: ParserConfigurationException", pce);
      		}
      		catch(SAXException se){
      			Trace.trace("LDWGUI F", "ManagePanelListBean.generateTableData: SAXException", se);
      		}
      		catch(IOException ioe){
      			Trace.trace("LDWGUI F", "ManagePanelListBean.generateTableData: IOException", ioe);
      		}
		}

	 	Trace.trace("LDWGUI T", "<- ManagePanelListBean.generateTableData()");
	}

	private String generateDiskSize()
	{
		Trace.trace("LDWGUI T", "-> ManagePanelListBean.generateDiskSize()");
		String disksize = "";
		// The header line, uppercased, gives the index of the AVAILABLE column; each later line
		// reads its value at that index, so with several data lines the last one wins. If no
		// header field matches, index 0 is used.
		Vector result = util.runCommand("df /extra/csminstall");
		int indexAVA = 0;
		for(int i = 0; result!= null && i < result.size(); i++){
			String temp[] = ((String)result.get(i)).toUpperCase().split("\\s+");
			for(int j = 0; temp!= null && j < temp.length; j++){
				if(i==0){
					if(temp[j].equals("AVAILABLE"))
					indexAVA = j;
				}
				else{
					if(j == indexAVA){
						String avail_KB = temp[j];
						if(avail_KB!= null)
							if(new Integer(avail_KB).compareTo(new Integer(2726298)) >0)
								enoughToAdd = true;
						// KB is divided by 1024 twice and rounded up to a whole GB; for example
						// 3000000 KB gives ceil(2.86) = 3, shown as "3.00 GB" in an English
						// locale.
						double avail_GB = Math.ceil(new Double(avail_KB)/1024/1024);
						Locale location = Locale.getDefault();
					    UserContext userCtx = UserContext.getCurrentUserContext();
					    // The current user's locale, when there is one, takes the place of the JVM
					    // default for number formatting.
					    if (userCtx != null && userCtx.getLocale() != null)
					    {
					    	location = userCtx.getLocale();
					    }
						NumberFormat number = NumberFormat.getInstance(location);
						number.setMinimumFractionDigits(2);
						number.setMaximumFractionDigits(2);
						disksize = number.format(avail_GB) + " GB";
					}
				}		
			}					
		}
		Trace.trace("LDWGUI T", "<- ManagePanelListBean.generateDiskSize()");
		return disksize;
	}

	private boolean isRowSelected()
	{
		// Needs the selection to have been set to a non-null array by load or update.
		return getListTableSelection().length != 0;
	}
  
	 public void selectionChanged(TaskSelectionEvent event)
	{
		Trace.trace("LDWGUI T", "-> ManagePanelListBean.selectionChanged - " + event.getElementName());
		// With no selected row Remove is disabled, and the method returns before the exit trace.
		if(!isRowSelected()){
			getUserTaskManager().setEnabled(REMOVE_BUTTON, false);
			return;
		}
		getUserTaskManager().setEnabled(REMOVE_BUTTON, true);
		Trace.trace("LDWGUI T", "<- ManagePanelListBean.selectionChanged");
			
	}

	/**
	 * @return The selected row data.
	 */
	public ItemDescriptor[] getSelectedActionableItem()
	{
		Trace.trace("LDWGUI T", "-> ManagePanelListBean.getSelectedActionableItem");
		int[] selectedRows = getListTableSelection();
			
		if (selectedRows.length == 0) {
			Trace.trace("LDWGUI T", "<- ManagePanelListBean.getSelectedActionableItem-no items selected");
			return null;
		}  
		Trace.trace("LDWGUI T", "<- ManagePanelListBean.getSelectedActionableItem");
		// Only the first selected index is used, even when several rows are selected; null means
		// nothing is selected.
		return (ItemDescriptor[]) m_idListTable.get(selectedRows[0]);
	}

	public String getPanelName(){
		return "ManagePanel";
	}
	
	/**
	 * UpdatePanel event handling
	 */
	@Override
	public void update(final Object event) {
		Trace.trace("LDWGUI T", "-> ManagePanelListTasklet.update");
		
		// The selection is cleared before the rebuild, because old indexes may not match the new
		// rows, so Remove is disabled below.
		m_iListTableSelection = new int[0];
    	m_sDiskSize = generateDiskSize();
    	generateTableData();
    	
		// Button states are set only when a task manager is present; Add follows enoughToAdd from
		// the fresh disk check.
		if(getUserTaskManager() != null){
			getUserTaskManager().setEnabled(REMOVE_BUTTON, false);
			if(enoughToAdd)
				getUserTaskManager().setEnabled(ADD_BUTTON, true);
			else
				getUserTaskManager().setEnabled(ADD_BUTTON, false);
		}		
		
		// The superclass then refreshes the "ManagePanel" element, which shows the rebuilt data.
		super.update(event);
		Trace.trace("LDWGUI T", "<- ManagePanelListTasklet.update");
	}
		
	
}
