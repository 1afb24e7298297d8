/*
 * Array element of the constraint-layout parser, built over the given character content, with no
 * behavior of its own.
 */
package app.parser;

import androidx.constraintlayout.core.parser.CLArray;

public class ParsedArray extends CLArray {
    public ParsedArray(char[] content) {
        super(content);
    }
}
