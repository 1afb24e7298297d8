/*
 * Empty interface; it neither declares methods nor extends another type.
 */
package app.dao;

public interface TextRendererRepository {
}
