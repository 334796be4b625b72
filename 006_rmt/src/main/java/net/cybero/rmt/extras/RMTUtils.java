/*
 * Loads Model instances from SL key-value text and finds registered KVT frames whose class
 * descends from a given type. A model is read from a classpath resource or from a UTF-8 file; both
 * ways parse one key-value tuple, cast it to Model and return null if parsing fails.
 * getConcreteSubclasses creates a KVT for every registered frame and keeps those that subClassOf
 * accepts.
 */
package net.cybero.rmt.extras;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.stream.Collectors;

import net.cybero.rmt.ontology.Model;

import org.apache.log4j.Logger;

/**
 * Passe Hilfsmethoden.
 */
public class RMTUtils {

    public static Logger logger = Logger.getLogger(RMTUtils.class);

    public static Model instantiateModel(String modelPath) {

        Model model = null;

        // The thread's context class loader is preferred for resolving modelPath.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = Class.class.getClassLoader();
        }

        logger.debug("Trying to instantiate model: "
                + modelPath + ". Found ressource: "
                + classLoader.getResource(modelPath));

        InputStream ips = classLoader.getResourceAsStream(modelPath);

        Sl1Parser parser = new Sl1Parser(ips);

        try {
            // Only a ParseException gives a null result. A parsed tuple that is not a Model throws
            // an uncaught ClassCastException.
            model = (Model) parser.keyValueTuple();
        } catch (ParseException e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        }

        return model;

    }

    public Model instantiateModel(File file) {

        Model model = null;

        if (file.exists()) {
            try {
                byte[] encoded = Files.readAllBytes(file.toPath());
                // The file's bytes are decoded as UTF-8 and the parser reads the resulting string.
                String content = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(encoded)).toString();
                Sl1Parser slp = new Sl1Parser(content);
                model = (Model) slp.keyValueTuple();
            } catch (IOException e) {
                logger.error(e.getMessage());
                e.printStackTrace();
            } catch (ParseException e) {
                logger.debug("Could not parse model from file: " + file);
                e.printStackTrace();
            }
        } else {
            logger.debug("file doesn't exist: " + file);
        }

        return model;
    }

    /**
     * Check if the given class is the superclass of the second class.
     *
     * @param subclass   The second class to check.
     * @param superclass The first class to check.
     * @return true if first class is superclass of second class, false otherwise
     */
    public static boolean subClassOf(Class<?> subclass, Class<?> superclass) {

        // Steps up the superclass chain comparing by identity, so a class with a superclass
        // matches itself.
        while (subclass.getSuperclass() != null) {
            if (subclass == superclass) {
                return true;
            }
            subclass = subclass.getSuperclass();
        }

        return false;
    }

    public static Set<KVT> getConcreteSubclasses(Class type) {
        Set<String> frames = KVTFactory.getRegisteredFrames();

        // forFrame creates one KVT per registered frame name, and the matches are collected into a
        // set.
        Set<KVT> concreteSubclasses = frames.stream()
                .map(frame -> KVTFactory.forFrame(frame))
                .filter(kvt -> subClassOf(kvt.getClass(), type))
                .collect(Collectors.toSet());

        return concreteSubclasses;
    }

}
