package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.standard.StandardDrawingView;

import de.elririo.gui.ArcConnection;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.CPNDrawingHelper;
import de.elririo.gui.GuiPlugin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Position;
import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

/**
 * A transformation engine that maps relations to connections.
 */
public class DirectMappingTransformationEngine
    extends NetGenerator
    implements TransformationEngine
{

    /**
     * Scales figure positions
     * <p>
     * 1 => unscaled,
     * 2 => scaled up by 2
     */
    public int SCALE_FACTOR = 1;

    public static Logger logger = Logger.getLogger(DirectMappingTransformationEngine.class);

    public DirectMappingTransformationEngine()
    {
        super();
    }

    public DirectMappingTransformationEngine(URL ncURL)
    {
        super(ncURL);
    }

    /**
     * Returns without changes when no repository is set and the user picks none; qetOrQueryNcURL
     * may open a dialog.
     */
    @Override
    public void transform(ModelDrawing modelDrawing)
    {

        if(qetOrQueryNcURL() == null)
        {
            logger.error("No net component repository registered. Aborting transformation.");
            return;
        }

        // Export our model for easier access to the elements.

        Model model = modelDrawing.exportModel();

        // Get list of elements...

        List<Classifier> classifiers = model.getAllClassifiers().asList();
        List<Relation> relations = model.getAllRelations().asList();

        // For each classifier, ...

        CPNDrawing targetDrawing = new CPNDrawing();
        GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);
        // Fetched only after openDrawing, which creates the view for this drawing.
        DrawingView view = GuiPlugin.getCurrent().getView(targetDrawing);

        // add nc to targetDrawing,
        // store mapping classifier id -> figures.

        Map<String, Vector<Figure>> figMap = new HashMap<>();
        classifiers.stream().forEach(cl -> {

            // add the Figure(s) to the target Drawing.
            Vector<Figure> fs = mapClassifier(cl);
            targetDrawing.addAll(fs);

            // Set the correct position:
            Position p = cl.getPosition();
            if(p != null)
            {
                // Figures are selected only for the move and deselected after. Position (10, 20)
                // with SCALE_FACTOR 2 passes (20, 40) to moveFigures.
                view.addToSelectionAll(fs);
                StandardDrawingView.moveFigures(fs, SCALE_FACTOR * p.getX(), SCALE_FACTOR
                        * p.getY());
                view.clearSelection();
                // Repaint the damaged regions of the view.
                view.checkDamage();
            }

            // Search all figures for text attributes "${text}" and replace by
            // the text from the classifier for that net component.
            fs.stream().forEach(f -> {
                if (f instanceof TextFigure) {
                    TextFigure textFig = (TextFigure) f;
                    String text = textFig.getText();
                    // Pattern.quote makes "$" and the braces literal. "Agent ${text}" with text
                    // "Buyer" becomes "Agent Buyer"; with null text it becomes "Agent ".
                    if (text != null && text.contains("${text}")) {
                        String clText = cl.getText();
                        // Don't allow null values for textFig.setText:
                        textFig.setText(clText != null ?
                                text.replaceAll(Pattern.quote("${text}"), clText) :
                                text.replaceAll(Pattern.quote("${text}"), ""));
                    }
                }

                // Every attribute figure of this net component records the classifier id it came
                // from.
                if (f instanceof AttributeFigure) {
                    ((AttributeFigure) f).setAttribute("parentId", cl.getId());
                }
            });
            // Add the classifier to the figMap for later use.
            figMap.put(cl.getId(), fs);
        });

        // select nc via attribute
        // connect nc using the attribute as transition

        relations.stream()
                .forEach(x -> mapRelation(targetDrawing, figMap, x));
    }

    /**
     * Same URL rule as the attribute engine: base + "/" + frame + ".rnw"; a malformed
     * URL yields an empty Vector.
     */
    private Vector<Figure> mapClassifier(Classifier classifier)
    {
        Vector<Figure> figures = new Vector<>();
        Drawing ncDrawing;
        try
        {

            // load nc and add to drawing, store link:
            URL ncUrl = new URL(getNcURL() + "/" + classifier.getFrame()
                    + ".rnw");

            ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);

            // A component that can't be loaded gives no figures.
            if (ncDrawing != null)
                figures = new Vector<>(Collections.list(ncDrawing.figures()));

        }
        catch (MalformedURLException e)
        {
            logger.error("Could not load net component.");
            e.printStackTrace();
        }

        return figures;
    }

    private void mapRelation(CPNDrawing targetDrawing,
            Map<String, Vector<Figure>> figMap, Relation r)
    {
        // Index 0 is the classifier id, index 1 the port name.
        String[] fromId = r.getFrom().split(":");
        String[] toId = r.getTo().split(":");

        Vector<Figure> fromNC = figMap.get(fromId[0]);
        Vector<Figure> toNC = figMap.get(toId[0]);

        if(fromNC != null && toNC != null)
        {
            // find the attributes in the respective NCs.
            List<Figure> start = null;
            List<Figure> end = null;

            // An end with no port part makes no arcs for this relation.
            if(fromId.length > 1 && toId.length > 1)
            {
                // Collects every figure whose "port" attribute equals the port name, so one port
                // may match several figures.
                start = fromNC.stream()
                        .filter(f -> f instanceof AttributeFigure
                                && ((AttributeFigure) f).getAttribute("port") != null
                                && ((AttributeFigure) f).getAttribute("port")
                                        .equals(fromId[1]))
                        .collect(Collectors.toList());

                end = toNC.stream()
                        .filter(f -> f instanceof AttributeFigure
                                && ((AttributeFigure) f).getAttribute("port") != null
                                && ((AttributeFigure) f).getAttribute("port")
                                        .equals(toId[1]))
                        .collect(Collectors.toList());
            }
            else
            {
                logger.warn("Port not found for relation: " + r);
            }

            // A final copy is needed because end is reassigned above and the lambda below may only
            // capture effectively final variables.
            List<Figure> finalEnd = end;
            // No match gives an empty list, not null, so such a relation creates no arcs and logs
            // no warning.
            if(start != null && end != null)
            {

                // One arc per pair: 2 start figures and 3 end figures give 6 arcs.
                start.stream().forEach(fs -> finalEnd.stream().forEach(fe -> {

                    CPNDrawingHelper cph = new CPNDrawingHelper();

                    // The filters above admit only AttributeFigure instances.
                    ArcConnection arc = cph.createArcConnection((AttributeFigure) fs,
                            (AttributeFigure) fe);

                    targetDrawing.add(arc);

                }));

            }
            else
            {
                logger.warn("Could not find connector for relation: " + r
                        + ", from: " + start + ", to: " + end);
            }
        }
        else
        {
            logger.warn("Could not select the right NCs to connect.");
        }

    }
}
