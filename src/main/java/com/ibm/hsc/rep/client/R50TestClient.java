/*
 * Command-line driver that opens an RConnection to the host and port given as arguments, sends a
 * fixed series of RQuery requests about IBMHSC_ComputerSystem, IBMHSC_Partition and their
 * associations, and prints each query and its result. Each result is cast to the type its query
 * kind returns: a Vector of RClientObjectId for id and reference-name queries, a Vector of
 * RClientObject for object, associator and reference queries, and a single object or property
 * value otherwise. A computer-system id captured by the early queries feeds the later ones, and a
 * CIMClient on localhost is used only to turn returned objects into CIMInstance values.
 */
package com.ibm.hsc.rep.client;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

public class R50TestClient {
	public static void main(String[] args) {
		// Both the server address and the port are required; with fewer arguments the usage text
		// is printed and nothing is sent.
		if (args.length < 2) {
			System.err.println("Usage: R50TestClient ip_addr port");
			System.err.println("ip_addr: server IP address");
			System.err.println("port: server port");
			return;
		}
		 // Holds the computer-system id that the later get, property, associator and reference
		 // queries target; it stays null if no matching id is returned.
		 RClientObjectId compSysOid = null;
		try {
			String namespace = "root/ibmhscS1_0";
			// The namespace string is shared by every RQuery below and by this CIMClient, which
			// points at localhost rather than at the host argument.
			CIMNameSpace ns = new CIMNameSpace("localhost", namespace);
			CIMClient cc = new CIMClient(ns, "hscroot", "PASSWORD_PLACEHOLDER");
			String host = args[0];
			// A non-numeric port throws NumberFormatException, which the catch at the end prints
			// as a stack trace.
			int port = new Integer(args[1]).intValue();
			RConnection rc = new RConnection(host, port);
			// The connection must be opened before any send, and it is closed after the last
			// query.
			rc.open();
			RQuery rq = null;
			RResult rr = null;
			System.out.println("=======================");
			rq = RQuery.newQueryMatchedIds(namespace, "IBMHSC_ComputerSystem");
			System.out.println("Client RQuery: " + rq);
			rr = rc.send(rq);
			System.out.println("Server RResult: ");
			Vector compSysOidVec = (Vector)rr.getRetVal();
			if( compSysOidVec != null ){
				for( int i = 0; i < compSysOidVec.size(); i++ ) {
					RClientObjectId compSysRoid = (RClientObjectId)compSysOidVec.elementAt(i);
					System.out.println("roid=" + compSysRoid);
					// When several computer systems match, the id of the last one in the vector is
					// the one kept.
					compSysOid = compSysRoid;
					CIMObjectPath compSysCOp = compSysRoid.getCIMObjectPath();
					System.out.println("cimObjPath=" + compSysCOp);
				}
			}
			System.out.println("=======================");
			// Fetches the whole object for the id chosen above; the returned RClientObject is then
			// expanded into a CIMInstance through cc.
			rq = RQuery.newQueryGetObj(namespace, compSysOid);
			System.out.println("Client RQuery: " + rq);
			rr = rc.send(rq);
			System.out.println("Server RResult: ");
			RClientObject  compSysO = (RClientObject)rr.getRetVal();
			CIMInstance compSysCi = compSysO.getCIMInstance(cc);
			System.out.println("o=" + compSysO);
			System.out.println("ci=" + compSysCi);
			System.out.println("=======================");
			// Reads a single property by name; the server returns its value, which is cast here to
			// String.
			rq = RQuery.newQueryGetProp(namespace, compSysOid, "Name");
			System.out.println("Client RQuery: " + rq);
			rr = rc.send(rq);
			System.out.println("Server RResult: ");
			String cecName = (String)rr.getRetVal();
			System.out.println("cecName=" + cecName);
			System.out.println("=======================");
			rq = RQuery.newQueryMatchedObjs(namespace, "IBMHSC_ComputerSystem");
			System.out.println("Client RQuery: " + rq);
			rr = rc.send(rq);
			System.out.println("Server RResult: ");
			Vector compSysObjVec = (Vector)rr.getRetVal();
			if( compSysObjVec != null ){
				for( int i = 0; i < compSysObjVec.size(); i++ ) {
					RClientObject compSysRobj = (RClientObject)compSysObjVec.elementAt(i);
					System.out.println("robj=" + compSysRobj);
					// Overwrites compSysOid again, so the association queries below use the id of
					// the last object in this vector.
					compSysOid = compSysRobj.getObjectId();
					CIMInstance compSysCimInst = compSysRobj.getCIMInstance(cc);
					System.out.println("cimInst=" + compSysCimInst);
				}
			}
			System.out.println("=======================");
			rq = RQuery.newQueryMatchedIds(namespace, "IBMHSC_Partition");
			// Narrows the partition id query to instances whose UserDefinedName matches the given
			// value.
			rq.addProp("UserDefinedName", "lp 1 - OS/400");
			System.out.println("Client RQuery: " + rq);
			rr = rc.send(rq);
			System.out.println("Server RResult: ");
			Vector lparOidVec = (Vector)rr.getRetVal();
			if( lparOidVec != null ){
				for( int i = 0; i < lparOidVec.size(); i++ ) {
					RClientObjectId lparOid = (RClientObjectId)lparOidVec.elementAt(i);
					System.out.println("oid=" + lparOid);
					CIMObjectPath cimObjPath = lparOid.getCIMObjectPath();
					System.out.println("cimObjPath=" + cimObjPath);
				}
			}
			System.out.println("=======================");
			//Get associators computer system to lpar
			if( compSysOid != null ){
				// Association queries are sent only when a computer-system id was found; the
				// association class name decides which related objects come back.
				rq = RQuery.newQueryAssociators(namespace, "IBMHSC_CompSysPartition", compSysOid);
				System.out.println("Client RQuery: " + rq);
				rr = rc.send(rq);
				System.out.println("Server RResult: ");
				Vector lparVec1 = (Vector)rr.getRetVal();
				if( lparVec1 != null ){
					for( int i = 0; i < lparVec1.size(); i++ ) {
						RClientObject lpar = (RClientObject)lparVec1.elementAt(i);
						System.out.println("robj=" + lpar);
						CIMInstance lparCi = lpar.getCIMInstance(cc);
						System.out.println("cimInst=" + lparCi);
					}
				}
			}
			System.out.println("=======================");
			//Get associators computer system to io drawer
			if( compSysOid != null ){
				rq = RQuery.newQueryAssociators(namespace, "IBMHSC_UsingIODrawer", compSysOid);
				System.out.println("Client RQuery: " + rq);
				rr = rc.send(rq);
				System.out.println("Server RResult: ");
				Vector ioVec1 = (Vector)rr.getRetVal();
				if( ioVec1 != null ){
					for( int i = 0; i < ioVec1.size(); i++ ) {
						RClientObject io= (RClientObject)ioVec1.elementAt(i);
						System.out.println("robj=" + io);
						CIMInstance ioCi = io.getCIMInstance(cc);
						System.out.println("cimInst=" + ioCi);
					}
				}
			}
			System.out.println("=======================");
			//Get reference Names
			if( compSysOid != null ){
				// Reference-name queries return object ids of the association instances, while the
				// references query below returns the full association objects.
				rq = RQuery.newQueryReferenceNames(namespace, "IBMHSC_UsingIODrawer", compSysOid);
				System.out.println("Client RQuery: " + rq);
				rr = rc.send(rq);
				System.out.println("Server RResult: ");
				Vector copVec = (Vector)rr.getRetVal();
				if( copVec != null ){
					for( int i = 0; i < copVec.size(); i++ ) {
						RClientObjectId roid = (RClientObjectId)copVec.elementAt(i);
						System.out.println("roid=" + roid);
						CIMObjectPath cop = roid.getCIMObjectPath();
						System.out.println("cop=" + cop);
					}
				}
			}
			System.out.println("=======================");
			//references
			if( compSysOid != null ){
				rq = RQuery.newQueryReferences(namespace, "IBMHSC_UsingIODrawer", compSysOid);
				System.out.println("Client RQuery: " + rq);
				rr = rc.send(rq);
				System.out.println("Server RResult: ");
				Vector ioVec2 = (Vector)rr.getRetVal();
				if( ioVec2 != null ){
					for( int i = 0; i < ioVec2.size(); i++ ) {
						RClientObject io= (RClientObject)ioVec2.elementAt(i);
						System.out.println("robj=" + io);
						CIMInstance ioCi = io.getCIMInstance(cc);
						System.out.println("cimInst=" + ioCi);
					}
				}
			}
			rc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
