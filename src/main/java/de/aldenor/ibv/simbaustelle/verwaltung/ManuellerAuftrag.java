package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;

/**
 * Repr&auml;sentiert einen manuell angesto&szlig;enen Simulationsauftrag. Die Klasse dient zum
 * Unterscheiden manueller und zyklischer Simulationsauftr&auml;ge.
 */
public class ManuellerAuftrag extends SimulationsAuftrag
{
	/**
	 * Erzeugt einen neuen Simulationsauftrag
	 *
	 * @param baustelle
	 *            simulierende Baustelle
	 * @param name
	 *            Name des Auftraggebers
	 * @param bemerkung
	 *            optionaler Kommentar des Beauftragenden
	 * @param berechnungsMQ
	 *            Messquerschnitt, f&uuml;r den die Berechnung erfolgen soll, oder <code>null</code>
	 */
	public ManuellerAuftrag(BaustellenSchnittstelle baustelle, String name, String bemerkung,
			MessQuerschnittAllgemein berechnungsMQ)
	{
		super(baustelle, name, bemerkung, berechnungsMQ);
	}

	@Override
	public boolean isManuell()
	{
		return true;
	}
}
