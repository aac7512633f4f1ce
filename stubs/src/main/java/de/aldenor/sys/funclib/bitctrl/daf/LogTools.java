/*
 * Stand-in für LogTools: formatiert eine Meldungsvorlage, schreibt sie in den Debug-Logger und
 * versendet sie als Betriebsmeldung.
 */
package de.aldenor.sys.funclib.bitctrl.daf;

import de.aldenor.sys.funclib.debug.Debug;
import de.aldenor.sys.funclib.operatingMessage.MessageGrade;
import de.aldenor.sys.funclib.operatingMessage.MessageSender;
import de.aldenor.sys.funclib.operatingMessage.MessageType;

import java.text.MessageFormat;

/** Hilfsfunktionen für Meldungen. */
public final class LogTools {

	/** Eine Meldungsvorlage mit Text im Format von {@link MessageFormat} und Meldungsklasse. */
	public interface Meldung {

		/** @return das Textmuster */
		String getText();

		/** @return die Meldungsklasse */
		MessageGrade getGrade();
	}

	private LogTools() {
	}

	/**
	 * Formatiert, protokolliert und versendet eine Meldung.
	 *
	 * @param logger der Logger
	 * @param daten das Bezugsobjekt
	 * @param meldung die Vorlage
	 * @param argumente die Argumente der Vorlage
	 */
	public static void log(final Debug logger, final BetriebsmeldungDaten daten, final Meldung meldung,
			final Object... argumente) {
		final String text = MessageFormat.format(meldung.getText(), argumente);
		if (meldung.getGrade() == MessageGrade.INFORMATION) {
			logger.info(text);
		} else {
			logger.warning(text);
		}
		MessageSender.getInstance().sendMessage(MessageType.APPLICATION_DOMAIN, meldung.getGrade(),
				"[" + daten.getReferenz().getPid() + "] " + text);
	}
}
