/*
 * Stand-in for the console framework's task validator of the navigation tree: of the tasks given
 * by short id, those that apply to the target node's managed object (fw.managed.Task's
 * performValidationCheck: a task that needs a target has one, of a class it permits).
 */
package com.ibm.hwmca.ui.bonsai.earth.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.ui.bonsai.earth.Targetable;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonTaskValidator
{
    public Set getValidatedTasksImpl(Set taskShortIds, Targetable target, UserObject userObj, int validationMask)
    {
        ObjectId targetId = target == null ? null : ShortIdManager.getShortIdManager().getObjectId(target.getShortId());
        List targets = targetId == null ? Collections.EMPTY_LIST : Collections.singletonList(targetId);
        Set valid = new HashSet();
        Map tasks = getTaskObjects(taskShortIds);
        for (Iterator i = tasks.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            if (((Task) e.getValue()).performValidationCheck(targets, null, validationMask))
                valid.add(e.getKey());
        }
        return valid;
    }

    /** The tasks of the short ids (a HashMap from short id to Task); ids of no task are left out. */
    protected Map getTaskObjects(Set taskShortIds)
    {
        HashMap tasks = new HashMap();
        if (taskShortIds == null)
            return tasks;
        for (Object sid : taskShortIds)
        {
            Object task = ShortIdManager.getShortIdManager().getValue((String) sid);
            if (task instanceof Task)
                tasks.put(sid, task);
        }
        return tasks;
    }
}
