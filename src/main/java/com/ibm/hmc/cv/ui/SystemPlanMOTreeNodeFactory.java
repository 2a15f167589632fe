/*
 * Implements MOTreeNodeFactory so that each tree node it is asked for is built as a
 * SystemPlanMOTreeNode, passing the caller's configuration straight through.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemPlanMOTreeNodeFactory implements MOTreeNodeFactory {

	/**
	 * Holds no state, so each call builds a fresh node; any BonsaiConfigException raised while
	 * building it reaches the caller unchanged.
	 */
	public ResourceMOTreeNode getMOTreeNode(ResourcesNodeConfigBean resourcesNodeConfigbean,
		String moTreeParentNodeConfigKey, byte level, List keyParentAttributeNameList, Set colNames, Set monitoringNameSet, int[] rpaIconIDs,
		boolean isMTCMDisableStatePollMonitoringNodeSet, ResourceTargetableParentTreeNode moTreeParentNode,
		String moNameKey, Set monitoredMOTreeNodeConfigKeys, Map moNameTreeEntryMap)
		throws BonsaiConfigException {

		// Arguments go to the constructor in the order received, so any change to that
		// constructor's parameter list must be matched here.
		return new SystemPlanMOTreeNode(resourcesNodeConfigbean, moTreeParentNodeConfigKey,
			level, keyParentAttributeNameList, colNames, monitoringNameSet, rpaIconIDs,
			isMTCMDisableStatePollMonitoringNodeSet, moTreeParentNode, moNameKey,
			monitoredMOTreeNodeConfigKeys);
	}
}
