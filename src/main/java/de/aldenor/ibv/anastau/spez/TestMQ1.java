package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

/**
 * MQ1 sends only its situations: it has no curve rows and expects no request type.
 */
public class TestMQ1 extends TestMQ
{

	public TestMQ1(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
			throws AnmeldeException
	{
		super(messQuerschnitt, startZeitpunkt, intervall);
	}

	@Override
	protected Boolean[] getGlAnfrageTypen()
	{
		return null;
	}

	@Override
	public Double[] getPhasenDaten(final int phase, final boolean langfristig)
	{
		return new Double[] {};
	}

}
