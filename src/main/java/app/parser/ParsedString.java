/*
 * String element of the parser, whose equality is based on its text content.
 */
package app.parser;

import androidx.constraintlayout.core.parser.CLElement;

public class ParsedString extends CLElement {
    public ParsedString(char[] content) {
        super(content);
    }

    public static ParsedString fromString(String str) {
        ParsedString s = new ParsedString(str.toCharArray());
        s.setStart(0L);
        // End is the index of the last character, e.g. "abc" gets start 0 and end 2.
        s.setEnd(str.length() - 1);
        return s;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ParsedString) {
            // Equal text means equal objects; otherwise the result falls back to the parent's
            // equals.
            if (content().equals(((ParsedString) obj).content())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
