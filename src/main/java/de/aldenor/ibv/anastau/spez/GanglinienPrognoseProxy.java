package de.aldenor.ibv.anastau.spez;

import com.bitctrl.util.Interval;

import de.aldenor.iav.gllib.gllib.dav.GanglinienPrognose;
import de.aldenor.iav.gllib.gllib.dav.Messwerte;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;

import java.util.Map;

/**
 * Replaces the Ganglinien prognosis service: from its creation on, every request over the
 * model's connection is answered by the test net's tables.
 */
public class GanglinienPrognoseProxy implements GanglinienPrognose.Dienst
{

	private final TestNetz testNetz;

	public GanglinienPrognoseProxy(final TestNetz testNetz)
	{
		this.testNetz = testNetz;
		GanglinienPrognose.setDienst(ObjektFactory.getInstanz().getVerbindung(), this);
	}

	@Override
	public Map<? extends Long, ? extends Messwerte> prognose(final MessQuerschnittAllgemein mq, final Interval zeitraum,
			final boolean nurLangfristig)
	{
		return testNetz.getGanglinienDaten(mq, zeitraum, nurLangfristig);
	}

}
