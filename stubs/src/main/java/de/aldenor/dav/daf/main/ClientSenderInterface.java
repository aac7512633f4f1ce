/*
 * Stand-in für die Sender-Schnittstelle des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Ein Sender von Daten. */
public interface ClientSenderInterface {

	/** Sendesteuerung: wird vom Stand-in nicht aufgerufen. */
	void dataRequest(SystemObject objekt, DataDescription beschreibung, byte zustand);

	/** @return ob der Sender Sendesteuerung wünscht */
	boolean isRequestSupported(SystemObject objekt, DataDescription beschreibung);
}
