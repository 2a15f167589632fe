// Stand-in for the panel toolkit's exception for a reference to an element the panel definition
// does not have. Unchecked, as the callers catch it around plain element calls.
package com.ibm.ui.framework;

public class TaskDefinitionException extends RuntimeException {
    public TaskDefinitionException(String message) {
        super(message);
    }
}
