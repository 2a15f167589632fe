/*
 * Client-side wrappers that ask a server for instances, instance ids, associators and references
 * within one fixed namespace. Each public method opens a new RConnection to the stored host and
 * port, delegates to its protected overload, and closes the connection in finally, so every call
 * costs one connection. The protected overloads build an RQuery through the matching factory, send
 * it, and cast the RResult's return value to the expected type. A caller that already holds an
 * open connection can use the overloads to issue several queries over it. Every failure is printed
 * and turned into a null return.
 */
package com.ibm.hsc.rep.client;

import java.util.Enumeration;
import java.util.Vector;

public class RClientQueryHelper {
    protected String mHostName;
    protected int mPort;
    protected String mNameSpace;
    
    public RClientQueryHelper(String hostName, int port, String namespace) {
        mHostName = hostName;
        mPort = port;
        mNameSpace = namespace;
    }

    /**
     * A null return means an exception occurred while opening or querying. The finally block runs
     * after the delegate returns, so the connection is closed whether the call succeeds or fails.
     */
    public Enumeration enumObjects(String className) {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return enumObjects(conn, className);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    /**
     * The caller owns conn: it must already be open, and this method never closes it. The server's
     * return value must be a Vector; otherwise the cast throws and the method returns null.
     */
    protected Enumeration enumObjects(RConnection conn, String className) {
        try {
            RQuery req=RQuery.newQueryMatchedObjs(mNameSpace, className);
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            // Only a label is printed for the response; its content is not logged.
            System.out.println("Server RResult: ");

            // The returned enumeration walks the Vector held in the RResult.
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }
    
    public Enumeration enumObjectIds(String className) {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return enumObjectIds(conn, className);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    protected Enumeration enumObjectIds(RConnection conn, String className) {
        try {
            // Sends a matched-ids query, which asks for object ids of the class rather than full
            // objects.
            RQuery req=RQuery.newQueryMatchedIds(mNameSpace, className);
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");
        
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }

    public RClientObject getObject(RClientObjectId oid) {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return getObject(conn, oid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }
    
    protected RClientObject getObject(RConnection conn, RClientObjectId oid) {
        try {
            RQuery req=RQuery.newQueryGetObj(mNameSpace, oid);
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");

            // The server's return value must be an RClientObject. Any other type makes the cast
            // throw, and the caught exception becomes a null return.
            return (RClientObject) res.getRetVal();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }

    public Enumeration getAssociators(String assocName, RClientObjectId objId, 
        String role, String resultRole)
    {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return getAssociators(conn, assocName, objId, role, resultRole);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    protected Enumeration getAssociators(RConnection conn, String assocName, RClientObjectId objId, 
        String role, String resultRole) 
    {
        try {
            // role and resultRole pass unchanged to the five-argument factory, which stores them
            // on the query alongside the association name and object id.
            RQuery req=RQuery.newQueryAssociators(mNameSpace, assocName, objId, role, resultRole);
            
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");
        
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }
    
    public Enumeration getAssociatorNames(String assocName, RClientObjectId objId, 
        String role, String resultRole)
    {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return getAssociatorNames(conn, assocName, objId, role, resultRole);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    protected Enumeration getAssociatorNames(RConnection conn, String assocName, RClientObjectId objId, 
        String role, String resultRole)
    {
        try {
            RQuery req=RQuery.newQueryAssociatorNames(mNameSpace, assocName, objId, role, resultRole); 
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");
        
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }
    
    public Enumeration getReferences(String assocName, RClientObjectId objId, String role) {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return getReferences(conn, assocName, objId, role);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    protected Enumeration getReferences(RConnection conn, String assocName, RClientObjectId objId, String role) {
        try {
            // Reference queries carry only role; the four-argument factory leaves resultRole null.
            RQuery req=RQuery.newQueryReferences(mNameSpace, assocName, objId, role);
            
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");
        
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }
    
    public Enumeration getReferenceNames(String assocName, RClientObjectId objId, String role) {
        RConnection conn=new RConnection(mHostName, mPort);
        
        try {
            conn.open();

            return getReferenceNames(conn, assocName, objId, role);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.close();
        }
        
        return null;
    }

    protected Enumeration getReferenceNames(RConnection conn, String assocName, RClientObjectId objId, String role) {
        try {
            RQuery req=RQuery.newQueryReferenceNames(mNameSpace, assocName, objId, role); 
            System.out.println("Client RQuery: " + req);

            RResult res=conn.send(req);
            System.out.println("Server RResult: ");
        
            // Like the other protected overloads, this leaves conn open for the caller to close.
            return ((Vector) res.getRetVal()).elements();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        return null;
    }
}
