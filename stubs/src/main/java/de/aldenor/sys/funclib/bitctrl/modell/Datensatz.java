/*
 * Stand-in der Modellbibliothek: ein Datensatz (Attributgruppe) eines Modellobjekts, über die
 * Verbindung, die die ObjektFactory hält.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.ClientReceiverInterface;
import de.aldenor.dav.daf.main.ClientSenderInterface;
import de.aldenor.dav.daf.main.DataDescription;
import de.aldenor.dav.daf.main.OneSubscriptionPerSendData;
import de.aldenor.dav.daf.main.ReceiveOptions;
import de.aldenor.dav.daf.main.ReceiverRole;
import de.aldenor.dav.daf.main.ResultData;
import de.aldenor.dav.daf.main.SendSubscriptionNotConfirmed;
import de.aldenor.dav.daf.main.SenderRole;
import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Ein Datensatz eines Modellobjekts.
 *
 * @param <T> die Klasse seiner Daten
 */
public abstract class Datensatz<T extends Datum> implements ClientSenderInterface {

	private final SystemObjekt objekt;

	private final String atgPid;

	private final Set<Aspect> quellen = new HashSet<>();

	private final Map<DatensatzUpdateListener, ClientReceiverInterface> empfaenger = new HashMap<>();

	/** @param objekt das Modellobjekt @param atgPid die Pid der Attributgruppe */
	protected Datensatz(final SystemObjekt objekt, final String atgPid) {
		this.objekt = objekt;
		this.atgPid = atgPid;
	}

	/** @return das Datum über den Daten, die auch <code>null</code> sein können */
	protected abstract T erzeugeDatum(de.aldenor.dav.daf.main.Data daten);

	/** @return der Aspekt der Pid im Datenmodell der Verbindung */
	public static Aspect aspekt(final String pid) {
		return ObjektFactory.getInstanz().getVerbindung().getDataModel().getAspect(pid);
	}

	private ClientDavInterface verbindung() {
		return ObjektFactory.getInstanz().getVerbindung();
	}

	private DataDescription beschreibung(final Aspect asp) {
		return new DataDescription(verbindung().getDataModel().getAttributeGroup(atgPid), asp);
	}

	private SystemObject so() {
		return objekt.getSystemObject();
	}

	/** @return ein neues, leeres Datum zum Senden */
	public T erzeugeDatum() {
		return erzeugeDatum(verbindung().createData(verbindung().getDataModel().getAttributeGroup(atgPid)));
	}

	/** @param asp der Aspekt @param quelle <code>true</code>, wenn als Quelle gesendet wird */
	public void setQuelle(final Aspect asp, final boolean quelle) {
		if (quelle) {
			quellen.add(asp);
		} else {
			quellen.remove(asp);
		}
	}

	/** @param asp der Aspekt, für den gesendet wird */
	public void anmeldenSender(final Aspect asp) throws AnmeldeException {
		try {
			verbindung().subscribeSender(this, so(), beschreibung(asp),
					quellen.contains(asp) ? SenderRole.source() : SenderRole.sender());
		} catch (final OneSubscriptionPerSendData e) {
			throw new AnmeldeException(e.getMessage(), e);
		}
	}

	/** @param asp der Aspekt */
	public void abmeldenSender(final Aspect asp) {
		verbindung().unsubscribeSender(this, so(), beschreibung(asp));
	}

	/** @param asp der Aspekt @param datum das zu sendende Datum */
	public void sendeDaten(final Aspect asp, final T datum) throws DatensendeException {
		try {
			verbindung().sendData(new ResultData(so(), beschreibung(asp), verbindung().getTime(), datum.getDaten()));
		} catch (final SendSubscriptionNotConfirmed e) {
			throw new DatensendeException(e.getMessage(), e);
		}
	}

	/** @return das aktuelle Datum des Aspekts oder <code>null</code>, wenn noch keins vorliegt */
	public T getDatum(final Aspect asp) {
		final ResultData daten = verbindung().getData(so(), beschreibung(asp), 0);
		return daten == null ? null : erzeugeDatum(daten.getData());
	}

	/** @return wie {@link #getDatum(Aspect)} */
	public T abrufenDatum(final Aspect asp) {
		return getDatum(asp);
	}

	/** @param asp der Aspekt @param listener erhält jedes neue Datum */
	public void addUpdateListener(final Aspect asp, final DatensatzUpdateListener listener) {
		final ClientReceiverInterface receiver = ergebnisse -> {
			for (final ResultData daten : ergebnisse) {
				listener.datensatzAktualisiert(new DatensatzUpdateEvent(this, erzeugeDatum(daten.getData())));
			}
		};
		synchronized (empfaenger) {
			empfaenger.put(listener, receiver);
		}
		verbindung().subscribeReceiver(receiver, so(), beschreibung(asp), ReceiveOptions.normal(),
				ReceiverRole.receiver());
	}

	/** @param asp der Aspekt @param listener der Listener */
	public void removeUpdateListener(final Aspect asp, final DatensatzUpdateListener listener) {
		final ClientReceiverInterface receiver;
		synchronized (empfaenger) {
			receiver = empfaenger.remove(listener);
		}
		if (receiver != null) {
			verbindung().unsubscribeReceiver(receiver, so(), beschreibung(asp));
		}
	}

	@Override
	public void dataRequest(final SystemObject object, final DataDescription dataDescription, final byte state) {
		// Sendesteuerung wird nicht genutzt
	}

	@Override
	public boolean isRequestSupported(final SystemObject object, final DataDescription dataDescription) {
		return false;
	}
}
