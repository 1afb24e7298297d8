/*
 * Reads a configuration holding a version string, a default language and two lists of LanguageDTO
 * entries, one for dse and one for impressum.
 */
package com.cyvotra.mylbw.api.impl.dto;

import dto.LegalDocumentsConfigDTO.LanguageDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExternalAssetsConfigResult {
	@Expose
	@SerializedName(value = "default_language")
	private String defaultLanguage;
	@Expose
	@SerializedName(value = "dse_languages")
	private List<LanguageDTO> dseLanguages;
	@Expose
	@SerializedName(value = "impressum_languages")
	private List<LanguageDTO> impressumLanguages;
	@Expose
	private String version;

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public List<LanguageDTO> getDseLanguages() {
		return dseLanguages;
	}

	public List<LanguageDTO> getImpressumLanguages() {
		return impressumLanguages;
	}

	public String getVersion() {
		return version;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public void setDseLanguages(List<LanguageDTO> dseLanguages) {
		this.dseLanguages = dseLanguages;
	}

	public void setImpressumLanguages(List<LanguageDTO> impressumLanguages) {
		this.impressumLanguages = impressumLanguages;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
