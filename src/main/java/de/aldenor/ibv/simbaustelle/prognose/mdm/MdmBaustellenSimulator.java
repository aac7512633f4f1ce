/*
 * Checks whether the job's site may be simulated, using the job's manual flag, and builds a
 * day-aligned time span from the job with MDMBerechnungsZeitRaum. When a forecast is possible, it
 * creates the inflowing traffic and calls prognoseErstellen of the base class. The outcome goes
 * into two Data records: MdmPrognoseDaten gets the status fields and the congestion list, and
 * MdmPrognoseDatenDetail gets the same status fields and the list of simulation steps. Both
 * wrappers are created first, so the records hold defaults before the simulation runs.
 */
package de.aldenor.ibv.simbaustelle.prognose.mdm;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.prognose.BaustellenSimulator;
import de.aldenor.ibv.simbaustelle.prognose.BerechnungsZeitRaumSchnittstelle;
import de.aldenor.ibv.simbaustelle.prognose.ZufliessenderVerkehr;
import de.aldenor.ibv.simbaustelle.prognose.ZufliessenderVerkehrSchnittstelle;
import de.aldenor.ibv.simbaustelle.simbaustelle.BssMessage;
import de.aldenor.ibv.simbaustelle.verwaltung.BaustellenSchnittstelle;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.sys.funclib.bitctrl.daf.BetriebsmeldungDaten;
import de.aldenor.sys.funclib.bitctrl.daf.LogTools;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.MessageFormat;

/**
 * Klasse für die Ermittlung der BSS-Daten für eine Baustelle
 *
 *
 */
public class MdmBaustellenSimulator extends BaustellenSimulator {

	/** Der Logger für diese Klasse. */
	private static final Debug LOGGER = Debug.getLogger();

	public MdmBaustellenSimulator(final SimulationsAuftrag auftrag, final IBssParameterObserver parameter) {
		super(auftrag, parameter);
	}

	/** {@inheritDoc} */
	public void ermittleDaten(final ClientDavInterface connection, final Data datenSatz, final Data datenSatzDetail) {
		// The wrappers write defaults at once: success "Nein", empty requester and remark, and a
		// preset error text in the summary record; all are overwritten below.
		final MdmPrognoseDaten daten = new MdmPrognoseDaten(datenSatz);
		final MdmPrognoseDatenDetail detailDaten = new MdmPrognoseDatenDetail(datenSatzDetail);
		boolean simulationErfolgreich = false;
		String fehlerMeldung = null;
		final BaustellenSchnittstelle baustelle = getBaustelle();
		//Prüfen, ob die Baustelle überhaupt für eine Simulation infrage kommt
		if (baustelle.pruefeSimulierbarkeit(getAuftrag().isManuell())) {
			try {
				// For this span isValid equals prognoseMoeglich, so a span without steps leads to
				// the invalid-span warning. Example: job and site on one day with no step set give
				// start 00:00, end 00:00 the next day, a one-hour step and 24 steps.
				final BerechnungsZeitRaumSchnittstelle zeitRaum = new MDMBerechnungsZeitRaum(getAuftrag());
				if (zeitRaum.isValid()) {
					if (zeitRaum.prognoseMoeglich()) {
						final ZufliessenderVerkehrSchnittstelle zufVerkehr = new ZufliessenderVerkehr(connection, baustelle,
						                                                                              getAuftrag().getBerechnungsMq(), zeitRaum);
						prognoseErstellen(zeitRaum, zufVerkehr);
					} else {
						LOGGER.info("Prognosestart- und -endzeit identisch");
						fehlerMeldung = "Prognosestart- und -endzeit identisch";
					}

					// Reached only for a valid span, which with MDMBerechnungsZeitRaum means a
					// forecast was made.
					simulationErfolgreich = true;
					LOGGER.finer("Liste der Stauobjekte für " + baustelle.getName() + " ermittelt - Anzahl: " + getStauListe().size());
				} else {
					fehlerMeldung = MessageFormat.format(BssMessage.WarningUngueltigerSimulationsZeitraum.getText(), baustelle, zeitRaum);
					LogTools.log(LOGGER, new BetriebsmeldungDaten(baustelle.getObjekt()),
					             BssMessage.WarningUngueltigerSimulationsZeitraum, baustelle, zeitRaum);
				}
			} catch (final UndefiniertException e) {
				fehlerMeldung = MessageFormat.format(BssMessage.WarningFehlendeSimulationsDaten.getText(), baustelle, e.getMessage());
				LogTools.log(LOGGER, new BetriebsmeldungDaten(baustelle.getObjekt()),
				             BssMessage.WarningFehlendeSimulationsDaten, baustelle, e.getMessage());
			}
		}

		// A null error message is written as empty text by both wrappers.
		daten.setSimulationErfolgreich(simulationErfolgreich);
		daten.setAuftragGeber(getAuftrag().getAuftragGeber());
		daten.setBemerkung(getAuftrag().getBemerkung());
		daten.setFehlerMeldung(fehlerMeldung);
		// Resizes the summary array to one entry per congestion object.
		daten.setStauListe(getStauListe());

		detailDaten.setSimulationErfolgreich(simulationErfolgreich);
		detailDaten.setAuftragGeber(getAuftrag().getAuftragGeber());
		detailDaten.setBemerkung(getAuftrag().getBemerkung());
		detailDaten.setFehlerMeldung(fehlerMeldung);
		// The detail array gets one entry per simulation step, sized to the step list.
		detailDaten.setSchrittListe(getSchrittListe());
	}

}
