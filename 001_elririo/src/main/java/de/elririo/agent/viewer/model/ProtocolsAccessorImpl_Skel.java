/*
 * Server-side RMI skeleton that unmarshals calls for ProtocolsAccessorImpl, invokes the matching
 * method and marshals its result. dispatch first settles the operation number, from the method
 * hash or by checking the interface hash. For each operation it then reads any arguments and
 * releases the input stream before invoking the object. Finally it writes the return value to a
 * result stream opened for a normal return. String arguments go through readStringArgument, which
 * restricts deserialization to String.
 */
package de.elririo.agent.viewer.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ProtocolsAccessorImpl_Skel implements Skeleton
{
  /**
   * The array order defines the operation numbers dispatch switches on, from 0 for
   * getProtocolNames to 3 for supportsBreakpoints.
   */
  private static final Operation[] operations =
      { new Operation("java.lang.String getProtocolNames()[]"), new Operation(
          "boolean isProtocolBreakpointSet(java.lang.String)"),
          new Operation("void setProtocolBreakpoint(java.lang.String, boolean)"),
          new Operation("boolean supportsBreakpoints()") };
  private static final long interfaceHash = -4455620203461736792L;

  public Operation[] getOperations() {
    // Returns a copy so callers can't alter the shared static array.
    return (Operation[]) operations.clone();
  }

  private static String readStringArgument(ObjectInput in)
      throws IOException, ClassNotFoundException {
    if (in instanceof ObjectInputStream) {
      ObjectInputStream ois = (ObjectInputStream) in;
      // A filter already present on the stream is left in place; only a stream without one gets
      // this String-only filter.
      if (ois.getObjectInputFilter() == null) {
        ois.setObjectInputFilter(info -> {
          Class<?> cl = info.serialClass();
          // A null serialClass means the check concerns limits such as depth or array length
          // rather than a class, so it stays undecided like String; any other class is rejected
          // before it is instantiated.
          if (cl == null || cl == String.class) {
            return ObjectInputFilter.Status.UNDECIDED;
          }
          return ObjectInputFilter.Status.REJECTED;
        });
      }
    }
    return (String) in.readObject();
  }

  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
      throws Exception {
    // A negative opnum means the client named the method by its hash, mapped here to an index in
    // operations; a non-negative opnum is used as is, but only when the hash equals the interface
    // hash.
    if (opnum < 0) {

      if (hash == 1535220930496513303L) {
        opnum = 0;
      } else if (hash == 15629208247560166L) {
        opnum = 1;
      } else if (hash == -3904359346317731438L) {
        opnum = 2;
      } else if (hash == 6439075546168178972L) {
        opnum = 3;
      } else {
        throw new UnmarshalException("invalid method hash");
      }
    } else {
      if (hash != -4455620203461736792L) {
        throw new SkeletonMismatchException(
            "interface hash mismatch");
      }

    }
    ProtocolsAccessorImpl impl = (ProtocolsAccessorImpl) remote;
    switch (opnum) {
    case 0:
      // There are no arguments to read, so the request stream is released before the object is
      // called.
      call.releaseInputStream();
      String[] protocolNames = impl.getProtocolNames();
      try {
        // getResultStream(true) marks a normal return; an IOException while writing becomes a
        // MarshalException.
        call.getResultStream(true).writeObject(protocolNames);
        break;
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
    case 1:
      String name;
      try {
        ObjectInput in = call.getInputStream();
        name = readStringArgument(in);
      } catch (IOException e) {
        throw new UnmarshalException(
            "error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException(
            "error unmarshalling arguments", e);
      } finally {
        // The finally block releases the input stream even when reading the argument fails.
        call.releaseInputStream();
      }

      boolean isSet = impl.isProtocolBreakpointSet(name);
      try {
        call.getResultStream(true).writeBoolean(isSet);
        break;
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }

    case 2:
      String protocolName;
      boolean breakpoint;
      try {
        ObjectInput in = call.getInputStream();
        protocolName = readStringArgument(in);
        // Read order must match the client's write order: the String object first, then the
        // primitive boolean.
        breakpoint = in.readBoolean();
      } catch (IOException e) {
        throw new UnmarshalException(
            "error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException(
            "error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      impl.setProtocolBreakpoint(protocolName, breakpoint);

      try {
        // The method is void, so nothing is written; opening the result stream still tells the
        // client the call succeeded.
        call.getResultStream(true);
        break;
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
    case 3:
      call.releaseInputStream();
      boolean supportsBreakpoints = impl.supportsBreakpoints();
      try {
        call.getResultStream(true).writeBoolean(supportsBreakpoints);
        break;
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
    default:
      // Reached for an opnum outside 0 to 3.
      throw new UnmarshalException("invalid method number");
    }
  }
}
