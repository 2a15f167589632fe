/*
 * Resolves and lists objects of three classes, PUser, PUserRole and PTask, for the framework's
 * object provider interface. get turns an ObjectId into a live object by matching its full class
 * name and reading one key property. Every property getter and setter calls get first and then
 * hands off to the object, turning unresolved objects and reflection failures into null results or
 * silent no-ops. Inventory requests pass each ClassId to addObjectIds or addHwmcaObjects, which
 * fill a caller's HashSet from whichever of the three classes matches first. The user list is
 * cached in usrList together with the name of the thread that fetched it, while roles and tasks
 * are read again from their static maps on every call.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProvider;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every plugIn development with HWMCA infrastructure need to have Provider class 
 * which is responsible for supplying all objects of interest at any time.
 *
 */
public class PObjectProvider implements HwmcaObjectProvider
{

    /** Unique Class Id of PObjectProvider object */
    public static final ClassId CLASS_ID = new ClassId( "com.ibm.hsc.ccfw.mom", "PObjectProvider" );
 
    /** ClassLogInfo block for PObjectProvider object */
    static final ClassLogInfo PMOMPROV_LOG_INFO = new ClassLogInfo( (byte)-88, (byte)'|', "PMomProvider" );
    /** Reference id for one */
    static final short ERRID_ONE = 0;

    /**
     * Per-item detail traces use TRACE_MASKD and are written only at trace level 3 or above; entry
     * and exit traces use TRACE_MASKT from level 1.
     */
    private static final String TRACE_MASKD = "JPMOMPVD";

    private static final String TRACE_MASKF = "JPMOMPVF";

    private static final String TRACE_MASKT = "JPMOMPVT";

    /** array list to hold all PUser objects*/
    private ArrayList usrList = null;
    
    /**
     * Name of the thread that last filled usrList, shared by addPUserObjectIds and
     * addPUserHwmcaObjects. A call from a thread with a different name refetches the list, so a
     * cached list is reused only by the same-named thread.
     */
    private String threadGotUserlist = null;

    /**
     * Prints every object id, then the objects of each class by their toString. The cast to
     * HwmcaObjectProvider does not change which method runs, so the second PUser loop calls the
     * same getInventory again.
     */
    public static void main(String[] args) {
		ObjectId objectid = null;
		HwmcaObject obj = null;
		PObjectProvider provider = new PObjectProvider();
		Iterator itera = provider.getInventoryObjectIds().iterator();
		while(itera.hasNext()){
			objectid = (ObjectId)itera.next();
			System.out.println(objectid);
		}
		itera = provider.getInventory(PUser.CLASS_ID).iterator();
		while(itera.hasNext()){
			obj = (HwmcaObject)itera.next();
			System.out.println(obj);
		}
		itera = ((HwmcaObjectProvider)provider).getInventory(PUser.CLASS_ID).iterator();
		while(itera.hasNext()){
			obj = (HwmcaObject)itera.next();
			System.out.println(obj);
		}
		
		itera = provider.getInventory(PTask.CLASS_ID).iterator();
		while(itera.hasNext()){
			obj = (HwmcaObject)itera.next();
			System.out.println(obj);
		}
		
		itera = provider.getInventory(PUserRole.CLASS_ID).iterator();
		while(itera.hasNext()){
			obj = (HwmcaObject)itera.next();
			System.out.println(obj);
		}
	}
    
    /**
     * Sets no state; usrList is filled lazily on the first user inventory request.
     */
    public PObjectProvider()
    {
        //No constructor logic needed
    }

    /**
     * Matches on exact class name equality, not on the isInstanceOf test the inventory methods
     * use. Users are keyed by "UserName", roles and tasks by "Name". A PUser is built anew on each
     * call, while roles and tasks come from their classes' static get. An id of any other class
     * returns null without an exception.
     */
    public HwmcaObject get( ObjectId objId )
    {
        HwmcaObject retObj = null;
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> get(" +objId +")" );
        try
        {
            if ( PUser.class.getName().equals( objId.getFullClassName() ) )
            {
                String usrName = (String) objId.getKeyProperty( "UserName" );
                if ( usrName != null )
                {
                    retObj = new PUser( usrName );
                }
                else
                {
                    // Any HException raised in the try block, including these for a missing key,
                    // ends up in the catch below, so get returns null rather than throwing.
                    throw new HException("");
                }
            }
            else if ( PUserRole.class.getName().equals( objId.getFullClassName() ) )
            {
                String usrRoleName = (String) objId.getKeyProperty( "Name" );
                if ( usrRoleName != null )
                {
                    retObj = PUserRole.get(usrRoleName);
                }
                else
                {
                    throw new HException("");
                }
            }
            else if ( PTask.class.getName().equals( objId.getFullClassName() ) )
            {
                String taskName = (String) objId.getKeyProperty( "Name" );
                if ( taskName != null )
                {
                    retObj = PTask.get(taskName);
                }
                else
                {
                    throw new HException("");
                }
            }
        }
        catch ( HException e )
        {
            retObj = null;
        }

        return retObj;
    }

