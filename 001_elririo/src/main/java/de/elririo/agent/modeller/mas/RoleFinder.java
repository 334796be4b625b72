/*
 * Collects Role objects for a named project from the knowledge base files listed directly in the
 * project and in each of its packages. Each file that passes the exclusion list and the extension
 * and type filters is loaded. A RoleDefinition section becomes a plain Role, and an
 * InterfaceDefinition section becomes a Role flagged as an interface. The public methods store the
 * exclusion list, and the search stores the project directory, in fields that the private helpers
 * then read, so every search depends on the values set at its own start.
 */
package de.elririo.agent.modeller.mas;

import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.xml.PackageType;
import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.tools.KBETools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements a class for finding RoleDefinitions
 * 
 *
 */
public class RoleFinder
{

	/**
	* contains a logger of this class
	*/
	public static Logger logger = Logger.getLogger (RoleFinder.class);
	/**
   *contains a reference to a ProjectManager
	*/
	private ProjectManager projectManager;
	/**
	 * lists the files to exclude from search 
	 */
	private List<File> notSearchList = null;
	/**
	 * the directory of the project searched last; its file names are relative to it
	 */
	private String projectDir = null;
	/**
	 * Created on the first call to getInstance and reused by every later call.
	 */
	private static RoleFinder roleFinder = null;
	
	public static RoleFinder getInstance()
	{
		if(RoleFinder.roleFinder == null)
		{
			roleFinder = new RoleFinder (); 
		}
		return RoleFinder.roleFinder;
	}

	/**
	 * If ProjectManager.getInstance throws, the error is only logged and projectManager stays
	 * null; findAllRoles then fails inside its try block and returns an empty array.
	 */
	private RoleFinder()
	{
		try
		{
			this.projectManager =  ProjectManager.getInstance ();
		} catch (Exception e)
		{
			logger.error ("Can't init the RoleFinder!", e);
		}
		
	}
	
	/**
	* returnes all the Roles in the project
	* @return a list of Roles  
	*/
	public Role[] getAllRoles(String projectName) {
	    // A null kbTypes lets every extension pass isTypeInSearch, the empty list excludes
	    // nothing, and validation is on.
	    return getAllRoles(projectName, null, new ArrayList<File>(), true);
	}

	public Role[] getAllRoles(String projectName, List<File> notSearchList) {
		return getAllRoles(projectName, null, notSearchList, true);
	}

	public Role[] getAllRoles(String projectName, int[] kbTypes, List<File> notSearchList, boolean validate)
	{
		Role[] retval = null;
		// The field must be set before the search, because isNotIncludeInSearch reads it for every
		// file.
		this.notSearchList = notSearchList;
		retval =  findAllRoles (projectName, kbTypes, validate);
		return retval;
	}

