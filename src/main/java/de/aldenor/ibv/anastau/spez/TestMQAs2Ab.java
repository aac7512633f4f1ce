/*
 * Test data for a further cross-section: eight request-type flags and sixteen short-term rows,
 * each looked up by phase, plus a 20-value long-term series whose first phase entries are dropped.
 * A request past the end of either table returns an empty array.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

public class TestMQAs2Ab extends TestMQ
{

	private static final Boolean[] ANFRAGETYPEN = new Boolean[] { null, true, null, null, null, null, true, true };

	/**
	 * Row 0 is empty; phase 5 returns {32, 31.5, 31.25}.
	 */
	private static final Double[][] GLDATEN = new Double[][] { new Double[0], { 32d, 33d, 33.5 }, { 37d, 39.5, 40.75 },
			{ 35d, 34d, 33.5 }, { 33d, 32d, 31.5 }, { 32d, 31.5, 31.25 }, { 20d, 14d, 11d }, { 25d, 27.5, 28.75 },
			{ 24d, 23.5, 23.25 }, { 23d, 22.5, 22.25 }, { 27d, 29d, 30d }, { 28d, 28.5, 28.75 }, { 30d, 31d, 31.5 },
			{ 32d, 33d, 33.5 }, { 34d, 35d, 35.5 }, { 44d, 49d, 51.5 } };

	private static final Double[] GLLANG = new Double[] { 17d, 23d, 22d, 21d, 21d, 20d, 21d, 24d, 26d, 28d, 29d, 31d, 31d, 30d,
			30d, 30d, 30d, 30d, 30d, 28d };

	public TestMQAs2Ab(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
			throws AnmeldeException
	{
		super(messQuerschnitt, startZeitpunkt, intervall);
	}

	@Override
	public Boolean[] getGlAnfrageTypen()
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
				// The copy length shrinks as the phase grows, so phase 19 yields one value and
				// phase 20 skips this branch.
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
