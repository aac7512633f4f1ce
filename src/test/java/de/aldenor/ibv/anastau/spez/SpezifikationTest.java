/*
 * Checks the parts of the specification run one at a time against the test-net configuration. A
 * short run of variant A must fail at phase 1. Ganglinien requests must be answered from the test
 * net's tables and must reject a wrong request type. PhasenPruefer must accept matching
 * congestions and report each kind of mismatch. TestMQ3 maps times to phases and sets bounds on
 * its request types. Congestion objects are created on the test's connection, numbered by a
 * per-test counter.
 */
package de.aldenor.ibv.anastau.spez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bitctrl.util.Interval;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.iav.gllib.gllib.dav.GanglinienPrognose;
import de.aldenor.iav.gllib.gllib.dav.Messwerte;
import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.Stau;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStauVerlauf;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.KdSituationsEigenschaften;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Die Spezifikation: ein Lauf gegen den AnaStau-Stand-in, die Prognoseantworten des Testnetzes und
 * die Prüfung der Staus, für die der Test die Rolle von AnaStau spielt.
 */
public class SpezifikationTest {

	/**
	 * Created anew before each test and set as the ObjektFactory connection; verbinde itself does
	 * not call connect().
	 */
	private ClientDavConnection verbindung;

	/**
	 * Gives each created congestion a unique pid; the pre-increment makes the first one
	 * stau.test.1, and JUnit's fresh instance per test restarts the count.
	 */
	private int nummer;

	/** Verbindet mit dem Testnetz, ohne den AnaStau-Stand-in zu starten. */
	@Before
	public void verbinde() throws Exception {
		verbindung = new ClientDavConnection(
				Path.of(SpezifikationIT.class.getResource("/spezifikation.txt").toURI()).toString());
		ObjektFactory.getInstanz().setVerbindung(verbindung);
	}

	private MessQuerschnitt mq(final String pid) {
		return (MessQuerschnitt) ObjektFactory.getInstanz().getModellobjekt(pid);
	}

	/** Legt einen Stau an wie AnaStau, mit Prognose, wenn maxLaenge nicht null ist. */
	private Stau stau(final double laenge, final Long maxLaenge, final long verlustZeit, final long geschwindigkeit)
			throws Exception {
		// Each call creates a new typ.stau object, so two calls with equal values still give two
		// distinct congestions.
		final Stau stau = (Stau) ObjektFactory.getInstanz().getModellobjekt(
				verbindung.getDataModel().createObject("typ.stau", "stau.test." + ++nummer, null));
		final KdSituationsEigenschaften eigenschaften = stau.getSituationsEigenschaften();
		final KdSituationsEigenschaften.Daten datum = eigenschaften.erzeugeDatum();
		datum.setLaenge(laenge);
		eigenschaften.anmeldenSender();
		eigenschaften.sendeDaten(datum);
		// With a null maxLaenge no OdStauVerlauf forecast is sent, which is how the
		// missing-forecast message is provoked below.
		if (maxLaenge != null) {
			final OdStauVerlauf verlauf = stau.getOnlineDatensatz(OdStauVerlauf.class);
			final OdStauVerlauf.Daten prognose = verlauf.erzeugeDatum();
			prognose.setMaxLaenge(maxLaenge);
			prognose.setMaxVerlustzeit(verlustZeit);
			prognose.setAktuelleGeschwindigkeit(geschwindigkeit);
			verlauf.anmeldenSender(OdStauVerlauf.Aspekte.PrognoseNormal.getAspekt());
			verlauf.sendeDaten(OdStauVerlauf.Aspekte.PrognoseNormal.getAspekt(), prognose);
		}
		return stau;
	}

