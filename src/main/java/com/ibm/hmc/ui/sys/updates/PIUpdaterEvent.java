package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

/**
 * The event to be sent when updating progresses. 
 */
public class PIUpdaterEvent extends EventObject {
	public static final int COMPLETION_SUCCESSFUL = 1;
	public static final int COMPLETION_UNSUCCESSFUL = 2;
	public static final int COMPLETION_CANCELED = 3;
	public static final int COMPLETION_PENDING_RESTART = 4;
	
	/**
	 * Stays 0, matching none of the COMPLETION constants, until it is set.
	 */
	private int completionStatus;
	private LocalizableText message;
	private LocalizableText detailsMessage;
	
	// The set of update collections successfully imported
	private List importedCollections;
	private List recalledCollections;
	private List exportedCollections;
	
	private HashMap attributes;
	
	/**
	 * Constructs a new PIUpdaterEvent.
	 */
	public PIUpdaterEvent(Object source) {
		super(source);
	}

	public int getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(int completionStatus) {
		this.completionStatus = completionStatus;
	}

	public LocalizableText getMessage() {
		return message;
	}

	public void setMessage(LocalizableText message) {
		this.message = message;
	}

	public LocalizableText getDetailsMessage() {
		return detailsMessage;
	}

	public void setDetailsMessage(LocalizableText detailsMessage) {
		this.detailsMessage = detailsMessage;
	}

	/**
	 * Returns any imported update collections.
	 * May be null if none were set.
	 */
	public List getImportedUpdateCollections() {
		// Unlike the exported and recalled getters, this can return null, so callers must check.
		return importedCollections;
	}

	/**
	 * Stores any imported update collections.
	 */
	public void setImportedUpdateCollections(List importedCollections) {
		this.importedCollections = importedCollections;
	}


	/**
	 * Returns any exported update collections, or an empty list if none were set.
	 */
	public List getExportedUpdateCollections() {
		// Collections.EMPTY_LIST is immutable; callers must not add to the returned list when
		// nothing was set.
		return exportedCollections != null
			? exportedCollections : Collections.EMPTY_LIST;
	}

	/**
	 * Stores any exported update collections.
	 */
	public void setExportedUpdateCollections(List exportedCollections) {
		this.exportedCollections = exportedCollections;
	}

	/**
	 * Returns any recalled update collections, or an empty list if none were set.
	 */
	public List getRecalledUpdateCollections() {
		return recalledCollections != null
			? recalledCollections : Collections.EMPTY_LIST;
	}

	/**
	 * Stores any recalled update collections.
	 */
	public void setRecalledUpdateCollections(List recalledCollections) {
		this.recalledCollections = recalledCollections;
	}

	
	//
	//  General purpose get/set methods to store anything in this object.
	//
	public void setAttribute(String key, Object object) {
		// The map is created on first write, so events that never get attributes do not allocate
		// one.
		if (attributes == null) {
			attributes = new HashMap();
		}
		attributes.put(key,object);
    }
	
	public Object getAttribute(String key) {
		if (attributes == null) {
			// An unknown key and a key stored with a null value both return null.
			return null;
		}
		return attributes.get(key);
    }
	
}
