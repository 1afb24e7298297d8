package common

import app.datastore.AnnotationAttachmentTypeFilter
import app.datastore.AnnotationTypeFilter
import lookup.ui.common.categoryLabelRes as labelResOf
import lookup.ui.common.highlightColorLabelRes as colorLabelResOf

/** String resource naming an attachment kind of the annotation filters. */
fun categoryLabelRes(type: AnnotationAttachmentTypeFilter): Int = type.labelResOf()

/** String resource naming a mark colour or line style of the annotation filters. */
fun highlightColorLabelRes(type: AnnotationTypeFilter): Int = type.colorLabelResOf()
