/*
 * Stand-in für die Ausnahme des Datenverteilers (DaV) beim Senden ohne Anmeldung.
 */
package de.aldenor.dav.daf.main;

/** Für diese Daten ist kein Sender angemeldet. */
public class SendSubscriptionNotConfirmed extends Exception {

	private static final long serialVersionUID = 1L;

	/** @param text die Meldung */
	public SendSubscriptionNotConfirmed(final String text) {
		super(text);
	}
}
