package com.ibm.hmc.ui.sys.removeconnection;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class retrieves and stores data displayed by the DeleteCECPanel.auiml.
 */
public class RemoveConnectionBean extends PanelBean
{

	// ~ Instance fields
	// ------------------------------------------------

	private final String m_scecName;
	private String[] m_sDeleteButtonGRPSelection;

	// ~ Constructors
	// ------------------------------------------------------------

	/**
	 * Constructs the RemoveConnectionBean with the associated CEC name.
	 * 
	 * @param scecName
	 *            the name of the CEC
	 */
	public RemoveConnectionBean(String scecName)
	{
		m_scecName = scecName;

		// Starts empty rather than null, so the selection is never null before the panel stores
		// one.
		m_sDeleteButtonGRPSelection = new String[0];
	}

	// ~ Methods
	// ----------------------------------------------------------------

	/**
	 * Converts the TaskActionEvents from the RemoveConnectionPanel into
	 * PanelTaskletRequests to be sent to RemoveConnectionTasklet.
	 * 
	 * @param ev
	 *            the task action event sent from the panel.
	 */
	public void panelAction(TaskActionEvent ev)
	{
		log("-> panelAction() eltName is " + ev.getElementName() + " and cmd is " + ev.getActionCommand());
		PanelTaskletRequest req = new PanelTaskletRequest();
		// Cancel marks the request disposed; every other action is still posted, with the event
		// attached, so the tasklet can decide what to do.
		if (ev.getActionCommand().equals("CANCEL"))
		{
			log("   panelAction() CANCEL Button.");
			req.setDisposed();
		}
		else
		{
			if (ev.getElementName().equals("OKButton"))
			{
				log("   panelAction() OK Button.");
				// On OK the panel values are written into this bean first, so the tasklet reads
				// the user's reset or delete choice.
				userTaskManager.storeAllElements();

			}
		}
		// The tasklet reads the event back under this key to find which element fired.
		req.setData(RemoveConnectionTasklet.EVENT_KEY, ev);

		postTaskletRequest(req);
		log("<- panelAction()");
	}

	// The CEC name is fixed at construction; the given value is ignored.
	public void setcecName(String CecName)
	{
	}

	public String getcecName()
	{
		return m_scecName;
	}

	public void setDeleteButtonGRPSelection(String[] sDeleteButtonGRPSelection)
	{
		m_sDeleteButtonGRPSelection = sDeleteButtonGRPSelection;
	}

	public String[] getDeleteButtonGRPSelection()
	{
		return m_sDeleteButtonGRPSelection;
	}

	public boolean isResetConnection()
	{
		// True only when the first selected entry ends with "resetRB". An empty array throws here,
		// and the "" test compares references, not contents.
		return ((m_sDeleteButtonGRPSelection != null) && (m_sDeleteButtonGRPSelection[0] != "") && (m_sDeleteButtonGRPSelection[0].endsWith("resetRB")));
	}

	private void log(String sMsg)
	{
		HMCLogger.info(RemoveConnectionTasklet.TRACE_MASKD, "RemoveConnectionBean: " + sMsg);
	}
}
