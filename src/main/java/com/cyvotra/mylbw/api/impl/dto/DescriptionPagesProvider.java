/*
 * Gives page ids and zero-based page positions from either an owned or a trial version
 * description. For an owned description each index maps to itself, while a trial one looks the
 * index up in its page-number list.
 */
package com.cyvotra.mylbw.api.impl.dto;

import java.util.List;

public class DescriptionPagesProvider {
	private final List<Long> pagesIds;
	private final List<Integer> pagesNumbers;
	
	public DescriptionPagesProvider(final OwnedVersionDescriptionDto trialDescription) {
		this.pagesIds = trialDescription.getListPageId();
		this.pagesNumbers = null;
	}
	
	public DescriptionPagesProvider(final TrialVersionDescriptionDto trialDescription) {
		this.pagesIds = trialDescription.getListPageId();
		this.pagesNumbers = trialDescription.getListPageNumber();
		
		// The sizes must match, so any index that is valid for the ids is also valid for the
		// numbers.
		if (this.pagesNumbers.size() != this.pagesIds.size()) {
			throw new IllegalStateException("The number of available pages and their IDs must be equal.");
		}
	}
	
	public long getPageId(final int pagePosition) {
		// Throws IndexOutOfBoundsException for an index outside zero to getPagesCount minus one.
		return this.pagesIds.get(pagePosition);
	}

	public int getPagePosition(final int pagePosition) {
		// Page numbers are one-based: a stored 5 at index 2 yields position 4.
		return this.pagesNumbers != null ? this.pagesNumbers.get(pagePosition) - 1 : pagePosition;
	}

	public int getPagesCount() {
		return this.pagesIds.size();
	}
}
