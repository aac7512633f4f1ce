/*
 * Stand-in der Modellbibliothek: ein inneres Straßensegment (typ.inneresStraßenSegment) mit den
 * Konfigurationsattributen VonSegment und NachSegment.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Ein inneres Straßensegment in einem Knoten. */
public class InneresStrassenSegment extends StrassenSegment {

	/** @param objekt das Systemobjekt */
	public InneresStrassenSegment(final SystemObject objekt) {
		super(objekt);
	}

	/** @return das Segment, von dem es kommt, oder <code>null</code> */
	public StrassenSegment getVonSegment() {
		return (StrassenSegment) referenz("VonSegment");
	}

	/** @return das Segment, in das es führt, oder <code>null</code> */
	public StrassenSegment getNachSegment() {
		return (StrassenSegment) referenz("NachSegment");
	}
}
