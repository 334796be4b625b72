/*
 * Static helpers that drive an RMT project from the drawing GUI. They pick files and workspaces
 * through dialogs, open and close metamodel, tool-configuration and stylesheet drawings, build a
 * new project from Velocity templates, and generate and launch a tool. Each parameterless open
 * method blocks until the Swing event thread returns a selection, then hands the path to its
 * path-based overload. generateTool writes the metamodel's shadow net, converts it to ontology
 * sources in the build path, exports the optional models and then starts an external build-and-run
 * shell. createProject checks the chosen directory, creates folders and only then fills in files,
 * because the files are written into those folders.
 */
package net.cybero.rmt.extras;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.IOHelper;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.io.SimpleFileFilter;

import de.elririo.agent.ontology.fsgenerator.OntologyConverter;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.ShadowTranslator;
import de.elririo.plugin.PluginProperties;
import de.elririo.shadow.DefaultShadowNetLoader;
import de.elririo.shadow.ShadowNetLoader;
import de.elririo.shadow.SyntaxException;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

import javax.swing.JFileChooser;

import net.cybero.rmt.ExportImportService;
import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ModelFactory;
import net.cybero.rmt.ToolRegistry;
import net.cybero.rmt.rmtprojectmodel.ontology.RMTProject;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Static helper methods for RMT.
 */
public class RMTHelper {

    public static Logger logger = Logger.getLogger(RMTHelper.class);

    /**
     * Open a metamodel stored in a drawing (shadow net).
     *
     * @return metamodel drawing
     */
    public static CPNDrawing openMetamodel() {
        // The IOHelper is final so the anonymous Callable can use it when it runs on the event
        // thread.
        final IOHelper ioh = DrawPlugin.getCurrent().getIOHelper();
        File[] files = null;

        // The dialog is wrapped in a Callable so it runs on the event dispatch thread, where Swing
        // components are used, while this method itself can be called from another thread.
        Callable<File[]> callable = new Callable<File[]>() {
            @Override
            public File[] call() {
                return ioh.getLoadPath(null, ioh.getFileFilter(),
                        true);
            }
        };

        RunnableFuture<File[]> future = new FutureTask<File[]>(
                callable);

        try {
            // invokeAndWait blocks until the FutureTask has run on the event thread. Called from
            // the event thread itself it throws an Error, so this method must be called from some
            // other thread.
            EventQueue.invokeAndWait(future);
            // get() returns at once because the task has already finished. An exception thrown
            // inside getLoadPath arrives here as an ExecutionException and leaves files null.
            files = future.get();
        } catch (InvocationTargetException e) {
            logger.error("Exception during execution of simulation step");
        } catch (InterruptedException e) {
            logger.info("Net step aborted");
        } catch (ExecutionException e) {
            logger.error("Exception during execution of simulation step");
        }

        // A null result, an empty selection or several files all fall into the error branch, so at
        // most one drawing is ever opened.
        if (files != null && files.length == 1) {
            String filePath = files[0].getPath();
            Drawing drawing = openMetamodel(filePath);
            return (CPNDrawing) drawing;
        } else {
            logger.error("Please select exactly one metamodel drawing.");
            return null;
        }
    }

    /**
     * Open a metamodel drawing (shadow net).
     *
     * @param filePath the path to the metamodel drawing file
     * @return CPNDrawing instance of metamodel drawing
     */
    public static CPNDrawing openMetamodel(String filePath) {
        // The file is loaded and shown in the editor before the drawing is returned. The cast
        // throws ClassCastException if the file does not hold a CPN drawing.
        Drawing drawing = DrawingFileHelper.loadDrawing(new File(filePath), null);
        DrawPlugin.getGui().openDrawing(drawing);
        return (CPNDrawing) drawing;
    }

    /**
     * Close a metamodel drawing (shadow net).
     *
     * @param drawing metamodel drawing instance
     */
    public static void closeMetamodel(CPNDrawing drawing) {
        DrawPlugin.getGui().closeDrawing(drawing);
    }

