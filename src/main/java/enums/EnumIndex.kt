package enums

/** The constants of an enum class, looked up by name or by ordinal. */
class EnumValueMap<E : Enum<E>>(private val values: Array<E>) {
    private val byName: Map<String, E> = values.associateBy { it.name }

    fun byName(name: String): E? = byName[name]

    fun byOrdinal(ordinal: Int): E? = values.getOrNull(ordinal)
}

/** Builds the [EnumValueMap] an enum class caches of its constants. */
object EnumIndex {
    @JvmStatic
    fun <E : Enum<E>> create(values: Array<E>): EnumValueMap<E> = EnumValueMap(values)
}
