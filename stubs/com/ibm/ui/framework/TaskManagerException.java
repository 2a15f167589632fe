// Stand-in for the panel toolkit's exception for a task manager that cannot be built or shown.
package com.ibm.ui.framework;

public class TaskManagerException extends RuntimeException {
    public TaskManagerException(String message) {
        super(message);
    }
}
