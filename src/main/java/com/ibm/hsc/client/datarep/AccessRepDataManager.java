package com.ibm.hsc.client.datarep;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves as the logic for Data Replication of the access control data: the
 * customized task roles, the resource roles (groups) and the users' role
 * assignments, each carried as XML (TaskRoles, ResourceRoles, UserRepData).
 * Restoring applies roles and groups through the access control manager and
 * sets the roles of users that have an account on this console.
 */
public class AccessRepDataManager implements CustomizableData
{
    private static final String TRACE_MASKT = "ACCREPT";

    /** The key of this data set for the replication framework. */
    private static String mCustomDataKey = AccessRepDataManager.class.getName();

    static final String TASKROLES = "TaskRoles";
    static final String RESOURCEROLES = "ResourceRoles";
    static final String USERS = "UserRepData";

    private UIInfo mUinfo;

    public AccessRepDataManager()
    {
        LocalizableText name = new LocalizableText(
                "com.ibm.hsc.common.bundles.PIHscCmdLineBundle", "ACCESS_CONFIGURATION");
        mUinfo = new UIInfo(name, name);
    }

    public String getCustomDataKey()
    {
        return mCustomDataKey;
    }

    public UIInfo getUIInfo()
    {
        return mUinfo;
    }

    /**
     * Builds the map sent to other consoles: the XML of the customized task
     * roles, of the resource roles and of the users other than the predefined ones.
     */
    public Serializable getSaveableData()
    {
        Trace.trace(TRACE_MASKT, "-> getSaveableData()");
        HashMap data = new HashMap();
        AcaClient ac = null;
        try
        {
            ac = new AcaClient(1);

            StringBuffer roles = new StringBuffer("<" + TASKROLES + ">");
            String[] roleNames = ac.GetRoles("");
            for (int i = 0; roleNames != null && i < roleNames.length; i++)
            {
                if (AcaClient.isPredefinedRole(roleNames[i]))
                    continue;
                // option 2 leaves out the fixed rule sets, a new role takes them from its parent
                AcaRole role = ac.GetRoleProperty(roleNames[i], 2);
                if (role != null)
                    roles.append(role.getXMLFormat());
            }
            roles.append("</" + TASKROLES + ">");
            data.put(TASKROLES, roles.toString());

            StringBuffer groups = new StringBuffer("<" + RESOURCEROLES + ">");
            String[] groupNames = ac.GetGroups("");
            for (int i = 0; groupNames != null && i < groupNames.length; i++)
            {
                AcaMrGroup group = ac.GetGroupProperty(groupNames[i]);
                if (group != null)
                    groups.append(group.getXMLFormat());
            }
            groups.append("</" + RESOURCEROLES + ">");
            data.put(RESOURCEROLES, groups.toString());

            StringBuffer users = new StringBuffer("<" + USERS + ">");
            String[] userNames = userNames(ac.getUserList());
            for (int i = 0; i < userNames.length; i++)
            {
                if (AcaUtils.isPredefinedUser(userNames[i]))
                    continue;
                users.append(new UserRepData(userNames[i]).getXMLFormat());
            }
            users.append("</" + USERS + ">");
            data.put(USERS, users.toString());
        }
        catch (Throwable t)
        {
            Trace.trace(TRACE_MASKT, "getSaveableData failed: " + t);
        }
        finally
        {
            if (ac != null)
                ac.Finish();
        }
        Trace.trace(TRACE_MASKT, "<- getSaveableData()");
        return data;
    }

