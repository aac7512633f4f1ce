/*
 * Stand-in für die Stauanalyse AnaStau, ein eigenes Programm, das nicht nachgebaut wird. Der
 * Datenverteiler-Stand-in startet ihn für das Netz, das die Konfiguration nennt. Einfachste Regel:
 * - Meldet ein Messquerschnitt oder Straßenteilsegment im Fuzzy-Aspekt STAU, legt er einen Stau
 *   im Netz an (oder aktualisiert ihn); jede andere Situation entfernt diesen Stau.
 * - Länge des Staus ist das Konfigurationsattribut Länge des Indikators, sonst 0.
 * - Für einen Messquerschnitt fragt er die Ganglinienprognose der nächsten Stunde an (nicht nur
 *   langfristig); mit Werten sendet er den Stauverlauf: Geschwindigkeit = VPkw des ersten Werts,
 *   MaxLänge = Länge, MaxVerlustzeit = Länge / Geschwindigkeit. Sonst sendet er keinen.
 * Das sind nicht die Werte von AnaStau; die Spezifikation weist sie zurück.
 */
package de.aldenor.ibv.anastau.standin;

import com.bitctrl.util.Interval;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.iav.gllib.gllib.dav.GanglinienPrognose;
import de.aldenor.iav.gllib.gllib.dav.Messwerte;
import de.aldenor.sys.funclib.bitctrl.modell.AnmeldeException;
import de.aldenor.sys.funclib.bitctrl.modell.DatensendeException;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.Stau;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.VerkehrModellNetz;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStauVerlauf;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.onlinedaten.OdStoerfallZustand;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.parameter.KdSituationsEigenschaften;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.zustaende.StoerfallSituation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Der AnaStau-Stand-in. */
public class AnaStau {

	private final ClientDavInterface verbindung;

	private final VerkehrModellNetz netz;

	private final Map<SystemObjekt, Stau> staus = new HashMap<>();

	private int nummer;

	/**
	 * Meldet sich für die Situationen aller Messquerschnitte und Straßenteilsegmente an.
	 *
	 * @param verbindung die Verbindung
	 * @param netz das Netz
	 */
	public AnaStau(final ClientDavInterface verbindung, final SystemObject netz) {
		this.verbindung = verbindung;
		ObjektFactory.getInstanz().setVerbindung(verbindung);
		this.netz = (VerkehrModellNetz) ObjektFactory.getInstanz().getModellobjekt(netz);
		for (final String typ : List.of("typ.messQuerschnitt", "typ.straßenTeilSegment")) {
			for (final SystemObject objekt : verbindung.getDataModel().getObjects(typ)) {
				final SystemObjekt indikator = ObjektFactory.getInstanz().getModellobjekt(objekt);
				indikator.getOnlineDatensatz(OdStoerfallZustand.class).addUpdateListener(
						OdStoerfallZustand.Aspekte.StoerfallVerfahrenFuzzy.getAspekt(), e -> {
							if (e.getDatum().isValid()) {
								situation(indikator, ((OdStoerfallZustand.Daten) e.getDatum()).getSituation());
							}
						});
			}
		}
	}

	private synchronized void situation(final SystemObjekt indikator, final StoerfallSituation situation) {
		Stau stau = staus.get(indikator);
		if (situation != StoerfallSituation.STAU) {
			if (stau != null) {
				staus.remove(indikator);
				netz.stauEntfernen(stau);
			}
			return;
		}
		final boolean neu = stau == null;
		if (neu) {
			stau = (Stau) ObjektFactory.getInstanz().getModellobjekt(verbindung.getDataModel().createObject(
					"typ.stau", "stau." + indikator.getPid() + "." + ++nummer, "Stau an " + indikator));
			staus.put(indikator, stau);
		}
		final var laengeWert = indikator.getSystemObject().getConfigurationData().getScaledValue("Länge");
		final double laenge = laengeWert.isState() ? 0 : laengeWert.doubleValue();
		try {
			sendeEigenschaften(stau, laenge);
			if (indikator instanceof MessQuerschnittAllgemein) {
				sendePrognose(stau, (MessQuerschnittAllgemein) indikator, laenge);
			}
		} catch (final AnmeldeException | DatensendeException e) {
			throw new IllegalStateException(e);
		}
		if (neu) {
			netz.stauAnlegen(stau);
		}
	}

	private static void sendeEigenschaften(final Stau stau, final double laenge)
			throws AnmeldeException, DatensendeException {
		final KdSituationsEigenschaften eigenschaften = stau.getSituationsEigenschaften();
		final KdSituationsEigenschaften.Daten datum = eigenschaften.erzeugeDatum();
		datum.setLaenge(laenge);
		eigenschaften.anmeldenSender();
		eigenschaften.sendeDaten(datum);
		eigenschaften.abmeldenSender();
	}

	private void sendePrognose(final Stau stau, final MessQuerschnittAllgemein mq, final double laenge)
			throws AnmeldeException, DatensendeException {
		final long jetzt = verbindung.getTime();
		final Map<? extends Long, ? extends Messwerte> prognose = new GanglinienPrognose(verbindung).anfrage(mq,
				new Interval(jetzt, jetzt + 3_600_000L), false);
		if (prognose.isEmpty()) {
			return;
		}
		final double geschwindigkeit = prognose.values().iterator().next().getVPkw();
		final OdStauVerlauf verlauf = stau.getOnlineDatensatz(OdStauVerlauf.class);
		final OdStauVerlauf.Daten datum = verlauf.erzeugeDatum();
		datum.setAktuelleGeschwindigkeit(Math.round(geschwindigkeit));
		datum.setMaxLaenge(Math.round(laenge));
		datum.setMaxVerlustzeit(Math.round(laenge / (geschwindigkeit / 3.6) * 1000));
		final var aspekt = OdStauVerlauf.Aspekte.PrognoseNormal.getAspekt();
		verlauf.anmeldenSender(aspekt);
		verlauf.sendeDaten(aspekt, datum);
		verlauf.abmeldenSender(aspekt);
	}
}
