package de.elririo.agent.transport;

import de.elririo.agent.repr.acl.ApService;
import de.elririo.agent.repr.acl.MessageEnvelope;

import java.net.URI;

/**
 * Interface of all Agent Platform services that can be used to transport
 * messages to a certain {@link ApService Transport Layer}.
 */
public interface Transport {

    /** Retrieves the list of accepted representations of the transport
     * service. */
    String[] getAcceptedRepresentations();

    /** Retrieves the AP description of this service. */
    ApService getDescription();

    /** Tests whether the receiver of a message can probably be reached
     * with the capabilities of this service. */
    boolean canReach(URI receiver);

    /** Sets the transport service of this object. */
    void setTransportService(TransportService transportService);

    /** Instructs the transport service to transport a message that conforms
     * to this transport's accepted representations. */
    String transportMessage(
            URI receiver, MessageEnvelope envelope, Object message);

    /** Disconnects from the transport service. */
    void disconnect();

}
