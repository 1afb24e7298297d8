/*
 * Collects one batch of annotation changes for Gson: the version ids it applies to, then for
 * groups, annotations, places and contents an array of deleted ids, an array of modified entries
 * and an array of new entries. Every array starts empty rather than null, so a fresh object
 * serializes to empty arrays, though the setters accept null. equals compares all of these except
 * the three content arrays. toString builds JSON-like text by hand, quoting the id arrays through
 * toJsonString and printing the object arrays with their elements' own toString.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class AnnotationsUpdateChangesDto {
	/**
	 * Shared static formatter with the pattern year-month-day hour:minute:second; SimpleDateFormat
	 * keeps internal parse state, so concurrent use from several threads needs outside locking.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Compares sizes first, then checks that every element of the second list is in the first.
	 * Duplicate counts are not matched, so [a, a, b] and [a, b, b] give true, while [a, b] and [a,
	 * b, b] give false on size alone. A null list throws NullPointerException at size().
	 */
	static boolean containsSameElements(final List<?> first, final List<?> second) {
		if (first.size() != second.size()) {
			return false;
		}
		return first.containsAll(second);
	}

	/**
	 * Check that two objects are equals.
	 *
	 * @param object1 some object.
	 * @param object2 some object.
	 * @return is object1 equal to object2.
	 */
	public static boolean equals(final Object object1, final Object object2) {
		// Two nulls count as equal and a null never equals a non-null; otherwise the first
		// object's own equals decides.
		return object1 == null ? object2 == null : object1.equals(object2);
	}

	/**
	 * Builds a bracketed list of double-quoted items separated by a comma and a space, so {"a",
	 * "b"} gives ["a", "b"]. Null and empty input both give [], and each element is concatenated
	 * as it is.
	 */
	private static String toJsonString(final String[] st) {
		String ret = "[";

		if ((st != null) && (st.length > 0)) {
			// The first item is written without a leading comma; the loop then starts at index 1,
			// so each later item gets a comma prefix.
			ret = "[\"" + st[0] + "\"";
		}

		// The null test in the loop condition stops the loop from reading st when it is null.
		for (int i = 1; st != null && i < st.length; i++) {
			ret += ", \"" + st[i] + "\"";
		}

		ret += "]";

		return ret;
	}

	@Expose
	private Long[] versionIds = new Long[0];
	@Expose
	private String[] deletedGroups = new String[0];
	@Expose
	private ModifiedGroupDto[] modifiedGroups = new ModifiedGroupDto[0];
	@Expose
	private NewGroupDto[] newGroups = new NewGroupDto[0];
	@Expose
	private String[] deletedAnnotations = new String[0];
	@Expose
	private ModifiedAnnotationDto[] modifiedAnnotations = new ModifiedAnnotationDto[0];
	@Expose
	private NewAnnotationDto[] newAnnotations = new NewAnnotationDto[0];
	@Expose
	private String[] deletedPlaces = new String[0];
	@Expose
	private ModifiedPlaceDto[] modifiedPlaces = new ModifiedPlaceDto[0];
	@Expose
	private NewPlaceDto[] newPlaces = new NewPlaceDto[0];
	@Expose
	private String[] deletedContents = new String[0];
	@Expose
	private ModifiedContentDto[] modifiedContents = new ModifiedContentDto[0];
	@Expose
	private NewContentDto[] newContents = new NewContentDto[0];

	@Override
	public boolean equals(final Object object) {
		// Null and objects of other classes fail instanceof and give false; subclasses pass this
		// check.
		boolean retVal = object instanceof AnnotationsUpdateChangesDto;

		if (retVal) {
			// The ten comparisons are joined with the non-short-circuit &, so every Arrays.equals
			// runs even after one fails. Each one compares lengths and then elements pairwise with
			// the element type's equals, and it treats two null arrays as equal.
			final AnnotationsUpdateChangesDto dto = (AnnotationsUpdateChangesDto) object;

			// contents are not part of the comparison
			retVal = Arrays.equals(this.getVersionIds(), dto.getVersionIds())
					& Arrays.equals(this.getDeletedGroups(), dto.getDeletedGroups())
					& Arrays.equals(this.getModifiedGroups(), dto.getModifiedGroups())
					& Arrays.equals(this.getNewGroups(), dto.getNewGroups())
					& Arrays.equals(this.getDeletedAnnotations(), dto.getDeletedAnnotations())
					& Arrays.equals(this.getModifiedAnnotations(), dto.getModifiedAnnotations())
					& Arrays.equals(this.getNewAnnotations(), dto.getNewAnnotations())
					& Arrays.equals(this.getDeletedPlaces(), dto.getDeletedPlaces())
					& Arrays.equals(this.getModifiedPlaces(), dto.getModifiedPlaces())
					& Arrays.equals(this.getNewPlaces(), dto.getNewPlaces());
		}

		return retVal;
	}

	public String[] getDeletedAnnotations() {
		return deletedAnnotations;
	}

	public String[] getDeletedContents() {
		return deletedContents;
	}

	public String[] getDeletedGroups() {
		return deletedGroups;
	}

	public String[] getDeletedPlaces() {
		return deletedPlaces;
	}

	public ModifiedAnnotationDto[] getModifiedAnnotations() {
		return modifiedAnnotations;
	}

	public ModifiedContentDto[] getModifiedContents() {
		return modifiedContents;
	}

	public ModifiedGroupDto[] getModifiedGroups() {
		return modifiedGroups;
	}

	public ModifiedPlaceDto[] getModifiedPlaces() {
		return modifiedPlaces;
	}

	public NewAnnotationDto[] getNewAnnotations() {
		return newAnnotations;
	}

	public NewContentDto[] getNewContents() {
		return newContents;
	}

	public NewGroupDto[] getNewGroups() {
		return newGroups;
	}

	public NewPlaceDto[] getNewPlaces() {
		return newPlaces;
	}

	/**
	 * Alias that returns the same array as getModifiedPlaces, not the new places.
	 */
	public ModifiedPlaceDto[] getPlaces() {
		return getModifiedPlaces();
	}

	public Long[] getVersionIds() {
		return versionIds;
	}

	public void setDeletedAnnotations(final String[] deletedAnnotations) {
		this.deletedAnnotations = deletedAnnotations;
	}

	public void setDeletedContents(final String[] deletedContents) {
		this.deletedContents = deletedContents;
	}

	public void setDeletedGroups(final String[] deletedGroups) {
		this.deletedGroups = deletedGroups;
	}

	public void setDeletedPlaces(final String[] deletedPlaces) {
		this.deletedPlaces = deletedPlaces;
	}

	public void setModifiedAnnotations(final ModifiedAnnotationDto[] modifiedAnnotations) {
		this.modifiedAnnotations = modifiedAnnotations;
	}

	public void setModifiedContents(final ModifiedContentDto[] modifiedContents) {
		this.modifiedContents = modifiedContents;
	}

	public void setModifiedGroups(final ModifiedGroupDto[] modifiedGroups) {
		this.modifiedGroups = modifiedGroups;
	}

	public void setModifiedPlaces(final ModifiedPlaceDto[] modifiedPlaces) {
		this.modifiedPlaces = modifiedPlaces;
	}

	public void setNewAnnotations(final NewAnnotationDto[] newAnnotations) {
		this.newAnnotations = newAnnotations;
	}

	public void setNewContents(final NewContentDto[] newContents) {
		this.newContents = newContents;
	}

	public void setNewGroups(final NewGroupDto[] newGroups) {
		this.newGroups = newGroups;
	}

	public void setNewPlaces(final NewPlaceDto[] newPlaces) {
		this.newPlaces = newPlaces;
	}

	public void setVersionIds(final Long[] versionIds) {
		this.versionIds = versionIds;
	}

	@Override
	public String toString() {
		// With every field at its default, the result is {"versionIds":[],"deletedGroups":[], ...
		// ,"newContents":[]}, with one entry for each of the thirteen arrays.
		final StringBuilder retVal = new StringBuilder();
		// A null array prints as null through Arrays.toString but as [] through toJsonString, so
		// the output for a null field depends on which helper its line uses.
		retVal.append("{\"versionIds\":").append(Arrays.toString(this.getVersionIds()));
		retVal.append(",\"deletedGroups\":").append(toJsonString(this.getDeletedGroups()));
		retVal.append(",\"modifiedGroups\":").append(Arrays.toString(this.getModifiedGroups()));
		retVal.append(",\"newGroups\":").append(Arrays.toString(this.getNewGroups()));
		retVal.append(",\"deletedAnnotations\":").append(toJsonString(this.getDeletedAnnotations()));
		retVal.append(",\"modifiedAnnotations\":").append(Arrays.toString(this.getModifiedAnnotations()));
		retVal.append(",\"newAnnotations\":").append(Arrays.toString(this.getNewAnnotations()));
		retVal.append(",\"deletedPlaces\":").append(toJsonString(this.getDeletedPlaces()));
		retVal.append(",\"modifiedPlaces\":").append(Arrays.toString(this.getModifiedPlaces()));
		retVal.append(",\"newPlaces\":").append(Arrays.toString(this.getNewPlaces()));
		retVal.append(",\"deletedContents\":").append(toJsonString(this.getDeletedContents()));
		retVal.append(",\"modifiedContents\":").append(Arrays.toString(this.getModifiedContents()));
		retVal.append(",\"newContents\":").append(Arrays.toString(this.getNewContents()));
		retVal.append("}");

		return retVal.toString();
	}

}
