package com.ibm.hsc.filesvr;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * <p>Representation for a buffer of bytes read and written in a binary
 * format.</p>
 *
 */
public class FsByteStream {

    /**
     * Basic size unit for a byte.
     */
    private static final int SIZEOF_BYTE  = 1;

    /**
     * Basic size unit for a short.
     */
    private static final int SIZEOF_SHORT = 2;

    /**
     * Basic size unit for an integer.
     */
    private static final int SIZEOF_INT   = 4;
    
    /**
     * Basic size unit for a long.
     */
    private static final int SIZEOF_LONG  = 8;

    /**
     * The default capacity for a byte stream buffer.
     */
    private static final int DEFAULT_CAPACITY = 32;

    /**
     * The encoding for the bytes of a string.
     */
    private static final String DEFAULT_ENCODING = "UTF-8";
    
    /**
     * <p>Creates a byte stream with the default data buffer capacity.</p>
     */
    public FsByteStream( ) {
        m_buffer = new byte[DEFAULT_CAPACITY];
        // A new stream reports its whole default buffer as data, so getLength and available start
        // at 32 rather than 0. Call clear before writing if only written bytes should count.
        m_length = DEFAULT_CAPACITY;
    } /* FsByteStream() */

    /**
     * <p>Creates a byte stream from the specified byte sequence.</p>
     * 
     * @param data the byte buffer to use as the stream data
     */
    public FsByteStream( byte[] data ) throws FsException {
        if ( data != null ) {
            // The caller's array is kept as the buffer, not copied, so later writes through this
            // stream change the caller's array until a write needs more room and extend replaces
            // the buffer.
            m_buffer = data;
            m_length = data.length;
        } else {
            m_buffer = new byte[DEFAULT_CAPACITY];
            m_length = DEFAULT_CAPACITY;
        }
    } /* FsByteStream() */

    /**
     * <p>Creates a byte stream from a segment of the specified byte 
     * sequence.</p>
     * 
     * @param data the byte buffer to copy
     * @param offset the offset for the start of the source region
     * @param length the number of bytes to copy
     */
    public FsByteStream( byte[] data, int offset, int length ) throws FsException {
        if ( data != null && offset < data.length && 0 < length ) {
            if ( offset < 0 ) {
                offset = 0;
            } /* if */
            // The copied region is clipped to the end of data, and a negative offset is moved up
            // to 0. Example: 10 bytes, offset 8, length 5 copies 2 bytes. A null array, an offset
            // at or past the end, or a length of 0 or less falls back to an empty default buffer
            // instead.
            if ( data.length < offset + length ) {
                length = data.length - offset;
            } /* if */
            m_length = length;
            m_buffer = new byte[m_length];
            System.arraycopy( data, offset, m_buffer, 0, m_length );
        } else {
            m_buffer = new byte[DEFAULT_CAPACITY];
            m_length = DEFAULT_CAPACITY;
        }
    } /* FsByteStream() */

    /**
     * <p>Creates a byte stream with a data buffer of the specified size.</p>
     * 
     * @param capacity the size of the data buffer in bytes
     */
    protected FsByteStream( int capacity ) throws FsException {
        m_buffer = new byte[capacity];
        m_length = capacity;
    } /* FsByteStream() */

    /**
     * <p>Gets the number of bytes remaining between the cursor position of 
     * the stream and the end of the data in the stream.</p>
     * 
     * @return the number of bytes that can be read
     */
    public int available( ) {
        return ( m_length - m_position );
    } /* available() */

    /**
     * <p>Resets the length of the stream.</p>
     */
    public void clear( ) {
        // The buffer keeps its size and content; only the data length and cursor drop to zero.
        m_position = m_length = 0;
    } /* clear() */

    /**
     * <p>Copies the data from the byte stream.</p>
     * 
     * @return an array of bytes containing the data of the stream
     */
    public byte[] getBytes( ) {
        byte[] data = new byte[m_length];
        System.arraycopy( m_buffer, 0, data, 0, m_length );
        return data;
    } /* getBytes() */

    /**
     * <p>Gets the length of the stream in bytes.</p>
     * 
     * @return the length of the stream
     */
    public int getLength( ) {
        return m_length;
    } /* getLength() */
    
    /**
     * <p>Gets the current cursor position of the stream.</p>
     * 
     * @return the current position of the stream cursor
     */
    public int getPosition( ) {
        return m_position;
    } /* getPosition() */

