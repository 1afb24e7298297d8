package app.core;

public class StateHolder {
}
