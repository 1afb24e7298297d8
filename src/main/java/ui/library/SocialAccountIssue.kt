/*
 * Social account issues; its one case marks a SocialNetwork account as deprecated.
 */
package ui.library

import app.model2.SocialNetwork

sealed class SocialAccountIssue {
  data class SocialAccountDeprecated(val socialNetwork: SocialNetwork): SocialAccountIssue()
}
