/*
 * Stand-in der Modellbibliothek: ein Stau (typ.stau), ein dynamisches Objekt mit
 * Situationseigenschaften und Stauverlauf.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.KdSituationsEigenschaften;

/** Ein Stau. */
public class Stau extends SystemObjekt {

	/** @param objekt das Systemobjekt */
	public Stau(final SystemObject objekt) {
		super(objekt);
	}

	/** @return die Situationseigenschaften */
	public KdSituationsEigenschaften getSituationsEigenschaften() {
		return getParameterDatensatz(KdSituationsEigenschaften.class);
	}
}
