package com.ibm.hsc.common.util;

/**
 * The header of a service processor message, laid out as PIParseResponse reads the answers: eye
 * catcher (0..3), message length (4..7), command data (8..11), command low (12..13), flags (14),
 * number of pad bytes (15), reserved (16..19), command high (20..21) and status (22..23).
 * PIBuildCommandPacket fills in the length, command data, command, flags and pad count and
 * appends the parameters.
 */
public class PIFSPMessageConstants {

	public static final byte[] DEFAULT_MESSAGE = {
		(byte) 0xDE, (byte) 0xCA, (byte) 0xFF, 0x00,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0,
		0,
		0,
		0, 0, 0, 0,
		0, 0,
		0, 0,
	};
}
