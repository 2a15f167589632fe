/*
 * Holds the serializable session state for a wizard that enters a series of new user ids. It keeps
 * parallel lists of usernames, passwords, retyped passwords and roles, all addressed by one
 * cursor, newUsersIndex. incrementState stores an entry at the cursor and advances it, saveState
 * writes at the cursor without moving it, and decrementState records a radio button selection and
 * steps back. The getters without arguments read the slot at the cursor and give null when it lies
 * outside the lists, while the indexed getters read any slot directly. Radio button selections are
 * kept one slot behind the cursor, so they need at least one stored entry first.
 */
package com.ibm.hsc.iw.tasks.newusers;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewUsersState implements Serializable {

   private static final String TRACE_MASKD = "JIWZNUSD";
   private static final String TRACE_MASKF = "JIWZNUSF";
   private static final String TRACE_MASKT = "JIWZNUST"; 

	/**
	 * Cursor shared by all the parallel lists; after n calls to incrementState with no step back
	 * it equals n, and entries 0 to n-1 are the ones the wizard has collected.
	 */
	private int newUsersIndex;

	private String activePanelName;

	private List taskRoleSelection;

	private List userList;

	/**
	 * newUsernames, newPasswords, retypedPasswords and newRoles are always written together at the
	 * same index, so they keep equal lengths and slot i of each describes the same user.
	 */
	private ArrayList newUsernames;

	private ArrayList newPasswords;

	private ArrayList retypedPasswords;

	private ArrayList newRoles;

	/**
	 * One String[] selection per entry, stored at newUsersIndex-1 rather than at the cursor
	 * itself.
	 */
	private ArrayList radioButtonSelected;
	
	private static final boolean SHOW_PASSWORDS = false;

    public static final String NEWUSERPANEL1 = "new_users1";
    public static final String NEWUSERPANEL2 = "new_users2";
    
	// ------------------------------------------ //
	// --              Constructor             -- //
	// ------------------------------------------ //
	public NewUsersState(List taskRoles, List users) {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "-->NewUsersState()");}
		newUsersIndex = 0;
		activePanelName = null;
		newUsernames = new ArrayList();
		newPasswords = new ArrayList();
		retypedPasswords = new ArrayList();
		newRoles = new ArrayList();
		radioButtonSelected = new ArrayList();
		// This replaces the null set above, so a new state always starts on the first panel.
		this.activePanelName = NEWUSERPANEL1;
		this.setTaskRoleSelection(taskRoles);
		this.setUserList(users);
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<--NewUsersState()");}
	}

	public static void main(String[] args) {
	}

	/**
	 * Store the given user at the current index and move on to the next index.
	 * 
	 * @param username
	 * @param password
	 * @param role
	 */
	public void incrementState(String username, String password, String role) {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "-->incrementState()");}
		// When the cursor is inside the lists, as after decrementState, the existing slot is
		// overwritten; otherwise add at index equal to size appends. Example: with size 2 and
		// cursor 1, slot 1 is replaced; with cursor 2, a third entry is appended.
		if (newUsernames.size() > newUsersIndex) {
			newUsernames.set(newUsersIndex, username);
			newPasswords.set(newUsersIndex, password);
			// The entered password is also stored as the retyped one, so this path treats the
			// confirmation as matching.
			retypedPasswords.set(newUsersIndex, password);
			newRoles.set(newUsersIndex, role);
		} else {
			newUsernames.add(newUsersIndex, username);
			newPasswords.add(newUsersIndex, password);
			retypedPasswords.add(newUsersIndex, password);
			newRoles.add(newUsersIndex, role);
		}
		newUsersIndex++;
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<--incrementState()");}
	}

	/**
	 * Update the current array of Users from the display.
	 * 
	 * @param username
	 * @param password
	 * @param retypedPassword
	 * @param role
	 */
	public void saveState(String username, String password,
			String retypedPassword, String role) {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "-->saveState()");}

		// The cursor is not advanced here, so repeated calls keep replacing the same slot once it
		// exists, and the retyped password is stored as given.
		if (newUsernames.size() > newUsersIndex) {
			newUsernames.set(newUsersIndex, username);
			newPasswords.set(newUsersIndex, password);
			retypedPasswords.set(newUsersIndex, retypedPassword);
			newRoles.set(newUsersIndex, role);
		} else {
			newUsernames.add(newUsersIndex, username);
			newPasswords.add(newUsersIndex, password);
			retypedPasswords.add(newUsersIndex, retypedPassword);
			newRoles.add(newUsersIndex, role);
		}

		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<--saveState()");}
	}

	public void setNewUsersRadioButton(String[] radioButton) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-->setNewUsersRadioButton()");
			Trace.trace(TRACE_MASKD, "newUsersIndex-1 = " + String.valueOf(newUsersIndex-1));
			if (radioButton == null) {
				Trace.trace(TRACE_MASKD, "setting selectedRadioButton is NULL");  
			} else {
				if (radioButton[0] == null) {
					Trace.trace(TRACE_MASKD, "setting selectedRadioButton[0] is NULL");
				} else {
					Trace.trace(TRACE_MASKD, "selectedRadioButton[0] == " + radioButton[0]);
				}
			}
		}
		// Requires newUsersIndex of at least 1, since the selection belongs to the entry just
		// stored. Example: after two increments the cursor is 2 and the selection goes to slot 1.
		if (radioButtonSelected.size() > (this.newUsersIndex-1)) {
			radioButtonSelected.set(this.newUsersIndex-1, radioButton);
		} else {
			radioButtonSelected.add(this.newUsersIndex-1, radioButton);
		}
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<--setNewUsersRadioButton()");}
	}

	/**
	 * Keep a track of the selected Radio Button.
	 * 
	 * Moves access to the state to the previous values. The
	 * objects in the ArrayList are not removed or zapped, the index is just
	 * changed in the current version.
	 * 
	 * @param selectedRadioButton
	 */
	public void decrementState(String[] selectedRadioButton) {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<->decrementState()");}
		// The selection is recorded before the cursor moves back, so it is attached to the last
		// stored entry. Example: with cursor 2 it lands in slot 1, then the cursor becomes 1.
		setNewUsersRadioButton(selectedRadioButton);
		newUsersIndex--;
	}

	public int getNewUsersIndex() {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<->getNewUsersIndex()");}
		return newUsersIndex;
	}

	public String getNewUsername() {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getNewUsername()");}
		// The bounds check gives null when the cursor has moved past the stored entries, as right
		// after incrementState appended the last one.
		if (newUsernames.size() > newUsersIndex && 0 <= newUsersIndex) {
			return (String) newUsernames.get(newUsersIndex);
		}
		return (String)null;
	}

	public String getNewUsername(int index) {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->getNewUsername(index)");}
		// No bounds check here; index must be from 0 to the number of stored entries minus 1.
		return (String) newUsernames.get(index);
	}

	public String getNewPassword() {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getNewPassword()");}
		if (newPasswords.size() > newUsersIndex && 0 <= newUsersIndex) {
			return (String) newPasswords.get(newUsersIndex);
		}
		return (String)null;
	}

	public String getNewPassword(int index) {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getNewPassword(index)");}
		return (String) newPasswords.get(index);
	}

	public String getRetypedPassword() {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getRetypedPassword()");}
		if (retypedPasswords.size() > newUsersIndex && 0 <= newUsersIndex) {
			return (String) retypedPasswords.get(newUsersIndex);
		}
		return (String)null;
	}

	public String getRetypedPassword(int index) {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getRetypedPassword(index)");}
		return (String) retypedPasswords.get(index);
	}

	public String getNewRole() {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getNewRole()");}
		if (newRoles.size() > newUsersIndex && 0 <= newUsersIndex) {
			return (String) newRoles.get(newUsersIndex);
		}
		return (String)null;
	}

	public String getNewRole(int index) {
		if (1 <= Trace.LEVEL) {	Trace.trace(TRACE_MASKT, "<->getNewRole(index)");}
		return (String) newRoles.get(index);
	}

	public String[] getNewUsersRadioButton() {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<->getNewUsersRadioButton()");
		}
		// Reads the same slot that setNewUsersRadioButton writes; gives null when the cursor is 0
		// or no selection has been stored for that entry.
		if (radioButtonSelected.size() > (this.newUsersIndex-1) && 0 <= (this.newUsersIndex-1)) {
			return (String[]) radioButtonSelected.get(this.newUsersIndex-1);
		}
		return (String[])null;
	}

	public void setActivePanelName(String activePanelName) {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->setActivePanelName()");}
		this.activePanelName = activePanelName;
	}

	public String getActivePanelName() {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->getActivePanelName()");}
		return activePanelName;
	}

	public void setTaskRoleSelection(List taskRoleSelection) {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->setTaskRoleSelection()");}
		// The list reference is kept as given, so later changes to the caller's list show through
		// here.
		this.taskRoleSelection = taskRoleSelection;
	}

	public List getTaskRoleSelection() {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->getTaskRoleSelection()");}
		return taskRoleSelection;
	}

	public void setUserList(List userList) {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->setUserList()");}
		this.userList = userList;
	}

	public List getUserList() {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->getUserList()");}
		return userList;
	}
}
