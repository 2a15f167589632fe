/*
 * Holds an HEA port's traffic and error counters as UnsignedInt64 values in the PropertyBean map,
 * one per key constant, and writes them out as a delimited record. The key list s_defaultKeys
 * fixes both the keys handed to PropertyBean at construction and the order in which toString
 * prints them; a counter with no stored value is printed as unavailable.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt64;

public class PIHEAPortCountersBean extends PropertyBean
{
    /**
     * Receive-side counters: the octet total, packets by length range, and per-cause drop and
     * error counts.
     */
    public static final String KEY_RECEIVE_OCTETS = "recv_octets";
    public static final String KEY_RECEIVE_PACKETS_0_64 = "recv_packets_0_64";
    /**
     * The key text is recv_packets_65_127 even though the constant name says 64; output and
     * lookups use the text, not the name.
     */
    public static final String KEY_RECEIVE_PACKETS_64_127 = "recv_packets_65_127";
    public static final String KEY_RECEIVE_PACKETS_128_255 = "recv_packets_128_255";
    public static final String KEY_RECEIVE_PACKETS_256_511 = "recv_packets_256_511";
    public static final String KEY_RECEIVE_PACKETS_512_1023 = "recv_packets_512_1023";
    public static final String KEY_RECEIVE_PACKETS_1024_MAX= "recv_packets_1024_max";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_BAD_FCS= "recv_packets_dropped_bad_FCS";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_MAC_ERROR= "recv_packets_dropped_internal_mac_error";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_IN_RANGE_ERROR= "recv_packets_dropped_in_range_length_error";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_OUT_OF_RANGE_ERROR= "recv_packets_dropped_out_of_range_length_error";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_FRAME_TOO_LONG= "recv_packets_dropped_frame_too_long";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_JABBER= "recv_packets_dropped_jabber";
    public static final String KEY_RECEIVE_SYMBOL_ERROR = "recv_symbol_error";
    public static final String KEY_RECEIVE_CODE_ERROR= "recv_code_error";
    public static final String KEY_RECEIVE_RUNT_FRAME= "recv_runt_frame";
    public static final String KEY_RECEIVE_FRAGMENTS= "recv_fragments";
    public static final String KEY_RECEIVE_UNSUPPORTED_OPCODE= "recv_unsupported_opcode";
    /**
     * This key text ends with a space, as do KEY_RECEIVE_SEARCH_BUSY and the 65_127 and 128_255
     * transmit keys; lookups must go through the constants so that the space is matched.
     */
    public static final String KEY_RECEIVE_CONTROL_PAUSE_FRAMES= "recv_control_pause_frames "; 
    public static final String KEY_RECEIVE_SEARCH_BUSY= "recv_search_busy ";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_FILTER= "recv_packets_dropped_filter";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_OTHER = "recv_packets_dropped_other";
    public static final String KEY_RECEIVE_PACKETS_DROPPED_ALIGN= "recv_packets_dropped_alignment";
    /**
     * Multicast and broadcast packet counts for each direction.
     */
    public static final String KEY_PORT_RECEIVE_MC_PACKETS= "recv_MC_packets";
    public static final String KEY_PORT_RECEIVE_BC_PACKETS= "recv_BC_packets";
    public static final String KEY_PORT_TRANSMIT_MC_PACKETS= "trans_MC_packets";
    public static final String KEY_PORT_TRANSMIT_BC_PACKETS= "trans_BC_packets";
    /**
     * Transmit-side counters: the octet total and packets by length range, followed by per-cause
     * faults, collisions and drops.
     */
    public static final String KEY_PORT_TRANSMIT_OCTETS= "trans_octets";
    public static final String KEY_PORT_TRANSMIT_PACKETS_0_64= "trans_packets_length_0_64";
    public static final String KEY_PORT_TRANSMIT_PACKETS_65_127= "trans_packets_length_65_127 ";
    public static final String KEY_PORT_TRANSMIT_PACKETS_128_255= "trans_packets_length_128_255 ";
    /**
     * The key text is trans_packets_tlength_255_511, spelled as shown; changing it changes the
     * printed output.
     */
    public static final String KEY_PORT_TRANSMIT_PACKETS_255_511= "trans_packets_tlength_255_511";
    public static final String KEY_PORT_TRANSMIT_PACKETS_512_1023= "trans_packets_length_512_1023";
    public static final String KEY_PORT_TRANSMIT_PACKETS_1024_MAX= "trans_packets_length_1024_max";
    public static final String KEY_PORT_TRANSMIT_PACKETS_DROPPED_BAD_FCS= "trans_packets_dropped_bad_FCS";
    public static final String KEY_PORT_TRANSMIT_CONTROL_PAUSE_FRAMES= "trans_control_pause_frames";
    public static final String KEY_PORT_TRANSMIT_TX_LOCAL_FAULT_PACKETS= "trans_tx_local_fault_packets";
    public static final String KEY_PORT_TRANSMIT_TX_REMOTE_FAULT_PACKETS= "trans_tx_remote_fault_packets";
    public static final String KEY_PORT_TRANSMIT_TX_PACKETS_DROPPED_MAC_ERROR= "trans_tx_packets_dropped_int_MAC_error";
    public static final String KEY_PORT_TRANSMIT_PACKETS_RETRIED_SING_COLL= "trans_packets_retried_single_collision";
    public static final String KEY_PORT_TRANSMIT_PACKETS_RETRIED_MULT_COLL= "trans_packets_retried_multiple_collision";
    public static final String KEY_PORT_TRANSMIT_PACKETS_SIGNAL_QUALITY= "trans_packets_signal_quality";
    public static final String KEY_PORT_TRANSMIT_PACKETS_DEFERRED= "trans_packets_deferred";
    public static final String KEY_PORT_TRANSMIT_PACKETS_LATE_COLLISIONS= "trans_packets_late_collisions";
    public static final String KEY_PORT_TRANSMIT_PACKETS_EX_COLLISIONS= "trans_packets_excessive_collisions";
    public static final String KEY_PORT_TRANSMIT_PACKETS_NO_CARRIER= "trans_packets_no_carrier";
    /**
     * The overrun counter is defined last and is also printed last.
     */
    public static final String KEY_RECEIVE_OVERRUN_FRAMES_DROPPED = "recv_overrun_frames_dropped";
    
    /**
     * The order here is the output order of toString; a new counter needs both a constant and an
     * entry in this array, or it is never printed.
     */
    private static String[] s_defaultKeys = { KEY_RECEIVE_OCTETS,
                                              KEY_RECEIVE_PACKETS_0_64,
                                              KEY_RECEIVE_PACKETS_64_127,
                                              KEY_RECEIVE_PACKETS_128_255,
                                              KEY_RECEIVE_PACKETS_256_511,
                                              KEY_RECEIVE_PACKETS_512_1023,
                                              KEY_RECEIVE_PACKETS_1024_MAX,
                                              KEY_RECEIVE_PACKETS_DROPPED_BAD_FCS,
                                              KEY_RECEIVE_PACKETS_DROPPED_MAC_ERROR,
                                              KEY_RECEIVE_PACKETS_DROPPED_IN_RANGE_ERROR,
                                              KEY_RECEIVE_PACKETS_DROPPED_OUT_OF_RANGE_ERROR,
                                              KEY_RECEIVE_PACKETS_DROPPED_FRAME_TOO_LONG,
                                              KEY_RECEIVE_PACKETS_DROPPED_JABBER,
                                              KEY_RECEIVE_SYMBOL_ERROR,
                                              KEY_RECEIVE_CODE_ERROR,
                                              KEY_RECEIVE_RUNT_FRAME,
                                              KEY_RECEIVE_FRAGMENTS,
                                              KEY_RECEIVE_UNSUPPORTED_OPCODE,
                                              KEY_RECEIVE_CONTROL_PAUSE_FRAMES,
                                              KEY_RECEIVE_SEARCH_BUSY,
                                              KEY_RECEIVE_PACKETS_DROPPED_FILTER,
                                              KEY_RECEIVE_PACKETS_DROPPED_OTHER,
                                              KEY_RECEIVE_PACKETS_DROPPED_ALIGN,
                                              KEY_PORT_RECEIVE_MC_PACKETS,
                                              KEY_PORT_RECEIVE_BC_PACKETS,
                                              KEY_PORT_TRANSMIT_MC_PACKETS,
                                              KEY_PORT_TRANSMIT_BC_PACKETS,
                                              KEY_PORT_TRANSMIT_OCTETS,
                                              KEY_PORT_TRANSMIT_PACKETS_0_64,
                                              KEY_PORT_TRANSMIT_PACKETS_65_127,
                                              KEY_PORT_TRANSMIT_PACKETS_128_255,
                                              KEY_PORT_TRANSMIT_PACKETS_255_511,
                                              KEY_PORT_TRANSMIT_PACKETS_512_1023,
                                              KEY_PORT_TRANSMIT_PACKETS_1024_MAX,
                                              KEY_PORT_TRANSMIT_PACKETS_DROPPED_BAD_FCS,
                                              KEY_PORT_TRANSMIT_CONTROL_PAUSE_FRAMES,
                                              KEY_PORT_TRANSMIT_TX_LOCAL_FAULT_PACKETS,
                                              KEY_PORT_TRANSMIT_TX_REMOTE_FAULT_PACKETS,
                                              KEY_PORT_TRANSMIT_TX_PACKETS_DROPPED_MAC_ERROR,
                                              KEY_PORT_TRANSMIT_PACKETS_RETRIED_SING_COLL,
                                              KEY_PORT_TRANSMIT_PACKETS_RETRIED_MULT_COLL,
                                              KEY_PORT_TRANSMIT_PACKETS_SIGNAL_QUALITY,
                                              KEY_PORT_TRANSMIT_PACKETS_DEFERRED,
                                              KEY_PORT_TRANSMIT_PACKETS_LATE_COLLISIONS,
                                              KEY_PORT_TRANSMIT_PACKETS_EX_COLLISIONS,
                                              KEY_PORT_TRANSMIT_PACKETS_NO_CARRIER,
                                              KEY_RECEIVE_OVERRUN_FRAMES_DROPPED
                                            };

    /**
     * Passes s_defaultKeys to the PropertyBean constructor; this is the same array that getKeys
     * returns.
     */
    public PIHEAPortCountersBean() 
    {
        super(s_defaultKeys);
    }
    
    /**
     * Returns the private key array itself, and toString reads the same array, so any change to
     * its contents changes the output of every bean.
     */
    public static String[] getKeys()
    {
        return s_defaultKeys;
    }


    /**
     * Walks every key from getKeys and appends the key and its value through CSVRecord.append with
     * the given quote flag and delimiter. Each stored value must be an UnsignedInt64, since the
     * cast otherwise fails with ClassCastException. Example: with recv_octets set to 1500 and
     * nothing else set, the first entry carries 1500 and every other entry carries unavailable.
     */
    public final String toString(boolean quote, String delimiter) 
    {

        CSVRecord csvRecord = new CSVRecord(true, delimiter);

        String[] counterKeys = getKeys();
        for ( int i=0; i < counterKeys.length; i++) {
            String counterKey = counterKeys[i];
            UnsignedInt64 counter = (UnsignedInt64)this.getProperty(counterKey);
            // Default text for any counter the bean holds no value for.
            String counterValue = "unavailable";
            
            if ( counter != null ) {
                counterValue = counter.toString();
            }
            CSVRecord.append(csvRecord, counterKey, counterValue, quote);
        }
        return csvRecord.toString();
    }
}
