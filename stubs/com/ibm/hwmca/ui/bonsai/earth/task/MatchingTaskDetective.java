/*
 * Stand-in for the console framework's navigation tree hook that tells whether two nodes offer
 * the same tasks, so that one task list serves a selection of several nodes.
 */
package com.ibm.hwmca.ui.bonsai.earth.task;

import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;

public interface MatchingTaskDetective
{
    boolean returnsSameTasks(ResourceMOTreeNode node1, ResourceMOTreeNode node2);
}
