/*
 * Stand-in für einen Ergebnisdatensatz des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Ein Datensatz mit Objekt, Beschreibung und Zeit; ohne Daten, wenn keine vorliegen. */
public final class ResultData {

	private final SystemObject objekt;

	private final DataDescription beschreibung;

	private final Data daten;

	/**
	 * @param objekt das Objekt
	 * @param beschreibung die Datenbeschreibung
	 * @param zeit der Zeitstempel (der Stand-in hält ihn nicht)
	 * @param daten die Daten oder <code>null</code>
	 */
	public ResultData(final SystemObject objekt, final DataDescription beschreibung, final long zeit,
			final Data daten) {
		this.objekt = objekt;
		this.beschreibung = beschreibung;
		this.daten = daten;
	}

	/** @return das Objekt */
	public SystemObject getObject() {
		return objekt;
	}

	/** @return die Datenbeschreibung */
	public DataDescription getDataDescription() {
		return beschreibung;
	}

	/** @return die Daten oder <code>null</code> */
	public Data getData() {
		return daten;
	}

	/** In der Syntax der Konfigurationsdatei, so dass eine Ausgabe wieder eingegeben werden kann. */
	@Override
	public String toString() {
		return "daten " + objekt.getPid() + " " + beschreibung + (daten == null ? "" : daten.toString());
	}
}
