/*
 * Stand-in der Ganglinienbibliothek: die Messwerte einer Stützstelle.
 */
package de.aldenor.iav.gllib.gllib.dav;

/** Verkehrsstärken (Fz/h) und Geschwindigkeiten (km/h); der Stand-in hält nur die gelesenen. */
public final class Messwerte {

	private final double qKfz;

	private final double vPkw;

	/**
	 * @param qKfz Verkehrsstärke Kfz
	 * @param qLkw Verkehrsstärke Lkw
	 * @param vPkw Geschwindigkeit Pkw
	 * @param vLkw Geschwindigkeit Lkw
	 */
	public Messwerte(final double qKfz, final double qLkw, final double vPkw, final double vLkw) {
		this.qKfz = qKfz;
		this.vPkw = vPkw;
	}

	/** @return die Verkehrsstärke Kfz in Fz/h */
	public double getQKfz() {
		return qKfz;
	}

	/** @return die Geschwindigkeit Pkw in km/h */
	public double getVPkw() {
		return vPkw;
	}
}