    /**
     * Unites the ids of all three classes. Because the result is a HashSet, ids that are equal
     * collapse into one entry, and call order does not matter.
     */
    public Set getInventoryObjectIds()
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getInventoryObjectIds()" );
        HashSet returnSet = new HashSet();

        /**
         * Add objectId for each object the provider owns
         */

        addObjectIds( returnSet, PUser.CLASS_ID );
        addObjectIds( returnSet, PUserRole.CLASS_ID );
        addObjectIds( returnSet, PTask.CLASS_ID );

        return returnSet;
    }

    public Set getInventoryObjectIds( ClassId classId )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getInventoryObjectIds(" +classId+")" );
        // Each call fills a fresh set, so a ClassId that matches none of the three classes yields
        // an empty set, not null.
        return addObjectIds( new HashSet(), classId );
    }

    public Set getInventoryObjectIds( ClassId[] classIds )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getInventoryObjectIds(" +classIds+")" );
        HashSet returnSet = new HashSet();
        // All classes add into the one shared set, so ids repeated across classes appear once.
        for ( int i = 0; i < classIds.length; i++ ) addObjectIds( returnSet, classIds[ i ] );
        return returnSet;
    }

    public Set getInventory( ClassId classId )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getInventory("+classId+")" );
        // Returns the objects themselves rather than their ids, through the same class dispatch as
        // the id methods.
        return addHwmcaObjects( new HashSet(), classId );
    }

    public Set getInventory( ClassId[] classIds )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getInventory("+classIds +")" );
        HashSet returnSet = new HashSet();
        for ( int i = 0; i < classIds.length; i++ ) addHwmcaObjects( returnSet, classIds[ i ] );
        return returnSet;
    }

    /**
     * Returns null when the object cannot be resolved, or when its getProperty throws
     * NoSuchMethodException or InvocationTargetException. Any other exception propagates to the
     * caller.
     */
    public Object getProperty( ObjectId objId, String propName )
    {
        Object result = null;
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getProperty(" + objId + ", " + propName +")" );

        HwmcaObject hwmcaObj = get( objId );
        if ( hwmcaObj != null )
        {
            try
            {
                result = hwmcaObj.getProperty( propName );
            }
            catch ( NoSuchMethodException nme )
            {
                //Ignore because the property was not supported
            }
            catch( InvocationTargetException ite )
            {
                //Ignore because can't find property
            }
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Returns the object's own map for the requested names, or null when the object is unresolved
     * or the lookup throws one of the two reflection exceptions.
     */
    public Map getProperties( ObjectId objId, String[] propNames )
    {
        Map hashMap = null;
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getProperties(" + objId + ", " + propNames +")" );

        HwmcaObject hwmcaObj = get( objId );
        if ( hwmcaObj != null )
        {
            try
            {
                hashMap = hwmcaObj.getProperties( propNames );
            }
            catch ( NoSuchMethodException nme )
            {
                //Ignore because the property was not supported
            }
            catch ( InvocationTargetException ite )
            {
                //Ignore because can't find property
            }
        }
        else
        {
            hashMap = null;
        }
        return hashMap;
    }

    /**
     * Does nothing when the object cannot be resolved or the setter fails by reflection, so
     * callers get no signal that the write did not happen.
     */
    public void setProperty( ObjectId objId, String propName, Object propValue )
    {
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "-> setProperty(" + objId + ", " + propName + ", " +propValue +")" );

        HwmcaObject hwmcaObj = get( objId );
        if ( hwmcaObj != null )
        {
            try
            {
                hwmcaObj.setProperty( propName, propValue );
            }
            catch ( NoSuchMethodException nme )
            {
                //Ignore because the property was not supported
            }
            catch( InvocationTargetException ite )
            {
                //Ignore because can't find property
            }
        }
        else
        {
            //ignore
        }
    }

    /**
     * Same resolution and error swallowing as setProperty, applied to a whole map of names to
     * values.
     */
    public void setProperties( ObjectId objId, Map propMap )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> setProperties(" + objId + ", " + propMap +")" );
        HwmcaObject hwmcaObj = get( objId );
        if ( hwmcaObj != null )
        {
            try
            {
                hwmcaObj.setProperties( propMap );
            }
            catch ( NoSuchMethodException nme )
            {
                //Ignore because the property was not supported
            }
            catch ( InvocationTargetException ite )
            {
                //Ignore because can't find property
            }
        }
        else
        {
            //ignore
        }
    }

    /**
     * Keys the result by each ObjectId, with a null value for ids that do not resolve. An id
     * listed twice keeps only its last lookup. Each element must be an ObjectId or the cast throws
     * ClassCastException.
     */
    public Map getProperties( List objIds, String[] props )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> getProperties(List,String[])" );
        Map retMap = new HashMap();
        int listSize = objIds.size();

        for ( int i = 0; i < listSize; i++ )
        {
            ObjectId objectId = (ObjectId) objIds.get( i );
            retMap.put( objectId, getProperties( objectId, props ) );
        }
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<- getProperties()" );

        return retMap;
    }

    /**
     * results must be at least props.length long. If the object cannot be resolved, values is null
     * and every entry of results is set to null.
     */
    public Object[] getProperties( ObjectId objId, String[] props, Object[] results )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<> getProperties(ObjectId,String[],Object[])" );

        Map values = getProperties( objId, props );
        // Example: with props {"A","B"} and a map holding only A, results[0] gets A's value and
        // results[1] gets null. Entries of results past props.length are left untouched.
        for ( int i = 0; i < props.length; i++ ) results[ i ] = ( values == null ) ? null : values.get( props[ i ] );

        return results;
    }

    /**
     * The PUser, PUserRole and PTask branches are checked in that order, and the first class that
     * matches wins, as in addHwmcaObjects.
     */
    private HashSet addObjectIds( HashSet objIds, ClassId classId )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> addObjectIds(" + objIds + ", " +classId +")");
        // An HException from the class checks stops the dispatch and leaves the set as it stood;
        // no branch runs for a ClassId that matches none of the three.
        try
        {
            if ( PUser.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
            {
                addPUserObjectIds( objIds );
            }
            else if ( PUserRole.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
            {
                addPUserRoleObjectIds( objIds );
            }
            else if ( PTask.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
            {
                addPTaskObjectIds( objIds );
            }
        }
        catch ( HException e )
        {
            //ignore
        }

        // Returns the same set it was given, so callers can either pass a fresh set or keep
        // accumulating into one.
        return objIds;
    }

    /**
     * Has three cases: if usrList is null, it fetches the list; if the current thread name differs
     * from the recorded one, it refetches; otherwise it reuses the cache. Example: thread "A"
     * fills the list, a later call from "A" reuses it, and a call from "B" refetches and records
     * "B".
     */
    private void addPUserObjectIds( HashSet objIds )
    {
        PUser    thisUser = null;
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> addPUserObjectIds(" + objIds + ")");
        if ( usrList == null )
        {
            usrList = PUserProvider.getUserList();
            threadGotUserlist = Thread.currentThread().getName();
            // This trace is written at any trace level, since there is no level check here.
            Trace.trace(TRACE_MASKT, "*** QW-B1 Thread: [" + threadGotUserlist + "]");
        } else {
            if ( (threadGotUserlist != null) && (!threadGotUserlist.equals( Thread.currentThread().getName() )) ) {
                usrList = PUserProvider.getUserList();
                threadGotUserlist = Thread.currentThread().getName();
                Trace.trace(TRACE_MASKT, "*** QW-B2 Thread: [" + threadGotUserlist + "]");
            }
        }
        // If getUserList returned null, no ids are added, and the next call tries to fetch again
        // because usrList is still null.
        if ( usrList != null ) {
           for ( int i = 0; i < usrList.size(); i++ ) {
               thisUser = (PUser)usrList.get(i);
               if ( 3 <= Trace.LEVEL ) Trace.trace( TRACE_MASKD, "Adding object ID for user :" + thisUser );
               // Adds the user's id rather than the user, so users with equal ids collapse into
               // one entry of the set.
               objIds.add( thisUser.getObjectId() );
           }
        }
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<- addPUserObjectIds(" + objIds + ")");
    }

    private void addPUserRoleObjectIds( HashSet objIds )
    {
        // Reads the roles' static map on every call, with no caching, so the ids reflect the map's
        // current contents.
        Collection mom = PUserRole.getAllPUserRoles().values();
        Iterator itera = mom.iterator();
        while ( itera.hasNext() )
        {
            PUserRole usrRole = (PUserRole)itera.next();
            objIds.add( usrRole.getObjectId() );
        }

        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<- addPUserRoleObjectIds(" + objIds + ")");
    }

    private void addPTaskObjectIds( HashSet objIds )
    {
        // Like roles, tasks are read afresh from the static map on each call.
        Collection mom = PTask.getAllPTasks().values();
        Iterator itera = mom.iterator();
        while ( itera.hasNext() )
        {
            PTask task = (PTask)itera.next();
            objIds.add( task.getObjectId() );
        }

        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<- addPTaskObjectIds(" + objIds + ")");
    }

    /**
     * Mirrors addObjectIds, including the first-match order and the swallowed HException, but adds
     * objects instead of ids.
     */
    private HashSet addHwmcaObjects( HashSet hwmcaObjects, ClassId classId )
    {
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "-> addHwmcaObjects(" + hwmcaObjects + ", " +classId + "(" +classId.getFullClassName() +")" +")");
        try
        {
            if ( PUser.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
                addPUserHwmcaObjects( hwmcaObjects );
            else if ( PUserRole.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
                addPUserRoleHwmcaObjects( hwmcaObjects );
            else if ( PTask.CLASS_ID.isInstanceOf( classId.getFullClassName() ) )
                addPTaskHwmcaObjects( hwmcaObjects );
        }
        catch ( HException e )
        {
            //ignore
        }

        return hwmcaObjects;
    }

    /**
     * Uses the same cache and thread-name rule as addPUserObjectIds and shares its fields, so a
     * refetch in either method also refreshes the list the other one sees.
     */
    private void addPUserHwmcaObjects( HashSet objs )
    {
        PUser    thisUser = null;
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> addPUserHwmcaObjects(" + objs + ")");
        if ( usrList == null )
        {
            usrList = PUserProvider.getUserList();
            threadGotUserlist = Thread.currentThread().getName();
            Trace.trace(TRACE_MASKT, "*** QW-B3 Thread: [" + threadGotUserlist + "]");
        } else {
            if ( (threadGotUserlist != null) && (!threadGotUserlist.equals( Thread.currentThread().getName())) ) {
                usrList = PUserProvider.getUserList();
                threadGotUserlist = Thread.currentThread().getName();
                Trace.trace(TRACE_MASKT, "*** QW-B4 Thread: [" + threadGotUserlist + "]");
            }
        }
        if ( usrList != null ) {
           for ( int i = 0; i < usrList.size(); i++ ) {
               thisUser = (PUser)usrList.get(i);
               if ( 3 <= Trace.LEVEL ) Trace.trace( TRACE_MASKD, "Adding user :" + thisUser );
               // Adds the cached PUser instances themselves, so callers receive the same objects
               // that usrList holds until the next refetch.
               objs.add( thisUser );
           }
        }
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<- addPUserHwmcaObjects(" + objs + ")");
    }

    private void addPUserRoleHwmcaObjects( HashSet objs )
    {
        Collection mom = PUserRole.getAllPUserRoles().values();
        Iterator itera = mom.iterator();
        while ( itera.hasNext() )
        {
            // Adds the map's values directly, so the set holds the same role instances the static
            // map holds.
            objs.add( itera.next() );
        }
    }

    private void addPTaskHwmcaObjects( HashSet objs )
    {
        Collection mom = PTask.getAllPTasks().values();
        Iterator itera = mom.iterator();
        while ( itera.hasNext() )
        {
            // Adds the same task instances the static map holds.
            objs.add( itera.next() );
        }
    }


    /**
     * Writes a trace entry only; the listener is not stored, so the provider sends no change
     * events to it.
     */
    public void addPropertyChangeListener( ObjectId objId, String propName, PropertyChangeListener listener )
    {
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "-> addPropertyChangeListener(" + objId + ", " + propName + ", " + listener +")");
    }

    /**
     * Like the property-specific overload, this only traces and keeps no reference to the
     * listener.
     */
    public void addPropertyChangeListener( ObjectId objId, PropertyChangeListener listener )
    {
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "-> addPropertyChangeListener(" + objId + ", " + listener +")");
    }

    /**
     * Only traces; since no listener is ever stored, there is nothing to remove.
     */
    public void removePropertyChangeListener( ObjectId objId, String propName, PropertyChangeListener listener )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> removePropertyChangeListener(" + objId + ", " + propName + ", " + listener +")");
    }

    public void removePropertyChangeListener( ObjectId objId, PropertyChangeListener listener )
    {
        if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "-> removePropertyChangeListener(" + objId + ", " + listener +")");
    }

 
	/**
	 * Ignores targetIds and returns the immutable empty set, so adding to the result throws
	 * UnsupportedOperationException.
	 */
	public Set<HwmcaObject> getInventoryByTargetIds(Set<String> targetIds) {
		return Collections.emptySet();
	}
    
}
