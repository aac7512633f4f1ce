/*
 * Stand-in der Modellbibliothek: ein Messquerschnitt allgemein.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Ein Messquerschnitt allgemein. */
public abstract class MessQuerschnittAllgemein extends SystemObjekt {

	/** @param objekt das Systemobjekt */
	protected MessQuerschnittAllgemein(final SystemObject objekt) {
		super(objekt);
	}
}
