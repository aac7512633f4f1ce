/*
 * Stand-in der Modellbibliothek: das Ergebnis einer Baustellensimulation (atg.baustellenSimulation)
 * mit dem Feld BaustellenSimulation der Staus.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.sys.funclib.bitctrl.modell.Datensatz;
import de.aldenor.sys.funclib.bitctrl.modell.Datum;
import de.aldenor.sys.funclib.bitctrl.modell.OnlineDatensatz;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;

/** Ergebnis einer Baustellensimulation. */
public class OdBaustellenSimulation extends OnlineDatensatz<OdBaustellenSimulation.Daten> {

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

	/** @param objekt die Baustelle */
	public OdBaustellenSimulation(final SystemObjekt objekt) {
		super(objekt, "atg.baustellenSimulation");
	}

	@Override
	protected Daten erzeugeDatum(final Data daten) {
		return new Daten(daten);
	}

	/** Die Daten. */
	public static class Daten extends Datum {

		/** Ein Stau des Ergebnisses, Zeiten in Millisekunden, Länge in Metern. */
		public static class StauEintrag {

			private long startZeit;

			private long dauer;

			private long maxLaenge;

			private long maxLaengeZeit;

			private long verlustZeit;

			/** @param wert die Startzeit */
			public void setStartZeit(final long wert) {
				startZeit = wert;
			}

			/** @param wert die Dauer */
			public void setDauer(final long wert) {
				dauer = wert;
			}

			/** @param wert die maximale Länge */
			public void setMaxLaenge(final long wert) {
				maxLaenge = wert;
			}

			/** @param wert der Zeitpunkt der maximalen Länge */
			public void setMaxLaengeZeit(final long wert) {
				maxLaengeZeit = wert;
			}

			/** @param wert die Verlustzeit */
			public void setVerlustZeit(final long wert) {
				verlustZeit = wert;
			}
		}

		Daten(final Data daten) {
			super(daten);
		}

		/** @param erfolgreich ob die Simulation gelang */
		public void setSimulationErfolgreich(final boolean erfolgreich) {
			getDaten().getUnscaledValue("SimulationErfolgreich").setText(erfolgreich ? "Ja" : "Nein");
		}

		/** @param text der Auftraggeber */
		public void setAuftragGeber(final String text) {
			getDaten().getTextValue("Auftraggeber").setText(text == null ? "" : text);
		}

		/** @param text die Bemerkung */
		public void setBemerkung(final String text) {
			getDaten().getTextValue("Bemerkung").setText(text == null ? "" : text);
		}

		/** @param text die Fehlermeldung */
		public void setFehlerMeldung(final String text) {
			getDaten().getTextValue("Fehlermeldung").setText(text == null ? "" : text);
		}

		/** @param eintrag ein Stau, hinten an das Feld BaustellenSimulation angefügt */
		public void addSchritte(final StauEintrag eintrag) {
			final Data.Array feld = getDaten().getArray("BaustellenSimulation");
			feld.setLength(feld.getLength() + 1);
			final Data element = feld.getItem(feld.getLength() - 1);
			element.getTimeValue("StartZeit").setMillis(eintrag.startZeit);
			element.getTimeValue("Dauer").setMillis(eintrag.dauer);
			element.getScaledValue("MaxLänge").set(eintrag.maxLaenge);
			element.getTimeValue("MaxLängeZeit").setMillis(eintrag.maxLaengeZeit);
			element.getTimeValue("VerlustZeit").setMillis(eintrag.verlustZeit);
		}
	}
}
