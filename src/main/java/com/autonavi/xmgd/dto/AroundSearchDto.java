/*
 * One node of the around-search category tree, holding a name, an icon name and child nodes; it is
 * filled through setters and addChildDto.
 */
package com.autonavi.xmgd.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索类别 A category with its icon name and its child categories.
 * 
 */
public class AroundSearchDto {

	private String id;
	private String name;
	private String drawable;
	/**
	 * Starts empty and is never reassigned, so it is never null; getChildList hands out this live
	 * list, and changes made through it change the node.
	 */
	private List<AroundSearchDto> childList = new ArrayList<AroundSearchDto>();

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public List<AroundSearchDto> getChildList() {
		return childList;
	}

	public void addChildDto(AroundSearchDto child) {
		childList.add(child);
	}
}
