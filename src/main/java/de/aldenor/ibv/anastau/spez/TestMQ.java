/*
 * Extends the indicator test object to a measuring cross-section that also feeds short-term
 * traffic data. Each instance is stored in a static map by its cross-section, where getMq finds
 * it, and a later instance for the same cross-section replaces the earlier one. Subclasses supply
 * per-phase value arrays and request types. phase sends the first value of the phase's array under
 * the analysis aspect, then the parent's scripted state.
 */
package de.aldenor.ibv.anastau.spez;

import de.aldenor.ibv.anastau.spez.SpezifikationIT.TestVariante;
import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdVerkehrsDatenKurzZeitMq;

import java.util.HashMap;
import java.util.Map;

public abstract class TestMQ extends TestIndikator {

	private static final Map<MessQuerschnittAllgemein, TestMQ>	MQS	=
																		new HashMap<MessQuerschnittAllgemein, TestMQ>();

	public static TestMQ getMq(final MessQuerschnittAllgemein messQuerschnitt) {
		return MQS.get(messQuerschnitt);
	}


	private final long	start;

	private final long	intervall;


	public TestMQ(final MessQuerschnitt mq, final long start, final long intervall)
					throws AnmeldeException {
		super(mq);
		MQS.put(mq, this);
		this.start = start;
		this.intervall = intervall;

		this.getIndikator().getOnlineDatensatz(
				OdVerkehrsDatenKurzZeitMq.class).setQuelle(
				OdVerkehrsDatenKurzZeitMq.Aspekte.Analyse.getAspekt(), true);
		this.getIndikator().getOnlineDatensatz(
				OdVerkehrsDatenKurzZeitMq.class).anmeldenSender(
				OdVerkehrsDatenKurzZeitMq.Aspekte.Analyse.getAspekt());

	}


	public Double[] getDaten(final long zeitpunkt, final boolean nurLangfristig) {
		// Phasennummer aus dem Zeitpunkt, gezählt ab 1
		final int phase = (int) ((zeitpunkt - this.start) / this.intervall) + 1;
		return this.getPhasenDaten(phase, nurLangfristig);
	}


	public Boolean getGlAnfrageTyp(final TestVariante variante, final int phase) {
		Boolean result = null;
		final Boolean[] typen = this.getGlAnfrageTypen();

		// Returns null unless the phase is below the variant's phase count minus one and indexes
		// an entry of the subclass's array.
		if (((variante.getPhasenAnzahl() - 1) > phase) && (typen != null) && (phase >= 0)
				&& (phase < typen.length)) {
			result = typen[phase];
		}

		return result;
	}


	protected abstract Boolean[] getGlAnfrageTypen();


	@Override
	public MessQuerschnitt getIndikator() {
		return (MessQuerschnitt) super.getIndikator();
	}


	public abstract Double[] getPhasenDaten(int phasenNummer, boolean nurLangFristig);


	@Override
	public void phase(final int phase, final TestVariante variante) throws DatensendeException {
		// getPhasenDaten must not return null. An empty array skips the traffic data, but the
		// state is still sent.
		final Double[] werte = this.getPhasenDaten(phase, false);

		if (werte.length > 0) {
			final OdVerkehrsDatenKurzZeitMq datenSatz =
					this.getIndikator().getOnlineDatensatz(
							OdVerkehrsDatenKurzZeitMq.class);
			final OdVerkehrsDatenKurzZeitMq.Daten daten = datenSatz.erzeugeDatum();
			daten.setWert(OdVerkehrsDatenKurzZeitMq.Daten.Werte.QB.name(), werte[0]);

			datenSatz.sendeDaten(OdVerkehrsDatenKurzZeitMq.Aspekte.Analyse.getAspekt(), daten);
		}

		super.phase(phase, variante);
	}

}
