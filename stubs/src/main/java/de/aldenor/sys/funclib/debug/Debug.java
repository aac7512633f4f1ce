/*
 * Stand-in für die Debug-Bibliothek: gibt an java.util.logging weiter, je Klasse ein Logger.
 */
package de.aldenor.sys.funclib.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Ein Debug-Logger. */
public final class Debug {

	private final Logger logger;

	private Debug(final String name) {
		logger = Logger.getLogger(name);
	}

	/** @return der Logger der aufrufenden Klasse */
	public static Debug getLogger() {
		return new Debug(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()
				.getName());
	}

	private void log(final Level level, final String text, final Object objekt) {
		if (objekt instanceof Throwable) {
			logger.logp(level, logger.getName(), null, text, (Throwable) objekt);
		} else {
			logger.logp(level, logger.getName(), null, objekt == null ? text : text + ": " + objekt);
		}
	}

	/** @param text die Meldung */
	public void finest(final String text) {
		log(Level.FINEST, text, null);
	}

	/** @param text die Meldung */
	public void finer(final String text) {
		log(Level.FINER, text, null);
	}

	/** @param text die Meldung @param objekt ein Objekt oder eine Ausnahme */
	public void finer(final String text, final Object objekt) {
		log(Level.FINER, text, objekt);
	}

	/** @param text die Meldung */
	public void fine(final String text) {
		log(Level.FINE, text, null);
	}

	/** @param text die Meldung */
	public void info(final String text) {
		log(Level.INFO, text, null);
	}

	/** @param text die Meldung @param objekt ein Objekt oder eine Ausnahme */
	public void info(final String text, final Object objekt) {
		log(Level.INFO, text, objekt);
	}

	/** @param text die Meldung */
	public void warning(final String text) {
		log(Level.WARNING, text, null);
	}
}
