/*
 * Turns the array of latest values from the combined flows into one AnnotationsState, resolving
 * the selected uuid to its annotation.
 */
package app.annotations.state

import app.model2.Annotation2
import app.model2.AnnotationFolder
import app.model2.AnnotationWithVisibleAttachments

suspend fun buildAnnotationsState(args: Array<Any?>): AnnotationsState {
  @Suppress("UNCHECKED_CAST")
  val annotations = args[0] as List<AnnotationWithVisibleAttachments>
  val selectedUuid = args[1] as String?
  @Suppress("UNCHECKED_CAST")
  val selectableCollections = args[2] as List<Annotation2>?
  val displayCreationDialog = args[3] as Boolean
  val actionsState = args[4] as ActionsState
  val displayOutOfSyncAlert = args[5] as Boolean
  @Suppress("UNCHECKED_CAST")
  val folders = args[6] as List<AnnotationFolder>
  val annotationsList = annotations.map { it.annotation }
  // Null when no annotation has that uuid.
  val selectedAnnotation = annotationsList.find { it.uuid == selectedUuid }
  // Folders come before the out-of-sync flag here, the reverse of their slot order.
  return AnnotationsState(
    annotationsList,
    selectedAnnotation,
    selectableCollections,
    displayCreationDialog,
    actionsState,
    folders,
    displayOutOfSyncAlert
  )
}
