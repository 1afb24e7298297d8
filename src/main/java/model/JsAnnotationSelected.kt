/*
 * Serializable data for a selected annotation, with the same points and position as an annotation.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the annotation record, type and colour are plain strings here and there is no readonly
 * field.
 */
@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationSelected")
data class JsAnnotationSelected(
    val uuid: String,
    val type: String,
    val color: String,
    val start: JsFloatPair,
    val end: JsFloatPair,
    val text: String,
    val position: JsTextPosition,
)
