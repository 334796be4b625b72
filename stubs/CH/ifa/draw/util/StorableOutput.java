/* Stands in for the host's drawing editor: writes storables as a text token stream. */
package CH.ifa.draw.util;

import java.awt.Color;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes numbers, strings and storables as whitespace separated tokens. A
 * storable written twice is written the second time as a reference.
 */
public class StorableOutput {

	private final PrintWriter out;

	private final List<Storable> written = new ArrayList<Storable>();

	public StorableOutput(OutputStream stream) {
		out = new PrintWriter(new java.io.OutputStreamWriter(stream, StandardCharsets.UTF_8));
	}

	public void writeStorable(Storable s) {
		if (s == null) {
			out.print("NULL ");
			return;
		}
		for (int i = 0; i < written.size(); i++) {
			if (written.get(i) == s) {
				out.print("REF " + i + " ");
				return;
			}
		}
		written.add(s);
		out.print(s.getClass().getName() + " ");
		s.write(this);
		out.println();
	}

	public void writeInt(int i) {
		out.print(i + " ");
	}

	public void writeDouble(double d) {
		out.print(d + " ");
	}

	public void writeBoolean(boolean b) {
		writeInt(b ? 1 : 0);
	}

	public void writeColor(Color c) {
		writeInt(c.getRed());
		writeInt(c.getGreen());
		writeInt(c.getBlue());
		writeInt(c.getAlpha());
	}

	public void writeString(String s) {
		if (s == null) {
			out.print("NULL ");
			return;
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\n': b.append("\\n"); break;
			case '\t': b.append("\\t"); break;
			case '\r': b.append("\\r"); break;
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			default: b.append(c);
			}
		}
		out.print(b.append("\" "));
	}

	public void close() {
		out.close();
	}
}
