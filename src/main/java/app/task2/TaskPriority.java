package app.task2;

/**
 * Ordinals rise from LOCAL (0) to HEAVY_HTTP (2).
 */
public enum TaskPriority {
	LOCAL,
	LIGHT_HTTP,
	HEAVY_HTTP
}
