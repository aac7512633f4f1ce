/*
 * A concrete cross-section with fixed per-phase values. The constructor also publishes a
 * fundamental-diagram parameter set once, registering as sender, sending and then deregistering.
 * getPhasenDaten serves rows of GLDATEN by phase number, and getGuete lowers the quality only for
 * variant C in phase 8.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.PdFundamentalDiagramm;

public class TestMQ3 extends TestMQ {

	/**
	 * Only phases 9 to 11 carry a request type. With 12 entries, any higher phase gets null from
	 * getGlAnfrageTyp.
	 */
	private static final Boolean[]	ANFRAGETYPEN	=
															new Boolean[] { null, null, null, null, null, null, null,
																			null, null, false, true, false };

	/**
	 * The row index is the phase number, and row 0 is empty, so phase 0 sends no traffic data.
	 * Each row holds three values, of which phase sends only the first; for example, phase 3 sends
	 * 4980.
	 */
	private static final Double[][]	GLDATEN			= new Double[][] { new Double[] {},
																									new Double[] { 4560.,
																											4380.,
																											4290. },
																									new Double[] { 4200.,
																											4020.,
																											3930. },
																									new Double[] { 4980.,
																											5370.,
																											5565. },
																									new Double[] { 4080.,
																											3630.,
																											3405. },
																									new Double[] { 5220.,
																											5790.,
																											6075. },
																									new Double[] { 3720.,
																											2970.,
																											2595. },
																									new Double[] { 4020.,
																											4170.,
																											4245. },
																									new Double[] { 4680.,
																											5010.,
																											5175. },
																									new Double[] { 4100.,
																											3810.,
																											3665. },
																									new Double[] { 4320.,
																											4430.,
																											4485. },
																									new Double[] { 2900.,
																											2190.,
																											1835. },
																									new Double[] { 3800.,
																											4275.,
																											4512.5 },
																									new Double[] { 3500.,
																											3350.,
																											3275. },
																									new Double[] { 3000.,
																											2750.,
																											2625. },
																									new Double[] { 2100.,
																											1650.,
																											1425. } };


	public TestMQ3(final MessQuerschnitt mq, final long start, final long intervall)
					throws AnmeldeException, DatensendeException {
		super(mq, start, intervall);

		final PdFundamentalDiagramm datenSatz =
				mq.getParameterDatensatz(PdFundamentalDiagramm.class);
		datenSatz.anmeldenSender();
		final PdFundamentalDiagramm.Daten datum = datenSatz.erzeugeDatum();
		// Only Q0 gets a nonzero value; the other three fields are sent as 0.
		datum.setQ0(3600);
		datum.setK0((short) 0);
		datum.setV0((short) 0);
		datum.setVFrei((short) 0);
		datenSatz.sendeDaten(datum);
		datenSatz.abmeldenSender();

	}


	@Override
	public Boolean[] getGlAnfrageTypen() {
		return ANFRAGETYPEN;
	}


	@Override
	protected double getGuete(final int phase, final TestVariante variante) {
		double result = super.getGuete(phase, variante);
		// PhasenPruefer judges C and D against the same table, so this quality of 0.1 instead of 1
		// is the difference this class makes between the two variants.
		if ((variante == TestVariante.C) && (phase == 8)) {
			result = 0.1;
		}
		return result;
	}


	@Override
	public Double[] getPhasenDaten(final int phasenNummer, final boolean nurLangFristig) {
		// nurLangFristig is ignored. Phases from 16 upward, past the 16 rows, get a fresh empty
		// array.
		if (GLDATEN.length > phasenNummer) {
			return GLDATEN[phasenNummer];
		}

		return new Double[] {};
	}

}
