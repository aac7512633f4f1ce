/*
 * Stand-in für die Senderrolle des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

/** Rolle eines Senders: Quelle oder einfacher Sender. */
public final class SenderRole {

	private final boolean quelle;

	private SenderRole(final boolean quelle) {
		this.quelle = quelle;
	}

	/** @return die Rolle Quelle */
	public static SenderRole source() {
		return new SenderRole(true);
	}

	/** @return die Rolle Sender */
	public static SenderRole sender() {
		return new SenderRole(false);
	}

	/** @return <code>true</code> für eine Quelle */
	public boolean isSource() {
		return quelle;
	}
}
