/*
 * Stand-in für den Typ einer Betriebsmeldung.
 */
package de.aldenor.sys.funclib.operatingMessage;

/** Typ einer Betriebsmeldung. */
public enum MessageType {
	/** Meldung aus der Anwendungsdomäne */
	APPLICATION_DOMAIN
}
