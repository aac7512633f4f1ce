/*
 * Drives a disturbance indicator with a scripted situation per phase. The constructor makes the
 * instance the source of the fuzzy-method state and registers it as that state's sender, which
 * must succeed before phase can send. setzePhasen sets the sequence, and phase(n) publishes entry
 * n together with the quality from getGuete.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StoerfallIndikator;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStoerfallZustand;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.zustaende.StoerfallSituation;

import java.util.ArrayList;
import java.util.List;

public class TestIndikator {

	private final StoerfallIndikator		indikator;

	private final List<StoerfallSituation>	phasenSituationen	= new ArrayList<>();


	public TestIndikator(final StoerfallIndikator indikator) throws AnmeldeException {
		this.indikator = indikator;
		indikator.getOnlineDatensatz(OdStoerfallZustand.class).setQuelle(
				OdStoerfallZustand.Aspekte.StoerfallVerfahrenFuzzy.getAspekt(), true);
		indikator.getOnlineDatensatz(OdStoerfallZustand.class).anmeldenSender(
				OdStoerfallZustand.Aspekte.StoerfallVerfahrenFuzzy.getAspekt());

	}


	/**
	 * Hook for subclasses; the base class gives every phase quality 1.
	 */
	protected double getGuete(final int phase, final TestVariante variante) {
		return 1.;
	}


	public StoerfallIndikator getIndikator() {
		return this.indikator;
	}


	public void phase(final int phase, final TestVariante variante) throws DatensendeException {
		// The list index is the phase number, so setzePhasen's first argument belongs to phase 0.
		// Phases beyond the end of the list send nothing.
		if (this.phasenSituationen.size() > phase) {
			final OdStoerfallZustand datenSatz =
					this.indikator.getOnlineDatensatz(OdStoerfallZustand.class);
			final OdStoerfallZustand.Daten daten = datenSatz.erzeugeDatum();
			daten.setSituation(this.phasenSituationen.get(phase));
			daten.setGueteIndex(this.getGuete(phase, variante));
			datenSatz.sendeDaten(
					OdStoerfallZustand.Aspekte.StoerfallVerfahrenFuzzy.getAspekt(), daten);
		}
	}


	public void setzePhasen(final StoerfallSituation... situationen) {
		// Replaces any earlier sequence rather than appending to it.
		this.phasenSituationen.clear();
		for (final StoerfallSituation situation : situationen) {
			this.phasenSituationen.add(situation);
		}
	}

}
