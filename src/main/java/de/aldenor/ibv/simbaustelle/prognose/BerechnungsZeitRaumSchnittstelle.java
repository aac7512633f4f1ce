package de.aldenor.ibv.simbaustelle.prognose;

import java.util.List;

/**
 * isValid requires the end not to precede the start, and prognoseMoeglich additionally requires
 * the end to be after the start. The simulator checks isValid first and iterates getIntervalle
 * only when prognoseMoeglich holds.
 */
public interface BerechnungsZeitRaumSchnittstelle {


	/**
	 * Gibt den Endzeitpunkt für die Stau-Berechnung zurück
	 *
	 * @return Endzeitpunkt der Berechnung als UTC in Millisekunden
	 */
	public abstract long getEndeZeitpunkt();

	/**
	 * Gibt eine Liste aller Berechnungszeitpunkte zurück
	 *
	 * @return Liste der Berechnungszeitpunkte
	 */
	public abstract List<Long> getIntervalle();

	/**
	 * Gibt den Startzeitpunkt für die Stau-Berechnung zurück
	 *
	 * @return Startzeitpunkt der Berechnung als UTC in Millisekunden
	 */
	public abstract long getStartZeitpunkt();

	/**
	 * Prüft, ob der Berechnungszeitraum gültig ist
	 *
	 * @return true wenn der Zeitraum gültig ist, false sonst
	 */
	public abstract boolean isValid();

	/**
	 * Prüft ob eine Prognose möglich und zulässig ist
	 *
	 * @return true wenn Prognose möglich und zulässig ist, false sonst
	 */
	public abstract boolean prognoseMoeglich();

	/**
	 * Gibt die Schrittweite der Berechnung zurück
	 *
	 * @return Schrittweite in Millisekunden
	 */
	public abstract long getSchrittweiteInMsec();
}
