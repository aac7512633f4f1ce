/*
 * Exercises three pieces against the test configuration: the congestion forecast of
 * BaustellenSimulator, the BSS record built by BssBaustellenSimulator, and the Q0 lookup of
 * FundamentalDiagramm. Each test first restarts BaustellenSimulation with its own options, because
 * simulators and jobs read the connection and parameters of the current instance. auftrag builds a
 * one-day manual job with hourly steps and a remaining capacity of 2000 Fz/h. rechne feeds a
 * scripted inflow per step into prognoseErstellen and returns the resulting jams. Times are
 * compared as epoch milliseconds in the system zone, so expected dates go through zeit.
 */
package de.aldenor.ibv.simbaustelle.prognose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.ibv.simbaustelle.prognose.bss.BssBaustellenSimulator;
import de.aldenor.ibv.simbaustelle.prognose.mdm.MDMBerechnungsZeitRaum;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.verwaltung.BssSchritt;
import de.aldenor.ibv.simbaustelle.verwaltung.BssStau;
import de.aldenor.ibv.simbaustelle.verwaltung.ManuellerAuftrag;
import de.aldenor.ibv.simbaustelle.verwaltung.MdmBaustelle;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdBaustellenSimulation;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.PdFundamentalDiagramm;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Die Stauberechnung, die BSS-Simulation und Q0 des Fundamentaldiagramms.
 */
public class BaustellenSimulatorTest {

	/**
	 * One hour in milliseconds, used both as the step width and to turn a step time into its index
	 * in rechne.
	 */
	private static final long STUNDE = TimeUnit.HOURS.toMillis(1);

