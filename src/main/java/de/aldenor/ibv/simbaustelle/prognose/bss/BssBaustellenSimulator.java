/*
 * Runs the simulation for the construction site of one job and writes the outcome into an
 * OdBaustellenSimulation record. The constructor keeps the job's requester, remark and calculation
 * MQ. ermittleDaten checks whether the site may be simulated and builds a time span starting at
 * the current time. When a forecast is possible, it builds the inflowing traffic and passes both
 * to prognoseErstellen of the base class. Afterwards the status fields and one entry per
 * congestion object are written, also when the site was skipped or an UndefiniertException
 * occurred.
 */
package de.aldenor.ibv.simbaustelle.prognose.bss;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.prognose.BaustellenSimulator;
import de.aldenor.ibv.simbaustelle.prognose.BerechnungsZeitRaum;
import de.aldenor.ibv.simbaustelle.prognose.BerechnungsZeitRaumSchnittstelle;
import de.aldenor.ibv.simbaustelle.prognose.ZufliessenderVerkehr;
import de.aldenor.ibv.simbaustelle.prognose.ZufliessenderVerkehrSchnittstelle;
import de.aldenor.ibv.simbaustelle.simbaustelle.BssMessage;
import de.aldenor.ibv.simbaustelle.verwaltung.BssStau;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.sys.funclib.bitctrl.daf.BetriebsmeldungDaten;
import de.aldenor.sys.funclib.bitctrl.daf.LogTools;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdBaustellenSimulation;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.MessageFormat;

/**
 * Klasse für die Ermittlung der BSS-Daten für eine Baustelle
 *
 *
 */
public class BssBaustellenSimulator extends BaustellenSimulator {

	/** Der Logger für diese Klasse. */
	private static final Debug LOGGER = Debug.getLogger();

	/** der Auftraggeber für die Simulationsergebnisse. */
	private final String auftragGeber;

	/** eine Bemerkung zum Simulationsauftrag. */
	private final String bemerkung;

	/** Der MQ, der die Ganglinien des Baustellenzufahrten zur Verkehrsverteilung auf Auf- und Abfahrten umwandelt/verteilt. */
	private final MessQuerschnittAllgemein berechnungsMq;

	/**
	 * Konstruktor der Klasse
	 *
	 * @param auftrag der Simulationsauftrag
	 * @param parameter den  Zugriff auf die Konfigurations-Daten der Testumgebung
	 */
	public BssBaustellenSimulator(final SimulationsAuftrag auftrag, final IBssParameterObserver parameter) {
		super(auftrag, parameter);
		LOGGER.finer("Erzeuge BaustellenSimulator für Baustelle: " + auftrag.getBaustelle().getName());
		// Requester and remark are read once here, and ermittleDaten writes these stored values
		// rather than fresh ones from the job.
		this.auftragGeber = auftrag.getAuftragGeber();
		this.bemerkung = auftrag.getBemerkung();
		this.berechnungsMq = auftrag.getBerechnungsMq();
	}

	/** {@inheritDoc} */
	public final void ermittleDaten(final ClientDavInterface verbindung, final OdBaustellenSimulation.Daten datenSatz, final boolean manuell) {
		// Stays false unless a valid span is reached; a failed simulability check, an invalid span
		// or an UndefiniertException all leave it false.
		boolean simulationErfolgreich = false;
		String fehlerMeldung = null;
		//Prüfen, ob die Baustelle überhaupt für eine Simulation infrage kommt
		if (this.getBaustelle().pruefeSimulierbarkeit(manuell)) {
			try {
				// The span is anchored at the moment of the call and depends on the manual flag;
				// building it may throw UndefiniertException, handled below.
				final BerechnungsZeitRaumSchnittstelle zeitRaum = new BerechnungsZeitRaum(System.currentTimeMillis(), getBaustelle(), getParameter(),
				                                                                          manuell);
				if (zeitRaum.isValid()) {
					// A valid span may still allow no forecast; then only a log entry and an error
					// text are produced and no traffic is built.
					if (zeitRaum.prognoseMoeglich()) {
						final ZufliessenderVerkehrSchnittstelle zufVerkehr = new ZufliessenderVerkehr(verbindung, this.getBaustelle(), berechnungsMq, zeitRaum);
						prognoseErstellen(zeitRaum, zufVerkehr);
					} else {
						LOGGER.info("Prognosestart- und -endzeit identisch");
						fehlerMeldung = "Prognosestart- und -endzeit identisch";
					}

					// Set for every valid span, including the no-forecast case above, so the
					// record can show success together with an error text.
					simulationErfolgreich = true;
					LOGGER.finer("Liste der Stauobjekte für " + getBaustelle().getName() + " ermittelt - Anzahl: "
							+ getStauListe().size());
				} else {
					fehlerMeldung = MessageFormat.format(BssMessage.WarningUngueltigerSimulationsZeitraum.getText(), getBaustelle(), zeitRaum);
					// Besides the text for the record, the warning is logged as an operating
					// message tied to the site's object.
					LogTools.log(LOGGER, new BetriebsmeldungDaten(getBaustelle().getObjekt()),
					             BssMessage.WarningUngueltigerSimulationsZeitraum, getBaustelle(), zeitRaum);
				}
			} catch (final UndefiniertException e) {
				// Covers any UndefiniertException from the span, the traffic or prognoseErstellen;
				// the exception text becomes part of the record's error message.
				fehlerMeldung = MessageFormat.format(BssMessage.WarningFehlendeSimulationsDaten.getText(), getBaustelle(), e.getMessage());
				LogTools.log(LOGGER, new BetriebsmeldungDaten(getBaustelle().getObjekt()),
				             BssMessage.WarningFehlendeSimulationsDaten, getBaustelle(), e.getMessage());
			}
		}

		// fehlerMeldung is still null here when no problem was found.
		datenSatz.setSimulationErfolgreich(simulationErfolgreich);
		datenSatz.setAuftragGeber(auftragGeber);
		datenSatz.setBemerkung(bemerkung);
		datenSatz.setFehlerMeldung(fehlerMeldung);

		// One StauEintrag per congestion object, in list order, with start, duration, maximum
		// length, its time and lost time copied unchanged.
		for (final BssStau stau : getStauListe()) {
			final OdBaustellenSimulation.Daten.StauEintrag eintrag = new OdBaustellenSimulation.Daten.StauEintrag();
			eintrag.setStartZeit(stau.getStartZeit());
			eintrag.setDauer(stau.getDauer());
			eintrag.setMaxLaenge(stau.getMaxLaenge());
			eintrag.setMaxLaengeZeit(stau.getMaxLaengeZeit());
			eintrag.setVerlustZeit(stau.getVerlustZeit());

			datenSatz.addSchritte(eintrag);
		}
	}

}
