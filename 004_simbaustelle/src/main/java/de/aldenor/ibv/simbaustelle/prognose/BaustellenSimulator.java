package de.aldenor.ibv.simbaustelle.prognose;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.simbaustelle.BssMessage;
import de.aldenor.ibv.simbaustelle.verwaltung.BaustellenSchnittstelle;
import de.aldenor.ibv.simbaustelle.verwaltung.BssStau;
import de.aldenor.sys.funclib.bitctrl.daf.BetriebsmeldungDaten;
import de.aldenor.sys.funclib.bitctrl.daf.LogTools;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdBaustellenSimulation;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Klasse zur Berechnung einer Baustellenprognose
 *
 */
public class BaustellenSimulator {

	/** zugehörige Debug-Logger-Instanz */
	private static final Debug LOGGER = Debug.getLogger();

	/** die Baustelle für die zu berechnen ist */
	private final BaustellenSchnittstelle baustelle;

	/** die zu benutztenden Parameter */
	private final IBssParameterObserver parameter;

	/** das Messquerschnittsobjekt für die Errechnung der Zuflussprognose */
	private final MessQuerschnittAllgemein berechnungsMq;

	/** Liste der ermittelten internen Stau-Objekte */
	private final List<BssStau> stauListe = new ArrayList<BssStau>();

	/** Simulationsaufraggeber */
	private final String auftragGeber;

	/** Simulationsbemerkung */
	private final String bemerkung;

	/**
	 * Standardkonstruktor
	 *
	 * @param baustelle die Baustelle für die zu berechnen ist
	 * @param auftragGeber der Auftraggeber der Simulation
	 * @param bemerkung Simulationsbemerkungen
	 * @param berechnungsMq das Messquerschnittsobjekt für die Errechnung der Zuflussprognose
	 * @param parameter Baustellensimulationsparameter
	 */
	public BaustellenSimulator(final BaustellenSchnittstelle baustelle, final String auftragGeber,
			final String bemerkung, final MessQuerschnittAllgemein berechnungsMq, final IBssParameterObserver parameter) {
		// baustelle is dereferenced here, so it must not be null.
		LOGGER.finer("Erzeuge BaustellenSimulator für Baustelle: " + baustelle.getName());
		this.baustelle = baustelle;
		this.parameter = parameter;
		this.auftragGeber = auftragGeber;
		this.bemerkung = bemerkung;
		this.berechnungsMq = berechnungsMq;
	}

