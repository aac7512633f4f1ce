/*
 * Stand-in der Modellbibliothek: Empfänger neuer Datensätze.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import java.util.EventListener;

/** Wird über jeden neuen Datensatz informiert. */
public interface DatensatzUpdateListener extends EventListener {

	/** @param e das Ereignis mit dem neuen Datum */
	void datensatzAktualisiert(DatensatzUpdateEvent e);
}
