package app.reader2

import app.reader2.tabs.TabAction
import app.reader2.tabs.TabActionsProvider

/** The actions the tab offers now, as the content screen's menu lists them. */
fun TabActionsProvider.getPositions(): List<TabAction> = positions

/** Runs the menu action [action] of the tab. */
fun TabActionsProvider.performAction(action: TabAction) = updatePosition(action)
