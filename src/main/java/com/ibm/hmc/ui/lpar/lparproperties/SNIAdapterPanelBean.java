/*
 * Builds a display table of SNI devices. load() copies the list given to the constructor into an
 * array, sorts it by the devices' natural ordering, and fills one row per device with adapter
 * handle, location code and network id. Null values become empty strings. The table is null until
 * load() runs, so the row accessors need load() first.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hsc.client.PISNIDevice;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class SNIAdapterPanelBean extends AbstractLparPanelBean
{
    private static final String ADAPTER = "ADAPTER-";
    private static final String LOCATION = "LOCATION-";
    private static final String NETWORK = "NETWORK-";
    private ItemDescriptor[][] m_idDevTable = null;
    private ArrayList m_sniDevices = null;
    
public SNIAdapterPanelBean(ArrayList sni)
{
  m_sniDevices = sni;
}
    
    public void load()
{
  PISNIDevice[] devices = (PISNIDevice[])m_sniDevices.toArray(new PISNIDevice[0]);
  Arrays.sort(devices);
  int deviceCount = devices.length;
  // Rows follow the sorted order, not the order of the list given to the constructor.
  m_idDevTable = new ItemDescriptor[deviceCount][getColumnCount()];
  
  String adapter = null;
  String location = null;
  String network = null;
  
  for(int i = 0; i < deviceCount; i++)
  {
    PISNIDevice device = devices[i];
    
    // get pieces of info
    adapter = device.getHandle();
    adapter = adapter != null ? adapter : "";
    // The row index is appended to each item id, e.g. "ADAPTER-0", so ids are unique per row.
    m_idDevTable[i][ADAPTER_COLUMN] = new ItemDescriptor(ADAPTER+i, adapter);
    
    location = device.getLocCode();
    location = location != null ? location : "";
    m_idDevTable[i][LOCATION_COLUMN] = new ItemDescriptor(LOCATION+i, location);
    
    network = device.getNetworkId();
    network = network != null ? network : "";
    // add others here as needed
    m_idDevTable[i][NETWORK_COLUMN] = new ItemDescriptor(NETWORK+i, network);
    
  }
            
}
private static final int ADAPTER_COLUMN = 0;
private static final int LOCATION_COLUMN = 1;
private static final int NETWORK_COLUMN = 2;


  // update when other columns are added above
private static final int COLUMN_COUNT = 3;
/**
 * The column index constants above must stay below this count.
 */
private int getColumnCount()
{
  return COLUMN_COUNT;
}

public int getDevTableRowCount()
{
  return m_idDevTable.length;
}

public ItemDescriptor[] getDevTableRowAt(int index)
{
  return m_idDevTable[index];
}

public void setDevTableRowAt(int index, ItemDescriptor[] values)
{
  this.m_idDevTable[index] = values;
}

public void panelAction(TaskActionEvent tae)
{
  log("called??");
}
 }
