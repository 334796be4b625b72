package net.cybero.rmt.transformation;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.agent.repr.common.PairElement;
import de.elririo.gui.ArcConnection;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.CPNTextFigure;
import de.elririo.gui.GuiPlugin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

/**
 * A transformation engine that maps attributes to transitions.
 */
public class AttributeMappingTransformationEngine
    implements TransformationEngine
{

    public static Logger logger = Logger.getLogger(AttributeMappingTransformationEngine.class);

    private URL _ncURL;

    public AttributeMappingTransformationEngine(URL ncURL)
    {
        _ncURL = ncURL;
    }

    /**
     * Every call builds and opens a new drawing. All classifiers are mapped before any relation,
     * so figMap is complete when relations are looked up.
     */
    @Override
    public void transform(ModelDrawing modelDrawing)
    {

        // Export our model for easier access to the elements.

        Model model = modelDrawing.exportModel();

        // Get list of elements...

        List<Classifier> classifiers = model.getAllClassifiers().asList();
        List<Relation> relations = model.getAllRelations().asList();

        // For each classifier, ...

        CPNDrawing targetDrawing = new CPNDrawing();
        GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);

        // add nc to targetDrawing,
        // store mapping classifier id -> figures.

        Map<String, Vector<Figure>> figMap = new HashMap<>();
        classifiers.stream().forEach(x -> {
            // add the Figure(s) to the target Drawing.
            Vector<Figure> fs = mapClassifier(x);
            targetDrawing.addAll(fs);
            // Keyed by id; a repeated id replaces the earlier entry, though both sets of figures
            // stay in the drawing.
            figMap.put(x.getId(), fs);
        });

        // select nc via attribute
        // connect nc using the attribute as transition

        relations.stream()
                .forEach(x -> this.mapRelation(targetDrawing, figMap, x));

    }

    /**
     * The URL is built by string concatenation, e.g. base "file:/nc" and frame "x" give
     * "file:/nc/x.rnw". On a malformed URL an empty Vector is
     * returned, so that classifier adds no figures and its relations end in the connector warning.
     */
    private Vector<Figure> mapClassifier(Classifier classifier)
    {
        Vector<Figure> figures = new Vector<>();
        Drawing ncDrawing;
        try
        {

            // load nc and add to drawing, store link:
            URL ncUrl = new URL(_ncURL + "/" + classifier.getFrame()
                    + ".rnw");

            ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);

            figures = new Vector<>(Collections.list(ncDrawing.figures()));

            // map attributes to transition
            figures = this.mapClassifierAttributes(classifier, figures);

        }
        catch (MalformedURLException e)
        {
            logger.error("Could not load net component.");
            e.printStackTrace();
        }

        return figures;
    }

    private Vector<Figure> mapClassifierAttributes(Classifier classifier,
            Vector<Figure> figures)
    {
        // Visits only keys whose value is set on the classifier; the figures are returned as
        // passed in.
        classifier.getKnownKeys()
                .stream()
                .filter(key -> classifier.get((PairElement) key) != null)
                .forEach(
                        key -> this.mapClassifierAttribute(key, figures));
        return figures;
    }

    private Object mapClassifierAttribute(Object key, Vector<Figure> figures)
    {
        // find corresponding transitions.
        return null;
    }

    private void mapRelation(CPNDrawing targetDrawing,
            Map<String, Vector<Figure>> figMap, Relation r)
    {
        // Both ends must have the form "id:text"; without a colon, no attribute figure is matched.
        String[] fromId = r.getFrom().split(":");
        String[] toId = r.getTo().split(":");

        Vector<Figure> fromNC = figMap.get(fromId[0]);
        Vector<Figure> toNC = figMap.get(toId[0]);

        if(fromNC != null && toNC != null)
        {

            // find the attributes in the respective NCs.
            Figure start = fromNC.stream()
                    .filter(f -> fromId.length > 1 && f instanceof CPNTextFigure
                            && ((CPNTextFigure) f).getText().equals(fromId[1]))
                    .findFirst()
                    .map(f -> ((CPNTextFigure) f).parent())
                    .orElse(null);

            Figure end = toNC.stream()
                    .filter(f -> toId.length > 1 && f instanceof CPNTextFigure
                            && ((CPNTextFigure) f).getText().equals(toId[1]))
                    .findFirst()
                    .map(f -> ((CPNTextFigure) f).parent())
                    .orElse(null);

            if(start != null && end != null)
            {

                // Points are placeholders; the connectors set below decide the real ends, and
                // updateConnection must come after both are connected.
                ArcConnection arc = new ArcConnection(1);
                arc.startPoint(0, 0);
                arc.endPoint(0, 0);
                arc.connectStart(start.connectorAt(start.center()));
                arc.connectEnd(end.connectorAt(end.center()));

                arc.updateConnection();

                targetDrawing.add(arc);
            }
            else
            {
                logger.warn("Could not find connector for relation: " + r
                        + ", from: " + start + ", to: " + end);
            }
        }
        else
        {
            // At least one end's id has no entry in figMap.
            logger.warn("Could not select the right NCs to connect.");
        }

    }

}
