package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientSenderInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.OneSubscriptionPerSendData;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.SendSubscriptionNotConfirmed;
import de.aldenor.dav.daf.main.SenderRole;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.ibv.simbaustelle.prognose.mdm.MdmBaustellenSimulator;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.ibv.simbaustelle.simbaustelle.BssMessage;
import de.aldenor.sys.funclib.bitctrl.daf.BetriebsmeldungDaten;
import de.aldenor.sys.funclib.bitctrl.daf.LogTools;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.AeusseresStrassenSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.InneresStrassenSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenKnoten;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenTeilSegment;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Eine Baustelle der MDM-Baustellensimulation
 */
public class MdmBaustelle implements BaustellenSchnittstelle, ClientSenderInterface
{
	private static final Debug LOGGER = Debug.getLogger();

	/**
	 * Verwaltet eintreffende Simulationsstarts &uuml;ber Parameter
	 */
	private MdmBaustellenSimulationsObserver observer;

	private final SystemObject bstObjekt;

	private ClientDavInterface connection;

	private DataDescription prognoseDesc;
	private DataDescription prognoseDetailDesc;

	private BaustellenDatenSchnittstelle daten;

	/**
	 * Konstruktor
	 * @param bstObjekt Baustellen-Objekt
	 */
	public MdmBaustelle(SystemObject bstObjekt)
	{
		// A null bstObjekt fails here with a NullPointerException, before any registration is
		// made.
		LOGGER.finer("Erzeuge neues Baustellenobjekt: " + bstObjekt.getNameOrPidOrId());
		connection = BaustellenSimulation.getInstance().getVerbindung();
		this.bstObjekt = bstObjekt;
		final DataModel model = connection.getDataModel();

		// Anmeldung als Quelle fuer die Prognose
		AttributeGroup atg = model.getAttributeGroup("atg.baustellenSimulation");
		Aspect asp = model.getAspect("asp.prognoseNormal");
		prognoseDesc = new DataDescription(atg, asp);

		try {
			// A rejected duplicate registration is only logged as a warning, and construction
			// continues.
			connection.subscribeSender(this, bstObjekt, prognoseDesc, SenderRole.source());
		} catch (OneSubscriptionPerSendData e) {
			LOGGER.warning(e.getLocalizedMessage());
		}

		// Anmeldung als Quelle fuer die detaillierte Prognose
		atg = model.getAttributeGroup("atg.baustellenSimulationDetailliert");
		// This reuses the aspect asp.prognoseNormal, so both results differ only in their
		// attribute group.
		prognoseDetailDesc = new DataDescription(atg, asp);

		try {
			connection.subscribeSender(this, bstObjekt, prognoseDetailDesc, SenderRole.source());
		} catch (OneSubscriptionPerSendData e) {
			LOGGER.warning(e.getLocalizedMessage());
		}
		
		// bstObjekt must be assigned before this point, because the constructors of
		// MdmBaustellenDaten and the observer both call getObjekt() on this instance while it is
		// still being built.
		daten = new MdmBaustellenDaten(connection, this);
		observer = new MdmBaustellenSimulationsObserver(this);
	}

	/**
	 * Starts at the first segment and follows getVonKnoten/getVonSegment links. From the sub-segment
	 * where the summed lengths first reach getEndOffset(), it walks upstream sub-segment by
	 * sub-segment until the accumulated length reaches the position, and returns the lane count of
	 * that sub-segment. Falls back to the default lane count when no sub-segment is found, when data
	 * is incomplete, or when the count is not positive.
	 */
	public int anzahlFahrStreifen(long position) throws UndefiniertException
	{
		int result = 0;

		try {
			// Teilsegmente die an dieser Baustelle stattfindet ermitteln
			List<StrassenSegment> segmente = daten.getSegmente();
			StrassenTeilSegment aktuellesTeilSegment = null;
			StrassenSegment aktuellesSegment = null;
			double aktuelleLaenge = 0;
			if(segmente.size() > 0){
				// aktuellesSegment becomes null to end the walk in three cases: position is reached, the
				// segment is neither outer nor inner, or no matching inner segment exists.
				for(aktuellesSegment = segmente.get(0);aktuellesSegment!=null;){
					double segmentLaenge = 0;
					List<StrassenTeilSegment> stsListe = new ArrayList<StrassenTeilSegment>(aktuellesSegment.getStrassenTeilSegmente());
					// Lengths are summed from the segment's last sub-segment backwards.
					Collections.reverse(stsListe);
					for (StrassenTeilSegment sts : stsListe) {
						if(aktuellesTeilSegment==null){
							segmentLaenge+=sts.getLaenge();
							if(segmentLaenge>=daten.getEndOffset()){
								aktuellesTeilSegment = sts;
								// Example: segment length 1000, sub-segments from the end 300 and
								// 400, end offset 500. 300 < 500 and 700 >= 500, so the 400 m
								// sub-segment is chosen and aktuelleLaenge = 1000 - 400 + 500 =
								// 1100.
								aktuelleLaenge = aktuellesSegment.getLaenge()-aktuellesTeilSegment.getLaenge()+daten.getEndOffset();
							}
						}else if(aktuelleLaenge>=position){
							aktuellesSegment = null;
							break;
						}else{
							// Die Stauposition liegt weiter stromauf: Teilsegment und Länge weiterführen
							aktuellesTeilSegment = sts;
							aktuelleLaenge += sts.getLaenge();
						}
					}

					if(aktuellesSegment instanceof AeusseresStrassenSegment){
						InneresStrassenSegment segment = null;
						StrassenKnoten knoten = ((AeusseresStrassenSegment)aktuellesSegment).getVonKnoten();
						// Ein Segment am Rand des Netzes hat keinen Von-Knoten: dort endet die Suche
						for (InneresStrassenSegment iss : knoten != null ? knoten.getInnereSegmente() : Collections.<InneresStrassenSegment>emptyList()) {
							// Picks the inner segment at the von node that leads into this segment
							// from a segment of the same road. Links from other roads are ignored.
							if(aktuellesSegment.equals(iss.getNachSegment())&&iss.getVonSegment()!=null&&iss.getVonSegment().getStrasse()!=null&&iss.getVonSegment().getStrasse().equals(aktuellesSegment.getStrasse())){
								segment = iss;
								break;
							}
						}
						aktuellesSegment = segment;
					}else if(aktuellesSegment instanceof InneresStrassenSegment){
						aktuellesSegment = ((InneresStrassenSegment)aktuellesSegment).getVonSegment();
					}else{
						aktuellesSegment = null;
					}
				}
			}
			if(aktuellesTeilSegment==null){
				LOGGER.info("An der Stauposition " + position + " m vor der Baustelle " + this
						+ " konnte kein Teilsegment zur Bestimmung der Fahrstreifenanzahl ermittelt werden.");
			}else{
				result = aktuellesTeilSegment.getAnzahlFahrstreifen();
			}
		} catch (UndefiniertException e) {
			LOGGER.info("Die Daten zur Bestimmung der Fahrstreifenzahl an der Stauposition " + position
					+ " m der Baustelle " + this + " sind nicht vollständig.", e);
		}

		// Ersatzwert, wenn keine Fahrstreifenanzahl ermittelt werden konnte
		if(result <= 0) {
			LOGGER.info("An der Stauposition " + position + " m vor der Baustelle " + this
					+ " konnte keine Fahrstreifenanzahl ermittelt werden.");
			result = BaustellenSimulation.getDefaultFahrstreifenAnzahl();
		}
		return result;
	}

