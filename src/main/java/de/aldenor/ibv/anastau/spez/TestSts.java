/*
 * Configures a road segment's fundamental-diagram parameter for the test: q0 depends on the
 * segment's PID, and k0, v0 and vFrei are set to zero.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenTeilSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.PdFundamentalDiagramm;

/**
 * The constructor sends one Fundamentaldiagramm parameter and deregisters the sender at once, also
 * when sending fails.
 */
public class TestSts extends TestIndikator
{

	public TestSts(final StrassenTeilSegment sts) throws AnmeldeException, DatensendeException
	{
		super(sts);
		final PdFundamentalDiagramm datenSatz = sts.getParameterDatensatz(PdFundamentalDiagramm.class);
		datenSatz.anmeldenSender();
		final PdFundamentalDiagramm.Daten datum = datenSatz.erzeugeDatum();
		// Comparing from the literal side keeps a null PID from throwing; such a segment gets the
		// default q0 of 3600.
		if ("sts.ass4.sts2".equals(sts.getPid()))
		{
			datum.setQ0(2600);
		}
		else if ("sts.ass4.sts3".equals(sts.getPid()))
		{
			datum.setQ0(2400);
		}
		else
		{
			datum.setQ0(3600);
		}
		datum.setK0((short) 0);
		datum.setV0((short) 0);
		datum.setVFrei((short) 0);
		try
		{
			datenSatz.sendeDaten(datum);
		}
		finally
		{
			datenSatz.abmeldenSender();
		}
	}

}
