package de.aldenor.ibv.simbaustelle.simbaustelle;

import de.aldenor.sys.funclib.bitctrl.daf.LogTools;
import de.aldenor.sys.funclib.operatingMessage.MessageGrade;

/**
 * Die Betriebsmeldungen der Baustellensimulation. Im Text steht {0} für die Baustelle und {1} für
 * die Einzelheit.
 */
public enum BssMessage implements LogTools.Meldung {

	/** Der Simulationszeitraum ist ungültig */
	WarningUngueltigerSimulationsZeitraum("Baustelle {0}: ungültiger Simulationszeitraum {1}", MessageGrade.WARNING),

	/** Für die Simulation fehlen Daten */
	WarningFehlendeSimulationsDaten("Baustelle {0}: fehlende Daten für die Simulation: {1}", MessageGrade.WARNING),

	/** Das Simulationsergebnis konnte nicht gesendet werden */
	ErrorSendeSimulationsErgebnis("Baustelle {0}: Simulationsergebnis konnte nicht gesendet werden: {1}",
			MessageGrade.ERROR);

	/** das Textmuster */
	private final String text;

	/** die Meldungsklasse */
	private final MessageGrade grade;

	private BssMessage(final String text, final MessageGrade grade) {
		this.text = text;
		this.grade = grade;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public MessageGrade getGrade() {
		return grade;
	}
}
