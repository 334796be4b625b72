/* Stands in for the host's drawing editor: reads the token stream StorableOutput writes. */
package CH.ifa.draw.util;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a {@link StorableOutput} wrote: storables are created with their
 * no-argument constructor and then read their own state.
 */
public class StorableInput {

	private final StreamTokenizer tokens;

	private final List<Storable> read = new ArrayList<Storable>();

	public StorableInput(InputStream stream) {
		this(new InputStreamReader(stream, StandardCharsets.UTF_8));
	}

	public StorableInput(Reader reader) {
		tokens = new StreamTokenizer(reader);
		tokens.resetSyntax();
		tokens.wordChars(33, 255);
		tokens.whitespaceChars(0, 32);
		tokens.quoteChar('"');
	}

	private String next() throws IOException {
		int t = tokens.nextToken();
		if (t == StreamTokenizer.TT_EOF) {
			throw new IOException("Unexpected end of storable input");
		}
		return tokens.sval;
	}

	public Storable readStorable() throws IOException {
		String token = next();
		if (tokens.ttype == StreamTokenizer.TT_WORD && "NULL".equals(token)) {
			return null;
		}
		if ("REF".equals(token)) {
			return read.get(readInt());
		}
		try {
			Class<?> c = Class.forName(token, true, Thread.currentThread().getContextClassLoader());
			Constructor<?> ctor = c.getDeclaredConstructor();
			ctor.setAccessible(true);
			Storable s = (Storable) ctor.newInstance();
			read.add(s);
			s.read(this);
			return s;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IOException("Cannot create storable " + token + ": " + e, e);
		}
	}

	public int readInt() throws IOException {
		String token = next();
		try {
			return Integer.parseInt(token);
		} catch (NumberFormatException e) {
			throw new IOException("Integer expected, found " + token);
		}
	}

	public double readDouble() throws IOException {
		String token = next();
		try {
			return Double.parseDouble(token);
		} catch (NumberFormatException e) {
			throw new IOException("Number expected, found " + token);
		}
	}

	public boolean readBoolean() throws IOException {
		return readInt() != 0;
	}

	public Color readColor() throws IOException {
		return new Color(readInt(), readInt(), readInt(), readInt());
	}

	public String readString() throws IOException {
		String token = next();
		if (tokens.ttype == '"') {
			return token;
		}
		if ("NULL".equals(token)) {
			return null;
		}
		throw new IOException("String expected, found " + token);
	}
}
