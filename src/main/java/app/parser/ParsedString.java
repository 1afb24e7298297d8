package app.parser;

import androidx.constraintlayout.core.parser.b_2;

public class ParsedString extends b_2 {
    public ParsedString(char[] content) {
        super(content);
    }

    public static ParsedString fromString(String str) {
        ParsedString s = new ParsedString(str.toCharArray());
        s.x(0L);
        s.w(str.length() - 1);
        return s;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ParsedString) {
            if (g().equals(((ParsedString) obj).g())) {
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
