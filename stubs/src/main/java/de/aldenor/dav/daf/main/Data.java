/*
 * Stand-in für einen Datensatz des Datenverteilers (DaV). Der Stand-in kennt kein Datenmodell der
 * Attributgruppen: Attributlisten, Felder und Werte entstehen beim ersten Zugriff, alle Werte
 * werden als Text gehalten. Skalierte und unskalierte Zahlen sind gleich; ein Zahlwert, der keine
 * Zahl ist, gilt als Zustand. Zeitwerte sind Millisekunden, ein Datum "yyyy-MM-dd HH:mm[:ss]" in
 * lokaler Zeit oder eine Dauer mit Einheit (ms, s, min, h, d).
 */
package de.aldenor.dav.daf.main;

import de.aldenor.dav.daf.main.config.DataModel;
import de.aldenor.dav.daf.main.config.SystemObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Ein Knoten eines Datensatzes: Attributliste, Feld oder Einzelwert. */
public class Data {

	private static final Pattern DAUER = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*(ms|s|min|h|d)?");

	private final DataModel modell;

	private final Map<String, Data> attribute = new LinkedHashMap<>();

	private List<Data> feld;

	private String text;

	private boolean unveraenderlich;

	/** @param modell das Datenmodell, das Referenzen auflöst */
	public Data(final DataModel modell) {
		this.modell = modell;
	}

	/** @return das Unterattribut (eine Attributliste) */
	public Data getItem(final String name) {
		Data knoten = attribute.get(name);
		if (knoten == null) {
			knoten = new Data(modell);
			knoten.unveraenderlich = unveraenderlich;
			if (!unveraenderlich) {
				attribute.put(name, knoten);
			}
		}
		return knoten;
	}

	/** @return der Textwert des Attributs */
	public TextValue getTextValue(final String name) {
		return new TextValue(getItem(name));
	}

	/** @return der unskalierte Zahlwert des Attributs */
	public NumberValue getUnscaledValue(final String name) {
		return new NumberValue(getItem(name));
	}

	/** @return der skalierte Zahlwert des Attributs */
	public NumberValue getScaledValue(final String name) {
		return new NumberValue(getItem(name));
	}

	/** @return der Zeitwert des Attributs */
	public TimeValue getTimeValue(final String name) {
		return new TimeValue(getItem(name));
	}

	/** @return der Referenzwert des Attributs */
	public ReferenceValue getReferenceValue(final String name) {
		return new ReferenceValue(getItem(name));
	}

	/** @return das Feld des Attributs */
	public Array getArray(final String name) {
		return new Array(getItem(name));
	}

	/** @return eine tiefe Kopie, die keine Änderung annimmt */
	public Data createUnmodifiableCopy() {
		final Data kopie = new Data(modell);
		kopie.text = text;
		kopie.unveraenderlich = true;
		if (feld != null) {
			kopie.feld = new ArrayList<>();
			for (final Data element : feld) {
				kopie.feld.add(element.createUnmodifiableCopy());
			}
		}
		attribute.forEach((name, knoten) -> kopie.attribute.put(name, knoten.createUnmodifiableCopy()));
		return kopie;
	}

	/**
	 * Setzt einen Wert über einen Pfad wie <code>A.B[2].C</code>; Felder werden dabei verlängert.
	 *
	 * @param pfad der Pfad
	 * @param wert der Wert als Text
	 */
	public void setzeWert(final String pfad, final String wert) {
		Data knoten = this;
		for (final String teil : pfad.split("\\.")) {
			final int klammer = teil.indexOf('[');
			knoten = knoten.getItem(klammer < 0 ? teil : teil.substring(0, klammer));
			if (klammer >= 0) {
				final int index = Integer.parseInt(teil.substring(klammer + 1, teil.length() - 1));
				final Array array = new Array(knoten);
				if (array.getLength() <= index) {
					array.setLength(index + 1);
				}
				knoten = array.getItem(index);
			}
		}
		knoten.setzeText(wert);
	}

	private void pruefeVeraenderlich() {
		if (unveraenderlich) {
			throw new IllegalStateException("Der Datensatz ist nicht änderbar");
		}
	}

	private void setzeText(final String wert) {
		pruefeVeraenderlich();
		text = wert;
	}

	private void schreibe(final String pfad, final StringBuilder ausgabe) {
		if (text != null) {
			ausgabe.append("; ").append(pfad).append('=').append(text);
		}
		if (feld != null) {
			for (int i = 0; i < feld.size(); i++) {
				feld.get(i).schreibe(pfad + "[" + i + "]", ausgabe);
			}
		}
		attribute.forEach((name, knoten) -> knoten.schreibe(pfad.isEmpty() ? name : pfad + "." + name, ausgabe));
	}

