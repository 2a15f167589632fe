/*
 * Stand-in for the console framework's task object: a named task (object id key property
 * "Name"), the tasklets that carry it out, the classes of objects it may target and whether it
 * needs or prompts for targets. performValidationCheck tells whether the task applies to the
 * given targets: a task that needs targets has some, and each is of a class the task permits
 * (when it names any).
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.ui.UIInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Task extends MomObject
{
    private final String taskName;
    private final List<String> tasklets = new ArrayList<String>();
    private final Set<String> permittedClasses = new LinkedHashSet<String>();
    private boolean targetRequired = true;
    private boolean promptForTargets;

    public Task(String name, UIInfo uiInfo)
    {
        super(null, uiInfo);
        this.taskName = name;
        setObjectId(idOf(getClass(), "Name", name));
        setPersistent(false);
    }

    public String getName()
    {
        return taskName;
    }

    public void addAssociatedTasklet(String taskletClassName)
    {
        if (taskletClassName != null)
            tasklets.add(taskletClassName);
    }

    public List getAssociatedTasklets()
    {
        return new ArrayList<String>(tasklets);
    }

    /** Adds the full class names of the objects the task may target. */
    public void addPermittedObjects(Collection classNames)
    {
        for (Iterator it = classNames.iterator(); it.hasNext();)
            permittedClasses.add(String.valueOf(it.next()));
    }

    public boolean isTargetRequired() { return targetRequired; }
    public void setTargetRequired(boolean required) { targetRequired = required; }
    public boolean isPromptForTargets() { return promptForTargets; }
    public void setPromptForTargets(boolean prompt) { promptForTargets = prompt; }

    /** Whether the task can be run on the targets (HwmcaObjects or ObjectIds) for the user. */
    public boolean performValidationCheck(Collection targets, ClientUserContext userContext, int validationMask)
    {
        if (targets == null || targets.isEmpty())
            return !targetRequired;
        if (permittedClasses.isEmpty())
            return true;
        for (Iterator it = targets.iterator(); it.hasNext();)
        {
            Object t = it.next();
            ObjectId id = t instanceof HwmcaObject ? ((HwmcaObject) t).getObjectId() : (ObjectId) t;
            boolean ok = false;
            for (String c : permittedClasses)
            {
                try
                {
                    if (id.getClassId().isInstanceOf(c))
                    {
                        ok = true;
                        break;
                    }
                }
                catch (com.ibm.hwmca.fw.HException e)
                {
                    // not a class the id's class is a kind of
                }
            }
            if (!ok)
                return false;
        }
        return true;
    }
}
