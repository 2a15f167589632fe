/*
 * Prints and cross-checks repository class metadata. main walks every name space from
 * RNameSpace.getAllInstances and passes each class index from 0 to getNumOfClasses()-1 to
 * testClass, which prints the class's name, association flag, superclass, subclasses, typed
 * properties and key properties. verifyAllWithCIM compares each class of one name space with the
 * class definition fetched through a CIMOMHandle. Each per-class method catches any Throwable and
 * prints it, so the loop goes on to the next class.
 */
package com.ibm.hsc.rep;

import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.client.CIMOMHandle;

public class RTest
{

   public static void main(String[] args)
   {
      // test all namespaces
      RNameSpace[] allNS = RNameSpace.getAllInstances();
      for(int i=0; i<allNS.length; i++)
      {
         int num = allNS[i].getNumOfClasses();
         for(int j=0; j<num; j++)
         {
            testClass(allNS[i], j);
         }
      }
   }

   public static void testClass(RNameSpace ns, int classId)
   {
      // Catching Throwable keeps one failing class from ending the loops in main, and whatever was
      // already printed for that class stays in the output.
      try {
         RClass thisClass = ns.getRClass(classId);
   
         System.out.print("==========Class: " + thisClass.getClassName() + "(" + thisClass.getClassId() + ")");
   
         if ( thisClass.isAssociation() )
         {
            System.out.print(" Association");
         }
         System.out.println();
   
         int fatherId = thisClass.getSuperClassId();
         System.out.print("Super class: ");
         // A negative superclass id means there is no superclass, so a root class prints only the
         // label.
         if( fatherId >= 0 )
         {
            RClass father = ns.getRClass(fatherId);
            System.out.print( father.getClassName() +  "(" + fatherId + ")");
         }
         System.out.println();
   
         System.out.print("Subclasses: ");
         int[] children = thisClass.getSubClassIds();
         // A null subclass array is handled like an empty one, leaving the label alone on its
         // line.
         if( children != null )
         {
            for(int k=0; k<children.length; k++)
            {
               RClass child = ns.getRClass(children[k]);
               System.out.print(child.getClassName() +  "(" + children[k] + ") ");
            }
         }
         System.out.println();
   
         for(int i=0; i<thisClass.getNumOfProps(); i++)
         {
            String type = ns.getDataTypeString(thisClass.getPropType(i));
            System.out.println("prop[" + i + "]:" + thisClass.getPropName(i) + " " + type);
         }
         System.out.println();
   
         for(int i=0; i<thisClass.getNumOfKeys(); i++)
         {
            // Keys are stored as positions in the property list. For example, if key 0 sits at
            // position 3, this line prints key[0]= followed by the name of prop[3].
            int index = thisClass.getKeyPos(i);
            System.out.println("key[" + i + "]=" + thisClass.getPropName(index));
         }
      } catch(Throwable t)
      {
         t.printStackTrace();
      }
   }


   public static void verifyAllWithCIM(CIMOMHandle ch, String nameSpaceId)
   {
      RNameSpace ns = RNameSpace.getInstance(nameSpaceId);

      int num = ns.getNumOfClasses();
      for(int i=0; i<num; i++)
         verifyClassWithCIM(ch, ns, i);
   }

   private static void verifyClassWithCIM(CIMOMHandle ch, RNameSpace ns, int classId)
   {
      try
      {
         RClass thisClass = ns.getRClass(classId);

         CIMObjectPath path = new CIMObjectPath(thisClass.getClassName(), ns.getNameSpaceId());

         CIMClass cimClass = ch.getClass(path, false);

         Vector cimProps = cimClass.newInstance().getProperties();
         if( cimProps.size() != thisClass.getNumOfProps())
         {
            System.out.println("WARNING in RClass:");
            System.out.println("numOfProps(CIM)=" + cimProps.size());
            System.out.println("numOfProps(rep)=" + thisClass.getNumOfProps());
         }
         // The CIM names go into a set so that each repository property can be checked by
         // membership. Only repository names missing from CIM are reported, not extra CIM
         // properties.
         HashSet cimPropSet = new HashSet();
         for(int j = 0; j < cimProps.size(); j++)
         {
            CIMProperty cimProp = (CIMProperty)cimProps.elementAt(j);
            cimPropSet.add(cimProp.getName());
         }
   
   
         for(int i=0; i<thisClass.getNumOfProps(); i++)
         {
            // The type string is thrown away. If the type lookup throws, the catch ends the check
            // for this class.
            ns.getDataTypeString(thisClass.getPropType(i));
            String propName = thisClass.getPropName(i);
   
            if( ! cimPropSet.contains(propName))
            {
               System.out.println("WARNING in RClass: property " + propName + " does not exist");
            }
         }

         // This line prints even when warnings were issued. Only a thrown exception skips it.
         System.out.println("CIM Class "  + thisClass.getClassName() + "(" + thisClass.getClassId() + ") verified.");
      } catch(Throwable t)
      {
         t.printStackTrace();
      }
   }

}
