/*
 * Stand-in der Modellbibliothek: die Kurzzeitdaten eines Messquerschnitts
 * (atg.verkehrsDatenKurzZeitMq).
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.sys.funclib.bitctrl.modell.Datensatz;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.OnlineDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Die Kurzzeitdaten eines Messquerschnitts. */
public class OdVerkehrsDatenKurzZeitMq extends OnlineDatensatz<OdVerkehrsDatenKurzZeitMq.Daten> {

	/** Die Aspekte. */
	public enum Aspekte {
		/** Analysewerte */
		Analyse("asp.analyse");

		private final String pid;

		Aspekte(final String pid) {
			this.pid = pid;
		}

		/** @return der Aspekt */
		public Aspect getAspekt() {
			return Datensatz.aspekt(pid);
		}
	}

	/** @param objekt der Messquerschnitt */
	public OdVerkehrsDatenKurzZeitMq(final SystemObjekt objekt) {
		super(objekt, "atg.verkehrsDatenKurzZeitMq");
	}

	@Override
	protected Daten erzeugeDatum(final Data daten) {
		return new Daten(daten);
	}

	/** Die Daten. */
	public static class Daten extends Datum {

		/** Die Werte. */
		public enum Werte {
			/** Bemessungsverkehrsstärke */
			QB
		}

		Daten(final Data daten) {
			super(daten);
		}

		/** @param name der Name des Werts @param wert der Wert */
		public void setWert(final String name, final Double wert) {
			getDaten().getScaledValue(name).set(wert);
		}
	}
}
