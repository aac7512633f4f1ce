/*
 * Stand-in für die Klasse einer Betriebsmeldung.
 */
package de.aldenor.sys.funclib.operatingMessage;

/** Klasse einer Betriebsmeldung. */
public enum MessageGrade {
	/** Information */
	INFORMATION,
	/** Warnung */
	WARNING,
	/** Fehler */
	ERROR
}
