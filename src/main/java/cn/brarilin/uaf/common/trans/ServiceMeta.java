/*
 * Describes one service by name, title and link, plus an ordered list of display elements that
 * each hold info, title and link strings. Elements are added one at a time or in bulk. injectData
 * then uses each element's three strings as keys into a data map and replaces each one with the
 * mapped value when a usable one exists.
 */
package cn.brarilin.uaf.common.trans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceMeta{
	private String name;
	private String title;
	private String link;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns the field itself, so changes made through it alter this object's elements.
	 */
	public List<ElementMeta> getElementList() {
		return elementList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	private List<ElementMeta> elementList;
	
	public ServiceMeta(){
		elementList= new ArrayList<ElementMeta>();
	}
	/**
	 * Appends to the existing elements rather than replacing them; a null argument is ignored.
	 */
	public void setElementMeta(List<ElementMeta> emList){
		if(elementList==null)
			elementList = new ArrayList<ElementMeta>();
		if(emList!=null)
			elementList.addAll(emList);
	}
	public void setElementMeta(ElementMeta em){
		if(elementList==null)
			elementList = new ArrayList<ElementMeta>();
		if(em!=null)
			elementList.add(em);
	}
	
	public void addElement(String info,String title,String link){
		ElementMeta meta = new ElementMeta();
		meta.setInfo(info); 
		meta.setTitle(title); 
		meta.setLink(link);
		elementList.add(meta);
	}
	
	/**
	 * serviceData must be non-null whenever the list has elements.
	 */
	public void injectData(Map<String,String> serviceData){
		if(elementList==null)
			return;
		for(ElementMeta element : elementList){
			// String.valueOf turns a missing key into the text "null", which the check below
			// rejects. A value that is empty or literally "null" also leaves the field unchanged.
			// For example, info "userCount" with the map {userCount=5} becomes "5".
			String info = String.valueOf(serviceData.get(element.getInfo()));
			if(info!=null && !"null".equals(info) && info.length()>0){
				element.setInfo(info);
			}
				
			String link = String.valueOf(serviceData.get(element.getLink()));
			if(link!=null && !"null".equals(link) && link.length()>0){
				element.setLink(link);
			}
				
			String title = String.valueOf(serviceData.get(element.getTitle()));
			if(title!=null && !"null".equals(title) && title.length()>0){
				element.setTitle(title);
			}
			
		}
	}
}
