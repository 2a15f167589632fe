package com.ibm.hsc.access.api;

import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Abstract-Interface class for all MR-Loader modules.
 * The main-functionality of an MR-Loader module is to provide
 * a pairlist of resource-type and fullname for all resources
 * of this type.
 *
 * The mapping between fullname and CimObjectPath is handled
 * outside this module. Also duplicates in names must be handled
 * outside of this class.
 *
 */
public interface AcaMrLoader
{
  /* initialize ----------------------------------------------------------
   * This method MUST be called before a call to any other method running.
   * It should contain initialization-code for MrLoader routines.
   */
  public void initialize();

  /* getAllMrObjects -----------------------------------------------------
   * This method MUST return an array of AcaObjectId objects, which contains
   * all resource instances and their classId, corresponding fullName and cimOperty object
   * contained within this MrLoader
   * ......................................................................
   */
  public AcaObjectId[] getAllMrObjects();

  /* getMrObjects --------------------------------------------------------
   * This method MUST return an array of AcaObjectId objects for a resource type,
   * which contains the resource-type, the corresponding fullname and cimOperty object
   * contained within this MrLoader
   * IN : String containing the ResourceType (example:IBMTSCF).
   *      In this approach MUST be one defined resource-type.
   * OUT: AcaObjectId[]
   * ......................................................................
   */
  public AcaObjectId[] getMrObjects(String type);

  /* getAllMrObjectsInResInstDBFormat --------------------------------------------------------
   * This method MUST return a vector of AcaResiurceInstanceDB objects, which contains
   * all resource instances and their cimOperty object
   * contained within this MrLoader
   * ......................................................................
   */
  public Vector getAllMrObjectsInResInstDBFormat();

  /* getMrObjectInResInstDBFormat --------------------------------------------------------
   * This method MUST return a vector of AcaResiourceInstanceDB objects for a resource type,
   * which contains cimOperty object corresponding to each resource name
   * contained within this MrLoader
   * IN : String containing the ResourceType (example:IBMTSCF).
   *      In this approach MUST be one defined resource-type.
   * OUT: vector of  AcaResiourceInstanceDB
   * ......................................................................
   */
  public Vector getMrObjectInResInstDBFormat(String type);

  /* getFullName ---------------------------------------------------------
   * This method MUST return the corresponding fullname for the given
   * resource object.
   *
   * Please remember that I use the phrase 'fullName' as the unique name
   * of a resource within the cluster ==> e.g. Hostname, ...
   * ......................................................................
   */
  public String getFullName(AcaObjectId POids);

  /* getInternalID -------------------------------------------------------
   * This method MUST return the corresponding internal-ID for this object path.
   * ......................................................................
   */
  public String getInternalID(CIMObjectPath objectName);

  /* getMrTypes ----------------------------------------------------------
   * This method MUST return an array of String with basically MR-Types
   * which are able to handle this MR-Loader routine
   * (e.g. PSeries, PBlades)
   * ......................................................................
   */
  public String[] getMrTypes();
}