    /**
     * <p>Extends the capacity of the buffer.</p>
     */
    public void extend( int capacity ) {
        if ( m_buffer.length < capacity ) {
            // Sizes are rounded up to the next power of two, so repeated small writes cause only a
            // logarithmic number of copies. Example: asking for 33 allocates 64. A request above
            // 2^30 is capped at 2^30 and is not rounded.
            if ( capacity > ( 1 << 30 ) ) {
                capacity = 1 << 30;
            } else {
                int prev = 1;
                while ( prev < capacity ) {
                    prev *= 2;
                } /* while */
                capacity = prev;
            } /* if */
            byte[] data = m_buffer;
            m_buffer = new byte[capacity];
            // Only the first m_length bytes are carried over; bytes written past m_length before
            // the grow would be lost, but every write method raises m_length right after it
            // writes.
            System.arraycopy( data, 0, m_buffer, 0, m_length );
        } /* if */
    } /* extend() */

    /**
     * <p>Prints a formatted hex dump of the first bytes of the stream.</p>
     */
    public void print( ) {
        // The dump is capped at the first 128 bytes, which is eight lines.
        print( m_buffer, 0, ( m_length < 128 ) ? m_length : 128 );
    } /* print() */

    /**
     * <p>Prints a formatted hex dump of the specified byte array.</p>
     * 
     * @param data the byte sequence to be formatted
     */
    public static void print( byte[] data ) {
        if ( data != null ) {
            print( data, 0, data.length );
        } /* if */
    } /* print() */

    /**
     * <p>Prints the specified region of a byte sequence as a formatted 
     * hex dump of 16 bytes per line.</p>
     * 
     * @param data the byte sequence to be formatted
     * @param offset the offset into the region to be formated
     * @param count the number of bytes in the block
     */
    public static void print( byte[] data, int offset, int count ) {
        int BYTES = 16;
        int MARG = 9;
        int INDT = 9;
        if ( data != null && offset <= data.length ) {
            int available = data.length - offset;
            int shown = ( count < available ) ? count : available;
            int linesPerBlock = ( count + BYTES - 1 ) / BYTES;
            // Line index counts from the start of the array, not from offset, and only count sets
            // the number of lines, so a non-zero offset skips whole lines rather than bytes.
            // Example: offset 1, count 32 gives two lines but prints only bytes 16 to 31.
            for ( int l = offset; l < linesPerBlock; ++l ) {
                System.out.print( "     " );
                String s = new String();
                for ( int n = 0; n < BYTES; ++n ) {
                    int index = l * BYTES + n;
                    try {
                        // Reading past the end of data throws, and the catch below pads the hex
                        // column and the text column with blanks, so the last line of a short
                        // array keeps its width.
                        byte currByte = data[index];
                        // The shift is done on the sign-extended value, so the mask is needed to
                        // keep the high nibble in 0..15. Example: 0xC3 gives 12 and 3, printed as
                        // "C3".
                        byte byte1 = (byte)( ( currByte >> 4 ) & 0x0F );
                        byte byte2 = (byte)( currByte & 0x0F );
                        if ( byte1 <= 9 ) {
                            System.out.print( byte1 );
                        } else {
                            System.out.print( (char) ( 'A' + byte1 - 10 ) );
                        } /* if */
                        if ( byte2 <= 9 ) {
                            System.out.print( byte2 );
                        } else {
                            System.out.print( (char) ( 'A' + byte2 - 10 ) );
                        } /* if */
                        // Bytes outside the printable range from '!' to '~', including space and
                        // every negative byte, are shown as a blank in the text column.
                        if ( (char) currByte < '!' || (char) currByte > '~' ) {
                            currByte = ' ';
                        } /* if */
                        s = s + (char) currByte;
                    } catch ( Exception e ) {
                        System.out.print( "  " );
                        s = s + " ";
                    } /* try-catch */
                    if ( ( n + 1 ) % 4 == 0 ) {
                        System.out.print( " " );
                    }
                } /* for */
                while ( s.length() < BYTES ) {
                    s = s + " ";
                } /* while */
                System.out.println( "  | " + s + " |" );
            } /* for */
        } /* if */
    } /* print() */

