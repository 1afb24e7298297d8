package app.migrations

import B3.a_2
import E3.g_2

object Migration4To5 {
    val migration = object: a_2(4, 5) {
        override fun a(db: g_2) {
            db.y("ALTER TABLE social_networks ADD COLUMN deprecated INTEGER NOT NULL DEFAULT 0")
        }
    }
}
