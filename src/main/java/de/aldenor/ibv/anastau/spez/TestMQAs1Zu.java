/*
 * Holds the canned short- and long-term values another cross-section reports in each test phase.
 * getPhasenDaten picks a short-term row by phase, or copies the long-term series from the phase
 * onward. When the phase lies past the end of the table, it falls back to an empty array. The
 * request-type table is returned as the shared static array.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

public class TestMQAs1Zu extends TestMQ
{

	private static final Boolean[] ANFRAGETYPEN = new Boolean[] { null, true, null, null, null, null, true, true, null, true,
			true, true };

	private static final Double[][] GLDATEN = new Double[][] { new Double[0], { 870d, 815d, 787.5 }, { 900d, 915d, 922.5 },
			{ 920d, 930d, 935d }, { 1002d, 1043d, 1063.5 }, { 37d, -445.5, -686.75 }, { 42d, 44.5, 45.75 }, { 51d, 55.5, 57.75 },
			{ 48d, 46.5, 45.75 }, { 41d, 37.5, 35.75 }, { 41d, 41d, 41d }, { 43d, 44d, 44.5 }, { 44d, 44.5, 44.75 }, { 51d, 54.5, 56.25 },
			{ 45d, 42d, 40.5 }, { 39d, 36d, 34.5 } };

	private static final Double[] GLLANG = new Double[] { 1120d, 1240d, 1200d, 40d, 38d, 35d, 30d, 30d, 28d, 26d, 24d, 23d, 25d,
			26d, 28d, 32d, 38d, 44d, 50d, 58d };

	public TestMQAs1Zu(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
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
				result = new Double[GLLANG.length - phase];
				System.arraycopy(GLLANG, phase, result, 0, GLLANG.length - phase);
			}
		}
		else
		{
			if (GLDATEN.length > phase)
			{
				// Hands out the stored row itself, not a copy, so writes by a caller would change
				// the table for later requests.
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
