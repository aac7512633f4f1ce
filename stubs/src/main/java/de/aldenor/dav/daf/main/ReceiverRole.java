/*
 * Stand-in für die Empfängerrolle des Datenverteilers (DaV). Empfänger und Senken erhalten im
 * Stand-in dieselben Datensätze.
 */
package de.aldenor.dav.daf.main;

/** Rolle eines Empfängers: Empfänger oder Senke. */
public final class ReceiverRole {

	private ReceiverRole() {
	}

	/** @return die Rolle Empfänger */
	public static ReceiverRole receiver() {
		return new ReceiverRole();
	}

	/** @return die Rolle Senke */
	public static ReceiverRole drain() {
		return new ReceiverRole();
	}
}
