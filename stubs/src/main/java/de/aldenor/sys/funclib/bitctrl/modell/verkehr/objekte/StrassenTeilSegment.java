/*
 * Stand-in der Modellbibliothek: ein Straßenteilsegment (typ.straßenTeilSegment) mit den
 * Konfigurationsattributen Länge (m) und AnzahlFahrStreifen.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Ein Straßenteilsegment. */
public class StrassenTeilSegment extends SystemObjekt implements StoerfallIndikator {

	/** @param objekt das Systemobjekt */
	public StrassenTeilSegment(final SystemObject objekt) {
		super(objekt);
	}

	/** @return die Länge in Metern */
	public double getLaenge() {
		return zahl("Länge");
	}

	/** @return die Anzahl der Fahrstreifen */
	public int getAnzahlFahrstreifen() {
		return (int) zahl("AnzahlFahrStreifen");
	}
}
