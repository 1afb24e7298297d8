package app.ui.news

import app.di.Route
import app.model2.News

// The news screen's names for the news fields and the detail route.

internal val News.topic: String? get() = title
internal val News.fromDate get() = date
internal val News.text: String? get() = description

internal object NewsDetailRoute {
    fun createRoute(id: Long): String = Route.newsDetailUrl(id)
}

internal val Route.Companion.NEWS_DETAIL: NewsDetailRoute get() = NewsDetailRoute
