package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscUtilBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

/**
 *  The PISystemPlanDeployItem class is used as the base class for
 *  deploying PIActionableItemProfile items.
 */
public abstract class PISystemPlanDeployItem implements Serializable
{
   // Class Constants ---------------------------------------------------------------------

   /** NLS message bundle name **/
   public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";


   // Private variables -------------------------------------------------------------------
   /** The item's name */
   private String _itemName = "";

   /** The item's UID */
   private String _itemUID = "";

   /** The item's Type */
   private String _itemType = "";

   /** CEC client used to run the commands */
   private PIHSCCECClient _CECClient;

   /** Managed System Name */
   private String _mngSystem;

   /** vector containing all the commands to be performed */
   private Vector _action = new Vector();

   /** boolean indicating whether to only write the command being executed to standard out */
   protected boolean _buildCommandOnly = false;

   /** boolean indicating whether CLI is running from the GUI */
   private boolean _runFromGUI = false;

   /** PrintStream used to pass messages back to client */
   private PrintStream _ps;
   
   /** buffer collecting the output written to _ps */
   private ByteArrayOutputStream _baos = new ByteArrayOutputStream();
   
   /** the PrintStream passed on. */
   private PrintStream _passedPs;
   
   
   /** boolean value indicating whether the action has been performed. */
   private boolean _actionPerformed = false;

   // Constructors ------------------------------------------------------------------------

   /** Constructor.
    *
    * @param uid uid of PIActionableItemProfile being deployed
    * @param name name of item being deployed
    * @param type type of item being deployed
    * @param mngSystem managed system name
    * @param cecClient CEC Client Object
    */
   public PISystemPlanDeployItem(String uid,
                                 String name,
                                 String type,
                                 String mngSystem,
                                 PIHSCCECClient cecClient)
   {
      // The five-argument constructor gives the item its own buffered stream for command output,
      // as the seven-argument form does, and passes messages on to standard output.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem: "+uid+","+name+","+type+","+mngSystem);
         // set the class variables
         this._itemName= name;
         this._itemUID=  uid;
         this._itemType= type;
         this._mngSystem =mngSystem;
         this._CECClient= cecClient;
         this._passedPs=System.out;
         this._ps=  new PrintStream(_baos, true);
     
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem");
   }

   /** Constructor.
    *
    * @param uid uid of PIActionableItemProfile being deployed
    * @param name name of item being deployed
    * @param type type of item being deployed
    * @param mngSystem managed system name
    * @param cecClient CEC Client Object
    * @param ps stream messages are passed on to
    * @param buildCommandOnly flag to only build the commands rather than run them
    */
   public PISystemPlanDeployItem(String uid,
                                 String name,
                                 String type,
                                 String mngSystem,
                                 PIHSCCECClient cecClient,
                                 PrintStream ps,                              
                                 boolean buildCommandOnly)       
   {
      // This form gives the item its own buffered stream for command output and keeps the caller's
      // stream only for relaying the collected text when a command fails.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem: "+uid+","+name+","+type+","+mngSystem+","+buildCommandOnly);
         // set the class variables
         this._itemName= name;
         this._itemUID=  uid;
         this._itemType= type;
         this._mngSystem =mngSystem;
         this._CECClient= cecClient;
         this._passedPs=ps;
         // Use local one for HSC
         this._ps=  new PrintStream(_baos, true);
         this._buildCommandOnly=buildCommandOnly;
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem");
   }
   // Public methods ----------------------------------------------------------------------

