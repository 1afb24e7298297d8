/*
 * Closed set of annotation kinds as singleton objects. The four colours sit under a sealed
 * highlight branch, so code can match every highlight at once, and each toString gives a short
 * label.
 */
package app.model2

sealed class AnnotationType {
	object Bookmark: AnnotationType(){
		override fun toString(): String = "Bookmark"
	}
	sealed class Highlight: AnnotationType(){
		object YellowHighlight: Highlight(){
			override fun toString(): String = "Yellow"
		}
		object BlueHighlight: Highlight(){
			override fun toString(): String = "Blue"
		}
		object GreenHighlight: Highlight(){
			override fun toString(): String = "Green"
		}
		object PinkHighlight: Highlight(){
			override fun toString(): String = "Pink"
		}
	}
	object Strikethrough: AnnotationType(){
		override fun toString(): String = "Strikethrough"
	}
	object Underline: AnnotationType(){
		override fun toString(): String = "Underline"
	}
	object Graphic: AnnotationType(){
		override fun toString(): String = "Graphic"
	}
	companion object {
		/**
		 * The default kind is the yellow highlight.
		 */
		fun defaultType(): AnnotationType = Highlight.YellowHighlight
	}
}
