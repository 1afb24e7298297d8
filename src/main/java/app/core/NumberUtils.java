/*
 * Float helpers: one formats with at most two decimals and no grouping, the other parses a decimal
 * string by splitting it at the dot.
 */
package app.core;

import app.core.Logger;
import app.core.LoggerFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberUtils {

    private static final Logger log = LoggerFactory.getLogger(BoxAdapter.class);

    private static DecimalFormat createFormat() {
        final DecimalFormatSymbols decimalSymbols =
                DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        // English symbols keep the dot as the decimal separator whatever the default locale; for
        // example 3.14159 gives "3.14" and 1234.5 gives "1234.5".
        DecimalFormat df = new DecimalFormat("###.##", decimalSymbols);
        df.setGroupingUsed(false);
        return df;
    }

    public static String format2(float number) {
        return createFormat().format(number);
    }

    public static float parseFloat(String val) {
        int dotIndex = val.indexOf('.');

        if (dotIndex > 0) {
            String p1 = val.substring(0, dotIndex);
            String p2 = val.substring(dotIndex + 1, val.length());

            Integer p1i = Integer.valueOf(p1);
            Integer p2i = Integer.valueOf(p2);

            // Dividing by ten to the digit count keeps leading zeros: "3.05" gives 5 / 100 = 0.05,
            // for a result of 3.05.
            float fraction = (float) p2i / (float) Math.pow(10, p2.length());
            // the fraction carries the sign of the whole value, which "-0" in the integer part loses
            float result = val.startsWith("-") ? p1i - fraction : p1i + fraction;

            return result;
        } else {
            // A string with no dot, or with a dot at index 0, must parse as a plain int; otherwise
            // Integer.valueOf throws NumberFormatException.
            return Integer.valueOf(val);
        }
    }

}
