/*
 * Stand-in für allgemeine Konstanten.
 */
package com.bitctrl;

/** Konstanten. */
public final class Constants {

	/** Zeilenumbruch des Systems */
	public static final String NL = System.lineSeparator();

	private Constants() {
	}
}
