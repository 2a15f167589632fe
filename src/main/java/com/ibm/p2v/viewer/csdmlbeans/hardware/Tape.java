/*
 * Models a tape drive as a Drive with its own type name and no properties of its own. validate
 * adds no checks and passes the shared set and collector straight to Drive.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

public class Tape extends Drive  {
  public static final String TYPE = "Device:Drive:Tape";
  
  public Tape(DataStore dataStore) throws ValidationException {
    super(dataStore, TYPE, dataStore.getIdGen().getNextId());
  }

  public Tape(DataStore dataStore, String id) throws ValidationException {
    super(dataStore, TYPE, id);
  }

  Tape(DataStore dataStore, String type, String id) throws ValidationException {
    super(dataStore, type, id);
  }

  public void validate(Set validatedIds, ValidationException validationException) {
    super.validate(validatedIds, validationException);
  }
}
