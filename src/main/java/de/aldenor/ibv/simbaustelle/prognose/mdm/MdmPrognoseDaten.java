package de.aldenor.ibv.simbaustelle.prognose.mdm;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.ibv.simbaustelle.verwaltung.BssStau;

import java.util.List;

/**
 * Füllt einen Datensatz mit den Ergebnissen der Baustellensimulation gemäß den Vorgaben des Datenmodells
 *
 *
 */
public final class MdmPrognoseDaten {

	/** Der Datensatz, in dem die Daten gespeichert werden. */
	private Data data = null;

	/**
	 * Standardkonstruktor
	 *
	 * @param datenSatz der zu füllende Datensatz
	 */
	public MdmPrognoseDaten(final Data datenSatz) {
		// Defaults are written at once so every attribute holds a value. MdmBaustellenSimulator
		// overwrites all four, and a null error text there becomes an empty string.
		data = datenSatz;
		setSimulationErfolgreich(false);
		setAuftragGeber(null);
		setBemerkung(null);
		setFehlerMeldung("Simulation noch nicht implementiert");
	}

	/**
	 * Setzt das Flag, ob die Simulation erfolgreich durchgeführt wurde.
	 *
	 * @param simulationErfolgreich true, wenn die Simulation erfolgreich durchgeführt wurde, sonst false
	 */
	public void setSimulationErfolgreich(final boolean simulationErfolgreich) {
		if (simulationErfolgreich) {
			// The flag is written through its text state "Ja" or "Nein".
			data.getUnscaledValue("SimulationErfolgreich").setText("Ja");
		} else {
			data.getUnscaledValue("SimulationErfolgreich").setText("Nein");
		}
	}

	/**
	 * Setzt den Auftraggeber für die Simulationsergebnisse.
	 *
	 * @param auftragGeber der Auftraggeber für die Simulationsergebnisse.
	 */
	public void setAuftragGeber(final String auftragGeber) {
		// Null is written as an empty string, so the text attribute never stays unset. Bemerkung
		// and Fehlermeldung follow the same rule.
		if (auftragGeber == null) {
			data.getTextValue("Auftraggeber").setText("");
		} else {
			data.getTextValue("Auftraggeber").setText(auftragGeber);
		}
	}

	/**
	 * Setzt eine Bemerkung zum Simulationsauftrag.
	 *
	 * @param bemerkung eine Bemerkung zum Simulationsauftrag.
	 */
	public void setBemerkung(final String bemerkung) {
		if (bemerkung == null) {
			data.getTextValue("Bemerkung").setText("");
		} else {
			data.getTextValue("Bemerkung").setText(bemerkung);
		}
	}

	/**
	 * Setzt eine Fehlermeldung zum Simulationsauftrag.
	 *
	 * @param fehlerMeldung eine Fehlermeldung zum Simulationsauftrag.
	 */
	public void setFehlerMeldung(final String fehlerMeldung) {
		if (fehlerMeldung == null) {
			data.getTextValue("Fehlermeldung").setText("");
		} else {
			data.getTextValue("Fehlermeldung").setText(fehlerMeldung);
		}
	}

	/**
	 * Erzeugt im Datensatz einen Eintrag für jedes Stauobjekt
	 *
	 * @param stauListe die Liste von Stauobjekten
	 */
	public void setStauListe(final List<BssStau> stauListe) {
		final Data.Array array = data.getArray("BaustellenSimulation");
		// The length is set to the list size first so getItem covers every index, and items from
		// an earlier fill beyond that size are dropped.
		array.setLength(stauListe.size());
		int idx = 0;
		for (final BssStau stau : stauListe) {
			final Data eintrag = array.getItem(idx++);
			// Time attributes take milliseconds directly from the jam object.
			eintrag.getTimeValue("StartZeit").setMillis(stau.getStartZeit());
			eintrag.getTimeValue("Dauer").setMillis(stau.getDauer());
			eintrag.getScaledValue("MaxLänge").set(stau.getMaxLaenge());
			eintrag.getTimeValue("MaxLängeZeit").setMillis(stau.getMaxLaengeZeit());
			eintrag.getTimeValue("VerlustZeit").setMillis(stau.getVerlustZeit());
		}
	}

}
