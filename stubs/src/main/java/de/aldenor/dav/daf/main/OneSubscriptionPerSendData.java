/*
 * Stand-in für die Ausnahme des Datenverteilers (DaV) bei einer zweiten Quelle.
 */
package de.aldenor.dav.daf.main;

/** Für diese Daten ist schon eine Quelle angemeldet. */
public class OneSubscriptionPerSendData extends Exception {

	private static final long serialVersionUID = 1L;

	/** @param text die Meldung */
	public OneSubscriptionPerSendData(final String text) {
		super(text);
	}
}
