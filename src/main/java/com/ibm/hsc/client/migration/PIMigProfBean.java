package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * Holds one row per profile, with current and new default and active flags plus a migration
 * action.
 */
public class PIMigProfBean extends PropertyBean
{
  //constants
  public static final String MIG_PROF_SETTING_ID = "MIG_PROF_SETTING_ID";
  public static final String MIG_PROF_CUR_DEF = "MIG_PROF_CUR_DEF";
  public static final String MIG_PROF_CUR_ACT = "MIG_PROF_CUR_ACT";
  public static final String MIG_PROF_NEW_DEF = "MIG_PROF_NEW_DEF";
  public static final String MIG_PROF_NEW_ACT = "MIG_PROF_NEW_ACT";
  public static final String MIG_PROF_MIG_ACTION = "MIG_PROF_MIG_ACTION";

  /**
   * Order and contents fix the property set given to the base bean; every key used below must
   * appear here.
   */
  public static final String[] MIG_PROF_KEYS =
            { MIG_PROF_SETTING_ID,
              MIG_PROF_CUR_DEF,
              MIG_PROF_CUR_ACT, 
              MIG_PROF_NEW_DEF,
              MIG_PROF_NEW_ACT,
              MIG_PROF_MIG_ACTION
            };
 
  /**
   * Migration action codes stored under MIG_PROF_MIG_ACTION; values are not range-checked by the
   * setter.
   */
  public static final int MIG_PROF_MIG_ACT_COPY = 0;
  public static final int MIG_PROF_MIG_ACT_IGNORE = 1;
  public static final int MIG_PROF_MIG_ACT_TOOL = 2;
  public static final int MIG_PROF_MIG_ACT_STRIP_IO = 3;

  //routines
  /**
   * constructor
   */
  public PIMigProfBean()
  {
    super(MIG_PROF_KEYS);
  }


  /**
   * Adds profile id and act attr,
   *
   * @param settingId profile setting id 
   * @param curDef current def  profile
   * @param curAct  current active profile
   * @param i index of profile
   */
  public void addProf(String settingId, boolean curDef, boolean curAct, int i)
  {
    /* add it */
    setProperty(MIG_PROF_SETTING_ID, settingId, i);
    // The new flags start as copies of the current ones and the action starts as copy, so an
    // untouched row keeps its present state.
    setProperty(MIG_PROF_CUR_DEF,    new Boolean(curDef), i);
    setProperty(MIG_PROF_CUR_ACT,    new Boolean(curAct), i);
    setProperty(MIG_PROF_NEW_DEF,    new Boolean(curDef), i);
    setProperty(MIG_PROF_NEW_ACT,    new Boolean(curAct), i);
    setProperty(MIG_PROF_MIG_ACTION, new Integer(MIG_PROF_MIG_ACT_COPY), i);
  }

  /**
   * set new definition

   * @param newDef new def status
   * @return void
   */
  public void setNewDef(boolean newDef, int i)
  {
    setProperty(MIG_PROF_NEW_DEF, new Boolean(newDef), i);
  }

  /**
   * set new activation

   * @param newAct new activation status
   * @return void
   */
  public void setNewAct(boolean newAct, int i)
  {
    setProperty(MIG_PROF_NEW_ACT, new Boolean(newAct), i);
  }


  /**
   * set migration action

   * @param action code            
                    MIG_PROF_MIG_ACT_COPY 0
                    MIG_PROF_MIG_ACT_IGNORE 1
                    MIG_PROF_MIG_ACT_TOOL 2
                    MIG_PROF_MIG_ACT_STRIP_IO 3
   * @return void
   */
  public void setMigrationAction(int action, int i)
  {
    setProperty(MIG_PROF_MIG_ACTION, new Integer(action),i); 
  } 


  /**
   * get profile setting id

   * @return String setting id 
   */
  public String getSettingId(int i)
  {
    return (String)getProperty(MIG_PROF_SETTING_ID, i);
  }

  public boolean isCurDef(int i)
  {
    // Throws if the row was not filled by addProf.
    return ((Boolean)getProperty(MIG_PROF_CUR_DEF, i)).booleanValue();
  }

  public boolean isCurAct(int i)
  {
    return ((Boolean)getProperty(MIG_PROF_CUR_ACT, i)).booleanValue();
  }
  
  public boolean isNewDef(int i)
  {
    return ((Boolean)getProperty(MIG_PROF_NEW_DEF, i)).booleanValue();
  }

  public boolean isNewAct(int i)
  {
    return ((Boolean)getProperty(MIG_PROF_NEW_ACT, i)).booleanValue();
  }

  /**
   * get migration action

                    MIG_PROF_MIG_ACT_COPY 0
                    MIG_PROF_MIG_ACT_IGNORE 1
                    MIG_PROF_MIG_ACT_TOOL 2
                    MIG_PROF_MIG_ACT_STRIP_IO 3
   * @return int action 
   */
  public int getMigrationAction(int i)
  {
    return ((Integer)getProperty(MIG_PROF_MIG_ACTION, i)).intValue();
  }
}
