/*
 * Public abstract subclass of SequenceScope that adds no members of its own.
 */
package app.seq;

public abstract class SequenceBuilderBase extends SequenceScope {

}
