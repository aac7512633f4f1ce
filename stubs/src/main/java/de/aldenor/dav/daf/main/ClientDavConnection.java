/*
 * Stand-in für den Datenverteiler (DaV) mit seiner Client-Verbindung, im Speicher dieser JVM.
 * Objekte und Anfangsdatensätze stehen in einer Textdatei, eine Angabe je Zeile:
 *   objekt TYP PID [Name]; Attribut=Wert; ...
 *   daten PID ATG ASP; Pfad=Wert; ...        (ohne "; ..." ein Datensatz ohne Daten)
 *   applikation KLASSE PID                    (bei connect() mit Verbindung und Objekt gestartet)
 * Ein gesendeter Datensatz wird allen Empfängern und Senken für Objekt, Attributgruppe und Aspekt
 * zugestellt und ausgegeben; eingegebene Zeilen (leseEingaben) werden wie von einem Sendewerkzeug
 * gesendet.
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.AttributeGroup;
import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Die Verbindung zum Datenverteiler-Stand-in. */
public class ClientDavConnection implements ClientDavInterface {

	/** Ein Datenschlüssel aus Objekt und Datenbeschreibung. */
	private record Schluessel(SystemObject objekt, DataDescription beschreibung) {
	}

	private final DataModel modell = new DataModel();

	private final Map<Schluessel, ResultData> aktuelleDaten = new HashMap<>();

	private final Map<Schluessel, List<ClientReceiverInterface>> empfaenger = new HashMap<>();

	private final Map<Schluessel, List<ClientSenderInterface>> sender = new HashMap<>();

	private final Map<Schluessel, ClientSenderInterface> quellen = new HashMap<>();

	private final List<String[]> applikationen = new ArrayList<>();

	/**
	 * Liest die Konfigurationsdatei.
	 *
	 * @param konfigurationsDatei Pfad der Datei
	 * @throws IOException wenn die Datei nicht lesbar ist
	 */
	public ClientDavConnection(final String konfigurationsDatei) throws IOException {
		for (final String zeile : Files.readAllLines(Path.of(konfigurationsDatei), StandardCharsets.UTF_8)) {
			final String[] teile = zeile.trim().split(";");
			final String[] kopf = teile[0].trim().split("\\s+", 4);
			if (kopf[0].isEmpty() || kopf[0].startsWith("#")) {
				continue;
			}
			if ("objekt".equals(kopf[0]) && kopf.length >= 3) {
				final SystemObject objekt = modell.createObject(kopf[1], kopf[2], kopf.length > 3 ? kopf[3] : null);
				setzeWerte(objekt.getConfigurationData(), teile);
			} else if ("applikation".equals(kopf[0]) && kopf.length == 3) {
				applikationen.add(kopf);
			} else {
				final ResultData daten = datensatz(zeile);
				aktuelleDaten.put(new Schluessel(daten.getObject(), daten.getDataDescription()), daten);
			}
		}
	}

	/**
	 * Startet die Applikationen, die die Konfiguration nennt.
	 *
	 * @throws ReflectiveOperationException wenn eine Applikation nicht startet
	 */
	public void connect() throws ReflectiveOperationException {
		for (final String[] applikation : applikationen) {
			Class.forName(applikation[1]).getConstructor(ClientDavInterface.class, SystemObject.class)
					.newInstance(this, objekt(applikation[2]));
		}
	}

