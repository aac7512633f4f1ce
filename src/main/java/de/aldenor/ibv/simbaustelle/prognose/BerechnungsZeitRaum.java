/*
 * Works out the time window and step of a jam forecast for one construction site and expands it
 * into the list of step start times. The constructor takes one of two branches. Manual runs, when
 * the simulation's strict time-range setting is off, span the site's own start and end days.
 * Otherwise the window is the overlap of the forecast horizon from the given time and the site's
 * dates. Both branches cut times to local midnight and push the end to the next midnight, so the
 * last day counts in full. The getters only read the fields the constructor set.
 */
package de.aldenor.ibv.simbaustelle.prognose;

import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.verwaltung.BaustellenSchnittstelle;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class BerechnungsZeitRaum implements BerechnungsZeitRaumSchnittstelle {

	/**
	 * zugehörige Debug-Logger-Instanz
	 */
	private static final Debug LOGGER = Debug.getLogger();

	/**
	 * Startzeitpunkt für die Berechnung
	 */
	private final long startZeitPunkt;

	/**
	 * Endzeitpunkt für die Berechnung
	 */
	private long endZeitPunkt;

	/**
	 * Schrittweite bei schrittweiser Berechnung
	 */
	private final long schrittWeite;

	/**
	 * Standardkonstuktor
	 *
	 * @param zeit aktuelle Zeit
	 * @param baustelle die Baustelle
	 * @param parameter der Parameter
	 * @param manuell <code>true</code> falls manuell
	 * @throws UndefiniertException UndefiniertException
	 */
	public BerechnungsZeitRaum(final long zeit, final BaustellenSchnittstelle baustelle,
			final IBssParameterObserver parameter, final boolean manuell) throws UndefiniertException{

		if(manuell && !BaustellenSimulation.getInstance().isZeitbereichAfoStrict()) {
			// manuelle Berechnung
			Calendar cal = Calendar.getInstance();
			// The site's start and end are epoch milliseconds; the calendar cuts them to midnight
			// in the default time zone.
			cal.setTimeInMillis(baustelle.getDaten().getStart());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			startZeitPunkt = cal.getTimeInMillis();

			cal.setTimeInMillis(baustelle.getDaten().getEnde());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// Moving to the next midnight makes the end exclusive while covering the whole end
			// day.
			cal.add(Calendar.DAY_OF_MONTH, 1);
			endZeitPunkt = cal.getTimeInMillis();

			long manuellMsecs = BaustellenSimulation.getInstance().getMaxHorizontManuellMsecs();
			// A value of zero or less disables the cap. With a site running ten days and a cap of
			// seven days, the end becomes start plus seven days.
			if(manuellMsecs > 0 && endZeitPunkt - startZeitPunkt > manuellMsecs) {
				endZeitPunkt = startZeitPunkt + manuellMsecs;
			}
		}else {
			// automatische Berechnung
			Calendar hCal = new GregorianCalendar();
			hCal.setTimeInMillis(zeit);

			Calendar bCal = new GregorianCalendar();
			bCal.setTimeInMillis(baustelle.getDaten().getStart());

			// Start-Berechnungszeit ist das Maximum von Startzeit des Horizont-Bereichs
			// und der Startzeit der Baustelle, beide Werte auf den Tagesbeginn auf Mitternacht (00:00 Uhr)
			// umgerechnet
			long horizontZeit = new GregorianCalendar(hCal.get(Calendar.YEAR), hCal.get(Calendar.MONTH),
					hCal.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();

			LOGGER.finer("Horizont-Startzeit: "
					+ DateFormat.getDateTimeInstance().format(new Date(horizontZeit)));

			long bstZeit = new GregorianCalendar(bCal.get(Calendar.YEAR), bCal.get(Calendar.MONTH),
					bCal.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();

			LOGGER.finer("Baustellen-Startzeit: "
					+ DateFormat.getDateTimeInstance().format(new Date(bstZeit)));

			// The forecast starts at the later of today's midnight and the site's first midnight,
			// so past site days are skipped.
			startZeitPunkt = Math.max(horizontZeit, bstZeit);

			LOGGER.finer("Prognosestart: " + DateFormat.getDateTimeInstance().format(new Date(startZeitPunkt)));

			// End-Berechnungszeit ist das Minimum von Endzeit des Horizont-Bereichs
			// und der Endzeit der Baustelle, mindestens aber die Start-Berechnungszeit
			hCal.add(Calendar.SECOND, (int)(parameter.getHorizont() / 1000));
			// +1 Tag, damit das Ende des letzten Tages mit eingerechnet wird
			horizontZeit = new GregorianCalendar(hCal.get(Calendar.YEAR), hCal.get(Calendar.MONTH),
					hCal.get(Calendar.DAY_OF_MONTH) + 1).getTimeInMillis();

			bCal.setTimeInMillis(baustelle.getDaten().getEnde());
			// +1 Tag, damit das Ende des letzten Tages mit eingerechnet wird
			bstZeit = new GregorianCalendar(bCal.get(Calendar.YEAR), bCal.get(Calendar.MONTH),
					bCal.get(Calendar.DAY_OF_MONTH) + 1).getTimeInMillis();

			// If the site starts after the horizon ends, the minimum lies before the start and the
			// end is clamped to it. That leaves an empty window: isValid is true, prognoseMoeglich
			// false.
			endZeitPunkt = Math.max(startZeitPunkt, Math.min(horizontZeit, bstZeit));

			LOGGER.finer("Prognoseende: " + DateFormat.getDateTimeInstance().format(new Date(endZeitPunkt)));
		}
		schrittWeite = parameter.getPrognoseSchrittweite();
	}

	@Override
	public final long getEndeZeitpunkt() {
		return endZeitPunkt;
	}

	@Override
	public final List<Long> getIntervalle() {
		List<Long> result = new ArrayList<Long>();
		long wert = startZeitPunkt;
		// Without the step check, a step of zero would never end the loop. For example, a window
		// from 00:00 to the next 00:00 with a step of 900,000 ms yields 96 times, the last at
		// 23:45; the end itself is excluded.
		if (endZeitPunkt > startZeitPunkt && schrittWeite > 0) {
			while(wert < endZeitPunkt) {
				result.add(wert);
				wert = wert + schrittWeite;
			}
		}
		return result;
	}

	@Override
	public final long getStartZeitpunkt() {
		return startZeitPunkt;
	}

	@Override
	public boolean isValid() {
		// An empty window passes here; prognoseMoeglich below needs the end strictly after the
		// start.
		return endZeitPunkt >= startZeitPunkt;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append('(');
		buffer.append(DateFormat.getDateTimeInstance().format(new Date(startZeitPunkt)));
		buffer.append('-');
		buffer.append(DateFormat.getDateTimeInstance().format(new Date(endZeitPunkt)));
		buffer.append(", Schrittweite: ");
		buffer.append(schrittWeite);
		buffer.append(" ms)");
		return buffer.toString();
	}

	@Override
	public long getSchrittweiteInMsec() {
		return schrittWeite;
	}

	@Override
	public boolean prognoseMoeglich() {
		return endZeitPunkt > startZeitPunkt;
	}
}
