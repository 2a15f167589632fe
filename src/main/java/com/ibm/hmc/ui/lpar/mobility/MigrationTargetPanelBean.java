/*
 * Backs the migration target panel, where the user chooses remote migration and enters a remote
 * HMC and user, and keeps the shared MigrationCECPanelBean's list of destination systems in step.
 * Each change to the checkbox, host or user calls setChanged(). For a remote migration it runs
 * lssyscfg through RmtCommandHandler, splits each output line into six comma-separated fields,
 * keeps operating systems that can do active or inactive mobility, and turns them into
 * PICECDataBean objects. Otherwise it restores the local destination list captured at
 * construction. On a validation panel the remote fields are always required and the checkbox is
 * ignored.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.migration.RmtCommandHandler;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Vector;

public class MigrationTargetPanelBean extends MigrationCommonBean {

    /**
     * Used both when the remote command fails and when filtering leaves no systems.
     */
    private static final String COULDN_T_GET_ANY_CECS_FROM_REMOTE_HMC = "Couldn't get any migration capable managed system from the remote HMC.";
    private static final String UNKNOWN_EXCEPTION_REMOTE = "Unknown exception caught while invoking remote command lssyscfg.";
    /**
     * Static, so all instances share it; it holds the text from the last failing remote call.
     */
    private static String errMsg;

    private static final long serialVersionUID = 1L;

    private String remoteHMC;

    private String remoteUser;
    
    /**
     * Receives the computed destination list, the remote flag and the selected destination.
     */
    private MigrationCECPanelBean cecPanelBean;
    
    /**
     * The local list as it was at construction; it is given back whenever remote migration is
     * turned off.
     */
    private Vector localTargetCECs;
    
    private String []  isRemoteMigrationState;

    private boolean isValidationPanel;

    /**
     * Defaults to checked, so the remote fields are required until the user clears the box.
     */
    private boolean isRemoteMigrationCheckboxSelected = true;

    private String sourceCecName;
            
    public MigrationTargetPanelBean(MigrationCECPanelBean cecBean, String sourceCEC, boolean isVPanel) {
        debug("Constructing MigrationTargetPanelBean");
        isValidationPanel = isVPanel;
        cecPanelBean = cecBean;
        sourceCecName = sourceCEC;
        localTargetCECs = cecBean.getDestCECVecs();
        
        // Starts as checked, matching the initial value of isRemoteMigrationCheckboxSelected.
        isRemoteMigrationState= new String []  {"true"};    
    }

    public String getRemoteHMC() {
        return remoteHMC;
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    public String[] getIsRemoteMigrationSelection() {
        return isRemoteMigrationState;
    }

    /**
     * On a validation panel the remote check always runs; elsewhere it runs only while the box is
     * checked, otherwise the result is false.
     */
    public boolean isRemoteMigration() {
        boolean setRemoteMigration = false;
        if (isValidationPanel) {
            setRemoteMigration = MigrationCommonTasklet.isRemoteMigration(remoteHMC, remoteUser);
        }
        else{
            if (isRemoteMigrationCheckboxSelected) {
                setRemoteMigration = MigrationCommonTasklet.isRemoteMigration(remoteHMC, remoteUser); 
            }
        }
        
        debug("MigrationTargetPanelBean.isRemoteMigration.isRemoteMigration = "+setRemoteMigration);
        
        return setRemoteMigration;
    }

    /**
     * Sets the flag from the contents of the array passed in. A repeated call with the same
     * selection keeps the state.
     */
    public void setIsRemoteMigrationSelection(String []  isRemote) {
        // Null, an empty array, or a first element other than "true" all mean unchecked; for
        // example {"true"} gives true and {} gives false.
        isRemoteMigrationCheckboxSelected = null != isRemote && isRemote.length > 0 && "true".equals(isRemote[0]);
        debug("setIsRemoteMigrationSelection(): Changing selection to "
                +isRemoteMigrationCheckboxSelected);        
        
        // Keeps the caller's array itself, so getIsRemoteMigrationSelection returns that same
        // reference.
        isRemoteMigrationState = isRemote;        
        // A selection change can trigger a remote command, because setChanged recomputes the
        // destinations.
        setChanged();
    }

    public void setRemoteHMC(String remoteHMC) {
        // Validation happens before assignment, so a rejected value leaves the old host in place
        // and no recomputation runs.
        if (isRemoteMigrationCheckboxSelected && (null == remoteHMC || "".equals(remoteHMC))) {
            IllegalUserDataException e = new IllegalUserDataException("HMC's name or IP address must be specified");
            e.setFailingElement("RemoteHMC");
            throw e;
        }
        if (isValidationPanel && (null == remoteHMC || "".equals(remoteHMC))) {
            IllegalUserDataException e = new IllegalUserDataException("HMC's name or IP address must be specified");
            e.setFailingElement("RemoteHMC");
            throw e;
        }
        // The host is stored before setChanged so that the remote query uses the new value.
        this.remoteHMC = remoteHMC;
        setChanged();
    }

    public void setRemoteUser(String remoteUser) {
        
        // The same rules as for the host apply: required when the box is checked or on a
        // validation panel.
        if (isRemoteMigrationCheckboxSelected && (null == remoteUser || "".equals(remoteUser))) {
            IllegalUserDataException e = new IllegalUserDataException("User name must be specified");
            e.setFailingElement("RemoteUser");
            throw e;
        }
        if (isValidationPanel && (null == remoteUser || "".equals(remoteUser))) {
            IllegalUserDataException e = new IllegalUserDataException("User name must be specified");
            e.setFailingElement("RemoteUser");
            throw e;
        }
        this.remoteUser = remoteUser;
        setChanged();
    }

    private void setChanged() {
        ArrayList cecsInfo = null;
        boolean isSuccess = false;
        
        Vector targetCECs = null;
        if (isRemoteMigration()) {
            // retrieve remote CECs & targetCECs via remote command lssyscfg            
            String userid = AcaUtils.getCurrentUserName();
            // The handler pairs the logged-in console user with the remote user and host given on
            // the panel.
            RmtCommandHandler hdl = new RmtCommandHandler(userid, remoteUser, remoteHMC);
            String result = "";
            
            try {
                // The key check comes first, so an authentication problem surfaces as
                // PIHscServerException before the command runs.
                hdl.checkAuthKey();                                     
                 
                // Requests six fields per system (name, type_model, serial_num, state and the two
                // mobility flags), and grep keeps only lines containing Operating.
                String cmd="lssyscfg -r sys -Fname,type_model,serial_num,state,active_lpar_mobility_capable,inactive_lpar_mobility_capable|grep Operating";
                
                hdl.exec(cmd);
                result = hdl.getReturnResult();
                int exitCode = hdl.getExitCode();
                
                // Success needs both non-null output and exit code 0.
                if (null != result && exitCode == 0) {
                   isSuccess = true;
                }
                else {
                   isSuccess = false;
                }
                System.out.println("Output = " + result + "; success = " + isSuccess);
                
            } catch (PIHscServerException e) {
                e.printStackTrace();

                String msgId = e.getHscExId();
                String[] msgArgs = e.getArgs();
                // The message text comes from the exception's resource bundle, using its ID and
                // arguments.
                errMsg = HSCResourceBundleUtil.getMessage(e.getBundleName(), msgId, null, msgArgs);
                isSuccess = false;

            } catch(IOException e) {
                e.printStackTrace();
                errMsg = e.getMessage();
                isSuccess = false;
                
            } catch(InterruptedException e) {
                e.printStackTrace();
                errMsg = e.getMessage();
                isSuccess = false;
                
            } finally {
        
                // Parsing is done in finally, so it runs after a caught exception too; it does
                // nothing then, because isSuccess is false.
                if (isSuccess) {
                    try {
                        StringReader sr = new StringReader(result);
                        BufferedReader br = new BufferedReader(sr);
                        String line = null;
                        cecsInfo = new ArrayList();
                        String[] tmp = null;
                        while ((null != (line = br.readLine()))) {
                            System.out.println("line:" + line);
                            tmp = line.split(",");
                            // Any line whose field count is not exactly six marks the whole result
                            // as failed and stops parsing. For example,
                            // "sysA,8233,ABC123,Operating,1,0" passes, but a name containing a
                            // comma adds a field and fails.
                            if (tmp.length!=6) {
                                isSuccess = false;
                                break;
                            }
                            //Put the info such as name, type and serial number into the list
                            cecsInfo.add(tmp);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }    
                }
                
                if(isSuccess)
                {
                    ArrayList filteredCecInfo = filterCecs(cecsInfo);
                    // An empty filtered list clears the destination list and combo box and reports
                    // the error against the RemoteHMC element.
                    if(filteredCecInfo.isEmpty())
                    {
                        cecPanelBean.setDestCECVecs(new Vector(0));
                        cecPanelBean.setDestCECComboBoxList(new ValueDescriptor[0]);
                        IllegalUserDataException e = new IllegalUserDataException(COULDN_T_GET_ANY_CECS_FROM_REMOTE_HMC);
                        e.setFailingElement("RemoteHMC");
                        throw e;
                    }
                    targetCECs = getCecBeans(filteredCecInfo);
                    cecPanelBean.setRemoteMigration(true);
                }
                else
                {
                    // A command failure or a malformed line ends here: the error is logged, the
                    // destination lists are cleared and IllegalUserDataException is thrown.
                    HMCLogger.info("GUI_SERVER", "JCECSTAT", COULDN_T_GET_ANY_CECS_FROM_REMOTE_HMC);
                    cecPanelBean.setDestCECVecs(new Vector(0));
                    cecPanelBean.setDestCECComboBoxList(new ValueDescriptor[0]);
                    
                    IllegalUserDataException e = new IllegalUserDataException(COULDN_T_GET_ANY_CECS_FROM_REMOTE_HMC);
                    e.setFailingElement("RemoteHMC");
                    throw e;
                }
            }
        }
        else {
           // The local path always succeeds and restores the constructor's list.
           targetCECs = localTargetCECs;
           cecPanelBean.setRemoteMigration(false);
           isSuccess = true;            
        }
        debug("setChanged(): targetCECs = " + targetCECs ); 
        if(isSuccess) {            
            System.out.println("Setting targetCECs: " + targetCECs);
            
            cecPanelBean.setDestCECVecs(targetCECs);
            
            // The source system's name is passed to setDestCEC only when there is at least one
            // destination.
            if (null != targetCECs && targetCECs.size()>0) {
                cecPanelBean.setDestCEC(sourceCecName);
            }
        }
        else{
            cecPanelBean.setDestCECVecs(new Vector(0));            
            cecPanelBean.setDestCECComboBoxList(new ValueDescriptor[0]);
            cecPanelBean.setDestCEC(sourceCecName);
        }
                  
    }
    
    /**
     * Keeps a system only when field 3 is exactly "Operating" and field 4 or field 5 is "1". For
     * example, "...,Operating,0,1" is kept and "...,Operating,0,0" is dropped.
     */
    private ArrayList<String[]> filterCecs(ArrayList<String[]> cecsInfo) {
        ArrayList filteredCecs = new ArrayList();
        for (String[] cecInfo : cecsInfo) {
            boolean is_required = false;
            // A CEC is required if it is operating and capable of active or inactive mobility
            if (   cecInfo[3].equals("Operating")
                && ("1".equals(cecInfo[4]) || "1".equals(cecInfo[5]))
               ) {
                is_required = true;
            }
            System.out.println("required = " + is_required + "; cec = " + cecInfo[0]);
            // Keep only the required CECs.
            if (is_required) {
                filteredCecs.add(cecInfo);
            }
        }
        return filteredCecs;
    }
    
    /**
     * Field 0 becomes the user-defined name, and fields 1 and 2 are joined with "*" to form the
     * cecName property; for example, type 8233 and serial ABC123 give "8233*ABC123".
     */
    private Vector<PICECDataBean> getCecBeans(ArrayList<String[]> cecsInfo)  {
        Vector cecBeans = new Vector();
        for(String[] cecInfo:cecsInfo){
            PICECDataBean cecBean = new PICECDataBean();           
            
            //Set cec userdefinedname
            cecBean.setUserDefinedName(cecInfo[0]);
            
              //Set cec name as machineType*serialNumber
              cecBean.setProperty("cecName", cecInfo[1]
                      + "*" + cecInfo[2]);
            
            cecBeans.addElement(cecBean);
        }
        
        return cecBeans;
    }
    

    /**
     * Logs at info level under the GUI_SERVER tag, prefixing the message with the class name,
     * method name and caller tag.
     */
    protected void logException(String msgId, String fromMethod,
            String classSpecificTag, Throwable t) {

        HMCLogger.info("GUI_SERVER", msgId, ((Object) this).getClass().getName() + "."
                + fromMethod + "() " + classSpecificTag, t);
    }

    /**
     * Logs under the same JCECSTAT ID used for the remote failure message, then prints the stack
     * trace.
     */
    public void logException(Throwable t) {
        HMCLogger.info("GUI_SERVER", "JCECSTAT", " "+t);
        t.printStackTrace();
    }
}
