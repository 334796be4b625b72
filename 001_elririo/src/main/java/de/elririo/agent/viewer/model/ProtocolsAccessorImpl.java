/*
 * Exposes a fixed list of protocol names over RMI and lets a remote viewer read and toggle a
 * breakpoint on each protocol's start transition. The constructor exports the object with the
 * socket factories from SocketFactoryDeterminer and copies the names into an array. To answer a
 * breakpoint query, the code looks up the named Net on the current simulation thread pool and
 * takes its first transition that listens to channel "start". It then delegates to the
 * BreakpointManagerWrapper. Without a wrapper, every breakpoint method returns false or does
 * nothing.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.BreakpointManagerWrapper;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.Net;
import de.elririo.net.NetNotFoundException;
import de.elririo.net.Transition;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Class <code>ProtocolsAccessorImpl</code> is a simple remotely accessible object to
 * query the available protocol names and access the corresponding breakpoints.
 *
 * <P>
 * A remote logic for multiple Viewers is possible as the method implementations only
 * refer to the static thread pool instances.
 * </P>
 *
 */
public class ProtocolsAccessorImpl extends UnicastRemoteObject
    implements ProtocolsAccessor
{
  /**
   * Filled by Collection.toArray in the constructor, so later changes to that collection don't
   * show here; getProtocolNames hands out this same array.
   */
  private String[] _protocolNames;
  /**
   * May be null, which makes supportsBreakpoints false and turns the other breakpoint methods into
   * no-ops.
   */
  private BreakpointManagerWrapper _breakpointManager;

  public ProtocolsAccessorImpl(Collection<String> protocolNames,
                               BreakpointManagerWrapper bpm)
      throws RemoteException {
    // Port 0 lets RMI pick an anonymous port; one factory instance serves as both the client and
    // the server socket factory.
    super(0, SocketFactoryDeterminer.getInstance(),
          SocketFactoryDeterminer.getInstance());
    _protocolNames = protocolNames.toArray(new String[0]);
    _breakpointManager = bpm;
  }

  public String[] getProtocolNames() {
    return _protocolNames;
  }

  public boolean supportsBreakpoints() {
    return _breakpointManager != null;
  }

  public boolean isProtocolBreakpointSet(String name) {
    if (!supportsBreakpoints()) {
      return false;
    }

    // No null check is needed here: findStartTransition returns null for a null net, so an unknown
    // name yields false.
    Net net = this.findNet(name);
    Transition t = this.findStartTransition(net);
    if (t != null) {
      return _breakpointManager.isBreakpointSetAt(t);
    } else {
      return false;
    }
  }

  public void setProtocolBreakpoint(String name, boolean breakpoint) {
    if (!supportsBreakpoints()) {
      return;
    }
    Net net = this.findNet(name);
    if (net == null) {
      return;
    }
    Transition t = this.findStartTransition(net);
    if (t == null) {
      return;
    }

    if (breakpoint) {
      // Checked first so that repeated calls with true don't create a second breakpoint on the
      // same transition.
      if (!_breakpointManager.isBreakpointSetAt(t)) {
        _breakpointManager.createTransitionBreakpoint(t, net);
      }
    } else {
      // Clears breakpoints at the start transition whether or not this object created them.
      _breakpointManager.deleteBreakpointsAt(t);
    }
  }

  private Net findNet(final String name) {
    // Net.forName runs as a task on the current simulation pool; submitAndWait and future.get make
    // the calling thread wait for the lookup.
    Future<Net> future =
        SimulationThreadPool.getCurrent().submitAndWait(new Callable<Net>() {
            public Net call() throws NetNotFoundException {
              return Net.forName(name);
            }
          });
    Net result = null;
    // A NetNotFoundException from the task arrives wrapped in ExecutionException; that case and an
    // interruption both leave result null, which callers treat as an unknown protocol.
    try {
      result = future.get(); // blocks
    } catch (InterruptedException ie) {
      // no net found, result stays null
    } catch (ExecutionException ee) {
      // no net found, result stays null
    }
    return result;
  }

  private Transition findStartTransition(Net net) {
    if (net != null) {
      // Elements are tested with instanceof because they come back as Object; the first match in
      // iteration order wins when several transitions listen to "start".
      for (Object obj : net.transitions()) {
        if (obj instanceof Transition) {
          Transition t = (Transition) obj;
          if (t.listensToChannel("start")) {
            return t;
          }
        }
      }
    }
    return null;
  }
}
