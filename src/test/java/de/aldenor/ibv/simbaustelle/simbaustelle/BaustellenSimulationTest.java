/*
 * Drives the simulation end to end through the in-memory connection. Commands enter as text lines
 * via eingabe, and detailed results for bst.1 under asp.prognoseNormal arrive in a queue. The
 * @Before method restarts the simulation for every test and subscribes the receiver. simuliere
 * sends one start command and waits for its result, so a test can chain several commands and read
 * the results in order. Further eingabe lines change site data or model parameters between
 * simulations, to show their effect on the next result.
 */
package de.aldenor.ibv.simbaustelle.simbaustelle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.DataModel;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * Die Aufgaben der Baustellensimulation, gestartet wie vom README und mit eingegebenen Datensätzen.
 */
public class BaustellenSimulationTest {

	/** Testkonfiguration */
	static final String KONFIGURATION = "src/test/resources/test-baustelle.txt";

	/** Startbefehl für bst.1 ohne Werte */
	private static final String START = "daten bst.1 atg.baustellenSimulationStartenMitParametern asp.senden; "
			+ "BerechnungsMQ=mq.konstant; StartZeit=2027-01-10 00:00; EndZeit=2027-01-10 00:00";

	private ClientDavConnection verbindung;

	/**
	 * Filled by the receiver callback; poll with a timeout lets a test wait for a result or show
	 * that none came.
	 */
	private final BlockingQueue<Data> detailliert = new LinkedBlockingQueue<Data>();

	@Before
	public void starte() throws Exception {
		// Every test begins from a fresh start, so data or parameters sent in another test do not
		// carry over.
		verbindung = (ClientDavConnection) BaustellenSimulation
				.starte("-konfiguration=" + KONFIGURATION, "-netz=netz.test").getVerbindung();
		final DataModel modell = verbindung.getDataModel();
		// Each record of an update batch is queued in order of arrival.
		verbindung.subscribeReceiver(ergebnisse -> {
			for (final ResultData ergebnis : ergebnisse) {
				detailliert.add(ergebnis.getData());
			}
		}, modell.getObject("bst.1"), new DataDescription(modell.getAttributeGroup(
				"atg.baustellenSimulationDetailliert"), modell.getAspect("asp.prognoseNormal")),
				ReceiveOptions.normal(), ReceiverRole.receiver());
	}

	private Data simuliere(final String name, final String werte) throws InterruptedException {
		// Appends the job name and the given values to the fixed start command for bst.1, whose
		// start and end are both 10.01.2027 00:00.
		verbindung.eingabe(START + "; Name=" + name + "; " + werte);
		// Ten seconds bound the wait, so a missing result fails the test instead of blocking it.
		final Data ergebnis = detailliert.poll(10, TimeUnit.SECONDS);
		if (ergebnis == null) {
			fail("Kein Simulationsergebnis für " + name);
		}
		// The client name must equal the one just sent, which ties the polled record to this
		// command and not to an earlier one.
		assertEquals(name, ergebnis.getTextValue("Auftraggeber").getText());
		return ergebnis;
	}

	private static Data schritt(final Data ergebnis, final int index) {
		return ergebnis.getArray("BaustellenSimulationDetailliert").getItem(index);
	}

	@Test
	public void ohneParameterStopptDerStart() throws Exception {
		try {
			// The message says no parameter is defined for netz.leer, so the start aborts; this
			// runs after the normal start in @Before.
			BaustellenSimulation.starte("-konfiguration=" + KONFIGURATION, "-netz=netz.leer");
			fail("Start ohne Parameter");
		} catch (final IllegalStateException e) {
			assertTrue(e.getMessage().startsWith("Es ist kein Parameter für die Baustellensimulation definiert"));
		}
	}

