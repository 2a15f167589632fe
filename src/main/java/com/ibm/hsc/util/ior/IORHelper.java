/*
 * Copies slot and device properties from repository RObjects into indexed rows of PIIORSlotBean
 * and PIIORDeviceBean, following device links downward. buildIORSlotBeanFromRObject creates a slot
 * bean and fills its row 0. populateIORSlotDBFromRObject reads the slot's own fields, then fetches
 * the slot's associated devices into one shared device bean, one row per device.
 * populateIORDevBeanFromRObject fills one device row and calls itself for each linked child,
 * passing the device's own location code as the children's parent. populateParentForIORDeviceBean
 * walks an already built device tree and rewrites every row's parent by the same rule.
 */
package com.ibm.hsc.util.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIObjectHolder;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50IORDevice;
import com.ibm.hsc.rep.v50.R50IORSlot;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is the helper class for IOR slot and device object.
 *
 */
public class IORHelper {

	/**
	 * Populates the specified PIIORSlotBean using the input RObject and a slot index.
	 * @param iorSlotBean PIIORSlotBean
	 * @param ior RObject
	 * @param arrayIndex Int
	 * @param parent parent set on the devices of the slot
	 * @exception com.ibm.hsc.rep.RException
	 */
	public static void populateIORSlotDBFromRObject(PIIORSlotBean iorSlotBean, RObject ior, int arrayIndex, String parent)
			throws RException
	{
		HMCLogger.log("->IORHelper::populateIORSlotDBFromRObject()");
		String devInstDrcIndex = null;
		
		// Every setter in this method writes the same row, arrayIndex, so one call fills exactly
		// one slot row.
		devInstDrcIndex = (String)ior.getProperty(R50IORSlot.Index_DrcIndex);
		iorSlotBean.setDrcIndex(devInstDrcIndex, arrayIndex);
		
		HMCLogger.log("PWANG:iorSlotDrcIndex:" + devInstDrcIndex);
		
		iorSlotBean.setDrcName(
				(String) ( ior.getProperty(R50IORSlot.Index_DrcName) ), 
													arrayIndex );

		iorSlotBean.setDescription(
				(String) ( ior.getProperty(R50IORSlot.Index_Description) ), 
													arrayIndex );
				
		 iorSlotBean.setTimestamp(
				 (String) ( ior.getProperty(R50IORSlot.Index_Timestamp) ),
				 									arrayIndex);
		
		 iorSlotBean.setSlotType(
				 (String) ( ior.getProperty(R50IORSlot.Index_SlotType)),
				 									arrayIndex);
		
		 // The cast requires the property to hold a Boolean; any other stored type throws
		 // ClassCastException here.
		 iorSlotBean.setIsBusSlot(
				 (Boolean)( ior.getProperty(R50IORSlot.Index_IsBusSlot)),
				 									arrayIndex);
		
		 Vector resultVector = null;
		 try{
			 // Fetches the objects associated with this slot. If the lookup throws and the ID
			 // check below treats it as not found, resultVector stays null and the slot simply
			 // gets no devices; any other RException propagates to the caller.
			 resultVector = ior.associators(118);
		 }catch( RException re ){
			 if( re.getID() == "R_ERR_NOT_FOUND" ){
				 // ignore
			 }else{
				 throw(re);
			 }
		 }
		 if( resultVector != null && resultVector.size() > 0 ){
			 HMCLogger.log("PWANG:devInstSize:" + 
					 resultVector.size());
			 // One device bean holds every device of the slot: the i-th associated object fills
			 // row i. For example, three associated devices fill rows 0, 1 and 2, and the whole
			 // bean is then attached to the slot's row.
			 PIIORDeviceBean iorDeviceBean = new PIIORDeviceBean();
			 for( int i = 0; i < resultVector.size(); i++ ){
				 RObject iorDevice = (RObject)resultVector.
				 							elementAt(i);
				 IORHelper.populateIORDevBeanFromRObject(iorDeviceBean,
						 iorDevice,
						 i, parent);
			 }
			 
			 // Reached only when at least one device was found, so a slot without devices gets no
			 // device bean from this method.
			 iorSlotBean.setDeviceBean(iorDeviceBean, arrayIndex);
			 
		 }else{
			 HMCLogger.log("PWANG:no device in slot");
		 }
				 
		 HMCLogger.log("->IORHelper::createIORSlotDBFromRObject()");
	}
		
	
	/**
	 * Fills row arrayIndex of iorDeviceBean from one device RObject, storing parent as that row's
	 * parent. It then builds a separate child bean from the device's linked objects, giving each
	 * child this device's location code as its parent. Each property cast must match the stored
	 * type, or a ClassCastException is thrown; RExceptions from lookups propagate except those the
	 * not-found check ignores.
	 */
	public static void populateIORDevBeanFromRObject(
										PIIORDeviceBean iorDeviceBean,
										RObject ior, 
										int arrayIndex,
										String parent) throws RException
	{
		HMCLogger.log("IORHelper::populateIORDevBeanFromRObject()");

		iorDeviceBean.setDeviceType(
				(String) ( ior.getProperty(R50IORDevice.Index_DeviceType) ), 
				arrayIndex);

		iorDeviceBean.setParent(parent, arrayIndex);
		
		// Kept in a local because it is used twice: stored in this row and passed as the parent of
		// every child device below.
		String locationCode = (String)(ior.getProperty(R50IORDevice.Index_LocationCode));
				
		iorDeviceBean.setLocationCode(locationCode, arrayIndex);

		iorDeviceBean.setPhysicalLocationCode(
				(Boolean)( ior.getProperty(R50IORDevice.Index_IsPhysicalLocationCode) ), 
				arrayIndex);

		iorDeviceBean.setDescription(
				(String) ( ior.getProperty(R50IORDevice.Index_Description) ),
				arrayIndex);
	    
		// The numeric identifiers arrive as CIM unsigned wrapper types and are stored in the bean
		// without conversion.
		iorDeviceBean.setDeviceId(
				(UnsignedInt16) ( ior.getProperty(R50IORDevice.Index_DeviceID) ),
				arrayIndex);

		iorDeviceBean.setVendorId(
				(UnsignedInt16) ( ior.getProperty(R50IORDevice.Index_VendorID) ), 
				arrayIndex);
		
		iorDeviceBean.setSubsysDeviceId(
				(UnsignedInt16) ( ior.getProperty(R50IORDevice.Index_SubsystemDeviceID) ), 
				arrayIndex);

		iorDeviceBean.setSubsysVendorId(
				(UnsignedInt16) ( ior.getProperty(R50IORDevice.Index_SubsystemVendorID)), 
				arrayIndex);
		
		iorDeviceBean.setRevisionId(
				(UnsignedInt8) ( ior.getProperty(R50IORDevice.Index_RevisionID)), 
				arrayIndex);

		iorDeviceBean.setProgrammingInterface(
				(UnsignedInt8) ( ior.getProperty(R50IORDevice.Index_ProgrammingInterface)), 
				arrayIndex);

		iorDeviceBean.setClassCode(
				(UnsignedInt16) ( ior.getProperty(R50IORDevice.Index_ClassCode)), 
				arrayIndex);

		iorDeviceBean.setPrimaryDevFunc(
				(Boolean) ( ior.getProperty(R50IORDevice.Index_PrimaryDevFunc) ),
				arrayIndex);

		iorDeviceBean.setMacAddress(
				(String) ( ior.getProperty(R50IORDevice.Index_MacAddress)), 
				arrayIndex);

		iorDeviceBean.setMicrocodeVersion(
				(String) ( ior.getProperty(R50IORDevice.Index_MicrocodeVersion)), 
				arrayIndex);

		iorDeviceBean.setWWPN(
				(String) ( ior.getProperty(R50IORDevice.Index_WWPN)), 
				arrayIndex);

		iorDeviceBean.setWWNN(
				(String) ( ior.getProperty(R50IORDevice.Index_WWNN)), 
				arrayIndex);

		//CacheCableID
		iorDeviceBean.setCacheCableId(
				(String) ( ior.getProperty(R50IORDevice.Index_CacheCableID)), 
				arrayIndex);

		//PeerCableID
		iorDeviceBean.setPeerCableId(
				(String) ( ior.getProperty(R50IORDevice.Index_PeerCableID)), 
				arrayIndex);
				
		iorDeviceBean.setSerialNumber(
				(String) ( ior.getProperty( R50IORDevice.Index_SerialNumber) ), 
				arrayIndex);
		
		iorDeviceBean.setFruNumber(
				(String) ( ior.getProperty( R50IORDevice.Index_FRUNumber) ), 
				arrayIndex);
		
		iorDeviceBean.setPartNumber(
				(String) ( ior.getProperty( R50IORDevice.Index_PartNumber) ), 
				arrayIndex);
		
		iorDeviceBean.setCCIN(
				(String) ( ior.getProperty( R50IORDevice.Index_CCIN) ), 
				arrayIndex);
		
		iorDeviceBean.setManufacturer(
				(String) ( ior.getProperty( R50IORDevice.Index_Manufacturer) ), 
				arrayIndex);
		
		iorDeviceBean.setModel(
				(String) ( ior.getProperty( R50IORDevice.Index_Model) ), 
				arrayIndex);
		
		iorDeviceBean.setSize(
				(UnsignedInt32) ( ior.getProperty( R50IORDevice.Index_Size) ), 
				arrayIndex);
		
		iorDeviceBean.setSizeMetric(
				(String) ( ior.getProperty( R50IORDevice.Index_SizeMetric) ), 
				arrayIndex);
		
		iorDeviceBean.setNumEnclosureBays(
				(UnsignedInt32) ( ior.getProperty( R50IORDevice.Index_NumEnclosureBays) ), 
				arrayIndex);
		
		iorDeviceBean.setSesPlanarName(
				(String) ( ior.getProperty( R50IORDevice.Index_SesPlanarName) ), 
				arrayIndex);
		
		iorDeviceBean.setIoaToSesHops(
				(UnsignedInt32) ( ior.getProperty( R50IORDevice.Index_IoaToSesHops) ), 
				arrayIndex);
		
		iorDeviceBean.setFrameSerial(
				(String) ( ior.getProperty( R50IORDevice.Index_FrameSerial) ), 
				arrayIndex);
		
		iorDeviceBean.setDriveBayLabels(
				(String) ( ior.getProperty( R50IORDevice.Index_DriveBayLabels) ), 
				arrayIndex);
		
		//Get the additional property map string from the object
		String rawProperties = (String)ior.getProperty( R50IORDevice.Index_AddPropertyMap );
		//if there is something there and it decodes properly, add it to the beanset
		if ( rawProperties != null ){
			// PropertyBean.decode turns the stored string back into an object. The cast requires
			// that object to be a PIObjectHolder, and the map is stored only when the decode
			// result is non-null.
			PIObjectHolder holder = (PIObjectHolder)
				PropertyBean.decode(rawProperties);
			if ( holder != null ){
				iorDeviceBean.setOtherAttrHash(
					(HashMap) holder.getObject(), arrayIndex);
			}
		}
		
		
		Vector v = null;
		try{
			// Fetches devices linked to this one. A lookup failure treated as not found leaves v
			// null, so the device has no children.
			v = ior.associatorsByLink(612);
		}catch( RException re ){
			if( re.getID() == "R_ERR_NOT_FOUND" ){
				//ignore
			}else{
				throw(re);
			}
			
		}
		
		if( v != null && v.size() > 0 ){
			HMCLogger.log("PWANG:childDevVec size:" + v.size());
			// A fresh child bean is made for each parent device; child i fills row i, and each
			// child may recurse further through its own links.
			PIIORDeviceBean childDeviceBean = new PIIORDeviceBean();
			//Build a new bean out of the result
			for(int i = 0; i < v.size(); i++) {
				HMCLogger.log("child dev dev loop:i = " + i);
				RObject childIor = (RObject) v.elementAt(i);
				//Populate the child bean entry, with this device's location code as parent
				IORHelper.populateIORDevBeanFromRObject(childDeviceBean,
						childIor, i, 
						locationCode );
			}
			// The child bean is attached at this device's row, so the nesting of beans follows the
			// nesting of links.
			iorDeviceBean.setChildDeviceBean(childDeviceBean, 
					arrayIndex);
		}else{
			HMCLogger.log("PWANG:no more child dev");
		}
		
		HMCLogger.log("<-IORHelper::populateIORDevDBFromRObject()");
	}

