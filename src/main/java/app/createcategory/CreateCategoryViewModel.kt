package app.createcategory

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ListDao
import app.domain.result.Result
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Input longer than this is rejected whole rather than cut to length.
 */
private const val MAX_CATEGORY_TITLE_LENGTH = 40

/** Holds the state of the create category screen and handles its input. */
@HiltViewModel
internal class CreateCategoryViewModel @Inject constructor(private val categoriesRepository: ListDao) : ViewModel() {
    // region State
    // store that holds the view state
    private val stateHolder = mutableStateOf(CreateCategoryState())

    /** Current immutable state exposed to the UI composables. */
    val state: CreateCategoryState
        get() = stateHolder.value

    /**
     * Updates the backing state store with a new immutable snapshot.
     *
     * @param newState Fresh state that should be published to observers.
     */
    private fun updateState(newState: CreateCategoryState) {
        stateHolder.value = newState
    }
    // endregion

    // region Input

    /**
     * Updates the category title unless it is longer than [MAX_CATEGORY_TITLE_LENGTH] characters.
     *
     * @param categoryTitle New title typed by the user.
     */
    fun onCategoryTitleInputChanged(categoryTitle: String) {
        // A 41-character paste is ignored and the previous title stays in the field.
        if (categoryTitle.length <= MAX_CATEGORY_TITLE_LENGTH) {
            updateState(state.copy(categoryTitle = categoryTitle))
        }
    }

    /** Clears the currently queued event once it has been consumed by the UI. */
    fun clearEvent() {
        // Setting the event to null removes an error card the screen is showing.
        updateState(state.copy(event = null))
    }
    // endregion

    // region Submit

    /** Sends the trimmed title to the repository and publishes the outcome as an event. */
    fun submit() {
        viewModelScope.launch {
            // Setting this before the request disables the create button until a result arrives.
            updateState(state.copy(inProgress = true))
            // Only the trimmed title is sent, so "  Books " is stored as "Books". The typed text
            // in state keeps its spaces.
            when (val result = categoriesRepository.findList(state.categoryTitle.trim())) {
                is Result.Success<*> -> {
                    // The state is copied after the request returns, so any title edits made
                    // during it are kept.
                    updateState(
                        state.copy(inProgress = false, event = CreateCategoryEvent.NavigateBack),
                    )
                }

                is Result.Error -> {
                    updateState(
                        state.copy(
                            inProgress = false,
                            event = CreateCategoryEvent.Error(result.error),
                        ),
                    )
                }
            }
        }
    }
    // endregion

    // region Validation

    fun canSubmit(): Boolean = !state.categoryTitle.isBlank()
    // endregion
}
