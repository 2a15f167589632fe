package com.ibm.hsc.rep;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A collection of utility methods for the repository.
 */
public abstract class RUtils
{

   /////////////////////// HMC 5.0 specific constants /////////////////////////////
   public static final String NSID_IBMHSC_NAME_SPACE_V5_0 = "root/ibmhscS1_0";
   /**
    * Same value as the NSID constant above.
    */
   public static final String IBMHSC_NAME_SPACE_V5_0 = "root/ibmhscS1_0";
   ////////////////////////////////////////////////////////////////////////////////


   public static Vector queryMatched(int queryType, 
                                     String nsId, 
                                     int classId, 
                                     Hashtable props) throws RException
   {
      // query type 1 returns objects, 0 returns object ids
      if( queryType != 0 &&
          queryType != 1 )
      {
         // Any type other than 0 or 1 gives null instead of an exception, so callers must check
         // for null.
         System.out.println("[TX-REP]" + "RUtils.queryMatched: Wrong query type");
         return null;
      }
      RNameSpace ns = RNameSpace.getInstance(nsId);
      // Every object of the class is fetched and tested in turn, so the cost grows with the number
      // of objects.
      RClass rclass = ns.getRClass(classId);

      Vector ret = null;

      // first enum all objects
      for(Enumeration e = rclass.enumObjectIds(); e.hasMoreElements(); )
      {
         RObjectId thisOid = (RObjectId)e.nextElement();
         RObject thisO = thisOid.getObject();

         // then check its props
         boolean matched = true;
         // A null property table matches every object, so the query returns all objects or ids of
         // the class.
         if( props != null )
         {
            for(Enumeration ep = props.keys(); ep.hasMoreElements(); )
            {
               String pName = (String)ep.nextElement();
               Object pValue = props.get(pName);
               Object result = thisO.getProperty(pName);
   
               // Values are compared with equals(), so a match needs the same value type as well
               // as the same value; a null property never matches.
               if( result == null || !result.equals(pValue) )
               {
                  matched = false;
                  // All given properties must match; the first mismatch ends the check for this
                  // object.
                  break;
               }
            } // for
         }

         if( matched )
         {
            // The vector is created only on the first match, so no matches returns null, not an
            // empty vector.
            if( ret == null )
               ret = new Vector();

            // add the matched object or oid
            if( queryType == 1 )
               ret.add(thisO);
            else if( queryType == 0 )
               ret.add(thisOid);
         }
      }

      return ret;
   }

   /**
    * Query types 6 to 9 each map to one association call on the source object; any other type
    * returns null.
    */
   public static Vector queryRefs(int queryType, 
                                     String nsId, 
                                     int classId,
                                     RObjectId oref,
                                     String criteria, 
                                     String role) throws RException
   {
      // 6: associator names, 7: associators, 8: reference names, 9: references
      if( queryType != 6 &&
          queryType != 7 &&
          queryType != 8 &&
          queryType != 9)
      {
         System.out.println("[TX-REP]" + "RUtils.queryRefs: Wrong query type: " + queryType);
         return null;
      }

      RObject thisO = null;
      // A null reference, or one whose object no longer exists, gives an empty vector rather than
      // null.
      if( oref != null )
      {
         thisO = oref.getObject();
      }
      //if this object does not exist, thisO is null, so return empty Vector

      Vector ret = new Vector();

      if( thisO != null )
      {
         switch( queryType )
         {
         case 6:
            ret = thisO.associatorNames(classId, criteria, role);
            break;
         case 7:
            ret = thisO.associators(classId, criteria, role);
            break;
         case 8:
            // Reference queries take no role argument, so role is only used for types 6 and 7.
            ret = thisO.referenceNames(classId, criteria);
            break;
         case 9:
            ret = thisO.references(classId, criteria);
            break;
         default:
            break;
         }
      }

      return ret;
   }

   /**
    * Turn hex string into a byte array. The length of the string cannot
    * be odd. The resulting array will be half of the string length.
    * @param aHexString The hex string.
    * @return byte[] The byte array.
    * @throws NumberFormatException If there is a parse error.
    */
   public static final byte[] hexStringToByteArray(String aHexString)
                                             throws NumberFormatException {

      byte[] byteArray = null;
      int     len   = 0;

      len = aHexString.length();

      // Each byte needs two hex digits, so an odd length is rejected before parsing.
      if ((len % 2) != 0) {
         throw new NumberFormatException("Hexstring length cannot be odd");
      }

      len /= 2;
      byteArray = new byte[len];

      for (int i = 0; i < len; i++) {
         String temp = aHexString.substring(i*2,(i*2)+2);
         // Short.parseShort yields 0..255 for two digits, and the cast wraps the top half to
         // negative bytes, e.g. "FF" gives 255 and then -1.
         byteArray[i] = (byte)(Short.parseShort(temp,16));
      }

      return byteArray;
   }


   /**
    * Get a hex string representation of a byte array.
    * @param aByteArray The byte array.
    * @return String The hex string.
    */
   public static final String toHexString(byte[] aByteArray)
   {
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < aByteArray.length; i++)
      {
         // Masking with 0xff removes sign extension, so byte -1 becomes 255 and prints as "FF",
         // always two digits per byte.
         buf.append(toHexString(new Integer(aByteArray[i] & 0xff),2));
      }

      return buf.toString();
   }

   /**
    * Get a hex string representation of a Number object.
    * @param aNumber A Number object.
    * @param aLength The length of the returned string.
    * @return String The hex string.
    */
   public static final String toHexString(Number aNumber, int aLength)
   {
      final String longStr = "0000000000000000";

      // A length below 1 gives an empty string no matter what the number is.
      if( aLength < 1 )
      {
         return "";
      }

      // A long has at most 16 hex digits, which is also the length of the zero padding string.
      if( aLength > 16 )
      {
         aLength = 16;
      }

      StringBuffer buf = new StringBuffer(Long.toHexString(aNumber.longValue()).toUpperCase());
      // Left-pads with zeros up to aLength, e.g. value 10 with length 4 gives "A" and then "000A".
      buf.insert(0,longStr.substring(0,aLength - buf.length()));

      return buf.toString();
   }

   public static void dumpRep(String nsId, boolean showDetail)
   {
      FileOutputStream fos = null;
      PrintWriter fpw = null;
      try 
      {
         //using default encoding
         String filename = "/var/hsc/log/hmcdump.dat";
         // Each dump overwrites the same fixed file instead of appending.
         fos = new FileOutputStream(filename);

         fpw = new PrintWriter(fos);

         //print time
         long time = System.currentTimeMillis();
         Timestamp now = new Timestamp(time);
         fpw.println(now + ": " + "HMC repository dump for name space " + nsId);
         fpw.println();

         // All repository objects of the namespace are written through the shared PrintWriter
         // before the end marker.
         RCimUtils.getInstance().printObjects(nsId, fpw, showDetail);

         fpw.println("===== end of dump =====");

         fpw.close();

      } catch ( Throwable t ) 
      {
         // On failure the writer is closed here too so the file handle is released; fos is only
         // closed through fpw.
         if( fpw != null ) {
            fpw.close();
         }

         t.printStackTrace();

      } 
   }
}