    /**
     * <p>Reads one byte from the stream at the current cursor position.</p>
     * 
     * @return the next byte from the stream
     */
    protected byte readByte( ) throws FsException {
        return (byte) readLong( SIZEOF_BYTE );
    } /* readByte() */

    /**
     * <p>Reads a sequence of bytes from the stream at the current cursor 
     * position.</p>
     * 
     * @param data the array to fill with data read from the stream
     */
    protected void readBytes( byte[] data ) throws FsException {
        if ( data != null ) {
            readBytes( data, 0, data.length );
        } /* if */
    } /* readBytes() */

    /**
     * <p>Reads a sequence of bytes from the stream at the current cursor 
     * position.</p>
     * 
     * @param data the array to fill with data read from the stream
     * @param offset the offset into the region to receive the data
     * @param count the number of bytes to read
     */
    protected void readBytes( byte[] data, int offset, int count ) throws FsException {
        // Reading stops with error 17 when fewer than count bytes remain, and the cursor is left
        // where it was. Data is always stored from index 0, so offset is not used to place the
        // bytes.
        int end = m_position + count;
        if ( m_length < end ) {
            throw new FsException( 17, m_length, end );
        } /* if */
        for ( int i = 0; i < count; ++i, ++m_position ) {
            data[i] = m_buffer[m_position];
        } /* for */
    } /* readBytes() */

    /**
     * <p>Reads a date from the stream at the current cursor position.</p>
     * 
     * @return a date objEct read from the stream
     */
    protected GregorianCalendar readDate( ) throws FsException {
        // The layout is seven bytes: a two-byte year, then month, day, hour, minute and second at
        // one byte each. The month is stored 1-based and turned back into the 0-based Calendar
        // month here.
        int year = readInt( SIZEOF_SHORT );
        int month = readInt( SIZEOF_BYTE ) - 1;
        int day = readInt( SIZEOF_BYTE );
        int hour = readInt( SIZEOF_BYTE );
        int minute = readInt( SIZEOF_BYTE );
        int second = readInt( SIZEOF_BYTE );
        return new GregorianCalendar( year, month, day, hour, minute, second );
    } /* readDate() */

    /**
     * <p>Reads an integer from the stream at the current cursor position.</p>
     * 
     * @return the next integer from the stream
     */
    protected int readInt( ) throws FsException {
        return (int) readLong( SIZEOF_INT );
    } /* readInt() */

    /**
     * <p>Reads an integer from the stream at the current cursor position.</p>
     * 
     * @param count the number of bytes to be read into the integer [1..4]
     * @return the integer read from the stream
     */
    protected int readInt( int count ) throws FsException {
        return (int) readLong( ( count > SIZEOF_INT ) ? SIZEOF_INT : count );
    } /* readInt() */

    /**
     * <p>Reads a long from the stream at the current cursor position.</p>
     * 
     * @return the next long from the stream
     */
    protected long readLong( ) throws FsException {
        return readLong( SIZEOF_LONG );
    } /* readLong() */

    /**
     * <p>Reads a value from the stream at the current cursor position.</p>
     * 
     * @param count the number of bytes to be read into the value [1..8]
     * @return the value read from the stream
     */
    protected long readLong( int count ) throws FsException {
        long value = 0;
        if ( count > SIZEOF_LONG ) {
            count = SIZEOF_LONG;
        } /* if */
        int end = m_position + count;
        if ( m_length < end ) {
            throw new FsException( 17, m_length, end );
        } /* if */
        while ( m_position < end ) {
            // Bytes are taken big-endian and masked to be unsigned, so a count below the full
            // width never sign-extends here. Example: bytes 0xFF 0xFE with count 2 give 65534;
            // readShort casts that to -2.
            value = ( value << 8 ) + ( m_buffer[m_position] & 0xFF );
            ++m_position;
        } /* while */
        return value;
    } /* readLong() */

    /**
     * <p>Reads a short from the stream at the current cursor position.</p>
     * 
     * @return the short read from the stream
     */
    protected short readShort( ) throws FsException {
        return (short) readLong( SIZEOF_SHORT );
    } /* readShort() */

    /**
     * <p>Reads a short from the stream at the current cursor position.</p>
     *
     * @param count the number of bytes to read into the value 
     * @return the short read from the stream
     */
    protected short readShort( int count ) throws FsException {
        return (short) readLong( ( count <= SIZEOF_SHORT ) ? count : SIZEOF_SHORT );
    } /* readShort() */