	@Test
	public void manuelleSimulationRechnetJedenSchritt() throws Exception {
		final Data ergebnis = simuliere("Meier", "RestKapazität=2000; Schrittweite=60");
		assertEquals("Ja", ergebnis.getUnscaledValue("SimulationErfolgreich").getText());
		// A 60-minute step over the one-day range gives 24 steps, the first at 01:00.
		assertEquals(24, ergebnis.getArray("BaustellenSimulationDetailliert").getLength());
		final Data erster = schritt(ergebnis, 0);
		assertEquals(LocalDateTime.of(2027, 1, 10, 1, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
				erster.getTimeValue("ZeitPunkt").getMillis());
		// 1000 Fz/h über der Restkapazität, 2 Fahrstreifen, 10 m je Pkw
		assertEquals(5000, erster.getScaledValue("StauLänge").longValue());
		// 5000 m follows as 1000 vehicles × 10 m / 2 lanes.
		assertEquals(1000, erster.getScaledValue("AnzahlFahrzeugeImStau").longValue());
		// The loss time is 1000 vehicles / 2000 Fz/h = 0.5 h, that is 30 minutes.
		assertEquals(TimeUnit.MINUTES.toMillis(30), erster.getTimeValue("VerlustZeit").getMillis());
		// Die Schrittweite des Auftrags, nicht die der Parameter
		final Data halbstuendlich = simuliere("Schulz", "RestKapazität=2000; Schrittweite=30");
		// 30-minute steps double the count to 48, and each step admits only 500 excess vehicles:
		// 500 × 10 m / 2 = 2500 m.
		assertEquals(48, halbstuendlich.getArray("BaustellenSimulationDetailliert").getLength());
		assertEquals(2500, schritt(halbstuendlich, 0).getScaledValue("StauLänge").longValue());
	}

	@Test
	public void befehlOhneGueltigeZahlWirdVerworfen() throws Exception {
		// RestKapazität=viel is not a number and Schrittweite is empty, so neither command may
		// yield a result.
		verbindung.eingabe(START + "; Name=Ohne; RestKapazität=viel; Schrittweite=60");
		verbindung.eingabe(START + "; Name=Kurz; RestKapazität=2000; Schrittweite=");
		// simuliere checks that the first result belongs to the valid job, so the two rejected
		// commands produced nothing before it.
		simuliere("Gueltig", "RestKapazität=2000; Schrittweite=60");
		// 200 ms of quiet afterwards show that no late result follows either.
		assertNull(detailliert.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void baustellenDatenAendernDieNaechsteSimulation() throws Exception {
		// Ein Segment mit einem Fahrstreifen verdoppelt die Länge
		verbindung.eingabe("daten bst.1 atg.mdmBaustellenDatenGesamt asp.parameterSoll; "
				+ "GesamtMassnahme.GmBeginn=2027-01-10 08:00; GesamtMassnahme.GmEnde=2027-01-11 17:00; "
				+ "GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].VonOffset=200; "
				+ "GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].ListeSegmente[0]=seg.2");
		// 1000 vehicles × 10 m / 1 lane give 10000 m.
		assertEquals(10000, schritt(simuliere("A", "RestKapazität=2000; Schrittweite=60"), 0)
				.getScaledValue("StauLänge").longValue());
		// Ein Zeitraum nach dem Auftrag macht ihn ungültig
		verbindung.eingabe("daten bst.1 atg.mdmBaustellenDatenGesamt asp.parameterSoll; "
				+ "GesamtMassnahme.GmBeginn=2027-01-11 08:00; GesamtMassnahme.GmEnde=2027-01-11 17:00");
		// The site now starts on 11.01 08:00, after the job's day of 10.01, so the job's range is
		// rejected with an error text.
		final Data spaeter = simuliere("B", "RestKapazität=2000; Schrittweite=60");
		assertEquals("Nein", spaeter.getUnscaledValue("SimulationErfolgreich").getText());
		assertTrue(spaeter.getTextValue("Fehlermeldung").getText()
				.startsWith("Baustelle bst.1 (bst.1): ungültiger Simulationszeitraum ("));
		// Ohne Daten gelten keine Baustellendaten mehr
		verbindung.eingabe("daten bst.1 atg.mdmBaustellenDatenGesamt asp.parameterSoll");
		// A record without values removes the site data, and the simulation then fails.
		assertEquals("Nein", simuliere("C", "RestKapazität=2000; Schrittweite=60")
				.getUnscaledValue("SimulationErfolgreich").getText());
	}

	@Test
	public void neueParameterGeltenFuerDieNaechsteSimulation() throws Exception {
		// Model parameters for netz.test with a car length of 20 m instead of 10 m.
		verbindung.eingabe("daten netz.test atg.baustellenSimulationModell asp.parameterSoll; PrognoseHorizont=1; "
				+ "AktualisierungsIntervall=7; IterationsSchrittweite=60 min; FaktorQ0=0.9; LängePkw=20; "
				+ "LängeStauBeginn=100; LängeStauAufhebung=50");
		// eingabe hands the record to the receivers before it returns, so the new parameter can be
		// checked at once.
		assertEquals(20, BaustellenSimulation.getInstance().getParameter().getLaengePkw());
		// 1000 vehicles × 20 m / 2 lanes give 10000 m.
		assertEquals(10000, schritt(simuliere("D", "RestKapazität=2000; Schrittweite=60"), 0)
				.getScaledValue("StauLänge").longValue());
	}
}
