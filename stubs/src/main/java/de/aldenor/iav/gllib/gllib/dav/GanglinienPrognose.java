/*
 * Stand-in für die Ganglinienprognose und ihren Client. Eine Anfrage für einen Messquerschnitt und
 * einen Zeitraum beantwortet der Dienst aus der Ganglinie, die die Konfiguration dem
 * Messquerschnitt gibt: Feld Ganglinie[i] mit Texten "HH:mm QKfz", täglich wiederholt. Die Antwort
 * enthält die Stützstellen im Zeitraum und die nächsten davor und danach; ein Messquerschnitt ohne
 * Ganglinie bekommt keine Werte. Ein Ersatzdienst (setDienst) beantwortet statt dessen alle
 * Anfragen über seine Verbindung.
 */
package de.aldenor.iav.gllib.gllib.dav;

import com.bitctrl.util.Interval;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.WeakHashMap;

/** Client der Ganglinienprognose. */
public class GanglinienPrognose {

	/** Ein Dienst, der Prognoseanfragen beantwortet. */
	public interface Dienst {

		/** @return die Messwerte je Zeitpunkt */
		Map<? extends Long, ? extends Messwerte> prognose(MessQuerschnittAllgemein mq, Interval zeitraum,
				boolean nurLangfristig);
	}

	private static final Map<ClientDavInterface, Dienst> ERSATZDIENSTE = new WeakHashMap<>();

	private final ClientDavInterface verbindung;

	/** @param verbindung die Verbindung, über die angefragt wird */
	public GanglinienPrognose(final ClientDavInterface verbindung) {
		this.verbindung = verbindung;
	}

	/**
	 * @param verbindung die Verbindung
	 * @param dienst der Dienst, der ab jetzt alle Anfragen über die Verbindung beantwortet
	 */
	public static synchronized void setDienst(final ClientDavInterface verbindung, final Dienst dienst) {
		ERSATZDIENSTE.put(verbindung, dienst);
	}

	/**
	 * Fragt die Prognose an.
	 *
	 * @param mq der Messquerschnitt
	 * @param zeitraum der Zeitraum
	 * @param nurLangfristig <code>true</code> für eine nur langfristige Prognose
	 * @return die Messwerte je Zeitpunkt, aufsteigend
	 */
	public Map<? extends Long, ? extends Messwerte> anfrage(final MessQuerschnittAllgemein mq,
			final Interval zeitraum, final boolean nurLangfristig) {
		final Dienst dienst;
		synchronized (GanglinienPrognose.class) {
			dienst = ERSATZDIENSTE.get(verbindung);
		}
		return dienst != null ? dienst.prognose(mq, zeitraum, nurLangfristig) : ausGanglinie(mq, zeitraum);
	}

	private static Map<Long, Messwerte> ausGanglinie(final MessQuerschnittAllgemein mq, final Interval zeitraum) {
		final Data.Array ganglinie = mq.getSystemObject().getConfigurationData().getArray("Ganglinie");
		final ZoneId zone = ZoneId.systemDefault();
		final NavigableMap<Long, Messwerte> werte = new TreeMap<>();
		LocalDate tag = LocalDate.ofInstant(Instant.ofEpochMilli(zeitraum.getStart()), zone).minusDays(1);
		final LocalDate letzterTag = LocalDate.ofInstant(Instant.ofEpochMilli(zeitraum.getEnd()), zone).plusDays(1);
		for (; !tag.isAfter(letzterTag); tag = tag.plusDays(1)) {
			for (int i = 0; i < ganglinie.getLength(); i++) {
				final String[] stuetzstelle = ganglinie.getTextValue(i).getText().trim().split("\\s+");
				final long zeit = tag.atTime(LocalTime.parse(stuetzstelle[0])).atZone(zone).toInstant().toEpochMilli();
				werte.put(zeit, new Messwerte(Double.parseDouble(stuetzstelle[1]), 0, 0, 0));
			}
		}
		if (werte.isEmpty()) {
			return werte;
		}
		final Long von = werte.floorKey(zeitraum.getStart());
		final Long bis = werte.ceilingKey(zeitraum.getEnd());
		return new TreeMap<>(werte.subMap(von == null ? werte.firstKey() : von, true,
				bis == null ? werte.lastKey() : bis, true));
	}
}
