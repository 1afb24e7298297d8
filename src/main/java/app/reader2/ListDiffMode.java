/*
 * Two list modes, ALL and DIFF, indexed once through EnumIndex when the class loads.
 */
package app.reader2;

import enums.EnumIndex;
import enums.EnumValueMap;

public enum ListDiffMode {

    ALL,
    DIFF;

    // Cached
    private static final EnumValueMap valueMap = EnumIndex.create(values());
}
