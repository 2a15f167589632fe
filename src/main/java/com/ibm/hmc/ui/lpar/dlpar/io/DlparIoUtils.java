/*
 * Filters partition and I/O slot collections for dynamic I/O moves, and asks the user to confirm
 * when RMC is needed. getFreeSlots uses getRunningLpars and getLparIds to drop slots owned by
 * partitions that are not powered off. getDestinationLpars keeps the running partitions that
 * qualify as targets, and getDesiredSlots drops slots whose DRC index is a required slot of a
 * profile. All methods are static and share no state. Results go through Collections.sort, so the
 * beans must be mutually Comparable.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * This is a utility class for DLPAR IO feature
 */
public class DlparIoUtils {

    private static final String CLASS_NAME = "DlparIoUtils";
    private static final String TRACE_MASKD = "ADLPUTLD";

    /**
     * This method returns free slots not occupied by running LPARs.
     * 
     * @param slots
     * @param lpars
     * @return
     */
    public static Collection getFreeSlots(Collection slots, Collection lpars) {
        System.out.println("&& CMCNELI && >> getFreeSlots");

        Collection freeSlots = new ArrayList();
        PIIOSlotDataBean slot = null;
        Collection lparIDs = null;

        // A null or empty slot collection is returned as it came in, so null in gives null out.
        if (slots == null || slots.size() <= 0) {
            return slots;
        }
        // Running here means any state other than powered off, so a partition in any other state
        // still owns its slots.
        Collection runningLparList = getRunningLpars(lpars);
        lparIDs = getLparIds(runningLparList);
        // With no partition up, every slot is free, and the input collection is returned as given,
        // without the sort below.
        if (lparIDs.size() <= 0) {
            return slots;
        }
        for (Iterator iter = slots.iterator(); iter.hasNext();) {
            slot = (PIIOSlotDataBean) iter.next();
            // contains matches with equals, so a slot is kept unless getOwner returns a value
            // equal to one of the getLparID values.
            if (!lparIDs.contains(slot.getOwner()))
                freeSlots.add(slot);
        }

        // The cast to List holds because freeSlots was created as an ArrayList.
        Collections.sort((List) freeSlots);
        return freeSlots;
    }

    /**
     * This method returns ONLY destination partitions from a list of LPARs
     * 
     * @param lpars
     */
    public static Collection getDestinationLpars(Collection lpars) {
        List destList = new ArrayList();
        if (lpars == null || lpars.isEmpty()) {
            return destList;
        }

        for (Iterator iter = lpars.iterator(); iter.hasNext();) {
            PILPARDataBean lpar = (PILPARDataBean) iter.next();
            // A running partition qualifies if it is an RPA or RPA I/O server partition with RMC
            // enabled and DLPAR I/O capability, or if it is an OS/400 partition.
            if (lpar.isRunning()) {
                if ((lpar.isRPA() || lpar.isRPAIOServer()) && lpar.isRMCEnabled() && lpar.isDlparIoCapable()) {
                    destList.add(lpar);
                }
                if (lpar.isOS400()) {
                    destList.add(lpar);
                }
            }
        }
        Collections.sort(destList);
        return destList;
    }

    public static Collection getRunningLpars(Collection lpars) {
        List destList = new ArrayList();
        if (lpars == null || lpars.isEmpty()) {
            return destList;
        }
        for (Iterator iter = lpars.iterator(); iter.hasNext();) {
            PILPARDataBean lpar = (PILPARDataBean) iter.next();
            if (!lpar.isStatePowerOff()) {
                destList.add(lpar);
            }
        }
        Collections.sort(destList);
        return destList;
    }

    /**
     * Returns the IDs in iteration order, and a new empty list for null or empty input, never
     * null.
     */
    public static Collection getLparIds(Collection lpars) {
        if (lpars != null && lpars.size() > 0) {
            ArrayList ids = new ArrayList(lpars.size());
            for (Iterator iter = lpars.iterator(); iter.hasNext();) {
                PILPARDataBean lpar = (PILPARDataBean) iter.next();
                ids.add(lpar.getLparID());
            }
            return ids;
        }
        return new ArrayList();

    }

    /**
     * This method returns the slots whose DRC index is not among the required slots of the
     * profile.
     * 
     * @param slots
     * @param profileSlots
     * @return
     */
    public static Collection getDesiredSlots(Collection slots, Collection profileSlots) {
        HMCLogger.log("DlparIoUtils-> getDesiredSlots()");

        // Both slots and profileSlots must be non-null, because size() and iterator() are called
        // on them directly.
        List desiredSlots = new ArrayList(slots.size());

        List profDrcList = new ArrayList();
        // Only required profile slots with a non-null DRC index count, and each index is stored as
        // its string form.
        for (Iterator iter = profileSlots.iterator(); iter.hasNext();) {
            PIProfileIOSlotDataBean slot = (PIProfileIOSlotDataBean) iter.next();
            if (slot.isRequired()) {
                UnsignedInt32 drcNum = slot.getDrcIndex();
                if (drcNum != null) {
                    profDrcList.add(drcNum.toString());
                }
            }
        }
        HMCLogger.log("DlparIoUtils" + "prof" + "DrcList = " + profDrcList);
        for (Iterator iter = slots.iterator(); iter.hasNext();) {
            PIIOSlotDataBean slot = (PIIOSlotDataBean) iter.next();
            // A slot is kept unless its getDrcIndex value equals one of the collected strings.
            if (!profDrcList.contains(slot.getDrcIndex()))
                desiredSlots.add(slot);
        }

        Collections.sort(desiredSlots);
        HMCLogger.log("DlparIoUtils" + "desiredSlots" + " = " + desiredSlots);
        HMCLogger.log("DlparIoUtils<- getDesiredSlots()");
        return desiredSlots;
    }

    /**
     * Sends the same message both to the HMC logger at info level under the "GUI_SERVER" component
     * and to Trace.
     */
    public static void log(String msg, String method) {
        HMCLogger.info("GUI_SERVER", method, msg);
        Trace.trace(method, msg);
    }

    /**
     * This method shows a message advising the partition has to have RMC active, and
     * user can select to continue or not.
     * 
     * @param panelTasklet
     *            the tasklet requesting to show the message
     * @return 1 if user wants to continue or 0 if not.
     */
    public static int showRMCMessage(PanelTasklet panelTasklet) throws TaskletException {
        int retValue = 1;
        MessageText message = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC");
        LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "DYN_CONFIG");

        LocalizableText okText = new LocalizableText("com.ibm.hsc.common.bundles.HSCCommonBundle", "OK");
        LocalizableText cancelText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CANCEL_BUTTON_LBL");
        LocalizableText[] custom = null;

        custom = new LocalizableText[] { okText, cancelText };

        LocalizableText returnText = null;
        // showMessageBox returns the text of the button the user pressed, and the OK and Cancel
        // entries in custom become those buttons.
        returnText = panelTasklet.showMessageBox(true, title, message, MsgType.QUESTION_MESSAGE, custom);
        // Anything other than OK, such as Cancel or no button at all, gives 0.
        if (okText.equals(returnText)) {
            retValue = 1;

        } else {
            retValue = 0;
        }

        return retValue;
    }
}
