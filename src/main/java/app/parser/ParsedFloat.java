package app.parser;

import androidx.constraintlayout.core.parser.b_2;

public class ParsedFloat extends b_2 {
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
            float a = (((ParsedFloat) this).j());
            float b = (((ParsedFloat) obj).j());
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
        result = 31 * result + (value != 0.0f ? Float.floatToIntBits(value) : 0);
        return result;
    }

    @Override
    public float j() {
        if (Float.isNaN(value)) {
            if (u()) {
                value = Float.parseFloat(g());
            }
        }
        return value;
    }

    @Override
    public int q() {
        if (Float.isNaN(value)) {
            if (u()) {
                value = Integer.parseInt(g());
            }
        }
        return (int) value;
    }
}
