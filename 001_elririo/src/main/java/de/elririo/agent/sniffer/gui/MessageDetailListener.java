/*
 * Callback for views that show chosen messages in detail, with a reset hook.
 */
package de.elririo.agent.sniffer.gui;

import de.elririo.agent.sniffer.model.Message;

public interface MessageDetailListener {
  void showMessagesInDetail(Message[] msg);
  void reset();
}
