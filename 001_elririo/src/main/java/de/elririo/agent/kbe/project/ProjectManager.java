/*
 * Keeps a registry of projects, each with a name, an open flag, a directory, loose file names and
 * named packages of file names. The registry is stored as XML in projects.xml in the working
 * directory, read and written through JAXB. One lazily created instance loads that file when it is
 * constructed and falls back to a new empty list if the file can't be read. Each mutating method
 * finds its project by name, changes the in-memory list, rewrites the whole file through
 * saveChanges and then calls fireProjectsChanged, so listeners run only after the file is written.
 */
package de.elririo.agent.kbe.project;

import de.elririo.agent.kbe.project.xml.ObjectFactory;
import de.elririo.agent.kbe.project.xml.PackageType;
import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.project.xml.ProjectList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class ProjectManager {
	public static Logger logger = Logger.getLogger(ProjectManager.class);

	private static final String PROJECT_FILE_NAME = "projects.xml";
	private static final String DEFAULT_NEW_FILE_NAME = "Untitled";
	/**
	 * Single shared instance, set by the first successful getInstance call.
	 */
	private static ProjectManager projectManager;
	private JAXBContext jaxbContext;
	/**
	 * Root object that saveChanges marshals; it is replaced wholesale by load,
	 * createNewProjectFile or addProject.
	 */
	private ProjectList projectList;
	
	/**
	 * The project list of projectList, re-read from getProject() each time projectList is
	 * replaced, so lookups, additions and removals through it land in what saveChanges writes.
	 */
	private List allProjects;
	/**
	 * Listeners in registration order; the same listener added twice is notified twice.
	 */
	private ArrayList listenerList;

	/**
	 * Private, so instances come only from getInstance; the listener list must exist before load,
	 * which may write a fresh file.
	 */
	private ProjectManager() throws Exception {		
		try {
			listenerList = new ArrayList();
			load();
		} catch (JAXBException e) {
			// Only JAXB errors are wrapped here; a FileNotFoundException from writing a new file
			// passes through unchanged.
			throw new Exception("Couldn't init the ProjectManager: " + e);
		}		
	}	
	
	public static ProjectManager getInstance()throws Exception {
		// The first call builds the instance and loads the file; later calls return the same
		// object.
		if (projectManager == null) {
			projectManager = new ProjectManager();
		}
		return projectManager;
	}
	
	public List getAllProjects() throws Exception{		
		return allProjects; 
	}
	
	
    /**
     *
     * @return the names of all existing projects or null, if the project
     *         list isn't loaded
     */
    public String[] getAllProjectNames() throws Exception {
        String[] retval = null;
        if(allProjects != null) {
            retval = new String[allProjects.size()];
            for(int i = 0; i < retval.length; i++) {
                retval[i] = ((Project) allProjects.get(i)).getProjectName();
            }
        }
        return retval;
    }
		
	/**
	 * Project names and directories must both be unique; the name check runs first, so a clash on
	 * both reports the name.
	 */
	public void addProject(String projectName, File dir) throws Exception {
		ObjectFactory objFactory = new ObjectFactory();
		// Guards against a missing list by starting an empty one before any lookup runs on
		// allProjects.
		if(projectList==null){
			projectList = objFactory.createProjectList();
			allProjects = projectList.getProject();
		}
		if (isProjectExisting(projectName) == false) {
			if (isDirContainsProject(dir) == false) {
				Project project = objFactory.createProject();
				project.setProjectName(projectName);
				// New projects start open, with the directory stored as an absolute path so
				// isDirContainsProject can compare strings.
				project.setOpen(true);
				project.setProjectDir(dir.getAbsolutePath());
				projectList.getProject().add(project);
				saveChanges();
				fireProjectsChanged();
			}else throw new Exception("Another project already exists in the directory "+dir.getAbsolutePath());
		}else throw new Exception("Project " + projectName + "  already exists.");
	}
	
	public Project getProject(String projectName) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					return project;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
		// Reached only if the name vanished between the existence check and the scan, since a
		// missing name throws first.
		return null;
	}

	public void renamePackage(String projectName, String packageName, String newPackageName) throws Exception {
		Project project = getProject(projectName);
		PackageType packageType = getPackage(project, packageName);
		// getPackage returns null both for an unknown package name and for a project not in the
		// list.
		if(packageType == null) throw new Exception("Package "+packageName+"  doesn't exist in the Project="+projectName);
		packageType.setName(newPackageName);
		saveChanges();
		fireProjectsChanged();
	}
	
	
	private PackageType getPackage(Project project, String packageName) throws Exception {
		if (isProjectExisting(project.getProjectName())) {
			Iterator iter = project.getPackage().iterator();
			while (iter.hasNext()) {
				PackageType packageType = (PackageType) iter.next();
				if (packageType.getName().equals(packageName)) {
					return packageType;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the given name when the package already lists it, otherwise null; callers use it as
	 * a membership test.
	 */
	private String getFileName(PackageType packageType, String fileName) throws Exception {
		Iterator iter = packageType.getProjectFiles().iterator();
		while (iter.hasNext()) {
			String fName = (String) iter.next();
			if (fName.equals(fileName)) {
				return fileName;
			}
		}
		return null;
	}
	
	public void removeProject(String projectName) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					// Removing during iteration is tolerated because the break right after ends
					// the loop before the iterator advances again.
					allProjects.remove(project);
					saveChanges();
					fireProjectsChanged();
					break;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}
	
	public void openProject(String projectName) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					project.setOpen(true);
					saveChanges();
					fireProjectsChanged();
					break;
				}
			}
		} else
			throw new Exception("Project " + projectName + "  doesn't exist.");
	}
	
	public void closeProject(String projectName) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					project.setOpen(false);
					saveChanges();
					fireProjectsChanged();
					break;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}

	/**
	 * Files are recorded by bare name only, so "a/x.txt" and "b/x.txt" count as the same file for
	 * the duplicate check.
	 */
	public void addFileToProject(String projectName, File file) throws Exception {
		if (isProjectExisting(projectName) == true) {			
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					List projectFiles = project.getProjectFiles();
					boolean fileArreadyAdded = false;
					Iterator iterator = projectFiles.iterator();		
					while(iterator.hasNext()){
						String projectFileName = (String) iterator.next();
						if(projectFileName.equals(file.getName())){
							fileArreadyAdded = true;
							break;
						}
					}
					if (fileArreadyAdded == false) {
						project.getProjectFiles().add(file.getName());
						saveChanges();
						fireProjectsChanged();						
					}else throw new Exception("File " + file.getAbsolutePath() + "  is already in the Project " + projectName);
					break;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}
	
	/**
	 * A null package name routes to the project's own file list; otherwise the package must exist,
	 * and it may not already hold the bare name.
	 */
	public void addFileToProject(String projectName, String packageName, File file) throws Exception {
		Project project = getProject(projectName);
		if(project!=null){	
			if(packageName != null){
				PackageType packageType = getPackage(project, packageName);
				if(packageType == null) throw new Exception("Package "+packageName+"  doesn't exist in the Project="+projectName);				
				String fileName = getFileName(packageType, file.getName());
				if(fileName==null){
					packageType.getProjectFiles().add(file.getName());
					saveChanges();
					fireProjectsChanged();					
				}else throw new Exception("File " + file.getAbsolutePath() + "  is already in the Package"+packageName+"of  Project " + projectName);
			}else{
				addFileToProject(projectName, file);
			}
		}else throw new Exception("Project " + projectName + "  doesn't exist.");
	}	
	
	/**
	 * Mirrors the add overload: a null package removes from the project's own list, otherwise the
	 * file must already be in the named package.
	 */
	public void removeFileFromProject(String projectName, String packageName, File file) throws Exception {
		Project project = getProject(projectName);
		if(project!=null){	
			if(packageName != null){
				PackageType packageType = getPackage(project, packageName);
				if(packageType == null) throw new Exception("Package "+packageName+"  doesn't exist in the Project="+projectName);
				String fileName = getFileName(packageType, file.getName());
				if(fileName != null){
					packageType.getProjectFiles().remove(fileName);
					saveChanges();
					fireProjectsChanged();
				}else throw new Exception("File " + file.getAbsolutePath() + "  is not in the Package"+packageName+"of  Project " + projectName);				
			}else{
				remoiveFileFromProject(projectName, file);
			}
		}else throw new Exception("Project " + projectName + "  doesn't exist.");
	}
		
	private void remoiveFileFromProject(String projectName, File file) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					// No error if the name isn't listed; the list is left as is but the file is
					// still rewritten and listeners notified.
					project.getProjectFiles().remove(file.getName());
					saveChanges();
					fireProjectsChanged();
					break;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}

	/**
	 * Package names must be unique within a project; the new package starts with no files.
	 */
	public void addPackageToProject(String projectName, String packageName) throws Exception {
		if (isProjectExisting(projectName) == true) {		
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					List packageList = project.getPackage();
					boolean packageArreadyAdded = false;
					Iterator iterator = packageList.iterator();		
					while(iterator.hasNext()){
						PackageType packageType = (PackageType) iterator.next();
						String exPackageName = packageType.getName();
						if(exPackageName.equals(packageName)){
							packageArreadyAdded = true;
							break;
						}
					}
					if (packageArreadyAdded == false) {
						project.getPackage().add(createPackage(packageName));
						saveChanges();
						fireProjectsChanged();						
					}else throw new Exception("Package " + packageName + "  is already in the Project " + projectName);
					break;
					}
				}
			} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}
			
	/**
	 * Returns null for a null name, which addPackageToProject would then add to the list as is.
	 */
	private PackageType createPackage(String packageName) throws JAXBException {
		PackageType retval = null;
        if (packageName != null) {
            ObjectFactory objectFactory = new ObjectFactory();
            retval = objectFactory.createPackageType();
            retval.setName(packageName);
        }
        return retval;
	}	
	
	/**
	 * If no package matches, nothing is removed, yet the file is still saved and listeners fire.
	 */
	public void remoivePackageFromProject(String projectName, String packageName) throws Exception {
		if (isProjectExisting(projectName) == true) {
			Iterator iter = allProjects.iterator();
			while (iter.hasNext()) {
				Project project = (Project) iter.next();
				if (project.getProjectName().equals(projectName)) {
					List packageList = project.getPackage();
					Iterator iterator = packageList.iterator();		
					while(iterator.hasNext()){
						PackageType packageType = (PackageType) iterator.next();
						String exPackageName = packageType.getName();
						if(exPackageName.equals(packageName)){
							project.getPackage().remove(packageType);
							break;
						}
					}
					saveChanges();
					fireProjectsChanged();
					break;
				}
			}
		} else throw new Exception("Project " + projectName + "  doesn't exist.");
	}
	
	/**
	 * Exact, case-sensitive name comparison; needs allProjects to be loaded, which the constructor
	 * arranges.
	 */
	public boolean isProjectExisting(String projectName){
		boolean retval = false; 
		Iterator iter = allProjects.iterator();
		   while(iter.hasNext()){
			   Project project = (Project) iter.next();
			   if(project.getProjectName().equals(projectName)){
				   retval = true; 	   
				   break; 
			   } 
		   }
			return retval;
		}

	
	/**
	 * Compares the stored directory string with the absolute path of dir, so two different
	 * spellings of one directory count as different.
	 */
	public boolean isDirContainsProject(File dir){
		boolean retval = false; 
		Iterator iter = allProjects.iterator();
		   while(iter.hasNext()){
			   Project project = (Project) iter.next();
			   String projectDir = project.getProjectDir();
			   if(projectDir !=null && projectDir.equals(dir.getAbsolutePath())){
				   retval = true; 	   
				   break; 
			   } 
		   }
			return retval;
		}
		
	/**
	 * Returns false for unknown names as well as for closed projects.
	 */
	public boolean isProjectOpen(String projectName){
		boolean retval = false;   
		Iterator iter = allProjects.iterator();
		   while(iter.hasNext()){
			   Project project = (Project) iter.next();
			   if(project!=null && project.getProjectName().equals(projectName)){
				   return project.isOpen();
				   } 
		   }
			return retval;
		}
		

	/**
	 * Writes the entire project list over projects.xml each time, formatted for reading; the
	 * stream is closed even if marshalling fails, and a close failure is only logged.
	 */
	private void saveChanges() throws JAXBException,
			FileNotFoundException {
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(
		true));
		FileOutputStream out = new FileOutputStream(PROJECT_FILE_NAME);
		try {
			marshaller.marshal(projectList, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				logger.error("Couldn't close " + PROJECT_FILE_NAME + " :" + e);
			}
		}
	}
	
	/**
	 * Starts an empty registry and writes it at once, so the file exists after a failed load.
	 */
	private void createNewProjectFile() throws JAXBException,FileNotFoundException {
		ObjectFactory objFactory = new ObjectFactory();
		projectList = objFactory.createProjectList();
		allProjects = projectList.getProject();		
		saveChanges();
	}

	private void load() throws JAXBException, FileNotFoundException {
		// The context covers the generated classes in the xml package, loaded with this class's
		// loader.
		jaxbContext = JAXBContext.newInstance(
				"de.elririo.agent.kbe.project.xml", getClass().getClassLoader());
		try {
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			projectList =
					(ProjectList) unmarshaller
							.unmarshal(new File(PROJECT_FILE_NAME));
			allProjects = projectList.getProject();
			
			Iterator iter = allProjects.iterator();
			while(iter.hasNext()){
				Project project = (Project) iter.next();
				System.out.println("ProjectName="+project.getProjectName());
			}
			
		} catch (JAXBException | IllegalArgumentException e) {
			e.printStackTrace();
			logger.error("Couldn't init the ProjectManager for " +PROJECT_FILE_NAME+" :"
					+ e);
			//try to create new project file
			createNewProjectFile();
		}
	}

	public void addProjectManagerListener(
		ProjectManagerListener listener) {
		listenerList.add(listener);
	}

	public void removeProjectManagerListener(
		ProjectManagerListener listener) {
		listenerList.remove(listener);
	}
	
	/**
	 * Notifies from a copy of the list, so a listener may add or remove listeners during the call
	 * without disturbing this loop.
	 */
	private void fireProjectsChanged() {
        ProjectManagerListener[] listenerAr =
                (ProjectManagerListener[]) listenerList
                        .toArray(new ProjectManagerListener[listenerList
                                .size()]);
        for (int i = 0; i < listenerAr.length; i++) {
            ProjectManagerListener listener = listenerAr[i];
            listener.projectsChanged();
        }
    }
	
	/**
	 * Proposes a name from the package's file list, or from the project's own list when
	 * packageName is null, then adds the extension. For example, a list holding only
	 * "Untitled.xml" with extension "xml" yields "Untitled1.xml", and an empty list yields
	 * "Untitled.xml".
	 */
	public String generateUniqueFileName(String projectName, String packageName, String extension) throws Exception{	
		String retval = null;		
		if(isProjectExisting(projectName)){		 
			if(packageName!=null){
				PackageType packageType = getPackage(getProject(projectName), packageName);
				if(packageType == null) throw new Exception("No such Package!");
				List projectFiles = packageType.getProjectFiles();
				retval = generateString((String[]) projectFiles.toArray(new String[projectFiles.size()]));
				retval = retval+"."+extension;
			}
			else{
				List projectFiles = getProject(projectName).getProjectFiles();
				retval = generateString((String[]) projectFiles.toArray(new String[projectFiles.size()]));
				retval = retval+"."+extension;
			}				
		} else throw new Exception("No such Project!");	
		return retval;		
	}
	
	/**
	 * Walks names holding "Untitled", cut from the last "Untitled" up to the last dot. Each such
	 * numbered name whose counter is at least the running count sets it to one past that counter,
	 * and a plain "Untitled" (counter 1) adds one to it. For example, "Untitled.xml" takes the
	 * count from 0 to 1, and then "Untitled1.xml" takes it to 2, giving "Untitled2". A lone
	 * "Untitled5.xml" gives "Untitled6". With no match, the result is plain
	 * "Untitled".
	 */
	private String generateString(String[] files){
		String name = DEFAULT_NEW_FILE_NAME;
		int maxCount = 0;
		if(files!=null){
			for(int i=0; i<files.length; i++){
				String fileName = files[i];
				int lastIndex = -1;
				if(fileName!=null) lastIndex = fileName.lastIndexOf(DEFAULT_NEW_FILE_NAME);				
				if(lastIndex != -1){
					// Keeps text from the last occurrence, so "MyUntitled3.xml" is read as
					// "Untitled3".
					fileName = fileName.substring(lastIndex, fileName.length());
					int lastDot = fileName.lastIndexOf(".");
					if(lastDot != -1) fileName = fileName.substring(0, lastDot);
					if(fileName.length() != DEFAULT_NEW_FILE_NAME.length()){
						int counter = 1;
						try{
							// A non-numeric tail keeps counter at 1: a lone "UntitledX.xml" sets
							// the count to 2 and gives "Untitled2".
							counter = Integer.parseInt(fileName.substring(DEFAULT_NEW_FILE_NAME.length(), fileName.length()));
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
						if(counter>=maxCount) maxCount = counter+1;						
					}else if(fileName.length() == DEFAULT_NEW_FILE_NAME.length()){
						int counter = 1;
						if(counter>=maxCount) maxCount++;	
					}
				}
			}
			// A count of zero means no matching name was seen, so the bare default is returned
			// without a number.
			if(maxCount!=0)
				name = name+String.valueOf(maxCount);
		}
		return name;		
	}

}
