/*
 * Stand-in für eine Attributgruppe des Datenverteilers (DaV), nur durch ihre Pid bestimmt.
 */
package de.aldenor.dav.daf.main.config;

/** Eine Attributgruppe. */
public final class AttributeGroup {

	private final String pid;

	AttributeGroup(final String pid) {
		this.pid = pid;
	}

	@Override
	public String toString() {
		return pid;
	}
}
