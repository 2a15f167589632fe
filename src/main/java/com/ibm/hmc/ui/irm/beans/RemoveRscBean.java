package com.ibm.hmc.ui.irm.beans;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Confirmation panel for removing the row selected in ManagePanelListBean.
 */
public class RemoveRscBean extends UpdatePanelBean implements DataBean
{

   /** Resource name text for list table. */
   private String					m_sResourceName;

   /** OS type text for list table. */
   private String					m_sOSType;

   /** Resource location text for list table. */
   private String					m_sResourceLocation;

   /** Panel bean the selected row comes from. */
   ManagePanelListBean				m_fromBean;
   
   private ItemDescriptor[]			m_selectedItem;
   
   private String OSResRowName;
   
   /** Cancel button. */
   public static final String		CANCEL_BUTTON 				= "CancelButton2";
   
   /** Ok button.*/
   public static final String 		OK_BUTTON					= "OkButton2";

   public RemoveRscBean(ManagePanelListBean fromBean)
   {	
	   Trace.trace("LDWGUI T", "-> RemoveRscBean.RemoveRscBean()");
	   m_fromBean = fromBean;

	   // Copies the name, OS type and location from the selected row's first three cells; the
	   // fourth (size) cell is ignored. OSResRowName takes the name of the last cell it sees,
	   // which is the size cell. With no selection, every field stays null.
	   if(m_fromBean != null){
		   m_selectedItem = m_fromBean.getSelectedActionableItem();
		   for(int i = 0; m_selectedItem!= null && i < m_selectedItem.length; i++){
			   String property = m_selectedItem[i].toString();
			   OSResRowName = m_selectedItem[i].getName();
			   switch(i){
				   case 0:
					   m_sResourceName = property;
					   break;
				   case 1:
					   m_sOSType = property;
					   break;
				   case 2:
					   m_sResourceLocation = property;
					   break;
			   }
		   }
	   }
	   Trace.trace("LDWGUI T", "<- RemoveRscBean.RemoveRscBean()");
   }
   
   /**
    * Leaves every field null; values come through the setters.
    */
   public RemoveRscBean()
   {	 
   }
   
   /**
    * Set resource name value for table.
    * 
    * @param sResourceName
    *            The resource name value for table.
    * @throws IllegalUserDataException
    */
   public void setResourceName(String sResourceName) throws IllegalUserDataException
   {
      this.m_sResourceName = sResourceName;
   }

   /**
    * Get resource name value for table.
    * 
    * @return The resource name value for table.
    */
   public String getResourceName()
   {
      return m_sResourceName;
   }

   /**
    * Set os type value for table.
    * 
    * @param sOSType
    *            The os type value for table.
    * @throws IllegalUserDataException
    */
   public void setOSType(String sOSType) throws IllegalUserDataException
   {
      this.m_sOSType = sOSType;
   }

   /**
    * Get os type value for table.
    * 
    * @return The os type value for table.
    */
   public String getOSType()
   {
      return m_sOSType;
   }
   
   /**
    * Set the row name of the os resource.
    * 
    * @param rowName
    *            The row name of the os resource.
    * @throws IllegalUserDataException
    */
   public void setOSResRowName(String rowName) throws IllegalUserDataException
   {
      OSResRowName = rowName;
   }

   /**
    * Get the row name of the os resource.
    * 
    * @return The row name of the os resource.
    */
   public String getOSResRowName()
   {
      return OSResRowName;
   }

   /**
    * Set resource location value for table.
    * 
    * @param sResourceLocation
    *            The resource location value for table.
    * @throws IllegalUserDataException
    */
   public void setResourceLocation(String sResourceLocation) throws IllegalUserDataException
   {
      this.m_sResourceLocation = sResourceLocation;
   }

   /**
    * Get resource location value for table.
    * 
    * @return The resource location value for table.
    */
   public String getResourceLocation()
   {
      return m_sResourceLocation;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }

   /** {@inheritDoc} */
   @Override
   public void verifyChanges() throws IllegalUserDataException
   {
   }

   /** {@inheritDoc} */
   @Override
   public void load()
   {

   }

   /** {@inheritDoc} */
   @Override
   public void save()
   {

   }

   public void panelAction(TaskActionEvent evt)
   {
	   Trace.trace("LDWGUI T", "-> RemoveRscBean.panelAction()");
	   PanelTaskletRequest request = new PanelTaskletRequest();
		// Only Cancel or OK post a request. Any other event returns without posting.
		if(evt.getElementName().equals(CANCEL_BUTTON) ||
		       evt.getActionCommand().equals("CANCEL")) {
				request.setDisposed();
			} else if (evt.getElementName().equals(OK_BUTTON) ||
			    	   evt.getActionCommand().equals("COMPLETE")) {
				getUserTaskManager().storeAllElements();
		     } else {
			       return;
			 }
		
		request.setData("EVENT", evt);
		request.setData("BEAN", this);
		request.setSource("RemoveRscBean." + getBeanName() +
	     		"." + System.currentTimeMillis());
		postTaskletRequest(request);
		Trace.trace("LDWGUI T", "<- RemoveRscBean.panelAction()");
   }
   
   public String getPanelName(){
		return "RemovePanel";
	}
   
   /**
    * Adds nothing beyond the superclass, which refreshes "ManagePanel".
    */
   @Override
   public void update(Object event){
		super.update(event);
   }
   
}
