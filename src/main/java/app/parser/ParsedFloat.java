/*
 * Numeric parser element that holds a float directly and, while that value is NaN, falls back to
 * parsing its text content.
 */
package app.parser;

import androidx.constraintlayout.core.parser.CLElement;

public class ParsedFloat extends CLElement {
    /**
     * NaN marks a value not yet known; getFloat and getInt replace it from the content when
     * content is present.
     */
    float value;
    public ParsedFloat(float value) {
        super(null);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ParsedFloat) {
            // Compares through getFloat, so a value that is still NaN may be parsed first. Two NaN
            // values count as equal, unlike with ==, and 0.0f equals -0.0f.
            float a = (((ParsedFloat) this).getFloat());
            float b = (((ParsedFloat) obj).getFloat());
            if (Float.isNaN(a) && Float.isNaN(b)) {
                return true;
            }
            if (a == b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mapping both 0.0f and -0.0f to 0 keeps hashCode in step with equals, where those two
        // compare equal.
        result = 31 * result + (value != 0.0f ? Float.floatToIntBits(value) : 0);
        return result;
    }

    @Override
    public float getFloat() {
        if (Float.isNaN(value)) {
            if (hasContent()) {
                value = Float.parseFloat(content());
            }
        }
        return value;
    }

    @Override
    public int getInt() {
        if (Float.isNaN(value)) {
            if (hasContent()) {
                // Parses the content as an integer, so text such as "2.5" throws
                // NumberFormatException here even though getFloat would accept it.
                value = Integer.parseInt(content());
            }
        }
        return (int) value;
    }
}
