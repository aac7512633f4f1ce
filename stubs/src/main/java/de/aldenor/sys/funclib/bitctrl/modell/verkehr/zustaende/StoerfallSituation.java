/*
 * Stand-in der Modellbibliothek: die Störfallsituationen.
 */
package de.aldenor.sys.funclib.bitctrl.modell.verkehr.zustaende;

/** Eine Störfallsituation. */
public enum StoerfallSituation {
	/** freier Verkehr */
	FREIER_VERKEHR,
	/** zäher Verkehr */
	ZAEHER_VERKEHR,
	/** Stau */
	STAU,
	/** Störung */
	STOERUNG
}
