package de.elririo.agent.settler.roles.init.gui;

import CH.ifa.draw.DrawPlugin;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class LoginWindow
    extends JFrame {
    static final Logger logger = Logger.getLogger(LoginWindow.class);
    protected JTextField agentName;
    InitGui _initgui;
    IGuiConnection con;
    private Agent initAgent;

    /**
     * Login dialog for the init GUI.
     * @param initgui the init GUI this window belongs to
     */
    public LoginWindow(InitGui initgui) {
        super("Login");
        this._initgui = initgui;

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // the following two lines add this window to the Renew "Tools" menu
        DrawPlugin plugin = DrawPlugin.getCurrent();
        if (plugin != null) {
            plugin.getMenuManager().getWindowsMenu().addFrame("Tools", this);
        }

        Container pane = getContentPane();

        // panel with grid bag layout
        pane.setLayout(new GridBagLayout());

        // constraints used to add elements to the pane
        GridBagConstraints c = new GridBagConstraints();

        // Looks at only the first platform object of each platform service and takes the first
        // registered agent whose name starts with "Ini". The search stops at the first match.
        try {
            // try to get the platform service.
            ArrayList<PlatformService> platformServices =
                PlatformServiceFinder.getAllPlatformServices();

            for (PlatformService platformService : platformServices) {

                Set<Platform> platformObjects =
                    platformService.getAllPlatformObjects();

                if (platformObjects == null) {
                    // try next platform service
                    continue;
                }

                Iterator<Platform> items = platformObjects.iterator();

                if (items != null) {
                    if (items.hasNext()) {
                        Platform pf = items.next();

                        if (pf != null) {

                            Enumeration<Agent> agents =
                                pf.getAllRegisteredAgents();

                            Agent agent = null;

                            while (agents.hasMoreElements()) {
                                agent = agents.nextElement();

                                if (agent.getName().startsWith("Ini")) {
                                    initAgent = agent;
                                    break;
                                }
                            }
                        }

                        if (initAgent != null) {
                            // break out of the platform services loop
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure during the search is only logged. initAgent then stays null, the name
            // field starts empty, and no autologin happens.
            logger.error("LoginWindow", e);
        }

        // agent name input field
        agentName = new JTextField(initAgent == null ? "" : initAgent.getName());

        // Ok button
        JButton ok = new JButton("login");

        // add the label showing "Agentname:"
        c.insets = new Insets(5, 10, 5, 5);
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        pane.add(new JLabel("Agentname:"), c);

        // add input text field for the agent name
        c.gridx = 0;
        // The later gridx/gridy values override these, so the field sits in column 1, row 0, next
        // to the label.
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 100;
        c.gridx = 1;
        c.gridy = 0;
        pane.add(agentName, c);

        // add OK button
        c.gridx = 1;
        // The button ends up in column 1, row 4. Rows 1 to 3 are empty, so it appears directly
        // below the field.
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.ipadx = 0;
        c.gridx = 1;
        c.gridy = 4;
        c.anchor = GridBagConstraints.EAST;
        pane.add(ok, c);

        this.getRootPane().setDefaultButton(ok);

/*
 * When "login" has been pressed, try to connect
 * using the RMI connection.
 */
        final LoginWindow wnd = this;

        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loginButtonPressed(initAgent, agentName.getText(), wnd);
            }
        });

        this.pack();
        this.setResizable(false);

        this.setLocationRelativeTo(null);

        // When an init agent was found, the login runs inside the constructor. On success the
        // window is disposed before it is shown.
        if (initAgent != null) {
            // autologin
            loginButtonPressed(initAgent, initAgent.getName(), this);
        }
        this.setVisible(this.isDisplayable());
    }

    /**
     * Static, so it can be called without a window. With a null wnd nothing is disposed and the
     * error dialog has no owner. The typed name becomes the agent name, while initAgent is passed
     * on unchanged.
     */
    public static void loginButtonPressed(
            Agent initAgent,
            String agentName,
            LoginWindow wnd) {

        try {
            // actually connect to server
            new RmiGuiConnection("localhost", agentName, "Init", "Init",
                    initAgent);

            // we are finally connected, close the login window
            if (wnd != null) {
                wnd.dispose();
            }
        } catch (RemoteException e1) {

            logger.debug(e1);

            // The window stays open after a failure so the user can try again.
            JOptionPane.showMessageDialog(wnd, "Could not connect to the Server. \n"
                    + "Reason: " + e1.getMessage(), "Error",
                JOptionPane.ERROR_MESSAGE);
        }

    }

}
