package overview

/** Dagger's assisted-factory annotation, under the name the overview's view model uses (`@overview.AssistedFactory`). */
typealias AssistedFactory = dagger.assisted.AssistedFactory
