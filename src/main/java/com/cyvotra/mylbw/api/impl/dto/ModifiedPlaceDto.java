/*
 * Describes a changed place by a start and an end, each a page and a word index, plus a point
 * flag, uuid and update time, with value equality and a JSON-style toString.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ModifiedPlaceDto {

	/**
	 * Page and word positions are primitive ints that default to 0; nothing here checks that the
	 * end comes after the start.
	 */
	@Expose
	private int endPage;
	@Expose
	private int endWord;
	/**
	 * Primitive flag, false unless set; it is compared and printed like the positions.
	 */
	@Expose
	private boolean point;
	@Expose
	private int startPage;
	@Expose
	private int startWord;
	@Expose
	private Date updateTime;
	@Expose
	private String uuid;

	/**
	 * Equal when uuid and updateTime match through AnnotationsUpdateChangesDto.equals and all four
	 * positions and the point flag are identical; & evaluates every part, and a
	 * non-ModifiedPlaceDto argument gives false.
	 */
	@Override
	public boolean equals(Object object) {
		if(!(object instanceof ModifiedPlaceDto)) {
			return false;
		}
		ModifiedPlaceDto dto = (ModifiedPlaceDto) object;
		return (AnnotationsUpdateChangesDto.equals(uuid, dto.uuid)
				& AnnotationsUpdateChangesDto.equals(updateTime, dto.updateTime) & startPage == dto.startPage
				& startWord == dto.startWord & endPage == dto.endPage & endWord == dto.endWord & point == dto.point);
	}

	public int getEndPage() {
		return endPage;
	}

	public int getEndWord() {
		return endWord;
	}

	public int getStartPage() {
		return startPage;
	}

	public int getStartWord() {
		return startWord;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isPoint() {
		return point;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public void setEndWord(int endWord) {
		this.endWord = endWord;
	}

	public void setPoint(boolean point) {
		this.point = point;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public void setStartWord(int startWord) {
		this.startWord = startWord;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Key order is uuid, startPage and startWord, then updateTime only when non-null, then
	 * endPage, endWord and point, e.g. uuid p1 from page 2 word 5 to page 2 word 9, not a point
	 * and with no time, gives
	 * {"uuid":"p1","startPage":2,"startWord":5,"endPage":2,"endWord":9,"point":false}.
	 */
	@Override
	public String toString() {
		return "{" + "\"uuid\":" + (uuid != null ? "\"" + uuid + "\"" : null) + ",\"startPage\":" + startPage
				+ ",\"startWord\":" + startWord + (updateTime != null ? ",\"updateTime\":\""
						+ AnnotationsUpdateChangesDto.DATE_FORMAT.format(updateTime) + "\"" : "") + ",\"endPage\":"
				+ endPage + ",\"endWord\":" + endWord + ",\"point\":" + point + "}";
	}

}
