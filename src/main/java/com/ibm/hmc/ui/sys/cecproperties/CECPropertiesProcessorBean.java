/*
 * Prepares the processor page of the system properties: locale-formatted processor-unit figures
 * for the system and a table with one row per partition. The constructor only stores the system
 * bean and the partition beans. prepare must run before the getters return values, because it
 * creates the number format, builds the table and then formats the system figures. Raw counts are
 * mostly hundredths of a processing unit, so most values are divided by 100 and shown with exactly
 * two decimals. A label and a table column are hidden through the user task manager, depending on
 * what the system supports.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class CECPropertiesProcessorBean extends CECPropertiesAbstractBean
{
  /**
   * Resource keys that serve as element ids for setShown.
   */
  private static final String MAX_I5_PROC                 = "CECPropertiesMainPanel.ProcessorPanel.MaximumI5OSProcsLabel";
  private static final String SPP_COLUMN                  = "CECPropertiesMainPanel.ProcessorPanel.SPPColumn";

  private String m_capProcUnits;
  private String m_installedProcUnits;
  private String m_deconfProcUnits;
  private String m_availProcUnits;
  private String m_confProcUnits;
  private String m_maxI5OSProcUnits;
  private String m_minProcUnits;
  private String m_maxProcPools;
  /**
   * Created in prepare from the user task manager's locale. Both table building and formatValues
   * use it, so it must be set before either runs.
   */
  private DecimalFormat m_df;
  /**
   * Stays empty until prepare runs, so the row count is 0 before then.
   */
  private ItemDescriptor [][] m_processorTable = new ItemDescriptor[0][0];
  private int [] m_iProcessorTableSelection = new int[0];

  // this bean is directly related to particular system
  private final PICECDataBean m_cecBean;
  // collection of PILPARDataBeans
  private final Collection m_lparBeans;

  public CECPropertiesProcessorBean(PICECDataBean cecBean, Collection lparBeans)
  {
    super( null, false );
    m_cecBean = cecBean;
    m_lparBeans = lparBeans;
  }

  public void prepare()
  {
    log("-> prepare()");

    // use the locale of the user task manager
    m_df = (DecimalFormat) NumberFormat.getInstance(userTaskManager.getLocale());

    // Do 2 decimal digit rounding
    m_df.setMinimumFractionDigits(2);
    m_df.setMaximumFractionDigits(2);

    // The table is built before formatValues, and both rely on m_df being set just above.
    buildProcessorTable();

    formatValues();

    try
    {
      double mip = 0;
      // Hide our maximum i5/OS processors if value not set
      if (null != m_maxI5OSProcUnits)
      {
        try
        {
          mip = m_df.parse(m_maxI5OSProcUnits).doubleValue();
        }
        catch (ParseException nfe)
        {
          nfe.printStackTrace();
          log("prepare() had a problem: "+nfe.getMessage());
        }
      }
      userTaskManager.setShown(MAX_I5_PROC, (mip > 0));
    }
    catch (TaskDefinitionException tde)
    {
      tde.printStackTrace();
      log("prepare() had a problem with an element: "+tde.getMessage());
    }
    log("<- prepare()");
  }

  /** PROCESSOR TABLE **/

  public int getProcessorTableRowCount()
  {
    return m_processorTable.length;
  }

  public int getProcessorTableRowStatus()
  {
    // Fixed value, independent of the rows.
    return 3;
  }

  public void setProcessorTableRowAt(int idx, ItemDescriptor[] row)
  {
    // Replaces a whole row. idx must be below the current row count.
    m_processorTable[idx] = row;
  }

  public ItemDescriptor[] getProcessorTableRowAt(int idx)
  {
    return m_processorTable[idx];
  }

  public void setProcessorTableSelection(int[] sel)
  {
    m_iProcessorTableSelection = sel;
  }

  public int[] getProcessorTableSelection()
  {
    return m_iProcessorTableSelection;
  }

  /** PROCESSOR **/

    public String getCapacityProcUnits()
    {
      return m_capProcUnits;
    }

    public String getInstalledProcUnits()
    {
      return m_installedProcUnits;
    }

    public String getDeconfProcUnits()
    {
      return m_deconfProcUnits;
    }

    public String getTotalAvailableProcessorUnits()
    {
      return m_availProcUnits;
    }

    public String getConfigurableProcessors()
    {
      return m_confProcUnits;
    }

    public String getMaxI5OSProcUnits()
    {
      return m_maxI5OSProcUnits;
    }

    public String getMinimumProcUnitsPerProcessor()
    {
      return m_minProcUnits;
    }

    public String getMaximumSharedPools()
    {
      return m_maxProcPools;
    }

    private void formatValues()
    {
      double d;

      m_capProcUnits = "";
      UnsignedInt32 capacityProcUnits = m_cecBean.getCapacityProcUnits();
      if ( capacityProcUnits != null )
      {
        // The raw value is in hundredths, so 250 becomes 2.50. A null value leaves the empty
        // string, so this getter does not return null after prepare.
        d = capacityProcUnits.doubleValue()/100;
        m_capProcUnits = m_df.format(d);
      }

      m_installedProcUnits = "";
      UnsignedInt32 installedProcUnits = m_cecBean.getInstalledProcUnits();
      if ( installedProcUnits != null )
      {
        d = installedProcUnits.doubleValue()/100;
        m_installedProcUnits = m_df.format(d);
      }

      m_deconfProcUnits = "";
      UnsignedInt32 _deconfProcUnits = m_cecBean.getDeconfigProcUnits();
      if ( _deconfProcUnits != null )
      {
        // This value is used as a whole count, so 2 becomes 2.00.
        d = _deconfProcUnits.doubleValue();  //Not divided by 100
        m_deconfProcUnits = m_df.format(d);
      }

      m_availProcUnits = "";
      UnsignedInt32 curAvailableProcUnits = m_cecBean.getCurAvailableProcUnits();
      if ( curAvailableProcUnits != null )
      {
        d = curAvailableProcUnits.doubleValue()/100;
        m_availProcUnits = m_df.format(d);
      }

      m_confProcUnits = "";
      UnsignedInt32 configurableProcUnits = m_cecBean.getConfigurableProcUnits();
      if ( configurableProcUnits != null )
      {
        d = configurableProcUnits.doubleValue()/100;
        m_confProcUnits = m_df.format(d);
      }

      m_maxI5OSProcUnits = "";
      UnsignedInt16 maxI5OSProcUnits = m_cecBean.getMaxI5OSProcUnits();
      if ( maxI5OSProcUnits != null )
      {
        d = maxI5OSProcUnits.doubleValue()/100;
        m_maxI5OSProcUnits = m_df.format(d);
      }
      log("m_maxI5OSProcUnits: " + m_maxI5OSProcUnits);

      m_minProcUnits = "";
      UnsignedInt16 minProcUnitsPerVirtualProc = m_cecBean.getMinProcUnitsPerVirtualProc();
      if ( minProcUnitsPerVirtualProc != null )
      {
        d = minProcUnitsPerVirtualProc.doubleValue()/100;
        m_minProcUnits = m_df.format(d);
      }

      m_maxProcPools = "";
      UnsignedInt8 maxProcPools = m_cecBean.getMaxProcPools();
      // The pool count goes through the inherited formatUnsignedInt rather than m_df.
      if ( maxProcPools != null )
        m_maxProcPools = formatUnsignedInt(maxProcPools);
    }
    
  private void buildProcessorTable()
  {

    System.err.println("GUI-BTT: CECPropertiesProcessorBean buildProcessorTable() ->");
    // first build an map of lpar data that will be ordered by partition name
    Map sortedLparData = new TreeMap();
    
    Collection lparProcData = getPartitionProcCollection();
    if (lparProcData == null)
    	return;
    
    int column = 0;
    int row = 0;
    //columns: partition name, processing units, shared/dedicated?, inter partition performance data, shared pool name
    for (Iterator iter = lparProcData.iterator(); iter.hasNext();)
    {
      String [] entryData = (String [])iter.next();
      // Element 0 is the partition name and serves as the map key. If two partitions share a name,
      // only the last row put is kept.
      sortedLparData.put(entryData[0], entryData);
    }
    
    // A null value from the system counts as not assignable, which blanks every interactive cell.
    Boolean assignable = m_cecBean.getAllowHMCAssignCPW();
    boolean bAssignable = false;
    if (assignable != null)
    	bAssignable = assignable.booleanValue();
    // The array is sized from the list, not the map. Each row has five cells even when shared
    // pools are unsupported.
    m_processorTable = new ItemDescriptor[lparProcData.size()][5];
    
    for (Iterator iter = sortedLparData.keySet().iterator(); iter.hasNext();)
    {
      column = 0;
      String lparName = (String)iter.next();
      m_processorTable[row][column++] = new ItemDescriptor("ProcName"+row, lparName);
      String [] dataRow = (String [])sortedLparData.get(lparName);
      m_processorTable[row][column++] = new ItemDescriptor("ProcValue"+row, dataRow[1]);
      m_processorTable[row][column++] = new ItemDescriptor("ProcMode"+row, dataRow[2]);
      ItemDescriptor id = null;
      if (bAssignable)
		id = new ItemDescriptor("ProcInteractive"+row, dataRow[3]);
      else
		id = new ItemDescriptor("ProcInteractive"+row, " ");
	  m_processorTable[row][column++] = id;	
      
      ItemDescriptor value = null;
      // This repeats the support check made in getPartitionProcCollection. dataRow has a fifth
      // element only when pools are supported; otherwise the fifth cell stays null.
      if (m_cecBean.isSharedProcPoolSupported())
        value = new ItemDescriptor("SharedProcessorPool"+row, dataRow[4]);
      m_processorTable[row][column++] = value;
   
      row++;
      
    }
    System.err.println("GUI-BTT: CECPropertiesProcessorBean buildProcessorTable() <-");
  }

  private Collection getPartitionProcCollection()
  {
    // Collection is suitable for display in a Table
    Collection myList = new ArrayList();

    String partitionName;
    UnsignedInt32 curAllocProcUnits = null;
    UnsignedInt16 curAllocProcs = null;
    // Read once and applied to every partition.
    boolean sppSupported = m_cecBean.isSharedProcPoolSupported();

    // Localized texts from CECBundle that fill the mode column.
    String shared = HSCResourceBundleUtil.getMessage("CECBundle","SHARED");
    String dedicated = HSCResourceBundleUtil.getMessage("CECBundle","DEDICATED");

    // iterate over lpar set
    for (Iterator iter1 = m_lparBeans.iterator(); iter1.hasNext();)
    {
      // gather needed static data fields that will be used to create items
      // in the partition proc table

    	PILPARDataBean lparBean = (PILPARDataBean)iter1.next();
	    UnsignedInt8 _type = lparBean.getCurProcType();
	    // stays null when the processor type is unknown
	    String type = null;

    	String[] row1;
      if (sppSupported) {
    	  row1 = new String[5];
      }
      else {
        row1 = new String[4];
        // Hides the pool column. This runs once per partition, and not at all when there are no
        // partitions.
        userTaskManager.setShown(SPP_COLUMN, false);
      }

    	partitionName = lparBean.getUserDefinedName();
    	row1[0] = partitionName;
    	double d = 0;
	    // When the type is null, d stays 0 and type stays null, so the row shows 0.00 with an
	    // empty mode.
	    if (null != _type)
	    {
	    	// Type 255 is treated as dedicated and counts whole processors, so 3 shows as 3.00.
	    	// Any other type is treated as shared and counted in hundredths, so 150 shows as 1.50.
	    	if (_type.intValue() == 255)
	    	{
	    		curAllocProcs =
	    			lparBean.getCurAllocProcs();
	    		if ( curAllocProcs != null )
	    			d = curAllocProcs.intValue();
	    		type = dedicated;
	    	}
	    	else
	    	{
	    		curAllocProcUnits =
	    			lparBean.getCurAllocProcUnits();
	    		if ( curAllocProcUnits !=  null )
	    			d = curAllocProcUnits.longValue()/100.0;
	    		type = shared;
	    	}
	    }

    	row1[1] = m_df.format(d);
        row1[2] = type;

      UnsignedInt16 curAllocIntPerf;
      curAllocIntPerf = lparBean.getCurAllocIntPerf();
      String sInterPartPerf = "";
      if (curAllocIntPerf != null)
    	  sInterPartPerf = m_df.format(curAllocIntPerf.intValue()/100.0);
      row1[3] = sInterPartPerf;

      if (sppSupported) {
        String sharedPoolName;
        // Shared partitions show the pending pool name followed by the pending processor type in
        // brackets; for example, name X with type 1 gives "X (1)". Dedicated partitions get an
        // empty cell.
        if (lparBean.isProcModeShared()) {
          // get current local shared pool name
          sharedPoolName =
              lparBean.getPendSharedPoolName();
          UnsignedInt8 procType =
            lparBean.getPendProcType();

          sharedPoolName += " ("+procType.toString() +")";
        }
        else {
          sharedPoolName = "";
        }

        row1[4] = sharedPoolName;
      }

    	myList.add(row1);
    }

    return myList;
  }
}
