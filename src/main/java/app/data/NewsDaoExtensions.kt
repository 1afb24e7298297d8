package app.data

import app.db.entity.NewsEntity

/** Inserts or replaces the given news items (the news cache passes them one by one or spread). */
suspend fun NewsDao.insertAll(vararg news: NewsEntity) = insertAll(arrayOf(*news))
