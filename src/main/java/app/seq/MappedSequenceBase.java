/*
 * Package-private abstract subclass of MappedScope that declares no members of its own.
 */
package app.seq;

abstract class MappedSequenceBase extends MappedScope {

}
