/*
 * Maps a task name to a lock type and a lock level for one managed-object class, reading rows of
 * string triples (task name, lock-type token, lock-level token). Each instance picks one table
 * from the class name and indexes it by lower-cased task name. Instances are cached per class name
 * in one static table, and any unrecognized class name is served by a single generic policy. Both
 * lookups try the class table first, then fall back to the generic table, then to a default (write
 * lock, unknown level). Instances come only from the static factories, because the constructor is
 * private.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.v50.R50LockPolicy;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class PIHscLockPolicy represent a task execution lock policy
 */

public class PIHscLockPolicy extends R50LockPolicy 
{
  /**
   * Cached instances - key is class name
   */
  private static Hashtable sLockPolicyHash = new Hashtable();
  /**
   * Cache key for the generic policy; it is also stored as mClassName on generic instances so that
   * isGenericPolicy can recognize them.
   */
  private static final String GENERIC_POLICY="Generic";

  // Lock levels
  public static final int		LOCK_LEVEL_UNKNOWN = 0;
  /**
   * Lock levels returned by getLockLevel; 99 is returned for the NOT_DEF token, and 0 for the
   * LL_UNKNOWN token or any unrecognized token.
   */
  public static final int		LOCK_LEVEL_CEC = 1;
  public static final int		LOCK_LEVEL_PARTITION = 2;
  public static final int		LOCK_LEVEL_CEC_CMD = 3;
  public static final int		LOCK_LEVEL_CEC_INST = 5;
  public static final int		LOCK_LEVEL_PARTITION_INST = 6;
  public static final int		LOCK_LEVEL_CEC_SAVE_AREA = 9;
  public static final int		LOCK_LEVEL_CEC_MEM = 10;
  public static final int		LOCK_LEVEL_CEC_CPU = 11;
  public static final int		LOCK_LEVEL_CEC_IO = 12;
  public static final int		LOCK_LEVEL_PARTITION_MEM = 13;
  public static final int		LOCK_LEVEL_PARTITION_CPU = 14;
  public static final int		LOCK_LEVEL_PARTITION_IO = 15;
  public static final int		LOCK_LEVEL_FRAME = 16;
  public static final int		LOCK_LEVEL_NOT_DEFINED = 99;


  /**
   * Each row holds a task name, a lock-type token and a lock-level token; this table serves
   * unknown class names and is the fallback for every other policy.
   */
  private static final String[][] sGenericTaskPolicy = new String [][]
  {
   { "createInstance",                    "LT_WRITE", "LL_UNKNOWN"},
   { "enumInstances",                     "LT_READ",  "LL_UNKNOWN"},
   { "getInstance",                       "LT_READ",  "LL_UNKNOWN"},
   { "setInstance",                       "LT_WRITE", "LL_UNKNOWN"},
   { "deleteInstance",                    "LT_WRITE", "LL_UNKNOWN"},
   { "execQuery",                         "LT_READ", "LL_UNKNOWN"}
  };

  /**
   * Rows with NOT_DEF give a lock type of -1 and LOCK_LEVEL_NOT_DEFINED from the lookups below.
   */
  private static final String[][] sConsoleTaskPolicy = new String [][]
  {
   { "GetCECs",                             "LT_READ",  "LL_CEC"},
   { "GetCECsTimeout",                      "NOT_DEF",  "NOT_DEF"},
   { "GetCECsNonBlocking",                  "NOT_DEF",  "NOT_DEF"},
   { "DeleteCEC",                           "LT_WRITE", "LL_CEC"}
  };

  /**
   * Lower-cased task name to row index in mTaskPolicy, which makes lookups case-insensitive; if a
   * table repeats a name, the later row's index overwrites the earlier one.
   */
  private Hashtable mTaskPolicyHash = new Hashtable();
  private String    mClassName;
  private String [][] mTaskPolicy;

