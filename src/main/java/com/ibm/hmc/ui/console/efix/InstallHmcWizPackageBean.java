/*
 * Backs the service-package step of the corrective-service wizard. update() receives a map of name
 * and description pairs, rebuilds the package table through the user task manager, and tells the
 * state machine whether the wizard may proceed. parentalAction() is driven by the parent wizard.
 * For events from the installation-options or repository panel it copies the release and service
 * pack from the welcome bean and clears the row selection. For the package panel itself it
 * requires one selected row and stores that row's column 0 title in the confirm bean. The state
 * machine held by the user task manager is the shared state: it supplies the welcome bean, the
 * confirm bean and the repository type chosen on the repository panel.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class InstallHmcWizPackageBean extends PanelBean {
	private static final String TRACE_MASKT = "JEFIXWPT";
	private static final String TRACE_MASKF = "JEFIXWPF";
	private static final String TRACE_MASKD = "JEFIXWPD";

	/**
	 * Cached wizard state machine. It is fetched again from the user task manager in the
	 * package-panel branch of parentalAction() and in update(), so it holds a value only after one
	 * of those has run.
	 */
	private InstallHmcWizWelcomeBean.InstallHmcWizStateMachine sm = null;	

    private static final int NUM_TABLE_COLUMNS = 2;
    /**
     * The mount prefix is prepended to this name to address the table element, but the
     * selection-clearing calls use the fully qualified
     * HmcCorrectiveServiceWizard.WizSelectServicePackagePanel.PackageTable name directly.
     */
    public static final String FIXPACK_TABLE_NAME = "PackageTable";

    // Release & service pack
    private String m_sRelease;
    private String m_sServicePack;

    // Elements for the Package Name Table:
    private transient ItemDescriptor[][] m_idPackageTable;
    /**
     * Both descriptor fields are transient, so Java serialization of the bean skips the table rows
     * and the column structure.
     */
    private transient ColumnDescriptor[] m_cdPackageTableStructure;
    /**
     * Indices of the selected table rows. Only index 0 is ever read, both to scroll the table and
     * to pick the package, and an empty array means no row is selected.
     */
    private int[] m_iPackageTableSelection;

    // Elements for the Service Packages Text Entry:
    private String[] m_sPackageName;
    private ItemDescriptor[] m_idPackageName;
    private String[] m_sDetails;
    private ItemDescriptor[] m_idDetails;

    // intermediate data structure used to hold possible list and info fields
    private ArrayList packageNameAL         = new ArrayList();
    private ArrayList packageDescAL         = new ArrayList();
    private ArrayList levelsXmlNameAL       = new ArrayList();     // levels XML file content...
    private ArrayList levelsXmlDescAL       = new ArrayList();
    
  /**
   * Release and service pack are set to empty strings by prepare() and later copied from the
   * welcome bean in parentalAction() and update(). The setters only store the value despite the
   * declared exception.
   */
  public void setRelease(String sRelease) throws IllegalUserDataException {
      m_sRelease = sRelease;
  }

  public String getRelease() {
      return m_sRelease;
  }

  public void setServicePack(String sServicePack) throws IllegalUserDataException {
      m_sServicePack = sServicePack;
  }

  public String getServicePack() {
      return m_sServicePack;
  }

  public void setPackageTableSelection(int[] iSelection)
      throws IllegalUserDataException {
	  Trace.trace(TRACE_MASKT, "-> InstallHmcWizPackageBean.setPackageTableSelection()");
      m_iPackageTableSelection = iSelection;

      // Only a non-empty selection scrolls the table so that its first index is visible. Null or
      // an empty array, as passed when the selection is cleared, is just stored.
      if( (m_iPackageTableSelection != null) && (m_iPackageTableSelection.length > 0) ) {
	  	  this.getUserTaskManager().ensureIndexIsVisible(
	  	      this.getMountPrefix() + FIXPACK_TABLE_NAME,
	  	      m_iPackageTableSelection[0]);
    	  Trace.trace(TRACE_MASKF, "selection index is: " + m_iPackageTableSelection[0]);
      } 
      Trace.trace(TRACE_MASKT, "<- InstallHmcWizPackageBean.setPackageTableSelection()");
  }

  public int[] getPackageTableSelection() {
      return m_iPackageTableSelection;
  }

  public void setPackageTableRowAt(int iIndex, ItemDescriptor[] idRow)
      throws IllegalUserDataException {
      m_idPackageTable[iIndex] = idRow;
  }

  public ItemDescriptor[] getPackageTableRowAt(int iIndex) {
      return m_idPackageTable[iIndex];
  }

  public int getPackageTableRowCount() {
      return 0;
  }

  public int getPackageTableRowStatus() {
      return 3;
  }

  public ColumnDescriptor[] getPackageTableRowStructure() {
      return m_cdPackageTableStructure;
  }

  public void setPackageNameSelection(String[] s) throws IllegalUserDataException {
      m_sPackageName = s;
  }

  public String[] getPackageNameSelection() {
      return m_sPackageName;
  }

  public void setPackageNameList(ItemDescriptor[] s) throws IllegalUserDataException {
      m_idPackageName = s;
  }

  public ItemDescriptor[] getPackageNameList() {
      return m_idPackageName;
  }

  public void setDetailsSelection(String[] s) throws IllegalUserDataException {
      m_sDetails = s;
  }

  public String[] getDetailsSelection() {
      return m_sDetails;
  }

  public void setDetailsList(ItemDescriptor[] s) throws IllegalUserDataException {
      m_idDetails = s;
  }

  public ItemDescriptor[] getDetailsList() {
      return m_idDetails;
  }

    public Capabilities getCapabilities() {
        return null;
    }


    @Override
    public void verifyChanges() throws IllegalUserDataException {

    }

    @Override
    public void save() {
    }

    @Override
    public void prepare() {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizPackageBean.prepare()");

        // Start with empty strings. The real values arrive from the welcome bean once
        // parentalAction() or update() runs.
        this.setRelease("");
        this.setServicePack("");

    	Trace.trace(TRACE_MASKT, "<- InstallHmcWizPackageBean.prepare()");
        
        return;
    }

    public void parentalAction(TaskActionEvent event, PanelBean panel) throws IllegalUserDataException {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizPackageBean.parentalAction()");
	    Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
	    Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
	    Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
	    Trace.trace(TRACE_MASKT, "source: " + event.getSource());
	    Trace.trace(TRACE_MASKT, "-----------");
        
	    String hmcDriverLevel;
	    
	    // Events from the installation-options or repository panel reset this bean. The release
	    // and service pack are refreshed, and any earlier row choice is dropped so the package
	    // panel starts with no row selected.
	    if ( (event != null) && (event.getElementName().endsWith("WizInstallationOptionsPanel") 
	    							|| event.getElementName().endsWith("WizSelectRepositoryPanel"))) {
	    	Trace.trace(TRACE_MASKF, "incoming package panel event received");
            if (panel instanceof InstallHmcWizWelcomeBean) {
            	// The welcome bean is taken from the state machine. The panel argument is only
            	// type-checked.
            	InstallHmcWizWelcomeBean wBean = ((InstallHmcWizWelcomeBean.InstallHmcWizStateMachine)getUserTaskManager().
            	                                getStateMachine()).getWelcomeBean();
            	
		    	// get the release entered by user on welcome panel...
            	hmcDriverLevel = wBean.getRelease(); 
            	Trace.trace(TRACE_MASKF, "HMC driver release is on package panel is: " + hmcDriverLevel);
		    	this.setRelease(hmcDriverLevel);
			    		
		    	// store current service pack
		    	hmcDriverLevel = wBean.getServicePack(); 
            	Trace.trace(TRACE_MASKF, "Current HMC driver service is: " + hmcDriverLevel);
		    	this.setServicePack(hmcDriverLevel);		    	
		    	
		    	// clear any previous table selection
		    	this.setPackageTableSelection(new int[0]);
		    	// Both the bean's stored selection and the selected rows held by the user task
		    	// manager are cleared, and then every element is refreshed.
		    	this.getUserTaskManager().setSelectedRows("HmcCorrectiveServiceWizard.WizSelectServicePackagePanel.PackageTable", new int[0]);
		    	
		    	this.getUserTaskManager().refreshAllElements();
					            	
            } else {
            	Trace.trace(TRACE_MASKF, "This is quite unexpected!");
            }
        }

	    
	    // Handles the package panel being dismissed. Per the existing comment, storeAllElements()
	    // must run first so that the selection read below reflects the panel.
	    if ( (event != null) && (event.getElementName().endsWith("WizSelectServicePackagePanel"))) {
    		Trace.trace(TRACE_MASKF, "now processing 'WIZARD_NEXT' event when Select Service Package panel is dismissed - verify for table selection");
            if (panel instanceof InstallHmcWizWelcomeBean) {
                // Store table contents and select button info into local structures:
	        	this.getUserTaskManager().storeAllElements();
        		
	        	int[] packageTableSelection = this.getPackageTableSelection();
	    			
        		// With no row selected, a tasklet request naming this panel and carrying
        		// selection=none is posted. The exception then ends the method, so no package
        		// reaches the confirm bean.
        		if ( (packageTableSelection == null) || (packageTableSelection.length == 0) ) {
	            	Trace.trace(TRACE_MASKF, "-- no table item selected.");
	            	HashMap hashmap = new HashMap();
	            	hashmap.put("selection", "none");

	            	PanelTaskletRequest ptr = new PanelTaskletRequest("WizSelectServicePackagePanel");
	            	ptr.setData("panel", "WizSelectServicePackagePanel");
	            	ptr.setData("map", hashmap);
	            	Trace.trace(TRACE_MASKF, "-- about to postTaskletRequest() from packageBean...");
	            	this.postTaskletRequest(ptr);
	            	throw new IllegalUserDataException();
	            } 
        		
        		Trace.trace(TRACE_MASKF, "package table selection index is: " + packageTableSelection[0]);
        		// The filename is read back from the table as the column 0 title of the first
        		// selected row, not from packageNameAL. For a media row it is therefore the
        		// localized media text set in update().
        		String packageFilename = this.getUserTaskManager().getRow(
        		         this.getMountPrefix() + FIXPACK_TABLE_NAME,
        		         packageTableSelection[0])[0].getTitle();
        		Trace.trace(TRACE_MASKF, "package filename selected is: " + packageFilename);
	    		
                // Re-read so that sm is current before the confirm bean and repository type are
                // taken from it.
                sm = (InstallHmcWizWelcomeBean.InstallHmcWizStateMachine)
                    getUserTaskManager().getStateMachine();

                InstallHmcWizConfirmBean cBean = sm.getConfirmBean();
                String repoType = sm.getRepositoryType();
            	Trace.trace(TRACE_MASKF, "repoType in state machine is still: " + repoType);
	    		
	            // Store the selected package name in the confirm bean for the chosen repository type:
	            if (repoType.equals("media")) {
	            	cBean.setMediaPackage(packageFilename);
	            } else if (repoType.equals("server")) {
	            	cBean.setServerPackage(packageFilename);
	            } else if (repoType.equals("internet")) {
	            	cBean.setInternetPackage(packageFilename);
	            } else {
	            	Trace.trace(TRACE_MASKF, "-- unexpected repository type detected: " + repoType);
	            }
	        		        			
            } else {
            	Trace.trace(TRACE_MASKF, "This is quite unexpected!");
            }        	
    	}
    	
    	Trace.trace(TRACE_MASKT, "<- InstallHmcWizPackageBean.parentalAction() for: " + this.getBeanName());	       
    }

    public void panelAction(TaskActionEvent event) {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizPackageBean.panelAction()");
	    Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
	    Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
	    Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
	    Trace.trace(TRACE_MASKT, "source: " + event.getSource());
	    Trace.trace(TRACE_MASKT, "-----------");
	    
	    Trace.trace(TRACE_MASKT, "<- InstallHmcWizPackageBean.panelAction() for: " + this.getBeanName());
	    
    }

    @Override
    public void update(Object hsmInfo) {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizPackageBean.update()");

		int numServicePackages;

		String comboMediaText = HSCResourceBundleUtil.getMessage("PlatformBundle",
				"MEDIA_IMAGE", "media image");
		String comboNoDescText = HSCResourceBundleUtil.getMessage("PlatformBundle",
				"NO_DESCRIPTION", "No description");
		
        int i = 0;

		// Initialize all the members here (to avoid duplicates from subsequent updates):
		packageNameAL.clear();
		packageDescAL.clear();
		levelsXmlNameAL.clear();
		levelsXmlDescAL.clear();
		
    	HashMap hashmap   = (HashMap)hsmInfo;
	
    	// remove all existing rows; removeRow throws once the table is empty
    	try {
	    	// Row 0 is removed repeatedly because each removal moves the remaining rows up. Any
	    	// exception, not only the one on an empty table, ends the loop.
	    	while (true) {
	    	    this.getUserTaskManager().removeRow(this.getMountPrefix() + FIXPACK_TABLE_NAME, 0);
	    	}
    	} catch (Exception e) {
    	}	
    	
	    // Both lists are copied in full on every call, even though the repository type decides
	    // below which of them becomes the table.
	    ArrayList spal = (ArrayList)hashmap.get("spal");	  // may be from service pack query...
		for (i = 0; i < spal.size(); i++) {
		    String[] spas = (String[])spal.get(i);
		    packageNameAL.add(spas[0]);
		    packageDescAL.add(spas[1]);
		}
 
	    ArrayList xmlal= (ArrayList)hashmap.get("xmlal");	  // may be from levels.xml query...
		for (i = 0; i < xmlal.size(); i++) {
		    String[] xmla = (String[])xmlal.get(i);
		    levelsXmlNameAL.add(xmla[0]);
		    levelsXmlDescAL.add(xmla[1]);
		}
		
		
		// The release and service pack values _should_ still be good on the state 
		//  machine, but populate them here to ensure...
        sm = (InstallHmcWizWelcomeBean.InstallHmcWizStateMachine)
        getUserTaskManager().getStateMachine();

		String hmcDriverLevel = sm.getWelcomeBean().getRelease();
		Trace.trace(TRACE_MASKF, 
          "Current HMC driver release set during Welcome panel was: " + hmcDriverLevel); 
		this.setRelease(hmcDriverLevel);
		hmcDriverLevel = sm.getWelcomeBean().getServicePack();
		Trace.trace(TRACE_MASKF, "Current HMC driver service pack is: " + hmcDriverLevel);
		this.setServicePack(hmcDriverLevel);		    
		
		ItemDescriptor[] idRow = null;
		
		ArrayList packageTableAL = null; 
		// For the internet repository the table shows the levels XML entries unchanged. Otherwise
		// it shows the service pack entries, with descriptions filled from the levels XML where
		// possible. An empty XML list leaves packageTableAL null, but then no row is read.
		if (sm.getRepositoryType().equals("internet")) {
			numServicePackages = levelsXmlNameAL.size();
			Trace.trace(TRACE_MASKF, "-- numServicePackages from XML file is: " + numServicePackages);
			if (numServicePackages > 0) {
				packageTableAL = new ArrayList(numServicePackages);
				for (i = 0; i < numServicePackages; i++) {
	                String fixPackageName = (String)levelsXmlNameAL.get(i);
	                String fixPackageDesc = (String)levelsXmlDescAL.get(i);
					idRow = new ItemDescriptor[NUM_TABLE_COLUMNS];
					String rowIndex = String.valueOf(i);
					// Item ids combine the row and column, so row 2 gets the ids 2.0 and 2.1.
					idRow[0] = new ItemDescriptor(rowIndex + "." + String.valueOf(0), fixPackageName);
					idRow[1] = new ItemDescriptor(rowIndex + "." + String.valueOf(1), fixPackageDesc);
					packageTableAL.add(idRow);								
				}
			}
		} else {
		    numServicePackages = packageNameAL.size();
		    Trace.trace(TRACE_MASKF, "-- numServicePackages from service package read is: " + numServicePackages);
		    
		    // First compensate for possible lack of description in service packages output...
		    packageTableAL = new ArrayList(numServicePackages);
	        for (i = 0; i < numServicePackages; i++) {
	                String fixPackageName = (String)packageNameAL.get(i);
	                String fixPackageDesc = (String)packageDescAL.get(i);

		            String searchString = "*"; 
	                // Example: fix123.iso gives the search string fix123. Other names keep the
	                // search string *, which indexOf treats as a literal character, so they match
	                // only an XML name containing an asterisk.
	                if (fixPackageName.endsWith(".zip") || fixPackageName.endsWith(".iso")) {
	                	// want all but last four chars (starting at 0)
	                    searchString = fixPackageName.substring(0, (fixPackageName.length() - 4));
	                } else {
		    		    // The localized replacement also becomes the column 0 title that
		    		    // parentalAction() later stores as the package name.
		    		    if (fixPackageName.equals("media image") ) {
		    		   	    fixPackageName = comboMediaText;	// language specific...
		    		    }
	                }	
	                
	                // if the name string matches what was in the levels XML file, replace package description
	                //   text with that content, if necessary...
	                for (int xmlfi = 0; xmlfi < xmlal.size(); xmlfi++) {
	                    String tempNameString = (String)levelsXmlNameAL.get(xmlfi);
	                    int indx = tempNameString.indexOf(searchString);
	                    // Only the first XML name containing the search string counts; for
	                    // example, HMC fix123 level matches fix123. Its description is used only
	                    // when the service pack description is empty, and the search stops at that
	                    // match either way.
	                    if (indx != -1) {
	                    	// The matched names are the same, so replace description 
	                    	//  of that from xml file if necessary)...
	                    	if (fixPackageDesc.length() == 0) {
	                    		fixPackageDesc = (String)levelsXmlDescAL.get(xmlfi);
	                    		packageDescAL.set(i, fixPackageDesc);
	                        }
	                    	break;
	                    }
	            	}
	                	
					idRow = new ItemDescriptor[NUM_TABLE_COLUMNS];
					String rowIndex = String.valueOf(i);
					
					idRow[0] = new ItemDescriptor(rowIndex + "." + String.valueOf(0), fixPackageName);
																
					// A description still empty after the XML lookup gets the localized No
					// description text. This is also written back into packageDescAL before the
					// cell is built.
					if (((String)packageDescAL.get(i)).length() == 0) {
						packageDescAL.set(i, comboNoDescText);
					}
					 
					idRow[1] = new ItemDescriptor(rowIndex + "." + String.valueOf(1), (String)packageDescAL.get(i));
					
					packageTableAL.add(idRow);
	        }
		}

		// The row index doubles as the table position. This loop assumes packageTableAL has
		// numServicePackages entries, which both branches above guarantee. The trace shows the
		// column 0 title of each row being added.
		for (i = 0; i < numServicePackages; i++) {
		    Trace.trace(TRACE_MASKF, 
              "-- adding table entry, with column 0: " + ((ItemDescriptor[])packageTableAL.get(i))[0].getTitle());
		    this.getUserTaskManager().addRow(this.getMountPrefix() + FIXPACK_TABLE_NAME, 
              i, (ItemDescriptor[])packageTableAL.get(i));
		}
		
		// The wizard may proceed only when at least one row was added. With zero rows the stored
		// selection is left untouched and proceed is set false.
		if (numServicePackages > 0) {
			// clear any previous table selection
			this.setPackageTableSelection(new int[0]);
			// As in parentalAction(), both the bean and the user task manager selections are
			// cleared. Here only the table element is refreshed.
			this.getUserTaskManager().setSelectedRows("HmcCorrectiveServiceWizard.WizSelectServicePackagePanel.PackageTable", new int[0]);
			this.getUserTaskManager().refreshElement("HmcCorrectiveServiceWizard.WizSelectServicePackagePanel.PackageTable");

			sm.setWizardProceed(Boolean.TRUE);
		} else {
			sm.setWizardProceed(Boolean.FALSE);			
		}
		
		Trace.trace(TRACE_MASKT, "<- InstallHmcWizPackageBean.update()");
		return;
	}
}
