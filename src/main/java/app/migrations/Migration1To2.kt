package app.migrations

import B3.a_2
import E3.g_2

object Migration1To2 {
    val migration = object: a_2(1, 2) {
        override fun a(db: g_2) {
            db.y("CREATE TABLE `social_networks` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `hint` TEXT, PRIMARY KEY(`id`))")
        }
    }
}