    /**
     * <p>Reads a string from the stream at the current cursor position.</p>
     * 
     * @param count the number of bytes to be read into the string
     * @return the string from the stream, otherwise null
     */
    protected String readString( int count ) throws FsException {
        try {
            // The count is in bytes, not characters. The range is checked by the String
            // constructor against the buffer size, not against m_length, so the cursor only moves
            // when decoding works.
            String str = new String( m_buffer, m_position,
                                     count, FsByteStream.DEFAULT_ENCODING );
            m_position += count;
            return str;
        } catch ( UnsupportedEncodingException e ) {
            // The exception is only for a missing charset, and every Java platform must support
            // UTF-8.
            return null;
        } /* try-catch */
    } /* readString() */

    /**
     * <p>Moves the cursor position to the specified location in the 
     * stream.</p>
     * 
     * @param position the offset of the new cursor position
     */
    public void setPosition( int position ) {
        // The cursor is always clamped to 0..m_length, so it can never be placed past the end of
        // the data.
        if ( position < 0 ) {
            m_position = 0;
        } else if ( position < m_length ) {
            m_position = position;
        } else {
            m_position = m_length;
        } /* if */
    } /* setPosition() */
     
    /**
     * <p>Resets the cursor position to the start of the stream.</p>
     */
    public void reset( ) {
        m_position = 0;
    } /* reset() */

    /**
     * <p>Writes one byte to the stream at the current cursor position.</p>
     * 
     * @param b the next byte to be written to the stream
     */
    protected void writeByte( byte b ) {
        writeLong( b, SIZEOF_BYTE );
    } /* writeByte() */

    /**
     * <p>Writes a sequence of bytes at the current cursor position.</p>
     * 
     * @param data the array with the data to be written to the stream
     */
    protected void writeBytes( byte[] data ) {
        if ( data != null ) {
            writeBytes( data, 0, data.length );
        } /* if */
    } /* writeBytes() */

    /**
     * <p>Writes a sequence of bytes at the current cursor position.</p>
     * 
     * @param data the array with the data to be written to the stream
     * @param offset the offset into the data array
     * @param count the number of bytes to write
     */
    protected void writeBytes( byte[] data, int offset, int count ) {
        if ( data == null || offset > data.length ) {
            return;
        } /* if */
        // A count that runs past the end of data is cut down to the bytes that remain. Data is
        // always read from index 0, so offset is not used to pick the source bytes.
        if ( data.length < offset + count ) {
            count = data.length - offset;
        } /* if */
        int end = m_position + count;
        if ( m_buffer.length < end ) {
            extend( end );
        } /* if */
        for ( int i = 0; i < count; ++i, ++m_position ) {
            m_buffer[m_position] = data[i];
        } /* for */
        // Overwriting inside the existing data leaves the length unchanged; only writing past the
        // end makes the stream longer.
        if ( m_position > m_length ) {
            m_length = m_position;
        } /* if */
    } /* writeBytes() */

    /**
     * <p>Writes a date to the stream at the current cursor position.</p>
     * 
     * @param date the next date objEct to be written to the stream
     */
    protected void writeDate( GregorianCalendar date ) {
        // Keeps the same seven-byte layout that readDate expects. The year must fit in two bytes,
        // since any higher bits are dropped.
        writeInt( date.get( Calendar.YEAR ), SIZEOF_SHORT );
        writeInt( date.get( Calendar.MONTH ) + 1, SIZEOF_BYTE );
        writeInt( date.get( Calendar.DAY_OF_MONTH ), SIZEOF_BYTE );
        writeInt( date.get( Calendar.HOUR_OF_DAY ), SIZEOF_BYTE );
        writeInt( date.get( Calendar.MINUTE ), SIZEOF_BYTE );
        writeInt( date.get( Calendar.SECOND ), SIZEOF_BYTE );
    } /* writeDate() */

    /**
     * <p>Writes an integer to the stream at the current cursor position.</p>
     * 
     * @param i the next integer to be written to the stream
     */
    protected void writeInt( int i ) {
        writeLong( i, SIZEOF_INT );
    } /* writeInt() */

