/*
 * A stateless VideoSection singleton; callers can match it by identity.
 */
package video

object NoVideoSection : VideoSection()
