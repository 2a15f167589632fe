/*
 * Decides whether two resource tree nodes offer the same tasks by checking, in order, their class
 * type short ids, whether each has a status, and, for partitions, their definition states. Any
 * check that fails returns false.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.task.MatchingTaskDetective;

public class CvMatchingTaskDetective implements MatchingTaskDetective {
    private static final String TRACE_MASKT = "AMCVMATCT";
    private static final String TRACE_MASKF = "AMCVMATCF";
    private static final String TRACE_MASKD = "AMCVMATCD";
    /**
     * Used to test whether node1's object class is CvPartition or a subclass of it.
     */
    private static final ClassId CVPARTITION_CLASS_ID = new ClassId(CvPartition.class);

    public boolean returnsSameTasks(ResourceMOTreeNode node1, ResourceMOTreeNode node2) {
        HMCLogger.info("GUI_SERVER", "AMCVMATCT", "--> returnSameTask");
        HMCLogger.info("GUI_SERVER", "AMCVMATCF", "node1 = " + node1 + " node2 = " + node2);
        String node1ClassTypeShortId = node1.getClassTypeShortId();
        String node2ClassTypeShortId = node2.getClassTypeShortId();
        HMCLogger.info("GUI_SERVER", "AMCVMATCD", "node1ClassTypeShortId = " + node1ClassTypeShortId + " node2ClassTypeShortId = " + node2ClassTypeShortId);
        if (!node1ClassTypeShortId.equals(node2ClassTypeShortId)) {
            return false;
        }
        ShortIdManager sidm = ShortIdManager.getShortIdManager();
        String node1ShortId = node1.getShortId();
        String node2ShortId = node2.getShortId();
        Status node1Status = sidm.getStatus(node1ShortId);
        Status node2Status = sidm.getStatus(node2ShortId);
        // Only presence is compared here: the result is false when exactly one node has a status,
        // and the status values themselves are never compared.
        if ((node1Status == null || node2Status == null) && (node1Status != null || node2Status != null)) {
            return false;
        }
        // node2's class is not read; the equal class type short ids checked above are all that
        // links the two nodes.
        ClassId node1Cid = sidm.getObjectId(node1ShortId).getClassId();
        HMCLogger.info("GUI_SERVER", "AMCVMATCD", "node1Cid = " + node1Cid);
        try {
            if (!node1Cid.isInstanceOf(CVPARTITION_CLASS_ID.getClassName())) {
                return true;
            }
            CvPartition cvPartition1 = (CvPartition) sidm.getValue(node1ShortId);
            CvPartition cvPartition2 = (CvPartition) sidm.getValue(node2ShortId);
            // For example, states 0x12 and 0x32 both become 0xF2 after the OR with 240, so they
            // match, while 0x12 and 0x13 differ in the low bits and return false.
            int cvPartitionDefinitionState1 = cvPartition1.getDefinitionState();
            int cvPartitionDefinitionState2 = cvPartition2.getDefinitionState();
            // Bits 4-7 of the definition state are ignored in the comparison
            if ((cvPartitionDefinitionState1 | 240) != (cvPartitionDefinitionState2 | 240)) {
                return false;
            }
            return true;
        } catch (HException EX) {
            // Any HException from reading the partitions is printed and treated as a mismatch.
            EX.printStackTrace();
            return false;
        }
    }
}
