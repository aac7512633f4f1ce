/*
 * Stand-in der Modellbibliothek: ein Parameterdatensatz, gesendet und gelesen unter
 * asp.parameterSoll.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

/**
 * Ein Parameterdatensatz.
 *
 * @param <T> die Klasse seiner Daten
 */
public abstract class ParameterDatensatz<T extends Datum> extends Datensatz<T> {

	private static final String ASPEKT = "asp.parameterSoll";

	/** @param objekt das Modellobjekt @param atgPid die Pid der Attributgruppe */
	protected ParameterDatensatz(final SystemObjekt objekt, final String atgPid) {
		super(objekt, atgPid);
	}

	/** Meldet als Sender an. */
	public void anmeldenSender() throws AnmeldeException {
		anmeldenSender(aspekt(ASPEKT));
	}

	/** Meldet als Sender ab. */
	public void abmeldenSender() {
		abmeldenSender(aspekt(ASPEKT));
	}

	/** @param datum das zu sendende Datum */
	public void sendeDaten(final T datum) throws DatensendeException {
		sendeDaten(aspekt(ASPEKT), datum);
	}

	/** @return das aktuelle Datum oder <code>null</code> */
	public T getDatum() {
		return getDatum(aspekt(ASPEKT));
	}

	/** @return wie {@link #getDatum()} */
	public T abrufenDatum() {
		return getDatum();
	}

	/** @param listener erhält jedes neue Datum */
	public void addUpdateListener(final DatensatzUpdateListener listener) {
		addUpdateListener(aspekt(ASPEKT), listener);
	}

	/** @param listener der Listener */
	public void removeUpdateListener(final DatensatzUpdateListener listener) {
		removeUpdateListener(aspekt(ASPEKT), listener);
	}
}
