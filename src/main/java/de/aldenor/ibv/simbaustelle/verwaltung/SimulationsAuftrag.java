package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;

/**
 * Repr&auml;sentiert einen Simulationsauftrag. Jeder Auftrag besteht aus einem Auftraggeber, einer Bemerkung des
 * Auftraggebers und der Baustelle, die simuliert werden soll. Zus&auml;tzlich gibt es optionale Informationen:
 * <ul><li>ein Messquerschnitt, f&uuml;r den die Berechnung erfolgen soll</li>
 * <li>Start-/Endezeit</li>
 * <li>Restkapazit&auml;t</li>
 * <li>Schrittweite in Millisekunden</li></ul>
 */
public abstract class SimulationsAuftrag
{
	/** Simulierende Baustelle */
	private final BaustellenSchnittstelle baustelle;

	/** Name des Auftraggebers */
	private final String auftragGeber;

	/** Bemerkung, des Beauftragenden */
	private final String bemerkung;

	/** Messquerschnitt, f&uuml;r den die Berechnung erfolgen soll */
	private final MessQuerschnittAllgemein berechnungsMq;

	/** Eine spezifizierte Restkapazit&auml;t */
	private Long restKapazitaet;

	/** Schrittweite in Millisekunden (wenn spezifiziert) */
	private Long schrittWeiteInMsec;

	/** Endzeit */
	private long endZeit;

	/** Startzeit */
	private long startZeit;

	/**
	 * Erzeugt einen neuen Simulationsauftrag
	 *
	 * @param baustelle
	 *            simulierende Baustelle
	 * @param auftragGeber
	 *            Auftraggeber
	 * @param bemerkung
	 *            Kommentar des Auftraggebers
	 * @param berechnungsMq
	 *            Messquerschnitt, f&uuml;r den die Berechnung erfolgen soll, oder <code>null</code>
	 */
	public SimulationsAuftrag(BaustellenSchnittstelle baustelle, String auftragGeber, String bemerkung,
			MessQuerschnittAllgemein berechnungsMq)
	{
		// Arguments are stored without checks. berechnungsMq may be null and is passed on as null.
		this.baustelle = baustelle;
		this.auftragGeber = auftragGeber;
		this.bemerkung = bemerkung;
		this.berechnungsMq = berechnungsMq;
	}

	/**
	 * Getter, der die zugeh&ouml;rige Baustelle liefert
	 *
	 * @return Die zu simulierende Baustelle
	 */
	public BaustellenSchnittstelle getBaustelle()
	{
		return baustelle;
	}

	/**
	 * Getter, der die Bemerkung des Beauftragenden liefert
	 *
	 * @return <code>bemerkung</code>
	 */
	public String getBemerkung()
	{
		return bemerkung;
	}

	/**
	 * Getter, der den {@link MessQuerschnittAllgemein} liefert, f&uuml;r den die Berechnung erfolgen soll
	 *
	 * @return <code>berechnungsMq</code>
	 */
	public MessQuerschnittAllgemein getBerechnungsMq()
	{
		// May be null, in which case the order manager leaves the cross-section out of its
		// message.
		return berechnungsMq;
	}

	/**
	 * Getter, der den Namen des Auftraggebers liefert
	 *
	 * @return der Auftraggeber
	 */
	public String getAuftragGeber()
	{
		return auftragGeber;
	}

	/**
	 * Fragt ab, ob der Auftrag manuell erzeugt wurde
	 *
	 * @return <code>true</code>, wenn der Auftrag manuell erzeugt wurde
	 */
	public abstract boolean isManuell();

	/**
	 * @param startZeit the startZeit to set
	 */
	public void setStartZeit(long startZeit)
	{
		// Start and end are not checked against each other, and each stays 0 until set.
		this.startZeit = startZeit;
	}

	/**
	 * @return the startZeit
	 */
	public long getStartZeit()
	{
		return startZeit;
	}

	/**
	 * @param endZeit the endZeit to set
	 */
	public void setEndZeit(long endZeit)
	{
		this.endZeit = endZeit;
	}

	/**
	 * @return the endZeit
	 */
	public long getEndZeit()
	{
		return endZeit;
	}

	/**
	 * @param schrittWeiteInMsec the schrittWeiteInMsec to set
	 */
	public void setSchrittWeiteInMsec(Long schrittWeiteInMsec)
	{
		// null means no step width was given. The value is in milliseconds; the observer converts
		// it from minutes.
		this.schrittWeiteInMsec = schrittWeiteInMsec;
	}

	/**
	 * @return the schrittWeiteInMsec
	 */
	public Long getSchrittWeiteInMsec()
	{
		// May return null, so callers must check before unboxing.
		return schrittWeiteInMsec;
	}

	/**
	 * @param restKapazitaet the restKapazitaet to set
	 */
	public void setRestKapazitaet(Long restKapazitaet)
	{
		// null means no residual capacity was given.
		this.restKapazitaet = restKapazitaet;
	}

	/**
	 * @return the restKapazitaet
	 */
	public Long getRestKapazitaet()
	{
		return restKapazitaet;
	}
}
