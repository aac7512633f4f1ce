/*
 * Stand-in für einen Aspekt des Datenverteilers (DaV), nur durch seine Pid bestimmt.
 */
package de.aldenor.dav.daf.main.config;

/** Ein Aspekt. */
public final class Aspect {

	private final String pid;

	Aspect(final String pid) {
		this.pid = pid;
	}

	@Override
	public String toString() {
		return pid;
	}
}
