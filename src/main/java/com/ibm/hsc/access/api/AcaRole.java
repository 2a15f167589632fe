package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * <br><br>Class        : AcaRole
 * <br>Purpose      : Role object(s).
 */

public class AcaRole
{


  ///////////////////////// member variables /////////////////////////////

  /**
   *  Role Name
   */
  private String m_name;

  /**
   *  Role description
   */
  private String m_description;


  /**
   *  Parent role name
   */
  private String m_parent;

  /**
   *  String holding the last updated date/time.
   */
	private String m_tstamp;

  /**
   * Hashes subsystems to resource name(s). This is primary hash table.
   */

  private Hashtable m_rsrctbl;

  /**
   * Hashes resource which assc. to particular subsystem with associating tasks.
   */
  private Hashtable m_tsktbl;

  private static final String TASKROLE = "<taskrole>";

  private static final String END_TASKROLE = "</taskrole>";

  private static final String ROLENAME = "<rolename>";

  private static final String END_ROLENAME = "</rolename>";

  private static final String DESCRIPTION = "<description>";

  private static final String END_DESCRIPTION = "</description>";

  private static final String PARENT = "<parent>";

  private static final String END_PARENT = "</parent>";

  private static final String SUBSYSTEM = "<subsystem>";

  private static final String END_SUBSYSTEM = "</subsystem>";

   private static final String SUBSYSTEM_NAME = "<subsystem_name>";

  private static final String END_SUBSYSTEM_NAME = "</subsystem_name>";

  private static final String TASKDETAILS = "<taskdetails>";

  private static final String END_TASKDETAILS = "</taskdetails>";

  private static final String RESOURCE = "<resource>";

  private static final String END_RESOURCE = "</resource>";

  private static final String TASKS = "<tasks>";

  private static final String END_TASKS = "</tasks>";
  ///////////////////////////  methods //////////////////////////////////

  /**
   * Constructor
   *
   * @param p_name String holding the role name.
   * @param p_parent String holding the parent role name value.
   */

  public AcaRole(String p_name, String p_parent)
  {
    m_name = p_name;
    m_parent = p_parent;
    m_tstamp = null;
    m_description = null;
    m_rsrctbl = new Hashtable();
    m_tsktbl = new Hashtable();

  } // AcaRole

  /**
   * Constructor
   */

	public AcaRole()
	{
    this(null,null);
  } // AcaRole


/////////////////////////////////////////////
/////////////// setTimeStamp ////////////////
/////////////////////////////////////////////

  protected void setTimeStamp(String p_tstamp)
  {
    m_tstamp = p_tstamp;
  } // setTimeStamp

/////////////////////////////////////////////
/////////////// setDescription ////////////////
/////////////////////////////////////////////

  public void setDescription(String p_description )
  {
    m_description = p_description;
  } // setDescription

/////////////////////////////////////////////
/////////////// getParent ////////////////
/////////////////////////////////////////////


  /**
   * Method to get the parent role name.
   *
   * @return String
   */

  public String getParent()
  {
    return m_parent;

  } // getParent
/////////////////////////////////////////////
/////////////// getName ////////////////
/////////////////////////////////////////////


  /**
   * Method to get the role name.
   *
   * @return String
   */

  public String getName()
  {
    return m_name;

  } // getName

/////////////////////////////////////////////
/////////////// getDescription ////////////////
/////////////////////////////////////////////


  /**
   * Method to get the role description.
   *
   * @return String
   */

  public String getDescription()
  {
    return m_description;

  } // getDescription

  /////////////////////////////////////////////
  /////////////// setName ////////////////
  /////////////////////////////////////////////

  /**
   * Method to set the role name
   *
   * @param p_role String object
   */

  public void setName(String p_role)
  {
    m_name = p_role;

  } // setName

  public void setParent(String p_role)
  {
    m_parent = p_role;

  } // setParent

  /**
   * Method to set the list of subsystem(s).
   *
   * @param p_subsys String object holding the subsystem name.
   * @param p_resource String object holding resource name
   * @param p_tasks List object
   *
   * @return int.
   */

