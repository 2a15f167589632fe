// Stand-in for the panel toolkit's listener told when the user completes an element's input.
package com.ibm.ui.framework;

public interface TaskNotifyCompleteListener {
    void taskCompleted(TaskNotifyCompleteEvent event);
}
