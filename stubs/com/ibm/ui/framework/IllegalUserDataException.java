// Stand-in for the panel toolkit's exception for user input a data bean rejects; it names the
// failing element. Unchecked, as the callers throw it from methods that declare nothing.
package com.ibm.ui.framework;

public class IllegalUserDataException extends RuntimeException {
    private String failingElement;

    public IllegalUserDataException() {
    }

    public IllegalUserDataException(String message) {
        super(message);
    }

    public IllegalUserDataException(String message, String failingElement) {
        super(message);
        this.failingElement = failingElement;
    }

    public String getFailingElement() {
        return failingElement;
    }

    public void setFailingElement(String failingElement) {
        this.failingElement = failingElement;
    }
}
