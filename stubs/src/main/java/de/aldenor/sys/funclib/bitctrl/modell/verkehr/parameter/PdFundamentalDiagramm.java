/*
 * Stand-in der Modellbibliothek: der Parameter Fundamentaldiagramm (atg.fundamentalDiagramm) mit
 * Q0, K0, V0 und VFrei.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.ParameterDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Das Fundamentaldiagramm eines Messquerschnitts oder Teilsegments. */
public class PdFundamentalDiagramm extends ParameterDatensatz<PdFundamentalDiagramm.Daten> {

	/** @param objekt das Objekt */
	public PdFundamentalDiagramm(final SystemObjekt objekt) {
		super(objekt, "atg.fundamentalDiagramm");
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

		/** @return die maximale Verkehrsstärke in Fz/h oder <code>null</code> */
		public Double getQ0() {
			return zahl("Q0");
		}

		/** @param wert die maximale Verkehrsstärke in Fz/h */
		public void setQ0(final double wert) {
			getDaten().getScaledValue("Q0").set(wert);
		}

		/** @param wert die Dichte bei Q0 */
		public void setK0(final short wert) {
			getDaten().getScaledValue("K0").set(wert);
		}

		/** @param wert die Geschwindigkeit bei Q0 */
		public void setV0(final short wert) {
			getDaten().getScaledValue("V0").set(wert);
		}

		/** @param wert die freie Geschwindigkeit */
		public void setVFrei(final short wert) {
			getDaten().getScaledValue("VFrei").set(wert);
		}
	}
}
