package com.ibm.hmc.ui.common;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Parses a Kerberos file and constructs an internal Hashtable object containing the 
 * data from the Kerberos file.
 *
 */
public class KerberosFileParser {
	
	// This helper function is used to update the mainTable
	private void createMainTable(Hashtable subTable, Stack stack, Hashtable mainTable, int flag) {
		// Pops the section name only when the table has entries, so an empty table leaves the name
		// for the next call or for checkForResidue.
		if(subTable.size()>0) {
			// A clone is stored because subTable is cleared and reused for the next section.
			mainTable.put((String)stack.pop(), (Hashtable)subTable.clone());
			subTable.clear();
		}
	}
	
	// A section header without any entries leaves its name on the stack;
	// store it in the main table with an empty table so it is not lost.
	private void checkForResidue(Stack stack, Hashtable mainTable) {
		if(!stack.isEmpty()) {
			mainTable.put(((String)stack.pop()), new Hashtable());
		}
	}
	
	// Initialize the StreamTokenizer instance
	private void initializeTokenizer(StreamTokenizer st) {
		// Clears the default syntax so digits are read as word characters and not parsed as
		// numbers.
		st.resetSyntax();
		st.wordChars('a', 'z');
		st.wordChars('A', 'Z');
		st.wordChars(160, 255);
		st.whitespaceChars(0, ' ');
		// A '/' starts a comment running to the end of the line.
		st.commentChar('/');
		st.quoteChar('"');
		st.quoteChar('\'');
		st.wordChars('_', '_');
		st.wordChars(':', ':');
		// The range '-' to '9' also covers '.' and '/', and making '/' a word character here
		// overrides the earlier comment setting.
		st.wordChars('-', '9');
	}

	/**
	 * Parses a Kerberos file and creates the corresponding Hashtable
	 * @param fileName Kerberos file name
	 * @return corresponding Hashtable
	 */
	public Hashtable parseFile(String fileName) {
		
		Hashtable mainTable = new Hashtable();
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(fileName);
			StreamTokenizer streamTokenizer = new StreamTokenizer(fileReader);
			
			// Initialize the tokenizer to read sensible strings from Kerberos file.
			// This tokenizer reads the [ ] { }  => as tokens. 
			initializeTokenizer(streamTokenizer);
			
			int token = -1;
			Stack stack = new Stack();
			Stack tokenStack = new Stack();
			Stack brackets = new Stack();
			Stack curlyBraces = new Stack();
			Stack equalTo = new Stack();
			Hashtable lowerTable = new Hashtable();
			Hashtable upperTable = new Hashtable();
			
			// Obtain tokens from the Kerberos file until you reach end of file.
			while((token = streamTokenizer.nextToken())!=StreamTokenizer.TT_EOF) {
				switch(token) {
					// -3 is StreamTokenizer.TT_WORD.
					case -3:
						// A word with no pending '=' is a key or section name; after '=' it is the
						// value of the popped key.
						if(equalTo.empty()) {
							tokenStack.push(streamTokenizer.sval);
						}
						else {
							// stackKey - is the left hand side of the equalTo (=) character.
							String stackKey = (String) equalTo.pop();
							// Repeated keys gather their values into one list in file order.
							ArrayList list = (ArrayList) lowerTable.get(stackKey);
							if(list==null) {
								list = new ArrayList();
								lowerTable.put(stackKey, list);
							}
							list.add(streamTokenizer.sval);
						}
						break;
					// Equal sign checker
					case '=':
						// tokenStack contains the left hand side of the = character
						// as well as key for the tables.
						equalTo.push((String) tokenStack.pop());
						break;
					// Square bracket checker
					case '[':
						// Move the previous section's property names and values (held in
						// lowerTable and upperTable) into the main hierarchical Hashtable
						createMainTable(lowerTable, brackets, mainTable,1);		
						createMainTable(upperTable, brackets, mainTable,2);		
						// Save the current set 
						checkForResidue(brackets, mainTable);
						break;
					case ']':
						brackets.push((String) tokenStack.pop());
						break;
					case '{':
						curlyBraces.push((String) equalTo.pop());
						break;
					case '}':
						// The closing brace turns the collected pairs into a nested table under
						// the key that preceded "= {".
						upperTable.put((String) curlyBraces.pop(), (Hashtable)lowerTable.clone());
						lowerTable.clear();
						break;
					default:
						break;
				}
			}
			
			// Checking to verify whether there's a set left out in the lowerTable and upperTable.
		 	createMainTable(lowerTable, brackets, mainTable,1);	//Property name and values
		 	createMainTable(upperTable, brackets, mainTable,2);	
		 	// Save the current set 
		 	checkForResidue(brackets, mainTable);
		}
		catch(FileNotFoundException fe) {
			// A missing file gives an empty table, not an error.
			return mainTable;
		}
		catch(IOException ie) {
			// A read error discards everything parsed so far.
			mainTable.clear();
		}
		finally {
			if(fileReader != null) {
				try {
					fileReader.close();
				}
				catch(IOException ce) {
				}
			}
		}
		return mainTable;
	}
}
