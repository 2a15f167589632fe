package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Runs once, usually on its own thread, to start the service interfaces only after the framework
 * is ready.
 */
public class ServiceInterfaceInitializer implements Runnable {

    /////////////////////////
    // Runnable Interface Methods
    /////////////////////////
    public void run() {
        Trace.trace("SVCINTFT", "--> Entering ServiceInterfaceInitializer.run() method.");

        // Wait for all of the service interface towers to start up.
        Manager.getManager().waitForTowers();

        // Get the instance of the service interface object factory.
        ServiceInterfaceObjectFactoryImpl objectFactoryImpl = (ServiceInterfaceObjectFactoryImpl) ServiceInterfaceObjectFactoryImpl.getInstance();

        // Initialize the service interfaces through the service interface object factory.
        Trace.trace("SVCINTFT", "== ServiceInterfaceInitializer.run(): Initializing service interfaces.");
        // This must come after waitForTowers. Starting the interfaces earlier could reach towers
        // that are not yet up. The cast expects getInstance to return the implementation class, or
        // it fails with ClassCastException.
        objectFactoryImpl.initializeServiceInterfaces();

        Trace.trace("SVCINTFT", "<-- Leaving ServiceInterfaceInitializer.run() method.");
    }
}
