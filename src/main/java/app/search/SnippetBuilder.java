/*
 * Builds the display form of one hit: a best summary window, an ordered set of normalized match
 * texts, and in explain mode one marked fragment per match. The constructor sorts the matches by
 * start offset, which buildSummary relies on. Fragments wrap each match in ► and ◄ and then pass
 * through formatText. formatText tidies spacing around punctuation and rejoins spaced
 * single-letter abbreviations around &. It reads the hasAmpersand flag that normalizeWhitespace
 * sets, so the two must run as a pair.
 */
package app.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import highlight.OffsetSpan;

public class SnippetBuilder {
	/**
	 * Set from outside through setFragments and stays null if never set.
	 */
	private List fragments;
	private final String text;
	private final List matches;
	/**
	 * A single matcher, reset on each formatText call instead of created per call.
	 */
	private Matcher abbreviationMatcher = ABBREVIATION_PATTERN.matcher("");
	private boolean hasAmpersand = false;

	private String path;
	private String summary = "";
	/**
	 * Insertion-ordered, so duplicate texts collapse while the first-seen order by start offset is
	 * kept.
	 */
	private final Set uniqueFragments = new LinkedHashSet();
	private final float score;
	private final int count;
	private List expandedFragments = new ArrayList(0);

	private long normalizeNanos = 0;
	private long summaryNanos = 0;
	private long buildNanos = 0;

	public SnippetBuilder(int count, float score, List matches, String text, boolean explain) {
		this.count = count;
		this.score = score;
		this.text = text;

		this.matches = matches;
		// Sorts the passed list in place, so the caller's list object is reordered by start
		// offset.
		Collections.sort(this.matches, new Comparator() {
			public int compare(Object l, Object r) {
				return compareSpans((OffsetSpan) l, (OffsetSpan) r);
			}

			public int compareSpans(OffsetSpan ls, OffsetSpan rs) {
				return ls.start() - rs.start();
			}
		});
		// count gates all the work: with count 0 the summary stays empty. buildSummary reads the
		// first match without checking that one exists.
		if (count > 0) {
			summary = buildSummary();
			for (OffsetSpan span : (List<OffsetSpan>) matches) {
				uniqueFragments.add(formatText(text.substring(span.start(), span.end())));
				if (explain) {
					List offsetList = new ArrayList(2);
					offsetList.add(new OffsetInfo(span.start(), OffsetInfo.getStartType()));
					offsetList.add(new OffsetInfo(span.end(), OffsetInfo.getEndType()));
					Collections.sort(offsetList);
					expandedFragments.add(buildFragment(offsetList, text));
				}
			}
		}
	}

	/**
	 * Copies txt while holding one pending character pc. It drops leading spaces, collapses runs
	 * of spaces, drops a space before closing punctuation such as . , ) ] ? and drops a space
	 * after ( [ „ ». Markers ► and ◄ are gathered in hc and written after pc, so they do not
	 * disturb these space checks. Example: "a  ( b ) ." becomes "a (b).".
	 */
	private String normalizeWhitespace(String txt) {

		hasAmpersand = false;
		int i = 0;
		int l = txt.length();
		while (txt.charAt(i) == ' ') {
			i++;
		}
		StringBuilder sb = new StringBuilder(l);
		char pc = txt.charAt(i);
		boolean skipWriteSingleWhite = false;
		char c;
		i++;
		for (; i < l; i++) {
			String hc = "";
			// Collects a run of markers at i, so the next real character is compared with pc as if
			// the markers were absent.
			while (true) {
				if (i >= l) {
					break;
				}
				c = txt.charAt(i);
				if (c == '\u25ba' || c == '\u25c4') {
					hc += c;
					i++;
				} else {
					break;
				}
			}
			if (i >= l) {
				sb.append(hc);
				break;
			}
			c = txt.charAt(i);
			if (c == '&') {
				hasAmpersand = true;
			}
			if (pc == ' ' && c == ' ') {
				continue;
			}
			if (pc == ' ' && (c == '.' || c == ',' || c == ':' //
					|| c == ')' || c == '“' || c == '/' //
					|| c == '?' || c == ';' || c == ']' //
					|| c == '%' || c == '!' || c == '‘' //
					|| c == '*' || c == '’' || c == '_' //
					|| c == ';' || c == '”' || c == '‰' //
					|| c == '@' || c == '‚' || c == '«' //
					|| c == '}' //
			)) {
				// skip
			} else {
				// skipWriteSingleWhite suppresses writing the single space that follows an opening
				// bracket or quote.
				if (skipWriteSingleWhite == false) {
					sb.append(pc);
				} else {
					skipWriteSingleWhite = false;
				}
				if (c == ' ' && (pc == '(' || pc == '„' || pc == '[' || pc == '»')) {
					skipWriteSingleWhite = true;
				}
			}
			pc = c;
			sb.append(hc);
		}
		// Trailing spaces are trimmed after the last pending character is written.
		sb.append(pc);
		if (sb.length() > 0) {
			int end = sb.length();
			while (end > 0 && sb.charAt(end - 1) == ' ') {
				end--;
			}
			if (end != sb.length()) {
				sb.delete(end, sb.length());
			}
		}
		txt = sb.toString();

		return txt;
	}

