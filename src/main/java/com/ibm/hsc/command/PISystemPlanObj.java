/*
 * Holds the state shared by plan items: the item's UID, whether it is implemented and under which
 * UID, whether every dependent item is implemented, whether it can be deployed, and whether it has
 * already been matched. Every getter and setter opens and then closes a trace entry through
 * PISystemPlanUtils when tracing is on, so the entries stay paired in the trace stack. The fields
 * have no checks and accept any value given. Subclasses supply the concrete item kinds and can set
 * the implemented flag directly through the protected field.
 */
package com.ibm.hsc.command;

public abstract class PISystemPlanObj
{

  /**
   * Empty until a constructor runs; either constructor stores the given UID as it is, with no
   * check.
   */
  private String _uid = "";
  /**
   * Protected, so subclasses can change it without going through setImplemented and its tracing.
   */
  protected boolean _implemented = false;
  /**
   * UID of whatever implements this item; it stays empty until setImplementedUID is called.
   */
  private String _implementedUID = "";
  
  /**
   * Starts true, so an item counts as having all its dependents implemented until a caller sets it
   * false.
   */
  private boolean _allDependentPlanItemsImplemented = true;
  /**
   * Starts true; only the three-argument constructor or setDeployable can make it false.
   */
  private boolean _itemCanBeDeployed = true;
  
  // this is normal object that is processed and used to say the item has been used...
  // prevents multiple matching orphan
  //
  private boolean m_alreadyMatched = false;
  
  /**
   * Leaves the item deployable. The push comes before the field writes and the pop after them, so
   * the trace entry brackets the whole setup.
   */
  public PISystemPlanObj(String planitemUID, boolean implemented)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj: UID " + planitemUID + ", " +
                                     "implemented: " + implemented);
    }
    
    _uid = planitemUID;
    _implemented = implemented;
    
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj");
    }
  }
  
  /**
   * Same as the two-argument form, but also takes whether the item can be deployed.
   */
  public PISystemPlanObj(String planitemUID, boolean implemented, boolean canBeDeployed)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj: UID " + planitemUID + ", " +
                                     "implemented: " + implemented + ", " +
                                     "can be deployed " + canBeDeployed);
    }
    
    _uid = planitemUID;
    _implemented = implemented;
    _itemCanBeDeployed = canBeDeployed;
    
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj");
    }
  }
  
  public String getUID()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:getUID");
    }
    
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:getUID: " + _uid);
    }
    return _uid;
  }
  
  public boolean isImplemented()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:isImplemented");
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:isImplemented: " + _implemented);
    }
    return _implemented;
  }
  
  public void setImplemented(boolean impl)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:setImplemented: " + impl);
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:setImplemented");
    }
    // The flag is written after the trace entry closes, so with tracing on the pop is logged
    // before the value changes.
    _implemented = impl;
  }
  
  public void setDeployable(boolean deployable)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:setDeployable " + deployable);
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:setDeployable");
    }
    _itemCanBeDeployed = deployable;
  }
  
  public void setImplementedUID(String implUID)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:implementedUID: " + implUID);
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:implementedUID");
    }
    _implementedUID = implUID;
  }
  
  public String getImplementedUID()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:getImplementedUID");
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:getImplementedUID: " + _implementedUID);
    }
    return _implementedUID;
  }
  
  public void setAllDependentPlanItemsImplemented(boolean allImplemented)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:setAllDependentPlanItemsImplemented to " +
                    allImplemented + " for UID " + _uid);
    }
    
    // Only this setter changes the flag after construction.
    _allDependentPlanItemsImplemented = allImplemented;
    
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:setAllDependentPlanItemsImplemented");
    }
  }
  
  public boolean hasAllDependentPlanItemsImplemented()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:hasAllDependentPlanItemsImplemented");
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:hasAllDependentPlanItemsImplemented: " +
                                              _allDependentPlanItemsImplemented + " for plan UID item " + _uid);
    }
    
    return _allDependentPlanItemsImplemented;
  }
  
  public boolean canBeDeployed()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObj:canBeDeployed");
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObj:canBeDeployed: " +
                                    _itemCanBeDeployed);
    }
    
    return _itemCanBeDeployed;
  }

  
  /**
   * Reads the flag that stops one object from being matched more than once. It starts false, and
   * only setAlreadyMatched changes it.
   */
  public boolean isAlreadyMatched()
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel:isAlreadyMatched");
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel:isAlreadyMatched: " +
                                    m_alreadyMatched);
    }

    return m_alreadyMatched;
  }

  public void setAlreadyMatched(boolean val)
  {
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel:setAlreadyMatched");
    }

    // Written between the push and the pop, so the popped trace entry shows the new value.
    m_alreadyMatched = val;

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel:setAlreadyMatched: " + m_alreadyMatched);
    }
  }
}
