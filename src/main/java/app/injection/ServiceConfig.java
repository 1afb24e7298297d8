/*
 * Empty abstract class with no members of its own at all.
 */
package app.injection;

public abstract class ServiceConfig {
}
