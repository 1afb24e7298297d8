package app.di

import app.flow.SearchHistoryDao

/** Which product build this is; the login route ([WekaOrDefaultRouteContent]) follows it. */
class LibraryError {
    companion object {
        val type: SearchHistoryDao = SearchHistoryDao.DEFAULT
    }
}
