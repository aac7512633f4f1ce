package de.aldenor.ibv.simbaustelle.prognose.mdm;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.ibv.simbaustelle.verwaltung.BssSchritt;

import java.util.List;

/**
 * Füllt einen Datensatz mit den detaillierten Ergebnissen der Baustellensimulation gemäß den Vorgaben des Datenmodells
 *
 *
 */
public final class MdmPrognoseDatenDetail {

	/** Der Datensatz, in dem die Daten gespeichert werden. */
	private Data data = null;

	/**
	 * Standardkonstruktor
	 *
	 * @param datenSatz der zu füllende Datensatz
	 */
	public MdmPrognoseDatenDetail(final Data datenSatz) {
		// Unlike the summary record, the default error text here is empty.
		data = datenSatz;
		setSimulationErfolgreich(false);
		setAuftragGeber(null);
		setBemerkung(null);
		setFehlerMeldung(null);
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
	 * Erzeugt im Datensatz einen Eintrag für jeden Simulationsschritt.
	 *
	 * @param schrittListe Liste von Simulationsschritten
	 */
	public void setSchrittListe(final List<BssSchritt> schrittListe) {
		final Data.Array array = data.getArray("BaustellenSimulationDetailliert");
		// The length is set to the list size first so getItem covers every index, and an empty
		// list leaves an empty array.
		array.setLength(schrittListe.size());
		int idx = 0;
		for (final BssSchritt schritt : schrittListe) {
			final Data eintrag = array.getItem(idx++);
			// Each step gives its time point and loss time in milliseconds, while length and
			// vehicle count go in as scaled values.
			eintrag.getTimeValue("ZeitPunkt").setMillis(schritt.getZeitPunkt());
			eintrag.getScaledValue("StauLänge").set(schritt.getLaenge());
			eintrag.getTimeValue("VerlustZeit").setMillis(schritt.getVerlustZeit());
			eintrag.getScaledValue("AnzahlFahrzeugeImStau").set(schritt.getAnzahlFahrzeugeImStau());
		}
	}

}
