/*
 * Callback implementation with no members of its own, used as StaticHandlerHolder's default.
 */
package ads.identifier;

final class NoOpCallback implements Callback {
    public NoOpCallback() {
    }
}
