/*
 * Adds nothing to TestMQ1, so it reports null request types and empty phase data; only the class
 * differs.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;

/**
 * MQ2, like MQ1, sends only its situations.
 */
public class TestMQ2 extends TestMQ1
{

	public TestMQ2(final MessQuerschnitt messQuerschnitt, final long startZeitpunkt, final long intervall)
			throws AnmeldeException
	{
		// Start time and interval pass unchanged through TestMQ1 to TestMQ.
		super(messQuerschnitt, startZeitpunkt, intervall);
	}

}
