/*
 * Reads an Ant build file to find targets whose last nested ant call points into a subdirectory
 * that holds etc/plugin.cfg, and records them as AntTask entries keyed by target name. Targets
 * that only depend on such targets are added too, with AntTask's third argument set to true.
 * getBuildPlugins then pairs each project subfolder's plugin.cfg with the target of the same name
 * and sorts the result by name. dropDependent and getAllProvisions work on the resulting
 * BuildPlugin lists: the first filters out plugins that other plugins depend on, and the second
 * indexes plugins by what they provide.
 */
package de.elririo.pluginsbuilder;

import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.load.SimplePluginLoader;
import de.elririo.pluginsbuilder.exceptions.TechnicalException;
import de.elririo.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ProjectHelper {

    private static Logger logger = Logger.getLogger(ProjectHelper.class);

    /**
     * Parse errors and read errors are logged and rethrown as TechnicalException, so a caller gets
     * either the full map or no map at all.
     */
    public static Map<String, AntTask> getAllAntTasks(File buildFile) throws TechnicalException {
        Map<String, AntTask> antTasks = new HashMap<String, AntTask>();
        // Holds targets that do not qualify directly, mapped to their raw depends value, for the
        // second pass.
        Map<String, String> extra = new HashMap<String, String>();
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(buildFile);
            NodeList nList = doc.getElementsByTagName("target");
            for (int temp = 0;temp < nList.getLength();temp++) {
                Node nNode = nList.item(temp);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String targetName = StringUtil.trimToNull(eElement.getAttribute("name"));
                    String depends = StringUtil.trimToNull(eElement.getAttribute("depends"));
                    NodeList subTagsList = eElement.getElementsByTagName("ant");
                    // Only the last nested ant element is inspected, so any earlier ant calls in
                    // the same target do not count.
                    Node antCall = subTagsList.getLength() > 0 ? subTagsList.item(subTagsList.getLength() - 1) : null;
                    if (antCall != null && antCall.getNodeType() == Node.ELEMENT_NODE) {
                        Element aElement = (Element) antCall;
                        String dir = StringUtil.trimToNull(aElement.getAttribute("dir"));
                        String target = StringUtil.trimToNull(aElement.getAttribute("target"));
                        // A target qualifies only if it has a name, its ant call has a dir, that
                        // dir exists beside the build file and contains etc/plugin.cfg, and the
                        // called target is not "clean". A missing target attribute gives null,
                        // which is not in the list, so it passes.
                        if (!StringUtil.isNull(targetName) && !StringUtil.isNull(dir) && buildFile.getParentFile().toPath().resolve(dir).toFile().exists()
                            && buildFile.getParentFile().toPath().resolve(dir).resolve("etc").resolve("plugin.cfg").toFile().exists()
                            && !Arrays.asList("clean").contains(target)) {
                            antTasks.put(targetName, new AntTask(targetName, depends, false));
                        } else {
                            // targetName can be null here, which HashMap accepts as a key.
                            extra.put(targetName, depends);
                        }
                    } else {
                        extra.put(targetName, depends);
                    }
                }
            }
            // Single pass: a target is added when any comma-separated entry of its depends is
            // already a key in antTasks. For example, depends "init,core" with "core" present
            // gives an entry marked true.
            for (String targetName : extra.keySet()) {
                String depends = extra.get(targetName);
                String[] dependentTargets = StringUtil.split(depends, ",");
                for (String tmp : dependentTargets) {
                    if (antTasks.containsKey(tmp)) {
                        antTasks.put(targetName, new AntTask(targetName, depends, true));
                        System.out.println("EXTRA INTERNAL " + targetName);
                        break;
                    }
                }
            }

        } catch (ParserConfigurationException e) {
            logger.error("Failure while extracting ant task for build file: " + buildFile, e);
            throw new TechnicalException(e);
        } catch (SAXException e) {
            logger.error("Failure while extracting ant task for build file: " + buildFile, e);
            throw new TechnicalException(e);
        } catch (IOException e) {
            logger.error("Failure while extracting ant task for build file: " + buildFile, e);
            throw new TechnicalException(e);
        }
        return antTasks;
    }

    /**
     * Each project subfolder with etc/plugin.cfg is matched to the Ant target that has the
     * folder's name. Any target left without a matching folder still becomes a plugin.
     */
    public static List<BuildPlugin> getBuildPlugins(File projectFile, Map<String, AntTask> antTargets,
        Project project) {
        List<File> filesInProject = Arrays.asList(projectFile.listFiles());
        List<BuildPlugin> buildPlugins = new ArrayList<BuildPlugin>();
        List<String> resolvedTargets = new ArrayList<String>();
        for (File file : filesInProject) {
            if (file.isDirectory()) {
                File pluginCFG = new File(file.getAbsolutePath() + File.separator + "etc" + File.separator + "plugin.cfg");
                if (pluginCFG.exists()) {
                    try {
                        PluginProperties propsTmp = load(pluginCFG);
                        // Folders whose config name is "unknown", or whose name matches no target,
                        // are skipped here.
                        if (!propsTmp.getName().equals("unknown") && antTargets.containsKey(file.getName())) {
                            buildPlugins.add(new BuildPlugin(propsTmp, antTargets.get(file.getName()), project));
                            resolvedTargets.add(file.getName());
                        }
                    } catch (Exception e) {
                        // The folder is not added to resolvedTargets, so its target is picked up
                        // again below as a name-only plugin.
                        logger.error("Error while creating build plugin for folder " + file.getName());
                    }
                }
            }
        }
        for (String antTarget : antTargets.keySet()) {
            if (resolvedTargets.contains(antTarget)) {
                continue;
            }
            // No config URL is available, so the only property set is the name, taken from the
            // target.
            PluginProperties pluginProperties = new PluginProperties(null);
            pluginProperties.setProperty("name", antTarget);
            buildPlugins.add(new BuildPlugin(pluginProperties, antTargets.get(antTarget), project));
        }
        // Sorting by name gives a stable, alphabetical order that does not depend on the directory
        // listing or the map.
        Collections.sort(buildPlugins, new Comparator<BuildPlugin>() {

            @Override
            public int compare(BuildPlugin o1, BuildPlugin o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return buildPlugins;
    }

    /**
     * Reads the config through the plugin loader's config stream and fills properties that keep
     * the file's URL.
     */
    private static PluginProperties load(File pluginCFG) throws MalformedURLException, IOException {
        PluginProperties pluginProps = new PluginProperties(pluginCFG.toURI().toURL());
        try {
            InputStream stream = SimplePluginLoader.PluginConfigFinder.getConfigInputStream(pluginCFG.toURI().toURL());
            pluginProps.load(stream);
            stream.close();
        } catch (MalformedURLException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        return pluginProps;
    }

    /**
     * Gathers every depends entry from buildPlugins and from the extra plugins in temp. It returns
     * the active plugins that nobody depends on and marks the others as ignored on the input
     * objects themselves. For example, if A depends on "B", then B is ignored and A is kept.
     */
    public static List<BuildPlugin> dropDependent(List<BuildPlugin> buildPlugins, BuildPlugin... temp) {
        List<BuildPlugin> tmp = new ArrayList<BuildPlugin>();
        List<String> dependencies = new ArrayList<String>();
        for (BuildPlugin buildPlugin : buildPlugins) {
            dependencies.addAll(buildPlugin.getAntTask().getDepends());
        }
        for (BuildPlugin buildPlugin : temp) {
            dependencies.addAll(buildPlugin.getAntTask().getDepends());
        }
        for (BuildPlugin buildPlugin : buildPlugins) {
            // Plugins that are already excluded are left out of the result and are not marked
            // again.
            if (!buildPlugin.useInBuildProcess()) {
                continue;
            }
            if (!dependencies.contains(buildPlugin.getTargetName())) {
                tmp.add(buildPlugin);
            } else {
                buildPlugin.ignoreForBuildProcess("In depend attribute of another plugin");
            }
        }
        return tmp;
    }

    /**
     * Maps each provided name to the plugins that provide it, in the project's order. A plugin
     * with an empty provides collection does not appear anywhere.
     */
    public static Map<String, List<BuildPlugin>> getAllProvisions(Project project) {
        Map<String, List<BuildPlugin>> all = new HashMap<String, List<BuildPlugin>>();
        for (BuildPlugin buildPlugin : project.getBuildPlugins()) {
            Collection<String> provides = buildPlugin.provides();
            for (String provide : provides) {
                List<BuildPlugin> plugins = new ArrayList<BuildPlugin>();
                if (all.containsKey(provide)) {
                    // When the key already exists, the existing list is used instead of the new
                    // one, so put simply stores the same list again.
                    plugins = all.get(provide);
                }
                plugins.add(buildPlugin);
                all.put(provide, plugins);
            }
        }
        return all;
    }

}
