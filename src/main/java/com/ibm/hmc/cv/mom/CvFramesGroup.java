package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.ui.DisplayChildrenUIAction;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Set;

/**
 * A class that represents the group for all the frames for a console.
 */
public final class CvFramesGroup extends ManagedObjectGroup implements CvCommonInterface {

    // the only instance of this group
    private static CvFramesGroup sFramesGroup;
    
    /**
     * Private constructor used by <code>getCvFramesGroup</code>.
     * 
     * @param aUIInfo
     */
    private CvFramesGroup(UIInfo aUIInfo) {
        // The group is named by the UIInfo name, which here is the localized name key.
        super(aUIInfo.getName(), aUIInfo);
        
    }

    /**
     * Returns the only instance of the frames group.
     * @return The <code>CvFramesGroup</code> instance.
     */
    public static CvFramesGroup getCvFramesGroup() {
        // The group is created lazily without synchronization, so concurrent first calls could
        // each construct a group. The children are queried again on every call, not only the
        // first.
        Trace.trace("CVMOMROT", "CvFramesGroup.getCvFramesGroup() -->" );
        
        // If the group doesn't already exist, create it.
        if (sFramesGroup == null) {
            // The name/caption resource IDs for this group prototype.
            UIInfo uiInfo = new UIInfo(
                new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvFramesGroup.uiinfo.name"), 
                new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvFramesGroup.uiinfo.caption"), 
                "com/ibm/hwmca/ui/bonsai/images/servers16.gif"
            );
            
            // set the image URL as well
            uiInfo.setImageURL("com/ibm/hwmca/ui/bonsai/images/servers16.gif");
            
            // Construct the group
            sFramesGroup = new CvFramesGroup(uiInfo);
            
            // above group will be a root group
            sFramesGroup.setRoot(true);
            
            // set up the action to display the list of children under the frames 
            // folder
            uiInfo.addUIAction(new DisplayChildrenUIAction(sFramesGroup.getObjectId()));
        }
        
        // create an array list for children object ids
        ArrayList childrenObjectIds = new ArrayList();
        
        // The child frames come from the CV manager's inventory, but the add event is fired
        // through the base ManagedObjectManager singleton.
        Trace.trace("CVMOMROT", "CvFramesGroup.cvmom = " + CvManagedObjectManager.getManagedObjectManager()); 

        // The query returns the object ids of every CvFrame class instance. On null, the group
        // keeps whatever children it already had.
        Set cvFrameObjIds = CvManagedObjectManager.getManagedObjectManager().getInventoryObjectIds(new ClassId[] { new ClassId ( CvFrame.class ) });
        Trace.trace("CVMOMROF", "CvFramesGroup.getCvFramesGroup cecObjIds = " + cvFrameObjIds);
        
        // add them to our list of children
        if (cvFrameObjIds != null) {
            // Each call fires an inventory add for every frame, including ones already reported,
            // and replaces the group's whole child list.
            childrenObjectIds.addAll(cvFrameObjIds);

            // fire children add
            ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(childrenObjectIds);
            
            // add the children to the group
            sFramesGroup.setChildren(childrenObjectIds);
        }
        
        return sFramesGroup;
    }
}
