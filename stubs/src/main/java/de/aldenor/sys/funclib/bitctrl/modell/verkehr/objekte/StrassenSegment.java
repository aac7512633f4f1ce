/*
 * Stand-in der Modellbibliothek: ein Straßensegment mit den Konfigurationsattributen Länge (m),
 * TeilSegmente[i] (Pids in Fahrtrichtung) und Straße.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

import java.util.List;

/** Ein Straßensegment. */
public abstract class StrassenSegment extends SystemObjekt {

	/** @param objekt das Systemobjekt */
	protected StrassenSegment(final SystemObject objekt) {
		super(objekt);
	}

	/** @return die Teilsegmente in Fahrtrichtung */
	public List<StrassenTeilSegment> getStrassenTeilSegmente() {
		return referenzen("TeilSegmente", StrassenTeilSegment.class);
	}

	/** @return die Länge in Metern */
	public double getLaenge() {
		return zahl("Länge");
	}

	/** @return die Straße oder <code>null</code> */
	public SystemObjekt getStrasse() {
		return referenz("Straße");
	}
}
