package com.ibm.hmc.ui.sys.updates;

/**
 * Marker the licensed internal code update classes implement beside PIUpdateDefines and
 * FirmwareUpdateConstants. The classes that implement it read no ids through it today, so it
 * declares none.
 */
public interface PIUpdateErrorIds {
}
