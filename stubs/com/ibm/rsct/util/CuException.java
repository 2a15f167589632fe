// Stand-in for the RMC client's exception for a failed session or resource action.
package com.ibm.rsct.util;

public class CuException extends Exception {
    public CuException(String message) {
        super(message);
    }
}
