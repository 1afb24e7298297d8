package app.createcategory

/**
 * Represents the immutable state required to render and interact with the create category flow.
 *
 * @property categoryTitle Current draft title of the category being created.
 * @property inProgress Tracks whether the create category request is in progress.
 * @property event Most recent one-shot event waiting to be consumed, if any.
 */
internal data class CreateCategoryState(
    val categoryTitle: String = "",
    val inProgress: Boolean = false,
    val event: CreateCategoryEvent? = null,
)
