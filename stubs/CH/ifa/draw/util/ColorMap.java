/* Stands in for the host's drawing editor: colours by name. */
package CH.ifa.draw.util;

import java.awt.Color;
import java.lang.reflect.Field;

/**
 * Maps colour names (the java.awt.Color constants, "none", "#rrggbb") to
 * colours.
 */
public class ColorMap {

	/** The colour that stands for "do not paint". */
	public static final Color NONE = new Color(255, 199, 158, 0);

	public static Color color(String name) {
		if (name == null || name.equalsIgnoreCase("none") || name.equalsIgnoreCase("transparent")) {
			return NONE;
		}
		try {
			return Color.decode(name.trim());
		} catch (NumberFormatException e) {
			try {
				Field f = Color.class.getField(name.trim());
				return (Color) f.get(null);
			} catch (ReflectiveOperationException e2) {
				try {
					return (Color) Color.class.getField(name.trim().toLowerCase()).get(null);
				} catch (ReflectiveOperationException e3) {
					return Color.BLACK;
				}
			}
		}
	}

	public static boolean isTransparent(Color c) {
		return c == null || c.getAlpha() == 0;
	}
}
