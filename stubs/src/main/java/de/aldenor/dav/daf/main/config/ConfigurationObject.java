/*
 * Stand-in für ein Konfigurationsobjekt des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main.config;

/** Ein Konfigurationsobjekt. */
public class ConfigurationObject extends SystemObject {

	ConfigurationObject(final DataModel modell, final String typ, final String pid, final String name) {
		super(modell, typ, pid, name);
	}
}
