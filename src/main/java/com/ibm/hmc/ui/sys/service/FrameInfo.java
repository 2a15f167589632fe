/*
 * Captures a frame's machine type, model, serial number and name at construction. Equality and
 * hashing use these four values in the same way as CecInfo, which lets CecInfo's HashSet merge
 * frames that report identical values.
 */
package com.ibm.hmc.ui.sys.service;

import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hsc.common.util.TraceUtilTraceable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class FrameInfo implements Serializable, TraceUtilTraceable {

    private String strMachineType = null;
    private String strModel = null;
    private String strSerialNumber = null;
    private String strName = null;

    /**
     * The values are read from the frame once; later changes to the CvFrame are not reflected
     * here.
     */
    public FrameInfo(CvFrame frame) {
        strMachineType = null;
        strModel = null;
        strSerialNumber = null;
        strName = null;
        strMachineType = frame.getMachineType();
        strModel = frame.getModel();
        strSerialNumber = frame.getSerialNumber();
        strName = frame.getName();
    }

    public String getMachineType() {
        return strMachineType;
    }

    public String getModel() {
        return strModel;
    }

    public String getSerialNumber() {
        return strSerialNumber;
    }

    public String getName() {
        return strName;
    }

    @Override
    public int hashCode() {
        // Hashes the toString text, which covers the four fields that equals compares, so equal
        // frames land in the same hash bucket.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if(obj instanceof FrameInfo) {
            FrameInfo other = (FrameInfo)obj;
            // All four strings must match; the name takes part as well as the type, model and
            // serial number.
            isEqual = strMachineType.equals(other.strMachineType) && strModel.equals(other.strModel) && strName.equals(other.strName) && strSerialNumber.equals(other.strSerialNumber);
        }
        return isEqual;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so the hash in hashCode is defined even when a field
        // is null.
        StringBuffer buffer = new StringBuffer(getClass().getName());
        buffer.append(": { machineType=");
        if(strMachineType != null)
            buffer.append(strMachineType);
        else
            buffer.append("null");
        buffer.append(", model=");
        if(strModel != null)
            buffer.append(strModel);
        else
            buffer.append("null");
        buffer.append(", serialNumber=");
        if(strSerialNumber != null)
            buffer.append(strSerialNumber);
        else
            buffer.append("null");
        buffer.append(", name=");
        if(strName != null)
            buffer.append(strName);
        else
            buffer.append("null");
        buffer.append(" }");
        return buffer.toString();
    }

    @Override
    public Map traceObjectAttributes() {
        // Traced in insertion order, name first, matching CecInfo's attribute order.
        LinkedHashMap attributes = new LinkedHashMap();
        attributes.put("strName", strName);
        attributes.put("strMachineType", strMachineType);
        attributes.put("strModel", strModel);
        attributes.put("strSerialNumber", strSerialNumber);
        return attributes;
    }
}
