package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class VIOVLanBean extends PanelBean  {


    public VIOVLanBean(List<PIVirtualSlotDataBean> pivirtualnetworkDAO){

        super();
        // The table is built once here and its size never changes; row setters replace rows in
        // place but cannot add or remove them.
        m_vlanTable = buildTable(pivirtualnetworkDAO);

    }// end of constructor

    //------------------------------------------------------------------------
    // Table accessors and overridden methods.
    //------------------------------------------------------------------------

	/**
 	 * The getAdapterTableRowCount() gets the row count of the virtual network table
 	 *
 	 */

	public int getAdapterTableRowCount() {
    	return m_vlanTable.length;
	}


  	/**
 	* The getAdapterTableRowStatus() returns the row status of the table.
 	* @return the fixed row status 3
 	*/
	public int getAdapterTableRowStatus() {
	    // The same status is returned for every table regardless of content.
	    return 3;
	}

    /**
     * The setAdapterTableSelection() method stores the selected rows of the table.
     * @param index					The indices of the selected rows.
     * @throws IllegalUserDataException
     */
    public void setAdapterTableSelection(int[] index) throws IllegalUserDataException {
    	// The array is kept as passed, without copying or range checking against the row count.
    	m_vlanTableSelection = index;
    }

    /**
     * The getAdapterTableSelection() gets the indices of the selected rows of the table
     *
     * @return the selected row indices
     */
    public int[] getAdapterTableSelection() {
    	// Returns null until a selection has been set.
    	return m_vlanTableSelection;
    }

    /**
     * Method for setting a table row
     * @param index Row index
     * @param row Row as ItemDescriptor array
     * @throws IllegalUserDataException
     */
    public void setAdapterTableRowAt(int index, ItemDescriptor[] row) throws IllegalUserDataException {

    	// The index must be within the rows built at construction, or an
    	// ArrayIndexOutOfBoundsException is thrown.
    	m_vlanTable[index] = row;
 	}


    /**
	 * The getAdapterTableRowAt() gets the row as ItemDescriptor array
	 * @param row	Row number which is to be returned
	 * @return 		Row as ItemDescriptor array for the row number passed
	 */
	public ItemDescriptor[] getAdapterTableRowAt(int row) {
		return m_vlanTable[row];
	}

    /**
     * Overridden beans save method. Stores all the elements.
     */
    @Override
    public void save() {

        // Log entry
        log("   save()");

        // Store all the elements
        userTaskManager.storeAllElements();

        // All done
        return;

    }

    /**
     * Overridden beans panelAction() method. Here we receive notification of
     * all actions related to our elements and post them in a tasklet request
     * for handling.
     */
    public void panelAction(TaskActionEvent event) {

        // Log the firing action
        log(" panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());

        // We have to store ourselves and the event
        // in a tasklet request object prior to post
        // for processing.
        PanelTaskletRequest request = new PanelTaskletRequest();
        // The event and this bean are passed under these keys so the tasklet handling the request
        // can read both.
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);

        // All done
        return;

    }

    //------------------------------------------------------------------------
    // Private Methods.
    //------------------------------------------------------------------------

    private ItemDescriptor[][] buildTable(final List<PIVirtualSlotDataBean> pivirtualnetworkDAO)
    {

    	 List<ItemDescriptor[]> data = new ArrayList<ItemDescriptor[]>();

        if(pivirtualnetworkDAO != null && !pivirtualnetworkDAO.isEmpty()) {

            String noMessage = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO");
            String yesMessage = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "YES");

       	    ItemDescriptor[] row;



      	for(final ListIterator<PIVirtualSlotDataBean> i = pivirtualnetworkDAO.listIterator(); i.hasNext();)
        {
    		final Object object = i.next();

   	        // Only virtual Ethernet slots become rows; other slot types in the list are logged and
   	        // skipped, so the row count can be less than the list size.
   	        if (object instanceof PIVirtualEthernetDataBean) {

   	       	    // Column order is fixed: VLAN ids, partition, slot number, slot type, backing
   	       	    // device.
   	       	    row = new ItemDescriptor[5];

	    		final PIVirtualEthernetDataBean virtualNetworkData = (PIVirtualEthernetDataBean) object;


	            List vlanIds = virtualNetworkData.getVlanList();
	            StringBuffer vlanList = new StringBuffer();
	            if(vlanIds != null){
	            	Iterator itr = vlanIds.iterator();
	            	while(itr.hasNext()){
	            		String tempStr = (String)itr.next();
	            		log("VIOVlanBean::buildTable(): vlan id is:"+tempStr);
	            		if(tempStr != null){
	            		   vlanList.append(tempStr);
	            		   // The comma is added only while more ids remain, so a trailing null id
	            		   // can leave a dangling comma, e.g. "1,2," from "1", "2", null.
	            		   if(itr.hasNext()){
	            		      vlanList.append(","); // comma delimited
	            		   }
	            		}
	            	}
	            }else{
	            	log("VIOVlanBean::buildTable(): vlan id is null!");
	            }

	            ItemDescriptor vId = new ItemDescriptor(vlanList.toString(),
	                   																vlanList.toString());
   	            ItemDescriptor lparName = new ItemDescriptor(virtualNetworkData.getLparName(),
   	  	    			  															  virtualNetworkData.getLparName()+"("+virtualNetworkData.getLparID()+")");
   	            // getSlotNumber() must not return null here, or building the table throws.
   	            ItemDescriptor slotNumber = new ItemDescriptor(virtualNetworkData.getSlotNumber().toString(),
	    						   																virtualNetworkData.getSlotNumber().toString());

   	            ItemDescriptor slotType = null;;
				String portDescription = virtualNetworkData.getSlotName();
				String portName = "";
				int index = -1;
				   if (portDescription != null && !portDescription.trim().equals("")) {
					   // A slot name such as "ent0--desc" yields "ent0"; with no "--" or an empty
					   // prefix, the whole slot name is shown instead.
					   index = portDescription.indexOf("--");
					   if (index != -1) {
					       portName = portDescription.substring(0, index);
					   }
					   if (!portName.trim().equals("")) {
					       slotType = new ItemDescriptor(portName,
									  		   portName);
					   }else{
					       slotType = new ItemDescriptor(portDescription,
 										  portDescription);
					   }
				    }else{
				        slotType = new ItemDescriptor("",
						  		 "");
				    }

	            StringBuffer logicalPort = new StringBuffer();
	            String temp = "";
	            String backingDeviceName = virtualNetworkData.getBackingDevice();
	            if(backingDeviceName != null && !backingDeviceName.trim().equals("")){
					// There is a logical port  (name)
					index = backingDeviceName.indexOf("--");
				    if (index != -1) {
					   temp = backingDeviceName.substring(0, index);
				    }
				    if (temp.trim().equals("")) {
					    temp = backingDeviceName;
				    }
				    // A present backing device shows as the localized yes word with the name in
				    // brackets, e.g. "Yes(ent0)"; an absent or blank one shows only the localized
				    // no word.
				    logicalPort.append(yesMessage+"("); // Note:  Hard-coded brackets
				    logicalPort.append(temp);
				    logicalPort.append(")");
	            }else{
	                logicalPort.append(noMessage);
	            }
	            ItemDescriptor backingDevice = new ItemDescriptor(logicalPort.toString(), logicalPort.toString());


	            row[0] = vId;
      	        row[1] = lparName;
        	    row[2] = slotNumber;
        	    row[3] = slotType;
        	    row[4] = backingDevice;

        	    data.add(row);
    	  } else {
  	           // Log warning for observed object type
  	          log("   buildTable() something else in list : " + object);
   	        }
        }
      	// Log the completed table size
          log("<- buildTable() table size " + data.size());

      	}// not empty
         // A null or empty list, or one with no Ethernet slots, gives a zero-length table rather
         // than null, so the row accessors need no null check.
         return data.toArray(new ItemDescriptor[data.size()][]);

    }

      /**
     * a simple framework wrapper for logging
     * @param x
     */
    private void log(String x) {
        HMCLogger.log(getBeanName() + " " + x);
    }


    //------------------------------------------------------------------------
    // Constants.
    //------------------------------------------------------------------------
    protected static final String VLAN_INFO = "ManageVirtualNetworkButton";
    protected static final String VLAN_CLOSE_BUTTON = "CloseBtn";

    //------------------------------------------------------------------------
    // Instance data variables.
    //------------------------------------------------------------------------

    private int[] m_vlanTableSelection;
    private final ItemDescriptor[][] m_vlanTable;

}
