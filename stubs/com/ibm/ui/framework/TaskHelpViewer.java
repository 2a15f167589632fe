// Stand-in for the panel toolkit's help viewer. Plain: with no display, it writes the topic it
// was asked to show to standard error.
package com.ibm.ui.framework;

public class TaskHelpViewer {
    public void displayInformation(UserTaskManager owner, String topic, String helpSet) {
        System.err.println("help: " + topic + " (" + helpSet + ")");
    }
}
