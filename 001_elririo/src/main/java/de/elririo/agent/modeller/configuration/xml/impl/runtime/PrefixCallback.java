package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Callback that receives prefix mapping events.
 */
public interface PrefixCallback {

  /**
   * Receive an event about a new prefix mapping.
   */
  public void onPrefixMapping(String prefix, String uri) throws SAXException;

}
