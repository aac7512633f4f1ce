/*
 * Stand-in für die Empfänger-Schnittstelle des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

/** Ein Empfänger von Daten. */
public interface ClientReceiverInterface {

	/** @param ergebnisse die empfangenen Datensätze */
	void update(ResultData[] ergebnisse);
}
