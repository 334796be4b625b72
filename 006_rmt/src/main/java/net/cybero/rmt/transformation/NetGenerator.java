/*
 * Base for transformation engines that need the location of a net component repository. The URL is
 * stored once it is known; qetOrQueryNcURL returns it or, when none is set, asks the user to
 * choose a directory and stores that choice. Subclasses provide transform.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.DrawPlugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;

import net.cybero.rmt.ModelDrawing;

import org.apache.log4j.Logger;

public abstract class NetGenerator
    implements TransformationEngine
{

    public static Logger logger = Logger.getLogger(NetGenerator.class);

    private URL ncURL;

    public NetGenerator(URL ncURL)
    {
        setNcURL(ncURL);
    }

    public NetGenerator(URL ncURL, String name)
    {
        setNcURL(ncURL);
    }

    public NetGenerator()
    {

    }

    @Override
    public abstract void transform(ModelDrawing modelDrawing);

    public URL getNcURL()
    {
        return ncURL;
    }

    public void setNcURL(URL ncURL)
    {
        this.ncURL = ncURL;
    }

    /**
     * Returns null if no URL was set and the user cancels the dialog or the file cannot be turned
     * into a URL.
     */
    public URL qetOrQueryNcURL()
    {
        URL ncRepo = getNcURL();
        if(ncRepo == null)
        {
            queryNCRepository();
        }
        return getNcURL();
    }

    /**
     * The chooser opens at the plugin's last used path and saves the selected directory back as
     * the new last path.
     */
    public void queryNCRepository()
    {
        File lastPath = DrawPlugin.getCurrent().getIOHelper().getLastPath();

        JFileChooser dialog = new JFileChooser();
        dialog.setCurrentDirectory(lastPath);
        dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        dialog.setDialogTitle("Select a net component repository.");
        // On cancel the stored URL is left as it was.
        if (dialog.showOpenDialog(DrawPlugin.getGui().getFrame()) == JFileChooser.APPROVE_OPTION)
        {
            File file = dialog.getSelectedFile();
            DrawPlugin.getCurrent().getIOHelper().setLastPath(file);

            try
            {
                setNcURL(file.toURI().toURL());
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }

        }
    }
}