	/**
	 * Returns null for a null input. Otherwise it returns a new slot bean whose row 0 is filled
	 * from ior, with parent set on the slot's devices; RExceptions from populating propagate.
	 */
	public static PIIORSlotBean buildIORSlotBeanFromRObject(RObject ior, String parent)
			throws RException 
	{
		HMCLogger.log("->IORHelper::buildIORSlotBeanFromRObject()");
		if( ior == null ){
			HMCLogger.log("PWANG:return null in the entrance");
			return null;
		}
		PIIORSlotBean iorSlotBean = new PIIORSlotBean();
		IORHelper.populateIORSlotDBFromRObject(iorSlotBean, 
									ior, 
									0, parent);
		HMCLogger.log("<-IORHelper::buildIORSlotBeanFromRObject()");
		return iorSlotBean;
	}
	
	/**
	 * Sets myParent on every row of iorDeviceBean. For each row that has a child bean, it recurses
	 * with that row's location code as the children's parent. This applies the same parent rule as
	 * populateIORDevBeanFromRObject to a tree that already exists.
	 */
	public static void populateParentForIORDeviceBean(PIIORDeviceBean iorDeviceBean,
										String myParent){
		for(int i = 0; i < iorDeviceBean.size(); i++ ){
			iorDeviceBean.setParent(myParent, i);
			PIIORDeviceBean childBean = iorDeviceBean.getChildDeviceBean(i);
			if( childBean != null ){
				//set my location code as parent for child bean
				
				populateParentForIORDeviceBean(childBean,
						iorDeviceBean.getLocationCode(i));
			}
		}
	}
	
	
}
