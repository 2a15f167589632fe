package com.ibm.hsc.indication.client.redhat;

import com.ibm.hsc.cim.provider.rs6k.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCSocket;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;

public class HscRHSocket extends HSCSocket {
	//
	// constructor
	//
	public HscRHSocket(Socket socket, boolean server, String nsName)
			throws IOException, MalformedURLException, ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		super(socket, server);
		
		// set up the redhat class loader data for the namespace
		((HscCimObjectInputStream) mIs).initialize(nsName);
	}
	
	//
	// overwrite mIs to get new mIs
	//
	protected void createObjectInputStream() throws IOException {
		// The constructor and readObject cast mIs to HscCimObjectInputStream, so this override
		// must keep creating that type.
		mIs = new HscCimObjectInputStream(mSIs);
	}

	//
	// overwritten to convert redhat events to HSC events
	//
	public Object readObject() throws IOException {

		Object obj = super.readObject();

		// Only HSCEvent objects go through the stream's conversion. Any other object is returned
		// as read.
		if (obj instanceof HSCEvent) {
			// if it is an indication which means we have to convert the class
			// objects
			return ((HscCimObjectInputStream) mIs).convertEvent((HSCEvent) obj);
		}

		return obj;
	}

}
