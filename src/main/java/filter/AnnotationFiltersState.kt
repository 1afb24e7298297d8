/*
 * Holds all folders and the checked folders, attachment types and annotation types shown by the
 * filters screen.
 */
package filter

import app.datastore.AnnotationAttachmentTypeFilter
import app.datastore.AnnotationTypeFilter
import app.model2.AnnotationFolder

data class AnnotationFiltersState(val folders: List<AnnotationFolder>, val checkedFolders: List<AnnotationFolder>, val checkedAttachmentTypes: List<AnnotationAttachmentTypeFilter>, val checkedAnnotationTypes: List<AnnotationTypeFilter>)
