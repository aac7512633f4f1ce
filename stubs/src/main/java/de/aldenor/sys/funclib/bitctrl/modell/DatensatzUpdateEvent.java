/*
 * Stand-in der Modellbibliothek: Ereignis eines neuen Datensatzes.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import de.aldenor.dav.daf.main.config.Aspect;

import java.util.EventObject;

/** Ein neuer Datensatz für einen Aspekt. */
public class DatensatzUpdateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Aspect aspekt;

	private final transient Datum datum;

	/** @param datensatz die Quelle @param aspekt der Aspekt @param datum das neue Datum */
	public DatensatzUpdateEvent(final Datensatz<?> datensatz, final Aspect aspekt, final Datum datum) {
		super(datensatz);
		this.aspekt = aspekt;
		this.datum = datum;
	}

	/** @return der Aspekt */
	public Aspect getAspekt() {
		return aspekt;
	}

	/** @return das neue Datum */
	public Datum getDatum() {
		return datum;
	}
}
