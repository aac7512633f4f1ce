package de.aldenor.ibv.simbaustelle.prognose;

import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

/**
 * Liefert den einer Baustelle zufließenden Verkehr.
 */
public interface ZufliessenderVerkehrSchnittstelle {

	/**
	 * Gibt den zufließenden Verkehr zu einem Berechnungszeitpunkt zurück
	 *
	 * @param zeitPunkt der Berechnungszeitpunkt
	 * @return die Verkehrsstärke in Fahrzeugen/h
	 * @throws UndefiniertException Falls für den Zeitpunkt keine Prognose vorliegt
	 */
	public abstract double getFzg(long zeitPunkt) throws UndefiniertException;
}
