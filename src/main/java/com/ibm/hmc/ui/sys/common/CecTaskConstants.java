package com.ibm.hmc.ui.sys.common;

/**
 * Marker the managed-system (CEC) tasks, their tasklets and panel beans implement. The classes
 * that implement it read no constants through it today, so it declares none.
 */
public interface CecTaskConstants {
}
