package de.aldenor.ibv.simbaustelle.parameter;

import java.util.EventListener;

/**
 * Receives changed once for every parameter set with data that the observer gets.
 */
public interface IBssParameterListener extends EventListener {

	/**
	 * Diese Methode wird aufgerufen wenn sich einer oder mehrere Parameter geändert haben
	 *
	 * @param parameter das Parameterobjekt
	 *
	 *
	 */
	public void changed(IBssParameterObserver parameter);
}
