/*
 * Renders the library filter settings as three collapsible sections, for the filter, the sort
 * order and the document formats, all built from the view model's state. Each section header shows
 * the current choice as its subtitle. Expanding a section lists every enum entry, as radio items
 * for filter and sort or as checkboxes for the format set. Every selection goes straight to a view
 * model setter, and the screen redraws from the updated state. The reset action clears the filters
 * and leaves the screen.
 */
package library.filter

import androidx.compose.foundation.layout.fillMaxSize
import lookup.ui.common.sectionHeaderCollapsingItem
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datastore.Filter
import app.datastore.Sort
import app.model2.DocumentFormat
import app.share.collectAsStateLifecycleAware
import de.peltetro.lookup.R
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.TopAppBarComponents
import lookup.ui.common.checkBoxSubItem
import lookup.ui.common.filterLabelRes
import lookup.ui.common.formatLabelRes
import lookup.ui.common.radioBoxSubItem
import lookup.ui.common.sectionHeaderWithTitleItem
import lookup.ui.common.sortLabelRes
import androidx.navigation.NavController

/**
 * Screen letting users toggle library-wide filters, sort modes and document formats.
 */
@Composable
fun LibraryFiltersScreen(
        modifier: Modifier = Modifier,
        viewModel: FilterViewModel = hiltViewModel(),
        navController: NavController,
) {
    val context = LocalContext.current
    val resources = context.resources
    // The state can be null before the first value arrives, and the list stays empty until it is
    // set.
    val state by viewModel.state.collectAsStateLifecycleAware()

    ScreenScaffold(
            modifier = modifier,
            topBar = {
                TopAppBarComponents.topAppBar(
                        title = stringResource(R.string.screen_library_filters_title),
                        onNavigation = { navController.navigateUp() },
                        actions = listOf {
                            // The reset runs before navigating up, so the previous screen is
                            // reached only after resetFilters has been requested.
                            TopAppBarComponents.actionTextButton(
                                    text = stringResource(R.string.button_reset),
                                    onClick = {
                                        viewModel.resetFilters()
                                        navController.navigateUp()
                                    },
                            )
                        },
                )
            },
    ) {
        // These expansion flags live in this composable rather than in the view model. Each header
        // gets the same MutableState, and the list reads .value to decide whether to emit that
        // section's items.
        val filterExpanded = remember { mutableStateOf(false) }
        val sortExpanded = remember { mutableStateOf(false) }
        val formatExpanded = remember { mutableStateOf(false) }
        LazyColumn(modifier = Modifier.fillMaxSize(1f)) {
            // This returns from the LazyColumn builder, not from the screen, so only the list
            // content is skipped while state is null.
            val prefs = state ?: return@LazyColumn
            sectionHeaderWithTitleItem(
                    key = "header-filter",
                    titleRes = R.string.filter_section_title,
                    subtitle = resources.getString(prefs.filterPrefs.filter.filterLabelRes()),
                    expanded = filterExpanded,
            )
            if (filterExpanded.value) {
                // One radio item is created per entry, in declaration order. Only the entry equal
                // to the stored filter is checked, so exactly one appears selected.
                for (filter in Filter.entries) {
                    radioBoxSubItem(
                            title = filter.name,
                            labelRes = filter.filterLabelRes(),
                            checked = prefs.filterPrefs.filter == filter,
                            onSelect = { viewModel.setFilter(filter) },
                    )
                }
            }
            sectionHeaderWithTitleItem(
                    key = "header-sort",
                    titleRes = R.string.filter_section_sort,
                    subtitle = resources.getString(prefs.filterPrefs.sort.sortLabelRes()),
                    expanded = sortExpanded,
            )
            if (sortExpanded.value) {
                for (sort in Sort.entries) {
                    radioBoxSubItem(
                            title = sort.name,
                            labelRes = sort.sortLabelRes(),
                            checked = prefs.filterPrefs.sort == sort,
                            onSelect = { viewModel.setSort(sort) },
                    )
                }
            }
            // This is the format selection from the current state. Every checkbox callback below
            // builds its new selection from this value, not from other pending clicks.
            val formats = prefs.filterPrefs.formats
            // The subtitle is null when no format is selected, not an empty string. With two
            // formats selected, their two labels are joined as "X, Y".
            sectionHeaderWithTitleItem(
                    key = "header-format",
                    titleRes = R.string.filter_section_formats,
                    subtitle =
                            formats.takeIf { it.isNotEmpty() }?.joinToString(", ") {
                                resources.getString(it.formatLabelRes())
                            },
                    expanded = formatExpanded,
            )
            if (formatExpanded.value) {
                for (format in DocumentFormat.entries) {
                    val targetState = formats.contains(format)
                    // A check adds the format and an uncheck removes it. The result is spread into
                    // setFormats as varargs. For example, with {A} stored, checking B calls
                    // setFormats(A, B), and then unchecking A calls setFormats(B).
                    checkBoxSubItem(
                            title = format.name,
                            labelRes = { stringResource(format.formatLabelRes()) },
                            checked = targetState,
                            onCheckedChange = { checked ->
                                viewModel.setFormats(
                                        *(if (checked) formats + format else formats - format)
                                                .toTypedArray(),
                                )
                            },
                    )
                }
            }
        }
    }
}
