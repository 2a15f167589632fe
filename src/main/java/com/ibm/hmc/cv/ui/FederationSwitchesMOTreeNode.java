/*
 * Tree node for federation switches that takes over the UI-Status column when the column order
 * includes it. The constructor removes the column from the superclass, getColumns adds it back,
 * getPropertiesToCache drops the separate attention properties, and getTableProperties builds the
 * status cell itself. The useAttentionLeds flag chosen at construction selects between a
 * status-with-LED cell and a plain status cell. Copies made through getCopy keep both flags.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.StatusAndAttentionLEDTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.StatusTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FederationSwitchesMOTreeNode extends ResourceMOTreeNode {
    /**
     * True only when the constructor found UI-Status in the column order; each override checks it
     * before changing anything.
     */
    private boolean handleStatus;
    /**
     * Picks StatusAndAttentionLEDTableCellBean when true and StatusTableCellBean when false.
     */
    private boolean useAttentionsStatusBean;

    /**
     * The copy's key is the source key, a dash and the source short id; for example, key K and
     * short id S1 give K-S1.
     */
    protected FederationSwitchesMOTreeNode(FederationSwitchesMOTreeNode node, BonsaiTreeNode parent) {
        this(node, parent, node.getXMLKey() + "-" + node.getShortId());
    }

    protected FederationSwitchesMOTreeNode(FederationSwitchesMOTreeNode node, BonsaiTreeNode parent, String xmlKey) {
        super(node, parent, xmlKey);
        this.handleStatus = node.handleStatus;
        this.useAttentionsStatusBean = node.useAttentionsStatusBean;
    }

    public FederationSwitchesMOTreeNode(ResourcesNodeConfigBean resConf, String managedName, boolean useAttentionLeds,
            byte visibility, List colOrder, Set attributes, Set affiliations, int[] attOrder, boolean breakOn,
            BonsaiTreeNode parent, String filterType, Set filters) {
        this(resConf, managedName, useAttentionLeds, visibility, colOrder, attributes, affiliations, attOrder, breakOn,
                parent, filterType, filters, resConf.getKey() + "-" + managedName);
    }

    public FederationSwitchesMOTreeNode(ResourcesNodeConfigBean resConf, String managedName, boolean useAttentionLeds,
            byte visibility, List colOrder, Set attributes, Set affiliations, int[] attOrder, boolean breakOn,
            BonsaiTreeNode parent, String filterType, Set filters, String xmlKey) {
        super(resConf, managedName, visibility, colOrder, attributes, affiliations, attOrder, breakOn, parent,
                filterType, filters, xmlKey);
        this.useAttentionsStatusBean = useAttentionLeds;
        // colOrder must not be null here. removeColumn keeps the superclass from rendering the
        // status itself, and its result is not checked.
        if (colOrder.contains("UI-Status")) {
            this.handleStatus = true;
            removeColumn("UI-Status");
        } else {
            this.handleStatus = false;
        }
    }

    @Override
    protected Set getColumns() {

        Set availableProperties = super.getColumns();

        if (this.handleStatus) {
            availableProperties.add("UI-Status");
        }
        return availableProperties;
    }

    @Override
    protected Set getPropertiesToCache(Set columns) {

        Set propsToCache = super.getPropertiesToCache(columns);

        // These attention properties are not needed, because the status cell built below takes no
        // attention data from the cache.
        if (this.handleStatus) {
            propsToCache.remove("UI-AttnTaskShortId");
            propsToCache.remove("UI-AttentionsExist");
        }
        return propsToCache;
    }

    @Override
    public synchronized TableRowPropertyMap getTableProperties(UserObject user) {

        TableRowPropertyMap map = super.getTableProperties(user);

        if (this.handleStatus) {
            Map cached = getPropertiesMap();

            Object statusBean = null;
            if (this.useAttentionsStatusBean) {
                // The attention LED flag passed here is always false, whatever the cached data
                // holds.
                statusBean = new StatusAndAttentionLEDTableCellBean(getShortId(), getStatus(cached).toString(user
                        .getLocale()), isStatusAcceptable(cached), false, null, getClassTypeShortId(),
                        getSupportedStatus());
            } else {
                statusBean = new StatusTableCellBean(getShortId(), getStatus(cached).toString(user.getLocale()),
                        isStatusAcceptable(cached), getClassTypeShortId(), getSupportedStatus());
            }
            map.put("UI-Status", statusBean);
        }
        return map;
    }

    /**
     * When deep is true, the children of this node are also copied under the new node.
     */
    public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean deep) {

        FederationSwitchesMOTreeNode copy = new FederationSwitchesMOTreeNode(this, parent);
        if (deep) {
            copy.copyChildren(this);
        }

        return copy;
    }
}
