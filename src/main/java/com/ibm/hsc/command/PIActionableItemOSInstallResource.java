package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * Item used to represent a PI-Leaf node <br> 
 * Derived from PIActionableItemWithCompletionState, this class adds the installresource attributes to the class 
 * <br> 
 */
@SuppressWarnings("serial")
public class PIActionableItemOSInstallResource extends PIActionableItemWithCompletionState implements Serializable
{
    /**
     * Set from the label in the constructor; it is also the key looked up in the defined-resources
     * map.
     */
    private String _resourceName;
    private String _resourceValue;
    private String _resourceDescription;
    private HashMap _alldefinedresources;
    private boolean isdetermined = true;
    /**
     * 
     * @param id Leaf node ID
     * @param label Leaf node label, also used as the resource name
     * @param enabled Enabled flag
     * @param resourceValue Default resource value
     * @param resourceDescription Resource description
     * @param extra Extra data
     * @param visible Visible flag
     */
    
    public PIActionableItemOSInstallResource(String id, String label, boolean enabled, String resourceValue, String resourceDescription, String extra, boolean visible)
    { 
        super(id, label, enabled, extra, visible);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemOSInstallResource");
        _resourceName=label;
        _resourceValue=resourceValue;
        _resourceDescription=resourceDescription;
        // Stays null until setAllDefinedResources is called, and isDefinitionComplete reports
        // false until then.
        _alldefinedresources=null;
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemOSInstallResource");

    }
    
    
    public String get_resourceDescription()
    {
        return _resourceDescription;
    }
    public void set_resourceDescription(String _resourceDescription)
    {
        this._resourceDescription = _resourceDescription;
    }
    public String get_resourceName()
    {
        return _resourceName;
    }
    public void set_resourceName(String _resourceName)
    {
        this._resourceName = _resourceName;
    }
    public String get_resourceValue()
    {
        return _resourceValue;
    }
    public void set_resourceValue(String _resourceValue)
    {
        this._resourceValue = _resourceValue;
    }
    /**
     * Keeps a reference to the caller's map, not a copy, so later changes to that map change what
     * isDefinitionComplete sees.
     */
    public void setAllDefinedResources(HashMap allcompletedresources)
    {
        _alldefinedresources  = allcompletedresources;
    }
    /**
     * Complete only when the name and value are non-null and the defined-resources map holds a
     * String of at least two characters under this name. A one-character or empty entry counts as
     * not complete. A non-String entry would throw ClassCastException.
     */
    public boolean isDefinitionComplete()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemOSInstallResource:isDefinitionComplete()");
        if((_resourceName!=null) && (_resourceValue!=null))
        {
            if( (_alldefinedresources!=null) && (_alldefinedresources.containsKey(_resourceName) && _alldefinedresources.get(_resourceName)!=null && ((String)_alldefinedresources.get(_resourceName)).length()>1) )
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemOSInstallResource:isDefinitionComplete()"+_resourceName);
                return true;
            }
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemOSInstallResource:isDefinitionComplete()");
            return false;
        }
        return false;
    }


    /**
     * Always returns true, because isdetermined starts true and nothing in this class changes it.
     */
    public boolean isDetermined()
    {
        //resource is always determined
        return isdetermined;
    }
    

}
