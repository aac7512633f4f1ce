package de.aldenor.ibv.simbaustelle.prognose;

import com.bitctrl.util.Interval;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.iav.gllib.gllib.dav.GanglinienPrognose;
import de.aldenor.iav.gllib.gllib.dav.Messwerte;
import de.aldenor.ibv.simbaustelle.verwaltung.BaustellenSchnittstelle;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ermittelt den einer Baustelle zufließenden Verkehr aus der Ganglinienprognose des
 * Berechnungs-Messquerschnitts, die für den Berechnungszeitraum einmal angefragt wird.
 */
public class ZufliessenderVerkehr implements ZufliessenderVerkehrSchnittstelle {

	/** der Messquerschnitt des zufließenden Verkehrs */
	private final MessQuerschnittAllgemein mq;

	/** die prognostizierten Verkehrsstärken in Fahrzeugen/h je Zeitpunkt */
	private final TreeMap<Long, Double> prognose = new TreeMap<Long, Double>();

	/**
	 * Standardkonstruktor
	 *
	 * @param verbindung Datenverteiler-Verbindung
	 * @param baustelle die Baustelle
	 * @param berechnungsMq der Messquerschnitt des Auftrags oder <code>null</code> für den
	 *            Messquerschnitt vor der Baustelle
	 * @param zeitRaum der Berechnungszeitraum
	 * @throws UndefiniertException Falls kein Messquerschnitt bestimmt werden kann
	 */
	public ZufliessenderVerkehr(final ClientDavInterface verbindung, final BaustellenSchnittstelle baustelle,
			final MessQuerschnittAllgemein berechnungsMq, final BerechnungsZeitRaumSchnittstelle zeitRaum)
			throws UndefiniertException {
		mq = berechnungsMq != null ? berechnungsMq : baustelle.getMessquerschnittDavor();
		final Map<? extends Long, ? extends Messwerte> werte = new GanglinienPrognose(verbindung).anfrage(mq,
				new Interval(zeitRaum.getStartZeitpunkt(), zeitRaum.getEndeZeitpunkt()), false);
		for (Map.Entry<? extends Long, ? extends Messwerte> eintrag : werte.entrySet()) {
			prognose.put(eintrag.getKey(), eintrag.getValue().getQKfz());
		}
	}

	/**
	 * Zwischen zwei Stützstellen der Prognose wird linear interpoliert.
	 */
	@Override
	public double getFzg(final long zeitPunkt) throws UndefiniertException {
		final Map.Entry<Long, Double> davor = prognose.floorEntry(zeitPunkt);
		final Map.Entry<Long, Double> danach = prognose.ceilingEntry(zeitPunkt);
		if (davor == null || danach == null) {
			throw new UndefiniertException("Für den MQ " + mq + " liegt zum Zeitpunkt "
					+ DateFormat.getDateTimeInstance().format(new Date(zeitPunkt)) + " keine Prognose vor");
		}
		if (davor.getKey().equals(danach.getKey())) {
			return davor.getValue();
		}
		return davor.getValue() + (danach.getValue() - davor.getValue()) * (zeitPunkt - davor.getKey())
				/ (danach.getKey() - davor.getKey());
	}
}
