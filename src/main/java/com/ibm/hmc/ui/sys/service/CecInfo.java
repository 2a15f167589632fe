/*
 * Captures a computer system's machine type, model, serial number and name at construction, along
 * with a FrameInfo for each of its frames. Equality compares the four strings, and the hash comes
 * from toString, which prints the same four, so frames affect neither. The frame set is kept
 * private and handed out only as copies.
 */
package com.ibm.hmc.ui.sys.service;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hsc.common.util.TraceUtilTraceable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CecInfo implements Serializable, TraceUtilTraceable {

    private String strMachineType = null;
    private String strModel = null;
    private String strSerialNumber = null;
    private String strName = null;
    /**
     * Null when the computer system returns no frame set; being a HashSet, frames whose FrameInfo
     * values are equal collapse into one entry.
     */
    private HashSet hsFrameInfo = null;

    public CecInfo(CvComputerSystem computerSystem) {
        strMachineType = null;
        strModel = null;
        strSerialNumber = null;
        strName = null;
        hsFrameInfo = null;
        strMachineType = computerSystem.getMachineType();
        strModel = computerSystem.getModel();
        strSerialNumber = computerSystem.getSerialNumber();
        strName = computerSystem.getName();
        Set frames = computerSystem.getFrames();
        if(frames != null) {
            hsFrameInfo = new HashSet(frames.size());            
            CvFrame frame;
            FrameInfo frameInfo;
            // The for-update clause adds each FrameInfo after the body has built it, so every
            // frame is read, wrapped and then added in that order.
            for(Iterator iterator = frames.iterator(); iterator.hasNext(); hsFrameInfo.add(frameInfo)) {
                frame = (CvFrame)iterator.next();
                frameInfo = new FrameInfo(frame);
            }

        }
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

    public Set getFrameInfo() {
        // Returns a new set each call, so changes to the result leave the stored frames untouched;
        // a null set stays null.
        return hsFrameInfo == null ? null : new HashSet(hsFrameInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the toString text, which holds the same four fields that equals compares, so
        // equal values give the same hash.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if(obj instanceof CecInfo) {
            CecInfo other = (CecInfo)obj;
            // Frames are not compared; two systems with the same four strings are equal even if
            // their frame sets differ.
            isEqual = strMachineType.equals(other.strMachineType) && strModel.equals(other.strModel) && strName.equals(other.strName) && strSerialNumber.equals(other.strSerialNumber);
        }
        return isEqual;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, giving text such as "...CecInfo: { machineType=null,
        // model=..., serialNumber=..., name=... }".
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
        // The frame set is traced as the stored set itself, not as a copy.
        LinkedHashMap attributes = new LinkedHashMap();
        attributes.put("strName", strName);
        attributes.put("strMachineType", strMachineType);
        attributes.put("strModel", strModel);
        attributes.put("strSerialNumber", strSerialNumber);
        attributes.put("hsFrameInfo", hsFrameInfo);
        return attributes;
    }
}
