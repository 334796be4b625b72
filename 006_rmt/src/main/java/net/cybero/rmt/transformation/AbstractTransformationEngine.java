package net.cybero.rmt.transformation;

import CH.ifa.draw.framework.Figure;

import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;

import java.net.URL;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.NodeFigure;
import net.cybero.rmt.RelationConnection;
import net.cybero.rmt.ontology.Classifier;

import org.apache.log4j.Logger;

/**
 * Maps all nodes before any relation, so mapRelationConnection can find both end figures in the
 * ClassifierMap. The target drawing is created once per engine, so a second transform adds to the
 * same drawing.
 */
public abstract class AbstractTransformationEngine implements TransformationEngine
{

    public static final Logger logger = Logger.getLogger(AbstractTransformationEngine.class);

    private final CPNDrawing _targetDrawing;

    private final URL _repositoryUrl;

    private ClassifierMap _classfierMap;

    public AbstractTransformationEngine(URL repositoryUrl)
    {
        _targetDrawing = new CPNDrawing();
        _repositoryUrl = repositoryUrl;
        _classfierMap = new ClassifierMap();
    }

    /**
     * Ids are assigned first because relation ends are matched to classifiers by id.
     */
    @Override
    public void transform(ModelDrawing modelDrawing)
    {
        // Assign ids
        modelDrawing.assignIds();

        Set<NodeFigure> nodes = modelDrawing.getNodes();
        Set<RelationConnection> edges = modelDrawing.getEdges();

        // The drawing is opened before any figures are added to it.
        GuiPlugin.getCurrent().getGui().openDrawing(_targetDrawing);

        ClassifierMap classifierMap = this.mapNodeFigures(nodes);
        logger.debug("Classifier Map: " + classifierMap.toString());
        this.mapRelationConnections(edges, classifierMap);
        // Replaced only after both phases finish; until the first transform this is an empty map.
        _classfierMap = classifierMap;
    }

    /**
     * Map one {@link NodeFigure} to one or more {@link Figure}s.
     * 
     * @param nodeFigure
     *            The node to be mapped to a Figure.
     * @return List of Figure objects that have to be added to the Drawing.
     */
    protected abstract Vector<Figure> mapNodeFigure(NodeFigure nodeFigure);

    /**
     * Map one {@link RelationConnection} to one or more {@link Figure}s.
     * 
     * @param classifierMap
     *            The classifiers mapped so far, with their figures.
     * @param relationFigure
     *            The RelationConnection to be mapped to a Figure connector.
     * @return List of Figure objects that have to be added to the Drawing.
     */
    protected abstract Vector<Figure> mapRelationConnection(ClassifierMap classifierMap,
            RelationConnection relationFigure);

    /**
     * Map all {@link NodeFigure}s to their corresponding {@link Figure}s.<br>
     * The {@link Figure}s are then added to the _targetDrawing.
     * 
     * @param nodeFigures
     *            The nodes to be mapped.
     * @return A {@link ClassifierMap} of classifiers -> figures is returned.
     */
    private ClassifierMap mapNodeFigures(Set<NodeFigure> nodeFigures)
    {
        ClassifierMap classifierMap = new ClassifierMap();
        nodeFigures.stream().forEach(node -> {
            Vector<Figure> figures = this.mapNodeFigure(node);
            _targetDrawing.addAll(figures);
            classifierMap.put(node.getClassifier(), figures);
        });

        return classifierMap;
    }

    private void mapRelationConnections(Set<RelationConnection> relationConnections,
            ClassifierMap classifierMap)
    {

        relationConnections.stream().forEach(edge -> {
            Vector<Figure> figures = this.mapRelationConnection(classifierMap, edge);
            _targetDrawing.addAll(figures);
        });
    }

    protected class ClassifierMap
        extends HashMap<Classifier, Vector<Figure>>
    {
        public Vector<Figure> startSubfigure(RelationConnection relationConnection)
        {
            // Relation ends have the form "id:port"; everything from the first colon is dropped,
            // so "a:out" looks up "a". Returns null when no classifier has that id.
            return findSubfigureByClassifierId(relationConnection.getRelation()
                    .getFrom().replaceAll(":.*", ""));
        }

        public Vector<Figure> endSubfigure(RelationConnection relationConnection)
        {
            return findSubfigureByClassifierId(relationConnection.getRelation().getTo()
                    .replaceAll(":.*", ""));
        }

        public Classifier findClassifierBySubfigure(Vector<Figure> subfigure)
        {
            // Compares by identity, so only the Vector stored in this map matches, not an equal
            // copy. Returns null when none matches.
            return keySet().parallelStream()
                    .reduce(null, (memo, next) -> get(next) == subfigure ? next : memo);
        }

        private Vector<Figure> findSubfigureByClassifierId(String id)
        {
            // The key set has no order, so if two classifiers share an id, which one is found is
            // not fixed.
            Optional<Classifier> optional = keySet().parallelStream()
                    .filter(classifier -> classifier.getId().equals(id)).findFirst();
            return optional.isPresent() ? get(optional.get()) : null;
        }
    }

    protected ClassifierMap getClassfierMap()
    {
        return _classfierMap;
    }

    public URL getRepositoryUrl()
    {
        return _repositoryUrl;
    }

    public CPNDrawing getTargetDrawing()
    {
        return _targetDrawing;
    }
}
