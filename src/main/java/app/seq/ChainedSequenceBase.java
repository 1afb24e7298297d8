/*
 * Package-private abstract subclass of ChainedScope that declares no members of its own.
 */
package app.seq;

abstract class ChainedSequenceBase extends ChainedScope {

}
