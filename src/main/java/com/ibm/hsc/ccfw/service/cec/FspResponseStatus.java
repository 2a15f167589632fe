/*
 * Maps numeric response status codes to shared singleton objects, each pairing a code with a
 * localizable message, and turns a status into display text for a command result. Callers get
 * instances through valueOf, which walks an if-else chain over the predefined constants. For a
 * code with no constant, valueOf builds a new instance carrying the unknown-status text.
 * getStatusMessage then formats that text with MessageFormat, using the command string and, for
 * some codes, values read from the result's PropertyBean. readResolve sends deserialized objects
 * back through valueOf, so known codes come back as the shared constants, while hashCode, toString
 * and the trace hooks expose the numeric code.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances are created only by the private constructor, either for the static constants below or
 * in valueOf's fallback branch. equals is not overridden, so equality is identity: two instances
 * with the same code are equal only when they are the same constant. Two fallback lookups of one
 * unlisted code therefore give two unequal objects, though hashCode and compareTo treat them
 * alike. traceObjectAttributes is the method that fulfils TraceUtilTraceable.
 */
public class FspResponseStatus
	implements Comparable, Serializable, TraceUtilTraceable
{
	/**
	 * Each constant pairs one code with the PICmText field of the same suffix, and the codes are
	 * sparse (0x0002, 0x000A, 0x000B and 0x0024 have none, for example). A constant added here is
	 * not reachable by code until a matching branch is added in valueOf. Without that branch,
	 * valueOf returns a new instance with the unknown text instead of the constant, and
	 * readResolve no longer maps a deserialized copy back to it.
	 */
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0000 = new FspResponseStatus (0x0000, PICmText.FSP_RESPONSE_STATUS_0x0000);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0001 = new FspResponseStatus (0x0001, PICmText.FSP_RESPONSE_STATUS_0x0001);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0003 = new FspResponseStatus (0x0003, PICmText.FSP_RESPONSE_STATUS_0x0003);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0004 = new FspResponseStatus (0x0004, PICmText.FSP_RESPONSE_STATUS_0x0004);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0005 = new FspResponseStatus (0x0005, PICmText.FSP_RESPONSE_STATUS_0x0005);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0006 = new FspResponseStatus (0x0006, PICmText.FSP_RESPONSE_STATUS_0x0006);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0007 = new FspResponseStatus (0x0007, PICmText.FSP_RESPONSE_STATUS_0x0007);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0008 = new FspResponseStatus (0x0008, PICmText.FSP_RESPONSE_STATUS_0x0008);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0009 = new FspResponseStatus (0x0009, PICmText.FSP_RESPONSE_STATUS_0x0009);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x000C = new FspResponseStatus (0x000C, PICmText.FSP_RESPONSE_STATUS_0x000C);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x000D = new FspResponseStatus (0x000D, PICmText.FSP_RESPONSE_STATUS_0x000D);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x000E = new FspResponseStatus (0x000E, PICmText.FSP_RESPONSE_STATUS_0x000E);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x000F = new FspResponseStatus (0x000F, PICmText.FSP_RESPONSE_STATUS_0x000F);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0010 = new FspResponseStatus (0x0010, PICmText.FSP_RESPONSE_STATUS_0x0010);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0011 = new FspResponseStatus (0x0011, PICmText.FSP_RESPONSE_STATUS_0x0011);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0012 = new FspResponseStatus (0x0012, PICmText.FSP_RESPONSE_STATUS_0x0012);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0013 = new FspResponseStatus (0x0013, PICmText.FSP_RESPONSE_STATUS_0x0013);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0014 = new FspResponseStatus (0x0014, PICmText.FSP_RESPONSE_STATUS_0x0014);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0015 = new FspResponseStatus (0x0015, PICmText.FSP_RESPONSE_STATUS_0x0015);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0016 = new FspResponseStatus (0x0016, PICmText.FSP_RESPONSE_STATUS_0x0016);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0017 = new FspResponseStatus (0x0017, PICmText.FSP_RESPONSE_STATUS_0x0017);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0018 = new FspResponseStatus (0x0018, PICmText.FSP_RESPONSE_STATUS_0x0018);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0019 = new FspResponseStatus (0x0019, PICmText.FSP_RESPONSE_STATUS_0x0019);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001A = new FspResponseStatus (0x001A, PICmText.FSP_RESPONSE_STATUS_0x001A);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001B = new FspResponseStatus (0x001B, PICmText.FSP_RESPONSE_STATUS_0x001B);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001C = new FspResponseStatus (0x001C, PICmText.FSP_RESPONSE_STATUS_0x001C);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001D = new FspResponseStatus (0x001D, PICmText.FSP_RESPONSE_STATUS_0x001D);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001E = new FspResponseStatus (0x001E, PICmText.FSP_RESPONSE_STATUS_0x001E);  
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x001F = new FspResponseStatus (0x001F, PICmText.FSP_RESPONSE_STATUS_0x001F); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0020 = new FspResponseStatus (0x0020, PICmText.FSP_RESPONSE_STATUS_0x0020); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0021 = new FspResponseStatus (0x0021, PICmText.FSP_RESPONSE_STATUS_0x0021); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0022 = new FspResponseStatus (0x0022, PICmText.FSP_RESPONSE_STATUS_0x0022); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0023 = new FspResponseStatus (0x0023, PICmText.FSP_RESPONSE_STATUS_0x0023); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0025 = new FspResponseStatus (0x0025, PICmText.FSP_RESPONSE_STATUS_0x0025); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0026 = new FspResponseStatus (0x0026, PICmText.FSP_RESPONSE_STATUS_0x0026); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0027 = new FspResponseStatus (0x0027, PICmText.FSP_RESPONSE_STATUS_0x0027); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0028 = new FspResponseStatus (0x0028, PICmText.FSP_RESPONSE_STATUS_0x0028); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0029 = new FspResponseStatus (0x0029, PICmText.FSP_RESPONSE_STATUS_0x0029); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x002E = new FspResponseStatus (0x002E, PICmText.FSP_RESPONSE_STATUS_0x002E); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x002F = new FspResponseStatus (0x002F, PICmText.FSP_RESPONSE_STATUS_0x002F); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0030 = new FspResponseStatus (0x0030, PICmText.FSP_RESPONSE_STATUS_0x0030); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0031 = new FspResponseStatus (0x0031, PICmText.FSP_RESPONSE_STATUS_0x0031); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0032 = new FspResponseStatus (0x0032, PICmText.FSP_RESPONSE_STATUS_0x0032); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0033 = new FspResponseStatus (0x0033, PICmText.FSP_RESPONSE_STATUS_0x0033); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0034 = new FspResponseStatus (0x0034, PICmText.FSP_RESPONSE_STATUS_0x0034); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0040 = new FspResponseStatus (0x0040, PICmText.FSP_RESPONSE_STATUS_0x0040); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0041 = new FspResponseStatus (0x0041, PICmText.FSP_RESPONSE_STATUS_0x0041); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0042 = new FspResponseStatus (0x0042, PICmText.FSP_RESPONSE_STATUS_0x0042); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0043 = new FspResponseStatus (0x0043, PICmText.FSP_RESPONSE_STATUS_0x0043); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x004F = new FspResponseStatus (0x004F, PICmText.FSP_RESPONSE_STATUS_0x004F);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0050 = new FspResponseStatus (0x0050, PICmText.FSP_RESPONSE_STATUS_0x0050); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0051 = new FspResponseStatus (0x0051, PICmText.FSP_RESPONSE_STATUS_0x0051); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0052 = new FspResponseStatus (0x0052, PICmText.FSP_RESPONSE_STATUS_0x0052); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0053 = new FspResponseStatus (0x0053, PICmText.FSP_RESPONSE_STATUS_0x0053); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0054 = new FspResponseStatus (0x0054, PICmText.FSP_RESPONSE_STATUS_0x0054); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0055 = new FspResponseStatus (0x0055, PICmText.FSP_RESPONSE_STATUS_0x0055); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0056 = new FspResponseStatus (0x0056, PICmText.FSP_RESPONSE_STATUS_0x0056); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0057 = new FspResponseStatus (0x0057, PICmText.FSP_RESPONSE_STATUS_0x0057); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0058 = new FspResponseStatus (0x0058, PICmText.FSP_RESPONSE_STATUS_0x0058); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0059 = new FspResponseStatus (0x0059, PICmText.FSP_RESPONSE_STATUS_0x0059); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005A = new FspResponseStatus (0x005A, PICmText.FSP_RESPONSE_STATUS_0x005A); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005B = new FspResponseStatus (0x005B, PICmText.FSP_RESPONSE_STATUS_0x005B); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005C = new FspResponseStatus (0x005C, PICmText.FSP_RESPONSE_STATUS_0x005C); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005D = new FspResponseStatus (0x005D, PICmText.FSP_RESPONSE_STATUS_0x005D); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005E = new FspResponseStatus (0x005E, PICmText.FSP_RESPONSE_STATUS_0x005E); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x005F = new FspResponseStatus (0x005F, PICmText.FSP_RESPONSE_STATUS_0x005F); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0060 = new FspResponseStatus (0x0060, PICmText.FSP_RESPONSE_STATUS_0x0060); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0061 = new FspResponseStatus (0x0061, PICmText.FSP_RESPONSE_STATUS_0x0061); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0062 = new FspResponseStatus (0x0062, PICmText.FSP_RESPONSE_STATUS_0x0062); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0063 = new FspResponseStatus (0x0063, PICmText.FSP_RESPONSE_STATUS_0x0063); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0064 = new FspResponseStatus (0x0064, PICmText.FSP_RESPONSE_STATUS_0x0064); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0065 = new FspResponseStatus (0x0065, PICmText.FSP_RESPONSE_STATUS_0x0065); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0069 = new FspResponseStatus (0x0069, PICmText.FSP_RESPONSE_STATUS_0x0069); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0070 = new FspResponseStatus (0x0070, PICmText.FSP_RESPONSE_STATUS_0x0070); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00BF = new FspResponseStatus (0x00BF, PICmText.FSP_RESPONSE_STATUS_0x00BF); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C0 = new FspResponseStatus (0x00C0, PICmText.FSP_RESPONSE_STATUS_0x00C0); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C1 = new FspResponseStatus (0x00C1, PICmText.FSP_RESPONSE_STATUS_0x00C1); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C2 = new FspResponseStatus (0x00C2, PICmText.FSP_RESPONSE_STATUS_0x00C2); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C3 = new FspResponseStatus (0x00C3, PICmText.FSP_RESPONSE_STATUS_0x00C3); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C4 = new FspResponseStatus (0x00C4, PICmText.FSP_RESPONSE_STATUS_0x00C4); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C5 = new FspResponseStatus (0x00C5, PICmText.FSP_RESPONSE_STATUS_0x00C5); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C6 = new FspResponseStatus (0x00C6, PICmText.FSP_RESPONSE_STATUS_0x00C6); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C7 = new FspResponseStatus (0x00C7, PICmText.FSP_RESPONSE_STATUS_0x00C7); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C8 = new FspResponseStatus (0x00C8, PICmText.FSP_RESPONSE_STATUS_0x00C8); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00C9 = new FspResponseStatus (0x00C9, PICmText.FSP_RESPONSE_STATUS_0x00C9); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CA = new FspResponseStatus (0x00CA, PICmText.FSP_RESPONSE_STATUS_0x00CA); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CB = new FspResponseStatus (0x00CB, PICmText.FSP_RESPONSE_STATUS_0x00CB); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CC = new FspResponseStatus (0x00CC, PICmText.FSP_RESPONSE_STATUS_0x00CC); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CD = new FspResponseStatus (0x00CD, PICmText.FSP_RESPONSE_STATUS_0x00CD); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CE = new FspResponseStatus (0x00CE, PICmText.FSP_RESPONSE_STATUS_0x00CE); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00CF = new FspResponseStatus (0x00CF, PICmText.FSP_RESPONSE_STATUS_0x00CF); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00D1 = new FspResponseStatus (0x00D1, PICmText.FSP_RESPONSE_STATUS_0x00D1); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00D2 = new FspResponseStatus (0x00D2, PICmText.FSP_RESPONSE_STATUS_0x00D2); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00EE = new FspResponseStatus (0x00EE, PICmText.FSP_RESPONSE_STATUS_0x00EE); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00F0 = new FspResponseStatus (0x00F0, PICmText.FSP_RESPONSE_STATUS_0x00F0); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00F1 = new FspResponseStatus (0x00F1, PICmText.FSP_RESPONSE_STATUS_0x00F1); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00FA = new FspResponseStatus (0x00FA, PICmText.FSP_RESPONSE_STATUS_0x00FA); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00FB = new FspResponseStatus (0x00FB, PICmText.FSP_RESPONSE_STATUS_0x00FB); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00FC = new FspResponseStatus (0x00FC, PICmText.FSP_RESPONSE_STATUS_0x00FC); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00FE = new FspResponseStatus (0x00FE, PICmText.FSP_RESPONSE_STATUS_0x00FE); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x00FF = new FspResponseStatus (0x00FF, PICmText.FSP_RESPONSE_STATUS_0x00FF); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0100 = new FspResponseStatus (0x0100, PICmText.FSP_RESPONSE_STATUS_0x0100); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0101 = new FspResponseStatus (0x0101, PICmText.FSP_RESPONSE_STATUS_0x0101); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0102 = new FspResponseStatus (0x0102, PICmText.FSP_RESPONSE_STATUS_0x0102); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0103 = new FspResponseStatus (0x0103, PICmText.FSP_RESPONSE_STATUS_0x0103); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0104 = new FspResponseStatus (0x0104, PICmText.FSP_RESPONSE_STATUS_0x0104); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0105 = new FspResponseStatus (0x0105, PICmText.FSP_RESPONSE_STATUS_0x0105); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0106 = new FspResponseStatus (0x0106, PICmText.FSP_RESPONSE_STATUS_0x0106); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0200 = new FspResponseStatus (0x0200, PICmText.FSP_RESPONSE_STATUS_0x0200); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0201 = new FspResponseStatus (0x0201, PICmText.FSP_RESPONSE_STATUS_0x0201); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0202 = new FspResponseStatus (0x0202, PICmText.FSP_RESPONSE_STATUS_0x0202); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0203 = new FspResponseStatus (0x0203, PICmText.FSP_RESPONSE_STATUS_0x0203); 
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0300 = new FspResponseStatus (0x0300, PICmText.FSP_RESPONSE_STATUS_0x0300);  
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0301 = new FspResponseStatus (0x0301, PICmText.FSP_RESPONSE_STATUS_0x0301);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0302 = new FspResponseStatus (0x0302, PICmText.FSP_RESPONSE_STATUS_0x0302);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0303 = new FspResponseStatus (0x0303, PICmText.FSP_RESPONSE_STATUS_0x0303);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0304 = new FspResponseStatus (0x0304, PICmText.FSP_RESPONSE_STATUS_0x0304);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0305 = new FspResponseStatus (0x0305, PICmText.FSP_RESPONSE_STATUS_0x0305);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0306 = new FspResponseStatus (0x0306, PICmText.FSP_RESPONSE_STATUS_0x0306);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0307 = new FspResponseStatus (0x0307, PICmText.FSP_RESPONSE_STATUS_0x0307);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0308 = new FspResponseStatus (0x0308, PICmText.FSP_RESPONSE_STATUS_0x0308);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0309 = new FspResponseStatus (0x0309, PICmText.FSP_RESPONSE_STATUS_0x0309);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030A = new FspResponseStatus (0x030A, PICmText.FSP_RESPONSE_STATUS_0x030A);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030B = new FspResponseStatus (0x030B, PICmText.FSP_RESPONSE_STATUS_0x030B);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030C = new FspResponseStatus (0x030C, PICmText.FSP_RESPONSE_STATUS_0x030C);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030D = new FspResponseStatus (0x030D, PICmText.FSP_RESPONSE_STATUS_0x030D);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030E = new FspResponseStatus (0x030E, PICmText.FSP_RESPONSE_STATUS_0x030E);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x030F = new FspResponseStatus (0x030F, PICmText.FSP_RESPONSE_STATUS_0x030F);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0310 = new FspResponseStatus (0x0310, PICmText.FSP_RESPONSE_STATUS_0x0310);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0311 = new FspResponseStatus (0x0311, PICmText.FSP_RESPONSE_STATUS_0x0311);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0312 = new FspResponseStatus (0x0312, PICmText.FSP_RESPONSE_STATUS_0x0312);
	public static final FspResponseStatus FSP_RESPONSE_STATUS_0x0315 = new FspResponseStatus (0x0315, PICmText.FSP_RESPONSE_STATUS_0x0315);
	/**
	 * Integer.MAX_VALUE gives this constant an id that lies outside the listed codes. No branch in
	 * valueOf tests for that id, so valueOf(Integer.MAX_VALUE) returns a new instance with the
	 * same code and text rather than this object. It shares its text object with valueOf's
	 * fallback instances, and getStatusMessage relies on that when it tests ltStatusMsg by
	 * reference.
	 */
	public static final FspResponseStatus FSP_RESPONSE_STATUS_UNKNOWN = new FspResponseStatus (Integer.MAX_VALUE, PICmText.FSP_RESPONSE_STATUS_UNKNOWN);	

	/**
	 * Static fields initialize in textual order, so every constant above is constructed while
	 * TRACE_UTIL is still null. The constructor must therefore not trace. The methods below use
	 * this field for level-1 single-line records.
	 */
	private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
    /**
     * Passed as the mask argument of every trace call in this class, so all of this class's trace
     * records carry the same value.
     */
    private static final String TRACE_MASKT = "XRVAPDCT";	
		
	/**
	 * The numeric code, assigned only in the constructor. hashCode, toString, getStatusMessage and
	 * the trace map all read it. It is part of the serialized form and is the only input
	 * readResolve uses to find the canonical instance.
	 */
	private int iFspResponseStatus;
	/**
	 * Serves as the MessageFormat pattern in getStatusMessage, which also compares it by reference
	 * with PICmText.FSP_RESPONSE_STATUS_UNKNOWN. It must therefore hold that same object, not an
	 * equal copy, for unlisted codes to get their two-argument message. readResolve preserves this
	 * after deserialization by swapping in an instance from valueOf.
	 */
	private LocalizableText ltStatusMsg = null;

	/**
	 * Private, so only this class creates instances. Both values are stored as given with no
	 * validation, so a null text is accepted here and fails only later, when getStatusMessage or
	 * traceObjectAttributes calls toString on it.
	 */
	private FspResponseStatus (int iFspResponseStatus, LocalizableText ltStatusMsg)
	{
		this.iFspResponseStatus = iFspResponseStatus;
		this.ltStatusMsg = ltStatusMsg;
	}

	/**
	 * Returns the raw code; for example, FSP_RESPONSE_STATUS_0x001F returns 31.
	 */
	public int getFspResponseStatusId()
	{
		// The trace record uses the '<> ' marker with the boxed return value and is written on
		// every call. That includes the calls getStatusMessage makes on the 0x001F and 0x0302
		// constants, so each getStatusMessage call adds one or two of these records.
		TRACE_UTIL.traceMethod (1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE, "FspResponseStatus", "getFspResponseStatusId", new Integer(this.iFspResponseStatus));		
		return this.iFspResponseStatus;
	}
		
	/**
	 * Builds the class name, a colon and the code in decimal between double quotes. For 0x001F the
	 * result is the class name followed by :FspResponseStatusId="31". The message text is left
	 * out, so two instances with the same code print identically, which compareTo relies on.
	 */
	public String toString ()
		{
			// The leading class name is the same for every instance of this class, so when two
			// statuses are compared as strings only the digits after the prefix can make them
			// differ.
			StringBuffer sb = new StringBuffer (getClass().getName()).append (":");
			sb.append ("FspResponseStatusId=\"").append(this.iFspResponseStatus).append("\"");
			return sb.toString();
		}	

	/**
	 * Uses the code itself as the hash, so the predefined constants, whose codes are all distinct,
	 * never share a hash value. Because equals is identity-based, a hash-based collection still
	 * keeps a fallback instance and another instance with the same code as separate keys.
	 */
	public int hashCode () {
		return this.iFspResponseStatus;
	}

	/**
	 * The implementation of this method does not check whether or not the FspResponseStatus 
	 * objects are part of the system.
	 */
	public int compareTo (Object o)
	{
		if (!(o instanceof FspResponseStatus)) {
			// Reached for a null argument as well, since instanceof is false for null, so null
			// fails here with a NullPointerException from o.getClass().
			StringBuffer sb = new StringBuffer ("The input object class=").append(o.getClass().getName()).append (" is not an instance of ").append(getClass().getName());
		}
			
		// Orders by comparing toString results as text, so codes sort by their decimal digits
		// character by character, not by numeric value. For example, 0x0010 (16) and 0x0009 (9)
		// first differ at '1' versus '9', so 0x0010 sorts before 0x0009. Two distinct instances
		// with the same code compare as 0. Objects of other classes reach this line too and are
		// compared by their own toString text.
		return this.toString().compareTo (o.toString());
	}
		
	/**
	 * Returns the shared constant for a listed code. For any other int, including negatives and
	 * Integer.MAX_VALUE, it allocates a new instance holding that code and the unknown text, so
	 * each unlisted lookup creates a separate object. Entry and exit are traced with the '-> ' and
	 * '<- ' markers.
	 */
	public static final FspResponseStatus valueOf (int iFspResponseStatus)
	{
        // The entry record pairs the parameter name with its boxed value, in parallel arrays of
        // equal length.
        TRACE_UTIL.traceMethod (1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "FspResponseStatus", 
                                "valueOf", new String[] {"iFspResponseStatus"}, new Object[] {new Integer(iFspResponseStatus)}, TraceUtilVoid.INSTANCE);
		// Starts as null, but every branch of the chain below assigns it, so it holds an instance
		// by the time it is traced and returned.
		FspResponseStatus fspResponseStatus = null;
                        		
			// Runs linear equality tests in ascending code order, and the first match wins; since
			// all listed codes differ, at most one branch can match. Worked case: 0x0024 (36)
			// fails every test because the list jumps from 0x0023 to 0x0025, so it reaches the
			// final else and gets a new instance with code 36 and the unknown text. A lookup of
			// 0x0315 passes through every earlier test before it matches.
			if      (iFspResponseStatus == 0x0000) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0000;
			else if (iFspResponseStatus == 0x0001) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0001;
			else if (iFspResponseStatus == 0x0003) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0003;
			else if (iFspResponseStatus == 0x0004) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0004;
			else if (iFspResponseStatus == 0x0005) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0005;
			else if (iFspResponseStatus == 0x0006) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
			else if (iFspResponseStatus == 0x0007) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0007;
			else if (iFspResponseStatus == 0x0008) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0008;
			else if (iFspResponseStatus == 0x0009) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0009;
			else if (iFspResponseStatus == 0x000C) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x000C;
			else if (iFspResponseStatus == 0x000D) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x000D;
			else if (iFspResponseStatus == 0x000E) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x000E;
			else if (iFspResponseStatus == 0x000F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x000F;
			else if (iFspResponseStatus == 0x0010) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0010;
			else if (iFspResponseStatus == 0x0011) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0011;
			else if (iFspResponseStatus == 0x0012) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0012;
			else if (iFspResponseStatus == 0x0013) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0013;
			else if (iFspResponseStatus == 0x0014) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0014;
			else if (iFspResponseStatus == 0x0015) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0015;
			else if (iFspResponseStatus == 0x0016) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0016;
			else if (iFspResponseStatus == 0x0017) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0017;
			else if (iFspResponseStatus == 0x0018) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0018;
			else if (iFspResponseStatus == 0x0019) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0019;
			else if (iFspResponseStatus == 0x001A) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001A;
			else if (iFspResponseStatus == 0x001B) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001B;
			else if (iFspResponseStatus == 0x001C) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001C;
			else if (iFspResponseStatus == 0x001D) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001D;
			else if (iFspResponseStatus == 0x001E) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001E;
			else if (iFspResponseStatus == 0x001F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x001F;
			else if (iFspResponseStatus == 0x0020) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0020;
			else if (iFspResponseStatus == 0x0021) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0021;
			else if (iFspResponseStatus == 0x0022) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0022;
			else if (iFspResponseStatus == 0x0023) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0023;
			else if (iFspResponseStatus == 0x0025) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0025;
			else if (iFspResponseStatus == 0x0026) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0026;
			else if (iFspResponseStatus == 0x0027) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0027;
			else if (iFspResponseStatus == 0x0028) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0028;
			else if (iFspResponseStatus == 0x0029) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0029;
			else if (iFspResponseStatus == 0x002E) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x002E;
			else if (iFspResponseStatus == 0x002F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x002F;
			else if (iFspResponseStatus == 0x0030) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0030;
			else if (iFspResponseStatus == 0x0031) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0031;
			else if (iFspResponseStatus == 0x0032) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0032;
			else if (iFspResponseStatus == 0x0033) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0033;
			else if (iFspResponseStatus == 0x0034) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0034;
			else if (iFspResponseStatus == 0x0040) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0040;
			else if (iFspResponseStatus == 0x0041) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0041;
			else if (iFspResponseStatus == 0x0042) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0042;
			else if (iFspResponseStatus == 0x0043) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0043;
			else if (iFspResponseStatus == 0x004F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x004F;
			else if (iFspResponseStatus == 0x0050) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0050;
			else if (iFspResponseStatus == 0x0051) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0051;
			else if (iFspResponseStatus == 0x0052) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0052;
			else if (iFspResponseStatus == 0x0053) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0053;
			else if (iFspResponseStatus == 0x0054) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0054;
			else if (iFspResponseStatus == 0x0055) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0055;
			else if (iFspResponseStatus == 0x0056) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0056;
			else if (iFspResponseStatus == 0x0057) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0057;
			else if (iFspResponseStatus == 0x0058) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0058;
			else if (iFspResponseStatus == 0x0059) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0059;
			else if (iFspResponseStatus == 0x005A) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005A;
			else if (iFspResponseStatus == 0x005B) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005B;
			else if (iFspResponseStatus == 0x005C) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005C;
			else if (iFspResponseStatus == 0x005D) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005D;
			else if (iFspResponseStatus == 0x005E) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005E;
			else if (iFspResponseStatus == 0x005F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x005F;
			else if (iFspResponseStatus == 0x0060) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0060;
			else if (iFspResponseStatus == 0x0061) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0061;
			else if (iFspResponseStatus == 0x0062) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0062;
			else if (iFspResponseStatus == 0x0063) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0063;
			else if (iFspResponseStatus == 0x0064) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0064;
			else if (iFspResponseStatus == 0x0065) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0065;
			else if (iFspResponseStatus == 0x0069) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0069;
			else if (iFspResponseStatus == 0x0070) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0070;
			else if (iFspResponseStatus == 0x00BF) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00BF;
			else if (iFspResponseStatus == 0x00C0) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C0;
			else if (iFspResponseStatus == 0x00C1) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C1;
			else if (iFspResponseStatus == 0x00C2) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C2;
			else if (iFspResponseStatus == 0x00C3) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C3;
			else if (iFspResponseStatus == 0x00C4) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C4;
			else if (iFspResponseStatus == 0x00C5) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C5;
			else if (iFspResponseStatus == 0x00C6) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C6;
			else if (iFspResponseStatus == 0x00C7) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C7;
			else if (iFspResponseStatus == 0x00C8) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C8;
			else if (iFspResponseStatus == 0x00C9) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00C9;
			else if (iFspResponseStatus == 0x00CA) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CA;
			else if (iFspResponseStatus == 0x00CB) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CB;
			else if (iFspResponseStatus == 0x00CC) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CC;
			else if (iFspResponseStatus == 0x00CD) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CD;
			else if (iFspResponseStatus == 0x00CE) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CE;
			else if (iFspResponseStatus == 0x00CF) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00CF;
			else if (iFspResponseStatus == 0x00D1) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00D1;
			else if (iFspResponseStatus == 0x00D2) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00D2;
			else if (iFspResponseStatus == 0x00EE) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00EE;
			else if (iFspResponseStatus == 0x00F0) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00F0;
			else if (iFspResponseStatus == 0x00F1) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00F1;
			else if (iFspResponseStatus == 0x00FA) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00FA;
			else if (iFspResponseStatus == 0x00FB) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00FB;
			else if (iFspResponseStatus == 0x00FC) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00FC;
			else if (iFspResponseStatus == 0x00FE) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00FE;
			else if (iFspResponseStatus == 0x00FF) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x00FF;
			else if (iFspResponseStatus == 0x0100) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0100;
			else if (iFspResponseStatus == 0x0101) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0101;
			else if (iFspResponseStatus == 0x0102) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0102;
			else if (iFspResponseStatus == 0x0103) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0103;
			else if (iFspResponseStatus == 0x0104) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0104;
			else if (iFspResponseStatus == 0x0105) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0105;
			else if (iFspResponseStatus == 0x0106) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0106;
			else if (iFspResponseStatus == 0x0200) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0200;
			else if (iFspResponseStatus == 0x0201) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0201;
			else if (iFspResponseStatus == 0x0202) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0202;
			else if (iFspResponseStatus == 0x0203) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0203;
			else if (iFspResponseStatus == 0x0300) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0300;
			else if (iFspResponseStatus == 0x0301) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0301;
			else if (iFspResponseStatus == 0x0302) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0302;
			else if (iFspResponseStatus == 0x0303) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0303;
			else if (iFspResponseStatus == 0x0304) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0304;
			else if (iFspResponseStatus == 0x0305) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0305;
			else if (iFspResponseStatus == 0x0306) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0306;
			else if (iFspResponseStatus == 0x0307) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0307;
			else if (iFspResponseStatus == 0x0308) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0308;
			else if (iFspResponseStatus == 0x0309) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0309;
			else if (iFspResponseStatus == 0x030A) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030A;
			else if (iFspResponseStatus == 0x030B) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030B;
			else if (iFspResponseStatus == 0x030C) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030C;
			else if (iFspResponseStatus == 0x030D) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030D;
			else if (iFspResponseStatus == 0x030E) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030E;
			else if (iFspResponseStatus == 0x030F) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x030F;
			else if (iFspResponseStatus == 0x0310) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0310;
			else if (iFspResponseStatus == 0x0311) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0311;
			else if (iFspResponseStatus == 0x0312) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0312;
			else if (iFspResponseStatus == 0x0315) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0315;
			else		                       fspResponseStatus = new FspResponseStatus (iFspResponseStatus, PICmText.FSP_RESPONSE_STATUS_UNKNOWN);
		// Written after the chain on every path, so each valueOf call produces one entry record
		// and one exit record. The exit record carries the object actually returned.
		TRACE_UTIL.traceMethod (1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "FspResponseStatus", "valueOf", fspResponseStatus);		
		return fspResponseStatus;			
	}

	public static final boolean isFspResponseStatus (int iFspResponseStatus) {
		return (FspResponseStatus.valueOf (iFspResponseStatus) != null);
	}

	/**
	 * Java serialization calls this after an object is read and uses the returned object in place
	 * of the deserialized one. Because the code is looked up through valueOf, a stream holding
	 * code 0x001F resolves to FSP_RESPONSE_STATUS_0x001F itself, so reference comparisons and the
	 * text-identity test in getStatusMessage still work after a round trip. An unlisted code
	 * resolves to a new fallback instance with the unknown text, whatever text the stream held.
	 */
	public Object readResolve() throws ObjectStreamException
	{
		// Only the code read from the stream matters here; the deserialized ltStatusMsg is dropped
		// together with the deserialized object.
		FspResponseStatus fspRs = FspResponseStatus.valueOf (this.iFspResponseStatus);
	
		if (fspRs == null) {
			throw new InvalidObjectException (new StringBuffer ().append ("The FspResponseStatus object with ").append ("FSP response status=").append (this.iFspResponseStatus).append (" does not exist.").toString ());
		}
	
		// Returning the looked-up instance rather than this is what makes the replacement take
		// effect.
		return fspRs;
	}	
	
	/**
	 * Convenience overload that takes the command string and PropertyBean from the result and
	 * delegates to the other overload. A null commandResult throws a NullPointerException at the
	 * first call on it.
	 */
	public String getStatusMessage (PICmCommandResult commandResult)
	{
		PropertyBean pb = null;
				
		// getPropertyBean is called once and its result is passed straight on. A null bean is not
		// checked here; it reaches the delegate, which throws IllegalArgumentException.
		pb = 	commandResult.getPropertyBean();		 
		// The command string becomes argument {0} in every pattern the delegate formats.
		return 			this.getStatusMessage (commandResult.getConcurrentMaintenanceCommand(), pb);
	}	
	
	/**
	 * Chooses the MessageFormat arguments by status, and {0} is always the command string. Codes
	 * 0x001F and 0x0302 add the lock owner id as {1} and the location code as {2}. An instance
	 * carrying the unknown text adds its code in decimal as {1}, and every other status passes
	 * only {0}. A null PropertyBean throws IllegalArgumentException before any text is used, even
	 * for statuses whose message reads nothing from the bean.
	 */
	public String getStatusMessage (String concurrentMaintenanceCommand, PropertyBean pb)
	{
                        // Assigned in each formatting branch, and MessageFormat.format returns a
                        // string, so the method returns a non-null result on every path that does
                        // not throw.
                        String statusMsg = null;

            if (pb != null)
            {
	            // The first two branches compare ids, not instances, so an equal status from any
	            // source takes the same branch; an unknown status is told by its message.
	            if      (this.iFspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x001F.getFspResponseStatusId()) {

	            // A missing key gives the literal N/A. A present value is cast to String, so a
	            // property of another type under either key throws ClassCastException here.
	            String lockOwnerIdStr = pb.containsKey ("FSP_LOCK_OWNER_ID")? (String) pb.getProperty ("FSP_LOCK_OWNER_ID"):"N/A"; //NON-NLS-1
	            // Same lookup and N/A default for the location code, which fills {2} in the
	            // pattern.
	            String locCodeStr     = pb.containsKey ("FSP_LOC_CODE")? (String) pb.getProperty ("FSP_LOC_CODE"):"N/A";            //NON-NLS-1
	    
            	     // The arguments are positional: command, lock owner id, location code. If the
            	     // pattern refers to an index beyond the array, MessageFormat leaves that
            	     // placeholder as written; for example, {3} appears literally in the result.
            	     statusMsg = MessageFormat.format (this.ltStatusMsg.toString(), new Object[] {concurrentMaintenanceCommand, lockOwnerIdStr, locCodeStr});
	            }
	            else if (this.iFspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0302.getFspResponseStatusId()) {

	            // Repeats the 0x001F lookups unchanged, so both codes read the same two bean keys
	            // with the same N/A default. A change to one branch needs the same change in the
	            // other to keep the two messages consistent.
	            String lockOwnerIdStr = pb.containsKey ("FSP_LOCK_OWNER_ID")? (String) pb.getProperty ("FSP_LOCK_OWNER_ID"):"N/A"; //NON-NLS-1
	            String locCodeStr     = pb.containsKey ("FSP_LOC_CODE")? (String) pb.getProperty ("FSP_LOC_CODE"):"N/A";            //NON-NLS-1
	    
            	     statusMsg = MessageFormat.format (this.ltStatusMsg.toString(), new Object[] {concurrentMaintenanceCommand, lockOwnerIdStr, locCodeStr});
	            }	    		    		    		    	    		    	
	            else if (this.ltStatusMsg == PICmText.FSP_RESPONSE_STATUS_UNKNOWN) {
           	     // String.valueOf renders the code in decimal, so an unlisted 0x0024 appears as 36
           	     // in {1}, and the UNKNOWN constant shows 2147483647. Passing a String rather than
           	     // an Integer keeps MessageFormat from applying locale number grouping, which
           	     // would otherwise turn the latter into 2,147,483,647 in an English locale.
           	     statusMsg = MessageFormat.format (this.ltStatusMsg.toString(), new Object[] {concurrentMaintenanceCommand, String.valueOf (this.iFspResponseStatus)});
	            }
	            else {
   	     // Covers every listed code other than 0x001F and 0x0302. For example, 0x0010 formats its
   	     // text with the command as the only argument, so bean contents never change its message,
   	     // and any {1} or higher in its text stays literal.
   	     statusMsg = MessageFormat.format (this.ltStatusMsg.toString(), new Object[] {concurrentMaintenanceCommand});
                                
	            }
            }
            else {
            StringBuffer sb = new StringBuffer ("The input PICmCmdResult object does not contain a PropertyBean.");
            throw new IllegalArgumentException (sb.toString()); 	                  	
        }
        
        return statusMsg;
	}
		 
	/**
	 * Supplies named values for trace output. LinkedHashMap keeps insertion order, so the code is
	 * listed before the message text. Both values are converted up front: the code is boxed as an
	 * Integer, and the text is rendered through toString, which throws a NullPointerException if
	 * ltStatusMsg is null.
	 */
	public Map traceObjectAttributes()
	{
		LinkedHashMap traceFormat = new LinkedHashMap();
		traceFormat.put ("iFspResponseStatus"     , new Integer (this.iFspResponseStatus));	
		// Stores the rendered string rather than the LocalizableText object, so the map holds the
		// text as it reads at the moment of the trace.
		traceFormat.put ("ltStatusMsg"            ,              this.ltStatusMsg.toString());
		return traceFormat;
	}		
}
