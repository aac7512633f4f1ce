/*
 * Stand-in für die Datenbeschreibung des Datenverteilers (DaV).
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.Aspect;
import de.aldenor.dav.daf.main.config.AttributeGroup;

import java.util.Objects;

/** Attributgruppe und Aspekt eines Datensatzes. */
public final class DataDescription {

	private final AttributeGroup attributeGroup;

	private final Aspect aspect;

	/**
	 * @param attributeGroup die Attributgruppe
	 * @param aspect der Aspekt
	 */
	public DataDescription(final AttributeGroup attributeGroup, final Aspect aspect) {
		this.attributeGroup = attributeGroup;
		this.aspect = aspect;
	}

	/** @return die Attributgruppe */
	public AttributeGroup getAttributeGroup() {
		return attributeGroup;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof DataDescription && ((DataDescription) o).attributeGroup.equals(attributeGroup)
				&& ((DataDescription) o).aspect.equals(aspect);
	}

	@Override
	public int hashCode() {
		return Objects.hash(attributeGroup, aspect);
	}

	@Override
	public String toString() {
		return attributeGroup + " " + aspect;
	}
}
