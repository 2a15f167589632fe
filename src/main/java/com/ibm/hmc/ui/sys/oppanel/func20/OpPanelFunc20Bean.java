package com.ibm.hmc.ui.sys.oppanel.func20;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * JavaBean for the Service Functions - Operator Panel Service Functions  
 * panel.
 */
public class OpPanelFunc20Bean extends PanelBean
{
	// Class Variables

	/**
	 * For internal versioning only.
	 */
	private static final long serialVersionUID = 1;
	
	// Trace masks
	
	/**
	 * Trace mask used for UI-related tracing.
	 */
	private static final String TRACE_MASKF = "JF20BN F";
	
	/**
	 * Trace mask used for class-related tracing.
	 */
	private static final String TRACE_MASKT = "JF20BN T";
	
	// Instance Variables
	private String	systemName;
	private String	systemMachineType;
	private String	systemModel;
	private String	processorFeatureCode;
	private String	cecIPLType;
	private String	fspIPLType;

	/**
	 * 
	 * @param systemName
	 */
	public void setSystemName( String systemName ) 
	{
		this.systemName = systemName;
	}
	
	/**
	 * 
	 * @return systemName
	 */
	public String getSystemName() 
	{
		return systemName;
	}
	
	/**
	 * 
	 * @param systemMachineType
	 */
	public void setSystemMachineType( String systemMachineType ) 
	{
		this.systemMachineType = systemMachineType;
	}
	
	/**
	 * 
	 * @return systemMachineType
	 */
	public String getSystemMachineType() 
	{
		return systemMachineType;
	}
	
	/**
	 * 
	 * @param systemModel
	 */
	public void setSystemModel( String systemModel )
	{
		this.systemModel = systemModel;
	}
	
	/**
	 * 
	 * @return systemModel
	 */
	public String getSystemModel() 
	{
		return systemModel;
	}
	
	/**
	 * 
	 * @param processorFeatureCode
	 */
	public void setProcessorFeatureCode( String processorFeatureCode )
	{
		this.processorFeatureCode = processorFeatureCode;
	}
	
	/**
	 * 
	 * @return processorFeatureCode
	 */
	public String getProcessorFeatureCode() {
		return processorFeatureCode;
	}
	/**
	 * 
	 * @param cecIPLType
	 */
	public void setCECIPLType( String cecIPLType ) 
	{
		this.cecIPLType = cecIPLType;
	}

	/**
	 * 
	 * @return cecIPLType
	 */
	public String getCECIPLType() 
	{
		return cecIPLType;
	}
	
	/**
	 * 
	 * @param fspIPLType
	 */
	public void setFSPIPLType( String fspIPLType) 
	{
		this.fspIPLType = fspIPLType;
	}
	
	/**
	 * 
	 * @return fspIPLType
	 */
	public String getFSPIPLType() 
	{
		return fspIPLType;
	}
	
	/**
	 * This method checks if there are any conflicts between the user-entered data and what 
	 * is currently on the system.
	 *
	 */
	@Override
	public void verifyChanges() {
		// Nothing to verify
		
	}

	/**
	 * This method saves the bean to the given target. 
	 *	Nothing to save. 
	 */
	@Override
	public void save() {
		// Nothing to save.

	}
	
	/**
	 * This method loads the bean from the given target.
	 * 	Since we have no data, we may just return the empty string in 
	 * replacement of null.
	 */
	@Override
	public void load() {
		Trace.trace(OpPanelFunc20Bean.TRACE_MASKF, "<--> OPSF20Bean.load()");
		
		// Every field is replaced with the empty string when null, so after load() no getter
		// returns null, whether or not the tasklet set it.
		if ( systemName == null )
			systemName = "";
		
		if ( systemMachineType == null )
			systemMachineType = "";
		
		if ( systemModel == null )
			systemModel = "";
		
		if ( processorFeatureCode == null )
			processorFeatureCode = "";
		
		if ( cecIPLType == null )
			cecIPLType = "";
		
		if ( fspIPLType == null )
			fspIPLType = "";
	}
    
    /**
     * Handles the user closing the panel
     * 
     * @param event	TaskActionEvent from the panel
     */
    public void panelAction( TaskActionEvent event )
    {
        // Any action on this panel, whatever element raised it, ends the panel: the request is
        // always marked disposed.
        Trace.trace(TRACE_MASKT, "--> OPSF20Bean.panelAction(" + event + ")");

        // Set ourselves as disposed
        PanelTaskletRequest  taskletRequest = new PanelTaskletRequest();
        // The source is the bean name, which the tasklet reads back with getSource() to know which
        // panel is closing.
        taskletRequest.setSource( getBeanName() );
        taskletRequest.setDisposed();
        postTaskletRequest( taskletRequest );

        Trace.trace(TRACE_MASKT, "<-- OPSF20Bean.panelAction()");
    }
}
