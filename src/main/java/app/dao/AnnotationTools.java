/*
 * Interface named AnnotationTools; it declares no methods and extends nothing.
 */
package app.dao;

public interface AnnotationTools {
}
