/*
 * Stand-in der Modellbibliothek: die Eigenschaften einer Situation (atg.situationsEigenschaften),
 * im Stand-in wie ein Parameter unter asp.parameterSoll gehalten.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.ParameterDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Die Situationseigenschaften. */
public class KdSituationsEigenschaften extends ParameterDatensatz<KdSituationsEigenschaften.Daten> {

	/** @param objekt die Situation */
	public KdSituationsEigenschaften(final SystemObjekt objekt) {
		super(objekt, "atg.situationsEigenschaften");
	}

	@Override
	protected Daten erzeugeDatum(final Data daten) {
		return new Daten(daten);
	}

	/** Die Daten. */
	public static class Daten extends Datum {

		Daten(final Data daten) {
			super(daten);
		}

		/** @return die Länge in Metern */
		public double getLaenge() {
			return getDaten().getScaledValue("Länge").doubleValue();
		}

		/** @param wert die Länge in Metern */
		public void setLaenge(final double wert) {
			getDaten().getScaledValue("Länge").set(wert);
		}
	}
}
