/*
 * Provides the English-locale copy of the object-manager error texts. ResourceBundle.getBundle
 * selects it for an English locale when given the CIMExceptionBundle base name, and it sets that
 * base class as its parent. A key absent here is then looked up in the base table before
 * MissingResourceException is thrown. The key constants repeat those of CIMExceptionBundle with
 * identical string values, so a constant from either class finds the same row. Lookup is by exact,
 * case-sensitive string, and the map is built from getContents once per bundle instance.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CIMExceptionBundle_en extends ListResourceBundle
    {
    public static final String myName = "com.ibm.hsc.common.bundles.CIMExceptionBundle_en";

    /**
     * Each constant's value equals its own name, so logging the key and displaying its text use
     * the same identifier.
     */
    public static final String DEFAULT="DEFAULT";
    public static final String PDEFAULT="PDEFAULT";;
    public static final String VER_ERROR="VER_ERROR";
    public static final String CIM_ERR_FAILED="CIM_ERR_FAILED";
    public static final String CIM_ERR_NOT_SUPPORTED="CIM_ERR_NOT_SUPPORTED";
    public static final String CIM_ERR_INVALID_PARAMETER="CIM_ERR_INVALID_PARAMETER";
    public static final String CIM_ERR_INVALID_NAMESPACE="CIM_ERR_INVALID_NAMESPACE";
    public static final String CIM_ERR_INVALID_CLASS="CIM_ERR_INVALID_CLASS";
    public static final String CIM_ERR_NOT_FOUND="CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_ALREADY_EXISTS="CIM_ERR_ALREADY_EXISTS";
    public static final String CIM_ERR_CLASS_HAS_CHILDREN="CIM_ERR_CLASS_HAS_CHILDREN";
    public static final String CIM_ERR_CLASS_HAS_INSTANCES="CIM_ERR_CLASS_HAS_INSTANCES";
    public static final String CIM_ERR_INVALID_QUERY="CIM_ERR_INVALID_QUERY";
    public static final String CIM_ERR_LOW_ON_MEMORY="CIM_ERR_LOW_ON_MEMORY";
    public static final String XMLERROR="XMLERROR";
    public static final String CIM_ERR_ACCESS_DENIED="CIM_ERR_ACCESS_DENIED";
    public static final String CIM_ERR_INVALID_SUPERCLASS="CIM_ERR_INVALID_SUPERCLASS";
    public static final String CIM_ERR_NO_SUCH_PROPERTY="CIM_ERR_NO_SUCH_PROPERTY";
    public static final String CIM_ERR_TYPE_MISMATCH="CIM_ERR_TYPE_MISMATCH";
    public static final String CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED="CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED";
    public static final String CIM_ERR_METHOD_NOT_AVAILABLE="CIM_ERR_METHOD_NOT_AVAILABLE";
    public static final String CIM_ERR_METHOD_NOT_FOUND="CIM_ERR_METHOD_NOT_FOUND";

    /**
     * Holds twenty-two rows, one for each constant above and none without a constant. Keeping the
     * keys in step with CIMExceptionBundle matters: a key renamed only here would find the base
     * table's text instead, and a key renamed only there would miss in both. A null key or text
     * makes the first lookup throw NullPointerException.
     */
    static final Object[][] _contents =
            {
                {DEFAULT, "An unknown error occurred while querying the object database." },
                {PDEFAULT, "An out-of-date error PDEFAULT occurred. Check with the product manufacturer." },
                {VER_ERROR, "A version mismatch occurred when connecting to the object database." },
                {CIM_ERR_FAILED, "A runtime error occurred while querying the object database." },
                {CIM_ERR_NOT_SUPPORTED, "The executed function is not supported by the object manager." },
                {CIM_ERR_INVALID_PARAMETER, "There was an invalid parameter passed when executing a function in the object database." },
                {CIM_ERR_INVALID_NAMESPACE, "The namespace was invalid when querying the object database." },
                {CIM_ERR_INVALID_CLASS, "The class was invalid when querying the object database." },
                {CIM_ERR_NOT_FOUND, "The object manager could not find the required object." },
                {CIM_ERR_ALREADY_EXISTS, "The required object already exists in the object database." },
                {CIM_ERR_CLASS_HAS_CHILDREN, "The required class has subclasses in the object database." },
                {CIM_ERR_CLASS_HAS_INSTANCES, "The required class has instances in the object database." },
                {CIM_ERR_INVALID_QUERY, "An invalid query of the object database was made." },
                {CIM_ERR_LOW_ON_MEMORY, "The object manager reached its memory limit." },
                {XMLERROR, "There was an XML parsing error while communicating with the object manager." },
                {CIM_ERR_ACCESS_DENIED, "There was no permission to execute the required function." },
                {CIM_ERR_INVALID_SUPERCLASS, "The super class was invalid when querying the object database." },
                {CIM_ERR_NO_SUCH_PROPERTY, "The required property does not exist." },
                {CIM_ERR_TYPE_MISMATCH, "There was a data type mismatch when executing a function in the object database." },
                {CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED, "The object manager could not recognize the query language." },
                {CIM_ERR_METHOD_NOT_AVAILABLE, "The invoked method was not available in the object database." },
                {CIM_ERR_METHOD_NOT_FOUND, "The invoked method was not found in the object database." }
            };
    private static ResourceBundle	_myResourceBundle = null;
    /**
     * Hands back the same static array each time, not a copy, so changing its contents would
     * affect every bundle built from it later.
     */
    public Object[][] getContents()	{ return _contents; }
    /**
     * Returns this variant's name, suffix included, which is not the base name getBundle uses to
     * locate it.
     */
    public static String getName()	{ return myName; }
	}
