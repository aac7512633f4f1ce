package de.aldenor.ibv.simbaustelle.verwaltung;

/**
 * Ein Berechnungsschritt einer Baustellensimulation
 */
public class BssSchritt
{
	/** Zeitpunkt des Schritts */
	private final long zeitPunkt;

	/** Staulänge in Metern */
	private final long laenge;

	/** Verlustzeit in Millisekunden */
	private final long verlustZeit;

	/** Anzahl der Fahrzeuge im Stau */
	private final long anzahlFahrzeugeImStau;

	/**
	 * Erzeugt einen Berechnungsschritt
	 *
	 * @param zeitPunkt Zeitpunkt des Schritts
	 * @param laenge Staulänge in Metern
	 * @param verlustZeit Verlustzeit in Millisekunden
	 * @param anzahlFahrzeugeImStau Anzahl der Fahrzeuge im Stau
	 */
	public BssSchritt(long zeitPunkt, long laenge, long verlustZeit, long anzahlFahrzeugeImStau)
	{
		this.zeitPunkt = zeitPunkt;
		this.laenge = laenge;
		this.verlustZeit = verlustZeit;
		this.anzahlFahrzeugeImStau = anzahlFahrzeugeImStau;
	}

	/**
	 * @return Zeitpunkt des Schritts
	 */
	public long getZeitPunkt()
	{
		return zeitPunkt;
	}

	/**
	 * @return Staulänge in Metern
	 */
	public long getLaenge()
	{
		return laenge;
	}

	/**
	 * @return Verlustzeit in Millisekunden
	 */
	public long getVerlustZeit()
	{
		return verlustZeit;
	}

	/**
	 * @return Anzahl der Fahrzeuge im Stau
	 */
	public long getAnzahlFahrzeugeImStau()
	{
		return anzahlFahrzeugeImStau;
	}
}
