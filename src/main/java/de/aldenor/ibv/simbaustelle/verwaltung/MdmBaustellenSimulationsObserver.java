/*
 * Receives commands to start a simulation with parameters on the site object and turns each valid
 * one into a ManuellerAuftrag queued at BaustellenSimulation. The constructor subscribes right
 * away as drain, and disconnect unsubscribes with a description built from the same stored group
 * and aspect. A command is queued only if the measuring cross-section, the rest capacity and the
 * step width are all present; otherwise it is dropped.
 */
package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.ibv.simbaustelle.simbaustelle.BaustellenSimulation;
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.concurrent.TimeUnit;

/**
 * Empf&auml;ngt Befehle zum manuellen Start einer Simulation mit Parametern f&uuml;r eine MDM-Baustelle und
 * &uuml;bergibt daraus erzeugte manuelle Auftr&auml;ge an die Baustellensimulation.
 */
public class MdmBaustellenSimulationsObserver implements ClientReceiverInterface
{
	static final Debug LOGGER = Debug.getLogger();

	private AttributeGroup startAtg;
	private Aspect startAsp;

	private final MdmBaustelle baustelle;

	private ClientDavInterface connection;

	/**
	 * Konstruktor.
	 * @param baustelle Baustelle
	 */
	public MdmBaustellenSimulationsObserver(final MdmBaustelle baustelle)
	{
		this.baustelle = baustelle;
		connection = BaustellenSimulation.getInstance().getVerbindung();

		final DataModel model = baustelle.getObjekt().getDataModel();
		startAtg = model.getAttributeGroup("atg.baustellenSimulationStartenMitParametern");
		startAsp = model.getAspect("asp.senden");
		// The drain role makes this object the receiving end of the start commands sent to the
		// site object.
		connection.subscribeReceiver(this, baustelle.getObjekt(), new DataDescription(startAtg, startAsp),
				ReceiveOptions.normal(), ReceiverRole.drain());
	}

	public final void update(final ResultData[] results)
	{
		for(ResultData result : results){
			LOGGER.finer("Befehl zum manuellen Simulationsstart empfangen", result);
			final Data data = result.getData();
			// Records without data or of another attribute group are skipped.
			if(data != null && result.getDataDescription().getAttributeGroup().equals(startAtg)){
				final String name = data.getTextValue("Name").getText();
				final String bemerkung = data.getTextValue("Bemerkung").getText();
				final SystemObject mqObj = data.getReferenceValue("BerechnungsMQ").getSystemObject();
				MessQuerschnittAllgemein berechnungsMq = null;
				// Without a reference berechnungsMq stays null and the command is later dropped
				// without a warning.
				if(mqObj != null){
					berechnungsMq = (MessQuerschnittAllgemein)ObjektFactory.getInstanz().getModellobjekt(mqObj);
				}
				// Start and end times are taken over unchecked; their order is not verified.
				final long startZeit = data.getTimeValue("StartZeit").getMillis();
				final long endZeit = data.getTimeValue("EndZeit").getMillis();


				Long restKapazitaet = null;
				Data.NumberValue value = data.getScaledValue("RestKapazität");
				// isState marks a state in place of a number; the value then stays null, which
				// drops the command at the check below.
				if(value.isState()){
					LOGGER.warning(baustelle + ": Die Restkapazität hat keinen gültigen Wert");
				}else{
					restKapazitaet = value.longValue();
				}
				Long schrittWeiteInMsec = null;
				value = data.getScaledValue("Schrittweite");
				if(value.isState()){
					LOGGER.warning(baustelle + ": Die Schrittweite hat keinen gültigen Wert");
				}else{
					// The step width arrives in minutes and is stored in milliseconds, e.g. 5
					// becomes 300000.
					schrittWeiteInMsec = TimeUnit.MINUTES.toMillis(value.longValue());
				}

				// All three values are needed; if any one is missing the command is dropped.
				if(berechnungsMq != null && schrittWeiteInMsec != null && restKapazitaet != null){
					final ManuellerAuftrag auftrag = new ManuellerAuftrag(baustelle, name, bemerkung, berechnungsMq);

					auftrag.setStartZeit(startZeit);
					auftrag.setEndZeit(endZeit);
					auftrag.setSchrittWeiteInMsec(schrittWeiteInMsec);
					auftrag.setRestKapazitaet(restKapazitaet);

					BaustellenSimulation.getInstance().addAuftrag(auftrag);
				}

			}
		}
	}

	/**
	 * Meldet alle Anmeldungen dieser Baustellenklasse von der Verbindung ab
	 */
	public void disconnect()
	{
		// Uses the same group and aspect as the subscription in the constructor.
		connection.unsubscribeReceiver(this, baustelle.getObjekt(), new DataDescription(startAtg, startAsp));
	}
}
