package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.UserTaskManager;

/**
 * The base panel bean class for all HSC panel beans
 */
public abstract class HSCPanelBean extends PanelBean
{
    /**
     * Tracing mask definitions
     */
    private static final String TRACE_MASKT = "JHSCPLBT";
    private static final String TRACE_MASKD = "JHSCPLBD";
    private static final String TRACE_MASKF = "JHSCPLBF";

    /**
     * Counter used to generate unique names for beans
     */
    private long lastUniqueIdNum = 0;
    
    /**
     * Constructor
     */
    public HSCPanelBean()
    {
        super();
        
        // Trace levels: at 1 and above, entry and exit are traced; at 3 and above, each built
        // MessageText is traced.
        if(Trace.LEVEL>=1)
           Trace.trace(TRACE_MASKT, "<->HSCPanelBean()");
    }

    public static void main(String[] args) {
    } // end of: main(String[])
    
    /**
     * Shows a modal message dialog with the specified HSCLocalizableMsg.
     * @param hSess The UserTaskManager instance of the HMCTask
     * @param context A serializable object that defines the context of the message.
     * The context information, if specified, will be provided in the callback to indicate
     * what context was used when the message was created.  This will allow an implementation
     * to perform different functions depending upon the context specified for the message.
     * If no context is specified, a null value should be passed in.
     * @param msg The HSCLocalizableMsg that contains the message to display
     * @return A LocalizableText containing the selection made by the user.
     * @throws HException if an exception occurs that prevents the message from being displayed.
     * @throws IllegalArgumentException if msg is null.
     */
    public static LocalizableText showMessageBox(UserTaskManager hSess,
        LocalizableText context, HSCLocalizableMsg msg)
    throws IllegalArgumentException, HException {
        if(msg == null) {
            // invalid parameters, throw exception
            throw new IllegalArgumentException("The msg argument is invalid.");
        }
        
        MessageText[] messages;
        
        messages = new MessageText[1];
        messages[0] = new MessageText(msg.getResourceBundleName(), msg.getKey(),
            msg.getSubstitutionData(), msg.getType(), msg.getMsgId());
        
        return CommonMsgApp.showMessageBox(hSess, context, messages, null, null, null);
    } // end of: showMessageBox(...)
    /**
     * Shows a modal message dialog with the specified header and HSCLocalizableMsg array.
     * @param hSess The UserTaskManager instance of the HMCTask
     * @param context A serializable object that defines the context of the message.
     * The context information, if specified, will be provided in the callback to indicate
     * what context was used when the message was created.  This will allow an implementation
     * to perform different functions depending upon the context specified for the message.
     * If no context is specified, a null value should be passed in.
     * @param headerId The header of the message box
     * @param msgType The type of the message box
     * @param idMsgs The HSCLocalizableMsg array that contains the messages to display
     * @return A LocalizableText containing the selection made by the user.
     * @throws HException if an exception occurs that prevents the message from being displayed.
     * @throws IllegalArgumentException if idMsgs is null or empty, or headerId or msgType is null
     */
    public static LocalizableText showMessageBox(UserTaskManager hSess,
        LocalizableText context, String headerId, MsgType msgType, HSCLocalizableMsg[] idMsgs)
    throws IllegalArgumentException, HException {
        MessageText[] messages;
        HSCLocalizableMsg msg = null;

        if(idMsgs == null || idMsgs.length==0 
           || headerId==null || msgType==null //both are required for this method
           ) {
            // invalid parameters, throw exception
            throw new IllegalArgumentException("An argument is invalid.");
        }
        
        messages = new MessageText[idMsgs.length];
        
        for (int i=0; i<messages.length; i++) {
            msg=idMsgs[i];
            messages[i] = new MessageText(msg.getResourceBundleName(), msg.getKey(),
                msg.getSubstitutionData(), msg.getType(),msg.getMsgId());
            if(Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD,"Constructed MessageText of "+messages[i].toString());
            } // end of: if(Trace.LEVEL >= 3)
        }
        
        // A space is appended to the header before it is passed on. It changes only the local
        // copy, not the caller's string.
        headerId+=" ";
        
        return CommonMsgApp.showMessageBox(hSess, context, messages, headerId, msgType, null);
    } // end of: showMessageBox(...)

    /**
     * Shows a modal message dialog with the specified HSCLocalizableMsg array.
     * @param hSess The UserTaskManager instance of the HMCTask
     * @param context A serializable object that defines the context of the message.
     * The context information, if specified, will be provided in the callback to indicate
     * what context was used when the message was created.  This will allow an implementation
     * to perform different functions depending upon the context specified for the message.
     * If no context is specified, a null value should be passed in.
     * @param messages The HSCLocalizableMsg array that contains the messages to display
     * @return A LocalizableText containing the selection made by the user.
     * @throws HException if an exception occurs that prevents the message from being displayed.
     * @throws IllegalArgumentException if messages is null or empty
     */
    public static LocalizableText showMessageBox(UserTaskManager hSess,
        LocalizableText context, HSCLocalizableMsg[] messages)
    throws IllegalArgumentException, HException {
        MessageText[] texts;

        if(messages == null
           || messages.length==0
           ) {
            // invalid parameters, throw exception
            throw new IllegalArgumentException("The messages argument is invalid.");
        }
        
        texts = new MessageText[messages.length];
        
        for (int i=0; i<texts.length; i++) {
            texts[i] = new MessageText(messages[i].getResourceBundleName(), messages[i].getKey(),
                messages[i].getSubstitutionData(), messages[i].getType(),messages[i].getMsgId());
            if(Trace.LEVEL >= 3) {
                Trace.trace(TRACE_MASKD,"Constructed MessageText of "+texts[i].toString());
            } // end of: if(Trace.LEVEL >= 3)
        }
        
        return CommonMsgApp.showMessageBox(hSess, context, texts, null, null, null);
    } // end of: showMessageBox(...)

    /**
     * Produces the bean name, a dot, then a counter that starts at 0 for each bean instance, for
     * example "myBean.0" and then "myBean.1". The counter is not synchronized, so names are unique
     * only when calls come from one thread at a time.
     */
    protected final String getUniqueBeanName() {
        return (super.getBeanName()+'.'+(String.valueOf(lastUniqueIdNum++)));
    } // end of: getUniqueBeanName()

} // end of: HSCPanelBean
