package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;
import serialization.JsonKey;

import java.util.List;

public class ExternalAssetsConfigResult {
	@AnnotationUiState
	@JsonKey(value = "default_language")
	private String defaultLanguage;
	@AnnotationUiState
	@JsonKey(value = "dse_languages")
	private List<ExternalsLocaleDataDTO> dseLanguages;
	@AnnotationUiState
	@JsonKey(value = "impressum_languages")
	private List<ExternalsLocaleDataDTO> impressumLanguages;
	@AnnotationUiState
	private String version;

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public List<ExternalsLocaleDataDTO> getDseLanguages() {
		return dseLanguages;
	}

	public List<ExternalsLocaleDataDTO> getImpressumLanguages() {
		return impressumLanguages;
	}

	public String getVersion() {
		return version;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public void setDseLanguages(List<ExternalsLocaleDataDTO> dseLanguages) {
		this.dseLanguages = dseLanguages;
	}

	public void setImpressumLanguages(List<ExternalsLocaleDataDTO> impressumLanguages) {
		this.impressumLanguages = impressumLanguages;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