    /**
     * <p>Writes an integer to the stream at the current cursor position.</p>
     * 
     * @param i the next integer to be written to the stream
     * @param count the number of bytes to be written [1..4]
     */
    protected void writeInt( int i, int count ) {
        writeLong( i, ( count <= SIZEOF_INT ) ? count : SIZEOF_INT );
    } /* writeInt() */

    /**
     * <p>Writes a long to the stream at the current cursor position.</p>
     * 
     * @param l the next long to be written to the stream
     */
    protected void writeLong( long l ) {
        writeLong( l, SIZEOF_LONG );
    } /* writeLong() */

    /**
     * <p>Writes a long to the stream at the current cursor position.</p>
     * 
     * @param l the long value to be written to the stream
     * @param count the number of bytes to be written [1..8]
     */
    protected void writeLong( long l, int count ) {
        if ( count > SIZEOF_LONG ) {
            count = SIZEOF_LONG;
        } /* if */
        int end = m_position + count;
        if ( m_buffer.length < end ) {
            extend( end );
        } /* if */
        // Fills the bytes from the last one back to the first, so the value is stored big-endian
        // and a count below 8 keeps only the low-order bytes. Example: 0x1234 with count 2 writes
        // 0x12 then 0x34, and 0x1234 with count 1 writes only 0x34.
        for ( int i = end - 1; i >= m_position; --i ) {
            m_buffer[i] = (byte) ( l & 0xFF );
            l >>= 8;
        } /* for */
        m_position += count;
        if ( m_position > m_length ) {
            m_length = m_position;
        } /* if */
    } /* writeLong() */

    /**
     * <p>Writes a short value to the stream at the current cursor position.</p>
     * 
     * @param s the short value to be written to the stream
     */
    protected void writeShort( short s ) {
        writeLong( s, SIZEOF_SHORT );
    } /* writeShort() */

    /**
     * <p>Writes a short value to the stream at the current cursor position.</p>
     * 
     * @param s the short value to be written to the stream
     * @param count the number of bytes to be written [1..2]
     */
    protected void writeShort( short s, int count ) {
        writeLong( s, ( count <= SIZEOF_SHORT ) ? count : SIZEOF_SHORT );
    } /* writeShort() */

    /**
     * <p>Writes a string to the stream at the current cursor position.</p>
     * 
     * @param str the string to be written to the stream
     */
    protected void writeString( String str ) {
        // The count is the number of characters. For text that is not ASCII, UTF-8 uses more bytes
        // than characters, so this count can cut the encoded string short.
        writeString( str, str.length() );
    } /* writeString() */

    /**
     * <p>Writes a string to the stream at the current cursor position.</p>
     * 
     * @param str the string to be written to the stream
     * @param count the number of bytes to be written from the string
     */
    protected void writeString( String str, int count ) {
        try {
            byte[] bytes = str.getBytes( FsByteStream.DEFAULT_ENCODING );
            // No length prefix or terminator is written, so the reader must know the byte count
            // from elsewhere. A count above the encoded size is cut down to that size.
            if ( bytes.length < count ) {
                count = bytes.length;
            } /* if */
            int end = m_position + count;
            if ( m_buffer.length < end ) {
                extend( end );
            } /* if */
            for ( int i = 0; i < count; ++i ) {
                m_buffer[i + m_position] = bytes[i];
            } /* for */
            m_position += count;
            if ( m_position > m_length ) {
                m_length = m_position;
            } /* if */
        } catch ( UnsupportedEncodingException e ) {
        } /* try-catch */
    } /* writeString() */

    /**
     * <p>Writes the stream content up to the cursor position to the
     * specified output stream.</p>
     * 
     * @param out the output stream to be filled from the content
     */
    protected void writeTo( OutputStream out ) throws FsException {
        try {
            // Writes up to the cursor, not up to m_length, so call this after writing and before
            // moving the cursor back.
            out.write( m_buffer, 0, m_position );
        } catch ( IOException e ) {
            // An IOException from the stream is wrapped as error 768.
            throw new FsException( 768, e );
        } /* try-catch */
    } /* writeTo() */

    /**
     * <p>The byte sequence buffer.</p>
     */
    private byte[] m_buffer = null;

    /**
     * <p>The pointer defining the next read and write position into the 
     * buffer.</p>
     */
    private int m_position = 0;

    /**
     * <p>The length of the data in the buffer.</p>
     */
    private int m_length = 0;

} /* class FsByteStream */
