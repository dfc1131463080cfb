/*
 * Builds a tree of XMLObject nodes from SAX parse events for a saved chart template. Structural
 * elements (ChartContext, Tab, Part, Axis, Chart, Indicator, Drawder, DrawderItem,
 * StyleProperties) each become a node that is appended to a child list of its parent. The parent
 * is not found from a stack; it is the last node opened at the level above, held in the last*
 * fields. Any other tag listed in XMLTag.attributes only selects an attribute name, and
 * characters() stores the element's text under that name on the node opened most recently. Call
 * getResult() after parsing ends.
 */
package com.brinotia.chart.engine.chart.template;

import com.brinotia.chart.engine.utils.XMLTag;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemHandler extends DefaultHandler {

		/**
		 * Root of the tree and the node returned by getResult(); ChartContext does not create a
		 * node but labels this one.
		 */
		private XMLObject xmlObject;
		/**
		 * Node that receives attribute text. It changes only when a structural element opens, so
		 * attributes written after a child closes still land on that child.
		 */
		private XMLObject currentXMLObject;
		/**
		 * Attribute name chosen by the last matching tag; it stays null until one is seen, and
		 * HashMap accepts a null key.
		 */
		private String currentAttribute;
		/** Text of the element that is open now; SAX may hand it over in several calls. */
		private final StringBuilder text = new StringBuilder();

		/**
		 * Most recent node at each level, used as the parent of the next child. Indicator and
		 * StyleProperties have no field because nothing nests under them. A child that appears
		 * before any node of its parent level finds a null parent here and throws
		 * NullPointerException.
		 */
		private XMLObject lastChartContext;
		private XMLObject lastTab;
		private XMLObject lastPart;
		private XMLObject lastAxis;
		private XMLObject lastChart;
		private XMLObject lastDrawder;
		private XMLObject lastDrawderItem;


		public TemHandler(){
			xmlObject = new XMLObject();
			currentXMLObject = xmlObject;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Cleared on every open tag so text from an earlier element never joins the new one.
			text.setLength(0);

			if(qName.equalsIgnoreCase("ChartContext")){
				currentXMLObject.classKey = "ChartContext";
				// A ChartContext that is not the first element still labels the root, because
				// lastChartContext is always the root.
				lastChartContext = xmlObject;
				return;
			}

			if(qName.equalsIgnoreCase("Tab")){
				XMLObject parent = lastChartContext;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Tab";
				LinkedList<XMLObject> list;
				// Children of most levels share list 0 of the parent; the list is created when the
				// first child arrives. For example, two Tabs give the root objectList [[tab1,
				// tab2]].
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				lastTab = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("Part")){
				XMLObject parent = lastTab;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Part";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				lastPart = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("Axis")){
				XMLObject parent = lastPart;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Axis";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				lastAxis = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("Chart")){
				XMLObject parent = lastAxis;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Chart";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				lastChart = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("Indicator")){
				XMLObject parent = lastChart;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Indicator";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				return;
			}

			// drawders go into the chart's second list, after the indicator list
			if(qName.equalsIgnoreCase("Drawder")){
				XMLObject parent = lastChart;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "Drawder";
				LinkedList<XMLObject> list;
				// Chart list 0 holds indicators. If no Indicator came before the first Drawder,
				// an empty list 0 is created first so drawders still go into list 1.
				if(parent.objectList.size() == 0){
					parent.objectList.add(new LinkedList<XMLObject>());
				}
				// A Chart with one Indicator and two Drawders ends with [[ind], [d1, d2]]. If the
				// first Drawder comes first, list 0 is created empty, giving [[], [d1]], and a
				// later Indicator still goes into list 0.
				if(parent.objectList.size() == 1){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(1);
				}
				list.add(currentXMLObject);
				lastDrawder = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("DrawderItem")){
				XMLObject parent = lastDrawder;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "DrawderItem";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				lastDrawderItem = currentXMLObject;
				return;
			}

			if(qName.equalsIgnoreCase("StyleProperties")){
				XMLObject parent = lastDrawderItem;
				currentXMLObject = new XMLObject();
				currentXMLObject.classKey = "StyleProperties";
				LinkedList<XMLObject> list;
				if(parent.objectList.size() == 0){
					list = new LinkedList<XMLObject>();
					parent.objectList.add(list);
				}else{
					list = parent.objectList.get(0);
				}
				list.add(currentXMLObject);
				return;
			}

			// A tag that matches nothing leaves currentAttribute unchanged, so its text goes under
			// the previous attribute name.
			if(XMLTag.attributes.contains(qName)){
				currentAttribute = qName;
				return;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// SAX may split one text node across several calls (an escaped & is one of its own),
			// so the value is the text gathered since the element opened.
			text.append(ch, start, length);
			// Each call stores everything gathered so far, so the last call leaves the full value.
			// For example, text delivered as "a", "&", "b" is stored as "a", then "a&", then
			// "a&b".
			String temp = text.toString();
			// Whitespace-only text between tags is dropped and does not overwrite the current
			// attribute.
			temp = temp.trim();
			if(temp.length() == 0) return;
			currentXMLObject.attributes.put(currentAttribute, temp);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// Clearing here keeps whitespace after a closing tag out of the next value, and it
			// resets the buffer before a sibling's text begins.
			text.setLength(0);
		}

		public XMLObject getResult(){
			return xmlObject;
		}

	}
