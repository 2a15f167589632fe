/*
 * Keeps a fixed, ordered set of string keys plus any number of rows, each row a Vector holding one
 * value per key, and can turn the whole bean into a gzip-compressed Base64 string and back. The
 * constructor fixes the key order, and a key's position in mKeyVec is the column index used by
 * every row in mStructVec. String-key lookups go through mIndexHash, which is transient: it is
 * rebuilt lazily from mKeyVec on first use, including after decode. Rows are created on demand by
 * setProperty, so gaps between rows hold null.
 */
package com.ibm.hsc.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipException;

public class PropertyBean implements Serializable {

    static final long serialVersionUID = 4703291776996570590L;

    /**
     * Maps each key to its Integer position in mKeyVec; not serialized, so it is null after
     * construction and after decode until a lookup builds it.
     */
    private transient Hashtable mIndexHash = null;
    private Vector mKeyVec = null;
    private Vector mStructVec = null;

    /**
     * Rebuilds the whole map from mKeyVec, so it reflects the key order fixed by the constructor.
     */
    private void buildIndexHash() {
        this.mIndexHash = new Hashtable();

        for (int i = 0; i < this.mKeyVec.size(); i++) {
            String tmpKey = (String) this.mKeyVec.elementAt(i);
            this.mIndexHash.put(tmpKey, new Integer(i));
        }
    }

    /**
     * Keeps only the first copy of a repeated key, so {"a","b","a"} gives keys [a,b] with indices
     * a=0, b=1; starts with no rows.
     */
    public PropertyBean(String[] vk) {
        this.mKeyVec = new Vector();

        int j = 0;
        for (int e = 0; e < vk.length; e++) {
            String str = vk[e];
            if (!(this.mKeyVec.contains(str))) {
                this.mKeyVec.add(str);
                ++j;
            }
        }

        this.mStructVec = new Vector();
    }

    public Vector keys() {
        return ((Vector) this.mKeyVec.clone());
    }


