/*
 * Each holder creates one IdleState, one AnnotationsState, an empty map and a listener set. Only
 * the idle state is exposed, through getIdleState.
 */
package app.state;

import listeners.ListenerSet;

import java.util.HashMap;
import java.util.Map;

public class StateHolder {
	private final IdleState idleState = new IdleState();
	private final AnnotationsState annotationsState = new AnnotationsState();
	private final Map entries = new HashMap<>();
	private final ListenerSet listeners = new ListenerSet();

	public IdleState getIdleState() {
		return idleState;
	}
}
