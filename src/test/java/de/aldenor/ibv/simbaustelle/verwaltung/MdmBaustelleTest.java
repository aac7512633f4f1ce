package de.aldenor.ibv.simbaustelle.verwaltung;

import static org.junit.Assert.assertEquals;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;

import org.junit.Test;

/**
 * Die Fahrstreifenanzahl, gesucht vom Ende der Baustelle stromauf.
 */
public class MdmBaustelleTest {

	private static final String DATEN = "daten bst.1 atg.mdmBaustellenDatenGesamt asp.parameterSoll; "
			+ "GesamtMassnahme.GmBeginn=2027-01-10 08:00; GesamtMassnahme.GmEnde=2027-01-11 17:00; "
			+ "GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].";

	@Test
	public void fahrstreifenAmTeilsegmentDesEndes() throws Exception {
		final ClientDavConnection verbindung = (ClientDavConnection) BaustellenSimulation.starte(
				"-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test",
				"-defaultFahrstreifenAnzahl=5").getVerbindung();
		final MdmBaustelle baustelle = new MdmBaustelle(verbindung.getDataModel().getObject("bst.1"));
		// seg.1 rückwärts: 400 m mit 2 Fahrstreifen reichen für 200 m
		assertEquals(2, baustelle.anzahlFahrStreifen(0));
		// seg.2 ist 300 m lang: weiter über den Knoten, nicht über die andere Straße, bis in seg.1
		verbindung.eingabe(DATEN + "VonOffset=500; GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].ListeSegmente[0]=seg.2");
		assertEquals(3, baustelle.anzahlFahrStreifen(0));
		verbindung.eingabe(DATEN + "VonOffset=100; GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].ListeSegmente[0]=seg.2");
		assertEquals(1, baustelle.anzahlFahrStreifen(0));
		// 120 m stromauf liegt hinter seg.2 im Knoten mit 4 Fahrstreifen
		assertEquals(4, baustelle.anzahlFahrStreifen(120));
		// ein Segment ohne Von-Knoten beendet die Suche
		verbindung.eingabe(DATEN + "VonOffset=100; GesamtMassnahme.GmOrtsReferenzen.OrtsRefVrz[0].ListeSegmente[0]=seg.rand");
		assertEquals(1, baustelle.anzahlFahrStreifen(0));
		// ohne Segmente der Ersatzwert
		verbindung.eingabe("daten bst.1 atg.mdmBaustellenDatenGesamt asp.parameterSoll");
		assertEquals(5, baustelle.anzahlFahrStreifen(0));
	}
}
