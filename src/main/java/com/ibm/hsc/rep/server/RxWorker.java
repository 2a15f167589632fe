/*
 * Serves one client connection: reads serialized requests in a loop, answers each query, signal or
 * command against the repository, and writes back an RResult with the request's type and sequence
 * number so the client can match replies. Incoming classes are limited by an allow-list filter.
 * The loop ends when the client closes the stream or a request fails, and then the socket is
 * closed.
 */
package com.ibm.hsc.rep.server;

import com.ibm.hsc.cim.provider.pi.PIServiceEvents;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.RUtils;
import com.ibm.hsc.rep.client.RCommand;
import com.ibm.hsc.rep.client.RHscSignal;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RRequest;
import com.ibm.hsc.rep.client.RResult;
import com.ibm.hsc.rep.client.RSignal;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

public class RxWorker
{
    private Socket	m_socket;
    // the classes the repository clients send: requests, object ids (read as RObjectId), properties and their values
    private static final ObjectInputFilter CLIENT_CLASSES = ObjectInputFilter.Config.createFilter(
	"com.ibm.hsc.rep.client.RRequest;com.ibm.hsc.rep.client.RQuery;com.ibm.hsc.rep.client.RSignal;"
	+ "com.ibm.hsc.rep.client.RHscSignal;com.ibm.hsc.rep.client.RCommand;"
	+ "com.ibm.hsc.rep.serialization.RSerializableObject;com.ibm.hsc.rep.serialization.RSerializableProperty;"
	+ "com.ibm.hsc.rep.RObjectId;"
	+ "java.util.Hashtable;java.util.Map$Entry;java.util.Vector;java.lang.Object;java.lang.String;java.lang.Boolean;"
	+ "java.lang.Number;java.lang.Short;java.lang.Integer;java.lang.Long;java.math.BigInteger;!*");

    public RxWorker(Socket sock) {
        m_socket = sock;
    }