	/**
	 * Liest Zeilen im Format "daten ..." in einem eigenen Thread und sendet sie wie ein
	 * Sendewerkzeug; endet die Eingabe, endet nur das Lesen.
	 *
	 * @param eingabe die Eingabe
	 */
	public void leseEingaben(final InputStream eingabe) {
		final Thread leser = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(eingabe, StandardCharsets.UTF_8))) {
				for (String zeile = reader.readLine(); zeile != null; zeile = reader.readLine()) {
					if (!zeile.isBlank()) {
						try {
							eingabe(zeile);
						} catch (final RuntimeException e) {
							System.err.println("Eingabe abgelehnt: " + e.getMessage());
						}
					}
				}
			} catch (final IOException e) {
				System.err.println("Eingabe beendet: " + e.getMessage());
			}
		}, "DaV-Eingabe");
		leser.setDaemon(true);
		leser.start();
	}

	/**
	 * Sendet eine eingegebene Zeile "daten PID ATG ASP[; Pfad=Wert...]" als Sender.
	 *
	 * @param zeile die Zeile
	 */
	public void eingabe(final String zeile) {
		verteile(datensatz(zeile));
	}

	private ResultData datensatz(final String zeile) {
		final String[] teile = zeile.trim().split(";");
		final String[] kopf = teile[0].trim().split("\\s+");
		if (kopf.length != 4 || !"daten".equals(kopf[0])) {
			throw new IllegalArgumentException("Erwartet: daten PID ATG ASP; Pfad=Wert ...: " + zeile);
		}
		Data daten = null;
		if (teile.length > 1) {
			daten = new Data(modell);
			setzeWerte(daten, teile);
		}
		return new ResultData(objekt(kopf[1]), new DataDescription(modell.getAttributeGroup(kopf[2]),
				modell.getAspect(kopf[3])), getTime(), daten);
	}

	private SystemObject objekt(final String pid) {
		return Objects.requireNonNull(modell.getObject(pid), () -> "Unbekanntes Objekt: " + pid);
	}

	private static void setzeWerte(final Data daten, final String[] teile) {
		for (int i = 1; i < teile.length; i++) {
			final int gleich = teile[i].indexOf('=');
			if (gleich > 0) {
				daten.setzeWert(teile[i].substring(0, gleich).trim(), teile[i].substring(gleich + 1).trim());
			} else if (!teile[i].isBlank()) {
				throw new IllegalArgumentException("Erwartet: Pfad=Wert, erhalten: " + teile[i]);
			}
		}
	}

	private void verteile(final ResultData daten) {
		final Schluessel schluessel = new Schluessel(daten.getObject(), daten.getDataDescription());
		final List<ClientReceiverInterface> liste;
		synchronized (this) {
			aktuelleDaten.put(schluessel, daten);
			liste = new ArrayList<>(empfaenger.getOrDefault(schluessel, List.of()));
		}
		for (final ClientReceiverInterface receiver : liste) {
			receiver.update(new ResultData[] { daten });
		}
	}

	@Override
	public DataModel getDataModel() {
		return modell;
	}

	@Override
	public synchronized void subscribeSender(final ClientSenderInterface neuerSender, final SystemObject objekt,
			final DataDescription beschreibung, final SenderRole rolle) throws OneSubscriptionPerSendData {
		final Schluessel schluessel = new Schluessel(objekt, beschreibung);
		if (rolle.isSource()) {
			if (quellen.containsKey(schluessel)) {
				throw new OneSubscriptionPerSendData("Für " + objekt.getPid() + " " + beschreibung
						+ " ist schon eine Quelle angemeldet");
			}
			quellen.put(schluessel, neuerSender);
		}
		sender.computeIfAbsent(schluessel, s -> new ArrayList<>()).add(neuerSender);
	}

	@Override
	public synchronized void unsubscribeSender(final ClientSenderInterface alterSender, final SystemObject objekt,
			final DataDescription beschreibung) {
		final Schluessel schluessel = new Schluessel(objekt, beschreibung);
		quellen.remove(schluessel, alterSender);
		sender.getOrDefault(schluessel, new ArrayList<>()).remove(alterSender);
	}

	@Override
	public void subscribeReceiver(final ClientReceiverInterface neuerEmpfaenger, final SystemObject objekt,
			final DataDescription beschreibung, final ReceiveOptions optionen, final ReceiverRole rolle) {
		final ResultData vorhanden;
		synchronized (this) {
			final Schluessel schluessel = new Schluessel(objekt, beschreibung);
			empfaenger.computeIfAbsent(schluessel, s -> new ArrayList<>()).add(neuerEmpfaenger);
			vorhanden = aktuelleDaten.get(schluessel);
		}
		if (vorhanden != null) {
			neuerEmpfaenger.update(new ResultData[] { vorhanden });
		}
	}

	@Override
	public synchronized void unsubscribeReceiver(final ClientReceiverInterface alterEmpfaenger,
			final SystemObject objekt, final DataDescription beschreibung) {
		empfaenger.getOrDefault(new Schluessel(objekt, beschreibung), new ArrayList<>()).remove(alterEmpfaenger);
	}

	@Override
	public Data createData(final AttributeGroup atg) {
		return new Data(modell);
	}

	@Override
	public void sendData(final ResultData daten) throws SendSubscriptionNotConfirmed {
		synchronized (this) {
			if (sender.getOrDefault(new Schluessel(daten.getObject(), daten.getDataDescription()), List.of())
					.isEmpty()) {
				throw new SendSubscriptionNotConfirmed("Für " + daten.getObject().getPid() + " "
						+ daten.getDataDescription() + " ist kein Sender angemeldet");
			}
		}
		System.out.println(daten);
		verteile(daten);
	}

	@Override
	public synchronized ResultData getData(final SystemObject objekt, final DataDescription beschreibung,
			final long timeout) {
		return aktuelleDaten.get(new Schluessel(objekt, beschreibung));
	}

	@Override
	public long getTime() {
		return System.currentTimeMillis();
	}
}
