/*
 * Resolves display names of systems, frames, partitions and profiles into repository object ids by
 * sending queries over an RConnection built from the inherited mHostName and mPort. Each public
 * lookup opens one connection, runs one or more private lookups on it, and closes it in a finally
 * block; any exception is printed and the result is null. Partition and profile lookups first
 * resolve the parent system (and partition) to its Name key. They then query the child class by
 * UserDefinedName and pick a candidate whose key holds that parent name. If the query finds
 * nothing, they build the id from keys and confirm it with a get-object query. main maps its first
 * argument to one of these lookups and prints the id and any associated objects.
 */
package com.ibm.hsc.rep.client;

import java.util.Enumeration;
import java.util.Vector;

public class R50ClientQueryHelper extends RClientQueryHelper
{

   public R50ClientQueryHelper()
   {
      // Passes localhost, port 6060 and the name space to RClientQueryHelper. The private lookups
      // still write the same name space string into each query.
      super("localhost", 6060, "root/ibmhscS1_0"); 
   }

   public RClientObjectId getCECObjectId(String cecName)
   {
      return getObjectId("IBMHSC_ComputerSystem", cecName);
   }

   public RClientObjectId getFrameObjectId(String frameName)
   {
      return getObjectId("IBMHSC_Frame", frameName);
   }

   /**
    * getCECObjectId and getFrameObjectId both use this method. The connection is closed in finally
    * even when opening or querying fails.
    */
   private RClientObjectId getObjectId(String className, String userDefinedName)
   {
      RConnection conn = new RConnection(mHostName, mPort);
      RClientObjectId oid = null;
      try
      {
         conn.open();
         oid =  getObjectId(conn, className, userDefinedName);
         
      } catch(Exception e)
      {
         e.printStackTrace();
      } finally
      {
         conn.close();
      }
      
      return oid;
   }
   
