/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvotra.mylbw.model.docinfo;

public class JsonTOCElement {
}
