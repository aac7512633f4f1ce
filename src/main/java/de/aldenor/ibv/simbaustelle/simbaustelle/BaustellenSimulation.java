package de.aldenor.ibv.simbaustelle.simbaustelle;

import de.aldenor.dav.daf.main.ClientDavConnection;
import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.ConfigurationObject;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.ibv.simbaustelle.parameter.BssParameterObserver;
import de.aldenor.ibv.simbaustelle.parameter.IBssParameterObserver;
import de.aldenor.ibv.simbaustelle.verwaltung.MdmBaustelle;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftrag;
import de.aldenor.ibv.simbaustelle.verwaltung.SimulationsAuftragsVerwalter;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Start der Baustellensimulation. Aufruf:
 * <pre>
 * BaustellenSimulation -konfiguration=DATEI -netz=PID [-allowGaps=false] [-zeitbereichAfoStrict=false]
 *                      [-maxHorizontManuell=TAGE] [-defaultFahrstreifenAnzahl=2]
 * </pre>
 * Das Netz trägt den Parameter atg.baustellenSimulationModell; eine maximale manuelle Dauer von 0
 * Tagen heißt unbegrenzt.
 */
public final class BaustellenSimulation {

	/** zugehörige Debug-Logger-Instanz */
	private static final Debug LOGGER = Debug.getLogger();

	/** Typ der MDM-Baustellen */
	private static final String TYP_MDM_BAUSTELLE = "typ.mdmBaustelle";

	/** die laufende Instanz */
	private static BaustellenSimulation instanz;

	/** Fahrstreifenanzahl, wenn keine ermittelt werden kann */
	private static int defaultFahrstreifenAnzahl;

	/** die Datenverteiler-Verbindung */
	private final ClientDavConnection verbindung;

	/** der Verwalter der Simulationsaufträge */
	private final SimulationsAuftragsVerwalter verwalter = new SimulationsAuftragsVerwalter();

	/** ob Lücken im zufließenden Verkehr übergangen werden */
	private final boolean allowGaps;

	/** ob manuelle Simulationen den Zeitbereich wie automatische bestimmen */
	private final boolean zeitbereichAfoStrict;

	/** maximale Dauer einer manuellen Simulation in Millisekunden, 0 für unbegrenzt */
	private final long maxHorizontManuellMsecs;

	/** die Simulationsparameter */
	private IBssParameterObserver parameter;

	private BaustellenSimulation(final Map<String, String> argumente) throws Exception {
		verbindung = new ClientDavConnection(argument(argumente, "konfiguration", null));
		allowGaps = Boolean.parseBoolean(argument(argumente, "allowGaps", "false"));
		zeitbereichAfoStrict = Boolean.parseBoolean(argument(argumente, "zeitbereichAfoStrict", "false"));
		maxHorizontManuellMsecs = TimeUnit.DAYS.toMillis(Long.parseLong(argument(argumente, "maxHorizontManuell", "0")));
		defaultFahrstreifenAnzahl = Integer.parseInt(argument(argumente, "defaultFahrstreifenAnzahl", "2"));
	}

	private static String argument(final Map<String, String> argumente, final String name, final String vorgabe) {
		final String wert = argumente.getOrDefault(name, vorgabe);
		if (wert == null) {
			throw new IllegalArgumentException("Das Argument -" + name + "= fehlt");
		}
		return wert;
	}

	/**
	 * Startet die Baustellensimulation und liest danach Datensätze von der Standardeingabe. Das
	 * Programm läuft, bis es beendet wird.
	 *
	 * @param args die Startargumente
	 * @throws Exception wenn der Start scheitert
	 */
	public static void main(final String[] args) throws Exception {
		try {
			starte(args);
		} catch (final IllegalStateException | IllegalArgumentException e) {
			LOGGER.warning(e.getMessage());
			System.exit(1);
		}
		instanz.verbindung.leseEingaben(System.in);
		new CountDownLatch(1).await();
	}

	/**
	 * Verbindet, meldet die Parameter an, startet den Auftragsverwalter und erzeugt die
	 * MDM-Baustellen der Konfiguration.
	 *
	 * @param args die Startargumente
	 * @return die gestartete Instanz
	 * @throws Exception wenn der Start scheitert, ohne Parameter des Netzes mit IllegalStateException
	 */
	public static synchronized BaustellenSimulation starte(final String... args) throws Exception {
		final Map<String, String> argumente = new HashMap<String, String>();
		for (final String arg : args) {
			final int gleich = arg.indexOf('=');
			if (!arg.startsWith("-") || gleich < 0) {
				throw new IllegalArgumentException("Unbekanntes Argument: " + arg);
			}
			argumente.put(arg.substring(1, gleich), arg.substring(gleich + 1));
		}
		final BaustellenSimulation simulation = new BaustellenSimulation(argumente);
		final String netzPid = argument(argumente, "netz", null);
		instanz = simulation;
		simulation.verbindung.connect();
		ObjektFactory.getInstanz().setVerbindung(simulation.verbindung);
		final SystemObject netz = simulation.verbindung.getDataModel().getObject(netzPid);
		if (!(netz instanceof ConfigurationObject)) {
			throw new IllegalArgumentException("Das Netz " + netzPid + " ist nicht konfiguriert");
		}
		simulation.parameter = new BssParameterObserver(simulation.verbindung, (ConfigurationObject) netz);
		simulation.verwalter.start();
		for (final SystemObject baustelle : simulation.verbindung.getDataModel().getObjects(TYP_MDM_BAUSTELLE)) {
			new MdmBaustelle(baustelle);
		}
		LOGGER.info("Baustellensimulation gestartet für " + netz);
		return simulation;
	}

	/**
	 * @return die laufende Instanz
	 */
	public static BaustellenSimulation getInstance() {
		return instanz;
	}

	/**
	 * @return die Fahrstreifenanzahl, wenn keine ermittelt werden kann
	 */
	public static int getDefaultFahrstreifenAnzahl() {
		return defaultFahrstreifenAnzahl;
	}

	/**
	 * @return die Datenverteiler-Verbindung
	 */
	public ClientDavInterface getVerbindung() {
		return verbindung;
	}

	/**
	 * @return die Simulationsparameter
	 */
	public IBssParameterObserver getParameter() {
		return parameter;
	}

	/**
	 * Übergibt einen Simulationsauftrag an den Auftragsverwalter
	 *
	 * @param auftrag der Auftrag
	 */
	public void addAuftrag(final SimulationsAuftrag auftrag) {
		verwalter.addAuftrag(auftrag);
	}

	/**
	 * @return ob Lücken im zufließenden Verkehr übergangen werden
	 */
	public boolean isAllowGaps() {
		return allowGaps;
	}

	/**
	 * @return ob manuelle Simulationen den Zeitbereich wie automatische bestimmen
	 */
	public boolean isZeitbereichAfoStrict() {
		return zeitbereichAfoStrict;
	}

	/**
	 * @return maximale Dauer einer manuellen Simulation in Millisekunden, 0 für unbegrenzt
	 */
	public long getMaxHorizontManuellMsecs() {
		return maxHorizontManuellMsecs;
	}
}
