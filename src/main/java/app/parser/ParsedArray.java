package app.parser;

import androidx.constraintlayout.core.parser.a_2;

public class ParsedArray extends a_2 {
    public ParsedArray(char[] content) {
        super(content);
    }
}
