package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * This class is the superclass for all MultiPanelTasklet type 
 * (tasklets that can run with multiple panels)
 */
public abstract class MultiPanelTasklet extends HSCPanelTasklet {

    /**
     * Used as a stack: the top is the last element.
     */
    private LinkedList handlerStack = new LinkedList();

    /**
    * Method pushPanelHandler
    * Push a panel handler onto the stack.
    */
    public void pushPanelHandler(PanelHandler handler) {
        handlerStack.addLast(handler);
    }

    /**
     * Method popPanelHandler
     * Pop a panel handler off the stack.
     */
    public PanelHandler popPanelHandler() {
        PanelHandler handler = null;
        try {
            handler = (PanelHandler) handlerStack.removeLast();
        } catch (NoSuchElementException nsee) {
            handler = null;
        }
        return handler;
    }

    /**
     * Method peekPanelHandler
     * Take a look at the last handler, but don't remove it.
     */
    public PanelHandler peekPanelHandler() {
        PanelHandler handler = null;
        try {
            handler = (PanelHandler) handlerStack.getLast();
        } catch (NoSuchElementException nsee) {
            handler = null;
        }
        return handler;
    }

    /**
     * Puts up an SFP error message box based on the key of an SFPException.
     * @param sfpe  the SFPException to get the key out of.
     * @return The button that was pressed
     */
    public LocalizableText showSFPErrorMessageBox(SFPException sfpe)
        throws TaskletException {
        return showSFPErrorMessageBox(sfpe.getKey());
    }

    /**
     * Puts up an SFP error message box based on a string key.
     * @param key The key for the message to put up.
     * @return The button that was pressed.
     */
    public LocalizableText showSFPErrorMessageBox(String key) throws TaskletException {
        return showSFPMessageBox(key, MsgType.ERROR_MESSAGE, "SFP_MESSAGE_ERROR_TITLE");
    }

    /**
     * Puts up an SFP info message box based on a string key.
     * @param key The key for the message to put up.
     * @return The button that was pressed.
     */
    public LocalizableText showSFPInfoMessageBox(String key) throws TaskletException {
        return showSFPMessageBox(key, MsgType.INFORMATION_MESSAGE, "SFP_MESSAGE_INFO_TITLE");
    }

    /**
     * Puts up an SFP message box with an arbitrary type and key. The message will have
     * no parms and it will always be modal.
     * @param key The message key to use.
     * @param type The MsgType (error, info, etc).
     * @param titleKey The key for the title.
     * @return The button that was pressed.
     */
    private LocalizableText showSFPMessageBox(String key, MsgType type, String titleKey)
        throws TaskletException {
        LocalizableText text = new LocalizableText(
                "com.ibm.hsc.common.bundles.SFPResourceBundle", titleKey);
        HSCLocalizableMsg message = new HSCLocalizableMsg(type, "S",
                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", key, null);

        return showMessageBox(true, text, message);
    }
}
