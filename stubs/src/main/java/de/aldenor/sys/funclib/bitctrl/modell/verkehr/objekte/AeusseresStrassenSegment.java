/*
 * Stand-in der Modellbibliothek: ein äußeres Straßensegment (typ.äußeresStraßenSegment) mit dem
 * Konfigurationsattribut VonKnoten.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Ein äußeres Straßensegment zwischen zwei Knoten. */
public class AeusseresStrassenSegment extends StrassenSegment {

	/** @param objekt das Systemobjekt */
	public AeusseresStrassenSegment(final SystemObject objekt) {
		super(objekt);
	}

	/** @return der Knoten am Anfang oder <code>null</code> */
	public StrassenKnoten getVonKnoten() {
		return (StrassenKnoten) referenz("VonKnoten");
	}
}
