/*
 * Panel on a white background that shows a fixed text, in bold 14-point type, in a read-only
 * scrollable text area filling the panel inside a 3-pixel margin. A non-null title adds a titled
 * border, and a null text leaves the panel without a text area.
 */
package de.elririo.agent.kbe.view.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import info.clearthought.layout.TableLayout;

/**
 * Total simple panel that displays a text in a text area.
 */
public class TextDisplayPanel extends JPanel {
    private static final double[][] LAYOUT = {
            {3, TableLayout.FILL, 3},
            {3, TableLayout.FILL, 3}
    };

    private String title = null;
    private final String text;

    public TextDisplayPanel(String text, String title) {
        super(new TableLayout(LAYOUT));
        
        this.text = text;
        this.title = title;

        setBackground(Color.WHITE);
        if (title != null) {
            setBorder(BorderFactory.createTitledBorder(title));
        }

        if (text != null) {
            JTextArea textArea = new JTextArea();
            // Keeps the text area's default font family and only changes style and size.
            Font font = textArea.getFont().deriveFont(Font.BOLD, 14);
            textArea.setFont(font);
            textArea.setEditable(false);
            textArea.setText(text);
            
            JScrollPane scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            add(scrollPane, "1, 1");
        }
    }
}
