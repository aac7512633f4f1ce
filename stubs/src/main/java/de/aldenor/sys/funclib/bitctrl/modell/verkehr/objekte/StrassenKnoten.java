/*
 * Stand-in der Modellbibliothek: ein Straßenknoten (typ.straßenKnoten) mit dem
 * Konfigurationsattribut InnereSegmente[i].
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

import java.util.List;

/** Ein Straßenknoten. */
public class StrassenKnoten extends SystemObjekt {

	/** @param objekt das Systemobjekt */
	public StrassenKnoten(final SystemObject objekt) {
		super(objekt);
	}

	/** @return die inneren Segmente des Knotens */
	public List<InneresStrassenSegment> getInnereSegmente() {
		return referenzen("InnereSegmente", InneresStrassenSegment.class);
	}
}
