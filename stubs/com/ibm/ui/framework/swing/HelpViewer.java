// Stand-in for the panel toolkit's Swing help viewer. Plain: with no display, it writes the page
// it was asked to show to standard error.
package com.ibm.ui.framework.swing;

public class HelpViewer {
    public void showPage(String page, String helpSet) {
        System.err.println("help: " + page + " (" + helpSet + ")");
    }
}
