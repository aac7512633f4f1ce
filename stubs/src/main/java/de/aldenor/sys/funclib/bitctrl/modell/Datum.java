/*
 * Stand-in der Modellbibliothek: ein Datum eines Datensatzes über einem DaV-Datensatz.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import de.aldenor.dav.daf.main.Data;

/** Ein Datum; gültig, wenn es Daten trägt. */
public abstract class Datum {

	private final Data daten;

	/** @param daten die Daten oder <code>null</code> */
	protected Datum(final Data daten) {
		this.daten = daten;
	}

	/** @return <code>true</code>, wenn Daten vorliegen */
	public boolean isValid() {
		return daten != null;
	}

	/** @return die Daten */
	protected Data getDaten() {
		return daten;
	}

	/** @return die Zahl oder <code>null</code>, wenn das Attribut keine Zahl trägt */
	protected Double zahl(final String attribut) {
		return daten.getScaledValue(attribut).isState() ? null : daten.getScaledValue(attribut).doubleValue();
	}
}
