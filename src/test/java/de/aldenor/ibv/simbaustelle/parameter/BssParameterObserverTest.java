/*
 * Starts the simulation on the test configuration and checks that the parameter observer turns the
 * net's parameter record into milliseconds and keeps the other values. It then checks that a new
 * record sent over the connection reaches a registered listener once and updates the observer.
 */
package de.aldenor.ibv.simbaustelle.parameter;

import static org.junit.Assert.assertEquals;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Die Einheiten der Parameter und ihre Weitergabe an die Listener.
 */
public class BssParameterObserverTest {

	@Test
	public void einheitenUndListener() throws Exception {
		final BaustellenSimulation simulation = BaustellenSimulation.starte(
				"-konfiguration=src/test/resources/test-baustelle.txt", "-netz=netz.test");
		final IBssParameterObserver parameter = simulation.getParameter();
		// Tage, Zeitwert und Meter
		assertEquals(86400000L, parameter.getHorizont());
		// 86400000 is one day, 604800000 seven days and 3600000 one hour.
		assertEquals(604800000L, parameter.getAktualisierungsIntervall());
		assertEquals(3600000L, parameter.getPrognoseSchrittweite());
		assertEquals(0.9, parameter.getFaktorQ0(), 0);
		assertEquals(10, parameter.getLaengePkw());
		assertEquals(100, parameter.getLaengeStauBeginn());
		assertEquals(50, parameter.getLaengeStauAufhebung());

		final List<Long> gemeldet = new ArrayList<Long>();
		parameter.addParameterListener(p -> gemeldet.add(p.getPrognoseSchrittweite()));
		final ClientDavConnection verbindung = (ClientDavConnection) simulation.getVerbindung();
		// The new record goes in as console input; PrognoseHorizont 2 becomes 2 × 86400000 =
		// 172800000 and 15 min becomes 900000.
		verbindung.eingabe("daten netz.test atg.baustellenSimulationModell asp.parameterSoll; PrognoseHorizont=2; "
				+ "AktualisierungsIntervall=7; IterationsSchrittweite=15 min; FaktorQ0=0.9; LängePkw=10; "
				+ "LängeStauBeginn=100; LängeStauAufhebung=50");
		// Exactly one notification, carrying the new step width.
		assertEquals(List.of(900000L), gemeldet);
		assertEquals(172800000L, parameter.getHorizont());
	}
}
