package com.ibm.inventory;

/**
 * This exception is for the case that system type is not what we expect
 */

public class UnknownSystemType extends Exception {
    public UnknownSystemType() {
        super();
    }

    public UnknownSystemType(String message) {
        super(message);
    }

    public UnknownSystemType(String message, Throwable cause) {
        super(message, cause);
    }

    public UnknownSystemType(Throwable cause) {
        super(cause);
    }
}
