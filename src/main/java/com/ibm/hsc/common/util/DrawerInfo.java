/*
 * Holds a drawer's id, physical location and class code, plus two SlotInfo lists, slots and group,
 * which start empty and only grow through putSlots and putGroup. getSlots merges both lists into
 * one result with the slots first. dbprintInfo prints every slot id of each list to standard
 * output.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stores drawer information together with its slots and slot group.
 */

public class DrawerInfo implements Serializable
{


  private String _id = null;

  private String _phyloc = null;

  private String _classcode = null;

  private Vector _slots = null;

  private Vector _group = null;

  public DrawerInfo(String id, String phyloc, String classcode)
  {
    _id = id;
    _phyloc = phyloc;
    _classcode = classcode;
    _slots = new Vector(0);
    _group = new Vector(0);
  }

  public String getId()
  {
    return _id;
  }

  public String getPhyLoc()
  {
    return _phyloc;
  }

  /**
   * Builds a new Vector on each call, so adding to or removing from the result leaves the drawer's
   * own lists unchanged, though the SlotInfo objects inside are shared.
   */
  public Vector getSlots()
  {
    // Returns a new list holding the slots followed by the group entries
    Vector allSlots = new Vector(_slots);
    if (_group.size() > 0) allSlots.addAll(_group);
    return (allSlots);
  }

  public void putSlots(SlotInfo slot)
  {
    _slots.add(slot);
  }

  public void putGroup(SlotInfo slot)
  {
    _group.add(slot);
  }

  public void dbprintInfo()
  {
    System.out.println("\nDrawerInfo dbprint:"+this);
    System.out.println("ID: "+_id+" Physical Location: "+_phyloc);
    System.out.println("Class Code: "+_classcode+"\n");
    System.out.println("Slots:\n");
    for(int loop =0;loop < _slots.size();loop++)
      {
        SlotInfo slot = (SlotInfo)(_slots.elementAt(loop));
        System.out.println((slot.getSlotId()));
      }

    System.out.println("\n\nGroup:\n");
    for(int loop =0;loop < _group.size();loop++)
      {
      SlotInfo slot = (SlotInfo)(_group.elementAt(loop));
      System.out.println(slot.getSlotId());
      }
    System.out.println("\n\n");
  }
}
