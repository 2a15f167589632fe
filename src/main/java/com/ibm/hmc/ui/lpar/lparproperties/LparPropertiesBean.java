package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean for the LPAR_Properties panel that mounts the root data file.
 *
 */
public class LparPropertiesBean extends AbstractLparPanelBean implements LparTaskConstants
{
    public LparPropertiesBean(boolean ro)
    {
    //see if we should be read-only, but should this be determined by the tasklet?
        super(ro);
		log("called");
    }
    
    public Capabilities getCapabilities()
    {
		log("returning null");
        return null;
    }
    
    public void verifyChanges()
    {
		log("called");
        // this is currently an empty panel so it cannot be modified (yet)
    }
    
    public void save()
    {
		log("called");
        // this is currently an empty panel so it cannot be preserved (yet)
    }
    
    public void load()
    {
		log("called");
        // this is the root panel so there isn't any data to load
        // when the root panel loads the data inside will also be loaded
    }
    

	private static final String TRACE_MASKT = "AGLPLPBT";
	private static final String TRACE_MASKF = "AGLPLPBF";
	private static final String TRACE_MASKD = "AGLPLPBD";
    private static final boolean debug = true;
    private boolean prepareCalled = false;
    private String saveTitle = null;
    private String myClassName = null;

    public void prepare()
    {
		log("starts");		
		super.prepare();
    		// Marks that the mount prefix is ready, so setTitle can set the caption directly after
    		// this point.
    		prepareCalled = true;
    		String mountPrefix = getMountPrefix();
    		// The caption is set on the panel name without the trailing dot of the mount prefix.
    		if(mountPrefix.endsWith(".")){
    			mountPrefix = mountPrefix.substring(0, mountPrefix.length()-1);
    		}
    		// Applies a title that was passed to setTitle before prepare ran.
    		if(this.saveTitle != null){
    			this.userTaskManager.setCaptionText(mountPrefix, saveTitle);
    		}
		log("ends");		
    }
    
    public void  setTitle(String title){
		log("("+title+")");
    		// Before prepare the title is only stored, and prepare applies it later.
    		if(prepareCalled == false){
        		saveTitle = title;
    		}else{
    			String mountPrefix = getMountPrefix();
    			if(mountPrefix.endsWith(".")){
    				mountPrefix = mountPrefix.substring(0, mountPrefix.length()-1);
    			}
    			this.userTaskManager.setCaptionText(mountPrefix, title);
    		}
		log("ends");		
    }
    
    public void panelAction(TaskActionEvent e)
    {
    	log("e is >"+e+"<");
		System.out.println(" AlexMorgan in LparPropertiesBean "+ "panelAction "+"1");
    	String elementName = e.getElementName();
    	String actionCommand = e.getActionCommand();
    	String currentElement = e.getCurrentElement();
		System.out.println(" AlexMorgan in LparPropertiesBean "+ "panelAction "+" elementName = "+elementName+" ..actionCommand = "+actionCommand);
		log("elementName = >"+elementName+"<"+", actionCommand = >"+actionCommand+"<"+" and currentElement = >"+currentElement+"<");
    	PanelTaskletRequest request = new PanelTaskletRequest();
    	request.setData("HMCTaskletData_Event",e);
    	request.setData("HMCTaskletData_Bean",this);

		// Cancel closes the tasklet without reporting changes.
		if(elementName.endsWith("Button2") || actionCommand.equals("CANCEL"))
		{
			log("CANCEL Button.");
			request.setDisposed();
		}
		else if(actionCommand.endsWith("COMPLETE") || ((elementName.equals(""))&&(actionCommand.equals("")))||((!elementName.equals(""))&&(!actionCommand.equals("")))){
			log("OK Button.");
			boolean changesMade = isModified();
			log("changes made? = "+changesMade);
        	// Stored under the same key as LparPropsConstants.CHANGES_MADE.
        	request.setData("CHANGES_MADE", new Boolean(changesMade));
		}
	
        postTaskletRequest(request);
    }
}
