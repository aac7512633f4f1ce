/*
 * Stand-in für das Datenmodell des Datenverteilers (DaV): die Objekte der Konfigurationsdatei;
 * Attributgruppen und Aspekte entstehen bei der ersten Anfrage ihrer Pid.
 */
package de.aldenor.dav.daf.main.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Das Datenmodell. */
public class DataModel {

	private final Map<String, SystemObject> objekte = new LinkedHashMap<>();

	private final Map<String, AttributeGroup> attributGruppen = new HashMap<>();

	private final Map<String, Aspect> aspekte = new HashMap<>();

	/** @return die Attributgruppe der Pid */
	public synchronized AttributeGroup getAttributeGroup(final String pid) {
		return attributGruppen.computeIfAbsent(pid, AttributeGroup::new);
	}

	/** @return der Aspekt der Pid */
	public synchronized Aspect getAspect(final String pid) {
		return aspekte.computeIfAbsent(pid, Aspect::new);
	}

	/** @return das Objekt der Pid oder <code>null</code> */
	public synchronized SystemObject getObject(final String pid) {
		return objekte.get(pid);
	}

	/** @return alle Objekte des Typs in der Reihenfolge ihrer Anlage */
	public synchronized List<SystemObject> getObjects(final String typPid) {
		final List<SystemObject> ergebnis = new ArrayList<>();
		for (final SystemObject objekt : objekte.values()) {
			if (objekt.getTypePid().equals(typPid)) {
				ergebnis.add(objekt);
			}
		}
		return ergebnis;
	}

	/**
	 * Legt ein Objekt an.
	 *
	 * @return das neue Objekt
	 */
	public synchronized ConfigurationObject createObject(final String typPid, final String pid, final String name) {
		if (objekte.containsKey(pid)) {
			throw new IllegalArgumentException("Das Objekt " + pid + " gibt es schon");
		}
		final ConfigurationObject objekt = new ConfigurationObject(this, typPid, pid, name);
		objekte.put(pid, objekt);
		return objekt;
	}
}
