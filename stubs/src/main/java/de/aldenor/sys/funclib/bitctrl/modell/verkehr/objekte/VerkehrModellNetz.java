/*
 * Stand-in der Modellbibliothek: ein Verkehrsnetz (typ.verkehrsModellNetz), das die Staus, die
 * ihm angelegt und entfernt werden, seinen Listenern meldet.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ein Verkehrsnetz. */
public class VerkehrModellNetz extends SystemObjekt {

	private final List<StauListener> listener = new CopyOnWriteArrayList<>();

	/** @param objekt das Systemobjekt */
	public VerkehrModellNetz(final SystemObject objekt) {
		super(objekt);
	}

	/** @param neuerListener erhält jeden angelegten und entfernten Stau */
	public void addStauListener(final StauListener neuerListener) {
		listener.add(neuerListener);
	}

	/** @param stau der neue Stau des Netzes */
	public void stauAnlegen(final Stau stau) {
		for (final StauListener l : listener) {
			l.stauAngelegt(this, stau);
		}
	}

	/** @param stau der entfernte Stau des Netzes */
	public void stauEntfernen(final Stau stau) {
		for (final StauListener l : listener) {
			l.stauEntfernt(this, stau);
		}
	}
}
