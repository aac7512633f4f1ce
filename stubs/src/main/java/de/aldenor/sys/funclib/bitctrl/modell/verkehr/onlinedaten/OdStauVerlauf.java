/*
 * Stand-in der Modellbibliothek: der prognostizierte Verlauf eines Staus (atg.stauVerlauf).
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.sys.funclib.bitctrl.modell.Datensatz;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.OnlineDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Der Stauverlauf. */
public class OdStauVerlauf extends OnlineDatensatz<OdStauVerlauf.Daten> {

	/** Die Aspekte. */
	public enum Aspekte {
		/** Prognose */
		PrognoseNormal("asp.prognoseNormal");

		private final String pid;

		Aspekte(final String pid) {
			this.pid = pid;
		}

		/** @return der Aspekt */
		public Aspect getAspekt() {
			return Datensatz.aspekt(pid);
		}
	}

	/** @param objekt der Stau */
	public OdStauVerlauf(final SystemObjekt objekt) {
		super(objekt, "atg.stauVerlauf");
	}

	@Override
	protected Daten erzeugeDatum(final Data daten) {
		return new Daten(daten);
	}

	/** Die Daten: Länge in Metern, Zeit in Millisekunden, Geschwindigkeit in km/h. */
	public static class Daten extends Datum {

		Daten(final Data daten) {
			super(daten);
		}

		/** @return die maximale Länge */
		public long getMaxLaenge() {
			return getDaten().getScaledValue("MaxLänge").longValue();
		}

		/** @param wert die maximale Länge */
		public void setMaxLaenge(final long wert) {
			getDaten().getScaledValue("MaxLänge").set(wert);
		}

		/** @return die maximale Verlustzeit */
		public long getMaxVerlustzeit() {
			return getDaten().getTimeValue("MaxVerlustZeit").getMillis();
		}

		/** @param wert die maximale Verlustzeit */
		public void setMaxVerlustzeit(final long wert) {
			getDaten().getTimeValue("MaxVerlustZeit").setMillis(wert);
		}

		/** @return die aktuelle Geschwindigkeit */
		public long getAktuelleGeschwindigkeit() {
			return getDaten().getScaledValue("AktuelleGeschwindigkeit").longValue();
		}

		/** @param wert die aktuelle Geschwindigkeit */
		public void setAktuelleGeschwindigkeit(final long wert) {
			getDaten().getScaledValue("AktuelleGeschwindigkeit").set(wert);
		}
	}
}
