/*
 * Checks the jams present at the end of a phase against a fixed table of expected results, chosen
 * by test variant. pruefe picks the row for the phase and asserts that the number of jams equals
 * the number of expected entries. It then requires each jam to match at least one entry, and any
 * failed check ends the test via Assert.fail. ErgebnisEintrag holds one expected jam, and a null
 * field in it means that value is not compared.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.Stau;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStauVerlauf;

import java.util.Collection;

import org.junit.Assert;

public class PhasenPruefer {

	/**
	 * Immutable expectation for one jam. The length is a double compared with a tolerance, and the
	 * three prognosis values are Long so that null can switch their comparison off.
	 */
	public static class ErgebnisEintrag {

		private final Long		maxLaenge;

		private final Long		verlustZeit;

		private final Long		geschwindigkeit;

		private final double	laenge;


		public ErgebnisEintrag(final double laenge,
				final Long maxLaenge,
				final Long verlustZeit,
				final Long geschwindigkeit) {
			this.laenge = laenge;
			this.maxLaenge = maxLaenge;
			this.verlustZeit = verlustZeit;
			this.geschwindigkeit = geschwindigkeit;
		}


		public Long getGeschwindigkeit() {
			return this.geschwindigkeit;
		}


		public double getLaenge() {
			return this.laenge;
		}


		public Long getMaxLaenge() {
			return this.maxLaenge;
		}


		public Long getVerlustZeit() {
			return this.verlustZeit;
		}

	}


	private final int				phase;

	/**
	 * Table for variants not named in pruefe's switch. The outer index is the phase number, and
	 * row 0 is empty, so a check of phase 0 expects no jam at all.
	 */
	private final ErgebnisEintrag[][]	ergebnisse	= {
			// Phase 0
			{},
			// Phase 1
			{ new ErgebnisEintrag(180, 352L, 93L, 14L),
					new ErgebnisEintrag(2090, 2642L, 1554L, 6L) },
			// Phase 2
			{ new ErgebnisEintrag(264.6, 412L, 118L, 13L),
					new ErgebnisEintrag(2415.5, 3470L, 2379L, 5L) },
			// Phase 3
			{ new ErgebnisEintrag(412.05, 412L, 99L, 15L),
					new ErgebnisEintrag(2910.95, 3984L, 3230L, 4L) },
			// Phase 4
			{ new ErgebnisEintrag(279.9, 323L, 95L, 12L),
					new ErgebnisEintrag(3447.35, 4574L, 3977L, 4L) },
			// Phase 5
			{ new ErgebnisEintrag(297.9, 298L, 69L, 16L),
					new ErgebnisEintrag(4007.9, 5206L, 4881L, 4L) },
			// Phase 6
			{ new ErgebnisEintrag(158.4, 257L, 83L, 11L),
					new ErgebnisEintrag(4602.2, 5648L, 5213L, 4L) },
			// Phase 7
			{ new ErgebnisEintrag(6124.95, 7045L, 6038L, 4L) },
			// Phase 8
			{ new ErgebnisEintrag(6573.15, 6989L, 2912L, 9L) },
			// Phase 9
			{ new ErgebnisEintrag(1910, 2137L, 801L, 10L),
					new ErgebnisEintrag(874.05, 874L, 256L, 12L) },
			// Phase 10
			{ new ErgebnisEintrag(2045, 3319L, 3319L, 4L),
					new ErgebnisEintrag(556.95, 557L, 154L, 13L) },
			// Phase 11
			{ new ErgebnisEintrag(1910, 1955L, 902L, 8L),
					new ErgebnisEintrag(239.1, 239L, 99L, 9L) } };

	/**
	 * Variant A only has rows for phases 0 and 1, so a larger phase index makes pruefe throw
	 * ArrayIndexOutOfBoundsException. Its phase 1 lists the length 180 twice, so two jams of about
	 * that length both find a match.
	 */
	private final ErgebnisEintrag[][]	ergebnisseA	= {
			// Phase 0
			{},
			// Phase 1
			{ new ErgebnisEintrag(180, null, null, null),
					new ErgebnisEintrag(180, null, null, null),
					new ErgebnisEintrag(1000, null, null, null) } };

	/**
	 * Phases 1 to 6 equal the default table, and phase 7 checks only lengths.
	 */
	private final ErgebnisEintrag[][]	ergebnisseB	= {
			// Phase 0
			{},
			// Phase 1
			{ new ErgebnisEintrag(180, 352L, 93L, 14L),
					new ErgebnisEintrag(2090, 2642L, 1554L, 6L) },
			// Phase 2
			{ new ErgebnisEintrag(264.6, 412L, 118L, 13L),
					new ErgebnisEintrag(2415.5, 3470L, 2379L, 5L) },
			// Phase 3
			{ new ErgebnisEintrag(412.05, 412L, 99L, 15L),
					new ErgebnisEintrag(2910.95, 3984L, 3230L, 4L) },
			// Phase 4
			{ new ErgebnisEintrag(279.9, 323L, 95L, 12L),
					new ErgebnisEintrag(3447.35, 4574L, 3977L, 4L) },
			// Phase 5
			{ new ErgebnisEintrag(297.9, 298L, 69L, 16L),
					new ErgebnisEintrag(4007.9, 5206L, 4881L, 4L) },
			// Phase 6
			{ new ErgebnisEintrag(158.4, 257L, 83L, 11L),
					new ErgebnisEintrag(4602.2, 5648L, 5213L, 4L) },
			// Phase 7
			{ new ErgebnisEintrag(215, null, null, null),
					new ErgebnisEintrag(4603, null, null, null) } };

	/**
	 * Shared by variants C and D. Phases 1 to 8 equal the default table, and phase 9 checks only
	 * the length.
	 */
	private final ErgebnisEintrag[][]	ergebnisseD	= {
			// Phase 0
			{},
			// Phase 1
			{ new ErgebnisEintrag(180, 352L, 93L, 14L),
					new ErgebnisEintrag(2090, 2642L, 1554L, 6L) },
			// Phase 2
			{ new ErgebnisEintrag(264.6, 412L, 118L, 13L),
					new ErgebnisEintrag(2415.5, 3470L, 2379L, 5L) },
			// Phase 3
			{ new ErgebnisEintrag(412.05, 412L, 99L, 15L),
					new ErgebnisEintrag(2910.95, 3984L, 3230L, 4L) },
			// Phase 4
			{ new ErgebnisEintrag(279.9, 323L, 95L, 12L),
					new ErgebnisEintrag(3447.35, 4574L, 3977L, 4L) },
			// Phase 5
			{ new ErgebnisEintrag(297.9, 298L, 69L, 16L),
					new ErgebnisEintrag(4007.9, 5206L, 4881L, 4L) },
			// Phase 6
			{ new ErgebnisEintrag(158.4, 257L, 83L, 11L),
					new ErgebnisEintrag(4602.2, 5648L, 5213L, 4L) },
			// Phase 7
			{ new ErgebnisEintrag(6124.95, 7045L, 6038L, 4L) },
			// Phase 8
			{ new ErgebnisEintrag(6573.15, 6989L, 2912L, 9L) },
			// Phase 9
			{ new ErgebnisEintrag(6784.05, null, null, null) } };

	private final TestVariante	testVariante;


	public PhasenPruefer(final int phase,
			final TestVariante variante) {
		super();
		this.phase = phase;
		this.testVariante = variante;
	}


	public void pruefe(final Collection<Stau> staus) {
		ErgebnisEintrag[] erwartet = null;
		// C falls through to D, so both variants use ergebnisseD.
		switch (this.testVariante) {
			case A:
				erwartet = this.ergebnisseA[this.phase];
				break;
			case B:
				erwartet = this.ergebnisseB[this.phase];
				break;
			case C:
			case D:
				erwartet = this.ergebnisseD[this.phase];
				break;
			default:
				erwartet = this.ergebnisse[this.phase];
		}

		// Only the counts are tied together here, because the matching below does not consume
		// entries. With two expected entries, two jams that both match the first entry still pass.
		if (erwartet.length != staus.size()) {
			Assert.fail("In Phase " + this.phase + " wurden " + erwartet.length
					+ " Stauobjekte erwartet, ermittelt wurden " + staus.size());
		}

		for (final Stau stau : staus) {
			this.sucheErwartetenStau(stau, erwartet);
		}

	}


	private void sucheErwartetenStau(final Stau stau, final ErgebnisEintrag[] erwartet) {

		boolean gefunden = false;

		final double stauLaenge = stau.getSituationsEigenschaften().getDatum().getLaenge();

		final OdStauVerlauf.Daten datum =
				stau.getOnlineDatensatz(OdStauVerlauf.class).getDatum(
						OdStauVerlauf.Aspekte.PrognoseNormal.getAspekt());

		// A jam without normal prognosis data fails the check at once.
		if (datum == null) {
			Assert.fail("Für ein Stauobjekt konnten in Phase " + this.phase
					+ " keine Prognosedaten ermittelt werden");

		}
		else {
			// null-Werte im Eintrag werden nicht geprüft, die Länge mit 1 m Toleranz
			for (final ErgebnisEintrag eintrag : erwartet) {
				// Example: a jam of length 180.6 with max length 352, loss time 93400 and speed 14
				// matches the first phase-1 entry of the default table. 93400 / 1000. = 93.4
				// rounds to 93, and |180.6 - 180| = 0.6 is within 1. The loss time is compared
				// after division by 1000 and rounding, while speed and max length are compared as
				// they are.
				if (((eintrag.getGeschwindigkeit() == null) || (eintrag.getGeschwindigkeit() == datum
						.getAktuelleGeschwindigkeit()))
						&& ((eintrag.getMaxLaenge() == null) || (eintrag.getMaxLaenge() == datum
								.getMaxLaenge()))
						&& ((eintrag.getVerlustZeit() == null) || (eintrag.getVerlustZeit() == Math
								.round(datum.getMaxVerlustzeit() / 1000.)))
						&& (Math.abs(stauLaenge - eintrag.getLaenge()) <= 1.)) {
					gefunden = true;
					break;
				}
			}

			// The message reports the raw loss time, not the rounded value used in the comparison.
			if (!gefunden) {
				Assert.fail("In Phase " + this.phase + " wurden die Staudaten: Staulänge: "
						+ stauLaenge + ", MaxLänge: " + datum.getMaxLaenge() + ", Verlustzeit: "
						+ datum.getMaxVerlustzeit() + ", Geschwindigkeit: "
						+ datum.getAktuelleGeschwindigkeit() + " nicht erwartet");
			}
		}

	}

}
