/*
 * Runs a wizard that changes passwords for one or two user ids, given as a comma-separated startup
 * string. init builds a ChangePasswordStates token with one ChangePasswordState per user, holding
 * roles from AcaClient and the case-sensitivity default from the user-profiles plugin, and shows
 * the first user's panel. The token's current index moves forward in nextButtonHit and back in
 * backedIntoPanel, and that index picks which user's panel is shown. At the end, prepareToCommit
 * lists changes and commit applies them through PIHMCUserModify, in both cases only for users
 * whose state holds a non-empty new password.
 */
package com.ibm.hsc.iw.tasks.changepw;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.command.HMCCommandUtils;
import com.ibm.hsc.command.PIHMCUserModify;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardBaseTask;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.userprof.UserProfTasklet;
import com.ibm.hwmca.base.userprof.UserProfilesPlugin;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The task for the Change User Password wizard
 */
public class ChangePasswordTask extends WizardBaseTask implements ChangePasswordConstants {

  private static final String TRACE_MASKD = "JIWZCHPD";
  private static final String TRACE_MASKF = "JIWZCHPF";
  private static final String TRACE_MASKT = "JIWZCHPT";
  
  private static final String HSCROOT = "hscroot";
  private static final String ROOT = "root";
  
  /**
   * User ids in startup order; this order fixes the panel sequence and the index of each state.
   */
  private ArrayList userIds;



  public ChangePasswordTask(String startupParms) {
    userIds = null;
    
    userIds = new ArrayList();
    // StringTokenizer skips empty tokens, so "root,,hscroot" gives two ids, and an empty string
    // gives none, which init then rejects.
    StringTokenizer tokens = new StringTokenizer(startupParms, ",");
    while ( tokens.hasMoreElements() ) {
      userIds.add(tokens.nextElement());
    }
  }
  /**
  * @param args the command line arguments
  */
  public static void main (String[] args) {
    // Only traces the arguments, and only at trace level 3 or higher; otherwise main does nothing.
    if (Trace.LEVEL >= 3) {
      StringBuffer message = new StringBuffer();
      for (int i = 0; i < args.length; i++) {
          message.append(' ');
          message.append(args[i]);
      }
      Trace.trace(TRACE_MASKD,"main() called with the following parameters :"+ message.toString());
    }
  }


  public LocalizableText getDescription() {
    return new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText","TASK_DESCRIPTION",null);
  }

  public WizardTaskState init(WizardFrame wizardFrame) throws WizardTaskException {
    WizardTaskPanel initialPanel = null;
    ChangePasswordStates states = null;
    
    // Only one or two ids are accepted, and getPanel must know the first one; otherwise
    // initialPanel stays null and the exception below is thrown.
    if (userIds.size() > 0 && userIds.size() <= 2) {
      initialPanel = getPanel((String)userIds.get(0));
      if (initialPanel != null) {
        ArrayList stateIds = new ArrayList();
        
        for (int i = 0; i < userIds.size(); i++) {
          // Each state starts with only the user id, roles and case-sensitivity flag set, and with
          // null in the two middle arguments.
          stateIds.add(new ChangePasswordState((String)userIds.get(i), 
                                               null,
                                               null,
                                               getRoles((String)userIds.get(i)),
                                               getCaseSensitive()));
        }        
        // Index 0 matches initialPanel, which is built for the first user.
        states = new ChangePasswordStates(0, stateIds);
      }
    }
    if (initialPanel == null) {
      throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText","INTERNAL_ERROR_TITLE",null),
                                    new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","0106",null));
    }    
    return new WizardTaskState(initialPanel,states);
  }

  public void exit() {
  }

  public WizardTaskState nextButtonHit(Serializable token) throws WizardTaskException {
    WizardTaskPanel nextPanel = null;

    ChangePasswordStates states = (ChangePasswordStates)token;
    
    ChangePasswordState currentState = states.get(states.getCurrentIndex());

    // The index moves forward before the bounds check, so with two users it goes from 1 to 2, 2 <
    // 2 fails and nextPanel stays null; backedIntoPanel undoes the step by subtracting one.
    states.setCurrentIndex(states.getCurrentIndex() + 1);
    
    if (states.getCurrentIndex() < states.size()) {
      currentState = states.get(states.getCurrentIndex());
      nextPanel = getPanel(currentState.getUserId());
    } 
    return new WizardTaskState(nextPanel,states);
  }

  /**
   * Returns the token unchanged; the index is only moved back in backedIntoPanel.
   */
  public Object backButtonHit(Serializable token) {
    return token;
  }

  public Object backedIntoPanel(WizardTaskState taskState) {
    ChangePasswordStates states = (ChangePasswordStates)taskState.getToken();
    states.setCurrentIndex(states.getCurrentIndex() - 1);
    
    return states;
  }

  public LocalizableText[] prepareToCommit(Object token) {
    ChangePasswordState state = null;
    LocalizableText descr = null;
    LocalizableText[] descs = null;

    ChangePasswordStates states = (ChangePasswordStates)token;

    ArrayList stepDescriptions = new ArrayList();

    for (int i = 0; i < states.size(); i++) {
      state = states.get(i);
      
      // Skips users with a null or empty new password, the same test commit uses, so the listed
      // steps match the changes applied.
      if ((state.getNewPassword() != null) && (state.getNewPassword().length() != 0)) {
        descr = new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText","STEP_DESCRIPTION",
                                    new String[] { state.getUserId() });
        stepDescriptions.add(descr);
      }
    }

