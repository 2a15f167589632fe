/*
 * Holds an in-memory cache of access-control data: users, their roles and groups, the role
 * hierarchy, group resources, user descriptions and assignments, and a role-to-task table used to
 * answer access checks. A single shared instance is made by initAcaCache and reached through
 * getAcaCache. Client code fills entries lazily through the set methods and treats a null from a
 * getter as "not cached". updateCache takes event strings, parses them into key/value pairs and
 * dispatches on opCode to private handlers that patch or invalidate entries; an opCode 48 event
 * instead rebuilds the table read by checkAccess. Every instance method but dumpAccessData is
 * synchronized on the instance, and any exception while handling an event wipes all data through
 * cleanCache.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AcaCache {

    /**
     * Cached user list; the add-user, remove-user, redefine (change type "5") and description
     * events set it to null so the next reader must refill it through setUserList.
     */
    private Vector          m_userList = null;
    /**
     * Maps a user id to a Vector of role names; filled by setRoles, addUser and redefineUser, and
     * scanned by getRoleUsers and deleteRole.
     */
    private Hashtable       m_userRoles = null;
    /**
     * Maps the key given to setGroups to a Vector of group names; deleteGroup strips a deleted
     * group from every Vector, and removeUser drops the entry keyed by the user id.
     */
    private Hashtable       m_userGroups = null;
    /**
     * Maps a user to a Hashtable holding one detail level, as a string, and its description.
     */
    private Hashtable       m_userDesc = null;
    /**
     * Maps a user to a Hashtable holding one option index, as a string, and its Vector of
     * assignments.
     */
    private Hashtable       m_userAssignment = null;
    
    /**
     * Every role name known to the cache; getRoles returns it for a null or empty user id.
     */
    private Vector          m_allRoles = null;
    private Hashtable       m_roleParents = null;
    /**
     * Maps a child role to the Vector of ancestors stored by setRoleAncestors; deleteRole removes
     * the deleted role's own entry.
     */
    private Hashtable       m_roleAncestors = null;
    
    /**
     * Every group name known to the cache; setGroups and createGroup add only names not yet
     * present.
     */
    private Vector          m_allGroups = null;
    /**
     * Maps a group to the Vector of its resources; modifyGroup edits these Vectors in place.
     */
    private Hashtable       m_groupResources = null;

    /**
     * Maps a role name to its raw task string from an opCode 48 event; while it is null
     * checkAccess returns null, and role create, delete and modify events set it back to null.
     */
    private Hashtable       m_checkAccessInfo = null;
  
    /**
     * Scratch key/value table for the event being parsed; updateCache clears it on each call and
     * recreates it when cleanCache has set it to null.
     */
    private Hashtable       m_eventData = new Hashtable();
    
    private static AcaCache s_acaCache = null;
    /**
     * An event string containing this marker anywhere is routed to updateAccessData instead of the
     * key/value dispatch.
     */
    private static final String CHECK_ACCESS_EVENT = "opCode=48";


    static AcaCache initAcaCache(){
        
        // Each call builds a fresh empty cache and replaces the shared one, so nothing held by the
        // previous instance is reachable through getAcaCache afterwards.
        s_acaCache = new AcaCache();
        return s_acaCache;
    }

    static void removeAcaCache(){
        s_acaCache  = null;
    }

    private AcaCache(){
        //nothing to do. call initAcaCache() to get the object
    }

    /**
     * Returns null before initAcaCache runs or after removeAcaCache, so callers must check the
     * result.
     */
    public static AcaCache getAcaCache(){
        AcaTrace.IN("<> AcaCache getAcaCache()");
        return s_acaCache;
    }

    synchronized Vector getUserList() {
        AcaTrace.IN("<>Reading UserList from Cache");
        return m_userList;
    }
    
    synchronized void setUserList(Vector userList) {
        AcaTrace.IN("AcaCache setUserList:" + userList);
        if (userList == null) {
            AcaTrace.DBG("Clearing the UserList from Cache.");
        }
        // Null is the invalidation value the event handlers use; getUserList then returns null
        // until the list is set again.
        m_userList = userList;
        AcaTrace.OUT("AcaCache setUserList");
    }
    
    /* Cache API used by AcaClient */
    
    synchronized Vector getRoles(String userId){
        // A null or empty user id asks for the all-roles list; otherwise null means this user's
        // roles are not cached. The cached Vector itself is returned, so a caller that changes it
        // changes the cache.
        AcaTrace.IN("AcaCache.getRoles() user:" +userId);
        Vector roles=null;
        if(userId != null && userId.length() > 0){
            if((m_userRoles !=null) && m_userRoles.containsKey(userId)){
                AcaTrace.DBG("Roles Obtained from cache");
                roles = (Vector)m_userRoles.get(userId);
            }
        }else{
            AcaTrace.DBG("Request for all Roles");
            roles = m_allRoles;
        }
        AcaTrace.OUT("AcaCache.getRoles():" + roles);
        return roles;
    }
    
    synchronized void setRoles(String userId,Vector roles){
        AcaTrace.IN("AcaCache.setRoles() user:" + userId + " roles:" + roles);
        // Mirrors getRoles: a null or empty user id replaces the all-roles list, and any other id
        // replaces that user's entry, creating the table on first use.
        if(userId !=null && userId.length() > 0){
            if(m_userRoles == null){
                AcaTrace.DBG("roleList in cache is null. So, Instantiating");
                m_userRoles =new Hashtable();
            }
            m_userRoles.put(userId, roles); 
            AcaTrace.OUT("roleList updated!!");
        }else{
            AcaTrace.DBG("Setting ALL roles");
            m_allRoles = roles;
        }
        AcaTrace.OUT("AcaCache.setRoles");
    }

    synchronized Vector getGroups(String resource){
        AcaTrace.IN("AcaCache.getGroups() user:" + resource);
        Vector groups=null;
        // Same split as getRoles: a null or empty key returns the all-groups list, any other key
        // its own entry or null when not cached.
        if(resource != null &&  resource.length() > 0 ){
        
            if((m_userGroups !=null) && m_userGroups.containsKey(resource)){
                AcaTrace.DBG("Groups Obtained from cache");
                groups = (Vector)m_userGroups.get(resource);
            }
        }else{
            AcaTrace.DBG("Request for all Groups");
            groups = m_allGroups;
        }
        AcaTrace.OUT("AcaCache.getGroups():" + groups);
        return groups;
    }
    
    synchronized void setGroups(String resource,String[] groups){
        AcaTrace.IN("AcaCache.setGroups() user:" + resource);
        // A keyed entry is replaced by a new Vector, while the all-groups list is merged without
        // duplicates; for example all [a] with groups {a,b} becomes [a,b]. groups must not be
        // null, since both branches read its length.
        if(resource !=null && resource.length() > 0){
            
            AcaTrace.DBG("Setting for user:" + resource);
            if(m_userGroups == null){
                AcaTrace.DBG("userGroups in cache is null. So, Instantiating");
                m_userGroups = new Hashtable();
            }
            Vector g_list = new Vector();
            for(int i=0; i < groups.length; i++){
                g_list.add(groups[i]);
            }
            m_userGroups.put(resource,g_list);
            AcaTrace.DBG("userGroups Vector:" + g_list);
        }else{
            AcaTrace.DBG("Updating ALL Groups");
            if(m_allGroups == null){
                m_allGroups = new Vector();
            }
            for(int i=0; i < groups.length; i++){
                String aGroup = groups[i];
                AcaTrace.DBG("Group:" + aGroup);
                if(!m_allGroups.contains(aGroup)){
                    m_allGroups.add(aGroup);
                }
            }
        }
        AcaTrace.OUT("AcaCache.setGroups()");
    }
    
    synchronized Vector getGroupProperty(String group){
        AcaTrace.IN("AcaCache.getGroupProperty() grp:" + group);
        // Null is returned both for a null group and for a group whose resources are not cached.
        if(group == null){
            return null;
        }
        
        Vector resources = null;
        if((m_groupResources !=null) && m_groupResources.containsKey(group)){
            AcaTrace.DBG("groupResources data available in cache");
            resources = (Vector)m_groupResources.get(group);
        }

        AcaTrace.OUT("AcaCache.getGroupProperty():" + resources);
        return resources;

    }
    
    /*
     * Returns the cached assignments of a user for the given option.
     */
    synchronized Vector getUserAssignment(String user, int index){
        // Only one option index is kept per user, so after setUserAssignment(u,1,A) then
        // setUserAssignment(u,2,B), a lookup of index 1 returns null.
        AcaTrace.IN("AcaCache.getUserAssignment() user:" + user + " opt:" + index);
        if(user == null){
            return null;
        }
        Vector assignments = null;
        if((m_userAssignment != null) && m_userAssignment.containsKey(user)){
            Hashtable t_entry = (Hashtable)m_userAssignment.get(user);
            if((t_entry != null) && t_entry.containsKey(String.valueOf(index))){
                assignments = (Vector)t_entry.get(String.valueOf(index));
            }
        }
        AcaTrace.OUT("AcaCache.getUserAssignment():" + assignments);
        return assignments;
    }
    

    synchronized void setUserAssignment(String user,int index,Vector userAssignment){
        AcaTrace.IN("AcaCache.setUserAssignment() user:"+user+" opt:"+index);
        // A null Vector drops every cached option of the user whatever index is passed; event 32
        // in updateCache relies on this with index 0.
        if(userAssignment == null){
            //Remove the entry for this user
            AcaTrace.DBG("Clean the UserAssignment Cache for User:" + user);
            if(m_userAssignment != null){
                m_userAssignment.remove(user);
            }
            return;
        }
        
        if(m_userAssignment ==null){
            m_userAssignment = new Hashtable();
        }
        // A fresh inner table replaces the user's previous one, which is why an earlier index is
        // lost.
        Hashtable t_entry = new Hashtable();
        t_entry.put(String.valueOf(index),userAssignment);
        m_userAssignment.put(user,t_entry);
       
        AcaTrace.OUT("AcaCache.setUserAssignment()");
    }
    
    /**
     * Returns "true" when any given role has a task equal to option, "false" when at least one
     * role is in the table but none matches, and null when the topology is "ProvPermission", no
     * normal AcaClient exists, roles is null or empty, the table is null, no role is in it, or an
     * exception occurs.
     */
    synchronized String checkAccess(String userID,String topology,String resource,String option
                                    ,String[] roles){
        AcaTrace.IN("AcaCache.checkAccess() user:" + userID + " rsrcInst:" + resource + " task:" + option
                    + " roles:" + roles);
        String access = null;
        // A null topology throws NullPointerException here, which the catch turns into a null
        // result and a cleared access table.
        try{
            /* ProvPermission is not supported by the cache */
            if(topology.equals("ProvPermission")){
                AcaTrace.OUT("Cache does not support ProvPermission");
                return access;
            }
            
            AcaClient a_client = AcaClient.getNormalAcaClient();
            if((a_client != null) && (roles != null) && (roles.length > 0)){
                for(int i=0; i < roles.length; i++){
                    AcaTrace.DBG("Roles:" + roles[i]);
                    // A role missing from the table leaves access as it was, so if no role is
                    // found the result stays null.
                    if((m_checkAccessInfo !=null) && m_checkAccessInfo.containsKey(roles[i])){
                        String r_tasks = (String)m_checkAccessInfo.get(roles[i]);
                        AcaTrace.DBG("roleTasks:" + r_tasks);
                        // The tasks come as "cec=t1,t2, lpar=t3". Each comma-separated task, less
                        // its "resource=", is compared whole with the option. The first role whose
                        // tasks match gives "true" and ends the loop.
                        boolean t_found = false;
                        // Tracing "cec=t1,t2, lpar=t3": "cec=t1" yields "t1", "t2" has no '=' so
                        // indexOf gives -1 and substring(0) keeps the whole "t2", and " lpar=t3"
                        // yields "t3" after the trim.
                        StringTokenizer t_tasks = new StringTokenizer(r_tasks, ",");
                        while(t_tasks.hasMoreTokens()){
                            String t_task = t_tasks.nextToken();
                            if(t_task.substring(t_task.indexOf('=') + 1).trim().equals(option)){
                                t_found = true;
                                break;
                            }
                        }
                        if(t_found){
                            access = "true";
                            break;
                        }
                        // "false" is set without ending the loop, so a later role can still turn
                        // the answer to "true".
                        access = "false";
                    }
                }
            }
        }catch(Exception e){
            AcaTrace.ERR("Exception in AcaCache.checkAccess()");
            e.printStackTrace(AcaTrace.getOutWriter());
            //Cache data may be not in sync. Clean the access data
            clearRoleAccessData();
            access = null;
        }
        //null means the cache could not decide
        AcaTrace.OUT("AcaCache.checkAccess() ret:"+access);
        return access;
    }
    
    /*  Cache Routines related to Acl Manager events */
    
    private synchronized void addUser(String userId,Vector roleList){
        AcaTrace.IN("AcaCache.addUser() user:"+userId);
        // Dropping the user list makes the new user appear on the next fetch; the given roles
        // replace any roles cached for that id.
        setUserList(null);
        if(m_userRoles ==null){
            AcaTrace.DBG("Creating new hashtabe for role");
            m_userRoles = new Hashtable();
        }
        m_userRoles.put(userId, roleList);
        AcaTrace.OUT("AcaCache.addUser()");
    }
    
    private synchronized void removeUser(String userId){
        AcaTrace.IN("AcaCache.removeUser() user:"+userId);
        // The user list is invalidated, and the id is removed from the role, group and description
        // tables when they exist.
        setUserList(null);
        if(m_userRoles != null){
            m_userRoles.remove(userId);
        }
        if(m_userGroups != null){
            m_userGroups.remove(userId);
        }
        
        if(m_userDesc != null){
            m_userDesc.remove(userId);
        }
        AcaTrace.OUT("AcaCache.removeUser()");
    }
    
    
    private synchronized void modifyRole(String role){
        AcaTrace.IN("AcaCache.modifyRole() role:" + role);
        // A role change only drops the role-to-task table; cached role lists and hierarchy stay as
        // they are.
        m_checkAccessInfo = null;
        AcaTrace.OUT("AcaCache.modifyRole()");
    }
    
    private synchronized void redefineUser(String change_type,String userId,String role){
        AcaTrace.IN("AcaCache.redefineUser() changeType:"+change_type +"user:" +userId + " role:" + role);
        // Change type "5" only invalidates the user list; any other type replaces the user's roles
        // with a one-element Vector, so roles [a,b] with role c become [c]. A null change type
        // throws, and updateCache then cleans the whole cache.
        if(change_type.equals("5")){
            AcaTrace.DBG("User details change");
            //update User Description
            setUserList(null);
            return;
        }
        
        Vector roleList = new Vector();
        roleList.add(role);
        if(m_userRoles ==null){
            AcaTrace.DBG("Creating new hashtabe for role");
            m_userRoles = new Hashtable();
        }
        AcaTrace.DBG("Updating Cache for role");
        m_userRoles.put(userId, roleList);
        AcaTrace.OUT("AcaCache.redefineUser");
    }
    

    /*
     * From the list of users (option 1) or groups (option 2), get the entries assigned to a role 
     */
    synchronized Vector getRoleUsers(int option,String role){
        AcaTrace.IN("AcaCache.getRoleUsers() opt:"+option+" role:" + role);
        if(role == null){
            return null;
        }
       
        Vector users = null;
        Hashtable data = null;
        // Option 1 scans user roles and option 2 the group table; any other option leaves data
        // null and returns null. Otherwise the result is a new, possibly empty Vector, e.g.
        // {u1=[admin], u2=[op]} with role admin gives [u1].
        if(1 == option ){
            data = m_userRoles;
        }else if(2 == option){
            data = m_userGroups;
        }
        
        if(data !=  null){
            Enumeration entries = data.keys();
            users = new Vector();
            while(entries.hasMoreElements()){
                String t_entry = (String)entries.nextElement();
                Vector t_roles = (Vector)data.get(t_entry);
                if(t_roles.contains(role)){
                    users.add(t_entry);
                }
            }
        }
        AcaTrace.OUT("AcaCache.getRoleUsers():" + users);
        return users;
    }
    
    
    /*
     * to get the  ancestors of the specified child in the role hierarchy 
     */
    synchronized Vector getRoleAncestors(String child){
        AcaTrace.IN("AcaCache.getRoleAncestors() user:" + child);
        Vector ancestors =null;
        // Null means the ancestors of this child are not cached and must be fetched and stored
        // with setRoleAncestors.
        if((m_roleAncestors != null) && m_roleAncestors.containsKey(child)){
            AcaTrace.DBG("Role Ancestors Obtained from cache");
            ancestors = (Vector)m_roleAncestors.get(child);
        }
        AcaTrace.OUT("AcaCache.getRoleAncestors():" + ancestors);
        return ancestors;
    }
    
    synchronized void setRoleAncestors(String child,Vector ancestors){
        AcaTrace.IN("AcaCache.setRoleAncestors() user:" + child);
        if(m_roleAncestors == null){
            AcaTrace.DBG("roleAncestors in cache is null. So, Instantiating");
            m_roleAncestors =new Hashtable();
        }
        m_roleAncestors.put(child,ancestors); 
        AcaTrace.OUT("AcaCache.setRoleAncestors()");
    }
    
    synchronized String getUserInfo(int detailLevel,String user){
        AcaTrace.IN("AcaCache.getUserInfo() opt:" + detailLevel + " user:" + user);
        if(user == null){
            return null;
        }
        String desc = null;
        // As with assignments, only the last detail level set for a user is held, so asking for
        // another level returns null.
        if((m_userDesc != null) && m_userDesc.containsKey(user)){
            Hashtable t_entry = (Hashtable)m_userDesc.get(user);
            if((t_entry != null) && t_entry.containsKey(String.valueOf(detailLevel))){
                desc = (String)t_entry.get(String.valueOf(detailLevel));
            }
        }
        AcaTrace.OUT("AcaCache.getUserInfo() desc:" + desc);
        return desc;
    }
    
    synchronized void setUserInfo(int detailLevel,String user,String desc){
        AcaTrace.IN("AcaCache.setUserInfo() opt:"+detailLevel+" user:"+user+" desc:"+desc);
        if(m_userDesc ==null){
            m_userDesc = new Hashtable();
        }
        Hashtable t_entry = new Hashtable();
        // The new inner table replaces the user's previous one, discarding any other detail level.
        t_entry.put(String.valueOf(detailLevel),desc);
        m_userDesc.put(user,t_entry);
        AcaTrace.OUT("AcaCache.setUserInfo()");
    }
    
    
    /*  Event Handling Routines */
    
    private synchronized void createRole(String roleName,String parentRole){
        // Records the new role and its parent, then drops the role-to-task table because it may no
        // longer match the defined roles.
        AcaTrace.IN("AcaCache.createRole() roleName:" + roleName + " parentRole:" + parentRole);
        if(m_allRoles == null){
            m_allRoles = new Vector();
        }
        m_allRoles.add(roleName);
        if(m_roleParents == null){
            m_roleParents = new Hashtable();
        }
        m_roleParents.put(roleName,parentRole);
        //invalidate the m_checkAccessInfo 
        clearRoleAccessData();
        AcaTrace.OUT("AcaCache.createRole()");
    }
    
    private synchronized void deleteRole(String roleName){
        AcaTrace.IN("AcaCache.deleteRole() deletedRole:"+roleName);
        // Purges the role from the all-roles list, the parent and ancestor tables and each user's
        // role list, then drops the role-to-task table.
        if(m_allRoles != null && m_allRoles.contains(roleName)){
            m_allRoles.removeElement(roleName);
        }
        
        if(m_roleParents != null){
            m_roleParents.remove(roleName);
        }
        
        if(m_roleAncestors != null){
            m_roleAncestors.remove(roleName);
        }
        
        if(m_userRoles != null){
            Enumeration entries = m_userRoles.keys();
            while(entries.hasMoreElements()){
                String t_entry = (String)entries.nextElement();
                Vector t_roles = (Vector)m_userRoles.get(t_entry);
                // Vector.remove(Object) deletes only the first occurrence; the put that follows
                // stores the same Vector again under a key that already exists, so the key set
                // being enumerated does not change.
                t_roles.remove(roleName);
                m_userRoles.put(t_entry,t_roles);
            }
        }
        clearRoleAccessData();
        AcaTrace.OUT("AcaCache.deleteRole()");
    }
    
    private synchronized void createGroup(String resource,Vector property){
        AcaTrace.IN("AcaCache.createGroup() group:" + resource);
        if(m_allGroups == null){
            m_allGroups = new Vector();
        }
        // A repeated create does not duplicate the name, but the new resource Vector replaces the
        // old one.
        if(!m_allGroups.contains(resource)){
            m_allGroups.add(resource);
        }
        
        if(m_groupResources == null){
            m_groupResources = new Hashtable();
        }
        m_groupResources.put(resource,property);
        AcaTrace.OUT("AcaCache.createGroup()");
    }
    
    private synchronized void deleteGroup(String resource){
        AcaTrace.IN("AcaCache.deleteGroup() grp:"+ resource);
        if( m_allGroups != null){
            m_allGroups.remove(resource);
        }
        if(m_groupResources != null){
            m_groupResources.remove(resource);
        }
        if(m_userGroups != null){
            // Walks every entry of the group table and removes the deleted group from each Vector
            // in place.
            Enumeration entries = m_userGroups.keys();
            while(entries.hasMoreElements()){
                String t_entry = (String)entries.nextElement();
                Vector t_roles = (Vector)m_userGroups.get(t_entry);
                t_roles.remove(resource);
                m_userGroups.put(t_entry,t_roles);
            }
        }
        AcaTrace.OUT("AcaCache.deleteGroup()");
    }
    
    private synchronized void modifyGroup(String group,Vector addList,Vector removeList){
        AcaTrace.IN("AcaCache.modifyGroup() grp:" + group);
        // Removals run before additions, so a resource in both lists ends up present: old [a,b],
        // remove [a], add [a,c] gives [b,a,c].
        Vector oldResources=null;
        if(m_groupResources != null){
            AcaTrace.DBG("m_groupResources is not null");
            oldResources = (Vector)m_groupResources.get(group);
            if(oldResources != null){
                // A null removeList or addList throws only when the group already has resources.
                Enumeration elements = removeList.elements();
                while(elements.hasMoreElements()){
                    String rsrc = (String)elements.nextElement();
                    AcaTrace.DBG("Removing resource:"+rsrc);
                    oldResources.remove(rsrc);
                }
            }
        }else{
            // With no table yet, an empty one is created; oldResources stays null, so the method
            // returns below without caching the group.
            m_groupResources = new Hashtable();
        }
        
        if(oldResources == null){
            // Group not cached: leave it out so it is fetched whole when needed.
            AcaTrace.OUT("AcaCache.modifyGroup()");
            return;
        }
        
        Enumeration elements = addList.elements();
        while(elements.hasMoreElements()){
            String rsrc = (String)elements.nextElement();
            AcaTrace.DBG("Adding resource:" + rsrc);
            oldResources.add(rsrc);
        }
        m_groupResources.put(group,oldResources);
        AcaTrace.OUT("AcaCache.modifyGroup()");
    }
    
    
    /*
     * i/p:
     *  data in the format: 
     *    opCode=48&roleName1={roleTask1,roleTask2,...},roleName2={roleTask1,roleTask2,.....}, ...
     *  
     *  This method will extract this info & prepare
     *    roleName1={roleTask1,roleTask2,...}
     *    roleName2={roleTask1,roleTask2,...}
     *    ...
     *    in m_checkAccessInfo
     * o/p:
     *   writes the cache
     */
    private synchronized void updateAccessData(String accessData){
        AcaTrace.IN("AcaCache.updateAccessData()");
        // A null payload drops the table, after which checkAccess returns null.
        if(accessData == null){
            m_checkAccessInfo = null;
            return;
        }
        // The marker is nine characters long, so skipping ten also removes the separator after it:
        // "opCode=48&r1={a,b},r2={c}" becomes "r1={a,b},r2={c}".
        int index = accessData.indexOf("opCode=48");
        if(index != -1){
          String alter = accessData.substring(0,index);
          String aSub = accessData.substring(index+10);
          accessData=alter+aSub;
        }
        
        m_checkAccessInfo = new Hashtable();
        // Tracing "r1={a,b},r2={c}": the first pass stores r1 as "a,b" and leaves "r2={c}"; the
        // second pass finds no "}," and stores r2 as "c", then stops.
        while(accessData.length() != 0){
            // Each remaining entry must contain "={"; without it indexOf returns -1, substring
            // throws, and updateCache's catch cleans the whole cache.
            String role = accessData.substring(0,accessData.indexOf("={")).trim();
            AcaTrace.DBG("role:" + role);
            
            int n_index = accessData.indexOf("},");
            AcaTrace.DBG("endIndex:" + n_index);
            
            String t_replace=null;
            if(n_index == -1){
                // For the last entry the task text runs from after "={" up to, but not including,
                // the final character, which is the closing brace.
                String r_task = accessData.substring(accessData.indexOf("={")+2,accessData.length()-1).trim();
                AcaTrace.DBG("resourceTasks:"+r_task);
                m_checkAccessInfo.put(role,r_task);
                break;
            }else{
                // Task text is kept as one raw string such as "cec=t1,t2, lpar=t3". checkAccess
                // later splits it on commas and compares each task name whole.
                String r_task = accessData.substring(accessData.indexOf("={")+2,n_index).trim(); 
                m_checkAccessInfo.put(role,r_task);
                // Adding two skips the "}," separator so the next pass starts at the next role
                // name.
                t_replace = accessData.substring(n_index+2);
                AcaTrace.DBG("resourceTasks:" + r_task);
            }
            accessData = t_replace;
        }
    }
    
    private synchronized void clearRoleAccessData(){
        m_checkAccessInfo = null;
    }
    
    /**
     * Only writes each role and its task string to the trace; it changes nothing.
     */
    void dumpAccessData(){
        AcaTrace.IN("AcaCache.dumpAccessData()");
        if(m_checkAccessInfo != null){
            AcaTrace.DBG("m_checkAccessInfo is not null");
            Enumeration role_list = m_checkAccessInfo.keys();
            while(role_list.hasMoreElements()){
                String role = (String)role_list.nextElement();
                AcaTrace.DBG("Role:" + role);
                String assignedTasks = (String)m_checkAccessInfo.get(role);
                AcaTrace.DBG("Tasks:" + assignedTasks);
            }
        }else{
            AcaTrace.DBG("m_checkAccessInfo is null");
        }
    }
    
    synchronized void updateCache(String evData){
        AcaTrace.IN("AcaCache.updateCache() evData:" + evData);
        try{
            // Strips the first and last characters, e.g. "{opCode=10,roleName=r,roleParent=p}"
            // becomes the text inside the braces; a null or empty string throws and triggers
            // cleanCache.
            evData = evData.substring(1,evData.length()-1);
            if(evData.indexOf(CHECK_ACCESS_EVENT) != -1){
                updateAccessData(evData);
                AcaTrace.OUT("Job is Done. Returning !!");
                return;
            }
            // nextToken(",") switches the delimiter to commas, so each trimmed token is one
            // key=value pair; a later duplicate key overwrites the earlier one, and a token
            // without "=" makes keyValue[1] throw.
            StringTokenizer eventToken = new StringTokenizer(evData);
            if(m_eventData == null){
                m_eventData = new Hashtable();
            }
            m_eventData.clear();
            while(eventToken.hasMoreTokens()){
                String eventData = null;
                eventData = eventToken.nextToken(",").trim();
                AcaTrace.DBG("Adding " + eventData);
                String keyValue[] = eventData.split("=");
                m_eventData.put(keyValue[0], keyValue[1]);
            }
            
            // A missing opCode makes parseInt throw, which cleans the cache; unknown codes reach
            // default and change nothing.
            String eventCode = (String)m_eventData.get("opCode");
            switch(Integer.parseInt(eventCode)){
                                               
                case 10://Create role
                    
                    String nrole = (String)m_eventData.get("roleName");
                    String parent = (String)m_eventData.get("roleParent");
                    AcaTrace.DBG("Event for Create Role:" + nrole);
                    createRole(nrole,parent);
                    break;
                
                case 11://delete role
                    
                    String drole = (String)m_eventData.get("roleName");
                    AcaTrace.DBG("Event for Delete Role");
                    deleteRole(drole);
                    break;
                    
                
                case 12://modify role.
                    String mrole = (String)m_eventData.get("roleName");
                    AcaTrace.DBG("Event for Modify Role:" + mrole);
                    modifyRole(mrole);
                
                    break;
                    
                case 21://Delete Resource group
                   // group is declared in this case, and later cases reuse it; the switch body is
                   // one scope, and each case assigns it before reading it.
                   String group = (String)m_eventData.get("groupName");
                   AcaTrace.DBG("Event for Delete Group:" + group);
                   deleteGroup(group);
                   break;
                
                case 20:    //Create Resource group 
                case 23:{    //Create Action group
                    group = (String)m_eventData.get("groupName");
                    AcaTrace.DBG("Event for Create/Modify Group " + group);
                    // Counts resources as the table size minus opCode and groupName, so the event
                    // must carry only those two other keys:
                    // {opCode=20,groupName=g,resource[1]=a,resource[2]=b} has size 4, giving
                    // resources a and b.
                    int resourceCount = m_eventData.size()-2;
                    Vector resources = new Vector();
                    for(int rscrCount=1;rscrCount<=resourceCount;rscrCount++){
                        String resource = (String)m_eventData.get("resource["+rscrCount+"]");
                        AcaTrace.DBG("Adding Resource:" + resource);
                        resources.addElement(resource);
                    }
                    createGroup(group,resources);
                    break;
                }
                case 22:{// Modify a RscrGrp
                    group = (String)m_eventData.get("groupName");
                    AcaTrace.DBG("Event for Modify Group " + group);
                    // Counts come from explicit totals, and the indexed keys start at 1; a missing
                    // total makes parseInt throw and cleans the cache.
                    int addRscrCount = Integer.parseInt((String)m_eventData.get("totalAddResources"));
                    Vector addRscrGrp = new Vector();
                    for(int a_count=1;a_count<=addRscrCount;a_count++){
                        String resource = (String)m_eventData.get("addResource["+a_count+"]");
                        AcaTrace.DBG("Adding Resource:" + resource);
                        addRscrGrp.addElement(resource);
                    }
                    
                    int removeRscrCount = Integer.parseInt((String)m_eventData.get("totalRemoveResources"));
                    Vector removeRscrGrp = new Vector();
                    for(int r_count=1;r_count<=removeRscrCount;r_count++){
                        String resource = (String)m_eventData.get("removeResource["+r_count+"]");
                        AcaTrace.DBG("Adding Resource:" + resource);
                        removeRscrGrp.addElement(resource);
                    }
                    modifyGroup(group,addRscrGrp,removeRscrGrp);
                    break;
                }
                case 30://Add User
                    AcaTrace.DBG("Event for add User");
                    String userId = (String)m_eventData.get("userName");
                    // As in the group case, roles are counted as the size minus opCode and
                    // userName, read from roleName[1] upward.
                    int roleCount = m_eventData.size()-2;
                    Vector roleList = new Vector();
                  for(int count=1;count<=roleCount;count++){
                        String role = (String)m_eventData.get("roleName["+count+"]");
                        roleList.addElement(role);
                    }
                    //now add user to cache
                    addUser(userId,roleList);
                    break;
                    
                case 31://Remove User
                    AcaTrace.DBG("Event for remove User");
                    userId = (String)m_eventData.get("userName");
                    removeUser(userId);
                    break;
                
                case 32://  Assign a resource to task group
                 // clear the cached assignment of this user
                    userId = (String)m_eventData.get("userName");
                    AcaTrace.DBG("Event for User Assignment");
                    // Index 0 does not matter here, because a null Vector clears every option of
                    // the user.
                    setUserAssignment(userId,0,null);
                    break;
                    
                case 35: // Purge Resources
                    AcaTrace.DBG("Event for Purge Resources");
                    // Drops cached assignments for every user at once.
                    m_userAssignment = null;
                    break;
                
                case 37: // Alter the role assignment to user
                    userId = (String)m_eventData.get("userName");
                    AcaTrace.DBG("Event for Redefine User:" + userId);
                    String newRole = (String)m_eventData.get("newValue");
                    String change_type =  (String)m_eventData.get("changeType");
                    redefineUser(change_type,userId,newRole);
                    
                    break;
                case 60://User Description Change
                    AcaTrace.DBG("Event for User Description change");
                    setUserList(null);
                    // Both the user list and all user descriptions are dropped so they are
                    // refetched.
                    m_userDesc = null;
                    break;
                    
                default:
                    break;
            }
        }catch(Exception e){
            AcaTrace.ERR("AcaCache.updateCache() Exception:" + e.getMessage());
            e.printStackTrace(AcaTrace.getOutWriter());
            
            //Failure in updating the cache. Clean the Cache. It will be added whenever needed.
            cleanCache();
        }
    }

    /**
     * Resets every cached field, m_eventData included; getters treat null as not cached, and
     * setters and event handlers recreate the tables on first use.
     */
    synchronized void cleanCache(){
        AcaTrace.IN("AcaCache.cleanCache()");
        m_userList = null;
        m_userRoles = null;
        m_roleAncestors = null;
        m_allRoles = null;
        m_roleParents = null;
        m_userDesc = null;
        m_userAssignment = null;
        m_userGroups = null;
        m_allGroups = null;
        m_groupResources = null;
        m_checkAccessInfo = null;
        m_eventData = null;
        
        AcaTrace.OUT("AcaCache.cleanCache()");
    }
}
