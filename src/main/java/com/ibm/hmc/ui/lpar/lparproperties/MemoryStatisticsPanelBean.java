/*
 * Builds entitled memory statistics strings for an LPAR panel. prepare() first formats the
 * assigned entitled memory from the LPAR data bean. It then fetches an entitled memory details
 * bean through the LPAR client and formats its minimum, optimal and maximum values as "<n> MB", or
 * "Unknown" when a value is null. If any exception occurs in that block, the three usage strings
 * become "Unknown", and the assigned string keeps whatever value was already stored. Getters
 * expose the results to the panel, and panelAction forwards UI events to the tasklet.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class MemoryStatisticsPanelBean extends AbstractLparPanelBean
{

	private String assignedEntitledMemory;

	private String minEntitledMemoryUsage;

	private String optEntitledMemoryUsage; 

	private String maxEntitledMemoryUsage;

	private PIHSCLPARClient m_lparClient = null;
	/**
	 * Set only in prepare; the load methods that read it must run after the fetch.
	 */
	private PIEntitledMemBean entitledMemBean;
	
	public MemoryStatisticsPanelBean(PILPARDataBean lparDataBean, PIHSCLPARClient lparClient) {
		// m_lparDataBean is not declared in this class, so this assigns the field inherited from
		// AbstractLparPanelBean.
		m_lparDataBean = lparDataBean;
		m_lparClient = lparClient;


	}


    public void load()
    {
    	super.load();
    	
    }
    
    
    private String loadMinEntitledMem()
    {
    	String retMinMem = "Unknown";
		UnsignedInt32 minMem = entitledMemBean.getMinEntMem();
    	if (minMem != null)
    	{
    		retMinMem = minMem.toString()+" MB";
    	}
  
    	return retMinMem;

    }
    
    private String loadMaxEntitledMem()
    {
    	String retMaxEntMemUsage = "Unknown";
    	UnsignedInt32 maxEntMemUsage = entitledMemBean.getMaxEntMemUsage();
    	
    	if (maxEntMemUsage != null)
    	{
    		retMaxEntMemUsage = maxEntMemUsage.toString()+" MB";
    	}
  
    	return retMaxEntMemUsage;

    }
    
    private String loadOptEntitledMem()
    {
    	String retOptEntMem = "Unknown";
    	UnsignedInt32 optEntMem = entitledMemBean.getOptEntMem();
  
    	if(optEntMem != null)
    		retOptEntMem = optEntMem.toString()+" MB";
   	
    	return retOptEntMem;

    }
    
    public String loadEntitledMemoryMode()
    {
    	UnsignedInt8 mode = m_lparDataBean.getEntUsage();    	
    	if (mode != null)
    	{
    		// Only a mode value of 1 gives "Custom"; any other value, or a null mode, gives
    		// "Auto".
    		if (mode.intValue() == 1)
    		{
    			return "Custom";
    		}
    		else
    		{
    			return "Auto";
    		}
    	}
    	
    	return "Auto";

    }
    
    public String loadEntitledMemoryAmount()
    {
    	// Returns the amount as plain text, without a unit; the caller appends " MB".
    	UnsignedInt32 currEntMem = m_lparDataBean.getCurrEntitledMem();
    	if (currEntMem != null)
    	{
    		return currEntMem.toString();
    	}
    	
    	return null;

    }
    
	public void prepare()
	{
		super.prepare();

		try 
		{
			// The port stays 0 and is narrowed to a short for the client call.
			int sslPort = 0;
			assignedEntitledMemory = loadAssignedEntitledMem();
			// For Entitled Memory Statistics
			entitledMemBean = m_lparClient.getEntitledMemDetails(60, (short)sslPort);
			minEntitledMemoryUsage = loadMinEntitledMem();
			
			optEntitledMemoryUsage = loadOptEntitledMem();
			maxEntitledMemoryUsage = loadMaxEntitledMem();
		}
		catch (Exception e) {
			e.printStackTrace();
			minEntitledMemoryUsage = "Unknown"; 
			optEntitledMemoryUsage = "Unknown";
			maxEntitledMemoryUsage = "Unknown";
			


		}
	}
	
	private String loadAssignedEntitledMem()
	{
		// For example, mode 1 and 2048 MB give "Custom (2048 MB)".
		StringBuilder sb = new StringBuilder(); 
		sb.append(loadEntitledMemoryMode());
		sb.append(" (");
		sb.append(loadEntitledMemoryAmount());
		sb.append(" MB)");
		return sb.toString();
	}

    public void panelAction( TaskActionEvent aEvent )
    {
        // Logs each event to stderr before forwarding it.
        System.err.println( "IOPropsBean.actionPerformed..." + aEvent );
        // Poke the event into the tasklet data.
        PanelTaskletRequest oRequest = new PanelTaskletRequest();
        oRequest.setData(
            "HMCTaskletData_Event", aEvent );
        oRequest.setData(
            "HMCTaskletData_Bean", this );
        postTaskletRequest( oRequest );
    }

	/**
	 * @return the minEntitledMemoryUsage
	 */
	public String getMinEntitledMemoryUsage() {
		return minEntitledMemoryUsage;
	}

	/**
	 * @param minEntitledMemoryUsage the minEntitledMemoryUsage to set
	 */
	public void setMinEntitledMemoryUsage(String minEntitledMemoryUsage) {
		this.minEntitledMemoryUsage = minEntitledMemoryUsage;
	}
	

	/**
	 * @return the optimalEntitledMemoryUsage
	 */
	public String getOptimalEntitledMemoryUsage() {
		return optEntitledMemoryUsage;
	}

	/**
	 * @param optimalEntitledMemoryUsage the optimalEntitledMemoryUsage to set
	 */
	public void setOptimalEntitledMemoryUsage(
			String optimalEntitledMemoryUsage) {
		this.optEntitledMemoryUsage = optimalEntitledMemoryUsage;
	}

	/**
	 * @return the maxEntitledMemoryUsage
	 */
	public String getMaxEntitledMemoryUsage() {
		return maxEntitledMemoryUsage;
	}

	/**
	 * @param maxEntitledMemoryUsage the maxEntitledMemoryUsage to set
	 */
	public void setMaxEntitledMemoryUsage(String maxEntitledMemoryUsage) {
		this.maxEntitledMemoryUsage = maxEntitledMemoryUsage;
	}


	/**
	 * @return the assignedEntitledMemory
	 */
	public String getAssignedEntitledMemory() {
		return assignedEntitledMemory;
	}

	/**
	 * @param assignedEntitledMemory the assignedEntitledMemory to set
	 */
	public void setAssignedEntitledMemory(String assignedEntitledMemory) {
		this.assignedEntitledMemory = assignedEntitledMemory;
	}
}
