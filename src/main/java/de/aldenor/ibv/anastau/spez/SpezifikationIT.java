package de.aldenor.ibv.anastau.spez;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.VerkehrModellNetz;

import java.nio.file.Path;

import org.junit.Test;

/**
 * Start of the specification: one test per variant drives the test net through the variant's
 * phases and checks, at each phase change, the congestions of the phase before.
 */
public class SpezifikationIT {

	/**
	 * A variant has one phase more than its table in PhasenPruefer has rows: the last phase is sent
	 * and closes the check of the one before. E is the variant of the default table.
	 */
	public enum TestVariante {
		A(3), B(9), C(11), D(11), E(13);

		private final int phasenAnzahl;

		TestVariante(final int phasenAnzahl) {
			this.phasenAnzahl = phasenAnzahl;
		}

		public int getPhasenAnzahl() {
			return this.phasenAnzahl;
		}
	}

	/**
	 * One minute, the cycle of the short-term traffic data.
	 */
	public static final long PHASENLAENGE = 60000L;

	/**
	 * Connects with the test-net configuration and runs the phases 0 to N-1 of the variant. Phase
	 * 1 begins one phase length after the start.
	 */
	static void pruefe(final TestVariante variante, final long phasenLaenge) throws Exception {
		final ClientDavConnection verbindung = new ClientDavConnection(
				Path.of(SpezifikationIT.class.getResource("/spezifikation.txt").toURI()).toString());
		ObjektFactory.getInstanz().setVerbindung(verbindung);
		verbindung.connect();
		final VerkehrModellNetz netz =
				(VerkehrModellNetz) ObjektFactory.getInstanz().getModellobjekt("netz.spez");

		final TestNetz testNetz = new TestNetz(System.currentTimeMillis() + phasenLaenge, phasenLaenge, variante);
		final ErgebnisAuswerter auswerter = new ErgebnisAuswerter(netz, variante);
		for (int phase = 0; phase < variante.getPhasenAnzahl(); phase++) {
			auswerter.phase(phase);
			testNetz.phase(phase, variante);
			Thread.sleep(phasenLaenge);
		}
	}

	@Test
	public void varianteA() throws Exception {
		pruefe(TestVariante.A, PHASENLAENGE);
	}

	@Test
	public void varianteB() throws Exception {
		pruefe(TestVariante.B, PHASENLAENGE);
	}

	@Test
	public void varianteC() throws Exception {
		pruefe(TestVariante.C, PHASENLAENGE);
	}

	@Test
	public void varianteD() throws Exception {
		pruefe(TestVariante.D, PHASENLAENGE);
	}

	@Test
	public void varianteE() throws Exception {
		pruefe(TestVariante.E, PHASENLAENGE);
	}

}
