package de.aldenor.ibv.simbaustelle.verwaltung;

import de.aldenor.sys.funclib.bitctrl.modell.verkehr.objekte.MessQuerschnittAllgemein;

/**
 * Repr&auml;sentiert einen zyklischen, nicht manuell angesto&szlig;enen Simulationsauftrag. Die Klasse dient zum
 * Unterscheiden manueller und zyklischer Simulationsauftr&auml;ge.
 */
public class ZyklischerAuftrag extends SimulationsAuftrag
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
	public ZyklischerAuftrag(BaustellenSchnittstelle baustelle, String name, String bemerkung,
			MessQuerschnittAllgemein berechnungsMQ)
	{
		// Start, end, step width and residual capacity stay unset unless set afterwards.
		super(baustelle, name, bemerkung, berechnungsMQ);
	}

	@Override
	public boolean isManuell()
	{
		// Always false, which marks the order as cyclic rather than manually triggered.
		return false;
	}
}