	/**
	 * A capital letter not preceded by a letter, optional spaces, an & that may be wrapped in
	 * markers, optional spaces, then another capital. The replacement drops the spaces, so "A & B"
	 * becomes "A&B".
	 */
	private static final Pattern ABBREVIATION_PATTERN = Pattern.compile("(?<![A-Za-z]{1})([A-Z]{1})\\s*([►◄]*\\&[►◄]*)\\s*([A-Z]{1})");

	/**
	 * One boundary of a match: its offset and whether it opens (1) or closes (2) it. Sorting
	 * compares offsets only, and Collections.sort is stable, so equal offsets keep their insertion
	 * order.
	 */
	private static class OffsetInfo implements Comparable {
		private static int START_TYPE = 1;
		private static int END_TYPE = 2;

		int offset;

		int type;

		public OffsetInfo(int offset, int type) {
			super();
			this.offset = offset;
			this.type = type;
		}

		static int getEndType() {
			return END_TYPE;
		}

		static int getStartType() {
			return START_TYPE;
		}

		public int compareTo(Object o) {
			return compareOffset((OffsetInfo) o);
		}

		public int compareOffset(OffsetInfo rOffset) {
			return offset - rOffset.offset;
		}

		/**
		 * True only for the same offset and the same type; buildFragment uses it to skip repeated
		 * boundaries.
		 */
		public boolean isSameAs(OffsetInfo peekOffset) {
			return peekOffset.offset == offset && peekOffset.type == type;
		}

		public String toString() {
			return "OffsetInfo [offset=" + offset + ", type=" + type + "]";
		}
	}

	/**
	 * Picks the summary window holding the most match starts. linearMatches is a prefix count of
	 * starts walked in sorted order, so linearMatches[e]-linearMatches[s] counts starts in (s, e].
	 * Each match's expanded window is tried, and the first one with the highest count wins.
	 * Example: starts 5 and 30 with window 0..80 give 2-0=2.
	 */
	private String buildSummary() {
		long t = System.nanoTime();
		int textLen = text.length() + 1;
		int[] linearMatches = new int[textLen];
		Iterator it = matches.iterator();
		OffsetSpan nextSpan = (OffsetSpan) it.next();
		boolean endOfCursor = false;
		int matchCount = 0;
		for (int i = 0; i < textLen; i++) {
			if (!endOfCursor && i == nextSpan.start()) {
				matchCount++;
				if (it.hasNext()) {
					nextSpan = (OffsetSpan) it.next();
				} else {
					endOfCursor = true;
				}
			}
			linearMatches[i] = matchCount;
		}

		int maxFrequency = -1;
		int bestStart = -1;
		int bestEnd = -1;
		int frequency;
		for (OffsetSpan span : (List<OffsetSpan>) matches) {
			FragmentOffsets offsets = new FragmentOffsets(span.start(), span.end(), text);
			offsets.expand(false);
			int s = offsets.getExpandedStart();
			int e = offsets.getExpandedEnd();
			frequency = linearMatches[e] - linearMatches[s];

			if (frequency > maxFrequency) {
				bestStart = s;
				bestEnd = e;
				maxFrequency = frequency;
			}
		}
		List offsetList = new ArrayList(80);
		for (OffsetSpan span : (List<OffsetSpan>) matches) {
			int pos = span.start();
			// Only matches starting in [bestStart, bestEnd) become boundaries; the loop stops once
			// a start passes bestEnd, since the matches are sorted.
			if (pos >= bestStart && pos < bestEnd) {
				offsetList.add(new OffsetInfo(span.start(), OffsetInfo.getStartType()));
				offsetList.add(new OffsetInfo(span.end(), OffsetInfo.getEndType()));
			}
			if (pos > bestEnd) {
				break;
			}
		}
		Collections.sort(offsetList);
		summaryNanos += (System.nanoTime() - t);
		return buildFragment(offsetList, text);
	}

