package app.search2

/**
 * The blank openChar and closeChar defaults apply only to operators that are not quoted.
 */
enum class SearchOperator(
    val keyword: String,
    val paddedText: String = "",
    val quoted: Boolean = false,
    val spaced: Boolean = false,
    val openChar: Char = ' ',
    val closeChar: Char = ' '
) {
    // Standard Boolean Operators
    AND("AND", " AND ", spaced = true),
    OR("OR", " OR ", spaced = true),
    NOT("NOT", " NOT ", spaced = true),

    // Wildcards and Tokens
    SINGLE_PLACEHOLDER("?", "?"),
    MULTIPLE_PLACEHOLDER("*", "*"),

    // Grouping and Phrases, enclosed by openChar and closeChar
    EXACT("\" \"", "", quoted = true, spaced = true, openChar = '"', closeChar = '"'),
    GROUP("( )", "", quoted = true, spaced = true, openChar = '(', closeChar = ')'),

    // Term modifiers
    FUZZY("~", "~"),
    MUST_CONTAIN("+", "+"),
    RELEVANCE("^", "^"),
}
