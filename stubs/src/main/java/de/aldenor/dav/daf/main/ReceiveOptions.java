/*
 * Stand-in für die Empfangsoptionen des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

/** Empfangsoptionen; der Stand-in kennt nur die normale. */
public final class ReceiveOptions {

	private ReceiveOptions() {
	}

	/** @return die normalen Empfangsoptionen */
	public static ReceiveOptions normal() {
		return new ReceiveOptions();
	}
}
