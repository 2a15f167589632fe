/*
 * Stand-in for the console framework's parameters of a task it starts: the task's id, the
 * objects it targets, the technology type, its UI information and data under keys.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;

public class PresentationTaskParms implements java.io.Serializable
{
    private ObjectId taskId;
    private ObjectId[] targetIds;
    private String technologyType;
    private UIInfo uiInfo;
    private final java.util.HashMap data = new java.util.HashMap();

    public PresentationTaskParms()
    {
    }

    public ObjectId getTaskId() { return taskId; }
    public void setTaskId(ObjectId taskId) { this.taskId = taskId; }

    public ObjectId[] getTargetIds() { return targetIds; }
    public void setTargetIds(ObjectId[] targetIds) { this.targetIds = targetIds; }

    public String getTechnologyType() { return technologyType; }
    public void setTechnologyType(String technologyType) { this.technologyType = technologyType; }

    public UIInfo getUIInfo() { return uiInfo; }
    public void setUIInfo(UIInfo uiInfo) { this.uiInfo = uiInfo; }

    public Object getData(String key) { return data.get(key); }
    public void setData(String key, Object value) { data.put(key, value); }
}