	/**
	 * Erzeugt eine Prognose und ermittelt die Datenstruktur in der Form, wie sie von der Applikation benötigt wird.
	 *
	 * @param verbindung Referenz auf Datenverteier-Verbindung zum dynamischen Objektmodell
	 * @param datenSatz Datensatz, in den die Informationen über die Baustellensimulation geschrieben werden sollen.
	 * @param manuell <code>true</code> falls die Simulation auf Anforderung durchgeführt wird
	 */
	public final void ermittleDaten(final ClientDavInterface verbindung, final OdBaustellenSimulation.Daten datenSatz,
			final boolean manuell) {
		// This stays false when the site is not simulatable, the time range is invalid, or input
		// data is missing.
		boolean simulationErfolgreich = false;
		String fehlerMeldung = null;

		if (baustelle.pruefeSimulierbarkeit(manuell)) {

			try {

				// Zeitraum für Prognoseberechnung ermitteln
				BerechnungsZeitRaumSchnittstelle zeitRaum = new BerechnungsZeitRaum(System.currentTimeMillis(),
						baustelle, parameter, manuell);
				if (zeitRaum.isValid()) {
					stauListe.clear();

					if (zeitRaum.prognoseMoeglich()) {
						// Zufluss-Objekt erzeugen und initialisieren
						ZufliessenderVerkehrSchnittstelle zufVerkehr = new ZufliessenderVerkehr(verbindung, baustelle,
								berechnungsMq, zeitRaum);

						stauListe.addAll(prognoseErstellen(zeitRaum, zufVerkehr));
					} else {
						LOGGER.info("Prognosestart- und -endzeit identisch");
						fehlerMeldung = "Prognosestart- und -endzeit identisch";
					}

					// Identical start and end still count as success: the jam list stays empty and
					// the error message is set.
					simulationErfolgreich = true;
					LOGGER.finer("Liste der Stauobjekte für " + baustelle.getName() + " ermittelt - Anzahl: "
							+ stauListe.size());
				} else {
					// The enum constant's name is used as the MessageFormat pattern for the text
					// written to the data set.
					fehlerMeldung = MessageFormat.format(BssMessage.WarningUngueltigerSimulationsZeitraum.name(),
							baustelle, zeitRaum);
					LogTools.log(LOGGER, new BetriebsmeldungDaten(baustelle.getObjekt()),
							BssMessage.WarningUngueltigerSimulationsZeitraum, baustelle, zeitRaum);
				}
			} catch (UndefiniertException e) {
				fehlerMeldung = MessageFormat.format(BssMessage.WarningFehlendeSimulationsDaten.name(), baustelle,
						e.getMessage());
				LogTools.log(LOGGER, new BetriebsmeldungDaten(baustelle.getObjekt()),
						BssMessage.WarningFehlendeSimulationsDaten, baustelle, e.getMessage());
			}
		}
		// The result fields are always written, including when the site was not simulatable.
		datenSatz.setSimulationErfolgreich(simulationErfolgreich);
		datenSatz.setAuftragGeber(auftragGeber);
		datenSatz.setBemerkung(bemerkung);
		datenSatz.setFehlerMeldung(fehlerMeldung);

		for (BssStau stau : stauListe) {
			OdBaustellenSimulation.Daten.StauEintrag eintrag = new OdBaustellenSimulation.Daten.StauEintrag();
			eintrag.setStartZeit(stau.getStartZeit());
			eintrag.setDauer(stau.getDauer());
			eintrag.setMaxLaenge(stau.getMaxLaenge());
			eintrag.setMaxLaengeZeit(stau.getMaxLaengeZeit());
			eintrag.setVerlustZeit(stau.getVerlustZeit());
			datenSatz.addSchritte(eintrag);
		}
	}

