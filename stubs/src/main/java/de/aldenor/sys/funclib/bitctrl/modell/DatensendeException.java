/*
 * Stand-in der Modellbibliothek: Das Senden eines Datensatzes ist fehlgeschlagen.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

/** Das Senden eines Datensatzes ist fehlgeschlagen. */
public class DatensendeException extends Exception {

	private static final long serialVersionUID = 1L;

	/** @param text die Meldung @param ursache die Ursache */
	public DatensendeException(final String text, final Throwable ursache) {
		super(text, ursache);
	}
}
