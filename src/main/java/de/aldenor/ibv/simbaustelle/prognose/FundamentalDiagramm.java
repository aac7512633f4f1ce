package de.aldenor.ibv.simbaustelle.prognose;

import de.aldenor.sys.funclib.bitctrl.modell.DatensatzUpdateEvent;
import de.aldenor.sys.funclib.bitctrl.modell.DatensatzUpdateListener;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.PdFundamentalDiagramm;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

/**
 * Hilfsklasse für den Zugriff auf das Fundamentaldiagramm für den angegebenen
 * Messquerschnitt.
 *
 */
public class FundamentalDiagramm implements DatensatzUpdateListener {

	/**
	 * der MQ für das Fundamentaldiagramm
	 */
	private MessQuerschnittAllgemein mqObjekt;


	@Override
	public void datensatzAktualisiert(final DatensatzUpdateEvent e) {
		// keine Reaktion nötig, die Daten werden bei Bedarf direkt abgefragt
	}


	/**
	 * Liefert den Q0-Wert für einen Messquerschnitt.
	 *
	 * @return der Q0-Wert in Fahrzeugen/h
	 * @throws UndefiniertException Falls kein Messquerschnitt gesetzt oder kein Fundamentaldiagramm für den Messquerschnitt vorhanden ist
	 */
	public double getQ0() throws UndefiniertException {
		// setMq must be called with a cross section before Q0 can be read.
		if (mqObjekt == null) {
			throw new UndefiniertException("Kein MQ für die Bestimmung des Fundamantaldiagramms definiert");
		}
		// Q0-Parameter
		PdFundamentalDiagramm.Daten daten = mqObjekt.getParameterDatensatz(PdFundamentalDiagramm.class).getDatum();

		if ((daten != null) && daten.isValid()) {
			// The fractional part of Q0 is truncated before widening to double, so 1850.7 becomes
			// 1850.0.
			return daten.getQ0().intValue();
		}
		throw new UndefiniertException("Für den MQ: " + mqObjekt + " ist kein Fundamentaldiagramm verfügbar");
	}

	/**
	 * Setzt den zu benutzenden Messquerschnitt für die Ermittlung des
	 * Fundamentaldiagramms.
	 *
	 * @param mq
	 *            der Messquerschnitt
	 */
	public final void setMq(final MessQuerschnittAllgemein mq) {
		// The listener is removed from the old cross section before switching, so only the current
		// one keeps it. setMq(null) only deregisters.
		if (mqObjekt != null) {
			mqObjekt.getParameterDatensatz(PdFundamentalDiagramm.class).removeUpdateListener(this);
		}

		mqObjekt = mq;

		if (mqObjekt != null) {
			mqObjekt.getParameterDatensatz(PdFundamentalDiagramm.class).addUpdateListener(this);
		}
	}

}
