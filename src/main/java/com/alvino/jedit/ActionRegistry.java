/*
 * Contract for registering an action listener under a name.
 */
package com.alvino.jedit;

import java.awt.event.ActionListener;

public interface ActionRegistry {
  void register(ActionListener action, String name);
}
