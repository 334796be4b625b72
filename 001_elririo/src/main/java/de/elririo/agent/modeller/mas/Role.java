package de.elririo.agent.modeller.mas;

import de.elririo.agent.kbe.view.error.Error;

import java.io.File;

/**
 * The class is used as type for the roles of a MAS
 * 
 *
 */
public class Role
{
	 /**
	 * stores the package name of this role
	 */
	private String packageName = ""; 
	 /**
	 * stores the name of this role
	 */
	private String name;
	 /**
	 * stores the file which defines this role
	 */
	private File definitionFile; 
	/**
	 * when set, toString returns this text instead of the full name
	 */
	private String representationString;
	 /**
	 * stores an indicator, if a definitionFile of this role could be found in the current project
	 */
	private boolean unresolvable = false; 
	/**
	 * true iff the role comes from an interface definition; getAllInterfaces keeps only such roles
	 */
	private boolean interfaceDefinition = false;

	/**
	 * creates a new Role Object
	 * @param packageName the name of the package of this role. Could be left as empty 
	 * @param name the name of this role. Couldn't be an empty string or null. 
	 * @param definitionFile the file of this role. Could possibly be null; indicates, that the agent Sftware is unresolvable. 
	 */
	public Role(String packageName, String name, File definitionFile) {
	    this(packageName, name, definitionFile, false);
	}

	/**
	 * creates a new Role Object
	 * @param packageName the name of the package of this role. Could be left as empty 
	 * @param name the name of this role. Couldn't be an empty string or null. 
	 * @param definitionFile the file of this role. Could possibly be null; indicates, that the agent Sftware is unresolvable.
	 * @param interfaceDefinition true iff this role is an interface 
	 */
	public Role(String packageName, String name, File definitionFile, boolean interfaceDefinition) {
		this.packageName = packageName;
		this.name = name;
		this.interfaceDefinition = interfaceDefinition;
		this.definitionFile = definitionFile;
		// a missing definition file marks the role unresolvable; a given file leaves the flag
		// false
		if(definitionFile == null)
		{
			unresolvable = true;
		}
	}

	/**
	 * 
	 * @param fullName the name of the Role. Couldn't be null or an empty String
	 * @param definitionFile the file of this role. Could possibly be null; indicates, that the agent Sftware is unresolvable.
	 */
	public Role(String fullName, File definitionFile)
	{
	    this(fullName, definitionFile, false);
	}
	
	/**
	 * 
	 * @param fullName the name of the Role. Couldn't be null or an empty String
	 * @param definitionFile the file of this role. Could possibly be null; indicates, that the agent Sftware is unresolvable.
	 * @param interfaceDef true iff this role is an interface 
	 */
	public Role(String fullName, File definitionFile, boolean interfaceDef)
	{
	    this.interfaceDefinition = interfaceDef;
		if(fullName != null)
    	{
			// splits at the last dot, so "a.b.Role" gives package "a.b" and name "Role"; without a
			// dot the package stays "" and a null fullName leaves the name null
			int i = fullName.lastIndexOf (".");
	    	if(i != -1)
	    	{
	    		this.name = fullName.substring(i+1, fullName.length());
		    	this.packageName = fullName.substring(0,i);
	    	}
	    	else
	    	{
	    		this.name = fullName;
	    	}
    	}
    	this.definitionFile = definitionFile; 
    	if(definitionFile == null)
    	{
    		unresolvable = true;
    	}
	}

	/**
	 * Returns the full name of this Role, consists of the packageName and the name of this Role
	 * @return full name of this Role
	 */
	public String getFullName ()
	{
		String retval = this.packageName;
		// an empty or null package yields the bare name, otherwise package and name are joined by
		// a dot
		if(packageName == null || packageName.equals (""))
		{
			retval = this.name;
		}
		else
		{
			retval += "."+this.name;
		}
		return retval;
	}

	/**
	 * Returns the definition File of this role. 
	 * @return the definition File of this role
	 */
	public File getDefinitionFile ()
	{
		return this.definitionFile;
	}

	protected void setDefinitionFile(File definitionFile)
	{
		this.definitionFile = definitionFile;
	}

	/**
	 * Returns a full Name of this Role  
	 */
	public String getName()
	{
		// returns the qualified name, not the simple name field
		return getFullName();
	}
	
	protected void setName(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		if(representationString != null)
		{
			return representationString;
		}
		return getFullName();
	}
	
	protected String getRepresentationString()
	{
		return this.representationString;
	}
	
	protected void setRepresentationString(String str)
	{
		this.representationString = str;
	}

	public boolean equals(Object anotherRole)
	{
		if(anotherRole instanceof Role)
		{
			Role role = (Role)anotherRole;
			// two roles are equal when their full names match exactly and their definition files
			// have the same absolute path, ignoring case
			if(this.getFullName ().equals (role.getFullName ()) && this.getDefinitionFile () != null && role.getDefinitionFile () != null && this.getDefinitionFile ().getAbsolutePath ().equalsIgnoreCase (role.getDefinitionFile ().getAbsolutePath ()))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean isUnresolvable()
	{
		return this.unresolvable;
	}

	public void setUnresolvable(boolean unresolvable)
	{
		this.unresolvable = unresolvable;
	}

	 /**
	 * checks is the name of this role correct 
	 * @return an error Object if something is nut correct; null otherwise
	 */
	public Error checkNameCorrectness() {
		Error retval = null;
		if(this.definitionFile != null)
		{
			String fileName = this.definitionFile.getName ();
			
			// cuts at the first dot, so "Role.v1.ard" is compared as "Role"
			int dotIndex = fileName.indexOf (".");
			if(dotIndex != -1)
				fileName = fileName.substring (0, dotIndex);

			
			// compared case-sensitively with the simple name only, the package is not part of it
			if (!fileName.equals (name))
			{
				retval = new Error ("The name of the Definition File must be equal to the name of the Role!");
			}
		} 
		else
		{
			retval = new Error("The Role must have a dfinition file!");	
		}
		return retval;
	}
	
	public boolean isInterfaceDefinition() {
		return interfaceDefinition;
	}
	
	public void setInterfaceDefinition(boolean interfaceDefinition)
	{
	    this.interfaceDefinition = interfaceDefinition;
	}
}