	/**
	 * Erzeugt eine komplette Prognose.
	 *
	 * @param zeitRaum Referenz auf die Berechnungszeitraum-Instanz
	 * @param zufVerkehr Referenz auf die Instanz zur Ermittlung des zufließenden Verkehrs
	 * @return Liste der ermittelten internen Staudaten
	 * @throws UndefiniertException Falls benötigte Eingangsdaten für die Erzeugung der Prognose fehlen.
	 */
	final List<BssStau> prognoseErstellen(final BerechnungsZeitRaumSchnittstelle zeitRaum,
			final ZufliessenderVerkehrSchnittstelle zufVerkehr) throws UndefiniertException {

		List<BssStau> result = new ArrayList<BssStau>();
		long stBeginn = parameter.getLaengeStauBeginn();
		long stAufhebung = parameter.getLaengeStauAufhebung();
		long aktuelleLaenge = 0;
		long fzImStau = 0;
		BssStau aktuellerStau = null;
		// Inflow and capacity are in vehicles per hour, so the step is converted to hours: 900,000
		// ms gives 0.25 h.
		double schrittweite = parameter.getPrognoseSchrittweite() / (60 * 60 * 1000.0);

		LOGGER.finer(baustelle.getName() + ": Beginne Stauberechnung mit "
				+ " Parameter 'LängeStaubeginn': " + stBeginn + ", 'LängeStauAufhebung': " + stAufhebung
				+ ", 'Schrittweite': " + schrittweite);

		for (long zs : zeitRaum.getIntervalle()) {
			try {
				double zufluss = zufVerkehr.getFzg(zs);

				double restKapazitaet = baustelle.getDaten().getRestKapazitaet(zs);

				LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
					+ ": Zufluss: " + zufluss + ", Restkapazität: " + restKapazitaet);

				// Differenz von Zufluss und Restkapazität während der Intervallzeit errechnen
				double fzDiff = (zufluss - restKapazitaet) * schrittweite;

				// dieses diff-Fahrzeugzahl kann bei positivem Wert dann einen Stau bilden
				int fahrstreifenAnzahl = baustelle.anzahlFahrStreifen(aktuelleLaenge);
				long laengePkw = parameter.getLaengePkw();
				// Example: inflow 2000, capacity 1600, 0.25 h gives fzDiff 100 vehicles. With 2
				// lanes and 7 m per car, lDiff is 350 m. The cast truncates toward zero.
				long lDiff = (long)(fzDiff / fahrstreifenAnzahl * laengePkw);

				// A capacity surplus can shrink the jam but never make its length negative.
				aktuelleLaenge = Math.max(0, aktuelleLaenge + lDiff);

				// Anzahl Fzg im Stau erhöhen/verringern
				fzImStau = Math.max(0, fzImStau + (long)fzDiff);
				// Delay is the time the remaining capacity needs to clear the queued vehicles: 100
				// / 1600 h gives 225,000 ms.
				long verlustZeit = (long)((double)fzImStau / baustelle.getDaten().getRestKapazitaet(zs) * (60 * 60 * 1000));

				LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
						+ ": FzDiff: " + fzDiff + ", FzImStau: " + fzImStau + ", Verlustzeit: " + verlustZeit);

				// Different thresholds apply for ending and starting a jam. A length exactly equal
				// to a threshold neither starts nor ends one.
				if (aktuellerStau != null) {
					// ein Stau ist bereits aktiv
					if (aktuelleLaenge < stAufhebung) {
						// aktiver Stau ist beendet, da ermittelte Staulänge < als Parameterwert 'LängeStauAufhebung'
						LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
								+ ": Stau beenden: Länge (" + aktuelleLaenge + "m)"
								+ " < Parameter 'LängeStauAufhebung' (" + stAufhebung + "m)");
						// The step that ends the jam is not recorded as an update.
						aktuellerStau.beenden(zs);
						aktuellerStau = null;
					} else {
						// aktiver Stau wird aktualisiert
						LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
								+ ": Stau aktualisieren: Länge: " + aktuelleLaenge +", Verlustzeit: " + verlustZeit);
						aktuellerStau.aktualisieren(zs, aktuelleLaenge, verlustZeit);
					}
				} else {
					// es ist noch kein Stau aktiv
					if (aktuelleLaenge > stBeginn) {
						// Staulänge überschreitet den Parameterwert für Stauerzeugung
						LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
								+ ": neuen Stau erzeugen: Länge: " + aktuelleLaenge + ", Verlustzeit: " + verlustZeit);
						// The jam begins at the first step whose length exceeds LängeStauBeginn.
						aktuellerStau = new BssStau(zs, aktuelleLaenge, verlustZeit);
						result.add(aktuellerStau);
					} else {
						LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
								+ ": es wird kein Stau erzeugt, da ermittelte Staulänge (" + aktuelleLaenge + "m)"
								+ " < Parameter 'LängeStaubeginn' (" + stBeginn + "m)");
					}
				}
			} catch(UndefiniertException ex) {
				// wenn Lückenberechnung nicht zugelassen, Exception werfen
				if (!BaustellenSimulation.getInstance().isAllowGaps()) {
					throw ex;
				}
			}
		}
		// A jam still active after the last step is returned without beenden being called.
		return result;
	}

	/**
	 * This uses the default locale and time zone and only serves the log output.
	 */
	private String getBerechnungZeitText(long zeit) {
		return "Zeitpunkt: " + DateFormat.getDateTimeInstance().format(new Date(zeit));
	}
}
