package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenSegment;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

import java.util.List;

/**
 * Schnittstelle der Daten einer Baustelle
 */
public interface BaustellenDatenSchnittstelle
{
	/**
	 * @return Startzeit der Baustelle in Millisekunden
	 * @throws UndefiniertException wenn die Startzeit nicht bekannt ist
	 */
	long getStart() throws UndefiniertException;

	/**
	 * @return Endzeit der Baustelle in Millisekunden
	 * @throws UndefiniertException wenn die Endzeit nicht bekannt ist
	 */
	long getEnde() throws UndefiniertException;

	/**
	 * @param uhrzeit der Zeitpunkt
	 * @return die Restkapazität der Baustelle zum Zeitpunkt in Fahrzeugen/h
	 * @throws UndefiniertException wenn die Restkapazität nicht bekannt ist
	 */
	long getRestKapazitaet(long uhrzeit) throws UndefiniertException;

	/**
	 * @return der Offset des Baustellenendes im ersten Segment in Metern
	 * @throws UndefiniertException wenn der Offset nicht bekannt ist
	 */
	long getEndOffset() throws UndefiniertException;

	/**
	 * @return die Straßensegmente der Baustelle
	 * @throws UndefiniertException wenn die Segmente nicht bekannt sind
	 */
	List<StrassenSegment> getSegmente() throws UndefiniertException;

	/**
	 * Meldet alle Anmeldungen der Baustellendaten von der Verbindung ab
	 */
	void disconnect();
}
