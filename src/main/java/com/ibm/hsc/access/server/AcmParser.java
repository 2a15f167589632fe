package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parser class for the ACM manager that provides methods for parsing
 * the policy, role, group and user assignment files.
 */
class AcmParser
    {
	// These are the tokens that are looked for in the policy and config files
	static final String TOK_DEFINE_SYS = "#defineSYS";
	static final String TOK_DEFINE_USER = "#defineUSER";
	static final String TOK_COMMENT = "//";
	static final String PROP_RS_FIXED = "RS_FIXED";
	static final String TOK_GRANT = "grant";
	static final String TOK_CURLY_LEFT = "{";
	static final String TOK_CURLY_RIGHT = "};";
	static final String TOK_POUND_SIGN = "#";
	static final String TOK_SEMI_COLON = ";";
	static final String TOK_MRGROUP = "acmrgroup";
	static final String TOK_ROLES = "with-roles";
	static final String TOK_UNASSIGN = "un-assigned";
	

	// parser states
	static final int PAR_RESET = 0; // parse state reset
	static final int PAR_GRANT = 1;
	static final int PAR_ROLE = 2;
	static final int PAR_RULE = 3; 
	static final int PAR_PERMIT = 4;
	static final int PAR_TASK = 5;
	static final int PAR_DEFINE = 6;
	
	
	
	static Hashtable roleResources= new Hashtable();
	
	/** Loads the subsystems defined in a policy list file. Subsystems of the
	 * primary list are registered, for the optional list their policies are loaded.
	 * @param listName - list file with subsystem defines either "hmcpolicy.list" or
								"hmcAddlPolicy.list"
	 */
	static void loadRegistryList(String listName)
	{
    	int done = PAR_RESET;
		AcaTrace.IN("loadRegistryList : "+listName);
		FileReader fr = null;
		BufferedReader br = null;
		String defSys = null;
		String defDesc = null;
		String[] wtoken = {null, null, null, null, null};
		int type = 0;
		
		// Identify either primary or optional subsytem list 
		if ("hmcpolicy.list".equals(listName)){
			type = 1; /* Primary (always included) */
		}else if ("hmcAddlPolicy.list".equals(listName)){
			type = 2; /* Optional */
		}else{
			return;  /* Just return */
		}
		
	    try {
            fr = new FileReader(AcmUtils.ACM_POLICY_PATH + listName);
            br = new BufferedReader(fr);
            String lcount;
            while ((lcount = br.readLine()) != null) {
            	lcount = lcount.trim();
            	int lsize = lcount.length();
            	
            	// Only lines starting with '#' carry subsystem defines
            	if ((lsize == 0) || (lcount.charAt(0) != '#'))
					continue;
            	
            	// Clear the first three slots so a short line cannot reuse the name or description
            	// left over from the previous define line.
            	wtoken[2] = null; 
	            wtoken[1] = null;
	            wtoken[0] = null;
	            
	            // A missing ';' is only traced; the line is still tokenized and processed.
	            if (lcount.indexOf(';') < 0)
					AcaTrace.ERR(" Wrong format line : " + lcount);
	            
	            
				// Semicolons are turned into blanks so "#defineSYS name desc;" splits into clean
				// tokens; only the first five tokens of a line are kept in wtoken.
				StringTokenizer st = new StringTokenizer(lcount.replace(';', ' '));
				
	            int stc = 0;
				while (stc < wtoken.length && st.hasMoreTokens()) 
				{
				    wtoken[stc++] = st.nextToken();
				}
				
				// Need to parse the subsystems according to the current state 
				switch (done)
				{
					case PAR_RESET:
						if (TOK_DEFINE_SYS.equalsIgnoreCase(wtoken[0])) {
							if (type == 1)
							{
								defSys = wtoken[1];
								defDesc= wtoken[2];
								AcmRegistry.addSubSystem(defSys, defDesc);
							}
							else /* optional subsystem */
							{
								// For the optional list the subsystem is not registered; its
								// "<name>Access.policy" is loaded with hash mode 1 instead, and
								// its error count is ignored.
								loadPolicy(AcmUtils.ACM_POLICY_PATH +wtoken[1] + "Access.policy", 1);
							}
						}
						break;
				}
            }
            // The explicit closes are repeated in finally; closing an already closed reader has no
            // effect.
            br.close();
            fr.close();
        }
	    catch (Exception e)
		{
			// got an exception 
 			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception1: "+e.getMessage());
		}
	    finally
	    {
	    	try 
	    	{
	    		if (br != null)
	    			br.close();
	    		if (fr != null)
	    			fr.close();
	    	}
		    catch (Exception e)
			{
	 			e.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception2: "+e.getMessage());
			}
	    }
	    AcaTrace.OUT("loadRegistryList");
	}

	/** loads the permissions corresponding to the subsystem specified.              
	 * @param policyPath - absolute filename of the policy
	 * @param hashMode - load mode passed on to AcmRole.getRole
	 * @return int number of errors. -1 means hard error.
	 */
	static int loadPolicy(String policyPath, int hashMode)
	{
		AcaTrace.IN("loadPolicy="+policyPath+", loadMode="+hashMode);
		FileReader fr = null;
		BufferedReader br = null;
		int done = PAR_RESET; // set until error encountered
		int ecount = 0;
		AcmRole role = null; // current role being processed
		String lcount = null; // current line being processed
		String[] wtoken = {null, null, null, null}; // parsing the line into tokens
		String roleName = null; // current role being processed
		Hashtable hash = new Hashtable(); //used for hash-ruleset
		Vector rslist = new Vector(); //used for hash-role
		try {
            fr = new FileReader(policyPath);
            br = new BufferedReader(fr);
            lcount = br.readLine();
            int lno = 1;
            while (lcount != null) {
				lcount = lcount.trim();
				int lsize = lcount.length();
				// Skip this line because the row contains nothing, or a comment
				if ((lsize < 1) || (lcount.charAt(0) == '#'))
				{
					lcount = br.readLine();
					lno++;
					continue;
				}
				StringTokenizer st = new StringTokenizer(lcount);
				int wc;
				// At most four tokens are read; a fifth token is detected below and the whole line
				// is skipped without counting it as an error.
				for (wc = 0; wc < wtoken.length && st.hasMoreTokens(); wc++)
				{
					wtoken[wc] = st.nextToken();
				}
				//Checking for extra tokens at the end of the input line
				if ((wc >= 4) && st.hasMoreTokens())
				{
					AcaTrace.ERR("line(" + lno + ") " + lcount);
					lcount = br.readLine();
					lno++;
					continue;
				}
				int lerr = 0; // errors in the current line
				// Need to parse the lines according to the current state - every line has just one token or just two tokens or just three tokens or four tokens
				switch (wc)
				{
					case 1 :
						// Two-line form: "grant <role>" came first, so the role is looked up only
						// when the brace arrives.
						if ((done == PAR_ROLE) && (TOK_CURLY_LEFT.equals(wtoken[0])))
						{
							//init ruleset and rslist
							rslist = new Vector<String>();
							hash = new Hashtable();
							if (roleName != null)
							{
								role = AcmRole.getRole(roleName, hashMode);
							}
							// An unknown role leaves done at PAR_ROLE; the error handling below
							// then drops the pending grant.
							if ((roleName == null) || (role == null))
							{
								lerr++;
								break;
							}
							done = PAR_RULE;
						}
						else if ((done == PAR_RULE) && (TOK_CURLY_RIGHT.equals(wtoken[0])))
						{
							//parse the hashtable, and add them appropriately
							Enumeration e = hash.keys();
							while (e.hasMoreElements())
							{
								String key = (String)e.nextElement();	
								AcmRuleSet.addRuleSet(roleName, key, (Vector) hash.get(key));
								AcaTrace.TRC ("AcmRuleSet while loading: " + AcmRuleSet.getRuleSet(roleName, key));
								rslist.add(AcmRuleSet.genRSetName(roleName, key));
							}
							//add all rulesets to the role
							role.mergeRuleSets(rslist);
							AcaTrace.TRC ("AcmRole while loading: " + role);
							// Reset so the next grant starts from PAR_RESET with no carried role.
							role = null;
							roleName = null;
							//clear out all elements in the hashtable
							hash = new Hashtable();
							done = PAR_RESET;
						}
						else
						{
							lerr++;
						}
						break;
					case 2 :
						if ((done == PAR_RESET) && (TOK_GRANT.equalsIgnoreCase(wtoken[0])))
						{
							roleName = wtoken[1];
							done = PAR_ROLE;
						}
						else
						{
							lerr++;
						}
						break;
					case 3 :
						// One-line form "grant <role> {" enters the rule state directly.
						if ((done == PAR_RESET) && (TOK_GRANT.equalsIgnoreCase(wtoken[0])) && (TOK_CURLY_LEFT.equals(wtoken[2])))
						{
							rslist = new Vector<String>();
							hash = new Hashtable();
							roleName = wtoken[1];
							role = AcmRole.getRole(roleName, hashMode);
							if (role == null)
							{
								lerr++;
								break;
							}
							done = PAR_RULE;
						}
						else if ((done == PAR_RULE) && (AcmRegistry.containsSystem(wtoken[0])))
						{
							// The fourth argument is null because this form has no fourth token.
							AcmPermission permObj = AcmUtils.createPermission(wtoken[0], wtoken[1], wtoken[2], null);
							if (permObj!= null){
								//add it to the vector present in the hashtable as value for the given key
								Vector list = (Vector)hash.get(wtoken[0]);
								// Permissions are grouped per subsystem; the first entry for a
								// subsystem creates its vector.
								if (list == null)
								{
									Vector list2 = new Vector();
									list2.add(permObj);
									hash.put(wtoken[0],list2);
								}
								else
								{
									list.add(permObj);
								}
							}
							else
							{
								lerr++;
							}
						}
						else
						{
							lerr++;
						}
						break;
					case 4 :
						if ((done == PAR_RULE) && (AcmRegistry.containsSystem(wtoken[0])))
						{
							AcmPermission permObj = AcmUtils.createPermission(wtoken[0], wtoken[1], wtoken[2], wtoken[3]);
							if (permObj!= null){
								//add it to the vector present in the hashtable as value for the given key
								Vector list = (Vector)hash.get(wtoken[0]);
								if (list == null)
								{
									Vector list2 = new Vector();
									list2.add(permObj);
									hash.put(wtoken[0],list2);
								}
								else
								{
									list.add(permObj);
								}
							}
							else{
								lerr++;
							}
						}
						else
						{
							lerr++;
						}
						break;
					// Zero tokens cannot occur after the empty-line check, so default only catches
					// unexpected counts.
					default :
						lerr++;
						break;
				}	
				// Check if we got an error while processing the line
				if (lerr > 0)
				{
					ecount++;
					AcaTrace.ERR("File " + policyPath+ ", lcount=" + lcount);
					// Only a pending grant header is rolled back; an error inside a braced block
					// leaves the block open so later lines still belong to it.
					switch (done)
					{
						case PAR_ROLE :  // drop the pending grant
							role = null;
							roleName = null;
							done = PAR_RESET;
							break;
					}
				}
            	lcount = br.readLine();
            	lno++;
            }
			br.close();
            fr.close();
		}
		catch (Exception e)
		{
		    // got an exception 
		    e.printStackTrace(AcaTrace.getOutWriter());
		    AcaTrace.WARN("Got Exception: "+e.getMessage());
		    // -1 marks a hard failure such as an unreadable file, replacing any count of line
		    // errors.
		    ecount = -1;
		}
		AcaTrace.OUT("loadPolicy ecount="+ecount);
		return(ecount);
	}
	
		
	// parse through the role files for different access categories
	
	/**
	 * Create nested hashtable of 
	 * Hash1  - key - role name,     value - hashtable
	 * 	Hash2  - key - item label,        value - item values
	 * @return hashtable
	 */
	
	static Hashtable getCompressedRoleFiles()
	{
		AcaTrace.IN("getCompressedRoleFiles");
		try {
			//WUI roles
			parseRoleFiles(AcmUtils.ACM_POLICY_PATH + "WUIAccess.policy");

			// The existence check has an empty body, so acmrole.tbl is parsed either way; a
			// missing file ends in the caught exception and a warning.
			if (new File(AcmUtils.ACM_DB_PATH + "acmrole.tbl").exists()) {
			}
			// Parsed after WUIAccess.policy, so a role defined in both is replaced by the
			// acmrole.tbl entry.
			parseRoleFiles(AcmUtils.ACM_DB_PATH + "acmrole.tbl");

			// The static table is returned and keeps entries from earlier calls; this loop only
			// traces its contents.
			if (roleResources != null)
			{
				Enumeration roleEnum = roleResources.keys();
				while(roleEnum.hasMoreElements())
				{
					String resourceName = (String)roleEnum.nextElement();
					AcaTrace.DBG(resourceName);
					Hashtable hash = (Hashtable)roleResources.get(resourceName);
					Enumeration resKeys=hash.keys();
					while(resKeys.hasMoreElements())
					{
						String item = (String)resKeys.nextElement();
						String itemValue = (String)hash.get(item);
						AcaTrace.DBG(item + "  " + itemValue);
					}
				}
			}
		}
		catch (Exception e)
		{
		    // got an exception 
		    e.printStackTrace(AcaTrace.getOutWriter());
		    AcaTrace.WARN("Got Exception: "+e.getMessage());
		}
		AcaTrace.OUT("getCompressedRoleFiles");
		
		return roleResources;
	}

	private static void parseRoleFiles(String fileName)
	{
		AcaTrace.IN("parseRoleFiles filename:" + fileName);
		FileReader fr =null;
		BufferedReader br = null;
		String[] wtoken = {null, null, null, null}; // parsing the line into tokens
		int wc = 0; //count of tokens
		String lcount = null;
		String currentRole = null;
		String itemName = null;
		String itemValue = null;
		
		try
		{
			fr=new FileReader(fileName);
			br= new BufferedReader(fr);
			lcount=br.readLine();
			
			int currentLine=1;
			while(lcount!=null)
			{
				lcount=lcount.trim();
				int lsize=lcount.length();
				if(lsize<1)
				{
					lcount=br.readLine();
					currentLine++;
					continue;
				}
				StringTokenizer st=new StringTokenizer(lcount);
				// The tokenizer is built before the comment check but is unused for comment lines.
				if(lcount.charAt(0)=='#')//Ignore the comments
				{
					lcount=br.readLine();
					currentLine++;
					continue;
				}
				wc=0;
				while((wc<wtoken.length)&&st.hasMoreTokens())
					wtoken[wc++]=st.nextToken();
				// Lines with more than four tokens are dropped silently, unlike loadPolicy which
				// traces them.
				if(st.hasMoreTokens()&&wc>=4)
				{
					lcount=br.readLine();
					currentLine++;
					continue;
				}
				switch(wc)
				{
					case 2://role itself
						// Any two-token line starts a new role; a "name:suffix" form keeps only
						// the part before the first ':'.
						currentRole = wtoken[1];
						if (currentRole.indexOf(":") != -1)
						{
							String[] parts = currentRole.split(":");
							currentRole = parts[0];
						}
						Hashtable resourceHash=new Hashtable(); //{item=permvalue}
						// Re-declaring a role replaces its earlier item table instead of merging.
						roleResources.put(currentRole,resourceHash);
						break;
					case 3://resource entry
						// ProvPermission entries are skipped and never reach the role's item
						// table.
						if(wtoken[0].equals("ProvPermission"))
						{
							break;
						}
						itemName=wtoken[1];
						itemValue=wtoken[2];
						
						// A resource line before any role line finds no table for the null key and
						// the resulting exception ends the file parse.
						Hashtable resHash=(Hashtable)roleResources.get(currentRole);
						resHash.put(itemName,itemValue);
						break;
					case 0 ://Nothing to do
					case 1 :
					case 4 :
						break;
				}
				lcount=br.readLine();
				currentLine++;
			}
			br.close();
		}
		catch (Exception e)
		{
		    // got an exception 
		    e.printStackTrace(AcaTrace.getOutWriter());
		    AcaTrace.WARN("Got Exception: "+e.getMessage());
		}
		AcaTrace.OUT("parseRoleFiles");
	}

	/** loads the resource groups for the various security servers.              
	 * @return int ecount number of errors
	 */
	static int loadResourceGroups()
	{
		AcaTrace.IN("loadResourceGroups");
		FileReader fr = null;
		BufferedReader br = null;
		int done = PAR_RESET; // set until error encountered
		int ecount = 0;
		AcmMrGroup mrGroup = null; // current group being processed
		String lcount = null; // current line being processed
		Class[] args = new Class[1];
		Object[] largs = new Object[1];
		String[] wtoken = {null, null, null, null, null}; // parsing the line into tokens
		String roleName = null; // current role being processed
		String mrGroupName = null; // current mr-group being processed
		Vector mrSets = null;
		Vector roles = null;
		// Read the resource groups from the group table
		try {
            fr = new FileReader(AcmUtils.ACM_DB_PATH + "acmgroup.tbl");
            br = new BufferedReader(fr);
            lcount = br.readLine();
            int lno = 1;
            // superadmin is looked up once; each resource entry must be a valid assignment for it,
            // and if the role is missing every entry is rejected.
            AcmRole role = AcmRole.getRole("hmcsuperadmin");
            while (lcount != null) {
				// Unlike the policy parser, lines are not trimmed here, so leading blanks before
				// '#' do not make a comment.
				if ((lcount.length() < 1) || (lcount.charAt(0) == '#'))
				{
					lcount = br.readLine();
					lno++;
					continue;
				}
				StringTokenizer st = new StringTokenizer(lcount);
				int wc;
				for (wc = 0; wc < wtoken.length && st.hasMoreTokens(); wc++)
				{
					wtoken[wc] = st.nextToken();
				}
				//Checking for extra tokens at the end of the input line
				if ((wc >= 5) && st.hasMoreTokens())
				{
					AcaTrace.ERR("line(" + lno + ") " + lcount);
					lcount = br.readLine();
					lno++;
					continue;
				}
				int lerr = 0; // errors in the current line
				switch (wc)
				{
					case 1 :
						// A brace after either header form opens the group; a group that already
						// exists is reused and its roles are not replaced.
						if (((done == PAR_GRANT)||(done == PAR_ROLE)) && (TOK_CURLY_LEFT.equals(wtoken[0])))
						{
							mrGroup = AcmMrGroup.getMrGroup(mrGroupName);
							if (mrGroup == null)
							{
								mrGroup = AcmMrGroup.addMrGroup(mrGroupName, null, roles);
							}
							if (mrGroup == null)
							{
								lerr++;
								break;
							}
							done = PAR_RULE;
						}
						else if ((done == PAR_RULE) && (TOK_CURLY_RIGHT.equals(wtoken[0])))
						{
							mrGroup.setMrSets(mrSets);
							mrSets = null;
							done = PAR_RESET;
						}
						else if (done == PAR_RULE)
						{
							// resource entry of the form <resource>:<name> or ALL:
							StringTokenizer stringTok = new StringTokenizer(wtoken[0],":");
							
							// Entries must be "ALL:" or split into exactly two ':' parts, for
							// example "cec:server1" gives resName "cec" and res "server1".
							if(!wtoken[0].equals("ALL:")&&stringTok.countTokens()!=2)
							{
								lerr++;
								break;
							}
							
							String res = null;
							String resName=null;
							if(wtoken[0].equals("ALL:"))
							{
								resName=wtoken[0];
								res="";
							}
							else
							{
								resName=stringTok.nextToken();
								res=stringTok.nextToken();
							}
							
							if(resName==null||res==null)
							{
								lerr++;
								break;
							}
							boolean isValid=false;
							if(role!=null)
								isValid=role.isValidAssignment(resName);
							
							if(!isValid)
							{
								lerr++;
								break;
							}
							
							// The whole trimmed line is stored, and duplicates within a group are
							// kept once.
							String st3 = lcount.trim();
							if (mrSets == null)
							{
								mrSets = new Vector();
								mrSets.add(st3);
							}
							else
							{
								if (!mrSets.contains(st3))
								{
									mrSets.add(st3);
								}
							}
						}
						else
						{
							lerr++;
						}
						break;
					case 2 :
						if ((done == PAR_RESET) && (TOK_MRGROUP.equalsIgnoreCase(wtoken[0])))
						{
							mrGroupName = wtoken[1];
							roles = null;
							done = PAR_GRANT;
						}
						else if ((done == PAR_GRANT) && (TOK_ROLES.equalsIgnoreCase(wtoken[0])))
						{
							roles = new Vector();
							// The role list is a single token, so splitting it on whitespace
							// yields just that one role name.
							st = new StringTokenizer(wtoken[1]);
							while (st.hasMoreTokens())
							{
								roleName = st.nextToken();
								// Each unknown or repeated role adds one error, so one line can
								// raise lerr by more than one.
								if(AcmRole.containsRole(roleName))
								{
									if(!roles.contains(roleName))
									{
										roles.add(roleName);
									}
									else lerr++;									
								}
								else lerr++;
							}
						}
						else
						{
							lerr++;
						}
						break;
					case 3:
						if ((done == PAR_GRANT) && (TOK_CURLY_LEFT.equals(wtoken[2])))
						{
							roles = new Vector();
							st = new StringTokenizer(wtoken[1]);
							while (st.hasMoreTokens())
							{
								roleName = st.nextToken();
								if(AcmRole.containsRole(roleName))
								{
									if(!roles.contains(roleName))
									{
										roles.add(roleName);
									}
									else lerr++;									
								}
								else lerr++;
							}
							// The group is only created when every listed role was valid;
							// otherwise the header is rolled back below.
							if (lerr == 0)
							{
								mrGroup = AcmMrGroup.getMrGroup(mrGroupName);
								if (mrGroup == null)
								{
									mrGroup = AcmMrGroup.addMrGroup(mrGroupName, null, roles);
								}
								if (mrGroup == null)
								{
									lerr++;
									break;
								}
								done = PAR_RULE;
							}
						}
						else
						{
							lerr++;
						}
						break;
					case 4 :
						if ((done == PAR_RESET) && (TOK_MRGROUP.equalsIgnoreCase(wtoken[0])) && ((TOK_ROLES.equalsIgnoreCase(wtoken[2]))))
						{
							mrGroupName = wtoken[1];
							roles = new Vector();
							st = new StringTokenizer(wtoken[3]);
							while (st.hasMoreTokens())
							{
								roleName = st.nextToken();
								if(AcmRole.containsRole(roleName))
								{
									if(!roles.contains(roleName))
									{
										roles.add(roleName);
									}
									else lerr++;									
								}
								else lerr++;
							}
							if (lerr == 0)
							{
								// Roles given without a brace; the group is created when the "{"
								// line follows.
								done = PAR_ROLE;
							}
						}
						else
						{
							lerr++;
						}
						break;
					case 5:
						if ((done == PAR_RESET) && (TOK_MRGROUP.equalsIgnoreCase(wtoken[0])) && ((TOK_ROLES.equalsIgnoreCase(wtoken[2]))) && (TOK_CURLY_LEFT.equals((wtoken[4]))))
						{
							mrGroupName = wtoken[1];
							roles = new Vector();
							st = new StringTokenizer(wtoken[3]);
							while (st.hasMoreTokens())
							{
								roleName = st.nextToken();
								if(AcmRole.containsRole(roleName))
								{
									if(!roles.contains(roleName))
									{
										roles.add(roleName);
									}
									else lerr++;									
								}
								else lerr++;
							}
							if (lerr == 0)
							{
								mrGroup = AcmMrGroup.getMrGroup(mrGroupName);
								if (mrGroup == null)
								{
									mrGroup = AcmMrGroup.addMrGroup(mrGroupName, null, roles);
								}
								if (mrGroup == null)
								{
									lerr++;
									break;
								}
								done = PAR_RULE;
							}
						}
						else
						{
							lerr++;
						}
						break;
					default :
						lerr++;
						break;
				}	
				// Check if we got an error while processing the line
				if (lerr > 0)
				{
					ecount++;
					AcaTrace.ERR("line(" + lno + ") " + lcount);
					// A bad header resets the parser; errors inside a block leave it in PAR_RULE.
					switch (done)
					{
						case PAR_GRANT :  // There was error in the group header
						case PAR_ROLE :
							mrGroupName = null; // rollback the group
							done = PAR_RESET;
							break;
					}
				}
            	lcount = br.readLine();
            	lno++;
            }
			br.close();
            fr.close();
        }
		catch (Exception e)
		{
		    // got an exception 
		    e.printStackTrace(AcaTrace.getOutWriter());
		    AcaTrace.WARN("Got Exception: "+e.getMessage());
		}
		AcaTrace.OUT("loadResourceGroups=" + ecount);
		return(ecount);
	}
	
	
	/** loads the user assignments from the ACM_DB_PATH/acmuser.tbl file.              
	 * @return int always 0
	 */
	static int loadUserAssignments()
	{
		AcaTrace.IN("loadUserAssignments");
		FileReader fr = null;
		BufferedReader br = null;
		String lcount = null; // current line being processed
		final String token = ":";
		try
		{
			fr	= new FileReader(AcmUtils.ACM_DB_PATH + "acmuser.tbl");
			br = new BufferedReader(fr);
			while ((lcount = br.readLine()) != null)
			{
				//comment or empty lines
				if ((lcount.length() < 3) || (lcount.charAt(0) == '#') || (lcount.indexOf(':') == -1))
						continue;
				// line format: user:roles:groups
				StringTokenizer strtok = new StringTokenizer(lcount,token);
				// Empty fields collapse in StringTokenizer, so "user::grp" yields two tokens and
				// is skipped.
				if (strtok.countTokens()!= 3){
					continue;
				}
				//check for user
				String usr = strtok.nextToken();
				AcmUser user = AcmUser.getUserByName(usr);
				if (user != null)
				{
					Vector rolelist = new Vector();
					Vector grouplist = new Vector();
					String rolestring = strtok.nextToken();
					String grpstring = strtok.nextToken();
					// Predefined users always get their fixed role, whatever the file lists.
					if(AcaUtils.isPredefinedUser(usr)){//Override with the predefined role
						rolestring = AcaUtils.getPredefinedUserRole(usr);
					}
					//convert role into vector
					if (!TOK_UNASSIGN.equalsIgnoreCase(rolestring))
					{
						StringTokenizer stringtok = new StringTokenizer(rolestring,",");
						while (stringtok.hasMoreTokens())
						{
							rolelist.add(stringtok.nextToken());
						}
					}
					//convert group into vector
					if (!TOK_UNASSIGN.equalsIgnoreCase(grpstring))
					{
						StringTokenizer stringtok2 = new StringTokenizer(grpstring,",");
						while (stringtok2.hasMoreTokens())
						{
							grouplist.add(stringtok2.nextToken());
						}
					}
					// Populate roles/resource groups from .tbl file
					user.modifyAssignment(rolelist);
					user.modifyAssignment(null, grouplist, false);
				}
				else
				{
					AcaTrace.ERR("In loadUserAssignments = AcmUser obj is null");
				}
			}
			br.close();
			fr.close();
		}
		catch(Exception e)
		{
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());	
		}
		finally
		{
			try
			{
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			}
			catch (Throwable e)
			{
				e.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got a Throwable: "+e.getMessage());
			}
		}
		AcaTrace.OUT("loadUserAssignments");
		return(0);
	}
	
	public void createPrivRoleFile() throws Exception
	{
		AcaTrace.OUT("createPrivRoleFile");
		String privRoleFileloc = AcmUtils.ACM_DB_PATH+ "acmrole.tbl";
		File privFileObj = new File(privRoleFileloc);
		privFileObj.createNewFile();
		AcaTrace.TRC("01");
		AcaTrace.OUT("createPrivRoleFile");
	}

}
