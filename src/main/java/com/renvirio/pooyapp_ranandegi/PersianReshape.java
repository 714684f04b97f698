/*
 * Looks at each letter together with its nearest neighbours that are not vowel marks. forms gives
 * how many shapes the letter has, base gives the code of its isolated shape, and an offset of 0 to
 * 3 picks isolated, final, initial or medial. A lam directly before an alef becomes one ligature
 * char, so the output is one char shorter for each ligature.
 */
package com.renvirio.pooyapp_ranandegi;

/**
 * Gives each Arabic-script letter its contextual presentation form (isolated, final, initial or
 * medial), so that text shows joined where the renderer does no shaping. Other characters and the
 * order of the text stay as they are.
 */
public class PersianReshape {
	// Letters of the U+FE80 block, in the order of their forms there, and how many forms each has:
	// 1 joins nothing, 2 joins only the letter before it, 4 joins both sides.
	private static final String ARABIC = "ءآأؤإئابةتثجحخدذرزسشصضطظعغفقكلمنهوىي";
	private static final String ARABIC_FORMS = "122224242444442222444444444444444224";
	private static final String PERSIAN = "پچژکگی";
	private static final char[] PERSIAN_BASE = { '\uFB56', '\uFB7A', '\uFB8A', '\uFB8E', '\uFB92', '\uFBFC' };
	private static final String PERSIAN_FORMS = "442444";
	// alefs that join a lam before them into one ligature, with the ligature's isolated form
	private static final String ALEFS = "آأإا";
	private static final char LAM_ALEF_BASE = '\uFEF5';

	public static String reshape(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			int forms = forms(ch);
			if (forms == 0) {
				out.append(ch);
				continue;
			}
			int prev = neighbour(text, i, -1);
			int next = neighbour(text, i, 1);
			// A letter takes a final shape only if it has one and the letter before has four
			// forms. In "کتاب" the ب stays isolated, because the ا before it has only two.
			boolean joinsPrev = prev >= 0 && forms > 1 && forms(text.charAt(prev)) == 4;
			if (ch == 'ل' && next == i + 1 && ALEFS.indexOf(text.charAt(next)) >= 0) {
				// In "سلام" the lam follows س, which has four forms, and ا is index 3 of ALEFS, so
				// the result is 0xFEF5 + 6 + 1 = 0xFEFC, the final ligature.
				out.append((char) (LAM_ALEF_BASE + 2 * ALEFS.indexOf(text.charAt(next)) + (joinsPrev ? 1 : 0)));
				i++;
				continue;
			}
			boolean joinsNext = next >= 0 && forms == 4 && forms(text.charAt(next)) > 1;
			int offset;
			if (joinsPrev && joinsNext)
				offset = 3;
			else if (joinsNext)
				offset = 2;
			else if (joinsPrev)
				offset = 1;
			else
				offset = 0;
			out.append((char) (base(ch) + offset));
		}
		return out.toString();
	}

	private static int forms(char ch) {
		int i = ARABIC.indexOf(ch);
		if (i >= 0)
			return ARABIC_FORMS.charAt(i) - '0';
		i = PERSIAN.indexOf(ch);
		return i >= 0 ? PERSIAN_FORMS.charAt(i) - '0' : 0;
	}

	private static char base(char ch) {
		int i = PERSIAN.indexOf(ch);
		if (i >= 0)
			return PERSIAN_BASE[i];
		char base = '\uFE80';
		// Sums the form counts of the letters before ch. For ا that is 1+2+2+2+2+4 = 13, giving
		// 0xFE8D. ch must be a letter that forms knows, or charAt runs past the end.
		for (int j = 0; ARABIC.charAt(j) != ch; j++)
			base += ARABIC_FORMS.charAt(j) - '0';
		return base;
	}

	/** The index of the nearest character in the given direction that is not a vowel mark, or -1. */
	private static int neighbour(String text, int i, int step) {
		for (i += step; i >= 0 && i < text.length(); i += step) {
			char ch = text.charAt(i);
			if (!(ch >= '\u064B' && ch <= '\u065F') && ch != '\u0670')
				return i;
		}
		return -1;
	}
}
