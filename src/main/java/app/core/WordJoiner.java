package app.core;

import com.cyvotra.mylbw.model.AnnotationPlace;
import com.cyvotra.mylbw.model.PageData;
import com.cyvotra.mylbw.model.docinfo.Word;
import app.core.TextRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class WordJoiner {

    // Characters that should not have a space before them
    private static char[] noSpaceBefore = {',', '.', '!', '?', ';', ')', '>', ']', '}', '’', '”', '»',
        ':', '/', '…', '%', '“'};

    // Characters that should not have a space after them
    private static char[] noSpaceAfter = {'(', '<', '[', '{', '‘', '«', '/', '$', '€', '#', '№', '„'};

    /**
     * Words are joined with one space, except none before closing punctuation and none after
     * opening characters; only each word's first character is checked. Example: "Hello", ",", "(",
     * "world", ")" gives "Hello, (world)". '/' is in both lists, so "a", "/", "b" gives "a/b".
     */
    public static String join(List<Word> words) {
        StringBuilder sb = new StringBuilder();
        Word lastWord = null;
        boolean needSpace = true;

        for (Word word : words) {
            if (lastWord != null && needSpace) {
                String x = word.getWord();
                // Null or empty words are dropped here so they cannot add a stray space.
                if (x == null || x.isEmpty()) {
                    continue;
                }
                char firstChar = x.charAt(0);
                boolean before = true, after = true;

                // Check if the first character is in the 'noSpaceBefore' array
                for (char c : noSpaceBefore) {
                    if (firstChar == c) {
                        before = false;
                        break;
                    }
                }

                // Check if the first character is in the 'noSpaceAfter' array
                for (char c : noSpaceAfter) {
                    if (firstChar == c) {
                        after = false;
                        break;
                    }
                }

                if (before) {
                    sb.append(' ');  // Append a space if it's not in the 'noSpaceBefore' list
                }

                needSpace = after;  // Update 'needSpace' based on whether a space is required after this word
            } else if (!needSpace) {
                needSpace = true;
            }

            sb.append(word.getWord());
            lastWord = word;
        }

        return sb.toString();
    }

    /**
     * The page range and word indices are inclusive. The start word applies to the first page only
     * and the end word to the last. Pages with no data or no words are skipped.
     */
    public static String extractText(TextRenderer repository, AnnotationPlace range) {

        List<Word> words = new ArrayList<>();
        for (int pageNumber = range.getStartPage(); pageNumber <= range.getEndPage(); pageNumber++) {
            PageData pageData = repository.getPageData(range.getVersionId(), pageNumber);

            if (pageData != null) {
                pageData.parseWordsData();
                List<Word> pageWords = pageData.getWords();
                if (pageWords != null && !pageWords.isEmpty()) {
                    boolean isFirstPage = pageNumber == range.getStartPage();
                    boolean isLastPage = pageNumber == range.getEndPage();
                    int firstWordIndex = isFirstPage ? range.getStartWord() : 0;
                    int lastWordIndex = isLastPage ? range.getEndWord() : pageWords.size() - 1;
                    // An index outside the page's word list throws IndexOutOfBoundsException.
                    words.addAll(pageWords.subList(firstWordIndex, lastWordIndex + 1));
                }
            }
        }

        return join(words);
    }

}
