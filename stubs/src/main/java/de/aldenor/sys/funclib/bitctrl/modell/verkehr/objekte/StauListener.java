/*
 * Stand-in der Modellbibliothek: wird über angelegte und entfernte Staus eines Netzes informiert.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import java.util.EventListener;

/** Listener für Staus eines Netzes. */
public interface StauListener extends EventListener {

	/** @param netz das Netz @param stau der neue Stau */
	void stauAngelegt(VerkehrModellNetz netz, Stau stau);

	/** @param netz das Netz @param stau der entfernte Stau */
	void stauEntfernt(VerkehrModellNetz netz, Stau stau);
}
