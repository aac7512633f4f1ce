/*
 * Holds the start time, end time, offset and road segments of one MDM construction site, taken
 * from the atg.mdmBaustellenDatenGesamt parameter data that the site object receives. The
 * constructor subscribes at once, so until the first record arrives the times and offset are 0 and
 * the segment list is empty. update passes only records of that attribute group to
 * updateParameter, which overwrites every field, or resets them all for a record without data.
 * MdmBaustelle reads getSegmente and getEndOffset to find the lane count, and disconnect cancels
 * the subscription.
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
import de.aldenor.sys.funclib.bitctrl.modell.ObjektFactory;
import de.aldenor.sys.funclib.bitctrl.modell.SystemObjekt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenSegment;
import de.aldenor.sys.funclib.bitctrl.util.UndefiniertException;
import de.aldenor.sys.funclib.debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Baustellendaten f&uuml;r MDM-Baustellen
 */
public class MdmBaustellenDaten implements BaustellenDatenSchnittstelle, ClientReceiverInterface
{
	private static final Debug LOGGER = Debug.getLogger();
	
	/** DAV-Verbindung */
	private ClientDavInterface connection;
	
	/** Baustelle */
	private MdmBaustelle mdmBaustelle;

	/** Datenbeschreibung der Soll-Parameter der Gesamtma&szlig;nahme */
	private DataDescription parameterDesc;

	/** Startzeit der Baustelle */
	private long start;

	/** Endzeit der Baustelle */
	private long ende;

	/** Offset ("VonOffset") der ersten Ortsreferenz */
	private long endOffset;

	/** Liste der Strassensegmente */
	private final List<StrassenSegment> segmente = new ArrayList<StrassenSegment>();

	/**
	 * Erzeugt ein MdmBaustellenDaten-Objekt.
	 *
	 * @param connection
	 *            die {@link ClientDavInterface DAV-Verbindung}
	 * @param mdmBaustelle
	 *            Baustelle
	 */
	public MdmBaustellenDaten(ClientDavInterface connection, MdmBaustelle mdmBaustelle)
	{
		this.connection = connection;
		this.mdmBaustelle = mdmBaustelle;
		final AttributeGroup atg = connection.getDataModel().getAttributeGroup("atg.mdmBaustellenDatenGesamt");
		final Aspect asp = connection.getDataModel().getAspect("asp.parameterSoll");
		parameterDesc = new DataDescription(atg, asp);
		// From now on update can fill the fields; the getters before that return the defaults 0
		// and getSegmente throws.
		connection.subscribeReceiver(this, mdmBaustelle.getObjekt(), parameterDesc, ReceiveOptions.normal(), ReceiverRole
				.receiver());
	}

	@Override
	public long getStart() throws UndefiniertException
	{
		return start;
	}

	@Override
	public long getEnde() throws UndefiniertException
	{
		return ende;
	}

	@Override
	public long getRestKapazitaet(long uhrzeit) throws UndefiniertException
	{
		// Always throws: for MDM sites the rest capacity has to come from the simulation order
		// instead.
		throw new UndefiniertException(
				"Restkapazität für MDM-Baustellen wurde nicht mit dem Simulationsauftrag gesetzt");
	}

	@Override
	public long getEndOffset() throws UndefiniertException
	{
		return endOffset;
	}

	public void update(ResultData[] results)
	{
		for(ResultData result : results){
			// Only the attribute group is compared; records of any other group are ignored.
			if(result.getDataDescription().getAttributeGroup().equals(parameterDesc.getAttributeGroup())){
				updateParameter(result.getData());
			}
		}
	}

	private void updateParameter(final Data data)
	{
		// A record without data clears all values, so no values from an earlier parameter set
		// remain.
		if(data == null){
			resetParameter();
		}else{
			start = data.getItem("GesamtMassnahme").getTimeValue("GmBeginn").getMillis();
			ende = data.getItem("GesamtMassnahme").getTimeValue("GmEnde").getMillis();
			// The list is rebuilt on every update, so segments of an earlier parameter set never
			// stay mixed in.
			segmente.clear();

			// Es wird nur das erste Tuple beachtet
			final Data.Array ortsRefVrzArray = data.getItem("GesamtMassnahme").getItem("GmOrtsReferenzen")
					.getArray("OrtsRefVrz");
			// Only element 0 of OrtsRefVrz is used; with an empty array the offset falls back to 0
			// and the list stays empty, so getSegmente then throws.
			if(ortsRefVrzArray.getLength() > 0){
				final Data ortsRefVrz = ortsRefVrzArray.getItem(0);
				// The scaled VonOffset is cut to a whole number by longValue and is then read as
				// the end offset.
				endOffset = ortsRefVrz.getScaledValue("VonOffset").longValue();

				final Data.Array segmentArray = ortsRefVrz.getArray("ListeSegmente");
				for(int idx = 0; idx < segmentArray.getLength(); idx++){
					final String segmentPid = segmentArray.getTextValue(idx).getText();
					// Empty pids are skipped and objects that are not road segments are only
					// logged, so the list can be shorter than ListeSegmente.
					if(segmentPid != null){
						final SystemObjekt modellobjekt = ObjektFactory.getInstanz().getModellobjekt(segmentPid);
						if(modellobjekt instanceof StrassenSegment){
							segmente.add((StrassenSegment)modellobjekt);
						}else{
							LOGGER.warning("Das ReferenzObjekt \"" + segmentPid + "\" beschreibt kein Straßensegment!");
						}
					}
				}
			}else{
				endOffset = 0L;
			}
		}
	}

	private void resetParameter()
	{
		start = 0L;
		ende = 0L;
		endOffset = 0L;
		segmente.clear();
	}

	/**
	 * Meldet alle Anmeldungen dieser Baustellenklasse von der Verbindung ab
	 */
	public void disconnect()
	{
		connection.unsubscribeReceiver(this, mdmBaustelle.getObjekt(), parameterDesc);
	}

	@Override
	public List<StrassenSegment> getSegmente() throws UndefiniertException
	{
		// An empty list throws, which anzahlFahrStreifen catches before it falls back to the
		// default lane count. Otherwise the internal list itself is returned, so a later update
		// changes what the caller holds.
		if(segmente.isEmpty()){
			throw new UndefiniertException("Die Strassensegmente der Baustelle konnten nicht ermittelt werden!");
		}
		return segmente;
	}

}
