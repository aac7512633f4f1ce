package de.aldenor.ibv.simbaustelle.parameter;

import com.bitctrl.Constants;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.ConfigurationObject;
import de.aldenor.sys.funclib.debug.Debug;

import javax.swing.event.EventListenerList;

/**
 * Holds the current simulation parameter set for one network object and notifies registered
 * listeners each time a new set with data arrives.
 */
public class BssParameterObserver implements IBssParameterObserver, ClientReceiverInterface {

	private static final Debug LOGGER = Debug.getLogger();

	/**
	 * Dateensatz
	 */
	private Data daten;

	/**
	 * Liste der Dateneinpfangslisteners
	 */
	private final EventListenerList listenerListe = new EventListenerList();



	/**
	 * Standardkonstuktor
	 * @param connection connection
	 * @param netz netz
	 */
	public BssParameterObserver(ClientDavInterface connection,
			ConfigurationObject netz) {
		// A parameter set must already exist when the observer is built. Otherwise the constructor
		// throws, and no subscription is made.
		AttributeGroup atg = connection.getDataModel().getAttributeGroup("atg.baustellenSimulationModell");
		Aspect asp = connection.getDataModel().getAspect("asp.parameterSoll");
		DataDescription dataDescription = new DataDescription(atg, asp);
		ResultData parameter = connection.getData(netz, dataDescription, 0);
		if(parameter != null && parameter.getData() != null ) {
			// The getters read only this unmodifiable copy, so the received data object is not
			// kept.
			this.daten = parameter.getData().createUnmodifiableCopy();
			connection.subscribeReceiver(this, netz, dataDescription,
					ReceiveOptions.normal(), ReceiverRole.receiver());
		}else {
			throw new IllegalStateException("Es ist kein Parameter für die Baustellensimulation definiert, Objekt: " + netz);
		}
	}



	/**
	 * Fügt einen Listener für Parameteränderungen hinzu
	 * @param listener der Listener
	 */
	@Override
	public final void addParameterListener(IBssParameterListener listener ) {
		// This uses the same lock as the notification loop in update, so a listener cannot be
		// added or removed while listeners are being called.
		synchronized(listenerListe) {
			listenerListe.add(IBssParameterListener.class, listener);
		}
	}

	/**
	 * Gibt das Aktualisierungsintervall zurück
	 * @return das Aktualisierungsintervall in Millisekunden
	 */
	@Override
	public final long getAktualisierungsIntervall(){
		// The stored value is in days. longValue() comes first, so the product is computed in long
		// and does not overflow int: 7 days gives 604,800,000 ms.
		return daten.getUnscaledValue("AktualisierungsIntervall").longValue() * 24 * 3600 * 1000;
	}

	/**
	 * Gibt den Faktor für die Kapazität zurück
	 * @return der Faktor
	 */
	@Override
	public final double getFaktorQ0(){
		return daten.getScaledValue("FaktorQ0").doubleValue();
	}

	/**
	 * Gibt den Prognosehorizont zurück
	 * @return der Prognosehorizont in Millisekunden
	 */
	@Override
	public final long getHorizont(){
		// This converts days to milliseconds in the same way as the update interval: 2 days gives
		// 172,800,000 ms.
		return daten.getUnscaledValue("PrognoseHorizont").longValue() * 24 * 3600 * 1000;
	}

	/**
	 * Gibt die Fahrzeueglänge eines PKW's zurück
	 * @return die Fahrzeueglänge in Metern
	 */
	@Override
	public final long getLaengePkw(){
		return daten.getUnscaledValue("LängePkw").longValue();
	}

	/**
	 * Gibt die Staulänge zurück, bis zu der ein auf 0 zurückgehender Stau noch nicht beendet und bei Erreichen/Unterschreiten
	 * als beendet festgelegt wird.
	 * @return Staulänge in Metern
	 */
	@Override
	public final long getLaengeStauAufhebung() {
		return daten.getUnscaledValue("LängeStauAufhebung").longValue();
	}

	/**
	 * Gibt die Staulänge zurück, bis zu der ein anwachsender Stau noch nicht beginnt und bei Erreichen/Überschreiten
	 * dieses Wertes einen Stau auslöst
	 * @return Staulänge in Metern
	 */
	@Override
	public final long getLaengeStauBeginn() {
		return daten.getUnscaledValue("LängeStauBeginn").longValue();
	}

	/**
	 * Generiert eine Textbeschreibung aller Parameterwerte
	 * @return Textbeschreibung
	 */
	private String getParameterDescription() {
		// This is only used for the log message in update, and it turns the millisecond values
		// back into whole days.
		StringBuffer buffer = new StringBuffer();
		buffer.append(Constants.NL);
		buffer.append("PrognoseHorizont:");
		buffer.append(getHorizont() / (1000 * 24 * 3600));
		buffer.append(" Tage");
		buffer.append(Constants.NL);
		buffer.append("AktualisierungsIntervall:");
		buffer.append(getAktualisierungsIntervall() / (1000 * 24 * 3600));
		buffer.append(" Tage");
		buffer.append(Constants.NL);
		buffer.append("IterationsSchrittweite:");
		buffer.append(getPrognoseSchrittweite());
		buffer.append(" ms");
		buffer.append(Constants.NL);
		buffer.append("FaktorQ0:");
		buffer.append(getFaktorQ0());
		buffer.append(" %");
		buffer.append(Constants.NL);
		buffer.append("LängePkw:");
		buffer.append(getLaengePkw());
		buffer.append(" m");
		buffer.append(Constants.NL);
		buffer.append("LängeStauBeginn:");
		buffer.append(getLaengeStauBeginn());
		buffer.append(" m");
		buffer.append(Constants.NL);
		buffer.append("LängeStauAufhebung:");
		buffer.append(getLaengeStauAufhebung());
		buffer.append(" m");
		return buffer.toString();
	}

	/**
	 * Gibt die Prognoseschrittweite zurück
	 * @return die Prognoseschrittweite in Millisekunden
	 */
	@Override
	public final long getPrognoseSchrittweite(){
		// The step width is a time value and is returned in milliseconds, not days: 15 minutes
		// gives 900,000 ms.
		return daten.getTimeValue("IterationsSchrittweite").getMillis();
	}


	/**
	 * Entfernt einen Listener für Parameteränderungen wieder
	 * @param listener der Listener
	 */
	@Override
	public final void removeParameterListener(IBssParameterListener listener ) {
		synchronized(listenerListe) {
			listenerListe.remove(IBssParameterListener.class, listener);
		}
	}

	/**
	 * Each result with data replaces the stored set and triggers one round of notifications. A
	 * result without data leaves the stored set null and notifies no one. The getters cannot be
	 * used again until data arrives.
	 */
	@Override
	public void update(ResultData[] results) {
		for (ResultData result : results) {
			daten = null;
			if(result.getData() != null) {
				daten = result.getData().createUnmodifiableCopy();
				LOGGER.finer("Neue Parameter empfangen: " + getParameterDescription());
		        synchronized(listenerListe) {
		        	// getListeners returns a separate array. A listener that adds or removes
		        	// listeners in changed does not disturb this loop, and the lock is reentrant
		        	// for the same thread.
		        	for(IBssParameterListener listener:listenerListe.getListeners(IBssParameterListener.class)) {
		        		listener.changed(this);
		        	}
		        }
			}
		}

	}
}
