/*
 * Starts the init GUI by scheduling a LoginWindow, given this frame, on the Swing event dispatch
 * thread; this code does not make the frame visible.
 */
package de.elririo.agent.settler.roles.init.gui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class InitGui extends JFrame {
    InitGui thisInitGui = this;
    public static void main(String[] args) {
        new InitGui();
    }
    
    public InitGui() {
        // Open the login window on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new LoginWindow(thisInitGui);
            }
        });
    }
}
