package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
 * i5/OS operating-system bean. It adds nothing to OperatingSystem but its type.
 */
public class i5OS extends OperatingSystem{
	public static final String TYPE = "OperatingSystem:i5OS";
	public i5OS(DataStore ds) throws ValidationException
	{ super(ds, TYPE, ds.getIdGen().getNextId());
	}
	public i5OS(DataStore ds, String id) throws ValidationException
	{ super(ds, TYPE, id);
	}
	i5OS(DataStore ds, String type, String id) throws ValidationException
	{ super(ds, type, id);
	}
	public void validate(Set validatedContainments, ValidationException ve)
	{ super.validate(validatedContainments, ve);
	}
}
