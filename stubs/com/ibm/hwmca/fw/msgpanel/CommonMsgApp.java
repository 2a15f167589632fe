/*
 * Stand-in for the console framework's common message box, opened over a panel (its task
 * manager) by a panel bean. There is no screen: the title, the header (if any) and the messages
 * are written to the framework trace, and the box answers with the button its user types (see
 * TaskConnection), else with its default button: the first of its buttons, else OK (a box given
 * no buttons shows OK).
 */
package com.ibm.hwmca.fw.msgpanel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

public class CommonMsgApp implements CommonMsgInterface
{
    private CommonMsgApp()
    {
    }

    public static LocalizableText showMessageBox(UserTaskManager owner, LocalizableText title, MessageText message)
        throws HException
    {
        return showMessageBox(owner, title, new MessageText[] {message}, null, null, null);
    }

    public static LocalizableText showMessageBox(UserTaskManager owner, LocalizableText title, MessageText message,
                                                 MsgType type) throws HException
    {
        return showMessageBox(owner, title, new MessageText[] {message}, null, type, null);
    }

    public static LocalizableText showMessageBox(UserTaskManager owner, LocalizableText title, MessageText message,
                                                 MsgType type, LocalizableText[] buttons) throws HException
    {
        return showMessageBox(owner, title, new MessageText[] {message}, null, type, buttons);
    }

    public static LocalizableText showMessageBox(UserTaskManager owner, LocalizableText title, MessageText[] messages,
                                                 MsgType type, LocalizableText[] buttons) throws HException
    {
        return showMessageBox(owner, title, messages, null, type, buttons);
    }

    public static LocalizableText showMessageBox(UserTaskManager owner, LocalizableText title, MessageText[] messages,
                                                 String headerId, MsgType type, LocalizableText[] buttons)
        throws HException
    {
        StringBuilder sb = new StringBuilder(title == null ? "" : title.toString());
        if (headerId != null)
            sb.append(" [").append(headerId.trim()).append(']');
        if (messages != null)
            for (int i = 0; i < messages.length; i++)
                if (messages[i] != null)
                    sb.append(i == 0 ? ": " : " / ").append(messages[i].getMsgText());
        Trace.trace("MSGBOX  ", type == null ? "" : type.toString(), sb.toString());
        if (buttons == null || buttons.length == 0)
            buttons = new LocalizableText[] {OK_BUTTON};
        return com.ibm.hwmca.fw.task.TaskConnection.answer(buttons, buttons[0]);
    }
}
