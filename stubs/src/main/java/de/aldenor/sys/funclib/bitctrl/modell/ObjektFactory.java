/*
 * Stand-in der Modellbibliothek: bildet die Systemobjekte der Verbindung nach ihrem Typ auf
 * Modellklassen ab, je Objekt eine Instanz.
 */
package de.aldenor.sys.funclib.bitctrl.modell;

import de.aldenor.dav.daf.main.ClientDavInterface;
import de.aldenor.dav.daf.main.config.SystemObject;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.AeusseresStrassenSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.InneresStrassenSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnitt;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.Stau;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenKnoten;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.StrassenTeilSegment;
import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.VerkehrModellNetz;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Fabrik der Modellobjekte. */
public final class ObjektFactory {

	private static final ObjektFactory INSTANZ = new ObjektFactory();

	private static final Map<String, Function<SystemObject, SystemObjekt>> TYPEN = new HashMap<>();

	static {
		TYPEN.put("typ.messQuerschnitt", MessQuerschnitt::new);
		TYPEN.put("typ.straßenTeilSegment", StrassenTeilSegment::new);
		TYPEN.put("typ.äußeresStraßenSegment", AeusseresStrassenSegment::new);
		TYPEN.put("typ.inneresStraßenSegment", InneresStrassenSegment::new);
		TYPEN.put("typ.straßenKnoten", StrassenKnoten::new);
		TYPEN.put("typ.stau", Stau::new);
		TYPEN.put("typ.verkehrsModellNetz", VerkehrModellNetz::new);
	}

	private final Map<SystemObject, SystemObjekt> objekte = new HashMap<>();

	private ClientDavInterface verbindung;

	private ObjektFactory() {
	}

	/** @return die Instanz */
	public static ObjektFactory getInstanz() {
		return INSTANZ;
	}

	/** @param neueVerbindung die Verbindung, über die die Modellobjekte arbeiten */
	public synchronized void setVerbindung(final ClientDavInterface neueVerbindung) {
		if (verbindung != neueVerbindung) {
			verbindung = neueVerbindung;
			objekte.clear();
		}
	}

	/** @return die Verbindung */
	public synchronized ClientDavInterface getVerbindung() {
		return verbindung;
	}

	/** @return das Modellobjekt der Pid oder <code>null</code> */
	public SystemObjekt getModellobjekt(final String pid) {
		final SystemObject objekt = getVerbindung().getDataModel().getObject(pid);
		return objekt == null ? null : getModellobjekt(objekt);
	}

	/** @return das Modellobjekt des Systemobjekts */
	public synchronized SystemObjekt getModellobjekt(final SystemObject objekt) {
		SystemObjekt modellobjekt = objekte.get(objekt);
		if (modellobjekt == null) {
			modellobjekt = TYPEN.getOrDefault(objekt.getTypePid(), SystemObjekt::new).apply(objekt);
			objekte.put(objekt, modellobjekt);
		}
		return modellobjekt;
	}
}