    /**
     * Applies the data of another console: task roles and resource roles are
     * created or redefined, users that have an account here get the task role and
     * resource roles of the source.
     */
    public void restoreData(Serializable restoreData)
    {
        Trace.trace(TRACE_MASKT, "-> restoreData()");
        HashMap data = (HashMap) restoreData;
        AcaClient ac = null;
        try
        {
            ac = new AcaClient(1);

            String xml = (String) data.get(TASKROLES);
            if (xml != null)
            {
                ArrayList roles = new ArrayList(XMLTaskRoleParser.parseXMLFormat(xml));
                for (int i = 0; i < roles.size(); i++)
                {
                    AcaRole role = (AcaRole) roles.get(i);
                    int rc = ac.isValidRole(role.getName()) ? ac.RedefineRole(role) : ac.CreateRole(role);
                    Trace.trace(TRACE_MASKT, "task role " + role.getName() + " rc=" + rc);
                }
            }

            xml = (String) data.get(RESOURCEROLES);
            if (xml != null)
            {
                Vector existing = new Vector();
                String[] groupNames = ac.GetGroups("");
                for (int i = 0; groupNames != null && i < groupNames.length; i++)
                    existing.add(groupNames[i]);
                ArrayList groups = new ArrayList(XMLResourceRoleParser.parseXMLFormat(xml));
                for (int i = 0; i < groups.size(); i++)
                {
                    AcaMrGroup group = (AcaMrGroup) groups.get(i);
                    String[] resources = nonEmpty(group.getResources());
                    int rc = existing.contains(group.getName())
                        ? ac.RedefineGroup(group.getName(), resources)
                        : ac.CreateGroup(group.getName(), resources);
                    Trace.trace(TRACE_MASKT, "resource role " + group.getName() + " rc=" + rc);
                }
            }

            xml = (String) data.get(USERS);
            if (xml != null)
            {
                String[] localNames = userNames(ac.getUserList());
                Vector local = new Vector();
                for (int i = 0; i < localNames.length; i++)
                    local.add(localNames[i]);
                ArrayList users = new ArrayList(XMLUserParser.parseXMLFormat(xml));
                for (int i = 0; i < users.size(); i++)
                {
                    UserRepData user = (UserRepData) users.get(i);
                    String name = user.getUsername();
                    if (!local.contains(name) || AcaUtils.isPredefinedUser(name))
                    {
                        Trace.trace(TRACE_MASKT, "user " + name + " has no account here, skipped");
                        continue;
                    }
                    String[] taskRoles = nonEmpty(user.getTaskRoles());
                    if (taskRoles.length > 0)
                        ac.RedefineUser(name, taskRoles, 1);
                    ac.RedefineUserAssignment(name, null, nonEmpty(user.getResourceRoles()));
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace(TRACE_MASKT, "restoreData failed: " + t);
        }
        finally
        {
            if (ac != null)
                ac.Finish();
        }
        Trace.trace(TRACE_MASKT, "<- restoreData()");
    }

    /**
     * Signals a change of the access control data to the replication framework.
     */
    public void triggerAutoReplication()
    {
        if (!DataRepApp.getDataRepApp().isDataRepEnabled())
        {
            Trace.trace(TRACE_MASKT, "triggerAutoReplication: Data Rep Disabled.");
            return;
        }
        DataRepApp.getDataRepApp().updateCustomDataLevel(getCustomDataKey());
    }

    /**
     * Signals the change of one item (a "user", "taskrole" or "resourcerole" that
     * was created, changed or deleted). A burst of changes is signalled once: the
     * replication thread raises the data level after a short wait, and every new
     * change starts that wait again.
     */
    public void triggerAutoReplication(String targetName, String className, String operation)
    {
        Trace.trace(TRACE_MASKT, "triggerAutoReplication " + className + " " + targetName + " " + operation);
        if (!DataRepApp.getDataRepApp().isDataRepEnabled())
        {
            Trace.trace(TRACE_MASKT, "triggerAutoReplication: Data Rep Disabled.");
            return;
        }
        DataRepThread.startDataRepThread();
    }

    /** The user names of "name:password:uid:description" records. */
    private static String[] userNames(Vector records)
    {
        if (records == null)
            return new String[0];
        String[] names = new String[records.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = new StringTokenizer((String) records.get(i), ":").nextToken();
        return names;
    }

    /** The entries of an array that are not empty. */
    private static String[] nonEmpty(String[] values)
    {
        Vector v = new Vector();
        for (int i = 0; values != null && i < values.length; i++)
        {
            if (values[i] != null && values[i].trim().length() > 0)
                v.add(values[i].trim());
        }
        return (String[]) v.toArray(new String[v.size()]);
    }
}
