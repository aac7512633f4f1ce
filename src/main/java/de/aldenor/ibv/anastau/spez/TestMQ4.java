/*
 * Inherits every answer from TestMQ1, namely null request types and an empty Double array for each
 * phase.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

/**
 * MQ4, like MQ1, sends only its situations.
 */
public class TestMQ4 extends TestMQ1
{

	public TestMQ4(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
			throws AnmeldeException
	{
		// The arguments are handed on to TestMQ1 as they are.
		super(messQuerschnitt, startZeitpunkt, intervall);
	}

}