  /**
   * Constructor. Add all tasks with their associated policy to hashtable.
   */
  private PIHscLockPolicy (String className)
  {
    mClassName = className;
    // Matching is case-insensitive, so any spelling of a known class name selects the same table.
    if ( mClassName.equalsIgnoreCase("IBMHSC_ComputerSystem")  == true)
    {
      mTaskPolicy = sCecTaskPolicy;
    }
    else if ( mClassName.equalsIgnoreCase("IBMHSC_Partition")  == true)
    {
      mTaskPolicy = sPartitionTaskPolicy;
    }
    else if ( mClassName.equalsIgnoreCase("IBMHSC_SystemProfile") == true)
    {
      mTaskPolicy = sSysProfTaskPolicy;
    }
    else if ( mClassName.equalsIgnoreCase("IBMHSC_Frame") == true)
    {
      mTaskPolicy = sFrameTaskPolicy;
    }
    else if ( mClassName.equalsIgnoreCase("IBMHSC_Console") == true)
    {
        mTaskPolicy = sConsoleTaskPolicy;
    }
    else
    {
        mTaskPolicy = sGenericTaskPolicy;
        // Renaming to the generic key makes isGenericPolicy true, which ends the fallback
        // recursion in getLockType and getLockLevel.
        mClassName = GENERIC_POLICY;
    }
    // Stores each row's position rather than the row itself, so both lookups read the tokens from
    // mTaskPolicy by index.
    for (int index = 0; index < mTaskPolicy.length; index ++)
      mTaskPolicyHash.put(mTaskPolicy[index][0].toLowerCase(), new Integer(index));
  } 

  /**
   * Retrieve or create the generic policy
   */
  public static PIHscLockPolicy getPIHscLockPolicy()
  {
     // Uses the same cache entry that the one-argument factory uses for unrecognized class names,
     // so at most one generic instance is built here.
     String className = GENERIC_POLICY;
     PIHscLockPolicy lockPolicy = (PIHscLockPolicy)sLockPolicyHash.get(className);
     if (lockPolicy == null)
     {
        lockPolicy = new PIHscLockPolicy(className);
        sLockPolicyHash.put(className, lockPolicy);
     }

     return lockPolicy;
  }

  /**
   * Give a class name, retrieve or create PIHscLockPolicy
   */
  public static PIHscLockPolicy getPIHscLockPolicy(String className)
  {
     // Only unknown names are normalized; known names keep the caller's spelling as the cache key,
     // so "ibmhsc_partition" and "IBMHSC_Partition" become two cached instances over the same
     // table.
     if (	! (className.equalsIgnoreCase("IBMHSC_ComputerSystem"))
     		&&	! (className.equalsIgnoreCase("IBMHSC_Partition"))
     		&&	! (className.equalsIgnoreCase("IBMHSC_SystemProfile"))
     		&&	! (className.equalsIgnoreCase("IBMHSC_Console"))
     		&&	! (className.equalsIgnoreCase("IBMHSC_Frame"))
        )
        className = GENERIC_POLICY;
     PIHscLockPolicy lockPolicy = (PIHscLockPolicy)sLockPolicyHash.get(className);
     if (lockPolicy == null)
     {
        lockPolicy = new PIHscLockPolicy(className);
        sLockPolicyHash.put(className, lockPolicy);
        // Logged only when a policy is first built, not on cache hits.
        HMCLogger.info("acomutlD", className + 
              " PIHscLockPolicy found");
     }

     return lockPolicy;
  }

  /**
   * Return the Name space
   */
  public String getNameSpace()
  {
     return "root/ibmhscS1_0";
  }

  /**
   * Is generic policy
   */
  private boolean isGenericPolicy()
  {
    return mClassName.equalsIgnoreCase(GENERIC_POLICY);
  }

