/*
 * Turns a role's channel definition file into Java source. Each non-blank line that does not start
 * with # is parsed into an ExchangeChannel. From these channels it writes an enum named after the
 * source file, implementing IRoleExchangeChannelSpecification with one constant per channel, and
 * one abstract listener class per channel. generateChannelSpecification runs parse, then
 * writeSpecification, then createChannelListener for each channel. Both outputs name the enum
 * constants through transformNameToConstant, so each listener's super call refers to a constant
 * the enum declares. Existing output files are deleted and rewritten.
 */
package de.elririo.agent.remoteDC2.generator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class RoleExchangeChannelSpecificationGenerator {
	private static Logger logger = Logger
			.getLogger(RoleExchangeChannelSpecificationGenerator.class);

	public static void generateChannelSpecification(File source,
			File destination, String packageName) throws FileNotFoundException,
			ParseException {
		List<ExchangeChannel> parsedChannels = parse(source);
		// The role name is the file name up to its first dot, e.g. "Buyer.channels" gives "Buyer",
		// which becomes the enum name and the imported class in every listener.
		String roleName = source.getName().substring(0,
				source.getName().indexOf("."));
		writeSpecification(roleName, parsedChannels, destination, packageName);
		for (ExchangeChannel exchangeChannel : parsedChannels) {
			createChannelListener(roleName, exchangeChannel, destination,
					packageName);
		}
	}



	private static void createChannelListener(String roleName,
			ExchangeChannel channel, File destination, String packageName) {
		// Listeners go into a "listeners" directory beside the destination file, e.g. destination
		// gen/pkg/Buyer.java and channel OrderPlaced give
		// gen/pkg/listeners/OrderPlacedListener.java.
		File listenerFileName = new File(destination.getParent()
				+ File.separator + "listeners" + File.separator
				+ channel.getChannelName() + "Listener.java");
		System.out.println("listenerFileName" + listenerFileName);
		if (listenerFileName.exists()) {
			listenerFileName.delete();
		}
		try {
			listenerFileName.getParentFile().mkdirs();
			listenerFileName.createNewFile();

			PrintStream outputStream = new PrintStream(new FileOutputStream(
					listenerFileName));
			outputStream.print("package ");
			outputStream.print(packageName + ".listeners");
			outputStream.println(";"); //first line
			outputStream.println();

			outputStream.println("import de.elririo.agent.remoteDC2.client.ChannelListener;");
			outputStream.print("import ");
			outputStream.print(packageName + "." + roleName);
			outputStream.println(";");
			outputStream.println();

			outputStream.print("public abstract class ");
			outputStream.print(channel.getChannelName());
			outputStream.println("Listener extends ChannelListener {");
			outputStream.print("  public ");
			outputStream.print(channel.getChannelName());
			outputStream.print("Listener");
			outputStream.println("(){");
			
			// The generated constructor passes the role enum constant for this channel, e.g.
			// Buyer.ORDER_PLACED.
			outputStream.print("    super(");
			outputStream.print(roleName);
			outputStream.print(".");
			outputStream.print(transformNameToConstant(channel.getChannelName()));
			outputStream.println(");");
			outputStream.println("}");
			
			outputStream.print("  public abstract ");
			outputStream.print(channel.getReturnType());
			outputStream.print(" ");
            // The abstract handler method is the channel name with its first character lowercased,
            // e.g. "OrderPlaced" becomes orderPlaced.
            outputStream.print(String.valueOf(channel.getChannelName().charAt(0)).toLowerCase());
            outputStream.print(channel.getChannelName().substring(1));
			outputStream.print("(");
			// A null, empty or literal "null" type produces a method with no parameter.
			if (channel.getType() != null && !channel.getType().equals("") && !channel.getType().equals("null")) {
				outputStream.print(channel.getType());
				outputStream.print(" param");				
			}
			outputStream.println(");");
			
			outputStream.println("}");
			outputStream.close();
		} catch (IOException e) {
			logger.error("RoleExchangeChannelSpecificationGenerator.createChannelListener",e);
		}
	}

	private static void writeSpecification(String roleName,
			List<ExchangeChannel> channels, File file, String packageName) {

		if (file.exists()) {
			file.delete();
		}
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();

			PrintStream outputStream = new PrintStream(new FileOutputStream(
					file));
			outputStream.print("package ");
			outputStream.print(packageName);
			outputStream.println(";"); //first line
			outputStream.println();
			outputStream.println("import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;");
			outputStream.println("import java.io.Serializable;");
			outputStream.print("public enum ");
			outputStream.print(roleName);
			outputStream.println(" implements IRoleExchangeChannelSpecification {");
			for (Iterator<ExchangeChannel> iterator = channels.iterator(); iterator
					.hasNext();) {
				ExchangeChannel exchangeChannel = iterator.next();			
				outputStream.print(transformNameToConstant(exchangeChannel.getChannelName()));
				outputStream.print("(");
				outputStream.print("\"");
				outputStream.print(exchangeChannel.getChannelName());
				outputStream.print("\",");
				// An empty or literal "null" type becomes a null Class argument, which the
				// generated isCompatible treats as a channel that carries only null. Any other
				// text is emitted as a class literal, e.g. "String" gives String.class.
				if (exchangeChannel.getType().equals("null") || exchangeChannel.getType().equals("")) {
					outputStream.print("null");
					outputStream.print(")");
				} else {
					outputStream.print(exchangeChannel.getType());
					outputStream.print(".class");
					outputStream.print(")");
				}
				// Constants are joined by commas and the last one ends with a semicolon, which the
				// enum needs before its fields.
				if (iterator.hasNext()) {
					outputStream.println(",");
				} else {
					outputStream.println(";");
				}
			}
			outputStream
					.println("  private final String channelName;");
			outputStream.println("  private Class<?> type;");
			outputStream.print("  ");
			outputStream.print(roleName);
			outputStream
					.println("(  String channelName, Class<?> type) {");
			outputStream.println("  this.channelName = channelName;");
			outputStream.println("        this.type = type;");
			outputStream.println("  }");

			outputStream.println("  public String toString() {");
			outputStream.println("    return channelName;");
			outputStream.println("  }");
			outputStream
			.println("  public boolean isCompatible(Serializable o) {");
			// In the generated check, a null item fits only a channel whose type is null.
			// Otherwise the item's runtime class must be assignable to the type, e.g. type Number
			// accepts an Integer.
			outputStream
			.println("    if ((o == null) && (type != null))");
			outputStream
			.println("        return false;");
			outputStream
			.println("    if (type == null) {;");
			outputStream
			.println("      return (o == null);");
			outputStream
			.println("    } else {");
			outputStream
			.println("      return (type.isAssignableFrom(o.getClass()));");
			outputStream.println("    }");
			outputStream.println("  }");
			outputStream.println("}");
			outputStream.close();
		} catch (FileNotFoundException e) {
			logger.error("RoleExchangeChannelSpecificationGenerator.writeSpecification 1", e);

		} catch (IOException e) {
			logger.error("RoleExchangeChannelSpecificationGenerator.writeSpecification 2",e);

		}
	}

	/**
	 * Expects lines of the form "returnType,ChannelName, Type". The type field keeps the rest of
	 * the line after the second comma, minus its first character, so a single space after that
	 * comma is assumed. For example, "void,OrderPlaced, String" gives return type void, name
	 * OrderPlaced and type String.
	 */
	private static List<ExchangeChannel> parse(File file)
			throws FileNotFoundException, ParseException {
		Scanner s = new Scanner(
				new BufferedReader(new FileReader((file)))).useDelimiter(Pattern.compile("\n"));
		LinkedList<ExchangeChannel> result = new LinkedList<ExchangeChannel>();
		while (s.hasNext()) {
			String currentLine = s.nextLine();
			// skip blank lines and comment lines
			if (currentLine.isEmpty() || currentLine.charAt(0) == '#') {
				continue;
			}
			Scanner l = new Scanner(currentLine).useDelimiter(",");
			ExchangeChannel channel = new ExchangeChannel();
			try{
				channel.setReturnType(l.next());
				channel.setChannelName(l.next());
				channel.setType(l.nextLine().substring(1));
			}catch (Exception e){
				logger.error("RoleExchangeChannelSpecificationGenerator.parse",e);
			}
			result.add(channel);

		}
		return result;
	}

	/**
	 * Converts camel case to upper snake case by putting an underscore before each uppercase
	 * letter and uppercasing every character, then dropping a leading underscore, e.g.
	 * "OrderPlaced" becomes "_ORDER_PLACED" and then "ORDER_PLACED".
	 */
	private static String transformNameToConstant(String string) {
		StringBuilder sb = new StringBuilder();
		for (char c : string.toCharArray()) {
			if (Character.isUpperCase(c)) {
				sb.append("_");
			}
			sb.append(Character.toUpperCase(c));
		}
		String result = new String(sb);
		if (result.charAt(0) == '_') {
			result = result.substring(1);
		}
		return result;
	}
}
