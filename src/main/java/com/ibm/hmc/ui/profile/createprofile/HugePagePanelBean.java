/*
 * Backs a dialog that edits minimum, desired and maximum huge-page memory for a profile while
 * keeping no memory values of its own: each getter and setter forwards to the parent
 * ProfileMemoryPanelBean, and the getters round the parent's values to whole numbers. The region
 * count, page size and maximum page count are read once from the PICECDataBean at construction,
 * and prepare applies the maximum page count to all three spinners. On OK the values are checked
 * so that desired lies between min and max. A failure raises IllegalUserDataException on the
 * desired spinner, while success, like Cancel, posts a disposing tasklet request carrying the
 * event and this bean.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import org.snia.wbem.cim.UnsignedInt16;

public final class HugePagePanelBean extends ProfAbstractPanelBean {
	private final String m_DESIRED_MEMORY_NOT_IN_RANGE;
	private static final String OK_BUTTON = "okbutton";
	private static final String CANCEL_BUTTON = "cancelbutton";
	private static final String MIN_MEMORY_SPINNER = "MinMemSpinBox";
	private static final String MAX_MEMORY_SPINNER = "MaxMemSpinBox";
	private static final String DESIRED_MEMORY_SPINNER = "DesMemSpinBox";

	private final ProfileMemoryPanelBean m_parentBean;
	private final UnsignedInt16 m_regions;
	private final UnsignedInt16 m_size;
	private final UnsignedInt16 m_pages;

	public HugePagePanelBean(final ProfileMemoryPanelBean parent,
			final PICECDataBean memDataBean) {
		super(null);
		m_parentBean = parent;
		m_DESIRED_MEMORY_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage(
				"ProfileBundle", "DESIRED_MEMORY_NOT_IN_RANGE");
		
		// Read only once, here, so later changes in the data bean are not seen. Null values show
		// as "0" through the private getters below.
		m_regions = memDataBean.getConfigurableHugePageRegions();
		m_size = memDataBean.getHugePageSize();
		m_pages = memDataBean.getMaxNumberHugePages();
		
	}

	@Override
	public void panelAction(final TaskActionEvent evt) {
		log("-> panelAction evt = " + evt);
		// Dispatches on the element name's suffix; a null event or any other element only logs.
		if (evt != null && evt.getElementName().endsWith(OK_BUTTON)) {
			performOKBtnAction(evt);
		} else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON)) {
			performCancelBtnAction(evt);
		}

		log("<- panelAction");
	}

	@Override
	public void prepare() {
		super.prepare();
		// Of these three values, only maxSize is applied to the spinners; pageRegions and pageSize
		// are only logged.
		final String maxSize = getMaxNumberHugePages();
		final String pageRegions = getConfigurableHugePageRegions();
		final String pageSize = getHugePageSize();
		
		log("   init maxSize = " + maxSize + ", pageRegions = "
				+ pageRegions + ", pageSize = " + pageSize);
		

		// Each try block fails on its own: a TaskDefinitionException is printed and logged and
		// later blocks still run, but a failure inside the last block skips the spinners that
		// follow it in that block.
		try {
			// Attribute 30 gets "1" and attribute 29 gets maxSize. The next block repeats these
			// two calls, and the last block also sets attribute 28 to "0" for all three spinners.
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 30, "1");
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 29, maxSize);

		} catch (TaskDefinitionException e) {
			e.printStackTrace();
			log("   init Exception: " + e.getMessage());
		}
		
		try {
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 30, "1");
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 29, maxSize);

		} catch (TaskDefinitionException e) {
			e.printStackTrace();
			log("   init Exception: " + e.getMessage());
		}

		try {
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 28, "0");
			userTaskManager.setAttribute(getMountPrefix()
					+ MIN_MEMORY_SPINNER, 29, maxSize);

			userTaskManager.setAttribute(getMountPrefix()
					+ MAX_MEMORY_SPINNER, 30, "1");
			userTaskManager.setAttribute(getMountPrefix()
					+ MAX_MEMORY_SPINNER, 28, "0");
			userTaskManager.setAttribute(getMountPrefix()
					+ MAX_MEMORY_SPINNER, 29, maxSize);

			userTaskManager.setAttribute(getMountPrefix()
					+ DESIRED_MEMORY_SPINNER, 30, "1");
			userTaskManager.setAttribute(getMountPrefix()
					+ DESIRED_MEMORY_SPINNER, 28, "0");
			userTaskManager.setAttribute(getMountPrefix()
					+ DESIRED_MEMORY_SPINNER, 29,
					maxSize);

		} catch (TaskDefinitionException e) {
			e.printStackTrace();
			log("   init Exception: " + e.getMessage());
		}


	}
	
	public int getMinHugePageMemory() {
		// Math.rint rounds to the nearest whole number, sending halves to the even one, so 2.5
		// gives 2 and 3.5 gives 4 before the cast to int.
		return (int) Math.rint(m_parentBean.getMinHugePageMemory());
		
	}
	
	public void setMinHugePageMemory(int value) throws IllegalUserDataException {
		// Any IllegalUserDataException from the parent setter propagates to the caller unchanged.
		m_parentBean.setMinHugePageMemory(value);
    }
	
	public int getDesHugePageMemory() {
        return (int) Math.rint(m_parentBean.getDesHugePageMemory());
    }

    public void setDesHugePageMemory(final int min) throws IllegalUserDataException {
    	m_parentBean.setDesHugePageMemory(min);
    }

    public int getMaxHugePageMemory() {
        return (int) Math.rint(m_parentBean.getMaxHugePageMemory());
    }

    public void setMaxHugePageMemory(final int min) throws IllegalUserDataException {
    	m_parentBean.setMaxHugePageMemory(min);
    }

	
	private String getConfigurableHugePageRegions() {
		String ret = "0";
		if (m_regions != null) {
			ret = m_regions.toString();
		}
		return ret;
	}
	
	private String getHugePageSize() {
		String ret = "0";
		if (m_size != null) {
			ret = m_size.toString();
		}
		return ret;
	}
	
	private String getMaxNumberHugePages() {
		String ret = "0";
		if (m_pages != null) {
			ret = m_pages.toString();
		}
		return ret;
	}

	@Override
	protected void init() { 
		
	}
	
	private void performOKBtnAction(final TaskActionEvent evt) {
		log("-> performOKBtnAction with (evt = " + evt + ")");
		// verify the group constrains and throw illegalUserDataException
		// if an error occurs
		final String errorMsg = verifyGroupConstrains();
		if (errorMsg != null && errorMsg.length() != 0) {
			IllegalUserDataException userException = new IllegalUserDataException(
					errorMsg);
			// The error is attached to the desired spinner, since the check concerns where the
			// desired value sits.
			userException.setFailingElement(getMountPrefix() + DESIRED_MEMORY_SPINNER);

			throw userException;
		}

		final PanelTaskletRequest req = new PanelTaskletRequest();
		// Marking the request disposed and posting it with the event and this bean hands the
		// result to the tasklet; Cancel posts the same request without running the check.
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);

		log("<- performOKBtnAction");
	}

	private void performCancelBtnAction(final TaskActionEvent evt) {
		log("-> performCancelBtnAction with (evt = " + evt + ")");
		final PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);

		log("<- performCancelBtnAction");
	}

	private String verifyGroupConstrains() {
		log("-> verifyGroupConstrains");

		// Called before the reads so that the values stored from the panel's elements are the ones
		// checked.
		userTaskManager.storeAllElements();
		final int minRange = getMinHugePageMemory();
		final int desRange = getDesHugePageMemory();
		final int maxRange = getMaxHugePageMemory();

		log("   verifyGroupConstrains minHugePageMemory = " + minRange
				+ ", desHugePageMemory = " + desRange
				+ ", maxHugePageMemory = " + maxRange);

		StringBuffer errMsg = new StringBuffer();
		// Accepts min <= desired <= max. For example, min 2, desired 1, max 4 fails, while equal
		// values such as 4, 4, 4 pass.
		if ((minRange > desRange) || (desRange > maxRange)) {
			// desired memory must lie between the min and max memory
			errMsg.append(m_DESIRED_MEMORY_NOT_IN_RANGE).append("\n");
			// The message holds the same bundle text twice, once from the field and once looked up
			// again, joined by a newline.
			errMsg.append(HSCResourceBundleUtil.getMessage("ProfileBundle",
							"DESIRED_MEMORY_NOT_IN_RANGE"));
		}

		log("<- verifyGroupConstrains");
		return errMsg.toString();
	}


}
