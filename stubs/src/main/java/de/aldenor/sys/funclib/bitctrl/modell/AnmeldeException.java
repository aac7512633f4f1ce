/*
 * Stand-in der Modellbibliothek: Die Anmeldung beim Datenverteiler ist fehlgeschlagen.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

/** Die Anmeldung beim Datenverteiler ist fehlgeschlagen. */
public class AnmeldeException extends Exception {

	private static final long serialVersionUID = 1L;

	/** @param text die Meldung @param ursache die Ursache */
	public AnmeldeException(final String text, final Throwable ursache) {
		super(text, ursache);
	}
}