  public int setSubsystem(String p_subsys, String p_resource, Vector p_tasks)
  {

    // For each subsystem the resources have to be added or updated
    if (p_subsys == null || p_subsys.length() <= 0 )
    {
      // Error codes: 17 means the subsystem name is missing and 15 means the resource name is
      // missing. 0 means success.
      return 17;
    }

    if (p_resource == null || p_resource.length() <= 0 )
    {
      return 15;
    }

    // initialize to default if null vector passed in
    if (p_tasks == null)
    {
      // A null task list is stored as an empty vector, so the task vectors in m_tsktbl are never
      // null.
      p_tasks = new Vector(0);
    }

    Vector rsrcs = (Vector)m_rsrctbl.get(p_subsys.trim());

    if (rsrcs == null)
    {
      rsrcs = new Vector(1);
    }
    // The resource is appended on every call, so a second call for the same pair lists the
    // resource twice, while the task entry below is replaced.
    rsrcs.add(p_resource.trim());

    m_rsrctbl.put(p_subsys.trim(),rsrcs);

    p_subsys = p_subsys.trim();
    p_resource = p_resource.trim();

    // The task key joins the trimmed names with "|". For example "SS" and "R1" give "SS|R1";
    // lookups build the same key.
    String propKey = p_subsys + "|" + p_resource ;
    m_tsktbl.put(propKey,p_tasks);

    return 0;

  } // setSubsystem
/**
   * Method to check whether role has the particular task for specifies resource
   * @param p_subsys The subsystem
   * @param p_resource The resource
   * @param p_taskName the task to be check
   * @return true if task exists else false
   */
    public boolean isValidTask(String p_subsys, String p_resource ,String p_taskName)
    {
      Vector v = getResourceProperty(p_subsys, p_resource);
      if(v == null || v.size() == 0)
        return false;
      return v.contains(p_taskName);
    }
  /////////////////////////////////////////////
  /////////////// getResourceProperty ////////////////
  /////////////////////////////////////////////

    /**
    * Method to get the list of tasks for the passed subsystem resource.
    *
    * @param p_subsystem String object .
    *
    * @return Vector
    */

    public Vector getResourceProperty(String p_subsystem, String p_resource)
    {
      // A null subsystem or resource gives null, not an empty vector.
      if (p_subsystem == null ||  p_resource == null )
        return null;
      // Trim the names so that padded input finds the keys stored in trimmed form.
      p_subsystem  = p_subsystem.trim();
      p_resource = p_resource.trim();
      String propKey = p_subsystem + "|" + p_resource ;
      return (Vector)m_tsktbl.get(propKey);
  } // getResourceProperty

  public Vector getResourceProperty(String p_resource)
  {
      // The subsystem found is the first one whose list holds the resource. If none does, "" is
      // used and the key "|resource" has no entry, so the result is null.
      String p_subsystem = getSubsystem(p_resource);
      return  getResourceProperty(p_subsystem,p_resource);
  }
  /////////////////////////////////////////////
  /////////////// getResources ////////////////
  /////////////////////////////////////////////

  /**
   * Method to get the list of subsystem resource(ies) for the passed subsystem.
   *
   * @param p_subsystem String object .
   *
   * @return List
   */
  public Vector getResources(String p_subsystem)
    {
      p_subsystem = p_subsystem.trim();
      return (Vector)m_rsrctbl.get(p_subsystem);
  } // getResources

  /////////////////////////////////////////////
  /////////////// getResources ////////////////
  /////////////////////////////////////////////

  /**
   * Method to get the list of resource(ies) for the roles
   * @return Vector object maintaining the resource list
   */
  public Vector getResources()
  {
    // Resources and keys are paired by position. This relies on both enumerations walking the
    // unchanged table in the same order, so the table must not be changed during the loop.
    Enumeration resources = m_rsrctbl.elements();
    Enumeration subsystems = m_rsrctbl.keys();
    Vector allRes = new Vector();
    while(subsystems.hasMoreElements())
    {
      String ss = (String)subsystems.nextElement();
      Vector resList = (Vector)resources.nextElement();
      if(resList.size() > 0 )
      {
        allRes.addAll(resList);
      }
    }
    return allRes;
  } // getResources

    /////////////////////////////////////////////
  /////////////// getSubsystem ////////////////
  /////////////////////////////////////////////

  /**
   * Method to get the subsystem name for resource
   *
   * @param p_resource String object .
   *
   * @return String
   */
  public String getSubsystem(String p_resource)
  {
    String ss =  new String() ;
    // Null or empty input gives an empty string, the same result as a resource that is not found.
    if(p_resource == null || p_resource.length() <= 0)
      return ss;
    Enumeration resources  = m_rsrctbl.elements();
    Enumeration subsystems = m_rsrctbl.keys();
    while(subsystems.hasMoreElements())
    {
      ss = (String)subsystems.nextElement();
      if(((Vector)resources.nextElement()).contains(p_resource))
        return ss ;
    }
    return "";
  } // getSubsystem

  ////////////////////////////////////////////////
  /////////////// getSubsystem ////////////////
  /////////////////////////////////////////////////


  /**
   * Method to return all the subsystems which are configure for all resource for
   * the roles
   *
   * @return Vector
   */

  public Vector getSubsystem()
  {
    Vector subsystem = new Vector();
    if(m_rsrctbl.size() == 0){
      return subsystem;
    }
    Enumeration subsystems = m_rsrctbl.keys();

    while(subsystems.hasMoreElements())
    {
      subsystem.add((String)subsystems.nextElement());
    }
    // The result is a new vector, so changing it leaves the role unchanged.
    subsystem.trimToSize();
    return subsystem;

  } // getSubsystem

