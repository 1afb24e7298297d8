package app.channel

/** A message sent through a [Mailbox] to whoever collects its channel. */
interface Request
