// Stand-in for the Swing panel toolkit's exception for rejected user input, with a title for the
// message box that reports it.
package com.ibm.ui.framework.swing;

public class IllegalUserDataException extends Exception {
    private String title;

    public IllegalUserDataException(String message) {
        super(message);
    }

    public IllegalUserDataException(String message, String title) {
        super(message);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