    /**
     * Uses the same event-thread dialog pattern as openMetamodel, but offers only *.tcm files.
     */
    public static ModelDrawing openToolConfiguration() {
        final IOHelper ioh = DrawPlugin.getCurrent().getIOHelper();
        File[] files = null;

        Callable<File[]> callable = new Callable<File[]>() {
            @Override
            public File[] call() {
                return ioh.getLoadPath(
                        null,
                        new SimpleFileFilter() {
                            public SimpleFileFilter init() {
                                setExtension("tcm");
                                setDescription("Tool Configuration Model (*.tcm)");
                                return this;
                            }
                        }.init(), true);

            }
        };

        RunnableFuture<File[]> future = new FutureTask<File[]>(
                callable);

        try {
            EventQueue.invokeAndWait(future);
            files = future.get();
        } catch (InvocationTargetException e) {
            logger.error("Exception during execution of simulation step");
        } catch (InterruptedException e) {
            logger.info("Net step aborted");
        } catch (ExecutionException e) {
            logger.error("Exception during execution of simulation step");
        }

        if (files != null && files.length == 1) {
            String filePath = files[0].getPath();
            ModelDrawing tcmdrawing = openToolConfiguration(filePath);
            return tcmdrawing;
        } else {
            logger.error("Please select exactly one tool configuration model.");
            return null;
        }
    }

    /**
     * Open a tool configuration model from a file.
     *
     * @param filePath file path of the configuration model
     * @return ModelDrawing instance of the drawing
     */
    public static ModelDrawing openToolConfiguration(String filePath) {
        // The tool is activated before fromFile reads the file, so the factory runs while the Tool
        // Configuration tool is active.
        ToolRegistry.getInstance().activateTool("Tool Configuration");
        ModelDrawing tcmdrawing = ModelFactory.getInstance()
                .fromFile(new File(filePath));
        DrawPlugin.getGui().openDrawing(tcmdrawing);
        return tcmdrawing;
    }

    /**
     * Close a tool configuration model.
     *
     * @param drawing ModelDrawing instance of the tcm drawing
     */
    public static void closeToolConfiguration(ModelDrawing drawing) {
        DrawPlugin.getGui().closeDrawing(drawing);
    }

    /**
     * Synchronize the tool configuration model
     *
     * @param drawing ModelDrawing instance of the tcm drawing
     */
    public static void exportToolConfiguration(ModelDrawing drawing) {
        // A new service is created for each call. It writes the drawing to the file it is
        // synchronized with, as given by getSyncfile.
        ExportImportService export = new ExportImportService();

        export.exportModel(drawing, drawing.getSyncfile());
    }

    /**
     * Follows the pattern of openToolConfiguration, but with the *.stm filter and the stylesheet
     * overload.
     */
    public static ModelDrawing openStylesheet() {
        final IOHelper ioh = DrawPlugin.getCurrent().getIOHelper();
        File[] files = null;

        Callable<File[]> callable = new Callable<File[]>() {
            @Override
            public File[] call() {
                return ioh.getLoadPath(
                        null,
                        new SimpleFileFilter() {
                            public SimpleFileFilter init() {
                                setExtension("stm");
                                setDescription("Stylesheet Model (*.stm)");
                                return this;
                            }
                        }.init(), true);

            }
        };

        RunnableFuture<File[]> future = new FutureTask<File[]>(
                callable);

        try {
            EventQueue.invokeAndWait(future);
            files = future.get();
        } catch (InvocationTargetException e) {
            logger.error("Exception during execution of simulation step");
        } catch (InterruptedException e) {
            logger.info("Net step aborted");
        } catch (ExecutionException e) {
            logger.error("Exception during execution of simulation step");
        }

        if (files != null && files.length == 1) {
            String filePath = files[0].getPath();
            ModelDrawing stylesheetDrawing = openStylesheet(filePath);
            return stylesheetDrawing;
        } else {
            logger.error("Please select exactly one stylesheet model.");
            return null;
        }
    }

    /**
     * Open a stylesheet model from a file.
     *
     * @param filePath file path of the stylesheet model
     * @return ModelDrawing instance of the drawing
     */
    public static ModelDrawing openStylesheet(String filePath) {
        // As in openToolConfiguration, the Stylesheet tool is activated before the file is read.
        ToolRegistry.getInstance().activateTool("Stylesheet");
        ModelDrawing stylesheetDrawing = ModelFactory.getInstance()
                .fromFile(new File(filePath));
        DrawPlugin.getGui().openDrawing(stylesheetDrawing);
        return stylesheetDrawing;
    }

    /**
     * Close a stylesheet model.
     *
     * @param drawing ModelDrawing instance of the stylesheet drawing
     */
    public static void closeStylesheet(ModelDrawing drawing) {
        DrawPlugin.getGui().closeDrawing(drawing);
    }

