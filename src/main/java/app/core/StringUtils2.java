/*
 * Stateless static helpers: "{}" formatting for Logger, null-safe equality, joining, a reflective
 * dump of an object's own fields, and hex-to-byte parsing.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * String and object helpers of the old H2 path.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** Replaces each "{}" in order with the next argument. */
    public static String format(String format, Object... args) {
        // With no arguments the format returns unchanged, literal "{}" included; a null format
        // returns null.
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        // Stops when either runs out: extra arguments are dropped and extra "{}" stay literal,
        // e.g. format("{} and {}", 1) gives "1 and {}".
        while (arg < args.length && (at = format.indexOf("{}", from)) >= 0) {
            sb.append(format, from, at);
            Object value = args[arg++];
            // An Object[] argument prints its elements, not its identity; null prints as "null".
            sb.append(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
            from = at + 2;
        }
        sb.append(format.substring(from));
        return sb.toString();
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static String join(String separator, Collection items) {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /** "Type[field:value;...]" from the object's own instance fields. */
    public static String describe(Object o) {
        if (o == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('[');
        boolean first = true;
        // Reads only fields declared by the object's own class, in reflection's order, so
        // inherited fields are omitted; setAccessible lets private ones be read.
        for (Field field : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (!first) {
                sb.append(';');
            }
            first = false;
            try {
                sb.append(field.getName()).append(':').append(field.get(o));
            } catch (IllegalAccessException e) {
                sb.append(field.getName()).append(":?");
            }
        }
        return sb.append(']').toString();
    }

    /** Bytes of a hex string such as "0xFFD8FFE0". */
    public static byte[] parseHex(String hex) {
        // Takes two hex digits per byte, and an odd last digit is dropped by the halving, e.g.
        // "ABC" gives one byte from "AB"; a non-hex pair throws NumberFormatException.
        String digits = hex.startsWith("0x") || hex.startsWith("0X") ? hex.substring(2) : hex;
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // The cast narrows pairs above 7F to negative bytes, e.g. "80" becomes -128.
            result[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
