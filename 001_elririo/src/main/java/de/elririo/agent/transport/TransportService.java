/*
 * Declares a service that registers and removes Transport instances, sends an envelope and its
 * content to a receiver URI through a given Transport, and can be terminated.
 */
package de.elririo.agent.transport;

import de.elririo.agent.repr.acl.ApDescription;
import de.elririo.agent.repr.acl.MessageEnvelope;

import java.net.URI;

public interface TransportService {
    void addTransport(Transport transport);

    void removeTransport(Transport transport);

    void transportMessage(
            MessageEnvelope envelope, Object content, URI receiver,
            Transport transport);

    ApDescription getDescription();

    void terminate();
}