    /**
     * Synchronize the stylesheet model.
     *
     * @param drawing ModelDrawing instance of the stylesheet drawing
     */
    public static void exportStylesheet(ModelDrawing drawing) {
        // Works like exportToolConfiguration, with the stylesheet's own sync file as the target.
        ExportImportService export = new ExportImportService();

        export.exportModel(drawing, drawing.getSyncfile());
    }

    // generate metamodel ontology tool
    public static void generateTool(RMTProject project, CPNDrawing metamodel,
                                    ModelDrawing toolconfig, ModelDrawing stylesheet) {

        // The steps run in order: write the metamodel's shadow net, convert it into ontology
        // sources, export the optional models, then launch the build. The .sns file must exist on
        // the net path before the converter loads it.
        final String sep = File.separator;

        // compose netPath for Ontology gen.
        String netPath = project.getWorkspace() + sep + ".." + sep + "RMT"
                + sep + "build" + sep + "classes" + sep + "ontology"
                + File.pathSeparator;

        // The net path holds two directories joined by the platform path separator: the RMT
        // build's ontology classes beside the workspace, and this project's ontology classes. On
        // Unix, with workspace /w/p and no build path, it is
        // /w/p/../RMT/build/classes/ontology:/w/p/build/classes/ontology.
        netPath += getBuildPath(project) + sep + "classes"
                + sep + "ontology";

        // An optional extra entry is appended after a literal colon. A null value adds nothing.
        netPath += (project.getAddToNetpath() != null ? ":"
                + project.getAddToNetpath() : "");

        // writeShadows takes parallel arrays, so the single metamodel and its destination both sit
        // at index 0.
        CPNDrawing[] drawings = new CPNDrawing[1];
        drawings[0] = metamodel;

        File[] dest = new File[1];

        String buildPath = getBuildPath(project);

        // where to store the *.sns file (for Renew)
        File dstPath = new File(buildPath + File.separator + "classes"
                + File.separator + "ontology");

        // mkdirs creates the whole classes/ontology chain so the .sns file can be written, and
        // leaves existing directories alone.
        dstPath.mkdirs();

        // The file is named after the drawing. A drawing named ShopMetamodel gives
        // .../classes/ontology/ShopMetamodel.sns, and the same name is later passed to the
        // converter.
        dest[0] = new File(dstPath + File.separator + drawings[0].getName() + ".sns");

        try {
            // A SyntaxException is printed and stops generation before conversion, export and
            // launch.
            ShadowTranslator.writeShadows(null, false, drawings, dest);
        } catch (SyntaxException e) {
            e.printStackTrace();
            return;
        }

        // The loader reads its settings from props when it is built. The one actually used is
        // rebuilt at 321, after de.elririo.netPath has been set.
        Properties props = new Properties();
        ShadowNetLoader netloader = new DefaultShadowNetLoader(props);

        logger.debug("netPath: " + netPath);
        props.setProperty("de.elririo.netPath", netPath);
        netloader = new DefaultShadowNetLoader(props);

        OntologyConverter conv = new OntologyConverter(
                PluginProperties.getUserProperties());

        // The list holds a single ontology name, the metamodel drawing's name, which the loader
        // finds along the net path as the .sns file written above.
        List<String> ontologies = Arrays.asList(drawings[0].getName());

        // The generated sources go to buildPath/gensrc, inside the directory that launchTool's ant
        // run later builds from.
        conv.convertOntology(netloader, new File(buildPath + sep
                + "gensrc"), ontologies);


        // Either model may be null; it is then not exported, and launchTool still receives the
        // null.
        if (toolconfig != null) {
            toolconfig.exportModel();
        }

        if (stylesheet != null) {
            stylesheet.exportModel();
        }

        // The launch comes last so the build sees the generated sources and the exported models.
        launchTool(project, toolconfig, stylesheet);

    }

    /**
     * An absolute setting, one starting with the separator, is used as is; a relative one is
     * joined to the workspace; no setting gives workspace/build. With workspace /w/p, the value
     * out gives /w/p/out and /tmp/b stays /tmp/b.
     */
    private static String getBuildPath(RMTProject project) {
        String buildPath;
        // where to store generated/compiled files
        if (project.getBuildPath() != null) {
            if (project.getBuildPath().startsWith(File.separator)) {
                // absolute start
                buildPath = project.getBuildPath();
            } else {

                buildPath = project.getWorkspace() + File.separator
                        + project.getBuildPath();
            }
        } else {
            buildPath = project.getWorkspace() + File.separator
                    + "build";
        }
        return buildPath;
    }

