package com.ibm.hmc.ui.common;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.text.MessageFormat;

/**
 * This tasklet runs the ispwdexpired command to check
 * if a user's password is about to expire
 */
public class UserPasswordCheckTasklet extends PanelTasklet {
    private static final String TRACE_MASKT = "JCECUPSTD";
    private static final String USER_BUNDLE = "UserBundle";

    /**
     * A disposed or canceled request disposes the response, and only the initial request runs the
     * check. Any path that set no response ends with noAction, including an initial request that
     * showed no dialog.
     */
    public void service(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
        debug( "-> service()" );
        if ( request.isDisposed() || request.isCanceled() ) {
            debug( "  disposing" );
            response.dispose();
        } else if ( request.isInitialRequest() ) {
            processInitialRequest( request, response );
        } 
        if ( !response.isResponseSet() ) {
            response.noAction();
        }
        debug( "<- service()" );
    }

    private void processInitialRequest( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException {
        // Get user name from the current user context
        UserContext currContext = UserContext.getCurrentUserContext();
        String userName = currContext.getUserid();
        
        // Run the password expiry check command
        String commandToRun = "/opt/hsc/sbin/ispwdexpired " + userName;
        CommandResult result = null;
        debug ("COMMAND is -"+commandToRun+"-");
        
        try {
            // If the command cannot be run, the check is skipped and the failure is only traced.
            // The user sees nothing.
            result = Command.exec(commandToRun);
        } catch (CommandException exp) {
            debug("Command execution has failed with message - " + exp.getMessage());
            return;
        }
        
        // Interpret the result
        int resultNum = result.getExitValue();
        debug("Result is " + resultNum);
        
        // Exit values 0, 17, 18 and 64, and any other value without bit 0x80, show nothing to the
        // user. Only the soon-to-expire case opens a dialog.
        switch(resultNum) {
        case 0: // password is fine
            return;
        case(17): // user name does not exist ?
            debug("ERROR: User name '" + userName + "' doesn't exist");
            return;
        case(18): // not enough args
            debug("ERROR: Invalid number of arguments specified");
            return;
        case(64): // password already expired
            debug("ERROR: User password already expired");
            return;
        default: // check # of expired days
            // check for expired days
            if ((resultNum & 0x80) == 0x80) { // bit 0x80 set (exit codes 129, 130, etc) means the password expires soon
                // For example, exit value 131 (0x83) gives 3 days, and 128 gives 0 days.
                int days = resultNum - 0x80; // the remaining value is the number of days
                
                String title = getMessage("PASSWORD_DIALOG_TITLE");
                // The message pattern receives the user name as argument 0 and the day count as
                // argument 1.
                String summary = MessageFormat.format(getMessage("PASSWORD_EXPIRATION_MESSAGE"), new String[] {userName, days + ""});

                showMessageBox( false, new LocalizableText(title), new MessageText(null, summary, null, null, " "), 
                        MsgType.INFORMATION_MESSAGE, null /* response */);
            }
            
            return;
        }
    }
    
    protected void debug( Object msg ) {
        Trace.trace( TRACE_MASKT, this.getClass().getName() + ": " + msg);
    }

    /**
     * Gets the message from the UserBundle with message ID <code>msgID</code>.
     * 
     * @param msgID the property id used to look up the message in the resource bundle.
     * 
     * @return the string value of the message specified by the property id.
     */
    protected static String getMessage(String msgID) {
        return HSCResourceBundleUtil.getMessage(USER_BUNDLE, msgID);
    }
    
    public void logException( Throwable exception ) {
        debug("LOGGING exception " + exception.getMessage());
    }
    
}