   private RClientObjectId getObjectId(RConnection conn, String className, String userDefinedName)
   {
      // Only the two class names, compared without regard to case, get past this check. Any other
      // name throws IllegalArgumentException before a query is sent, outside the try below.
      if( className.equalsIgnoreCase("IBMHSC_ComputerSystem") || 
          className.equalsIgnoreCase("IBMHSC_Frame") )
      {
      } else
         throw new IllegalArgumentException("must be either IBMHSC_Frame or IBMHSC_ComputerSystem");

      RClientObjectId oid = null;
      try
      {
         RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", className);
         query.addProp("UserDefinedName", userDefinedName);

         System.out.println("client query: " + query);
	    
         RResult result = conn.send(query);
         System.out.println("server response: " + result);
            
         Vector oids = (Vector)result.getRetVal();
         // A null or empty result for UserDefinedName triggers a second query on Name with the
         // same value, so the caller may pass either name. When several objects match, the first
         // one is used.
         if( oids == null || oids.size() <= 0 )
         {
            //try "Name" property
            query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", className);
            query.addProp("Name", userDefinedName);

            System.out.println("client query: " + query);

            result = conn.send(query);
            System.out.println("server response: " + result);

            oids = (Vector)result.getRetVal();
         }   
         
         
         if( oids != null && oids.size() > 0 )
         {
            oid = (RClientObjectId)oids.elementAt(0);
         }
            
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
      return oid;
   }

   public RClientObjectId getPartitionObjectId(String cecName, String userDefinedName)
   {
      RConnection conn = new RConnection(mHostName, mPort);
      RClientObjectId oid = null;
      try
      {
         conn.open();
         RClientObjectId cecPath = getObjectId(conn, "IBMHSC_ComputerSystem", cecName);
         // The system's Name key replaces the caller's value, because partition ids store that
         // key. If no system is found, cecPath is null, getKey throws, and the catch makes the
         // result null.
         cecName = (String)cecPath.getKey("Name");
         
         oid =  getPartitionObjectId(conn, cecName, userDefinedName);
         
      } catch(Exception e)
      {
         e.printStackTrace();
      } finally
      {
         conn.close();
      }
      
      return oid;
   }
   
   private RClientObjectId getPartitionObjectId(RConnection conn, String cecName, String userDefinedName)
   {
      RClientObjectId oid = null;
      try
      {
         RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_Partition");
         query.addProp("UserDefinedName", userDefinedName);

         System.out.println("client query: " + query);

         RResult result = conn.send(query);
         System.out.println("server response: " + result);

         Vector oids = (Vector)result.getRetVal();
         if( oids != null && oids.size() > 0 )
         {
            int i = 0;
            for(; i<oids.size(); i++)
            {
               RClientObjectId thisOid = (RClientObjectId)oids.elementAt(i);
               String origCecName = (String)thisOid.getKey("Name");

               // A candidate is chosen only when the system name occurs in its Name at an index
               // above 0. For example, with Name "xCEC1" and cecName "CEC1" the index is 1 and the
               // id is returned. If no candidate passes, the method returns null without trying
               // the key-built id.
               if( origCecName.indexOf(cecName) > 0 )
                  return thisOid;
            }
         } 
         else
         {
            // When nothing matches UserDefinedName, the caller's name becomes the Name key. The
            // built id is returned only if the get-object query returns an object.
            RClientObjectId newOid = new RClientObjectId("root/ibmhscS1_0", "IBMHSC_Partition");
            newOid.setKey("CreationClassName", "IBMHSC_Partition");
            newOid.setKey("Name", userDefinedName);

            query = RQuery.newQueryGetObj("root/ibmhscS1_0", newOid);
            System.out.println("client query: " + query);
               
            result = conn.send(query);
            System.out.println("server response: " + result);
               
            RClientObject obj = (RClientObject)result.getRetVal();
            if( obj != null )
               oid = newOid;
         }
            
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
      return oid;
   }

   public RClientObjectId getLparProfileObjectId(String cecName, 
                                                 String partitionName, String userDefinedName)
   {
      RConnection conn = new RConnection(mHostName, mPort);
      RClientObjectId oid = null;
      try
      {
         conn.open();
         
         RClientObjectId cecPath = getObjectId(conn, "IBMHSC_ComputerSystem", cecName);
         cecName = (String)cecPath.getKey("Name");
         
         RClientObjectId partitionPath = getPartitionObjectId(conn, cecName, partitionName);
         // The partition is resolved inside the resolved system. Its Name key is the value the
         // profile lookup compares against PartitionName.
         partitionName = (String)partitionPath.getKey("Name");
         
         oid =  getLparProfileObjectId(conn, partitionName, userDefinedName);
         
      } catch(Exception e)
      {
         e.printStackTrace();
      } finally
      {
         conn.close();
      }
      
      return oid;
   }

   private RClientObjectId getLparProfileObjectId(RConnection conn, String partitionName, String userDefinedName)
   {
      RClientObjectId oid = null;
      try
      {
         RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_LparProfile");
         query.addProp("UserDefinedName", userDefinedName);
	    
         System.out.println("client query: " + query);
	    
         RResult result = conn.send(query);
         System.out.println("server response: " + result);
	    
         Vector oids = (Vector)result.getRetVal();
         if( oids != null && oids.size() > 0 )
         {
            int i = 0;
            for (; i < oids.size(); i++)
            {
               RClientObjectId thisOid = (RClientObjectId)oids.elementAt(i);
               String origPartitionName = (String)thisOid.getKey("PartitionName");
               
               // Here PartitionName must start with the partition name. For example, a profile
               // whose PartitionName is "lpar10" also matches partitionName "lpar1". The first
               // such candidate in server order wins.
               if( origPartitionName.indexOf(partitionName) == 0 )
                  return thisOid;
            }
         } else
         {
        	 // The fallback id puts the profile name in SettingID next to the resolved partition
        	 // name, and it is kept only if the server returns an object.
        	 RClientObjectId newOid = new RClientObjectId("root/ibmhscS1_0", "IBMHSC_LparProfile");
        	 newOid.setKey("PartitionCreationClassName", 
                   "IBMHSC_Partition");
        	 newOid.setKey("PartitionName", partitionName);
        	 newOid.setKey("SettingID", userDefinedName);

        	 query = RQuery.newQueryGetObj("root/ibmhscS1_0", newOid);
        	 System.out.println("client query: " + query);

        	 result = conn.send(query);
        	 System.out.println("server response: " + result);

        	 RClientObject obj = (RClientObject)result.getRetVal();
        	 if( obj != null )
        		 oid = newOid;
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
      return oid;
   }

   public RClientObjectId getSystemProfileObjectId(String cecName, 
                                                   String userDefinedName)
   {
      RConnection conn = new RConnection(mHostName, mPort);
      RClientObjectId oid = null;
      try
      {
         conn.open();
         
         RClientObjectId cecPath = getObjectId(conn, "IBMHSC_ComputerSystem", cecName);
         // System profile ids store the system's Name key in SystemName, so the system is resolved
         // first, as for partitions.
         cecName = (String)cecPath.getKey("Name");
         
         oid = getSystemProfileObjectId(conn, cecName, userDefinedName);
         
      } catch(Exception e)
      {
         e.printStackTrace();
      } finally
      {
         conn.close();
      }
      
      return oid;
   }

   private RClientObjectId getSystemProfileObjectId(RConnection conn, String cecName, String userDefinedName)
   {
      RClientObjectId oid = null;
      try
      {
         RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_SystemProfile");
         query.addProp("UserDefinedName", userDefinedName);

         System.out.println("client query: " + query);

         RResult result = conn.send(query);
         System.out.println("server response: " + result);
            
         Vector oids = (Vector)result.getRetVal();
         if( oids != null && oids.size() > 0 )
         {
            int i = 0;
            for(; i<oids.size(); i++)
            {
               RClientObjectId thisOid = (RClientObjectId)oids.elementAt(i);
               String systemName = (String)thisOid.getKey("SystemName");
               
               // SystemName must start with the resolved system name. If no candidate passes, the
               // result is null.
               if( systemName.indexOf(cecName) == 0 )
                  return thisOid;
            }
         } 
         else
         {
            // The built id sets both creation class names along with SystemName and Name. It is
            // kept only when the get-object query returns an object.
            RClientObjectId newOid = new RClientObjectId("root/ibmhscS1_0", "IBMHSC_SystemProfile");
            newOid.setKey("SystemCreationClassName", 
                       "IBMHSC_ComputerSystem");
            newOid.setKey("CreationClassName", 
                       "IBMHSC_SystemProfile");
            newOid.setKey("SystemName", cecName);
            newOid.setKey("Name", userDefinedName);

            query = RQuery.newQueryGetObj("root/ibmhscS1_0", newOid);
            System.out.println("client query: " + query);

            result = conn.send(query);
            System.out.println("server response: " + result);
               
            RClientObject obj = (RClientObject)result.getRetVal();
            if( obj != null )
               oid = newOid;
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
      return oid;
   }

   private static void showUsage()
   {
      System.err.println("Usage: R50ClientQueryHelper query_type query_arguments");
      System.err.println("query_type: cec, frame, lpar, lpar_profile or system_profile");
      System.err.println("query arguments: ");
      System.err.println("    for cec: cec_name");
      System.err.println("    for frame: frame_name");
      System.err.println("    for lpar: cec_name lpar_name");
      System.err.println("    for lpar_profile: cec_name lpar_name profile_name");
      System.err.println("    for system_profile: cec_name profile_name");
      System.err.println("    for all_lpars: cec_name");
      System.err.println("    for all_ceclpar_assoc: cec_name");
   }
   
   public static void main(String[] args)
   {
      // Every query type needs a type and at least one name. lpar, lpar_profile and system_profile
      // check their own extra argument counts below.
      if(args.length < 2)
      {
         showUsage();
         return;
      }
      
      RClientObjectId result = null;
      
      Enumeration lpars = null;

      R50ClientQueryHelper helper = new R50ClientQueryHelper();
      
      // A query type matching no branch prints only "oid=null" and a blank line.
      if( args[0].equals("cec") )
         result = helper.getCECObjectId(args[1]);
      else if( args[0].equals("lpar") )
      {
         if( args.length < 3 )
         {
            showUsage();
            return;
         }
         result = helper.getPartitionObjectId(args[1], args[2]);
      }
      else if( args[0].equals("lpar_profile") )
      {
         if( args.length < 4 )
         {
            showUsage();
            return;
         }
         result = helper.getLparProfileObjectId(args[1], args[2], args[3]);
      }
      else if( args[0].equals("system_profile") )
      {
         if( args.length < 3 )
         {
            showUsage();
            return;
         }
         result = helper.getSystemProfileObjectId(args[1], args[2]);
      }
      else if( args[0].equals("frame") )
      {
         result = helper.getFrameObjectId(args[1]);
      }
      else if( args[0].equals("all_lpars") )
      {
         result = helper.getCECObjectId(args[1]);
         // Both association options resolve the system first and pass its id, with null for the
         // remaining arguments, to the inherited associator and reference queries on the
         // system-partition association.
         lpars = helper.getAssociators("IBMHSC_CompSysPartition", result, null, null); 
      }
      else if( args[0].equals("all_ceclpar_assoc") )
      {
         result = helper.getCECObjectId(args[1]);
         lpars = helper.getReferences("IBMHSC_CompSysPartition", result, null); 
      }
      System.out.println("oid=" + result);

      // lpars is non-null only after one of the two association options.
      if( lpars != null )
      {
         while( lpars.hasMoreElements() )
         {
            System.out.println(lpars.nextElement());
         }
      }

      System.out.println();
   }
}