    /**
     * Serializes this bean with Java serialization, gzips the bytes and Base64-encodes them as
     * ASCII; any value that is not Serializable causes an IOException, which is printed and makes
     * the method return null.
     */
    public String encode() {
        ObjectOutputStream s = null;
        String str = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            s = new ObjectOutputStream(baos);

            // Rows nested inside this bean, including other PropertyBeans stored as values, are
            // written together with it.
            s.writeObject(this);

            // gzip
            byte[] bz = compress(baos.toByteArray());

            String tmpStr = new String(Base64.encode(bz), "US-ASCII");
            str = tmpStr;
    
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(s!=null){
                try{
                    s.close();
                }catch(IOException e){
                    System.out.println("oos can't be closed");
                }
            }
        }
        return str;
    }
 

    /**
     * Reverses encode; any failure in Base64 decoding, gunzip or deserialization is printed and
     * yields null.
     */
    public static PropertyBean decode(String strB64) {
        ObjectInputStream iis = null;
        PropertyBean bo = null;

        try {
            byte[] bz = Base64.decode(strB64.getBytes("US-ASCII"));
            bz = uncompress(bz);
            ByteArrayInputStream bis = new ByteArrayInputStream(bz);
            iis = new ObjectInputStream(bis); 
      
            PropertyBean tmpObj =  (PropertyBean) iis.readObject();
            bo = tmpObj;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(iis!=null){
                try{
                    iis.close();
                }catch(IOException e){
                    System.out.println("ios can't be closed");
                }
            }
        }
        return bo;
    }

    public int size() {
        return this.mStructVec.size();
    }

    /**
     * Growing appends null rows, shrinking drops rows from the end.
     */
    public void setSize(int i) {
        this.mStructVec.setSize(i);
    }

    /**
     * Reads from row 0, returning null when the bean has no rows at all.
     */
    public Object getProperty(String key) {
        if (size() == 0) {
            return null;
        }

        return getProperty(key, 0);
    }

    public Object getProperty(String key, int structIndex) {
        if (this.mIndexHash == null) buildIndexHash();

        // A key not given to the constructor gives a null lookup, so intValue throws
        // NullPointerException.
        return getProperty(((Integer) this.mIndexHash.get(key)).intValue(), structIndex);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index past the end and NullPointerException for
     * a null gap row.
     */
    public Object getProperty(int keyIndex, int structIndex) {
        return ((Vector) this.mStructVec.elementAt(structIndex)).elementAt(keyIndex);
    }

    /**
     * Later rows shift down one index.
     */
    public void remove(int structIndex) {
        this.mStructVec.remove(structIndex);
    }

    public boolean containsKey(String key)
    {
        if (this.mIndexHash == null) buildIndexHash();

        return this.mIndexHash.containsKey(key);
    }

    public void setProperty(String key, Object value) {
        setProperty(key, value, 0);
    }

    public void setProperty(String key, Object value, int structIndex) {
        if (this.mIndexHash == null) buildIndexHash();

        setProperty(((Integer) this.mIndexHash.get(key)).intValue(), value, structIndex);
    }

    /**
     * Grows mStructVec as needed and creates a row of mKeyVec.size() nulls when missing. On an
     * empty bean, setProperty(k, v, 2) sets size 3, leaves rows 0 and 1 null, and creates row 2.
     */
    public void setProperty(int keyIndex, Object value, int structIndex) {
         Vector vector = null;

         if (this.mStructVec.size() <= structIndex) {
             setSize(structIndex + 1);
         } else {
             vector = (Vector) this.mStructVec.elementAt(structIndex);
         }
         // Also reached when an existing index holds a null row left by earlier padding or
         // setSize.
         if (vector == null) {
             vector = new Vector();
             vector.setSize(this.mKeyVec.size());
             this.mStructVec.set(structIndex, vector);
         }
         vector.set(keyIndex, value);
    }

    public String toString() {
         return "(" + this.mKeyVec + "," + this.mStructVec + ")";
    }

    /**
     * Lists every key with its row-0 value, one per line; with no rows each value prints as
     * "null".
     */
    public String dumpBean() {
         StringBuffer sbuf = new StringBuffer();
         int e = 0;

         Vector tmpVec = keys();
         Enumeration k = tmpVec.elements();

         while (k.hasMoreElements()) {
             String keyName = (String) k.nextElement();
             sbuf.append(keyName + " == ");
             sbuf.append(getProperty(keyName) + "\n");
          }
          return sbuf.toString();
    }

    private static byte[] compress(byte[] input) throws IOException {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          GZIPOutputStream gos = new GZIPOutputStream(baos);
          gos.write(input, 0, input.length);
          // Closing writes the gzip trailer, so the array taken below is a complete stream.
          gos.close();       //means "finish"

          return baos.toByteArray();
    }

    private static byte[] uncompress(byte[] input) throws IOException, ZipException {
           ByteArrayInputStream bis = new ByteArrayInputStream(input);
           GZIPInputStream gis = new GZIPInputStream(bis);

           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           int e = 0;
           byte[] buf = new byte[4096];
           // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
           while ((e = gis.read(buf, 0, buf.length)) !=-1)
           {
               baos.write(buf, 0, e);
           }
           return baos.toByteArray();
    }

    public static void main(String[] e)
    {
         String jmpStr = "KEY0";
         String jsrStr = "KEY1";
         String aloadStr = "KEY2";
         String astoreStr = "KEY3";
         String bipushStr = "KEY4";

         // Builds a five-key bean whose last value is a nested bean with keys KEY40 to KEY49 and
         // ten rows, then round-trips it through encode and decode.
         PropertyBean obj = new PropertyBean(new String[] { jmpStr, jsrStr, aloadStr, astoreStr, bipushStr });
         obj.setProperty(jmpStr, "value0");
         obj.setProperty(jsrStr, "value1");
         obj.setProperty(aloadStr, "value2");
         obj.setProperty(astoreStr, "value3");

         String[] ptr = new String[10];
         for (int i = 0; i < ptr.length; i++) ptr[i] = (bipushStr + i);
         PropertyBean subObj = new PropertyBean(ptr);
         obj.setProperty(bipushStr, subObj);

         for (int i = 0; i < ptr.length; i++)
             for (int j = 0; j < ptr.length; j++) {
                 // Row i, key KEY4j gets "value" + i + j, e.g. row 3, key KEY42 gets "value32".
                 subObj.setProperty(ptr[j], "value" + i + j, i);
             }

         String jintStr = obj.encode();

         System.out.println("encoded string: " + jintStr + " length=" + jintStr.length());
         PropertyBean aintObj = decode(jintStr); 
         System.out.println("decoded object: " + aintObj);
    }
 
}