	public Role[] getAllInterfaces(String projectName, List<File> notSearchList, boolean validate)
	{
		Role[] retval = null;
		this.notSearchList = notSearchList;
		ArrayList<Role> list = new ArrayList<Role>() ;
		// The array {4} limits loading to the files whose extension KBETools maps to type 4; the
		// loop below then keeps only roles flagged as interfaces.
		Collections.addAll (list, findAllRoles (projectName, new int[] {4}, validate));
		
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            Role role = (Role)iter.next();
            if(!role.isInterfaceDefinition())
            {
                iter.remove();
            }
        }
        retval = (Role[]) list.toArray(new Role[list.size()]);
	    return retval;
	}
	
	/**
	 * Any exception, such as an unknown project, is logged at debug level and ends the search
	 * early, returning only the roles collected before it; later packages are then skipped.
	 */
	private Role[] findAllRoles(String projectName, int[] kbTypes, boolean validate) {
	    Role[] retval = null;
	    ArrayList rolesList = new ArrayList();
        List fileList;
        List roleList;
		try
		{
			Project project =  projectManager.getProject(projectName);
			// Must come before findRoleDefinitions, which resolves every listed file name against
			// this directory.
			projectDir = project.getProjectDir();
	    
			fileList = project.getProjectFiles ();
	    
			roleList = findRoleDefinitions (fileList, kbTypes, validate);
			rolesList.addAll (roleList);
	    
			List packageList = project.getPackage();
			Iterator iter = packageList.iterator();
			while(iter.hasNext())
			{
			    PackageType packageType = (PackageType)iter.next();
			    fileList = packageType.getProjectFiles();
			    roleList = findRoleDefinitions(fileList, kbTypes, validate);
			    rolesList.addAll(roleList);
			}
			
		} catch (Exception e)
		{
			logger.debug ("RoleFinder 145: "+e);
		}
		retval = (Role[]) rolesList.toArray (new Role[rolesList.size ()]);
	    return retval;
	}

    /**
     * The entries of fileList are cast to String, and a null list gives an empty result. Sections
     * of any type other than the two checked below are ignored.
     */
    private List<Role> findRoleDefinitions(List fileList, int[] kbTypes, boolean validate) {
    ArrayList rolesList = new ArrayList();
    
    if(fileList != null)
	    {
	        Iterator iter = fileList.iterator ();
	        while (iter.hasNext ())
	        {
	            // each entry is a file name in the project directory; its absolute path is compared
	            // with that of every excluded file, ignoring case
	            String fileName = new File (projectDir, (String) iter.next ()).getAbsolutePath ();
	            if (!isNotIncludeInSearch(fileName))
	            {
                    AgentModelKB knowledgeBase = null;
	                knowledgeBase = loadKB(fileName, validate, kbTypes);
	                if(knowledgeBase != null)
	                {
	                    KnowledgeSection section = knowledgeBase.getKnowledge();
	                    if(section != null && section.getType().equals("RoleDefinition"))
	                    {
	                        // This constructor splits the section name at its last dot, so
	                        // "a.b.Seller" yields package "a.b" and name "Seller", and getFullName
	                        // rebuilds "a.b.Seller".
	                        Role role = new Role (section.getName(), knowledgeBase.getSourceFile());
	                        rolesList.add(role);
	                    } else if (section != null && section.getType().equals("InterfaceDefinition"))
	                    {
	                        Role role = new Role (section.getName(), knowledgeBase.getSourceFile(), true);
	                        rolesList.add (role);
	                    }
	                }
	            }
	            else
	            {
	                logger.info("File excluded from search for RoleDefinitions: " + fileName);
	            }
	        }
	    }
	    
	    return rolesList;
    }

    private AgentModelKB loadKB(String fileName, boolean validate,
            int[] kbTypes) {
        AgentModelKB knowledgeBase = null;
    	// Returns null unless the extension is exactly "ard" or "aid" (case-sensitive) and its
    	// type passes the kbTypes filter.
    	String extension = KBETools.getExtension (new File(fileName));
	    if (extension != null && extension.equals ("ard") && isTypeInSearch(extension, kbTypes))
	    {
	        try
	        {
	            knowledgeBase = new RoleDefinitionKB(new File(fileName), validate);
	            // With validate false the loaded KB is returned without checking; with validate
	            // true an invalid KB is logged and null is returned. A read failure is logged and
	            // also yields null.
	            if(validate && !knowledgeBase.isValid())
	            {
	                knowledgeBase = null;
	                logger.error("The KB from "+fileName+" is unvalid!");
	            }
	        } catch (Exception e)
	        {
	            logger.error("Couldn't read the RoleDefinition from "+fileName, e);
	        }
	    } else if (extension != null && extension.equals("aid") && isTypeInSearch(extension, kbTypes))
	    {
	        try
	        {
	            knowledgeBase = new AgentInterfaceKB(new File(fileName), validate);
	            if(validate && !knowledgeBase.isValid())
	            {
	                knowledgeBase = null;
	                logger.error("The KB from "+fileName+" is unvalid!");
	            }
	        } catch (Exception e)
	        {
	            logger.error("Couldn't read the InterfaceDefinition from "+fileName, e);
	        }
	    }
        return knowledgeBase;
    }
	
	public File getDefinitionFile(String projectName, String roleName)
	{
	    return getDefinitionFile(projectName, roleName, new ArrayList<File>(), true);
	}
	
	/**
	 * Lists all roles with validation off and no type filter, then reloads only the files whose
	 * full name equals roleName, using the requested validation. The first of these whose KB loads
	 * wins, and null means none matched or loaded.
	 */
	public File getDefinitionFile(String projectName, String roleName, List<File> notSearchList, boolean validate)
	{
	    this.notSearchList = notSearchList;
		Role[] allRoles = getAllRoles(projectName, null, notSearchList, false);
		if(allRoles != null)
		{
			for (int i = 0; i < allRoles.length; i++)
			{
				Role role = allRoles[i];
				String name = role.getFullName ();
				if(name.equals (roleName))
				{
					// A null kbTypes skips the type filter, so only the extension decides how this
					// file is loaded.
					AgentModelKB modelKB = loadKB (role.getDefinitionFile().getAbsolutePath(), validate, null);
					if(modelKB != null)
					{
						return role.getDefinitionFile ();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Compares absolute paths ignoring case, so "C:\P\x.ard" and "c:\p\X.ARD" match; a null list
	 * excludes nothing.
	 */
	private boolean isNotIncludeInSearch(String fileName)
	{
		boolean retval = false;
		  if(this.notSearchList != null)
		    {
		  	Iterator iter = notSearchList.iterator ();
		  	while (iter.hasNext ())
		    {
				File excludedFile = (File) iter.next ();
				if(excludedFile.getAbsolutePath ().equalsIgnoreCase (fileName))
				{
					return true;
				}
			}
		    }
		return retval;
	}

	private boolean isTypeInSearch(String fileExtension, int[] kbTypes)
	{
		// A null or empty kbTypes accepts every extension.
		if(kbTypes == null || kbTypes != null && kbTypes.length == 0)
		{
			return true;
		}
		int kbTypeForFileExtension = KBETools.getKBtypeForFileExtension (fileExtension);
		// A result of -1 means KBETools knows no type for this extension, so the file is rejected.
		if(kbTypeForFileExtension != -1)
		{
			for (int i = 0; i < kbTypes.length; i++)
			{
				int type = kbTypes[i];
				if(kbTypeForFileExtension == type)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	

	
}