	/**
	 * The window runs from the first boundary to the last and is widened by expand(true) to word
	 * edges.
	 */
	private String buildFragment(List offsetList, String text) {
		long t = System.nanoTime();
		FragmentOffsets offsets = new FragmentOffsets(((OffsetInfo) offsetList.get(0)).offset, ((OffsetInfo) offsetList.get(offsetList.size() - 1)).offset, this.text);
		offsets.expand(true);
		int start = offsets.getExpandedStart();
		int end = offsets.getExpandedEnd();
		// An extra closing boundary at the window end makes the last text slice run to it.
		offsetList.add(new OffsetInfo(end, OffsetInfo.getEndType()));
		StringBuffer fragment = new StringBuffer(offsetList.size() + 12 * 8);
		// Text before the first boundary is copied plain. Each boundary then emits ► or ◄ followed
		// by the text up to the next boundary, and an exact repeat of a boundary is skipped unless
		// it is the final pair.
		OffsetInfo offsetInfo = (OffsetInfo) offsetList.get(0);
		fragment.append(text.substring(start, offsetInfo.offset));
		for (int i = 1; i < offsetList.size(); i++) {
			OffsetInfo currentOffset = (OffsetInfo) offsetList.get(i - 1);
			OffsetInfo nextOffset = (OffsetInfo) offsetList.get(i);
			if (currentOffset.isSameAs(nextOffset) && i != offsetList.size() - 1) {
				continue;
			}
			if (currentOffset.type == OffsetInfo.getStartType()) {
				fragment.append('►');
			} else {
				fragment.append('◄');
			}
			fragment.append(text.substring(currentOffset.offset, nextOffset.offset));
		}
		// make a quick fix on abbreviations
		buildNanos += (System.nanoTime() - t);
		String out = formatText(fragment.toString());
		// Ellipses mark the sides where the window stops short of the text's edges.
		if (start != 0 && end < text.length() - 1) {
			out = "..." + out + "...";
		} else if (start != 0) {
			out = "..." + out;
		} else if (end < text.length() - 1) {
			out = out + "...";
		}
		return out;
	}

	/**
	 * Normalizes spacing, then joins spaced abbreviations only when an & was seen; the three
	 * groups keep the letters and markers and drop the spaces.
	 */
	public String formatText(String text) {
		long st = System.nanoTime();
		String a = normalizeWhitespace(text);
		if (hasAmpersand) {
			abbreviationMatcher.reset(a);
			a = abbreviationMatcher.replaceAll("$1$2$3");
		}
		normalizeNanos += (System.nanoTime() - st);
		return a;
	}

	public String getSummary() {
		return summary;
	}

	public List getFragments() {
		return fragments;
	}

	public int getCount() {
		return count;
	}

	public String getPath() {
		return path;
	}

	public float getScore() {
		return score;
	}

	public List getMatches() {
		return matches;
	}

	public long getNormalizeNanos() {
		return normalizeNanos;
	}

	public long getSummaryNanos() {
		return summaryNanos;
	}

	public long getBuildNanos() {
		return buildNanos;
	}

	public Set getUniqueFragments() {
		return uniqueFragments;
	}

	public void setFragments(List fragments2) {
		fragments = fragments2;

	}

	public void setPath(String stringValue) {
		path = stringValue;

	}
}
