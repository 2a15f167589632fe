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

/**
 * Managed Object Model CvComputerSystemsGroup class implements CvCommonInterface.
 * It populates root managed object children automatically when inventory is updated.
 *
 * @see CvCommonInterface
 *
 */
public final class CvComputerSystemsGroup extends ManagedObjectGroup
                                          implements CvCommonInterface {

    /**
     * Holds the single group instance; it is created lazily by getCvComputerSystemsGroup and never
     * replaced afterwards.
     */
    private static CvComputerSystemsGroup sSysGroup = null;

    private CvComputerSystemsGroup(UIInfo ui) {
        super(ui.getName(), ui);
    }

    /**
     * Returns an instance of CvComputerSystemsGroup object
     * @return the only instance of the object
     */
    public static CvComputerSystemsGroup getCvComputerSystemsGroup() {
        Trace.trace("CVMOMROT", "CvComputerSystemsGroup.getCvComputerSystemsGroup() -->");
        // This check is not synchronized, so two threads arriving together could each build a
        // group; only the last assignment is kept.
        if(sSysGroup == null) {
            UIInfo ui = new UIInfo(new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvComputerSystemsGroup.uiinfo.name"), new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvComputerSystemsGroup.uiinfo.caption"), "com/ibm/hwmca/fw/images/transparent.gif");
            ui.setImageURL("com/ibm/hwmca/fw/images/transparent.gif");
            sSysGroup = new CvComputerSystemsGroup(ui);
            // The group must be marked as root and own an object id before the display action
            // below is built from that id.
            sSysGroup.setRoot(true);
            ui.addUIAction(new DisplayChildrenUIAction(sSysGroup.getObjectId()));
            ArrayList cecIds = new ArrayList();
            Trace.trace("CVMOMROT", "CvComputerSystemsGroup.cvmom = "
                                  + CvManagedObjectManager.getManagedObjectManager());
            Set cecObjIds = CvManagedObjectManager.getManagedObjectManager()
                                                  .getInventoryObjectIds(new ClassId[] {
                                                       new ClassId(CvComputerSystem.class)});
            Trace.trace("CVMOMROF", "CvComputerSystemsGroup.getCvComputerSystemsGroup cecObjIds = " + cecObjIds);
            // With no inventory ids nothing is fired or added, and the group starts with no
            // children.
            if (cecObjIds != null) {
               cecIds.addAll(cecObjIds);
               // The inventory add event is fired before the ids become children of the group.
               ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(cecIds);
               sSysGroup.addChildren(cecIds);
            }
        }
        return sSysGroup;
    }

    /**
     * Adds the computer systems of the current inventory that are not yet children,
     * then forwards to the super class and returns its result.
     * @return A list of children for this group.
     */
    public List getChildren() {
        Trace.trace("CVMOMROT", "CvComputerSystemsGroup.getChildren()");
        // The inventory is read again on every call, so systems added after creation still appear.
        Set cecObjIds = CvManagedObjectManager.getManagedObjectManager()
                                              .getInventoryObjectIds(new ClassId[] {
                                                   new ClassId(CvComputerSystem.class)});
        // update the children list
        if (cecObjIds != null) {
            Iterator it = cecObjIds.iterator();
            while(it.hasNext()) {
                System.out.println("cecObjIds it -->" + it.next());
            }
            // Ids that are already children are removed, so the remaining set holds only new
            // systems; addChildren then gets no duplicates.
            cecObjIds.removeAll(super.getChildren());
            Trace.trace("CVMOMROT", "CvComputerSystemsGroup new children = " + cecObjIds);
        }
        // This call uses the static instance, not this, and runs even when cecObjIds is null.
        sSysGroup.addChildren(cecObjIds); // adding new children
        Trace.trace("CVMOMROT", "CvComputerSystemsGroup.getChildren() children = " + super.getChildren());
        return super.getChildren();
    }
}
