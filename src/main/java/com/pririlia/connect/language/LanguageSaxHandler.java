/*
 * Turns SAX events into a list of CellLabel objects, one per language element. startElement clears
 * the text buffer at every tag and starts a new label at each language tag, characters fills the
 * buffer, and endElement stores the buffer in the field named by the closing tag. Tags match by
 * local name, ignoring case, and child tags are expected inside a language element.
 */
package com.pririlia.connect.language;

import com.pririlia.connect.board.CellLabel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the supported languages from XML.
 */
public class LanguageSaxHandler extends DefaultHandler {

	/**
	 * Labels in document order, added as each language element closes; duplicates are kept.
	 */
	private List<CellLabel> languages;
	private CellLabel currentLanguage;
	private String text;

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CellLabel> getLanguages() {
		return languages;
	}

	public LanguageSaxHandler() {
		languages = new ArrayList<>();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver an element's text in several chunks, so each one is appended.
		text += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("language")) {
			languages.add(currentLanguage);
		} else if (localName.equalsIgnoreCase("language_id")) {
			// parseInt accepts only an optional sign and digits, so text such as " 3" with
			// whitespace throws NumberFormatException.
			currentLanguage.setId(Integer.parseInt(text));
		} else if (localName.equalsIgnoreCase("language_in_english")) {
			currentLanguage.setEnglishName(text);
		} else if (localName.equalsIgnoreCase("translated_language")) {
			currentLanguage.setTranslatedName(text);
		}
		else if (localName.equalsIgnoreCase("language_iso_code")) {
			currentLanguage.setIsoCode(text);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) {
		// Resetting at every start tag means text at an end tag holds only what followed the most
		// recent start tag.
		text = "";

		if (localName.equalsIgnoreCase("language")) {
			currentLanguage = new CellLabel();
		}
	}
}
