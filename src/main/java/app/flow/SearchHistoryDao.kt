package app.flow

/** The product build of the app: [WEKA] signs readers in on WEKA's web page, [DEFAULT] with the app's own login. */
enum class SearchHistoryDao { DEFAULT, WEKA }
