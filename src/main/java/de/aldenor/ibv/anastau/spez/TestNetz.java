/*
 * Assembles a test road network and answers its ganglinie requests. The constructor resolves model
 * objects by PID and wraps eight cross-sections in TestMQ subclasses. It sets thirteen-step
 * situation sequences on four of them and on one segment, has two segments send
 * fundamental-diagram parameters, and hands itself to a GanglinienPrognoseProxy. phase stores the
 * current phase and variant and forwards them to the indicators. getGanglinienDaten reads that
 * stored pair to check the request type, then turns the cross-section's data into values keyed by
 * time. Until phase is first called, the stored variant is null and the phase 0.
 */
package de.aldenor.ibv.anastau.spez;

import com.bitctrl.util.Interval;

import de.aldenor.iav.gllib.gllib.dav.Messwerte;
import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenTeilSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.zustaende.StoerfallSituation;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Assert;

public class TestNetz
{

	private final TestMQ mq1;
	private final TestMQ mq2;
	private final TestMQ mq3;
	private final TestMQ mq4;
	private final TestMQ mqAs1Ab;
	private final TestMQ mqAs1Zu;
	private final TestMQ mqAs2Ab;
	private final TestMQ mqAs2Zu;

	private final TestSts si1;

	/**
	 * Time step between consecutive keys in the maps built by getGanglinienDaten; also passed to
	 * every TestMQ.
	 */
	private final long intervall;

	/**
	 * Written by phase and read by getGanglinienDaten, which therefore validates requests against
	 * the most recently set phase.
	 */
	private int aktuellePhase;

	private SpezifikationIT.TestVariante aktuelleVariante;

	public TestNetz(final long startZeitpunkt, final long intervall, final SpezifikationIT.TestVariante variante)
			throws AnmeldeException, DatensendeException
	{
		this.intervall = intervall;
		// The factory result is cast, so the PID must name a MessQuerschnitt or the constructor
		// throws ClassCastException.
		mq1 = new TestMQ1((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ1"), startZeitpunkt, intervall);
		// Every setzePhasen call here passes thirteen situations.
		mq1.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR);
		mq2 = new TestMQ2((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ2"), startZeitpunkt, intervall);
		mq2.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
				StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
				StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
				StoerfallSituation.ZAEHER_VERKEHR);
		mq3 = new TestMQ3((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ3"), startZeitpunkt, intervall);
		// The two sequences differ only in the ninth entry: STAU for variant C, STOERUNG
		// otherwise.
		if (variante == SpezifikationIT.TestVariante.C)
		{
			mq3.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
					StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
					StoerfallSituation.STAU, StoerfallSituation.FREIER_VERKEHR, StoerfallSituation.STOERUNG,
					StoerfallSituation.FREIER_VERKEHR, StoerfallSituation.FREIER_VERKEHR);
		}
		else
		{
			mq3.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
					StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
					StoerfallSituation.STOERUNG, StoerfallSituation.FREIER_VERKEHR, StoerfallSituation.STOERUNG,
					StoerfallSituation.FREIER_VERKEHR, StoerfallSituation.FREIER_VERKEHR);
		}
		mq4 = new TestMQ4((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ4"), startZeitpunkt, intervall);
		mq4.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.ZAEHER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.STOERUNG, StoerfallSituation.FREIER_VERKEHR,
				StoerfallSituation.ZAEHER_VERKEHR);

		// These four cross-sections get no setzePhasen call here; they still receive phase updates
		// in setzeIndikatoren.
		mqAs1Ab = new TestMQAs1Ab((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ_AS1Ab"), startZeitpunkt,
				intervall);
		mqAs1Zu = new TestMQAs1Zu((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ_AS1Zu"), startZeitpunkt,
				intervall);
		mqAs2Ab = new TestMQAs2Ab((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ_AS2Ab"), startZeitpunkt,
				intervall);
		mqAs2Zu = new TestMQAs2Zu((MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt("mq.MQ_AS2Zu"), startZeitpunkt,
				intervall);

		// versenden nur einmal
		si1 = new TestSts((StrassenTeilSegment) ObjektFactory.getInstanz().getModellobjekt("sts.ass4.sts2"));
		si1.setzePhasen(StoerfallSituation.ZAEHER_VERKEHR, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
				StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU,
				StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STAU, StoerfallSituation.STOERUNG,
				StoerfallSituation.ZAEHER_VERKEHR);

		// Built only for the parameter its constructor sends (q0 2400); the object is not kept, so
		// it gets no phase updates.
		new TestSts((StrassenTeilSegment) ObjektFactory.getInstanz().getModellobjekt("sts.ass4.sts3"));

		// The proxy receives this network; the instance is not stored here.
		new GanglinienPrognoseProxy(this);
	}

	public Map<? extends Long, ? extends Messwerte> getGanglinienDaten(final MessQuerschnittAllgemein messQuerschnitt,
			final Interval prognoseZeitraum, final boolean nurLangfristig)
	{
		final Map<Long, Messwerte> result = new TreeMap<>();
		// If getMq returns null, the empty map is returned.
		final TestMQ mq = TestMQ.getMq(messQuerschnitt);
		if (mq != null)
		{
			final Boolean anfrageTyp = mq.getGlAnfrageTyp(aktuelleVariante, aktuellePhase);
			// A null expectation skips the check; otherwise a mismatch with the requested kind
			// fails the test through an AssertionError.
			if (anfrageTyp != null && anfrageTyp.booleanValue() != nurLangfristig)
			{
				Assert.fail("Falscher Anfragetyp für Variante in Phase " + aktuellePhase + " an MQ: " + mq.getIndikator() + ", erwartet: "
						+ anfrageTyp + ", erhalten: " + nurLangfristig);
			}
			// Keys run from the interval start in steps of intervall: with start 0, intervall
			// 60000 and data {37, 40, 41.5} the keys are 0, 60000 and 120000.
			long start = prognoseZeitraum.getStart();
			final Double[] data = mq.getDaten(prognoseZeitraum.getStart(), nurLangfristig);
			for (final Double wert : data)
			{
				// Only the first Messwerte argument comes from the data; the other three are the
				// same for every entry.
				result.put(start, new Messwerte(wert, 0.0, 50.0, 50.0));
				start += intervall;
			}
		}
		return result;
	}

	public void phase(final int phase, final SpezifikationIT.TestVariante variante) throws DatensendeException
	{
		// Both fields are set before the indicators are updated, so a request arriving during that
		// update is checked against the new phase.
		aktuellePhase = phase;
		aktuelleVariante = variante;
		setzeIndikatoren(phase, variante);
	}

	private void setzeIndikatoren(final int phase, final SpezifikationIT.TestVariante variante) throws DatensendeException
	{
		// Indicators are updated in this fixed order; a DatensendeException from one leaves the
		// later ones on the previous phase.
		mq1.phase(phase, variante);
		mq2.phase(phase, variante);
		mq3.phase(phase, variante);
		mq4.phase(phase, variante);
		mqAs1Ab.phase(phase, variante);
		mqAs1Zu.phase(phase, variante);
		mqAs2Ab.phase(phase, variante);
		mqAs2Zu.phase(phase, variante);

		si1.phase(phase, variante);
	}

}
