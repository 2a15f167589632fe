// Stand-in for the panel toolkit's listener for actions (buttons, menu items) on a panel.
package com.ibm.ui.framework;

public interface TaskActionListener {
    void actionPerformed(TaskActionEvent event);
}
