/*
 * Serves fixed ganglinie test data for one measuring cross-section as a TestMQ subclass: a
 * per-phase table of request-type flags, short-term rows indexed by phase, and one long-term
 * series trimmed from the front by phase. A phase outside a table yields an empty array rather
 * than null.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

public class TestMQAs1Ab extends TestMQ
{

	private static final Boolean[] ANFRAGETYPEN = new Boolean[] { null, true, null, null, null, null, true, true, null, true,
			true, true };

	/**
	 * Sixteen rows with row 0 empty, so phase 0 gives no short-term values and phases 1 to 15 give
	 * three each.
	 */
	private static final Double[][] GLDATEN = new Double[][] { new Double[0], { 37d, 40d, 41.5 }, { 40d, 41.5, 42.25 },
			{ 38d, 37d, 36.5 }, { 33d, 30.5, 29.25 }, { 42d, 46.5, 48.75 }, { 37d, 34.5, 33.25 }, { 42d, 44.5, 45.75 },
			{ 38d, 36d, 35d }, { 38d, 38d, 38d }, { 37d, 36.5, 36.25 }, { 38d, 38.5, 38.75 }, { 36d, 35d, 34.5 },
			{ 32d, 30d, 29d }, { 36d, 38d, 39d }, { 38d, 39d, 39.5 } };

	private static final Double[] GLLANG = new Double[] { 37d, 47d, 48d, 51d, 53d, 53d, 48d, 47d, 43d, 39d, 37d, 36d, 35d,
			34d, 30d, 32d, 34d, 38d, 40d, 41d };

	public TestMQAs1Ab(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
			throws AnmeldeException
	{
		super(messQuerschnitt, startZeitpunkt, intervall);
	}

	@Override
	protected Boolean[] getGlAnfrageTypen()
	{
		return ANFRAGETYPEN;
	}

	@Override
	public Double[] getPhasenDaten(final int phase, final boolean langfristig)
	{
		Double[] result = null;
		if (langfristig)
		{
			if (GLLANG.length > phase)
			{
				// Long-term data starts at the phase's offset: phase 3 copies 17 of the 20 values,
				// beginning with 51.
				result = new Double[GLLANG.length - phase];
				System.arraycopy(GLLANG, phase, result, 0, GLLANG.length - phase);
			}
		}
		else
		{
			if (GLDATEN.length > phase)
			{
				result = GLDATEN[phase];
			}
		}
		if (result == null)
		{
			result = new Double[] {};
		}
		return result;
	}

}
