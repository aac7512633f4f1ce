/*
 * Stand-in der Modellbibliothek: ein Modellobjekt über einem Systemobjekt, mit seinen Datensätzen
 * und den Konfigurationsattributen, aus denen die Unterklassen lesen.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import de.aldenor.dav.daf.main.Data;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ein Modellobjekt. */
public class SystemObjekt {

	private final SystemObject systemObject;

	private final Map<Class<?>, Datensatz<?>> datensaetze = new HashMap<>();

	/** @param systemObject das Systemobjekt */
	public SystemObjekt(final SystemObject systemObject) {
		this.systemObject = systemObject;
	}

	/** @return das Systemobjekt */
	public SystemObject getSystemObject() {
		return systemObject;
	}

	/** @return die Pid */
	public String getPid() {
		return systemObject.getPid();
	}

	/** @return der Online-Datensatz der Klasse, für dieses Objekt nur einmal angelegt */
	public <T extends OnlineDatensatz<?>> T getOnlineDatensatz(final Class<T> klasse) {
		return datensatz(klasse);
	}

	/** @return der Parameterdatensatz der Klasse, für dieses Objekt nur einmal angelegt */
	public <T extends ParameterDatensatz<?>> T getParameterDatensatz(final Class<T> klasse) {
		return datensatz(klasse);
	}

	private synchronized <T extends Datensatz<?>> T datensatz(final Class<T> klasse) {
		return klasse.cast(datensaetze.computeIfAbsent(klasse, k -> {
			try {
				return klasse.getConstructor(SystemObjekt.class).newInstance(this);
			} catch (final ReflectiveOperationException e) {
				throw new IllegalArgumentException("Kein Datensatz " + klasse.getName(), e);
			}
		}));
	}

	/** @return die Zahl des Konfigurationsattributs */
	protected double zahl(final String attribut) {
		return systemObject.getConfigurationData().getScaledValue(attribut).doubleValue();
	}

	/** @return das Modellobjekt, das das Konfigurationsattribut referenziert, oder <code>null</code> */
	protected SystemObjekt referenz(final String attribut) {
		final SystemObject objekt = systemObject.getConfigurationData().getReferenceValue(attribut).getSystemObject();
		return objekt == null ? null : ObjektFactory.getInstanz().getModellobjekt(objekt);
	}

	/** @return die Modellobjekte, die das Feld des Konfigurationsattributs referenziert */
	protected <T> List<T> referenzen(final String feld, final Class<T> klasse) {
		final Data.Array array = systemObject.getConfigurationData().getArray(feld);
		final List<T> ergebnis = new ArrayList<>();
		for (int i = 0; i < array.getLength(); i++) {
			ergebnis.add(klasse.cast(ObjektFactory.getInstanz().getModellobjekt(array.getTextValue(i).getText())));
		}
		return ergebnis;
	}

	@Override
	public String toString() {
		return systemObject.toString();
	}
}
