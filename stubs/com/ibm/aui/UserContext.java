// Stand-in for the AUIML runtime's user context: the name of the application the user works in.
package com.ibm.aui;

public class UserContext {
    private final String application;

    public UserContext(String application) {
        this.application = application;
    }

}
