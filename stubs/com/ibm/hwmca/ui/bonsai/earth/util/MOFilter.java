/*
 * Stand-in for the console framework's navigation tree filter of managed object nodes: it names
 * the properties it needs cached and tells for a node whether it is filtered out.
 */
package com.ibm.hwmca.ui.bonsai.earth.util;

import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.Set;

public interface MOFilter extends java.io.Serializable
{
    FilterResult getFilterResult(BonsaiTreeNode node, UserObject user, boolean debug);

    Set getFilterProperties();
}