    // Returns null, not an empty array, when no user has a new password.
    if (stepDescriptions.size() > 0) {
      descs = (LocalizableText[])stepDescriptions.toArray(new LocalizableText[stepDescriptions.size()]);
    }

    return descs;
  }

  public WizardCommitStatus commit(Object token) {
    WizardCommitStatus rc = null;
    int ret = -1;
    ChangePasswordState state = null;
    ArrayList messages = null;

    ChangePasswordStates states = (ChangePasswordStates)token;
    
    // Stays true only if every attempted change returns 0; one failure makes the whole commit
    // report false, but the remaining users are still tried.
    boolean status = true;
    messages = new ArrayList();

    for (int i = 0; i < states.size(); i++) {
      state = states.get(i);
      
      if ((state.getNewPassword() != null) && (state.getNewPassword().length() != 0)) {
        ret = changePassword(state.getUserId(),state.getNewPassword());

        switch (ret) {
          case 0:
            messages.add(new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","0104",
                                               new String[] { state.getUserId() }));
            break;
          default:
            status = false;

            messages.add(new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","0105",
                                               new String[] { state.getUserId() }));
            break;
          }
      }
    }

    // Null is returned when no password change was attempted.
    if (messages.size() > 0) {
      rc = new WizardCommitStatus(status,(HSCLocalizableMsg[])messages.toArray(new HSCLocalizableMsg[messages.size()]));
    }
    
    return rc;
  }

  private int changePassword(String userId, String password) {
    PIHMCUserModify usersCmd = null;
    int ret = 0;
    String[] commandLine = null;
    
    // Starts at 1, so an exception or a non-zero command result both count as failure.
    ret = 1;
    // Three parameter/value pairs: user name, attribute type passwd, and the new password.
    commandLine = new String[6];
    commandLine[0] = HMCCommandUtils.USER_NAME_PARAM;
    commandLine[1] = userId;
    commandLine[2] = HMCCommandUtils.TYPE_PARAM;
    commandLine[3] = "passwd";
    commandLine[4] = HMCCommandUtils.VALUE_PARAM;
    commandLine[5] = password;

    try {
      usersCmd = new PIHMCUserModify();
      if (usersCmd.modifyUserFromGUI(commandLine) == 0) {
        ret = 0;
      }
    } catch (IOException e) {
      // Each exception is only logged, and the method then returns 1.
      new AusMicrocodeLog(LOG_INFO,(short) 3,e).writeEntry(null);
    } catch (PIHscClientException e) {
      new AusMicrocodeLog(LOG_INFO,(short) 3,e).writeEntry(null);
    } catch (Exception e) {
      new AusMicrocodeLog(LOG_INFO,(short) 3,e).writeEntry(null);
    } 
    return ret;
  }
  
  private String[] getRoles(String userId) {
    String[] roles = null;
    AcaClient aca = null;
    
    // get role(s) from aca
    try {
      // An IOException from the lookup is ignored and, like a null result, gives an empty role
      // array, so each state gets a non-null array.
      aca = new AcaClient(1);
      roles = aca.GetRoles(userId);
    }    
    catch (IOException e)  {
    }
    if (roles == null) {
      roles = new String[0];
    }
    return roles;
  }
  
  private static WizardTaskPanel getPanel(String userId) {
    WizardTaskPanel wtp = null;
    String beanClassName = null;
    String pluginDataClass = null;
    LocalizableText locText = null;
    String[] sParms = null;
    
    sParms = new String[1];
    sParms[0] = userId;

    locText = new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText","TITLE_BAR_EXT",sParms);
    
    // Only hscroot and root have a panel; any other id gives null, which makes init throw for the
    // first user and ends the panel sequence in nextButtonHit.
    if (HSCROOT.equals(userId)) {
      pluginDataClass = "com.ibm.hsc.iw.tasks.changepw.res.Hscroot";
      beanClassName = "com.ibm.hsc.iw.tasks.changepw.ChangePasswordBean";
      wtp = new WizardTaskPanel(pluginDataClass,HSCROOT,beanClassName,locText);
    } 
    else if (ROOT.equals(userId)) {
      pluginDataClass = "com.ibm.hsc.iw.tasks.changepw.res.Root";
      beanClassName = "com.ibm.hsc.iw.tasks.changepw.ChangePasswordBean";
      wtp = new WizardTaskPanel(pluginDataClass,ROOT,beanClassName,locText); 
    }
    
    return wtp;
  }
  
  private static boolean getCaseSensitive() {
    UserProfilesPlugin userplugin = null;
    // Falls back to true when the plugin cannot be loaded; otherwise the result of
    // getDefaultValue(5) is cast to Boolean.
    userplugin = UserProfTasklet.loadPlugin();
    
    if (userplugin != null) {
      return ((Boolean)userplugin.getDefaultValue(5)).booleanValue();
    }
    return true; 
  }
}
