/*
 * Writes three sample knowledge-base files into the given directory and registers them with the
 * ProjectManager singleton under the given name, so that tests share one fixture whose files exist
 * both on disk and in the project. The constructor must run before a test opens any of these files
 * by name. remove() must run afterwards, because the registration lives in the process-wide
 * manager and in projects.xml in the working directory. file, write and read resolve names against
 * dir and use UTF-8 in both directions, so text written here reads back unchanged.
 */
package de.elririo.agent.kbe;

import de.elririo.agent.kbe.project.ProjectManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Sample knowledge bases in a directory, registered as a project in projects.xml of the working
 * directory: Seller.ard and Broken.ard in the project, ITrade.aid in its package "interfaces".
 * remove() takes the project out again and drops a projects.xml made for it.
 */
public class KBTestProject {

	/**
	 * Seller role in package shop, related to shop.ITrade by an ImplementationRelation. It holds
	 * two state entries, an offers protocol whose value "sell;offer;" is a list of semicolon-ended
	 * items, the sell service that the interface also declares, and an Extensions section with a
	 * nested Prices section. Tests build variants of it with String.replace, so the substrings
	 * they replace must stay in this text.
	 */
	public static final String SELLER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<Role xmlns=\"http://tempuri.org/XMLSchema.xsd\" package=\"shop\" roleName=\"Seller\""
			+ " relatedTo=\"ImplementationRelation=shop.ITrade\">\n"
			+ "  <StateDescription>\n"
			+ "    <entry argTypes=\"java.lang.String\" valueType=\"java.lang.Integer\">\n"
			+ "      <comment>How many items are in stock</comment><name>stock</name><value>12</value>\n"
			+ "    </entry>\n"
			+ "    <entry argTypes=\"java.lang.String\" valueType=\"java.lang.String\">\n"
			+ "      <name>greeting</name><value>Welcome to the shop</value>\n"
			+ "    </entry>\n"
			+ "  </StateDescription>\n"
			+ "  <Protocols>\n"
			+ "    <entry argTypes=\"java.lang.String java.lang.String\" valueType=\"java.util.ArrayList\">\n"
			+ "      <name>offers</name><value>sell;offer;</value>\n"
			+ "    </entry>\n"
			+ "  </Protocols>\n"
			+ "  <ServiceDescription>\n"
			+ "    <entry argTypes=\"java.lang.String\" valueType=\"java.lang.String\">\n"
			+ "      <name>sell</name><value>selling goods</value>\n"
			+ "    </entry>\n"
			+ "  </ServiceDescription>\n"
			+ "  <Extensions name=\"Extensions\">\n"
			+ "    <Section name=\"Prices\">\n"
			+ "      <entry argTypes=\"java.lang.String\" valueType=\"java.lang.Double\">\n"
			+ "        <name>discount</name><value>0.1</value>\n"
			+ "      </entry>\n"
			+ "    </Section>\n"
			+ "  </Extensions>\n"
			+ "</Role>\n";

	/**
	 * Declares the same sell service as SELLER, so a role implementing this interface passes the
	 * relation check as long as it keeps that entry.
	 */
	public static final String ITRADE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<AgentInterface xmlns=\"http://tempuri.org/XMLSchema.xsd\" name=\"ITrade\" package=\"shop\">\n"
			+ "  <ServiceDescription>\n"
			+ "    <entry argTypes=\"java.lang.String\" valueType=\"java.lang.String\">\n"
			+ "      <comment>The service of selling goods</comment><name>sell</name><value>selling goods</value>\n"
			+ "    </entry>\n"
			+ "  </ServiceDescription>\n"
			+ "</AgentInterface>\n";

	/**
	 * The entry element is never closed.
	 */
	public static final String BROKEN = "<?xml version=\"1.0\"?>\n"
			+ "<Role xmlns=\"http://tempuri.org/XMLSchema.xsd\" roleName=\"Broken\">\n"
			+ "  <StateDescription>\n"
			+ "    <entry><name>x</name>\n"
			+ "  </StateDescription>\n"
			+ "</Role>\n";

	public final String name;

	public final File dir;

	/**
	 * Runs before the constructor body, so it sees the working directory before anything is
	 * registered. remove() deletes projects.xml only if it was absent at that moment, so a
	 * projects.xml that was already there is kept.
	 */
	private final boolean projectsFileExisted = new File("projects.xml").exists();

	public KBTestProject(String name, File dir) throws Exception {
		this.name = name;
		this.dir = dir;
		write("Seller.ard", SELLER);
		write("ITrade.aid", ITRADE);
		write("Broken.ard", BROKEN);
		ProjectManager manager = ProjectManager.getInstance();
		// An existing registration under the same name is dropped first, so addProject starts from
		// an empty project.
		if (manager.isProjectExisting(name))
			manager.removeProject(name);
		manager.addProject(name, dir);
		// The package has to exist before ITrade.aid is added to it below. The role files get a
		// null package and so sit directly in the project.
		manager.addPackageToProject(name, "interfaces");
		manager.addFileToProject(name, null, file("Seller.ard"));
		manager.addFileToProject(name, null, file("Broken.ard"));
		manager.addFileToProject(name, "interfaces", file("ITrade.aid"));
	}

	public File file(String fileName) {
		return new File(dir, fileName);
	}

	public File write(String fileName, String text) throws IOException {
		// Files.write without options truncates, so an existing file of that name is overwritten;
		// the written file is returned.
		return Files.write(file(fileName).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
	}

	public String read(String fileName) throws IOException {
		return new String(Files.readAllBytes(file(fileName).toPath()), StandardCharsets.UTF_8);
	}

	public void remove() throws Exception {
		ProjectManager.getInstance().removeProject(name);
		// Relative path, so it resolves against the working directory, the same place
		// projectsFileExisted checked.
		if (!projectsFileExisted)
			new File("projects.xml").delete();
	}

}
