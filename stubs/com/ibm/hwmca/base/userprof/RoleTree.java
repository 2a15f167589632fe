/*
 * Stand-in for the console framework's role tree: a task role (type 1) or a managed resource role
 * (type 0) as the root of its items, with the role it is based on and whether it can be edited or
 * serve as the base of another role.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;

public class RoleTree extends RoleItem
{
    private RoleTree basedOnRole;
    private int type;
    private boolean editable;
    private boolean canBeBasedOn;

    public RoleTree(String key, LocalizableText name, RoleTree basedOnRole)
    {
        super(key, name);
        this.basedOnRole = basedOnRole;
    }

    public RoleTree getBasedOnRole()
    {
        return basedOnRole;
    }

    public void setBasedOnRole(RoleTree basedOnRole)
    {
        this.basedOnRole = basedOnRole;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean getCanBeBasedOn()
    {
        return canBeBasedOn;
    }

    public void setCanBeBasedOn(boolean canBeBasedOn)
    {
        this.canBeBasedOn = canBeBasedOn;
    }
}
