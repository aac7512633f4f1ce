/*
 * Stand-in der Modellbibliothek: ein Objekt, für das Störfallzustände ermittelt werden.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte;

import de.aldenor.sys.funclib.bitctrl.modell.OnlineDatensatz;

/** Ein Störfallindikator. */
public interface StoerfallIndikator {

	/** @return der Online-Datensatz der Klasse */
	<T extends OnlineDatensatz<?>> T getOnlineDatensatz(Class<T> klasse);
}
