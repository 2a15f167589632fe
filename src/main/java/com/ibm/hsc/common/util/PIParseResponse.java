/*
 * Turns binary command responses into Hashtables of named fields, using a properties file that
 * maps each command name to a comma-separated list of field descriptors. The public constructor
 * reads a fixed 24-byte header and leaves the stream just after it, while parseByCmd parses raw
 * bytes that have no header. getParsedData walks the descriptors in order: compound keywords
 * repeat, branch or recurse into other named formats, basic types go to parseBasicTypes, and a
 * bare name parses that format into the same table. Later descriptors look up earlier fields by
 * name for counts, lengths and conditions, so descriptor order matters. All methods share one
 * stream, and each read moves it forward for the next descriptor.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PIParseResponse {
	/**
	 * Header fields stay -1 until the public constructor reads them, so an instance built by
	 * parseByCmd never has them set.
	 */
	private int m_primary = -1;

	private int m_secondary = -1;

	private int m_flags = -1;

	private int m_oc1 = -1;

	private int m_oc2 = -1;

	private int m_status = -1;

	/**
	 * Single cursor over the response bytes, shared by every parsing method, so each read advances
	 * the position for the next descriptor.
	 */
	private DataInputStream m_responseData;

	/**
	 * Command formats keyed by command name, loaded once by the static initializer, which only
	 * logs an IOException.
	 */
	private static Properties	m_configValuesPropObj	= null;

	/**
	 * Maps the keyword at the start of a descriptor to one of the int codes below, which
	 * getParsedData and parseBasicTypes switch on.
	 */
	private static final Hashtable m_mapTable = new Hashtable();
	private static final int PAD = 0;
	private static final int INT8 = 10;
	private static final int UINT8 = 11;
	private static final int INT16 = 12;
	private static final int UINT16 = 13;
	private static final int LUINT16 = 18;	//little endian UINT16
	private static final int INT32 = 14;
	private static final int UINT32 = 15;
	private static final int LUINT32 = 19;	//little endian UINT32
	private static final int INT64 = 16;
	private static final int UINT64 = 17;
	private static final int LUINT64 = 22;
	private static final int STRING = 20;
	private static final int FIXED_STRING = 21;
	private static final int DATA = 30;
	private static final int VARBIN = 31;
	private static final int FIXED_BIN = 32;
	private static final int STRUCT = 50;
	private static final int IF = 51;
	private static final int STRUCT_DIV = 52;
	private static final int STRUCT_OPTIONAL_DATA = 53;
	private static final int STRUCT_PADDING_HACK = 54;
	private static final int BUS_PAD = 55;
	private static final int STRUCT_LEN = 56;
	private static final int EXPR_VAR_LEN = 57;
	private static final int STRUCT_PER_BIT = 58;
	private static final int STRUCT_REC_LEN = 59;
	private static final int IF_REPEAT = 60;

	/**
	 * Keywords exactly as they appear as the first '+' part of a descriptor in the properties
	 * file.
	 */
	private static final String PAD_S = "PAD";
	private static final String INT8_S = "INT8";
	private static final String UINT8_S = "UINT8";
	private static final String INT16_S = "INT16";
	private static final String UINT16_S = "UINT16";
	private static final String LUINT16_S = "LUINT16";	//little endian UINT16
	private static final String INT32_S = "INT32";
	private static final String UINT32_S = "UINT32";
	private static final String LUINT32_S = "LUINT32";	//little endian UINT32
	private static final String INT64_S = "INT64";
	private static final String UINT64_S = "UINT64";
	private static final String LUINT64_S = "LUINT64";
	private static final String STRING_S = "STRING";
	private static final String FIXED_STRING_S = "FIXED_STRING";
	private static final String DATA_S = "DATA";
	private static final String VARBIN_S = "VARBIN";
	private static final String FIXED_BIN_S = "FIXED_BIN";
	private static final String STRUCT_S = "STRUCT";
	private static final String STRUCT_D = "STRUCT_DIV";
	private static final String STRUCT_L = "STRUCT_LEN";
	private static final String STRUCT_RL = "STRUCT_REC_LEN";
	private static final String EXPR_L = "EXPR_VAR_LEN";
	private static final String STRUCT_P = "STRUCT_PADDING_HACK";
	private static final String STRUCT_O = "STRUCT_OPTIONAL_DATA";
	private static final String IF_S = "IF";
	private static final String IF_R = "IF_REPEAT";
	private static final String BUS_PAD_S = "BUS_PAD";

	private static final String STRUCT_PER_BIT_S = "STRUCT_PER_BIT";

	/**
	 * Upper bound on bytes a STRING descriptor reads while looking for its NUL terminator.
	 */
	private static final int MAX_STRING_LEN = 1024;
	/**
	 * Prefix on an IF value that selects a greater-than test instead of equality.
	 */
	private static final String GREATER_SYM = ">";


	static {
		try {
			m_configValuesPropObj = PropertiesLoader.openPropFile("/opt/hsc/data/PIHSCResponsePropFile");
		} catch (IOException ex) {
			HMCLogger.info("apulhscL", "PIParseResponse: Error loading /opt/hsc/data/PIHSCResponsePropFile", ex);
		}

		// A keyword must be registered here for getParsedData to treat a descriptor that starts
		// with it as typed.
		m_mapTable.put(PAD_S, new Integer(PAD));
		m_mapTable.put(STRING_S, new Integer(STRING));
		m_mapTable.put(FIXED_STRING_S, new Integer(FIXED_STRING));

		m_mapTable.put(UINT8_S, new Integer(UINT8));
		m_mapTable.put(INT8_S, new Integer(INT8));

		m_mapTable.put(UINT16_S, new Integer(UINT16));
		m_mapTable.put(LUINT16_S, new Integer(LUINT16));
		m_mapTable.put(INT16_S, new Integer(INT16));

		m_mapTable.put(UINT32_S, new Integer(UINT32));
		m_mapTable.put(LUINT32_S, new Integer(LUINT32));
		m_mapTable.put(INT32_S, new Integer(INT32));

		m_mapTable.put(UINT64_S, new Integer(UINT64));
		m_mapTable.put(LUINT64_S, new Integer(LUINT64));
		m_mapTable.put(INT64_S, new Integer(INT64));

		m_mapTable.put(DATA_S, new Integer(DATA));
		m_mapTable.put(VARBIN_S, new Integer(VARBIN));
		m_mapTable.put(FIXED_BIN_S, new Integer(FIXED_BIN));
		m_mapTable.put(STRUCT_S, new Integer(STRUCT));
		m_mapTable.put(STRUCT_D, new Integer(STRUCT_DIV));
		m_mapTable.put(STRUCT_L, new Integer(STRUCT_LEN));
		m_mapTable.put(STRUCT_RL, new Integer(STRUCT_REC_LEN));
		m_mapTable.put(EXPR_L, new Integer(EXPR_VAR_LEN));
		m_mapTable.put(STRUCT_P, new Integer(STRUCT_PADDING_HACK));
		m_mapTable.put(STRUCT_O, new Integer(STRUCT_OPTIONAL_DATA));
		m_mapTable.put(IF_S, new Integer(IF));
		m_mapTable.put(IF_R, new Integer(IF_REPEAT));
		m_mapTable.put(BUS_PAD_S, new Integer(BUS_PAD));
		m_mapTable.put(STRUCT_PER_BIT_S, new Integer(STRUCT_PER_BIT));

	} // end static

	/**
	 * ERROR_TYPE is put into every table that reaches the end of getParsedData, where it holds 0,
	 * and getErrorData sets it to the status. ERROR_DATA names the byte field that getErrorData
	 * wraps.
	 */
	public static final String ERROR_TYPE = "ERROR_TYPE";
	public static final String ERROR_DATA = "ERROR_DATA";

	/**
	 * Used only by parseByCmd, so no header is read and the status stays -1.
	 */
	private PIParseResponse() {
	} // end private constructor

	/**
	 * Parses a response given its command name and the byte array which contains the
	 * response.
	 *
	 * @param cmd  The command name used to look up the response format
	 * @param data  The response data
	 *
	 * @return the Hashtable of the data
	 *
	 * @throws IOException if the response cannot be parsed
	 */
	public static Hashtable parseByCmd(String cmd, byte[] data) throws IOException {

			// isTopLevel is false, so neither the status check nor the skipping of four leading
			// descriptor tokens happens. The format must therefore describe the data from byte 0.
			PIParseResponse thisobj = new PIParseResponse();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			thisobj.m_responseData = new DataInputStream(bais);
			return thisobj.getParsedData(cmd, false);
	}

	/**
	 * Reads the 24-byte big-endian header: eyecatcher, total length, an ignored int, four bytes
	 * (primary, secondary, flags, header length), four reserved bytes, two op code bytes and a
	 * two-byte status.
	 */
	public PIParseResponse(byte[] respData) throws IOException {
		int eyecat;
		ByteArrayInputStream bais = new ByteArrayInputStream(respData);
		m_responseData = new DataInputStream(bais);

		eyecat = m_responseData.readInt();
		// The first int must equal this constant, or parsing stops before any field is read.
		if (eyecat != 0xDECAFF00) {
			throw new IOException("Bad eyecatcher");
		}

		int respLen = m_responseData.readInt();
		m_responseData.readInt();
		m_primary = m_responseData.readUnsignedByte();
		m_secondary = m_responseData.readUnsignedByte();
		m_flags = m_responseData.readUnsignedByte();
		int headerLen = m_responseData.readUnsignedByte();
		// skip reserved bytes
		m_responseData.skipBytes(4);

		m_oc1 = m_responseData.readUnsignedByte();
		m_oc2 = m_responseData.readUnsignedByte();
		m_status = m_responseData.readUnsignedShort();


		// For short responses with a header length, the stream is rebuilt over only the first
		// respLen - headerLen bytes, so descriptors cannot read past them. Example: respLen 36 and
		// headerLen 8 give a 28-byte buffer, leaving 4 payload bytes after the header.
		if (respLen <= 40 && headerLen > 0){
			if (respLen - headerLen < 0 || respLen - headerLen > respData.length) {
				throw new IOException("Bad response length");
			}
			// keep only the first (respLen - headerLen) bytes of the response
			byte[] tmpBuf = new byte[ (respLen - headerLen) ];
			// The copy starts at offset 0, so the new buffer begins with the same header, which is
			// why 24 bytes are skipped again below.
			for (int i = 0; i < (respLen - headerLen); i++){
				tmpBuf[i] = respData[i];
			}
			bais.close();
			m_responseData.close();
			bais = new ByteArrayInputStream(tmpBuf);
			m_responseData = new DataInputStream(bais);
			//skip the response header
			m_responseData.skipBytes(24);
		}
	}

	public int getStatus() {
		return m_status;
	}

	/**
	 * Joins the two header bytes, so primary 0x12 and secondary 0x34 give 0x1234.
	 */
	public int getTarget() {
		return (m_primary << 8) + m_secondary;
	}

	/**
	 * Same packing as getTarget, so op code bytes 0x01 and 0x0A give 0x010A.
	 */
	public int getOpCode() {
		return (m_oc1 << 8) + m_oc2;
	}

	/**
	 * Only status 0 counts as success, and a top-level parse reads no fields otherwise.
	 */
	public boolean isNoErrorStatusResponse() {

		if (0 == m_status) {
			return true;
		}
		return false;
	}

	/**
	 * Top-level parse for a constructed response: the format's first four descriptors stand for
	 * the header and are skipped. On a nonzero status the returned table is empty, without even
	 * ERROR_TYPE, and getErrorData should be used instead.
	 */
	public Hashtable getParsedData(String cmd) throws IOException {
		return getParsedData(cmd, true);
	}

	private Hashtable getParsedData(String cmd, boolean isTopLevel) throws IOException {
		Hashtable data = new Hashtable();
		getParsedData(cmd, data, isTopLevel);
		return data;
	}

	private int getParsedData(String cmd, Hashtable data, boolean isTopLevel) throws IOException {
		return getParsedData(cmd, data, -1, isTopLevel);
	}

	/**
	 * Returns the number of bytes consumed. When max > 0 the loop stops once that many bytes are
	 * consumed, but the check runs only between descriptors, so the last descriptor may read past
	 * max.
	 */
	private int getParsedData(String cmd, Hashtable data, int max, boolean isTopLevel) throws IOException {
		HMCLogger.info("apulhscD", "parsing resp for cmd: " + cmd);
		HMCLogger.info("apulhscD", "top level: " + isTopLevel);
		int length = 0;
		String cfg = null;
		// An unknown command reads nothing, is logged, and still gets ERROR_TYPE 0 with a returned
		// length of 0.
		if ((cfg = (String) m_configValuesPropObj.get(cmd)) != null) {
			StringTokenizer st = new StringTokenizer(cfg, ",");
			// StringTokenizer yields no tokens for an empty value or one made only of commas, so
			// nothing is parsed.
			if (st.countTokens() == 0) {
				//No need to continue here
			} else {
				if (isTopLevel) {
					if(!isNoErrorStatusResponse()) {
						HMCLogger.info("apulhscD", "PIParseResponse.getParsedData(): Top level error.");
						return length;
					}
					// These four descriptors describe the header that the constructor has already
					// consumed.
					st.nextToken(); // Skip the primary id
					st.nextToken(); // Skip the secondary id
					st.nextToken(); // Skip the operation codes
					st.nextToken(); // Skip the status codes
				}
				
				StringTokenizer tokenizer = null;
				Integer mapKey = null;
				// The token count is taken after the header tokens are skipped, so max2 is the
				// number of remaining descriptors.
				for (int i = 0, max2=st.countTokens(); i < max2 && (max <= 0 || length < max); i++) {
					String id = st.nextToken().trim();
					// A descriptor is split on '+': the first part is a type keyword or the name
					// of another format, and for typed descriptors the last part is normally the
					// result field name.
					tokenizer = new StringTokenizer(id, "+");
					cmd = tokenizer.nextToken();
					// A descriptor with arguments, or a lone PAD, is typed. Any other bare name is
					// parsed as a nested format into the current table.
					if (tokenizer.hasMoreTokens() || PAD_S.equals(cmd)) {
						mapKey = (Integer) m_mapTable.get(cmd);
						switch (mapKey.intValue()) {
						// STRUCT+count+format+name, where count is a field already parsed or a
						// decimal literal. Example: with NUM = 3, STRUCT+NUM+ENTRY+LIST stores a
						// three-element array of tables under LIST.
						case STRUCT:
							// get the length or repeats name
							String repeatStr = tokenizer.nextToken();
							int repeats = 0;
							if (data.containsKey(repeatStr)) {
								Object obj = data.get(repeatStr);
								if (obj instanceof Number) {
									repeats = ((Number) obj).intValue();
								} else {
									throw new IOException("Struct repeats value is not a Number.");
								}
							} else if (repeatStr != null) {
							    try {
							    repeats = (new Integer(repeatStr)).intValue();
							    } catch (Exception e){
							    	System.err.println("repeats token is not a number");
							    	throw new IOException("repeats token is not a number");
							    }
							} else {
								throw new IOException("Struct repeats token not found.");
							}
							// Rejects a negative count before the array is allocated.
							Object temp[] = new Object[checkRepeats(repeats)];
							String structName = tokenizer.nextToken();
							Hashtable subvector;
							for (int j = 0; j < repeats; j++) {
								subvector = new Hashtable();
								// Each record gets a new table, so the nested format cannot look
								// up fields of the enclosing table by name.
								length += getParsedData(structName, subvector, false);
								temp[j] = subvector;
							}
							data.put(tokenizer.nextToken(), temp);
							break;
						// IF+field+value+format, with value in hex. A '!' prefix means not equal
						// and '>' means greater than. Example: IF+LEN+>1F+TAIL parses TAIL into
						// this table only when LEN > 31.
						case IF:
							String idStr = tokenizer.nextToken();
							String val = tokenizer.nextToken();
							String name = tokenizer.nextToken();
							boolean invert = false;
							boolean greaterThan = false;
							if (val.startsWith("!")) {
								val = val.substring(1);
								invert = true;
							} else if (val.startsWith(GREATER_SYM)) {
								val = val.substring(1);
								greaterThan = true;
							}

							// The tested field must already be parsed, whatever the comparison.
							if (data.containsKey(idStr)) {
								Object d = data.get(idStr);
								if (greaterThan) {
									if (evaluateComparison(d, val, GREATER_SYM)) {
										length += getParsedData(name, data, false);
									}
								} else if (evaluateConditional(d, val, invert)) {
									length += getParsedData(name, data, false);
								}
							} else
								throw new IOException("Conditional id does not exist.");
							break;
						// STRUCT_DIV+divisor+field+format+name, with a decimal divisor. Example: a
						// field of 24 with divisor 8 gives 3 records, while 20 throws because of
						// the remainder.
						case STRUCT_DIV:
							String divideStr = tokenizer.nextToken();
							int divideNum = 1;

							try {
								divideNum = Integer.parseInt(divideStr.trim());
							} catch (NumberFormatException nfe) {
								throw new IOException("Struct_div divide number is not a Number");
							}
							String divRepeatsStr = tokenizer.nextToken();
							int divRepeat = 0;

							if (data.containsKey(divRepeatsStr)) {
								Object obj = data.get(divRepeatsStr);

								if (obj instanceof Number) {
									int repeatsLength = ((Number) obj).intValue();

									if (repeatsLength % divideNum != 0)
										throw new IOException("Struct_div: REPEATES_LENGTH divide by DIV has remainder.");

									divRepeat = repeatsLength / divideNum;
								} else {
									throw new IOException("Struct_div repeats value is not a Number.");
								}
							} else {
								throw new IOException("Struct_div repeats token not found.");
							}
							temp = new Object[checkRepeats(divRepeat)];
							String divStructName = tokenizer.nextToken();
							for (int j = 0; j < divRepeat; j++) {
								subvector = new Hashtable();
								length += getParsedData(divStructName, subvector, false);
								temp[j] = subvector;
							}
							data.put(tokenizer.nextToken(), temp);
							break;
						// Like STRUCT, except that after each record the bytes beyond 72 given by
						// the record's SRC_STRUCT_LEN are read as extra data inside that record's
						// table.
						case STRUCT_OPTIONAL_DATA:
							//Initialize expectedListSize
							int expectedListSize = 0;

							// cfg is the whole descriptor list of the current format. When it
							// contains this text, the list size is fixed at 1 and no count token
							// is consumed.
							if(cfg.indexOf("PARTITION_SRC_FORMAT") > -1 ) 
							{
								expectedListSize = 1;
							}
							else {
								String countToken = tokenizer.nextToken(); // the number of data structs in this list
								if(data.containsKey(countToken)) {
									Object obj = data.get(countToken);
									if (obj instanceof Number) {
										expectedListSize = ((Number) obj).intValue();
									} else {
										throw new IOException("Struct repeats value is not a Number.");
									}
								} else {
									throw new IOException("Struct repeats token not found.");
								}
							}
							Object dataStructList[] = new Object[checkRepeats(expectedListSize)];

							//Implementation of retrieving optional data if available is below.
							String subStructname = tokenizer.nextToken();
							Hashtable subHashData;
							int expectedEntries = expectedListSize;
							for (int j = 0; j < expectedEntries; j++) { // iterates over each entry in the list
								subHashData = new Hashtable();
								length += getParsedData(subStructname, subHashData, false);
								//HERE WE CHECK THE LENGTH AFTER CALLING
								int diffBetSrcAndOptData = ((UnsignedInt16)subHashData.get("SRC_STRUCT_LEN")).intValue() - 72;
								// Every record format must produce SRC_STRUCT_LEN as an
								// UnsignedInt16, because of the cast above.
								if (diffBetSrcAndOptData > 0) { //there is a sub-section/optional data to parse and we have a token
									//so we parse this portion using the generic parseBasicTypes method
									//create a FIXED_BIN style token: hex length + name
									String optData = Integer.toHexString(diffBetSrcAndOptData) + "+" +"ADD_SECTION";
									// The extra bytes are handled as a synthetic FIXED_BIN
									// descriptor whose length is hex. Example: SRC_STRUCT_LEN 100
									// gives 28, the token "1c+ADD_SECTION", and 28 bytes stored
									// under ADD_SECTION.
									StringTokenizer newTokenizer = new StringTokenizer(optData, "+");					
									//create a proxy for FIXED_BIN type that will be used in parseBasicTypes method
									Integer fixedBinMapKey = (Integer) m_mapTable.get("FIXED_BIN");						
									//call parseBasicTypes generic method
									length += parseBasicTypes(m_responseData, subHashData, fixedBinMapKey, newTokenizer);
								} else {
									HMCLogger.info("apulhscD", "WARNING: one SRC Entry does NOT have any sub-section/optional data!");									
								}
								//END RETRIEVING OPTIONAL DATA
								//ADD IT TO THE LIST
								dataStructList[j] = subHashData;
							}// END of for (int j = 0; j < expectedEntries; j++)						
							// The token that remains is the result name for the array of records.
							data.put(tokenizer.nextToken(), dataStructList);					
							break; //END STRUCT_OPTIONAL_DATA
						// Like STRUCT, but the count must be a field. After each record, the bytes
						// its NODE_LENGTH declares beyond what the fixed and location parts cover
						// are skipped.
						case STRUCT_PADDING_HACK:
							//get the length or repeats name
							String repeatString = tokenizer.nextToken();
							int reps = 0;
							if (data.containsKey(repeatString)) {
								Object obj = data.get(repeatString);
								if (obj instanceof Number) {
									reps = ((Number) obj).intValue();
								} else {
									throw new IOException("Struct repeats value is not a Number.");
								}
							} else {
								throw new IOException("Struct repeats token not found.");
							}

							temp = new Object[checkRepeats(reps)];
							structName = tokenizer.nextToken();
							for (int j = 0; j < reps; j++) {
								subvector = new Hashtable();
								length += getParsedData(structName, subvector, false);
								temp[j] = subvector;

								//Here we need to pad the difference between what we have read and the 'total_length'
								// if the totall_length is larger than what we have read!
								int reqLength = 60; //'length' of the portions above e.g. (including leading/trailing and
								//enclosure location data)

								int enclosDataLength = ((UnsignedInt8)subvector.get("ENCLOSURE_LOC_SIZE")).intValue();
								// Each record must contain these four fields with exactly these
								// wrapper types, or the casts fail.
								int leadingPortLength = ((UnsignedInt8)subvector.get("LEADING_PORT_LOC_SIZE")).intValue();
								int trailingPortLength = ((UnsignedInt8)subvector.get("TRAILING_PORT_LOC_SIZE")).intValue();
								int totalLength = ((UnsignedInt16)subvector.get("NODE_LENGTH")).intValue();
								// Example: NODE_LENGTH 100 with location sizes 10, 8 and 8 gives
								// 100 - 60 - 26 = 14 bytes to skip.
								int lenToPad = totalLength - reqLength - enclosDataLength - leadingPortLength
								- trailingPortLength;
								
								HMCLogger.info("apulhscD", "STRUCT_PADDING_HACK: enclosure_loc_length is: " + enclosDataLength);
								HMCLogger.info("apulhscD", "STRUCT_PADDING_HACK: leading_loc_length is: " + leadingPortLength);
								HMCLogger.info("apulhscD", "STRUCT_PADDING_HACK: trailing_loc_length is: "+ trailingPortLength);
								HMCLogger.info("apulhscD", "STRUCT_PADDING_HACK: total_length is: " + totalLength);
								HMCLogger.info("apulhscD", "STRUCT_PADDING_HACK: *Remaining Length* is: " + lenToPad);

								// A zero or negative difference skips nothing.
								if (lenToPad > 0) {
									m_responseData.skipBytes(lenToPad); //skip the required bytes
									length += lenToPad;
								}
							}
							data.put(tokenizer.nextToken(), temp);
							break;
						// STRUCT_REC_LEN+size+count+format+name, with size and count each a
						// decimal literal or an unsigned field. Every record is padded to size
						// bytes.
						case STRUCT_REC_LEN:
							int size = getVarOrConst(data, tokenizer);
							int rep = getVarOrConst(data, tokenizer);

							temp = new Object[checkRepeats(rep)];
							structName = tokenizer.nextToken();
							for (int j = 0; j < rep; j++) {
								subvector = new Hashtable();
								int s = getParsedData(structName, subvector, false);
								// Example: with size 16 and a record that reads 10 bytes, 6 bytes
								// are skipped and length still grows by 16. A record that reads 20
								// bytes throws.
								if (s > size)
									throw new IOException("record data is shorter than record length.");
								else if (s < size)
									m_responseData.skipBytes(size - s);
								length += size;
								temp[j] = subvector;
							}
							data.put(tokenizer.nextToken(), temp);
							break;
						// STRUCT_LEN+total[+PLUS|MINUS+n]+format+name parses records until total
						// bytes are used. Example: TOTAL 20 with MINUS+4 gives 16, so two 8-byte
						// records are read.
						case STRUCT_LEN:
							int len = getVarOrConst(data, tokenizer);
							structName = tokenizer.nextToken().trim();
							if (structName.equals("PLUS")) {
								len += getVarOrConst(data, tokenizer);
								structName = tokenizer.nextToken().trim();
							} else if (structName.equals("MINUS")) {
								len -= getVarOrConst(data, tokenizer);
								structName = tokenizer.nextToken().trim();
							}

							temp = null;
							Vector vec = new Vector();
							// An overshooting last record drives len below zero and ends the loop,
							// and its bytes still count in length.
							while (len > 0) {
								subvector = new Hashtable();
								int s = getParsedData(structName, subvector, false);
								HMCLogger.info("apulhscD", "data " + subvector);

								// Stops a record that consumes no bytes from looping forever.
								if (s <= 0)
									throw new IOException("Struct_len record contains no data.");
								length += s;
								len -= s;
								vec.addElement(subvector);
							}
							// The result is a Hashtable[] rather than Object[] as in the other
							// struct cases.
							temp = new Hashtable[vec.size()]; // temporary array to
							// convert vector to array
							data.put(tokenizer.nextToken(), vec.toArray(temp));
							break;
						// EXPR_VAR_LEN+limit+format parses the format into this table and passes
						// limit as max. The actual bytes consumed, which may exceed the limit, are
						// added.
						case EXPR_VAR_LEN:
							int lth = getVarOrConst(data, tokenizer);
							temp = null;
							structName = tokenizer.nextToken();
							length += getParsedData(structName, data, lth, false);
							break;
						// The named field must already hold a byte[], as produced by FIXED_BIN,
						// VARBIN or DATA, and one record is read per set bit. Example: bytes 0x05
						// and 0x80 give 3 records.
						case STRUCT_PER_BIT: // one structure for each set bit
							byte[] vio = (byte[]) data.get(tokenizer.nextToken());
							int numSet = 0;
							for (int j = 0; j < vio.length; j++) {
								numSet += ((vio[j] & 0x80) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x40) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x20) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x10) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x08) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x04) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x02) == 0) ? 0 : 1;
								numSet += ((vio[j] & 0x01) == 0) ? 0 : 1;
							}

							temp = new Object[numSet];

							structName = tokenizer.nextToken();
							for (int j = 0; j < numSet; j++) {
								subvector = new Hashtable();
								length += getParsedData(structName, subvector, false);
								temp[j] = subvector;
							}
							data.put(tokenizer.nextToken(), temp);
							break;
						// IF_REPEAT+count+field+value+format, with a hex value and optional '!'.
						// On a match the format is parsed count times into this same table, so
						// repeated field names keep the last values.
						case IF_REPEAT:
							int repNum = getVarOrConst(data, tokenizer);
							String condId = tokenizer.nextToken();
							String value = tokenizer.nextToken();
							structName = tokenizer.nextToken();
							invert = false;
							if (value.startsWith("!")) {
								invert = true;
								value = value.substring(1);
							}
							if (data.containsKey(condId)) {
								Object obj = data.get(condId);
								if (evaluateConditional(obj, value, invert)) {
									if (repNum > 0) {
										for (int i2 = 0; i2 < repNum; i2++)
											length += getParsedData(structName, data, false);
									}
								}
							} else
								throw new IOException("Conditional id does not exist.");
							break;
						default:
							// Any other keyword is a basic type that reads one value from the
							// shared stream.
							length += parseBasicTypes(m_responseData, data, mapKey, tokenizer);
						} // end switch
					} else {
						// A bare name is a nested format whose fields go into the current table.
						length += getParsedData(cmd, data, false);
					}
				}
			}
		} else {
			HMCLogger.info("apulhscD", "Debug: command \"" + cmd + "\" is not found in the text file");
		}
		data.put(ERROR_TYPE, new Integer(0));
		return length;
	} // end getParsedData()


	/**
	 * Chooses an error format by status: 33006 parses EXTENDED_ERROR and wraps its ERROR_DATA
	 * bytes, 3 or 32771 parse INVALID_DATA, and any other status parses nothing. ERROR_TYPE is
	 * then set to the status. The header tokens and the status check are skipped, and the shared
	 * stream is read from its current position.
	 */
	public Hashtable getErrorData() throws IOException {

		Hashtable data = new Hashtable();
		switch (m_status) {
		case 33006:
			data = getParsedData("EXTENDED_ERROR", false);
			data.put(ERROR_DATA, new CmdExtendedErrorList((byte[])data.remove(ERROR_DATA)));
			break;
		case 3:
		case 32771:
			// Put the parsed strings in the hash table
			data = getParsedData("INVALID_DATA", false);
			break;
		}
		data.put(ERROR_TYPE, new Integer(m_status));
		return data;
	}

	/**
	 * Reads one basic value, stores it under the next token where the type has a name, and returns
	 * the bytes read. The parameter hides the field of the same name, and the caller passes that
	 * field.
	 */
	private int parseBasicTypes(DataInputStream m_responseData, Hashtable data, Integer mapKey, StringTokenizer tokenizer) throws IOException {
		int length = 0;
		int count = 0;

		switch (mapKey.intValue()) {
		// PAD+count, where count is a decimal literal or an unsigned field. Bytes are skipped and
		// nothing is stored.
		case PAD:
			count = getVarOrConst(data, tokenizer);
			if (count > 0)
				m_responseData.skipBytes(count);
			length = count;
			break;
		// BUS_PAD+count, where count is a field or a hex literal. Only an odd count reads two
		// bytes, so a count of 5 skips 2 and a count of 6 skips none. No name token is consumed.
		case BUS_PAD:
			String padToken = tokenizer.nextToken();
			if (data.containsKey(padToken)) {
				Object obj = data.get(padToken);

				if (obj instanceof Number) {
					count = ((Number) obj).intValue();
				} else {
					throw new IOException("VARBIN length value is not a Number.");
				}
			} else {
				count = Integer.parseInt(padToken, 16);
			}

			// an odd length is followed by two padding bytes
			if (count%2 != 0) {
				m_responseData.readShort();
				length += 2;
			}
			break;
		case UINT8:
			short s = (short) m_responseData.readUnsignedByte();
			length++;
			data.put(tokenizer.nextToken(), new UnsignedInt8(s));
			break;
		case INT8:
			byte b = m_responseData.readByte();
			length++;
			data.put(tokenizer.nextToken(), new Byte(b));
			break;
		// Low byte first, so 0x34 then 0x12 gives 0x1234.
		case LUINT16:
			int luints = m_responseData.readUnsignedByte() ;
			int luintm = m_responseData.readUnsignedByte() ;
			length += 2;
			data.put(tokenizer.nextToken(), new UnsignedInt16( (luintm << 8 & 0xFF00) | (luints & 0xFF) )); 
			break;				
		case UINT16:
			int i = m_responseData.readUnsignedShort();
			length += 2;
			data.put(tokenizer.nextToken(), new UnsignedInt16(i));
			break;
		case INT16:
			short sh = m_responseData.readShort();
			length += 2;
			data.put(tokenizer.nextToken(), new Short(sh));
			break;
		// Least significant byte first, so bytes 01 02 03 04 give 0x04030201. The value is held in
		// a long so it cannot turn negative.
		case LUINT32:	
			long Llval = 0;
			long Lhval = 0;

			long Lmax = 0xFF;
			long Lb1 = m_responseData.readUnsignedByte();
			long Lb2 = m_responseData.readUnsignedByte();
			long Lb3 = m_responseData.readUnsignedByte();
			long Lb4 = m_responseData.readUnsignedByte();

			length += 4;
			Llval = (Lb4 & Lmax);
			Llval <<= 8;
			Llval |= (Lb3 & Lmax);
			Llval <<= 8;
			Llval |= (Lb2 & Lmax);
			Llval <<= 8;
			Llval |= (Lb1 & Lmax);
			
			data.put(tokenizer.nextToken(), new UnsignedInt32(Llval));
			break;				
		// Big-endian, built in a long so values at or above 2^31 stay positive.
		case UINT32:
			long lval = 0;
			long hval = 0;

			long max = 0xFF;
			long b1 = m_responseData.readUnsignedByte();
			long b2 = m_responseData.readUnsignedByte();
			long b3 = m_responseData.readUnsignedByte();
			long b4 = m_responseData.readUnsignedByte();

			length += 4;
			hval = (b1 & max);
			hval <<= 8;
			hval |= (b2 & max);
			hval <<= 8;
			hval |= (b3 & max);
			hval <<= 8;
			hval |= (b4 & max);
			
			data.put(tokenizer.nextToken(), new UnsignedInt32(hval));
			break;
		case INT32:
			int it = m_responseData.readInt();
			length += 4;
			data.put(tokenizer.nextToken(), new Integer(it));
			break;
		// Reverses the eight bytes into big-endian order. BigInteger rejects signum 0 with a
		// nonzero magnitude, so the signum is 1 unless every byte is zero.
		case LUINT64:
			
			byte[] Lvals = new byte[8];
			boolean LnonZero = false;
			m_responseData.readFully(Lvals);
			length += 8;
			//Flip the bytes in order to use BigInteger
			//LSByte will become the MSByte
			for (int k = 0; k < (Lvals.length/2); k++) {
				byte tmp = Lvals[k];
				Lvals[k] = Lvals[(Lvals.length - 1) - k];
				Lvals[(Lvals.length - 1) - k] = tmp;
				// Each swap checks both positions, so after four swaps all eight bytes have been
				// tested.
				if (Lvals[k] != 0 || Lvals[(Lvals.length - 1) - k] != 0) {
					LnonZero = true;
				}
			}
			BigInteger LbInt = new BigInteger(LnonZero ? 1 : 0, Lvals);			
			data.put(tokenizer.nextToken(), new UnsignedInt64(LbInt));
			break;									
		case UINT64:
			byte[] vals = new byte[8];
			boolean nonZero = false;
			m_responseData.readFully(vals);
			length += 8;
			for (int k = 0; k < 8; k++) {
				if (vals[k] != 0) {
					nonZero = true;
					break;
				}
			}
			BigInteger bInt = new BigInteger(nonZero ? 1 : 0, vals);			
			data.put(tokenizer.nextToken(), new UnsignedInt64(bInt));
			break;
		case INT64:
			long l = m_responseData.readLong();
			length += 8;
			data.put(tokenizer.nextToken(), new Long(l));
			break;
		// FIXED_BIN+hexLength+name, so "1c" reads 28 bytes. checkLength rejects a length beyond
		// the remaining data.
		case FIXED_BIN:
			count = Integer.parseInt(tokenizer.nextToken(), 16); // length is given in hex
			byte[] temp = new byte[checkLength(m_responseData, count)];
			m_responseData.readFully(temp);
			length += temp.length;
			data.put(tokenizer.nextToken(), temp);
			break;
		// VARBIN+length+name. Without a '-' after the first character, length must be a numeric
		// field. With one, it is a subtraction of terms, each a field or decimal literal and
		// optionally a '*' product. Example: TOTAL-N*SIZE with TOTAL 40, N 2 and SIZE 8 gives 24.
		case VARBIN:
			String lengthToken = tokenizer.nextToken();
			System.out.println("varbinlengthtoken = " + lengthToken);

			if(lengthToken.indexOf('-') > 0){
				String[] lengthTokens = lengthToken.split("-");
				int countNegVal = 0;

				for(int x = 0; x < lengthTokens.length; x++){
					// Handle cases like numContainers*containerSize
					if(lengthTokens[x].indexOf('*') > 0){
						String[] lengthTokensInner = lengthTokens[x].split("\\*");
						int tmp = 1;
						for (int y = 0; y < lengthTokensInner.length; y++){
							tmp *= extractNumVal(data, lengthTokensInner[y]);
						}
						if(x == 0){
							count =  tmp;
						} else {
							count -= tmp;
						}
					} else {
						int tmp = extractNumVal(data, lengthTokens[x]);

						if(x == 0){
							count =  tmp;
						} else {
							count -= tmp;
						}
					}
				}
			} else {
				if (data.containsKey(lengthToken)) {
					Object obj = data.get(lengthToken);

					if (obj instanceof Number) {
						count = ((Number) obj).intValue();
					} else {
						throw new IOException("VARBIN length value is not a Number.");
					}
				} else {
					throw new IOException("VARBIN length token not found.");
				}
			}
			// A zero count stores an empty array without reading, and a negative or oversized
			// count throws.
			byte[] tmpBytes = new byte[checkLength(m_responseData, count)];
			if (count == 0) {
				HMCLogger.info("apulhscD", "VARBIN length is 0");
			} else {
				m_responseData.readFully(tmpBytes);
				length += tmpBytes.length;
			}
			data.put(tokenizer.nextToken(), tmpBytes);
			break;
		// Takes every remaining byte, so anything after DATA in the format finds the stream empty.
		case DATA:
			byte[] bytes = new byte[m_responseData.available()];
			m_responseData.readFully(bytes);
			length += bytes.length;
			data.put(tokenizer.nextToken(), bytes);
			break;
		// FIXED_STRING+length+name, with length a field or hex literal. At most the available
		// bytes are read, trailing NULs are dropped, and length grows by the declared count.
		case FIXED_STRING:
			String length1 = tokenizer.nextToken();
			count = 0;
			if (data.containsKey(length1)) {
				Object obj = data.get(length1);

				if (obj instanceof Number) {
					count = ((Number) obj).intValue();
				} else {
					throw new IOException("VARBIN length value is not a Number.");
				}
			} else {
				count = Integer.parseInt(length1, 16);
			}

			String result = "";
			if (count > 0) {
				byte[] temp1 = new byte[Math.min(count, m_responseData.available())];
				m_responseData.read(temp1, 0, temp1.length);
				length += count;
				int endPos = temp1.length;
				for (int k = temp1.length - 1; k >= 0; k--) {
					if (temp1[k] == 0)
						endPos = k;
					else
						break;
				}
				if (endPos > 0) {
					result = new String(temp1, 0, endPos);
				}
			}
			data.put(tokenizer.nextToken(), result);
			break;
		// Reads until a NUL or 1024 bytes. The NUL is counted in length, and trim removes the zero
		// bytes that remain in the buffer.
		case STRING:
			int reallyTheLength = m_responseData.available();
			int len = 0;
			byte bytes1[] = new byte[MAX_STRING_LEN];

			for (int j = 0; j < MAX_STRING_LEN; j++) {
				byte lastByte = m_responseData.readByte();
				length++;
				if (lastByte == 0) {
					bytes1[j] = lastByte;
					break;
				} else {
					bytes1[j] = lastByte;
				}
			}
			String string = (new String(bytes1)).trim();
			data.put(tokenizer.nextToken(), string);
			break;
		case STRUCT:
		case IF:
			//The value of the mapKey parameter should never be one of the cases above. 
			//The getParsedData should intercept and branch to the corresponding handling 
			//code if one of the cases is found. 
			//If this is unexpectly observed something is wrong. In this case, throwing 
			//an exception
			throw new IOException("ParseBasicTypes: Trying to parse STRUCT or IF.");
		}//END OF SWITCH STATEMENT

		return length;
	}

	/**
	 * Numeric fields are compared with val parsed as hex, so 16 matches "10". String fields need
	 * an exact match. Any other type throws.
	 */
	private boolean evaluateConditional(Object value, String val, boolean invert) throws IOException {
		boolean state = false;

		/*
		 * if the value is an instance of Number, test for numeric equality, if
		 * it's a string, check for string equality
		 */
		if (value instanceof Number) {
			if(invert) {
				state = ((Number) value).longValue() != Long.parseLong(val, 16);
			} else {
				state = ((Number) value).longValue() == Long.parseLong(val, 16);
			}
		} else if (value instanceof String) {
			if(invert) {
				state = !val.equals((String) value);
			} else {
				state = val.equals((String) value);
			}
		} else {
			throw new IOException("Unsupported conditional type");
		}

		return state;
	}

	/**
	 * Only ">" on a numeric field is supported, again with val in hex.
	 */
	private boolean evaluateComparison(Object value, String val, String operator) throws IOException {
		boolean state = false;

		/*
		 * if the value is an instance of Number, test for numeric comparison
		 */
		if (value instanceof Number) {
			if(operator.trim().equals(GREATER_SYM)) {
				state = ((Number) value).longValue() > Long.parseLong(val, 16);
			} else {
				throw new IOException("Unsupported conditional type");
			}
		} else {
			throw new IOException("Unsupported conditional type");
		}

		return state;
	}

	/**
	 * Takes the next token as a decimal literal, or else as the name of an UnsignedInt8, 16 or 32
	 * field. Other value types, including signed Integer, throw.
	 */
	private int getVarOrConst(Hashtable data, StringTokenizer tokenizer) throws IOException {
		String name = tokenizer.nextToken();
		int count = 0;

		try {
			count = Integer.parseInt(name);
		} catch (NumberFormatException nfe) {
			Object temp = data.get(name);

			if (temp != null) {

				if (temp instanceof UnsignedInt8)
					count = ((UnsignedInt8) temp).intValue();
				else if (temp instanceof UnsignedInt16)
					count = ((UnsignedInt16) temp).intValue();
				else if (temp instanceof UnsignedInt32)
					count = ((UnsignedInt32) temp).intValue();
				else
					throw new IOException("the value of the parse token " + name + 
							" is not a valid unsigned int type. It's type is " +
							temp.getClass().getName());
			} else {
				throw new IOException("Parse token " + name + " is not available in the parsed data");
			}
		}

		return count;
	}

	/**
	 * available() on a stream backed by a byte array is the number of bytes remaining, so this
	 * bounds reads to the data left.
	 */
	private int checkLength(DataInputStream in, int count) throws IOException {
		if (count < 0 || count > in.available()) {
			throw new IOException("Length " + count + " exceeds the remaining response data.");
		}
		return count;
	}

	/**
	 * Zero is allowed and yields an empty array.
	 */
	private int checkRepeats(int count) throws IOException {
		if (count < 0) {
			throw new IOException("Repeat count " + count + " is negative.");
		}
		return count;
	}

	/**
	 * A name found in the table must hold a Number, and any other term is parsed as a decimal
	 * integer.
	 */
	private int extractNumVal(Hashtable data, String varName){

		if (data.containsKey(varName)) {
			Object obj = data.get(varName);
			System.out.println("varName " + varName + " = " + obj);
			return ((Number)obj).intValue();
		} else {
			return Integer.valueOf(varName).intValue();
		}
	}
}
