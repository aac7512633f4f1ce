/*
 * Provides per-phase test data for a cross-section. getGlAnfrageTypen exposes eight request-type
 * flags. getPhasenDaten returns either the short-term row for the phase or a fresh array with the
 * long-term values from that phase on, substituting an empty array for phases beyond a table.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

public class TestMQAs2Zu extends TestMQ
{

	private static final Boolean[] ANFRAGETYPEN = new Boolean[] { null, true, null, null, null, null, true,
			true };

	private static final Double[][] GLDATEN = new Double[][] { new Double[0], { 42d, 43d, 43.5 }, { 43d, 43.5, 43.75 },
			{ 45d, 46d, 46.5 }, { 48d, 49.5, 50.25 }, { 40d, 36d, 34d }, { 35d, 32.5, 31.25 }, { 30d, 27.5, 26.25 },
			{ 25d, 22.5, 21.25 }, { 22d, 20.5, 19.75 }, { 21d, 20.5, 20.25 }, { 23d, 24d, 24.5 }, { 22d, 21.5, 21.25 },
			{ 24d, 25d, 25.5 }, { 25d, 25.5, 25.75 }, { 23d, 22d, 21d, 5d } };

	private static final Double[] GLLANG = new Double[] { 29d, 33d, 35d, 37d, 38d, 42d, 47d, 48d, 50d, 53d, 50d, 45d, 44d, 43d,
			42d, 40d, 42d, 48d, 53d, 55d };

	public TestMQAs2Zu(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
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
				// Example: phase 19 gives a one-element array holding 55, the last long-term
				// value.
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
		// Reached only when the phase check failed, so callers get an empty array instead of null.
		if (result == null)
		{
			result = new Double[] {};
		}
		return result;
	}

}
