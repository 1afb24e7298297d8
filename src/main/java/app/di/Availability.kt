package app.di

/** Whether the activation codes (PAK) can be used: by anyone, only by a logged-in reader, or not at all. */
enum class Availability {
    AVAILABLE,
    READER_REQUIRED,
    UNAVAILABLE,
}
