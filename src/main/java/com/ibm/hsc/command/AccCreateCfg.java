/*
 * Implements the mkaccfg command, which creates either a task role or a resource role (group) from
 * a spec string given with -i or read from a file given with -f. main parses the arguments against
 * m_validParams and calls mapParameters, which fills m_target and m_input. It then sets m_acaCl
 * and calls performCommand, so the client must be assigned before performCommand runs.
 * performCommand checks the caller's permission and dispatches on m_target to doCreateRole or
 * doCreateGroup. Each of those reads only the first element of m_input and ends the process with
 * the failure code when the ACA call returns nonzero.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.AccUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class AccCreateCfg extends CommandImpl {

    /**
     * Value of -t; after mapParameters it is exactly "taskrole" or "resourcerole".
     */
    private String m_target;
    private String m_file;

    private String m_rsrcs;

    /**
     * Public so main can assign the client after mapParameters and before performCommand; both
     * create methods dereference it.
     */
    public AcaClient m_acaCl = null;

    /**
     * Keys are the options accepted by PIHMCCommandUtils.parseParameters in main; the null values
     * carry no meaning here.
     */
    private HashMap m_validParams = new HashMap();

    /**
     * Spec strings to process; holds the single -i string or the file's contents, but the create
     * methods use only element 0.
     */
    private Vector m_input;

    /**
     * Passed as the role name to ciCheckPermit, so access is checked per command rather than per
     * target.
     */
    private final String m_commandName = "mkaccfg";
    /**
     * Kept so performCommand can hand the raw parameter map to the permission check.
     */
    private HashMap m_inputParameters;

    // -------- PUBLIC METHODS ---------
    public AccCreateCfg()
    {
        m_rsrcs = null;
        m_file = null;

        m_target = null;
        m_validParams.put("-f", null);
        m_validParams.put("-t", null);
        m_validParams.put("-i", null);
    }

    /**
     * Reports the given parameter as a missing required parameter.
     */
    protected void getMissingParamMsg(String param)
            throws PIHscClientException, RequiredParameterException
    {
        // Wraps the single name in a one-element array, the form AccUtils.throwRequiredParam
        // expects; for example "-i | -f" is reported when neither input option is usable.
        String[] pStr = new String[1];
        pStr[0] = param;

        AccUtils.throwRequiredParam(pStr);
    }

    private void doCreateRole() throws PIHscClientException,
            RequiredParameterException
    {
        AccUtils.DBG("doChangeRole=" + (String) this.m_input.get(0));
        AcaRole myacaRole = null, parentRole = null;
        String roleName = null;

        // Getting the new role name
        roleName = AccUtils.parseStrData(AccUtils.NAME_TAG,
                                            (String) this.m_input.get(0));
        // An empty name is reported as a missing RESOURCE_TAG plus NAME_TAG parameter rather than
        // as an invalid value.
        if (roleName.length() <= 0)
        {
            String[] pStr = new String[1];
            pStr[0] = new String(AccUtils.RESOURCE_TAG + AccUtils.NAME_TAG);

            AccUtils.throwRequiredParam(pStr);
        }

        // Getting the parent role name from the spec file
        String parentRoleName = AccUtils.parseStrData(AccUtils.PARENT_TAG,
                                            (String) this.m_input.get(0));

        if (parentRoleName.length() <= 0)
        {
            String[] pStr = new String[1];
            pStr[0] = new String(AccUtils.RESOURCE_TAG + AccUtils.PARENT_TAG);

            AccUtils.throwRequiredParam(pStr);
        }

        // Get the parent role to inherit its templates
        parentRole = this.m_acaCl.GetRoleProperty(parentRoleName);
        // A parent name that does not resolve to an existing role is an invalid parameter, not a
        // missing one, because its value is included in the error.
        if (parentRole == null)
        {
            AccUtils.throwInvalidParm(AccUtils.PARENT_TAG + parentRoleName);
        }

        // The new role is built from the parent role's data together with the spec string; a null
        // result means no usable resources were found.
        myacaRole = AccUtils.parseRoleData(parentRole,
                                (String) this.m_input.get(0),
                                AccUtils.RESOURCE_TAG);
        if (myacaRole == null)
        {
            AccUtils.DBG("Unknown resources for the role " + roleName);
            String[] pStr = new String[1];
            pStr[0] = new String(AccUtils.RESOURCE_TAG);
            AccUtils.throwRequiredParam(pStr);
        }

        // dump the information of new role
        myacaRole.dump();

        // Create Role
        int rc = this.m_acaCl.CreateRole(myacaRole);

        // Failure exits the JVM here, so main's catch blocks and its success exit are never
        // reached for this case.
        if (rc != 0)
        {
            AccUtils.DBG("Return code=" + rc);
            AccUtils.SHOW(AcaClient.GetMessage(rc));
            System.exit(AccUtils.FAILURE);
        }

    }

    private void doCreateGroup() throws PIHscClientException,
            RequiredParameterException
    {
        AccUtils.DBG("doChangeGroup=" + (String) this.m_input.get(0));
        AcaRole acaRole;
        Vector v;
        int l;
        String grpStr = null;
        String grpName = null;
        String roleStr = null;

        grpStr = (String) this.m_input.get(0);

        l = 0;

        grpName = AccUtils.parseStrData(AccUtils.NAME_TAG, grpStr);
        if (grpName.length() <= 0)
        {
            String[] pStr = new String[1];
            pStr[0] = new String(AccUtils.NAME_TAG);

            AccUtils.throwRequiredParam(pStr);
        }

        // Only the presence of the resource tag is checked here; l is not used afterwards.
        if ((l = grpStr.indexOf(AccUtils.RESOURCE_TAG)) < 0)
        {
            String[] ps = new String[1];
            ps[0] = new String(AccUtils.RESOURCE_TAG);
            AccUtils.throwRequiredParam(ps);
        }

        // The group is always based on the super administrator role
        roleStr = "hmcsuperadmin";
        AccUtils.DBG("name=" + grpName + " role=" + roleStr);

        // Return the role property from the target structure
        acaRole = this.m_acaCl.GetRoleProperty(roleStr);

        // get the parameters for group
        v = AccUtils.parseGroupDataForCreate(AccUtils.RESOURCE_TAG, grpStr,
                                                acaRole);
        // Trimming only shrinks the vector's capacity; the element list passed to CreateGroup is
        // unchanged.
        v.trimToSize();

        AccUtils.DBG("Create Group");
        // Converts the parsed vector to a String array for the ACA call; rc 0 means success, and
        // any other value is turned into a message by AcaClient.GetMessage.
        int rc = this.m_acaCl.CreateGroup(grpName, (String[]) v
                .toArray(new String[0]));

        if (rc != 0)
        {
            AccUtils.DBG("Return code=" + rc);
            AccUtils.SHOW(AcaClient.GetMessage(rc));
            System.exit(AccUtils.FAILURE);
        }
    }

    public void performCommand() throws PIHscClientException,
            RequiredParameterException
    {
        AccUtils.DBG("In performCommand");

        Hashtable cmdStatuses = new Hashtable();
        PIHscClientException wvcex = null;

        // User Access Control
        String myName = getCurrentUser();
        String subSystem = CommandImpl.WUISUBSYS;

        String role = m_commandName;

        // Runs before any parsing of the spec, so an unauthorized caller gets error 350B even if
        // the spec is malformed.
        if (!ciCheckPermit(myName, subSystem, role, m_inputParameters))
        {
            // Throw exception if current user does not have desired access.
            throw new PIHscClientException("350B",
                    "AcaMessages",
                    "350B");
        }

        // mapParameters has already rejected other values, so exactly one branch runs.
        if (m_target.equals("taskrole"))
        {
            // create the role only
            doCreateRole();
        }
        else if (m_target.equals("resourcerole"))
        {
            // create the resource specific role
            doCreateGroup();
        }

        AccUtils.DBG("Out AccCreateCfg::m_input values = " + m_input);
    }

    public void mapParameters(HashMap cmdParameter) throws PIHscClientException,
            RequiredParameterException
    {
        AccUtils.DBG("In mapParameters");
        m_inputParameters = cmdParameter;
        // Target type
        m_target = (String) cmdParameter.get("-t");
        // A missing -t or any value other than the two exact target names is reported as a missing
        // required -t.
        if ((m_target == null)
                || ((!m_target.equals("taskrole")) && (!m_target
                        .equals("resourcerole"))))
        {
            String[] pStr = { "-t" };
            AccUtils.throwRequiredParam(pStr);
        }

        m_target = m_target.trim();

        this.m_input = new Vector();
        // check if -f or -i 'string'
        m_file = (String) cmdParameter.get("-f");// file name parameter
        // -f takes priority: when it is present, any -i value is ignored.
        if (m_file != null)
        {
            // The file name is taken from the HMCCommandUtils.FILE_PARAM entry of the map, not
            // from the -f entry; if that entry is absent, FILE_NOT_FOUND is raised.
            m_file = (String) cmdParameter.get(HMCCommandUtils.FILE_PARAM);// file
                                                                            // name

            if (m_file == null)
            {
                String[] msgArgs = { m_file };
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "FILE_NOT_FOUND", msgArgs, null);
            }
            try
            {
                // Replaces the empty vector created above with the file's contents; a missing file
                // and other I/O failures map to different message keys.
                this.m_input = PIHMCCommandUtils.readInputFile(m_file);
            }
            catch (FileNotFoundException fe)
            {
                String[] msgArgs = { m_file };
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "FILE_NOT_FOUND", msgArgs, null);
            }
            catch (IOException ex)
            {
                AccUtils.DBG("exception 2");
                String[] msgArgs = { m_file };
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "IO_EXCEPTION", msgArgs, null);
            }
            AccUtils.DBG(m_input.toString());
        }
        else
        {
            // -i string is required
            m_rsrcs = (String) cmdParameter.get("-i");
            // Both null and an empty string count as missing, so -i "" fails the same way as
            // omitting both options.
            if ((m_rsrcs == null) || (m_rsrcs.length() <= 0))
            {
                getMissingParamMsg("-i | -f");

            }
            m_input.add(m_rsrcs);
        }

        AccUtils.DBG("cmdParameter=" + cmdParameter);

    }

    public void printHelp()
    {
        String str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
        "ACCCREATECFG_HELP");
        AccUtils.SHOW(str);
    }

    public static void main(String[] args)
    {
        AccCreateCfg accCreateClass;

        List cmdLineArgs = new ArrayList();
        String lengvalPair = "";

        try
        {
            accCreateClass = null;

            // construct the AccCreateCfg class to do operations
            accCreateClass = new AccCreateCfg();

            // With no arguments only help is shown and the process exits with the success code.
            if (args.length != 0)
            {
                boolean helpShown = false;
                // construct the map of user input parameter
                for (int i = 0; i < args.length; i++)
                {
                    // Obtain argument from command input
                    lengvalPair = args[i];
                    // Arguments are collected up to and including "--help", but that partial list
                    // is discarded when help is found.
                    cmdLineArgs.add(lengvalPair);
                    // check for help option.
                    if (lengvalPair.equals("--help"))
                    {
                        accCreateClass.printHelp();
                        helpShown = true;
                        // Help wins over every other option, even ones after it, and no command is
                        // run.
                        break;
                    }
                }

                if (!helpShown)
                {
                    // Raw arguments become an option-to-value map restricted to -f, -t and -i.
                    HashMap hashMap = PIHMCCommandUtils.parseParameters(
                            cmdLineArgs, accCreateClass.m_validParams);
                    accCreateClass.mapParameters(hashMap);

                    // new ACA client
                    accCreateClass.m_acaCl = new AcaClient(1);
                    // The client is created only after parameters validate, so bad input never
                    // opens an ACA connection.
                    accCreateClass.performCommand();
                }
            }
            else
            {
                // If there is no input, print the help menu
                accCreateClass.printHelp();
            }
        }
        catch (PIHscClientException wvcex)
        {
            // Falls back to a generic command-line error text when the exception carries no
            // message.
            String message = wvcex.getMessage();
            if (message == null)
            {
                message = HSCResourceBundleUtil.getMessage(
                        "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }

            AccUtils.SHOW(message);
            // Any PIHscClientException, including the required-parameter errors raised by
            // AccUtils, ends with the failure code.
            System.exit(AccUtils.FAILURE);
        }
        catch (Throwable t)
        {
            String message = t.getMessage();
            if (message == null)
            {
                message = HSCResourceBundleUtil.getMessage(
                        "PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            AccUtils.SHOW(message);
            System.exit(AccUtils.FAILURE);
        }

        // Reached only when no exception occurred and neither create method exited the process
        // early.
        System.exit(AccUtils.SUCCESS);
    }

}