    /**
     * Opens an xterm that stays open after the command ends and keeps 2048 lines of scrollback.
     * Inside it, bash sets CLASSPATH to Renew's log4j jars, changes into the workspace, runs ant
     * clean dist and then testing/start.sh -s tools. The process is started but not waited for.
     */
    private static void launchTool(RMTProject project, ModelDrawing toolConfig,
                                   ModelDrawing stylesheet) {
        final String s = File.separator;

        String ws;
        // Without a Renew workspace setting, the base is two levels above the project workspace,
        // so /a/b/ws gives /a.
        if (project.getRenewWorkspace() != null) {
            ws = project.getRenewWorkspace();
        } else {
            ws = new File(project.getWorkspace()).getParentFile().getParent();
        }
        // The trailing * is a classpath wildcard for every jar in the log4j folder, and && chains
        // the export to the commands that follow.
        String log4jcp = "export CLASSPATH=" + ws + s + "Renew" + s + "dist"
                + s + "libs" + s + "log4j" + s + "* && ";
        // start.sh must be executable for ./testing/start.sh to run. The boolean result of
        // setExecutable is not checked.
        new File(project.getWorkspace() + s + "testing" + s + "start.sh").setExecutable(true);
        // Separators in the workspace path are turned into forward slashes for bash, and the
        // single quotes wrap the whole command as one bash -c argument.
        String cmd = "bash -c '" + log4jcp + "cd "
                + project.getWorkspace().replace(File.separator, "/")
                + " && ant clean dist && ./testing/start.sh -s tools'";
        logger.debug(cmd);
        ProcessBuilder pb = new ProcessBuilder("xterm", "-hold", "-sl", "2048",
                "-e", cmd);
        try {
            pb.start();
        } catch (IOException e) {
            // If the xterm cannot be started, the error is only logged and printed; the caller is
            // not told.
            logger.error("Could not launch process.");
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases the first letter of the project name and appends MetamodelOntology, so shop
     * gives ShopMetamodelOntology. An empty name makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private static String getOntologyClassname(RMTProject project) {
        String upcName = project.getName().substring(0, 1).toUpperCase()
                + project.getName().substring(1);
        return upcName + "MetamodelOntology";
    }

    public static RMTProject createProject() {
        logger.info("############# Create Project #############");

        RMTProject project = new RMTProject();

        // Type 1 opens a save-style dialog, so a directory that does not exist yet can be named.
        // Unlike openProject, the dialog is shown on the calling thread.
        File workspace = promptWorkspaceLocation(1);

        logger.info("Workspace location: " + workspace);

        if (workspace != null) {

            File parent;

            // The directory is accepted if it exists and is writable, or if its parent is writable
            // so it can be created. The assignment to parent runs only when the first test fails.
            if ((workspace.isDirectory() && workspace.canWrite())
                    || ((parent = workspace.getParentFile()) != null && parent
                    .canWrite())) {

                // The directory name becomes the project name, which sets the package, file names
                // and template variables. /home/x/Shop gives package net.cybero.rmt.shop and
                // ShopPlugin.java.
                project.setName(workspace.getName());
                project.setWorkspace(workspace.toString());

                // Folders come first because createFiles makes src/ontology and src/images with
                // mkdir, which needs src to exist, and writes into etc and testing.
                createFolders(project);

                createFiles(project);

                return project;

            } else {
                logger.info("Workspace is not writable. Aborting.");
                return null;
            }
        } else {
            logger.info("Create project cancelled.");
            return null;
        }

    }

    /**
     * The dialog runs on the event thread through invokeAndWait, so this method must not be called
     * from that thread. No project files are read or created here.
     */
    public static RMTProject openProject() {
        File workspace = null;
        RMTProject project = new RMTProject();

        Callable<File> callable = new Callable<File>() {
            @Override
            public File call() {
                // Type 0 opens an open-style dialog, which only accepts an existing directory.
                return promptWorkspaceLocation(0);
            }
        };

        RunnableFuture<File> future = new FutureTask<File>(
                callable);

        try {
            EventQueue.invokeAndWait(future);
            workspace = future.get();
        } catch (InvocationTargetException e) {
            logger.error("Exception during execution of simulation step");
        } catch (InterruptedException e) {
            logger.info("Net step aborted");
        } catch (ExecutionException e) {
            logger.error("Exception during execution of simulation step");
        }

        logger.info("Workspace location: " + workspace);

        if (workspace != null) {
            // There is no fallback to the parent here: the chosen directory itself must be
            // writable.
            if (workspace.canWrite()) {
                project.setName(workspace.getName());
                project.setWorkspace(workspace.toString());

                return project;
            } else {
                logger.info("Workspace is not writable. Aborting.");
                return null;
            }
        } else {
            logger.info("Open project cancelled.");
            return null;
        }
    }

    public static void closeProject() {

    }

    /**
     * Builds a map from template or resource path to destination, then walks it. Entries ending in
     * .vm are rendered with Velocity and the rest are copied byte for byte. Existing destinations
     * are never overwritten, so running this on an existing project only adds missing files.
     */
    private static void createFiles(RMTProject project) {

        // Template and resource paths are relative to resources. Velocity looks for them first on
        // disk and then on the classpath, while the images are copied from the relative disk path
        // only.
        String templatesPath = "resources";

        File workspace = new File(project.getWorkspace());

        String packagePath = getPackagePath(project);

        VelocityEngine ve = new VelocityEngine();

        ve.setProperty("resource.loader", "file, class");
        ve.setProperty("class.resource.loader.description",
                "Velocity Classpath Resource Loader");
        ve.setProperty("class.resource.loader.class",
                "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");

        VelocityContext context = new VelocityContext();
        // Templates can use pluginname, the name as given; pluginnamelc, the name in lower case
        // (Shop gives shop); and date, the current day formatted as two-digit day, two-digit month
        // and four-digit year.
        context.put("pluginname", project.getName());
        context.put("pluginnamelc", project.getName().toLowerCase());
        Date date = new Date();
        SimpleDateFormat dtf = new SimpleDateFormat("dd.MM.yyyy");
        context.put("date", dtf.format(date));

        try {
            // A failed init is only printed. Each later getTemplate call then fails on its own and
            // is logged in createFile.
            ve.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<File, File> fileMap = new HashMap<>();

        // project/build.xml
        fileMap.put(new File(templatesPath + File.separator + "build.xml.vm"),
                new File(workspace + File.separator + "build.xml"));

        // project/src/ontology
        File ontDir = new File(workspace + File.separator + "src"
                + File.separator + "ontology");
        // mkdir creates only the last level, so this relies on src having been made by
        // createFolders.
        ontDir.mkdir();

        // ontology file
        File metamodel = new File(workspace + File.separator + "src"
                + File.separator + "ontology" + File.separator
                + project.getName() + "Metamodel.rnw");

        fileMap.put(
                new File(templatesPath + File.separator + "Metamodel.rnw.vm"),
                metamodel
        );

        // plugin.cfg file
        fileMap.put(new File(templatesPath + File.separator + "plugin.cfg.vm"),
                new File(workspace + File.separator + "etc" + File.separator
                        + "plugin.cfg"));

        // mkdirs is needed because the package path "net/cybero/rmt/<name>" has several levels.
        File pkgDir = new File(workspace + File.separator + "src"
                + File.separator + packagePath);
        // project/src/net/cybero/rmt/modelname
        pkgDir.mkdirs();

        // plugin class file
        fileMap.put(new File(templatesPath + File.separator + "Plugin.java.vm"),
                new File(workspace + File.separator + "src" + File.separator
                        + packagePath + File.separator + project.getName()
                        + "Plugin.java"));

        // start.rnw file
        fileMap.put(new File(templatesPath + File.separator + "start.rnw.vm"),
                new File(workspace + File.separator + "testing"
                        + File.separator + "start" + project.getName()
                        + ".rnw"));


        // start.sh file
        fileMap.put(new File(templatesPath + File.separator + "start.sh.vm"),
                new File(workspace + File.separator + "testing"
                        + File.separator + "start.sh"));


        // .tcm
        File tcm = new File(workspace + File.separator + "src"
                + File.separator + "ontology" + File.separator + project.getName()
                + "ToolConfiguration.tcm");

        fileMap.put(
                new File(templatesPath + File.separator + "ToolConfiguration.tcm.vm"), tcm
        );

        // .stm
        fileMap.put(
                new File(templatesPath + File.separator + "Stylesheet.stm.vm"),
                new File(workspace + File.separator + "src" + File.separator + "ontology" + File.separator + project.getName() + "Stylesheet.stm")
        );

        File imgDir = new File(workspace + File.separator + "src"
                + File.separator + "images");
        // Like ontDir, this is a single-level mkdir below src.
        imgDir.mkdir();

        // images/CLASSIFIER.gif
        fileMap.put(new File(templatesPath + File.separator + "images"
                + File.separator + "CLASSIFIER.gif"),
                new File(imgDir + File.separator + "CLASSIFIER.gif"));

        // images/RELATION.gif
        fileMap.put(new File(templatesPath + File.separator + "images"
                + File.separator + "RELATION.gif"),
                new File(imgDir + File.separator + "RELATION.gif"));

        logger.debug("File map: " + fileMap);

        // The keys are distinct source paths, so each destination is handled once. The order does
        // not matter, because no entry depends on another.
        for (File f : fileMap.keySet()) {
            if (f.toString().endsWith(".vm")) {
                createFile(ve, context, f, fileMap.get(f));
            } else {
                try {
                    // The existence check is needed because Files.copy without REPLACE_EXISTING
                    // throws FileAlreadyExistsException when the target exists.
                    if (!fileMap.get(f).exists()) {
                        logger.debug("copyFile: " + f + "\n-->"
                                + fileMap.get(f));
                        Files.copy(f.toPath(), fileMap.get(f).toPath());
                    } else {
                        logger.debug("skip copyFile (already exists): " + f
                                + "\n-->" + fileMap.get(f));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getPackagePath(RMTProject project) {
        // This uses the platform separator, e.g. "net/cybero/rmt/proj" on Unix. It must stay in
        // step with getPackage ("net.cybero.rmt.proj").
        return FileSystems.getDefault().getPath("net", "cybero", "rmt",
                project.getName().toLowerCase()).toString();
    }

    private static String getPackage(RMTProject project) {
        return "net.cybero.rmt" + "." + project.getName().toLowerCase();
    }

    /**
     * Renders one template into destFile unless destFile already exists. Any exception, such as a
     * missing template or an unwritable destination, is logged and the method returns, so the
     * remaining files are still created.
     */
    private static void createFile(VelocityEngine ve, VelocityContext context,
                                   File templateFile, File destFile) {
        if (!destFile.exists()) {
            try {
                logger.debug("createFile: " + templateFile + "\n-->" + destFile);
                Template template = ve.getTemplate(templateFile.getPath());
                // FileWriter writes the rendered text in the platform's default character
                // encoding.
                FileWriter fw = new FileWriter(destFile);
                template.merge(context, fw);
                fw.close();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        } else {
            logger.debug("skip createFile: " + templateFile + "\n-->" + destFile);
        }
    }

    /**
     * Creates the workspace if it is missing, then etc, src and testing inside it. mkdir makes
     * only one level, so the workspace's parent must exist, which createProject's check on a
     * writable parent ensures.
     */
    private static void createFolders(RMTProject project) {
        logger.info(">>> Create folders");
        File workspace = new File(project.getWorkspace());
        if (!workspace.exists()) {
            workspace.mkdir();
            logger.info("Created: " + workspace);
        }

        List<String> folders = Arrays.asList("etc", "src", "testing");

        for (String folder : folders) {
            File f = new File(workspace.getPath() + File.separator + folder);
            if (!f.exists()) {
                f.mkdir();
                logger.info("Created: " + f);
            } else {
                logger.info("Folder already exists: " + f);
            }
        }

    }

    /**
     * Type 1 shows a save dialog and type 0 an open dialog; any other value shows nothing and
     * returns null, as does cancelling. An approved choice is stored as the IOHelper's last path,
     * so the next dialog starts there.
     */
    private static File promptWorkspaceLocation(int type) {
        File lastPath = DrawPlugin.getCurrent().getIOHelper().getLastPath();

        File file = null;

        final JFileChooser dialog = new JFileChooser();

        dialog.setCurrentDirectory(lastPath);

        // only directories can be selected
        dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        dialog.setDialogTitle("Select project workspace.");

        int dialogResult = JFileChooser.ERROR_OPTION;

        if (type == 1) {
            dialogResult = dialog.showSaveDialog(DrawPlugin.getGui()
                    .getFrame());
        } else if (type == 0) {
            dialogResult = dialog.showOpenDialog(DrawPlugin.getGui()
                    .getFrame());
        }

        if (dialogResult == JFileChooser.APPROVE_OPTION) {
            file = dialog.getSelectedFile();
            DrawPlugin.getCurrent().getIOHelper().setLastPath(file);
        }
        return file;

    }

}
