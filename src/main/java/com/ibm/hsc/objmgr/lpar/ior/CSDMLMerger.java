package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.csdml.reader.CategoryComparator;
import com.ibm.p2v.csdml.reader.XMLFormatter;
import com.ibm.p2v.csdml.util.HexString;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Parses CSDML files, merges slot SystemObjects by drc_index, and writes the result back out as
 * CSDML.
 */
public class CSDMLMerger {

    /**
     * Parses a CSDML file and give the parsed SystemObjects
     * @param fileName 
     *      The file path
     * @return 
     *      Collection of the parsed SystemObjects
     * @throws FileNotFoundException
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws ObjectReferenceNotFound
     */
    public List parseCSDMLFile(String fileName) throws FileNotFoundException, SAXException, IOException, ParserConfigurationException, ObjectReferenceNotFound
    {
        Driver driver = new Driver();
        DataStore datastore = null;
      
        driver.parseCSDMLFile(fileName);
        // The result holds every SystemObject the Driver parsed, not only slots.
        return driver.getDataStore().getSystemObjects();
    }
    
    /**
     * Merge two collections of CSDML SystemObjects into a single collection
     * The criteria applied for merging data is as follows:
     *  - For the slots placed in the same drc_index , the 'newSlots' objects replace the 'oldSlots' ones
     *  - For the slots placed in a different drc index , or those slots with drc_index not affected by the 'newSlots'
     *    list, their children are copied from 'oldSlots'
     *  -This method does not reorganize the positions of the slots, only the ones that are affected by the 'newSlots' list
     *   are modified, the other ones are left untouched
     *   
     * @param oldSlots
     *          Collection of SystemObjects that we want to modify 
     * @param newSlots
     *          Collection of SystemObjects that will replace previousSlots with the same drc_index
     * @return 
     *          Collection of SystemObjects after performing the merge
     */
    public Collection mergeSystemObjects(Collection oldSlots, Collection newSlots){
     
        final String f1Name = "CSDMLMerger::mergeSystemObjects()";
        log(f1Name, "Begin"); 
        
        HashMap mergedSlots = new HashMap();
        HashMap oldSlotsMap = new HashMap();
        List oldChildren = new ArrayList();
        
        DataStore nsdsOld = new DataStore();
        SystemObject nso;
        
        // Objects that fail validation are logged and left out of the data store. They do not stop
        // the merge.
        for (Iterator it = oldSlots.iterator(); it.hasNext();){
            nso = (SystemObject)it.next();
            try{
                nsdsOld.addSystemObject(nso);
            }    
            catch(ValidationException ve){
                HMCLogger.log(f1Name);
                HMCLogger.log(ve);
            }
        }
        
        DataStore nsdsNew = new DataStore();
        
        for (Iterator it = newSlots.iterator(); it.hasNext();){
            nso = (SystemObject)it.next();
            try{
                nsdsNew.addSystemObject(nso);
            }    
            catch(ValidationException ve){
                HMCLogger.log(f1Name);
                HMCLogger.log(ve);
            }
        }       
        
        // Aligns the IDs of the new objects with the old store before any slots are compared.
        nsdsNew.synchronizeIDs(nsdsOld);
        
        Collection previousSO = nsdsOld.getSystemObjects();
        Collection newSO = nsdsNew.getSystemObjects();

        for (Iterator it = previousSO.iterator(); it.hasNext();){
            SystemObject so = (SystemObject)it.next();
            // Any object whose type name contains "Slot" counts as a slot and is keyed by its
            // drc_index. A slot without a drc_index property makes getPropertyValue return null,
            // and the next line then fails.
            if (so.getType().indexOf("Slot") != -1){
                HexString hs = (HexString)getPropertyValue(so, "drc_index");
                Integer drcIndex = new Integer(hs.toInt());
                // If two old slots share a drc_index, the later one replaces the earlier one in
                // both maps.
                mergedSlots.put(drcIndex, so);
                oldSlotsMap.put(drcIndex, so);
            }
        }
        
        // A new slot always takes the drc_index entry, whether or not that index was already
        // present. The two branches differ only in the log message and in removing the old slot
        // from oldSlotsMap.
        for (Iterator it = newSO.iterator(); it.hasNext();){
            SystemObject so = (SystemObject)it.next();
            if (so.getType().indexOf("Slot") != -1){
                HexString hs = (HexString)getPropertyValue(so, "drc_index");
                Integer drcIndex = new Integer(hs.toInt());
                
                if ( (SystemObject)mergedSlots.get(drcIndex) == null )
                {
                    log(f1Name, "New slot with drc_index " + drcIndex + " found");
                    mergedSlots.put(drcIndex, so);
                }
                else
                {
                    log(f1Name, "Slot with drc_index " + drcIndex + " requires updation");
                    mergedSlots.put(drcIndex, so);
                    // Once an old slot has been replaced, its children are no longer collected.
                    oldSlotsMap.remove(drcIndex);

                }
                
                ArrayList children = new ArrayList();
                // The descendants of every new slot are gathered into oldChildren, despite the
                // list's name.
                findChildDevices(so, children);
                log(f1Name, "children.size = " + children.size());
                oldChildren.addAll(children);
            }
        }
        
        // Only old slots that no new slot replaced still have their descendants carried over.
        for (Iterator it = oldSlotsMap.values().iterator(); it.hasNext();){
            SystemObject so = (SystemObject)it.next();
            ArrayList children = new ArrayList();
            findChildDevices(so, children);
            log(f1Name, "children.size = " + children.size());
            oldChildren.addAll(children);
        }       
        
        // The result lists the slots first, in HashMap order, followed by all collected
        // descendants. Objects that are neither slots nor descendants of a slot do not appear.
        Collection slotsToReturn = mergedSlots.values();
        ArrayList returnValue = new ArrayList();
        returnValue.addAll(slotsToReturn);
        returnValue.addAll(oldChildren);
                
        return returnValue;
    }

