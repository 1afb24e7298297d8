/*
 * Base for searchers. It holds the index reader, hit count, limit flag and explain flag, and turns
 * match spans into location strings. A JSON offset table stored with a document is parsed into an
 * OffsetMap, which maps a character offset to a named entry plus a distance into it. formatRanges
 * then renders each span as its start and end locations, split around their shared path prefix.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import highlight.OffsetSpan;
import json.JsonMapper;
import org.apache.lucene.index.IndexReader;

abstract public class AbstractSearcher implements Searcher {
	protected final IndexReader reader;
	protected int totalHits;
	protected boolean limitReached = false;
	protected boolean fallbackUsed = false;
	protected String lastQuery;
	protected final boolean explain;

	protected AbstractSearcher(IndexReader reader, boolean explain) {
		this.reader = reader;
		this.explain = explain;
	}

	public static long elapsedSince(long l) {
		return System.nanoTime() - l;
	}

	/**
	 * Every element of list is cast to OffsetSpan, and the result holds one formatted range string
	 * per span, in list order.
	 */
	protected List formatRanges(List list, OffsetMap offsets) {
		List<String> snippets = new ArrayList<String>();
		for (OffsetSpan span : (List<OffsetSpan>) list) {
			snippets.add(offsets.formatRange(span.start(), span.end()));
		}
		return snippets;
	}

	public boolean isExplain() {
		return explain;
	}

	/**
	 * The JSON must decode to an array of pairs, each a numeric start offset followed by a name
	 * string, because OffsetMap's constructor casts them that way.
	 */
	protected OffsetMap parseOffsetMap(String json) {
		JsonMapper mapper = new JsonMapper();
		Object[][] map = (Object[][]) mapper.fromJson(json, Object[][].class);
		return new OffsetMap(map);
	}

	protected void resetLimit() {
		limitReached = false;
	}

	/**
	 * Parallel arrays, where lineStarts[i] is the offset at which entry i begins and lineNames[i]
	 * is its name; lookups assume the starts ascend.
	 */
	protected static class OffsetMap {
		private final int[] lineStarts;
		private final String[] lineNames;

		public OffsetMap(Object[][] offsets) {
			int l = offsets.length;
			lineStarts = new int[l];
			lineNames = new String[l];
			for (int i = 0; i < l; i++) {
				Object[] offs = offsets[i];
				lineStarts[i] = ((Number) offs[0]).intValue();
				lineNames[i] = (String) offs[1];
			}
		}

		/**
		 * Finds the last '/' in the shared prefix of a and b, stopping at the first ':' or the
		 * first differing character, and returns prefix,restOfA,restOfB. Example: a=x/y:3 and
		 * b=x/y:9 share a '/' at index 1, giving x,/y:3,/y:9. With no shared '/' the cut falls at
		 * 0 and the result begins with a comma.
		 */
		private String commonPrefixSplit(String a, String b) {
			int maxLen = Math.min(a.length(), b.length());
			int commonLastPathSep = 0;
			for (int i = 0; i < maxLen; i++) {
				char ai = a.charAt(i);
				char bi = b.charAt(i);
				if (ai == ':' || ai != bi) {
					break;
				} else {
					if (ai == '/') {
						commonLastPathSep = i;
					}
				}
			}
			String c = new StringBuilder(a.substring(0, commonLastPathSep)) //
					.append(',') //
					.append(a.substring(commonLastPathSep)).toString();
			return new StringBuilder(c).append(',').append(b.substring(commonLastPathSep)).toString();
		}

		/**
		 * Scans linearly for the entry whose range [start, nextStart) holds offset. For an end
		 * position, an offset equal to the next start still belongs to the earlier entry, so a
		 * span ending on a boundary stays on its own line. Example with starts 0 and 10: offset 10
		 * gives index 1 as a start but index 0 as an end, and anything past the last start maps to
		 * the last entry.
		 */
		private int findLineIndex(int offset, boolean isEnd) {
			int prevStart = 0;
			for (int i = 1; i < lineStarts.length; i++) {
				int start = lineStarts[i];
				if (prevStart <= offset && (offset < start || isEnd && offset == start)) {
					return i - 1;
				}
				prevStart = start;
			}
			return lineStarts.length - 1;
		}

		private String describePosition(int pos, boolean isEnd) {
			int lineIndex = findLineIndex(pos, isEnd);
			int delta = pos - lineStarts[lineIndex];
			return lineNames[lineIndex] + ":" + delta;
		}

		protected String formatRange(int start, int end) {
			String s1 = describePosition(start, false);
			String s2 = describePosition(end, true);
			return commonPrefixSplit(s1, s2);
		}
	}
}
