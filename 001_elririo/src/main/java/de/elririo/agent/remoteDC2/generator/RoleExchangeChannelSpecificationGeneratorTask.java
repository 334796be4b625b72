/*
 * An Ant task that runs the channel specification generator over every file selected by its nested
 * filesets. For each file, the configured mapper turns the file's relative name into the
 * destination path, and the file's relative directory becomes the package name. Execution needs a
 * nested mapper, because every file is mapped through it.
 */
package de.elririo.agent.remoteDC2.generator;

import java.io.File;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Mapper;
import org.apache.tools.ant.util.FileNameMapper;

public class RoleExchangeChannelSpecificationGeneratorTask extends Task {
	private File target = null;
	private Vector<FileSet> filesets = new Vector<FileSet>();
	private FileNameMapper mapper = null;
	private  Logger logger = Logger.getLogger(RoleExchangeChannelSpecificationGeneratorTask.class);

	public void addConfiguredMapper(Mapper mapper) {
		this.mapper = mapper.getImplementation();
	}

	public void setTargetdir(File targetdir) {
		this.target = targetdir;
	}

	public void addConfiguredFileSet(FileSet fileset) {
		filesets.add(fileset);
	}
	
	public void execute() throws BuildException{
		   if(target == null) System.out.println(" target == null ");
		   else System.out.println("target "+target);
		   try{
			   for(FileSet fileSet : filesets){
			       DirectoryScanner ds = fileSet.getDirectoryScanner(getProject());
			       File basedir = ds.getBasedir();
			       String[] includedFiles = ds.getIncludedFiles();
			       for(String fileName : includedFiles){
			    	   if(fileName == null) System.out.println("null");
			    	   else System.out.println(fileName);
			    	   File srcFile = new File(basedir + File.separator + fileName);
			    	   // Only the first name the mapper returns is used; a relative result
			    	   // resolves against the working directory.
			    	   File targetFile = new File(mapper.mapFileName(fileName)[0]);
			    	   // Directory separators become dots, e.g. "de/x/Buyer.channels" gives
			    	   // package "de.x". A file directly in the base directory has no parent, so
			    	   // the task fails there with a BuildException.
			    	   String packageName = new File(fileName).getParent().replaceAll("\\" + File.separator,".");
			    	   System.out.println("packageName: " +packageName);
			    	   RoleExchangeChannelSpecificationGenerator.generateChannelSpecification
			    	   	(srcFile, targetFile, packageName);
			       }
			   }
		   }catch(Exception e){
			   logger.error("RoleExchangeChannelSpecificationGeneratorTask.execute", e);
			   throw new BuildException(e.toString());
		   }
	}
}
