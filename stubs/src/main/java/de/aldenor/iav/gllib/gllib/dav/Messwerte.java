/*
 * Stand-in der Ganglinienbibliothek: die Messwerte einer Stützstelle.
 */
package de.aldenor.iav.gllib.gllib.dav;

/** Verkehrsstärken (Fz/h) und Geschwindigkeiten (km/h) einer Stützstelle. */
public final class Messwerte {

	private final double qKfz;

	private final double qLkw;

	private final double vPkw;

	private final double vLkw;

	/**
	 * @param qKfz Verkehrsstärke Kfz
	 * @param qLkw Verkehrsstärke Lkw
	 * @param vPkw Geschwindigkeit Pkw
	 * @param vLkw Geschwindigkeit Lkw
	 */
	public Messwerte(final double qKfz, final double qLkw, final double vPkw, final double vLkw) {
		this.qKfz = qKfz;
		this.qLkw = qLkw;
		this.vPkw = vPkw;
		this.vLkw = vLkw;
	}

	/** @return die Verkehrsstärke Kfz in Fz/h */
	public double getQKfz() {
		return qKfz;
	}

	/** @return die Geschwindigkeit Pkw in km/h */
	public double getVPkw() {
		return vPkw;
	}

	@Override
	public String toString() {
		return "QKfz=" + qKfz + ", QLkw=" + qLkw + ", VPkw=" + vPkw + ", VLkw=" + vLkw;
	}
}