	/** In der Syntax der Konfigurationsdatei: <code>; Pfad=Wert</code> je Wert. */
	@Override
	public String toString() {
		final StringBuilder ausgabe = new StringBuilder();
		schreibe("", ausgabe);
		return ausgabe.toString();
	}

	/** Ein Textwert. */
	public static class TextValue {

		final Data knoten;

		TextValue(final Data knoten) {
			this.knoten = knoten;
		}

		/** @return der Text oder <code>null</code> */
		public String getText() {
			return knoten.text;
		}

		/** @param text der neue Text */
		public void setText(final String text) {
			knoten.setzeText(text);
		}
	}

	/** Ein Zahlwert; ein Text, der keine Zahl ist, ist ein Zustand. */
	public static class NumberValue extends TextValue {

		NumberValue(final Data knoten) {
			super(knoten);
		}

		/** @param wert die ganze Zahl */
		public void set(final long wert) {
			setText(Long.toString(wert));
		}

		/** @param wert die Zahl */
		public void set(final double wert) {
			setText(Double.toString(wert));
		}

		/** @return <code>true</code>, wenn der Wert keine Zahl ist */
		public boolean isState() {
			try {
				doubleValue();
				return false;
			} catch (final IllegalStateException e) {
				return true;
			}
		}

		/** @return der Wert, Nachkommastellen abgeschnitten */
		public long longValue() {
			return (long) doubleValue();
		}

		/** @return der Wert */
		public double doubleValue() {
			try {
				return Double.parseDouble(getText().trim());
			} catch (final NullPointerException | NumberFormatException e) {
				throw new IllegalStateException("Kein Zahlenwert: " + getText(), e);
			}
		}
	}

	/** Ein Zeitwert in Millisekunden. */
	public static class TimeValue extends TextValue {

		TimeValue(final Data knoten) {
			super(knoten);
		}

		/** @return die Zeit in Millisekunden, 0 ohne Wert */
		public long getMillis() {
			final String wert = getText() == null ? "0" : getText().trim();
			if (wert.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
				final LocalDateTime zeit = wert.length() == 10 ? LocalDate.parse(wert).atStartOfDay()
						: LocalDateTime.parse(wert.length() == 16 ? wert + ":00" : wert,
								DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
				return zeit.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			}
			final Matcher dauer = DAUER.matcher(wert);
			if (!dauer.matches()) {
				throw new IllegalStateException("Kein Zeitwert: " + wert);
			}
			final double zahl = Double.parseDouble(dauer.group(1));
			final String einheit = dauer.group(2) == null ? "ms" : dauer.group(2);
			final long faktor = switch (einheit) {
				case "s" -> 1000L;
				case "min" -> 60_000L;
				case "h" -> 3_600_000L;
				case "d" -> 86_400_000L;
				default -> 1L;
			};
			return (long) (zahl * faktor);
		}

		/** @param millis die Zeit in Millisekunden */
		public void setMillis(final long millis) {
			setText(Long.toString(millis));
		}
	}

	/** Ein Referenzwert, als Pid des Objekts gehalten. */
	public static class ReferenceValue extends TextValue {

		ReferenceValue(final Data knoten) {
			super(knoten);
		}

		/** @return das referenzierte Objekt oder <code>null</code> */
		public SystemObject getSystemObject() {
			final String pid = getText();
			return pid == null || pid.isBlank() ? null : knoten.modell.getObject(pid.trim());
		}
	}

	/** Ein Feld von Datenknoten. */
	public static class Array {

		private final Data knoten;

		Array(final Data knoten) {
			this.knoten = knoten;
		}

		/** @return die Länge */
		public int getLength() {
			return knoten.feld == null ? 0 : knoten.feld.size();
		}

		/** @param laenge die neue Länge; neue Elemente sind leer */
		public void setLength(final int laenge) {
			knoten.pruefeVeraenderlich();
			if (knoten.feld == null) {
				knoten.feld = new ArrayList<>();
			}
			while (knoten.feld.size() > laenge) {
				knoten.feld.remove(knoten.feld.size() - 1);
			}
			while (knoten.feld.size() < laenge) {
				knoten.feld.add(new Data(knoten.modell));
			}
		}

		/** @return das Element */
		public Data getItem(final int index) {
			return knoten.feld.get(index);
		}

		/** @return der Textwert des Elements */
		public TextValue getTextValue(final int index) {
			return new TextValue(getItem(index));
		}
	}
}