    public void run()
    {
	System.out.println("RxWorker: socket=" + m_socket);
	try
	{
	    // The output stream comes first because the ObjectInputStream constructor blocks until it
	    // reads the peer's stream header. If both ends waited on input first, neither would ever
	    // send that header.
	    ObjectOutputStream out = new ObjectOutputStream
                (m_socket.getOutputStream());
            ObjectInputStream in = new ObjectInputStream
                (m_socket.getInputStream());
            // The filter must be set before the first readObject. Any class outside CLIENT_CLASSES
            // matches the trailing !* pattern, and readObject then throws InvalidClassException.
            in.setObjectInputFilter(CLIENT_CLASSES);
            while (true)
            {
                Object ret = null;
                // Blocks until the next request arrives. When the client closes the connection
                // this throws EOFException, which ends the loop quietly.
                Object input = in.readObject();
		if (input instanceof RQuery)
		{
		    RQuery query = (RQuery)input;
System.out.println("Client RQuery: " + query);
		    int type = query.getQueryType();
		    String nameSpace = query.getNameSpace();
		    RNameSpace rns = RNameSpace.getInstance(nameSpace);
		    // Query types not listed here leave ret null, and that null is still sent back as the
		    // result.
		    switch (type)
		    {
		    case 0:
		    case 1:
			// Types 0 and 1 turn the class name into an id in the namespace and match objects
			// against the property table.
			int classId = rns.getClassId(query.getClassName());
			ret = RUtils.queryMatched(type, nameSpace,
			    classId, query.getPropHash());
			break;
		    case 6:
		    case 7:
		    case 8:
		    case 9:
			// Types 6 to 9 follow references through the named association from the given object,
			// filtered by role and result role.
			int assoId = rns.getClassId(query.getAssoName());
			RObjectId rid = (RObjectId)query.getObjectId();
			ret = RUtils.queryRefs(type, nameSpace, assoId,
			    rid, query.getRole(), query.getResultRole());
			break;
		    case 4:
			RObjectId objId = (RObjectId)query.getObjectId();
			if (objId != null)
			    ret = objId.getObject();
			break;
		    case 5:
			RObjectId oid1 = (RObjectId)query.getObjectId();
			String propName = query.getPropName();
			// Type 5 returns one named property. It leaves null if the id, the name or the object
			// is missing.
			if (oid1 != null && propName != null)
			{
			    RObject obj = oid1.getObject();
			    if (obj != null)
				ret = obj.getProperty(propName);
			}
			break;
		    }
		}
		else if (input instanceof RSignal)
		{
		    RSignal rsig = (RSignal)input;
System.out.println("Client RSignal: " + rsig);
		    // dispatch to the object manager's signal handler via reflection
		    Class types[] = new Class[] { int.class, String.class,
						  String.class, Vector.class };
		    Class reflectClass =
	    Class.forName("com.ibm.hsc.objmgr.OmSignalHandler");
		    Method reflectMethod =
                            reflectClass.getMethod("doSignal", types);
		    // The Class object is passed as the receiver, so this call succeeds only if doSignal
		    // is static.
		    ret = reflectMethod.invoke(reflectClass,
			new Object[] {new Integer(rsig.getSignalId()),
			rsig.getNameSpace(), rsig.getClassName(), rsig.getArguments()});
		}
		else if (input instanceof RHscSignal)
		{
		    RHscSignal rsig = (RHscSignal)input;
System.out.println("Client RSignal: " + rsig);
		    // dispatch to the object manager's signal handler via reflection
		    Class types[] = new Class[] { int.class, String.class,
						  String.class, Vector.class };
		    Class reflectClass =
	    Class.forName("com.ibm.hsc.objmgr.OmSignalHandler");
		    Method reflectMethod =
                            reflectClass.getMethod("doSignal", types);
		    ret = reflectMethod.invoke(reflectClass,
			new Object[] {new Integer(rsig.getSignalId()),
			rsig.getNameSpace(), rsig.getClassName(), rsig.getArguments()});
		}
		else if (input instanceof RCommand)
		{
		    RCommand rCommand = (RCommand)input;
		    System.out.println("RCommand type=" + rCommand.getType());
		    // Only command type 90 is handled; any other type answers with a null return value.
		    switch(rCommand.getType())
		    {
			case 90:
            			ret =  procApiRequest(rCommand);
                    		break;
			default:
                		break;
		    }
		}
		RResult result = new RResult();
		// getRequestType and getSeqNum cast anything that is not an RHscSignal to RRequest. An
		// allowed non-request object such as a bare Vector therefore throws ClassCastException
		// here, which ends the connection.
		result.setRetVal(getRequestType(input), ret);
		result.setSeqNum(getSeqNum(input));
		out.writeObject(result);
                out.flush();
System.err.println("Request handled");
            } // end while
	} // end try
	catch(EOFException e)
	{
	    System.err.println("RxWorker: EOF read");
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	finally
	{
	    // close socket
	    try 
	    {
		// The loop exits only by exception, so this close runs after EOF or after any error.
		m_socket.close();
	    }
	    catch (IOException e)
	    {
		e.printStackTrace();
		System.err.println(e);
	    }
	}
	System.err.println("RxWorker: finished.");
    }

    private int getRequestType(Object request)
    {
	int type = 0;
	if (request instanceof RHscSignal)
	    type = ((RHscSignal)request).getRequestType();
	else
	    type = ((RRequest)request).getRequestType();
	return type;
    }

    private int getSeqNum(Object request)
    {
	int seq = 0;
	if (request instanceof RHscSignal)
	    seq = ((RHscSignal)request).getSeqNum();
	else
	    seq = ((RRequest)request).getSeqNum();
	return seq;
    }

    private Object procApiRequest(RCommand rCommand)
    {
	System.out.println("->> procApiRequest");
	Object ret = null;

        // Only minor type 1 is served, by fetching service events for the command's event type;
        // other minor types return null.
        if (rCommand.getMinorType() == 1)
        {
           ret = (Object)PIServiceEvents.getServiceEvents(rCommand.getSeType());
        }

	return ret;
    }

}
