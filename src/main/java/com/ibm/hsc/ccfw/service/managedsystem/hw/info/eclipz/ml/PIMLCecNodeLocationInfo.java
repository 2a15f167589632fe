/*
 * Represents a CEC node's location as an enclosure that also carries a drawer position. The
 * constructor passes the location code structure to the enclosure superclass and keeps the drawer
 * position in this class. The position can be read back through its getter and is the only entry
 * in the trace attributes map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml;

import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PIEnclosureLocationInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FruLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLCecNodeLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLDrawerPosition;

import java.util.HashMap;
import java.util.Map;

public class PIMLCecNodeLocationInfo extends PIEnclosureLocationInfo implements MLCecNodeLocationInfo {
    /**
     * Assigned only in the constructor and never changed afterwards; the null initializer is
     * always overwritten, so this is null only when the caller passed null.
     */
    private MLDrawerPosition drawerPosition = null;

    /**
     * Creates a new PIMLCecNodeLocationInfo object.
     *
     * @param structure      the location code structure of the node
     * @param drawerPosition the drawer position of the node
     */
    public PIMLCecNodeLocationInfo(LocationCodeStructure structure, MLDrawerPosition drawerPosition) {
        // Java requires the superclass call first; the location code structure is stored by the
        // enclosure superclass, not here.
        super(structure);
        this.drawerPosition = drawerPosition;
    }
    
    
    public MLDrawerPosition getDrawerPosition() {
        return drawerPosition;
    }

	@Override
	public FruLocationInfo[] getFrus() {
		throw new UnsupportedOperationException(
				"The 'getFrus' method is not yet supported.");
	}

	@Override
	public String getDesc() {
		throw new UnsupportedOperationException(
				"The 'getDesc' method is not yet supported.");
	}

	@Override
	public LocalizableText getLocalizableDesc() {
		throw new UnsupportedOperationException(
				"The 'getLocalizableDesc' method is not yet supported.");
	}

	@Override
	public String getModel() {
		throw new UnsupportedOperationException(
				"The 'getModel' method is not yet supported.");
	}

	@Override
	public String getType() {
		throw new UnsupportedOperationException(
				"The 'getType' method is not yet supported.");
	}
	
	/**
	 * Builds a new raw HashMap on each call that holds only the drawer position under the key
	 * "drawerPosition". A null position is stored as a null value, which HashMap accepts.
	 */
	@Override
	public Map traceObjectAttributes() {
		Map tracedAttributes = new HashMap();
		tracedAttributes.put("drawerPosition", drawerPosition);
		return tracedAttributes;
	}
}