	/**
	 * Expects an AssertionError whose message begins with meldung; the fail inside the try is
	 * caught by the same catch, but its text does not begin with meldung, so assertTrue still
	 * reports the wrongly passed phase.
	 */
	private static void scheitert(final int phase, final TestVariante variante, final List<Stau> staus,
			final String meldung) {
		try {
			new PhasenPruefer(phase, variante).pruefe(staus);
			fail("Phase " + phase + " bestanden");
		} catch (final AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(meldung));
		}
	}

	@Test
	public void laufGegenDenStandInScheitertInPhaseEins() throws Exception {
		try {
			// A 20 ms phase length keeps the run short; the test only requires that the failure
			// message names phase 1.
			SpezifikationIT.pruefe(TestVariante.A, 20);
			fail("Variante A bestanden");
		} catch (final AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Phase 1 "));
		}
	}

	@Test
	public void prognoseAntwortenAusDenTabellen() throws Exception {
		final long start = 1_000_000L;
		final TestNetz netz = new TestNetz(start, 60000L, TestVariante.E);
		netz.phase(1, TestVariante.E);
		final Map<? extends Long, ? extends Messwerte> antwort = new GanglinienPrognose(verbindung).anfrage(
				mq("mq.MQ3"), new Interval(start + 60000L, start + 120000L), false);
		// Zeile 2 der MQ3-Tabelle, ab dem Intervallstart in Schritten der Phasenlänge
		assertEquals(List.of(start + 60000L, start + 120000L, start + 180000L), new ArrayList<Long>(antwort.keySet()));
		// Only the first and third values of the row are compared; the middle one is not checked.
		assertEquals(4200., antwort.get(start + 60000L).getQKfz(), 0);
		assertEquals(3930., antwort.get(start + 180000L).getQKfz(), 0);
		try {
			// Phase 1 of E expects a long-term request here, so this short-term request (false)
			// must be refused by the test net's check.
			new GanglinienPrognose(verbindung).anfrage(mq("mq.MQ_AS1Ab"), new Interval(start, start), false);
			fail("kurzfristig statt langfristig");
		} catch (final AssertionError e) {
			assertTrue(e.getMessage().startsWith("Falscher Anfragetyp für Variante in Phase 1 an MQ"));
		}
	}

	@Test
	public void phasenPrueferVergleichtMitDerTabelle() throws Exception {
		// These two match the two rows of phase 1 of E; kurz is reused in each failing case so
		// that only the second congestion differs.
		final Stau kurz = stau(180.5, 352L, 93400L, 14L);
		final Stau lang = stau(2090, 2642L, 1554000L, 6L);
		new PhasenPruefer(1, TestVariante.E).pruefe(List.of(kurz, lang));
		scheitert(1, TestVariante.E, List.of(kurz), "In Phase 1 wurden 2 Stauobjekte erwartet, ermittelt wurden 1");
		scheitert(1, TestVariante.E, List.of(kurz, stau(2090, null, 0, 0)),
				"Für ein Stauobjekt konnten in Phase 1 keine Prognosedaten ermittelt werden");
		// Only the current speed differs, 7 instead of 6, and that alone makes the check fail.
		scheitert(1, TestVariante.E, List.of(kurz, stau(2090, 2642L, 1554000L, 7L)),
				"In Phase 1 wurden die Staudaten: Staulänge: 2090.0, MaxLänge: 2642, Verlustzeit: 1554000");
		// A length off by 1.5 also fails, so the tolerated length deviation is smaller than that.
		scheitert(1, TestVariante.E, List.of(kurz, stau(2091.5, 2642L, 1554000L, 6L)), "In Phase 1 wurden die Staudaten");
	}

	@Test
	public void variantenTabellen() throws Exception {
		// C prüft mit der Tabelle von D, Phase 9 nur die Länge
		new PhasenPruefer(9, TestVariante.C).pruefe(List.of(stau(6784.05, 1L, 1L, 1L)));
		// A: zwei gleiche Einträge, die derselbe Stau treffen kann
		final Stau a = stau(180, 1L, 1L, 1L);
		new PhasenPruefer(1, TestVariante.A).pruefe(List.of(a, stau(180.4, 2L, 2L, 2L), stau(1000, 3L, 3L, 3L)));
		// eine Phase nach der letzten Zeile gibt es nicht
		try {
			// A has 3 phases and so 2 table rows; checking phase 2 reads past them and ends in
			// ArrayIndexOutOfBoundsException rather than an assertion.
			new PhasenPruefer(TestVariante.A.getPhasenAnzahl() - 1, TestVariante.A).pruefe(List.of());
			fail("Phase nach der Tabelle");
		} catch (final ArrayIndexOutOfBoundsException e) {
			assertEquals(3, TestVariante.A.getPhasenAnzahl());
		}
	}

	@Test
	public void phaseAusDerZeitUndGrenzenDesAnfragetyps() throws Exception {
		// Start 1000 and interval 60000, so phase 1 begins at 61000.
		final TestMQ3 mq3 = new TestMQ3(mq("mq.MQ3"), 1000L, 60000L);
		// 59999 ms after the start is still phase 0 and 60000 ms after it is phase 1; a time
		// before the start, 999, also counts as phase 0.
		assertEquals(4560., mq3.getDaten(1000L + 59999L, false)[0], 0);
		assertEquals(4200., mq3.getDaten(1000L + 60000L, false)[0], 0);
		assertEquals(4560., mq3.getDaten(999L, false)[0], 0);
		assertEquals(Boolean.TRUE, mq3.getGlAnfrageTyp(TestVariante.E, 10));
		assertNull(mq3.getGlAnfrageTyp(TestVariante.D, 10));
		// Phase numbers outside the rows, -1 and 12 for E, give null instead of throwing, as does
		// phase 10 of D.
		assertNull(mq3.getGlAnfrageTyp(TestVariante.E, -1));
		assertNull(mq3.getGlAnfrageTyp(TestVariante.E, 12));
		// Güte 0.1 nur für MQ3 in Phase 8 der Variante C
		assertEquals(0.1, mq3.getGuete(8, TestVariante.C), 0);
		assertEquals(1., mq3.getGuete(8, TestVariante.D), 0);
		assertEquals(1., mq3.getGuete(7, TestVariante.C), 0);
	}
}
