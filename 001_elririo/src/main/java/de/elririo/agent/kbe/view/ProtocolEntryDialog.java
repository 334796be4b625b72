/*
 * Declares an empty dialog type with no fields or methods.
 */
package de.elririo.agent.kbe.view;

public class ProtocolEntryDialog{  
}
