package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

/**
 * Schnittstelle einer Baustelle, die simuliert werden kann
 */
public interface BaustellenSchnittstelle
{
	/**
	 * @return der Name der Baustelle
	 */
	String getName();

	/**
	 * @return das Systemobjekt der Baustelle
	 */
	SystemObject getObjekt();

	/**
	 * @return die Daten der Baustelle
	 */
	BaustellenDatenSchnittstelle getDaten();

	/**
	 * Prüft, ob die Baustelle simuliert werden kann
	 *
	 * @param manuell <code>true</code> falls die Simulation auf Anforderung durchgeführt wird
	 * @return <code>true</code>, wenn die Baustelle simuliert werden kann
	 */
	boolean pruefeSimulierbarkeit(boolean manuell);

	/**
	 * Ermittelt die Anzahl der Fahrstreifen an einer Stauposition vor der Baustelle
	 *
	 * @param position die Stauposition in Metern vor der Baustelle
	 * @return die Anzahl der Fahrstreifen
	 * @throws UndefiniertException wenn die Anzahl nicht ermittelt werden kann
	 */
	int anzahlFahrStreifen(long position) throws UndefiniertException;

	/**
	 * @return der Messquerschnitt vor der Baustelle für den zufließenden Verkehr
	 * @throws UndefiniertException wenn die Baustelle keinen solchen Messquerschnitt hat
	 */
	MessQuerschnittAllgemein getMessquerschnittDavor() throws UndefiniertException;

	/**
	 * Führt einen Simulationsauftrag aus und versendet das Ergebnis
	 *
	 * @param auftrag der Simulationsauftrag
	 */
	void simuliere(SimulationsAuftrag auftrag);
}
