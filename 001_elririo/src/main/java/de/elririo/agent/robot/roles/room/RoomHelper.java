/*
 * Declares an empty class with no fields or methods.
 */
package de.elririo.agent.robot.roles.room;

public class RoomHelper 
{
}
