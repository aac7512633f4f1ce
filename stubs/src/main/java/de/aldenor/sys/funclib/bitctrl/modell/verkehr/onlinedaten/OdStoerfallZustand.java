/*
 * Stand-in der Modellbibliothek: der Störfallzustand eines Indikators (atg.störfallZustand).
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.sys.funclib.bitctrl.modell.Datensatz;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.OnlineDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.zustaende.StoerfallSituation;

/** Der Störfallzustand. */
public class OdStoerfallZustand extends OnlineDatensatz<OdStoerfallZustand.Daten> {

	/** Die Aspekte. */
	public enum Aspekte {
		/** Ergebnis des Fuzzy-Verfahrens */
		StoerfallVerfahrenFuzzy("asp.störfallVerfahrenFUZZY");

		private final String pid;

		Aspekte(final String pid) {
			this.pid = pid;
		}

		/** @return der Aspekt */
		public Aspect getAspekt() {
			return Datensatz.aspekt(pid);
		}
	}

	/** @param objekt der Indikator */
	public OdStoerfallZustand(final SystemObjekt objekt) {
		super(objekt, "atg.störfallZustand");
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

		/** @return die Situation */
		public StoerfallSituation getSituation() {
			return StoerfallSituation.valueOf(getDaten().getTextValue("Situation").getText());
		}

		/** @param situation die Situation */
		public void setSituation(final StoerfallSituation situation) {
			getDaten().getTextValue("Situation").setText(situation.name());
		}

		/** @param guete die Güte zwischen 0 und 1 */
		public void setGueteIndex(final double guete) {
			getDaten().getScaledValue("Güte").set(guete);
		}
	}
}
