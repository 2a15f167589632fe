package com.ibm.hsc.indication.client.redhat;

import com.ibm.hsc.rep.serialization.RSerPropFactoryIntf;

import java.util.Vector;

/**
 * Turns a CIM instance of the CIM client library loaded by HscCimClassLoader into the property
 * values of a repository client object. The implementation is loaded from that library's
 * companion jar (com.ibm.hsc.indication.client.redhatcomp.HscCimInstConvertor).
 */
public interface HscCimInstConvertorIntf {

    /**
     * The CIM namespace the instances come from.
     */
    public void setNameSpace(String nameSpace);

    /**
     * @param cimInst the CIM instance
     * @param propFactory makes the serializable property values
     * @return the serialized properties of the client object
     */
    public Vector convertCimInst(Object cimInst, RSerPropFactoryIntf propFactory);
}
