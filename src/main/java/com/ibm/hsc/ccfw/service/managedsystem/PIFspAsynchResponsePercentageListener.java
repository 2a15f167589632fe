/*
 * Marker listener interface that declares no methods and only extends EventListener.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.util.EventListener;

public interface PIFspAsynchResponsePercentageListener extends EventListener {

}
