package app.menu.categories

/** The menu's category list uses the same ViewModel as a document's category assignment, without a document. */
typealias CategoriesViewModel = DocumentCategoryViewModel

/** Closes the error dialog. */
fun DocumentCategoryViewModel.consumeError() = clearSelection()
