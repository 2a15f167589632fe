package com.ibm.hsc.indication.client.redhat;

import com.ibm.hsc.cim.provider.rs6k.indication.client.HSCEvent;
import com.ibm.hsc.rep.serialization.RSerPropFactory;
import com.ibm.hsc.rep.serialization.RSerPropFactoryIntf;
import com.ibm.hsc.rep.serialization.RSerializableObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.util.Vector;

//
// extended ObjectInputStream 
// for reading serialized redhat objects and convert them to HSC code
//
class HscCimObjectInputStream extends ObjectInputStream {

	static RSerPropFactoryIntf mRpropFactory = new RSerPropFactory();

	private HscCimLoaderData mLoaderData = null;

	//
	// constructor
	//
	HscCimObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	//
	// initialization
	//
	void initialize(String nsName) throws MalformedURLException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException {

		// retrieve data i.e. redhat jar class loader for further use
		mLoaderData = HscCimLoaderData.getCimLoaderData(nsName);

	}

	//
	// overwrite and use customer classloader to load the cim classes
	// 
	protected Class resolveClass(ObjectStreamClass v) throws IOException,
			ClassNotFoundException {

		System.out.println("v.getSerialVersionUID: " + v.getSerialVersionUID());
		System.out.println("v.getName(): " + v.getName() );
		return Class.forName(v.getName(), false, mLoaderData.getCimClassLoader());
	}

	//
	// convert event object from redhat objects to HSC objects
	//
	Object convertEvent(HSCEvent hscEvent) throws ObjectStreamException {
		com.ibm.hsc.indication.client.HSCEvent cimEvent;
		Object cimNew;
		Object cimOld;

		cimNew = convertCimInst(hscEvent.getNewObject());
		cimOld = convertCimInst(hscEvent.getOldObject());

		cimEvent = new com.ibm.hsc.indication.client.HSCEvent(hscEvent
				.getEventType(), hscEvent.getObjectType(), cimOld, cimNew,
				hscEvent.getTimestamp());
		return cimEvent;
	}

	//
	// convert a redhat cim instance to an HSC client object
	// 
	private Object convertCimInst(Object cimInst) throws ObjectStreamException {
		if (cimInst == null) {
			return null;
		}

		Vector vec = mLoaderData.getCimInstConvertor().convertCimInst(cimInst,
				mRpropFactory);
		return new RSerializableObject(
				"com.ibm.hsc.rep.client.RClientObject", null, vec).readResolve();
	}

}
