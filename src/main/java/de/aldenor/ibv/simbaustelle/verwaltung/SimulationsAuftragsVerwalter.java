/*
 * Queues simulation orders and carries them out one at a time on its own daemon thread. addAuftrag
 * appends under the list's lock and then wakes the thread through the monitor of this object. run
 * takes the oldest order, logs it, sends it as an operating message and calls simuliere of its
 * site outside every lock. With an empty list the thread waits up to 60 seconds before it checks
 * again.
 */
package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.sys.funclib.debug.Debug;
import de.aldenor.sys.funclib.operatingMessage.MessageGrade;
import de.aldenor.sys.funclib.operatingMessage.MessageSender;
import de.aldenor.sys.funclib.operatingMessage.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Verwaltet eine Auftragsliste f&uuml;r Baustellensimulationen die von verschiedenen auftragsgebenden Stellen erteilt werden.
 */
public class SimulationsAuftragsVerwalter extends Thread
{
	/** Debug-Logger */
	private static final Debug LOGGER = Debug.getLogger();

	/** Liste mit den zu simulierenden Auftr&auml;gen */
	private final List<SimulationsAuftrag> auftragsListe = new ArrayList<SimulationsAuftrag>();

	/** Aktivit&auml;tsstatus */
	private final boolean aktiv = true;

	/** Erzeugt den Verwalter als Daemon-Thread */
	public SimulationsAuftragsVerwalter()
	{
		super("BaustellenSimulationsAuftragsVerwalter");
		// As a daemon the thread does not keep the JVM alive.
		setDaemon(true);
	}

	/**
	 * F&uuml;gt einen Simulationsauftrag zur Liste hinzu
	 *
	 * @param auftrag
	 *            Simulationsauftrag
	 */
	public void addAuftrag(SimulationsAuftrag auftrag)
	{
		synchronized(auftragsListe){
			auftragsListe.add(auftrag);
		}
		synchronized(this){
			// Pairs with the wait in run, which uses the same monitor.
			notifyAll();
		}
	}

	@Override
	public void run()
	{
		while(aktiv){
			SimulationsAuftrag auftrag = null;
			synchronized(auftragsListe){
				if(auftragsListe.size() > 0){
					auftrag = auftragsListe.get(0);
					// Removing element 0 handles the orders in the order they were added.
					auftragsListe.remove(0);
				}else{
					LOGGER.finest("Auftragsliste ist leer");
				}
			}
			if(auftrag != null){
				String messageText;
				if(auftrag.getBerechnungsMq() == null){
					messageText = "Manuelle Simulation der Baustelle: " + auftrag.getBaustelle().getName()
							+ " angefordert von " + auftrag.getAuftragGeber() + ", Bemerkung: "
							+ auftrag.getBemerkung();
				}else{
					messageText = "Manuelle Simulation der Baustelle: " + auftrag.getBaustelle().getName()
							+ " angefordert von " + auftrag.getAuftragGeber() + ", Bemerkung: "
							+ auftrag.getBemerkung() + " Berechnungs-MQ: " + auftrag.getBerechnungsMq();
				}
				LOGGER.fine(messageText);
				MessageSender.getInstance().sendMessage(MessageType.APPLICATION_DOMAIN, MessageGrade.INFORMATION,
						messageText);
				// No lock is held here, so addAuftrag is never blocked while one simulation runs.
				auftrag.getBaustelle().simuliere(auftrag);
			}else{
				synchronized(this){
					try{
						// Checked again while holding this monitor: an order added earlier skips
						// the wait, and one added later can only notify once wait has released the
						// monitor.
						if(auftragsListe.size() <= 0){
							wait(60000);
						}
					}catch(InterruptedException error){
						LOGGER.fine(error.getLocalizedMessage());
					}
				}
			}
		}
	}

}
