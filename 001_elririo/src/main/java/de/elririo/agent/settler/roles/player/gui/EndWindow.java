/*
 * Shows a modal game-over dialog with the given highscore data as text and an OK button that
 * disposes it. The constructor lays out the content, fixes the size, centres the dialog on screen
 * and shows it; because the dialog is modal, the constructor returns only after it closes.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.settler.roles.player.gui.panels.LayoutHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

public class EndWindow extends JDialog  {
    
	private static final long serialVersionUID = -3422432612003363770L;

	public EndWindow(PlayerWindowGUI parent, GenericKVT daten) {
        super(parent, true);
        setTitle("Game Over");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        initComponents(daten);        
        setResizable(false);    
        // Centring needs the size set in initComponents: on a 1920×1080 screen the 300×200 dialog
        // lands at 810, 440.
        setLocation(getToolkit().getScreenSize().width/2-getWidth()/2, getToolkit().getScreenSize().height/2-getHeight()/2);               
        setVisible(true);
    }
    
    private void initComponents(GenericKVT daten){
        GridBagLayout EndeFenster_Layout = new GridBagLayout();
        getContentPane().setLayout(EndeFenster_Layout);
        
        // The data object's text form is shown under the heading.
        String s = "Highscore:\n" + daten;
        JTextArea text = new JTextArea(s);
        // Line wrap keeps long highscore lines inside the fixed 300-pixel width.
        text.setLineWrap(true);
        LayoutHelper.addComponent(getContentPane(), EndeFenster_Layout, text, 0, 0, 1, 1, 1.0, 1.0, 
                                    GridBagConstraints.BOTH, GridBagConstraints.CENTER);
       
        JButton jButton_OK = new JButton("OK");
        jButton_OK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OK_Button_ActionPerformed();
            }
        });
        LayoutHelper.addComponent(getContentPane(), EndeFenster_Layout, jButton_OK, 0, 1, 1, 1, 1.0, 0.3, 
                                    GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER);
             
        setSize(new Dimension(300, 200));
    }
    
    private void OK_Button_ActionPerformed(){
        dispose();
    }    
}
