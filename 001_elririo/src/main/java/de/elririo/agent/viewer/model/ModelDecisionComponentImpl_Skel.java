package de.elririo.agent.viewer.model;

import de.elririo.remote.NetInstanceAccessor;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/*
* Skeleton class for use with pre-compiled RMI stub implementations
*/
public final class ModelDecisionComponentImpl_Skel
	implements Skeleton
{
	/** The operations array of this skeleton */
	private static final Operation[] operations = {
		new Operation("de.elririo.agent.viewer.model.IModelElement getChilds()[]"),
		new Operation("de.elririo.agent.viewer.model.DcContentAccessor getDCContent()"),
		new Operation("java.lang.String getName()"),
		new Operation("de.elririo.remote.NetInstanceAccessor getNetInstance()"),
		new Operation("void removeDC()"),
		new Operation("void update()")
	};
	/** The interface hash of this skeleton */
	private static final long interfaceHash = 8546700837789795725L;

	/**
	* Dispatches a remote method call to the matching method
	* of the implementation object.
	*/
	public void dispatch(Remote impl, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A negative operation number means the method is identified by its hash
		if (opnum < 0) {
			// Hash-based calls are mapped to the index of the matching entry in operations. The
			// hashes for getChilds, getName and update equal those in ModelAgentImpl_Stub for the
			// same signatures.
			if (hash == 6300486083523242731L) {
				opnum = 0;
			} else if (hash == -6173629245728161866L) {
				opnum = 1;
			} else if (hash == 6317137956467216454L) {
				opnum = 2;
			} else if (hash == -4363302024926635244L) {
				opnum = 3;
			} else if (hash == 2355899744974790123L) {
				opnum = 4;
			} else if (hash == 1280084423979775606L) {
				opnum = 5;
			} else {
				// An unknown hash is rejected before the implementation is touched.
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// Otherwise the interface hash must match
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		
		// Perform the requested operation
		ModelDecisionComponentImpl server = (ModelDecisionComponentImpl) impl;
		// Each case reads no parameters, runs the method, then opens the result stream.
		switch (opnum) {
			case 0: // getChilds()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					de.elririo.agent.viewer.model.IModelElement[] result = server.getChilds();
					
					// Marshal results
					try {
						// true marks a normal return, as opposed to an exception result.
						ObjectOutput out = call.getResultStream(true);
						out.writeObject(result);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			case 1: // getDCContent()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					de.elririo.agent.viewer.model.DcContentAccessor result = server.getDCContent();
					
					// Marshal results
					try {
						ObjectOutput out = call.getResultStream(true);
						out.writeObject(result);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			case 2: // getName()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					java.lang.String result = server.getName();
					
					// Marshal results
					try {
						ObjectOutput out = call.getResultStream(true);
						out.writeObject(result);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			case 3: // getNetInstance()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					de.elririo.remote.NetInstanceAccessor result = server.getNetInstance();
					
					// Marshal results
					try {
						ObjectOutput out = call.getResultStream(true);
						out.writeObject(result);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			case 4: // removeDC()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					server.removeDC();
					
					// Marshal results
					try {
						// For a void method, opening the result stream with nothing written still
						// signals a normal return.
						ObjectOutput out = call.getResultStream(true);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			case 5: // update()
				{
					// Read parameters
					call.releaseInputStream();
					
					// Perform operation
					server.update();
					
					// Marshal results
					try {
						ObjectOutput out = call.getResultStream(true);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
			default:
				// Reached when a client sends an operation number above 5.
				throw new UnmarshalException("invalid method number");
		}
	}
	
	/**
	* Returns a copy of the operations array of this skeleton.
	*/	
	public Operation[] getOperations() {
		try {
			// Returns a copy so that callers cannot change the shared array.
			return (Operation[]) operations.clone();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Throws any Throwable without declaring it. T is inferred as an unchecked type at the call
	 * site and the cast is erased, so checked exceptions pass through unchanged.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
