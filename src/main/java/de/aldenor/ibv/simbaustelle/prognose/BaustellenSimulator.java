package de.aldenor.ibv.simbaustelle.prognose;

import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.verwaltung.BaustellenSchnittstelle;
import de.aldenor.ibv.simbaustelle.verwaltung.BssSchritt;
import de.aldenor.ibv.simbaustelle.verwaltung.BssStau;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.DateFormat;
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

	/** Liste der ermittelten internen Stau-Objekte */
	private final List<BssStau> stauListe = new ArrayList<BssStau>();

	/** Liste der ermittelten Berechnungsschritte */
	private final List<BssSchritt> schrittListe = new ArrayList<BssSchritt>();

	/** der Simulationsauftrag */
	private final SimulationsAuftrag auftrag;

	/**
	 * Standardkonstruktor
	 *
	 * @param auftrag der Simulationsauftrag mit der Baustelle, für die zu berechnen ist
	 * @param parameter Baustellensimulationsparameter
	 */
	public BaustellenSimulator(final SimulationsAuftrag auftrag, final IBssParameterObserver parameter) {
		// The order is dereferenced here, so it must not be null.
		LOGGER.finer("Erzeuge BaustellenSimulator für Baustelle: " + auftrag.getBaustelle().getName());
		this.auftrag = auftrag;
		this.baustelle = auftrag.getBaustelle();
		this.parameter = parameter;
	}

	/**
	 * @return der Simulationsauftrag
	 */
	public final SimulationsAuftrag getAuftrag() {
		return auftrag;
	}

	/**
	 * @return die Baustelle, für die zu berechnen ist
	 */
	public final BaustellenSchnittstelle getBaustelle() {
		return baustelle;
	}

	/**
	 * @return die zu benutzenden Parameter
	 */
	public final IBssParameterObserver getParameter() {
		return parameter;
	}

	/**
	 * @return die Liste der von {@link #prognoseErstellen} ermittelten Staus
	 */
	public final List<BssStau> getStauListe() {
		return stauListe;
	}

	/**
	 * @return die Liste der von {@link #prognoseErstellen} berechneten Schritte
	 */
	public final List<BssSchritt> getSchrittListe() {
		return schrittListe;
	}

	/**
	 * Erzeugt eine komplette Prognose.
	 *
	 * @param zeitRaum Referenz auf die Berechnungszeitraum-Instanz
	 * @param zufVerkehr Referenz auf die Instanz zur Ermittlung des zufließenden Verkehrs
	 * @return Liste der ermittelten internen Staudaten, dieselbe wie {@link #getStauListe()}
	 * @throws UndefiniertException Falls benötigte Eingangsdaten für die Erzeugung der Prognose fehlen.
	 */
	protected final List<BssStau> prognoseErstellen(final BerechnungsZeitRaumSchnittstelle zeitRaum,
			final ZufliessenderVerkehrSchnittstelle zufVerkehr) throws UndefiniertException {

		stauListe.clear();
		schrittListe.clear();
		long stBeginn = parameter.getLaengeStauBeginn();
		long stAufhebung = parameter.getLaengeStauAufhebung();
		long aktuelleLaenge = 0;
		long fzImStau = 0;
		BssStau aktuellerStau = null;
		// Inflow and capacity are in vehicles per hour, so the step of the time range is converted
		// to hours: 900,000 ms gives 0.25 h.
		double schrittweite = zeitRaum.getSchrittweiteInMsec() / (60 * 60 * 1000.0);

		LOGGER.finer(baustelle.getName() + ": Beginne Stauberechnung mit "
				+ " Parameter 'LängeStaubeginn': " + stBeginn + ", 'LängeStauAufhebung': " + stAufhebung
				+ ", 'Schrittweite': " + schrittweite);

		for (long zs : zeitRaum.getIntervalle()) {
			try {
				double zufluss = zufVerkehr.getFzg(zs);

				// Die Restkapazität des Auftrags gilt vor der der Baustellendaten
				double restKapazitaet = auftrag.getRestKapazitaet() != null ? auftrag.getRestKapazitaet()
						: baustelle.getDaten().getRestKapazitaet(zs);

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
				long verlustZeit = (long)(fzImStau / restKapazitaet * (60 * 60 * 1000));
				schrittListe.add(new BssSchritt(zs, aktuelleLaenge, verlustZeit, fzImStau));

				LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
						+ ": FzDiff: " + fzDiff + ", FzImStau: " + fzImStau + ", Verlustzeit: " + verlustZeit);

				// Different thresholds apply for ending and starting a jam. A length that reaches
				// LängeStauAufhebung ends one; only a length above LängeStauBeginn starts one.
				if (aktuellerStau != null) {
					// ein Stau ist bereits aktiv
					if (aktuelleLaenge <= stAufhebung) {
						// aktiver Stau ist beendet, da ermittelte Staulänge <= als Parameterwert 'LängeStauAufhebung'
						LOGGER.finer(baustelle.getName() + ": " + getBerechnungZeitText(zs)
								+ ": Stau beenden: Länge (" + aktuelleLaenge + "m)"
								+ " <= Parameter 'LängeStauAufhebung' (" + stAufhebung + "m)");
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
						stauListe.add(aktuellerStau);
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
		return stauListe;
	}

	/**
	 * This uses the default locale and time zone and only serves the log output.
	 */
	private String getBerechnungZeitText(long zeit) {
		return "Zeitpunkt: " + DateFormat.getDateTimeInstance().format(new Date(zeit));
	}
}
