/*
 * Lists five supported languages, each pairing an upper-case key with a lower-case ISO language
 * code.
 */
package com.cyvotra.mylbw.api.impl.dto;

import java.util.Locale;

public enum Localization {

	/**
	 * Four codes come from Locale constants (en, de, fr, it); Locale has no Spanish constant, so
	 * es is a literal.
	 */
	EN("EN", Locale.ENGLISH.getLanguage()), DE("DE", Locale.GERMAN.getLanguage()), FR("FR", Locale.FRENCH
			.getLanguage()), IT("IT", Locale.ITALIAN.getLanguage()), ES("ES", "es");

	public final String remoteKey;
	public final String language;

	private Localization(String remoteKey, String language) {
		this.remoteKey = remoteKey;
		this.language = language;
	}
}