    /**
     * Collects all descendants of parent, depth first, into children. Each level's children are
     * added before recursing into them.
     */
    private void findChildDevices(SystemObject parent, ArrayList children)
    {

        List childList = parent.getChildren();
        if(childList != null && childList.size() != 0)
        {
            children.addAll(childList);
            SystemObject child = null;
            // The loop's update step recurses into each child after that child has been read.
            for(Iterator iterator = childList.iterator(); iterator.hasNext(); findChildDevices(child, children))
                child = (SystemObject)iterator.next();
        }
    }    
    
    /**
     * Generate an XML file in CSDML format with the data contained in the collection of SystemObjects
     *
     * @param systemObjects
     *          Collection of SystemObjects to be written 
     * @param fileName
     *          Name of the output file
     */
    public void generateCSDML(Collection systemObjects, String fileName) {
        
        final String f1Name = "CSDMLMerger::generateCSDML";
        log(f1Name, "Begin"); 

        DataStore nsds = new DataStore();
        SystemObject nso;
        
        for (Iterator it = systemObjects.iterator(); it.hasNext();){
            nso = (SystemObject)it.next();
            try{
                nsds.addSystemObject(nso);
            }    
            catch(ValidationException ve){
               HMCLogger.log(f1Name);
               HMCLogger.log(ve);
            }
        }      
        
        try {            
            // Objects that failed validation were skipped above, so they are not written.
            CSDMLReader csdmlr = new CSDMLReader(new XMLFormatter(new CategoryComparator()), nsds,false);
            PrintWriter pw = new PrintWriter(new BufferedWriter( new FileWriter(fileName)));
            int count = 0;
            char buf[] = new char[4096];
            // Copies the formatted XML into the file in chunks of 4096 characters until read
            // returns -1.
            while ((count = csdmlr.read(buf, 0, buf.length)) != -1) {
                pw.write(buf, 0, count);
            }
            pw.flush();
            pw.close();
        } catch (ValidationException ve) {
           HMCLogger.log(f1Name);
           HMCLogger.log(ve);
        } catch (IOException ioe){
           HMCLogger.log(f1Name);
           HMCLogger.log(ioe);
        }
        
        log(f1Name, "End");
    }
    
    /**
     * Get the first property matching the propertyName field in this systemObject.
     * @param propertyName The property to find.
     * @return The first matched property.
     */
    private Object getPropertyValue(SystemObject system, String propertyName) {
        
        Object value = null;
        List values = system.getPropertyValues(propertyName);
        if ( values != null ) {
            // Only the first value is used when a property has several.
            value = values.get(0);
        }
        return value;        
    }
    
    private void log(String methodName, String message)
    {
        HMCLogger.log(methodName + " " + message);
    }
    

}
