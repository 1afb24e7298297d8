package app.migrations

import B3.a_2
import E3.g_2

object Migration2To3 {
    val migration = object: a_2(2, 3) {
        override fun a(db: g_2) {
            db.y("ALTER TABLE documents ADD COLUMN notificationTime INTEGER DEFAULT NULL")
        }
    }
}
