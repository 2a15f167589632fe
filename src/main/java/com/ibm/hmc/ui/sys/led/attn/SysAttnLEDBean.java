/*
 * Holds the data behind a panel that shows attention LED states, and turns it into rows of the
 * "LEDTable" element. Callers fill it in one of two ways. For a CV system (setCvSystem(true)) they
 * add parallel name/state pairs through addResult. Otherwise they set parallel partition name,
 * number and LED-state lists plus an integer working state. prepare then takes the matching path
 * and adds one row per entry through the UserTaskManager, while panelAction closes the panel when
 * OK or CANCEL arrives.
 */
package com.ibm.hmc.ui.sys.led.attn;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * Bean for System Attention LED on a system or partition.
 *
 */
public class SysAttnLEDBean extends PanelBean implements DataBean, ServiceUtilErrorIds
{

	  /**
	   * Entry and exit traces use TRACE_MASKT at level 1 or above; row and error details use
	   * TRACE_MASKF at level 2 or above.
	   */
	  private static final String TRACE_MASKT = "JSYSLEDT";
	  private static final String TRACE_MASKF = "JSYSLEDF";
	  private static final String TRACE_MASKD = "JSYSLEDD";

    private static final String LED_SYS_ATTN_MENU_CMD = "SysAttnLEDMenuSelected.DeactivateSysAttnLED";
    private static final String LED_PARTITION_MENU_CMD = "SysAttnLEDMenuPartition.DeactivatePartitionLED";
    /**
     * These counts size each row's ItemDescriptor array: partition rows have name, id and LED
     * state, and system rows have name and state.
     */
    private static final int NUM_LPAR_COLUMNS = 3;
    private static final int NUM_SYSTEM_COLUMNS = 2;
    /**
     * Element refreshed by prepareLPar after the partition rows are added, including when there
     * are no partitions.
     */
    protected static final String SYSTEM_LED_STATE = "SystemLEDState";
    protected static final String LED_TABLE_NAME = "LEDTable";


    /**
     * Raw marker that load stores when no system was selected; getSelectedSystem compares against
     * it and returns UNKNOWN_TRANS instead.
     */
    private static final String UNKNOWN = "Unknown"; // Not translatable

    /**
     * Translated texts are looked up once for each bean instance, when its fields are initialised.
     */
    private final String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", UNKNOWN);

    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";