   /** Get the item's name
    *
    * @return the item's name
    */
   public String getItemName()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getItemName");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getItemName: "+_itemName);
      return this._itemName;
   }

   /** Get the item's UID
    *
    * @return the item's UID
    */
   public String getItemUID()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getItemUID");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getItemUID: "+_itemUID);
      return this._itemUID;
   }

   /** Get the item's Type
    *
    * @return the item's Type
    */
   public String getItemType()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getItemType");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getItemType: "+_itemType);
      return this._itemType;
   }

   /** Get the item's Managed System Name
    *
    * @return the item's Managed System Name
    */
   public String getMngSystemName()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getMngSystemName");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getMngSystemName: "+_mngSystem);
      return this._mngSystem;
   }

   /** Get the CEC Client being used
    *
    * @return the CEC Client being used
    */
   public PIHSCCECClient getCecClient()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getCecClient");
      // This trace line dereferences _CECClient, so with tracing on, a null client fails here
      // rather than at the first command.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getCecClient: "+_CECClient.getUserDefinedName());
      return this._CECClient;
   }

   /** Get the value of _buildCommandOnly
    *
    * @return the value of _buildCommandOnly
    */
   public boolean isBuildCommandOnly()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:isBuildCommandOnly");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:isBuildCommandOnly: "+_buildCommandOnly);
      return this._buildCommandOnly;
   }

   /** Get Deploy action command as a String array
    *
    * @return the deploy action command as a String array
    */
   public String[] getDeployActionStringArray()
   {
      // Elements are cast to String, so only String arguments may go into _action; setDeployAction
      // is the only method shown that adds them.
      String[] action= new String[_action.size()];
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getDeployActionStringArray");
      for(int i=0;i<_action.size();i++)
      {
         action[i]=(String)_action.get(i);
      }
      // The array is traced through toString, which prints its identity rather than its contents.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getDeployActionStringArray"+action.toString().trim());
      return action;
   }

   /** Get Deploy action command as a String
    *
    * @return the deploy action command as a String
    */
   public String getDeployActionString()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getDeployActionString");
      StringBuffer action= new StringBuffer();
      String strBuiltCommand = "";
      // Each argument after "-m" is wrapped in double quotes so a managed system name with spaces
      // stays one token, e.g. {"mksyscfg","-m","Sys 1"} gives: mksyscfg -m "Sys 1". The result is
      // for messages and logs; the command itself is run from the array.
      for(int i=0;i<_action.size();i++)
      {
         //If the previous argument is -m then add quotes around this value
         if(i>0 && ((String)_action.get(i-1)).trim().equals("-m"))
            action.append('"'+(String)_action.get(i)+'"'+ " ");
         else
            action.append((String)_action.get(i)+" ");
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getDeployActionString"+action.toString().trim());
      return action.toString().trim();
   }

   /** Set Deploy action command
    *
    * @param action array containing deploy action
    */
   public void setDeployAction(String[] action)
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:setDeployAction");
      // Arguments are appended, not replaced, so calling this twice runs both sets as one command
      // line. A null array throws NullPointerException.
      for(int i=0;i<action.length;i++)
      {
         _action.add(action[i]);
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:setDeployAction");
   }

   /** Run the item create action
    *
    * @return PIActionDeployResult containing the results of the action.
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public PIActionDeployResult createItemAction() throws PIHscClientException
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:createItemAction");      
      // Starting at 0 makes a build-only pass report success and show the "to be deployed" message
      // without contacting the CEC.
      int code = 0;
      
      // run the command unless it is only being built
      if (isBuildCommandOnly()== false)       
         code= PISystemConfigurationCreate.callCommandFromRouter(_CECClient,getDeployActionStringArray(),_ps,true);          
         
      String msg = "";
      // The action counts as performed once attempted, whether or not it succeeded.
      _actionPerformed = true;
      
      if(code == 0)
      {
         // Command succeeded or was only built
         msg = getCommandMsg(getDeployActionString());
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:createItemAction:Succeded "+msg);
      }
      else
      {  // Command failed
         msg = getItemMsg();
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:createItemAction 655315 _runFromGUI="+_runFromGUI);
         // The GUI receives raw println output, while the command line goes through
         // PISystemPlanDeploy.writeMessage.
         if (_runFromGUI)
          _passedPs.println(msg);
        else
          PISystemPlanDeploy.writeMessage(_passedPs,msg);  
        
         if(PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:createItemAction:Failed "+msg);
      }
      
      // build results to return.
      PIActionDeployResult result = new PIActionDeployResult(this._itemUID,
                                                             code,
                                                             msg);   
      String strError = "";
      if(code !=0)
      {
         // Closing the stream first makes the buffer complete before it is read; the stream cannot
         // be reused afterwards, so each item runs at most one failing command.
         _ps.close();
        byte[] ba = _baos.toByteArray();         
        // Only when run from the GUI and the first byte is the value 1 is that byte dropped; an
        // empty buffer gives an empty error string.
        if (ba.length > 0 && ba[0] == 1 && _runFromGUI)
        {
            // When run from the GUI a leading control byte is skipped.
            strError = new String(ba, 1, ba.length - 1);
            if(PISystemPlanUtils.isTracing())
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:createItemAction 655315 removed control character from message.");
        }   
        else
            strError = new String(ba);
         
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:createItemAction 655315 MSG:'"+ strError + "'");
    
         if (_runFromGUI)
            _passedPs.println(strError);
         else
            PISystemPlanDeploy.writeMessage(_passedPs,strError);
        
         // add in messages
         result.addResultMessage(strError); 
         // message from exception
         result.addResultMessage(throwExceptionMsg(code)); 
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:createItemAction: "+result.toString());
      return result;
   }

   /** Run the item add action
    *
    * @return PIActionDeployResult containing the results of the action.
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public PIActionDeployResult addItemAction() throws PIHscClientException
   {
      // This follows the same flow as createItemAction but runs through
      // PISystemConfigurationChange, which also takes a leading null argument.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:addItemAction");
      int code = 0;
      
      // run the command unless it is only being built
      if (isBuildCommandOnly()==false)        
        code = PISystemConfigurationChange.callCommandFromRouter(null,_CECClient,getDeployActionStringArray(),_ps,true);
         
      String msg = "";
      _actionPerformed = true;
      
      if(code == 0)
      {  // Command succeeded or was only built
         msg = getCommandMsg(getDeployActionString());
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:addItemAction:Succeded "+msg);
      }
      else
      {  // Command failed
         msg = getItemMsg();
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:addItemAction 655315 _runFromGUI="+_runFromGUI);
         if (_runFromGUI)
        	 _passedPs.println(msg);
         else
           PISystemPlanDeploy.writeMessage(_passedPs,msg);
         if(PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:addItemAction:Failed "+msg);
      }
      PIActionDeployResult result = new PIActionDeployResult(this._itemUID,
                                                             code,
                                                             msg);   
      String strError= ""; 
      if(code !=0)
      {
         // The stream is closed before the buffer is read, so a later failing action on this item
         // would find nothing new in it.
         _ps.close();
        byte[] ba = _baos.toByteArray();
         if (ba.length > 0 && ba[0] == 1 && _runFromGUI)
         {
             // When run from the GUI a leading control byte is skipped.
             strError = new String(ba, 1, ba.length - 1);
             if(PISystemPlanUtils.isTracing())
                 PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:addItemAction 655315 removed control character from message.");
         }
        else
            strError = new String(ba);
         
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:addItemAction 655315 MSG:'"+strError +"'");
         if (_runFromGUI)
        	 _passedPs.println(strError);
         else
        	 PISystemPlanDeploy.writeMessage(_passedPs,strError);
      
         // add in messages
         result.addResultMessage(strError); 
         // message from exception
         result.addResultMessage(throwExceptionMsg(code)); 
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:addItemAction: "+result.toString());
      return result;
   }
  
   /** Run the item modify device resources action
    *
    * @return PIActionDeployResult containing the results of the action.
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public PIActionDeployResult chgResAction() throws PIHscClientException
   {
	  // This follows the same flow as createItemAction, with the command run by
	  // PIHardwareConfigurationChange.
	  if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:chgResAction");
      int code = 0;
      
      // run the command unless it is only being built
      if (isBuildCommandOnly()==false)        
         code = PIHardwareConfigurationChange.callCommandFromRouter(_CECClient,getDeployActionStringArray(),_ps,true);
          
      
      String msg = "";
      _actionPerformed = true;
      
      if(code == 0)
      {  // Command succeeded or was only built
         msg = getCommandMsg(getDeployActionString());
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:chgResAction:Succeded "+msg);
      }
      else
      {  // Command failed
         msg = getItemMsg();
         if(PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:chgResAction 655315 _runFromGUI="+_runFromGUI);
         if (_runFromGUI)
        	 _passedPs.println(msg); 
         else
           PISystemPlanDeploy.writeMessage(_passedPs,msg);
         if(PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:chgResAction:Failed "+msg);
      }
      PIActionDeployResult result = new PIActionDeployResult(this._itemUID,
                                                             code,
                                                             msg);  
      String strError= "";
      if(code !=0)
      {
         _ps.close();
         byte[] ba = _baos.toByteArray();
         if (ba.length > 0 && ba[0] == 1 && _runFromGUI)
        {
            // When run from the GUI a leading control byte is skipped.
            strError = new String(ba, 1, ba.length - 1);
            if(PISystemPlanUtils.isTracing())
                PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:chgResAction 655315 removed control character from message.");
        }  
        else
            strError = new String(ba);
         
         if(PISystemPlanUtils.isTracing())
               PISystemPlanUtils.cliAddTrace("PISystemPlanDeployItem:chgResAction 655315 MSG:'"+strError +"'");
        if (_runFromGUI)
           _passedPs.println(strError);
        else
           PISystemPlanDeploy.writeMessage(_passedPs,strError);          
         // add in messages
         result.addResultMessage(strError); 
         // message from exception
         result.addResultMessage(throwExceptionMsg(code)); 
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:chgResAction: "+result.toString());
      return result;
   }
   
   /** Record the scripting action for this item
    *
    * @return PIActionDeployResult containing the results of the action.
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public PIActionDeployResult scriptItemAction() throws PIHscClientException
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:scriptItemAction");

      // No command runs here, so the code is always 0, no failure branch is reached, and no
      // exception is thrown whatever the build-only flag is.
      int code = 0;     
     
      // no command is run, the code stays 0
      if (isBuildCommandOnly()==false)        
         code = 0;
         
      // The literal text takes the place of the command in the message inserts.
      String msg = getCommandMsg("SCRIPTING USED");
      _actionPerformed = true;
      
     // build results to return.
     PIActionDeployResult result = new PIActionDeployResult(this._itemUID,
                                                            code,
                                                            msg);   
     if(code !=0)
     {
        // message from exception
        result.addResultMessage(throwExceptionMsg(code)); 
     }
     if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:scriptItemAction: "+result.toString());
     return result;
   }

   // Private methods ----------------------------------------------------------------------

   /** Build a message based on the command that was run
    *
    * @param command Deploy action command as a String
    * @return String containing the results of the action.
    */
   private String getCommandMsg(String command)
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getCommandMsg");
      String msg = "";
      // message indicating what was done
      String[] strInserts = {_itemUID,_itemType,_itemName,_mngSystem,command};
      // The key depends on the build-only flag, telling apart a command that was run from one that
      // was only built.
      if(isBuildCommandOnly()==false)  
         msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                     "CSDML_FILE_DEPLOYED_COMMAND",
                                     "",
                                     strInserts);
      else
         msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                     "CSDML_FILE_TO_BE_DEPLOYED_COMMAND",
                                     "",
                                     strInserts);
      
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getCommandMsg:  "+msg);
      return msg;
   }

   /** Build a message based on the item name, type and id
    *
    * @return String containing the results of the action.
    */
   private String getItemMsg()
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:getItemMsg");
      // message with the deploy status of the item
      String[] strInserts = {_itemUID,_itemType,_itemName};
      String msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                       "CSDML_FILE_DEPLOY_STATUS",
                                                       "",
                                                       strInserts);
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:getItemMsg: "+msg);
      return msg;
   }

   /** Build a PIHscClientException message and throw it
    *
    * @param code Return code from the command
    * @return never returns normally
    * @throws PIHscClientException always
    */
   private String throwExceptionMsg(int code) throws PIHscClientException
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployItem:throwExceptionMsg");
      // log to hsc system log
      HSCLogUtils.logSystemEvent((short)2124, "HSCE2124", new String [] {getDeployActionString(), null}, HscUtilBase.getOriginalUser());      
      // build exception message
      String[] strInserts = {_itemType,_itemName,_mngSystem,getDeployActionString()};
      PIHscClientException hce = new PIHscClientException("8016",
                                                          "PIHscCmdLineBundle",
                                                          "CSDML_FILE_ITEM_DEPLOY_FAILED",
                                                          strInserts,
                                                          null);
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployItem:throwExceptionMsg: throwing client exception."+hce.getMessage());
      // The declared String return exists only so callers can write this as an expression; control
      // never returns normally.
      throw hce;
   }
   
   /** Set the CLI class that we were run from the GUI.
    * 
    * @param flag a boolean.
    */
   public void setRunFromGUI(boolean flag)
   {
	   // This flag sets how failure text goes out in the action methods and whether a leading
	   // control byte is dropped; set it before running an action.
	   this._runFromGUI = flag;
   }

}
