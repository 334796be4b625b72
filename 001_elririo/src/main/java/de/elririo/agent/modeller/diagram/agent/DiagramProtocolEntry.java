/*
 * Empty public class that declares no fields, constructors or methods.
 */
package de.elririo.agent.modeller.diagram.agent;

public class DiagramProtocolEntry
{
}