   /**
   * Method to return all the task(s) which are configure for all resource for subsystem
   *
   * @return Hashtable for the key which is a resource and the object is the list of associate tasks
   */

  public Hashtable getSubsystemProperty(String p_subsystem)
  {
    Hashtable resProps = new Hashtable();
    Vector resources  = ((Vector)m_rsrctbl.get(p_subsystem.trim()));
    for(int index = 0 ; index < resources.size() ; index++)
    {
      Vector props = getResourceProperty(p_subsystem, (String)resources.get(index));
      resProps.put(resources.get(index), props);

    }
    return resProps;
  }// getSubsystemProperty

  /////////////////////////////////////////
  ///////////////// dump //////////////////
  /////////////////////////////////////////

  /**
   * Method to print (in proper format) role object's contents.
   *
   */
  public void dump()
  {
    AcaTrace.SHOW(getDump());
  } // dump

  public String getDump()
  {
    StringBuffer dump = new StringBuffer("");
    dump.append("************** Content of Role " + m_name + " ***********");
    dump.append("Parent: " + m_parent + "\n");
    dump.append("Subsystem(s):");
    Enumeration resources = m_rsrctbl.elements();
    Enumeration subsystems = m_rsrctbl.keys();
    while (subsystems.hasMoreElements())
    {
      String ss = (String)subsystems.nextElement();

      Vector list = (Vector)resources.nextElement();
      dump.append( "\n" +"  "+  ss) ;
      for(int index = 0 ; index < list.size() ; index++)
      {
        String key = ss+"|" + list.get(index);
        Vector task = (Vector)m_tsktbl.get(key);
        dump.append("\n"+ "     " + list.get(index) + ": "+ '\t');

        // Task vectors are never null for pairs added through setSubsystem, because null lists are
        // replaced by empty ones.
        for (int index2 = 0; index2 < task.size(); index2++)
          {
            dump.append(task.get(index2) + " + ");
        }
      }
    }

    return dump.toString();
  }
 /**
   * The role contain to the resources. Which resources has the invalid task.
   * This will be removed from the particular resources.
   * @param p_resource  String representing the resource
   * @param p_invalidTask String representing the invalid task
   */
  public void removeInvalidTasks(String p_resource, String p_invalidTask)
  {
    AcaTrace.IN("-> removeInvalidTasks resource:" + p_resource + " task:" + p_invalidTask);
    // Tasks are removed only under the fixed subsystem "WUIPermission", whatever subsystem the
    // resource belongs to.
    String propKey = "WUIPermission" + "|" + p_resource ;
    Vector tskLst = (Vector)m_tsktbl.get(propKey);
    tskLst.remove(p_invalidTask);
    m_tsktbl.put(propKey, tskLst);
    AcaTrace.OUT("<- removeInvalidTasks");
  }

   public String getXMLFormat()
   {
     AcaTrace.IN("-> AcaRole.getXMLFormat:" + getName());
     StringBuffer roleProp = new StringBuffer();
     roleProp.append(TASKROLE);
       roleProp.append(ROLENAME).append(getName()).append( END_ROLENAME);
       // A null description or parent is written as the text "null".
       roleProp.append(DESCRIPTION).append(getDescription()).append( END_DESCRIPTION);
       roleProp.append(PARENT).append(getParent()).append( END_PARENT);

       Vector subsystems = getSubsystem();

       // The raw vectors are cast to Vector<String>; all keys and resources stored by setSubsystem
       // are strings.
       for (String subsystem : ( Vector<String>) subsystems)
       {
           roleProp.append(SUBSYSTEM);
           roleProp.append(SUBSYSTEM_NAME).append(subsystem).append( END_SUBSYSTEM_NAME);
           Vector resources = getResources(subsystem);
           for (String resource : (Vector<String>)resources)
           {
               roleProp.append(TASKDETAILS);
               roleProp.append(RESOURCE).append(resource).append(END_RESOURCE);
               // Tasks are looked up by subsystem and resource, so each subsystem lists its own
               // tasks for the resource.
               Vector tasks = getResourceProperty(subsystem, resource);
               roleProp.append(TASKS);
               for (String task : (Vector<String>)tasks)
               {
                   // Every task is followed by a comma, including the last. For example tasks a
                   // and b give "a,b,".
                   roleProp.append(task).append(",");
               }
               roleProp.append(END_TASKS).append(END_TASKDETAILS);
           }
           roleProp.append(END_SUBSYSTEM);
       }
      roleProp.append(END_TASKROLE);
      AcaTrace.OUT("<- AcaRole.getXMLFormat:" + roleProp.toString());
      return roleProp.toString();
   }
} // AcaRole
