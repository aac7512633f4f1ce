/*
 * Stand-in für den Versand von Betriebsmeldungen: jede Meldung wird auf der Standardausgabe
 * ausgegeben.
 */
package de.aldenor.sys.funclib.operatingMessage;

/** Versendet Betriebsmeldungen. */
public final class MessageSender {

	private static final MessageSender INSTANZ = new MessageSender();

	private MessageSender() {
	}

	/** @return die Instanz */
	public static MessageSender getInstance() {
		return INSTANZ;
	}

	/**
	 * Gibt eine Betriebsmeldung aus.
	 *
	 * @param typ der Typ
	 * @param klasse die Meldungsklasse
	 * @param text der Text
	 */
	public void sendMessage(final MessageType typ, final MessageGrade klasse, final String text) {
		System.out.println("Betriebsmeldung " + typ + " " + klasse + ": " + text);
	}
}
