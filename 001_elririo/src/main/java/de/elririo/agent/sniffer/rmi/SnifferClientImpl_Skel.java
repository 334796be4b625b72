/*
 * Server-side RMI skeleton that turns an incoming remote call into a method call on a
 * SnifferClientImpl. dispatch maps the call to an operation index, reads the single argument from
 * the call's input stream, invokes the matching method, then opens the result stream to signal
 * completion. Its operation table and hashes must match the stub's, or calls will not line up.
 */
package de.elririo.agent.sniffer.rmi;

public final class SnifferClientImpl_Skel implements
		java.rmi.server.Skeleton {
	/**
	 * The array order fixes operation numbers 0 to 2, which dispatch's switch and the stub's
	 * newCall both use.
	 */
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("void newAgent(java.lang.String)"),
			new java.rmi.server.Operation(
					"void newMessage(de.elririo.agent.sniffer.model.Message)"),
			new java.rmi.server.Operation("void removeAgent(java.lang.String)") };

	private static final long interfaceHash = -5850202739522860777L;

	/** Constructor. */
	public SnifferClientImpl_Skel() {
	}

	public java.rmi.server.Operation[] getOperations() {
		return (java.rmi.server.Operation[]) operations.clone();
	}

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall,
			int opnum, long hash) throws java.lang.Exception {
		// A negative opnum means the caller named the method by its per-method hash; each constant
		// below is the one the stub passes for that method. A non-negative opnum is accepted only
		// with the whole-interface hash.
		if (opnum < 0) {
			if (hash == -1679419332442995393L) {
				opnum = 0;
			} else if (hash == -3902988218695688153L) {
				opnum = 1;
			} else if (hash == -3633678797531439723L) {
				opnum = 2;
			} else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// The cast throws ClassCastException if the exported object is not a SnifferClientImpl.
		de.elririo.agent.sniffer.rmi.SnifferClientImpl server = (de.elririo.agent.sniffer.rmi.SnifferClientImpl) obj;
		switch (opnum) {
		case 0: // newAgent(String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Releasing in finally frees the input stream even when unmarshalling fails, and
				// always before the server method runs.
				theCall.releaseInputStream();
			}
			server.newAgent($param_String_1);
			try {
				// getResultStream(true) marks a normal return; these methods are void, so nothing
				// further is written.
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 1: // newMessage(Message)
		{
			de.elririo.agent.sniffer.model.Message $param_Message_1;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				$param_Message_1 = (de.elririo.agent.sniffer.model.Message) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.newMessage($param_Message_1);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 2: // removeAgent(String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.removeAgent($param_String_1);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		default:
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
