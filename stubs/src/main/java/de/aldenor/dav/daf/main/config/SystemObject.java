/*
 * Stand-in für ein Systemobjekt des Datenverteilers (DaV): Pid, Typ, Name und die
 * Konfigurationsattribute, die das Modell liest.
 */
package de.aldenor.dav.daf.main.config;

import de.aldenor.dav.daf.main.Data;

/** Ein Objekt der Konfiguration. */
public class SystemObject {

	private final DataModel modell;

	private final String typ;

	private final String pid;

	private final String name;

	private final Data konfiguration;

	SystemObject(final DataModel modell, final String typ, final String pid, final String name) {
		this.modell = modell;
		this.typ = typ;
		this.pid = pid;
		this.name = name;
		this.konfiguration = new Data(modell);
	}

	/** @return die Pid */
	public String getPid() {
		return pid;
	}

	/** @return die Pid des Typs */
	public String getTypePid() {
		return typ;
	}

	/** @return der Name, sonst die Pid */
	public String getNameOrPidOrId() {
		return name == null || name.isBlank() ? pid : name;
	}

	/** @return das Datenmodell */
	public DataModel getDataModel() {
		return modell;
	}

	/** @return die Konfigurationsattribute */
	public Data getConfigurationData() {
		return konfiguration;
	}

	@Override
	public String toString() {
		return getNameOrPidOrId() + " (" + pid + ")";
	}
}
