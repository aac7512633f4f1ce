/*
 * Stand-in der Modellbibliothek: ein Online-Datensatz mit mehreren Aspekten.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

/**
 * Ein Online-Datensatz.
 *
 * @param <T> die Klasse seiner Daten
 */
public abstract class OnlineDatensatz<T extends Datum> extends Datensatz<T> {

	/** @param objekt das Modellobjekt @param atgPid die Pid der Attributgruppe */
	protected OnlineDatensatz(final SystemObjekt objekt, final String atgPid) {
		super(objekt, atgPid);
	}
}
