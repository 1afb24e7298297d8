/*
 * Holds a current state enum set by the constructor and a ListenerSet that addListener appends to.
 * Subclasses choose the starting value.
 */
package app.state;

import app.statekeys.Listener;

import listeners.ListenerSet;

public abstract class BaseState {
	private final ListenerSet listeners = new ListenerSet();
	private Enum state;

	public BaseState(Enum initialState) {
		this.state = initialState;
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}
}
