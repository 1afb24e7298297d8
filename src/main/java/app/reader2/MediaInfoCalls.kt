package app.reader2

import app.media.LoadPhase
import app.model2.MediaTree
import java.util.Date

/** The loaded media tree, whose facts the media info popup shows. */
internal val LoadPhase.Selected.info: MediaTree get() = tree

/** When the media tree was last changed. */
internal val MediaTree.date: Date get() = modifiedAt
