/*
 * Soft-dependency listener and the only class here that touches gui types. When the gui plugin
 * becomes available, it wraps that plugin's BreakpointManager in a forwarding adapter and installs
 * it in the viewer plugin. When the gui goes away, it sets the breakpoint manager back to null.
 */
package de.elririo.agent.viewer;

import de.elririo.gui.BreakpointManager;
import de.elririo.gui.GuiPlugin;
import de.elririo.net.Net;
import de.elririo.net.Transition;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.SoftDependencyListener;

/**
 * The breakpoint manager wrapper holds a reference to the real breakpoint
 * manager or is null when the gui is not present. The wrapper allows to avoid
 * gui dependencies when accessing the breakpoint manager.
 */
public class ViewerPluginGuiDependency implements SoftDependencyListener {

    private MulanViewerPlugin _viewerPlugin;

    private class ForwardingBreakpointManagerWrapper implements
            BreakpointManagerWrapper {
        private final BreakpointManager _bpm;

        public ForwardingBreakpointManagerWrapper(BreakpointManager bpm) {
            this._bpm = bpm;
        }

        @Override
        public void createTransitionBreakpoint(Transition transition, Net net) {
            // The wrapper interface has no int parameter, so a fixed 0 is passed for it.
            this._bpm.createTransitionBreakpoint(transition, 0, net);
        }

        @Override
        public boolean isBreakpointSetAt(Object out) {
            return this._bpm.isBreakpointSetAt(out);
        }

        @Override
        public int deleteBreakpointsAt(Object out) {
            return this._bpm.deleteBreakpointsAt(out);
        }
    }

    public ViewerPluginGuiDependency(IPlugin caller) {
        // The caller must be a MulanViewerPlugin; the cast fails otherwise.
        this._viewerPlugin = (MulanViewerPlugin) caller;
    }

    @Override
    public void serviceAvailable(IPlugin plugin) {
        // The plugin is cast to GuiPlugin, so this listener must only be bound to the gui plugin.
        GuiPlugin guiPlugin = (GuiPlugin) plugin;
        BreakpointManager bpm = guiPlugin.getBreakpointManager();
        BreakpointManagerWrapper wrapper = new ForwardingBreakpointManagerWrapper(
                bpm);
        this._viewerPlugin.setBreakpointManager(wrapper);
    }

    @Override
    public void serviceRemoved(IPlugin plugin) {
        this._viewerPlugin.setBreakpointManager(null);
    }

}