  /**
   * Return lock type to apply for given task
   * @param aTaskName task name
   */
  public int getLockType(String aTaskName)
  {
    // Default is WRITE
    int lockType = 1;
    // Example: "GETCECS" on the console policy lower-cases to "getcecs", finds row 0, reads
    // "LT_READ" and returns 0.
    Integer taskDensor = (Integer)mTaskPolicyHash.get(aTaskName.toLowerCase());
    if (taskDensor == null)
    {
      // A task missing from a class table is looked up in the generic table. For example,
      // "getInstance" on the console policy returns 0 from the generic LT_READ row, and a name
      // missing there too returns 1.
      if (! isGenericPolicy())
      {
          PIHscLockPolicy gLP = PIHscLockPolicy.getPIHscLockPolicy();
          return gLP.getLockType(aTaskName);
      }

      // Task not found in lock policy
      // Set default write lock and warn
      HMCLogger.info("acomutlD", "getLockType: Task name " + aTaskName + " not found. WRITE lock is used.");
      return lockType;
    }

    int taskIdx = taskDensor.intValue();
    String rwType = mTaskPolicy[taskIdx][1];
    HMCLogger.info("acomutlD", "Task name " + aTaskName + 
        " found in Lock Policy " + mClassName);
    // A null token in the type column is treated as write.
    if (rwType == null)
    {
      // not good, warn 
      HMCLogger.info("acomutlD", "Wrong lock type for " + aTaskName + ". WRITE lock is used.");
      return lockType;
    }
    
    // Token to lock type: LT_READ 0, LT_WRITE 1, LT_GREAD 2, LT_GWRITE 3, NOT_DEF -1; any other
    // token falls through to 1 with a log line.
    if (rwType.equalsIgnoreCase("LT_READ"))
    {
      lockType = 0;
    }
    else if (rwType.equalsIgnoreCase("LT_WRITE"))
    {
      lockType = 1;
    }
    else if (rwType.equalsIgnoreCase("LT_GREAD"))
    {
      lockType = 2;
    }
    else if (rwType.equalsIgnoreCase("LT_GWRITE"))
    {
      lockType = 3;
    }
    else if (rwType.equalsIgnoreCase("NOT_DEF"))
    {
      lockType = -1;
    }
    else
    {
      // not good, warn 
      lockType = 1;
      HMCLogger.info("acomutlD", "Wrong lock type for " + aTaskName + ". WRITE lock is used.");
      return lockType;
    }
    
    return lockType;
  }

