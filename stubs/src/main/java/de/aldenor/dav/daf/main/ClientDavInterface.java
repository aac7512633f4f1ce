/*
 * Stand-in für die Client-Schnittstelle des Datenverteilers (DaV). Nur die Methoden, die das
 * Projekt aufruft; die Arbeit leistet ClientDavConnection im Speicher dieser JVM.
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

/**
 * Verbindung einer Applikation zum Datenverteiler.
 */
public interface ClientDavInterface {

	/** @return das Datenmodell der Konfiguration */
	DataModel getDataModel();

	/** Meldet einen Sender an; eine zweite Quelle für dieselben Daten wird abgelehnt. */
	void subscribeSender(ClientSenderInterface sender, SystemObject objekt, DataDescription beschreibung,
			SenderRole rolle) throws OneSubscriptionPerSendData;

	/** Meldet einen Sender ab. */
	void unsubscribeSender(ClientSenderInterface sender, SystemObject objekt, DataDescription beschreibung);

	/** Meldet einen Empfänger oder eine Senke an; ein vorhandener Datensatz wird sofort geliefert. */
	void subscribeReceiver(ClientReceiverInterface empfaenger, SystemObject objekt, DataDescription beschreibung,
			ReceiveOptions optionen, ReceiverRole rolle);

	/** Meldet einen Empfänger ab. */
	void unsubscribeReceiver(ClientReceiverInterface empfaenger, SystemObject objekt, DataDescription beschreibung);

	/** @return ein leerer Datensatz der Attributgruppe */
	Data createData(AttributeGroup atg);

	/** Sendet einen Datensatz; ohne Senderanmeldung wird er abgelehnt. */
	void sendData(ResultData daten) throws SendSubscriptionNotConfirmed;

	/** @return der aktuelle Datensatz oder <code>null</code> */
	ResultData getData(SystemObject objekt, DataDescription beschreibung, long timeout);

	/** @return die aktuelle Zeit in Millisekunden */
	long getTime();
}
