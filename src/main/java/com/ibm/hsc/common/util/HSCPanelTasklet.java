package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;

/**
 * Abstract subclass of {@link PanelTasklet} that provides functionality common to 
 *  all HSC panel tasklets.
 * <p>
 *  Class {@link HSCPanelTasklet} provides the following common function:
 *  <ul>
 *   <li>Overloaded version of {@link #showMessageBox} that allows the display of one or more messages contained in {@link HSCLocalizableMsg} objects.</li>
 *  </ul>
 */
public abstract class HSCPanelTasklet extends PanelTasklet {
  private final static String TRACE_MASKD = "JHSCPLTD";    // Detailed trace ..... Last three characters match the class name.
  private final static String TRACE_MASKT = "JHSCPLTT";    // Trace entry/exit ... Last three characters match the class name.
  private final static String TRACE_MASKF = "JHSCPLTF";    // Significant events . Last three characters match the class name.

  public static void main(String[] args) {}

 /**
  * Constructs a new HSCPanelTasklet.
  */
  public HSCPanelTasklet()
  {
    super();
    if (Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "<->HSCPanelTasklet()");
  }

 /**
  * Shows a message box containing the single message held in <code>msg</code>.
  */
  public LocalizableText showMessageBox(boolean modal, LocalizableText title, HSCLocalizableMsg msg)
                                          throws IllegalArgumentException, TaskletException {
    if (msg == null)
      throw new IllegalArgumentException("The msg argument is invalid.");

    // The last three arguments are null in every overload in this class.
    return super.showMessageBox(modal, title, new MessageText[] {new MessageText(msg.getResourceBundleName(), msg.getKey(), msg.getSubstitutionData(), msg.getType(), msg.getMsgId())}, null, null, null);
  }

 /**
  * Convenience method that is similar to {@link #showMessageBox(boolean, LocalizableText, HSCLocalizableMsg)}
  *  but takes a Tasklet as the first argument.
  */
  public static LocalizableText showMessageBox(PanelTasklet tasklet, boolean modal, LocalizableText title, HSCLocalizableMsg msg)
                                          throws IllegalArgumentException, TaskletException {
    if (msg == null)
      throw new IllegalArgumentException("The msg argument is invalid.");

    // msg is checked before tasklet is used. A null msg therefore gives IllegalArgumentException
    // even when tasklet is also null, and a null tasklet fails only here.
    return tasklet.showMessageBox(modal, title, new MessageText[] {new MessageText(msg.getResourceBundleName(), msg.getKey(), msg.getSubstitutionData(), msg.getType(), msg.getMsgId())}, null, null, null);
  }

 /**
  * Shows a message box containing all messages held in <code>msgs</code>.
  * 
  * @return the button id of the button that was used to close the message box
  */
  public LocalizableText showMessageBox(boolean modal, LocalizableText title, HSCLocalizableMsg[] msgs)
                                          throws IllegalArgumentException, TaskletException {
    // A null or empty array is rejected before any MessageText is built, so the message box is
    // never shown with zero messages.
    if ( (msgs == null) || (msgs.length == 0))
      throw new IllegalArgumentException("The messages argument is invalid.");
    MessageText[] messageTextList = new MessageText[msgs.length];
    // Elements are not checked for null. A null entry throws NullPointerException from its getter,
    // not IllegalArgumentException. The MessageText array keeps the order of msgs, so msgs[0]
    // becomes the first message shown.
    for (int i=0; i<messageTextList.length; i++) messageTextList[i] = new MessageText(msgs[i].getResourceBundleName(), msgs[i].getKey(),
                                                                                      msgs[i].getSubstitutionData(), msgs[i].getType(), msgs[i].getMsgId());

    return super.showMessageBox(modal, title, messageTextList, null, null, null);
  }

 /**
  * Convenience method that is similar to {@link #showMessageBox(boolean, LocalizableText, HSCLocalizableMsg[])}
  *  but takes a Tasklet as the first argument.
  */
  public static LocalizableText showMessageBox(PanelTasklet tasklet, boolean modal, LocalizableText title, HSCLocalizableMsg[] msgs)
                                          throws IllegalArgumentException, TaskletException {
    if ( (msgs == null) || (msgs.length == 0))
      throw new IllegalArgumentException("The messages argument is invalid.");
    MessageText[] messageTextList = new MessageText[msgs.length];
    // A null entry fails here the same way as in the instance version. The array order is kept.
    for (int i=0; i<messageTextList.length; i++) messageTextList[i] = new MessageText(msgs[i].getResourceBundleName(), msgs[i].getKey(),
                                                                                      msgs[i].getSubstitutionData(), msgs[i].getType(), msgs[i].getMsgId());

    // The call goes through the given tasklet rather than super, so any override of showMessageBox
    // in that tasklet's class runs.
    return tasklet.showMessageBox(modal, title, messageTextList, null, null, null);
  }
}
