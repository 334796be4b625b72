/*
 * Keeps the viewer's local model server in step with agent platforms. Each running platform gets a
 * fresh DefaultModelManager registered under the platform's name. On termination, the manager
 * under that name is removed and terminated with PLATFORM_TERMINATED. Both handlers reach the
 * server through the plugin's getLocalServer.
 */
package de.elririo.agent.viewer;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.agent.viewer.model.DefaultModelManager;
import de.elririo.agent.viewer.model.MulanModelException;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * When a {@link Platform} becomes available, it's given to the
 * mulanViewer and a modelmanager is associated. When it shuts down, it's
 * removed from the viewer.
 * 
 */
public class ViewerPlatformListener extends PlatformAgentListenerAdapter {

    /**
     * The Server for MULAN Viewer to register the PlatformAgents at.
     */
    private final MulanViewerPlugin mulanViewer;
    private static Logger logger = Logger.getLogger(ViewerPlatformListener.class);

    public ViewerPlatformListener(MulanViewerPlugin plugin) {
        mulanViewer = plugin;
    }

    @Override
    public void platformTermination(PlatformEvent e) {
        // The manager is looked up by the same name that addPlatformModelManager used as its key;
        // a null result is skipped.
        DefaultModelManager m = mulanViewer.getLocalServer().removeManager(e.getPlatformName());
        if (m != null)
            m.terminate(TerminationReason.PLATFORM_TERMINATED);
    }

    @Override
    public void platformAgentRunning(PlatformEvent e) {
        addPlatformModelManager(e.getPlatformObject());
    }

    public void addPlatformModelManager(Platform platformAgent) {
        try {
            DefaultModelManager m = new DefaultModelManager();
            // The platform is registered before the manager is added, so a manager whose
            // registration throws never reaches the server; such failures are only logged.
            m.registerPlatform(platformAgent);
            mulanViewer.getLocalServer().addManager(platformAgent.getName(), m);
        } catch (RemoteException e1) {
            logger.error("Could not register PlatformAgent at MulanViewer", e1);
        } catch (MulanModelException e1) {
            logger.error("Could not register PlatformAgent at MulanViewer", e1);
        }
    }
}
