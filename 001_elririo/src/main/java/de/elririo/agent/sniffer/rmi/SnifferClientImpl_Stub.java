/*
 * Client-side RMI stub that forwards SnifferClient calls to a remote object through its RemoteRef.
 * Each method uses one of two call styles, chosen once when the class loads: the reflective invoke
 * with a per-method hash, or a RemoteCall built from the operation index and interface hash, with
 * the argument written into it before invoking. Runtime and remote exceptions pass through
 * unchanged; any other exception is wrapped in UnexpectedException.
 */
package de.elririo.agent.sniffer.rmi;

public final class SnifferClientImpl_Stub

		extends java.rmi.server.RemoteStub implements de.elririo.agent.sniffer.rmi.SnifferClient {
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("void newAgent(java.lang.String)"),
			new java.rmi.server.Operation(
					"void newMessage(de.elririo.agent.sniffer.model.Message)"),
			new java.rmi.server.Operation("void removeAgent(java.lang.String)") };

	/**
	 * Must equal the skeleton's interfaceHash, which dispatch checks for index-based calls.
	 */
	private static final long interfaceHash = -5850202739522860777L;

	private static final long serialVersionUID = 2;

	/**
	 * True only when RemoteRef offers the four-argument invoke and all three interface methods
	 * were found.
	 */
	private static boolean useNewInvoke;

	private static java.lang.reflect.Method $method_newAgent_0;

	private static java.lang.reflect.Method $method_newMessage_1;

	private static java.lang.reflect.Method $method_removeAgent_2;

	static {
		try {
			// the newer invoke variant is used only if the runtime provides it
			java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class<?>[] {
					java.rmi.Remote.class, java.lang.reflect.Method.class,
					java.lang.Object[].class, long.class });
			useNewInvoke = true;
			$method_newAgent_0 = de.elririo.agent.sniffer.rmi.SnifferClient.class.getMethod(
					"newAgent", new java.lang.Class<?>[] { java.lang.String.class });
			$method_newMessage_1 = de.elririo.agent.sniffer.rmi.SnifferClient.class
					.getMethod("newMessage",
							new java.lang.Class<?>[] { de.elririo.agent.sniffer.model.Message.class });
			$method_removeAgent_2 = de.elririo.agent.sniffer.rmi.SnifferClient.class
					.getMethod("removeAgent", new java.lang.Class<?>[] { java.lang.String.class });
		} catch (NoSuchMethodException ex) {
			// useNewInvoke was already set to true before the method lookups, so resetting it here
			// also covers a failure in any of them; the Method fields are then never read, because
			// every call takes the index-based branch.
			useNewInvoke = false;
		}
	}

	/**
	 * Constructor.
	 */
	public SnifferClientImpl_Stub() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param ref
	 *            the remote reference
	 */
	public SnifferClientImpl_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	public void newAgent(java.lang.String $param_String_1) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The constant is this method's hash, which the skeleton's dispatch maps to
				// operation 0.
				super.ref.invoke(this, $method_newAgent_0, new java.lang.Object[] { $param_String_1 },
						-1679419332442995393L);
			} else {
				// Index 0 selects newAgent from operations, matching case 0 in the skeleton.
				java.rmi.server.RemoteCall theCall = super.ref.newCall(this, operations, 0,
						interfaceHash);
				try {
					java.io.ObjectOutput out = theCall.getOutputStream();
					out.writeObject($param_String_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				super.ref.invoke(theCall);
				// done runs only after a successful invoke; if marshalling or invoke throws, it is
				// skipped.
				super.ref.done(theCall);
			}
		} catch (java.lang.RuntimeException e) {
			// The catch order matters: RemoteException is itself a checked Exception, so it has to
			// be caught before the general clause or it would be wrapped.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void newMessage(de.elririo.agent.sniffer.model.Message $param_Message_1)
			throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Same scheme as newAgent, with the hash the skeleton maps to operation 1.
				super.ref.invoke(this, $method_newMessage_1,
						new java.lang.Object[] { $param_Message_1 }, -3902988218695688153L);
			} else {
				// Index 1 selects newMessage, matching case 1 in the skeleton.
				java.rmi.server.RemoteCall theCall = super.ref.newCall(this, operations, 1,
						interfaceHash);
				try {
					java.io.ObjectOutput out = theCall.getOutputStream();
					out.writeObject($param_Message_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				super.ref.invoke(theCall);
				super.ref.done(theCall);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void removeAgent(java.lang.String $param_String_1) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Same scheme again, with the hash the skeleton maps to operation 2.
				super.ref.invoke(this, $method_removeAgent_2, new java.lang.Object[] { $param_String_1 },
						-3633678797531439723L);
			} else {
				// Index 2 selects removeAgent, matching case 2 in the skeleton.
				java.rmi.server.RemoteCall theCall = super.ref.newCall(this, operations, 2,
						interfaceHash);
				try {
					java.io.ObjectOutput out = theCall.getOutputStream();
					out.writeObject($param_String_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				super.ref.invoke(theCall);
				super.ref.done(theCall);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

}