    private final String LED_STATE_ACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "ACTIVE", "Active");
    private final String LED_STATE_INACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "INACTIVE", "Inactive");

    private String m_status;
    private boolean m_isCvSystem;

    /**
     * Parallel lists used only on the CV path. addResult appends to both, so index i of m_names
     * and m_states always describe the same row.
     */
    private ArrayList m_names;
    private ArrayList m_states;

	public void setCvSystem(boolean cv){
		m_isCvSystem = cv;
	}


	public SysAttnLEDBean()
	{
		super();
		m_status = "";
		m_names = new ArrayList();
		m_states = new ArrayList();
	}

	public void addResult(String name, String state)
    {
      m_names.add(name);
      m_states.add(state);
    }

    public void clearResults()
    {
      m_names.clear();
      m_states.clear();
    }

    public void setStatus(String status)
    {
      m_status = status;
    }

    public String getStatus()
    {
      return m_status;
    }


  /**
	 * Partition table is defined as:
	 *   ---------------------------------------------------------
	 *   |  partition name  |  partition id  |  state of the LED |
	 *   ---------------------------------------------------------
	 *   |                  |                |                   |
	 *   .                  .                .                   .
	 *   ---------------------------------------------------------
	 *
	 */
  private int m_iState = 0;
  /**
   * Parallel partition lists: index i of names, numbers and LED states describe one partition. The
   * setters keep the caller's list reference. prepareLPar loops over the size of the names list,
   * so the other two lists must be at least as long and must hold Integers.
   */
  private ArrayList m_alPartitionNames = null;
  private ArrayList m_alPartitionNumbers = null;
  private ArrayList m_alPartitionLEDStates = null;
  private ArrayList m_alSelectedPartitionNumbers = null;
  private String m_sSelectedSystem = null;
  private String m_sLEDState;

  /**
   * prepareLPar maps this value to the shown LED state: 1 is Active, 0 is Inactive, and any other
   * value is Unknown.
   */
  public void setWorkingLEDState(int ledState)
  {
    m_iState = ledState;
  }

  public int getWorkingLEDState()
  {
    return m_iState;
  }

  public void setPartitionNames(ArrayList partitionNames)
  {
    m_alPartitionNames = partitionNames;
  }

  public ArrayList getPartitionNames()
  {
    return m_alPartitionNames;
  }

  public void setPartitionNumbers(ArrayList partitionNumbers)
  {
    m_alPartitionNumbers = partitionNumbers;
  }

  public ArrayList getPartitionNumbers()
  {
    return m_alPartitionNumbers;
  }

  public void setSelectedPartitionNumbers(ArrayList partitionNumbers)
  {
    m_alSelectedPartitionNumbers = partitionNumbers;
  }

  public ArrayList getSelectedPartitionNumbers()
  {
    return m_alSelectedPartitionNumbers;
  }

  public void setPartitionLEDStates(ArrayList stateLEDs)
  {
    m_alPartitionLEDStates = stateLEDs;
  }

  public ArrayList getPartitionLEDStates()
  {
    return m_alPartitionLEDStates;
  }

  public void setSelectedSystem(String selectedSystem)
  {
    m_sSelectedSystem = selectedSystem;
  }

  /**
   * After load has run with no selection, this returns the translated Unknown text rather than the
   * raw marker. Any other value is returned as stored, and it is null if neither load nor
   * setSelectedSystem has run.
   */
  public String getSelectedSystem()
  {
    if ((m_sSelectedSystem != null) && (m_sSelectedSystem.equals(UNKNOWN)))
      return UNKNOWN_TRANS;
    else
      return m_sSelectedSystem;
  }

  public void setLEDState(String ledState)
  {
    m_sLEDState = ledState;
  }

  public String getLEDState()
  {
    return m_sLEDState;
  }

	public Capabilities getCapabilities()
	{
      return null;
	}

  public void verifyChanges() {}

	public void load()
	{
	  if (Trace.LEVEL >= 1)		// Entry
	  {
	    Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.load()");
	  }

	  // load only supplies the Unknown marker and leaves an existing selection untouched.
	  if (m_sSelectedSystem == null)
	  {
		  m_sSelectedSystem = UNKNOWN;
	  }

    if (Trace.LEVEL >= 1)		// Exit
    {
      Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.load()");
    }

	} // load

	public void save() {}

  /**
   * Adds one two-cell row per addResult entry. It does not refresh SYSTEM_LED_STATE the way
   * prepareLPar does. Any exception ends the loop and is only traced, so rows already added stay
   * in the table.
   */
  private void prepareCvSystem()
  {
    ArrayList partitionInfo = null;
    ItemDescriptor[] tableDescriptor = null;
    UserTaskManager bm = getUserTaskManager();
    int numItems = 0;

  	numItems = m_names.size();

  	try
    {
	      // prepare sa led state table
	      for (int mm = 0; mm < numItems; mm++)
	      {

	      	// Cell ids are "row.column", so row 2 gets "2.0" for the name and "2.1" for the state.
	      	tableDescriptor = new ItemDescriptor[NUM_SYSTEM_COLUMNS];
	      	tableDescriptor[0] = new ItemDescriptor(Integer.toString(mm) + "." + Integer.toString(0),(String)m_names.get(mm));
	      	tableDescriptor[1] = new ItemDescriptor(Integer.toString(mm) + "." + Integer.toString(1),(String)m_states.get(mm));
	      	if (Trace.LEVEL >= 2)
			{
				Trace.trace(TRACE_MASKF, "-- add row[" + mm + "]: <" + m_names.get(mm) + "> <" + m_states.get(mm) + ">");
			}
	      	bm.addRow(LED_TABLE_NAME, mm, tableDescriptor);
	      }
    }
    catch(Exception ex)
    {
      if (Trace.LEVEL >= 2)
	    {
	      Trace.trace(TRACE_MASKF, "-- exception during prepare() method, e is " + ex);
	    }
    }
  }

  private void prepareLPar()
  {
	  UserTaskManager bm = getUserTaskManager();
    // The working state becomes the text held in m_sLEDState; for example, 5 falls through to the
    // Unknown branch.
    if (getWorkingLEDState() == 1)
    {
			if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "-- system SA LED working state set to ON.");
        }
      setLEDState(LED_STATE_ACTIVE_TRANS);
    }
    else if (getWorkingLEDState() == 0)
    {
			if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "-- system SA LED working state set to OFF.");
        }
      setLEDState(LED_STATE_INACTIVE_TRANS);
    }
    else
    {
			if (Trace.LEVEL >= 2)
		{
			Trace.trace(TRACE_MASKF, "-- system SA LED working state set to Unknown.");
        }
      setLEDState(UNKNOWN_TRANS);
    }

    ItemDescriptor tableDescriptor[] = null;
    try
    {
      ArrayList partitionNameAL = getPartitionNames();

      // Means there were no partitions

      if (partitionNameAL == null)
      {
				if (Trace.LEVEL >= 2)
				{
				    Trace.trace(TRACE_MASKF, "-- partitionNameAL is null, continuing...");
				}
        bm.refreshElement(SYSTEM_LED_STATE);
        return;
      }
      else
      {
        int numPartitions = partitionNameAL.size();
				if (Trace.LEVEL >= 2)
				{
				    Trace.trace(TRACE_MASKF, "-- numPartitions: " + numPartitions);
				}
        for (int mm = 0; mm < numPartitions; mm++)
        {
          // The getters are read again on every pass. A shorter numbers or states list, or a
          // non-Integer entry, throws here, and the catch below then skips every remaining row and
          // the refresh.
          String partitionName = (String)getPartitionNames().get(mm);
          Integer partitionId = (Integer)getPartitionNumbers().get(mm);
          Integer partitionState = (Integer)getPartitionLEDStates().get(mm);

          tableDescriptor = new ItemDescriptor[NUM_LPAR_COLUMNS];
          tableDescriptor[0] = new ItemDescriptor(Integer.toString(mm) + "." + Integer.toString(0),partitionName);
          tableDescriptor[1] = new ItemDescriptor(Integer.toString(mm) + "." + Integer.toString(1),partitionId.toString());
          // Any nonzero partition state shows as Active, so 2 displays Active. Unlike the working
          // state, there is no Unknown case here.
          tableDescriptor[2] = new ItemDescriptor(Integer.toString(mm) + "." + Integer.toString(2),(partitionState.intValue()==0) ? LED_STATE_INACTIVE_TRANS : LED_STATE_ACTIVE_TRANS);
          bm.addRow(LED_TABLE_NAME,mm, tableDescriptor);
        }
        // Refreshed only after all rows are added, so the state element is updated together with
        // the finished table.
        bm.refreshElement(SYSTEM_LED_STATE);
      }
    }
    catch(Exception ex)
    {
      if (Trace.LEVEL >= 2)
	    {
	      Trace.trace(TRACE_MASKF, "-- exception during prepare() method, e is " + ex);
	    }
    }

  }

  /**
   * m_isCvSystem defaults to false, so the partition path runs unless setCvSystem(true) was called
   * before prepare.
   */
  public void prepare()
  {
	  if (Trace.LEVEL >= 1)		// Entry
	  {
		    Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.prepare()");
	  }
    if (m_isCvSystem)
    {
      prepareCvSystem();
    }
    else
    {
      prepareLPar();
    }
	  if (Trace.LEVEL >= 1)		// Exit
	  {
	    Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.prepare()");
	  }
	} // prepare

	public void update(Object message)
	{
	  if (Trace.LEVEL >= 1)		// Entry
	  {
	    Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.update()");
	  }
	  if (Trace.LEVEL >= 1)		// Exit
	  {
	    Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.update()");
	  }

	} // update

	/**
	 * OK is matched on the end of the element name, so any element name ending in "OKButton"
	 * qualifies. CANCEL is matched exactly on the action command. Both post a disposed request,
	 * and any other event is only traced, leaving the panel open.
	 */
	public void panelAction(TaskActionEvent e)
	{
	  if (Trace.LEVEL >= 1)		// Entry
	  {
	    Trace.trace(TRACE_MASKT, "-> SysAttnLEDBean.panelAction(TaskActionEvent) for " + this);
	  }

	  // A request is built for every event, but it is posted only in the OK and CANCEL branches.
	  PanelTaskletRequest req = new PanelTaskletRequest();
	  String id = e.getElementName();

	  if (Trace.LEVEL >= 2)
	  {
	    Trace.trace(TRACE_MASKF, "SysAttnLEDBean.panelAction() command is " + id);
	  }

	  if (id.endsWith(OK_BUTTON))
	  {
	    if (Trace.LEVEL >= 1)
	    {
	      Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
	    }
	    req.setDisposed();
	    postTaskletRequest(req);
	  }
	  else if (e.getActionCommand().equals(CANCEL))
	  {
	    if (Trace.LEVEL >= 1)
	    {
	      Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
	    }
	    req.setDisposed();
	    postTaskletRequest(req);
	  }
	  else // Unknown command
	  {
	    if (Trace.LEVEL >= 1)
	    {
        Trace.trace(TRACE_MASKT, "-- unknown cmd selected: <" + id + ">");
	    }
	  } // else

	  if (Trace.LEVEL >= 1)		// Exit
	  {
	    Trace.trace(TRACE_MASKT, "<- SysAttnLEDBean.panelAction()");
	  }
	}

} // class SysAttnLEDBean
