package de.aldenor.ibv.simbaustelle.prognose.mdm;

import de.aldenor.ibv.simbaustelle.prognose.BerechnungsZeitRaumSchnittstelle;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stellt das Zeitraster für die Simulationsrechnungen bereit
 *
 *
 */
public class MDMBerechnungsZeitRaum implements BerechnungsZeitRaumSchnittstelle {

	/** Der Logger für diese Klasse. */
	private static final Debug LOGGER = Debug.getLogger();

	/** Startzeitpunkt der Prognose. */
	private long startZeitPunkt;

	/** Endzeitpunkt der Prognose. */
	private long endeZeitPunkt;

	/** Die Zeitpunkte für die Fortschreibung der Simulationsparameter. */
	private List<Long> intervalle = new ArrayList<Long>();

	/** die Schrittweite in Millisekunden. */
	private Long schrittWeiteInMsec;

	/**
	 * Standardkonstruktor
	 *
	 * @param auftrag der Simulationsauftrag
	 * @throws UndefiniertException wenn ungültige Daten ermittelt wurde
	 */
	public MDMBerechnungsZeitRaum(final SimulationsAuftrag auftrag) throws UndefiniertException {

		// Calendar.getInstance uses the default time zone, so every truncation below cuts to local
		// midnight.
		final Calendar cal = Calendar.getInstance();

		//Bilde aus der Startzeit des Simulationshorizontes das Datum ohne Uhrzeit
		cal.setTimeInMillis(auftrag.getStartZeit());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long horizontZeit = cal.getTimeInMillis();
		LOGGER.finer("Auftrags-Startzeit: " + DateFormat.getDateTimeInstance().format(cal.getTime()));

		//Baustellenstart ohne Stunden und Minuten
		cal.setTimeInMillis(auftrag.getBaustelle().getDaten().getStart());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		long bstZeit = cal.getTimeInMillis();
		LOGGER.finer("Baustellen-Startzeit: " + DateFormat.getDateTimeInstance().format(cal.getTime()));

		//Der Prognosestart ist der Auftragsstartzeitpunkt oder der Baustellenstartzeitpunkt, je nachdem, was später ist.
		startZeitPunkt = Math.max(horizontZeit, bstZeit);
		LOGGER.finer("Prognosestart: " + DateFormat.getDateTimeInstance().format(new Date(startZeitPunkt)));

		//Bilde aus der Endzeit des Simulationshorizontes das Datum ohne Uhrzeit
		cal.setTimeInMillis(auftrag.getEndZeit());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		horizontZeit = cal.getTimeInMillis();
		LOGGER.finer("Auftrags-Endzeit: " + DateFormat.getDateTimeInstance().format(cal.getTime()));

		//Baustellenende ohne Stunden und Minuten
		cal.setTimeInMillis(auftrag.getBaustelle().getDaten().getEnde());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		bstZeit = cal.getTimeInMillis();
		LOGGER.finer("Baustellen-Endzeit: " + DateFormat.getDateTimeInstance().format(cal.getTime()));

		//Das Prognoseende ist das Ende des Tages von Auftragsendzeitpunkt oder Baustellenendzeitpunkt, je nachdem, was früher ist.
		endeZeitPunkt = Math.min(horizontZeit, bstZeit) + TimeUnit.DAYS.toMillis(1L);
		LOGGER.finer("Prognoseende: " + DateFormat.getDateTimeInstance().format(new Date(endeZeitPunkt)));

		schrittWeiteInMsec = auftrag.getSchrittWeiteInMsec();
		// A missing or non-positive step falls back to one hour. A zero or negative step would
		// keep the loop below from ever ending.
		if (schrittWeiteInMsec == null || schrittWeiteInMsec <= 0L) { //oder wenn ungültig
			schrittWeiteInMsec = TimeUnit.HOURS.toMillis(1L);
		}

		//Liste von allen Änderungszeitpunkten für die Simulationsdaten erstellen.
		if (endeZeitPunkt > startZeitPunkt) {
			// Points start one step after the start and include the end only if it lies on the
			// grid. Example: Tuesday 00:00 to Wednesday 00:00 with 1 h gives 24 points, 01:00
			// through 00:00. A 7 h step gives only 07:00, 14:00 and 21:00.
			long schrittZeitPunkt = startZeitPunkt + schrittWeiteInMsec;
			while (schrittZeitPunkt <= endeZeitPunkt) {
				intervalle.add(schrittZeitPunkt);
				schrittZeitPunkt += schrittWeiteInMsec;
			}
		}

	}

	/** {@inheritDoc} */
	public long getEndeZeitpunkt() {
		return endeZeitPunkt;
	}

	/** {@inheritDoc} */
	public List<Long> getIntervalle() {
		// This returns the internal list itself, so changes made by the caller alter this time
		// range.
		return intervalle;
	}

	/** {@inheritDoc} */
	public long getStartZeitpunkt() {
		return startZeitPunkt;
	}

	/** {@inheritDoc} */
	public boolean isValid() {
		// Validity is the same test as prognoseMoeglich.
		return prognoseMoeglich();
	}

	/**
	 * Ermittelt, ob die Startzeit der Prognose kleiner der Endzeit ist und ob das Zeitraster mindestens ein Zeitintervall enthält, d.h. dass die
	 * Zeitpunkte sich um mindestens eine Schrittweite unterscheiden
	 *
	 * @return true, wenn die Startzeit vor der Endzeit liegt und das Zeitraster Zeitintervalle enthält, sonst false
	 */
	public boolean prognoseMoeglich() {
		// This is false when the range is shorter than one step, because then no point is added.
		return (endeZeitPunkt > startZeitPunkt) && !intervalle.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append('(');
		buffer.append(DateFormat.getDateTimeInstance().format(new Date(startZeitPunkt)));
		buffer.append('-');
		buffer.append(DateFormat.getDateTimeInstance().format(new Date(endeZeitPunkt)));
		buffer.append(", Schrittweite: ");
		buffer.append(schrittWeiteInMsec);
		buffer.append(" ms)");
		return buffer.toString();
	}

	/** {@inheritDoc} */
	@Override
	public long getSchrittweiteInMsec() {
		if (schrittWeiteInMsec == null) {
			return 0L;
		}
		return schrittWeiteInMsec;
	}

}
