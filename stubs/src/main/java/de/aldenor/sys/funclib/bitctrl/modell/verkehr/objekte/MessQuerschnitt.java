/*
 * Stand-in der Modellbibliothek: ein Messquerschnitt (typ.messQuerschnitt).
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Ein Messquerschnitt. */
public class MessQuerschnitt extends MessQuerschnittAllgemein implements StoerfallIndikator {

	/** @param objekt das Systemobjekt */
	public MessQuerschnitt(final SystemObject objekt) {
		super(objekt);
	}
}
