package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Base class for all VIOS Backing Device Actionable Items 
 * </p>
 *
 * <p>
 * For example, used for selecting existing physical volumes to be included in a
 * partition profile.
 * </p>
 */
public class PIActionableItemVIOSBD extends PIActionableItemVIOSVirtualDev
		 implements Serializable
{

    private String _vscsiserveradapterslotno;
    private String _spName; // for logical volume
    private String _pvName; // for physical volume
    private int _size; // for logical and physical volume
    private String _sizeMetric; // for logical and physical volume
   
	public PIActionableItemVIOSBD(String name, String title,int partId,
			boolean selectable,String vscsiServerAdapterSlotNo, String spName, String pvName,  int size, String sizeMetric, String description, boolean required)
	{
		// The partition ID is stored by the VirtualDev base; this class adds only the
		// backing-device fields.
		super(name, title, partId, selectable, description, required);
		_vscsiserveradapterslotno =  vscsiServerAdapterSlotNo;
                // Either name may be null, depending on which subclass built this item.
                _spName = spName;  // for logical volume
                _pvName = pvName;  // for physical volume
                _size = size;
                _sizeMetric = sizeMetric;
                
	}
    
        /*                                              
         * return physical volume name
         */
        public String getPvName()
        {
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBD:getPvName");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBD:getPvName "+_pvName);

            return _pvName;
        }
        
        /*
         * return size 
         */
        public int getSize()
        {
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBD:getSize ");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBD:getSize"+_size);

            return _size;
        }
        
        /*
         * return size metric
         */
        public String getSizeMetric()
        {
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBD:getSizeMetric ");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBD:getSizeMetric"+_sizeMetric);

            return _sizeMetric;
        }
        
        /**
         * <p>
         * The Storage Pool name for this logical volume 
         * <p>
         * @return string, Storage Pool name for this logical volume
         */
        public  String getSpName(){
        	// This getter does no tracing, unlike the other getters; the logical-volume subclass
        	// overrides it.
        	return _spName;
        }
	       
	public String getVscsiServerAdapterSlotNo()
	{
            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPushTrace("PIActionableItemVIOSBD:getVscsiServeradapter ");

            if(PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIActionableItemVIOSBD:getVscsiServeradapter"+_vscsiserveradapterslotno);

            return _vscsiserveradapterslotno;
	}
}
