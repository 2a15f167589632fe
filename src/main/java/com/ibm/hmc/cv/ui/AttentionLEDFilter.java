/*
 * Filters tree nodes by attention LED state: nodes that implement AttentionLEDSupport are judged
 * by hasAttentionLEDs and all others get a fixed result. setAttentionFilterProperty must run
 * before getFilterProperties, which otherwise throws.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.util.FilterResult;
import com.ibm.hwmca.ui.bonsai.earth.util.MOFilter;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.Collections;
import java.util.Set;

public class AttentionLEDFilter implements MOFilter {
    static final long serialVersionUID = 0x1;
    private String attentionPropertyName;

    public FilterResult getFilterResult(BonsaiTreeNode node, UserObject user, boolean debug) {
        AttentionLEDSupport ledN;
        try {
            // A failed cast, not an instanceof test, detects nodes without LED support; they get
            // (true, false) whatever debug is.
            ledN = (AttentionLEDSupport) node;
        } catch (ClassCastException ex) {
            return new FilterResult(true, false);
        }
        return new FilterResult(!ledN.hasAttentionLEDs(), !debug);
    }

    public Set getFilterProperties() {
        if (attentionPropertyName == null) {
            throw new IllegalStateException(
                    "setAttentionFilterProperty() must be called prior to invoking this method!");
        }
        return Collections.singleton(attentionPropertyName);
    }

    public void setAttentionFilterProperty(String propName) {
        attentionPropertyName = propName;
    }
}
