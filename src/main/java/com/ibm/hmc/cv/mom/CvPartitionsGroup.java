/*
 * Keeps one shared root group node whose children are the object ids of the partitions in the
 * managed-object manager's inventory. The first call to getCvPartitionsGroup builds the node with
 * localized name and caption, marks it as a root, gives it a display-children action and adds the
 * partition ids known at that moment. Each later getChildren call queries the inventory again,
 * adds the ids the group does not yet hold to the shared instance, and returns the parent's child
 * list.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObjectProvider;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.ui.DisplayChildrenUIAction;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  Root folder node under HMC grouping the partitions
 */

public final class CvPartitionsGroup extends ManagedObjectGroup implements CvCommonInterface
{
    /**
     * Shared instance, null until the first getCvPartitionsGroup call creates it; every later call
     * returns the same object.
     */
    private static CvPartitionsGroup sSysGroup = null;
    
    /**
     * The CvPartitionProvider associated with this class
     */
    private static HwmcaObjectProvider myProvider;
    
    /**
    * Private constructor
    */
    private CvPartitionsGroup(UIInfo uiinfo)
    {
        super(uiinfo.getName(), uiinfo);
    }
    
    public static CvPartitionsGroup getCvPartitionsGroup()
    {
        Trace.trace("CVMOMROT", 
        "CvPartitionsGroup.getCvPartitionsGroup() -->");
        
        // Only the first call builds and seeds the group; later calls skip straight to the return.
        if (sSysGroup == null)
        {
            UIInfo uiinfo = new UIInfo(new LocalizableText(
                    "com.ibm.hmc.common.bundles.CvUIBundle",
                    "CvPartitionsGroup.uiinfo.name"),
                    new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle",
                    "CvPartitionsGroup.uiinfo.caption"),
                    "com/ibm/hwmca/fw/images/transparent.gif");

           uiinfo.setImageURL("com/ibm/hwmca/fw/images/transparent.gif");
           sSysGroup = new CvPartitionsGroup(uiinfo);
           sSysGroup.setRoot(true);
           // The action is added after construction because it needs the group's own object id.
           uiinfo.addUIAction(new DisplayChildrenUIAction(sSysGroup.getObjectId()));
           myProvider = CvPartitionProvider.getCvPartitionProvider();
           
           List cecChildren = new ArrayList();
           
           Trace.trace("CVMOMROT",
                   "CvPartitionsGroup.cvmom = " + CvManagedObjectManager.getManagedObjectManager());
           // Asks the inventory only for objects of the CvPartition class, so other managed types
           // never become children here.
           Set cecObjIds = CvManagedObjectManager.getManagedObjectManager().
           getInventoryObjectIds(new ClassId[] { new ClassId(CvPartition.class)});

           Trace.trace("CVMOMROF",
                   "CvPartitionsGroup.getCvPartitionsGroup cecObjIds = " + cecObjIds);
           
                      
           // Add the known partitions as children of the group
           if (cecObjIds != null)
           {
               cecChildren.addAll(cecObjIds);
               sSysGroup.addChildren(cecChildren);
           }
        }
        return sSysGroup;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.managed.ManagedObjectGroup#getChildren()
     */
    public List getChildren()
    {
        Trace.trace("CVMOMROT",
                "CvPartitionsGroup.getChildren()");

        // The inventory is read on every call, so partitions added after the group was created
        // still show up.
        Set cecObjIds = 
            CvManagedObjectManager.getManagedObjectManager().getInventoryObjectIds(
                    new ClassId[] { new ClassId(CvPartition.class)});                        
        
        if(cecObjIds != null)
        {
            Iterator cecObjIdsIt = cecObjIds.iterator();
            while(cecObjIdsIt.hasNext())
            {
                System.out.println("cecObjIds it -->" + cecObjIdsIt.next());
            }
            // Dropping ids the group already holds means addChildren only receives new ones, e.g.
            // an inventory of {A, B, C} against children {A, B} adds just C.
            cecObjIds.removeAll(super.getChildren());
            Trace.trace("CVMOMROT",
                    "CvPartitionsGroup new children = " + cecObjIds);
        }
        
        // Children are added to the shared instance, not to whichever object the call came
        // through.
        sSysGroup.addChildren(cecObjIds);
        Trace.trace("CVMOMROT",
                "CvPartitionsGroup.getChildren() children = " + super.getChildren());
        return super.getChildren();
    }   
}
