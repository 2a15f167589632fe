// Stand-in for the panel toolkit's message box: a title, a message, its kind and the choices
// offered. There is no screen: invoke() writes the box on standard output (MSGBOX: the title and
// message, then its choices, OK when it offers none) and takes the user's next line as the name
// of a choice (a wrong name is said and asked again); at the end of input the box takes its
// Cancel choice, else its default (the first when none is given). It returns the choice's index.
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
        String[] shown = choices != null && choices.length > 0 ? choices : new String[] {"OK"};
        System.out.println("MSGBOX   " + title + ": " + message);
        System.out.println("MSGBOX   buttons " + java.util.Arrays.asList(shown));
        int typed = com.ibm.hwmca.fw.task.TaskConnection.typedButton(shown);
        if (typed >= 0) {
            return typed;
        }
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].equals(defaultChoice)) {
                return i;
            }
        }
        return 0;
    }
}
