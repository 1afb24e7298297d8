package app.annotation.geometry

import android.graphics.RectF
import app.model2.Box2
import pdf.geometry.PageRectMapper

/** A page box on screen (the names the annotation controllers use for [PageRectMapper.toScreenRect]). */
fun PageRectMapper.toRect(box: Box2): RectF = toScreenRect(box)

fun PageRectMapper.getBounds(box: Box2): RectF = toScreenRect(box)

fun PageRectMapper.mapRect(box: Box2): RectF = toScreenRect(box)

fun PageRectMapper.boxToRect(box: Box2): RectF = toScreenRect(box)
