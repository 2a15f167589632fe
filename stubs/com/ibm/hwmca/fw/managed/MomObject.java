/*
 * Stand-in for the console framework's managed object of its own model (users, roles, tasks,
 * the console): a managed object with the framework's display and edit flags, a type, and a
 * persistent form. persist() writes the object to the persistence manager under its persist
 * key; a persistent, auto-persisting object is written again whenever one of its framework
 * properties changes.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

public abstract class MomObject extends ManagedObject implements Persistable
{
    private static final String TRACE_ID = "MOMOBJT";

    private boolean displayable = true;
    private boolean editable = true;
    private int type;

    /** The persistent form of a MomObject: its object id, UI information and flags. */
    protected static class MomPersistentData implements PersistentData
    {
        private static final long serialVersionUID = 1L;
        ObjectId objectId;
        UIInfo uiInfo;
        boolean displayable;
        boolean editable;
        int type;
    }

    protected MomObject(ObjectId objectId, UIInfo uiInfo)
    {
        super(objectId);
        setPersistent(true);
        if (uiInfo != null)
            setUIInfo(uiInfo);
    }

    protected MomObject(PersistentData data)
    {
        MomPersistentData d = (MomPersistentData) data;
        setObjectId(d.objectId);
        setPersistent(true);
        if (d.uiInfo != null)
            setUIInfo(d.uiInfo);
        displayable = d.displayable;
        editable = d.editable;
        type = d.type;
    }

    /** The object id of an object of class c with one key property. */
    static ObjectId idOf(Class c, String key, Object value)
    {
        ClassId cid = new ClassId(c);
        ObjectId id = new ObjectId(cid.getPackageName(), cid.getClassName());
        id.setKeyProperty(key, value);
        return id;
    }

    public boolean isDisplayable() { return displayable; }
    public void setDisplayable(boolean displayable) { this.displayable = displayable; autoPersist(); }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; autoPersist(); }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; autoPersist(); }

    public PersistentData getPersistentData()
    {
        MomPersistentData d = new MomPersistentData();
        d.objectId = getObjectId();
        d.uiInfo = getUIInfo();
        d.displayable = displayable;
        d.editable = editable;
        d.type = type;
        return d;
    }

    /** The key the object is stored under: its class and object id. */
    public String getPersistKey()
    {
        return getClass().getName() + "." + getObjectId();
    }

    public void persist() throws PersistenceException
    {
        PersistenceManager.getPersistenceManager().write(getPersistKey(), this);
    }

    protected void autoPersist()
    {
        if (!isPersistent() || !isAutoPersist())
            return;
        try
        {
            persist();
        }
        catch (PersistenceException e)
        {
            Trace.trace(TRACE_ID, "MomObject.autoPersist " + getPersistKey() + ": " + e);
        }
    }
}
