package de.aldenor.ibv.simbaustelle.parameter;

/**
 * Read access to the construction-site simulation parameters. Durations are returned in
 * milliseconds and lengths in meters. The two jam lengths work as a hysteresis: a jam starts only
 * above LängeStauBeginn and ends only below LängeStauAufhebung, so values between them keep the
 * current state.
 */
public interface IBssParameterObserver {

	/**
	 * Gibt den Prognosehorizont zurück
	 * @return der Prognosehorizont in Millisekunden
	 */
	public long getHorizont();

	/**
	 * Gibt das Aktualisierungsintervall zurück
	 * @return das Aktualisierungsintervall in Millisekunden
	 */
	public abstract long getAktualisierungsIntervall();

	/**
	 * Gibt die Prognoseschrittweite zurück
	 * @return die Prognoseschrittweite in Millisekunden
	 */
	public abstract long getPrognoseSchrittweite();

	/**
	 * Gibt den Faktor für die Kapazität zurück
	 * @return der Faktor
	 */
	public abstract double getFaktorQ0();

	/**
	 * Gibt die Fahrzeueglänge eines PKW's zurück
	 * @return die Fahrzeueglänge in Metern
	 */
	public abstract long getLaengePkw();

	/**
	 * Gibt die Staulänge zurück, bis zu der ein anwachsender Stau noch nicht beginnt und bei Erreichen/Überschreiten
	 * dieses Wertes einen Stau auslöst
	 * @return Staulänge in Metern
	 */
	public abstract long getLaengeStauBeginn();

	/**
	 * Gibt die Staulänge zurück, bis zu der ein auf 0 zurückgehender Stau noch nicht beendet und bei Erreichen/Unterschreiten
	 * als beendet festgelegt wird.
	 * @return Staulänge in Metern
	 */
	public abstract long getLaengeStauAufhebung();

	/**
	 * Fügt einen Listener für Parameteränderungen hinzu
	 * @param listener der Listener
	 */
	public void addParameterListener(IBssParameterListener listener );

	/**
	 * Entfernt einen Listener für Parameteränderungen wieder
	 * @param listener der Listener
	 */
	public void removeParameterListener(IBssParameterListener listener );
}
