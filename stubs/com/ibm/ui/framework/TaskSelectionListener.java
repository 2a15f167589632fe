// Stand-in for the panel toolkit's listener for selection changes in a panel element.
package com.ibm.ui.framework;

public interface TaskSelectionListener {
    void selectionChanged(TaskSelectionEvent event);
}
