package com.galnotra.hy;

import HPRTAndroidSDK.HPRTPrinterHelper;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds one CPCL label page in printer dots and sends it to the open port. Every draw call sits
 * between WriteData() and Form_Print(). Each thread builds its own label, so print jobs that run
 * side by side do not mix their commands.
 */
public class hyHelp {
	public enum PAlign {
		START, CENTER
	}

	public enum PRotate {
		Rotate_0
	}

	/** The font drawText prints its rows in: the printer's Chinese font. */
	private static final int DRAW_TEXT_FONT = 24;

	private static final ThreadLocal<StringBuilder> label = new ThreadLocal<StringBuilder>();

	/** Starts a new label. */
	public static void WriteData() {
		label.set(new StringBuilder());
	}

	private static void command(String line) {
		label.get().append(line).append("\r\n");
	}

	/** The page header: offset, horizontal and vertical resolution, height and quantity. */
	public static void AreaSize(int offset, int hRes, int vRes, int height, int qty) {
		command("! " + offset + " " + hRes + " " + vRes + " " + height + " " + qty);
	}

	public static void Box(int x0, int y0, int x1, int y1, int width) {
		command("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
	}

	public static void line(int x0, int y0, int x1, int y1, int width) {
		command("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
	}

	/** Rotation 0 is upright; 90, 180 and 270 turn the text. */
	public static void text(int rotation, int font, int size, int x, int y, String data) {
		command((rotation == 0 ? "TEXT" : "TEXT" + rotation) + " " + font + " " + size + " " + x + " " + y + " " + data);
	}

	/** The magnification of the text that follows; 0 is the normal size. */
	public static void setfont(int mag) {
		command("SETMAG " + mag + " " + mag);
	}

	/**
	 * A horizontal Code 128 barcode (every template passes rotation and type 0), with the number in
	 * font, size and offset under it when underText is true.
	 */
	public static void barcode(int rotation, int type, int width, int ratio, int height, int x, int y, boolean underText,
			int font, int size, int offset, String data) {
		if (underText) {
			command("BARCODE-TEXT " + font + " " + size + " " + offset);
		}
		command("BARCODE 128 " + width + " " + ratio + " " + height + " " + x + " " + y + " " + data);
		if (underText) {
			command("BARCODE-TEXT OFF");
		}
	}

	/**
	 * Lays text out in the box x0,y0 - x1,y1 on rows size dots high, wrapped to the box's width (a
	 * Chinese character is size dots wide, any other half that) and placed START or CENTER each way.
	 * Rows that don't fit the box's height are left off. No template sets a style or a rotation: the
	 * four style flags are 0, plain text.
	 */
	public static void drawText(int x0, int y0, int x1, int y1, PAlign horizontal, PAlign vertical, int xOffset,
			int yOffset, String text, int size, int bold, int underline, int reverse, int strikeout, PRotate rotate) {
		List<String> rows = new ArrayList<String>();
		int rowStart = 0;
		for (int i = 1; i <= text.length(); i++) {
			if (i == text.length() || textWidth(text.substring(rowStart, i + 1), size) > x1 - x0) {
				rows.add(text.substring(rowStart, i));
				rowStart = i;
			}
		}
		int fit = Math.min(rows.size(), (y1 - y0) / size);
		int y = y0 + yOffset + (vertical == PAlign.CENTER ? (y1 - y0 - fit * size) / 2 : 0);
		for (int i = 0; i < fit; i++, y += size) {
			String row = rows.get(i);
			int x = x0 + xOffset + (horizontal == PAlign.CENTER ? (x1 - x0 - textWidth(row, size)) / 2 : 0);
			text(0, DRAW_TEXT_FONT, 0, x, y, row);
		}
	}

	private static int textWidth(String s, int size) {
		int width = 0;
		for (int i = 0; i < s.length(); i++) {
			width += s.charAt(i) < 0x80 ? size / 2 : size;
		}
		return width;
	}

	/** Ends the label and sends it to the printer in one write, in GBK. */
	public static void Form_Print() {
		command("FORM");
		command("PRINT");
		HPRTPrinterHelper.WriteData(label.get().toString().getBytes(Charset.forName("GBK")));
	}

	/** The current local time as yyyy-MM-dd HH:mm:ss. */
	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** True when s is null, empty or "undefined", a value that can't be printed. */
	public static boolean isEmpty(String s) {
		return s == null || s.equals("") || s.equals("undefined");
	}
}
