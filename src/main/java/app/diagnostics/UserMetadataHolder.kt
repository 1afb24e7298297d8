/*
 * Keeps a Crashlytics UserMetadata in a private property, with no other members.
 */
package app.diagnostics

import com.google.firebase.crashlytics.internal.metadata.UserMetadata

class UserMetadataHolder(private val userMetadata: UserMetadata)
