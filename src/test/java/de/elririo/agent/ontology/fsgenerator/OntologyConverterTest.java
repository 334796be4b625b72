/*
 * Builds a small ontology drawing in memory, with a package text, three concept texts whose lines
 * after the first list slots, and one connection from the car concept to the vehicle concept. It
 * writes the drawing as a shadow net file and runs the converter on it. It then compiles the
 * generated sources with the system Java compiler and loads them through a fresh class loader.
 * Finally it checks the class hierarchy, the frame registration and SL parsing against the
 * generated classes.
 */
package de.elririo.agent.ontology.fsgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.figures.TextFigure;

import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.ShadowTranslator;
import de.elririo.shadow.DefaultShadowNetLoader;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Properties;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An ontology net, written as its shadow net the way RMTHelper.generateTool does, becomes KVT
 * classes and an ontology class that compile, register and parse.
 */
public class OntologyConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Gives each text a 60 by 20 display box at (x, y). For example, car spans (0,100) to
	 * (60,120), so the connector point (10,110) used below falls inside it.
	 */
	private static TextFigure text(String s, int x, int y) {
		TextFigure t = new TextFigure(s);
		t.displayBox(new java.awt.Point(x, y), new java.awt.Point(x + 60, y + 20));
		return t;
	}

	@Test
	public void ontologyNetBecomesRegisteredKvtClasses() throws Exception {
		CPNDrawing net = new CPNDrawing();
		net.setName("Garage");
		TextFigure vehicle = text("vehicle\nwheels : Integer\nparts : sequence of part", 0, 0);
		TextFigure car = text("car\nbrand : String", 0, 100);
		net.add(text("package gen.garage", 200, 0));
		net.add(vehicle);
		net.add(car);
		net.add(text("part\nname : String", 200, 100));
		// The connection starts at car and ends at vehicle, and the assertions below expect Car to
		// extend an abstract Vehicle.
		LineConnection isA = new LineConnection();
		isA.connectStart(car.connectorAt(10, 110));
		isA.connectEnd(vehicle.connectorAt(10, 10));
		net.add(isA);
		File netDir = tmp.newFolder("ontology");
		// The file name Garage.sns matches the name "Garage" that the converter asks the loader
		// for, and the loader looks in netDir through the netPath property.
		ShadowTranslator.writeShadows(null, false, new CPNDrawing[] {net}, new File[] {new File(netDir, "Garage.sns")});

		Properties props = new Properties();
		props.setProperty("de.elririo.netPath", netDir.getPath());
		File src = tmp.newFolder("gensrc");
		// "Missing" has no net file, yet the call returns normally and the Garage output is
		// complete.
		new OntologyConverter(new Properties()).convertOntology(new DefaultShadowNetLoader(props), src, Arrays.asList("Garage", "Missing"));

		File pkg = new File(src, "gen/garage");
		// One file is made per concept with its name capitalised, plus the net name followed by
		// Ontology. The package text gen.garage becomes the directory gen/garage.
		assertEquals(Arrays.asList("Car.java", "GarageOntology.java", "Part.java", "Vehicle.java"), Arrays.asList(pkg.list()).stream().sorted().toList());
		File classes = tmp.newFolder("classes");
		String[] files = {"Car", "GarageOntology", "Part", "Vehicle"};
		// The four fixed slots hold the test JVM's class path, so the generated code compiles
		// against the same runtime, and the output directory. The source paths follow them.
		String[] args = new String[files.length + 4];
		args[0] = "-cp";
		args[1] = System.getProperty("java.class.path");
		args[2] = "-d";
		args[3] = classes.getPath();
		for (int i = 0; i < files.length; i++) {
			args[i + 4] = new File(pkg, files[i] + ".java").getPath();
		}
		// Passing null streams makes the compiler use standard in, out and err, and a result of 0
		// means success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		// With the test's loader as parent, the generated classes resolve KVTFactory and the
		// parser to the same classes this test calls.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
			Class<?> ontology = loader.loadClass("gen.garage.GarageOntology");
			// This is a static method invoked without a receiver. It must run before parsing so
			// that the frame names map to the generated classes.
			ontology.getMethod("registerClasses").invoke(null);
			Class<?> carClass = loader.loadClass("gen.garage.Car");
			assertEquals("gen.garage.Vehicle", carClass.getSuperclass().getName());
			assertTrue(java.lang.reflect.Modifier.isAbstract(carClass.getSuperclass().getModifiers()));
			// wheels and parts are slots inherited from vehicle, yet the result must be a Car
			// whose getWheels gives Integer 4.
			Object parsed = new Sl1Parser("(car :brand Tin :wheels 4 :parts (sequence (part :name door)))").keyValueTuple();
			assertEquals(carClass, parsed.getClass());
			assertEquals(4, carClass.getMethod("getWheels").invoke(parsed));
			assertEquals("Tin", carClass.getMethod("getBrand").invoke(parsed));
			assertTrue(KVTFactory.getRegisteredFrames().contains("part"));
		}
	}
}
