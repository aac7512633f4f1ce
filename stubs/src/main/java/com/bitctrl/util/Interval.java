/*
 * Stand-in für ein Zeitintervall.
 */
package com.bitctrl.util;

/** Ein Intervall von Start bis Ende in Millisekunden. */
public final class Interval {

	private final long start;

	private final long end;

	/** @param start der Start @param end das Ende */
	public Interval(final long start, final long end) {
		this.start = start;
		this.end = end;
	}

	/** @return der Start */
	public long getStart() {
		return start;
	}

	/** @return das Ende */
	public long getEnd() {
		return end;
	}
}
