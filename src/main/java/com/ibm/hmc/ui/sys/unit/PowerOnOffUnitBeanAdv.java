/*
 * Backs a dialog panel that holds a selected system name, location code, description and
 * radio-group selection as bean properties, and turns the panel's button events into tasklet
 * requests. A cancel posts a request marked as disposed. An OK first has the task manager store
 * every panel element into the bean through its setters, so the radio selection is current. It
 * then posts the first selected radio value as "event" together with the location code as
 * "locCode". load, save and verifyChanges do nothing.
 */
package com.ibm.hmc.ui.sys.unit;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class PowerOnOffUnitBeanAdv extends PanelBean
{
	  private static final String TRACE_MASKD = "JPWRXBND";
	  private static final String TRACE_MASKF = "JPWRXBNF";
	  private static final String TRACE_MASKT = "JPWRXBNT";

	private String m_sSelectedSystem;
	private String m_sLocCode;
	private String m_sDescription;
	/**
	 * Filled by storeAllElements from the radio group; panelAction reads only element 0.
	 */
	private String[] m_sRadioButtonGroupSelection;

	public void setSelectedSystem(String sSystemName) {
		this.m_sSelectedSystem = sSystemName;
	}

	public String getSelectedSystem() {
		return this.m_sSelectedSystem;
	}
	
	public void setLocCode(String sLocCode) {
		 this.m_sLocCode = sLocCode;
	}

	public String getLocCode() {
		return this.m_sLocCode;
	}
	
	public void setDescription(String sDescription) {
		 this.m_sDescription = sDescription;
	}

	public String getDescription() {
		return this.m_sDescription;
	}


	public void setRadioButtonGroupSelection(String[] radSelected) {
		m_sRadioButtonGroupSelection = radSelected;
	}

	public String[] getRadioButtonGroupSelection() {
		return m_sRadioButtonGroupSelection;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges()
	{
	}
	
	public void load()
	{
	}
	  
	public void save()
	{
	}

	  public void panelAction(TaskActionEvent paramActionEvent)
	  {
		    Trace.trace("JPWRXBNT", "-> PowerOnOffUnitBeanAdv.panelAction(TaskActionEvent) for " + this);
	    PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
	    String elementName = paramActionEvent.getElementName();
	    Trace.trace("JPWRXBNF", "-- element name is: " + elementName + ", 'this (bean)' is: " + this);

	    try
	      {

			// The element name ending in CancelButton or the command CANCEL is enough to cancel,
			// and this test runs before the OK test. A null element name or command throws here
			// and falls to the generic catch, which disposes the dialog.
			if (elementName.endsWith("CancelButton") ||
					paramActionEvent.getActionCommand().equals("CANCEL"))
			{ 
			  // cancel action
			  // --------------
				Trace.trace("JPWRXBNT","-- about to post Cancel command, disposing " + this );
				// The request is marked as disposing the dialog before it is posted; nothing else
				// is set on it.
				taskletRequest.setDisposed();
				postTaskletRequest(taskletRequest);
			} 
	    	else if ( elementName.equals("OKButton") ) {
				Trace.trace("JPWRXBNF", "-- about to post 'OK' button selection...");
				// Must run before the selection is read, because it copies the panel's current
				// values into this bean; without it the array would hold whatever was last stored.
				getUserTaskManager().storeAllElements();
			    
				String[] buttonSelection = this.getRadioButtonGroupSelection();
				// A null or empty selection array throws here, so nothing is posted and the
				// generic catch disposes the dialog.
				String stringButtonSelection = buttonSelection[0];
				        Trace.trace("JPWRXBNF", "-- radio button selected is: " + stringButtonSelection);
				taskletRequest.setData( "event", stringButtonSelection );
				taskletRequest.setData( "locCode", this.m_sLocCode );
				postTaskletRequest( taskletRequest );
	    	} 
	      }
	    catch (IllegalUserDataException ex) {
			// IllegalUserDataException reaches the caller unchanged; every other exception closes
			// the dialog instead and is not rethrown.
			throw ex;
	    	}
	    	catch (Exception ex) {
	    		/* Close the dialog in case of failure */
	          dispose();
	    	} 
			    Trace.trace("JPWRXBNT", "<- PowerOnOffUnitBeanAdv.panelAction()");

	    }
}
