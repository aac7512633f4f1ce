/*
 * Collects the jams the traffic network currently holds and checks them against expected results
 * phase by phase. The constructor registers the instance as jam listener, so stauAngelegt and
 * stauEntfernt keep stauMenge in step with the network. Each call of phase closes the phase that
 * was active until then. pruefePhase prints the normal prognosis of every jam and then hands the
 * whole set to a fresh PhasenPruefer.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.Stau;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StauListener;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.VerkehrModellNetz;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStauVerlauf;

import java.util.HashSet;
import java.util.Set;

public class ErgebnisAuswerter implements StauListener {

	private final Set<Stau>	stauMenge;

	/**
	 * -1 marks that no phase has begun yet, so the first call of phase checks nothing. The last
	 * phase is only checked when phase is called once more after it.
	 */
	private int aktuellePhase = -1;

	private final TestVariante testVariante;


	public ErgebnisAuswerter(final VerkehrModellNetz verkehrModellNetz,
			final TestVariante testVariante) {
		this.testVariante = testVariante;
		this.stauMenge = new HashSet<>();
		verkehrModellNetz.addStauListener(this);
	}


	public void phase(final int phase) {
		// geprüft wird jeweils die zuvor aktive Phase
		if (this.aktuellePhase >= 0) {
			this.pruefePhase(this.aktuellePhase);
		}
		this.aktuellePhase = phase;
	}


	private void pruefePhase(final int phase) {
		for (final Stau stau : this.stauMenge) {
			final OdStauVerlauf.Daten datum =
					stau.getOnlineDatensatz(OdStauVerlauf.class).abrufenDatum(
							OdStauVerlauf.Aspekte.PrognoseNormal.getAspekt());
			// Jams without valid prognosis data are only left out of the printout; PhasenPruefer
			// still receives them.
			if (datum != null && datum.isValid()) {
				System.out.println("##############################################");
				System.out.println("# Stauprognose                               #");
				System.out.println("##############################################");
				System.out.println("Staulänge           : " + stau.getSituationsEigenschaften()
						.abrufenDatum().getLaenge());
				System.out.println("Maximale Länge      : " + datum.getMaxLaenge());
				System.out.println("Maximale Verlustzeit: " + datum.getMaxVerlustzeit() / 1000);
				System.out.println("Aktuelle Geschw.    : "
						+ datum.getAktuelleGeschwindigkeit());
				System.out.println();
			}
		}

		new PhasenPruefer(phase, this.testVariante).pruefe(this.stauMenge);
	}


	@Override
	public void stauAngelegt(final VerkehrModellNetz netz, final Stau stau) {
		this.stauMenge.add(stau);
	}


	@Override
	public void stauEntfernt(final VerkehrModellNetz netz, final Stau stau) {
		this.stauMenge.remove(stau);
	}

}
