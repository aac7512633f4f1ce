/*
 * Stand-in der Modellbibliothek: Ereignis eines neuen Datensatzes.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import java.util.EventObject;

/** Ein neuer Datensatz. */
public class DatensatzUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Datum datum;

	/** @param datensatz die Quelle @param datum das neue Datum */
	public DatensatzUpdateEvent(final Datensatz<?> datensatz, final Datum datum) {
		super(datensatz);
		this.datum = datum;
	}

	/** @return das neue Datum */
	public Datum getDatum() {
		return datum;
	}
}
