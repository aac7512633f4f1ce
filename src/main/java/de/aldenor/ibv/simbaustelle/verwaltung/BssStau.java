package de.aldenor.ibv.simbaustelle.verwaltung;

/**
 * Ein intern ermittelter Stau einer Baustellensimulation
 */
public class BssStau
{
	/** Startzeitpunkt des Staus */
	private final long startZeit;

	/** Zeitpunkt der letzten Aktualisierung */
	private long letzteZeit;

	/** Endzeitpunkt, <code>null</code> solange der Stau besteht */
	private Long endZeit;

	/** maximale Länge in Metern */
	private long maxLaenge;

	/** Zeitpunkt der maximalen Länge */
	private long maxLaengeZeit;

	/** maximale Verlustzeit in Millisekunden */
	private long verlustZeit;

	/**
	 * Erzeugt einen Stau
	 *
	 * @param zeitPunkt der Zeitpunkt des Staubeginns
	 * @param laenge die Länge in Metern
	 * @param verlustZeit die Verlustzeit in Millisekunden
	 */
	public BssStau(long zeitPunkt, long laenge, long verlustZeit)
	{
		this.startZeit = zeitPunkt;
		this.letzteZeit = zeitPunkt;
		this.maxLaenge = laenge;
		this.maxLaengeZeit = zeitPunkt;
		this.verlustZeit = verlustZeit;
	}

	/**
	 * Aktualisiert den Stau, behält die größte Länge mit ihrem Zeitpunkt und die größte Verlustzeit
	 *
	 * @param zeitPunkt der Zeitpunkt
	 * @param laenge die Länge in Metern
	 * @param neueVerlustZeit die Verlustzeit in Millisekunden
	 */
	public void aktualisieren(long zeitPunkt, long laenge, long neueVerlustZeit)
	{
		letzteZeit = zeitPunkt;
		if(laenge > maxLaenge){
			maxLaenge = laenge;
			maxLaengeZeit = zeitPunkt;
		}
		verlustZeit = Math.max(verlustZeit, neueVerlustZeit);
	}

	/**
	 * Beendet den Stau
	 *
	 * @param zeitPunkt der Endzeitpunkt
	 */
	public void beenden(long zeitPunkt)
	{
		endZeit = zeitPunkt;
	}

	/**
	 * @return Startzeitpunkt in Millisekunden
	 */
	public long getStartZeit()
	{
		return startZeit;
	}

	/**
	 * @return Dauer bis zum Ende, bei einem bestehenden Stau bis zur letzten Aktualisierung
	 */
	public long getDauer()
	{
		return (endZeit != null ? endZeit : letzteZeit) - startZeit;
	}

	/**
	 * @return maximale Länge in Metern
	 */
	public long getMaxLaenge()
	{
		return maxLaenge;
	}

	/**
	 * @return Zeitpunkt der maximalen Länge
	 */
	public long getMaxLaengeZeit()
	{
		return maxLaengeZeit;
	}

	/**
	 * @return maximale Verlustzeit in Millisekunden
	 */
	public long getVerlustZeit()
	{
		return verlustZeit;
	}
}
