/*
 * Keeps one root group whose children are the object ids of the system plans that the managed
 * object manager reports. getCvSystemPlansGroup creates the group on first use, then on every call
 * reloads its children and fires an inventory add for them. getChildren adds newly reported ids to
 * the existing children and never removes any.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.ui.DisplayChildrenUIAction;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CvSystemPlansGroup extends ManagedObjectGroup implements CvCommonInterface {

  private static CvSystemPlansGroup sSysPlanGroup;


  /**
   * The constructor is private, so instances come only from getCvSystemPlansGroup. The group's
   * name is taken from the UIInfo.
   */
  private CvSystemPlansGroup(UIInfo uiInfo) {
    super(uiInfo.getName(),uiInfo);
  }
  
  /**
   *  The only way to create the system plans group is by invoking this static method.
   */

  public static CvSystemPlansGroup getCvSystemPlansGroup() {
    Trace.trace("CVMOMROT", "CvSystemPlansGroup.getCvSystemPlansGroup() -->");

    if (sSysPlanGroup == null ) {
      UIInfo gUIInfo = new UIInfo(new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvSystemPlansGroup.uiinfo.name"),
                                  new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvSystemPlansGroup.uiinfo.caption"),
                                  "com/ibm/hwmca/fw/images/transparent.gif");

      gUIInfo.setImageURL("com/ibm/hwmca/fw/images/transparent.gif");
      sSysPlanGroup = new CvSystemPlansGroup(gUIInfo);
      sSysPlanGroup.setRoot(true);
      // The action is added after construction because it needs the group's object id, which
      // exists only once the group has been built.
      gUIInfo.addUIAction(new DisplayChildrenUIAction(sSysPlanGroup.getObjectId()));
    }
    
    
    List vChildren = new ArrayList();
    
    Trace.trace("CVMOMROT", 
            "CvSystemPlansGroup.mom = "+CvManagedObjectManager.getManagedObjectManager() );
          // This runs on every call, not only on creation. Each call therefore replaces the
          // children with the current plan ids and announces all of them again as added.
          Set sysPlanObjIds = ManagedObjectManager.getManagedObjectManager().getInventoryObjectIds(new ClassId[]{new ClassId(CvSystemPlan.class)});
          Trace.trace("CVMOMROF", "CvSystemPlansGroup.getCvSystemPlansGroup sysPlanObjIds = "+sysPlanObjIds);
          if (sysPlanObjIds != null) { 
             vChildren.addAll(sysPlanObjIds);
             // notify the UI, that children have been added
             ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(vChildren);
     
            sSysPlanGroup.setChildren(vChildren);
  
          }
       
    Trace.trace("CVMOMROT", "<-- CvSystemPlansGroup.getCvSystemPlansGroup() " + sSysPlanGroup);
   return sSysPlanGroup;
  }
  
  /**  
     * Get the children IDs of this group
     * 
     * @return List containing the Object Ids of the system plans
     */     
  @Override
  public List getChildren() {
       Trace.trace("CVMOMROT", "CvSystemPlansGroup.getChildren()");
       // Precondition: getCvSystemPlansGroup must already have created sSysPlanGroup, because new
       // ids are added to that static instance rather than to this one.
       Set sysPlanObjIds = ManagedObjectManager.getManagedObjectManager().getInventoryObjectIds(new ClassId[]{new ClassId(CvSystemPlan.class)});
       if(sysPlanObjIds != null)
       {
           for (Iterator it = sysPlanObjIds.iterator(); it.hasNext(); ) {
               System.out.println("sysPlanObjIds it -->"+it.next());
           }
       Trace.trace("CVMOMROT", "CvSystemPlansGroup.getChildren() children = "+super.getChildren());
       
       // Example: with children {A, B} and reported ids {A, B, C}, the set becomes {C}, so only C
       // is added and A and B keep their place. Ids that are no longer reported stay as children.
       sysPlanObjIds.removeAll(super.getChildren()); //only the new ids need to be added
       Trace.trace("CVMOMROT", "CvSystemPlansGroup new children = "+sysPlanObjIds);
       }
       //add new children
       sSysPlanGroup.addChildren(sysPlanObjIds);
       Trace.trace("CVMOMROT", "CvSystemPlansGroup.getChildren() children = "+super.getChildren());
       return super.getChildren();
   }
   
}
