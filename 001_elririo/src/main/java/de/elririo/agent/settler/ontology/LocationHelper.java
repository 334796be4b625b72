package de.elririo.agent.settler.ontology;

import org.apache.log4j.Logger;

public class LocationHelper
{
  /** Logging class */
  private static final Logger logger = Logger.getLogger(LocationHelper.class);

  /** Compare two locations of same type. At the moment, only
   * nodes and connections are supported.
   * @return true if l1 and l2 are the same locations
   */
  public static boolean sameLocation(Location l1, Location l2)
  {
    logger.debug("Comparing " + l1 + " with " + l2 + ".");

    // A null l1 matches neither branch and so throws. A null or differently typed l2 yields false.
    if (l1 instanceof Node)
    {
      if (! (l2 instanceof Node))
      {
	return false;
      }

      logger.debug(l1 + " and " + l2 + " are Nodes.");

      Node n1 = (Node) l1;
      Node n2 = (Node) l2;

      return (n1.getX() == n2.getX()
        && n1.getY() == n2.getY());
    }
    else if (l1 instanceof Connection)
    {
      if (! (l2 instanceof Connection))
      {
	return false;
      }

      logger.debug(l1 + " and " +l2 + " are Connections.");

      Connection c1 = (Connection) l1;
      Connection c2 = (Connection) l2;

      logger.debug("c1: " + c1.getN1x() + " c2: " + c2.getN1x());

      // Connections are undirected, so both endpoint orders are tried: (1,2)-(3,4) equals
      // (3,4)-(1,2).
      return ((c1.getN1x() == c2.getN1x() && c1.getN1y() == c2.getN1y()
	       && c1.getN2x() == c2.getN2x() && c1.getN2y() == c2.getN2y())
	      ||
	      (c1.getN1x() == c2.getN2x() && c1.getN1y() == c2.getN2y()
	       && c1.getN2x() == c2.getN1x() && c1.getN2y() == c2.getN1y()));
    }
    else
    {
      throw new IllegalArgumentException("Unknown Location type");
    }
  }

  /**
   * @return true if c1 and c2 have a common node.
   */
  public static boolean adjacentConnections(Connection c1, Connection c2)
  {
    // Any shared endpoint counts, so a connection is adjacent to itself and to its reverse.
    if (c1.getN1x() == c2.getN1x() && c1.getN1y() == c2.getN1y())
    {
      return true;
    }
    else if (c1.getN1x() == c2.getN2x() && c1.getN1y() == c2.getN2y())
    {
      return true;
    }
    else if (c1.getN2x() == c2.getN1x() && c1.getN2y() == c2.getN1y())
    {
      return true;
    }
    else if (c1.getN2x() == c2.getN2x() && c1.getN2y() == c2.getN2y())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * @return the common node of c1 and c2, null if c1 and c2 are
   * not "adjacent"
   */
  public static Node commonNode(Connection c1, Connection c2)
  {
    // Checks run in the order n1/n1, n1/n2, n2/n1, n2/n2, and the first match wins. For two equal
    // connections the result is c1's first node.
    if (c1.getN1x() == c2.getN1x() && c1.getN1y() == c2.getN1y())
    {
      Node ret = new Node();
      ret.setX(c1.getN1x());
      ret.setY(c1.getN1y());
      return ret;
    }
    else if (c1.getN1x() == c2.getN2x() && c1.getN1y() == c2.getN2y())
    {
      Node ret = new Node();
      ret.setX(c1.getN1x());
      ret.setY(c1.getN1y());
      return ret;
    }
    else if (c1.getN2x() == c2.getN1x() && c1.getN2y() == c2.getN1y())
    {
      Node ret = new Node();
      ret.setX(c1.getN2x());
      ret.setY(c1.getN2y());
      return ret;
    }
    else if (c1.getN2x() == c2.getN2x() && c1.getN2y() == c2.getN2y())
    {
      Node ret = new Node();
      ret.setX(c1.getN2x());
      ret.setY(c1.getN2y());
      return ret;
    }
    else
    {
      return null;
    }
  }

  /**
   * @return true if node n is one of the nodes of connection c
   */
  public static boolean isNodeAtConnection(Node n, Connection c)
  {
    if (c.getN1x() == n.getX() && c.getN1y() == n.getY())
    {
      return true;
    }
    else if (c.getN2x() == n.getX() && c.getN2y() == n.getY())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * @return the other node of Connection c. basically the other
   * node of c r is at
   * @param r the node we already haave
   */
  public static Node otherNode(Node r, Connection c)
  {
    // The first endpoint is checked first, so if both endpoints equal r, r's coordinates come
    // back. The result is null when r is not on c.
    if (c.getN1x() == r.getX() && c.getN1y() == r.getY())
    {
      Node ret = new Node();
      ret.setX(c.getN2x());
      ret.setY(c.getN2y());
      return ret;
    }
    else if (c.getN2x() == r.getX() && c.getN2y() == r.getY())
    {
      Node ret = new Node();
      ret.setX(c.getN1x());
      ret.setY(c.getN1y());
      return ret;
    }
    else
    {
      return null;
    }
  }
}
