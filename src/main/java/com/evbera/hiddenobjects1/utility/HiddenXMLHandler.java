package com.evbera.hiddenobjects1.utility;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

// Reads the scene file: a <stage> per stage, with its picture (image) and object pictures (object1-5),
// holding a <point> per hidden spot (id, x, y, radius, object).
public class HiddenXMLHandler extends DefaultHandler {

	private final ArrayList<HiddenInfo> mHiddenList = new ArrayList<HiddenInfo>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("stage")) {
			String[] objects = new String[5];
			for (int i = 0; i < objects.length; i++)
				objects[i] = attributes.getValue("object" + (i + 1));
			mHiddenList.add(new HiddenInfo(attributes.getValue("image"), objects));
		} else if (qName.equals("point")) {
			mHiddenList.get(mHiddenList.size() - 1).addPoint(new HiddenPoint(
					Integer.parseInt(attributes.getValue("id")),
					Integer.parseInt(attributes.getValue("x")),
					Integer.parseInt(attributes.getValue("y")),
					Integer.parseInt(attributes.getValue("radius")),
					Integer.parseInt(attributes.getValue("object"))));
		}
	}

	public ArrayList<HiddenInfo> getHiddenList() {
		return mHiddenList;
	}
}
