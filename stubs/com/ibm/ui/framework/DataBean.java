// Stand-in for the panel toolkit's data bean contract: the toolkit loads a bean before showing
// its panel, asks it to verify the user's changes and then saves it.
package com.ibm.ui.framework;

public interface DataBean {
    void load();

    void save();

    void verifyChanges();

    Capabilities getCapabilities();
}