	public BaustellenDatenSchnittstelle getDaten()
	{
		return daten;
	}

	/**
	 * Always throws. For MDM sites the cross-section comes with the order, and the observer only
	 * queues orders that carry one.
	 */
	public MessQuerschnittAllgemein getMessquerschnittDavor() throws UndefiniertException
	{
		throw new UndefiniertException(
				"Der Messquerschnitt für den zufließenden Verkehr muss bei Mdm-Baustellen im Simulationsauftrag übergeben werden!");
	}

	public String getName()
	{
		return bstObjekt.getNameOrPidOrId();
	}

	public SystemObject getObjekt()
	{
		return bstObjekt;
	}

	/**
	 * Every MDM site counts as simulable, whether the run is manual or not.
	 */
	public boolean pruefeSimulierbarkeit(final boolean manuell)
	{
		return true;
	}

	public void simuliere(final SimulationsAuftrag auftrag)
	{
		final BaustellenSimulation baustellenSimulation = BaustellenSimulation.getInstance();
		final Data datenSatz = connection.createData(prognoseDesc.getAttributeGroup());
		final Data datenSatzDetail = connection.createData(prognoseDetailDesc.getAttributeGroup());

		final MdmBaustellenSimulator simulator = new MdmBaustellenSimulator(auftrag, baustellenSimulation
				.getParameter());

		// Both records are filled by the simulator before either is sent.
		simulator.ermittleDaten(connection, datenSatz, datenSatzDetail);

		// Daten senden
		try {
			// Each send reports its own failure as an operating message, so a failed summary send
			// does not prevent the detailed one.
			connection.sendData(new ResultData(bstObjekt, prognoseDesc, connection.getTime(), datenSatz));
		} catch (SendSubscriptionNotConfirmed e) {
			LogTools.log(LOGGER, new BetriebsmeldungDaten(bstObjekt),
					BssMessage.ErrorSendeSimulationsErgebnis, bstObjekt, e.getMessage());
		}
		try {
			connection.sendData(new ResultData(bstObjekt, prognoseDetailDesc, connection.getTime(), datenSatzDetail));
		} catch (SendSubscriptionNotConfirmed e) {
			LogTools.log(LOGGER, new BetriebsmeldungDaten(bstObjekt),
					BssMessage.ErrorSendeSimulationsErgebnis, bstObjekt, e.getMessage());
		}
	}

	/**
	 * Meldet alle Anmeldungen dieser Baustellenklasse von der Verbindung ab
	 */
	public void disconnect()
	{
		// Receivers are removed before the sender registrations. After this, no parameter updates
		// or start commands reach this site.
		daten.disconnect();
		observer.disconnect();
		connection.unsubscribeSender(this, bstObjekt, prognoseDesc);
		connection.unsubscribeSender(this, bstObjekt, prognoseDetailDesc);
	}

	public void dataRequest(SystemObject object, DataDescription dataDescription, byte state)
	{/* Sendesteuerung nicht unterstützt */}

	/**
	 * Send control is not used, so dataRequest carries no logic.
	 */
	public boolean isRequestSupported(SystemObject object, DataDescription dataDescription)
	{
		return false;
	}

	@Override
	public String toString()
	{
		// This text appears in the log messages about this site.
		return bstObjekt.toString();
	}

}
