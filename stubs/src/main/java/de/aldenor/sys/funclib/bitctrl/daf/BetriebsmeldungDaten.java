/*
 * Stand-in für die Angaben zu einer Betriebsmeldung: das Objekt, auf das sie sich bezieht.
 */
package de.aldenor.sys.funclib.bitctrl.daf;

import de.aldenor.dav.daf.main.config.SystemObject;

/** Bezugsobjekt einer Betriebsmeldung. */
public final class BetriebsmeldungDaten {

	private final SystemObject referenz;

	/** @param referenz das Bezugsobjekt */
	public BetriebsmeldungDaten(final SystemObject referenz) {
		this.referenz = referenz;
	}

	/** @return das Bezugsobjekt */
	public SystemObject getReferenz() {
		return referenz;
	}
}
