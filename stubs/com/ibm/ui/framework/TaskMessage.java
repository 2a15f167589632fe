// Stand-in for the panel toolkit's message box: a title, a message, its kind and the choices
// offered. Plain: with no display, invoke() writes the message to standard error and returns the
// default choice (0 when there is none).
package com.ibm.ui.framework;

public class TaskMessage {
    private final String title;
    private final String message;
    private final int type;
    private final String[] choices;
    private final String defaultChoice;

    public TaskMessage(UserTaskManager owner, String title, String message, int type, String[] choices,
            String defaultChoice) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.choices = choices;
        this.defaultChoice = defaultChoice;
    }

    public int invoke() {
        System.err.println(title + ": " + message);
        if (choices != null && defaultChoice != null) {
            for (int i = 0; i < choices.length; i++) {
                if (defaultChoice.equals(choices[i])) {
                    return i;
                }
            }
        }
        return 0;
    }
}