  /**
   * Return lock level of the given task
   * @param aTaskName task name
   */
  public int getLockLevel(String aTaskName)
  {
    // Default is UNKOWN
    int lockLevel = LOCK_LEVEL_UNKNOWN;
    // Same fallback chain as getLockType, except it logs the miss before delegating; the generic
    // policy returns LOCK_LEVEL_UNKNOWN for names it also lacks.
    Integer taskDensor = (Integer)mTaskPolicyHash.get(aTaskName.toLowerCase());
    if (taskDensor == null)
    {
      HMCLogger.info("acomutlD", "getLockLevel: Task name " + aTaskName + 
        " not found in Lock Policy " + mClassName);

      if (! isGenericPolicy())
      {
          PIHscLockPolicy gLP = PIHscLockPolicy.getPIHscLockPolicy();
          HMCLogger.info("acomutlD", "getLockLevel: use generic policy.");
          return gLP.getLockLevel(aTaskName);
      }
      // Task not found in lock policy
      // Set unknown lock level and warn
      HMCLogger.info("acomutlD", "getLockLevel: Task name " + aTaskName + " not found.");
      return lockLevel;
    }

    int taskIdx = taskDensor.intValue();
    // Column 2 holds the lock-level token; the value is logged as a raw string before it is
    // mapped.
    String rwLL = mTaskPolicy[taskIdx][2];
    HMCLogger.info("acomutlD", "getLockLevel: Task name " + aTaskName + 
    " found in Lock Policy " + mClassName);
    HMCLogger.info("acomutlD", "getLockLevel: lock level = " + rwLL);  

    if (rwLL == null)
    {
      // not good, warn 
      HMCLogger.info("acomutlD", "getLockLevel: Unknown lock level for " + aTaskName);
      return lockLevel;
    }

    // Example: console "DeleteCEC" reads "LL_CEC" and returns 1, while "GetCECsTimeout" reads
    // "NOT_DEF" and returns 99. Note the tokens use LPAR and PROC where the constant names say
    // PARTITION and CPU.
    if (rwLL.equalsIgnoreCase("LL_UNKNOWN"))
    {
      lockLevel = LOCK_LEVEL_UNKNOWN;
    }
    else if (rwLL.equalsIgnoreCase("NOT_DEF"))
    {
      lockLevel = LOCK_LEVEL_NOT_DEFINED;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC"))
    {
      lockLevel = LOCK_LEVEL_CEC;
    }
    else if (rwLL.equalsIgnoreCase("LL_LPAR"))
    {
      lockLevel = LOCK_LEVEL_PARTITION;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_CMD"))
    {
      lockLevel = LOCK_LEVEL_CEC_CMD;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_INST"))
    {
      lockLevel = LOCK_LEVEL_CEC_INST;
    }
    else if (rwLL.equalsIgnoreCase("LL_LPAR_INST"))
    {
      lockLevel = LOCK_LEVEL_PARTITION_INST;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_SA"))
    {
      lockLevel = LOCK_LEVEL_CEC_SAVE_AREA;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_MEM"))
    {
      lockLevel = LOCK_LEVEL_CEC_MEM;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_PROC"))
    {
      lockLevel = LOCK_LEVEL_CEC_CPU;
    }
    else if (rwLL.equalsIgnoreCase("LL_CEC_IO"))
    {
      lockLevel = LOCK_LEVEL_CEC_IO;
    }
    else if (rwLL.equalsIgnoreCase("LL_LPAR_MEM"))
    {
      lockLevel = LOCK_LEVEL_PARTITION_MEM;
    }
    else if (rwLL.equalsIgnoreCase("LL_LPAR_PROC"))
    {
      lockLevel = LOCK_LEVEL_PARTITION_CPU;
    }
    else if (rwLL.equalsIgnoreCase("LL_LPAR_IO"))
    {
      lockLevel = LOCK_LEVEL_PARTITION_IO;
    }
    else if (rwLL.equalsIgnoreCase("LL_FRAME"))
    {
      lockLevel = LOCK_LEVEL_FRAME;
    }
    else
    {
      lockLevel = LOCK_LEVEL_UNKNOWN;
      HMCLogger.info("acomutlD", "getLockLevel: Unknown lock level for " + aTaskName);
      return lockLevel;
    }

    return lockLevel;
  }


  /**
   * One line per table row in table order, with the raw tokens comma-separated, so it shows the
   * table text rather than the mapped integers.
   */
  public String toString()
  {
   StringBuffer sb = new StringBuffer();
   for (int i = 0; i < mTaskPolicy.length; i++)
   {
     sb.append(mTaskPolicy[i][0]);
     sb.append(", ");
     sb.append(mTaskPolicy[i][1]);
     sb.append(", ");
     sb.append(mTaskPolicy[i][2]);
     sb.append("\n");
   } 
   return sb.toString();
  }


  /**
   * Builds four class policies through the factory and then prints every cached entry; Hashtable
   * enumeration order is not fixed, so the print order can vary.
   */
  public static void main(String args[])
  {
    PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_ComputerSystem");
    PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_Partition");
    PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_SystemProfile");
    PIHscLockPolicy.getPIHscLockPolicy("IBMHSC_Frame");
    System.out.println("====PIHscLockPolicy====");
    Enumeration keys = sLockPolicyHash.keys();
    while (keys.hasMoreElements())
    {
      String key = (String)keys.nextElement();
      // Each value prints through toString, so the output lists the raw rows of that policy's
      // table.
      PIHscLockPolicy lp2 = (PIHscLockPolicy)sLockPolicyHash.get(key);
      System.out.println("====Tasks of " + key);
      System.out.println(lp2);
    }
  }
}
