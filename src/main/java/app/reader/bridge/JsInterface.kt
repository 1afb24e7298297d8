package app.reader.bridge

/** Logging for the JavaScript bridge. */
object JsInterface {
    /** Log tag of the bridge; [BridgeInterface.setLogTag] sets it. */
    var TAG: String = "JsInterface"
}
