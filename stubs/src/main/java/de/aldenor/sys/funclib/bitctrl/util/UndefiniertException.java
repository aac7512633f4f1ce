/*
 * Stand-in für die Ausnahme fehlender oder undefinierter Daten.
 */
package de.aldenor.sys.funclib.bitctrl.util;

/** Benötigte Daten sind nicht definiert. */
public class UndefiniertException extends Exception {

	private static final long serialVersionUID = 1L;

	/** @param text die Meldung */
	public UndefiniertException(final String text) {
		super(text);
	}
}
