/*
 * Checks how time ranges are derived for construction site bst.1. It covers the step grid that
 * MDMBerechnungsZeitRaum builds for a job, and the start, end and step of BerechnungsZeitRaum in
 * manual and automatic mode. The results depend on the current time passed in and on the start
 * options. starte restarts BaustellenSimulation with the given options, so each
 * BerechnungsZeitRaum reads the parameters of that start.
 */
package de.aldenor.ibv.simbaustelle.prognose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.aldenor.ibv.simbaustelle.prognose.mdm.MDMBerechnungsZeitRaum;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.verwaltung.ManuellerAuftrag;
import de.aldenor.ibv.simbaustelle.verwaltung.MdmBaustelle;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Die Zeiträume: das MDM-Raster und die manuellen und automatischen Zeiträume für bst.1
 * (10.01.2027 08:00 bis 11.01.2027 17:00).
 */
public class BerechnungsZeitRaumTest {

	/**
	 * Epoch milliseconds for a whole hour in January 2027 in the system zone.
	 */
	private static long zeit(final int tag, final int stunde) {
		return LocalDateTime.of(2027, 1, tag, stunde, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static MdmBaustelle starte(final String... einstellungen) throws Exception {
		// Configuration and network always come first, and the extra options are appended after
		// them.
		final String[] args = new String[einstellungen.length + 2];
		args[0] = "-konfiguration=src/test/resources/test-baustelle.txt";
		args[1] = "-netz=netz.test";
		System.arraycopy(einstellungen, 0, args, 2, einstellungen.length);
		BaustellenSimulation.starte(args);
		return new MdmBaustelle(BaustellenSimulation.getInstance().getVerbindung().getDataModel().getObject("bst.1"));
	}

	private static BerechnungsZeitRaum zeitRaum(final MdmBaustelle baustelle, final long jetzt, final boolean manuell)
			throws Exception {
		return new BerechnungsZeitRaum(jetzt, baustelle, BaustellenSimulation.getInstance().getParameter(), manuell);
	}

	@Test
	public void mdmRasterBeginntEinenSchrittNachDemStart() throws Exception {
		final SimulationsAuftrag auftrag = new ManuellerAuftrag(starte(), "Test", null, null);
		auftrag.setStartZeit(zeit(10, 13));
		auftrag.setEndZeit(zeit(10, 18));
		auftrag.setSchrittWeiteInMsec(TimeUnit.HOURS.toMillis(7));
		// With 7-hour steps, the points are 07:00, 14:00 and 21:00 of the job day: one step after
		// midnight, then every seven hours.
		assertEquals(List.of(zeit(10, 7), zeit(10, 14), zeit(10, 21)), new MDMBerechnungsZeitRaum(auftrag).getIntervalle());
		// ohne Schrittweite eine Stunde, das Ende eingeschlossen
		auftrag.setSchrittWeiteInMsec(null);
		// With hourly steps, the grid again starts one step after midnight and runs from 01:00
		// through 00:00 of 11.01, 24 points with the last at index 23.
		final List<Long> stuendlich = new MDMBerechnungsZeitRaum(auftrag).getIntervalle();
		assertEquals(24, stuendlich.size());
		assertEquals(zeit(11, 0), (long) stuendlich.get(23));
		// ein Auftrag nach der Baustelle ist ungültig
		auftrag.setStartZeit(zeit(12, 0));
		auftrag.setEndZeit(zeit(13, 0));
		assertFalse(new MDMBerechnungsZeitRaum(auftrag).isValid());
	}

	@Test
	public void manuellDieTageDerBaustelle() throws Exception {
		// The current time of 01.01 12:00 is before the site, yet manual mode still starts at the
		// site's first day.
		BerechnungsZeitRaum zeitRaum = zeitRaum(starte(), zeit(1, 12), true);
		// Start and end widen to whole days, 08:00 on 10.01 to 00:00 and 17:00 on 11.01 to 00:00
		// on 12.01, which gives 48 hourly intervals.
		assertEquals(zeit(10, 0), zeitRaum.getStartZeitpunkt());
		assertEquals(zeit(12, 0), zeitRaum.getEndeZeitpunkt());
		assertEquals(48, zeitRaum.getIntervalle().size());
		assertEquals(TimeUnit.HOURS.toMillis(1), zeitRaum.getSchrittweiteInMsec());
		// begrenzt durch die maximale manuelle Dauer
		zeitRaum = zeitRaum(starte("-maxHorizontManuell=1"), zeit(1, 12), true);
		assertEquals(zeit(11, 0), zeitRaum.getEndeZeitpunkt());
		// streng: wie automatisch
		zeitRaum = zeitRaum(starte("-zeitbereichAfoStrict=true"), zeit(11, 12), true);
		assertEquals(zeit(11, 0), zeitRaum.getStartZeitpunkt());
	}

	@Test
	public void automatischVonHeuteUeberDenHorizont() throws Exception {
		final MdmBaustelle baustelle = starte();
		// vor der Baustelle: ab ihrem ersten Tag, Horizont ein Tag
		BerechnungsZeitRaum zeitRaum = zeitRaum(baustelle, zeit(9, 10), false);
		assertEquals(zeit(10, 0), zeitRaum.getStartZeitpunkt());
		assertEquals(zeit(11, 0), zeitRaum.getEndeZeitpunkt());
		// am letzten Tag: bis zum Ende der Baustelle
		zeitRaum = zeitRaum(baustelle, zeit(11, 10), false);
		assertEquals(zeit(11, 0), zeitRaum.getStartZeitpunkt());
		assertEquals(zeit(12, 0), zeitRaum.getEndeZeitpunkt());
		// nach der Baustelle: gültig, aber ohne Prognose
		zeitRaum = zeitRaum(baustelle, zeit(20, 10), false);
		assertTrue(zeitRaum.isValid());
		assertFalse(zeitRaum.prognoseMoeglich());
	}
}