	/**
	 * Converts a local date-time in the system default zone to epoch milliseconds, the form in
	 * which the simulator reports times.
	 */
	private static long zeit(final LocalDateTime zeit) {
		return zeit.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/**
	 * Reads the data model of the running instance, so it only works after
	 * BaustellenSimulation.starte.
	 */
	private static MdmBaustelle baustelle(final String pid) {
		return new MdmBaustelle(BaustellenSimulation.getInstance().getVerbindung().getDataModel().getObject(pid));
	}

	private static MessQuerschnittAllgemein mq(final String pid) {
		return (MessQuerschnittAllgemein) ObjektFactory.getInstanz().getModellobjekt(pid);
	}

	/** Auftrag für bst.1 am 10.01.2027 in Stundenschritten, Restkapazität 2000 Fz/h, 2 Fahrstreifen. */
	private static SimulationsAuftrag auftrag(final String baustelle) {
		final SimulationsAuftrag auftrag = new ManuellerAuftrag(baustelle(baustelle), "Test", "Regeln", mq("mq.konstant"));
		auftrag.setStartZeit(zeit(LocalDateTime.of(2027, 1, 10, 0, 0)));
		// Start and end are the same instant, yet the hourly grid still yields 24 steps, from
		// 01:00 to 00:00 the next day, as the step-count assertions show.
		auftrag.setEndZeit(auftrag.getStartZeit());
		auftrag.setSchrittWeiteInMsec(STUNDE);
		auftrag.setRestKapazitaet(2000L);
		return auftrag;
	}

	/** Zufluss je Stunde ab 01:00, danach 2000 Fz/h; <code>null</code> ist eine Lücke. */
	private static List<BssStau> rechne(final BaustellenSimulator simulator, final Double... zufluss)
			throws UndefiniertException {
		// The time range is derived from the simulator's own job, so the inflow indices line up
		// with the steps the simulator computes.
		final BerechnungsZeitRaumSchnittstelle zeitRaum = new MDMBerechnungsZeitRaum(simulator.getAuftrag());
		// The first grid point, 01:00 for the job above, is index 0 of the inflow array.
		final long erster = zeitRaum.getIntervalle().get(0);
		return simulator.prognoseErstellen(zeitRaum, zs -> {
			// Example: a step at 03:00 is two hours after 01:00 and reads zufluss[2].
			final int index = (int) ((zs - erster) / STUNDE);
			// Steps past the scripted values get exactly 2000 Fz/h, the job's remaining capacity,
			// so the queue neither grows nor shrinks there.
			if (index >= zufluss.length) {
				return 2000;
			}
			// A null entry marks a missing value; depending on -allowGaps the simulator skips the
			// step or passes the exception on, as lueckenNurWennZugelassen checks.
			if (zufluss[index] == null) {
				throw new UndefiniertException("Lücke");
			}
			return zufluss[index];
		});
	}

	@Test
	public void stauBeginntUeberUndEndetUnterDenSchwellen() throws Exception {
		BaustellenSimulation.starte("-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test");
		final BaustellenSimulator simulator = new BaustellenSimulator(auftrag("bst.1"),
				BaustellenSimulation.getInstance().getParameter());
		// 5 m je Fahrzeug über der Kapazität: 100 m beginnt keinen Stau, 50 m beendet ihn
		final List<BssStau> staus = rechne(simulator, 2020., 2002., 1988., 1998., 0., 2030.);
		// t1 is the first grid point, 01:00 on the job day.
		final long t1 = zeit(LocalDateTime.of(2027, 1, 10, 1, 0));
		// Traced at 5 m per excess vehicle: +20 gives 100 m, +2 gives 110 m, -12 leaves 10
		// vehicles or 50 m, -2 leaves 40 m, an inflow of 0 empties the queue rather than going
		// negative, +30 gives 150 m, and the following 2000 Fz/h keep it at 150 m.
		final long[] laengen = { 100, 110, 50, 40, 0, 150, 150 };
		for (int i = 0; i < laengen.length; i++) {
			final BssSchritt schritt = simulator.getSchrittListe().get(i);
			assertEquals(t1 + i * STUNDE, schritt.getZeitPunkt());
			assertEquals(laengen[i], schritt.getLaenge());
		}
		// All 24 hourly steps are computed, although only six inflows are scripted.
		assertEquals(24, simulator.getSchrittListe().size());
		// The first jam starts at 110 m, since 100 m is not above the start threshold, and ends
		// when the length falls to 50 m; the second starts at 150 m and is still open.
		assertEquals(2, staus.size());
		assertEquals(t1 + STUNDE, staus.get(0).getStartZeit());
		// Only the 02:00 step lies inside the first jam, hence a duration of one hour and its
		// maximum at that same step.
		assertEquals(STUNDE, staus.get(0).getDauer());
		assertEquals(110, staus.get(0).getMaxLaenge());
		// The loss time asserted below works out as 22 / 2000 h = 0.011 h = 39.6 s = 39600 ms.
		assertEquals(t1 + STUNDE, staus.get(0).getMaxLaengeZeit());
		// 22 Fahrzeuge bei 2000 Fz/h
		assertEquals(39600, staus.get(0).getVerlustZeit());
		// Der offene Stau dauert bis zum letzten Schritt
		assertEquals(t1 + 5 * STUNDE, staus.get(1).getStartZeit());
		// The last step is t1 + 23 h, so the open jam from t1 + 5 h lasts 23 - 5 = 18 hours.
		assertEquals(18 * STUNDE, staus.get(1).getDauer());
	}

	@Test
	public void lueckenNurWennZugelassen() throws Exception {
		// Gaps are tolerated only when the instance is started with -allowGaps=true; the simulator
		// must be created after this start because it takes that instance's parameters.
		BaustellenSimulation.starte("-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test",
				"-allowGaps=true");
		final BaustellenSimulator simulator = new BaustellenSimulator(auftrag("bst.1"),
				BaustellenSimulation.getInstance().getParameter());
		rechne(simulator, 2020., null, 2020.);
		// The gap step is dropped, leaving 23 of 24 steps, and the queue carries over it: step 1
		// is the third hour, and 20 + 20 excess vehicles × 5 m give 200 m.
		assertEquals(23, simulator.getSchrittListe().size());
		assertEquals(200, simulator.getSchrittListe().get(1).getLaenge());

		// After a restart without the option, the same missing value is fatal, and the
		// UndefiniertException from the inflow function reaches the caller with its message
		// unchanged.
		BaustellenSimulation.starte("-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test");
		try {
			rechne(new BaustellenSimulator(auftrag("bst.1"), BaustellenSimulation.getInstance().getParameter()),
					2020., null);
			fail("Lücke ohne allowGaps");
		} catch (final UndefiniertException e) {
			assertEquals("Lücke", e.getMessage());
		}
	}

	/** Ermittelt den BSS-Datensatz und liest ihn nach dem Senden zurück. */
	private static Data bss(final SimulationsAuftrag auftrag, final boolean manuell) throws Exception {
		// Looks up the online record of the job's construction site; ermittleDaten fills a fresh
		// datum, with the manual flag choosing between the manual and the automatic time range.
		final OdBaustellenSimulation datensatz = ObjektFactory.getInstanz().getModellobjekt(
				auftrag.getBaustelle().getObjekt()).getOnlineDatensatz(OdBaustellenSimulation.class);
		final OdBaustellenSimulation.Daten datum = datensatz.erzeugeDatum();
		new BssBaustellenSimulator(auftrag, BaustellenSimulation.getInstance().getParameter())
				.ermittleDaten(BaustellenSimulation.getInstance().getVerbindung(), datum, manuell);
		final Aspect aspekt = OdBaustellenSimulation.Aspekte.PrognoseNormal.getAspekt();
		// The datum is sent as sender under PrognoseNormal and then read back through the
		// connection, so the assertions see what was distributed under atg.baustellenSimulation.
		datensatz.anmeldenSender(aspekt);
		datensatz.sendeDaten(aspekt, datum);
		final DataModel modell = BaustellenSimulation.getInstance().getVerbindung().getDataModel();
		return BaustellenSimulation.getInstance().getVerbindung().getData(auftrag.getBaustelle().getObjekt(),
				new DataDescription(modell.getAttributeGroup("atg.baustellenSimulation"), aspekt), 0).getData();
	}

	@Test
	public void bssSimulationUeberManuellemUndAutomatischemZeitraum() throws Exception {
		BaustellenSimulation.starte("-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test");
		// manuell: die Tage der Baustelle, in der Schrittweite der Parameter
		Data daten = bss(auftrag("bst.1"), true);
		// Manual mode covers the site's whole days, 10.01 00:00 to 11.01 23:00 in hourly steps,
		// and they form a single jam.
		assertEquals("Ja", daten.getUnscaledValue("SimulationErfolgreich").getText());
		assertEquals(1, daten.getArray("BaustellenSimulation").getLength());
		Data stau = daten.getArray("BaustellenSimulation").getItem(0);
		assertEquals(zeit(LocalDateTime.of(2027, 1, 10, 0, 0)), stau.getTimeValue("StartZeit").getMillis());
		// The 47 hours run from the first step at 00:00 to the last at 23:00 the next day, which
		// is also where the maximum length is reached.
		assertEquals(47 * STUNDE, stau.getTimeValue("Dauer").getMillis());
		// 1000 Fz/h zu viel: 5000 m auf 2 Fahrstreifen, ab 800 m stromauf je Stunde 3333 m auf 3
		assertEquals(5000 + 47 * 3333, stau.getScaledValue("MaxLänge").longValue());
		assertEquals(zeit(LocalDateTime.of(2027, 1, 11, 23, 0)), stau.getTimeValue("MaxLängeZeit").getMillis());
		// 24 h is what 48 hours of 1000 excess vehicles, 48 000 in all, cost at 2000 Fz/h.
		assertEquals(24 * STUNDE, stau.getTimeValue("VerlustZeit").getMillis());

		// automatisch: ab heute über den Horizont von einem Tag
		daten = bss(auftrag("bst.jetzt"), false);
		// bst.jetzt is dated relative to the current day, so the expected values are built from
		// LocalDate.now().
		stau = daten.getArray("BaustellenSimulation").getItem(0);
		final LocalDate heute = LocalDate.now();
		final long start = zeit(heute.atStartOfDay());
		assertEquals(start, stau.getTimeValue("StartZeit").getMillis());
		// The one-day horizon ends at midnight after tomorrow, and the last step lies one hour
		// before it, so the duration is that end minus one hour minus today's midnight.
		assertEquals(zeit(heute.plusDays(2).atStartOfDay()) - STUNDE - start, stau.getTimeValue("Dauer").getMillis());

		// ohne Restkapazität im Auftrag fehlt sie bei MDM-Baustellen
		final SimulationsAuftrag ohne = auftrag("bst.1");
		// Without a remaining capacity, the record still comes back, but it is flagged
		// unsuccessful, carries an error text and has an empty jam array.
		ohne.setRestKapazitaet(null);
		daten = bss(ohne, true);
		assertEquals("Nein", daten.getUnscaledValue("SimulationErfolgreich").getText());
		assertEquals("Baustelle bst.1 (bst.1): fehlende Daten für die Simulation: Restkapazität für "
				+ "MDM-Baustellen wurde nicht mit dem Simulationsauftrag gesetzt", daten.getTextValue("Fehlermeldung").getText());
		assertEquals(0, daten.getArray("BaustellenSimulation").getLength());
	}

	@Test
	public void q0AusDemFundamentalDiagramm() throws Exception {
		BaustellenSimulation.starte("-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test");
		// A new diagram has no measuring cross-section yet, so Q0 cannot be determined.
		final FundamentalDiagramm diagramm = new FundamentalDiagramm();
		try {
			diagramm.getQ0();
			fail("ohne MQ");
		} catch (final UndefiniertException e) {
			assertTrue(e.getMessage().startsWith("Kein MQ"));
		}
		diagramm.setMq(mq("mq.konstant"));
		// With the MQ set but no fundamental-diagram parameter published for it, the lookup fails
		// with a different message.
		try {
			diagramm.getQ0();
			fail("ohne Fundamentaldiagramm");
		} catch (final UndefiniertException e) {
			assertTrue(e.getMessage().endsWith("ist kein Fundamentaldiagramm verfügbar"));
		}
		final PdFundamentalDiagramm parameter = mq("mq.konstant").getParameterDatensatz(PdFundamentalDiagramm.class);
		final PdFundamentalDiagramm.Daten datum = parameter.erzeugeDatum();
		datum.setQ0(1850.7);
		// The sender is registered before the parameter record is sent; getQ0 then finds it for
		// mq.konstant.
		parameter.anmeldenSender();
		parameter.sendeDaten(datum);
		// 1850.7 comes back as 1850.0: the fractional part is dropped, not rounded to the nearest
		// value.
		assertEquals(1850.0, diagramm.getQ0(), 0);
	}
}
