/*
 * Holds one ant target as its name, the target names it depends on, and whether it is internal.
 * The constructor turns a comma-separated dependency string into a list; a null string gives an
 * empty list.
 */
package de.elririo.pluginsbuilder;

import de.elririo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AntTask {

	private String targetName;

	private List<String> depends;

	private boolean internal;

	public AntTask(String targetName, String depends, boolean internal) {
		this.targetName = targetName;
		this.depends = new ArrayList<String>();
		if (depends != null) {
			// For example, "compile, jar" splits into "compile" and " jar". Empty entries are
			// skipped and the rest are trimmed, giving [compile, jar].
			String[] dependsOn = depends.split(",");
			if (dependsOn != null) {
				for (String depend : dependsOn) {
					if (StringUtil.isNullOrEmpty(depend)) {
						continue;
					}
					this.depends.add(StringUtil.trimToEmpty(depend));
				}
			}
		}
		this.internal = internal;
	}

	public List<String> getDepends() {
		return depends;
	}

	public String getTargetName() {
		return targetName;
	}

	public boolean isInternal() {
		return internal;
	}

}
